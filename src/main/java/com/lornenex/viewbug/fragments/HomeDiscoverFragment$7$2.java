/*
 * Load-more listener set by HomeDiscoverFragment$7. saveOnStateForItems calls
 * saveElementsToRestore and onLoadMore calls loadMore, both on the fragment reached through the
 * parent runnable.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.interfaces.OnLoadMoreListener;

public class HomeDiscoverFragment$7$2 implements OnLoadMoreListener {
    public final HomeDiscoverFragment$7 parent;

    public HomeDiscoverFragment$7$2(HomeDiscoverFragment$7 parent) {
        this.parent = parent;
    }

    public void saveOnStateForItems() {
        this.parent.fragment.saveElementsToRestore();
    }

    public void onLoadMore() {
        this.parent.fragment.loadMore();
    }
}
