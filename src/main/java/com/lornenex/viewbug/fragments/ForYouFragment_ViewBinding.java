/*
 * Attaches a ForYouFragment's RecyclerView and SwipeRefreshLayout, found under the same ids that
 * the vote, curated and gallery bindings use, to the fragment's fields. unbind nulls those two
 * fields once, and throws IllegalStateException when called again.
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

public class ForYouFragment_ViewBinding implements Unbinder {
  private ForYouFragment target;

  @UiThread
  public ForYouFragment_ViewBinding(ForYouFragment target, View source) {
    this.target = target;

    // Both lookups throw if their view is missing from source or has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contest_vote_fragment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contest_vote_swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForYouFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
