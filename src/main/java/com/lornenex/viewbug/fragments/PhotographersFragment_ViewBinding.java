/*
 * Binds a RecyclerView and a SwipeRefreshLayout into a fragment and releases them on unbind; the
 * lookup ids match those used for MySubmissionFragment.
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

public class PhotographersFragment_ViewBinding implements Unbinder {
  private PhotographersFragment target;

  @UiThread
  public PhotographersFragment_ViewBinding(PhotographersFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws during construction, before the fragment can use the
    // field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contest_vote_fragment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contest_vote_swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotographersFragment target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
