/*
 * Binds a small gallery placeholder as a plain list item and serves as the base that the load-more
 * binder extends. bindViews finds the nested PlaceHolderView in the inflated layout and stores it
 * on the holder. resolveView then calls onResolved to populate it. unbind clears the holder's
 * field and the binder's resolver when a resolver is attached and the binder is nullable.
 */
package com.lornenex.viewbug.gallery;

import android.view.View;

import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class ImageTypeSmallPlaceHolder$ViewBinder extends ViewBinder<ImageTypeSmallPlaceHolder,View> {

    public ImageTypeSmallPlaceHolder$ViewBinder(ImageTypeSmallPlaceHolder resolver) {
        super(resolver, R.layout.gallery_item_small_placeholder, true);
    }

    public void bindViewPosition(ImageTypeSmallPlaceHolder resolver,int position){
    }

    public void bindLongClick(ImageTypeSmallPlaceHolder resolver,android.view.View view){
    }

    public void bindClick(ImageTypeSmallPlaceHolder resolver,android.view.View view){
    }

    @Override
    public void recycleView() {
        ImageTypeSmallPlaceHolder resolver = getResolver();
    }

    public void unbind() {
        ImageTypeSmallPlaceHolder resolver = getResolver();
        boolean nullable = isNullable();
        if(resolver != null && nullable){
            resolver.mPlaceHolderView = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    public void bindViews(ImageTypeSmallPlaceHolder holder,android.view.View view){
        // The cast assumes the view with id placeholderview is a PlaceHolderView: a view of
        // another type throws ClassCastException, and a missing id leaves the field null.
        holder.mPlaceHolderView = (PlaceHolderView)view.findViewById(R.id.placeholderview);
    }

    public void resolveView(ImageTypeSmallPlaceHolder holder){
        holder.onResolved();
    }
}
