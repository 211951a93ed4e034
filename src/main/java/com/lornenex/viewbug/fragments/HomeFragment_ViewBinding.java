/*
 * Looks up five views in a home fragment's inflated layout, stores them in the fragment's fields,
 * and clears those fields again on unbind. The binder holds the fragment in target between the two
 * calls, and a null target marks it as already unbound.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class, so binding fails at once instead of leaving a
    // null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", VBViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'tabLayout'", VBSlidingTabLayout.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_tabs_container, "field 'homeContainer'", RelativeLayout.class);
    target.tabHomeContainer = Utils.findRequiredViewAsType(source, R.id.homeslideContainer, "field 'tabHomeContainer'", RelativeLayout.class);
    target.topHomeSpace = Utils.findRequiredViewAsType(source, R.id.topHomeIvisible, "field 'topHomeSpace'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.homeContainer = null;
    target.tabHomeContainer = null;
    target.topHomeSpace = null;
  }
}
