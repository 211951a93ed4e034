/*
 * Fills the activity's status bar and help recycler view fields from a root view and throws if
 * either id is absent. unbind releases both references and may run only once.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContestHelpActivity_ViewBinding implements Unbinder {
  private ContestHelpActivity target;

  @UiThread
  public ContestHelpActivity_ViewBinding(ContestHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContestHelpActivity_ViewBinding(ContestHelpActivity target, View source) {
    this.target = target;

    target.topStatuBar = Utils.findRequiredView(source, R.id.blackStatusBar, "field 'topStatuBar'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.help_recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeated unbind fail at the check above, so the
    // clearing never runs twice.
    this.target = null;

    target.topStatuBar = null;
    target.recyclerview = null;
  }
}
