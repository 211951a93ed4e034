package com.lornenex.viewbug.fragments;

import androidx.viewpager2.widget.ViewPager2;

import com.lornenex.viewbug.widget.TabSlidingPagerLayout;

/**
 * Host of the pages of a main tab: a tab strip over a pager. The main tabs hold it at page 0.
 */
public abstract class HomeHostFragment extends ViewBugFragment {

    public ViewPager2 viewPager;
    public TabSlidingPagerLayout tabLayout;

    /** Shows the page at the position, without a scroll animation. */
    public void showPage(int position) {
        if (tabLayout != null) tabLayout.setCurrentTab(position);
        if (viewPager != null) viewPager.setCurrentItem(position, false);
    }
}
