/*
 * Shows the photo entries of one challenge in a staggered grid and pages through the challenge
 * gallery web service. onCreateView inflates the layout, posts setUIComponents to the main thread
 * and starts getPhotoEntries on a new thread. The first-page response fills mDataPhotos and builds
 * ContestDetailsEntriesAdapter, whose onBindViewHolder calls loadMorePhotoEntries when binding
 * nears the end of the list. currentPage and isRequestingData, together with the adapter's
 * isLoading and isMoreDataAvailable flags, coordinate paging between the fragment and the adapter.
 * Tapping a tile saves the list to shared preferences and opens the photo flow, and
 * onActivityResult reads the list and page back; the per-tile menu leads to favorite and delete
 * requests guarded by isRequesting.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
 * The host Context must implement OnFragmentInteractionListener, or onAttach throws. The fragment
 * and its inner adapter share the fields below, and the adapter reads challenge and currentPage
 * directly when it opens the photo flow.
 */
public class ChallengesDetailsEntriesTabFragment extends ViewBugFragment {

    public static String TAG ="ChallengeDetailsEntriesTa";
    /**
     * Key under which the adapter stores the serialized photo list in shared preferences before
     * opening the photo flow. The same key is sent to the flow as kItemLocalKey and is read back
     * in onActivityResult, so all three uses must stay equal.
     */
    public static final String LOCAL_STORAGE_KEY = "ChallengesDetailsEntriesTabFragment";

    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * When true, every bound tile shows the target button that opens the options menu; when false,
     * the button is hidden.
     */
    public static final String ARG_PARAM2_CUSTOM_HOLDER = "customHolder";
    /**
     * The challenge travels as a Serializable in the arguments bundle and is cast back to
     * VBExplore in onCreate.
     */
    public static final String ARG_PARAM2_CURRENT_CHALLENGE = "current_challenge";

    public String mParam1;
    /**
     * Passed to every adapter this fragment creates.
     */
    public String mContestName;
    public boolean customHolder = false;
    /**
     * Its name builds every gallery URL and its ID goes into the favorite and delete request
     * bodies, so it must be non-null before any request runs.
     */
    public VBExplore challenge;
    /**
     * Last gallery page loaded. It is set to 1 after the first page, raised before each load-more
     * request, lowered again when that request fails, overwritten by the page returned from the
     * photo flow, and sent to the flow as kFromPage.
     */
    public int currentPage;
    public boolean isViewLoaded = false;

    /**
     * Assigned only in setUIComponents, which runs from a posted Runnable, so this stays null
     * until that Runnable has run and also if the activity was gone when it did.
     */
    public RecyclerView mContestDetailsEntriesGallery;
    public OnFragmentInteractionListener mListener;

    /**
     * Created by the first non-empty first-page response or by setupEmptyData. Request callbacks
     * check it for null because they may return before either has happened.
     */
    public ContestDetailsEntriesAdapter mPhotosDataAdapter;
    /**
     * The same list object is handed to the adapter as its dataset, so clearing or adding here
     * changes what the adapter shows once it is notified.
     */
    public ArrayList<Photo> mDataPhotos;
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment; onCreateView
     * uses it to post setUIComponents.
     */
    public Handler handler = new Handler();

