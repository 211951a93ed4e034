/*
 * Shows a paginated feed of curated photos in a staggered grid, with pull-to-refresh and
 * load-more. requestItemsData fetches one page by number on a background thread.
 * isLoadingMoreItems keeps a second request from starting while one is in flight, and currentPage
 * is advanced before the request and rolled back on error. parseChallengeResponse clears the list
 * when page 1 arrives, filters the photos in a background job (an optional nudity check and
 * duplicate check), and appends the survivors on the main thread. checkNextRequest then chains
 * another page when a response is short. Before the photo flow screen opens, the adapter contents
 * and page number are serialized to SharedPreferences, and onActivityResult reads them back; the
 * grid's scroll state passes through AppSingleton when the fragment is recreated.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.JustForYouDiscoverAdapter;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CuratedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CuratedFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static String VOTE_LOCAL_STORE_KEY = "kVoteSavedTemporally";
    /**
     * Bundle key for the layout manager's Parcelable state, written in onSaveInstanceState and
     * read in onCreate.
     */
    public static String VOTE_SAVE_RECYCLE_SATE = "save_vote_scroll_state";
    /**
     * Bundle key for currentPage; both readers default to 1 when it is absent.
     */
    public static String VOTE_SAVE_CURRENT_PAGE = "save_vote_current_page";
    /**
     * Key in the "viewBug" preferences for the serialized adapter data source, written by
     * saveElementsToRestore and read in onActivityResult; the same key is passed to the adapter.
     */
    public static String CURATED_LOCAL_STORE_KEY = "curated_local_data";
    /**
     * Stores the page number alongside the snapshot under CURATED_LOCAL_STORE_KEY.
     */
    public static String CURATED_LOCAL_CURRENT_PAGE_STORE_KEY = "curated_local_data_currentpage";

    /**
     * Created in onCreateView around mVoteContestData; most methods null-check it because network
     * callbacks can arrive before or after the view exists.
     */
    public JustForYouDiscoverAdapter mAdapter;
    /**
     * Set at the start of requestItemsData and cleared in both of its callbacks, so load-more,
     * refresh and chained requests never run two page fetches at once.
     */
    public boolean isLoadingMoreItems = false;
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Preferences key used only by commitLocalChanges and deleteLocalChanges.
     */
    public String mLocalKey = "ContestsVoteFragment";
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Taken from the saved Bundle in onCreate; onCreateView checks only whether it is null, and if
     * so applies the state held by AppSingleton instead.
     */
    public Parcelable stateRestore;
    /**
     * Read from the Bundle in onCreate and from preferences in onViewStateRestored; written to
     * both in onSaveInstanceState.
     */
    public int initialIndexPosition = 0;
    public boolean isRestoring = false;
    /**
     * Lets the onResume path load page 1 only once per fragment instance, so later resumes keep
     * the current list.
     */
    public boolean fragmentLoaded = false;
    public static String TAG = "ContestsVoteFragment";
    public String mParam1;
    public String mParam2;
    /**
     * Backing list handed to the adapter; it is cleared when page 1 arrives, checked for duplicate
     * photo IDs, and indexed by the preload provider.
     */
    public ArrayList<Object> mVoteContestData = new ArrayList<>();
    /**
     * Last page requested; 0 means none yet. Example: refresh sets 0, requestItemsData raises it
     * to 1 and asks for page=1, and parseChallengeResponse sees page 1 and clears the old items.
     */
    public int currentPage = 0;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    /**
     * Glide preload provider that maps a list position to at most one thumbnail URL and builds a
     * small image request for it.
     */
    public class MyPreloadChallengeModelProvider implements ListPreloader.PreloadModelProvider {
        @NonNull
        @Override
        public List getPreloadItems(int position) {
            // The position must index into mVoteContestData, otherwise get throws.
            Object object = mVoteContestData.get(position);
            // Only VBExplore entries yield a URL; Photo and any other entries give nothing to
            // preload.
            if(object instanceof VBExplore){
                String url = ((VBExplore) object).getThumbnailSize35PhotoURL(0);
                // A null or empty URL returns an empty list, so Glide skips that position.
                if (TextUtils.isEmpty(url)) {
                    return Collections.emptyList();
                }
                return Collections.singletonList(url);
            }
            return Collections.emptyList();
        }

        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Object item) {
            // Only String models, the URLs from getPreloadItems, get a request; returning null
            // makes Glide skip the item.
            if(item instanceof String){
                String url = (String) item;
                LogUtils.showConsoleMessage("Get preload From fragment: " + url);
                // Uses the application context, so the fragment must be attached for getContext()
                // to be non-null; override decodes at 100 by 100 pixels.
                return Glide.with(getContext().getApplicationContext())
                        .load(url)
                        .override(100, 100);
            }
            return null;
        }
    }

    public CuratedFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both params in the arguments Bundle so they survive recreation; onCreate reads them
     * back.
     */
    public static CuratedFragment newInstance(String param1, String param2) {
        CuratedFragment fragment = new CuratedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Only a recreated fragment restores index, layout state and page here; a fresh one keeps
        // the field defaults.
        if (savedInstanceState != null) {
            LogUtils.showConsoleMessage("ON Create Vote savedInstanceState no es null");
            initialIndexPosition = savedInstanceState.getInt("VoteselectedIndex", 0);
            stateRestore = savedInstanceState.getParcelable(VOTE_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mCuratedView = inflater.inflate(R.layout.fragment_contests_vote, container, false);
        setupConfigurationView(mCuratedView);
        // A refresh resets the page to 0 so the next request fetches page 1, which replaces the
        // list.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        currentPage = 0;
                        requestItemsData();
                    }
                }
        );
        mSwipeRefreshLayout.setDrawingCacheEnabled(true);
        try {
            // the refresh spinner view is private, so it is reached by reflection to show the animated logo
            Field mCircleViewField = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleViewField.setAccessible(true);
            final ImageView progress = (ImageView) mCircleViewField.get(mSwipeRefreshLayout);
            // The animated logo replaces the spinner only when this flag is set; if the field
            // lookup fails, the exception is logged and the stock spinner stays.
            if (Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.logo_gif);
                options.useAnimationPool(true);
                options.priority(Priority.IMMEDIATE);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);

                com.bumptech.glide.Glide
                        .with(getContext())
                        .asGif()
                        .load(R.drawable.logo_gif)
                        .apply(options)
                        .into(progress);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        RecyclerView.LayoutManager layoutManager;
        // Column count: 3 on tablets when the tablet UI is enabled, otherwise 2.
        if (Global.enableTabletUI) {
            if (Utils.isTablet(getContext()))
                layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            else
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        // Item prefetch is turned on only when image preloading is on and per-entry preloading is
        // off.
        if (Global.usePreloadImages) {
            if (!Global.userPreloadImageOnEntries)
                layoutManager.setItemPrefetchEnabled(true);
        }
        if (Global.addBorderSeparationEntries) {
            // Each side of every item gets half the padding dimension, so two neighbours together
            // leave the full padding between them; for example, a 16px dimension gives 8px per
            // side and a 16px gap.
            final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            // Turning clipping off lets the item offsets draw into the list's padding instead of
            // being cut at its edge.
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setClipChildren(false);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (parent.getChildAdapterPosition(view) == 0)
                        outRect.set(spacing, spacing, spacing, spacing);
                    else
                        outRect.set(spacing, spacing, spacing, spacing);

                }
            });
        }

        // The adapter receives the fragment and the snapshot key, and shares mVoteContestData as
        // its initial data.
        mAdapter = new JustForYouDiscoverAdapter(mVoteContestData, getContext(), this, CURATED_LOCAL_STORE_KEY);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.swapAdapter(mAdapter, false);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Must run after mAdapter is created, because setupListenerAdapter does nothing while the
        // adapter is null.
        setupListenerAdapter();
        // Scrolling near the end fetches the next page; the adapter's save callback writes the
        // snapshot used after the photo flow screen.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@");
                requestItemsData();
            }

            @Override
            public void saveOnStateForItems() {
                saveElementsToRestore();
            }
        });
        mRecyclerView.swapAdapter(mAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);
        // The grid built above is the layout manager actually installed on the list.
        mRecyclerView.setLayoutManager(layoutManager);
        // When loadScreenOnResume is off, page 1 loads here on a worker thread; when it is on,
        // onResume loads it instead.
        if(!Global.loadScreenOnResume) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    currentPage = 0;
                    requestItemsData();
                }
            }).start();
        }

        // Restores scroll position from the state kept in AppSingleton, then removes it so it is
        // applied once. A parent fragment is required, since getParentFragment() supplies the
        // context.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateRestore != null) {
                    Parcelable savedRecyclerLayoutState = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();
                    LogUtils.showConsoleMessage("restore screen to Position item");
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
                    AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();
                }
            }
        });
        return mCuratedView;
    }

    /**
     * Chains another page when a response held fewer entries than
     * Global.nRequestTotalItemsAreLess. For example, with a threshold of 10, a page of 4 entries
     * triggers the next request. onResponse cleared isLoadingMoreItems before parsing, so this
     * request is not blocked.
     */
    public final void checkNextRequest(int totalItemsResponse){
        LogUtils.showConsoleMessage("checkNextRequest For You by tag Photos: " + totalItemsResponse + " currenta page: " + currentPage);
        if (totalItemsResponse < Global.nRequestTotalItemsAreLess)
            requestItemsData();

    }

    /**
     * Serializes the adapter's data list under mLocalKey; a serialization failure is logged and
     * the key is left as it was.
     */
    public void commitLocalChanges() {
        if (mAdapter.getDataList() != null) {
            SharedPreferences sharedPref = getActivity().getSharedPreferences(
                    "viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            try {
                editor.putString(mLocalKey, ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }
    }

    /**
     * Removes the mLocalKey entry, but only when an adapter with a data list exists.
     */
    public void deleteLocalChanges() {
        if (mAdapter != null && mAdapter.getDataList() != null) {
            SharedPreferences sharedPref = getActivity().getSharedPreferences(
                    "viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove(mLocalKey);
            editor.apply();
        }
    }

    /**
     * Snapshots the adapter's data source and currentPage for onActivityResult. If serialize
     * throws, neither value is written, because both puts sit after it in the try block.
     */
    public void saveElementsToRestore() {
        if (mAdapter != null) {
            ArrayList<Object> items = mAdapter.getDataSource();
            SharedPreferences sharedPref = getContext().getSharedPreferences(
                    "viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            try {
                editor.putString(CURATED_LOCAL_STORE_KEY, ObjectSerializer.serialize(items));
                editor.putInt(CURATED_LOCAL_CURRENT_PAGE_STORE_KEY,currentPage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interaction listener, otherwise attaching throws.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Cancels any page request in flight by its tag, then opens the flow screen with the current
     * page and this screen's id; the result returns to onActivityResult.
     */
    public final void launchPhotoFlowActivity(Intent intent) {
        AndroidNetworking.cancel("requestSuggestedUrlItemsRequest");
        intent.putExtra(PhotoFlowActivity.kFromPage, currentPage);
        intent.putExtra(PhotoFlowActivity.kFromScreen, PhotoFlowActivity.kScreenCurated);
        startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);

    }

    /**
     * Must run before the refresh listener and adapter are set up, since both use these views.
     */
    public void setupConfigurationView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.contest_vote_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.contest_vote_swiperefresh);
    }

    public final void setupListenerAdapter() {
        if (mAdapter != null) {
            mAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callIntentOnFragment(Intent intent) {
                    launchPhotoFlowActivity(intent);
                }

                @Override
                public void callFlowOnFragmentWithBundle(Bundle bundleExtras) {


                }

            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Resume Curated Page Screen");
        // On the first resume, page 1 loads on a worker thread and fragmentLoaded is set, so later
        // resumes skip the load.
        if (Global.loadScreenOnResume) {
            if(Global.loadScreenOnResume)
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(!fragmentLoaded) {
                            LogUtils.showConsoleMessage("Load Curated Page Screen");
                            currentPage = 0;
                            requestItemsData();
                            fragmentLoaded = true;
                        }else{
                            LogUtils.showConsoleMessage("WAS Load Curated Page Screen");
                        }
                    }
                }).start();

        }
    }

    /**
     * Persists the index and serialized data list (under "voteinItems") to preferences. The layout
     * state goes both into the Bundle and into AppSingleton, where onCreateView reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                "viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("VoteselectedIndex", initialIndexPosition);
        if (mAdapter != null && mAdapter.getDataList() != null) {
            try {
                editor.putString("voteinItems", ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }

        // Requires the view to exist, since the list's layout manager supplies the state.
        Parcelable savedRecyclerLayoutState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(savedRecyclerLayoutState);
        outState.putParcelable(VOTE_SAVE_RECYCLE_SATE, savedRecyclerLayoutState);
        outState.putInt("selecteItemOnVote", initialIndexPosition);
        outState.putInt(VOTE_SAVE_CURRENT_PAGE,currentPage);

    }

    /**
     * The index always comes from preferences; the page comes from the Bundle, defaulting to 1,
     * only when the fragment is being recreated.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                "viewBug", Context.MODE_PRIVATE);
        initialIndexPosition = sharedPref.getInt("VoteselectedIndex", 0);

        if (savedInstanceState != null) {
            if (stateRestore != null) {
                // The AppSingleton state replaces stateRestore only when onCreate already found
                // one in the Bundle.
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();
            }
            isRestoring = true;
            int selectedIndex = savedInstanceState.getInt("selecteItemOnVote");
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);
        }


        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes onButtonPressed a no-op after detach.
        mListener = null;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Returns at once if a request is in flight; otherwise it claims the flag and advances the
     * page. Example: page 2 becomes 3, the URL asks for page=3, and an error puts it back to 2.
     */
    public void requestItemsData() {
        if (isLoadingMoreItems)
            return;
        isLoadingMoreItems = true;
        currentPage++;
        LogUtils.showConsoleMessage("Load firs items test");
        // Each page asks for up to 10 items.
        final String url = "https://www.photos-service.example/fame/curatedphotos?output=json&limit=10" + "&page=" + currentPage;
        LogUtils.showConsoleMessageWithPriority("Request ws to categoires and collection items urlComplete: " + url, LogUtils.kPriorityOnlyDisplayThisLog);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // FORCE_NETWORK bypasses the HTTP cache so every page is fresh; the tag lets
                // launchPhotoFlowActivity cancel this request.
                ANRequest request = new ANRequest.GetRequestBuilder(url)
                        .setCacheControl(CacheControl.FORCE_NETWORK)
                        .setTag("requestSuggestedUrlItemsRequest")
                        .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                        .build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The flag is cleared before parsing so that checkNextRequest, which runs
                        // in the parse job, can start the next page.
                        isLoadingMoreItems = false;
                        parseChallengeResponse(response);
                        finishRequest();
                    }

                    @Override
                    public void onError(ANError error) {
                        // Rolls the page back so the next attempt asks for the same page again.
                        currentPage--;
                        isLoadingMoreItems = false;
                        finishRequest();
                    }
                });
            }
        }).start();

    }

    /**
     * Stops the adapter's loading state and the refresh spinner on the UI thread; it does nothing
     * once the fragment is detached.
     */
    public final void finishRequest(){
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mAdapter != null) {
                        mAdapter.setLoading(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    public final void parseChallengeResponse(final JSONObject response){

        // Read now: the next page can be requested in the background before this job runs.
        final boolean firstPage = currentPage == 1;
        // Clearing runs on the main thread because the adapter updates views.
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                if (firstPage) {
                    mVoteContestData.clear();
                    mAdapter.clear();

                }
            }
        });


        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                try {
                    // A response without a "data" object is passed to ViewBugActivity as a
                    // maintenance response.
                    JSONObject dataJSONObj = response.optJSONObject("data");
                    if(dataJSONObj != null) {
                        // Caches the raw data object under "data"; this needs mRecyclerView to be
                        // set.
                        SharedPreferences sharedPref = mRecyclerView.getContext().getSharedPreferences("viewBug",Context.MODE_PRIVATE);
                        if (sharedPref != null) {
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("data", dataJSONObj.toString());
                            editor.apply();
                        }

                        final ArrayList<Object> data = new ArrayList<>();
                        JSONArray data_entry = dataJSONObj.optJSONArray("photos");
                        // Read for the empty-page case below to tell the end of the feed from a
                        // page whose photos were all hidden.
                        int total = dataJSONObj.optInt("total_hidden");
                        if (data_entry != null) {

                            // With the nudity double check on, a photo already analyzed is added
                            // straight away when duplicate avoidance is off. Otherwise it must
                            // pass the duplicate check; after that, analyzed photos join the batch
                            // and unanalyzed ones go through NudityPhotoTask.
                            for (int index = 0; index <= data_entry.length() - 1; index++) {
                                Photo photoItem = new Photo(data_entry.getJSONObject(index));
                                if (Global.enableDoubleCheckNudity) {
                                    if (Global.avoidDuplicateImagesEntries || !photoItem.hasNudityAnalized()) {
                                        // The duplicate test compares photo IDs against
                                        // mVoteContestData, so it sees items already in the list
                                        // but not others from this same response.
                                        if (!Global.avoidDuplicateImagesEntries || !Utils.sourceDataContainsPhoto(new Photo(data_entry.getJSONObject(index)).ID, mVoteContestData)) {
                                            if (!photoItem.hasNudityAnalized()) {
                                                // photos not yet analyzed are checked first and only added when not nude
                                                new NudityPhotoTask(photoItem.ID, photoItem, new NudityPhotoTask.onResquestNudity() {
                                                    @Override
                                                    public void onNudityResponse(Boolean isNude, final Photo photo) {
                                                        if (!isNude) {
                                                            if (getActivity() != null) {
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (mAdapter != null) {
                                                                            mAdapter.addStack(photo);
                                                                        }

                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                }).execute();
                                            }else{
                                                data.add(photoItem);
                                            }
                                        }
                                    } else {
                                        data.add(photoItem);
                                    }
                                } else {
                                    // Without the double check, the only filter is the optional
                                    // duplicate-ID check.
                                    if (Global.avoidDuplicateImagesEntries) {
                                        if (!Utils.sourceDataContainsPhoto(new Photo(data_entry.getJSONObject(index)).ID, mVoteContestData)) {
                                            data.add(photoItem);
                                        }

                                    } else {
                                        data.add(photoItem);
                                    }
                                }
                            }
                            // The filtered batch is appended through mHandler and the spinner
                            // stopped in the same step.
                            if (mAdapter != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.addMore(data);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                            }
                            // Paging uses the raw entry count before filtering. A non-empty page
                            // goes to checkNextRequest. An empty page with total_hidden 0 ends the
                            // feed and disables load-more. An empty page with hidden photos calls
                            // checkNextRequest(0), which requests the next page whenever the
                            // threshold is above 0.
                            if(data_entry.length() > 0)
                                checkNextRequest(data_entry.length());
                            else if (total == 0){
                                if (mAdapter != null) {
                                    mAdapter.setLoading(false);
                                    mAdapter.setMoreDataAvailable(false);
                                }
                                if(mSwipeRefreshLayout!=null){
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }else{
                                checkNextRequest(data_entry.length());
                            }

                        }
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof ViewBugActivity) {
                            ((ViewBugActivity) activity).responseInMaintenance(response);


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the list from the snapshot written by saveElementsToRestore; when no snapshot
     * exists, the default is a serialized empty list, so the adapter is emptied.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        LogUtils.showConsoleMessage("On Activity Result Example");
        if(requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

            try {
                ArrayList<Object> mTempForYouData = (ArrayList<Object>) ObjectSerializer.deserialize(sharedPreferences.getString(CURATED_LOCAL_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Object>())));
                LogUtils.showConsoleMessageWithPriority("Total new items"+mTempForYouData.size(),LogUtils.kPriorityOnlyDisplayThisLog);
                if(mAdapter != null){
                    mAdapter.replaceAllWithArray((ArrayList) mTempForYouData);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On RESULT_OK the result intent must be present; its page extra defaults to 0, which
            // makes the next request fetch page 1.
            if(resultCode == Activity.RESULT_OK){
                currentPage = data.getIntExtra(PhotoFlowActivity.kItemCurrentPage, 0);
            }

        }
    }
}
