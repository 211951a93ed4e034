/*
 * Hides nestedScrollViewContainer with View.GONE, so it is not drawn and takes no layout space.
 * Like any view change, this must run on the UI thread.
 */
package com.lornenex.viewbug.fragments;

import android.view.View;

public class HomeDiscoverFragment$32 implements Runnable {
    public final HomeDiscoverFragment fragment;

    public HomeDiscoverFragment$32(HomeDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.nestedScrollViewContainer.setVisibility(View.GONE);
    }
}
