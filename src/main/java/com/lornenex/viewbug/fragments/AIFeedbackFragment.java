/*
 * Shows the current user's own gallery photos in a paged grid so one can be picked, and returns
 * the picked photo to the host activity as its result. A status request
 * (getFeedbackInformationInformation, then parseFeedbackInformation) runs first: it stores the
 * remaining-feedback and popup flags, shows or hides the upload prompt, and chooses a wizard
 * screen. Only when that status reports photos does it start the gallery pages through
 * requestItemsData. Each page response goes through parseChallengeResponse, which drops
 * duplicates, can send photos through a nudity check, and appends the rest on the main thread.
 * currentPage and isLoadingMoreItems are shared between the main thread and worker threads, and
 * the lists and scroll state are also kept in the "viewBug" shared preferences and AppSingleton.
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
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.DeniedFeedbackWizardActivity;
import com.lornenex.viewbug.LimitFeedbackWizardActivity;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.UpgradeFreeTrialActivity;
import com.lornenex.viewbug.UpgradeFyltroStyleActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.WelcomeFeedbackWizard;
import com.lornenex.viewbug.adapters.AIFeedbackAdapter;
import com.lornenex.viewbug.interfaces.InterfaceOpenDetails;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBButton;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are public and are read and written both from lifecycle callbacks on the main thread
 * and from the worker threads started by the request methods.
 */
public class AIFeedbackFragment extends ViewBugFragment {




    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Static, so feedback-status requests from every instance of this fragment share one worker
     * thread and run one at a time, in the order they are issued.
     */
    private static final ExecutorService sFeedbackExecutor = Executors.newSingleThreadExecutor();

    /**
     * Also the default for mLocalKey, so commitLocalChanges and deleteLocalChanges use this string
     * as their preferences key.
     */
    public static String TAG = "ContestsVoteFragment";

    public String mParam1;
    public String mParam2;
    public ViewBugFragment.OnFragmentInteractionListener mListener;


    public RecyclerView mRecyclerView;
    public AIFeedbackAdapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;

    public RelativeLayout wizard_upload_view;

    public SwipeRefreshLayout mSwipeRefreshLayout;
    public Parcelable stateRestore;

    /**
     * Set by the wizards_launch callback on every return, whatever the result code, and cleared by
     * the next onResume so that this one resume skips the no-photos refetch.
     */
    public Boolean back_fromwizard = false;
    /**
     * The following values are filled from the status response in parseFeedbackInformation;
     * optBoolean and optInt give false and 0 when a key is missing.
     */
    public Boolean first_time = false;
    public int total_photos = 0;
    public int feedback_left = 0;
    public Boolean paid_limit_popup = false;
    public Boolean lite_limit_popup = false;
    /**
     * True only when feedback_left is above zero.
     */
    public Boolean feedback_is_enable = false;
    public Boolean no_photos_founded = false;

    /**
     * Wizard types passed to showWizard; each selects which wizard activity, if any, is launched.
     */
    public static int  kWizardTypeFirstTime = 1;
    public static int  kWizardTypeNoPhotos = 2;
    public static int  kWizardTypeLImit = 3;
    public static int  kWizardTypeUpgrade = 4;

    /**
     * Action codes read from the WIZARD_STATUS extra of a wizard's result: 1 opens the upgrade
     * screen and 2 switches to the contest tab. Any other value, including 3 and the default 0, is
     * only logged.
     */
    public static int WIZARD_STATUS_ACTION_UPGRADE     = 1;
    public static int WIZARD_STATUS_ACTION_INSPIRATE_ME = 2;
    public static int WIZARD_STATUS_ACTION_WELCOME     = 3;

    public static String WIZARD_STATUS                  = "WIZARD_STATUS_ITEMS";


    /**
     * Registered in a field initializer so registration happens while the fragment is being
     * constructed, which the AndroidX result API requires to happen before the fragment is
     * created.
     */
    public ActivityResultLauncher<Intent> wizards_launch  = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    back_fromwizard = true;

