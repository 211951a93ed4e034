package com.lornenex.viewbug.interfaces;

/**
 * Details:  Callback used by Glide for download Images
 */

public interface GlideChipListener {
    /**
     * No argument is passed, so the call carries no success or failure result.
     */
    void loadedFinished();
}
