/*
 * Keeps the logged-in user's session as static state shared process-wide: auth token, identity,
 * role, avatar, creation dates, payment source and coin balance. Several getters turn null into ""
 * or 0, and some accessors are overridden by Global test flags (debug_user,
 * testNewUserFreeUpgrade, testprofileAccount, the iTunes test section). Login is marked by
 * setAuthorizationToken and logout by removeToken or removeAllBasicData, each also sending a
 * OneSignal "logged" tag. No instance state is declared here; all fields are static and shared by
 * every caller.
 */
package com.lornenex.viewbug.model;

import androidx.databinding.BaseObservable;

import com.facebook.AccessToken;
import com.onesignal.OneSignal;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.UpgradeData;
import com.lornenex.viewbug.util.Utils;

import java.util.Date;
import java.util.Objects;

/**
 * Base model: Store parameters generally
 */
public class BaseModel extends BaseObservable {

    /**
     * 0 counts as free in isFreeUserType; 2 and 3 are the values tested by isPremiumUserType and
     * isProUserType.
     */
    static public Integer mRole = 0;
    /**
     * null means logged out for userIsLogged unless Global.debug_user is set.
     */
    static public String mAuthorizationToken;
    static public String mAvatar;
    static public String mFirstName;
    static public  String mUserName;
    static public int mUserID = 0;
    static public Date mCreatedDate;
    static public Date mCreatedDateOriginal;
    static public String avatar_circle;
    static public String avatar_circle_url;
    static public boolean isAutorenewAccount = false;
    static public boolean isProPlusAccount = false;
    static public String lastPayment;
    static public boolean isNewUserFromApp = false;
    static public int rewards_coins = 0;
    static public String userValue;

    /**
     * In debug-user mode the debug token wins over whatever was stored.
     */
    public static String getAuthorizationToken() {

        if (Global.debug_user) {
            return Global.userDebugToken;
        }

        return mAuthorizationToken;
    }

    public static String getAvatar_circle() {
        return avatar_circle;
    }

    public static String getAvatar_circle_url() {
        return avatar_circle_url;
    }

    /**
     * Prefers the first name unless it is null, empty or the literal text "null"; e.g. mFirstName
     * "null" and mUserName "u1" return "u1". The result is still null if mUserName is unset.
     */
    public static String getDisplayFriendlyUsername() {

        if (Global.debug_user) {
            return Global.userDebugName;
        } else {
            if (mFirstName != null) {
                if (mFirstName.isEmpty() || (mFirstName.length() == 0) || mFirstName.equals("null"))
                    return mUserName;
                else
                    return mFirstName;
            } else
                return mUserName;
        }
    }

    /**
     * @return the userName
     */
    public static String getGeneralUserName() {
        return (mUserName != null) ? mUserName : "";
    }

    public static String getLastPayment() {
        return lastPayment != null ?  lastPayment : "";
    }

    public static int getRewards_coins() {
        return rewards_coins;
    }

    /**
     * Returns 0 for a null role, matching isFreeUserType which treats null as free.
     */
    public static Integer getRole() {
        return (mRole != null) ? mRole : 0;
    }

    public static Date getUserCreatedDate() {
        return mCreatedDate;
    }

    public static String getmAvatar() {
        return (mAvatar != null) ? mAvatar : "";
    }

    public static Date getmCreatedDateOriginal() {
        return mCreatedDateOriginal;
    }

    public static String getmFirstName() {
        return (mFirstName != null) ? mFirstName : "";
    }

    public static int getmUserID() {
        return mUserID;
    }

    /**
     * Exact string match against the purchase source constant; a null or empty lastPayment gives
     * false.
     */
    public static boolean isAndroidBillingPayment() {
        return (lastPayment != null) ? lastPayment.equals(UpgradeData.purchaseSource) : false;
    }

    public static boolean isFreeUserType() {
        return (mRole == null) || (mRole == 0);
    }

    public static boolean isIsAutorenewAccount() {
        return isAutorenewAccount;
    }

    public static boolean isIsNewUserFromApp() {
        if (Global.testNewUserFreeUpgrade)
            return true;
        else
            return isNewUserFromApp;
    }

    public static boolean isItunesPayment() {
        return (lastPayment != null) ? lastPayment.equals(UpgradeData.purchaseItunesPaymentSource) : false;
    }

    /**
     * True only when the role is null or 0 and the new-user flag (itself forced true by the test
     * flag) is set.
     */
    public static boolean isNewUserAndFree() {

        // Testing flag forces the new user free upgrade
        if (Global.testNewUserFreeUpgrade)
            return true;

        LogUtils.showConsoleMessage("mRole : " + mRole + ">> isIsNewUserFromApp: " + isIsNewUserFromApp());

        if (isFreeUserType() && isIsNewUserFromApp()) return true; else return false;

    }

    /**
     * 2 and 3 are the only values these two accept; a null role gives false for both.
     */
    public static boolean isPremiumUserType() { return (mRole != null) && (mRole == 2);  }
    public static boolean isProUserType() { return (mRole != null) && (mRole == 3);  }

