/*
 * Binds the two splash images of the start screen into the activity's fields. The lookups are
 * required and checked as ImageView, so a layout without either id fails at bind time. Nothing
 * here attaches a listener, so unbind only has to clear the two fields.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Needs the content view already set, since lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.splash_animation_bg = Utils.findRequiredViewAsType(source, R.id.splash_animation_bg, "field 'splash_animation_bg'", ImageView.class);
    target.splash_animation = Utils.findRequiredViewAsType(source, R.id.splash_animation, "field 'splash_animation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // Guards against a second unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_animation_bg = null;
    target.splash_animation = null;
  }
}
