/*
 * Reaches the fragment through three parent links, stops the refresh spinner, then calls
 * setupListenerAdapter. These are the same two steps as HomeDiscoverFragment$17$1.
 */
package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$9$1$2$1 implements Runnable {
    public final HomeDiscoverFragment$9$1$2 parent;

    public HomeDiscoverFragment$9$1$2$1(HomeDiscoverFragment$9$1$2 parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.parent.parent.fragment.swipeRefreshLayout.setRefreshing(false);
        this.parent.parent.parent.fragment.setupListenerAdapter();
    }
}
