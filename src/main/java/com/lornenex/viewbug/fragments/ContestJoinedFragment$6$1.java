/*
 * Receives NudityPhotoTask results for the photo-list response handler and adds a photo to the
 * fragment's adapter stack only when it is reported free of nudity and the adapter exists.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.widget.NudityPhotoTask;

public class ContestJoinedFragment$6$1 implements NudityPhotoTask.onResquestNudity
{
    public final ContestJoinedFragment$6 parent;

    public ContestJoinedFragment$6$1(final ContestJoinedFragment$6 parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onNudityResponse(final Boolean bContainsNudity, final Photo photo) {
        if (!bContainsNudity && this.parent.fragment.mPhotosDataAdapter != null) {
            this.parent.fragment.mPhotosDataAdapter.addStack(photo);
        }
    }
}
