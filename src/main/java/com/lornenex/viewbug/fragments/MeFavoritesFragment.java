/*
 * Shows a user's favorite photos in a staggered grid inside a swipe-to-refresh layout, fetching
 * the first page from the web service and further pages as the adapter asks for them. onCreate
 * reads the arguments and any saved list, and onCreateView wires the refresh gesture before
 * setupUIElements builds the RecyclerView. Either setupUIElements or the first
 * setUserVisibleHint(true) then calls getMyAFavorites, depending on Global.loadScreenOnResume.
 * getMyAFavorites either rebuilds the adapter from the restored list or parses a network response
 * on a worker thread, lets showInterface pick the list or the empty views, and swaps in a new
 * MeFavoritesAdapter on the main thread. The adapter's load-more callback drives loadMore, which
 * advances the shared currentPage and appends results. currentPage is also exchanged with the
 * photo flow screen through intent extras, and the list is persisted in the saved-state Bundle and
 * in the "viewBug" shared preferences.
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

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.MeFavoritesAdapter;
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

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeFavoritesFragment extends ViewBugFragment {
    public static String TAG = "MeFavoritesFragment";
    /**
     * This key holds the page number, in both the Bundle and the preferences.
     */
    public static String ME_FAVORITES_PAGE_LOCAL_STORE_KEY = "me_fav_local_store_page";
    /**
     * Key for the serialized photo list, used as the Bundle key in onSaveInstanceState and
     * onCreate and as the preference key in saveElementsToRestore and onActivityResult.
     */
    public static final  String ME_FAVORITES_LOCAL_STORE_KEY = "me_fav_local_store_key";

    public static final String ARG_USER_NAME = "user_name";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Header height in pixels used by setupUIElements to size the empty-message container; zero or
     * an absent argument falls back to 360 dp.
     */
    public static final String ARG_HEADER_HEIGHT = "headerHeight";

    /**
     * Activity Params
     */
    private String mUserName;
    private String mParam2;
    private int headerProfileHeight = 0;

    /**
     * The paging Data
     */
    private RecyclerView mMyFavoritesRecyclerView = null;
    private ArrayList<Photo> mFavoritesData = null;
    private MeFavoritesAdapter myFavoritesAdapter = null;
    /**
     * Last page requested from the service; starts at 1 because the first request always asks for
     * page 1, loadMore increments it before each request and rolls it back on error, refresh
     * resets it, and a successful flow result replaces it.
     */
    private int currentPage= 1;
    /**
     * Makes setUserVisibleHint trigger the load only the first time the fragment becomes visible.
     */
    private boolean isViewLoaded = false;
    /**
     * Set in onCreate whenever saved state exists, so the next non-forced getMyAFavorites can
     * reuse the saved list instead of calling the service; cleared once that path has run.
     */
    private boolean isRestoring;
    /**
     * Volatile because it is set on the calling thread and cleared in network callbacks and worker
     * threads; together with the synchronized loadMore it stops overlapping page requests.
     */
    private volatile boolean isRequestingData = false;

    /**
     * Swipe to reload
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    private OnFragmentInteractionListener mListener;
    private OnReloadListener reloadListener;
    private LinearLayout containerEmptyMessage;
    private NestedScrollView nestedScrollViewAwards;
    private ArrayList<Photo> tmpList;
    /**
     * Holds the restored list; onCreate always creates one, so getMyAFavorites can read it even
     * when nothing was saved.
     */
    private ContainerListPhotos listElements;
    private RelativeLayout emptyMessage;

    public MeFavoritesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFavoritesFragment.
     */
    public static MeFavoritesFragment newInstance(String param1, String param2, int headerHeight) {
        // The first parameter becomes the user whose favorites are loaded; the header height is
        // read back in onCreate.
        MeFavoritesFragment fragment = new MeFavoritesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_HEADER_HEIGHT,headerHeight);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from the nudity check callback, which may not be on the main thread, so the append is
     * moved to the UI thread; the photo is dropped if the activity is gone or no adapter exists
     * yet.
     */
    private void addPhotoRecyclerView(final Photo photo) {
        if (photo != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (myFavoritesAdapter!= null) {
                            LogUtils.showConsoleMessage("Adding photo to the awards wall: " + String.valueOf(photo.getID()));
                            myFavoritesAdapter.addStack(photo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the grid when a page is short: a page of 7 items calls loadMore for the next page
     * right away, while 10 or more waits for the adapter's own load-more trigger; an empty page
     * (0) always asks for the next one.
     */
    private void checkNextRequest(int itemsGettedNow) {
        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: " + itemsGettedNow + " currenta page: " + currentPage);
        if (itemsGettedNow < 10) {
            loadMore();
        }
    }

    /**
     * Forced calls (refresh, first visibility) always go to the network; a non-forced call reuses
     * the restored list only when it is non-empty and isRestoring is set.
     */
    public void getMyAFavorites(final boolean forceReload) {

        if (mUserName == null ) {
            LogUtils.showConsoleMessage("The Username for favorites is null");
            return;
        }

        // listElements is created in onCreate, so this method must not run before onCreate.
        final ArrayList<Photo> finalCPhotos = listElements.getObjectBList();
        if (finalCPhotos != null && finalCPhotos.size() > 0 && isRestoring && !forceReload) {
            LogUtils.showConsoleMessage("Favorites Fragment is Restoring isRestoring");
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMyFavoritesRecyclerView.setVisibility(View.VISIBLE);
                        emptyMessage.setVisibility(View.GONE);
                        nestedScrollViewAwards.setVisibility(View.GONE);

                        /**
                         * Adding items to the adapter
                         */

                        myFavoritesAdapter = new MeFavoritesAdapter(finalCPhotos, mUserName,mMyFavoritesRecyclerView.getContext(), getParentFragment());

                        // The swap and listener wiring run in a later main-thread message, after
                        // the visibility changes above have been applied.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Passing false keeps the old adapter's views for reuse by the new
                                // adapter instead of removing and recycling them first.
                                mMyFavoritesRecyclerView.swapAdapter(myFavoritesAdapter, false);
                                myFavoritesAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        loadMore();
                                    }
                                    public void saveOnStateForItems() {}
                                });

                                swipeRefreshLayout.setRefreshing(false);
                                setupListenerAdapter();

                            }
                        });
                    }
                });
            }
            // Cleared on the calling thread right away, so any later call fetches from the
            // network.
            isRestoring = false;
        } else {
            String wsAppVersion = Utils.getWsAppVersion();
            // The first request is always page 1 with a limit of 500 and ignores currentPage;
            // refresh resets currentPage separately so loadMore continues from page 2.
            String webserviceRequestUrlFavorites = "https://www.photo-gallery.example/member/" + mUserName + "/favorites?favorite=granted_recognition&output=json&limit=500&metadata=1&page=1&v=2";
            // With the centralized flag, the version parameter comes from Utils.getWsAppVersion
            // instead of the fixed value 2.
            if  (Global.centralized_ws_version) {
                LogUtils.showConsoleMessage("Centralizar webserivce versrion");
                webserviceRequestUrlFavorites = "https://www.photo-gallery.example/member/" + mUserName + "/favorites?favorite=granted_recognition&output=json&limit=500&metadata=1&page=1" + "&v=" + wsAppVersion;
            }
            LogUtils.showConsoleMessage("Favorites Url get: " + webserviceRequestUrlFavorites);
            // FORCE_NETWORK makes OkHttp skip its cache so every call sees fresh favorites; the
            // tag lets the request be cancelled by name.
            ANRequest anr = AndroidNetworking.get(webserviceRequestUrlFavorites)
                    .setTag("getFavoritesRequest")
                    .setCacheControl(CacheControl.FORCE_NETWORK)
                    .setPriority(Priority.MEDIUM)
                    .build();

            anr.getAsJSONObject(new JSONObjectRequestListener() {
                @Override

                public void onResponse(final JSONObject response) {


                    // JSON-to-Photo conversion runs on a separate thread; every view change from
                    // here is posted back to the main thread.
                    Thread t1 = new Thread(new Runnable() {
                        public void run()
                        {

                            JSONObject tmpData = response.optJSONObject("data");
                            if (tmpData != null) {
                                // optInt yields 0 when "total_hidden" is absent, which is treated
                                // as nothing hidden.
                                int totalHidden = tmpData.optInt("total_hidden");
                                JSONArray jsonArray = tmpData.optJSONArray("photos");
                                // A fresh list on every response, so a refresh discards the
                                // previous items.
                                mFavoritesData = new ArrayList<Photo>();
                                // Visibility is decided from the raw array before any photo is
                                // filtered out, and showInterface applies it only after its
                                // configured delay.
                                showInterface(jsonArray);
                                if (jsonArray != null) {
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // With the double check enabled, photos not yet
                                            // analyzed are left out of the initial list and sent
                                            // to nudityChecker; for example 10 photos with 3
                                            // unanalyzed start the adapter with 7, and up to 3 are
                                            // appended later.
                                            if (Global.enableDoubleCheckNudity) {
                                                Photo tmpPhoto = new Photo(jsonArray.optJSONObject(i));
                                                if (!tmpPhoto.hasNudityAnalized()) {
                                                    nudityChecker(tmpPhoto);
                                                } else {
                                                    mFavoritesData.add(tmpPhoto);
                                                }
                                            } else {
                                                if (i < jsonArray.length()) {
                                                    mFavoritesData.add(new Photo(jsonArray.optJSONObject(i)));
                                                }
                                            }
                                        }
                                        // Uses the raw array length, not the filtered count, to
                                        // decide whether to fetch another page at once.
                                        if (Global.automatically_request_ws_minimun_photos) {
                                            checkNextRequest(jsonArray.length());
                                        }

                                    } else {
                                        // An empty page with hidden photos still triggers the next
                                        // page, since checkNextRequest(0) always calls loadMore.
                                        if (totalHidden != 0) {
                                            if (Global.automatically_request_ws_minimun_photos) {
                                                checkNextRequest(jsonArray.length());
                                            }
                                        }
                                    }
                                }
                                LogUtils.showConsoleMessage("Adding items on selected user mFavoritesData: " + mFavoritesData.size());

                                // Both branches build the adapter on mFavoritesData;
                                // setupFavoritesAdapter builds it on the UI thread, while the
                                // other branch builds it here on the worker thread and posts only
                                // the swap.
                                if (Global.enableDoubleCheckNudity) {
                                    setupFavoritesAdapter();
                                } else {
                                    myFavoritesAdapter = new MeFavoritesAdapter(mFavoritesData, mUserName,mMyFavoritesRecyclerView.getContext(), getParentFragment());

                                    final Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mMyFavoritesRecyclerView.swapAdapter(myFavoritesAdapter, false);
                                            myFavoritesAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                @Override
                                                public void onLoadMore() {
                                                    loadMore();
                                                }

                                                public void saveOnStateForItems() {
                                                }
                                            });

                                            swipeRefreshLayout.setRefreshing(false);
                                            setupListenerAdapter();

                                        }
                                    });
                                }
                            } else {
                                /**
                                 * There is no "data" in JSONOBject Result from WS
                                 */
                                FragmentActivity context = getActivity();
                                // Without a "data" object the response goes to the activity's
                                // maintenance handler when hosted in ViewBugActivity; the refresh
                                // indicator is not stopped on this path.
                                if (context instanceof  ViewBugActivity) {
                                    ViewBugActivity vbContex = (ViewBugActivity)context;
                                    vbContex.responseInMaintenance(response);
                                }
                            }
                        }
                    });

                    t1.start();

                }

                @Override
                public void onError(ANError anError) {
                    // On failure only the spinner stops; the current adapter and its items stay on
                    // screen.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }

    public OnReloadListener getReloadListener() {
        return reloadListener;
    }

    // Launch the gallery to view the images on it.
    private void launchPhotoFlowActivity(Intent intent) {
        // Cancels pending requests with that tag before leaving for the flow screen.
        AndroidNetworking.cancel("requestSuggestedUrlItemsRequest");
        String baseURLFavorites = "https://www.photo-gallery.example/member/" + this.mUserName + "/favorites";

        // The flow screen receives the favorites base URL and the current page so it can keep
        // paging; its result returns to onActivityResult under REQUEST_CODE_FLOW_ACTIVITY.
        intent.putExtra(PhotoFlowActivity.kItemBaseURL, baseURLFavorites);
        intent.putExtra(PhotoFlowActivity.kFromPage, currentPage);
        intent.putExtra(PhotoFlowActivity.kFromScreen, PhotoFlowActivity.kScreenProfileInspiration);
        startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
    }

    /**
     * The flag stays set until this request succeeds or fails, so calls from the adapter and from
     * checkNextRequest in the meantime return without a request.
     */
    public synchronized void loadMore() {

        if (isRequestingData) return;

        isRequestingData = true;

        // Incremented before the request: after the first page it moves from 1 to 2 and requests
        // page 2; onError moves it back to 1.
        currentPage++;
        // Unlike the first request, this URL carries no limit or version parameter.
        String webserviceRequestUrl = "https://www.photo-gallery.example/member/" + mUserName + "/favorites?favorite=granted_recognition&output=json&metadata=1" + "&page=" + currentPage;
        ANRequest anr = AndroidNetworking.get(webserviceRequestUrl)
                .setTag("test")
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setPriority(Priority.MEDIUM)
                .build();

        anr.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {

                Thread t1 = new Thread(new Runnable() {
                    public void run()
                    {

                        // Cleared before parsing, so checkNextRequest further down can start the
                        // next page from this thread.
                        isRequestingData = false;

                        JSONObject tmpData = response.optJSONObject("data");
                        if (tmpData != null) {
                            int totalHidden = tmpData.optInt("total_hidden");
                            JSONArray jsonArray = tmpData.optJSONArray("photos");
                            // A missing "photos" array is treated as an empty page and takes the
                            // branch below.
                            if (jsonArray == null) jsonArray = new JSONArray();
                            if (jsonArray.length() > 0) {

                                final ArrayList<Photo> moreData = new ArrayList<Photo>();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    if (Global.enableDoubleCheckNudity) {
                                        Photo tmpPhoto = new Photo(jsonArray.optJSONObject(i));
                                        if (!tmpPhoto.hasNudityAnalized()) {
                                            nudityChecker(tmpPhoto);
                                        } else {
                                            moreData.add(tmpPhoto);
                                        }
                                    } else {
                                        moreData.add(new Photo(jsonArray.optJSONObject(i)));
                                    }
                                }

                                // Items are appended and the loading state cleared on the UI
                                // thread; the page is dropped if the fragment has lost its
                                // activity.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (myFavoritesAdapter != null) {
                                                myFavoritesAdapter.addMore(moreData);
                                                myFavoritesAdapter.setLoading(false);
                                            }
                                        }
                                    });
                                }

                                if (Global.automatically_request_ws_minimun_photos) {
                                    checkNextRequest(jsonArray.length());
                                }

                            } else {
                                // On an empty page, paging continues only when automatic filling
                                // is on and some photos are hidden; otherwise the adapter is told
                                // no more data exists, so it stops asking.
                                if (Global.automatically_request_ws_minimun_photos) {
                                    if (totalHidden != 0) {
                                        checkNextRequest(jsonArray.length());
                                        if (myFavoritesAdapter !=  null) {
                                            myFavoritesAdapter.setLoading(false);
                                        }
                                    } else {
                                        if (myFavoritesAdapter !=  null) {
                                            myFavoritesAdapter.setLoading(false);
                                            myFavoritesAdapter.setMoreDataAvailable(false);
                                        }
                                    }
                                } else {
                                    if (myFavoritesAdapter !=  null) {
                                        myFavoritesAdapter.setLoading(false);
                                        myFavoritesAdapter.setMoreDataAvailable(false);
                                    }
                                }
                            }

                        } else {
                            /**
                             * There is no "data" in JSONOBject Result from WS
                             */
                            FragmentActivity context = getActivity();
                            if (context instanceof  ViewBugActivity) {
                                ViewBugActivity vbContex = (ViewBugActivity)context;
                                vbContex.responseInMaintenance(response);
                            }
                        }
                    }
                });

                t1.start();

            }
            @Override
            public void onError(ANError anError) {
                // Rolling the page back lets the next loadMore retry the same page.
                currentPage--;
                isRequestingData = false;
            }
        });
    }
    /**
     * Starts one task per photo; only photos whose callback reports false are appended to the
     * grid, so the others never appear.
     */
    private void nudityChecker(final Photo photo) {

        if (photo == null) return;

        NudityPhotoTask nudityPhotoTask = new NudityPhotoTask( photo.getID(),photo, new NudityPhotoTask.onResquestNudity() {
            @Override
            public void onNudityResponse(Boolean b, Photo nudityPhoto) {
                if (!b) {
                    addPhotoRecyclerView(nudityPhoto);
                }
            }
        });
        nudityPhotoTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.showConsoleMessage("On Activity Result Example");

        // After the flow screen returns, the list saved under ME_FAVORITES_LOCAL_STORE_KEY
        // replaces the adapter's items; with nothing stored, the serialized empty default becomes
        // an empty list.
        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {

            getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences sharedPref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                ArrayList<Photo> updatedArray = (ArrayList<Photo>) ObjectSerializer.deserialize(sharedPref.getString(ME_FAVORITES_LOCAL_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
                if (myFavoritesAdapter != null) {
                    myFavoritesAdapter.replaceAllWithArray(updatedArray);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The flow screen's last page is adopted only on RESULT_OK, so the next loadMore
            // continues after it; a missing extra gives 0.
            if (resultCode == Activity.RESULT_OK) {
                int currentLastPage = data.getIntExtra(PhotoFlowActivity.kItemCurrentPage,0);
                LogUtils.showConsoleMessageWithPriority("NEW START PAGE " + currentLastPage, LogUtils.kPriorityOnlyDisplayThisLog);
                currentPage = currentLastPage;
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Always created first so getMyAFavorites has a container even when there is no saved
        // state.
        listElements = new ContainerListPhotos();

        if (savedInstanceState != null) {

            /**
             * Restore the State for the fragment
             */
            currentPage = savedInstanceState.getInt(ME_FAVORITES_PAGE_LOCAL_STORE_KEY);
            LogUtils.showConsoleMessage("ME Awards create restoring with Page: " + currentPage);
            // The type check decides whether a saved list is present.
            if (savedInstanceState.getSerializable(ME_FAVORITES_LOCAL_STORE_KEY) instanceof ContainerListPhotos) {
                listElements = (ContainerListPhotos) savedInstanceState.getSerializable(ME_FAVORITES_LOCAL_STORE_KEY);
            }
            isRestoring = true;
            // Posted rather than called directly, so the load runs after onCreate has read the
            // arguments below; being non-forced, it can take the restore path.
            if (Global.loadScreenOnResume) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        getMyAFavorites( false);
                    }
                }, 0);
            }
        }

        // Read after the restore block but before the posted load runs, so mUserName is set by the
        // time getMyAFavorites checks it.
        if (getArguments() != null) {
            mUserName = getArguments().getString(ARG_USER_NAME);
            mParam2 = getArguments().getString(ARG_PARAM2);
            headerProfileHeight = getArguments().getInt(ARG_HEADER_HEIGHT);
            if (reloadListener != null) {
                LogUtils.showConsoleMessage("Reload listener added");
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_me_favorites, container, false);

        /**
         * Enable swipeto reload Interface
         */

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_me_favorites_swipe_refresh_layour);
        containerEmptyMessage = (LinearLayout) view.findViewById(R.id.containerEmptyMesssageFavorites);
        nestedScrollViewAwards = (NestedScrollView) view.findViewById(R.id.emptymessageScrollFavorites);

        // Refresh restarts paging at page 1, forces a network fetch and then notifies the reload
        // listener, if any.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                currentPage = 1;

                getMyAFavorites(true);
                if (reloadListener != null) {
                    reloadListener.reloadScreen();
                }
            }
        });
        swipeRefreshLayout.setDrawingCacheEnabled(true);

        try {

            // Reads SwipeRefreshLayout's private mCircleView by reflection to show an animated GIF
            // in the spinner with Glide; if the field is absent, the exception is printed and the
            // default spinner remains.
            Field mCircleView = swipeRefreshLayout.getClass()
                    .getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ImageView imagePreview = (ImageView) mCircleView.get(swipeRefreshLayout);

            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.drawable.logo_gif);

                Glide.with(getContext())
                        .asGif()
                        .load(R.drawable.logo_gif)
                        .apply(requestOptions)
                        .into(imagePreview);

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Activity.runOnUiThread runs the action at once when called on the UI thread, so in
        // onCreateView the views are set up before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupUIElements(view);
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
     * The list is saved only when an adapter exists and holds items, so an empty grid restores by
     * calling the service again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The page is written first. A list, when present, is saved below under its own key.
        outState.putInt(ME_FAVORITES_PAGE_LOCAL_STORE_KEY, currentPage);
        if (myFavoritesAdapter != null) {
            ArrayList<Photo> listPhotos = myFavoritesAdapter.getDataSource();
            if (listElements != null && listPhotos.size() > 0){
                listElements.setObjectBList(listPhotos);
                outState.putSerializable(ME_FAVORITES_LOCAL_STORE_KEY, listElements);
            }
        }
    }

    /**
     * Writes the adapter's list and the current page to the "viewBug" preferences that
     * onActivityResult reads back; apply writes them asynchronously.
     */
    public void saveElementsToRestore() {
        if (myFavoritesAdapter != null) {
            ArrayList<Photo> listPhotos = myFavoritesAdapter.getDataSource();
            SharedPreferences sharedPref = getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorLocalData = sharedPref.edit();
            try {
                editorLocalData.putString(ME_FAVORITES_LOCAL_STORE_KEY,ObjectSerializer.serialize(listPhotos));
                editorLocalData.putInt(ME_FAVORITES_PAGE_LOCAL_STORE_KEY, currentPage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            editorLocalData.apply();
        }
    }

    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * When Global.loadScreenOnResume is set, the first visibility triggers one forced fetch;
     * otherwise setupUIElements starts the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (Global.loadScreenOnResume && !isViewLoaded) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        getMyAFavorites( true);
                    }
                }, 0);
                isViewLoaded = true;
            }
        }
    }

    /**
     * Builds the adapter on the UI thread from mFavoritesData, then swaps it in one message later
     * and re-attaches the load-more and click listeners, mirroring the other adapter-building
     * paths.
     */
    private void setupFavoritesAdapter() {
        if (getActivity() !=  null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myFavoritesAdapter = new MeFavoritesAdapter(mFavoritesData, mUserName,mMyFavoritesRecyclerView.getContext(), getParentFragment());
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mMyFavoritesRecyclerView.swapAdapter(myFavoritesAdapter, false);
                            myFavoritesAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    loadMore();
                                }
                                public void saveOnStateForItems() {}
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
     * Routes the adapter's intent requests to launchPhotoFlowActivity; bundle requests are
     * ignored.
     */
    private void setupListenerAdapter() {
        if (myFavoritesAdapter != null) {
            myFavoritesAdapter.setControlLister(new OnControlListener() {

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

    /**
     * Sizes the empty-message area to the screen height minus the header, for example 1920 px
     * minus a 600 px header gives 1320 px, then builds the grid.
     */
    public void setupUIElements(View view) {

        int heightScreen = Utils.getScreenHeight(getActivity());
        int screenHeight = heightScreen;
        int headerInPixels = Utils.getPixedlFromDps(360, getActivity()); //Height of the collapsed toolbar
        if (headerProfileHeight > 0) {
            headerInPixels = headerProfileHeight;
        }

        int bottomHeightpx = 0;

        int containerSizeHeights = screenHeight - headerInPixels - bottomHeightpx;
        LogUtils.showConsoleMessage("All photos  containerSizeHeights: "+ containerSizeHeights + " in Dps: "+ screenHeight + " bottom Bar: "+ bottomHeightpx+ " headerInPixels :"+ headerInPixels);

        containerEmptyMessage.getHeight();
        containerEmptyMessage.getLayoutParams().height = containerSizeHeights;
        containerEmptyMessage.requestLayout();
        containerEmptyMessage.getHeight();

        emptyMessage = (RelativeLayout) view.findViewById(R.id.me_favorites_empty_message);

        // Create the RecyclerView
        mMyFavoritesRecyclerView = (RecyclerView) view.findViewById(R.id.me_favorites_list_recyclerview);
        RecyclerView.LayoutManager sglm;
        // Three columns on a tablet when the tablet UI is enabled, two otherwise; the second
        // argument 1 is StaggeredGridLayoutManager.VERTICAL.
        if (Global.enableTabletUI) {
            if (Utils.isTablet(getContext())) {
                sglm = new StaggeredGridLayoutManager(3, 1);
            } else {
                sglm = new StaggeredGridLayoutManager(2, 1);
            }
        } else {
            sglm = new StaggeredGridLayoutManager(2, 1);
        }
        if (Global.usePreloadImages && !Global.userPreloadImageOnEntries) {
            sglm.setItemPrefetchEnabled(true);
        }
        mMyFavoritesRecyclerView.setLayoutManager(sglm);
        if (!Global.removeAddDecoration) {
            mMyFavoritesRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build());

            mMyFavoritesRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build());
        }
        if (Global.addBorderSeparationEntries) {
            // Half the padding goes on the list and half around each item, so gaps between items
            // and at the edges both equal the full padding: 16 px gives 8 px each, 16 px in total.
            final int spacing = this.getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;

            mMyFavoritesRecyclerView.setPadding(spacing, spacing, spacing, spacing);
            mMyFavoritesRecyclerView.setClipToPadding(false);
            mMyFavoritesRecyclerView.setClipChildren(false);
            mMyFavoritesRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            });

        }

        // Without loadScreenOnResume the data loads right after the views are ready; the network
        // call is asynchronous either way.
        if (!Global.loadScreenOnResume) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getMyAFavorites(false);
                }
            });
            thread.start();
        }
    }

    /**
     * Waits Global.delayGetMoreItemsafterCheckNudity after posting, then shows the grid for a
     * non-empty array or the empty state otherwise; the personal empty message appears only when
     * the viewed user equals BaseModel.getGeneralUserName().
     */
    private void showInterface(final JSONArray photos) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (photos != null) {
                            if (photos != null && photos.length() > 0) {
                                LogUtils.showConsoleMessage("Show the favorites RecyclerView");
                                mMyFavoritesRecyclerView.setVisibility(View.VISIBLE);
                                emptyMessage.setVisibility(View.GONE);
                                nestedScrollViewAwards.setVisibility(View.GONE);
                            } else {
                                /**
                                 * This code is just to show the empty message of the awards we can put here any code we want to execute at the end of the empty message
                                 */
                                mMyFavoritesRecyclerView.setVisibility(View.GONE);
                                if (mUserName.equals(BaseModel.getGeneralUserName())) {
                                    emptyMessage.setVisibility(View.VISIBLE);
                                } else {
                                    emptyMessage.setVisibility(View.GONE);
                                }
                                nestedScrollViewAwards.setVisibility(View.VISIBLE);
                                // Makes the empty message fill its parent inside the scroll view
                                // sized in setupUIElements.
                                emptyMessage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                        } else {
                            /**
                             * This code is just to show the empty message of the awards we can put here any code we want to execute at the end of the empty message
                             */
                            mMyFavoritesRecyclerView.setVisibility(View.GONE);
                            if (mUserName.equals(BaseModel.getGeneralUserName())) {
                                emptyMessage.setVisibility(View.VISIBLE);
                            } else {
                                emptyMessage.setVisibility(View.GONE);
                            }
                            nestedScrollViewAwards.setVisibility(View.VISIBLE);
                            emptyMessage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }
                }, Global.delayGetMoreItemsafterCheckNudity);
            }
        });
    }
}
