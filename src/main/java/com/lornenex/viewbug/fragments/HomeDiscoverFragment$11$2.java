/*
 * Bridges from the activity's UI thread to the fragment's mHandler. run only reposts the step that
 * applies the page, so the adapter update happens in a later message on that handler's queue.
 */
package com.lornenex.viewbug.fragments;

import java.util.ArrayList;

import org.json.JSONArray;

public class HomeDiscoverFragment$11$2 implements Runnable {
    public final HomeDiscoverFragment$11 parent;
    public final JSONArray photos;
    public final ArrayList morePhotos;

    public HomeDiscoverFragment$11$2(HomeDiscoverFragment$11 parent, ArrayList morePhotos, JSONArray photos) {
        this.parent = parent;
        this.morePhotos = morePhotos;
        this.photos = photos;
    }

    public void run() {
        this.parent.fragment.mHandler.post(new HomeDiscoverFragment$11$2$1(this));
    }
}
