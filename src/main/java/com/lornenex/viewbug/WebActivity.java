package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;

import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.fragments.WebSiteFragment;
import com.lornenex.viewbug.util.Utils;

/**
 * Shows the web page at ARG_DATA_URL (a link of a notification) in WebSiteFragment.
 */
public class WebActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {
    public static final String ARG_DATA_URL = "arg_data_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // A link may be a path on the app's server, or a full address (placeholder hosts stand for that server).
        String url = getIntent().getStringExtra(ARG_DATA_URL) == null ? "" : getIntent().getStringExtra(ARG_DATA_URL);
        url = url.startsWith("/") ? Utils.getBaseURL() + url.substring(1) : Utils.toServerUrl(url);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host_container, WebSiteFragment.newInstance(url)).commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
