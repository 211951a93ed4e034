/*
 * Holds the display data for one tutorial row: an icon, title, subtitle, value and button label,
 * plus an integer action code. The constructor sets every field at once, and each field also has a
 * plain getter and setter. No field is checked or changed here.
 */
package com.lornenex.viewbug.model.coins;

import android.graphics.drawable.Drawable;

public class ItemCoinTutorial {
    public Drawable icon;
    public String title;
    public String subtitle;
    public String value;
    public String button;

    /**
     * Holds whatever int the caller passes. This class gives the value no meaning and no range
     * check.
     */
    public int action;

    /**
     * Stores each argument unchanged, null included.
     */
    public ItemCoinTutorial(Drawable icon, String title, String subtitle, String value, String button, int action) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.button = button;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public String getButton() {
        return button;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
