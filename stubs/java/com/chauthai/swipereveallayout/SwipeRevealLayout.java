// Stand-in for SwipeRevealLayout: child 0 is the action layer kept at the end side, child 1 the main layer that the user drags toward the start to reveal it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    interface OpenListener {
        void onOpenChanged(SwipeRevealLayout layout, boolean open);
    }

    private final int mTouchSlop;
    private float mDownX, mStartTranslation;
    private boolean mDragging, mOpen;
    OpenListener mOpenListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        // No attributes are read, so the action layer always sits at the end side and opens by a
        // drag toward the start, where the library's dragEdge and mode attributes choose the side
        // and the layering.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View actions = getChildAt(0);
            actions.offsetLeftAndRight(getWidth() - getPaddingRight() - actions.getRight());
        }
        if (mainView() != null) mainView().setTranslationX(mOpen ? -revealWidth() : 0);
    }

    public boolean isOpened() {
        return mOpen;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    private void moveTo(boolean open, boolean animation) {
        View main = mainView();
        if (main == null) return;
        float target = open ? -revealWidth() : 0;
        if (animation) main.animate().translationX(target).setDuration(200); else main.setTranslationX(target);
        if (mOpen != open) {
            mOpen = open;
            if (mOpenListener != null) mOpenListener.onOpenChanged(this, open);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return true;
    }

    private void handleDrag(MotionEvent ev) {
        View main = mainView();
        if (main == null) return;
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mStartTranslation = main.getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) main.setTranslationX(Math.max(-revealWidth(), Math.min(0, mStartTranslation + dx)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) moveTo(main.getTranslationX() < -revealWidth() / 2f, true);
                mDragging = false;
                break;
        }
    }
}
