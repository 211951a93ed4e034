package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for displayInfo and remove loader screen
 *
 */

public interface SaveFileOnSystemInteface {

    /**
     * Only a boolean is passed; no file path or error detail comes with it.
     */
    void savingBitmapFinishedWithStatus(boolean status);
}
