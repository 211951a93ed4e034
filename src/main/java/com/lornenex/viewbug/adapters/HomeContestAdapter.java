/*
 * Drives a vertical RecyclerView of contest content whose rows all come from one mixed list,
 * mDataset: a HorizontalSectionApp row uses its section ID as the view type, a VBExplore row
 * becomes a challenge card, and anything else becomes a footer. onCreateViewHolder maps each view
 * type to a holder class. Several section holders build their own horizontal child RecyclerView
 * and child adapter in the constructor, and some also start loading it there; onBindViewHolder
 * only sets titles, section objects and click handlers. A header holder stores its nested rows in
 * adapter-level fields, and the get* and refresh* methods later fill those rows from Volley JSON
 * requests queued through AppSingleton, mostly parsing on a new thread and switching to the UI
 * thread before touching lists or adapters. The isDownloading flags refuse a second request of one
 * kind while another is in flight, and on a restored fragment some rows are first filled from
 * lists serialized into SharedPreferences.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.ChallengeDetailActivity;
import com.lornenex.viewbug.CreateChallengeActivity;
import com.lornenex.viewbug.HomeMyChallengeActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SearchActivity;
import com.lornenex.viewbug.fragments.DiscoverFragment;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.interfaces.DailyAdapterListener;
import com.lornenex.viewbug.interfaces.DiscoverDailyListener;
import com.lornenex.viewbug.interfaces.HomeDiscoverAdapterListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.ResultTagsListener;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.MathTools;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Besides binding rows, the class implements Glide's PreloadModelProvider with String models, so a
 * ListPreloader can ask getPreloadItems for the image URLs of a position and then
 * getPreloadRequestBuilder for the request that fetches each one.
 */
public class HomeContestAdapter extends RecyclerView.Adapter<HomeContestAdapter.ViewHolder> implements ListPreloader.PreloadModelProvider<String> {
    /**
     * Used for resources, inflation-related lookups, Glide loads and starting the challenge detail
     * screen; several paths skip their work when it is null instead of failing.
     */
    public Context mContext;
    /**
     * Single source for getItemCount, getItemViewType and every bind. The mutators below edit this
     * list in place and send the matching notify call, so adapter positions and list indices stay
     * equal.
     */
    public ArrayList<Object> mDataset;
    /**
     * Host fragment. Its activity supplies the layout managers, the intents and runOnUiThread, and
     * its context is handed to AppSingleton when requests are queued.
     */
    public Fragment parentFragment;
    /**
     * Besides loading more, this listener is asked to save the list state before the photo flow or
     * a daily detail screen is opened.
     */
    public OnLoadMoreListener onLoadMoreListener;
    public boolean isLoading;
    /**
     * Starts true and is only changed through setMoreDataAvailable, so a caller sees more data as
     * available until it says otherwise.
     */
    public boolean isMoreDataAvailable = true;

    /**
     * Screen size in pixels, read once from the default display in the constructor. The width sets
     * the square thumbnail size of challenge cards in onBindViewHolder.
     */
    public int mScreenWidth;
    public int mScreenHeight;

    /**
     * Receives the index of a tapped daily photo through the listener that setupDailyAdapter
     * attaches.
     */
    public DiscoverDailyListener mDiscoverDailyListener;
    /**
     * When set, the screen-opening helpers hand their intents to this listener instead of starting
     * the activity from the fragment's activity.
     */
    public OnControlListener controlLister;
    public HomeDiscoverAdapterListener onHomeDiscoverListener;
    public ResultTagsListener discoverListener;

    /**
     * The daily row's adapter. replaceAllDailyInspirationDataWithArray, refreshDailyInspiration
     * and setupDailyAdapter all skip their adapter work while this is null.
     */
    public DailyInspirationAdapter mDailyInspirationAdapter;
    public ArrayList<Photo> mDailyListData;
    /**
     * Assigned by HeaderHolder, so it stays null until a header holder has been built.
     */
    public RecyclerView mDailyRecyclerView;

    /**
     * Category list shared with CategoriesAdapter; refreshPhotoGalleryData clears and refills this
     * same object so the adapter sees the change after a notify.
     */
    public ArrayList<PhotoCategory> mPhotoCategoryListData;
    public RecyclerView.Adapter mCategoriesAdapter;
    public RecyclerView mRecyclerViewGalleries;

    public RecyclerView.Adapter mTutorialCollectionsAdapter;
    public ArrayList<Blog> mTutorialAndCollectionsData;
    /**
     * Tutorials row, assigned by HeaderHolder; getTutorialsAndCollections and restoreWithParceble
     * dereference it, so they need the header built first.
     */
    public RecyclerView tutorialsRecyclew;

    public HorizontalDiscoverBlogsAdapter mDiscoverBlogsSectionAdapter;
    public HorizontalDiscoverForYouAdapter mDiscoverForYouSectionAdapter;
    public HorizontalDiscoverSuggestedAdapter mDiscoverSuggestedSectionAdapter;
    public HorizontalDiscoverTutorialsAdapter mDiscoverTutorialSectionAdapter;
    /**
     * Despite the name, this holds the HomeContestForYouAdapter that DiscoverContestHolder
     * creates; each new holder of that kind replaces it.
     */
    public HomeContestForYouAdapter mTutorialSectionAdapter;
    /**
     * Set by each ContestVoteHolder constructor, so it always points at the vote adapter of the
     * most recently created vote holder.
     */
    public HomeContestVoteAdapter mVoteSectionAdapter;

    /**
     * Busy flag for the tutorials request: set before queuing, cleared by the error listener or
     * when the response arrives, so a second call in between returns at once.
     */
    public boolean isDownloadingContentTutorials = false;

    /**
     * Shared by getPhotographersUsers and refreshPhotographers, so a refresh is refused while an
     * initial load is in flight and the reverse.
     */
    public boolean isDownloadingContentPhotographersUsers = false;

    /**
     * Busy flag only for refreshDailyInspiration; getDailyInspiratonPhotos neither reads nor sets
     * it.
     */
    public boolean isDownloadingContentInpirations = false;
    /**
     * Saved layout-manager scroll states for the four header rows. The restore constructor stores
     * them only when told the fragment was restored; otherwise they stay null and HeaderHolder
     * skips restoring.
     */
    public Parcelable recycleViewStateTutorials;
    public Parcelable recycleViewStateCategories;
    public Parcelable recycleViewStatePhotographers;
    public Parcelable recycleViewStateDailyInspiration;
    /**
     * Besides gating the saved scroll states, this makes getPhotoGalleries, getPhotographersUsers
     * and getTutorialsAndCollections try the lists serialized in SharedPreferences before going to
     * the network.
     */
    public boolean wasRestoreFragment = false;
    public Random mRandom = new Random();

    /**
     * Header holder that wires adapter-level fields rather than holder fields: it assigns the
     * photographers, daily, tutorials and galleries RecyclerViews and a fresh category list on the
     * adapter itself, so a later HeaderHolder replaces what an earlier one set and the get*,
     * refresh* and get*Recycle methods reach whichever header was built last.
     */
    public class HeaderHolder extends ViewHolder {

        public TextView headerText;
        public TextView galleryHeaderText;
        public TextView suggestedHeaderText;
        public TextView foryouHeaderText;

        public SearchView searchBar;
        public View searchBackground;

        public HeaderHolder(View currentView) {
            super(currentView);

            // These lookups and the resource reads below need mContext set, which the constructors
            // do before any holder can be created.
            headerText = (TextView) currentView.findViewById(R.id.discoverTutorialHeader);
            galleryHeaderText = (TextView) currentView.findViewById(R.id.discoverGalleryTitle);
            suggestedHeaderText = (TextView) currentView.findViewById(R.id.discoverSuggestedTitle);
            foryouHeaderText = (TextView) currentView.findViewById(R.id.discoverForYouTitle);
            // Each header title joins a title and a subtitle resource through
            // Utils.getTitleWithFormat; when that returns null the text from the layout stays.
            SpannableStringBuilder text = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.tutorials_and_collections), mContext.getResources().getString(R.string.SUBTITLE_FOR_TUTORIALS), mContext);

