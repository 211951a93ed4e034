/*
 * Holds store product and subscription identifier strings as constants. Several names share one
 * value. SUBSCRIPTION_ID_PRO_MOBILE_YEARLY_SPECIAL and SUBSCRIPTION_ID_PRO_YEARLY_WITH_TRIAL are
 * equal, and so are SUBSCRIPTION_ID_PRO_MOBILE_MONTHLY_SPECIAL and SUBSCRIPTION_ID_PRO_MONTHLY_SP,
 * so a comparison against either name matches the same purchase.
 */
package com.lornenex.viewbug.util;

public class UpgradeConfig {
    public static final String PRODUCT_ID = "com.lornenex.viewbug";
    public static final String SAMSUNG_SUBSCRIPTION_ID_PRO_MOBILE_YEARLY = "inapp_pro_mobile_s_yearly";
    public static final String SUBSCRIPTION_ID = "com.lornenex.mobileapp.premiumyear";
    public static final String SUBSCRIPTION_ID_FREE_TRIAL_TEST = "com.lornenex.mobile.premiummonthly";
    public static final String SUBSCRIPTION_ID_PREMIUM_MONTH = "com.lornenex.mobile.premiumm";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY = "com.lornenex.mobile.premiumy";
    public static final String SUBSCRIPTION_ID_PRO_MOBILE_MONTHLY_SPECIAL = "com.lornenex.mobile.promobilemonthly";
    public static final String SUBSCRIPTION_ID_PRO_MOBILE_YEARLYNO_TRIAL = "com.lornenex.mobile.promobileyearnotrial";
    public static final String SUBSCRIPTION_ID_PRO_MOBILE_YEARLY_SPECIAL = "com.lornenex.mobile.promobileyear";
    public static final String SUBSCRIPTION_ID_PRO_MONTH = "com.lornenex.mobile.prom";
    public static final String SUBSCRIPTION_ID_PRO_MONTHLY_SP = "com.lornenex.mobile.promobilemonthly";
    public static final String SUBSCRIPTION_ID_PRO_OFFER_LIMITED_YEARLY = "com.lornenex.mobile.proofferlimitedtime";
    public static final String SUBSCRIPTION_ID_PRO_PLUS_MONTHLY = "com.lornenex.mobile.proplusmonthly";
    public static final String SUBSCRIPTION_ID_PRO_PLUS_YEARLY = "com.lornenex.mobile.proplusyearly";
    public static final String SUBSCRIPTION_ID_PRO_YEARLY = "com.lornenex.mobile.proy";
    public static final String SUBSCRIPTION_ID_PRO_YEARLY_WITH_TRIAL = "com.lornenex.mobile.promobileyear";
    /**
     * Chosen once, when the class is initialized, from
     * Global.enableDisplaySpecialMonthlyPriceinsteadYearly: true gives the monthly special id and
     * false the yearly special id. Despite its name, it can hold a monthly product.
     */
    public static final String SUBSCRIPTION_ID_PRO_MOBILE_YEARLY = Global.enableDisplaySpecialMonthlyPriceinsteadYearly
            ? SUBSCRIPTION_ID_PRO_MOBILE_MONTHLY_SPECIAL : SUBSCRIPTION_ID_PRO_MOBILE_YEARLY_SPECIAL;
}
