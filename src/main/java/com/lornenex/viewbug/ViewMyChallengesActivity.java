/*
 * Shows a paged, pull-to-refresh list of challenges fetched as JSON: a header row, one row per
 * challenge with up to three photos, and a footer row holding a horizontal list backed by
 * ChallengesJoinedAdapter. downloadMyChallenges requests the next page, updateCurrentPhotoData
 * turns its contest_subs array into VBExplore items in the shared mLikersData list, and the inner
 * adapter renders that same list and asks for another page when binding reaches the last two rows.
 * The fields currentPage, downloadingData and hasMoreData gate paging so one request runs at a
 * time and paging stops after an empty page. The list is serialized into SharedPreferences after
 * each page and removed in finish, and back navigation returns the current position as the
 * activity result.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.lornenex.viewbug.adapters.ChallengesJoinedAdapter;
import com.lornenex.viewbug.fragments.HomeContestFragment;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.MathTools;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ViewMyChallengesActivity extends ViewBugActivity {

    /**
     * Key under which commitLocalChanges stores the serialized list in the "viewBug" preferences
     * and which deleteLocalChanges removes again.
     */
    public String mLocalKey = "LikersListActivity";
    public static String TAG = "LikersListActivity";

    public Photo selectedImage;
    public JSONObject photoResponse;
    public String selectedImageID;
    public static int CODE_REQUEST_LIKERS_ACTIVITY = 2211;

    public ArrayList<String> mLikersList;
    /**
     * Backing list shared with the adapter, whose mDataset is this same reference; it holds the
     * header marker string, the VBExplore items and the footer marker string, in that order.
     */
    public ArrayList<Object> mLikersData = new ArrayList<>();
    public LikerContentAdapter mLikersAdapter;
    public RecyclerView mLikersRecyclerListView;
    public RecyclerView.LayoutManager mLayoutManager;

    /**
     * Returned as the "position" extra by closeCreen and stored in AppSingleton along with the
     * selected photo.
     */
    public int currentPosition = 0;
    /**
     * Number of the last page requested; 0 means none yet, so the next download asks for page 1,
     * and updateCurrentPhotoData treats page 1 as the start of a fresh list.
     */
    public int currentPage = 0;

    //downloading more
    public boolean downloadingData = false;
    /**
     * Becomes false when a page comes back with an empty contest_subs array; downloadMyChallenges
     * then returns at once until refreshData sets it back to true.
     */
    public boolean hasMoreData = true;

    public static RoundedBitmapDrawable dr ;

    // For refresh data
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("Open List activity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_my_challenges);

        // Must run after setContentView and before the code below, because it looks up
        // swipeRefreshLayout, which the refresh listener and progress setup dereference.
        setupConfigurationView();

        getResources();


        // Size the status bar placeholder
        View statusBar = findViewById(R.id.blackStatusBar);
        // The placeholder's height is set to getStatusBarHeight() only when its layout params are
        // margin params; otherwise it keeps the height from the layout.
        if (statusBar != null) {
            int actionBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
                marginLayoutParams.height = actionBarHeight;
                statusBar.requestLayout();
            }
        }


        getIntent();


        // Builds the list and its adapter once; the adapter's load-more callback feeds back into
        // downloadMyChallenges, which ignores calls while a page is loading or after the last
        // page.
        if(mLikersRecyclerListView == null){
            mLikersRecyclerListView = findViewById(R.id.likers_list);

            mLayoutManager = new LinearLayoutManagerWrapper(ViewMyChallengesActivity.this);
            mLikersRecyclerListView.setLayoutManager(mLayoutManager);
            mLikersAdapter = new LikerContentAdapter(mLikersData,
                    getApplicationContext(), ViewMyChallengesActivity.this);
            mLikersAdapter.setmListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    downloadMyChallenges();
                }

                @Override
                public void saveOnStateForItems() {

                }
            });
            mLikersRecyclerListView.setAdapter(mLikersAdapter);

        }

        // Pull-to-refresh clears the stored just-for-you contest entry and the stored page number,
        // then reloads; refreshData resets currentPage to 0, so the reload asks for page 1 and the
        // list is rebuilt from scratch.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Remove data and download from server
                SharedPreferences sharedPref = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.remove(HomeContestFragment.CONTEST_HOME_JUST_FOR_YOU_LOCAL_STORE_KEY);
                editor.remove("currentPage");
                editor.apply();

                currentPage = 1;

                refreshData();
            }
        });
        swipeRefreshLayout.setDrawingCacheEnabled(true);


        // Config progress view
        if(Global.enableHomeShowHideTopBar){

            // slingshotPx is 30dp converted to pixels; the spinner starts at that offset and can
            // be pulled to three times it, e.g. 90px to 270px when 30dp comes to 90px.
            int slingshotPx = Utils.dpToPx (30, ViewMyChallengesActivity.this);

            swipeRefreshLayout.setDrawingCacheEnabled(true);
            swipeRefreshLayout.setProgressViewOffset(false, slingshotPx, 3 * slingshotPx);
        }

        // Create the loading view gif

        try {

            // Reads SwipeRefreshLayout's private mCircleView by reflection so the animated logo
            // GIF replaces the default spinner image; if the field is missing or not accessible
            // the exception is printed and the stock spinner stays.
            Field mCircleViewField = swipeRefreshLayout.getClass().
                    getDeclaredField("mCircleView");
            mCircleViewField.setAccessible(true);
            ImageView imageView = (ImageView) mCircleViewField.get(swipeRefreshLayout);

            Glide.with(getApplicationContext())
                    .asGif()
                    .load(R.drawable.logo_gif)



                    .into(imageView);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // First page load; currentPage is 0 at this point, so page 1 is requested.
        downloadMyChallenges();



    } // onCreate

    /**
     * Requests the next page, at most one at a time. Worked example: with page 1 loaded, a call
     * sets currentPage to 2 and requests page 2; if that fails, onError puts it back to 1, so the
     * next call asks for page 2 again.
     */
    public void downloadMyChallenges(){

        // Nothing left to download
        if(hasMoreData == false) return;

        // Avoid update info while we are downloading data
        if(downloadingData == false) {
            downloadingData = true;

            LogUtils.showConsoleMessage("Full requested info");

            // The page number advances before the request is sent, so each accepted call asks for
            // the page after the last one loaded.
            currentPage ++;
            // Captured so the callbacks can tell whether currentPage has moved on while this
            // request was in flight; such responses and errors are dropped without touching the
            // paging state.
            final int requestedPage = currentPage;

            String url = "https://www.photohub.example/user/challenges/submissions/created?output=json&page=" + currentPage;

            ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(url);
            // Network-only, so a cached response never stands in for a fresh page; the tag and
            // IMMEDIATE priority are handed to the networking library with the request.
            requestBuilder.getResponseOnlyFromNetwork();
            requestBuilder.setTag("myChallengesREquestView");
            requestBuilder.setPriority(Priority.IMMEDIATE);

            // Start request
            ANRequest request = requestBuilder.build();
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                   if (requestedPage != currentPage) return;
                   try {
                       // The busy flag is cleared before parsing, so a parse failure still lets
                       // the next load go ahead; the catch then refreshes the whole list and stops
                       // the refresh spinner.
                       downloadingData = false;

                       JSONObject dataObject = response.optJSONObject("data");

                       updateCurrentPhotoData(dataObject);
                   }catch (Exception ex){
                       ex.printStackTrace();
                       if (mLikersAdapter != null) {
                           mLikersAdapter.notifyDataSetChanged();
                       }
                       swipeRefreshLayout.setRefreshing(false);
                   }

                }
                @Override
                public void onError(ANError anError) {
                    if (requestedPage != currentPage) return;
                    // Stepping the page back lets the next load-more or refresh request the same
                    // page again.
                    currentPage --;
                    downloadingData = false;

                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Resets paging to its starting state and fetches page 1; the adapter's refreshScreen then
     * reloads the footer's horizontal list, which comes from its own ChallengesJoinedAdapter
     * rather than from this request.
     */
    public final void refreshData(){
        hasMoreData = true;
        currentPage = 0;
        downloadingData = false;

        downloadMyChallenges();

        if(mLikersAdapter != null){
            mLikersAdapter.refreshScreen();
        }
    }

    @Override
    public void onBackButtonPressed(View caller){
        closeCreen();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The hardware back key goes through closeCreen so the result intent is set before
        // finishing; returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            closeCreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration here is paired with unregistration in onStop, so events arrive only while
        // the screen is started; EventBus refuses to register a class without a @Subscribe method,
        // which onMessageEvent supplies.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish(){
        // Every exit through finish drops the serialized list from preferences, so it does not
        // outlive this screen.
        deleteLocalChanges();
        super.finish();
    }

    // Messages subscribe
    // this method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AwardsActivity.MessageEvent event){
    }



    // Load initial values
    public void loadInitialValues(){
        // Acts only when a selected photo is set: it swaps in a new adapter over the same
        // mLikersData list, with no load-more listener attached, and saves the list.
        if(selectedImage != null){
            mLikersAdapter =  new LikerContentAdapter(mLikersData,
                    getApplicationContext(), ViewMyChallengesActivity.this);
            mLikersRecyclerListView.setAdapter(mLikersAdapter);

            // Save data to show later
            commitLocalChanges();
        }
    }


    /**
     * Alternative loader using a Volley request through AppSingleton's queue; the response goes
     * through updateCurrentPhotoData with whatever currentPage holds, and both parse and network
     * errors are ignored.
     */
    public void getLikersListDirectly(){
        LogUtils.showConsoleMessage("Full requested info");

        String url = "https://www.photohub.example/challenges/explore" + "?output=json";

        // Utils.getWebserviceUrlWithBase rewrites the address before it is queued.
        url = Utils.getWebserviceUrlWithBase(url);


        getSharedPreferences("viewBug", Context.MODE_PRIVATE);

        // Request a string response from the provided URL.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            JSONObject dataObject = response.optJSONObject("data");

                            updateCurrentPhotoData(dataObject);

                        }catch (Exception ex){

                        }

                        LogUtils.showConsoleMessage("local likers: " + mLikersData);



                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });


        // Add the request to the RequestQueue.
       AppSingleton.getInstance(this).addToRequestQueue(jsObjRequest, "");
    }


    /**
     * Merges one page into mLikersData and notifies the adapter. Worked example: page 1 with 10
     * entries gives the header at 0, items 1 to 10 and the footer at 11, size 12. Page 2 with 5
     * entries first removes that footer (size 11), so start is 11, items fill 11 to 15, the new
     * footer sits at 16, and notifyItemRangeInserted(11, 6) covers the items plus the footer.
     */
    public final void updateCurrentPhotoData(JSONObject masterDataObject){

        // A response without a data object changes nothing, leaving the list and hasMoreData as
        // they were.
        if(masterDataObject == null) return;
        LogUtils.showConsoleMessage("My Challenge: " + masterDataObject);

        JSONArray histogramArray = masterDataObject.optJSONArray("contest_subs");


        if(histogramArray != null) {


            // An empty page ends paging, but the code below still runs, so on a later page the
            // footer is removed and re-added with nothing between.
            if (histogramArray.length() == 0){

                hasMoreData = false;
            }

            // Page 1 starts a fresh list, which is how a refresh replaces old rows instead of
            // appending to them.
            if(currentPage == 1) {

                mLikersData.clear();

                mLikersData.add(LikerContentAdapter.MYCHALLENGE_TITLE_HEADER_STRING);


            }

            // Remove footer for next pages
            if(currentPage > 1 && mLikersAdapter != null){

                // The previous footer is taken out here so that new items go where it was and a
                // single footer is appended after them.
                mLikersAdapter.removeFooterToBottom();
            }

            // Copy all the items into mLikersData
            int start = mLikersData.size();

            // start was taken after the footer removal, so it points at the first new row. Each
            // element becomes a VBExplore; a non-object element gives null from optJSONObject,
            // which is passed to the constructor as is.
            for (int i = 0; i <= histogramArray.length() - 1; i++) {

                JSONObject likerNew = histogramArray.optJSONObject(i);
                Objects.toString(likerNew);

                VBExplore exploreItem = new VBExplore(likerNew);

                mLikersData.add(exploreItem);
            }


            // The footer marker is appended after every page so the joined-challenges row stays at
            // the bottom of the list.
            mLikersData.add(LikerContentAdapter.MYCHALLENGE_TITLE_FOOTER_STRING);


            if (mLikersData.size() > 0 && mLikersAdapter != null) {

                // Notify the observer
                int finalPosition = mLikersData.size();

                // Adapter notifications are posted to the UI thread; page 1 gets a full refresh
                // because the list was cleared, later pages a range insert from start to the new
                // size, falling back to a full refresh when Global.avoidCrashOnItemsRecyclerView
                // is set and the range call throws.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (currentPage == 1) {

                            mLikersAdapter.notifyDataSetChanged();


                        } else {

                            if (Global.avoidCrashOnItemsRecyclerView) {

                                try {
                                    mLikersAdapter.notifyItemRangeInserted(start, finalPosition - start);


                                } catch (Exception ex) {

                                    mLikersAdapter.notifyDataSetChanged();
                                }

                            } else {

                                mLikersAdapter.notifyItemRangeInserted(start, finalPosition - start);
                            }

                        }

                        // The refresh spinner stops here on success; the failure paths in
                        // downloadMyChallenges stop it themselves.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

                // Save the updated values
                commitLocalChanges();
            }

        }


    }

    /**
     * Serializes the adapter's list with ObjectSerializer and stores it under mLocalKey;
     * mLikersAdapter must already exist, since it is dereferenced first. On an IOException the
     * editor is still applied, just without the entry.
     */
    public void commitLocalChanges(){

        if(mLikersAdapter.getDataList() != null) {

            SharedPreferences sharedPref = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            // Save likers info
            try {

                String strLikersDataList = ObjectSerializer.serialize(mLikersAdapter.getDataList());
                editor.putString(mLocalKey, strLikersDataList);
            } catch (IOException e) {
                e.printStackTrace();
            }



            editor.apply();
        }
    }

    /**
     * Removes the stored list; called from finish, and skipped when the adapter or its list is
     * null.
     */
    public void deleteLocalChanges(){

        if(mLikersAdapter != null && mLikersAdapter.getDataList() != null) {

            SharedPreferences sharedPref = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            editor.remove(mLocalKey);
            editor.apply();

        }
    }

    /**
     * Builds the result intent with the current position and, when a photo was selected, hands
     * that photo and position to AppSingleton before finishing with RESULT_OK.
     */
    public void closeCreen(){
        // Send back position to update the original adapter or view
        Intent returnIntent = new Intent();


        returnIntent.putExtra("position", currentPosition);

        if(selectedImage != null){
            // add to app singleton photo
            AppSingleton.getInstance(ViewMyChallengesActivity.this).setCurentPhoto(selectedImage);
            AppSingleton.getInstance(ViewMyChallengesActivity.this).setIndextItemSelected(currentPosition);


        }


        setResult(RESULT_OK, returnIntent);
        finish();
    }

    public void setupConfigurationView(){

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.discover_swipe_refresh_layout);

    }

    /**
     * Adapter over a mixed list of header and footer marker strings and VBExplore challenge items,
     * each mapped to its own holder type. It also keeps the footer's horizontal list and its
     * ChallengesJoinedAdapter, and triggers paging through mListener from onBindViewHolder.
     */
    public class LikerContentAdapter extends RecyclerView.Adapter<LikerContentAdapter.ViewHolder> {

        public ArrayList<Object> mDataset;
        public Context mContext = null;
        public Activity mActivity;
        public int mScreenWidth;
        public int mScreenHeight;

        /**
         * Marker strings stored in the data list; getItemViewType compares them with equals, so
         * any String equal to one of them acts as header or footer.
         */
        public final static String MYCHALLENGE_TITLE_HEADER_STRING = "header_joined";
        public final static String MYCHALLENGE_TITLE_FOOTER_STRING = "footer_joined";

        /**
         * View type codes returned by getItemViewType and checked in onCreateViewHolder.
         */
        public final static int MYCHALLENGE_TITLE_HEADER_TYPE = 0;
        public final static int MYCHALLENGE_TITLE_FOOTER_TYPE = 2;
        public final static int MYCHALLENGE_TITLE_ITEM_TYPE = 1;

        // Turn on endless scroll content
        public OnLoadMoreListener mListener;
        /**
         * Holds the same activity as mActivity; the footer holder needs it non-null to set up its
         * horizontal list.
         */
        public Activity parentFragment;

        public OnLoadMoreListener getmListener() {

            return mListener;
        }

        public void setmListener(OnLoadMoreListener listener) {

            this.mListener = listener;
        }

        /**
         * Base holder for the three row holders; onBindViewHolder tells them apart with
         * instanceof.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            public TextView textTitleTextView;
            public VBImageView userProfileThumbnail;
            public VBButton followButton;
            public LinearLayout likerItemMainContent;

            public ViewHolder(View v) {
                super(v);


                textTitleTextView = v.findViewById(R.id.award_item_username);
                userProfileThumbnail = v.findViewById(R.id.award_item_thumbnail);
                followButton = v.findViewById(R.id.award_list_follow_button);


                likerItemMainContent = v.findViewById(R.id.award_list_item_main_content);



            }
        }



        /**
         * Footer row holding a horizontal list of joined challenges with white dividers and
         * over-scroll bounce. Its list and ChallengesJoinedAdapter are stored in the outer
         * adapter's fields, so the most recently created footer holder is the one refreshScreen
         * reloads.
         */
        public class JoinedChallengeHolder extends ViewHolder {

            public View currentView;
            public TextView titleText,subtitleText;

            public JoinedChallengeHolder(View v) {
                super(v);
                currentView = v;

                titleText = v.findViewById(R.id.recycler_section_title);
                subtitleText = v.findViewById(R.id.recycler_section_subtitle);

                recyclerViewitemsList = v.findViewById(R.id.recycler_section_list);
                if(recyclerViewitemsList != null && parentFragment != null){
                    // Horizontal layout with GravitySnapHelper at START, so a fling settles with
                    // an item aligned to the leading edge.
                    recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment, LinearLayoutManager.HORIZONTAL, false));

                    SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                    snapHelper.attachToRecyclerView(recyclerViewitemsList);
                }

                // For Contest Vote Items
                if(parentFragment != null) {
                    mVoteSectionAdapter = new ChallengesJoinedAdapter(mContext,parentFragment);

                    recyclerViewitemsList.setAdapter(mVoteSectionAdapter);

                    // Add divider between items
                    recyclerViewitemsList.addItemDecoration(
                            new VerticalDividerItemDecoration.Builder(parentFragment)
                                    .color(Color.WHITE)
                                    .sizeResId(R.dimen.horizontal_divider_space)
                                    .build());

                }


                if(recyclerViewitemsList != null) {
                    OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
                }

                // Items load once, when the holder is created; binding does not reload them, only
                // refreshScreen does.
                loadView();
            }

            public void loadView(){

                if(mVoteSectionAdapter != null) {

                    LogUtils.showConsoleMessage("load oad contestvote items for new section collections items `111111");
                    if(recyclerViewitemsList != null) {
                        mVoteSectionAdapter.loadItems(recyclerViewitemsList);
                    }
                }

            }
        }

        /**
         * Header row; only the title view is looked up, and binding leaves it as inflated.
         */
        public class HeaderChallengeHolder extends ViewHolder {

            public View currentView;
            public TextView titleText,subtitleText;


            public HeaderChallengeHolder(View v) {
                super(v);
                currentView = v;

                titleText = v.findViewById(R.id.recycler_section_title);






            }


        }

        /**
         * Row for one challenge: an open or closed subtitle, the title, the entry count and up to
         * three photos.
         */
        public class ContestChallengeHolder extends ViewHolder {

            public View currentView;

            public VBTextView challengeSubtitleTxtView;
            public RelativeLayout photosContainerView;
            public TextView challengeTitleTxtview;
            public TextView challengeEntriesTxtView;

            // Photos views
            public VBImageView photoImageView1;
            public VBImageView photoImageView2;
            public VBImageView photoImageView3;
            public RelativeLayout challengeItemViewContainer;
            public View  searchBackground;

            public ContestChallengeHolder(View v) {
                super(v);

                currentView = v;
                challengeSubtitleTxtView = v.findViewById(R.id.challenge_subtitle_label);
                photosContainerView = v.findViewById(R.id.photosContainerView);
                challengeTitleTxtview = v.findViewById(R.id.challege_name_textview);
                challengeEntriesTxtView = v.findViewById(R.id.count_challege_entrie_textview);
                challengeItemViewContainer = v.findViewById(R.id.challenge_item_container);
                photoImageView1 = v.findViewById(R.id.last_photo_challenge_1);
                photoImageView2 = v.findViewById(R.id.last_photo_challenge_2);
                photoImageView3 = v.findViewById(R.id.last_photo_challenge_3);

                // Make the photos row as tall as one third of the usable width
                if(mContext != null) {
                    // Worked example: on a 1080px wide screen where 60dp is 180px, each third is
                    // (1080 - 180) / 3 = 300px, so the row becomes 300px tall; a width of zero or
                    // one no greater than the margin leaves the layout height alone.
                    int margin = Utils.dpToPx(60, mContext);
                    int itemWidthCalculated = mScreenWidth;

                    if(itemWidthCalculated > 0) {

                        itemWidthCalculated = (itemWidthCalculated - margin) / 3;

                        if (itemWidthCalculated > 0) {
                            photosContainerView.getLayoutParams().height = itemWidthCalculated;
                            photosContainerView.requestLayout();
                        }
                    }
                }



            }

            /**
             * Cancels Glide loads on all three photo views, so a reused holder neither shows nor
             * receives the previous row's images, and slots this item does not fill stay empty.
             */
            public void recycleData(){

                Glide.with(currentView).clear(photoImageView1);

                Glide.with(currentView).clear(photoImageView2);
                Glide.with(currentView).clear(photoImageView3);

            }



        }

        public View.OnClickListener onItemClickListener = new View.OnClickListener(){
            public void onClick(View currentQiew){

                if(!Utils.isInternetConnectionAvailable(mActivity)){

                    return;
                }

            }
        };

        public View.OnClickListener onItemClickListenerImageView = new View.OnClickListener(){
            public void onClick(View currentQiew){

                if(!Utils.isInternetConnectionAvailable(mActivity)){

                    return;
                }

                if(currentQiew instanceof VBImageView){
                    VBImageView parentQueryView = (VBImageView)currentQiew;



                }
            }
        };

        public View.OnClickListener followButtonClickListener = new View.OnClickListener(){
            public void onClick(View currentQiew){

                int positionItem = (Integer) currentQiew.getTag();

            }
        };

        // Provide a suitable constructor (depends on the kind of dataset)
        public LikerContentAdapter(ArrayList<Object> DataSet, Context context, Activity activity) {
            this.mDataset = DataSet;
            this.mContext = context;
            this.mActivity = activity;

            this.parentFragment = activity;

            // Screen size is read once from the default display and cached; mScreenWidth sizes the
            // photo rows in ContestChallengeHolder.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);



            Display display = wm.getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            this.mScreenWidth = width;
            this.mScreenHeight = height;

        }

        // Create new views (invoked by the layout manager)
        @Override
        public LikerContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
            // Create a new view.


            View v = null;
            // Header and footer types get their own layouts; every other type, including the item
            // type, uses the challenge row layout.
            if (viewType == LikerContentAdapter.MYCHALLENGE_TITLE_HEADER_TYPE){

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_cell_my_challenges, parent, false);
                return new LikerContentAdapter.HeaderChallengeHolder(v);
            }else  if (viewType == LikerContentAdapter.MYCHALLENGE_TITLE_FOOTER_TYPE){

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.joined_challenge_item, parent, false);
                return new LikerContentAdapter.JoinedChallengeHolder(v);
            }

            else{

                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viw_challenge_item, parent, false);
                return new LikerContentAdapter.ContestChallengeHolder(v);
            }
        }

        /**
         * Reloads the footer's horizontal list only when both the list and its adapter exist, that
         * is after a footer holder has been created.
         */
        public  void refreshScreen(){

            if(this.mVoteSectionAdapter != null){

                if(this.recyclerViewitemsList != null)
                this.mVoteSectionAdapter.refreshItems(this.recyclerViewitemsList);
            }
        }

        // Return View type according to position
        @Override
        public int getItemViewType(int position) {

            // VBExplore maps to the item type and the footer marker to the footer type; the header
            // marker, any other string and any other object all map to the header type (0).
            Object dataItem = mDataset.get(position);

            if (dataItem instanceof VBExplore){

                return LikerContentAdapter.MYCHALLENGE_TITLE_ITEM_TYPE;
            }
            else if(dataItem instanceof String){

                String datastr = (String) dataItem;

                if(datastr.equals(LikerContentAdapter.MYCHALLENGE_TITLE_HEADER_STRING)) {


                    return LikerContentAdapter.MYCHALLENGE_TITLE_HEADER_TYPE;
                }else  if(datastr.equals(LikerContentAdapter.MYCHALLENGE_TITLE_FOOTER_STRING)) {

                    return LikerContentAdapter.MYCHALLENGE_TITLE_FOOTER_TYPE;
                }
                else{
                    return 0;
                }

            }
            else{
                return 0;
            }
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(LikerContentAdapter.ViewHolder holder, final int position) {
            // - get element from your dataset at this position

            if(position >= getItemCount() - 2){
                // Binding either of the last two positions asks for the next page; with 12 rows,
                // binding 10 or 11 calls onLoadMore. Repeated calls are filtered by
                // downloadingData and hasMoreData in downloadMyChallenges.
                if(mListener != null){
                    mListener.onLoadMore();
                }
            }

            // Header and footer rows take no per-position data here.
            if(holder instanceof LikerContentAdapter.HeaderChallengeHolder) {

                LikerContentAdapter.HeaderChallengeHolder viewHolder = (LikerContentAdapter.HeaderChallengeHolder) holder;
                Object dataElement = mDataset.get(position);

            }
            else if(holder instanceof LikerContentAdapter.JoinedChallengeHolder) {

                LikerContentAdapter.JoinedChallengeHolder viewHolder = (LikerContentAdapter.JoinedChallengeHolder) holder;


            }
            else if(holder instanceof LikerContentAdapter.ContestChallengeHolder) {
                Object dataElement = mDataset.get(position);


                LikerContentAdapter.ContestChallengeHolder viewHolder = (LikerContentAdapter.ContestChallengeHolder) holder;

                if(dataElement instanceof VBExplore) {
                    VBExplore dataItem = (VBExplore)dataElement;

                    // Old image loads are cleared before new ones start.
                    viewHolder.recycleData();
                    // =======  Update the items

                    // Challenge subtitle: open or closed

                    if(dataItem.isOpenForParticipation()) {
                        viewHolder.challengeSubtitleTxtView.setText(mContext.getResources().getString(R.string.CHALLENGE_TRENDING_CHALLENG_OPEN_TEXT));
                    }else{
                        viewHolder.challengeSubtitleTxtView.setText(mContext.getResources().getString(R.string.CHALLENGE_TRENDING_CHALLENG_CLOSED_TEXT));
                    }

                    String titleStr = dataItem.getChallengeHashTitle();

                    viewHolder.challengeTitleTxtview.setText(titleStr);

                    // Entries counter
                    String quantityStr = MathTools.quantityWithUnits(dataItem.getTotalEntries(), 1);
                    String totalEntriesStr =  quantityStr + " >";

                    viewHolder.challengeEntriesTxtView.setText(totalEntriesStr);

                    ArrayList<Photo> photosArray = dataItem.getPhotos();
                    // Only the first three photos are shown, one per image view; further photos
                    // are skipped, and views without a photo stay cleared.
                    for(int i = 0; i < photosArray.size(); i++){
                        if(i == 0){
                            // Each photo is cached on disk in all forms and cross-faded in;
                            // Global.usePreview400Entries chooses the wide 400 preview URL over
                            // the regular preview URL.
                            RequestOptions options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.ALL);
                            options.priority(com.bumptech.glide.Priority.NORMAL);

                            Photo photo1 = photosArray.get(0);


                            String imageURL = Global.usePreview400Entries ? photo1.getWidePreview400PhotoStringURL()
                                    : photo1.getPreviewImageStringURL();


                            String secondaryImageURL =  photo1.getSmallPreviewPhotoStringURL();

                            if(mContext != null) {

                                Glide.with(mContext)
                                        .load(imageURL)
                                        .apply(options)
                                        .transition(DrawableTransitionOptions.withCrossFade())



                                        .into(viewHolder.photoImageView1);
                            }


                        }
                        else if(i == 1){
                            RequestOptions options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.ALL);
                            options.priority(com.bumptech.glide.Priority.NORMAL);

                            Photo photo1 = photosArray.get(1);


                            String imageURL = Global.usePreview400Entries ? photo1.getWidePreview400PhotoStringURL()
                                    : photo1.getPreviewImageStringURL();


                            String secondaryImageURL =  photo1.getSmallPreviewPhotoStringURL();

                            if(mContext != null) {

                                Glide.with(mContext)
                                        .load(imageURL)
                                        .apply(options)
                                        .transition(DrawableTransitionOptions.withCrossFade())



                                        .into(viewHolder.photoImageView2);
                            }


                        }
                        else if(i == 2){
                            RequestOptions options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.ALL);
                            options.priority(com.bumptech.glide.Priority.NORMAL);

                            Photo photo1 = photosArray.get(2);


                            String imageURL = Global.usePreview400Entries ? photo1.getWidePreview400PhotoStringURL()
                                    : photo1.getPreviewImageStringURL();


                            String secondaryImageURL =  photo1.getSmallPreviewPhotoStringURL();

                            if(mContext != null) {

                                Glide.with(mContext)
                                        .load(imageURL)
                                        .apply(options)
                                        .transition(DrawableTransitionOptions.withCrossFade())



                                        .into(viewHolder.photoImageView3);
                            }


                        }
                    }

                    // The bind position is stored as the tag so the click handler can find the
                    // item in mDataset.
                    viewHolder.challengeItemViewContainer.setTag(position);
                    viewHolder.challengeItemViewContainer.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View currentQiew){

                            if(!Utils.isInternetConnectionAvailable(mActivity)){

                                return;
                            }

                            RelativeLayout parentQueryView = (RelativeLayout)currentQiew;
                            int positionItem = (Integer)parentQueryView.getTag();

                            // The cast expects the tagged position to still hold a VBExplore in
                            // mDataset.
                            VBExplore itemSelected = (VBExplore)mDataset.get(positionItem);


                            Contest selectContest = null;


                            selectContest = new Contest(mContext);
                            selectContest.ID = "9368";
                            selectContest.name = "My Best Shot Photo Contest Vol10";
                            selectContest.contestURLCoded = "/contests/my-best-shot-photo-contest-vol10";
                            selectContest.banner = "images/contests/contest9368_banner.jpg";
                            // Open the challenge detail for the selected item
                            Intent i = new Intent(mContext, VBUserChallengeDetailActivity.class);


                            // The selected VBExplore travels as an intent extra under
                            // kChallengeItemSelected.
                            i.putExtra(VBUserChallengeDetailActivity.kChallengeItemSelected, itemSelected);

                            mActivity.startActivity(i);
                        }
                    });


                }


            }

        }

        /**
         * Set by JoinedChallengeHolder when a footer row is created and null until then;
         * recyclerViewitemsList below is set the same way.
         */
        public ChallengesJoinedAdapter mVoteSectionAdapter;
        public RecyclerView recyclerViewitemsList;
        // get data list
        public ArrayList<Object> getDataList() {
            // Returns the live list rather than a copy, so commitLocalChanges serializes the
            // activity's mLikersData.
            return mDataset;
        }
        // Set data list

        public ArrayList<Object> setDataList(ArrayList<Object> dataList) {
            // Replaces the list reference without notifying; unless the same list is passed, the
            // adapter stops sharing mLikersData with the activity.
            mDataset = dataList;
            return dataList;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {

            return mDataset.size();
        }

        /**
         * Inserts an item and notifies that one position; with
         * Global.avoidCrashOnItemsRecyclerView set, an exception from the notification falls back
         * to a full refresh.
         */
        public void add(int position, VBExplore item) {
            mDataset.add(position, item);

            if(Global.avoidCrashOnItemsRecyclerView) {

                try
                {
                    notifyItemInserted(position);
                }
                catch(Exception ex)
                {

                    notifyDataSetChanged();
                }
            }
            else{

                notifyItemInserted(position);
            }
        }

        /**
         * Removes the first occurrence of a marker string; the item must be in the list, since the
         * index from indexOf is used directly.
         */
        public void remove(String item) {
            int position = mDataset.indexOf(item);
            mDataset.remove(position);

            if(Global.avoidCrashOnItemsRecyclerView) {

                try
                {
                    notifyItemRemoved(position);
                }
                catch(Exception ex)
                {

                    notifyDataSetChanged();
                }
            }
            else{

                notifyItemRemoved(position);
            }
        }

        /**
         * Removes the footer marker only if getFooterItem reports a position above 0; 0 is also
         * its not-found result, so nothing is removed in that case.
         */
        public void removeFooterToBottom() {
            int footerPosition = getFooterItem();

            if(footerPosition > 0 ) {

                mDataset.remove(footerPosition);

                try
                {
                    notifyItemRemoved(footerPosition);
                }
                catch(Exception ex)
                {

                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Scans from the start for the first footer marker and returns its index, or 0 when there
         * is none; header markers and VBExplore items are passed over, and the result is logged
         * with kPriorityOnlyDisplayThisLog.
         */
        public int getFooterItem() {
            int result = 0;

            for(int i = 0; i < mDataset.size(); i++) {
                Object dataSetItem = mDataset.get(i);

                if (dataSetItem instanceof VBExplore) {


                } else {
                    if (dataSetItem instanceof String) {
                        String name = (String) dataSetItem;
                        if (name.equals(MYCHALLENGE_TITLE_HEADER_STRING)) {

                        } else if (name.equals(MYCHALLENGE_TITLE_FOOTER_STRING)) {

                            result = i;
                            break;
                        }
                    }
                }

            }

            LogUtils.showConsoleMessageWithPriority("Position footer : " + result, LogUtils.kPriorityOnlyDisplayThisLog);
            return result;
        }
    }
}
