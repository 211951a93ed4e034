package com.lornenex.viewbug.adapters;

public class HomeDiscoverAdapter$7 implements Runnable {
    public final HomeDiscoverAdapter this$0;

    public HomeDiscoverAdapter$7(final HomeDiscoverAdapter this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        final HomeDiscoverAdapter this$0 = this.this$0;
        // Built with whatever mDailyListData holds now. setAdapter is posted so that it runs on
        // the recycler's UI thread.
        this$0.mDailyInspirationAdapter = new DailyInspirationAdapter(this$0.mDailyListData, this.this$0.parentFragment.getContext());
        this.this$0.mDailyRecyclerView.post((Runnable)new Runnable() {
            final HomeDiscoverAdapter$7 this$1 = HomeDiscoverAdapter$7.this;
            
            @Override
            public void run() {
                this.this$1.this$0.mDailyRecyclerView.setAdapter(this.this$1.this$0.mDailyInspirationAdapter);
            }
        });
        // This is called without waiting for the post, so it may run before setAdapter.
        this.this$0.setupDailyAdapter();
    }
}
