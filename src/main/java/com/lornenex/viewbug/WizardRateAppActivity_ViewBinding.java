/*
 * Binds five views of a WizardRateAppActivity to its fields and later clears them. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * looks each id up under any root it is given. Every lookup is required, so a missing id or a view
 * of the wrong class makes construction throw through Butter Knife's Utils instead of leaving a
 * null field. unbind nulls the same five fields along with the stored target.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;

public class WizardRateAppActivity_ViewBinding implements Unbinder {
  private WizardRateAppActivity target;

  @UiThread
  public WizardRateAppActivity_ViewBinding(WizardRateAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardRateAppActivity_ViewBinding(WizardRateAppActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.rate_content, "field 'contentView'", RelativeLayout.class);
    target.contenPage1 = Utils.findRequiredViewAsType(source, R.id.content_page_1, "field 'contenPage1'", RelativeLayout.class);
    target.contenPage2 = Utils.findRequiredViewAsType(source, R.id.content_page_2, "field 'contenPage2'", RelativeLayout.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.rate_button_cancel, "field 'buttonCancel'", VBButton.class);
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.rate_button_ok, "field 'buttonOk'", VBButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardRateAppActivity target = this.target;
    // A second unbind finds target already null and throws here, rather than silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.contenPage1 = null;
    target.contenPage2 = null;
    target.buttonCancel = null;
    target.buttonOk = null;
  }
}
