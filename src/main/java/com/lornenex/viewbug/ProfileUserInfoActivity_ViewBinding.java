/*
 * Binds the user info screen's scroll container, its title, and two pairs of text and header for
 * the main and about info into the activity. unbind clears those six fields. Every lookup also
 * checks the view class and throws if an id is missing or holds another type.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBTextView;

public class ProfileUserInfoActivity_ViewBinding implements Unbinder {
  private ProfileUserInfoActivity target;

  @UiThread
  public ProfileUserInfoActivity_ViewBinding(ProfileUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Because source is passed separately, the same binding can run against any view containing
   * these ids, not only the window's decor view.
   */
  @UiThread
  public ProfileUserInfoActivity_ViewBinding(ProfileUserInfoActivity target, View source) {
    this.target = target;

    target.scrollViewContainer = Utils.findRequiredViewAsType(source, R.id.info_scroll_view, "field 'scrollViewContainer'", ScrollView.class);
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.user_info_title, "field 'topBarTitle'", VBTextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.userMainInfo, "field 'infoTextView'", VBTextView.class);
    target.aboutTextView = Utils.findRequiredViewAsType(source, R.id.userAboutInfo, "field 'aboutTextView'", VBTextView.class);
    target.infoTextViewHeader = Utils.findRequiredViewAsType(source, R.id.userMainInfoHeader, "field 'infoTextViewHeader'", VBTextView.class);
    target.aboutTextViewHeader = Utils.findRequiredViewAsType(source, R.id.userAboutInfoHeader, "field 'aboutTextViewHeader'", VBTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity holds no references to these views, so any later dereference
    // of the fields throws NullPointerException.
    target.scrollViewContainer = null;
    target.topBarTitle = null;
    target.infoTextView = null;
    target.aboutTextView = null;
    target.infoTextViewHeader = null;
    target.aboutTextViewHeader = null;
  }
}
