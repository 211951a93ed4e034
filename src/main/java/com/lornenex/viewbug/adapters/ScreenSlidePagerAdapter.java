/*
 * Feeds four fixed pages to a ViewPager2, creating a new fragment for each position on demand and
 * recording it in hashMap so getCurrentFragment can return that page later.
 */
package com.lornenex.viewbug.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lornenex.viewbug.fragments.ChallengesFragment;
import com.lornenex.viewbug.fragments.ConetstsContestsFragment;
import com.lornenex.viewbug.fragments.ContestsVoteFragment;
import com.lornenex.viewbug.fragments.MySubmissionFragment;

import java.util.HashMap;

public class ScreenSlidePagerAdapter extends FragmentStateAdapter {

    /**
     * Maps each position to the latest fragment created for it; a re-created page overwrites the
     * earlier entry.
     */
    public HashMap<Integer, Fragment> hashMap = new HashMap<>();

    public ScreenSlidePagerAdapter(Fragment fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        // Return a NEW fragment instance in createFragment(int)
        Fragment fragment;

        switch (position) {
            case 0:
                fragment = ConetstsContestsFragment.newInstance("","");
                hashMap.put(position, fragment);
                break;
            case 1:
                fragment = ChallengesFragment.newInstance("","");
                hashMap.put(position, fragment);
                break;
            case 2:
                fragment = ContestsVoteFragment.newInstance("","");
                hashMap.put(position, fragment);
                break;
            case 3:
                fragment = MySubmissionFragment.newInstance("","");
                hashMap.put(position, fragment);
                break;
            // Reached only for positions past 3; fragments built here are not recorded in hashMap.
            default:
                fragment = MySubmissionFragment.newInstance("","");
                break;

        }

        return fragment;
    }

    /**
     * Returns null for a position whose fragment has not been created yet.
     */
    public Fragment getCurrentFragment(int position) {

        return hashMap.get(position);
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
