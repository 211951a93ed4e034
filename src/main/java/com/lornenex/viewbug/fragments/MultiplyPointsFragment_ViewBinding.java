/*
 * Binds a pager and its circle page indicator from a fragment's layout into the fragment; unbind
 * nulls both and throws if called a second time.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.viewpagerindicator.CirclePageIndicator;

public class MultiplyPointsFragment_ViewBinding implements Unbinder {
  private MultiplyPointsFragment target;

  @UiThread
  public MultiplyPointsFragment_ViewBinding(MultiplyPointsFragment target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a view of another type throws here.
    target.pager = Utils.findRequiredViewAsType(source, R.id.multiply_points_page_container, "field 'pager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.multiply_points_page_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiplyPointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above and throw.
    this.target = null;

    target.pager = null;
    target.pageIndicator = null;
  }
}
