/*
 * Binds a TinderCard to tinder_card_view for an expandable list. It fills the same three view
 * fields and the vote-image click as the other binders. A tap anywhere else on the item toggles it
 * between expanded and collapsed. The expand, collapse and position hooks do nothing, and so does
 * unbind, so this binder never clears the card's references.
 */
package com.lornenex.viewbug.swipe;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class TinderCard$ExpandableViewBinder extends ExpandableViewBinder<TinderCard, View> {

    public TinderCard$ExpandableViewBinder(TinderCard resolver) {
        super(resolver, R.layout.tinder_card_view, true, false,
                false);
    }

    /**
     * The fields filled here are the ones that TinderCard.onResolve and updateImageSizeContainer
     * later read.
     */
    @Override
    public void bindViews(TinderCard resolver, View expandableView) {
        resolver.profileImageView = expandableView.findViewById(R.id.cardVoteImage);
        resolver.profileImageViewBG = expandableView.findViewById(R.id.cardVoteImageBG);
        resolver.voteContainerImg = expandableView.findViewById(R.id.voteContainerImage);
    }

    @Override
    public void bindViewPosition(TinderCard resolver, int position) {

    }

    @Override
    public void bindLongClick(TinderCard resolver, View expandableView) {

    }

    /**
     * A tap on the vote image goes to this listener, because a child view with its own click
     * listener takes the click before the parent item's toggle listener in bindToggle sees it.
     */
    @Override
    public void bindClick(TinderCard resolver, View expandableView) {
        expandableView.findViewById(R.id.cardVoteImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
    }

    /**
     * The listener asks the base class for the current state at each tap, so one listener serves
     * both directions: collapse if expanded, expand otherwise.
     */
    @Override
    public void bindToggle(TinderCard resolver, View expandableView) {
        //Handle toggle
        expandableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Toggle the view
                if (isExpanded()) {
                    collapse();
                }else {
                    expand();
                }
            }
        });
    }

    @Override
    public void bindExpand(TinderCard resolver) {

    }

    @Override
    public void bindCollapse(TinderCard resolver) {

    }

    @Override
    @Deprecated
    public void bindAnimation(int interpolationDuration, int totalDuration, View expandableView) {

    }

    @Override
    public void bindChildPosition(int parentPosition) {

    }

    @Override
    public void bindParentPosition(int parentPosition) {

    }

    /**
     * Unlike the swipe binders, this leaves the card's photo, context, activity and views set.
     */
    @Override
    @Deprecated
    public void unbind() {
    }

    /**
     * Starts the card's image load once bindViews has filled the view fields.
     */
    @Override
    public void resolveView(TinderCard resolver) {
        resolver.onResolve(); //All registered views are passed to resolver. Now card will perform required actions.
    }

    @Override
    public void recycleView() {
        TinderCard resolver = getResolver();
    }
}
