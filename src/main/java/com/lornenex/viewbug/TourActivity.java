/*
 * Runs the logged-out flow on one screen that shows one panel at a time: tour pages, sign-up,
 * log-in or forgotten password. Each panel is a group of view ids, and every lookup tolerates
 * missing views, so subclasses can supply another layout through getLayoutId and another starting
 * panel through getFirstScreen. Sign-up checks the fields, then asks the server whether the user
 * name and then the e-mail are free, and only then posts the account. A returned token is stored
 * and opens the session. getUserInformation then either finishes with RESULT_OK when
 * closeWithResult is set, or hands over to the shared flow for a new session.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.UserModel;
import com.lornenex.viewbug.util.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONObject;

/**
 * The tour a logged-out user sees at start (activity_tour): pages about the app, and on the same
 * screen the sign-up, log-in and forgotten-password panels. The other tour and log-in screens are
 * this one on their own layouts, opening on the panel their callers ask for. A new session goes
 * on to the main screen, or, with closeWithResult, back to the caller with RESULT_OK.
 */
public class TourActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * The screen constants double as indexes into PANELS, so their order must match the order of
     * its rows.
     */
    public static final int TOUR_SCREEN = 0;
    public static final int SIGNUP_SCREEN = 1;
    public static final int LOGIN_SCREEN = 2;
    public static final int FORGOT_SCREEN = 3;
    // The views of each panel, whichever of them the layout has.
    private static final int[][] PANELS = {
            {R.id.tourViewLayout},
            {R.id.activity_sign_up_on_tour, R.id.ssignedButtonsContainer, R.id.signup_edittext_username,
                    R.id.signup_edittext_email, R.id.signup_edittext_password, R.id.signup_signup_button},
            {R.id.loginViewLayout, R.id.containerFieldLogin},
            {R.id.forgotPassLayout}};

    public UserModel userModel;
    /**
     * Holds -1, which matches no panel, until the first updateScreen call in onCreate.
     */
    public int currentScreen = -1;
    /**
     * When true, a new session ends this screen with RESULT_OK instead of going on to the main
     * screen.
     */
    public boolean closeWithResult = false;

    /**
     * Overridden to reuse this flow on another layout. The panel lookups skip any ids that layout
     * lacks.
     */
    public int getLayoutId() {
        return R.layout.activity_tour;
    }

    public int getFirstScreen() {
        return TOUR_SCREEN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the content view and returns the binding, so the views exist for
        // the findViewById calls below.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Starts with an empty user name, an empty password and the free role. It is bound as the
        // layout's user variable, and onLoginClick later asks this model whether log-in is
        // enabled.
        userModel = new UserModel("", "", UserModel.ROLE_FREE, concealPrefRepository);
        binding.setVariable(BR.user, userModel);
        // Each layout has only some of these ids. onClick skips the ones it lacks, which lets
        // several ids map to the same action.
        onClick(R.id.tour_login_text_view_button, v -> updateScreen(LOGIN_SCREEN));
        onClick(R.id.btn_sign_in_login, v -> updateScreen(LOGIN_SCREEN));
        onClick(R.id.letsgo_button, v -> updateScreen(SIGNUP_SCREEN));
        onClick(R.id.btn_email_sign, v -> updateScreen(SIGNUP_SCREEN));
        onClick(R.id.backButtonGenenral, v -> onBackPressed());
        onClick(R.id.loginBackButton, v -> onBackPressed());
        onClick(R.id.backButtonForgotPassword, v -> onBackPressed());
        onClick(R.id.facebook_signUp, v -> requestFbLogin());
        onClick(R.id.facebook_Login, v -> requestFbLogin());
        onClick(R.id.btn_google_sign, v -> loginGoogleButtonPressed());
        onClick(R.id.btn_google_login, v -> loginGoogleButtonPressed());
        TextView forgotEmail = findViewById(R.id.forgotpassword_edittext_email_on_tour);
        if (forgotEmail != null) {
            // Any editor action on the field sends the request, not only one particular IME
            // action, and returning true consumes the action.
            forgotEmail.setOnEditorActionListener((v, actionId, event) -> {
                sendPasswordResetRequest(v.getText().toString().trim());
                return true;
            });
        }
        loadTourPages();
        // Runs last, after the listeners and pages exist, and moves currentScreen off -1.
        updateScreen(getFirstScreen());
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * findViewById returns null for ids that are absent from the current layout, and those ids are
     * skipped.
     */
    private void onClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * A missing view reads as an empty string, which the checks below treat the same as an empty
     * field.
     */
    private String text(int id) {
        TextView view = findViewById(id);
        return view == null ? "" : view.getText().toString().trim();
    }

    /** The four tour pages, where the layout has the pager. */
    public void loadTourPages() {
        ViewPager pager = findViewById(R.id.tour_pager_container);
        if (pager == null) {
            return;
        }
        // Each page gets its text and a running number from 1 to 4. The array order is the swipe
        // order.
        final Fragment[] pages = {
                TourFragment.newInstance(getString(R.string.TOUR_1_N_TEXT), null, 1),
                TourFragment.newInstance(getString(R.string.tour_page2_message), null, 2),
                TourFragment.newInstance(getString(R.string.tour_page3_message), null, 3),
                TourFragment.newInstance(getString(R.string.tour_page4_message), null, 4)};
        // Keeps all four fragments in memory, so swiping never recreates them.
        pager.setOffscreenPageLimit(pages.length);
        // Behavior 0 is the legacy mode, in which off-screen pages get a false user-visible hint.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 0) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances, so the adapter never creates fragments of its
                // own.
                return pages[position];
            }
        });
        CirclePageIndicator indicator = findViewById(R.id.page_indicator);
        if (indicator != null) {
            indicator.setViewPager(pager);
        }
    }

    public void updateScreen(int screen) {
        // PANELS row i is shown when i equals screen and set to GONE otherwise. For example,
        // screen 2 shows loginViewLayout and containerFieldLogin and hides the tour, sign-up and
        // forgot views.
        for (int i = 0; i < PANELS.length; i++) {
            for (int id : PANELS[i]) {
                View view = findViewById(id);
                if (view != null) {
                    view.setVisibility(i == screen ? View.VISIBLE : View.GONE);
                }
            }
        }
        View back = findViewById(R.id.backButtonGenenral);
        if (back != null) {
            // The back button is hidden only on the tour panel.
            back.setVisibility(screen == TOUR_SCREEN ? View.GONE : View.VISIBLE);
        }
        if (screen == FORGOT_SCREEN) {
            // Opening the forgot panel always starts from the e-mail field, even after a link was
            // sent earlier.
            updateForgotContainer(true);
        }
        currentScreen = screen;
        // Every panel switch hides the keyboard, so it does not stay up over the new panel.
        Utils.forceHideKeyboard(this);
    }

    /** Forgotten password goes back to log-in, a panel opened from the tour back to the tour. */
    @Override
    public void onBackPressed() {
        if (blockBackInteraction) {
            return;
        }
        if (currentScreen == FORGOT_SCREEN) {
            updateScreen(LOGIN_SCREEN);
        } else if (currentScreen != TOUR_SCREEN && getFirstScreen() == TOUR_SCREEN) {
            updateScreen(TOUR_SCREEN);
        } else {
            super.onBackPressed();
        }
    }

    public void onSigUP(View view) {
        updateScreen(SIGNUP_SCREEN);
    }

    public void onLogin(View view) {
        updateScreen(LOGIN_SCREEN);
    }

    public void onForgotPasswordClick(View view) {
        updateScreen(FORGOT_SCREEN);
    }

    public void onLoginClick(View view) {
        Utils.forceHideKeyboard(this);
        // When the model disables log-in, the message names the user name if that field is empty,
        // and the password otherwise.
        if (!userModel.isEnableLoginButton()) {
            showMessageAlert(getString(text(R.id.login_edittext_username_email).isEmpty() ? R.string.message_username_empty : R.string.message_password_empty));
            return;
        }
        updateProgressHUB(true);
        requestLogin();
    }

    @Override
    public void requestLogin() {
        userModel.loginDefaultActivity(this, this);
    }

    /** Checks the fields in order, then that the user name and the e-mail are free, then signs up. */
    public void onSignUpClick(View view) {
        Utils.forceHideKeyboard(this);
        final String username = text(R.id.signup_edittext_username);
        final String email = text(R.id.signup_edittext_email);
        final String password = text(R.id.signup_edittext_password);
        // The checks stop at the first problem, so only one message shows, in this order: user
        // name, e-mail, e-mail format, then password.
        if (username.isEmpty()) {
            showMessageAlert(getString(R.string.message_username_empty));
        } else if (email.isEmpty()) {
            showMessageAlert(getString(R.string.message_email_empty));
        } else if (!Utils.isEmailValid(email)) {
            showMessageAlert(getString(R.string.message_email_invalid_string));
        } else if (password.isEmpty()) {
            showMessageAlert(getString(R.string.message_password_empty));
        } else {
            updateProgressHUB(true);
            // The nested callbacks keep the order. The e-mail is checked only after the user name
            // is free, and signUp runs only after both are free.
            checkAvailability(username, "username", R.string.message_already_exists,
                    () -> checkAvailability(email, "email", R.string.message_email_already_exists,
                            () -> signUp(username, email, password)));
        }
    }

    private void checkAvailability(String value, String type, final int takenMessage, final Runnable next) {
        // The value is URI-encoded into the path, so "a b" goes in as "a%20b". The type parameter
        // names the field being tested.
        String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/exists/" + Uri.encode(value) + "?output=json&v=2&type=" + type);
        new ANRequest.PostRequestBuilder(url).setPriority(Priority.IMMEDIATE).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // optInt gives 0 when exists is missing, so a reply without the key counts as
                // free.
                if (response.optInt("exists") == 0) {
                    next.run();
                } else {
                    // The progress indicator stays on while next runs, and it is turned off here
                    // when the value is taken.
                    updateProgressHUB(false);
                    showMessageAlert(getString(takenMessage));
                }
            }

            @Override
            public void onError(ANError anError) {
                showWsErroActivityLogin();
            }
        });
    }

    public void signUp(final String username, String email, String password) {
        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/signup?output=json"));
        // The body is form-encoded, and remember_me "1" and the device information go along with
        // the credentials.
        request.setContentType("application/x-www-form-urlencoded");
        request.addBodyParameter("form_id", "user_signup");
        request.addBodyParameter("device_os_version", Utils.getDeviceInformation());
        request.addBodyParameter("remember_me", "1");
        request.addBodyParameter("username", username);
        request.addBodyParameter("email", email);
        request.addBodyParameter("password", password);
        request.setTag("requestSignUp");
        request.setPriority(Priority.IMMEDIATE);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // optString gives an empty string when th is missing, and that case takes the
                // failure branch below.
                String token = response.optString("th");
                if (token.length() > 0) {
                    // The token and the user name are stored in the preference repository and set
                    // on BaseModel before the session step.
                    concealPrefRepository.putString("token", token);
                    concealPrefRepository.putString("userName", username);
                    BaseModel.setAuthorizationToken(token);
                    BaseModel.mUserName = username;
                    userModel.setUserName(username);
                    getUserInformation(token);
                } else {
                    updateProgressHUB(false);
                    String message = response.optString("message");
                    // A message from the server is shown as it is given. With none, the generic
                    // error alert appears.
                    if (message.length() > 0) {
                        showMessageAlert(message);
                    } else {
                        showErrorAlert();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                showWsErroActivityLogin();
            }
        });
    }

    /** The session is open: the main screen, or back to a caller that waits for it. */
    @Override
    public void getUserInformation(String token) {
        // With closeWithResult set, the caller gets RESULT_OK with no data once the session
        // exists.
        if (closeWithResult) {
            updateProgressHUB(false);
            // The shared user name is filled from this form only when it is still empty, and it is
            // stored under "userName" as well.
            if (BaseModel.getGeneralUserName().isEmpty()) {
                BaseModel.setGeneralUserName(userModel.getUserName());
                concealPrefRepository.putString("userName", userModel.getUserName());
            }
            setResult(RESULT_OK);
            finish();
        } else {
            getUserInformationWithRemoveScreen(token);
        }
    }

    /** The main screen opened after sign-in replaces the tour screens under it. */
    @Override
    public void startActivity(Intent intent) {
        // Matched by the class name of the intent's explicit component. Implicit intents pass
        // through unchanged.
        if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            // NEW_TASK together with CLEAR_TASK removes every activity of the task first, so back
            // from the main screen cannot reach the tour.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        super.startActivity(intent);
    }

    public void sendPasswordResetRequest(String email) {
        // The address is validated locally first, and an invalid one never reaches the server.
        if (!Utils.isEmailValid(email)) {
            showMessageAlert(getString(R.string.message_email_invalid_string));
            return;
        }
        updateProgressHUB(true);
        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/password?output=json&v=2&s=android"));
        request.setContentType("application/x-www-form-urlencoded");
        request.addBodyParameter("email", email);
        request.addBodyParameter("form_id", "user_forgot_password");
        request.addBodyParameter("Submit", "Send");
        request.setPriority(Priority.MEDIUM);
        // The reply is read as plain text, not as JSON.
        request.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String result) {
                updateProgressHUB(false);
                // Failure is detected only by this phrase in the body. Any other reply, null or
                // empty included, counts as a sent link.
                if (result != null && result.contains("Invalid Email.")) {
                    showMessageAlert(getString(R.string.message_invalid_email_try_later));
                } else {
                    updateForgotContainer(false);
                }
            }

            @Override
            public void onError(ANError anError) {
                showWsErroActivityLogin();
            }
        });
    }

    /** The e-mail field, or the "all set" message once the link is sent. */
    public void updateForgotContainer(boolean showField) {
        // Both containers must exist in the layout; otherwise nothing changes.
        View field = findViewById(R.id.forgot_password_textfield_container_on_tour);
        View allSet = findViewById(R.id.forgot_password_all_set_container_on_tour);
        if (field != null && allSet != null) {
            // INVISIBLE rather than GONE keeps the space of both containers, so the panel keeps
            // its size between the two states.
            field.setVisibility(showField ? View.VISIBLE : View.INVISIBLE);
            allSet.setVisibility(showField ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
