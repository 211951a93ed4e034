/*
 * Handles the JSON reply for the first page of the discover gallery. A reply with a "data" object
 * is cached in SharedPreferences, and its photos are filtered by the global nudity and duplicate
 * flags into mJustForYouDiscoverData. The fragment is then told how many photos came back so it
 * can decide on another request, and the gallery is rebound on the UI thread. A reply without
 * "data" is passed to the hosting ViewBugActivity as a maintenance response. Errors stop the
 * refresh spinner and clear the adapter's loading flag.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeContestFragment$7 implements JSONObjectRequestListener {
    private final HomeContestFragment fragment;

    public HomeContestFragment$7(HomeContestFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(JSONObject response) {
        try {
            JSONObject dataObject = response.optJSONObject("data");
            // A missing or non-object "data" makes optJSONObject return null, which sends control
            // to the maintenance branch below.
            if (dataObject != null) {
                // Cache the latest response data
                SharedPreferences.Editor sharedPrefEditor;
                // Each response overwrites the single "data" entry.
                SharedPreferences viewBugPreference = this.fragment.justForYouDiscoverGallery.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                if (viewBugPreference != null) {
                    sharedPrefEditor = viewBugPreference.edit();
                    sharedPrefEditor.putString("data", dataObject.toString());
                    sharedPrefEditor.apply();
                }
                // The list is created lazily, so a first load with no earlier data can still be
                // appended to.
                if (this.fragment.mJustForYouDiscoverData == null) {
                    this.fragment.mJustForYouDiscoverData = new ArrayList();
                }
                JSONArray d = dataObject.optJSONArray("photos");
                // optInt returns 0 when total_hidden is absent, which reads the same as no hidden
                // photos.
                int hidden = dataObject.optInt("total_hidden");
                if (d != null) {
                    for (int i = 0; i <= d.length() - 1; i++) {
                        // getJSONObject throws JSONException if this element is not an object.
                        Photo p = new Photo(d.getJSONObject(i));
                        // There are four paths. Nudity check with dedup; nudity check without
                        // dedup; dedup only; and neither.
                        if (Global.enableDoubleCheckNudity) {
                            if (!Global.avoidDuplicateImagesEntries || !Utils.sourceDataContainsPhoto(new Photo(d.getJSONObject(i)).ID, this.fragment.mJustForYouDiscoverData)) {
                                // Photos already analyzed for nudity go straight into the data
                                // list. Dedup looks only at that list, so a photo whose check is
                                // still pending, and which would only reach the adapter through
                                // addStack, is not seen as a duplicate.
                                if (p.hasNudityAnalized()) {
                                    if (this.fragment.mJustForYouDiscoverData != null) {
                                        this.fragment.mJustForYouDiscoverData.add(p);
                                    }
                                } else {
                                    // Photos not yet analyzed are added only once the nudity check comes back negative
                                    new NudityPhotoTask(p.ID, p, new NudityPhotoTask.onResquestNudity() {
                                        public void onNudityResponse(Boolean hasNudity, final Photo photo) {
                                            // The callback may arrive after the fragment is
                                            // detached. A null activity drops the photo, and so
                                            // does a positive result.
                                            if (!hasNudity.booleanValue() && HomeContestFragment$7.this.fragment.getActivity() != null) {
                                                HomeContestFragment$7.this.fragment.getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        if (HomeContestFragment$7.this.fragment.mJustForYouDiscoverAdapter != null) {
                                                            HomeContestFragment$7.this.fragment.mJustForYouDiscoverAdapter.addStack(photo);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }).execute(new Void[0]);
                                }
                            }
                        } else if (Global.avoidDuplicateImagesEntries) {
                            if (!Utils.sourceDataContainsPhoto(new Photo(d.getJSONObject(i)).ID, this.fragment.mJustForYouDiscoverData)) {
                                this.fragment.mJustForYouDiscoverData.add(p);
                            }
                        } else {
                            this.fragment.mJustForYouDiscoverData.add(p);
                        }
                    }
                    // The raw page length goes to checkNextRequest, so photos held back by either
                    // filter still count toward it.
                    if (d.length() > 0) {
                        this.fragment.checkNextRequest(d.length());
                    } else if (hidden == 0) {
                        if (this.fragment.mJustForYouDiscoverAdapter != null) {
                            this.fragment.mJustForYouDiscoverAdapter.setLoading(false);
                            this.fragment.mJustForYouDiscoverAdapter.setMoreDataAvailable(false);
                        }
                        if (this.fragment.swipeRefreshLayout != null) {
                            this.fragment.swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        this.fragment.checkNextRequest(d.length());
                    }
                }
                // Rebinding runs even when the photos array was missing. Without an activity, the
                // gallery is left untouched.
                if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            HomeContestFragment$7.this.fragment.justForYouDiscoverGallery.swapAdapter(HomeContestFragment$7.this.fragment.mJustForYouDiscoverAdapter, false);
                            HomeContestFragment$7.this.fragment.swipeRefreshLayout.setRefreshing(false);
                            HomeContestFragment$7.this.fragment.setupListenerAdapter();
                        }
                    });
                    return;
                }
                return;
            }
            // Any host other than ViewBugActivity ignores a reply that has no data object.
            FragmentActivity act = this.fragment.getActivity();
            if (act instanceof ViewBugActivity) {
                ((ViewBugActivity) act).responseInMaintenance(response);
            }
        } catch (JSONException e) {
            // A parse error partway through leaves the photos added so far in the list, then
            // resets the spinner and loading flag and rebinds.
            e.printStackTrace();
            if (this.fragment.mJustForYouDiscoverAdapter != null) {
                this.fragment.mJustForYouDiscoverAdapter.setLoading(false);
            }
            if (this.fragment.swipeRefreshLayout != null) {
                this.fragment.swipeRefreshLayout.setRefreshing(false);
            }
            if (this.fragment.getActivity() != null) {
                // Unlike the success path, this rebinding runs on the calling thread rather than
                // through runOnUiThread.
                this.fragment.justForYouDiscoverGallery.swapAdapter(this.fragment.mJustForYouDiscoverAdapter, false);
                this.fragment.setupListenerAdapter();
            }
        }
    }

    public void onError(ANError anError) {
        // Only the spinner and the adapter's loading flag are reset; the data list and the gallery
        // binding are left as they are.
        this.fragment.swipeRefreshLayout.setRefreshing(false);
        this.fragment.mJustForYouDiscoverAdapter.setLoading(false);
    }
}
