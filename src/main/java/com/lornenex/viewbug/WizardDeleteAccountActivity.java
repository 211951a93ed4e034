/*
 * Confirmation popup for deleting the user's account. It is built like the cancel-subscription
 * screen and reuses that screen's view ids. onCreate binds the views and fills the description
 * from a fixed string resource. The confirm button posts to the delete endpoint: a reply whose
 * integer success field equals 1 finishes with RESULT_OK and shows a success toast, while any
 * other reply or a network error only shows a toast and leaves the screen open. Back and the
 * decline button finish with RESULT_CANCELED.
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

import org.json.JSONObject;

public class WizardDeleteAccountActivity extends AppCompatActivity {

    /**
     * Holds the description view found under the wizard_cancelSubscription_content_subtitle id. It
     * is assigned in setupConfigurationView, which onCreate calls before setText.
     */
    public VBTextView subscriptionDescription;

    /**
     * Both the layout click handler and the OK button listener start the deletion through here.
     */
    public final void cancelSubscriptionProcess() {
        requestCancelMembership(false);
    }

    /**
     * The result code is the only signal to the caller, because the Intent carries no extras.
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
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_delete_account);

        // Must run first, because the next lines write into subscriptionDescription, which this
        // call assigns.
        setupConfigurationView();

        String subtitle = getResources().getString(R.string.DELETE_ACCCOUNT_POPUP_DESCRIPTION_TEXT);

        subscriptionDescription.setText(subtitle);

        // Shown at full opacity straight away, with no fade, because the text comes from resources
        // and does not wait on a request.
        subscriptionDescription.setAlpha(1.0f);
        subscriptionDescription.setVisibility(View.VISIBLE);

        boolean isFlurryEnable = Global.isFlurryEnable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled like the decline button, so the caller receives
        // RESULT_CANCELED.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            closeWindow(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void pressNotButton(View view) {
        closeWindow(false);
    }

    public void pressCancelButton(View view) {
        cancelSubscriptionProcess();
    }

    /**
     * Posts to the account delete endpoint with the same recur=status body that the cancel screen
     * sends.
     */
    public final void requestCancelMembership(final Boolean enable) {

        String url = Utils.getWebserviceUrlWithBase("https://www.photo-service.example/user/delete?output=json");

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

                    // optInt returns 0 when success is missing or not numeric, so only an explicit
                    // 1 counts as success.
                    int status = response.optInt("success");

                    if ( status == 1) {
                        // closeWindow calls finish, but this callback keeps running and still
                        // shows the success toast.
                        closeWindow(true);

                        Toast.makeText(getBaseContext(), getResources().getString(R.string.DELETE_ACCOUNT_DELETE_SUCCESSFULLY), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(getBaseContext(), getResources().getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(ANError anError) {
                // A network failure shows the literal text "Error" instead of a string resource,
                // and the screen stays open.
                Toast.makeText(getBaseContext(),"Error",Toast.LENGTH_SHORT).show();
            }

        });


    }

    //////////////////////////
    /////  CONFIGURATION   ///
    //////////////////////////

    public void setupConfigurationView() {

        subscriptionDescription = findViewById(R.id.wizard_cancelSubscription_content_subtitle);

        VBButton notButton = findViewById(R.id.wizard_cancelSubscription_not_button);

        // Each listener is attached only if its button exists in the layout.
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

}
