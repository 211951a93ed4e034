/*
 * Fetches pages of feed items from a web service and shows them as Photo, BlogRecommended, Contest
 * and native ad rows in a RecyclerView, with pull-to-refresh, paging, a welcome wizard and a guest
 * mode. onCreateView binds the views and sets up scrolling and refresh. It then calls
 * checkLoaddedFragment, which once builds a new adapter and either requests page 1 through
 * getFollowingData or fills guest rows through setupLogoutItems. Page 1 is parsed by
 * parseDataObject or inside the Volley branch of getFollowingData, while loadMore asks for later
 * pages and parseLoadMoreData appends them with addMore. The methods share mFollowingItems, which
 * the adapter is built over, the isRequesting flag that lets one feed request run at a time, and
 * currentPage. SharedPreferences and AppSingleton carry the list and scroll state across
 * recreation, and results from the photo, collection and comment screens patch single rows.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.LikersListActivity;
import com.lornenex.viewbug.PhotoInfoActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.RecommendProcessActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.WizardInviteFriendsActivity;
import com.lornenex.viewbug.WizardRecommenderUserActivity;
import com.lornenex.viewbug.adapters.PhotoContentAdapter;
import com.lornenex.viewbug.interfaces.DragListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnWizardCommunicationListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.BlogRecommended;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.FollowingFakeTopBar;
import com.lornenex.viewbug.model.LogOutViewMore;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.RecommendedHeader;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.CollectionAddActivity;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBTextView;
import com.lornenex.viewbug.widget.reactions.ContextMenuDialogFragment;
import com.lornenex.viewbug.widget.reactions.interfaces.OnMenuItemClickListener;
import com.lornenex.viewbug.widget.reactions.interfaces.OnMenuItemLongClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields mRecyclerView, mPhotoAdapter, context and initialIndexPosition used throughout are
 * inherited from PhotoDetailsBaseFragment, so replacing mPhotoAdapter here also changes the
 * adapter the base class sees.
 */
public class FollowingFragment extends PhotoDetailsBaseFragment implements OnMenuItemClickListener,OnMenuItemLongClickListener{
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public static String LOG_TAG = "FollowingFragment";
    /**
     * Prefix of the per-user cache key. getItemsSaved and saveElements append the current user
     * name, so each account keeps its own serialized list in the kFollowingAppSpecialPreference
     * file.
     */
    public static String FOLLOWING_LOCAL_STORE_KEY = "kFollowingSavedTemporally";
    /**
     * Name of the JSON field that decides, for each thumbnail entry, whether it becomes a Photo, a
     * BlogRecommended, a Contest or is skipped.
     */
    public String kFollowingType = "type";
    /**
     * Request codes for the edit and process recommender screens; onActivityResult treats both
     * alike.
     */
    public static int CODE_REQUEST_REQUEST_SCREEN_EDITING_RECOMMENDED_ACTIVITY = 401;
    public static int CODE_REQUEST_REQUEST_SCREEN_PROCESS_RECOMMENDED_ACTIVITY = 402;
    /**
     * Bundle key under which onSaveInstanceState stores currentPage; onCreate and
     * onViewStateRestored read it back with a default of 1.
     */
    public static String FOLLOWING_SAVE_CURRENT_PAGE= "save_following_current_page";

    public static String kFollowingAppSpecialPreference = "AppConfigurationFollowingPreferences";
    /**
     * Bundle key for the layout manager's saved scroll state.
     */
    public static String FOLLOWING_SAVE_RECYCLE_SATE ="save_following_scroll_state";
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment; parseDataObject runs its parsing through it.
     */
    public Handler handler = new Handler();
    public RecyclerView.LayoutManager mLayoutManager;
    public Parcelable  stateRestore;
    /**
     * Backing list for the feed rows. setupAdapter and the Volley branch of getFollowingData
     * replace it and build a new PhotoContentAdapter over the new list in the same step.
     */
    public ArrayList<Object> mFollowingItems = new ArrayList<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public static int firstVisibleInListview;
    /**
     * One-based page of the last load-more request. loadMore raises it before sending, its error
     * handler steps it back, and every refresh resets it to 1.
     */
    public int currentPage = 1;
    public boolean isRestoring = false;
    public boolean fragmentLoaded = false;
    public DragListener dragListener;
    /**
     * Lets one feed request run at a time. getFollowingData and loadMore return at once while it
     * is set, and their response and error handlers clear it.
     */
    public boolean isRequesting = false;
    public VBTextView wizardTitleContainer;
    public LinearLayout wizardContainer;
    public MaterialRippleLayout rippleFollow;
    public VBTextView wizardRecommentTitle;
    public RelativeLayout wizardheartContainer;
    public VBTextView wizardSubtitleContainer;
    /**
     * True while HandleWizards reports the following wizard as not done; the wizard button
     * listener is attached to the adapter only when it is set.
     */
    public boolean isWizardDisplayed;
    public RelativeLayout wizardEditButtonContainer;
    public RelativeLayout wizardFollowContinueButtonContainer;
    public ContextMenuDialogFragment mMenuDialogFragment;
    public RelativeLayout blockScreenLoading;
    public RelativeLayout loaderContainerView;
    public boolean mIsScrolling;
    public boolean mIsTouching;
    public Runnable mScrollingRunnable;
    public boolean nIsRestoredFromBackStack;
    public boolean startDragging;
    /**
     * Cached items from the last save are shown only on the first getFollowingData call that takes
     * the betterPerformance path.
     */
    public boolean isGettingDataFirstime = true;
    public int lastDY = 0;
    /**
     * Value of mTotalScrolled at the last confirmed direction change or drag start. The direction
     * only flips once the list has moved more than 20 px away from it.
     */
    public int changeLastDY = 0;
    public boolean changeDirection = false;
    /**
     * Direction state handed to dragListener on each scroll event: false after a downward move
     * past the threshold, true after an upward one.
     */
    public boolean openTopBar = true;
    /**
     * Running sum of every dy seen by the scroll listener; nothing in this class resets it.
     */
    public int mTotalScrolled = 0;
    /**
     * Makes checkLoaddedFragment do its first load once per fragment instance, so a view rebuilt
     * from the back stack does not fetch again.
     */
    public boolean firstDataLoaded = false;

    public String mParam1;
    public String mParam2;



