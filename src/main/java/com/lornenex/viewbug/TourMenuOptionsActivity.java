package com.lornenex.viewbug;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The sign-up and log-in screen of the intro portal (activity_tour_menu_options). Its opener
 * chooses the panel with kScreenOptionMode: kScreenModeSignIn opens the sign-up form with the
 * user name chosen before (kUsernameSignIn), kScreenModeLogin the log-in form.
 */
public class TourMenuOptionsActivity extends TourActivity {

    public static final String kScreenOptionMode = "kScreenOptionMode";
    public static final String kUsernameSignIn = "kUsernameSignIn";
    public static final int kScreenModeSignIn = SIGNUP_SCREEN;
    public static final int kScreenModeLogin = LOGIN_SCREEN;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tour_menu_options;
    }

    @Override
    public int getFirstScreen() {
        return getIntent().getIntExtra(kScreenOptionMode, TOUR_SCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String username = getIntent().getStringExtra(kUsernameSignIn);
        TextView usernameField = findViewById(R.id.signup_edittext_username);
        if (username != null && usernameField != null) {
            usernameField.setText(username.trim());
        }
    }
}
