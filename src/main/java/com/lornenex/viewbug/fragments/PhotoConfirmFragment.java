/*
 * Preview screen for a newly taken photo. It loads the file whose path newInstance stored in the
 * arguments into the image view, and tells mListener whether confirm or cancel was tapped.
 */
package com.lornenex.viewbug.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lornenex.viewbug.R;

import java.io.File;

/**
 * Shows a photo just taken with a confirm and a cancel button; the listener hears which was
 * tapped.
 */
public class PhotoConfirmFragment extends Fragment {
    public static final String ARG_PHOTO_PATH = "photo_path";

    public interface OnPhotoConfirmListener {
        void photoConfirmed(boolean confirmed);
    }

    public ImageView mImageConfirPhoto;
    public ImageButton cancelBtn;
    public ImageButton confirmButton;
    public OnPhotoConfirmListener mListener;

    public static PhotoConfirmFragment newInstance(File photo) {
        PhotoConfirmFragment fragment = new PhotoConfirmFragment();
        Bundle args = new Bundle();
        // Only the absolute path is stored, so the file must still exist when the view is created.
        args.putString(ARG_PHOTO_PATH, photo.getAbsolutePath());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_confirm, container, false);
        // Must run before the fields below are read. mImageConfirPhoto and both buttons are not
        // assigned anywhere else in this class.
        new PhotoConfirmFragment_ViewBinding(this, view);
        if (getArguments() != null) {
            // Without arguments the preview stays blank, but both buttons still answer.
            Glide.with(this).load(new File(getArguments().getString(ARG_PHOTO_PATH))).into(mImageConfirPhoto);
        }
        cancelBtn.setOnClickListener(v -> answer(false));
        confirmButton.setOnClickListener(v -> answer(true));
        return view;
    }

    public void answer(boolean confirmed) {
        // With no listener set, taps are ignored.
        if (mListener != null) {
            mListener.photoConfirmed(confirmed);
        }
    }
}
