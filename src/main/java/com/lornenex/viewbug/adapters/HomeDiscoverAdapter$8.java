/*
 * Handles a successful Volley JSON response for the daily list. It logs the response, then parses
 * data.photos into Photo objects on a new thread so the UI thread is not blocked. When the
 * fragment still has an activity, HomeDiscoverAdapter$7 is run on the UI thread to show the list.
 */
package com.lornenex.viewbug.adapters;

import com.android.volley.Response;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDiscoverAdapter$8 implements Response.Listener<JSONObject> {
    public final HomeDiscoverAdapter adapter;
    
    public HomeDiscoverAdapter$8(final HomeDiscoverAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void onResponse(final JSONObject response) {
        LogUtils.showConsoleMessage("PhotoGraper response : " + response);
        new Thread(new Runnable() {
            final HomeDiscoverAdapter$8 parent = HomeDiscoverAdapter$8.this;
            
            @Override
            public void run() {
                try {
                    final JSONObject data = response.optJSONObject("data");
                    final JSONArray photos = data != null ? data.optJSONArray("photos") : null;
                    // The list is replaced before parsing, so missing data or photos gives an
                    // empty list, and a JSONException keeps the photos parsed before it.
                    this.parent.adapter.mDailyListData = new ArrayList<Photo>();
                    if (photos != null) {
                        for (int i = 0; i <= photos.length() - 1; ++i) {
                            this.parent.adapter.mDailyListData.add(new Photo(photos.getJSONObject(i)));
                        }
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // getActivity returns null when the fragment is not attached. The UI step is then
                // skipped, though mDailyListData has already been replaced.
                if (this.parent.adapter.parentFragment.getActivity() != null) {
                    this.parent.adapter.parentFragment.getActivity().runOnUiThread(new HomeDiscoverAdapter$7(this.parent.adapter));
                }
            }
        }).start();
    }
}
