/*
 * Gates ViewPager's swiping on isEnabled: while disabled, both touch hooks return false, so
 * touches fall through to children and pages never drag.
 */
package com.lornenex.viewbug.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages by swiping only while it is enabled; setCurrentItem works either way.
 */
public class VBViewPager extends ViewPager {

    public VBViewPager(Context context) {
        super(context);
    }

    public VBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits, so a disabled pager never hands the event to ViewPager's own handling.
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && super.onTouchEvent(event);
    }
}
