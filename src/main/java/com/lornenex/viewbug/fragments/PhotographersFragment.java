/*
 * Shows a scrolling staggered grid of suggested photographers, fetched page by page as JSON and
 * turned into User items. requestDataItems sends one page request at a time, guarded by isLoading
 * and numbered by currentPage. parseBBlogsResponse builds the users off the main thread and hands
 * them to BlogsContentAdapter on the UI thread, where page 1 replaces the list and later pages are
 * appended. The adapter asks for the next page when its last row is bound, so scrolling drives
 * paging, and pull-to-refresh resets currentPage before asking again. Scroll position, page number
 * and the item list are kept across recreation through the saved-state Bundle, SharedPreferences
 * and AppSingleton.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.BlogActivity;
import com.lornenex.viewbug.PhotoGalleryActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OpenScreenListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.model.TutorialItem;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotographersFragment extends ViewBugFragment {

    /**
     * Bundle keys for the newInstance arguments, read back in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Used as the Logcat tag when requestDataItems logs a raw response.
     */
    public static String TAG = "ContestsVoteFragment";
    public int section = 0;
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public BlogsContentAdapter mAdapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public OnFragmentInteractionListener mListener;


    public String mParam1;
    public String mParam2;
    /**
     * Guard for requestDataItems. It is true from the moment a page request is sent until that
     * request's error callback runs or the UI step of parseBBlogsResponse ends. The adapter has
     * its own separate isLoading field.
     */
    public boolean isLoading = false;

    public static String VOTE_LOCAL_STORE_KEY =  "kVoteSavedTemporally";
    /**
     * SharedPreferences key under which openScreen stores a Blog's photo list. The same key is
     * passed to PhotoFlowActivity so it can read the list back.
     */
    public static String LOCAL_KEY_STORAGE = "static_gallery_local_storage";

    /**
     * SharedPreferences key used by commitLocalChanges and deleteLocalChanges, both in the
     * "viewBug" preferences file.
     */
    public String mLocalKey = "ContestsVoteFragment";
    /**
     * Bundle keys for the scroll state and the page counter. They are written in
     * onSaveInstanceState and read in onCreate and onViewStateRestored.
     */
    public static String VOTE_SAVE_RECYCLE_SATE = "save_vote_scroll_state";
    public static String VOTE_SAVE_CURRENT_PAGE = "save_vote_current_page";

    /**
     * Only ever assigned from saved state: from the Bundle in onCreate and from the preferences in
     * onViewStateRestored. onSaveInstanceState saves it back unchanged.
     */
    public int initialIndexPosition = 0;
    /**
     * Non-null only when onCreate found a saved RecyclerView state. onCreateView uses it as the
     * signal to restore scrolling, although the state actually applied comes from AppSingleton.
     */
    public Parcelable stateRestore;
    public boolean isRestoring = false;
    /**
     * Set by the onResume loader right after its first request so later resumes do not reload. It
     * matters only when Global.loadScreenOnResume is on.
     */
    public boolean fragmentLoaded = false;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PhotographersFragment.
     */
    public static PhotographersFragment newInstance(String param1, String param2) {
        // Arguments travel in a Bundle so they survive recreation of the fragment; onCreate copies
        // them into mParam1 and mParam2.
        PhotographersFragment fragment = new PhotographersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the adapter's current list with ObjectSerializer into the "viewBug" preferences
     * under mLocalKey. There is no null check on mAdapter, so onCreateView must have run first. A
     * serialization failure is only printed, and apply then commits nothing new for that key.
     */
    public void commitLocalChanges(){

        if(mAdapter.getDataList() !=null) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            try {
                editor.putString(mLocalKey, ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            editor.apply();
        }

    }

    /**
     * Removes the mLocalKey entry, but only when the adapter exists and holds a non-null list;
     * otherwise the preferences are not touched.
     */
    public void deleteLocalChanges(){

        if(mAdapter != null){
            if(mAdapter.getDataList() != null) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove(mLocalKey);
                editor.apply();
            }
        }

    }


    public PhotographersFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener. Attaching to any other
        // context throws at once, so mListener is always set while the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;


        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the Uri to the host activity. After onDetach clears mListener, this does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Values saved by a previous instance: the selected index, the layout manager's scroll
        // state and the page counter, which defaults to 1 if absent.
        if(savedInstanceState !=null){
            LogUtils.showConsoleMessage("ON Create Vote savedInstanceState no es null");
            initialIndexPosition = savedInstanceState.getInt("VoteselectedIndex",0);
            stateRestore = savedInstanceState.getParcelable(VOTE_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contests_vote, container, false);

        // Binds mRecyclerView and mSwipeRefreshLayout. Every step below uses them, so this call
        // must come first.
        setupConfigurationView(view);
        // Pull to refresh reloads from the first page
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 here becomes page 1 after the increment in requestDataItems. Page 1 then
                // makes parseBBlogsResponse clear the old rows before adding the new users.
                currentPage = 0;
                requestDataItems(true);
            }
        });

        mSwipeRefreshLayout.setDrawingCacheEnabled(true);
        // Load the animated logo into the refresh indicator
        try {
            // Reaches the refresh layout's private spinner ImageView by reflection so an animated
            // logo can be put in it. If the field is missing or inaccessible, the exception is
            // printed and the default spinner stays.
            Field mCircleView = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ImageView img = (ImageView) mCircleView.get(mSwipeRefreshLayout);
            // The GIF uses the same drawable as its error fallback and is loaded at immediate
            // priority with full disk caching.
            if(Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.drawable.logo_gif);
                requestOptions.useAnimationPool(true);
                requestOptions.priority(Priority.IMMEDIATE);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext()).asGif().load(R.drawable.logo_gif).apply(requestOptions).into(img);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        mRecyclerView.setHasFixedSize(true);
        // layout manager
        mLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        RecyclerView.LayoutManager mLayoutManagerRecycler = null;
        // Column count is 4 on tablets when Global.enableTabletUI is on, and 3 in every other
        // case.
        if(Global.enableTabletUI){
            if (Utils.isTablet(getContext())) {
                mLayoutManagerRecycler = new StaggeredGridLayoutManager(4,RecyclerView.VERTICAL);
            }
            else {
                mLayoutManagerRecycler = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
            }
        }else {
            mLayoutManagerRecycler = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
        }
        //Get dimension
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space_photographetrs);
        // The same spacing pads the list edges and, through the decoration below, surrounds each
        // item. Turning off clipping lets rows draw into that padding while scrolling.
        mRecyclerView.setPadding(spacing ,spacing,spacing,spacing);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);

        //Define item decoration
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Example: with spacing of 8 px, each item gets 8 px on its left, top and right and 16
            // px below, on top of the list padding.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adicionar espacio alrededor de cada item, doble debajo
                outRect.set(spacing, spacing, spacing,spacing *2);
            }
        });

        // Attach the adapter to recycler view
        mAdapter = new BlogsContentAdapter(mData,getContext(), this);

        // The adapter holds mData itself, not a copy. The rows it shows are therefore the same
        // list that parseBBlogsResponse fills through addMore and clearData.
        mRecyclerView.swapAdapter(mAdapter,false);

        // Starts with the refresh indicator hidden. Both request callbacks hide it again when a
        // page finishes.
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setLayoutManager(mLayoutManagerRecycler);



        // Binding the last row calls onLoadMore, which asks for the next page. The isLoading guard
        // in requestDataItems drops any call that arrives while a page is still in flight.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestDataItems(false);
            }

            @Override
            public void saveOnStateForItems() {

            }
        });

        // Routes item openings to openScreen, which picks a screen by the item's runtime type.
        mAdapter.setOpenListener(new OpenScreenListener() {
            @Override
            public void openScreenWithItem(Object object, int position) {
                openScreen(object, position);
            }
        });


        // With Global.loadScreenOnResume off, the first page is requested here from a new thread;
        // otherwise onResume does it once. Either way, currentPage 0 becomes page 1.
        if(!Global.loadScreenOnResume) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    currentPage = 0;
                    requestDataItems(false);
                }
            }).start();
        }


        // Restores scrolling only when onCreate found saved state. The state is fetched from
        // AppSingleton through the parent fragment's context and removed afterwards, so it is
        // applied once. This requires the fragment to be nested inside a parent fragment.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(stateRestore !=null) {
                    Parcelable recyclerViewState;
                    recyclerViewState = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();
                    LogUtils.showConsoleMessage("restore screen to Position item");
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();
                }
            }
        });
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps onButtonPressed from calling an activity the fragment
        // has left.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Resume Photographers Page Screen");
        // Loads the first page on the first resume only. fragmentLoaded is set as soon as the
        // request is issued, so later resumes skip loading whatever that request's outcome.
        if(Global.loadScreenOnResume) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(!fragmentLoaded) {
                        LogUtils.showConsoleMessage("Load Photographers Page Screen");
                        currentPage = 0;
                        requestDataItems(false);
                        fragmentLoaded = true;
                    } else {
                        LogUtils.showConsoleMessage("Was Load Photographers Page Screen");
                    }
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {



    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");
        // The index and the serialized list go to the "viewBug" preferences. apply runs only
        // inside the list branch, so the index is committed only when the list is written too.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("VoteselectedIndex", initialIndexPosition);
        if(mAdapter != null && mAdapter.getDataList() != null) {
            try {
                editor.putString("voteinItems", ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }
        // The layout manager's scroll state is stored twice: in AppSingleton, where onCreateView
        // reads it back, and in the Bundle, where onCreate looks for it as the restore signal.
        // Like onCreateView, this needs a parent fragment.
        Parcelable recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(recyclerViewState);
        outState.putParcelable(VOTE_SAVE_RECYCLE_SATE, recyclerViewState);
        outState.putInt("selecteItemOnVote", initialIndexPosition);
        // The page counter is saved so paging can carry on after recreation; onCreate falls back
        // to 1 if it is missing.
        outState.putInt(VOTE_SAVE_CURRENT_PAGE, currentPage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");
        // The index is read from the preferences rather than the Bundle, so it reflects whatever
        // onSaveInstanceState last committed.
        initialIndexPosition = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE).getInt("VoteselectedIndex", 0);
        if(savedInstanceState != null) {
            // stateRestore is refreshed from AppSingleton only if onCreate already set it, which
            // keeps a non-null value as the restore signal.
            if(stateRestore != null) {
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();
            }
            isRestoring = true;
            savedInstanceState.getInt("selecteItemOnVote");
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE, 1);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    public void loadMore(){

    }

    /**
     * Looks up the list and the refresh layout in the inflated view and stores them in fields used
     * by later lifecycle methods and callbacks.
     */
    public void setupConfigurationView(View view){

        // Buscar views
        mRecyclerView = (RecyclerView) view.findViewById(R.id.contest_vote_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.contest_vote_swiperefresh);
    }
    /**
     * Number of the last page requested. requestDataItems increments it before sending, and the
     * error path decrements it, so after a failure the next call asks for the same page again.
     */
    public int currentPage = 1;
    /**
     * Backing list shared with BlogsContentAdapter. Once pages are parsed it holds User objects.
     */
    public ArrayList<Object> mData = new ArrayList<Object>();
    public void requestDataItems(boolean refresh){


        // Only one page request runs at a time. onError and the end of parseBBlogsResponse clear
        // the flag; if either path stopped doing so, no later refresh or load-more would ever be sent.
        if (isLoading) return;
        isLoading = true;

        // Example: after a refresh sets currentPage to 0, this makes it 1 and the query ends with
        // &page=1; the next load-more then sends page 2.
        currentPage++;

        String url = "https://www.photo-community.example/user/recommendations-api-v2?output=json";
        url = url + "&page=" + currentPage;

        LogUtils.showConsoleMessage("get tutorials: url->" + url);
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(url);
        // Skips any cached response so each page comes from the network. The tag groups these
        // requests under one name.
        getRequestBuilder.getResponseOnlyFromNetwork();
        getRequestBuilder.setTag("requestTutorials");
        getRequestBuilder.setPriority(com.androidnetworking.common.Priority.IMMEDIATE);


        getRequestBuilder.build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // parseBBlogsResponse returns before its background job finishes, so the
                        // indicator is hidden while the list may still be updating. isLoading
                        // stays true until that job's UI step runs.
                        Log.i(TAG, "Blo :response: " + response);
                        parseBBlogsResponse(response);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Undoes the increment made before sending, releases the guard and hides
                        // the indicator.
                        currentPage--;
                        isLoading = false;
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                });
    }

    /**
     * Adapter for the photographer rows. It keeps the caller's list by reference, so add, addMore,
     * clearData and remove change the fragment's mData directly. Each of those methods sends the
     * matching notify call.
     */
    public class BlogsContentAdapter extends RecyclerView.Adapter<BlogsContentAdapter.ViewHolder> {

        public ArrayList<Object> mDataset;
        public Context mContext;
        public Fragment parentFragment;
        public OnLoadMoreListener onLoadMoreListener;
        public OpenScreenListener openListener;
        /**
         * Avatar width in dp, used when Global.widthSuggestedUserItemsIsDinamyc is off.
         * onBindViewHolder halves it, giving a 45 dp avatar.
         */
        public int widthStatic = 90;

        public BlogsContentAdapter(ArrayList<Object> myDataset, Context context, Fragment fragmentParent) {
            mDataset = myDataset;
            mContext = context;
            parentFragment = fragmentParent;
        }


        /**
         * Adapter-side loading flag. onBindViewHolder sets it before asking for more, and
         * isLoading() exposes it. Duplicate page requests are blocked by the fragment's own
         * isLoading field, not this one.
         */
        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true;


        // Setter y Getter de varios datos
        public ArrayList<Object> setDataList(ArrayList<Object> itemsData) {

            // Replaces the list reference without any notify call, so the RecyclerView is not told
            // to redraw and the caller must notify. Returns the new list.
            return this.mDataset = itemsData;
        }
        public ArrayList<Object> getDataList() {

            return this.mDataset;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public void setOpenListener(OpenScreenListener onOpenListener){

            this.openListener = onOpenListener;
        }
        public OpenScreenListener getOpenListener(){
            return this.openListener;
        }
        public void setOnLoadMoreListener(final OnLoadMoreListener mOnLoadMoreListener) {
            this.onLoadMoreListener = mOnLoadMoreListener;
        }

        public void add(int i, Object mContest) {
            // i must lie between 0 and the current size, or ArrayList throws. Items at i and after
            // shift down by one.
            mDataset.add(i, mContest);
            notifyItemInserted(i);
        }

        public void addMore(ArrayList<Object> items){

            // Example: with 20 rows shown and 10 new users, the new rows are announced as inserted
            // at positions 20 to 29, so the existing rows keep their views.
            int startIndex = mDataset.size();
            mDataset.addAll(items);
            // When Global.avoidCrashOnItemsRecyclerView is on, any exception from the range
            // notification falls back to a full redraw. The items are already in the list either
            // way.
            if(Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(startIndex, items.size());
                }catch (Exception e){
                    this.notifyDataSetChanged();
                }
            }else{
                notifyItemRangeInserted(startIndex, items.size());
            }


        }

        public void clearData(){

            // Empties the shared list and redraws everything. parseBBlogsResponse calls this
            // before adding page 1.
            mDataset.clear();
            notifyDataSetChanged();
        }
        public void remove(Object mContest) {
            // An object not in the list gives index -1, and ArrayList.remove(-1) throws
            // IndexOutOfBoundsException.
            int position = mDataset.indexOf(mContest);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }







        public void updateItemsWithData(ArrayList<Photo> photos,int position){
            // Only a Blog item takes the photos and is redrawn; any other item at that position is
            // left untouched. position must be a valid index.
            Object object = this.mDataset.get(position);
            if(object instanceof Blog){
                ((Blog)object).setPhotos(photos);
                notifyItemChanged(position);
            }

        }

        /**
         * Base holder with view lookups by id. onCreateViewHolder builds only its ViewHolderUsers
         * subclass, so these lookups run against the photographer row layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public VBImageView voteImageViewBlur;
            public VBImageView voteImageView;
            public TextView voteTitleTextView;
            public TextView voteDaysLeftTextView;
            public TextView voteWinTextView;

            public ViewHolder(View v) {
                super(v);
                // Definit las vistas según sus Ids
                voteImageViewBlur = v.findViewById(R.id.contest_list_item_image_blur);
                voteImageView = v.findViewById(R.id.contest_list_item_image);
                voteTitleTextView = v.findViewById(R.id.contest_list_item_title);
                voteDaysLeftTextView = v.findViewById(R.id.contest_list_item_date_textview);
                voteWinTextView = v.findViewById(R.id.contest_list_item_prize_textview);
            }
        }

        /**
         * The holder every row uses. mContext is set in onBindViewHolder, not here, so recycleData
         * depends on the holder having been bound first.
         */
        public class ViewHolderUsers extends ViewHolder {
            public VBImageView imageView;
            public VBImageView imageViewBTN;
            public VBTextView usernameTextView;
            public VBImageView userPhotoImageView;
            public VBButton followButton;
            public Context mContext;
            public RelativeLayout viewFullItem;
            public View currentView;


            public ViewHolderUsers(View v) {
                super(v);

                currentView= v;
                // Definit las vistas según sus Ids
                imageView = v.findViewById(R.id.photographerAvatar);
                imageViewBTN = v.findViewById(R.id.photographerAvatarButton);
                usernameTextView = v.findViewById(R.id.photographerUsername);
                userPhotoImageView = v.findViewById(R.id.photographerPhoto);
                viewFullItem = v.findViewById(R.id.suggestecompleteitem);
                followButton = v.findViewById(R.id.user_follow_buton);
            }

            public void recycleData(){

                // Cancels pending Glide loads and clears the avatar and last-photo views, so a
                // reused row does not briefly show another user's images. This only happens when
                // Global.useLastGlideVersion is on.
                if(Global.useLastGlideVersion) {
                    if (mContext.getApplicationContext() != null) {
                        Glide.with(mContext.getApplicationContext()).clear(imageView);
                        Glide.with(mContext.getApplicationContext()).clear(userPhotoImageView);
                    }
                }
            }
        }

        @Override
        public void onViewRecycled(@NonNull BlogsContentAdapter.ViewHolder holder) {


            super.onViewRecycled(holder);
            // The cast holds because onCreateViewHolder only ever returns ViewHolderUsers.
            ViewHolderUsers viewHolderUsers = (ViewHolderUsers)holder;
            viewHolderUsers.recycleData();

        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 gets type 0 and all others type 1, but onCreateViewHolder ignores the
            // type and inflates the same row for both.
            return position == 0 ? 0 : 1;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public void setMoreDataAvailable(boolean isMoreDataAvailable) {
            this.isMoreDataAvailable = isMoreDataAvailable;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_photographer_item, parent, false);

            // Row height is the column width Utils computes for 3 items with this divider, turned
            // into a height by Utils, plus three divider spaces, then raised by 15%. Example: a
            // 300 px height and a 10 px divider give 300 + 30 = 330, and 330 × 1.15 = 379.5, which
            // truncates to 379 px.
            int dimensionID = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
            int listItemWidth = Utils.getNItemSizeWidth(PhotographersFragment.this.getActivity(), 3, dimensionID);
            listItemWidth = Utils.getNItemSizeHeight(PhotographersFragment.this.getActivity(), listItemWidth);
            listItemWidth += dimensionID * 3;
            listItemWidth = (int)(listItemWidth * 1.15);

            // The width follows the column; only the height is fixed.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listItemWidth);

            contactView.setLayoutParams(params);
            return new ViewHolderUsers(contactView);
        }


        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VBImageView vbImageView = (VBImageView) v;


                // The position comes from the tag id set in onBindViewHolder, and the item at that
                // position must be a User for the cast to succeed.
                int position = vbImageView.getTagId();
                Intent openProfile = new Intent(mContext, UserProfileActivity.class);

                User user = (User) mDataset.get(position);

                if(user !=null){

                    if(user.getUserName() !=null){

                        openProfile.putExtra(UserProfileActivity.ARG_USER_NAME,user.getUserName());
                    }

                    if(user.getID() !=null){

                        openProfile.putExtra(UserProfileActivity.ARG_USER_ID,user.getID());
                    }

                    // The position extra sits under the same ID check as the user id, so a user
                    // without an ID opens the profile with the name alone.
                    if(user.getID() !=null){

                        openProfile.putExtra(UserProfileActivity.ARG_POSITION,position);
                    }
                }


                // Started through parentFragment with USER_PROFILE_REQUEST_VIEW, so any result is
                // delivered to that fragment's onActivityResult.
                parentFragment.startActivityForResult(openProfile, UserProfileActivity.USER_PROFILE_REQUEST_VIEW);

            }
        };

        public View.OnClickListener onFollowingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VBButton btnSender = (VBButton)view;
                // The position is the tag set at bind time. The error callback below captures it
                // to rebind that row.
                int position = (int)btnSender.getTag();

                LogUtils.showConsoleMessage("User button following: " + position);

                // Following is toggled on the local User and the button, then sent to the server;
                // an error puts both back. Both states use the same background and text colour;
                // only the label changes.
                final User user = (User) mDataset.get(position);
                final boolean following = !(user.isFollowing());
                user.setFollowing(following);
                // The path segment follows the new state: follow/ when it became true and
                // unfollow/ otherwise, followed by the user id. The URL is passed through
                // Utils.getWebserviceUrlWithBase before the request is sent.
                String url = "https://www.photoapp.example/user/" + (following ? "follow/" : "unfollow/") + user.getID() + "?output=json";
                AndroidNetworking.get(Utils.getWebserviceUrlWithBase(url)).setPriority(com.androidnetworking.common.Priority.MEDIUM).build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                            }

                            @Override
                            public void onError(ANError anError) {
                                // notifyItemChanged rebinds the row, and onBindViewHolder sets the
                                // label from user.isFollowing(). That rebind is how the button is
                                // put back after a failed call.
                                user.setFollowing(!following);
                                notifyItemChanged(position);
                            }
                        });

                // A true value shows the unfollow label, matching what onBindViewHolder shows for
                // a user who is already followed.
                if(following){
                    // Set follow style
                    Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
                    btnSender.setBackground(drawable);

                    int colorFollow =  ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null);
                    btnSender.setTextColor(colorFollow);

                    btnSender.setText(mContext.getResources().getString(R.string.unfollow_string_lowercase));

                }else {
                    Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
                    btnSender.setBackground(drawable);

                    int colorFollow =  ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null);
                    btnSender.setTextColor(colorFollow);
                    btnSender.setText(mContext.getResources().getString(R.string.follow_string_lowercase));
                }
            }
        };


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            LogUtils.showConsoleMessage("position: " + position);

            // Binding the last row asks for the next page. Example: with 20 items, binding
            // position 19 triggers it; with a single item, position 0 does.
            if(position >= getItemCount()-1){
                if(onLoadMoreListener !=null) {

                    setLoading(true);
                    onLoadMoreListener.onLoadMore();
                }
            }


                // Every row is treated as a User shown in the photographer layout.
                ViewHolderUsers mHolderUsers = (ViewHolderUsers)holder;
                // Obtenemos la información de cada elemento

                User user = (User)mDataset.get(position);

                mHolderUsers.mContext = mContext;

                // Tablets get the 200-size avatar URL, and phones the default avatar URL.
                String userIconUrl = user.getAvatarStringURLSize200();

                if(!Utils.is_Tablet(mContext)){
                    userIconUrl = user.getAvatarStringURL();
                }

                String username = user.getUserName();
                mHolderUsers.usernameTextView.setText(username);

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();

                requestOptions.error(R.drawable.list_avatar_placeholder);
                requestOptions.priority(Priority.IMMEDIATE);
                requestOptions.timeout(Global.timeOutDelay);

                // With caching off, Glide neither writes this avatar to disk nor reads it from its
                // memory cache.
                if (Global.enableCachingGlideImage) {
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else {
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestOptions.skipMemoryCache(true);
                }
                requestOptions.dontAnimate();

                // Avatar size in pixels is 60% of the suggested item width when the dynamic flag
                // is on, and half of 90 dp otherwise. Example: if dpToPx gives 180 px for 90 dp,
                // the avatar is 90 px square.
                float maxWidth = Utils.getWidthForSuggesteditem(parentFragment.getActivity(), mContext) * 0.6f;

                int sizeUser = (int)(Global.widthSuggestedUserItemsIsDinamyc ? maxWidth : Utils.dpToPx(widthStatic, mContext) * 0.5f);
                int offsetUser = sizeUser/2;

                // The image is decoded at that square size and cropped to a circle. The view's
                // layout params are set to the same size so the circle fills the view.
                requestOptions.circleCrop();
                requestOptions.override(sizeUser,sizeUser);

                if(Global.usePlaceholderGlide){
                    if(mContext!=null){
                        requestOptions.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_circular));
                    }
                }


                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mHolderUsers.imageView.getLayoutParams();

                params.height = sizeUser;
                params.width = sizeUser;
                mHolderUsers.imageView.setLayoutParams(params);


                // The avatar is fetched only when Global.useCrossFadeAnimtationGlide is on and the
                // URL contains ".jpg". Other URLs get the placeholder drawable, and with the flag
                // off the view keeps its current image.
                if(Global.useCrossFadeAnimtationGlide) {
                    if (userIconUrl.contains(".jpg")) {
                        if (mContext.getApplicationContext() != null) {
                            // Exceptions thrown while starting the load are swallowed, leaving the
                            // view as it was.
                            try {
                                Glide.with(mContext.getApplicationContext()).load(userIconUrl).apply(requestOptions).into(mHolderUsers.imageView);

                            } catch (Exception ex) {

                            }
                        }
                    } else {
                        mHolderUsers.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_avatar_placeholder));
                    }
                }

                // Set listener for images
                mHolderUsers.imageView.setOnClickListener(onClickListener);
                // Both image views carry the row position so onClickListener can find the user.
                // Because holders are reused, the positions are rewritten on every bind.
                mHolderUsers.imageView.setTagId(position);

                mHolderUsers.userPhotoImageView.setTagId(position);
                mHolderUsers.userPhotoImageView.setOnClickListener(onClickListener);

            // The label is set from the User on every bind; both branches use the same background
            // and text colour.
            if(user.isFollowing()){
                // Set follow style
                Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
                mHolderUsers.followButton.setBackground(drawable);

                int colorFollow =  ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null);
                mHolderUsers.followButton.setTextColor(colorFollow);

                mHolderUsers.followButton.setText(mContext.getResources().getString(R.string.unfollow_string_lowercase));

            }else {
                Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
                mHolderUsers.followButton.setBackground(drawable);

                int colorFollow =  ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null);
                mHolderUsers.followButton.setTextColor(colorFollow);
                mHolderUsers.followButton.setText(mContext.getResources().getString(R.string.follow_string_lowercase));


            }
            mHolderUsers.followButton.setOnClickListener(onFollowingClickListener);
            // Position tag for onFollowingClickListener, reset on each bind because holders are
            // reused.
            mHolderUsers.followButton.setTag(position);


                int imageFinalSize =  Global.imageSizeMax;

                parentFragment.getActivity();

                int dimensionID = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
                int estimateSizeForIamges = Utils.getNItemSizeWidth(PhotographersFragment.this.getActivity(), 3, dimensionID);
                int heightAspectRatio = Utils.getNItemSizeHeight(PhotographersFragment.this.getActivity(), estimateSizeForIamges);



                Photo user_last_photo = user.getUserLastPhoto();
                // Setup last user photo
                if(user_last_photo  != null) {

                    String imageURL = user_last_photo.getWidePreviewPhotoStringURL();
                    // The 400-wide preview URL is the one used for the request.
                    imageURL = user_last_photo.getWidePreview400PhotoStringURL();

                    RequestOptions requestOptionsPhoto = new RequestOptions();

                    requestOptions.centerCrop();

                    // Same gate as the avatar: the flag must be on and the URL must contain
                    // ".jpg".
                    if(Global.useCrossFadeAnimtationGlide) {
                        if (imageURL.contains(".jpg")) {

                            if (mContext.getApplicationContext() != null) {

                                try {
                                    RequestOptions opt2 = new RequestOptions();

                                    // Cache rules match the avatar's. Corners are rounded with a
                                    // 10 dp radius after a center crop, and the request is sized
                                    // to the view's current width and height.
                                    if (Global.enableCachingGlideImage) {
                                        opt2.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                    } else {
                                        opt2.diskCacheStrategy(DiskCacheStrategy.NONE);
                                        opt2.skipMemoryCache(true);
                                    }

                                    opt2.priority(Priority.IMMEDIATE);
                                    opt2.timeout(Global.timeOutDelay);

                                    mHolderUsers.userPhotoImageView.getWidth();
                                    mHolderUsers.userPhotoImageView.getHeight();


                                    int valueRadius = Utils.dpToPx(10,mContext);

                                    opt2.transform(new CenterCrop(), new RoundedCorners(valueRadius));

                                    opt2.override(mHolderUsers.userPhotoImageView.getWidth(),mHolderUsers.userPhotoImageView.getHeight());


                                    opt2.dontAnimate();
                                    if (Global.usePlaceholderGlide) {
                                        if (mContext != null) {
                                            opt2.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_preview_image_photographers));
                                        }
                                    }

                                    Glide.with(mContext.getApplicationContext())
                                            .load(imageURL)
                                            .apply(opt2)
                                            .into(mHolderUsers.userPhotoImageView);
                                } catch (Exception ex) {

                                }
                            }

                        }
                    }

                }




        }
    }


    // Método con lógica del Servicio a REST
    public final void parseBBlogsResponse(JSONObject response) {
        // Collects the parsed users. It is filled on the background thread and read only in the
        // posted UI job after the loop has finished.
        final ArrayList<Object> blogsSource = new ArrayList<Object>();
        // JSON parsing and User construction run off the main thread. Only the adapter update and
        // the isLoading reset are posted back to the UI thread.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {


                // A missing data or users key leaves the list empty. The UI step still runs and
                // releases isLoading without touching the adapter.
                JSONObject data = response.optJSONObject("data");
                if (data != null) {

                    JSONArray users = data.optJSONArray("users");
                    if (users != null) {
                        // Si el JSONArray de nuestra estructura es válido, procedemos a extraer los datos
                        if (users.length() == 0) {
                            // An empty array only logs here; the UI step then adds nothing and
                            // just clears isLoading.
                            LogUtils.showConsoleMessage("No more items availables");
                        }

                        mData.size();


                        for (int indexBlog = 0; indexBlog <= users.length() - 1; indexBlog++) {


                            JSONObject userObject = users.optJSONObject(indexBlog);

                            // Each array element becomes a User through its JSONObject
                            // constructor. A non-object element yields null from optJSONObject,
                            // and that null is passed to the constructor unchanged.
                            User userProfile = new User(userObject);
                            blogsSource.add(userProfile);

                        }


                    }
                }
                // One main-thread post displays the parsed users, if any, and then clears
                // isLoading.
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        // Display the parsed users
                        if (blogsSource.size() > 0) {

                            // If the fragment is no longer attached, the parsed users are dropped.
                            if (getActivity() != null) {

                                // La primera página reemplaza los datos actuales
                                if(currentPage == 1){
                                    mAdapter.clearData();
                                }

                                LogUtils.showConsoleMessage(" requestBlogsDiscoverItems Display Items on Reserve ");
                                mAdapter.addMore(blogsSource);
                            }
                        }
                        // Cleared even when nothing was added, so the next refresh or load-more
                        // can run.
                        isLoading = false;
                    }
                });
            }
        });
    }

    /**
     * Chooses the next screen by the item's runtime type: TutorialItem opens BlogActivity, Blog
     * opens PhotoFlowActivity, PhotoCategory opens PhotoGalleryActivity, and any other type does
     * nothing.
     */
    public final void openScreen(Object object, int position){

        if(object instanceof TutorialItem){
            Intent intent = new Intent(getContext(), BlogActivity.class);
            intent.putExtra("selectedBlog", (Blog) object);

            // Started from the activity with request code 200, so the result goes to the activity,
            // not to this fragment.
            getActivity().startActivityForResult(intent, 200);

        } else if(object instanceof Blog) {
            // Save blog photos for local storage
            Blog blog = (Blog) object;

            ArrayList<Photo> photosItems = blog.getPhotos();
            // The Blog's photos reach the next screen through the "viewBug" preferences, not the
            // Intent: they are serialized under LOCAL_KEY_STORAGE and the key is sent as an extra.
            // A null photo list writes nothing and leaves any earlier entry under that key.
            if(photosItems!=null){

                SharedPreferences sharedPreferences = context.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                try {
                    editor.putString(LOCAL_KEY_STORAGE, ObjectSerializer.serialize(photosItems));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
            }
            Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
            // PhotoFlowActivity opens at the first photo with an empty URL, the blog name as its
            // title and the adapter position.
            intent.putExtra(PhotoFlowActivity.kItemSelected, 0);
            intent.putExtra(PhotoFlowActivity.kItemUrl, "");
            intent.putExtra(PhotoFlowActivity.kItemTitle, blog.getName());
            intent.putExtra(PhotoFlowActivity.kItemLocalKey, LOCAL_KEY_STORAGE);
            intent.putExtra(PhotoFlowActivity.kItemAdapterIndex, position);


            startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);



        } else if(object instanceof PhotoCategory){
            PhotoCategory photoCategory = (PhotoCategory)object;
            String nameGalery = photoCategory.getName();
            // Opening a gallery needs a logged-in user; otherwise the tap does nothing. The Intent
            // carries a new PhotoCategory holding only the name, as both title and name, instead
            // of the tapped object.
            if(BaseModel.userIsLogged()) {
                Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                PhotoCategory photoGallery = new PhotoCategory();
                photoGallery.title = nameGalery;
                photoGallery.name = nameGalery;
                intent.putExtra(PhotoGalleryActivity.kPhotoGallerySelected,photoGallery);
                startActivity(intent);
            }
        }



    }

}
