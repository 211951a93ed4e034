/*
 * Runs a single JSON GET request on an AsyncTask worker thread and reports the outcome to a
 * listener on the UI thread. doInBackground starts the request and blocks on a latch until the
 * success or error callback has stored its result. onPostExecute then calls onResponseSuccess with
 * the stored JSONObject, or onResponseFail with the error detail.
 */
package com.lornenex.viewbug.widget;

import android.os.AsyncTask;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.util.LogUtils;

import java.net.URL;
import java.util.concurrent.CountDownLatch;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class WsRequestTask extends AsyncTask<URL, Void, Void>
{

    public String wsURL ;
    public JSONObject responseWebService;
    private String failMessage = "";

    public onResquestResponse requestListener ;

    public WsRequestTask(String URL,onResquestResponse listener)
    {
        wsURL = URL ;
        requestListener = listener ;
        LogUtils.showConsoleMessage("Url Request Data: "+URL);
    }

    @Override
    public Void doInBackground(URL... voids)
    {
        LogUtils.showConsoleMessage("Url Request: " + wsURL);
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(wsURL);
        // FORCE_NETWORK makes OkHttp skip its cache, so every run goes to the server.
        builder.mCacheControl = CacheControl.FORCE_NETWORK;
        builder.mTag = "requestPhotosfgragment";
        builder.mPriority = Priority.IMMEDIATE;
        ANRequest jsnRequest = new ANRequest(builder);
        final CountDownLatch done = new CountDownLatch(1);

        jsnRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject data) {

                setupRepsonse(data);

                LogUtils.showConsoleMessage("Response webservice: "+responseWebService);
                done.countDown();
            }

            @Override
            public void onError(ANError error)
            {
                // A null detail becomes "", so onResponseFail never receives null.
                failMessage = error.getErrorDetail() != null ? error.getErrorDetail() : "";
                done.countDown();
            }
        });

        try
        {
            // Whichever callback runs releases the single latch count. The countDown/await pair
            // also makes the fields written in the callback visible to this thread.
            done.await();
        }
        catch (InterruptedException e)
        {
            // On interruption the flag is restored and the task returns. Unless a callback already
            // stored a result, onPostExecute then reports a failure.
            Thread.currentThread().interrupt();
        }

        return null;
    }

    public final void setupRepsonse(JSONObject data)
    {
        responseWebService = data ;
    }

    @Override
    public void onPostExecute(Void aVoid)
    {
        // Success requires a stored response. Otherwise onResponseFail gets the error detail. With
        // no listener, nothing is reported.
        if ( responseWebService != null )
        {
            if ( requestListener != null )
            {
                requestListener.onResponseSuccess(responseWebService);
            }
        }
        else if ( requestListener != null )
        {
            requestListener.onResponseFail(failMessage);
        }
        super.onPostExecute(aVoid);
    }

    public interface onResquestResponse
    {
        void onResponseSuccess(JSONObject response) ;
        void onResponseFail(String message);
    }


}
