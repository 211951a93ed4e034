package com.lornenex.viewbug.interfaces;

/**
 * Details: Used for get info when process avatar image finish for update UI on other ViewController
 *
 */

public interface OnUploadAvatarProcess {
    /**
     * The avatar arrives only as a String URL.
     */
    void onUploadFinishedWithAvatarURL(String avatarURL);
}
