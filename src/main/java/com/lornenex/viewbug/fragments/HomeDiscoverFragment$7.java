package com.lornenex.viewbug.fragments;

public class HomeDiscoverFragment$7 implements Runnable {
    public final HomeDiscoverFragment this$0;

    public HomeDiscoverFragment$7(HomeDiscoverFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * The load-more listener is set now; setupListenerAdapter runs later through mHandler.
     */
    public void run() {
        this.this$0.getActivity().getLayoutInflater();
        this.this$0.mHandler.post(new HomeDiscoverFragment$7$1(this));
        // With no adapter, only the posted runnable has any effect.
        if (this.this$0.mJustForYouDiscoverAdapter != null) {
            this.this$0.mJustForYouDiscoverAdapter.setOnLoadMoreListener(new HomeDiscoverFragment$7$2(this));
        }
    }
}
