/*
 * Callback for asking a listener to open the login screen.
 */
package com.lornenex.viewbug.adapters;

public interface HomeContestFragmentListener {
    public void showOpenLoginScreen();
}
