/*
 * Callback for a tapped banner photo, plus a query for whether a photo is already in the contest
 * preview.
 */
package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Photo;

/**
 * Details: Callback for onBannerSelectedListener
 *
 */
public interface OnBannerSelectedClickListener {
    void onBannerSelected(Photo itemPhoto, int screen);
    boolean isPhotoOnPreviewContest(Photo itemPhoto);
}
