/*
 * Holds one on/off notification preference parsed from a JSON object with key, value and display
 * members, with plain getters and setters.
 */
package com.lornenex.viewbug.model;

import org.json.JSONObject;

public class NotificationSetting {

    public static final String KEY_FIELD = "key";
    public static final String VALUE_FIELD = "value";
    public static final String DISPLAY_FIELD = "display";

    public String key, display;
    public boolean value;

    /**
     * Leaves key and display null and value false.
     */
    public NotificationSetting(){}

    public NotificationSetting(JSONObject jsonObject){
        // value is read as an int, so only 1 becomes true. For example, {"value":1} gives true,
        // while {"value":2}, 0, a non-numeric value or a missing member gives false.
        int  keyValue = jsonObject.optInt(VALUE_FIELD);
        key = jsonObject.optString(KEY_FIELD);
        value = Boolean.parseBoolean(keyValue == 1 ? "True" : "False");
        display = jsonObject.optString(DISPLAY_FIELD);
    }


    //<editor-fold desc="Getter and Setter">

    public String getDisplay() {
        return display;
    }

    public String getKey() {
        return key;
    }

    public boolean getValue() {
        return value;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    //</editor-fold>
}
