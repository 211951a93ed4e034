package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for open screen destination
 *
 */

public interface OpenScreenListener {
    /**
     * screen is Object, so implementers must check its type before casting it.
     */
    void openScreenWithItem(Object screen, int number);

}
