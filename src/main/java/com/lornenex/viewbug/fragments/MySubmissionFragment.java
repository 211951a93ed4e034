/*
 * Shows the user's ranked items in a staggered grid. requestItems fetches a JSON object from the
 * network; processData turns its "topclass" array into Rank objects, sorts them newest first with
 * byDate and hands them to the adapter on the UI thread. The first load starts on a background
 * thread from onCreateView, or, when Global.loadScreenOnResume is set, from onResume while
 * fragmentLoaded is false. Swipe-to-refresh resets currentPage to 1 and repeats the request. The
 * grid's scroll state is saved in onSaveInstanceState both in the bundle and in AppSingleton's
 * temporary slot, and is read back from that slot after the view is rebuilt, while the selected
 * index and the serialized item list go to the "viewBug" shared preferences.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.adapters.RankContestAdapter;
import com.lornenex.viewbug.interfaces.ContestAdapterListener;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySubmissionFragment extends ViewBugFragment{

    public static String TAG = "ContestsVoteFragment";

    public static String VOTE_LOCAL_STORE_KEY = "kVoteSavedTemporally";
    /**
     * Bundle key for the layout manager's saved scroll state, written in onSaveInstanceState and
     * read in onCreate.
     */
    public static String VOTE_SAVE_RECYCLE_SATE = "save_submission_scroll_state";
    /**
     * Bundle key for currentPage; a missing entry falls back to page 1 in both onCreate and
     * onViewStateRestored.
     */
    public static String VOTE_SAVE_CURRENT_PAGE = "save_submission_current_page";

    public String mLocalKey = "MySubmissionFragment";
    public RecyclerView mRecyclerView;
    public RankContestAdapter mAdapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView.LayoutManager mLayoutManager;

    public LinearLayout containerEmptyMessage;
    public NestedScrollView nestedScrollViewAwards;
    /**
     * Persisted in the "viewBug" preferences as "VoteselectedIndex" and in the bundle as
     * "selecteItemOnVote"; the preferences value wins, because onViewStateRestored runs after
     * onCreate and overwrites it.
     */
    public int initialIndexPosition = 0;
    public RelativeLayout emptyMessage;
    /**
     * Non-null only when a saved bundle carried a scroll state; onCreateView's restore step runs
     * only in that case, but it takes the state to apply from AppSingleton, not from this field.
     */
    public Parcelable stateRestore;
    public final static String ARG_PARAM1 = "param1";
    public final static String ARG_PARAM2 = "param2";
    public boolean isRestoring = false;
    /**
     * Guards the load in onResume so it runs once; it is set after that load starts, or in
     * onViewStateRestored when the fragment is rebuilt from a bundle.
     */
    public boolean fragmentLoaded = false;
    /**
     * Passed to the adapter's constructor; processData clears it on the UI thread and then adds
     * the new items through mAdapter.addMore.
     */
    public ArrayList<Object> mVoteContestData = new ArrayList<>();
    /**
     * Reset to 1 before every request and carried across recreation in the bundle.
     */
    public int currentPage = 1;


    public String mParam1;
    public String mParam2;
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public MySubmissionFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings go into the arguments bundle so that they survive recreation; onCreate
     * copies them back into mParam1 and mParam2.
     */
    public static MySubmissionFragment newInstance(String param1, String param2) {
        MySubmissionFragment fragment = new MySubmissionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the uri to the host; this does nothing after onDetach has cleared mListener.
     */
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

        // When the fragment is recreated, the index, scroll state and page are read back,
        // defaulting to 0, null and 1 if they are absent.
        if(savedInstanceState != null){
            LogUtils.showConsoleMessage("ON Create Vote savedInstanceState no es null");
            initialIndexPosition = savedInstanceState.getInt("VoteselectedIndex",0);
            stateRestore = savedInstanceState.getParcelable(VOTE_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contests_vote, container, false);

        // This must run first because it assigns mRecyclerView and mSwipeRefreshLayout, which
        // everything below uses.
        setupConfigurationView(view);
        containerEmptyMessage = (LinearLayout) view.findViewById(R.id.containerEmptyMesssageFavorites);
        nestedScrollViewAwards = (NestedScrollView) view.findViewById(R.id.emptymessageScrollFavorites);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the first page; the refresh indicator is cleared once the data arrives.
                        currentPage = 1;
                        requestItems();
                    }
                }
        );
        mSwipeRefreshLayout.setDrawingCacheEnabled(true);
        // Reads SwipeRefreshLayout's private mCircleView by reflection so the refresh spinner can
        // show the animated logo GIF; if the field is missing or inaccessible, the stack trace is
        // printed and the default indicator stays.
        try {
            Field f = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView"); //NoSuchFieldException
            f.setAccessible(true);
            ImageView img = (ImageView)f.get(mSwipeRefreshLayout); //IllegalAccessException
            if(Global.useLastGlideVersion){
                RequestOptions cropOptionsSucces = new RequestOptions();
                cropOptionsSucces.error(R.drawable.logo_gif);
                cropOptionsSucces.useAnimationPool(true);
                cropOptionsSucces.priority(Priority.IMMEDIATE);
                cropOptionsSucces.diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(getContext())
                        .asGif()
                        .load(R.drawable.logo_gif)
                        .apply(cropOptionsSucces)
                        .into(img); }

        }catch (NoSuchFieldException ex){
            ex.printStackTrace();
        }catch (IllegalAccessException e) {e.printStackTrace();}

        int screenHeight =  Utils.getScreenHeight(getActivity());

        //Convert 150 dp to pixels
        int floatingHeightInPixels = Utils.dpToPx(150, getContext());

        int headerInPixels = 0;

        // The empty-message container height is the screen height minus 150 dp plus headerInPixels
        // (0 here); for example, a 1920 px screen with 450 px for the 150 dp gives 1470 px.
        int containerSizeHeights = screenHeight-floatingHeightInPixels + headerInPixels;

        LogUtils.showConsoleMessage("All photos  containerSizeHeights: "+ containerSizeHeights +" in Dps: "+screenHeight + " bottom Bar: " + floatingHeightInPixels +" headerInPixels :"+ headerInPixels);

        containerEmptyMessage.getLayoutParams().height = containerSizeHeights;
        containerEmptyMessage.requestLayout();


        mRecyclerView.setHasFixedSize(true);

        // The field keeps this linear wrapper, while the RecyclerView gets the staggered grid
        // built below in the local variable of the same name; later code reaches the active
        // manager through mRecyclerView.getLayoutManager().
        mLayoutManager = new LinearLayoutManagerWrapper(getActivity());

        StaggeredGridLayoutManager mLayoutManager = null;

        // Three columns on tablets when the tablet UI is enabled, two otherwise; the second
        // constructor argument 1 is StaggeredGridLayoutManager.VERTICAL.
        if(Global.enableTabletUI) {
            if(Utils.isTablet(getContext())){
                mLayoutManager  = new StaggeredGridLayoutManager(3, 1);
            }else{
                mLayoutManager  = new StaggeredGridLayoutManager(2, 1);
            }

        }else{

            mLayoutManager  = new StaggeredGridLayoutManager(2, 1);
        }

        // The same spacing is used as list padding and as the offset on every side of each item,
        // so with 8 px neighbours sit 16 px apart and edge items sit 16 px from the border (8
        // padding + 8 offset).
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
        mRecyclerView.setPadding(spacing, spacing, spacing, spacing);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });


        // The share and open-tab callbacks are left empty, so those adapter actions do nothing on
        // this screen.
        mAdapter = new RankContestAdapter(mVoteContestData,  getContext(), "ranksItems" ,  getActivity());
        mAdapter.setReceiverId(getClass().getName());
        mAdapter.setFollowingScreen(false);
        mAdapter.setContestAdapter(new ContestAdapterListener() {
            @Override
            public void openContestTabScreen() {

            }

            @Override
            public void sharePhotoWithURLAndFilePath(String path, String message, int positionSelected , String ex) {

            }

            @Override
            public void sharePhotoWithURL(String url , int positionSelected) {

            }
        });
        mRecyclerView.swapAdapter(mAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // When loads are not deferred to onResume, the first page is requested here, off the UI
        // thread.
        if(Global.loadScreenOnResume == false) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    currentPage = 1;
                    requestItems();
                }
            }).start();

        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The state applied comes from AppSingleton and is removed right after, so it
                // restores the scroll only once; this needs a parent fragment, because
                // getParentFragment() is dereferenced.
                if( stateRestore != null) {

                    Parcelable sv = ((AppSingleton)AppSingleton.getInstance(getParentFragment().getContext())).getSaveStateTemporally();

                    LogUtils.showConsoleMessage("restore screen to Position item");
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(sv);
                    ((AppSingleton)AppSingleton.getInstance(getParentFragment().getContext())).removeSaveStateTemporally();
                }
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
    public void onResume() {
        super.onResume();

        LogUtils.showConsoleMessage("My Submmissions Page");
        // The load runs on a new thread and happens only while fragmentLoaded is false, so
        // returning to the screen does not refetch.
        if(Global.loadScreenOnResume == true) {

            if (Global.loadScreenOnResume == true) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (fragmentLoaded == false) {

                            LogUtils.showConsoleMessage("Run My Submission Fragment");

                            currentPage = 1;
                            requestItems();

                            fragmentLoaded = true;
                        }

                    }
                }).start();
            }
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");


        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "viewBug", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("VoteselectedIndex",initialIndexPosition);

        if(mAdapter != null ) {
            if(mAdapter.getDataList() != null){
                try {
                    editor.putString("voteinItems",ObjectSerializer.serialize(mAdapter.getDataList()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();

            }
        }
        // Needs the view to exist, since mRecyclerView is set in onCreateView; the same state is
        // stored in AppSingleton and in the bundle.
        Parcelable sv = mRecyclerView.getLayoutManager().onSaveInstanceState();

       ((AppSingleton)AppSingleton.getInstance(getParentFragment().getContext())).saveParcelableTemporally(sv);

        outState.putParcelable(VOTE_SAVE_RECYCLE_SATE, sv);
        outState.putInt("selecteItemOnVote", initialIndexPosition);
        outState.putInt(VOTE_SAVE_CURRENT_PAGE,currentPage);

        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "viewBug", Context.MODE_PRIVATE);
        initialIndexPosition = sharedPreferences.getInt("VoteselectedIndex",0);

        if(savedInstanceState != null){
            if(stateRestore != null){

                // Replaces the bundle's copy with the one kept in AppSingleton, but only if a
                // bundle copy was found in onCreate.
                stateRestore = ((AppSingleton)AppSingleton.getInstance(getContext())).getSaveStateTemporally();
            }

            isRestoring = true;
            int selectedIndex = savedInstanceState.getInt("selecteItemOnVote");

            fragmentLoaded = true;
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);

        }

        super.onViewStateRestored(savedInstanceState);
    }



    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
    }




    /**
     * Binds the list and refresh views from the inflated layout; the fragment reads them in many
     * places afterwards, so this must be called before any of them.
     */
    public void  setupConfigurationView(View view){
        mRecyclerView = (RecyclerView) view
                .findViewById(R.id.contest_vote_fragment_list);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.contest_vote_swiperefresh);

    }

    /**
     * Orders Rank items newest first. Every element must be a Rank. Items with equal dates compare
     * as 0 and keep their order, and items without a date go last.
     */
    public static final Comparator<Object> byDate = new Comparator<Object>() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");
        @Override
        public int compare(Object o1, Object o2) {
            Date firstDate = null;
            Date secondDate = null;
            try {

                firstDate = ((Rank)o1).getDateCreated();
                secondDate = ((Rank)o2).getDateCreated();

            } catch (Exception e ){
                e.printStackTrace();
            }

            // Worked cases: both dates null gives 0, only the first null gives 1 (it sorts later),
            // only the second null gives -1.
            if (firstDate == null || secondDate == null) {
                return firstDate == secondDate ? 0 : (firstDate == null ? 1 : -1);
            }
            // The arguments are reversed for newest first: with the first date at 1000 ms and the
            // second at 2000 ms, this returns 1, so the second item sorts before the first.
            return Long.compare(secondDate.getTime(), firstDate.getTime());
        }
    };



    /**
     * Only stops the refresh indicator; the list keeps whatever it showed before.
     */
    public void handleError(){

        mSwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Parsing and sorting run on the caller's background thread, and only the list update is
     * posted to the UI thread; if the activity is gone, the result is dropped.
     */
    public final void processData(final JSONObject object){

        if (object != null) {

            JSONArray source = object.optJSONArray("topclass");
            final ArrayList<Object> mVoteContestDataBase = new ArrayList<>();
            if ((source != null) && (source.length() > 0)) {

                for (int i = 0; i < source.length(); i++) {
                    JSONObject item = source.optJSONObject(i);
                    final Rank rank = new Rank(item);

                    mVoteContestDataBase.add(rank);

                }

            }

            Collections.sort(mVoteContestDataBase, byDate);

            if(getActivity() != null){

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        // The old items are cleared before addMore, so each response replaces the
                        // list instead of adding to it.
                        if(mVoteContestData != null){
                            mVoteContestData.clear();
                            if(mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        if(mAdapter != null) {

                            mAdapter.addMore(mVoteContestDataBase);
                        }
                        // A missing or empty "topclass" array shows the empty-message view,
                        // otherwise that view is hidden.
                        if(source == null || source.length() == 0){
                            nestedScrollViewAwards.setVisibility(View.VISIBLE );
                        }else{
                            nestedScrollViewAwards.setVisibility(View.GONE);
                        }

                    }
                });
            }

        }
    }

    /**
     * FORCE_NETWORK skips any cached response; the tag identifies the request to the networking
     * library.
     */
    public final void requestItems(){

        String url = Utils.getWebserviceUrlWithBase("https://www.photo-contests.example/user/stats/topclass?output=json");

        LogUtils.showConsoleMessage("Request my contest activity Full  with url: "+ url);
        ANRequest AN = AndroidNetworking.get(url)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("mycontestActivityFullRequest")
                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE)
                .build();

        AN.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // The response is handled on a new thread; a missing "data" object is handled like
                // a failure, with handleError posted to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run () {

                        JSONObject data = response.optJSONObject("data");
                        LogUtils.showConsoleMessage("My ranks   data response:response: " + data);

                        if(data != null){

                            processData(data);
                        }else if(getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    handleError();
                                }
                            });
                        }

                    }
                }).start();

            }
            @Override
            public void onError(ANError anError) {
                handleError();
            }
        });

    }

}
