package com.lornenex.viewbug.model;

/**
 * The alert row shown at the top of the notifications list.
 */
public class NotificationHolderHeader extends BaseNotification {
}
