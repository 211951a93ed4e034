/*
 * Binds the rank details screen's page indicator into page_control and its swipe view pager into
 * pager, and nulls both in unbind.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ravindu1024.indicatorlib.ViewPagerIndicator;
import com.lornenex.viewbug.widget.VBSwipeViewPager;

public class RankDetailsViewActivity_ViewBinding implements Unbinder {
  private RankDetailsViewActivity target;

  @UiThread
  public RankDetailsViewActivity_ViewBinding(RankDetailsViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankDetailsViewActivity_ViewBinding(RankDetailsViewActivity target, View source) {
    this.target = target;

    // The cast check requires the library's ViewPagerIndicator class, so a layout using any other
    // indicator view fails here.
    target.page_control = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'page_control'", ViewPagerIndicator.class);
    // Binding does not connect the indicator to the pager; the two views are only stored.
    target.pager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'pager'", VBSwipeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankDetailsViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_control = null;
    target.pager = null;
  }
}
