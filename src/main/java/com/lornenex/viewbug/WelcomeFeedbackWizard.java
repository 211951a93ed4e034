package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.fragments.AIFeedbackFragment;

/**
 * The welcome to AI feedback, shown once per user the first time the feedback page opens. Its
 * button reports WIZARD_STATUS_ACTION_WELCOME with RESULT_OK; closing sets no result.
 */
public class WelcomeFeedbackWizard extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);
        setContentView(R.layout.activity_welcome_feedback_wizard);
        findViewById(R.id.close_button).setOnClickListener(v -> finish());
        findViewById(R.id.action_btn).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(AIFeedbackFragment.WIZARD_STATUS, AIFeedbackFragment.WIZARD_STATUS_ACTION_WELCOME);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }
}
