package com.lornenex.viewbug.interfaces;

/**
 * Details:  Listener for loading more inbox items
 *
 */

public interface OnInboxListener {

    /**
     * Same signature as the other loadMoreItems callbacks here; one method can serve them all.
     */
    void loadMoreItems();
}
