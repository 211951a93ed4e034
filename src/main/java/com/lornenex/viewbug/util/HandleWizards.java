/*
 * Records, per user, which wizards or tutorials have been shown, as boolean flags in a private
 * SharedPreferences file. Each key is the wizard name followed by BaseModel's current user id.
 * setWizard stores true and getWizardStatus reads with false as the default. removeWizard deletes
 * the key so the wizard counts as unseen again.
 */
package com.lornenex.viewbug.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lornenex.viewbug.model.BaseModel;

/**
 * this wizards to handle all new wizards and tutorials.
 */
public class HandleWizards {

    /**
     * Passed as the wizard argument; kVoteWizard for user 42 gives the key kWizardVoteTutorial42.
     */
    public static String kWelcomeUploadWizard = "kWizardWelcomeUpload";
    public static String kVoteWizard = "kWizardVoteTutorial";
    public static String kStatsWizard = "kWizardStatsTutorial";
    public static String kFollowingWizard = "kWizardFollowingTutorial";
    public static String kDiscoverWizard = "kWizardDiscoverTutorial";
    public static String kContestWizard = "kWizardContestTutorial";
    public static String kNotificationsWizard = "kWizardNotificationsTutorial";
    public static String kWizardPreference = "WizardPreferences";

    /**
     * Reads through the activity's application context; a null activity or application context
     * returns false, the same answer as an unseen wizard.
     */
    public static boolean getWizardStatus(Context context, String wizard, Activity from) {

        if (from == null) {
            return false;
        }
        if (from.getApplicationContext() == null) {
            return false;
        }
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        preferences = from.getApplicationContext().getSharedPreferences(kWizardPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();
        String typeSetting = wizard+ BaseModel.getmUserID();
        boolean answer = preferences.getBoolean(typeSetting, false);
        LogUtils.showConsoleMessage("Wizard " + wizard + ": " + answer);
        return answer;
    }

    public static void removeWizard(Context context, String wizard) {
        SharedPreferences.Editor editor;
        SharedPreferences preferences;


        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreference, Context.MODE_PRIVATE);


        editor = preferences.edit();
        int mUserID = BaseModel.getmUserID();
        LogUtils.showConsoleMessage("get remove for User id: "+mUserID);
        String typeSetting = wizard + mUserID;
        editor.remove(typeSetting);
        editor.apply();
        editor.commit();
    }

    /**
     * Unlike getWizardStatus, it writes through the context argument and does no null check.
     */
    public static void setWizard(Context context, String wizard, Activity from) {

        SharedPreferences.Editor editor;
        SharedPreferences preferences;

        preferences = context.getApplicationContext().getSharedPreferences(kWizardPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();
        int userID = BaseModel.getmUserID();
        LogUtils.showConsoleMessage("User id: " + userID);
        String typeSetting = wizard + userID;
        editor.putBoolean(typeSetting, true);
        editor.commit();

    }
}
