package com.lornenex.viewbug.interfaces;

/**
 * Details:  Callback to open flow of upload with photo selected
 *
 */

public interface OnCommunicationListener {

    /**
     * Takes no argument; the selected photo does not travel through this call.
     */
    void launchPhotoFlowAxctivity();
}