                    if (result.getResultCode() == Activity.RESULT_OK) {

                        Intent data = result.getData();
                        // The extra defaults to 0 when absent, which matches no action and is only
                        // logged.
                        int action = data.getIntExtra(WIZARD_STATUS, 0);
                        if (action == WIZARD_STATUS_ACTION_UPGRADE) {
                            LogUtils.showConsoleMessage("Upgrade Screen");
                            openUpgradeScreen();
                        }
                        else if(action == WIZARD_STATUS_ACTION_INSPIRATE_ME){
                            openTabPhotoContest();
                            LogUtils.showConsoleMessage("Inspirate action Screen");
                        }
                        LogUtils.showConsoleMessage("Back from share");
                    } else {
                        LogUtils.showConsoleMessage("Back from share");
                    }


                }
            });


    /**
     * Guarded by synchronized(this): it is set in requestItemsData and cleared in that request's
     * callbacks, so at most one gallery page request is in flight.
     */
    public boolean isLoadingMoreItems = false;

    /**
     * Preferences key used by commitLocalChanges and deleteLocalChanges.
     */
    public String mLocalKey = TAG;

    /**
     * Read from the "VoteselectedIndex" preference and bundle key, and written back in
     * onSaveInstanceState.
     */
    public int initialIndexPosition = 0;

    public boolean isRestoring = false;

    /**
     * Bundle and preferences keys used by the save and restore callbacks below.
     */
    public static  String  VOTE_LOCAL_STORE_KEY = "kVoteSavedTemporally";
    public static  String  VOTE_SAVE_RECYCLE_SATE = "save_vote_scroll_state";
    public static String  VOTE_SAVE_CURRENT_PAGE = "save_vote_current_page";

    /**
     * The adapter receives this key, saveElementsToRestore writes the serialized list under it,
     * and onActivityResult reads the list back from it.
     */
    public static String CURATED_LOCAL_STORE_KEY = "curated_local_data";
    public static String CURATED_LOCAL_CURRENT_PAGE_STORE_KEY = "curated_local_data_currentpage";

    public boolean fragmentLoaded = false;

    /**
     * 0 means no page has been requested yet. requestItemsData increments it before building the
     * URL, so the first request asks for page 1; a failed request decrements it again.
     */
    public int currentPage = 0;

    /**
     * Handed to the adapter as its initial list. parseChallengeResponse clears it on page 1 and
     * copies it to check new photos for duplicates.
     */
    public ArrayList<Object> mVoteContestData = new ArrayList<>();

