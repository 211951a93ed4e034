// Stand-in for PlaceHolderView (vendor fork): told when a card leaves a swipe stack, when the stack empties, and of a card's vote.
package com.mindorks.placeholderview.listeners;

public interface ItemRemovedListener {
    /** count: the cards still in the stack. */
    void onItemRemoved(int count);

    void finishAllCards();

    /** item: the card's resolver; action 0 left, 1 right, 2 top. */
    void onVoteImageWithPhoto(Object item, int action);
}
