/*
 * Applies one parsed page of photos from the handler queue. It appends the photos to the adapter,
 * ends the loading and refresh indicators, and may ask for another page.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.util.Global;

public class HomeDiscoverFragment$11$2$1 implements Runnable {
    public final HomeDiscoverFragment$11$2 parent;

    public HomeDiscoverFragment$11$2$1(HomeDiscoverFragment$11$2 parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.parent.fragment.mJustForYouDiscoverAdapter.addMore(this.parent.morePhotos);
        this.parent.parent.fragment.mJustForYouDiscoverAdapter.setLoading(false);
        this.parent.parent.fragment.swipeRefreshLayout.setRefreshing(false);
        // checkNextRequest receives the raw JSON array length, not the filtered list size, so
        // photos dropped as duplicates or held for the nudity check still count.
        if (Global.automatically_request_ws_minimun_photos) {
            this.parent.parent.fragment.checkNextRequest(this.parent.photos.length());
        }
    }
}
