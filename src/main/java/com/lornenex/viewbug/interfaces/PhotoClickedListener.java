package com.lornenex.viewbug.interfaces;

/**
 * Details:  Callback for open detail screen as Photo Categories Daily/Popular
 *
 */

public interface PhotoClickedListener {

    /**
     * Only an int index is passed, not the photo or category.
     */
    void openDetailFlowCategory(int selectedIndex);
}
