package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Photo;

/**
 * Details: Callback for targetButton in Activies
 *
 */

public interface TargetButtonListener {
    /**
     * Same (Photo, int) shape as the other photo callbacks here; the int is the photo's position.
     */
    void openMenuTarget(Photo selectedPhoto, int position);
}
