package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback on album selected
 *
 */

public interface PhotoAlbumAdapterListener {

    /**
     * Same signature as OnPhotoAlbumListener.albumSelected; one method can satisfy both
     * interfaces.
     */
    void albumSelected(int position);
}
