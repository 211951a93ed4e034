package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for show loader screen
 */

public interface FeedbackDetailListener {
    /**
     * Overloads InterfaceHandlerURLs.displayInformation with a second String, so a class
     * implementing both needs both methods.
     */
    void displayInformation(String stateOfProcess, String message);
}
