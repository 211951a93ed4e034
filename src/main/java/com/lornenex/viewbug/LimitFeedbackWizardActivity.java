/*
 * Tells the user that feedback has been limited, sliding up when it opens and down when it closes.
 * The close button only finishes. The action button returns RESULT_OK with WIZARD_STATUS set to
 * WIZARD_STATUS_ACTION_INSPIRATE_ME for the caller to act on.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.fragments.AIFeedbackFragment;
import com.lornenex.viewbug.widget.VBButton;

/**
 * This screen will inform to the user that the feedback has been limited
 */
public class LimitFeedbackWizardActivity extends AppCompatActivity {

    public void closeScreenButton(){
        this.finish();
    }

    public void actionButtonPressed(){
        Intent intent = new Intent();
        intent.putExtra(AIFeedbackFragment.WIZARD_STATUS, AIFeedbackFragment.WIZARD_STATUS_ACTION_INSPIRATE_ME);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the screen slides up while the previous one stays still.
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);
        setContentView(R.layout.activity_limit_feedback_wizard);
        this.setupConfigurationView();
    }

    @Override
    public void finish() {
        super.finish();
        // Placed right after super.finish() so it replaces the default exit animation on both
        // paths.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    public void setupConfigurationView(){
        ImageButton closeButton = (ImageButton) findViewById(R.id.close_button);
        // The null checks let the screen open even if the layout lacks either button.
        if (closeButton!=null){
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeScreenButton();
                }
            });
        }
        VBButton actionButton = (VBButton) findViewById(R.id.action_btn);
        if (actionButton != null){
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionButtonPressed();
                }
            });
        }
    }
}
