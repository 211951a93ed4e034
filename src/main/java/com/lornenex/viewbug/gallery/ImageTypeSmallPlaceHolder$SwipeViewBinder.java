/*
 * Binds a small gallery placeholder as a card in a non-directional swipe stack, with the same
 * layout, view lookup and resolve steps as the other binders for this holder. bindViews stores the
 * nested PlaceHolderView, resolveView then fills it through the holder's onResolved, and unbind
 * drops those references again. Every swipe, state, click and position hook is empty, so swiping a
 * card leaves the holder and its photo row untouched.
 */
package com.lornenex.viewbug.gallery;

import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class ImageTypeSmallPlaceHolder$SwipeViewBinder extends SwipeViewBinder<ImageTypeSmallPlaceHolder, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ImageTypeSmallPlaceHolder$SwipeViewBinder(ImageTypeSmallPlaceHolder resolver) {
        super(resolver, R.layout.gallery_item_small_placeholder, true);
    }

    public void bindSwipeView(SwipePlaceHolderView.FrameView frameView){
    }

    public void bindSwipeOut(ImageTypeSmallPlaceHolder resolver){
    }

    public void bindSwipeOutState(){
    }

    public void bindSwipeHead(ImageTypeSmallPlaceHolder resolver){
    }

    public void bindSwipeIn(ImageTypeSmallPlaceHolder resolver){
    }

    public void bindSwipeCancelState(){
    }

    public void bindSwipeInState(){
    }

    public void bindViewPosition(ImageTypeSmallPlaceHolder resolver,int position){
    }

    public void bindClick(ImageTypeSmallPlaceHolder resolver,SwipePlaceHolderView.FrameView view){
    }

    public void bindLongClick(ImageTypeSmallPlaceHolder resolver,SwipePlaceHolderView.FrameView view){
    }

    @Override
    public void recycleView() {
        ImageTypeSmallPlaceHolder resolver = getResolver();
    }

    public void unbind() {
        ImageTypeSmallPlaceHolder resolver = getResolver();
        boolean nullable = isNullable();
        // The null check lets unbind run when no holder is attached, and the nullable flag decides
        // whether any references are released at all.
        if(resolver != null && nullable){
            resolver.mPlaceHolderView = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    public void bindViews(ImageTypeSmallPlaceHolder holder,SwipePlaceHolderView.FrameView view){
        holder.mPlaceHolderView = (PlaceHolderView)view.findViewById(R.id.placeholderview);
    }

    public void resolveView(ImageTypeSmallPlaceHolder holder){
        holder.onResolved();
    }
}
