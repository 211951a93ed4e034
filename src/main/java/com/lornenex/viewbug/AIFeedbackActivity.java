package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;

import com.lornenex.viewbug.fragments.AIFeedbackFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;

/**
 * Picks one of my photos for AI feedback; AIFeedbackFragment shows them and returns the one
 * picked under kPhotoSelected.
 */
public class AIFeedbackActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host_container, AIFeedbackFragment.newInstance("", "")).commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
