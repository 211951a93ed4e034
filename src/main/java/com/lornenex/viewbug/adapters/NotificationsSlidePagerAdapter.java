/*
 * Gives a two-page ViewPager2 a new EmptyFragment for every position it asks for. Only the page
 * created for position 0 is stored in hashMap, so getCurrentFragment returns that instance and
 * null for any other position.
 */
package com.lornenex.viewbug.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lornenex.viewbug.fragments.EmptyFragment;

import java.util.HashMap;

public class NotificationsSlidePagerAdapter extends FragmentStateAdapter {

    /**
     * Holds the most recent fragment made for position 0; a recreated page replaces the earlier
     * entry.
     */
    public HashMap<Integer, Fragment> hashMap = new HashMap<>();

    public NotificationsSlidePagerAdapter(Fragment fragment) {
        super(fragment);
    }
    @Override
    public Fragment createFragment(int position) {
        // Return a new fragment instance in createFragment(int)
        Fragment fragment;

        switch ( position ) {
            case 0:
                fragment = EmptyFragment.newInstance("", "");
                hashMap.put(position, fragment);
                return fragment;
            case 1:
                fragment = EmptyFragment.newInstance("", "");
                return fragment;
            default:
                fragment =  EmptyFragment.newInstance("", "");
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
