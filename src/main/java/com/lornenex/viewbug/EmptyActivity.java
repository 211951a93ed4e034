/*
 * Activity that only shows the activity_empty layout. When it finishes, it plays an exit animation
 * that slides it toward the bottom while the screen underneath stays still.
 */
package com.lornenex.viewbug;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class EmptyActivity extends AppCompatActivity {

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
