package com.lornenex.viewbug.fragments;

import com.lornenex.viewbug.R;

/**
 * What a logged-out user sees on main tab 2 (upload): as LogOutProfileFragment, with a word on
 * uploading.
 */
public class LogOutUploadFragment extends LogOutProfileFragment {

    public static LogOutUploadFragment newInstance(String param1, String param2) {
        return (LogOutUploadFragment) withArguments(new LogOutUploadFragment(), param1, param2);
    }

    @Override
    public int getMessage() {
        return R.string.logout_upload_message;
    }
}
