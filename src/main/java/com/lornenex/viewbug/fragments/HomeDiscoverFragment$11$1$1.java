/*
 * Runs on the UI thread after a photo passes the background nudity check. It pushes that one photo
 * onto the discover adapter through addStack, and does nothing if the adapter is null.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;

public class HomeDiscoverFragment$11$1$1 implements Runnable {
    public final Photo photo;
    public final HomeDiscoverFragment$11$1 parent;

    public HomeDiscoverFragment$11$1$1(HomeDiscoverFragment$11$1 parent, Photo photo) {
        this.parent = parent;
        this.photo = photo;
    }

    public void run() {
        if (this.parent.parent.fragment.mJustForYouDiscoverAdapter != null) {
            this.parent.parent.fragment.mJustForYouDiscoverAdapter.addStack(this.photo);
        }
    }
}
