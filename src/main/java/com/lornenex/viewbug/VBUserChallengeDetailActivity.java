/*
 * Shows the detail screen for a user-created challenge: a collapsing header with banner, blurred
 * background, title, owner name and avatar, a three-tab pager and one action button whose text and
 * tag follow the challenge's state and the signed-in user. onCreate binds views through
 * setupConfigurationView and reads the challenge from the intent extras. It then either builds the
 * UI from the passed challenge or fetches it first through requestChallengeDetails.
 * updateButtonStatus stores a state string as the bottom button's tag and copies it to the header
 * participate button, and a tap on either routes that tag through submitButtonPressedWithTag to
 * voting, upgrade, sign-in, share, the winner menu or the storage-then-camera permission chain
 * that ends at the upload screen. Results from those screens come back through onActivityResult,
 * which refreshes the button and may reload the challenge.
 */
package com.lornenex.viewbug;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.fragments.ChallengesDetailsFavoritesTabFragment;
import com.lornenex.viewbug.fragments.ChallengesDetailsInviteTabFragment;
import com.lornenex.viewbug.fragments.MainTabsFragment;
import com.lornenex.viewbug.fragments.SettingsFragment;
import com.lornenex.viewbug.fragments.SingInBottomSheet;
import com.lornenex.viewbug.fragments.SmartFragmentStatePagerAdapter;
import com.lornenex.viewbug.fragments.UserChallengesDetailsEntriesTabFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.fragments.WinnerChallengeOptonsBottomSheet;
import com.lornenex.viewbug.interfaces.OnChallegeWinnerListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the fragment interaction callback with an empty body. All view fields are filled by
 * setupConfigurationView, and most methods also dereference mSelectedContest.
 */
public class VBUserChallengeDetailActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener{


    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM_SELECTED_CONTEST = "contest";

    /**
     * Extras key under which onCreate reads the serialized VBExplore challenge that the whole
     * screen renders.
     */
    public static String kChallengeItemSelected = "kItemContestSelected";
    /**
     * Holds the application context rather than the activity. Glide loads started with it in
     * setupUIElements are therefore tied to the application, not to this screen's lifecycle.
     */
    public static Context mContext;

    /**
     * The challenge on display. It is read from the extras, updated in place by
     * requestChallengeDetails, and given a winner photo ID by updateSubmitionButton. Button state,
     * tabs, sharing and uploads are all derived from it.
     */
    public VBExplore mSelectedContest;
    public String mParam1;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    /**
     * Request code for SubmitPhotoActivity. When it returns with RESULT_OK, onActivityResult
     * refetches the challenge so the entries and button reflect the new submission.
     */
    public static int CODE_REQUEST_SUBMIT_ACTIVITY = 301;


    /**
     * Set by the app bar offset listener: true only while the bar is fully collapsed, false at any
     * other offset.
     */
    public boolean isToolbarCollapsed = false;

    /**
     * These state strings are written as view tags by updateButtonStatus and compared with equals
     * in submitButtonPressedWithTag. Both sides read these same fields, so renaming a value here
     * changes both ends together.
     */
    public String buttonAddPhotoState = "addphoto";
    public String buttonVotingState = "voting";
    public String buttonUpgradeState = "upgrade";
    public String buttonEditState = "edit";
    public String buttonInReviewState = "review";
    public String buttonViewWinnerState = "winner";
    public String buttonSubmmitState = "submit";
    public String buttonSelectWinnerState = "select_winner";
    public String buttonOwnerShareState = "share";

    public Handler handler =  new Handler();

    /**
     * Intent extra keys read in onCreate. The ID is read as an int with default 0, so a missing ID
     * extra becomes the string "0".
     */
    public static String ARG_CHALLEGE_BANNER = "contestBanner";
    public static String ARG_CHALLEGE_NAME = "contestName";
    public static String ARG_CHALLEGE_ID = "contestID";
    public static String ARG_CHALLEGE_URL_REF = "contestURLRef";
    /**
     * When true, onCreate renders the challenge passed in the extras right away. When false, it
     * fetches the challenge from the network first and builds the UI only after a successful
     * response.
     */
    public boolean challengeWasLoadedPreviews = false;


    /**
     * Copies of the four plain intent extras, filled in onCreate.
     */
    public String challengeName;
    public String challengetBanner;
    public String challengeID;
    public String challengeURL;

    public byte[] imagePassed;
    public boolean isFreeContest = false;
    /**
     * Chooses between editing existing entries and submitting new ones. It is set before the
     * permission chain starts, and the chain may pass through permission screens and
     * onActivityResult. The value must therefore still hold when showUploadScreen finally passes
     * it to SubmitPhotoActivity.
     */
    public boolean ableToEditPhotos = false;
    /**
     * Hash title of the challenge. setupUIElements strips "Photo Contest" from it before showing
     * it in three title views.
     */
    public String customTitleStr;
    /**
     * Compact navigation bar, made visible only while the app bar is fully collapsed and hidden
     * (GONE) otherwise.
     */
    public RelativeLayout topBarNavigationNContainer;

    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public VBTextView textTopBarTitleCatagoryLabel;

    // Header  details
    public TextView contestDaysLeft, contestCounter, contestHeaderTitle, topBarLabel, customTitle;
    public ImageView contestHeaderImage, contestHeaderImageBlur;
    public View topBarStatus;
    public VBTextView topBarNavigationLabel;
    public RelativeLayout topBarNavigationContainer;

    public ViewPager viewPager;
    /**
     * Recreated on every setupViewPager call, so each successful reload replaces the previous
     * adapter and its fragment list.
     */
    public ContestDetailsViewPagerAdapter adapter;

    // tab layout
    public VBSlidingTabLayout tabLayout;

    public VBButton upgradeSubmitButton;

    public ImageButton bckBackDetails;
    public VBButton bckShareDetails;
    public ImageView buttonShare;
    public ImageButton backBtn;
    public RelativeLayout viewContent;
    public AppBarLayout appBarLayout;
    public ImageView shareBtnDetail;

    //Header configuration view
    public VBTextView challengeDescriptionLabel, usernameLabel;
    public ImageView usernameAvatarImageView;
    public VBButton participateBtn;
    public View statusBarBlack;
    public LinearLayout headerContanirViewLayout;
    public RelativeLayout containerTop;
    public ImageView camaraImageView, clockImageView;



