/*
 * Hosts the "my challenges" home fragment below a black bar sized to the status bar, and returns
 * RESULT_OK to its caller when the user backs out. onCreate places the fragment in
 * content_my_challenge. The on-screen back button and the hardware back key both end through
 * closeCreen.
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

import com.lornenex.viewbug.fragments.MyChallengesHomeFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;

public class HomeMyChallengeActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener{

    public MyChallengesHomeFragment frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_my_challenge);
        setupConfigurationView();
        getResources();
        View statusBar = findViewById(R.id.blackStatusBar);
        if (statusBar != null)
        {
            // The placeholder view's height is set to the status bar height, so the black strip
            // exactly covers that area.
            int statusBarHeight = getStatusBarHeight();
            if (statusBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) statusBar.getLayoutParams();
                marginParams.height = statusBarHeight;
                statusBar.requestLayout();
            }
        }
        frameLayout = MyChallengesHomeFragment.newInstance("", "");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace puts this fragment in the container in place of any fragment already there.
        ft.replace(R.id.content_my_challenge, frameLayout);
        ft.commit();
    }


    public void setupConfigurationView(){


    }

    public void closeCreen(){

        Intent returnIntent = new Intent();
        // Backing out counts as success here: the caller gets RESULT_OK with an empty intent, not
        // RESULT_CANCELED.
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public void onBackButtonPressed(View v) {
        closeCreen();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCreen();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
