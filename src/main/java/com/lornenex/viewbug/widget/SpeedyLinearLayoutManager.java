/*
 * LinearLayoutManager whose smoothScrollToPosition uses a scroller with a fixed time per inch. The
 * speed is converted to per-pixel from the screen density, so scrolls take the same physical time
 * on any density. Layout itself is unchanged from the superclass.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {
    // Time in milliseconds to scroll one inch; a smaller value scrolls faster.
    public static final float MILLISECONDS_PER_INCH = 5f;

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This four-argument signature is the one RecyclerView uses when it creates a layout manager
     * named in XML.
     */
    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller for each call. Only its speed differs from the library's
        // LinearSmoothScroller.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int _targetPosition) {
                return super.computeScrollVectorForPosition(_targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. Example: at 420 dpi, 5 / 420 ≈ 0.0119 ms per pixel, so
                // 1000 px takes about 12 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };

        // The target must be set before the scroller starts.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
