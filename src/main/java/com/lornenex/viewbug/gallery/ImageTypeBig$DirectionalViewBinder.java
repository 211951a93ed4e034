/*
 * Binds an ImageTypeBig item to a directional swipe card inflated from gallery_item_big. bindViews
 * stores the card's ImageView in the item, bindViewPosition records the item's position, and
 * resolveView calls onResolved to load the image. A long press on the image calls onLongClick,
 * which removes the item from its PlaceHolderView. All swipe callbacks are empty, so swipes,
 * touches and directions never reach the item. unbind drops the item and its view only when the
 * binder is nullable.
 */
package com.lornenex.viewbug.gallery;

import android.view.View;
import android.widget.ImageView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class ImageTypeBig$DirectionalViewBinder extends SwipeDirectionalViewBinder<ImageTypeBig, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public ImageTypeBig$DirectionalViewBinder(ImageTypeBig resolver) {
		// Uses the same layout that ImageTypeBig names in its @Layout annotation.
		super(resolver, R.layout.gallery_item_big, true);
    }

	@Override
	public void recycleView() {
		ImageTypeBig resolver = getResolver();
	}

	/**
	 * Clearing imageView and both resolvers keeps this binder from holding the item or its view
	 * once unbound. When isNullable is false, nothing is released.
	 */
	@Override
	public void unbind() {
		ImageTypeBig resolver = getResolver();
		boolean nullable = isNullable();
		if(resolver != null && nullable) {
			resolver.imageView = null;
			setResolver(null);
			setAnimationResolver(null);
		}
	}

	@Override
	public void bindClick(ImageTypeBig resolver, SwipePlaceHolderView.FrameView view) {
		
	}

	@Override
	public void bindLongClick(ImageTypeBig resolver, SwipePlaceHolderView.FrameView view) {
		// The listener captures this resolver. Returning true consumes the long press.
		view.findViewById(R.id.imageView)
		.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				resolver.onLongClick();
				return true;
			}
		});
	}

	@Override
	public void bindSwipeCancelState() {
		
	}

	@Override
	public void bindSwipeHead(ImageTypeBig resolver) {
		
	}

	@Override
	public void bindSwipeIn(ImageTypeBig resolver) {
		
	}

	@Override
	public void bindSwipeInDirectional(
			SwipeDirection swipeDirection) {
		
	}

	@Override
	public void bindSwipeInState() {
		
	}

	@Override
	public void bindSwipeOut(ImageTypeBig resolver) {
		
	}

	@Override
	public void bindSwipeOutDirectional(
			SwipeDirection swipeDirection) {
		
	}

	@Override
	public void bindSwipeOutState() {
		
	}

	@Override
	public void bindSwipeTouch(float maxPercentX, float maxPercentY,
			float xPercent, float yPercent) {
		
	}

	@Override
	public void bindSwipeView(SwipePlaceHolderView.FrameView view) {
		
	}
	
	@Override
	public void bindSwipingDirection(
			SwipeDirection swipedDirection) {
		
	}

	@Override
	public void bindViewPosition(ImageTypeBig resolver, int vewPosition) {
		resolver.position = vewPosition;
	}

	@Override
	public void bindViews(ImageTypeBig resolver, SwipePlaceHolderView.FrameView view) {
		// The cast relies on R.id.imageView in gallery_item_big being an ImageView.
		resolver.imageView = (ImageView)view.findViewById(R.id.imageView);
	}

	/**
	 * onResolved loads into imageView, so it depends on bindViews having already set it.
	 */
	@Override
	public void resolveView(ImageTypeBig resolver) {
		resolver.onResolved();
	}
	
}
