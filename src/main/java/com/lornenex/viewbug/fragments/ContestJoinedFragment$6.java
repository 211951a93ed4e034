/*
 * Handles a JSON page of contest photos for ContestJoinedFragment. It clears isRequestingData,
 * turns data.photos into Photo objects and appends them to the fragment's recycler adapter. When
 * Global.enableDoubleCheckNudity is on, photos not yet analysed go to NudityPhotoTask and arrive
 * later through ContestJoinedFragment$6$1 instead of joining this batch. It then decides, from the
 * global flags and the counts, whether to load more pages or tell the adapter that paging is over.
 */
package com.lornenex.viewbug.fragments;

import com.android.volley.Response;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.NudityPhotoTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestJoinedFragment$6 implements Response.Listener<JSONObject>
{
    public final ContestJoinedFragment fragment;

    public ContestJoinedFragment$6(final ContestJoinedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final JSONObject jsonObject) {
        // Cleared first, so a response that returns early or fails parsing still allows the next
        // request.
        this.fragment.isRequestingData = false;
        try {
            final JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return;
            }
            final JSONArray photos = data.optJSONArray("photos");
            // Photos the server held back; with automatic minimum requests on, zero hidden photos
            // ends paging.
            final int totalHidden = data.optInt("total_hidden");
            if (photos == null) {
                return;
            }
            LogUtils.showConsoleMessage("Photo Counts: " + photos.length());
            final ArrayList<Photo> array = new ArrayList<Photo>();
            for (int i = 0; i < photos.length() - 1; ++i) {
                // With the double check on, only already-analysed photos join this batch; the rest
                // are added one by one when their task answers.
                if (Global.enableDoubleCheckNudity) {
                    final Photo ocPhoto = new Photo(photos.getJSONObject(i));
                    if (!ocPhoto.hasNudityAnalized()) {
                        new NudityPhotoTask(ocPhoto.ID, ocPhoto, new ContestJoinedFragment$6$1(this)).execute(new Void[0]);
                    }
                    else {
                        array.add(ocPhoto);
                    }
                }
                else {
                    array.add(new Photo(photos.getJSONObject(i)));
                }
            }
            array.size();
            if (array.size() > 0) {
                if (this.fragment.mPhotosDataAdapter != null) {
                    this.fragment.addMoreItemsTotheReciclerView(array);
                }
                // A short batch after the double check, for example 3 photos against a threshold
                // of 10, triggers another page right away.
                if (Global.enableDoubleCheckNudity && array.size() < Global.nRequestTotalItemsAreLess) {
                    this.fragment.loadMorePhotoEntries();
                }
            }
            else if (Global.enableDoubleCheckNudity) {
                // Reached only when no photo was collected; paging stops only when the photos
                // array itself is empty, and otherwise nothing changes.
                if (array.size() == photos.length()) {
                    if (this.fragment.mPhotosDataAdapter != null) {
                        this.fragment.mPhotosDataAdapter.setLoading(false);
                        this.fragment.mPhotosDataAdapter.setMoreDataAvailable(false);
                    }
                }
                else {
                    photos.length();
                    array.size();
                }
            }
            else if (Global.automatically_request_ws_minimun_photos) {
                if (totalHidden == 0) {
                    if (this.fragment.mPhotosDataAdapter != null) {
                        this.fragment.mPhotosDataAdapter.setLoading(false);
                        this.fragment.mPhotosDataAdapter.setMoreDataAvailable(false);
                    }
                }
                else {
                    // Hands the collected count, zero here, to checkNextRequest to decide on
                    // another request while hidden photos remain.
                    this.fragment.checkNextRequest(array.size());
                }
            }
            else if (this.fragment.mPhotosDataAdapter != null) {
                this.fragment.mPhotosDataAdapter.setLoading(false);
                this.fragment.mPhotosDataAdapter.setMoreDataAvailable(false);
            }
        }
        catch (JSONException ex) {}
        catch (NullPointerException ex) {}
    }
}
