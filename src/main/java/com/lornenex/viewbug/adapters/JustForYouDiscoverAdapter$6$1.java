/*
 * Parses a daily photos response off the main thread, then passes the UI work to
 * JustForYouDiscoverAdapter$5 on the activity's UI thread.
 */
package com.lornenex.viewbug.adapters;

import com.lornenex.viewbug.model.Photo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JustForYouDiscoverAdapter$6$1 implements Runnable {

    public final JustForYouDiscoverAdapter$6 listener;

    public final JSONObject tempResponse;

    public JustForYouDiscoverAdapter$6$1(JustForYouDiscoverAdapter$6 listener, JSONObject response) {
        this.listener = listener;
        this.tempResponse = response;
    }

    @Override
    public void run() {
        try {
            JSONObject data = this.tempResponse.optJSONObject("data");
            JSONArray photos = data != null ? data.optJSONArray("photos") : null;
            // A new list replaces the old one before parsing starts, so a response without
            // data.photos leaves the daily list empty rather than holding the previous photos.
            this.listener.adapter.mDailyListData = new ArrayList<>();
            if (photos != null) {
                int i = 0;
                while (i <= photos.length() - 1) {
                    this.listener.adapter.mDailyListData.add(new Photo(photos.getJSONObject(i)));
                    i++;
                }
            }
        } catch (JSONException e) {
            // A bad element stops parsing. Photos read before it stay in the list, and the UI
            // update still runs.
            e.printStackTrace();
        }
        // When the fragment has no activity, no UI update is made.
        if (this.listener.adapter.parentFragment.getActivity() != null) {
            this.listener.adapter.parentFragment.getActivity().runOnUiThread(new JustForYouDiscoverAdapter$5(this.listener.adapter));
        }
    }
}
