package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener with coins selected
 */

public interface CoinsSheetListener {
    /**
     * Interface methods are implicitly public; implementations must also declare coinSelected
     * public.
     */
    public void coinSelected(int value);
}
