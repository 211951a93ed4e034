/*
 * Checks and requests Android runtime permissions for the camera, writing to external storage and
 * audio recording, using a Context kept for the object's life. Checks use ContextCompat or
 * PermissionChecker against PackageManager.PERMISSION_GRANTED, and every request goes through
 * requestPermission, which shows the system dialog. Results are not handled here; they reach the
 * hosting activity's permission-result callback.
 */
package com.lornenex.viewbug.widget.Component.Modules;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionModule {

    /**
     * Used for permission checks and, cast to Activity, for requests, so it must be an Activity
     * whenever a request method runs.
     */
    public final Context mContext;

    public PermissionModule(Context ctx) {
        mContext = ctx;
    }

    /**
     * Adds only the permissions not yet granted, so if the camera is already granted the request
     * holds just storage and audio. When all three are granted, no dialog appears.
     */
    public void checkPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
        }

        if (!permissionsToRequest.isEmpty()) {
            requestPermission(permissionsToRequest.toArray(new String[permissionsToRequest.size()]));
        }
    }

    public boolean hasCameraAccessPermitEnable() {
        LogUtils.showConsoleMessage("hasCameraAccessPermitEnable");
        return PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasLibraryAccessPermitEnable() {
        LogUtils.showConsoleMessage("hasLibraryAccessPermitEnable : " + ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Because && binds tighter than ||, this is true if the permission is granted, or if the
        // check returns neither PERMISSION_DENIED_APP_OP nor PERMISSION_DENIED.
        return PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_DENIED_APP_OP
                && PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_DENIED;
    }

    //Request

    public void requestAccessToCamera() {
        // Requests the camera alone, without first checking whether it is granted.
        List<String> permissionsToRequest = new ArrayList<>();
        permissionsToRequest.add(Manifest.permission.CAMERA);
        requestPermission(permissionsToRequest.toArray(new String[permissionsToRequest.size()]));
    }

    /**
     * Works like the camera request, but for writing to external storage.
     */
    public void requestAccessToLibrary() {
        List<String> permissionsToRequest = new ArrayList<>();
        permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestPermission(permissionsToRequest.toArray(new String[permissionsToRequest.size()]));
    }

    public final void requestPermission(String[] permissions) {
        // Throws ClassCastException if mContext is not an Activity. The answer arrives later in
        // that activity's onRequestPermissionsResult with request code 125.
        ActivityCompat.requestPermissions((Activity) mContext,
                permissions,
                125);
    }

}
