package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$17$1 implements Runnable {
    public final HomeDiscoverFragment$17 this$1;

    public HomeDiscoverFragment$17$1(HomeDiscoverFragment$17 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Stops the spinner, then rewires listeners after the section list was rebuilt.
     */
    public void run() {
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        this.this$1.this$0.setupListenerAdapter();
    }
}
