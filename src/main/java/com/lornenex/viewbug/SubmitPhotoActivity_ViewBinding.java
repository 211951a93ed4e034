/*
 * Binds the photo-submission screen's pager, tab strip, buttons, album container and title label
 * into the activity's fields. Every view is required and cast to the declared type, so a missing
 * id or a mismatched class fails at construction instead of later. No listeners are attached here,
 * so any click handling on the buttons has to be set up by the activity. unbind clears all seven
 * fields and may be called only once.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBTextView;

public class SubmitPhotoActivity_ViewBinding implements Unbinder {
  private SubmitPhotoActivity target;

  @UiThread
  public SubmitPhotoActivity_ViewBinding(SubmitPhotoActivity target) {
    // The decor view is the search root, so call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitPhotoActivity_ViewBinding(SubmitPhotoActivity target, View source) {
    this.target = target;

    // Only the pager and tabLayout are bound here. Linking the tabs to the pager is left to the
    // activity.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.upload_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.upload_tabs, "field 'tabLayout'", VBSlidingTabLayout.class);
    target.photosButton = Utils.findRequiredViewAsType(source, R.id.upload_photo_left_button, "field 'photosButton'", VBButton.class);
    target.cancelBTN = Utils.findRequiredViewAsType(source, R.id.upload_photo_cancel_button, "field 'cancelBTN'", VBButton.class);
    // The back arrow is bound as an ImageButton, so the layout element with this id must be an
    // ImageButton or a subclass.
    target.imageLeftArrow = Utils.findRequiredViewAsType(source, R.id.upload_arrow_back, "field 'imageLeftArrow'", ImageButton.class);
    target.frameAlbunsContainer = Utils.findRequiredViewAsType(source, R.id.listAlbumFrameContainer, "field 'frameAlbunsContainer'", FrameLayout.class);
    target.navigation_title_label = Utils.findRequiredViewAsType(source, R.id.upload_navigation_title_label, "field 'navigation_title_label'", VBTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitPhotoActivity target = this.target;
    // Throws on a second call because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments drop the activity's references to the views. The order does not matter,
    // since no listener needs detaching.
    target.viewPager = null;
    target.tabLayout = null;
    target.photosButton = null;
    target.cancelBTN = null;
    target.imageLeftArrow = null;
    target.frameAlbunsContainer = null;
    target.navigation_title_label = null;
  }
}
