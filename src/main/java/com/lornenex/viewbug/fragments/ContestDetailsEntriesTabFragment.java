/*
 * Shows a contest's photo entries in a staggered grid and pages in more entries from the contest
 * gallery web service. A first request fills a new adapter. After that, the adapter's bind-time
 * threshold calls back into the fragment to fetch the next page, and the fragment appends the
 * results and clears the adapter's loading flag. The fragment and its inner adapter share one
 * list: photos, plus header, comment, tag and member rows that may be inserted at its top. Tapping
 * a photo saves that list to shared preferences and opens a photo flow screen, and the result of
 * that screen reads the list back into the grid.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.HorizontalDiscoverSuggestedAdapter;
import com.lornenex.viewbug.interfaces.OnJoinedHeaderListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Comment;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.JoinContestTags;
import com.lornenex.viewbug.model.JoinedHeader;
import com.lornenex.viewbug.model.JoinedInfo;
import com.lornenex.viewbug.model.LastMembers;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.model.ViewMoreCommentsItems;
import com.lornenex.viewbug.model.WriteCommentField;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.GlideChip;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging depends on currentPage and isRequestingData. mPhotosDataAdapter exists only after the
 * first page is parsed. comment_url stays empty until joined info is added, and postNewComment
 * posts nothing while it is empty.
 */
