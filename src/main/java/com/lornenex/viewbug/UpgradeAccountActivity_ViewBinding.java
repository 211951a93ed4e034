/*
 * Binds the upgrade-account screen into the activity: feature labels and containers, price labels
 * and containers, scroll views, a progress bar and the buy button. The buy button is the only view
 * wired to a handler, onPayButtonClick, which receives the tapped view. All lookups are required
 * and type-checked, so a missing id or wrong widget class throws while the binding is constructed
 * rather than when the view is first used. unbind clears every field, detaches the buy button's
 * listener, and throws if called twice.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBTextView;

public class UpgradeAccountActivity_ViewBinding implements Unbinder {
  private UpgradeAccountActivity target;

  /**
   * Kept only so unbind can remove the buy button's listener, which captures the activity and
   * would otherwise keep it reachable.
   */
  private View upgradeButtonView;

  @UiThread
  public UpgradeAccountActivity_ViewBinding(UpgradeAccountActivity target) {
    // Call this only after the content view is set, because the decor view is the search root for
    // every required lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeAccountActivity_ViewBinding(final UpgradeAccountActivity target, View source) {
    this.target = target;

    View view;
    // The five feature labels are bound as plain TextView, while later labels use VBTextView. Each
    // cast matches the declared type, so a layout element of another class fails here.
    target.mFeature1TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature1, "field 'mFeature1TextView'", TextView.class);
    target.mFeature2TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature2, "field 'mFeature2TextView'", TextView.class);
    target.mFeature3TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature3, "field 'mFeature3TextView'", TextView.class);
    target.mFeature4TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature4, "field 'mFeature4TextView'", TextView.class);
    target.mFeature5TextView = Utils.findRequiredViewAsType(source, R.id.upgrade_account_feature5, "field 'mFeature5TextView'", TextView.class);
    // This single lookup feeds both the mUpgradeButton field and the click handler, so its error
    // description names both.
    view = Utils.findRequiredView(source, R.id.upgrade_account_upgrade_button, "field 'mUpgradeButton' and method 'onPayButtonClick'");
    // The buy button is cast to Button, so the layout element must be a Button or a subclass of
    // it.
    target.mUpgradeButton = Utils.castView(view, R.id.upgrade_account_upgrade_button, "field 'mUpgradeButton'", Button.class);
    upgradeButtonView = view;
    // Debouncing collapses rapid repeated taps, so a double tap on the buy button runs
    // onPayButtonClick once instead of starting the payment flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayButtonClick(p0);
      }
    });
    target.mUpgradeSubtitle = Utils.findRequiredViewAsType(source, R.id.upgrade_to_premium_or_pro_text, "field 'mUpgradeSubtitle'", VBTextView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.upgrade_price_1, "field 'price1'", VBTextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.upgrade_price_2, "field 'price2'", VBTextView.class);
    target.termsConditions = Utils.findRequiredViewAsType(source, R.id.descriptiom_membership_terms, "field 'termsConditions'", VBTextView.class);
    target.pricesContainer = Utils.findRequiredViewAsType(source, R.id.pricesContainerLayout, "field 'pricesContainer'", LinearLayout.class);
    // The untyped lookup accepts any View, so only the divider's presence is checked.
    target.pricesVerticalLine = Utils.findRequiredView(source, R.id.pricesDividerVertical, "field 'pricesVerticalLine'");
    // Bound as a ProgressBar, so the element with this id must be one.
    target.pricaeProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingPricessProgressBar, "field 'pricaeProgressBar'", ProgressBar.class);
    target.secondPriceContainer = Utils.findRequiredViewAsType(source, R.id.upgradePrice2Container, "field 'secondPriceContainer'", RelativeLayout.class);
    target.firstPriceContainerView = Utils.findRequiredViewAsType(source, R.id.firstPriceContainer, "field 'firstPriceContainerView'", RelativeLayout.class);
    target.featureContainer1 = Utils.findRequiredViewAsType(source, R.id.upgrade_feature_container_1, "field 'featureContainer1'", RelativeLayout.class);
    target.featureContainer2 = Utils.findRequiredViewAsType(source, R.id.upgrade_feature_container_2, "field 'featureContainer2'", RelativeLayout.class);
    target.featureContainer3 = Utils.findRequiredViewAsType(source, R.id.upgrade_feature_container_3, "field 'featureContainer3'", RelativeLayout.class);
    // Two scroll containers are bound, a vertical ScrollView and a HorizontalScrollView, and each
    // cast must match its own orientation class.
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.upgradeMainScrollView, "field 'mainScrollView'", ScrollView.class);
    target.featureScrollView = Utils.findRequiredViewAsType(source, R.id.featureScrollView, "field 'featureScrollView'", HorizontalScrollView.class);
    target.containerBuyButton = Utils.findRequiredViewAsType(source, R.id.upgrade_account_upgrade_button_container, "field 'containerBuyButton'", RelativeLayout.class);
    target.periodLabelSubscription = Utils.findRequiredViewAsType(source, R.id.periodLabelSubscription, "field 'periodLabelSubscription'", VBTextView.class);
    target.priceLabelPeriod = Utils.findRequiredViewAsType(source, R.id.pricePeriodLabel, "field 'priceLabelPeriod'", VBTextView.class);
    target.specialPriceContainer = Utils.findRequiredViewAsType(source, R.id.containerSpecialPriceValues, "field 'specialPriceContainer'", RelativeLayout.class);
    target.headerContainerView = Utils.findRequiredViewAsType(source, R.id.upgrade_header, "field 'headerContainerView'", RelativeLayout.class);
    target.scrollContainerViewMain = Utils.findRequiredViewAsType(source, R.id.scrollContainerVIew, "field 'scrollContainerViewMain'", RelativeLayout.class);
    target.downIndicatorView = Utils.findRequiredViewAsType(source, R.id.arrow_down_img, "field 'downIndicatorView'", ImageView.class);
    // Despite the field name, the element with this id is bound as a RelativeLayout, so the cast
    // requires that class.
    target.fullEperiencieContainerView = Utils.findRequiredViewAsType(source, R.id.full_experience_textView, "field 'fullEperiencieContainerView'", RelativeLayout.class);
    target.bgFirstPricehalfCornerView = Utils.findRequiredViewAsType(source, R.id.buttonbgCornerLeft, "field 'bgFirstPricehalfCornerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeAccountActivity target = this.target;
    // unbind clears target right after this check, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled below, and the count must stay in step with the
    // constructor when a binding is added or removed.
    target.mFeature1TextView = null;
    target.mFeature2TextView = null;
    target.mFeature3TextView = null;
    target.mFeature4TextView = null;
    target.mFeature5TextView = null;
    target.mUpgradeButton = null;
    target.mUpgradeSubtitle = null;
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
    target.headerContainerView = null;
    target.scrollContainerViewMain = null;
    target.downIndicatorView = null;
    target.fullEperiencieContainerView = null;
    target.bgFirstPricehalfCornerView = null;

    // Detaching the listener removes the last reference from the view back to the activity.
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
  }
}
