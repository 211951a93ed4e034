/*
 * Binds the share wizard popup's views into the activity's fields and routes taps to its handlers.
 * It binds three named buttons as fields with their own handlers, and three share buttons that
 * have no field but send the tapped view to a shared handler. Every lookup is required, so a
 * missing or mistyped view fails while the binding is built. Each view that gets a listener is
 * also kept here so unbind can detach it.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public class ShareWizardContestActivity_ViewBinding implements Unbinder {
  private ShareWizardContestActivity target;

  /**
   * Each field from here to shareButton5View holds a view that carries a listener. These
   * references exist only so unbind can remove the listeners, which capture the activity.
   */
  private View actionButtonView;

  private View fbActionButtonView;

  private View notNowButtonView;

  private View shareButton3View;

  private View shareButton4View;

  private View shareButton5View;

  @UiThread
  public ShareWizardContestActivity_ViewBinding(ShareWizardContestActivity target) {
    // Uses the decor view as the search root, which works only after the activity's content view
    // is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWizardContestActivity_ViewBinding(final ShareWizardContestActivity target,
      View source) {
    this.target = target;

    View view;
    target.wizardTitle = Utils.findRequiredViewAsType(source, R.id.wizard_content_title, "field 'wizardTitle'", VBTextView.class);
    target.wizardDescription = Utils.findRequiredViewAsType(source, R.id.wizard_content_description, "field 'wizardDescription'", VBTextView.class);
    // The action button is bound as a VBButton field and also wired to pressActionButton, so the
    // lookup description names both uses.
    view = Utils.findRequiredView(source, R.id.wizard_popup_action_button, "field 'wizardButtonAction' and method 'pressActionButton'");
    target.wizardButtonAction = Utils.castView(view, R.id.wizard_popup_action_button, "field 'wizardButtonAction'", VBButton.class);
    actionButtonView = view;
    // Debouncing drops taps that come in a rapid burst, so one quick double tap does not run
    // pressActionButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressActionButton();
      }
    });
    // Same pattern for the second action button, whose taps go to pressFBActionButton.
    view = Utils.findRequiredView(source, R.id.wizard_popup_action_button_fb, "field 'wizardButtonActionFB' and method 'pressFBActionButton'");
    target.wizardButtonActionFB = Utils.castView(view, R.id.wizard_popup_action_button_fb, "field 'wizardButtonActionFB'", VBButton.class);
    fbActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFBActionButton();
      }
    });
    // The "not now" button follows the same field-plus-handler pattern and calls pressNotButton.
    view = Utils.findRequiredView(source, R.id.wizard_popup_not_button, "field 'wizardButtonNotNow' and method 'pressNotButton'");
    target.wizardButtonNotNow = Utils.castView(view, R.id.wizard_popup_not_button, "field 'wizardButtonNotNow'", VBButton.class);
    notNowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressNotButton();
      }
    });
    target.wizardIconImageView = Utils.findRequiredViewAsType(source, R.id.wizard_image_icon, "field 'wizardIconImageView'", ImageView.class);
    // The share buttons have no activity field. They are bound only to attach a listener, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.share_button_3, "method 'sharePressed'");
    shareButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three share buttons call sharePressed with the tapped view p0. The activity must
        // tell them apart by that view, for example by its id.
        target.sharePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_4, "method 'sharePressed'");
    shareButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_5, "method 'sharePressed'");
    shareButton5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWizardContestActivity target = this.target;
    // A second call finds target already null and throws, so the listeners are detached only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wizardTitle = null;
    target.wizardDescription = null;
    target.wizardButtonAction = null;
    target.wizardButtonActionFB = null;
    target.wizardButtonNotNow = null;
    target.wizardIconImageView = null;

    // The share button references are the only link to those three views, so they must be cleared
    // here even though the activity never saw them.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    fbActionButtonView.setOnClickListener(null);
    fbActionButtonView = null;
    notNowButtonView.setOnClickListener(null);
    notNowButtonView = null;
    shareButton3View.setOnClickListener(null);
    shareButton3View = null;
    shareButton4View.setOnClickListener(null);
    shareButton4View = null;
    shareButton5View.setOnClickListener(null);
    shareButton5View = null;
  }
}
