/*
 * Hosts a gallery fragment for one photo category. onCreate reads the category serialized into the
 * launch intent under kPhotoGallerySelected, builds a PhotoGalleryFragment from it and swaps that
 * fragment into the layout's container.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.PhotoGalleryFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.PhotoCategory;

/**
 * Activity that loads and displays the photo gallery of the category passed in the intent
 */
public class PhotoGalleryActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    public static String kPhotoGallerySelected  = "kPhotoCategorySelected";
    public PhotoCategory selectedCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        Intent myIntent = getIntent();
        // Launching without extras throws here, since getExtras() returns null. The cast also
        // requires the extra to be a PhotoCategory.
        selectedCategory = (PhotoCategory) myIntent.getExtras().getSerializable(kPhotoGallerySelected);
        PhotoGalleryFragment photoGalleryFragment =
                PhotoGalleryFragment.newInstance(selectedCategory,"");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction  photoGalleryFragTransaction = manager.beginTransaction();
        // replace, not add, so any fragment already in the container, such as one restored after
        // recreation, is swapped out rather than stacked under the new one.
        photoGalleryFragTransaction.replace(R.id.photo_gallery_fragment_layout, photoGalleryFragment);
        photoGalleryFragTransaction.commit();
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
