/*
 * Binds the mMediaThumb ImageView of a MediaItemView. The one-argument constructor uses the view
 * itself as the search root, and unbind nulls the field once, throwing on any repeat call.
 */
package com.lornenex.viewbug.widget.Component;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;

/**
 * Provides Butter Knife view binding for {@link MediaItemView}.
 */
public class MediaItemView_ViewBinding implements Unbinder {
  private MediaItemView target;

  @UiThread
  public MediaItemView_ViewBinding(MediaItemView target) {
    // Passing target as source means the thumb must already be inside this view's own hierarchy
    // when the binding is created, or the lookup throws.
    this(target, target);
  }

  @UiThread
  public MediaItemView_ViewBinding(MediaItemView target, View source) {
    this.target = target;

    target.mMediaThumb = Utils.findRequiredViewAsType(source, R.id.mMediaThumb, "field 'mMediaThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMediaThumb = null;
  }
}
