/*
 * Shows an upgrade-success screen that slides up on open, slides down on close, and finishes when
 * its continue button is pressed.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.View;

import com.lornenex.viewbug.widget.VBButton;

public class UpgradesSuccessWizardActivity extends ViewBugActivity {
    public VBButton buttonContinue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrades_success_wizard);
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);
        // Must run before the click listener is set, since it assigns buttonContinue.
        this.setupConfigurationView();
        this.buttonContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UpgradesSuccessWizardActivity.this.closeWindow();
            }
        });
    }

    public final void closeWindow() {
        finish();
    }

    public void setupConfigurationView() {
        this.buttonContinue = (VBButton) findViewById(R.id.upgrade_button_continue);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so any finish call, including the continue button's, uses the
        // slide-down exit.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }
}
