/*
 * Network callback for a ConetstsContestsFragment's limited-contest request. On success it stops
 * the refresh indicator and hands the response's "data" object to the fragment's parser. On error
 * it stops the swipe-refresh spinner and logs the error code and detail.
 */
package com.lornenex.viewbug.fragments;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.util.LogUtils;

import org.json.JSONObject;

public class LimitedContestDataListener implements JSONObjectRequestListener {
    private final ConetstsContestsFragment fragment;

    public LimitedContestDataListener(ConetstsContestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final JSONObject limitedContest) {
        // The refresh indicator stops before parsing starts, so it does not wait for the parse to
        // finish.
        fragment.stopRefreshing();

        LogUtils.showConsoleMessage("Limited Contest data: " + limitedContest);

        // Parse off the calling thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // optJSONObject gives null when "data" is missing or is not an object, so
                // parseLimitedContestData can receive null.
                JSONObject limitedContestsData = limitedContest.optJSONObject("data");

                fragment.parseLimitedContestData(limitedContestsData);
            }
        }).start();
    }

    @Override
    public void onError(ANError anError) {
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        LogUtils.showConsoleMessage("Limited Contest error: " + anError.getErrorCode() + " " + anError.getErrorDetail());
    }
}
