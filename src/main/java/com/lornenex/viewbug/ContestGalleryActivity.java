/*
 * Hosts one contest's entries gallery. onCreate reads the contest URL and name from intent extras
 * under kItemContestURL and kItemContestName, shows the name in the toolbar, and places a
 * ContestDetailsEntriesTabFragment built from both into photo_flow_fragment_layout. It also sizes
 * a placeholder view to the status bar height.
 */
package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.ContestDetailsEntriesTabFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBTextView;

public class ContestGalleryActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Keeps the empty default only when the intent has no extras at all; a missing key inside the
     * extras yields null.
     */
    public String contestURL = "";
    public String contestName = "";

    public int indexItemClicked;
    public static int REQUEST_ENTRIES_FLOW_ACTIVITY = 909;

    // General elements for the section photo
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public ContestDetailsEntriesTabFragment entriesFragment;

    // Toolbar
    public View statusBarBlack;
    public VBTextView topnav_tittle;
    /**
     * Extra keys that callers must use when starting this screen.
     */
    public static String kItemContestName = "kContestName";
    public static String kItemContestURL = "kContestDetailURL";


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_gallery);

        setupConfigurationView();



        // Size the status bar placeholder to the real status bar height
        if (statusBarBlack != null) {

            int statusBarPaddingValue = getStatusBarHeight();
            // The height is set only for margin layout params; any other layout type leaves the
            // placeholder at its layout size.
            if (statusBarBlack.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                // it's safe to cast!
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) statusBarBlack.getLayoutParams();
                // Added dimension of the status bar
                params.height = statusBarPaddingValue;
                // Needed so that the changed height takes effect in the next layout pass.
                statusBarBlack.requestLayout();

            }
        }


        // Retrieve information from contest using Intent values
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            contestURL = extras.getString(kItemContestURL);
            contestName = extras.getString(kItemContestName);
        }

        // Covers extras that lack the name key, which yield null and leave the title blank.
        if (contestName != null) {
            topnav_tittle.setText(contestName);
        } else {

            topnav_tittle.setText("");
        }

        LogUtils.showConsoleMessage("PhotoFlow Intent with  Index item selected: " + contestURL + " >> Contest Name: " + contestName);

        // Open Fragment instance and open the Detail feature
        entriesFragment = ContestDetailsEntriesTabFragment.newInstance(contestName, contestURL);


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace rather than add, so a fragment restored on recreation is swapped out instead of
        // being stacked under a new one.
        transaction.replace(R.id.photo_flow_fragment_layout, entriesFragment);
        transaction.commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the back key and every other key fall through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }


    public void setupConfigurationView() {


        statusBarBlack = findViewById(R.id.blackStatusBar);
        topnav_tittle = (VBTextView) findViewById(R.id.toolbar_title);

    }


    @Override
    public void onFragmentInteraction(Uri uri) {


    }
}
