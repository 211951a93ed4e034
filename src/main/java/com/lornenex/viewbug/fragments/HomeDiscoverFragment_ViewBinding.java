/*
 * Attaches twelve views of a HomeDiscoverFragment, found by id in the constructor's root view, to
 * the fragment's fields: a loading container, a search bar and its background, several wizard
 * containers and labels, a scroll container and its content, and a SwipeRefreshLayout. No click
 * listeners are set, so unbind only has to clear fields. It clears its fragment reference first,
 * so a second call throws IllegalStateException.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.NestedScrollCustom;
import com.lornenex.viewbug.widget.VBTextView;

public class HomeDiscoverFragment_ViewBinding implements Unbinder {
  private HomeDiscoverFragment target;

  @UiThread
  public HomeDiscoverFragment_ViewBinding(HomeDiscoverFragment target, View source) {
    this.target = target;

    // Every lookup in this constructor throws IllegalStateException, naming the field, if its id
    // is missing from source or the view is not of the requested class, so the layout must contain
    // all twelve ids.
    target.loaderContainerView = Utils.findRequiredViewAsType(source, R.id.loading_effect_view, "field 'loaderContainerView'", RelativeLayout.class);
    // The search bar is cast to the AppCompat SearchView class; a framework SearchView under this
    // id would fail the type check.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.discover_searchbar, "field 'searchBar'", SearchView.class);
    // searchBackground is fetched as a plain View with no cast, so any view type under
    // backgroundSearchBar is accepted.
    target.searchBackground = Utils.findRequiredView(source, R.id.backgroundSearchBar, "field 'searchBackground'");
    target.wizardContainerViewBG = Utils.findRequiredViewAsType(source, R.id.wizard_welcome_container_view_background, "field 'wizardContainerViewBG'", LinearLayout.class);
    target.wizardContainerView = Utils.findRequiredViewAsType(source, R.id.wizard_welcome_container_view_win, "field 'wizardContainerView'", LinearLayout.class);
    target.nestedScrollContentView = Utils.findRequiredViewAsType(source, R.id.scrollContainerContentView, "field 'nestedScrollContentView'", LinearLayout.class);
    // nestedScrollViewContainer must be the project's NestedScrollCustom class; a plain scroll
    // view under this id would fail the cast check.
    target.nestedScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.netscrollitemsContainerDiscover, "field 'nestedScrollViewContainer'", NestedScrollCustom.class);
    target.wizardContainer = Utils.findRequiredViewAsType(source, R.id.wizard_discover_container, "field 'wizardContainer'", LinearLayout.class);
    target.wizatdConteinerTitle = Utils.findRequiredViewAsType(source, R.id.wizard_contest_content_title, "field 'wizatdConteinerTitle'", VBTextView.class);
    target.wizatdConteinerSubTitle = Utils.findRequiredViewAsType(source, R.id.wizard_upgrade_content_subtitle, "field 'wizatdConteinerSubTitle'", VBTextView.class);
    target.wizatdConteinerIcono = Utils.findRequiredViewAsType(source, R.id.wizar_container_icon, "field 'wizatdConteinerIcono'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every one of the twelve fields the constructor set, so the fragment stops referring to
    // the views of a layout that is being torn down.
    target.loaderContainerView = null;
    target.searchBar = null;
    target.searchBackground = null;
    target.wizardContainerViewBG = null;
    target.wizardContainerView = null;
    target.nestedScrollContentView = null;
    target.nestedScrollViewContainer = null;
    target.wizardContainer = null;
    target.wizatdConteinerTitle = null;
    target.wizatdConteinerSubTitle = null;
    target.wizatdConteinerIcono = null;
    target.swipeRefreshLayout = null;
  }
}
