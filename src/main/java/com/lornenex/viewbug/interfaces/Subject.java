/*
 * Contract to add, remove and notify java.util.Observer instances, not this package's Observer
 * interface.
 */
package com.lornenex.viewbug.interfaces;

/**
 * Details: For register observers
 *
 */

public interface Subject {
    void register(java.util.Observer observer);
    void unregister(java.util.Observer observer);
    void notifyObservers();
}
