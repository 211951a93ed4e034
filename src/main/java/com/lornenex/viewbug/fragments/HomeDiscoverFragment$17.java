/*
 * Resets the discover feed to its default sections. When both the adapter and its data list exist,
 * run empties the list, cancels outstanding AndroidNetworking requests by tag, and appends fixed
 * HorizontalSectionApp rows. The rows are search, just-for-you only for a logged-in user,
 * suggested, contest vote and tutorials. It then resets the fragment's load-progress flags, posts
 * a runnable that stops refreshing and rewires the adapter, installs a load-more listener and
 * notifies the adapter again.
 */
package com.lornenex.viewbug.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

public class HomeDiscoverFragment$17 implements Runnable {
    public final HomeDiscoverFragment fragment;

    public HomeDiscoverFragment$17(HomeDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (this.fragment.mJustForYouDiscoverAdapter != null && this.fragment.mJustForYouDiscoverData != null) {
            if (this.fragment.mJustForYouDiscoverData.size() > 0) {
                this.fragment.mJustForYouDiscoverData.clear();
            }
            // The adapter is notified right after clearing, so it does not keep rows for items
            // that are gone while the sections are rebuilt.
            this.fragment.mJustForYouDiscoverAdapter.notifyDataSetChanged();
            // Each section request is cancelled by its tag, so responses from the previous load
            // are not delivered into the rebuilt list.
            AndroidNetworking.cancel("requestBlogsDiscoverItems");
            AndroidNetworking.cancel("requestDiscoverCategoriesItemsOnNetwork");
            AndroidNetworking.cancel("justForYouRecommended");
            AndroidNetworking.cancel("HorizontalDiscoverContest");
            AndroidNetworking.cancel("requestSuggestedUrlItemsRequest");
            AndroidNetworking.cancel("requestDiscoverTutorialsUrlItemsRequest");
            // The search header always comes first, and its title and subtitle are fixed literals,
            // not string resources.
            HorizontalSectionApp headerApp = new HorizontalSectionApp();
            headerApp.sectionID = HorizontalSectionApp.SECTION_DISCOVER_SEARCH;
            headerApp.titleSection = "Header";
            headerApp.subtitleSection = "SubHeader";
            this.fragment.mJustForYouDiscoverData.add(headerApp);
            // The for-you section is added only for a logged-in user, so the default list holds
            // five rows when logged in and four otherwise.
            if (BaseModel.userIsLogged()) {
                HorizontalSectionApp justForYouApp = new HorizontalSectionApp();
                justForYouApp.sectionID = HorizontalSectionApp.SECTION_DISCOVER_FORYOU;
                justForYouApp.titleSection = HomeDiscoverFragmentResources.getString(this.fragment, R.string.just_for_you);
                justForYouApp.subtitleSection = HomeDiscoverFragmentResources.getString(this.fragment, R.string.DISCOVER_FOR_YOU_SECTION_DESCRIPTION_TEXT);
                this.fragment.mJustForYouDiscoverData.add(justForYouApp);
            }
            HorizontalSectionApp suggestedApp = new HorizontalSectionApp();
            suggestedApp.sectionID = HorizontalSectionApp.SECTION_DISCOVER_SUGGESTED;
            suggestedApp.titleSection = HomeDiscoverFragmentResources.getString(this.fragment, R.string.recommended_user_section_title);
            suggestedApp.subtitleSection = HomeDiscoverFragmentResources.getString(this.fragment, R.string.SUBTITLE_FOR_SUGGESTED);
            this.fragment.mJustForYouDiscoverData.add(suggestedApp);
            HorizontalSectionApp contestApp = new HorizontalSectionApp();
            contestApp.sectionID = HorizontalSectionApp.SECTION_CONTEST_VOTE;
            // These strings are read from getContext directly, the same lookup that
            // HomeDiscoverFragmentResources.getString makes.
            contestApp.titleSection = this.fragment.getContext().getString(R.string.vote_tab_section);
            contestApp.subtitleSection = this.fragment.getContext().getString(R.string.CONTEST_VOTE_DESCRIPTION_TEXT);
            this.fragment.mJustForYouDiscoverData.add(contestApp);
            HorizontalSectionApp tutorialApp = new HorizontalSectionApp();
            tutorialApp.sectionID = HorizontalSectionApp.SECTION_DISCOVER_TUTORIAL;
            tutorialApp.titleSection = HomeDiscoverFragmentResources.getString(this.fragment, R.string.DISCOVER_TUTORIALS_TITLE_TEXT);
            tutorialApp.subtitleSection = HomeDiscoverFragmentResources.getString(this.fragment, R.string.SUBTITLE_FOR_TUTORIALS);
            this.fragment.mJustForYouDiscoverData.add(tutorialApp);
            // Marks the default sections as the current load step and clears the more-items and
            // restoring flags, so later paging starts from this state.
            this.fragment.currentStepLoad = this.fragment.LOAD_DEFAULT_SECTION;
            this.fragment.isLoadingMoreItems = false;
            this.fragment.isRestoring = false;
            this.fragment.getActivity().getLayoutInflater();
            // This step is posted, not run inline, so setupListenerAdapter runs in a later message
            // on mHandler's queue.
            this.fragment.mHandler.post(new HomeDiscoverFragment$17$1(this));
            this.fragment.mJustForYouDiscoverAdapter.setOnLoadMoreListener(new HomeDiscoverFragment$17$2(this));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManagerWrapper(this.fragment.getContext(), LinearLayoutManager.VERTICAL, false);
            if (Global.usePreloadImages) {
                if (!Global.userPreloadImageOnEntries) {
                    layoutManager.setItemPrefetchEnabled(true);
                }
            }
            // A second notification covers the sections appended above.
            this.fragment.mJustForYouDiscoverAdapter.notifyDataSetChanged();
        }
    }
}
