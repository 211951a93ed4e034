// Stand-in for PlaceHolderView (vendor fork): a stack of cards, each an item bound by its Foo$SwipeViewBinder, swiped away by touch or by doSwipeLeft/Right/Top.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mindorks.placeholderview.listeners.ItemRemovedListener;
import com.mindorks.placeholderview.swipe.TinderCardBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The first card added is on top. A touch swipe past the swipe distance to the left, right or top
 * removes the top card, calls its binder's bindSwipeOut (left) or bindSwipeIn (right, top), then
 * TinderCardBase.onVoteItemWithState and each listener's onVoteImageWithPhoto with the state
 * 0 left, 1 right, 2 top; doSwipeLeft/Right/Top remove it without a vote. Then onItemRemoved,
 * and finishAllCards once the stack is empty.
 */
public class SwipePlaceHolderView extends FrameLayout {

    public static class FrameView extends FrameLayout {
        public FrameView(Context context) {
            super(context);
        }
    }

    /**
     * Has no settings in this stub, unlike the library's SwipeOption, which carries per-card swipe
     * options.
     */
    public static class SwipeOption {
    }

    private static final class Card {
        final Object item;
        final SwipeViewBinder<Object, FrameView, ?, ?> binder;
        FrameView frame;
        View leftMsg, rightMsg, topMsg;

        Card(Object item, SwipeViewBinder<Object, FrameView, ?, ?> binder) {
            this.item = item;
            this.binder = binder;
        }
    }

    private final List<Card> cards = new ArrayList<>();
    private final List<ItemRemovedListener> listeners = new ArrayList<>();
    private final Builder builder = new Builder();
    private final int touchSlop;
    private int displayViewCount = 20;
    private float widthSwipeDistance;
    private float heightSwipeDistance;
    private SwipeDecor decor = new SwipeDecor();
    private volatile boolean touchSwipeEnabled = true;
    private float downX, downY;
    private boolean dragging;
    private SwipeDirection dragDirection;

