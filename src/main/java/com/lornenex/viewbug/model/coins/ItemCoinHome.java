package com.lornenex.viewbug.model.coins;

/**
 * The balance summary row at the top of the coins home. Keeps the given CoinBase by reference.
 */
public class ItemCoinHome {
    public int type;
    public CoinBase base;

    public ItemCoinHome(int type, CoinBase base) {
        this.type = type;
        this.base = base;
    }
}
