/*
 * Binds the view pager and its page indicator from a root view into the activity's fields, and
 * clears them again on unbind. Both lookups are required and typed, so a missing view or one of
 * the wrong class fails while the binding is built.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ravindu1024.indicatorlib.ViewPagerIndicator;
import com.lornenex.viewbug.widget.VBSwipeViewPager;

public class SlideContestDetailsViewActivity_ViewBinding implements Unbinder {
  private SlideContestDetailsViewActivity target;

  @UiThread
  public SlideContestDetailsViewActivity_ViewBinding(SlideContestDetailsViewActivity target) {
    // The decor view is searched, so this constructor must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlideContestDetailsViewActivity_ViewBinding(SlideContestDetailsViewActivity target,
      View source) {
    this.target = target;

    // The indicator and pager are bound separately. Any link between them is left to the activity.
    target.page_control = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'page_control'", ViewPagerIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'pager'", VBSwipeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideContestDetailsViewActivity target = this.target;
    // Nulling target below makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the activity's references to the views, and no listeners need
    // removing.
    target.page_control = null;
    target.pager = null;
  }
}
