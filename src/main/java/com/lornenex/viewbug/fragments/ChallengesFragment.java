/*
 * Shows a paged, pull-to-refresh list of photo challenges by fetching JSON pages over the network
 * and appending the parsed items to a list shared with HomeContestAdapter. requestChallengesData
 * refuses to start while isLoadingMoreItems is set, increments currentPage before building the
 * URL, and passes each response to parseChallengeResponse. That method builds VBExplore items on
 * an AsyncJob background job and adds them to the adapter on the UI thread. The first load starts
 * in onCreateView, or in onResume when Global.loadScreenOnResume is set. Scroll position, page and
 * selected index are written to the Bundle, SharedPreferences and AppSingleton, and are read back
 * in onCreate, onCreateView and onViewStateRestored.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.adapters.HomeContestAdapter;
import com.lornenex.viewbug.interfaces.HomeDiscoverAdapterListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * currentPage, isLoadingMoreItems and mVoteContestData are read and written both on the UI thread
 * and on the plain Threads and AsyncJob jobs started below.
 */
public class ChallengesFragment extends ViewBugFragment{

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static String TAG = "ContestsVoteFragment";
    public static String VOTE_LOCAL_STORE_KEY = "kVoteSavedTemporally";
    public static String VOTE_SAVE_RECYCLE_SATE = "save_vote_scroll_state";
    public static String VOTE_SAVE_CURRENT_PAGE = "save_vote_current_page";
    /**
     * Set at the start of every fetch and cleared only in onResponse or onError. While it is true,
     * requestChallengesData returns at once and a pull-to-refresh only stops the spinner.
     */
    public boolean isLoadingMoreItems = false;
    /**
     * SharedPreferences key that commitLocalChanges writes the serialized list under and
     * deleteLocalChanges removes.
     */
    public String mLocalKey = TAG;
    /**
     * Holds mixed rows, an optional HorizontalSectionApp header followed by VBExplore items, which
     * is why it is typed as Object. The adapter and the preload provider both index into it.
     */
    public ArrayList<Object> mVoteContestData;
    public int initialIndexPosition = 0;
    public boolean isRestoring = false;
    public boolean fragmentLoaded = false;
    /**
     * Number of the last page requested. Load paths set it to 0 first, so the pre-increment in
     * requestChallengesData asks for page 1 and adds the header.
     */
    public int currentPage;
    public String mParam1;
    public String mParam2;
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public HomeContestAdapter mAdapter;
    /**
     * Holds layout-manager state taken from the Bundle. onCreateView only checks that it is
     * non-null; the state it actually applies is the copy kept in AppSingleton.
     */
    public Parcelable stateRestore;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    /**
     * Starts with an empty list and page 1. Every first-load path below resets currentPage to 0
     * before fetching.
     */
    public ChallengesFragment() {

        mVoteContestData = new ArrayList<>();
        currentPage = 1;
        // Required empty public constructor
    }

