package com.lornenex.viewbug.gallery;

import android.content.Context;

import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.lornenex.viewbug.R;

/**
 * PlaceHolderView item of the small photo row (ImageTypeSmallPlaceHolder): an ImageTypeBig item,
 * sized by the row that holds it.
 */
@Layout(R.layout.gallery_item_big)
public class ImageTypeSmall extends ImageTypeBig {

    public ImageTypeSmall(Context context, PlaceHolderView placeHolderView, String url) {
        super(context, placeHolderView, url);
    }
}
