/*
 * Binds a plain status bar view and a VBTextView title from the activity's layout into its fields
 * and nulls both in unbind. A second unbind call throws IllegalStateException.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBTextView;

public class ContestGalleryActivity_ViewBinding implements Unbinder {
  private ContestGalleryActivity target;

  @UiThread
  public ContestGalleryActivity_ViewBinding(ContestGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContestGalleryActivity_ViewBinding(ContestGalleryActivity target, View source) {
    this.target = target;

    // findRequiredView returns an untyped View, so any view class is accepted under this id. The
    // title lookup below also checks that its view is a VBTextView.
    target.statusBarBlack = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'statusBarBlack'");
    target.topnav_tittle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'topnav_tittle'", VBTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarBlack = null;
    target.topnav_tittle = null;
  }
}
