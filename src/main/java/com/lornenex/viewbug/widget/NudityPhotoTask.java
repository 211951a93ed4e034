/*
 * Asks the web service whether the media with mediaId is flagged as nudity, and hands the answer
 * with the photo to requestListener. doInBackground builds the URL, runs it through
 * Utils.getWebserviceUrlWithBase and starts an asynchronous network-only JSON request. The
 * response callback walks success and data.nudity.is_nudity, then calls postExecute, which logs
 * and notifies the listener. The AsyncTask's own onPostExecute therefore runs once the request is
 * queued, not when the answer arrives.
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

import org.json.JSONObject;

// Check nudity photo
public class NudityPhotoTask extends AsyncTask<Void, Void, Void> {

    public String  mediaId;

    public Photo currentPhoto;

    /**
     * Callback that receives the verdict together with the Photo given to the constructor, so the
     * caller can tell which photo it concerns.
     */
    public interface onResquestNudity {
        void onNudityResponse(Boolean isNudity, Photo currentPhoto);
    }
    public onResquestNudity requestListener;

    public NudityPhotoTask(String mediaIdString, Photo newPhoto, onResquestNudity listener) {
        this.currentPhoto = newPhoto;
        this.mediaId = mediaIdString;
        this.requestListener = listener;
    }

    public Boolean isNudity = false;

    /**
     * Called from the response callback rather than by AsyncTask; with a null listener the result
     * is only logged.
     */
    public final void postExecute(Boolean nudity) {
        if (nudity) {
            LogUtils.showConsoleMessage("The photo is nudity : " +  mediaId);
        } else {
            LogUtils.showConsoleMessage("The photo no is nudity add to Photos " + mediaId);
        }

        if (requestListener !=null)
        {
            LogUtils.showConsoleMessage("adding photo to wall");
            requestListener.onNudityResponse(nudity, currentPhoto);
        }
    }

    @Override
    public Void doInBackground(Void... voids) {

        try {
            String urlStr = "https://www.sample-host.example/photo/"  +  mediaId   + "/isnudity?output=json";
            urlStr = Utils.getWebserviceUrlWithBase(urlStr);
            LogUtils.showConsoleMessage("nudity URL : " + urlStr);

            // Network-only, so a cached verdict is not used; IMMEDIATE priority puts the request
            // ahead of other queued requests.
            ANRequest request = new ANRequest.GetRequestBuilder(urlStr)
                    .getResponseOnlyFromNetwork()
                    .setTag("requestbackgraoundNudity")
                    .setPriority(Priority.IMMEDIATE)
                    .build();
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.showConsoleMessage("Media photo: " + mediaId + " --> Request Nudity Response: " + response);
                    if (response != null) {
                        Boolean success = response.optBoolean("success");
                        // optBoolean gives false for a missing key, and the boxed result is never
                        // null, so a missing or false success ends here with no callback.
                        if (success != null && success) {
                            JSONObject data = response.optJSONObject("data");
                            if(data != null) {
                                JSONObject nudity = data.optJSONObject("nudity");
                                if (nudity != null) {
                                    // A missing is_nudity also reads as false, so the listener is
                                    // told the photo is not nudity.
                                    Boolean isNudity = nudity.optBoolean("is_nudity");
                                    if(isNudity != null) {
                                        if (isNudity) {
                                            postExecute(true);
                                        } else {
                                            postExecute(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(ANError anError) {
                }
            });

        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}
