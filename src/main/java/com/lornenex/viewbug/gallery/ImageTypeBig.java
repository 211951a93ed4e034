/*
 * Holds one gallery image for a PlaceHolderView. A binder fills imageView and position, onResolved
 * loads mUlr into the image with Glide, and a long press removes this item from its view.
 */
package com.lornenex.viewbug.gallery;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.lornenex.viewbug.R;

@Layout(R.layout.gallery_item_big)
public class ImageTypeBig {

    /**
     * Set by a binder's bindViews; it is null before binding and after a nullable unbind, so
     * onResolved needs it bound first.
     */
    public ImageView imageView;

    public int position;

    public Context mContext;
    public PlaceHolderView mPlaceHolderView;
    public String mUlr;

    public ImageTypeBig(Context context, PlaceHolderView placeHolderView, String ulr) {
        mContext = context;
        mPlaceHolderView = placeHolderView;
        mUlr = ulr;
    }

    public void onLongClick() {
        // Removes this very item object from the view it was added to.
        mPlaceHolderView.removeView(this);
    }

    public void onResolved() {
        Glide.with(mContext).load(mUlr).into(imageView);
    }
}
