/*
 * Holds state for a login screen: a Facebook token, callback manager and login button, the user's
 * profile fields, a UserModel and a raw Facebook JSON object. Only onCreate is implemented, and it
 * adds nothing to the ViewBugActivity setup, so none of these fields is filled in here. The touch
 * listener is the only behavior, and it marks the keyboard active on the UserModel.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.lornenex.viewbug.model.UserModel;

import org.json.JSONObject;

/**
 * This class manage the login in case the user is not logged-in.
 */
public class LoginActivity extends ViewBugActivity {

    public String facebookAccessToken = null;
    public String userID = null;
    public String userGender =  null;
    public String userName =  null;
    public String userLastName = null;
    public String userFirstName = null;
    public String userEmail = null;
    /**
     * Points to the activity itself.
     */
    public Context context = this;
    public UserModel userModel = null;
    public JSONObject facebookUserInformation = null;
    public CallbackManager callbackManager;
    public LoginButton facebookLoginButton = null;
    /**
     * Logging
     */
    public static String TAG = "LoginActivity";
    public byte[] mBGByteArray;

    //------------------------------------------------------------------------------------------
    // LISTENERS
    //------------------------------------------------------------------------------------------
    /**
     * This listener marks the keyboard as active when a touch is released.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The user has released his finger
            if (MotionEvent.ACTION_UP == event.getAction()) {

                // Runs only on ACTION_UP, and userModel must be assigned by then.
                userModel.setKeyboardActive(true);
            }
            // Returning false leaves the touch unconsumed, so the view still handles it as usual.
            return false;
        }
    };

    //------------------------------------------------------------------------------------------
    // ACTIVITY METHODS
    //------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
