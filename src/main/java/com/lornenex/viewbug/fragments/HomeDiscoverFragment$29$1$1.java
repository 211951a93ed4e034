package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$29$1$1 implements Runnable {
    public final HomeDiscoverFragment$29$1 this$2;

    public HomeDiscoverFragment$29$1$1(HomeDiscoverFragment$29$1 this$2) {
        this.this$2 = this$2;
    }

    /**
     * Appends the category sections collected on the background thread.
     */
    public void run() {
        this.this$2.this$1.fragment.addAllItemsFromArraylist(this.this$2.this$1.items);
    }
}
