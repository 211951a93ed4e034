/*
 * Handles a successful Volley response by parsing the photos array under data into Photo objects
 * on a new thread, replacing mDailyListData. When parsing ends, it schedules HomeContestAdapter$5
 * on the activity's UI thread to show the list.
 */
package com.lornenex.viewbug.adapters;

import com.android.volley.Response;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeContestAdapter$6 implements Response.Listener<JSONObject> {
    public final com.lornenex.viewbug.adapters.HomeContestAdapter adapter;

    public HomeContestAdapter$6(com.lornenex.viewbug.adapters.HomeContestAdapter homeContestAdapter) {
        this.adapter = homeContestAdapter;
    }

    @Override
    public void onResponse(final JSONObject response) {
        LogUtils.showConsoleMessage("PhotoGraper response : " + response);
        // Parse the photo list off the calling thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = response.optJSONObject("data");
                    JSONArray jsonArray = data != null ? data.optJSONArray("photos") : null;
                    // A new list replaces the old one even when data or photos is missing, which
                    // leaves it empty; if data.photos holds three objects, the list ends with
                    // three Photo entries.
                    adapter.mDailyListData = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i <= jsonArray.length() - 1; i++) {
                            adapter.mDailyListData.add(new Photo(jsonArray.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error, the list keeps the photos added before the error, and the
                    // UI step below still runs.
                    e.printStackTrace();
                }
                // Skipped when the fragment has no activity, so in that case the parsed list is
                // never shown.
                if (adapter.parentFragment.getActivity() != null) {
                    adapter.parentFragment.getActivity().runOnUiThread(new HomeContestAdapter$5(adapter));
                }
            }
        }).start();
    }
}
