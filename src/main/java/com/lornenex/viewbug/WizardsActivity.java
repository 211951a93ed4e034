/*
 * Shows a dismissable prompt. Its title, HTML description, action button label and target URLs are
 * read from intent extras once, in onCreate. setupConfigurationView runs first because it binds
 * the view fields and click listeners that onCreate then fills. The action button opens actionURL
 * and then finishes, while the other button only finishes. Every finish plays the same slide-out
 * transition, and each creation shows a randomly chosen one of nine icons.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.util.Wizards;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.Random;

public class WizardsActivity extends ViewBugActivity {

    public VBTextView wizardTitle;
    public VBTextView wizardDescription;
    public ImageView wizardIconImageView;
    public VBButton wizardButtonAction;
    public VBButton wizardButtonNotNow;

    /**
     * Filled from intent extras in onCreate; they stay null when no intent is present or when
     * getStringExtra finds no value for the key.
     */
    public String actionURL;
    public String actionLongURL;

    /**
     * Upper bound for Random.nextInt, so the drawn index lies in 0 to 8, matching the explicit
     * switch cases in setupWizardIconRandom.
     */
    public final int TOTAL_RANDOM_ICONS = 9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizards);

        // Views must be bound before the intent data below is written into them, otherwise the
        // setText calls would dereference null fields.
        setupConfigurationView();

        Intent intent = getIntent();

        // These empty defaults survive only when there is no intent; getStringExtra replaces them,
        // with null for a missing key.
        String wizardTitleStr = "";
        String wizardDescriptionStr = "";
        String actionDisplayURLStr = "";


        if(intent != null) {
            wizardTitleStr          = intent.getStringExtra(Wizards.kWizardDataTitle);
            wizardDescriptionStr    = intent.getStringExtra(Wizards.kWizardDataText);
            actionDisplayURLStr     = intent.getStringExtra(Wizards.kWizardDataDisplayURL);
            actionURL               = intent.getStringExtra(Wizards.kWizardDataUrl);
            actionLongURL           = intent.getStringExtra(Wizards.kWizardDataLongUrl);

            // For contest links, the value Utils.getLastPath returns for actionURL is logged and
            // handed to preloadContestWithValue, before the user picks either button.
            if(this.isContestURL(actionURL)) {
                String contestId = Utils.getLastPath(actionURL);
                LogUtils.showConsoleMessage("Preload contest with id: " + contestId);
                this.preloadContestWithValue(contestId);
            }

            // Title and description go through Html.fromHtml so markup in the extras renders as
            // styled text, while the action button shows the display URL as plain text.
            wizardTitle.setText(Html.fromHtml(wizardTitleStr));
            wizardDescription.setText(Html.fromHtml(wizardDescriptionStr));
            wizardButtonAction.setText(actionDisplayURLStr);
        }

        // Runs whether or not an intent was present, so the icon is always set.
        setupWizardIconRandom();
    }

    public void setupConfigurationView() {

        wizardTitle = findViewById(R.id.wizard_content_title);
        wizardDescription = findViewById(R.id.wizard_content_description);
        wizardButtonAction = findViewById(R.id.wizard_popup_action_button);
        wizardButtonNotNow = findViewById(R.id.wizard_popup_not_button);
        wizardIconImageView = findViewById(R.id.wizard_image_icon);

        if(wizardButtonNotNow != null) {
            wizardButtonNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pressNotButton();
                }
            });
        }

        if(wizardButtonAction != null) {
            wizardButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pressActionButton();
                }
            });
        }
    }

    public void pressActionButton() {
        // Opens the stored actionURL first, then finishes so the prompt is not left beneath the
        // opened screen.
        openActivityWithURL(actionURL);
        closeWindow();
    }

    public void pressNotButton() {
        closeWindow();
    }

    public final void closeWindow() {
        this.finish();
    }

    /**
     * Overridden so every path that finishes this activity, not only the two buttons, plays the
     * same exit animation; overridePendingTransition has to follow super.finish to apply to that
     * exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    /**
     * Draws one index from 0 to 8 and maps each value to a fixed confirmation drawable, for
     * example 0 shows confirmation_icon_0. The default branch can only be reached if
     * TOTAL_RANDOM_ICONS grows past the listed cases.
     */
    public final void setupWizardIconRandom() {
        Random random = new Random();
        int randomIconID = random.nextInt(TOTAL_RANDOM_ICONS);

        switch (randomIconID) {
            case 0:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_0));
                break;
            case 1:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_1));
                break;
            case 2:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_3));
                break;
            case 3:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_4));
                break;
            case 4:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_5));
                break;
            case 5:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_6));
                break;
            case 6:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_7));
                break;
            case 7:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_8));
                break;
            case 8:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_9));
                break;
            default:
                wizardIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_icon_0));
                break;
        }
    }

}
