package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for increase/decrease coins
 */

public interface BottomSheetAwardCoinsListener {

    /**
     * Argument order is int, boolean, int; swapping the two ints still compiles, so callers must
     * keep their order.
     */
    void selecteditem(int slectedIndexUserLeader, boolean isAdding, int totalCoinsByUser);
}
