/*
 * Attaches the ContestsFragment's VBViewPager and VBSlidingTabLayout, found by id in the
 * constructor's root view, to the fragment's fields, and unbind nulls them. unbind clears its
 * fragment reference first, so only the first call succeeds and a second throws
 * IllegalStateException.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBViewPager;

public class ContestsFragment_ViewBinding implements Unbinder {
  private ContestsFragment target;

  @UiThread
  public ContestsFragment_ViewBinding(ContestsFragment target, View source) {
    this.target = target;

    // Throws if contests_viewpager is missing from source or the view is not a VBViewPager; the
    // tab lookup below does the same check for its own type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contests_viewpager, "field 'viewPager'", VBViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.contests_tabs, "field 'tabLayout'", VBSlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
