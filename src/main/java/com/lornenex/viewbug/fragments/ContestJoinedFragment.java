/*
 * Shows a contest's joined screen as one staggered-grid list holding a header, a comment box with
 * comments, contest tags, recent members, a strip of the latest photos and photo entries.
 * onCreateView posts setUIComponents to the handler, which sets up the RecyclerView and fills the
 * adapter from the JoinedInfo argument, while a background thread starts the latest-photos request
 * whose result is inserted at row 0. The inner adapter keeps every row in one Object list and
 * picks a view type with instanceof; its callbacks send comment posts, contest taps, gallery opens
 * and paging back to the fragment. Paging state is split between currentPage and isRequestingData
 * on the fragment and isLoading and isMoreDataAvailable on the adapter. Tapping a photo passes the
 * list through SharedPreferences to PhotoFlowActivity and reads it back in onActivityResult.
 */
package com.lornenex.viewbug.fragments;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.ContestGalleryActivity;
import com.lornenex.viewbug.ContestNewGalleryActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.adapters.HorizontalDiscoverSuggestedAdapter;
import com.lornenex.viewbug.interfaces.ContestCellViewDelegate;
import com.lornenex.viewbug.interfaces.JoinedScreenListener;
import com.lornenex.viewbug.interfaces.OnJoinedHeaderListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Comment;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.JoinContestTags;
import com.lornenex.viewbug.model.JoinedHeader;
import com.lornenex.viewbug.model.JoinedInfo;
import com.lornenex.viewbug.model.JoinedLatestPhoto;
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
import com.lornenex.viewbug.widget.ContestCellView;
import com.lornenex.viewbug.widget.GlideChip;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBButton;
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
 * Hosts the joined screen for one contest. It must be created through newInstance so onCreate
 * finds its arguments, and its host activity must implement OnFragmentInteractionListener or
 * onAttach throws.
 */
public class ContestJoinedFragment extends ViewBugFragment {
    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is null whenever the
     * fragment is detached; onButtonPressed checks for that before forwarding.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public static String TAG="ContestDetailJoinedTa";
    /**
     * Bundle keys shared by newInstance and onCreate: param1 carries the serialized JoinedInfo,
     * param2 the plain contest name and param3 the URL-coded contest name.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_PARAM_CONTEST_NAME_CODED = "param3";
    public static final String LOCAL_STORAGE_KEY = "ContestJoinedFragment";
    /**
     * Read from the arguments in onCreate and used by addSpecialHeaderWithJoinedInfo as the source
     * of the header, the comment URL, the comments, the contest bubbles and the last members.
     */
    public JoinedInfo joinedInfo;
    public String mParam1;
    /**
     * Inserted into the /contests/<name>/gallery URLs by getPhotoEntries and loadMorePhotoEntries,
     * and handed to every adapter this fragment creates.
     */
    public String mContestName;
    /**
     * Used for the latest-photos request path and, through Utils.getLastPath, for the contest URL
     * that openViewGallery passes to the gallery activity.
     */
    public String mContestNameURLCODED;
    /**
     * Replaced by addSpecialHeaderWithJoinedInfo and again by getPhotoEntries. Callbacks that
     * arrive later, such as nudity checks and the latest-photos response, act on whichever adapter
     * is current at that moment.
     */
    public ContestDetailsEntriesAdapter mPhotosDataAdapter;
    /**
     * The list handed to each new adapter as its mDataset; the adapter changes this same list
     * object, so adapter inserts and removals show up here until a new list is assigned.
     */
    public ArrayList<Object> mDataPhotos;
    public RecyclerView mContestDetailsEntriesGallery;
    /**
     * Last gallery page asked for. getPhotoEntries sets it to 1 after the first page loads, and
     * loadMorePhotoEntries increments it before building each URL.
     */
    public int currentPage;
    /**
     * Kept even when no adapter exists yet, in which case the strip is stored but never inserted
     * into the list.
     */
    public JoinedLatestPhoto mLatestPhotos;
    /**
     * Server path for posting comments, copied from joinedInfo; while it is empty postNewComment
     * returns without sending anything.
     */
    public String comment_url="";

