/*
 * Asks whether to turn on following actions for a user and returns the answer to the launching
 * activity, RESULT_OK for yes and RESULT_CANCELED for no. onCreate slides the screen in and wires
 * the two buttons. If a UserInformation arrives under kUserInformationData, it also fills the
 * description with that user's name through a format string resource.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

public class WizardTurnOnFollowingActionsActivity  extends AppCompatActivity {

    /**
     * Request code a caller can use to start this screen for a result; the result set in
     * closeWindow comes back under whichever code the caller passed.
     */
    public static int REQUEST_NOTIFIY_WIZARD_CODE = 876;
    public static String kUserInformationData = "kUserDataInformation";
    public UserInformation user;
    public VBTextView wizardDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_turn_on_following_actions);
        overridePendingTransition(R.anim.slide_up, R.anim.not_move_anim);

        // Only Android 8.0 (API 26) leaves the orientation unspecified; all other levels are
        // locked to portrait.
        if (Build.VERSION.SDK_INT ==
                Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (Build.VERSION.SDK_INT !=
                Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        VBTextView descriptionLabelTextView = findViewById(R.id.notify_content_description);

        //Setup Buttons
        VBButton wizardButtonAction = findViewById(R.id.notify_actions_yes_button);
        if (wizardButtonAction != null) {
            wizardButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pressYesButton();
                }
            });
        }

        VBButton wizardButtonNotNow = findViewById(R.id.notify_actions_no_button);
        if (wizardButtonNotNow != null) {
            wizardButtonNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pressNotButton();
                }
            });
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras or a user, the description keeps its layout text.
        if (extras != null) {
            // The extra is read as a Serializable and cast, so the caller must have put a
            // UserInformation under this key.
            user = (UserInformation) extras.getSerializable(WizardTurnOnFollowingActionsActivity.kUserInformationData);
            if (user != null) {
                LogUtils.showConsoleMessage("user information : " + user.getUsername());
                // The username fills the placeholder in the
                // wizard_follwinng_actions_description_format resource; a username of photog1
                // appears wherever that resource's format specifier sits.
                String formatString = String.format(getResources().getString(R.string.wizard_follwinng_actions_description_format), user.getUsername());
                if (descriptionLabelTextView != null)
                    descriptionLabelTextView.setText(formatString);
            }
        }

    }

    @Override
    public void finish() {

        super.finish();

        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    /**
     * An empty Intent carries the result, so callers learn only yes or no. A back press does not
     * pass through here and leaves the activity's default RESULT_CANCELED.
     */
    public final void closeWindow(boolean response) {
        Intent returnIntent = new Intent();
        if (response)
            setResult(Activity.RESULT_OK,returnIntent);
        else
            setResult(Activity.RESULT_CANCELED,returnIntent);
        this.finish();
    }

    public void pressNotButton() {
        closeWindow(false);
    }

    public void pressYesButton() {
        closeWindow(true);
    }
}
