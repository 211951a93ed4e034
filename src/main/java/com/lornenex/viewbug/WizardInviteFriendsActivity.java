/*
 * Asks the user whether to invite friends and reports the answer to the calling activity. The yes
 * button returns RESULT_OK and the no button RESULT_CANCELED, each through closeWindow, which then
 * finishes with a slide-down exit.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lornenex.viewbug.widget.VBButton;

public class WizardInviteFriendsActivity extends ViewBugActivity {

    /**
     * Request code that callers can pass when starting this screen for a result.
     */
    public static int REQUEST_INVITE_FRIENDS_WIZARD_CODE = 880;

    //APP EVENTS

    public final void closeWindow(boolean accept) {
        // An empty intent is still attached, so the caller receives a non-null data intent with
        // either result.
        Intent returnIntent = new Intent();
        if (accept) setResult(RESULT_OK, returnIntent);
        else setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_invite_friends);
        setupConfigurationView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches defer to the default handling, so back behaves as usual and leaves without
        // going through closeWindow.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK : {
                return super.onKeyDown(keyCode, event);
            }
            default : return super.onKeyDown(keyCode, event);
        }
    }

    //PRESS ROUTINES

    public void pressYesButton() {
        closeWindow(true);
    }

    public void pressNotButton() {
        closeWindow(false);
    }

    //OTHERS

    public void setupConfigurationView() {
        // The null checks let the layout omit either button without crashing.
        VBButton yesButton = (VBButton) findViewById(R.id.wizard_invite_actions_yes_button);
        if (yesButton != null) yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pressYesButton();
            }
        });

        VBButton noButton = (VBButton) findViewById(R.id.wizard_inviteactions_no_button);
        if (noButton != null) noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pressNotButton();
            }
        });
    }
}
