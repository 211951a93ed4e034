/*
 * Shows a paged list of Blog entries in a pull-to-refresh RecyclerView and opens a photo flow
 * screen for the tapped entry. requestDataItems fetches page 1, and parseBBlogsResponse replaces
 * the adapter contents with it. When the adapter binds its last row, its load-more listener calls
 * requestCategoriesDataItems, which raises section and appends the next page through
 * parseBBlogsMoreResponse. JSON is parsed in an AsyncJob background job, and the adapter is
 * changed only in a main-thread job that is skipped once the fragment has no activity. Scroll
 * state and the list are saved to SharedPreferences, the instance Bundle and AppSingleton, and
 * onCreateView puts the layout manager state back when stateRestore was set.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.PhotoGalleryActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OpenScreenListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The context field used by openScreen and the parse methods is not declared in this class and is
 * inherited from ViewBugFragment.
 */
public class GalleryFragment extends ViewBugFragment {

    /**
     * Bundle keys that newInstance writes into the arguments and onCreate reads back into mParam1
     * and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    /**
     * Last page number asked for by load-more. It starts at 1 because page 1 comes from
     * requestDataItems. requestCategoriesDataItems increments it before building the URL, so the
     * first load-more asks for page 2, the next for page 3, and so on.
     */
    public int section = 1;
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built in onCreateView over mData itself, so adapter changes show up in mData.
     */
    public BlogsContentAdapter mAdapter;
    public OnFragmentInteractionListener mListener;
    /**
     * Lets requestCategoriesDataItems have only one request in flight. It is cleared in that
     * request's response and error callbacks and at the start of parsecategoriesResponse. It is
     * separate from the adapter's own isLoading flag.
     */
    public boolean isLoading = false;
    /**
     * Preference key under which openScreen stores the tapped blog's photos. The key itself, not
     * the photos, is put into the PhotoFlowActivity intent.
     */
    public static String LOCAL_KEY_STORAGE = "static_gallery_local_storage";

