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
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.DailyInspirationActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.JustForYouDiscoverAdapter;
import com.lornenex.viewbug.interfaces.DiscoverDailyListener;
import com.lornenex.viewbug.interfaces.DragListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.ResultTagsListener;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.DemoAdapter;
import com.lornenex.viewbug.model.DemoUtils;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity has to implement ViewBugFragment.OnFragmentInteractionListener, because
 * onAttach throws otherwise. Every adapter built here receives this fragment as its parent
 * argument, together with isRestoring and the saved nested scroll states, so those fields are read
 * at the moment an adapter is constructed.
 */
public class DiscoverFragment extends ViewBugFragment {
    public static final String TAG = "DiscoverFragment";
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    public static final String ARG_PARAM1 = "param1";
    /**
     * These argument keys are written by newInstance and read back in onCreate into mParam1 and
     * mParam2.
     */
    public static final String ARG_PARAM2 = "param2";

    // STRINGS
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY = "just_for_you_local_data_categories";
    /**
     * This and the neighbouring LOCAL keys name entries in the "viewBug" shared preferences.
     * saveElementsToRestore writes the five serialized adapter lists and the page under them, and
     * getJustForYouData reads the main list back. The daily key is also passed to
     * DailyInspirationActivity in an intent extra and reread in onActivityResult.
     */
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY = "just_for_you_local_data_currentpage";
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY = "just_for_you_local_data_tutorials";
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY = "just_for_you_local_data";
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY = "just_for_you_local_data_photographers";
    public static String DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY = "just_for_you_local_data_daily";
    /**
     * Used only by saveState, which stores currentPage under it in the bundle kept in savedState.
     */
    public static final String SAVED_BUNDLE_TAG_DISCOVER = "saved_bundle_discover";

    /**
     * Keys of the instance-state bundle: onSaveInstanceState writes the main, tutorials and
     * categories layout states and the page, and onViewStateRestored reads all six keys back.
     */
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST = "SAVE_STATE_R_JUST";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_CATEGORIES = "SAVE_STATE_R_JUST_CATEGORIES";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_TUTORIALS = "SAVE_STATE_R_JUST_TUTORIALS";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_PHOTOGRAPHERS = "SAVE_STATE_R_JUST_PHOTOGRAPHERS";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_DAILY = "SAVE_STATE_R_JUST_DAILY";
    public static String DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST_CURRENT_PAGE = "SAVE_STATE_R_JUST_CURRENT_PAGE";
    ////////
    public String mParam1;
    public String mParam2;
    /**
     * Set in onAttach from the host context and cleared in onDetach, which is why onButtonPressed
     * checks it for null before forwarding.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public RecyclerView mRecyclerViewGalleries;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;

    public RecyclerView.Adapter mTutorialCollectionsAdapter;
    public RecyclerView mTutorialCollectionsRecyclerView;

    public RecyclerView.Adapter mCategoriesAdapter;

    /**
     * Null until one of the getJustForYouData paths builds it on the UI thread. Each later first
     * load or cache load replaces it with a new instance, while loadMore, getJustForYouDataRefresh
     * and the nudity callbacks add to whichever instance is current at that moment.
     */
    public JustForYouDiscoverAdapter mJustForYouDiscoverAdapter;

    /**
     * Handed to every new adapter. setupUIElements resets it to an empty list, the cache path
     * replaces it with the deserialized list, the network path appends parsed photos, and the
     * refresh path clears and refills it. The cache path makes its assignment on a background
     * thread, and other writes happen on the UI thread.
     */
    public ArrayList<Object> mJustForYouDiscoverData;
    /**
     * Found in setupConfigurationView; every later step that touches the grid expects that call to
     * have run first.
     */
    public RecyclerView justForYouDiscoverGallery;

    public ArrayList<PhotoCategory> mPhotoCategoryListData;
    public ArrayList<Blog> mTutorialAndCollectionsData;

