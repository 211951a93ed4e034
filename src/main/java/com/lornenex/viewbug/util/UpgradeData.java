/*
 * Translates store product identifier strings into the numeric codes and role numbers the app
 * works with. Each lookup method compares PurchaseInfo.getProduct() or a plain id against the
 * static identifier fields and UpgradeConfig constants in a fixed if/else order. It returns the
 * code of the first matching group, or 0 when nothing matches. The static initializer sets
 * kPayProductIDIdentifierProSpecialMobileYearly from the same Global flag UpgradeConfig uses, so
 * both classes agree on that id. The methods taking store value objects return fixed Pro codes
 * whatever purchase is passed.
 */
package com.lornenex.viewbug.util;

import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

import java.util.ArrayList;

public class UpgradeData {

    /**
     * kPayProductIDCodePremium and kPayProductIDCodePro are the only non-zero results of
     * getProductCodeForTransaction.
     */
    public static int kPayProductIDCodePremium = 30;
    public static int kPayProductIDCodePro = 52;
    public static int kPayProductIDForPremiumBiAnnual = 69;
    public static int kPayProductIDForPremiumMonthly = 268;
    public static int kPayProductIDForPremiumYearly = 68;
    public static int kPayProductIDForProBiAnnual = 134;
    public static int kPayProductIDForProMonthly = 269;
    public static int kPayProductIDForProYearly = 133;
    /**
     * These identifier fields are public and not final, so reassigning one changes what every
     * lookup method in this class matches.
     */
    public static String kPayProductIDIdentifierPremiumMonth = "com.lornenex.mobile.premiumm";
    public static String kPayProductIDIdentifierPremiumYearly = "com.lornenex.mobile.premiumy";
    public static String kPayProductIDIdentifierProMonth = "com.lornenex.mobile.prom";
    public static String kPayProductIDIdentifierProMonthSpecial = "com.lornenex.mobile.promobilemonthly";
    /**
     * Assigned in the static initializer, which runs before any code can read it through the
     * class.
     */
    public static String kPayProductIDIdentifierProSpecialMobileYearly;
    public static final String kPayProductIDIdentifierProSpecialMobileYearlyNoTrial = "com.lornenex.mobile.promobileyearnotrial";
    public static String kPayProductIDIdentifierProYearly = "com.lornenex.mobile.proy";
    public static String kPayProductIDIdentifierProYearlySpecial = "com.lornenex.mobile.promobileyear";
    /**
     * No lookup method here compares against this id, so all three of them return 0 for it.
     */
    public static String kPayProductIDIdentifierPremiumFreeTrialTest= "com.lornenex.mobileapp.premiummwfree";

    public static String purchaseItunesPaymentSource = "iOSiTunesPayment";
    public static String purchaseSource = "AndroidBillingPayment";

    public static String kPayLogProductIDPremiumMonthly = "Premium_Monthly";
    public static String kPayLogProductIDPremiumYearly = "Premium_Yearly";
    public static String kPayLogProductIDProMonthly = "Pro_Monthly";
    public static String kPayLogProductIDProYearly = "Pro_Yearly";
    public static String kPayLogProductIDNoFounded = "other";

    public static double kPayProductDefaultPricePremiumMonth = 4.99;
    public static double kPayProductDefaultPricePremiumYearly = 48.99;
    public static double kPayProductDefaultPriceProMonth = 8.99;
    public static double kPayProductDefaultPriceProYearly = 98.99;

    public static String kStoreReceipt = "receipt";
    public static String kStoreProductId = "product_id";
    public static String kStoreProductDetId = "prod_det_id";
    public static String kStoreProductPrice = "prod_price";
    public static String kStoreSource = "source";
    public static String kStoreProductPriceReal = "price_real";
    public static String kStoreProductPriceRealCurrencyCode = "price_real_currency_code";
    public static String kStoreProductTrialParameter = "is_trial";
    public static String kStorePurchaseID = "purchase_id";

    static {
        // Same flag and same choice as UpgradeConfig.SUBSCRIPTION_ID_PRO_MOBILE_YEARLY: true
        // selects the monthly special id, false the yearly special id.
        if (Global.enableDisplaySpecialMonthlyPriceinsteadYearly) {
            kPayProductIDIdentifierProSpecialMobileYearly = kPayProductIDIdentifierProMonthSpecial;
        } else {
            kPayProductIDIdentifierProSpecialMobileYearly = kPayProductIDIdentifierProYearlySpecial;
        }
    }

