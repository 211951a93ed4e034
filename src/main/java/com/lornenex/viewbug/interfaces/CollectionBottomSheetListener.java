package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for close the screen
 */

public interface CollectionBottomSheetListener {

    /**
     * The boolean state comes before the int id in the argument order.
     */
    void updatePhotoWithStatus(boolean state, int id);
    void closeScreen();
}
