/*
 * Binds an ImageTypeBig item to an expandable list row from gallery_item_big. It sets the image
 * view, the position, image loading and long-press removal in the same way as the other binders.
 * Tapping anywhere on the row toggles expanded or collapsed through the base class's state. The
 * expand, collapse and position hooks are empty, and unbind releases nothing.
 */
package com.lornenex.viewbug.gallery;

import android.view.View;
import android.widget.ImageView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class ImageTypeBig$ExpandableViewBinder extends ExpandableViewBinder<ImageTypeBig, View> {

    public ImageTypeBig$ExpandableViewBinder(ImageTypeBig resolver) {
		super(resolver, R.layout.gallery_item_big, true, false, false);
    }

	@Override
	public void recycleView() {
		ImageTypeBig resolver = getResolver();
	}

	@Override
	@Deprecated
	public void unbind() {
		
	}

	@Override
	@Deprecated
	public void bindAnimation(int parentPosition,
			int childPosition, View view) {
		
	}
	

	@Override
	public void bindChildPosition(int position) {
		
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
				resolver.onLongClick();
				return true;
			}
		});
	}

	@Override
	public void bindCollapse(ImageTypeBig resolver) {
	}

	@Override
	public void bindExpand(ImageTypeBig resolver) {
	}

	@Override
	public void bindParentPosition(int position) {
		
	}

	@Override
	public void bindToggle(ImageTypeBig resolver, View view) {
		// The toggle listener sits on the whole row view, while the long-press listener sits only
		// on the image inside it.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap flips the current state: an expanded row collapses and a collapsed row
				// expands.
				if(isExpanded()) {
					collapse();
				} else {
					expand();
				}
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
