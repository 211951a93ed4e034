/*
 * Runs on the UI thread after the daily photo list is parsed, building a DailyInspirationAdapter
 * over mDailyListData and handing it to the daily RecyclerView.
 */
package com.lornenex.viewbug.adapters;

public class HomeContestAdapter$5 implements Runnable {
    public final com.lornenex.viewbug.adapters.HomeContestAdapter adapter;

    public HomeContestAdapter$5(com.lornenex.viewbug.adapters.HomeContestAdapter homeContestAdapter) {
        this.adapter = homeContestAdapter;
    }

    @Override
    public void run() {
        this.adapter.mDailyInspirationAdapter = new com.lornenex.viewbug.adapters.DailyInspirationAdapter(this.adapter.mDailyListData, this.adapter.parentFragment.getContext());
        // Attach the adapter on the RecyclerView's thread
        this.adapter.mDailyRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.mDailyRecyclerView.setAdapter(adapter.mDailyInspirationAdapter);
            }
        });
        // Because post only queues the attach step, this call runs before setAdapter does.
        this.adapter.setupDailyAdapter();
    }
}
