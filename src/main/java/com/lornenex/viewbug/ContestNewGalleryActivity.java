/*
 * Hosts a contest's gallery by placing a ContestNewGalleriesFragment in the screen's container.
 * onCreate first sizes the status bar strip, then reads the contest URL and name from the intent
 * extras and shows the name as the toolbar title. It passes both values to the fragment factory.
 * Back handling and fragment callbacks defer to the base class or do nothing.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.ContestNewGalleriesFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBTextView;

/**
 * Contest Gallery
 */
public class ContestNewGalleryActivity extends ViewBugActivity
        implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Extra keys that callers must use when putting the contest URL and name into the starting
     * intent.
     */
    public static String kItemContestURL = "kContestDetailURL";
    public static String kItemContestName = "kContestName";
    public static int REQUEST_ENTRIES_FLOW_ACTIVITY = 909;


    public ContestNewGalleriesFragment entriesFragment;
    public int indexItemClicked;
    public String contestURL = "";
    public String contestName = "";


    public View statusBarBlack;
    public VBTextView topnav_tittle;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the back key and every other key go to the base implementation.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_gallery);
        setupConfigurationView();

        if(statusBarBlack!=null) {

            // The height is only applied when the strip's layout params are margin params.
            int statusBarHeight = getStatusBarHeight();

            if (statusBarBlack.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) statusBarBlack.getLayoutParams()).height = statusBarHeight;
                statusBarBlack.requestLayout();
            }
        }
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null) {
            // Bundle.getString returns null for a missing key, so either field can become null
            // here despite its empty-string default.
            contestURL = b.getString(kItemContestURL);
            contestName = b.getString(kItemContestName);
        }

        // Set title
        if (contestName != null){
            // A missing name shows an empty title rather than null.
            topnav_tittle.setText(contestName);
        }
        else topnav_tittle.setText("");


        LogUtils.showConsoleMessage("PhotoFlow Intent with  Index item selected: " + contestURL + " >> Contest Name: " + contestName);

        entriesFragment = ContestNewGalleriesFragment.newInstance(contestName,contestURL);
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // replace rather than add leaves a single gallery fragment in the container.
        transaction.replace(R.id.photo_flow_fragment_layout, entriesFragment);

        transaction.commit();


    }

    public void setupConfigurationView() {

        statusBarBlack = findViewById(R.id.blackStatusBar);
        topnav_tittle = (VBTextView) findViewById(R.id.toolbar_title);




    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

}
