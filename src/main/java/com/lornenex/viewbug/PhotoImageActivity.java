/*
 * Shows one photo by ID. onCreate takes the photo ID string from the launch intent under
 * kItemPhotoID, logs it, and places a PhotoImageFragment built from that ID into the activity's
 * container.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.PhotoImageFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.util.LogUtils;

public class PhotoImageActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener  {
    public static  String kItemPhotoID = "photoID";
    public static int REQUEST_CODE_PHOTO_DETAIL_ACTIVITY = 4202;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_image);
        Intent myIntent = getIntent();
        // getString yields null if the key is absent, and that null is passed on to the fragment
        // unchanged. A missing extras bundle throws instead.
        String photoID = myIntent.getExtras().getString(kItemPhotoID);
        LogUtils.showConsoleMessage("Photo ID of the currenti image: " + photoID);
        PhotoImageFragment categoryForYouPageCardFragment =
                PhotoImageFragment.newInstance(photoID,"");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction  photoDetailsFragTransaction = manager.beginTransaction();
        photoDetailsFragTransaction.replace(R.id.photo_image_fragment_layout, categoryForYouPageCardFragment);
        // commit only schedules the transaction, so the fragment is attached on a later pass of
        // the main thread, not before onCreate returns.
        photoDetailsFragTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