    public GalleryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GalleryFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static GalleryFragment newInstance(String param1, String param2) {
        // Putting the values in the arguments Bundle lets them survive fragment recreation,
        // because onCreate reads them from getArguments().
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used both as the log tag and as the default preference key in mLocalKey.
     */
    public static String TAG = "ContestsVoteFragment";
    /**
     * Key used by commitLocalChanges and deleteLocalChanges in the "viewBug" preferences.
     */
    public String mLocalKey = TAG;
    /**
     * RECYCLERVIEW size support. Save Scroll index.
     */
    public int initialIndexPosition = 0;

    /**
     * isRestoring UI
     */
    public boolean isRestoring = false;

    /**
     * Screen is loaded one time
     */
    public boolean fragmentLoaded = false;

    /**
     * Serializes the adapter's current list into the "viewBug" preferences under mLocalKey. Unlike
     * deleteLocalChanges, it reads mAdapter without a null check, so it may only be called after
     * onCreateView has created the adapter.
     */
    public void commitLocalChanges() {
        if (mAdapter.getDataList() != null) {
            SharedPreferences prefs =  getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            try {
                // If serialization throws, nothing is put for the key, but apply still runs and
                // the previous stored value stays.
                ed.putString(mLocalKey, ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            ed.apply();
        }
    }

    /**
     * Removes the stored list only when an adapter with a list exists. Otherwise the preference is
     * left as it is.
     */
    public void deleteLocalChanges() {
        if (mAdapter != null && mAdapter.getDataList() != null) {
            SharedPreferences prefs =  getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.remove(mLocalKey);
            ed.apply();
        }
    }


    public static String VOTE_LOCAL_STORE_KEY = "kVoteSavedTemporally";
    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate and
     * onViewStateRestored.
     */
    public static String VOTE_SAVE_RECYCLE_SATE = "save_vote_scroll_state";
    public static String VOTE_SAVE_CURRENT_PAGE = "save_vote_current_page";

    /**
     * Save current crash state.
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");
        // State goes to two places: the index and serialized list go to the "viewBug" preferences,
        // and the layout manager state goes to AppSingleton and to outState.
        SharedPreferences prefs =  getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // The editor is applied only inside the adapter check below, so with no adapter list this
        // index is not written either.
        ed.putInt("VoteselectedIndex", initialIndexPosition);
        if (mAdapter != null && mAdapter.getDataList() != null) {
            try {
                ed.putString("voteinItems", ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            ed.apply();
        }
        // Needs mRecyclerView and a parent fragment to exist. The AppSingleton copy is the one
        // onCreateView restores from, while the Bundle copy sets stateRestore in onCreate.
        Parcelable parcelable = mRecyclerView.getLayoutManager().onSaveInstanceState();
        AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(parcelable);
        outState.putParcelable(VOTE_SAVE_RECYCLE_SATE, parcelable);
        outState.putInt("selecteItemOnVote", initialIndexPosition);
        // Saved so onCreate and onViewStateRestored can reload it, with a default of 1.
        outState.putInt(VOTE_SAVE_CURRENT_PAGE, currentPage);
    }

    /**
     * OnRestoreCrash Data.
     *
     * @param savedInstanceState Crash data.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");
        // The index is always taken from preferences, even when there is no Bundle.
        SharedPreferences prefs =  getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        initialIndexPosition = prefs.getInt("VoteselectedIndex", 0);
        if(savedInstanceState != null){
            if(stateRestore != null){
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();
            }
            // Set only when the system hands back saved state.
            isRestoring = true;
            int selectedIndexPosition = savedInstanceState.getInt("selecteItemOnVote");
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE, 1);
        }
        // super runs after the fields are set, so code reached from the superclass already sees
        // them.
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // A non-null Bundle means the fragment is being recreated. stateRestore is taken from it,
        // and that field decides whether onCreateView restores the scroll position.
        if(savedInstanceState != null){
            LogUtils.showConsoleMessage("ON Create Vote savedInstanceState no es null");
            // This reads the "VoteselectedIndex" Bundle entry with a default of 0.
            initialIndexPosition = savedInstanceState.getInt("VoteselectedIndex",0);
            stateRestore = savedInstanceState.getParcelable(VOTE_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE, 1);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        // The returned adapter index defaults to -1 when absent, which skips the update. Otherwise
        // the photos sent back replace those of the Blog at that position.
        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                int index = data.getIntExtra(PhotoFlowActivity.kItemAdapterIndex,-1);
                if(index >= 0){
                    // updateItemsWithData only changes the row when the item at that index is a
                    // Blog. An empty list leaves the row untouched.
                    ArrayList<Photo> arrayList = (ArrayList<Photo>) data.getSerializableExtra(PhotoFlowActivity.kItemSources);
                    if(arrayList.size() > 0 && mAdapter != null)
                        mAdapter.updateItemsWithData(arrayList,index);
                }
            }
        }
    }

    public Parcelable stateRestore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_contests_vote, container, false);
        // Must run first, because it assigns mRecyclerView and mSwipeRefreshLayout, which every
        // following step uses.
        setupConfigurationView(rootView);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh reloads only page 1, which replaces the list. section
                        // is reset, so the next load-more continues from page 2.
                        currentPage = 0;
                        section = 1;
                        requestDataItems();
                    }
                }
        );

        mSwipeRefreshLayout.setDrawingCacheEnabled(true);
        /**
         * Set ImageView
         */
        try {
            // Reflection reaches the private mCircleView field that SwipeRefreshLayout uses for
            // its spinner. If the field is missing or cannot be read, the stack trace is printed
            // and the default spinner stays.
            Field field = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            field.setAccessible(true);

            ImageView mCircleView = (ImageView) field.get(mSwipeRefreshLayout);

            // The animated logo replaces the spinner image only when Global.useLastGlideVersion is
            // set. R.drawable.logo_gif is also set as the error image.
            if(Global.useLastGlideVersion) {
                RequestOptions requestOptions1 = new RequestOptions();
                requestOptions1.error(R.drawable.logo_gif);
                requestOptions1.useAnimationPool(true);
                requestOptions1.priority(Priority.IMMEDIATE);
                requestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext()).asGif().load(R.drawable.logo_gif).apply(requestOptions1)
                .into(mCircleView);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManagerWrapper(getActivity());

        StaggeredGridLayoutManager staggeredGridLayoutManager;
        // The column count is 2 only on tablets with Global.enableTabletUI. Otherwise it is 1.
        if(Global.enableTabletUI) {
            staggeredGridLayoutManager = Utils.isTablet(getContext()) ? new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL) : new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        }else {
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        }
        /**
         * Set Padding
         */
        final int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
        // The padding and the per-item offsets add up. With a spacing of 8 px, each item is 16 px
        // from the list edge (8 padding plus 8 offset), and two neighbours are 16 px apart (8 plus
        // 8). Turning off clipToPadding lets rows scroll through the padded area.
        mRecyclerView.setPadding(spacing,spacing,spacing,spacing);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });

        // The adapter gets the mData list itself, so later clearData and addMore calls change
        // mData too.
        mAdapter = new BlogsContentAdapter(mData, getContext());

        mRecyclerView.swapAdapter(mAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);

        // The staggered manager is the one the list uses, so the span count chosen above is what
        // the user sees.
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);



