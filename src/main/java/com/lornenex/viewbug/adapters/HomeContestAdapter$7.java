/*
 * Implements Volley's error callback with an empty body, so an error changes no adapter state and
 * never starts a UI update.
 */
package com.lornenex.viewbug.adapters;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HomeContestAdapter$7 implements Response.ErrorListener {
    public final com.lornenex.viewbug.adapters.HomeContestAdapter adapter;

    public HomeContestAdapter$7(com.lornenex.viewbug.adapters.HomeContestAdapter homeContestAdapter) {
        this.adapter = homeContestAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