// ================ ================ ================ INVOKE BY ANDROID SYSTEM ================ ================ ================
    public AIFeedbackFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AIFeedbackFragment.
     */
    public static AIFeedbackFragment newInstance(String param1, String param2) {
        AIFeedbackFragment fragment = new AIFeedbackFragment();

        // The arguments go into a Bundle rather than fields so the framework can pass them again
        // when it recreates the fragment; onCreate reads them back.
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
        // On recreation this restores the index, the saved list state and the page. The page
        // defaults to 1 if the key is missing.
        if(savedInstanceState != null){
            LogUtils.showConsoleMessage("ON Create Vote savedInstanceState no es null");
            initialIndexPosition = savedInstanceState.getInt("VoteselectedIndex",0);
            stateRestore = savedInstanceState.getParcelable(VOTE_SAVE_RECYCLE_SATE);
            currentPage  = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other host fails right away at attach time
        // with a RuntimeException.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor saveVotelocal = sharedPreferences.edit();


        // The index is only persisted if apply runs below, which happens only when the adapter
        // exists and has a data list.
        saveVotelocal.putInt("VoteselectedIndex",initialIndexPosition);

        if(mAdapter != null && mAdapter.getDataList() != null) {
            try {
                // If serialization throws, the exception is only printed and apply still stores
                // the index without the list.
                saveVotelocal.putString("voteinItems", ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            saveVotelocal.apply();
        }

        // The scroll state is kept twice: in the Bundle, and in AppSingleton, where onCreateView
        // reads it back and then removes it. getParentFragment() must be non-null here, so this
        // expects to be hosted inside another fragment.
        Parcelable listState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(listState);
        outState.putParcelable(VOTE_SAVE_RECYCLE_SATE, listState);
        outState.putInt("selecteItemOnVote", initialIndexPosition);
        outState.putInt(VOTE_SAVE_CURRENT_PAGE,currentPage);
     }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        // The index always comes from preferences, whether or not a Bundle is passed.
        initialIndexPosition  = sharedPreferences.getInt("VoteselectedIndex",0);

        if(savedInstanceState != null){

            // The AppSingleton copy replaces stateRestore only when onCreate already found a saved
            // list state in the Bundle.
            if(stateRestore != null){
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();
            }

            isRestoring  = true;
            savedInstanceState.getInt("selecteItemOnVote");
            // Defaults to page 1 when the Bundle has no saved page.
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);

        }

        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RecyclerView.LayoutManager gridLayoutManager;

        View view = inflater.inflate(R.layout.fragment_aifeedback, container, false);
        // Must run first: it assigns mRecyclerView and mSwipeRefreshLayout, which the code below
        // uses.
        setupConfigurationView(view);


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets paging and re-fetches the status, not the gallery
                // directly. The gallery is reloaded from page 1 only if the status reports photos.
                currentPage = 0;
                getFeedbackInformationInformation();
            }
        });

        mSwipeRefreshLayout.setDrawingCacheEnabled(true);

        try {
            // Reads the private "mCircleView" field of SwipeRefreshLayout through reflection to
            // put the animated logo in the refresh spinner. If the field is missing or not
            // accessible, the exception is only printed and the default spinner remains.
            Field declaredField = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            declaredField.setAccessible(true);
            ImageView imageView = (ImageView) declaredField.get(mSwipeRefreshLayout);


            if(Global.useLastGlideVersion){
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.drawable.logo_gif);
                requestOptions.useAnimationPool(true);
                requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL); // cache both original & resized image
                Glide.with(getContext()).asGif()
                        .load(R.drawable.logo_gif)
                        .apply(requestOptions)
                        .into(imageView);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }



        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager  = new LinearLayoutManagerWrapper(getActivity());

        // Two columns by default. Three are used only when tablet UI is enabled and Utils.isTablet
        // reports a tablet.
        if(!Global.enableTabletUI){
            gridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        }
        else{
            if(Utils.isTablet(getContext())){
                gridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
            }
            else{
                gridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            }
        }



        if(Global.usePreloadImages && !Global.userPreloadImageOnEntries) {

            gridLayoutManager.setItemPrefetchEnabled(true);
        }

        if (Global.addBorderSeparationEntries) {

            // Each item gets half the padding dimension on every side, so two neighbouring items
            // together are separated by the full dimension. For example, a 16px dimension gives
            // 8px per side and a 16px gap between items.
            final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            // Turning off clipping lets items and their offsets draw into the list's padding
            // instead of being cut off at its edges.
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setClipChildren(false);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.set(spacing,spacing,spacing,spacing);

                    } else {
                        outRect.set(spacing,spacing,spacing,spacing);
                    }
                }
            });
        }
        // The adapter is given CURATED_LOCAL_STORE_KEY, the same key that saveElementsToRestore
        // writes and onActivityResult reads.
        mAdapter = new AIFeedbackAdapter(mVoteContestData  ,getContext() , this, CURATED_LOCAL_STORE_KEY );
        // Tapping an item ends the host activity with that item as its result (see
        // openFeedbackResultActivity).
        mAdapter.setDetailListener(new InterfaceOpenDetails() {
            @Override
            public void openDetailScreenWithItem(Object item) {
                openFeedbackResultActivity(item);
            }
        });

        // The adapter is attached both here, through a posted runnable that runs after
        // onCreateView returns, and directly below. Both calls also stop the refresh spinner.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.swapAdapter(mAdapter, false);
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });

        setupListenerAdapter();
        // Scroll-triggered loads go through requestItemsData, which returns early while a page is
        // already in flight.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@");
                LogUtils.showConsoleMessageWithPriority("Loading more!!!",LogUtils.kPriorityOnlyDisplayThisLog);
                // Builds and sends the next page request.
                requestItemsData();
            }

            @Override
            public void saveOnStateForItems() {
                saveElementsToRestore();
            }
        });

        mRecyclerView.swapAdapter(mAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);


        // The staggered grid set here is the layout manager actually used; mLayoutManager above is
        // not attached to the list.
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // When loading is not deferred to onResume, the gallery is requested straight away from
        // page 1, skipping the status request and its wizards.
        if(!Global.loadScreenOnResume){
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    currentPage = 0;
                    requestItemsData();

                }
            });
            thread.start();
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The position restored is the AppSingleton copy saved in onSaveInstanceState.
                    // It is removed afterwards, so it is applied only once.
                    if(stateRestore != null) {
                        Parcelable previousPosition = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();
                        LogUtils.showConsoleMessage("restore screen to Position item");
                        mRecyclerView.getLayoutManager().onRestoreInstanceState(previousPosition);
                        AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();
                    }

                }
            });

        }




        return view;
    }

    public void onButtonPressed(Uri uri) {
        // The listener is null after onDetach, so calls made after detaching do nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        super.onDetach();
        mListener = null;
    }


    /**
     * Called by the adapter through saveOnStateForItems. It stores the adapter's list and the
     * current page under the curated keys; onActivityResult later reloads the list from the same
     * key.
     */
    public void saveElementsToRestore(){
        if (mAdapter != null) {


            ArrayList<Object> items = mAdapter.getDataSource();

            SharedPreferences sharedPreferences = getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            try {
                editor.putString(CURATED_LOCAL_STORE_KEY, ObjectSerializer.serialize(items));
                editor.putInt(CURATED_LOCAL_CURRENT_PAGE_STORE_KEY, currentPage);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // apply writes asynchronously; the in-memory preferences reflect the change
            // immediately, so a read in this process right afterwards sees it.
            editor.apply();
        }
    }

    public void pressUploadButton(View v){
        LogUtils.showConsoleMessageWithPriority("Upload Button",LogUtils.kPriorityOnlyDisplayThisLog);

        FragmentActivity fragmentActivity = getActivity();
        // Only a MainActivity host can show the upload screen; with any other host the tap does
        // nothing.
        if(fragmentActivity instanceof MainActivity){
            ((MainActivity)fragmentActivity).showUploadScree();
        }
    }

    @Override
    public void onResume() {
        super.onResume();



        LogUtils.showConsoleMessage("Resume Curated Page Screen");

        // With deferred loading, the status is fetched once per fragment instance on a new thread,
        // starting the gallery from page 1. Later resumes only log.
        if (Global.loadScreenOnResume) {
            if (Global.loadScreenOnResume) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!fragmentLoaded) {

                            LogUtils.showConsoleMessage("Load Curated Page Screen");
                            currentPage = 0;
                            getFeedbackInformationInformation();
                            // Set on the worker thread after the request is issued, not after it
                            // completes.
                            fragmentLoaded = true;

                        }
                        else{
                            LogUtils.showConsoleMessage("WAS Load Curated Page Screen");

                        }

                    }
                });
                thread.start();



            }
        }
        // Returning from a wizard consumes the flag and skips the refetch. Otherwise, if the last
        // status reported no photos, the status is fetched again so photos uploaded in the
        // meantime appear.
        if(back_fromwizard){
            back_fromwizard = false;
        }else if(no_photos_founded){
            currentPage = 0;
            getFeedbackInformationInformation();
        }
    }


    /**
     * Stores the adapter's list under mLocalKey; deleteLocalChanges removes the same key.
     */
    public void commitLocalChanges(){

            if(mAdapter.getDataList() != null){
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                try {
                    editor.putString(mLocalKey, ObjectSerializer.serialize(mAdapter.getDataList()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
            }

    }


    public  void deleteLocalChanges(){
        if(mAdapter != null){
            // The key is removed only when the adapter exists and has a data list; otherwise
            // nothing changes.
            if(mAdapter.getDataList() != null){
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove(mLocalKey);
                editor.apply();
            }
        }


    }



    public final void setupListenerAdapter(){
        if(mAdapter != null){
            // Intents raised by adapter items are routed through launchPhotoFlowActivity so that
            // paging information is attached before launch.
            mAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callIntentOnFragment(Intent page) {
                    launchPhotoFlowActivity(page);
                }

                @Override
                public void callFlowOnFragmentWithBundle(Bundle bundle) {

                }
            });
        }

    }


    public final void launchPhotoFlowActivity(Intent flowActivity) {

        // Cancels any in-flight gallery page request by its tag before leaving the screen.
        AndroidNetworking.cancel("requestSuggestedUrlItemsRequest");
        // Passes the current page and this screen's id so the flow activity knows where the list
        // stands; onActivityResult reads the page back.
        flowActivity.putExtra(PhotoFlowActivity.kFromPage, currentPage);
        flowActivity.putExtra(PhotoFlowActivity.kFromScreen, PhotoFlowActivity.kScreenCurated);
        // Uses the older request-code API; the result arrives in onActivityResult below.
        startActivityForResult(flowActivity,PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        if(requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY){
            getActivity().getPreferences(Context.MODE_PRIVATE);

            // The list is reloaded from preferences under CURATED_LOCAL_STORE_KEY. The default is
            // a serialized empty list, so a missing key makes the adapter's content empty.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);


            try {
                ArrayList<Object> items = (ArrayList<Object>) ObjectSerializer.deserialize(sharedPreferences.getString(CURATED_LOCAL_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Object>())));
                LogUtils.showConsoleMessageWithPriority("Total new items" + items.size(),LogUtils.kPriorityOnlyDisplayThisLog);

                if (mAdapter != null) {
                    mAdapter.replaceAllWithArray((ArrayList) items);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The page is taken from the result only on RESULT_OK and defaults to 0 when the extra
            // is absent. Otherwise the page is left as it was.
            if(resultCode == Activity.RESULT_OK){
                currentPage = data.getIntExtra(PhotoFlowActivity.kItemCurrentPage,0);
            }
        }
    }


    /**
     * Asks for the next page right away when a page returned fewer items than
     * Global.nRequestTotalItemsAreLess; otherwise further loading waits for the adapter's
     * load-more callback. For example, with a threshold of 20, a page of 12 photos triggers
     * another request, while a page of 60 does not.
     */
    public final void checkNextRequest(int challengesItems){

        LogUtils.showConsoleMessageWithPriority("checkNextRequest For You by tag Photos: " + challengesItems + " currenta page: " + currentPage,LogUtils.kPriorityOnlyDisplayThisLog);


        if (challengesItems < Global.nRequestTotalItemsAreLess) {
            LogUtils.showConsoleMessageWithPriority("Request new items Search By Tags photos",LogUtils.kPriorityOnlyDisplayThisLog);

            requestItemsData();
        }



    }


    public void requestItemsData(){

        LogUtils.showConsoleMessageWithPriority("Request Items Data",LogUtils.kPriorityOnlyDisplayThisLog);
        // The check, set and increment happen together under the lock, so two callers cannot both
        // pass the check or request the same page number.
        synchronized (this) {
        if (isLoadingMoreItems) {
            return;
        } else {
            isLoadingMoreItems = true;
        }

        currentPage ++;
        }

        LogUtils.showConsoleMessageWithPriority("Load firs items test",LogUtils.kPriorityOnlyDisplayThisLog);

        String ws = "";
        String paramFormat = "";
        String username = BaseModel.getGeneralUserName();
        // The gallery is the logged-in user's. Each request asks for JSON with metadata, 60 photos
        // per page, and the page number just incremented.
        ws = "https://www.photoshare.example/member/" + username + "/gallery";
        paramFormat = "output=json&metadata=1&limit=60";


        String urlComplete = "";

        urlComplete = ws + "?" + paramFormat + "&page="+currentPage;


        final String url = urlComplete;


        LogUtils.showConsoleMessageWithPriority("Request ws to categoires and collection items urlComplete: " + urlComplete, LogUtils.kPriorityOnlyDisplayThisLog);


        // The request is built and sent from a new thread; the callbacks below run wherever the
        // networking library delivers them.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                ANRequest requestSuggestedURLItems = AndroidNetworking.get(url)
                        .setPriority(Priority.IMMEDIATE)
                        .setTag("requestSuggestedUrlItemsRequest")
                        .getResponseOnlyFromNetwork()
                        .build();
                requestSuggestedURLItems.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // parseChallengeResponse only schedules its work, so the loading flag is
                        // cleared before the photos are added. The next page can therefore start
                        // first, which is why page-1 detection happens at the start of that
                        // method.
                        parseChallengeResponse(response);
                        finishRequest();

                        synchronized (AIFeedbackFragment.this) {
                            isLoadingMoreItems = false;
                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        synchronized (AIFeedbackFragment.this) {
                            // Rolling the page back means the next attempt requests the same page
                            // again. For example, page 4 failing leaves currentPage at 3, and the
                            // retry sends page 4.
                            currentPage --;
                            isLoadingMoreItems = false;
                        }
                        finishRequest();

                    }
                });


            }
        });
        thread.start();

    }


    /**
     * Stops the adapter's loading state and the refresh spinner on the UI thread. It does nothing
     * once the fragment has no activity.
     */
    public final void finishRequest(){

        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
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

    public final void parseChallengeResponse(final JSONObject response) {
        // Read now: the next page can be requested in the background before this job runs.
        final boolean firstPage = currentPage == 1;
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                // A page-1 response replaces the list instead of adding to it, so a refresh does
                // not keep the old items.
                if(firstPage){
                    mVoteContestData.clear();
                    mAdapter.clear();
                }
                // This copy is taken on the main thread and used by the background job only for
                // duplicate checks, so the job never reads the live list.
                final ArrayList<Object> shownData = new ArrayList<>(mVoteContestData);
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                JSONArray dataList = null;
                try {
                    JSONObject dataObject = response.optJSONObject("data");
                    if(dataObject != null){
                        // The raw "data" object of each page is stored under the "data"
                        // preference, overwriting the previous page's copy.
                        SharedPreferences sharedPreferences = mRecyclerView.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);


                        if(sharedPreferences != null){
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("data", dataObject.toString());
                            editor.apply();
                        }


                        ArrayList<Object> localData = new ArrayList<>();
                        dataList = dataObject.optJSONArray("photos");
                        final JSONArray finalDataList = dataList;

                        // The number of photos the server left out of this page; 0 when absent. It
                        // is used below to tell an empty final page from a page whose photos were
                        // all hidden.
                        int hiddenItems = dataObject.optInt("total_hidden");

                        if (finalDataList != null) {
                            for (int i = 0; i <= finalDataList.length() - 1; i++) {
                                Photo challenge = null;
                                challenge = new Photo(finalDataList.getJSONObject(i));


                                // With double-checking on, duplicates are dropped only if
                                // duplicate avoidance is also on. Among the remaining photos,
                                // those not yet analysed go through NudityPhotoTask and are added
                                // one at a time; the rest go into the batch. With duplicate
                                // avoidance off, every photo goes into the batch unchecked.
                                if(Global.enableDoubleCheckNudity){

                                    if(Global.avoidDuplicateImagesEntries){
                                        // Duplicates are matched by ID against a copy of
                                        // mVoteContestData, which holds the items already shown.
                                        boolean existPhoto = Utils.sourceDataContainsPhoto(new Photo(finalDataList.getJSONObject(i)).ID,shownData);
                                        if(!existPhoto){
                                            if(!challenge.hasNudityAnalized()){
                                                // This task's result is handled separately from the
                                                // batch: an approved photo is added later with
                                                // addStack, so it can appear after photos from later
                                                // pages.
                                                NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(challenge.ID, challenge, new NudityPhotoTask.onResquestNudity() {
                                                    @Override
                                                    public void onNudityResponse(final Boolean nudity, final Photo photo) {
                                                        // only photos without nudity are added to the list
                                                        if (nudity == false) {
                                                            Activity activity = getActivity();
                                                            if (activity != null) {
                                                                activity.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if(mAdapter != null){
                                                                            mAdapter.addStack(photo);
                                                                        }
                                                                    }
                                                                });

                                                            }
                                                        }

                                                    }});
                                                nudityPhotoTask.execute();
                                            }
                                            else{
                                                localData.add(challenge);
                                            }


                                        }
                                    }
                                    else{
                                        localData.add(challenge);
                                    }
                                }
                                else{
                                    if(Global.avoidDuplicateImagesEntries){
                                        boolean existPhoto = Utils.sourceDataContainsPhoto(new Photo(finalDataList.getJSONObject(i)).ID,shownData);
                                        if(!existPhoto){
                                            localData.add(challenge);
                                        }
                                    }
                                    else{
                                        localData.add(challenge);
                                    }
                                }


                            }

                            if(mAdapter != null) {

                                final ArrayList<Object> finalLocalData = localData;

                                // The batch is added on the handler's thread and only if it is not
                                // empty; the spinner is stopped either way.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalLocalData.size() > 0) {
                                            mAdapter.addMore(finalLocalData);

                                        }
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });


                            }


                            // The threshold check uses the raw number of photos the server
                            // returned, before duplicates and flagged photos are removed.
                            if (finalDataList.length() > 0) {
                                checkNextRequest( finalDataList.length());

                            } else {

                                // An empty page with nothing hidden marks the end of the gallery,
                                // so loading stops and more data is marked unavailable. An empty
                                // page with hidden photos calls checkNextRequest with 0, which
                                // moves on to the next page whenever the threshold is above zero.
                                if (hiddenItems == 0) {
                                    if (mAdapter != null) {
                                        mAdapter.setLoading(false);
                                        mAdapter.setMoreDataAvailable(false);
                                    }
                                    if (mSwipeRefreshLayout != null) {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }

                                } else {
                                    checkNextRequest( finalDataList.length());
                                }
                            }
                        }
                    }
                    else{

                        // A response without a "data" object is treated as a maintenance reply and
                        // passed to the host, if the host is a ViewBugActivity.
                        FragmentActivity fragmentActivity = getActivity();
                        if(fragmentActivity instanceof ViewBugActivity){
                            ((ViewBugActivity)fragmentActivity).responseInMaintenance(response);
                        }
                    }

                } catch (JSONException e) {
                    // A malformed photo stops the rest of this page. The loading flag was already
                    // cleared by the response callback, so the next request can still run.
                    e.printStackTrace();
                }
            }
        });
            }
        });
    }

    public void setupConfigurationView(View v){
        // These views come from fragment_aifeedback. The upload button may be absent from the
        // layout, so its listener is set only when it is found.
        mRecyclerView = (RecyclerView) v.findViewById(R.id.contest_vote_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.contest_vote_swiperefresh);
        wizard_upload_view = (RelativeLayout) v.findViewById(R.id.wizard_no_photos);
        VBButton upload_btn = (VBButton) v.findViewById(R.id.upload_btn);

        if ( upload_btn != null ){
            upload_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v1) {
                    pressUploadButton(v1);
                }
            });
        }
    }


    public ActivityResultLauncher<Intent> result_launch  = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {

                        Intent data = result.getData();

                        // The upgrade flag is only logged; no list state changes on return.
                        boolean wasUpgrade = data.getBooleanExtra("WAS_UPGRADE", false);
                        if(wasUpgrade){
                            LogUtils.showConsoleMessageWithPriority("was upgrade items",LogUtils.kPriorityOnlyDisplayThisLog);


                        }

                        LogUtils.showConsoleMessage("Back from share");
                    } else {
                        LogUtils.showConsoleMessage("Back from share");
                    }
                }
            });




    /**
     * Receives the result of the screen opened by openUpgradeScreen; the result is only logged.
     */
    public ActivityResultLauncher<Intent> upgrade_launch  = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        LogUtils.showConsoleMessageWithPriority("Upgrade Success",LogUtils.kPriorityOnlyDisplayThisLog);

                    } else {
                        LogUtils.showConsoleMessage("Back from share");
                    }
                }
            });


    public final void openUpgradeScreen() {

        // When purchases are disabled by configuration, a ViewBugActivity host shows an alert and
        // the method stops. Any other host falls through and still opens an upgrade screen.
        if(Global.enableWsConfiguration && !AppSettings.getIsPurchaseEnable(getContext())){

            Activity activity = getActivity();
            if(activity instanceof ViewBugActivity){
                ((ViewBugActivity)activity).showMessageAlert(getResources().getString(R.string.message_service_not_available));
                return;
            }
        }

        Intent page;
        // First check: if Utils.appInstalledFromGalaxyStore() is true, the account screen is
        // always used. Otherwise, free users get the style screen unless either style flag
        // disables it. Next comes the account screen unless upgrades are disabled for everyone.
        // After that, new free users get the style screen if the for-all style flag is set, or the
        // free trial screen if not; all other users get the account screen.
        if(Utils.appInstalledFromGalaxyStore()){
            page = new Intent(getActivity(), UpgradeAccountActivity.class);
        }
        else{
            if(!AppSettings.getStatusDisableUpgradeFyltroStyleFeature(getContext()) && BaseModel.isFreeUserType() && !AppSettings.getStatusDisableUpgradeStyleForAllUsers(getContext())){
                page = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);
            }
            else{
                if(!AppSettings.getStatusDisableUpgradeForAllUsers(getContext())){
                    page = new Intent(getActivity(), UpgradeAccountActivity.class);
                }
                else{
                    getContext();

                    // Traced example: a new free user, with upgrades disabled for everyone and the
                    // style feature disabled for everyone, reaches this line and gets
                    // UpgradeFyltroStyleActivity.
                    if(BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp() && AppSettings.getStatusDisableUpgradeStyleForAllUsers(getContext())){
                        page = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);
                    }else
                    if(BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp()){
                        page = new Intent(getActivity(), UpgradeFreeTrialActivity.class);
                    }
                    else {
                        page = new Intent(getActivity(), UpgradeAccountActivity.class);
                    }
                }
            }
        }

        // Tags the launch with section 4, which identifies this screen to the upgrade activity.
        page.putExtra("upgrade_activity_from_secvtions" ,4);


        upgrade_launch.launch(page);
    }


    public final void showWizard(int type){
        // Without a connection no wizard is shown, and nothing records that one was skipped.
        if(!Utils.isInternetConnectionAvailable(getActivity())){
            return;
        }
        Intent wizard = null;
        if(type == kWizardTypeFirstTime){
            // The welcome wizard appears once per user. Its configuration flag is set right after
            // the intent is built, before the wizard is launched.
            if (!AppConfiguration.getAppConfigurationFlagWithCurrentUser(getContext(), AppConfiguration.kConfigEnableFeedbackWelcome, getActivity())) {
                wizard = new Intent(getContext(), WelcomeFeedbackWizard.class);
                AppConfiguration.setAppConfigurationFlagWithCurrentUser(getContext(), AppConfiguration.kConfigEnableFeedbackWelcome, getActivity());
            }
        } else if(type == kWizardTypeNoPhotos){
            // no wizard is launched when there are no photos
        }
        else if (type == kWizardTypeLImit) {
            // The limit and upgrade types launch their wizards every time they are requested.
            wizard = new Intent(getContext(), LimitFeedbackWizardActivity.class);
        }else if (type == kWizardTypeUpgrade) {
            wizard = new Intent(getContext(), DeniedFeedbackWizardActivity.class);
        }

        // wizard is null for the no-photos type, and for the first-time type once the welcome flag
        // is already set, so nothing is launched then.
        if(wizard != null){

            wizards_launch.launch(wizard);
        }
    }


    public final void showWelcomeWizard(){
        if(!Utils.isInternetConnectionAvailable(getActivity())){
            return;
        }
        // Despite its name, this opens the same DeniedFeedbackWizardActivity as
        // kWizardTypeUpgrade. Its result goes through wizards_launch.
        Intent wizard = new Intent(getContext(), DeniedFeedbackWizardActivity.class);
        wizards_launch.launch(wizard);
    }


    public void openFeedbackResultActivity(Object selectedPhoto){
        Intent i = new Intent();
        // The item must be a Photo, or the cast throws. The host activity receives it under
        // "kPhotoSelected" with RESULT_OK and is then finished.
        i.putExtra("kPhotoSelected", (Photo) selectedPhoto);
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    public void getFeedbackInformationInformation(){

        String ws = "https://www.photoshare.example/feedback";
        String paramFormat = "output=json";

        // The URL goes through Utils.getWebserviceUrlWithBase, and any spaces in the result are
        // encoded as %20.
        String feedbackInformation = Utils.getWebserviceUrlWithBase(ws + "?" + paramFormat);
        String urlStr = feedbackInformation.replace(" ", "%20");

        LogUtils.showConsoleMessage("urlStr: " +urlStr);

        ANRequest request = AndroidNetworking.get(urlStr)
                .setPriority(Priority.MEDIUM)
                .setTag("getFeedbackStatus")
                .setExecutor(sFeedbackExecutor)
                .getResponseOnlyFromNetwork()
                .build();
        request.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {

                JSONObject statusObject = response.optJSONObject("data");





                // A response without a "data" object only stops the loading indicators; no flags
                // or wizards change.
                if(statusObject == null){
                    finishRequest();
                    return;
                }

                parseFeedbackInformation(response);

            }
            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("UPload erorr: " + anError.getMessage());
                finishRequest();
            }
        });

    }

    public void parseFeedbackInformation(JSONObject response){
        JSONObject data = null;
        data = response.optJSONObject("data");
        if(data != null){

            first_time = data.optBoolean("is_first");
            total_photos = data.optInt("total_photos");
            feedback_left = data.optInt("feedback_left");
            paid_limit_popup = data.optBoolean("paid_limit_popup");
            lite_limit_popup = data.optBoolean("lite_limit_popup");

            // The gallery is requested only when the user has photos. Callers reset currentPage to
            // 0 before the status request, so the gallery starts again from page 1.
            if(total_photos > 0){
                LogUtils.showConsoleMessage("Request From parsefeeedinformation");
                no_photos_founded = false;
                requestItemsData();
                wizardPhotos(false);
            }else{
                // It is set back to false once photos are found; until then every later resume not
                // coming from a wizard refetches the status.
                no_photos_founded = true;
                wizardPhotos(true);
                // No gallery request follows in this case, so the loading indicators are stopped
                // here.
                finishRequest();
            }

            if(feedback_left > 0){
                feedback_is_enable = true;
            } else{
                feedback_is_enable = false;
            }

            // Only one wizard is chosen, in this order: first time, then no photos (which launches
            // nothing), then the paid limit, then the lite limit. For example, is_first false,
            // total_photos 5 and paid_limit_popup true shows the limit wizard.
            if(first_time){
                showWizard(kWizardTypeFirstTime);
            }else

            if(total_photos == 0){
                showWizard(kWizardTypeNoPhotos);
            }else if(paid_limit_popup){
                showWizard(kWizardTypeLImit);
            }else if(lite_limit_popup){
                showWizard(kWizardTypeUpgrade);
            }

        }
    }

    public final void wizardPhotos(boolean status) {

        // Shows the upload prompt when status is true and hides it otherwise. It switches to the
        // UI thread because parseFeedbackInformation may run elsewhere, and it does nothing once
        // the fragment is detached.
        Activity activity = getActivity();
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status){
                        wizard_upload_view.setVisibility(View.VISIBLE);
                    }else{
                        wizard_upload_view.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void openTabPhotoContest() {
        FragmentActivity fragmentActivity = getActivity();
        // Only a MainActivity host can switch tabs; other hosts ignore the action.
        if(fragmentActivity instanceof MainActivity){
            ((MainActivity)fragmentActivity).openContestScreenTab();
        }
    }

    /**
     * Supplies Glide's ListPreloader with URLs from mVoteContestData. Only VBExplore items with a
     * non-empty thumbnail URL produce a preload; every other item produces none.
     */
    public class MyPreloadChallengeModelProvider implements ListPreloader.PreloadModelProvider{

        @NonNull
        @Override
        public List getPreloadItems(int position) {
            Object itemItem = mVoteContestData.get(position);
            if(itemItem instanceof VBExplore){
                String url = ((VBExplore) itemItem).getThumbnailSize35PhotoURL(0);
                if (TextUtils.isEmpty(url)) {
                    return Collections.emptyList();
                }
                return Collections.singletonList(url);
            }


            return Collections.emptyList();
        }

        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Object item) {
            // The application context is used so the preload request is not tied to this
            // fragment's lifecycle. Each image is requested at 100 by 100 pixels.
            if(item instanceof String){
                String thumbnail45PhotoURL = (String) item;
                LogUtils.showConsoleMessage("Get preload From fragment: " + thumbnail45PhotoURL);
                return Glide.with(getContext().getApplicationContext()).load(thumbnail45PhotoURL).override(100, 100);
            }

            return null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }
}
