package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener for swipe previous/next an item
 */

public interface ChangePageListener {

    /**
     * Neither method takes an index; the implementer must track the current position itself.
     */
    void previewPage();
    void nextPage();
}