public class ContestDetailsEntriesTabFragment extends ViewBugFragment {
    public static String TAG = "ContestDetailsEntriesTa";
    /**
     * Comes from the first factory argument and is used only as the title extra for the photo flow
     * screen.
     */
    public String mParam1;
    /**
     * Comes from the second factory argument. It is spliced into every gallery URL and into the
     * base URL sent to the photo flow. When it is missing, string concatenation inserts the text
     * null in its place.
     */
    public String mContestName;
    /**
     * The arguments go into the bundle rather than fields so they survive fragment recreation.
     * onCreate reads them back into mParam1 and mContestName.
     */
    public static ContestDetailsEntriesTabFragment newInstance(String param1, String param2) {
        ContestDetailsEntriesTabFragment fragment = new ContestDetailsEntriesTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Set in onAttach from the host context and cleared in onDetach. onButtonPressed is its only
     * caller.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public RecyclerView mContestDetailsEntriesGallery;
    /**
     * Null until the first page is parsed. Every later use checks it, because load-more responses
     * and analysis callbacks can arrive before the adapter exists.
     */
    public ContestDetailsEntriesAdapter mPhotosDataAdapter;
    /**
     * Page counter for load-more requests. It is reset to 0 after the first page, advanced before
     * each request, restored on a network error, and overwritten by the page number returned from
     * the photo flow.
     */
    public int currentPage;
    /**
     * Created on the thread that constructs the fragment and bound to that thread's looper, so
     * posted work runs on that thread. onCreateView uses it to defer setUIComponents.
     */
    public Handler handler = new Handler();
    /**
     * This same list object becomes the adapter's dataset, so rows the adapter inserts later also
     * appear here.
     */
    public ArrayList<Object> mDataPhotos;
    /**
     * True while a load-more request is in flight, so repeated triggers from scrolling are
     * ignored. It is cleared at the start of every response and on error.
     */
    public boolean isRequestingData = false;

    /**
     * Hands a parsed page to the adapter on the UI thread. It then clears the loading flag and
     * turns paging back on, so the next bind near the end of the list can trigger another request.
     */
    public void addMoreItemsTotheReciclerView(final ArrayList<Photo> items) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPhotosDataAdapter.addMore(items);
                mPhotosDataAdapter.setLoading(false);
                mPhotosDataAdapter.setMoreDataAvailable(true);
                LogUtils.showConsoleMessage("Reload items on the load more items");
            }
        });
    }


    /**
     * Asks for another page when the last page gave fewer photos than
     * Global.nRequestTotalItemsAreLess. For example, with a threshold of 10 and 6 photos returned,
     * loadMorePhotoEntries runs again. With 10 or more, nothing happens until the user scrolls
     * near the end.
     */
    public void checkNextRequest(int itemsRequest) {
        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: " + itemsRequest + " currenta page: " + currentPage);
        if (itemsRequest<Global.nRequestTotalItemsAreLess) {
            loadMorePhotoEntries();
        }
    }
    /**
     * Loads page 1 and builds the adapter from it. It only queues a Volley request, so calling it
     * from the background thread in onCreateView is enough; all parsing happens in the response
     * listener.
     */
    public void getPhotoEntries() {
        String urlStr = "https://www.photocontests.example/contests/"+ mContestName + "/gallery?page=1&metadata=true&output=json";
        urlStr = Utils.getWebserviceUrlWithBase(urlStr);
        // Spaces in the contest name are encoded as %20. The final string is kept because the
        // adapter later passes this page-1 URL to the photo flow screen.
        final String galleryUrl = urlStr.replace(" ","%20");
        LogUtils.showConsoleMessage("urlStr: " + galleryUrl);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, galleryUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Any JSONException or NullPointerException in this block is caught and
                        // ignored. A malformed first page therefore leaves the grid with no
                        // adapter and no paging.
                        try {
                            JSONObject json_data  =response.optJSONObject("data");
                            if (json_data!=null) {
                                JSONArray data = json_data.optJSONArray("photos");
                                // optInt returns 0 when the key is absent, and below a 0 is read
                                // as no more photos to fetch.
                                int total_hidden = json_data.optInt("total_hidden");
                                if (data!=null)
                                {
                                    mDataPhotos =  new ArrayList<Object>();
                                    for (int i = 0; i < data.length()-1; i++) {
                                        // With the double check on, a photo whose
                                        // hasNudityAnalized returns false is not shown now. A
                                        // NudityPhotoTask runs for it, and the callback appends
                                        // the photo to the end of the grid only when the response
                                        // is false. All other photos go straight into the list.
                                        if (Global.enableDoubleCheckNudity) {
                                            Photo newPhoto = new Photo(data.getJSONObject(i));
                                            if (!newPhoto.hasNudityAnalized()){
                                                final NudityPhotoTask task =  new NudityPhotoTask(newPhoto.ID, newPhoto, new NudityPhotoTask.onResquestNudity() {
                                                    @Override
                                                    public void onNudityResponse(Boolean response, Photo photo) {
                                                        if (!response) {
                                                            if (mPhotosDataAdapter!=null) {
                                                                mPhotosDataAdapter.addStack(photo);
                                                            }
                                                        }
                                                    }
                                                });
                                                task.execute();
                                            } else {
                                                mDataPhotos.add(newPhoto);
                                            }
                                        } else {
                                            mDataPhotos.add(new Photo(data.getJSONObject(i)));
                                        }
                                    }
                                    LogUtils.showConsoleMessage("Total Photos: " + mDataPhotos.size());
                                    // The adapter gets the parent fragment, which its nested
                                    // member rows use to reach an activity, and the page-1 URL to
                                    // forward when a photo is tapped.
                                    mPhotosDataAdapter = new ContestDetailsEntriesAdapter(mDataPhotos, getContext(), galleryUrl, mContestName, getParentFragment());
                                    // Only two callbacks do work here: a typed comment is posted
                                    // through postNewComment, and a tapped contest chip opens that
                                    // contest's screen.
                                    mPhotosDataAdapter.setOnJoinedListener(new OnJoinedHeaderListener() {
                                        @Override
                                        public void onLoadMoreComments() {
                                        }

                                        @Override
                                        public void addNewComment(String commentValue, int position) {
                                           postNewComment(commentValue, position);
                                        }

                                        @Override
                                        public void openContestScreen(Contest currentContest) {
                                            openContestScreenWithContest(currentContest);
                                        }

                                        @Override
                                        public void openChallengeScreen(VBExplore challenge) {

                                        }
                                    });
                                    // The adapter calls onLoadMore when a bind lands within the
                                    // last few rows; the fragment then fetches the next page.
                                    mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            loadMorePhotoEntries();
                                        }

                                        @Override
                                        public void saveOnStateForItems() {
                                        }
                                    });
                                    // Setting the adapter requires setUIComponents to have found
                                    // the gallery view first. That step runs from the handler
                                    // callback posted in onCreateView.
                                    mContestDetailsEntriesGallery.setAdapter(mPhotosDataAdapter);
                                    currentPage = 0;
                                    // A follow-up page is requested right away only when the
                                    // double check is on, since photos sent for analysis can leave
                                    // the first page short. If automatic requests are on,
                                    // total_hidden 0 stops paging and any other value checks the
                                    // raw page size. Otherwise the number of photos kept decides,
                                    // e.g. 4 kept against a threshold of 10 fetches another page
                                    // immediately.
                                    if (Global.enableDoubleCheckNudity) {
                                        if (mDataPhotos!=null) {
                                            if (Global.automatically_request_ws_minimun_photos) {
                                                if (total_hidden == 0) {
                                                    if (mPhotosDataAdapter!=null) {
                                                        mPhotosDataAdapter.setMoreDataAvailable(false);
                                                    }
                                                } else {
                                                    checkNextRequest(data.length());
                                                }
                                            } else {
                                                if (mDataPhotos.size()<Global.nRequestTotalItemsAreLess) {
                                                    loadMorePhotoEntries();
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        } catch (JSONException | NullPointerException e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    // A failed first request is dropped silently. No adapter is created, so the
                    // bind-time load-more trigger never starts.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Queued on the app-wide Volley queue, whose listeners above run when the request
        // completes.
        AppSingleton.getInstance(getContext()).addToRequestQueue(jsObjRequest,"");
    }
    /**
     * Fetches the next page and appends it. It can call itself from its own response when a page
     * yields too few visible photos, which is why the busy flag is cleared at the top of the
     * response.
     */
    public void loadMorePhotoEntries() {
        // Blocks overlapping requests, because bind-time triggers and recursive calls can ask for
        // a page while one is still in flight.
        if (isRequestingData) return;

        // The page number goes up before the request is sent and is rolled back on failure.
        currentPage++;
        isRequestingData = true;
        // Same gallery endpoint as the first load, but with the page number that was just
        // advanced.
        String urlStr = "https://www.photocontests.example/contests/"+ mContestName + "/gallery?page="+ currentPage + "&metadata=true&output=json";
        urlStr = Utils.getWebserviceUrlWithBase(urlStr);
        urlStr = urlStr.replace(" ","%20");
        LogUtils.showConsoleMessage("Load More items urlStr: " + urlStr);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, urlStr, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first so the guard does not reject the loadMorePhotoEntries and
                        // checkNextRequest calls made later in this response.
                        isRequestingData = false;
                        try {
                            JSONObject json_data  =response.optJSONObject("data");
                            if (json_data!=null) {
                                JSONArray data = json_data.optJSONArray("photos");
                                int total_hidden = json_data.optInt("total_hidden");
                                if (data!=null)
                                {
                                    LogUtils.showConsoleMessage("Photo Counts: " + data.length());
                                    // Holds only the photos shown now. Photos sent for analysis
                                    // are appended later through addStack and are not counted
                                    // here.
                                    final ArrayList<Photo> mPhotosItems = new ArrayList<Photo>();
                                    for (int i = 0; i < data.length()-1; i++) {
                                        if (Global.enableDoubleCheckNudity) {
                                            Photo newPhoto = new Photo(data.getJSONObject(i));
                                            if (!newPhoto.hasNudityAnalized()){
                                                final NudityPhotoTask task =  new NudityPhotoTask(newPhoto.ID, newPhoto, new NudityPhotoTask.onResquestNudity() {
                                                    @Override
                                                    public void onNudityResponse(Boolean response, Photo photo) {
                                                        if (!response) {
                                                            if (mPhotosDataAdapter!=null) {
                                                                mPhotosDataAdapter.addStack(photo);
                                                            }
                                                        }
                                                    }
                                                });
                                                task.execute();
                                            } else {
                                                mPhotosItems.add(newPhoto);
                                            }
                                        } else {
                                            mPhotosItems.add(new Photo(data.getJSONObject(i)));
                                        }
                                    }
                                    // A non-empty page is appended. With the double check on, a
                                    // short page (fewer kept photos than
                                    // nRequestTotalItemsAreLess) pulls the next page at once.
                                    // addMoreItemsTotheReciclerView clears the loading flag and
                                    // turns paging back on.
                                    if (mPhotosItems.size()>0) {
                                        if (mPhotosDataAdapter!=null) {
                                            addMoreItemsTotheReciclerView(mPhotosItems);
                                        }
                                        if (Global.enableDoubleCheckNudity){
                                            if (mPhotosItems.size()<Global.nRequestTotalItemsAreLess) {
                                                loadMorePhotoEntries();
                                            }
                                        }
                                    } else {
                                        if (Global.enableDoubleCheckNudity){
                                            // With the nudity check on, paging stops only when the
                                            // page itself held no photos. If all its photos went
                                            // to analysis, only the loading flag is cleared.
                                            if (mPhotosDataAdapter!=null) {
                                                mPhotosDataAdapter.setLoading(false);
                                                if (mPhotosItems.size() == data.length()) {
                                                    mPhotosDataAdapter.setMoreDataAvailable(false);
                                                }
                                            }
                                        } else {
                                            // Without the double check, an empty page ends paging,
                                            // unless automatic requests are on and the server
                                            // reports hidden photos. In that case checkNextRequest
                                            // gets 0, which is below any positive threshold, so
                                            // another page is requested.
                                            if (Global.automatically_request_ws_minimun_photos) {
                                                if (total_hidden == 0) {
                                                    if (mPhotosDataAdapter!=null) {
                                                        mPhotosDataAdapter.setLoading(false);
                                                        mPhotosDataAdapter.setMoreDataAvailable(false);
                                                    }
                                                } else {
                                                    checkNextRequest(mPhotosItems.size());
                                                }
                                            } else {
                                                if (mPhotosDataAdapter!=null) {
                                                    mPhotosDataAdapter.setLoading(false);
                                                    mPhotosDataAdapter.setMoreDataAvailable(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException | NullPointerException e) {
                            // A parse failure only clears the loading flag. currentPage stays
                            // advanced and more data stays available, so the next bind near the
                            // end asks for the following page.
                            if (mPhotosDataAdapter!=null) {
                                mPhotosDataAdapter.setLoading(false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        currentPage--;
                        isRequestingData = false;
                        if (mPhotosDataAdapter!=null) {
                            mPhotosDataAdapter.setLoading(false);
                            // A network error also turns paging off until something sets more data
                            // available again. addMoreItemsTotheReciclerView does that after a
                            // page succeeds.
                            mPhotosDataAdapter.setMoreDataAvailable(false);
                        }
                    }
                });
        AppSingleton.getInstance(getContext()).addToRequestQueue(jsObjRequest,"");
    }

    /**
     * Shared-preferences key under which the adapter's list is serialized before the photo flow
     * opens. The same key is passed to that screen and read back in onActivityResult.
     */
    public static final String LOCAL_STORAGE_KEY =  "ContestDetailsEntriesTabFragment";
    /**
     * Adapter over the fragment's shared list with several row kinds. Each row's type comes from
     * the runtime class of its element, and any element that matches no known row class is treated
     * as a Photo. isLoading and isMoreDataAvailable gate the load-more call made at bind time, and
     * the fragment resets them.
     */
    public class ContestDetailsEntriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type ids that getItemViewType returns and that onCreateViewHolder and
         * onBindViewHolder switch on. ITEM_PHOTO is also the fallback for any unlisted element
         * class.
         */
        public static final int ITEM_PHOTO = 0;
        public static final int ITEM_HEADER = 1;
        public static final int ITEM_WRITE_FIELD = 2;
        public static final int ITEM_COMMENT_ITEM = 3;
        public static final int ITEM_TAGS_ITEM = 4;
        public static final int ITEM_MEMBERS_ITEM = 5;
        public static final int ITEM_VIEW_MORE_COMMENTS_ITEM = 6;
        public final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
        public String mContestName;
        /**
         * Screen size read once in the constructor. The width is divided among the grid columns to
         * size photo rows.
         */
        public int mScreenWidth;
        public int mScreenHeight;
        public ArrayList<Object> mDataset;
        /**
         * The page-1 gallery URL passed in at construction and forwarded to the photo flow on each
         * photo tap.
         */
        public String mURL;
        /**
         * isLoading blocks repeat load-more calls until the fragment clears it.
         * isMoreDataAvailable switches the end-of-list trigger off completely.
         */
        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true;
        public Fragment parentFragment;
        public OnLoadMoreListener onLoadMoreListener;
        /**
         * A single field shared by all members-row holders. Each new holder replaces it, and
         * loadItemsWithItmes and loadView use whichever adapter is current.
         */
        public HorizontalDiscoverSuggestedAdapter mDiscoverSuggestedSectionAdapter;
        public OnJoinedHeaderListener onJoinedListener;
        public Context mContext;

        /**
         * Values for ViewHolderComment.updateLines. They choose which of the two connector lines
         * between a parent comment and its replies are visible.
         */
        public int LINES_STATE_NONE = 0;
        public int LINES_STATE_ONLY_UP = 1;
        public int LINES_STATE_ONLY_DOWN = 2;
        public int LINES_STATE_BOTH = 3;

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }
        /**
         * Photo row with a foreground image view and a background image view; the background view
         * can hold a small preview beneath the foreground image.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public ViewHolder(View v) {
                super(v);
                imageImageViewBrowseByCategory = v.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = v.findViewById(R.id.discover_just_for_you_list_image_view_bg);
            }
        }


        /**
         * Contest chip row. view_loaded makes filling the chips a one-time step for each holder.
         */
        public class ViewHolderTags extends RecyclerView.ViewHolder {
            public ChipGroup tags_view;
            public Boolean view_loaded = false;
            public ViewHolderTags(View v) {
                super(v);
                this.tags_view = v.findViewById(R.id.tags_chip_group);
            }
            /**
             * Adds at most five chips, one per contest from getAllContestMax(5). Each chip's id
             * and tag equal its index, which the checked-change listener in onBindViewHolder uses
             * to find the contest again. A second call on the same holder returns without adding
             * duplicate chips.
             */
            public void loadTagsWith(JoinContestTags mJoinContestTags){
                if (this.view_loaded) return;
                final ArrayList<Contest> test = mJoinContestTags.getAllContestMax(5);
                for (int i = 0; i<test.size(); i++) {
                    Contest currentContest = test.get(i);
                    // The contest's avatar path is appended to the media base URL returned by
                    // Utils to form the chip icon URL.
                    Chip chip = createChip(Contest.getContestNameWithOutPhotoContest(currentContest.getName()), Utils.getAmazonBaseURLMediaDirect() + currentContest.getAvatar(), i);
                    tags_view.addView(chip);
                }
                this.view_loaded = true;
            }
            /**
             * Builds a checkable chip through a ContextThemeWrapper so the chip theme's attributes
             * apply. Sizes are converted with Utils.dpToPx: a 1 dp stroke, a 45 dp minimum height
             * and 15 dp of side padding. The avatar drawable is passed to setIconUrl together with
             * the URL.
             */
            public final Chip createChip(
                    String name,String imageURL, final int res_id)
            {
                Context wrapper = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                GlideChip chip = new GlideChip(wrapper, null, R.style.ChipStyle);
                chip.setText(name);
                chip.setIconUrl(imageURL, mContext.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                chip.setCheckable(true);
                chip.setId(res_id);
                chip.setTag(res_id);
                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));

                chip.setChipStrokeWidth(Utils.dpToPx(1, mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));
                chip.setChipMinHeight(Utils.dpToPx(45, mContext));
                int paddingDp = 15;
                int paddingPixel = Utils.dpToPx(paddingDp, mContext);
                chip.setPadding(paddingPixel,0,paddingPixel,0);
                return chip;
            }

            /**
             * Clears the one-time guard so the next loadTagsWith fills chips again. It does
             * nothing while mContext is null.
             */
            public void recycleData() {
                if (mContext!=null) {
                    view_loaded = false;
                }
            }
        }


        /**
         * Row holding the current user's avatar and the text box that adds a comment when Done or
         * Next is pressed.
         */
        public class ViewHolderWriteField extends RecyclerView.ViewHolder {
            public VBEditText write_field;
            public VBImageView avatar_img_view;
            public ViewHolderWriteField(View v) {
                super(v);
                this.avatar_img_view = v.findViewById(R.id.avatar_write_comment);
                this.write_field = v.findViewById(R.id.write_comment_field);
            }
        }

        /**
         * Placeholder row that stands for hidden comments. Tapping it swaps in the full list
         * through pressviewAllItems.
         */
        public class ViewMoreComments extends RecyclerView.ViewHolder {
            public VBTextView view_more_field;
            public ViewMoreComments(View v) {
                super(v);
                this.view_more_field = v.findViewById(R.id.comment_total_view);
            }
        }


        /**
         * Comment row. upLine and downLine draw the thread connectors to neighbouring reply rows.
         */
        public class ViewHolderComment extends RecyclerView.ViewHolder {
            public VBTextView textTitleTextView;
            public VBImageView userProfileThumbnail;
            public VBTextView usernameTextView;
            public RelativeLayout swipeLayout;
            public RelativeLayout commentMainContent;
            public View upLine;
            public View downLine;
            public RelativeLayout replyContainer;

            public ViewHolderComment(View v) {
                super(v);
                this.textTitleTextView = v.findViewById(R.id.comment_item_comment);
                this.userProfileThumbnail = v.findViewById(R.id.comment_item_thumbnail);
                this.usernameTextView = v.findViewById(R.id.comment_item_username);
                this.commentMainContent = (RelativeLayout) v.findViewById(R.id.comment_main_content_item);
                this.upLine = v.findViewById(R.id.upLineIndicator);
                this.downLine = v.findViewById(R.id.downLineIndicator);

                this.replyContainer = v.findViewById(R.id.replyButtonContainer);
                this.swipeLayout = v.findViewById(R.id.swipeCommentContainer);
            }

            /**
             * Maps the four LINES_STATE values to the visibility of the two connectors. Any other
             * value leaves both lines as they were, which matters when a holder has been recycled.
             */
            public void updateLines(int selection){
                if (selection==LINES_STATE_NONE) {
                    upLine.setVisibility(View.GONE);
                    downLine.setVisibility(View.GONE);
                } else if (selection==LINES_STATE_ONLY_UP) {
                    upLine.setVisibility(View.VISIBLE);
                    downLine.setVisibility(View.GONE);
                } else if (selection==LINES_STATE_ONLY_DOWN) {
                    upLine.setVisibility(View.GONE);
                    downLine.setVisibility(View.VISIBLE);
                } else if (selection==LINES_STATE_BOTH) {
                    upLine.setVisibility(View.VISIBLE);
                    downLine.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Header row whose title and subtitle are shown as parsed HTML.
         */
        public class ViewHolderHeader extends RecyclerView.ViewHolder {
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public VBTextView header_title;
            public VBTextView header_subtitle;

            public ViewHolderHeader(View v) {
                super(v);
                this.header_title = v.findViewById(R.id.joined_title);
                this.header_subtitle = v.findViewById(R.id.header_textView);
            }
        }

        /**
         * Row with a horizontal list of recent members. Its constructor sets up the nested
         * RecyclerView with a start-gravity snap helper, a horizontal layout manager, white
         * dividers and horizontal overscroll.
         */
        public class DiscoverSuggestedUsersHolder extends RecyclerView.ViewHolder {
            public View searchBackground;
            public TextView titleText;
            public TextView subtitleText;
            public RecyclerView recyclerViewitemsList;
            public boolean viewloaded = false;

            public DiscoverSuggestedUsersHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.recycler_section_title);
                subtitleText = itemView.findViewById(R.id.recycler_section_subtitle);
                recyclerViewitemsList = itemView.findViewById(R.id.recycler_section_list);
                int gravity = Gravity.START;
                GravitySnapHelper snapHelperWithGravity =
                        new GravitySnapHelper(gravity);
                snapHelperWithGravity.attachToRecyclerView(recyclerViewitemsList);
                recyclerViewitemsList.setLayoutManager(new LinearLayoutManagerWrapper( mContext,LinearLayoutManager.HORIZONTAL, false) );
                // Each new holder creates an adapter and stores it in the outer adapter's field,
                // replacing any earlier one.
                mDiscoverSuggestedSectionAdapter = new HorizontalDiscoverSuggestedAdapter(mContext, parentFragment);
                recyclerViewitemsList.setAdapter( mDiscoverSuggestedSectionAdapter );
                // Takes the activity from parentFragment, so parentFragment must be non-null and
                // attached when this holder is created.
                VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                        .color(Color.WHITE)
                        .sizeResId(R.dimen.horizontal_divider_space)
                        .build();
                recyclerViewitemsList.addItemDecoration(decoration);
                OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            }
            /**
             * Members are pushed only once per holder. Later binds of the same holder skip, even
             * if a different LastMembers element now sits at that position.
             */
            public void loadItemsWithItmes(ArrayList<User> users) {
                if (viewloaded) return;
                this.viewloaded = true;
                if (mDiscoverSuggestedSectionAdapter!=null) {
                    mDiscoverSuggestedSectionAdapter.loadItemsWithItems(users);
                }
            }
            public void loadView() {
                if (mDiscoverSuggestedSectionAdapter!=null) {
                    mDiscoverSuggestedSectionAdapter.loadItems();

                }
            }
        }

        /**
         * Replaces the placeholder at mPosition with all of its comments in place. For example, a
         * placeholder at 5 holding 7 comments is removed, and the comments then fill positions 5
         * to 11. The element at mPosition must be a ViewMoreCommentsItems, or the cast throws.
         */
        public void pressviewAllItems(int mPosition) {
            ViewMoreCommentsItems viewMoreItem = (ViewMoreCommentsItems) mDataset.get(mPosition);
            ArrayList<Comment> allComments = viewMoreItem.getAllcomments();
            mDataset.remove(mPosition);
            notifyItemRemoved(mPosition);
            mDataset.addAll(mPosition,allComments);
            notifyItemRangeInserted(mPosition,allComments.size());
        }

        /**
         * The item must be in the list. Otherwise indexOf returns -1 and remove(-1) throws
         * IndexOutOfBoundsException.
         */
        public void remove(ContestCategory item) {
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Keeps the list by reference, so the fragment's mDataPhotos and this adapter share every
         * change. The screen size comes from the default display at this point.
         */
        public ContestDetailsEntriesAdapter(ArrayList<Object> myDataset, Context context, String URL, String contestName,Fragment ownerFragment) {
            parentFragment = ownerFragment;
            mDataset = myDataset;
            mContext = context;
            mURL = URL;
            mContestName = contestName;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }


        /**
         * Photo tap handler; the tapped image's tag id is its adapter position. The whole list is
         * serialized into the private preferences under LOCAL_STORAGE_KEY before the screen opens.
         * If serialization throws IOException, the trace is printed, apply commits no change, the
         * previously stored value remains, and the screen still opens.
         */
        public View.OnClickListener onClickListener= new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                VBImageView imageView =(VBImageView) v;
                int current_tag_id = imageView.getTagId();
                if (mDataset!=null) {
                    SharedPreferences setting = mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = setting.edit();
                    try {
                        editor.putString(LOCAL_STORAGE_KEY, ObjectSerializer.serialize(mDataset));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    editor.apply();
                }
                // The flow screen receives the selected position, the page-1 URL, the title, the
                // current page, the base gallery URL and the storage key. Its result returns
                // through onActivityResult with REQUEST_CODE_FLOW_ACTIVITY.
                String baseURL = "https://www.photocontests.example/contests/" + mContestName + "/gallery";
                Intent intent = new Intent(ContestDetailsEntriesTabFragment.this.getActivity(), PhotoFlowActivity.class);
                intent.putExtra(PhotoFlowActivity.kItemSelected, current_tag_id);
                intent.putExtra(PhotoFlowActivity.kItemUrl, mURL);
                intent.putExtra(PhotoFlowActivity.kItemTitle, mParam1);
                intent.putExtra(PhotoFlowActivity.kFromPage, currentPage);
                intent.putExtra(PhotoFlowActivity.kFromScreen, PhotoFlowActivity.kScreenContest);
                intent.putExtra(PhotoFlowActivity.kItemBaseURL, baseURL);
                intent.putExtra(PhotoFlowActivity.kItemLocalKey, LOCAL_STORAGE_KEY);
                ContestDetailsEntriesTabFragment.this.startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
            }
        };

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (holder instanceof ViewHolderTags){
                ViewHolderTags vT = (ViewHolderTags) holder;
            }
            super.onViewRecycled(holder);
        }

        /**
         * Inflates the layout for the view type. Any type not listed, including ITEM_PHOTO, gets
         * the photo layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == ITEM_VIEW_MORE_COMMENTS_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more_comments_item,parent, false);
                viewHolder = new ViewMoreComments(v);
            } else if (viewType == ITEM_MEMBERS_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_members_item,parent, false);
                viewHolder = new DiscoverSuggestedUsersHolder(v);
            } else if (viewType == ITEM_TAGS_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_tags_item,parent, false);
                viewHolder = new ViewHolderTags(v);
            }else if (viewType == ITEM_COMMENT_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.join_comment_item,parent, false);
                viewHolder = new ViewHolderComment(v);
            } else if (viewType == ITEM_WRITE_FIELD) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.write_comment_field,parent, false);
                viewHolder = new ViewHolderWriteField(v);
            } else if (viewType == ITEM_HEADER) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.joined_header_view,parent, false);
                viewHolder = new ViewHolderHeader(v);
            } else {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_just_for_you_item,parent, false);
                viewHolder = new ViewHolder(v);
            }

            return viewHolder;
        }
        /**
         * Checks the element's class in a fixed order. Anything unmatched becomes ITEM_PHOTO, and
         * onBindViewHolder then casts it to Photo, so only Photo objects may be stored apart from
         * the listed row classes.
         */
        @Override
        public int getItemViewType(int position) {
            int item_view = 0;
            if (mDataset.get(position) instanceof ViewMoreCommentsItems) {
                item_view = ITEM_VIEW_MORE_COMMENTS_ITEM;
            } else if (mDataset.get(position) instanceof LastMembers) {
                item_view = ITEM_MEMBERS_ITEM;
            } else if (mDataset.get(position) instanceof JoinContestTags) {
                item_view = ITEM_TAGS_ITEM;
            } else if (mDataset.get(position) instanceof Comment) {
                item_view = ITEM_COMMENT_ITEM;
            } else if (mDataset.get(position) instanceof WriteCommentField) {
                item_view = ITEM_WRITE_FIELD;
            } else if (mDataset.get(position) instanceof JoinedHeader) {
                item_view = ITEM_HEADER;
            } else {
                item_view = ITEM_PHOTO;
            }
            return item_view;
        }
        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            if ((position >= getItemCount() - Global.loadMoreItemsLess && isMoreDataAvailable && !isLoading) ) {
                    // Load-more trigger. Binding any of the last Global.loadMoreItemsLess
                    // positions asks the fragment for more rows: with 40 rows and a threshold of
                    // 6, binding position 34 or later does so. isLoading is set before the call so
                    // later binds skip until the fragment clears it. Without a listener, nothing
                    // happens.
                    if (onLoadMoreListener != null) {
                       isLoading = true;
                        onLoadMoreListener.onLoadMore();
                }
            }
            if (holder.getItemViewType() == ITEM_VIEW_MORE_COMMENTS_ITEM) {
                // Non-photo rows get full-span params so they stretch across every column of the
                // staggered grid instead of filling a single column.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                ViewMoreComments currentHolder   = (ViewMoreComments) holder;
                // The count comes from the item's resume_display field and is formatted into a
                // fixed English sentence.
                String resumeString = "View all %d comments";
                ViewMoreCommentsItems viewMoreItem = (ViewMoreCommentsItems) mDataset.get(position);
                resumeString = String.format(resumeString, viewMoreItem.resume_display);
                currentHolder.view_more_field.setText(resumeString);
                // The position is stored on the view and read at click time, so a click acts on
                // the position from the last bind.
                currentHolder.view_more_field.setTag(position);
                currentHolder.view_more_field.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int mPosition = (int) v.getTag();
                        LogUtils.showConsoleMessage("Show All comments");
                        pressviewAllItems(mPosition);
                    }
                });
            } else if (holder.getItemViewType() == ITEM_MEMBERS_ITEM) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                DiscoverSuggestedUsersHolder currentHolder = (DiscoverSuggestedUsersHolder) holder;
                LastMembers mLastMembers =(LastMembers)  mDataset.get(position);
                // The holder accepts the members only on its first call and ignores later ones.
                if (mLastMembers!=null) {
                    currentHolder.loadItemsWithItmes(mLastMembers.getMembers());
                }
            }  else if (holder.getItemViewType() == ITEM_TAGS_ITEM) {
                ViewHolderTags currentHolder   = (ViewHolderTags) holder;
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                final JoinContestTags contest_tags =(JoinContestTags)  mDataset.get(position);
                currentHolder.loadTagsWith(contest_tags);
                // The listener is replaced on every bind, so it always refers to the tags element
                // bound most recently.
                currentHolder.tags_view.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup chipGroup, int i) {
                        LogUtils.showConsoleMessage("Item selected: " + i);
                        // findViewById returns null for the no-id value reported when nothing is
                        // checked, and the null check ends those calls.
                        Chip chip = chipGroup.findViewById(i);
                        if (chip!=null){
                            // Unchecking straight away lets the same chip be tapped again, so each
                            // chip acts as a button rather than a lasting selection.
                            chip.setChecked(false);
                            // Chip ids are the indexes of the contests
                            Contest currentContest = contest_tags.getAllContest().get(i);
                            if (currentContest!=null) {
                               if (onJoinedListener!=null) {
                                   onJoinedListener.openContestScreen(currentContest);
                               }
                            }
                        }
                    }
                });

            } else if (holder.getItemViewType() == ITEM_COMMENT_ITEM) {
                final ViewHolderComment currentHolder   = (ViewHolderComment) holder;
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                final Comment currentComment = (Comment) mDataset.get(position);
                // unescapeJava turns Java escape sequences in the stored text, such as a backslash
                // followed by n, back into real characters before display.
                currentHolder.textTitleTextView.setText(StringEscapeUtils.unescapeJava(currentComment.getComment()));
                currentHolder.usernameTextView.setText(currentComment.getUserName());
                //Handle the comments parents and childrens
                final String avatarString = currentComment.getAvatarStringURL();
                LogUtils.showConsoleMessage("currentComment.getAvatarStringURL(): " + avatarString);
                // Avatars load only when useLastGlideVersion is on. With cross-fade, the image is
                // center-cropped with 15 dp rounded corners. Without it, a circular drawable is
                // built from the decoded bitmap and set on the view.
                if (Global.useLastGlideVersion) {
                    RequestOptions placeholderRequestOptions = new RequestOptions().placeholder(R.drawable.avatar);
                    int borderRadiusPixelSize = ScreenUnitTools.convertDpToPixels(15, ContestDetailsEntriesTabFragment.this.context.getApplicationContext());
                    placeholderRequestOptions.transforms(new CenterCrop(), new RoundedCorners(borderRadiusPixelSize));
                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(ContestDetailsEntriesTabFragment.this.context)
                                .load(avatarString)
                                .apply(placeholderRequestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(currentHolder.userProfileThumbnail);

                    } else {
                        Glide.with(ContestDetailsEntriesTabFragment.this.context).asBitmap().load(avatarString).apply(placeholderRequestOptions).into(new BitmapImageViewTarget(currentHolder.userProfileThumbnail) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(ContestDetailsEntriesTabFragment.this.context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                currentHolder.userProfileThumbnail.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                    }
                }
                currentHolder.commentMainContent.setTag(position);
                currentHolder.userProfileThumbnail.setTagId(position);

                // Connector lines work as follows. A reply shows the up line, and also the down
                // line when the next row is another reply. A parent shows only the down line when
                // it has replies. For example, parent A with replies B and C gives A down, B both,
                // C up.
                if (currentComment.isReplyComment()) {
                        // An index of position+1 past the last element means this reply is the
                        // final row in the list.
                        if ((position+1)>mDataset.size()-1) {
                            //Last comment
                            currentHolder.updateLines(LINES_STATE_ONLY_UP);
                        } else {
                            Object nextItem = mDataset.get(position+1);
                            if (nextItem instanceof Comment && ((Comment) nextItem).isReplyComment()) {
                                currentHolder.updateLines(LINES_STATE_BOTH);
                            } else {
                                currentHolder.updateLines(LINES_STATE_ONLY_UP);
                            }
                        }
                } else {

                    if (currentComment.isHasReplyComments()) {
                        currentHolder.updateLines(LINES_STATE_ONLY_DOWN);
                    } else {
                        currentHolder.updateLines(LINES_STATE_NONE);
                    }
                }
            } else if (holder.getItemViewType() == ITEM_WRITE_FIELD){
                final ViewHolderWriteField currentHolder   = (ViewHolderWriteField) holder;
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                // The write field's position is stored so the new comment can be inserted directly
                // below it.
                currentHolder.write_field.setTag(position);
                currentHolder.write_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Done and Next both submit. Empty text still consumes the action but adds
                        // nothing.
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                            LogUtils.showConsoleMessage("ENter new comment with text :" + v.getText());
                            int current_position = (int)v.getTag();
                            String writen_text = "" + v.getText();
                            if (!writen_text.isEmpty()) {
                                // The comment is added locally first. Then the box is cleared and
                                // the keyboard hidden, and the host window's soft input mode is
                                // set to always hidden.
                                addNewCommentMessage(writen_text, current_position);
                                v.setText("");
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (parentFragment!=null) {
                                    parentFragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                }
                                imm.hideSoftInputFromWindow(currentHolder.write_field.getWindowToken(), 0);
                            }
                            return true;
                        }
                        return false;
                    }
                });
                if (Global.useLastGlideVersion) {
                    RequestOptions placeholderRequestOptions = new RequestOptions().placeholder(R.drawable.list_avatar_placeholder);
                    int borderRadiusPixelSize = ScreenUnitTools.convertDpToPixels(15, ContestDetailsEntriesTabFragment.this.context.getApplicationContext());
                    placeholderRequestOptions.transforms(new CenterCrop(), new RoundedCorners(borderRadiusPixelSize));
                    if (Global.useCrossFadeAnimtationGlide) {
                        final String currentAvatar = BaseModel.getmAvatar();
                        String avatarFinal = currentAvatar;
                        if (!currentAvatar.contains("https://") && !currentAvatar.contains("http://")) {
                            avatarFinal = Utils.getMediaPath() + currentAvatar;
                        }
                        LogUtils.showConsoleMessage("Current Avatar url : " + avatarFinal);
                        Glide.with(ContestDetailsEntriesTabFragment.this.context)
                                .load(avatarFinal)
                                .apply(placeholderRequestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(currentHolder.avatar_img_view);
                    }
                }
            } else if (holder.getItemViewType() == ITEM_HEADER){
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                ViewHolderHeader currentHolder   = (ViewHolderHeader) holder;
                JoinedHeader item = (JoinedHeader) mDataset.get(position);
                String source_text = item.getTitle();
                // Title and subtitle are HTML, parsed in legacy mode so markup becomes styled
                // text.
                currentHolder.header_title.setText(Html.fromHtml(source_text , Html.FROM_HTML_MODE_LEGACY));
                String source_text2 = item.getSubtitle();
                currentHolder.header_subtitle.setText(Html.fromHtml(source_text2 , Html.FROM_HTML_MODE_LEGACY));
            } else {
                ViewHolder currentHolder  = (ViewHolder) holder;
                Photo data = (Photo) mDataset.get(position);
                // Dimensions default to 1 by 1 when missing or unparsable, which makes the cell
                // square.
                float originalWidth = 1;
                float originalHeight = 1;
                if (data!=null) {
                    String strOriginalWidth = (data.getOriginalWidth());
                    if (strOriginalWidth!=null) {
                        try {
                            originalWidth = Float.parseFloat(strOriginalWidth);
                        } catch (NumberFormatException nfe) {

                        }
                    }
                    String strOriginalHeight = data.getOriginalHeight();
                    if (strOriginalHeight!=null) {
                        try {
                            originalHeight = Float.parseFloat(strOriginalHeight);
                        } catch (NumberFormatException nfe) {

                        }
                    }
                }
                int overscroll_final_photo_width = mScreenWidth /2 ;
                int item_container_width = mScreenWidth  / 2;
                // The divisor must match the span count chosen in setUIComponents (3 on tablets
                // when tablet UI is on, otherwise 2) so heights are computed for the real column
                // width.
                int divisor = 2;
                if (Global.enableTabletUI){
                    if (Utils.isTablet(mContext)) {
                        divisor = 3;
                    }
                }
                item_container_width = mScreenWidth / divisor;
                int item_photo_width = item_container_width;
                // Scale the photo height to the column width keeping its aspect ratio
                int item_photo_height = (int) (item_photo_width / originalWidth * originalHeight);
                // For example, a screen 1080 px wide with two columns gives 540 px, and a 4000 by
                // 3000 photo then gets 540 / 4000 * 3000 = 405 px.
                currentHolder.imageImageViewBrowseByCategory.getLayoutParams().height  = item_photo_height;
                if (Global.useBackgroundImageSmallForEntries) {
                    currentHolder.imageImageViewBrowseByCategoryBG.getLayoutParams().height  = item_photo_height;
                }
                // The tag id is the adapter position. onClickListener reads it to tell the photo
                // flow which item was tapped.
                currentHolder.imageImageViewBrowseByCategory.setTagId(position);
                currentHolder.imageImageViewBrowseByCategory.setOnClickListener(onClickListener);

                if (Global.useBackgroundImageSmallForEntries) {
                    // The background colour alternates between two fixed values for even and odd
                    // positions, so neighbouring cells differ.
                    if (position%2==0) {
                        currentHolder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    } else {
                        currentHolder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#dedede"));
                    }
                }

                String imageURLStringBigSize = null;
                // usePreview400Entries chooses between the two wide preview URLs for the main
                // image.
                if (Global.usePreview400Entries) {
                    imageURLStringBigSize = data.getWidePreview400PhotoStringURL();
                } else {
                    imageURLStringBigSize = data.getWidePreviewPhotoStringURL();
                }
                if (Global.useLastGlideVersion) {

                    // With the background layer on, the cross-fade path loads a small preview into
                    // the background view at IMMEDIATE priority with resource-only disk caching.
                    // The larger image goes into the foreground at LOW priority, so the small
                    // preview is scheduled ahead of it.
                    if (Global.useBackgroundImageSmallForEntries) {
                        RequestOptions requestOptionSmall = new RequestOptions();
                        requestOptionSmall = requestOptionSmall.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        requestOptionSmall = requestOptionSmall
                                .priority(com.bumptech.glide.Priority.IMMEDIATE);
                        if (Global.useCrossFadeAnimtationGlide) {
                            String currentPhotoSmallURL = imageURLStringBigSize;
                            if (Global.usePreview400Entries) {
                                currentPhotoSmallURL = data.getSmallPreviewPhotoStringURL();
                            } else {
                                currentPhotoSmallURL = data.getSmallPreviewPhotoStringURL();
                            }
                            RequestBuilder<Drawable> requestSmall = Glide.with(mContext)
                                    .load(currentPhotoSmallURL)
                                    .apply(requestOptionSmall);
                            requestSmall.transition(DrawableTransitionOptions.withCrossFade())
                                    .into(currentHolder.imageImageViewBrowseByCategoryBG);

                            String currentPhotoLargeURL = imageURLStringBigSize;

                            if (Global.usePreview400Entries) {
                                currentPhotoLargeURL = data.getWidePreview400PhotoStringURL();
                            } else {
                                currentPhotoLargeURL = data.getPreviewImageStringURL();
                            }

                            RequestOptions requestOptionLarge = new RequestOptions();
                            requestOptionLarge = requestOptionLarge.diskCacheStrategy(DiskCacheStrategy.ALL);
                            requestOptionLarge = requestOptionLarge.priority(com.bumptech.glide.Priority.LOW);
                            if (Global.useCrossFadeAnimtationGlide) {
                                RequestBuilder<Drawable> requestLarge = Glide.with(mContext).load(currentPhotoLargeURL).apply(requestOptionLarge);
                                requestLarge.transition(DrawableTransitionOptions.withCrossFade())
                                        .into(currentHolder.imageImageViewBrowseByCategory);
                            } else {
                                RequestBuilder<Drawable> requestLarge = Glide.with(mContext).load(currentPhotoLargeURL).apply(requestOptionLarge);
                                requestLarge
                                        .into(currentHolder.imageImageViewBrowseByCategory);
                            }
                        } else {
                            // This path requests only the large image, using the small-image
                            // options and a cross-fade transition; no background preview is
                            // loaded.
                            String currentPhotoLargeURL = imageURLStringBigSize;
                            if (Global.usePreview400Entries) {
                                currentPhotoLargeURL = data.getWidePreview400PhotoStringURL();
                            } else {
                                currentPhotoLargeURL = data.getPreviewImageStringURL();
                            }
                            RequestBuilder<Drawable> requestLarge = Glide.with(mContext)
                                    .load(currentPhotoLargeURL)
                                    .apply(requestOptionSmall);
                            requestLarge.transition(DrawableTransitionOptions.withCrossFade())
                                    .into(currentHolder.imageImageViewBrowseByCategory);
                        }

                    } else {
                        // Without the background layer, the image is sized to the view's current
                        // width and the computed row height. One of two placeholder drawables is
                        // used, alternating by position.
                        String currentPhotoLargeURL = imageURLStringBigSize;
                        if (Global.usePreview400Entries) {
                            currentPhotoLargeURL = data.getWidePreview400PhotoStringURL();
                        } else {
                            currentPhotoLargeURL = data.getWidePreviewPhotoStringURL();
                        }
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestOptions = requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                        requestOptions = requestOptions.override(currentHolder.imageImageViewBrowseByCategory.getWidth(), item_photo_height);
                        if (position % 2 == 0) {
                            requestOptions = requestOptions.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_230));
                        } else {
                            requestOptions = requestOptions.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                        }

                        if (Global.useCrossFadeAnimtationGlide) {
                            // thumbnail first loads a copy scaled by the
                            // Global.thumbnailGlidePercentage fraction and shows it until the full
                            // image is ready.
                            Glide.with(mContext).load(currentPhotoLargeURL)
                                    .thumbnail(Global.thumbnailGlidePercentage)
                                    .apply(requestOptions)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(currentHolder.imageImageViewBrowseByCategory);
                        } else {
                            RequestBuilder<Drawable> request = Glide.with(mContext).load(currentPhotoLargeURL).apply(requestOptions);
                            request.into(currentHolder.imageImageViewBrowseByCategory);
                        }
                    }

                    // Preloading fills Glide's cache for this row and the next maxPreloadedImages
                    // minus one rows, stopping at the end of the list. Binding row 10 with a
                    // maximum of 4 preloads rows 10 to 13. Every row from here on is cast to
                    // Photo, which holds only while non-photo rows are inserted at the top.
                    if (Global.usePreloadImages) {
                        if (Global.userPreloadImageOnEntries) {
                            int currentPositionItem = position;
                            int lastPosition = position + Global.maxPreloadedImages;
                            for (int j = currentPositionItem; j < lastPosition; j++) {
                                if (j < mDataset.size()) {
                                    RequestOptions optionsPreload = new RequestOptions();
                                    optionsPreload = optionsPreload.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    int portion = Global.maxPreloadedImages / 2;
                                    if (Global.useBackgroundImageSmallForEntries) {
                                        if (portion > 0) {
                                            optionsPreload = optionsPreload.priority(com.bumptech.glide.Priority.NORMAL);
                                        } else {
                                            optionsPreload = optionsPreload.priority(com.bumptech.glide.Priority.LOW);
                                        }
                                    } else {
                                        if (portion > 0) {
                                            optionsPreload = optionsPreload.priority(com.bumptech.glide.Priority.HIGH);
                                        } else {
                                            optionsPreload = optionsPreload.priority(com.bumptech.glide.Priority.NORMAL);
                                        }
                                        optionsPreload = optionsPreload.priority(com.bumptech.glide.Priority.HIGH);
                                    }
                                    Photo photo = (Photo) mDataset.get(j);
                                    String urlPreloadImage;
                                    // Picks the same URL the row itself requests: the small
                                    // preview when the background layer is on, otherwise the wide
                                    // preview chosen for the main image.
                                    if (Global.useBackgroundImageSmallForEntries) {
                                        urlPreloadImage = photo.getSmallPreviewPhotoStringURL();
                                    } else {
                                        if (Global.usePreview400Entries) {
                                            urlPreloadImage = photo.getWidePreview400PhotoStringURL();
                                        } else {
                                            urlPreloadImage = photo.getWidePreviewPhotoStringURL();
                                        }
                                    }

                                    Glide.with(mContext).load(urlPreloadImage).apply(optionsPreload).preload();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Inserts at an index and notifies only that row. It is used to stack header, comment, tag
         * and member rows at the top.
         */
        public void add(int position, Object item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }
        /**
         * Appends at the current end, so photos cleared by analysis land after all pages loaded so
         * far rather than in their page order.
         */
        public void addStack(Photo vbPhoto) {
            int position = mDataset.size();
            mDataset.add(vbPhoto);
            notifyItemInserted(position);
        }

        /**
         * Builds the comment from the signed-in user's avatar and name held in BaseModel and
         * inserts it directly below the write field at index. notifyDataSetChanged rebinds every
         * row so the stored position tags below shift correctly. The listener then posts the
         * comment through the fragment.
         */
        public void addNewCommentMessage(String newComment, int index) {
            Comment obj_comment = new Comment();
            obj_comment.comment = newComment;
            obj_comment.avatar = BaseModel.getmAvatar();
            obj_comment.userName = BaseModel.getGeneralUserName();
            mDataset.add(index+1,obj_comment);
            notifyDataSetChanged();
            if (onJoinedListener!=null){
                onJoinedListener.addNewComment(newComment, index);
            }
        }

        /**
         * Inserts comments starting at mStartPosition. With avoidCrashOnItemsRecyclerView on, a
         * range notification that throws falls back to a full refresh.
         */
        public void addMoreFromIndex(ArrayList<Comment> items, int mStartPosition) {
            int initPosition =  mStartPosition;
            mDataset.addAll(mStartPosition, items);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(initPosition, items.size());

                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(initPosition, items.size());
            }
        }

        /**
         * Appends a page at the end. The range notification starts at the old size: 20 existing
         * rows plus 8 new ones notify positions 20 to 27.
         */
        public void addMore(ArrayList<Photo> mFetchedItems) {
            int initPosition = mDataset.size();
            mDataset.addAll(mFetchedItems);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(initPosition, mFetchedItems.size());

                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(initPosition, mFetchedItems.size());
            }
        }

        /**
         * For example, a list of 10 rows given 4 photos replaces rows 0 to 3 and keeps rows 4 to 9
         * as they were.
         */
        public void replaceAllWithArray(ArrayList<Photo> newPhotosWithHeight) {
            LogUtils.showConsoleMessage("Replace  all items: " + newPhotosWithHeight.size());
            // There are three cases by size. Equal sizes swap the whole list. A shorter list
            // overwrites only its first N rows and keeps the rest. A longer list replaces
            // everything. Every case calls notifyDataSetChanged.
            if (newPhotosWithHeight.size() == mDataset.size()) {
                newPhotosWithHeight.size();
                mDataset.clear();
                mDataset.addAll(newPhotosWithHeight);
            } else {
                if (newPhotosWithHeight.size() <= mDataset.size()) {
                    newPhotosWithHeight.size();
                    for (int i = 0; i < newPhotosWithHeight.size(); ++i) {
                        Photo newPhoto = newPhotosWithHeight.get(i);
                        mDataset.set(i, newPhoto);
                    }
                } else {
                    newPhotosWithHeight.size();
                    mDataset.clear();
                    mDataset.addAll(newPhotosWithHeight);
                }
            }
            notifyDataSetChanged();
        }

        public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
            this.onLoadMoreListener = mOnLoadMoreListener;
        }

        public void setOnJoinedListener(OnJoinedHeaderListener onJoinedListener) {
            this.onJoinedListener = onJoinedListener;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return this.onLoadMoreListener;
        }
        public OnJoinedHeaderListener getOnJoinedListener() {
            return this.onJoinedListener;
        }

        /**
         * Switch set by the fragment. false stops the end-of-list trigger until a caller sets it
         * back to true.
         */
        public void setMoreDataAvailable(boolean is_more_data_available){
            this.isMoreDataAvailable = is_more_data_available;
        }

        /**
         * The fragment must reset this to false after each request, or bind-time loading stays
         * blocked.
         */
        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }
        public boolean isLoading(){
            return this.isLoading;
        }
    }

    /**
     * Forwards a URI to the host through the listener set in onAttach, and does nothing once the
     * fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener!=null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Runs for any result code from the photo flow, so the grid is refreshed even when the flow
     * was cancelled. The list saved under LOCAL_STORAGE_KEY is read back, with a serialized empty
     * list as the default, and replaces the grid rows. An empty list changes no rows but still
     * refreshes them all.
     */
    @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        if(requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences data1 = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                // The stored list is deserialized and cast without a check. An IOException is
                // printed and the grid is left as it was.
                ArrayList<Photo> newPhotosWithHeight2= (ArrayList<Photo>) ObjectSerializer.deserialize(data1.getString(LOCAL_STORAGE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
                if (mPhotosDataAdapter!=null) {
                    mPhotosDataAdapter.replaceAllWithArray(newPhotosWithHeight2);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(resultCode == Activity.RESULT_OK){
               // With RESULT_OK, the page counter takes the page number the flow returned,
               // defaulting to 0, and later load-more requests advance from that value.
               int start_index =  data.getIntExtra(PhotoFlowActivity.kItemCurrentPage, 0);
                LogUtils.showConsoleMessageWithPriority("NEW START PAGE " + start_index, LogUtils.kPriorityOnlyDisplayThisLog);
               currentPage = start_index;
            }
        }
    }

    /**
     * The host context must implement the interaction listener; otherwise attaching fails with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the listener stops onButtonPressed from reaching a host that is no longer
        // attached.
        super.onDetach();
        this.mListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mContestName = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * Two steps are scheduled instead of run inline. setUIComponents is posted to the handler so
     * it runs after this method returns, when the returned view can be found through the activity.
     * getPhotoEntries runs on a new thread, although it only queues a request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contest_details_entries_tab, container, false);

        handler.post(new Runnable() { //Avoid change views from another thread...
            @Override
            public void run() {
                setUIComponents();
            }
        });

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getPhotoEntries();
            }
        });

        thread.start();
        return v;
    }

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";


    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Opens a contest only when the host activity is the app's own activity class and the contest
     * yields an encoded URL. Otherwise the tap is ignored.
     */
    public void openContestScreenWithContest(final Contest currentcontest) {
        if (currentcontest!=null) {
            Activity currentActivity = getActivity();
            if (currentActivity instanceof ViewBugActivity) {
                ViewBugActivity vbActivity = (ViewBugActivity)currentActivity;
                String contestURL = currentcontest.getContestURLCoded();
                if (contestURL!=null) {
                    vbActivity.openActivityWithURL(contestURL);
                }
            }
        }
    }

    /**
     * is_posting_new_comment allows only one comment request at a time. comment_url is empty until
     * addSpecialHeaderWithJoinedInfo supplies it, and no comment is posted while it is empty.
     */
    public boolean is_posting_new_comment = false;
    public String comment_url = "";



    /**
     * Posts the comment as a form body with form_id media_comment. A comment entered while another
     * post is in flight still appears locally but is not sent. Both outcomes clear the flag.
     * Errors and non-success replies go to handleErrorJoinedInformation, and a successful reply
     * changes nothing on screen because the row was already added.
     */
    public void postNewComment(String comment, int itemPosition) {
        if (comment_url.isEmpty()) return;
        if (is_posting_new_comment) return;
        is_posting_new_comment = true;

        LogUtils.showConsoleMessage("New Comment: " + comment + " Posiiton: " + itemPosition);
        String cleanURL = "https://www.photocontests.example" + comment_url + "?output=json";
        cleanURL = Utils.getWebserviceUrlWithBase(cleanURL);
        if ( cleanURL.contains("//")) {
            cleanURL = cleanURL.replace("//","/");
        }
        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(cleanURL);
        // getResponseOnlyFromNetwork makes the networking library skip any cached response for
        // this post.
        postRequestBuilder.getResponseOnlyFromNetwork();
        postRequestBuilder.addBodyParameter("form_id", "media_comment");
        postRequestBuilder.addBodyParameter("comment",comment);
        postRequestBuilder.setTag("request_add_comment");
        postRequestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = postRequestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                is_posting_new_comment = false;
                JSONObject data = null;
                // optBoolean returns false when success is missing, so a missing flag counts as
                // failure.
                Boolean success = response.optBoolean("success");
                if (success) {
                    data = response.optJSONObject("data");
                    if (data!=null) {
                        data.has("comment");
                    } else {
                        handleErrorJoinedInformation();
                    }
                } else {
                    handleErrorJoinedInformation();
                }
            }
            @Override
            public void onError(ANError anError) {
                is_posting_new_comment = false;
                handleErrorJoinedInformation();
            }
        });
    }


    /**
     * Builds the rows above the photos from joined info, and does nothing until the first page has
     * created the adapter. With a header row, the header sits at 0, the write field at 1, and
     * comments follow. With more than 5 comments, the first ones come next and a view-more row
     * holds the rest. Tags then go one row later, and members one row after the tags.
     */
    public void addSpecialHeaderWithJoinedInfo(JoinedInfo items) {
        LogUtils.showConsoleMessage("Im here");
        if (mPhotosDataAdapter!=null) {
            comment_url = items.getComments_url();
            int current_position = 0;
            JoinedHeader mheaderItem = items.getHeaderItem();
            if (mheaderItem!=null) {
                mPhotosDataAdapter.add(current_position, mheaderItem);
            }
            if (items.show_comments>0){
                WriteCommentField mWriteComment = new WriteCommentField("");
                mPhotosDataAdapter.add(current_position+1,mWriteComment);
                current_position+=1;
                if (items.getTotalComments()> 5) {
                    ArrayList<Comment> firstItemsComments = items.getFirstItemsComments();
                    mPhotosDataAdapter.addMoreFromIndex(firstItemsComments,current_position+1);
                    // current_position becomes the index just after the first comments. With 3
                    // first comments at 2 to 4, it is 1 + 3 + 1 = 5, where the view-more row goes.
                    current_position += firstItemsComments.size() +1 ;
                    ArrayList<Comment> lastItemsComments = items.getLastItemsComments();
                    ViewMoreCommentsItems newHeader = new ViewMoreCommentsItems(current_position, lastItemsComments.size(), lastItemsComments);
                    mPhotosDataAdapter.add(current_position, newHeader);
                } else {
                    // With 2 comments at 2 and 3, current_position ends at 3, so tags go to 4 and
                    // members to 5. Without tags, members go to 4.
                    ArrayList<Comment> comments = items.getComments();
                    mPhotosDataAdapter.addMoreFromIndex(comments,current_position+1);
                    current_position += comments.size();
                }
            }

            if (items.contestnBubbles.size()>0) {
                current_position += 1;
                JoinContestTags mJoinContestTags = new JoinContestTags();
                mJoinContestTags.mContest = items.contestnBubbles;
                mPhotosDataAdapter.add(current_position, mJoinContestTags);
            }

            if (items.getLastsMembers().size()>0) {
                LastMembers mLastType = new LastMembers();
                mLastType.members = items.getLastsMembers();
                mPhotosDataAdapter.add(current_position+1, mLastType);
            }
            // A full refresh follows the single-row notifications so every row rebinds with its
            // new position tag.
            mPhotosDataAdapter.notifyDataSetChanged();
        }
    }

    public void handleErrorJoinedInformation() {

    }
    /**
     * Configures the gallery found in the activity's view hierarchy. It does nothing before
     * attachment and needs the fragment view to be in that hierarchy. The gallery's parent must be
     * a FrameLayout, because the layout params are cast to that type.
     */
    public void setUIComponents() {
        if (getActivity()==null) return;
        mContestDetailsEntriesGallery =  getActivity().findViewById(R.id.contest_details_entries_recyclerview_gallery);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContestDetailsEntriesGallery.getLayoutParams();
        int topMargin = 0;
        int bottomMargin = 0;
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        mContestDetailsEntriesGallery.setLayoutParams(params);
        mContestDetailsEntriesGallery.setHasFixedSize(true);
        RecyclerView.LayoutManager mCurrentLayoutManager;
        // Span count is 3 on tablets when tablet UI is on, otherwise 2. The adapter applies the
        // same rule when sizing photo rows.
        if (Global.enableTabletUI){
            if (Utils.isTablet(getContext())) {
                mCurrentLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            } else {
                mCurrentLayoutManager = new  StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        } else {
            mCurrentLayoutManager = new  StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        // Built-in item prefetch is enabled only when preloading is on but the adapter's own
        // entries preload is off, so at most one of the two preload mechanisms is active.
        if (Global.usePreloadImages) {
            if (!Global.userPreloadImageOnEntries) {
                mCurrentLayoutManager.setItemPrefetchEnabled(true);
            }
        }
        // White vertical and horizontal dividers of the same size separate the cells unless
        // removeAddDecoration is on.
        if (Global.removeAddDecoration==false) {
            RecyclerView.ItemDecoration itemDecoration = new
                    VerticalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build();
            mContestDetailsEntriesGallery.addItemDecoration(itemDecoration);

            HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build();
            mContestDetailsEntriesGallery.addItemDecoration(decoration);
        }

        if (Global.addBorderSeparationEntries) {
            // Half of the photo padding goes on the list itself and on every side of each item, so
            // the outer edges match the gap between items, where two halves meet. A 15 px
            // dimension gives 7 px after integer division. clipToPadding false lets items scroll
            // through the padded edge.
            final float px = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            mContestDetailsEntriesGallery.setPadding((int) px, (int) px, (int) px, (int) px);
            mContestDetailsEntriesGallery.setClipToPadding(false);
            mContestDetailsEntriesGallery.setClipChildren(false);
            mContestDetailsEntriesGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set((int) px, (int) px, (int) px, (int) px);
                }
            });
        }
        mContestDetailsEntriesGallery.setLayoutManager(mCurrentLayoutManager);

    }
}
