/*
 * Wraps a single CoinBase reference that is given at construction.
 */
package com.lornenex.viewbug.model.coins;

public class ItemCounter {
    public CoinBase base;
    public ItemCounter(CoinBase base)
    {
        this.base = base;
    }
}
