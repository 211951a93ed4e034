/*
 * Supplies the pages of a ViewPager2 in a host fragment, building a fresh fragment for each
 * position the pager asks for: LaunchChallengesFragment at 0, JoinedChallengesFragment at 1 and
 * MySubmissionFragment otherwise. Only the page built for position 0 is kept in hashMap, so
 * getCurrentFragment returns it and null for any other position.
 */
package com.lornenex.viewbug.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lornenex.viewbug.fragments.JoinedChallengesFragment;
import com.lornenex.viewbug.fragments.LaunchChallengesFragment;
import com.lornenex.viewbug.fragments.MySubmissionFragment;

import java.util.HashMap;

public class MyChallengesSlidePagerAdapter extends FragmentStateAdapter {

    /**
     * Overwritten whenever position 0 is created again, so it holds the latest instance.
     */
    public HashMap<Integer, Fragment> hashMap = new HashMap<>();

    public MyChallengesSlidePagerAdapter(Fragment fragment) {
        super(fragment);
    }
    @Override
    public Fragment createFragment(int position) {
        // Return a new fragment instance in createFragment(int)
        Fragment fragment;

        switch ( position ) {
            case 0:
                fragment = LaunchChallengesFragment.newInstance("", "");
                hashMap.put(position, fragment);
                return fragment;
            case 1:
                fragment = JoinedChallengesFragment.newInstance("", "");
                return fragment;
            default:
                fragment =  MySubmissionFragment.newInstance("", "");
                return fragment;
        }
    }

    @Override
    public int getItemCount() {
        return 2; // FIXME: hardcoded page count
    }

    public Fragment getCurrentFragment(int position) {
        return hashMap.get(position);
    }

}
