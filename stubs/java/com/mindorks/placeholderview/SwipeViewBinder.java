// Stand-in for PlaceHolderView: base of the generated Foo$SwipeViewBinder classes, told of the card's swipe events by SwipePlaceHolderView.
package com.mindorks.placeholderview;

public abstract class SwipeViewBinder<T, V extends SwipePlaceHolderView.FrameView,
        P extends SwipePlaceHolderView.SwipeOption, Q extends SwipeDecor> extends ViewBinder<T, V> {

    public SwipeViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    @Override
    void bindView(V view, int position) {
        super.bindView(view, position);
        bindSwipeView(view);
    }

    protected void bindSwipeView(V view) {
    }

    /** The card left to the right (or upwards). */
    protected void bindSwipeIn(T resolver) {
    }

    /** The card left to the left. */
    protected void bindSwipeOut(T resolver) {
    }

    /** The card came to the top of the stack. */
    protected void bindSwipeHead(T resolver) {
    }

    /** Dragged towards the right. */
    protected void bindSwipeInState() {
    }

    /** Dragged towards the left. */
    protected void bindSwipeOutState() {
    }

    /** Let go before the swipe distance; the card went back. */
    protected void bindSwipeCancelState() {
    }
}
