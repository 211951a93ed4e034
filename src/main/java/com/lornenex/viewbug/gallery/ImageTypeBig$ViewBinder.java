/*
 * Binds an ImageTypeBig item to a plain list row from gallery_item_big. bindViews sets the item's
 * imageView, bindViewPosition stores its position, and resolveView triggers the Glide load. A long
 * press on the image removes the item. The load-more binder extends this class.
 */
package com.lornenex.viewbug.gallery;

import android.view.View;
import android.widget.ImageView;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class ImageTypeBig$ViewBinder extends ViewBinder<ImageTypeBig, View> {

    public ImageTypeBig$ViewBinder(ImageTypeBig resolver) {
		super(resolver, R.layout.gallery_item_big, true);
    }

	@Override
	public void recycleView() {
		ImageTypeBig resolver = getResolver();
	}

	@Override
	public void unbind() {
		ImageTypeBig resolver = getResolver();
		boolean nullable = isNullable();
		// Release happens only for a nullable binder that still holds an item.
		if(resolver != null && nullable) {
			resolver.imageView = null;
			setResolver(null);
			setAnimationResolver(null);
		}
	}

	@Override
	public void bindClick(ImageTypeBig resolver, View view) {
		
	}

	@Override
	public void bindLongClick(ImageTypeBig resolver, View view) {
		view.findViewById(R.id.imageView)
		.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press.
				resolver.onLongClick();
				return true;
			}
		});
	}

	@Override
	public void bindViewPosition(ImageTypeBig resolver, int vewPosition) {
		resolver.position = vewPosition;
	}

	@Override
	public void bindViews(ImageTypeBig resolver, View view) {
		resolver.imageView = (ImageView)view.findViewById(R.id.imageView);
	}

	@Override
	public void resolveView(ImageTypeBig resolver) {
		resolver.onResolved();
	}
	
}
