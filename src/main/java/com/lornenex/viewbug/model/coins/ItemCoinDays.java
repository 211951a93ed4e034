/*
 * Wraps a single CoinBase reference that is given at construction.
 */
package com.lornenex.viewbug.model.coins;

public class ItemCoinDays {
    public CoinBase base;
    public ItemCoinDays(CoinBase base)
    {
        this.base = base;
    }
}
