/*
 * Binds a TinderCard to tinder_card_view for a swipe stack that does not report directions. It
 * fills the card's view fields, wires the vote-image click, and forwards the head, in and out
 * swipe events and the three swipe states to the card. unbind nulls every card reference and
 * detaches the resolver. The state hooks call getResolver() directly, so they run only while a
 * card is still attached.
 */
package com.lornenex.viewbug.swipe;

import android.view.View;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

/**
 * This class performs operations required to bind the view to resolver.
 * It allows simple swiping and card management.
 */
@Keep
public class TinderCard$SwipeViewBinder
        extends SwipeViewBinder<TinderCard, SwipePlaceHolderView.FrameView,
        SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public TinderCard$SwipeViewBinder(TinderCard resolver) {
        super(resolver, R.layout.tinder_card_view, true);
    }

    /**
     * These assignments must happen before resolveView, since onResolve loads into
     * profileImageView and updateImageSizeContainer resizes voteContainerImg.
     */
    @Override
    public void bindViews(TinderCard resolver, SwipePlaceHolderView.FrameView frameView) {
        resolver.profileImageView = frameView.findViewById(R.id.cardVoteImage);
        resolver.profileImageViewBG = frameView.findViewById(R.id.cardVoteImageBG);
        resolver.voteContainerImg = frameView.findViewById(R.id.voteContainerImage);
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {

    }

    @Override
    public void bindViewPosition(TinderCard resolver, int position) {

    }

    @Override
    public void bindLongClick(TinderCard resolver, SwipePlaceHolderView.FrameView frameView) {

    }

    /**
     * Only the vote image is clickable through this binder, and it forwards to TinderCard.onClick,
     * whose body is empty.
     */
    @Override
    public void bindClick(TinderCard resolver, SwipePlaceHolderView.FrameView frameView) {
        frameView.findViewById(R.id.cardVoteImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
    }

    @Override
    public void bindSwipeHead(TinderCard resolver) {
        resolver.onSwipeHead();
    }

    /**
     * Swipe-in and swipe-out both reach callback.onSwipingEnd through the card, so the callback
     * cannot tell them apart.
     */
    @Override
    public void bindSwipeIn(TinderCard resolver) {
        resolver.onSwipeIn();
    }

    @Override
    public void bindSwipeOut(TinderCard resolver) {
        resolver.onSwipedOut();
    }


    /**
     * Begins the image load, which only starts when the card has a photo with a medium image URL.
     */
    @Override
    public void resolveView(TinderCard resolver) {
        resolver.onResolve(); //All registered views are passed to resolver. Now card will perform required actions.
    }

    @Override
    public void recycleView() {
        TinderCard resolver = getResolver();
    }

    /**
     * Clears the card only if a resolver is still attached and the base class marks it nullable;
     * the clearing cannot run twice because the resolver is set to null at the end.
     */
    @Override
    public void unbind() {
        TinderCard resolver = getResolver();
        boolean isNullable = isNullable();
        // Clearing context and cActivity stops the card from holding the activity after the view
        // is released.
        if (resolver != null && isNullable) {
            //Assign null here
            resolver.photo = null;
            resolver.context = null;
            resolver.cActivity = null;
            resolver.callback = null;
            resolver.profileImageView = null;
            resolver.profileImageViewBG = null;
            resolver.voteContainerImg = null;

            setResolver(null);
            setAnimationResolver(null);
        }
    }

    /**
     * Cancelling a swipe reports the end of swiping, while the in and out states report swiping in
     * progress.
     */
    @Override
    public void bindSwipeCancelState() {
        getResolver().onSwipeCancelState();
    }

    @Override
    public void bindSwipeInState() {
        getResolver().onSwipeInState();
    }

    @Override
    public void bindSwipeOutState() {
        getResolver().onSwipeOutState();
    }
}
