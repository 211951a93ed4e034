package com.lornenex.viewbug.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnJoinedHeaderListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a contest's newest entries, paged through "gallery?new&page=N". getPhotoEntries loads page
 * 0 and rebuilds the adapter. loadMorePhotoEntries appends the following pages. When
 * Global.enableDoubleCheckNudity is set, photos not yet analysed are left out of the list and
 * reach the adapter only through addStack, after their check returns false.
 */
public class ContestNewGalleriesFragment extends ContestDetailsEntriesTabFragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public ContestNewGalleriesFragment() {}

    /**
     * Both values go into the arguments Bundle so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static ContestNewGalleriesFragment newInstance(String param1, String param2) {
        ContestNewGalleriesFragment fragment = new ContestNewGalleriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contest_new_galleries, container, false);

        // Posting defers setUIComponents to a later pass of the handler's queue, after this method
        // has returned the inflated view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setUIComponents();
            }
        });

        /* Load the contest's newest entries off the main thread */
        new Thread(new Runnable() {
            // The thread only builds and queues the request. Responses arrive through the Volley
            // listeners.
            public void run() {
                getPhotoEntries();
            }
        }).start();

        return view;

    }

    @Override
    public void getPhotoEntries(){
        /* Encode spaces in the contest name */
        final String urlStr = Utils.getWebserviceUrlWithBase(new StringBuilder("https://www.gallery-service.example/contests/").append(mContestName).append("/gallery?new&page=0&metadata=true&output=json").toString()).replace(" ", "%20");

        LogUtils.showConsoleMessage("urlStr: " + urlStr);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, urlStr, null, new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // optJSONObject gives null when "data" is missing or not an object;
                            // the response is then ignored and the adapter is left unchanged.
                            JSONObject dataObj = response.optJSONObject("data");

                            if(dataObj != null){

                                JSONArray mArray = dataObj.optJSONArray("photos");

                                int total_items_hidden = 0;
                                // optInt returns 0 when "total_hidden" is absent, so a missing
                                // field counts as nothing hidden and stops paging below.
                                total_items_hidden = dataObj.optInt("total_hidden");


                                if(mArray != null) {

                                    mDataPhotos = new ArrayList<>();

                                    for(int i=0; i < mArray.length() - 1; i++) {

                                        if(Global.enableDoubleCheckNudity) {

                                            final Photo photo = new Photo(mArray.getJSONObject(i));

                                            // Photos not yet analysed are checked asynchronously before being shown
                                            if(!photo.hasNudityAnalized()) {

                                                NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {

                                                    @Override
                                                    public void onNudityResponse(Boolean result, Photo photoObj) {

                                                        if(!result) {

                                                            if(mPhotosDataAdapter != null) {
                                                                // If the adapter is still null when the check
                                                                // finishes, this photo is never shown.
                                                                mPhotosDataAdapter.addStack(photoObj);
                                                            }

                                                        }
                                                    }
                                                });

                                                nudityPhotoTask.execute();

                                            } else {
                                                // Only already-analysed photos go into mDataPhotos
                                                // directly; the rest arrive later through addStack.
                                                mDataPhotos.add(photo);
                                            }


                                        } else {
                                            mDataPhotos.add(new Photo(mArray.getJSONObject(i)));
                                        }
                                    }

                                    LogUtils.showConsoleMessage("Total Photos: " + mDataPhotos.size());

                                        // A new adapter replaces any earlier one on every full
                                        // load, so previously appended pages are discarded.
                                        mPhotosDataAdapter = new ContestDetailsEntriesAdapter(mDataPhotos, getContext(), urlStr, mContestName, getParentFragment());

                                        mPhotosDataAdapter.setOnJoinedListener(new OnJoinedHeaderListener() {

                                            @Override
                                            public void openChallengeScreen(VBExplore mVBExplore) {

                                            }

                                            @Override
                                            public void openContestScreen(Contest mContest) {
                                                openContestScreenWithContest(mContest);
                                            }

                                            @Override
                                            public void addNewComment(String message, int photoId) {
                                                postNewComment(message, photoId);
                                            }

                                            @Override
                                            public void onLoadMoreComments() {

                                            }
                                        });

                                        mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                            @Override
                                            public void onLoadMore() {
                                                loadMorePhotoEntries();
                                            }

                                            @Override
                                            public void saveOnStateForItems() {

                                            }

                                        });

                                        mContestDetailsEntriesGallery.setAdapter(mPhotosDataAdapter);

                                    // Resets paging after a fresh load. loadMorePhotoEntries
                                    // increments currentPage before building its URL.
                                    currentPage = 1;

                                    if (Global.enableDoubleCheckNudity) {

                                        if(mDataPhotos != null) {

                                            if (Global.automatically_request_ws_minimun_photos) {

                                                if (total_items_hidden == 0) {

                                                    if(mPhotosDataAdapter != null) {
                                                        mPhotosDataAdapter.setMoreDataAvailable(false);
                                                    }

                                                } else {
                                                    // Passes the raw array length, which still counts
                                                    // photos whose check is pending.
                                                    checkNextRequest(mArray.length());
                                                }
                                            } else {

                                                //Check if the size of the photos is less than the configured minimum
                                                if (mDataPhotos.size() < Global.nRequestTotalItemsAreLess) {
                                                    // Subject to the isRequestingData guard, so it does
                                                    // nothing while a page request is in flight.
                                                    loadMorePhotoEntries();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (JSONException | NullPointerException e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                });
        AppSingleton.getInstance(getContext()).addToRequestQueue(jsObjRequest, "");
    }

    @Override
    public void loadMorePhotoEntries(){

        // Allows only one page request at a time. The flag is cleared in both the response and
        // error listeners.
        if(isRequestingData) {
            return;
        }

        currentPage++;
        // Set before queueing so scroll-triggered calls made during the request return early.
        isRequestingData = true;

        String urlStr = Utils.getWebserviceUrlWithBase(new StringBuilder("https://www.gallery-service.example/contests/").append(mContestName).append("/gallery?new&page=").append(currentPage).append("&metadata=true&output=json").toString());
        /* Encode spaces in the contest name */
        urlStr = urlStr.replace(" ", "%20");

        LogUtils.showConsoleMessage("Load More items urlStr: " + urlStr);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, urlStr, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Cleared before parsing starts, so a parse exception cannot leave the
                        // flag stuck. This also lets the chained call at the minimum-count check
                        // pass the guard at the top of this method.
                        isRequestingData = false;
                        try {
                            JSONObject dataObj = response.optJSONObject("data");
                            if(dataObj != null){

                                JSONArray mArray = dataObj.optJSONArray("photos");

                                int total_items_hidden = 0;
                                total_items_hidden = dataObj.optInt("total_hidden");


                                if(mArray != null) {

                                    LogUtils.showConsoleMessage("Photo Counts: " + mArray.length());

                                    final ArrayList<Photo> mDataPhotosFromSV = new ArrayList<Photo>();

                                    for(int i=0; i < mArray.length() - 1; i++) {

                                        if(Global.enableDoubleCheckNudity) {

                                            final Photo photo = new Photo(mArray.getJSONObject(i));

                                            // Photos not yet analysed are checked asynchronously before being shown
                                            if(!photo.hasNudityAnalized()) {


                                                NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {

                                                    @Override
                                                    public void onNudityResponse(Boolean result, Photo photoObj) {

                                                        if(!result) {
                                                            if(mPhotosDataAdapter != null) {
                                                                mPhotosDataAdapter.addStack(photoObj);
                                                            }

                                                        }
                                                    }
                                                });

                                                nudityPhotoTask.execute();

                                            } else {
                                                mDataPhotosFromSV.add(photo);
                                            }

                                        } else {
                                            mDataPhotosFromSV.add(new Photo(mArray.getJSONObject(i)));
                                        }
                                    }

                                    int sizeForImages = mDataPhotosFromSV.size();

                                    if(mDataPhotosFromSV.size() > 0) {

                                        if(mPhotosDataAdapter != null) {
                                            // Appends to the existing adapter. When no adapter
                                            // exists yet, this page's photos are dropped, but the
                                            // minimum check below still runs.
                                            addMoreItemsTotheReciclerView(mDataPhotosFromSV);
                                        }

                                        //Check if fewer than the configured minimum of photo entries were loaded
                                        if(Global.enableDoubleCheckNudity) {

                                            // Chaining repeats while a page yields fewer visible
                                            // photos than the minimum. Each call advances
                                            // currentPage, and it stops once a page has no photos
                                            // added directly.
                                            if(mDataPhotosFromSV.size() < Global.nRequestTotalItemsAreLess) {
                                                loadMorePhotoEntries();
                                            }

                                        }

                                    } else {

                                        //If there's no more photos after all check

                                        if(Global.enableDoubleCheckNudity) {

                                            // In this branch the list is empty, so this holds only
                                            // when the server returned an empty photos array.
                                            if(mDataPhotosFromSV.size() == mArray.length()) {

                                                //Hide progressbar and set there's no more photos
                                                if(mPhotosDataAdapter != null) {
                                                    mPhotosDataAdapter.setLoading(false);
                                                    mPhotosDataAdapter.setMoreDataAvailable(false);
                                                }

                                            } else {
                                                int array_length = mArray.length();
                                                int array_size = mDataPhotosFromSV.size();

                                            }


                                        } else {

                                            // Only reached when the nudity double-check is off and
                                            // this page produced no photos.
                                            if(Global.automatically_request_ws_minimun_photos) {

                                                // A page with no photos and nothing hidden means the
                                                // gallery is exhausted.
                                                if(total_items_hidden == 0) {

                                                    if(mPhotosDataAdapter != null) {
                                                        mPhotosDataAdapter.setLoading(false);
                                                        mPhotosDataAdapter.setMoreDataAvailable(false);
                                                    }
                                                } else {
                                                    checkNextRequest(mDataPhotosFromSV.size());
                                                }


                                            } else {

                                                //Hide progressbar and there's no more photos
                                                if(mPhotosDataAdapter != null) {
                                                    mPhotosDataAdapter.setLoading(false);
                                                    mPhotosDataAdapter.setMoreDataAvailable(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (JSONException | NullPointerException e) {
                            if(mPhotosDataAdapter != null) {
                                mPhotosDataAdapter.setLoading(false);
                                mPhotosDataAdapter.setMoreDataAvailable(false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // An error also marks the list as having no more data, so further
                        // scrolling will not retry. currentPage is set back to the last page
                        // loaded.
                        currentPage--;
                        isRequestingData = false;
                        if(mPhotosDataAdapter != null) {
                            mPhotosDataAdapter.setLoading(false);
                            mPhotosDataAdapter.setMoreDataAvailable(false);
                        }
                    }
                });
        AppSingleton.getInstance(getContext()).addToRequestQueue(jsObjRequest, "");
    }
}
