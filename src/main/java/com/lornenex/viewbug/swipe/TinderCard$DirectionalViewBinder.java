/*
 * Binds a TinderCard to the tinder_card_view layout for a swipe stack that also reports swipe
 * directions. bindViews copies three child views into the card's public fields, and resolveView
 * then asks the card to load its image into them. The swipe events and swipe-state hooks are
 * forwarded to the card's handlers, and those handlers reach the card's CardCallback. unbind
 * clears every reference the card holds so that views, context and activity can be released.
 */
package com.lornenex.viewbug.swipe;

import android.view.View;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

/**
 * This class performs operations required to bind the view to resolver.
 * It allows direction wise swiping implementation.
 */
@Keep
public class TinderCard$DirectionalViewBinder extends SwipeDirectionalViewBinder<TinderCard,
        SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public TinderCard$DirectionalViewBinder(TinderCard resolver) {
        // Uses the same layout id that the card's @Layout annotation names, so the views found in
        // bindViews come from that layout.
        super(resolver, R.layout.tinder_card_view, true);
    }



    /**
     * Clears the card only when a resolver is still attached and the base class reports it as
     * nullable; otherwise the card keeps its photo, context and views.
     */
    @Override
    public void unbind() {
        TinderCard resolver = getResolver();
        boolean isNullable = isNullable();

        if (resolver != null && isNullable) {
            //Assign null here
            resolver.photo = null;
            resolver.context = null;
            resolver.cActivity = null;
            resolver.callback = null;
            resolver.profileImageView = null;
            resolver.profileImageViewBG = null;
            resolver.voteContainerImg = null;

            // Detaching the resolver here means getResolver() returns null afterwards, and the
            // state hooks below call methods on it without checking.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    /**
     * findViewById returns null for an id that the inflated frame lacks, and the card then holds
     * null in that field.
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
     * Only the vote image gets a listener, not the whole frame, and TinderCard.onClick has an
     * empty body.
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
    public void bindSwipeInDirectional(SwipeDirection direction) {

    }

    @Override
    public void bindSwipingDirection(SwipeDirection direction) {

    }

    @Override
    public void bindSwipeOutDirectional(SwipeDirection direction) {

    }

    /**
     * Forwards to TinderCard.onSwipeHead, whose body is empty.
     */
    @Override
    public void bindSwipeHead(TinderCard resolver) {
        resolver.onSwipeHead();
    }

    @Override
    public void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {

    }

    /**
     * Both swipe-in and swipe-out end in callback.onSwipingEnd on the card.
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
     * Runs after bindViews has filled the card's view fields, which onResolve needs because it
     * loads into profileImageView.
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
     * A cancelled swipe reports the end of swiping, and the in and out states below report swiping
     * in progress.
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
