package com.lornenex.viewbug.model;

/**
 * The inbox row at the top of the notifications list.
 */
public class NotificationHeaderInbox extends BaseNotification {
}
