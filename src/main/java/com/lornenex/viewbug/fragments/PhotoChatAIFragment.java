/*
 * Shows a grid of PhotoChat items that it loads from a JSON explore feed, and controls who may
 * open them. getData starts a worker thread that sends the request in getLocalDataForPhotoChatAI;
 * parsePhotoChatData turns the reply into PhotoChat items and posts them through the shared
 * handler hander into the inner JustForYouContestAdapter, whose backing list is the static
 * mJustForYouContestData. The reply's allowed_ids are kept in allowed_ids under a lock, and
 * isLockedAI reads them when a tap reaches openSliderContest, which opens either the message board
 * or a locked-wizard screen. Returns from the board, the wizards and the upgrade screens refresh
 * the ids or start the upgrade flow. Scroll state is saved both in the Bundle and in AppSingleton,
 * and onCreateView restores it.
 */
package com.lornenex.viewbug.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.BrowseTypeContestActivity;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.MainActivity;
import com.lornenex.viewbug.OnBoardMessagesActivity;
import com.lornenex.viewbug.PhotoChatBoardMessagesActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.UpgradeFreeTrialActivity;
import com.lornenex.viewbug.UpgradeFyltroStyleActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.WizardFirstimePhotoChatActivity;
import com.lornenex.viewbug.WizardPhotoChatLockedActivity;
import com.lornenex.viewbug.adapters.ContestBroseByTypeAdapter;
import com.lornenex.viewbug.adapters.ContestCategoryAdapter;
import com.lornenex.viewbug.adapters.ContestHeaderAdapter;
import com.lornenex.viewbug.interfaces.BrowseListener;
import com.lornenex.viewbug.interfaces.CallBack;
import com.lornenex.viewbug.interfaces.GlideChipListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.PhotoChatPreviewListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.model.VBContestLimited;
import com.lornenex.viewbug.model.photochat.PhotoChat;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.GlideChip;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment hosting the PhotoChat grid; onAttach throws unless the host activity implements
 * OnFragmentInteractionListener, so it can only live in such an activity.
 */
