/*
 * Shows the membership plans and starts a store subscription for the one the user picks. onCreate
 * reads the opener's section and contest extras, lets setupScreen fill the default prices and wire
 * the plan containers, then connects a BillingConnector with this activity as its listener.
 * selectPlan keeps the chosen product id in selectedProductId, which onPayButtonClick hands to
 * subscribe after showing the progress overlay and disabling the button. The store answers through
 * the three listener callbacks: fetched products are kept, a non-empty list of purchases goes to
 * productPurchased, is posted as a sticky event and closes the screen with RESULT_OK, and an error
 * restores the button and shows the alert. The subclasses replace the layout, the bindings,
 * setupScreen and selectPlan but keep this purchase path.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.UpgradeData;
import com.lornenex.viewbug.widget.VBTextView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.listeners.BillingEventListener;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

/**
 * Membership screen: the Pro yearly and Pro monthly plans with their prices, bought through
 * Google Play billing. The role is granted by the server only; a store error is shown and the
 * account stays as it is. RESULT_OK only when the store reports an owned subscription.
 */
public class UpgradeAccountActivity extends ViewBugActivity implements BillingEventListener {

    public static int REQUEST_CODE_UPGRADE_FROM_DETAIL_CONTEST = 610;

    /** Posted (sticky) when the store reports a purchase, so the main tabs refresh. */
    public static class MessageEvent {
        /**
         * Product id of the first purchase in the list the store reported, read with
         * PurchaseInfo.getProduct.
         */
        public final String productId;

        public MessageEvent(String productId) {
            this.productId = productId;
        }
    }

    public TextView mFeature1TextView, mFeature2TextView, mFeature3TextView, mFeature4TextView, mFeature5TextView;
    public Button mUpgradeButton;
    public VBTextView mUpgradeSubtitle, price1, price2, termsConditions, periodLabelSubscription, priceLabelPeriod;
    public LinearLayout pricesContainer;
    public View pricesVerticalLine;
    public ProgressBar pricaeProgressBar;
    public RelativeLayout secondPriceContainer, firstPriceContainerView, featureContainer1, featureContainer2, featureContainer3;
    public ScrollView mainScrollView;
    public HorizontalScrollView featureScrollView;
    public RelativeLayout containerBuyButton, specialPriceContainer, headerContainerView, scrollContainerViewMain;
    public ImageView downIndicatorView;
    public RelativeLayout fullEperiencieContainerView, bgFirstPricehalfCornerView;

    public BillingConnector billingConnector;
    public ArrayList<ProductInfo> storeProducts = new ArrayList<>();
    public int fromSection;
    public Serializable selectedContest;
    /**
     * Starts on the yearly plan; setupScreen selects it again, and the subclasses set their own
     * default through their selectPlan.
     */
    public String selectedProductId = UpgradeData.kPayProductIDIdentifierProYearly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bindViews looks its views up and before setupScreen uses
        // them.
        setContentView(layoutId());
        bindViews();
        // 0 when the opener passes no section.
        fromSection = getIntent().getIntExtra("upgrade_activity_from_secvtions", 0);
        // Null when no contest was passed; setupScreen then leaves the layout's own subtitle.
        selectedContest = getIntent().getSerializableExtra("upgrade_activity_contest_selected");
        View close = findViewById(R.id.upgrade_close_button);
        // The close button is looked up by id and skipped when the layout has no view with that
        // id.
        if (close != null) close.setOnClickListener(v -> finish());
        setupScreen();
        // Connected after setupScreen, so any billing callback finds the views bound and a plan
        // already selected.
        billingConnector = new BillingConnector(this, null).setBillingEventListener(this).connect();
    }

    public void bindViews() {
        new UpgradeAccountActivity_ViewBinding(this);
    }

    public int layoutId() {
        return R.layout.activity_upgrade_account;
    }

    public void setupScreen() {
        if (selectedContest != null) {
            // The name comes from contestName, an empty string when the extra is neither a Contest
            // nor a VBExplore.
            mUpgradeSubtitle.setText(getString(R.string.upl_upgrade_for_contest, contestName()));
        }
        // Labels show the default prices from UpgradeData, formatted by formatPrice.
        price1.setText(formatPrice(UpgradeData.kPayProductDefaultPriceProYearly));
        price2.setText(formatPrice(UpgradeData.kPayProductDefaultPriceProMonth));
        firstPriceContainerView.setOnClickListener(v -> selectPlan(UpgradeData.kPayProductIDIdentifierProYearly));
        secondPriceContainer.setOnClickListener(v -> selectPlan(UpgradeData.kPayProductIDIdentifierProMonth));
        selectPlan(selectedProductId);
    }

    public String contestName() {
        return selectedContest instanceof Contest ? ((Contest) selectedContest).getName()
                : selectedContest instanceof VBExplore ? ((VBExplore) selectedContest).getName() : "";
    }

    /**
     * Always a dollar sign and two decimals with US separators, whatever the device locale: 59.99
     * gives "$59.99" and 4.5 gives "$4.50".
     */
    public String formatPrice(double price) {
        return String.format(Locale.US, "$%.2f", price);
    }

    public void selectPlan(String productId) {
        selectedProductId = productId;
        // Any id other than the yearly one highlights the monthly container instead.
        boolean yearly = productId.equals(UpgradeData.kPayProductIDIdentifierProYearly);
        firstPriceContainerView.setSelected(yearly);
        bgFirstPricehalfCornerView.setBackgroundResource(yearly ? R.color.color_vb_blue_text_buttons : android.R.color.transparent);
        secondPriceContainer.setBackgroundResource(yearly ? android.R.color.transparent : R.color.color_vb_blue_text_buttons);
    }

    /**
     * Click handler of the pay button. The button stays disabled and the overlay shown until the
     * store reports an error, which re-enables both, or a purchase, which closes the screen.
     */
    public void onPayButtonClick(View view) {
        LogUtils.showConsoleMessage("Subscribe to: " + selectedProductId);
        updateProgressHUB(true);
        mUpgradeButton.setEnabled(false);
        billingConnector.subscribe(this, selectedProductId);
    }

    @Override
    public void onProductsFetched(List<ProductInfo> products) {
        // A new list, so storeProducts does not share the list object the store passed in.
        storeProducts = new ArrayList<>(products);
        if (pricaeProgressBar != null) pricaeProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPurchasedProductsFetched(List<PurchaseInfo> purchases) {
        // An empty list means nothing is owned: the screen stays open, nothing is posted and no
        // result is set.
        if (purchases.isEmpty()) return;
        productPurchased(new ArrayList<>(purchases));
        // Sticky, so a subscriber that registers after this screen has closed still receives it;
        // only the first purchase's product id is sent.
        EventBus.getDefault().postSticky(new MessageEvent(purchases.get(0).getProduct()));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBillingError(BillingConnector connector, ErrorType errorType) {
        // Hides the overlay and re-enables the button so the user can try again; the alert itself
        // comes from productPurhcasedError.
        updateProgressHUB(false);
        if (mUpgradeButton != null) mUpgradeButton.setEnabled(true);
        productPurhcasedError(errorType);
    }
}
