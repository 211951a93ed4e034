package com.lornenex.viewbug.model;

/**
 * Last row of a rank list; empty tells whether the list above it has no ranks.
 */
public class FooterRank {
    public Boolean empty = Boolean.FALSE;

    public FooterRank() {
    }

    public boolean getEmpty() {
        return empty;
    }
}
