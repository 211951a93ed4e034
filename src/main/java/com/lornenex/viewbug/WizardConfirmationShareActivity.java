/*
 * Shows a share-confirmation popup whose title, description, action label and target URL all
 * arrive as Intent extras. onCreate slides the popup in, sets the orientation, binds the views,
 * fills them from the extras and picks a random header icon. When the target is a contest URL, its
 * last path segment is first passed to preloadContestWithValue. The action button opens actionURL
 * through openActivityWithURL, and the not-now button finishes with a slide-down animation.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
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

/**
 *
 * Manages the Wizard confirmation share popup
 *
 */

public class WizardConfirmationShareActivity extends ViewBugActivity {

    // Views
    public VBTextView wizardTitle;
    public VBTextView wizardDescription;
    public VBButton wizardButtonAction;
    public VBButton wizardButtonNotNow;
    public ImageView   wizardIconImageView;

    /**
     * Exclusive upper bound for Random.nextInt, giving indexes 0 to 8. It must match the cases
     * handled in setupWizardIconRandom.
     */
    public final int TOTAL_RANDOM_ICONS = 9;

    /**
     * Kept in a field so the action button listener, which is attached before the extras are read,
     * sees the current value at click time.
     */
    public String actionURL;
    public String actionLongURL;

    public final void closeWindow() {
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

        // The entry animation slides up, and finish plays the matching slide_bottom exit.
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);
        setContentView(R.layout.activity_wizard_confirmation_share);

        // Set screen orientation
        if ((Build.VERSION.SDK_INT==26)) {
            // API level 26 leaves the orientation unspecified; every other level locks the screen
            // to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if ((Build.VERSION.SDK_INT!=26)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // Views are bound before the extras are read, because the extras are written straight into
        // them.
        setupConfigurationView();

        Intent intent = getIntent();
        if (intent != null) {
            String sTitle = intent.getStringExtra(Wizards.kWizardDataTitle);
            String sDescription = intent.getStringExtra(Wizards.kWizardDataText);
            String sActionTitle = intent.getStringExtra(Wizards.kWizardDataDisplayURL);
            actionURL = intent.getStringExtra(Wizards.kWizardDataUrl);
            actionLongURL = intent.getStringExtra(Wizards.kWizardDataLongUrl);

            // For contest URLs, a preload is started using the URL's last path segment before the
            // texts are displayed.
            if (isContestURL(actionURL)) {
                String sId = Utils.getLastPath(actionURL);
                LogUtils.showConsoleMessage("Preload contest with id: " + sId);
                preloadContestWithValue(sId);
            }

            // Title and description are parsed as HTML in legacy mode, so markup in the extras
            // renders as styled text.
            wizardTitle.setText(Html.fromHtml(sTitle,Html.FROM_HTML_MODE_LEGACY));
            wizardDescription.setText(Html.fromHtml(sDescription,Html.FROM_HTML_MODE_LEGACY));
            wizardButtonAction.setText(sActionTitle);

        }

        // Runs after setupConfigurationView, because it writes into wizardIconImageView.
        setupWizardIconRandom();

    }

    //////////////////////////
    /////  CONFIGURATION   ///
    //////////////////////////

    public void setupConfigurationView() {

        wizardTitle = findViewById(R.id.wizard_content_title);
        wizardDescription = findViewById(R.id.wizard_content_description);
        wizardButtonAction = findViewById(R.id.wizard_popup_action_button);
        wizardButtonNotNow = findViewById(R.id.wizard_popup_not_button);
        wizardIconImageView = findViewById(R.id.wizard_image_icon);

        // Listeners are attached only when the buttons exist in the layout.
        if ( wizardButtonNotNow != null) {
            wizardButtonNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeWindow();
                }
            });
        }

        if ( wizardButtonAction != null) {
            wizardButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivityWithURL(actionURL);
                }
            });
        }

    }

    /**
     * Draws a uniformly random index from 0 to TOTAL_RANDOM_ICONS minus one and sets the matching
     * confirmation icon drawable. The default branch runs only if the bound grows past the listed
     * cases.
     */
    public final void setupWizardIconRandom() {
        Random myRandom = new Random();

        int iSelectedIcon = myRandom.nextInt(TOTAL_RANDOM_ICONS);

        switch(iSelectedIcon) {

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
