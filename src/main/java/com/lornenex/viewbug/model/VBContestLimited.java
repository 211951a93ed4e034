/*
 * Extends Contest to refresh a limited contest's name and entry count from the network.
 * refreshLimitedContestInfo issues the request, and its response is handed to
 * parseRefreshLimitedContestData on a new background thread. That method copies the fields onto
 * this object and then runs the callback.
 */
package com.lornenex.viewbug.model;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.interfaces.CallBack;
import com.lornenex.viewbug.util.Utils;

import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class VBContestLimited extends Contest {

    public VBContestLimited(Context context) {
        super(context);
    }

    public VBContestLimited(JSONObject contestDataJSON, Context context) {
        super(contestDataJSON, context);
    }

    /**
     * Expects the response's data object. It reads limited_contest, builds a temporary
     * VBContestLimited from it, and copies only name and totalEntries onto this instance. The
     * callback runs on the calling thread, and only when data, limited_contest and mContext are
     * all non-null.
     */
    public void parseRefreshLimitedContestData(JSONObject data, CallBack callback){
        if (data != null){
            final JSONObject limitedContestResponse = data.optJSONObject("limited_contest");
            ArrayList<Photo> contestPhotosArrayList = new ArrayList<>();
            if (limitedContestResponse != null && mContext != null){
                final VBContestLimited limitedContestResponseObj = new VBContestLimited(limitedContestResponse,mContext);
                this.setName(limitedContestResponseObj.name);
                this.setTotalEntries(limitedContestResponseObj.totalEntries);
                callback.methodToCallBack();
            }
        }
    }

    public void refreshLimitedContestInfo(final CallBack callback){
        final String limitedContestEndpoint = "https://www.photoshare.example/photo-contests/limited?output=json&limit=250";

        // The request uses immediate priority and forces the network, bypassing any HTTP cache. On
        // error nothing happens and the callback is never called.
        ANRequest getRequest = AndroidNetworking.get(Utils.getWebserviceUrlWithBase(limitedContestEndpoint))
                .setPriority(Priority.IMMEDIATE)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .build();


        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject dataInformation = response.optJSONObject("data");
                        parseRefreshLimitedContestData(dataInformation,callback);
                    }
                }
                ).start();
            }
            @Override
            public void onError(ANError anError) {

            }
        });
    }


}
