/*
 * Keeps a per-user session counter in a private SharedPreferences file and uses it to decide when
 * a rate prompt or an upgrade prompt is due. Callers move the counter with incrementSessionCounter
 * or decrementSessionCounter. showRateAppPopUp and showUpgradePopup return true only when the
 * counter equals a threshold whose shown flag is still false, and they set that flag before
 * returning. Every key starts with the counter prefix plus BaseModel's current user id, so users
 * stay apart.
 */
package com.lornenex.viewbug.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lornenex.viewbug.model.BaseModel;

/**
 * This class was to store how many time the user run the application with out finished the app
 */
public class HandleSessions {
    /**
     * Suffixes appended to the per-user counter key to form the rate shown flags, so for user 42
     * the first flag key is kLastSessionUser42kRateFirstTimeStatus.
     */
    public static String kSessionRateFirstTimeShowed = "kRateFirstTimeStatus";
    public static String kSessionRateSecondTimeShowed = "kRateSecondTimeStatus";

    /**
     * Upgrade flags use the same scheme; they share the counter with the rate flags but are stored
     * separately.
     */
    public static String kSessionUpgradeFirstTimeShowed = "kUpgradeFirstTimeStatus";
    public static String kSessionUpgradeSecondTimeShowed = "kUpgradeSecondTimeStatus";

    /**
     * Counter key prefix; the user id is appended directly, so user 42 maps to kLastSessionUser42.
     */
    public static String kHandleLasSessionUser ="kLastSessionUser";
    public static String kHandleUpgradeScreen ="kPeerUpgradeScreen";
    /**
     * Preference file holding the counter and every flag, opened in MODE_PRIVATE by each method.
     */
    public static String kWizardPreferenceSessions = "SessionsHandlePreferences";

    //limit for showing session
    public static  int showSessionRateApp = 2;
    /**
     * Thresholds are compared with ==, so a counter that moves past a value without a check at
     * that value never triggers that prompt.
     */
    public static  int showSessionRateAppSecondTime = 8;
    /**
     * Upgrade thresholds used when Global.enable_Samsung_payment is false.
     */
    public static  int showSessionUpgradeScreen = 4;
    public static  int showSessionUpgradeScreenSecondTime = 12;

    /**
     * Used instead when Global.enable_Samsung_payment is true.
     */
    public static  int showSessionUpgradeScreenSamsung = 8;
    /**
     * Every threshold must stay below showSessionLimit, because incrementSessionCounter never
     * stores 20 or more.
     */
    public static  int showSessionUpgradeScreenSecondTimeSamsung = 16;

    // sessions are only counted per user below this limit
    public static int showSessionLimit = 20;

    /**
     * An absent flag reads as false, so a new user counts as not yet shown either rate prompt.
     */
    public static boolean getRatepopUpStatus(Context context, boolean firstTime, Activity from) {

        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreferenceSessions, Context.MODE_PRIVATE);
        editor = preferences.edit();
        int userID = BaseModel.getmUserID();
        LogUtils.showConsoleMessage("User id: " + userID);
        String typeSetting = kHandleLasSessionUser + userID;
        String key;
        // The key must match the one setRateStatus builds, or the flag it wrote is never found.
        if(firstTime)
            key = new StringBuilder().append(typeSetting).append(kSessionRateFirstTimeShowed).toString();
        else
            key = new StringBuilder().append(typeSetting).append(kSessionRateSecondTimeShowed).toString();

