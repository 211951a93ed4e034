/*
 * Shows the signed-in user's photos entered in contests, under a collapsing header whose banner
 * comes from the first contest passed in. newInstance packs a category label and a Contest list
 * into arguments, and onCreate unpacks them. onCreateView wires the toolbar and header views, and
 * onResume posts getBrowseByTypeData once. That method fetches the member contests JSON, builds
 * Photo items on a worker thread and binds them on the main thread. Scroll offsets restyle the
 * header between its expanded and collapsed looks, and sticky EventBus messages from the list open
 * the matching photo, comment, share, award or contest screens.
 */
package com.lornenex.viewbug.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.CommentsActivity;
import com.lornenex.viewbug.ImageViewerActivity;
import com.lornenex.viewbug.LikersListActivity;
import com.lornenex.viewbug.PhotoInfoActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SharePhotoActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.PhotoContentAdapter;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link JoinedContestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JoinedContestFragment extends ViewBugFragment {
    /**
     * Bundle key under which onSaveInstanceState stores the layout manager's scroll state and
     * onViewStateRestored reads it back.
     */
    public static final String PHOTO_LIST_RECYCLE_STORE_KEY = "joined_recycle_store_key";
    /**
     * Despite their generic values, the first key carries the category label shown in the titles
     * and the second the serialized Contest list whose first entry supplies the header banner.
     */
    public static final String ARG_CONTEST_TYPE = "param1";
    public static final String ARG_CONTENT_TYPE_LIST = "param2";
    /**
     * Read from arguments in onCreate; appended after a count in the expanded title and shown
     * alone in the collapsed top bar.
     */
    public String mCategoryType;
    /**
     * Only its size and first element are used; when it is null, getBrowseByTypeData sets the
     * titles but loads no image and makes no request.
     */
    public ArrayList<Contest> mCategoriesList;
    public RecyclerView mPhotoListRecycler;
    public PhotoContentAdapter adapter;
    public LinearLayoutManager mLayoutManager;
    /**
     * Filled from the network response on a worker thread, then handed to the adapter on the main
     * thread; the adapter receives this same list instance.
     */
    public ArrayList<Object> mPhotosList;
    /**
     * Scroll state captured on save or restore; onResume applies it to mLayoutManager whenever it
     * is non-null.
     */
    public Parcelable mListState;

    public VBImageView mHeaderImageview;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public AppBarLayout mAppBarLayout;
    public VBTextView mExpandedTitleView;
    public VBTextView emptyMessage;
    public Toolbar actionBar;
    public VBTextView mTypeTitle;
    public View statusBar;
    public View statusBarblack;
    public VBTextView categoryTitleBar;
    public RelativeLayout mTopBarGeneral;
    public View topHeaderBottomLine;
    public ImageButton backButton;

    /**
     * Index of the photo last acted on through an event; every photo branch of onMessageEvent
     * records it before launching a screen.
     */
    public int initialIndexPosition = 0;
    /**
     * handler defers onResume work to a later main-loop pass, while hander carries parsed results
     * from the worker thread back to the UI; a no-argument Handler binds to the Looper of the
     * thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    public final Handler hander = new Handler();
    public OnFragmentInteractionListener mListener;
    /**
     * isToolbarCollapsed lets the expanded styling run once on leaving the collapsed state rather
     * than on every offset; isViewLoaded limits the data fetch to one per fragment instance across
     * resumes.
     */
    public boolean isToolbarCollapsed = false;
    public boolean isViewLoaded = false;

    /**
     * The framework recreates fragments through a no-argument constructor, so inputs must come in
     * through newInstance's arguments.
     */
    public JoinedContestFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment JoinedContestFragment.
     */
    public static JoinedContestFragment newInstance(String param1, ArrayList<Contest> param2) {
        // Arguments live in a Bundle rather than in fields so onCreate can read them again after
        // the system recreates the fragment.
        JoinedContestFragment fragment = new JoinedContestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTEST_TYPE, param1);
        args.putSerializable(ARG_CONTENT_TYPE_LIST, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dispatches a full down-then-up back key press to the host activity so it handles the tap
     * like the hardware back key; getActivity() must be non-null when this runs.
     */
    public void backButonPressed() {
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        LogUtils.showConsoleMessage("Back Button Pressed");
    }

    /**
     * Sets the titles, loads the header image from the first contest, then finds the list in the
     * activity, requests the user's contests and fills the adapter asynchronously; when
     * mCategoriesList is null only the titles are set.
     */
    public void getBrowseByTypeData() {

        // The collapsing layout's own title is blanked with a single space; the custom text views
        // carry the visible titles instead.
        collapsingToolbarLayout.setTitle(" ");

        // Provisional title from the number of contests passed in, e.g. three contests and label
        // "Joined" give "3 Joined"; the response handler later replaces the number with the photo
        // count.
        String expandedTitle = (this.mCategoriesList != null ? this.mCategoriesList.size() : 0) + " " + this.mCategoryType;
        categoryTitleBar.setText(mCategoryType);
        mExpandedTitleView.setText(expandedTitle);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.GRAY);

        if (this.mCategoriesList != null) {
            if (this.mCategoriesList.size() > 0) {
                Contest category = this.mCategoriesList.get(0);


                // Images load only when Global.useLastGlideVersion is set; resized images are
                // cached on disk and failures show place_holder_type.
                if (Global.useLastGlideVersion) {
                    BaseRequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions = requestOptions.error(R.drawable.place_holder_type);
                    if (Global.useCrossFadeAnimtationGlide) {
                        if (getContext() != null) {
                            // The empty default means a null first contest, or an empty banner
                            // URL, skips the load and leaves the image view as it is.
                            String url = "";
                            if (category != null) {
                                url = category.getBannerStringURL();
                            }
                            if (url != null && url.length() > 0)
                                Glide.with(getContext())
                                        .load(url)
                                        .apply(requestOptions)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(mHeaderImageview);
                        }
                    } else {
                        // Without the crossfade flag the wide 400 preview is loaded instead of the
                        // banner.
                        Glide.with(getContext())
                                .load(category.getWidePreview400StringURL())
                                .apply(requestOptions)
                                .into(mHeaderImageview);
                    }
                }
            } else {
                // An empty contest list shows Utils' background placeholder with the same cache
                // and error settings.
                if (Global.useLastGlideVersion) {

                    BaseRequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions = requestOptions.error(R.drawable.place_holder_type);
                    Glide.with(getContext())
                            .load(Utils.getBackgroundEmptyImage())
                            .apply(requestOptions)
                            .into(mHeaderImageview);

                }
            }

            // Looked up through the activity, not the inflated fragment view, so it must already
            // be in the activity's hierarchy; onResume posts this call for that reason, and if it
            // is not found no request is made.
            this.mPhotoListRecycler = getActivity().findViewById(R.id.my_photo_joined_list);
            if (this.mPhotoListRecycler != null) {

                mLayoutManager = new LinearLayoutManagerWrapper(getContext());
                mPhotoListRecycler.setLayoutManager(mLayoutManager);

                // Asks for page 1 of the user's contests as JSON with metadata, then lets Utils
                // rewrite the address against its configured base.
                String urlMyContests = "https://www.photocontest.example/member/" + BaseModel.getGeneralUserName() + "/contests?output=json&metadata=true&page=1";
                urlMyContests = Utils.getWebserviceUrlWithBase(urlMyContests);

                // A fresh list on each call; the worker thread fills it and the adapter later
                // holds this instance.
                this.mPhotosList = new ArrayList<Object>();

                ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(urlMyContests);
                // FORCE_NETWORK skips the HTTP cache so each load reflects the server's current
                // entries.
                ANRequest getRequest = getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK)
                        .setPriority(Priority.MEDIUM)
                        .build();
                getRequest.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject responseMyContests) {

                        // JSON walking and Photo construction run on a new thread to keep them off
                        // the main thread; every view change goes back through hander.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A response with no "data" object is passed to the host's
                                // responseInMaintenance, but only when the host is a
                                // ViewBugActivity.
                                JSONObject contestsData = responseMyContests.optJSONObject("data");
                                if (contestsData != null) {

                                    // Without a "my_photos" array nothing is posted, so no adapter
                                    // is set and the empty message keeps its layout state.
                                    JSONArray contests = contestsData.optJSONArray("my_photos");
                                    if (contests != null) {

                                        // Entries flagged recently_closed are skipped, and a
                                        // missing flag reads as false so the entry is kept; e.g.
                                        // five entries with two closed give three photos.
                                        for (int i = 0; i <= contests.length() - 1; i++) {

                                            JSONObject contestObj = contests.optJSONObject(i);

                                            if (!contestObj.optBoolean("recently_closed")) {
                                                Photo photoAux = new Photo(contestObj);
                                                mPhotosList.add(photoAux);
                                            }

                                        }

                                        // Runs on hander's thread; the getActivity() check drops
                                        // the result if the fragment was detached while parsing
                                        // ran.
                                        hander.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (getActivity() != null) {
                                                    // The empty message appears only when every entry
                                                    // was filtered out or the array was empty.
                                                    if (mPhotosList.size() == 0) {
                                                        emptyMessage.setVisibility(View.VISIBLE);
                                                    } else {
                                                        emptyMessage.setVisibility(View.GONE);
                                                    }


                                                    String expandedTitle = "";
                                                    // Final title uses the photo count, e.g. three
                                                    // photos and "Joined" give "3 Joined".
                                                    expandedTitle = mPhotosList.size() + " " + mCategoryType;
                                                    mExpandedTitleView.setText(expandedTitle);

                                                    categoryTitleBar.setText(mCategoryType);

                                                    // The adapter gets the application context and is
                                                    // set up for the user's own photos in joined-contest
                                                    // gallery mode. Inside this Runnable,
                                                    // this.getClass().getName() yields the anonymous
                                                    // Runnable's class name, and that is the receiver id
                                                    // passed in.
                                                    adapter = new PhotoContentAdapter(mPhotosList, getActivity().getApplicationContext(), "");
                                                    adapter.setReceiverId(this.getClass().getName());
                                                    adapter.setDisplayingMyOwnPhotos(true);
                                                    adapter.setIsJoinedContest(true);
                                                    adapter.setIsGallery(true);
                                                    mPhotoListRecycler.setAdapter(adapter);

                                                }

                                            }
                                        });

                                    }

                                } else {

                                    // getActivity() is read on the worker thread; hosts other than
                                    // ViewBugActivity get nothing.
                                    FragmentActivity contextActivity = getActivity();
                                    if (contextActivity instanceof ViewBugActivity) {
                                        ((ViewBugActivity) contextActivity).responseInMaintenance(responseMyContests);
                                    }

                                }

                            }
                        }).start();

                    }

                    // Network errors show a short generic toast.
                    @Override
                    public void onError(ANError anError) {
                        // The toast is skipped once the fragment is no longer attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

            }

        }
    }

    /**
     * Forwards the URI to the host listener; after onDetach clears the listener this does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host must implement OnFragmentInteractionListener; otherwise attaching fails with a
     * RuntimeException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed cannot reach an activity the fragment has left.
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null; the list cast is unchecked and relies on
        // newInstance having stored an ArrayList of Contest.
        if (getArguments() != null) {
            mCategoryType = getArguments().getString(ARG_CONTEST_TYPE);
            mCategoriesList = (ArrayList<Contest>) getArguments().getSerializable(ARG_CONTENT_TYPE_LIST);
        }

        LogUtils.showConsoleMessage("Vengo del create");
    }

    /**
     * Inflates the collapsing-header layout, makes its toolbar the host's support action bar and
     * caches the views that the offset listener and the data load change; the host must be a
     * ViewBugActivity because of the casts.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewFragment = inflater.inflate(R.layout.fragment_joined_contest, container, false);
        this.collapsingToolbarLayout = viewFragment.findViewById(R.id.collapsing_toolbar);
        // A transparent expanded title hides the collapsing layout's own large title while
        // expanded.
        this.collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        this.mHeaderImageview = viewFragment.findViewById(R.id.contest_list_header_image_view);
        this.mAppBarLayout = viewFragment.findViewById(R.id.app_bar_layout);
        // Instance field initializers run before any lifecycle call, so
        // appBarLayoutCollaperListener already exists here even though it is declared further
        // down.
        this.mAppBarLayout.addOnOffsetChangedListener(this.appBarLayoutCollaperListener);
        this.mExpandedTitleView = viewFragment.findViewById(R.id.expanded_title_header);
        this.mTypeTitle = viewFragment.findViewById(R.id.joined_contest_title);
        this.actionBar = viewFragment.findViewById(R.id.toolbar);
        ((ViewBugActivity) getActivity()).setSupportActionBar(this.actionBar);
        this.emptyMessage = viewFragment.findViewById(R.id.joinedEmptyMessage);

        this.mTypeTitle.setText(getContext().getResources().getString(R.string.contest_joined_text));

        this.collapsingToolbarLayout.setTitleEnabled(true);
        this.collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);

        // Read after setSupportActionBar, so it wraps this fragment's toolbar.
        final ActionBar actionBar = ((ViewBugActivity) getActivity()).getSupportActionBar();
        if (this.collapsingToolbarLayout != null) {
            // A negative top margin equal to the status bar height pulls the header up under the
            // status bar, e.g. a 72 px status bar gives topMargin -72.
            int statusBarHeight = Utils.getStatusBarHeight(getContext());
            if (this.collapsingToolbarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) this.collapsingToolbarLayout.getLayoutParams()).topMargin = -statusBarHeight;
                this.collapsingToolbarLayout.requestLayout();
            }
        }

        // Black strip sized to the status bar height; it starts hidden and the offset listener
        // shows it near full collapse.
        statusBarblack = viewFragment.findViewById(R.id.blackStatusBar);
        if (this.statusBarblack != null) {
            int statusBarHeight = Utils.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = this.statusBarblack.getLayoutParams();
            params.height = statusBarHeight;
            this.statusBarblack.requestLayout();
        }
        // Runs outside the null check, so the layout must contain blackStatusBar.
        this.statusBarblack.setAlpha(0);

        this.statusBar = viewFragment.findViewById(R.id.topStatusBarJoined);
        this.topHeaderBottomLine = viewFragment.findViewById(R.id.bottomLineHeaderJoined);
        this.categoryTitleBar = (VBTextView) viewFragment.findViewById(R.id.textTopBarTitleCatagoryJoined);
        this.mTopBarGeneral = (RelativeLayout) viewFragment.findViewById(R.id.nTopBarGeneralJoined);

        // The layout's own back button sends a back press to the activity rather than finishing it
        // directly.
        this.backButton = viewFragment.findViewById(R.id.backImageButtonJoined);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backButonPressed();
                }
            });
        }

        // The toolbar's home button is shown as an up arrow; its taps reach onOptionsItemSelected
        // as android.R.id.home.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setShowHideAnimationEnabled(true);

        final Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.arrow_back_icon);
        actionBar.setHomeAsUpIndicator(upArrow);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);

        return viewFragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first drops items that the activity or other fragments added, leaving only the
        // placeholder right item.
        menu.clear();
        inflater.inflate(R.menu.menu_dummy_right_item, menu);
    }

    /**
     * Restyles the header on each scroll: verticalOffset runs from 0 when fully expanded to minus
     * the total scroll range when fully collapsed.
     */
    public AppBarLayout.OnOffsetChangedListener appBarLayoutCollaperListener = new AppBarLayout.OnOffsetChangedListener() {
        @SuppressLint("RestrictedApi")
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Full collapse is when offset and range cancel, e.g. range 600 and offset -600.
            int maxLength = appBarLayout.getTotalScrollRange();

            if ((maxLength + verticalOffset) == 0) {
                isToolbarCollapsed = true;
                ActionBar supportActionBar = ((ViewBugActivity) getActivity()).getSupportActionBar();
                Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.arrow_back_icon);
                supportActionBar.setHomeAsUpIndicator(upArrow);
                supportActionBar.invalidateOptionsMenu();

                //Set the white color information
                statusBar.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF));
                statusBar.setAlpha(1);
                actionBar.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF));
                categoryTitleBar.setAlpha(1);
                mTopBarGeneral.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF));
                mExpandedTitleView.setAlpha(0);
                topHeaderBottomLine.setAlpha(1);

            } else if (isToolbarCollapsed) {

                // Reached only on the first offset after a full collapse, so the transparent
                // expanded styling is applied once per expansion.
                isToolbarCollapsed = false;
                ActionBar supportActionBar = ((ViewBugActivity) getActivity()).getSupportActionBar();
                Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.arrow_back_icon);
                supportActionBar.setHomeAsUpIndicator(upArrow);
                supportActionBar.invalidateOptionsMenu();

                //Hide the white information
                categoryTitleBar.setAlpha(0);
                statusBar.setBackgroundColor(Color.TRANSPARENT);
                statusBar.setAlpha(0);
                actionBar.setBackgroundColor(Color.TRANSPARENT);
                mExpandedTitleView.setAlpha(1);
                mTopBarGeneral.setBackgroundColor(Color.TRANSPARENT);
                backButton.setImageResource(R.drawable.arrow_back_icon);
                topHeaderBottomLine.setAlpha(0);
            }


            // Runs on every offset, so the back button tint always follows the current position.
            updateBackButtonDesign(verticalOffset);

            // 35 dp in pixels; the black strip turns on once the remaining scroll is within that,
            // e.g. range 600, 105 px padding at 3x density and offset -500 give -5, so it shows.
            float paddingPx = ScreenUnitTools.convertDpToPixels(35, context);

            float tempOffSet = maxLength + verticalOffset - paddingPx;
            if (tempOffSet <= 0) {
                statusBarblack.setAlpha(1);
            } else {
                statusBarblack.setAlpha(0);
            }

        }

        // The -480 threshold is in raw pixels, not dp; scrolled further than 480 px uses
        // btn_states_color, otherwise the white variant, with the same arrow drawable either way.
        private void updateBackButtonDesign(int verticalOffset){
            if (verticalOffset < -480) {
                backButton.setImageResource(R.drawable.arrow_back_icon);
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.btn_states_color);
                backButton.setImageTintList(colorStateList);
            } else {
                backButton.setImageResource(R.drawable.arrow_back_icon);
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.btn_states_color_white);
                backButton.setImageTintList(colorStateList);
            }
        }
    };
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the whole host activity; returning false for other items lets the activity
        // or other fragments handle them.
        if (android.R.id.home == item.getItemId()) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so events arrive only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting defers the work until after the current main-thread pass, when the fragment's
        // view is attached to the activity. mLayoutManager exists only after getBrowseByTypeData
        // found the list.
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (!isViewLoaded) {
                    getBrowseByTypeData();
                    isViewLoaded = true;
                }

                if (mListState != null)
                    mLayoutManager.onRestoreInstanceState(mListState);

            }
        });

        // Register as a subscriber
        EventBus.getDefault().register(this);
    }

    /**
     * Saves scroll state only when the list and its layout manager exist; the state is also kept
     * in mListState for the next resume.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        // Save the list position
        if (this.mPhotoListRecycler != null && this.mPhotoListRecycler.getLayoutManager() != null) {

            mListState = this.mPhotoListRecycler.getLayoutManager().onSaveInstanceState();

            if (mListState != null) {
                // Store the state
                state.putParcelable(PHOTO_LIST_RECYCLE_STORE_KEY, mListState);
            }

        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle inState) {
        super.onViewStateRestored(inState);

        if (inState != null) {
            // Retrieve the saved state bundle.
            mListState = inState.getParcelable(PHOTO_LIST_RECYCLE_STORE_KEY);
        }

    }

    /**
     * A sticky event is delivered on register on the main thread and removed once handled. The
     * isRegistered check drops deliveries after onPause unregisters.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AwardsActivity.MessageEvent event) {

        if (!EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);

        // Each photo branch looks the photo up in the adapter by indexeSelected, so the data load
        // must have finished and the index must be within the list.
        if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_IMAGE_VIEWER) {

            this.initialIndexPosition = event.indexeSelected;
            Intent imageViewer = new Intent(getActivity(), ImageViewerActivity.class);
            Photo photoObj = (Photo) this.adapter.getItem(event.indexeSelected);
            imageViewer.putExtra("imageSelected", photoObj);
            startActivity(imageViewer);

        } else if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_SHARE_PHOTO) {

            this.initialIndexPosition = event.indexeSelected;
            Intent iShareIntent = new Intent(getActivity(), SharePhotoActivity.class);
            // Sharing prefers the photo carried by the event and falls back to the adapter entry
            // at the selected index.
            Photo tempPhotoObj = event.temporalPhoto;
            if (tempPhotoObj == null) {
                tempPhotoObj = (Photo) this.adapter.getItem(event.indexeSelected);
            }
            iShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_URL, tempPhotoObj.getMediumImageStringURL());
            iShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_ID, tempPhotoObj.getID());
            iShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_USERNAME, tempPhotoObj.getUserName());
            iShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_TITLE, tempPhotoObj.getTitle());
            iShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_PHOTO_OWNER, tempPhotoObj.isPhotoOwner());
            // Started with request code 1, so a result from the share screen comes back to this
            // fragment.
            startActivityForResult(iShareIntent, 1);

        } else if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_COMMENTS) {
            this.initialIndexPosition = event.indexeSelected;
            Intent inComments = new Intent(getActivity(), CommentsActivity.class);
            Photo photoObj = (Photo) this.adapter.getItem(event.indexeSelected);
            inComments.putExtra("imageSelected", photoObj);
            // The comments screen also receives the event's local key and list position alongside
            // the photo.
            inComments.putExtra("myLocalKey", event.mLocalKey);
            inComments.putExtra("position", event.indexeSelected);
            startActivity(inComments);

        } else if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_COMMENTS_WRITE) {

            this.initialIndexPosition = event.indexeSelected;

            // The write variant builds the same comments intent as the plain comments branch.
            Intent inComments = new Intent(getActivity(), CommentsActivity.class);
            Photo photoObj = (Photo) this.adapter.getItem(event.indexeSelected);
            inComments.putExtra("imageSelected", photoObj);
            inComments.putExtra("myLocalKey", event.mLocalKey);
            inComments.putExtra("position", event.indexeSelected);

            startActivity(inComments);

        } else if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_CONTEST_DETAIL) {
            this.initialIndexPosition = event.indexeSelected;
            Photo photoObj = (Photo) this.adapter.getItem(event.indexeSelected);
            Photo tempPhotoObj = event.temporalPhoto;
            Contest contest = new Contest(getContext());
            // The contest id comes from event.temporalPhoto, so that photo must be set for this
            // event type.
            int contestId = tempPhotoObj.getContestID();
            LogUtils.showConsoleMessage("Contest by yd: " + contestId);
            String contestUrl = "https://www.photocontest.example/contests/" + contestId + "?output=json";
            contestUrl = Utils.getWebserviceUrlWithBase(contestUrl);
            ANRequest.GetRequestBuilder getRequestBuilderContType = new ANRequest.GetRequestBuilder(contestUrl);
            // Tagged and sent at IMMEDIATE priority, skipping the HTTP cache, to fetch the full
            // contest before opening its detail screen.
            ANRequest contestTypeRequest = getRequestBuilderContType.setCacheControl(CacheControl.FORCE_NETWORK)
                    .setTag("contestrestById")
                    .setPriority(Priority.IMMEDIATE)
                    .build();
            contestTypeRequest.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject responseMessage) {
                    LogUtils.showConsoleMessage("Contest URL Data Response: " + responseMessage);
                    // A response without "data" is ignored, so nothing opens.
                    JSONObject data = responseMessage.optJSONObject("data");
                    if (data != null) {
                        JSONObject contestJSON = data.optJSONObject("contest");
                        // The contest is rebuilt from the "contest" object and opened by the host,
                        // but only when the host is a ViewBugActivity.
                        Contest contest = new Contest(contestJSON, context);

                        FragmentActivity contextActivity = getActivity();
                        if (contextActivity instanceof ViewBugActivity) {
                            ((ViewBugActivity) contextActivity).openDetailContestWithContest(contest);
                        }
                    }
                }

                @Override
                public void onError(ANError anError) {
                    String errorStr = "Error";
                    // Failures show a short toast through context.
                    Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL) {
            // URL handling is delegated to a ViewBugActivity host; any other host only logs the
            // URL.
            String url = event.urlData;
            if (getActivity() instanceof ViewBugActivity) {
                LogUtils.showConsoleMessage("Current Activity from viewbug activity with url: " + url);
                ((ViewBugActivity) getActivity()).openActivityWithURL(url);
            } else {
                LogUtils.showConsoleMessage("Current Activity Comes from another place");
            }
        } else if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_AWARDS) {

            this.initialIndexPosition = event.indexeSelected;
            Intent inAwards = new Intent(getActivity(), AwardsActivity.class);
            Photo photoObj = (Photo) this.adapter.getItem(event.indexeSelected);
            inAwards.putExtra("imageSelected", photoObj);
            // REORDER_TO_FRONT brings an existing AwardsActivity in the task to the front instead
            // of stacking a new one.
            inAwards.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(inAwards);


        } else if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_INFO) {

            this.initialIndexPosition = event.indexeSelected;

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            LogUtils.showConsoleMessage("Open image hoto info");
            Intent inPhotoInfo = new Intent(getActivity(), PhotoInfoActivity.class);
            Photo photoObj = (Photo) this.adapter.getItem(event.indexeSelected);
            inPhotoInfo.putExtra("imageSelected", photoObj);
            // Started through the activity rather than the fragment, so any result goes to the
            // activity.
            getActivity().startActivity(inPhotoInfo);
        } else if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_LIKERS) {

            this.initialIndexPosition = event.indexeSelected;

            // Opens the likers list for the selected photo.
            Intent inLikers = new Intent(getActivity(), LikersListActivity.class);
            Photo photoObj = (Photo) this.adapter.getItem(event.indexeSelected);
            inLikers.putExtra("imageSelected", photoObj);
            startActivity(inLikers);

        } else if (event.activityID == ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL) {
            String url = event.urlData;
            if (getActivity() instanceof ViewBugActivity) {
                LogUtils.showConsoleMessage("Current Activity from viewbug activity with url: " + url);
                ((ViewBugActivity) getActivity()).openActivityWithURL(url);
            } else {
                LogUtils.showConsoleMessage("Current Activity Comes from another place");
            }
        }
    }
}
