// Stand-in for PlaceHolderView: how a swipe stack looks (cards below the top shifted and scaled, message layouts shown while dragging).
package com.mindorks.placeholderview;

public class SwipeDecor {
    int paddingTop;
    float relativeScale;
    int swipeLeftMsgLayoutId;
    int swipeRightMsgLayoutId;
    int swipeTopMsgLayoutId;

    public SwipeDecor setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public SwipeDecor setRelativeScale(float relativeScale) {
        this.relativeScale = relativeScale;
        return this;
    }

    public SwipeDecor setSwipeLeftMsgLayoutId(int layoutId) {
        swipeLeftMsgLayoutId = layoutId;
        return this;
    }

    public SwipeDecor setSwipeRightMsgLayoutId(int layoutId) {
        swipeRightMsgLayoutId = layoutId;
        return this;
    }

    public SwipeDecor setSwipeTopMsgLayoutId(int layoutId) {
        swipeTopMsgLayoutId = layoutId;
        return this;
    }
}
