package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for open detail screen
 */

public interface InterfaceOpenDetails {

    /**
     * item is Object, so implementers must check its type before casting.
     */
    void openDetailScreenWithItem(Object item);
}
