/*
 * Shows a screen, sliding in from below, with a close button and an action button. Close finishes
 * without setting a result, so the caller gets RESULT_CANCELED. The action button returns
 * RESULT_OK with the upgrade value under AIFeedbackFragment.WIZARD_STATUS. Every exit goes through
 * finish, which plays the slide-down animation.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.fragments.AIFeedbackFragment;
import com.lornenex.viewbug.widget.VBButton;

public class DeniedFeedbackWizardActivity extends AppCompatActivity {


  @Override
  public void onCreate(
          Bundle savedInstanceState
  ) {
    super.onCreate(savedInstanceState);
    // Set before the layout is inflated so the entry slide applies to this launch.
    overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim );
    setContentView(R.layout.activity_denied_feedback_wizard);
    setupConfigurationView();
  }

  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish, so the slide-down plays for both buttons and for back navigation.
    overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
  }

  public void setupConfigurationView() {
    ImageButton closeButton = (ImageButton) findViewById(R.id.close_button);

    // The null checks let a layout lacking either id leave that button without a listener instead
    // of crashing.
    if (closeButton != null) {
      closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          closeScreenButton();
        }
      });
    }
    VBButton actionBtn = (VBButton) findViewById(R.id.action_btn);
    if (actionBtn != null) {
      actionBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          actionButtonPressed();
        }
      });
    }
  }


  public void closeScreenButton() {
    finish();
  }

  public void actionButtonPressed() {
    Intent intent = new Intent();
    intent.putExtra(AIFeedbackFragment.WIZARD_STATUS, AIFeedbackFragment.WIZARD_STATUS_ACTION_UPGRADE);
    // The result must be set before finish() for the caller to receive it.
    setResult(RESULT_OK, intent);
    finish();
  }
}
