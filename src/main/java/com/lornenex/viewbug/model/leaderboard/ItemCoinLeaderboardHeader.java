package com.lornenex.viewbug.model.leaderboard;

/**
 * Title and subtitle row at the top of the coins leaderboard.
 */
public class ItemCoinLeaderboardHeader {
    public String title;
    public String subtitle;

    public ItemCoinLeaderboardHeader(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
