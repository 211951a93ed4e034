/*
 * Shows a warning screen whose single button closes it like the Back key. The screen slides down
 * toward the bottom as it finishes.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.View;

import com.lornenex.viewbug.widget.VBButton;

/**
 * An NudityWarningActivity that display information about NSFE
 */
public class NudityWarningActivity extends ViewBugActivity {

    public VBButton actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nudity_warning);

        actionButton = (VBButton) findViewById(R.id.warning_nudity_popup_action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen the same way the Back key does, so both paths go through
                // finish and its animation.
                onBackPressed();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-down replaces the default close animation.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }
}
