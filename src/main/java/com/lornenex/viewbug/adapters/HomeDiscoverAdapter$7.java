/*
 * Runs on the UI thread to build a DailyInspirationAdapter from the outer adapter's mDailyListData
 * and fragment context, then calls setupDailyAdapter. The setAdapter call on the RecyclerView is
 * posted, so it happens later, after setupDailyAdapter has returned.
 */
package com.lornenex.viewbug.adapters;

public class HomeDiscoverAdapter$7 implements Runnable {
    public final HomeDiscoverAdapter adapter;

    public HomeDiscoverAdapter$7(final HomeDiscoverAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void run() {
        this.adapter.mDailyInspirationAdapter = new DailyInspirationAdapter(this.adapter.mDailyListData, this.adapter.parentFragment.getContext());
        this.adapter.mDailyRecyclerView.post(new Runnable() {
            final HomeDiscoverAdapter$7 parent = HomeDiscoverAdapter$7.this;
            
            @Override
            public void run() {
                this.parent.adapter.mDailyRecyclerView.setAdapter(this.parent.adapter.mDailyInspirationAdapter);
            }
        });
        this.adapter.setupDailyAdapter();
    }
}