    public ContestJoinedFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the JoinedInfo, the plain contest name and the URL-coded contest name into the
     * arguments bundle. A fragment built with the empty constructor instead has no arguments, and
     * onCreate leaves all three fields null.
     */
    public static ContestJoinedFragment newInstance(JoinedInfo joinedInfo, String param2, String contestNameURLCoded) {
        ContestJoinedFragment fragment = new ContestJoinedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, joinedInfo);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM_CONTEST_NAME_CODED, contestNameURLCoded);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle, joinedInfo and both contest names stay null, and every
        // later step that builds a URL or reads the header data receives null.
        if (getArguments() != null) {
            joinedInfo = (JoinedInfo) getArguments().getSerializable(ARG_PARAM1);
            mContestName = getArguments().getString(ARG_PARAM2);
            mContestNameURLCODED=getArguments().getString(ARG_PARAM_CONTEST_NAME_CODED);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. onCreateView uses it to run setUIComponents after the current
     * message has been handled.
     */
    public Handler handler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contest_details_joined, container, false);

        // Posting defers setUIComponents until onCreateView has returned. setUIComponents looks
        // the RecyclerView up through the activity rather than through rootView, and the activity
        // finds it only once the returned view has been added to the activity's hierarchy.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setUIComponents();
            }
        });


        // The ANRequest call is asynchronous, so this thread only builds and enqueues the request.
        // The response can arrive before or after setUIComponents has created the adapter;
        // parseLatestPhotos inserts the strip only when an adapter exists by then.
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                requestLatestPhotos();
            }
        });
        thr.start();
        return rootView;
    }

    /**
     * Loads page 1 of the contest gallery and rebuilds the list from it. The result goes into a
     * new adapter that replaces the one set up by addSpecialHeaderWithJoinedInfo, so the header
     * and comment rows leave the screen.
     */
    public void getPhotoEntries() {
        String urlStr = "https://www.photocontests.example/contests/" + mContestName +
                "/gallery?page=1" +
                "&metadata=true" +
                "&output=json";

        urlStr = Utils.getWebserviceUrlWithBase(urlStr);

        // Spaces in the contest name become %20 before the URL is handed to Volley.
        urlStr = urlStr.replace(" ", "%20");
        LogUtils.showConsoleMessage("urlStr: " + urlStr);
        // A final copy is needed for the anonymous listener. It is also passed to the new adapter
        // as mURL, which the photo click listener forwards to PhotoFlowActivity.
        final String requestUrl = urlStr;

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, requestUrl,
                null, new com.android.volley.Response.Listener<JSONObject>() {

            // Number of hidden photos the server reports for this page. It is kept on the listener
            // object so the follow-up paging check further down can read it after the loop.
            int total_hidden_images=0;

            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    // Volley calls onResponse on the main thread, so the adapter and RecyclerView
                    // can be changed directly here. A missing data object or photos array leaves
                    // the current adapter and list untouched.
                    JSONObject jsonObjectData = response.optJSONObject("data");
                    if (jsonObjectData != null) {


                        JSONArray jsonArrayMainCategories = jsonObjectData.optJSONArray("photos");

                        total_hidden_images = jsonObjectData.optInt("total_hidden");

                        if (jsonArrayMainCategories != null) {
                            mDataPhotos = new ArrayList<>();
                            for (int i = 0; i < jsonArrayMainCategories.length()-1; i++) {
                                // With the double-check flag on, a photo not yet analysed is held
                                // back and given to NudityPhotoTask, and only analysed photos go
                                // straight into mDataPhotos. A held-back photo reaches the list
                                // later through addStack, and only if the check reports no nudity.
                                if(Global.enableDoubleCheckNudity){
                                    Photo photo = new Photo(jsonArrayMainCategories.getJSONObject(i));
                                    if(!photo.hasNudityAnalized()){
                                        NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(photo.ID,photo,new NudityPhotoTask.onResquestNudity() {
                                            @Override
                                            public void onNudityResponse(Boolean isNudity,Photo photo) {
                                                // The callback uses mPhotosDataAdapter as it is when
                                                // the task finishes, normally the adapter created
                                                // below. Cleared photos are therefore appended to
                                                // the end of the list in the order their checks
                                                // finish, after all directly added photos.
                                                if(!isNudity){
                                                    if(mPhotosDataAdapter!=null){
                                                        mPhotosDataAdapter.addStack(photo);
                                                    }
                                                }
                                            }
                                        });
                                        nudityPhotoTask.execute();
                                    }else{
                                        mDataPhotos.add(photo);
                                    }
                                }else{
                                    mDataPhotos.add(new Photo(jsonArrayMainCategories.getJSONObject(i)));
                                }
                            }

                            LogUtils.showConsoleMessage("Total Photos: "+mDataPhotos.size());

                            // Built over mDataPhotos with requestUrl as its URL and the parent
                            // fragment as parentFragment. No JoinedScreenListener is attached to
                            // this adapter.
                            mPhotosDataAdapter = new ContestDetailsEntriesAdapter(mDataPhotos, getContext(), requestUrl, mContestName,getParentFragment());
                            // The same comment and contest callbacks as in
                            // addSpecialHeaderWithJoinedInfo are attached, so rows in this adapter
                            // behave the same way; onLoadMore drives paging through
                            // loadMorePhotoEntries.
                            mPhotosDataAdapter.setOnJoinedListener(new OnJoinedHeaderListener() {
                                @Override
                                public void addNewComment(String newComment, int position) {
                                    postNewComment(newComment, position);
                                }

                                @Override
                                public void onLoadMoreComments() {

                                }

                                @Override
                                public void openContestScreen(Contest contest) {
                                    openContestScreenWithContest(contest);
                                }

                                @Override
                                public void openChallengeScreen(VBExplore vbExplore) {

                                }
                            });
                            mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    loadMorePhotoEntries();
                                }

                                @Override
                                public void saveOnStateForItems() {

                                }
                            });
                            // Swapping adapters drops every row of the previous adapter from view,
                            // including any latest-photos strip it held.
                            mContestDetailsEntriesGallery.setAdapter(mPhotosDataAdapter);

                            // Records the page just loaded, so the first loadMorePhotoEntries call
                            // asks for page 2.
                            currentPage = 1;

                            // Follow-up paging here runs only with the double-check on, since
                            // held-back photos can leave the first page short. With automatic
                            // requests, a zero total_hidden ends paging; otherwise
                            // checkNextRequest compares the raw array length, counted before any
                            // photos were held back, with the minimum. Without automatic requests,
                            // the count kept in mDataPhotos decides: with a minimum of 20 and 14
                            // photos kept, page 2 is requested.
                            if(Global.enableDoubleCheckNudity){
                                if(mDataPhotos!=null){
                                    if(Global.automatically_request_ws_minimun_photos){
                                        if(total_hidden_images==0){
                                            if(mPhotosDataAdapter!=null){
                                                mPhotosDataAdapter.setMoreDataAvailable(false);
                                            }
                                        }else{
                                            checkNextRequest(jsonArrayMainCategories.length());
                                        }
                                    }else{
                                        //request more items when fewer than the minimum were received
                                        if(mDataPhotos.size()<Global.nRequestTotalItemsAreLess){
                                            loadMorePhotoEntries();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                catch (JSONException | NullPointerException e)
                {
                    // Parse failures and null fields are only printed. If the exception is thrown
                    // before setAdapter, the screen keeps the previous adapter and the new list is
                    // discarded.
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            // Network errors are ignored, so the previous adapter stays on screen and currentPage
            // is unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        AppSingleton.getInstance(getContext()).addToRequestQueue(jr, "");
    }

    /**
     * Completes the exchange started by the adapter's photo click listener. That listener
     * serializes the list into the "viewBug" preferences and starts PhotoFlowActivity with this
     * request code; here the list stored under the same key is read back and pushed into the
     * adapter. The result code is not checked, so every result with this request code is handled
     * the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.showConsoleMessage("On Activity Result Example");
        if(requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY){
            getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            //Change the array list
            try {
                // If the key is absent, the default is a serialized empty list, so photos is empty
                // and replaceAllWithArray overwrites no rows but still refreshes the whole view. A
                // deserialization IOException is only printed and leaves the list as it was.
                ArrayList<Photo> photos = (ArrayList<Photo>)ObjectSerializer.deserialize(sharedPreferences.getString(ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));
                if(mPhotosDataAdapter!=null) mPhotosDataAdapter.replaceAllWithArray(photos);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting this fragment in an activity that lacks the interface fails at attach time with
        // a RuntimeException naming that activity.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards a URI to the host activity; after onDetach has cleared mListener the call does
     * nothing.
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
    public void onResume() {
        super.onResume();
    }


    /**
     * Runs from the handler posted in onCreateView. It returns early if the fragment has no
     * activity by then, for example after being detached before the runnable ran; in that case
     * neither the list nor the adapter is set up.
     */
    public void setUIComponents(){
        if(getActivity()==null){
            return;
        }
        // The lookup searches the whole activity; if several views share this id, findViewById
        // returns the first match in the hierarchy.
        mContestDetailsEntriesGallery = ((RecyclerView)getActivity().findViewById(R.id.contest_details_joined_recycler));

        // The cast requires the RecyclerView's parent in the layout to be a FrameLayout. The
        // margins are zeroed and set back with setLayoutParams so the change takes effect.
        FrameLayout.LayoutParams msearchGridParams = (FrameLayout.LayoutParams)mContestDetailsEntriesGallery.getLayoutParams();
        msearchGridParams.topMargin = 0;
        msearchGridParams.bottomMargin = 0;

        mContestDetailsEntriesGallery.setLayoutParams(msearchGridParams);

        // Tells RecyclerView that adapter changes do not change the RecyclerView's own size, so
        // item inserts can skip a full relayout of the list view itself.
        mContestDetailsEntriesGallery.setHasFixedSize(true);


        RecyclerView.LayoutManager mLayoutManager = null;
        // Three columns on tablets when the tablet UI flag is on, two otherwise. The adapter's
        // photo height calculation divides the screen width by the same column counts, so the two
        // places must stay in step.
        if(Global.enableTabletUI) {
            if (Utils.isTablet(getContext())) {
                mLayoutManager =
                        new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            }else{

                mLayoutManager =
                        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            }
        }else{
            mLayoutManager =
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        // Every branch above builds a StaggeredGridLayoutManager, so the cast always holds.
        // Layout-manager prefetch is turned on only when preloading is enabled but the adapter's
        // own per-entry preloading is off.
        if(Global.usePreloadImages && !Global.userPreloadImageOnEntries) ((StaggeredGridLayoutManager)mLayoutManager).setItemPrefetchEnabled(true);

        // Two white dividers, one vertical and one horizontal, of the same dimension separate the
        // cells unless the removal flag is set.
        if(!Global.removeAddDecoration){
            mContestDetailsEntriesGallery.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE).sizeResId(R.dimen.just_for_you_discover_divider_height).build());
            mContestDetailsEntriesGallery.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE).sizeResId(R.dimen.just_for_you_discover_divider_height).build());
        }

        // Half the dimension goes on the list's padding and half on each item's four sides. If the
        // dimension is 16 px, spacing is 8: two neighbours each add 8 for a 16 px gap, and at an
        // edge the list's 8 px padding plus the item's 8 px offset also give 16 px. Turning off
        // child and padding clipping lets items draw into that padding while scrolling.
        if(Global.addBorderSeparationEntries){
            int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos);
            spacing = spacing/2;
            mContestDetailsEntriesGallery.setPadding(spacing,spacing,spacing,spacing);
            mContestDetailsEntriesGallery.setClipToPadding(false);
            mContestDetailsEntriesGallery.setClipChildren(false);
            final int finalSpacing = spacing;
            mContestDetailsEntriesGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(finalSpacing, finalSpacing, finalSpacing, finalSpacing);
                }
            });
        }

        // The layout manager is set after the decorations and before any adapter, which
        // addSpecialHeaderWithJoinedInfo attaches next.
        mContestDetailsEntriesGallery.setLayoutManager(mLayoutManager);

        addSpecialHeaderWithJoinedInfo(joinedInfo);
    }

    /**
     * Builds the first rows from JoinedInfo in this order: header, write field, comments or the
     * first comments plus a "view all" row, contest tags and last members. position_next holds the
     * index of the last row placed, so the tags and members rows go right after the comments.
     */
    public void addSpecialHeaderWithJoinedInfo(JoinedInfo joinedInfo) {

        LogUtils.showConsoleMessage("Im here");

        mDataPhotos = new ArrayList<>();
        // Starts from a new empty list and passes this fragment as parentFragment, which the write
        // field uses to hide the keyboard and the members row uses for its divider.
        mPhotosDataAdapter = new ContestDetailsEntriesAdapter(mDataPhotos, getContext(), "", mContestName,ContestJoinedFragment.this);

        // Only the adapter built here gets this listener; the latest-photos "view all" button
        // calls it to open the gallery.
        mPhotosDataAdapter.setListener(new JoinedScreenListener() {
            @Override
            public void openJoinedPhotoGalleries() {
                openViewGallery();
            }
        });
        mPhotosDataAdapter.setOnJoinedListener(new OnJoinedHeaderListener() {
            @Override
            public void addNewComment(String newComment, int position) {
                postNewComment(newComment, position);
            }

            @Override
            public void onLoadMoreComments() {

            }

            @Override
            public void openContestScreen(Contest contest) {
                openContestScreenWithContest(contest);
            }

            @Override
            public void openChallengeScreen(VBExplore vbExplore) {

            }
        });
        mPhotosDataAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMorePhotoEntries();
            }

            @Override
            public void saveOnStateForItems() {

            }
        });

        mContestDetailsEntriesGallery.setAdapter(mPhotosDataAdapter);

        if (mPhotosDataAdapter != null) {
            // Stored before any comment can be typed, so postNewComment has an endpoint once the
            // write field appears.
            comment_url = joinedInfo.getComments_url();
            int position_next = 0;
            JoinedHeader joined_header = joinedInfo.getHeaderItem();

            if (joined_header != null) {
                // The header always goes to index 0; the fixed indices used below for the write
                // field and the comments count on it being there.
                mPhotosDataAdapter.add(0, joined_header);
            }

            //Position for adding this comment
            if (joinedInfo.show_comments > 0) {

                // The write field goes to index 1 and comments start at index 2, directly below
                // it.
                WriteCommentField writeCommentField = new WriteCommentField("");
                mPhotosDataAdapter.add(1, writeCommentField);

                // Long threads show only the first comments plus a "view all" row holding the
                // rest. Example: with 3 first comments they take rows 2 to 4, position_next is 3 +
                // 1 + 1 = 5 and the "view all" row goes to index 5.
                if (joinedInfo.getTotalComments() > 5) {

                    ArrayList<Comment> first_comments = joinedInfo.getFirstItemsComments();
                    mPhotosDataAdapter.addMoreFromIndex(first_comments, 2);
                    position_next = first_comments.size() + 1 + 1; //comments start after the write field

                    ArrayList<Comment> last_comments = joinedInfo.getLastItemsComments();
                    ViewMoreCommentsItems viewMoreCommentsItems = new ViewMoreCommentsItems(position_next, last_comments.size(), last_comments);
                    mPhotosDataAdapter.add(position_next, viewMoreCommentsItems);


                } else {
                    // Short threads show every comment. Example: 4 comments take rows 2 to 5, and
                    // position_next = 4 + 1 = 5 is the index of the last comment.
                    ArrayList<Comment> all_comments = joinedInfo.getComments();
                    mPhotosDataAdapter.addMoreFromIndex(all_comments, 2);//comments start after the write field
                    position_next = all_comments.size() + 1;//position of the last comment
                }
            }

            // position_next is advanced past the last comment row before the tags row goes in.
            // Continuing the examples, the tags row lands at index 6. With comments hidden,
            // position_next is still 0, so the tags land at 1, right after the header.
            if(joinedInfo.contestnBubbles.size()>0){
                position_next += 1;
                JoinContestTags joinContestTags = new JoinContestTags();
                joinContestTags.mContest = joinedInfo.contestnBubbles;
                mPhotosDataAdapter.add(position_next, joinContestTags);
            }

            // With tags present, members go one past the tags row (index 7 in the examples);
            // without tags, position_next still names the last comment row, so members follow it
            // directly at index 6.
            if(joinedInfo.getLastsMembers().size()>0){
                LastMembers lastsMembers = new LastMembers();
                lastsMembers.members = joinedInfo.getLastsMembers();
                mPhotosDataAdapter.add(position_next + 1,lastsMembers);
            }

            // Each add above already notified its own insert; this final call rebinds every row
            // once more.
            mPhotosDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the gallery activity for this contest, passing a contest URL taken from the URL-coded
     * name and a display name built from the plain name.
     */
    public final void openViewGallery() {
        String urlContest = Utils.getLastPath(mContestNameURLCODED);
        String contestName = Contest.getContestNameWithOutPhotoContest(mContestName);

        Intent intent = new Intent(getContext(), ContestNewGalleryActivity.class);
        intent.putExtra(ContestGalleryActivity.kItemContestURL, urlContest);
        intent.putExtra(ContestGalleryActivity.kItemContestName, contestName);
        // onActivityResult reloads the list only for PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY,
        // so the result of this launch is handled there only if the two codes are equal.
        startActivityForResult(intent, ContestGalleryActivity.REQUEST_ENTRIES_FLOW_ACTIVITY);
    }

    /**
     * Sends a comment typed into the write field. The adapter has already inserted the comment row
     * before calling this, so the server reply only decides whether handleErrorJoinedInformation
     * runs; a failure leaves that row on screen.
     */
    public void postNewComment(String comment, int position){
        if(comment_url.isEmpty()) return;
        // One post at a time: a second comment submitted while the first is in flight is still
        // shown by the adapter but returns here without being sent, because the flag is still
        // true.
        if(is_posting_new_comment) return;
        is_posting_new_comment = true;
        LogUtils.showConsoleMessage("New Comment: "+comment+" Posiiton: "+position);
        // comment_url is appended to the fixed host and output=json is added, then the result goes
        // through Utils.getWebserviceUrlWithBase.
        String theURL = "https://www.photocontests.example"+comment_url+"?output=json";
        String destinationURL = Utils.getWebserviceUrlWithBase(theURL);
        // Every doubled slash in the string is collapsed into a single one, across the whole URL.
        if(destinationURL.contains("//")){
            destinationURL = destinationURL.replace("//","/");
        }
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(destinationURL);
        // The response must come from the network, so a cached reply is never used for a comment
        // post.
        requestBuilder.getResponseOnlyFromNetwork();
        // The comment is sent as a form body with form_id set to media_comment; the text is sent
        // as typed, without the escape handling the comment rows apply when displaying.
        requestBuilder.addBodyParameter("form_id","media_comment");
        requestBuilder.addBodyParameter("comment",comment);
        // The tag lets this request be cancelled by name through the networking library.
        requestBuilder.setTag("request_add_comment");
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest request = requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared first in both callbacks, so the next comment can be posted
                // whatever the outcome of this one.
                is_posting_new_comment = false;
                // A reply counts as accepted when success is true and a data object is present,
                // whether or not it holds a comment key; a missing data object or success false
                // both go to handleErrorJoinedInformation.
                Boolean status = response.optBoolean("success");
                if(status){
                    JSONObject dataObject = response.optJSONObject("data");
                    if(dataObject!=null) {
                        if(dataObject.has("comment")){
                            //comment added
                        }
                    }else {
                        handleErrorJoinedInformation();
                    }

                }else {
                    //handle error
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
     * Called from tag chips and contest cells. Nothing happens for a null contest, a host activity
     * that is not a ViewBugActivity, or a contest without a coded URL.
     */
    public final void openContestScreenWithContest(Contest contest) {
        if (contest != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ViewBugActivity) {
                ViewBugActivity viewBugActivity = (ViewBugActivity) activity;
                String urlToOpen = contest.getContestURLCoded();
                if (urlToOpen != null) {
                    viewBugActivity.openActivityWithURL(urlToOpen);
                }
            }
        }
    }

    /**
     * Fetches page 1 of the "new" gallery for the strip shown above the header, built from the
     * URL-coded name rather than the /contests/ path used for paging. It runs at IMMEDIATE
     * priority with a network-only response; errors are ignored, so no strip appears.
     */
    public void requestLatestPhotos(){
        String urlStr = "https://www.photocontests.example/" + mContestNameURLCODED +"/gallery?new"+
                "&page=1" +
                "&metadata=true" +
                "&output=json";

        urlStr = Utils.getWebserviceUrlWithBase(urlStr);

        LogUtils.showConsoleMessage("urlStr: " + urlStr.replace(" ", "%20"));
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(urlStr);
        requestBuilder.getResponseOnlyFromNetwork();
        requestBuilder.setTag("requestlatestsphotos");
        requestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsing runs inside the networking library's callback, which is where the
                // adapter insert in parseLatestPhotos takes place.
                parseLatestPhotos(response);
            }

            @Override
            public void onError(ANError anError) {

            }
        });

    }



    //add the list to the data array and then call the adapter
    public void parseLatestPhotos(JSONObject response){
        // Unlike getPhotoEntries, no nudity check runs here. Every parsed photo goes into one
        // JoinedLatestPhoto row so the adapter can draw the group as a single full-width cell.
        // JSON and null-field failures are swallowed and nothing is inserted.
        try {
            JSONObject jsonObjectData = response.optJSONObject("data");
            if (jsonObjectData != null) {
                JSONArray jsonArrayMainCategories = jsonObjectData.optJSONArray("photos");
                int total_hidden_images = jsonObjectData.optInt("total_hidden");
                if (jsonArrayMainCategories != null) {
                    ArrayList<Object> items = new ArrayList<>();
                    for (int i = 0; i < jsonArrayMainCategories.length()-1; i++) {
                        items.add(new Photo(jsonArrayMainCategories.getJSONObject(i)));
                    }

                    //Needs to add the items creates a new JoinedLastestPhotos Items
                    if(items.size()>0){
                        // An empty array adds nothing. The strip goes to index 0, above the
                        // header, and the list scrolls to it. mContestDetailsEntriesGallery is
                        // assigned before any adapter is created, so a non-null adapter means the
                        // list view is set too.
                        mLatestPhotos = new JoinedLatestPhoto(items);
                        if(mPhotosDataAdapter!=null){
                            mPhotosDataAdapter.add(0, mLatestPhotos);
                            mContestDetailsEntriesGallery.smoothScrollToPosition(0);
                        }
                    }
                    LogUtils.showConsoleMessageWithPriority("Total Photos: "+items.size(),LogUtils.kPriorityOnlyDisplayDebug);

                    LogUtils.showConsoleMessageWithPriority("Total Photos: "+items.size(),LogUtils.kPriorityOnlyDisplayDebug);
                }
            }
        }
        catch (JSONException | NullPointerException e)
        {
        }
    }

    /**
     * Appends a fetched page from any thread by moving the work to the UI thread, then reopens
     * paging: isLoading false lets onBindViewHolder ask for the next page again, and
     * isMoreDataAvailable is forced back to true. getActivity() must be non-null when this is
     * called.
     */
    public final void addMoreItemsTotheReciclerView(final ArrayList<Photo> photos){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPhotosDataAdapter.addMore(photos);
                mPhotosDataAdapter.setLoading(false);
                mPhotosDataAdapter.setMoreDataAvailable(true);
                LogUtils.showConsoleMessage("Reload items on the load more items");
            }
        });
    }



    /**
     * Set before each page request; while true, further loadMorePhotoEntries calls return at once,
     * so at most one page request is in flight.
     */
    public boolean isRequestingData = false;
    public void loadMorePhotoEntries(){
        if (isRequestingData) {
            return;
        }
        isRequestingData = true;
        // The page number advances before the request is built; after page 1 the first call asks
        // for page 2, the next for page 3.
        currentPage++;
        String urlStr = Utils.getWebserviceUrlWithBase("https://www.photocontests.example/contests/" + mContestName + "/gallery?page=" + currentPage + "&metadata=true&output=json");
        // The response and error listeners are built with this fragment so they can update its
        // state. Spaces in the URL are replaced with %20 before the request is queued.
        AppSingleton.getInstance(getContext()).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, urlStr.replace(" ", "%20"), null, new ContestJoinedFragment$6(this), new ContestJoinedFragment$7(this)), "");

    }
    
    public final void checkNextRequest(int page_items){
        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: "+page_items+" currenta page: "+currentPage);

        // Example: with a minimum of 20, a page that returned 12 items triggers a request for the
        // next page right away, while a page of 25 waits for the user to scroll.
        if(page_items<Global.nRequestTotalItemsAreLess){
            //We request more items
            loadMorePhotoEntries();
        }
    }

    /**
     * Adapter for every row of the joined screen. Rows live in mDataset as plain objects:
     * getItemViewType maps each class to a view type, onCreateViewHolder inflates the matching
     * layout and onBindViewHolder fills it. Rows other than photos are made full-span so they
     * stretch across all columns while photos fill single columns. Its add and remove methods keep
     * mDataset and the RecyclerView notifications in step.
     */
    public class ContestDetailsEntriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View-type ids returned by getItemViewType; ITEM_PHOTO is the fallback for any row whose
         * class matches none of the other checks.
         */
        public static final int ITEM_PHOTO = 0;
        public static final int ITEM_HEADER = 1;

        public static final int ITEM_WRITE_FIELD = 2;

        public static final int ITEM_COMMENT_ITEM = 3;
        public static final int ITEM_TAGS_ITEM = 4;
        public static final int ITEM_MEMBERS_ITEM = 5;
        public static final int ITEM_VIEW_MORE_COMMENTS_ITEM = 6;
        public static final int ITEM_VIEW_LASTEST_PHOTOS_ITEM = 7;
        public final ViewBinderHelper viewBinderHelper;

        /**
         * The fragment used to reach an activity for the keyboard and for the members-row divider;
         * which fragment it is depends on the caller, either this fragment or its parent.
         */
        public Fragment parentFragment;
        public ArrayList<Object> mDataset;
        public Context mContext;
        public JoinedScreenListener listener;


        /**
         * States passed to ViewHolderComment.updateLines, telling which of the thread lines above
         * and below a comment are shown.
         */
        public int LINES_STATE_NONE = 0;
        public int LINES_STATE_ONLY_UP = 1;
        public int LINES_STATE_ONLY_DOWN = 2;
        public int LINES_STATE_BOTH = 3;


        /**
         * Shared by the whole adapter: each DiscoverSuggestedUsersHolder constructor replaces it
         * with a new adapter, so it refers to the list of the most recently created members
         * holder.
         */
        public HorizontalDiscoverSuggestedAdapter mDiscoverSuggestedSectionAdapter;
        public OnJoinedHeaderListener onJoinedListener;
        public OnLoadMoreListener onLoadMoreListener;

        /**
         * Paging flags checked in onBindViewHolder: isLoading blocks repeat requests until a page
         * arrives, and isMoreDataAvailable false stops paging altogether.
         */
        public boolean isLoading = false, isMoreDataAvailable = true;


        /**
         * Screen size in pixels, read once in the constructor; photo card heights are derived from
         * mScreenWidth.
         */
        public int mScreenWidth, mScreenHeight;

        /**
         * Shared click handler for photo images. It stores the whole list in preferences and
         * starts PhotoFlowActivity for a result, which onActivityResult picks up.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast limits this listener to VBImageView instances; the image tag id it
                // reads is the row position set in onBindViewHolder.
                VBImageView im = (VBImageView) v;
                // index of the selected item
                int selectedTagIndex = im.getTagId();

                if (mDataset != null) {
                    // The whole mDataset is written, including header and comment rows, so
                    // selectedTagIndex points into the same list PhotoFlowActivity reads back. A
                    // serialization failure is only printed, and apply() then leaves the earlier
                    // stored value in place.
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    //Add the items to the editor for deserialize them.

                    try {
                        editor.putString(ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY, ObjectSerializer.serialize(mDataset));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    editor.apply();
                }
                // Instead of fragment transaction we launch an activity
                Intent intent = new Intent(ContestJoinedFragment.this.getActivity(), PhotoFlowActivity.class);
                // The flow activity receives the selected row, the request URL, a title and the
                // preferences key under which the list was stored.
                intent.putExtra(PhotoFlowActivity.kItemSelected, selectedTagIndex);
                intent.putExtra(PhotoFlowActivity.kItemUrl, mURL);
                intent.putExtra(PhotoFlowActivity.kItemTitle, mParam1);
                intent.putExtra(PhotoFlowActivity.kItemLocalKey, ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY);
                ContestJoinedFragment.this.startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
            }
        };

        public String mURL;
        public String mContestName;


        /**
         * mURL and mContestName come straight from the caller; the adapter that
         * addSpecialHeaderWithJoinedInfo creates passes an empty URL.
         */
        public ContestDetailsEntriesAdapter(ArrayList<Object> myDataset, Context context, String urlRequest, String contestName,Fragment parentFragment) {
            this.viewBinderHelper = new ViewBinderHelper();
            this.parentFragment = parentFragment;
            mDataset = myDataset;
            mContext = context;
            mURL = urlRequest;
            mContestName = contestName;

            // The display size is read only here, so the values reflect the screen at the time the
            // adapter is built.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;

        }

        /**
         * Inserts at an index and also rebinds row 0, so the top row, header or latest-photos
         * strip, is refreshed after every insert.
         */
        public void add(int position, Object item){
            mDataset.add(position, item);
            notifyItemInserted(position);
            notifyItemChanged(0);
        }

        /**
         * Appends at the end with a single-item notification; used for photos that pass the nudity
         * check after the list was built.
         */
        public void addStack(Photo photo){
            int index = mDataset.size();
            mDataset.add(photo);
            notifyItemInserted(index);
        }

        /**
         * Builds a comment from the current user's avatar and name and shows it right below the
         * write field, then hands the text to the fragment for posting. Example: with the write
         * field at index 1, the new comment lands at index 2, above all earlier comments.
         */
        public void addNewCommentMessage(String comment, int position){
            Comment newComment = new Comment();
            newComment.comment = comment;
            newComment.avatar = BaseModel.getmAvatar();
            newComment.userName = BaseModel.getGeneralUserName();
            mDataset.add(position + 1, newComment);
            notifyDataSetChanged();
            if(onJoinedListener!=null){
                onJoinedListener.addNewComment(comment, position);
            }
        }

        /**
         * Replaces the "view all" row at position with the comments it holds. Example: with the
         * row at 5 holding 3 comments, those comments take rows 5 to 7 and a tags row that was at
         * 6 moves to 9.
         */
        public void pressviewAllItems(int position){
            ArrayList<Comment> allComments = ((ViewMoreCommentsItems)mDataset.get(position)).getAllcomments();
            mDataset.remove(position);
            notifyItemRemoved(position);
            mDataset.addAll(position, allComments);
            notifyItemRangeInserted(position, allComments.size());
        }

        /**
         * The category must be in mDataset; indexOf returns -1 otherwise, and remove(-1) throws
         * IndexOutOfBoundsException.
         */
        public void remove(ContestCategory category){
            int index = mDataset.indexOf(category);
            mDataset.remove(index);
            notifyItemRemoved(index);
        }

        public void replaceAllWithArray(ArrayList<Photo> photos){
            int counterPhotos = 0;
            LogUtils.showConsoleMessage("Replace  all items: " + photos.size());
            // Equal size: the contents are swapped. Smaller: only the first photos.size() rows
            // are overwritten and the rest stay. Larger: the list is rebuilt. Each case refreshes
            // the whole view.
            if(photos.size()==mDataset.size()){
                counterPhotos = photos.size();
                mDataset.clear();
                mDataset.addAll(photos);
            }else if(photos.size()<=mDataset.size()){
                counterPhotos = photos.size();
                // Example: with 10 rows and 6 photos, rows 0 to 5 are overwritten in place and
                // rows 6 to 9 keep their old content.
                for (int i = 0; i < photos.size(); i++) {
                    Photo p = photos.get(i);
                    mDataset.set(i,p);
                }
            }else{
                counterPhotos = photos.size();
                mDataset.clear();
                mDataset.addAll(photos);
            }
            notifyDataSetChanged();
        }

        /**
         * New rows start at the old size: 20 rows plus 10 photos notifies an insert of 10 items
         * starting at 20.
         */
        public void addMore(ArrayList<Photo> photos){
            int index = mDataset.size();
            mDataset.addAll(photos);
            // With the flag set, any exception from the range notification falls back to a full
            // refresh instead of reaching the caller.
            if(Global.avoidCrashOnItemsRecyclerView){
                try{
                    notifyItemRangeInserted(index, (photos.size()));
                }catch (Exception e) {
                    notifyDataSetChanged();
                }
            }else{
                notifyItemRangeInserted(index, photos.size());
            }
        }

        /**
         * Rows at or after index shift down: inserting 3 comments at index 2 moves the old row 2
         * to index 5.
         */
        public void addMoreFromIndex(ArrayList<Comment> comments, int index){
            mDataset.addAll(index,comments);
            if(Global.avoidCrashOnItemsRecyclerView){
                try{
                    notifyItemRangeInserted(index, (comments.size()));
                }catch (Exception e) {
                    notifyDataSetChanged();
                }
            }else{
                notifyItemRangeInserted(index, comments.size());
            }
        }

        public JoinedScreenListener getListener() {
            return listener;
        }

        public void setListener(JoinedScreenListener listener) {
            this.listener = listener;
        }

        /**
         * The row's class alone decides its layout, so inserting one of these model objects
         * anywhere in mDataset produces that row type, and any other object is treated as a Photo.
         */
        @Override
        public int getItemViewType(int position) {
            if(mDataset.get(position) instanceof JoinedLatestPhoto){
                return ITEM_VIEW_LASTEST_PHOTOS_ITEM;
            }else if(mDataset.get(position) instanceof ViewMoreCommentsItems){
                return ITEM_VIEW_MORE_COMMENTS_ITEM;
            }else if(mDataset.get(position) instanceof LastMembers){
                return ITEM_MEMBERS_ITEM;
            }else if(mDataset.get(position) instanceof JoinContestTags){
                return ITEM_TAGS_ITEM;
            }else if(mDataset.get(position) instanceof Comment){
                return ITEM_COMMENT_ITEM;
            }else if(mDataset.get(position) instanceof WriteCommentField){
                return ITEM_WRITE_FIELD;
            }else if(mDataset.get(position) instanceof JoinedHeader){
                return ITEM_HEADER;
            }
            return ITEM_PHOTO;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // Members rows use the discover-suggested holder with its horizontal list, and photos
            // use the discover grid item layout.
            View item_gallery;
            if(viewType == ITEM_VIEW_LASTEST_PHOTOS_ITEM){
                item_gallery = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.latest_photos_cell, parent, false);
                return new LatestPhotoCellHolder(item_gallery);
            }else if(viewType == ITEM_VIEW_MORE_COMMENTS_ITEM){
                item_gallery = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_more_comments_item, parent, false);
                return new ViewMoreComments(item_gallery);
            }else if(viewType == ITEM_MEMBERS_ITEM){
                item_gallery = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.last_members_item, parent, false);
                return new DiscoverSuggestedUsersHolder(item_gallery);
            }else if(viewType == ITEM_TAGS_ITEM){
                item_gallery = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.contest_tags_item, parent, false);
                return new ViewHolderTags(item_gallery);
            }else if(viewType == ITEM_COMMENT_ITEM){
                item_gallery = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.join_comment_item, parent, false);
                return new ViewHolderComment(item_gallery);
            }else if(viewType == ITEM_WRITE_FIELD){
                item_gallery = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.write_comment_field, parent, false);
                return new ViewHolderWriteField(item_gallery);
            }else if(viewType==ITEM_HEADER){
                item_gallery = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.joined_header_view, parent, false);
                return new ViewHolderHeader(item_gallery);
            }
            item_gallery = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.discover_just_for_you_item, parent, false);
            return new ViewHolder(item_gallery);
        }


        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if(holder instanceof ViewHolderTags){
                ViewHolderTags currentHolder = (ViewHolderTags)holder;
            }
            super.onViewRecycled(holder);

        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            //Request the next page when close to the end of the list
            if (position >= getItemCount() -  Global.loadMoreItemsLess && isMoreDataAvailable && !isLoading) {
                // Paging fires for any row type once binding gets within Global.loadMoreItemsLess
                // of the end. Example: with 30 rows and a margin of 4, binding position 26 or
                // later sets isLoading and requests a page; later binds do nothing until
                // setLoading(false).
                if (onLoadMoreListener != null) {
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }

            // The strip spans all columns, so it is as wide as the list however many columns the
            // grid has.
            if(holder.getItemViewType()==ITEM_VIEW_LASTEST_PHOTOS_ITEM){
                final LatestPhotoCellHolder currentHolder = (LatestPhotoCellHolder)holder;
                //Items View
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                JoinedLatestPhoto joinedLatestPhoto = (JoinedLatestPhoto)mDataset.get(position);
                ArrayList<Object> allPhotos = joinedLatestPhoto.getmLatestPhotos();
                // The grid is filled only when there are more than four photos, and only the first
                // four are shown. With four or fewer, nothing loads and the grid keeps the zero
                // alpha set in the holder's constructor.
                if(allPhotos.size()>4){
                    Photo photo1 = (Photo)allPhotos.get(0);
                    Photo photo2 = (Photo)allPhotos.get(1);
                    Photo photo3 = (Photo)allPhotos.get(2);
                    Photo photo4 = (Photo)allPhotos.get(3);
                    String url_1 = photo1.getWidePreview400IImageStringURL();
                    String url_2 = photo2.getWidePreview400IImageStringURL();
                    String url_3 = photo3.getWidePreview400IImageStringURL();
                    String url_4 = photo4.getWidePreview400IImageStringURL();

                    // With caching on, Glide keeps both the original and the transformed images on
                    // disk; with it off, neither disk nor memory cache is used. Animations are
                    // turned off and the loads run at IMMEDIATE priority.
                    RequestOptions options = new RequestOptions();
                    if (Global.enableCachingGlideImage) {
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    } else {
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        options.skipMemoryCache(true);
                    }


                    options.dontAnimate();
                    options.priority(com.bumptech.glide.Priority.IMMEDIATE);
                    // Each listener returns false, so Glide still sets the image or its error
                    // drawable on the view itself.
                    Glide.with(context)
                            .load(url_1).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if(Global.betterPerformance){
                            }
                            return false;
                        }
                    }).into(currentHolder.img_view_1);

                    Glide.with(context)
                            .load(url_2).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if(Global.betterPerformance){
                            }
                            return false;
                        }
                    }).into(currentHolder.img_view_2);

                    Glide.with(context)
                            .load(url_3).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if(Global.betterPerformance){
                            }
                            return false;
                        }
                    }).into(currentHolder.img_view_3);

                    Glide.with(context)
                            .load(url_4).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if(Global.betterPerformance){
                            }
                            return false;
                        }
                    }).into(currentHolder.img_view_4);

                    //show the grid after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 500 ms after binding and fades in over another 500 ms;
                            // showGridAnimated returns at once when the grid is already opaque, so
                            // rebinding does not restart the fade.
                            currentHolder.showGridAnimated();
                        }
                    },500);
                }

                // listener is set only on the adapter built by addSpecialHeaderWithJoinedInfo; on
                // other adapters the button does nothing.
                currentHolder.btn_view_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listener!=null){
                            listener.openJoinedPhotoGalleries();
                        }
                    }
                });
            } else
            if(holder.getItemViewType()==ITEM_VIEW_MORE_COMMENTS_ITEM){
                //Items View
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);

                ViewMoreComments currentHolder = (ViewMoreComments)holder;
                ViewMoreCommentsItems viewMoreCommentsItems = (ViewMoreCommentsItems)mDataset.get(position);
                // resume_display is the count passed in when the row was built, which is the
                // number of hidden comments the row holds.
                String viewmore_text = String.format("View all %d comments",viewMoreCommentsItems.resume_display);
                currentHolder.view_more_field.setText(viewmore_text);
                // The click reads the holder's current adapter position to find the "view more"
                // row in mDataset.
                currentHolder.view_more_field.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int current_position = holder.getAdapterPosition();
                        // NO_POSITION means the row was removed or the data changed since binding;
                        // the tap is ignored rather than indexing a stale row.
                        if(current_position == RecyclerView.NO_POSITION) return;
                        LogUtils.showConsoleMessage("Show All comments");
                        pressviewAllItems(current_position);
                    }
                });

            } else if(holder.getItemViewType()==ITEM_MEMBERS_ITEM){
                //Items View
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);

                final DiscoverSuggestedUsersHolder discoverSuggestedUsersHolder = (DiscoverSuggestedUsersHolder)holder;
                LastMembers last_members = (LastMembers)mDataset.get(position);
                if(last_members!=null){
                    // loadItemsWithItmes loads only once per holder, so a recycled holder bound
                    // again keeps the members list it loaded first.
                    discoverSuggestedUsersHolder.loadItemsWithItmes(last_members.getMembers());
                }

            } else if(holder.getItemViewType()==ITEM_TAGS_ITEM){
                final ViewHolderTags currentHolder = (ViewHolderTags)holder;

                //Items View
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);

                final JoinContestTags contest_tags = (JoinContestTags)mDataset.get(position);
                // Contest cells are added only on the first bind of a holder; later binds skip
                // loading because view_loaded is already true.
                currentHolder.loadTagsWith(contest_tags);
                currentHolder.tags_view.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup group, int checkedId) {
                        LogUtils.showConsoleMessage("Item selected: "+checkedId);
                        // checkedId is used as the index into getAllContest(), so each chip's view
                        // id must equal the index of its contest. If no chip has that id,
                        // findViewById returns null and nothing happens.
                        Chip selected_chip = group.findViewById(checkedId);

                        if(selected_chip!=null){
                            // Unchecking right away makes each chip act as a one-shot button, so
                            // the same tag can be tapped again.
                            selected_chip.setChecked(false);
                            String cat_name = (selected_chip).getTag() + "";

                            //open contest.
                            Contest selectedContest = contest_tags.getAllContest().get(checkedId);
                            if (selectedContest != null) {
                                if (onJoinedListener != null) {
                                    onJoinedListener.openContestScreen(selectedContest);
                                }
                            }
                        }
                    }
                });

            } else if(holder.getItemViewType()==ITEM_COMMENT_ITEM){
                final ViewHolderComment headerHolder = (ViewHolderComment)holder;
                //Items View
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                // Every comment row spans all columns, so the thread reads as one full-width
                // column inside the photo grid.
                Comment currentComment = (Comment)mDataset.get(position);
                final String currentId = position+"";

                String textTitle = currentComment.getComment();

                // unescapeJava turns Java escape sequences in the stored text into real
                // characters, so a stored backslash-n shows as a line break and a backslash-u
                // sequence as its character.
                headerHolder.textTitleTextView.setText(StringEscapeUtils.unescapeJava(currentComment.getComment()));
                headerHolder.usernameTextView.setText(currentComment.getUserName());

                String avatarUrl = currentComment.getAvatarStringURL();
                LogUtils.showConsoleMessage("currentComment.getAvatarStringURL(): "+avatarUrl);

                // Avatars load only with this flag on. The cross-fade path uses the rounded-corner
                // transform; the other path loads a bitmap and draws it as a circle.
                if (Global.useLastGlideVersion) {
                    RequestOptions options = new RequestOptions()
                            .fitCenter()
                            .placeholder(R.drawable.avatar);

                    // 15 dp become pixels for the current screen: at a density of 2 that is a 30
                    // px corner radius.
                    int pxs_round = ScreenUnitTools.convertDpToPixels(15, context.getApplicationContext());
                    options.transforms(new CenterCrop(), new RoundedCorners(pxs_round));

                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(context).load(avatarUrl).apply(options).into(headerHolder.userProfileThumbnail);
                    } else {

                        Glide.with(context)
                                .asBitmap()
                                .load(avatarUrl)
                                .apply(options)
                                .into(new BitmapImageViewTarget(headerHolder.userProfileThumbnail) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        headerHolder.userProfileThumbnail.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }
                }

                // The row position is stored on the content view and the avatar so handlers
                // attached to them can find the comment.
                headerHolder.commentMainContent.setTag(position);
                headerHolder.userProfileThumbnail.setTagId(position);

                String current_text = currentComment.getComment();
                boolean reply_comment = currentComment.isReplyComment();
                // Thread lines follow the neighbouring row. A reply followed by another reply
                // shows both lines; a reply followed by a non-reply or by the list end shows only
                // the upper line. A top-level comment with replies shows only the lower line, and
                // one without replies shows none.
                if(reply_comment){
                    int next_position = position+1;
                    boolean is_reply_type = false;
                    if(next_position>(mDataset.size()-1) || !(mDataset.get(next_position) instanceof Comment)){
                        //do not have next comment
                        headerHolder.updateLines(LINES_STATE_ONLY_UP);
                    }else{
                        Comment next_comment = (Comment)mDataset.get(next_position);
                        String next_comment_text = next_comment.getComment();
                        boolean is_reply_comment = next_comment.isReplyComment();
                        if(is_reply_comment){
                            //draw line up and down
                            headerHolder.updateLines(LINES_STATE_BOTH);
                        }else{
                            //draw line up
                            headerHolder.updateLines(LINES_STATE_ONLY_UP);
                        }
                    }
                }else{
                    if(currentComment.isHasReplyComments()){
                        //draw line down
                        headerHolder.updateLines(LINES_STATE_ONLY_DOWN);
                    }else{
                        //do not draw anything
                        headerHolder.updateLines(LINES_STATE_NONE);
                    }
                }

            } else if(holder.getItemViewType()==ITEM_WRITE_FIELD){
                final ViewHolderWriteField headerHolder = (ViewHolderWriteField)holder;
                //Items View
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
                // The listener is set again on every bind, replacing the previous one, and reads
                // the row's current position only when the action fires.
                headerHolder.write_field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Done and Next both submit; returning true consumes the action so the
                        // keyboard does not move focus, and other actions return false for default
                        // handling. An empty field consumes the action without adding anything.
                        if (actionId == EditorInfo.IME_ACTION_DONE||actionId == EditorInfo.IME_ACTION_NEXT) {

                            LogUtils.showConsoleMessage("ENter new comment with text :" + v.getText());

                            int position = headerHolder.getAdapterPosition();
                            if(position == RecyclerView.NO_POSITION) return true;
                            String new_comment = ""+v.getText();
                            if(new_comment.isEmpty()) return true;
                            // position is the write field's own index, read from its holder. The new
                            // comment is shown directly beneath it.
                            addNewCommentMessage(new_comment,position);
                            v.setText("");

                            // The keyboard is hidden in two ways: the parent fragment's window is
                            // switched to always-hidden, when a parent fragment is set, and the
                            // input method manager hides it for the field's window token.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if(parentFragment!=null) parentFragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            imm.hideSoftInputFromWindow(headerHolder.write_field.getWindowToken(),0);

                            return true;
                        }
                        return false;
                    }
                });

                // The user's avatar loads only when both the newer-Glide flag and the cross-fade
                // flag are on, with a 15 dp rounded-corner transform.
                if(Global.useLastGlideVersion){
                    RequestOptions options = new RequestOptions()
                            .fitCenter()
                            .placeholder(R.drawable.list_avatar_placeholder);


                    int pxs_round = ScreenUnitTools.convertDpToPixels(15, context.getApplicationContext());
                    options.transforms(new CenterCrop(),new RoundedCorners(pxs_round));
                    if(Global.useCrossFadeAnimtationGlide){
                        String avatarUrl = BaseModel.getmAvatar();
                        if(avatarUrl!=null){
                            //correct url
                            if(!avatarUrl.contains("https://")&&!avatarUrl.contains("http://")){
                                // Paths without an http or https scheme are treated as relative
                                // and prefixed with the media base path.
                                avatarUrl = Utils.getMediaPath() + avatarUrl;
                            }

                            LogUtils.showConsoleMessage("Current Avatar url : "+avatarUrl);

                            Glide.with(context).load(avatarUrl).apply(options).into(headerHolder.avatar_img_view);
                        }
                    }
                }

            } else if(holder.getItemViewType()==ITEM_HEADER){
                //Items View
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);

                final ViewHolderHeader headerHolder = (ViewHolderHeader)holder;
                JoinedHeader joinedHeader = (JoinedHeader)mDataset.get(position);
                String textTitle = joinedHeader.getTitle();
                // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from
                // Android API level 24, so this line needs at least that level.
                headerHolder.header_title.setText(Html.fromHtml(textTitle, Html.FROM_HTML_MODE_LEGACY));

                String textSubTitle = joinedHeader.getSubtitle();
                headerHolder.header_subtitle.setText(Html.fromHtml(textSubTitle, Html.FROM_HTML_MODE_LEGACY));


            }else if(holder.getItemViewType()==ITEM_PHOTO){
                // Photo cells take one column. Their height is derived from the photo's aspect
                // ratio so the staggered grid keeps each image's shape.
                final ViewHolder currentHolder = (ViewHolder) holder;
                int counter = position;
                //Items View
                Photo currentItem = (Photo)mDataset.get(position);

                float imageWidth = 1;
                float imageHeight = 1;

                if (currentItem != null) {
                    // The original width is parsed into imageHeight and the original height into
                    // imageWidth, so the formula below computes column width times height divided
                    // by width. Missing or unparsable values stay 1.
                    String imageHeightString = currentItem.getOriginalWidth();
                    if (imageHeightString != null) {
                        try {
                            imageHeight = Float.parseFloat(imageHeightString);
                        }
                        catch (NumberFormatException ex)
                        {  }
                    }
                    imageHeightString = currentItem.getOriginalHeight();
                    if (imageHeightString != null) {
                        try {
                            imageWidth = Float.parseFloat(imageHeightString);
                        }
                        catch (NumberFormatException ex)
                        {  }
                    }
                }

                // The column width used here is the screen width divided by the same column count
                // that setUIComponents gave the layout manager.
                int mScreenWidthLessSeparations = mScreenWidth;

                if(Global.enableTabletUI){
                    if(Utils.isTablet(mContext)){
                        mScreenWidthLessSeparations = mScreenWidth/3;
                    }else{
                        mScreenWidthLessSeparations = mScreenWidth/2;
                    }
                }else{
                    mScreenWidthLessSeparations = mScreenWidth/2;
                }
                // Get exact image height in pixels
                // using a Height/Width ratio:
                final int exactCardHeight = (int) (
                        mScreenWidthLessSeparations / imageHeight
                                * imageWidth);

                // Example: on a 1080 px wide phone the column is 540 px, and a photo 1200 px wide
                // by 800 px high gets 540 / 1200 * 800 = 360 px.
                currentHolder.imageImageViewBrowseByCategory.getLayoutParams().height = exactCardHeight;

                if(Global.useBackgroundImageSmallForEntries){
                    currentHolder.imageImageViewBrowseByCategoryBG.getLayoutParams().height = exactCardHeight;
                }

                // The row position is stored on the image so the shared click listener can send it
                // as the selected index.
                currentHolder.imageImageViewBrowseByCategory.setTagId(position);
                currentHolder.imageImageViewBrowseByCategory.setOnClickListener(onClickListener);
                if(Global.useBackgroundImageSmallForEntries){
                    // Background colours alternate between even and odd rows so neighbouring cells
                    // differ while images load.
                    if ((position % 2) == 0) {
                        currentHolder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    }else {
                        currentHolder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#dedede"));
                    }
                }
                String imagePath = "";
                // Chooses between the 400-size wide preview and the default wide preview; the
                // background branch below picks its own main image URL instead.
                if(Global.usePreview400Entries) {
                    imagePath = currentItem.getWidePreview400PhotoStringURL();
                }else{
                    imagePath = currentItem.getWidePreviewPhotoStringURL();
                }
                if(Global.useLastGlideVersion){
                    // With small backgrounds, a small preview loads into the background view first
                    // and the main image loads over it at LOW priority, so the small image shows
                    // while the large one downloads.
                    if(Global.useBackgroundImageSmallForEntries){
                        RequestOptions optionsbg = new RequestOptions();
                        optionsbg.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        optionsbg.priority(com.bumptech.glide.Priority.IMMEDIATE);
                        if(Global.useCrossFadeAnimtationGlide){
                            String smallImagePATH = "";
                            if(Global.usePreview400Entries){
                                smallImagePATH = currentItem.getSmallPreviewPhotoStringURL();
                            }else{
                                smallImagePATH = currentItem.getSmallPreviewPhotoStringURL();
                            }
                            Glide.with(mContext).load(smallImagePATH).apply(optionsbg).transition( DrawableTransitionOptions.withCrossFade() ).into(currentHolder.imageImageViewBrowseByCategoryBG);

                            //Now load the main image
                            String bigImagePath = "";

                            if(Global.usePreview400Entries){
                                bigImagePath = currentItem.getWidePreview400PhotoStringURL();
                            }else{
                                bigImagePath = currentItem.getPreviewImageStringURL();
                            }

                            RequestOptions options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.ALL);
                            options.priority(com.bumptech.glide.Priority.LOW);
                            if(Global.useCrossFadeAnimtationGlide) {
                                Glide.with(mContext).load(bigImagePath).apply(options).transition( DrawableTransitionOptions.withCrossFade() ).into(currentHolder.imageImageViewBrowseByCategory);

                            }else{
                                Glide.with(mContext).load(bigImagePath).apply(options).into(currentHolder.imageImageViewBrowseByCategory);
                            }
                        }else{

                            String bigImagePath = "";

                            if(Global.usePreview400Entries){
                                bigImagePath = currentItem.getWidePreview400PhotoStringURL();
                            }else{
                                bigImagePath = currentItem.getPreviewImageStringURL();
                            }
                            Glide.with(mContext).load(bigImagePath).apply(optionsbg).transition( DrawableTransitionOptions.withCrossFade() ).into(currentHolder.imageImageViewBrowseByCategory);

                        }
                    }else{
                        // Without small backgrounds, the image loads at the computed card height
                        // with a placeholder whose grey shade alternates by row parity.
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        options.priority(com.bumptech.glide.Priority.HIGH);
                        options.override(currentHolder.imageImageViewBrowseByCategory.getWidth(),exactCardHeight);
                        if ((position % 2) == 0) {
                            options.placeholder(R.drawable.placeholder_rect_gray_230);
                        } else {
                            options.placeholder(R.drawable.placeholder_rect_gray_220);
                        }
                        if(Global.useCrossFadeAnimtationGlide){
                            // thumbnail loads a reduced version, a fraction set by
                            // Global.thumbnailGlidePercentage of the full image, first and
                            // cross-fades to the full image.
                            Glide.with(mContext).load(imagePath).thumbnail(Global.thumbnailGlidePercentage).apply(options).transition( DrawableTransitionOptions.withCrossFade() ).into(currentHolder.imageImageViewBrowseByCategory);
                        }else{
                            Glide.with(mContext).load(imagePath).apply(options).into(currentHolder.imageImageViewBrowseByCategory);
                        }

                    }

                    // Per-entry preloading warms the Glide cache for the rows right after this
                    // one.
                    if(Global.usePreloadImages){
                        if(Global.userPreloadImageOnEntries){
                            // Example: binding position 10 with a maximum of 6 preloads rows 10 to
                            // 15; if the list has only 13 rows, rows 10 to 12 are preloaded and
                            // the loop then ends.
                            int preloadImageCounter = position + Global.maxPreloadedImages;
                            counter = position;
                            while (counter < preloadImageCounter){

                                if(counter<mDataset.size()){

                                    RequestOptions preloadoptions = new RequestOptions();
                                    preloadoptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    // A maximum of 2 or more gives a priority value above zero. In
                                    // the non-background branch the last call sets HIGH, so those
                                    // preloads always run at HIGH.
                                    int priorityValue = Global.maxPreloadedImages/2;
                                    if(Global.useBackgroundImageSmallForEntries){
                                        if(priorityValue>0){
                                            preloadoptions.priority(com.bumptech.glide.Priority.NORMAL);
                                        }else{
                                            preloadoptions.priority(com.bumptech.glide.Priority.LOW);
                                        }
                                    }else{
                                        if(priorityValue>0){
                                            preloadoptions.priority(com.bumptech.glide.Priority.HIGH);
                                        }else{
                                            preloadoptions.priority(com.bumptech.glide.Priority.NORMAL);
                                        }
                                        preloadoptions.priority(com.bumptech.glide.Priority.HIGH);
                                    }
                                    // Each preloaded row is cast to Photo, so every row from this
                                    // position onward within the preload window must be a Photo.
                                    Photo preloadCurrentItem = (Photo)mDataset.get(counter);

                                    String smallImagePATH = "";

                                    if(Global.useBackgroundImageSmallForEntries){
                                        smallImagePATH = preloadCurrentItem.getSmallPreviewPhotoStringURL();
                                    }else {
                                        if (Global.usePreview400Entries) {
                                            smallImagePATH = preloadCurrentItem.getWidePreview400PhotoStringURL();
                                        } else {
                                            smallImagePATH = preloadCurrentItem.getWidePreviewPhotoStringURL();
                                        }
                                    }

                                    Glide.with(mContext).load(smallImagePATH).apply(preloadoptions).preload();

                                    counter++;
                                }else{
                                    // Moving the counter past the limit ends the loop once the
                                    // list runs out.
                                    counter = preloadImageCounter+1;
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
            // Counts every row type; onBindViewHolder's paging check compares positions against
            // this total.
            return mDataset.size();
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public boolean isLoading() {
            return isLoading;
        }

        /**
         * Cleared by addMoreItemsTotheReciclerView after a page arrives; until then
         * onBindViewHolder asks for no further pages.
         */
        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        /**
         * Set to false by getPhotoEntries when no photos were hidden; paging stays off until
         * something sets it back to true.
         */
        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public OnJoinedHeaderListener getOnJoinedListener() {
            return onJoinedListener;
        }

        public void setOnJoinedListener(OnJoinedHeaderListener onJoinedListener) {
            this.onJoinedListener = onJoinedListener;
        }

        // Provide a reference to the View for each data item
        // Complex data items may need more than one View per item, and
        // you provide access to all the Views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The background image view sits behind the main image and receives the small preview
             * and alternating colour when small backgrounds are on.
             */
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;

            public ViewHolder(View v) {
                super(v);
                imageImageViewBrowseByCategory = (VBImageView) v.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = (VBImageView) v.findViewById(R.id.discover_just_for_you_list_image_view_bg);
            }
        }

        /**
         * Holder for the contest header; only the title and subtitle views are looked up.
         */
        public class ViewHolderHeader extends RecyclerView.ViewHolder {
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public VBTextView header_title;
            public VBTextView header_subtitle;

            public ViewHolderHeader(View v) {
                super(v);
                header_title = (VBTextView) v.findViewById(R.id.joined_title);
                header_subtitle = (VBTextView) v.findViewById(R.id.header_textView);

            }
        }

        /**
         * Holder for the comment box: the current user's avatar and the text field whose Done and
         * Next actions submit a comment.
         */
        public class ViewHolderWriteField extends RecyclerView.ViewHolder {
            public VBImageView avatar_img_view;
            public VBEditText write_field;

            public ViewHolderWriteField(View v) {
                super(v);
                avatar_img_view = (VBImageView) v.findViewById(R.id.avatar_write_comment);
                write_field = (VBEditText) v.findViewById(R.id.write_comment_field);

            }
        }

        /**
         * Holder for one comment; upLine and downLine are the thread indicators switched by
         * updateLines.
         */
        public class ViewHolderComment extends RecyclerView.ViewHolder {
            public VBTextView textTitleTextView;
            public VBImageView userProfileThumbnail;
            public VBTextView usernameTextView;
            public RelativeLayout commentMainContent;
            public View upLine;
            public View downLine;
            public RelativeLayout replyContainer;
            public RelativeLayout swipeLayout;

            public ViewHolderComment(View v) {
                super(v);
                textTitleTextView = (VBTextView) v.findViewById(R.id.comment_item_comment);
                userProfileThumbnail = (VBImageView) v.findViewById(R.id.comment_item_thumbnail);
                usernameTextView = (VBTextView) v.findViewById(R.id.comment_item_username);
                commentMainContent = (RelativeLayout) v.findViewById(R.id.comment_main_content_item);
                upLine = v.findViewById(R.id.upLineIndicator);
                downLine = v.findViewById(R.id.downLineIndicator);

                replyContainer = (RelativeLayout)v.findViewById(R.id.replyButtonContainer);
                swipeLayout = (RelativeLayout)v.findViewById(R.id.swipeCommentContainer);
            }

            /**
             * A value other than the four states leaves both lines as they were last set, which on
             * a recycled holder is the previous row's state.
             */
            public void updateLines(int state) {
                if(state==LINES_STATE_NONE){
                    upLine.setVisibility(View.GONE);
                    downLine.setVisibility(View.GONE);
                }else if(state==LINES_STATE_ONLY_UP){
                    upLine.setVisibility(View.VISIBLE);
                    downLine.setVisibility(View.GONE);
                }else if(state==LINES_STATE_ONLY_DOWN){
                    upLine.setVisibility(View.GONE);
                    downLine.setVisibility(View.VISIBLE);
                }else if(state==LINES_STATE_BOTH){
                    upLine.setVisibility(View.VISIBLE);
                    downLine.setVisibility(View.VISIBLE);
                }

            }
        }

        /**
         * Holder for the last-members row: a horizontal, start-snapping list with its own adapter
         * and an overscroll bounce.
         */
        public class DiscoverSuggestedUsersHolder extends RecyclerView.ViewHolder
                {
            public View searchBackground;
                    public boolean viewloaded = false;

            public RecyclerView recyclerViewitemsList;
                    public TextView titleText;
                    public TextView subtitleText;

            public DiscoverSuggestedUsersHolder(View v) {
                super(v);

                titleText = (TextView) v.findViewById(R.id.recycler_section_title);
                subtitleText = (TextView) v.findViewById(R.id.recycler_section_subtitle);
                recyclerViewitemsList = (RecyclerView) v.findViewById(R.id.recycler_section_list);
                new GravitySnapHelper(Gravity.START)
                        .attachToRecyclerView(recyclerViewitemsList);
                // use a linear layout manager
                LinearLayoutManager mLayoutManager = new LinearLayoutManagerWrapper(mContext,LinearLayoutManager.HORIZONTAL, false);
                recyclerViewitemsList.setLayoutManager(mLayoutManager);

                        // The new adapter is stored in the outer adapter's shared field, not on
                        // this holder, so loadItemsWithItmes later fills whichever members adapter
                        // was created last.
                        mDiscoverSuggestedSectionAdapter = new HorizontalDiscoverSuggestedAdapter(mContext,parentFragment);
                        recyclerViewitemsList.setAdapter(mDiscoverSuggestedSectionAdapter);

                        // parentFragment and its activity must be non-null when a members row is
                        // first created.
                        recyclerViewitemsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(parentFragment.getActivity())
                                .color(Color.WHITE).sizeResId(R.dimen.horizontal_divider_space).build());

                // Adds an elastic over-scroll effect at both horizontal ends of the members list.
                OverScrollDecoratorHelper.setUpOverScroll(recyclerViewitemsList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            }

            /**
             * Runs once per holder: viewloaded is set before loading and never cleared, so later
             * calls return at once.
             */
            public void loadItemsWithItmes(ArrayList<User> mMembers){
                if(viewloaded) return;

                viewloaded = true;

                if(mDiscoverSuggestedSectionAdapter!=null){
                    mDiscoverSuggestedSectionAdapter.loadItemsWithItems(mMembers);
                }
            }

            /**
             * Asks the shared members adapter to load its items on its own, without a members list
             * from this row.
             */
            public void loadView(){
                        if(mDiscoverSuggestedSectionAdapter!=null){
                            mDiscoverSuggestedSectionAdapter.loadItems();
                        }
            }
        }

        /**
         * Holder for the contest tags row: a chip group and a container that receives one
         * ContestCellView per recommended contest.
         */
        public class ViewHolderTags extends RecyclerView.ViewHolder {
            public ChipGroup tags_view;
            public View currentView;
            public Boolean view_loaded = false;
            public LinearLayout contest_recommended_view;
            public ViewHolderTags(@NonNull View itemView) {
                super(itemView);
                currentView = itemView;
                tags_view = (ChipGroup) itemView.findViewById(R.id.tags_chip_group);
                contest_recommended_view  = (LinearLayout)itemView.findViewById(R.id.content_view_recommended_contest);
            }

            /**
             * Builds a checkable chip with a white background, a 1 dp grey outline, a 45 dp
             * minimum height and 15 dp side padding. id_chip becomes both view id and tag, and the
             * chip group's listener reads the id back as the contest index.
             */
            public final Chip createChip(String chipText,
                                    String urlImg,
                                    int id_chip){
                // construct a new instance of Chip
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                GlideChip chip = new GlideChip(contextThemeWrapper,null, R.style.ChipStyle);
                chip.setText(chipText);
                chip.setIconUrl(urlImg,contextThemeWrapper.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                // necessary to get single selection working
                chip.setCheckable(true);
                chip.setId(id_chip);
                chip.setTag(id_chip);

                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));

                chip.setChipStrokeWidth(Utils.dpToPx(1, mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));

                chip.setChipMinHeight(Utils.dpToPx(45, mContext));
                int horiPadding = Utils.dpToPx(15, mContext);
                chip.setPadding(horiPadding,0, horiPadding,0);

                return chip;
            }

            /**
             * Builds a chip with the same settings as createChip.
             */
            public final Chip createChipCustom(String chipText,
                                          String urlImg,
                                          int id_chip){
                // construct a new instance of Chip
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(mContext, R.style.ChipStyleTheme);
                GlideChip chip = new GlideChip(contextThemeWrapper,null, R.style.ChipStyle);

                chip.setText(chipText);
                chip.setIconUrl(urlImg,contextThemeWrapper.getResources().getDrawable(R.drawable.avatar));
                chip.setClickable(true);
                chip.setFocusable(true);
                // necessary to get single selection working
                chip.setCheckable(true);
                chip.setId(id_chip);
                chip.setTag(id_chip);

                chip.setChipBackgroundColor(mContext.getResources().getColorStateList(R.color.white));

                chip.setChipStrokeWidth(Utils.dpToPx(1, mContext));
                chip.setChipStrokeColor(mContext.getResources().getColorStateList(R.color.gray_lighter));

                chip.setChipMinHeight(Utils.dpToPx(45, mContext));
                int horiPadding = Utils.dpToPx(15, mContext);
                chip.setPadding(horiPadding,0, horiPadding,0);

                return chip;
            }


            /**
             * Resets the one-time flag so the next loadTagsWith call builds the cells again; only
             * a holder with a context can be reset.
             */
            public void recycleData(){
                //When recycled, allow the data to be loaded again.
                if(mContext!=null){
                    view_loaded = false;
                }
            }

            /**
             * Adds up to five contest cells and then marks the holder as loaded so later binds do
             * not add them again. Taps on a cell open the contest through
             * openContestScreenWithContest.
             */
            public void loadTagsWith(JoinContestTags joinContestTags){

                if(view_loaded) {
                    return;
                }

                ArrayList<Contest> subcontest = joinContestTags.getAllContestMax(5);

                for (int i = 0; i < subcontest.size(); i++) {
                    Contest subcurrentContest = subcontest.get(i);
                    ContestCellView cellView = new ContestCellView(context,null);
                    cellView.setListener(new ContestCellViewDelegate() {
                        @Override
                        public void openContestWithItem(Contest contest) {
                            openContestScreenWithContest(contest);
                        }
                    });
                    // Cells are 55% of the screen width on phones and 75% on tablets: a 1080 px
                    // screen gives 594 px, a 1600 px tablet 1200 px.
                    int screenWidth = Utils.getScreenWidthContext(ViewBugApplication.getAppContext());
                    int contestWidth = (int)(screenWidth * 0.55);
                    if(Utils.is_Tablet(ViewBugApplication.context)){
                        contestWidth = (int)(screenWidth * 0.75);
                    }
                    cellView.setupData(subcurrentContest,contestWidth);
                    contest_recommended_view.addView(cellView);

                }

                // Set only after all cells are added, so a failure partway leaves the flag false
                // and a later bind tries again.
                view_loaded = true;
            }
        }

        /**
         * Holder for the "view all comments" row, whose text view reports the number of hidden
         * comments.
         */
        public class ViewMoreComments extends RecyclerView.ViewHolder {
            public VBTextView view_more_field;

            public ViewMoreComments(View view){
                super(view);
                view_more_field = (VBTextView)view.findViewById(R.id.comment_total_view);
            }
        }

        /**
         * Holder for the latest-photos strip: a square grid of four image views and a "view all"
         * button.
         */
        public class LatestPhotoCellHolder extends RecyclerView.ViewHolder {
            public RelativeLayout grid_container;
            public VBImageView img_view_1;
            public VBImageView img_view_2;
            public VBImageView img_view_3;
            public VBImageView img_view_4;
            public VBButton btn_view_all;
            public LatestPhotoCellHolder(View v){
                super(v);

                grid_container = (RelativeLayout)v.findViewById(R.id.grid_container);
                img_view_1 = (VBImageView)v.findViewById(R.id.image_1);
                img_view_2 = (VBImageView)v.findViewById(R.id.image_2);
                img_view_3 = (VBImageView)v.findViewById(R.id.image_3);
                img_view_4 = (VBImageView)v.findViewById(R.id.image_4);
                btn_view_all = (VBButton)v.findViewById(R.id.btn_view_all);

                // The grid starts invisible and is faded in by showGridAnimated once images have
                // had time to load.
                grid_container.setAlpha(0);

                // The grid is square, with each side the screen width less 20 dp of padding on
                // both sides: at 1080 px and a density of 3 that is 1080 - 120 = 960 px.
                int padding_items = Utils.dpToPx(20, context);
                int screenWidth = Utils.getScreenWidthContext(grid_container.getContext());
                int itemWidth = screenWidth - 2*(padding_items);
                //square layout

                grid_container.getLayoutParams().height = itemWidth;
                grid_container.requestLayout();
            }

            /**
             * Returns at once when the grid is already fully opaque; otherwise it animates alpha
             * to 1 over 500 ms.
             */
            public void showGridAnimated(){
                if(grid_container.getAlpha()==1) return;
                if(grid_container!=null)grid_container.animate().alpha(1).setDuration(500).start();
            }
        }

    }

    /**
     * Called when a comment post is rejected or fails; the body is empty, so the comment row the
     * adapter inserted stays on screen.
     */
    public void handleErrorJoinedInformation() {
        // Need to handle this
    }

    /**
     * In-flight guard for postNewComment, set before each post and cleared in both the success and
     * the error callbacks.
     */
    public boolean is_posting_new_comment = false;
}
