/*
 * Binds a small gallery placeholder as an expandable item that uses the same layout as the other
 * binders for this holder. Each tap on the whole item view toggles it between expanded and
 * collapsed. bindViews stores the nested PlaceHolderView on the holder, and resolveView fills it
 * through onResolved. The expand, collapse, position and click hooks are empty, and so is unbind,
 * so this binder never clears the holder's view field.
 */
package com.lornenex.viewbug.gallery;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class ImageTypeSmallPlaceHolder$ExpandableViewBinder extends ExpandableViewBinder<ImageTypeSmallPlaceHolder,View> {

    public ImageTypeSmallPlaceHolder$ExpandableViewBinder(ImageTypeSmallPlaceHolder resolver) {
        super(resolver, R.layout.gallery_item_small_placeholder, true, false, false);
    }

    public void bindToggle(ImageTypeSmallPlaceHolder resolver,View view){
        // A view keeps only one click listener, so this replaces any handler already on the item
        // view. The expanded state is checked at tap time, so a tap while expanded collapses the
        // item and a tap while collapsed expands it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(android.view.View view){
                if(isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    public void bindViewPosition(ImageTypeSmallPlaceHolder resolver,int position){
    }

    @Deprecated
    public void bindAnimation(int width, int height, android.view.View view){
    }

    public void bindClick(ImageTypeSmallPlaceHolder resolver,android.view.View view){
    }

    public void bindLongClick(ImageTypeSmallPlaceHolder resolver,android.view.View view){
    }

    public void bindChildPosition(int position){
    }

    public void bindExpand(ImageTypeSmallPlaceHolder resolver){
    }

    public void bindParentPosition(int position){
    }

    public void bindCollapse(ImageTypeSmallPlaceHolder resolver){
    }

    @Override
    public void recycleView() {
        ImageTypeSmallPlaceHolder resolver = getResolver();
    }

    @Deprecated
    public void unbind() {
    }

    public void bindViews(ImageTypeSmallPlaceHolder holder,android.view.View view){
        holder.mPlaceHolderView = (PlaceHolderView)view.findViewById(R.id.placeholderview);
    }

    public void resolveView(ImageTypeSmallPlaceHolder holder){
        holder.onResolved();
    }
}
