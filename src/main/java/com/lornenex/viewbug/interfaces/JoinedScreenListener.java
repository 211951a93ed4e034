package com.lornenex.viewbug.interfaces;

/**
 * Details: Interface fo callback for joined screen
 *
 */

public interface JoinedScreenListener {

    /**
     * Takes no argument, so no item or index is passed.
     */
    void openJoinedPhotoGalleries();
}
