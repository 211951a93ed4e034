/*
 * Hosts a two-tab "my challenges" screen: a ViewPager2 backed by MyChallengesSlidePagerAdapter,
 * with Launched and Joined tabs under a collapsing app bar. onCreateView inflates the layout,
 * looks up the views, and runs setUIElements through runOnUiThread. setUIElements builds the
 * adapter, binds the tab strip and installs a back-key handler; setUserVisibleHint can run the
 * same setup once, guarded by iViewLoaded. The rewards screen returns an action code through
 * myCoinsActivityLaunch, and that code either switches tabs or asks MainActivity to open another
 * screen. The fragment is subscribed to EventBus between onStart and onStop, and it clears Glide's
 * caches when destroyed.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.InviteContactsActivity;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.RewardsHomeActivity;
import com.lornenex.viewbug.adapters.MyChallengesSlidePagerAdapter;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Profile;
import com.lornenex.viewbug.model.UserModel;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.TabSlidingPagerLayout;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyChallengesHomeFragment extends ViewBugFragment {
    public static final String ARG_FROM = "from";

    /**
     * Static initialisation reads the token once, when the class loads, so later instances see
     * that same value rather than a fresh one.
     */
    public static String token = BaseModel.getAuthorizationToken();
    public static String TAG = "BaseHomeFragment";

    /**
     * Static, so every instance of this fragment shares one Profile object.
     */
    public static Profile profile = new Profile();

    public int headerSizeH;
    public static final int ME_HEIGHT_HEADER_IN_DPS = 360;
    public static final int ME_HEIGHT_HEADER_PLUS_TAB = 336 + 420;
    public RelativeLayout container_header_view;
    public RelativeLayout meContainerLayut;

    public View statusBarblack;
    public ImageButton backButton;
    public ImageButton coins_button;
    public RelativeLayout coins_button_container;
    public ImageButton invite_button;
    public VBButton invite_button_big;
    public CardView header_view;
    public ImageView header_view_close_button;
    public View headerViewTransparencyView;
    public Toolbar toolbar;
    public RelativeLayout topBar;
    public RelativeLayout topbarContainer;
    public ImageButton topBarShareButton;
    public ImageButton topBarBackButton;
    public ImageButton rightButton;
    public VBTextView topBarTitle;
    public View topbarDividerLine;
    public TextView customTitle;
    public TextView toolBarTitle;
    public VBTextView tBarCustolmTitle;
    public Fragment currentFragment;
    public View currentView;

    public String myLocalKey;
    public String mParam2;

    public OnFragmentInteractionListener mListener;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public Context mContext;

    public ProgressBar avatarProgressBar = null;

    /**
     * Set in onCreate: true when the system passed a saved-state bundle, false on a fresh
     * creation.
     */
    public boolean isRestoring;

    public ActionBar ab;

    public UserModel userModel = null;
    public int position;
    public boolean isMeProfile = false;
    public String mProfileUserName;

    public ViewPager2 viewPager = null;
    public TabSlidingPagerLayout tabLayout = null;
    public MeViewPagerAdapter meTabsFragmentAdapter = null;
    public MyChallengesSlidePagerAdapter contestTabsFragmentAdapter = null;

    public boolean isToolbarCollapsed = false;

    /**
     * Guards the setup in setUserVisibleHint so that path runs setUIElements at most once per
     * fragment instance.
     */
    public boolean iViewLoaded = false;

    public SwipeRefreshLayout swipeRefreshLayout;

    public View layoutView;

    public ProgressDialog dialog;

    /**
     * Registered as a field initialiser, so the launcher exists before the fragment is created;
     * androidx requires registration before the fragment reaches STARTED.
     */
    public ActivityResultLauncher<Intent> myCoinsActivityLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK is handled. The open_screen_action extra chooses the action:
                    // 10 opens upload, 20 selects the first tab, 30 selects the second tab, 40
                    // opens upgrade and 50 opens the profile. Any other value, including the
                    // default 0 when the extra is absent, is only logged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent additionalOptionsDataReceiver = result.getData();
                        int optionIndex = additionalOptionsDataReceiver.getIntExtra("open_screen_action", 0);
                        if (optionIndex == 10) {
                            MyChallengesHomeFragment.this.openUploadScreen();
                        } else if (optionIndex == 20) {
                            MyChallengesHomeFragment.this.showContestScreen();
                        } else if (optionIndex == 30) {
                            MyChallengesHomeFragment.this.showChallengeScreen();
                        } else if (optionIndex == 40) {
                            MyChallengesHomeFragment.this.openUpgradeScreenF();
                        } else if (optionIndex == 50) {
                            MyChallengesHomeFragment.this.openProfileScreen();
                        }

                        LogUtils.showConsoleMessage("Open Screen with index: " + optionIndex);

                    }
                }
            });

    public MyChallengesHomeFragment()
    {

    }

    public static MyChallengesHomeFragment newInstance(String param1, String param2)
    {
        MyChallengesHomeFragment fragment = new MyChallengesHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Acts only for position 1. When the adapter's fragment is a ConetstsContestsFragment, it asks
     * that fragment to load its first view.
     */
    public void checkLoadFragment(int position) {
        if (position == 1) {
            //check if fragment is ContestsContests
            Object currentFragment = this.contestTabsFragmentAdapter.getCurrentFragment(viewPager.getCurrentItem());

            if(currentFragment instanceof ConetstsContestsFragment) {
                ConetstsContestsFragment contestsFragment = (ConetstsContestsFragment) this.contestTabsFragmentAdapter.getCurrentFragment(position);
                if (contestsFragment != null) {
                    contestsFragment.loadFirstView();
                }
            }
        }
    }

    public boolean isMeProfile() {
        return isMeProfile;
    }

    public void setMeProfile(boolean meProfile) {
        isMeProfile = meProfile;
    }

    public static MyChallengesHomeFragment newInstance(String token, String username, String firstname, String lastname, int position, boolean isMeProfile) {
        MyChallengesHomeFragment fragment = new MyChallengesHomeFragment();
        Bundle args = new Bundle();
        // isMeProfile is set on the instance, not put in the bundle, so a fragment the system
        // recreates from its arguments starts with the default false.
        fragment.setMeProfile(isMeProfile);
        fragment.setArguments(args);
        return fragment;
    }

    public static MyChallengesHomeFragment newInstance(String token, String username, String firstname, String lastname, int position, boolean isMeProfile, boolean refresh) {
        MyChallengesHomeFragment fragment = new MyChallengesHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static MyChallengesHomeFragment newInstance(String token, String profileUserName, String username, String firstname, int position, boolean isMeProfile, boolean refresh, String from) {
        MyChallengesHomeFragment fragment = new MyChallengesHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the Glide calls in onDestroy; onDetach clears it again.
        mContext = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the fragment tell a restore after process or configuration recreation apart from a
        // first creation.
        if (savedInstanceState != null) {
            isRestoring = true;
        } else {
            isRestoring = false;
        }
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (BaseModel.getGeneralUserName() != null) {
            BaseModel.getGeneralUserName();
        }

        View view;

        view = inflater.inflate(R.layout.fragment_home_mychallenges, container, false);

        header_view = (CardView)view.findViewById(R.id.header_container);
        container_header_view = (RelativeLayout)view.findViewById(R.id.container_tap_bar);

        layoutView = view;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        viewPager = (ViewPager2) view.findViewById(R.id.me_pager);

        // Swiping is disabled, so pages change only through the tab strip or setCurrentItem calls
        // such as the one in showChallengeScreen.
        viewPager.setUserInputEnabled(false);

        tabLayout = (TabSlidingPagerLayout) view.findViewById(R.id.me_fragment_tabs);

        collapsingToolbarLayout = (CollapsingToolbarLayout)view.findViewById(R.id.collapsing_toolbar);
        // A single space with the title enabled keeps the collapsing toolbar's title visually
        // blank.
        collapsingToolbarLayout.setTitle(" ");

        collapsingToolbarLayout.setTitleEnabled(true);

        appBarLayout = (AppBarLayout)view.findViewById(R.id.app_bar_layout);

        // The view has not been laid out yet at this point, so getHeight() returns 0 here.
        headerSizeH = appBarLayout.getHeight();

        toolbar = (Toolbar)view.findViewById(R.id.toolbar);

        topBar = (RelativeLayout)view.findViewById(R.id.nTopBarGeneralMeProfile);
        topBarTitle = (VBTextView)view.findViewById(R.id.textTopBarTitleMeProfile);
        topBarBackButton = (ImageButton)view.findViewById(R.id.backImageButtonButonProfile);

        topbarContainer = (RelativeLayout)view.findViewById(R.id.topbarContainerMeProfile);

        topbarDividerLine = view.findViewById(R.id.topbarDividerLine);

        // onCreateView runs on the main thread, where runOnUiThread executes the action at once,
        // so setUIElements finishes before the view is returned. getActivity() must be non-null at
        // this call.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUIElements(view);
            }
        });

        return view;
    }

    /**
     * Builds the adapter on this fragment and binds it to the tab strip, with titles taken from
     * resources. getContext() must be non-null when this runs.
     */
    public final void setupViewPager(ViewPager2 viewPager) {

        getStatusBarHeight();

        contestTabsFragmentAdapter = new MyChallengesSlidePagerAdapter(MyChallengesHomeFragment.this);
        String tabTitleStringItemLaunched = getContext().getResources().getString(R.string.LAUNCHED_STRING_TEXT_TITLE);
        String tabTileStringJoined = getContext().getResources().getString(R.string.JOINED_STRING_TEXT_TITLE);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // When offline, the strip is set to the tapped position and the method returns
                // before logging; when online, the selection is only logged.
                if(!Utils.isInternetConnectionAvailable(getActivity()))
                {
                    tabLayout.setCurrentTab(position);

                    return;
                }

                LogUtils.showConsoleMessage("Contest Fragment Tab Seleted with postiion: " + position);
            }

            @Override
            public void onTabReselect(int position) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@");
            }
        });

        // Title order fixes tab indices: 0 is Launched and 1 is Joined, matching the indices used
        // by showContestScreen and showChallengeScreen.
        String titles[] = {tabTitleStringItemLaunched, tabTileStringJoined};

        viewPager.setAdapter(contestTabsFragmentAdapter);
        // The tab strip is bound after setAdapter, so it can read the page count from the pager it
        // receives.
        tabLayout.setViewPager(viewPager, titles);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void commitLocalChanges(View view)
    {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; EventBus throws if an already registered object
        // registers again, so this pairing keeps each start/stop cycle balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.showConsoleMessage("Resume Contest Home");

    }

    public static class MessageEvent {
        public String avatarURL;
        public int messageType;
    }

    /**
     * Called on the main thread for MeFragment.MessageEvent posts while the fragment is
     * registered; it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MeFragment.MessageEvent event){
        LogUtils.showConsoleMessage("Message Received Me Fragment");

    }

    public void setUIElements(View viewInter) {
        this.setupViewPager(viewPager);

        // The root view must be focusable and focused to receive key events through the listener
        // set below.
        viewInter.setFocusableInTouchMode(true);
        viewInter.requestFocus();
        viewInter.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {

                // Acts only when the back key is released and returns onBackPressed()'s result;
                // the press itself returns false, so it is not consumed.
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if( event.getAction() == KeyEvent.ACTION_UP )
                    {
                        return onBackPressed();
                    }
                }
                return false;
            }
        } );
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);


    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Captured here because onDetach clears mContext before the thread may run
        final Context glideContext = mContext;

        // Glide requires clearDiskCache off the main thread, so it runs on a new thread using the
        // captured context.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(glideContext).clearDiskCache();
            }
        });

        thread.start();

        // clearMemory must run on the main thread. mContext is still set here because onDetach
        // comes after onDestroy.
        Glide.get(mContext).clearMemory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mContext = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtils.showConsoleMessage("Visible hinter on me Fragment: " + isVisibleToUser);

        // Lazy path: the first visible hint runs the UI setup if the view exists. The flag is set
        // even when layoutView is null, so later hints do not retry.
        if (isVisibleToUser) {
            if(!iViewLoaded) {
                if(layoutView != null)
                    setUIElements(layoutView);
                iViewLoaded = true;
            }
        }
    }

    public final void closeHeaderWizardPressed()
    {
        // Records through AppConfiguration that the invite wizard header was closed, then hides
        // the header. Each button is shown again only if its field is set.
        AppConfiguration.setWizardInviteScreen(getContext());
        container_header_view.setVisibility(View.GONE);

        if (invite_button != null)
            invite_button.setVisibility(View.VISIBLE);
        if (coins_button != null)
            coins_button.setVisibility(View.VISIBLE);
        if (coins_button_container != null)
            coins_button_container.setVisibility(View.VISIBLE);
    }

    public final void openCoinScreen()
    {
        // Returns silently when offline. Otherwise the rewards screen's result arrives in
        // myCoinsActivityLaunch's callback.
        if (!Utils.isInternetConnectionAvailable(getActivity()))
            return;

        Intent intent = new Intent(getContext(), RewardsHomeActivity.class);

        myCoinsActivityLaunch.launch(intent);
    }

    public final void openInviteScreen()
    {
        Intent inviteScreenIntent = new Intent(getActivity(), InviteContactsActivity.class);
        startActivity(inviteScreenIntent);
    }

    public void showContestScreen() {
        if(tabLayout != null)  {
            // Moves only the tab strip; showChallengeScreen also moves the pager, without
            // animation.
            tabLayout.setCurrentTab(0);
            tabLayout.notifyDataSetChanged();
        }
    }

    public void showChallengeScreen() {
        if(tabLayout != null)  {
            tabLayout.setCurrentTab(1);
            tabLayout.notifyDataSetChanged();
        }

        if(viewPager != null) {
            viewPager.setCurrentItem(1, false);
        }
    }

    public void openUploadScreen() {
        FragmentActivity activity = getActivity();

        // Only a MainActivity host can open these screens; under any other host, or when detached,
        // these methods do nothing.
        if(activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showUploadScreenWithPermissionCheck();
        }
    }

    public void openUpgradeScreenF() {
        FragmentActivity activity = getActivity();

        if(activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showUpgradeScreen();
        }
    }

    public void openProfileScreen() {
        FragmentActivity activity = getActivity();

        if(activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showMeScreen();
        }
    }

    /**
     * Keeps two parallel lists in which index i holds a fragment and its title. addFrag appends to
     * both, and setPageTitle replaces an existing entry, throwing IndexOutOfBoundsException when
     * index is not below getCount().
     */
    public class MeViewPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public MeViewPagerAdapter(FragmentManager fm) {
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
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void setPageTitle(String title, int index) {
            mFragmentTitleList.set(index, title);
        }
    }
}
