package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$8 implements Runnable {
    public final HomeDiscoverFragment this$0;

    public HomeDiscoverFragment$8(HomeDiscoverFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * The listener is attached before the post, so it is in place before the spinner stops.
     */
    public void run() {
        this.this$0.getActivity().getLayoutInflater();
        if (this.this$0.mJustForYouDiscoverAdapter != null) {
            this.this$0.mJustForYouDiscoverAdapter.setOnLoadMoreListener(new HomeDiscoverFragment$8$1(this));
        }
        this.this$0.mHandler.post(new HomeDiscoverFragment$8$2(this));
    }
}
