/*
 * Shows a user's collections in a staggered grid inside a swipe-to-refresh layout, fetching them
 * as JSON from the member collections web service and adding later pages on demand.
 * getMyAFavorites requests the first page, and handleCollectionsDataResponse parses it off the
 * main thread into mCollectionsData, which backs a new MeCollectionsAdapter swapped in on the main
 * looper. loadMore appends later pages when the adapter's load-more callback fires; currentPage
 * and isRequestingData are shared between the two paths. The first load starts from
 * setupUIElements, from setUserVisibleHint or from the restore in onCreate, depending on
 * Global.loadScreenOnResume. Results from the launched photo flow delete or replace single items
 * in the adapter.
 */
package com.lornenex.viewbug.fragments;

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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.InspirationPhotosActivity;
import com.lornenex.viewbug.PhotoInfoEditActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.MeCollectionsAdapter;
import com.lornenex.viewbug.interfaces.MeHeaderListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnReloadListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.ContainerListCollections;
import com.lornenex.viewbug.model.ContainerListPhotos;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBCollection;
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

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Me Collections Activity Fragment
 * Parent Class ViewBugFragment
 * This is the fragment for your collections
 */
public class MeCollectionsFragment extends ViewBugFragment {

    /**
     * Tags and lists for your collection page call
     */
    public static String TAG = MeCollectionsFragment.class.getSimpleName();
    /**
     * Key for the page number, used both in the saved-instance bundle and in shared preferences by
     * saveElementsToRestore.
     */
    public static String ME_COLLECTIONS_PAGE_LOCAL_STORE_KEY = "me_collections_local_store_page";
    public static final String ARG_USER_NAME = "user_name";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Key for the loaded collections, stored as a serialized ContainerListCollections in the
     * bundle and as a serialized string in shared preferences.
     */
    public static final String ME_COLLECTIONS_LOCAL_STORE_KEY = "me_collection_local_store_key";
    /**
     * Argument key for the profile header height in pixels; a positive value replaces the default
     * 360 dp header in setupUIElements' height calculation.
     */
    public static final String ARG_HEADER_HEIGHT ="headerHeight";

    /**
     * Username whose collections are displayed
     */
    public String mUserName;

    public String mParam2;

    /**
     * Listeners for the vigator for calling different sections
     */
    public OnFragmentInteractionListener mListener;

    /**
     * RecyclerView listing the collections
     */
    public RecyclerView mMyFavoritesRecyclerView = null;

    /**
     * List of your current favorites Photos
     */
    public ArrayList<Photo> mFavoritesData =null;
    /**
     * Cleared and refilled on every first-page response, so it only ever holds page one; later
     * pages go straight into the adapter through addMore.
     */
    public ArrayList<VBCollection> mCollectionsData =new ArrayList<>();
    public ArrayList<Photo> tmpList;
    /**
     * Adapter with the instruction to populate the list information
     */
    public MeCollectionsAdapter myFavoritesAdapter = null;

    /**
     * Current page loaded
     */
    public int currentPage=1;

    /**
     * Layout containers of your page no photos data
     */
    public LinearLayout containerEmptyMessage;

    /**
     * Layout section relative layout
     */
    public RelativeLayout emptyMessage;

    /**
     * Calculate the height of the header of the profile screen
     */
    public int headerProfileHeight = 0;

    /**
     * check when your fragment its already loads with the pager data
     */
    public boolean isViewLoaded = false;

    /**
     * Check when your screen its in background and its loaded from the collection
     */
    public boolean isRestoring;

    /**
     * check to enable or disable the callback for reload information
     */
    public OnReloadListener reloadListener;

    /**
     * Instance to resolve your header selection back when call the options
     */
    public MeHeaderListener meListener;

    /**
     * Background when the collections have no data to display
     */
    public NestedScrollView nestedScrollViewAwards;
    /**
     * Refresh layout on screen
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Store List elements to save local and restore
     */
    public ContainerListCollections listElements;

    /**
     * Request page handler for load more items thread
     */
    public boolean isRequestingData;

    public MeHeaderListener getMeListener() {
        return meListener;
    }

