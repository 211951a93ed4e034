/*
 * Shows a confirmation screen for turning off a membership's automatic renewal. onCreate wires the
 * two buttons, then fetches membership details from the web service. The expiry date in that reply
 * is formatted into the subtitle, which then fades in. The confirm button posts the renewal
 * change: on an "Ok" status the screen finishes with RESULT_OK and the shared BaseModel auto-renew
 * flag is cleared, while any other outcome shows a failure toast, sets the flag true and leaves
 * the screen open. Back and the decline button finish with RESULT_CANCELED.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class WizardCancelSubscriptionActivity extends AppCompatActivity {

    /**
     * Subtitle view assigned in setupConfigurationView and filled by setupMembershipInformation.
     * onCreate binds it before starting the request, so it is already set when the reply is
     * handled.
     */
    public VBTextView subscriptionDescription;

    /**
     * Single entry point for starting the cancellation, shared by the layout click handler
     * pressCancelButton and the OK button listener.
     */
    public final void cancelSubscriptionProcess() {
        requestCancelMembership(false);
    }

    /**
     * Both branches attach an empty Intent, so the caller learns the outcome only from the result
     * code: true gives RESULT_OK and false gives RESULT_CANCELED.
     */
    public final void closeWindow(boolean status) {

        if(status) {
            Intent result = new Intent();
            setResult(RESULT_OK,result);
        } else {
            Intent result = new Intent();
            setResult(RESULT_CANCELED,result);
        }

        finish();

    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so that every way of closing plays the slide-to-bottom exit
        // animation.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_cancel_subscription);

        // Must run before the request, because the reply writes into subscriptionDescription.
        setupConfigurationView();

        boolean isFlurryEnable = Global.isFlurryEnable;

        requestMembershipInformation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and treated like the decline button, so the caller gets RESULT_CANCELED
        // and the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            closeWindow(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Has the public void (View) shape that Android needs for an android:onClick layout attribute,
     * and does the same thing as the decline button listener.
     */
    public void pressNotButton(View view) {
        closeWindow(false);
    }

    public void pressCancelButton(View view) {
        cancelSubscriptionProcess();
    }

    /**
     * Posts recur=status to the recurring-billing setting endpoint. The outcome is handled
     * asynchronously in the listener callbacks below.
     */
    public final void requestCancelMembership(final Boolean enable) {

        String url = Utils.getWebserviceUrlWithBase("https://www.photo-service.example/user/setting/setrecur?output=json");

        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(url);

        requestBuilder.setTag("requestCancelMembershipInformation");
        requestBuilder.setPriority(Priority.IMMEDIATE);
        requestBuilder.addBodyParameter("recur","status");

        ANRequest request = requestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils.showSystemLogMessage("CancelSubscription URL Data Response: " + response);

                if(response != null) {

                    String status = response.optString("status");

                    // A case-sensitive equals against "Ok". A missing status makes optString
                    // return an empty string, which is treated as a failure.
                    if ( status.equals("Ok")) {
                        // finish() does not end this callback, so the auto-renew flag and the
                        // success toast below are still applied after the window starts closing.
                        closeWindow(true);
                        BaseModel.setIsAutorenewAccount(false);
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.cancel_subscription_message_success), Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(getBaseContext(), getResources().getString(R.string.cancel_subscription_message_fail), Toast.LENGTH_SHORT).show();
                        // On this failure path, and also on a null reply or a network error, the
                        // account is marked as still auto-renewing.
                        BaseModel.setIsAutorenewAccount(true);
                    }

                } else {

                    Toast.makeText(getBaseContext(), getResources().getString(R.string.cancel_subscription_message_fail), Toast.LENGTH_SHORT).show();
                    BaseModel.setIsAutorenewAccount(true);

                }

            }

            @Override
            public void onError(ANError anError) {
                Toast.makeText(getBaseContext(),"Error",Toast.LENGTH_SHORT).show();
                BaseModel.setIsAutorenewAccount(true);
            }

        });


    }

    /**
     * Uses a GET with FORCE_NETWORK so that the expiry date comes from the server and not from the
     * HTTP cache. Only a reply that contains a "data" object reaches setupMembershipInformation;
     * otherwise an error toast is shown and the subtitle is not touched.
     */
    public final void requestMembershipInformation() {

        String url = Utils.getWebserviceUrlWithBase("https://www.photo-service.example/user/settings/membership?output=json");

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(url);

        requestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        requestBuilder.setTag("requestMembershipInformation");
        requestBuilder.setPriority(Priority.IMMEDIATE);

        ANRequest request = requestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils.showSystemLogMessage("Contest URL Data Response: " + response);

                JSONObject data = response.optJSONObject("data");

                if(data != null) {

                    // optString yields an empty string when date_expires is absent, and that value
                    // is passed on unchanged.
                    String dateExpires = data.optString("date_expires");

                    setupMembershipInformation(dateExpires);

                } else {
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(ANError anError) {
                Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
            }

        });

    }

    //////////////////////////
    /////  CONFIGURATION   ///
    //////////////////////////

    public void setupConfigurationView() {

        subscriptionDescription = findViewById(R.id.wizard_cancelSubscription_content_subtitle);

        VBButton notButton = findViewById(R.id.wizard_cancelSubscription_not_button);

        // Each button is wired only if the layout contains it, so a missing view leaves that
        // action unset instead of throwing.
        if ( notButton != null) {
            notButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeWindow(false);
                }
            });
        }

        VBButton okButton = findViewById(R.id.wizard_cancelsubcrition_ok_button);

        if ( okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelSubscriptionProcess();
                }
            });
        }

    }

    /**
     * Builds the subtitle from the user tier and the expiry date. The tier is "Premium" when
     * BaseModel reports premium, else "Pro" for a pro user, else empty. The format string receives
     * the tier three times, followed by the date.
     */
    public final void setupMembershipInformation(String dateExpires) {

        String userType = "";

        if (BaseModel.isPremiumUserType()) {
            userType = "Premium";
        } else if (BaseModel.isProUserType()) {
            userType = "Pro";
        }

        Date expiresDate = Utils.getDateFromString(dateExpires);

        String strDateFormat = "MMMM dd, yyyy"; // this is the format we want out Date in...
        // Locale.US keeps the month name in English whatever the device language. The output
        // spells out the month, then gives a two-digit day and a four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat,Locale.US);
        String formattedDate = dateFormat.format(expiresDate);

        String subtitle = String.format(getResources().getString(R.string.cancel_subscription_wizard_subtitle),userType,userType,userType,formattedDate);

        subscriptionDescription.setText(subtitle);

        // Alpha is set to zero before the view is made visible, so the text fades in from
        // transparent instead of appearing at once.
        subscriptionDescription.setAlpha(0.0f);
        subscriptionDescription.setVisibility(View.VISIBLE);
        subscriptionDescription.animate().alpha(1.0f).start();

    }

}
