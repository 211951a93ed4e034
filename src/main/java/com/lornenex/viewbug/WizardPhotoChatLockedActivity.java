/*
 * Tells the user the AI photo chat is locked and offers an upgrade; unlike the other wizard
 * screens, it extends AppCompatActivity directly. The action button calls openUpgradeScree, which
 * returns RESULT_OK with the upgrade status. The close button finishes with no result. Both leave
 * with a slide-down animation.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.fragments.AIFeedbackFragment;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public class WizardPhotoChatLockedActivity extends AppCompatActivity {

    public VBButton action_btn;

    //APP EVENTS

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_photo_chat_locked);
        // The enter animation slides this screen up over an unmoving caller, mirroring the exit in
        // finish.
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);

        VBTextView tvMessage = findViewById(R.id.wizard_content_message);

        View backButton = (ImageButton) findViewById(R.id.close_button);
        if (backButton != null) backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeScreenButton();
            }
        });

        action_btn = findViewById(R.id.action_btn);
        action_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openUpgradeScree();
            }
        });
    }

    //CONTROLS

    public void closeScreenButton() {
        finish();
    }

    /**
     * The WIZARD_STATUS extra distinguishes an upgrade request from a plain close, which leaves
     * the default cancelled result.
     */
    public void openUpgradeScree() {
        Intent intent = new Intent();
        intent.putExtra(AIFeedbackFragment.WIZARD_STATUS, AIFeedbackFragment.WIZARD_STATUS_ACTION_UPGRADE);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Link span that sends taps to the same upgrade result as the action button and draws the
     * linked text blue, bold and without underline.
     */
    public class VBClickableSignIn extends ClickableSpan {
        public String clicked;

        public VBClickableSignIn(String value) {
            clicked = value;
        }

        @Override
        public void onClick(View widget) {
            LogUtils.showConsoleMessageWithPriority("Clickacle link", LogUtils.kPriorityOnlyDisplayDebug);
            openUpgradeScree();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_vb_blue_text_buttons));
            ds.setFakeBoldText(true);
            ds.setUnderlineText(false);
        }
    }
}
