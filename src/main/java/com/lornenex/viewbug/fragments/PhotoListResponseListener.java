/*
 * Parses one page of a photo list response, feeds it into the fragment's adapter, and then decides
 * whether paging stops or another page is requested. The photos are read from data.photos, turned
 * into Photo objects and appended in one batch through addMoreItemsTotheReciclerView. When
 * Global.enableDoubleCheckNudity is on, photos not yet analyzed are checked by NudityPhotoTask and
 * are added one at a time from its callback instead. It shares state with the fragment:
 * isRequestingData is cleared on every response, and the adapter's loading and more-data flags
 * control its next load-more trigger.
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

public class PhotoListResponseListener implements Response.Listener<JSONObject> {
    private final UploadSharedFragment fragment;
    public PhotoListResponseListener(UploadSharedFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(JSONObject response) {
        // Cleared before parsing, so a malformed response still lets the fragment issue a new
        // request.
        fragment.isRequestingData = false;
        try {
            JSONObject mData = response.optJSONObject("data");
            if (mData != null) {
                JSONArray photos = mData.optJSONArray("photos");
                // optInt gives 0 when total_hidden is missing, and the branches below treat 0 as
                // nothing left to fetch.
                int totalHidden = mData.optInt("total_hidden");
                if (photos != null) {
                    LogUtils.showConsoleMessage("Photo Counts: " + photos.length());
                    ArrayList<Photo> mNewStackPhotos = new ArrayList<Photo>();
                    // The gallery's last entry is its pager record, not a photo.
                    for (int i = 0; i < photos.length() - 1; ++i) {
                        if (Global.enableDoubleCheckNudity ) {
                            final Photo currentPhoto = new Photo(photos.getJSONObject(i));
                            // Photos already analyzed join this batch; each of the others is
                            // appended later by the task callback through addStack, and only when
                            // it is not flagged as nudity, so it can arrive after this batch is
                            // shown.
                            if (currentPhoto.hasNudityAnalized()) {
                                mNewStackPhotos.add(currentPhoto);
                            } else {
                                NudityPhotoTask nudityCheckPhoto = new NudityPhotoTask(currentPhoto.ID,currentPhoto,new NudityPhotoTask.onResquestNudity() {
                                    @Override
                                    public void onNudityResponse(Boolean isNudity, Photo photo) {
                                        if (!isNudity) {
                                            if (fragment.mPhotosDataAdapter != null) {
                                                fragment.mPhotosDataAdapter.addStack(photo);
                                            }
                                        }
                                    }
                                });
                                nudityCheckPhoto.execute();
                            }
                        } else {
                            mNewStackPhotos.add(new Photo(photos.getJSONObject(i)));
                        }
                    }
                    if (mNewStackPhotos.size() > 0) {
                        if (fragment.mPhotosDataAdapter != null) {
                            fragment.addMoreItemsTotheReciclerView(mNewStackPhotos);
                        }
                        if (Global.enableDoubleCheckNudity) {
                            // With the double check on, a batch smaller than
                            // Global.nRequestTotalItemsAreLess requests the next page at once
                            // instead of waiting for a load-more trigger from scrolling.
                            if (mNewStackPhotos.size() < Global.nRequestTotalItemsAreLess) {
                                fragment.loadMorePhotoEntries();
                            }

                        }
                    } else {
                        if (Global.enableDoubleCheckNudity) {
                            // The batch is empty here, so this matches only an empty photos array;
                            // an array holding just the pager record (length 1) leaves the adapter
                            // flags as they were.
                            if (mNewStackPhotos.size() == photos.length()) {
                                if (fragment.mPhotosDataAdapter != null) {
                                    fragment.mPhotosDataAdapter.setLoading(false);
                                    fragment.mPhotosDataAdapter.setMoreDataAvailable(false);
                                }

                            }

                        } else {
                            if (Global.automatically_request_ws_minimun_photos) {
                                // No photos and total_hidden 0 end paging; otherwise
                                // checkNextRequest receives 0, which requests the next page
                                // whenever its threshold is above 0.
                                if (totalHidden == 0) {
                                    if (fragment.mPhotosDataAdapter != null) {
                                        fragment.mPhotosDataAdapter.setLoading(false);
                                        fragment.mPhotosDataAdapter.setMoreDataAvailable(false);
                                    }
                                } else {
                                    // User request again
                                    fragment.checkNextRequest(mNewStackPhotos.size());
                                }
                            } else {
                                if (fragment.mPhotosDataAdapter != null) {
                                    fragment.mPhotosDataAdapter.setLoading(false);
                                    fragment.mPhotosDataAdapter.setMoreDataAvailable(false);
                                }
                            }

                        }
                    }
                }
            }
        } catch (JSONException e) {
            // JSON failures and null-pointer failures both end the loading state but leave the
            // more-data flag as it was, so a later bind near the end of the list can retry.
            onParseError(e);
        } catch (NullPointerException e) {
            onParseError(e);
        }
    }

    private void onParseError(Exception e) {
        LogUtils.showConsoleMessage("Photo list parse error: " + e);
        if (fragment.mPhotosDataAdapter != null) {
            fragment.mPhotosDataAdapter.setLoading(false);
        }
    }
}
