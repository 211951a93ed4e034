package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for verifying the login status
 */

public interface InstagramLister {
    /**
     * No arguments; any login state must be read by the implementer elsewhere.
     */
    void verifyLoginStatus();
}
