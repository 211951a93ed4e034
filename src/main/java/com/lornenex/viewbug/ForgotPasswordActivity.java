package com.lornenex.viewbug;

/**
 * The forgotten-password panel of the log-in screen on its own (ViewBugSignInActivity names this
 * class for its log tag; the panel itself runs in the sign-in screens).
 */
public class ForgotPasswordActivity extends ViewBugLoginActivity {

    @Override
    public int getFirstScreen() {
        return FORGOT_SCREEN;
    }
}
