/*
 * Shows the entries of one joined contest and, two seconds after opening, a share wizard for it.
 * onCreate sizes a status bar spacer and reads the contest, photo ID and photo URL from the
 * intent. It then schedules showWizard on a main-looper handler and places a ContestJoinedFragment
 * built from the contest's joined info, shortened name and URL code. showWizard opens a
 * confirmation wizard when the contest carries confirmation data, and otherwise a joined-share
 * wizard that also receives the photo and contest identifiers. onDestroy clears the handler so a
 * pending wizard cannot start after the activity is gone.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.ContestJoinedFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.JoinedInfo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.util.Wizards;

import java.util.ArrayList;

public class JoinedContestDetailActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    public static String ARG_CONTEST_BANNER = "contestBanner";
    public static String ARG_CONTEST_ID = "contestID";
    public static String ARG_CONTEST_NAME = "contestName";
    public static String ARG_CONTEST_URL_REF = "contestURLRef";

    /**
     * Contest passed under the "contest_joined_info" extra. When it is absent, no wizard is shown
     * and the fragment receives an empty name and code.
     */
    public  Contest mSelectedContest;
    public  String photoID;
    public  String photoURL;
    /**
     * Taken from mSelectedContest. It stays null when no contest was passed and is handed to the
     * fragment as is.
     */
    public  JoinedInfo joinedInfo;
    public  ContestJoinedFragment entriesFragment;
    public ArrayList<Object> mVoteContestData =  new ArrayList<Object>();
    /**
     * Bound to the main looper so the delayed wizard runs on the UI thread. It is kept in a field
     * so onDestroy can drop its pending callbacks.
     */
    private final Handler mWizardHandler = new Handler(Looper.getMainLooper());
    /**
     * Static field holding the application context set in onCreate. getContext returns null until
     * an instance of this activity has been created.
     */
    public static Context mContext;
    public static Context getContext(){
        return mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joind_contest_detail);

        View statusBar = findViewById(R.id.blackStatusBar);
        int height = 0;

        // Only when the layout contains the spacer, it takes the status bar's pixel height so the
        // content below starts beneath the status bar.
        if (statusBar != null) {
            height = Utils.getStatusBarHeight(this);
            statusBar.getLayoutParams().height = height;
            statusBar.requestLayout();
        }

       // The application context lives for the whole process, so keeping it in a static field does
       // not hold on to this activity.
       mContext = getApplicationContext();

        Intent intent = getIntent();
        if(intent!=null){

            mSelectedContest = (Contest) intent.getSerializableExtra("contest_joined_info");

            if (mSelectedContest != null)
                joinedInfo = mSelectedContest.getJoinedInfo();

            photoID = intent.getStringExtra(ShareWizardContestActivity.kSharePhoto);
            photoURL = intent.getStringExtra(ShareWizardContestActivity.kSharePhotoURL);
            //Let's show Wizard with Confirmation data as upload information
            mWizardHandler.postDelayed(new Runnable() {

                public void run() {
                    if (mSelectedContest != null)
                        showWizard();
                }
            }, 2000);
        }
        String hashTagPhotoContest = "";
        String contestName = "";
        if (mSelectedContest != null){
            hashTagPhotoContest = mSelectedContest.contestURLCoded;
            contestName = mSelectedContest.getPhotoContestNameShort();


            // Removes the "Photo Contest" text from the short name. For example, "Winter Photo
            // Contest" becomes "Winter " with the trailing space kept.
            if (contestName != null)
                contestName = contestName.replace("Photo Contest","");

        }

        // The fragment is created even without a contest, in which case it receives null joined
        // info and empty strings.
        entriesFragment = ContestJoinedFragment.newInstance(joinedInfo, contestName, hashTagPhotoContest);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mFrameContainerJoined, entriesFragment);
        fragmentTransaction.commit();
    }

    /**
     * Reached only through the delayed runnable, which checks mSelectedContest for null first. The
     * method itself uses the contest without checking it.
     */
    public final void showWizard() {
        // With confirmation data, opens WizardConfirmationShareActivity carrying only the five
        // confirmation fields and no photo.
        if (mSelectedContest.hasConfirmationData()){
                Intent intent = new Intent(this, WizardConfirmationShareActivity.class);
                intent.putExtra(Wizards.kWizardDataTitle, mSelectedContest.getConfirmation_title());
                intent.putExtra(Wizards.kWizardDataText, mSelectedContest.getConfirmation_text());
                intent.putExtra(Wizards.kWizardDataUrl, mSelectedContest.getConfirmation_url());
                intent.putExtra(Wizards.kWizardDataLongUrl, mSelectedContest.getConfirmation_long_url());
                intent.putExtra(Wizards.kWizardDataDisplayURL, mSelectedContest.getConfirmation_display_URL());
                startActivity(intent);
            }else{
                // Without confirmation data, the share wizard opens only when a photo ID came with
                // the intent. It receives the confirmation fields plus the photo ID, photo URL,
                // contest URL code and contest name.
                if (photoID != null) {
                    LogUtils.showConsoleMessage("Show Wizard Share Now");
                    // Builds the intent from the static application context. startActivity is
                    // still called on this activity, so no new-task flag is needed.
                    Intent intent = new Intent(getContext(), WizardShareJoinedActivity.class);
                    intent.putExtra(Wizards.kWizardDataTitle, mSelectedContest.getConfirmation_title());
                    intent.putExtra(Wizards.kWizardDataText, mSelectedContest.getConfirmation_text());
                    intent.putExtra(Wizards.kWizardDataUrl, mSelectedContest.getConfirmation_url());
                    intent.putExtra(Wizards.kWizardDataLongUrl, mSelectedContest.getConfirmation_long_url());
                    intent.putExtra(Wizards.kWizardDataDisplayURL, mSelectedContest.getConfirmation_display_URL());
                    intent.putExtra(ShareWizardContestActivity.kSharePhoto, photoID);
                    intent.putExtra(ShareWizardContestActivity.kSharePhotoURL, photoURL);
                    String contest_url_coded = mSelectedContest.getContestURLCoded();
                    intent.putExtra(ShareWizardContestActivity.kShareContestURLCoded, contest_url_coded);
                    String contest_name = mSelectedContest != null?mSelectedContest.getName():"";
                    intent.putExtra(ShareWizardContestActivity.kShareContestName, contest_name);
                    startActivity(intent);
                } else{
                    if (photoID != null && photoID.isEmpty())
                        LogUtils.showConsoleMessage("no photo incluide");
                }

            }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending runnable so that the wizard scheduled in onCreate cannot fire
        // after the activity is destroyed.
        mWizardHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

   @Override
    public void onFragmentInteraction(Uri uri) {

    }

}
