package com.lornenex.viewbug.fragments;

import android.os.Bundle;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.lornenex.viewbug.util.Utils;

/**
 * The contests page of the contests home: the open contests, led by the limited contest, in the
 * grid of PhotoChatAIFragment, which holds this list's views, adapter, holder and parsing. Only
 * the data it loads differs: the limited contest, then the contests.
 */
public class ConetstsContestsFragment extends PhotoChatAIFragment {

    public static ConetstsContestsFragment newInstance(String param1, String param2) {
        ConetstsContestsFragment fragment = new ConetstsContestsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getData() {
        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/photo-contests/limited?output=json&limit=250");
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
        builder.getResponseOnlyFromNetwork();
        builder.setPriority(Priority.IMMEDIATE);
        builder.build().getAsJSONObject(new LimitedContestDataListener(this));
    }

    @Override
    public void refreshChatData() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFirstView();
    }
}
