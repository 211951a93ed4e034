package com.lornenex.viewbug.adapters;

/**
 * Builds the daily inspiration adapter from mDailyListData with the parent fragment's context,
 * then hands it to the RecyclerView.
 */
public class HomeContestAdapter$5 implements Runnable {
    public final com.lornenex.viewbug.adapters.HomeContestAdapter this$0;

    public HomeContestAdapter$5(com.lornenex.viewbug.adapters.HomeContestAdapter homeContestAdapter) {
        this.this$0 = homeContestAdapter;
    }

    @Override
    public void run() {
        this.this$0.mDailyInspirationAdapter = new com.lornenex.viewbug.adapters.DailyInspirationAdapter(this.this$0.mDailyListData, this.this$0.parentFragment.getContext());
        // Attach the adapter on the RecyclerView's thread
        this.this$0.mDailyRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                this$0.mDailyRecyclerView.setAdapter(this$0.mDailyInspirationAdapter);
            }
        });
        // May run before the posted setAdapter call has executed.
        this.this$0.setupDailyAdapter();
    }
}
