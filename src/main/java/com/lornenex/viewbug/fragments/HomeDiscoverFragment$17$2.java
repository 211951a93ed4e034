/*
 * Load-more listener installed by the reset runnable. It forwards onLoadMore to the fragment's
 * loadMore, and unlike the other load-more listeners its saveOnStateForItems saves nothing.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.interfaces.OnLoadMoreListener;

public class HomeDiscoverFragment$17$2 implements OnLoadMoreListener {
    public final HomeDiscoverFragment$17 parent;

    public HomeDiscoverFragment$17$2(HomeDiscoverFragment$17 parent) {
        this.parent = parent;
    }

    public void saveOnStateForItems() {
    }

    public void onLoadMore() {
        this.parent.fragment.loadMore();
    }
}
