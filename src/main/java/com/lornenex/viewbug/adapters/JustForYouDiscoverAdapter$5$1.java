/*
 * Runs later from the daily RecyclerView's message queue and attaches the adapter that
 * JustForYouDiscoverAdapter$5 built.
 */
package com.lornenex.viewbug.adapters;

public class JustForYouDiscoverAdapter$5$1 implements Runnable {

    public final JustForYouDiscoverAdapter$5 outer;

    public JustForYouDiscoverAdapter$5$1(JustForYouDiscoverAdapter$5 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        JustForYouDiscoverAdapter adapter = this.outer.adapter;
        adapter.mDailyRecyclerView.setAdapter(adapter.mDailyInspirationAdapter);
    }
}
