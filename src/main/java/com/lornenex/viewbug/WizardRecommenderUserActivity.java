/*
 * Runs a follow-suggestions wizard. It lists recommended users under a header row and an action
 * row, lets the user mark some of them, and posts the chosen ids before finishing with a result.
 * onCreate binds the views and then builds the tabs, the title, the list and the continue button,
 * in that order. setupRecycleView seeds the static items list and calls updateItems. updateItems
 * either appends users cached in AppSingleton or fetches them; the fetch caches the users and
 * calls updateItems again. Scrolling the list fades the header views, and the continue button
 * drives the multi-follow request and closeWindow.
 */
package com.lornenex.viewbug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lornenex.viewbug.adapters.RecommendedAdapter;
import com.lornenex.viewbug.fragments.EmptyFragment;
import com.lornenex.viewbug.fragments.SmartFragmentStatePagerAdapter;
import com.lornenex.viewbug.interfaces.OnClickWizardListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.RecommendedActionSection;
import com.lornenex.viewbug.model.RecommendedHeader;
import com.lornenex.viewbug.model.RecommendedUser;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBSwipeViewPager;
import com.lornenex.viewbug.widget.VBTextView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WizardRecommenderUserActivity extends ViewBugActivity {

    /*Tab Objects*/
    public VBSlidingTabLayout tabLayout;
    /**
     * Hosts the two placeholder pages; createTabs sets its adapter and then links tabLayout to it.
     */
    public VBSwipeViewPager viewPager;

    /**
     * Built in createTabs with exactly two entries, matching its fixed page count.
     */
    public RecommendedPagerAdapter homeTabsFragmentAdapter;

    //Configure UI
    public VBTextView welcomeTitle;
    /**
     * Made visible in onCreate; setupClickCloseWizardContainer would turn a tap on it into a
     * cancelled close.
     */
    public LinearLayout wizardFollowingContainer;
    /**
     * First of the three header views faded by updateWizardContent, then the subtitle below it,
     * then the title.
     */
    public RelativeLayout wizardheartContainer;
    public VBTextView wizardSubtitleContainer;

    //hud progress
    public RelativeLayout progressDialog;
    public com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar mDilatingDotsProgressBar;


    //Recommender RecycleView
    public RecyclerView recommendedRecyclerView;
    /**
     * Static, so one list is shared by every instance: the adapter renders it, updateItems appends
     * to it, and startProcessFollowingUsers scans it. setupRecycleView resets it on each creation
     * so users from an earlier screen are not kept.
     */
    public static ArrayList<Object> items = new ArrayList<>();
    public RecommendedAdapter mAdapter;
    public VBButton continueButton;
    /**
     * Running sum of scroll deltas, used only in logging; the fade uses the list's computed offset
     * instead.
     */
    public int mTotalScrolled = 0;


    /**
     * Sets RESULT_OK and records the wizard as seen only when bMarkAsSeen is true; every other
     * path reports RESULT_CANCELED and leaves the wizard unmarked.
     */
    public void closeWindow(boolean bMarkAsSeen)
    {
        if(bMarkAsSeen){
            // Records kFollowingWizard through HandleWizards before finishing, which is what
            // separates a completed wizard from a dismissed one.
            HandleWizards.setWizard(this, HandleWizards.kFollowingWizard, this);
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
        }else{
            setResult(Activity.RESULT_CANCELED, new Intent());
        }
        finish();
    }

    public void createTabs() {
        FragmentManager fm = getSupportFragmentManager();
        homeTabsFragmentAdapter = new RecommendedPagerAdapter(fm);

        homeTabsFragmentAdapter.addFrag(EmptyFragment.newInstance("Four", ""), "Discover");
        homeTabsFragmentAdapter.addFrag(EmptyFragment.newInstance("Four", ""), "Following");

        tabLayout.setTabSpaceEqual(true);

        viewPager.setAdapter(homeTabsFragmentAdapter);
        tabLayout.setViewPager(viewPager);
        // Starts on index 1, the "Following" page, so picking "Discover" counts as a selection.
        tabLayout.setCurrentTab(1);

        // Any tab selection or reselection dismisses the wizard as cancelled. Tab 0 is set before
        // closing, and the pager is never used for navigation.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(0);
                LogUtils.showConsoleMessage("close screen");
                closeWindow(false);
            }

            @Override
            public void onTabReselect(int position) {
                LogUtils.showConsoleMessage("onTabReselect screen");
                closeWindow(false);
            }
        });
    }

    /**
     * Passing 0 for both animations removes the exit transition on every finish, including the one
     * in closeWindow.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed(){
        // While the global blocking flag is set, cancels the in-flight request tagged
        // requestMultifollowing before the normal back handling runs.
        if(Global.blockBackScreenOnInteraction){
            AndroidNetworking.cancel("requestMultifollowing");
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupConfigurationView must run before the other setup calls, because they all use the
        // view fields it assigns.
        super.onCreate(savedInstanceState);

        //set the main layout of the activity
        setContentView(R.layout.activity_wizard_recommender_user);

        //setup configuration
        setupConfigurationView();


        tabLayout.setTabSpaceEqual(true);
        wizardFollowingContainer.setVisibility(View.VISIBLE);

        // setupRecycleView must follow setupConfigurationView because updateItems uses mAdapter
        // and the list view.
        createTabs();
        setupTitle();
        setupRecycleView();
        setupContinueButton();
    }


    /**
     * Fetches network-only, bypassing any cached response. It reads data.users, turns each element
     * into a RecommendedUser, stores the list in AppSingleton and calls updateItems. A response
     * without a "data" object goes to responseInMaintenance.
     */
    @Override
    public void requestAllRecommendedUsers()
    {
        String tag = "requestRecommended";
        String url = Utils.getWebserviceUrlWithBase("https://www.photocommunity.example/user/recommendations-api?output=json");
        ANRequest request = AndroidNetworking.get(url).setTag(tag)
                .getResponseOnlyFromNetwork()
                .setPriority(Priority.IMMEDIATE)
                .setTag(tag).build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {


                LogUtils.showConsoleMessage("requestRecommended URL Data Response: " + response);
                JSONObject jsonDataObj = response.optJSONObject("data");
                if(jsonDataObj != null){
                    JSONArray jsonArray = jsonDataObj.optJSONArray("users");

                    ArrayList<RecommendedUser> arrAuxUsers = new ArrayList<RecommendedUser>();
                    for(int index =0; index < jsonArray.length(); index++){
                        JSONObject jsonUserData = jsonArray.optJSONObject(index);
                        RecommendedUser recommendUser = new RecommendedUser(jsonUserData);
                        arrAuxUsers.add(recommendUser);
                    }
                    int size = arrAuxUsers != null ? arrAuxUsers.size() : 0;

                    // The users must be cached before updateItems, which reads them back from
                    // AppSingleton; if the cache were still null it would request again.
                    AppSingleton.getInstance(getBaseContext()).setRecommendededUserData(arrAuxUsers);
                    size = AppSingleton.getInstance(getBaseContext()).getRecommendededUserData() != null
                            ? AppSingleton.getInstance(getBaseContext()).getRecommendededUserData().size()
                            : 0;
                    updateItems();
                }else{
                    responseInMaintenance(response);
                }

            }

            @Override
            public void onError(ANError anError) {

            }
        });
    }

    /**
     * Lets a tap on the following container dismiss the wizard without marking it seen.
     */
    public final void setupClickCloseWizardContainer()
    {
        wizardFollowingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow(false);
            }
        });
    }

    /**
     * Assigns every view field from the activity layout; the casts assume the layout's view types
     * for these ids.
     */
    public void setupConfigurationView(){
        tabLayout = (VBSlidingTabLayout) findViewById(R.id.recommend_tabs);
        viewPager = findViewById(R.id.recommender_viewpager);
        welcomeTitle = (VBTextView) findViewById(R.id.welcome_wizard_title);
        recommendedRecyclerView = (RecyclerView) findViewById(R.id.recommendedUserList);
        wizardFollowingContainer = (LinearLayout) findViewById(R.id.welcomeHoneContainer);

        wizardheartContainer = (RelativeLayout) findViewById(R.id.heatContainer);
        wizardSubtitleContainer = (VBTextView) findViewById(R.id.welcome_wizard_description);

        continueButton = (VBButton) findViewById(R.id.recommended_continue_button);
        progressDialog = (RelativeLayout) findViewById(R.id.phud);
        mDilatingDotsProgressBar = (com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar)findViewById(R.id.progress);
    }

    /**
     * The continue button is the only trigger shown for the multi-follow request.
     */
    public void setupContinueButton(){
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startProcessFollowingUsers();
            }
        });
    }

    /**
     * Resets items to exactly two fixed rows, the header at index 0 and the action section at
     * index 1, and attaches the adapter before appending users. With five cached users, items ends
     * up holding seven entries.
     */
    public void setupRecycleView(){
        if(items.size() > 0){
            items.clear();
        }
        items.add(new RecommendedHeader());
        items.add(new RecommendedActionSection());

        LogUtils.showConsoleMessage("Total Items for Recommended: "+items.size());
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendedRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the items list itself, so the later addAll plus
        // notifyDataSetChanged is enough to show the users.
        mAdapter =  new RecommendedAdapter(items, this, new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                LogUtils.showConsoleMessage("Load More Items");
            }

            @Override
            public void saveOnStateForItems() {

            }
        }, this);

        // Lets the adapter close the wizard as cancelled, the same outcome as the tabs.
        mAdapter.setOnClickWizardListener(new OnClickWizardListener() {
            @Override
            public void closeWizard() {
                closeWindow(false);
            }
        });
        recommendedRecyclerView.setAdapter(mAdapter);



        recommendedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    LogUtils.showConsoleMessage("Change recycle state dragging");
                }else if( newState == RecyclerView.SCROLL_STATE_IDLE){
                    LogUtils.showConsoleMessage("Change recycle state idle");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTotalScrolled += dy;
                LogUtils.showConsoleMessage("onScrolled recycle DX:"+dx + " DY: "+dy + " recyclerView: mTotalScrolled: "+mTotalScrolled+ " recyclerView.computeVerticalScrollOffset(): "+recyclerView.computeVerticalScrollOffset());
                // Passes the absolute offset, not dy, so the fade depends only on the current
                // position, whatever the order of scroll events.
                updateWizardContent(recyclerView.computeVerticalScrollOffset());

            }
        });

        setupScrollBounce(recommendedRecyclerView);

        // Must come after mAdapter is assigned, because updateItems notifies it when users are
        // already cached.
        updateItems();
    }

    /**
     * Puts the display-friendly username into the formatted welcome string resource.
     */
    public void setupTitle(){
        String name = BaseModel.getDisplayFriendlyUsername();
        String titleValue = String.format(getResources().getString(R.string.welcome_wizard_text_title),name);
        welcomeTitle.setText(titleValue);
    }

    /**
     * Pager adapter holding the two placeholder tabs shown above the wizard.
     */
    public class RecommendedPagerAdapter extends SmartFragmentStatePagerAdapter {
        /**
         * Parallel lists: index i holds a page fragment and, in the other list, its tab title, so
         * addFrag must always add to both.
         */
        public final List<Fragment> mFragmentList = new ArrayList();
        public final List<String> mFragmentTitleList = new ArrayList();

        public RecommendedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages regardless of the list sizes, so it must match the two addFrag
            // calls in createTabs.
            return 2;
        }
    }


    /**
     * Walks items and skips the header and action rows, collecting each RecommendedUser whose
     * isFollowing is true. For example, users with ids 7 (marked), 8 (unmarked) and 9 (marked)
     * yield "7,9" and a count of 2. index counts user rows only and appears just in the log.
     */
    public final void startProcessFollowingUsers(){
        ArrayList<RecommendedUser> arrUsers = new ArrayList<>();
        StringBuilder idsSelected = new StringBuilder("");
        int index = 0;
        for(Object elem : items){
            if(elem instanceof RecommendedUser){
                RecommendedUser userRecommended = (RecommendedUser) elem;
                if(userRecommended.isFollowing()){
                    // Puts a comma only before each id after the first, so the string has no
                    // leading or trailing separator.
                    if(idsSelected.length() > 0){
                        idsSelected.append(",");
                    }
                    String userID = userRecommended.getUser().getID();
                    idsSelected.append(userID);
                    LogUtils.showConsoleMessage("Index item: "+index + " is selected userID: "+userID);
                    arrUsers.add(userRecommended);
                }else{
                    LogUtils.showConsoleMessage("Index item: "+index + " NO selected");
                }
                index++;
            }
        }

        int totalSelectedUsers = arrUsers.size();
        // With nothing marked, shows a toast and sends no request, so the wizard stays open.
        if(totalSelectedUsers == 0){
            String message = getResources().getString(R.string.recommended_user_empty_selection);
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }else{
            // Stores the count before the request is sent; both failure paths below reset it to 0.
            AppSingleton.getInstance(getBaseContext()).setnFollowingUsers(totalSelectedUsers);

            //Start my hud
            updateProgressHUB(true);
            String ids = idsSelected.toString();
            LogUtils.showConsoleMessage(" ids : "+ids);

            String tag = "requestMultifollowing";
            String url = Utils.getWebserviceUrlWithBase("https://www.photocommunity.example/user/multiplefollows?output=json");
            // Sends the comma-joined ids as one form-encoded "ids" parameter; the tag is what
            // onBackPressed cancels.
            ANRequest request = AndroidNetworking.post(url).setTag(tag)
                    .addBodyParameter("ids", ids)
                    .setContentType("application/x-www-form-urlencoded")
                    .setPriority(Priority.IMMEDIATE)
                    .setTag(tag).build();
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.showConsoleMessage("MUltiple follows response: "+response);
                    // optString returns an empty string when the key is absent, so only a
                    // non-empty "success" value counts as success and closes the wizard as seen.
                    String status = response.optString("success");
                    if(status != null && status.length() > 0) {
                        updateProgressHUB(false);
                        closeWindow(true);
                    }else{
                        // On an unsuccessful reply the HUD is hidden but the wizard stays open, so
                        // the user can retry.
                        AppSingleton.getInstance(getBaseContext()).setnFollowingUsers(0);
                        updateProgressHUB(false);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                    AppSingleton.getInstance(getBaseContext()).setnFollowingUsers(0);
                    updateProgressHUB(false);
                }
            });
        }
    }

    /**
     * Appends cached users after the existing rows without clearing, so it relies on
     * setupRecycleView having just reset items to the two fixed rows. When nothing is cached, it
     * fetches, and the fetch callback calls back here.
     */
    public final void updateItems(){
        ArrayList<RecommendedUser> userRecommendations = AppSingleton.getInstance(getBaseContext()).getRecommendededUserData();
        if(userRecommendations != null) {
            items.addAll(userRecommendations);
            mAdapter.notifyDataSetChanged();
        }else{
            requestAllRecommendedUsers();
        }
    }

    @Override
    public void updateProgressHUB(boolean showing){
        if(progressDialog != null) {
            if (progressDialog.getVisibility() != View.VISIBLE || showing == false) {
                if (showing == true) {
                    progressDialog.setVisibility(View.VISIBLE);
                    if(Global.blockBackScreenOnInteraction){
                        blockBackInteraction = true;
                    }
                } else {
                    progressDialog.setVisibility(View.INVISIBLE);
                    if(Global.blockBackScreenOnInteraction){
                        blockBackInteraction = false;
                    }
                }
            }
        }

        // The dots animation is toggled on every call, independent of the visibility check above.
        if(mDilatingDotsProgressBar != null){
            if (showing == true) {
                mDilatingDotsProgressBar.showNow();
            }else{
                mDilatingDotsProgressBar.hideNow();
            }
        }
    }

    /**
     * Fades the views in stacking order: each fades by how far the offset has passed the heights
     * of the views above it. With heights 200, 100 and 80 and an offset of 250, the heart gets
     * 1-250/200, the subtitle 1-50/100 = 0.5, and the title 1-(-50/80).
     */
    public void updateWizardContent(int dy){
        double space = dy;
        double heartHeight = wizardheartContainer.getHeight();
        wizardheartContainer.setAlpha(1 - (float) (space/heartHeight));

        double subtitleHeight = wizardSubtitleContainer.getHeight();
        double subtitleSpace = space - heartHeight;
        wizardSubtitleContainer.setAlpha(1 - (float) (subtitleSpace/subtitleHeight));

        double nameHeight = welcomeTitle.getHeight();
        double nameSpace = space - (heartHeight + subtitleHeight);
        float alltitle = (float) (nameSpace/nameHeight);
        welcomeTitle.setAlpha(1 - alltitle );
    }
}
