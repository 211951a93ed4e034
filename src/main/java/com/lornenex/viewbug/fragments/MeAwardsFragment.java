/*
 * Shows a member's awarded photos in a paged staggered grid, fetched as JSON from a web service,
 * and restores that list after the fragment is recreated or after a full-screen photo flow
 * returns. getMyAwards either rebinds a list restored from saved state or fetches page 1 and
 * builds a new MeAwardsAdapter. The adapter's load-more callback then drives loadMore, which
 * appends later pages, and the isRequestingData flag keeps these requests one at a time. Responses
 * are parsed on worker threads, while view changes are posted to the main thread. currentPage is
 * shared by both requests, the saved state, the photo flow intent and its result.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.adapters.MeAwardsAdapter;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnReloadListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.ContainerListPhotos;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields are null until setUIElements runs from onCreateView, so code that can run
 * earlier, such as the restore path of getMyAwards, checks them for null.
 */
public class MeAwardsFragment extends ViewBugFragment {

    /**
     * Key for currentPage, used both in the saved instance Bundle and in the shared preferences
     * written by saveElementsToRestore.
     */
    public static String ME_AWARDS_PAGE_LOCAL_STORE_KEY="me_awards_local_store_page";
    /**
     * Shared-preferences key for the serialized adapter list; saveElementsToRestore writes it and
     * onActivityResult reads it back.
     */
    public static final String ME_AWARDS_LOCAL_STORE_KEY="me_awards_local_store_key";
    /**
     * Bundle key for the ContainerListPhotos that carries the adapter's list across recreation.
     */
    public static final String ME_AWARDS_SERIELIZABLE_LOCAL_STORE_KEY="me_awards_local_serie_store_key";

    public static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the member name, which is placed in every request URL and in the photo flow
     * base URL.
     */
    public static final String ARG_USER_NAME = "user_name";

    public static String TAG="MeAwardsFragment";

    /**
     * Argument key for the header height in pixels; when it is absent or 0, setUIElements falls
     * back to 360dp.
     */
    public static final String ARG_HEADER_HEIGHT = "headerHeight";
    public String mUserName;
    public String mParam2;

    public int headerProfileHeight = 0;

    /**
     * 1-based number of the last page requested. loadMore increments it before sending and
     * decrements it on error, and onActivityResult can overwrite it with the page the photo flow
     * reached.
     */
    public int currentPage=1;

    /**
     * Called after a pull-to-refresh has restarted the page-1 load.
     */
    public OnReloadListener reloadListener;

    public OnFragmentInteractionListener mListener;

    /**
     * List built from the page-1 response and handed to the adapter that this response creates.
     */
    public ArrayList<Photo> mAwardsData = null;
    public RecyclerView mAwardsRecyclerView = null;
    public MeAwardsAdapter mMeAwardsAdapter = null;

    /**
     * Set when loadMore sends a request and cleared when the response or error arrives, so
     * overlapping load-more triggers are dropped.
     */
    public boolean isRequestingData = false;

    public RelativeLayout emptyMessage;

    public NestedScrollView nestedScrollViewAwards;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in onCreate when saved state exists; getMyAwards uses tmpList only while this is true
     * and then clears it.
     */
    public boolean isRestoring;
    /**
     * Photos taken from the saved ContainerListPhotos, to be rebound without a network call.
     */
    public ArrayList<Photo> tmpList;
    /**
     * Reused container that onSaveInstanceState fills with the adapter's list before putting it in
     * the Bundle.
     */
    public ContainerListPhotos listElements;

    /**
     * In loadScreenOnResume mode, this makes only the first time the page becomes visible trigger
     * a load.
     */
    public boolean isViewLoaded = false;


    public LinearLayout containerEmptyMessage;

    /**
     * Fetches the next page at once when the last page held fewer than 10 photos, so the grid
     * fills without scrolling. For example, a page of 4 photos calls loadMore for page
     * currentPage+1, while a page of 10 or more stops the chain. If a request is already in
     * flight, loadMore's guard drops the call.
     */
    public final void checkNextRequest(int total){
        LogUtils.showConsoleMessage("checkNextRequest Total Photos: " + total + " currenta page: " + currentPage);
        if(total < 10){
            loadMore();
        }
    }


