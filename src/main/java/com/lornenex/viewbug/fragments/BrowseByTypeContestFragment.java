/*
 * Shows one category of contests under a collapsing header, with the contests in a list below it.
 * newInstance packs the category name and the contest list into the arguments, and onCreate
 * unpacks them. onCreateView binds the header views and hooks up the app bar offset listener. Each
 * onResume posts getBrowseByTypeData, which fills in the titles and header image and attaches
 * ContestContentAdapter once. Taps in the list open the detail or upgrade activity for a result,
 * and an upgrade is stored in wasUpgrade, which backButonPressed turns into the host activity's
 * result code.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.ContestListListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;

public class BrowseByTypeContestFragment extends ViewBugFragment {

    /**
     * Argument key for the category name that onCreate reads into mCategoryType.
     */
    public static final String ARG_CONTEST_TYPE = "param1";
    /**
     * Argument key for the serialized contest list that onCreate reads into mCategoriesList.
     */
    public static final String ARG_CONTENT_TYPE_LIST = "param2";

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;

    /**
     * Built once by getBrowseByTypeData; onActivityResult only refreshes it when it is non-null.
     */
    public ContestContentAdapter mTypeAdapter = null;
    public RecyclerView mContestListRecycler = null;

    /**
     * Strip behind the status bar; it turns white and opaque only when the toolbar is near full
     * collapse.
     */
    public View statusBar;
    /**
     * Dark status bar overlay that is shown fully or hidden, never faded partway.
     */
    public View statusBarBlack;
    public Toolbar actionBar;
    public RelativeLayout mTopBarGeneral;
    public VBTextView categoryTitleBar;
    public ImageButton backButton;

    public VBTextView mTypeTitle;
    public VBTextView mExpandedTitleView;
    public VBImageView mHeaderImageview;

    public AppBarLayout mAppBarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * This same list object is handed to the adapter, so the adapter's add and remove change it
     * too.
     */
    public ArrayList<Contest> mCategoriesList;
    /**
     * Raw category name. It is compared case-insensitively to choose the subtitle, and "Exclusive"
     * is shown as "Premium".
     */
    public String mCategoryType;

    /**
     * Created with the looper of the thread that builds the fragment; onResume posts the data
     * refresh through it.
     */
    public Handler handler = new Handler();
    /**
     * True only while the app bar sits at its full scroll range.
     */
    public boolean isToolbarCollapsed = false;

    /**
     * Set after an upgrade completes; backButonPressed then reports RESULT_OK instead of
     * RESULT_CANCELED.
     */
    public boolean wasUpgrade = false;

    public BrowseByTypeContestFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BrowseByTypeContestFragment.
     */
    public static BrowseByTypeContestFragment newInstance(String param1, ArrayList<Contest> param2) {
        BrowseByTypeContestFragment fragment = new BrowseByTypeContestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTEST_TYPE, param1);
        // The list goes in as a Serializable and comes back in onCreate through an unchecked cast
        // to ArrayList<Contest>.
        args.putSerializable(ARG_CONTENT_TYPE_LIST, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fires on every app bar scroll step. verticalOffset runs from 0 when fully expanded down to
     * minus the total scroll range when fully collapsed.
     */
    public AppBarLayout.OnOffsetChangedListener appBarLayoutCollaperListener = new AppBarLayout.OnOffsetChangedListener() {
        
        // A value of -1 means not measured yet; the first callback caches the range and it is
        // never re-measured afterwards.
        public int scrollRange = -1;

        @SuppressLint("RestrictedApi")
        @Override 
        public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {

            // Initialize the size of the scroll only once
            if (scrollRange == -1) {
                scrollRange = layout.getTotalScrollRange();
            }

            // Check if the view is collapsed
            if (scrollRange + verticalOffset == 0) {
                // Example: with a range of 600 px, an offset of -600 gives 600 + -600 = 0, so the
                // bar counts as collapsed.
                isToolbarCollapsed = true;
            } else if (isToolbarCollapsed) {
                isToolbarCollapsed = false;
            }
            
            // The three updates use different thresholds (120, 85 and 65 dp short of full
            // collapse), so the back icon switches first, then the status bar overlay, then the
            // toolbar colours.
            updateBackButtonDesign(verticalOffset);
            updateToolBarDesign(verticalOffset);
            updateStatusbarDesign(verticalOffset);

        }

        public final void updateBackButtonDesign(int verticalOffset) {
            // Example: at 3x density 120 dp is 360 px, so with a range of 600 px the filled arrow
            // appears once the offset reaches -240, because 600 + (-240 - 360) = 0.
            float backButtonOffset = (float)verticalOffset - ScreenUnitTools.convertDpToPixels(120.f, getContext()) ;
            if (scrollRange + backButtonOffset <= 0) {
                backButton.setImageResource(R.drawable.arrow_back_icon);
            }else{
                backButton.setImageResource(R.drawable.ic_keyboard_arrow_left);
            }
            
            
        }

        public final void updateStatusbarDesign(int verticalOffset) {
            float toolbarCollapsedOffset = (float)verticalOffset - ScreenUnitTools.convertDpToPixels(85.f, getContext()) ;
            // The black overlay flips when the bar is within 85 dp of full collapse; between that
            // point and 65 dp it covers the still-transparent toolbar area.
            if (scrollRange + toolbarCollapsedOffset <= 0) {
                statusBarBlack.setAlpha(1);
            }else{
                statusBarBlack.setAlpha(0);
            }
        }

        public final void updateToolBarDesign(int verticalOffset) {
            float toolbarCollapsedOffset = (float)verticalOffset - ScreenUnitTools.convertDpToPixels(65.f, getContext()) ;
            // Within 65 dp of full collapse the bars turn white and the small category title
            // replaces the large expanded title; otherwise everything goes transparent again.
            if (scrollRange + toolbarCollapsedOffset <= 0) {
                statusBar.setBackgroundColor(Color.WHITE);
                statusBar.setAlpha(1);
                actionBar.setBackgroundColor(Color.WHITE);
                categoryTitleBar.setAlpha(1);
                mTopBarGeneral.setBackgroundColor(Color.WHITE);
                mExpandedTitleView.setAlpha(0);
            }else {
                categoryTitleBar.setAlpha(0);
                statusBar.setBackgroundColor(Color.TRANSPARENT);
                statusBar.setAlpha(0);
                actionBar.setBackgroundColor(Color.TRANSPARENT);
                // Clearing the flag here keeps it false whenever the toolbar shows its expanded
                // look, even after the check in onOffsetChanged.
                isToolbarCollapsed = false;
                mExpandedTitleView.setAlpha(1);
                mTopBarGeneral.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    };

    /**
     * Used by both the on-screen back button and the toolbar Up item. It finishes the host
     * activity with a result telling the caller whether an upgrade happened.
     */
    @SuppressLint("RestrictedApi")
    public void backButonPressed(){

        // If the fragment is detached there is no activity to finish, so the press does nothing.
        if (getActivity() != null) {

            if(this.wasUpgrade){

                Intent returnIntent = new Intent();

                // RESULT_OK tells the launching screen that the account changed, so it can reload.
                // The empty intent carries no extras.
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                this.getActivity().finish();
                // Reset after finishing so a later press in the same instance reports a cancel
                // again.
                this.wasUpgrade = false;

            }else {

                Intent returnIntent = new Intent();

                getActivity().setResult(Activity.RESULT_CANCELED, returnIntent);
                getActivity().finish();

            }
        }
    }

    /**
     * Runs on every resume. It always rewrites the titles and reloads the header image, but it
     * rebuilds the list adapter only when the current recycler does not already hold it.
     */
    public void getBrowseByTypeData() {
        if (getContext() == null) {
            return;
        }
        // A single space keeps the layout's own title text blank, while the custom title views
        // show the category.
        collapsingToolbarLayout.setTitle(" ");
        String mCategoryTypeToshow = mCategoryType;

        if (mCategoryType.equals("Exclusive")) {
            mCategoryTypeToshow = "Premium";
        }

        // Example: 12 contests in "Exclusive" give the header "12 Premium".
        String headerTitle = "" + mCategoriesList.size() + " " + mCategoryTypeToshow;




        categoryTitleBar.setText(mCategoryTypeToshow);
        mExpandedTitleView.setText(headerTitle);
        int statusBarH = Utils.getStatusBarHeight(getContext());
        // Top padding equal to the status bar height keeps the expanded title below the status
        // bar, which the header is drawn under by the negative margin set in onCreateView.
        mExpandedTitleView.setPadding(0,statusBarH,0,0);


        LogUtils.showConsoleMessage("mCategoriesList.size(): "+ mCategoriesList.size()+ "mCategoryType: "+mCategoryType);
        String freeCatText = getContext().getResources().getString(R.string.contest_category_type_free);
        String lastDayText = getContext().getResources().getString(R.string.contest_category_type_closing_soon);
        String myJoinedText = getContext().getResources().getString(R.string.contest_category_type_joined);


         // Comparisons ignore case and use localized strings where they exist. "Premium" and
         // "Exclusive" share one text. A category matching none of the branches leaves mTypeTitle
         // unchanged.
         if (mCategoryType.toLowerCase().equals(freeCatText.toLowerCase())) {
            mTypeTitle.setText(getResources().getString(R.string.joing_these_contests_you_ll_love_them));
        } else if (mCategoryType.toLowerCase().equals(lastDayText.toLowerCase()) ) {
            mTypeTitle.setText(getContext().getResources().getString(R.string.contest_last_change_text));
        } else if (mCategoryType.toLowerCase().equals("Pro".toLowerCase())) {
            mTypeTitle.setText(getContext().getResources().getString(R.string.contest_freeforpro_text));
        } else if (mCategoryType.toLowerCase().equals("Premium".toLowerCase())) {
            mTypeTitle.setText(getContext().getResources().getString(R.string.contest_freeforproandpremium_text));
        }
        else if (mCategoryType.toLowerCase().equals("Exclusive".toLowerCase())) {
            mTypeTitle.setText(getContext().getResources().getString(R.string.contest_freeforproandpremium_text));
        }else if (mCategoryType.toLowerCase().equals(myJoinedText.toLowerCase())){
            mTypeTitle.setText(getContext().getResources().getString(R.string.contest_joined_text));
        }


        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.GRAY);

        // The first contest supplies the header image. Its banner URL is used with cross-fade and
        // its 400-wide preview without; nothing loads unless Global.useLastGlideVersion is set.
        if (mCategoriesList.size() > 0) {

            // Get cover fist contest
            Contest toShowCoverContest = mCategoriesList.get(0);

            if (Global.useLastGlideVersion) {

                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(getContext()).load(toShowCoverContest.getBannerStringURL()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(mHeaderImageview);
                } else {
                    Glide.with(getContext()).load(toShowCoverContest.getWidePreview400StringURL()).apply(options).into(mHeaderImageview);
                }

            }


        } else if (Global.useLastGlideVersion) {

            // With an empty list a fixed background image is loaded instead, and the placeholder
            // drawable is shown if that load fails.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            options.error(R.drawable.place_holder_type);
            if (Global.useCrossFadeAnimtationGlide) {
                String watermarkUrl  = "https://s3.amazonaws.com/viewbug_com/docs/iOS/background2.jpg";
                Glide.with(getContext()).load(watermarkUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(mHeaderImageview);
            } else {
                Glide.with(getContext()).load("https://s3.amazonaws.com/viewbug_com/docs/iOS/background2.jpg").apply(options).into(mHeaderImageview);
            }

        }



        // The recycler is looked up in the activity's view hierarchy, not in this fragment's root
        // view.
        mContestListRecycler = getActivity().findViewById(R.id.contest_list);
        // This early return stops repeated resumes from replacing the adapter and resetting the
        // list's scroll position.
        if (mTypeAdapter != null && mContestListRecycler.getAdapter() == mTypeAdapter) {
            return;
        }
        mContestListRecycler.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));

        // Only the detail and upgrade callbacks act; the slider and category callbacks are left
        // empty.
        mTypeAdapter = new ContestContentAdapter(mCategoriesList, new ContestListListener() {
            @Override
            public void openDetailContest(Contest contestSelected) {
                // A null selection is ignored, so no detail screen opens.
                if (contestSelected != null) {
                    openDetailScreenWithContest(contestSelected);
                }
            }

            @Override
            public void openUpgradepopFromSelectedItem(Contest contestSelected) {
                LogUtils.showConsoleMessage("On Contest Selected : " + contestSelected.contestURLCoded);
                openUpgradeScreenWithContest(contestSelected);
            }

            @Override
            public void openDetailSliderContest(Intent intentToShowDetailContest) {

            }

            @Override
            public void openContestCategory(ContestCategory contestCategory) {

            }

            @Override
            public void openSliderContestWithData(Contest contestToShow, int icurrPosition, ArrayList<Contest> mListContests) {

            }
        });

        mContestListRecycler.setAdapter(mTypeAdapter);
    }

    /**
     * Exposes the upgrade flag so a host can read or preset what backButonPressed will report.
     */
    public boolean isWasUpgrade() {
        return wasUpgrade;
    }

    public void setWasUpgrade(boolean wasUpgrade) {
        this.wasUpgrade = wasUpgrade;
    }

    /**
     * Marks an upgrade in two cases: the detail screen returning OK with its upgrade source code,
     * or the upgrade screen returning OK. Both redraw the list so lock states can change. Any
     * other result leaves the flag alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.showConsoleMessage("On Activity Result Contest Contest Fragment");

        if(requestCode == DetailContestActivity.REQUEST_CODE_DETAIL_CONTEST){

            // Came back from detail contest

            if(resultCode == Activity.RESULT_OK){

                // If the extra is absent this reads 0, which falls through without marking an
                // upgrade unless that constant is itself 0.
                int requestCodeSourceScreen = data.getIntExtra(DetailContestActivity.REQUEST_UPGRADE_SCREEN_FROM_DETAIL_CONTEST, 0);

                if(requestCodeSourceScreen == DetailContestActivity.REQUEST_UPGRADE_SCREEN_FROM_DETAIL_CONTES_SCREEN){
                    if(null != mTypeAdapter){
                        mTypeAdapter.notifyDataSetChanged();
                    }
                    this.wasUpgrade = true;

                }

            }

        }else if(requestCode == ConetstsContestsFragment.UPGRADE_REQUEST_CODE_FROM_CONTEST){

            // Came back from upgrade popup

            if(resultCode == Activity.RESULT_OK){

                if(null != mTypeAdapter){
                    mTypeAdapter.notifyDataSetChanged();
                }

                this.wasUpgrade = true;

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interaction interface; otherwise attaching fails at
        // once with a RuntimeException.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the URI to the host only while attached; after onDetach the call is ignored.
     */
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and getBrowseByTypeData relies on them once the
        // view resumes.
        if (getArguments() != null) {
            mCategoryType = getArguments().getString(ARG_CONTEST_TYPE);
            mCategoriesList = (ArrayList<Contest>) getArguments().getSerializable(ARG_CONTENT_TYPE_LIST);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the root to the container.
        View root = inflater.inflate(R.layout.fragment_browse_by_type_contest, container, false);

        collapsingToolbarLayout =  root.findViewById(R.id.collapsing_toolbar);
        // The expanded title is made transparent so only the custom expanded title view is seen.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        mHeaderImageview = root.findViewById(R.id.contest_list_header_image_view);
        mAppBarLayout = root.findViewById(R.id.app_bar_layout);
        // From here the offset listener drives the back icon, status bar and toolbar looks as the
        // header scrolls.
        mAppBarLayout.addOnOffsetChangedListener(appBarLayoutCollaperListener);

        mExpandedTitleView = root.findViewById(R.id.expanded_title_header);
        mTypeTitle = root.findViewById(R.id.browse_by_type_title);

        actionBar = root.findViewById(R.id.toolbar);

        ((ViewBugActivity) getActivity()).setSupportActionBar(actionBar);

       statusBarBlack = root.findViewById(R.id.blackStatusBar);

       categoryTitleBar = root.findViewById(R.id.textTopBarTitleCatagory);

       mTopBarGeneral = root.findViewById(R.id.nTopBarGeneral);

       backButton = root.findViewById(R.id.backImageButton);

       // The listener is attached only if the layout contains the back button.
       if (backButton != null) {
           backButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   backButonPressed();
               }
           });
       }

       statusBar = root.findViewById(R.id.topStatusBarContest);
       collapsingToolbarLayout.setTitleEnabled(true);


        if (collapsingToolbarLayout != null) {
            int statusBarHeight = Utils.getStatusBarHeight(getContext());

            // A negative top margin equal to the status bar height pulls the header up under the
            // status bar. It applies only when the layout params support margins.
            if (collapsingToolbarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) collapsingToolbarLayout.getLayoutParams())
                        .topMargin = -statusBarHeight;
               collapsingToolbarLayout.requestLayout();
            }
        }

        ActionBar ab = ((ViewBugActivity)getActivity()).getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        // Up is shown with a left arrow and routed through onOptionsItemSelected to the same
        // handler as the back button.
        ab.setShowHideAnimationEnabled(true);

        ab.setHomeAsUpIndicator(ContextCompat.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_left));

        // Required for this fragment to receive onCreateOptionsMenu and onOptionsItemSelected,
        // including the Up item.
        setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clearing first drops any items the host activity added, so only this fragment's menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_dummy_right_item, menu);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns false for unhandled items so the activity can still process them.
        boolean result = false;

        switch (item.getItemId()) {
            // Up reports the same result as the back button.
            case android.R.id.home:
                backButonPressed();
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is posted rather than called directly, so it runs after onResume returns, in a
        // later message on the handler's looper. The header is refreshed on every resume, and
        // the adapter is built once per list view.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                getBrowseByTypeData();
            }
        };

        handler.post(r);
    }

    /**
     * Binds each contest to one card. A tap reads the card's stored position and asks the listener
     * to open either the upgrade screen (locked contest) or the detail screen.
     */
    public class ContestContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Position 0 reports view type 0 and every other position reports this type, but
         * onCreateViewHolder inflates the same card for both.
         */
        private static final int VIEW_TYPE_ITEM = 1;

        public ArrayList<Contest> mDataset;
        public ContestListListener onListener;

        public class ContestViewHolder extends RecyclerView.ViewHolder {
            public VBImageView contestImageViewBackground;
            public VBImageView contestImageView;
            public VBTextView contestTitleTextView;
            public VBTextView contestPrizeTextView;
            public RelativeLayout lockedContainer;
            public VBTextView contestDayLeftTextView;

            /**
             * Caches the card's child views once, so binding does not repeat the lookups.
             */
            public ContestViewHolder(View itemView) {
                super(itemView);

                contestImageViewBackground = (VBImageView) itemView.findViewById(R.id.contests_vote_list_item_image_blur);

                contestImageView = (VBImageView) itemView.findViewById(R.id.contests_vote_list_item_image);
                contestTitleTextView = (VBTextView) itemView.findViewById(R.id.contests_vote_list_item_title);
                contestPrizeTextView = (VBTextView) itemView.findViewById(R.id.contests_vote_list_item_win);
                contestDayLeftTextView = (VBTextView) itemView.findViewById(R.id.contests_vote_list_item_pending_days);
                lockedContainer = (RelativeLayout) itemView.findViewById(R.id.lockIconContainer);

            }
        }

        public ContestContentAdapter(ArrayList<Contest> dataSet, ContestListListener listener) {

            mDataset = dataSet;
            onListener = listener;

        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so its size always matches the fragment's
            // mCategoriesList.
            return mDataset.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position > 0) {
                return VIEW_TYPE_ITEM;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_vote_list_item, parent, false);
            return new ContestViewHolder(v);
        }

        /**
         * One listener serves every card. It gets the contest from the position that
         * onBindViewHolder stored on the image view, so that tag must be updated on every bind.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final int viewIndex = ((VBImageView) view).getTagId();

                Contest contestSelect = mDataset.get(viewIndex);
                // A locked contest goes to the upgrade flow and is not opened in detail.
                if (contestSelect.isContestLocked()) {
                    if (onListener != null) {
                        onListener.openUpgradepopFromSelectedItem(contestSelect);
                    }
                } else {
                    if (onListener != null) {
                        onListener.openDetailContest(contestSelect);
                    }
                }
            }
        };

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContestViewHolder contestHolder = (ContestViewHolder) holder;
            Contest item = mDataset.get(position);

            // With cross-fade, the blurred background loads at IMMEDIATE priority and the banner
            // at NORMAL. Without cross-fade only the banner is loaded.
            if (Global.useLastGlideVersion) {

                RequestOptions optionsBackground = new RequestOptions();
                optionsBackground.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                optionsBackground.priority(Priority.IMMEDIATE);

                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                options.priority(Priority.NORMAL);

                String bannerUrl = item.getBannerStringURL();
                String blurImageUrl = item.getWidePreviewBlurStringURL();

                LogUtils.showConsoleMessage("Get banner image  for contest cell: " + bannerUrl);

                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(getContext()).load(blurImageUrl).apply(optionsBackground).transition(DrawableTransitionOptions.withCrossFade()).into(contestHolder.contestImageViewBackground);
                    Glide.with(getContext()).load(bannerUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(contestHolder.contestImageView);
                }
                else {
                    Glide.with(getContext()).load(bannerUrl).apply(options).into(contestHolder.contestImageView);
                }
            }

            // The position is stored on every bind because recycled views carry the previous row's
            // tag.
            contestHolder.contestImageView.setTagId(position);

            String contestName = Contest.getContestNameWithOutPhotoContest(item.getName());
            contestHolder.contestTitleTextView.setText(contestName);

            // Only 1 to 7 days left shows a countdown. For example, 3 gives "3 days left", or the
            // plural resource formatted with 3 when translation is enabled.
            if (item.getDaysLeft() > 0 && item.getDaysLeft() <= 7) {
                String daysLeft = String.format("%d days left", item.getDaysLeft());

                if (Global.enableTranslationApp) {

                    int daysLeftInt = item.getDaysLeft();

                    if (daysLeftInt == 1) {
                        daysLeft = String.format(getResources().getString(R.string.days_left_singular), daysLeftInt);
                    } else if (daysLeftInt == 0) {
                        daysLeft =  getResources().getString(R.string.ends_today);
                    } else {
                        daysLeft = String.format(getResources().getString(R.string.days_left_plural), daysLeftInt);
                    }

                }

                contestHolder.contestDayLeftTextView.setText(daysLeft);
                contestHolder.contestDayLeftTextView.setVisibility(View.VISIBLE);
            }else if(item.getDaysLeft() == 0){
                contestHolder.contestDayLeftTextView.setText(getResources().getString(R.string.endstoday_string));
                contestHolder.contestDayLeftTextView.setVisibility(View.VISIBLE);
            }
            else {
                contestHolder.contestDayLeftTextView.setVisibility(View.GONE);
            }

            // Builds the prize line as the localized label, a space, then the award amount.
            String priceDesc = String.format("%s ", getResources().getString(R.string.price_description));
            priceDesc += item.getAwardAmount();
            contestHolder.contestPrizeTextView.setText(priceDesc);

            // Add click listener
            contestHolder.contestImageView.setOnClickListener(onClickListener);

            // A locked card shows its lock overlay and hides the countdown and prize. An unlocked
            // card shows the prize, and its countdown keeps the visibility set above.
            if (item.isContestLocked()) {

                contestHolder.lockedContainer.setVisibility(View.VISIBLE);
                contestHolder.contestDayLeftTextView.setVisibility(View.GONE);
                contestHolder.contestPrizeTextView.setVisibility(View.GONE);

            } else {

                contestHolder.lockedContainer.setVisibility(View.GONE);
                contestHolder.contestPrizeTextView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Inserts into the shared list and animates only that row. The position must be between 0
         * and the current size.
         */
        public void add(int position, Contest contest) {
            mDataset.add(position, contest);
            notifyItemInserted(position);
        }

        /**
         * The contest must be present in the list: indexOf finds its position, which is then used
         * for both removal and the change notice.
         */
        public void remove(Contest contest) {
            int position = mDataset.indexOf(contest);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Holds a header title and image; onCreateViewHolder in this adapter builds only
         * ContestViewHolder.
         */
        public class ContestTypeViewHolder extends RecyclerView.ViewHolder {
            public VBTextView contestTypeTitleTextView;
            public ImageView contestTypeImageView;

            public ContestTypeViewHolder(View itemView) {
                super(itemView);
                contestTypeTitleTextView = (VBTextView) itemView.findViewById(R.id.browse_contests_list_header_title);
                contestTypeImageView = (VBImageView) itemView.findViewById(R.id.browse_contests_list_header_image);
            }
        }

    }

    /**
     * Opens the detail screen for a result, so its return reaches the REQUEST_CODE_DETAIL_CONTEST
     * branch of onActivityResult.
     */
    public final void openDetailScreenWithContest(Contest dataContestSelect) {

        if (getContext() == null) {
            return;
        }

        if (null != dataContestSelect) {

            Intent launchIntent = new Intent(getContext(), DetailContestActivity.class);
            // The contest is passed as an extra under the detail activity's own key.
            launchIntent.putExtra(DetailContestActivity.kContestItemSelected, dataContestSelect);

            // Start the new activity

            startActivityForResult(launchIntent, DetailContestActivity.REQUEST_CODE_DETAIL_CONTEST);
        }
    }

    /**
     * Opens the upgrade screen with the selected contest. The request code routes its result to
     * the second branch of onActivityResult.
     */
    public final void openUpgradeScreenWithContest(Contest dataContestSelect) {

        if (getContext() == null) {
            return;
        }

        Intent launchIntent = new Intent(getContext(), UpgradeAccountActivity.class);
        // Tells the upgrade screen which section opened it; the value is read by that activity.
        launchIntent.putExtra("upgrade_activity_from_secvtions", 6);
        launchIntent.putExtra("upgrade_activity_contest_selected", dataContestSelect);
        startActivityForResult(launchIntent, ConetstsContestsFragment.UPGRADE_REQUEST_CODE_FROM_CONTEST);
    }
}
