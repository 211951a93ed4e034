/*
 * Binds the views of an UploadActivity layout to its fields, including a view pager and its
 * sliding tab strip. Clicks on the logout button go to the activity's submit method through a
 * debounced listener. The binding also keeps that button view so unbind can detach the listener
 * after nulling the activity's fields, and unbind may be called only once.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;

public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  /**
   * Holds the only view given a listener; unbind needs it because the activity's logoutInstragam
   * field is already null when the listener is removed.
   */
  private View logoutInstagramView;

  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.upload_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.upload_tabs, "field 'tabLayout'", VBSlidingTabLayout.class);
    target.photosButton = Utils.findRequiredViewAsType(source, R.id.upload_photo_left_button, "field 'photosButton'", VBButton.class);
    target.imageLeftArrow = Utils.findRequiredViewAsType(source, R.id.upload_arrow_back, "field 'imageLeftArrow'", ImageButton.class);
    target.frameAlbunsContainer = Utils.findRequiredViewAsType(source, R.id.listAlbumFrameContainer, "field 'frameAlbunsContainer'", FrameLayout.class);
    // The failure message names both the field and the submit method, since one view feeds both
    // bindings.
    view = Utils.findRequiredView(source, R.id.upload_photo_logout_instagram_button, "field 'logoutInstragam' and method 'submit'");
    target.logoutInstragam = Utils.castView(view, R.id.upload_photo_logout_instagram_button, "field 'logoutInstragam'", VBButton.class);
    logoutInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each tap that gets past the debounce calls submit with the clicked button.
        target.submit(p0);
      }
    });
    target.cancelBTN = Utils.findRequiredViewAsType(source, R.id.upload_photo_cancel_button, "field 'cancelBTN'", VBButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.photosButton = null;
    target.imageLeftArrow = null;
    target.frameAlbunsContainer = null;
    target.logoutInstragam = null;
    target.cancelBTN = null;

    // Removing the listener drops its captured reference to the activity.
    logoutInstagramView.setOnClickListener(null);
    logoutInstagramView = null;
  }
}
