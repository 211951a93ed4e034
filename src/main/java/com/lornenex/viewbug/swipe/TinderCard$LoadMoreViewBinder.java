/*
 * Adds a load-more hook to the plain TinderCard binder and keeps all of its binding and unbinding
 * behaviour; the hook here does nothing.
 */
package com.lornenex.viewbug.swipe;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class TinderCard$LoadMoreViewBinder extends TinderCard$ViewBinder implements LoadMoreCallbackBinder<TinderCard>{

    public TinderCard$LoadMoreViewBinder(TinderCard resolver) {
        super(resolver);
    }

    /**
     * When the load-more event arrives, nothing is loaded and the card is not touched.
     */
    @Override
    public void bindLoadMore(TinderCard resolver) {

    }
}
