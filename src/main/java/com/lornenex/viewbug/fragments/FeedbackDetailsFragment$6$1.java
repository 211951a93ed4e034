/*
 * Receives the result of a nudity check on one photo. Only when the photo is not flagged and the
 * owning fragment's adapter exists does it push the photo onto that adapter.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.widget.NudityPhotoTask;

public class FeedbackDetailsFragment$6$1 implements NudityPhotoTask.onResquestNudity {
    public final FeedbackDetailsFragment$6 parent;

    public FeedbackDetailsFragment$6$1(FeedbackDetailsFragment$6 listener) {
        this.parent = listener;
    }

    @Override
    public void onNudityResponse(Boolean isNuded, Photo entry) {
        // isNuded is unboxed here, so a null result would throw.
        if (!isNuded.booleanValue() && this.parent.owner.mPhotosDataAdapter != null) {
            this.parent.owner.mPhotosDataAdapter.addStack(entry);
        }
    }
}