    /**
     * Fragments are recreated through this constructor, so all inputs arrive as arguments set by
     * newInstance.
     */
    public MeAwardsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeAwardsFragment.
     */
    public static MeAwardsFragment newInstance(String param1, String param2) {
        // No header height is stored here, so getInt later reads 0 and setUIElements uses the
        // 360dp default.
        MeAwardsFragment fragment = new MeAwardsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but it also stores the header height in pixels, which
     * setUIElements subtracts from the screen height.
     */
    public static MeAwardsFragment newInstance(String param1, String param2, int height) {
        MeAwardsFragment fragment = new MeAwardsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_HEADER_HEIGHT,height);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With isPullToRefresh false, a non-empty tmpList and isRestoring set, the saved list is
     * rebound without a network call. In every other case currentPage returns to 1 and page 1 is
     * fetched. Callers include onCreate, pull-to-refresh and worker threads started by
     * setUIElements and setUserVisibleHint.
     */
    public void getMyAwards(boolean isPullToRefresh){
        // A final snapshot is taken so the runnables below see the list as it was at call time.
        final ArrayList<Photo> finalCPhotos = this.tmpList;
        if( finalCPhotos != null && finalCPhotos.size() > 0 && isRestoring && !isPullToRefresh){
            Activity activity = getActivity();
            if(activity != null){
                // This can run before the views exist (from onCreate) or from a worker thread,
                // hence the UI-thread hop and the null checks on every view.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAwardsRecyclerView != null) {
                            mAwardsRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (emptyMessage != null) {
                            emptyMessage.setVisibility(View.GONE);
                        }
                        if (nestedScrollViewAwards != null) {
                            nestedScrollViewAwards.setVisibility(View.GONE);
                        }

                        // An existing adapter is kept; one is built from the restored list only
                        // when none exists yet.
                        if (mMeAwardsAdapter == null){
                            mMeAwardsAdapter = new MeAwardsAdapter(finalCPhotos,mUserName,
                                    activity,getParentFragment());
                        }
                        // The adapter swap and listener setup are queued as a further main-looper
                        // message, after the visibility changes above.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable runAsync = new Runnable() {
                            @Override
                            public void run() {
                                if(mAwardsRecyclerView != null) {
                                    mAwardsRecyclerView.swapAdapter(mMeAwardsAdapter, false);
                                }
                                if(mMeAwardsAdapter != null) {
                                    mMeAwardsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            loadMore();
                                        }

                                        @Override
                                        public void saveOnStateForItems() {

                                        }
                                    });
                                }
                                if(swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                if (mMeAwardsAdapter != null) {
                                    setupListenerAdapter();
                                }
                            }
                        };
                        mainHandler.post(runAsync);
                    }
                });
                // Cleared so that later calls fetch from the network. This happens only when an
                // activity was available to run the rebind.
                isRestoring = false;
            }


        }else {

            // The first load always asks for page=1 and resets currentPage to match. Later pages
            // come only from loadMore.
            currentPage = 1;
            // The page-1 URL goes through Utils.getWebserviceUrlWithBase, while loadMore builds
            // its URL from the string alone.
            String url = Utils.getWebserviceUrlWithBase("https://www.photoclub.example/member/" +
                    mUserName + "/awards?filter=all&output=json&metadata=1&page=1");

            ANRequest.GetRequestBuilder httpRequest = new ANRequest.GetRequestBuilder(url);
            // The result is always taken from the network, so a refresh reflects the server's
            // current list rather than a cached response.
            httpRequest.getResponseOnlyFromNetwork();
            httpRequest.setTag("test");
            httpRequest.setPriority(Priority.HIGH);

            ANRequest request = httpRequest.build();
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {

                    // JSON parsing and Photo construction run on a new thread, off the thread that
                    // delivers the response.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                final JSONArray photos = data.optJSONArray("photos");
                                // A fresh list on every page-1 load means a refresh replaces the
                                // shown items instead of appending to them.
                                mAwardsData = new ArrayList<Photo>();
                                // optInt yields 0 when the field is absent. A nonzero value on an
                                // empty page is treated as a sign that later pages may still hold
                                // photos.
                                final int total_hidden = data.optInt("total_hidden");
                                Activity currentActivity = getActivity();
                                if(currentActivity != null) {
                                    // This posted runnable only decides which views show. Photos
                                    // present shows the grid. An empty page with auto-request on
                                    // and total_hidden nonzero also shows the grid and fetches
                                    // more. Any other case shows the empty message.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @SuppressLint("WrongConstant")
                                        @Override
                                        public void run() {
                                            if (photos != null){
                                                if(photos.length() > 0){
                                                    LogUtils.showConsoleMessage("Show the recyclerview");
                                                    mAwardsRecyclerView.setVisibility(View.VISIBLE);
                                                    emptyMessage.setVisibility(View.GONE);
                                                    nestedScrollViewAwards.setVisibility(View.GONE);
                                                    if (Global.automatically_request_ws_minimun_photos) {
                                                        checkNextRequest(photos.length());
                                                    }
                                                }else{
                                                    if (Global.automatically_request_ws_minimun_photos) {
                                                        if (total_hidden != 0) {
                                                            mAwardsRecyclerView.setVisibility(View.VISIBLE);
                                                            emptyMessage.setVisibility(View.GONE);
                                                            nestedScrollViewAwards.setVisibility(View.GONE);
                                                            if (Global.automatically_request_ws_minimun_photos) {
                                                                // photos.length() is 0 on this branch, so
                                                                // checkNextRequest always calls loadMore, which asks
                                                                // for page 2.
                                                                checkNextRequest(photos.length());
                                                            }
                                                        } else {
                                                            mAwardsRecyclerView.setVisibility(View.GONE);
                                                            // The scrollable empty-message container is shown
                                                            // only when the profile is the current user's own,
                                                            // as returned by BaseModel.getGeneralUserName().
                                                            if (mUserName.equals(BaseModel.getGeneralUserName())) {
                                                                nestedScrollViewAwards.setVisibility(View.VISIBLE);
                                                            } else {
                                                                nestedScrollViewAwards.setVisibility(View.GONE);
                                                            }
                                                            emptyMessage.setVisibility(View.VISIBLE);
                                                            // Stretches the empty message to fill its parent
                                                            // instead of its laid-out height.
                                                            emptyMessage.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                                        }
                                                    }else{
                                                        mAwardsRecyclerView.setVisibility(View.GONE);
                                                        if (mUserName.equals(BaseModel.getGeneralUserName())) {
                                                            nestedScrollViewAwards.setVisibility(View.VISIBLE);
                                                        } else {
                                                            nestedScrollViewAwards.setVisibility(View.GONE);
                                                        }
                                                        emptyMessage.setVisibility(View.VISIBLE);
                                                        emptyMessage.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                                    }
                                                }
                                            }else {
                                                mAwardsRecyclerView.setVisibility(View.GONE);
                                                if (mUserName.equals(BaseModel.getGeneralUserName())) {
                                                    nestedScrollViewAwards.setVisibility(View.VISIBLE);
                                                } else {
                                                    nestedScrollViewAwards.setVisibility(View.GONE);
                                                }
                                                emptyMessage.setVisibility(View.VISIBLE);
                                                emptyMessage.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                            }
                                        }
                                    });

                                    // Parsing runs on this worker thread at the same time as the
                                    // visibility runnable posted above.
                                    if( photos != null) {
                                        for (int i = 0; i < photos.length(); i++) {
                                            JSONObject temp = photos.optJSONObject(i);
                                            // When double-checking is on, photos not yet analysed
                                            // are left out of mAwardsData. NudityPhotoTask checks
                                            // them, and each one reaches the adapter later through
                                            // addStack only if the task reports no nudity.
                                            if(Global.enableDoubleCheckNudity){
                                                Photo photo = new Photo(temp);
                                                if(!photo.hasNudityAnalized()){
                                                    new NudityPhotoTask(photo.ID,photo,new NudityPhotoTask.onResquestNudity() {
                                                        @Override
                                                        public void onNudityResponse(Boolean hasNudity, Photo customPhoto) {
                                                            if(!hasNudity){
                                                                if(mMeAwardsAdapter != null) {
                                                                    mMeAwardsAdapter.addStack(customPhoto);
                                                                }
                                                            }
                                                        }
                                                    }).execute();
                                                }else{
                                                    mAwardsData.add(photo);
                                                }
                                            }else{
                                                mAwardsData.add(new Photo(temp));
                                            }
                                        }
                                    }
                                    // A new adapter replaces any existing one, including one built
                                    // by the restore path, so the page-1 list becomes its whole
                                    // data set.
                                    mMeAwardsAdapter = new MeAwardsAdapter(mAwardsData,mUserName,
                                            mAwardsRecyclerView.getContext(),getParentFragment());
                                    Handler mainHandler = new Handler(Looper.getMainLooper());
                                    Runnable runAsync = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The swap and listener wiring run on the main looper
                                            // because they touch the RecyclerView.
                                            mAwardsRecyclerView.swapAdapter(mMeAwardsAdapter, false);
                                            // The adapter's load-more callback is what drives
                                            // loadMore. saveOnStateForItems is left empty.
                                            mMeAwardsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                @Override
                                                public void onLoadMore() {
                                                    loadMore();
                                                }

                                                @Override
                                                public void saveOnStateForItems() {

                                                }
                                            });
                                            swipeRefreshLayout.setRefreshing(false);
                                            // The control listener is attached to a specific
                                            // adapter instance, so it must be set again after each
                                            // new adapter is created.
                                            setupListenerAdapter();
                                        }
                                    };
                                    mainHandler.post(runAsync);
                                }
                            }
                        }
                    }).start();

                }

                @Override
                public void onError(ANError anError) {

                    // On failure only the refresh spinner stops; the shown list and currentPage
                    // stay as they were.
                    swipeRefreshLayout.setRefreshing(false);

                }
            });

        }
    }

    /**
     * Routes item taps that produce an Intent into launchPhotoFlowActivity. The Bundle callback
     * does nothing.
     */
    public final void setupListenerAdapter() {
        if(mMeAwardsAdapter != null) {
            mMeAwardsAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callIntentOnFragment(Intent intent) {
                    launchPhotoFlowActivity(intent);
                }

                @Override
                public void callFlowOnFragmentWithBundle(Bundle bundle) {

                }
            });
        }
    }

    public OnReloadListener getReloadListener() {
        return reloadListener;
    }

    /**
     * Cancels any request tagged "requestSuggestedUrlItemsRequest", then passes the awards base
     * URL, currentPage and a screen marker to the photo flow. Starting it for a result lets
     * onActivityResult pull back the list and the page it reached.
     */
    public final void launchPhotoFlowActivity(Intent intent) {
        AndroidNetworking.cancel("requestSuggestedUrlItemsRequest");
        String baseUrl = "https://www.photoclub.example/member/" + mUserName + "/awards";
        intent.putExtra(PhotoFlowActivity.kItemBaseURL, baseUrl);
        intent.putExtra(PhotoFlowActivity.kFromPage,currentPage);
        intent.putExtra(PhotoFlowActivity.kFromScreen, PhotoFlowActivity.kScreenProfileAwards);
        startActivityForResult(intent,PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
    }

    /**
     * currentPage is incremented before the URL is built, so with currentPage at 1 this requests
     * page 2. An error sets it back to 1, so the next call retries page 2.
     */
    public void loadMore() {

        LogUtils.showConsoleMessage("Awards Load More");

        // Drops the call while an earlier page is still outstanding. Both the adapter's scroll
        // trigger and checkNextRequest can reach this.
        if(isRequestingData){

            return;

        }

        isRequestingData = true;

        this.currentPage += 1;

        String fullRequestUrl = "https://www.photoclub.example/member/" + mUserName
                + "/awards?filter=all&output=json&metadata=1&page=" + currentPage;

        ANRequest.GetRequestBuilder httpRequest = new ANRequest.GetRequestBuilder(fullRequestUrl);
        httpRequest.getResponseOnlyFromNetwork();
        // The tag differs from the page-1 request's "test" tag, so the two can be cancelled
        // separately through AndroidNetworking.
        httpRequest.setTag("loadMoreAwards");
        httpRequest.setPriority(Priority.MEDIUM);
        ANRequest request = httpRequest.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The flag is cleared before parsing, so the checkNextRequest call further
                        // down can start the next page.
                        isRequestingData = false;

                        LogUtils.showConsoleMessage("Response Awards with page: " + currentPage);

                        JSONObject data = response.optJSONObject("data");

                        if ( data != null ){

                            int total_hidden = data.optInt("total_hidden");

                            JSONArray photosFound = data.optJSONArray("photos");
                            // Assigned once, as the Runnable below reads it.
                            JSONArray photos = photosFound != null ? photosFound : new JSONArray();


                            if ( photos.length() > 0 ) {

                                // Photos are collected off the UI thread and then appended in one
                                // addMore call. setLoading(false) tells the adapter that this page
                                // is done.
                                final ArrayList<Photo> tmpData = new ArrayList<Photo>();

                                for (int i = 0; i < photos.length(); i++) {

                                    JSONObject temp = photos.optJSONObject(i);

                                    if(Global.enableDoubleCheckNudity){
                                        Photo photo = new Photo(temp);
                                        if(!photo.hasNudityAnalized()){
                                            new NudityPhotoTask(photo.ID,photo,new NudityPhotoTask.onResquestNudity() {
                                                @Override
                                                public void onNudityResponse(Boolean hasNudity, Photo customPhoto) {
                                                    if(!hasNudity){
                                                        if(mMeAwardsAdapter != null) {
                                                            mMeAwardsAdapter.addStack(customPhoto);
                                                        }
                                                    }
                                                }
                                            }).execute();
                                        }else{
                                            tmpData.add(photo);
                                        }
                                    }else{
                                        tmpData.add(new Photo(temp));
                                    }
                                }



                                if(getActivity() != null){

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            mMeAwardsAdapter.addMore(tmpData);

                                            mMeAwardsAdapter.setLoading(false);

                                        }
                                    });

                                }


                                // Chains another page when this one was short. For example, page 3
                                // returning 6 photos triggers page 4.
                                if(Global.automatically_request_ws_minimun_photos){
                                    checkNextRequest(photos.length());
                                }
                            }else{
                                if(getActivity() != null){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            // An empty page keeps paging only when auto-request is
                                            // on and total_hidden is nonzero. Otherwise the
                                            // adapter is marked as having no more data.
                                            if(Global.automatically_request_ws_minimun_photos){
                                                if(total_hidden != 0){
                                                    checkNextRequest(photos.length());
                                                    mMeAwardsAdapter.setLoading(false);
                                                }else{
                                                    mMeAwardsAdapter.setLoading(false);
                                                    mMeAwardsAdapter.setMoreDataAvailable(false);
                                                }
                                            }else{
                                                mMeAwardsAdapter.setLoading(false);
                                                mMeAwardsAdapter.setMoreDataAvailable(false);
                                            }

                                        }
                                    });
                                }
                            }
                        } else {

                            // Without a data object only the loading state is reset, and
                            // currentPage stays at the page just requested.
                            if(getActivity() != null){

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        mMeAwardsAdapter.setLoading(false);

                                    }
                                });
                            }
                        }

                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {

                // Rolls the page number back so the next loadMore asks for the same page again,
                // and reopens the guard.
                currentPage -= 1;
                isRequestingData = false;

            }
        });

    }


    /**
     * Runs when the photo flow returns. It replaces the adapter's contents with the list stored in
     * shared preferences and, on RESULT_OK, continues paging from the page the flow reached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        // Make sure the request was successful

        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {

            //Get the current adapter with the new elements
            SharedPreferences sharedPref  =  getActivity().getPreferences(Context.MODE_PRIVATE);
            // The same preferences file and key that saveElementsToRestore writes to.
            SharedPreferences prefs = getActivity().getSharedPreferences("viewBug",Context.MODE_PRIVATE);
            ArrayList<Photo> newItems;
            try {

                // When the key is absent, the default is a serialized empty list, so deserializing
                // gives an empty ArrayList.
                newItems = (ArrayList<Photo>)ObjectSerializer.deserialize(prefs.getString(ME_AWARDS_LOCAL_STORE_KEY,ObjectSerializer.serialize(new ArrayList<Photo>())));

                if(mMeAwardsAdapter != null){
                    mMeAwardsAdapter.replaceAllWithArray(newItems);
                    if(context != null ) {
                        // A full notifyDataSetChanged runs only when the AppSingleton flag asks
                        // for it, and the flag is then cleared so it fires once.
                        if (AppSingleton.getInstance(context).isPhotosNeedRefresh()) {
                            mMeAwardsAdapter.notifyDataSetChanged();
                            AppSingleton.getInstance(context).setPhotosNeedRefresh(false);
                        }
                    }
                }

                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra gives 0. For example, a returned page of 5 makes the next
                    // loadMore request page 6.
                    int pageToStart = data.getIntExtra(PhotoFlowActivity.kItemCurrentPage, 0);
                    LogUtils.showConsoleMessageWithPriority("NEW START PAGE "+pageToStart, LogUtils.kPriorityOnlyDisplayThisLog);
                    this.currentPage = pageToStart;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty container is always present, so onSaveInstanceState can fill it even when
        // nothing is restored.
        listElements = new ContainerListPhotos();

        // Arguments are read before the restore call, so any request it builds uses mUserName.
        if (getArguments() != null) {
            mUserName = getArguments().getString(ARG_USER_NAME);
            mParam2 = getArguments().getString(ARG_PARAM2);
            headerProfileHeight = getArguments().getInt(ARG_HEADER_HEIGHT);
            if(reloadListener != null){
                LogUtils.showConsoleMessage("Reload listener added");
            }
        }

        if (savedInstanceState != null) {
            // Restore last saved state.
            this.currentPage = savedInstanceState.getInt(ME_AWARDS_PAGE_LOCAL_STORE_KEY);
            // The list is taken only when the stored value is a ContainerListPhotos. Otherwise
            // tmpList stays null and getMyAwards falls through to a network load.
            if(savedInstanceState.getSerializable(ME_AWARDS_SERIELIZABLE_LOCAL_STORE_KEY) instanceof  ContainerListPhotos){
                listElements = (ContainerListPhotos)savedInstanceState.getSerializable(ME_AWARDS_SERIELIZABLE_LOCAL_STORE_KEY);
                tmpList = listElements.getObjectBList();
            }
            isRestoring = true;
            // In loadScreenOnResume mode the restore runs here. Otherwise setUIElements starts the
            // load once the views exist.
            if (Global.loadScreenOnResume) {
                getMyAwards(false);
            }
            LogUtils.showConsoleMessage("ME Awards create restoring with Page: " + currentPage + " Total elements saved: " + tmpList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_me_awards, container, false);

        // Pull-to-refresh resets paging to page 1 and reloads through getMyAwards(true), which
        // bypasses the restore path. It then lets the reload listener refresh the rest of the
        // screen.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.me_fragment_awards_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getMyAwards(true);
                if(reloadListener != null){
                    reloadListener.reloadScreen();
                }
            }
        });

        swipeRefreshLayout.setDrawingCacheEnabled(true);
        // Find SwipeRefreshLayout's child via reflection
        Field field = null;
        try {
            // If the private mCircleView field cannot be found or read, the exception is logged
            // and the stock spinner stays. When it can be read, Glide loads an animated GIF into
            // it.
            field = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            field.setAccessible(true);
            ImageView circleView = (ImageView) field.get(swipeRefreshLayout);
            if(Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                // The GIF resource also serves as Glide's error image.
                options.error(R.drawable.logo_gif);
                Glide.with(this.getContext())
                        .asGif()
                        .load(R.drawable.logo_gif)
                        .apply(options)
                        .into(circleView);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        nestedScrollViewAwards = (NestedScrollView)view.findViewById(R.id.emptymessageScrollAwards);
        containerEmptyMessage = (LinearLayout) view.findViewById(R.id.containerEmptyMesssageAward);
        // onCreateView runs on the UI thread, where runOnUiThread executes at once, so
        // setUIElements finishes before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUIElements(view);
            }
        });


        return view;
    }

    /**
     * Sizes the empty-message container to the space below the profile header, finds the list
     * views, configures the grid and its spacing, and then starts the first load unless loading is
     * deferred to visibility.
     */
    public void setUIElements(final View view) {
        //get height of screen
        final int screenHeightIndp = Utils.getScreenHeight(getActivity());

        // No bottom bar is subtracted from the height.
        final int bottomGap =  0;

        // The default header height is 360dp converted to pixels, and a positive height argument
        // replaces it.
        int headerInPixels = Utils.getPixedlFromDps(360,getActivity());

        if ( headerProfileHeight > 0 ){

            headerInPixels = headerProfileHeight;

        }

        // Example: a screen height of 1920 with a header of 720 gives a container height of 1200.
        final int containerSizeHeights = screenHeightIndp - headerInPixels - bottomGap;

        LogUtils.showConsoleMessage(new StringBuilder("All photos  containerSizeHeights: ").append(containerSizeHeights)
                .append(" in Dps: ").append(screenHeightIndp).append(" bottom Bar: ").append(bottomGap)
                .append(" headerInPixels :").append(headerInPixels).toString());

        int height = containerEmptyMessage.getHeight();

        // The new height takes effect only after requestLayout.
        containerEmptyMessage.getLayoutParams().height = containerSizeHeights;
        containerEmptyMessage.requestLayout();

        height = containerEmptyMessage.getHeight();
        emptyMessage = view.findViewById(R.id.me_awards_empty_message);

        mAwardsRecyclerView = view.findViewById(R.id.me_awards_list_recyclerview);

        RecyclerView.LayoutManager lManager = null;

        // Three columns are used only when tablet UI is enabled and the device is a tablet. Every
        // other case gets two.
        if(Global.enableTabletUI) {
            if(Utils.isTablet(getContext())) {
                lManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            }else{
                lManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        }else{
            lManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }



        // Item prefetch is enabled only when image preloading is on and per-entry preloading is
        // off.
        if(Global.usePreloadImages) {
            if(!Global.userPreloadImageOnEntries){
                lManager.setItemPrefetchEnabled(true);
            }
        }

        // White dividers are added in both directions unless decorations are turned off.
        if(!Global.removeAddDecoration) {
            VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE).sizeResId(R.dimen.just_for_you_discover_divider_height).build();
            HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE).sizeResId(R.dimen.just_for_you_discover_divider_height).build();

            mAwardsRecyclerView.addItemDecoration(verticalDividerItemDecoration);
            mAwardsRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
        }

        if(Global.addBorderSeparationEntries){
            // Half the padding goes on the list and half on each side of every item. With a 16px
            // dimension, spacing is 8, so neighbouring items sit 8+8=16px apart and edge items are
            // also 16px from the border.
            final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            mAwardsRecyclerView.setPadding(spacing, spacing, spacing, spacing);
            // With clipping disabled, items can draw into the list's padding.
            mAwardsRecyclerView.setClipToPadding(false);
            mAwardsRecyclerView.setClipChildren(false);
            mAwardsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                                           RecyclerView parent, RecyclerView.State stateValue) {
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            });
        }
        mAwardsRecyclerView.setLayoutManager(lManager);

        // When loading is not deferred to visibility, the first load starts from a worker thread,
        // which getMyAwards supports through its UI-thread hops.
        if(!Global.loadScreenOnResume){
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    getMyAwards(false);
                }
            });
            t.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // In deferred mode, the first time the page becomes visible loads the awards once.
        // isViewLoaded is set on the worker thread after getMyAwards returns.
        if(Global.loadScreenOnResume) {
            if (isVisibleToUser) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewLoaded) {
                            getMyAwards(false);
                            isViewLoaded = true;
                        }
                    }
                });
                t.start();


            }
        }
    }

    public void setReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    /**
     * The host must implement OnFragmentInteractionListener; any other context makes attach fail
     * with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The page is always saved, but the list is saved only when an adapter exists and holds
        // items. An empty grid therefore restores by fetching from the network.
        outState.putInt(ME_AWARDS_PAGE_LOCAL_STORE_KEY,this.currentPage);
        ArrayList<Photo> dataSourceAdapter = new ArrayList<>();
        if(mMeAwardsAdapter != null) {
            dataSourceAdapter = mMeAwardsAdapter.getDataSource();
            if(listElements != null) {
                if(dataSourceAdapter.size() > 0 ) {
                    listElements.setObjectBList(dataSourceAdapter);
                    outState.putSerializable(ME_AWARDS_SERIELIZABLE_LOCAL_STORE_KEY, listElements);
                }
            }
        }
    }

    /**
     * Writes the adapter's list and currentPage to shared preferences for onActivityResult to read
     * back. putInt follows putString in the same try, so if serialization throws, neither value is
     * written, although apply still runs.
     */
    public void saveElementsToRestore(){
        if(mMeAwardsAdapter!=null){
            ArrayList<Photo> dataSource = mMeAwardsAdapter.getDataSource();
            Context context = getContext();
            SharedPreferences.Editor prefs = context.getSharedPreferences("viewBug",Context.MODE_PRIVATE).edit();
            try {
                prefs.putString(ME_AWARDS_LOCAL_STORE_KEY,ObjectSerializer.serialize(dataSource));
                prefs.putInt(ME_AWARDS_PAGE_LOCAL_STORE_KEY,this.currentPage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            prefs.apply();
        }
    }

    /**
     * Only the superclass runs here; loading is started by setUIElements or setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
