/*
 * Receives the result of a NudityPhotoTask started for a photo that has no nudity analysis yet.
 * When no error is reported and the fragment still has an activity, it hands the photo to the UI
 * thread to be added.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.widget.NudityPhotoTask;

public class HomeDiscoverFragment$11$1 implements NudityPhotoTask.onResquestNudity {
    public final HomeDiscoverFragment$11 parent;

    public HomeDiscoverFragment$11$1(HomeDiscoverFragment$11 parent) {
        this.parent = parent;
    }

    public void onNudityResponse(Boolean error_nudity, Photo photo) {
        if (!error_nudity
                && this.parent.fragment.getActivity() != null) {
            this.parent.fragment.getActivity().runOnUiThread(new HomeDiscoverFragment$11$1$1(this, photo));
        }
    }
}
