package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Photo;

import java.util.ArrayList;

/**
 * Details:  Simple Listener for check state of upload finished
 *
 */

public interface OnUploadProcessStatus {

    /**
     * Status and list arrive together; nothing here forbids a null or empty list alongside a true
     * status.
     */
    void onUploadFinishedWithStatus(boolean status, ArrayList<Photo> list_new_photos);
}
