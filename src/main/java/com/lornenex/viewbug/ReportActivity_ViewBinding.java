/*
 * Looks up the report screen's required views in a root view and stores them in the activity's
 * fields, then wires the follow button to the activity's onFollowUnfollow handler. The constructor
 * runs every lookup and cast at once, so a missing view or a view of the wrong type fails right
 * away instead of at first use. unbind reverses this by clearing the fields and detaching the
 * listener, and it may be called only once.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Kept so unbind can detach the click listener. The listener captures the activity, so leaving
   * it attached would keep the activity reachable from the view.
   */
  private View followButtonView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.report_user_name_textview, "field 'usernameTextView'", VBTextView.class);
    target.userAvatarCircleImageView = Utils.findRequiredViewAsType(source, R.id.report_user_avatar_imageview, "field 'userAvatarCircleImageView'", ImageView.class);
    // One lookup serves both the field and the click handler, so its description names both and an
    // error reports every binding that needed the view.
    view = Utils.findRequiredView(source, R.id.report_follow_button, "field 'followingButton' and method 'onFollowUnfollow'");
    target.followingButton = Utils.castView(view, R.id.report_follow_button, "field 'followingButton'", VBButton.class);
    followButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap calls
    // onFollowUnfollow once instead of toggling the follow state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowUnfollow();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.report_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.buttonCloseX = Utils.findRequiredViewAsType(source, R.id.report_close_button, "field 'buttonCloseX'", android.widget.RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Clearing target first turns a second unbind into this exception rather than a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTextView = null;
    target.userAvatarCircleImageView = null;
    target.followingButton = null;
    target.progressBar = null;
    target.buttonCloseX = null;

    followButtonView.setOnClickListener(null);
    followButtonView = null;
  }
}
