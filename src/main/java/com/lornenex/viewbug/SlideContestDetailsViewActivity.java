/*
 * Shows a swipeable pager of contest details, with one ContestDetailFragment for each Contest in a
 * serialized list from the intent, opening at the position passed alongside it. The pager, the
 * adapter, the page-change listener and the two move methods share current_page. Swipes update it,
 * and next/previous requests from a fragment travel through the adapter's ChangePageListener to
 * moveToNextPage or moveToPreviewPage, which clamp it and move the pager. setupConfigurationView
 * must run before loadViews, because loadViews uses the pager and indicator it looks up. The back
 * key is intercepted when the visible fragment reports a photo interaction.
 */
package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ravindu1024.indicatorlib.ViewPagerIndicator;
import com.lornenex.viewbug.fragments.ContestDetailFragment;
import com.lornenex.viewbug.fragments.EmptyFragment;
import com.lornenex.viewbug.fragments.SmartFragmentStatePagerAdapter;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.ChangePageListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class SlideContestDetailsViewActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {
    /**
     * These are the extra keys a caller uses to pass the contest list, the starting position and
     * the limited-contest flag.
     */
    public static String kRankSourceItems = "kRankItems";
    public static String kRankPositionItem = "kRankPositionSelected";
    public static String kIsLimitedContest = "kIsLimitedContest";
    public static int SlideContestDetailsViewActivityRequestCode = 2323;

    public ArrayList<Object> mDataset;
    public VBSwipeViewPager pager;
    public ViewPagerIndicator page_control;
    public int current_page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_details_view);
        LogUtils.showConsoleMessage("Open Ran Detail Screen");
        setupConfigurationView();
        View mStatusBar = findViewById(R.id.blackStatusBar);
        if (mStatusBar != null) {
            // The black status bar view is resized to the device's status bar height, so the
            // content below it starts under the system bar.
            int mStatusBarHeight = Utils.getStatusBarHeight(this);
            mStatusBar.getLayoutParams().height = mStatusBarHeight;
            mStatusBar.requestLayout();
        }

        // Read the data from the bundle.
        Bundle bundle = getIntent().getExtras();
        // The unchecked cast is only checked later, when getItem casts each element to Contest,
        // and the starting position defaults to 0.
        this.mDataset = (ArrayList<Object>) bundle.getSerializable(kRankSourceItems);
        this.current_page = bundle.getInt(kRankPositionItem, 0);
        if (this.mDataset != null) {
            this.mDataset.size();
        }

        loadViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the keys I'm interested in and pass on anything I'm not handling to the superclass
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.fragmentAdapter != null) {
                // On a fragment-state adapter, instantiateItem returns the existing fragment for a
                // position that has already been created, so this inspects the page currently on
                // screen.
                if (this.fragmentAdapter.instantiateItem(this.pager, this.pager.getCurrentItem()) instanceof ContestDetailFragment) {
                    if(((ContestDetailFragment) this.fragmentAdapter.instantiateItem(this.pager, this.pager.getCurrentItem())).isWas_photo_interaction()) {
                        // When the visible detail page had a photo interaction, the screen reloads
                        // its items and returns false without calling super, so the default back
                        // handling is skipped for this press.
                        onBackButtonPressedReloadItems(null);
                        return false;
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public RecommendedPagerAdapter fragmentAdapter;

    public void loadViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter's listener connects fragment page requests to this activity's clamped move
        // methods.
        fragmentAdapter = new RecommendedPagerAdapter(fragmentManager);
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
        // The starting page is set only after the adapter is attached, so that page exists, and
        // the indicator is bound last so it reflects the pager with content.
        pager.setCurrentItem(current_page);
        page_control.setPager(pager);
    }

    public final void moveToNextPage() {
        LogUtils.showConsoleMessage("Next page display");
        current_page = current_page + 1;
        // The page is clamped to the last index. For example, with 5 items, moving next from page
        // 4 computes 5, which is clamped back to 4, so the pager stays put.
        if (current_page > (this.mDataset.size() - 1))
            current_page = this.mDataset.size() - 1;
        pager.setCurrentItem(current_page);
    }


    public final void moveToPreviewPage() {
        current_page = current_page - 1;
        // Moving back from page 0 computes -1, which is clamped to 0.
        if (current_page < 0)
            current_page = 0;
        pager.setCurrentItem(current_page);
    }


    public class RecommendedPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();
        public ChangePageListener changePageListener;

        public RecommendedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count always follows the size of mDataset, and it is 0 when no list arrived
            // in the intent.
            if (mDataset != null)
                return mDataset.size();
            return 0;
        }

        @Override
        public ViewBugFragment getItem(int position) {
            if (mDataset != null) {
                LogUtils.showConsoleMessage("Open Ran Detail openview With position: " + position);
                ContestDetailFragment rDetailFragment = ContestDetailFragment.newInstance("", (Contest) mDataset.get(position));
                // Each new fragment gets its own listener that forwards to the adapter's
                // changePageListener. The null checks make a request do nothing if no listener has
                // been set.
                rDetailFragment.setChangePageListener(new ChangePageListener() {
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
                return rDetailFragment;
            }
            return EmptyFragment.newInstance("Four", "");
        }


        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the list filled by addFrag, so position must be below the number of
            // addFrag calls made.
            return mFragmentTitleList.get(position);
        }

        public ChangePageListener getChangePageListener() {
            return changePageListener;
        }

        public void setChangePageListener(ChangePageListener changePageListener) {
            this.changePageListener = changePageListener;
        }
    }


    public ViewPager.OnPageChangeListener onStatsPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            LogUtils.showConsoleMessage("Position frm here> " + i);
            // Keeping current_page equal to the selected page means the next and previous buttons
            // move relative to the page actually on screen after a swipe.
            current_page = i;
            showSystemUI();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    public void setupConfigurationView() {
        page_control = (ViewPagerIndicator) findViewById(R.id.indicator_view);
        pager = (VBSwipeViewPager) findViewById(R.id.main_viewpager);
    }


    public final void showSystemUI() {
    }
}
