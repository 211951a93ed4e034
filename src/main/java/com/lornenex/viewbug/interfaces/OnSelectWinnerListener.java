package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Photo;

/**
 * Details: Simple Listener for select winner the photoSelected
 *
 */

public interface OnSelectWinnerListener {
    /**
     * Same (Photo, int) argument shape as OnBannerSelectedClickListener.onBannerSelected; the int
     * is named screen in both.
     */
    void requestSelectAsWinner(Photo itemPhoto, int screen);
}
