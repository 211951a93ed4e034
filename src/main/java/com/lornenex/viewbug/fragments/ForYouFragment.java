/*
 * Shows a paged, staggered grid of recommended photos fetched as JSON, with a header marker as the
 * first row. onCreateView builds the list, adapter and pull-to-refresh, then the first page is
 * fetched either right away or once in onResume, depending on a global flag. requestItemsData
 * raises currentPage and fetches that page; parseChallengeResponse filters the photos on a
 * background job, adds them on the main thread, and may chain the next page through
 * checkNextRequest. currentPage and isLoadingMoreItems are shared by the UI thread, worker threads
 * and network callbacks. The adapter list and page are saved to the "viewBug" SharedPreferences,
 * so that onActivityResult can reload what the photo flow screen left there.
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
import com.lornenex.viewbug.interfaces.ContestListListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the grid; the host activity must implement OnFragmentInteractionListener, and the adapter
 * reports category taps, photo taps and load-more requests back into it.
 */
public class ForYouFragment extends ViewBugFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;
    public RecyclerView mRecyclerView;
    /**
     * Static fields are initialised before instance fields, so this is already
     * "ContestsVoteFragment"; it is the preferences key used by commitLocalChanges and
     * deleteLocalChanges.
     */
    public String mLocalKey = TAG;
    public static String TAG = "ContestsVoteFragment";
    public static String VOTE_LOCAL_STORE_KEY = "kVoteSavedTemporally";
    /**
     * Checked and set by requestItemsData to drop a call while a page is in flight; the network
     * callbacks clear it from another thread, hence volatile.
     */
    public volatile boolean isLoadingMoreItems = false;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Scroll state of the layout manager, restored by loadFirstView when it is not null.
     */
    public Parcelable stateRestore;
    public int initialIndexPosition = 0;
    public boolean isRestoring = false;

    public static String VOTE_SAVE_CURRENT_PAGE = "save_vote_current_page";
    public static String VOTE_SAVE_RECYCLE_SATE = "save_vote_scroll_state";

    public boolean fragmentLoaded = false;


    public OnFragmentInteractionListener mListener;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public ArrayList<Object> mVoteContestData = new ArrayList<>();  // "header_categories" marker followed by photo entries
    public JustForYouDiscoverAdapter mAdapter;
    /**
     * Page 0 means nothing is loaded yet; requestItemsData increments it before fetching, so the
     * first page requested is 1, and a failed request rolls it back.
     */
    public  int currentPage = 0;

    public ForYouFragment() {
        // Required empty public constructor
    }
    public static ForYouFragment newInstance(String param1, String param2) {
        ForYouFragment fragment = new ForYouFragment();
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
        // Restores index, scroll state and page after recreation; a bundle without a page yields
        // 1, so the next request fetches page 2.
        if(savedInstanceState != null){
            LogUtils.showConsoleMessage("ON Create Vote savedInstanceState no es null");
            initialIndexPosition = savedInstanceState.getInt("VoteselectedIndex",0);
            stateRestore = savedInstanceState.getParcelable(VOTE_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate( R.layout.fragment_contests_vote, container, false) ;

        setupConfigurationView(v);
        mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next request page 1, which parseChallengeResponse
                // treats as a first page and so clears the list.
                currentPage = 0;
                requestItemsData();
            }
        });

        mSwipeRefreshLayout.setDrawingCacheEnabled(true);
        try {
            // Reads the private spinner view of SwipeRefreshLayout by reflection to show an
            // animated GIF instead; if the field is missing or inaccessible, the exception is
            // caught and the default spinner stays.
            Field mCircleViewField = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleViewField.setAccessible(true);
            ImageView mCircleView = (ImageView) mCircleViewField.get(mSwipeRefreshLayout);

            if(Global.useLastGlideVersion){
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.drawable.logo_gif);
                requestOptions.useAnimationPool(true);
                requestOptions.priority(Priority.IMMEDIATE);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(getContext()).asGif().load(R.drawable.logo_gif).apply(requestOptions).into(mCircleView);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManagerWrapper(this.getActivity());

        RecyclerView.LayoutManager layoutManager = null;

        // Three columns on tablets when the tablet UI flag is on, otherwise two.
        if(Global.enableTabletUI){

            if(Utils.isTablet(getContext())){
                layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
            }else{
                layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            }

        }else{
            layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);

        }

        if(Global.usePreloadImages && !Global.userPreloadImageOnEntries){

            ((StaggeredGridLayoutManager) layoutManager).setItemPrefetchEnabled(true);
        }


        if(Global.addBorderSeparationEntries) {

            // Each item gets half the padding on every side, so two neighbours together are a full
            // padding apart; for example, 16px padding gives 8px per side and a 16px gap between
            // items.
            final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2 ;

            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setClipChildren(false);
            RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.set(spacing, spacing , spacing, spacing );
                    } else {
                        outRect.set(spacing, spacing, spacing, spacing);
                    }
                }
            };
            mRecyclerView.addItemDecoration(spacingDecoration);      }

        // The adapter gets the same list object this fragment clears and checks for duplicates,
        // plus the Discover key under which the list is saved for restoring.
        mAdapter = new JustForYouDiscoverAdapter(mVoteContestData,getContext(), this, DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY);
        mAdapter.setOnListener(new ContestListListener() {
            @Override
            public void openSliderContestWithData(Contest contest, int indexPosition, ArrayList<Contest> dataList) {

            }

            @Override
            public void openContestCategory(ContestCategory contestCategory) {
                LogUtils.showConsoleMessageWithPriority("Open Contest Category",LogUtils.kPriorityOnlyDisplayThisLog);
                openPhotoCategory(contestCategory);
            }

            @Override
            public void openDetailContest(Contest contest) {

            }

            @Override
            public void openDetailSliderContest(Intent intentBundle) {

            }

            @Override
            public void openUpgradepopFromSelectedItem(Contest currentContestSelected) {

            }
        });

        // The posted block swaps the adapter again and attaches the control listener, through
        // which photo taps launch the flow activity; this happens only once the handler runs it.
        mHandler.post(new Runnable() {
            public void run() {
                mRecyclerView.swapAdapter(mAdapter, false);
                mSwipeRefreshLayout.setRefreshing(false);
                setupListenerAdapter();
            }
        });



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

        // specify an adapter
        mRecyclerView.swapAdapter(mAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);

        mRecyclerView.setLayoutManager(layoutManager);


        // With loading on resume off, the first page is fetched from a new thread at view
        // creation; otherwise onResume does it once.
        if(!Global.loadScreenOnResume) {
            // Request first Items
            new Thread(new Runnable() {
                public void run()   {

                    currentPage = 0;
                    requestItemsData();

                }
            }).start();
        }
        return v;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement the listener, so a wrong host fails when the
        // fragment is attached rather than later.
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
        mListener = null;
    }
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Resume For you Featured Page Screen");

        if(  Global.loadScreenOnResume){
            // fragmentLoaded stops a return to this screen from fetching page 1 again and clearing
            // the list.
            if(!fragmentLoaded){
                currentPage = 0;
                requestItemsData();
                fragmentLoaded = true;
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");

        // The index and the serialized adapter list go to preferences ("voteinItems"); the scroll
        // state goes both to the app singleton and to the bundle.
        SharedPreferences sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("VoteselectedIndex",initialIndexPosition);


        if(mAdapter != null && mAdapter.getDataList() != null){

            try {
                editor.putString("voteinItems",ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            editor.apply();
        }

        Parcelable listState = mRecyclerView.getLayoutManager().onSaveInstanceState();

        // Uses the parent fragment's context, so this path expects the fragment to be nested
        // inside another fragment.
        AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(listState);

        outState.putParcelable(VOTE_SAVE_RECYCLE_SATE, listState);
        outState.putInt("selecteItemOnVote",initialIndexPosition);
        outState.putInt(VOTE_SAVE_CURRENT_PAGE,currentPage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState){
        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");

        SharedPreferences sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        // The index comes from preferences whether or not a bundle exists, matching what
        // onSaveInstanceState wrote.
        initialIndexPosition = sharedPref.getInt("VoteselectedIndex",0);

        if(savedInstanceState != null){

            // Restore last state for checked position.
            if(stateRestore != null){
                // Replaces a bundle-restored scroll state with the copy held by the singleton,
                // which loadFirstView later applies.
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();
            }

            isRestoring = true;

            int position = savedInstanceState.getInt("selecteItemOnVote");
            // Same default as onCreate: a missing page value yields 1.
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);

        }
        super.onViewStateRestored(savedInstanceState);

    }




    public void setupConfigurationView(View rootView){
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.contest_vote_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.contest_vote_swiperefresh);

    }

    /**
     * Fetches the first page on a new thread only if nothing is loaded yet. At the same time, it
     * restores the saved scroll position on the UI thread and removes it from the singleton so it
     * is applied only once.
     */
    public void loadFirstView(){
        new Thread(new Runnable() {
            public void run()   {
                    if(!fragmentLoaded){
                        currentPage = 0;
                        requestItemsData();
                        fragmentLoaded = true;
                    }
                }
        }).start();



        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateRestore != null) {
                    Parcelable lastFirstVisiblePosition = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();
                    LogUtils.showConsoleMessage("restore screen to Position item");
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(lastFirstVisiblePosition);
                    AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();
                }
            }
        });
    }

    public void openPhotoCategory(ContestCategory contestCategory){

        // Only a ViewBugActivity host opens the category; any other host ignores the tap.
        FragmentActivity fragment = getActivity();
        if (fragment instanceof ViewBugActivity) {
            ((ViewBugActivity)fragment).openPhotoCategoryWith(contestCategory);
        }
    }




    /**
     * Serializes the adapter rows under mLocalKey; a serialization failure is logged and the
     * editor still applies whatever it holds.
     */
    public void commitLocalChanges(){

        if(mAdapter.getDataList() != null){

            SharedPreferences sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            try {
                editor.putString(mLocalKey,ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            editor.apply();
        }

    }
    /**
     * Removes the mLocalKey entry, but only when the adapter and its list exist.
     */
    public void deleteLocalChanges(){

        if(mAdapter != null){

            if(mAdapter.getDataList() != null){

                SharedPreferences sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.remove(mLocalKey);
                editor.apply();

            }
        }

    }

    /**
     * Tells Glide's list preloader what to fetch ahead of scrolling: one model for each VBExplore
     * row with a non-empty thumbnail URL, and nothing for any other row.
     */
    public class MyPreloadChallengeModelProvider implements ListPreloader.PreloadModelProvider {

        @NonNull
        @Override
        public List getPreloadItems(int position) {


            Object challengeableItem = mVoteContestData.get(position);
            if(challengeableItem instanceof VBExplore  ){
                String url = ((VBExplore)challengeableItem).getThumbnailSize35PhotoURL(0);
                if (TextUtils.isEmpty(url)) {

                    return Collections.emptyList();
                }

                return Collections.singletonList(challengeableItem);
            }
            return Collections.emptyList();
        }

        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Object item) {
            if(item instanceof  VBExplore){
                String preloadFile = ((VBExplore)item).getThumbnailSize35PhotoURL(0);
                LogUtils.showConsoleMessage("Get preload From fragment: " + preloadFile);
                // Preloads at 100x100 using the application context, so the request does not hold
                // on to the fragment's context.
                return Glide.with(getContext().getApplicationContext()).load(preloadFile).override(100, 100);
            }
            return  null;
        }
    }

    /**
     * A batch smaller than the global threshold fetches the next page at once; for example, with a
     * threshold of 20, a batch of 12 photos triggers the next page. requestItemsData ignores the
     * call if a request is still running.
     */
    public final void checkNextRequest( int totalItems){
        LogUtils.showConsoleMessage("checkNextRequest For You by tag Photos: "+totalItems+" currenta page: "+currentPage);

        if(totalItems < Global.nRequestTotalItemsAreLess ){
            requestItemsData();

        }

    }

    /**
     * Runs on the UI thread to clear the adapter's loading state and the refresh spinner; it does
     * nothing once the fragment is detached.
     */
    public final void finishRequest(){

        if(this.getActivity() != null){

            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(mAdapter != null){
                        mAdapter.setLoading(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }
            });
        }


    }

    public final void launchPhotoFlowActivity(Intent intent) {

        // Cancels any page request still in flight by its tag. The current page is passed along so
        // the flow screen can continue paging, and the outcome comes back through
        // onActivityResult.
        AndroidNetworking.cancel("requestSuggestedUrlItemsRequest");
        intent.putExtra(PhotoFlowActivity.kFromPage,currentPage);
        intent.putExtra(PhotoFlowActivity.kFromScreen, PhotoFlowActivity.kScreenFeatured);
        startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY );


    }


    /**
     * synchronized plus the flag lets only one page request run at a time. Example: page 0 becomes
     * 1 and page 1 is fetched; on error it drops back to 0, so the next call retries page 1.
     */
    public synchronized void requestItemsData(){

        if(isLoadingMoreItems){
            return;
        }
        isLoadingMoreItems = true;
        currentPage = currentPage+1;
        LogUtils.showConsoleMessage("Load firs items test");
        final String url = "https://www.lornenex.com/frontpage/wall-recommended?output=json"+"&page="+currentPage;

        // The request is started from a new thread; the library's callbacks clear the flag and
        // then end the refresh through finishRequest.
        new Thread(new Runnable() {
            @Override
            public void run() {

                AndroidNetworking.get(url)
                        .setTag("requestSuggestedUrlItemsRequest")
                        .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                        .getResponseOnlyFromNetwork()
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                isLoadingMoreItems = false;
                                parseChallengeResponse(response);
                                finishRequest();
                            }
                            @Override
                            public void onError(ANError error) {
                                currentPage = currentPage-1;
                                isLoadingMoreItems = false;
                                finishRequest();
                            }
                        });
            }
        }).start();
    }

    public final void parseChallengeResponse(final JSONObject response) {

        // Read now: the next page can be requested in the background before this job runs.
        final boolean firstPage = currentPage == 1;
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                // A first page clears both the shared list and the adapter, then re-adds the
                // header marker.
                if(firstPage){
                    mVoteContestData.clear();
                    mAdapter.clear();
                    mAdapter.addStack("header_categories");
                }
            }
        });

        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                try {
                    // A response without a "data" object is handed to the activity as a
                    // maintenance response.
                    JSONObject data = response.optJSONObject("data");


                    if(data != null) {

                        // Caches the raw "data" JSON under the key "data" in the same preferences
                        // file.
                        SharedPreferences sharedPref = mRecyclerView.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                        if(sharedPref != null) {

                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("data", data.toString());
                            editor.apply();
                        }

                        final ArrayList<Object> mData = new ArrayList<Object>();
                        JSONArray items = data.optJSONArray("photos");
                        // total_hidden decides what an empty batch means: 0 ends paging, and any
                        // other value keeps requesting further pages.
                        int totalHiddenItems = data.optInt("total_hidden");

                        if(items != null) {

                            for (int index = 0; index <= items.length() - 1; index++) {

                                final Photo vbObject = new Photo(items.getJSONObject(index));

                                // With the nudity check on and duplicate avoidance on, photos not
                                // yet analysed skip the batch and are added one by one on the UI
                                // thread, only when the task reports no nudity. They can therefore
                                // land after the batch added below. With duplicate avoidance off,
                                // the same nudity check runs without the duplicate check.
                                if (Global.enableDoubleCheckNudity) {

                                    // Traces: with nudity check on and duplicate avoidance off, an
                                    // analysed photo goes straight to the batch at the else
                                    // branch, and an unanalysed one goes to the nudity task. With
                                    // both on, a photo already in the list is skipped entirely.
                                    if (Global.avoidDuplicateImagesEntries || !vbObject.hasNudityAnalized()) {

                                        if (!Global.avoidDuplicateImagesEntries || !Utils.sourceDataContainsPhoto(new Photo(items.getJSONObject(index)).ID, mVoteContestData)) {

                                            if (!vbObject.hasNudityAnalized()) {
                                                NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(vbObject.ID, vbObject, new NudityPhotoTask.onResquestNudity() {
                                                    @Override
                                                    public void onNudityResponse(Boolean isNudity, final Photo photoTemp) {

                                                        // A photo reported as nude is dropped; a clean one
                                                        // is added on the UI thread if the fragment still
                                                        // has an activity and adapter.
                                                        if (!isNudity) {
                                                            if (getActivity() != null) {
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {

                                                                        if (mAdapter != null) {
                                                                            mAdapter.addStack(photoTemp);
                                                                        }

                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                });
                                                nudityPhotoTask.execute();
                                            } else {
                                                mData.add(vbObject);
                                            }
                                        }
                                    } else {
                                        mData.add(vbObject);
                                    }

                                } else {

                                    if (Global.avoidDuplicateImagesEntries) {
                                        // The duplicate check looks for the photo ID in
                                        // mVoteContestData, the list currently shown.
                                        if (!Utils.sourceDataContainsPhoto(new Photo(items.getJSONObject(index)).ID, mVoteContestData)) {
                                            mData.add(vbObject);
                                        }
                                    } else {
                                        mData.add(vbObject);
                                    }

                                }
                            }

                            if(  mAdapter != null ) {

                                // The batch is appended on the main thread even when it is empty,
                                // and the refresh spinner is stopped there.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        mAdapter.addMore(mData);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                            }

                            // A non-empty batch goes through the size threshold in
                            // checkNextRequest.
                            if (items.length() > 0) {
                                checkNextRequest(items.length());
                            } else {
                                if (totalHiddenItems == 0) {

                                    if (mAdapter != null) {
                                        mAdapter.setLoading(false);
                                        // Marks the end of data so the adapter stops asking for
                                        // more.
                                        mAdapter.setMoreDataAvailable(false);
                                    }

                                    if (mSwipeRefreshLayout != null) {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }

                                } else {
                                    checkNextRequest(items.length());
                                }
                            }
                        }


                    }else{

                        // In this branch, only a ViewBugActivity host receives the maintenance
                        // response.
                        FragmentActivity  fragment = getActivity();
                        if (fragment instanceof ViewBugActivity) {
                            ((ViewBugActivity)fragment).responseInMaintenance(response);
                        }
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });




    }

    /**
     * Saves the adapter rows and the current page under the Discover keys, the same keys
     * onActivityResult reads back after the photo flow.
     */
    public void saveElementsToRestore(){

        if(mAdapter != null ){

            ArrayList<Object> dataSource = mAdapter.getDataSource();

            SharedPreferences sharedPref = getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            try {
                editor.putString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY, ObjectSerializer.serialize(dataSource));
                editor.putInt(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY,currentPage);
            } catch (IOException e) {
                e.printStackTrace();
            }

            editor.apply();

        }

    }

    public final void setupListenerAdapter(){

        if(mAdapter != null) {

            // Only the intent callback acts: it launches the flow activity through
            // launchPhotoFlowActivity.
            mAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callFlowOnFragmentWithBundle(Bundle flowBundle) {

                }
                @Override
                public void callIntentOnFragment(Intent intentFlow) {
                    launchPhotoFlowActivity(intentFlow);
                }
            });

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On return from the flow screen, the list is reloaded from preferences; if nothing is
        // stored, the default is a serialized empty list, so the adapter is emptied. The page is
        // taken from the result only when it is RESULT_OK.
        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {

            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

            try {

                ArrayList<Object> newItems = (ArrayList<Object>) ObjectSerializer.deserialize(sharedPref.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Object>())));
                LogUtils.showConsoleMessageWithPriority("Total FEATURED new items: " + newItems.size(), LogUtils.kPriorityOnlyDisplayThisLog);
                if (mAdapter != null) {
                    mAdapter.replaceAllWithArray((ArrayList) newItems);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (resultCode == Activity.RESULT_OK) {
                int newCurrentPage = data.getIntExtra(PhotoFlowActivity.kItemCurrentPage, 0);
                LogUtils.showConsoleMessageWithPriority("NEW START PAGE " + newCurrentPage, LogUtils.kPriorityOnlyDisplayThisLog);
                currentPage = newCurrentPage;
            }

        }

    }
}
