/*
 * Binds the continue button of an UpgradesSuccessWizardActivity layout to the activity's
 * buttonContinue field and clears it on unbind; no click handler is attached here.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;

public class UpgradesSuccessWizardActivity_ViewBinding implements Unbinder {
  private UpgradesSuccessWizardActivity target;

  @UiThread
  public UpgradesSuccessWizardActivity_ViewBinding(UpgradesSuccessWizardActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradesSuccessWizardActivity_ViewBinding(UpgradesSuccessWizardActivity target,
      View source) {
    this.target = target;

    target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.upgrade_button_continue, "field 'buttonContinue'", VBButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradesSuccessWizardActivity target = this.target;
    // unbind can run only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonContinue = null;
  }
}
