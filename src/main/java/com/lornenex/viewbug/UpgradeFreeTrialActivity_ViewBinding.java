/*
 * Binds the views of an UpgradeFreeTrialActivity layout to the activity's fields and sends clicks
 * on the upgrade button to its onPayButtonClick handler. The constructor looks up each view by
 * resource ID under a root view and stores the result straight into the activity. It stops with an
 * exception as soon as a required view is absent or has the wrong class. The binding keeps the
 * activity and the one clickable view so that unbind can later null every field and detach the
 * listener. The activity's fields are usable only between construction and unbind, and unbind may
 * run only once per binding.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.lornenex.viewbug.widget.VBTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class UpgradeFreeTrialActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private UpgradeFreeTrialActivity target;

  /**
   * The view that received the click listener, kept here rather than read back from the activity
   * because unbind nulls mUpgradeButton before it detaches the listener.
   */
  private View upgradeButtonView;

  @UiThread
  public UpgradeFreeTrialActivity_ViewBinding(UpgradeFreeTrialActivity target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the
    // activity's window; the activity must already have its content set, or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the bound fields in order; the first view that is missing or not of the declared class
   * stops construction with an IllegalStateException, leaving later fields unassigned and, if the
   * button was not yet reached, no listener attached.
   */
  @UiThread
  public UpgradeFreeTrialActivity_ViewBinding(final UpgradeFreeTrialActivity target, View source) {
    this.target = target;

    // Holds the untyped view for the one binding that needs both a field and a click listener.
    View view;
    // The quoted description only names the field in the error message when the lookup fails; it
    // has no effect on which view is found.
    target.headerContainerView = Utils.findRequiredViewAsType(source, R.id.imagescontainerView, "field 'headerContainerView'", RelativeLayout.class);
    target.containerCloseButton = Utils.findRequiredViewAsType(source, R.id.closebutton_free_upgrade, "field 'containerCloseButton'", RelativeLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.upgrade_free_close_button, "field 'closeButton'", ImageView.class);
    target.optionImage1 = Utils.findRequiredViewAsType(source, R.id.feature1_icon, "field 'optionImage1'", ImageView.class);
    target.optionImage2 = Utils.findRequiredViewAsType(source, R.id.feature2_icon, "field 'optionImage2'", ImageView.class);
    target.optionImage3 = Utils.findRequiredViewAsType(source, R.id.feature3_icon, "field 'optionImage3'", ImageView.class);
    target.optionImage4 = Utils.findRequiredViewAsType(source, R.id.feature4_icon, "field 'optionImage4'", ImageView.class);
    target.signinButton = Utils.findRequiredViewAsType(source, R.id.upgrade_singin_button, "field 'signinButton'", VBTextView.class);
    target.containerAlreadySigninView = Utils.findRequiredViewAsType(source, R.id.already_signin_container, "field 'containerAlreadySigninView'", RelativeLayout.class);
    target.imagesRecuclerView = Utils.findRequiredViewAsType(source, R.id.upgrade_details_images_recycler_view, "field 'imagesRecuclerView'", MultiSnapRecyclerView.class);
    target.images_dot_indicators = Utils.findRequiredViewAsType(source, R.id.upgrage_indicator_free_trial, "field 'images_dot_indicators'", ScrollingPagerIndicator.class);
    target.priceMontlyLabel = Utils.findRequiredViewAsType(source, R.id.upgrade_price_monthly_label, "field 'priceMontlyLabel'", TextView.class);
    target.mFeature1TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature1, "field 'mFeature1TextView'", TextView.class);
    target.mFeature2TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature2, "field 'mFeature2TextView'", TextView.class);
    target.mFeature3TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature3, "field 'mFeature3TextView'", TextView.class);
    target.mFeature4TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature4, "field 'mFeature4TextView'", TextView.class);
    target.mFeature5TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature5, "field 'mFeature5TextView'", TextView.class);
    // Fetched untyped first because the same view serves two bindings, the Button field and the
    // click handler, as the description string says.
    view = Utils.findRequiredView(source, R.id.upgrade_account_upgrade_button, "field 'mUpgradeButton' and method 'onPayButtonClick'");
    // castView checks that the view is a Button; a layout using another view class for this ID
    // throws here, before the listener is attached.
    target.mUpgradeButton = Utils.castView(view, R.id.upgrade_account_upgrade_button, "field 'mUpgradeButton'", Button.class);
    upgradeButtonView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap does not run
    // onPayButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged; the listener captures the final target
        // parameter, so the activity stays reachable from this view until unbind clears the
        // listener.
        target.onPayButtonClick(p0);
      }
    });
    target.price1 = Utils.findRequiredViewAsType(source, R.id.upgrade_price_1, "field 'price1'", VBTextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.upgrade_price_2, "field 'price2'", VBTextView.class);
    target.termsConditions = Utils.findRequiredViewAsType(source, R.id.descriptiom_membership_terms, "field 'termsConditions'", VBTextView.class);
    target.pricesContainer = Utils.findRequiredViewAsType(source, R.id.pricesContainerLayout, "field 'pricesContainer'", LinearLayout.class);
    // Bound without a type check, so any View class satisfies this lookup and the field keeps the
    // plain View type.
    target.pricesVerticalLine = Utils.findRequiredView(source, R.id.pricesDividerVertical, "field 'pricesVerticalLine'");
    target.pricaeProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingPricessProgressBar, "field 'pricaeProgressBar'", ProgressBar.class);
    target.secondPriceContainer = Utils.findRequiredViewAsType(source, R.id.upgradePrice2Container, "field 'secondPriceContainer'", RelativeLayout.class);
    target.firstPriceContainerView = Utils.findRequiredViewAsType(source, R.id.firstPriceContainer, "field 'firstPriceContainerView'", RelativeLayout.class);
    target.featureContainer1 = Utils.findRequiredViewAsType(source, R.id.upgrade_feature_container_1, "field 'featureContainer1'", RelativeLayout.class);
    target.featureContainer2 = Utils.findRequiredViewAsType(source, R.id.upgrade_feature_container_2, "field 'featureContainer2'", RelativeLayout.class);
    target.featureContainer3 = Utils.findRequiredViewAsType(source, R.id.upgrade_feature_container_3, "field 'featureContainer3'", RelativeLayout.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.upgradeMainScrollView, "field 'mainScrollView'", ScrollView.class);
    target.featureScrollView = Utils.findRequiredViewAsType(source, R.id.featureScrollView, "field 'featureScrollView'", HorizontalScrollView.class);
    target.containerBuyButton = Utils.findRequiredViewAsType(source, R.id.upgrade_account_upgrade_button_container, "field 'containerBuyButton'", RelativeLayout.class);
    target.periodLabelSubscription = Utils.findRequiredViewAsType(source, R.id.periodLabelSubscription, "field 'periodLabelSubscription'", VBTextView.class);
    target.priceLabelPeriod = Utils.findRequiredViewAsType(source, R.id.pricePeriodLabel, "field 'priceLabelPeriod'", VBTextView.class);
    target.specialPriceContainer = Utils.findRequiredViewAsType(source, R.id.containerSpecialPriceValues, "field 'specialPriceContainer'", RelativeLayout.class);
    target.mainTextLabel = Utils.findRequiredViewAsType(source, R.id.main_upgrade_text, "field 'mainTextLabel'", VBTextView.class);
    target.nUpgradeContainerView = Utils.findRequiredViewAsType(source, R.id.n_upgrade_container_view, "field 'nUpgradeContainerView'", LinearLayout.class);
    target.originalUpgradeContainerView = Utils.findRequiredViewAsType(source, R.id.original_upgrade_container_view, "field 'originalUpgradeContainerView'", LinearLayout.class);
    target.enableTrialSwitch = Utils.findRequiredViewAsType(source, R.id.trial_enableButton, "field 'enableTrialSwitch'", SwitchCompat.class);
    target.enableTrialSwitchPink = Utils.findRequiredViewAsType(source, R.id.trial_enableButtonpink, "field 'enableTrialSwitchPink'", SwitchCompat.class);
    target.nOptionImage1 = Utils.findRequiredViewAsType(source, R.id.n_feature1_icon, "field 'nOptionImage1'", ImageView.class);
    target.nOptionImage2 = Utils.findRequiredViewAsType(source, R.id.n_feature2_icon, "field 'nOptionImage2'", ImageView.class);
    target.nOptionImage3 = Utils.findRequiredViewAsType(source, R.id.n_feature3_icon, "field 'nOptionImage3'", ImageView.class);
    target.trialButtonContainerView = Utils.findRequiredViewAsType(source, R.id.enable_trial_container_view, "field 'trialButtonContainerView'", RelativeLayout.class);
    target.notSureLabel = Utils.findRequiredViewAsType(source, R.id.n_upgrade_not_sure_label, "field 'notSureLabel'", VBTextView.class);
    target.bgFirstPricehalfCornerView = Utils.findRequiredViewAsType(source, R.id.buttonbgCornerLeft, "field 'bgFirstPricehalfCornerView'", RelativeLayout.class);
  }

  /**
   * Releases the activity's references to its views and the listener's reference to the activity;
   * afterwards every bound field reads null, so the activity must not use them.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpgradeFreeTrialActivity target = this.target;
    // A second call finds target already null and throws, so callers must track whether the
    // binding has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity once unbind returns.
    this.target = null;

    // Nulls the same fields the constructor assigned; a field bound above but left out here would
    // stay referenced by the activity.
    target.headerContainerView = null;
    target.containerCloseButton = null;
    target.closeButton = null;
    target.optionImage1 = null;
    target.optionImage2 = null;
    target.optionImage3 = null;
    target.optionImage4 = null;
    target.signinButton = null;
    target.containerAlreadySigninView = null;
    target.imagesRecuclerView = null;
    target.images_dot_indicators = null;
    target.priceMontlyLabel = null;
    target.mFeature1TextView = null;
    target.mFeature2TextView = null;
    target.mFeature3TextView = null;
    target.mFeature4TextView = null;
    target.mFeature5TextView = null;
    target.mUpgradeButton = null;
    target.price1 = null;
    target.price2 = null;
    target.termsConditions = null;
    target.pricesContainer = null;
    target.pricesVerticalLine = null;
    target.pricaeProgressBar = null;
    target.secondPriceContainer = null;
    target.firstPriceContainerView = null;
    target.featureContainer1 = null;
    target.featureContainer2 = null;
    target.featureContainer3 = null;
    target.mainScrollView = null;
    target.featureScrollView = null;
    target.containerBuyButton = null;
    target.periodLabelSubscription = null;
    target.priceLabelPeriod = null;
    target.specialPriceContainer = null;
    target.mainTextLabel = null;
    target.nUpgradeContainerView = null;
    target.originalUpgradeContainerView = null;
    target.enableTrialSwitch = null;
    target.enableTrialSwitchPink = null;
    target.nOptionImage1 = null;
    target.nOptionImage2 = null;
    target.nOptionImage3 = null;
    target.trialButtonContainerView = null;
    target.notSureLabel = null;
    target.bgFirstPricehalfCornerView = null;

    // Detaching the listener drops the anonymous listener and with it the captured activity; the
    // binding's own reference to the view is then released.
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
  }
}
