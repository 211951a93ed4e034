/*
 * Shows the details of one contest. onCreate reads the Contest serialized in the launching
 * intent's extras and places a ContestDetailFragment built from it into the layout's container.
 * When Global.clearNudityRequestFinishActivity is set, finish cancels pending network requests
 * before closing, and it always plays a slide-to-bottom exit animation.
 */
package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.lornenex.viewbug.fragments.ContestDetailFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;

public class DetailContestActivity
        extends ViewBugActivity
        implements ViewBugFragment.OnFragmentInteractionListener
{
    public static int REQUEST_CODE_DETAIL_CONTEST = 242;
    /**
     * Intent extra key under which onCreate expects the serialized Contest.
     */
    public static String kContestItemSelected = "kItemContestSelected";
    public static String REQUEST_UPGRADE_SCREEN_FROM_DETAIL_CONTEST = "request_upgrade_screen_from_detail_contest";
    public static int REQUEST_UPGRADE_SCREEN_FROM_DETAIL_CONTES_SCREEN = 10;

    public boolean is_limited_contest = false;

    @Override
    public void finish()
    {
        if (Global.clearNudityRequestFinishActivity)
        {
            // Cancels the requests with this tag first, then every pending request, each with both
            // normal and forced cancellation.
            AndroidNetworking.cancel("requestbackgraoundNudity");
            AndroidNetworking.forceCancel("requestbackgraoundNudity");
            AndroidNetworking.cancelAll();
            AndroidNetworking.forceCancelAll();
        }
        super.finish();
        // Called after super.finish() so the exit animation applies to this closing activity.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        LogUtils.showConsoleMessage("DETAILS CONTEST ACTIVITY");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_contest);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras holding a Contest under this key; without extras,
        // getExtras() returns null and this line throws.
        Contest contest = (Contest) extras.getSerializable(kContestItemSelected);

        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ContestDetailFragment viewBugFragment = ContestDetailFragment.newInstance("direct", contest, null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace() swaps out any fragment already in the container.
        transaction.replace(R.id.contest_detail_fragment_layout, viewBugFragment);
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri)
    {
    }
}