    /**
     * Number of the last page asked for. Starting at 0 means the first network load, which
     * increments before building its request, asks for page 1; error callbacks step it back so the
     * same page is retried next time.
     */
    public int currentPage = 0;
    /**
     * Set by onViewStateRestored when a saved bundle exists. The cache load reads it to decide
     * whether to apply recycleState after installing the adapter, and every adapter constructor
     * receives it. The network branch of getJustForYouData clears it once its request is queued.
     */
    public boolean isRestoring = false;
    /**
     * Guards loadMore against overlapping requests: it is set before the request goes out and
     * cleared at the start of onResponse or in onError.
     */
    public boolean isLoading = false;
    /**
     * Set by onCreateView and checked by the setUserVisibleHint path, so setupUIElements is not
     * run a second time for the same view.
     */
    public boolean fragmentLoaded = false;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Layout-manager state of the main grid, captured by saveInstanceState or read from the bundle
     * in onViewStateRestored. It is applied only on the cache path, only when isRestoring is true,
     * and only after the adapter has been installed.
     */
    public Parcelable recycleState;
    //////
    public Parcelable recycleStateCategories;
    /**
     * States of the tutorials, categories, photographers and daily lists nested inside adapter
     * rows. saveInstanceState fills them from the current adapter, and they are passed into the
     * next adapter's constructor.
     */
    public Parcelable recycleStateTutorials;
    public Parcelable recycleStatePhotographers;
    public Parcelable recycleStateDailyInspiration;
    /**
     * Holds the bundle made by saveState at the end of each saveInstanceState call.
     */
    public Bundle savedState;
    // UI
    public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
        // Submitting a query replaces this fragment with a SearchResultsFragment inside
        // R.id.home_main_fragment_layout.
        @Override
        public boolean onQueryTextSubmit(String newText) {

            // Returning false for an empty query leaves the SearchView to its default handling, so
            // nothing is opened.
            if(newText.isEmpty()){
                return false;
            }
            // Hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed through the window token of the view that currently has focus
            // in the activity.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            // Go to search results fragment
            String mQuery = newText;
            // The same submitted text is passed as both the query and the type argument of
            // SearchResultsFragment.newInstance.
            String type = newText;

            Fragment fragment = SearchResultsFragment.newInstance(mQuery, type);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.home_main_fragment_layout, fragment);
            // The transaction goes on the back stack, so pressing back brings this fragment's view
            // back, and its onCreateView loads again from the list saved in onDestroyView.
            transaction.addToBackStack(null);
            transaction.commit();

            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning false lets the SearchView handle typing itself; no search starts until the
            // query is submitted.
            return false;
        }
    };
    public SearchView discoverSeachView;


    //////
    public void addListnerForPreload() {
        if (Global.usePreloadImages) {
            LogUtils.showConsoleMessage("Preload Images for Discover Just for you");
        }

    }

    public DiscoverFragment() {
        // Required empty public constructor
    }




    public Boolean isDownloadingTutorials = false;
    public boolean startDragging;
    /**
     * Running sum of every dy reported to the scroll listener; it is the position that
     * changeLastDY is compared against.
     */
    public int mTotalScrolled = 0;
    /**
     * True while a finger moves and the wizard check passes, and set back to false on ACTION_UP.
     */
    public boolean blockUpdateDrag = false;
    public boolean mIsTouching;
    public boolean mIsScrolling;


    /**
     * Must run before setupUIElements or any load, since those dereference the grid and the
     * refresh layout found here; onCreateView calls it right after inflating.
     */
    public void setupConfigurationView(View root) {
        justForYouDiscoverGallery = (RecyclerView) root.findViewById(R.id.photo_just_for_you);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.discover_swipe_refresh_layout);
    }


    public static final boolean USE_CURSOR_ADAPTER = false;


    /**
     * Bundles only currentPage, under SAVED_BUNDLE_TAG_DISCOVER.
     */
    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putInt(SAVED_BUNDLE_TAG_DISCOVER, currentPage);

        return state;
    }


    /**
     * Prepares the main grid: full screen height, a vertical staggered layout, optional spacing
     * and divider decorations, and a fresh empty data list. onCreateView runs it before the first
     * load.
     */
    public void setupUIElements() {
        // The list's height is set to the screen height reported by ScreenUnitTools instead of
        // being left to the layout file.
        justForYouDiscoverGallery.getLayoutParams().height = ScreenUnitTools.getScreenHeight(justForYouDiscoverGallery.getContext());
        RecyclerView.LayoutManager layoutManager;

        // Three columns are used only when the tablet UI flag is on and Utils reports a tablet;
        // every other case gets two.
        if (Global.enableTabletUI) {
            if (Utils.isTablet(getContext())) {
                layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            } else {
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        } else {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }


        // Item prefetch is turned on only when image preloading is on and per-entry preloading is
        // off.
        if (Global.usePreloadImages && !Global.userPreloadImageOnEntries) {
            layoutManager.setItemPrefetchEnabled(true);
        }

        if (Global.addBorderSeparationEntries) {
            // Half of items_list_padding_photos goes on each side of an item, so two neighbours
            // together leave the full padding between them. With a 16 px dimension, each side gets
            // 8 px and adjacent items end up 16 px apart. Clipping is turned off so children can
            // draw into the padding and past their bounds.
            final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            justForYouDiscoverGallery.setClipToPadding(false);
            justForYouDiscoverGallery.setClipChildren(false);

            justForYouDiscoverGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The item at adapter position 0 gets spacing only above and below, while
                    // every other item gets it on all four sides.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.set(0, spacing, 0, spacing);
                    } else {
                        outRect.set(spacing, spacing, spacing, spacing);
                    }
                }
            });
        }


        justForYouDiscoverGallery.setLayoutManager(layoutManager);

        // Unless removeAddDecoration is set, white vertical and horizontal dividers of
        // just_for_you_discover_divider_height are added on top of any spacing decoration.
        if (!Global.removeAddDecoration) {
            justForYouDiscoverGallery.addItemDecoration(new VerticalDividerItemDecoration.Builder(justForYouDiscoverGallery.getContext()).color(Color.WHITE).sizeResId(R.dimen.just_for_you_discover_divider_height).build());
            justForYouDiscoverGallery.addItemDecoration(new HorizontalDividerItemDecoration.Builder(justForYouDiscoverGallery.getContext()).color(Color.WHITE).sizeResId(R.dimen.just_for_you_discover_divider_height).build());
        }


        // A new empty list replaces any earlier data; getJustForYouData then either swaps in the
        // cached list or appends to this one.
        mJustForYouDiscoverData = new ArrayList<>();
    }

    /**
     * Stores both parameters in the arguments bundle so they survive recreation and are read back
     * in onCreate.
     */
    public static DiscoverFragment newInstance(String param1, String param2) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void getTurialsAndCollections() {
    }

    public void getPhotoGalleries() {
    }



    /**
     * Starts three plain threads, one per loader, so none of the loading runs on the main thread.
     * Because getJustForYouData runs on one of these threads, it posts its view changes back with
     * runOnUiThread. No order between the three threads is enforced.
     */
    public void getData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                //Background work here
                getTurialsAndCollections();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                //Background work here
                getPhotoGalleries();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                //Background work here
                getJustForYouData();
            }
        }).start();
    }


    /**
     * Attaches a touch listener and a scroll listener to the main grid; setupListenerAdapter calls
     * it each time an adapter is installed.
     */
    public void handleScrollRexycleView() {

        // SCROLL BEHAVIOR
        //check if scroll

        justForYouDiscoverGallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The y field records where the finger went down on ACTION_DOWN and is reset to 0
                // on ACTION_UP.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The moving-state flags are set only while HandleWizards reports true for
                        // kFollowingWizard.
                        if (HandleWizards.getWizardStatus(context, HandleWizards.kFollowingWizard, getActivity())) {
                            mIsScrolling = mIsTouching = true;

                            final int Y = (int) event.getY();
                            int yChange = y - Y;
                            final float rawY = event.getRawY();
                            blockUpdateDrag = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        y = 0;
                        blockUpdateDrag = false;
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so scrolling and item
                // touches keep working.
                return false;

            }
        });

        justForYouDiscoverGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When a drag begins, the anchor changeLastDY moves to the current total, so the
                // 20 px thresholds below are measured from where the drag started.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    startDragging = true;
                    changeLastDY = mTotalScrolled;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mTotalScrolled += dy;
                int absDy = Math.abs(dy);

                int lastDirection = lastDY;
                // The direction flips only after the list moves more than 20 px away from the
                // anchor. For example, with the anchor at 100, scrolling down to 125 gives a delta
                // of 25, so openTopBar becomes false and the anchor moves to 125. Scrolling back
                // up to 110 gives 15 and changes nothing, while reaching 104 gives 21, so
                // openTopBar becomes true and the anchor moves to 104. A dy of 0 takes the upward
                // branch.
                if(dy>0){
                    //Line motion moved down
                    int verticalDelta=mTotalScrolled-changeLastDY;
                    if (verticalDelta > 20) {
                        changeDirection = true;
                        openTopBar = false;
                        changeLastDY = mTotalScrolled;
                    }else{
                        changeDirection = false;
                    }
                }else{
                    //Upward motion (toward the top of the screen)
                    int exactverticalDeltaAbs=Math.abs(mTotalScrolled-changeLastDY);
                    if ((exactverticalDeltaAbs > 20)) {
                        changeDirection = false;
                        openTopBar = true;
                        changeLastDY = mTotalScrolled;
                    }else{
                        changeDirection = false;
                    }
                }
                // The listener receives the current openTopBar on every scroll callback, not only
                // when it changes.
                if (dragListener != null) {
                    dragListener.dragDirectionUP(openTopBar);
                }
                lastDY = dy;

            }
        });
    }

    public int y = 0;
    public Runnable mScrollingRunnable;
    /**
     * Starts true, so the top bar counts as open before any scrolling.
     */
    public boolean openTopBar = true;
    public int lastDY = 0;
    /**
     * Value of mTotalScrolled at the last drag start or direction flip; the 20 px comparisons in
     * onScrolled are made against it.
     */
    public int changeLastDY = 0;
    public boolean changeDirection = false;



    /**
     * Loads for every new view, including one recreated from the back stack: onCreateView is the
     * only caller, and its freshly inflated list never has an adapter yet.
     */
    public void checkLoaddedFragment() {
        getData();
    }

    ////////


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Copies the two arguments stored by newInstance, when an arguments bundle exists.
        LogUtils.showConsoleMessage("on Create Discover Fragment");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public final DemoUtils demoUtils = new DemoUtils();
    public DemoAdapter adapter;
    public Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View root = inflater.inflate(R.layout.fragment_discover, container, false);
        setupConfigurationView(root);

        // onViewStateRestored runs after this method, so a true value seen here was set before
        // this view existed. The stored page is read here only for the log message, and
        // currentPage keeps its value.
        if (isRestoring) {
            isRestoring = true;

            SharedPreferences locaDataPrevious = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            int currentPageTemp = locaDataPrevious.getInt(DISCOVER_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY, 0);
            LogUtils.showConsoleMessage("the app has preview saved state with currentPage:" + currentPage + " page:" + currentPageTemp);
        }



        // Pull-to-refresh clears the saved main list before reloading.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                SharedPreferences locaDataPrevious = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = locaDataPrevious.edit();
                // Removing the main list key makes a later getJustForYouData skip the cache and go
                // to the network. The tutorials, categories, photographers and daily entries stay
                // stored.
                editor.remove(DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY);
                editor.remove("currentPage");
                editor.apply();
                currentPage = 1;
                // Without an adapter, refreshData reloads through getData instead.
                refreshData();
            }
        });

        swipeRefreshLayout.setDrawingCacheEnabled(true);


        if(Global.enableHomeShowHideTopBar){

            // 30 dp passed through Utils.dpToPx sets where the refresh spinner starts, and three
            // times that value sets where it ends. If the conversion gives 60 px, the spinner
            // travels from 60 px to 180 px.
            int actionBarSize = Utils.dpToPx(30,this.getContext());

            swipeRefreshLayout.setDrawingCacheEnabled(true);

            int values = actionBarSize;
            swipeRefreshLayout.setProgressViewOffset(false, values, values*3);

        }


        ImageView imageViewX;
        try {
            // The spinner's image view is the private field mCircleView of SwipeRefreshLayout,
            // reached through reflection so Glide can play the logo_gif animation in it. If the
            // field is missing or not accessible, the stack trace is printed and the default
            // spinner image remains.
            Field field = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            field.setAccessible(true);
            imageViewX = (ImageView) field.get(swipeRefreshLayout);
            Glide.with(getContext()).asGif().load(R.drawable.logo_gif).into(imageViewX);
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

        // setupUIElements has to come before checkLoaddedFragment, because the load reads the
        // grid's context and calls its layout manager when installing the adapter. fragmentLoaded
        // is set in between so the setUserVisibleHint path does not repeat the setup.
        setupUIElements();
        fragmentLoaded = true;
        checkLoaddedFragment();

        return root;

    }

    /**
     * Runs after onCreateView has already started getJustForYouData on a background thread, so
     * whether the adapter for this view sees these values depends on which of the two finishes
     * first.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("Restore bundle on Discover Fragment");
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {

            // getInt gives 0 for a bundle that lacks the page key.
            currentPage = savedInstanceState.getInt(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST_CURRENT_PAGE);
            recycleState = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST);

            recycleStateTutorials = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_TUTORIALS);
            recycleStateCategories = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_CATEGORIES);
            recycleStatePhotographers = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_PHOTOGRAPHERS);
            recycleStateDailyInspiration = savedInstanceState.getParcelable(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_DAILY);
            // isRestoring is raised only when a bundle exists.
            isRestoring = true;
        }

    }


    /**
     * Receives openTopBar from the scroll listener after every scroll event; it stays null unless
     * setDragListener is called.
     */
    public DragListener dragListener;

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public DragListener getDragListener() {
        return dragListener;
    }



    /**
     * Loads the first content for a view and is called from a background thread by getData. With a
     * non-empty cached list, it builds a new adapter from that list on the UI thread, installs it
     * on the next main-loop pass and restores the grid position when isRestoring is set. Otherwise
     * it requests the next page, fills mJustForYouDiscoverData and builds the adapter from it.
     */
    public void getJustForYouData() {
        LogUtils.showConsoleMessage("Discover get just for you data");
        //if state is not first
        SharedPreferences locaDataPrevious = justForYouDiscoverGallery.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        try {
            // The default value is a serialized empty list, so a missing key deserializes to an
            // empty list and the network branch runs. An IOException leaves the earlier list in
            // place.
            mJustForYouDiscoverData = (ArrayList<Object>) ObjectSerializer.deserialize(locaDataPrevious.getString(DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY, ObjectSerializer.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mJustForYouDiscoverData != null && mJustForYouDiscoverData.size() > 0) {

            // When an adapter already exists, the new one goes in through swapAdapter with false,
            // so the RecyclerView does not recycle its existing item views first; without an
            // adapter, setAdapter is used.
            if (mJustForYouDiscoverAdapter != null) {
                final DiscoverFragment tParent = this;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mJustForYouDiscoverAdapter = new JustForYouDiscoverAdapter(mJustForYouDiscoverData, justForYouDiscoverGallery.getContext(), tParent, isRestoring, recycleStateTutorials, recycleStateCategories, recycleStatePhotographers, recycleStateDailyInspiration);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                justForYouDiscoverGallery.swapAdapter(mJustForYouDiscoverAdapter, false);
                                swipeRefreshLayout.setRefreshing(false);

                                if (isRestoring) {
                                    // The saved position is applied after the adapter is in place,
                                    // so the layout manager has items to position against.
                                    justForYouDiscoverGallery.getLayoutManager().onRestoreInstanceState(recycleState);
                                }

                                setupListenerAdapter();

                            }
                        });
                        // This runs inside the same UI-thread runnable, before the posted one, so
                        // the load-more listener is set before setupListenerAdapter runs.
                        mJustForYouDiscoverAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadMore();
                            }

                            @Override
                            public void saveOnStateForItems() {
                                saveElementsToRestore();
                            }
                        });

                    }
                });
            } else {
                // If the fragment is no longer attached, getActivity returns null and no adapter
                // is built.
                if (getActivity() != null) {
                    final DiscoverFragment tParent = this;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mJustForYouDiscoverAdapter = new JustForYouDiscoverAdapter(mJustForYouDiscoverData, justForYouDiscoverGallery.getContext(), tParent, isRestoring, recycleStateTutorials, recycleStateCategories, recycleStatePhotographers, recycleStateDailyInspiration);
                            mJustForYouDiscoverAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    loadMore();
                                }

                                @Override
                                public void saveOnStateForItems() {
                                    saveElementsToRestore();
                                }
                            });
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    justForYouDiscoverGallery.setAdapter(mJustForYouDiscoverAdapter);
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (isRestoring) {
                                        justForYouDiscoverGallery.getLayoutManager().onRestoreInstanceState(recycleState);
                                    }
                                    setupListenerAdapter();
                                }
                            });
                        }
                    });
                }
            }
        } else {
            //Request to get data Webservice here
            currentPage++;
            // currentPage was raised just above, so from its starting value of 0 the first request
            // asks for page 1.
            String url = "https://www.app-host.example/frontpage/wall-recommended?output=json&page=" + currentPage;
            ANRequest.GetRequestBuilder builderMostPopular = new ANRequest.GetRequestBuilder(url);
            // The request skips any cached response, uses Priority.IMMEDIATE and carries the tag
            // "justForYou".
            builderMostPopular.getResponseOnlyFromNetwork();
            builderMostPopular.setTag("justForYou");
            builderMostPopular.setPriority(Priority.IMMEDIATE);

            final ANRequest request = builderMostPopular.build();
            final DiscoverFragment tParent = this;
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A response without a data object is passed to
                        // ViewBugActivity.responseInMaintenance when the host is that activity.
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            SharedPreferences locaData = justForYouDiscoverGallery.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                            if (locaData != null) {
                                SharedPreferences.Editor editor = locaData.edit();
                                // The raw data object is stored under the key "data", separately
                                // from the serialized list that the cache branch reads.
                                editor.putString("data", data.toString());
                                editor.apply();
                            }

                            if (mJustForYouDiscoverData == null) {
                                mJustForYouDiscoverData = new ArrayList<>();
                            }

                            JSONArray photos = data.optJSONArray("photos");
                            // total_hidden defaults to 0 when missing; it decides below whether an
                            // empty page ends paging.
                            int totalHidden = data.optInt("total_hidden");

                            if (photos != null) {
                                for (int i = 0; i <= photos.length() - 1; i++) {
                                    Photo photo = new Photo(photos.getJSONObject(i));

                                    // With the nudity double-check on, an already analysed photo
                                    // is added directly and one not yet analysed goes to
                                    // NudityPhotoTask. With duplicate avoidance also on, a photo
                                    // whose ID is already in the list is skipped before either
                                    // happens. With the double-check on but duplicate avoidance
                                    // off, the photo is added with no check at all.
                                    if (Global.enableDoubleCheckNudity) {
                                        if (Global.avoidDuplicateImagesEntries) {
                                            // A second Photo is parsed from the same JSON object
                                            // only to read its ID.
                                            Photo auxReevaluate = new Photo(photos.getJSONObject(i));
                                            if (!Utils.sourceDataContainsPhoto(auxReevaluate.ID, mJustForYouDiscoverData)) {
                                                if (!photo.hasNudityAnalized()) {
                                                    new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                                        @Override
                                                        public void onNudityResponse(Boolean success, final Photo photo) {
                                                            // A checked photo appears only when the task reports
                                                            // success as false. It then goes to the adapter
                                                            // current at that moment through addStack, if one
                                                            // exists, rather than into mJustForYouDiscoverData.
                                                            if (!success) {
                                                                if (getActivity() != null) {
                                                                    getActivity().runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (mJustForYouDiscoverAdapter != null) {
                                                                                mJustForYouDiscoverAdapter.addStack(photo);
                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                            }
                                                        }
                                                    }).execute();
                                                } else {
                                                    if (mJustForYouDiscoverData != null) {
                                                        mJustForYouDiscoverData.add(photo);
                                                    }
                                                }
                                            }
                                        } else {
                                            mJustForYouDiscoverData.add(photo);
                                        }
                                    } else {

                                        if (Global.avoidDuplicateImagesEntries) {
                                            Photo auxReevaluate = new Photo(photos.getJSONObject(i));
                                            if (!Utils.sourceDataContainsPhoto(auxReevaluate.ID, mJustForYouDiscoverData)) {
                                                mJustForYouDiscoverData.add(photo);
                                            }
                                        } else {
                                            mJustForYouDiscoverData.add(photo);
                                        }
                                    }

                                }

                                // A non-empty page goes to checkNextRequest, which calls loadMore
                                // when the page held fewer photos than the configured minimum. An
                                // empty page ends paging only when total_hidden is 0; otherwise
                                // checkNextRequest(0) asks for the next page.
                                if (photos.length() > 0) {
                                    checkNextRequest(photos.length());
                                } else {
                                    if (totalHidden == 0) {
                                        if (mJustForYouDiscoverAdapter != null) {
                                            mJustForYouDiscoverAdapter.setLoading(false);
                                            mJustForYouDiscoverAdapter.setMoreDataAvailable(false);
                                        }
                                        if (swipeRefreshLayout != null) {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    } else {
                                        checkNextRequest(photos.length());
                                    }
                                }
                            }

                            // The adapter is rebuilt from the whole list after parsing; photos
                            // still waiting on NudityPhotoTask arrive later through addStack.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mJustForYouDiscoverAdapter = new JustForYouDiscoverAdapter(mJustForYouDiscoverData, justForYouDiscoverGallery.getContext(), tParent, isRestoring, recycleStateTutorials, recycleStateCategories, recycleStatePhotographers, recycleStateDailyInspiration);
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // No scroll position is restored on this path.
                                                justForYouDiscoverGallery.swapAdapter(mJustForYouDiscoverAdapter, false);
                                                swipeRefreshLayout.setRefreshing(false);
                                                setupListenerAdapter();
                                            }
                                        });
                                        mJustForYouDiscoverAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                            @Override
                                            public void onLoadMore() {
                                                loadMore();
                                            }

                                            @Override
                                            public void saveOnStateForItems() {
                                                saveElementsToRestore();
                                            }
                                        });

                                    }
                                });
                            }
                        } else {
                            FragmentActivity home = getActivity();
                            if (home instanceof ViewBugActivity) {
                                ((ViewBugActivity) home).responseInMaintenance(response);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError error) {
                    // Undoes the increment so the next attempt asks for the same page; a failed
                    // page 1, for example, returns currentPage to 0.
                    currentPage--;
                    swipeRefreshLayout.setRefreshing(false);
                    if (mJustForYouDiscoverAdapter != null) {
                        mJustForYouDiscoverAdapter.setLoading(false);
                    }
                }
            });
            // Cleared as soon as the request is queued, not when its response arrives.
            isRestoring = false;
        }
    }

    private final static String TAG_JUST_FOR_YOU = "justForYou";

    /**
     * Reloads page 1 into the existing adapter instead of building a new one: the list is cleared,
     * refilled from the response, and the adapter is notified on the UI thread. refreshData runs
     * it on a background thread when an adapter exists.
     */
    public void getJustForYouDataRefresh() {
        currentPage = 1;
        String url = "https://www.app-host.example/frontpage/wall-recommended?output=json&page=" + currentPage;
        ANRequest.GetRequestBuilder builderMostPopular = new ANRequest.GetRequestBuilder(url);
        builderMostPopular.getResponseOnlyFromNetwork();
        builderMostPopular.setTag(TAG_JUST_FOR_YOU);
        // Uses MEDIUM priority where the first load uses IMMEDIATE, and shares the "justForYou"
        // tag with it.
        builderMostPopular.setPriority(Priority.MEDIUM);

        final ANRequest request = builderMostPopular.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner stops as soon as any response arrives, before the response is
                // parsed.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        SharedPreferences locaData = justForYouDiscoverGallery.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                        if (locaData != null) {
                            SharedPreferences.Editor editor = locaData.edit();
                            editor.putString("data", data.toString());
                            editor.apply();
                        }
                        if (mJustForYouDiscoverData == null) {
                            mJustForYouDiscoverData = new ArrayList<>();
                        }
                        // The list is emptied before refilling, so the refreshed list starts from
                        // page 1 alone.
                        mJustForYouDiscoverData.clear();
                        JSONArray photos = data.optJSONArray("photos");
                        if (photos != null) {
                            for (int i = 0; i <= photos.length() - 1; i++) {
                                Photo photo = new Photo(photos.getJSONObject(i));
                                if (Global.enableDoubleCheckNudity) {
                                    if (!photo.hasNudityAnalized()) {
                                        // Unlike the first load, a photo for which the task
                                        // reports success as false is appended to
                                        // mJustForYouDiscoverData itself. With
                                        // betterPerformanceFollowingLoading on, the append and the
                                        // notify both run on the UI thread. Otherwise the append
                                        // happens in the callback, and only notifyDataSetChanged
                                        // is posted through mHandler.
                                        new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                            @Override
                                            public void onNudityResponse(Boolean success, final Photo photo) {
                                                if (!success) {
                                                    if (Global.betterPerformanceFollowingLoading) {
                                                        if (getActivity() != null) {
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mJustForYouDiscoverData != null) {
                                                                        mJustForYouDiscoverData.add(photo);
                                                                    }
                                                                    if (mJustForYouDiscoverAdapter != null) {
                                                                        mJustForYouDiscoverAdapter.notifyDataSetChanged();
                                                                    }
                                                                    LogUtils.showConsoleMessage("Discover  Item is Photo added to the stack");
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        mJustForYouDiscoverData.add(photo);
                                                        mHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (mJustForYouDiscoverAdapter != null) {
                                                                    mJustForYouDiscoverAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        });
                                                    }

                                                }
                                            }
                                        }).execute();
                                    } else {
                                        mJustForYouDiscoverData.add(photo);
                                    }

                                } else {
                                    mJustForYouDiscoverData.add(photo);
                                }
                            }
                        }
                        // The adapter is notified once after the loop, so the refreshed page shows
                        // even when no nudity callback fires.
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
                        FragmentActivity home = getActivity();
                        if (home instanceof ViewBugActivity) {
                            ((ViewBugActivity) home).responseInMaintenance(response);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError error) {
                // An error keeps the old list, because the list is cleared only on a response that
                // carries data.
                swipeRefreshLayout.setRefreshing(false);
                mJustForYouDiscoverAdapter.setLoading(false);
            }
        });
    }


    /**
     * Asks for the photo categories and hands the JSON response to the adapter's
     * refreshPhotoGalleryData. It does nothing until an adapter exists, and a failed request
     * leaves the adapter as it is.
     */
    public void refreshPhotoCategories() {

        if (mJustForYouDiscoverAdapter != null) {
            String requestURL = "https://www.app-host.example/photo/categories?output=json";
            // The address is passed through Utils.getWebserviceUrlWithBase before the request is
            // built.
            requestURL = Utils.getWebserviceUrlWithBase(requestURL);
            // Initialize a new JsonObjectRequest instance
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    requestURL,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            mJustForYouDiscoverAdapter.refreshPhotoGalleryData(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );

            // The request goes through the shared AppSingleton queue with an empty tag.
            AppSingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest, "");
        }
    }


    /**
     * Appends the next page to the current adapter. It is called by the adapter's load-more
     * callback and by checkNextRequest, and a call made while another is in flight returns at
     * once.
     */
    public final void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        // Raised before the request is sent; onError lowers it again.
        currentPage += 1;


        String url = "https://www.app-host.example/frontpage/wall-recommended?output=json";
        final StringBuilder pageURL =
                new StringBuilder(url + "&page=").append(currentPage);
        LogUtils.showConsoleMessage("Load More disvoer url: " + pageURL.toString());

        ANRequest.GetRequestBuilder builderMostPopular = new ANRequest.GetRequestBuilder(pageURL.toString());
        builderMostPopular.getResponseOnlyFromNetwork();
        builderMostPopular.setTag("justForYouLoadMore");
        builderMostPopular.setPriority(Priority.MEDIUM);

        final ANRequest request = builderMostPopular.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Cleared first, so even a response without data or photos allows the next
                    // loadMore.
                    isLoading = false;

                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        JSONArray photos = data.optJSONArray("photos");
                        int totalHidden = data.optInt("total_hidden");

                        if (photos != null) {

                            if (photos.length() > 0) {
                                // Collects this page's new photos so the adapter receives them in
                                // one addMore call.
                                final ArrayList<Object> morePhotos = new ArrayList<>();

                                for (int i = 0; i <= photos.length() - 1; i++) {
                                    // With duplicate avoidance on, a photo is kept only if its ID
                                    // is in neither this batch nor the adapter's current data. The
                                    // nudity double-check then applies as in the first load, with
                                    // photos reported as success false going through addStack.
                                    // Without duplicate avoidance, every photo is added with no
                                    // nudity check.
                                    if (Global.avoidDuplicateImagesEntries) {
                                        Photo auxReevaluate = new Photo(photos.getJSONObject(i));

                                        if (Global.enableDoubleCheckNudity) {

                                            if (!Utils.sourceDataContainsPhoto(auxReevaluate.ID, morePhotos) && !Utils.sourceDataContainsPhoto(auxReevaluate.ID, mJustForYouDiscoverAdapter.getDataSource())) {

                                                Photo photo = new Photo(photos.getJSONObject(i));

                                                if (!photo.hasNudityAnalized()) {
                                                    new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                                        @Override
                                                        public void onNudityResponse(Boolean success, final Photo photo) {
                                                            if (!success) {
                                                                if (getActivity() != null) {
                                                                    getActivity().runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (mJustForYouDiscoverAdapter != null) {
                                                                                mJustForYouDiscoverAdapter.addStack(photo);
                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                            }
                                                        }
                                                    }).execute();
                                                } else {
                                                    // An already analysed photo joins the batch
                                                    // directly.
                                                    morePhotos.add(photo);
                                                }
                                            }
                                        } else {
                                            if (!Utils.sourceDataContainsPhoto(auxReevaluate.ID, morePhotos) && !Utils.sourceDataContainsPhoto(auxReevaluate.ID, mJustForYouDiscoverAdapter.getDataSource())) {

                                                Photo photoUnique = new Photo(photos.getJSONObject(i));
                                                morePhotos.add(photoUnique);
                                            }
                                        }
                                    } else {
                                        Photo photoUnique = new Photo(photos.getJSONObject(i));
                                        morePhotos.add(photoUnique);
                                    }
                                }
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The batch reaches the adapter through mHandler, so
                                            // addMore, setLoading and the spinner stop all run
                                            // together in one later main-loop pass.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mJustForYouDiscoverAdapter.addMore(morePhotos);
                                                    mJustForYouDiscoverAdapter.setLoading(false);
                                                    swipeRefreshLayout.setRefreshing(false);
                                                    // checkNextRequest receives the raw page length,
                                                    // counted before duplicates are filtered out.
                                                    if (Global.automatically_request_ws_minimun_photos) {
                                                        checkNextRequest(photos.length());
                                                    }
                                                }
                                            });

                                        }
                                    });


                                }
                            } else {
                                // An empty page ends paging when auto-requesting is off, or when
                                // it is on and total_hidden is 0. When hidden photos remain,
                                // checkNextRequest(0) asks for the next page.
                                if (Global.automatically_request_ws_minimun_photos) {
                                    if (totalHidden == 0) {
                                        if (mJustForYouDiscoverAdapter != null) {
                                            mJustForYouDiscoverAdapter.setLoading(false);
                                            mJustForYouDiscoverAdapter.setMoreDataAvailable(false);
                                        }
                                        if (swipeRefreshLayout != null) {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    } else {
                                        checkNextRequest(0);
                                    }
                                } else {
                                    mJustForYouDiscoverAdapter.setMoreDataAvailable(false);
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError error) {
                // Frees the guard and undoes the page increment, so the next load-more asks for
                // the same page again.
                isLoading = false;
                currentPage--;
                swipeRefreshLayout.setRefreshing(false);
                mJustForYouDiscoverAdapter.setLoading(false);
            }
        });
    }


    ///////////


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "DiscoverFragment: onResume() ");

        // When the singleton's flag asks for Discover to open directly and an adapter is
        // installed, the grid scrolls to the top. The flag is then cleared, so this happens once
        // per request.
        if (justForYouDiscoverGallery.getAdapter() != null && AppSingleton.getInstance(getContext()).isOpenDiscoverDirectly()) {
            justForYouDiscoverGallery.smoothScrollToPosition(0);
            AppSingleton.getInstance(getContext()).setOpenDiscoverDirectly(false);
        }


    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement the interaction listener throws a RuntimeException
        // at attach time.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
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


    @Override
    public void onDestroyView() {
        // Saves before super.onDestroyView while the adapter and the nested lists are still
        // reachable; the serialized list written here is what the next onCreateView loads from.
        saveInstanceState();
        super.onDestroyView();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Besides filling the bundle, this also rewrites the shared-preferences copy through
        // saveInstanceState.
        saveInstanceState();
        if (mJustForYouDiscoverAdapter != null) {
            //Handle recycle inside recycleview items
            RecyclerView recycviewX = mJustForYouDiscoverAdapter.getTutorialsRecycle();

            if (recycviewX != null) {
                if (recycviewX.getLayoutManager() != null) {
                    Parcelable recycler_state = recycviewX.getLayoutManager().onSaveInstanceState();
                    if (recycler_state != null) {
                        outState.putParcelable(
                                DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_TUTORIALS, recycler_state);
                    }
                }

            }
        }

        // Each state is put only when its RecyclerView, layout manager and saved state all exist,
        // so a missing entry reads back as null in onViewStateRestored.
        if (justForYouDiscoverGallery != null) {
            if (justForYouDiscoverGallery.getLayoutManager() != null) {
                Parcelable recycler_state = justForYouDiscoverGallery.getLayoutManager().onSaveInstanceState();
                if (recycler_state != null) {
                    outState.putParcelable(
                         DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST, recycler_state);
                }
            }
        }



        if (mJustForYouDiscoverAdapter != null) {
            //Handle recycle inside recycleview items
            RecyclerView recycviewX = mJustForYouDiscoverAdapter.getCategoriesRecycle();

            if (recycviewX != null) {
                if (recycviewX.getLayoutManager() != null) {
                    Parcelable recycler_state = recycviewX.getLayoutManager().onSaveInstanceState();
                    if (recycler_state != null) {
                        outState.putParcelable(
                                DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_CATEGORIES, recycler_state);
                    }
                }

            }
        }

        // The page is written unconditionally, so a restored bundle carries it even when no list
        // state was saved.
        outState.putInt(DISCOVER_SAVE_STATE_FOR_RECYCLEVIEW_JUST_CURRENT_PAGE, currentPage);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        // On return from the photo flow, the main list is reread from shared preferences and
        // replaces the adapter's contents with whatever is now stored under that key.
        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);

            SharedPreferences locaDataPrevious = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

            try {
                ArrayList<Object> localData = (ArrayList<Object>) ObjectSerializer.deserialize(locaDataPrevious.getString(DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY, ObjectSerializer.serialize(new ArrayList<>())));
                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.replaceAllWithArray((ArrayList) localData);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == DailyInspirationActivity.REQUEST_CODE_DAILY_INSPIRATION_DETAIL_ACTIVITY) {
            SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);

            SharedPreferences locaDataPrevious = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

            try {
                // The daily list is reread from the same key this fragment passed to
                // DailyInspirationActivity when opening it.
                ArrayList<Object> localData = (ArrayList<Object>) ObjectSerializer.deserialize(locaDataPrevious.getString(DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY, ObjectSerializer.serialize(new ArrayList<>())));
                if (mJustForYouDiscoverAdapter != null) {
                    mJustForYouDiscoverAdapter.replaceAllDailyInspirationDataWithArray((ArrayList) localData);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }
    //////////

    public void saveElementsToRestore() {
        // Writes nothing until an adapter exists. Each adapter list is serialized into its own key
        // along with currentPage. The editor is applied even after an IOException, so keys
        // serialized before the failure are still saved.
        if (mJustForYouDiscoverAdapter != null) {
            ArrayList<Object> localData = mJustForYouDiscoverAdapter.getDataSource();
            ArrayList<PhotoCategory> localDataCategories = mJustForYouDiscoverAdapter.getDataSourceForCategories();
            ArrayList<Blog> localTutorial = mJustForYouDiscoverAdapter.getDataSourceForTutorials();
            ArrayList<User> localPhotographers = mJustForYouDiscoverAdapter.getDataSourceForDiscoverPhothographers();
            ArrayList<Photo> localDaily = mJustForYouDiscoverAdapter.getDataSourceForDailyInspiration();

            SharedPreferences locaDataPrevious = getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = locaDataPrevious.edit();
            try {
                editor.putString(DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY, ObjectSerializer.serialize(localData));
                editor.putString(DISCOVER_JUST_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY, ObjectSerializer.serialize(localTutorial));
                editor.putString(DISCOVER_JUST_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY, ObjectSerializer.serialize(localDataCategories));
                editor.putString(DISCOVER_JUST_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY, ObjectSerializer.serialize(localPhotographers));
                editor.putString(DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY, ObjectSerializer.serialize(localDaily));
                editor.putInt(DISCOVER_JUST_FOR_YOU_LOCAL_CURRENT_PAGE_STORE_KEY, currentPage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }
    }

    /**
     * Refreshes the content. With an adapter, it reloads page 1 in place on a background thread.
     * Without one, it resets currentPage to 0 and goes through getData, whose first-load path
     * raises it to 1.
     */
    public final void refreshData() {

        justForYouDiscoverGallery.setClickable(false);

        if (mJustForYouDiscoverAdapter != null) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    //Background work here
                    getJustForYouDataRefresh();
                }
            }).start();

            if (Global.enablePhotographersRecommendedUser) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }
            if (Global.enableDialyInspirationRecommended) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }

        } else {
            currentPage = 0;
            getData();
        }
    }

    /**
     * Captures the scroll states of the nested lists and the main grid into fields, then persists
     * the adapter's data and keeps saveState's bundle. It is called from onDestroyView and
     * onSaveInstanceState.
     */
    public void saveInstanceState() {
        // A nested list state is taken only when the adapter exposes that RecyclerView; each state
        // read here becomes a constructor argument of the next adapter.
        if (mJustForYouDiscoverAdapter != null) {
            RecyclerView recycviewX = mJustForYouDiscoverAdapter.getTutorialsRecycle();
            if (recycviewX != null) {
                recycleStateTutorials = recycviewX.getLayoutManager().onSaveInstanceState();
            }


            RecyclerView recycviewCategories = mJustForYouDiscoverAdapter.getCategoriesRecycle();
            if (recycviewCategories != null) {
                recycleStateCategories = recycviewCategories.getLayoutManager().onSaveInstanceState();
            }

            RecyclerView recycviewPhotographers = mJustForYouDiscoverAdapter.getDiscoverRecyclerView();
            if (recycviewPhotographers != null) {
                recycleStatePhotographers = recycviewPhotographers.getLayoutManager().onSaveInstanceState();
            }

            RecyclerView recycviewDaily = mJustForYouDiscoverAdapter.getDailyRecyclerView();
            if (recycviewDaily != null) {
                recycleStateDailyInspiration = recycviewDaily.getLayoutManager().onSaveInstanceState();
            }

        }
        if (justForYouDiscoverGallery.getLayoutManager() != null) {
            recycleState = justForYouDiscoverGallery.getLayoutManager().onSaveInstanceState();
        }

        //This is resposibitly of the adapter to return the whole datasource in order to save it to reusagel
        //That should drive that the current fragment start with the same previuo instance
        saveElementsToRestore();

        savedState = saveState();

    }

    /**
     * Public alias for saveInstanceState.
     */
    public void saveRestoreItems() {
        saveInstanceState();
    }

    /**
     * Forwards the uri to the host activity's listener while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment becomes visible and loading on resume is configured, setupUIElements
        // is posted to the main loop and runs only if fragmentLoaded is still false.
        if (isVisibleToUser) {
            if (Global.loadScreenOnResume) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragmentLoaded == false) {
                            setupUIElements();
                            fragmentLoaded = true;
                        }
                    }
                });
            }
        }

    }



    /**
     * Calls loadMore when a page brought back fewer photos than Global.nRequestTotalItemsAreLess.
     * With a minimum of 10, for example, a page of 6 triggers the next page, while a page of 10
     * stops the chain until the adapter asks for more. Passing 0 requests again whenever the
     * minimum is above 0.
     */
    public final void checkNextRequest(int length) {
        LogUtils.showConsoleMessage("checkNextRequest Search by tag Photos: " + length + " currenta page: " + currentPage);
        if (length < Global.nRequestTotalItemsAreLess) {
            loadMore();
        }
    }

    /**
     * Wires the adapter callbacks and the scroll handling after an adapter is installed; each of
     * the three getJustForYouData paths calls it from its posted runnable.
     */
    public final void setupListenerAdapter() {

        if (mJustForYouDiscoverAdapter != null) {

            mJustForYouDiscoverAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callIntentOnFragment(Intent intent) {
                    // Launched with REQUEST_CODE_FLOW_ACTIVITY, so the result arrives in the first
                    // branch of onActivityResult and reloads the saved main list.
                    startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
                }

                @Override
                public void callFlowOnFragmentWithBundle(Bundle bundle) {

                }
            });
        }
        setupDailyListenerFromDiscover();
        handleScrollRexycleView();

    }

    public final void setupDailyListenerFromDiscover() {
        if (mJustForYouDiscoverAdapter != null) {
            mJustForYouDiscoverAdapter.setmDiscoverDailyListener(new DiscoverDailyListener() {
                @Override
                public void openDailyWithSelectedIndex(int index) {
                    LogUtils.showConsoleMessage("OpenDaily From discover with indes: " + index);
                    // Opens DailyInspirationActivity at the tapped index and names the preferences
                    // key that holds the daily list; the request code routes the result to the
                    // daily branch of onActivityResult.
                    Intent intent = new Intent(getContext(), DailyInspirationActivity.class);
                    intent.putExtra(DailyInspirationActivity.kDailyItemSelected, index);
                    intent.putExtra(DailyInspirationActivity.kDailyCompleteSourceLocalKey, DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY);
                    startActivityForResult(intent, DailyInspirationActivity.REQUEST_CODE_DAILY_INSPIRATION_DETAIL_ACTIVITY);
                }
            });



            mJustForYouDiscoverAdapter.setDiscoverListener(new ResultTagsListener() {
                @Override
                public void saveDataLocal() {
                }
            });

        }
    }

}
