package com.lornenex.viewbug.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One e-mail notification option of the settings form; the label is the option's "#title".
 */
public class SettingProfileNotification implements Serializable {
    public static final String LABEL_FIELD = "#title";

    public String label;

    public SettingProfileNotification(JSONObject data) {
        this.label = data.optString(LABEL_FIELD);
    }

    public String getLabel() {
        return label;
    }
}
