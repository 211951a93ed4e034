/*
 * Attaches a DiscoverViewMoreFragment's list RecyclerView and SwipeRefreshLayout, found by id in
 * the root view passed to the constructor, to the fragment's fields. unbind nulls the fields after
 * clearing its fragment reference, so it can succeed only once; later calls throw
 * IllegalStateException.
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

public class DiscoverViewMoreFragment_ViewBinding implements Unbinder {
  private DiscoverViewMoreFragment target;

  @UiThread
  public DiscoverViewMoreFragment_ViewBinding(DiscoverViewMoreFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of the wrong class.
    target.viewmoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_more_collection_tutorial_list, "field 'viewmoreRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.viewmore_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverViewMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewmoreRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
