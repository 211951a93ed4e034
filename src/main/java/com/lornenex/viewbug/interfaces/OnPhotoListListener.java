package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.PhotoAlbum;

import java.util.ArrayList;

/**
 * Details: Callback for update UI on lis fo albums
 *
 */

public interface OnPhotoListListener {

    /**
     * The ArrayList is passed by reference; later changes to it by either side are shared.
     */
    void shareDataAlbums(ArrayList<PhotoAlbum> photoAlbums);
    void refreshButtonAlbums();

}
