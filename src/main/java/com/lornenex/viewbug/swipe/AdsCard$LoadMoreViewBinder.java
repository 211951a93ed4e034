/*
 * Reuses the plain card binder for binding, clicks and unbinding, and adds a load-more hook that
 * does nothing.
 */
package com.lornenex.viewbug.swipe;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class AdsCard$LoadMoreViewBinder extends AdsCard$ViewBinder implements LoadMoreCallbackBinder<AdsCard> {

    public AdsCard$LoadMoreViewBinder(AdsCard adsCard) {
        super(adsCard);
    }

    @Override
    public void bindLoadMore(AdsCard adsCard) {

    }
}
