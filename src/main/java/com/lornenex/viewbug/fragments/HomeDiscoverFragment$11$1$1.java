package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;

/**
 * Runs on the UI thread to add one photo that passed the nudity check to the adapter.
 */
public class HomeDiscoverFragment$11$1$1 implements Runnable {
    public final Photo val$photo;
    public final HomeDiscoverFragment$11$1 this$2;

    public HomeDiscoverFragment$11$1$1(HomeDiscoverFragment$11$1 this$2, Photo photo) {
        this.this$2 = this$2;
        this.val$photo = photo;
    }

    public void run() {
        // The adapter can be null by the time this runs; the photo is then dropped.
        if (this.this$2.this$1.this$0.mJustForYouDiscoverAdapter != null) {
            this.this$2.this$1.this$0.mJustForYouDiscoverAdapter.addStack(this.val$photo);
        }
    }
}
