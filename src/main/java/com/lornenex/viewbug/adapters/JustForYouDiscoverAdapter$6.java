/*
 * Volley success callback for the daily photos request. It logs the raw response and parses it on
 * a new background thread, so parsing does not block the thread that delivers the response.
 */
package com.lornenex.viewbug.adapters;

import com.android.volley.Response;
import com.lornenex.viewbug.util.LogUtils;

import org.json.JSONObject;

public class JustForYouDiscoverAdapter$6 implements Response.Listener<JSONObject> {
    public final JustForYouDiscoverAdapter adapter;

    public JustForYouDiscoverAdapter$6(JustForYouDiscoverAdapter discoverAdapter) {
        this.adapter = discoverAdapter;
    }

    @Override
    public void onResponse(JSONObject response) {
        LogUtils.showConsoleMessage("PhotoGraper response : " + response);
        new Thread(new JustForYouDiscoverAdapter$6$1(this, response)).start();
    }
}
