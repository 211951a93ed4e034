package com.lornenex.viewbug.interfaces;

/**
 * Details: Callback for PreviewFragmentCamera
 *
 */

public interface OnCameraConfirmListener {

    void retakePhoto();

    /**
     * The array is passed by reference; changes the implementer makes are visible to the caller.
     */
    void imageConfirmated(byte[] data);
}