        // Reaching the last row starts requestCategoriesDataItems, which loads the next page.
        // saveOnStateForItems does nothing here.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                /**
                 * Data Load Mode.
                 */
                requestCategoriesDataItems();
            }

            @Override
            public void saveOnStateForItems() {

            }
        });


        /**
         * Set Delegate
         */
        mAdapter.setOpenListener(new OpenScreenListener() {
            @Override
            public void openScreenWithItem(Object item,int adapterIndex) {
                // Forwards the tapped item and its adapter index to openScreen, which uses the
                // index to match the row on return.
                openScreen(item,adapterIndex);
            }
        });


        // Exactly one of this block and onResume does the first load, chosen by
        // Global.loadScreenOnResume. currentPage is reset to 0, but requestDataItems always asks
        // for page 1.
        if(!Global.loadScreenOnResume) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    currentPage = 0;
                    requestDataItems();
                }
            }).start();
        }



        // onCreateView runs on the UI thread, so runOnUiThread runs this block at once. It
        // restores from the AppSingleton copy rather than from stateRestore, then removes that
        // copy so a later creation does not reuse it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(stateRestore != null) {

                    AppSingleton appSingleton = AppSingleton.getInstance(GalleryFragment.this.getParentFragment().getContext());
                    Parcelable state = appSingleton.getSaveStateTemporally();

                    LogUtils.showConsoleMessage("restore screen to Position item");
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(state);
                    AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();
                }
            }
        });



        return rootView;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // Hands the URI to the host activity. After onDetach, mListener is null and the call does
        // nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener. Any other context makes attaching
        // throw a RuntimeException.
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
        // Dropping the reference keeps the fragment from calling into an activity it no longer
        // belongs to.
        mListener = null;
    }

    /**
     * Backing list of Blog and PhotoCategory items, shared with the adapter by reference.
     */
    public ArrayList<Object> mData = new ArrayList<>();

    /**
     * Saved and restored with the instance state and reset to 0 before page-1 loads. The request
     * URLs are built from section, not from this value.
     */
    public int currentPage = 1;
    /**
     * Request data items for adapter
     */
    public void requestCategoriesDataItems()  {
        LogUtils.showConsoleMessage("isLoading: " + isLoading + " section: " + section);
        // While a page is loading, further load-more triggers return here without changing
        // section.
        if (isLoading) return;
        isLoading = true;
        // For example, after a refresh section is 1. The first load-more raises it to 2 and
        // requests page 2, and the next raises it to 3.
        section++;
        // Unlike requestDataItems, this URL is not passed through Utils.getWebserviceUrlWithBase.
        String url = "https://www.photo-community.example/blog/finalists-v2?output=json&page=" + (section);
        Log.i(TAG,"getContestVoteData: url->" + url);
        // FORCE_NETWORK skips the HTTP cache, so each page is fetched fresh.
        ANRequest.GetRequestBuilder getResponse = new ANRequest.GetRequestBuilder(url)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("contestCategoriesItems")
                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
        ANRequest request = getResponse.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG,"Categories :response: " + response);
                // isLoading is cleared as soon as parsing is scheduled, not when the parsed items
                // reach the adapter.
                parseBBlogsMoreResponse(response);
                isLoading = false;
            }

            @Override
            public void onError(ANError anError) {
                // On error both loading flags are cleared, so the next time the last row is bound
                // the same page number plus one is requested.
                mSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                mAdapter.setLoading(false);
            }
        });
    }

    /**
     * Parse the discover blogs response
     * @param response
     */
    public final void parseBBlogsMoreResponse(final JSONObject response) {
        // Appends one page to the list. It expects data.contents to be an array; if either is
        // missing, or the array is empty, the adapter is not touched at all.
        final ArrayList<Photo> photos = new ArrayList<>();
        final ArrayList<Object> mSource = new ArrayList<>();
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                JSONObject jsonResult = response.optJSONObject("data");
                if(jsonResult != null) {
                    JSONArray jsonPortfolios = jsonResult.optJSONArray("contents");
                    if(jsonPortfolios != null) {

                        if(jsonPortfolios.length() == 0)
                            LogUtils.showConsoleMessage("No more items availables");

                        int previousIndex = mData.size();

                        // Each array element becomes a Blog built with the inherited context. The
                        // whole page is collected first, so the adapter gets a single range
                        // insert.
                        for (int i = 0; i <= jsonPortfolios.length()-1 ; i++) {
                            JSONObject jsonFav = jsonPortfolios.optJSONObject(i);
                            LogUtils.showConsoleMessage("Blog data: " + jsonFav);
                            Blog blogNew = new Blog(jsonFav,context);
                            mSource.add(blogNew);
                        }

                        /**
                         * Add New Elements.
                         */
                        if(mSource.size() > 0) {
                            // Adapter changes are posted to the main thread because the parsing
                            // above runs in a background job.
                            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                @Override
                                public void doInUIThread() {
                                    // A null activity means the fragment was detached while
                                    // parsing. The items are dropped then, rather than touching a
                                    // view that is gone.
                                    if (getActivity() != null) {
                                        LogUtils.showConsoleMessageWithPriority(" requestBlogsDiscoverItems Display Items on Reserve items:  " + mSource.size(),
                                                LogUtils.kPriorityOnlyDisplayThisLog);
                                        // addMore also clears the adapter's isLoading flag, which
                                        // lets the next last-row bind request another page.
                                        mAdapter.addMore(mSource);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * Request data items for adapter
     */
    public void requestDataItems() {

        // Always fetches page 1, through the base URL from Utils.getWebserviceUrlWithBase. It is
        // used for the first load and for pull-to-refresh.
        String url = "https://www.photo-community.example/blog/finalists-v2?output=json&page=1" ;
        url = Utils.getWebserviceUrlWithBase(url);
        ANRequest.GetRequestBuilder getResponse = new ANRequest.GetRequestBuilder(url)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("contestVote")
                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
        ANRequest request = getResponse.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG,"Blo :response: " + response);
                // The refresh spinner stops as soon as the response arrives, before the items are
                // parsed.
                mSwipeRefreshLayout.setRefreshing(false);
                parseBBlogsResponse(response);
            }

            @Override
            public void onError(ANError anError) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Parse the discover blogs response
     * @param response
     */
    public final void parseBBlogsResponse(final JSONObject response) {
        // Works like parseBBlogsMoreResponse, except that the main-thread job clears the adapter
        // before adding, so page 1 replaces the list instead of extending it.
        final ArrayList<Photo> photos = new ArrayList<>();
        final ArrayList<Object> mSource = new ArrayList<>();
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                JSONObject jsonResult = response.optJSONObject("data");
                if(jsonResult != null) {
                    JSONArray jsonPortfolios = jsonResult.optJSONArray("contents");
                    if(jsonPortfolios != null) {

                        if(jsonPortfolios.length() == 0)
                            LogUtils.showConsoleMessage("No more items availables");

                        int previousIndex = mData.size();

                        for (int i = 0; i <= jsonPortfolios.length()-1 ; i++) {
                            JSONObject jsonFav = jsonPortfolios.optJSONObject(i);
                            LogUtils.showConsoleMessage("Blog data: " + jsonFav);
                            Blog blogNew = new Blog(jsonFav,context);
                            mSource.add(blogNew);
                        }

                        /**
                         * Add New Elements.
                         */
                        if(mSource.size() > 0)
                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                if(getActivity() != null) {
                                    // Clearing happens only when the new page has items, so an
                                    // empty or malformed response keeps the old list on screen.
                                    mAdapter.clearData();
                                    LogUtils.showConsoleMessage(" requestBlogsDiscoverItems Display Items on Reserve ");
                                    mAdapter.addMore(mSource);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Parse the categories response
     * @param response
     */
    public final void parsecategoriesResponse(final JSONObject response) {
        // Parses data.categories into PhotoCategory rows and appends them. If fewer than two pages
        // have been requested (section below 2), it then starts a load-more.
        isLoading = false;
        final ArrayList<Photo> photos = new ArrayList<>();
        final ArrayList<Object> mSource = new ArrayList<>();
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                JSONObject jsonResult = response.optJSONObject("data");
                if(jsonResult != null) {
                    JSONArray jsonPortfolios = jsonResult.optJSONArray("categories");
                    if(jsonPortfolios != null) {

                        if(jsonPortfolios.length() == 0)
                            LogUtils.showConsoleMessage("No more items availables");

                        for (int i = 0; i <= jsonPortfolios.length()-1 ; i++) {
                            PhotoCategory photoCategory = null;
                            // With Global.removeNuditySectionsOnApp set, a category is kept only
                            // if canBeDisplayed() is true and it is not a wedding category.
                            // Otherwise, only wedding categories are dropped.
                            if(Global.removeNuditySectionsOnApp) {
                                photoCategory = new PhotoCategory(jsonPortfolios.optJSONObject(i));
                                LogUtils.showConsoleMessage("photo category name: " + photoCategory.title);
                                if(photoCategory.canBeDisplayed())
                                if(!photoCategory.isWedding()) {
                                    mSource.add(photoCategory);
                                }
                            }else {
                                photoCategory = new PhotoCategory(jsonPortfolios.optJSONObject(i));
                                if(!photoCategory.isWedding()) {
                                    mSource.add(photoCategory);
                                }
                            }
                        }

                        /**
                         * Add New Elements.
                         */
                        if(mSource.size() > 0)
                            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                @Override
                                public void doInUIThread() {
                                    if(getActivity() != null) {
                                        LogUtils.showConsoleMessage(" requestBlogsDiscoverItems Display Items on Reserve ");
                                        mAdapter.addMore(mSource);

                                        // This chains the next page right after the categories.
                                        // requestCategoriesDataItems raises section from 1 to 2
                                        // and asks for page 2.
                                        if(section < 2) {
                                            requestCategoriesDataItems();
                                        }
                                    }
                                }
                            });
                    }
                }
            }
        });
        // This runs right after the background job is scheduled, so the spinner stops before the
        // categories are shown.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Looks up the list and refresh views in the inflated layout. If the layout lacks these ids,
     * the fields stay null.
     */
    public void setupConfigurationView(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.contest_vote_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.contest_vote_swiperefresh);
    }

    public void loadMore(){

    }

    /**
     * Blog rows open PhotoFlowActivity for a result. PhotoCategory rows open PhotoGalleryActivity,
     * but only for a logged-in user. Any other item type does nothing.
     */
    public final void openScreen(Object item,int adapterIndex) {
        if(item instanceof Blog) {
            Blog data = (Blog) item;
            // The flow screen is always opened at photo 0 of the blog.
            int vbImageReal = 0;
            ArrayList<Photo> dataReadyArray = data.getPhotos();
            if(dataReadyArray != null) {
                /**
                 * Save local Key data.
                 */
                SharedPreferences prefs = context.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = prefs.edit();
                try {
                    ed.putString(LOCAL_KEY_STORAGE, ObjectSerializer.serialize(dataReadyArray));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ed.apply();

            }
            Intent i = new Intent(getActivity(), PhotoFlowActivity.class);
            i.putExtra(PhotoFlowActivity.kItemSelected, vbImageReal);
            i.putExtra(PhotoFlowActivity.kItemUrl,"");
            i.putExtra(PhotoFlowActivity.kItemTitle, data.getName());
            i.putExtra(PhotoFlowActivity.kItemLocalKey, LOCAL_KEY_STORAGE);
            // The adapter index comes back in onActivityResult, so the returned photos update the
            // same row.
            i.putExtra(PhotoFlowActivity.kItemAdapterIndex,adapterIndex);
            startActivityForResult(i,PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
        }else if(item instanceof PhotoCategory) {
            PhotoCategory data = (PhotoCategory) item;
            String _title = data.getName();
            // When no user is logged in, tapping a category does nothing.
            boolean userIsLogged = BaseModel.userIsLogged();
            if(userIsLogged) {
                Intent i = new Intent(getContext(), PhotoGalleryActivity.class);
                // Only the name is carried over, into a new PhotoCategory whose title and name are
                // both set from getName().
                PhotoCategory dataClone = new PhotoCategory();
                dataClone.title = _title;
                dataClone.name = _title;
                i.putExtra(PhotoGalleryActivity.kPhotoGallerySelected, dataClone);
                startActivity(i);
                return;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Resume Gallery Page Screen");
        // Loads page 1 once, on the first resume, when Global.loadScreenOnResume is set.
        // fragmentLoaded is set after the request is started, so later resumes only log.
        if(Global.loadScreenOnResume) {
            boolean loadOnResume = Global.loadScreenOnResume;
            if(loadOnResume) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(!fragmentLoaded) {
                            LogUtils.showConsoleMessage("Load Gallery Page Screen");
                            currentPage = 0;
                            requestDataItems();
                            fragmentLoaded = true;
                        }else {
                            LogUtils.showConsoleMessage("WAS Load Gallery Page Screen");
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Binds each Blog or PhotoCategory to a cell with a title and a banner image, asks its
     * load-more listener for more when the last row is bound, and reports taps through
     * openListener.
     */
    public class BlogsContentAdapter extends RecyclerView.Adapter<BlogsContentAdapter.ViewHolder> {
        public OnLoadMoreListener onLoadMoreListener;
        public OpenScreenListener openListener;
        /**
         * Stops onBindViewHolder from firing load-more again while a page is pending. In this code
         * it is cleared by addMore and by the error path of requestCategoriesDataItems.
         */
        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true;
        public ArrayList<Object> mDataset;
        public Context mContext;

        public BlogsContentAdapter(ArrayList<Object> mDataset, Context mContext) {
            this.mDataset = mDataset;
            this.mContext = mContext;
        }

        public void add(int position, Object item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * The insert range starts at the old size. For example, with 10 rows and 5 new items, rows
         * 10 to 14 are announced.
         */
        public void addMore(ArrayList<Object> items) {
            int previousSize = mDataset.size();
            mDataset.addAll(items);
            // With Global.avoidCrashOnItemsRecyclerView set, an exception from the range notice
            // falls back to a full refresh.
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(previousSize, items.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(previousSize, items.size());
            }
            isLoading = false;
        }

        /**
         * The list is shared with mData, so this also empties the fragment's list.
         */
        public void clearData() {
            mDataset.clear();
            notifyDataSetChanged();
        }

        /**
         * Returns the list itself, not a copy. The preference writers serialize it as it is at
         * that moment.
         */
        public ArrayList<Object> getDataList() {
            return mDataset;
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public OpenScreenListener getOpenListener() {
            return openListener;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.n_cell_layout, parent, false);
            // The cell height is the one-column image height plus a divider above and below. For
            // example, a 400 px image with an 8 px divider gives a 416 px cell. On tablets, the
            // height comes from the two-column width instead.
            int dividerSpace = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
            int itemWidth = Utils.getNItemSizeWidth(GalleryFragment.this.getActivity(), 1, dividerSpace);
            int itemHeight = Utils.getNItemHorizontalSizeHeight(GalleryFragment.this.getActivity(), itemWidth);
            int doubleSpace = dividerSpace * 2;
            int cellHeight = itemHeight + doubleSpace;
            if (Utils.isTablet(GalleryFragment.this.getContext())) {
                int tabletItemWidth = Utils.getNItemSizeWidth(GalleryFragment.this.getActivity(), 2, dividerSpace);
                cellHeight = Utils.getNItemSizeHeight(GalleryFragment.this.getActivity(), tabletItemWidth) + doubleSpace;
            }
            // Every cell gets the same fixed height, and onBindViewHolder asks Glide for an image
            // of matching size.
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cellHeight));
            return new ViewHolder(view);
        }

        public void remove(Object item) {
            // An item that is not in the list gives index -1, and ArrayList.remove(-1) throws
            // IndexOutOfBoundsException.
            int index = mDataset.indexOf(item);
            mDataset.remove(index);
            notifyItemRemoved(index);
        }

        /**
         * Swaps in another list without notifying the RecyclerView, and leaves mData pointing at
         * the old list.
         */
        public ArrayList<Object> setDataList(ArrayList<Object> mDataset) {
            this.mDataset = mDataset;
            return mDataset;
        }

        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public void setMoreDataAvailable(boolean isMoreDataAvailable) {
            this.isMoreDataAvailable = isMoreDataAvailable;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public void setOpenListener(OpenScreenListener openListener) {
            this.openListener = openListener;
        }

        /**
         * The index must be within the list, or get throws. Only a Blog at that index is updated
         * and redrawn.
         */
        public void updateItemsWithData(ArrayList<Photo> photos, int index) {
            Object item = mDataset.get(index);
            if (item instanceof Blog) {
                ((Blog) item).setPhotos(photos);
                notifyItemChanged(index);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            LogUtils.showConsoleMessage("position: " + position);
            // Request the next page when the last item is bound
            if (position >= getItemCount() - 1 && !isLoading) {
                OnLoadMoreListener loadMoreListener = this.onLoadMoreListener;
                if (loadMoreListener != null) {
                    isLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
            // Both Blog and PhotoCategory rows show their name and vertical banner photo. Other
            // item types leave the title and image as the recycled view had them.
            Object item = mDataset.get(position);
            Photo photo = null;
            if (item instanceof Blog) {
                Blog blog = (Blog) item;
                holder.voteTitleTextView.setText(blog.name);
                photo = blog.getBannerVerticalPhoto();
            } else if (item instanceof PhotoCategory) {
                PhotoCategory category = (PhotoCategory) item;
                holder.voteTitleTextView.setText(category.getName());
                photo = category.getBannerVerticalPhoto();
            }
            if (photo != null) {
                String previewUrl = photo.getPreviewImageStringURL();
                // With no preview URL, no image request is made for this row.
                if (previewUrl != null && !previewUrl.isEmpty()) {
                    int imageSizeMax = Global.imageSizeMax;
                    int suggestedWidth = Utils.getWidthForSuggesteditem(GalleryFragment.this.getParentFragment().getActivity(),
                            mContext);
                    if (suggestedWidth > 0) {
                        int halfWidth = suggestedWidth / 2;
                    }
                    // Glide is used only when Global.useLastGlideVersion is set.
                    if (Global.useLastGlideVersion) {
                        RequestOptions requestOptions = new RequestOptions();
                        if (Global.enableCachingGlideImage) {
                            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        } else {
                            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                            requestOptions.skipMemoryCache(true);
                        }
                        // The memory cache is skipped in both branches. Only the disk strategy
                        // depends on Global.enableCachingGlideImage.
                        requestOptions.skipMemoryCache(true);
                        requestOptions.priority(Priority.IMMEDIATE);
                        double reduceMemoryImageResolution = Global.reduceMemoryImageResolution;
                        // Recomputes the same width and height as onCreateViewHolder, so the
                        // decoded image matches the cell and is not kept at full resolution.
                        int dividerSpace = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
                        int itemWidth = Utils.getNItemSizeWidth(GalleryFragment.this.getActivity(), 1, dividerSpace);
                        int itemHeight = Utils.getNItemHorizontalSizeHeight(GalleryFragment.this.getActivity(), itemWidth);
                        int doubleSpace = dividerSpace * 2;
                        int targetHeight = itemHeight + doubleSpace;
                        if (Utils.isTablet(GalleryFragment.this.getContext())) {
                            itemWidth = Utils.getNItemSizeWidth(GalleryFragment.this.getActivity(), 2, dividerSpace);
                            targetHeight = Utils.getNItemSizeHeight(GalleryFragment.this.getActivity(), itemWidth) + doubleSpace;
                        }
                        requestOptions.override(itemWidth, targetHeight);
                        requestOptions.dontAnimate();
                        if (Global.usePlaceholderGlide) {
                            if (mContext != null) {
                                requestOptions.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                            }
                        }
                        // The request is started only when Global.useCrossFadeAnimtationGlide is
                        // set and mContext is non-null. Otherwise nothing is loaded into the image
                        // view here.
                        if (Global.useCrossFadeAnimtationGlide) {
                            if (mContext != null) {
                                // thumbnail(0.5f) first shows a half-size load of the same URL
                                // while the full request completes.
                                Glide.with(mContext).load(previewUrl).thumbnail(0.5f).apply(requestOptions)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                                           DataSource dataSource, boolean isFirstResource) {
                                                if (Global.betterPerformance) {
                                                    LogUtils.showConsoleMessage("Request Better Quality Photo");
                                                }
                                                // Returning false lets Glide set the image itself.
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                                        Target<Drawable> target, boolean isFirstResource) {
                                                // Returning false lets Glide show its error handling
                                                // as usual.
                                                return false;
                                            }
                                        }).into(holder.voteImageView);
                            }
                        }
                    }
                }
            }
            // The position is stored on the view so the click handler can report the adapter
            // index.
            holder.voteImageView.setTagId(position);
            holder.voteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tagId = ((VBImageView) view).getTagId();
                    // The item is read by the bound position, and the index passed on is the same
                    // position taken from the tag.
                    Object selectedItem = mDataset.get(position);
                    OpenScreenListener listener = openListener;
                    if (listener != null) {
                        listener.openScreenWithItem(selectedItem, tagId);
                    }
                }
            });
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            // Clears any pending or finished Glide request for the image view, so a recycled cell
            // does not show or receive the previous row's image.
            holder.recycleData();
        }

        /**
         * Holds the views of one n_cell_layout cell. The blur and days-left views are looked up
         * but not set by this adapter.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View currentView;
            public VBImageView voteImageViewBlur;
            public VBImageView voteImageView;
            public TextView voteTitleTextView;
            public TextView voteDaysLeftTextView;
            public TextView voteWinTextView;

            public ViewHolder(View currentView) {
                super(currentView);
                this.currentView = currentView;
                voteImageViewBlur = (VBImageView) currentView.findViewById(R.id.contest_list_item_image_blur);
                voteImageView = (VBImageView) currentView.findViewById(R.id.contest_list_item_image);
                voteTitleTextView = (TextView) currentView.findViewById(R.id.contest_list_item_title);
                voteDaysLeftTextView = (TextView) currentView.findViewById(R.id.contest_list_item_date_textview);
                voteWinTextView = (TextView) currentView.findViewById(R.id.contest_list_item_prize_textview);
                // The prize text is hidden in every cell, since gallery rows have no prize.
                voteWinTextView.setVisibility(View.GONE);
            }

            public void recycleData() {
                if (Global.useLastGlideVersion) {
                    // Glide requests are cleared only in the mode that started them, and only when
                    // the views were found.
                    if (currentView != null && voteImageView != null) {
                        Glide.with(currentView).clear(voteImageView);
                    }
                }
            }
        }
    }
}
