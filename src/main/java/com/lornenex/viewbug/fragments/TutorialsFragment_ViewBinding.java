/*
 * Binds a TutorialsFragment's RecyclerView and its SwipeRefreshLayout from the source view. unbind
 * later drops both references and throws if called a second time.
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

public class TutorialsFragment_ViewBinding implements Unbinder {
  private TutorialsFragment target;

  @UiThread
  public TutorialsFragment_ViewBinding(TutorialsFragment target, View source) {
    this.target = target;

    // The layout passed as source must hold views with these two ids and these types, or the
    // lookup throws at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contest_vote_fragment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contest_vote_swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
