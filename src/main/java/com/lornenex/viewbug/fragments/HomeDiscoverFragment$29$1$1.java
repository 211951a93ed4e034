/*
 * Final UI-thread step of category loading. It hands the items list, filled in the background, to
 * the fragment's addAllItemsFromArraylist.
 */
package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$29$1$1 implements Runnable {
    public final HomeDiscoverFragment$29$1 parent;

    public HomeDiscoverFragment$29$1$1(HomeDiscoverFragment$29$1 parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.parent.fragment.addAllItemsFromArraylist(this.parent.parent.items);
    }
}
