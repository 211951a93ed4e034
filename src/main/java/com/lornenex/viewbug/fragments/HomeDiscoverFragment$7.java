/*
 * Rewires the adapter without touching its data. It posts the refresh-stop and
 * setupListenerAdapter step to mHandler, then installs a state-saving load-more listener if the
 * adapter exists.
 */
package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$7 implements Runnable {
    public final HomeDiscoverFragment fragment;

    public HomeDiscoverFragment$7(HomeDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.getActivity().getLayoutInflater();
        this.fragment.mHandler.post(new HomeDiscoverFragment$7$1(this));
        if (this.fragment.mJustForYouDiscoverAdapter != null) {
            this.fragment.mJustForYouDiscoverAdapter.setOnLoadMoreListener(new HomeDiscoverFragment$7$2(this));
        }
    }
}
