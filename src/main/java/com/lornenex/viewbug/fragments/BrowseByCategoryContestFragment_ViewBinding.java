/*
 * Fills eleven view fields of BrowseByCategoryContestFragment from a root view the caller passes
 * in, and clears them in unbind. No click handlers are attached, so the binder keeps no views of
 * its own, only the target. Each id must be present under the root, or construction throws an
 * IllegalStateException naming the field, leaving any fields not yet reached unset.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

public class BrowseByCategoryContestFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; nulled in unbind so a repeated unbind can be caught.
   */
  private BrowseByCategoryContestFragment target;

  @UiThread
  public BrowseByCategoryContestFragment_ViewBinding(BrowseByCategoryContestFragment target,
      View source) {
    this.target = target;

    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mHeaderImageview = Utils.findRequiredViewAsType(source, R.id.contest_list_header_image_view, "field 'mHeaderImageview'", VBImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mExpandedTitleView = Utils.findRequiredViewAsType(source, R.id.expanded_title_header, "field 'mExpandedTitleView'", VBTextView.class);
    target.mCategoryContests = Utils.findRequiredViewAsType(source, R.id.fragment_browse_by_category_contest_list, "field 'mCategoryContests'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.textTopBarTitleCatagory, "field 'topBarTitle'", VBTextView.class);
    // topStatusBarBackground and statusBarBlack use the untyped lookup, so any View subclass
    // satisfies them; every other field is cast and fails if the layout declares a different
    // widget type.
    target.topStatusBarBackground = Utils.findRequiredView(source, R.id.topStatusBarType, "field 'topStatusBarBackground'");
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backImageButton, "field 'backButton'", ImageButton.class);
    target.mTopBarGeneral = Utils.findRequiredViewAsType(source, R.id.nTopBarGeneral, "field 'mTopBarGeneral'", RelativeLayout.class);
    target.statusBarBlack = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'statusBarBlack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseByCategoryContestFragment target = this.target;
    // Calling unbind twice throws, so the caller should drop its binder reference after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the view hierarchy be released while the fragment object itself lives on.
    target.collapsingToolbarLayout = null;
    target.mHeaderImageview = null;
    target.mAppBarLayout = null;
    target.mExpandedTitleView = null;
    target.mCategoryContests = null;
    target.toolbar = null;
    target.topBarTitle = null;
    target.topStatusBarBackground = null;
    target.backButton = null;
    target.mTopBarGeneral = null;
    target.statusBarBlack = null;
  }
}
