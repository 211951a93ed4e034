/*
 * Connects an AdsCard to a plain, non-directional swipe stack, mirroring the directional binder
 * without its direction and touch hooks. bindViews fills the card's view fields from the ad
 * layout, and the call to onResolve in resolveView relies on adContainer being set there. Swipe
 * completions and state changes are relayed to the card, which forwards them to its callback only
 * when one is set. unbind drops the card's references to views, context, activity and photo, then
 * clears the resolver and the animation resolver.
 */
package com.lornenex.viewbug.swipe;

import android.view.View;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
//Binds the card to the swipe view and its view binder cycles
public class AdsCard$SwipeViewBinder extends SwipeViewBinder<AdsCard, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public AdsCard$SwipeViewBinder(AdsCard adsCard) {
        super(adsCard, R.layout.facebook_ads_item_vote, true);
    }

    @Override
    public void bindSwipeIn(AdsCard adsCard) {
        // Swipe-in and swipe-out both lead to callback.onSwipingEnd through the card.
        adsCard.onSwipeIn();
    }

    @Override
    public void bindSwipeOut(AdsCard adsCard) {
        adsCard.onSwipedOut();
    }

    @Override
    public void bindClick(final AdsCard resolver, SwipePlaceHolderView.FrameView view) {
        // Only the vote image is wired, so a click elsewhere on the card does nothing here.
        view.findViewById(R.id.cardVoteImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });
    }

    @Override
    public void bindLongClick(AdsCard resolver, SwipePlaceHolderView.FrameView view) {

    }

    @Override
    public void bindViewPosition(AdsCard adsCard, int viewPosition) {
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView view) {
    }


    @Override
    public void bindSwipeHead(AdsCard adsCard) {
    }

    @Override
    public void bindSwipeInState() {
        // The in and out states both become callback.onSwiping, and cancel becomes onSwipingEnd.
        // Each assumes a resolver is still attached.
        getResolver().onSwipeInState();
    }

    @Override
    public void bindSwipeOutState() {
        getResolver().onSwipeOutState();
    }

    @Override
    public void bindSwipeCancelState() {
        getResolver().onSwipeCancelState();
    }



    @Override
    public void bindViews(AdsCard adsCard, SwipePlaceHolderView.FrameView view) {

        // Lookups return null for ids absent from the layout. Later ad setup skips null text and
        // container fields.
        adsCard.messageErrorLabel = view.findViewById(R.id.errorLoadMessage);
        adsCard.profileImageView = view.findViewById(R.id.cardVoteImage);

        adsCard.voteContainerImg = view.findViewById(R.id.voteContainerImage);

        adsCard.adIconView = view.findViewById(R.id.adIconView);
        adsCard.tvAdTitle = view.findViewById(R.id.tvAdTitle);
        adsCard.tvAdBody = view.findViewById(R.id.tvAdBody);
        adsCard.btnCTA = view.findViewById(R.id.btnCTA);
        adsCard.adChoicesContainer = view.findViewById(R.id.adChoicesContainer);
        adsCard.mediaView = view.findViewById(R.id.mediaView);
        adsCard.sponsorLabel = view.findViewById(R.id.sponsored_label);
        adsCard.tvSocial = view.findViewById(R.id.tvAdSocial);

        adsCard.adContainer = view.findViewById(R.id.native_ad_container);
        adsCard.adContainer_fb = view.findViewById(R.id.native_ad_container_fb);
    }

    @Override
    public void resolveView(AdsCard adsCard) {
        adsCard.onResolve();
    }

    @Override
    public void recycleView() {
        AdsCard cvc = getResolver();
    }

    @Override
    public void unbind() {
        AdsCard resolver = getResolver();
        boolean nullableResolver = isNullable();
        // Skipped when no card is attached or the base class does not report it nullable.
        // Afterwards context is null, so setupFacebookAdd returns before touching any view if an
        // ad load finishes late.
        if (resolver != null && nullableResolver) {
            resolver.context = null;
            resolver.cActivity = null;
            resolver.photo = null;
            resolver.messageErrorLabel = null;
            resolver.profileImageView = null;
            resolver.voteContainerImg = null;

            resolver.adIconView = null;
            resolver.tvAdTitle = null;
            resolver.tvAdBody = null;
            resolver.btnCTA = null;
            resolver.adChoicesContainer = null;
            resolver.mediaView = null;
            resolver.sponsorLabel = null;
            resolver.tvSocial = null;

            resolver.adContainer = null;
            resolver.adContainer_fb = null;
            resolver.clickableViews = null;

            // Detaches the card last, after its fields are cleared through the local reference.
            setResolver(null);
            setAnimationResolver(null);

        }
    }
}
