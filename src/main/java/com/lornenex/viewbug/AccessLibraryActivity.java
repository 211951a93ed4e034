/*
 * Shows a screen that asks for photo library access and returns the outcome as an
 * "access_write_status" extra holding 1 (granted), 0 (denied) or 2 (never ask). The permission set
 * depends on the API level. From 33 on it requests READ_MEDIA_IMAGES and READ_MEDIA_VIDEO and
 * checks READ_MEDIA_IMAGES. Below 33 it requests WRITE and READ external storage and checks
 * WRITE_EXTERNAL_STORAGE. Both paths use request code REQUEST_PERMISSION. Results end in
 * closePermissionGranted or accessDenied, and the cancel button and backEnable behave as in the
 * camera screen. Denials are remembered in AppConfiguration flags, and on API 33+ those flags
 * decide whether a denial closes the screen.
 */
package com.lornenex.viewbug;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lornenex.viewbug.interfaces.OnPermissionAccessListener;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBButton;

public class AccessLibraryActivity extends ViewBugActivity {


    public static int ACCESS_LIBRARY_GRANTED = 1;
    public static int ACCESS_LIBRARY_DENIED = 0;
    public static int ACCESS_LIBRARY_DENIED_NEVER_ASK = 2;

    /**
     * Code used by both request paths in requestAccessLibrary and matched in
     * onRequestPermissionsResult.
     */
    public static int REQUEST_PERMISSION = 100;
    public static int REQUEST_PERMISSION_SETTING = 101;
    public static final int PERMISSION_REQUEST_CODE = 0x00000010;

    public static final int INITIAL_REQUEST = 1337;
    /**
     * Derived value: 1337 + 1 = 1338.
     */
    public static final int CAMERA_REQUEST = INITIAL_REQUEST + 1;
    public static final String[] CAMERA_PERMS = {
            Manifest.permission.CAMERA
    };

    public Button actionButton;
    public VBButton cancelButton;

    public boolean backEnable = false;

    public OnPermissionAccessListener mListener;

    /**
     * Empty hook, called in onCreate after the layout is set and before the buttons are bound.
     */
    public void setupConfigurationView(){

    }

