package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for blocking the tab with permium features
 */

public interface BlockTabLayoutListener {

    /**
     * Receives only an int for the tab; no tab view or object is passed.
     */
    void onPressedBlockedTabSelect(int tabSelected);
}
