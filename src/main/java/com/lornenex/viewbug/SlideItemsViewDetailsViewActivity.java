/*
 * Shows a swipeable pager of detail pages built from a serializable list passed in the launching
 * intent, opening at the position also passed in. onCreate binds the views, sizes the status bar
 * spacer, reads both extras and then calls loadViews, which attaches the adapter, page listener
 * and indicator. The adapter builds one fragment per list element, choosing the fragment by the
 * element's runtime type. Page requests from a fragment travel through its listener to the
 * adapter's changePageListener and on to moveToNextPage or moveToPreviewPage, which move the
 * pager. onPageSelected then stores the shown index in current_page, the position both paths
 * share.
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
import com.lornenex.viewbug.fragments.PhotoViewViewFragment;
import com.lornenex.viewbug.fragments.RankViewFragment;
import com.lornenex.viewbug.fragments.SmartFragmentStatePagerAdapter;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.ChangePageListener;
import com.lornenex.viewbug.model.PhotoVoteState;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class SlideItemsViewDetailsViewActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener{

    //region Class Constant
    public static String kRankSourceItems = "kRankItems";
    /**
     * Intent extra key for the index of the page to open first; 0 is used when it is absent.
     */
    public static String kRankPositionItem = "kRankPositionSelected";
    //endregion Class Constant

    //region Class Members
    public VBSwipeViewPager pager;
    public ViewPagerIndicator page_control;
    public RecommendedPagerAdapter fragmentAdapter;
    /**
     * Items shown one per page, possibly mixing Rank and PhotoVoteState elements; the page count
     * follows its size.
     */
    public ArrayList<Object> mDataset;
    /**
     * Index of the shown page; set from the intent, by the step methods and by onPageSelected, so
     * swipes and relayed steps start from the same place.
     */
    public int current_page = 0;

    //endregion Class Members


    //region Activity Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupConfigurationView looks up the pager and indicator in
        // it.
        setContentView(R.layout.activity_rank_details_view);
        LogUtils.showConsoleMessage("Open Ran Detail Screen");
        setupConfigurationView();
        // The status bar spacer is optional in the layout; when present, its height is set to the
        // device's status bar height.
        View blackBar = findViewById(R.id.blackStatusBar);
        if (blackBar != null) {
            int statusBarHeight = Utils.getStatusBarHeight(SlideItemsViewDetailsViewActivity.this);
            blackBar.getLayoutParams().height = statusBarHeight;
            blackBar.requestLayout();
        }
        // Extras are used without a null check, so the launching intent must carry them; the list
        // itself may be null, which gives an empty pager.
        final Bundle extras = this.getIntent().getExtras();
        mDataset = (ArrayList<Object>) extras.getSerializable(kRankSourceItems);
        current_page = extras.getInt(kRankPositionItem, 0);

        if (mDataset != null) {
            int columnCount = mDataset.size();
        }
        // Runs last because it needs pager and page_control from setupConfigurationView, and
        // mDataset and current_page from the extras.
        loadViews();
    }


    public void loadViews() {
        FragmentManager fm = getSupportFragmentManager();
        fragmentAdapter = new RecommendedPagerAdapter(fm);
        // Adapter-level listener that every fragment's page request funnels into; it maps each
        // request to the activity's step methods.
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
        // Opens at the position passed in the intent.
        pager.setCurrentItem(current_page);
        // The indicator is bound only after the adapter is set on the pager.
        page_control.setPager(pager);
    }
    public ViewPager.OnPageChangeListener onStatsPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            AppSingleton.getInstance().showActivityReportMsg("Position frm here> "+position);
            // Keeps current_page equal to the shown page after a swipe, so the next relayed step
            // starts from where the user is.
            current_page = position;
            showSystemUI();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Advances one page, clamped at the last index: with 5 items and current_page 4, the increment
     * gives 5, which is reset to 4, and the pager stays put.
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
     * Goes back one page, clamped at 0: from 0 the decrement gives -1, which is reset to 0.
     */
    public final void moveToPreviewPage() {
        current_page--;
        if (current_page < 0) {
            current_page = 0;
        }
        pager.setCurrentItem(current_page);
    }


    /**
     * Binds the pager and indicator views; must run after setContentView and before loadViews.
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
        /**
         * Fragments and titles added through addFrag, kept in matching order; getItem builds its
         * pages from mDataset instead.
         */
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Target for page requests from every fragment this adapter creates; it is read at call
         * time, so it can be set or replaced after pages exist.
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
         * Builds the page from the element's runtime type: a Rank gives a RankViewFragment and a
         * PhotoVoteState a PhotoViewViewFragment. Any other element, or a null list, gives an
         * EmptyFragment.
         */
        @Override
        public ViewBugFragment getItem(int position) {
            ViewBugFragment fragment;
            if (mDataset != null) {
                AppSingleton.getInstance().showActivityReportMsg("Open Ran View Detail openview With position: " + position);
                Object o = mDataset.get(position);
                if (o instanceof Rank){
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
                }
                if (o instanceof PhotoVoteState) {
                    fragment = PhotoViewViewFragment.newInstance("",(PhotoVoteState) mDataset.get(position));

                    ((PhotoViewViewFragment)fragment).setChangePageListener(new ChangePageListener() {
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
                }
            }
            return EmptyFragment.newInstance("Four", "");
        }

        @Override
        public int getCount() {
            // The page count is the list size, or 0 for a null list.
            if (mDataset != null) {
                return mDataset.size();
            } else {
                return 0;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mFragmentTitleList by position, so they match the pages only when
            // addFrag was called in page order.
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
