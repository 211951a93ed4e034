package com.lornenex.viewbug.fragments;

import android.view.View;

public class HomeDiscoverFragment$32 implements Runnable {
    public final HomeDiscoverFragment this$0;

    public HomeDiscoverFragment$32(HomeDiscoverFragment this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        // GONE also removes the container from layout, not just from view.
        this.this$0.nestedScrollViewContainer.setVisibility(View.GONE);
    }
}
