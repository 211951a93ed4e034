package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for call when take action for get it favorite
 */

public interface DailyTouchListener {

    /**
     * Like DailyAdapterListener, it receives only an int index, not the item.
     */
    void likeFromSelectedItem(int index);
}
