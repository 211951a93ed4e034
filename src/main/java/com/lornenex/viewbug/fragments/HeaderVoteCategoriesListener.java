/*
 * Network callback that passes each successful JSON response to the holder given at construction,
 * via parseCategoriesData. Errors are ignored and leave the holder untouched.
 */
package com.lornenex.viewbug.fragments;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public class HeaderVoteCategoriesListener implements JSONObjectRequestListener{
    private final ConetstsContestsFragment.JustForYouContestAdapter.HeaderVoteSubmistionsHolder holder;

    public HeaderVoteCategoriesListener(ConetstsContestsFragment.JustForYouContestAdapter.HeaderVoteSubmistionsHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onResponse(JSONObject response) {
        holder.parseCategoriesData(response);
    }

    @Override
    public void onError(ANError anError) {

    }
}
