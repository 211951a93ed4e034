/*
 * Shows one challenge's favorite entries as a staggered photo grid inside a tab. When the tab
 * becomes visible and Global.loadScreenOnResume is set, it loads page 1, then loads further pages
 * as the user scrolls near the end. The fragment's list mDataPhotos is the same list object the
 * inner adapter uses as its dataset, and currentPage plus isRequestingData keep paging to one
 * load-more request at a time. Tapping a photo stores the list in shared preferences and opens
 * PhotoFlowActivity, and the returned list is merged back into the grid. Each photo's select
 * button opens a winner menu; a confirmed choice posts the winner and hides every select button.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnChallegeWinnerListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.interfaces.OnSelectWinnerListener;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement OnFragmentInteractionListener, because onAttach throws a
 * RuntimeException for any other context.
 */
public class ChallengesDetailsFavoritesTabFragment extends ViewBugFragment {

    /**
     * Set in onAttach from the host context and set back to null in onDetach, so onButtonPressed
     * forwards events only while the fragment is attached.
     */
    public OnFragmentInteractionListener mListener;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static String TAG = "ContestDetailsFavotioresTa";
    public String mParam1;
    /**
     * Read from ARG_PARAM2 in onCreate. It is concatenated into the request path for every page
     * and handed to each adapter. Spaces in it are turned into %20 only after the base URL has
     * been applied.
     */
    public String mContestName;
    /**
     * Preference key in the "viewBug" file. The click handler stores the serialized list under it
     * before opening the photo flow, and onActivityResult reads the list back from it.
     */
    public static final String LOCAL_STORAGE_KEY = "ChallengesDetailsFavoritesTabFragment";
    public ContestDetailsFavoritesAdapter mPhotosDataAdapter;
    /**
     * This is the same list instance each adapter receives as mDataset, so adapter calls such as
     * addMore and addStack also grow this list. It holds Photo objects only;
     * reloadItemsOnTheScreenAfterSelectWinner casts every element to Photo.
     */
    public ArrayList<Object> mDataPhotos;
    public RecyclerView mContestDetailsEntriesFavorites;
    /**
     * The last page number requested. It is set to 1 after the first page loads, incremented
     * before each load-more request, and decremented again by that request's error handler.
     */
    public int currentPage;
    /**
     * Restored from ARG_PARAM1. Its challenge id goes into the winner request, and its hash title
     * is passed to the photo flow. Inside the response handlers a local JSONObject named challenge
     * hides this field.
     */
    public VBExplore challenge;

    /**
     * Told about the chosen photo only after the server reports success for the winner request.
     */
    public OnChallegeWinnerListener mWinnerListnerTab;

    public OnChallegeWinnerListener getmWinnerListnerTab() {
        return mWinnerListnerTab;
    }