    public final void checkPermission() {
        // from API 33 on, library access is granted through the media permissions
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Only a grant acts, closing with status 1; a denial, such as returning from settings
        // without enabling access, only logs.
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
           LogUtils.showConsoleMessage( "Result back from settings was GRANTED");
            closePermissionGranted();
        } else {
           LogUtils.showConsoleMessage( "Result back from settings was DENIED");
        }
    }

    public OnPermissionAccessListener getmListener() {
        return mListener;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to ViewBugActivity first, then handles only the settings return code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
           LogUtils.showConsoleMessage( "Result back from settings with data: " + data);
            checkPermission();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_library);

        setupConfigurationView();

        // Resource ids are used exactly as they are declared in the layout.
        cancelButton = (VBButton) findViewById(R.id.access_librayr_cancel_button);
        actionButton = (Button) findViewById(R.id.access_gallery_action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAccessLibrary();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a request result, cancel closes with RESULT_CANCELED and status 0; before
                // one, it asks again.
                if(backEnable){
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("access_write_status", ACCESS_LIBRARY_DENIED);
                    setResult(RESULT_CANCELED, resultIntent);
                    finish();
                }else {
                    requestAccessLibrary();
                }
            }
        });
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // ViewBugActivity sees every permission result before this activity's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION) {
            // Set for any result with this code, so that cancel can close afterwards.
            backEnable = true;
            if (Build.VERSION.SDK_INT >=33) {
                // grantResults[0] is the READ_MEDIA_IMAGES answer because that permission is first
                // in the requested array. The screen closes only if a fresh check also confirms
                // it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.showConsoleMessage(" WRITE_EXTERNAL_STORAGE PERMISSION_GRANTED");
                    if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)
                        closePermissionGranted();
                } else {
                    // Trace of repeated denials. First denial: Denied is unset, so the else branch
                    // finishes with 0 and sets Denied. Second: Denied is set and NeverAsk is
                    // unset, so only NeverAsk is set and the screen stays open. Third: both flags
                    // are set, so the screen finishes with 0 again.
                    if (AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessLibraryRequestedDenied,this) &&
                            !AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk,this)) {
                        LogUtils.showConsoleMessage("resfresh Setting Options");
                        AppConfiguration.setAppConfigurationFlag(this,AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk,this);
                    }else{
                        LogUtils.showConsoleMessage("Refresh Denied access");
                        accessDenied(ACCESS_LIBRARY_DENIED);
                        AppConfiguration.setAppConfigurationFlag(this,
                                AppConfiguration.kDeviceAccessLibraryRequestedDenied,this);

                    }
                }
            }else{
                // Below 33 there are two entries, WRITE then READ, and each answer is handled in
                // turn.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    int res = grantResults[i];

                    if (res == PackageManager.PERMISSION_DENIED) {

                        // user rejected the permission
                        boolean showRationale = shouldShowRequestPermissionRationale( permission );
                        // No rationale after a denial means "never ask again": the flag is set and
                        // the screen finishes with status 2, whichever permission it was.
                        if (!showRationale) {
                            AppConfiguration.setAppConfigurationFlag(this,
                                    AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk,this);
                            LogUtils.showConsoleMessage("WRITE_EXTERNAL_STORAGE denied User Pressed never ask again ");
                            accessDenied(ACCESS_LIBRARY_DENIED_NEVER_ASK);

                        }else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                            LogUtils.showConsoleMessage(" WRITE_EXTERNAL_STORAGE denied");
                            accessDenied(ACCESS_LIBRARY_DENIED);
                            AppConfiguration.setAppConfigurationFlag(this,
                                    AppConfiguration.kDeviceAccessLibraryRequestedDenied,this);
                        } else {
                            LogUtils.showConsoleMessage(" WRITE_EXTERNAL_STORAGE denied other option");
                        }
                    } else if (res == PackageManager.PERMISSION_GRANTED) {
                        // user Allow the permission
                        LogUtils.showConsoleMessage(" WRITE_EXTERNAL_STORAGE PERMISSION_GRANTED");
                        // checkPermission checks WRITE_EXTERNAL_STORAGE on this path, so a grant
                        // of READ alone does not close the screen.
                        checkPermission();
                    }
                }
            }
        }
    }



    public void requestAccessLibrary() {

        if (Build.VERSION.SDK_INT >=33) {
            // If images are already granted, the dialog is skipped and the screen finishes at once
            // as granted.
            if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED) {
                LogUtils.showConsoleMessage("All GOOD MEDIA ACCESS GRANTED");
                checkPermission();
            } else {
                LogUtils.showConsoleMessage("All GOOD MEDIA ACCESS DENIED");
                // Literal names of the media permissions; their order fixes which answer is at
                // grantResults[0].
                String[] perms = {"android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VIDEO"};
                ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSION);
            }
        }else {
            // Below 33, the request is made only when Global.uv13FragmentCompat is true.
            if (Global.uv13FragmentCompat) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION);
            }
        }
    }

    public void setmListener(OnPermissionAccessListener mListener) {
        this.mListener = mListener;
    }




    /**
     * Any status other than ACCESS_LIBRARY_DENIED_NEVER_ASK is written as 0. The feedback is shown
     * before the result is set, and RESULT_OK is used even for a denial.
     */
    public void accessDenied(int status) {
        Intent resultIntent = new Intent();
        if (status == ACCESS_LIBRARY_DENIED_NEVER_ASK) {
            resultIntent.putExtra("access_write_status", ACCESS_LIBRARY_DENIED_NEVER_ASK);
        } else
            resultIntent.putExtra("access_write_status", ACCESS_LIBRARY_DENIED);

        provideFeedBackPermissionDenied();
        setResult(RESULT_OK, resultIntent);
        finish();
    }
    public void provideFeedBackPermissionDenied(){
        // Skips the message when there is no base context; otherwise it passes the text to the
        // inherited showMessageWithText.
        if(getBaseContext()!= null) {
            int locationId = R.string.feedback_access_library_text;
            String feeback = getBaseContext().getResources().getString(locationId);
            showMessageWithText(feeback);
        }
    }
    /**
     * The single granted exit, shared by checkPermission and the API 33+ result path.
     */
    public final void closePermissionGranted(){
        Intent resultIntent = new Intent();
        resultIntent.putExtra("access_write_status", ACCESS_LIBRARY_GRANTED);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
