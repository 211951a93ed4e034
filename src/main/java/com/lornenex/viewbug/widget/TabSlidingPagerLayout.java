/*
 * Links the inherited tab strip to a ViewPager2: setViewPager replaces the inherited titles,
 * starts on the pager's page and listens for page changes, while setCurrentTab turns the pager, so
 * either side can lead.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.Arrays;

/**
 * Tab strip over a ViewPager2, with the given titles: a tap turns the pager and a page change
 * selects its tab.
 */
public class TabSlidingPagerLayout extends SlidingTabLayout {
    public ViewPager2 mViewPager2;

    public TabSlidingPagerLayout(Context context) {
        super(context);
    }

    public TabSlidingPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager2 viewPager, String[] titles) {
        mViewPager2 = viewPager;
        mTitles.clear();
        mTitles.addAll(Arrays.asList(titles));
        // Set before notifyDataSetChanged so the rebuilt strip starts on the pager's current page.
        mCurrentTab = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The guards here and in setCurrentTab stop a loop: a swipe selects the tab, and
                // the pager, already on that page, is not set again.
                if (position != mCurrentTab) {
                    setCurrentTab(position);
                }
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (mViewPager2 != null && mViewPager2.getCurrentItem() != currentTab) {
            mViewPager2.setCurrentItem(currentTab);
        }
    }
}