        return preferences.getBoolean(key, false);
    }

    public static boolean getUpgradepopUpStatus(Context context, boolean firstTime, Activity from) {

        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreferenceSessions, Context.MODE_PRIVATE);
        editor = preferences.edit();
        int userID = BaseModel.getmUserID();
        LogUtils.showConsoleMessage("User id: " + userID);
        String typeSetting = kHandleLasSessionUser + userID;
        String key;
        if(firstTime)
            key = new StringBuilder().append(typeSetting).append(kSessionUpgradeFirstTimeShowed).toString();
        else
            key = new StringBuilder().append(typeSetting).append(kSessionUpgradeSecondTimeShowed).toString();

        return preferences.getBoolean(key, false);
    }

    /**
     * Stores true under the chosen rate flag; commit writes to disk before returning.
     */
    public static void setRateStatus(Context context, boolean firstTime, Activity from) {
        SharedPreferences.Editor editor;
        SharedPreferences preferences;

        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreferenceSessions, Context.MODE_PRIVATE);
        editor = preferences.edit();
        int userID = BaseModel.getmUserID();
        LogUtils.showConsoleMessage("User id: " + userID);
        String typeSetting = kHandleLasSessionUser + userID;
        String key;
        if(firstTime)
            key = new StringBuilder().append(typeSetting).append(kSessionRateFirstTimeShowed).toString();
        else
            key = new StringBuilder().append(typeSetting).append(kSessionRateSecondTimeShowed).toString();

        editor.putBoolean(key, true);
        editor.commit();
    }
    /**
     * Once set, an upgrade or rate flag is never cleared by any method here.
     */
    public static void setUpgradeStatus(Context context, boolean firstTime, Activity from) {
        SharedPreferences.Editor editor;
        SharedPreferences preferences;
        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreferenceSessions, Context.MODE_PRIVATE);
        editor = preferences.edit();
        int userID = BaseModel.getmUserID();
        LogUtils.showConsoleMessage("User id: " + userID);
        String typeSetting = kHandleLasSessionUser + userID;
        String key;
        if(firstTime)
            key = new StringBuilder().append(typeSetting).append(kSessionUpgradeFirstTimeShowed).toString();
        else
            key = new StringBuilder().append(typeSetting).append(kSessionUpgradeSecondTimeShowed).toString();

        editor.putBoolean(key, true);
        editor.commit();
    }

    /**
     * Decides and records in one call: counter 2 with the first flag unset returns true and sets
     * it, and a repeat call at 2 returns false. Counter 8 checks the second flag instead, and
     * counter 5 returns false.
     */
    public static boolean showRateAppPopUp(Context context,Activity from) {
        SharedPreferences preferences;
        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreferenceSessions, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int mUserID = BaseModel.getmUserID();

        String typeSetting = kHandleLasSessionUser + mUserID;
        int getCurrentSessionNumber = preferences.getInt(typeSetting,0);

        LogUtils.showConsoleMessage("current Session Number Rate : " + getCurrentSessionNumber);

        if(getCurrentSessionNumber == showSessionRateApp && !getRatepopUpStatus(context,true,from)){
                setRateStatus(context,true,from);
                return true;

            // waiting for the second time
        }else if (getCurrentSessionNumber == showSessionRateAppSecondTime && !getRatepopUpStatus(context,false,from)) {
                setRateStatus(context,false,from);
                return true;

        }


        return false;
    }

    public static boolean showUpgradePopup(Context context,Activity from) {

        // The debug switch returns true before any check and sets no flag, so every call would
        // show the prompt.
        if(Global.debug_test_upgrade_initial){
            return true;
        }
        // check if the user is free first
         if(!BaseModel.isFreeUserType()){
           return false;
         }
        SharedPreferences preferences;
        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreferenceSessions, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int mUserID = BaseModel.mUserID;

        String typeSetting = kHandleLasSessionUser + mUserID;
        int getCurrentSessionNumber = preferences.getInt(typeSetting,0);

        LogUtils.showConsoleMessage("current Session Number : " + getCurrentSessionNumber);
        // The payment switch picks 8 and 16 or 4 and 12, but both branches read the same flags.
        if(Global.enable_Samsung_payment){

            if(getCurrentSessionNumber == showSessionUpgradeScreenSamsung && !getUpgradepopUpStatus(context,true,from)){
                setUpgradeStatus(context,true,from);
                return true;

                // waiting for the second time
            }else if (getCurrentSessionNumber == showSessionUpgradeScreenSecondTimeSamsung && !getUpgradepopUpStatus(context,false,from)) {
                setUpgradeStatus(context, false, from);
                return true;
            }

        }else{

            if(getCurrentSessionNumber == showSessionUpgradeScreen && !getUpgradepopUpStatus(context,true,from)){
                setUpgradeStatus(context,true,from);
                return true;

                // waiting for the second time
            }else if (getCurrentSessionNumber == showSessionUpgradeScreenSecondTime && !getUpgradepopUpStatus(context,false,from)) {
                setUpgradeStatus(context, false, from);
                return true;
            }
        }



        return false;
    }

    /**
     * Saturates below showSessionLimit: a stored 19 becomes 20, fails the check, is not written,
     * and stays 19 from then on.
     */
    public static void incrementSessionCounter(Context context,Activity from) {

        SharedPreferences preferences;
        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreferenceSessions, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int mUserID = BaseModel.getmUserID();
        LogUtils.showConsoleMessage("User id: " + mUserID);
        String typeSetting = kHandleLasSessionUser+ mUserID;
        int sessionCounter = preferences.getInt(typeSetting,0);
        sessionCounter++;
        if(sessionCounter <showSessionLimit){
            editor.putInt(typeSetting,sessionCounter);
            editor.commit();
        }

    }

    /**
     * The limit check passes for every stored value, since none exceeds 19, and there is no lower
     * bound, so a stored 0 becomes -1.
     */
    public static void decrementSessionCounter(Context context,Activity from) {

        SharedPreferences preferences;
        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreferenceSessions, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int mUserID = BaseModel.getmUserID();
        LogUtils.showConsoleMessage("User id: " + mUserID);
        String typeSetting = kHandleLasSessionUser+ mUserID;
        int sessionCounter = preferences.getInt(typeSetting,0);
        sessionCounter--;
        if(sessionCounter <showSessionLimit){
            editor.putInt(typeSetting,sessionCounter);
            editor.commit();
        }
    }



    /**
     * Deletes only the counter, so the next read gives 0; the shown flags stay set, and a prompt
     * already shown will not fire again when its threshold is reached anew.
     */
    public static void removeCounterSession(Context context) {

        SharedPreferences preferences;
        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreferenceSessions, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int mUserID = BaseModel.getmUserID();
        String typeSetting = kHandleLasSessionUser+ mUserID;
        LogUtils.showConsoleMessage("Remove counter session for : "+typeSetting);
        editor.remove(typeSetting);
        editor.apply();
        editor.commit();
    }
}
