/*
 * Upgrade screen variant with two plan buttons, yearly and monthly, each with a check mark, and a
 * label giving what the yearly plan saves. setupScreen fills the labels from the default prices in
 * UpgradeData and selects the yearly plan; the two click handlers named in the layout call
 * selectPlan, which moves the check mark and the selected state. The purchase goes through
 * UpgradeAccountActivity's onPayButtonClick with the selectedProductId set here.
 */
package com.lornenex.viewbug;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornenex.viewbug.util.UpgradeConfig;
import com.lornenex.viewbug.util.UpgradeData;
import com.lornenex.viewbug.widget.VBTextView;

/**
 * Upgrade screen in the Fyltro style: a yearly and a monthly Pro plan to tick, with the saving of
 * the yearly plan, bought through the same store flow as UpgradeAccountActivity.
 */
public class UpgradeFyltroStyleActivity extends UpgradeAccountActivity {

    public VBTextView discountLabelView, buttonTextYearlyLabel, buttonTextYearlyDescriptionLabel, buttonTextMonthlyLabel;
    public RelativeLayout buttonYearlyContainerView, buttonMonthlyContainerView;
    public ImageView checkMarkYearly, checkMarkMonthly;

    @Override
    public void bindViews() {
        new UpgradeFyltroStyleActivity_ViewBinding(this);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_upgrade_fyltro_style;
    }

    @Override
    public void setupScreen() {
        double yearly = UpgradeData.kPayProductDefaultPriceProYearly, monthly = UpgradeData.kPayProductDefaultPriceProMonth;
        buttonTextYearlyLabel.setText(getString(R.string.upl_upgrade_yearly_plan, formatPrice(yearly)));
        buttonTextYearlyDescriptionLabel.setText(getString(R.string.upl_upgrade_per_month, formatPrice(yearly / 12)));
        buttonTextMonthlyLabel.setText(getString(R.string.upl_upgrade_monthly_plan, formatPrice(monthly)));
        // Percentage saved by paying yearly rather than twelve monthly payments: with 59.99 a year
        // and 9.99 a month, 1 - 59.99 / 119.88 ≈ 0.4996, so 50 is shown.
        discountLabelView.setText(getString(R.string.upl_upgrade_save, Math.round(100 * (1 - yearly / (monthly * 12)))));
        selectPlan(UpgradeConfig.SUBSCRIPTION_ID_PRO_MOBILE_YEARLY);
    }

    @Override
    public void selectPlan(String productId) {
        selectedProductId = productId;
        // Any id other than the mobile yearly one counts as monthly, so exactly one of the two
        // check marks is visible.
        boolean isYearly = productId.equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_MOBILE_YEARLY);
        // INVISIBLE rather than GONE keeps each button's layout the same whether its mark shows or
        // not.
        checkMarkYearly.setVisibility(isYearly ? View.VISIBLE : View.INVISIBLE);
        checkMarkMonthly.setVisibility(isYearly ? View.INVISIBLE : View.VISIBLE);
        buttonYearlyContainerView.setSelected(isYearly);
        buttonMonthlyContainerView.setSelected(!isYearly);
    }

    /**
     * Click handler of the yearly button, named in the layout; the monthly handler below picks the
     * special monthly id.
     */
    public void onPaymentYealyPresend(View view) {
        selectPlan(UpgradeConfig.SUBSCRIPTION_ID_PRO_MOBILE_YEARLY);
    }

    public void onPaymentMonthlyPresend(View view) {
        selectPlan(UpgradeConfig.SUBSCRIPTION_ID_PRO_MOBILE_MONTHLY_SPECIAL);
    }
}
