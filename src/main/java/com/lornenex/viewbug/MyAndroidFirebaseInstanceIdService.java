/*
 * Receives newly issued Firebase messaging tokens and writes each one to the error log; a separate
 * helper logs a token for storage under the class tag.
 */
package com.lornenex.viewbug;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyAndroidFirebaseInstanceIdService extends FirebaseMessagingService {
    public static final String TAG = "MyAndroidFCMIIDService";

    public final void sendRegistrationToServer(String token) {
        Log.d(TAG, "Store token to : " + token);
    }


    @Override
    public void onNewToken(String token) {
        //Log the token
        Log.e("NEW_TOKEN", token);
    }
}
