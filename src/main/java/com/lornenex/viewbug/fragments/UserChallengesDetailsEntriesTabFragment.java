/*
 * Shows a challenge's photo entries in a staggered grid and pages through them from a JSON gallery
 * endpoint, one page per request. onCreateView posts setUIComponents to the handler and starts a
 * thread that calls getPhotoEntries. The first page builds ContestDetailsEntriesAdapter, whose
 * bind step calls loadMorePhotoEntries as scrolling nears the end; isRequestingData and the
 * adapter's isLoading and isMoreDataAvailable flags decide whether a request goes out. When the
 * nudity double check is on, photos not yet analyzed go to NudityPhotoTask and are appended later
 * only if judged not nude, so a page can yield fewer items than it held and further pages may be
 * chained at once. Tapping an item serializes the whole list into shared preferences and opens
 * PhotoFlowActivity; onActivityResult reads that list back into the adapter, while the optional
 * target button leads to favorite and delete requests guarded by isRequesting.
 */
package com.lornenex.viewbug.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.interfaces.TargetButtonListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 The Entries Tab for Challenges details Pages
 */
public class UserChallengesDetailsEntriesTabFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    /**
     * Argument key for the contest name, which onCreate stores in mContestName and later hands to
     * every adapter this fragment builds.
     */
    public static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the flag that decides whether each grid item shows the target button; it
     * becomes customHolder and then the adapter's customViewHolder.
     */
    public static final String ARG_PARAM2_CUSTOM_HOLDER =  "customHolder";
    /**
     * Argument key for the challenge object, whose name builds the gallery URLs and whose ID and
     * hash title are sent with favorite, delete and photo-flow requests.
     */
    public static final String ARG_PARAM2_CURRENT_CHALLENGE = "current_challenge";
    public static String TAG = "UserChallengeDetailsEntriesTa";
    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public UserChallengesDetailsEntriesTabFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment UserChallengesDetailsEntriesTabFragment.
     */
    public static UserChallengesDetailsEntriesTabFragment newInstance(String param1, String param2,boolean customHolder, VBExplore currentChallenge) {
        // Every argument travels in the Bundle rather than in fields, so the values survive the
        // fragment being recreated by the system and are read back in onCreate.
        UserChallengesDetailsEntriesTabFragment fragment = new UserChallengesDetailsEntriesTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM2_CUSTOM_HOLDER,customHolder);
        // putSerializable only accepts a Serializable, so VBExplore must implement it for this
        // factory to compile.
        args.putSerializable(ARG_PARAM2_CURRENT_CHALLENGE, currentChallenge);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields before onCreateView runs; if no Bundle was set, challenge
     * stays null and the URL building in getPhotoEntries throws on first use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mContestName = getArguments().getString(ARG_PARAM2);
            customHolder = getArguments().getBoolean(ARG_PARAM2_CUSTOM_HOLDER);
            challenge = (VBExplore) getArguments().getSerializable(ARG_PARAM2_CURRENT_CHALLENGE);
        }
    }

    /**
     * Returns the inflated view at once and finishes setup later: the RecyclerView is configured
     * through the handler and the first page is requested from a separate thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_user_challenge_entries_details, container, false);
        // Posting defers setUIComponents until after onCreateView returns, on the thread that owns
        // the handler's looper, so the layout manager is attached after the view is handed back to
        // the fragment.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setUIComponents(view);
            }
        });
        // call the service
        Thread thread = new Thread(new Runnable() {
            // The thread only builds the first-page request and adds it to the shared request
            // queue; the parsing happens later in the request's response listener.
            @Override
            public void run() {
                getPhotoEntries();
            }
        });
         thread.start();
        return view;
    }

    /**
     * Public flag with no reads or writes elsewhere in this class.
     */
    public boolean isViewLoaded = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reacts only when the page becomes visible and the global reload-on-resume switch is on;
        // the thread it starts has an empty body, so the call currently changes no state.
        if (isVisibleToUser && Global.loadScreenOnResume) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                }
            });
            thread.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // DATA
    public Handler handler = new Handler();

    /**
     * First string argument, read in onCreate and not used again within this class.
     */
    public String mParam1;
    public String mContestName;
    public boolean customHolder;
    /**
     * Last gallery page requested: set to 1 once the first page is shown, incremented before each
     * load-more request and decremented again if that request fails.
     */
    public int currentPage;
    /**
     * Challenge whose entries are listed; deserialized from the arguments, so it is a separate
     * object from the one passed to newInstance.
     */
    public VBExplore challenge;
    /**
     * Grid that shows the entries; assigned in setUIComponents and used by the response listeners,
     * setupEmptyData, resetLayoutManager and the favorite handler.
     */
    public RecyclerView mUserChallengeDetailsEntriesGallery;
    /**
     * Photos kept from the first page; the adapter built there holds this same list object, so
     * later appends by the adapter also grow it.
     */
    public ArrayList<Photo> mDataPhotos ;
    //*************************** Fragment Interaction listener


    public OnFragmentInteractionListener mListener;
    /**
     * The host must implement OnFragmentInteractionListener; any other context makes attachment
     * fail with a RuntimeException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the Uri to the host; after onDetach clears mListener the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

/******************************************************************************
 Service Query
 **************************************************************************** */

    /**
     * Request the photos data
     */
    public boolean isRequestingData =false;
    /**
     * Fetches page 1 of the challenge gallery and, depending on the reply, builds the adapter
     * around the kept photos, switches to the empty placeholder, or leaves the grid untouched.
     */
    public void getPhotoEntries(){
        // Spaces in the challenge name are replaced by %20 so the name can sit in the URL path;
        // other characters are passed as they are.
        final String urlStr = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/challenge/"+challenge.getChallengeName()+"/gallery?page=1&metadata=true&output=json").replace(" ", "%20");
        LogUtils.showConsoleMessage("load first page: "+urlStr);
        // initialize our java object for this request
        JsonObjectRequest volleyObjectRequest = new JsonObjectRequest(Request.Method.GET, urlStr, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Only a "data" object is handled; a reply without it leaves the grid
                            // with no adapter and no empty view.
                            JSONObject jsonObject = response.optJSONObject("data");
                            if(jsonObject != null) {
                                // Extract the "photo" List object and create the arrayList of photo s
                                JSONArray mDefaultPhotos = jsonObject.optJSONArray("photos");
                                // total_hidden is read as 0 when absent, which in automatic mode
                                // is taken to mean no further pages exist.
                                int totalHidden = jsonObject.optInt("total_hidden");
                                // A missing photos array and an empty one both lead to
                                // setupEmptyData, which shows the one-column placeholder.
                                if (mDefaultPhotos != null) {
                                    if (mDefaultPhotos.length() == 0) {
                                        setupEmptyData();
                                    } else {
                                        // The list is created fresh on every first-page load, so
                                        // stale photos from an earlier load are not carried over.
                                        mDataPhotos = new ArrayList<Photo>();
                                        for (int indexPhoto = 0; indexPhoto < mDefaultPhotos.length(); indexPhoto++) {
                                            // With the double check on, each JSON item is parsed
                                            // once and routed either to the immediate list or to
                                            // the asynchronous nudity check.
                                            if (Global.enableDoubleCheckNudity) {
                                                Photo photo = new Photo(mDefaultPhotos.getJSONObject(indexPhoto));
                                                // Photos not yet analyzed are left out of the
                                                // initial list; NudityPhotoTask reports back later
                                                // and only photos judged not nude are appended with
                                                // addStack.
                                                if (!photo.hasNudityAnalized()) {
                                                    new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                                        @Override
                                                        public void onNudityResponse(Boolean isNude, Photo photo) {
                                                            // The adapter is created after this loop, so a
                                                            // callback that arrives before it exists drops its
                                                            // photo; one that arrives later appends to the end,
                                                            // after whatever pages have loaded by then.
                                                            if (!isNude && mPhotosDataAdapter != null) {
                                                                mPhotosDataAdapter.addStack(photo);
                                                            }
                                                        }
                                                    }).execute();
                                                } else {
                                                    mDataPhotos.add(photo);
                                                }
                                            } else {
                                                mDataPhotos.add(new Photo(mDefaultPhotos.getJSONObject(indexPhoto)));
                                            }
                                        }
                                        LogUtils.showConsoleMessage("Total Photos: " + mDataPhotos.size());

                                        // The adapter keeps the request URL so the photo flow
                                        // opened from a tap can be given the same gallery address.
                                        mPhotosDataAdapter = new ContestDetailsEntriesAdapter(mDataPhotos, getContext(), urlStr, mContestName, customHolder);
                                        // The target listener is set only here; the adapter built
                                        // in setupEmptyData has none, so taps on its target button
                                        // open no menu.
                                        mPhotosDataAdapter.setmTargetListener(new TargetButtonListener() {
                                            @Override
                                            public void openMenuTarget(Photo photo, int position) {
                                                showTargetOptionsMenu(photo, position);

                                            }
                                        });
                                        // Scrolling near the end of the grid calls onLoadMore from
                                        // onBindViewHolder, which requests the next page through
                                        // loadMorePhotoEntries.
                                        mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

                                            @Override
                                            public void onLoadMore() {
                                                loadMorePhotoEntries();
                                            }

                                            @Override
                                            public void saveOnStateForItems() {

                                            }
                                        });
                                        // Setting the adapter replaces any earlier one, so a
                                        // second first-page load starts the grid over rather than
                                        // appending.
                                        mUserChallengeDetailsEntriesGallery.setAdapter(mPhotosDataAdapter);
                                        // Paging restarts here; loadMorePhotoEntries increments
                                        // before building its URL, so the next request asks for
                                        // page 2.
                                        currentPage = 1;
                                        // Follow-up requests are made only when the double check
                                        // is on, because that is the only case where a page can
                                        // shrink below its raw size.
                                        if (Global.enableDoubleCheckNudity && mDataPhotos != null) {
                                            // In automatic mode the server's total_hidden count
                                            // decides; otherwise the number of photos kept locally
                                            // is compared with the threshold.
                                            if (Global.automatically_request_ws_minimun_photos) {
                                                // No hidden photos means nothing more is expected,
                                                // so the adapter stops asking for pages.
                                                if (totalHidden == 0) {
                                                    if (mPhotosDataAdapter != null) {
                                                        mPhotosDataAdapter.setMoreDataAvailable(false);
                                                    }
                                                } else {
                                                    // Passes the raw page length, not the kept count;
                                                    // for example, 20 photos returned with 8 still being
                                                    // checked is measured as 20 against the threshold.
                                                    checkNextRequest(mDefaultPhotos.length());
                                                }
                                            } else if (mDataPhotos.size() < Global.nRequestTotalItemsAreLess) {
                                                loadMorePhotoEntries();
                                            }
                                        }
                                    }
                                } else {
                                    // A "data" object without a photos array is treated the same
                                    // as an empty gallery.
                                    setupEmptyData();
                                }
                            }

                        } catch (JSONException | NullPointerException e) {
                        }
                    }
                },

                new Response.ErrorListener() {

                    // Network and parse failures reported by Volley are ignored here, so the grid
                    // keeps whatever state it had before the request.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        // The request is queued with an empty tag on the app-wide queue rather than executed on
        // this thread.
        AppSingleton.getInstance(getContext()).addToRequestQueue(volleyObjectRequest, "");
    }
    /**
     * Load more photo entries
     */
    public void loadMorePhotoEntries() {
        // Drops the call while a page is in flight, so repeated binds near the end of the list
        // cannot request the same page twice.
        if(isRequestingData){
            return;
        }
        // The page number is advanced before the request so the URL names the next page; the error
        // listener undoes this so a failed page is asked for again next time.
        currentPage++;
        isRequestingData =true;
        // Builds the same gallery URL as getPhotoEntries but with the current page number, e.g.
        // page=3 on the second load-more after the first page.
        String urlStr = Utils.getWebserviceUrlWithBase(new StringBuilder("https://www.lornenex.com/challenge/").append(challenge.getChallengeName()).append("/gallery?page=")
                .append(currentPage).append("&metadata=true&output=json").toString());

        // Same space encoding as the first page, applied after the base URL has been added.
        urlStr =  urlStr.replace(" ","%20");
        LogUtils.showConsoleMessage("Load More items urlStr: "+urlStr);
        // The listener parses the page, appends kept photos, and either chains another page or
        // marks paging as finished.
        JsonObjectRequest volleyJSONArrayRequest = new JsonObjectRequest(Request.Method.GET, urlStr, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared before parsing so that a chained loadMorePhotoEntries call from
                        // inside this listener passes the in-flight guard.
                        isRequestingData = false;
                        try {
                            // A reply without "data" leaves the adapter's isLoading flag
                            // untouched, so scrolling will not trigger another page until
                            // something resets it.
                            JSONObject jsonObject = response.optJSONObject("data");

                            if (jsonObject != null) {
                                JSONArray mDefaultPhotos = jsonObject.optJSONArray("photos");
                                int totalHidden = jsonObject.optInt("total_hidden");
                                if (mDefaultPhotos != null) {
                                    LogUtils.showConsoleMessage("Photo Counts: " + mDefaultPhotos.length());
                                    // Collects only the photos kept right now; photos still under
                                    // the nudity check join the adapter later through addStack.
                                    final ArrayList<Photo> morePhotosData = new ArrayList<Photo>();
                                    for (int indexPhoto = 0; indexPhoto < mDefaultPhotos.length(); indexPhoto++) {
                                        // Same routing as the first page: analyzed photos are kept
                                        // at once, others go to NudityPhotoTask and are appended
                                        // later only if not nude.
                                        if (Global.enableDoubleCheckNudity) {
                                            Photo photo = new Photo(mDefaultPhotos.getJSONObject(indexPhoto));
                                            if (!photo.hasNudityAnalized()) {
                                                new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                                    @Override
                                                    public void onNudityResponse(Boolean isNude, Photo photo) {
                                                        if (!isNude && mPhotosDataAdapter != null) {
                                                            mPhotosDataAdapter.addStack(photo);
                                                        }
                                                    }
                                                }).execute();
                                            } else {
                                                morePhotosData.add(photo);
                                            }
                                        } else {
                                            morePhotosData.add(new Photo(mDefaultPhotos.getJSONObject(indexPhoto)));
                                        }
                                    }
                                    // Notify the adapter that an item was inserted at the last position
                                    if (morePhotosData.size() > 0) {
                                        // Photos reach the adapter only through
                                        // addMoreItemsTotheReciclerView, which also resets
                                        // isLoading and reopens paging on the UI thread.
                                        if (mPhotosDataAdapter != null) {
                                            addMoreItemsTotheReciclerView(morePhotosData);
                                        }
                                        // With the double check on, a page that kept fewer photos
                                        // than the threshold is followed straight away by the next
                                        // page, so the grid fills faster than scrolling alone
                                        // would.
                                        if (Global.enableDoubleCheckNudity) {
                                            // For example, with a threshold of 10 and 4 kept
                                            // photos, another request goes out at once; with 12
                                            // kept, paging waits for the next scroll.
                                            if (morePhotosData.size() < Global.nRequestTotalItemsAreLess) {
                                                loadMorePhotoEntries();
                                            }
                                        }
                                    } else {
                                        // Nothing was kept from this page, and which flags change
                                        // depends on the double check and the automatic-request
                                        // mode.
                                        if (Global.enableDoubleCheckNudity) {
                                            // Inside this branch morePhotosData is empty, so the
                                            // sizes match only when the page itself had no photos;
                                            // that ends paging. If every photo on a page went to
                                            // the nudity check, only the loading flag is cleared.
                                            if (mPhotosDataAdapter != null) {
                                                mPhotosDataAdapter.setLoading(false);
                                                if (morePhotosData.size() == mDefaultPhotos.length()) {
                                                    mPhotosDataAdapter.setMoreDataAvailable(false);
                                                }
                                            }
                                        } else {
                                            // Without the double check an empty page normally
                                            // means the end, except in automatic mode when
                                            // total_hidden is non-zero.
                                            if (Global.automatically_request_ws_minimun_photos) {
                                                // total_hidden of 0 ends paging: loading is cleared
                                                // and no further load-more calls are made from
                                                // binding.
                                                if (totalHidden == 0) {
                                                    if (mPhotosDataAdapter != null) {
                                                        mPhotosDataAdapter.setLoading(false);
                                                        mPhotosDataAdapter.setMoreDataAvailable(false);
                                                    }
                                                } else {
                                                    // morePhotosData is empty here, so the size passed
                                                    // is 0 and checkNextRequest requests another page
                                                    // whenever the threshold is above 0.
                                                    checkNextRequest(morePhotosData.size());
                                                }
                                            } else {

                                                // Without automatic mode an empty page is treated as
                                                // the last one.
                                                if (mPhotosDataAdapter != null) {
                                                    mPhotosDataAdapter.setLoading(false);
                                                    mPhotosDataAdapter.setMoreDataAvailable(false);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        } catch (JSONException | NullPointerException e) {
                            // On a parse error only the loading flag is reset; isMoreDataAvailable
                            // keeps its value, so the next scroll near the end retries paging.
                            if (mPhotosDataAdapter != null) {
                                mPhotosDataAdapter.setLoading(false);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // regresar indicadores a false
                        currentPage--;
                        // A failed page closes paging: loading is cleared and isMoreDataAvailable
                        // becomes false, so scrolling no longer requests pages until a first-page
                        // load builds a new adapter.
                        isRequestingData = false;
                        if(mPhotosDataAdapter!=null) {
                            mPhotosDataAdapter.setLoading(false);
                            mPhotosDataAdapter.setMoreDataAvailable(false);
                        }
                    }
                });

        AppSingleton.getInstance(getContext()).addToRequestQueue(volleyJSONArrayRequest, "");

    }
    /**
     * Requests the next page when a page came in below the minimum count in
     * Global.nRequestTotalItemsAreLess; otherwise it does nothing and waits for scrolling.
     */
    public final void checkNextRequest(int sizePhotos) {
        // sizePhotos is the page's raw length from getPhotoEntries and the kept count (always 0)
        // from loadMorePhotoEntries.
        int currentSize = sizePhotos;
        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: " + currentSize + " currenta page: " + currentPage);

        // Strict comparison: a count equal to the threshold does not trigger another request.
        if (currentSize < Global.nRequestTotalItemsAreLess) {
            loadMorePhotoEntries();
        }
    }
    /**
     * Add more items to the re cycler view
     *
     * @param photos
     */
    public final void addMoreItemsTotheReciclerView(final ArrayList<Photo> photos) {
        // RecyclerView adapters must be changed on the main thread; the fragment must still be
        // attached, as getActivity is used without a null check.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appending, then clearing isLoading and reopening paging lets the next bind near
                // the new end request the following page.
                mPhotosDataAdapter.addMore(photos);
                mPhotosDataAdapter.setLoading(false);
                mPhotosDataAdapter.setMoreDataAvailable(true);
                LogUtils.showConsoleMessage("Reload items on the load more items");
            }
        });
    }
/******************************************************************************
 Data Adapter
 **************************************************************************** */
    public ContestDetailsEntriesAdapter mPhotosDataAdapter;
    /**
     * Backs the entries grid with one list of photos, shows a single placeholder row when that
     * list is empty, sizes each image from its original dimensions, and asks the fragment for more
     * pages as binding nears the end of the list.
     */
    public class ContestDetailsEntriesAdapter extends RecyclerView.Adapter<ContestDetailsEntriesAdapter.ViewHolder> {

        /**
         * View type used only when the whole list is empty, for the single placeholder row.
         */
        public final int VIEW_ITEM_EMPTY =0;
        public final int VIEW_ITEM_NORMAL =1;
        public Context mContext;
        public ArrayList<Photo> mDataset;
        /**
         * Screen size in pixels read once in the constructor; each column's width is derived from
         * it, so it does not follow later rotations of this adapter instance.
         */
        public int mScreenWidth=0;
        public int mScreenHeight=0;
        /**
         * True from the moment onBindViewHolder asks for more until the fragment resets it after a
         * page arrives or fails; while true no further load-more calls are made.
         */
        public boolean isLoading;
        /**
         * Starts true; the fragment sets it false when paging has ended, which stops
         * onBindViewHolder from asking for more.
         */
        public boolean isMoreDataAvailable = true;
        public OnLoadMoreListener onLoadMoreListener;
        /**
         * Gallery URL of the first page, passed on to the photo flow; empty when the adapter was
         * built for the empty state.
         */
        public String mURL;
        public String mContestName;
        /**
         * When true each item shows the target button that opens the favorite/delete menu; when
         * false that button is hidden.
         */
        public boolean customViewHolder =false;
        public TargetButtonListener mTargetListener;
        /**
         * Custom Photo Adapter for the gallery
         * @param myDataset
         * @param context
         * @param url optional
         */
        public ContestDetailsEntriesAdapter(ArrayList<Photo> myDataset, Context context, String url, String contestName , boolean cosutomHolder) {
            // The list is kept by reference, so the fragment's mDataPhotos and this dataset are
            // the same object.
            mDataset = myDataset;
            mContext = context;
            mURL = url;
            mContestName = contestName;
            // The display size is read through WindowManager, so the context passed in must be
            // non-null.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
            customViewHolder = cosutomHolder;
        }
        /**
         * The type depends on the list as a whole, not the position: either every row is a normal
         * item or the only row is the empty placeholder.
         */
        @Override
        public int getItemViewType(int position) {
                if(mDataset.size() == 0){
                    return VIEW_ITEM_EMPTY;
                }else{
                    return VIEW_ITEM_NORMAL;
                }
        }
        /**
         * Empty lists inflate the placeholder layout into an EmptyHolder; everything else uses the
         * entry item layout.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder vh;
            if (viewType == VIEW_ITEM_EMPTY){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wizard_challenges_entries_empty,parent,false);
                vh = new EmptyHolder(view);
            }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_entries_item_user,parent,false);
                vh = new ViewHolder(view);
            }
            return vh;
        }
        /**
         * Reports one row for an empty list so the placeholder has a position to bind; otherwise
         * the count equals the list size.
         */
        @Override
        public int getItemCount() {
            if(mDataset.size() == 0){
                return 1;
            }else{
                return mDataset.size();
            }

        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Placeholder rows bind nothing, so an empty list never triggers load-more from
            // binding.
            if(holder instanceof EmptyHolder) {
                return;
            }
            // Asks for more once a bound position is within the last Global.loadMoreItemsLess
            // rows; e.g. with 20 items and a threshold of 5, binding position 15 or later triggers
            // it.
            if (position >= getItemCount() - Global.loadMoreItemsLess) {
                // Both flags must allow it, and isLoading is set before the callback so binds that
                // follow while the page is in flight do not request again.
                if(!isLoading && this.isMoreDataAvailable) {
                    if (onLoadMoreListener != null) {
                        isLoading = true;
                        // Lets active the flag to load more
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }

            // With the target button enabled, its tag holds the bound position so the shared click
            // logic can find the photo when tapped.
            if(customViewHolder){
                holder.targetContainer.setVisibility(View.VISIBLE);
                holder.targetContainer.setTag(position);
                holder.targetContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position stored at bind time; after items are inserted or
                        // removed without a rebind, that number can refer to a different photo.
                        int pos = (int) view.getTag();
                        Photo p = mDataset.get(pos);
                        LogUtils.showConsoleMessage("Show Option target");

                        if(mTargetListener!=null){
                            mTargetListener.openMenuTarget(p,pos);
                        }
                    }
                });
            }else{
                holder.targetContainer.setVisibility(View.GONE);
            }

            // The tint on the target button follows the photo's challenge-favorite flag, yellow
            // state list when marked and white otherwise, whether or not the button is visible.
            Photo photo = mDataset.get(position);
            if (photo != null) {
                if(photo.isMarkedChallengeFavorite()){

                    ColorStateList csl = ContextCompat.getColorStateList(mContext,R.color.btn_states_color_yellow);
                    holder.targetContainer.setImageTintList(csl);
                }else{

                    ColorStateList csl = ContextCompat.getColorStateList(mContext,R.color.btn_states_color_white);
                    holder.targetContainer.setImageTintList(csl);
                }
            }
            // Both ratios default to 1, so a photo without parsable dimensions is shown square.
            float ratioHeight= 1;
            float ratioWidth = 1;

           if(photo != null){

               // The original width and height are strings; any value that does not parse as a
               // float keeps the default of 1.
               String originalWidth = photo.getOriginalWidth();
               if(originalWidth!=null){
                   try {
                       ratioWidth = Float.parseFloat(originalWidth);
                   } catch (NumberFormatException e) {

                   }
               }
               String originalHeight = photo.getOriginalHeight();
               if(originalHeight!=null){
                   try {
                       ratioHeight = Float.parseFloat(originalHeight);
                   } catch (NumberFormatException e) {

                   }
               }

           }
            // calculate the new height in case the photo is empty
            int width = mScreenWidth/2;
            // The image height is set so that the column width keeps the photo's original aspect
            // ratio.
            int newHeight = 0;

            // width of one column, along with the layout span
            if(Global.enableTabletUI){
                // Tablets get three columns and phones two, matching the span count chosen in
                // setUIComponents, so the width here equals one column.
                if(Utils.isTablet(mContext)) {
                     width = mScreenWidth/3;
                }else{
                    width = mScreenWidth/2;
                }
            }else{
                 width = mScreenWidth/2;
            }
            // For example, a 1080-pixel-wide phone screen gives width 540, and a 4000 by 3000
            // photo gives 540 / 4000 * 3000 = 405 pixels tall.
            int calculatedImageHeiight = (int)(((float)width/ratioWidth)*ratioHeight);
            // set the static hetight here
            newHeight = calculatedImageHeiight;
            // Only the height of the existing layout params is changed; the width stays whatever
            // the item layout defines.
            ViewGroup.LayoutParams imageViewParamProducts = holder.imageImageViewBrowseByCategory.getLayoutParams();
            imageViewParamProducts.height =  newHeight;
            // When the small background image is used, its view gets the same height so it sits
            // under the main image exactly.
            if(Global.useBackgroundImageSmallForEntries){
                ViewGroup.LayoutParams vbBg = holder.imageImageViewBrowseByCategoryBG.getLayoutParams();
                vbBg.height = newHeight;
            }

            // The position is stored on the image view itself so the shared onClickListener can
            // tell which photo was tapped.
            holder.imageImageViewBrowseByCategory.setTagId(position);
            holder.imageImageViewBrowseByCategory.setOnClickListener(onClickListener);
            // Rows alternate between two grey backgrounds by even and odd position, applied to
            // whichever view shows the image first.
            if(Global.useBackgroundImageSmallForEntries){

                if(position%2 == 0) {
                    holder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                }else{
                    holder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#dedede"));
                }
            }else{

                if(position%2 == 0){
                    holder.imageImageViewBrowseByCategory.setBackgroundColor(Color.parseColor("#f0f0f0"));
                }else{
                    holder.imageImageViewBrowseByCategory.setBackgroundColor(Color.parseColor("#dedede"));
                }
            }
            // Chosen once here for the branch without the small background image; the other branch
            // picks its URLs inline.
            String widePreviewPhotoStringURL = Global.usePreview400Entries ? photo.getWidePreview400PhotoStringURL() : photo.getWidePreviewPhotoStringURL();
            // All image loading below happens only when this global switch is on.
            if(Global.useLastGlideVersion){
                // With the small background on, a small preview loads first at immediate priority
                // and the larger image follows at low priority, so a placeholder appears before
                // the full photo.
                if(Global.useBackgroundImageSmallForEntries) {

                    RequestOptions requestOptions = new RequestOptions();
                    // RESOURCE caches only the decoded and transformed image, not the downloaded
                    // source.
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                    // This option will save only resource  for cache. But this would  load more request of your requests.
                    if (Global.useCrossFadeAnimtationGlide) {
                        // The small preview goes into the background view, which the main image
                        // then covers once it has loaded.
                        Glide.with(mContext).load(Global.usePreview400Entries ? photo.getSmallPreviewPhotoStringURL() :photo.getSmallPreviewPhotoStringURL()).apply(requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageImageViewBrowseByCategoryBG);

                        // The full image uses its own options with ALL caching and low priority so
                        // it does not compete with the small previews.
                        RequestOptions fullRequestOptions = new RequestOptions();
                        fullRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                        fullRequestOptions.priority(com.bumptech.glide.Priority.LOW);
                        if (Global.useCrossFadeAnimtationGlide) {
                            Glide.with(mContext).load(Global.usePreview400Entries ? photo.getWidePreview400PhotoStringURL() : photo.getPreviewImageStringURL()).apply(fullRequestOptions)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(holder.imageImageViewBrowseByCategory);
                        } else {
                            Glide.with(mContext).load(Global.usePreview400Entries ? photo.getWidePreview400PhotoStringURL() : photo.getPreviewImageStringURL()).apply(fullRequestOptions)
                                    .into(holder.imageImageViewBrowseByCategory);
                        }
                    } else {
                        // Without cross-fade only the full image is loaded, into the main view,
                        // using the small-preview options and still with a cross-fade transition;
                        // the background view is left empty.
                        Glide.with(mContext).load(Global.usePreview400Entries ? photo.getWidePreview400PhotoStringURL() : photo.getPreviewImageStringURL()).apply(requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageImageViewBrowseByCategory);
                    }
                }else{
                    // load image with glide
                    RequestOptions requestOptions = new RequestOptions();
                    // ALL caches both the source download and the transformed result, at high
                    // priority.
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                    // This option will save only resource  for cache. But this would  load more request of your requests.
                    if(Global.useCrossFadeAnimtationGlide){
                        Glide.with(mContext).load(widePreviewPhotoStringURL).apply(requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageImageViewBrowseByCategory);
                    }else {
                        Glide.with(mContext).load(widePreviewPhotoStringURL).apply(requestOptions)
                                .into(holder.imageImageViewBrowseByCategory);
                    }
                }
                // Warms Glide's cache for the next few photos so they load faster when scrolled
                // into view.
                if(Global.usePreloadImages){
                    if(Global.userPreloadImageOnEntries){
                        // Covers the bound position and the following ones, e.g. position 10 with
                        // a maximum of 4 preloads indices 10 to 13.
                        int count   =  Global.maxPreloadedImages;
                        int start   = position;
                        int end = position+count;
                        for (int i = start; i < end; i++) {
                            // Indices past the end of the list are skipped, so preloading near the
                            // end of the list covers fewer photos.
                            if(i < mDataset.size()) {
                                Photo photoPreload = mDataset.get(i);

                                // Priority is high unless the small background is in use, in which
                                // case it is normal when at least two images are preloaded and low
                                // otherwise.
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                                // This option will save only resource  for cache. But this would  load more request of your requests.
                                if(Global.maxPreloadedImages/2>0) {
                                    if(Global.useBackgroundImageSmallForEntries){
                                        requestOptions.priority(com.bumptech.glide.Priority.NORMAL);
                                    }else{
                                         requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                                    }
                                }else{
                                   if(Global.useBackgroundImageSmallForEntries){
                                        requestOptions.priority(com.bumptech.glide.Priority.LOW);
                                   }else{
                                        requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                                    }
                                }
                                // The preloaded URL is the same kind the bind step shows first:
                                // the small preview with the background, otherwise the 400 or wide
                                // preview.
                                Glide.with(mContext).load(Global.useBackgroundImageSmallForEntries ? photoPreload.getSmallPreviewPhotoStringURL() : Global.usePreview400Entries ? photoPreload.getWidePreview400PhotoStringURL() : photoPreload.getWidePreviewPhotoStringURL()).apply(requestOptions).preload();
                            }

                        }
                    }
                }
            }
        }

        /**
         * ITEM CLICK LISTENER
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {

            // Saves the current list and opens the photo flow at the tapped position;
            // onActivityResult reads the list back under the same key.
            @Override
            public void onClick(View view) {
                // The tag holds the position set in onBindViewHolder, so it is only as current as
                // the last bind of that row.
                int positionSelected =  ((VBImageView)view).getTagId();
                if(mDataset !=null){
                    // The whole list is serialized into a string in a named preferences file so
                    // the photo flow can load it by LOCAL_STORAGE_KEY.
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    try {
                        // On a serialization failure the stack trace is printed and the editor is
                        // applied without this key, so any earlier saved list stays in place.
                        editor.putString(LOCAL_STORAGE_KEY, ObjectSerializer.serialize(mDataset));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    editor.apply();
                }
                // The intent carries the selected index, the gallery URL, the challenge hash title
                // and the preferences key for the stored list.
                Intent photoActivityFlow = new Intent(getActivity(), PhotoFlowActivity.class);
                photoActivityFlow.putExtra(PhotoFlowActivity.kItemSelected,positionSelected);
                photoActivityFlow.putExtra(PhotoFlowActivity.kItemUrl,mURL);
                String titleTitle = challenge.getChallengeHashTitle();
                photoActivityFlow.putExtra(PhotoFlowActivity.kItemTitle,titleTitle);
                photoActivityFlow.putExtra(PhotoFlowActivity.kItemLocalKey, LOCAL_STORAGE_KEY);
                // Launched for a result so onActivityResult can pick up the list stored under
                // LOCAL_STORAGE_KEY once the flow returns.
                startActivityForResult(photoActivityFlow,PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
            }
        };

        /**
         * Merges a list read back from storage: equal or larger lists replace the dataset; a
         * smaller list overwrites only the first positions and leaves the rest.
         */
        public void replaceAllWithArray(ArrayList<Photo> photosRecieved){
            // For example, with 30 photos shown and 20 received, positions 0 to 19 are replaced
            // and 20 to 29 keep their old photos.
            int photosRecievedOnRequestSize = photosRecieved.size();
            int currentezingedPhotos = mDataset.size();
            LogUtils.showConsoleMessage("Replace  all items: " + photosRecievedOnRequestSize);

            // Equal sizes clear and refill, which keeps the same list object that the fragment
            // also holds.
            if(photosRecievedOnRequestSize == currentezingedPhotos) {
                /**
                 * setCurrentItems Reset all all data
                 */
                mDataset.clear();
                mDataset.addAll(photosRecieved);

            }else if( photosRecievedOnRequestSize <= currentezingedPhotos){
                // Each received photo overwrites the one at the same index; an empty list changes
                // nothing but the grid is still redrawn.
                for(int i =0;i<photosRecieved.size();i++){
                    Photo photo = photosRecieved.get(i);
                    mDataset.set(i,photo);
                }
            }else{
                // A larger received list replaces everything, and later pages continue from the
                // stored currentPage.
                mDataset.clear();
                mDataset.addAll(photosRecieved);
            }
            // A full refresh is used because any number of rows may have changed.
            notifyDataSetChanged();
        }
        /**
         * Add item on the stak
         * @param position
         * @param photo
         */
        public void add(int position, Photo photo) {
            // Inserts at the given index, shifting later items, which must be between 0 and the
            // list size.
            mDataset.add(position, photo);
            notifyItemInserted(position);
        }
        /**
         * Add item on the stak
         * @param
         * photo
         */
        public void addStack( Photo photo) {
            // The new item's index is its size before adding, e.g. 12 items means the photo lands
            // at position 12.
            int position = mDataset.size();
            mDataset.add( photo);
            notifyItemInserted(position);
        }

        /**
         * The photo must be in the list: indexOf returns -1 otherwise, and ArrayList.remove(-1)
         * throws.
         */
        public void remove(Photo photo) {
            // indexOf uses Photo.equals, so the first matching entry is removed.
            int position = mDataset.indexOf(photo);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Removes by index and animates the removal; positions stored on later rows stay stale
         * until they are rebound.
         */
        public void removeItemWithPosition(int position){
            mDataset.remove(position);


            notifyItemRemoved(position);
        }

        /**
         * Appends a page and notifies only the new range, starting at the old size; e.g. 20
         * existing plus 10 new notifies positions 20 to 29.
         */
        public void addMore(ArrayList<Photo> photosRecieved){
            int dataSet = mDataset.size();
            mDataset.addAll(photosRecieved);
            // With this global switch on, a failed range notification falls back to redrawing the
            // whole grid.
            if(Global.avoidCrashOnItemsRecyclerView){
                try {
                    notifyItemRangeInserted(dataSet, photosRecieved.size());
                }catch (Exception e){
                    notifyDataSetChanged();
                }
            }else{
                notifyItemRangeInserted(dataSet, photosRecieved.size());
            }
        }
        /**
         * Mark photo as favorite
         * @param
         * @param
         *
         */
        public void markPhotoAsFavorite(int position ,boolean isFavorite) {
            // Changes only the model; callers update any visible button tint themselves, as
            // requestAddFavorite does with updateTintColorSelected.
            mDataset.get(position).setMarkedChallengeFavorite(isFavorite);
        }
        /**
         * Called by the fragment when a page has arrived or failed, so onBindViewHolder may
         * request again.
         */
        public void setLoading(boolean loading) {
            this.isLoading = loading;
        }
        public boolean isLoading() {
            return isLoading;
        }
        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }
        /**
         * Set false by the fragment when paging has ended; addMoreItemsTotheReciclerView sets it
         * true again when photos arrive.
         */
        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }
        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }
        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }
        public TargetButtonListener getmTargetListener() {
            return mTargetListener;
        }
        public void setmTargetListener(TargetButtonListener mTargetListener) {
            this.mTargetListener = mTargetListener;
        }
        /**
         * provide a reference to the views for each data item
         * Complex data items may need more than one view per item, and
         * you provide access to all the views for a data item in a view holder
         */
        public class EmptyHolder extends  ViewHolder{
            /**
             * These fields hide the parent's fields of the same name, and the parent constructor
             * has already looked up the same ids.
             */
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            /**
             * Because EmptyHolder extends ViewHolder, the parent constructor also looks up the
             * target button, which onBindViewHolder never touches for this type.
             */
            public EmptyHolder(View v) {
                super(v);

                imageImageViewBrowseByCategory = (VBImageView)v.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = (VBImageView)v.findViewById(R.id.discover_just_for_you_list_image_view_bg);
            }
        }
        /**
         * provide a reference to the views for each data item
         * Complex data items may need more than one view per item, and
         * you provide access to all the views for a data item in a view holder
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Main image view; its height and click tag are set on every bind.
             */
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            /**
             * Target button; visibility, tag, click listener and tint are all set on bind.
             */
            public ImageView targetContainer;
            public ViewHolder(View v) {
                super(v);

                imageImageViewBrowseByCategory = (VBImageView)v.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = (VBImageView)v.findViewById(R.id.discover_just_for_you_list_image_view_bg);
                targetContainer = (ImageView) v.findViewById(R.id.target_entrie_container);
            }

            /**
             * Lets the fragment retint one visible item after a favorite change without rebinding
             * it, using the same two color state lists as onBindViewHolder.
             */
            public void updateTintColorSelected(boolean selected){
                if(selected) {
                    ColorStateList csl =  ContextCompat.getColorStateList(mContext,R.color.btn_states_color_yellow);
                    targetContainer.setImageTintList(csl);
                }else{
                    ColorStateList csl =  ContextCompat.getColorStateList(mContext,R.color.btn_states_color_white);
                    targetContainer.setImageTintList(csl);
                }
            }

        }

    }

