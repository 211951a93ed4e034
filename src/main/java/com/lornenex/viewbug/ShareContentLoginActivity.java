package com.lornenex.viewbug;

import android.os.Bundle;

/**
 * Sign-up or log-in asked of a logged-out user who shares an image into the app: the tour of
 * activity_view_bug_login, which closes with RESULT_OK once the session is open, so that
 * ShareContentActivity goes on with the share.
 */
public class ShareContentLoginActivity extends ViewBugLoginActivity {

    public static final int REQUESTCODE_SHARE_CONTENT_TOUR = 4101;

    @Override
    public int getFirstScreen() {
        return TOUR_SCREEN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        closeWithResult = true;
        super.onCreate(savedInstanceState);
    }
}
