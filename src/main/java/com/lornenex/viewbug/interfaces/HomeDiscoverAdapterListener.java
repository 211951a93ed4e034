package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for load more items
 */

public interface HomeDiscoverAdapterListener {
    /**
     * Same signature as the loadMoreItems callbacks in CollectionAdapterListener and
     * OnInboxListener; one method can serve all three.
     */
    void loadMoreItems();
}