    /**
     * Builds the fragment with its arguments packed into a Bundle; onCreate unpacks them under the
     * same keys.
     */
    public static ChallengesDetailsEntriesTabFragment newInstance(String param1, String param2, boolean isCustomHolder,
                                                                VBExplore currentChallenge) {
        ChallengesDetailsEntriesTabFragment fragment = new ChallengesDetailsEntriesTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM2_CUSTOM_HOLDER, isCustomHolder);
        args.putSerializable(ARG_PARAM2_CURRENT_CHALLENGE, currentChallenge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default and challenge stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mContestName = getArguments().getString(ARG_PARAM2);
            customHolder = getArguments().getBoolean(ARG_PARAM2_CUSTOM_HOLDER);
            // getSerializable returns null when the key is absent, and the cast then leaves
            // challenge null.
            challenge = (VBExplore) getArguments().getSerializable(ARG_PARAM2_CURRENT_CHALLENGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_challenge_entries, container, false);

        // The refresh listener resets paging to page 1 and runs the same first-page request used
        // on creation.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.photos_challenges_swipe_refresh_layour);
         if (swipeRefreshLayout != null) {
            // Setup refresh listener which triggers new data loading
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
               @Override
               public void onRefresh() {
                   currentPage = 1;
                   getPhotoEntries();
               }
            });
          }
        swipeRefreshLayout.setDrawingCacheEnabled(true);

        // Posting defers the grid setup until after onCreateView has returned and the view is
        // attached to the fragment.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setUIComponents(view);
            }
        });

        // The request is only built and queued here; the response callbacks below run later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPhotoEntries();
            }
        }).start();
        return view;
    }

    /**
     * Always requests page 1. On success it refills the shared list in place, sets the column
     * count, creates the adapter once, and may then start fetching more pages. Every path ends by
     * stopping the refresh spinner.
     */
    public void getPhotoEntries(){
        // Spaces are replaced by %20 after the base is applied, so a challenge named "Golden Hour"
        // is sent as Golden%20Hour. No other characters are encoded.
        final String urlStr = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/challenge/" + challenge.getChallengeName() + "/gallery?page=1&metadata=true&output=json").replace(" ", "%20");
        LogUtils.showConsoleMessage("load first page: " + urlStr);
        JsonObjectRequest jsonObjectRequest;
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                urlStr,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Without a data object nothing changes and only the spinner is
                            // stopped.
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {

                                JSONArray contentArray = data.optJSONArray("photos");
                                // total_hidden defaults to 0 when the key is missing, and that
                                // value ends paging in the automatic mode below.
                                int HiddenPhotosCount= data.optInt("total_hidden",0);
                                if(contentArray != null){
                                    // An empty photos array puts the grid into the one-row
                                    // placeholder state.
                                    if(contentArray.length()==0){
                                        setupEmptyData();
                                    }else{
                                        // The existing list is reused rather than replaced,
                                        // because an existing adapter holds this same list and is
                                        // only told to redraw.
                                        if(mDataPhotos != null)
                                            mDataPhotos.clear();
                                        else
                                            mDataPhotos = new ArrayList<>();

                                        for (int i=0; i< contentArray.length();i++){
                                            // With the double check on, photos not yet analyzed
                                            // are not added here. Each goes to a NudityPhotoTask,
                                            // and the callback appends the photo with addStack
                                            // only when the result is not nude, so these photos
                                            // arrive later, after the listed ones, and only if an
                                            // adapter exists by then.
                                            if(Global.enableDoubleCheckNudity){
                                                Photo photo = new Photo(contentArray.getJSONObject(i));
                                                if(!photo.hasNudityAnalized()){
                                                    NudityPhotoTask task = new NudityPhotoTask(photo.ID,photo, new NudityPhotoTask.onResquestNudity() {
                                                        @Override
                                                        public void onNudityResponse(Boolean isNude, Photo photo) {
                                                            if(!isNude){
                                                                if(mPhotosDataAdapter!=null){
                                                                    // addStack appends to the adapter's dataset, which
                                                                    // is this same mDataPhotos list.
                                                                    mPhotosDataAdapter.addStack(photo);
                                                                }
                                                            }
                                                        }
                                                    });
                                                    task.execute();
                                                }else
                                                    mDataPhotos.add(photo);
                                            }else{
                                                mDataPhotos.add(new Photo(contentArray.getJSONObject(i)));
                                            }
                                        }
                                        LogUtils.showConsoleMessage("Total Photos: " + mDataPhotos.size());
                                        // The span count is restored because setupEmptyData may
                                        // have replaced the layout manager with a one-column one
                                        // after an earlier empty result.
                                        RecyclerView.LayoutManager currentLayoutManager = mContestDetailsEntriesGallery.getLayoutManager();
                                        if(currentLayoutManager instanceof StaggeredGridLayoutManager)
                                            ((StaggeredGridLayoutManager) currentLayoutManager).setSpanCount(gridColumnCount());
                                        // The adapter is created once; later refreshes keep it and
                                        // only redraw the shared list.
                                        if(mPhotosDataAdapter == null ) {
                                            // urlStr is kept as the adapter's URL and later sent
                                            // to the photo flow as kItemUrl.
                                            mPhotosDataAdapter = new ContestDetailsEntriesAdapter(mDataPhotos, getContext(), urlStr, mContestName, customHolder);
                                            // The tile target button opens the options menu for
                                            // that photo and adapter position.
                                            mPhotosDataAdapter.setmTargetListener(new TargetButtonListener() {
                                                @Override
                                                public void openMenuTarget(Photo photo, int position) {
                                                    showTargetOptionsMenu(photo,position);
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

                                            // Setting the adapter starts binding, and binding near
                                            // the end of the list is what triggers
                                            // loadMorePhotoEntries.
                                            mContestDetailsEntriesGallery.setAdapter(mPhotosDataAdapter);
                                        }else{
                                            mPhotosDataAdapter.notifyDataSetChanged();
                                        }
                                        // With page 1 loaded, the next load-more request asks for
                                        // page 2.
                                        currentPage = 1;
                                        // Decides whether to fetch further pages right away, only
                                        // with the double check on. In the automatic mode a
                                        // total_hidden of 0 ends paging, and otherwise the raw
                                        // page length goes to checkNextRequest. In the other mode,
                                        // kept photos below nRequestTotalItemsAreLess start page
                                        // 2: with a threshold of 20, a page of 30 where 15 went to
                                        // analysis keeps 15, and 15 < 20 requests more.
                                        if(Global.enableDoubleCheckNudity && mDataPhotos != null){
                                            if(Global.automatically_request_ws_minimun_photos){
                                                if(HiddenPhotosCount==0){
                                                    if(mPhotosDataAdapter!=null){
                                                        mPhotosDataAdapter.setMoreDataAvailable(false);
                                                    }
                                                }else
                                                    checkNextRequest(contentArray.length());
                                            }else if(mDataPhotos.size() < Global.nRequestTotalItemsAreLess)
                                                loadMorePhotoEntries();
                                        }
                                    }
                                }else{
                                    setupEmptyData();
                                }
                            }
                        } catch (JSONException | NullPointerException e) {

                        }
                        // Runs after both the success and the caught-exception paths, so the
                        // spinner always stops once a response arrives.
                        stopRefresh();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       // On a network error the current list is kept and only the spinner stops.
                       stopRefresh();
                    }
                });

        // Queued under an empty tag.
        AppSingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest,"");
    }

    /**
     * Shows the empty state: one column, an emptied shared list and a fresh adapter with an empty
     * URL. With an empty list the adapter reports one item of the empty view type, so the single
     * row is the placeholder layout.
     */
    public final void setupEmptyData() {
        resetLayoutManager();
        if(mDataPhotos == null)
            mDataPhotos = new ArrayList<>();
        else
            mDataPhotos.clear();

        // This adapter gets no target listener; its load-more listener is set just below.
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
        mContestDetailsEntriesGallery.setAdapter(mPhotosDataAdapter);
        // Paging restarts from page 1.
        currentPage = 1;
        if(mContestDetailsEntriesGallery != null) {
            // Fades the list to full opacity over 500 ms.
            mContestDetailsEntriesGallery.animate().alpha(1.0f).setDuration(500).start();
        }
    }

    /**
     * One column lets the single placeholder row span the full width. Prefetch is turned on only
     * when usePreloadImages is on and userPreloadImageOnEntries is off, the case where
     * onBindViewHolder does not preload by hand.
     */
    public final void resetLayoutManager() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        if(Global.usePreloadImages){
            if(!Global.userPreloadImageOnEntries){
                layoutManager.setItemPrefetchEnabled(true);
            }
        }
        mContestDetailsEntriesGallery.setLayoutManager(layoutManager);
    }

    /**
     * Requests the next page when the given count is below nRequestTotalItemsAreLess; for example,
     * with a threshold of 20 a count of 12 starts a request and a count of 25 does not.
     */
    public final void checkNextRequest(int length) {
        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: " + length + " currenta page: " + currentPage);

        if(length < Global.nRequestTotalItemsAreLess){
            loadMorePhotoEntries();
        }
    }

    public boolean isRequestingData = false;
    /**
     * Requests the next gallery page and appends it. currentPage is advanced before the request is
     * sent and set back if the request fails. Only one page request runs at a time, guarded by
     * isRequestingData.
     */
    public void loadMorePhotoEntries(){
        // A second call while a page request is outstanding returns without changing currentPage.
        if(isRequestingData)
            return;
        currentPage +=1;
        isRequestingData = true;
        // With currentPage at 1 before the call, this asks for page=2.
        String urlStr = "https://www.lornenex.com/challenge/" + challenge.getChallengeName() + "/gallery?page=" + currentPage + "&metadata=true&output=json";
        urlStr = Utils.getWebserviceUrlWithBase(urlStr);
        urlStr = urlStr.replace(" ", "%20");
        LogUtils.showConsoleMessage("Load More items urlStr: " + urlStr);
        JsonObjectRequest jsonObjectRequest;
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                urlStr,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The flag is cleared before the response is handled, so the nested
                        // loadMorePhotoEntries calls made from this same callback can start the
                        // next page.
                        isRequestingData = false;
                        try {
                            JSONObject data = response.optJSONObject("data");
                            // Without a data object the callback returns without touching the
                            // adapter flags.
                            if (data == null) {
                                return;
                            }

                            JSONArray contentArray = data.optJSONArray("photos");
                            int HiddenPhotosCount= data.optInt("total_hidden",0);
                            if(contentArray!=null){
                                LogUtils.showConsoleMessage("Photo Counts: " + contentArray.length());
                                // Holds only the photos added immediately; photos sent to
                                // NudityPhotoTask reach the adapter later through addStack.
                                ArrayList<Photo> new_photos = new ArrayList<Photo>();
                                for (int i=0; i < contentArray.length(); i++){
                                    if(Global.enableDoubleCheckNudity){
                                        Photo photo = new Photo(contentArray.getJSONObject(i));
                                        if(!photo.hasNudityAnalized()){
                                            NudityPhotoTask task = new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                                @Override
                                                public void onNudityResponse(Boolean isNude, Photo photo) {
                                                    if(!isNude){
                                                        if(mPhotosDataAdapter!=null){
                                                            mPhotosDataAdapter.addStack(photo);
                                                        }
                                                    }
                                                }
                                            });
                                            task.execute();
                                        }else
                                            new_photos.add(photo);
                                    }else
                                        new_photos.add(new Photo(contentArray.getJSONObject(i)));
                                }

                                int totalPhotos = new_photos.size();
                                if(new_photos.size() >0){
                                    // The append runs on the UI thread and then re-enables paging.
                                    if(mPhotosDataAdapter != null)
                                        addMoreItemsTotheReciclerView(new_photos);

                                    // Short pages chain further requests. With a threshold of 20,
                                    // a page that kept 8 photos starts the next page at once, and
                                    // this repeats until a page keeps at least 20 or keeps none.
                                    if(Global.enableDoubleCheckNudity && new_photos.size() < Global.nRequestTotalItemsAreLess)
                                        loadMorePhotoEntries();
                                }else{
                                    // This branch runs when no photo went into new_photos. With
                                    // the double check on, the two sizes are equal only when the
                                    // page itself was empty (0 == 0), and that ends paging.
                                    // Otherwise every photo on the page went to NudityPhotoTask,
                                    // and only the loading flag is cleared.
                                    if(Global.enableDoubleCheckNudity){
                                        if(mPhotosDataAdapter!=null){
                                            mPhotosDataAdapter.setLoading(false);
                                            if(new_photos.size() == contentArray.length()){
                                                mPhotosDataAdapter.setMoreDataAvailable(false);
                                            }
                                        }
                                    }else{
                                        // With the double check off an empty page means the
                                        // gallery ended, unless the automatic mode sees hidden
                                        // photos. In that case checkNextRequest gets 0, which is
                                        // below any positive threshold, so the next page is
                                        // requested.
                                        if(Global.automatically_request_ws_minimun_photos){
                                            if(HiddenPhotosCount==0){
                                                if(mPhotosDataAdapter!=null){
                                                    mPhotosDataAdapter.setLoading(false);
                                                    mPhotosDataAdapter.setMoreDataAvailable(false);
                                                }
                                            }else{
                                                checkNextRequest(new_photos.size());
                                            }
                                        }else{
                                            if(mPhotosDataAdapter!=null){
                                                mPhotosDataAdapter.setLoading(false);
                                                mPhotosDataAdapter.setMoreDataAvailable(false);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException | NullPointerException e) {
                            // Parse errors or null pointers only clear the loading flag;
                            // currentPage keeps its raised value.
                            if(mPhotosDataAdapter!=null)
                                mPhotosDataAdapter.setLoading(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stepping currentPage back makes the next load-more request ask for the
                        // same page again. Marking no more data stops bind-triggered loading until
                        // a later successful append sets it true again.
                        currentPage -=1;
                        isRequestingData = false;
                        if(mPhotosDataAdapter!=null){
                            mPhotosDataAdapter.setLoading(false);
                            mPhotosDataAdapter.setMoreDataAvailable(false);
                        }
                    }
                });

        AppSingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest,"");
    }

    /**
     * getActivity() must be non-null here. The order matters: the items are added first, then the
     * loading flag is cleared and paging re-enabled, so the next bind near the new end can trigger
     * another page.
     */
    public final void addMoreItemsTotheReciclerView(final ArrayList<Photo> new_photos) {
        getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run() {
                mPhotosDataAdapter.addMore(new_photos);
                mPhotosDataAdapter.setLoading(false);
                mPhotosDataAdapter.setMoreDataAvailable(true);
                LogUtils.showConsoleMessage("Reload items on the load more items");
            }
        });
    }

    /**
     * Runs when the photo flow returns. The list is restored whatever the result code, while the
     * page number is restored only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        if(requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY){
            SharedPreferences mPrefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            // Shared by name with the adapter's click handler, which wrote the list under
            // LOCAL_STORAGE_KEY before starting the flow.
            SharedPreferences mPrefsShared = getActivity().getSharedPreferences("viewBug",Context.MODE_PRIVATE);
            try {
                // The default is a serialized empty list, so with nothing stored an empty list
                // comes back. replaceAllWithArray then overwrites nothing and only redraws, unless
                // the grid was also empty.
                ArrayList<Photo> listPhotos = (ArrayList<Photo>) ObjectSerializer.deserialize(
                        mPrefsShared.getString(LOCAL_STORAGE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
                if(mPhotosDataAdapter!=null){
                    mPhotosDataAdapter.replaceAllWithArray(listPhotos);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // continue paging from the page reached in the photo flow
            if(resultCode == Activity.RESULT_OK){
                // The page defaults to 0 when the extra is missing; the next load-more request
                // then raises currentPage to 1 and asks for page 1.
                int lastPosition = data.getIntExtra(PhotoFlowActivity.kItemCurrentPage, 0);
                LogUtils.showConsoleMessageWithPriority("NEW START PAGE " + lastPosition, LogUtils.kPriorityOnlyDisplayThisLog);
                currentPage = lastPosition;
            }
        }
    }

    /**
     * Forwards to the host listener only while attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as the interaction listener; a host of any other type stops attachment
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached host is no longer called from onButtonPressed.
        mListener = null;
    }

    /**
     * Grid columns: 3 on a tablet with enableTabletUI, 2 in every other case. Used both when the
     * grid is built and when the first page resets the span count.
     */
    private int gridColumnCount(){
        return Global.enableTabletUI && Utils.isTablet(getContext()) ? 3 : 2;
    }

    /**
     * Configures the grid once its view exists. The early return leaves
     * mContestDetailsEntriesGallery null, and later calls on it must allow for that.
     */
    public void setUIComponents(View view){

        //check if the activity is null
        if(getActivity() == null){
            return;
        }

        mContestDetailsEntriesGallery = (RecyclerView) view.findViewById(R.id.contest_details_entries_recyclerview_gallery);

        // Item changes do not alter the RecyclerView's own size, which lets it skip a full
        // relayout on inserts and removals.
        mContestDetailsEntriesGallery.setHasFixedSize(true);

        // The number of Columns
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(gridColumnCount(), StaggeredGridLayoutManager.VERTICAL);

        // Same prefetch rule as resetLayoutManager.
        if(Global.usePreloadImages){
            if(!Global.userPreloadImageOnEntries){
                ((StaggeredGridLayoutManager)mLayoutManager).setItemPrefetchEnabled(true);
            }
        }

        //check if the borders are enabled
        boolean enableBorder =  Global.addBorderSeparationEntries;
        // With borders on, the list padding and the per-item offset are each half of
        // items_list_padding_photos. Two neighbouring tiles therefore sit a full dimension apart,
        // and the outer edge also gets padding plus offset: a 16 px dimension gives spacing 8, 16
        // px between tiles and 16 px at the borders.
        if(enableBorder){
            final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            mContestDetailsEntriesGallery.setPadding(spacing, spacing, spacing, spacing);
            // With clipping off, items can draw into the padding area while scrolling instead of
            // being cut at its edge.
            mContestDetailsEntriesGallery.setClipToPadding(false);
            mContestDetailsEntriesGallery.setClipChildren(false);
            // Every item gets the same offset on all four sides.
            mContestDetailsEntriesGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            });
        }
        // Set layout manager to position the items
        mContestDetailsEntriesGallery.setLayoutManager(mLayoutManager);
    }

    /**
     * Backs the grid with one list of Photo objects. An empty list yields a single placeholder
     * row; otherwise each photo gets a tile whose height follows its aspect ratio. Binding near
     * the end of the list triggers the load-more listener.
     */
    public class ContestDetailsEntriesAdapter extends RecyclerView.Adapter<ContestDetailsEntriesAdapter.ViewHolder>{
        public ArrayList<Photo> mDataset;
        public Context mContext;
        public String mURL;
        public String mContestName;
        /**
         * Screen size is read once in the constructor; onBindViewHolder divides the width by the
         * column count to size each tile.
         */
        public int mScreenWidth;
        public int mScreenHeight;
        /**
         * Controls whether the target button is shown on each tile.
         */
        public boolean customViewHolder = false;

        public OnLoadMoreListener onLoadMoreListener;
        public TargetButtonListener mTargetListener;
        /**
         * Set true in onBindViewHolder just before onLoadMore is called and cleared by the
         * fragment's request callbacks; while true, binding triggers no further loads.
         */
        public boolean isLoading = false;
        /**
         * The two view types: the placeholder row for an empty list and a normal photo tile.
         */
        public final int VIEW_ITEM_EMPTY =0;
        public final int VIEW_ITEM_NORMAL=1;
        /**
         * Starts true; once false, binding triggers no more load-more calls until the fragment
         * sets it true again.
         */
        public boolean isMoreDataAvailable =true;

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        public TargetButtonListener getmTargetListener() {
            return mTargetListener;
        }

        public void setmTargetListener(TargetButtonListener mTargetListener) {
            this.mTargetListener = mTargetListener;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }
        /**
         * The tile's tag id is its adapter position at bind time. The whole dataset is saved under
         * LOCAL_STORAGE_KEY before the flow starts, so the flow can read the list by that key.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VBImageView vbImageView = (VBImageView) v;
                int position = vbImageView.getTagId();
                if(mDataset != null){
                    // The same preferences file that onActivityResult reads back.
                    SharedPreferences mPrefsShared = mContext.getSharedPreferences("viewBug",Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = mPrefsShared.edit();
                    // save the current photos for the photo flow screen
                    try {
                        // If serialization fails the error is printed, the previously stored value
                        // stays in place and the flow still starts.
                        prefsEditor.putString(LOCAL_STORAGE_KEY, ObjectSerializer.serialize(mDataset));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // apply() commits the change to memory at once and writes the file in the
                    // background.
                    prefsEditor.apply();
                }
                // The base URL without page or query is sent separately from the full first-page
                // URL held in mURL.
                String urlBase = "https://www.lornenex.com/challenge/" + challenge.getChallengeName() + "/gallery";
                Intent flowPhotoIntent = new Intent(getActivity(), PhotoFlowActivity.class);
                flowPhotoIntent.putExtra(PhotoFlowActivity.kItemSelected,position);
                flowPhotoIntent.putExtra(PhotoFlowActivity.kItemUrl,mURL);
                String challengeTitle = challenge.getChallengeHashTitle();
                flowPhotoIntent.putExtra(PhotoFlowActivity.kItemTitle, challengeTitle);
                flowPhotoIntent.putExtra(PhotoFlowActivity.kItemLocalKey, LOCAL_STORAGE_KEY);
                // Sends the last loaded page so the flow can continue paging from it.
                flowPhotoIntent.putExtra(PhotoFlowActivity.kFromPage, currentPage);
                flowPhotoIntent.putExtra(PhotoFlowActivity.kFromScreen, PhotoFlowActivity.kScreenChallenge);
                flowPhotoIntent.putExtra(PhotoFlowActivity.kItemBaseURL, urlBase);
                // The result returns to onActivityResult with this request code.
                startActivityForResult(flowPhotoIntent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
            }
        };

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public ContestDetailsEntriesAdapter(ArrayList<Photo> myDataset, Context context, String url, String contestName, boolean customHolder) {
            mDataset = myDataset;
            mContext = context;
            mURL = url;
            mContestName = contestName;
            // Reads the display size in pixels once; a later rotation does not update mScreenWidth
            // or mScreenHeight.
            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            mScreenWidth = width;
            mScreenHeight = height;
            customViewHolder = customHolder;
        }

        /**
         * An empty list makes every position the empty type; together with getItemCount returning
         * 1, that gives exactly one placeholder row.
         */
        @Override
        public int getItemViewType(int position){
            if(mDataset.size() == 0)
                return VIEW_ITEM_EMPTY;
            else
                return VIEW_ITEM_NORMAL;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The placeholder uses its own layout, and EmptyHolder is returned so that binding can
            // tell it apart.
            if(viewType == VIEW_ITEM_EMPTY) {
                // create a new view
                View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wizard_challenges_entries_empty, parent, false);
                return new EmptyHolder(myView);
            }else{
                View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_entries_item_user, parent, false);
                return new ViewHolder(myView);
            }

        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Placeholder rows are bound with no content.
            if(holder instanceof EmptyHolder){
                //nothing to do
            }else {
                //check if is necessary to load more items
                if(!isMoreDataAvailable || isLoading)
                    ;//do nothing is on the end of the records
                else if((position >= getItemCount()-Global.loadMoreItemsLess)){
                    // Load-more triggers when position >= getItemCount() - loadMoreItemsLess: with
                    // 40 items and a value of 5, binding positions 35 to 39 fires it. isLoading is
                    // set first, so the following binds do not fire it again.
                    if(onLoadMoreListener!=null){
                        isLoading = true;
                        onLoadMoreListener.onLoadMore();
                    }
                }

                // add the option target options menu
                if(customViewHolder) {
                    // The tag holds the position at bind time, and the click reads it back to pick
                    // the photo handed to the target listener.
                    holder.targetContainer.setVisibility(View.VISIBLE);
                    holder.targetContainer.setTag(position);
                    holder.targetContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int selectedPosition = (int) v.getTag();
                            Photo temporalPhoto = mDataset.get(selectedPosition);
                            LogUtils.showConsoleMessage("Show Option target");

                            if (mTargetListener != null)
                                mTargetListener.openMenuTarget(temporalPhoto, selectedPosition);
                        }
                    });
                }else
                    holder.targetContainer.setVisibility(View.GONE);

                Photo photo = mDataset.get(position);
                // Both dimensions default to 1, so a missing or unparsable size gives a square
                // tile.
                float originalWidth = 1;
                float originalHeight = 1;

                if(photo != null){
                    // Yellow for a challenge favorite, white otherwise, the same colors
                    // updateTintColorSelected applies after a toggle.
                    if(photo.isMarkedChallengeFavorite()){
                        ColorStateList originalTintTargetList = ContextCompat.getColorStateList(mContext, R.color.btn_states_color_yellow);
                        holder.targetContainer.setImageTintList(originalTintTargetList);
                    }else{
                        ColorStateList originalTintTargetList = ContextCompat.getColorStateList(mContext, R.color.btn_states_color_white);
                        holder.targetContainer.setImageTintList(originalTintTargetList);
                    }

                    String widthStr = photo.getOriginalWidth();
                    if(widthStr!=null){
                        try{
                            // A value that does not parse keeps the default of 1.
                            originalWidth = Float.parseFloat(widthStr);
                        }catch(NumberFormatException nfe){
                        }
                    }

                    String heightStr = photo.getOriginalHeight();
                    if(heightStr!=null){
                        try{
                            originalHeight = Float.parseFloat(heightStr);
                        }catch(NumberFormatException nfe){
                        }
                    }

                }
                // Gives the same column count as gridColumnCount; the two must agree for the tile
                // width to match the span width.
                int columns = 2;
                if(Global.enableTabletUI){
                    if (Utils.isTablet(mContext)){
                        columns = 3;
                    }else{
                        columns = 2;
                    }
                }
                // The tile height keeps the photo's aspect ratio: a 1080 px screen with 2 columns
                // gives 540 px, and a 4000 by 3000 photo gives 540 / 4000 * 3000 = 405 px,
                // truncated toward zero.
                int photoContainerWidth = mScreenWidth / columns;
                int photoContainerHeight = (int)(((float)photoContainerWidth / originalWidth) * originalHeight);
                holder.imageImageViewBrowseByCategory.getLayoutParams().height = photoContainerHeight;
                // load background image:
                boolean loadBackground = Global.useBackgroundImageSmallForEntries;

                // The click listener reads this tag to find the tapped position.
                holder.imageImageViewBrowseByCategory.setTagId(position);
                holder.imageImageViewBrowseByCategory.setOnClickListener(onClickListener);


                // Used by the default loading mode below and chosen the same way as the preload
                // URL.
                String photoStringURL = Global.usePreview400Entries ? photo.getWidePreview400PhotoStringURL() : photo.getWidePreviewPhotoStringURL();

                // All image loading for the tile, including the manual preload, runs only when
                // useLastGlideVersion is on.
                if(Global.useLastGlideVersion){
                    if(Global.useBackgroundImageSmallForEntries){

                        // Used only by the non-cross-fade arm of the small-background mode.
                        RequestOptions defaultRequestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .priority(com.bumptech.glide.Priority.IMMEDIATE);

                        if(Global.useCrossFadeAnimtationGlide){
                            String urlPreviewImage = photo.getSmallPreviewPhotoStringURL();
                            if(Global.usePreview400Entries)
                                urlPreviewImage = photo.getSmallPreviewPhotoStringURL();
                            else
                                urlPreviewImage = photo.getSmallPreviewPhotoStringURL();

                            String urlWidePreviewImage ;
                            // The wide image is the 400 preview or the preview image URL,
                            // depending on usePreview400Entries.
                            if(Global.usePreview400Entries)
                                urlWidePreviewImage = photo.getWidePreview400PhotoStringURL();
                            else
                                urlWidePreviewImage =  photo.getPreviewImageStringURL();

                            RequestOptions thumbnailRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

                            if (Global.enableCachingGlideImage) {
                                thumbnailRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                            }
                            thumbnailRequestOptions.centerCrop();
                            thumbnailRequestOptions.priority(com.bumptech.glide.Priority.LOW);

                            RequestOptions fullRequestOptions2 = new RequestOptions();
                            if (Global.enableCachingGlideImage) {
                                fullRequestOptions2.diskCacheStrategy(DiskCacheStrategy.ALL);
                            } else {
                                fullRequestOptions2.diskCacheStrategy(DiskCacheStrategy.NONE);
                                fullRequestOptions2.skipMemoryCache(true);
                            }
                            fullRequestOptions2.priority(com.bumptech.glide.Priority.HIGH);

                            // The small preview is center-cropped and requested at IMMEDIATE
                            // priority; Glide shows it as a thumbnail until the wide image has
                            // loaded.
                            final RequestBuilder<Drawable> thumbnailRequest = Glide.with(mContext).load(urlPreviewImage).priority(com.bumptech.glide.Priority.IMMEDIATE).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);

                            if(Global.useCrossFadeAnimtationGlide)
                                Glide.with(mContext).load(urlWidePreviewImage).thumbnail(thumbnailRequest).apply(thumbnailRequestOptions).into(holder.imageImageViewBrowseByCategory);
                            else
                                Glide.with(mContext).load(urlWidePreviewImage).apply(thumbnailRequestOptions).into(holder.imageImageViewBrowseByCategory);

                        }else{
                            String urlPreviewImage ;
                            if(Global.usePreview400Entries)
                                urlPreviewImage = photo.getWidePreview400PhotoStringURL();
                            else
                                urlPreviewImage = photo.getPreviewImageStringURL();
                            // thumbnail(float) first loads the same URL scaled to
                            // thumbnailGlidePercentage of its size, then cross-fades to the full
                            // image.
                            Glide
                                    .with(mContext)
                                    .load(urlPreviewImage)
                                    .thumbnail(Global.thumbnailGlidePercentage)
                                    .apply(defaultRequestOptions)
                                    .transition(DrawableTransitionOptions
                                            .withCrossFade())
                                    .into(holder.imageImageViewBrowseByCategory);
                        }
                    }else{
                        //new way the default/normal mode
                        RequestOptions fullRequestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(com.bumptech.glide.Priority.HIGH);

                        LogUtils.showConsoleMessage("holder.imageImageViewBrowseByCategory.getWidth(): " + holder.imageImageViewBrowseByCategory.getWidth() );
                        // The request size is the view's current width and the tile height
                        // computed above.
                        fullRequestOptions.override(holder.imageImageViewBrowseByCategory.getWidth(), photoContainerHeight);

                        // alternate the gray placeholder by position
                        if ((position % 2) == 0){
                            fullRequestOptions.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_230));
                        }
                        else{
                            fullRequestOptions.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                        }

                        // Chooses between a scaled thumbnail with cross-fade and a plain load of
                        // the same URL.
                        if(Global.useCrossFadeAnimtationGlide)
                            Glide
                                    .with(mContext)
                                    .load(photoStringURL)
                                    .thumbnail(Global.thumbnailGlidePercentage)
                                    .apply(fullRequestOptions)
                                    .transition(DrawableTransitionOptions
                                            .withCrossFade())
                                    .into(holder.imageImageViewBrowseByCategory);
                        else
                            Glide
                                    .with(mContext)
                                    .load(photoStringURL)
                                    .apply(fullRequestOptions)
                                    .into(holder.imageImageViewBrowseByCategory);

                    }

                    // preload the images of the next items
                    if(Global.userPreloadImageOnEntries){
                        //current position
                        int from_position = position;
                        // Preloads positions from the current one up to but not including position
                        // + maxPreloadedImages, skipping any past the end: at position 10 with 6
                        // that is 10 to 15, the current photo included.
                        int to_position = position + Global.maxPreloadedImages;
                        Photo temporalPhoto;
                        for(int i=from_position; i < to_position ; i++){
                            if(i < mDataset.size()){
                                RequestOptions fullRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

                                // Integer division, so a maxPreloadedImages of 1 gives 0 and
                                // selects the lower priority arm.
                                int mid_position_max = Global.maxPreloadedImages/2;
                                if(Global.useBackgroundImageSmallForEntries){
                                    if(mid_position_max > 0){
                                        fullRequestOptions.priority(com.bumptech.glide.Priority.NORMAL);
                                    }else{
                                        fullRequestOptions.priority(com.bumptech.glide.Priority.LOW);
                                    }
                                }else{
                                    if(mid_position_max > 0){
                                        fullRequestOptions.priority(com.bumptech.glide.Priority.HIGH);
                                    }else{
                                        fullRequestOptions.priority(com.bumptech.glide.Priority.NORMAL);
                                    }
                                    fullRequestOptions.priority(com.bumptech.glide.Priority.HIGH);
                                }

                                temporalPhoto = mDataset.get(i);


                                // The small preview in background mode, otherwise the same wide
                                // URL choice as the visible tile, so the preload fills the cache
                                // entry the tile will request.
                                String urlPhotoToDowload = "";
                                if(Global.useBackgroundImageSmallForEntries){
                                    urlPhotoToDowload = temporalPhoto.getSmallPreviewPhotoStringURL();
                                }else{
                                    urlPhotoToDowload = Global.usePreview400Entries ? temporalPhoto.getWidePreview400PhotoStringURL() : temporalPhoto.getWidePreviewPhotoStringURL();
                                }

                                // preload() fetches into Glide's caches without a target view.
                                Glide.with(mContext).load(urlPhotoToDowload).apply(fullRequestOptions).preload();


                            }
                        }
                    }

                }
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Reports one item for an empty list, so the placeholder row is shown instead of an
            // empty grid.
            if(mDataset.size() == 0)
                return 1;
            else
                return mDataset.size();
        }


        /**
         * Holds the image view whose height onBindViewHolder sets, a second background image view
         * and the target button.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            public ImageView targetContainer;
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public ViewHolder(View itemView) {
                super(itemView);
                imageImageViewBrowseByCategory = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view_bg);
                targetContainer = (ImageView) itemView.findViewById(R.id.target_entrie_container);
            }


            /**
             * Recolors the target button to match a new favorite state without rebinding the row.
             */
            public void updateTintColorSelected(boolean favoriteColorSelected) {
                if(favoriteColorSelected){
                    ColorStateList originalTintTargetList = ContextCompat.getColorStateList(mContext, R.color.btn_states_color_yellow);
                    targetContainer.setImageTintList(originalTintTargetList);
                }else{
                    ColorStateList originalTintTargetList = ContextCompat.getColorStateList(mContext, R.color.btn_states_color_white);
                    targetContainer.setImageTintList(originalTintTargetList);
                }
            }

        }

        /**
         * Extends ViewHolder so onCreateViewHolder can return it under the adapter's holder type,
         * and onBindViewHolder detects it with instanceof and binds nothing.
         */
        public class EmptyHolder extends ViewHolder{
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public EmptyHolder(View itemView) {
                super(itemView);
                imageImageViewBrowseByCategory = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view_bg);
            }
        }

        /**
         * Changes only the model and sends no notification; the caller recolors a visible holder
         * itself.
         */
        public void markPhotoAsFavorite(int index, boolean markedAsFavorite){
            mDataset.get(index).setMarkedChallengeFavorite(markedAsFavorite);
        }

        /**
         * Inserts at the given position and notifies that single insertion.
         */
        public void add (int position, Photo item){
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        public void addMore(ArrayList<Photo> new_photos) {
            // New rows start at the old size: with 40 items and 20 new ones, positions 40 to 59
            // are reported as inserted.
            int startItemInsertionIndex = mDataset.size();
            mDataset.addAll(new_photos);
            // With avoidCrashOnItemsRecyclerView on, any exception thrown by the notification is
            // caught and ignored, and the items stay in the list.
            if(Global.avoidCrashOnItemsRecyclerView){
                try{
                    notifyItemRangeInserted(startItemInsertionIndex, new_photos.size());
                }catch(Exception ex){

                }
            }else{
                notifyItemRangeInserted(startItemInsertionIndex, new_photos.size());
            }
        }

        /**
         * Appends one photo at the end and notifies that one insertion; used for photos that pass
         * the nudity check after their page has been shown.
         */
        public void addStack (Photo item){
            int position = mDataset.size();
            mDataset.add(item);
            notifyItemInserted(position);
        }

        public void remove (Photo item){
            // The item must be in the list; otherwise indexOf returns -1 and remove(-1) throws
            // IndexOutOfBoundsException.
            int positionToRemove = mDataset.indexOf(item);
            mDataset.remove(positionToRemove);
            notifyItemRemoved(positionToRemove);
        }

        /**
         * The position must be within the list, or remove throws IndexOutOfBoundsException.
         */
        public void removeItemWithPosition(int positionToRemove){
            mDataset.remove(positionToRemove);
            notifyItemRemoved(positionToRemove);
        }

        /**
         * Puts back the list returned from the photo flow. Equal sizes replace the content
         * outright. A shorter list overwrites only the first entries and keeps the rest. A longer
         * list replaces everything. The grid is redrawn in every case.
         */
        public void replaceAllWithArray(ArrayList<Photo> listPhotos) {
            // For example, a 60-item grid given 40 photos from the flow overwrites positions 0 to
            // 39 and keeps 40 to 59 unchanged.
            LogUtils.showConsoleMessage("Replace  all items: " + listPhotos.size());
            if(listPhotos.size() == mDataset.size()){
                int currentListPhotos = listPhotos.size();
                // reset arraylist
                mDataset.clear();
                // add all the listPhotos information (the information was updated in the big screen, when we like or unlike a photo)
                mDataset.addAll(listPhotos);

            }else if(listPhotos.size() <= mDataset.size()){
                int currentListPhotos = listPhotos.size();
                Photo temporalImage;
                for(int i=0 ; i<listPhotos.size(); i++){
                    temporalImage = listPhotos.get(i);
                    mDataset.set(i,temporalImage);
                }
            }else{
                int currentListPhotos = listPhotos.size();
                // reset arraylist
                mDataset.clear();
                // add all the listPhotos information (the information was updated in the big screen, when we like or unlike a photo)
                mDataset.addAll(listPhotos);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Safe to call before the layout exists, since a null refresh layout is skipped.
     */
    public final void stopRefresh() {
        if(swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(Global.loadScreenOnResume){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }
        }
    }

    /**
     * Shared by the favorite and delete flows. showDeleteAlert sets it before the dialog opens,
     * and it is cleared by the dialog choice or by the delete request's callbacks.
     */
    public boolean isRequesting=false;
    /**
     * Posts the photo and challenge IDs as form fields. A response containing a favorite key
     * counts as success and flips the stored state; any other response or an error shows the
     * general error toast.
     */
    public final void requestAddFavorite(final Photo photo, final int index) {
        if(isRequesting)
            return;
        isRequesting =true;
        String url = "https://www.lornenex.com/challenges/favorite?output=json";
        url = Utils.getWebserviceUrlWithBase(url);
        // Captured before the request, so the new state is the opposite of the one the photo had
        // when the request started.
        final boolean currentValue = photo.isMarkedChallengeFavorite();
        AndroidNetworking.post(url)
                .addBodyParameter("media_id",photo.getID())
                .addBodyParameter("challenge_id",""+challenge.getChallengeID())
                .setContentType("application/x-www-form-urlencoded")
                .setTag("requestAddAsFavorite")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isRequesting =false;
                        if(response.has("favorite")){
                            showAlertFavorites(true);
                            if(mPhotosDataAdapter!=null){
                                // index is the adapter position passed from the options menu.
                                mPhotosDataAdapter.markPhotoAsFavorite(index, !currentValue);
                            }
                            // Only a holder on screen is recolored here; other rows take the new
                            // color from the model when next bound.
                            ContestDetailsEntriesAdapter.ViewHolder viewHolder =  (ContestDetailsEntriesAdapter.ViewHolder) mContestDetailsEntriesGallery.findViewHolderForAdapterPosition(index);
                            if (viewHolder!=null){
                                viewHolder.updateTintColorSelected(!currentValue);
                            }
                        }else{
                            showAlertFavorites(false);
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        isRequesting =false;
                        showAlertFavorites(false);
                    }
                });
    }


    /**
     * The row is removed locally before the server answers, and a failed request shows the error
     * toast without putting the row back.
     */
    public final void requestDeletePhoto(Photo photo , int index) {
        if(mPhotosDataAdapter!=null) {
            mPhotosDataAdapter.removeItemWithPosition(index);
        }
        String url = "https://www.lornenex.com/challenges/removephoto?output=json";
        url = Utils.getWebserviceUrlWithBase(url);
        AndroidNetworking.post(url)
                .addBodyParameter("media_id",photo.getID())
                .addBodyParameter("challenge_id",""+challenge.getChallengeID())
                .setContentType("application/x-www-form-urlencoded")
                .setTag("requestAddAsFavorite")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage("Delete response: " + response);
                        // Clears the guard that showDeleteAlert set before the dialog opened.
                        isRequesting =false;
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        isRequesting =false;
                        // showAlertFavorites(false) shows the general error string from resources.
                        showAlertFavorites(false);
                    }
                });
    }


    /**
     * Shows a toast telling whether the photo was added to favorites
     */
    public final void showAlertFavorites(boolean result) {
        // true shows this fixed confirmation text; false shows the WS_ERROR_MESSAGE_GENERAL string
        // resource.
        String message = "The photo was added to your favorites";
        if(result){
            Toast.makeText(getContext(),message, Toast.LENGTH_SHORT).show();
        }else{
            message = getContext().getResources().getString(R.string.WS_ERROR_MESSAGE_GENERAL);
            Toast.makeText(getContext(),message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Set in onCreateView and used by the refresh listener and stopRefresh.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * A null photo is ignored. The menu's add-favorite option starts the favorite request and its
     * delete option opens the confirmation dialog; any other option does nothing.
     */
    public final void showTargetOptionsMenu(final Photo photo, final int index) {
        if(photo == null)
            return;

        LogUtils.showConsoleMessage("Photo current selected: " + photo.getID() + " position: " + index);
        TargetMenuOptionsFragment frag = TargetMenuOptionsFragment.newInstance(photo, "");
        frag.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int option) {
                LogUtils.showConsoleMessage("Menu Selecte from :" + option);
                if(option == TargetMenuOptionsFragment.MENU_PHOTO_OPTION_ADD_FAVORITE){
                    requestAddFavorite(photo,index);
                }else if(option == TargetMenuOptionsFragment.MENU_PHOTO_OPTION_DELETE_PHOTO){
                    showDeleteAlert(photo, index);
                }
            }
        });
        // Shown as a dialog fragment through getFragmentManager.
        frag.show(getFragmentManager(), frag.getTag());
    }

    public final void showDeleteAlert(final Photo photo, final int index) {

        // The guard is set before the dialog opens, so a favorite or a second delete cannot start
        // while the dialog is up.
        if(isRequesting)
            return;
        isRequesting = true;
        final CharSequence[] items  = {getResources().getString(R.string.rate_app_answer_page_1_ok),
                getResources().getString(R.string.rate_app_answer_page_1_cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog closes only through a list item or the cancel button, each
        // of which settles the guard.
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.CHALLENGE_DELETE_PHOTO_QUESTION_TEXT));
        builder.setItems(items,

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.showConsoleMessage("Click item on: " + which);
                        // Item 0 is the OK answer and starts the delete; item 1, the cancel
                        // answer, only clears the guard.
                        switch (which) {
                            case 0:
                                requestDeletePhoto(photo, index);
                                break;
                            default:
                                isRequesting = false;
                                break;
                        }
                    }
                });

        // The negative button clears the guard without deleting.
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        isRequesting = false;
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }
}
