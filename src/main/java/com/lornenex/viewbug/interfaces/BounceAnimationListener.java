package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener for when the bounce animation finished
 */

public interface BounceAnimationListener {

    /**
     * No arguments, so a listener shared by several animations cannot tell which one finished.
     */
    void finished();
}
