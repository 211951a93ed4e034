/*
 * Subclasses SlidingTabLayout without adding behaviour; both constructors only forward to the
 * library's, so it acts exactly like its parent.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's tab strip over a ViewPager.
 */
public class VBSlidingTabLayout extends SlidingTabLayout {

    public VBSlidingTabLayout(Context context) {
        super(context);
    }

    public VBSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
