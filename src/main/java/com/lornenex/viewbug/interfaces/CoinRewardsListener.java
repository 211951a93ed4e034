package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.rewards.ItemRewardDefault;

/**
 * Details:  Callback for open claimed awards screen
 */

public interface CoinRewardsListener {

    /**
     * Lacks the userCoins argument of CategoryAdapterListener.openConfirmScreen, so the two
     * signatures do not clash.
     */
    void openConfirmScreen(ItemRewardDefault item, int id);
}
