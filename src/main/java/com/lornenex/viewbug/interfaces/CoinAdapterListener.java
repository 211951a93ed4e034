package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for open claimed awards screen
 */

public interface CoinAdapterListener {

    /**
     * Only an int id is passed, with no item object alongside.
     */
    void openScreenWithId(int id);
}
