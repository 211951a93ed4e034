/*
 * Shows a swipeable two-page explanation of how points are multiplied and earned, with a dot
 * indicator under the pager. onCreateView inflates the layout and only looks up the pager and
 * indicator. The pages are built later: onResume posts onPopulatePoints through mHandler.
 * onPopulatePoints refills pageFragments, gives the pager a new adapter that reads that same list,
 * and links the indicator to the pager. The host context must implement
 * OnFragmentInteractionListener, which is held from attach to detach.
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

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.Global;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class MultiplyPointsFragment extends ViewBugFragment {
    /**
     * Bundle keys that newInstance uses to store the two strings and onCreate uses to read them
     * back into mParam1 and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public ViewPager pager;
    public CirclePageIndicator pageIndicator;

    /**
     * Shared by onPopulatePoints, which fills it, and MultiplyPointsPageAdapter, which reads its
     * size and items, so the adapter always reflects the list's current contents.
     */
    public ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();

    public OnFragmentInteractionListener mListener;

    public MultiplyPointsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MultiplyPointsFragment.
     */
    public static MultiplyPointsFragment newInstance(String param1, String param2) {
        // The strings go through setArguments so that the system can rebuild the fragment with the
        // empty constructor and still hand the same bundle to onCreate.
        MultiplyPointsFragment fragment = new MultiplyPointsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the interface, so onButtonPressed needs no type
        // check.
        if (context instanceof OnFragmentInteractionListener) {
           mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        // mListener is null before attach and after onDetach, so a press outside that window is
        // dropped.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created through the plain constructor has no arguments, so both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layoutView = inflater.inflate(R.layout.fragment_multiply_points, container, false);

        // Only the view lookups happen here; the pages are filled in on resume.
        setupConfigurationView(layoutView);

        return layoutView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * A lookup gives null if the layout lacks that id, and onPopulatePoints checks both fields
     * before use.
     */
    public void setupConfigurationView(View lView) {
        pager = (ViewPager)lView.findViewById(R.id.multiply_points_page_container);
        pageIndicator = (CirclePageIndicator) lView.findViewById(R.id.multiply_points_page_indicator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting moves the page build to a later message instead of running it inside onResume.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onPopulatePoints();
            }
        });
    }

    public final void onPopulatePoints() {

        // Rebuilt on every resume, so start from an empty page list
        this.pageFragments.clear();

        // With translation on, the titles and descriptions come from string resources and need a
        // context; if getContext() is null, no pages are added and the pager gets an empty
        // adapter. Otherwise fixed English text is used.
        if(Global.enableTranslationApp) {
            if(getContext() != null) {
                this.pageFragments.add(HowMultiplyPointsFragment.newInstance(R.drawable.my_points_5x_icon, getContext().getResources().getString(R.string.multiply_points_title_string), getContext().getResources().getString(R.string.multiply_points_description_string)));
                this.pageFragments.add(HowMultiplyPointsFragment.newInstance(R.drawable.my_points_premium_icon, getContext().getResources().getString(R.string.get_points_title_string), getContext().getResources().getString(R.string.get_points_description_string)));
            }
        }
        else {
            this.pageFragments.add(HowMultiplyPointsFragment.newInstance(R.drawable.my_points_5x_icon, "Multiply Points", "Up to 5X on most action when you upgrade your membership level."));
            this.pageFragments.add(HowMultiplyPointsFragment.newInstance(R.drawable.my_points_premium_icon, "Get 500 Points", "You get 500 points when you upgrade your membership level."));
        }

        // The child fragment manager needs the fragment to still be attached, which is why
        // getActivity() is checked first.
        if(pager != null && getActivity() != null) {
            MultiplyPointsPageAdapter pageAdapter = new MultiplyPointsPageAdapter(getChildFragmentManager());

            pager.setAdapter(pageAdapter);
            pager.addOnPageChangeListener(onStatsPageChangeListener);
            // Each rebuild returns the pager to its first page.
            pager.setCurrentItem(0);

            // The indicator draws one dot per adapter page and follows the pager it is bound to.
            if(pageIndicator != null) {
                pageIndicator.setViewPager(pager);
                pageIndicator.setOnPageChangeListener(onStatsPageChangeListener);
            }

        }

    }

    public class MultiplyPointsPageAdapter extends FragmentPagerAdapter {

        public MultiplyPointsPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Read live from the outer list, so the count is 2 after a normal populate, or 0 when
            // the translated branch ran without a context.
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }
    }

    public ViewPager.OnPageChangeListener onStatsPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