            if (text != null) {
                headerText.setText(text);
            }
            text = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.photo_galleries), mContext.getResources().getString(R.string.SUBTITLE_FOR_GALLERIES), mContext);
            if (text != null) {
                galleryHeaderText.setText(text);
            }
            text = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.recommended_user_section_title), mContext.getResources().getString(R.string.SUBTITLE_FOR_SUGGESTED), mContext);
            if (text != null) {
                suggestedHeaderText.setText(text);
            }
            text = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.just_for_you), mContext.getResources().getString(R.string.SUBTITLE_FOR_FOR_YOU_DISCOVER), mContext);
            if (text != null) {
                foryouHeaderText.setText(text);
            }
            //Added in case we remove the photographers suggested user
            if (!Global.enablePhotographersRecommendedUser) {
                // Only the container is hidden; the RecyclerView inside is still found and set up
                // below, so mPhotographersRecyclerView is non-null whether the section shows or
                // not.
                LinearLayout section = (LinearLayout) currentView.findViewById(R.id.photographersContainerSection);
                section.setVisibility(View.GONE);
            }
            mPhotographersRecyclerView = (RecyclerView) currentView.findViewById(R.id.users_recommended_horizontal);
            mPhotographersRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // The row gets full width and a fixed height from Utils.getHeightForSuggesteditem, so
            // it keeps its space before any adapter or users arrive.
            int itemHeight = Utils.getHeightForSuggesteditem(parentFragment.getActivity(), mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            mPhotographersRecyclerView.setLayoutParams(params);


            // Created empty so the network path of getPhotoGalleries has a list to append
            // categories to; it is created again a few steps below.
            mPhotoCategoryListData = new ArrayList<>();

            if (!Global.enableDialyInspirationRecommended) {
                LinearLayout section = (LinearLayout) currentView.findViewById(R.id.dailyInspirationContainerSection);
                section.setVisibility(View.GONE);
            }
            mDailyRecyclerView = (RecyclerView) currentView.findViewById(R.id.dailyInspirationRecyclerView);
            mDailyRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Scroll state is handed to the layout manager before any adapter exists; a
            // LinearLayoutManager keeps such state pending and applies it on the next layout that
            // has items.
            if (wasRestoreFragment && recycleViewStateDailyInspiration != null) {
                mDailyRecyclerView.getLayoutManager().onRestoreInstanceState(recycleViewStateDailyInspiration);
            }

            tutorialsRecyclew = (RecyclerView) currentView.findViewById(R.id.recycler_horizontal);
            tutorialsRecyclew.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Adds an elastic overscroll effect on the horizontal axis of the tutorials row.
            OverScrollDecoratorHelper.setUpOverScroll(tutorialsRecyclew, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            if (wasRestoreFragment && recycleViewStateTutorials != null) {
                tutorialsRecyclew.getLayoutManager().onRestoreInstanceState(recycleViewStateTutorials);
            }
            //Initialize data
            mPhotoCategoryListData = new ArrayList<>();

            mRecyclerViewGalleries = (RecyclerView) currentView.findViewById(R.id.photo_galleries_horizontal);
            mRecyclerViewGalleries.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (wasRestoreFragment && recycleViewStateCategories != null) {
                mRecyclerViewGalleries.getLayoutManager().onRestoreInstanceState(recycleViewStateCategories);
            }

            // Restores the photographers row last, after its layout manager was set near the top
            // of the constructor.
            if (wasRestoreFragment && recycleViewStatePhotographers != null) {
                mPhotographersRecyclerView.getLayoutManager().onRestoreInstanceState(recycleViewStatePhotographers);
            }

            boolean testPhotographersSection = Global.enablePhotographersRecommendedUser;
            boolean testDailyInspiration = Global.enableDialyInspirationRecommended;
            // Only the daily request is started from the constructor; the photographers, galleries
            // and tutorials rows wait for their get* or refresh* method to be called.
            if (testDailyInspiration) {
                getDailyInspiratonPhotos();
            }


            searchBar = (SearchView) currentView.findViewById(R.id.discover_searchbar);

            // search_src_text is the text field inside the AppCompat SearchView; the null check
            // leaves the default look if that child is not found.
            TextView searchText = searchBar.findViewById(R.id.search_src_text);
            if (searchText != null) {
                // 15 sp keeps the query text scaling with the user's font size setting.
                searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                int textColor = parentFragment.getResources().getColor(R.color.color_vb_gray_color_120);
                searchText.setTextColor(textColor);
                int hintColor = ContextCompat.getColor(parentFragment.getContext(), R.color.searchview_hint_color);
                searchText.setHintTextColor(hintColor);
                // The font asset path comes from a string resource, so the search font can change
                // without touching this code.
                Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.search_bar_font));
                searchText.setTypeface(typeFace);
            }
            // mQueryListener is a field initializer of this holder; Java runs field initializers
            // right after super(), so it is already set by the time this line runs.
            searchBar.setOnQueryTextListener(mQueryListener);
            // With this flag the SearchView ignores touches that arrive while another window
            // covers it.
            searchBar.setFilterTouchesWhenObscured(true);

            searchBackground = currentView.findViewById(R.id.backgroundSearchBar);
            ImageView searchImageView = (ImageView) searchBar.findViewById(R.id.search_button);
            ImageView closeButton = (ImageView) searchBar.findViewById(R.id.search_close_btn);
            View searchPlate = searchBar.findViewById(R.id.search_plate);
            // The search and close icons get the same tint from one color resource.
            searchImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(parentFragment.getContext(), R.color.searchview_bg_close_button_color)));
            closeButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(parentFragment.getContext(), R.color.searchview_bg_close_button_color)));
        }

        /**
         * Submitting opens SearchActivity with the query and then clears the box; typing alone
         * does nothing.
         */
        public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false for an empty query lets SearchView apply its own handling and
                // opens nothing.
                if (query.isEmpty()) {
                    return false;
                }
                //called when the user press the search button
                //Sends the user to a new search view
                Intent intent = new Intent(parentFragment.getActivity(), SearchActivity.class);
                //Send extras with the search term
                intent.putExtra(SearchActivity.kSearchQuery, query);
                //Start actvity
                parentFragment.startActivity(intent);
                //Performs clean up over the search textview
                searchBar.setQuery("", true);
                // The setQuery("", true) above submits again with an empty string; that second
                // call stops at the isEmpty check, so only one SearchActivity starts. Returning
                // true marks the first submit as handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // False leaves query changes to SearchView's default behavior; no filtering
                // happens while typing.
                return false;
            }
        };

    }


    /**
     * Base holder for every holder in this adapter. Being static, it cannot reach adapter fields,
     * so it only keeps the view and looks up two image views that are null in layouts without
     * those ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View currentView;

        public VBImageView imageView;
        public VBImageView imageViewBG;

        /**
         * Clears any Glide request on both image views so a recycled view does not receive an
         * image meant for its previous row.
         */
        public void recycleData() {
            Glide.with(currentView).clear(imageView);
            Glide.with(currentView).clear(imageViewBG);
        }

        public ViewHolder(View currentView) {
            super(currentView);
            this.currentView = currentView;
            //Obtains the image view
            imageView = (VBImageView) currentView.findViewById(R.id.discover_just_for_you_list_image_view);
            imageViewBG = (VBImageView) currentView.findViewById(R.id.discover_just_for_you_list_image_view_bg);
        }

    }

    /**
     * Holder for every view type not matched in onCreateViewHolder, which includes any row that is
     * neither a HorizontalSectionApp nor a VBExplore.
     */
    public class FooterHolder extends ViewHolder {

        public FooterHolder(View currentView) {
            super(currentView);
        }
    }


    /**
     * Challenges menu row: a fixed-height horizontal list backed by a HomeChallengeMenuAdapter,
     * with its title and subtitle hidden when bound.
     */
    public class ChallengesMenuHolder extends ViewHolder {

        public RelativeLayout m_container_view;
        public RelativeLayout space_view;
        public TextView titleText;
        public TextView subtitleText;
        public View searchBackground;
        public RecyclerView recyclerViewitemsList;
        public HomeChallengeMenuAdapter mDiscoverCategoriesSectionAdapter;

        public ChallengesMenuHolder(View currentView) {
            super(currentView);
            //Manages the space view of this items
            space_view = (RelativeLayout) currentView.findViewById(R.id.space_divider_relative);
            space_view.setVisibility(View.VISIBLE);
            // A 3 dp spacer strip shown above the list.
            int marginForSpacing = Utils.dpToPx(3, mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, marginForSpacing);
            space_view.setLayoutParams(params);
            //Manages text sections
            titleText = (TextView) currentView.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) currentView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) currentView.findViewById(R.id.recycler_section_list);
            m_container_view = (RelativeLayout) currentView.findViewById(R.id.container_list);
            // The row height follows the width of one item in a two-column split: if
            // Utils.getNItemSizeWidth returned 500 px, the 0.6 ratio would give a 300 px tall
            // container.
            int desiredSpan = 2;
            int spanPadding = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
            int itemWidth = Utils.getNItemSizeWidth(parentFragment.getActivity(), desiredSpan, spanPadding);
            double ratio = 0.6;
            int height = (int) (itemWidth * ratio);
            LinearLayout.LayoutParams params_container = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            m_container_view.setLayoutParams(params_container);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parentFragment.getActivity()) {
            };
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            recyclerViewitemsList.setLayoutManager(linearLayoutManager);

            mDiscoverCategoriesSectionAdapter = new HomeChallengeMenuAdapter(mContext, parentFragment);
            // The child adapter is tagged with this holder's class name as its receiver id.
            mDiscoverCategoriesSectionAdapter.setReceiverId(this.getClass().getName());

            recyclerViewitemsList.setAdapter(mDiscoverCategoriesSectionAdapter);
            // Nested scrolling is off so vertical drags stay with the outer list; fixed size lets
            // the child list skip relayout when only its items change.
            recyclerViewitemsList.setNestedScrollingEnabled(false);
            recyclerViewitemsList.setHasFixedSize(true);
            recyclerViewitemsList.setVisibility(View.VISIBLE);
            // The list is padded by spanPadding on all sides and every item is offset by
            // spanPadding on all sides, so two neighbors end up 2 * spanPadding apart. Clipping is
            // off so items can draw into the padding.
            recyclerViewitemsList.setPadding(spanPadding, spanPadding, spanPadding, spanPadding);
            recyclerViewitemsList.setClipToPadding(false);
            recyclerViewitemsList.setClipChildren(false);

            recyclerViewitemsList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    outRect.set(spanPadding, spanPadding, spanPadding, spanPadding);
                }
            });

            //User overscroll
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        }

        /**
         * Hands the bound section to the child adapter; the null check covers a holder whose
         * adapter was never created.
         */
        public void setupSectionObect(HorizontalSectionApp section) {
            if (mDiscoverCategoriesSectionAdapter != null) {
                mDiscoverCategoriesSectionAdapter.setSection(section);
            }
        }
        public void loadView(ArrayList<Photo> items) {

        }

    }

    /**
     * Holder with two text buttons; their click handlers are attached in onBindViewHolder, not
     * here.
     */
    public class ContestStartChallengeHolder extends ViewHolder {
        public TextView buttonStartChallenge;
        public TextView buttonViewChallenge;
        public View searchBackground;

        public ContestStartChallengeHolder(View currentView) {
            super(currentView);
            buttonStartChallenge = (TextView) currentView.findViewById(R.id.start_challege_textview);
            buttonViewChallenge = (TextView) currentView.findViewById(R.id.view_challege_textview);
        }

        public void loadView() {

        }

    }

    /**
     * Card for one VBExplore challenge: title, owner, entry count and three square thumbnails that
     * onBindViewHolder sizes from the screen width.
     */
    public class ContestChallengeHolder extends ViewHolder {
        public TextView challengeTitleTxtview;
        public TextView challengeOwnerTitleLabel;
        public TextView challengeEntriesTxtView;

        public VBImageView photoImageView1;
        public VBImageView photoImageView2;
        public VBImageView photoImageView3;

        public RelativeLayout challengeItemViewContainer;
        public RelativeLayout photosContainerView;

        public View currentView;

        /**
         * Clears the three thumbnails through mContext rather than the view, and does nothing if
         * mContext is null. onViewRecycled calls it only for this holder type.
         */
        @Override
        public void recycleData() {
            if (mContext != null) {
                Glide.with(mContext).clear(photoImageView1);
                Glide.with(mContext).clear(photoImageView2);
                Glide.with(mContext).clear(photoImageView3);
            }
        }

        public View searchBackground;

        public ContestChallengeHolder(View currentView) {
            super(currentView);
            this.currentView = currentView;
            challengeOwnerTitleLabel = (TextView) currentView.findViewById(R.id.challenge_owner_label);
            photosContainerView = (RelativeLayout) currentView.findViewById(R.id.photosContainerView);
            challengeTitleTxtview = (TextView) currentView.findViewById(R.id.challege_name_textview);
            challengeEntriesTxtView = (TextView) currentView.findViewById(R.id.count_challege_entrie_textview);

            challengeItemViewContainer = (RelativeLayout) currentView.findViewById(R.id.challenge_item_container);
            photoImageView1 = (VBImageView) currentView.findViewById(R.id.last_photo_challenge_1);
            photoImageView2 = (VBImageView) currentView.findViewById(R.id.last_photo_challenge_2);
            photoImageView3 = (VBImageView) currentView.findViewById(R.id.last_photo_challenge_3);
        }

    }

    /**
     * Vote row. Its constructor replaces the adapter-level mVoteSectionAdapter with a new
     * HomeContestVoteAdapter and loads it straight away, so items are fetched once per holder
     * creation, not per bind.
     */
    public class ContestVoteHolder extends ViewHolder {

        public TextView titleText;
        public TextView subtitleText;
        public RecyclerView recyclerViewitemsList;
        public View currentView;

        public ContestVoteHolder(View currentView) {
            super(currentView);
            this.currentView = currentView;
            titleText = (TextView) currentView.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) currentView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) currentView.findViewById(R.id.recycler_section_list);

            recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // A start-gravity snap helper settles the first visible card against the leading edge
            // after a fling.
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            mVoteSectionAdapter = new HomeContestVoteAdapter(mContext, parentFragment);
            recyclerViewitemsList.setAdapter(mVoteSectionAdapter);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.horizontal_divider_space)
                    .build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            loadView();
        }

        /**
         * Passes the list itself to the child adapter, which loads items into it; skipped while no
         * vote adapter exists.
         */
        public void loadView() {
            if (mVoteSectionAdapter != null) {
                LogUtils.showConsoleMessage("load oad contestvote items for new section collections items `111111");
                mVoteSectionAdapter.loadItems(recyclerViewitemsList);
            }
        }

    }

    /**
     * "For you" contest row: a paged horizontal list with a scrolling dot indicator.
     */
    public class DiscoverContestHolder extends ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public RecyclerView recyclerViewitemsList;
        public View searchBackground;
        public ScrollingPagerIndicator pagerIndicator;

        public DiscoverContestHolder(View currentView) {
            super(currentView);
            titleText = (TextView) currentView.findViewById(R.id.recycler_section_title);
            // The title gets a 20 dp top margin by editing its existing layout params in place,
            // which is why requestLayout is called afterwards.
            int margin = Utils.dpToPx(20,mContext);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
            marginParams.topMargin = margin;
            titleText.requestLayout();
            subtitleText = (TextView) currentView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) currentView.findViewById(R.id.recycler_section_list);

            recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // PagerSnapHelper moves at most one item per fling, and the indicator attached to the
            // same list shows one dot per item.
            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerViewitemsList);
            mTutorialSectionAdapter = new HomeContestForYouAdapter(mContext, parentFragment);
            recyclerViewitemsList.setAdapter(mTutorialSectionAdapter);
            pagerIndicator = (ScrollingPagerIndicator) currentView.findViewById(R.id.section_scroll_contest_for_you_indicator);
            pagerIndicator.attachToRecyclerView(recyclerViewitemsList);
            loadView();
        }
        /**
         * Like the vote row, this loads once per holder creation because the constructor calls it;
         * binding only changes the texts.
         */
        public void loadView() {
            //Sets the paramets for rendering all the required properties
            if (mTutorialSectionAdapter != null) {
                mTutorialSectionAdapter.loadItems(recyclerViewitemsList);
            }
        }


    }

    /**
     * Tutorials row using a HorizontalDiscoverTutorialsAdapter, kept in the adapter-level
     * mDiscoverTutorialSectionAdapter and loaded from the constructor.
     */
    public class DiscoverTutorialsHolder extends ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public RecyclerView recyclerViewitemsList;
        public View searchBackground;

        public DiscoverTutorialsHolder(View currentView) {
            super(currentView);
            titleText = (TextView) currentView.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) currentView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) currentView.findViewById(R.id.recycler_section_list);
            recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            mDiscoverTutorialSectionAdapter = new HorizontalDiscoverTutorialsAdapter(mContext, parentFragment);
            recyclerViewitemsList.setAdapter(mDiscoverTutorialSectionAdapter);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())  //Divisor vertical
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.horizontal_divider_space)
                    .build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            loadView();
        }

        public void loadView() {
            //Sets the paramets for rendering all the required properties
            if (mDiscoverTutorialSectionAdapter != null) {
                mDiscoverTutorialSectionAdapter.loadItems();
            }
        }

    }

    /**
     * Shared holder for the whole range of category section IDs; its child adapter receives its
     * section object on every bind through setupSectionObect.
     */
    public class ContestCategoriesHolder extends ViewHolder {

        public TextView titleText;
        public TextView subtitleText;
        public RecyclerView recyclerViewitemsList;
        public View searchBackground;
        public HomeContestCategoriesAdapter mDiscoverCategoriesSectionAdapter;

        public ContestCategoriesHolder(View currentView) {
            super(currentView);
            LogUtils.showConsoleMessage("Load blogs items for new section collections items");
            titleText = (TextView) currentView.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) currentView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) currentView.findViewById(R.id.recycler_section_list);
            recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Unlike the start-snapping rows, category pages snap one item per fling.
            SnapHelper snapHelperStart = new PagerSnapHelper();
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            mDiscoverCategoriesSectionAdapter = new HomeContestCategoriesAdapter(mContext, parentFragment);
            // The receiver id is this holder's class name, the same for every category row.
            mDiscoverCategoriesSectionAdapter.setReceiverId(this.getClass().getName());
            recyclerViewitemsList.setAdapter(mDiscoverCategoriesSectionAdapter);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.horizontal_divider_space)
                    .build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        }

        public void setupSectionObect(HorizontalSectionApp section) {
            if (mDiscoverCategoriesSectionAdapter != null) {
                mDiscoverCategoriesSectionAdapter.setSection(section);
            }
        }
        public void loadView(ArrayList<Photo> items) {

        }

    }
    /**
     * Joined-contests row with its subtitle hidden and extra space around the title.
     */
    public class ContestJoinedHolder extends ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public RecyclerView recyclerViewitemsList;
        public View searchBackground;
        public HomeContestJoinedAdapter mDiscoverCategoriesSectionAdapter;

        public ContestJoinedHolder(View currentView) {
            super(currentView);
            LogUtils.showConsoleMessage("Load blogs items for new section collections items");
            titleText = (TextView) currentView.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) currentView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) currentView.findViewById(R.id.recycler_section_list);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);
            recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // The title gets 80 dp above it, 25 dp below and 25 dp on each side, applied as new
            // LinearLayout params that replace the ones from the layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int headerMarginBottom = Utils.dpToPx(80, mContext);
            int marginTop = Utils.dpToPx(25, mContext);
            int margin = Utils.dpToPx(25, mContext);

            params.topMargin = headerMarginBottom;
            params.bottomMargin = marginTop;
            params.leftMargin = margin;
            params.rightMargin = margin;
            titleText.setLayoutParams(params);

            mDiscoverCategoriesSectionAdapter = new HomeContestJoinedAdapter(mContext, parentFragment);
            mDiscoverCategoriesSectionAdapter.setReceiverId(this.getClass().getName());
            recyclerViewitemsList.setAdapter(mDiscoverCategoriesSectionAdapter);
            // Hidden here, so the subtitle text set in onBindViewHolder never shows for this row.
            subtitleText.setVisibility(View.GONE);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.horizontal_divider_space)
                    .build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        }

        public void setupSectionObect(HorizontalSectionApp section) {
            if (mDiscoverCategoriesSectionAdapter != null) {
                mDiscoverCategoriesSectionAdapter.setSection(section);
            }
        }
        public void loadView(ArrayList<Photo> items) {

        }

    }


    /**
     * Finalist row. Its blogs adapter lives in the holder's own field of the same name, so the
     * adapter-level mDiscoverBlogsSectionAdapter is not assigned here.
     */
    public class DiscoverFinalistHolder extends ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public MultiSnapRecyclerView recyclerViewitemsList;
        public View searchBackground;
        public HorizontalDiscoverBlogsAdapter mDiscoverBlogsSectionAdapter;

        public DiscoverFinalistHolder(View currentView) {
            super(currentView);
            LogUtils.showConsoleMessage("Load blogs items for new section collections items");
            titleText = (TextView) currentView.findViewById(R.id.recycler_section_title);
            subtitleText = (TextView) currentView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (MultiSnapRecyclerView) currentView.findViewById(R.id.recycler_section_list);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);

            subtitleText.setVisibility(View.GONE);
            recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mDiscoverBlogsSectionAdapter = new HorizontalDiscoverBlogsAdapter(mContext, parentFragment);
            mDiscoverBlogsSectionAdapter.setReceiverId(this.getClass().getName());
            recyclerViewitemsList.setAdapter(mDiscoverBlogsSectionAdapter);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.horizontal_divider_space)
                    .build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        }

        /**
         * Loads the photos of the section's Blog into the child adapter; onBindViewHolder calls it
         * only when the section has a blog.
         */
        public void loadView(ArrayList<Photo> items) {
            if (mDiscoverBlogsSectionAdapter != null) {
                mDiscoverBlogsSectionAdapter.loadItems(items);
            }
        }

    }

    /**
     * Suggested-users row. It stores its adapter in mDiscoverSuggestedSectionAdapter, which is the
     * adapter updateUserStatus forwards follow changes to.
     */
    public class DiscoverSuggestedUsersHolder extends ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public RecyclerView recyclerViewitemsList;
        public View searchBackground;

        public DiscoverSuggestedUsersHolder(View currentView) {
            super(currentView);

            titleText = (TextView) currentView.findViewById(R.id.recycler_section_title);

            subtitleText = (TextView) currentView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) currentView.findViewById(R.id.recycler_section_list);
            GravitySnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerViewitemsList);

            recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));

            mDiscoverSuggestedSectionAdapter = new HorizontalDiscoverSuggestedAdapter(mContext, parentFragment);
            recyclerViewitemsList.setAdapter(mDiscoverSuggestedSectionAdapter);
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.horizontal_divider_space)
                    .build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            loadView();
        }

        public void loadView() {
            if (mDiscoverSuggestedSectionAdapter != null) {
                mDiscoverSuggestedSectionAdapter.loadItems();
            }
        }

    }

    /**
     * "For you" grid: a three-column vertical staggered grid inside the row, loaded from the
     * constructor.
     */
    public class DiscoverForYouHolder extends ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public RecyclerView recyclerViewitemsList;
        public View searchBackground;

        public DiscoverForYouHolder(View currentView) {
            super(currentView);
            titleText = (TextView) currentView.findViewById(R.id.recycler_section_title);

            subtitleText = (TextView) currentView.findViewById(R.id.recycler_section_subtitle);
            recyclerViewitemsList = (RecyclerView) currentView.findViewById(R.id.recycler_section_vertical_list);
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerViewitemsList.setLayoutManager(gridLayoutManager);
            // The grid's height equals screen width minus 20 dp: on a 1080 px screen at density 3,
            // 20 dp is 60 px, so the grid is 1020 px tall.
            int horizontalPadding = Utils.dpToPx(20, mContext);
            int screenWidth = Utils.getScreenWidth(parentFragment.getActivity()) - horizontalPadding;

            int columns = 3;
            int imageWidth = 0;
            if (screenWidth > 0) {
                imageWidth = screenWidth / columns;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth);

            recyclerViewitemsList.setLayoutParams(params);
            mDiscoverForYouSectionAdapter = new HorizontalDiscoverForYouAdapter(mContext, parentFragment);
            recyclerViewitemsList.setAdapter(mDiscoverForYouSectionAdapter);
            // White dividers in both directions separate the grid cells.
            recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).build());
            recyclerViewitemsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(parentFragment.getActivity()).color(Color.WHITE).build());
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            loadView();
        }

        public void loadView() {
            if (mDiscoverForYouSectionAdapter != null) {
                mDiscoverForYouSectionAdapter.loadItems();
            }
        }



    }


    /**
     * Basic constructor. It reads the default display size once; that size is not updated later,
     * for example on rotation.
     */
    public HomeContestAdapter(ArrayList<Object> dataset, Context context, Fragment currentFragment) {
        mDataset = dataset;
        mContext = context;
        parentFragment = currentFragment;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display cd = wm.getDefaultDisplay();
        Point screenSize = new Point();
        cd.getSize(screenSize);
        mScreenWidth = screenSize.x;
        mScreenHeight = screenSize.y;
    }

    /**
     * Restore constructor. The four saved scroll states are kept only when wasRestore is true;
     * otherwise they stay null and HeaderHolder leaves the rows at their start.
     */
    public HomeContestAdapter(ArrayList<Object> dataset, Context context, Fragment currentFragment, boolean wasRestore, Parcelable internalTutorials, Parcelable internalCategories,Parcelable internalRecommended,Parcelable internalDailyInspiration) {
        mDataset = dataset;
        mContext = context;
        parentFragment = currentFragment;

        wasRestoreFragment = wasRestore;
        if (wasRestoreFragment) {
            recycleViewStateTutorials = internalTutorials;
            recycleViewStateCategories = internalCategories;
            recycleViewStatePhotographers = internalRecommended;
            recycleViewStateDailyInspiration = internalDailyInspiration;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display cd = wm.getDefaultDisplay();
        Point screenSize = new Point();
        cd.getSize(screenSize);
        mScreenWidth = screenSize.x;
        mScreenHeight = screenSize.y;
    }

    /**
     * Swaps the backing list without any notify call, so the caller must refresh the adapter. It
     * returns the list it was given.
     */
    public ArrayList<Object> setDataList(ArrayList<Object> list) {
        mDataset = list;
        return list;
    }

    public ArrayList<Object> getDataList() {
        return mDataset;
    }

    public ArrayList<Object> getDataSource() {
        return mDataset;
    }

    /**
     * Null until a HeaderHolder has been built; after that it is the list CategoriesAdapter was or
     * will be built with.
     */
    public ArrayList<PhotoCategory> getDataSourceForCategories() {
        return mPhotoCategoryListData;
    }

    public ArrayList<Blog> getDataSourceForTutorials() {
        return mTutorialAndCollectionsData;
    }

    /**
     * Null until a photographers load or a restore from SharedPreferences has filled it.
     */
    public ArrayList<User> getDataSourceForDiscoverPhothographers() {
        return mPhotographersListData;
    }

    public ArrayList<Photo> getDataSourceForDailyInspiration() {
        return mDailyListData;
    }

    public RecyclerView getTutorialsRecycle() {
        return tutorialsRecyclew;
    }

    public RecyclerView getCategoriesRecycle() {
        return mRecyclerViewGalleries;
    }

    public RecyclerView getDiscoverRecyclerView() {
        return mPhotographersRecyclerView;
    }

    public RecyclerView getDailyRecyclerView() {
        return mDailyRecyclerView;
    }

    /**
     * Needs a built header, since it dereferences tutorialsRecyclew and its layout manager.
     */
    public void restoreWithParceble(Parcelable internalRecycle) {
        tutorialsRecyclew.getLayoutManager().onRestoreInstanceState(internalRecycle);

    }

    /**
     * A null list counts as empty, so the RecyclerView shows nothing instead of failing.
     */
    @Override
    public int getItemCount() {
        if (mDataset == null) return 0;
        return mDataset.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        onLoadMoreListener = loadMoreListener;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    /**
     * Only stores the flag for the caller's load-more logic.
     */
    public void setLoading(boolean status) {
        this.isLoading = status;
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Reading the size before adding gives the new item's position: with 10 rows the item goes to
     * index 10 and notifyItemInserted(10) matches it.
     */
    public void addStack(Object obj) {
        int endIndex = mDataset.size();
        mDataset.add(obj);
        notifyItemInserted(endIndex);
    }

    public void setOnHomeDiscoverListener(HomeDiscoverAdapterListener itemListener) {
        onHomeDiscoverListener = itemListener;
    }

    public HomeDiscoverAdapterListener getOnHomeDiscoverListener() {
        return onHomeDiscoverListener;
    }

    /**
     * itemPosition must lie between 0 and the current size; ArrayList.add throws outside that
     * range.
     */
    public void add(int itemPosition, Photo photo) {
        mDataset.add(itemPosition, photo);
        notifyItemInserted(itemPosition);
    }

    /**
     * With 10 rows and 4 new items, the range notification covers positions 10 to 13, exactly the
     * appended block.
     */
    public void addMore(ArrayList<Object> items) {
        int endIndex = mDataset.size();
        mDataset.addAll(items);
        notifyItemRangeInserted(endIndex, items.size());
    }

    /**
     * The photo must be in the list: indexOf returns -1 otherwise and ArrayList.remove(-1) throws.
     * Only the first equal entry is removed.
     */
    public void remove(Photo photo) {
        int itemPosition = mDataset.indexOf(photo);
        mDataset.remove(itemPosition);
        notifyItemRemoved(itemPosition);
    }

    /**
     * When the daily adapter exists, the whole job is handed to it. The branches below only change
     * mDailyListData, which is created when absent.
     */
    public void replaceAllDailyInspirationDataWithArray(ArrayList<Photo> newDataset) {
        if (mDailyInspirationAdapter != null) {
            mDailyInspirationAdapter.replaceAllDailyInspirationDataWithArray(newDataset);
        } else {
            LogUtils.showConsoleMessage("Replace  all items: " + newDataset.size());
            int datasetSize = newDataset.size();
            if (mDailyListData == null) {
                mDailyListData = new ArrayList<Photo>();
            }
            int currentDatasetSize = mDailyListData.size();
            // Equal sizes: the list is cleared and refilled, so every slot holds the new photo.
            if (datasetSize == currentDatasetSize) {
                newDataset.size();

                mDailyListData.clear();
                mDailyListData.addAll(newDataset);

            } else if (newDataset.size() <= mDailyListData.size()) {
                newDataset.size();

                for (int index = 0; index < newDataset.size(); index++) {
                    Photo obj = newDataset.get(index);
                    mDailyListData.set(index, obj);
                }
            } else {
                newDataset.size();

                mDailyListData.clear();
                mDailyListData.addAll(newDataset);
                if (mDailyInspirationAdapter != null) {
                    mDailyInspirationAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * There are three outcomes. Equal sizes replace the contents. A shorter new list overwrites
     * only the first n rows and leaves the rest. A longer list replaces everything. Every branch
     * calls notifyDataSetChanged.
     */
    public void replaceAllWithArray(ArrayList<Photo> newDataset) {
        // With 6 rows and 4 new photos, rows 0 to 3 become the photos and rows 4 and 5 keep their
        // old objects, which may be section rows, so the list can end up mixing types.
        LogUtils.showConsoleMessage("Replace  all items: " + newDataset.size());
        int datasetSize = newDataset.size();
        int currentDatasetSize = mDataset.size();
        if (datasetSize == currentDatasetSize) {
            newDataset.size();

            mDataset.clear();
            mDataset.addAll(newDataset);

        } else if (newDataset.size() <= mDataset.size()) {
            newDataset.size();

            for (int index = 0; index < newDataset.size(); index++) {
                Photo obj = newDataset.get(index);
                mDataset.set(index, obj);
            }
        } else {
            newDataset.size();

            mDataset.clear();
            mDataset.addAll(newDataset);
        }
        this.notifyDataSetChanged();
    }

    /**
     * The section ID doubles as the view type, so onCreateViewHolder's comparisons rely on those
     * IDs. A VBExplore maps to the challenge card, and any other object, including null, falls to
     * the footer type.
     */
    @Override
    public int getItemViewType(int position) {

        Object item = mDataset.get(position);
        if (item instanceof HorizontalSectionApp) {
            HorizontalSectionApp sectionItem = (HorizontalSectionApp) item;
            Object sectionCategory = sectionItem.getSectionCategory();
            return sectionItem.getSectionID();
        } else if (item instanceof VBExplore) {
            return HorizontalSectionApp.SECTION_CONTEST_CHALLENGE_ITEM;
        } else {
            return HorizontalSectionApp.SECTION_DISCOVER_FOOTER;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // Logs each new view type, which shows when the pool has to create holders.
        LogUtils.showConsoleMessage("View type adpater contest items:  " + viewType);
        if (viewType == HorizontalSectionApp.SECTION_CONTEST_CHALLENGE_ITEM) {
            // The challenge card is matched first; the later branches compare against section
            // constants.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_explore_item, parent, false);
            holder = new ContestChallengeHolder(view);
        }  else if (viewType == HorizontalSectionApp.SECTION_CONTEST_START_CHALLENGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_section_start_challenge, parent, false);
            holder = new ContestStartChallengeHolder(view);
        }  else if (viewType == HorizontalSectionApp.SECTION_CONTEST_MENU_CHALLENGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_tiem_contest, parent, false);
            holder = new ChallengesMenuHolder(view);
        }  else if (viewType == HorizontalSectionApp.SECTION_CONTEST_VOTE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_tiem_contest, parent, false);
            holder = new ContestVoteHolder(view);
        }  else if (viewType == HorizontalSectionApp.SECTION_CONTEST_FOR_YOU) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_section_for_you, parent, false);
            holder = new DiscoverContestHolder(view);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_TUTORIAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_tiem_contest, parent, false);
            holder = new DiscoverTutorialsHolder(view);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_SUGGESTED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_item_users, parent, false);
            holder = new DiscoverSuggestedUsersHolder(view);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_FORYOU) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_discover_for_you_item, parent, false);
            holder = new DiscoverForYouHolder(view);
        } else if (viewType == HorizontalSectionApp.SECTION_DISCOVER_BLOGS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_blogs_items, parent, false);
            holder = new DiscoverFinalistHolder(view);
        }

        else if (viewType >= HorizontalSectionApp.SECTION_CONTEST_CATEGORIES && viewType < HorizontalSectionApp.SECTION_CONTEST_CATEGORIES_DONE) {
            // Every view type from SECTION_CONTEST_CATEGORIES up to but not including
            // SECTION_CONTEST_CATEGORIES_DONE lands here. The RecyclerView pool keys on the exact
            // view type, so each category ID keeps its own holders.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_tiem_contest, parent, false);
            holder = new ContestCategoriesHolder(view);
        }
        else if (viewType == HorizontalSectionApp.SECTION_CONTEST_JOINED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_tiem_contest, parent, false);
            holder = new ContestJoinedHolder(view);
        }
        else {
            // Any type not matched above gets the footer layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_discover_footer_item, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding one of the last two positions asks for more: with 20 rows, positions 18 and 19
        // trigger it. It fires again on every such bind, so the listener has to cope with repeated
        // calls.
        if (position >= getItemCount() - 2) {
            if (onHomeDiscoverListener != null) {
                onHomeDiscoverListener.loadMoreItems();
            }
        }
        if (holder instanceof ChallengesMenuHolder) {
            ChallengesMenuHolder challengeHolder = (ChallengesMenuHolder) holder;

            // The menu row sets a title but then hides both title and subtitle, leaving only the
            // list visible.
            challengeHolder.titleText.setText("Challenges");

            challengeHolder.subtitleText.setVisibility(View.GONE);
            challengeHolder.titleText.setVisibility(View.GONE);
        } else if (holder instanceof ContestStartChallengeHolder) {
            Object data = mDataset.get(position);
            ContestStartChallengeHolder sectionHolder = (ContestStartChallengeHolder) holder;

            // Click listeners are attached again on every bind, replacing the old ones, and only
            // when the row's data is a HorizontalSectionApp.
            if (data instanceof HorizontalSectionApp) {
                sectionHolder.buttonStartChallenge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.showConsoleMessage("Start challenges button pressed");
                        openCreateChallenges();
                    }
                });
                sectionHolder.buttonViewChallenge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.showConsoleMessage("View challenges button pressed");
                        openViewMyChallenges();
                    }
                });
            }
        } else if (holder instanceof ContestVoteHolder) {
            Object data = mDataset.get(position);
            ContestVoteHolder sectionHolder = (ContestVoteHolder) holder;

            if (data instanceof HorizontalSectionApp) {
                HorizontalSectionApp h = (HorizontalSectionApp) data;
                sectionHolder.titleText.setText(h.getTitleSection());
                sectionHolder.subtitleText.setText(h.getSubtitleSection());

            }
        } else if (holder instanceof DiscoverContestHolder) {
            Object data = mDataset.get(position);
            DiscoverContestHolder sectionHolder = (DiscoverContestHolder) holder;

            if (data instanceof HorizontalSectionApp) {
                HorizontalSectionApp h = (HorizontalSectionApp) data;
                sectionHolder.titleText.setText(h.getTitleSection());
                sectionHolder.subtitleText.setText(h.getSubtitleSection());

            }
        }
        else if (holder instanceof DiscoverTutorialsHolder) {
            Object data = mDataset.get(position);
            DiscoverTutorialsHolder sectionHolder = (DiscoverTutorialsHolder) holder;

            if (data instanceof HorizontalSectionApp) {
                HorizontalSectionApp h = (HorizontalSectionApp) data;
                sectionHolder.titleText.setText(h.getTitleSection());
                sectionHolder.subtitleText.setText(h.getSubtitleSection());
            }
        } else if (holder instanceof DiscoverSuggestedUsersHolder) {
            Object data = mDataset.get(position);
            DiscoverSuggestedUsersHolder sectionHolder = (DiscoverSuggestedUsersHolder) holder;

            if (data instanceof HorizontalSectionApp) {
                HorizontalSectionApp h = (HorizontalSectionApp) data;
                sectionHolder.titleText.setText(h.getTitleSection());
                sectionHolder.subtitleText.setText(h.getSubtitleSection());
            }
        }  else if (holder instanceof DiscoverForYouHolder) {
            Object data = mDataset.get(position);
            DiscoverForYouHolder sectionHolder = (DiscoverForYouHolder) holder;

            if (data instanceof HorizontalSectionApp) {
                HorizontalSectionApp h = (HorizontalSectionApp) data;
                sectionHolder.titleText.setText(h.getTitleSection());
                sectionHolder.subtitleText.setText(h.getSubtitleSection());
            }
        }  else if (holder instanceof DiscoverFinalistHolder) {
            Object data = mDataset.get(position);
            DiscoverFinalistHolder sectionHolder = (DiscoverFinalistHolder) holder;

            if (data instanceof HorizontalSectionApp) {
                HorizontalSectionApp h = (HorizontalSectionApp) data;
                sectionHolder.titleText.setText(h.getTitleSection());
                sectionHolder.subtitleText.setText(h.getSubtitleSection());

                // Only the finalist row takes content from the section itself: the photos of its
                // Blog feed the child list.
                Blog tutorial = h.getSectionBlog();
                if (tutorial != null) {
                    sectionHolder.loadView(tutorial.getPhotos());
                }
            }
        }
        else if (holder instanceof ContestJoinedHolder) {
            Object data = mDataset.get(position);
            ContestJoinedHolder sectionHolder = (ContestJoinedHolder) holder;

            if (data instanceof HorizontalSectionApp) {
                HorizontalSectionApp h = (HorizontalSectionApp) data;
                sectionHolder.titleText.setText(h.getTitleSection());
                sectionHolder.subtitleText.setText(h.getSubtitleSection());
                // The joined row also passes the whole section to its child adapter on each bind.
                sectionHolder.setupSectionObect(h);

            }
        }

        // This check starts a new if chain, but the holder classes are distinct, so at most one
        // branch in the whole method runs for a holder.
        if (holder instanceof ContestCategoriesHolder) {
            Object data = mDataset.get(position);
            ContestCategoriesHolder sectionHolder = (ContestCategoriesHolder) holder;

            if (data instanceof HorizontalSectionApp) {
                HorizontalSectionApp h = (HorizontalSectionApp) data;
                sectionHolder.titleText.setText(h.getTitleSection());
                // An empty subtitle hides the view and any other shows it, so a recycled holder
                // gets the visibility right both ways. getSubtitleSection must not return null
                // here.
                if (h.getSubtitleSection().length() == 0) {
                    sectionHolder.subtitleText.setVisibility(View.GONE);
                } else {
                    sectionHolder.subtitleText.setVisibility(View.VISIBLE);
                    sectionHolder.subtitleText.setText(h.getSubtitleSection());
                }
                sectionHolder.setupSectionObect(h);
            }
        }
        else if (holder instanceof ContestChallengeHolder) {
            Object data = mDataset.get(position);

            ContestChallengeHolder itemHolder = (ContestChallengeHolder) holder;
            if (data instanceof VBExplore) {
                // 100 px is the fallback size used only when mContext is null.
                int itemContainerWithd = 100;
                if (mContext != null) {
                    int paddingDP = Utils.dpToPx(60,mContext);

                    // Three square thumbnails share the screen width minus 60 dp: on a 1080 px
                    // screen at density 3 that is (1080 - 180) / 3 = 300 px each, and the photo
                    // container is made 300 px tall.
                    itemContainerWithd = (mScreenWidth - paddingDP) / 3;  //Three images and the padding;
                    if (mScreenWidth > 0) {
                        if (itemContainerWithd > 0) {
                            int containerHeight = itemContainerWithd;
                            itemHolder.photosContainerView.getLayoutParams().height = containerHeight;
                        }
                    }
                }


                VBExplore itemsPhotoData =  (VBExplore) data;
                String name = itemsPhotoData.getChallengeHashTitle();
                // Every "#" is dropped from the title, so "#sunset" is shown as "sunset".
                name = name.replace("#", "");
                itemHolder.challengeTitleTxtview.setText(name);
                String creator = "by " + itemsPhotoData.getUsername();
                itemHolder.challengeOwnerTitleLabel.setText(creator);
                int totalPlays = itemsPhotoData.getTotalEntries();
                // The entry count is formatted by MathTools.quantityWithUnits, then " >" is
                // appended.
                String entriesString = MathTools.quantityWithUnits(totalPlays, 1);
                itemHolder.challengeEntriesTxtView.setText(entriesString + " >");
                String bestPhoto35URL;
                String firstPhotoURL;
                String secondPhotoURL;
                String firstPhoto35URL;
                String secondPhoto35URL;
                // Index 0 is read through getThumbnailPhotoURL and indexes 1 and 2 as full-size
                // and 35-size URLs; the slots take them in reverse, so photoImageView1 shows index
                // 2 and photoImageView3 shows index 0.
                bestPhoto35URL = itemsPhotoData.getThumbnailPhotoURL(0);
                firstPhotoURL = itemsPhotoData.getThumbnailPhotoURL(1); //Second value in arrays
                secondPhotoURL = itemsPhotoData.getThumbnailPhotoURL(2); //Last value in arrays

                firstPhoto35URL = itemsPhotoData.getThumbnailSize35PhotoURL(0);
                secondPhoto35URL = itemsPhotoData.getThumbnailSize35PhotoURL(1); //Second value in arrays
                String thirdPhoto35URL = itemsPhotoData.getThumbnailSize35PhotoURL(2); //Last value in arrays
                // Each slot pairs a full URL with the 35-size URL of the same index, which becomes
                // its quick thumbnail when challengeListPreload35size is on.
                setupTumbnailPhoto(itemHolder.photoImageView1, secondPhotoURL, thirdPhoto35URL, itemContainerWithd);
                setupTumbnailPhoto(itemHolder.photoImageView2, firstPhotoURL, secondPhoto35URL, itemContainerWithd);
                setupTumbnailPhoto(itemHolder.photoImageView3, bestPhoto35URL, firstPhoto35URL, itemContainerWithd);

                // The adapter position is stored in the tag and read back on click, so each rebind
                // of a reused view updates which item the click opens.
                itemHolder.challengeItemViewContainer.setTag(position);
                itemHolder.challengeItemViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no connection the tap is dropped without any message.
                        if (!Utils.isInternetConnectionAvailable(parentFragment.getActivity())) {
                            return;
                        }
                        RelativeLayout currentContainer = (RelativeLayout) v;
                        int selectedItemIndex = (Integer) currentContainer.getTag();
                        // The cast needs a VBExplore at the tagged position.
                        VBExplore challengeItem = (VBExplore) mDataset.get(selectedItemIndex);
                        Intent challengeDetailsIntent = new Intent(mContext, ChallengeDetailActivity.class);
                        //Send object to the detail
                        challengeDetailsIntent.putExtra(ChallengeDetailActivity.kChallengeItemSelected, challengeItem);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity context.
                        challengeDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(challengeDetailsIntent);
                    }
                });
            }

        }
        else if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;

        }


    }

    /**
     * Loads one challenge thumbnail slot. containerSize is in pixels, and the Glide override uses
     * that pixel width. Nothing loads when mContext is null.
     */
    public final void setupTumbnailPhoto(VBImageView viewToPhoto, String photoURL, String thumbnailURL, int containerSize) {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.priority(Priority.HIGH);
        options.dontAnimate();
        options.override(containerSize, containerSize);
        // The gray placeholder is used only when the global flag asks for it and a context exists.
        if (Global.usePlaceholderGlide) {
            if (mContext != null) {
                options.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
            }
        }
        if (mContext != null) {
            RequestBuilder<Drawable> thumbnailRequest = Glide
                    .with(mContext)
                    .load(thumbnailURL);
            thumbnailRequest.centerCrop();
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            if (Global.challengeListPreload35size) {
                Glide.with(mContext.getApplicationContext())
                        .load(photoURL)
                        .thumbnail(thumbnailRequest)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(viewToPhoto);
            } else {
                Glide.with(mContext.getApplicationContext())
                        .load(photoURL)
                        .thumbnail(Global.thumbnailGlidePercentage)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(viewToPhoto);
            }
        }
    }

    /**
     * Routes through controlLister when one is set, otherwise starts the screen from the
     * fragment's activity, which then must not be null.
     */
    public final void openViewMyChallenges() {
        Intent myChallengeIntent = new Intent(parentFragment.getActivity(), HomeMyChallengeActivity.class);
        if (controlLister != null) {
            controlLister.callIntentOnFragment(myChallengeIntent);
        } else {
            parentFragment.getActivity().startActivity(myChallengeIntent);
        }
    }

    /**
     * Same routing as openViewMyChallenges, for the create screen.
     */
    public final void openCreateChallenges() {
        LogUtils.showConsoleMessage("Open Create Challenges");
        Intent createChallengeIntent = new Intent(parentFragment.getActivity(), CreateChallengeActivity.class);
        if (controlLister != null) {
            controlLister.callIntentOnFragment(createChallengeIntent);
        } else {
            parentFragment.getActivity().startActivity(createChallengeIntent);
        }
    }

    /**
     * Only challenge cards release images here; the other holders keep theirs. The super call runs
     * last.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        if (holder instanceof ContestChallengeHolder) {
            ContestChallengeHolder currentHolder = (ContestChallengeHolder) holder;
            currentHolder.recycleData();
        }
        super.onViewRecycled(holder);
    }

    /**
     * Adapter-level photographers state: HeaderHolder sets the RecyclerView, and the photographers
     * methods replace the list and adapter.
     */
    public ArrayList<User> mPhotographersListData;
    public RecyclerView mPhotographersRecyclerView;
    public DiscoverPhotographerAdapter mPhotographersAdapter;

    /**
     * On a restored fragment the saved categories are read first. The default is a serialized
     * empty list, so a missing key yields an empty list and falls through to the network. If
     * deserialize throws an IOException, the assignment never happens and the previous list stays.
     * It needs mRecyclerViewGalleries, so the header must exist.
     */
    public void getPhotoGalleries() {
        if (wasRestoreFragment) {
            SharedPreferences mPrefs;
            mPrefs = mRecyclerViewGalleries.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                mPhotoCategoryListData = (ArrayList<PhotoCategory>) ObjectSerializer.deserialize(mPrefs.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY, ObjectSerializer.serialize(new ArrayList<PhotoCategory>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mPhotoCategoryListData != null && mPhotoCategoryListData.size() > 0) {
                // The adapter is built on the UI thread, and the setAdapter call is posted again
                // through mHandler so it runs on a later pass of that handler's looper.
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCategoriesAdapter = new CategoriesAdapter(mPhotoCategoryListData, parentFragment.getContext(), parentFragment.getParentFragment());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerViewGalleries.setAdapter(mCategoriesAdapter);
                            }
                        });
                    }
                });
                return;
            }
        }
        // The network path appends to mPhotoCategoryListData instead of replacing it, so it
        // expects the empty list HeaderHolder creates; calling it twice would add the categories
        // twice.
        String photoCategoriesURL = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/photo/categories?output=json");
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, photoCategoriesURL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject dataObj = response.optJSONObject("data");
                    if (dataObj != null) {
                        JSONArray categoriesArray = dataObj.optJSONArray("categories");
                        // The loop stops one short of the end: with 12 categories it reads indices
                        // 0 to 10, and an array of one or zero entries adds nothing.
                        LogUtils.showConsoleMessage("categories " + categoriesArray);
                        // The list ends with the "All" entry, which the home rows leave out.
                        for (int i = 0; categoriesArray != null && i < categoriesArray.length()-1; i++) {
                            // When removeNuditySectionsOnApp is on, only categories whose
                            // canBeDisplayed returns true are kept.
                            if (Global.removeNuditySectionsOnApp) {
                                PhotoCategory category = new PhotoCategory(categoriesArray.getJSONObject(i));
                                if (category.canBeDisplayed()) {
                                    mPhotoCategoryListData.add(category);
                                }
                            } else {
                                PhotoCategory category = new PhotoCategory(categoriesArray.getJSONObject(i));
                                mPhotoCategoryListData.add(category);
                            }
                        }

                        // A detached fragment has no activity, so the parsed categories stay in
                        // the list but no adapter is built.
                        if (parentFragment.getActivity() != null) {
                            parentFragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCategoriesAdapter = new CategoriesAdapter(mPhotoCategoryListData, parentFragment.getContext(), parentFragment.getParentFragment());
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRecyclerViewGalleries.setAdapter(mCategoriesAdapter);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed request is ignored, so the galleries row stays empty until another call.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jr, "");
    }

    /**
     * Restore path like getPhotoGalleries, posting setAdapter on the RecyclerView itself. The busy
     * flag is checked only after it, so cached data is used even while a download runs.
     */
    public void getPhotographersUsers() {
        String getUsersURL = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/user/recommendations-api?output=json");

        if (wasRestoreFragment) {
            SharedPreferences mPrefs;
            mPrefs = mPhotographersRecyclerView.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                mPhotographersListData = (ArrayList<User>) ObjectSerializer.deserialize(mPrefs.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY, ObjectSerializer.serialize(new ArrayList<User>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mPhotographersListData != null && mPhotographersListData.size() > 0) {
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPhotographersAdapter = new DiscoverPhotographerAdapter(mPhotographersListData, parentFragment.getContext(), parentFragment.getActivity());
                        mPhotographersRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mPhotographersRecyclerView.setAdapter(mPhotographersAdapter);
                            }
                        });
                    }
                });
                return;
            }
        }
        if (isDownloadingContentPhotographersUsers) {
            return;
        }
        isDownloadingContentPhotographersUsers = true;
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, getUsersURL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject tempResponse) {
                LogUtils.showConsoleMessage("PhotoGraper response : " + tempResponse);
                // Parsing runs on a new plain thread; every change to the UI goes back through
                // runOnUiThread.
                Thread downloadThread = new Thread(new Runnable() {
                    public void run() {

                        try {
                            // The flag is cleared before parsing starts, so another call may queue
                            // a new request while this one is still parsing.
                            isDownloadingContentPhotographersUsers = false;
                            JSONObject dataObj = tempResponse.optJSONObject("data");
                            if (dataObj != null) {
                                JSONArray usersArray = dataObj.optJSONArray("users");
                                // Each response builds a new list and a new
                                // DiscoverPhotographerAdapter, replacing both instead of updating
                                // the old ones.
                                mPhotographersListData = new ArrayList<User>();
                                if (usersArray != null) {
                                    // i <= length - 1 reads the same indices as i < length; an
                                    // empty array yields an empty list.
                                    for (int i = 0; i <= usersArray.length() - 1; i++) {
                                        User userFromJSON = new User(usersArray.getJSONObject(i));
                                        mPhotographersListData.add(userFromJSON);
                                    }
                                }
                                // If the fragment has been detached meanwhile, the users are
                                // parsed but never shown.
                                if (parentFragment.getActivity() != null) {
                                    parentFragment.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPhotographersAdapter = new DiscoverPhotographerAdapter(mPhotographersListData, parentFragment.getContext(), parentFragment.getActivity());
                                            mPhotographersRecyclerView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mPhotographersRecyclerView.setAdapter(mPhotographersAdapter);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            // A bad entry stops the loop; the list keeps the users parsed so far
                            // and no adapter is built.
                            e.printStackTrace();
                        }
                    }
                });
                downloadThread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing the flag on error lets the next call try again.
                isDownloadingContentPhotographersUsers = false;
            }
        });
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jr, "");
    }

    /**
     * No busy flag here, so each call queues another request. The response and error handling are
     * the HomeContestAdapter$6 and HomeContestAdapter$7 objects, which receive this adapter.
     */
    public void getDailyInspiratonPhotos() {

        String dailyURL = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/frontpage/wall-recommended?output=json");
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, dailyURL, null, new HomeContestAdapter$6(this), new HomeContestAdapter$7(this)), "");
    }

    public void setDiscoverListener(ResultTagsListener listener) {
        this.discoverListener = listener;
    }

    public ResultTagsListener getDiscoverListener() {
        return this.discoverListener;
    }


    /**
     * Unlike getPhotographersUsers, this keeps the existing list and adapter objects, has no
     * restore path, and queues the request only when the fragment and its context exist.
     */
    public void refreshPhotographers() {
        if (isDownloadingContentPhotographersUsers) {
            return;
        }
        isDownloadingContentPhotographersUsers = true;
        String photographersURL = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/user/recommendations-api?output=json");
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, photographersURL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject tempResponse) {
                LogUtils.showConsoleMessage("gte photographers refresh :response: " + tempResponse);
                Thread downloadThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            isDownloadingContentPhotographersUsers = false;
                            JSONObject dataObj = tempResponse.optJSONObject("data");
                            if (dataObj != null) {
                                JSONArray usersArray = dataObj.optJSONArray("users");
                                // The list is created when missing so the UI-thread clear and
                                // refill below always have an object to work on.
                                if (mPhotographersListData == null) {
                                    mPhotographersListData = new ArrayList<User>();
                                }
                                // The existing list object is emptied and refilled on the UI
                                // thread rather than replaced. The notifyDataSetChanged below shows
                                // the new users only if mPhotographersAdapter reads this same list.
                                final ArrayList<User> refreshedUsers = new ArrayList<User>();
                                if (usersArray != null) {
                                    for (int i = 0; i <= usersArray.length() - 1; i++) {
                                        User userFromJSON = new User(usersArray.getJSONObject(i));
                                        refreshedUsers.add(userFromJSON);
                                    }
                                }
                                // Each level is checked because the response can arrive after the
                                // fragment was detached.
                                if (parentFragment != null) {
                                    if (parentFragment.getActivity() != null) {
                                        parentFragment.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPhotographersListData.clear();
                                                mPhotographersListData.addAll(refreshedUsers);
                                                if (mPhotographersAdapter != null) {
                                                    mPhotographersAdapter.notifyDataSetChanged();
                                                }

                                            }
                                        });
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                downloadThread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing on error lets a later refresh retry.
                isDownloadingContentPhotographersUsers = false;
            }
        });
        if (parentFragment != null) {
            if (parentFragment.getContext() != null) {
                AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jr, "");
            }
        }
    }

    /**
     * Requests a random page from 2 to 6: nextInt(5) returns 0 to 4 and 2 is added, so a draw of 1
     * gives "&page=3". The page parameter is joined before Utils.getWebserviceUrlWithBase builds
     * the final URL.
     */
    public void refreshDailyInspiration() {
        if (isDownloadingContentInpirations) {
            return;
        }
        isDownloadingContentInpirations = true;
        String featuredURL = "https://www.photoapp.example/frontpage/wall-recommended?output=json";
        Random rand = new Random();
        int randomPage = rand.nextInt(5) + 2;
        String photoDailyURLString = featuredURL + "&page=" + randomPage;
        String dailyInpirationURL = Utils.getWebserviceUrlWithBase(photoDailyURLString);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, dailyInpirationURL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject tempResponse) {
                LogUtils.showConsoleMessage("Daily Inspirtion response : " + tempResponse);
                Thread downloadThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            isDownloadingContentInpirations = false;
                            if (tempResponse != null) {
                                JSONObject dataObj = tempResponse.optJSONObject("data");
                                if (dataObj != null) {
                                    JSONArray usersArray = dataObj.optJSONArray("photos");
                                    // A new list per response, so photos from the previous page
                                    // are dropped.
                                    mDailyListData = new ArrayList<Photo>();
                                    if (usersArray != null) {
                                        for (int i = 0; i <= usersArray.length() - 1; i++) {
                                            // With double checking on, a photo not yet analyzed
                                            // skips the list and goes through NudityPhotoTask;
                                            // only when the task reports no nudity is it appended
                                            // to the daily adapter through addStack. With 10
                                            // photos of which 3 are unanalyzed, 7 arrive in the
                                            // list now and up to 3 are appended later.
                                            if (Global.enableDoubleCheckNudity) {
                                                Photo currentImageDaily = new Photo(usersArray.getJSONObject(i));
                                                if (!currentImageDaily.hasNudityAnalized()) {
                                                    NudityPhotoTask requestPhoto = new NudityPhotoTask(currentImageDaily.ID, currentImageDaily, new NudityPhotoTask.onResquestNudity() {
                                                        @Override
                                                        public void onNudityResponse(final Boolean containsNudity, final Photo photo) {
                                                            if (!containsNudity) {
                                                                if (parentFragment != null && parentFragment.getActivity() != null) {
                                                                    parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (mDailyInspirationAdapter != null) {
                                                                                mDailyInspirationAdapter.addStack(photo);
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    });
                                                    requestPhoto.execute();
                                                } else {
                                                    // Photos already analyzed go straight into the list
                                                    // without a new check.
                                                    mDailyListData.add(currentImageDaily);
                                                }
                                            } else {
                                                Photo photo = new Photo(usersArray.getJSONObject(i));
                                                mDailyListData.add(photo);
                                            }
                                        }
                                    }
                                    // The list is copied into a final local so the UI runnable can
                                    // capture it.
                                    final ArrayList<Photo> dailyPhotos = mDailyListData;
                                    if (parentFragment != null && parentFragment.getActivity() != null) {
                                        parentFragment.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Nothing is shown if the daily adapter is not set;
                                                // the parsed list still replaces mDailyListData.
                                                if (mDailyInspirationAdapter != null) {
                                                    mDailyInspirationAdapter.replaceAllDailyInspirationDataWithArray(dailyPhotos);
                                                    mDailyInspirationAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                downloadThread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing on error lets a later refresh retry.
                isDownloadingContentInpirations = false;
            }
        });
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jr, "");
    }

    /**
     * Rebuilds the categories from an already fetched response. The response must contain a data
     * object with a categories array: optJSONObject and optJSONArray return null otherwise and the
     * chained calls throw a NullPointerException, which the JSONException catch does not handle.
     */
    public void refreshPhotoGalleryData(JSONObject photoGalleryData) {
        try {
            JSONArray categoriesArray = photoGalleryData.optJSONObject("data").optJSONArray("categories");
            LogUtils.showConsoleMessage("categories " + categoriesArray);
            if (mPhotoCategoryListData == null) {
                mPhotoCategoryListData = new ArrayList<PhotoCategory>();
            }
            // The list is emptied and refilled in place, so a CategoriesAdapter built on it
            // earlier shows the new entries after the notify below.
            if (mPhotoCategoryListData.size() > 0) {
                mPhotoCategoryListData.clear();
            }
            // The list ends with the "All" entry, which the home rows leave out.
            for (int i = 0; i < categoriesArray.length()-1; i++) {
                if (Global.removeNuditySectionsOnApp) {
                    PhotoCategory category = new PhotoCategory(categoriesArray.getJSONObject(i));
                    if (category.canBeDisplayed()) {
                        mPhotoCategoryListData.add(category);
                    }
                } else {
                    PhotoCategory category = new PhotoCategory(categoriesArray.getJSONObject(i));
                    mPhotoCategoryListData.add(category);
                }
            }
            if (parentFragment.getActivity() != null) {
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first refresh creates the adapter; if the galleries RecyclerView
                        // does not exist yet, the adapter is kept for later and not attached.
                        if (mCategoriesAdapter == null) {
                            mCategoriesAdapter = new CategoriesAdapter(mPhotoCategoryListData, parentFragment.getContext(), parentFragment.getParentFragment());
                            if (mRecyclerViewGalleries != null) {
                                mRecyclerViewGalleries.setAdapter(mCategoriesAdapter);
                            }
                        }
                        // The notify is posted through mHandler, so it runs after the current UI
                        // pass.
                        mHandler.post(new Runnable() {

                            public void run() {
                                if (mCategoriesAdapter != null) {
                                    mCategoriesAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * adapter, so construction must happen on a thread that has one, normally the main thread;
     * everything posted to mHandler then runs there.
     */
    public Handler mHandler = new Handler();

    /**
     * Builds the tutorials row from the finalist, winner and tutorial arrays in that order, then
     * adds the viewmore entry last on the UI thread. The restore path comes first and bypasses the
     * busy flag.
     */
    public void getTutorialsAndCollections() {
        String tutorialsURL = "https://www.photoapp.example/blog/discover?output=json";
        String newURLTutorials = Utils.getWebserviceUrlWithBase(tutorialsURL);

        if (wasRestoreFragment) {
            // set saved data to list
            SharedPreferences mPrefs;
            mPrefs = tutorialsRecyclew.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                mTutorialAndCollectionsData = (ArrayList<Blog>) ObjectSerializer.deserialize(mPrefs.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY, ObjectSerializer.serialize(new ArrayList<Blog>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mTutorialAndCollectionsData != null && mTutorialAndCollectionsData.size() > 0) {
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTutorialCollectionsAdapter = new TutorialAndCollectionsAdapter(mTutorialAndCollectionsData, parentFragment.getContext(), parentFragment);
                        tutorialsRecyclew.post(new Runnable() {
                            @Override
                            public void run() {
                                tutorialsRecyclew.setAdapter(mTutorialCollectionsAdapter);
                            }
                        });
                    }
                });
                return;
            }
        }
        if (isDownloadingContentTutorials) {
            return;
        }
        isDownloadingContentTutorials = true;
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, newURLTutorials, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject tempResponse) {

                Thread downloadThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The flag is cleared before parsing, so a new request can start while
                            // this thread is still working.
                            isDownloadingContentTutorials = false;
                            JSONArray tutorialsArray = tempResponse.optJSONArray("finalist");
                            if (tempResponse != null) {
                                // A new list per response: 2 finalists, 1 winner and 3 tutorials
                                // give 6 entries, and the viewmore entry makes 7.
                                mTutorialAndCollectionsData = new ArrayList<Blog>();
                                if (tutorialsArray != null) {
                                    for (int i = 0; i <= tutorialsArray.length() - 1; i++) {
                                        Blog tutorialSection = new Blog(tutorialsArray.getJSONObject(i));
                                        mTutorialAndCollectionsData.add(tutorialSection);
                                    }
                                }

                            }
                            tutorialsArray = tempResponse.optJSONArray("winner");
                            if (tutorialsArray != null) {
                                for (int i = 0; i <= tutorialsArray.length() - 1; i++) {
                                    Blog tutorialSection = new Blog(tutorialsArray.getJSONObject(i));
                                    mTutorialAndCollectionsData.add(tutorialSection);
                                }
                            }
                            tutorialsArray = tempResponse.optJSONArray("tutorial");
                            if (tutorialsArray != null) {
                                for (int i = 0; i <= tutorialsArray.length() - 1; i++) {
                                    Blog tutorialSection = new Blog(tutorialsArray.getJSONObject(i));
                                    mTutorialAndCollectionsData.add(tutorialSection);
                                }
                            }
                            final JSONObject viewmore = tempResponse.optJSONObject("viewmore");
                            // The adapter is created only when the response has a viewmore object
                            // and the fragment is still attached; otherwise the parsed list is
                            // kept but not shown.
                            if (viewmore != null && parentFragment.getActivity() != null) {
                                parentFragment.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Blog viewMoreSection = new Blog(viewmore);
                                        // The viewmore entry is appended on the UI thread, after
                                        // all the parsed entries.
                                        mTutorialAndCollectionsData.add(viewMoreSection);
                                        mTutorialCollectionsAdapter = new TutorialAndCollectionsAdapter(mTutorialAndCollectionsData, parentFragment.getContext(), parentFragment);
                                        tutorialsRecyclew.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tutorialsRecyclew.setAdapter(mTutorialCollectionsAdapter);
                                            }
                                        });
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                downloadThread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentTutorials = false;
            }
        });
        AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jr, "");
    }

    /**
     * Unlike getTutorialsAndCollections, this keeps the current list and adapter and clears the
     * busy flag in the response listener, before the parse thread starts.
     */
    public void refreshTutorialsAndCollections() {
        String tutorialsURL = "https://www.photoapp.example/blog/discover?output=json";
        String newURLTutorials = Utils.getWebserviceUrlWithBase(tutorialsURL);
        if (isDownloadingContentTutorials) {
            return;
        }
        isDownloadingContentTutorials = true;
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, newURLTutorials, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject tempResponse) {
                isDownloadingContentTutorials = false;
                Thread downloadThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            final JSONArray tutorialsArray = tempResponse.optJSONArray("finalist");
                            if (mTutorialAndCollectionsData == null) {
                                mTutorialAndCollectionsData = new ArrayList<Blog>();
                            }
                            final ArrayList<Blog> refreshedBlogs = new ArrayList<Blog>();
                            // The response must contain a viewmore object. A missing finalist,
                            // winner or tutorial array is skipped. The parsed entries replace the
                            // list contents on the UI thread.
                            for (int i = 0; tutorialsArray != null && i <= tutorialsArray.length() - 1; i++) {
                                Blog tutorialSection = new Blog(tutorialsArray.getJSONObject(i));
                                refreshedBlogs.add(tutorialSection);
                            }
                            JSONArray winnersArray = tempResponse.optJSONArray("winner");
                            for (int i = 0; winnersArray != null && i <= winnersArray.length() - 1; i++) {
                                Blog winnersSection = new Blog(winnersArray.getJSONObject(i));
                                refreshedBlogs.add(winnersSection);
                            }
                            JSONArray tutorialArray = tempResponse.optJSONArray("tutorial");
                            for (int i = 0; tutorialArray != null && i <= tutorialArray.length() - 1; i++) {
                                Blog tutorialSection = new Blog(tutorialArray.getJSONObject(i));
                                refreshedBlogs.add(tutorialSection);
                            }
                            final JSONObject viewmore = tempResponse.optJSONObject("viewmore");
                            Blog viewMoreSection = new Blog(viewmore);
                            refreshedBlogs.add(viewMoreSection);
                            if (parentFragment != null) {
                                if (parentFragment.getActivity() != null) {
                                    parentFragment.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Clearing and refilling the same list object lets the
                                            // existing TutorialAndCollectionsAdapter pick up the
                                            // change with notifyDataSetChanged.
                                            mTutorialAndCollectionsData.clear();
                                            mTutorialAndCollectionsData.addAll(refreshedBlogs);
                                            if (mTutorialCollectionsAdapter != null) {
                                                mTutorialCollectionsAdapter.notifyDataSetChanged();
                                            }

                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                downloadThread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentTutorials = false;
            }
        });

        if (parentFragment != null) {
            if (parentFragment.getContext() != null) {
                AppSingleton.getInstance(parentFragment.getContext()).addToRequestQueue(jr, "");
            }
        }
    }

    public void reloadPhotoGalleries() {
        String photoCategoriesURL = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/photo/categories?output=json");
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, photoCategoriesURL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject tempResponse) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Attaches the tap handler to the daily adapter, so it must be called after
     * mDailyInspirationAdapter has been assigned. On a tap, the list state is saved first and then
     * the daily screen is asked to open at the tapped index; either listener may be null and is
     * then skipped.
     */
    public void setupDailyAdapter() {
        if (mDailyInspirationAdapter != null) {
            mDailyInspirationAdapter.setOnDailyListener(new DailyAdapterListener() {
                @Override
                public void openDetailDailyFromSelectedItem(int itemPosition) {
                    LogUtils.showConsoleMessage("Open Detail Daily Selected Item: " + itemPosition);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.saveOnStateForItems();
                    }
                    if (mDiscoverDailyListener != null) {
                        mDiscoverDailyListener.openDailyWithSelectedIndex(itemPosition);
                    }
                }
            });
        }
    }

    /**
     * While set, every screen launched from this adapter goes through this listener.
     */
    public void setControlLister(OnControlListener controlListener) {
        this.controlLister = controlListener;
    }

    public OnControlListener getControlLister() {
        return this.controlLister;
    }

    /**
     * Set before setupDailyAdapter's handler can forward taps to it.
     */
    public void setmDiscoverDailyListener(DiscoverDailyListener discoverListener) {
        mDiscoverDailyListener = discoverListener;
    }

    public DiscoverDailyListener getmDiscoverDailyListener() {
        return mDiscoverDailyListener;
    }

    /**
     * Tap handler for a single photo. It takes the index from the VBImageView's tag id and opens
     * PhotoFlowActivity with that index, the source feed, a title and the local store key.
     * onLoadMoreListener must be set whenever mDataset is non-null, since it is called without a
     * null check.
     */
    public View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VBImageView imageView = (VBImageView) v;
            int selectedIndex = imageView.getTagId();

            if (mDataset != null) {
                onLoadMoreListener.saveOnStateForItems();
            }

            Intent photoFlowIntent = new Intent(parentFragment.getActivity(), PhotoFlowActivity.class);
            //Send extras to the intent
            photoFlowIntent.putExtra(PhotoFlowActivity.kItemSelected, selectedIndex);
            photoFlowIntent.putExtra(PhotoFlowActivity.kItemUrl, "https://www.photoapp.example/frontpage/wall-recommended?output=json&page=1&v=2");
            // The title comes from a string resource only when translation is enabled; otherwise a
            // fixed English word is used.
            if (Global.enableTranslationApp) {
                photoFlowIntent.putExtra(PhotoFlowActivity.kItemTitle, mContext.getResources().getString(R.string.discover));
            } else {
                photoFlowIntent.putExtra(PhotoFlowActivity.kItemTitle, "Discover");
            }
            photoFlowIntent.putExtra(PhotoFlowActivity.kItemLocalKey, DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY);
            if (controlLister != null) {
                controlLister.callIntentOnFragment(photoFlowIntent);
            } else {
                //Start the activity
                parentFragment.getActivity().startActivity(photoFlowIntent);
            }
        }
    };

    /**
     * Forwards a follow change to the suggested-users adapter of the most recently built
     * DiscoverSuggestedUsersHolder; nothing happens before one exists.
     */
    public void updateUserStatus(int index, String userId, boolean followStatus) {
        //Updates the value on the suggested hollder
        if (mDiscoverSuggestedSectionAdapter != null) {
            mDiscoverSuggestedSectionAdapter.updateUserStatus(index, userId, followStatus);
        }
    }


    public int lastPosition = 2;

    /**
     * Preloads the two rows after firstVisibleItem: 4 gives positions 5 and 6. Since the loop
     * starts one past firstVisibleItem, HIGH priority only applies when firstVisibleItem is -1
     * (positions 0 and 1), and NORMAL when it is 0. Only VBExplore rows are preloaded, using their
     * three 35-size URLs and skipping empty ones.
     */
    public void preloadImagesChallenge(int firstVisibleItem) {
        if (Global.userPreloadImageOnEntries) {
            int endPosition = firstVisibleItem + 3;
            for (int indexPosition = firstVisibleItem + 1; indexPosition < endPosition; indexPosition++) {
                if (indexPosition < mDataset.size()) {
                    RequestOptions options = new RequestOptions();
                    // With caching off, nothing goes to disk or memory, so a preload only warms
                    // the network layer.
                    if (Global.enableCachingGlideImage) {
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    } else {
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        options.skipMemoryCache(true);
                        options.dontAnimate();
                    }
                    int maxPreloadImages = Global.maxPreloadedImages / 2;
                    if (indexPosition == 0) {
                        options.priority(Priority.HIGH);
                    } else if (indexPosition == 1) {
                        options.priority(Priority.NORMAL);
                    } else {
                        options.priority(Priority.LOW);
                    }
                    // Positions past the end are already skipped by the bounds check above, so
                    // reading the row here cannot go out of range.
                    Object item = mDataset.get(indexPosition);
                    if (item instanceof VBExplore) {
                        VBExplore itemsPhotoData = (VBExplore) item;
                        String firstPhoto = itemsPhotoData.getThumbnailSize35PhotoURL(0);
                        String firstPhotoBest = itemsPhotoData.getThumbnailSize35PhotoURL(1); //Second value in arrays
                        String secondPhotoBest = itemsPhotoData.getThumbnailSize35PhotoURL(2); //Last value in arrays
                        if (mContext != null) {
                            if (!TextUtils.isEmpty(firstPhoto)) {
                                Glide.with(mContext.getApplicationContext())
                                        .load(firstPhoto)
                                        .apply(options)
                                        .preload();

                            }
                            if (!TextUtils.isEmpty(firstPhotoBest)) {
                                Glide.with(mContext.getApplicationContext())
                                        .load(firstPhotoBest)
                                        .apply(options)
                                        .preload();
                            }
                            if (!TextUtils.isEmpty(secondPhotoBest)) {
                                Glide.with(mContext.getApplicationContext())
                                        .load(secondPhotoBest)
                                        .apply(options)
                                        .preload();
                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * A Photo yields its preview URL. A VBExplore starts Glide preloads for all three thumbnails
     * as a side effect but returns only the first URL, which the ListPreloader then requests again
     * through getPreloadRequestBuilder. Null data, out-of-range positions and any other row give
     * an empty list.
     */
    @NonNull
    @Override
    public List getPreloadItems(int position) {
        LogUtils.showConsoleMessage("Preload images position Home Contest Adapter: " + position);
        if(mDataset == null) {
            return Collections.emptyList();
        }
        if (position >= mDataset.size()) {
            return Collections.emptyList();
        }
        Object item = mDataset.get(position);
        if (item instanceof Photo) {
            Photo currentPhoto = (Photo) item;
            String itemImagePath = currentPhoto.getPreviewImageStringURL();
            if (TextUtils.isEmpty(itemImagePath)) {
                return Collections.emptyList();
            } else {
                return Collections.singletonList(itemImagePath);
            }
        }
        else if (item instanceof VBExplore) {
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            options.priority(Priority.HIGH);
            options.dontAnimate();
            VBExplore itemsPhotoData = (VBExplore) item;
            String firstPhoto = itemsPhotoData.getThumbnailPhotoURL(0);
            String firstPhotoBest = itemsPhotoData.getThumbnailPhotoURL(1); //Second value in arrays
            String secondPhotoBest = itemsPhotoData.getThumbnailPhotoURL(2); //Last value in arrays

            // With the 35-size flag, the smaller URLs replace the full ones both for the direct
            // preloads and for the URL returned.
            if (Global.challengeListPreload35size) {
                firstPhoto = itemsPhotoData.getThumbnailSize35PhotoURL(0);
                firstPhotoBest = itemsPhotoData.getThumbnailSize35PhotoURL(1); //Second value in arrays
                secondPhotoBest = itemsPhotoData.getThumbnailSize35PhotoURL(2);
            }
            if (firstPhoto != null) {
                if (!firstPhoto.isEmpty()) {
                    Glide.with(mContext.getApplicationContext())
                            .load(firstPhoto)
                            .apply(options)
                            .preload();
                }
            }
            if (firstPhotoBest != null) {
                if (!firstPhotoBest.isEmpty()) {
                    Glide.with(mContext.getApplicationContext())
                            .load(firstPhotoBest)
                            .apply(options)
                            .preload();
                }
            }
            if (secondPhotoBest != null) {
                if (!secondPhotoBest.isEmpty()) {
                    Glide.with(mContext.getApplicationContext())
                            .load(secondPhotoBest)
                            .apply(options)
                            .preload();
                }
            }
            // Only the first thumbnail is reported back, so the ListPreloader's own request covers
            // one image per challenge row.
            if (TextUtils.isEmpty(firstPhoto)) {
                return Collections.emptyList();
            } else {
                return Collections.singletonList(firstPhoto);
            }
        }
        else {
            return Collections.emptyList();
        }
    }

    /**
     * The model type is String, so the instanceof check passes for any non-null item. Requests go
     * through the application context and are sized to 100 by 100 pixels.
     */
    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String item) {
        LogUtils.showConsoleMessage("Get getPreloadRequestBuilder From Contest Adapter");
        if (item instanceof String) {
            return Glide.with(mContext.getApplicationContext()).load(item).override(100, 100);
        }

        return null;
    }
}
