/*
 * Supplies pages to a ViewPager2 hosted in a fragment, building a gallery page at position 0 and a
 * tutorials page at position 1. Both are stored in hashMap by position so getCurrentFragment can
 * return the live instance, and getItemCount limits the pager to two pages.
 */
package com.lornenex.viewbug.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lornenex.viewbug.fragments.AIFeedbackFragment;
import com.lornenex.viewbug.fragments.GalleryFragment;
import com.lornenex.viewbug.fragments.MySubmissionFragment;
import com.lornenex.viewbug.fragments.TutorialsFragment;

import java.util.HashMap;

public class ExploreSlidePageAdapter extends FragmentStateAdapter {
    public HashMap<Integer, Fragment> hashMap = new HashMap<Integer, Fragment>();
    public static final int kScreenGalleriesID = 0;
    public static final int kScreenTutorialsID = 1;
    public static final int kScreenAIFeedbackID = 2;

    /**
     * With a count of two, the pager requests only positions 0 and 1.
     */
    public static final int kScreenTotal = 2;
    public ExploreSlidePageAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case kScreenGalleriesID:
                fragment = GalleryFragment.newInstance("", "");
                // Stored so callers can reach this page through getCurrentFragment; if the pager
                // builds this position again, the new fragment replaces the entry.
                hashMap.put(position, fragment);
                break;
            case kScreenTutorialsID:
                fragment = TutorialsFragment.newInstance("", "");
                hashMap.put(position, fragment);
                break;
            case kScreenAIFeedbackID:
                fragment = AIFeedbackFragment.newInstance("", "");
                break;
            default: fragment = MySubmissionFragment.newInstance("", "");break;
        }
        return fragment;
    }
    /**
     * Returns null before the pager has built the page at that position.
     */
    public Fragment getCurrentFragment(int position){
        return hashMap.get(position);
    }
    @Override
    public int getItemCount() {
        return kScreenTotal;
    }
}
