package com.lornenex.viewbug.interfaces;

/**
 * Details:  Callback for a pressed link
 *
 */

public interface TouchableSpanListener {
    /**
     * The pressed link arrives only as its String text.
     */
    void linkPressed(String text);
}
