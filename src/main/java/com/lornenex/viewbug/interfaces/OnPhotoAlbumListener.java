package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for open screen for get photos on Album
 *
 */

public interface OnPhotoAlbumListener {

    /**
     * albumSelected(int) matches PhotoAlbumAdapterListener, and closeScreen matches other
     * listeners; one method each can serve all.
     */
    void albumSelected(int PositionSelected);
    void closeScreen();
}
