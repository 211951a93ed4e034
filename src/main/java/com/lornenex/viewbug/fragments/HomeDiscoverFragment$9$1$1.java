package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.widget.NudityPhotoTask;

public class HomeDiscoverFragment$9$1$1 implements NudityPhotoTask.onResquestNudity {
    public final HomeDiscoverFragment$9$1 this$2;

    public HomeDiscoverFragment$9$1$1(HomeDiscoverFragment$9$1 this$2) {
        this.this$2 = this$2;
    }

    /**
     * The photo is added on the UI thread only when the check had no error and an activity is
     * attached.
     */
    public void onNudityResponse(Boolean error_nudity, Photo photo) {
        if (!error_nudity
                && this.this$2.this$1.this$0.getActivity() != null) {
            this.this$2.this$1.this$0.getActivity().runOnUiThread(new HomeDiscoverFragment$9$1$1$1(this, photo));
        }
    }
}
