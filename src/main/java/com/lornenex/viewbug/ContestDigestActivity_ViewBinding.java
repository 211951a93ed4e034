/*
 * Finds the activity's recycler view and swipe-refresh layout in a view tree and stores them in
 * the activity's fields, then nulls them again in unbind. Construct it only after the layout is in
 * place, because each lookup throws when its id is missing. Call unbind only once.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContestDigestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so this field also records whether the bindings have already been
   * cleared.
   */
  private ContestDigestActivity target;

  @UiThread
  public ContestDigestActivity_ViewBinding(ContestDigestActivity target) {
    // With no explicit root, the lookups search the whole window through its decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContestDigestActivity_ViewBinding(ContestDigestActivity target, View source) {
    this.target = target;

    target.rankListRecyclerView = Utils.findRequiredViewAsType(source, R.id.mydigest_recyclerview, "field 'rankListRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contestRank_favorites_swipe_refresh_layour, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestDigestActivity target = this.target;
    // This guard allows unbind to run only once: a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankListRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
