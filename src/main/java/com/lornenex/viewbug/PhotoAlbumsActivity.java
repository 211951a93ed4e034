/*
 * Opens a screen that only shows the photo albums layout, with no behaviour of its own.
 */
package com.lornenex.viewbug;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PhotoAlbumsActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_albums);

    }

}
