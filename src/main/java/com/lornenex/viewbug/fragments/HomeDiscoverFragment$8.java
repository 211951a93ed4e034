/*
 * Installs a state-saving load-more listener when the adapter exists, then posts a step that only
 * stops refreshing. Unlike HomeDiscoverFragment$7, it sets the listener before posting and skips
 * setupListenerAdapter.
 */
package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$8 implements Runnable {
    public final HomeDiscoverFragment fragment;

    public HomeDiscoverFragment$8(HomeDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.getActivity().getLayoutInflater();
        if (this.fragment.mJustForYouDiscoverAdapter != null) {
            this.fragment.mJustForYouDiscoverAdapter.setOnLoadMoreListener(new HomeDiscoverFragment$8$1(this));
        }
        this.fragment.mHandler.post(new HomeDiscoverFragment$8$2(this));
    }
}
