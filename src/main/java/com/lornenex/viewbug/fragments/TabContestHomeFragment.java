/*
 * Builds a pager of contest pages with a tab strip and lets other screens jump to a page or
 * refresh the unread count. onCreateView fills the viewPager and tabLayout fields inherited from
 * HomeHostFragment. showContestScreen and showChallengeScreen pass the PAGE_ indices to the
 * inherited showPage.
 */
package com.lornenex.viewbug.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.adapters.ScreenSlidePagerAdapter;

/**
 * Main tab 0, the contests home: contests, challenges, voting and my entries, one page each.
 */
public class TabContestHomeFragment extends HomeHostFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Pager positions passed to showPage, counted from 0 for the first page.
     */
    public static final int PAGE_CONTESTS = 0, PAGE_CHALLENGES = 1, PAGE_VOTE = 2;

    public ScreenSlidePagerAdapter pagerAdapter;

    public static TabContestHomeFragment newInstance(String param1, String param2) {
        TabContestHomeFragment fragment = new TabContestHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_contest_home, container, false);
        viewPager = view.findViewById(R.id.tab_contest_home_pager);
        tabLayout = view.findViewById(R.id.tab_contest_home_tabs);
        // The adapter gets this fragment, so the pages are created as its children.
        pagerAdapter = new ScreenSlidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Tab titles come from the string array, one per pager page in order.
        tabLayout.setViewPager(viewPager, getResources().getStringArray(R.array.tab_contest_home_titles));
        return view;
    }

    public void showContestScreen() {
        showPage(PAGE_CONTESTS);
    }

    public void showChallengeScreen() {
        showPage(PAGE_CHALLENGES);
    }

    /** Asks the main tabs to refresh the unread badge (the main screen's refresh comes back here). */
    public void refreshUnreadData() {
        // This does nothing unless the parent fragment is a MainTabsFragment.
        if (getParentFragment() instanceof MainTabsFragment) ((MainTabsFragment) getParentFragment()).getCountNotification();
    }
}
