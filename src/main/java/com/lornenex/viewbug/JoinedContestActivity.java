/*
 * Hosts the list of joined contests and, when opened right after a photo submission, starts a
 * follow-up wizard one second later. onCreate reads a URL-encoded string, a contest list, the
 * source contest and a submitted photo ID from the intent extras. It places a
 * JoinedContestFragment built from the first two, then schedules showWizard only if a photo ID was
 * passed. showWizard either shows a Facebook ad wizard for free users, based on ad flags and a
 * shared counter in AppSingleton, or opens ShareWizardContestActivity with the contest's
 * confirmation data and the photo ID.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.JoinedContestFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Wizards;

import java.util.ArrayList;

public class JoinedContestActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Intent extra keys read in onCreate. Callers must use these fields, because the stored
     * strings do not match the field names.
     */
    public static String kStringPositionjoined = "kStringPositionBrowse";
    public static String kSelectedContestArrayjoined = "kSelectedContestArray";
    public static String kFromContest = "kPreviousContest";
    public static String kPhotoSubmittedID = "kPhotoContestSubmitted";

    /**
     * Photo ID supplied by the caller. It is non-empty only when the user arrives from a contest
     * detail after submitting a photo, and it is passed on to the share wizard.
     */
    public String temporalPhotoSubmitted;
    /**
     * Source contest taken from the extras; showWizard reads its confirmation fields and its name.
     */
    public Contest contest;

    /**
     * Plays the slide-out-right animation every time the activity closes, whether through back or
     * through code.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joined_contest);

        // Precondition: the launching intent must carry extras, because getExtras returns null
        // otherwise and every read below depends on it.
        Bundle sentBundle = this.getIntent().getExtras();
        String stringURLEncoded = sentBundle.getString(kStringPositionjoined);
        // Unchecked cast, so the caller must put this value in as a serializable ArrayList of
        // Contest.
        ArrayList<Contest> contestArray = (ArrayList<Contest>) sentBundle.getSerializable(kSelectedContestArrayjoined);
        contest = (Contest) sentBundle.getSerializable(kFromContest);
        temporalPhotoSubmitted = sentBundle.getString(kPhotoSubmittedID);

        //Initialize the fragment
        JoinedContestFragment entriesJoined = JoinedContestFragment.newInstance(stringURLEncoded, contestArray);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.joined_contest_fragment_layout, entriesJoined);
        fragmentTransaction.commit();
        // show the wizard only when the user comes from a contest detail with a submitted photo
        if (temporalPhotoSubmitted != null && !temporalPhotoSubmitted.isEmpty()) {
            LogUtils.showConsoleMessage("User comes from a Detail Contest");
            // Runs showWizard after 1000 ms. The no-argument Handler binds to the looper of the
            // thread running onCreate, which is the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWizard();
                }
            }, 1000);
        } else {
            LogUtils.showConsoleMessage("User comes from the Contest Browser");
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Shows the ad wizard or the share wizard for the submitted photo.
     */
    public final void showWizard() {
        // Ad path: taken only when Facebook ads are enabled globally, the user is on the free tier
        // and AppSingleton reports that a banner is due. Inside this path, showing the ad and
        // resetting the counters also require the per-user ads setting. When that setting is off,
        // neither an ad nor a share wizard appears.
        if (Global.facebookAdsEnable && BaseModel.isFreeUserType() && AppSingleton.getInstance(this).showBannerDisplay()) {
            if(AppSettings.getIsAdsEnable(this)) {
                showFacebookAdWizard();
                AppSingleton.getInstance(this).resetAllCounter();
            }
        } else {
            // On every non-ad showing, free users with ads enabled both globally and in settings
            // have the shared ad counter increased. The share wizard then opens.
            if(BaseModel.isFreeUserType() && Global.facebookAdsEnable) {
                if(AppSettings.getIsAdsEnable(this))
                    AppSingleton.getInstance(this).incrementalAdCounter();
            }
            // Both branches pass the same five confirmation fields and the photo ID. Only the
            // branch without confirmation data also adds the contest name, using an empty string
            // when there is no contest.
            if (contest.hasConfirmationData()){
                LogUtils.showConsoleMessage(" The contest has a confirmation information");
                    Intent intent = new Intent(this, ShareWizardContestActivity.class);
                    intent.putExtra(Wizards.kWizardDataTitle, contest.getConfirmation_title());
                    intent.putExtra(Wizards.kWizardDataText, contest.getConfirmation_text());
                    intent.putExtra(Wizards.kWizardDataUrl, contest.getConfirmation_url());
                    intent.putExtra(Wizards.kWizardDataLongUrl, contest.getConfirmation_long_url());
                    intent.putExtra(Wizards.kWizardDataDisplayURL, contest.getConfirmation_display_URL());
                    intent.putExtra(ShareWizardContestActivity.kSharePhoto, temporalPhotoSubmitted);
                    startActivity(intent);
            }else{
                    LogUtils.showConsoleMessage(" The contest doesn't have the confirmation information");
                    Intent intent = new Intent(this, ShareWizardContestActivity.class);
                    intent.putExtra(Wizards.kWizardDataTitle, contest.getConfirmation_title());
                    intent.putExtra(Wizards.kWizardDataText, contest.getConfirmation_text());
                    intent.putExtra(Wizards.kWizardDataUrl, contest.getConfirmation_url());
                    intent.putExtra(Wizards.kWizardDataLongUrl, contest.getConfirmation_long_url());
                    intent.putExtra(Wizards.kWizardDataDisplayURL, contest.getConfirmation_display_URL());
                    intent.putExtra(ShareWizardContestActivity.kSharePhoto, temporalPhotoSubmitted);
                    String contest_name = contest != null ? contest.getName(): "";
                    intent.putExtra(ShareWizardContestActivity.kShareContestName, contest_name);
                    startActivity(intent);
            }

        }
    }

}
