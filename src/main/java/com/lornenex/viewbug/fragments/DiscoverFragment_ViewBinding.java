/*
 * Attaches a DiscoverFragment's RecyclerView justForYouDiscoverGallery and its SwipeRefreshLayout
 * from the constructor's root view. unbind clears both fields and its stored fragment. The null
 * check on that fragment makes any second unbind throw IllegalStateException.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if photo_just_for_you is absent or not a RecyclerView.
    // HomeContestFragment_ViewBinding looks up the same id.
    target.justForYouDiscoverGallery = Utils.findRequiredViewAsType(source, R.id.photo_just_for_you, "field 'justForYouDiscoverGallery'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.justForYouDiscoverGallery = null;
    target.swipeRefreshLayout = null;
  }
}
