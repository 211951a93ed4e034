/*
 * Stores app-wide and per-account settings in one private SharedPreferences file named by
 * kAppSpecialPreference. The values are booleans, free-form date strings, dates kept as epoch
 * milliseconds, and a purchase id. Each accessor opens that file through the application context
 * and builds a key. A getter reads with a default (false, "" or 0); a setter writes through an
 * Editor and ends with commit. Most keys are scoped by appending the value of
 * BaseModel.getmUserID(), usually after "_", so one flag can differ per account. A getter, its
 * setter and its remover must build the key the same way or they will miss each other. Removing a
 * key makes later reads fall back to the defaults.
 */
package com.lornenex.viewbug.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lornenex.viewbug.model.BaseModel;

import java.util.Date;

/**
 * All members are static. Key constants that have no dedicated accessor can only be read or
 * written here through the generic flag methods, which take the key as a parameter.
 */
public class AppConfiguration {


    //-- Info of the configuration
    public static String kAppSpecialPreference = "AppConfigurationAppPreferences";

    /**
     * Returns the stored welcome date string, or "" when nothing was saved, because getString
     * falls back to its default. The suffix has no separator: with an ID value of 42 the key is
     * "kNotificationsWelcomeDate42". setConfigurationWelcomeNotificationDate builds the key the
     * same way.
     */
    public static String AppConfigurationUserWelcomeDate(Context context, Activity activity){

        // There is no null guard, so a null context throws NullPointerException here. MODE_PRIVATE
        // limits the file to this app.
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        String dateString = settings.getString(kWelcomeNotificationDate + BaseModel.getmUserID(), ""); // getting String

        LogUtils.showConsoleMessage("kWelcome  dateString " + dateString);
        if(dateString == null || dateString == null)
            return null;
        return dateString;
    }

