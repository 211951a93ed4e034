package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$7$1 implements Runnable {
    public final HomeDiscoverFragment$7 this$1;

    public HomeDiscoverFragment$7$1(HomeDiscoverFragment$7 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        // Ends the refresh spinner before setupListenerAdapter rewires the adapter.
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        boolean isRestoring = this.this$1.this$0.isRestoring;
        this.this$1.this$0.setupListenerAdapter();
    }
}
