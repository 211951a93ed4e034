package com.lornenex.viewbug.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hands a back press to the child fragments of a fragment: the top child gets it first, and
 * when it does not consume it the child back stack is popped.
 */
public class BackPressImpl implements OnBackPressListener {

    private final Fragment parentFragment;

    public BackPressImpl(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public boolean onBackPressed() {
        if (parentFragment == null || !parentFragment.isAdded()) return false;
        FragmentManager childManager = parentFragment.getChildFragmentManager();
        if (childManager.getBackStackEntryCount() == 0) return false;
        Fragment child = childManager.getFragments().isEmpty() ? null : childManager.getFragments().get(childManager.getFragments().size() - 1);
        if (child instanceof OnBackPressListener && ((OnBackPressListener) child).onBackPressed()) return true;
        childManager.popBackStack();
        return true;
    }
}
