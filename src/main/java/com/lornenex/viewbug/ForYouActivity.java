/*
 * Hosts ForYouFragment in the shared fragment-host layout. The activity does nothing else, and it
 * ignores fragment interaction callbacks.
 */
package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;

import com.lornenex.viewbug.fragments.ForYouFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;

/**
 * The "for you" photo list of the home sections, shown by ForYouFragment.
 */
public class ForYouActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, and replacing it again would throw away that restored state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host_container, ForYouFragment.newInstance("", "")).commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
