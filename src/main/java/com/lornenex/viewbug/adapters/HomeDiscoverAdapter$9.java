/*
 * Volley error callback for the adapter; onErrorResponse is empty, so a failed request leaves the
 * list and views as they were.
 */
package com.lornenex.viewbug.adapters;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HomeDiscoverAdapter$9 implements Response.ErrorListener {
    public final HomeDiscoverAdapter adapter;
    
    public HomeDiscoverAdapter$9(final HomeDiscoverAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void onErrorResponse(final VolleyError volleyError) {
    }
}
