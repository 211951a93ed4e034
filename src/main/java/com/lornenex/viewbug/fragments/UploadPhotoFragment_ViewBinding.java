/*
 * Connects an UploadPhotoFragment to the views of its camera screen: a permission button with its
 * container, the CameraView, an animation container with two side views and a shutter view, and a
 * FrameLayout for a confirm fragment. The constructor resolves all eight from the source view by
 * id, and unbind sets them back to null. unbind clears target first, so a second call throws
 * IllegalStateException instead of repeating the work.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.lornenex.viewbug.R;

public class UploadPhotoFragment_ViewBinding implements Unbinder {
  private UploadPhotoFragment target;

  @UiThread
  public UploadPhotoFragment_ViewBinding(UploadPhotoFragment target, View source) {
    this.target = target;

    target.permissionButton = Utils.findRequiredViewAsType(source, R.id.upload_access_action_button, "field 'permissionButton'", Button.class);
    target.containerAccessInfo = Utils.findRequiredViewAsType(source, R.id.cameraAccessInfo, "field 'containerAccessInfo'", RelativeLayout.class);
    target.mCameraPhotoViewLibrary = Utils.findRequiredViewAsType(source, R.id.camera_library, "field 'mCameraPhotoViewLibrary'", CameraView.class);
    target.animationPhotoTakenContainer = Utils.findRequiredViewAsType(source, R.id.animationContainer, "field 'animationPhotoTakenContainer'", LinearLayout.class);
    // These three use findRequiredView without a type check, so each field receives a plain View;
    // the lookup still throws when the id is absent.
    target.animLeftSide = Utils.findRequiredView(source, R.id.animation_left_side, "field 'animLeftSide'");
    target.animRightSide = Utils.findRequiredView(source, R.id.animation_right_side, "field 'animRightSide'");
    target.mShutter = Utils.findRequiredView(source, R.id.mShutter, "field 'mShutter'");
    target.confirmFragmentContainer = Utils.findRequiredViewAsType(source, R.id.confirmPhotoFragment, "field 'confirmFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPhotoFragment target = this.target;
    // Checked before any field is touched, so a repeated unbind changes nothing on the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionButton = null;
    target.containerAccessInfo = null;
    target.mCameraPhotoViewLibrary = null;
    target.animationPhotoTakenContainer = null;
    target.animLeftSide = null;
    target.animRightSide = null;
    target.mShutter = null;
    target.confirmFragmentContainer = null;
  }
}
