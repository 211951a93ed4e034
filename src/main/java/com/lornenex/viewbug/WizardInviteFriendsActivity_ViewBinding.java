/*
 * Wires the invite-friends wizard's no and yes buttons, found by id only, to pressNotButton and
 * pressYesButton through debouncing listeners. Neither button is stored in the activity. Both are
 * kept here so unbind can detach their listeners, which capture the activity. Unbind throws if it
 * runs a second time.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WizardInviteFriendsActivity_ViewBinding implements Unbinder {
  private WizardInviteFriendsActivity target;

  private View notButtonView;

  private View yesButtonView;

  /**
   * Searches the decor view, so the activity's layout must already be set.
   */
  @UiThread
  public WizardInviteFriendsActivity_ViewBinding(WizardInviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardInviteFriendsActivity_ViewBinding(final WizardInviteFriendsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing, so both buttons must exist in the layout.
    view = Utils.findRequiredView(source, R.id.wizard_inviteactions_no_button, "method 'pressNotButton'");
    notButtonView = view;
    // Rapid repeat taps are ignored until the debounce resets on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressNotButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.wizard_invite_actions_yes_button, "method 'pressYesButton'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressYesButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardInviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // With no fields to clear, unbind only removes both listeners and releases the stored views.
    notButtonView.setOnClickListener(null);
    notButtonView = null;
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
  }
}
