/*
 * Volley error callback for the daily photos request. Its body is empty, so a failed request
 * leaves the daily list and its adapter unchanged.
 */
package com.lornenex.viewbug.adapters;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class JustForYouDiscoverAdapter$7 implements Response.ErrorListener {
    public final JustForYouDiscoverAdapter adapter;

    public JustForYouDiscoverAdapter$7(JustForYouDiscoverAdapter discoverAdapter) {
        this.adapter = discoverAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
