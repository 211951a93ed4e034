/*
 * Shows a vertical RecyclerView of contest challenges through HomeContestAdapter, with
 * pull-to-refresh, page-by-page loading, Glide image preloading and scroll-direction reports to a
 * DragListener. onCreateView inflates the layout and builds an adapter over
 * mJustForYouDiscoverData. loadCurrentScreenContent is started from setUserVisibleHint or
 * checkLoaddedFragment, each of which fires it at most once; it installs the refresh listener on a
 * worker thread and queues setupMainThread and then setupListenerAdapter on the main thread.
 * setupMainThread ends in setupUIElements, which resets the challenge page and calls
 * requestChallengesData; the response goes through parseChallengeResponse to the adapter's
 * addMore, and the adapter's load-more callback calls requestChallengesData again, with
 * isLoadingMoreItems keeping one challenge request in flight.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.DailyInspirationActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.HomeContestAdapter;
import com.lornenex.viewbug.adapters.HomeContestFragmentListener;
import com.lornenex.viewbug.interfaces.DiscoverDailyListener;
import com.lornenex.viewbug.interfaces.DragListener;
import com.lornenex.viewbug.interfaces.HomeDiscoverAdapterListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.ResultTagsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.DemoAdapter;
import com.lornenex.viewbug.model.DemoUtils;
import com.lornenex.viewbug.model.HomeCategoryItem;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link HomeContestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeContestFragment extends ViewBugFragment {

    /**
     * Log tag written by onResume.
     */
    public static final String TAG = "DiscoverFragment";
    /**
     * Argument keys: newInstance stores both strings under them and onCreate reads them back into
     * mParam1 and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    //keys save data just for you discover screen
    public static String CONTEST_HOME_JUST_FOR_YOU_LOCAL_STORE_KEY = "homecontest_local_data";
    public static String CONTEST_HOME_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY = "homecontest_local_data_tutorials";
    public static String CONTEST_HOME_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY = "homecontestlocal_data_categories";
    public static String CONTEST_HOME_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY = "homecontest_local_data_photographers";
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY = "homecontest_local_data_daily";
    /**
     * Read back in loadCurrentScreenContent's restore branch, with 0 when nothing is stored; that
     * branch only logs the value.
     */
    public static String CONTEST_HOME_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY = "homecontest_local_data_currentpage";

    //saved data for recycleview
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST = "SAVE_STATE_R_JUST";
    /**
     * Bundle key for currentPage: written in onSaveInstanceState and read in onCreate, where a
     * missing key gives 1.
     */
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST_CURRENT_PAGE = "SAVE_STATE_R_JUST_CURRENT_PAGE";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_CATEGORIES = "SAVE_STATE_R_JUST_CATEGORIES";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_TUTORIALS = "SAVE_STATE_R_JUST_TUTORIALS";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_PHOTOGRAPHERS = "SAVE_STATE_R_JUST_PHOTOGRAPHERS";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_DAILY = "SAVE_STATE_R_JUST_DAILY";

    public String mParam1;
    public String mParam2;
    /*******
     * Host activity listener
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.Adapter mCategoriesAdapter;
    public RecyclerView.Adapter mTutorialCollectionsAdapter;
    public RecyclerView mTutorialCollectionsRecyclerView;
    public HomeContestFragmentListener mListenerHome;

    //Just for you/discover override for category view
    /*
        data
     */
    public HomeContestAdapter mJustForYouDiscoverAdapter;
    /**
     * Backing list for the main list. onCreateView and loadCurrentScreenContent replace it with a
     * new empty list, the refresh paths clear it in place, and network callbacks append to it, so
     * its size is read to compute inserted ranges.
     */
    public ArrayList<Object> mJustForYouDiscoverData;
    public RecyclerView mRecyclerViewGalleries;
    public ArrayList<Blog> mTutorialAndCollectionsData;
    public ArrayList<PhotoCategory> mPhotoCategoryListData;
    public RecyclerView justForYouDiscoverGallery;
    /**
     * Set to true by onViewStateRestored when a saved Bundle exists, and passed to every
     * HomeContestAdapter built after that.
     */
    public boolean isRestoring = false;

    public int lastOffsetItem = 0;
    public int lastOffHeight = 0;

    //sections load more items
    public int LOAD_DEFAULT_SECTION = 0;
    public int LOAD_FINALIST_BLOG_SECTION = 1;
    public int LOAD_CATGORIES_1_SECTION = 2;
    public int LOAD_CATGORIES_2_SECTION = 3;
    public int LOAD_ALL_SECTIONS_DONE_SECTION = 4;

    public int currentStepLoad = LOAD_DEFAULT_SECTION;
    /**
     * Page number for the recommended-wall and finalist-blog requests, separate from
     * currentPageChallenges. It starts at 0, loadMore increments it before each request, a refresh
     * sets it to 1, and onCreate restores it from the Bundle.
     */
    public int currentPage = 0;

    public final DemoUtils demoUtils = new DemoUtils();

    public SwipeRefreshLayout swipeRefreshLayout;
    //settings
    public RecyclerView.Adapter mAdapter;
    public static final boolean USE_CURSOR_ADAPTER = false;
    public DemoAdapter adapter;
    public RelativeLayout loaderContainerView;
    /**
     * Bound to the looper of the thread that constructs the fragment; its posts defer adapter
     * swaps and the first content load until the current message has finished.
     */
    public Handler mHandler = new Handler();
    /**
     * Guard for loadMore: while true, further loadMore calls return without starting a request.
     */
    public boolean isLoading = false;
    /**
     * Set once setUserVisibleHint has run its deferred load, so later visibility changes do not
     * load again.
     */
    public boolean fragmentLoaded = false;
    public SearchView discoverSeachView;

    /**
     * Layout-manager state of the main list. onCreate fills it from the Bundle, and onCreateView
     * treats a non-null value as the signal to restore the position kept in AppSingleton.
     */
    public Parcelable recycleState;
    /**
     * Nested-list states handed to each HomeContestAdapter constructor; this class only passes
     * them along.
     */
    public Parcelable recycleStateTutorials;
    public Parcelable recycleStateCategories;
    public Parcelable recycleStatePhotographers;
    public Parcelable recycleStateDailyInspiration;


    /**
     * Root view from onCreateView; loadCurrentScreenContent does nothing while it is null.
     */
    public View currentContentView;

    /**
     * Bundle from saveState, rebuilt by every saveInstanceState call; it holds only currentPage.
     */
    public Bundle savedState;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeContestFragment.
     */
    public static HomeContestFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments Bundle, which the framework keeps across
        // fragment recreation, and onCreate reads them back.
        HomeContestFragment fragment = new HomeContestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Submitting a non-empty query hides the keyboard and replaces the home_main_fragment_layout
     * container with SearchResultsFragment, passing the query as both parameters. The transaction
     * joins the back stack, so Back returns to this screen.
     */
    public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            if (query.isEmpty() == false) {
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getActivity().getCurrentFocus();

                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                SearchResultsFragment fragment = SearchResultsFragment.newInstance(query,
                        query
                );
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.home_main_fragment_layout, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                // Returning true marks the submit as handled; for an empty query, false lets
                // SearchView apply its default action.
                return true;
            }
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing alone starts no search; only a submit does.
            return false;
        }
    };

    public Boolean isDownloadingTutorials = false;

    /**
     * Current Glide preloader on the main list, kept so the next addListnerForPreload call can
     * unregister it before adding a new one.
     */
    private RecyclerViewPreloader<Object> mPreloader;
    /**
     * Current drag listener, kept for the same reason: handleScrollRexycleView removes it before
     * adding a new one, so repeated setup leaves a single listener.
     */
    private RecyclerView.OnScrollListener mDragScrollListener;

    /**
     * Registers Glide preloading on the main list with the adapter as the model provider, so the
     * adapter has to implement Glide's PreloadModelProvider. justForYouDiscoverGallery and
     * mJustForYouDiscoverAdapter must both exist; setupListenerAdapter calls this after checking
     * the adapter.
     */
    public void addListnerForPreload() {
        LogUtils.showConsoleMessage("Preload Images for Discover Just for you");
        RecyclerViewPreloader<Object> preloader;
        ViewPreloadSizeProvider sizeProvider = new ViewPreloadSizeProvider();
        // The preloader loads images up to 10 items ahead of the visible position as the user
        // scrolls. Each call replaces the preloader registered by the previous call.
        preloader = new RecyclerViewPreloader<>(
                Glide.with(this), mJustForYouDiscoverAdapter, sizeProvider, 10);

        if (mPreloader != null) {
            justForYouDiscoverGallery.removeOnScrollListener(mPreloader);
        }
        mPreloader = preloader;
        justForYouDiscoverGallery.addOnScrollListener(preloader);
        // With a view cache of 0, items scrolled off screen go straight to the recycled pool and
        // are rebound when they come back.
        justForYouDiscoverGallery.setItemViewCacheSize(0);
    }

    public void preloadImagesChallenge(ArrayList<Object> challengesData) {
    }

    /**
     * Scroll and touch state shared by the touch listener and the drag scroll listener in
     * handleScrollRexycleView.
     */
    public boolean mIsTouching = false;
    public boolean mIsScrolling = false;
    public Runnable mScrollingRunnable;
    /**
     * Running sum of every dy the main list reports, in pixels; a positive dy means the content
     * moved up.
     */
    public int mTotalScrolled = 0;
    public boolean blockUpdateDrag = false;
    /**
     * Y of the last ACTION_DOWN inside the list, reset to 0 on ACTION_UP.
     */
    public int y = 0;
    /**
     * Value reported to dragListener: true asks to show the top bar, false to hide it.
     */
    public boolean openTopBar = true;
    public int lastDY = 0;
    /**
     * Anchor value of mTotalScrolled, moved when the top-bar direction flips or a drag starts; the
     * 20 px thresholds are measured from it.
     */
    public int changeLastDY = 0;
    public boolean changeDirection = false;

    /**
     * Receives openTopBar on every onScrolled call, not only when the value changes.
     */
    public DragListener dragListener;


    /**
     * Glide model provider that maps a list position to the thumbnail URL of the VBExplore at that
     * position. Other item types and empty URLs give no preload items.
     */
    public class MyPreloadChallengeModelProvider implements ListPreloader.PreloadModelProvider {

        @NonNull
        @Override
        public List getPreloadItems(int position) {
            // position indexes mJustForYouDiscoverData directly, so it must be within the list's
            // current size.
            Object pObject = mJustForYouDiscoverData.get(position);

            String url = "";
            if (pObject instanceof VBExplore) {
                VBExplore challengeObject = (VBExplore) pObject;
                url = challengeObject.getThumbnailSize35PhotoURL(0);
            }

            String thumbURL = url;
            // An empty list tells Glide's ListPreloader there is nothing to load for this
            // position.
            if (TextUtils.isEmpty(thumbURL)) {
                return Collections.emptyList();
            }
            return Collections.singletonList(thumbURL);

        }

        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Object item) {
            if (item instanceof String) {
                String urlfile = (String) item;
                LogUtils.showConsoleMessage("Get preload From fragment: " + urlfile);
                // Loading through the application context ties the request to the app rather than
                // to this fragment, so it keeps running after the fragment stops. Glide keys its
                // cache by size, so this 100 by 100 preload helps a later load only if that load
                // asks for the same size.
                return Glide.with(getContext().getApplicationContext())
                        .load(urlfile)
                        .override(100, 100);
            } else {
                // Null makes the preloader skip this item.
                return null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("on Create Discover Fragment");
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was not created through newInstance; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        //check to load state
        if (savedInstanceState != null) {
            // Only two values come from a saved Bundle: the list state, which later triggers a
            // position restore in onCreateView, and currentPage, which defaults to 1 when absent.
            recycleState = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST);
            currentPage = savedInstanceState.getInt(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST_CURRENT_PAGE, 1);
        }

    }

    /**
     * Must run on the main thread, since it changes views; loadCurrentScreenContent queues it
     * there. It styles the refresh spinner, offsets it when the top bar can hide, and ends with
     * setupUIElements, which starts the first challenge request.
     */
    public void setupMainThread() {

        if (swipeRefreshLayout != null) {
            // Using reflection to get the mCircleView from SwipeRefreshLayout
            try {
                // mCircleView is a private field of SwipeRefreshLayout read by reflection, so the
                // Glide GIF can replace the spinner image. getDeclaredField only sees fields
                // declared on the exact runtime class, so a subclass or a renamed field raises
                // NoSuchFieldException, which is printed and leaves the stock spinner.
                Field mCircleViewField = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
                mCircleViewField.setAccessible(true);
                ImageView mCircleView = (ImageView) mCircleViewField.get(swipeRefreshLayout);

                // Without a context, as after the fragment detaches, the GIF load is skipped.
                if (getContext() != null) {
                    // Now we can redefine the animation_list
                    Glide.with(getContext())
                            .asGif()
                            .load(R.drawable.logo_gif)
                            .into(mCircleView);

                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Stops any spinner still showing from a previous load.
            swipeRefreshLayout.setRefreshing(false);
        }

        if (Global.enableHomeShowHideTopBar) {
            // The spinner starts 30 dp from the top and pulls down to three times that, 90 dp; at
            // a density of 2 that is 60 px and 180 px.
            int size = 30;
            int top = Utils.dpToPx(size, getContext());
            View swipeRefreshMediaTab = swipeRefreshLayout;
            if (swipeRefreshMediaTab != null) {
                swipeRefreshMediaTab.setDrawingCacheEnabled(true);
                swipeRefreshLayout.setProgressViewOffset(false, top, 3 * top);
            }
        }
        setupUIElements();
    }

    /**
     * Gives the main list a new vertical layout manager, adds white dividers unless
     * Global.removeAddDecoration is set, adds the header for logged-in users, then requests the
     * first challenge page.
     */
    public void setupUIElements() {
        RecyclerView.LayoutManager m = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL,
                false);
        // Prefetch is switched on in every case except when both image-preload flags are set;
        // there the layout manager keeps its own default.
        if (Global.usePreloadImages) {
            if (!Global.userPreloadImageOnEntries) {
                m.setItemPrefetchEnabled(true);
            }
        } else {
            m.setItemPrefetchEnabled(true);
        }

        if (justForYouDiscoverGallery != null) {
            justForYouDiscoverGallery.setLayoutManager(m);
            if (!Global.removeAddDecoration) {
                justForYouDiscoverGallery.addItemDecoration(
                        new VerticalDividerItemDecoration.Builder(justForYouDiscoverGallery.getContext())
                                .color(Color.WHITE)
                                .sizeResId(R.dimen.just_for_you_discover_divider_height)
                                .build());
                justForYouDiscoverGallery.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(justForYouDiscoverGallery.getContext())
                                .color(Color.WHITE)
                                .sizeResId(R.dimen.just_for_you_discover_divider_height)
                                .build());
            }
        }
        // Resetting to 0 means requestChallengesData, which increments before building the URL,
        // asks for page 1.
        currentPageChallenges = 0;
        // Logged-in users get a "Challenges" header pushed to the adapter ahead of the first page;
        // with no adapter the header is skipped.
        if (BaseModel.userIsLogged()) {
            HorizontalSectionApp menuItem = new HorizontalSectionApp();
            menuItem.sectionID = HorizontalSectionApp.SECTION_CONTEST_MENU_CHALLENGE;
            menuItem.titleSection = "Challenges";
            menuItem.subtitleSection = "";
            if (mJustForYouDiscoverAdapter != null) {
                mJustForYouDiscoverAdapter.addStack(menuItem);
            }
        }
        requestChallengesData();
    }

    public void getPhotoGalleries() {
    }

    public void getTurialsAndCollections() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View pView = inflater.inflate(R.layout.fragment_home_contest, container, false);
        // Kept so loadCurrentScreenContent can tell whether the view exists yet.
        currentContentView = pView;

        setupConfigurationView(pView);
        // Each view creation gets a new empty list and adapter; the application context is
        // preferred over the fragment context whenever an activity is present.
        mJustForYouDiscoverData = new ArrayList<>();
        Context ctx = getContext();
        if (getActivity() != null) {
            ctx = getActivity().getApplicationContext();
        }
        // On a first creation isRestoring is still false here, because onViewStateRestored runs
        // after onCreateView; adapters built later see the restored value.
        mJustForYouDiscoverAdapter = new HomeContestAdapter(mJustForYouDiscoverData,
                ctx, this, isRestoring,
                recycleStateTutorials, recycleStateCategories, recycleStatePhotographers, recycleStateDailyInspiration
        );
        RecyclerView.LayoutManager m = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL,
                false);
        if (Global.usePreloadImages) {
            if (!Global.userPreloadImageOnEntries) {
                m.setItemPrefetchEnabled(true);
            }
        } else {
            m.setItemPrefetchEnabled(true);
        }

        if (justForYouDiscoverGallery != null) {
            // swapAdapter with false keeps the existing views instead of removing and recycling
            // them; the layout manager set next uses the same prefetch rules as setupUIElements.
            justForYouDiscoverGallery.swapAdapter(mJustForYouDiscoverAdapter, false);
            justForYouDiscoverGallery.setHasFixedSize(true);
            justForYouDiscoverGallery.setNestedScrollingEnabled(true);
            justForYouDiscoverGallery.setLayoutManager(m);

        }
        // onCreateView already runs on the main thread, and Activity.runOnUiThread runs the task
        // at once in that case, so the position is restored before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // recycleState only signals that a restore is due; the state actually applied is
                // the one onSaveInstanceState stored in AppSingleton, removed after use so it
                // applies once. Both lookups go through getParentFragment(), so this fragment must
                // sit inside a parent fragment.
                if (recycleState != null) {
                    //restore recycleview state in oncreateview directly listed
                    Parcelable parcelable = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();
                    LogUtils.showConsoleMessage("restore screen to Position item");
                    justForYouDiscoverGallery.getLayoutManager().onRestoreInstanceState(parcelable);
                    AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();
                }
            }
        });


        return pView;
    }

    /**
     * Finds the loader overlay, the main list and the refresh layout in the inflated view; each
     * may be null if the layout lacks its id, and several callers check for that before use.
     */
    public void setupConfigurationView(View rootView) {
        //init progressbar
        loaderContainerView = rootView.findViewById(R.id.loading_effect_view);
        //init recycles
        justForYouDiscoverGallery = rootView.findViewById(R.id.photo_just_for_you);

        swipeRefreshLayout = rootView.findViewById(R.id.discover_swipe_refresh_layout);
    }

    /**
     * Wires the current adapter's callbacks, Glide preloading, the daily-inspiration listener and
     * the scroll handling. Listeners live on the adapter instance, so getJustForYouData and
     * refreshData call this right after swapping in a new adapter.
     */
    public final void setupListenerAdapter() {
        //current items for active tab view
        if (mJustForYouDiscoverAdapter != null) {
            mJustForYouDiscoverAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callFlowOnFragmentWithBundle(Bundle pBundle) {

                }

                @Override
                public void callIntentOnFragment(Intent pIntent) {
                    // Activities started from the adapter return through onActivityResult with
                    // this request code, where the list is reloaded from shared preferences.
                    startActivityForResult(pIntent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
                }
            });
            addListnerForPreload();
            mJustForYouDiscoverAdapter.setOnHomeDiscoverListener(new HomeDiscoverAdapterListener() {
                @Override
                public void loadMoreItems() {
                    // The adapter asks for the next page through this callback;
                    // requestChallengesData returns early while a request is in flight, so
                    // repeated asks do not overlap.
                    requestChallengesData();
                }
            });

        }

        /**
         * Control the listener for Daily
         */
        setupDailyListenerFromDiscover();
        handleScrollRexycleView();
    }

    /**
     * Installs a touch listener and a scroll listener on the main list; the scroll listener turns
     * accumulated scrolling into show or hide requests for the top bar.
     */
    public void handleScrollRexycleView() {
        //Handle linsteners
        if (justForYouDiscoverGallery != null) {
            // setOnTouchListener replaces any earlier touch listener, and returning false leaves
            // every event for the RecyclerView to scroll with.
            justForYouDiscoverGallery.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_MOVE:
                            // The drag flags change only while HandleWizards reports true for the
                            // following wizard; otherwise a move leaves all state untouched.
                            if (HandleWizards.getWizardStatus(context, HandleWizards.kFollowingWizard, getActivity())) {
                                mIsTouching = true;
                                mIsScrolling = true;
                                float newY = event.getY();
                                int diff = y - (int) newY;
                                float rawY = event.getRawY();
                                blockUpdateDrag = true;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            y = 0;
                            blockUpdateDrag = false;
                            break;
                        case MotionEvent.ACTION_DOWN:
                            y = (int) event.getY();
                            break;
                    }

                    return false;
                }
            });

        /*
        Add the linsteners for the drag
         */
            if (mDragScrollListener != null) {
                justForYouDiscoverGallery.removeOnScrollListener(mDragScrollListener);
            }
            mDragScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                    // Trace with the anchor at 100: a dy of 15 makes the total 115, only 15 past
                    // the anchor, so nothing changes; another 10 makes 125, more than 20 past, so
                    // openTopBar becomes false and the anchor moves to 125. A later dy of -30
                    // gives 95, 30 from the anchor, so openTopBar becomes true and the anchor
                    // moves to 95.
                    mTotalScrolled += dy;
                    int diffDy = Math.abs(dy);
                    int lastDYPro = lastDY;
                    if (dy > 0) {
                        //going the list up
                        if ((mTotalScrolled - changeLastDY) > 20) {
                            changeDirection = true;
                            openTopBar = false;
                            changeLastDY = mTotalScrolled;
                        } else {
                            changeDirection = false;
                        }
                    } else {
                        // A dy of 0, which RecyclerView also reports after a layout pass, lands in
                        // this branch; the total does not move and stays within 20 of the anchor,
                        // so the state is unchanged.
                        if (Math.abs(mTotalScrolled - changeLastDY) > 20) {
                            changeDirection = false;
                            openTopBar = true;
                            changeLastDY = mTotalScrolled;
                        } else {
                            changeDirection = false;
                        }
                    }
                    // The listener hears the current openTopBar on every call, including calls
                    // that changed nothing.
                    if (dragListener != null) {
                        //around 20 of diff between item

                        dragListener.dragDirectionUP(openTopBar);
                    }
                    lastDY = dy;
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Moving the anchor to the current total here measures the 20 px threshold
                    // from where each finger drag begins.
                    if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                        startDragging = true;
                        changeLastDY = mTotalScrolled;
                    }
                }


            };
            justForYouDiscoverGallery.addOnScrollListener(mDragScrollListener);
        }
    }


    /**
     * Only logs the change; visibility handling itself is left to the superclass.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        if (visible) {
            LogUtils.showConsoleMessage("HomeContest fragment is visible");
        } else {
            LogUtils.showConsoleMessage("HomeContest fragment is NOT visible");
        }
        super.setMenuVisibility(visible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The load also needs Global.loadScreenOnResume; it is posted rather than run here and
        // happens at most once, guarded by fragmentLoaded.
        if (isVisibleToUser && Global.loadScreenOnResume) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!fragmentLoaded) {
                        loadCurrentScreenContent();
                        fragmentLoaded = true;
                    }
                }
            });

        }
    }

    /**
     * Separate from fragmentLoaded, so checkLoaddedFragment and setUserVisibleHint each trigger at
     * most one load, and both may run one.
     */
    public boolean firstDataLoaded = false;

    public void checkLoaddedFragment() {
        if (!firstDataLoaded) {
            loadCurrentScreenContent();
            firstDataLoaded = true;
        }
    }

    /**
     * Asks for another page while the caller's item count is below
     * Global.nRequestTotalItemsAreLess; with a threshold of 20, a count of 12 loads more and a
     * count of 20 does not.
     */
    public final void checkNextRequest(int itemsCount) {
        LogUtils.showConsoleMessage("checkNextRequest Search by tag Photos: " + itemsCount + " currenta page: " + currentPage);
        if (itemsCount < Global.nRequestTotalItemsAreLess) {
            loadMore();
        }
    }

    /**
     * currentPage is bumped before the URL is built, so from 0 the first call asks for page 1.
     * isLoading is set here and not cleared in this method; while it stays true, further calls
     * return at once.
     */
    public final void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        currentPage++;
        new Thread(new HomeContestFragment$9(this, "https://www.photos.example/frontpage/wall-recommended?output=json&page=" + currentPage)).start();
    }

    /**
     * Runs getJustForYouData on a new thread; that method does its work on the UI thread, so the
     * thread only defers it.
     */
    public void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getJustForYouData();
            }
        }).start();
    }

    /**
     * Builds a new adapter over the existing list on the UI thread, attaches a load-more listener
     * whose save callback persists the lists, and posts the swap, the spinner stop and the
     * listener wiring. The listener is attached before the posted swap runs.
     */
    public void getJustForYouData() {
        LogUtils.showConsoleMessage("Discover get just for you data");

        if (getActivity() != null) {
            final HomeContestFragment pFragment = this;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mJustForYouDiscoverAdapter = new HomeContestAdapter(mJustForYouDiscoverData, justForYouDiscoverGallery.getContext(),
                            pFragment,
                            isRestoring, recycleStateTutorials, recycleStateCategories, recycleStatePhotographers, recycleStateDailyInspiration);
                    // Set CustomAdapter as the adapter for RecyclerView.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            justForYouDiscoverGallery.swapAdapter(mJustForYouDiscoverAdapter, false);
                            swipeRefreshLayout.setRefreshing(false);

                            setupListenerAdapter();
                        }
                    });
                    mJustForYouDiscoverAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {

                        }

                        @Override
                        public void saveOnStateForItems() {
                            saveElementsToRestore();
                        }

                    });
                }
            });
        }
    }

    /**
     * Refetches the first page of the recommended wall from the network only, bypassing any cached
     * response, and rebuilds the list from its photos. The tag lets the networking library cancel
     * this request by name.
     */
    public void getJustForYouDataRefresh() {
        currentPage = 1;
        String url = "https://www.photos.example/frontpage/wall-recommended?output=json&page=" + currentPage;
        ANRequest.GetRequestBuilder mANGetRequestBuilder = new ANRequest.GetRequestBuilder(url);
        mANGetRequestBuilder.getResponseOnlyFromNetwork();
        mANGetRequestBuilder.setTag("justForYou");
        mANGetRequestBuilder.setPriority(Priority.MEDIUM);
        new ANRequest(mANGetRequestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject dataSrc = response.optJSONObject("data");
                    if (dataSrc != null) {
                        // The raw "data" object is cached in shared preferences under the key
                        // "data" before parsing.
                        SharedPreferences pPrefs = justForYouDiscoverGallery.getContext()
                                .getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                        if (pPrefs != null) {
                            SharedPreferences.Editor currentPrefEditor = pPrefs.edit();
                            currentPrefEditor.putString("data", dataSrc.toString());
                            currentPrefEditor.apply();
                        }
                        if (mJustForYouDiscoverData == null) {
                            mJustForYouDiscoverData = new ArrayList<>();
                        }
                        // The list is emptied before parsing, so a response replaces the previous
                        // photos rather than adding to them.
                        mJustForYouDiscoverData.clear();
                        JSONArray photosSrc = dataSrc.optJSONArray("photos");
                        if (photosSrc != null) {
                            for (int i = 0; i <= photosSrc.length() - 1; i++) {
                                Photo pModel = new Photo(photosSrc.getJSONObject(i));
                                // When the double nudity check is on and a photo has not been
                                // analysed, NudityPhotoTask decides asynchronously and only
                                // non-nude photos are added. Such photos can arrive after the
                                // notify posted below and in completion order, so the list order
                                // can differ from the response's.
                                if (Global.enableDoubleCheckNudity) {
                                    if (!pModel.hasNudityAnalized()) {
                                        new NudityPhotoTask(pModel.ID, pModel, new NudityPhotoTask.onResquestNudity() {
                                            @Override
                                            public void onNudityResponse(Boolean isNude, final Photo photo) {
                                                if (!isNude) {
                                                    // With Global.betterPerformanceFollowingLoading the
                                                    // add is posted to the UI thread and skipped when no
                                                    // activity is attached; otherwise the add happens
                                                    // directly in the callback.
                                                    if (Global.betterPerformanceFollowingLoading) {
                                                        if (getActivity() != null) {
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mJustForYouDiscoverData != null) {
                                                                        mJustForYouDiscoverData.add(photo);
                                                                    }
                                                                    LogUtils.showConsoleMessage("Discover  Item is Photo added to the stack");
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        mJustForYouDiscoverData.add(photo);
                                                    }
                                                }
                                            }
                                        }).execute();
                                    } else {
                                        mJustForYouDiscoverData.add(pModel);
                                    }
                                } else {
                                    mJustForYouDiscoverData.add(pModel);
                                }
                            }
                        }
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mJustForYouDiscoverAdapter != null) {
                                        mJustForYouDiscoverAdapter.notifyDataSetChanged();
                                    }
                                    if (swipeRefreshLayout != null) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            });
                        }
                    } else {
                        // A response without "data" goes to responseInMaintenance on the host
                        // activity, only when the host is of the type that declares it; other
                        // hosts ignore it.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof ViewBugActivity) {
                            ((ViewBugActivity) activity).responseInMaintenance(response);
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON the adapter is still notified, so photos parsed before the
                    // failure are shown.
                    e.printStackTrace();
                    if (mJustForYouDiscoverAdapter != null) {
                        mJustForYouDiscoverAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // On failure the spinner and the adapter's loading state are cleared, and the list
                // keeps its previous contents.
                swipeRefreshLayout.setRefreshing(false);
                mJustForYouDiscoverAdapter.setLoading(false);
            }
        });
    }

    /**
     * Shared guard for the three section requests. Only requestChallengesData checks it before
     * starting; the finalist and category requests set it without checking, and every response and
     * error callback clears it.
     */
    public boolean isLoadingMoreItems = false;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "HomeContestsFragment: onResume() ");

        // A one-shot request in AppSingleton scrolls the list back to the top on resume; the flag
        // is cleared once used.
        if (justForYouDiscoverGallery != null && justForYouDiscoverGallery.getAdapter() != null) {
            if (AppSingleton.getInstance(getContext()).isOpenDiscoverDirectly()) {
                justForYouDiscoverGallery.smoothScrollToPosition(0);
                AppSingleton.getInstance(getContext()).setOpenDiscoverDirectly(false);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Persists the lists first, then saves the list's layout state twice: in AppSingleton,
        // which onCreateView reads, and in the Bundle, which onCreate reads to decide whether a
        // restore is due.
        saveInstanceState();
        if (justForYouDiscoverGallery != null && justForYouDiscoverGallery.getLayoutManager() != null) {
            Parcelable parcelable = justForYouDiscoverGallery.getLayoutManager().onSaveInstanceState();
            if (parcelable != null) {
                AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(parcelable);
                outState.putParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST, parcelable);
            }
        }
        outState.putInt(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST_CURRENT_PAGE, currentPage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("Restore bundle on Discover Fragment");
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            //Restore the fragment's state here
            isRestoring = true;


        }
    }

    /**
     * Sets up the screen once the view exists: on a worker thread it replaces the data list,
     * installs the refresh listener and attaches the save callback to the current adapter, while
     * the view setup and first request are queued to the main thread.
     */
    public final void loadCurrentScreenContent() {
        if (currentContentView == null) {
            return;
        }

        Context ctx = this.getContext();

        if (getActivity() != null) {
            ctx = getActivity().getApplicationContext();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh list replaces the field on every call.
                mJustForYouDiscoverData = new ArrayList<>();

                if (isRestoring) {
                    // we are in a retore mode
                    isRestoring = true;
                    // The restore branch only reads the stored page for the log line; currentPage
                    // itself is left unchanged.
                    int pageTemp = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE).
                            getInt(CONTEST_HOME_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY, 0);
                    LogUtils.showConsoleMessage("the app has preview saved state with currentPage:" + currentPage + " page:" + pageTemp);

                }
                /**
                 * Load data items for discover
                 */

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            /**
                             * clean the data
                             */

                            SharedPreferences pPrefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);


                            // A pull-to-refresh drops the stored list and page from shared
                            // preferences, then sets currentPage to 1 and rebuilds the list
                            // through refreshData.
                            final SharedPreferences.Editor currentPrefEditor = pPrefs.edit();
                            currentPrefEditor.remove(CONTEST_HOME_JUST_FOR_YOU_LOCAL_STORE_KEY);
                            currentPrefEditor.remove("currentPage");
                            currentPrefEditor.apply();

                            currentPage = 1;
                            refreshData();
                        }
                    });
                    swipeRefreshLayout.setDrawingCacheEnabled(true);
                }


                // setupMainThread and then setupListenerAdapter are queued to the main thread as
                // one job, while this code continues on the worker thread.
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        setupMainThread();
                        setupListenerAdapter();
                    }

                });
                /*
                handle last load more settings
                 */
                if (mJustForYouDiscoverAdapter != null) {
                    // The save callback lets the adapter ask for a snapshot of all its lists into
                    // shared preferences through saveElementsToRestore.
                    mJustForYouDiscoverAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {

                        }

                        @Override
                        public void saveOnStateForItems() {
                            saveElementsToRestore();
                        }

                    });

                }

            }
        }).start();
    }

    /**
     * Rebuilds the list from scratch on the UI thread: clears the data, resets the challenge page,
     * adds the header for logged-in users, and installs a new adapter and layout manager.
     * justForYouDiscoverGallery must exist, since it is used before the activity check; without an
     * activity, adapter or list nothing else happens.
     */
    public final void refreshData() {
        justForYouDiscoverGallery.setClickable(false);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final HomeContestFragment pFragment = HomeContestFragment.this;
                if (mJustForYouDiscoverAdapter != null && mJustForYouDiscoverData != null) {
                    if (mJustForYouDiscoverData.size() > 0) {
                        mJustForYouDiscoverData.clear();
                    }
                    // With the page back at 0, the next requestChallengesData asks for page 1.
                    currentPageChallenges = 0;
                    if (BaseModel.userIsLogged()) {
                        HorizontalSectionApp menuItem = new HorizontalSectionApp();
                        menuItem.sectionID = HorizontalSectionApp.SECTION_CONTEST_MENU_CHALLENGE;
                        menuItem.titleSection = "Challenges";
                        menuItem.subtitleSection = "";
                        mJustForYouDiscoverData.add(menuItem);
                    }
                    mJustForYouDiscoverAdapter = new HomeContestAdapter(mJustForYouDiscoverData, justForYouDiscoverGallery.getContext(),
                            pFragment, isRestoring, recycleStateTutorials, recycleStateCategories, recycleStatePhotographers, recycleStateDailyInspiration);
                    // Set CustomAdapter as the adapter for RecyclerView.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            justForYouDiscoverGallery.swapAdapter(mJustForYouDiscoverAdapter, false);
                            swipeRefreshLayout.setRefreshing(false);

                            setupListenerAdapter();
                        }
                    });
                    //setup new layout
                    final RecyclerView.LayoutManager m = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL,
                            false);
                    // Prefetch is set only when image preloading is on and entry preloading is
                    // off; in the other cases this layout manager keeps its default.
                    if (Global.usePreloadImages) {
                        if (!Global.userPreloadImageOnEntries) {
                            m.setItemPrefetchEnabled(true);
                        }
                    }
                    {
                        // Detaching the adapter and layout manager first drops the old views and
                        // the old scroll position, so the rebuilt list starts at the top.
                        justForYouDiscoverGallery.setAdapter(null);
                        justForYouDiscoverGallery.setLayoutManager(null);
                        justForYouDiscoverGallery.setAdapter(mJustForYouDiscoverAdapter);
                        justForYouDiscoverGallery.setLayoutManager(m);
                    }
                    mJustForYouDiscoverAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Like refreshData but keeps the current adapter: the list is cleared in place, the adapter is
     * notified, the header is added back for logged-in users and the adapter is notified again.
     */
    public void refreshPhotoCategories() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mJustForYouDiscoverAdapter != null && mJustForYouDiscoverData != null) {
                    if (mJustForYouDiscoverData.size() > 0) {
                        mJustForYouDiscoverData.clear();
                    }
                    mJustForYouDiscoverAdapter.notifyDataSetChanged();
                    currentPageChallenges = 0;
                    if (BaseModel.userIsLogged()) {
                        HorizontalSectionApp menuItem = new HorizontalSectionApp();
                        menuItem.sectionID = HorizontalSectionApp.SECTION_CONTEST_MENU_CHALLENGE;
                        menuItem.titleSection = "Challenges";
                        menuItem.subtitleSection = "";
                        mJustForYouDiscoverData.add(menuItem);
                    }

                    swipeRefreshLayout.setRefreshing(false);
                    mJustForYouDiscoverAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void loadMoreItemsItemsForDiscover() {
    }

    /**
     * Appends finalist blog posts to the end of the list, each wrapped as a blog section titled
     * with the post name. It pages with currentPage, the same counter the wall requests use.
     */
    public void requestFinalistBlogsItems() {
        isLoadingMoreItems = true;
        LogUtils.showConsoleMessage("Load firs items test");

        String urlString;
        String baseURL = "https://www.photos.example/blog/finalists-v2?output=json";
        String parameters = "&page=";
        urlString = baseURL + parameters + currentPage;

        final String url = urlString;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder mANGetRequestBuilder = new ANRequest.GetRequestBuilder(url);
                mANGetRequestBuilder.getResponseOnlyFromNetwork();
                mANGetRequestBuilder.setTag("requestSuggestedUrlItemsRequest");
                mANGetRequestBuilder.setPriority(Priority.IMMEDIATE);
                new ANRequest(mANGetRequestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoadingMoreItems = false;
                        JSONObject dataSrc = response.optJSONObject("data"); // public properties array
                        if (dataSrc != null) {
                            JSONArray photosSrc = dataSrc.optJSONArray("contents");
                            if (photosSrc != null) {
                                if (photosSrc.length() == 0) {
                                    LogUtils.showConsoleMessage("No more items availables");
                                }
                                // Example: with 5 items already listed and 3 posts returned,
                                // positionStart is 5, the size becomes 8, and items 5 to 7 are
                                // reported as inserted. An empty contents array still notifies a
                                // range of 0 items when the list is non-empty.
                                int positionStart = mJustForYouDiscoverData.size();
                                for (int i = 0; i <= photosSrc.length() - 1; i++) {
                                    JSONObject jo_inside = photosSrc.optJSONObject(i);

                                    Blog pModel = new Blog(jo_inside, getContext());
                                    HorizontalSectionApp pHorizontalSectionApp = new HorizontalSectionApp();
                                    pHorizontalSectionApp.titleSection = pModel.name;
                                    pHorizontalSectionApp.subtitleSection = "";
                                    pHorizontalSectionApp.sectionBlog = pModel;
                                    pHorizontalSectionApp.sectionID = HorizontalSectionApp.SECTION_DISCOVER_BLOGS;
                                    mJustForYouDiscoverData.add(pHorizontalSectionApp);
                                }
                                if (mJustForYouDiscoverData.size() > 0 && mJustForYouDiscoverAdapter != null) {
                                    /**
                                     * Notifi only the items changed
                                     */
                                    final int positionSectionSetted = mJustForYouDiscoverData.size();

                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mJustForYouDiscoverAdapter.notifyItemRangeInserted(positionStart, positionSectionSetted - positionStart);

                                            }
                                        });
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        isLoadingMoreItems = false;
                    }
                });
            }
        }).start();

    }

    /**
     * Last challenge page requested: incremented before each request, decremented on failure, and
     * reset to 0 by the setup and refresh paths.
     */
    public int currentPageChallenges = 0;

    /**
     * Fetches the next page of challenges. The guard and the page increment happen on the calling
     * thread before the request thread starts, so a second call arriving meanwhile returns at
     * once.
     */
    public void requestChallengesData() {
        // check if the page still on loading items

        if (isLoadingMoreItems) {
            return;
        }
        isLoadingMoreItems = true;
        showLoadingViewBar(true);

        currentPageChallenges++;
        LogUtils.showConsoleMessage("Load firs items test");

        String urlString;
        String baseURL = "https://www.photos.example/challenges/explore?output=json";
        String parameters = "&page=";
        urlString = baseURL + parameters + currentPageChallenges;
        final String url = urlString;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder mANGetRequestBuilder = new ANRequest.GetRequestBuilder(url);
                mANGetRequestBuilder.getResponseOnlyFromNetwork();
                mANGetRequestBuilder.setTag("requestSuggestedUrlItemsRequest");
                mANGetRequestBuilder.setPriority(Priority.IMMEDIATE);
                new ANRequest(mANGetRequestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoadingMoreItems = false;
                        showLoadingViewBar(false);

                        // The loader is hidden before parsing, so a page with no challenges only
                        // ends the loading state.
                        parseChallengeResponse(response);

                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed page rolls the counter back, so the next call asks for the same
                        // page: page 2 fails, the counter returns to 1, and the retry requests
                        // page 2 again.
                        currentPageChallenges--;
                        isLoadingMoreItems = false;
                        showLoadingViewBar(false);
                    }
                });
            }
        }).start();

    }

    /**
     * Appends the categories of one section, each as a category section whose id also encodes the
     * section number and the item's index.
     */
    public void requestCategoriesItemsWithSectionId(int temporalSectionId) {
        isLoadingMoreItems = true;
        LogUtils.showConsoleMessage("Load firs items test");

        String urlString;
        String baseURL = "https://www.photos.example/photo/categories?output=json&section=";
        String parameters = String.valueOf(temporalSectionId);
        urlString = Utils.getWebserviceUrlWithBase(baseURL + parameters);

        final String url = urlString;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.GetRequestBuilder mANGetRequestBuilder = new ANRequest.GetRequestBuilder(url);
                mANGetRequestBuilder.getResponseOnlyFromNetwork();
                mANGetRequestBuilder.setTag("requestSuggestedUrlItemsRequest");
                mANGetRequestBuilder.setPriority(Priority.IMMEDIATE);
                new ANRequest(mANGetRequestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoadingMoreItems = false;
                        JSONObject dataSrc = response.optJSONObject("data"); // public properties array
                        if (dataSrc != null) {
                            JSONArray photosSrc = dataSrc.optJSONArray("categories");
                            if (photosSrc != null) {
                                if (photosSrc.length() == 0) {
                                    LogUtils.showConsoleMessage("No more items availables");
                                }
                                // As with the blog request, only the appended range is reported to
                                // the adapter.
                                int positionStart = mJustForYouDiscoverData.size();
                                for (int i = 0; i <= photosSrc.length() - 1; i++) {
                                    JSONObject jo_inside = photosSrc.optJSONObject(i);

                                    HomeCategoryItem pModel = new HomeCategoryItem(jo_inside);

                                    HorizontalSectionApp pHorizontalSectionApp = new HorizontalSectionApp();
                                    pHorizontalSectionApp.titleSection = pModel.categoryName;
                                    pHorizontalSectionApp.subtitleSection = "";
                                    pHorizontalSectionApp.sectionCategory = pModel;
                                    // Example: section 2, index 3 gives SECTION_DISCOVER_CATEGORY
                                    // + 20 + 3. Ids stay distinct across sections only while a
                                    // section has at most 10 categories: section 1, index 10 and
                                    // section 2, index 0 both give the base plus 20.
                                    int sectionIdValue = HorizontalSectionApp.SECTION_DISCOVER_CATEGORY + (temporalSectionId * 10) + i;
                                    pHorizontalSectionApp.sectionID = sectionIdValue;
                                    mJustForYouDiscoverData.add(pHorizontalSectionApp);
                                }
                                if (mJustForYouDiscoverData.size() > 0 && mJustForYouDiscoverAdapter != null) {
                                    /**
                                     * Notifi only the items changed
                                     */
                                    final int positionSectionSetted = mJustForYouDiscoverData.size();
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mJustForYouDiscoverAdapter.notifyItemRangeInserted(positionStart, positionSectionSetted - positionStart);

                                            }
                                        });
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        isLoadingMoreItems = false;
                    }
                });
            }
        }).start();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; attaching to any other
        // host throws at once.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the uri to the host; after onDetach the listener is null and the call does nothing.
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

    public void saveRestoreItems() {
        saveInstanceState();
    }

    /**
     * Captures the list's layout state, persists the adapter's lists and rebuilds savedState.
     * justForYouDiscoverGallery must be non-null, since it is used without a check;
     * onSaveInstanceState and onDestroyView both call this.
     */
    public void saveInstanceState() {
        if (justForYouDiscoverGallery.getLayoutManager() != null) {
            recycleState = justForYouDiscoverGallery.getLayoutManager().onSaveInstanceState();
        }
        saveElementsToRestore();
        savedState = saveState();
    }

    /**
     * Serializes the adapter's five lists and currentPage into shared preferences under
     * DiscoverFragment's keys, not this class's keys. Without an adapter it does nothing, and it
     * needs an attached context.
     */
    public void saveElementsToRestore() {
        if (mJustForYouDiscoverAdapter != null) {
            ArrayList<Object> currentDataSource = mJustForYouDiscoverAdapter.getDataSource();
            ArrayList<PhotoCategory> dataSourceCategories = mJustForYouDiscoverAdapter.getDataSourceForCategories();
            ArrayList<Blog> dataSourceTutorials = mJustForYouDiscoverAdapter.getDataSourceForTutorials();
            ArrayList<User> discoverPhographers = mJustForYouDiscoverAdapter.getDataSourceForDiscoverPhothographers();
            ArrayList<Photo> preLoadedImageDaily = mJustForYouDiscoverAdapter.getDataSourceForDailyInspiration();


            SharedPreferences pPrefs = getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            final SharedPreferences.Editor currentPrefEditor = pPrefs.edit();
            /**
             * Save data just for you data
             */
            try {
                // If one serialization throws, the remaining puts are skipped, but apply below
                // still writes the entries put before the failure.
                currentPrefEditor.putString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY, ObjectSerializer.serialize(currentDataSource));
                currentPrefEditor.putString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY, ObjectSerializer.serialize(dataSourceTutorials));
                currentPrefEditor.putString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY, ObjectSerializer.serialize(dataSourceCategories));
                currentPrefEditor.putString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY, ObjectSerializer.serialize(discoverPhographers));
                currentPrefEditor.putString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY, ObjectSerializer.serialize(preLoadedImageDaily));
                currentPrefEditor.putInt(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY, currentPage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            currentPrefEditor.apply();
        }
    }

    @NonNull
    public Bundle saveState() {
        Bundle state = new Bundle();
        int pageCurrent = currentPage;
        // The returned Bundle holds only currentPage, under SAVED_BUNDLE_TAG_DISCOVER.
        state.putInt(SAVED_BUNDLE_TAG_DISCOVER, pageCurrent);
        return state;
    }

    public static final String SAVED_BUNDLE_TAG_DISCOVER = "saved_bundle_discover";

    @Override
    public void onDestroyView() {
        // Saving before super runs while the list and its layout manager are still attached.
        saveInstanceState();
        super.onDestroyView();
    }

    /**
     * Latest show or hide request; a pending delayed hide checks it before hiding.
     */
    private boolean listShowRequested;

    public void displayRecyclerView(boolean display) {
        if (justForYouDiscoverGallery != null) {
            listShowRequested = display;
            if (display) {
                justForYouDiscoverGallery.setVisibility(View.VISIBLE);
            } else {
                // Hiding is delayed by 300 ms, while showing takes effect at once. A show within
                // 300 ms of a hide cancels the pending hide.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        if (!listShowRequested) {
                            justForYouDiscoverGallery.setVisibility(View.GONE);
                        }
                    }
                };
                int hidden = 300;
                // The Handler made above binds to the calling thread's looper, so the hide path
                // needs a thread that has one, such as the main thread.
                handler.postDelayed(r, hidden);
            }
        }
    }

    /**
     * A shown overlay is made clickable so it consumes taps instead of passing them to the list
     * beneath; with no overlay view this does nothing.
     */
    public final void showLoadingViewBar(boolean showLoader) {
        if (loaderContainerView == null) {
            return;
        }
        if (showLoader) {
            loaderContainerView.setClickable(true);
            loaderContainerView.setVisibility(View.VISIBLE);
        } else {
            loaderContainerView.setClickable(false);
            loaderContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the request to the home listener when one is set; otherwise it only logs.
     */
    public void showLoginScreenItem() {
        LogUtils.showConsoleMessage("Show Login Screen items");
        if (mListenerHome != null) {
            mListenerHome.showOpenLoginScreen();
        }
    }

    /**
     * Attaches the daily-inspiration and discover listeners to the current adapter;
     * setupListenerAdapter calls it after checking the adapter, and this method checks again.
     */
    public final void setupDailyListenerFromDiscover() {
        if (mJustForYouDiscoverAdapter != null) {
            mJustForYouDiscoverAdapter.setmDiscoverDailyListener(new DiscoverDailyListener() {
                @Override
                public void openDailyWithSelectedIndex(int indexContentSelected) {
                    LogUtils.showConsoleMessage("OpenDaily From discover with indes: " + indexContentSelected);
                    // The intent passes the tapped index and the preferences key holding the full
                    // daily list, so the activity can read the list from storage; it is the key
                    // saveElementsToRestore writes and onActivityResult reads back.
                    Intent pIntent = new Intent(getContext(), DailyInspirationActivity.class);
                    pIntent.putExtra(DailyInspirationActivity.kDailyItemSelected, indexContentSelected);
                    pIntent.putExtra(DailyInspirationActivity.kDailyCompleteSourceLocalKey, DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY);
                    startActivityForResult(pIntent, DailyInspirationActivity.REQUEST_CODE_DAILY_INSPIRATION_DETAIL_ACTIVITY);
                }
            });
            /**
             * listener for discover
             */

            mJustForYouDiscoverAdapter.setDiscoverListener(new ResultTagsListener() {
                // saveDataLocal is left empty, so this adapter callback has no effect here.
                @Override
                public void saveDataLocal() {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        // Three request codes are handled, each updating the adapter in place: a profile result
        // updates follow status, a flow result reloads the whole list and a daily result reloads
        // the daily items.
        if (requestCode == UserProfileActivity.USER_PROFILE_REQUEST_VIEW) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras fall back to 0 and false.
                int userid = data.getIntExtra("user_id_profile", 0);
                String useridName = data.getStringExtra("user_name_profile");
                int userPosition = data.getIntExtra("position", 0);
                boolean isFollowing = data.getBooleanExtra("user_is_following", false);
                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.updateUserStatus(userPosition, useridName, isFollowing);
                }

            }

        } else if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            // reload info from discover screen
            SharedPreferences pPrefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences sharedPrefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            ArrayList<Object> currentDataSource = new ArrayList<>();
            try {
                // The stored list is read from this class's main key; an absent key falls back to
                // a serialized empty list, so the adapter is emptied.
                currentDataSource = (ArrayList<Object>) ObjectSerializer.deserialize(sharedPrefs.getString(CONTEST_HOME_JUST_FOR_YOU_LOCAL_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Object>())));
                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.replaceAllWithArray((ArrayList) currentDataSource);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == DailyInspirationActivity.REQUEST_CODE_DAILY_INSPIRATION_DETAIL_ACTIVITY) {
            //reload also preload image for discover just for you
            SharedPreferences pPrefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences sharedPrefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                // The daily list is reloaded from DiscoverFragment's daily key, where it is saved.
                // If nothing is stored, the adapter receives an empty list.
                ArrayList<Object> arrayDiscoverDaily = (ArrayList<Object>) ObjectSerializer.deserialize(sharedPrefs.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.replaceAllDailyInspirationDataWithArray((ArrayList) arrayDiscoverDaily);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Parses challenges off the main thread with AsyncJob, then hands them to the adapter on the
     * UI thread. Nothing is added when "data" or "gallery_challenges" is missing, the array is
     * empty, or no adapter or activity is present.
     */
    public final void parseChallengeResponse(final JSONObject response) {
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                JSONObject dataSrc = response.optJSONObject("data"); // public properties array
                if (dataSrc != null) {
                    JSONArray photosSrc = dataSrc.optJSONArray("gallery_challenges");
                    if (photosSrc != null) {
                        if (photosSrc.length() == 0) {
                            LogUtils.showConsoleMessage("No more items availables");
                        }
                        int positionStart = mJustForYouDiscoverData.size();
                        final ArrayList suggestedPhotosItems = new ArrayList<>();
                        for (int i = 0; i <= photosSrc.length() - 1; i++) {
                            JSONObject jo_inside = photosSrc.optJSONObject(i);
                            // Each entry becomes a VBExplore; the new items reach the adapter
                            // through addMore rather than being added to mJustForYouDiscoverData
                            // here.
                            VBExplore pHome = new VBExplore(jo_inside);

                            suggestedPhotosItems.add(pHome);
                        }
                        if (suggestedPhotosItems.size() > 0) {
                            if (mJustForYouDiscoverAdapter != null) {
                                int positionSectionSetted = mJustForYouDiscoverData.size();
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The adapter is checked again on the UI thread, since
                                            // it can be replaced between parsing and this step.
                                            showLoadingViewBar(false);
                                            if (mJustForYouDiscoverAdapter != null) {
                                                mJustForYouDiscoverAdapter.addMore(suggestedPhotosItems);
                                                int pagePP = currentPageChallenges;

                                            }


                                        }
                                    });
                                }
                            }
                        }

                    }
                }
            }
        });

    }

    public HomeContestFragmentListener getmListenerHome() {
        return mListenerHome;
    }

    /**
     * The home listener receives the requests made by showLoginScreenItem.
     */
    public void setmListenerHome(HomeContestFragmentListener mListenerHome) {
        this.mListenerHome = mListenerHome;
    }

    /**
     * Maps contest section ids to subtitle strings; my submissions, joined contests and unknown
     * ids all give an empty string. Needs an attached context for the string lookups.
     */
    public String getSectionDescriotionWithID(int sectionID) {
        String sectionDescription = "";

        if (sectionID == HorizontalSectionApp.kHomeContestClosingSoon) {
            sectionDescription = getContext().getString(R.string.HOME_CLOSING_SOON_N_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestMySubmission) {
            //my own category
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryLaunched) {
            sectionDescription = getContext().getString(R.string.HOME_CATEGORY_N_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryNatureAnimals) {
            sectionDescription = getContext().getString(R.string.HOME_CATEGORY_0_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryArchitectureCity) {
            sectionDescription = getContext().getString(R.string.HOME_CATEGORY_1_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryPeopleFashion) {
            sectionDescription = getContext().getString(R.string.HOME_CATEGORY_2_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryBlackAndWhite) {
            sectionDescription = getContext().getString(R.string.HOME_CATEGORY_3_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryAbstractAndManipulations) {
            sectionDescription = getContext().getString(R.string.HOME_CATEGORY_4_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryColorsAndMacro) {
            sectionDescription = getContext().getString(R.string.HOME_CATEGORY_5_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryNight) {
            sectionDescription = getContext().getString(R.string.HOME_CATEGORY_6_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryFood) {
            sectionDescription = getContext().getString(R.string.HOME_CATEGORY_7_SUBTITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.SECTION_CONTEST_JOINED) {

        }
        return sectionDescription;
    }

    /**
     * Maps the same ids to titles; here my submissions and joined contests do have titles, and
     * unknown ids give an empty string.
     */
    public String getSectionTitleWithID(int sectionID) {
        String sectionTitle = "";

        if (sectionID == HorizontalSectionApp.kHomeContestClosingSoon) {
            sectionTitle = getContext().getString(R.string.HOME_CLOSING_SOON_N_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestMySubmission) {
            sectionTitle = getContext().getString(R.string.HOME_MYSUBMISSIONS_N_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryLaunched) {
            sectionTitle = getContext().getString(R.string.HOME_CATEGORY_N_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryNatureAnimals) {
            sectionTitle = getContext().getString(R.string.HOME_CATEGORY_0_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryArchitectureCity) {
            sectionTitle = getContext().getString(R.string.HOME_CATEGORY_1_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryPeopleFashion) {
            sectionTitle = getContext().getString(R.string.HOME_CATEGORY_2_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryBlackAndWhite) {
            sectionTitle = getContext().getString(R.string.HOME_CATEGORY_3_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryAbstractAndManipulations) {
            sectionTitle = getContext().getString(R.string.HOME_CATEGORY_4_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryColorsAndMacro) {
            sectionTitle = getContext().getString(R.string.HOME_CATEGORY_5_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryNight) {
            sectionTitle = getContext().getString(R.string.HOME_CATEGORY_6_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.kHomeContestCategoryFood) {
            sectionTitle = getContext().getString(R.string.HOME_CATEGORY_7_TITLE_TEXT);
        } else if (sectionID == HorizontalSectionApp.SECTION_CONTEST_JOINED) {
            sectionTitle = getContext().getString(R.string.contest_category_type_joined);
        }
        return sectionTitle;
    }

    public DragListener getDragListener() {
        return dragListener;
    }

    /**
     * The listener is read on each scroll callback, so setting it takes effect from the next
     * scroll.
     */
    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Set to true in onScrollStateChanged when a finger drag starts on the main list.
     */
    public boolean startDragging;
}
