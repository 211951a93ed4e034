package com.lornenex.viewbug.interfaces;

/**
 * Details: callback in case the user can upload photos
 *
 */

public interface CanUploadListener {

    /**
     * Boxed Boolean: an implementation that unboxes it throws NullPointerException if null is
     * passed.
     */
    void canUpload(Boolean canUpload);
}
