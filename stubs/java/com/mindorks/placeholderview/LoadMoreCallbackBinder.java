// Stand-in for PlaceHolderView: a binder that is told to load more items.
package com.mindorks.placeholderview;

public interface LoadMoreCallbackBinder<T> {
    void bindLoadMore(T resolver);
}