    public OnReloadListener getReloadListener() {
        return reloadListener;
    }

    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so all per-instance
     * input has to come from the arguments bundle set by newInstance.
     */
    public MeCollectionsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeCollectionsFragment.
     */
    public static MeCollectionsFragment newInstance(String param1, String param2) {
        // No header height is stored, so getInt in onCreate returns 0 and setupUIElements keeps
        // its 360 dp default.
        MeCollectionsFragment fragment = new MeCollectionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Instance for the fragment to have the information of the header collection
     * @param param1 USER NAME
     * @param param2 Parameter 2.
     * @param headerHeight how tall it is your header in pixels
     * @return A new instance of fragment MeCollectionsFragment.
     */
    public static MeCollectionsFragment newInstance(String param1, String param2, int headerHeight) {
        // headerHeight is only used when it is greater than 0; passing 0 or a negative value gives
        // the same result as the two-argument overload.
        MeCollectionsFragment fragment = new MeCollectionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_HEADER_HEIGHT, headerHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Always created first so getMyAFavorites can call getObjectBList without a null check,
        // even when there is no saved state.
        listElements = new ContainerListCollections();

        if(savedInstanceState != null){

            // onSaveInstanceState always writes this key, so a restored fragment resumes paging
            // from the last page it loaded rather than from 1.
            currentPage = savedInstanceState.getInt(ME_COLLECTIONS_PAGE_LOCAL_STORE_KEY);

            LogUtils.showConsoleMessage("ME Awards create restoring with Page: "+currentPage);

            // A missing entry returns null, which fails instanceof, so listElements stays empty
            // and the next load goes to the network.
            if(savedInstanceState.getSerializable(ME_COLLECTIONS_LOCAL_STORE_KEY) instanceof ContainerListCollections) {
                listElements = (ContainerListCollections) savedInstanceState.getSerializable(ME_COLLECTIONS_LOCAL_STORE_KEY);
            }

            // Makes the next non-forced getMyAFavorites call reuse the restored list instead of
            // sending a request; getMyAFavorites clears it after one use.
            isRestoring =true;

            if (Global.loadScreenOnResume) {
                // Posting defers the call to a later main-loop message, so it runs after the
                // arguments block below has set mUserName; an immediate call would hit the
                // null-username early return.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getMyAFavorites(false);
                    }
                }, 0L);
            }

        }

        // Argument values are read after the restore block, which works only because the restore
        // load above is posted rather than run inline.
        if (getArguments() != null) {
            mUserName = getArguments().getString(ARG_USER_NAME);
            mParam2 = getArguments().getString(ARG_PARAM2);
            headerProfileHeight = getArguments().getInt(ARG_HEADER_HEIGHT);
            if(reloadListener != null ){
                LogUtils.showConsoleMessage("Reload listener added");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_me_collections, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.fragment_me_favorites_swipe_refresh_layour);

        /**
         * Linear layout when there is no data to display
         */

        containerEmptyMessage = (LinearLayout)view.findViewById(R.id.containerEmptyMesssageFavorites);
        nestedScrollViewAwards = (NestedScrollView)view.findViewById(R.id.emptymessageScrollFavorites);
        // Pull-to-refresh restarts paging: currentPage goes back to 1, so the next loadMore asks
        // for page 2 again, and the forced flag skips the restored-list path.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                currentPage = 1;

                getMyAFavorites(true);
                /**
                 * Ask the main activity to reload as well
                 */
                if(reloadListener != null){
                    // The refresh is also passed to the listener, if one was set through
                    // setReloadListener, so the enclosing screen can reload its own data.
                    reloadListener.reloadScreen();
                }
            }
        });

        swipeRefreshLayout.setDrawingCacheEnabled(true);

        // Reflection reads SwipeRefreshLayout's private mCircleView so the spinner image can be
        // swapped for an animated GIF with Glide; if the field is absent or inaccessible, the
        // exception is logged and the default spinner stays.
        Field field = null;
        try {

            field = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            field.setAccessible(true);
            ImageView circleView = (ImageView) field.get(swipeRefreshLayout);

            // The GIF is only loaded when this flag is set, and the same drawable is used as the
            // error fallback.
            if(Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.drawable.logo_gif);
                Glide.with(getContext()).asGif()
                        .load(R.drawable.logo_gif)
                        .apply(requestOptions)
                        .into(circleView);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        /**
         * Setup the recyclerview
         */
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onCreateView runs on the main thread, where runOnUiThread executes the runnable
                // at once, so the recycler view and empty-message views are set up before the view
                // is returned.
                setupUIElements(view);
            }
        });

        return view;
    }

    /**
     * Sizes the empty-message container to fill the screen below the profile header, configures
     * the grid layout, dividers and spacing, and, unless loading is deferred to visibility, starts
     * the first collections request.
     */
    public void setupUIElements(View view) {
        /**
         * Calculate the size of your percentage screen that its not used
         * its to adjust the height to avoid overlapping the navigation
         * We subtract from your screen real height
         * the header of your profile
         * the footer navigation (On this case we don't have because it goes full screen)
         * that left as you not using screen
         */
        int screenHeight = Utils.getScreenHeight(getActivity());
        // Default header height of 360 dp converted to pixels; replaced by headerProfileHeight
        // when the arguments supplied a positive value.
        int headerInPixels = Utils.getPixedlFromDps(360,getActivity());
        int bottomBar = 0;
        /// Override your header if you configure
        if(headerProfileHeight >0){
            headerInPixels = headerProfileHeight;
        }

        // Example: a 2000 px screen with a 900 px header gives the empty container 1100 px;
        // bottomBar is fixed at 0 here.
        int containerSizeHeights = screenHeight - headerInPixels - bottomBar;

        LogUtils.showConsoleMessage("All photos  containerSizeHeights: " +containerSizeHeights + " in Dps: " + screenHeight + " bottom Bar: " + bottomBar + " headerInPixels :"+ headerInPixels );

        int heightIntialContainerEmpty = containerEmptyMessage.getHeight();
        ViewGroup.LayoutParams layoutParams = containerEmptyMessage.getLayoutParams();
        // Setting the height on the layout params and then calling requestLayout is what resizes
        // the empty container; the getHeight readings around it do not affect the result.
        layoutParams.height = containerSizeHeights;
        containerEmptyMessage.requestLayout();
        heightIntialContainerEmpty = containerEmptyMessage.getHeight();

        emptyMessage = (RelativeLayout) view.findViewById(R.id.me_favorites_empty_message);
        mMyFavoritesRecyclerView = (RecyclerView) view.findViewById(R.id.me_favorites_list_recyclerview);

        // Two columns by default; with the tablet flag on, tablets get three columns and other
        // devices keep two.
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        if(Global.enableTabletUI){
            /**
             * Support Tablet devices to enable the horizontal grid
             */
            if (Utils.isTablet(getContext())) {
                mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            }else{
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        }

        // Item prefetch is only enabled when preloading is on but per-entry preloading is off.
        if(Global.usePreloadImages && !Global.userPreloadImageOnEntries){
            mLayoutManager.setItemPrefetchEnabled(true);
        }

        mMyFavoritesRecyclerView.setLayoutManager(mLayoutManager);

        // White vertical and horizontal dividers, both using the same dimension resource, are
        // added unless the global flag removes them.
        if(!Global.removeAddDecoration) {
            mMyFavoritesRecyclerView.addItemDecoration(
                    new VerticalDividerItemDecoration.Builder(getActivity())
                            .color(Color.WHITE)
                            .sizeResId(R.dimen.just_for_you_discover_divider_height)
                            .build());
            mMyFavoritesRecyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(getActivity())
                            .color(Color.WHITE)
                            .sizeResId(R.dimen.just_for_you_discover_divider_height)
                            .build());
        }
        // Half the padding goes on the list and half on every side of each item. Example: a 16 px
        // resource gives 8 px spacing, so outer edges get 8 + 8 = 16 px and two neighbouring items
        // are 8 + 8 = 16 px apart, keeping gaps even.
        if (Global.addBorderSeparationEntries){
            int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            mMyFavoritesRecyclerView.setPadding(spacing, spacing, spacing, spacing);
            // Turning off clipping lets items draw into the list's padding area instead of being
            // cut at the padded edge.
            mMyFavoritesRecyclerView.setClipToPadding(false);
            mMyFavoritesRecyclerView.setClipChildren(false);

                    mMyFavoritesRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            outRect.set(spacing, spacing, spacing, spacing);
                        }
                    });
        }
        // When loading is not deferred to visibility, the first request starts here on a
        // background thread; otherwise setUserVisibleHint or the onCreate restore starts it.
        if(!Global.loadScreenOnResume){
            ///Load the collections off the UI thread

            new Thread(new Runnable() {
                @Override
                public void run() {

                    getMyAFavorites(false);
                }
            }).start();
        }
    }

    /**
     * Load a new request for the your user collections
     */
    public void getMyAFavorites(boolean forcedRequest) {

        // Without a username no URL can be built, so the call does nothing, and any running
        // refresh spinner is left as it is.
        if(mUserName == null){
            LogUtils.showConsoleMessage("The Username for favorites is null");
            return;
        }

        /**
         * Restored collections, if any
         */
        final ArrayList<VBCollection> finalCPhotos = listElements.getObjectBList();

        // The restored list is reused only when it is non-empty, the fragment came from saved
        // state and the caller did not force a refresh; every other case goes to the network.
        if(finalCPhotos != null && finalCPhotos.size() > 0 && isRestoring && !forcedRequest) {

            LogUtils.showConsoleMessage("Favorites Fragment is Restoring isRestoring");

            // getActivity is null once the fragment is detached, in which case the restored list
            // is not shown, but isRestoring is still cleared below.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        mMyFavoritesRecyclerView.setVisibility(View.VISIBLE);

                        emptyMessage.setVisibility(View.GONE);
                        nestedScrollViewAwards.setVisibility(View.GONE);


                        // The adapter wraps the restored list and receives the parent fragment as
                        // well as the recycler view's context.
                        myFavoritesAdapter = new MeCollectionsAdapter(finalCPhotos, mUserName, mMyFavoritesRecyclerView.getContext(),getParentFragment());

                        /**
                         * Swap the adapter on the main thread
                         */
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                // Swapping keeps the RecyclerView instance and its decorations;
                                // false tells it not to remove and recycle the existing item views
                                // first.
                                mMyFavoritesRecyclerView.swapAdapter(myFavoritesAdapter, false);

                                // The adapter's end-of-list callback is routed to loadMore;
                                // saveOnStateForItems is left empty.
                                myFavoritesAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        loadMore();
                                    }

                                    @Override
                                    public void saveOnStateForItems() {

                                    }
                                });

                                swipeRefreshLayout.setRefreshing(false);

                                // Has to run after myFavoritesAdapter is assigned, because it
                                // attaches the intent-launching listener to whichever adapter is
                                // current.
                                setupListenerAdapter();

                            }
                        });

                    }
                });
            }

            // Cleared so later non-forced calls, such as a second visibility load, fetch from the
            // network instead of showing the restored list again.
            isRestoring = false;
        }else{
            /**
             * Load the data for the section collections
             * its from your user profile so we user the user name
             * to call the correct collections for you
             */
            Utils.getWsAppVersion();
            // The first request always asks for page 1 whatever currentPage holds; the centralized
            // variant drops the page and version parameters.
            String user_collections_url = "https://www.snapshare.example/member/" + mUserName + "/collections?output=json&page=1&v=2";
            if (Global.centralized_ws_version) {
                LogUtils.showConsoleMessage("Centralizar webserivce versrion");
                user_collections_url = "https://www.snapshare.example/member/" + mUserName + "/collections?output=json";
            }
            // The raw URL is passed through Utils.getWebserviceUrlWithBase before use; loadMore
            // does not do this.
            final String collections_url = Utils.getWebserviceUrlWithBase(user_collections_url);
            LogUtils.showConsoleMessage("Collections Url get: " + collections_url);

            ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(collections_url);

            // FORCE_NETWORK bypasses the HTTP cache, so a refresh always reflects the server's
            // current list.
            getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);

            getRequestBuilder.setTag((Object)"getCollectionsRequest");
            getRequestBuilder.setPriority(Priority.MEDIUM);
            ANRequest request = getRequestBuilder.build();

            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {

                    // The response is parsed on a new thread, and handleCollectionsDataResponse
                    // posts its UI changes back to the main looper itself.
                    final JSONObject finalResponse = response;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handleCollectionsDataResponse(finalResponse);
                        }
                    }).start();

                }

                @Override
                public void onError(ANError anError) {

                    // On failure only the spinner is stopped; the current list, adapter and
                    // currentPage stay as they were.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

        }

    }

    /**
     * Rebuilds mCollectionsData from a first-page response and swaps in a new adapter over it, or
     * sends the response to the host activity's maintenance handler when it has no data object.
     */
    public void handleCollectionsDataResponse(JSONObject response){

        LogUtils.showConsoleMessage("Response get collections: " + response);

        if(response == null){
            return;
        }

        // success is read but does not decide anything; only the presence of the data object does.
        boolean success = response.optBoolean("success");
        JSONObject data = response.optJSONObject("data");

        if(data!=null){

            int totalHidden = data.optInt("total_hidden");
            JSONArray collectionsArray = data.optJSONArray("collections");

            // Clearing first means a refresh replaces the list instead of adding duplicates to it.
            mCollectionsData.clear();

            int colLength = collectionsArray.length();

            // Called before parsing; it only looks at the array's length to schedule, after a
            // delay, either the grid or the empty message.
            showInterface(collectionsArray);

            if(collectionsArray.length() >0){
                for(int i = 0; collectionsArray.length() >i; i++) {
                    JSONObject vCollectionPhoto = collectionsArray.optJSONObject(i);

                    VBCollection photo = new VBCollection(vCollectionPhoto);
                    // Entries with collectionID 0 are moved to the front. Example: ids 5, 0, 7
                    // become 0, 5, 7; two zero entries end up in reverse order, because each one
                    // is inserted at index 0.
                    if(photo.collectionID==0){
                        mCollectionsData.add(0,photo);
                    }else{
                        mCollectionsData.add(photo);
                    }

                }
            }

            int finalCColLength = mCollectionsData.size();

            /**
             * Renew the adapter with the loaded collections
             */
            myFavoritesAdapter = new MeCollectionsAdapter(mCollectionsData, mUserName, mMyFavoritesRecyclerView.getContext(), getParentFragment());

            /**
             * Swap the adapter on the main thread
             */
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main looper because RecyclerView must only be changed from the
                    // UI thread, while this method runs on a worker thread.
                    mMyFavoritesRecyclerView.swapAdapter(myFavoritesAdapter, false);

                    myFavoritesAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMore();
                        }

                        @Override
                        public void saveOnStateForItems() {

                        }
                    });

                    swipeRefreshLayout.setRefreshing(false);

                    // Attaches the intent listener to the newly swapped adapter; the old adapter's
                    // listener is not carried over.
                    setupListenerAdapter();

                }
            });

        } else {
            // A response without a data object is treated as a maintenance reply, but only when
            // the host is a ViewBugActivity; other hosts ignore it and the spinner keeps running.
            FragmentActivity activity = getActivity();
            if(activity instanceof ViewBugActivity){
                ((ViewBugActivity)activity).responseInMaintenance(response);
            }
        }
    }

    /**
     * Treats 10 as the page size: a page with fewer items triggers another loadMore at once.
     * Example: a page of 7 requests the next page, while a page of 10 waits for the user to
     * scroll.
     */
    public final void checkNextRequest(int currentTotal){

        int totalItemsPerPage = 10;

        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: " + currentTotal +" currenta page: "+ currentPage);

        if(currentTotal < totalItemsPerPage){

            loadMore();
        }

    }

    /**
     * Fetches the page after currentPage and appends it to the current adapter. isRequestingData
     * lets only one page request run at a time; further triggers return at once until the response
     * or error handler clears it.
     */
    public void loadMore(){

        final int requestPage;
        // The check-and-set and the page increment happen under the fragment's monitor, so two
        // triggers entering together cannot both pass and ask for the same page.
        synchronized (this) {
            if(isRequestingData){
                return;
            }
            isRequestingData = true;
            // The page is advanced before the request. Example: after the first page currentPage
            // becomes 2 and page 2 is fetched; onError steps it back so a retry asks for page 2
            // again.
            currentPage++;
            requestPage = currentPage;
        }

        // This URL is built directly, with metadata=1 and the page number, and is not passed
        // through the base-URL rewrite used for the first page.
        StringBuilder urlUserCollections = new StringBuilder().append("https://www.snapshare.example/member/").append(this.mUserName).append("/collections")
                .append("?output=json&metadata=1").append("&page=");
        urlUserCollections.append(requestPage);

        LogUtils.showConsoleMessage("load More collections url: " + urlUserCollections.toString());

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(urlUserCollections.toString());

        getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);

        getRequestBuilder.setTag((Object)"test");
        getRequestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = getRequestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(final JSONObject response) {

                new Thread( new Runnable() {
                    @Override
                    public void run() {
                       // The flag is cleared as soon as processing starts, so a new load-more
                       // trigger can arrive while this page is still being appended.
                       isRequestingData = false;
                        JSONObject data = response.optJSONObject("data");

                        if(data!=null){

                            int totalHidden = data.optInt("total_hidden");
                            JSONArray collectionsArray = data.optJSONArray("collections");

                            LogUtils.showConsoleMessage("Total collections on request: " + collectionsArray);

                            // A non-empty page is parsed on this worker thread into a separate
                            // list; the adapter itself is only changed on the UI thread below.
                            if (collectionsArray.length() > 0) {

                                final ArrayList<VBCollection> moreData = new ArrayList<>();
                                for(int i = 0; collectionsArray.length() >i; i++){
                                    JSONObject vCollectionPhoto = collectionsArray.optJSONObject(i);
                                    VBCollection photo = new VBCollection(vCollectionPhoto);
                                    moreData.add(photo);
                                }
                                // If the fragment has been detached, the parsed items are dropped,
                                // but the automatic follow-up request below can still run.
                                if(getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            /**
                                             * Add additional items to return on the json get
                                             */
                                            if (myFavoritesAdapter != null) {

                                                myFavoritesAdapter.addMore(moreData);

                                                // Clearing the loading state lets the adapter fire
                                                // its load-more callback again when the end of the
                                                // list is reached.
                                                myFavoritesAdapter.setLoading(false);
                                            }
                                        }
                                    });
                                }

                                // With automatic requests on, a short page immediately chains the
                                // next request through checkNextRequest.
                                if(Global.automatically_request_ws_minimun_photos) {
                                    checkNextRequest(collectionsArray.length());
                                }

                            } else{
                                if(Global.automatically_request_ws_minimun_photos) {
                                    // On an empty page, a non-zero total_hidden keeps paging:
                                    // checkNextRequest receives 0, which is below 10, so the next
                                    // page is requested.
                                    if (totalHidden != 0) {

                                        checkNextRequest(collectionsArray.length());

                                        if(myFavoritesAdapter != null) {
                                            myFavoritesAdapter.setLoading(false);
                                        }

                                    } else {

                                        if(myFavoritesAdapter != null) {
                                            myFavoritesAdapter.setLoading(false);
                                            // With no hidden total, or with automatic requests
                                            // off, an empty page marks the end, so the adapter
                                            // stops asking for more.
                                            myFavoritesAdapter.setMoreDataAvailable(false);
                                        }

                                    }

                                } else{
                                    if(myFavoritesAdapter != null) {
                                        myFavoritesAdapter.setLoading(false);
                                        myFavoritesAdapter.setMoreDataAvailable(false);
                                    }
                                }
                            }
                        }else{
                            // As on the first page, a response without a data object goes to the
                            // host's maintenance handler; the adapter's loading state is not reset
                            // on this path.
                            FragmentActivity activity = getActivity();
                            if(activity instanceof ViewBugActivity){
                                ((ViewBugActivity)activity).responseInMaintenance(response);
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {
                // Undoes the increment from the synchronized block, so the failed page is
                // requested again next time.
                currentPage--;
                isRequestingData = false;
                if(myFavoritesAdapter != null) {
                    myFavoritesAdapter.setLoading(false);
                }
            }
        });

    }

    /**
     * Method to display element download. The list or the empty message is shown after a delay.
     *
     * @param photos List of all (Or filter) your photos from webservice
     */
    public final void showInterface(final JSONArray photos) {

        /**
         * Post the update in the main UI thread
         */
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Created inside the main-looper post, so this Handler is bound to the main
                // thread; the grid or empty-state switch waits
                // Global.delayGetMoreItemsafterCheckNudity milliseconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A null array and an empty array lead to the same empty state; only an
                        // array with at least one entry shows the grid.
                        if (photos != null) {

                            if (photos != null && photos.length() > 0) {

                                LogUtils.showConsoleMessage("Show the favorites RecyclerView");
                                mMyFavoritesRecyclerView.setVisibility(View.VISIBLE);

                                emptyMessage.setVisibility(View.GONE);
                                nestedScrollViewAwards.setVisibility(View.GONE);
                            } else {

                                mMyFavoritesRecyclerView.setVisibility(View.GONE);

                                // The add-collection message is only shown when mUserName equals
                                // BaseModel.getGeneralUserName(); for other users only the scroll
                                // container shows.
                                if (mUserName.equals(BaseModel.getGeneralUserName())) {
                                    emptyMessage.setVisibility(View.VISIBLE);
                                } else {
                                    emptyMessage.setVisibility(View.GONE);
                                }

                                nestedScrollViewAwards.setVisibility(View.VISIBLE);

                                ViewGroup.LayoutParams layoutParams = emptyMessage.getLayoutParams();
                                // The message's layout params are changed to MATCH_PARENT so it
                                // fills the scroll container.
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                            }
                        } else {

                            mMyFavoritesRecyclerView.setVisibility(View.GONE);

                            if (mUserName.equals(BaseModel.getGeneralUserName())) {
                                emptyMessage.setVisibility(View.VISIBLE);
                            } else {
                                emptyMessage.setVisibility(View.GONE);
                            }
                            nestedScrollViewAwards.setVisibility(View.VISIBLE);

                            ViewGroup.LayoutParams layoutParams = emptyMessage.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                        }

                    }
                },  Global.delayGetMoreItemsafterCheckNudity);
            }
        });

    }

    /**
     * Forwards the Uri to the host activity through the interaction listener; nothing happens
     * while the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener throws at
        // once, so mListener is always set while the fragment is attached.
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
        // Dropping the reference stops the fragment from keeping the activity after it detaches.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Save in the shared preferences object your current collections fragment information to restore later
     */
    public void saveElementsToRestore() {

        // Without an adapter nothing is saved, so an earlier stored list is left untouched.
        if(myFavoritesAdapter == null){
            return;
        }
        /**
         * Added a shared preferences to restore element
         */
        final ArrayList<VBCollection> cPhotos = myFavoritesAdapter.getDataSource();
        // Writes to the app's private shared preferences file, separate from the saved-instance
        // bundle used by onSaveInstanceState.
        SharedPreferences sharedPref = getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        try {
            // If serialization throws, neither the list nor the page is put, and apply below
            // commits an empty edit.
            editor.putString(ME_COLLECTIONS_LOCAL_STORE_KEY, ObjectSerializer.serialize(cPhotos));
            editor.putInt(ME_COLLECTIONS_PAGE_LOCAL_STORE_KEY, currentPage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // apply writes asynchronously, so this method returns before the data reaches disk.
        editor.apply();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With deferred loading, the first time the fragment becomes visible triggers one forced
        // network load; isViewLoaded stops later visibility changes from reloading.
        if (isVisibleToUser && Global.loadScreenOnResume && (!isViewLoaded)){

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Forced, so even a restored list is replaced by fresh data on first
                    // visibility.
                    getMyAFavorites(true);
                }
            }, 0L);

            isViewLoaded = true;
        }
    }

    /**
     * Save currentPage and the loaded collections
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The page number is saved even when there is no adapter yet, so onCreate can always read
        // it.
        outState.putInt(ME_COLLECTIONS_PAGE_LOCAL_STORE_KEY, currentPage);

        if(myFavoritesAdapter == null){
            return;
        }
        final ArrayList<VBCollection> cPhotos = myFavoritesAdapter.getDataSource();

        // The list is stored only when non-empty; with nothing stored, onCreate's instanceof check
        // fails and the next load goes to the network.
        if(listElements != null && cPhotos.size() > 0) {
            listElements.setObjectBList(cPhotos);

            outState.putSerializable(ME_COLLECTIONS_LOCAL_STORE_KEY, listElements);
        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");

        // Check which request we're responding to
        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            SharedPreferences sp = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {

                // The flow result says whether the opened item was deleted, or whether it came
                // back with updated collection data.
                boolean imageDeleted = data.getBooleanExtra(PhotoInfoEditActivity.kImageDeleted, false);

                if (imageDeleted == true) {

                    /**
                     * Image has been deleted
                     */
                    int index = data.getIntExtra(InspirationPhotosActivity.CURRENT_ITEM_SELECCTION, -1);
                    // -1 is the default when no position was returned, and in that case nothing is
                    // removed.
                    if (index >= 0) {
                        // The item is removed from the adapter's data, and the header listener, if
                        // set, is told to refresh its selection.
                        myFavoritesAdapter.deletePhotoWithIndex(index);

                        if(meListener != null){
                            meListener.updateHeaderSelection();
                        }
                    }

                } else {

                    boolean needUpdatePhotoOnCard = data.getBooleanExtra(InspirationPhotosActivity.REQUEST_UPDATE_COLLECTION_INFORMATION ,false);
                    int index = data.getIntExtra(InspirationPhotosActivity.CURRENT_ITEM_SELECCTION,-1 ) ;

                    // The item is only replaced when the flag is set and a collection object was
                    // returned; the returned index is passed on without a range check here.
                    if (needUpdatePhotoOnCard){
                        VBCollection updatedCollection = (VBCollection)data.getSerializableExtra(InspirationPhotosActivity.KEY_COLLECTION_UPDATED);

                        if(updatedCollection != null){
                            if(myFavoritesAdapter != null) {
                                myFavoritesAdapter.replaceItem(index, updatedCollection);
                            }
                        }
                    }
                }

            }
        }
    }

    public final void addPhotoRecyclerView(final Photo photo){

    }

    /**
     * Ignores a null photo; otherwise runs NudityPhotoTask on the photo's ID and passes the
     * returned photo to addPhotoRecyclerView only when the task reports false.
     */
    public final void nudityChecker(final Photo photo) {

        if(photo == null){
            return;
        }

        final String photoId = photo.getID();

        new NudityPhotoTask(photoId, photo, new NudityPhotoTask.onResquestNudity() {
            @Override
            public void onNudityResponse(Boolean isNudity, Photo updatedPhoto) {
                if (!isNudity) {
                    addPhotoRecyclerView(updatedPhoto);
                }
            }
        }
        ).execute();

    }

    public void setMeListener(MeHeaderListener meListener) {
        this.meListener = meListener;
    }

    /**
     * Builds an adapter over mCollectionsData and swaps it in the same way
     * handleCollectionsDataResponse does, except that its load-more callback is empty, so reaching
     * the end of the list requests nothing.
     */
    public final void setupFavoritesAdapter() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myFavoritesAdapter = new MeCollectionsAdapter(mCollectionsData, mUserName, mMyFavoritesRecyclerView.getContext(), getParentFragment());

                    /**
                     * Swap the adapter on the main thread
                     */
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mMyFavoritesRecyclerView.swapAdapter(myFavoritesAdapter, false);

                            myFavoritesAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {

                                }

                                @Override
                                public void saveOnStateForItems() {

                                }
                            });

                            swipeRefreshLayout.setRefreshing(false);

                            setupListenerAdapter();
                        }
                    });
                }
            });
        }
    }

    /**
     * Routes the adapter's intent launches through this fragment's startActivityForResult, so
     * results come back to onActivityResult with the request code it checks; bundle-based calls
     * are ignored.
     */
    public final void setupListenerAdapter(){

        if(myFavoritesAdapter!= null) {
            myFavoritesAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callIntentOnFragment(Intent intent) {

                    startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);

                }
                @Override
                public void callFlowOnFragmentWithBundle(Bundle currentBundle) {

                }
            });
        }

    }

}
