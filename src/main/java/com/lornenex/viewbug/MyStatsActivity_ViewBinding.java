/*
 * Binds ten views of the stats screen into the activity: two daily insight layouts, the message
 * text, image and overlay, the sliding tabs and view pager, the collapsing toolbar, the app bar
 * and the main container. Every lookup throws on a missing id, and all except the overlay also
 * check the view's class. No listeners are attached, so unbind only has to null the ten fields.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBTextView;
import com.lornenex.viewbug.widget.VBViewPager;

public class MyStatsActivity_ViewBinding implements Unbinder {
  private MyStatsActivity target;

  @UiThread
  public MyStatsActivity_ViewBinding(MyStatsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStatsActivity_ViewBinding(MyStatsActivity target, View source) {
    this.target = target;

    target.dailyInsightLayout = Utils.findRequiredViewAsType(source, R.id.dailyViewContainer, "field 'dailyInsightLayout'", RelativeLayout.class);
    target.dailyMessageInsightLayout = Utils.findRequiredViewAsType(source, R.id.daily, "field 'dailyMessageInsightLayout'", RelativeLayout.class);
    // The tab strip and the pager are bound as separate fields; nothing here links them to each
    // other.
    target.tabSliding = Utils.findRequiredViewAsType(source, R.id.mystats_fragment_tabs, "field 'tabSliding'", VBSlidingTabLayout.class);
    target.slidePager = Utils.findRequiredViewAsType(source, R.id.mystats_pagers, "field 'slidePager'", VBViewPager.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.mytats_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.mystats_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.dailyMessage = Utils.findRequiredViewAsType(source, R.id.statsdailyMessage, "field 'dailyMessage'", VBTextView.class);
    target.dailyImage = Utils.findRequiredViewAsType(source, R.id.statsdailyImage, "field 'dailyImage'", ImageView.class);
    // Fetched as an untyped View, so whatever class the layout uses for this id is accepted.
    target.dailyImageOverLayer = Utils.findRequiredView(source, R.id.statsdailyImageOverlayer, "field 'dailyImageOverLayer'");
    target.myStatsMainContainer = Utils.findRequiredViewAsType(source, R.id.me_my_stats_container, "field 'myStatsMainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStatsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound. The order does not matter, because
    // nothing here touches the views themselves.
    target.dailyInsightLayout = null;
    target.dailyMessageInsightLayout = null;
    target.tabSliding = null;
    target.slidePager = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.dailyMessage = null;
    target.dailyImage = null;
    target.dailyImageOverLayer = null;
    target.myStatsMainContainer = null;
  }
}
