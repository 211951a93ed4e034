/*
 * Forwards the JSON reply of a username availability check to its UserrnameActivity, which decides
 * from it whether the name is taken.
 */
package com.lornenex.viewbug;

import com.android.volley.Response;
import com.lornenex.viewbug.util.LogUtils;

import org.json.JSONObject;

public class CheckNameAvailableListener implements Response.Listener<JSONObject>{

    /**
     * Activity that receives the parsed reply; fixed at construction, so one listener serves one
     * screen.
     */
    public final UserrnameActivity activity;

    public CheckNameAvailableListener(UserrnameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {

        LogUtils.showConsoleMessage("check name available response: " + response);

        // Update the progress bar
        activity.parseResposne(response);

    }
}