    public ArrayList<Integer> pageFragments = new ArrayList<>();


    /**
     * Holds the bottom action button. The offset listener shows it only while collapsed, and
     * updateButtonStatus recolors it in some states.
     */
    public RelativeLayout submitBtnContainerView;

    public VBUserChallengeDetailActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupConfigurationView, since that method looks up every
        // view field by id in this content view.
        setContentView(R.layout.activity_challenge_detail);

        setupConfigurationView();

        mContext = getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            // Only the challenge object and the preloaded flag come from the extras bundle; the
            // other four values are read directly from the intent.
            Bundle b = intent.getExtras();

            mSelectedContest = (VBExplore) b.getSerializable(VBUserChallengeDetailActivity.kChallengeItemSelected);

            // The key belongs to ChallengeDetailActivity. getBoolean returns false when the key is
            // absent, which sends the screen down the network fetch path.
            challengeWasLoadedPreviews = b.getBoolean(ChallengeDetailActivity.kChallengeWasLoaded);


            challengeID = String.valueOf(intent.getIntExtra(VBUserChallengeDetailActivity.ARG_CHALLEGE_ID,0));
            challengeName = intent.getStringExtra(VBUserChallengeDetailActivity.ARG_CHALLEGE_NAME);
            challengetBanner = intent.getStringExtra(VBUserChallengeDetailActivity.ARG_CHALLEGE_BANNER);
            challengeURL = intent.getStringExtra(VBUserChallengeDetailActivity.ARG_CHALLEGE_URL_REF);

        }

        // The toolbar was found in setupConfigurationView, so this call relies on that lookup
        // having run first.
        setSupportActionBar(toolbar);

        if (tabLayout!=null){
            tabLayout.setVisibility(View.VISIBLE);
        }


        // The banner is preloaded here only when transition animation, the latest Glide setting
        // and crossfade are all enabled. In that case setupUIElements skips its own header image
        // load so the image is not loaded twice.
        if (Global.enableTransitionAnimation) {
            // Uses the banner URL, unlike the other header loads in this class, which use
            // getImageStringURL.
            String fullImage = mSelectedContest.getBannerStringURL();


            if (Global.useLastGlideVersion) {

                RequestOptions requestOptions = new RequestOptions();
                if (Global.useCrossFadeAnimtationGlide) {
                    requestOptions.priority(Priority.IMMEDIATE);

                    if (Global.enableTransitionAnimation) {
                        // No transformation and no animation are applied, so Glide places the
                        // decoded image into the header as soon as it is ready.
                        requestOptions.dontTransform();
                        requestOptions.dontAnimate();
                        // RESOURCE keeps the decoded result in the disk cache; the memory cache
                        // stays enabled as well.
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        requestOptions.skipMemoryCache(false);


                        // the enter transition waits until the banner has loaded or failed
                        supportPostponeEnterTransition();
                        LogUtils.showConsoleMessage("Url Image Banner: " + fullImage);
                        Glide.with(this)
                                .load(fullImage)
                                .apply(requestOptions)
                                .listener(new RequestListener<Drawable>() {
                                    // Both callbacks restart the postponed enter transition, so a
                                    // failed banner load still lets the screen appear. Returning
                                    // false lets Glide continue its normal handling of the target.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                                        LogUtils.showConsoleMessage("Detail image loaded with fail");
                                        supportStartPostponedEnterTransition();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        LogUtils.showConsoleMessage("Detail image loaded with onResourceReady");
                                        supportStartPostponedEnterTransition();
                                        return false;
                                    }
                                })
                                .into(contestHeaderImage);
                    }
                    else {
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(this)
                                .load(mSelectedContest.getImageStringURL())
                                .apply(requestOptions)
                                .into(contestHeaderImage);
                    }
                } else {
                    // Without crossfade, the image URL is loaded at normal priority with otherwise
                    // default options.
                    requestOptions.priority(Priority.NORMAL);
                    Glide.with(this)
                            .load(mSelectedContest.getImageStringURL())
                            .apply(requestOptions)
                            .into(contestHeaderImage);
                }

            }

        }



        statusBarBlack.setAlpha(1);
        // These two views are looked up here rather than in setupConfigurationView. The offset
        // listener checks topBarStatus for null before using it.
        topBarStatus = findViewById(R.id.topStatusbarDetailContest);
        topBarLabel = (TextView)findViewById(R.id.textTopBarTitle);


        // A single-space title keeps the collapsing toolbar from drawing visible title text. The
        // header's own title views carry the challenge name instead.
        collapsingToolbarLayout.setTitle(" ");
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#555555"));

        // Pulls the collapsing toolbar up under the status bar with a negative top margin equal to
        // the status bar height. For example, a 72 px status bar gives a top margin of -72. The
        // change applies only when the layout params support margins.
        if (collapsingToolbarLayout != null) {

            int statusBarHeight = Utils.getStatusBarHeight(this);
            if (collapsingToolbarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) collapsingToolbarLayout.getLayoutParams()).topMargin = - statusBarHeight ;
                collapsingToolbarLayout.requestLayout();
            }
        }

        // Pushes the header content below the status bar plus a 60 dp bar. With a 72 px status bar
        // and 60 dp converting to 180 px, the margin is 252 px.
        if (headerContanirViewLayout != null) {

            int statusBarHeight = Utils.getStatusBarHeight(this);
            int headerHeight = Utils.dpToPx(60,this);
            if (headerContanirViewLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) headerContanirViewLayout.getLayoutParams()).topMargin = statusBarHeight + headerHeight;
                headerContanirViewLayout.requestLayout();
            }
        }





        if (appBarLayout != null) {

            // Runs on every app bar offset change and switches the screen between its collapsed
            // and expanded look.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                public int scrollRange = -1;

                @SuppressLint("RestrictedApi")
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    // This is zero only when the offset magnitude equals the total scroll range.
                    // With a range of 600, an offset of -600 gives 0 (collapsed), while -599 gives
                    // -1 and takes the expanded branch.
                    int collapsedPx = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange();
                    if (collapsedPx == 0) {

                        // Collapsed look: compact bar shown, header content hidden, dark top
                        // container, and the bottom submit container visible.
                        if (topBarNavigationNContainer != null) {
                            topBarNavigationNContainer.setVisibility(View.VISIBLE);
                        }

                        if (statusBarBlack != null) {
                            statusBarBlack.setAlpha(1);
                        }

                        if (topBarStatus != null) {
                            topBarStatus.setBackgroundColor(Color.BLACK);
                        }

                        isToolbarCollapsed = true;

                        if (headerContanirViewLayout != null) {
                            headerContanirViewLayout.setVisibility(View.INVISIBLE);
                        }

                        if (containerTop != null) {
                            containerTop.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.black_full_dark));
                        }

                        if (submitBtnContainerView != null) {
                            submitBtnContainerView.setVisibility(View.VISIBLE);
                        }


                    } else {


                        // Expanded look: compact bar and bottom submit container removed, header
                        // visible on white. While expanded, the header participate button is the
                        // only action button on screen.
                        if (topBarNavigationNContainer != null) {
                            topBarNavigationNContainer.setVisibility(View.GONE);
                        }
                        isToolbarCollapsed = false;

                        if (statusBarBlack != null) {
                            statusBarBlack.setAlpha(1);
                        }

                        if (headerContanirViewLayout != null) {
                            headerContanirViewLayout.setVisibility(View.VISIBLE);
                        }
                        if (topBarStatus != null) {
                            topBarStatus.setBackgroundColor(Color.BLACK);
                        }
                        if (containerTop != null) {
                            containerTop.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                        }

                        if (submitBtnContainerView != null) {
                            submitBtnContainerView.setVisibility(View.GONE);
                        }


                    }
                }
            });
        }


        // onCreate runs on the UI thread, so runOnUiThread executes this runnable immediately
        // instead of posting it.
        Runnable task = new Runnable() {
            @Override
            public void run() {

                // The preloaded path builds and fills the UI at once. The fetch path leaves both
                // steps to the success callback of requestChallengeDetails.
                if (challengeWasLoadedPreviews) {
                    setupUIElements();
                    updateUIElements();
                }else{
                    requestChallengeDetails();

                }
            }
        };
        runOnUiThread(task);



    }

    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first

        // Hides the soft keyboard 100 ms after every resume, via a handler on the main thread's
        // looper.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        closekeyboard();

                    }
                }, 100);

    }

    public void closekeyboard() {

        Utils.forceHideKeyboard(this);

    }

    /**
     * Returns the same home tab drawable whatever the index.
     */
    public Drawable getIcon(int index) {
        return getResources().getDrawable(R.drawable.main_tab_home);
    }


    @Override
    public void onFragmentInteraction(Uri uri) {
    }


    /**
     * Keeps fragments and titles in two parallel lists that addFrag appends together, so position
     * i names the same page in both. getItem returns the stored instance rather than creating a
     * new one.
     */
    public static class ContestDetailsViewPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ContestDetailsViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }



    /**
     * Fills the header text and images from mSelectedContest and then rebuilds the pager and tabs.
     * It runs on the preloaded path and after each successful fetch.
     */
    public void setupUIElements() {


        customTitleStr = mSelectedContest.getChallengeHashTitle();

        if (customTitleStr != null) {
            // replace removes every occurrence and keeps surrounding spaces. For example,
            // "#Sunsets Photo Contest" becomes "#Sunsets " with a trailing space.
            String headerTitle = customTitleStr.replace("Photo Contest", "");
            contestHeaderTitle.setText(headerTitle);
            topBarNavigationLabel.setText(headerTitle);
            textTopBarTitleCatagoryLabel.setText(headerTitle);
        }

        String username = mSelectedContest.getUsername();
        if (username != null){
            usernameLabel.setText(username);
        }

        // The avatar is loaded only when the avatar username is non-null, although the image URL
        // itself comes from getAvatarStringURL. Otherwise the placeholder is set directly.
        String avatarUsername = mSelectedContest.getAvatarUsername();
        if ( avatarUsername!=null){
            String urlAvatar = mSelectedContest.getAvatarStringURL();

            RequestOptions requestAvatarOptions = new RequestOptions().placeholder(R.drawable.list_avatar_placeholder);

            // The corner radius is 15 dp in pixels. CenterCrop comes before RoundedCorners, so
            // corners are rounded on the already-cropped image.
            int topRight = ScreenUnitTools.convertDpToPixels(15, mContext.getApplicationContext());
            requestAvatarOptions.transforms(
                    new CenterCrop(),
                    new RoundedCorners(topRight));

            Glide.with(mContext)
                    .load(urlAvatar)
                    .apply(requestAvatarOptions)
                    .into(this.usernameAvatarImageView);

        }else{
            usernameAvatarImageView.setImageDrawable(this.getBaseContext().getResources().getDrawable(R.drawable.list_avatar_placeholder));
        }



        // Runs only when the status bar height is positive. The tablet and phone branches both
        // reset all four pager margins to zero.
        int statusheight = getStatusBarHeight();

        if (statusheight > 0) {
            if (Utils.isTablet(this)) {
                int heightView = Utils.dpToPx(80, this);
                if (viewPager != null) {
                    ViewGroup.MarginLayoutParams relativeParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                    relativeParams.setMargins(0, 0, 0, 0);  // left, top, right, bottom
                    viewPager.setLayoutParams(relativeParams);
                }
            } else {
                if (viewPager != null) {
                    int heightView = Utils.dpToPx(80, this);
                    ViewGroup.MarginLayoutParams relativeParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                    relativeParams.setMargins(0, 0, 0, 0);  // left, top, right, bottom
                    viewPager.setLayoutParams(relativeParams);
                }

            }
        }


        LogUtils.showConsoleMessage("Get Image url : " + mSelectedContest.getImageStringURL());

        // Header image load. It is skipped when crossfade and transition animation are both on,
        // because onCreate already loaded the banner into the same view.
        if (Global.useLastGlideVersion) {
            RequestOptions requestOptions = new RequestOptions();

            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions.priority(Priority.NORMAL);

            if (Global.useCrossFadeAnimtationGlide) {
                // with the transition animation the header image is loaded in onCreate
                if (!Global.enableTransitionAnimation) {

                    Glide.with(this)
                            .load(mSelectedContest.getImageStringURL())
                            .apply(requestOptions)
                            .into(contestHeaderImage);
                }
            } else {
                Glide.with(this)
                        .load(mSelectedContest.getImageStringURL())
                        .apply(requestOptions)
                        .into(contestHeaderImage);
            }
        }

        // Blurred header background, loaded at immediate priority. When the crossfade flag is on,
        // it fades in.
        if (Global.useLastGlideVersion) {
            RequestOptions requestOptions =  new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions.priority(Priority.IMMEDIATE);


            if (Global.useCrossFadeAnimtationGlide) {
                Glide.with(this)
                        .load(mSelectedContest.getBlurImageHeader())
                        .apply(requestOptions)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(contestHeaderImageBlur);
            } else {
                Glide.with(this)
                        .load(mSelectedContest.getBlurImageHeader())
                        .apply(requestOptions)
                        .into(contestHeaderImageBlur);
            }

        }

        // The pager gets its adapter before it is handed to the tab layout, and equal tab spacing
        // is set before that hand-off.
        setupViewPager(viewPager);
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setViewPager(viewPager);
    }


    public void setupViewPager(ViewPager viewPager) {
        adapter = new ContestDetailsViewPagerAdapter(getSupportFragmentManager());

        String descriptionTitle = getResources().getString(R.string.details);
         String challegeTag ="";

        // Derives the tab tag from the challenge. A null or empty challenge name falls back to
        // getName(); otherwise the text after the last '/' is used. For example,
        // "contests/blue-hour" gives "blue-hour", and a name with no slash gives lastIndexOf -1,
        // so substring(0) keeps the whole string.
        String challege_name_decoded = mSelectedContest.getChallengeName();
        if (challege_name_decoded!=null){
            if (challege_name_decoded.isEmpty()){
                challegeTag = mSelectedContest.getName();
            }else{
                int index = challege_name_decoded.lastIndexOf('/');
                String challenteName = challege_name_decoded.substring(index+1);
                challegeTag = challenteName;
            }
        }else{

            challegeTag = mSelectedContest.getName();
        }

        // The favorites tab reports a chosen winner photo through this listener. The listener
        // passes it to updateSubmitionButton, so the action button switches state without a
        // reload.
        ChallengesDetailsFavoritesTabFragment tabFragment = ChallengesDetailsFavoritesTabFragment.newInstance(mSelectedContest,challegeTag);
        tabFragment.setmWinnerListnerTab(new OnChallegeWinnerListener() {
            @Override
            public void updateChallengeWinner(Photo photoWinner) {
                updateSubmitionButton(photoWinner);
            }
        });
        descriptionTitle = getResources().getString(R.string.CONTEST_TAB_ENTRIES);


        // Order of addFrag sets the tab order: Entries at 0, Favorites at 1, Invite at 2. The
        // titles shown on the tabs are these literal strings.
        adapter.addFrag(UserChallengesDetailsEntriesTabFragment.newInstance("Four",challegeTag, true, mSelectedContest), "Entries");
        adapter.addFrag( tabFragment, "Favorites");
        adapter.addFrag(ChallengesDetailsInviteTabFragment.newInstance(mSelectedContest,challegeTag), "Invite");





        // With three pages and a limit of 3, every page stays within the offscreen range, so none
        // of the tab fragments is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        // first tab is selected by default
        int selectedPageIndex = 0;

        viewPager.setCurrentItem(selectedPageIndex);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


            }
        }, 25);

    }

    // update ui
    public void updateUIElements(){

        // The description is built with this activity as context. The button state is then
        // refreshed, and the content view fades to full opacity over 500 ms from whatever alpha it
        // had.
        String mFullDescription = mSelectedContest.getFullChallengeDescription(this);
        challengeDescriptionLabel.setText(mFullDescription);
        updateButtonStatus();

        if (viewContent != null) {
            viewContent
                    .animate()
                    .alpha(1)
                    .setDuration(500)
                    .start();
        }
    }

    public void setupConfigurationView() {

        // Looks up every view field by id and wires the click handlers. Each lookup returns null
        // when the layout lacks that id, which is why the listener blocks check for null.
        RelativeLayout containerTopHeader = (RelativeLayout) findViewById(R.id.containerTopHeader);
        challengeDescriptionLabel = (VBTextView)findViewById(R.id.challengeDescriptionLabel);
        headerContanirViewLayout = (LinearLayout)findViewById(R.id.headerContainerLayout);
        usernameLabel = (VBTextView)findViewById(R.id.usernameLabel);
        usernameAvatarImageView = (ImageView)findViewById(R.id.imgUserAvatar);
        participateBtn = (VBButton)findViewById(R.id.participateBtn);

        if (participateBtn != null) {
            participateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header button passes itself in, so the action comes from the tag that
                    // updateButtonStatus copied onto it.
                    participateBtnButtonPressed(view);
                }
            });
        }



       toolbar = (Toolbar) findViewById(R.id.toolbar);

        topBarNavigationNContainer = (RelativeLayout)findViewById(R.id.nTopBarGeneralContestDetail);
        textTopBarTitleCatagoryLabel = (VBTextView)findViewById(R.id.textTopBarTitleCatagory);
        topBarNavigationLabel = (VBTextView)findViewById(R.id.top_navivation_label);
        topBarNavigationContainer = (RelativeLayout)findViewById(R.id.top_navivation_container_view);


        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);



        contestHeaderTitle = (TextView) findViewById(R.id.contest_details_header_title);
        contestDaysLeft =(TextView) findViewById(R.id.contest_details_header_days_left);
        contestCounter = (TextView)findViewById(R.id.contest_details_header_counter);
        contestHeaderImage = (ImageView)findViewById(R.id.contest_header_image);

        viewPager = (ViewPager) findViewById(R.id.contest_detail_viewpager);
        tabLayout = (VBSlidingTabLayout) findViewById(R.id.contest_details_tabs);
        upgradeSubmitButton = (VBButton) findViewById(R.id.contest_details_join_or_submit_button);
        submitBtnContainerView = (RelativeLayout)findViewById(R.id.submitBtnContainer);

        bckBackDetails = (ImageButton)findViewById(R.id.buttonBackDetail);
        buttonShare = (ImageView)findViewById(R.id.imageShare);
        bckShareDetails = (VBButton)findViewById(R.id.buttonShareDetail);
        contestHeaderImageBlur = (ImageView)findViewById(R.id.contest_header_image_blur);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        camaraImageView  = (ImageView)findViewById(R.id.contest_details_header_camera_image);
        clockImageView = (ImageView)findViewById(R.id.conterst_details_headers_clock_icon);
        shareBtnDetail = (ImageView)findViewById(R.id.shareBtnImageDetail);
        statusBarBlack = findViewById(R.id.blackStatusBar);
        backBtn = (ImageButton) findViewById(R.id.backButtonContestsScreen);
        viewContent = (RelativeLayout)findViewById(R.id.contentView);


        // Same id as the buttonShare field; a tap shares the challenge through onShareContest.
        ImageView mShareBtn = (ImageView)findViewById(R.id.imageShare);
        if (mShareBtn != null) {
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicSharebutton();
                }
            });
        }

        ImageButton mBackBtn = (ImageButton)findViewById(R.id.buttonBackDetail);
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickBackbutton();
                }
            });
        }

        // Despite the variable name, this is the backButtonContestsScreen view. Its handler ends
        // in the same back action as the detail back button.
        ImageButton mBackBtnBottomSheet = (ImageButton)findViewById(R.id.backButtonContestsScreen);
        if (mBackBtnBottomSheet != null) {
            mBackBtnBottomSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickClosebutton();
                }
            });
        }


        // Same view as upgradeSubmitButton. The click passes the view so onSubmitOrUpgrade can
        // read its current tag.
        VBButton mButtonUpgradeJoin = (VBButton)findViewById(R.id.contest_details_join_or_submit_button);
        if (mButtonUpgradeJoin != null) {
            mButtonUpgradeJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSubmitOrUpgrade(view);
                }
            });

        }
    }



    public void onClicSharebutton() {
        LogUtils.showConsoleMessage("On Click onShareContest button");
        onShareContest();

    }

    public void onClickBackbutton() {
        LogUtils.showConsoleMessage("On Click button");
        // Both back and close call the inherited onBackButtonPressed with a null view.
        onBackButtonPressed(null);
    }

    public void onClickClosebutton() {
        LogUtils.showConsoleMessage("On Click button");

        onBackButtonPressed(null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.showConsoleMessage("Request To Intent resultCode: " + resultCode + " requestCode: " + requestCode);
        // The button is refreshed for every returning result, whatever the request code, since
        // sign-in or upgrade screens may have changed the user's state. An upgrade that returns
        // RESULT_OK refreshes it again.
        updateButtonStatus();
        if ( requestCode == UpgradeAccountActivity.REQUEST_CODE_UPGRADE_FROM_DETAIL_CONTEST){
            if (resultCode == RESULT_OK){
                updateButtonStatus();
            }

        }else if (requestCode == CODE_REQUEST_SUBMIT_ACTIVITY){
            if (resultCode == RESULT_OK){
                requestChallengeDetails();
            }

        }else if (resultCode != RESULT_CANCELED) {

            if (requestCode ==  MainTabsFragment.REQUEST_PERMISSION_ACCESS_SCREEN){
                if (resultCode == RESULT_OK) {
                    // A missing extra reads as 0, which is then compared against the granted
                    // value.
                    int resultAccess= data.getIntExtra("access_write_status",0);
                    if (resultAccess == AccessLibraryActivity.ACCESS_LIBRARY_GRANTED){

                        checkPermissionsForCamera();
                    }
                }
            }else if (requestCode ==  MainTabsFragment.REQUEST_PERMISSION_ACCESS_CAMERA_SCREEN){
                if (resultCode == RESULT_OK) {
                    int resultAccess= data.getIntExtra(AccessCameraActivity.ACCESS_RESULT_STATUS_ID,0);
                    if ( resultAccess == AccessCameraActivity.ACCESS_CAMERA_GRANTED){
                       // camera access granted, open the upload screen
                        showUploadScreen();
                    }
                }
            }
        }

    }
    /**
     * Does nothing for a signed-in user. For a guest, a setting chooses between the upgrade screen
     * and the sign-in options sheet.
     */
    public void showLoginScreen() {
        if (!BaseModel.userIsLogged()){
            if (AppSettings.getDisplayUpgradeInsteadLogin(this)){
                openUpgradeScreen();
            }else{
                openSinginOptionsMenu();
            }
        }
    }
    private void openSinginOptionsMenu() {
        Boolean val = false;
        // Both sheet flags are passed as false.
        SingInBottomSheet bottomsheet = SingInBottomSheet.newInstance(val, val);

        bottomsheet.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int optionMenuID) {

                LogUtils.showConsoleMessage("Menu Selecte from :" + optionMenuID);
                processSigninOptionsWithID(optionMenuID);
            }
        });

            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                // An empty transaction is committed with commitAllowingStateLoss before the sheet
                // is shown.
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                if (fragmentTransaction != null) {
                    fragmentTransaction.commitAllowingStateLoss();
                }

                // show
                String tagFrogment = bottomsheet.getTag();
                if (tagFrogment == null){
                    tagFrogment = "";
                }

                bottomsheet.show(fm, tagFrogment);
            }
        }




    /**
     * Maps the sheet's option ID to Facebook, Google, email sign-in or normal login. Any other ID
     * is ignored.
     */
    private void processSigninOptionsWithID(int optionMenuID) {

        if ( optionMenuID == SingInBottomSheet.SIGN_IN_USING_FACEBOOK ){
            requestFbLogin();
        }else if ( optionMenuID == SingInBottomSheet.SIGN_IN_USING_GOOGLE ){
            loginGoogleButtonPressed();
        }else if ( optionMenuID == SingInBottomSheet.SIGN_IN_USING_EMAIL ){
            openSignInScreen();
        }else if ( optionMenuID == SingInBottomSheet.SIGN_IN_USING_NORMAL_LOGIN ){
            openLoginScreen();
        }
    }

    private void openSignInScreen(){
        Intent vbScreen = new Intent(this, ViewBugSignInActivity.class);
        this.startActivity(vbScreen);
    }


    private void openLoginScreen(){

        Intent intent = new Intent(this, ViewBugLoginActivity.class);
        this.startActivity(intent);

    }

    /**
     * Opens the library permission explainer for a result. Its answer returns to onActivityResult
     * under REQUEST_PERMISSION_ACCESS_SCREEN.
     */
    public void showPermissionScreen() {
        Intent intent = new Intent(this, AccessLibraryActivity.class);
        this.startActivityForResult(intent, MainTabsFragment.REQUEST_PERMISSION_ACCESS_SCREEN);

    }

    /**
     * First step of the upload flow: a storage check, then the camera check. On API 33 and later
     * it checks READ_MEDIA_IMAGES; earlier versions check WRITE_EXTERNAL_STORAGE.
     */
    public void checkPermissionsForStorage(){

        if (Build.VERSION.SDK_INT >= 33) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                // Access Read data
                checkPermissionsForCamera();

            } else {
                // The explainer is shown only when neither stored denial flag is set. If either is
                // set, the flow continues to the camera check without asking again.
                boolean duplicateStatus1 = AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessLibraryRequestedDenied, this);
                boolean duplicateStatus2 = AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk, this);

                if ((!duplicateStatus1) && (!duplicateStatus2)) {
                    LogUtils.showConsoleMessage("WRITE_EXTERNAL_STORAGE permission DENIED");
                    // Show access library screen
                    showPermissionScreen();
                }else{
                    checkPermissionsForCamera();
                }
            }
        }else{
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Access write data
                LogUtils.showConsoleMessage("WRITE_EXTERNAL_STORAGE permission PERMISSION_GRANTED");
                checkPermissionsForCamera();

            }else{
                // Same rule as above for older API levels. For example, with
                // kDeviceAccessLibraryRequestedDenied stored as true, the method goes straight to
                // checkPermissionsForCamera.
                boolean duplicateStatus1 = AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessLibraryRequestedDenied, this);
                boolean duplicateStatus2 = AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk, this);

                if ((!duplicateStatus1) && (!duplicateStatus2)) {
                    LogUtils.showConsoleMessage("WRITE_EXTERNAL_STORAGE permission DENIED");
                    // Show access library screen
                    showPermissionScreen();
                }else{
                    checkPermissionsForCamera();
                }
            }
        }
    }

    /**
     * A granted camera permission and a previously recorded denial both lead to showUploadScreen.
     * Only when neither denial flag is set does the camera explainer open, with its result handled
     * in onActivityResult.
     */
    public void checkPermissionsForCamera(){


        if ((checkSelfPermission(Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED) {

            // camera access granted, open the upload screen
            LogUtils.showConsoleMessage("CAMERA permission PERMISSION_GRANTED");
            showUploadScreen();

        } else {
            boolean duplicateStatus1 = AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessCameraRequestedDenied, this);
            boolean duplicateStatus2 = AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessCameraRequestedDeniedNeverAsk, this);

            if ((!duplicateStatus1) && (!duplicateStatus2)) {
                LogUtils.showConsoleMessage("CAMERA permission DENIED");
                // Show access camera screen
                showPermissionScreenCamera();
            }else{

                showUploadScreen();
            }
        }
    }


    public void showPermissionScreenCamera() {
        Intent intent = new Intent(this, AccessCameraActivity.class);
        this.startActivityForResult(intent, MainTabsFragment.REQUEST_PERMISSION_ACCESS_CAMERA_SCREEN);
    }







    /**
     * Called from the favorites tab with the chosen winner. Integer.parseInt throws
     * NumberFormatException for a null or non-numeric photo ID, in which case the winner is not
     * recorded.
     */
    public void updateSubmitionButton(Photo photoWinner) {

        String photoId = photoWinner.getID();

        int intphotoWinnerId = Integer.parseInt(photoId);
        mSelectedContest.setWinnerPhotoID(intphotoWinnerId);

        updateButtonStatus();
    }

    /**
     * Does nothing without a challenge. The menu variant starts at MENU_WITH_ALLOPTIONS and
     * changes only when the challenge has winners. For example, winner ID 12 with people ID 0
     * gives MENU_WITH_ONLY_WINNER_PHOTO, and with both IDs at 0 the all-options menu remains.
     */
    public void showWinnerMenuOptions(){

        if (mSelectedContest == null){
            return;
        }

        int menuOptionId = WinnerChallengeOptonsBottomSheet.MENU_WITH_ALLOPTIONS;
        if (mSelectedContest.isHasWinners()){

            if ((mSelectedContest.getWinnerPhotoID() > 0 ) && (mSelectedContest.getPeoplePhotoID() > 0 )){
                menuOptionId = WinnerChallengeOptonsBottomSheet.MENU_WITH_ALLOPTIONS;
            }else if (mSelectedContest.getWinnerPhotoID() > 0){
                menuOptionId = WinnerChallengeOptonsBottomSheet.MENU_WITH_ONLY_WINNER_PHOTO;
            }else if (mSelectedContest.getPeoplePhotoID() > 0){
                menuOptionId = WinnerChallengeOptonsBottomSheet.MENU_WITH_ONLY_PEOPLE_PHOTO;
            }

        }


        WinnerChallengeOptonsBottomSheet bottomsheet =  WinnerChallengeOptonsBottomSheet.newInstance(menuOptionId, "");

        bottomsheet.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int optionMenuID) {

                LogUtils.showConsoleMessage("Menu Selecte from :" + optionMenuID);
                openPhotoWinner(optionMenuID);
            }
        });
        bottomsheet.show(getSupportFragmentManager(), bottomsheet.getTag());

    }

    public void openPhotoWinner(int optionMenuID) {

        // The numeric ID is turned into a string by concatenation before it reaches the inherited
        // openPhotoWithId. Any other option ID does nothing.
        if ( optionMenuID == WinnerChallengeOptonsBottomSheet.MENU_PHOTO_OPTION_WINNERPHOTO ){
            openPhotoWithId("" + mSelectedContest.getWinnerPhotoID());
        }else if ( optionMenuID == WinnerChallengeOptonsBottomSheet.MENU_PHOTO_OPTION_PEOPLEPHOTO ){
            openPhotoWithId("" + mSelectedContest.getPeoplePhotoID());
        }
    }



    /**
     * Sets the action button's text and tag from login, ownership and the challenge's voting,
     * closed, winner and upload status. Only some branches set the container background, so the
     * others keep the color from an earlier call.
     */
    public void updateButtonStatus() {
        // Guest path: it copies text and tag to the header button itself and returns early,
        // because the shared copy at the end is skipped.
        if (!BaseModel.userIsLogged()) {
            if (upgradeSubmitButton != null) {
                upgradeSubmitButton.setText(getResources().getString(R.string.CONTEST_DETAIL_NEW_GUEST_BUTTON_TEXT));
                upgradeSubmitButton.setTag(buttonAddPhotoState);
                submitBtnContainerView .setBackgroundColor(getResources().getColor(R.color.black_full_dark));
                participateBtn.setText(upgradeSubmitButton.getText());
                participateBtn.setTag(upgradeSubmitButton.getTag());
            }
            return;
        } else {

            // With no challenge, no branch runs and the button keeps its previous text and tag,
            // which are still copied at the end.
            if (mSelectedContest != null) {
                 if (mSelectedContest.isChallengeIsOwner()) {
                    // user is owner
                    if (mSelectedContest.isVotingTime() && (!mSelectedContest.isHasWinners())) {

                        upgradeSubmitButton.setText("Voting Open");
                        upgradeSubmitButton.setTag(buttonVotingState);
                        submitBtnContainerView.setBackgroundColor(getResources().getColor(R.color.black_full_dark));
                    } else if (mSelectedContest.isContestsClosed()) {
                        if (mSelectedContest.isHasWinners()) {
                            upgradeSubmitButton.setText(getApplicationContext().getResources().getString(R.string.CHALLENGE_DETAILS_VIEW_WINNER));
                            upgradeSubmitButton.setTag(buttonViewWinnerState);
                        } else {
                            upgradeSubmitButton.setText(getApplicationContext().getResources().getString(R.string.CHALLENGE_BUTTON_STATUS));
                            upgradeSubmitButton.setTag(buttonSelectWinnerState);
                        }
                    } else {

                        if (mSelectedContest.isHasWinners()) {
                            upgradeSubmitButton.setText(getApplicationContext().getResources().getString(R.string.CHALLENGE_DETAILS_VIEW_WINNER));
                            upgradeSubmitButton.setTag(buttonViewWinnerState);
                        } else{
                            upgradeSubmitButton.setText(getApplicationContext().getResources().getString(R.string.CHALLENGE_DETAILS_SHARE));
                            upgradeSubmitButton.setTag(buttonOwnerShareState);
                        }
                    }
                } else {
                    // Non-owner order: voting first, then existing winners, then closed (In
                    // Review), then open. For example, an open challenge with no winners, no
                    // voting, upload allowed and no entries to edit gets the participate text and
                    // the "submit" tag.
                    if (mSelectedContest.isVotingTime()) {

                        upgradeSubmitButton.setText("Voting Open");
                        upgradeSubmitButton.setTag(buttonVotingState);
                        submitBtnContainerView.setBackgroundColor(getResources().getColor(R.color.black_full_dark));

                    } else if(mSelectedContest.isHasWinners()) {
                        upgradeSubmitButton.setText(getApplicationContext().getResources().getString(R.string.CHALLENGE_DETAILS_VIEW_WINNER));
                        upgradeSubmitButton.setTag(buttonViewWinnerState);
                    }else{
                        if (mSelectedContest.isContestsClosed()) {

                            if (mSelectedContest.isVotingTime()) {

                                upgradeSubmitButton.setText("Voting Open");
                                upgradeSubmitButton.setTag(buttonVotingState);

                            } else {
                                upgradeSubmitButton.setText("In Review");
                                upgradeSubmitButton.setTag(buttonInReviewState);
                            }
                        }else{

                            // Whether the user may upload decides between submitting or editing
                            // entries and the upgrade prompt.
                            boolean userCanUpload = mSelectedContest.userCanUploadPhotosForThisContest(this);
                            if (userCanUpload) {

                                if (mSelectedContest.isEditPhotos()) {
                                    upgradeSubmitButton.setText("Edit Entries");
                                    upgradeSubmitButton.setTag(buttonEditState);

                                } else {

                                    // enter challenge
                                    upgradeSubmitButton.setText(getApplicationContext().getResources().getString(R.string.CHALLENGE_PARTICIPATE_TEXT));
                                    upgradeSubmitButton.setTag(buttonSubmmitState);
                                    submitBtnContainerView.setBackgroundColor(getResources().getColor(R.color.big_buttons_bg_color));
                                }
                            } else {
                                upgradeSubmitButton.setText("Upgrade to Join");
                                upgradeSubmitButton.setTag(buttonUpgradeState);
                                submitBtnContainerView.setBackgroundColor(getResources().getColor(R.color.big_button_upgrade_bg_color));
                            }
                        }
                    }
                }

            }


        }
     // The header participate button mirrors the bottom button so both trigger the same action.
     participateBtn.setText(upgradeSubmitButton.getText());
     participateBtn.setTag(upgradeSubmitButton.getTag());
    }


    public void onSubmitOrUpgrade(View view) {
        // The tag is cast to String. An untagged view yields null, which
        // submitButtonPressedWithTag ignores.
        String mValueTag = (String) view.getTag();
        submitButtonPressedWithTag(mValueTag);
        LogUtils.showConsoleMessage("Tag Pressed button :" + mValueTag);
    }

    public void participateBtnButtonPressed(View view) {
        String mValueTag = (String) view.getTag();
        submitButtonPressedWithTag(mValueTag);
        LogUtils.showConsoleMessage("Header Participate Tag Pressed button :" + mValueTag);

    }


    public void submitButtonPressedWithTag(String value) {



        // When this debug flag is on, every tap only calls showWizard and no state action runs.
        if (Global.debug_test_wizard_display_on_contest) {
            showWizard();
            return;
        }

        // A null tag does nothing. Each state string maps to one action, and "review" has no
        // action.
        if (value != null ){

            if (value != null && value.equals(buttonUpgradeState)) { // upgrade

                // When web service configuration is enabled and purchases are disabled, an alert
                // is shown and no upgrade screen opens.
                if (Global.enableWsConfiguration) {
                    if (!AppSettings.getIsPurchaseEnable(this)) {
                        String messageAlert = getResources().getString(R.string.message_service_not_available);
                        showMessageAlert(messageAlert);
                        return;
                    }
                }

                Intent intent;
                // Chooses the upgrade screen. If none of the three conditions holds,
                // UpgradeFyltroStyleActivity opens; for example, a free user with all settings off
                // gets it. Otherwise, the disable-for-all setting picks UpgradeFyltroStyleActivity
                // or UpgradeFreeTrialActivity for free new users and UpgradeAccountActivity for
                // everyone else.
                if (AppSettings.getStatusDisableUpgradeFyltroStyleFeature(this) || (!BaseModel.isFreeUserType()) || (AppSettings.getStatusDisableUpgradeStyleForAllUsers(this) == true)){
                    if (AppSettings.getStatusDisableUpgradeForAllUsers(this)){
                        if ((BaseModel.isFreeUserType()) && (BaseModel.isIsNewUserFromApp()) && (AppSettings.getStatusDisableUpgradeStyleForAllUsers(this) == true)){

                            intent = new Intent(this, UpgradeFyltroStyleActivity.class);

                        }else if ((BaseModel.isFreeUserType()) && (BaseModel.isIsNewUserFromApp())){
                            intent = new Intent(this, UpgradeFreeTrialActivity.class);
                        }else{
                            intent = new Intent(this, UpgradeAccountActivity.class);
                        }

                    }else{
                        intent = new Intent(this, UpgradeAccountActivity.class);
                    }
                }else{
                    intent = new Intent(this, UpgradeFyltroStyleActivity.class);
                }

                // Section 2 and the challenge go along as extras. The upgrade request code makes
                // onActivityResult refresh the button when the screen returns.
                intent.putExtra("upgrade_activity_from_secvtions", 2);
                intent.putExtra("upgrade_activity_contest_selected", mSelectedContest);

                startActivityForResult(intent, UpgradeAccountActivity.REQUEST_CODE_UPGRADE_FROM_DETAIL_CONTEST);

               } else if ((value != null) && (value.equals(buttonVotingState))) { // vote contest

                openVoteChallenge();

            } else if (value != null && value.equals(buttonAddPhotoState)) {
                showLoginScreen();

            } else if (value != null && value.equals(buttonInReviewState)) {
                // in review: no action

            } else if (value != null && value.equals(buttonEditState)) {

                // Edit and submit differ only in this flag, which must be set before the
                // permission chain because that chain may end later in onActivityResult.
                ableToEditPhotos = true;
                checkPermissionsForStorage();

            } else if (value != null && value.equals(buttonViewWinnerState)) {

                showWinnerMenuOptions();

            } else if (value != null && value.equals(buttonSubmmitState)) {

                ableToEditPhotos = false;
                checkPermissionsForStorage();

            }else if (value != null && value.equals(buttonOwnerShareState)) {
                onShareContest();
            }

        }




    }

    public void openVoteChallenge() {
        Intent i = new Intent(this, VoteDetailsActivity.class);
        i.putExtra("selectedChallenge", mSelectedContest);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing VoteDetailsActivity in
        // the task instead of stacking a second one.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        startActivity(i);

    }

    public void openJoinedContest(Intent intent) {
    }

    public void onShareContest() {

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mSelectedContest.getChallengeTitle());
        sharingIntent.putExtra(Intent.EXTRA_TITLE, mSelectedContest.getChallengeTitle());
        // Builds the share link from the challenge name, or getName() when that is null, and uses
        // an empty suffix when both are null. Only spaces are encoded, so "Blue Hour" becomes
        // "Blue%20Hour" and other characters go through unchanged.
        String shareName = mSelectedContest.getChallengeName() != null ? mSelectedContest.getChallengeName() : mSelectedContest.getName();
        String shareLink = "https://www.lornenex.com/challenge/" + (shareName != null ? shareName : "").replace(" ", "%20");
        // The shared text is the challenge title, a newline, then the link, offered through a
        // chooser titled "Share via".
        sharingIntent.putExtra(Intent.EXTRA_TEXT, mSelectedContest.getChallengeTitle() + "\n" + shareLink);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent,"Share via"));


    }

    /**
     * Fetches the full challenge from the network only, skipping any cached response. On success
     * the "data" object updates mSelectedContest in place, and the tabs and header are rebuilt. A
     * response without "data" leaves the screen as it was. An error shows the content view and an
     * alert.
     */
    public void requestChallengeDetails(){

        // The challenge name becomes the path segment of the request, and the full address is
        // passed through Utils.getWebserviceUrlWithBase.
        String challegeTag = mSelectedContest.getChallengeName();

        LogUtils.showConsoleMessage(" requestJoinInformation Contest Url coded: " + challegeTag);

        String urlString = "https://www.lornenex.com/challenge/" + challegeTag + "?output=json";
        String urlRequest = Utils.getWebserviceUrlWithBase(urlString);

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(urlRequest);
        getRequestBuilder.getResponseOnlyFromNetwork();
        String request_tag = "requestFullChallegeDetail";
        // The tag lets the networking library identify this request by name.
        getRequestBuilder.setTag(request_tag);
        getRequestBuilder.setPriority(com.androidnetworking.common.Priority.MEDIUM);
        ANRequest request =  getRequestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject object) {

                // optJSONObject returns null when "data" is missing or not an object, which is the
                // case that leaves the screen untouched.
                JSONObject joinInformationData =  object.optJSONObject("data");
                LogUtils.showConsoleMessage("Data object Join data: " + joinInformationData);


                if (joinInformationData != null) {

                    // The challenge is updated in place before the UI is rebuilt, so the new tabs
                    // and button read the fresh values.
                    mSelectedContest.updateWithDataResponse(joinInformationData);

                    setupUIElements();
                    updateUIElements();

                }
            }

            @Override
            public void onError(ANError anError) {
                // The content fades in on error as well, so a failed fetch still shows the screen
                // behind the alert.
                if (viewContent != null) {
                    viewContent.animate().alpha(1).setDuration(500).start();
                }
                showMessageAlert(getResources().getString(R.string.message_service_not_available));
            }
        });
    }
    public void getUserStats(){
    }

    public void openUpgradeScreen(){

        // Opens the free trial screen with section 4. Its return passes through onActivityResult,
        // which refreshes the button for any request code.
        Intent intent = new Intent(this, UpgradeFreeTrialActivity.class);
        intent.putExtra("upgrade_activity_from_secvtions", 4);
        startActivityForResult(intent, SettingsFragment.CODE_REQUEST_REQUEST_UPGRADE_SCREEN);

    }

    public void showUploadScreen() {

        // The challenge and the edit flag go to SubmitPhotoActivity. A RESULT_OK return under
        // CODE_REQUEST_SUBMIT_ACTIVITY triggers a reload.
        Intent upload = new Intent(this, SubmitPhotoActivity.class);

        upload.putExtra("submit_photo_activity_selected_challenge", mSelectedContest);
        upload.putExtra("submit_photo_activity_edit_photos", ableToEditPhotos);
        startActivityForResult(upload, CODE_REQUEST_SUBMIT_ACTIVITY);
    }

    public void showWizard() {

    }

}
