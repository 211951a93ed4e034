/*
 * Binds the banner photo list, its swipe-to-refresh wrapper, an empty-list message and a status
 * bar view into the activity's fields. The lookups are required, and three are cast to concrete
 * types, so a layout missing any id fails at bind time. unbind nulls the fields and throws if
 * called again.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UpdateBannerActivity_ViewBinding implements Unbinder {
  private UpdateBannerActivity target;

  @UiThread
  public UpdateBannerActivity_ViewBinding(UpdateBannerActivity target) {
    // The decor view can be searched only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateBannerActivity_ViewBinding(UpdateBannerActivity target, View source) {
    this.target = target;

    target.mBannerListRecycler = Utils.findRequiredViewAsType(source, R.id.update_banner_list_photos, "field 'mBannerListRecycler'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.update_banner_swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mNoPhotosMessage = Utils.findRequiredViewAsType(source, R.id.update_banner_no_photos_message, "field 'mNoPhotosMessage'", TextView.class);
    // Fetched with the untyped lookup, so any View class satisfies it and only the id's presence
    // is checked.
    target.statusBarBlack = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'statusBarBlack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateBannerActivity target = this.target;
    // Nulling target afterwards makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerListRecycler = null;
    target.mSwipeRefresh = null;
    target.mNoPhotosMessage = null;
    target.statusBarBlack = null;
  }
}
