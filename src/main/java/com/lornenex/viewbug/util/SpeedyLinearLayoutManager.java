/*
 * Sets up a LinearLayoutManager whose smoothScrollToPosition moves to its target much faster than
 * the library default. Each call builds a fresh LinearSmoothScroller, gives it a time per pixel
 * based on the screen density, sets the target position and starts it. Layout and the scroll
 * direction are still handled by the superclass.
 */
package com.lornenex.viewbug.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    /**
     * This value is milliseconds per inch of travel, and is later divided by densityDpi to give
     * milliseconds per pixel.
     */
    public static final float MILLISECONDS_PER_INCH = 2f;

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this gives 2 / 480 ≈ 0.0042 ms per pixel, so a 1000-pixel distance is
                // timed at about 4 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }}

    ;
        // The target must be set before startSmoothScroll, because the scroller uses it to find
        // the view it scrolls toward.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
