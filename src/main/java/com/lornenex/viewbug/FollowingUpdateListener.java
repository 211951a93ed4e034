/*
 * Network callback bound to one BlockPhotoActivity. Any JSON response, whatever its content, only
 * redraws that activity's follow button from its current flag, and errors are ignored.
 */
package com.lornenex.viewbug;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public class FollowingUpdateListener implements JSONObjectRequestListener {
    public FollowingUpdateListener(BlockPhotoActivity givenActivity) {
        this.activity = givenActivity;
    }

    public final BlockPhotoActivity activity;

    @Override
    public void onResponse(JSONObject response) {
        activity.updateFollowingButton();
    }

    @Override
    public void onError(ANError anError) {

    }
}
