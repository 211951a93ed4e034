package com.lornenex.viewbug.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lornenex.viewbug.util.LogUtils;

/**
 * To support endless list during scroll
 * The increment of pages is manipulated and handled by the derived ones
 */

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Will be used to record the previous count value so that we can evaluate the
     * list has grown (again) and we should continue to load new items (pages)
     */
    public int mPreviousTotal = 0;

    /**
     * Define a state to block new requests until the current running one is finished
     */
    public boolean mLoading = true;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        LogUtils.showConsoleMessage("On Scroll RecyclerView");

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();

        // Assumes a StaggeredGridLayoutManager; any other manager makes this cast throw. Only the
        // first span's first visible position is used.
        int[] pastVisiblesItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);

        int firstVisibleItem = ((pastVisiblesItems != null && pastVisiblesItems.length > 0) ? pastVisiblesItems[0] : 0);

        // A pending load counts as finished once the item count grows past the last recorded
        // total. No new request fires before then.
        if (mLoading) {
            if (totalItemCount > mPreviousTotal) {
                mLoading = false;
                mPreviousTotal = totalItemCount;
            }
        }

        int visibleThreshold = 5;
        // Triggers when the items left below the visible ones are within five of the first visible
        // position. Example: with 40 total, 10 visible and first visible 25, 30 <= 30 fires a
        // load.
        if (!mLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            onLoadMore();
            mLoading = true;
        }
    }


    public abstract void onLoadMore();
}
