/*
 * Runs as a post on the daily row and attaches whichever daily adapter the AIFeedbackAdapter holds
 * at the moment it runs.
 */
package com.lornenex.viewbug.adapters;

class DailyRecyclerAttachRunnable implements Runnable {

    private final DailyInspirationSetupRunnable owner;

    DailyRecyclerAttachRunnable(DailyInspirationSetupRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void run() {
        AIFeedbackAdapter adapter = owner.adapter;
        adapter.mDailyRecyclerView.setAdapter(adapter.mDailyInspirationAdapter);
    }
}
