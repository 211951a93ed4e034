/*
 * Runs a camera page. The camera permission decides between an access prompt and the shutter. A
 * captured picture is written to the app cache and shown in a child PhotoConfirmFragment. The
 * permission result and the picture callback lead back to updateCameraAccess and showConfirmation.
 * A confirmed photo is set on the SessionUpload singleton and handed to mUploadListener, while a
 * rejected one only removes the confirmation.
 */
package com.lornenex.viewbug.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnUploadListener;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.Component.Modules.SessionUpload;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;

import java.io.File;

/**
 * Upload page that takes a photo with the camera. Without the camera permission it shows the
 * access prompt. A photo taken is shown for confirmation; once confirmed it becomes the
 * session's file to upload and the listener hears imageFromCamera.
 */
public class UploadPhotoFragment extends ViewBugFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Matched in onRequestPermissionsResult to tell this request from others.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 41;

    public Button permissionButton;
    public RelativeLayout containerAccessInfo;
    public CameraView mCameraPhotoViewLibrary;
    public LinearLayout animationPhotoTakenContainer;
    public View animLeftSide;
    public View animRightSide;
    public View mShutter;
    public FrameLayout confirmFragmentContainer;

    /**
     * When null, a confirmed photo is neither stored in the session nor reported.
     */
    public OnUploadListener mUploadListener;
    public PhotoConfirmFragment confirmFragment;

    public static UploadPhotoFragment newInstance(String param1, String param2) {
        UploadPhotoFragment fragment = new UploadPhotoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setmUploadListener(OnUploadListener listener) {
        this.mUploadListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_photo, container, false);
        // The view fields are used right after this binding is constructed, so it must come before
        // any listener is attached.
        new UploadPhotoFragment_ViewBinding(this, view);
        permissionButton.setOnClickListener(v -> requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION));
        mShutter.setOnClickListener(v -> {
            // The overlay flashes for 150 ms as shutter feedback while the capture starts.
            animationPhotoTakenContainer.setVisibility(View.VISIBLE);
            animationPhotoTakenContainer.postDelayed(() -> animationPhotoTakenContainer.setVisibility(View.GONE), 150);
            mCameraPhotoViewLibrary.takePicture();
        });
        mCameraPhotoViewLibrary.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                // The millisecond timestamp gives each capture its own cache file.
                File photo = new File(requireContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                result.toFile(photo, file -> {
                    // A null file, or a fragment no longer added, ends the flow without a
                    // confirmation.
                    if (file != null && isAdded()) showConfirmation(file);
                });
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because the check changes view visibility.
        updateCameraAccess();
    }

    public void updateCameraAccess() {
        boolean granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        containerAccessInfo.setVisibility(granted ? View.GONE : View.VISIBLE);
        mShutter.setVisibility(granted ? View.VISIBLE : View.GONE);
        if (granted) {
            // Ties the camera's opening and closing to the view lifecycle, and only once the
            // permission is held.
            mCameraPhotoViewLibrary.setLifecycleOwner(getViewLifecycleOwner());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result that arrives after the view is gone is ignored, since updateCameraAccess
        // touches views.
        if (requestCode == REQUEST_CAMERA_PERMISSION && getView() != null) {
            updateCameraAccess();
        }
    }

    public void showConfirmation(final File photo) {
        LogUtils.showConsoleMessage("Photo taken: " + photo);
        // Each photo gets a new confirm fragment, which replaces any earlier one in the container.
        confirmFragment = PhotoConfirmFragment.newInstance(photo);
        confirmFragment.mListener = confirmed -> {
            // commitAllowingStateLoss keeps the removal from throwing if state is already saved,
            // though it may then be lost.
            getChildFragmentManager().beginTransaction().remove(confirmFragment).commitAllowingStateLoss();
            confirmFragmentContainer.setVisibility(View.GONE);
            // The session is a shared singleton, so the file set here is what the listener's later
            // upload steps see.
            if (confirmed && mUploadListener != null) {
                SessionUpload session = SessionUpload.getInstance();
                session.setFileToUpload(photo);
                mUploadListener.imageFromCamera(session);
            }
        };
        confirmFragmentContainer.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().replace(R.id.confirmPhotoFragment, confirmFragment).commitAllowingStateLoss();
    }
}