    /**
     * Writes the string exactly as given, so the caller chooses its format and the welcome-date
     * getter returns it unchanged.
     */
    public static void setConfigurationWelcomeNotificationDate(Context context, String date, Activity activity){

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(kWelcomeNotificationDate + BaseModel.getmUserID(), date); // Storing string
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * Reads from a key with no ID suffix, so every account shares one last-request value. It
     * returns "" when the key is unset.
     */
    public static String AppConfigurationLastRequestDate(Context context,  Activity activity){

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        String dateString = settings.getString(kLastNotificationRequest, ""); // getting String

        LogUtils.showConsoleMessage("dateString " + dateString);
        if(dateString == null || dateString == null)
            return null;
        return dateString;
    }

    /**
     * Because the key is not user-scoped, this overwrites the single value that every account
     * reads.
     */
    public static void setAppConfigurationLastRequestDate(Context context, String date, Activity activity){

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(kLastNotificationRequest, date); // Storing string
        editor.commit();
    }

    //-- Last notification request
    public static String kLastNotificationRequest = "kNotificationsLastDateRequest";

    //--Welcome Message
    public static String kWelcomeNotificationDate = "kNotificationsWelcomeDate";

    //--
    public static String kConfigWelcomeMessageDisplayed ="welcome_message_displayed";

    /**
     * Returns true only after setWelcomeMessageScreenWasDisplayed has run with the same ID value.
     * A null context or a missing key both give false. For ID 42 it reads
     * "welcome_message_displayed_42".
     */
    public static boolean getWelcomeMessageStatus(Context context){

        if(context == null)
            return false;

        String flag = kConfigWelcomeMessageDisplayed;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        boolean status = settings.getBoolean(flag + "_" + BaseModel.getmUserID(), false);

        LogUtils.showConsoleMessage("flags " + flag + " status : " + status);
        return status;
    }

    /**
     * Only ever writes true. To reset it, remove the key:
     * removeAppConfigurationFlagWithCurrentUser with kConfigWelcomeMessageDisplayed builds the
     * identical suffixed key. A null context returns without writing.
     */
    public static void setWelcomeMessageScreenWasDisplayed(Context context){

        if(context == null)
            return;

        String flag = kConfigWelcomeMessageDisplayed;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(flag + "_" + BaseModel.getmUserID(), true);
        editor.commit();
    }

    //-- Intro Tips
    public static String kConfigIntroMessageWelcome ="welcome_message_intro_welcome";

    /**
     * Same pattern as the welcome-message flag, keyed as "welcome_message_intro_welcome_" plus the
     * ID value. It is false until setEnableIntroTipsWasDisplayed runs for that ID.
     */
    public static boolean getIntroTipsEnableStatus(Context context){

        if(context == null)
            return false;

        String flag = kConfigIntroMessageWelcome;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        boolean status = settings.getBoolean(flag + "_" + BaseModel.getmUserID(), false);

        LogUtils.showConsoleMessage("flags " + flag + " status : " + status);
        return status;
    }

    /**
     * Stores true under the key that getIntroTipsEnableStatus reads. A null context is ignored.
     */
    public static void setEnableIntroTipsWasDisplayed(Context context){

        if(context == null)
            return;

        String flag = kConfigIntroMessageWelcome;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(flag + "_" + BaseModel.getmUserID(), true);
        editor.commit();
    }


    /**
     * Uses the flag name as the key with no suffix, so it pairs with setAppConfigurationFlag and
     * removeAppConfigurationFlag, not with the WithCurrentUser variants. An absent key reads as
     * false.
     */
    public static boolean getAppConfigurationFlag(Context context, String flag, Activity activity){

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();

        boolean isUpgreadI2 = settings.getBoolean(flag, false);
        LogUtils.showConsoleMessage("flags " + flag + " status : " + isUpgreadI2);
        return isUpgreadI2;
    }

    /**
     * Appends "_" and the ID value to the caller's flag. With flag "kShortCutAppAdded" and ID 42
     * it reads "kShortCutAppAdded_42". Reading the same name through getAppConfigurationFlag would
     * hit a different key.
     */
    public static boolean getAppConfigurationFlagWithCurrentUser(Context context, String flag, Activity activity) {

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        // Reassigning the parameter only changes the local copy; the caller's string is untouched.
        flag = flag + "_" + BaseModel.getmUserID();
        boolean isUpgreadI2 = settings.getBoolean(flag, false);

        LogUtils.showConsoleMessage("flags " + flag + " status : " + isUpgreadI2);
        return isUpgreadI2;
    }

    /**
     * Only ever stores true. Clearing needs removeAppConfigurationFlag with the same unsuffixed
     * name, after which the getter reads false again.
     */
    public static void setAppConfigurationFlag(Context context, String flag, Activity activity){

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(flag, true);
        editor.commit();
    }

    /**
     * User-scoped setter that builds the same key as getAppConfigurationFlagWithCurrentUser and
     * removeAppConfigurationFlagWithCurrentUser.
     */
    public static void setAppConfigurationFlagWithCurrentUser(Context context, String flag, Activity activity) {

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        LogUtils.showConsoleMessage("Set Setup complete flag: " + flag);
        editor.putBoolean(flag, true);
        editor.commit();
    }

    /**
     * Removes the unsuffixed key. The ID value is logged but is not part of the key. Removing a
     * key that was never set leaves the stored values as they were.
     */
    public static void removeAppConfigurationFlag(Context context, String flag) {

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        LogUtils.showConsoleMessage("get remove for User id: " + BaseModel.getmUserID());
        editor.remove(flag);
        editor.apply();
        editor.commit();
    }

    /**
     * Removes flag + "_" + ID value, undoing setAppConfigurationFlagWithCurrentUser for the same
     * flag and ID only. Other accounts' entries stay.
     */
    public static void removeAppConfigurationFlagWithCurrentUser(Context context, String flag) {

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        LogUtils.showConsoleMessage("get remove for User id: " + flag);
        editor.remove(flag);
        editor.apply();
        editor.commit();
    }


    //-- Facebook Config
    public static String kConfigEnableFacebookButtonSignUp = "enable_fb_signup_button";

    /**
     * Reads a user-scoped boolean with default false. setAppConfigurationFlagWithCurrentUser,
     * given this same constant, writes the identical key.
     */
    public static boolean getStatusFacebookButtonSignUp(Context context) {

        if (context == null)
            return false;

        String flag = kConfigEnableFacebookButtonSignUp;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        boolean status = settings.getBoolean(flag + "_" + BaseModel.getmUserID(), false);

        LogUtils.showConsoleMessage("flags " + flag + " status : " + status);
        return status;
    }

    //-- Feedback welcome
    public static String kConfigEnableFeedbackWelcome = "kConfigEnableFeedbackWelcome";

    //-- Enable invite Wizard
    public static String kConfigInviteWizard = "invite_wizard_displayed";

    /**
     * True only after setWizardInviteScreen has stored the flag for the same ID value. A null
     * context gives false.
     */
    public static boolean getWizardInviteScreen(Context context){

        if(context == null)
            return false;

        String flag = kConfigInviteWizard;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        boolean status = settings.getBoolean(flag + "_" + BaseModel.getmUserID(), false);

        LogUtils.showConsoleMessage("flags " + flag + " status : " + status);
        return status;
    }

    /**
     * A null context returns without writing; otherwise it stores true under
     * "invite_wizard_displayed_" plus the ID value.
     */
    public static void setWizardInviteScreen(Context context){

        if(context == null)
            return;

        String flag = kConfigInviteWizard;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(flag + "_" + BaseModel.getmUserID(), true);
        editor.commit();
    }


    //-- AddedAppShortCut
    public static String kShortCutAdded = "kShortCutAppAdded";

    //--User Using App First time
    public static String kUserUsingAppFirstTime = "kUserUsingAppFirstime";

    //----Profile ME After photo is uploaded for free members

    public static String kWelcomeMePhotoBannerForFree = "kWizardMeProfileAfterUploadPhotos";

    //---Upgrade wizard after sign up

    public static String kWelcomeUpgradeAfterSignUp = "kWizardUpgradeAfterSignUp";


    //-- Customize section
    public static String kAppSpecialOpenCustomizeScreen = "AppPreferencesCustomizeSection";

    //-- Award tutorial
    public static String kAppAwardTutorial = "AppPreferencesAppAwardTutorial";

    //-- Device Application Access permission

    //-- Allow to access to the camera
    public static String kDeviceAccessCameraRequestedDenied = "kDeviceAccessCameraDenied";
    public static String kDeviceAccessCameraRequestedDeniedNeverAsk = "kDeviceAccessCameraDeniedNeverAsk";

    //-- Allow to access to the gallery
    public static String kDeviceAccessLibraryRequestedDenied = "kDeviceAccessLibraryDenied";
    public static String kDeviceAccessLibraryRequestedDeniedNeverAsk = "kDeviceAccessLibraryDeniedNeverAsk";

    //-- Trial to pro
    public static String kTrialProExpirationDate = "kTrialExpirationDate";
    public static String kTrialProUpgradingDate = "kTrialUpgradingDate";
    /**
     * Read and written by saveTrialProValidation, getTrialValidationStatus and
     * removeTrialProValidation, each adding "_" and the ID value.
     */
    public static String kTrialReceiptNeedValidation = "kTrialProNeedValidation";

    /**
     * Returns a Date built from stored epoch milliseconds. When nothing is saved, getLong's
     * default 0 yields a Date at the epoch instead of null, so getTime() == 0 marks absence. A
     * null context throws NullPointerException, since there is no guard.
     */
    public static Date getExpirationTrialProDate(Context context){

        String flag = kTrialProExpirationDate;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        // The key matches what saveExpirationTrialProDate builds, for example
        // "kTrialExpirationDate_42" for ID 42.
        long savedDate = settings.getLong(flag + "_" + BaseModel.getmUserID(), 0);

        Date dateSaved = new Date(savedDate);
        LogUtils.showConsoleMessage("flags " + flag + " Date  Saved: " + dateSaved);
        return dateSaved;
    }

    /**
     * Stores todaysDate.getTime() in milliseconds. A null date throws NullPointerException before
     * commit, so nothing is saved.
     */
    public static void saveExpirationTrialProDate(Context context, Date todaysDate){

        String flag = kTrialProExpirationDate;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        editor.putBoolean(flag, true);
        // Both puts target one key and the editor keeps the last, so the entry is stored as a
        // long, which is the type getLong expects.
        editor.putLong(flag, todaysDate.getTime());
        editor.commit();
    }

    /**
     * Deletes the user-scoped key, so getExpirationTrialProDate afterwards returns the epoch Date.
     */
    public static void removeExpirationTrialProDate(Context context){

        String flag = kTrialProExpirationDate;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        LogUtils.showConsoleMessage("Remove Expiration Date remove for User id: " + flag);
        editor.remove(flag);
        editor.apply();
        editor.commit();
    }

    /**
     * Mirrors getExpirationTrialProDate for the upgrading date. A missing key gives the epoch
     * Date.
     */
    public static Date getUpgradingTrialProDate(Context context){

        String flag = kTrialProUpgradingDate;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        long savedDate = settings.getLong(flag + "_" + BaseModel.getmUserID(), 0);

        Date dateSaved = new Date(savedDate);
        LogUtils.showConsoleMessage("flags " + flag + " Date  Saved: " + dateSaved);
        return dateSaved;
    }

    /**
     * As with the expiration date, the later putLong decides the stored type, and the key is
     * "kTrialUpgradingDate_" plus the ID value.
     */
    public static void saveUpgradingTrialProDate(Context context, Date todaysDate){

        String flag = kTrialProUpgradingDate;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        editor.putBoolean(flag, true);
        editor.putLong(flag, todaysDate.getTime());
        editor.commit();
    }

    /**
     * Removes only the upgrading-date key for the current ID value; the expiration date is
     * untouched.
     */
    public static void removeUpgradingTrialProDate(Context context){

        String flag = kTrialProUpgradingDate;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        LogUtils.showConsoleMessage("Remove Expiration Date remove for User id: " + flag);
        editor.remove(flag);
        editor.apply();
        editor.commit();
    }

    /**
     * Marks the need-validation flag true for the current ID value. removeTrialProValidation
     * clears it, and getTrialValidationStatus then reads false.
     */
    public static void saveTrialProValidation(Context context){

        String flag = kTrialReceiptNeedValidation;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        editor.putBoolean(flag, true);

        LogUtils.showConsoleMessage("flags Save need validation test: " + flag);
        editor.commit();
    }

    /**
     * Defaults to false when the key is absent, which covers both never-saved and removed entries.
     */
    public static boolean getTrialValidationStatus(Context context){

        String flag = kTrialReceiptNeedValidation;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        boolean isNeedValidation = settings.getBoolean(flag + "_" + BaseModel.getmUserID(), false);

        LogUtils.showConsoleMessage("flags " + flag + " status : " + isNeedValidation);
        return isNeedValidation;
    }

    public static void removeTrialProValidation(Context context){

        String flag = kTrialReceiptNeedValidation;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        LogUtils.showConsoleMessage("get remove for User id: " + flag);
        editor.remove(flag);
        editor.apply();
        editor.commit();
    }

    //-- Last Samsung purchase

    public static String kLastSamsungPurchase = "kLastSamsungPurchaseID";

    /**
     * Returns the stored purchase id for the current ID value, or "" when none exists, so callers
     * should test for empty rather than null.
     */
    public static String getLastSamsungPurchaseID(Context context){

        String flag = kLastSamsungPurchase;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        settings.edit();
        String purchaseId = settings.getString(flag + "_" + BaseModel.getmUserID(), "");

        return purchaseId;
    }

    /**
     * After this removal the getter above returns "" for this ID value.
     */
    public static void removeULastSamsungPurchaseID(Context context){

        String flag = kLastSamsungPurchase;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        LogUtils.showConsoleMessage("Remove Expiration Date remove for User id: " + flag);
        editor.remove(flag);
        editor.apply();
        editor.commit();
    }

    /**
     * Overwrites any earlier id under the same user-scoped key the getter reads; only the latest
     * id is kept.
     */
    public static void saveLastSamsungPurchaseRequest(Context context, String purchaseId){

        String flag = kLastSamsungPurchase;

        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(AppConfiguration.kAppSpecialPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        flag = flag + "_" + BaseModel.getmUserID();
        editor.putString(flag, purchaseId); // Storing string
        editor.commit();
    }
}
