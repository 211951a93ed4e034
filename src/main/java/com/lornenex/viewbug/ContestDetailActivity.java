/*
 * Hosts a contest detail screen. It reads the contest id, name, banner and URL from the launching
 * intent, packs them into a Contest and places a ContestDetailFragment in the mFrameContestDetail
 * frame. It also keeps the application context in a static field, which the static getContext
 * hands to other callers.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.ContestDetailFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.Contest;

public class ContestDetailActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    public String contestName;
    public String contestBanner;
    public String contestID;
    public String contestURL;


    /**
     * Set to the application context on each onCreate; getContext returns null until the first
     * instance has been created.
     */
    public static Context mContext;
    public static int ContestDetailActivityRequestCode = 233;


    public static String ARG_CONTEST_NAME = "contestName";
    public static String ARG_CONTEST_ID = "contestID";
    public static String ARG_CONTEST_BANNER = "contestBanner";
    public static String ARG_CONTEST_URL_REF = "contestURLRef";

    public ContestDetailActivity() {
        // Required empty public constructor
    }

    public static Context getContext(){
        return mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_detail);
        mContext = getApplicationContext();

        //- Fragment Container
        setupFragmentMarginTopBottom(R.id.mFrameContestDetail);


        Intent intent = getIntent();

        if (intent != null) {
            // The id arrives as an int extra and is stored as text, so a missing extra gives "0";
            // if the intent is null, all four fields stay null.
            contestID = String.valueOf(intent.getIntExtra(ARG_CONTEST_ID, 0));
            contestName = intent.getStringExtra(ARG_CONTEST_NAME);
            contestBanner = intent.getStringExtra(ARG_CONTEST_BANNER);
            contestURL = intent.getStringExtra(ARG_CONTEST_URL_REF);
        }

        Contest contest = new Contest(this);
        contest.setupMainValues(contestID, contestBanner, contestName, contestURL);


        ContestDetailFragment mContestDetailFragment = ContestDetailFragment.newInstance("", contest);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the earlier fragment, so the transaction is
        // skipped and the fragment built above is not added.
        if (savedInstanceState == null) {
            FragmentTransaction mFragment = fragmentManager.beginTransaction();
            mFragment.replace(R.id.mFrameContestDetail, mContestDetailFragment);
            // The first fragment is not put on the back stack, so a back press finishes the activity.
            mFragment.commit();
        }
    }

    /**
     * No fragment interaction is handled here; the empty method only satisfies the listener
     * interface.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

}
