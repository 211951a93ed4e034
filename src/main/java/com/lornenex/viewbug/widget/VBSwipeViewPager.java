/*
 * A ViewPager with fading edges and overscroll glow turned off that tracks whether a touch gesture
 * is in progress. setEnabled and isEnabled are overridden to use only the own enabled field. That
 * field starts false and is never passed on to View, so the framework's enabled state stays
 * untouched. Both constructors build a detector that tells vertical scrolls from horizontal ones.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class VBSwipeViewPager extends ViewPager
{

    public VBSwipeViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public VBSwipeViewPager(Context context)
    {
        super(context);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // The flag is false from ACTION_DOWN until ACTION_UP, and other actions such as MOVE
            // or CANCEL leave it as it is. Both arms of the return call the ViewPager
            // implementation, so interception itself is unchanged.
            this.setEnabled(false);

        }
        else
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                this.setEnabled(true);
            }
        }
        return isEnabled () ?
                // normal onInterceptTouchEvent functionality
                super.onInterceptTouchEvent(event) :
                super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        return super.onTouchEvent(motionEvent);
    }

    public GestureDetector mGestureDetector;

    public boolean enabled;

    @Override
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled()
    {
        return this.enabled;
    }

    public class YScrollDetector extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * For example, distanceX 3 with distanceY 10 gives true, and equal distances give false.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Return true only if Y scroll is the larger component
            return(Math.abs(distanceY) >  Math.abs(distanceX));
        }
    }
}
