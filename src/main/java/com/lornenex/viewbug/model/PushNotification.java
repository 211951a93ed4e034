/*
 * Holds push-notification preferences read from a JSON object: a logged-in flag, a title, a hidden
 * count, and a list with one NotificationSetting per element of the settings array. The JSON
 * constructor does all the parsing. The setters, including setMessage for the list, replace values
 * afterwards.
 */
package com.lornenex.viewbug.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushNotification {
    public static final String LOGGED_IN_FIELD = "logged_in";
    public static final String TITLE_FIELD = "title";
    public static final String TOTAL_HIDDEN_FIELD = "total_hidden";
    public static final String SETTINGS_FIELD = "settings";

    public boolean loggedIn;
    public int totalHidden;
    public String title;

    public List<NotificationSetting> notificationSettings;

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalHidden() {
        return totalHidden;
    }

    public List<NotificationSetting> getNotificationSettings() {
        return notificationSettings;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalHidden(int totalHidden) {
        this.totalHidden = totalHidden;
    }

    public void setMessage(List<NotificationSetting> notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public PushNotification() {
    }

    /**
     * Constructor from JSON.
     *
     * @param pushNotificationData JSONObject data.
     */
    public PushNotification(JSONObject pushNotificationData) {
        if (pushNotificationData != null) {
            // parseBoolean of the text form gives true for true in any letter case, and false when
            // the key is absent.
            this.loggedIn = Boolean.parseBoolean(pushNotificationData.optString(PushNotification.LOGGED_IN_FIELD));
            this.title = pushNotificationData.optString(PushNotification.TITLE_FIELD);
            // total_hidden must hold an integer as a number or text; an absent key gives an empty
            // string, and parseInt then throws NumberFormatException out of the constructor.
            this.totalHidden = Integer.parseInt(pushNotificationData.optString(PushNotification.TOTAL_HIDDEN_FIELD));

            this.notificationSettings = new ArrayList<>();
            // The settings key must hold an array. Each element is cast to JSONObject and passed
            // to NotificationSetting's constructor, in array order.
            for (int i = 0; i < pushNotificationData.optJSONArray(PushNotification.SETTINGS_FIELD).length(); i++) {
                JSONObject photoData = (JSONObject) pushNotificationData.optJSONArray(PushNotification.SETTINGS_FIELD).opt(i);
                NotificationSetting notificationSetting = new NotificationSetting(photoData);
                this.notificationSettings.add(notificationSetting);
            }
        }
    }
}
