package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener after open uploadfragment on screen
 */

public interface MeFragmentListener {
    /**
     * No argument is passed, so the call carries no upload result.
     */
    void showWizadAfterUpload();
}
