/*
 * Binds the views of an UpgradeFyltroStyleActivity layout to that activity's fields and routes
 * clicks on three views to its handlers: the yearly option container, the monthly option container
 * and the upgrade button. Lookups run under a root view and throw as soon as a required view is
 * absent or has the wrong class. The binding keeps each clickable view in a private field so that
 * unbind, after nulling the activity's fields, can detach its listener. unbind works once per
 * binding.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBTextView;

public class UpgradeFyltroStyleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; unbind nulls it, and a second unbind detects that.
   */
  private UpgradeFyltroStyleActivity target;

  /**
   * Kept for unbind, which nulls the matching activity field before it detaches listeners; the two
   * fields below serve the same purpose for their views.
   */
  private View buttonYearlyContainerView;

  private View buttonMonthlyContainerView;

  private View upgradeButtonView;

  @UiThread
  public UpgradeFyltroStyleActivity_ViewBinding(UpgradeFyltroStyleActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must be in
    // place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeFyltroStyleActivity_ViewBinding(final UpgradeFyltroStyleActivity target,
      View source) {
    this.target = target;

    View view;
    target.discountLabelView = Utils.findRequiredViewAsType(source, R.id.discountLabel, "field 'discountLabelView'", VBTextView.class);
    // Looked up untyped because the view is both a field and a click source; castView then
    // requires it to be a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.buttonContainerView1, "field 'buttonYearlyContainerView' and method 'onPaymentYealyPresend'");
    target.buttonYearlyContainerView = Utils.castView(view, R.id.buttonContainerView1, "field 'buttonYearlyContainerView'", RelativeLayout.class);
    buttonYearlyContainerView = view;
    // Debounced so quick repeated taps on the yearly option do not each reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentYealyPresend(p0);
      }
    });
    // Same pattern as the yearly container: one lookup, a cast for the field, and the raw view
    // saved for unbind.
    view = Utils.findRequiredView(source, R.id.buttonContainerView2, "field 'buttonMonthlyContainerView' and method 'onPaymentMonthlyPresend'");
    target.buttonMonthlyContainerView = Utils.castView(view, R.id.buttonContainerView2, "field 'buttonMonthlyContainerView'", RelativeLayout.class);
    buttonMonthlyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentMonthlyPresend(p0);
      }
    });
    target.checkMarkYearly = Utils.findRequiredViewAsType(source, R.id.buttonCheckMarkView1, "field 'checkMarkYearly'", ImageView.class);
    target.checkMarkMonthly = Utils.findRequiredViewAsType(source, R.id.buttonCheckMarkView2, "field 'checkMarkMonthly'", ImageView.class);
    target.buttonTextYearlyLabel = Utils.findRequiredViewAsType(source, R.id.button1Label, "field 'buttonTextYearlyLabel'", VBTextView.class);
    target.buttonTextYearlyDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.button1ComplementLabel, "field 'buttonTextYearlyDescriptionLabel'", VBTextView.class);
    target.buttonTextMonthlyLabel = Utils.findRequiredViewAsType(source, R.id.button2Label, "field 'buttonTextMonthlyLabel'", VBTextView.class);
    // Same resource ID and handler name as the free-trial binding; here too the view must be a
    // Button, and its clicks go to onPayButtonClick.
    view = Utils.findRequiredView(source, R.id.upgrade_account_upgrade_button, "field 'mUpgradeButton' and method 'onPayButtonClick'");
    target.mUpgradeButton = Utils.castView(view, R.id.upgrade_account_upgrade_button, "field 'mUpgradeButton'", Button.class);
    upgradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayButtonClick(p0);
      }
    });
    target.termsConditions = Utils.findRequiredViewAsType(source, R.id.descriptiom_membership_terms, "field 'termsConditions'", VBTextView.class);
    target.featureContainer1 = Utils.findRequiredViewAsType(source, R.id.upgrade_feature_container_1, "field 'featureContainer1'", RelativeLayout.class);
    target.featureContainer2 = Utils.findRequiredViewAsType(source, R.id.upgrade_feature_container_2, "field 'featureContainer2'", RelativeLayout.class);
    target.featureContainer3 = Utils.findRequiredViewAsType(source, R.id.upgrade_feature_container_3, "field 'featureContainer3'", RelativeLayout.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.upgradeMainScrollView, "field 'mainScrollView'", ScrollView.class);
    target.featureScrollView = Utils.findRequiredViewAsType(source, R.id.featureScrollView, "field 'featureScrollView'", HorizontalScrollView.class);
    target.containerBuyButton = Utils.findRequiredViewAsType(source, R.id.upgrade_account_upgrade_button_container, "field 'containerBuyButton'", RelativeLayout.class);
    target.headerContainerView = Utils.findRequiredViewAsType(source, R.id.upgrade_header, "field 'headerContainerView'", RelativeLayout.class);
    target.scrollContainerViewMain = Utils.findRequiredViewAsType(source, R.id.scrollContainerVIew, "field 'scrollContainerViewMain'", RelativeLayout.class);
    target.fullEperiencieContainerView = Utils.findRequiredViewAsType(source, R.id.full_experience_textView, "field 'fullEperiencieContainerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeFyltroStyleActivity target = this.target;
    // A second unbind throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discountLabelView = null;
    target.buttonYearlyContainerView = null;
    target.buttonMonthlyContainerView = null;
    target.checkMarkYearly = null;
    target.checkMarkMonthly = null;
    target.buttonTextYearlyLabel = null;
    target.buttonTextYearlyDescriptionLabel = null;
    target.buttonTextMonthlyLabel = null;
    target.mUpgradeButton = null;
    target.termsConditions = null;
    target.featureContainer1 = null;
    target.featureContainer2 = null;
    target.featureContainer3 = null;
    target.mainScrollView = null;
    target.featureScrollView = null;
    target.containerBuyButton = null;
    target.headerContainerView = null;
    target.scrollContainerViewMain = null;
    target.fullEperiencieContainerView = null;

    // Each of the three listeners captures the activity through target, so each is detached here;
    // otherwise the views would still reach the activity after unbind.
    buttonYearlyContainerView.setOnClickListener(null);
    buttonYearlyContainerView = null;
    buttonMonthlyContainerView.setOnClickListener(null);
    buttonMonthlyContainerView = null;
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
  }
}
