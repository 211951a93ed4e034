/*
 * Persists a set of remote configuration flags in Android SharedPreferences and reads them back as
 * typed values. parseWebserviceConfiguraton takes a JSON payload holding ws_version_mobile and a
 * nested config object. It copies every flag it knows into the
 * AppWebserviceConfigurationAppPreferences file, but only when that version is newer than the
 * stored one or none is stored yet. The getters read single keys from that file and fall back to
 * false or 0, and a few of them let a static Global flag override the stored value. A second file,
 * FlurryConfigurationAppPreferences, holds only a debug-token flag, and a small set of local
 * setters and clearers write individual keys outside the payload path.
 */
package com.lornenex.viewbug.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornenex.viewbug.model.BaseModel;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Holds only static members and no instance state, so all values persist in the two preference
 * files and survive process restarts.
 */
public class AppSettings {

    /**
     * Used twice: as the field read from the payload root, and as the preference key under which
     * the accepted version is stored as a float that setupNewVersion compares against.
     */
    public static String kConfigVersion = "ws_version_mobile";
    /**
     * Names the nested payload object whose fields become the individual stored flags; without it
     * nothing but the version check happens.
     */
    public static String kConfigKey = "config";
    public static String kConfigBundleStringVersion = "string_bundle_version";
    public static String kConfigBundleStringURL = "string_url_file";
    public static String kConfigVideoURL = "video_url";
    /**
     * Name of the preferences file that parseWebserviceConfiguraton writes and most getters read;
     * changing it makes existing installs read defaults until a payload with a newer version
     * arrives.
     */
    public static String kWebserviceAppSpecialPreference = "AppWebserviceConfigurationAppPreferences";
    /**
     * Separate file holding only the flurry_debug_token flag, so writing a webservice payload
     * never touches it.
     */
    public static String kFLurryAppSpecialPreference = "FlurryConfigurationAppPreferences";

    /**
     * Keys in this block that parseWebserviceConfiguraton copies serve both as field names inside
     * the config object and as preference keys under the identical string, so a changed value must
     * still match the server payload.
     */
    public static String kConfigEnablePurchase = "purchase_enable";
    public static String kConfigEnableAds = "ads_enable";
    public static String kConfigInboxEnable = "inbox_enable";
    public static String kConfigEnableFacebook = "facebook_enable";
    public static String kConfigEnableFacebookCampaign = "enable_fb_campaign";
    public static String kConfigEnableInviteVersion = "enable_invite_messenger";
    public static String kConfigEnableTrialVersionActive = "trial_is_active";
    public static String kConfigEnableInitialUpgradePopup = "start_upgrade_popup_enable";
    public static String kConfigEnableShowPoupNextTime = "show_popup_upgrade_next_time";
    public static String kConfigEnableShowPoupAfterSignUp = "show_popup_upgrade_after_signup";
    public static String kConfigEnableSpecialPriceForNewUser = "enable_mobile_special_pro_purchase";
    public static String kConfigEnableShowUpgradeInsteadLogin = "enable_show_upgrade_instead_login";
    public static String kConfigEnableShowTourScreen = "enable_show_tour_screen";
    /**
     * Boolean read by getTrialType and copied from the config field of the same name.
     */
    public static String kConfigTypeTrialVersionActive = "trial_type_only_pro_activate";
    public static String kConfigEnableDisplayOnlyPremiumYearly = "enable_only_premium_yearly_purchase";
    public static String kConfigEnableSpecialMobile3daysUIUpgrade = "enable_upgrade_3days_ui";
    /**
     * Integer-valued, unlike most keys here; the parser stores it with putInt and
     * getDisplayUpgradeUIStyle reads it with getInt.
     */
    public static String kConfigSettingUpgradeUIStyle = "upgrade_pro_ui_style";
    /**
     * Stored as an int, not a boolean; isOnlyProDisplayed treats only the value 1 as on, so 0, 2
     * or -1 all read as off.
     */
    public static String kConfigDisableForceOnlyPurchaseProMembershioNomalUser = "upgrade_normal_user_only_pro_prices";
    public static String kConfigEnableFyltroStyleUpgradeWithTrial = "enable_upgrade_fyltro_style_with_trial";
    public static String kConfigDisableFyltroStyleUForAllFreeUsers = "disable_upgrade_fyltro_style_for_all_free";
    public static String kConfigDisableSpecialTourFyltroStyleSceeen = "disable_special_Tour_fyltro_style";
    public static String kConfigDisableDirectSinginFyltro = "disable_direct_sign_in_fyltro_screen";
    public static String kConfigDisableUpdagreForAllMenbers = "disable_upgrade_for_All_Members";

