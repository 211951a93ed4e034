/*
 * Wires the not-button of a WizardStatsActivity to its pressNotButton method through a debouncing
 * click listener and removes that listener on unbind. No activity fields are set. The binding
 * keeps the button view itself so that unbind can detach the listener, and unbind throws if it is
 * called twice.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WizardStatsActivity_ViewBinding implements Unbinder {
  private WizardStatsActivity target;

  private View notButtonView;

  @UiThread
  public WizardStatsActivity_ViewBinding(WizardStatsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardStatsActivity_ViewBinding(final WizardStatsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wizard_stats_not_button, "method 'pressNotButton'");
    notButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a burst of taps
    // calls pressNotButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressNotButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    notButtonView.setOnClickListener(null);
    notButtonView = null;
  }
}
