package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.interfaces.OnLoadMoreListener;

public class HomeDiscoverFragment$17$2 implements OnLoadMoreListener {
    public final HomeDiscoverFragment$17 this$1;

    public HomeDiscoverFragment$17$2(HomeDiscoverFragment$17 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Saves no item state, unlike the listeners set by the other reload paths.
     */
    public void saveOnStateForItems() {
    }

    public void onLoadMore() {
        this.this$1.this$0.loadMore();
    }
}
