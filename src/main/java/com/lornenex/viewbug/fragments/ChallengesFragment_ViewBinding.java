/*
 * Looks up the challenges list's RecyclerView and its SwipeRefreshLayout under the given root and
 * stores them on ChallengesFragment, throwing IllegalStateException if either id is missing or
 * holds another view type; unbind nulls both fields.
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

public class ChallengesFragment_ViewBinding implements Unbinder {
  private ChallengesFragment target;

  @UiThread
  public ChallengesFragment_ViewBinding(ChallengesFragment target, View source) {
    this.target = target;

    // No adapter or refresh listener is set here; binding only finds the views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contest_vote_fragment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contest_vote_swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengesFragment target = this.target;
    // A second unbind throws rather than succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
