/*
 * Handles a successful photo-page response for FeedbackDetailsFragment. It clears the fragment's
 * in-flight flag, parses data.photos into Photo objects and appends them to the fragment's list.
 * When Global.enableDoubleCheckNudity is on, photos not yet analysed are sent to NudityPhotoTask,
 * and its FeedbackDetailsFragment$6$1 callback adds the clean ones later. The number of photos
 * kept now, together with global switches and total_hidden, decides whether to fetch another page,
 * stop paging or call checkNextRequest. A parse failure only ends the loading state.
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

public class FeedbackDetailsFragment$6 implements Response.Listener<JSONObject> {
    public final FeedbackDetailsFragment owner;

    public FeedbackDetailsFragment$6(FeedbackDetailsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Cleared before parsing, so the flag is reset even when the body is malformed or has no
        // data object.
        this.owner.isRequestingData = false;
        try {
            JSONObject dataJSONObject = response.optJSONObject("data");
            if (dataJSONObject != null) {
                JSONArray entryList = dataJSONObject.optJSONArray("photos");
                // optInt gives 0 when the key is missing, so a missing count takes the same path
                // as no hidden content.
                int nHiddenContent = dataJSONObject.optInt("total_hidden");
                if (entryList != null) {
                    LogUtils.showConsoleMessage("Photo Counts: " + entryList.length());
                    ArrayList<Photo> newDataList = new ArrayList<>();
                    int temp = 0;
                    for (int i = 0; i < entryList.length(); i++) {
                        Photo entry;
                        if (Global.enableDoubleCheckNudity) {
                            entry = new Photo(entryList.getJSONObject(i));
                            if (entry.hasNudityAnalized()) {
                                newDataList.add(entry);
                            } else {
                                // These photos are not put in newDataList, so the counts below
                                // leave them out; any clean ones arrive later through addStack.
                                new NudityPhotoTask(entry.ID, entry, new FeedbackDetailsFragment$6$1(this))
                                        .execute(new Void[0]);
                            }
                        } else {
                            entry = new Photo(entryList.getJSONObject(i));
                            newDataList.add(entry);
                        }
                    }
                    temp = newDataList.size();
                    if (newDataList.size() > 0) {
                        if (this.owner.mPhotosDataAdapter != null) {
                            this.owner.addMoreItemsTotheReciclerView(newDataList);
                        }
                        // For example, with a threshold of 10 and only 4 analysed photos kept, the
                        // next page is requested at once to fill the list.
                        if (Global.enableDoubleCheckNudity && newDataList.size() < Global.nRequestTotalItemsAreLess) {
                            this.owner.loadMorePhotoEntries();
                        }
                    } else if (Global.enableDoubleCheckNudity) {
                        // newDataList is empty in this branch, so the sizes differ only when the
                        // page had photos that all went to the nudity check; paging is stopped
                        // only for an empty page.
                        if (newDataList.size() != entryList.length()) {
                            temp = entryList.length();
                            newDataList.size();
                        } else if (this.owner.mPhotosDataAdapter != null) {
                            this.owner.mPhotosDataAdapter.setLoading(false);
                            this.owner.mPhotosDataAdapter.setMoreDataAvailable(false);
                        }
                    } else if (!Global.automatically_request_ws_minimun_photos) {
                        if (this.owner.mPhotosDataAdapter != null) {
                            this.owner.mPhotosDataAdapter.setLoading(false);
                            this.owner.mPhotosDataAdapter.setMoreDataAvailable(false);
                        }
                    } else if (nHiddenContent == 0) {
                        if (this.owner.mPhotosDataAdapter != null) {
                            this.owner.mPhotosDataAdapter.setLoading(false);
                            this.owner.mPhotosDataAdapter.setMoreDataAvailable(false);
                        }
                    } else {
                        this.owner.checkNextRequest(newDataList.size());
                    }
                }
            }
        } catch (JSONException | NullPointerException e) {
            LogUtils.showConsoleMessage("Photo parse error: " + e.getMessage());
            if (this.owner.mPhotosDataAdapter != null) {
                this.owner.mPhotosDataAdapter.setLoading(false);
            }
        }
    }
}