    public SwipePlaceHolderView(Context context) {
        this(context, null);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public class Builder {
        /** How many cards are inflated and shown at once. */
        public Builder setDisplayViewCount(int count) {
            displayViewCount = Math.max(1, count);
            layoutCards();
            return this;
        }

        /** Accepted; no undo is ever asked for. */
        public Builder setIsUndoEnabled(boolean enabled) {
            return this;
        }

        /** Pixels a card must be dragged sideways to be swiped away (at most half the width; default a third). */
        public Builder setWidthSwipeDistFactor(float distance) {
            widthSwipeDistance = distance;
            return this;
        }

        /** Pixels a card must be dragged upwards to be swiped away (at most half the height; default a third). */
        public Builder setHeightSwipeDistFactor(float distance) {
            heightSwipeDistance = distance;
            return this;
        }

        public Builder setSwipeDecor(SwipeDecor swipeDecor) {
            decor = swipeDecor == null ? new SwipeDecor() : swipeDecor;
            layoutCards();
            return this;
        }
    }

    public Builder getBuilder() {
        return builder;
    }

    String binderSuffix() {
        return "$SwipeViewBinder";
    }

    /** Adds an item under the others; its class needs a matching binder class (Item + "$SwipeViewBinder"). */
    public void addView(Object item) {
        SwipeViewBinder<Object, FrameView, ?, ?> binder = ViewBinder.create(item, binderSuffix());
        cards.add(new Card(item, binder));
        layoutCards();
        if (cards.size() == 1) binder.bindSwipeHead(item);
    }

    public Object getTopItem() {
        return cards.isEmpty() ? null : cards.get(0).item;
    }

    public void addItemRemoveListener(ItemRemovedListener listener) {
        listeners.add(listener);
    }

    public void enableTouchSwipe() {
        touchSwipeEnabled = true;
    }

    public void disableTouchSwipe() {
        touchSwipeEnabled = false;
    }

    /** isSwipeIn chooses the binder hook: bindSwipeIn when true, bindSwipeOut when false. */
    public void doSwipeLeft(boolean isSwipeIn) {
        if (!cards.isEmpty()) swipeAway(SwipeDirection.LEFT, isSwipeIn, -1);
    }

    public void doSwipeRight(boolean isSwipeIn) {
        if (!cards.isEmpty()) swipeAway(SwipeDirection.RIGHT, isSwipeIn, -1);
    }

    public void doSwipeTop(boolean isSwipeIn) {
        if (!cards.isEmpty()) swipeAway(SwipeDirection.TOP, isSwipeIn, -1);
    }

    private void layoutCards() {
        for (int i = 0; i < cards.size() && i < displayViewCount; i++) {
            Card card = cards.get(i);
            if (card.frame == null) {
                card.frame = new FrameView(getContext());
                LayoutInflater.from(getContext()).inflate(card.binder.getLayoutId(), card.frame, true);
                // Cards are attached top first, so each new one goes underneath.
                addView(card.frame, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                card.binder.bindView(card.frame, i);
            }
            if (card.leftMsg == null) card.leftMsg = message(card.frame, decor.swipeLeftMsgLayoutId);
            if (card.rightMsg == null) card.rightMsg = message(card.frame, decor.swipeRightMsgLayoutId);
            if (card.topMsg == null) card.topMsg = message(card.frame, decor.swipeTopMsgLayoutId);
            if (i > 0 || !dragging) {
                float scale = Math.max(0.1f, 1f - i * decor.relativeScale);
                card.frame.animate().scaleX(scale).scaleY(scale).translationX(0).translationY(i * decor.paddingTop)
                        .rotation(0).setDuration(150);
            }
        }
    }

    private View message(FrameView frame, int layoutId) {
        if (layoutId == 0) return null;
        View view = LayoutInflater.from(getContext()).inflate(layoutId, frame, false);
        view.setAlpha(0f);
        frame.addView(view);
        return view;
    }

    private static void setAlpha(View view, float alpha) {
        if (view != null) view.setAlpha(alpha);
    }

    private static SwipeDirection direction(float dx, float dy) {
        if (Math.abs(dy) > Math.abs(dx)) return dy < 0 ? SwipeDirection.TOP : SwipeDirection.BOTTOM;
        return dx < 0 ? SwipeDirection.LEFT : SwipeDirection.RIGHT;
    }

    private float distanceNeeded(SwipeDirection direction) {
        boolean sideways = direction == SwipeDirection.LEFT || direction == SwipeDirection.RIGHT;
        float size = sideways ? getWidth() : getHeight();
        float set = sideways ? widthSwipeDistance : heightSwipeDistance;
        return set > 0 ? Math.min(set, size / 2f) : size / 3f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchSwipeEnabled || cards.isEmpty()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchSwipeEnabled || cards.isEmpty()) return false;
        Card top = cards.get(0);
        float dx = event.getX() - downX, dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(top, dx, dy, event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                dragDirection = null;
                SwipeDirection direction = direction(dx, dy);
                float distance = direction == SwipeDirection.LEFT || direction == SwipeDirection.RIGHT ? Math.abs(dx) : Math.abs(dy);
                if (direction != SwipeDirection.BOTTOM && event.getActionMasked() == MotionEvent.ACTION_UP
                        && distance >= distanceNeeded(direction)) {
                    int state = direction == SwipeDirection.LEFT ? 0 : direction == SwipeDirection.RIGHT ? 1 : 2;
                    swipeAway(direction, direction != SwipeDirection.LEFT, state);
                } else {
                    setAlpha(top.leftMsg, 0f);
                    setAlpha(top.rightMsg, 0f);
                    setAlpha(top.topMsg, 0f);
                    layoutCards();
                    top.binder.bindSwipeCancelState();
                }
                return true;
            default:
                return true;
        }
    }

    private void drag(Card top, float dx, float dy, MotionEvent event) {
        dragging = true;
        top.frame.animate().cancel();
        top.frame.setTranslationX(dx);
        top.frame.setTranslationY(dy);
        top.frame.setRotation(getWidth() > 0 ? 10f * dx / getWidth() : 0f);
        SwipeDirection direction = direction(dx, dy);
        float progress = Math.min(1f, Math.max(Math.abs(dx), Math.abs(dy)) / Math.max(1f, distanceNeeded(direction)));
        setAlpha(top.leftMsg, direction == SwipeDirection.LEFT ? progress : 0f);
        setAlpha(top.rightMsg, direction == SwipeDirection.RIGHT ? progress : 0f);
        setAlpha(top.topMsg, direction == SwipeDirection.TOP ? progress : 0f);
        SwipeDirectionalViewBinder<Object, FrameView, ?, ?> directional =
                top.binder instanceof SwipeDirectionalViewBinder ? (SwipeDirectionalViewBinder<Object, FrameView, ?, ?>) top.binder : null;
        if (direction != dragDirection) {
            dragDirection = direction;
            if (direction == SwipeDirection.LEFT || direction == SwipeDirection.BOTTOM) top.binder.bindSwipeOutState();
            else top.binder.bindSwipeInState();
            if (directional != null) directional.bindSwipingDirection(direction);
        }
        if (directional != null) directional.bindSwipeTouch(downX, downY, event.getX(), event.getY());
    }

    /** Removes the top card; voteState is -1 for a swipe asked for in code. */
    private void swipeAway(SwipeDirection direction, boolean swipeIn, int voteState) {
        final Card top = cards.remove(0);
        float x = direction == SwipeDirection.LEFT ? -1.5f * getWidth()
                : direction == SwipeDirection.RIGHT ? 1.5f * getWidth() : top.frame.getTranslationX();
        float y = direction == SwipeDirection.TOP ? -1.5f * getHeight() : top.frame.getTranslationY();
        // The item stays bound until the card has left, so callers can still read it right after a swipe.
        top.frame.animate().translationX(x).translationY(y).setDuration(200).withEndAction(() -> {
            removeView(top.frame);
            top.binder.unbind();
        });
        if (swipeIn) top.binder.bindSwipeIn(top.item);
        else top.binder.bindSwipeOut(top.item);
        if (top.binder instanceof SwipeDirectionalViewBinder) {
            SwipeDirectionalViewBinder<?, ?, ?, ?> directional = (SwipeDirectionalViewBinder<?, ?, ?, ?>) top.binder;
            if (swipeIn) directional.bindSwipeInDirectional(direction);
            else directional.bindSwipeOutDirectional(direction);
        }
        if (voteState >= 0) {
            if (top.item instanceof TinderCardBase) ((TinderCardBase) top.item).onVoteItemWithState(voteState);
            for (ItemRemovedListener listener : new ArrayList<>(listeners)) listener.onVoteImageWithPhoto(top.item, voteState);
        }
        layoutCards();
        if (!cards.isEmpty()) cards.get(0).binder.bindSwipeHead(cards.get(0).item);
        for (ItemRemovedListener listener : new ArrayList<>(listeners)) listener.onItemRemoved(cards.size());
        if (cards.isEmpty()) for (ItemRemovedListener listener : new ArrayList<>(listeners)) listener.finishAllCards();
    }
}
