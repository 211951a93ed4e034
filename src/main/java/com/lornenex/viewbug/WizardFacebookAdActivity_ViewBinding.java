/*
 * Finds the ad wizard's skip button, stores it in the activity as a VBButton and wires a
 * debouncing listener to pressNotButton. The same view serves as both field and click target, so
 * the binding keeps its own reference to detach the listener during unbind. Unbind nulls the field
 * first and then removes the listener, and it throws on a second call.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;

public class WizardFacebookAdActivity_ViewBinding implements Unbinder {
  private WizardFacebookAdActivity target;

  private View skipButtonView;

  /**
   * Uses the decor view, so the content view must exist before binding.
   */
  @UiThread
  public WizardFacebookAdActivity_ViewBinding(WizardFacebookAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardFacebookAdActivity_ViewBinding(final WizardFacebookAdActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and the listener. The cast that follows throws if the view is
    // not a VBButton, leaving no listener attached.
    view = Utils.findRequiredView(source, R.id.wizard_fb_inviteactions_no_button, "field 'skipButton' and method 'pressNotButton'");
    target.skipButton = Utils.castView(view, R.id.wizard_fb_inviteactions_no_button, "field 'skipButton'", VBButton.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes no arguments, so the clicked view is dropped.
        target.pressNotButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardFacebookAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's skipButton is null, so activity code must not use it past unbind.
    target.skipButton = null;

    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
