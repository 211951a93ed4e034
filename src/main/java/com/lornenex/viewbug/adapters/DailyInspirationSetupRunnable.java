/*
 * On the UI thread, builds the daily adapter over mDailyListData, posts its attachment to the
 * daily row and wires its tap listener through setupDailyAdapter.
 */
package com.lornenex.viewbug.adapters;

class DailyInspirationSetupRunnable implements Runnable {

    final AIFeedbackAdapter adapter;

    DailyInspirationSetupRunnable(AIFeedbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.mDailyInspirationAdapter = new DailyInspirationAdapter(adapter.mDailyListData, adapter.parentFragment.getContext());
        adapter.mDailyRecyclerView.post(new DailyRecyclerAttachRunnable(this));
        adapter.setupDailyAdapter();
    }
}