    /**
     * The two strings are stored as fragment arguments and read back into mParam1 and mParam2 in
     * onCreate.
     */
    public static ChallengesFragment newInstance(String param1, String param2) {
        ChallengesFragment fragment = new ChallengesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the adapter's current list with ObjectSerializer into the "viewBug" preferences
     * under mLocalKey. An IOException skips the put, but apply still runs. It needs mAdapter and
     * an attached activity, so it is only usable after onCreateView.
     */
    public void commitLocalChanges() {


        if (mAdapter.getDataList() != null) {
            SharedPreferences prefs =  getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            try {
                String blogstr = ObjectSerializer.serialize(mAdapter.getDataList());
                editor.putString(mLocalKey, blogstr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }
    }

    /**
     * Returns quietly when the view, and so the adapter, has not been built yet. Otherwise it
     * removes only the key under mLocalKey.
     */
    public void deleteLocalChanges() {
        if (mAdapter == null)
            return;

        if (mAdapter.getDataList() != null) {

            SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(mLocalKey);
            editor.apply();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context fails fast at attach
        // time.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        if (savedInstanceState != null) {
            LogUtils.showConsoleMessage("ON Create Vote savedInstanceState no es null");
            // Restores the selected index, the scroll state and the page. The page falls back to 1
            // when it was never saved.
            initialIndexPosition = savedInstanceState.getInt("VoteselectedIndex",0);

            stateRestore = savedInstanceState.getParcelable (VOTE_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView  = inflater.inflate(R.layout.fragment_contests_vote, container, false);

        // Must run before anything below, because the refresh listener, the reflection step and
        // the adapter setup all dereference mSwipeRefreshLayout or mRecyclerView.
        setupConfigurationView(rootView);
        // Pull-to-refresh clears the list and resets currentPage to 0, so the header is added
        // again and page 1 is fetched.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during an in-flight fetch is dropped, so the pending page is never
                // appended to a list that was just cleared.
                if (isLoadingMoreItems) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                mVoteContestData.clear();
                mAdapter.notifyDataSetChanged();
                currentPage = 0;
                requestChallengesData();
            }
        });
        mSwipeRefreshLayout.setDrawingCacheEnabled(true);

        try {
            // Replace the refresh spinner image with the animated logo
            Field mCircleView = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");

            mCircleView.setAccessible(true);
            ImageView imageView = (ImageView) mCircleView.get(mSwipeRefreshLayout);
            if (Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.logo_gif);
                options.useAnimationPool(true);
                options.priority(Priority.IMMEDIATE);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Loads the logo resource as an animated GifDrawable, with the same drawable set
                // as the error fallback, and only when Global.useLastGlideVersion is true.
                RequestBuilder<GifDrawable> gifDrawableGlideRequest = Glide.with(getContext()).asGif().load(R.drawable.logo_gif).apply(options);
                gifDrawableGlideRequest.into(imageView);

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);




        mLayoutManager = new LinearLayoutManagerWrapper(getActivity());

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false);



        // The loadMoreItems callback leads straight to requestChallengesData. The
        // isLoadingMoreItems guard there keeps repeated scroll triggers from starting a second
        // fetch.
        mAdapter = new HomeContestAdapter(mVoteContestData, getContext(),this);
        mAdapter.setOnHomeDiscoverListener(new HomeDiscoverAdapterListener() {
            @Override
            public void loadMoreItems() {
                requestChallengesData();
            }
        });

        mRecyclerView.swapAdapter(mAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setLayoutManager(layoutManager);

        // When loadScreenOnResume is false, the first page is requested here. Otherwise onResume
        // does it once, guarded by fragmentLoaded. requestChallengesData runs on a new thread and
        // starts its own network thread.
        if (!Global.loadScreenOnResume) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    currentPage = 0;
                    requestChallengesData();
                }
            });
            thread.start();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A non-null stateRestore only signals that a restore is due. The position applied
                // is the one onSaveInstanceState stored in AppSingleton, which is then removed so
                // it is applied once. getParentFragment() is dereferenced, so the fragment must be
                // nested in a parent fragment.
                if (stateRestore != null) {

                    Parcelable savedState = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();
                    LogUtils.showConsoleMessage("restore screen to Position item");
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(savedState);
                    AppSingleton appSingleton = AppSingleton.getInstance(getParentFragment().getContext());
                    appSingleton.removeSaveStateTemporally();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.showConsoleMessage("Challenge Page");

        // Ends up as the negation of Global.loadScreenOnResume, so the thread below runs only when
        // that flag is set.
        boolean loadScreenFromServer = true;
        if (Global.loadScreenOnResume) {
            loadScreenFromServer = false;
        }

        if (!loadScreenFromServer) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Limits the onResume load to once per instance. onViewStateRestored also sets
                    // this flag when restored data is already in the list.
                    if (!fragmentLoaded) {
                        currentPage = 0;
                        requestChallengesData();
                        fragmentLoaded = true;
                    }
                }
            });
            thread.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the selected index and the serialized list under "voteinItems" to preferences.
        // The scroll state goes to AppSingleton, which onCreateView and onViewStateRestored read,
        // and also into the Bundle together with the page.
        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");
        SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("VoteselectedIndex", initialIndexPosition);
        if (mAdapter != null) {
            if (mAdapter.getDataList() != null) {
                try {
                    String blogstr = ObjectSerializer.serialize(mAdapter.getDataList());
                    editor.putString("voteinItems", blogstr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
            }
        }

        // mRecyclerView must exist here, so this relies on onCreateView having run.
        Parcelable savedState = mRecyclerView.getLayoutManager().onSaveInstanceState();


        // Saving the state using my Common Attributes
        AppSingleton appSingleton = AppSingleton.getInstance(getParentFragment().getContext());
        appSingleton.saveParcelableTemporally(savedState);


        outState.putParcelable(VOTE_SAVE_RECYCLE_SATE, savedState);
        outState.putInt("selecteItemOnVote", initialIndexPosition);
        outState.putInt(VOTE_SAVE_CURRENT_PAGE, currentPage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {

        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");
        SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        // The index is taken from preferences, where onSaveInstanceState wrote it under
        // "VoteselectedIndex", not from the Bundle.
        int firstInitialIndexPosition = prefs.getInt("VoteselectedIndex", 0);

        initialIndexPosition = firstInitialIndexPosition;
        if (savedInstanceState != null) {


            if (stateRestore != null) {

                // Replaces the Bundle copy with the AppSingleton copy, but only when onCreate
                // found one in the Bundle.
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();

            }

            isRestoring = true;
            savedInstanceState.getInt("selecteItemOnVote");
            // Marks the data as loaded when the list still holds items, so onResume does not
            // start another first-page load after a restore.
            fragmentLoaded = !mVoteContestData.isEmpty();
            // Takes the Bundle's page, or 1 when the key is absent, overriding whatever value was
            // set earlier.
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE, 1);



        }
        super.onViewStateRestored(savedInstanceState);


    }

    /**
     * Runs on an AsyncJob background job. A missing "data" object or "gallery_challenges" array
     * adds nothing, and an empty array only logs. For example, a page with 12 entries yields 12
     * VBExplore objects, passed in a single addMore call.
     */
    public final void parseChallengeResponse(JSONObject response) {
        final JSONObject oresponse = response;
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                JSONObject odata = oresponse.optJSONObject("data");
                if (odata != null) {
                    JSONArray jsonItems = odata.optJSONArray("gallery_challenges");

                    if (jsonItems != null) {
                        if (jsonItems.length() == 0) {

                            LogUtils.showConsoleMessage("No more items availables");

                        }


                        final ArrayList<VBExplore> sources = new ArrayList<VBExplore>();
                        int offset = mVoteContestData.size();

                        // Covers indexes 0 through length minus 1. optJSONObject returns null for
                        // an entry that is not an object, and that null goes to VBExplore
                        // unchanged.
                        for (int i = 0 ; i <= jsonItems.length() - 1; i++) {
                            JSONObject jsonData = jsonItems.optJSONObject(i);
                            VBExplore din = new VBExplore(jsonData);
                            sources.add(din);
                        }


                        if (sources.size() > 0) {
                            int currentTotal = 0;
                            if (mVoteContestData != null) {
                                currentTotal = mVoteContestData.size();
                            }

                            // getActivity() is null once the fragment is detached; a page parsed
                            // at that point is discarded.
                            Activity activity = getActivity();
                            if (activity != null) {

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (mAdapter != null) {
                                            mAdapter.addMore((ArrayList) sources);
                                        }
                                    }
                                });


                            }



                        }
                    }
                }

            }
        });
        return;

    }

    public void requestChallengesData() {
        if (isLoadingMoreItems) {
            return;
        }
        isLoadingMoreItems = true;

        // A page of 0 marks a fresh load. The "Challenges" header is added only for a logged-in
        // user, and the add is posted through mHandler because this method is called from worker
        // threads.
        if (this.currentPage == 0) {

            // Add the Challenges section header on the first page
            if (BaseModel.userIsLogged()) {
                final HorizontalSectionApp section = new HorizontalSectionApp();
                section.sectionID = HorizontalSectionApp.SECTION_CONTEST_MENU_CHALLENGE;
                section.titleSection = "Challenges";
                section.subtitleSection = "";
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mVoteContestData.add(section);
                        if (mAdapter != null) {
                            mAdapter.notifyItemInserted(mVoteContestData.size() - 1);
                        }
                    }
                });
            }
        }

        String htmlSite = "https://www.photo-challenges.example/challenges/explore";


        // Example: after a refresh, currentPage goes from 0 to 1, giving "?output=json&page=1".
        // The next loadMoreItems raises it to 2.
        ++currentPage;

        LogUtils.showConsoleMessage("Load firs items test");

        final String url = htmlSite + "?output=json" + "&page=" + currentPage;

        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {

                // getResponseOnlyFromNetwork skips any cached response, so each page is fetched
                // fresh.
                ANRequest request = new ANRequest.GetRequestBuilder(url)
                        .getResponseOnlyFromNetwork()
                        .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                        .setTag("requestSuggestedUrlItemsRequest")
                        .build();

                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The flag is cleared before parsing finishes, so another page may be
                        // requested while this one is still being turned into items.
                        isLoadingMoreItems = false;
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        parseChallengeResponse(response);

                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed page is asked for again. The first page stays at 1, since a
                        // page of 0 would add the section header a second time.
                        if (currentPage > 1) {
                            // Example: if page 3 fails, currentPage drops back to 2, and the next
                            // call asks for page 3 again.
                            --currentPage;
                        }
                        isLoadingMoreItems = false;
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        });

        t1.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setupConfigurationView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.contest_vote_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.contest_vote_swiperefresh);
    }

    /**
     * Lets Glide's ListPreloader turn list positions into thumbnail URLs to fetch ahead of
     * scrolling. The header row and VBExplore items with an empty URL yield nothing.
     */
    public class MyPreloadChallengeModelProvider implements ListPreloader.PreloadModelProvider {

        public MyPreloadChallengeModelProvider() {
            super();
        }

        @NonNull
        @Override
        public List getPreloadItems(int position) {
            Object data = mVoteContestData.get(position);
            if (data instanceof VBExplore) {
                // Only the thumbnail at index 0 of each VBExplore is preloaded.
                String imageSizeGlobal35PhotoURL = ((VBExplore) data).getThumbnailSize35PhotoURL(0);
                if (TextUtils.isEmpty(imageSizeGlobal35PhotoURL)) {
                    return Collections.emptyList();
                }
                return Collections.singletonList(imageSizeGlobal35PhotoURL);
            }

            return Collections.emptyList();
        }

        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Object item) {
            // Each URL becomes a 100x100 Glide request on the application context. Any item that
            // is not a String returns null and is not preloaded.
            if (item instanceof String) {
                String url = (String) item;

                LogUtils.showConsoleMessage("Get preload From fragment: " + url);
                return Glide.with(getContext().getApplicationContext())
                        .load(url)
                        .override(100, 100);
            }
            return null;
        }
    }
}
