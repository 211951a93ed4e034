/*
 * Shows a screen whose only work is inflating the activity_replacing_fragment layout.
 */
package com.lornenex.viewbug;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ReplacingFragmentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacing_fragment);
    }
}
