/*
 * Handles the response of the paged photo request for the discover feed. A response clears
 * isLoading, parses data.photos into Photo objects, and may drop photos already in the batch or
 * the adapter. Unanalysed photos are sent through an asynchronous nudity check, and the rest of
 * the batch goes to the UI through HomeDiscoverFragment$11$2. An empty page either ends paging or
 * calls checkNextRequest, depending on Global flags and total_hidden. onError lowers currentPage
 * by one and stops both loading indicators.
 */
package com.lornenex.viewbug.fragments;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDiscoverFragment$11 implements JSONObjectRequestListener {
    public final HomeDiscoverFragment fragment;

    public HomeDiscoverFragment$11(HomeDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(final JSONObject response) {
        try {
            // This flag is cleared before any parsing, so it stays false even when a JSONException
            // cuts the handler short.
            this.fragment.isLoading = false;
            JSONObject response_data = response.optJSONObject("data");
            if (response_data != null) {
                final JSONArray photos = response_data.optJSONArray("photos");
                int totalHidden = response_data.optInt("total_hidden");
                if (photos != null) {
                    if (photos.length() > 0) {
                        final ArrayList<Object> morePhotos = new ArrayList<>();
                        for (int i = 0; i <= photos.length() - 1; i++) {
                            // With both flags off, every photo is added as is. With either flag
                            // on, each photo is built first so its ID and nudity state can be
                            // checked.
                            if (Global.avoidDuplicateImagesEntries || Global.enableDoubleCheckNudity) {
                                Photo photo = new Photo(photos.getJSONObject(i));
                                // In dedupe-only mode, a photo is kept only when its ID is in
                                // neither this batch nor the adapter's data source.
                                if (!Global.enableDoubleCheckNudity) {
                                    if (!(Utils.sourceDataContainsPhoto(photo.ID, morePhotos)
                                            || Utils.sourceDataContainsPhoto(photo.ID, this.fragment.mJustForYouDiscoverAdapter.getDataSource()))) {
                                        morePhotos.add(photo);
                                    }
                                } else if (!Global.avoidDuplicateImagesEntries || !(Utils.sourceDataContainsPhoto(photo.ID, morePhotos)
                                        || Utils.sourceDataContainsPhoto(photo.ID, this.fragment.mJustForYouDiscoverAdapter.getDataSource()))) {
                                    // This branch is reached when the nudity double-check is on
                                    // and, if deduping is also on, the photo is new. Photos
                                    // already analysed join the batch now. Others are checked in
                                    // the background and, if accepted, arrive later through
                                    // addStack instead of in this batch.
                                    if (photo.hasNudityAnalized()) {
                                        morePhotos.add(photo);
                                    } else {
                                        new NudityPhotoTask(photo.ID, photo, new HomeDiscoverFragment$11$1(this)).execute(new Void[0]);
                                    }
                                }
                            } else {
                                morePhotos.add(new Photo(photos.getJSONObject(i)));
                            }
                        }
                        // When the fragment has no activity, the whole batch is dropped because
                        // there is nothing to post to.
                        if (this.fragment.getActivity() != null) {
                            this.fragment.getActivity().runOnUiThread(new HomeDiscoverFragment$11$2(this, morePhotos, photos));
                        }
                    } else if (Global.automatically_request_ws_minimun_photos) {
                        // When total_hidden is 0, an empty page ends paging and clears both
                        // indicators. A nonzero count instead calls checkNextRequest with 0 photos
                        // received.
                        if (totalHidden == 0) {
                            if (this.fragment.mJustForYouDiscoverAdapter != null) {
                                this.fragment.mJustForYouDiscoverAdapter.setLoading(false);
                                this.fragment.mJustForYouDiscoverAdapter.setMoreDataAvailable(false);
                            }
                            if (this.fragment.swipeRefreshLayout != null) {
                                this.fragment.swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            this.fragment.checkNextRequest(0);
                        }
                    } else {
                        this.fragment.mJustForYouDiscoverAdapter.setMoreDataAvailable(false);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onError(ANError anError) {
        this.fragment.isLoading = false;
        // currentPage drops by one, so the failed page is not counted as loaded.
        this.fragment.currentPage--;
        this.fragment.swipeRefreshLayout.setRefreshing(false);
        this.fragment.mJustForYouDiscoverAdapter.setLoading(false);
    }
}
