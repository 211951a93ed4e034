/*
 * Reuses the plain ImageTypeSmallPlaceHolder$ViewBinder for layout, view lookup, resolving and
 * unbinding, and adds only the load-more callback, whose empty body means reaching the end of the
 * list requests nothing.
 */
package com.lornenex.viewbug.gallery;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class ImageTypeSmallPlaceHolder$LoadMoreViewBinder extends ImageTypeSmallPlaceHolder$ViewBinder implements LoadMoreCallbackBinder<ImageTypeSmallPlaceHolder> {

    public ImageTypeSmallPlaceHolder$LoadMoreViewBinder(ImageTypeSmallPlaceHolder resolver) {
        super(resolver);
    }

    public void bindLoadMore(ImageTypeSmallPlaceHolder resolver){
    }
}
