/*
 * Stores the badges pager and its circle page indicator, found under the given root, on
 * CollectBadgesFragment, and nulls them in unbind. Binding only finds the views; nothing here
 * connects the indicator to the pager.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.SmartViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class CollectBadgesFragment_ViewBinding implements Unbinder {
  private CollectBadgesFragment target;

  @UiThread
  public CollectBadgesFragment_ViewBinding(CollectBadgesFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view is not a
    // SmartViewPager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.badges_pager_container, "field 'pager'", SmartViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.badges_page_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectBadgesFragment target = this.target;
    // unbind may run once; the null target marks it as done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.pageIndicator = null;
  }
}
