/*
 * Posted to mHandler after the section list is rebuilt. It stops the pull-to-refresh spinner, then
 * calls setupListenerAdapter on the fragment.
 */
package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$17$1 implements Runnable {
    public final HomeDiscoverFragment$17 parent;

    public HomeDiscoverFragment$17$1(HomeDiscoverFragment$17 parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.fragment.swipeRefreshLayout.setRefreshing(false);
        this.parent.fragment.setupListenerAdapter();
    }
}
