/*
 * Builds the home Discover screen as a vertical stack of custom section views inside a
 * NestedScrollCustom. setupUIElements fills mJustForYouDiscoverData with HorizontalSectionApp
 * descriptors, and addAllItems turns each one into a section view appended to
 * nestedScrollContentView. When the scroll position passes a boundary near the bottom,
 * loadMoreItemsItemsForDiscover advances the currentStepLoad counter: it requests finalist blogs,
 * then category section 1, then category section 2. Those parsers run off the main thread and
 * append views on it, with isLoadingMoreItems preventing overlapping steps. Pull-to-refresh
 * cancels network work and rebuilds every section from the first step. Adapter data and scroll
 * states are written to shared preferences on teardown and read back when detail screens return a
 * result.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.DailyInspirationActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SearchActivity;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.HomeDiscoverAdapter;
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
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.DicoverCategoryItemScrollView;
import com.lornenex.viewbug.widget.DiscoverBlogsItemScrollView;
import com.lornenex.viewbug.widget.DiscoverForYouItemScrollView;
import com.lornenex.viewbug.widget.HorizontalDiscoverItemScrollView;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NestedScrollCustom;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the Discover tab. Most state is held in public fields that the section views and
 * listeners read and write directly. onAttach refuses any host that does not implement
 * ViewBugFragment.OnFragmentInteractionListener.
 */
public class HomeDiscoverFragment extends ViewBugFragment {

    /**
     * Log tag used by onResume and onPause.
     */
    public static final String TAG = "DiscoverFragment";

    /**
     * Key under which saveState stores currentPage in the savedState bundle.
     */
    public static final String SAVED_BUNDLE_TAG_DISCOVER = "saved_bundle_discover";
    /**
     * Bundle keys for nested list positions. onSaveInstanceState writes only the tutorials,
     * categories and current-page keys, while onViewStateRestored reads all of them. A key that
     * was never written comes back as null, or as 0 for the page.
     */
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST = "SAVE_STATE_R_JUST";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_TUTORIALS = "SAVE_STATE_R_JUST_TUTORIALS";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_DAILY = "SAVE_STATE_R_JUST_DAILY";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_PHOTOGRAPHERS = "SAVE_STATE_R_JUST_PHOTOGRAPHERS";

    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_CATEGORIES = "SAVE_STATE_R_JUST_CATEGORIES";

    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST_CURRENT_PAGE = "SAVE_STATE_R_JUST_CURRENT_PAGE";

    /**
     * Adapter whose nested RecyclerViews and data sources are saved and restored. Every use in
     * this class is null-guarded, and refreshContent sets it back to null.
     */
    public HomeDiscoverAdapter mJustForYouDiscoverAdapter;

    /**
     * Shared-preference keys for the serialized lists. The refresh listener and onActivityResult
     * read the constants declared here. saveElementsToRestore and onCreateView use the same-named
     * constants of DiscoverFragment.
     */
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY = "just_for_you_local_data";
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY = "just_for_you_local_data_tutorials";
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY = "just_for_you_local_data_daily";
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY = "just_for_you_local_data_photographers";

    public static String DISCOVER_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY = "just_for_you_local_data_currentpage";

    public static String DISCOVER_JUST_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY = "just_for_you_local_data_categories";

    /**
     * Scroll offset and content height recorded by showLoadingViewBar(true) each time the loading
     * overlay appears.
     */
    public int lastOffsetItem = 0;
    public int lastOffHeight = 0;

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Static single-thread executor shared by every instance, used to deliver callbacks for the
     * blogs and categories requests. Those callbacks therefore run one at a time and never on the
     * main thread, so any view change they cause has to be posted back to it.
     */
    private static final ExecutorService sCallbackExecutor = Executors.newSingleThreadExecutor();

    /**
     * Steps of the incremental-load state machine in loadMoreItemsItemsForDiscover, taken in order
     * 0, 1, 2, 3, 4. Each boundary hit moves one step forward.
     */
    public int LOAD_DEFAULT_SECTION = 0;
    public int LOAD_FINALIST_BLOG_SECTION = 1;

    public int LOAD_CATGORIES_1_SECTION = 2;
    public int LOAD_CATGORIES_2_SECTION = 3;

    public int LOAD_ALL_SECTIONS_DONE_SECTION = 4;
    /**
     * Next step to load. It starts at LOAD_DEFAULT_SECTION and is reset to it by refreshContent,
     * so a refresh replays the blogs and category requests.
     */
    public int currentStepLoad = 0;

    public String mParam1;
    public String mParam2;

    /**
     * Page number appended to the recommended-wall and finalist-blog requests. The refresh
     * listener and getJustForYouDataRefresh set it to 1, loadMore increments it before each
     * request, and it is persisted to both the bundle and preferences.
     */
    public int currentPage = 0;

    /**
     * Set by onViewStateRestored whenever a saved bundle arrives. refreshContent clears it.
     */
    public boolean isRestoring = false;

    public LinearLayout wizardContainerViewBG;
    public LinearLayout wizardContainerView;

    public LinearLayout nestedScrollContentView;
    public NestedScrollCustom nestedScrollViewContainer;

    public RecyclerView mRecyclerViewGalleries;
    public RecyclerView.Adapter mAdapter;

    public RecyclerView.Adapter mCategoriesAdapter;
    public RecyclerView mTutorialCollectionsRecyclerView;
    public RecyclerView.Adapter mTutorialCollectionsAdapter;

    /**
     * Guard for loadMore, set just before the request is built so a second call returns
     * immediately.
     */
    public boolean isLoading = false;

    public SearchView searchBar;
    public View searchBackground;

    /**
     * Makes the posted setupUIElements run once per fragment instance, however often the fragment
     * becomes visible.
     */
    public boolean fragmentLoaded = false;

    /**
     * Layout-manager states of the adapter's nested RecyclerViews. saveInstanceState captures
     * them, and onViewStateRestored refills them from the bundle.
     */
    public Parcelable recycleState;
    public Parcelable recycleStateTutorials;
    public Parcelable recycleStateCategories;
    public Parcelable recycleStatePhotographers;
    public Parcelable recycleStateDailyInspiration;
    public RelativeLayout loaderContainerView;

    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public RecyclerView.LayoutManager mLayoutManager;

    /**
     * Bundle produced by saveState at the end of saveInstanceState; it holds only currentPage.
     */
    public Bundle savedState;

    public final DemoUtils demoUtils = new DemoUtils();

    public Handler mHandler = new Handler();


    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Working list of sections, built as HorizontalSectionApp descriptors by setupUIElements and
     * refreshContent. getJustForYouDataRefresh clears it and refills it with Photo objects, while
     * addAllItems casts every element to HorizontalSectionApp. The blog and category parsers
     * append views only when this list is non-empty.
     */
    public ArrayList<Object> mJustForYouDiscoverData;

    //Discover Tutorials and collections
    public ArrayList<Blog> mTutorialAndCollectionsData;

    //Discover Photo galleries
    public ArrayList<PhotoCategory> mPhotoCategoryListData;

    public Runnable mScrollingRunnable;
    public DemoAdapter adapter;

    /**
     * Listener that setupSearchBar attaches to the search bar. A non-empty query opens
     * SearchActivity with the query as an extra. Returning true marks the submit as handled.
     */
    public SearchView.OnQueryTextListener mQueryListenerSearchbar = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            // An empty submission returns false, so SearchView keeps its default handling and no
            // activity starts.
            if (query.isEmpty()) {
                return false;
            }

