/*
 * Hosts a points fragment in a full-screen container and slides out to the right when it closes.
 */
package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.MyPointsFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;

public class MyPointsActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_points);

        // Setup points fragment
        MyPointsFragment mContestPhotosFragment = MyPointsFragment.newInstance("", "");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace swaps out anything already in the container, so a fragment restored there is
        // replaced by a fresh instance.
        transaction.replace(R.id.my_points_fragment_container, mContestPhotosFragment);
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so that this exit animation applies to the transition the finish
        // starts.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

}
