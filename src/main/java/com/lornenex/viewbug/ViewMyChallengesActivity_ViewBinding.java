/*
 * Finds the swipe-refresh layout in a root view and stores it in the activity's field. Unbind
 * clears that field and the stored target, and a second unbind throws because the target is
 * already null.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewMyChallengesActivity_ViewBinding implements Unbinder {
  private ViewMyChallengesActivity target;

  /**
   * Uses the window's decor view, so the content view must be set before this runs.
   */
  @UiThread
  public ViewMyChallengesActivity_ViewBinding(ViewMyChallengesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewMyChallengesActivity_ViewBinding(ViewMyChallengesActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or its view is not a SwipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewMyChallengesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
