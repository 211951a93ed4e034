/*
 * Routes taps on a WizardVoteActivity's not-button to pressNotButton, filtered by a debouncing
 * listener, and detaches that listener in unbind. The listener calls the activity captured by the
 * constructor, not the field, so clicks stop only once the listener is removed. Clearing the
 * target first makes a second unbind throw before anything else runs.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WizardVoteActivity_ViewBinding implements Unbinder {
  private WizardVoteActivity target;

  private View notButtonView;

  @UiThread
  public WizardVoteActivity_ViewBinding(WizardVoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardVoteActivity_ViewBinding(final WizardVoteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wizard_vote_not_button, "method 'pressNotButton'");
    notButtonView = view;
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
