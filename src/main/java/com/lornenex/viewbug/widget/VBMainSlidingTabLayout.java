package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * Tab strip of the coins, rewards and search screens. Without a ViewPager its tabs are the titles
 * added with addNewTab; removeTabs empties them before a refresh.
 */
public class VBMainSlidingTabLayout extends SlidingTabLayout {

    public VBMainSlidingTabLayout(Context context) {
        super(context);
    }

    public VBMainSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forgets every tab title; notifyDataSetChanged then clears the strip.
     */
    public void removeTabs() {
        mTitles.clear();
        mCurrentTab = 0;
    }
}
