/*
 * Binds the single RecyclerView of a ViewBugLibraryUploadAvatarFragment from its source view and
 * nulls that field on unbind, which may be called only once.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;

public class ViewBugLibraryUploadAvatarFragment_ViewBinding implements Unbinder {
  private ViewBugLibraryUploadAvatarFragment target;

  @UiThread
  public ViewBugLibraryUploadAvatarFragment_ViewBinding(ViewBugLibraryUploadAvatarFragment target, View source) {
    this.target = target;

    target.mUserPhotosView = Utils.findRequiredViewAsType(source, R.id.viewbug_upload_avatar_user_photos_list, "field 'mUserPhotosView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewBugLibraryUploadAvatarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first turns any later unbind call into the exception on
    // the line above.
    this.target = null;

    target.mUserPhotosView = null;
  }
}
