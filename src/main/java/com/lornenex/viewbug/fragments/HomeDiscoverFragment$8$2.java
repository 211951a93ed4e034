/*
 * Posted by HomeDiscoverFragment$8 to stop the pull-to-refresh spinner. Unlike
 * HomeDiscoverFragment$7$1, it does not call setupListenerAdapter.
 */
package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$8$2 implements Runnable {
    public final HomeDiscoverFragment$8 parent;

    public HomeDiscoverFragment$8$2(HomeDiscoverFragment$8 parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.fragment.swipeRefreshLayout.setRefreshing(false);
        boolean isRestoring = this.parent.fragment.isRestoring;
    }
}
