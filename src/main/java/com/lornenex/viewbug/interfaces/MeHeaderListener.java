package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener for change index header
 */

public interface MeHeaderListener {

    /**
     * No index is passed; the implementer must read the current selection itself.
     */
    void updateHeaderSelection();
}
