/*
 * Shows a screen that asks for the camera permission and returns the outcome to the launching
 * activity as an Intent extra under ACCESS_RESULT_STATUS_ID, holding 1 for granted, 0 for denied
 * or 2 for denied with no rationale. The action button starts the system request. The cancel
 * button asks again until a request result has arrived, and after that it closes the screen.
 * onRequestPermissionsResult sets backEnable and either finishes as granted through
 * checkPermission or writes an AppConfiguration flag and finishes through
 * permissionDeniedForCamera. On return from a screen started with
 * REQUEST_PERMISSION_SETTING_CAMERA, the permission is checked again.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lornenex.viewbug.interfaces.OnPermissionAccessListener;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBButton;

public class AccessCameraActivity extends AppCompatActivity {


    /**
     * Key of the result extra; the three ints below are the values it can carry.
     */
    public static String ACCESS_RESULT_STATUS_ID = "permision_camera_status";
    public static int ACCESS_CAMERA_GRANTED  = 1;
    public static int ACCESS_CAMERA_DENIED = 0;
    public static int ACCESS_CAMERA_DENIED_NEVER_ASK = 2;
    /**
     * Request code matched in onActivityResult; it has the same value, 101, as
     * AccessLibraryActivity.REQUEST_PERMISSION_SETTING.
     */
    public static int REQUEST_PERMISSION_SETTING_CAMERA = 101;

    public Button actionButton;
    public VBButton cancelButton;

    /**
     * Stays false until a permission result with REQUEST_PERMISSION_CAMERA arrives; until then
     * cancel asks again instead of closing.
     */
    public boolean backEnable = false;
    public OnPermissionAccessListener mListener;

    /**
     * Empty here; onCreate calls it after setContentView and before the buttons are looked up, so
     * an override can adjust the layout first.
     */
    public void setupConfigurationView(){

    }

    /**
     * Only a grant acts: it finishes with RESULT_OK and status 1. A denial only logs, and the
     * screen stays open.
     */
    public final void checkPermission() {
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.showConsoleMessage( "Result back from settings was GRANTED");
            Intent resultIntent = new Intent();
            resultIntent.putExtra(ACCESS_RESULT_STATUS_ID, ACCESS_CAMERA_GRANTED);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            LogUtils.showConsoleMessage( "Result back from settings was DENIED");
        }
    }

    public OnPermissionAccessListener getmListener() {
        return mListener;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored here.
        if (requestCode == REQUEST_PERMISSION_SETTING_CAMERA) {
           LogUtils.showConsoleMessage( "Result back from settings with data: " + data);
            checkPermission();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_camera);

        setupConfigurationView();

        cancelButton = (VBButton) findViewById(R.id.access_camera_cancel_button);
        actionButton = (Button) findViewById(R.id.access_camera_action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAccessCamera();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a request result, cancel closes with RESULT_CANCELED and status 0; before
                // one, it shows the system request again.
                if(backEnable) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(ACCESS_RESULT_STATUS_ID, ACCESS_CAMERA_DENIED);
                    setResult(RESULT_CANCELED, resultIntent);
                    finish();
                }else{
                    requestAccessCamera();
                }
            }
        });


    }

    /**
     * Request code that onRequestPermissionsResult matches.
     */
    public static int REQUEST_PERMISSION_CAMERA = 200;

    public static final String[] CAMERA_PERMS = {
            Manifest.permission.CAMERA
    };

    public final void requestAccessCamera() {
        // The request is made only when Global.uv13FragmentCompat is true; otherwise the click has
        // no effect.
        if (Global.uv13FragmentCompat) {
            ActivityCompat.requestPermissions(this,CAMERA_PERMS,REQUEST_PERMISSION_CAMERA);
        }
    }

  @Override
    @TargetApi(Build.VERSION_CODES.M)
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // Set for every result with this code, even with empty arrays, so that cancel can
            // close afterwards.
            backEnable = true;
            // Request for camera permission.
          for (int i = 0, len = permissions.length; i < len; i++) {
              String permission = permissions[i];
              // permissions and grantResults are parallel arrays; CAMERA_PERMS has one entry, so
              // there is normally one pass.
              int res = grantResults[i];

              if (res == PackageManager.PERMISSION_DENIED) {

                  // user rejected the permission
                  boolean showRationale = shouldShowRequestPermissionRationale( permission );
                  // A denial with no rationale to show is treated as "never ask again", giving
                  // status 2.
                  if (! showRationale) {
                      // user also checked "never ask again"
                      LogUtils.showConsoleMessage("CAMERA denied User Pressed never ask again ");
                      permissionDeniedForCamera(ACCESS_CAMERA_DENIED_NEVER_ASK);
                      // finish() only schedules closing, so this flag write still runs after
                      // permissionDeniedForCamera.
                      AppConfiguration.setAppConfigurationFlag(this,
                              AppConfiguration.kDeviceAccessCameraRequestedDeniedNeverAsk,this);

                  }else if (Manifest.permission.CAMERA.equals(permission)) {
                      LogUtils.showConsoleMessage(" CAMERA denied");
                      AppConfiguration.setAppConfigurationFlag(this,
                              AppConfiguration.kDeviceAccessCameraRequestedDenied,this);
                      permissionDeniedForCamera(ACCESS_CAMERA_DENIED);
                  } else {
                      LogUtils.showConsoleMessage(" CAMERA denied other option");
                  }
              } else if (res == PackageManager.PERMISSION_GRANTED) {
                  // user Allow the permission
                  LogUtils.showConsoleMessage(" CAMERA PERMISSION_GRANTED");
                  // Re-queries the permission, and a grant finishes with status 1.
                  checkPermission();
              }
          }
        }
    }

    public void setmListener(OnPermissionAccessListener mListener) {
        this.mListener = mListener;
    }



    /**
     * Any status other than ACCESS_CAMERA_DENIED maps to 2: status 0 gives extra 0, while 2 or 5
     * gives extra 2. Both branches use RESULT_OK, so the caller must read the extra to tell a
     * denial from a grant.
     */
    public void permissionDeniedForCamera(int status){
        if(status==ACCESS_CAMERA_DENIED) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(ACCESS_RESULT_STATUS_ID, ACCESS_CAMERA_DENIED);
            setResult(RESULT_OK, returnIntent);
            finish();
        }else{
            Intent returnIntent = new Intent();
            returnIntent.putExtra(ACCESS_RESULT_STATUS_ID, ACCESS_CAMERA_DENIED_NEVER_ASK);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
        // Runs after finish() was requested, so the toast appears as the screen closes.
        provideFeedBackPermissionDenied();
    }

    public void provideFeedBackPermissionDenied(){
        int locationId = R.string.feedback_access_camera_text;
        // Reads the text feedback_access_camera_text through the base context and shows it as a
        // long toast.
        String feeback = getBaseContext().getResources().getString(locationId);
        Toast toast = Toast.makeText(getBaseContext(), feeback, Toast.LENGTH_LONG);
        toast.show();
    }

}
