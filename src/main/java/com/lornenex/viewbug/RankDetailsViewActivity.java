/*
 * Pages through a list of Rank items passed in the intent, one RankViewFragment per item, in a
 * swipeable pager with an indicator. onCreate sizes the status bar placeholder and reads the items
 * and the starting index from the extras. loadViews then attaches RecommendedPagerAdapter, which
 * reads mDataset from the enclosing activity, and jumps to the starting page. Each page selection
 * calls showSystemUI.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ravindu1024.indicatorlib.ViewPagerIndicator;
import com.lornenex.viewbug.fragments.EmptyFragment;
import com.lornenex.viewbug.fragments.RankViewFragment;
import com.lornenex.viewbug.fragments.SmartFragmentStatePagerAdapter;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class RankDetailsViewActivity extends ViewBugActivity {

    /**
     * A non-static inner class so it can read the activity's mDataset; the page count and the
     * fragments come from that list, while titles come from mFragmentTitleList as filled by
     * addFrag.
     */
    public class RecommendedPagerAdapter extends SmartFragmentStatePagerAdapter {

        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public RecommendedPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            // With no list passed, the pager has zero pages.
            return mDataset != null ? mDataset.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public ViewBugFragment getItem(int position) {
            if(mDataset != null){
                LogUtils.showConsoleMessage("Open Ran Detail openview With position: " + position);
                // Each entry is cast to Rank, so an entry of any other type throws
                // ClassCastException.
                return RankViewFragment.newInstance("", (Rank)mDataset.get(position));
            }

            // Placeholder fragment returned when no list is set.
            return EmptyFragment.newInstance("Four", "");
        }
    }
    //Constant
    public static String kRankPositionItem  = "kRankPositionSelected";
    public static String kRankSourceItems    = "kRankItems";

    /**
     * Index of the page shown first; it defaults to 0.
     */
    public int current_page = 0;

    //Tools
    public RecommendedPagerAdapter fragmentAdapter;
    public ViewPagerIndicator page_control;
    public VBSwipeViewPager pager;

    public ArrayList<Object> mDataset ;

    public void loadViews(){

        RecommendedPagerAdapter pageAdapter = new RecommendedPagerAdapter(getSupportFragmentManager());
        fragmentAdapter = pageAdapter;
        // The adapter must be set before setCurrentItem, so the starting position can be applied
        // to existing pages.
        pager.setAdapter(fragmentAdapter);

        pager.addOnPageChangeListener(onStatsPageChangeListener);
        // ViewPager clamps an index past the end to the last page.
        pager.setCurrentItem(current_page);

        // The indicator is attached last so it sees the adapter and its page count.
        page_control.setPager(pager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_details_view);
        LogUtils.showConsoleMessage("Open Ran Detail Screen");

        setupConfigurationView();

        // Size the status bar placeholder to the real status bar height
        View view = findViewById(R.id.blackStatusBar);
        if (null != view) {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            view.getLayoutParams().height = statusBarHeight;
            view.requestLayout();
        }

        Bundle bundle = this.getIntent().getExtras();
        // Unchecked cast; callers must put a serializable ArrayList of Rank objects under
        // kRankSourceItems.
        mDataset = (ArrayList<Object>) bundle.getSerializable(kRankSourceItems);
        // A missing position key falls back to the first page.
        current_page = bundle.getInt(kRankPositionItem, 0);

        if(mDataset != null){
            int itemsN = mDataset.size();
        }

        loadViews();

    }

    public void setupConfigurationView(){
        page_control = (ViewPagerIndicator) findViewById(R.id.indicator_view);
        pager = (VBSwipeViewPager)  findViewById(R.id.main_viewpager);
    }

    public ViewPager.OnPageChangeListener onStatsPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            LogUtils.showConsoleMessage("Position frm here> " + position);
            // Called on every page change, whether it comes from a swipe or from setCurrentItem.
            showSystemUI();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public final void showSystemUI() {
    }
}
