/*
 * Finds the welcome wizard's continue button in a root view and stores it in the activity's field.
 * Unbind nulls that field and the target, and throws if called twice.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;

public class WelcomeWizardUploadActivity_ViewBinding implements Unbinder {
  private WelcomeWizardUploadActivity target;

  /**
   * Searches the decor view, so setContentView must come first.
   */
  @UiThread
  public WelcomeWizardUploadActivity_ViewBinding(WelcomeWizardUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeWizardUploadActivity_ViewBinding(WelcomeWizardUploadActivity target, View source) {
    this.target = target;

    // No listener is attached here, so any click handling for the continue button lives in the
    // activity itself.
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.welcomewizarduploadcontinue, "field 'continueButton'", VBButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeWizardUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueButton = null;
  }
}
