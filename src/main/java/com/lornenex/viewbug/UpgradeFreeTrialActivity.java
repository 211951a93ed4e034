/*
 * Upgrade screen variant that adds a carousel of editor slides, a sign-in link for logged-out
 * users and a free-trial switch on the yearly plan. setupScreen replaces the parent's: it builds
 * the slides, fills the prices, turns the switch on and routes the switch and both price
 * containers to selectPlan. The yearly container's product id is worked out on each click by
 * yearlyPlan from the switch state, so turning the switch also selects the yearly plan. Buying,
 * errors and the result are handled by UpgradeAccountActivity; productPurchased adds the trial
 * dates when the trial plan was bought.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lornenex.viewbug.adapters.HorizontalUpgradeNewDesignAdapter;
import com.lornenex.viewbug.model.ImageUpgradeItem;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.UpgradeConfig;
import com.lornenex.viewbug.util.UpgradeData;
import com.lornenex.viewbug.widget.VBTextView;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import games.moisoni.google_iab.models.PurchaseInfo;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Upgrade screen for new free users: the editor slides, the Pro yearly plan with the free trial
 * switched on (the plan without trial when switched off) or the Pro monthly plan, bought through
 * the same store flow as UpgradeAccountActivity.
 */
public class UpgradeFreeTrialActivity extends UpgradeAccountActivity {

    public RelativeLayout containerCloseButton, containerAlreadySigninView, trialButtonContainerView;
    public ImageView closeButton, optionImage1, optionImage2, optionImage3, optionImage4, nOptionImage1, nOptionImage2, nOptionImage3;
    public VBTextView signinButton, mainTextLabel, notSureLabel;
    public MultiSnapRecyclerView imagesRecuclerView;
    public ScrollingPagerIndicator images_dot_indicators;
    public android.widget.TextView priceMontlyLabel;
    public LinearLayout nUpgradeContainerView, originalUpgradeContainerView;
    public SwitchCompat enableTrialSwitch, enableTrialSwitchPink;

    /** Days of the special mobile yearly plan's free trial (the server's "3days" upgrade screen). */
    public static final int TRIAL_DAYS = 3;

    @Override
    public void bindViews() {
        new UpgradeFreeTrialActivity_ViewBinding(this);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_upgrade_free_trial;
    }

    @Override
    public void setupScreen() {
        ArrayList<ImageUpgradeItem> slides = new ArrayList<>();
        // One slide per section id from IMAGE_SIMPLE_EDITOR_0 to IMAGE_SIMPLE_EDITOR_2 inclusive;
        // the slides differ only in sectionID.
        for (int i = ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_0; i <= ImageUpgradeItem.IMAGE_SIMPLE_EDITOR_2; i++) {
            ImageUpgradeItem item = new ImageUpgradeItem();
            item.sectionID = i;
            slides.add(item);
        }
        // Horizontal and not reversed, so the dot indicator attached below follows the slides from
        // left to right.
        imagesRecuclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesRecuclerView.setAdapter(new HorizontalUpgradeNewDesignAdapter(this, null, slides));
        images_dot_indicators.attachToRecyclerView(imagesRecuclerView);
        closeButton.setOnClickListener(v -> finish());
        // Hidden once a user is logged in; for a logged-out user the link opens the sign-in screen
        // through requestLogin.
        containerAlreadySigninView.setVisibility(BaseModel.userIsLogged() ? View.GONE : View.VISIBLE);
        signinButton.setOnClickListener(v -> requestLogin());
        price1.setText(formatPrice(UpgradeData.kPayProductDefaultPriceProYearly));
        price2.setText(formatPrice(UpgradeData.kPayProductDefaultPriceProMonth));
        // The yearly price spread over twelve months and rounded by formatPrice: a yearly price of
        // 59.99 gives 4.999..., shown as "$5.00".
        priceMontlyLabel.setText(getString(R.string.upl_upgrade_per_month, formatPrice(UpgradeData.kPayProductDefaultPriceProYearly / 12)));
        // Checked before the listener is attached, so this first change does not call selectPlan;
        // the call at the end of setupScreen selects the plan once.
        enableTrialSwitch.setChecked(true);
        enableTrialSwitch.setOnCheckedChangeListener((button, checked) -> selectPlan(yearlyPlan()));
        firstPriceContainerView.setOnClickListener(v -> selectPlan(yearlyPlan()));
        // The monthly container uses the special mobile monthly id, not the parent's monthly id,
        // because this class's selectPlan tells the plans apart by that id.
        secondPriceContainer.setOnClickListener(v -> selectPlan(UpgradeConfig.SUBSCRIPTION_ID_PRO_MOBILE_MONTHLY_SPECIAL));
        selectPlan(yearlyPlan());
    }

    public String yearlyPlan() {
        // The switch decides which yearly product is bought: on gives the plan with the free
        // trial, off the yearly plan without it.
        return enableTrialSwitch.isChecked() ? UpgradeConfig.SUBSCRIPTION_ID_PRO_YEARLY_WITH_TRIAL : UpgradeConfig.SUBSCRIPTION_ID_PRO_MOBILE_YEARLYNO_TRIAL;
    }

    /** A bought trial is saved for AppSingleton.checkTrialUpgradeValidation, which asks the server once it has ended. */
    @Override
    public void productPurchased(ArrayList<PurchaseInfo> purchases) {
        // The parent only logs the purchase; the trial dates are stored after it.
        super.productPurchased(purchases);
        for (PurchaseInfo purchase : purchases) {
            // Only the trial product stores dates; any other product bought here adds nothing.
            if (purchase.getProduct().equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_YEARLY_WITH_TRIAL)) {
                Date today = new Date();
                AppConfiguration.saveTrialProValidation(this);
                // Start and end both come from the same today value, so they are exactly
                // TRIAL_DAYS apart: bought at noon on one day, the trial expires at noon three
                // days later (3 × 86,400,000 ms).
                AppConfiguration.saveUpgradingTrialProDate(this, today);
                AppConfiguration.saveExpirationTrialProDate(this, new Date(today.getTime() + TimeUnit.DAYS.toMillis(TRIAL_DAYS)));
            }
        }
    }

    @Override
    public void selectPlan(String productId) {
        selectedProductId = productId;
        // Both yearly ids count as yearly; only the special monthly id counts as monthly.
        boolean yearly = !productId.equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_MOBILE_MONTHLY_SPECIAL);
        bgFirstPricehalfCornerView.setBackgroundResource(yearly ? R.color.color_vb_blue_text_buttons : android.R.color.transparent);
        secondPriceContainer.setBackgroundResource(yearly ? android.R.color.transparent : R.color.color_vb_blue_text_buttons);
        // The trial switch shows only while a yearly plan is selected.
        trialButtonContainerView.setVisibility(yearly ? View.VISIBLE : View.GONE);
        // The start-trial text only for a yearly plan with the switch on; the yearly plan without
        // trial and the monthly plan show the plain upgrade text.
        mUpgradeButton.setText(yearly && enableTrialSwitch.isChecked() ? R.string.upl_upgrade_start_trial : R.string.upl_upgrade_button);
    }
}
