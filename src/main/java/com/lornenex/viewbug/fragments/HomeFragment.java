/*
 * Hosts the home screen: a pager of tab fragments under a sliding tab bar, with the selected tab
 * kept in the "viewBug" shared preferences. onCreate and onViewStateRestored read the saved tab,
 * and onSaveInstanceState writes it back. onCreateView finds the views and calls createTabs, which
 * builds or reattaches the pager adapter and wires the page, tab and drag listeners. Drag
 * callbacks from the discover page feed updateTopSegmentBar and updateTopSegmentBarHeight, which
 * show or hide the tab bar only when Global.enableHomeShowHideTopBar is set. A second group of
 * methods sends a logged-out user to the upgrade screen, or to a sign-in sheet and then the chosen
 * login flow.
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
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeFreeTrialActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.ViewBugLoginActivity;
import com.lornenex.viewbug.ViewBugSignInActivity;
import com.lornenex.viewbug.interfaces.DragListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends ViewBugFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public VBViewPager viewPager;
    public VBSlidingTabLayout tabLayout;
    public HomeFragment.HomeViewPagerAdapter homeTabsFragmentAdapter;
    public RelativeLayout homeContainer;
    public RelativeLayout tabHomeContainer;
    public RelativeLayout topHomeSpace;
    /**
     * Index of the current tab. It is read from the preferences key homeSelectedTab, forced to 0
     * while the user is logged out, and written back in onSaveInstanceState.
     */
    public int selectedTab = 0;
    /**
     * Fixed pager positions of the following and discover pages, compared with page and tab
     * indices in the listeners. With the adapter reporting a count of 1, only position 0 (the
     * discover page) is paged; onPause and updateTopSegmentBar guard position 1 with getCount.
     */
    public int selectedFollowingPositionTab = 1;
    public int selectedDiscoverPositionTab = 0;
    /**
     * Scroll offset from the previous updateTopSegmentBarHeight call, used to measure drag
     * distance between calls.
     */
    public int lastPostion = 0;
    /**
     * True while the tab bar is shown (the initial state) and false after updateTopSegmentBar
     * hides it, so repeated calls in the same direction do nothing.
     */
    public boolean barIsHidden = true;
    /**
     * Handler that displayRecyclerView posts its delayed hide on. It is bound to the looper of the
     * thread that constructs the fragment.
     */
    private final Handler hideHandler = new Handler();

    public HomeFragment() {

    }

    /**
     * Puts both strings in the arguments bundle so they survive recreation; onCreate reads them
     * back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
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

        // Restores the tab last saved by onSaveInstanceState, or 0 if none was saved. onCreate
        // runs after onAttach, so getActivity is set here.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", ViewBugActivity.MODE_PRIVATE);
        selectedTab = sharedPreferences.getInt("homeSelectedTab", 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        setupConfigurationView(view);
        tabLayout.setTabSpaceEqual(true);
        // With show/hide enabled, the spacer view above the pager is removed and the bar's
        // visibility is left to updateTopSegmentBar.
        if (Global.enableHomeShowHideTopBar ) {
            topHomeSpace.setVisibility(View.GONE);
        }
        createTabs();

        return view;
    }

    public void setupConfigurationView(View view) {
        viewPager = (VBViewPager) view.findViewById(R.id.home_viewpager);
        tabLayout = (VBSlidingTabLayout) view.findViewById(R.id.home_tabs);
        homeContainer = (RelativeLayout) view.findViewById(R.id.home_tabs_container);
        tabHomeContainer = (RelativeLayout) view.findViewById(R.id.homeslideContainer);
        topHomeSpace = view.findViewById(R.id.topHomeIvisible);


    }


    public void createTabs() {

        // The first call builds the adapter. Later calls, made when the view is recreated while
        // this fragment and its fields remain, reuse it and attach it to the new pager and tab
        // layout.
        if (homeTabsFragmentAdapter == null) {
            LogUtils.showConsoleMessage("Home fragment create tab with current tab " + selectedTab);
            // A logged-out user always lands on tab 0, whatever choice was saved.
            if (BaseModel.userIsLogged() == false) {
                selectedTab = 0;
            }
            homeTabsFragmentAdapter = new HomeFragment.HomeViewPagerAdapter(getChildFragmentManager());
            // Only the discover page is added; its title comes from string resources.
            homeTabsFragmentAdapter.addFrag(HomeDiscoverFragment.newInstance("Four", ""), getResources().getString(R.string.discover_tab_section));
            viewPager.setAdapter(homeTabsFragmentAdapter);
            tabLayout.setTabSpaceEqual(true);
            // Runs after setAdapter, because the tab layout builds its tabs from the pager's
            // adapter.
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTab(selectedTab);


            if (homeTabsFragmentAdapter != null) {
                if (homeTabsFragmentAdapter.getItem(selectedDiscoverPositionTab) instanceof HomeDiscoverFragment) {
                    HomeDiscoverFragment discoveFragment = (HomeDiscoverFragment) homeTabsFragmentAdapter.getItem(selectedDiscoverPositionTab);
                    // Drag callbacks from the discover page drive the tab bar. Drag direction
                    // toggles it through updateTopSegmentBar, and the scroll offset goes through
                    // updateTopSegmentBarHeight.
                    discoveFragment.setDragListener(new DragListener() {
                        @Override
                        public void dragDirectionUP(boolean isUP) {
                            updateTopSegmentBar(isUP);
                        }

                        @Override
                        public void dragPositionY(int posY) {
                            updateTopSegmentBarHeight(posY);
                        }
                    });
                }
            }
        } else {
            LogUtils.showConsoleMessage("Home fragment  tab is no created with current tab " + selectedTab);
            viewPager.setAdapter(homeTabsFragmentAdapter);
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTab(selectedTab);
            // Rebuilds the tabs for the reattached pager so the restored selection is drawn.
            tabLayout.notifyDataSetChanged();
        }


        viewPager.setEnabled(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int newPosition) {
                // Moving to the following page shows the tab bar if that page's list has scrollY
                // 0. The page is then asked to check its loaded content.
                if (newPosition == selectedFollowingPositionTab) {
                    if (homeTabsFragmentAdapter.getItem(selectedFollowingPositionTab) instanceof FollowingFragment) {
                        FollowingFragment failowingTab = (FollowingFragment) homeTabsFragmentAdapter.getItem(selectedFollowingPositionTab);
                        if (failowingTab.mRecyclerView != null) {
                            if (failowingTab.mRecyclerView.getScrollY() == 0) {
                                updateTopSegmentBar(true);
                            }
                        }


                        if (failowingTab.mRecyclerView != null) {
                            failowingTab.checkLoaddedFragment();
                        }
                    }
                } else if (newPosition == selectedDiscoverPositionTab) {
                    if (homeTabsFragmentAdapter.getItem(selectedDiscoverPositionTab) instanceof HomeDiscoverFragment) {
                        HomeDiscoverFragment discoveTab = (HomeDiscoverFragment) homeTabsFragmentAdapter.getItem(selectedDiscoverPositionTab);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // When discover is tapped from another tab, a ViewBugActivity host is asked to show the
        // discover tutorial; when following is tapped, that page runs its load check. selectedTab
        // is updated only after the comparisons, so they see the previous tab.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                LogUtils.showConsoleMessage("On Tab Selected: " + position);


                if (position == selectedDiscoverPositionTab && selectedTab != position) {
                    FragmentActivity fragment = getActivity();
                    if (fragment instanceof ViewBugActivity) {
                        ((ViewBugActivity) fragment).showDiscoverTutorialWizard();
                    }
                } else if (position == selectedFollowingPositionTab && selectedTab != position) {
                    FollowingFragment linkFollowingFragment = (FollowingFragment) homeTabsFragmentAdapter.getItem(selectedFollowingPositionTab);
                    if (linkFollowingFragment != null) {
                        if (linkFollowingFragment.mRecyclerView != null) {
                            linkFollowingFragment.checkLoaddedFragment();
                        }


                    }
                }

                selectedTab = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Showing takes effect at once, while hiding is posted 300 ms later. A show call made inside
     * that window cancels the pending hide.
     */
    public void displayRecyclerView(boolean flag) {
        if (viewPager != null) {
            if (flag == true) {
                hideHandler.removeCallbacksAndMessages(null);
                viewPager.setVisibility(View.VISIBLE);

            } else {
                //delay removal
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setVisibility(View.GONE);
                    }
                }, 300);

            }
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails at attach time.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so onButtonPressed does nothing until the fragment is attached again.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When AppSingleton reports isOpenDiscoverDirectly, the discover tab is selected through
        // mHandler after resume.
        mHandler.post(
                new Runnable() {
                    public void run() {
                        LogUtils.showConsoleMessage("Home fragment on Resume ");
                        if (AppSingleton.getInstance(getContext()).isOpenDiscoverDirectly()) {
                            selectedTab = selectedDiscoverPositionTab;
                            tabLayout.setCurrentTab(selectedTab);
                            tabLayout.notifyDataSetChanged();
                        }
                    }
                }
        );


        // The root view must be focusable and hold focus for the key listener below to receive the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only the key release is handled, and onBackPressed's result decides whether
                    // the event is consumed. ACTION_DOWN returns false and passes on.
                    if ( event.getAction() == KeyEvent.ACTION_UP )
                    {
                        return onBackPressed();
                    }

                }
                return false;
            }
        } );
    }

    @Override
    public void onPause() {
        // Before pausing, a following page at its position is told to unregister. The getCount
        // check keeps getItem inside the adapter's list.
        if (homeTabsFragmentAdapter != null) {
            if (homeTabsFragmentAdapter != null && selectedFollowingPositionTab < homeTabsFragmentAdapter.getCount() && homeTabsFragmentAdapter.getItem(selectedFollowingPositionTab) instanceof FollowingFragment) {
                FollowingFragment linkFollowingFragment = (FollowingFragment) homeTabsFragmentAdapter.getItem(selectedFollowingPositionTab);
                linkFollowingFragment.unRegister();
            }

        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current tab under the key that onCreate and onViewStateRestored read; apply
        // writes it asynchronously.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("viewBug", ViewBugActivity.MODE_PRIVATE).edit();
        editor.putInt("homeSelectedTab", selectedTab);
        editor.apply();
    }

    @Override
    public void setMenuVisibility(boolean visible) {

        // When the fragment is hidden from the user and its host is MainActivity, the host's
        // clearGlide is called.
        if (visible) {
            LogUtils.showConsoleMessage("Following fragment is visible");

        } else {
            LogUtils.showConsoleMessage("Following fragment is NOT visible");
            FragmentActivity fragment = getActivity();
            if (fragment instanceof MainActivity) {
                ((MainActivity) fragment).clearGlide();
            }

        }
        super.setMenuVisibility(visible);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        LogUtils.showConsoleMessage("fragment Home on onActivityCreated Instante State ");


        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("Fragment Home on onViewCreated Instante State ");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        //If the user is login set the home base on the tab selected

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", ViewBugActivity.MODE_PRIVATE);
        // Runs after onCreate. For a logged-in user it re-reads the saved tab; for a logged-out
        // user it resets the tab to 0, overriding any value set in between.
        if (BaseModel.userIsLogged()) {
            selectedTab = sharedPreferences.getInt("homeSelectedTab", 0);
        } else {
            selectedTab = 0;
        }

        super.onViewStateRestored(savedInstanceState);

    }

    /**
     * Returns the same home drawable for every position.
     */
    public Drawable getIcon(int postion){

            return getResources().getDrawable(R.drawable.main_tab_home);

    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. addFrag appends
     * to both, so the lists stay aligned.
     */
    public class HomeViewPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public HomeViewPagerAdapter(FragmentManager manager) {
            super(manager);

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
            // Fixed at 1, so the pager shows only the first added fragment, however long the list
            // is.
            return 1;
        }


    }

    /**
     * Shows the tab bar container when show is true and hides it otherwise. Nothing happens when
     * the feature flag is off or the following page is showing its wizard. The bar changes only
     * when barIsHidden differs from the requested state, so repeated calls are harmless.
     */
    public void updateTopSegmentBar(boolean show) {
        if (!Global.enableHomeShowHideTopBar){
            return;
        }

        if (selectedFollowingPositionTab < homeTabsFragmentAdapter.getCount() && homeTabsFragmentAdapter.getItem(selectedFollowingPositionTab) instanceof FollowingFragment) {
            FollowingFragment failowingTab = (FollowingFragment) homeTabsFragmentAdapter.getItem(selectedFollowingPositionTab);
            if (failowingTab != null) {
                if (failowingTab.isWizardDisplayed()) {
                    //Don't update the segment bar if the wizard is displayed
                    return;
                }
            }
        }

        if (!show) {
            if (barIsHidden) {
                //View gone
                tabLayout.setAlpha(0);
                tabHomeContainer.setVisibility(View.GONE);
                if (tabLayout.getVisibility() == View.VISIBLE) {
                }

                barIsHidden = false;
            }

        } else {
            if (!barIsHidden) {
                tabLayout.setAlpha(1);

                if (tabLayout.getVisibility() == View.GONE) {
                }
                tabHomeContainer.setVisibility(View.VISIBLE);

                barIsHidden = true;


            }

        }
    }

    /**
     * Hides the tab labels once the offset grows by more than 50 since the last call, and shows
     * them once it shrinks by more than 50. Example: lastPostion 40 and posY 120 give diffY 80,
     * which hides; a later posY 30 is 90 below 120, which shows. Smaller moves change nothing but
     * still update lastPostion.
     */
    public final void updateTopSegmentBarHeight(int posY) {
        if (!Global.enableHomeShowHideTopBar){
            return;
        }

        int diffY = 0;
        LogUtils.showConsoleMessage("dif posY up: " + posY + " lastPostion: " + lastPostion);
        if (posY > lastPostion) {
            diffY = posY - lastPostion;
            if (diffY > 50) {
                tabLayout.setAlpha(0);
                tabLayout.setVisibility(View.GONE);
            }

        } else {
            if (lastPostion - posY > 50) {
                tabLayout.setAlpha(1);
                tabLayout.setVisibility(View.VISIBLE);
            }

        }
        lastPostion = posY;
    }


    public final void openSignInScreen() {
        startActivity(new Intent(getContext(), ViewBugSignInActivity.class));
    }

    public final void openLoginScreen() {
        startActivity(new Intent(getContext(), ViewBugLoginActivity.class));
    }

    public final void openUpgradeScreen() {
        Intent upgradeActivity = new Intent(getActivity(), UpgradeFreeTrialActivity.class);
        upgradeActivity.putExtra("upgrade_activity_from_secvtions", 4);
        // The result returns to this fragment's onActivityResult under SettingsFragment's request
        // code, with the extra set to 4.
        startActivityForResult(upgradeActivity, SettingsFragment.CODE_REQUEST_REQUEST_UPGRADE_SCREEN);

    }

    public final void showLoginScreen() {


        // Acts only for logged-out users. An AppSettings flag picks the upgrade screen over the
        // sign-in options sheet.
        if (BaseModel.userIsLogged() == false) {
            if (AppSettings.getDisplayUpgradeInsteadLogin(getContext())) {
                openUpgradeScreen();
            } else {
                openSinginOptionsMenu();
            }
        }
    }

    public final void openSinginOptionsMenu() {

        SingInBottomSheet bottomSheetDialog = SingInBottomSheet.newInstance(false, false);
        // The sheet reports the chosen option key, which processSigninOptionsWithID routes to a
        // login flow.
        bottomSheetDialog.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int key) {
                LogUtils.showConsoleMessage("Menu Selecte from :" + key);
                processSigninOptionsWithID(key);
            }
        });


        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                transaction.commitAllowingStateLoss();
            }

            String nameBottomSheetDialogFragmentBookmark = bottomSheetDialog.getTag();
            // A new sheet has no tag yet, so an empty string is passed as its tag when shown.
            if (nameBottomSheetDialogFragmentBookmark == null) {
                nameBottomSheetDialogFragmentBookmark = "";
            }
            bottomSheetDialog.show(fragmentManager, nameBottomSheetDialogFragmentBookmark);


        }

    }

    /**
     * Facebook and Google login need a ViewBugActivity host and are skipped under any other
     * activity. Email opens the sign-in screen, normal login opens the login screen, and unknown
     * keys do nothing.
     */
    public final void processSigninOptionsWithID(int key) {
        if (key == SingInBottomSheet.SIGN_IN_USING_FACEBOOK) {
            FragmentActivity openFragemnt = getActivity();
            if (openFragemnt instanceof ViewBugActivity) {
                ((ViewBugActivity) openFragemnt).requestFbLogin();
            }
        } else if (key == SingInBottomSheet.SIGN_IN_USING_GOOGLE) {
            FragmentActivity openFragemnt = getActivity();
            if (openFragemnt instanceof ViewBugActivity) {
                ((ViewBugActivity) openFragemnt).loginGoogleButtonPressed();
            }
        } else if (key == SingInBottomSheet.SIGN_IN_USING_EMAIL) {
            openSignInScreen();
        } else if (key == SingInBottomSheet.SIGN_IN_USING_NORMAL_LOGIN) {
            openLoginScreen();
        }


    }

}
