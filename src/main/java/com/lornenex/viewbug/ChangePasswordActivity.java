/*
 * Lets the user set a new password in two requests. onChangePassword checks the two fields
 * locally, fetches the password settings form to learn its form id, and hands that id to
 * changePassword, which posts it along with both field values. A successful post closes the
 * screen, while a local rejection, an unsuccessful response or a network error marks the confirm
 * field red. The focus listener and the two text watchers share one minimum length to switch the
 * fields between red and gray backgrounds as the user edits.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBEditText;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class ChangePasswordActivity extends ViewBugActivity {

    public static String TAG = ChangePasswordActivity.class.getSimpleName();
    public final static int MIN_PASSWORD_LENGTH = 6;

    public VBEditText passwordEditText;
    public VBEditText confirmEditText;

    /**
     * Shared by both fields: leaving a field with fewer than MIN_PASSWORD_LENGTH characters turns
     * it red, and leaving it with enough turns it gray.
     */
    public View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                EditText et = (EditText) v;

                if (et.length() < MIN_PASSWORD_LENGTH)
                    et.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_red_bg));
                else
                    et.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_gray_bg));
            }
        }
    };

    /**
     * Only ever restores the gray background, once the text reaches the minimum length, e.g. on
     * the sixth character. Shorter text leaves the background as it is, so red appears only on
     * focus loss or a failed submit.
     */
    public TextWatcher textWatcherPassword = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (s.toString().length() >= MIN_PASSWORD_LENGTH) {
                passwordEditText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_gray_bg));
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public  void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    public TextWatcher textWatcherConfirm = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (s.toString().length() >= MIN_PASSWORD_LENGTH) {
                confirmEditText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_gray_bg));
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public  void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    /**
     * Second step of the change. It needs the form id returned by the GET in onChangePassword, and
     * it sends that id with both values as a form-encoded POST to the same address.
     */
    public void changePassword(String formID) {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/settings/password?output=json");
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(url);
        builder.addBodyParameter("form_id", formID);

        String val = passwordEditText.getText().toString();
        builder.addBodyParameter("password", val);

        val = confirmEditText.getText().toString();
        builder.addBodyParameter("password_confirm", val);

        // Add content type for form
        builder.setContentType("application/x-www-form-urlencoded");
        builder.setTag("passwordChange");
        builder.setPriority(Priority.MEDIUM);
        ANRequest request = builder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The response's success flag alone decides the outcome; a missing flag reads as
                // false and marks the confirm field red.
                if(response.optBoolean("success")) {
                    finish();
                }
                else {
                    confirmEditText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_red_bg));
                }
            }
            @Override
            public void onError(ANError anError) {
                confirmEditText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_red_bg));
            }
        });
    }

    public void onChangePassword(View view) {
        // Rejects only when both fields are short; the equality check below covers the rest, since
        // equal strings have equal lengths. "abc"/"abc" stops here, "abcdef"/"abcdeg" stops at the
        // next check, and "abcdef"/"abcdef" goes on to the requests.
        if (passwordEditText.length() < MIN_PASSWORD_LENGTH && confirmEditText.length() < MIN_PASSWORD_LENGTH) {
            confirmEditText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_red_bg));
            return;
        }

        if (!passwordEditText.getText().toString().equals(confirmEditText.getText().toString())) {
            confirmEditText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_red_bg));
            return;
        }

        String url = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/user/settings/password?output=json");
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
        builder.setCacheControl(CacheControl.FORCE_NETWORK); // CacheControl is required to not receive cached responses
        builder.setTag("passwordChange");
        builder.setPriority(Priority.MEDIUM);
        ANRequest request = builder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if(response.optBoolean("success")) {
                    // If the response succeeds but carries no data object, neither the POST nor
                    // the red marking happens, and the screen stays as it is.
                    JSONObject dataObject = response.optJSONObject("data");
                    if(dataObject != null) {
                        JSONObject formObject = dataObject.optJSONObject("formdata");
                        String formID = formObject.optString("#id");
                        changePassword(formID);
                    }
                }
                else {
                    confirmEditText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_red_bg));
                }
            }
            @Override
            public void onError(ANError anError) {
                confirmEditText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.change_password_edittext_red_bg));
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        passwordEditText = (VBEditText) findViewById(R.id.password_edit_text);
        confirmEditText = (VBEditText) findViewById(R.id.confirm_password_edit_text);
        // One focus listener serves both fields, but each field needs its own watcher: a watcher
        // receives only the Editable, not the view, so it names its field directly.
        passwordEditText.setOnFocusChangeListener(onFocusChangeListener);
        passwordEditText.addTextChangedListener(textWatcherPassword);
        confirmEditText.setOnFocusChangeListener(onFocusChangeListener);
        confirmEditText.addTextChangedListener(textWatcherConfirm);
    }
}
