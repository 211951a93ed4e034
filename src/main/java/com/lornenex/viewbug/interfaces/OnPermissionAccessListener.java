package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for permission if access or denied
 *
 */

public interface OnPermissionAccessListener {

    /**
     * Two separate methods with no default bodies, so implementers must handle both outcomes.
     */
    void accessGranted();
    void accessDenied();
}
