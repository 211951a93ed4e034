package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for open daily page
 */

public interface DiscoverDailyListener {
    /**
     * Receives an int index only; the daily item itself is not passed.
     */
    void openDailyWithSelectedIndex(int index);
}
