// Stand-in for PlaceHolderView (vendor fork): base of swipe cards that vote; SwipePlaceHolderView calls onVoteItemWithState when a card is swiped away by touch.
package com.mindorks.placeholderview.swipe;

public class TinderCardBase {

    public TinderCardBase() {
    }

    /** state 0 left, 1 right, 2 top. The stack then reports the vote to its ItemRemovedListeners. */
    public void onVoteItemWithState(int state) {
    }
}
