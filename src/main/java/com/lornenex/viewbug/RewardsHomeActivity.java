/*
 * Shows a scrollable store of coin rewards grouped into category rows, with a tab strip that jumps
 * to each row and a header that grows and shrinks as the list scrolls. About half a second after
 * creation, setupFragment starts getCoinsRewards, whose JSON response goes to setupParseData; that
 * method builds the categories, adds them to c_Adapter and adds a matching tab for each. Tapping a
 * reward, or arriving with a reward id in the launch intent, opens ConfirmAwardBottomSheet, whose
 * callbacks update the coin balance and the claimed row. Header state lives in paired flags:
 * expand, updateCategoryDisplay and collapse set and clear them in a fixed order.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.samsung.android.sdk.iap.lib.activity.BaseActivity;
import com.lornenex.viewbug.adapters.CoinRewradsAdapter;
import com.lornenex.viewbug.adapters.RewardsCategoriesAdapter;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.fragments.coins.ConfirmAwardBottomSheet;
import com.lornenex.viewbug.interfaces.BottomSheetListener;
import com.lornenex.viewbug.interfaces.CategoryAdapterListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.coins.ItemCategoryRewards;
import com.lornenex.viewbug.model.rewards.ItemRewardDefault;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBMainSlidingTabLayout;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardsHomeActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Uses an adapter of category rows, not single rewards, so each scroll position is one whole
     * category.
     */
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set only when the launch intent holds a reward id above zero.
     */
    public String store_url = "";
    /**
     * Id of a reward whose confirm sheet opens once data loads; zero means none.
     */
    public int screen_detail_id = 0;

    public ImageView screen_icon;
    public VBTextView my_coins_label;
    /**
     * Header strip holding the tab bar; expand and collapse animate its height between zero and 60
     * dp.
     */
    public RelativeLayout categories_view;
    public VBTextView balance_label;
    public VBTextView screen_label;
    public SwipeRefreshLayout refreshLayout;
    public VBMainSlidingTabLayout tab_fragment;

    /**
     * Never assigned in this class, so addRowWith leaves the list unchanged unless something else
     * sets it.
     */
    public CoinRewradsAdapter m_Adapter;
    public RewardsCategoriesAdapter c_Adapter;

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. Both result branches only log, so returning from the coins screen does not reload
     * the balance here.
     */
    public ActivityResultLauncher<Intent> mycoins_launch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        LogUtils.showConsoleMessage("Back from share");
                    } else {
                        LogUtils.showConsoleMessage("Back from share");
                    }
                }
            });

    /**
     * Stops setupFragment from starting a second load if it runs again.
     */
    public boolean is_fragment_loaded = false;
    /**
     * Margin-animation flags for refreshLayout, kept apart from the header flags so the margin and
     * the header each run their own animation once.
     */
    public boolean is_on_animation_refresh = false;
    public boolean is_categories_open_refresh = false;

    /**
     * Header state: is_on_animation blocks new header animations while one runs;
     * is_categories_open is true only after the tab bar has finished fading in.
     */
    public boolean is_on_animation = false;
    public boolean is_categories_open = false;
    /**
     * Running sum of vertical scroll deltas; it stands in for the list's scroll offset and decides
     * whether the header is shown.
     */
    public int mTotalScrolled = 0;

    /**
     * isRequesting blocks a second store request while one is in flight; isRefreshing marks a
     * pull-to-refresh load whose response must clear old rows first.
     */
    public boolean isRequesting = false;
    public boolean isRefreshing = false;

    /**
     * Passed to c_Adapter as its backing list when the adapter is built.
     */
    public ArrayList<Object> sourcesData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupConfigurationView, because that method looks up every
        // view by id.
        setContentView(R.layout.activity_rewards_home);

        setupConfigurationView();

        Intent intent = getIntent();
        if (intent!=null){
            // The extra holds a path ending in a reward id. Stripping the fixed prefix and parsing
            // the rest turns a value ending in "/42" into 42; text that is not a number leaves the
            // id at zero, and nothing is stored.
            String url = intent.getStringExtra(MyCoinsActivity.STORE_PATH);
            if (url!=null){
                String item_id_ = url.replace("viewbug://rewards_screen/","");
                int item_id = 0;
                try {
                    item_id = Integer.parseInt(item_id_);
                } catch(NumberFormatException e) {
                    System.out.println("Input String cannot be parsed to Integer.");
                }

                if (item_id > 0){
                    screen_detail_id = item_id;
                    store_url = url;
                }
            }
        }

        // A tab index maps to a row index, so tabs must be added in the same order as category
        // rows.
        tab_fragment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                scrollTableViewToPosition(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

       mLayoutManager  =  new LinearLayoutManagerWrapper(this);

        recyclerView.setLayoutManager(mLayoutManager);

        // SwipeRefreshLayout
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.showConsoleMessage("Start Refreshing items");
                isRefreshing = true;
                getCoinsRewards();
            }
        });

        c_Adapter = new RewardsCategoriesAdapter(sourcesData,this, "coinsRewardsItems");
        c_Adapter.setReceiverId(this.getClass().getName());

        // Called from onCreate, which runs on the UI thread, so the block runs at once.
        // swapAdapter with true also drops any views recycled from an earlier adapter.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.swapAdapter(c_Adapter, true);
                c_Adapter.notifyDataSetChanged();
            }
        });

        c_Adapter.setAdapterListener(new CategoryAdapterListener() {

            @Override
            public void openConfirmScreen(ItemRewardDefault item_reward, int position, int cat_id) {
                LogUtils.showConsoleMessage("Category adapter listener section_:"+cat_id+" >> item postion: " + position);
                showConfirmScreen(item_reward,cat_id);
            }

            @Override
            public void openWelcomeGiftConfirmScreen(Object dets, int position) {
            }
        });

        // Delays the first load by 500 ms, so the balance and title are set and the request starts
        // after the first frame.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupFragment();
            }
        }, 500);

        setupScrollListener();

    }

    /**
     * Opens the header once the summed scroll passes 100 px and asks to close it otherwise.
     * Scrolling down 80 and then 40 gives 120 and opens it; scrolling back up 30 gives 90 and
     * closes it again.
     */
    public void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);}

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mTotalScrolled = mTotalScrolled + dy;

                if (mTotalScrolled > 100) {
                    // expand and expandMargin each return at once while already animating or open,
                    // so firing on every scroll event starts only one animation.
                    expand(categories_view);
                    expandMargin(refreshLayout);
                } else {
                    // updateCategoryDisplay(false) does nothing unless the header is fully open
                    // and idle.
                    updateCategoryDisplay(false);
                }
            }
        });
    }

    /**
     * Shrinks the header over 200 ms. Each frame, the height is taken from the fixed 60 dp start
     * value and the animation fraction, not from the animator's own value: if dpToPx returns 120,
     * a fraction of 0.5 gives 60 px. Only its end listener clears is_on_animation and
     * is_categories_open, which finishes the close that updateCategoryDisplay(false) started.
     */
    public void collapse(final View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int endHeight = 0;
        int initialHeight = Utils.dpToPx(60,this);

        view.getLayoutParams().height = initialHeight;
        view.setVisibility(View.VISIBLE);

        ValueAnimator a = ValueAnimator.ofInt(view.getMeasuredHeight(), endHeight);

        a.setInterpolator(new AccelerateInterpolator());
        a.setDuration(200);
        a.addUpdateListener(valueAnimator -> {
            view.getLayoutParams().height = (int) (initialHeight * (1.0f - valueAnimator.getAnimatedFraction()) + endHeight * valueAnimator.getAnimatedFraction());
            view.setLayoutParams(view.getLayoutParams());
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = endHeight;
                is_on_animation = false;
                is_categories_open = false;
            }
        });
        a.start();
    }

    /**
     * Grows the header from zero to 60 dp over 200 ms. It sets is_on_animation before starting,
     * but leaves it set when it ends: the end listener hands off to updateCategoryDisplay(true),
     * which clears it and marks the header open only after the tab bar fades in.
     */
    public void expand(final View view) {

        if (is_on_animation || is_categories_open) {
            return;
        }

        is_on_animation = true;

        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int endHeight = Utils.dpToPx(60,this);
        final int initialHeight = 0;

        view.getLayoutParams().height = initialHeight;
        view.setVisibility(View.VISIBLE);

        ValueAnimator a = ValueAnimator.ofInt(view.getMeasuredHeight(), endHeight);
        a.setInterpolator(new AccelerateInterpolator());
        a.setDuration(200);
        a.addUpdateListener(valueAnimator -> {
            // The first term is always zero, so the height is just the fraction of the end height.
            // For example, with a 120 px end height, a fraction of 0.25 gives 30 px.
            view.getLayoutParams().height = (int) (initialHeight * 0.0f + endHeight * valueAnimator.getAnimatedFraction());
            view.setLayoutParams(view.getLayoutParams());
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = endHeight;
                updateCategoryDisplay(true);
            }
        });
        a.start();

    }



    /**
     * Animates refreshLayout's top margin from zero to 60 dp so the list sits below the opened
     * header. It expects the view's layout params to be RelativeLayout params, because of the
     * casts.
     */
    public void expandMargin(final View view) {

        if (is_on_animation_refresh || is_categories_open_refresh) {
            return;
        }

        is_on_animation_refresh = true;

        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int endHeight = Utils.dpToPx(60,this);
        final int initialHeight = 0;

        ValueAnimator a = ValueAnimator.ofInt(initialHeight, endHeight);
        a.setInterpolator(new AccelerateInterpolator());
        a.setDuration(200);
        a.addUpdateListener(valueAnimator -> {
            RelativeLayout.LayoutParams ll =
                    (RelativeLayout.LayoutParams) view.getLayoutParams();
            ll.setMargins(0, (int) (endHeight * valueAnimator.getAnimatedFraction()), 0, 0);
            view.setLayoutParams(ll);
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                RelativeLayout.LayoutParams ll =
                        (RelativeLayout.LayoutParams) view.getLayoutParams();
                ll.setMargins(0, endHeight, 0, 0);
                is_on_animation_refresh = false;
                // Stays true until updateCategoryDisplay(false) resets the margin and clears it,
                // so the margin animation runs once for each time the header opens.
                is_categories_open_refresh = true;
            }
        });
        a.start();
    }


    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * Reads the shared coin balance from BaseModel, so it shows whatever the last store response
     * or the bottom sheet stored there.
     */
    public void refreshUICoins(){
        if (balance_label!=null) {
            int coins = BaseModel.getRewards_coins();
            String coinsFormatted = Utils.getDecimalFormat((float)coins);
            balance_label.setText(coinsFormatted);
        }
    }

    /**
     * Tab positions count only category rows. When the adapter has a welcome gift row at the top,
     * each tab shifts down by one: tab 2 scrolls to row 3.
     */
    public void scrollTableViewToPosition(int position){
        int target_position = position;
        if (c_Adapter != null && c_Adapter.isWelcomeGiftPresent()){
            target_position = target_position + 1;
        }
        if (recyclerView != null)
            recyclerView.smoothScrollToPosition(target_position);
    }

    /**
     * Looks up the reward and its category id in the loaded rows. It does nothing if the id is not
     * found, for example when the data holds no such reward.
     */
    public void openRewardScreenWithID(int itemId){
        if(c_Adapter != null){
            ItemRewardDefault dets = c_Adapter.getItemRewardWithId(itemId);
            int cat = c_Adapter.getCategoryIDForItemRewardWithId(itemId);
            if (dets!=null )
            {
                showConfirmScreen(dets,cat);
            }
        }
    }

    public void openUpgradeScreen(){
        showUpgradeScreen();
    }

    //BALANCE LABEL BUTTON >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    public void balanceButtonPressed(){
        Intent intent = new Intent(this, MyCoinsActivity.class);
        mycoins_launch.launch(intent);
    }

    // ====================[ Show confirm rewards
    public final void showConfirmScreen(ItemRewardDefault dets, int cat_section) {
        boolean is_claimed = dets.isClaimed();


        ConfirmAwardBottomSheet bottomSheet = ConfirmAwardBottomSheet.newInstance(dets,cat_section);
        bottomSheet.setBottomSheetListener(new BottomSheetListener() {
            @Override
            public void addRewardToClaimedSection(int itemId) {
                addRewardItemClaimCategory(itemId);
            }

            @Override
            public void showUpgrade() {
                openUpgradeScreen();
            }

            @Override
            public void updateRewardsUI() {
                updateCoinsUI();
                refreshUICoins();
            }

            @Override
            public void updateLimitUI(int itemId) {
                // Treats itemId as an adapter position. The lookup returns a holder only for a row
                // that is laid out, and only a default row is redrawn.
                if (recyclerView.findViewHolderForAdapterPosition(itemId) instanceof RewardsCategoriesAdapter.ViewHolderDefault) {
                    RewardsCategoriesAdapter.ViewHolderDefault cell_default_holder =
                            (RewardsCategoriesAdapter.ViewHolderDefault) recyclerView.findViewHolderForAdapterPosition(itemId);
                    if (cell_default_holder != null) {
                        cell_default_holder.refresRecyclerView();
                    }
                }
            }

            @Override
            public void updateClaimed(int itemId) {
            }
        });
        bottomSheet.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int option) {
                LogUtils.showConsoleMessage("Menu Selecte from :" + option);
            }
        });
        // Shows the sheet through the support fragment manager, so it lives on through
        // configuration changes as a fragment.
        bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
    }

    /**
     * Puts a newly claimed reward into the Claimed row. If that row exists, the item is appended.
     * If not, a new Claimed category is built with the same id 300 that setupParseData uses and
     * added as the last row with a new tab, keeping tab order and row order matched.
     */
    public final void addRewardItemClaimCategory(int rewardItemId){
        if (c_Adapter!=null){
            ItemRewardDefault rewardItem = c_Adapter.getItemRewardWithId(rewardItemId);
            if (rewardItem==null)
                return;

            if (c_Adapter.isClaimedCategoryAdded()){
                c_Adapter.addItemOnClaimedCategory(rewardItem);
            }
            else {
                ArrayList<ItemRewardDefault> categories_items = new ArrayList<>();
                categories_items.add(rewardItem);

                String catTitle = "Claimed";
                Integer catId = 300;

                boolean catVisible = false;
                ItemCategoryRewards cat_ = new ItemCategoryRewards(catTitle, catVisible, categories_items);
                cat_.category_id = catId;
                addRowWithCategory(cat_);
                tab_fragment.addNewTab(catTitle);
                // The new category was added last, so its index is the item count minus one. The
                // insert is not signalled when that index is zero.
                int count = c_Adapter.getItemCount() -1;
                if (count > 0) {
                    c_Adapter.notifyItemInserted(count);
                }
            }
        }
    }
    // HANDLE DATA >>>>>>>>>>>>>
    public void getCoinsRewards() {

        // Drops the call while a request is in flight, so a pull-to-refresh during the first load
        // does not send a second request.
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        String url = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/mycoins/store?output=json");

        LogUtils.showConsoleMessage("Url Store: " + url);

        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
        // FORCE_NETWORK skips the HTTP cache, so a refresh always shows the server's current
        // balance and claims.
        builder.setCacheControl(CacheControl.FORCE_NETWORK);
        builder.setTag("mycoinnsdashboard");
        builder.setPriority(Priority.MEDIUM);
        ANRequest request = builder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing or non-object "data" gives null, which fails the instanceof test and
                // takes the branch that only stops the spinner.
                JSONObject data_dets = response.optJSONObject("data");
                LogUtils.showConsoleMessage("Response my coins photo: " + data_dets);
                if (data_dets instanceof JSONObject) {
                    // On a refresh, the tabs and rows are emptied first and parsing waits 200 ms,
                    // so the cleared list is drawn before new rows are added and rows do not
                    // appear twice.
                    if (isRefreshing) {
                        if (tab_fragment != null) {
                            tab_fragment.removeTabs();
                            tab_fragment.notifyDataSetChanged();
                        }
                        if (c_Adapter!=null){
                            c_Adapter.clear();
                        }
                        isRefreshing = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setupParseData(data_dets);
                            }
                        }, 200);
                    } else {
                        setupParseData(data_dets);
                    }
                } else {
                    isRefreshing = false;
                    stopRefresh();
                }
                // Reset on every response, including one with no data object. In that case nothing
                // is parsed and the refresh is stopped above.
                isRequesting = false;
            }

            @Override
            public void onError(ANError anError) {
                // Clears both flags on failure, so the next pull or load can send a new request.
                isRefreshing = false;
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");

                showErrorAlert();
                isRequesting = false;
                stopRefresh();
            }
        });
    }


    /**
     * Turns the store response into category rows. It stores the balance first, builds one item
     * for each "rewards" entry, and then adds each category that has items in a fixed order:
     * Trending, New, Featured, Premium, Digital, Physical, Claimed. Each category adds its row and
     * its tab together, so tab indexes stay in step with row indexes for
     * scrollTableViewToPosition.
     */
    public void setupParseData(JSONObject data_ojb) {
        LogUtils.showConsoleMessage("Rewards data: " + data_ojb);

        if (data_ojb != null) {

            // Category ids that items are matched against through isOnCategoryWith. The claimed id
            // is only a label here, since claimed items are picked by their claimed state.
            Integer claimed_id = 300;
            Integer physical_id = 3;
            Integer digital_id = 1;
            Integer premium_id = 10;
            Integer featured_id = 8;
            Integer trending_id = 9;
            Integer new_id = 11;

            // Keeps the previous balance when the key is absent, rather than resetting it to zero.
            if (data_ojb.has("total_balance")){
                int coins = data_ojb.optInt("total_balance");
                BaseModel.setRewards_coins(coins);
            }

            updateCoinsUI();

            JSONArray rewards_category = data_ojb.optJSONArray("rewards");

            ArrayList<ItemRewardDefault> claimed_items = new ArrayList<>();

            ArrayList<ItemRewardDefault> default_list = new ArrayList<>();

            // A missing "rewards" array gives zero items. Then no category is added, but the
            // spinner is still stopped below.
            int total_items = rewards_category != null ? rewards_category.length() : 0;

            for (int i = 0; i < total_items; ++i) {
                JSONObject items_ = rewards_category.optJSONObject(i);

                ItemRewardDefault item = getRowWith(items_);
                default_list.add(item);
            }

            ArrayList<ItemRewardDefault> categories_items_ = getCategoriesItems(default_list, trending_id);
            if (categories_items_.size() > 0) {
                String catTitle = "Trending";
                boolean catVisible = false;
                ItemCategoryRewards cat_ = new ItemCategoryRewards(catTitle, catVisible, categories_items_);
                cat_.category_id = trending_id;
                // Only the Trending category gets this extra setup step.
                cat_.setupTrendingItems();
                addRowWithCategory(cat_);
                tab_fragment.addNewTab(catTitle);
            }

            ArrayList<ItemRewardDefault> new_categories_items_ = getCategoriesItems(default_list, new_id);
            if (new_categories_items_.size() > 0) {
                String catTitle = "New";
                boolean catVisible = false;
                ItemCategoryRewards catNew = new ItemCategoryRewards(catTitle, catVisible, new_categories_items_);
                catNew.category_id = new_id;

                addRowWithCategory(catNew);
                tab_fragment.addNewTab(catTitle);
            }

            ArrayList<ItemRewardDefault> categories_items_f = getCategoriesItems(default_list, featured_id);
            if (categories_items_f.size() > 0) {
                String catTitle = "Featured";
                boolean catVisible = false;
                ItemCategoryRewards catFeatured = new ItemCategoryRewards(catTitle, catVisible, categories_items_f);
                catFeatured.category_id = featured_id;

                addRowWithCategory(catFeatured);
                tab_fragment.addNewTab(catTitle);
            }

            ArrayList<ItemRewardDefault> categories_items_p = getCategoriesItems(default_list, premium_id);
            if (categories_items_p.size() > 0) {
                String catTitle = "Premium";
                boolean catVisible = false;
                ItemCategoryRewards cat_p = new ItemCategoryRewards(catTitle, catVisible, categories_items_p);
                cat_p.category_id = premium_id;

                addRowWithCategory(cat_p);
                tab_fragment.addNewTab(catTitle);
            }

            ArrayList<ItemRewardDefault> categories_items_digit = getCategoriesItems(default_list, digital_id);
            if (categories_items_digit.size() > 0) {
                String catTitle = "Digital";
                boolean catVisible = false;
                ItemCategoryRewards cat_d = new ItemCategoryRewards(catTitle, catVisible, categories_items_digit);
                cat_d.category_id = digital_id;

                addRowWithCategory(cat_d);
                tab_fragment.addNewTab(catTitle);
            }

            ArrayList<ItemRewardDefault> categories_items_ph = getCategoriesItems(default_list, physical_id);
            if (categories_items_ph.size() > 0) {
                String catTitle = "Physical";
                boolean catVisible = false;
                ItemCategoryRewards cat_ph = new ItemCategoryRewards(catTitle, catVisible, categories_items_ph);
                cat_ph.category_id = physical_id;

                addRowWithCategory(cat_ph);
                tab_fragment.addNewTab(catTitle);
            }

            // The Claimed row collects every claimed item across all categories, while the rows
            // above list each category's claimed items after its unclaimed ones.
            ArrayList<ItemRewardDefault> categories_items_c = getCategoriesItemsClaimed(default_list, claimed_id);
            if (categories_items_c.size() > 0) {
                String catTitle = "Claimed";
                boolean catVisible = false;
                ItemCategoryRewards cat_c = new ItemCategoryRewards(catTitle, catVisible, categories_items_c);
                cat_c.category_id = claimed_id;

                addRowWithCategory(cat_c);
                tab_fragment.addNewTab(catTitle);
            }
        }

        // Waits 1000 ms so the new rows are in the adapter before the reward is looked up by id.
        // The id is not reset, so every later load, refreshes included, opens the same reward
        // again.
        if (screen_detail_id > 0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openRewardScreenWithID(screen_detail_id);
                }
            }, 1000);
        }

        stopRefresh();
    }

    public final void openWelcomeRewards(){
    }

    public final ItemRewardDefault getRowWith(JSONObject dets_){
        return new ItemRewardDefault(dets_);
    }

    public final void addRowWith(JSONObject dets_) {

        ItemRewardDefault rowData = new ItemRewardDefault(dets_);
        if (m_Adapter != null) {
            m_Adapter.addStack(rowData);
        }
    }

    /**
     * Returns the items in one category: unclaimed items sorted by coin cost, lowest first,
     * followed by claimed items in their original order. For example, unclaimed items costing 50
     * and 10 and a claimed item costing 5 come out as 10, 50, then 5.
     */
    public final ArrayList<ItemRewardDefault> getCategoriesItems(ArrayList<ItemRewardDefault> items, Integer search_cat_id){
        ArrayList<ItemRewardDefault> categories_items = new ArrayList<>();
        ArrayList<ItemRewardDefault> categories_items_claimed = new ArrayList<>();
        for (ItemRewardDefault item_ : items) {
            LogUtils.showConsoleMessage("Items name: "+item_.getTittle() + " >> Categories : "+ item_.getCategories() + "  >> Search Categorie ID: "+ search_cat_id);
            if (item_.isOnCategoryWith(search_cat_id)) {
                if (item_.isClaimed())
                    categories_items_claimed.add(item_);
                else categories_items.add(item_);
            }

        }
        LogUtils.showConsoleMessage("Total Categoires items Founded in cat >> "+ search_cat_id + " >> total availables : "+ categories_items.size() +  " >>> Claimed: "+ categories_items_claimed.size());

        // Collections.sort is stable, so unclaimed items with equal cost keep their response
        // order.
        Collections.sort(categories_items, new Comparator<ItemRewardDefault>() {
            public int compare(ItemRewardDefault obj1, ItemRewardDefault obj2) {
                Boolean is_claimed = new Boolean(obj1.isClaimed());
                // ## Ascending order
                Integer firstValue = new Integer(obj1.getCoins());
                Integer secondValue = new Integer(obj2.getCoins());
                return firstValue.compareTo(secondValue);

            }
        });

        ArrayList<ItemRewardDefault> categories_items_ordered = new ArrayList<>();
        categories_items_ordered.addAll(categories_items);
        categories_items_ordered.addAll(categories_items_claimed);

        return categories_items_ordered;
    }

    /**
     * Picks items by their claimed state alone, appending each to the end, so response order is
     * kept.
     */
    public final ArrayList<ItemRewardDefault> getCategoriesItemsClaimed(ArrayList<ItemRewardDefault> items, Integer search_cat_id){
        ArrayList<ItemRewardDefault> categories_items = new ArrayList<>();
        for (ItemRewardDefault item_ : items) {
            if (item_.isClaimed()) {
                categories_items.add(categories_items.size(), item_);
            }
        }
        return categories_items;
    }

    public final void addRowWithCategory(ItemCategoryRewards category) {
        if (c_Adapter != null) {
            c_Adapter.addStack(category);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Just calls refreshUICoins. It exists so the sheet callbacks and the parser share one entry
     * point for updating the balance.
     */
    public void updateCoinsUI(){
        refreshUICoins();
    }

    /**
     * Looks up every view field by id; the others assume these are present. Only the balance
     * button is null-checked before use.
     */
    public void setupConfigurationView(){

        RelativeLayout balance_button = (RelativeLayout) findViewById(R.id.my_coins_button);
        if (balance_button !=null){
            balance_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    balanceButtonPressed();
                }
            });
        }

        screen_icon = findViewById(R.id.screen_navigation_icon);
        my_coins_label = findViewById(R.id.my_coins_label);
        categories_view = findViewById(R.id.categorys_section);

        balance_label = findViewById(R.id.balance_label);
        screen_label = findViewById(R.id.screen_navigation_title);

        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.swipe_container);

        tab_fragment = findViewById(R.id.rewards_item);
    }

    /**
     * Runs once per activity instance. It shows the stored balance and the title right away, then
     * starts the first store request on the next handler pass.
     */
    public void setupFragment(){
        if (is_fragment_loaded) {
            return;
        }

        int coins = BaseModel.getRewards_coins();
        String coinsFormatted = Utils.getDecimalFormat((float) coins);
        if (balance_label!=null) balance_label.setText(coinsFormatted);
        screen_label.setText("Store");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCoinsRewards();
            }
        }, 10);

        is_fragment_loaded = true;
    }

    public final void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * With true, the last step of expand: it swaps the coins label for the title and fades the tab
     * bar in, then marks the header open and idle. With false, it starts a close only from the
     * open, idle state: it fades the tab bar out, then calls collapse, which clears the flags. The
     * refresh margin is reset at once, not animated.
     */
    public final void updateCategoryDisplay(boolean animate){

        if (animate ){

            if (screen_label != null) screen_label.setVisibility(View.VISIBLE);
            if (screen_icon != null) screen_icon.setVisibility(View.GONE);
            // The 20 ms fade is then cut short, because the label is hidden straight after.
            if (my_coins_label != null) my_coins_label.animate().setDuration(20).alpha(0).start();
            if (my_coins_label != null) my_coins_label.setVisibility(View.GONE);

            // The listener is set again on each call, so the end callback of this fade-in is the
            // one that sets the open state.
            tab_fragment.animate().setDuration(100).alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    is_on_animation = false;
                    is_categories_open = true;
                }
            }).start();
        }
        else {

            if (is_on_animation || !is_categories_open) {
                return;
            }

            // Set before the fade starts so further scroll events cannot start a second close;
            // collapse clears it when it ends.
            is_on_animation = true;

            tab_fragment.clearAnimation();

            if (screen_label != null) screen_label.setVisibility(View.GONE);
            if (screen_icon != null) screen_icon.setVisibility(View.VISIBLE);
            if (my_coins_label != null) my_coins_label.animate().setDuration(20).alpha(1).start();
            if (my_coins_label != null) my_coins_label.setVisibility(View.VISIBLE);

            tab_fragment.animate().setDuration(100).alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    collapse(categories_view);
                }
            }).start();

            // Assumes refreshLayout has RelativeLayout params, as expandMargin also does.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            refreshLayout.setLayoutParams(layoutParams);

            // Lets expandMargin run again the next time the header opens.
            is_categories_open_refresh = false;
        }
    }

    @Override
    public void showErrorAlert(){
        if ((Object) this instanceof BaseActivity){
            BaseActivity base = (BaseActivity) (Object) this;
            base.showErrorAlertWithText("Error during process get data");
        }
    }
}
