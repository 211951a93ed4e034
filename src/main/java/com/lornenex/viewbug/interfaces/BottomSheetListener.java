package com.lornenex.viewbug.interfaces;

/**
 * Details: Interface for interactions on claim reward item
 */

public interface BottomSheetListener {
    /**
     * updateClaimed takes an int index while addRewardToClaimedSection takes an int id; either
     * value compiles in both.
     */
    void updateClaimed(int index);
    void addRewardToClaimedSection(int id);
    void updateRewardsUI();
    void updateLimitUI(int userCoins);
    void showUpgrade();
}
