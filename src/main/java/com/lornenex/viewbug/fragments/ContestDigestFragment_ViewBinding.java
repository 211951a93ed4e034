/*
 * Attaches two RecyclerViews and a SwipeRefreshLayout from the root view given to the constructor
 * to a ContestDigestFragment's fields. unbind nulls those fields and the stored fragment, and
 * throws IllegalStateException if called again because the stored fragment is then null.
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

public class ContestDigestFragment_ViewBinding implements Unbinder {
  private ContestDigestFragment target;

  @UiThread
  public ContestDigestFragment_ViewBinding(ContestDigestFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the message names the field.
    target.snapRecyclerView = Utils.findRequiredViewAsType(source, R.id.snap_recycler_view, "field 'snapRecyclerView'", RecyclerView.class);
    target.rankListRecyclerView = Utils.findRequiredViewAsType(source, R.id.mydigest_recyclerview, "field 'rankListRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contestRank_favorites_swipe_refresh_layour, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestDigestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snapRecyclerView = null;
    target.rankListRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
