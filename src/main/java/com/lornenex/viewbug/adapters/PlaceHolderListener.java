/*
 * Declares a single no-argument callback, resetShimmer, for implementing classes.
 */
package com.lornenex.viewbug.adapters;

public interface PlaceHolderListener {

    void resetShimmer();

}
