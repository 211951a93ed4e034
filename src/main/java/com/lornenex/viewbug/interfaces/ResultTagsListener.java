package com.lornenex.viewbug.interfaces;

/**
 * Details:  Listener for update screen when changes are saved locally
 *
 */

public interface ResultTagsListener {
    /**
     * Takes no argument, so no saved data reaches the implementer through this call.
     */
    void saveDataLocal();
}
