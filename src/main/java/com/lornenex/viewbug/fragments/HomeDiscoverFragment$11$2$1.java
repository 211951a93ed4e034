package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.util.Global;

public class HomeDiscoverFragment$11$2$1 implements Runnable {
    public final HomeDiscoverFragment$11$2 this$2;

    public HomeDiscoverFragment$11$2$1(HomeDiscoverFragment$11$2 this$2) {
        this.this$2 = this$2;
    }

    /**
     * Merges the fetched page into the adapter and stops both loading indicators.
     */
    public void run() {
        this.this$2.this$1.this$0.mJustForYouDiscoverAdapter.addMore(this.this$2.morePhotos);
        this.this$2.this$1.this$0.mJustForYouDiscoverAdapter.setLoading(false);
        this.this$2.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        // Passes the raw count of photos received, not the number kept after duplicate filtering.
        if (Global.automatically_request_ws_minimun_photos) {
            this.this$2.this$1.this$0.checkNextRequest(this.this$2.photos.length());
        }
    }
}
