/*
 * Full-screen modal that hosts UploadSharedFragment to submit one photo to a contest. onCreate
 * reads the photo ID and image path from the launching intent and passes them straight into the
 * fragment. The screen slides up on entry and slides down on every finish. The profile button
 * closes it with RESULT_OK. showWizard opens the contest confirmation wizard for the current
 * photo, using mSelectedContest and photoID set by earlier code.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.UploadSharedFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.JoinedInfo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.util.Wizards;
import com.lornenex.viewbug.widget.VBButton;

/**
 * Activity to share a photo to a contest
 *
 */

public class UploadSharedActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Intent extra keys; kPhotoShareFrom marks a launch from shared content.
     */
    public static String ARG_CONTEST_URL_REF = "contestURLRef";
    public static String ARG_CONTEST_ID = "contestID";
    public static String ARG_CONTEST_NAME = "contestName";
    public static String ARG_CONTEST_BANNER = "contestBanner";
    public static String kPhotoShareFrom = "kSharePhotoFrom";
    /**
     * Application context stored on each onCreate; getContext returns null until the first
     * instance is created.
     */
    public static Context mContext;
    /**
     * Possible values of fromScreen, which defaults to a direct upload.
     */
    public static int FROM_DETAIL_CONTEST=1;
    public static int FROM_DIRECT_UPLOAD=0;


    public UploadSharedFragment entriesFragment;
    public String photoID;

    public String filePath = "";
    public Uri uri;
    public Contest mSelectedContest;
    public JoinedInfo joinedInfo;
    public boolean isAccessingFromSharingContent = false;
    public int fromScreen = FROM_DIRECT_UPLOAD;

    public static Context getContext() {
        return mContext;
    }

    public VBButton profile_button;

    public UploadSharedActivity() {
    }


    /**
     * RESULT_OK when passSuccess is true, otherwise RESULT_CANCELED; both paths go through the
     * overridden finish, so the exit animation always plays.
     */
    public final void closeWindow(boolean passSuccess) {

        if (passSuccess) {
            // Activity.RESULT_OK optional caller could listen or not
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
        } else
            setResult(RESULT_CANCELED, new Intent());

        finish();

    }

    /**
     * Plays the slide-down exit after super.finish, matching the slide-up entry in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.upload_shared_activity);

        // Enter animation
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);

        // The profile button closes the modal and reports success to the caller.
        profile_button = (VBButton)findViewById(R.id.profile_btn);

        if (profile_button != null) {
            profile_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeWindow(true);
                }
            });
        }


        // Sizes the black status bar placeholder to the real status bar height so the content
        // starts below it.
        View statusBar = findViewById(R.id.blackStatusBar);
        if (statusBar != null) {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            statusBar.getLayoutParams().height = statusBarHeight;
            statusBar.requestLayout();
        }

        mContext = getApplicationContext();

        Intent intent = getIntent();
        if (intent != null) {

            photoID = intent.getStringExtra(SharePhotoActivity.ARG_SHARE_IMAGE_ID);
            LogUtils.showConsoleMessage("photoID: " + photoID);
            // getStringExtra returns null when the extra is absent, so filePath can change from
            // its "" default to null here.
            filePath = intent.getStringExtra(SharePhotoActivity.ARG_SHARE_IMAGE_URL);
            isAccessingFromSharingContent = intent.getBooleanExtra(kPhotoShareFrom, false);
            Bitmap getImage = intent.getParcelableExtra("icon_image");
        }

        // The fragment is created after the extras are read, so it receives this launch's path and
        // photo ID, which may be null.
        entriesFragment = UploadSharedFragment.newInstance(filePath, photoID);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.mFrameContainerJoined, entriesFragment);
        transaction.commit();

    }

    /**
     * Does nothing when no photo ID was passed in, so the wizard only opens for an existing photo.
     */
    public final void showWizard() {

        if (photoID == null ) {
            if (photoID != null && photoID.isEmpty())
                LogUtils.showConsoleMessage("no photo incluide");
            return;
        }


        // Expects mSelectedContest to be set before this call, because its confirmation title,
        // text and URLs are read directly into the wizard extras.
        Intent mWizardIntent = new Intent(mContext, ShareWizardContestActivity.class);

        mWizardIntent.putExtra(Wizards.kWizardDataTitle, mSelectedContest.getConfirmation_title());
        mWizardIntent.putExtra(Wizards.kWizardDataText, mSelectedContest.getConfirmation_text());
        mWizardIntent.putExtra(Wizards.kWizardDataUrl, mSelectedContest.getConfirmation_url());
        mWizardIntent.putExtra(Wizards.kWizardDataLongUrl, mSelectedContest.getConfirmation_long_url());
        mWizardIntent.putExtra(Wizards.kWizardDataDisplayURL, mSelectedContest.getConfirmation_display_URL());
        mWizardIntent.putExtra(ShareWizardContestActivity.kSharePhoto, photoID);

        // The contest name falls back to an empty string when no contest is selected.
        String contestName = (mSelectedContest != null)? mSelectedContest.getName() : "";
        mWizardIntent.putExtra(ShareWizardContestActivity.kShareContestName, contestName);

        startActivity(mWizardIntent);

    }

    /**
     * Interface used to communicate with the activity using the fragment
     */


    @Override
    public void onFragmentInteraction(Uri uri) {

    }


}
