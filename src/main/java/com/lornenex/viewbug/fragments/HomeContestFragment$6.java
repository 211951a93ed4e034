/*
 * Performs the same adapter rebuild as HomeContestFragment$5, but in a different order and with
 * different binding. The load-more and save-state listener is set before anything is posted. The
 * gallery gets the adapter through setAdapter rather than swapAdapter, and setupListenerAdapter is
 * not called. The posted block stops the refresh spinner and, when isRestoring is set, reapplies
 * recycleState to the layout manager.
 */
package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.adapters.HomeContestAdapter;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;

public class HomeContestFragment$6 implements Runnable {
    private final HomeContestFragment fragment;

    public HomeContestFragment$6(HomeContestFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.mJustForYouDiscoverAdapter = new HomeContestAdapter(this.fragment.mJustForYouDiscoverData, this.fragment.justForYouDiscoverGallery.getContext(), this.fragment.getParentFragment(), this.fragment.isRestoring, this.fragment.recycleStateTutorials, this.fragment.recycleStateCategories, this.fragment.recycleStatePhotographers, this.fragment.recycleStateDailyInspiration);
        // Because the listener is hooked before the post, the adapter can already ask the fragment
        // for the next page, or to save item state, as soon as the gallery shows it.
        this.fragment.mJustForYouDiscoverAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {
                HomeContestFragment$6.this.fragment.loadMore();
            }

            public void saveOnStateForItems() {
                HomeContestFragment$6.this.fragment.saveElementsToRestore();
            }
        });
        this.fragment.mHandler.post(new Runnable() {
            public void run() {
                HomeContestFragment$6.this.fragment.justForYouDiscoverGallery.setAdapter(HomeContestFragment$6.this.fragment.mJustForYouDiscoverAdapter);
                HomeContestFragment$6.this.fragment.swipeRefreshLayout.setRefreshing(false);
                if (HomeContestFragment$6.this.fragment.isRestoring) {
                    HomeContestFragment$6.this.fragment.justForYouDiscoverGallery.getLayoutManager().onRestoreInstanceState(HomeContestFragment$6.this.fragment.recycleState);
                }
            }
        });
    }
}
