// Stand-in for PlaceHolderView: the direction a card is swiped in.
package com.mindorks.placeholderview;

public enum SwipeDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
