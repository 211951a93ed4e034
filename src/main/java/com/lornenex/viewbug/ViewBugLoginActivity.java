package com.lornenex.viewbug;

/**
 * Log-in with user name (or e-mail) and password for a logged-out user who chose it from the
 * sign-in sheet (activity_view_bug_login); it opens on the log-in panel of TourActivity.
 */
public class ViewBugLoginActivity extends TourActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_bug_login;
    }

    @Override
    public int getFirstScreen() {
        return LOGIN_SCREEN;
    }
}
