/*
 * Attaches a debouncing click listener to the discover wizard's not button, which calls
 * pressNotButton with no arguments. The button is kept only in this binding, so unbind can detach
 * the listener that captures the activity. A repeated unbind throws IllegalStateException.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WizardDiscoverActivity_ViewBinding implements Unbinder {
  private WizardDiscoverActivity target;

  private View notButtonView;

  /**
   * Binds against the decor view, which needs the layout to be set first.
   */
  @UiThread
  public WizardDiscoverActivity_ViewBinding(WizardDiscoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardDiscoverActivity_ViewBinding(final WizardDiscoverActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, before any listener is attached.
    view = Utils.findRequiredView(source, R.id.wizard_discover_not_button, "method 'pressNotButton'");
    notButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressNotButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardDiscoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching first means the view no longer references the activity once this binding lets go
    // of it.
    notButtonView.setOnClickListener(null);
    notButtonView = null;
  }
}
