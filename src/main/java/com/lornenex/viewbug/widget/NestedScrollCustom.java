/*
 * Detects when a NestedScrollView has stopped scrolling by polling. startScrollerTask records
 * scrollY, and a posted task compares it every newCheck milliseconds, calling the listener once
 * two readings match.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class NestedScrollCustom extends NestedScrollView {
    public static final String TAG = "MyScrollView";
    public Runnable scrollerTask;
    public int initialPosition;
    /**
     * Polling interval in milliseconds for scrollerTask.
     */
    public int newCheck = 100;
    public OnScrollStoppedListener onScrollStoppedListener;

    public NestedScrollCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollerTask = new Runnable() {
            @Override
            public void run() {
                int newPosition = getScrollY();
                // Equal readings mean no movement in the last interval. For example, a start at 0,
                // then 40 after 100 ms, then 40 again at 200 ms: the listener fires and polling
                // stops.
                if (initialPosition - newPosition == 0) {//has stopped
                    if (onScrollStoppedListener!=null) {
                        onScrollStoppedListener.onScrollStopped();
                    }
                } else {
                    initialPosition = getScrollY();
                    NestedScrollCustom.this.postDelayed(scrollerTask, newCheck);
                }
            }
        };
    }

    public void setOnScrollStoppedListener(NestedScrollCustom.OnScrollStoppedListener listener) {
        onScrollStoppedListener = listener;
    }

    public void startScrollerTask() {
        initialPosition = getScrollY();
        NestedScrollCustom.this.postDelayed(scrollerTask, newCheck);
    }

    public interface OnScrollStoppedListener{
        void onScrollStopped();
    }
}