            if (getActivity() != null) {
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                searchIntent.putExtra(SearchActivity.kSearchQuery, query);
                startActivity(searchIntent);
                // Clears the text after launching the search, so the bar is blank when the user
                // comes back.
                searchBar.setQuery("", true);
            }

            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            return false;
        }
    };


    /**
     * Alternative submit handler that shows results inside this activity instead of opening
     * SearchActivity. It hides the keyboard and then swaps in a SearchResultsFragment.
     */
    public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            if (query.isEmpty()) {
                return false;
            }

            //hide keyboard after user has entered a search term
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard needs a window token, which is taken from whichever view
            // currently has focus in the activity.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);

            SearchResultsFragment searchFragment = SearchResultsFragment.newInstance(query, query);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Replaces the content of home_main_fragment_layout. addToBackStack(null) lets Back
            // bring this fragment back.
            transaction.replace(R.id.home_main_fragment_layout, searchFragment);
            transaction.addToBackStack(null);
            transaction.commit();

            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            return false;
        }
    };

    public SearchView discoverSeachView;
    public LinearLayout wizardContainer;
    public RelativeLayout wizatdConteinerIcono;
    public VBTextView wizatdConteinerTitle;
    public VBTextView wizatdConteinerSubTitle;
    public boolean isWizardDisplayed;

    public void addListnerForPreload() {
        if (Global.usePreloadImages) {
            if (Global.userPreloadImageOnEntries) {

            }
        }
    }

    public boolean mIsScrolling;
    public boolean mIsTouching;

    public static final boolean USE_CURSOR_ADAPTER = false;

    public int mTotalScrolled = 0;
    public DragListener dragListener;
    public boolean startDragging;
    public boolean blockUpdateDrag = false;
    public int y = 0;
    public boolean openTopBar = true;

    public Boolean isDownloadingTutorials = Boolean.FALSE;

    /**
     * Standard factory. The two strings go into the arguments Bundle so they survive fragment
     * recreation, and onCreate reads them back into mParam1 and mParam2.
     */
    public static HomeDiscoverFragment newInstance(String param1, String param2) {
        HomeDiscoverFragment fragment = new HomeDiscoverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("on Create Discover Fragment");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public int lastDY = 0;
    public int changeLastDY = 0;
    public boolean changeDirection = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_discover, container, false);

        // Binds every view field first, because the refresh setup below and all later scroll and
        // loading code dereference them.
        setupConfigurationView(view);

        if (isRestoring) {
            isRestoring = true;

            int restoredPage = 0;
            SharedPreferences mPrefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            restoredPage = mPrefs.getInt(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY, 0);
            LogUtils.showConsoleMessage("the app has preview saved state with currentPage:" + currentPage + " page:" + restoredPage);
        }


        // Pull-to-refresh removes the stored just-for-you list and the "currentPage" preference so
        // stale data is not restored later. It then resets paging to 1 and starts refreshData,
        // which cancels requests and rebuilds the sections after a delay.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SharedPreferences mPrefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPrefs.edit();
                String discoverRestoreyKey = DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY;

                mEditor.remove(discoverRestoreyKey);
                mEditor.remove("currentPage");
                mEditor.apply();

                currentPage = 1;

                refreshData();
            }
        });

        swipeRefreshLayout.setDrawingCacheEnabled(true);
        // With the show/hide top bar enabled, the spinner's start position is 30dp from
        // Utils.dpToPx and its end is three times that. For example, a 60 px start gives a 180 px
        // end.
        if (Global.enableHomeShowHideTopBar) {
            int layoutOffset = 0;
            layoutOffset = Utils.dpToPx(30, getContext());
            swipeRefreshLayout.setDrawingCacheEnabled(true);
            swipeRefreshLayout.setProgressViewOffset(false, layoutOffset, layoutOffset * 3);
        }

        // Show the animated logo inside the refresh indicator
        try {
            // Reads SwipeRefreshLayout's private mCircleView field by reflection and loads an
            // animated GIF into it with Glide. If that field does not exist in the library in use,
            // the exception is caught and the stock spinner stays.
            Field mCircleView = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ImageView progress = (ImageView) mCircleView.get(swipeRefreshLayout);
            Glide.with(getContext()).asGif().load(R.drawable.logo_gif).into(progress);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (!Global.loadScreenOnResume) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // Data loading is gated by firstDataLoaded rather than by view creation, so recreating the
        // view does not repeat it.
        checkLoaddedFragment();

        return view;
    }

    /**
     * Runs getData once per instance. The flag is set after the call, and later calls see it and
     * skip.
     */
    public void checkLoaddedFragment() {

        if (!firstDataLoaded) {
            getData();
            firstDataLoaded = true;
        }

    }

    public void getData() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

            }
        });
        t.start();
    }

    public boolean firstDataLoaded = false;

    public boolean isLoadingMoreItems = false;

    /**
     * Builds the initial section list and views. It is posted from setUserVisibleHint, so it runs
     * on the main thread and only once per instance.
     */
    public void setupUIElements() {

        // Returns when detached, because resources, HandleWizards and the section view
        // constructors all need a Context.
        if (getContext() == null) {
            return;
        }

        setupSearchBar();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false);

        if (Global.usePreloadImages) {
            if (!Global.userPreloadImageOnEntries) {
                layoutManager.setItemPrefetchEnabled(true);
            }
        }

        boolean addBorderSeparationEntries = Global.addBorderSeparationEntries;

        // Starts a fresh list, so any sections from a previous build are dropped.
        mJustForYouDiscoverData = new ArrayList<>();
        HorizontalSectionApp oneSection = new HorizontalSectionApp();
        oneSection.sectionID = HorizontalSectionApp.SECTION_DISCOVER_TOP_SPACE;
        oneSection.titleSection = "Header";
        oneSection.subtitleSection = "SubHeader";

        // When HandleWizards reports false for the Discover wizard, the welcome header is shown at
        // full opacity; when it reports true, the header is hidden. checkRemoveWizardOnScreen
        // makes the same call and returns early on true, so it only acts while the header is
        // shown.
        boolean showWizardTopeer = HandleWizards.getWizardStatus(getContext(), HandleWizards.kDiscoverWizard, getActivity());

        if (!showWizardTopeer) {
            LogUtils.showConsoleMessage("Display Header Wizard Items");
            wizardContainerView.setVisibility(View.VISIBLE);
            wizardContainerViewBG.setAlpha(1);
            wizardContainerViewBG.setVisibility(View.VISIBLE);

        } else {
            wizardContainerViewBG.setVisibility(View.GONE);
            wizardContainerView.setVisibility(View.GONE);
            wizardContainerViewBG.setAlpha(0);

        }

        HorizontalSectionApp secondSection = new HorizontalSectionApp();
        secondSection.sectionID = HorizontalSectionApp.SECTION_DISCOVER_SEARCH;
        secondSection.titleSection = "Header";
        secondSection.subtitleSection = "SubHeader";

        // Exactly one leading section is added, depending on login: the editor section for guests
        // or the just-for-you section for logged-in users. Five feed sections follow, so a fresh
        // build holds six entries.
        if (!BaseModel.userIsLogged()) {
            HorizontalSectionApp editorSection = new HorizontalSectionApp();
            editorSection.sectionID = HorizontalSectionApp.SECTION_DISCOVER_EDITOR;
            if (getContext() != null) {
                editorSection.titleSection = getResources().getString(R.string.HOME_DISCOVER_TOP_TITLE_TEXT);
                editorSection.subtitleSection = getResources().getString(R.string.HOME_DISCOVER_TOP_SUBTITLE_TEXT);
            }

            mJustForYouDiscoverData.add(editorSection);
        }

        if (BaseModel.userIsLogged()) {
            HorizontalSectionApp oneSectionJustForYou = new HorizontalSectionApp();
            oneSectionJustForYou.sectionID = HorizontalSectionApp.SECTION_DISCOVER_FORYOU;
            if (getContext() != null) {
                oneSectionJustForYou.titleSection = getResources().getString(R.string.just_for_you);
                oneSectionJustForYou.subtitleSection = getResources().getString(R.string.DISCOVER_FOR_YOU_SECTION_DESCRIPTION_TEXT);
            }
            mJustForYouDiscoverData.add(oneSectionJustForYou);
        }


        // Appends the feed sections after the leading one. Their order here is the order of the
        // views on screen.
        addFeedSections();

        //Download Data for items
        getJustForYouData();
        // getJustForYouData has only posted its listener setup, so the views are created here
        // before that setup runs.
        addAllItems();

    }

    /**
     * Creates one view per section, in list order. Activity.runOnUiThread runs the block at once
     * when the caller is already on the main thread, as both callers are. The views therefore
     * exist before handleScrollViews measures them.
     */
    public final void addAllItems() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int index = 0; index < mJustForYouDiscoverData.size(); index++) {
                        HorizontalSectionApp sectionedItem = (HorizontalSectionApp) mJustForYouDiscoverData.get(index);
                        // Routing by section ID: FOLLOWING gets a category view, FORYOU and
                        // CURATED get a for-you view, and everything else gets a plain horizontal
                        // view. With the six entries from setupUIElements, only the leading
                        // for-you section and curated share a type.
                        if (sectionedItem.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FOLLOWING) {
                            addSingleItemToCategorySection(sectionedItem);
                        } else {
                            if ((sectionedItem.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FORYOU)
                                    || (sectionedItem.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_CURATED)) {
                                addSingleItemToScrollForYouSection(sectionedItem);
                            } else {
                                addSingleItemToScroll(sectionedItem);
                            }

                        }
                    }
                }
            });

        }

        // Runs a visibility pass at once. It sets up the sections already on screen, and it may
        // start the first load-more step when the content is shorter than the boundary.
        handleScrollViews();
    }

    /**
     * Appends the views built by the blog and category parsers. It is always called on the main
     * thread.
     */
    public final void addAllItemsFromArraylist(ArrayList<HorizontalSectionApp> mSingleItems) {
        // Stops any running nested scroll before views are added below the current content.
        if (nestedScrollViewContainer != null) {
            nestedScrollViewContainer.stopNestedScroll();
        }
        // Routing: FORYOU gets a for-you view and BLOGS gets a blogs view. Any ID from
        // SECTION_DISCOVER_CATEGORY inclusive up to SECTION_DISCOVER_FINISH exclusive gets a
        // category view, and all other IDs get a plain horizontal view. A null list adds nothing
        // but still schedules the hide below.
        if (mSingleItems != null) {
            for (int index = 0; index < mSingleItems.size(); index++) {
                HorizontalSectionApp sectionedItem = mSingleItems.get(index);
                if (sectionedItem.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FORYOU) {
                    addSingleItemToScrollForYouSection(sectionedItem);
                } else if (sectionedItem.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_BLOGS) {
                    addSingleItemToBlogsSection(sectionedItem);
                } else if (sectionedItem.getSectionID() >= HorizontalSectionApp.SECTION_DISCOVER_CATEGORY && sectionedItem.getSectionID() < HorizontalSectionApp.SECTION_DISCOVER_FINISH) {
                    addSingleItemToCategorySection(sectionedItem);
                } else {
                    addSingleItemToScroll(sectionedItem);
                }

            }

        }

        // Hides the loading overlay 1.5 seconds later. Hiding it also runs handleScrollViews, so
        // the visibility pass and any next load step happen against the newly added views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                showLoadingViewBar(false);
            }
        }, 1500);
    }


    /**
     * The view keeps a reference to this fragment and is not set up here. loadCustomView calls
     * setupScrollSection once the view is at least partly visible.
     */
    public final void addSingleItemToScroll(HorizontalSectionApp oneItem) {
        HorizontalDiscoverItemScrollView horizontalScrollView = new HorizontalDiscoverItemScrollView(getContext(), null, HomeDiscoverFragment.this, oneItem);

        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        horizontalScrollView.setLayoutParams(lpView);
        nestedScrollContentView.addView(horizontalScrollView);
    }

    /**
     * Only the for-you section is set up right away. A curated section that goes through this path
     * waits for the visibility pass in loadCustomView.
     */
    public final void addSingleItemToScrollForYouSection(HorizontalSectionApp oneItem) {
        LayoutInflater vi = null;
        Context currentContext = getContext();
        vi = LayoutInflater.from(currentContext);

        DiscoverForYouItemScrollView mForYouScroll = new DiscoverForYouItemScrollView(getContext(), null, HomeDiscoverFragment.this, oneItem);
        mForYouScroll.setBackground(getResources().getDrawable(R.drawable.default_background_white));

        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mForYouScroll.setLayoutParams(lpView);
        if (oneItem.getSectionID() == HorizontalSectionApp.SECTION_DISCOVER_FORYOU) {
            mForYouScroll.setupScrollSection();
        }
        nestedScrollContentView.addView(mForYouScroll);
    }

    /**
     * Category view at full width and wrapped height. Its content setup is left to loadCustomView
     * or loadCustomViewScrolling.
     */
    public final void addSingleItemToCategorySection(HorizontalSectionApp oneItem) {
        LayoutInflater vi = null;
        Context currentContext = getContext();
        vi = LayoutInflater.from(currentContext);
        int itemHeight = Utils.dpToPx(400, getContext());
        DicoverCategoryItemScrollView horizontalScrollView = new DicoverCategoryItemScrollView(getContext(), null, HomeDiscoverFragment.this, oneItem);

        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        horizontalScrollView.setLayoutParams(lpView);
        nestedScrollContentView.addView(horizontalScrollView);
    }

    /**
     * One blogs view per finalist blog section, appended in the order the parser produced them.
     */
    public final void addSingleItemToBlogsSection(HorizontalSectionApp oneItem) {
        LayoutInflater vi = null;
        Context currentContext = getContext();
        vi = LayoutInflater.from(currentContext);
        int itemHeight = Utils.dpToPx(400, getContext());
        int blogHeight = Utils.dpToPx(1200, getContext());
        DiscoverBlogsItemScrollView blogsItemsView = new DiscoverBlogsItemScrollView(getContext(), null, HomeDiscoverFragment.this, oneItem);

        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        blogsItemsView.setLayoutParams(lpView);
        nestedScrollContentView.addView(blogsItemsView);
    }

    /**
     * Wires the adapter's listeners rather than downloading anything. It returns early when the
     * fragment is detached.
     */
    public void getJustForYouData() {
        LogUtils.showConsoleMessage("Discover get just for you data");

        if (getActivity() == null) {
            return;
        }

        // The load-more listener is registered straight away, but setupListenerAdapter is posted
        // and runs after this block. setupListenerAdapter also attaches the scroll listeners
        // through handleScrollRexycleView, even when the adapter is null.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        setupListenerAdapter();

                    }
                });
                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {

                        }

                        @Override
                        public void saveOnStateForItems() {
                            // The adapter asks for a save, and this persists its data sources
                            // through saveElementsToRestore.
                            saveElementsToRestore();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reloads the first page of recommended photos into mJustForYouDiscoverData. It replaces the
     * list's contents instead of appending to them.
     */
    public void getJustForYouDataRefresh() {
        currentPage = 1;
        String discoverUrl = "https://www.photo-site.example/frontpage/wall-recommended?output=json&page=";
        discoverUrl = discoverUrl + currentPage;
        ANRequest.GetRequestBuilder requestBuilderGet = new
                ANRequest.GetRequestBuilder<>(discoverUrl);
        // FORCE_NETWORK skips the HTTP cache. The tag names this request so it can be cancelled.
        requestBuilderGet.setCacheControl(CacheControl.FORCE_NETWORK).setTag("justForYouRecommended").setPriority(Priority.MEDIUM);
        ANRequest request = requestBuilderGet.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                swipeRefreshLayout.setRefreshing(false);

                try {
                    // A response without a "data" object is treated as maintenance and passed to
                    // the hosting ViewBugActivity, if that is the host.
                    JSONObject mJSONObject = response.optJSONObject("data");
                    if (mJSONObject != null) {
                        if (mJustForYouDiscoverData == null) {
                            mJustForYouDiscoverData = new ArrayList<>();
                        }
                        mJustForYouDiscoverData.clear();

                        // Each photo entry becomes a Photo. For example, with nudity checking on
                        // and three photos of which one is not yet analysed, two are added at
                        // once. The third is added only if its task reports no nudity, which can
                        // happen after the notify below has already run.
                        JSONArray dataArray = mJSONObject.optJSONArray("photos");
                        if (dataArray != null) {
                            for (int i = 0; i <= dataArray.length() - 1; i++) {
                                JSONObject dataJSONObject = dataArray.getJSONObject(i);
                                final Photo photo = new Photo(dataJSONObject);

                                if (Global.enableDoubleCheckNudity) {
                                    if (!photo.hasNudityAnalized()) {
                                        // The task calls back with the same Photo it was given, so
                                        // the callback adds oldPhotoRequest and not the loop
                                        // variable.
                                        NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                            @Override
                                            public void onNudityResponse(Boolean isNudity, Photo oldPhotoRequest) {
                                                if (!isNudity) {
                                                    // With betterPerformanceFollowingLoading, late
                                                    // additions are posted to the main thread; otherwise
                                                    // the photo is added on whatever thread delivers the
                                                    // callback.
                                                    if (Global.betterPerformanceFollowingLoading) {
                                                        if (getActivity() != null) {
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mJustForYouDiscoverData != null) {
                                                                        mJustForYouDiscoverData.add(oldPhotoRequest);
                                                                    }
                                                                    LogUtils.showConsoleMessage("Discover  Item is Photo added to the stack");
                                                                }
                                                            });
                                                        }

                                                    } else {
                                                        mJustForYouDiscoverData.add(oldPhotoRequest);
                                                    }
                                                }
                                            }
                                        });
                                        nudityPhotoTask.execute();
                                    } else {
                                        mJustForYouDiscoverData.add(photo);
                                    }
                                } else {
                                    mJustForYouDiscoverData.add(photo);
                                }
                            }
                        }

                        // Notifies the adapter and stops the spinner on the main thread. It skips
                        // both when the fragment has been detached in the meantime.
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
                        // In maintenance
                        Activity currentActivity = getActivity();
                        if (currentActivity instanceof ViewBugActivity) {
                            ((ViewBugActivity) currentActivity).responseInMaintenance(response);
                            return;
                        }
                    }

                } catch (JSONException ex) {
                    // A malformed entry stops the loop, so the list keeps only the photos parsed
                    // before it, and no notify is sent.
                    ex.printStackTrace();
                }
            }

            // On failure, stops the spinner and clears the adapter's loading state so a later load
            // can start.
            @Override
            public void onError(ANError anError) {
                swipeRefreshLayout.setRefreshing(false);
                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.setLoading(false);
                }
            }
        });
    }

    public final void handleScrollLoadMoreItems() {
        final NestedScrollCustom scrollView = nestedScrollViewContainer;
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);

        if (view != null) {
            int diff = (scrollView.getBottom() - (scrollView.getHeight() + scrollView
                    .getScrollY()));

            if (diff == 0) {

                // if diff is zero, then the bottom has been reached
                LogUtils.showConsoleMessage("Load More items on the screen");
            }
        }
    }

    /**
     * Attaches three listeners to the scroll container. It is called from setupListenerAdapter and
     * is needed for the load-more and wizard logic to react to scrolling.
     */
    public void handleScrollRexycleView() {
        if (nestedScrollViewContainer != null) {

            Rect scrollBounds = new Rect();
            nestedScrollViewContainer.getHitRect(scrollBounds);

            nestedScrollViewContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // When the finger lifts, this starts the container's scroller task and pauses
                    // Glide requests during the fling. Returning false lets the touch keep
                    // scrolling the container.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        nestedScrollViewContainer.startScrollerTask();
                        stopGlideRequest(true);
                    }
                    return false;
                }
            });

            // Glide is resumed only here, when scrolling stops. Each lift pauses and each stop
            // resumes. Stopping also runs a visibility pass that sets up sections and may trigger
            // the next load step.
            nestedScrollViewContainer.setOnScrollStoppedListener(new NestedScrollCustom.OnScrollStoppedListener() {
                @Override
                public void onScrollStopped() {
                    LogUtils.showConsoleMessage("Scroll Stop Listener Finished");
                    handleScrollViews();
                    stopGlideRequest(false);
                }
            });

            nestedScrollViewContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    View view = v.getChildAt(v.getChildCount() - 1);
                    if (view != null) {
                        view.getMeasuredHeight();
                        v.getMeasuredHeight();
                    }
                    LogUtils.showConsoleMessage("Srcoll y: " + scrollY);
                    // Each scroll change hands the new offset to the wizard check, which hides the
                    // header once the user has scrolled past it.
                    checkRemoveWizardOnScreen(scrollY);
                }
            });


        }
    }

    /**
     * Main visibility pass. It needs the view fields bound by setupConfigurationView, because the
     * container is dereferenced before any null check.
     */
    public final void handleScrollViews() {


        Rect scrollBounds = new Rect();
        nestedScrollViewContainer.getHitRect(scrollBounds);

        int posScroll = nestedScrollViewContainer.getScrollY();

        LogUtils.showConsoleMessage("Scroll position Y: " + posScroll + " ContentSize: " + nestedScrollContentView.getHeight() + " Sc_H: " + Utils.getScreenHeight(getActivity()));

        int currentBoundaryCheck = 0;

        // boundary = content height minus screen height. With 5000 px of content and a 1920 px
        // screen, the boundary is 3080, so a scrollY of 3081 or more asks for the next step. With
        // 1500 px of content, the boundary is -420 and even scrollY 0 triggers it.
        currentBoundaryCheck = nestedScrollContentView.getHeight() - Utils.getScreenHeight(getActivity());
        if(nestedScrollViewContainer.getScrollY() > currentBoundaryCheck){
            loadMoreItemsItemsForDiscover();
        }

        if (nestedScrollContentView != null) {
            // getLocalVisibleRect overwrites scrollBounds with the child's visible part and
            // returns false when nothing is visible. Partly and fully visible children both reach
            // loadCustomView, so every visible section is set up again on each pass.
            for (int position = 0; position < nestedScrollContentView.getChildCount(); ++position) {
                View v = nestedScrollContentView.getChildAt(position);
                if (v != null) {
                    if (v.getLocalVisibleRect(scrollBounds)) {
                        if (!v.getLocalVisibleRect(scrollBounds) || scrollBounds.height() < v.getHeight()) {
                            Log.i("DiscoverFragment", "BTN APPEAR PARCIALY index: " + position);

                            loadCustomView(v);
                        } else {
                            Log.i("DiscoverFragment", "BTN APPEAR FULLY!!! Index " + position);
                            loadCustomView(v);
                        }
                    }
                }


            }

        }
    }


    /**
     * Same visibility walk as handleScrollViews but without the load-more check. It passes the
     * scrolling flag down to loadCustomViewScrolling.
     */
    public final void handleScrollViewsCheckScrolling(boolean scrollStop) {


        Rect scrollBounds = new Rect();
        nestedScrollViewContainer.getHitRect(scrollBounds);

        int posScroll = nestedScrollViewContainer.getScrollY();

        LogUtils.showConsoleMessage("Scroll position Y: " + posScroll + " ContentSize: " + nestedScrollContentView.getHeight() + " Sc_H: " + Utils.getScreenHeight(getActivity()));

        int currentBoundaryCheck = 0;
        currentBoundaryCheck = nestedScrollContentView.getHeight() - Utils.getScreenHeight(getActivity());
        nestedScrollViewContainer.getScrollY();

        if (nestedScrollContentView != null) {
            for (int position = 0; position < nestedScrollContentView.getChildCount(); ++position) {
                View v = nestedScrollContentView.getChildAt(position);
                if (v != null) {
                    if (v.getLocalVisibleRect(scrollBounds)) {
                        if (!v.getLocalVisibleRect(scrollBounds) || scrollBounds.height() < v.getHeight()) {
                            Log.i("DiscoverFragment", "BTN APPEAR PARCIALY index: " + position);

                            loadCustomViewScrolling(v, scrollStop);
                        } else {
                            Log.i("DiscoverFragment", "BTN APPEAR FULLY!!! Index " + position);
                            loadCustomViewScrolling(v, scrollStop);
                        }
                    }
                }


            }

        }
    }

    /**
     * Pauses or resumes the Glide request manager tied to the application context. Requests
     * started through an activity- or fragment-scoped manager are not affected.
     */
    public final void stopGlideRequest(boolean isPause) {
        try {
            // Returns when detached. Any exception is swallowed so a scroll callback never fails
            // because of image loading.
            if (getActivity() == null || getActivity().getApplicationContext() == null)
                return;

            if (isPause)
                Glide.with(getActivity().getApplicationContext()).pauseRequests();
            else
                Glide.with(getActivity().getApplicationContext()).resumeRequests();
        } catch (Exception ex) {

        }

    }

    /**
     * Dispatches on the concrete section type and calls its setupScrollSection. Children of any
     * other type are ignored.
     */
    public final void loadCustomView(View view) {
        LogUtils.showConsoleMessage("View Claas : " + view.getClass());
        if (view instanceof HorizontalDiscoverItemScrollView) {
            HorizontalDiscoverItemScrollView scrollView = (HorizontalDiscoverItemScrollView) view;
            scrollView.setupScrollSection();

        } else if (view instanceof DiscoverForYouItemScrollView) {
            DiscoverForYouItemScrollView mForYouScroll = (DiscoverForYouItemScrollView) view;
            mForYouScroll.setupScrollSection();

        } else if (view instanceof DiscoverBlogsItemScrollView) {
            DiscoverBlogsItemScrollView mBlogsView = (DiscoverBlogsItemScrollView) view;
            mBlogsView.setupScrollSection();

        } else if (view instanceof DicoverCategoryItemScrollView) {
            DicoverCategoryItemScrollView scrollView = (DicoverCategoryItemScrollView) view;
            scrollView.setupScrollSection();
        }
    }

    /**
     * Same dispatch as loadCustomView, except that a category view only receives the scrolling
     * flag and is not set up again.
     */
    public final void loadCustomViewScrolling(View view, boolean scrolling) {
        LogUtils.showConsoleMessage("View Claas : " + view.getClass());
        if (view instanceof HorizontalDiscoverItemScrollView) {
            HorizontalDiscoverItemScrollView scrollView = (HorizontalDiscoverItemScrollView) view;
            scrollView.setupScrollSection();

        } else if (view instanceof DiscoverForYouItemScrollView) {
            DiscoverForYouItemScrollView mForYouScroll = (DiscoverForYouItemScrollView) view;
            mForYouScroll.setupScrollSection();

        } else if (view instanceof DiscoverBlogsItemScrollView) {
            DiscoverBlogsItemScrollView mBlogsView = (DiscoverBlogsItemScrollView) view;
            mBlogsView.setupScrollSection();

        } else if (view instanceof DicoverCategoryItemScrollView) {
            DicoverCategoryItemScrollView scrollView = (DicoverCategoryItemScrollView) view;
            scrollView.setScrolling(scrolling);
        }
    }

    /**
     * Advances the section-loading state machine one step per call while no step is in flight. For
     * example, the first boundary hit goes 0→1 and requests blogs, the next goes 1→2 with category
     * section 1, then 2→3 with section 2, and 3→4 with no request. From step 4 onward, calls do
     * nothing.
     */
    public void loadMoreItemsItemsForDiscover() {
        if (isLoadingMoreItems) {
            return;
        }
        // Reads the step into a local before the field moves forward. The field therefore advances
        // before the request starts, and a failed request does not retry the same step.
        int currentStepLoad = this.currentStepLoad;
        if (currentStepLoad == LOAD_DEFAULT_SECTION) {
            this.currentStepLoad = LOAD_FINALIST_BLOG_SECTION;
            requestFinalistBlogsItems();
        } else if (currentStepLoad == LOAD_FINALIST_BLOG_SECTION) {
            LogUtils.showConsoleMessage("Loading home categoires section 1");
            this.currentStepLoad = LOAD_CATGORIES_1_SECTION;
            requestCategoriesItemsWithSectionId(1);
        } else if (currentStepLoad == LOAD_CATGORIES_1_SECTION) {
            LogUtils.showConsoleMessage("Loading home categoires section 2");
            this.currentStepLoad = LOAD_CATGORIES_2_SECTION;
            requestCategoriesItemsWithSectionId(2);
        } else if (currentStepLoad == LOAD_CATGORIES_2_SECTION) {
            this.currentStepLoad = LOAD_ALL_SECTIONS_DONE_SECTION;
        }
    }

    public void getTurialsAndCollections() {

    }

    /**
     * Handles results from the three screens this fragment starts for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");

        // Returning from a profile updates the follow state of the user at the position the
        // profile screen sends back. Missing extras default to 0 and false.
        if (requestCode == UserProfileActivity.USER_PROFILE_REQUEST_VIEW) {
            if (resultCode == Activity.RESULT_OK) {
                int user_id = data.getIntExtra("user_id_profile", 0);
                String user_name = data.getStringExtra("user_name_profile");
                int adapterPosition = data.getIntExtra("position", 0);
                boolean was_following_user = data.getBooleanExtra("user_is_following", false);

                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.updateUserStatus(adapterPosition, user_name, was_following_user);
                }

            }
        } else if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {

            // After the photo flow, the stored just-for-you list is deserialized and replaces the
            // adapter's data. When nothing is stored, the default is a serialized empty list. The
            // local list shadows the field of the same name, so only the adapter's contents
            // change.
            String discoverJustKey = DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY;
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences mPrefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                ArrayList<Object> mJustForYouDiscoverData = (ArrayList<Object>) ObjectSerializer.deserialize(mPrefs.getString(discoverJustKey, ObjectSerializer.serialize(new ArrayList<Object>())));
                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.replaceAllWithArray((ArrayList) mJustForYouDiscoverData);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }


        } else if (requestCode == DailyInspirationActivity.REQUEST_CODE_DAILY_INSPIRATION_DETAIL_ACTIVITY) {

            // After daily inspiration, the same reload is done with the daily key, replacing only
            // the adapter's daily-inspiration data.
            String discoverDailyKey = DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY;
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences mPrefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                ArrayList<Object> mJustForYouDiscoverData = (ArrayList<Object>) ObjectSerializer.deserialize(mPrefs.getString(discoverDailyKey, ObjectSerializer.serialize(new ArrayList<Object>())));
                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.replaceAllDailyInspirationDataWithArray((ArrayList) mJustForYouDiscoverData);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards an interaction URI to the host activity. It does nothing once the fragment is
     * detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            // Attaching to a host without the interaction interface fails at once instead of at
            // the first callback.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Drops the host reference so no callback reaches a detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Builds the screen lazily the first time the fragment becomes visible to the user, when
     * Global.loadScreenOnResume is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (Global.loadScreenOnResume) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs inside the posted block. Two visible hints in quick
                        // succession both post, but only the first posted run builds the sections.
                        if (!fragmentLoaded) {
                            setupUIElements();
                            fragmentLoaded = true;
                        }
                    }
                });
            }

            displayRecyclerView(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "DiscoverFragment: onResume() ");

        // Clears the one-shot "open Discover directly" flag in AppSingleton once this fragment has
        // resumed.
        if(AppSingleton.getInstance(getContext()).isOpenDiscoverDirectly()){
            AppSingleton.getInstance(getContext()).setOpenDiscoverDirectly(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "DiscoverFragment: onPause() ");
    }


    @Override
    public void onDestroyView() {
        // Saves before super.onDestroyView, while the adapter's nested RecyclerViews and their
        // layout managers can still be read.
        saveInstanceState();
        super.onDestroyView();

    }

    /**
     * Persists data to preferences through saveInstanceState and also stores list positions and
     * the page in the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveInstanceState();

        // Each layout-manager state is stored only when the RecyclerView, its layout manager and
        // the state are all non-null.
        if (mJustForYouDiscoverAdapter != null) {
            RecyclerView recyclerTutorials = mJustForYouDiscoverAdapter.getTutorialsRecycle();
            if (recyclerTutorials != null && recyclerTutorials.getLayoutManager() != null) {
                Parcelable recyclerViewPos = recyclerTutorials.getLayoutManager().onSaveInstanceState();
                if (recyclerViewPos != null) {
                    outState.putParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_TUTORIALS, recyclerViewPos);
                }
            }

        }

        if (mJustForYouDiscoverAdapter != null) {
            RecyclerView recyclerCategories = mJustForYouDiscoverAdapter.getCategoriesRecycle();
            if (recyclerCategories != null && recyclerCategories.getLayoutManager() != null) {
                Parcelable recyclerViewPos = recyclerCategories.getLayoutManager().onSaveInstanceState();
                if (recyclerViewPos != null) {
                    outState.putParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_CATEGORIES, recyclerViewPos);
                }
            }

        }

        // The page goes into the bundle under its own key, so onViewStateRestored can restore it.
        outState.putInt(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST_CURRENT_PAGE, currentPage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("Restore bundle on Discover Fragment");
        super.onViewStateRestored(savedInstanceState);
        String discoverUseKey = DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST;

        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent. A bundle from another source therefore
            // resets paging to 0.
            currentPage = savedInstanceState.getInt(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST_CURRENT_PAGE);
            recycleState = savedInstanceState.getParcelable(discoverUseKey);
            recycleStateTutorials = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_TUTORIALS);
            recycleStateCategories = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_CATEGORIES);
            recycleStatePhotographers = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_PHOTOGRAPHERS);
            recycleStateDailyInspiration = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_DAILY);

            // Marks the fragment as restoring whenever any saved bundle is present.
            isRestoring = true;
        }
    }

    /**
     * Serializes the adapter's five data sources and currentPage into the shared preferences.
     * Nothing is written when the adapter is null.
     */
    public void saveElementsToRestore() {
        if (mJustForYouDiscoverAdapter != null) {
            ArrayList<Object> mJustForYourData = mJustForYouDiscoverAdapter.getDataSource();
            ArrayList<PhotoCategory> mPhotoCategoriesData = mJustForYouDiscoverAdapter.getDataSourceForCategories();
            ArrayList<Blog> mTutorialsData = mJustForYouDiscoverAdapter.getDataSourceForTutorials();
            ArrayList<User> mPhotographersData = mJustForYouDiscoverAdapter.getDataSourceForDiscoverPhothographers();
            ArrayList<Photo> mDailyInspirationData = mJustForYouDiscoverAdapter.getDataSourceForDailyInspiration();

            String discoverJustKey = DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY;
            String discoverTutorialsKey = DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY;
            String discoverCategoriesKey = DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY;
            String discoverDailyInspirationKey = DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY;
            String discoverPhotographersKey = DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY;
            String discoverPageKey = DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY;

            // getContext() must be non-null here, so this needs the fragment to be attached.
            SharedPreferences mPrefs = getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mPrefs.edit();

            // If serializing one list throws, the later puts are skipped, but apply() below still
            // writes the ones already added. For example, a failure on the categories list keeps
            // the just-for-you and tutorials entries.
            try {
                mEditor.putString(discoverJustKey, ObjectSerializer.serialize(mJustForYourData));
                mEditor.putString(discoverTutorialsKey, ObjectSerializer.serialize(mTutorialsData));
                mEditor.putString(discoverCategoriesKey, ObjectSerializer.serialize(mPhotoCategoriesData));
                mEditor.putString(discoverPhotographersKey, ObjectSerializer.serialize(mPhotographersData));
                mEditor.putString(discoverDailyInspirationKey, ObjectSerializer.serialize(mDailyInspirationData));
                mEditor.putInt(discoverPageKey, currentPage);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            mEditor.apply();


        }

    }

    /**
     * Registers the adapter's callback for opening a daily-inspiration item.
     */
    public final void setupDailyListenerFromDiscover() {
        // set listener for Daily inspiration
        if (mJustForYouDiscoverAdapter != null) {
            mJustForYouDiscoverAdapter.setmDiscoverDailyListener(new DiscoverDailyListener() {
                @Override
                public void openDailyWithSelectedIndex(int index) {
                    LogUtils.showConsoleMessage("OpenDaily From discover with indes: " + index);

                    String discoverDailyKey = DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY;

                    Intent detailIntent = new Intent(getContext(), DailyInspirationActivity.class);
                    detailIntent.putExtra(DailyInspirationActivity.kDailyItemSelected, index);
                    // The detail screen gets the selected index and the preference key of the
                    // stored list, not the list itself. It reads the data from storage.
                    detailIntent.putExtra(DailyInspirationActivity.kDailyCompleteSourceLocalKey, discoverDailyKey);
                    // Started for a result with the daily request code, so onActivityResult
                    // reloads the daily data when the screen closes.
                    startActivityForResult(detailIntent, DailyInspirationActivity.REQUEST_CODE_DAILY_INSPIRATION_DETAIL_ACTIVITY);

                }
            });

            mJustForYouDiscoverAdapter.setDiscoverListener(new ResultTagsListener() {
                @Override
                public void saveDataLocal() {

                }
            });
        }
    }

    /**
     * Requests the next recommended page once at a time; isLoading blocks overlapping calls.
     */
    public final void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The page is incremented before the URL is built, so from page 1 the request asks for
        // page 2.
        currentPage++;
        ANRequest.GetRequestBuilder requestBuilderGet = new ANRequest.GetRequestBuilder<>("https://www.photo-site.example/frontpage/wall-recommended?output=json&page=" + currentPage);
        // Forces a network fetch and tags the request so it can be cancelled. The response
        // listener is created around this fragment.
        requestBuilderGet.setCacheControl(CacheControl.FORCE_NETWORK).setTag("justForYouLoadMore").setPriority(Priority.MEDIUM);
        requestBuilderGet.build().getAsJSONObject(new HomeDiscoverFragment$11(this));
    }


    /**
     * Pages forward when the given offset is below Global.nRequestTotalItemsAreLess. For example,
     * with a threshold of 20, an offset of 12 loads more and an offset of 20 does not.
     */
    public final void checkNextRequest(int offset) {
        LogUtils.showConsoleMessage("checkNextRequest Search by tag Photos: " + offset + " currenta page: " + currentPage);

        if (offset < Global.nRequestTotalItemsAreLess) {
            loadMore();
        }
    }

    public final void checkRemoveWizardOnScreen(int nextSrollY) {
        // Hide the discover wizard once the user scrolled past it
        boolean showWizardTopeer = HandleWizards.getWizardStatus(context, HandleWizards.kDiscoverWizard, getActivity());
        // Returns when the wizard status is true, the same case in which setupUIElements hid the
        // header, so only a visible header is checked.
        if(showWizardTopeer){
            return;
        }

        LogUtils.showConsoleMessage("offset : " + nextSrollY);
        int headerHeight = 0;
        int headerTotatal = wizardContainer.getHeight();
        // Threshold = wizard view height + 300 px. With a 400 px header, scrolling to 701 hides it
        // and 700 does not.
        headerHeight = wizardContainerView.getHeight() + 300;

        if(nextSrollY > headerHeight){
            wizardContainerView.setVisibility(View.GONE);
            isWizardDisplayed = false;
            wizardContainerViewBG.setVisibility(View.GONE);
            // Records the wizard through HandleWizards, so later status checks reflect that the
            // header was dismissed.
            HandleWizards.setWizard(context,HandleWizards.kDiscoverWizard,getActivity());
        }
    }

    /**
     * Fades the wizard icon, then the subtitle, then the title, as dy grows.
     */
    public void updateWizardContent(int dy) {
        LogUtils.showConsoleMessage("wizardContainer height: " + wizardContainer.getHeight());
        int wizardHeight = wizardContainer.getHeight();
        int imageHeight = wizatdConteinerIcono.getHeight();
        int titleHeight = wizatdConteinerTitle.getHeight();
        int subTitleHeight = wizatdConteinerSubTitle.getHeight();
        // update visibility for container and texts
        double iconSpaceAnimation = (double) wizatdConteinerIcono.getHeight() + Utils.dpToPx(10, getContext());
        // Icon alpha = 1 − dy / (icon height + 10dp). With a 100 px icon and 10dp = 20 px, the
        // fade space is 120, so dy 60 gives 0.5 and dy 120 gives 0.
        float iconAnimation = (float) ((double) dy / iconSpaceAnimation);
        String field = Float.toString(iconAnimation);
        wizatdConteinerIcono.setAlpha(1 - iconAnimation);


        // The subtitle starts fading 40dp after the icon space. With a 50 px subtitle, 40dp = 80
        // px and a space of 120, dy 200 gives 1 and dy 250 gives 0.
        double subTitlePositionY = 1 - ((((double) dy - iconSpaceAnimation) - Utils.dpToPx(40, getContext())) / wizatdConteinerSubTitle.getHeight());
        wizatdConteinerSubTitle.setAlpha((float) subTitlePositionY);

        // The title starts fading 50dp after the icon space plus the subtitle height. With a 60 px
        // title, 50dp = 100 px and 120 + 50 = 170, dy 270 gives 1 and dy 330 gives 0.
        double titlePositionY = 1 - ((((double) dy - ((wizatdConteinerIcono.getHeight() + Utils.dpToPx(10, getContext())) + (wizatdConteinerSubTitle.getHeight())))) - Utils.dpToPx(50, getContext())) / wizatdConteinerTitle.getHeight();
        wizatdConteinerTitle.setAlpha((float) titlePositionY);
    }

    /**
     * The flag is set before the thread starts, so a second boundary hit returns early.
     * currentPage is baked into the URL at call time. The thread only builds and enqueues the
     * request, and callbacks run on the single-thread executor this fragment's requests share.
     * Both outcomes clear the flag: here on error, and in parseBBlogsResponse on success.
     */
    public void requestFinalistBlogsItems() {
        isLoadingMoreItems = true;
        // Showing the overlay also records the scroll offset and content height in lastOffsetItem
        // and lastOffHeight.
        showLoadingViewBar(true);

        LogUtils.showConsoleMessage("Load firs items test");
        String discoverBlogsUrl = "https://www.photo-site.example/blog/finalists-v2?output=json&page=";
        final String url = discoverBlogsUrl + currentPage;

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                String blogsUrl = url;
                ANRequest.GetRequestBuilder requestBuilderGet = new
                        ANRequest.GetRequestBuilder<>(blogsUrl);
                // IMMEDIATE priority puts this request ahead of normal ones. FORCE_NETWORK skips
                // the HTTP cache.
                requestBuilderGet.setCacheControl(CacheControl.FORCE_NETWORK).setTag("requestBlogsDiscoverItems").setPriority(Priority.IMMEDIATE);
                requestBuilderGet.setExecutor(sCallbackExecutor);
                ANRequest request = requestBuilderGet.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage(" requestBlogsDiscoverItems Suggested itesms Blogs ");

                        parseBBlogsResponse(response);


                    }

                    @Override
                    public void onError(ANError anError) {
                        // Called on the callback executor, so hiding the overlay has to go through
                        // the main-thread helper.
                        isLoadingMoreItems = false;
                        hideLoadingViewBarOnMainThread();

                    }
                });
            }


        });

        t.start();

    }

    /**
     * Loads one category section, 1 or 2 as chosen by the state machine. It sets the flag and
     * shows the overlay on the caller's thread before any work is queued.
     */
    public void requestCategoriesItemsWithSectionId(int sectionId) {
        isLoadingMoreItems = true;
        showLoadingViewBar(true);

        AsyncJob.OnBackgroundJob job = new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                LogUtils.showConsoleMessage("Load firs items test");
                String discoverPhotoCategoriesUrl = "https://www.photo-site.example/photo/categories?output=json";
                discoverPhotoCategoriesUrl += "&section=";
                String url = discoverPhotoCategoriesUrl + sectionId;

                String blogsUrl = url;
                ANRequest.GetRequestBuilder requestBuilderGet = new
                        ANRequest.GetRequestBuilder<>(blogsUrl);
                // Same request settings as the blogs request. Callbacks are delivered on the
                // shared single-thread executor.
                requestBuilderGet.setCacheControl(CacheControl.FORCE_NETWORK).setTag("requestDiscoverCategoriesItemsOnNetwork").setPriority(Priority.IMMEDIATE);
                requestBuilderGet.setExecutor(sCallbackExecutor);
                // The section ID is captured for the callback, so parseCategoriesData knows which
                // category section the response belongs to.
                int temporalSectionId = sectionId;

                ANRequest request = requestBuilderGet.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage(" Categories section Suggested itesm : " + response);

                        parseCategoriesData(response, temporalSectionId);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Failure clears the guard so the next boundary hit can run the following
                        // step; the step counter has already moved past this one.
                        isLoadingMoreItems = false;
                        hideLoadingViewBarOnMainThread();

                    }
                });
            }
        };

        // The request is built and enqueued from an AsyncJob background thread, not on the
        // caller's thread.
        AsyncJob.doInBackground(job);


    }


    /**
     * The flag is cleared as soon as the background job starts, before parsing, so a malformed
     * response still lets the next step run. When "data" or "contents" is missing, the job hides
     * the loading bar and returns early. An empty "contents" array still goes through
     * addAllItemsFromArraylist, which hides the bar. New items are shown only when
     * mJustForYouDiscoverData already holds sections.
     */
    public final void parseBBlogsResponse(final JSONObject response) {
        // Created on the callback thread and filled by the background job. It is handed to the
        // main thread only after the loop is done.
        ArrayList<HorizontalSectionApp> mSingleItems = new ArrayList<HorizontalSectionApp>();

        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                isLoadingMoreItems = false;
                JSONObject mJSONObject = response.optJSONObject("data");
                if (mJSONObject == null) {
                    hideLoadingViewBarOnMainThread();
                    return;
                }
                JSONArray dataArray = mJSONObject.optJSONArray("contents");
                if (dataArray == null) {
                    hideLoadingViewBarOnMainThread();
                    return;
                }
                if (dataArray.length() == 0) {
                    LogUtils.showConsoleMessage("No more items availables");
                }
                int oldSize = mJustForYouDiscoverData.size();
                for (int i = 0; i <= dataArray.length() - 1; i++) {
                    JSONObject dataJSONObject = dataArray.optJSONObject(i);
                    LogUtils.showConsoleMessage("Blog data: " + dataJSONObject);
                    // Each blog is parsed with the context field inherited from ViewBugFragment.
                    Blog blogItem = new Blog(dataJSONObject, context);

                    // Every blog becomes its own BLOGS section, titled with the blog name and with
                    // an empty subtitle. Three blogs therefore add three blogs views.
                    HorizontalSectionApp mSectionedItem = new HorizontalSectionApp();
                    mSectionedItem.titleSection = blogItem.name;
                    mSectionedItem.subtitleSection = "";
                    mSectionedItem.sectionBlog = blogItem;
                    mSectionedItem.sectionID = HorizontalSectionApp.SECTION_DISCOVER_BLOGS;

                    mSingleItems.add(mSectionedItem);
                }


                if (mJustForYouDiscoverData.size() > 0) {
                    final int newSize = mJustForYouDiscoverData.size();

                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            // Skips adding views when the fragment has been detached by the time
                            // the main-thread job runs.
                            if (getActivity() != null) {
                                LogUtils.showConsoleMessage(" requestBlogsDiscoverItems Display Items on Reserve ");
                                addAllItemsFromArraylist(mSingleItems);
                            }
                        }
                    });


                }


            }
        });


    }

    /**
     * Turns a categories response into one section per category. Its flow matches
     * parseBBlogsResponse, including clearing the guard first and returning early when "data" or
     * "categories" is missing.
     */
    public final void parseCategoriesData(final JSONObject response, final int sectionID) {
        ArrayList<HorizontalSectionApp> mSingleItems = new ArrayList<HorizontalSectionApp>();

        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                // The guard is cleared before parsing, so a malformed response does not block the
                // next step.
                isLoadingMoreItems = false;
                final JSONObject mJSONObject = response.optJSONObject("data");
                if (mJSONObject == null) {
                    hideLoadingViewBarOnMainThread();
                    return;
                }
                JSONArray dataArray = mJSONObject.optJSONArray("categories");
                if (dataArray == null) {
                    hideLoadingViewBarOnMainThread();
                    return;
                }
                if (dataArray.length() == 0) {
                    LogUtils.showConsoleMessage("No more items availables");
                }

                for (int i = 0; i <= dataArray.length() - 1; i++) {
                    JSONObject dataJSONObject = dataArray.optJSONObject(i);
                    PhotoCategory photoCategory = new PhotoCategory(dataJSONObject);

                    HorizontalSectionApp mSectionedItem = new HorizontalSectionApp();
                    mSectionedItem.titleSection = photoCategory.getName();
                    mSectionedItem.subtitleSection = photoCategory.getDescription();
                    mSectionedItem.sectionPhotoCategory = photoCategory;

                    // Section 1 maps to CATEGORY_ONE, and any other ID maps to CATEGORY_TWO. A
                    // request made with 2 therefore produces CATEGORY_TWO sections.
                    if (sectionID == 1) {
                        mSectionedItem.sectionID = HorizontalSectionApp.SECTION_DISCOVER_CATEGORY_ONE;
                    } else {
                        mSectionedItem.sectionID = HorizontalSectionApp.SECTION_DISCOVER_CATEGORY_TWO;
                    }


                    mSingleItems.add(mSectionedItem);

                }

                // Views are appended only when the base section list is non-empty. After a clear
                // without a rebuild, parsed categories are dropped.
                if (mJustForYouDiscoverData.size() > 0) {
                    AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                        @Override
                        public void doInUIThread() {
                            if (getActivity() != null) {
                                LogUtils.showConsoleMessage(" requestBlogsDiscoverItems Display Items on Reserve ");
                                addAllItemsFromArraylist(mSingleItems);
                            }
                        }
                    });

                }


            }
        });


    }

    /** Adds the sections that follow the top one: my feed, curated, suggested photographers, vote and tutorials. */
    private void addFeedSections() {
        // Must run while attached: getResources() and getContext().getString both need a Context.
        // setupUIElements checks this first, and refreshContent runs on the activity's thread.
        HorizontalSectionApp followingSection = new HorizontalSectionApp();
        followingSection.sectionID = HorizontalSectionApp.SECTION_DISCOVER_FOLLOWING;
        followingSection.titleSection = getResources().getString(R.string.MY_FEED_TEXT);
        followingSection.subtitleSection = "";
        mJustForYouDiscoverData.add(followingSection);

        HorizontalSectionApp CurateredSection = new HorizontalSectionApp();
        CurateredSection.sectionID = HorizontalSectionApp.SECTION_DISCOVER_CURATED;
        CurateredSection.titleSection = getResources().getString(R.string.DISCOVER_CURATED_TITLE_TEXT);
        CurateredSection.subtitleSection = getResources().getString(R.string.DISCOVER_CURATED_DESCRIPTION_TEXT);
        mJustForYouDiscoverData.add(CurateredSection);

        HorizontalSectionApp SuggesteredSection = new HorizontalSectionApp();
        SuggesteredSection.sectionID = HorizontalSectionApp.SECTION_DISCOVER_SUGGESTED;
        SuggesteredSection.titleSection = getResources().getString(R.string.recommended_user_section_title);
        SuggesteredSection.subtitleSection = getResources().getString(R.string.SUBTITLE_FOR_SUGGESTED);
        mJustForYouDiscoverData.add(SuggesteredSection);


        ///// Contest section and tutorials
        HorizontalSectionApp forVoteUSer = new HorizontalSectionApp();
        forVoteUSer.sectionID = HorizontalSectionApp.SECTION_CONTEST_VOTE;
        // The vote section reads its strings through getContext(), which is null after detach.
        forVoteUSer.titleSection = getContext().getString(R.string.vote_tab_section);
        forVoteUSer.subtitleSection = getContext().getString(R.string.CONTEST_VOTE_DESCRIPTION_TEXT);

        mJustForYouDiscoverData.add(forVoteUSer);

        HorizontalSectionApp tutorialsSection = new HorizontalSectionApp();
        tutorialsSection.sectionID = HorizontalSectionApp.SECTION_DISCOVER_TUTORIAL;
        tutorialsSection.titleSection = getResources().getString(R.string.DISCOVER_TUTORIALS_TITLE_TEXT);
        tutorialsSection.subtitleSection = getResources().getString(R.string.SUBTITLE_FOR_TUTORIALS);
        mJustForYouDiscoverData.add(tutorialsSection);
    }

    /**
     * Rebuilds the section list and all section views on the main thread without refetching the
     * recommended photos.
     */
    public final void refreshContent() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null list means setupUIElements never ran, and nothing is rebuilt.
                    if (mJustForYouDiscoverData != null) {
                        if (mJustForYouDiscoverData.size() > 0) {
                            mJustForYouDiscoverData.clear();
                        }

                        // Uses the same lead-section rule as setupUIElements: just-for-you when
                        // logged in, editor otherwise. The feed sections follow.
                        if (BaseModel.userIsLogged()) {
                            HorizontalSectionApp oneSectionJustForYou = new HorizontalSectionApp();
                            oneSectionJustForYou.sectionID = HorizontalSectionApp.SECTION_DISCOVER_FORYOU;
                            oneSectionJustForYou.titleSection = getResources().getString(R.string.just_for_you);
                            oneSectionJustForYou.subtitleSection = getResources().getString(R.string.DISCOVER_FOR_YOU_SECTION_DESCRIPTION_TEXT);
                            mJustForYouDiscoverData.add(oneSectionJustForYou);
                        }

                        if (!BaseModel.userIsLogged()) {
                            HorizontalSectionApp editorSection = new HorizontalSectionApp();
                            editorSection.sectionID = HorizontalSectionApp.SECTION_DISCOVER_EDITOR;
                            editorSection.titleSection = getResources().getString(R.string.HOME_DISCOVER_TOP_TITLE_TEXT);
                            editorSection.subtitleSection = getResources().getString(R.string.HOME_DISCOVER_TOP_SUBTITLE_TEXT);
                            mJustForYouDiscoverData.add(editorSection);
                        }

                        addFeedSections();

                        // Start loading the extra sections again from the first step
                        currentStepLoad = LOAD_DEFAULT_SECTION;
                        // Clearing the guard prevents a request cancelled by refreshData from
                        // leaving the load steps blocked.
                        isLoadingMoreItems = false;
                        isRestoring = false;
                        // The adapter reference is dropped, so the null-guarded adapter code skips
                        // saving and listener wiring until a new adapter is set.
                        mJustForYouDiscoverAdapter = null;
                        getActivity().getLayoutInflater();

                        // Posted so that the old views are removed and the new ones added in one
                        // later main-thread message, after the list has been rebuilt.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                                nestedScrollContentView.removeAllViews();
                                addAllItems();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Entry point for pull-to-refresh.
     */
    public final void refreshData() {
        // Cancels every pending Fast Android Networking request in the app, not only this
        // fragment's, so no old response lands in the rebuilt screen.
        AndroidNetworking.forceCancelAll();
        Handler handler = new Handler();
        // Waits one second before rebuilding the content.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshContent();
            }
        }, 1000);
    }


    /**
     * Binds the view fields from the inflated layout. Each cast must match the layout's view type,
     * or it throws ClassCastException.
     */
    public void setupConfigurationView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.discover_swipe_refresh_layout);
        loaderContainerView = (RelativeLayout) view.findViewById(R.id.loading_effect_view);
        searchBar = (SearchView) view.findViewById(R.id.discover_searchbar);
        searchBackground = view.findViewById(R.id.backgroundSearchBar);

        wizardContainerViewBG = (LinearLayout) view.findViewById(R.id.wizard_welcome_container_view_background);
        wizardContainerView = (LinearLayout) view.findViewById(R.id.wizard_welcome_container_view_win);

        nestedScrollContentView = (LinearLayout) view.findViewById(R.id.scrollContainerContentView);
        nestedScrollViewContainer = (NestedScrollCustom) view.findViewById(R.id.netscrollitemsContainerDiscover);

        wizardContainer = (LinearLayout) view.findViewById(R.id.wizard_discover_container);
        wizatdConteinerTitle = (VBTextView) view.findViewById(R.id.wizard_contest_content_title);
        wizatdConteinerSubTitle = (VBTextView) view.findViewById(R.id.wizard_upgrade_content_subtitle);
        wizatdConteinerIcono = (RelativeLayout) view.findViewById(R.id.wizar_container_icon);
    }

    /**
     * Styles the SearchView's internal children, looked up by their appcompat IDs. It skips
     * everything when detached.
     */
    public final void setupSearchBar() {
        if (getContext() != null) {
            // Sets 15sp text, colours and a typeface loaded from an asset path held in a string
            // resource.
            TextView searchText = (TextView) searchBar.findViewById(R.id.search_src_text);
            if (searchText != null) {
                searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                searchText.setTextColor(getContext().getResources().getColor(R.color.color_vb_gray_color_120));
                searchText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.searchview_hint_color));
                searchText.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                        getContext().getResources().getString(R.string.search_bar_font)));
            }
            searchBar.setOnQueryTextListener(mQueryListenerSearchbar);
            // With this set, the search bar ignores touches while another visible window covers
            // it.
            searchBar.setFilterTouchesWhenObscured(true);

            ImageView searchIcon = (ImageView) searchBar.findViewById(R.id.search_button);
            ImageView closeIcon = (ImageView) searchBar.findViewById(R.id.search_close_btn);
            View searchPlate = searchBar.findViewById(R.id.search_plate);
            // The icon lookups are not null-checked, so the layout's SearchView must contain the
            // appcompat search and close buttons.
            searchIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                    R.color.searchview_bg_close_button_color)));
            closeIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                    R.color.searchview_bg_close_button_color)));
            // A transparent plate removes the default underline behind the query text.
            if (searchPlate != null) {
                searchPlate.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * Connects adapter callbacks to this fragment and then attaches the scroll listeners.
     */
    public final void setupListenerAdapter() {
        if (mJustForYouDiscoverAdapter != null) {
            mJustForYouDiscoverAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callIntentOnFragment(Intent i) {
                    // Flow screens opened from the adapter return with REQUEST_CODE_FLOW_ACTIVITY,
                    // which makes onActivityResult reload the stored just-for-you list.
                    startActivityForResult(i, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
                }

                @Override
                public void callFlowOnFragmentWithBundle(Bundle bundle) {

                }
            });

            mJustForYouDiscoverAdapter.setOnHomeDiscoverListener(new HomeDiscoverAdapterListener() {
                @Override
                public void loadMoreItems() {

                }
            });
        }

        // set listener for Daily inspiration
        setupDailyListenerFromDiscover();
        // Runs even when the adapter is null, so scroll-driven loading and wizard hiding still
        // work.
        handleScrollRexycleView();
    }

    /**
     * Shows or hides the full-screen loading overlay that covers section loading.
     */
    public final void showLoadingViewBar(boolean show) {
        if (loaderContainerView != null) {
            if (show) {
                // A clickable overlay absorbs touches, so the sections underneath cannot be used
                // while a step is loading.
                loaderContainerView.setClickable(true);
                loaderContainerView.setVisibility(View.VISIBLE);
                if (nestedScrollViewContainer != null) {
                    lastOffHeight = nestedScrollContentView.getHeight();
                    lastOffsetItem = nestedScrollViewContainer.getScrollY();
                }
            } else {
                // Hiding runs a visibility pass. Because the parsers clear isLoadingMoreItems
                // first, a view still past the boundary starts the next step immediately, so short
                // content can chain blogs, then categories 1, then categories 2.
                loaderContainerView.setClickable(false);
                loaderContainerView.setVisibility(View.GONE);
                if (nestedScrollViewContainer != null) {
                    Utils.dpToPx(500, getContext());
                    nestedScrollContentView.getHeight();
                    handleScrollViews();
                }
            }
        }
    }

    /**
     * Error callbacks and parsers run on the callback executor or an AsyncJob thread. This posts
     * the hide to the main thread, where view changes must happen.
     */
    private void hideLoadingViewBarOnMainThread() {
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                showLoadingViewBar(false);
            }
        });
    }

    public void showTemporalMessage() {
        if (getContext() != null) {
            Toast.makeText(getContext(), "Scroll Stop", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells the adapter that a single item was inserted at the given position.
     */
    public final void updateItems(int position) {
        if (mJustForYouDiscoverAdapter != null) {
            mJustForYouDiscoverAdapter.notifyItemInserted(position);
        }
    }

    /**
     * Saves the state before this fragment is replaced.
     */
    public void saveRestoreItems() {
        //Save bundleIntance before go old fragment
        saveInstanceState();
    }

    /**
     * Captures the layout states of the adapter's four nested RecyclerViews, persists the data,
     * and builds savedState.
     */
    public void saveInstanceState() {
        // save on storage memory data for RECYLCEVIEW

        if (mJustForYouDiscoverAdapter != null) {

            if (mJustForYouDiscoverAdapter != null) {
                RecyclerView recyclerTutorials = mJustForYouDiscoverAdapter.getTutorialsRecycle();
                if (recyclerTutorials != null) {
                    recycleStateTutorials = recyclerTutorials.getLayoutManager().onSaveInstanceState();
                }
            }

            if (mJustForYouDiscoverAdapter != null) {
                RecyclerView recyclerCategories = mJustForYouDiscoverAdapter.getCategoriesRecycle();
                if (recyclerCategories != null) {
                    recycleStateCategories = recyclerCategories.getLayoutManager().onSaveInstanceState();
                }
            }


            if (mJustForYouDiscoverAdapter != null) {
                RecyclerView recyclerPhotographers = mJustForYouDiscoverAdapter.getDiscoverRecyclerView();
                if (recyclerPhotographers != null) {
                    recycleStatePhotographers = recyclerPhotographers.getLayoutManager().onSaveInstanceState();
                }
            }


            if (mJustForYouDiscoverAdapter != null) {
                RecyclerView recyclerDaily = mJustForYouDiscoverAdapter.getDailyRecyclerView();
                if (recyclerDaily != null) {
                    recycleStateDailyInspiration = recyclerDaily.getLayoutManager().onSaveInstanceState();
                }
            }


        }
        // Runs even without an adapter; saveElementsToRestore then writes nothing.
        saveElementsToRestore();

        // Keeps only the current page in savedState; the lists live in preferences.
        savedState = saveState();
    }

    /**
     * Returns a new bundle each time, holding only currentPage under SAVED_BUNDLE_TAG_DISCOVER.
     */
    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putInt(SAVED_BUNDLE_TAG_DISCOVER, currentPage);
        return state;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public DragListener getDragListener() {
        return this.dragListener;
    }

    public void displayRecyclerView(boolean displayRecyclerView) {


    }

    public void getPhotoGalleries() {

    }

    /**
     * Refetches photo categories with Volley and passes the raw response to the adapter. It does
     * nothing without an adapter.
     */
    public void refreshPhotoCategories() {
        if (mJustForYouDiscoverAdapter != null) {
            // The endpoint goes through Utils.getWebserviceUrlWithBase before the request is
            // built.
            String photoCategoryUrl = Utils.getWebserviceUrlWithBase("https://www.photo-site.example/photo/categories?output=json");
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, photoCategoryUrl, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // The response reaches the adapter only through this call.
                            mJustForYouDiscoverAdapter.refreshPhotoGalleryData(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // Queues the request through the app-wide AppSingleton queue with an empty tag.
            AppSingleton.getInstance(getContext()).addToRequestQueue(jsonObjReq, "");
        }

    }


}
