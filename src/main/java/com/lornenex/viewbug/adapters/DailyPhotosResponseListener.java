/*
 * Success listener for the daily-photos request: it logs the response and moves JSON parsing onto
 * a new thread through ParseDailyPhotosRunnable.
 */
package com.lornenex.viewbug.adapters;

import com.android.volley.Response;
import com.lornenex.viewbug.util.LogUtils;

import org.json.JSONObject;

class DailyPhotosResponseListener implements Response.Listener<JSONObject> {

    final AIFeedbackAdapter adapter;

    DailyPhotosResponseListener(AIFeedbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(final JSONObject tempResponse) {
        LogUtils.showConsoleMessage("PhotoGraper response : "+tempResponse);
        new Thread(new ParseDailyPhotosRunnable(this, tempResponse)).start();
    }
}
