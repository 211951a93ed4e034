/*
 * UI-thread step for a photo accepted by the nudity check in the HomeDiscoverFragment$9 chain. It
 * pushes the photo through addStack on the discover adapter, and does nothing if the adapter is
 * null.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.model.Photo;

public class HomeDiscoverFragment$9$1$1$1 implements Runnable {
    public final Photo photo;
    public final HomeDiscoverFragment$9$1$1 parent;

    public HomeDiscoverFragment$9$1$1$1(HomeDiscoverFragment$9$1$1 parent, Photo photo) {
        this.parent = parent;
        this.photo = photo;
    }

    public void run() {
        if (this.parent.parent.parent.fragment.mJustForYouDiscoverAdapter != null) {
            this.parent.parent.parent.fragment.mJustForYouDiscoverAdapter.addStack(this.photo);
        }
    }
}
