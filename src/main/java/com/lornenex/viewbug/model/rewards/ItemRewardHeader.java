package com.lornenex.viewbug.model.rewards;

/**
 * Header row of the rewards store: a title, a message and the user's coin balance.
 */
public class ItemRewardHeader {
    public String title;
    public String subtitle;
    public int balance;

    public ItemRewardHeader(String title, String subtitle, int balance) {
        this.title = title;
        this.subtitle = subtitle;
        this.balance = balance;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getBalance() {
        return balance;
    }
}
