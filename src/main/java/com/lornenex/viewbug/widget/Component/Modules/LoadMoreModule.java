package com.lornenex.viewbug.widget.Component.Modules;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of a list that asks its delegate for more items once the last item shows.
 */
public class LoadMoreModule extends RecyclerView.OnScrollListener {

    public LoadMoreModuleDelegate delegate;

    public LoadMoreModule() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (delegate != null && dy > 0 && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            delegate.shouldLoadMore();
        }
    }
}
