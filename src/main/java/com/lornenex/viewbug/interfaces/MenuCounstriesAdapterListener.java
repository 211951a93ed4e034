package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener for send data
 */

public interface MenuCounstriesAdapterListener {

    /**
     * The selection arrives as a single String, not an index.
     */
    void selectedItemsWithText(String item);
}
