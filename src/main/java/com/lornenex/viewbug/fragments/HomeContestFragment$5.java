/*
 * Builds a fresh HomeContestAdapter from the fragment's current discover data and restore states,
 * then defers the view work through the fragment's mHandler. That deferred work swaps the adapter
 * into justForYouDiscoverGallery, stops the pull-to-refresh spinner, restores the saved scroll
 * state when isRestoring is set, and calls setupListenerAdapter. The load-more listener is
 * attached after the post is queued, so the posted block reads mJustForYouDiscoverAdapter as it
 * stands when it actually runs.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.adapters.HomeContestAdapter;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;

public class HomeContestFragment$5 implements Runnable {
    private final HomeContestFragment fragment;

    public HomeContestFragment$5(HomeContestFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.mJustForYouDiscoverAdapter = new HomeContestAdapter(this.fragment.mJustForYouDiscoverData, this.fragment.justForYouDiscoverGallery.getContext(), this.fragment.getParentFragment(), this.fragment.isRestoring, this.fragment.recycleStateTutorials, this.fragment.recycleStateCategories, this.fragment.recycleStatePhotographers, this.fragment.recycleStateDailyInspiration);
        this.fragment.mHandler.post(new Runnable() {
            public void run() {
                HomeContestFragment$5.this.fragment.justForYouDiscoverGallery.swapAdapter(HomeContestFragment$5.this.fragment.mJustForYouDiscoverAdapter, false);
                HomeContestFragment$5.this.fragment.swipeRefreshLayout.setRefreshing(false);
                if (HomeContestFragment$5.this.fragment.isRestoring) {
                    // Runs after swapAdapter, so the saved layout state is applied to the gallery
                    // while the new adapter is already in place.
                    HomeContestFragment$5.this.fragment.justForYouDiscoverGallery.getLayoutManager().onRestoreInstanceState(HomeContestFragment$5.this.fragment.recycleState);
                }
                HomeContestFragment$5.this.fragment.setupListenerAdapter();
            }
        });
        this.fragment.mJustForYouDiscoverAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {
                HomeContestFragment$5.this.fragment.loadMore();
            }

            public void saveOnStateForItems() {
                HomeContestFragment$5.this.fragment.saveElementsToRestore();
            }
        });
    }
}