    public static String kConfigDisableFacebookReelOption = "disable_facebook_reel_option";
    /**
     * Kept in the Flurry file, not in the webservice file, and set only by
     * setFlurryDebugSendToken.
     */
    public static String kConfigDebugFlurryToken = "flurry_debug_token";

    public static String kConfigDisableNewTourScree2022 = "disable_new_tour_screen_2022";
    public static String kConfigDisableFyltroStyleFeature = "disable_upgrade_fyltro_style_feature";
    public static String kConfigDisableJoinedWizard = "disable_joined_wizard";

    /**
     * Returns purchase_enable as last copied from a payload. It is false before any payload is
     * stored, when the payload omitted the field or held a non-boolean, or when context is null.
     */
    public static boolean getIsPurchaseEnable(Context context){
        if(context == null){
            return false;
        }
        // The application context is used so the same process-private preferences file opens no
        // matter which Activity or Service the caller passes.
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enablePurchase = preferences.getBoolean(kConfigEnablePurchase, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnablePurchase "+ kConfigEnablePurchase+ " enable : "+ enablePurchase);
        return enablePurchase;
    }
    /**
     * Reads ads_enable from the webservice file; it stays false until a payload with a newer
     * version sets it.
     */
    public static boolean getIsAdsEnable(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enablePurchase = preferences.getBoolean(kConfigEnableAds, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableShowPoupNextTime "+ kConfigEnableAds+ " enable : "+ enablePurchase);
        return enablePurchase;
    }

    /**
     * Reads trial_is_active; the parser rewrites it on each accepted payload, so a field missing
     * from a newer payload turns it back to false.
     */
    public static boolean getTrialVersionStatus(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enablePurchase = preferences.getBoolean(kConfigEnableTrialVersionActive, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableSpecialMobile3daysUIUpgrade "+ kConfigEnableTrialVersionActive+ " enable : "+ enablePurchase);
        return enablePurchase;
    }

    /**
     * Returns the integer copied from upgrade_pro_ui_style. 0 is returned both when the key is
     * absent and when the server sent 0, so callers cannot tell those cases apart.
     */
    public static int getDisplayUpgradeUIStyle(Context context){
        if(context == null){
            return 0;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        int enablePurchase = preferences.getInt(kConfigSettingUpgradeUIStyle, 0/*default*/);
        LogUtils.showConsoleMessage("kConfigSettingUpgradeUIStyle "+ kConfigSettingUpgradeUIStyle+ " enable : "+ enablePurchase);
        return enablePurchase;
    }

    /**
     * Reads enable_upgrade_3days_ui, defaulting to false.
     */
    public static boolean getDisplayUpgradeSpecialMobile3days(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enablePurchase = preferences.getBoolean(kConfigEnableSpecialMobile3daysUIUpgrade, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableSpecialMobile3daysUIUpgrade "+ kConfigEnableSpecialMobile3daysUIUpgrade+ " enable : "+ enablePurchase);
        return enablePurchase;
    }

    /**
     * Reads trial_type_only_pro_activate, which the parser fills from the config field of the same
     * name.
     */
    public static boolean getTrialType(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enablePurchase = preferences.getBoolean(kConfigTypeTrialVersionActive, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableSpecialMobile3daysUIUpgrade "+ kConfigTypeTrialVersionActive + " enable : "+ enablePurchase);
        return enablePurchase;
    }
    /**
     * Reads enable_only_premium_yearly_purchase, defaulting to false.
     */
    public static boolean getEnableOnlyPremiumYearly(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enablePurchase = preferences.getBoolean(kConfigEnableDisplayOnlyPremiumYearly, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableDisplayOnlyPremiumYearly "+ kConfigEnableDisplayOnlyPremiumYearly + " enable : "+ enablePurchase);
        return enablePurchase;
    }

    /**
     * Reads show_popup_upgrade_next_time. clearDisplayPurchasePopupNextSession can turn it off
     * locally, but the next accepted payload overwrites it again with the server value.
     */
    public static boolean getDisplayPurchasePopupNextSession(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enablePurchase = preferences.getBoolean(kConfigEnableShowPoupNextTime, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableShowPoupNextTime "+ kConfigEnableShowPoupNextTime+ " enable : "+ enablePurchase);
        return enablePurchase;
    }

    /**
     * Reads the debug flag from the Flurry file rather than the webservice file; it becomes true
     * only after setFlurryDebugSendToken has run.
     */
    public static boolean getIsFLurryDebug(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kFLurryAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enablePurchase = preferences.getBoolean(kConfigDebugFlurryToken, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableShowPoupNextTime "+ kConfigEnableAds+ " enable : "+ enablePurchase);
        return enablePurchase;
    }

    /**
     * Reads show_popup_upgrade_after_signup, which only setShowUpgradeScreenAfterSignUp and
     * clearShowUpgradeScreenAfterSignUp write; payload parsing leaves this key as it is.
     */
    public static boolean getDisplaySignUpUpgradeStatus(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enableShowPopupSignUpNextLogin = preferences.getBoolean(kConfigEnableShowPoupAfterSignUp, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableShowPoupAfterSignUp "+ kConfigEnableShowPoupAfterSignUp+ " enable : "+ enableShowPopupSignUpNextLogin);

        return enableShowPopupSignUpNextLogin;
    }

    public static boolean getDisplayUpgradeInsteadLogin(Context context){
        // Checked before the context, so when Global.enable_Samsung_payment is set the result is
        // false even if the stored flag is true.
        if(Global.enable_Samsung_payment){
            return false;
        }
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enable = preferences.getBoolean(kConfigEnableShowUpgradeInsteadLogin, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableShowUpgradeInsteadLogin "+ kConfigEnableShowUpgradeInsteadLogin+ " enable : "+ enable);
        return enable;
    }
    /**
     * Reads enable_show_tour_screen, defaulting to false.
     */
    public static boolean getDisplayTourScreen(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enable = preferences.getBoolean(kConfigEnableShowTourScreen, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableShowTourScreen "+ kConfigEnableShowTourScreen+ " enable : "+ enable);
        return enable;
    }

    /**
     * True only when the stored special-price flag and BaseModel.isIsNewUserFromApp() are both
     * true. Global.debug_test_upgrade_only_premium_year bypasses both checks, and the null-context
     * check, and returns true.
     */
    public static boolean getEnableStatusForSpecialProPriceMembership(Context context){
        if(Global.debug_test_upgrade_only_premium_year){
            return true;
        }
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enable = preferences.getBoolean(kConfigEnableSpecialPriceForNewUser, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableSpecialPriceForNewUser "+ kConfigEnableSpecialPriceForNewUser+ " enable : "+ enable);
        // The sign-up state comes from BaseModel rather than from preferences, so this part of the
        // answer is not written by parseWebserviceConfiguraton.
        Boolean userSigUp = BaseModel.isIsNewUserFromApp();
        return (enable && userSigUp) ? true: false;
    }
    /**
     * The context serves only as a null guard; the answer comes entirely from
     * BaseModel.isIsNewUserFromApp().
     */
    public static boolean isCurrentUserSignUpFromApp(Context ctx){
        if(ctx == null){
            return false;
        }
        return BaseModel.isIsNewUserFromApp();
    }
    /**
     * Combines the sign-up check with getEnableStatusForSpecialProPriceMembership, which already
     * requires sign-up unless its Global debug flag is set. With that flag on, the outer sign-up
     * check decides alone: a user not from app sign-up gets false.
     */
    public static boolean isCurrentUserAvailableForSpecialMembership(Context context){
        if(context == null){
            return false;
        }
        return (isCurrentUserSignUpFromApp(context) && getEnableStatusForSpecialProPriceMembership(context)) ?true:false;
    }

    /**
     * Maps the stored int to a boolean: with a stored 1 it returns true, and with 0 or an absent
     * key it returns false.
     */
    public static boolean isOnlyProDisplayed(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        int onlyPro = preferences.getInt(kConfigDisableForceOnlyPurchaseProMembershioNomalUser, 0/*default*/);
        LogUtils.showConsoleMessage("kConfigDisableForceOnlyPurchaseProMembershioNomalUser "+ kConfigDisableForceOnlyPurchaseProMembershioNomalUser+ " enable : "+ onlyPro);
        return onlyPro == 1;
    }

    /**
     * Writes the version directly, outside the payload path; a lower value here lets an older
     * payload pass setupNewVersion next time. commit() writes synchronously before returning.
     */
    public static void setAppConfigurationMobileVersion(Context context, float version){
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(kConfigVersion, version);
        editor.commit();
    }

    /**
     * Sets the Flurry debug flag to true; no method in this class writes it back to false.
     */
    public static void setFlurryDebugSendToken(Context context){
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kFLurryAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(kConfigDebugFlurryToken, true);
        editor.commit();
    }

    /**
     * Sets show_popup_upgrade_next_time to false locally; the next accepted payload overwrites it
     * with the server value.
     */
    public static void clearDisplayPurchasePopupNextSession(Context context){
        if(context == null){
            return;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(kConfigEnableShowPoupNextTime,false);
        editor.commit();
    }

    /**
     * Turns the after-signup flag off; it is the counterpart of setShowUpgradeScreenAfterSignUp
     * below.
     */
    public static void clearShowUpgradeScreenAfterSignUp(Context context){
        if(context == null){
            return;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(kConfigEnableShowPoupAfterSignUp,false);
        editor.commit();
    }
    /**
     * Turns the after-signup flag on; it lives in the webservice file but outside the set of keys
     * the parser rewrites.
     */
    public static void setShowUpgradeScreenAfterSignUp(Context context){
        if(context == null){
            return;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(kConfigEnableShowPoupAfterSignUp,true);
        editor.commit();
    }

    /**
     * Returns the stored payload version, or 0f when none has been stored or context is null;
     * setupNewVersion reads 0f as no version yet.
     */
    public static float getAppConfigurationMobileVersion(Context context){
        if(context == null){
            return 0f;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        float mobileVersion = preferences.getFloat(kConfigVersion, 0f);
        LogUtils.showConsoleMessage("kConfigVersion "+ kConfigVersion+ " mobileVersion : "+ mobileVersion);
        return mobileVersion;
    }

    /**
     * Decides whether a payload version should replace the stored flags, by comparing it with the
     * value from getAppConfigurationMobileVersion.
     */
    public static boolean setupNewVersion(float newVersion, Context context){
        float currentVersion = getAppConfigurationMobileVersion(context);

        // Example: stored 2.0 and new 2.5 gives true; new 2.0 or 1.5 gives false, because an equal
        // version is not re-applied. With nothing stored (0f), any new version, even 0 or a
        // negative, gives true.
        if(currentVersion == 0f || newVersion > currentVersion ){
            return true;
        }
        return false;
    }

    /**
     * Copies one payload into preferences when its version is newer; every path, whether it
     * stores, skips or ignores the payload, returns true.
     */
    public static boolean  parseWebserviceConfiguraton(JSONObject dataJSON,Context context){


        // A null payload leaves all stored values as they were.
        if(dataJSON == null){
            return true;
        }
        LogUtils.showConsoleMessage("data COnfiguration: " + dataJSON);
        // The version arrives as a double and is narrowed to float through BigDecimal.valueOf, so
        // 2.5 becomes 2.5f. If ws_version_mobile is absent or not numeric, optDouble yields NaN,
        // which BigDecimal.valueOf cannot take, so such a payload is ignored.
        double rawVersion = dataJSON.optDouble(AppSettings.kConfigVersion);
        // Infinity is rejected along with NaN, because BigDecimal.valueOf cannot represent either;
        // the stored version and flags stay unchanged.
        if(Double.isNaN(rawVersion) || Double.isInfinite(rawVersion)){
            return true;
        }
        float newVersion = BigDecimal.valueOf(rawVersion).floatValue();
        // Comparison uses the float version, so the payload and stored values are compared at
        // float precision.
        if(setupNewVersion(newVersion ,context)){
            JSONObject config = dataJSON.optJSONObject(kConfigKey);
            // Without a config object the version is not stored either, so a later payload
            // carrying the same version is still accepted.
            if(config == null){
                return true;
            }


            Context applicationContext = context.getApplicationContext();

            SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();


                // The version goes into the same editor as the flags, so commit stores both
                // together; a repeat of this payload is then refused by setupNewVersion.
                editor.putFloat(kConfigVersion, newVersion);

                // Each optBoolean yields false for a missing or non-boolean field, so a flag left
                // out of a newer payload is written as false and overwrites any earlier true.
                // Example: stored version 2 and payload {ws_version_mobile:3,
                // config:{ads_enable:true}} stores 3.0 with ads_enable true and purchase_enable
                // false.
                boolean enableFacebook  = config.optBoolean(AppSettings.kConfigEnableFacebook);
                editor.putBoolean(kConfigEnableFacebook,enableFacebook);

                boolean enableIAP = config.optBoolean(AppSettings.kConfigEnablePurchase);
            editor.putBoolean(kConfigEnablePurchase,enableIAP);

                boolean enableAds = config.optBoolean(AppSettings.kConfigEnableAds);
            editor.putBoolean(kConfigEnableAds,enableAds);

                boolean enableInboxVersion = config.optBoolean(AppSettings.kConfigEnableInviteVersion);
            editor.putBoolean(kConfigEnableInviteVersion,enableInboxVersion);

                boolean enableTrialVersion = config.optBoolean(AppSettings.kConfigEnableTrialVersionActive);
            editor.putBoolean(kConfigEnableTrialVersionActive,enableTrialVersion);


                // The value comes from trial_type_only_pro_activate and is stored under that key,
                // which getTrialType reads.
                boolean enableOnlyPremiumYear = config.optBoolean(AppSettings.kConfigTypeTrialVersionActive);
            editor.putBoolean(kConfigTypeTrialVersionActive,enableOnlyPremiumYear);

                boolean enableStartPop = config.optBoolean(AppSettings.kConfigEnableInitialUpgradePopup);
            editor.putBoolean(kConfigEnableInitialUpgradePopup,enableStartPop);


                boolean enableAlwayUS = config.optBoolean(AppSettings.kConfigEnableShowPoupNextTime);
            editor.putBoolean(kConfigEnableShowPoupNextTime,enableAlwayUS);

                boolean enableSpecialOffer = config.optBoolean(AppSettings.kConfigEnableSpecialPriceForNewUser);
            editor.putBoolean(kConfigEnableSpecialPriceForNewUser,enableSpecialOffer);

                boolean enablePremiumYear = config.optBoolean(AppSettings.kConfigEnableDisplayOnlyPremiumYearly);
            editor.putBoolean(kConfigEnableDisplayOnlyPremiumYearly,enablePremiumYear);

                boolean enableShowUIUserLoginPageInPage = config.optBoolean(AppSettings.kConfigEnableShowUpgradeInsteadLogin);
            editor.putBoolean(kConfigEnableShowUpgradeInsteadLogin,enableShowUIUserLoginPageInPage);

                boolean enableShowTourScreen = config.optBoolean(AppSettings.kConfigEnableShowTourScreen);
            editor.putBoolean(kConfigEnableShowTourScreen,enableShowTourScreen);

                boolean enableShowMobile3daysScreenUpgrade = config.optBoolean(AppSettings.kConfigEnableSpecialMobile3daysUIUpgrade);
            editor.putBoolean(kConfigEnableSpecialMobile3daysUIUpgrade,enableShowMobile3daysScreenUpgrade);

                // optInt yields 0 for a missing or non-numeric field, which isOnlyProDisplayed
                // then reads as off.
                int enableSpecialOnlyProuserByNormalUserWithDifferentPrice = config.optInt(AppSettings.kConfigDisableForceOnlyPurchaseProMembershioNomalUser);
            editor.putInt(kConfigDisableForceOnlyPurchaseProMembershioNomalUser,enableSpecialOnlyProuserByNormalUserWithDifferentPrice);

                // Missing upgrade_pro_ui_style is stored as 0, which is also what
                // getDisplayUpgradeUIStyle returns for an absent key.
                int enableSettingUpgradeUIStyle = config.optInt(AppSettings.kConfigSettingUpgradeUIStyle);
            editor.putInt(kConfigSettingUpgradeUIStyle, enableSettingUpgradeUIStyle);


                boolean enableFyltroStyleUpgradeIntialTrial = config.optBoolean(AppSettings.kConfigEnableFyltroStyleUpgradeWithTrial);
            editor.putBoolean(kConfigEnableFyltroStyleUpgradeWithTrial,enableFyltroStyleUpgradeIntialTrial);

            boolean disableFyltroStyleUpleadfForAllFREEUSERS = config.optBoolean(AppSettings.kConfigDisableFyltroStyleUForAllFreeUsers);
            editor.putBoolean(kConfigDisableFyltroStyleUForAllFreeUsers,disableFyltroStyleUpleadfForAllFREEUSERS);

            boolean disableTourFyltroStyleSpecialUpleadWithSpecialTour = config.optBoolean(AppSettings.kConfigDisableSpecialTourFyltroStyleSceeen);
            editor.putBoolean(kConfigDisableSpecialTourFyltroStyleSceeen,disableTourFyltroStyleSpecialUpleadWithSpecialTour);

            boolean disableDirectSignInFyltroStyle = config.optBoolean(AppSettings.kConfigDisableDirectSinginFyltro);
            editor.putBoolean(kConfigDisableDirectSinginFyltro,disableDirectSignInFyltroStyle);

            boolean disableUPRADE_ALL_MEMBERS_MODE = config.optBoolean(AppSettings.kConfigDisableUpdagreForAllMenbers);
            editor.putBoolean(kConfigDisableUpdagreForAllMenbers,disableUPRADE_ALL_MEMBERS_MODE);

            boolean disableJFacebookReelUseOnAndroid = config.optBoolean(AppSettings.kConfigDisableFacebookReelOption);
            editor.putBoolean(kConfigDisableFacebookReelOption,disableJFacebookReelUseOnAndroid);

            boolean disableNewIntroPortal = config.optBoolean(AppSettings.kConfigDisableNewTourScree2022);
            editor.putBoolean(kConfigDisableNewTourScree2022,disableNewIntroPortal);

            boolean disableJoinedWizard = config.optBoolean(AppSettings.kConfigDisableJoinedWizard);
            editor.putBoolean(kConfigDisableJoinedWizard,disableJoinedWizard);


            // Synchronous commit writes every flag of this payload at once, so readers never see a
            // mix of old and new flags from the same write.
            editor.commit();
        }


        // Reached whether or not the version was newer; the return value does not show whether
        // anything was stored.
        return true;
    }



    /**
     * Reads disable_upgrade_for_All_Members from the webservice file, defaulting to false.
     */
    public static boolean getStatusDisableUpgradeForAllUsers(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enableSpecialOffer = preferences.getBoolean(kConfigDisableUpdagreForAllMenbers, false/*default*/);
        LogUtils.showConsoleMessage("kConfigDisableDirectSinginFyltro "+ kConfigDisableUpdagreForAllMenbers+ " enable : "+ enableSpecialOffer);
        return enableSpecialOffer;
    }

    /**
     * Reads enable_upgrade_fyltro_style_with_trial, defaulting to false.
     */
    public static boolean getStatusEnableUpgradeFyltroStyleWithFrialTrial(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enableSpecialOffer = preferences.getBoolean(kConfigEnableFyltroStyleUpgradeWithTrial, false/*default*/);
        LogUtils.showConsoleMessage("kConfigEnableFyltroStyleUpgradeWithTrial "+ kConfigEnableFyltroStyleUpgradeWithTrial+ " enable : "+ enableSpecialOffer);
        return enableSpecialOffer;

    }
    public static boolean getStatusDisableFacebookReel(Context context){
        if(context == null){
            return false;
        }
        // Checked after the null guard, so a null context still gives false, while the Global flag
        // forces true for any non-null context whatever is stored.
        if(Global.remove_fb_reel_programmatically){
            return true;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enableSpecialOffer = preferences.getBoolean(kConfigDisableFacebookReelOption, false/*default*/);
        LogUtils.showConsoleMessage("kConfigDisableFacebookReelOption "+ kConfigDisableFacebookReelOption+ " enable : "+ enableSpecialOffer);
        return enableSpecialOffer;
    }
    /**
     * Reads disable_upgrade_fyltro_style_for_all_free, defaulting to false.
     */
    public static boolean getStatusDisableUpgradeStyleForAllUsers(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enableSpecialOffer = preferences.getBoolean(kConfigDisableFyltroStyleUForAllFreeUsers, false/*default*/);
        LogUtils.showConsoleMessage("kConfigDisableFyltroStyleUForAllFreeUsers "+ kConfigDisableFyltroStyleUForAllFreeUsers+ " enable : "+ enableSpecialOffer);
        return enableSpecialOffer;
    }

    /**
     * Reads disable_special_Tour_fyltro_style, defaulting to false.
     */
    public static boolean getStatusDisableSpecialTourFyltroStyle(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enableSpecialOffer = preferences.getBoolean(kConfigDisableSpecialTourFyltroStyleSceeen, false/*default*/);
        LogUtils.showConsoleMessage("kConfigDisableSpecialTourFyltroStyleSceeen "+ kConfigDisableSpecialTourFyltroStyleSceeen+ " enable : "+ enableSpecialOffer);
        return enableSpecialOffer;
    }

    /**
     * Reads disable_direct_sign_in_fyltro_screen, defaulting to false.
     */
    public static boolean getStatusDisableDirectlyTourFyltroStyle(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean enableSpecialOffer = preferences.getBoolean(kConfigDisableDirectSinginFyltro, false/*default*/);
        LogUtils.showConsoleMessage("kConfigDisableDirectSinginFyltro "+ kConfigDisableDirectSinginFyltro+ " enable : "+ enableSpecialOffer);
        return enableSpecialOffer;
    }
    /**
     * Returns false for every input without opening preferences, so nothing written under
     * disable_upgrade_fyltro_style_feature affects it.
     */
    public static boolean getStatusDisableUpgradeFyltroStyleFeature(Context context){
        return false;
    }

    public static boolean getStatusDisableNewIntroPortal(Context context){
        // Checked before the null guard, so with Global.enable_n_tour off the result is true even
        // for a null context; only with it on does the stored disable_new_tour_screen_2022 value
        // decide.
        if(!Global.enable_n_tour){
            return true;

        }
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean disableNewTourDesign = preferences.getBoolean(kConfigDisableNewTourScree2022, false/*default*/);
        LogUtils.showConsoleMessage("kConfigDisableNewTourScree2022 "+ kConfigDisableNewTourScree2022+ " enable : "+ disableNewTourDesign);
        return disableNewTourDesign;
    }

    /**
     * Reads disable_joined_wizard from the webservice file; it is false until a newer payload sets
     * it, or when context is null.
     */
    public static boolean getStatusDisableJoinedWizard(Context context){
        if(context == null){
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = applicationContext.getSharedPreferences(AppSettings.kWebserviceAppSpecialPreference, Context.MODE_PRIVATE);
        preferences.edit();
        boolean disableNewTourDesign = preferences.getBoolean(kConfigDisableJoinedWizard, false/*default*/);
        LogUtils.showConsoleMessage("kConfigDisableJoinedWizard "+ kConfigDisableJoinedWizard+ " enable : "+ disableNewTourDesign);
        return disableNewTourDesign;
    }


}
