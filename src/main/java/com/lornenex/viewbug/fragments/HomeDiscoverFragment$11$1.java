package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.widget.NudityPhotoTask;

public class HomeDiscoverFragment$11$1 implements NudityPhotoTask.onResquestNudity {
    public final HomeDiscoverFragment$11 this$1;

    public HomeDiscoverFragment$11$1(HomeDiscoverFragment$11 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Called when a NudityPhotoTask finishes. A true error_nudity, or a fragment with no activity,
     * drops the photo silently.
     */
    public void onNudityResponse(Boolean error_nudity, Photo photo) {
        if (!error_nudity
                && this.this$1.this$0.getActivity() != null) {
            this.this$1.this$0.getActivity().runOnUiThread(new HomeDiscoverFragment$11$1$1(this, photo));
        }
    }
}
