/*
 * Shows limited-entry photo contests in a staggered grid, with one featured contest as a
 * full-width header above the rest. When the view is created, the fragment finds its views and
 * sizes the grid. It then wraps the static list mJustForYouContestData in a
 * JustForYouContestAdapter and starts a load, either at once or when the page first becomes
 * visible, depending on Global.loadScreenOnResume. getLimitedContest fetches the contest JSON and
 * parses it on a worker thread. setupJustAdapterWithContest then posts the parsed list to the
 * handler, which swaps the adapter's contents. Taps reach the fragment through a
 * ContestListListener and open other screens for a result, and some OK results trigger a reload.
 * The grid's scroll position is kept in the bundle and in AppSingleton, and the item list is
 * serialized into SharedPreferences.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.BrowseTypeContestActivity;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SlideContestDetailsViewActivity;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.interfaces.ContestListListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBContestLimited;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Several fields below are static, so every instance of this fragment shares one contest list and
 * one adapter reference; a new view replaces the adapter but keeps the list.
 */
public class LimitedContestsFragment extends ViewBugFragment {
    //region General variable init
    public static String TAG = "ConetstsContestsFragmen";
    /**
     * Bundle key for the grid layout manager's saved state, written in onSaveInstanceState and
     * read back in onCreate.
     */
    public static String CONTEST_SAVE_RECYCLE_SATE = "save_contest_scroll_state";
    /**
     * Bundle key for currentPage, with a default of 1 when it is absent.
     */
    public static String CONTEST_SAVE_CURRENT_PAGE = "save_contest_current_page";
    public static String CONTEST_LOCAL_STORE_KEY = "kContestSavedTemporally";
    /**
     * Request code for the upgrade screen; onActivityResult matches it to reload and refresh the
     * notification tab.
     */
    public static int UPGRADE_REQUEST_CODE_FROM_CONTEST = 3201;
    public String mLocalKey = "LimitedContestsFragment";
    /**
     * Selected index; it is persisted both to SharedPreferences and to the bundle, and
     * onViewStateRestored always takes it from SharedPreferences.
     */
    public int initialIndexPosition = 0;
    /**
     * In onCreateView this only acts as a flag: when it is non-null, the state actually applied to
     * the grid is the copy held by AppSingleton.
     */
    public Parcelable stateRestore;
    public boolean isRestoring = false;
    /**
     * Page counter; it starts at 1 and is saved and restored with the instance state.
     */
    public int currentPage = 1;
    /**
     * Guards the lazy load in setUserVisibleHint so that getData runs at most once while this
     * stays true.
     */
    public boolean fragmentLoaded = false;
    //endregion

    //region Components UI init
    public RecyclerView mContestesJustForYouRecyclerView, mContestsBrowseByCategoryRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    //endregion

    //region Simple components init
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;
    public HashMap<String, List<Contest>> mHashMap;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public static ArrayList<ContestCategory> mConstestBrowseByCategoryData;
    /**
     * The adapter is given this same list object, so addWithRefresh clears and refills this static
     * list, and filterCategories reads from it.
     */
    public static ArrayList<Contest> mJustForYouContestData = new ArrayList<>();
    public static RecyclerView.Adapter mContestBrowseByTypeAdapter, mBrowseByCategoryAdapter;
    /**
     * Reassigned on every onCreateView; refreshDataUpgrade and onSaveInstanceState reach the
     * current one through this field.
     */
    public static JustForYouContestAdapter mJustForYouContestsAdapter;
    //endregion

    //region Handler Block
    // Declared this one in the class to manage and share the handle with all than methods can call run() block.
    public final Handler hander = new Handler();
    //endregion

