/*
 * Hosts the "view more" list in the shared fragment-host layout. The fragment is added only on a
 * fresh start, because after a recreation the fragment manager restores the one already in the
 * container.
 */
package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;

import com.lornenex.viewbug.fragments.DiscoverViewMoreFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;

/**
 * The "view more" list of the home sections (tutorials and collections), shown by
 * DiscoverViewMoreFragment.
 */
public class ViewMoreActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host_container, DiscoverViewMoreFragment.newInstance("", "")).commit();
    }

    /**
     * Nothing the hosted fragment reports needs handling here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
