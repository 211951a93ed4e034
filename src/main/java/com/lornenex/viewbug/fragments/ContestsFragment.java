/*
 * Hosts the contests section: a tab strip over a view pager holding one home contest page, plus a
 * child container where category pages are stacked in response to event bus messages. onCreateView
 * binds the pager and tabs, then builds the adapter in loadScreen, unless
 * Global.loadScreenOnResume defers that to setUserVisibleHint. The shared selectedTab field is
 * written by tab taps and forced switches, saved to shared preferences, and restored only for
 * logged-in users. Half a second after each resume, deep-link and show-contest flags on the app
 * singleton pick a tab. Logged-out users who touch a tab are sent to the upgrade screen or a
 * sign-in bottom sheet, whose choice is routed to the host activity or to a login activity.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeFreeTrialActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.ViewBugLoginActivity;
import com.lornenex.viewbug.ViewBugSignInActivity;
import com.lornenex.viewbug.adapters.HomeContestFragmentListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContestsFragment extends ViewBugFragment {

    public static String TAG = "ContestsFragment";

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public ArrayList<Integer> pageFragments;

    public String mParam1;
    public String mParam2;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public VBViewPager viewPager;
    public VBSlidingTabLayout tabLayout;
    public ContestsViewPagerAdapter adapter;

    /**
     * Index of the tab to show: 0 is the contests page and showVoteScreen uses 1. It is saved
     * under contestSelectedTab when state is saved.
     */
    public int selectedTab = 0;
    public View currentView;
    /**
     * Last visibility asked of displayRecyclerView. The delayed hide reads it, so the most recent
     * request wins.
     */
    private boolean pagerShowRequested;

    public ContestsFragment() {
        pageFragments = new ArrayList<>();
    }

    /**
     * Does nothing until setupConfigurationView has bound viewPager.
     */
    public void displayRecyclerView(boolean enabled) {
        if (viewPager != null) {
            pagerShowRequested = enabled;
            if (enabled) {
                viewPager.setVisibility(View.VISIBLE);
            } else {
                // Showing is immediate, but hiding waits 300 ms. A show request made inside that
                // window cancels the delayed GONE.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a hide at 0 ms posts this check, and a show at 100 ms sets the
                        // flag true, so at 300 ms the pager stays visible.
                        if (!pagerShowRequested) {
                            viewPager.setVisibility(View.GONE);
                        }
                    }
                }, 300);
            }
        }
    }

    /**
     * Both strings go into the arguments bundle so they survive re-creation; onCreate reads them
     * back into mParam1 and mParam2.
     */
    public static ContestsFragment newInstance(String param1, String param2) {
        ContestsFragment fragment = new ContestsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void populateData() {
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Every view is null-checked, so this can run before onCreateView. The pager jumps to page 0
     * without a smooth scroll.
     */
    public final void forceChangeToContestTab(){
        // current tab change for contest
        selectedTab = 0;
        if(tabLayout != null)
            tabLayout.setCurrentTab(selectedTab);
        if(viewPager != null) {
            viewPager.setCurrentItem(selectedTab, false);
            viewPager.getAdapter();
        }
    }

    /**
     * Delivered on the main thread, and only while registered between onResume and onPause. Action
     * ID 100 pops the top child transaction. Any other ID replaces the child container with a
     * browse page for event.contestCategory and adds it to the back stack, so a later pop can
     * return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.actionID == 100){
            this.getChildFragmentManager().popBackStack();
        } else {
            BrowseByCategoryContestFragment browseByCategoryContestFragment = BrowseByCategoryContestFragment.newInstance("",event.contestCategory);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.main_fragment_layout, browseByCategoryContestFragment);
            transaction.addToBackStack( "tag" );
            transaction.commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the interaction listener, or attaching fails with a
        // RuntimeException.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        populateData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed stops forwarding once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contests, container, false);
        setupConfigurationView(view);
        // Kept so that setUserVisibleHint can build the pager later when loading is deferred.
        currentView = view;

        if (!Global.loadScreenOnResume) {
            loadScreen(view);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the register call in onResume, because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
        LogUtils.showConsoleMessage("Contest Tab Restore JHome");

        if (Global.loadScreenOnResume && (currentView != null)) {
            boolean debugBlockOtherLoadFragment = Global.debug_block_other_load_fragment;
        }

        // After 500 ms, a pending deep-link open takes priority over the show-contest flag. A vote
        // deep link selects tab 1, any other selects tab 0, and both clear the deep links. The
        // show-contest flag is disabled after use, so it acts only once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppSingleton.getInstance(getContext()).hasPendingFlurryOpen()) {
                    if (AppSingleton.getInstance(getContext()).isDeepLinkVotePage()) {
                        showVoteScreen();
                    } else {
                        showContestScreen();
                    }
                } else if (AppSingleton.getInstance(getContext()).getStatusShowContest()) {
                    showContestScreen();
                    AppSingleton.getInstance(getContext()).disableShowContest();
                }
            }
        }, 500);
    }

    /**
     * Re-checks the vote flag itself, so a call without it does nothing. It expects tabLayout and
     * viewPager to be bound already.
     */
    public final void showVoteScreen() {
        if (AppSingleton.getInstance(getContext()).isDeepLinkVotePage()) {
            // show here vote screen
            selectedTab = 1;
            tabLayout.setCurrentTab(selectedTab);
            viewPager.setCurrentItem(selectedTab, false);
            AppSingleton.getInstance(getContext()).clearFlurryDeepLinks();
        }
    }

    public void showContestScreen() {
        selectedTab = 0;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectedTab);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedTab, false);
        }
        // Clears the deep links even when neither view is bound yet.
        AppSingleton.getInstance(getContext()).clearFlurryDeepLinks();
    }

    /**
     * May be reached from both onCreateView and setUserVisibleHint. The adapter == null guard sets
     * up the pager and listeners once, while the enabling and back-key handling below run on every
     * call.
     */
    public void loadScreen(View view) {
        if (adapter == null) {
            adapter = new ContestsViewPagerAdapter(getChildFragmentManager());
            HomeContestFragment homeContestFragment = HomeContestFragment.newInstance("", "");
            // Lets the home page ask this fragment to start the login flow.
            homeContestFragment.setmListenerHome(new HomeContestFragmentListener() {
                @Override
                public void showOpenLoginScreen() {
                    showLoginScreen();
                }
            });
            // New free users and logged-out users see the challenges title; everyone else sees the
            // contests title.
            if(BaseModel.isNewUserAndFree() || !BaseModel.userIsLogged()) {
                adapter.addFrag(homeContestFragment, getResources().getString(R.string.CHALLENGES_STRING_TEXT));
            }else{
                adapter.addFrag(homeContestFragment, getResources().getString(R.string.contests_tab_section));
            }

            viewPager.setAdapter(adapter);
            tabLayout.setTabSpaceEqual(true);
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTab(selectedTab);

            // A logged-out user's tap starts the login flow and snaps the strip back to tab 0,
            // though selectedTab briefly keeps the tapped position.
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    selectedTab = position;
                    if (!BaseModel.userIsLogged()) {
                        showLoginScreen();
                        tabLayout.setCurrentTab(0);
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Swiping is allowed only for logged-in users. The value is recomputed on every call, so a
        // later call picks up a login.
        viewPager.setEnabled(BaseModel.userIsLogged());

        // The root view must hold focus to receive key events. Back is handled only on key-up, and
        // the result of onBackPressed is returned as the consumed flag.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return onBackPressed();
                }
                return false;
            }
        });
    }

    /**
     * Event bus payload: actionID chooses pop (100) or push, and contestCategory is read only for
     * a push.
     */
    public static class MessageEvent {
        public   int actionID;
        public ContestCategory contestCategory;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        if (visible) {
            LogUtils.showConsoleMessage("Following fragment is visible");
        } else {
            LogUtils.showConsoleMessage("Following fragment is NOT visible");
        }
        super.setMenuVisibility(visible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs only when loading was deferred and the view exists. The adapter guard in loadScreen
        // stops repeated visibility changes from rebuilding the pager, and setting the debug flag
        // skips loading.
        if (isVisibleToUser && Global.loadScreenOnResume && (currentView != null)) {
            if (!Global.debug_block_other_load_fragment) {
                loadScreen(currentView);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Pages and titles are parallel lists indexed by position. getCount is fixed at 1, so only the
     * first added page is shown.
     */
    public class ContestsViewPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<Fragment>();
        public final List<String> mFragmentTitleList = new ArrayList<String>();

        public ContestsViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return 1;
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
     * Returns the same drawable for any position.
     */
    public Drawable getIcon(int position) {

        return getResources().getDrawable(R.drawable.main_tab_home);

    }

    /**
     * Does nothing for logged-in users. An app setting chooses between the upgrade activity and
     * the sign-in bottom sheet.
     */
    public final void showLoginScreen() {
        if ( !BaseModel.userIsLogged() ) {
            // show pro upgrade screen instead login
            if(AppSettings.getDisplayUpgradeInsteadLogin(getContext())){
                openUpgradeScreen();
            } else {
                openSinginOptionsMenu();
            }
        }
    }

    public final void openLoginScreen() {
        Intent intent = new Intent(this.getContext(), ViewBugLoginActivity.class);
        startActivity(intent);
    }

    public final void openSignInScreen() {
        Intent intent = new Intent(this.getContext(), ViewBugSignInActivity.class);
        startActivity(intent);
    }

    public final void openUpgradeScreen(){
        Intent intent = new Intent(getActivity(), UpgradeFreeTrialActivity.class);
        intent.putExtra("upgrade_activity_from_secvtions", 4);
        // The result returns to this fragment's onActivityResult with the settings fragment's
        // request code.
        startActivityForResult(intent, SettingsFragment.CODE_REQUEST_REQUEST_UPGRADE_SCREEN);
    }


    /**
     * A choice in the sheet comes back through menuOptionSelected and is routed by
     * processSigninOptionsWithID. The sheet is shown on the parent fragment manager, and a null
     * tag is replaced by an empty string.
     */
    public final void openSinginOptionsMenu() {
        // open Bottom sheet
        SingInBottomSheet singInBottomSheet = SingInBottomSheet.newInstance(false, false);
        singInBottomSheet.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int optionSelectedID) {
                LogUtils.showConsoleMessage("Menu Selecte from :" + optionSelectedID);
                processSigninOptionsWithID(optionSelectedID);
            }
        });
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            FragmentTransaction ft = manager.beginTransaction();
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
            String ftTag = singInBottomSheet.getTag();
            if (ftTag == null) ftTag = "";
            singInBottomSheet.show(manager, ftTag);
        }
    }

    /**
     * The first two options need the host to be ViewBugActivity and do nothing otherwise. Email
     * opens the sign-in activity, normal login opens the login activity, and unknown IDs are
     * ignored.
     */
    public final void processSigninOptionsWithID(int optionSelectedID) {
        if (optionSelectedID == SingInBottomSheet.SIGN_IN_USING_FACEBOOK) { // FACEBOOK SIGN IN
            final FragmentActivity activity = getActivity();
            if (activity instanceof ViewBugActivity) {
                ((ViewBugActivity) activity).requestFbLogin();
            }
        } else if (optionSelectedID == SingInBottomSheet.SIGN_IN_USING_GOOGLE) { // GOOGLE SIGN IN
            final FragmentActivity activity = getActivity();
            if (activity instanceof ViewBugActivity) {
                ((ViewBugActivity) activity).loginGoogleButtonPressed();
            }
        } else if (optionSelectedID == SingInBottomSheet.SIGN_IN_USING_EMAIL) { // EMAIL SIGN IN
            openSignInScreen();
        } else if (optionSelectedID == SingInBottomSheet.SIGN_IN_USING_NORMAL_LOGIN) { // NORMAL LOGIN
            openLoginScreen();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tab goes to the "viewBug" shared preferences rather than the bundle, so any later
        // instance can read it. getActivity() must be non-null here.
        SharedPreferences pref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("contestSelectedTab", selectedTab);
        editor.apply();

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        SharedPreferences pref = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        if (BaseModel.userIsLogged()) {
            // Logged-out users always start on tab 0; for example, a saved 1 is used only once the
            // user is logged in.
            selectedTab = pref.getInt("contestSelectedTab", 0);
        } else {
            selectedTab = 0;
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Must run before loadScreen and the tab-switch methods, since they use these two fields.
     */
    public void setupConfigurationView(View rootView) {
        viewPager = rootView.findViewById(R.id.contests_viewpager);
        tabLayout = rootView.findViewById(R.id.contests_tabs);
    }
}
