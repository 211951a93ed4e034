/*
 * Keeps the sign-in form's user name and password in a data-binding observable and sends the
 * password log-in. Text reaches the model through the two FieldWatcher instances, or through the
 * setters. Both notify enableLoginButton, so a bound button re-reads isEnableLoginButton after
 * every change. loginDefaultActivity posts whatever the fields hold at call time, so it has to run
 * after the user has typed. An accepted token is written first to concealPrefRepository, when one
 * is set, then to BaseModel, and only then is listener.getUserInformation called. A rejection or a
 * network error ends with the progress overlay hidden and an alert shown.
 */
package com.lornenex.viewbug.model;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.BaseObservable;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.BR;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.zeroone.conceal.ConcealPrefRepository;

import org.json.JSONObject;

/**
 * The user of the sign-in forms, bound to their fields (user name or e-mail, password), and the
 * user name and password log-in: a token the server accepts is kept in the encrypted preferences
 * and BaseModel, then the screen loads the profile with it.
 */
public class UserModel extends BaseObservable {

    /**
     * No constant is defined here for role 1.
     */
    public static final int ROLE_FREE = 0;
    public static final int ROLE_PREMIUM = 2;

    private String userName;
    private String userPassword;
    /**
     * Boxed, but the constructor takes an int, so the role starts non-null; only setUserRole can
     * make it null.
     */
    private Integer userRole;
    /**
     * Starts false until setKeyboardActive is called.
     */
    private boolean keyboardActive;
    /**
     * May be null; login then keeps the token only in BaseModel.
     */
    public ConcealPrefRepository concealPrefRepository;

    /** Keep the model in step with what is typed, and the log-in button with the model. */
    public TextWatcher userNameTextObserver = new FieldWatcher(true);
    /**
     * The flag picks the field: true writes userName, false writes userPassword.
     */
    public TextWatcher userPasswordTextObserver = new FieldWatcher(false);

    public UserModel(String userName, String userPassword, int userRole, ConcealPrefRepository concealPrefRepository) {
        this.userName = userName;
        this.userPassword = userPassword;
        this.userRole = userRole;
        this.concealPrefRepository = concealPrefRepository;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(BR.userName);
        // The button state depends on both fields, so every change to either one is announced for
        // it too.
        notifyPropertyChanged(BR.enableLoginButton);
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
        notifyPropertyChanged(BR.userPassword);
        notifyPropertyChanged(BR.enableLoginButton);
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
        // The role plays no part in the button state, so only the role itself is announced.
        notifyPropertyChanged(BR.userRole);
    }

    public boolean isKeyboardActive() {
        return keyboardActive;
    }

    public void setKeyboardActive(boolean keyboardActive) {
        this.keyboardActive = keyboardActive;
        notifyPropertyChanged(BR.keyboardActive);
    }

    public boolean isEnableLoginButton() {
        // Both fields must be non-null and hold something other than spaces: a name of "  " trims
        // to "" and gives false, while a password of " a " gives true.
        return userName != null && !userName.trim().isEmpty() && userPassword != null && !userPassword.trim().isEmpty();
    }

    /**
     * Logs in with the user name (or e-mail) and password held here. On success the token is
     * stored and listener.getUserInformation(token) goes on (profile, then the main screen);
     * otherwise the progress overlay is hidden and the server's message is shown.
     */
    public void loginDefaultActivity(final ViewBugActivity activity, final ViewBugActivity listener) {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/login?output=json&s=a&v=" + Utils.getWsAppVersion());
        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(url);
        request.setContentType("application/x-www-form-urlencoded");
        request.addBodyParameter("form_id", "user_login");
        // Only the user name is trimmed; the password is sent exactly as typed. A null field goes
        // out as an empty string.
        request.addBodyParameter("username", userName == null ? "" : userName.trim());
        request.addBodyParameter("password", userPassword == null ? "" : userPassword);
        request.addBodyParameter("remember_me", "1");
        String device = Utils.getDeviceInformation();
        if (device != null) {
            // Sent only when device information is available.
            request.addBodyParameter("device_os_version", device);
        }
        // The tag lets the networking library refer to this request by name, for example to cancel
        // it.
        request.setTag("requestLogin");
        request.setPriority(Priority.IMMEDIATE);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Login response: " + response);
                // optString returns "" when "th" is absent, so the length check below also catches
                // a missing token.
                String token = response.optString("th");
                // optInt returns 0 when "error" is absent, so a response that carries a token and
                // no error field counts as success.
                if (response.optInt("error") == 0 && token.length() > 0) {
                    if (concealPrefRepository != null) {
                        concealPrefRepository.putString("token", token);
                    }
                    // Stored before getUserInformation runs, so the token is already in place when
                    // it continues.
                    BaseModel.setAuthorizationToken(token);
                    listener.getUserInformation(token);
                } else {
                    // Only the failure paths hide the overlay; on success it stays up while
                    // getUserInformation continues.
                    listener.updateProgressHUB(false);
                    String message = response.optString("message");
                    // An empty or missing server message falls back to the generic login-failed
                    // string.
                    listener.showMessageAlert(message.length() > 0 ? message : activity.getString(R.string.message_login_failed));
                }
            }

            @Override
            public void onError(ANError anError) {
                // Reached on connection or parsing failures, before any response fields are read.
                listener.updateProgressHUB(false);
                listener.showMessageAlert(activity.getString(R.string.gral_ws_error_available));
            }
        });
    }

    private class FieldWatcher implements TextWatcher {
        private final boolean name;

        FieldWatcher(boolean name) {
            this.name = name;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (name) {
                userName = s.toString();
            } else {
                userPassword = s.toString();
            }
            // The field is assigned directly rather than through its setter, so only
            // enableLoginButton is announced, not userName or userPassword.
            notifyPropertyChanged(BR.enableLoginButton);
        }
    }
}
