/*
 * Looks up a title TextView, a gallery RecyclerView and a SwipeRefreshLayout in a fragment's
 * inflated layout and stores them in the fragment. Unbind clears the three fields and then refuses
 * any second call.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.R;

public class PhotoGalleryFragment_ViewBinding implements Unbinder {
  private PhotoGalleryFragment target;

  @UiThread
  public PhotoGalleryFragment_ViewBinding(PhotoGalleryFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view cannot be cast, with the quoted field
    // name in the message; views bound before the failure stay set.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.photo_gallery_fragment_title_text_view, "field 'mTitleTextView'", TextView.class);
    target.mGalleryListRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_gallery_fragment_photo_gallery_list, "field 'mGalleryListRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.photo_galleries_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryFragment target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mGalleryListRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
