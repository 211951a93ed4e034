/*
 * Attaches a CuratedFragment's RecyclerView and SwipeRefreshLayout, using the same two ids as the
 * vote, for-you and gallery bindings. The constructor fills the fragment's fields, and unbind
 * nulls them after clearing its stored fragment, so a second unbind throws IllegalStateException.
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

public class CuratedFragment_ViewBinding implements Unbinder {
  private CuratedFragment target;

  @UiThread
  public CuratedFragment_ViewBinding(CuratedFragment target, View source) {
    this.target = target;

    // Throws if contest_vote_fragment_list is missing or is not a RecyclerView, so the fragment's
    // layout must contain this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contest_vote_fragment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contest_vote_swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CuratedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
