/*
 * Binds an AdsCard as an expandable list item. It fills the card's view fields from the shared ad
 * layout, starts the ad load through onResolve, sends vote-image clicks to the card, and toggles
 * expand or collapse when the whole root view is tapped. The expand, collapse, position and
 * animation hooks are empty. unbind leaves the card's fields set, unlike the swipe binders.
 */
package com.lornenex.viewbug.swipe;

import android.view.View;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class AdsCard$ExpandableViewBinder extends ExpandableViewBinder<AdsCard, View> {

    public AdsCard$ExpandableViewBinder(AdsCard adsCard) {
        super(adsCard, R.layout.facebook_ads_item_vote, true, false, false);
    }


    @Override
    public void bindExpand(AdsCard adsCard) {

    }


    @Override
    public void bindCollapse(AdsCard adsCard) {

    }

    @Override
    public void bindClick(final AdsCard resolver, View view) {
        // The vote image gets its own listener, so taps on it reach the card rather than the root
        // toggle set in bindToggle.
        view.findViewById(R.id.cardVoteImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });
    }

    @Override
    public void bindLongClick(AdsCard adsCard, View view) {

    }


    @Override
    public void bindViewPosition(AdsCard adsCard, int viewPosition) {

    }

    @Override
    public void bindParentPosition(int parentPosition) {

    }

    @Override
    public void bindChildPosition(int childPosition) {

    }



    @Override
    public void bindToggle(AdsCard resolver, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current state at tap time, so each tap flips it: a collapsed item
                // expands and an expanded one collapses.
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Deprecated
    @Override
    public void bindAnimation(int duration, int finalHeight, View collapsableView) {
    }

    @Override
    public void bindViews(AdsCard adsCard, View view) {
        // Uses the same field mapping as the other AdsCard binders. onResolve needs adContainer
        // from here before it sets its alpha.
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
        // Starts a new ad request each time the view is resolved.
        adsCard.onResolve();
    }

    @Override
    public void recycleView() {
        AdsCard cvc = getResolver();
    }

    @Deprecated
    @Override
    public void unbind() {
        // Not used
    }
}
