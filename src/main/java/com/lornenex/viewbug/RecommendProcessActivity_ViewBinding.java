/*
 * Binds a RelativeLayout into progressDialog and a DilatingDotsProgressBar from the third-party
 * progress bar library into the activity, and nulls both in unbind.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

public class RecommendProcessActivity_ViewBinding implements Unbinder {
  private RecommendProcessActivity target;

  @UiThread
  public RecommendProcessActivity_ViewBinding(RecommendProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendProcessActivity_ViewBinding(RecommendProcessActivity target, View source) {
    this.target = target;

    // The view cast here is a RelativeLayout taken from the layout tree; no dialog object is
    // created.
    target.progressDialog = Utils.findRequiredViewAsType(source, R.id.phud, "field 'progressDialog'", RelativeLayout.class);
    target.mDilatingDotsProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mDilatingDotsProgressBar'", DilatingDotsProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind call finds target null at the check above and throws IllegalStateException,
    // so whoever holds this binding must call unbind only once.
    this.target = null;

    target.progressDialog = null;
    target.mDilatingDotsProgressBar = null;
  }
}
