package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.rewards.ItemRewardDefault;

/**
 * Details: Callback for open confirm screen or welcome gift
 *
 */

public interface CategoryAdapterListener {

    /**
     * Overloads CoinRewardsListener.openConfirmScreen with an extra int; a class implementing both
     * needs both methods.
     */
    void openConfirmScreen(ItemRewardDefault item, int position, int sectionPosition);
    /**
     * item is Object, so implementers must check its type before casting.
     */
    void openWelcomeGiftConfirmScreen(Object item, int position);
}
