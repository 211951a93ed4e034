/*
 * Load-more listener installed by HomeDiscoverFragment$8, with the same behavior as
 * HomeDiscoverFragment$7$2. saveOnStateForItems delegates to saveElementsToRestore and onLoadMore
 * delegates to loadMore on the fragment.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.interfaces.OnLoadMoreListener;

public class HomeDiscoverFragment$8$1 implements OnLoadMoreListener {
    public final HomeDiscoverFragment$8 parent;

    public HomeDiscoverFragment$8$1(HomeDiscoverFragment$8 parent) {
        this.parent = parent;
    }

    public void saveOnStateForItems() {
        this.parent.fragment.saveElementsToRestore();
    }

    public void onLoadMore() {
        this.parent.fragment.loadMore();
    }
}
