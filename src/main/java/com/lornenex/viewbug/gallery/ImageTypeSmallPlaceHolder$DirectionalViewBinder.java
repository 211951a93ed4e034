/*
 * Binds one small gallery placeholder into a directional swipe card stack. The constructor ties an
 * ImageTypeSmallPlaceHolder to the gallery_item_small_placeholder layout. bindViews stores that
 * layout's nested PlaceHolderView on the holder, and resolveView then hands control to the
 * holder's onResolved to fill it. The swipe, touch, click and position hooks have empty bodies, so
 * those events change nothing on the holder. unbind reverses the link by clearing the holder's
 * view field and the binder's resolver references.
 */
package com.lornenex.viewbug.gallery;

import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class ImageTypeSmallPlaceHolder$DirectionalViewBinder extends SwipeDirectionalViewBinder<ImageTypeSmallPlaceHolder, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public ImageTypeSmallPlaceHolder$DirectionalViewBinder(ImageTypeSmallPlaceHolder resolver) {
        super(resolver, R.layout.gallery_item_small_placeholder, true);
    }

    /**
     * Each directional hook below is empty; per-direction behaviour belongs here, since the holder
     * itself has no swipe handling.
     */
    public void bindSwipeInDirectional(SwipeDirection swipeDirection){
    }

    public void bindSwipeOutDirectional(SwipeDirection swipeDirection){
    }

    public void bindSwipingDirection(SwipeDirection swipeDirection){
    }

    public void bindViewPosition(ImageTypeSmallPlaceHolder resolver,int position){
    }

    public void bindSwipeView(SwipePlaceHolderView.FrameView frameView){
    }

    public void bindSwipeTouch(float x, float y, float dx, float dy){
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

    @Override
    public void recycleView() {
        ImageTypeSmallPlaceHolder resolver = getResolver();
    }

    public void unbind() {
        ImageTypeSmallPlaceHolder resolver = getResolver();
        boolean nullable = isNullable();
        // State is cleared only when a resolver is still attached and isNullable() reports true;
        // otherwise the holder keeps its view reference.
        if(resolver != null && nullable){
            resolver.mPlaceHolderView = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    public void bindLongClick(ImageTypeSmallPlaceHolder resolver,SwipePlaceHolderView.FrameView view){
    }

    public void bindClick(ImageTypeSmallPlaceHolder resolver,SwipePlaceHolderView.FrameView view){
    }

    public void bindViews(ImageTypeSmallPlaceHolder holder,SwipePlaceHolderView.FrameView view){
        holder.mPlaceHolderView = (PlaceHolderView)view.findViewById(R.id.placeholderview);
    }

    public void resolveView(ImageTypeSmallPlaceHolder holder){
        // onResolved dereferences mPlaceHolderView, so bindViews must have set it before this call
        // or a NullPointerException is thrown.
        holder.onResolved();
    }
}
