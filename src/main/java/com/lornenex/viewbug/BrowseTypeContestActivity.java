/*
 * Hosts a BrowseByTypeContestFragment built from the launching intent's position string and
 * selected contest list, and turns the back key into an activity result. When back is pressed, the
 * fragment's upgrade flag decides whether the caller receives RESULT_OK or RESULT_CANCELED, and
 * every finish slides the screen out to the right.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.BrowseByTypeContestFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;

import java.util.ArrayList;

public class BrowseTypeContestActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {
    public static String kSelectedContestArray = "kSelectedContestArray";
    public static String kStringPosition = "kStringPositionBrowse";
    public static int BROWSE_BY_TYPE_ACTIVITY_REQUEST_CODE_FROM_CONTEST = 3300;
    public BrowseByTypeContestFragment fragment2;

    /**
     * Both outcomes attach an empty Intent as result data, so callers learn only the result code.
     */
    public final void closeWithSuccess(boolean isSuccess) {
        if (isSuccess)
            setResult(Activity.RESULT_OK, new Intent());
        else
            setResult(Activity.RESULT_CANCELED, new Intent());

        this.finish();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_type_contest);

        Bundle bundle = getIntent().getExtras();
        // Callers must fill the intent using the public key constants above, because both extras
        // are read from the same bundle under those keys.
        String position = bundle.getString(kStringPosition);
        ArrayList browseSelection = (ArrayList) bundle.getSerializable(kSelectedContestArray);

        // Create new fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        fragment2 = BrowseByTypeContestFragment.newInstance(position, browseSelection);

        transaction.replace(R.id.browse_by_type_fragment_layout, fragment2);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(this.getClass().getName(), "back button pressed");
            if(fragment2 != null) {
                // The flag is cleared before closing so the fragment stops reporting an upgrade.
                if(fragment2.isWasUpgrade()) {
                    this.fragment2.setWasUpgrade(false);
                    closeWithSuccess(true);
                }
                else
                    closeWithSuccess(false);

                // Returning false skips the superclass handling, because the result is already set
                // and the activity has finished.
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
