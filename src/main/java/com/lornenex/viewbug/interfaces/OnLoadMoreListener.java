package com.lornenex.viewbug.interfaces;

/**
 * Details:  Listener for Load more items on RecyclerView
 *
 */

public interface OnLoadMoreListener {

    /**
     * onLoadMore and saveOnStateForItems are separate calls; nothing here orders one before the
     * other.
     */
    void onLoadMore();
    void saveOnStateForItems();
}
