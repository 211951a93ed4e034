/*
 * Runs on the UI thread after the daily photos are parsed. It builds a DailyInspirationAdapter
 * from mDailyListData, queues attaching it to the daily RecyclerView, and then calls
 * setupDailyAdapter, which runs before that queued attach.
 */
package com.lornenex.viewbug.adapters;

public class JustForYouDiscoverAdapter$5 implements Runnable {
    public final JustForYouDiscoverAdapter adapter;

    public JustForYouDiscoverAdapter$5(JustForYouDiscoverAdapter discoverAdapter) {
        this.adapter = discoverAdapter;
    }

    @Override
    public void run() {
        JustForYouDiscoverAdapter discoverAdapter = this.adapter;
        discoverAdapter.mDailyInspirationAdapter = new DailyInspirationAdapter(discoverAdapter.mDailyListData, this.adapter.parentFragment.getContext());
        this.adapter.mDailyRecyclerView.post(new JustForYouDiscoverAdapter$5$1(this));
        this.adapter.setupDailyAdapter();
    }
}
