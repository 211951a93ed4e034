/*
 * Handles a failed username availability request by hiding the activity's progress indicator, so
 * the screen does not stay blocked.
 */
package com.lornenex.viewbug;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CheckNameErrorListener implements Response.ErrorListener {

    public final UserrnameActivity activity;

    public CheckNameErrorListener(UserrnameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.updateProgressHUB(false);
    }
}
