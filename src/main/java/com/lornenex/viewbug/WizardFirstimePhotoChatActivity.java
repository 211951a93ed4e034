/*
 * Explains the AI photo chat feature, sliding up over the caller and back down on close. For free
 * users, onCreate rewrites the message and places a clickable span over the membership phrase.
 * Tapping that span returns RESULT_OK with an upgrade status through openUpgradeScree, while the
 * close and action buttons simply finish.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lornenex.viewbug.fragments.AIFeedbackFragment;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public class WizardFirstimePhotoChatActivity extends ViewBugActivity {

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
        setContentView(R.layout.activity_wizard_firstime_photo_chat);
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);

        TextView tvMessage = (VBTextView) findViewById(R.id.wizard_content_message);

        // Other users keep whatever text the layout supplies; only free users get the rebuilt
        // message.
        Boolean isFree = BaseModel.isFreeUserType();

        //If Free User then display
        if (isFree) {

            SpannableStringBuilder ssb = new SpannableStringBuilder("Start a chat with our AI and dive intro a world of fun conversations. Ask a questions, get advice, receive recommendations, and bond over shared interests.\n\nRemember, while our AI is super friendly and informative, its responses may not always be accorate or appropiate for making important decisions.\uD83D\uDD0D\n\n\uD83D\uDEA8 Your account currently has limited access.\n\nGet the membership and unlock full access to all features! \uD83D\uDE80");
            String clickedString = "Get the membership";
            int color = getResources().getColor(R.color.red);
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            // Fixed offset where the bold and clickable spans begin. With the 18-character phrase
            // they cover characters 352 to 369, so any edit to the message text means recomputing
            // this number.
            int boldStartIndex = 352;
            int boldEndIndex = boldStartIndex  + clickedString.length();
            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), boldStartIndex, boldEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Uses the same range as the bold span; the span's updateDrawState then sets its
            // color, bold style and no underline.
            ssb.setSpan(new VBClickableSignIn(clickedString), 352, 352  + clickedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage.setText(ssb);
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops a colored block from flashing over the phrase when it
            // is tapped.
            tvMessage.setHighlightColor(getResources().getColor(R.color.transparent));
        }


        View backButton = (ImageButton) findViewById(R.id.close_button);
        if (backButton != null) backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeScreenButton();
            }
        });

        // Finishes without setting a result, so the caller gets the default cancelled result
        // rather than the upgrade status.
        action_btn = findViewById(R.id.action_btn);
        action_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    //CONTROLS

    public void closeScreenButton() {
        finish();
    }

    /**
     * Puts the upgrade action under AIFeedbackFragment.WIZARD_STATUS and returns RESULT_OK,
     * letting the caller tell an upgrade request apart from a plain close.
     */
    public void openUpgradeScree() {
        Intent intent = new Intent();
        intent.putExtra(AIFeedbackFragment.WIZARD_STATUS, AIFeedbackFragment.WIZARD_STATUS_ACTION_UPGRADE);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Link span for the membership phrase; a tap on it leads to the upgrade result.
     */
    public class VBClickableSignIn extends ClickableSpan {
        public String clicked;

        public VBClickableSignIn( String value) {
            clicked = value;
        }

        @Override
        public void onClick(View widget) {
            LogUtils.showConsoleMessageWithPriority("Clickacle link", LogUtils.kPriorityOnlyDisplayDebug);
            openUpgradeScree();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link look with blue, fake-bold text and no underline.
            ds.setColor(getResources().getColor(R.color.color_vb_blue_text_buttons));
            ds.setFakeBoldText(true);

            ds.setUnderlineText(false);
        }
    }
}
