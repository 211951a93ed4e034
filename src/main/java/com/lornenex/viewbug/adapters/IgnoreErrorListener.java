/*
 * Error listener for the daily-photos request that drops every failure, so the daily row is left
 * without a new adapter.
 */
package com.lornenex.viewbug.adapters;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IgnoreErrorListener implements Response.ErrorListener {

    private final AIFeedbackAdapter adapter;

    IgnoreErrorListener(AIFeedbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
