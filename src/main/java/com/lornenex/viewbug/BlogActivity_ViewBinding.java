/*
 * Looks up the views of a BlogActivity layout by resource id and stores each in a field of the
 * activity, then clears those fields again in unbind(). The constructor does every lookup at once,
 * so the layout must already be in place. The single target reference is the only state; unbind()
 * nulls it, so the binding can be torn down only once.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.widget.VBTextView;

public class BlogActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() knows which activity to clear; it becomes null after unbind(), which
   * marks the binding as spent.
   */
  private BlogActivity target;

  /**
   * Searches from the window's decor view, so each id is looked up across the whole window;
   * calling this before the activity sets its content view makes the first required lookup throw.
   */
  @UiThread
  public BlogActivity_ViewBinding(BlogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogActivity_ViewBinding(BlogActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException if the id is absent or the view is not
    // of the given class; the quoted field text only feeds that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.blog_list, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.blog_toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.headerTitleTextView = Utils.findRequiredViewAsType(source, R.id.blog_title_header, "field 'headerTitleTextView'", VBTextView.class);
    target.blogHeaderImageView = Utils.findRequiredViewAsType(source, R.id.blog_header_image_imageview, "field 'blogHeaderImageView'", ImageView.class);
    // findRequiredView does no class check, so these fields receive plain View objects.
    target.mOverLayBlack = Utils.findRequiredView(source, R.id.imgOverLayerBlack_blog, "field 'mOverLayBlack'");
    target.mStatusBarBlack = Utils.findRequiredView(source, R.id.blogStatusBarID, "field 'mStatusBarBlack'");
    target.topBar = Utils.findRequiredViewAsType(source, R.id.blog_toolbar_layout, "field 'topBar'", RelativeLayout.class);
    target.topBarLine = Utils.findRequiredView(source, R.id.topBarDividerLineBlog, "field 'topBarLine'");
    target.topBartoolBar = Utils.findRequiredViewAsType(source, R.id.bloog_toolbar, "field 'topBartoolBar'", Toolbar.class);
    target.tBackButton = Utils.findRequiredViewAsType(source, R.id.blog_back_button, "field 'tBackButton'", ImageView.class);
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.blog_toolbar_title, "field 'topBarTitle'", VBTextView.class);
    target.tShareButton = Utils.findRequiredViewAsType(source, R.id.buttonShareBlog, "field 'tShareButton'", ImageView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.backButtonContestsScreen, "field 'closeButton'", ImageView.class);
    target.topBarContainerButtons = Utils.findRequiredViewAsType(source, R.id.top_container_bar, "field 'topBarContainerButtons'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogActivity target = this.target;
    // Reads and nulls target before clearing fields, so a repeated unbind() fails here rather than
    // touching the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view hierarchy be collected while the activity object
    // lives on; the fields must not be read after this.
    target.mRecyclerView = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.headerTitleTextView = null;
    target.blogHeaderImageView = null;
    target.mOverLayBlack = null;
    target.mStatusBarBlack = null;
    target.topBar = null;
    target.topBarLine = null;
    target.topBartoolBar = null;
    target.tBackButton = null;
    target.topBarTitle = null;
    target.tShareButton = null;
    target.closeButton = null;
    target.topBarContainerButtons = null;
  }
}
