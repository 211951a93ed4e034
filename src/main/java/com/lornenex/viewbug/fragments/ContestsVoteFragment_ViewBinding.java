/*
 * Attaches a ContestsVoteFragment's list RecyclerView and the SwipeRefreshLayout around it, looked
 * up by id in the root view given to the constructor. unbind nulls both fragment fields; it clears
 * its own fragment reference first, so a repeated call throws IllegalStateException instead of
 * running twice.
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

public class ContestsVoteFragment_ViewBinding implements Unbinder {
  private ContestsVoteFragment target;

  @UiThread
  public ContestsVoteFragment_ViewBinding(ContestsVoteFragment target, View source) {
    this.target = target;

    // Either lookup throws if the view is absent from source or has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contest_vote_fragment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contest_vote_swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestsVoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
