package com.lornenex.viewbug.interfaces;

/**
 * Details: Interface for call finished when pause for load images on screen
 */

public interface CollectionInspirationListener {
    /**
     * onLoadMoreItems differs in name from the loadMoreItems callbacks elsewhere, so one method
     * cannot serve both.
     */
    void onLoadMoreItems();
    void callIntenItem();
}
