/*
 * ViewPager that takes every touch from its children and decides on the first scroll whether the
 * gesture is horizontal. While a horizontal scroll is locked, it asks its ancestors not to
 * intercept, so a vertically scrolling parent cannot take the swipe. The lock is cleared when the
 * finger lifts.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SmartViewPager extends ViewPager {


    /**
     * true from the first horizontal scroll until ACTION_UP.
     */
    public boolean mIsLockOnHorizontalAxis = false;
    public GestureDetector mGestureDetector;


    public SmartViewPager(Context context, AttributeSet attributes) {
        super(context, attributes);
        mGestureDetector = new GestureDetector(context, new XScrollDetector());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once locked, the detector is no longer fed, so a later vertical move cannot unlock
        // mid-gesture.
        if (!mIsLockOnHorizontalAxis) {
            mIsLockOnHorizontalAxis = mGestureDetector.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            mIsLockOnHorizontalAxis = false;
        }

        // Sent on every event. false hands interception back to the parent for vertical or
        // undecided gestures.
        getParent().requestDisallowInterceptTouchEvent(mIsLockOnHorizontalAxis);

        return super.onTouchEvent(event);
    }


    //By using the GestureDetector we detect the first scroll event and decide whether it is a horizontal or vertical scroll.
    public class XScrollDetector extends GestureDetector.SimpleOnGestureListener {

        private XScrollDetector() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: distanceX 12 and distanceY 5 returns true; equal distances return false.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting from ACTION_DOWN onward sends every touch to this pager's onTouchEvent, so
        // child views never receive touches.
        return true;
    }

}
