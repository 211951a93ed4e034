/*
 * Binds the views of a stats page into its fragment: a points section frame, an upgrade button and
 * its container, a WebView chart, two RecyclerView lists with their containers, and the main
 * chart's container. Construction fills nine fields and unbind nulls the same nine once; a second
 * unbind throws.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBButton;

public class MyStatsPageFragment_ViewBinding implements Unbinder {
  private MyStatsPageFragment target;

  @UiThread
  public MyStatsPageFragment_ViewBinding(MyStatsPageFragment target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of another class throws
    // IllegalStateException, and its message names the quoted field.
    target.mypointsStatsContainer = Utils.findRequiredViewAsType(source, R.id.myStatsPointSection, "field 'mypointsStatsContainer'", FrameLayout.class);
    target.upgradeButton = Utils.findRequiredViewAsType(source, R.id.statsupgradeButton, "field 'upgradeButton'", VBButton.class);
    target.upgradeSectionContainer = Utils.findRequiredViewAsType(source, R.id.statsupgradeContainer, "field 'upgradeSectionContainer'", RelativeLayout.class);
    // The chart is looked up as a WebView, so the layout must hold a WebView or a subclass of it
    // at mystatsMainChartPage.
    target.mainChart = Utils.findRequiredViewAsType(source, R.id.mystatsMainChartPage, "field 'mainChart'", WebView.class);
    target.fansChartsList = Utils.findRequiredViewAsType(source, R.id.fanRecyclerView, "field 'fansChartsList'", RecyclerView.class);
    target.likesChartsList = Utils.findRequiredViewAsType(source, R.id.likesRecyclerView, "field 'likesChartsList'", RecyclerView.class);
    target.fansChartContainer = Utils.findRequiredViewAsType(source, R.id.mystatsFansContainer, "field 'fansChartContainer'", RelativeLayout.class);
    target.likesChartContainer = Utils.findRequiredViewAsType(source, R.id.mystatsLikesContainer, "field 'likesChartContainer'", RelativeLayout.class);
    target.mainChartLayoputContainer = Utils.findRequiredViewAsType(source, R.id.mainChartContainer, "field 'mainChartLayoputContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStatsPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mypointsStatsContainer = null;
    target.upgradeButton = null;
    target.upgradeSectionContainer = null;
    // Only the reference is dropped; the WebView itself is not stopped or destroyed here.
    target.mainChart = null;
    target.fansChartsList = null;
    target.likesChartsList = null;
    target.fansChartContainer = null;
    target.likesChartContainer = null;
    target.mainChartLayoputContainer = null;
  }
}
