/*
 * Binds a photo preview image and two image buttons, cancel and confirm, from a fragment's layout
 * into the fragment; unbind clears all three and can be called only once.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;

public class PhotoConfirmFragment_ViewBinding implements Unbinder {
  private PhotoConfirmFragment target;

  @UiThread
  public PhotoConfirmFragment_ViewBinding(PhotoConfirmFragment target, View source) {
    this.target = target;

    target.mImageConfirPhoto = Utils.findRequiredViewAsType(source, R.id.confirm_image_fragment_photo, "field 'mImageConfirPhoto'", ImageView.class);
    // Only the fields are set and no click listeners are attached here, so the fragment itself
    // must set up any handling of these buttons.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_confit_photo_icon, "field 'cancelBtn'", ImageButton.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_image_button, "field 'confirmButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoConfirmFragment target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageConfirPhoto = null;
    target.cancelBtn = null;
    target.confirmButton = null;
  }
}
