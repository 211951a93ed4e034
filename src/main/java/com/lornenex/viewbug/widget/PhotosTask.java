/*
 * Turns a JSON object holding a "photos" array into Photo objects off the main thread. It then
 * reports them to a listener in onPostExecute, which runs on the main thread. The "total_hidden"
 * count travels with a non-empty list. An empty or missing list is reported as a failure.
 */
package com.lornenex.viewbug.widget;

import android.os.AsyncTask;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotosTask extends AsyncTask<Void, Void, Void> {

    /**
     * Filled once by doInBackground. An AsyncTask instance runs only once, so entries are not
     * added twice.
     */
    public ArrayList<Photo> sources = new ArrayList<>();
    public JSONObject photosData;
    /**
     * optInt yields 0 when "total_hidden" is missing.
     */
    public int totalHidden;
    public onResquestPhotosResponse requestListener;


    public interface onResquestPhotosResponse {
        void onResponseSuccess(ArrayList<Photo> list, int hidden);

        void onResponseFail(String res);
    }

    public PhotosTask(JSONObject userPhotos, onResquestPhotosResponse requestListener) {
        this.photosData = userPhotos;
        this.requestListener = requestListener;
    }

    @Override
    public Void doInBackground(Void... arg0) {
        LogUtils.showConsoleMessage("photos Data Source :" + photosData);
        if (photosData != null) {

            // null when "photos" is missing or not an array. In that case the list stays empty and
            // the task reports failure.
            JSONArray photos = photosData.optJSONArray("photos");
            if (photos != null) {
                for (int i = 0; i < photos.length(); i++) {
                    // Entries that are not objects come back as null and are still passed to
                    // Photo.
                    JSONObject aPhoto = photos.optJSONObject(i);

                    Photo photoItem = new Photo(aPhoto);
                    sources.add(photoItem);
                }
            }
            totalHidden = photosData.optInt("total_hidden");
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Failure depends only on the list size. Example: {"photos":[],"total_hidden":3} gives
        // onResponseFail("empty response") and drops the 3.
        if (sources.size() > 0) {
            if (requestListener != null) {
                requestListener.onResponseSuccess(sources, totalHidden);
            }

        } else if (requestListener != null) {
            requestListener.onResponseFail("empty response");
        }

        super.onPostExecute(result);
    }


}
