package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Photo;

/**
 * Details: Callback for update UI on the other screens and request to the backend
 *
 */

public interface OnChallegeWinnerListener {

    /**
     * Receives the winning Photo object itself, not an id.
     */
    void updateChallengeWinner(Photo photoWinner);
}
