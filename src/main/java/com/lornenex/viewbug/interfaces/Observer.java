package com.lornenex.viewbug.interfaces;

/**
 * Details:  Interface for Observer
 *
 */

public interface Observer {
    /**
     * Not java.util.Observer, which Subject requires, so implementing only this interface does not
     * allow registration there.
     */
    void update(boolean auth);
}
