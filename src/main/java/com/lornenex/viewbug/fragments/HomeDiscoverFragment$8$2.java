package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$8$2 implements Runnable {
    public final HomeDiscoverFragment$8 this$1;

    public HomeDiscoverFragment$8$2(HomeDiscoverFragment$8 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Only stops the spinner; this path does not call setupListenerAdapter.
     */
    public void run() {
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        boolean isRestoring = this.this$1.this$0.isRestoring;
    }
}
