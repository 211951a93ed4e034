/*
 * Binds six views of a BlogViewMoreActivity layout to its fields by resource id and clears them
 * again in unbind(). Lookups all happen in the constructor, one target reference is the only
 * shared state, and unbind() can succeed only once.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.widget.VBTextView;

public class BlogViewMoreActivity_ViewBinding implements Unbinder {
  private BlogViewMoreActivity target;

  @UiThread
  public BlogViewMoreActivity_ViewBinding(BlogViewMoreActivity target) {
    // Uses the decor view as search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogViewMoreActivity_ViewBinding(BlogViewMoreActivity target, View source) {
    this.target = target;

    // Lookups stop at the first missing or wrongly typed view with an IllegalStateException,
    // leaving later fields unset.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.blog_list, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.blog_toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.headerTitleTextView = Utils.findRequiredViewAsType(source, R.id.blog_title_header, "field 'headerTitleTextView'", VBTextView.class);
    target.blogHeaderImageView = Utils.findRequiredViewAsType(source, R.id.blog_header_image_imageview, "field 'blogHeaderImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogViewMoreActivity target = this.target;
    // A second unbind() throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.headerTitleTextView = null;
    target.blogHeaderImageView = null;
  }
}
