package com.lornenex.viewbug.interfaces;

/**
 * Details: Listener for when the touch action ends
 *
 */
public interface ReboundModuleDelegate {

    /**
     * No arguments; the touch position and event are not passed on.
     */
    void onTouchActionUp();
}
