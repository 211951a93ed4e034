/*
 * Shows a full-screen notice that an upload cannot be made, locked to portrait and dismissed with
 * a slide toward the bottom. The action button simply backs out. The learn-more button asks the
 * caller to open the upgrade screen by finishing with RESULT_OK and
 * REQUEST_UPGRADE_SCREEN_FROM_LIMIT set to REQUEST_UPGRADE_SCREEN. The exception is when web
 * service configuration is on and purchases are disabled: then an alert is shown and the screen
 * stays open.
 */
package com.lornenex.viewbug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.widget.VBButton;

public class CantUploadMessageActivity extends ViewBugActivity {
    public static int REQUEST_CANT_UPLOAD_MESSAGE = 333;
    public VBButton actionButton;
    public VBButton learnMoreButton;

    public static int REQUEST_UPGRADE_SCREEN = 10;
    public static String REQUEST_UPGRADE_SCREEN_FROM_LIMIT = "request_upgrade_screen_from_reached";

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cant_upload_message);

        // ================ Lock device orientation to portrait ================
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        actionButton = (VBButton) findViewById(R.id.limit_popup_action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed leaves the result unset, so the caller sees the
                // default cancelled result.
                onBackPressed();
            }
        });

        learnMoreButton = (VBButton) findViewById(R.id.limit_learn_button);

        //show upgrade screen
        learnMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpgradeAcount();
            }
        });
    }

    public void showUpgradeAcount(){

        // Purchase availability is checked only when web service configuration is enabled;
        // otherwise the upgrade request is always returned.
        if( Global.enableWsConfiguration ) {//enable api request
            if(!AppSettings.getIsPurchaseEnable(this)) {//disable purchase & upgrade mode
                String message = getResources().getString(R.string.message_service_not_available);
                showMessageAlert(message);
            }
            else{
                Intent returnIntent = new Intent();
                returnIntent.putExtra(REQUEST_UPGRADE_SCREEN_FROM_LIMIT, REQUEST_UPGRADE_SCREEN);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
        else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(REQUEST_UPGRADE_SCREEN_FROM_LIMIT, REQUEST_UPGRADE_SCREEN);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }


    }
}
