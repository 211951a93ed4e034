/*
 * Fetches one photo's JSON by media id and hands the parsed Photo to a listener. doInBackground
 * only builds and queues an asynchronous GET and then returns. The result therefore reaches the
 * listener through postExecute, called from the request callbacks, and not through onPostExecute.
 * currentPhoto carries the parsed result from the response callback to postExecute.
 */
package com.lornenex.viewbug.widget;

import android.os.AsyncTask;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class PhotoPathTask extends AsyncTask<Void, Void, Void> {
    public String mediaId;
    public onResquesPhotoDataListener requestListener;
    /**
     * Set only when the response reports success and contains a data object; otherwise it keeps
     * its earlier value.
     */
    public Photo currentPhoto;

    public interface onResquesPhotoDataListener {
        void onPhotoDataResponse(Photo res);
    }

    public PhotoPathTask(String mediaId, onResquesPhotoDataListener requestListener) {
        this.mediaId = mediaId;
        this.requestListener = requestListener;
    }

    @Override
    public Void doInBackground(Void... arg0) {

        try {
            // The media id is appended unescaped. Utils.getWebserviceUrlWithBase then turns this
            // into the URL that is actually requested.
            final String photoUrl = "https://www.lornenex.com/photo/"+mediaId+"?output=json" ;

           String webServiceUrl = Utils.getWebserviceUrlWithBase(photoUrl);
            LogUtils.showConsoleMessage("Photo  URL : " + webServiceUrl);



            // FORCE_NETWORK skips any cached copy. The tag names the request inside the networking
            // library, and IMMEDIATE puts it ahead of lower-priority requests.
            ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(webServiceUrl)
                    .setCacheControl(CacheControl.FORCE_NETWORK)
                    .setTag("requestPhotoData")
                    .setPriority(Priority.IMMEDIATE);

            // getAsJSONObject returns at once, so onPostExecute normally runs before either
            // callback.
            requestBuilder.build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            LogUtils.showConsoleMessage("Media photo: "+mediaId+" --> Request Data Response: " + response);

                            // With a null response the listener is never called.
                            if (response != null) {
                                // optBoolean yields false when "success" is missing or not a
                                // boolean.
                                if (Boolean.valueOf(response.optBoolean("success"))) {

                                    JSONObject dataJson = response.optJSONObject("data");
                                    if (dataJson != null) {
                                        JSONObject photoJson = dataJson.optJSONObject("photo");
                                        // optJSONObject returns null when "photo" is missing, and
                                        // that null is passed to Photo as is.
                                        Photo photo = new Photo(photoJson);
                                        currentPhoto = photo;
                                    }
                                }

                                // Runs whether or not parsing succeeded, so the listener may
                                // receive an older value or null.
                                postExecute();
                            }
                        }

                        // On a network error the listener is called with currentPhoto, null on a fresh task.
                        @Override
                        public void onError(ANError anError) {
                            postExecute();
                        }
                    });
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * The single path to the listener, used by both the success and the error callback.
     */
    public final void postExecute() {
        if (requestListener != null) {
            LogUtils.showConsoleMessage("adding photo to wall");
            requestListener.onPhotoDataResponse(currentPhoto);
        }
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
