/*
 * Hosts a collapsing app bar over a tab strip and a pager that holds a single CoinsHomeFragment
 * tab titled My Coins. onCreate first binds the views through setupConfigurationView, then reads
 * an optional store path from the launching intent, and only then builds the pager, because the
 * tab selected at start depends on that path. A status bar spacer view, when present, is resized
 * to the device's status bar height.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.fragments.SmartFragmentStatePagerAdapter;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.fragments.coins.CoinsHomeFragment;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBMainSlidingTabLayout;
import com.lornenex.viewbug.widget.VBViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyCoinsActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {
    /**
     * Intent extra key under which callers pass the store path read in onCreate.
     */
    public static String STORE_PATH = "store_path";
    public Toolbar toolbar;
    public VBMainSlidingTabLayout tabLayout;
    public VBViewPager viewPager;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public AppBarLayout appBarLayout;
    public int headerSizeH;

    /**
     * Starts empty and is replaced only by a non-null extra, so hasRewardPath sees the empty
     * string when no path was passed.
     */
    public String store_url = "";


    /**
     * Pager adapter backed by two parallel lists: position i holds fragment i and its title, and
     * addFrag keeps the two lists aligned.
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

        public void setPageTitle(String title, int position){
            // Only replaces an existing title; a position past the last added tab throws
            // IndexOutOfBoundsException.
            mFragmentTitleList.set(position, title);
        }
    }


    /**
     * True only for a non-empty path that lacks the substring "store"; for example,
     * "rewards/weekly" gives true, while "store/coins" and "" give false.
     */
    public final Boolean hasRewardPath(){
        if (this.store_url == null){
            return false;
        }else if (this.store_url.isEmpty()){
            return false;
        }else if (this.store_url.contains("store")){
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.overridePendingTransition(R.anim.slide_in_right, R.anim.not_move_anim);
        setContentView(R.layout.activity_my_coins);
        this.setupConfigurationView();

        View mStatusBarColorView = findViewById(R.id.blackStatusBar);
        // The spacer is optional in the layout; when it is present, its height is set to the
        // status bar height and a new layout pass is requested.
        if (mStatusBarColorView != null){
            int statusHeight = Utils.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = mStatusBarColorView.getLayoutParams();
            layoutParams.height = statusHeight;
            mStatusBarColorView.requestLayout();
        }

        /** Get the extras from last scene */
        Intent intent = this.getIntent();
        if (intent != null){
            String store = intent.getStringExtra(STORE_PATH);
            if (store != null){
                this.store_url = store;
            }
        }

        // A single-space title keeps the collapsing toolbar's title enabled but empty on screen.
        collapsingToolbarLayout.setTitle(" ");
        collapsingToolbarLayout.setTitleEnabled(true);

        headerSizeH = appBarLayout.getHeight();

        // Runs after store_url is set, because setupViewPager consults hasRewardPath.
        setupViewPager(viewPager);

    }

    public void setupConfigurationView(){
        //Easy way to cast each element
        viewPager = (VBViewPager) findViewById(R.id.me_pager);
        tabLayout = (VBMainSlidingTabLayout) findViewById(R.id.me_fragment_tabs);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

    }

    public MeViewPagerAdapter meTabsFragmentAdapter = null;

    public final void setupViewPager(ViewPager viewPager) {

        int statusBarHeight = this.getStatusBarHeight();

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        meTabsFragmentAdapter = new MeViewPagerAdapter(fragmentManager);

        CoinsHomeFragment fragmentCoins = CoinsHomeFragment.newInstance("","");
        meTabsFragmentAdapter.addFrag(fragmentCoins, "My Coins");


        // Keeps up to four pages on each side of the current one alive instead of recreating their
        // fragments while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(meTabsFragmentAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("ProfileFragment", "Page selected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A reward path selects tab index 2 at start; otherwise the first tab stays selected.
        if (this.hasRewardPath()){
            tabLayout.setCurrentTab(2);
        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
