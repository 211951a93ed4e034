/*
 * Binds a TinderCard to tinder_card_view for a plain, non-swipe list item. The flow is bindViews
 * to fill the card's view fields, bindClick for the vote image, and resolveView to start the image
 * load. unbind clears the card and detaches it. The load-more binder extends this class and reuses
 * all of these steps.
 */
package com.lornenex.viewbug.swipe;

import android.view.View;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.lornenex.viewbug.R;

@Keep
public class TinderCard$ViewBinder extends ViewBinder<TinderCard, View> {

    public TinderCard$ViewBinder(TinderCard resolver) {
        super(resolver, R.layout.tinder_card_view, true);
    }

    /**
     * Any id missing from the inflated view leaves the matching card field null.
     */
    @Override
    public void bindViews(TinderCard resolver, View view) {
        resolver.profileImageView = view.findViewById(R.id.cardVoteImage);
        resolver.profileImageViewBG = view.findViewById(R.id.cardVoteImageBG);
        resolver.voteContainerImg = view.findViewById(R.id.voteContainerImage);
    }

    @Override
    public void bindViewPosition(TinderCard resolver, int position) {

    }

    @Override
    public void bindLongClick(TinderCard resolver, View view) {

    }

    @Override
    public void bindClick(TinderCard resolver, View view) {
        view.findViewById(R.id.cardVoteImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
    }

    /**
     * Runs only when a resolver is attached and the base class allows nulling; it clears every
     * field the card exposes, then detaches the resolver.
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

            setResolver(null);
            setAnimationResolver(null);
        }
    }

    /**
     * Needs bindViews to have run first, because the image is loaded into profileImageView.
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
