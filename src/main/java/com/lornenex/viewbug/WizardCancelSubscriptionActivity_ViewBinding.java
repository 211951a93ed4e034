/*
 * Binds the cancel-subscription wizard. The subtitle text view is stored in an activity field, and
 * two buttons found by id only get debouncing listeners that call pressNotButton and
 * pressCancelButton with the clicked view. Those two buttons are kept here only so unbind can
 * detach their listeners after clearing the field. A second unbind throws.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBTextView;

public class WizardCancelSubscriptionActivity_ViewBinding implements Unbinder {
  private WizardCancelSubscriptionActivity target;

  private View notButtonView;

  private View okButtonView;

  /**
   * Relies on the decor view already holding the layout.
   */
  @UiThread
  public WizardCancelSubscriptionActivity_ViewBinding(WizardCancelSubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardCancelSubscriptionActivity_ViewBinding(final WizardCancelSubscriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.subscriptionDescription = Utils.findRequiredViewAsType(source, R.id.wizard_cancelSubscription_content_subtitle, "field 'subscriptionDescription'", VBTextView.class);
    // The button is never stored in the activity. The description names only the method and
    // appears only in the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.wizard_cancelSubscription_not_button, "method 'pressNotButton'");
    notButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both handlers here receive the clicked view.
        target.pressNotButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wizard_cancelsubcrition_ok_button, "method 'pressCancelButton'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pressCancelButton(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardCancelSubscriptionActivity target = this.target;
    // Target is null after the first call, so repeating unbind throws instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscriptionDescription = null;

    // Removing the listeners drops each button's reference to the captured activity.
    notButtonView.setOnClickListener(null);
    notButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
