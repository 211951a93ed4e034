package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for display information about URL selected and open URL selected
 */

public interface InterfaceHandlerURLs {
    /**
     * Both methods take a single String; the compiler cannot tell a text argument from a URL
     * argument.
     */
    void displayInformation(String text);

    void openURLWithString(String stringWithURL);
}
