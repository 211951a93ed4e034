/*
 * Creates an account in one of two ways: through a form, or through Facebook login. On the form
 * path, one text watcher enables the sign-up button only while all three fields have text.
 * onSignUpClick then starts a chain of Volley POST requests: a username check, then an email
 * check, then the signup itself, and each step runs only when the previous one reports "exists" as
 * 0. A successful signup stores the returned token, clears the "viewBug" preferences and restarts
 * into MainActivity as a new task. On the Facebook path, a Graph profile request fills instance
 * fields that signUpWithFacebook posts with the access token, and this path works only because
 * onActivityResult forwards results to the callback manager.
 */
package com.lornenex.viewbug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.collection.LruCache;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBAlertDialog;
import com.lornenex.viewbug.widget.VBBackAwareEditText;
import com.lornenex.viewbug.widget.VBButton;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing BackPressedListener lets all three edit texts report a keyboard back press to
 * onImeBack, which undoes what onTouchListener hides.
 */
public class SignUpActivity extends ViewBugActivity implements VBBackAwareEditText.BackPressedListener {
    public String TAG = "SignUpActivity";
    public VBBackAwareEditText usernameEditText;
    public VBBackAwareEditText emailEditText;
    public VBBackAwareEditText passwordEditText;
    public VBButton signUpButton;
    public RelativeLayout signUpORTextContent;
    public JSONObject user;
    public LruCache<String, Bitmap> mMemoryCache;
    public LoginButton facebookLoginButton;

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * An entry is added only when the key has none, so an existing bitmap for that key is kept
     * rather than replaced.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public CallbackManager callbackManager;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            facebookLoginButton.setVisibility(View.GONE);
        }
    };
    /**
     * All three edit texts share this listener. When a finger lifts on any of them, it hides the
     * Facebook button and the "or" row, and onImeBack shows them again.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtils.showConsoleMessage("@@@@@@ onClick1: ");
                facebookLoginButton.setVisibility(View.GONE);
                signUpORTextContent.setVisibility(View.GONE);
            }
            // Returning false leaves the touch unconsumed, so the edit text still takes focus and
            // places the cursor as usual.
            return false;
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        // The same watcher is attached to all three fields, so the button always reflects the
        // latest content of every field. For example, clearing the password after filling all
        // three disables the button again.
        public void afterTextChanged(Editable s) {

            if (usernameEditText.length() > 0 && emailEditText.length() > 0 && passwordEditText.length() > 0) {
                signUpButton.setEnabled(true);
            } else {
                signUpButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result comes back through this activity result, and the callback
        // registered in onCreate only receives it when it is forwarded here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the layout that contains the Facebook LoginButton is
        // inflated.
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.activity_sign_up);
        LoginButton btnFacebookLogin = (LoginButton) findViewById(R.id.signup_facebook_button);
        // The login button is restyled with the app's own background, and its default compound
        // drawables are removed. The same view is looked up again below as facebookLoginButton.
        btnFacebookLogin.setBackgroundResource(R.drawable.fb_connect);
        btnFacebookLogin.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Intent intent = getIntent();
        if (intent != null) {
            byte[] byteArray = intent.getByteArrayExtra("image");
            // The "image" extra holds the encoded background picture, and the background is set
            // only when both the view and the decoded bitmap exist.
            Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            ImageView view = (ImageView) findViewById(R.id.signup_bg);
            if (view != null && bmp != null) {
                view.setImageBitmap(bmp);
            }
            // The callback manager must exist before registerCallback below and before any call to
            // onActivityResult.
            callbackManager = CallbackManager.Factory.create();
            facebookLoginButton = (LoginButton) findViewById(R.id.signup_facebook_button);
            facebookLoginButton.setVisibility(View.VISIBLE);
            facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
            usernameEditText = (VBBackAwareEditText) findViewById(R.id.signup_edittext_username);
            emailEditText = (VBBackAwareEditText) findViewById(R.id.signup_edittext_email);
            passwordEditText = (VBBackAwareEditText) findViewById(R.id.signup_edittext_password);
            signUpORTextContent = (RelativeLayout) findViewById(R.id.signup_or_text_content);
            signUpButton = (VBButton) findViewById(R.id.signup_signup_button);
            // Each field gets the same touch listener, text watcher and back listener, so the
            // shared UI state stays the same whichever field is used.
            usernameEditText.setOnTouchListener(onTouchListener);
            emailEditText.setOnTouchListener(onTouchListener);
            passwordEditText.setOnTouchListener(onTouchListener);

            usernameEditText.addTextChangedListener(textWatcher);
            emailEditText.addTextChangedListener(textWatcher);
            passwordEditText.addTextChangedListener(textWatcher);

            usernameEditText.setBackPressedListener(this);
            emailEditText.setBackPressedListener(this);
            passwordEditText.setBackPressedListener(this);

            facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {
                    LogUtils.showConsoleMessage("loginResult:" + " " + loginResult);
                    // The token is kept in a field because signUpWithFacebook later reads it
                    // together with the profile fields the Graph callback fills in.
                    facebookAccessToken = loginResult.getAccessToken().getToken();
                    // The Graph "me" request completes asynchronously. On success its JSON fills
                    // the profile fields and starts the server signup; a null object means it
                    // failed, and its error message is shown instead.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            if (object != null) {
                                // optString yields an empty string for any field the profile does
                                // not return, such as an email the user did not share, so these
                                // fields are never set to null here.
                                userID = object.optString("id");
                                userGender = object.optString("gender");
                                userName = object.optString("name");
                                userLastName = object.optString("last_name");
                                userFirstName = object.optString("first_name");
                                userEmail = object.optString("email");
                                // null is passed because signUpWithFacebook does not use its view
                                // argument.
                                signUpWithFacebook(null);
                            } else {
                                Toast.makeText(getApplicationContext(), response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    // The fields parameter limits the Graph response to these profile attributes.
                    parameters.putString("fields", "id,name,email,gender,birthday,first_name,last_name");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                }
            });
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onImeBack(VBBackAwareEditText ctrl) {
        facebookLoginButton.setVisibility(View.VISIBLE);
        signUpORTextContent.setVisibility(View.VISIBLE);
    }

    /**
     * Fields are checked in order: username, then email, then password, and only the first empty
     * one is reported. For example, with both email and password empty, only "Email is empty."
     * appears. With all three filled, the availability chain starts.
     */
    public void onSignUpClick(View view) {
        if (usernameEditText.getText().toString().isEmpty()) {
            VBAlertDialog.displayAlertDialog(this, "", "Username is empty.");
        } else if (emailEditText.getText().toString().isEmpty()) {
            VBAlertDialog.displayAlertDialog(this, "", "Email is empty.");
        } else if (passwordEditText.getText().toString().isEmpty()) {
            VBAlertDialog.displayAlertDialog(this, "", "Password is empty.");
        } else {
            checkingUserNameAvailability();
        }
    }

    public void checkingUserNameAvailability() {
        // Uri.encode escapes the username so it stays a single path segment; for example, "a b" is
        // sent as "a%20b".
        String URL = "https://www.photo-contest.example/user/exists/" + Uri.encode(usernameEditText.getText().toString()) + "?output=json&v=2&type=username";
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage("check name available response: " + response);
                        // optInt returns 0 when "exists" is missing or not a number, and that case
                        // is treated the same as an available name.
                        int mExist = response.optInt("exists");
                        if (mExist == 0) {
                            checkEmailAvailability();
                        } else {
                            VBAlertDialog.displayAlertDialog(SignUpActivity.this, "", "User already exists, please try another one.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        // The request goes onto the shared queue held by AppSingleton, and its response arrives
        // later in the listener above.
        AppSingleton.getInstance(this).addToRequestQueue(postRequest, "");
    }

    /**
     * This is the second step of the chain, reached only after the username check returns 0. It
     * applies the same "exists" rule to the email address, and signUp runs only when the email is
     * also free.
     */
    public void checkEmailAvailability() {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        String URL = "https://www.photo-contest.example/user/exists/" + Uri.encode(emailEditText.getText().toString()) + "?output=json&v=2&type=email";
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage("checkEmailAvailability() response:  " + response);
                        int mExist = response.optInt("exists");
                        if (mExist == 0) {
                            signUp();
                        } else {
                            VBAlertDialog.displayAlertDialog(SignUpActivity.this, "", "Email already exists, please try another one.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        AppSingleton.getInstance(this).addToRequestQueue(postRequest, "");
    }

    public void signUp() {
        // Each value is encoded separately so that characters like "&" or "=" cannot split the
        // form; for example, the password "a&b" is sent as "a%26b".
        final String formBody = "username=" + Uri.encode(usernameEditText.getText().toString()) + "&email=" + Uri.encode(emailEditText.getText().toString()) + "&password=" + Uri.encode(passwordEditText.getText().toString());
        String URL = "https://www.photo-contest.example/user/signup?output=json&v=2" + "&form_id=user_signup&remember_me=1";
        // The null JSON body passed to the constructor does not matter, because getBody and
        // getBodyContentType below supply the form-encoded payload instead.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws when "th" is missing, and the catch below then only
                            // prints the trace, so the user stays on this screen.
                            String encodedToken = response.getString("th");
                            if (encodedToken != null && encodedToken.length() > 0) {
                                // The token is saved both to concealPrefRepository and to
                                // BaseModel, so later requests and later launches can both use it.
                                concealPrefRepository.putString("token", encodedToken);
                                BaseModel.setAuthorizationToken(encodedToken);
                                concealPrefRepository.putString("userName", usernameEditText.getText().toString());
                                BaseModel.mUserName = usernameEditText.getText().toString();
                                BaseModel.mUserName = usernameEditText.getText().toString();

                                SharedPreferences settings = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                // clear() removes every entry in the "viewBug" preferences file,
                                // not only the entries related to signup.
                                editor.clear().apply();

                                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK makes MainActivity the root of
                                // a new task and removes this screen and everything beneath it, so
                                // pressing back cannot return to signup.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                return formBody.getBytes(Charset.forName("UTF-8"));
            }
        };
        AppSingleton.getInstance(this).addToRequestQueue(postRequest, "");
    }

    /**
     * These values stay null until the Graph callback fills them, and signUpWithFacebook reads
     * them from there, so the request in onCreate must complete before that method runs.
     */
    public String facebookAccessToken = null;
    public String userID = null;
    public String userGender = null;
    public String userName = null;
    public String userLastName = null;
    public String userFirstName = null;
    public String userEmail = null;

    // Sign up with Facebook Integrated.
    public void signUpWithFacebook(View view) {
        // The API version in the URL comes from Utils at call time, not from a constant.
        String APIUrl = "https://www.photo-contest.example/user/signup/facebook?output=json&v=" + Utils.getWsAppVersion() + "&s=a";
        // Unlike the form path, this request uses Fast Android Networking and sends the profile as
        // form parameters with bracketed user[...] names.
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(APIUrl);
        requestBuilder.addBodyParameter("token", facebookAccessToken);
        requestBuilder.addBodyParameter("user[id]", userID);
        requestBuilder.addBodyParameter("user[gender]", userGender);
        requestBuilder.addBodyParameter("user[first_name]", userFirstName);
        requestBuilder.addBodyParameter("user[last_name]", userLastName);
        requestBuilder.addBodyParameter("user[email]", userEmail);
        requestBuilder.setContentType("application/x-www-form-urlencoded");
        requestBuilder.setTag("test");
        requestBuilder.setPriority(Priority.MEDIUM);

        ANRequest request = new ANRequest(requestBuilder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns an empty string when "th" is absent, so that case falls to the
                // else branch, which shows the server's "message" value instead.
                String encodedToken = response.optString("th");
                if (encodedToken != null && encodedToken.length() > 0) {
                    BaseModel.setAuthorizationToken(encodedToken);
                    concealPrefRepository.putString("token", encodedToken);
                    // As in the form path, the token goes to both BaseModel and
                    // concealPrefRepository, and it is then passed to getUserInformation.
                    getUserInformation(encodedToken);
                } else {
                    Toast.makeText(getApplicationContext(), "" + response.optString("message"), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ANError error) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                Objects.toString(error);
                // Any transport or HTTP failure produces the same generic toast, whatever the
                // cause.
                Toast.makeText(getApplicationContext(), "Sign up failed, please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
