package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.interfaces.OnLoadMoreListener;

/**
 * Like the other reload listener, item saving and paging both go back to the fragment.
 */
public class HomeDiscoverFragment$8$1 implements OnLoadMoreListener {
    public final HomeDiscoverFragment$8 this$1;

    public HomeDiscoverFragment$8$1(HomeDiscoverFragment$8 this$1) {
        this.this$1 = this$1;
    }

    public void saveOnStateForItems() {
        this.this$1.this$0.saveElementsToRestore();
    }

    public void onLoadMore() {
        this.this$1.this$0.loadMore();
    }
}
