/*
 * Shows the badge catalogue as swipeable pages of nine badges, shaded by which ones the user has
 * unlocked. setupBadgesWithMyPoints posts a task on the inherited mHandler that stores the Context
 * and MyPoints and then runs onPopulateListWithMyPoints. That method reads the badge JSON string
 * array from resources, turns each entry into a Badge, splits the badges into ten pages, and wraps
 * each page as Gson JSON in a MyPointsBadgesFragment. The pages are kept in pageFragments, which
 * the inner adapter reads directly. onCreateView must have bound pager and pageIndicator before
 * the posted task runs.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Badge;
import com.lornenex.viewbug.model.MyPoints;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.SmartViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONObject;

public class CollectBadgesFragment extends ViewBugFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * Set in onAttach from the host and cleared in onDetach, so onButtonPressed forwards a Uri
     * only while the fragment is attached.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public SmartViewPager pager;
    public CirclePageIndicator pageIndicator;
    /**
     * Filled once by onPopulateListWithMyPoints. If it is non-empty, a later call reuses these
     * pages instead of building them again. BadgesPageAdapter reads this list live for its count
     * and its items.
     */
    public ArrayList<Fragment> pageFragments = new ArrayList<>();
    public Context mContext;
    /**
     * Must be set before any badge is built, because buildBadgeWithIndex calls
     * isBadgeUnlockedWithID on it.
     */
    public MyPoints currentPoints;

    public CollectBadgesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CollectBadgesFragment.
     */
    public static CollectBadgesFragment newInstance(String param1, String param2) {
        CollectBadgesFragment fragment = new CollectBadgesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null in three cases: the index is past the array end (for example, index 5 in a
     * 5-entry array), the entry is not valid JSON (the fields stay null and the catch only logs),
     * or "name" is missing or empty (optString gives "").
     */
    public Badge buildBadgeWithIndex(int index,String[] badgeArray){
        String badgeTitle = null,badgeDesc = null,badgeIcon = null,badgeId = null;

        if (index >= badgeArray.length) return null;

        String badgeInfo = badgeArray[index];

        try {
            JSONObject badgeJson = new JSONObject(badgeInfo);

            badgeTitle = badgeJson.optString("name");
            badgeDesc = badgeJson.optString("description");
            badgeId = badgeJson.optString("id");
            badgeIcon = badgeJson.optString("icon");
        }catch (Throwable e){
            LogUtils.showConsoleMessage("cant't parse the object: " + e.getLocalizedMessage());
        }


        // An unlocked badge keeps its icon. A locked badge gets a null icon but keeps its title,
        // description and id.
        if (badgeTitle != null && badgeTitle.length() > 0){
            if (currentPoints.isBadgeUnlockedWithID(badgeId)){
                return new Badge(badgeIcon,badgeTitle,badgeDesc,badgeId);
            } else {
                return new Badge(null,badgeTitle,badgeDesc,badgeId);
            }
        }

        return null;
    }

    /**
     * Uses the half-open range [startIndex, endIndex) and drops nulls, so a page can hold fewer
     * badges than the range width. For example, start 81 and end 90 over an 85-entry array gives
     * at most the badges at indices 81–84.
     */
    public ArrayList<Badge> getBadgesFromIndex(int startIndex,int endIndex,String[] badgeArray){
        ArrayList<Badge> badges = new ArrayList<>();

        LogUtils.showConsoleMessage("Start index: " + startIndex + " End: " + endIndex);
        for (int i=startIndex;i<endIndex;i++){
            Badge currentBadge = buildBadgeWithIndex(i,badgeArray);

            if (currentBadge != null){
                badges.add(currentBadge);
            }

        }

        return badges;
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
        // Inflate the layout for this fragment
        View collectBadgesView = inflater.inflate(R.layout.fragment_collect_badges, container, false);
        setupConfigurationView(collectBadgesView);
        return collectBadgesView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void onPopulateListWithMyPoints(){

        // Without resources the string array cannot be read, so nothing is built or attached.
        if (mContext.getResources() == null){
            return;
        }

        // The pages were already built, so only the adapter, listeners and indicator are attached
        // again.
        if (pageFragments.size() > 0){
            // The pages are held by this fragment's child FragmentManager.
            pager.setAdapter(new BadgesPageAdapter(getChildFragmentManager()));

            pager.addOnPageChangeListener(onStatsPageChangeListener);
            pager.setCurrentItem(0);
            pageIndicator.setViewPager(pager);
            pageIndicator.setOnPageChangeListener(onStatsPageChangeListener);
        } else {
            String[] allBadges = mContext.getResources().getStringArray(R.array.my_points_badges_awards);

            LogUtils.showConsoleMessage("All badges count: " + allBadges.length);

            // Nine badges per page, the last page takes the rest
            int startIndex = 0,endIndex = 9;
            // The first page covers indices 0–8.
            ArrayList<Badge> pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message),new Gson().toJson(pageBadges)));

            // After the first page, start is 9 and end is 18. Each later step moves start to the
            // previous end, so the fixed pages run 0–8, 9–17, and so on up to 72–80.
            startIndex += 9;
            endIndex = startIndex + 9;

            pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message), new Gson().toJson(pageBadges)));

            startIndex = endIndex;
            endIndex = startIndex + 9;

            pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message), new Gson().toJson(pageBadges)));

            startIndex = endIndex;
            endIndex = startIndex + 9;

            pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message), new Gson().toJson(pageBadges)));

            startIndex = endIndex;
            endIndex = startIndex + 9;

            pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message), new Gson().toJson(pageBadges)));

            startIndex = endIndex;
            endIndex = startIndex + 9;

            pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message), new Gson().toJson(pageBadges)));

            startIndex = endIndex;
            endIndex = startIndex + 9;

            pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message), new Gson().toJson(pageBadges)));

            startIndex = endIndex;
            endIndex = startIndex + 9;

            pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message), new Gson().toJson(pageBadges)));

            startIndex = endIndex;
            endIndex = startIndex + 9;

            pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message), new Gson().toJson(pageBadges)));

            // The tenth page runs from index 81 to the end of the array. With 95 entries it covers
            // 81–94, up to 14 badges. With 81 or fewer entries the loop never runs and the page is
            // empty.
            startIndex = endIndex;
            endIndex = allBadges.length;

            pageBadges = getBadgesFromIndex(startIndex,endIndex,allBadges);
            pageFragments.add(MyPointsBadgesFragment.newInstance(getString(R.string.tour_page4_message), new Gson().toJson(pageBadges)));

            // The adapter is created only after all ten pages are in the list, so its count is 10
            // from the start.
            pager.setAdapter(new BadgesPageAdapter(getChildFragmentManager()));

            pager.addOnPageChangeListener(onStatsPageChangeListener);
            pager.setCurrentItem(0);
            // The indicator is bound after setAdapter so it follows the populated pager.
            pageIndicator.setViewPager(pager);
            pageIndicator.setOnPageChangeListener(onStatsPageChangeListener);
        }
    }

    /**
     * The work runs later on the inherited mHandler. Context and points are assigned before
     * populating because population reads mContext's resources and currentPoints. pager must
     * already be bound, which requires onCreateView to have run.
     */
    public void setupBadgesWithMyPoints(final MyPoints points,final Context tContext){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mContext = tContext;
                currentPoints = points;
                onPopulateListWithMyPoints();
            }
        });

    }

    /**
     * Looks up the pager and indicator that onPopulateListWithMyPoints later configures. The casts
     * fail if the layout's views have other types.
     */
    public void setupConfigurationView(View view){
        pager = (SmartViewPager)view.findViewById(R.id.badges_pager_container);
        pageIndicator = (CirclePageIndicator)view.findViewById(R.id.badges_page_indicator);
    }

    public ViewPager.OnPageChangeListener onStatsPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Serves the fragments in pageFragments by position. Because the list is read live, the count
     * follows whatever the list holds.
     */
    public class BadgesPageAdapter extends FragmentPagerAdapter {

        public BadgesPageAdapter(FragmentManager fm) {
            // Passes behaviour flag 0 to FragmentPagerAdapter, which in androidx is
            // BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fm, 0);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return pageFragments.get(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onPopulateList();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attachment fail at once with a
        // RuntimeException.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public void onPopulateList(){

    }
}
