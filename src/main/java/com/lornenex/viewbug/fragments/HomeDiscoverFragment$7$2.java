package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.interfaces.OnLoadMoreListener;

public class HomeDiscoverFragment$7$2 implements OnLoadMoreListener {
    public final HomeDiscoverFragment$7 this$1;

    public HomeDiscoverFragment$7$2(HomeDiscoverFragment$7 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Lets the adapter ask the fragment to save its items so they can be restored later.
     */
    public void saveOnStateForItems() {
        this.this$1.this$0.saveElementsToRestore();
    }

    public void onLoadMore() {
        this.this$1.this$0.loadMore();
    }
}