    //region Lifecycle App Block
    //region Constructor Block
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LimitedContestsFragment.
     */
    public static LimitedContestsFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments bundle so they survive re-creation; onCreate
        // reads them back into mParam1 and mParam2.
        LimitedContestsFragment fragment = new LimitedContestsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    public LimitedContestsFragment() {
        // Required empty public constructor
    }
    //endregion

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable already holds a bitmap, so it is returned directly instead of being
        // drawn again.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables without an intrinsic size are drawn on a 1x1 bitmap
        int width = drawable.getIntrinsicWidth();
        // Drawables such as a plain ColorDrawable report -1 for their intrinsic size, so both
        // dimensions are clamped to at least 1 and Bitmap.createBitmap gets valid sizes.
        if (width <= 0) {
            width = 1;
        }
        int height = drawable.getIntrinsicHeight();
        if (height <= 0) {
            height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the whole canvas makes the drawable scale to fill the new bitmap;
        // without it, the drawable would draw with whatever bounds it already had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    //region Component View Life Cycle Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; the plain
        // constructor leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // A non-null bundle means re-creation. Each value read has a default (index 0, page 1),
        // and the scroll state stays null if it was never saved.
        if (savedInstanceState != null) {
            LogUtils.showConsoleMessage("ON Create Contest savedInstanceState no es null");
            initialIndexPosition = savedInstanceState.getInt("ContestselectedIndex", 0);
            stateRestore = savedInstanceState.getParcelable(CONTEST_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(CONTEST_SAVE_CURRENT_PAGE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_limited_constest, container, false);

        // This must run first, because the listener setup, getComponentsInstances and the adapter
        // wiring below all dereference the fields it assigns.
        setupConfigurationView(view);

        // Pull-to-refresh starts the same background load as the first fetch. The spinner is
        // stopped by the response or error callback, not here.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        getComponentsInstances();

        mSwipeRefreshLayout.setDrawingCacheEnabled(true);

        // Replace the refresh indicator image with the animated logo
        try {
            // Reflection reads SwipeRefreshLayout's private indicator image. If the field name is
            // absent in the library in use, NoSuchFieldException is caught and the default
            // indicator stays.
            Field mCircleView = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ImageView progress = (ImageView) mCircleView.get(mSwipeRefreshLayout);

            // The animated logo is loaded into the indicator only when this flag is set. The same
            // gif is the error fallback, so a failed load still shows it.
            if (Global.useLastGlideVersion) {
                BaseRequestOptions requestOptions = new RequestOptions().error(R.drawable.logo_gif);
                Glide.with(getContext()).asGif().load(R.drawable.logo_gif).apply((RequestOptions) requestOptions).into(progress);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        hander.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // When loadScreenOnResume is false, data loads here at view creation; otherwise
        // setUserVisibleHint loads it the first time the page becomes visible. getData starts its
        // own thread too, so this outer thread only launches it.
        if (!Global.loadScreenOnResume)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }).start();

        // The three-argument constructor skips filterCategories, so the adapter's section map
        // stays empty until refreshContentAdapter runs. The listener maps adapter events to the
        // open methods below, and the slider-with-data and category callbacks do nothing.
        mJustForYouContestsAdapter = new JustForYouContestAdapter(mJustForYouContestData, getContext(), new ContestListListener() {
            @Override
            public void openDetailContest(Contest trackingContest) {
                if (trackingContest != null) {
                    openDirectContest(trackingContest);
                }
            }

            @Override
            public void openDetailSliderContest(Intent intent) {
                if (intent != null) {
                    openDirectIntent(intent);
                }
            }

            @Override
            public void openUpgradepopFromSelectedItem(Contest trackingContest) {
                LogUtils.showConsoleMessage("On Contest Selected : " + trackingContest.contestURLCoded);
                openUpgradeScreenWithContest(trackingContest);
            }

            @Override
            public void openSliderContestWithData(Contest trackingContest, int index, ArrayList<Contest> dataContests) {
            }

            @Override
            public void openContestCategory(ContestCategory _category) {
             }
        });
        // The layout manager was already attached in getComponentsInstances, so the adapter lays
        // out into the staggered grid.
        mContestesJustForYouRecyclerView.setAdapter(mJustForYouContestsAdapter);

        // region Restore State Block
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateRestore != null) {
                    // The context is taken from the parent fragment, so this path expects the
                    // fragment to be nested inside another fragment.
                    Parcelable parcelable = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();
                    LogUtils.showConsoleMessage("restore screen to Position item");
                    mContestesJustForYouRecyclerView.getLayoutManager().onRestoreInstanceState(parcelable);
                    AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();
                }
            }
        });

        // endregion

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Resume contest screen");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");

        // Writes go to the private "viewBug" preferences. apply is called only inside the null
        // check, so the index put above is stored only when the adapter and its list exist.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
        editor.putInt("VoteselectedIndex", initialIndexPosition);
        if (mJustForYouContestsAdapter != null && mJustForYouContestsAdapter.getDataList() != null) {
            try {
                // The whole contest list is serialized into one string under "voteinItems". An
                // IOException is only printed, and the index is still applied.
                editor.putString("voteinItems", ObjectSerializer.serialize(mJustForYouContestsAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }

        // Save the state of the ContestRecycler
        Parcelable parcelable = mContestesJustForYouRecyclerView.getLayoutManager().onSaveInstanceState();

        AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(parcelable);
        outState.putParcelable(CONTEST_SAVE_RECYCLE_SATE, parcelable);
        // Save if exist the photo selected for secction main photos.
        outState.putInt("selecteItemOnVote", initialIndexPosition);
        outState.putInt(CONTEST_SAVE_CURRENT_PAGE, currentPage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");
        // The index always comes from SharedPreferences, defaulting to 0, whether or not a bundle
        // is present.
        SharedPreferences settings = this.getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        initialIndexPosition = settings.getInt("VoteselectedIndex", 0);

        // The rest applies only to real re-creation, where the system passed back a saved bundle.
        if (savedInstanceState != null) {
            // When a bundle state exists, it is replaced by AppSingleton's copy, which is the same
            // object onSaveInstanceState stored.
            if (stateRestore != null) {
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();
            }
            isRestoring = true;
            savedInstanceState.getInt("selecteItemOnContest");
            // Marks the data as loaded when the list still holds items, so setUserVisibleHint
            // does not refetch after a restore.
            fragmentLoaded = !mJustForYouContestData.isEmpty();
            // currentPage is read again here, with the same default of 1 that onCreate uses.
            currentPage = savedInstanceState.getInt(CONTEST_SAVE_CURRENT_PAGE, 1);
        }

        // super runs last, after the fields above have been set.
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Contest Contest Fragment");
        // After a contest detail screen returns OK, the list is fetched again from the network.
        if (requestCode == DetailContestActivity.REQUEST_CODE_DETAIL_CONTEST) {
            if (resultCode == Activity.RESULT_OK) {
                getData();
            }
        } else if (requestCode == UPGRADE_REQUEST_CODE_FROM_CONTEST) {
            if (resultCode == Activity.RESULT_OK) {
                getData();
                Activity activity = this.getActivity();
                if (activity instanceof MainActivity) {
                    AppSingleton.getInstance(context).setReloadNotificationAfterUpgrade(true);
                    ((MainActivity) activity).replaceNotificationTab();
                }
            }
        } else if (requestCode == BrowseTypeContestActivity.BROWSE_BY_TYPE_ACTIVITY_REQUEST_CODE_FROM_CONTEST) {
            if (resultCode == Activity.RESULT_OK) {
                refreshDataUpgrade();
                Activity activity = this.getActivity();
                if (activity instanceof MainActivity) {
                    AppSingleton.getInstance(context).setReloadNotificationAfterUpgrade(true);
                    ((MainActivity) activity).replaceNotificationTab();
                }
            }
        } else if (requestCode == BrowseContestCategoryActivity.BROWSE_BY_CATEGORY_ACTIVITY_REQUEST_CODE_FROM_CONTEST) {
            if (resultCode == Activity.RESULT_OK) {
                refreshDataUpgrade();
                Activity activity = this.getActivity();
                if (activity instanceof MainActivity) {
                    AppSingleton.getInstance(context).setReloadNotificationAfterUpgrade(true);
                    ((MainActivity) activity).replaceNotificationTab();
                }
            }
        }
    }

    /**
     * The pager calls this with true for the visible page and false for pre-loaded neighbours. The
     * lazy load happens only on a true call, with loadScreenOnResume set, while fragmentLoaded is
     * false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // IMPORTANT REGISTER THE FLOW WHEN ENTER OR EXIT WITHOUT VISIBLE, BECAUSE THE VIEWPAGE DECLARED THE NEXT ONE FRAGMENT AS PRE LOAD, AND THE PREVIOUS
        // LETS PRELOAD BUT IS INIVIBLE.
        if (isVisibleToUser) {
            LogUtils.showConsoleMessage("is Show content");
            if (Global.loadScreenOnResume) {
                if (!fragmentLoaded) {
                    getData();
                    // The flag is set as soon as the load is started, not when it succeeds, so a
                    // failed request is not retried by becoming visible again.
                    fragmentLoaded = true;
                }
            }


        } else {
            LogUtils.showConsoleMessage("its false");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; otherwise attaching throws a
        // RuntimeException that names the context.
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
        // Clearing the listener makes onButtonPressed a no-op once the fragment is detached from
        // its host.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    //endregion

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    //region General Block
    public void setupConfigurationView(View view) {
        // Both views must exist in fragment_limited_constest; the later setup code dereferences
        // them without checks.
        mContestesJustForYouRecyclerView = ((RecyclerView) view.findViewById(R.id.contests_photo_just_for_you));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.contest_contests_tab_swipe_refresh_layout);
    }

    /**
     * The null check allows a network callback to call this even when the refresh layout field has
     * not been set.
     */
    public final void stopRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void getComponentsInstances() {
        //region Match the list height to the screen height

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mContestesJustForYouRecyclerView.getLayoutParams().height = size.y;
        //endregion

        StaggeredGridLayoutManager staggeredGridLayoutManager;
        // The grid uses three columns only when tablet UI is enabled and the device is a tablet,
        // and two columns otherwise. The adapter's item sizes are computed for two columns in
        // every case.
        if (Global.enableTabletUI) {
            if (Utils.isTablet(getContext())) {
                // Three columns on tablets
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            } else {
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        } else {
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        // Each item gets spacing on every side, and the list also gets spacing as padding. With
        // spacing = 4px, two neighbouring items are 4 + 4 = 8px apart, and the outer edge gap is
        // also padding 4 + offset 4 = 8px, so all gaps match.
        final int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
        mContestesJustForYouRecyclerView.setPadding(spacing, spacing, spacing, spacing);
        // With clipping off, items draw into and scroll through the padding area instead of being
        // cut at its edge.
        mContestesJustForYouRecyclerView.setClipToPadding(false);
        mContestesJustForYouRecyclerView.setClipChildren(false);

        // One decoration is added per call; the call happens once for each freshly inflated list,
        // so offsets are not stacked.
        mContestesJustForYouRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });

        mContestesJustForYouRecyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    /**
     * Returns at once. The worker thread only builds and enqueues the request, and the listener in
     * getLimitedContest delivers the result.
     */
    public void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getLimitedContest();
            }
        }).start();
    }

    public void getLimitedContest() {
        // The query asks for JSON output with a limit of 250 contests.
        String urlLimitedContests = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/photo-contests/limited?output=json&limit=250");
        // getResponseOnlyFromNetwork skips any cached copy, so each refresh reflects the server,
        // and IMMEDIATE puts the request ahead of lower-priority ones.
        ANRequest getRequest = new ANRequest.GetRequestBuilder(urlLimitedContests)
                .getResponseOnlyFromNetwork()
                .setPriority(Priority.IMMEDIATE)
                .build();

        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // The spinner stops as soon as any response arrives, before parsing finishes.
                stopRefreshing();
                // Building Contest objects happens on a new thread so that parsing does not run on
                // the callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject dataObject = response.optJSONObject("data");
                        if (dataObject != null) {
                            JSONObject limitedContestObject = dataObject.optJSONObject("limited_contest");
                            ArrayList<Contest> contests = new ArrayList<>();
                            // The featured limited contest goes first as the header
                            if (limitedContestObject != null) {
                                // The featured contest is added first as a VBContestLimited.
                                // getItemViewType picks the header layout from that class, so when
                                // it is present, position 0 is the header.
                                contests.add(new VBContestLimited(limitedContestObject, getContext()));
                            }
                            JSONArray limitedContests = dataObject.optJSONArray("limited_contests");
                            if (limitedContests != null) {
                                for (int i = 0; i < limitedContests.length(); i++) {
                                    JSONObject contestObject = limitedContests.optJSONObject(i);
                                    // Entries flagged recently_closed are dropped. optBoolean
                                    // returns false when the key is absent, so entries without the
                                    // flag are kept.
                                    if (!contestObject.optBoolean("recently_closed")) {
                                        Contest contest = new Contest(contestObject, getContext());
                                        // With the nudity setting on, each contest must also pass
                                        // canBeDisplayed; otherwise every open contest is listed.
                                        if (Global.removeNuditySectionsOnApp) {
                                            if (contest.canBeDisplayed()) {
                                                contests.add(contest);
                                            }
                                        } else {
                                            contests.add(contest);
                                        }
                                    }
                                }
                                // The adapter is updated only when the limited_contests array is
                                // present; if only the header object arrives, the list shown does
                                // not change.
                                setupJustAdapterWithContest(contests);
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {
                // On error only the spinner stops; the list keeps whatever it showed before.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Chains up to three requests: the member's first page of contest photos, then for the first
     * photo only, the contest it belongs to, provided that photo is not recently closed.
     */
    public final void requestJoinedInformation(JSONObject data) {
        String urlMyContests = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/member/"
                + BaseModel.getGeneralUserName() + "/contests?output=json&metadata=true&page=1");
        LogUtils.showConsoleMessage("Url My contest : " + urlMyContests);
        ANRequest getRequest = new ANRequest.GetRequestBuilder(urlMyContests)
                .getResponseOnlyFromNetwork()
                .setPriority(Priority.IMMEDIATE)
                .build();

        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("My contest urls response: " + response);
                JSONObject dataObject = response.optJSONObject("data");
                if (dataObject != null) {
                    JSONArray myPhotos = dataObject.optJSONArray("my_photos");
                    JSONObject pager = dataObject.optJSONObject("pager");
                    if (pager != null) {
                        // optInt returns 0 when total is missing, so AppSingleton then records 0
                        // photos.
                        int total = pager.optInt("total");
                        AppSingleton.getInstance(getContext()).setTotalPhotosInContest(total);
                    }
                    if (myPhotos != null && myPhotos.length() > 0) {
                        JSONObject photoObject = myPhotos.optJSONObject(0);
                        Photo photo = new Photo(photoObject);
                        boolean recentlyClosed = photoObject.optBoolean("recently_closed");
                        String urlContest = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/contests/"
                                + photo.contestID + "?output=json");
                        // A recently closed contest ends the chain here, without any further
                        // request.
                        if (!recentlyClosed) {
                            ANRequest contestRequest = new ANRequest.GetRequestBuilder(urlContest)
                                    .getResponseOnlyFromNetwork()
                                    .setPriority(Priority.IMMEDIATE)
                                    .build();
                            contestRequest.getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject contestResponse) {
                                    JSONObject contestData = contestResponse.optJSONObject("data");
                                    if (contestData != null) {
                                        final JSONObject contestObject = contestData.optJSONObject("contest");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (contestObject != null) {
                                                    new Contest(contestObject, getContext());
                                                }
                                            }
                                        }).start();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // A failed contest lookup only stops the spinner.
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    } else {
                        // Passing null leaves the list unchanged, because
                        // setupJustAdapterWithContest returns at once on null.
                        setupJustAdapterWithContest(null);
                    }
                } else {
                    setupJustAdapterWithContest(null);
                }
            }

            @Override
            public void onError(ANError anError) {
                setupJustAdapterWithContest(null);
            }
        });
    }

    /**
     * A null list is ignored. Otherwise the swap is posted to the handler, so the adapter's clear,
     * addAll and notify run on the handler's thread, not the worker thread that parsed the data.
     */
    public final void setupJustAdapterWithContest(final ArrayList<Contest> contests) {
        if (contests == null) {
            return;
        }
        hander.post(new Runnable() {
            @Override
            public void run() {
                mJustForYouContestsAdapter.addWithRefresh(contests);
            }
        });
    }

    /**
     * Returns quietly when detached. It rebuilds the adapter's sections from the data already in
     * memory, with no network call, and then redraws every row.
     */
    public void refreshDataUpgrade() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mJustForYouContestsAdapter != null) {
                    mJustForYouContestsAdapter.refreshContentAdapter();
                    mJustForYouContestsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void getContestCategories() {
    }

    /**
     * A null category does nothing. A non-null one opens the category screen for a result, which
     * onActivityResult handles with refreshDataUpgrade.
     */
    public final void openBrowseDetailCategory(ContestCategory category) {
        if (category == null) {
            return;
        }
        Intent intent = new Intent(getContext(), BrowseContestCategoryActivity.class);
        intent.putExtra(BrowseContestCategoryActivity.kContestCategorySelected, category);
        startActivityForResult(intent, BrowseContestCategoryActivity.BROWSE_BY_CATEGORY_ACTIVITY_REQUEST_CODE_FROM_CONTEST);
    }

    /**
     * The contests list is put in as an extra, so its element type must be one the Intent can
     * carry.
     */
    public final void openBrowseDetailType(String position, ArrayList<?> contests) {
        Intent intent = new Intent(getContext(), BrowseTypeContestActivity.class);
        intent.putExtra(BrowseTypeContestActivity.kStringPosition, position);
        intent.putExtra(BrowseTypeContestActivity.kSelectedContestArray, contests);
        startActivityForResult(intent, BrowseTypeContestActivity.BROWSE_BY_TYPE_ACTIVITY_REQUEST_CODE_FROM_CONTEST);
    }

    public void openDirectContest(Contest contest) {
        // The limited flag is set on the object passed in, which is the instance held in the
        // adapter's list, so that list entry also changes.
        contest.setIs_limited_contest(true);
        Intent intent = new Intent(getContext(), DetailContestActivity.class);
        intent.putExtra(DetailContestActivity.kContestItemSelected, contest);
        startActivityForResult(intent, DetailContestActivity.REQUEST_CODE_DETAIL_CONTEST);
    }

    public void openDirectIntent(Intent intent) {
        if (intent != null) {
            startActivityForResult(intent, SlideContestDetailsViewActivity.SlideContestDetailsViewActivityRequestCode);
        }
    }

    public final void openUpgradeScreenWithContest(Contest contest) {
        // Without a context no Intent can be built, so a detached fragment simply returns.
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), UpgradeAccountActivity.class);
        // The upgrade screen receives a section code of 6 and the chosen contest; the result code
        // is handled in onActivityResult.
        intent.putExtra("upgrade_activity_from_secvtions", 6);
        intent.putExtra("upgrade_activity_contest_selected", contest);
        startActivityForResult(intent, UPGRADE_REQUEST_CODE_FROM_CONTEST);
    }
    //endregion

    //region Contest Interface
    public class JustForYouContestAdapter extends RecyclerView.Adapter<JustForYouContestAdapter.ViewHolder> {
        // region variable type Contest and manage all than called from here when tasks are done
        public ContestListListener onListener;
        /**
         * This field hides the outer static of the same name; only refreshContentAdapter uses it.
         */
        public RecyclerView.Adapter mContestBrowseByTypeAdapter;
        public HashMap<String, List<Contest>> mHashMap;
        public ArrayList<Contest> mDataset;
        /**
         * Ordered contest sections built by filterCategories, one list per section; it is cleared
         * and rebuilt on every call.
         */
        public ArrayList<List> contestType = new ArrayList<List>();
        public Fragment parentFragment;
        public Contest savedJoinedContest;
        /**
         * Raw JSON from the first two constructors; the constructor the fragment uses leaves it
         * null.
         */
        public JSONObject cData;
        // Final types are here
        public final int VIEW_ITEM_HEADER = 1; // header
        public final int VIEW_ITEM_FOOTER = 0; // footer

        /**
         * onBindViewHolder sets isLoading to true when the last row is bound and a load-more
         * listener is set; it stays true until setLoading(false) is called.
         */
        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true;
        public OnLoadMoreListener onLoadMoreListener;
        public Context mContext;

        // Click listener of the participate button
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap is ignored, with nothing shown to the user.
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                // The button tag holds the position of the contest in the list
                int selectObjectPosition = (int) ((VBButton) v).getTag();
                Contest mSelectdObject = mDataset.get(selectObjectPosition);
                mSelectdObject.isContestLocked();
                // Any exception thrown by the listener is caught and discarded, so a failing open
                // does not crash the list.
                try {
                    if (onListener != null) {
                        onListener.openDetailContest(mSelectdObject);
                    }
                } catch (Exception ex) {

                }
            }
        };
        //endregion

        //region Constructor
        // Provide a suitable constructor (depends on the kind of dataset)
        public JustForYouContestAdapter(ArrayList<Contest> myDataset, Context context, final JSONObject data) {
            // Keeps the caller's list rather than a copy, then builds sections with no joined
            // contest.
            mDataset = myDataset;
            mContext = context;
            cData = data;
            filterCategories(null);

        }

        /**
         * Same as the first constructor, but it also keeps the listener and the joined contest,
         * which seeds the Joined section now and on every refreshContentAdapter call.
         */
        public JustForYouContestAdapter(ArrayList<Contest> myDataset, Context context, final JSONObject data, Contest contestJoined, ContestListListener onListener) {
            mDataset = myDataset;
            mContext = context;
            cData = data;
            this.onListener = onListener;
            savedJoinedContest = contestJoined;
            filterCategories(savedJoinedContest);

        }

        /**
         * Used by the fragment. It does not call filterCategories, so mHashMap and contestType
         * stay unset or empty until refreshContentAdapter runs.
         */
        public JustForYouContestAdapter(ArrayList<Contest> myDataset, Context context, ContestListListener onListener) {
            mDataset = myDataset;
            mContext = context;
            this.onListener = onListener;
        }

        /**
         * Rebuilds the sections from the current static list and tells the hidden inner
         * browse-by-type adapter, if one is set, to redraw.
         */
        public void refreshContentAdapter() {
            filterCategories(savedJoinedContest);
            if (mContestBrowseByTypeAdapter != null) {
                mContestBrowseByTypeAdapter.notifyDataSetChanged();
            }

        }
        //endregion

        // region Brigde from sub adapter to Contest Fragment
        public ContestListListener getOnListener() {
            return onListener;
        }

        public void setOnListener(ContestListListener onListener) {
            this.onListener = onListener;
        }
        // endregion

        // Create new views (invoked by the layout manager)
        @Override
        public JustForYouContestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items are sized from the spacing dimension. For a header with height 300 and spacing
            // 4, size_item is 300 + 2 × 4 = 308.
            int n_borders_cols = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
            ViewHolder vh;


            if (viewType == VIEW_ITEM_HEADER) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.n_limited_contest_header, parent, false);
                vh = new HeaderHolder(v);
                final int width = Utils.getNItemSizeWidth(getActivity(), 2, n_borders_cols);
                final int height = Utils.getNItemLimitedHeaderSizeHeight(getActivity(), width);
                final int margins_section = n_borders_cols * 2;
                final int size_item = height + margins_section;

                StaggeredGridLayoutManager.LayoutParams layoutParamsHeader_ = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Full span makes the header stretch across every column of the staggered grid
                // instead of taking one column.
                layoutParamsHeader_.setFullSpan(true);
                vh.itemView.setLayoutParams(layoutParamsHeader_);
                ((HeaderHolder)vh).image_content_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size_item));

            } else {
                // create a new view
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.n_limited_contest_layout, parent, false);
                // set the view's size, margins, paddings and layout parameters
                final int width = Utils.getNItemSizeWidth(getActivity(), 2, n_borders_cols);
                // calculate the size of the view
                final int height = Utils.getNItemLimitedSizeHeight(getActivity(), width);
                final int margins_section = n_borders_cols * 2;
                final int size_item = height + margins_section;
                // Each regular item gets a fixed height of size_item, so all cells share one
                // height regardless of image size.
                v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size_item));

                vh = new ViewHolder(v);
            }

            return vh;

        }

        // Replace the contents of a view (invoked by the layout manager) + image profile.
        @Override
        public void onBindViewHolder(JustForYouContestAdapter.ViewHolder holderObject, final int position) {
            // The header spans all columns
            if (holderObject instanceof HeaderHolder) {
                // Full span is set again on bind, so a recycled header keeps spanning every
                // column.
                StaggeredGridLayoutManager.LayoutParams layoutParamsHeader_ = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsHeader_.setFullSpan(true);
                holderObject.itemView.setLayoutParams(layoutParamsHeader_);
            }


            // Sets the loading flag only once: later binds of the last row see isLoading already
            // true and skip it.
            if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && null != onLoadMoreListener) {
                isLoading = true;
            }

            final Contest contest = mDataset.get(position);

            // The title size comes from code only when the global flag is on; the null check
            // covers layouts without a title view.
            if (holderObject.contestTitleTextView != null && Global.enable_text_size_by_code) {
                holderObject.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
            }

            // Header rows display the entry count. In Chinese the count is formatted into the
            // description and the count label is emptied. Otherwise the %d placeholder is stripped
            // and the count goes in its own label, so a resource such as "%d photos shared" shows
            // "42" and "photos shared".
            if (holderObject instanceof HeaderHolder) {
                String contestName_ = Contest.getContestNameWithOutPhoto(contest.getName());
                holderObject.contestTitleTextView.setText(contestName_);
                String counterText = "" + contest.getTotalEntries();
                String photoSharedText = getContext().getResources().getString(R.string.LIMITED_CONTEST_TOTAL_PHOTOS_SHARED);

                if (Utils.isChineseLanguage()){
                     photoSharedText = String.format(photoSharedText, contest.getTotalEntries());
                    ((HeaderHolder)holderObject).photo_shared_label.setText("");
                    ((HeaderHolder)holderObject).photo_shared_description_label.setText(photoSharedText);
                }else {
                    photoSharedText = photoSharedText.replace("%d ", "");
                    photoSharedText = photoSharedText.replace("%d", "");
                    ((HeaderHolder)holderObject).photo_shared_label.setText(counterText);
                    ((HeaderHolder)holderObject).photo_shared_description_label.setText(photoSharedText);
                }

                String photoTotalText = getContext().getResources().getString(R.string.LIMITED_CONTEST_TOTAL_PHOTOS);
                photoTotalText = String.format(photoTotalText, contest.getMaxEntries());
                ((HeaderHolder)holderObject).photo_total_label.setText(photoTotalText);

                // Integer math truncates: 37 entries of 250 gives 3700 / 250 = 14, not 14.8, for
                // both the label and the bar.
                int progress = contest.getTotalEntries() * 100 / contest.getMaxEntries();
                String percentage = ""+ progress + '%';
                ((HeaderHolder)holderObject).percentage_label.setText(percentage);
                ((HeaderHolder)holderObject).progress_bar.setProgress(progress);
                ((HeaderHolder)holderObject).participate_button.setTag(position);
                ((HeaderHolder)holderObject).participate_button.setOnClickListener(onClickListener);
            }else{
                // Regular rows use the other name helper, and their counter always starts with 0,
                // for example "0/100".
                String contestName = Contest.getContestNameWithOutPhotoContest(contest.getName());
                holderObject.contestTitleTextView.setText(contestName);

                String fraction_ = "0" + '/' + contest.getMaxEntries();
                holderObject.limited_contest_total.setText(fraction_);
            }


            String priceDescription = String.format("%s ", getResources().getString(R.string.price_description));
            String imageUrl = contest.getBannerStringURL();
            LogUtils.showConsoleMessage("Image contest element: " + imageUrl);
            holderObject.contestImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            int _daysLeft = contest.getDaysLeft();
            String blurFormat_ = contest.getWidePreviewBlurStringURL();

            // Images load only when the Glide flag is set. The blurred preview goes first at
            // IMMEDIATE priority and the banner at NORMAL, and both cache the decoded resource on
            // disk. The cross-fade is optional.
            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                if (Global.useCrossFadeAnimtationGlide) {
                    DrawableTransitionOptions drawableTransitionOptions = new DrawableTransitionOptions();
                    Glide.with(mContext).load(blurFormat_).apply(requestOptions).transition(drawableTransitionOptions.crossFade())
                            .into(holderObject.contestImageViewBlur);
                } else {
                    Glide.with(mContext).load(blurFormat_).apply(requestOptions).into(holderObject.contestImageViewBlur);
                }
            }

            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.priority(com.bumptech.glide.Priority.NORMAL);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                if (Global.useCrossFadeAnimtationGlide) {
                    DrawableTransitionOptions drawableTransitionOptions = new DrawableTransitionOptions();
                    Glide.with(mContext).load(imageUrl).apply(requestOptions).transition(drawableTransitionOptions.crossFade())
                            .into(holderObject.contestImageView);
                } else {
                    Glide.with(mContext).load(imageUrl).apply(requestOptions).into(holderObject.contestImageView);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The header is chosen by class, not by position, so a VBContestLimited anywhere in
            // the list gets the header layout.
            return mDataset.get(position) instanceof VBContestLimited ? VIEW_ITEM_HEADER : VIEW_ITEM_FOOTER;
        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Clears and refills mDataset, which is the fragment's static list. The argument must be a
         * different list object: passing mDataset itself would empty it before addAll.
         */
        public void addWithRefresh(ArrayList<Contest> photos) {
            mDataset.clear();
            mDataset.addAll(photos);
            notifyDataSetChanged();
        }

        /**
         * Appends without clearing, then redraws every row.
         */
        public void addMore(ArrayList<Contest> photos) {
            mDataset.addAll(photos);
            notifyDataSetChanged();
        }

        public void remove(Contest item) {
            // Found with equals, and only the first match is removed and animated out.
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        public void add(int index, Contest item) {
            // The index must be between 0 and size inclusive, or ArrayList throws
            // IndexOutOfBoundsException.
            mDataset.add(index, item);
            notifyItemInserted(index);
        }

        public ArrayList<Contest> getDataList() {
            // Returns the live list rather than a copy, so onSaveInstanceState serializes exactly
            // what the adapter shows.
            return mDataset;
        }

        public ArrayList<Contest> setDataList(ArrayList<Contest> dataset) {
            // Swaps the reference without notifying, so the caller must call notifyDataSetChanged;
            // afterwards the adapter no longer shares the fragment's static list.
            mDataset = dataset;
            return mDataset;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        // Groups the contests by type and builds the list of type sections
        public void filterCategories(Contest joinedContest) {
            LogUtils.showConsoleMessage("Parse Data " + cData);
            if (cData != null) {
                cData.optJSONObject("counts").optJSONObject("categories");
            }

            mHashMap = new HashMap<String, List<Contest>>();
            ArrayList<Contest> closingSoon = new ArrayList<Contest>();
            ArrayList<Contest> joinedArrays = new ArrayList<Contest>();
            // Added one save contest for put in memory the last joined contest.
            if (joinedContest != null) {
                joinedArrays.add(joinedContest);
            }

            mHashMap.put("Joined", joinedArrays);
            // Contests typed Joined go into the seeded joined bucket; every other type gets its
            // own bucket, created on its first occurrence.
            for (Contest contest : mJustForYouContestData) {
                if (!contest.getType().equals("Joined")) {
                    if (!mHashMap.containsKey(contest.getType())) {
                        ArrayList<Contest> items = new ArrayList<Contest>();
                        items.add(contest);
                        mHashMap.put(contest.getType(), items);
                    } else {
                        mHashMap.get(contest.getType()).add(contest);
                    }
                } else {
                    joinedArrays.add(contest);
                }
                int daysLeft = contest.getDaysLeft();
                // Seven or fewer days counts as closing soon, so 7, 0 and negative values are all
                // included.
                if (daysLeft <= 7) {
                    closingSoon.add(contest);
                }
            }

            int sizeJoined = joinedArrays.size();

            mHashMap.put("Closing Soon", closingSoon);
            List<Contest> closingList = mHashMap.get("Closing Soon");
            // Map lookups return null for types with no contests, so the sections added below may
            // contain null entries.
            List<Contest> freeList = mHashMap.get("Free");
            List<Contest> proList = mHashMap.get("Pro");
            List<Contest> exclusiveList = mHashMap.get("Exclusive");
            List<Contest> joinedList = mHashMap.get("Joined");

            // Clearing first keeps repeated calls from appending duplicate sections.
            if (contestType.size() > 0) {
                contestType.clear();
            }
            // Sorts in ascending order of days left, so the contest ending soonest comes first.
            // Collections.sort is stable, so ties keep their list order.
            Collections.sort(closingList, new Comparator<Contest>() {
                @Override
                public int compare(Contest o1, Contest o2) {
                    return new Integer(o1.getDaysLeft()).compareTo(new Integer(o2.getDaysLeft()));
                }
            });



            contestType.add(joinedList);
            // New free users see only Joined and Closing Soon; other users see Joined, Free, Pro,
            // Exclusive and then Closing Soon.
            if (BaseModel.isNewUserAndFree()) {
                contestType.add(closingList);
            } else {
                contestType.add(freeList);
                contestType.add(proList);
                contestType.add(exclusiveList);
                contestType.add(closingList);
            }

            mHashMap.keySet();
            // The outer static category adapter, if set, is redrawn on the handler's thread after
            // the sections change.
            hander.post(new Runnable() {
                @Override
                public void run() {
                    if (mBrowseByCategoryAdapter != null) {
                        mBrowseByCategoryAdapter.notifyDataSetChanged();
                    }

                }
            });
            return;
        }
        //endregion

        // region ContestListAdapter[ViewHolder] more object elements in the list for the contest
        // View holder container more cols
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView limited_contest_total;
            public RelativeLayout lockedContainer;
            public VBImageView contestImageView;
            public TextView contestPrizeTextView;
            public TextView contestTitleTextView;
            public VBImageView contestImageViewBlur;
            public TextView contestDaysLeftLabel;

            public ViewHolder(View v) {
                super(v);
                contestImageView = (VBImageView) v.findViewById(R.id.contest_list_item_image);
                contestPrizeTextView = (TextView) v.findViewById(R.id.contest_list_item_prize_textview);
                contestTitleTextView = (TextView) v.findViewById(R.id.contest_list_item_title);
                contestImageViewBlur = (VBImageView) v.findViewById(R.id.contest_list_item_image_blur);
                contestDaysLeftLabel = (TextView) v.findViewById(R.id.contest_list_item_date_textview);
                limited_contest_total = (TextView) v.findViewById(R.id.limited_contest_total);
            }
        }


        // Header of the limited contest with its progress and the participate button.
        public class HeaderHolder extends ViewHolder {

            public RelativeLayout lockedContainer;
            public VBImageView contestImageView;
            public TextView contestPrizeTextView;
            public TextView contestTitleTextView;
            public VBImageView contestImageViewBlur;
            public TextView contestDaysLeftLabel;
            public TextView limited_contest_total;

            public RelativeLayout image_content_layout;

            public TextView photo_shared_label;
            public TextView photo_shared_description_label;

            public ProgressBar progress_bar;
            public TextView percentage_label;

            public TextView photo_total_label;

            public VBButton participate_button;
            public HeaderHolder(View v) {
                super(v);
                contestImageView = (VBImageView) v.findViewById(R.id.contest_list_item_image);
                contestPrizeTextView = (TextView) v.findViewById(R.id.contest_list_item_prize_textview);
                contestTitleTextView = (TextView) v.findViewById(R.id.contest_list_item_title);
                contestImageViewBlur = (VBImageView) v.findViewById(R.id.contest_list_item_image_blur);
                contestDaysLeftLabel = (TextView) v.findViewById(R.id.contest_list_item_date_textview);
                limited_contest_total = (TextView) v.findViewById(R.id.limited_contest_total);
                image_content_layout = (RelativeLayout) v.findViewById(R.id.image_content);
                photo_shared_label = (TextView) v.findViewById(R.id.photo_shared_textview);
                photo_shared_description_label = (TextView) v.findViewById(R.id.photo_shared_description_textview);
                progress_bar = (ProgressBar) v.findViewById(R.id.progressBar);
                percentage_label = (TextView) v.findViewById(R.id.percentage_label);
                photo_total_label = (TextView) v.findViewById(R.id.total_bar_label);
                participate_button = (VBButton) v.findViewById(R.id.participate_button);
            }
        }

        public class FooterHolder extends ViewHolder {
            public FooterHolder(View v) {
                super(v);
            }
        }

        // Orders contests by creation date
        public class CustomComparator implements Comparator<Contest> {
            @Override
            public int compare(Contest o1, Contest o2) {
                return o1.getCreateDate().compareTo(o2.getCreateDate());
            }
        }

    }
    //endregion
}
