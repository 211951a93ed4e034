/*
 * Nudity-check callback in the HomeDiscoverFragment$9 chain, which reaches the fragment through
 * two parent links. When the response has no error and an activity is attached, it posts the photo
 * to the UI thread for addStack.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.widget.NudityPhotoTask;

public class HomeDiscoverFragment$9$1$1 implements NudityPhotoTask.onResquestNudity {
    public final HomeDiscoverFragment$9$1 parent;

    public HomeDiscoverFragment$9$1$1(HomeDiscoverFragment$9$1 parent) {
        this.parent = parent;
    }

    public void onNudityResponse(Boolean error_nudity, Photo photo) {
        if (!error_nudity
                && this.parent.parent.fragment.getActivity() != null) {
            this.parent.parent.fragment.getActivity().runOnUiThread(new HomeDiscoverFragment$9$1$1$1(this, photo));
        }
    }
}
