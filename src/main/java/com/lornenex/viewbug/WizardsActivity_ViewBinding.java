/*
 * Binds the title, description, icon and two buttons of a WizardsActivity, and forwards debounced
 * clicks on the buttons to pressActionButton and pressNotButton. Each button serves as both a
 * field and a click source, so it is looked up once and then cast. The binding keeps its own
 * reference to each button for removing the listener. unbind nulls the five activity fields,
 * detaches both listeners and can run only once.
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

public class WizardsActivity_ViewBinding implements Unbinder {
  private WizardsActivity target;

  private View actionButtonView;

  private View notNowButtonView;

  @UiThread
  public WizardsActivity_ViewBinding(WizardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardsActivity_ViewBinding(final WizardsActivity target, View source) {
    this.target = target;

    View view;
    target.wizardTitle = Utils.findRequiredViewAsType(source, R.id.wizard_content_title, "field 'wizardTitle'", VBTextView.class);
    target.wizardDescription = Utils.findRequiredViewAsType(source, R.id.wizard_content_description, "field 'wizardDescription'", VBTextView.class);
    // findRequiredView checks only that the view exists, and castView then checks that it is a
    // VBButton. The same View object therefore backs both the field and the listener, and a wrong
    // type fails with the field name in the message.
    view = Utils.findRequiredView(source, R.id.wizard_popup_action_button, "field 'wizardButtonAction' and method 'pressActionButton'");
    target.wizardButtonAction = Utils.castView(view, R.id.wizard_popup_action_button, "field 'wizardButtonAction'", VBButton.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressActionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.wizard_popup_not_button, "field 'wizardButtonNotNow' and method 'pressNotButton'");
    target.wizardButtonNotNow = Utils.castView(view, R.id.wizard_popup_not_button, "field 'wizardButtonNotNow'", VBButton.class);
    notNowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pressNotButton();
      }
    });
    // The icon is looked up after both buttons, so a missing button id is reported before a
    // missing icon.
    target.wizardIconImageView = Utils.findRequiredViewAsType(source, R.id.wizard_image_icon, "field 'wizardIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wizardTitle = null;
    target.wizardDescription = null;
    target.wizardButtonAction = null;
    target.wizardButtonNotNow = null;
    target.wizardIconImageView = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    notNowButtonView.setOnClickListener(null);
    notNowButtonView = null;
  }
}