public class PhotoChatAIFragment extends ViewBugFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * Static, so the adapter built by the most recent onCreateView is shared by every instance of
     * this fragment; refreshDataUpgrade, refreshLimitedContest and onSaveInstanceState all reach
     * the grid through it, and a newer instance replaces its listener callbacks.
     */
    public static JustForYouContestAdapter mJustForYouContestsAdapter;
    public static RecyclerView.Adapter mContestBrowseByTypeAdapter;
    public static RecyclerView.Adapter mBrowseByCategoryAdapter;


    public static ArrayList<ContestCategory> mConstestBrowseByCategoryData;
    /**
     * Static list handed to the grid adapter as its backing dataset; refreshData clears and
     * refills this same object in place, and filterCategories iterates it to group Contest entries
     * by type.
     */
    public static ArrayList<Object> mJustForYouContestData = new ArrayList<Object>();
    public static ArrayList<Object> mSourceDataHeader = new ArrayList<Object>();

    public static String TAG = "ConetstsContestsFragmen";

    // Orders ranks by creation date
    public static final Comparator<Object> byDate = new Comparator<Object>() {
        public SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");

        @Override
        public int compare(Object o1, Object o2) {
            Date secondDate = null;
            Date firstDate = null;
            // A non-Rank argument makes the cast throw ClassCastException, which is caught with
            // the dates left as they were: if o1 fails both stay null and the pair compares equal;
            // if only o2 fails the first is set and the result is 1.
            try {
                firstDate = ((Rank) o1).getDateCreated();
                secondDate = ((Rank) o2).getDateCreated();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A later first date returns 1, so a sort puts older ranks first. Ranks without a
            // creation date come first, and equal dates return 0.
            if (firstDate == null || secondDate == null) {
                return firstDate == secondDate ? 0 : (firstDate == null ? -1 : 1);
            }
            return firstDate.compareTo(secondDate);
        }
    };

    public RecyclerView mContestesJustForYouRecyclerView;
    public RecyclerView mContestsBrowseByCategoryRecyclerView;

    public SwipeRefreshLayout mSwipeRefreshLayout;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    /**
     * Filled by HeaderVoteSubmistionsHolder.checkData: tags_lines holds one list of chip views per
     * visual row of the ChipGroup and lines_width the matching right edge of each row, which
     * updateScrollItems reads by index, so both lists must grow together.
     */
    public int tags_view_number_lines = 0;
    public ArrayList<ArrayList> tags_lines = new ArrayList<ArrayList>();
    public ArrayList<Integer> lines_width = new ArrayList<Integer>();


    public PhotoChatAIFragment() {
    }

    /**
     * Returns the backing bitmap of a BitmapDrawable directly; any other drawable is drawn into a
     * new ARGB_8888 bitmap of its intrinsic size. Sizes of zero or less, such as the -1 a
     * ColorDrawable reports, are clamped to 1 so createBitmap never receives a non-positive
     * dimension; a 0x40 drawable gives a 1x40 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        width = width <= 0 ? 1 : width;
        int height = drawable.getIntrinsicHeight();
        height = height <= 0 ? 1 : height;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a drawable paints only inside its bounds; they
        // are matched to the whole canvas so the drawable fills the new bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     */
    public static PhotoChatAIFragment newInstance(String param1, String param2) {
        PhotoChatAIFragment fragment = new PhotoChatAIFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the factory arguments, then, when the fragment is recreated, restores the selected
     * index, the saved layout-manager state and the page number from the keys onSaveInstanceState
     * wrote.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


        if (savedInstanceState != null){

            LogUtils.showConsoleMessage("ON Create Contest savedInstanceState no es null");
            this.initialIndexPosition =  savedInstanceState.getInt("ContestselectedIndex", 0);

            // Later code only tests this value for null: onCreateView takes the actual layout
            // state from AppSingleton, not from this Parcelable.
            stateRestore = savedInstanceState.getParcelable(CONTEST_SAVE_RECYCLE_SATE);
            // Falls back to page 1 when the Bundle has no saved page.
            currentPage = savedInstanceState.getInt(CONTEST_SAVE_CURRENT_PAGE, 1);

        }
    }

    /*
    On Restore To the Recycle State
     */
    public Parcelable stateRestore;


    public HashMap<String, List<Contest>> mHashMap;

    /**
     * Builds the grid view. setupConfigurationView must run first, because the refresh listener
     * and getComponentsInstances use the views it looks up; then a new static adapter is created
     * with callbacks into this fragment's navigation methods, set on the list, and the saved
     * scroll position is reapplied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_conetsts_contests, container, false);

        setupConfigurationView(rootView);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the explore feed; the spinner is stopped later by
                // stopRefreshing on success or by the request's onError handler.
                getData();
            }
        });

        getComponentsInstances();

        mSwipeRefreshLayout.setDrawingCacheEnabled(true);

        try {
            // Reads the private mCircleView field of SwipeRefreshLayout by reflection so the
            // spinner can show the animated logo; if the field is absent, NoSuchFieldException is
            // caught and the default spinner stays.
            Field f = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            f.setAccessible(true);
            ImageView mCircleView = (ImageView) f.get(mSwipeRefreshLayout);

            // The GIF is loaded only with this flag on; logo_gif is also set as the error
            // drawable, so a failed load shows the same resource.
            if (Global.useLastGlideVersion){
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.logo_gif);
                Glide.with(getContext())
                        .asGif()
                        .load(R.drawable.logo_gif)
                        .apply(options)
                        .into(mCircleView);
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


        if (!Global.loadScreenOnResume) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
        }

        // The listener bridges grid events to this fragment: contest detail, the upgrade screen
        // with a contest, the board via openSliderContest, and category browsing.
        // openDetailSliderContest does nothing.
        mJustForYouContestsAdapter = new JustForYouContestAdapter(mJustForYouContestData, getContext(), new PhotoChatPreviewListener() {
            @Override
            public void openDetailContest(Contest item) {

                // A null item is ignored because openDirectContest calls a method on it right
                // away.
                if (item != null) {
                    openDirectContest(item);
                }
            }

            @Override
            public void openUpgradepopFromSelectedItem(final Contest item) {

                LogUtils.showConsoleMessage("On Contest Selected : " + item.contestURLCoded);

                openUpgradeScreenWithContest( item);

            }


            @Override
            public void openSliderContestWithData(Object item, int position, ArrayList<Object> data) {

                // A tap on a grid item arrives here from the adapter's onClickListener with the
                // tapped item, its position and the whole list.
                openSliderContest(item,position,data);
            }

            @Override
            public void openDetailSliderContest(final Intent intent) {

            }

            @Override
            public void openContestCategory(ContestCategory category) {

                LogUtils.showConsoleMessage("Category Selected: " + category.getName());
                openBrowseDetailCategory(category);

            }
        });


        mContestesJustForYouRecyclerView.setAdapter(mJustForYouContestsAdapter);
        // With this flag on, change animations are disabled so notifyItemChanged from
        // refreshContentWithIndex redraws the limited item in place; the cast assumes the default
        // item animator, which is a SimpleItemAnimator.
        if (Global.enable_moved_limited_contest) {
            ((SimpleItemAnimator) mContestesJustForYouRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }


        // runOnUiThread runs the block at once when called on the main thread, which is after the
        // adapter and layout manager have been set above. The state comes from AppSingleton, where
        // onSaveInstanceState stored it, and is removed afterwards so it is applied only once.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                if (stateRestore != null) {
                    // Requires this fragment to be nested: getParentFragment() must return a
                    // fragment here and in onSaveInstanceState.
                    Parcelable sRestored = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();
                    LogUtils.showConsoleMessage("restore screen to Position item");
                    mContestesJustForYouRecyclerView.getLayoutManager().onRestoreInstanceState(sRestored);
                    AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();
                }

            }
        });


        return rootView;
    }

    /**
     * Lays out the grid: the list is given the full display height, and a vertical
     * StaggeredGridLayoutManager gets three columns on tablets when the tablet UI flag is on,
     * otherwise two.
     */
    public void getComponentsInstances() {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        mContestesJustForYouRecyclerView.getLayoutParams().height = size.y;

        StaggeredGridLayoutManager manager = null;

        if (Global.enableTabletUI) {
            if (Utils.isTablet(getContext())) {
                manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

            } else {
                manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        } else {
            manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }


        // The same spacing is used as list padding and as each item's offset on all four sides, so
        // the outer gap and the gap between neighbours both equal twice the spacing; with 8 px,
        // every gap is 16 px.
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);


        mContestesJustForYouRecyclerView.setPadding(spacing, spacing, spacing, spacing);
        // Clipping is turned off so items and their offsets may draw into the padding area while
        // the list scrolls.
        mContestesJustForYouRecyclerView.setClipToPadding(false);
        mContestesJustForYouRecyclerView.setClipChildren(false);


        mContestesJustForYouRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });


        mContestesJustForYouRecyclerView.setLayoutManager(manager);

    }
    public String mLocalKey = "ContestsVoteFragment";

    /*
   StaticKeys
    */
    public static String CONTEST_LOCAL_STORE_KEY = "kContestSavedTemporally";
    public static String CONTEST_SAVE_RECYCLE_SATE = "save_contest_scroll_state";
    public static String CONTEST_SAVE_CURRENT_PAGE = "save_contest_current_page";

    /**
     * Saved as ContestselectedIndex in both the Bundle and shared preferences; onViewStateRestored
     * overwrites it from the preferences on every restore, even without a Bundle.
     */
    public int initialIndexPosition = 0;

    /**
     * Handles only screens opened with startActivityForResult; launchers registered through
     * registerForActivityResult deliver to their own callbacks. Only RESULT_OK does work: contest
     * detail refreshes the limited entry, the contest upgrade reloads the feed, and both browse
     * screens regroup the adapter; the last three also make a MainActivity host rebuild its
     * notification tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Contest Contest Fragment");

        if (requestCode == DetailContestActivity.REQUEST_CODE_DETAIL_CONTEST) {
            if (resultCode == Activity.RESULT_OK) {

                refreshLimitedContest();

            }
        }else if (requestCode == UPGRADE_REQUEST_CODE_FROM_CONTEST){


            if (resultCode == Activity.RESULT_OK) {


                getData();


                //Update UI
                FragmentActivity tempActivity = getActivity();
                if (tempActivity instanceof MainActivity) {

                    // The reload flag is set in AppSingleton before the tab is replaced; a host
                    // that is not MainActivity skips both steps.
                    AppSingleton.getInstance(context).setReloadNotificationAfterUpgrade(true);
                    ((MainActivity) tempActivity).replaceNotificationTab();

                }


            }

        }
        else if (requestCode == BrowseTypeContestActivity.BROWSE_BY_TYPE_ACTIVITY_REQUEST_CODE_FROM_CONTEST) {


            if (resultCode == Activity.RESULT_OK) {


                refreshDataUpgrade();


                //Update UI
                FragmentActivity tempActivity = getActivity();
                if (tempActivity instanceof MainActivity) {

                    AppSingleton.getInstance(context).setReloadNotificationAfterUpgrade(true);
                    ((MainActivity) tempActivity).replaceNotificationTab();

                }


            }

        }
        else if (requestCode == BrowseContestCategoryActivity.BROWSE_BY_CATEGORY_ACTIVITY_REQUEST_CODE_FROM_CONTEST) {


            if (resultCode == Activity.RESULT_OK) {


                refreshDataUpgrade();


                //Update UI
                FragmentActivity tempActivity = getActivity();
                if (tempActivity instanceof MainActivity) {

                    AppSingleton.getInstance(context).setReloadNotificationAfterUpgrade(true);
                    ((MainActivity) tempActivity).replaceNotificationTab();

                }


            }

        }
    }


    /**
     * Ignores a null category; otherwise opens the category browser with the category as an extra,
     * and its RESULT_OK comes back through onActivityResult to regroup the adapter.
     */
    public final void openBrowseDetailCategory(ContestCategory category) {
        if (category == null) {
            return;
        }
        Intent intent = new Intent(getContext(), BrowseContestCategoryActivity.class);
        intent.putExtra(BrowseContestCategoryActivity.kContestCategorySelected, category);
        startActivityForResult(intent,BrowseContestCategoryActivity.BROWSE_BY_CATEGORY_ACTIVITY_REQUEST_CODE_FROM_CONTEST);
    }
    // Browse by type
    public final void openBrowseDetailType(String type, ArrayList<?> data) {
        Intent intent = new Intent(getContext(), BrowseTypeContestActivity.class);
        intent.putExtra(BrowseTypeContestActivity.kStringPosition, type);
        // The list goes in as a Serializable extra, so its elements must be serializable as well
        // or the launch fails.
        intent.putExtra(BrowseTypeContestActivity.kSelectedContestArray, data);


        startActivityForResult(intent,BrowseTypeContestActivity.BROWSE_BY_TYPE_ACTIVITY_REQUEST_CODE_FROM_CONTEST);
    }
    /**
     * Sets the limited flag on the caller's own Contest object before sending it to the detail
     * screen; a RESULT_OK from there refreshes the limited entry in onActivityResult.
     */
    public void openDirectContest(Contest selected_contest){

        selected_contest.setIs_limited_contest(true);
        Intent intent = new Intent(getContext(), DetailContestActivity.class);
        intent.putExtra(DetailContestActivity.kContestItemSelected, selected_contest);


        startActivityForResult(intent, DetailContestActivity.REQUEST_CODE_DETAIL_CONTEST);

    }
    /**
     * Photographer ids the user may open freely. replaceAllowedIds refills it from worker threads
     * and isLockedAI reads it on the main thread, so both hold a lock on this list.
     */
    public ArrayList<Integer>allowed_ids = new ArrayList<Integer>();

    /**
     * The item must be a PhotoChat, or the cast throws. A free user whose photographer id is not
     * in allowed_ids sees the locked wizard; everyone else opens the board at position 0 with the
     * item. Example: allowed_ids [12, 40] and id 7 gives the wizard for a free user, the board for
     * a paid one.
     */
    public void openSliderContest(Object contestData, int position, ArrayList<Object> data) {

        final PhotoChat photoPreview = (PhotoChat) contestData;

        Boolean isI_D = isLockedAI(photoPreview.getPhotogapher_user_id());

        if (isI_D && BaseModel.isFreeUserType()){

            showLockedWelcomeWizard();

        }else{

            Intent intent = new Intent(getContext(), PhotoChatBoardMessagesActivity.class);
            intent.putExtra(OnBoardMessagesActivity.kItemPositionSelected, 0);
            intent.putExtra(OnBoardMessagesActivity.kItemSelected, photoPreview);
            open_board_launch.launch(intent);

        }


    }

    /**
     * Every return from the board, whatever the result code, reloads allowed_ids through
     * refreshChatData. Registered in a field initializer, so it runs during construction, before
     * the fragment is created, as registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> open_board_launch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    int resultCode = result.getResultCode();

                    refreshChatData();


                }
            });

    /**
     * Two chained requests: the first fetches the member's first page of contest entries and
     * stores the pager total in AppSingleton; unless the first entry is recently closed, a second
     * request fetches that entry's contest and builds a Contest from it on a worker thread.
     */
    public final void requestJoinedInformation(JSONObject vitems) {

        String webserviceUrl = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/member/" + BaseModel.getGeneralUserName() + "/contests?output=json&metadata=true&page=1");

        LogUtils.showConsoleMessage("Url My contest : " + webserviceUrl);
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(webserviceUrl);

        // Forces a network response so the entry list and total are not served from the HTTP
        // cache.
        builder.getResponseOnlyFromNetwork();
        builder.setPriority(Priority.IMMEDIATE);
        ANRequest myRequest = builder.build();

        myRequest.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {

                LogUtils.showConsoleMessage("My contest urls response: " + response);
                JSONObject dataObject = response.optJSONObject("data");

                if (dataObject != null) {
                    JSONArray arrayContest = dataObject.optJSONArray("my_photos");

                    JSONObject pager = dataObject.optJSONObject("pager");

                    if (pager != null) {
                        int total = pager.optInt("total");
                        AppSingleton.getInstance(getContext()).setTotalPhotosInContest(total);
                    }


                    // Only the first entry is used; an empty or missing list goes to the else
                    // branch.
                    if (arrayContest != null && arrayContest.length() > 0) {

                        JSONObject detail = arrayContest.optJSONObject(0);

                        Photo aux_photo = new Photo(detail);


                        boolean recently_closed = detail.optBoolean("recently_closed");


                        String webserviceUrl = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/contests/" + aux_photo.contestID + "?output=json");


                        if (!recently_closed) {
                            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(webserviceUrl);

                            builder.getResponseOnlyFromNetwork();
                            builder.setPriority(Priority.IMMEDIATE);

                            ANRequest myRequest = builder.build();

                            myRequest.getAsJSONObject(new JSONObjectRequestListener() {

                                @Override
                                public void onResponse(JSONObject response2) {

                                    JSONObject data = response2.optJSONObject("data");
                                    if (data != null) {

                                        final JSONObject _contest = data.optJSONObject("contest");


                                        // The Contest is built off the main thread and is not kept
                                        // by this method.
                                        new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (_contest != null) {
                                                new Contest(_contest,getContext());
                                            }
                                        }
                                        }).start();

                                    }

                                }

                                @Override
                                public void onError(ANError error) {
                                    // A failed second request only stops the refresh spinner.
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });

                        }


                    } else {

                        // A null argument makes setupJustAdapterWithContest return at once, so the
                        // grid keeps its items when there are no entries or the request fails.
                        setupJustAdapterWithContest(null);

                    }

                } else {

                    setupJustAdapterWithContest(null);

                }


            }


            @Override
            public void onError(ANError error) {

                setupJustAdapterWithContest(null);


            }
        });

    }

    /**
     * A null list leaves the grid unchanged; otherwise the refill is posted through hander,
     * because callers run on worker threads and a RecyclerView adapter must change on the thread
     * of the handler's looper.
     */
    public final void setupJustAdapterWithContest(final ArrayList<Object> arrayContest) {
        if (arrayContest == null){
            return;
        }

        hander.post(new Runnable() {
            @Override
            public void run() {

                mJustForYouContestsAdapter.refreshData(arrayContest);


            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser){

            LogUtils.showConsoleMessage("is Show content");

        }else{

            LogUtils.showConsoleMessage("its false");
        }


        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Resume loads data only when both flags are on: the first time it runs the full load through
     * getData and sets fragmentLoaded, and later resumes only reload allowed_ids through
     * refreshChatData.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Resume contest screen");


        if (Global.loadScreenOnResume && Global.enable_moved_limited_contest){

            if (!fragmentLoaded){
                this.getData();
                fragmentLoaded = true;
            }else{
                refreshChatData();
            }


        }

    }


    @Override
    public void onPause() {

        super.onPause();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host itself becomes the listener, so onButtonPressed forwards to the activity.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;


        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed does nothing after detach.
        mListener = null;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    /**
     * Page counter kept across recreation: 1 by default, reset to 0 by loadFirstView and restored
     * from the Bundle in onCreate and onViewStateRestored.
     */
    public int currentPage = 1;

    /**
     * Guards the first full load: onResume, loadFirstView and a Bundle restore set it, after which
     * onResume only refreshes allowed_ids.
     */
    public boolean fragmentLoaded = false;

    /**
     * Does the first full load once; the check and the getData call run on a new thread, and
     * getData starts a second thread for the request.
     */
    public void loadFirstView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!fragmentLoaded) {
                    currentPage = 0;
                    getData();
                    fragmentLoaded = true;
                }
            }
        }).start();
    }

    /**
     * Reloads the selected index from shared preferences on every restore. With a Bundle it marks
     * the fragment as restoring and already loaded, so onResume calls refreshChatData instead of
     * getData, and restores currentPage, defaulting to 1.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");

        SharedPreferences shared = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        this.initialIndexPosition = shared.getInt("ContestselectedIndex", 0);

        if (savedInstanceState != null) {
            if (stateRestore != null) {
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();
            }

            isRestoring = true;
            int selectedIndex = savedInstanceState.getInt("selecteItemOnContest");

            fragmentLoaded = true;
            currentPage = savedInstanceState.getInt(CONTEST_SAVE_CURRENT_PAGE, 1);
        }

        super.onViewStateRestored(savedInstanceState);
    }

    public boolean isRestoring = false;

    /**
     * Saves in three places: the index and the serialized grid list in shared preferences, the
     * layout manager's scroll state in AppSingleton for onCreateView, and that state with the
     * index and page in the Bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");
        SharedPreferences shared = ((Activity) getActivity()).getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();


        editor.putInt("VoteselectedIndex", this.initialIndexPosition);
        editor.putInt("ContestselectedIndex", this.initialIndexPosition);
        // Preferences are written only when the adapter and its list exist; apply commits in
        // memory at once and to disk in the background.
        if (mJustForYouContestsAdapter != null && mJustForYouContestsAdapter.getDataList() != null) {
            try {
                // If ObjectSerializer.serialize throws IOException, the list entry is skipped
                // while the two index values are still applied.
                editor.putString("voteinItems", ObjectSerializer.serialize(mJustForYouContestsAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            editor.apply();
        }

        // The layout manager's state holds the scroll position; the view must have been created,
        // or getLayoutManager fails on a null list.
        Parcelable saveState = mContestesJustForYouRecyclerView.getLayoutManager().onSaveInstanceState();
        AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(saveState);

        outState.putParcelable(CONTEST_SAVE_RECYCLE_SATE, saveState);
        outState.putInt("ContestselectedIndex", this.initialIndexPosition);
        outState.putInt(CONTEST_SAVE_CURRENT_PAGE, this.currentPage);

        super.onSaveInstanceState(outState);
    }


    /**
     * Same behaviour as setupJustAdapterWithContest; parsePhotoChatData uses it to push the
     * explore items.
     */
    public final void setupAdapterWithObjects(final ArrayList<Object> arrayContest) {
        if (arrayContest == null){
            return;
        }

        hander.post(new Runnable() {
            @Override
            public void run() {

                mJustForYouContestsAdapter.refreshData(arrayContest);


            }
        });

    }

    /**
     * Both IDs must exist in fragment_conetsts_contests, or the later calls on these fields throw
     * NullPointerException.
     */
    public void setupConfigurationView(View rootView) {

        mContestesJustForYouRecyclerView = (RecyclerView) rootView.findViewById(R.id.contests_photo_just_for_you);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.contest_contests_tab_swipe_refresh_layout);

    }

    /**
     * Returns at once: the worker thread only starts the asynchronous request, and the grid
     * updates later from parsePhotoChatData.
     */
    public void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {


                getLocalDataForPhotoChatAI();

            }

        }).start();


    }

    /**
     * Fetches up to 250 contests and skips recently closed ones. When the header flag is on, a
     * Contest with ID Header_Contest goes in front of the first kept contest; with the nudity flag
     * only canBeDisplayed contests are listed. Every non-closed contest is registered in
     * AppSingleton, and the list goes to setupJustAdapterWithContest.
     */
    public void getJustForYouContests() {

        String webserviceUrl = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/photo-contests?output=json&limit=250");

        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(webserviceUrl);

        builder.getResponseOnlyFromNetwork();
        builder.setPriority(Priority.IMMEDIATE);

        ANRequest myRequest = builder.build();

        myRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {

                // The spinner stops as soon as a reply arrives, before parsing ends.
                stopRefreshing();

                // Parsing runs on a new thread; the result reaches the grid through the handler
                // post in setupJustAdapterWithContest.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            JSONArray _temp = data.optJSONArray("contests");
                            if (_temp != null) {
                                ArrayList<Object> contestList = new ArrayList<Object>();
                                for (int i = 0; i <= _temp.length() - 1; i++) {
                                    JSONObject jsnObj = _temp.optJSONObject(i);
                                    if (!jsnObj.optBoolean("recently_closed")) {
                                        Contest mTempContest = new Contest(jsnObj, getContext());
                                        // The isEmpty check places the header only once, ahead of
                                        // the first contest, before that contest is filtered.
                                        if (Global.enable_add_header_contest_with_vote_submission && contestList.isEmpty()) {
                                            Contest header = new Contest(getContext());
                                            header.ID = "Header_Contest";
                                            contestList.add(header);
                                        }
                                        if (Global.removeNuditySectionsOnApp) {
                                            if (mTempContest.canBeDisplayed()) {
                                                contestList.add(mTempContest);
                                            }
                                        } else {
                                            contestList.add(mTempContest);
                                        }
                                        // Registered even when canBeDisplayed kept it out of the
                                        // list.
                                        AppSingleton.getInstance(getContext()).addContestToSingleton(mTempContest);
                                    }
                                }
                                setupJustAdapterWithContest(contestList);
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onError(ANError error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Same request as getJustForYouContests, but parsePhotoContestData builds the list, so the
     * given limited contest, if any, is inserted into it.
     */
    public void getJustForYouContestsWithLimitedContest(final VBContestLimited limited_contest) {

        String webserviceUrl = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/photo-contests?output=json&limit=250");

        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(webserviceUrl);

        builder.getResponseOnlyFromNetwork();
        builder.setPriority(Priority.IMMEDIATE);

        ANRequest myRequest = builder.build();

        myRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {

                stopRefreshing();

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        final JSONObject data = response.optJSONObject("data");
                        parsePhotoContestData(limited_contest, data);
                    }
                }).start();
            }

            @Override
            public void onError(ANError error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Loads contests with no limited entry, since a null limited contest is never inserted.
     */
    public void getLimitedContestInfo() {
        getJustForYouContestsWithLimitedContest(null);
    }

    /**
     * Requests up to 250 explore items; on success it stops the spinner and parses on a new thread
     * through parsePhotoChatData, on error it only stops the spinner.
     */
    public void getLocalDataForPhotoChatAI() {

        String webserviceUrl = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/photochat.ai/explore?output=json&limit=250");

        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(webserviceUrl);

        builder.getResponseOnlyFromNetwork();
        builder.setPriority(Priority.IMMEDIATE);

        ANRequest myRequest = builder.build();

        myRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {


                stopRefreshing();


                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        final JSONObject data = response.optJSONObject("data");
                        parsePhotoChatData(data);
                    }
                }).start();


            }

            @Override
            public void onError(ANError error) {
                mSwipeRefreshLayout.setRefreshing(false);


            }
        });


    }

    /**
     * Returns true unless id appears in allowed_ids, so an empty list locks every id. Comparing
     * the Integer element with an int unboxes it, so ids compare by value, not by reference.
     */
    public Boolean isLockedAI(int id){
        Boolean state = true;

        synchronized (allowed_ids) {
            for (int i = 0; i < allowed_ids.size(); i++) {
                if (allowed_ids.get(i) == id){
                    state = false;

                }
            }
        }

        return state;

    }

    /**
     * Picks the limited contest: the limited_contest object, or, when its ID is empty, the first
     * entry of limited_contests. The chosen one is marked limited and passed to the contest
     * request. With an empty ID and no array entry, the empty-ID object is used; without
     * limited_contest, contests load with none; null data requests nothing.
     */
    public void parseLimitedContestData(JSONObject data) {
        if (data != null) {
            JSONObject limitedObject = data.optJSONObject("limited_contest");
            JSONArray limitedArray = data.optJSONArray("limited_contests");
            JSONObject firstLimitedObject;
            if (limitedArray != null && limitedArray.length() > 0) {
                firstLimitedObject = limitedArray.optJSONObject(0);
            } else {
                firstLimitedObject = null;
            }
            ArrayList<Object> limitedList = new ArrayList<Object>();
            if (limitedObject != null) {
                VBContestLimited limited = new VBContestLimited(limitedObject, getContext());
                if (limited.ID.isEmpty() && firstLimitedObject != null) {
                    VBContestLimited firstLimited = new VBContestLimited(firstLimitedObject, getContext());
                    firstLimited.is_limited_contest = true;
                    getJustForYouContestsWithLimitedContest(firstLimited);
                } else {
                    limited.is_limited_contest = true;
                    getJustForYouContestsWithLimitedContest(limited);
                }
            } else {
                getJustForYouContestsWithLimitedContest(null);
            }
        }
    }

    /**
     * Reads firstime and allowed_ids. Only when allowed_ids is present are the ids replaced and
     * the explore array turned into PhotoChat items for the grid; a missing explore array gives an
     * empty list, which clears the grid. A true firstime opens the first-time wizard, whether or
     * not allowed_ids is present.
     */
    public void parsePhotoChatData(final JSONObject data) {
        if (data != null) {
            final ArrayList<Object> exploreLists = new ArrayList<Object>();
            Boolean state = false;
            if (data.has("firstime")){
                // has() is checked first, so a missing key keeps false; optBoolean also accepts
                // the strings true and false.
                state = data.optBoolean("firstime");
            }
            if (data.has("allowed_ids")) {
                replaceAllowedIds(data.optJSONArray("allowed_ids"));
                JSONArray _temp = data.optJSONArray("explore");
                if (_temp != null) {
                    for (int i = 0; i <= _temp.length() - 1; i++) {
                        JSONObject topic = _temp.optJSONObject(i);
                        // Entries that are not objects come back null from optJSONObject and are
                        // skipped.
                        if (topic != null) {
                            PhotoChat temp = new PhotoChat(topic,getContext());
                            exploreLists.add(temp);
                        }
                    }
                }
                setupAdapterWithObjects(exploreLists);
            }
            if (state){
                showFirstimeWelcomeWizard();
            }

        }

    }

    /**
     * Builds the list like getJustForYouContests but without a header or AppSingleton
     * registration, then puts the limited contest at a fixed slot chosen by device and header
     * flag, only when the list is long enough. Example: phone, header flag off, 8 contests puts it
     * at index 4, the fifth item; with 5 contests it is left out.
     */
    public void parsePhotoContestData(VBContestLimited limited, JSONObject data) {
        if (data != null) {
            JSONArray _temp = data.optJSONArray("contests");
            if (_temp != null) {
                ArrayList<Object> contestList = new ArrayList<Object>();
                for (int i = 0; i <= _temp.length() - 1; i++) {
                    JSONObject jsnObj = _temp.optJSONObject(i);
                    if (!jsnObj.optBoolean("recently_closed")) {
                        Contest mTempContest = new Contest(jsnObj, getContext());
                        if (Global.removeNuditySectionsOnApp) {
                            if (mTempContest.canBeDisplayed()) {
                                contestList.add(mTempContest);
                            }
                        } else {
                            contestList.add(mTempContest);
                        }
                    }
                }
                // Place the limited contest inside the grid
                if (limited != null) {
                    if (Global.enable_add_header_contest_with_vote_submission) {
                        if (Utils.is_Tablet(getContext())) {
                            if (contestList.size() > 7) {
                                contestList.add(7, limited);
                            }
                        } else if (contestList.size() > 6) {
                            contestList.add(5, limited);
                        }
                    } else if (Utils.is_Tablet(getContext())) {
                        if (contestList.size() > 6) {
                            contestList.add(6, limited);
                        }
                    } else if (contestList.size() > 5) {
                        contestList.add(4, limited);
                    }
                }
                setupJustAdapterWithContest(contestList);
            }
        }
    }

    /**
     * Fetches the same explore feed but only updates allowed_ids through
     * parseRefreshPhotoChatData; the grid keeps its items, and a failed request leaves the old ids
     * in place.
     */
    public void refreshChatData() {

        String webserviceUrl = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/photochat.ai/explore?output=json&limit=250");

        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(webserviceUrl);

        builder.getResponseOnlyFromNetwork();
        builder.setPriority(Priority.IMMEDIATE);

        ANRequest myRequest = builder.build();

        myRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {


                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        final JSONObject data = response.optJSONObject("data");
                        parseRefreshPhotoChatData(data);
                    }
                }).start();


            }

            @Override
            public void onError(ANError error) {


            }
        });


    }

    /** Replaces allowed_ids with the given ids (none for a null array); non-numeric ids become 0. */
    private void replaceAllowedIds(JSONArray ids) {
        // Clearing and refilling happen under one lock, so isLockedAI never sees a half-filled
        // list.
        synchronized (allowed_ids) {
            allowed_ids.clear();
            if (ids != null) {
                for (int i = 0; i <= ids.length() - 1; i++) {
                    Integer mValue = ids.optInt(i, 0);
                    allowed_ids.add(mValue);
                }
            }
        }
    }

    /**
     * Unlike parsePhotoChatData, it neither rebuilds the grid nor opens a wizard; allowed_ids
     * change only when the key is present.
     */
    public void parseRefreshPhotoChatData(final JSONObject data) {
        if (data != null) {
            final ArrayList<Object> exploreLists = new ArrayList<Object>();
            Boolean state = false;
            if (data.has("firstime")){
                state = data.optBoolean("firstime");
            }
            if (data.has("allowed_ids")) {
                replaceAllowedIds(data.optJSONArray("allowed_ids"));
            }


        }

    }


    /**
     * Does nothing offline; otherwise opens the first-time wizard, whose result goes to
     * wizards_launch.
     */
    public final void showFirstimeWelcomeWizard() {
        if (!Utils.isInternetConnectionAvailable(getActivity())) {
            return;
        }


        Intent intent = new Intent(getContext(), WizardFirstimePhotoChatActivity.class);
        wizards_launch.launch(intent);

    }

    /**
     * Does nothing offline; otherwise opens the locked-photographer wizard. Both wizards share
     * wizards_launch, so either can lead to openUpgradeScreen.
     */
    public final void showLockedWelcomeWizard() {
        if (!Utils.isInternetConnectionAvailable(getActivity())) {
            return;
        }


        Intent intent = new Intent(getContext(), WizardPhotoChatLockedActivity.class);
        wizards_launch.launch(intent);

    }


    /**
     * Request code that openUpgradeScreenWithContest passes to startActivityForResult and that
     * onActivityResult matches to reload the feed.
     */
    public static int UPGRADE_REQUEST_CODE_FROM_CONTEST = 3201;

    /**
     * Result of the upgrade screen opened by openUpgradeScreen; it only logs, so an upgrade
     * started from the wizard does not reload the grid, unlike the contest path handled in
     * onActivityResult.
     */
    public ActivityResultLauncher<Intent> upgrade_launch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK){
                        LogUtils.showConsoleMessageWithPriority("Upgrade Success",LogUtils.kPriorityOnlyDisplayThisLog);
                    }else{
                        LogUtils.showConsoleMessage("Back from share");
                    }
                }
            });
    /**
     * On RESULT_OK the upgrade flow opens only when the wizard returns WIZARD_STATUS equal to
     * WIZARD_STATUS_ACTION_UPGRADE; a missing extra reads as 0. Any other result only logs.
     */
    public ActivityResultLauncher<Intent> wizards_launch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK){
                        if (result.getData().getIntExtra(AIFeedbackFragment.WIZARD_STATUS, 0) == AIFeedbackFragment.WIZARD_STATUS_ACTION_UPGRADE) {
                            LogUtils.showConsoleMessage("Upgrade Screen");
                            openUpgradeScreen();
                        }
                        LogUtils.showConsoleMessage("Back from share");
                    }else{
                        LogUtils.showConsoleMessage("Back from share");
                    }
                }
            });

    /**
     * When WS configuration is on and purchases are disabled, a ViewBugActivity host shows a
     * service-unavailable alert and nothing opens; other hosts go on. The screen is then picked
     * from user type and remote switches. Example: a free user with both style switches enabled
     * gets UpgradeFyltroStyleActivity; a paid user with upgrade-for-all enabled gets
     * UpgradeAccountActivity.
     */
    public final void openUpgradeScreen(){
        if (Global.enableWsConfiguration && !AppSettings.getIsPurchaseEnable(getContext())) {
            Activity tempActivity = (Activity) getActivity();

            if (tempActivity != null && tempActivity instanceof ViewBugActivity) {
                ((ViewBugActivity) tempActivity).showMessageAlert(getResources().getString(R.string.message_service_not_available));
                return;
            }

        }
        Intent intent;

        if (!AppSettings.getStatusDisableUpgradeFyltroStyleFeature(getActivity()) && BaseModel.isFreeUserType()){

            if (!AppSettings.getStatusDisableUpgradeStyleForAllUsers(getActivity())){

                intent = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);
            }else{
                if (!AppSettings.getStatusDisableUpgradeForAllUsers(getActivity())){
                    intent = new Intent(getActivity(), UpgradeAccountActivity.class);
                }else{

                    if (BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp() && AppSettings.getStatusDisableUpgradeStyleForAllUsers(getActivity())){
                        intent = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);

                    }else if (BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp()){
                        intent = new Intent(getActivity(), UpgradeFreeTrialActivity.class);
                    }else{
                        intent = new Intent(getActivity(), UpgradeAccountActivity.class);
                    }

                }
            }


        }else{

            if (!AppSettings.getStatusDisableUpgradeForAllUsers(getActivity())){
                intent = new Intent(getActivity(), UpgradeAccountActivity.class);
            }else{

                // With upgrade-for-all disabled, a free user who is new from the app gets the
                // style screen if style-for-all is also disabled and the free-trial screen
                // otherwise; every other user gets the account screen.
                if (BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp() && AppSettings.getStatusDisableUpgradeStyleForAllUsers(getActivity())){
                    intent = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);

                }else if (BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp()){
                    intent = new Intent(getActivity(), UpgradeFreeTrialActivity.class);
                }else{
                    intent = new Intent(getActivity(), UpgradeAccountActivity.class);
                }

            }


        }

        // Tags the upgrade source with 4; openUpgradeScreenWithContest uses 6 for the contest
        // path.
        intent.putExtra("upgrade_activity_from_secvtions", 4);

        upgrade_launch.launch(intent);
    }


    /**
     * Does nothing without a context. It always opens UpgradeAccountActivity with the contest
     * attached, and a RESULT_OK under UPGRADE_REQUEST_CODE_FROM_CONTEST reloads the feed through
     * getData.
     */
    public final void openUpgradeScreenWithContest(Contest selectedContest) {
        if (getContext() == null){
            return;
        }

            Intent intent = new Intent(getContext(), UpgradeAccountActivity.class);
            intent.putExtra("upgrade_activity_from_secvtions", 6);
            intent.putExtra("upgrade_activity_contest_selected",selectedContest);

            startActivityForResult(intent,UPGRADE_REQUEST_CODE_FROM_CONTEST);

    }


    /**
     * Regroups the adapter by type and redraws it on the main thread; skipped when the fragment
     * has no activity.
     */
    public void refreshDataUpgrade(){
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                if (mJustForYouContestsAdapter != null){
                    mJustForYouContestsAdapter.refreshContentAdapter();
                    mJustForYouContestsAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Looks for a vote-submission header holder at adapter position 0 and asks it to refresh its
     * contest data; any other holder there is left alone.
     */
    public void refreshHeader() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mJustForYouContestsAdapter != null) {
                    RecyclerView recyclerView = mContestesJustForYouRecyclerView;
                    if (recyclerView != null) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                        if (holder instanceof JustForYouContestAdapter.HeaderVoteSubmistionsHolder) {
                            ((JustForYouContestAdapter.HeaderVoteSubmistionsHolder) holder).refreshContestData();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Delegates to the adapter, which finds the VBContestLimited entry and redraws it once its
     * info has reloaded.
     */
    public void refreshLimitedContest() {
        if (mJustForYouContestsAdapter != null) {
            mJustForYouContestsAdapter.refreshlimitData();
        }
    }

    /**
     * Only free users trigger the allowed_ids reload, since only they are checked against those
     * ids on tap.
     */
    public void refreshMainData() {
        if (BaseModel.isFreeUserType()) {
            refreshChatData();
        }
    }

    /**
     * Runs on the main thread through AsyncJob; only a MainActivity host gets its unread totals
     * refreshed.
     */
    public void refreshUnreadData() {
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                FragmentActivity tempActivity = getActivity();
                if (tempActivity instanceof MainActivity) {
                    ((MainActivity) tempActivity).refreshTotalUnreadData();
                }
            }
        });
    }

    /**
     * Null-checked because a reply may arrive before onCreateView has assigned the layout.
     */
    public final void stopRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void getContestCategories() {
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * every adapter update from worker threads is posted through it.
     */
    public final Handler hander = new Handler();


    /**
     * Grid adapter over a shared list of mixed items. Every view is inflated from
     * photo_chat_preview_layout and bound as a PhotoChat, whatever getItemViewType says. It also
     * keeps the type grouping in filterCategories, the limited-contest refresh and holder
     * subclasses that build browse and tag headers.
     */
    public class JustForYouContestAdapter extends RecyclerView.Adapter<JustForYouContestAdapter.ViewHolder> {


        /**
         * View type codes; getItemViewType returns only VIEW_ITEM_PHOTO_CHAT or VIEW_ITEM_FOOTER,
         * and onCreateViewHolder does not read the code.
         */
        public final int VIEW_ITEM_HEADER = 1;
        public final int VIEW_ITEM_FOOTER = 0;
        public final int VIEW_ITEM_PHOTO_CHAT = 2;
        public final int VIEW_ITEM_HEADER_VOTE_SUBMISSION = 3;
        public Context mContext;
        public ArrayList<Object> mDataset;

        /**
         * Load-more guard: onBindViewHolder sets isLoading before calling onLoadMoreListener, so
         * the listener must call setLoading(false) afterwards or no further load can start.
         */
        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true; // flag indicate if current list is not full(contain items less than what we obtain when request for more item)
        public OnLoadMoreListener onLoadMoreListener;

        public HashMap<String, List<Contest>> mHashMap;
        public RecyclerView.Adapter mContestBrowseByTypeAdapter;

        public Fragment parentFragment;
        public PhotoChatPreviewListener onListener;
        public JSONObject cData;
        public Contest savedJoinedContest;


        /**
         * Set to true by refreshContentWithIndex just before it notifies the changed position.
         */
        public boolean forceRefreshLimited = false;

        // Opens the tapped item through the listener
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing while offline.
                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }
                // The position is read back from the tag set at bind time: an Integer tag on a
                // VBButton, setTagId on a VBImageView; any other view falls back to position 0.
                int position = 0;
                if (view instanceof VBButton) {
                    position = (Integer) ((VBButton) view).getTag();
                } else if (view instanceof VBImageView) {
                    position = ((VBImageView) view).getTagId();
                }
                Object item = mDataset.get(position);
                // Exceptions from the listener, such as the ClassCastException openSliderContest
                // throws for a non-PhotoChat item, are swallowed, so the tap simply does nothing.
                try {
                    if (onListener != null) {
                        onListener.openSliderContestWithData(item, position, mDataset);
                    }
                } catch (Exception e) {
                }
            }
        };

        /**
         * The two constructors taking cData group the list by type at once; the three-argument one
         * that onCreateView uses does not, so mHashMap stays null until refreshContentAdapter
         * runs.
         */
        public JustForYouContestAdapter(ArrayList<Object> mDataset, Context mContext, JSONObject cData) {
            this.mDataset = mDataset;
            this.mContext = mContext;
            this.cData = cData;
            filterCategories(null);
        }

        public JustForYouContestAdapter(ArrayList<Object> mDataset, Context mContext, JSONObject cData,
                Contest savedJoinedContest, PhotoChatPreviewListener onListener) {
            this.mDataset = mDataset;
            this.mContext = mContext;
            this.cData = cData;
            this.onListener = onListener;
            this.savedJoinedContest = savedJoinedContest;
            filterCategories(savedJoinedContest);
        }

        public JustForYouContestAdapter(ArrayList<Object> mDataset, Context mContext,
                PhotoChatPreviewListener onListener) {
            this.mDataset = mDataset;
            this.mContext = mContext;
            this.onListener = onListener;
        }

        /**
         * position must be between 0 and the current size, or ArrayList throws
         * IndexOutOfBoundsException; only that position is notified.
         */
        public void add(int position, Contest contest) {
            mDataset.add(position, contest);
            notifyItemInserted(position);
        }

        /**
         * Appends and redraws the whole list, since the insertion range is not reported.
         */
        public void addMore(ArrayList<Object> items) {
            mDataset.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Animates a view to 200 dp over one second and then sets WRAP_CONTENT. The height is the
         * animated fraction times the target, so it starts at 0 whatever the measured start; with
         * AccelerateInterpolator the fraction grows slowly at first. At fraction 0.5 and a 400 px
         * target the height is 200 px.
         */
        public void expand(final View view) {
            view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int targetHeight = Utils.dpToPx(200, mContext);
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(view.getMeasuredHeight(), targetHeight);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = (int) (animation.getAnimatedFraction() * (float) targetHeight);
                    view.setLayoutParams(layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Without this reset the view would stay fixed at 200 dp and not resize to
                    // later content.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            });
            animator.start();
        }

        /**
         * Redraws one item on the main thread; does nothing once the fragment has no activity.
         */
        public void refreshContentWithIndex(final int index){

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        forceRefreshLimited = true;
                        JustForYouContestAdapter.this.notifyItemChanged(index);

                    }
                });
            }

        }

        /**
         * Requires a VBContestLimited in a non-empty list: getLImitedIndex gives 0 when none is
         * found and item 0 is then cast. An empty list is skipped by the size check. After the
         * contest reloads its info, the callback redraws only that position.
         */
        public void refreshlimitData() {
            final int index = getLImitedIndex();
            if (index < mDataset.size()) {

                VBContestLimited contestLimit = (VBContestLimited) mDataset.get(index);

                    contestLimit.refreshLimitedContestInfo(new CallBack() {
                        @Override
                        public void methodToCallBack() {
                            refreshContentWithIndex(index);

                        }
                    });


            }
        }

        /**
         * Index of the first VBContestLimited, or 0 when there is none, which looks the same as a
         * match at index 0. Example: [PhotoChat, VBContestLimited, PhotoChat] gives 1.
         */
        public int getLImitedIndex() {
            int items = 0;


            for (int i = 0; i <= mDataset.size() - 1; i++) {

                Object curObject = mDataset.get(i);

                if (curObject instanceof VBContestLimited) {
                    items = i;

                    break;
                }

            }
            return items;
        }

        /**
         * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged.
         * After the swap the static mJustForYouContestData is no longer the list shown, while
         * filterCategories keeps grouping that static list.
         */
        public ArrayList<Object> setDataList(ArrayList<Object> dataList) {
            this.mDataset = dataList;
            return mDataset;
        }

        public ArrayList<Object> getDataList() {
            return mDataset;
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * PhotoChat items report VIEW_ITEM_PHOTO_CHAT and all others VIEW_ITEM_FOOTER; because
         * onCreateViewHolder ignores the code, this only separates the RecyclerView's recycled
         * holders by type.
         */
        @Override
        public int getItemViewType(int position) {
            if (mDataset.get(position) instanceof PhotoChat) {
                return VIEW_ITEM_PHOTO_CHAT;
            }
            return VIEW_ITEM_FOOTER;
        }

        public PhotoChatPreviewListener getOnListener() {
            return onListener;
        }

        public void setOnListener(PhotoChatPreviewListener onListener) {
            this.onListener = onListener;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public void setMoreDataAvailable(boolean isMoreDataAvailable) {
            this.isMoreDataAvailable = isMoreDataAvailable;
        }

        /**
         * Clears and refills the same list object, so the static list passed at construction
         * mirrors what is shown. items must be a different list: if it were mDataset itself, clear
         * would empty it before addAll.
         */
        public void refreshData(ArrayList<Object> items) {
            mDataset.clear();
            mDataset.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the type grouping and redraws the inner type adapter, if a HeaderHolder has
         * created one.
         */
        public void refreshContentAdapter() {
            filterCategories(savedJoinedContest);
            if (mContestBrowseByTypeAdapter != null) {
                mContestBrowseByTypeAdapter.notifyDataSetChanged();
            }
        }

        /**
         * indexOf uses equals; if the contest is absent, position is -1 and remove throws
         * IndexOutOfBoundsException.
         */
        public void remove(Contest contest) {
            int position = mDataset.indexOf(contest);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Every item gets one fixed height: the width of one of two columns after spacing, turned
         * into a height by Utils.getNItemSizeHeight, plus spacing above and below. The width is
         * always computed for two columns, whatever the grid's column count.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_chat_preview_layout, parent, false);
            int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
            int itemWidth = Utils.getNItemSizeWidth(getActivity(), 2, spacing);
            int itemHeight = spacing * 2 + Utils.getNItemSizeHeight(getActivity(), itemWidth);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Ask for more items once the last one is bound
            if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && onLoadMoreListener != null) {
                isLoading = true;
                onLoadMoreListener.onLoadMore();
            }
            Object item = mDataset.get(position);
            if (holder instanceof ViewHolder) {
                // The item must be a PhotoChat; any other item makes this cast throw
                // ClassCastException.
                PhotoChat chat = (PhotoChat) item;
                String title = Contest.getContestNameWithOutPhoto(chat.getPhotographerInfo());
                holder.contestTitleTextView.setText(title);
                // The lock badge is hidden for every item; whether an item is locked is decided
                // only on tap, in openSliderContest.
                holder.lockedContainer.setVisibility(View.GONE);
                holder.contestTitleTextView.setText(chat.getPhotogapher_name());
                holder.contestPrizeTextView.setText(chat.getPhotographerInfo());
                holder.contestPrizeTextView.setVisibility(View.VISIBLE);
                String photoBanner = chat.getPhotoBanner();
                LogUtils.showConsoleMessage("Image contest element: " + photoBanner);
                holder.contestImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // onClickListener reads this position back to find the item; it is set on every
                // bind so a recycled view points at its new item.
                holder.contestImageView.setTagId(position);
                holder.contestImageView.setOnClickListener(onClickListener);
                // Images load only with this flag on; otherwise the view keeps whatever image it
                // already had.
                if (Global.useLastGlideVersion) {
                    RequestOptions options = new RequestOptions();
                    options.priority(com.bumptech.glide.Priority.NORMAL);
                    // RESOURCE caches the decoded, transformed image on disk rather than the
                    // original download.
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    if (Global.useCrossFadeAnimtationGlide) {
                        // The cross-fade version also requests a thumbnail at 10 percent of the
                        // size, which shows until the full image arrives.
                        Glide.with(mContext).load(photoBanner).transition(DrawableTransitionOptions.withCrossFade())
                                .thumbnail(0.1f).apply(options).into(holder.contestImageView);
                    } else {
                        Glide.with(mContext).load(photoBanner).apply(options).into(holder.contestImageView);
                    }
                }
            }
        }


        /**
         * Holds the item's child views; an ID missing from the inflated layout leaves its field
         * null.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public VBImageView contestImageView;
            public TextView contestPrizeTextView;
            public TextView contestTitleTextView;
            public VBImageView contestImageViewBlur;
            public TextView contestDaysLeftLabel;

            public RelativeLayout lockedContainer;


            public ViewHolder(View view) {
                super(view);
                contestImageView = (VBImageView) view.findViewById(R.id.contest_list_item_image);
                contestPrizeTextView = (TextView) view.findViewById(R.id.contest_list_item_prize_textview);
                contestTitleTextView = (TextView) view.findViewById(R.id.contest_list_item_title);
                contestImageViewBlur = (VBImageView) view.findViewById(R.id.contest_list_item_image_blur);
                contestDaysLeftLabel = (TextView) view.findViewById(R.id.contest_list_item_date_textview);
                lockedContainer = (RelativeLayout) view.findViewById(R.id.lockIconContainer);

            }
        }


        /**
         * Redeclares several fields of ViewHolder and so hides them: code holding this type sees
         * its own fields, code typed as ViewHolder sees the parent's, though both sets are looked
         * up with the same IDs except the lock container.
         */
        public class limitedContestHolder extends ViewHolder {

            public RelativeLayout lockedContainer;
            public TextView contestTitleTextView;
            public VBImageView contestImageView;

            public TextView contestPrizeTextView;
            public VBImageView contestImageViewBlur;

            public TextView contestDaysLeftLabel;
            public TextView limited_contest_total;


            public TextView prize_label;

            public RelativeLayout image_content_layout;

            public TextView photo_shared_label;
            public TextView photo_shared_description_label;
            public ProgressBar progress_bar;

            public TextView percentage_label;
            public TextView photo_total_label;
            public VBButton participate_button;

            public RelativeLayout lock_icon_container;

            public limitedContestHolder(View view) {
                super(view);


                lock_icon_container = (RelativeLayout) view.findViewById(R.id.lockIconContainerN);


                contestImageView = (VBImageView) view.findViewById(R.id.contest_list_item_image);
                contestPrizeTextView = (TextView) view.findViewById(R.id.contest_list_item_prize_textview);
                contestTitleTextView = (TextView) view.findViewById(R.id.contest_list_item_title);
                contestImageViewBlur = (VBImageView) view.findViewById(R.id.contest_list_item_image_blur);
                contestDaysLeftLabel = (TextView) view.findViewById(R.id.contest_list_item_date_textview);
                limited_contest_total = (TextView) view.findViewById(R.id.limited_contest_total);

                prize_label = (TextView) view.findViewById(R.id.prize_textview);

                image_content_layout = (RelativeLayout) view.findViewById(R.id.image_content);

                photo_shared_label = (TextView) view.findViewById(R.id.photo_shared_textview);

                photo_shared_description_label = (TextView) view.findViewById(R.id.photo_shared_description_textview);
                progress_bar = (ProgressBar) view.findViewById(R.id.progressBar);

                percentage_label = (TextView) view.findViewById(R.id.percentage_label);

                photo_total_label = (TextView) view.findViewById(R.id.total_bar_label);
                participate_button = (VBButton)view.findViewById(R.id.participate_button);


            }
        }

        // The ViewHolder for the footer.
        public class FooterHolder extends ViewHolder {
            public FooterHolder(final View itemView) {
                super(itemView);
            }
        }

        // The ViewHolder for the header.
        public class HeaderHolder extends ViewHolder {
            public RecyclerView mContestsBrowseByCategoryRecyclerView;
            public RecyclerView.Adapter mBrowseByCategoryAdapter;

            public TextView headerTextType;
            public TextView headerTextCategory;
            public TextView headerTextForYou;

            public RecyclerView mContestsBrowseByTypeRecyclerView;


            /**
             * Sets formatted titles and wires two horizontal lists: categories come from the
             * network through getData, and the type list gets a ContestBroseByTypeAdapter over
             * mHashMap and contestType. Built before filterCategories has run, it receives a null
             * map and an empty type list.
             */
            public HeaderHolder(final View view) {
                super(view);


                headerTextType = (TextView)view.findViewById(R.id.categoryheaderType);
                headerTextCategory = (TextView)view.findViewById(R.id.categoryheaderCategory);
                headerTextForYou = (TextView)view.findViewById(R.id.categoryheaderForYou);


                SpannableStringBuilder typeTitleAS = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.browse_by_type), mContext.getResources().getString(R.string.SUBTITLE_FOR_TYPE),mContext);
                // getTitleWithFormat may return null; the text from the layout is then kept.
                if (typeTitleAS!= null){
                    headerTextType.setText(typeTitleAS);
                }

                SpannableStringBuilder categoryTitleAS = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.browse_by_category), mContext.getResources().getString(R.string.SUBTITLE_FOR_CATEGORY),mContext);
                if (categoryTitleAS!= null){
                    headerTextCategory.setText(categoryTitleAS);
                }


                SpannableStringBuilder forYouTitleAS = Utils.getTitleWithFormat(mContext.getResources().getString(R.string.just_for_you), mContext.getResources().getString(R.string.SUBTITLE_FOR_FOR_YOU_CONTEST),mContext);
                if (forYouTitleAS!= null){
                    headerTextForYou.setText(forYouTitleAS);
                }


                mContestsBrowseByCategoryRecyclerView = (RecyclerView) view.findViewById(R.id.contests_browse_by_category_recycler_list);

                if (mContestsBrowseByCategoryRecyclerView != null) {

                    mContestsBrowseByCategoryRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    mContestsBrowseByCategoryRecyclerView.addItemDecoration(
                            new VerticalDividerItemDecoration.Builder(getActivity())
                                    .color(Color.TRANSPARENT)
                                    .build());
                    // This is the holder's own getData, which fetches categories, not the
                    // fragment's feed loader.
                    this.getData();


                    OverScrollDecoratorHelper.setUpOverScroll(mContestsBrowseByCategoryRecyclerView,OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

                }


                mContestsBrowseByTypeRecyclerView = (RecyclerView) view.findViewById(R.id.contests_browse_by_type_recycler_list);
                if (mContestsBrowseByTypeRecyclerView != null) {

                    mContestsBrowseByTypeRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    mContestsBrowseByTypeRecyclerView.addItemDecoration(
                            new VerticalDividerItemDecoration.Builder(getActivity())
                                    .color(Color.TRANSPARENT)
                                    .build());


                    LogUtils.showConsoleMessage("Hash Map : " + mHashMap);
                    // Assigns the adapter's own field, which hides the fragment's static one of
                    // the same name, so refreshContentAdapter can notify it.
                    mContestBrowseByTypeAdapter = new ContestBroseByTypeAdapter(mHashMap, contestType, getActivity(), getParentFragment(), new BrowseListener() {
                        @Override
                        public void openBrowserType(String position, ArrayList<?> dataArray) {

                            if (position != null && dataArray != null) {

                                openBrowseDetailType(position, dataArray);

                            }

                        }

                        @Override
                        public void openBrowserCateogory(ContestCategory selectedCategory) {

                        }
                    });


                    mContestsBrowseByTypeRecyclerView.setAdapter(mContestBrowseByTypeAdapter);


                    OverScrollDecoratorHelper.setUpOverScroll(mContestsBrowseByTypeRecyclerView,OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

                }

            }


            /**
             * Fetches categories, keeps only those canBeDisplayed allows when the nudity flag is
             * on, stores them in the fragment's static list, and builds a category adapter whose
             * clicks open the category browser. The adapter is assigned to this holder's own field
             * and set on the list through a post to hander.
             */
            public void getContestCategories() {

                String webserviceUrl = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/contests/categories?output=json");

                ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(webserviceUrl);

                builder.getResponseOnlyFromNetwork();
                // The tag lets the networking library cancel this request by name.
                builder.setTag("getContests");
                builder.setPriority(Priority.MEDIUM);

                ANRequest myRequest = builder.build();
                myRequest.getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject data = response.optJSONObject("data");

                            if (data != null) {
                                JSONArray arrayContest = data.optJSONArray("categories");

                                if (arrayContest != null) {

                                    mConstestBrowseByCategoryData = new ArrayList<ContestCategory>();

                                    for (int i = 0; i <= arrayContest.length() - 1; i++) {

                                        JSONObject detail = arrayContest.optJSONObject(i);
                                        if (detail != null) {

                                            if (Global.removeNuditySectionsOnApp) {
                                                ContestCategory category = new ContestCategory(detail);

                                                if (category.canBeDisplayed()) {
                                                    mConstestBrowseByCategoryData.add(category);
                                                }
                                            } else {
                                                ContestCategory category = new ContestCategory(detail);
                                                mConstestBrowseByCategoryData.add(category);

                                            }
                                        }

                                    }

                                    // Category taps go to openBrowseDetailCategory; the type
                                    // callback does nothing here.
                                    mBrowseByCategoryAdapter = new ContestCategoryAdapter(mConstestBrowseByCategoryData, getActivity(), getParentFragment(), new BrowseListener() {
                                        @Override
                                        public void openBrowserCateogory(ContestCategory selectedCategory) {
                                            openBrowseDetailCategory(selectedCategory);

                                        }

                                        @Override
                                        public void openBrowserType(String position, ArrayList<?> dataArray) {

                                        }
                                    });

                                    hander.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mContestsBrowseByCategoryRecyclerView.setAdapter(mBrowseByCategoryAdapter);
                                        }
                                    });


                                }


                            }
                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onError(ANError error) {

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

            }
            /**
             * Starts the category request from a new thread; the request is itself asynchronous.
             */
            public void getData(){

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        getContestCategories();
                    }
                }).start();


            }
        }


        /**
         * Ordered groups for the browse-by-type list: Joined first, then Closing Soon alone for
         * new free users, or Free, Pro, Exclusive and Closing Soon otherwise. A type with no
         * contests is added as a null entry.
         */
        public ArrayList<List> contestType = new ArrayList<List>();

        /**
         * Groups the Contest entries of the static mJustForYouContestData, not necessarily
         * mDataset, by getType into mHashMap, with the saved contest first in Joined. Contests
         * with 7 or fewer days left also go to Closing Soon, sorted by days left. Example: Free 9
         * days, Pro 3, Free 2 gives Free [9, 2], Pro [3], Closing Soon [Free 2, Pro 3].
         */
        public void filterCategories(final Contest savedContest) {


            mHashMap = new HashMap<String, List<Contest>>();
            ArrayList<Contest> closingSoonArray = new ArrayList<Contest>();
            ArrayList<Contest> mJoined = new ArrayList<Contest>();

            if (savedContest != null) {
                mJoined.add(savedContest);
            }

            // Joined is put in before the loop so it exists even when nothing is joined; joined
            // contests found later are appended to this same list object.
            mHashMap.put("Joined", mJoined);


            Iterator<Object> iterator = mJustForYouContestData.iterator();
            while (iterator.hasNext()) {
                Object aux = iterator.next();
                if (aux instanceof Contest) {
                    Contest contest = (Contest) aux;

                    if (contest.getType().equals("Joined")) {
                        mJoined.add(contest);
                    } else {
                        if (!mHashMap.containsKey(contest.getType())) {
                            ArrayList<Contest> contestList = new ArrayList<Contest>();
                            contestList.add(contest);
                            mHashMap.put(contest.getType(), contestList);
                        } else {
                            List<Contest> contestList2 = mHashMap.get(contest.getType());
                            contestList2.add(contest);

                        }
                    }

                    // A contest can sit both in its type group and in Closing Soon.
                    if (contest.getDaysLeft() <= 7) {
                        closingSoonArray.add(contest);
                    }

                }
            }

            LogUtils.showConsoleMessage("joined total: " + mJoined.size());
            mHashMap.put("Closing Soon", closingSoonArray);


            List<Contest> mClosingSoon = mHashMap.get("Closing Soon");
            List<Contest> mFreeList = mHashMap.get("Free");
            List<Contest> mExclusiveList = mHashMap.get("Exclusive");
            List<Contest> mProList = mHashMap.get("Pro");
            List<Contest> mJoinedList = mHashMap.get("Joined");


            if (contestType.size() > 0) {
                contestType.clear();
            }
            // Ascending days left, so the contest closing soonest comes first.
            Collections.sort(mClosingSoon, new Comparator<Contest>() {
                @Override
                public int compare(final Contest object1, final Contest object2) {
                    return new Integer(object1.getDaysLeft()).compareTo(new Integer(object2.getDaysLeft()));
                }
            });


            contestType.add(mJoinedList);
            if (BaseModel.isNewUserAndFree()) {


                contestType.add(mClosingSoon);

            } else {


                contestType.add(mFreeList);
                contestType.add(mProList);
                contestType.add(mExclusiveList);
                contestType.add(mClosingSoon);

            }

            // Posted through hander so the redraw runs on the handler's looper thread; it targets
            // the fragment's static mBrowseByCategoryAdapter.
            hander.post(new Runnable() {
                @Override
                public void run() {

                    if (mBrowseByCategoryAdapter != null) {
                        mBrowseByCategoryAdapter.notifyDataSetChanged();
                    }


                }
            });

        }


        /**
         * Header with a horizontally scrolling group of category chips. The constructor hides the
         * scroll view and schedules getData; when every chip reports its icon loaded,
         * updateCounter fades the section in, and checkData then records the chip rows that
         * updateScrollItems shifts.
         */
        public class HeaderVoteSubmistionsHolder extends ViewHolder {


            /*
            Header View Vote Submission
             */

            public RelativeLayout headerContainerView;
            public RecyclerView headerRecyclerView;
            public ContestHeaderAdapter headerAdapter;
            public RelativeLayout tagsContainerView;

            public HorizontalScrollView scroll_view;


            public LinearLayout scroll_content_linear;

            /**
             * count_loader counts chips whose icon has finished and total_contest is the number of
             * chips; the section shows when they are equal. limit_max_limit_w keeps the widest
             * completed row seen by checkData.
             */
            public int count_loader = 0;
            public int total_contest = 0;
            public int limit_max_limit_w = 0;
            public ArrayList<Object> n_source_items = new ArrayList<Object>();
            public ChipGroup tags_view;


            public HeaderVoteSubmistionsHolder(final View view) {
                super(view);

                tags_view = (ChipGroup)view.findViewById(R.id.tags_chip_group);

                headerContainerView = (RelativeLayout) view.findViewById(R.id.header_container_view);
                headerRecyclerView = (RecyclerView) view.findViewById(R.id.header_contest_recyclerview);
                tagsContainerView = (RelativeLayout)view.findViewById(R.id.containt_view_chips);


                scroll_view = (HorizontalScrollView)view.findViewById(R.id.scrollContainerContentView);
                scroll_content_linear = (LinearLayout)view.findViewById(R.id.scroll_linear);


                Utils.getScreenWidthContext(context);

                tagsContainerView.requestLayout();


                // Gone and fully transparent until displayContestSection fades it in.
                scroll_view.setVisibility(View.GONE);
                scroll_view.setAlpha(0);

                this.getData();


            }


            // Groups the chips by line and records each line's width
            public final void checkData(){
                int childCount = tags_view.getChildCount();
                int totalWidth = 0;

                int biggestChipLength = 0;


                ArrayList<View> auxLine = new ArrayList<View>();

                int refalt = 0;

                // Chips are read in child order; a change in Y starts a new row, so the collected
                // row is stored with its right edge. Example: chips at x 0 width 80 and x 90 width
                // 60 on Y 0, then x 0 width 70 on Y 40, give rows [[a, b], [c]] with widths [150,
                // 70]. If the first chip's Y is not 0, an empty row of width 0 is stored first.
                for (int i=0;i !=  childCount;i++){

                        // Every child must be a Chip, or the cast throws.
                        Chip child = (Chip) tags_view.getChildAt(i);

                    float current_position = child .getX();
                    float current_width = child .getWidth();

                    int current_height = (int) child .getY();


                    // Right edge of the current chip; when a row ends, the previous value is that
                    // row's width.
                    totalWidth = (int)current_position + (int)current_width;


                    if (current_height != refalt){
                        //Create a copy of the array
                        ArrayList<View> newList = new ArrayList<View>();
                        newList.addAll(auxLine);
                        tags_lines.add(newList);
                        auxLine.clear();
                        lines_width.add(biggestChipLength);
                        if (biggestChipLength > limit_max_limit_w){
                            limit_max_limit_w = biggestChipLength;
                        }
                        auxLine.add(child);
                    }else{

                        auxLine.add(child);
                    }


                    biggestChipLength = totalWidth;
                    refalt = current_height;
                }


                    // The last row has no Y change after it, so it is stored after the loop; with
                    // no chips this stores one empty row of width 0.
                    ArrayList<View> newList = new ArrayList<View>();
                    newList.addAll(auxLine);
                    tags_lines.add(newList);
                    auxLine.clear();
                    lines_width.add(biggestChipLength);


            }

            /**
             * Shows the scroll view and fades it in over 500 ms; rows are measured in
             * onAnimationEnd, after the chips have been laid out.
             */
            public final void displayContestSection(){

                scroll_view.setVisibility(View.VISIBLE);
                scroll_view.animate().setDuration(500).alpha(1).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        HeaderVoteSubmistionsHolder.this.checkData();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();


            }

            /**
             * Called once per chip when its icon load finishes. Equality rather than a
             * greater-or-equal test means the fade is scheduled once, when the last chip reports,
             * after a 100 ms delay. Example: 5 categories set total_contest to 5, and the fifth
             * callback schedules the display.
             */
            public final void updateCounter(){
                count_loader = count_loader + 1;


                if (count_loader == total_contest) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            HeaderVoteSubmistionsHolder.this.displayContestSection();


                        }
                    }, 100);

                }

            }

            /**
             * Builds a checkable GlideChip styled through a theme wrapper. A chip with an image
             * URL loads it as the icon with a circular placeholder; otherwise the title goes to
             * setNameIcon. Both id and tag are the category index, and the load listener feeds
             * updateCounter.
             */
            public final Chip createChip(final String title, String image_url, int index){


                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);


                GlideChip mChip = new GlideChip(contextThemeWrapper, null, R.style.ChipStyleSP);

                mChip.setListener(new GlideChipListener() {
                    @Override
                    public void loadedFinished() {

                        HeaderVoteSubmistionsHolder.this.updateCounter();
                    }
                });


                // image_url must not be null; an empty string means no avatar.
                if (!image_url.isEmpty()){

                    if (mContext != null){
                        // The application context is used for the icon load when mContext exists;
                        // the fragment context is the fallback.
                        mChip.setIconUrl(title, image_url,contextThemeWrapper.getResources().getDrawable(R.drawable.place_holder_circle),mContext.getApplicationContext());
                    }else{
                        mChip.setIconUrl(title, image_url,contextThemeWrapper.getResources().getDrawable(R.drawable.place_holder_circle),getContext());
                    }


                }else{
                    mChip.setNameIcon(title);
                }
                mChip.refreshDrawableState();

                mChip.setClickable(true);
                mChip.setFocusable(true);

                mChip.setCheckable(true);
                mChip.setCheckedIcon(null);
                mChip.setCheckedIconVisible(false);

                mChip.setId(index);

                mChip.setTag(index);


                mChip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));
                mChip.setChipStrokeWidth(Utils.dpToPx(1,mContext));
                mChip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));


                mChip.setIconStartPadding(Utils.dpToPx(2,mContext));
                mChip.setChipMinHeight(Utils.dpToPx(35,mContext));

                int padding_text = Utils.dpToPx(15,mContext);

                mChip.setPadding(padding_text,0,padding_text,0);


                return mChip;

            }


            /**
             * Sets total_contest before adding chips so updateCounter compares against the full
             * count; each category becomes a chip at its index, with its avatar URL only when
             * hasAvatar is true.
             */
            public void addtagsitems(ArrayList<ContestCategory> data_array){

                total_contest = data_array.size();

                for (int i=0;i<data_array.size();i++){


                    ContestCategory array_item = data_array.get(i);

                    String name = Contest.getContestNameWithOutPhotoContest(array_item.getName());
                    String image_url = array_item.getAvatarStringURL();

                    if (array_item.hasAvatar()){
                        Chip chip  = createChip(name,image_url,i);
                        tags_view.addView(chip);
                    }else{

                        Chip chip = createChip(name,"",i);
                        tags_view.addView(chip);

                    }

                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 2000);


            }


            /**
             * Delays the category load by 100 ms on a Handler bound to the calling thread's
             * looper.
             */
            public void getData(){

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getContestCategories();


                    }
                }, 100 );


            }

            /**
             * Uses the bundled list from Utils.getLocalContestCategories instead of the network,
             * replaces the fragment's static category list, and adds the chips through a post to
             * hander.
             */
            public void getContestCategories() {
                mConstestBrowseByCategoryData = new ArrayList<ContestCategory>();

                mConstestBrowseByCategoryData.addAll(Utils.getLocalContestCategories());


                hander.post(new Runnable() {
                    @Override
                    public void run() {

                        addtagsitems(mConstestBrowseByCategoryData);

                    }});

            }

            public void refreshContestData(){

            }


            /**
             * Network form of the category load with the same nudity filter; in the filtered path
             * ContestCategory is built with mContext. Parse errors are swallowed and leave the
             * chips unchanged.
             */
            public final void parseCategoriesData(JSONObject response){

                try {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        JSONArray arrayContest = data.optJSONArray("categories");

                        if (arrayContest != null) {

                            mConstestBrowseByCategoryData = new ArrayList<ContestCategory>();
                            int mLengthIndex = arrayContest.length();
                            for (int i = 0; i <= mLengthIndex - 1; i++) {

                                JSONObject detail = arrayContest.optJSONObject(i);
                                if (detail != null) {

                                    if (Global.removeNuditySectionsOnApp) {
                                        ContestCategory category = new ContestCategory(detail,mContext);

                                        if (category.canBeDisplayed()) {
                                            mConstestBrowseByCategoryData.add(category);
                                        }
                                    } else {
                                        ContestCategory category = new ContestCategory(detail);
                                        mConstestBrowseByCategoryData.add(category);

                                    }
                                }

                            }
                            hander.post(new Runnable() {
                                @Override
                                public void run() {

                                    addtagsitems(mConstestBrowseByCategoryData);


                                }
                            });


                        }


                    }
                } catch (Exception e) {

                }


            }

            public void handleError() {

            }

            /**
             * Gives the header list full width and wrap-content height; nothing changes unless
             * both views were found.
             */
            public void displayContent(){


                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);


                if (headerContainerView != null){
                    if (headerRecyclerView != null){

                        headerRecyclerView.setLayoutParams(params);

                    }

                }


            }

            // Shifts each chip line proportionally to the scroll position
            public void updateScrollItems(int value){

                int width_container = scroll_view.getWidth();
                int content_size = scroll_content_linear.getWidth();
                int first_chip_width = scroll_view.getChildAt(0).getWidth();


                int total_lines = tags_lines.size();
                for (int x=0;x<total_lines;x++){

                    // A row's free space is the content width minus the row's right edge, and
                    // left_total is how far the content can scroll. Each row moves by its free
                    // space times value over left_total, so at full scroll a short row has slid by
                    // all its free space. Example: content 1000, container 400, row edge 700,
                    // value 300 gives 300 * 300 / 600 = 150 px.
                    int register_line_space = content_size - lines_width.get(x);

                    int left_total = content_size - width_container;

                    // A zero scroll range is replaced by 1 to avoid dividing by zero.
                    if (left_total == 0){
                        left_total = 1;
                    }


                    float gen_position = 0;

                    // Computed in int arithmetic before widening to float, so the shift is
                    // truncated to whole pixels.
                    gen_position = register_line_space * value / left_total;


                    ArrayList<View> chips = (ArrayList<View>)tags_lines.get(x);


                    for (int j=0;j<chips.size();j++){
                        Chip chip = (Chip)chips.get(j);
                        chip.setTranslationX(gen_position);
                    }


                }


            }


        }

        /**
         * Orders contests by ascending creation date; a null date on the first contest throws
         * NullPointerException.
         */
        public class CustomComparator implements Comparator<Contest> {
            @Override
            public int compare(Contest object1, Contest object2) {
                return object1.getCreateDate().compareTo(object2.getCreateDate());
            }
        }


    }


}
