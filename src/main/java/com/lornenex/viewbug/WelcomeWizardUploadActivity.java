package com.lornenex.viewbug;

import android.os.Bundle;

import com.lornenex.viewbug.widget.VBButton;

/**
 * First-upload welcome. Continue answers RESULT_OK, and the opener goes on to the permission
 * screens and the upload; going back answers RESULT_CANCELED.
 */
public class WelcomeWizardUploadActivity extends ViewBugActivity {

    public static int CODE_REQUEST_REQUEST_UPLOAD_WIZARD_WELCOME = 560;

    public VBButton continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_wizard_upload);
        new WelcomeWizardUploadActivity_ViewBinding(this);
        continueButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