/******************************************************************************
 Custom options Target
 **************************************************************************** */

    /**
     * Show target options menu
     * @param position position
     * @param temporalPhoto
     */

    public final void showTargetOptionsMenu(final Photo temporalPhoto, final int position) {
        // A null photo returns before any menu is built.
        if(temporalPhoto ==null)return;
        LogUtils.showConsoleMessage("Photo current selected: " + temporalPhoto.getID() + " position: " + position);
        // The menu fragment receives the photo; the listener below turns the chosen option into a
        // request.
        TargetMenuOptionsFragment targetMenuOptionsFragment  = TargetMenuOptionsFragment.newInstance(temporalPhoto , "");
        targetMenuOptionsFragment.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int option) {

                LogUtils.showConsoleMessage("Menu Selecte from :" + option);
                // Only the add-favorite and delete options are handled; any other option value
                // does nothing here.
                if (TargetMenuOptionsFragment.MENU_PHOTO_OPTION_ADD_FAVORITE == option) {
                    requestAddFavorite(temporalPhoto, position);
                } else if (TargetMenuOptionsFragment.MENU_PHOTO_OPTION_DELETE_PHOTO == option) {
                    showDeleteAlert(temporalPhoto, position);
                }
            }
        });
        // Shown as a dialog fragment through the fragment manager this fragment is attached to.
        targetMenuOptionsFragment.show(getFragmentManager(), targetMenuOptionsFragment.getTag());

    }
    /**
     * Request add favorite
     * @param temporalPhoto
     * @param temporalPosition
     */
    public boolean isRequesting =false;

    /**
     * Toggles the photo's challenge-favorite flag on the server and, on a reply that contains
     * "favorite", updates the model and any visible item.
     */
    public final void requestAddFavorite(final Photo temporalPhoto,final int temporalPosition){
        // Shares isRequesting with the delete flow, so only one favorite or delete action runs at
        // a time.
        if(isRequesting){
            return;
        }
        isRequesting =true;
        String url = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/challenges/favorite?output=json");
        // The target state is the opposite of the current flag, so the same call marks or unmarks.
        final boolean isFavority =  !temporalPhoto.isMarkedChallengeFavorite();
        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url);
        postRequestBuilder.addBodyParameter("media_id", temporalPhoto.getID());
        postRequestBuilder.addBodyParameter("challenge_id",""+challenge.getChallengeID());
        postRequestBuilder.setContentType("application/x-www-form-urlencoded");
        postRequestBuilder.setTag("requestAddAsFavorite");
        postRequestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = postRequestBuilder.build();
        // The listener clears isRequesting on both outcomes so later menu actions are accepted
        // again.
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                isRequesting =false;
                // Success is judged only by the presence of the key, not by its value, and the
                // toast always says the photo was added, even when unmarking.
                if(jsonObject.has("favorite")){
                    showAlertFavorites(true);
                    int lastPosition = temporalPosition;

                    // The model is updated by the position captured when the menu opened, which
                    // assumes the list has not shifted since.
                    if (mPhotosDataAdapter != null){
                        mPhotosDataAdapter.markPhotoAsFavorite(temporalPosition,isFavority);
                    }

                    // Only a holder currently on screen is retinted; off-screen items pick up the
                    // new flag on their next bind.
                    ContestDetailsEntriesAdapter.ViewHolder holder = (ContestDetailsEntriesAdapter.ViewHolder) mUserChallengeDetailsEntriesGallery.findViewHolderForAdapterPosition(lastPosition);
                    if(holder != null){
                        holder.updateTintColorSelected(isFavority);
                    }
                }else{
                    showAlertFavorites(false);
                }
            }
            @Override
            public void onError(ANError anError) {
                // A network or server error shows the general error toast and leaves the flag
                // unchanged.
                isRequesting =false;
                showAlertFavorites(false);
            }
        });
    }
    /**
     * Request delete photo
     * @param temporalPhoto
     * @param temporalPosition
     */
    public final void requestDeletePhoto(final Photo temporalPhoto,final int temporalPosition){
        // first of all delete photo
        if (mPhotosDataAdapter != null){
            // The item disappears before the server answers, so a failed request still leaves it
            // removed from the grid until the list is reloaded.
            mPhotosDataAdapter.removeItemWithPosition(temporalPosition);
        }
        // Sends the same media and challenge fields as the favorite request, to the remove-photo
        // endpoint.
        String url= Utils.getWebserviceUrlWithBase("https://www.lornenex.com/challenges/removephoto?output=json");
        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url);
        postRequestBuilder.addBodyParameter("media_id", temporalPhoto.getID());
        postRequestBuilder.addBodyParameter("challenge_id",""+challenge.getChallengeID());
        postRequestBuilder.setContentType("application/x-www-form-urlencoded");
        // Shares its request tag with the favorite request, so cancelling by that tag affects both
        // kinds.
        postRequestBuilder.setTag("requestAddAsFavorite");
        postRequestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = postRequestBuilder.build();
        // isRequesting, set in showDeleteAlert, is cleared on both outcomes.
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtils.showConsoleMessage("Delete response: " + jsonObject);
                // The reply is only logged; its content does not change the grid.
                isRequesting =false;
            }
            @Override
            public void onError(ANError anError) {
                // Errors reuse the favorite alert with false, which shows the general error
                // message.
                isRequesting =false;
                showAlertFavorites(false);
            }
        });
    }
    /**
     * Show delete Alert
     * @param temporalPhoto
     * @param temporalPosition
     **/
    public final void showDeleteAlert(final Photo temporalPhoto,final int temporalPosition) {

        // Refuses to open a second dialog while a favorite or delete action holds isRequesting.
        if(isRequesting){
            return;
        }
        // The flag is taken before the dialog opens and is cleared on cancel, on choosing the
        // second item, or when the delete request finishes.
        isRequesting =true;

        // Item 0 is the confirm string and item 1 the cancel string; the click handler relies on
        // this order.
        final CharSequence[] data={
                getResources().getString(R.string.rate_app_answer_page_1_ok),
                getResources().getString(R.string.rate_app_answer_page_1_cancel)};

        // Uses a context field inherited from the base fragment rather than getContext.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog can only close through its items or the negative button,
        // each of which resolves the flag.
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.CHALLENGE_DELETE_PHOTO_QUESTION_TEXT));
        DialogInterface.OnClickListener dialogInterfaceOnClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                LogUtils.showConsoleMessage("Click item on: " + item);
                // Index 0 confirms and starts the delete; any other index releases the guard.
                if(item == 0){
                    // accepted send the delete request
                    requestDeletePhoto(temporalPhoto,temporalPosition);
                }else{
                    isRequesting =false;
                }
            }
        };
        // Items are set with setItems instead of a message, so the choices appear as a list under
        // the question title.
        builder.setItems(data, dialogInterfaceOnClickListener);
        // The negative button also releases the guard, so the flag is freed whichever way the
        // dialog is dismissed.
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isRequesting =false;
            }
        });
        // Shows the dialog at once; the delete happens only from its click handler.
        builder.show();
    }

    /**
     * Shows a short toast: a fixed success text when true, and the general web-service error
     * string when false.
     */
    public final void showAlertFavorites(boolean success){
        if(success){
            String title = "The photo was added to your favorites";
            Toast msg=Toast.makeText(getContext(), title, Toast.LENGTH_SHORT);
            msg.show();
        }else {

            // The failure text comes from resources, unlike the hard-coded success text, and is
            // used for failed deletes too.
            String title = getContext().getResources().getString(R.string.WS_ERROR_MESSAGE_GENERAL);
            Toast msg=Toast.makeText(getContext(), title, Toast.LENGTH_SHORT);
            msg.show();
        }
    }

    /**
     * Configure the recyclerView
     * @param view
     */
    public void setUIComponents(View view) {
        // Returns early when the fragment is no longer attached, leaving the gallery field
        // unassigned.
        if(getActivity() == null){
            return;
        }
        // Stores the grid in a field because the response listeners, setupEmptyData and
        // resetLayoutManager all reach it through that field.
        mUserChallengeDetailsEntriesGallery = (RecyclerView) view.findViewById(R.id.challenge_user_details_entries_recyclerview_gallery);
        // Fixed size tells RecyclerView that adapter changes do not resize the grid itself, which
        // avoids extra layout passes.
        mUserChallengeDetailsEntriesGallery.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager;

        // The span count must match the width divisor in onBindViewHolder: three columns on
        // tablets with the tablet UI on, two otherwise.
        if(Global.enableTabletUI) {
            if(Utils.isTablet(getContext())){
                // Tablet
                mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            }else{
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        }else{
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        // Layout prefetch is turned on only when global preloading is on and the adapter's own
        // per-entry preloading is off, so only one of the two runs.
        if(Global.usePreloadImages) {
            if(!Global.userPreloadImageOnEntries) {
                ((StaggeredGridLayoutManager) mLayoutManager).setItemPrefetchEnabled(true);
            }
        }
        // Set the space between items
        boolean removeAddDecoration = Global.removeAddDecoration;
        // With border separation on, the grid is padded by half the dimension and each item is
        // offset by the same amount on every side.
        if(Global.addBorderSeparationEntries) {
            // For example, a 16-pixel dimension gives spacing 8: neighbouring items are 16 pixels
            // apart and the outer edges get 8 of padding plus 8 of offset.
            final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            // Padding plus disabled clipping lets items draw into the padded border while still
            // scrolling under it.
            mUserChallengeDetailsEntriesGallery.setPadding(spacing, spacing, spacing, spacing);
            mUserChallengeDetailsEntriesGallery.setClipToPadding(false);
            mUserChallengeDetailsEntriesGallery.setClipChildren(false);
            // Apply item's decoration
            mUserChallengeDetailsEntriesGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The same offset is applied on all four sides of every item, regardless of
                    // its position.
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            });
        }
        // The layout manager is attached last, after decoration and padding are in place.
        mUserChallengeDetailsEntriesGallery.setLayoutManager(mLayoutManager);
    }

    /**
     * Puts the grid into its empty state: one column, an empty list, a new adapter that shows only
     * the placeholder, and paging reset to page 1.
     */
    public final void setupEmptyData(){
        // One column lets the placeholder row fill the full width instead of one column of a
        // multi-column grid.
        resetLayoutManager();
        // Clearing the existing list, rather than replacing it, keeps the same object that any
        // earlier adapter was holding.
        if(mDataPhotos ==null) {
            mDataPhotos = new ArrayList<Photo>();
        }else {
            mDataPhotos.clear();

        }
        // The empty-state adapter is built with an empty URL and no target listener.
        mPhotosDataAdapter = new ContestDetailsEntriesAdapter(mDataPhotos, getContext(), "", mContestName, customHolder);
        mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMorePhotoEntries();
            }

            @Override
            public void saveOnStateForItems() {

            }
        });
        mUserChallengeDetailsEntriesGallery.setAdapter(mPhotosDataAdapter);
        // Paging starts again from page 1, although the placeholder row never calls onLoadMore
        // because empty holders return early from binding.
        currentPage = 1;
        // The grid is faded to full opacity over 500 milliseconds.
        if(mUserChallengeDetailsEntriesGallery != null) {
            mUserChallengeDetailsEntriesGallery.animate().alpha(1f).setDuration(500).start();
        }
    }

    /**
     * Replaces the grid's layout manager with a single vertical column, used only by
     * setupEmptyData.
     */
    public final void resetLayoutManager() {
        RecyclerView.LayoutManager mLayoutManager;
        // One span, so each row takes the whole width.
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        if(Global.usePreloadImages) {
            if(!Global.userPreloadImageOnEntries) {
                ((StaggeredGridLayoutManager) mLayoutManager).setItemPrefetchEnabled(true);
            }
        }
        // The gallery field must already be set by setUIComponents, since it is used here without
        // a null check.
        mUserChallengeDetailsEntriesGallery.setLayoutManager(mLayoutManager);
    }
    /******************************************************************************
     Local Storage
     **************************************************************************** */
    public final static String LOCAL_STORAGE_KEY = "UserChallengesDetailsEntriesTabFragment";

    /**
     * Reloads the list that the tap handler stored before opening the photo flow and merges it
     * into the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        // Only results from the photo flow are handled; the result code is not checked, so
        // cancelled flows also reload the list.
        if(requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            // This preferences object is replaced on the next line; only the named preferences
            // file the tap handler writes to is read.
            SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            ArrayList<Photo> pssibleNewPhotos = null;
            try {
                // When the key is absent, the default is a serialized empty list, which
                // replaceAllWithArray treats as a smaller list and so leaves existing photos in
                // place.
                pssibleNewPhotos = (ArrayList<Photo>)ObjectSerializer.deserialize(sharedPreferences.getString(LOCAL_STORAGE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
                // The adapter is updated only if it exists; an IOException while reading is
                // printed and the grid is left as it was.
                if(mPhotosDataAdapter!=null){
                    mPhotosDataAdapter.replaceAllWithArray(pssibleNewPhotos);
                }

            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }
}
