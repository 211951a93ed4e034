/*
 * Attaches three views to a HomeContestFragment: the loading RelativeLayout, under the same id
 * FollowingFragment uses, plus the RecyclerView and SwipeRefreshLayout under the ids
 * DiscoverFragment uses. unbind nulls all three fields after clearing its fragment reference, so a
 * repeated call throws IllegalStateException.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;

public class HomeContestFragment_ViewBinding implements Unbinder {
  private HomeContestFragment target;

  @UiThread
  public HomeContestFragment_ViewBinding(HomeContestFragment target, View source) {
    this.target = target;

    // Each of the three lookups throws if its id is missing from source or the view has a
    // different type, so the layout must contain all three.
    target.loaderContainerView = Utils.findRequiredViewAsType(source, R.id.loading_effect_view, "field 'loaderContainerView'", RelativeLayout.class);
    target.justForYouDiscoverGallery = Utils.findRequiredViewAsType(source, R.id.photo_just_for_you, "field 'justForYouDiscoverGallery'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeContestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderContainerView = null;
    target.justForYouDiscoverGallery = null;
    target.swipeRefreshLayout = null;
  }
}
