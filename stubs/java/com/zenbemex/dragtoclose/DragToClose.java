// Stand-in for DragToClose: a container whose first child can be dragged up or down; it fades as it goes and, let go past a third of the height, closes.
package com.zenbemex.dragtoclose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** Drags its first child; the listener hears onStartDraggingView when a drag starts and onViewCosed when it closes. */
public class DragToClose extends FrameLayout {

    private final int touchSlop;
    private DragListener dragListener;
    private float downY;
    private boolean dragging;

    public DragToClose(Context context) {
        this(context, null);
    }

    public DragToClose(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragToClose(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            return Math.abs(event.getY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) return false;
        // Always the first child; the library drags the view named by its draggableView attribute,
        // which this stub ignores.
        View child = getChildAt(0);
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    if (dragListener != null) dragListener.onStartDraggingView();
                }
                child.setTranslationY(dy);
                child.setAlpha(Math.max(0f, 1f - Math.abs(dy) / Math.max(1, getHeight())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > getHeight() / 3f) {
                    child.animate().translationY(Math.signum(dy) * getHeight()).alpha(0f).setDuration(200);
                    // Only the listener hears of it; the library, when its finishActivity
                    // attribute is set, also finishes the hosting activity.
                    if (dragListener != null) dragListener.onViewCosed();
                } else {
                    child.animate().translationY(0f).alpha(1f).setDuration(200);
                }
                return true;
            default:
                return true;
        }
    }
}
