package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener for open detail item
 */

public interface DailyAdapterListener {
    /**
     * Only an int index is passed, with no item object.
     */
    void openDetailDailyFromSelectedItem(int index);
}
