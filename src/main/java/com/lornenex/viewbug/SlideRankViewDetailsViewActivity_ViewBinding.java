/*
 * Binds the view pager and its page indicator into the activity's fields and clears them on
 * unbind. Both lookups are required and type-checked, so a missing view, or a view that is not a
 * ViewPagerIndicator or VBSwipeViewPager, throws while the binding is constructed.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ravindu1024.indicatorlib.ViewPagerIndicator;
import com.lornenex.viewbug.widget.VBSwipeViewPager;

public class SlideRankViewDetailsViewActivity_ViewBinding implements Unbinder {
  private SlideRankViewDetailsViewActivity target;

  @UiThread
  public SlideRankViewDetailsViewActivity_ViewBinding(SlideRankViewDetailsViewActivity target) {
    // Searching the decor view needs the content view already attached, or both required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlideRankViewDetailsViewActivity_ViewBinding(SlideRankViewDetailsViewActivity target,
      View source) {
    this.target = target;

    // Uses the same view ids as the contest details screen, so its layout must provide
    // indicator_view and main_viewpager.
    target.page_control = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'page_control'", ViewPagerIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'pager'", VBSwipeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideRankViewDetailsViewActivity target = this.target;
    // Because target is cleared right after this check, calling unbind twice throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_control = null;
    target.pager = null;
  }
}
