/*
 * Background parse of the daily response into adapter.mDailyListData, followed by adapter setup on
 * the UI thread through DailyInspirationSetupRunnable.
 */
package com.lornenex.viewbug.adapters;

import com.lornenex.viewbug.model.Photo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ParseDailyPhotosRunnable implements Runnable {

    private final DailyPhotosResponseListener owner;
    private final JSONObject tempResponse;

    ParseDailyPhotosRunnable(DailyPhotosResponseListener owner, JSONObject tempResponse) {
        this.owner = owner;
        this.tempResponse = tempResponse;
    }

    @Override
    public void run() {
        try {
             JSONObject responseData = tempResponse.optJSONObject("data");
             JSONArray photographersArray = responseData != null ? responseData.optJSONArray("photos") : null;
             // The list is replaced before filling. A missing data or photos key leaves it empty,
             // and a JSONException keeps the photos parsed up to that point.
             owner.adapter.mDailyListData = new ArrayList<Photo>();
             if(photographersArray != null) {
                 for (int i = 0; i <= photographersArray.length() - 1; i++) {
                     owner.adapter.mDailyListData.add(new Photo(photographersArray.getJSONObject(i)  ) );

                 }
             }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Setup is scheduled even after a parse error or an empty result, and is skipped only when
        // the fragment has no activity.
        if (owner.adapter.parentFragment.getActivity() != null) {
            owner.adapter.parentFragment.getActivity().runOnUiThread(new DailyInspirationSetupRunnable(owner.adapter));
        }
    }
}
