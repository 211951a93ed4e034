package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$9$1$2$1 implements Runnable {
    public final HomeDiscoverFragment$9$1$2 this$3;

    public HomeDiscoverFragment$9$1$2$1(HomeDiscoverFragment$9$1$2 this$3) {
        this.this$3 = this$3;
    }

    public void run() {
        // Stops the refresh spinner first, then lets setupListenerAdapter rewire the adapter's
        // listeners.
        this.this$3.this$2.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        this.this$3.this$2.this$1.this$0.setupListenerAdapter();
    }
}
