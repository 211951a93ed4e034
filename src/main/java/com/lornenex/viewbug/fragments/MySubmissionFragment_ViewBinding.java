/*
 * Looks up a RecyclerView and its SwipeRefreshLayout in a fragment's layout, stores them in the
 * fragment, and nulls them again on unbind.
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

public class MySubmissionFragment_ViewBinding implements Unbinder {
  private MySubmissionFragment target;

  @UiThread
  public MySubmissionFragment_ViewBinding(MySubmissionFragment target, View source) {
    this.target = target;

    // These are the same id constants PhotographersFragment's binder uses, so both fragments need
    // layouts that declare them; a missing one throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contest_vote_fragment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contest_vote_swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubmissionFragment target = this.target;
    // Unbinding twice throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
