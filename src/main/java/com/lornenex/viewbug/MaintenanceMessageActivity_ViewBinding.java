/*
 * Binds one VBImageView into the activity's maintenangeImageView field and nulls it in unbind.
 * Calling unbind a second time throws because target is already null.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBImageView;

public class MaintenanceMessageActivity_ViewBinding implements Unbinder {
  private MaintenanceMessageActivity target;

  @UiThread
  public MaintenanceMessageActivity_ViewBinding(MaintenanceMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceMessageActivity_ViewBinding(MaintenanceMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and that it has this type, so a
    // layout with a plain ImageView under this id fails when bound rather than at first use.
    target.maintenangeImageView = Utils.findRequiredViewAsType(source, R.id.maintenanceImageView, "field 'maintenangeImageView'", VBImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maintenangeImageView = null;
  }
}