    /**
     * Stores the balance minus the price, e.g. 120 coins and price 50 store 70.
     */
    public static void productBuyedWithCoins(int price) {
        int current_coins = BaseModel.getRewards_coins();
        LogUtils.showConsoleMessage("current_coins : " + current_coins);
        BaseModel.setRewards_coins(current_coins - price);
    }

    /**
     * Resets name, first name, ID, role and token; avatar, dates, coins and payment fields keep
     * their values. setRole(0) is itself overridden when Global.testprofileAccount is set.
     */
    public static void removeAllBasicData() {
        setmFirstName("");
        setGeneralUserName("");
        setmUserID(0);
        setRole(0);
        removeToken();
        setIsNewUserFromApp(false);

    }

    /**
     * Clears only the stored token; the Facebook session is checked just to log a message and is
     * left as it is.
     */
    public static void removeToken() {

        mAuthorizationToken = null;

        // Logout of facebook also?
        AccessToken accessTokenFB = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessTokenFB != null && !accessTokenFB.isExpired();
        if (isLoggedIn) {
            LogUtils.showConsoleMessage("Logout for facebook too");
        }

        // Mark the user as logged out on OneSignal
        OneSignal.sendTag("logged", "0");

    }

    /**
     * In debug-user mode the argument is ignored. The OneSignal "logged" tag is sent as "1"
     * whatever the token value, including null.
     */
    public static void setAuthorizationToken(String authorizationToken) {
        if (Global.debug_user) {
            mAuthorizationToken = Global.userDebugToken;
        } else {
            mAuthorizationToken = authorizationToken;
        }


        // Mark the user as logged in on OneSignal
        OneSignal.sendTag("logged", "1");
    }

    public static void setAvatar_circle(String avatar_circle) {
        BaseModel.avatar_circle = avatar_circle;
    }

    public static void setAvatar_circle_url(String avatar_circle_url) {
        BaseModel.avatar_circle_url = avatar_circle_url;
    }

    /**
     * @param generalUserName the userName to set
     */
    public static void setGeneralUserName(String generalUserName) {
        mUserName = generalUserName;
    }

    public static void setIsAutorenewAccount(boolean isAutorenew) {
        isAutorenewAccount = isAutorenew;
    }

    public static void setIsNewUserFromApp(boolean isNewUserFromApp) {
        BaseModel.isNewUserFromApp = isNewUserFromApp;
    }

    /**
     * Never stores null: null becomes "". When the iTunes test section is on, the iTunes source
     * replaces any argument.
     */
    public static void setLastPayment(String paymentType) {

        if (paymentType == null)
            lastPayment = "";
        else
            lastPayment = paymentType;

        if (Global.getTestItunesMembershipSection())
            lastPayment = UpgradeData.purchaseItunesPaymentSource;

    }

    public static void setRewards_coins(int rewards_coins) {
        BaseModel.rewards_coins = rewards_coins;
    }

    /**
     * The test profile flag substitutes Global.typeprofileAccount for the argument.
     */
    public static void setRole(Integer mRole) {

        if (Global.testprofileAccount)
            BaseModel.mRole = Global.typeprofileAccount;
        else
            BaseModel.mRole = mRole;
    }

    /**
     * Null or empty input leaves both dates unchanged. The string is parsed twice. The first parse
     * sets mCreatedDate. The second uses the web-service parser, and its result is shifted by
     * addMinutesToDate before being stored as mCreatedDateOriginal.
     */
    static public void setUserDate(String createdDateString) {

        if ((createdDateString != null) && (!createdDateString.isEmpty())) {

            mCreatedDate = Utils.getDateFromString(createdDateString);

            LogUtils.showConsoleMessage("Created User Created Date: " + mCreatedDate);
            Date createdDateWS = Utils.getDateFromStringFromWS(createdDateString);
            Objects.toString(createdDateWS);
            setmCreatedDateOriginal(Utils.addMinutesToDate(createdDateWS, 60000L));
            Objects.toString(mCreatedDateOriginal);

        }
    }

    /**
     * @param avatar the avatar to set
     */
    public static void setmAvatar(String avatar)
    {
        LogUtils.showConsoleMessage("Setup user avatar: " + avatar);
        mAvatar = avatar;
    }

    public static void setmCreatedDateOriginal(Date mCreatedDateOriginal) {
        BaseModel.mCreatedDateOriginal = mCreatedDateOriginal;
    }

    /**
     * @param mFirstName the mFirstName to set
     */
    public static void setmFirstName(String mFirstName)
    {
        LogUtils.showConsoleMessage("Current user first Name: " + mFirstName);
        BaseModel.mFirstName = mFirstName;
    }

    /**
     * @param mUserID the mUserID to set
     */
    public static void setmUserID(int mUserID) {
        BaseModel.mUserID = mUserID;
    }

    /**
     * Marks the last payment as the platform billing source so isAndroidBillingPayment returns
     * true, bypassing the iTunes test override in setLastPayment.
     */
    public static void setupBillingPayment() { lastPayment = UpgradeData.purchaseSource; }

    /**
     * Debug-user mode always counts as logged in.
     */
    public static boolean userIsLogged()
    {
        return Global.debug_user || (mAuthorizationToken != null);

    }


}
