/*
 * Fetches one page of recommended wall photos for the fragment's current page and merges them into
 * the fragment's shared photo list, which backs its adapter. The runnable builds a high-priority
 * GET that skips the cache, and each photo in the JSON reply passes through optional duplicate and
 * nudity filters before it joins the list. After parsing, it reports the page size to the
 * fragment's paging logic. It then makes sure the adapter exists, refreshes it through the
 * fragment's handler and wires its load-more callbacks back to the fragment.
 */
package com.lornenex.viewbug.fragments;



import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.ContestRequestFactory;

import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.HomeDiscoverAdapter;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDiscoverFragment$9 implements Runnable {
    /**
     * Owning fragment; the request reads its current page and writes its photo list, adapter state
     * and refresh view.
     */
    public final HomeDiscoverFragment fragment;

    public HomeDiscoverFragment$9(HomeDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        int page;
        StringBuilder urlBuilder = new StringBuilder("https://www.lornenex.com/frontpage/wall-recommended?output=json&page=");
        // The page is read when run executes, not at construction, so a currentPage of 3 at that
        // moment makes the query end in page=3.
        page = fragment.currentPage;

        String urlIA = Utils.getWebserviceUrlWithBase(urlBuilder.append(page).toString());

        // Logs the url and creates the GET request builder for it
        ANRequest.GetRequestBuilder getRequestBuilder = ContestRequestFactory.createRequestBuilder("Discover For you url : ",
                urlIA, urlIA);

        // FORCE_NETWORK bypasses the HTTP cache, so every page comes fresh from the server even if
        // an identical URL was fetched before.
        getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        // The tag groups these requests so the networking library can cancel them together by tag.
        getRequestBuilder.setTag("justForYou");
        getRequestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = getRequestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without a "data" object skips all list and adapter work and is
                    // passed to the activity as a maintenance response instead.
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        // The list is created lazily, so the first page works even if the fragment
                        // has not allocated it yet.
                        if (fragment.mJustForYouDiscoverData == null) {
                            fragment.mJustForYouDiscoverData = new ArrayList<>();
                        }
                        JSONArray photos = data.optJSONArray("photos");
                        // total_hidden tells an empty page whose photos were all hidden apart from
                        // a real end of data.
                        int totalHidden = data.optInt("total_hidden");
                        if (photos != null) {
                            // Same as i < length(); an empty array runs zero times.
                            for (int i = 0; i <= photos.length() - 1; i++) {
                                Photo photo = new Photo(photos.getJSONObject(i));
                                // With nudity checking on but duplicate avoidance off, the photo
                                // is added at once without any nudity analysis; only the path with
                                // both flags on runs the analysis task.
                                if (Global.enableDoubleCheckNudity) {
                                    if (Global.avoidDuplicateImagesEntries) {
                                        // A second Photo is parsed from the same JSON just to read
                                        // its ID for the duplicate search in the current list.
                                        if (!Utils.sourceDataContainsPhoto(new Photo(photos.getJSONObject(i)).ID, fragment.mJustForYouDiscoverData)) {
                                            if (!photo.hasNudityAnalized()) {
                                                // Photos not yet analysed are not added here; the
                                                // asynchronous task's callbacks decide later, so the
                                                // list can still grow after checkNextRequest and the
                                                // adapter refresh below.
                                                new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.NuditPhotoTaskCallback() {
                                                    @Override
                                                    public void onSuccess(String photoId, Photo photo1, HashMap<String, Float> hashMap) {
                                                        // Keeping or dropping the photo is left to the
                                                        // fragment, which gets the scores plus flags and the
                                                        // "justForYou" source tag.
                                                        fragment.checkPhotoContentResonse(photoId, photo1, hashMap, false, false, 0, "justForYou");
                                                    }

                                                    @Override
                                                    public void onFail(String photoId, Photo photo) {
                                                        // If analysis fails, the photo is kept only when
                                                        // both of its stored scores are under their
                                                        // thresholds. The list is re-read because it may
                                                        // have changed while the task ran.
                                                        if (photo.NudeA < Global.NudeA_Treshold && photo.NudeY < Global.NudeY_Treshold) {
                                                            ArrayList<Object> arrayList = fragment.mJustForYouDiscoverData;
                                                            if (arrayList != null) {
                                                                arrayList.add(photo);
                                                            }
                                                        }
                                                    }
                                                }).execute(new Void[0]);
                                            } else {
                                                ArrayList<Object> arrayList = fragment.mJustForYouDiscoverData;
                                                if (arrayList != null) {
                                                    arrayList.add(photo);
                                                }
                                            }
                                        }
                                    } else {
                                        fragment.mJustForYouDiscoverData.add(photo);
                                    }
                                } else if (Global.avoidDuplicateImagesEntries) {
                                    if (!Utils.sourceDataContainsPhoto(new Photo(photos.getJSONObject(i)).ID, fragment.mJustForYouDiscoverData)) {
                                        fragment.mJustForYouDiscoverData.add(photo);
                                    }
                                } else {
                                    fragment.mJustForYouDiscoverData.add(photo);
                                }
                            }
                            // A non-empty page reports its size. An empty page with total_hidden 0
                            // ends paging: loading stops, no more data is flagged and the spinner
                            // stops. An empty page with hidden photos still calls
                            // checkNextRequest(0), so the fragment can move on.
                            if (photos.length() > 0) {
                                fragment.checkNextRequest(photos.length());
                            } else if (totalHidden == 0) {
                                HomeDiscoverAdapter homeDiscoverAdapter = fragment.mJustForYouDiscoverAdapter;
                                if (homeDiscoverAdapter != null) {
                                    homeDiscoverAdapter.setLoading(false);
                                    fragment.mJustForYouDiscoverAdapter.setMoreDataAvailable(false);
                                }
                                SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            } else {
                                fragment.checkNextRequest(photos.length());
                            }
                        }
                        // Adapter work needs an attached activity; once the fragment is detached,
                        // the refresh and listener wiring are skipped.
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    fragment.getActivity().getLayoutInflater();

                                    fragment.mHandler.post(new Runnable() {
                                        @Override // java.lang.Runnable
                                        public void run() {
                                            // The adapter field is re-read after this call, which
                                            // may have created it, before the refresh is
                                            // attempted.
                                            fragment.ensureJustForYouAdapter(null);
                                            if (fragment.mJustForYouDiscoverAdapter != null) {
                                                fragment.mJustForYouDiscoverAdapter.updateDeviceDimensions();
                                                fragment.mJustForYouDiscoverAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });

                                    // This check reads the adapter as it is at this point, not as
                                    // the posted runnable above may later leave it.
                                    if (fragment.mJustForYouDiscoverAdapter != null) {
                                        fragment.mJustForYouDiscoverAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                            @Override // com.lornenex.viewbug.interfaces.OnLoadMoreListener
                                            public void onLoadMore() {
                                                // Scrolling near the end asks the fragment for the
                                                // next page, which leads back into this request
                                                // flow.
                                                fragment.loadMore();
                                            }

                                            @Override // com.lornenex.viewbug.interfaces.OnLoadMoreListener
                                            public void saveOnStateForItems() {
                                                // Lets the adapter ask the fragment to save item
                                                // state for a later restore.
                                                fragment.saveElementsToRestore();
                                            }

                                        });
                                    }

                                }
                            });
                        }
                    } else {
                        // Only a ViewBugActivity host can show the maintenance response; any other
                        // host ignores it.
                        FragmentActivity activity = fragment.getActivity();
                        if (activity instanceof ViewBugActivity) {
                            ((ViewBugActivity) activity).responseInMaintenance(response);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only logged. Photos added before it stay in the list, but
                    // paging and the adapter refresh for this reply are skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                // On failure the spinner stops and the loading flag clears, so the user can pull
                // or scroll to try again.
                fragment.swipeRefreshLayout.setRefreshing(false);
                if (fragment.mJustForYouDiscoverAdapter != null) {
                    fragment.mJustForYouDiscoverAdapter.setLoading(false);
                }
            }
        });

    }
}
