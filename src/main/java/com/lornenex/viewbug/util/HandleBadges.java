package com.lornenex.viewbug.util;

/**
 * Holds no fields or methods, so no badge state is kept here.
 */
public class HandleBadges {
}
