/*
 * Binds a WizardTurnOnFollowingActionsActivity's description text field and routes its no and yes
 * buttons to pressNotButton and pressYesButton through debouncing click listeners. The button
 * views are kept in this binding, not in the activity. That lets unbind clear the description
 * field, take both listeners off and drop the references, after which the binding cannot be used
 * again.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBTextView;

public class WizardTurnOnFollowingActionsActivity_ViewBinding implements Unbinder {
  private WizardTurnOnFollowingActionsActivity target;

  private View notButtonView;

  private View yesButtonView;

  @UiThread
  public WizardTurnOnFollowingActionsActivity_ViewBinding(
      WizardTurnOnFollowingActionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardTurnOnFollowingActionsActivity_ViewBinding(
      final WizardTurnOnFollowingActionsActivity target, View source) {
    this.target = target;

    // The one local is reused for both buttons. Each view is stored right before its listener is
    // registered, so notButtonView and yesButtonView each point at the view whose listener they
    // later remove.
    View view;
    target.wizardDescription = Utils.findRequiredViewAsType(source, R.id.notify_content_description, "field 'wizardDescription'", VBTextView.class);
    view = Utils.findRequiredView(source, R.id.notify_actions_no_button, "method 'pressNotButton'");
    notButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressNotButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_actions_yes_button, "method 'pressYesButton'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressYesButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardTurnOnFollowingActionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wizardDescription = null;

    notButtonView.setOnClickListener(null);
    notButtonView = null;
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
  }
}
