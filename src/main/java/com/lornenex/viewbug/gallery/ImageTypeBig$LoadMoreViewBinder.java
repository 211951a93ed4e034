/*
 * Reuses ImageTypeBig$ViewBinder's binding and adds the load-more callback. That callback is
 * empty, so this item does nothing when more items are requested.
 */
package com.lornenex.viewbug.gallery;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;
import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class ImageTypeBig$LoadMoreViewBinder extends ImageTypeBig$ViewBinder implements LoadMoreCallbackBinder<ImageTypeBig> {

	public ImageTypeBig$LoadMoreViewBinder(ImageTypeBig resolver) {
		super(resolver);
	}

	@Override
	public void bindLoadMore(ImageTypeBig resolver) {
	}
}
