/*
 * Runs a search screen: a search bar above a tab strip and a pager holding three result pages
 * (tags, people, contests). The search word comes from the arguments, and onCreateView posts
 * setupUIElements to run later. That method finds views through the activity, styles the search
 * bar, and builds the pager adapter once. Submitting a query stores it in mWord and passes it to
 * resumed child pages through OnKeywordChangedListener, and selecting a page hands that page the
 * current word. The selected tab is kept in the "viewBug" shared preferences across save and
 * restore, and Back clears the cached result lists.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBMainSlidingTabLayout;
import com.lornenex.viewbug.widget.VBViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsFragment extends ViewBugFragment
        implements ViewPager.OnPageChangeListener
{
    public static final String ARG_QUERY = "query";
    public static final String ARG_PARAM2 = "param2";

    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public RelativeLayout containerLayoutView;

    public VBViewPager viewPager;
    public VBMainSlidingTabLayout tabLayout;
    /**
     * Index of the current tab. The tab listener updates it, onSaveInstanceState and
     * onViewStateRestored persist it, and setupViewPager reapplies it; 0 is the first page added
     * (Tags).
     */
    public int selectedTab=0;

    /**
     * Current search word. It is set from ARG_QUERY in onCreate and replaced on every non-empty
     * submit, then given to newly created pages and to shouldUpdate.
     */
    public String mWord;
    public String mParam2;

    public SearchView mSearchView;

    public SearchResultsPagerAdapter mSearchResultsFragmentAdapter;
    public String TAG="SearchResultsFragment";

    public ArrayList<Integer> pageFragments = new ArrayList<>();
    /**
     * Only submit does any work here; onQueryTextChange returns false, so typing keeps the
     * SearchView's default handling.
     */
    public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener()
    {
        @Override
        public boolean onQueryTextSubmit(String query)
        {
            // An empty query returns false and leaves mWord and the child pages unchanged.
            if(query.isEmpty())
                return false;

            // The keyboard is hidden only when some view has focus, because the window token is
            // taken from that view.
            if(getActivity().getCurrentFocus()!=null)
            {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            mWord=query;

            // Only resumed children are updated here; other pages get the word from onPageSelected
            // via shouldUpdate. The keyword is set before onRefreshContent is called on each page.
            for(Fragment fragment : getChildFragmentManager().getFragments())
            {
                if(fragment instanceof OnKeywordChangedListener && fragment.isResumed())
                {
                    ((OnKeywordChangedListener) fragment).onKeywordChanged(query);
                    ((OnKeywordChangedListener)fragment).onRefreshContent();
                }
            }

            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText)
        {
            return false;
        }
    };

    public SearchResultsFragment() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            LogUtils.showConsoleMessage("Back BUtton Pressed");
            Utils.forceHideKeyboard(getActivity());

            // Leaving the screen clears the cached tag, people and contest results, so the next
            // search does not show old results.
            SharedPreferences preferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove(TagsSearchResultsFragment.KEY_LOCAL_STORE);
                editor.remove("peopleSeachResults");
                editor.remove("contestsSearchResult");
                editor.apply();
            }
        }
        // The base class decides whether the back press is consumed; the preference cleanup above
        // runs either way.
        return super.onBackPressed();
    }

    /**
     * Forwards to the host; after onDetach mListener is null and the call does nothing.
     */
    public void onButtonPressed(Uri uri)
    {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance, and ARG_QUERY becomes the initial search word.
        if (getArguments() != null) {
            mWord = getArguments().getString(ARG_QUERY);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        // The Handler is created on the main thread, so setupUIElements runs after onCreateView
        // has returned and the view is attached; setup looks views up through the activity, not
        // through this inflated view.
        Handler handler = new Handler();
        handler.post(new Runnable()
        {
            public void run()
            {
                setupUIElements();
            }
        });
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * The tab index is written to shared preferences, not to the bundle, and onViewStateRestored
     * reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        //Save the selected tab
        SharedPreferences preferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //Save the selected tab
        editor.putInt("searchResultSelectedTab", selectedTab);
        editor.apply();
    }


    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        SharedPreferences preferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        // With no saved value the first tab (index 0) is used.
        selectedTab=preferences.getInt("searchResultSelectedTab", 0);
        super.onViewStateRestored(savedInstanceState);
    }


    public void setupUIElements()
    {
        // The posted setup does nothing if the fragment is no longer attached when it runs.
        if (getActivity() != null)
        {
            mSearchView = getActivity().findViewById(R.id.search_results_searchbar_view);
            // Passing false fills in the word without firing onQueryTextSubmit;
            // setIconified(false) shows the bar expanded.
            mSearchView.setQuery(mWord, false);
            mSearchView.setIconified(false);
            mSearchView.findViewById(R.id.search_plate);

            mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchTextView = mSearchView.findViewById(R.id.search_src_text);
            if (searchTextView != null) {
                // Text is 15sp, and the typeface is loaded from the asset path held in the
                // search_bar_font string.
                searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                Typeface myTypeface = Typeface.createFromAsset(mSearchView.getContext().getAssets(), mSearchView.getContext().getResources().getString(R.string.search_bar_font));
                searchTextView.setTextColor(
                        getResources().getColor(R.color.color_vb_gray_color_120));
                searchTextView.setHintTextColor(ContextCompat.getColor(context, R.color.searchview_hint_color));
                searchTextView.setTypeface(myTypeface);
            }

            // A fixed hint is used when context is null.
            if (context != null) {
                mSearchView.setQueryHint(context.getResources().getString(R.string.search_viewbug_string));
            } else {
                mSearchView.setQueryHint("Search VIEWBUG");
            }

            //Set tint to the magnify and x button
            ImageView searchIcon = mSearchView.findViewById(R.id.search_button);
            ImageView closeIcon = mSearchView.findViewById(R.id.search_close_btn);
            // The tint is applied only when both icons are found.
            if(searchIcon!=null && closeIcon!=null)
            {
                searchIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.searchview_bg_close_button_color)));
                closeIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.searchview_bg_close_button_color)));
            }

            mSearchView.setOnQueryTextListener(mQueryListener);

            viewPager= getActivity().findViewById(R.id.search_resuslts_viewpager);

            tabLayout=(VBMainSlidingTabLayout) getActivity().findViewById(R.id.search_results_tabs);
            tabLayout.setTabSpaceEqual(false);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener()
            {
                @Override
                public void onTabSelect(int position)
                {
                    // Only the position is recorded; page updates happen in onPageSelected.
                    selectedTab=position;
                }

                @Override
                public void onTabReselect(int position)
                {

                }
            });

            setupViewPager(viewPager);
            // Focus is cleared last, after the bar has been expanded above.
            mSearchView.clearFocus();
        }
    }

    /**
     * The adapter is built only on the first call, with pages in a fixed order (0 tags, 1 people,
     * 2 contests), all created with the current mWord. Later calls reuse the same adapter and page
     * instances. Both branches bind the pager to the tabs, restore selectedTab, and register this
     * fragment as page listener.
     */
    public final void setupViewPager(ViewPager viewPager)
    {
        if(mSearchResultsFragmentAdapter==null)
        {
            mSearchResultsFragmentAdapter = new SearchResultsPagerAdapter(getChildFragmentManager());
            mSearchResultsFragmentAdapter.addFrag(TagsSearchResultsFragment.newInstance(mWord, ""), getResources().getString(R.string.search_result_tags));
            mSearchResultsFragmentAdapter.addFrag(PeopleSearchResultsFragment.newInstance(mWord, ""), getResources().getString(R.string.search_result_people));
            mSearchResultsFragmentAdapter.addFrag(ContestsSearchResultsFragment.newInstance(mWord, ""), getResources().getString(R.string.search_result_contest));
            viewPager.setAdapter(mSearchResultsFragmentAdapter);
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTab(selectedTab);
            viewPager.addOnPageChangeListener(this);
        }
        else
        {
            viewPager.setAdapter(mSearchResultsFragmentAdapter);
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTab(selectedTab);
            viewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * param1 becomes the search word, and param2 is stored as mParam2.
     */
    public static SearchResultsFragment newInstance(String param1, String param2)
    {
        SearchResultsFragment fragment = new SearchResultsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
    }

    @Override
    public void onPageSelected(int position)
    {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        OnKeywordChangedListener fragment=(OnKeywordChangedListener)mSearchResultsFragmentAdapter.getItem(position);
        if(fragment!=null)
            fragment.shouldUpdate(mWord);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    public static class MessageEvent {
        public String newQueryWord;
    }

    /**
     * Contract for result pages: onKeywordChanged then onRefreshContent on submit (resumed pages
     * only), and shouldUpdate when a page is selected.
     */
    public interface OnKeywordChangedListener
    {
        void onKeywordChanged(String query);
        void onRefreshContent();
        void shouldUpdate(String query);
    }

    /**
     * Two parallel lists that addFrag keeps the same length: index i holds page i and its title.
     * getItem returns the stored instance rather than a new one, and an index past the end throws
     * IndexOutOfBoundsException.
     */
    public class SearchResultsPagerAdapter extends SmartFragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList  = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public SearchResultsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void addFrag(Fragment fragment, String title)
        {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }
}
