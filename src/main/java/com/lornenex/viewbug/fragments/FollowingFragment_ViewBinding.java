/*
 * Attaches the one RelativeLayout with id loading_effect_view to a FollowingFragment's
 * loaderContainerView field, and unbind nulls it. The stored fragment is cleared first, so a
 * second unbind throws IllegalStateException.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;

public class FollowingFragment_ViewBinding implements Unbinder {
  private FollowingFragment target;

  @UiThread
  public FollowingFragment_ViewBinding(FollowingFragment target, View source) {
    this.target = target;

    // Throws if loading_effect_view is absent or is not a RelativeLayout.
    target.loaderContainerView = Utils.findRequiredViewAsType(source, R.id.loading_effect_view, "field 'loaderContainerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderContainerView = null;
  }
}
