package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Photo;

/**
 * Details: Request contest for photo
 *
 */

public interface OnInvitePhotoListener {

    /**
     * Receives the Photo object itself rather than an id.
     */
    void inviteChallengeToPhoto(Photo selectedPhoto);
}
