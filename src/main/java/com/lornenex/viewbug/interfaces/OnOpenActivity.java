package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for OpenActivity
 *
 */

public interface OnOpenActivity {

    /**
     * No argument is passed, so the call does not name which activity to open.
     */
    void openActivity();
}