    /**
     * Stores both strings in the arguments bundle; onCreate copies them into mParam1 and mParam2.
     */
    public static FollowingFragment newInstance(String param1, String param2) {
        FollowingFragment fragment = new FollowingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public FollowingFragment() {
        // Required empty public constructor
    }

    /**
     * Adapter item count that must be exceeded before the next native ad is requested;
     * checkAddFacebookAds moves it forward after each request.
     */
    public int nextCurrentItemPosition = Global.facebookAdsEveryTime;


    //================================================================================
    // Init
    //================================================================================

    public final void initFacebookAds(final int index){

        // Loads one native ad on the main thread and hands it to the adapter through addStack once
        // it arrives. In debug builds the device is registered as a test device with the ad
        // library and the placement id gets a fixed prefix.
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {

            // Setup ads test device
                if (Global.debug){
                    AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
                }

                NativeAd nativeAd = null;
                // getActivity() is null once the fragment is detached; the resulting exception is
                // caught here and the method returns without loading an ad.
                try {
                    if (Global.debug){
                        String facebookPlacementId = "VID_HD_9_16_39S_APP_INSTALL#" + Global.placement_id_following;
                        nativeAd = new NativeAd(getActivity().getBaseContext(), facebookPlacementId );
                    }else{
                        nativeAd = new NativeAd(getActivity().getBaseContext(), Global.placement_id_following );
                    }

                }catch ( Exception e){
                    LogUtils.showConsoleMessage("No can load the facebook id");
                    return;
                }


                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, final AdError error) {
                        // Ad error callback
                        LogUtils.showConsoleMessage("On Add loading Error: " + error.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(final Ad ad) {
                        // Ad loaded callback
                        LogUtils.showConsoleMessage("On Add loading native");


                        // mPhotoAdapter is read when the ad arrives, which can be after a refresh
                        // replaced it, so the ad goes to whichever adapter is current then. With
                        // no activity the ad is not added.
                        if (mPhotoAdapter != null) {
                                if (getActivity() != null){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPhotoAdapter.addStack(ad);
                                        }
                                    });
                                }

                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback

                    }
                };

                try {
                    nativeAd.loadAd(
                            nativeAd.buildLoadAdConfig()
                                    .withAdListener(nativeAdListener).build());
                }catch (Exception e){

                }

            }
        });
    }

    //================================================================================
    // Public methods
    //================================================================================

    public void checkAddFacebookAds(){
        // Worked example with Global.facebookAdsEveryTime = 10 and nextCurrentItemPosition = 10:
        // at 25 items an ad is requested and the threshold moves to 35, so no further request
        // happens until the list holds more than 35 items.
        int size = mPhotoAdapter.getItemCount();
        int index = nextCurrentItemPosition;

        if (size > index) {
            index--;
            initFacebookAds(index);
            // The next threshold counts from the item count at request time, not from when the ad
            // is added.
            nextCurrentItemPosition = mPhotoAdapter.getItemCount() + Global.facebookAdsEveryTime ;
        }
    }

    /**
     * Runs the first load only once: a new adapter over an empty list, then either a page 1
     * request for a logged-in user or the guest rows. setupAdapter uses mRecyclerView and
     * swipeRefreshLayout, so this must run after the views are bound.
     */
    public void checkLoaddedFragment(){


        if (firstDataLoaded == false){

            LogUtils.showConsoleMessage("Check Load Items of Followings");


            setupAdapter();

            if (BaseModel.userIsLogged()){
                boolean openWizard = true;
                getFollowingData(openWizard);
            }else{
                setupLogoutItems();
            }

            firstDataLoaded = true;

        }

    }

    /**
     * Showing takes effect at once while hiding is delayed 300 ms. A show call inside that delay
     * does not cancel the pending GONE, so the list still ends up hidden.
     */
    public void displayRecyclerView(boolean enable){
        if ( mRecyclerView!= null ){
            if (enable){
                mRecyclerView.setVisibility(View.VISIBLE);

            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setVisibility(View.GONE);

                    }
                }, 300);
            }

        }
    }
    public DragListener getDragListener() {
        return dragListener;
    }

    /**
     * Requests page 1 of the feed. With Global.betterPerformance it first shows cached items and
     * then uses AndroidNetworking with parseDataObject; otherwise a Volley request rebuilds the
     * list and the adapter inside its own response handler.
     */
    public void getFollowingData(boolean openWizard) {


        LogUtils.showConsoleMessage("Get Follwing data fron wall-feed");

        // A call while another feed request or load-more is running is dropped, for example a
        // pull-to-refresh during paging.
        if (isRequesting) return;

        isRequesting = true;

        // Offline, only the loading indicators are reset; the method goes on and sends the
        // request, and its error handler then clears isRequesting.
        if (Utils.isInternetConnectionAvailable(getActivity()) == false){
            this.mPhotoAdapter.setLoading(false);
            swipeRefreshLayout.setRefreshing(false);
        }

        String limit = "100";

        int page = 1;
        // The page is fixed at 1 with a limit of 100 items; later pages come from loadMore, which
        // builds its own URL from currentPage.
        String urlComplete =  Utils.getWebserviceUrlWithBase("https://www.photofeed.example/frontpage/wall-feed-api?output=json&page=" + page + "&limit=" + limit);
        boolean useStickyHeader = Global.enableHomeShowHideTopBar;
        if (Global.betterPerformance){


            // Cached items are appended to the current list and the block screen and refresh
            // spinner are shown; parseDataObject later clears the list and hides both.
            if (isGettingDataFirstime == true){
                ArrayList<Object> localItems = getItemsSaved();
                if (localItems != null) {
                    if (localItems.size() > 0){
                        localItems.toString();
                        mFollowingItems.addAll(localItems);
                        blockScreenLoading.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(true);
                        showUIItems();
                    }
                }

                isGettingDataFirstime = false;
            }

            if (Global.betterPerformanceFollowingLoading){
                checkWelcomeWizard();
            }

            if (mPhotoAdapter != null){
                mPhotoAdapter.setLoading(true);
            }


            // FORCE_NETWORK bypasses the HTTP cache, so a refresh always reaches the server.
            ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(urlComplete)
                    .setCacheControl(CacheControl.FORCE_NETWORK)
                    .setTag("requestFollowingfgragment");



            requestBuilder.setPriority(Priority.IMMEDIATE);

            requestBuilder.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {


                    // The flag is cleared before parsing. parseDataObject posts its work to the
                    // UI thread.
                    isRequesting= false;

                    parseDataObject(response);
                }

                @Override
                public void onError(ANError anError) {
                    isRequesting = false;

                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }else{
            // Volley path: the list and the adapter are rebuilt inside the response handler, and
            // the UI work is posted to the activity at the end.
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, urlComplete,
                    (JSONObject)null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        LogUtils.showConsoleMessage("Get Following First time Response: " + response);
                        // getJSONObject and getJSONArray throw when "data" or "thumbnails" is
                        // missing. Parsing then ends in the catch below, which clears
                        // isRequesting.
                        JSONObject responseObject = response.getJSONObject("data");
                        JSONArray jResults = responseObject.getJSONArray("thumbnails");
                        mFollowingItems = new ArrayList<>();
                        // The new adapter wraps the fresh list before parsing, so items added to
                        // its stack and items added to the list reach the same adapter.
                        mPhotoAdapter = new PhotoContentAdapter(mFollowingItems, getContext(),"followinItems", FollowingFragment.this,"");
                        mPhotoAdapter.setReceiverId(FollowingFragment.this.getClass().getName());
                        mPhotoAdapter.setFollowingScreen(true);
                        boolean useStickyHeader = Global.enableHomeShowHideTopBar;

                        // Only when stacked loading is off is the wizard flag recomputed here;
                        // otherwise it keeps its current value.
                        if (Global.betterPerformanceFollowingLoading == false){

                            boolean wizardStatus = HandleWizards.getWizardStatus(context,HandleWizards.kFollowingWizard,getActivity());

                            if (wizardStatus == true){
                                isWizardDisplayed = false;
                            }else{
                                isWizardDisplayed = true;
                            }
                        }

                        for (int i = 0; i <= jResults.length() - 1; i++) {
                            JSONObject itemObject = jResults.optJSONObject(i);

                            String imageType = itemObject.optString(kFollowingType);

                            itemObject.toString();

                            // The four photo types become Photo rows, recommended blogs become
                            // BlogRecommended rows, recommended contests are skipped, and any
                            // other type is dropped.
                            if (Utils.isTypePhotoLike(imageType) || Utils.isTypePhotoNormal(imageType) || Utils.isTypePhotoPeerAward(imageType) || Utils.isTypeRecommendedPhoto(imageType)){
                                final Photo itemImage = new Photo(itemObject);
                                itemImage.setHeaderText(getContext());
                                if (Global.enableDoubleCheckNudity){
                                    if (itemImage.hasNudityAnalized() == false) {
                                        // Photos not yet analysed go through NudityPhotoTask and
                                        // are added only when it answers false. That can happen
                                        // after the loop and after the adapter swap below, so
                                        // these photos may land out of server order.
                                        new NudityPhotoTask(itemImage.ID, itemImage, new NudityPhotoTask.onResquestNudity() {
                                            @Override
                                            public void onNudityResponse(Boolean response, Photo photo) {
                                                if (response == false) {
                                                    // A photo with an empty user name is never added, in
                                                    // this branch and in every other one.
                                                    if (photo.getUserName().equals("")) return;

                                                    if (Global.betterPerformanceFollowingLoading){
                                                        if (getActivity() != null){
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mPhotoAdapter != null){
                                                                        mPhotoAdapter.addStack(photo);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }else{
                                                        // Here the photo goes straight into the list without
                                                        // notifying the adapter.
                                                        mFollowingItems.add(photo);
                                                    }

                                                }
                                            }
                                        }).execute();
                                    }else{
                                        // continue moves on to the next JSON entry, so the photo
                                        // is skipped.
                                        if (itemImage.userName.equals("")) continue;

                                        if (Global.betterPerformanceFollowingLoading){
                                            if (getActivity() != null){
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mPhotoAdapter.addStack(itemImage);
                                                        LogUtils.showConsoleMessage("Following Item is Photo");
                                                    }
                                                });
                                            }
                                        }else{
                                            mFollowingItems.add(itemImage);
                                        }



                                    }
                                }else{
                                    if (itemImage.userName.equals("")) continue;

                                    if (Global.betterPerformanceFollowingLoading){
                                        if (getActivity() != null){
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mPhotoAdapter.addStack(itemImage);
                                                }
                                            });
                                        }
                                    }else{
                                        mFollowingItems.add(itemImage);
                                    }
                                }




                            }else if (Utils.isTypeRecommendedBlog(imageType)){

                                BlogRecommended blogRecommended = new BlogRecommended(itemObject);

                                if (Global.betterPerformanceFollowingLoading){
                                    if (getActivity() != null) {

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPhotoAdapter.addStack(blogRecommended);
                                                LogUtils.showConsoleMessage("Following Item is Blog Recommended");
                                            }
                                        });
                                    }
                                }else{
                                    mFollowingItems.add(blogRecommended);
                                }


                            }else  if (Utils.isTypeRecommendedContest(imageType)){
                                // Recommended contests are not shown on the first page
                            }
                        }

                        // When the fragment is detached nothing is shown, although the list and
                        // adapter fields were already replaced above.
                        if (getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Ads are requested only for free users who have ads enabled
                                    // in AppSettings.
                                    if (Global.facebookAdsEnable && BaseModel.isFreeUserType() && AppSettings.getIsAdsEnable(context)){
                                        checkAddFacebookAds();
                                    }

                                    showUIItems();

                                    if (Global.betterPerformanceFollowingLoading == false){
                                        // Only in direct-add mode did items go straight into the
                                        // list, so only then is a full refresh requested here.
                                        mPhotoAdapter.notifyDataSetChanged();
                                    }

                                    // false keeps the current item views instead of removing and
                                    // recycling all of them first.
                                    mRecyclerView.swapAdapter(mPhotoAdapter, false);

                                    swipeRefreshLayout.setRefreshing(false);


                                    // The listener is set again because the adapter is new and
                                    // carries none.
                                    mPhotoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            loadMore();
                                        }

                                        @Override
                                        public void saveOnStateForItems() {

                                        }
                                    });

                                    // The wizard row's edit and OK buttons start the two
                                    // recommender screens; onActivityResult handles their results.
                                    if (isWizardDisplayed){
                                        if (mPhotoAdapter != null){
                                            mPhotoAdapter.setEnableWizardInteraction(true);
                                            mPhotoAdapter.setWizardListener(new OnWizardCommunicationListener() {
                                                @Override
                                                public void buttonEditPressed() {
                                                    showEditRecommendedScreen();
                                                }

                                                @Override
                                                public void buttonOkPressed() {
                                                    startRecommenderProcessActivity();
                                                }
                                            });
                                        }
                                    }

                                }
                            });
                        }

                        // Cleared once the UI job is posted, not after it runs.
                        FollowingFragment.this.isRequesting = false;


                    } catch (JSONException e) {
                        e.printStackTrace();
                        FollowingFragment.this.isRequesting = false;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.i(LOG_TAG,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    Log.i(LOG_TAG,"FollowingFragment: error: " + error);
                    Log.i(LOG_TAG,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

                    FollowingFragment.this.isRequesting = false;

                }
            });

            // Sent through the app-wide Volley queue held by AppSingleton, with an empty tag.
            AppSingleton.getInstance(getContext()).addToRequestQueue(objectRequest, "");
        }

    }
    /**
     * Reads the per-user cache written by saveElements. A missing key falls back to a serialized
     * empty list, so a first run yields an empty list; on an IOException the error is logged and
     * the empty list made before the try is returned.
     */
    public ArrayList<Object> getItemsSaved(){
        String key = FOLLOWING_LOCAL_STORE_KEY  + BaseModel.getGeneralUserName();

        LogUtils.showConsoleMessage("Follwing items saved with key: " + key);

        SharedPreferences preferences = getContext().getSharedPreferences(kFollowingAppSpecialPreference, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        ArrayList<Object> filesDir = new ArrayList<>();

        try {

            String responseAsString = preferences.getString(key, ObjectSerializer.serialize(new ArrayList<Object>()));
            filesDir = (ArrayList<Object>) ObjectSerializer.deserialize(responseAsString);

        } catch (IOException ignored) {
            ignored.printStackTrace();

        }

        if (filesDir != null){
            filesDir.size();
        }

        return filesDir;

    }

    /**
     * Adds getLeft() up the parent chain until the parent is the root view, giving the x offset
     * inside the root. Example: left 10 inside a parent at left 40 that sits directly under the
     * root gives 50. Each parent on the way must be a View.
     */
    public final int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Same walk as getRelativeLeft using getTop(), so it gives the y offset inside the root view.
     */
    public final int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }
    /**
     * Set to the touch Y on ACTION_DOWN and back to 0 on ACTION_UP.
     */
    public int y=0;
    /**
     * Installs the touch and scroll listeners on the list. The scroll listener decides when the
     * top bar should open or close, reports that to dragListener, and drives the wizard fade and
     * removal.
     */
    public void handleScrollRexycleView(){

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()){

                    case MotionEvent.ACTION_DOWN:
                        y = (int) motionEvent.getY();
                        LogUtils.showConsoleMessage("RecyclerView Touch Down Y:" + y);
                        break;
                    case MotionEvent.ACTION_UP:
                        y = 0;
                        blockUpdateDrag = false;
                        break;
                }

                // Returning false leaves the event to the RecyclerView, so its own scrolling still
                // works.
                return false;
            }


        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    startDragging = true;

                    // Anchoring at drag start measures the 20 px threshold from where the finger
                    // began.
                    changeLastDY = mTotalScrolled;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mTotalScrolled += dy;
                int absY = Math.abs(dy);

                // Worked example with changeLastDY 100: downward dy 8, 8, 8 brings mTotalScrolled
                // to 124, 24 > 20, so openTopBar becomes false and the anchor moves to 124. Upward
                // dy -15 gives 109, a change of 15, so nothing flips; another -10 gives 99, a
                // change of 25, so openTopBar becomes true and the anchor moves to 99.
                if (dy > 0){
                    // Scrolling toward the end of the list

                    if (mTotalScrolled - changeLastDY > 20){
                        changeDirection = true;
                        openTopBar = false;
                        changeLastDY = mTotalScrolled;

                    }else{
                        changeDirection = false;
                    }

                }else{

                    // A dy of 0 also lands in this branch; with no movement it only clears
                    // changeDirection.
                    int totalChange = Math.abs(mTotalScrolled - changeLastDY);


                    if (totalChange > 20){
                        changeDirection = false;
                        openTopBar = true;
                        changeLastDY = mTotalScrolled;
                    }else{
                        changeDirection = false;
                    }

                }

                // The listener is called on every scroll event, not only when openTopBar changes.
                if (dragListener != null){
                    dragListener.dragDirectionUP(openTopBar);
                }

                lastDY = dy;


                // With the hiding top bar the wizard uses the running sum; otherwise it uses the
                // RecyclerView's own scroll offset.
                if (Global.enableHomeShowHideTopBar){
                    updateWizardContent(mTotalScrolled);

                    checkRemoveWizardOnScreen(mTotalScrolled);
                }else{
                    updateWizardContent(recyclerView.computeVerticalScrollOffset());

                    checkRemoveWizardOnScreen(recyclerView.computeVerticalScrollOffset());
                }


            }
        });
    }
    public boolean blockUpdateDrag = false;


    public boolean isWizardDisplayed() {
        return isWizardDisplayed;
    }

    /**
     * Requests the next page. The Volley request is built on a new thread and its response handed
     * to yet another one; parseLoadMoreData only starts a further thread, so isRequesting is
     * cleared before the new items reach the adapter.
     */
    public void loadMore() {

        if (isRequesting) return;

        isRequesting = true;

        // Offline, the flag is cleared and nothing is sent, so currentPage stays unchanged.
        if (Utils.isInternetConnectionAvailable(getActivity()) == false){
            this.mPhotoAdapter.setLoading(false);
            swipeRefreshLayout.setRefreshing(false);
            isRequesting = false;
            return;
        }

        // The net effect is one step up: page 1 becomes 2, and if the request fails the error
        // handler brings it back to 1.
        currentPage = ++currentPage;

        String urlComplete =  Utils.getWebserviceUrlWithBase("https://www.photofeed.example/frontpage/wall-feed-api?output=json&page=" + currentPage);

        // The loader is hidden again by the last main-thread job in parseLoadMoreData or by the
        // error handler below.
        showLoadingViewBar(true);
        new Thread(new Runnable() {
            @Override
            public void run() {

                JsonObjectRequest objectRequest = new JsonObjectRequest(
                        Request.Method.GET,
                        urlComplete,
                        (JSONObject)null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(final JSONObject response) {

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        parseLoadMoreData(response);
                                        isRequesting = false;
                                        LogUtils.showConsoleMessage("Load More Following Response: " + response);

                                    }
                                }).start();

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the page counter is stepped back. The next load-more asks for
                        // the same page again.
                        currentPage--;
                        isRequesting = false;

                        Log.i(LOG_TAG,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                        Log.i(LOG_TAG,"FollowingFragment: error: " + error);
                        Log.i(LOG_TAG,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                        showLoadingViewBar(false);

                    }
                });

                AppSingleton.getInstance(getContext()).addToRequestQueue(objectRequest, "");
            }
        }).start();


    }

    /**
     * When recreated, takes the scroll state that onSaveInstanceState parked in AppSingleton and
     * adds any list stored in the bundle under followinItems.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        LogUtils.showConsoleMessage("Following Fragment onActivityCreated");

        if (savedInstanceState != null){


           stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();

            ArrayList<Object> filesDir = (ArrayList<Object>) savedInstanceState.getSerializable("followinItems");
            if (filesDir != null){
                mFollowingItems.addAll(filesDir);
            }

            isRestoring = true;
        }

    }

    /**
     * Sorts results by request code; each handled group returns, so a code is handled by one
     * branch at most.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // These screens hand back an edited Photo through AppSingleton. It replaces the row at the
        // stored index, the row is redrawn, and the singleton's photo is cleared so a later result
        // cannot apply it again.
        if (requestCode == LikersListActivity.CODE_REQUEST_LIKERS_ACTIVITY || requestCode == AwardsActivity.CODE_REQUEST_AWARDS_ACTIVITY || requestCode == PhotoInfoActivity.REQUEST_CODE_PHOTO_INFO){

            if (resultCode == Activity.RESULT_OK && Global.update_items_on_back_recycler_view){

                Photo receivedPhoto = null;

                if (getContext() != null){
                    receivedPhoto = AppSingleton.getInstance(getContext()).getCurentPhoto();
                }

                if (receivedPhoto != null) {

                    int index = AppSingleton.getInstance(getContext()).getIndextItemSelected();
                    updateRecyclerWithItem(index, receivedPhoto);

                    AppSingleton.getInstance(getContext()).setDataPhoto(null);

                    if (mPhotoAdapter != null){
                        mPhotoAdapter.notifyItemChanged(index);
                    }
                }

            }
            return;
        }

        // Collection result: the new state and the recycler position go to updateWithStatus;
        // missing extras fall back to false and 0.
        if (requestCode == CollectionAddActivity.CODE_REQUEST_COLLECTION_ACTIVITY){



            if (resultCode == Activity.RESULT_OK) {

                boolean state = data.getBooleanExtra("ITEM_STATE", false);
                int position = data.getIntExtra("ITEM_POSITION", 0);
                int itemPosition = data.getIntExtra("recycler_position",0);

                updateWithStatus(state,itemPosition);

            }

            return;
        }

        // On OK from either recommender screen the wizard is removed, page 1 is reloaded, and the
        // invite-friends screen opens one second later; a cancel changes nothing.
        if (requestCode == CODE_REQUEST_REQUEST_SCREEN_EDITING_RECOMMENDED_ACTIVITY || requestCode == CODE_REQUEST_REQUEST_SCREEN_PROCESS_RECOMMENDED_ACTIVITY){

            switch (resultCode){

                case Activity.RESULT_CANCELED:


                    break;
                case Activity.RESULT_OK:

                    removeRecommendedWizard();

                    refreshScreen();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showWizardInviteFriends();
                        }
                    },1000);

                    break;

            }


            return;
        }
        if (requestCode ==   WizardInviteFriendsActivity.REQUEST_INVITE_FRIENDS_WIZARD_CODE){
            if (resultCode == Activity.RESULT_OK){
                // Accepting the invite wizard opens the invite bottom sheet.
                InviteBottomSheet inviteBottomSheet = new InviteBottomSheet();
                inviteBottomSheet.show(getFragmentManager(), inviteBottomSheet.getTag());
            }

            return;
        }

        // Comments screen: the returned Photo replaces the row at the returned position; a missing
        // position reads as -1 and is skipped.
        if (requestCode == PhotoDetailsBaseFragment.REQUEST_CODE_PHOTO_COMMENTS){

            LogUtils.showConsoleMessage("REQUEST FROM COMMENTS ");

            switch (resultCode){

                case Activity.RESULT_OK:

                    if (data != null){
                        Photo photo = (Photo) data.getSerializableExtra("image");
                        int currentPosition = data.getIntExtra("position",-1);

                        if (currentPosition >= 0){

                            mPhotoAdapter.replaceItem(photo,currentPosition);

                            // With avoidRefreshItemCEll on, the visible cell is also redrawn in
                            // place.
                            if (Global.avoidRefreshItemCEll){
                                mPhotoAdapter.refreshContentOnCell(currentPosition,mRecyclerView);
                            }


                        }
                    }


                    break;
            }

            return;
        }


    }


    /**
     * The host activity must implement OnFragmentInteractionListener, or attaching fails with a
     * RuntimeException.
     */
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
     * Forwards the uri to the host activity while attached; after onDetach mListener is null and
     * the call does nothing.
     */
    @Override
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Reads the fragment arguments and, when recreated, the selected index, the scroll state and
     * the current page from the bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.showConsoleMessage("Following ON Create items ");
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


        if (savedInstanceState != null){

            initialIndexPosition = savedInstanceState.getInt("FollwingselectedIndex",0);

            stateRestore = savedInstanceState.getParcelable(FOLLOWING_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(FOLLOWING_SAVE_CURRENT_PAGE,1);
        }

        // Set in onDestroyView and cleared only here, so it marks a view torn down while the
        // fragment instance lived on.
        nIsRestoredFromBackStack = false;

    }



    /**
     * Inflates the layout, binds the views, puts an adapter over the current list and a layout
     * manager on the list, then sets up the UI and runs the first load. The order matters, since
     * setupUIElements and checkLoaddedFragment use the views bound above.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        LogUtils.showConsoleMessage("Following Fragment onCreateView");

        View viewGroup = inflater.inflate(R.layout.fragment_following, container, false);

        setupConfigurationView(viewGroup);

        blockScreenLoading = (RelativeLayout) viewGroup.findViewById(R.id.blockScreen);

        wizardRecommentTitle = (VBTextView) viewGroup.findViewById(R.id.welcome_wizard_title);
        wizardEditButtonContainer= (RelativeLayout) viewGroup.findViewById(R.id.recommended_edit_container);

        wizardFollowContinueButtonContainer = (RelativeLayout) viewGroup.findViewById(R.id.recommended_follow_container);

        wizardContainer = (LinearLayout) viewGroup.findViewById(R.id.welcomeHoneContainer);
        wizardheartContainer = (RelativeLayout) viewGroup.findViewById(R.id.heatContainer);

        wizardSubtitleContainer = (VBTextView) viewGroup.findViewById(R.id.welcome_wizard_description);
        wizardTitleContainer = (VBTextView) viewGroup.findViewById(R.id.welcome_wizard_title);


        rippleFollow = (MaterialRippleLayout) viewGroup.findViewById(R.id.rippleFollontinueButton);

        swipeRefreshLayout = (SwipeRefreshLayout) viewGroup.findViewById(R.id.swipeRefresh);

        mRecyclerView = (RecyclerView) viewGroup.findViewById(R.id.my_recycler_view);

        if (mRecyclerView != null) {
            mPhotoAdapter = new PhotoContentAdapter(mFollowingItems, getContext(),"followinItems", FollowingFragment.this,"");
            mPhotoAdapter.setReceiverId(getClass().getName());
            mPhotoAdapter.setFollowingScreen(true);
            mRecyclerView.setAdapter(mPhotoAdapter);


            // Create new list manager wrapper.
            mLayoutManager = new LinearLayoutManagerWrapper(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        boolean useStickyHeader = Global.enableHomeShowHideTopBar;

        // With the hiding top bar the refresh spinner is pushed below it, starting 30 dp down and
        // ending at 90 dp.
        if (useStickyHeader){
            int widthPicture = Utils.dpToPx(30,getContext());
            swipeRefreshLayout.setDrawingCacheEnabled(true);
            swipeRefreshLayout.setProgressViewOffset(false, widthPicture, widthPicture*3);
        }



        try {
            // Replace the refresh spinner image with the animated logo
            Field f = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            f.setAccessible(true);
            ImageView img = (ImageView)f.get(swipeRefreshLayout);

            // The GIF is loaded only when Global.useLastGlideVersion is set.
            if (Global.useLastGlideVersion){
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(getContext())
                        .asGif()
                        .load(R.drawable.logo_gif)
                        .into(img);
            }



        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // onCreateView runs on the main thread, where runOnUiThread runs the action at once, so in
        // both branches the UI is set up before checkLoaddedFragment.
        if (Global.loadScreenOnResume == false){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupUIElements();
                    initMenuFragment();
                }
            });

        }else{
            setupUIElements();

            initMenuFragment();
        }

        checkLoaddedFragment();

        return viewGroup;
    }


    /**
     * Marks that the view was destroyed while the fragment instance lives on; only onCreate sets
     * it back to false.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        nIsRestoredFromBackStack = true;


    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Unregistering from EventBus before super.onPause stops events from reaching a paused
     * fragment.
     */
    @Override
    public void onPause() {

        unRegister();
        super.onPause();

    }

    /**
     * Shows pending session popups of ViewBugActivity, registers with EventBus, and while the
     * debug flag in AppSettings is unset may mail the installation token.
     */
    @Override
    public void onResume() {
        super.onResume();

        Utils.getDeviceInformation();

        LogUtils.showConsoleMessage("Following Fragment Resume");

        boolean enableRecoveryCell = this.nIsRestoredFromBackStack;

        if (Global.loadScreenOnResume){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    LogUtils.showConsoleMessage( " scrol yy rexycler view: " + mRecyclerView.getScrollY());
                }
            });
        }

        if (getActivity() instanceof ViewBugActivity) {
            ViewBugActivity activity = (ViewBugActivity) getActivity();
            activity.showSessionPoups();
        }

        // register checks isRegistered, so the calls from onStart and from here do not register
        // twice.
        register();

        // setFlurryDebugSendToken runs for every user in this block; the token is sent only when
        // the user name matches one of two fixed names, compared in lower case.
        if (AppSettings.getIsFLurryDebug(context) == false){
                String nickName = BaseModel.getGeneralUserName();

                if (nickName.toLowerCase().equals("feeddev") || nickName.toLowerCase().equals("feedadmin")){
                    sendCurrentTokenTOUser();
                }

            AppSettings.setFlurryDebugSendToken(context);

        }


    }

    /**
     * Saves the selected index and the serialized adapter list to the viewBug preferences, and the
     * layout manager state to both AppSingleton and the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        SharedPreferences preferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();


        // This value is written only by the apply below, so it is not stored when there is no
        // adapter or data list.
        editor.putInt("FollwingselectedIndex", initialIndexPosition);

        if (mPhotoAdapter != null){
            if (mPhotoAdapter.getDataList() != null){
                try {
                    // If serializing fails the exception is logged and apply still stores the
                    // index.
                    editor.putString("followinItems", ObjectSerializer.serialize(mPhotoAdapter.getDataList()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
            }
        }

        Parcelable parcelable = mRecyclerView.getLayoutManager().onSaveInstanceState();

        // Uses the parent fragment's context, so this fragment must be nested in a parent fragment
        // when its state is saved.
        AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(parcelable);

        // The bundle keeps the same scroll state, plus the selected index and currentPage.
        outState.putParcelable(FOLLOWING_SAVE_RECYCLE_SATE,parcelable);
        outState.putInt("selecteItemOnFollowing",initialIndexPosition);
        outState.putInt(FOLLOWING_SAVE_CURRENT_PAGE,currentPage);

    }

    @Override
    public void onStart(){
        super.onStart();

        register();
    }

    @Override
    public void onStop(){

        unRegister();

        super.onStop();
    }



    /**
     * Reloads the selected index from the viewBug preferences written by onSaveInstanceState. When
     * recreated it refreshes stateRestore from AppSingleton, but only if it is already set, and
     * restores currentPage from the bundle.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("Following  following state onViewStateRestored");

        SharedPreferences preferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        initialIndexPosition = preferences.getInt("FollwingselectedIndex",0);


        if (savedInstanceState != null){

            if (stateRestore != null){
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();
            }

            isRestoring = true;

            int selectedPosition = savedInstanceState.getInt("selecteItemOnFollowing");
            fragmentLoaded = true;


            currentPage = savedInstanceState.getInt(FOLLOWING_SAVE_CURRENT_PAGE,1);




        }




        super.onViewStateRestored(savedInstanceState);
    }


    /**
     * Replaces the list with a fresh page 1. The clear and notify run on the calling thread so the
     * old rows vanish at once. Parsing is then posted to the UI thread through handler, so the
     * list is only changed there.
     */
    public final void parseDataObject(final JSONObject response) {


        LogUtils.showConsoleMessage("Following response: " + response);

        int sizeA = mFollowingItems.size();

        mFollowingItems.clear();

        if (mPhotoAdapter != null) {
            mPhotoAdapter.notifyDataSetChanged();
        }

        int sizeB = mFollowingItems.size();

        handler.post(new Runnable() {
            @Override
            public void run() {


                try {

                    // Cleared again when the job runs, so anything that reached the list between
                    // the post and now is dropped as well.
                    mFollowingItems.clear();

                    // The fake top bar becomes item 0 in this mode, so the wizard header sits at
                    // index 1 there.
                    if (Global.enableHomeShowHideTopBar){
                        mFollowingItems.add(new FollowingFakeTopBar());
                    }


                    // The vote-submission header is created and added to the list on the UI
                    // thread.
                    if (Global.enable_add_header_feed_with_vote_submission){

                        final Contest header_contest = new Contest(getContext());

                        if (getActivity() != null){
                            if (header_contest != null ){
                                header_contest.setupContestID("Header_Contest");

                                // In stacked mode the header goes through addStack, while the fake
                                // top bar above went straight into the list.
                                if (Global.betterPerformanceFollowingLoading){
                                    mPhotoAdapter.addStack(header_contest);
                                }else{
                                    mFollowingItems.add(header_contest);
                                }

                            }
                        }

                    }


                    LogUtils.showConsoleMessage("Get Following First time Response: " + String.valueOf(response));
                    // A missing data or thumbnails key ends in the catch below, which hides the
                    // block screen and spinner; the list then holds only the header items added
                    // above.
                    JSONObject responseObject = response.getJSONObject("data");

                    if (responseObject != null) {
                        JSONArray jResults = responseObject.getJSONArray("thumbnails");
                        ArrayList<Photo> filterList = new ArrayList<>();

                        // Same type rules as the Volley branch. Since this job already runs on
                        // handler's thread, items that need no nudity check go to addStack
                        // directly instead of through runOnUiThread.
                        for (int i = 0; i <= jResults.length() - 1; i++) {
                            JSONObject itemObject = jResults.optJSONObject(i);

                            String imageType = itemObject.optString(kFollowingType);

                            if (Utils.isTypePhotoLike(imageType) || Utils.isTypePhotoNormal(imageType) || Utils.isTypePhotoPeerAward(imageType) || Utils.isTypeRecommendedPhoto(imageType)){
                                final Photo itemImage = new Photo(itemObject);
                                itemImage.setHeaderText(getContext());
                                if (Global.enableDoubleCheckNudity){
                                    if (itemImage.hasNudityAnalized() == false) {
                                        // Unanalysed photos are added only when NudityPhotoTask
                                        // answers false, so they can arrive after the rest of the
                                        // page and after the finishing steps below.
                                        new NudityPhotoTask(itemImage.ID, itemImage, new NudityPhotoTask.onResquestNudity() {
                                            @Override
                                            public void onNudityResponse(Boolean response, Photo photo) {
                                                if (response == false) {
                                                    if (photo.getUserName().equals("")) return;

                                                    if (Global.betterPerformanceFollowingLoading){
                                                        if (getActivity() != null){
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mPhotoAdapter != null){
                                                                        mPhotoAdapter.addStack(photo);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }else{
                                                        mFollowingItems.add(photo);
                                                    }

                                                }
                                            }
                                        }).execute();
                                    }else{
                                        if (itemImage.userName.equals("")) continue;

                                        if (Global.betterPerformanceFollowingLoading){
                                            if (getActivity() != null){
                                                mPhotoAdapter.addStack(itemImage);
                                                LogUtils.showConsoleMessage("Following Item is Photo");
                                            }
                                        }else{
                                            mFollowingItems.add(itemImage);
                                        }



                                    }
                                }else{
                                    if (itemImage.userName.equals("")) continue;

                                    if (Global.betterPerformanceFollowingLoading){
                                        if (getActivity() != null){
                                            mPhotoAdapter.addStack(itemImage);
                                        }
                                    }else{
                                        mFollowingItems.add(itemImage);
                                    }
                                }




                            }else if (Utils.isTypeRecommendedBlog(imageType)){

                                final BlogRecommended blogRecommended = new BlogRecommended(itemObject);

                                if (Global.betterPerformanceFollowingLoading){
                                    if (getActivity() != null) {
                                        mPhotoAdapter.addStack(blogRecommended);
                                        LogUtils.showConsoleMessage("Following Item is Blog Recommended");
                                    }
                                }else{
                                    mFollowingItems.add(blogRecommended);
                                }


                            }else  if (Utils.isTypeRecommendedContest(imageType)){
                                // Recommended contests are not shown on the first page
                            }
                        }

                        // All finishing steps are skipped when the fragment is detached, but
                        // isRequesting is still cleared below.
                        if (getActivity() != null) {
                            if (Global.facebookAdsEnable && BaseModel.isFreeUserType() && AppSettings.getIsAdsEnable(context)){
                                checkAddFacebookAds();
                            }

                            // In debug checkAddFacebookAds can run twice. Example with 10 items
                            // per ad and threshold 10: at 25 items the first call requests an ad
                            // and moves the threshold to 35, so the second call finds 25 not above
                            // 35 and requests nothing.
                            if (Global.debug == true){
                                checkAddFacebookAds();
                            }

                            showUIItems();
                            mPhotoAdapter.setLoading(false);
                            swipeRefreshLayout.setRefreshing(false);
                            // Hides the overlay that getFollowingData showed over the cached
                            // items.
                            blockScreenLoading.setVisibility(View.GONE);

                            if (Global.betterPerformance){
                                // Saves the list as it stands now for the next first load; photos
                                // still waiting on a nudity callback are not in this save.
                                saveElements();
                            }

                        }

                        // Cleared only when data was present; the AndroidNetworking caller already
                        // cleared it before parsing.
                        isRequesting = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    blockScreenLoading.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }




            }
        });
    }

    /**
     * Parses a load-more response on a new thread into one batch that the main thread appends with
     * addMore. Unlike page 1, recommended contests are kept here. Photos that need a nudity check
     * bypass the batch and are added on their own later.
     */
    public void parseLoadMoreData(final JSONObject response) {


        new Thread(new Runnable() {
            @Override
            public void run() {

                // optJSONObject and optJSONArray return null instead of throwing, so a response
                // without data or thumbnails adds nothing and only hides the loader at the end.
                JSONObject dataObject = response.optJSONObject("data");

                if (dataObject != null){

                    JSONArray resultsArray = dataObject.optJSONArray("thumbnails");
                    ArrayList<Object> morePhotos = new ArrayList<>();
                    if (resultsArray != null){

                        // An empty page marks the end: the adapter's loading flag is cleared and
                        // setMoreDataAvailable(false) is set.
                        if (resultsArray.length() > 0){

                            for (int i = 0;  i <= resultsArray.length() - 1; i++){
                                JSONObject objectItem = resultsArray.optJSONObject(i);
                                String typeElement = objectItem.optString(kFollowingType);

                                if (Utils.isTypePhotoLike(typeElement) || Utils.isTypePhotoNormal(typeElement) || Utils.isTypePhotoPeerAward(typeElement) || Utils.isTypeRecommendedPhoto(typeElement)) {

                                    final Photo photo = new Photo(objectItem);
                                    photo.setHeaderText(getContext());

                                    if (Global.enableDoubleCheckNudity){
                                        if (photo.hasNudityAnalized() == false){


                                            new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                                @Override
                                                public void onNudityResponse(Boolean response, Photo uphoto) {
                                                    if (response == false) {
                                                        if (uphoto.getUserName().equals("")) return;
                                                        LogUtils.showConsoleMessage("just added on the morePhotos");

                                                        // The same stacked or direct-add choice as on page 1
                                                        // applies to these late photos.
                                                        if (Global.betterPerformanceFollowingLoading){
                                                            if (getActivity() != null){
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (mPhotoAdapter != null ){
                                                                            mPhotoAdapter.addStack(uphoto);
                                                                            LogUtils.showConsoleMessage("Following Item is Photo addPhoto to the stack: " + uphoto.getID());
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }else{
                                                            mFollowingItems.add(uphoto);
                                                        }

                                                    }
                                                }
                                            }).execute();
                                        }else{
                                            if (photo.userName.equals("")) continue;

                                            morePhotos.add(photo);
                                        }

                                    }else{
                                        if (photo.userName.equals("")) continue;

                                        morePhotos.add(photo);
                                    }

                                } else if (Utils.isTypeRecommendedBlog(typeElement)) {
                                    BlogRecommended blogRecommended = new BlogRecommended(objectItem);

                                    morePhotos.add(blogRecommended);

                                    LogUtils.showConsoleMessage("Following Item is Blog Recommended");

                                } else if (Utils.isTypeRecommendedContest(typeElement)) {

                                    morePhotos.add(new Contest(objectItem, getContext()));

                                    LogUtils.showConsoleMessage("Following Item is a Recommended Contest with data: " + objectItem);


                                }

                            }

                            // The batch goes in through a single addMore after the loop; when the
                            // fragment is detached it is not added.
                            if (getActivity() != null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Global.facebookAdsEnable && BaseModel.isFreeUserType() && AppSettings.getIsAdsEnable(context)){
                                            checkAddFacebookAds();
                                        }
                                        mPhotoAdapter.addMore(morePhotos);
                                        mPhotoAdapter.setLoading(false);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                            }

                        }else{
                            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                @Override
                                public void doInUIThread() {
                                    if (mPhotoAdapter != null){
                                        mPhotoAdapter.setLoading(false);
                                        mPhotoAdapter.setMoreDataAvailable(false);
                                    }
                                }
                            });
                        }
                    }


                }

                // Runs in every path, so the loader shown by loadMore is hidden even when the
                // response had no data.
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        showLoadingViewBar(false);
                    }
                });
            }
        }).start();



    }

    /**
     * On a new thread, takes the holder at adapter position 1 and, if it is the vote-submission
     * header, asks it to reload its contest data. Only position 1 is checked; any other holder
     * there is left alone.
     */
    public void refreshHeader(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mPhotoAdapter != null){
                    if (mRecyclerView != null ){

                        if (mRecyclerView.findViewHolderForAdapterPosition(1) instanceof PhotoContentAdapter.HeaderVoteSubmistionsHolder){
                            PhotoContentAdapter.HeaderVoteSubmistionsHolder headerVoteSubmistionsHolder = (PhotoContentAdapter.HeaderVoteSubmistionsHolder)mRecyclerView.findViewHolderForAdapterPosition(1);

                            if (headerVoteSubmistionsHolder != null ){
                                headerVoteSubmistionsHolder.refreshContestData();
                            }
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * Resets paging and reloads page 1. If a request is running, getFollowingData drops the call,
     * yet currentPage is already back at 1.
     */
    public final void refreshScreen(){

        currentPage = 1;

        boolean openWizard = true;
        getFollowingData(openWizard);
    }

    /**
     * The isRegistered check keeps a second call from registering again.
     */
    public void register(){
        if (EventBus.getDefault().isRegistered( this) == false) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The wizard fades over 400 ms and is set to GONE 2 s later. A RecommendedHeader is removed
     * only at its slot, item 1 with the fake top bar and item 0 otherwise. The completed state is
     * saved, so the wizard is not shown again.
     */
    public final void removeRecommendedWizard() {

        // Runs the follow button's ripple before the wizard is hidden.
        if (rippleFollow != null){
            rippleFollow.performRipple();
        }

        isWizardDisplayed = false;

        wizardContainer.animate().alpha(0).setDuration(400).start();

        // The GONE step waits 2000 ms although the fade lasts 400 ms; until then the transparent
        // container keeps its place in the layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wizardContainer.setVisibility(View.GONE);
            }
        },2000);


        if (mPhotoAdapter != null){

            int wizardIndex = Global.enableHomeShowHideTopBar ? 1 : 0;
            if (mFollowingItems.size() > wizardIndex){
                Object object = mFollowingItems.get(wizardIndex);
                if (object instanceof RecommendedHeader){
                    mFollowingItems.remove(wizardIndex);
                    mPhotoAdapter.notifyItemRemoved(wizardIndex);
                }
            }

        }


        HandleWizards.setWizard(getContext(),HandleWizards.kFollowingWizard,getActivity());
    }

    /**
     * Writes mFollowingItems, serialized by ObjectSerializer, under the per-user key that
     * getItemsSaved reads. commit writes synchronously; nothing is saved without an adapter or
     * context, and a serializing failure is only logged.
     */
    public void saveElements(){

        String key = FOLLOWING_LOCAL_STORE_KEY  + BaseModel.getGeneralUserName();



        LogUtils.showConsoleMessage("saved local data following with Key: " + key);
        if (mPhotoAdapter != null) {
            if (getContext() != null) {

                int total = mFollowingItems.size();

                SharedPreferences preferences = getContext().getSharedPreferences(kFollowingAppSpecialPreference, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                editor.remove(key);

                try {
                    editor.putString(key, ObjectSerializer.serialize(mFollowingItems));
                    editor.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs a connection. Fetches the Firebase installation token and, when the task succeeds with
     * a non-empty token, opens the mail chooser with it. The Firebase Messaging token is fetched
     * as well but only logged.
     */
    public final void sendCurrentTokenTOUser(){

        boolean isInternetAvailable = Utils.isInternetAvailable();

        if (isInternetAvailable == false){
            LogUtils.showConsoleMessage("There is no internet connection cant check gt the fir");
            return;
        }

        FirebaseInstallations.getInstance().getToken(false)
                .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {

                    @Override
                    public void onComplete(@NonNull Task<InstallationTokenResult> task) {

                        if (!task.isSuccessful()) return;
                        String newToken = task.getResult().getToken();
                        if (newToken != null && !newToken.isEmpty()){
                            sendTokeByMail(newToken);
                        }
                    }
                });

        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String newToken) {
                LogUtils.showConsoleMessage("New token received from activity");
            }
        });


    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto links; the
     * subject and body carry the token text.
     */
    public final void sendTokeByMail(String token) {



        String shareData = "Flurry token for test: " + token;

        LogUtils.showConsoleMessage("Share url shareData prepared");

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.message_check_out));
        intent.putExtra(Intent.EXTRA_TEXT, shareData);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.message_send_mail)));

    }

    /**
     * The listener receives openTopBar on every scroll event from handleScrollRexycleView.
     */
    public void setDragListener(DragListener listener){
        this.dragListener = listener;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if (menuVisible) {
            LogUtils.showConsoleMessage("Following fragment is visible");
        } else {
            LogUtils.showConsoleMessage("Following fragment is NOT visible");
        }
        super.setMenuVisibility(menuVisible);
    }

    public void setWizardDisplayed(boolean wizardDisplayed) {
        isWizardDisplayed = wizardDisplayed;
    }

    /**
     * Replaces the list and adapter with empty ones, swaps the adapter into the list and attaches
     * the load-more listener, then works out whether the wizard is due. mRecyclerView and
     * swipeRefreshLayout must already be bound.
     */
    public final void setupAdapter(){

        mFollowingItems = new ArrayList<>();
        mPhotoAdapter = new PhotoContentAdapter(mFollowingItems, getContext(),"followinItems", FollowingFragment.this,"");
        mPhotoAdapter.setReceiverId(getClass().getName());
        mPhotoAdapter.setFollowingScreen(true);
        mRecyclerView.swapAdapter(mPhotoAdapter, false);
        swipeRefreshLayout.setRefreshing(false);


        mPhotoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (getContext() != null){
                    AppSingleton singleton = AppSingleton.getInstance(getContext());
                    // Load-more is skipped while AppSingleton reports that a push notification is
                    // being opened; without a context this check is skipped and loadMore runs.
                    if (singleton.isOpenPushNotification()){
                        // A push notification is being opened, skip loading more
                    }else{
                        loadMore();
                    }
                }else{
                    loadMore();
                }

            }

            @Override
            public void saveOnStateForItems() {

            }
        });

        setupWizard();
    }

    public void setupConfigurationView(View view){

        // Binds the loader overlay that showLoadingViewBar toggles; without it that method does
        // nothing.
        loaderContainerView = (RelativeLayout)view.findViewById(R.id.loading_effect_view);
    }

    /**
     * Fills the list for a logged-out user: the optional fake top bar, the guest photos from
     * Utils, a LogOutViewMore row and then the finishing steps.
     */
    public final void setupLogoutItems(){

        mFollowingItems.clear();

        if (mPhotoAdapter != null){
            mPhotoAdapter.notifyDataSetChanged();
        }

        LogUtils.showConsoleMessage("Totoal items after: " + mFollowingItems.size());
        mFollowingItems.clear();


        if (Global.enableHomeShowHideTopBar){
            FollowingFakeTopBar topBar = new FollowingFakeTopBar();
            mFollowingItems.add(topBar);
        }


        ArrayList<Photo> guestImages = Utils.getLoggoutFollowingImagesList();

        // With a null guest list only the optional top bar is added, and the spinner and
        // isRequesting are left as they were.
        if (guestImages != null){
            for (int i = 0; i <= guestImages.size() - 1; i++){
                final Photo photo = guestImages.get(i);
                if (getActivity() != null){
                    // Each job runs at once on the main thread or is queued in the order issued,
                    // so the photos come before the LogOutViewMore row and the finishing job runs
                    // last.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPhotoAdapter != null){
                                mPhotoAdapter.addStack(photo);
                            }
                        }
                    });
                }
            }

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogOutViewMore logOutViewMore = new LogOutViewMore();
                        mPhotoAdapter.addStack(logOutViewMore);
                    }
                });
            }
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUIItems();
                        mPhotoAdapter.setLoading(false);
                        swipeRefreshLayout.setRefreshing(false);
                        blockScreenLoading.setVisibility(View.GONE);

                        if (Global.betterPerformance){
                            saveElements();
                        }
                    }
                });
            }

            isRequesting = false;
        }
    }

    /**
     * Makes both wizard button containers visible.
     */
    public void setupTitle(){
        wizardFollowContinueButtonContainer.setVisibility(View.VISIBLE);
        wizardEditButtonContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Sets the layout manager, the refresh listener and the scroll listeners, then restores rows
     * saved by onSaveInstanceState. When that list is not empty it drops photos with an empty user
     * name, builds a new adapter over it and restores the scroll position from AppSingleton.
     */
    public void setupUIElements() {

        LogUtils.showConsoleMessage("Following setupUIElements");

        setupTitle();

        try {
            mLayoutManager =  new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false);

            // Create new list manager wrapper.
            mLayoutManager = new LinearLayoutManagerWrapper(getContext());

            mRecyclerView.setLayoutManager(mLayoutManager);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // A logged-in refresh reloads the header if enabled and then page 1; a guest
                    // refresh rebuilds the guest rows.
                    if (BaseModel.userIsLogged()){

                        if (Global.enable_add_header_feed_with_vote_submission){
                            refreshHeader();
                        }

                        currentPage = 1;
                        boolean openWizard = true;
                        getFollowingData(openWizard);

                    }else{

                        setupLogoutItems();

                    }
                }
            });

            handleScrollRexycleView();

            SharedPreferences preferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

            // A missing key falls back to a serialized empty list, which skips the rebuild below.
            String responseAsString = preferences.getString("followinItems", ObjectSerializer.serialize(new ArrayList<Object>()));

            mFollowingItems = (ArrayList<Object>) ObjectSerializer.deserialize(responseAsString);

            if (mFollowingItems != null) {
                if (mFollowingItems.size() != 0){

                    // Worked example: for [A, B, C] where B has an empty user name, i = 1 removes
                    // B, i-- makes it 0, the loop steps to 1 and checks C, so no item is skipped.
                    for (int i = 0; i < mFollowingItems.size(); i++){
                        Object object = mFollowingItems.get(i);
                        if (object instanceof  Photo){
                            Photo photo = (Photo) object;
                            if (photo.getUserName().equals("") ){
                                mFollowingItems.remove(photo);
                                i--;
                            }
                        }
                    }

                    FollowingFragment fragment = FollowingFragment.this;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mPhotoAdapter = new PhotoContentAdapter(mFollowingItems, getContext(),"followinItems", fragment,"");

                            mPhotoAdapter.setReceiverId(FollowingFragment.this.getClass().getName());
                            mPhotoAdapter.setFollowingScreen(true);
                            mRecyclerView.setAdapter(mPhotoAdapter);

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The saved state is applied once: it is read from
                                    // AppSingleton, restored on the layout manager and then
                                    // removed. Both calls use the parent fragment's context.
                                    if (stateRestore != null) {

                                        Parcelable savedState = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();

                                        LogUtils.showConsoleMessage("restore screen to position");

                                        mRecyclerView.getLayoutManager().onRestoreInstanceState(savedState);


                                        AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();

                                    }
                                }
                            });

                            if (isRestoring) {

                                if (isRestoring){
                                    if (stateRestore != null){
                                        LogUtils.showConsoleMessage("state restore No es null");
                                    }else{
                                        LogUtils.showConsoleMessage("state restore es null");
                                    }


                                    LogUtils.showConsoleMessage("is restoring following recyclerview : initialIndexPosition: " + initialIndexPosition);

                                    mRecyclerView.getLayoutManager();

                                }

                            }else{
                                LogUtils.showConsoleMessage("No need restore function");
                            }

                        }
                    });

                    // Runs after the job above; on the main thread that job has already replaced
                    // mPhotoAdapter, so the listener lands on the new adapter.
                    mPhotoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMore();
                        }

                        @Override
                        public void saveOnStateForItems() {

        }
    });

                }
            }

        } catch (IOException ignored) {
            // A serializing or deserializing failure is logged; the listeners set above stay in
            // place.
            ignored.printStackTrace();
        }


    }

    /**
     * HandleWizards returns true once the following wizard is done, so the wizard is shown when it
     * returns false.
     */
    public final void setupWizard() {
        boolean status = HandleWizards.getWizardStatus(context,HandleWizards.kFollowingWizard,getActivity());

        LogUtils.showConsoleMessage("Status followind Wizard search: " + status);

        if (status == true ){
            isWizardDisplayed = false;
        }else{
            isWizardDisplayed = true;
        }
    }

    /**
     * Opens the recommender edit screen; onActivityResult handles its result. Nothing happens
     * without a context.
     */
    public final void showEditRecommendedScreen() {
        if (context != null) {
            LogUtils.showConsoleMessage("Show Edit Recommende Screen");
            Intent intent = new Intent(context, WizardRecommenderUserActivity.class);
            startActivityForResult(intent, CODE_REQUEST_REQUEST_SCREEN_EDITING_RECOMMENDED_ACTIVITY);
        }
    }

    /**
     * Shows the message only to the two fixed user names also checked in onResume.
     */
    public final void showFacebookErrorMessage(String message) {
        if (getActivity() != null) {
            String nickName = BaseModel.getGeneralUserName();
            if (nickName.toLowerCase().equals("feeddev") || nickName.toLowerCase().equals("feedadmin")){
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The overlay is made clickable while shown, so it takes the taps that would otherwise reach
     * the list beneath it.
     */
    public final void showLoadingViewBar(boolean state){

        if (loaderContainerView != null ){

            if ( state == true ){
                loaderContainerView.setVisibility(View.VISIBLE);
                loaderContainerView.setClickable(true);
            }else{
                loaderContainerView.setClickable(false);
                loaderContainerView.setVisibility(View.GONE);
            }
        }
    }
    public void showUIItems() {

        boolean status = HandleWizards.getWizardStatus(context,HandleWizards.kFollowingWizard,getActivity());




        LogUtils.showConsoleMessage("Total items on get data Following" + mFollowingItems.size());

    }

    /**
     * Opens the invite-friends wizard; an OK result shows the invite bottom sheet.
     */
    public final void showWizardInviteFriends() {

        if (getActivity() != null){
            Intent intent = new Intent(getActivity(), WizardInviteFriendsActivity.class);
            startActivityForResult(intent,WizardInviteFriendsActivity.REQUEST_INVITE_FRIENDS_WIZARD_CODE);
        }

    }

    /**
     * Opens the recommender process screen; on OK onActivityResult removes the wizard and reloads
     * page 1.
     */
    public final void startRecommenderProcessActivity() {

        if (context != null) {
            Intent intent = new Intent(context, RecommendProcessActivity.class);
            startActivityForResult(intent, CODE_REQUEST_REQUEST_SCREEN_PROCESS_RECOMMENDED_ACTIVITY);
        }
    }

    public void unRegister(){
        if (EventBus.getDefault().isRegistered( this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Replaces the row at currentPosition when it is below the list size. Only the upper bound is
     * checked, so the index must not be negative.
     */
    public void updateRecyclerWithItem(int currentPosition, Photo photo ){

        if (mFollowingItems != null){
            if (currentPosition < mFollowingItems.size()){
                mFollowingItems.set(currentPosition,photo);
                Photo curentItem = (Photo)mFollowingItems.get(currentPosition);

                if (curentItem.isFullInfoDownloaded()){
                    LogUtils.showConsoleMessage("isFullInfoDownloaded donwload item on the data base");
                }else{
                    LogUtils.showConsoleMessage("no donwload item on the data base");
                }
            }
        }

    }

    /**
     * Fades the wizard parts in stages as the list scrolls: both button containers first, then the
     * heart, the subtitle and the title, each over a distance equal to its own height. Example:
     * buttons 200 px in total and heart 100 px: at scroll 100 the buttons have alpha 0.5, and the
     * heart starts fading past 200 and reaches 0 at 300.
     */
    public void updateWizardContent(int totalScroll){

        // Wizard buttons respond only while the scroll value passed in is at most 10.
        if (totalScroll > 10){
            mPhotoAdapter.setEnableWizardInteraction(false);

        }else{
            mPhotoAdapter.setEnableWizardInteraction(true);

        }

        // Fade the wizard parts out one after another as the list scrolls
        double totalHeight = totalScroll;

        double heightTotalButtons = wizardEditButtonContainer.getHeight() + wizardFollowContinueButtonContainer.getHeight();

        float actualValue = (float) (totalHeight / heightTotalButtons);

        float invertValue = 1.00F - actualValue;


        String message = String.valueOf(actualValue);

        wizardEditButtonContainer.setAlpha(invertValue);
        wizardFollowContinueButtonContainer.setAlpha(invertValue);

        double wizardheartHeight = wizardheartContainer.getHeight();

        double totalHeight2 = wizardheartHeight + heightTotalButtons;

        wizardheartContainer.setAlpha(1.00F - (float) ((totalHeight - heightTotalButtons) / wizardheartHeight));

        double wizardSubtitleHeight = wizardSubtitleContainer.getHeight();

        double totalHeight3 = totalHeight2 + wizardSubtitleHeight;

        wizardSubtitleContainer.setAlpha(1.00F - (float) ((totalHeight - totalHeight2) / wizardSubtitleHeight));

        double wizardTitleHeight = wizardTitleContainer.getHeight();

        wizardTitleContainer.setAlpha(1.00F - (float) ((totalHeight - totalHeight3) / wizardTitleHeight));


    }


    public final void checkWelcomeWizard() {
    }

    /**
     * Removes the wizard header for good once the scroll value passes the wizard container height
     * plus 300 px, for example past 700 for a 400 px container. Returns early when the wizard is
     * already done, the scroll is short, or the list is null.
     */
    public final void checkRemoveWizardOnScreen(int totalScrolled) {

        boolean wizardStatus = HandleWizards.getWizardStatus(context,HandleWizards.kFollowingWizard,getActivity());

        if (wizardStatus == true){

            return;
        }

        boolean userWizardHasScrolled = (totalScrolled > (wizardContainer.getHeight() + 300 ));

        if (userWizardHasScrolled == false){
            return;
        }

        if (mFollowingItems == null){
            return;
        }

        // With the fake top bar the wizard header sits at index 1
        int wizardIndex = Global.enableHomeShowHideTopBar ? 1 : 0;

        if (mFollowingItems.size() > wizardIndex){
            // The header is removed only if it is actually at its slot; otherwise nothing changes
            // and the wizard stays pending.
            if (mFollowingItems.get(wizardIndex) instanceof RecommendedHeader){


                mFollowingItems.remove(wizardIndex);
                try {
                    mPhotoAdapter.notifyItemRemoved(wizardIndex);
                }catch (Exception e){

                }

                LogUtils.showConsoleMessage("Wizard Removed"  );


                wizardContainer.setVisibility(View.GONE);

                isWizardDisplayed = false;

                // Records the wizard as done, so later calls return at the first check.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HandleWizards.setWizard(context,HandleWizards.kFollowingWizard,getActivity());
                    }
                });
            }
        }

    }

}
