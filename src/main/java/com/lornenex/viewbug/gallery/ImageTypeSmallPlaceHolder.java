/*
 * Holds the context and photo list for one horizontal row of small gallery images, and fills a
 * nested PlaceHolderView with them once a binder has stored that view.
 */
package com.lornenex.viewbug.gallery;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.util.List;

@Layout(R.layout.gallery_item_small_placeholder)
public class ImageTypeSmallPlaceHolder {

    public Context mContext;

    public PlaceHolderView mPlaceHolderView;

    /**
     * The list is kept by reference, so onResolved builds items from whatever it holds at the time
     * it runs; a null list throws in the loop there.
     */
    public List<Photo> mImageList;

    public ImageTypeSmallPlaceHolder(Context context, List<Photo> imageList) {
        mContext = context;
        mImageList = imageList;
    }

    public void onResolved() {
        mPlaceHolderView.getBuilder()
                .setHasFixedSize(false)
                .setItemViewCacheSize(10)
                .setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.HORIZONTAL, false));

        // One ImageTypeSmall is added per photo, using its medium image URL; an empty list leaves
        // the row configured but blank.
        for (Photo image : mImageList) {
            mPlaceHolderView.addView(new ImageTypeSmall(mContext, mPlaceHolderView, image.getMediumIImageStringURL()));
        }
    }
}
