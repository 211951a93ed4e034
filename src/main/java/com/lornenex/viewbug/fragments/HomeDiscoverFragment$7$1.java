/*
 * Posted to mHandler by HomeDiscoverFragment$7. It stops the refresh spinner before calling
 * setupListenerAdapter, the same sequence HomeDiscoverFragment$17$1 runs after a full reset.
 */
package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$7$1 implements Runnable {
    public final HomeDiscoverFragment$7 parent;

    public HomeDiscoverFragment$7$1(HomeDiscoverFragment$7 parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.fragment.swipeRefreshLayout.setRefreshing(false);
        boolean isRestoring = this.parent.fragment.isRestoring;
        this.parent.fragment.setupListenerAdapter();
    }
}
