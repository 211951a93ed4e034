package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;

public class HomeDiscoverFragment$9$1$1$1 implements Runnable {
    public final Photo val$photo;
    public final HomeDiscoverFragment$9$1$1 this$3;

    public HomeDiscoverFragment$9$1$1$1(HomeDiscoverFragment$9$1$1 this$3, Photo photo) {
        this.this$3 = this$3;
        this.val$photo = photo;
    }

    /**
     * Adds one photo approved by the nudity check; skipped if the adapter was cleared meanwhile.
     */
    public void run() {
        if (this.this$3.this$2.this$1.this$0.mJustForYouDiscoverAdapter != null) {
            this.this$3.this$2.this$1.this$0.mJustForYouDiscoverAdapter.addStack(this.val$photo);
        }
    }
}