    public void setmWinnerListnerTab(OnChallegeWinnerListener mWinnerListnerTab) {
        this.mWinnerListnerTab = mWinnerListnerTab;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment.
     * onCreateView uses it to defer grid setup.
     */
    public Handler handler = new Handler();

    /**
     * While this is true, loadMorePhotoEntries returns at once. Both the response and the error
     * handler clear it.
     */
    public boolean isRequestingData = false;

    public ChallengesDetailsFavoritesTabFragment() {
        // Required empty public constructor
    }

    /**
     * Values go into the arguments bundle rather than fields, so onCreate can read them back when
     * the system re-creates the fragment. putSerializable requires VBExplore to be Serializable.
     */
    public static ChallengesDetailsFavoritesTabFragment newInstance(VBExplore param1, String param2) {
        ChallengesDetailsFavoritesTabFragment fragment = new ChallengesDetailsFavoritesTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, challenge and mContestName keep their null defaults.
        if (getArguments() != null) {
            challenge = (VBExplore) getArguments().getSerializable(ARG_PARAM1);
            mContestName = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_challenges_details_favorites_tab, container, false);
        // The posted runnable runs after onCreateView returns. Until then
        // mContestDetailsEntriesFavorites and its layout manager do not exist, and getPhotoEntries
        // and setupEmptyData both use them.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setUIComponents(view);
            }
        });

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        thread.start();

        return view;
    }

    /**
     * Guard for requestWinnerWith. While a winner request is in flight, further taps return at
     * once; the success and error callbacks both clear it.
     */
    public boolean isRequesting = false;

    /**
     * Posts the photo's media id and the challenge id as form fields. A response without success,
     * or a network error, shows the general error toast. The position argument is not read here.
     */
    public final void requestWinnerWith(final Photo temporalPhoto, final int position) {

        if (isRequesting == true) {
            return;
        }

        isRequesting = true;

        String url = "https://www.lornenex.com/challenges/choosewinner?output=json";
        // The path is rebuilt by Utils.getWebserviceUrlWithBase before the request is built.
        url = Utils.getWebserviceUrlWithBase(url);
        Boolean isFavorite = temporalPhoto.isMarkedChallengeFavorite();

        ANRequest.PostRequestBuilder postBuilder2 = new ANRequest.PostRequestBuilder(url);
        postBuilder2.addBodyParameter("media_id", temporalPhoto.getID());
        postBuilder2.addBodyParameter("challenge_id", ""+challenge.getChallengeID());
        postBuilder2.setContentType("application/x-www-form-urlencoded");
        postBuilder2.setTag("requestAddAsFavorite");
        postBuilder2.setPriority(Priority.MEDIUM);
        ANRequest getRequest = postBuilder2.build();
        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                isRequesting = false;

                boolean success = false;
                // The grid is refreshed only when the server reports success as true.
                if (response.optBoolean("success")) {

                    success = response.optBoolean("success");
                    // Updating the screen is delegated so the tab listener and every visible
                    // holder learn of the winner together.
                    reloadItemsOnTheScreenAfterSelectWinner(temporalPhoto);
                } else {
                    showAlertFavorites(false);
                }


            }

            @Override
            public void onError(ANError error) {
                isRequesting = false;
                showAlertFavorites(false);
            }
        });

    }

    /**
     * Notifies the tab listener first, then clears the winner flag on every photo in the list.
     * Clearing the flag matters for rows not on screen: findViewHolderForAdapterPosition returns
     * null for them, and when they are bound later onBindViewHolder hides the button because the
     * flag is false.
     */
    public final void reloadItemsOnTheScreenAfterSelectWinner(Photo p) {

        if (mWinnerListnerTab != null) {
            mWinnerListnerTab.updateChallengeWinner(p);
        }

        for (int i = 0; i < mDataPhotos.size(); i++) {
            Photo x = (Photo) mDataPhotos.get(i);
            x.setCanBeSelectedAsWinner(false);
            ContestDetailsFavoritesAdapter.ViewHolder tempSelectedPhoto1 = (ContestDetailsFavoritesAdapter.ViewHolder) mContestDetailsEntriesFavorites.findViewHolderForAdapterPosition(i);
            if (tempSelectedPhoto1 != null) {
                tempSelectedPhoto1.hiddenButtonSelecteWinner();
            }
        }// End loop
    }

    /**
     * Requests page 1 and rebuilds the list and a new adapter every time. Calling it again, for
     * example each time the tab becomes visible, therefore resets paging to page 1.
     */
    public void getPhotoEntries() {
        String url =  "https://www.lornenex.com/challenge/" + mContestName + "?favorites&page=1&metadata=true&output=json";
        // Spaces are encoded after the base URL is applied, so a contest name containing spaces
        // still produces a usable request URL.
        final String urlStr = Utils.getWebserviceUrlWithBase(url).replace(" ", "%20");

        LogUtils.showConsoleMessage("load first page: " + urlStr);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, urlStr, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject data = response.optJSONObject("data");
                            // A missing data, challenge or entries object returns without building
                            // an adapter and without running the fade-in below.
                            if (data == null) {
                                return;
                            }

                            JSONObject challenge = data.optJSONObject("challenge");
                            if (challenge == null) {
                                return;
                            }

                            JSONObject entries = challenge.optJSONObject("entries");
                            if (entries == null) {
                                return;
                            }

                            JSONArray photosArrays = entries.optJSONArray("photos");
                            // optInt yields 0 when the key is absent. In the automatic mode below,
                            // a value of 0 switches paging off.
                            int totalHidden = data.optInt("total_hidden");


                            // A missing photos array shows the single empty cell through
                            // setupEmptyData instead of an empty grid.
                            if (photosArrays == null) {
                                setupEmptyData();
                                return;
                            }


                            // The existing list is cleared in place rather than replaced, so the
                            // old adapter and the new one share the same object.
                            if (mDataPhotos == null) {
                                mDataPhotos = new ArrayList<Object>();
                            } else {
                                mDataPhotos.clear();
                            }
                            for (int i = 0; i < photosArrays.length(); i++) {
                                // With the double nudity check on, photos already analyzed go
                                // straight into the list. Each other photo is handed to a
                                // NudityPhotoTask, and it is appended later through addStack only
                                // if the check says it is not nudity.
                                if (Global.enableDoubleCheckNudity == true) {
                                    // load each nudity photo
                                    Photo p = new Photo(photosArrays.getJSONObject(i));
                                    LogUtils.showConsoleMessage("Photo favorites data: " + photosArrays.getJSONObject(i));
                                    if (p.hasNudityAnalized() == false) {
                                        NudityPhotoTask task = new NudityPhotoTask(p.ID, p, new NudityPhotoTask.onResquestNudity() {
                                            @Override
                                            public void onNudityResponse(Boolean isNudity, Photo p) {

                                                if (isNudity == false) {
                                                    // The callback reads mPhotosDataAdapter when it
                                                    // fires, so a late answer is appended to whichever
                                                    // adapter is current at that moment.
                                                    if (mPhotosDataAdapter != null) {
                                                        mPhotosDataAdapter.addStack(p);
                                                    }
                                                }
                                            }
                                        });
                                        task.execute();
                                    } else {

                                        mDataPhotos.add(p);
                                    }
                                } else {
                                    LogUtils.showConsoleMessage("Photo favorites data: " + photosArrays.getJSONObject(i));
                                    mDataPhotos.add(new Photo(photosArrays.getJSONObject(i)));
                                }
                            }

                            LogUtils.showConsoleMessage("Total Photos: " + mDataPhotos.size());
                            // The page-1 URL stored in the adapter is later passed to
                            // PhotoFlowActivity as kItemUrl.
                            mPhotosDataAdapter = new ContestDetailsFavoritesAdapter(mDataPhotos, getContext(), urlStr,mContestName);
                            // Tapping a photo's select button goes through showConfirmWinner,
                            // which shows the menu before any request is sent.
                            mPhotosDataAdapter.setmWinnerListener(new OnSelectWinnerListener() {
                                @Override
                                public void requestSelectAsWinner(Photo p, int position) {
                                    showConfirmWinner(p, position);
                                }
                            });


                            // The adapter calls onLoadMore from onBindViewHolder when a row near
                            // the end is bound.
                            mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

                                @Override
                                public void saveOnStateForItems() {

                                }

                                @Override
                                public void onLoadMore() {
                                    loadMorePhotoEntries();

                                }
                            });
                            // The span count is reset because setupEmptyData may earlier have
                            // switched to a one-column layout manager.
                            RecyclerView.LayoutManager currentManager = mContestDetailsEntriesFavorites.getLayoutManager();
                            if (currentManager instanceof StaggeredGridLayoutManager) {
                                ((StaggeredGridLayoutManager) currentManager).setSpanCount(gridColumnCount());
                            }
                            // Setting the adapter makes the RecyclerView bind from scratch, so
                            // leftover rows of any earlier adapter are not shown.
                            mContestDetailsEntriesFavorites.setAdapter(mPhotosDataAdapter);
                            // Setting the page to 1 here makes the next loadMorePhotoEntries
                            // request page 2.
                            currentPage = 1;
                            // Filling up after the first page happens only in nudity-check mode.
                            // In automatic mode, totalHidden 0 switches paging off; otherwise
                            // checkNextRequest receives the raw page size. For example, if
                            // nRequestTotalItemsAreLess were 20 and the page held 12 photos, page
                            // 2 would be requested. Without automatic mode, the count of photos
                            // already kept is compared instead.
                            if (Global.enableDoubleCheckNudity == true && mDataPhotos != null) {
                                if (Global.automatically_request_ws_minimun_photos == true) {

                                    if (totalHidden == 0) {
                                        if (mPhotosDataAdapter != null) {

                                            mPhotosDataAdapter.setMoreDataAvailable(false);
                                        }
                                    } else {
                                        checkNextRequest(photosArrays.length());
                                    }
                                } else {
                                    if (mDataPhotos.size() < Global.nRequestTotalItemsAreLess) {

                                        loadMorePhotoEntries();
                                    }
                                }
                            }

                            if (mContestDetailsEntriesFavorites != null) {

                                // Fades the grid in over 500 ms. This restores the alpha of 0 that
                                // setUserVisibleHint sets while the tab is hidden.
                                mContestDetailsEntriesFavorites.animate()
                                        .alpha(1f)
                                        .setDuration(500)
                                        .start();
                            }


                        } catch (JSONException e) {
                            return;
                        } catch (NullPointerException e) {
                            return;
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the grid is made visible again, and the toast is shown only
                // while a context is still attached.
                if (mContestDetailsEntriesFavorites != null) {
                    mContestDetailsEntriesFavorites.setAlpha(1f);
                }
                if (getContext() != null) {
                    showAlertFavorites(false);
                }
            }
        });

        // The request is queued through the shared AppSingleton queue with an empty tag.
        AppSingleton.getInstance(getContext()).addToRequestQueue(request,"");
    }

    /**
     * Requests another page only when the count is below Global.nRequestTotalItemsAreLess. A count
     * equal to or above it does nothing, and further pages then wait for scrolling.
     */
    public final void checkNextRequest(int countArrays) {

        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: " + countArrays + " currenta page: " + currentPage);
        if (countArrays < Global.nRequestTotalItemsAreLess) {
            loadMorePhotoEntries();
        }

    }

    public boolean isViewLoaded = false;

    /**
     * Each time the tab becomes visible with loadScreenOnResume set, page 1 is fetched again. When
     * the tab is hidden, the grid is made fully transparent so the next load can fade it in.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (Global.loadScreenOnResume) {

                // The background thread only builds and queues the request; the response arrives
                // through the Volley listeners.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getPhotoEntries();
                        isViewLoaded = true;

                    }
                });
                thread.start();

            }
        } else {

            if (mContestDetailsEntriesFavorites != null) {
                mContestDetailsEntriesFavorites.setAlpha(0);
            }
        }
    }

    /**
     * Grid columns: 3 on a tablet with enableTabletUI, 2 in every other case. Used both when the
     * grid is built and when the first page resets the span count.
     */
    private int gridColumnCount() {
        return Global.enableTabletUI && Utils.isTablet(getContext()) ? 3 : 2;
    }

    /////////////////////////////////////////////////////////
    // Reciclerview
    public void setUIComponents(View rootView) {
        // Without an activity the method returns early and the grid field stays null.
        if (getActivity() == null) {
            return;
        }

        mContestDetailsEntriesFavorites = (RecyclerView) rootView.findViewById(R.id.challenge_recyclerview_tab_favorites);
        // A fixed size tells RecyclerView that adapter changes do not change its own size, so it
        // need not re-measure itself.
        mContestDetailsEntriesFavorites.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(gridColumnCount(), StaggeredGridLayoutManager.VERTICAL);

       // Layout-manager prefetch and the manual preloading in onBindViewHolder are treated as
       // alternatives. Prefetch is enabled only when preloading is on but per-entry preloading is
       // off.
       if (Global.usePreloadImages == true  && Global.userPreloadImageOnEntries ==false){
           mLayoutManager.setItemPrefetchEnabled(true);
       }

        // Adds white vertical and horizontal dividers of the discover divider height between
        // cells.
        if (Global.removeAddDecoration == false) {

            mContestDetailsEntriesFavorites.addItemDecoration(
                    new VerticalDividerItemDecoration.Builder(getActivity())
                            .color(Color.WHITE)
                            .sizeResId(R.dimen.just_for_you_discover_divider_height)
                            .build());
            mContestDetailsEntriesFavorites.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build());
        }
        // The list gets half the padding dimension on each side, and each item gets the same
        // offset on each side. If the dimension were 10 px, spacing is 5, so neighbors sit 10 px
        // apart and outer items sit 10 px from the edge.
        if (Global.addBorderSeparationEntries == true) {
            final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            mContestDetailsEntriesFavorites.setPadding(spacing, spacing, spacing, spacing);
            // Turning clipping off lets items and offsets draw into the padding area.
            mContestDetailsEntriesFavorites.setClipToPadding(false);
            mContestDetailsEntriesFavorites.setClipChildren(false);
            mContestDetailsEntriesFavorites.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            });
        }
        mContestDetailsEntriesFavorites.setLayoutManager(mLayoutManager);

    }

    /**
     * Switches to one column, which suits the full-width empty cell. Dividers are added only when
     * no decoration exists yet, so repeated calls do not stack them.
     */
    public final void resetLayoutManager() {

        mContestDetailsEntriesFavorites.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager;

        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        if (Global.usePreloadImages == true  && Global.userPreloadImageOnEntries ==false){
            mLayoutManager.setItemPrefetchEnabled(true);
        }


        if (Global.removeAddDecoration == false && mContestDetailsEntriesFavorites.getItemDecorationCount() == 0) {

            mContestDetailsEntriesFavorites.addItemDecoration(
                    new VerticalDividerItemDecoration.Builder(getActivity())
                            .color(Color.WHITE)
                            .sizeResId(R.dimen.just_for_you_discover_divider_height)
                            .build());
            mContestDetailsEntriesFavorites.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build());
        }
        mContestDetailsEntriesFavorites.setLayoutManager(mLayoutManager);

    }

    /**
     * An inner class rather than a static one, so it can reach the fragment's challenge,
     * getActivity and startActivityForResult.
     */
    public class ContestDetailsFavoritesAdapter extends RecyclerView.Adapter<ContestDetailsFavoritesAdapter.ViewHolder> {
        /**
         * VIEW_ITEM_EMPTY is used only when the dataset is empty; every other position gets
         * VIEW_ITEM_NORMAL.
         */
        public final int VIEW_ITEM_EMPTY = 0;
        public final int VIEW_ITEM_NORMAL = 1;

        public OnLoadMoreListener onLoadMoreListener;
        public ArrayList<Object> mDataset;
        public Context mContext;
        /**
         * Set to true when a bind triggers onLoadMore and cleared by the fragment's paging code.
         * This stops each later bind from firing another request.
         */
        public boolean isLoading = false;
        /**
         * When false, binding no longer triggers loading. addMoreItemsTotheReciclerView sets it
         * back to true after each appended page.
         */
        public boolean isMoreDataAvailable = true;
        public String mURL;
        public String mContestName;
        public int mScreenWidth;
        public  int mScreenHeight;
        public OnSelectWinnerListener mWinnerListener;


        /**
         * buttonContainer holds the select-as-winner button. Its visibility is set on every bind
         * because holders are recycled between photos.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public RelativeLayout buttonContainer;
            public VBButton selectBtn;

            public ViewHolder(View itemView) {
                super(itemView);
                this.imageImageViewBrowseByCategory = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view_bg);
                buttonContainer = (RelativeLayout) itemView.findViewById(R.id.btnSelectContainerView);
                selectBtn = (VBButton) itemView.findViewById(R.id.selectAsWinnerBtn);
            }

            public void hiddenButtonSelecteWinner() {
                if (buttonContainer != null) {
                    buttonContainer.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Created from the empty-item layout. It declares its own image fields, which hide the
         * parent's fields of the same names. onBindViewHolder returns early for it.
         */
        public class EmptyHolder extends ViewHolder {

            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;

            public EmptyHolder(View itemView) {
                super(itemView);
                this.imageImageViewBrowseByCategory = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = (VBImageView) itemView.findViewById(R.id.discover_just_for_you_list_image_view_bg);
            }
        }

        /**
         * The screen size is read once here. Every cell width is later derived from mScreenWidth.
         */
        public ContestDetailsFavoritesAdapter(ArrayList<Object> myDataset, Context context, String urlStr, String channelName) {
            mDataset = myDataset;
            mContext = context;
            mURL = urlStr;
            mContestName = channelName;
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return this.onLoadMoreListener;
        }

        /**
         * Inserting shifts later items down, and notifyItemInserted animates only the new row.
         */
        public void add(int position, Photo item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * positionStart is taken before addAll, so the range notification points at the appended
         * block. For example, 10 items plus 5 new ones notify positions 10 to 14. With
         * avoidCrashOnItemsRecyclerView set, a failing range notification falls back to a full
         * refresh.
         */
        public void addMore(ArrayList<Photo> moreItems) {
            int positionStart = mDataset.size();
            mDataset.addAll(moreItems);
            if (Global.avoidCrashOnItemsRecyclerView == true) {
                try {
                    notifyItemRangeInserted(positionStart, moreItems.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(positionStart, moreItems.size());
            }
        }

        public void setmWinnerListener(OnSelectWinnerListener mWinnerListener) {
            this.mWinnerListener = mWinnerListener;
        }

        public OnSelectWinnerListener getmWinnerListener() {
            return mWinnerListener;
        }

        /**
         * Appends one photo at the end. The nudity-check callbacks use it to add photos that pass
         * the check.
         */
        public void addStack(Photo item) {
            int position = mDataset.size();
            mDataset.add( item);
            notifyItemInserted(position);
        }

        /**
         * There are three cases. If the new list has the same size as the current one, the
         * contents are replaced wholesale. If it is smaller, only the first entries are
         * overwritten and the remaining ones are kept. If it is larger, the list is replaced. The
         * whole grid is refreshed in every case.
         */
        public void replaceAllWithArray(ArrayList<Photo> myDataset) {
            LogUtils.showConsoleMessage("Replace  all items: " + myDataset.size());
            int mDataPhotoCount = myDataset.size();
            if (mDataPhotoCount == mDataset.size()) {
                mDataset.clear();
                mDataset.addAll(myDataset);
            } else {
                // For example, a current list of 10 with a new list of 6 overwrites positions 0 to
                // 5 and keeps 6 to 9. A new list of 0 changes nothing except the refresh.
                if (myDataset.size() <= mDataset.size()) {
                    for (int i = 0; i < myDataset.size(); i++) {
                        Photo temporalPhoto = myDataset.get(i);
                        mDataset.set(i, temporalPhoto);
                    }
                } else {
                    // There are more items
                    mDataset.clear();
                    mDataset.addAll(myDataset);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Finds the item by equals; the removed position is then animated out.
         */
        public void remove(ContestCategory item) {
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        @Override
        public int getItemCount() {

            // An empty dataset still reports one row, so the empty layout is shown;
            // getItemViewType returns VIEW_ITEM_EMPTY in the same case.
            if (mDataset.size() == 0) {
                return 1;
            }
            return mDataset.size();
        }

        @Override
        public int getItemViewType(int position) {

            if (mDataset.size() == 0) {
                return VIEW_ITEM_EMPTY;
            }
            return VIEW_ITEM_NORMAL;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ContestDetailsFavoritesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                            int viewType) {
            View v = null;
            if(viewType ==VIEW_ITEM_EMPTY){
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wizard_challenges_favorites_empty_item, parent, false);
                return new EmptyHolder(v);
            }
            // create a new view
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_detail_favorites_item, parent, false);


            return new ContestDetailsFavoritesAdapter.ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            if(holder instanceof EmptyHolder){
                return;
            }


            // Loading starts when the bound row is within the last loadMoreItemsLess positions. If
            // that were 5 with 30 items, binding positions 25 to 29 would trigger it, but only
            // while more data is available and no load is already running.
            if (position >= getItemCount() - Global.loadMoreItemsLess
                    && isMoreDataAvailable
                    && !isLoading
                    && onLoadMoreListener != null) {
                isLoading = true;
                onLoadMoreListener.onLoadMore();
            }

            Photo item = null;
            // The cast holds because normal holders exist only when the dataset is non-empty.
            item = (Photo) mDataset.get(position);

            // Defaults of 1.0 give a square cell, height equal to width, when a dimension is
            // missing or unparsable.
            float localImageOriginalWidth = 1.0f;
            float localImageOriginalHeight = 1.0f;

            if (item != null) {
                if(item.isCanBeSelectedAsWinner() ==  true){
                    holder.buttonContainer.setVisibility(View.VISIBLE);
                }else{
                    holder.buttonContainer.setVisibility(View.GONE);
                }

                // The position is stored on the button at bind time, and the click reads it back
                // to find the photo in mDataset.
                holder.selectBtn.setTag(position);
                holder.selectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int index = Integer.valueOf((Integer) v.getTag());
                        Photo temporalPhoto = (Photo) mDataset.get(index);
                        if (mWinnerListener != null) {
                            mWinnerListener.requestSelectAsWinner(temporalPhoto, index);
                        }
                    }
                });

                String tempImageOriginalWidth = item.getOriginalWidth();
                if (tempImageOriginalWidth != null) {
                    // A dimension that does not parse keeps the default of 1.0.
                    try {
                        localImageOriginalWidth = Float.parseFloat(tempImageOriginalWidth);
                    } catch (NumberFormatException e) {
                    }
                }

                String tempImageOriginalHeight = item.getOriginalHeight();
                if (tempImageOriginalHeight != null) {
                    try {
                        localImageOriginalHeight = Float.parseFloat(tempImageOriginalHeight);
                    } catch (NumberFormatException e) {
                    }
                }
            }

            // Each cell width is the screen width divided by the column count: 3 on a tablet with
            // tablet UI, otherwise 2. For example, a 1080 px screen gives 540, and a 4000 by 3000
            // photo then gets a height of 540 / 4000 × 3000 = 405.
            int tempDevideItemSections = 2;
            int halfWidth = mScreenWidth / tempDevideItemSections;
            if(Global.enableTabletUI == true){
                if(Utils.isTablet(mContext) ==true){
                    halfWidth = mScreenWidth / 3;
                }else{
                    halfWidth = mScreenWidth / 2;
                }
            }
            float resizedWidth = halfWidth;
            int imageDrawableHeight = (int) ((resizedWidth / localImageOriginalWidth) * localImageOriginalHeight);

            // Adjust the height of the ImageView to match the image.
            holder.imageImageViewBrowseByCategory.getLayoutParams().height = imageDrawableHeight;
            if(Global.useBackgroundImageSmallForEntries ==true){
                holder.imageImageViewBrowseByCategoryBG.getLayoutParams().height = imageDrawableHeight;

            }
            // The position is stored on the image so the shared onClickListener can tell which
            // photo was tapped.
            holder.imageImageViewBrowseByCategory.setTagId(position);
            holder.imageImageViewBrowseByCategory.setOnClickListener(onClickListener);

            // Rows alternate between two background shades by even or odd position. The shade goes
            // on the background view when that view is in use, otherwise on the main image.
            if(Global.useBackgroundImageSmallForEntries ==true){
                if ((position % 2) == 0) {
                    holder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                } else {
                    holder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#dedede"));
                }
            }else{
                if ((position % 2) == 0) {
                    holder.imageImageViewBrowseByCategory.setBackgroundColor(Color.parseColor("#f0f0f0"));
                } else {
                    holder.imageImageViewBrowseByCategory.setBackgroundColor(Color.parseColor("#dedede"));
                }
            }


            String imageURL  =null;
            // Chooses the 400 wide preview or the standard wide preview. Some branches below
            // reassign it.
            if(Global.usePreview400Entries == true){
                imageURL =   item.getWidePreview400PhotoStringURL();
            }else{
                imageURL =   item.getWidePreviewPhotoStringURL();
            }

            // Images are loaded only when useLastGlideVersion is set; with it off this method
            // loads no image.
            if(Global.useLastGlideVersion ==true) {

                // In background mode a small preview goes into the background view at IMMEDIATE
                // priority, then the full image loads into the main view at LOW priority. Both
                // branches of the inner test pick the small preview URL.
                if(Global.useBackgroundImageSmallForEntries ==true){

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    requestOptions = requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                    if(Global.useCrossFadeAnimtationGlide ==true){
                        String tempURLImage = imageURL;
                        if(Global.usePreview400Entries ==true){
                            tempURLImage = item.getSmallPreviewPhotoStringURL();
                        }else{
                            tempURLImage = item.getSmallPreviewPhotoStringURL();
                        }

                        Glide.with(mContext).load(tempURLImage).apply(requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageImageViewBrowseByCategoryBG);
                        if(Global.usePreview400Entries  == true){
                            imageURL =   item.getWidePreview400PhotoStringURL();
                        }else{
                            imageURL =   item.getPreviewImageStringURL();
                        }

                        RequestOptions requestOptions2 = new RequestOptions();
                        requestOptions2 = requestOptions2.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestOptions2 = requestOptions2.priority(com.bumptech.glide.Priority.LOW);
                        if(Global.useCrossFadeAnimtationGlide ==true){

                            Glide.with(mContext).load(imageURL).apply(requestOptions2)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(holder.imageImageViewBrowseByCategory);
                        }else{
                            Glide.with(mContext).load(imageURL).apply(requestOptions2)
                                    .into(holder.imageImageViewBrowseByCategory);
                        }

                    }else{
                        // In this branch only the main image is loaded. It reuses the first
                        // options, with RESOURCE caching and IMMEDIATE priority, and it still
                        // cross-fades.
                        if(Global.usePreview400Entries  == true){
                            imageURL =   item.getWidePreview400PhotoStringURL();
                        }else{
                            imageURL =   item.getPreviewImageStringURL();
                        }

                        Glide.with(mContext).load(imageURL).apply(requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageImageViewBrowseByCategory);
                    }
                }else{
                    // Without the background view, the main image loads at HIGH priority and is
                    // cached in every form.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions = requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                    if(Global.useCrossFadeAnimtationGlide ==true){

                        Glide.with(mContext).load(imageURL).apply(requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageImageViewBrowseByCategory);
                    }else{
                        Glide.with(mContext).load(imageURL).apply(requestOptions)
                                .into(holder.imageImageViewBrowseByCategory);
                    }
                }
                // Preloads positions from the bound one up to position plus maxPreloadedImages
                // minus 1, stopping at the list end. If the max were 4 at position 10 with 12
                // items, only 10 and 11 are preloaded. The URL chosen matches what binding loads
                // for that mode, so later binds can be served from the cache.
                if(Global.usePreloadImages == true && Global.userPreloadImageOnEntries ==true){

                	int counterMax =   position +Global.maxPreloadedImages;
                	for(int i = position;i<counterMax;i++){

                		if(i<mDataset.size()){
                            RequestOptions requestOptions22 = new RequestOptions();
                            requestOptions22 = requestOptions22.diskCacheStrategy(DiskCacheStrategy.ALL);
                            // Priority is NORMAL or HIGH when the max is 2 or more, otherwise LOW
                            // or NORMAL. Without background mode, the next test then sets HIGH in
                            // both cases.
                            if(Global.maxPreloadedImages/2 > 0){

                                if(Global.useBackgroundImageSmallForEntries ==true){
                                    requestOptions22 = requestOptions22.priority(com.bumptech.glide.Priority.NORMAL);
                                }else{
                                    requestOptions22 = requestOptions22.priority(com.bumptech.glide.Priority.HIGH);
                                }

                            }else{
                                if(Global.useBackgroundImageSmallForEntries ==true){
                                    requestOptions22 = requestOptions22.priority(com.bumptech.glide.Priority.LOW);
                                }else{
                                    requestOptions22 = requestOptions22.priority(com.bumptech.glide.Priority.NORMAL);
                                }
                            }
                            if(Global.useBackgroundImageSmallForEntries ==false) {
                                requestOptions22 = requestOptions22.priority(com.bumptech.glide.Priority.HIGH);
                            }
                			Photo newPhoto = (Photo) mDataset.get(i);
                			String tempImageURL = "";
                            if(Global.useBackgroundImageSmallForEntries ==true){
                                tempImageURL = newPhoto.getSmallPreviewPhotoStringURL();
                            }else if(Global.usePreview400Entries ==true){
                                tempImageURL = newPhoto.getWidePreview400PhotoStringURL();
                            }else{
                                tempImageURL = newPhoto.getWidePreviewPhotoStringURL();
                            }
                			Glide.with(mContext).load(tempImageURL).apply(requestOptions22).preload();
                		}
                	}
                }
            }

        }

        /**
         * One listener is shared by all holders. The tapped index comes from the view's tag id,
         * not from the holder.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VBImageView imgView = (VBImageView) v;
                int itemSelected = imgView.getTagId();

                // The whole current dataset, including pages loaded later, is written. apply()
                // saves it asynchronously before the activity starts.
                if (ContestDetailsFavoritesAdapter.this.mDataset != null) {
                    SharedPreferences prefs = ContestDetailsFavoritesAdapter.this.mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();
                    try {
                        // The whole list is serialized under this fragment's LOCAL_STORAGE_KEY,
                        // and that same key is passed to PhotoFlowActivity as kItemLocalKey
                        // below. The key written here and the key passed must stay the same, or
                        // the activity opens without the list.
                        ed.putString(LOCAL_STORAGE_KEY, ObjectSerializer.serialize(ContestDetailsFavoritesAdapter.this.mDataset));
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                    ed.apply();
                }
                // The extras carry the tapped index, the page-1 URL, the challenge hash title
                // (empty when challenge is null) and the storage key.
                Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);

                intent.putExtra(PhotoFlowActivity.kItemSelected, itemSelected);
                intent.putExtra(PhotoFlowActivity.kItemUrl, ContestDetailsFavoritesAdapter.this.mURL);
                String chellengeTitle = challenge != null?   challenge.getChallengeHashTitle():"";
                intent.putExtra(PhotoFlowActivity.kItemTitle, chellengeTitle);
                intent.putExtra(PhotoFlowActivity.kItemLocalKey, LOCAL_STORAGE_KEY);



                // Starting the activity from the fragment sends the result to this fragment's
                // onActivityResult.
                startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);


            }
        };


    }


    /**
     * Forwards the URI to the host listener; nothing is forwarded after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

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
        mListener = null;
    }

    /**
     * Runs for the photo flow request code whatever the result code is. A missing key falls back
     * to a serialized empty list, which through replaceAllWithArray clears the list only when the
     * current list is also empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            SharedPreferences preferences = getActivity().getPreferences(getActivity().MODE_PRIVATE);
            SharedPreferences prefs = this.getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                // The stored list is cast to a raw ArrayList and passed on as a list of Photo.
                ArrayList tempArray = (ArrayList) ObjectSerializer.deserialize(prefs.getString(LOCAL_STORAGE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
                if (mPhotosDataAdapter != null) {
                    mPhotosDataAdapter.replaceAllWithArray(tempArray);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances to the next page and appends what it returns. It refuses to start while another
     * page request is in flight, and in nudity mode it can call itself again to fill up a short
     * page.
     */
    public void loadMorePhotoEntries() {

        if (isRequestingData == true) {
            return;
        }
        currentPage = currentPage + 1;
        // The page number goes up when the request is sent. The error handler below sets it back
        // and also turns paging off.
        isRequestingData = true;
        String urlStr = "https://www.lornenex.com/challenge/" + mContestName + "?favorites&page=" + currentPage + "&metadata=true&output=json";
        urlStr = Utils.getWebserviceUrlWithBase(urlStr);
        urlStr = urlStr.replace(" ", "%20");

        LogUtils.showConsoleMessage("Load More items urlStr: " + urlStr);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, urlStr, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The flag is cleared first, so the recursive calls below, and
                        // checkNextRequest, are not blocked by this request.
                        isRequestingData = false;


                        try {
                            JSONObject data = response.optJSONObject("data");
                            if (data == null) {
                                return;
                            }

                            JSONObject challenge = data.optJSONObject("challenge");
                            if (challenge == null) {

                                return;
                            }
                            JSONObject entries = challenge.optJSONObject("entries");
                            if (entries == null) {
                                return;
                            }

                            JSONArray photosArrays = entries.optJSONArray("photos");
                            int totalHidden = data.optInt("total_hidden");

                            // A missing photos array returns without touching the adapter's
                            // loading flags.
                            if (photosArrays == null) {
                                return;
                            }
                            LogUtils.showConsoleMessage("Photo Counts: " + photosArrays.length());

                            // Collects the photos that can be shown at once. Photos awaiting the
                            // nudity check are added later through addStack instead.
                            ArrayList<Photo> moreItemsArray = new ArrayList<>();
                            for (int i = 0; i < photosArrays.length(); i++) {

                                if (Global.enableDoubleCheckNudity == true) {
                                    Photo p = new Photo(photosArrays.getJSONObject(i));
                                    if (p.hasNudityAnalized() == false) {
                                        NudityPhotoTask task = new NudityPhotoTask(p.ID, p, new NudityPhotoTask.onResquestNudity() {
                                            @Override
                                            public void onNudityResponse(Boolean b, Photo p) {
                                                if (b == false) {
                                                    if (mPhotosDataAdapter != null) {
                                                        mPhotosDataAdapter.addStack( p);
                                                    }
                                                }
                                            }
                                        });
                                        task.execute();
                                    } else {
                                        moreItemsArray.add(p);
                                    }
                                } else {
                                    moreItemsArray.add(new Photo(photosArrays.getJSONObject(i)));
                                }
                            }

                            int countedItems = moreItemsArray.size();


                            // Kept photos are appended, and paging is switched back on. In nudity
                            // mode, fewer kept than the threshold requests the next page at once;
                            // for example, 8 kept with a threshold of 20 loads another page.
                            if (countedItems > 0) {
                                if (mPhotosDataAdapter != null) {
                                    addMoreItemsTotheReciclerView(moreItemsArray);
                                }
                                if (Global.enableDoubleCheckNudity == true) {
                                    if (countedItems < Global.nRequestTotalItemsAreLess) {
                                        loadMorePhotoEntries();
                                    }
                                }
                            } else {

                                if (Global.enableDoubleCheckNudity == true) {
                                    // countedItems is 0 in this branch, so the test is true only
                                    // when the server sent an empty page. If a page had photos
                                    // that all went to the nudity check, paging stays on and only
                                    // the loading flag is cleared.
                                    if (mPhotosDataAdapter != null) {
                                        mPhotosDataAdapter.setLoading(false);
                                        if (countedItems == photosArrays.length()) {
                                            mPhotosDataAdapter.setMoreDataAvailable(false);
                                        }
                                    }

                                } else {

                                    // For an empty page without the nudity check, automatic mode
                                    // keeps requesting only while totalHidden is nonzero. It calls
                                    // checkNextRequest with 0, which loads again whenever the
                                    // threshold is positive. Every other case switches paging off.
                                    if (Global.automatically_request_ws_minimun_photos == true) {
                                        if (totalHidden == 0) {
                                            if (mPhotosDataAdapter != null) {
                                                mPhotosDataAdapter.setLoading(false);
                                                mPhotosDataAdapter.setMoreDataAvailable(false);
                                            }
                                        } else {
                                            checkNextRequest(countedItems);
                                        }
                                    } else {
                                        if (mPhotosDataAdapter != null) {
                                            mPhotosDataAdapter.setLoading(false);
                                            mPhotosDataAdapter.setMoreDataAvailable(false);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error clears the loading flag but leaves currentPage
                            // advanced, so the next trigger asks for the following page.
                            if (mPhotosDataAdapter != null) {
                                mPhotosDataAdapter.setLoading(false);
                            }
                            return;
                        } catch (NullPointerException e) {
                            return;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                currentPage = currentPage - 1;
                isRequestingData = false;
                if (mPhotosDataAdapter != null) {
                    mPhotosDataAdapter.setLoading(false);
                    mPhotosDataAdapter.setMoreDataAvailable(false);
                }

            }
        });

        AppSingleton.getInstance(getContext()).addToRequestQueue(request,"");
    }

    /**
     * The adapter update is posted to the UI thread, and getActivity() must be non-null at that
     * point. Paging is switched back on after each appended page.
     */
    public final void addMoreItemsTotheReciclerView(final ArrayList<Photo> photoList) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mPhotosDataAdapter.addMore(photoList);
                mPhotosDataAdapter.setLoading(false);
                mPhotosDataAdapter.setMoreDataAvailable(true);

                LogUtils.showConsoleMessage("Reload items on the load more items");
            }
        });
    }


    /**
     * Switches to one column and installs an adapter over the cleared list. Its single empty cell
     * returns early in onBindViewHolder, so scrolling never triggers load-more from it. The same
     * winner and load-more listeners are attached as in getPhotoEntries.
     */
    public final void setupEmptyData() {
         resetLayoutManager();
        if (mDataPhotos == null) {
            mDataPhotos = new ArrayList<Object>();
        } else {
            mDataPhotos.clear();
        }


        mPhotosDataAdapter = new ContestDetailsFavoritesAdapter(mDataPhotos, getContext(), "", mContestName);
        mPhotosDataAdapter.setmWinnerListener(new OnSelectWinnerListener() {
            @Override
            public void requestSelectAsWinner(Photo p, int position) {
                showConfirmWinner(p, position);
            }
        });



        mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void saveOnStateForItems() {

            }

            @Override
            public void onLoadMore() {
                loadMorePhotoEntries();
            }
        });
        mContestDetailsEntriesFavorites.setAdapter(mPhotosDataAdapter);
        // The page counter is reset so a later load-more call asks for page 2.
        currentPage = 1;
        if (mContestDetailsEntriesFavorites != null) {
            mContestDetailsEntriesFavorites.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .start();
        }

    }

    /**
     * A null photo is ignored. Only the menu option equal to
     * TargetMenuOptionsFragment.MENU_PHOTO_OPTION_ADD_FAVORITE sends the winner request; other
     * options do nothing here.
     */
    public final void showConfirmWinner(final Photo temporalPhoto, final int position) {
        if(temporalPhoto==  null){
            return;
        }
        LogUtils.showConsoleMessage("Photo current selected: "+ temporalPhoto.getID() + " position: "  +  position);
        WinnerMenuOptionsFragment fragment = WinnerMenuOptionsFragment.newInstance(temporalPhoto, "");
        fragment.setMoreListener(new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int menuOptionSelected) {
                LogUtils.showConsoleMessage("Menu Selecte from :" + menuOptionSelected);
                if (menuOptionSelected == TargetMenuOptionsFragment.MENU_PHOTO_OPTION_ADD_FAVORITE) {

                    requestWinnerWith(temporalPhoto, position);
                }
            }
        });
        // The menu is shown through getFragmentManager, so this fragment must be attached at that
        // point.
        fragment.show(getFragmentManager(), fragment.getTag());
    }

    /**
     * False shows the general error string from resources, and true shows a fixed message.
     * getContext() must be non-null when this is called.
     */
    public final void showAlertFavorites(boolean success) {

        if (success == false) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "The photo was added to your favorites", Toast.LENGTH_SHORT).show();
        }
    }
}
