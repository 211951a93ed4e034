package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.widget.Component.Modules.SessionUpload;

/**
 * Details: This is used for notify that the user has selected one item
 *
 */

public interface OnUploadListener {

    /**
     * All three sources arrive as SessionUpload, so implementers can share handling code across
     * them.
     */
    void imageFromAlbumSelectedWithURL(SessionUpload photoSelected);
    void imageFromCamera(SessionUpload captureDatePhoto);
    void imageFromInstagram(SessionUpload urlPath);

}
