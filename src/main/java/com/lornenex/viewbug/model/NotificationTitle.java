package com.lornenex.viewbug.model;

/**
 * A title row of the notifications list.
 */
public class NotificationTitle extends BaseNotification {
    public String title;

    public String getTitle() {
        return title;
    }
}
