/*
 * Shows a swipeable pager of Rank detail pages built from a serializable list in the launching
 * intent, opening at the position also passed in. onCreate binds the views, sizes the status bar
 * spacer, reads both extras and calls loadViews to attach the adapter, page listener and
 * indicator. Each page's fragment forwards next and previous requests to the adapter's
 * changePageListener, which calls moveToNextPage or moveToPreviewPage to move the pager.
 * onPageSelected records the shown index in current_page, which both paths share.
 */
package com.lornenex.viewbug;

import android.net.Uri;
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
import com.lornenex.viewbug.interfaces.ChangePageListener;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class SlideRankViewDetailsViewActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener{

    //region Class Constant
    public static String kRankSourceItems = "kRankItems";
    /**
     * Intent extra key for the starting page index, defaulting to 0.
     */
    public static String kRankPositionItem = "kRankPositionSelected";
    //endregion Class Constant

    //region Class Members
    public VBSwipeViewPager pager;
    public ViewPagerIndicator page_control;
    public RecommendedPagerAdapter fragmentAdapter;
    public ArrayList<Object> mDataset;
    /**
     * Index of the shown page, updated from the intent, by the step methods and by onPageSelected
     * alike.
     */
    public int current_page = 0;

    //endregion Class Members


    //region Activity Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setupConfigurationView, whose lookups search this layout.
        setContentView(R.layout.activity_rank_details_view);
        LogUtils.showConsoleMessage("Open Ran Detail Screen");
        setupConfigurationView();
        View blackBar = findViewById(R.id.blackStatusBar);
        if (blackBar != null) {
            int statusBarHeight = Utils.getStatusBarHeight(SlideRankViewDetailsViewActivity.this);
            blackBar.getLayoutParams().height = statusBarHeight;
            blackBar.requestLayout();
        }
        // Extras are used directly, so the launching intent must carry them; a null list just
        // yields zero pages.
        final Bundle extras = this.getIntent().getExtras();
        mDataset = (ArrayList<Object>) extras.getSerializable(kRankSourceItems);
        current_page = extras.getInt(kRankPositionItem, 0);

        if (mDataset != null) {
            int columnCount = mDataset.size();
        }
        // Needs the views and the extras read above, so it runs last.
        loadViews();
    }


    public void loadViews() {
        FragmentManager fm = getSupportFragmentManager();
        fragmentAdapter = new RecommendedPagerAdapter(fm);
        // All page requests from fragments end up here and are mapped to the activity's step
        // methods.
        fragmentAdapter.setChangePageListener(new ChangePageListener() {
            @Override
            public void nextPage() {
                moveToNextPage();
            }

            @Override
            public void previewPage() {
                moveToPreviewPage();
            }
        });
        pager.setAdapter(fragmentAdapter);
        pager.addOnPageChangeListener(onStatsPageChangeListener);
        // Opens at the index taken from the intent.
        pager.setCurrentItem(current_page);
        page_control.setPager(pager);
    }
    public ViewPager.OnPageChangeListener onStatsPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            AppSingleton.getInstance().showActivityReportMsg("Position frm here> "+position);
            // Keeps current_page on the page the user swiped to, so the next step counts from
            // there.
            current_page = position;
            showSystemUI();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Steps forward, clamped at the last index: with 3 items and current_page 2, the increment
     * gives 3, which is reset to 2.
     */
    public final void moveToNextPage() {
        LogUtils.showConsoleMessage("Next page display");
        current_page++;
        if (current_page > (mDataset.size() - 1)) {
            current_page = mDataset.size() - 1;
        }
        pager.setCurrentItem(current_page);
    }

    /**
     * Steps back, clamped at 0: from 0 the decrement gives -1, which is reset to 0.
     */
    public final void moveToPreviewPage() {
        current_page--;
        if (current_page < 0) {
            current_page = 0;
        }
        pager.setCurrentItem(current_page);
    }


    /**
     * Binds the pager and indicator; must run after setContentView and before loadViews.
     */
    public void setupConfigurationView() {
        page_control = findViewById(R.id.indicator_view);
        pager = findViewById(R.id.main_viewpager);
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    public final void showSystemUI() {
    }
    //endregion Activity Methods

    //region Class Adapters

    public class RecommendedPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Read each time a fragment relays a request, so it may be set after pages are created.
         */
        public  ChangePageListener changePageListener;

        public RecommendedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        /**
         * Casts every element to Rank, so a list holding anything else throws ClassCastException
         * here; a null list gives an EmptyFragment.
         */
        @Override
        public ViewBugFragment getItem(int position) {
            ViewBugFragment fragment;
            if (mDataset != null) {
                AppSingleton.getInstance().showActivityReportMsg("Open Ran View Detail openview With position: " + position);
                fragment = RankViewFragment.newInstance("",(Rank) mDataset.get(position));

                ((RankViewFragment)fragment).setChangePageListener(new ChangePageListener() {
                    @Override
                    public void nextPage() {
                        LogUtils.showConsoleMessage("Go to next Page");
                        if (changePageListener != null) {
                            changePageListener.nextPage();
                        }
                    }

                    @Override
                    public void previewPage() {
                        LogUtils.showConsoleMessage("Go to Preview Page");
                        if (changePageListener != null) {
                            changePageListener.previewPage();
                        }
                    }
                });
                return fragment;
            } else {
                return EmptyFragment.newInstance("Four", "");
            }
        }

        @Override
        public int getCount() {
            if (mDataset != null) {
                return mDataset.size();
            } else {
                return 0;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come only from addFrag, indexed by page position.
            return mFragmentTitleList.get(position);
        }

        public ChangePageListener getChangePageListener() {
            return changePageListener;
        }

        public void setChangePageListener(ChangePageListener changePageListener) {
            this.changePageListener = changePageListener;
        }
    }

    //endregion Class Adapters

}
