package com.lornenex.viewbug.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;

/**
 * Shows the photos of the list it was opened from, one below the other, starting at the selected
 * one. The list is the one the opener stored under kItemLocalKey, else the one at kItemUrl; more
 * pages come from kItemBaseURL by the kFromScreen the opener names. On close the list is saved
 * back and the page reached (or, for openers that gave kItemAdapterIndex, the whole list) is
 * returned as the result.
 */
public class PhotoFlowActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    public static final int REQUEST_CODE_FLOW_ACTIVITY = 3131;

    public static final String kItemSelected = "kItemSelected";
    public static final String kItemUrl = "kItemUrl";
    public static final String kItemTitle = "kItemTitle";
    public static final String kItemLocalKey = "kItemLocalKey";
    public static final String kItemCurrentPage = "kItemCurrentPage";
    public static final String kItemBaseURL = "kItemBaseURL";
    public static final String kItemAdapterIndex = "kItemAdapterIndex";
    public static final String kItemSources = "kItemSources";
    public static final String kFromPage = "kFromPage";
    public static final String kFromScreen = "kFromScreen";

    /** Values of kFromScreen: they choose how the flow loads more pages. */
    public static final int kScreenCurated = 1;
    public static final int kScreenFeatured = 2;
    public static final int kScreenContest = 3;
    public static final int kScreenChallenge = 4;
    public static final int kScreenGalleries = 5;
    public static final int kScreenProfilePhotos = 6;
    public static final int kScreenProfileAwards = 7;
    public static final int kScreenProfileInspiration = 8;

    public JustForYouDiscoverListFragment flowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_flow);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        flowFragment = JustForYouDiscoverListFragment.newInstance(extras.getString(kItemUrl, ""), extras.getString(kItemTitle, ""),
                extras.getString(kItemLocalKey, ""), extras.getInt(kItemSelected, 0), extras.getInt(kItemAdapterIndex, -1),
                extras.getInt(kFromPage, -1), extras.getInt(kFromScreen, -1), extras.getString(kItemBaseURL, ""));
        getSupportFragmentManager().beginTransaction().replace(R.id.photo_flow_fragment_layout, flowFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (blockBackInteraction) return;
        if (flowFragment != null && flowFragment.isAdded()) {
            // Openers that gave an adapter index get the whole list back; the others the page reached.
            if (flowFragment.default_index_adapter >= 0) {
                flowFragment.commitLocalChanges();
                flowFragment.closeScreenWithData();
            } else {
                flowFragment.onBackPressed();
            }
        }
        if (!isFinishing()) super.onBackPressed();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
