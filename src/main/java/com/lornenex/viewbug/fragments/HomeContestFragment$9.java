/*
 * Loads a further page of the discover gallery from a prebuilt URL and appends it to the existing
 * adapter. run() issues a network-only GET. Its JSON reply is filtered by the global nudity and
 * duplicate flags into a fresh per-page list, which reaches the adapter through the UI thread and
 * then mHandler. After appending, the fragment may be asked for another request. An empty page
 * either ends paging or asks again, depending on total_hidden and the auto-request flag. isLoading
 * is cleared on every reply and on error, and an error also steps currentPage back by one.
 */
package com.lornenex.viewbug.fragments;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;

import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeContestFragment$9 implements Runnable {
    private final HomeContestFragment fragment;
    /**
     * The complete request URL, fixed when the runnable is constructed.
     */
    private final String urlComplete;

    public HomeContestFragment$9(HomeContestFragment fragment, String str) {
        this.fragment = fragment;
        this.urlComplete = str;
    }

    public void run() {
        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder<>(this.urlComplete);
        // FORCE_NETWORK skips the HTTP cache, so each load-more reflects the server's current
        // list.
        getRequestBuilder.mCacheControl = CacheControl.FORCE_NETWORK;
        // The tag lets pending load-more requests be cancelled as a group through the networking
        // library.
        getRequestBuilder.mTag = "justForYouLoadMore";
        getRequestBuilder.mPriority = Priority.MEDIUM;
        new ANRequest<>(getRequestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
            public void onResponse(JSONObject response) {
                try {
                    // Cleared before parsing, so a JSONException later in this method still leaves
                    // the fragment free to start another load.
                    HomeContestFragment$9.this.fragment.isLoading = false;
                    JSONObject dataObject = response.optJSONObject("data");
                    if (dataObject != null) {
                        final JSONArray photos = dataObject.optJSONArray("photos");
                        int hidden = dataObject.optInt("total_hidden");
                        if (photos != null) {
                            int i;
                            if (photos.length() > 0) {
                                // A fresh list per page. Dedup checks it as well as the adapter's
                                // data source, so repeats inside one page are dropped too.
                                ArrayList<Object> list = new ArrayList();
                                for (i = 0; i <= photos.length() - 1; i++) {
                                    // Here the nudity check runs with or without dedup. With both
                                    // off, every photo is added unchecked.
                                    if (Global.avoidDuplicateImagesEntries || Global.enableDoubleCheckNudity) {
                                        Photo p = new Photo(photos.getJSONObject(i));
                                        if (Global.enableDoubleCheckNudity) {
                                            // With dedup on, a photo is kept only if its ID is
                                            // absent from both this page and the adapter. For
                                            // example, an ID already shown drops the photo before
                                            // any nudity check is started.
                                            if (!Global.avoidDuplicateImagesEntries || (!Utils.sourceDataContainsPhoto(p.ID, list) && !Utils.sourceDataContainsPhoto(p.ID, HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter.getDataSource()))) {
                                                if (p.hasNudityAnalized()) {
                                                    list.add(p);
                                                } else {
                                                    // Photos not yet analyzed are added only once the nudity check comes back negative
                                                    new NudityPhotoTask(p.ID, p, new NudityPhotoTask.onResquestNudity() {
                                                        public void onNudityResponse(Boolean hasNudity, final Photo photo) {
                                                            // A late callback after detach, or a positive
                                                            // result, drops the photo. Otherwise the photo is
                                                            // stacked onto the adapter separately from this
                                                            // page's list.
                                                            if (!hasNudity.booleanValue() && HomeContestFragment$9.this.fragment.getActivity() != null) {
                                                                HomeContestFragment$9.this.fragment.getActivity().runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        if (HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter != null) {
                                                                            HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter.addStack(photo);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }).execute(new Void[0]);
                                                }
                                            }
                                        } else if (!Utils.sourceDataContainsPhoto(p.ID, list) && !Utils.sourceDataContainsPhoto(p.ID, HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter.getDataSource())) {
                                            list.add(p);
                                        }
                                    } else {
                                        list.add(new Photo(photos.getJSONObject(i)));
                                    }
                                }
                                // With no activity the page is discarded, and neither addMore nor
                                // setLoading(false) runs.
                                if (HomeContestFragment$9.this.fragment.getActivity() != null) {
                                    final ArrayList arrayList = list;
                                    HomeContestFragment$9.this.fragment.getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Posting through mHandler from the UI thread queues
                                            // the append behind work already posted to that
                                            // handler.
                                            HomeContestFragment$9.this.fragment.mHandler.post(new Runnable() {
                                                public void run() {
                                                    // addMore receives only photos that passed the
                                                    // filters; photos still awaiting their check arrive
                                                    // later through addStack.
                                                    HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter.addMore(arrayList);
                                                    HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter.setLoading(false);
                                                    HomeContestFragment$9.this.fragment.swipeRefreshLayout.setRefreshing(false);
                                                    if (Global.automatically_request_ws_minimun_photos) {
                                                        // photos.length() is the raw page size, including
                                                        // filtered photos. A page of 20 with 5 duplicates
                                                        // passes 20 while only 15 are added.
                                                        HomeContestFragment$9.this.fragment.checkNextRequest(photos.length());
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            } else if (Global.automatically_request_ws_minimun_photos) {
                                // An empty page with total_hidden 0 stops paging. With hidden
                                // photos, for example total_hidden 2, checkNextRequest(0) asks
                                // again.
                                if (hidden == 0) {
                                    if (HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter != null) {
                                        HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter.setLoading(false);
                                        HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter.setMoreDataAvailable(false);
                                    }
                                    if (HomeContestFragment$9.this.fragment.swipeRefreshLayout != null) {
                                        HomeContestFragment$9.this.fragment.swipeRefreshLayout.setRefreshing(false);
                                        return;
                                    }
                                    return;
                                }
                                HomeContestFragment$9.this.fragment.checkNextRequest(0);
                            } else {
                                // With auto-requesting off, an empty page only marks the end of
                                // data; the spinner and loading flag are not reset here.
                                HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter.setMoreDataAvailable(false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error nothing is appended, and the adapter's loading flag and the
                    // spinner keep their current state.
                    e.printStackTrace();
                }
            }

            public void onError(ANError anError) {
                HomeContestFragment$9.this.fragment.isLoading = false;
                // Reduces currentPage by one, for example from 3 to 2, so the failed page is not
                // counted as loaded.
                HomeContestFragment$9.this.fragment.currentPage = HomeContestFragment$9.this.fragment.currentPage - 1;
                HomeContestFragment$9.this.fragment.swipeRefreshLayout.setRefreshing(false);
                HomeContestFragment$9.this.fragment.mJustForYouDiscoverAdapter.setLoading(false);
            }
        });
    }
}
