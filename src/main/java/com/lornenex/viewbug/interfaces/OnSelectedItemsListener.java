package com.lornenex.viewbug.interfaces;

/**
 * Details:  Listener used for remove item from categories, countries and colors selected
 *
 */

public interface OnSelectedItemsListener {

    /**
     * removeItemFrom takes the title as a String; anItemWasRemoved carries nothing about which
     * item went.
     */
    void removeItemFrom(String title);
    void anItemWasRemoved();
}
