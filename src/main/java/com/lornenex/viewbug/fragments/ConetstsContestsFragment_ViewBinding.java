/*
 * Binds ConetstsContestsFragment's contest list and its pull-to-refresh layout by id under the
 * supplied root, failing with IllegalStateException if either is absent or of another type, and
 * nulls both in unbind. No listeners are set, so the refresh callback and the list's adapter are
 * left to the fragment.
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

public class ConetstsContestsFragment_ViewBinding implements Unbinder {
  private ConetstsContestsFragment target;

  @UiThread
  public ConetstsContestsFragment_ViewBinding(ConetstsContestsFragment target, View source) {
    this.target = target;

    target.mContestesJustForYouRecyclerView = Utils.findRequiredViewAsType(source, R.id.contests_photo_just_for_you, "field 'mContestesJustForYouRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contest_contests_tab_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConetstsContestsFragment target = this.target;
    // Throws on a repeated unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContestesJustForYouRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
