/*
 * Supplies pages to a ViewPager2 hosted in a fragment, building a new fragment for each position
 * it is asked for. createFragment chooses the fragment type by position and records most of them
 * in hashMap, so getCurrentFragment can later give callers the instance last built for a page.
 * getItemCount sets the page count at four.
 */
package com.lornenex.viewbug.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lornenex.viewbug.fragments.CuratedFragment;
import com.lornenex.viewbug.fragments.FollowingFragment;
import com.lornenex.viewbug.fragments.ForYouFragment;
import com.lornenex.viewbug.fragments.MySubmissionFragment;
import com.lornenex.viewbug.fragments.PhotoChatAIFragment;
import com.lornenex.viewbug.fragments.PhotographersFragment;

import java.util.HashMap;

public class DiscoverSlidePageAdapter extends FragmentStateAdapter {
    /**
     * Maps a position to the most recent fragment built by createFragment; the entry is
     * overwritten if the pager builds that position again.
     */
    public HashMap<Integer, Fragment> hashMap = new HashMap<Integer, Fragment>();
    public static final int kScreenPhotoChatAI = 3;
    public static final int kScreenFeaturedID = 1;
    public static final int kScreenPhotographersID = 2;
    public static final int kScreenFeedID = 0;
    public static final int kScreenCuratedID = 4;

    /**
     * Returned as the page count, so the pager asks only for positions 0 to 3.
     */
    public static final int kScreenTotal = 4;
    public DiscoverSlidePageAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        // For example, position 2 yields a PhotographersFragment and position 0 yields a
        // FollowingFragment.
        switch (position) {
            case kScreenPhotographersID:
                fragment = PhotographersFragment.newInstance("", "");
                hashMap.put(position, fragment);
                break;
            case kScreenFeaturedID:
                fragment = ForYouFragment.newInstance("", "");
                hashMap.put(position, fragment);
                break;
            case kScreenFeedID:
                fragment = FollowingFragment.newInstance("", "");
                hashMap.put(position, fragment);
                break;
            case kScreenPhotoChatAI:
                fragment = PhotoChatAIFragment.newInstance("", "");
                hashMap.put(position, fragment);
                break;
            case kScreenCuratedID:
                fragment = CuratedFragment.newInstance("", "");
                break;
            default: fragment = MySubmissionFragment.newInstance("", "");break;
            
        }
        return fragment;
    }
    /**
     * Returns null for a position that has not been built yet or whose fragment was not recorded.
     */
    public Fragment getCurrentFragment(int position){
        return hashMap.get(position);
    }
    @Override
    public int getItemCount() {
        return kScreenTotal;
    }
}
