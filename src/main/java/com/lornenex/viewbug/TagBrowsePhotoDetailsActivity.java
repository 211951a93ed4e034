/*
 * Forwards its launch extras (tag, local key, URL and selected index) to PhotoFlowActivity and
 * finishes at once, so it acts only as a relay into the photo flow. A missing local key defaults
 * to MePhotosFragment.LOCAL_KEY_STORAGE and a missing index to 0.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lornenex.viewbug.fragments.MePhotosFragment;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.fragments.ViewBugFragment;

public class TagBrowsePhotoDetailsActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    public static final String ARG_TAG = "tag_param";
    public static final String ARG_LOCAL_KEY = "local_key_param";
    public static final String ARG_URL = "url_param";
    public static final String ARG_SELECTED_INDEX = "tag_selected_index";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_browse_photo_details);

        int selectedIndex = 0;

        // get params
        Intent args = getIntent();
        String args_tag = null;
        String args_local_key = null;
        String args_url = null;

        // Missing string extras read as null, and a missing index keeps its default of 0.
        if(args != null) {
            args_tag = args.getStringExtra(ARG_TAG);
            args_local_key = args.getStringExtra(ARG_LOCAL_KEY);
            args_url = args.getStringExtra(ARG_URL);

            selectedIndex = args.getIntExtra(ARG_SELECTED_INDEX, 0);

        }
        Intent flowIntent = new Intent(this, PhotoFlowActivity.class);

        flowIntent.putExtra(PhotoFlowActivity.kItemSelected, selectedIndex);
        flowIntent.putExtra(PhotoFlowActivity.kItemUrl,args_url);
        flowIntent.putExtra(PhotoFlowActivity.kItemTitle, args_tag);
        // Without a local key the flow reads from the same storage key the Me photos list uses.
        flowIntent.putExtra(PhotoFlowActivity.kItemLocalKey, args_local_key != null ? args_local_key : MePhotosFragment.LOCAL_KEY_STORAGE);
        startActivity(flowIntent);
        // Finishing right away keeps this relay off the back stack, so Back from the flow skips
        // it.
        finish();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
