/*
 * Reads the category from the intent and hosts its fragment in the shared host layout. Back
 * presses go to that fragment's own handler while it is attached, and fall through to the default
 * behaviour only when it is not.
 */
package com.lornenex.viewbug.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.model.ContestCategory;

/**
 * The contests of the category in kContestCategorySelected, shown by
 * BrowseByCategoryContestFragment; it returns RESULT_OK when an upgrade was made there.
 */
public class BrowseContestCategoryActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {
    public static final String kContestCategorySelected = "kContestCategorySelected";
    public static final int BROWSE_BY_CATEGORY_ACTIVITY_REQUEST_CODE_FROM_CONTEST = 6161;

    public BrowseByCategoryContestFragment categoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // A missing extra gives a null category, which is passed straight to the fragment.
        ContestCategory category = (ContestCategory) getIntent().getSerializableExtra(kContestCategorySelected);
        categoryFragment = BrowseByCategoryContestFragment.newInstance("", category);
        // The fragment is created and replaced on every onCreate, including after a recreation, so
        // categoryFragment refers to the fragment this activity added.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host_container, categoryFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (categoryFragment != null && categoryFragment.isAdded()) categoryFragment.backButonPressed();
        else super.onBackPressed();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
