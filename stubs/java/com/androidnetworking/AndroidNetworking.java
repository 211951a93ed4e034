// Stand-in for Fast Android Networking: entry point; requests run on the OkHttp client handed to initialize.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** The client given to initialize, or a plain one when initialize was not called. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }

    /** Cancels the queued and running requests whose tag equals the given one; they report nothing. */
    public static void cancel(Object tag) {
        for (Call call : getClient().dispatcher().queuedCalls()) if (tag != null && tag.equals(call.request().tag())) call.cancel();
        for (Call call : getClient().dispatcher().runningCalls()) if (tag != null && tag.equals(call.request().tag())) call.cancel();
    }

    public static void cancelAll() {
        getClient().dispatcher().cancelAll();
    }

    public static void forceCancel(Object tag) {
        cancel(tag);
    }

    public static void forceCancelAll() {
        cancelAll();
    }
}
