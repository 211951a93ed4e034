/*
 * Fragments and their titles live in two parallel lists that addFrag fills together, so index i of
 * one matches index i of the other. addFrag does not notify the pager, so pages added after the
 * pager has read getCount need a notifyDataSetChanged from the caller.
 */
package com.lornenex.viewbug.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lornenex.viewbug.fragments.SmartFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the stats screen, one fragment and tab title each, in the order added.
 */
public class MyStatsViewPagerAdapter extends SmartFragmentStatePagerAdapter {
    public final List<Fragment> mFragmentList = new ArrayList<>();
    public final List<String> mFragmentTitleList = new ArrayList<>();

    public MyStatsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