    /**
     * Returns the first matching group: premium monthly 268, premium yearly 68, any pro or
     * pro-plus monthly 269, any pro yearly variant 133, else 0. Example:
     * "com.lornenex.mobile.promobilemonthly" hits the third branch and returns 269. That holds
     * even when the flag makes kPayProductIDIdentifierProSpecialMobileYearly equal that id,
     * because the monthly branch is tested first.
     */
    public static int getCodeProd_det_id(PurchaseInfo purchaseInfo) {
        if (purchaseInfo.getProduct().equals(kPayProductIDIdentifierPremiumMonth)) {
            return kPayProductIDForPremiumMonthly;
        }
        else if (purchaseInfo.getProduct().equals(kPayProductIDIdentifierPremiumYearly)) {
            return kPayProductIDForPremiumYearly;
        }
        else if (purchaseInfo.getProduct().equals(kPayProductIDIdentifierProMonth) || purchaseInfo.getProduct().equals(kPayProductIDIdentifierProMonthSpecial) || purchaseInfo.getProduct().equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_PLUS_MONTHLY)) {
            return kPayProductIDForProMonthly;
        }
        else if (purchaseInfo.getProduct().equals(kPayProductIDIdentifierProYearly) || purchaseInfo.getProduct().equals(kPayProductIDIdentifierProSpecialMobileYearly)
                || purchaseInfo.getProduct().equals(kPayProductIDIdentifierProSpecialMobileYearlyNoTrial) || purchaseInfo.getProduct().equals(kPayProductIDIdentifierProYearlySpecial)
                || purchaseInfo.getProduct().equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_PLUS_YEARLY) || purchaseInfo.getProduct().equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_OFFER_LIMITED_YEARLY)) {
            return kPayProductIDForProYearly;
        }

        return 0;
    }

    /**
     * Returns kPayProductIDForProYearly, 133, for every PurchaseVo passed in; the consume variant
     * below does the same for owned products.
     */
    public static int getCodeProd_det_idForSamsung(PurchaseVo purchaseVo) {
        return kPayProductIDForProYearly;
    }

    public static int getCodeProd_det_idForSamsungConsume(OwnedProductVo ownedProductVo) {
        return kPayProductIDForProYearly;
    }

    /**
     * Either premium id gives 30; any pro, pro-plus, special or limited-offer id gives 52; others
     * give 0. The id is logged before any comparison, so a null PurchaseInfo fails at the log
     * call.
     */
    public static int getProductCodeForTransaction(PurchaseInfo purchaseInfo) {
        LogUtils.showConsoleMessage("Transaction for product id: " + purchaseInfo.getProduct());

        if (purchaseInfo.getProduct().equals(kPayProductIDIdentifierPremiumMonth) || purchaseInfo.getProduct().equals(kPayProductIDIdentifierPremiumYearly)) {
            return kPayProductIDCodePremium;
        }
        else if(purchaseInfo.getProduct().equals(kPayProductIDIdentifierProMonth) || purchaseInfo.getProduct().equals(kPayProductIDIdentifierProYearly)
                || purchaseInfo.getProduct().equals(kPayProductIDIdentifierProSpecialMobileYearly) || purchaseInfo.getProduct().equals(kPayProductIDIdentifierProSpecialMobileYearlyNoTrial)
                || purchaseInfo.getProduct().equals(kPayProductIDIdentifierProMonthSpecial) || purchaseInfo.getProduct().equals(kPayProductIDIdentifierProYearlySpecial)
                || purchaseInfo.getProduct().equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_PLUS_MONTHLY) || purchaseInfo.getProduct().equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_PLUS_YEARLY) || purchaseInfo.getProduct().equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_OFFER_LIMITED_YEARLY)) {
            return kPayProductIDCodePro;
        }
        return 0;
    }

    public static int getProductCodeForTransactionSamsung(PurchaseVo purchaseVo) {
        return kPayProductIDCodePro;
    }

    public static int getProductCodeForTransactionSamsungConsume(OwnedProductVo ownedProductVo) {
        return kPayProductIDCodePro;
    }

    /**
     * Linear scan returning the first ProductInfo whose getProduct() equals productId. An empty
     * list or no match gives null, so callers must check the result.
     */
    public static ProductInfo getProductSku(String productId, ArrayList<ProductInfo> productInfo) {
        for (ProductInfo product : productInfo) {
            if (product.getProduct().equals(productId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Premium ids give 2, pro ids give 3, anything else 0.
     * SUBSCRIPTION_ID_PRO_OFFER_LIMITED_YEARLY is not in this pro list, so it yields 0 here while
     * getCodeProd_det_id gives it 133. productID must not be null, since equals is called on it.
     */
    public static int getUpgradeRoleWithProductID(String productID) {
        if (productID.equals(kPayProductIDIdentifierPremiumMonth) || productID.equals(kPayProductIDIdentifierPremiumYearly)) {
            return 2;
        }
        else if ((productID.equals(kPayProductIDIdentifierProMonth) || productID.equals(kPayProductIDIdentifierProYearly)) || (productID.equals(kPayProductIDIdentifierProSpecialMobileYearly) || productID.equals(kPayProductIDIdentifierProSpecialMobileYearlyNoTrial) || productID.equals(kPayProductIDIdentifierProYearlySpecial) || productID.equals(kPayProductIDIdentifierProMonthSpecial) || productID.equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_PLUS_YEARLY) || productID.equals(UpgradeConfig.SUBSCRIPTION_ID_PRO_PLUS_MONTHLY))) {
            return 3;
        }
        return 0;
    }
}
