/*
 * Shows a challenge's invite tab: a search box that opens a tag-browsing screen for the challenge,
 * eight share buttons that forward the challenge's share URL to the host activity, and a staggered
 * grid of the challenge's gallery photos. onCreate reads the challenge and contest name from the
 * arguments. onCreateView wires the views and then posts setUIComponents to build the grid.
 * Gallery pages come from a JSON endpoint through Volley; the adapter is created on the first page
 * and later pages are appended as binding nears the end. currentPage, isRequestingData and
 * mPhotosDataAdapter are shared by the paging callbacks. Tapping a photo stores the whole list in
 * the "viewBug" preferences and opens PhotoFlowActivity, and onActivityResult reads the list back.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.InviteChallengeByTagActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must implement OnFragmentInteractionListener, because onAttach throws otherwise. The
 * ARG_PARAM1 argument holds the serialized VBExplore challenge, and the ARG_PARAM2 argument holds
 * the contest name that is put into every gallery URL.
 */
public class ChallengesDetailsInviteTabFragment extends ViewBugFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String LOCAL_STORAGE_KEY = "ChallengesDetailsInviteTabFragment";
    public static String TAG = "ContestDetailsInviteTa";

    /**
     * Built when the fragment is constructed, so it uses the Looper of the constructing thread;
     * setUIComponents is posted through it so that it runs after onCreateView has returned.
     */
    public Handler handler = new Handler();

    /**
     * Null when no arguments were given; openSearchTags and shareButtonPressed both check for this
     * before using it.
     */
    public VBExplore challenge;
    /**
     * Inserted as-is into the gallery URL path; only spaces are later replaced by %20.
     */
    public String mContestName;

    public OnFragmentInteractionListener mListener;

    public String mParam1;
    public VBButton searchBtn;
    public SearchView searchBar;
    /**
     * Holds the first page's filtered photos and is handed to the adapter without a copy, so the
     * adapter's later appends also grow this list.
     */
    public ArrayList<Photo> mDataPhotos;
    public RecyclerView mContestDetailsEntriesGallery;
    public ContestDetailsEntriesAdapter mPhotosDataAdapter;
    /**
     * Number of the last page requested: it is 1 after the first page, is raised before each
     * further request and is lowered again if that request fails.
     */
    public int currentPage;
    /**
     * True while a load-more request is in flight; loadMorePhotoEntries returns at once while it
     * is set.
     */
    public boolean isRequestingData = false;

    public ChallengesDetailsInviteTabFragment() {
        // Required empty public constructor
    }

    /**
     * Submitting an empty query returns false, so the SearchView handles it itself; any other text
     * opens the tag search. Text changes are always left to the default handling.
     */
    public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            LogUtils.showConsoleMessage("enter text to search : " + s);
            if(s.isEmpty())return false;
            openSearchTags();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            return false;
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ChallengesDetailsInviteTabFragment.
     */
    public static ChallengesDetailsInviteTabFragment newInstance(VBExplore currentChallenge, String param2) {
        // The challenge is stored as a Serializable and param2 as a plain string; onCreate reads
        // both back under the same keys.
        ChallengesDetailsInviteTabFragment fragment = new ChallengesDetailsInviteTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, currentChallenge);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, challenge and mContestName stay null.
        if (getArguments() != null) {
            challenge = (VBExplore) getArguments().getSerializable(ARG_PARAM1);
            mContestName = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_challenges_details_invite_tab, container, false);
        setupConfigurationView(rootView);
        if(searchBar!=null){
            // These are the SearchView's inner text, search and close views, found by id so that
            // the font, size, colours and icon tints can be restyled; the text styling is skipped
            // when there is no context.
            final TextView textView = (TextView) searchBar.findViewById(R.id.search_src_text);
            if( textView != null && getContext()!= null ) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13.0f);
                textView.setTextColor(getContext().getResources().getColor(R.color.color_vb_gray_color_120));
                textView.setHintTextColor(ContextCompat.getColor(getContext(), R.color.searchview_hint_color));
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),getContext().getResources().getString(R.string.search_bar_font));
                textView.setTypeface(font);
            }
            searchBar.setOnQueryTextListener(mQueryListener);
            ImageView icon = (ImageView) searchBar.findViewById(R.id.search_button);
            ImageView iconClose = (ImageView) searchBar.findViewById(R.id.search_close_btn);
            if(getContext() != null){
                icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.searchview_bg_close_button_color)));
                iconClose.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.searchview_bg_close_button_color)));
            }
        }
        // setUIComponents finds the gallery through the activity, not through rootView, so it is
        // deferred until after this method returns and the fragment's view can be attached.
        handler.post(new Runnable() {
            @Override
            public void run() {
            setUIComponents();
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        thread.start();

        return rootView;
    }

    /**
     * Runs from the search button; an empty query here shows a toast instead of being ignored as
     * it is on keyboard submit.
     */
    public void searchButtonPressed(View view){
        LogUtils.showConsoleMessage("Search Button Pressed");
       openSearchTags();
    }
    /**
     * searchBar must already be set by setupConfigurationView, since it is read without a check.
     * For example, the query "sunset" starts InviteChallengeByTagActivity with
     * tag_to_browse="sunset", plus current_challenge when a challenge is known. The keyboard is
     * hidden before the new activity starts.
     */
    public final void openSearchTags(){
        //go to the activity for the tab
        String searchTagText = searchBar.getQuery().toString();
        if(searchTagText == null || searchTagText.isEmpty()){
            if(getActivity()==null)return;
            Toast toast = Toast.makeText(getActivity(), "Search tag can't be empty", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if(getActivity()!=null)Utils.forceHideKeyboard(getActivity());
        Intent intent = new Intent(getActivity(), InviteChallengeByTagActivity.class);
        intent.putExtra("tag_to_browse",searchTagText);
        if(challenge != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("current_challenge",challenge);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Does nothing once onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only when the tab becomes visible and Global.loadScreenOnResume is on; isViewLoaded
        // is then set once, from a background thread.
        if (isVisibleToUser && Global.loadScreenOnResume) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if(!isViewLoaded){
                        isViewLoaded = true;

                    }
                }
            });
            thread.start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is the host activity, which is kept as the interaction listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that nothing calls back into an activity that is gone.
        mListener = null;
    }

    /**
     * An inner, non-static class, so its click listener can call the fragment's getActivity and
     * startActivityForResult. It holds the paging flags isLoading and isMoreDataAvailable, which
     * onBindViewHolder checks before asking for another page.
     */
    public class ContestDetailsEntriesAdapter extends RecyclerView.Adapter<ChallengesDetailsInviteTabFragment.ContestDetailsEntriesAdapter.ViewHolder> {
        public ArrayList<Photo> mDataset;
        public Context mContext;
        /**
         * The first-page URL, passed to PhotoFlowActivity when a photo is tapped.
         */
        public String mURL;
        /**
         * Measured once in the constructor and used to derive the column width for each bound
         * item.
         */
        public int mScreenWidth;
        public int mScreenHeight;
        public OnLoadMoreListener onLoadMoreListener;
        public String mContestName;


        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true;

        /**
         * myData is kept by reference, not copied. The context must be non-null, since it is used
         * at once to reach the window manager and measure the display.
         */
        public ContestDetailsEntriesAdapter(ArrayList<Photo> myData,Context context, String stringURL,String contestName) {
            mDataset = myData;
            mContext = context;
            mURL = stringURL;
            mContestName = contestName;
            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }


        public void add(int position, Photo item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * New rows are reported starting at the old size; for example, 20 items plus 10 new ones
         * gives notifyItemRangeInserted(20, 10). With Global.avoidCrashOnItemsRecyclerView set, an
         * exception from that call falls back to a full refresh.
         */
        public void addMore( final ArrayList<Photo> photoArrayList){

            int nPositionStart = mDataset.size();
            this.mDataset.addAll(photoArrayList);
            if(Global.avoidCrashOnItemsRecyclerView){
                try {
                    notifyItemRangeInserted(nPositionStart, photoArrayList.size());
                }catch (Exception e){
                    notifyDataSetChanged();
                }
            }else {
                notifyItemRangeInserted(nPositionStart, photoArrayList.size());
            }
        }

        /**
         * Appends one photo at the end; the nudity-check callbacks use it, so approved photos land
         * after whatever is already listed.
         */
        public void addStack( final Photo photo){

            int nPositionStart = mDataset.size();
            this.mDataset.add(photo);
            notifyItemInserted(nPositionStart);
        }

        /**
         * The item must be present in the list; its index, found by equals, is removed and that
         * row is reported as removed.
         */
        public void remove(ContestCategory item) {
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Set true by onBindViewHolder just before onLoadMore and set false when a page settles;
         * while it is true, no further load-more is fired.
         */
        public void setLoading(boolean loading) {
            isLoading = loading;
        }
        public boolean isLoading() {
            return isLoading;
        }
        /**
         * False stops load-more triggers until something sets it true again, as
         * addMoreItemsTotheReciclerView does after each appended page.
         */
        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        /* returns true if more data is available or false if all data is loaded */
        public boolean isMoreDataAvailable(){
            return isMoreDataAvailable;
        }

        /**
         * Set the listener
         * @param onLoadMoreListener listener
         */
        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;

        }
        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        @NonNull
        @Override
        public ChallengesDetailsInviteTabFragment.ContestDetailsEntriesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_just_for_you_item, parent,false);
            return new ChallengesDetailsInviteTabFragment.ContestDetailsEntriesAdapter.ViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(@NonNull ChallengesDetailsInviteTabFragment.ContestDetailsEntriesAdapter.ViewHolder holder, int position) {

            // Fires when the bound row is among the last Global.loadMoreItemsLess rows. For
            // example, with 30 items and a value of 5, binding position 25 or later triggers it.
            // isLoading is set before the call so the remaining tail rows don't trigger it again;
            // with no listener, isLoading stays false.
            if (position >= getItemCount() - Global.loadMoreItemsLess && isMoreDataAvailable && !isLoading) {
                if (onLoadMoreListener != null) {
                    //Notify the listener that the end of the list has been reached
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
            // The width and height default to 1, so a photo with neither size is shown square; an
            // unparsable size keeps its default of 1.
            String stringURL = " ";
            float photoImageWidth = 1;
            float photoImageHeight = 1;

            Photo contestCategory = mDataset.get(position);
            if(contestCategory != null){
                String widthString = contestCategory.getOriginalWidth();
                if( widthString != null){
                    try{
                        photoImageWidth = Float.parseFloat(widthString);
                    }catch(NumberFormatException e){

                    }
                }
                widthString = contestCategory.getOriginalHeight();
                if( widthString != null){
                    try{
                        photoImageHeight = Float.parseFloat(widthString);
                    }catch(NumberFormatException e){

                    }
                }
            }
            // The column width is half the screen, or a third on tablets when
            // Global.enableTabletUI is set, matching the span counts in setUIComponents.
            int nScreenWidth = (mScreenWidth/2);
            if(Global.enableTabletUI) {
                if (Utils.isTablet(mContext)) {
                    nScreenWidth = (mScreenWidth/3);
                }else{
                    nScreenWidth = (mScreenWidth/2);
                }
            }
            // The column width is scaled by the photo's aspect ratio; for example, a 1080-wide
            // screen gives a 540 column, and a 1200x800 photo gets 540/1200*800 = 360 px.
            int nPhotoHeight = (int)(((float)nScreenWidth/photoImageWidth)*photoImageHeight);
            holder.imageImageViewBrowseByCategory.getLayoutParams().height = nPhotoHeight;
            if(Global.useBackgroundImageSmallForEntries) holder.imageImageViewBrowseByCategoryBG.getLayoutParams().height = nPhotoHeight;
            // The position is stored on the view so the single shared click listener can tell
            // which index was tapped.
            holder.imageImageViewBrowseByCategory.setTagId(position);
            holder.imageImageViewBrowseByCategory.setOnClickListener(onClickListener);
            // Even and odd rows get two alternating placeholder colours, painted on the background
            // view in small-background mode and on the main image otherwise.
            if(Global.useBackgroundImageSmallForEntries){
                if(position%2==0){
                    holder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                }else{
                    holder.imageImageViewBrowseByCategoryBG.setBackgroundColor(Color.parseColor("#dedede"));
                }
            }else{
                if(position%2==0){
                    holder.imageImageViewBrowseByCategory.setBackgroundColor(Color.parseColor("#f0f0f0"));
                }else{
                    holder.imageImageViewBrowseByCategory.setBackgroundColor(Color.parseColor("#dedede"));
                }
            }
            // stringURL is used only by the branch without a background image; the
            // small-background branch chooses its own URLs.
            if(Global.usePreview400Entries){
                stringURL = contestCategory.getWidePreview400PhotoStringURL();
            }else {
                stringURL = contestCategory.getWidePreviewPhotoStringURL();
            }
            // With Global.useLastGlideVersion off, this method loads no images and preloads none.
            if(Global.useLastGlideVersion){
                // In small-background mode, a small preview is loaded at IMMEDIATE priority into
                // the view behind the photo, and the larger image at LOW priority into the front
                // view, so the small one tends to appear first.
                if(Global.useBackgroundImageSmallForEntries){
                    RequestOptions options2 = new RequestOptions();
                    options2.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    options2.priority(Priority.IMMEDIATE);
                    if(Global.useCrossFadeAnimtationGlide){
                        String imageBGURL = "";
                        if (Global.usePreview400Entries) {
                            imageBGURL = contestCategory.getSmallPreviewPhotoStringURL();
                        }else{
                            imageBGURL = contestCategory.getSmallPreviewPhotoStringURL();
                        }
                        Glide.with(mContext).load(imageBGURL).apply(options2)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageImageViewBrowseByCategoryBG);
                        String urlAddress = "";
                        // The front image is the 400-wide preview or getPreviewImageStringURL,
                        // which is not the wide preview that stringURL would use.
                        if (Global.usePreview400Entries) {
                            urlAddress = contestCategory.getWidePreview400PhotoStringURL();
                        }else{
                            urlAddress = contestCategory.getPreviewImageStringURL();
                        }
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        options.priority(Priority.LOW);
                        if(Global.useCrossFadeAnimtationGlide){
                            Glide.with(mContext).load(urlAddress).apply(options)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(holder.imageImageViewBrowseByCategory);
                        }else{
                            Glide.with(mContext).load(urlAddress).apply(options)
                                    .into(holder.imageImageViewBrowseByCategory);
                        }
                    }else{
                        // Without the cross-fade flag, no background image is loaded; the front
                        // image uses options2, with RESOURCE caching and IMMEDIATE priority, and
                        // still cross-fades.
                        String urlAddress = "";
                        if (Global.usePreview400Entries) {
                            urlAddress = contestCategory.getWidePreview400PhotoStringURL();
                        }else{
                            urlAddress = contestCategory.getPreviewImageStringURL();
                        }
                        Glide.with(mContext).load(urlAddress).apply(options2)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageImageViewBrowseByCategory);
                    }
                }else {
                    // In plain mode, stringURL is loaded at HIGH priority with every disk-cache
                    // level.
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    options.priority(Priority.HIGH);
                    if(Global.useCrossFadeAnimtationGlide){
                        Glide.with(mContext).load(stringURL).apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageImageViewBrowseByCategory);
                    }else{
                        Glide.with(mContext).load(stringURL).apply(options)
                                .into(holder.imageImageViewBrowseByCategory);
                    }
                }
                // Warms Glide's cache for the bound row and the following rows, up to
                // Global.maxPreloadedImages in total, and stops at the end of the list. For
                // example, at position 8 with a maximum of 4 and 10 items, rows 8 and 9 are
                // preloaded, then i=10 ends the loop.
                if(Global.usePreloadImages && Global.userPreloadImageOnEntries){
                    for (int i = position; i < (position+Global.maxPreloadedImages); i++){
                        if( i < mDataset.size()) {
                            RequestOptions options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.ALL);
                            // In small-background mode, the priority is NORMAL when
                            // maxPreloadedImages is 2 or more and LOW when it is smaller; outside
                            // that mode, it ends as HIGH either way.
                            if(Global.useBackgroundImageSmallForEntries){
                                int nSection = Global.maxPreloadedImages/2;
                                if( nSection > 0) {
                                    options.priority(Priority.NORMAL);
                                }else{
                                    options.priority(Priority.LOW);
                                }
                            }else{
                                int nSection = Global.maxPreloadedImages/2;
                                if( nSection > 0) {
                                    options.priority(Priority.HIGH);
                                }else{
                                    options.priority(Priority.NORMAL);
                                    options.priority(Priority.HIGH);
                                }
                            }

                            Photo contestCategoryPreload = mDataset.get(i);
                            String urlAddress = " ";
                            // In small-background mode only the small preview is preloaded, which
                            // is the image that mode shows first.
                            if(Global.useBackgroundImageSmallForEntries)urlAddress = contestCategoryPreload.getSmallPreviewPhotoStringURL();
                            else
                            if(Global.usePreview400Entries){
                                urlAddress = contestCategoryPreload.getWidePreview400PhotoStringURL();
                            }else {
                                urlAddress = contestCategoryPreload.getWidePreviewPhotoStringURL();
                            }
                            Glide.with(mContext).load(urlAddress).apply(options).preload();
                        }else{
                            break;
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
         * The tapped view must be a VBImageView carrying the index set during binding. The whole
         * list is serialized into the "viewBug" preferences under
         * ContestDetailsEntriesTabFragment's key; apply updates the in-memory preferences at once,
         * so the next screen can read it. If serialization fails, the activity still opens and
         * finds whatever was stored before.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener(){
            public void onClick(View v) {
                int nIndex = ((VBImageView)v).getTagId();

                if(mDataset!= null){
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
                    try {
                        String base64Category = ObjectSerializer.serialize(mDataset);
                        editor.putString(ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY,base64Category);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    editor.apply();
                }
                Intent mIntent = new Intent(getActivity(), PhotoFlowActivity.class);
                mIntent.putExtra(PhotoFlowActivity.kItemSelected,nIndex);
                mIntent.putExtra(PhotoFlowActivity.kItemUrl, mURL);
                mIntent.putExtra(PhotoFlowActivity.kItemTitle, mContestName);
                mIntent.putExtra(PhotoFlowActivity.kItemLocalKey,ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY);

                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult, which reloads the list from the same key.
                startActivityForResult(mIntent,PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);

            }
        };

        /**
         * Three cases. Equal sizes replace the whole contents. A shorter list overwrites only the
         * first N entries and keeps the rest. A longer list replaces everything. Every case calls
         * notifyDataSetChanged.
         */
        public void replaceAllWithArray(ArrayList<Photo> contestsUpdated) {
            LogUtils.showConsoleMessage("Replace  all items: " + contestsUpdated.size());
            if(contestsUpdated.size() == mDataset.size() ){
                mDataset.clear();
                mDataset.addAll(contestsUpdated);
            }else if( contestsUpdated.size() <= mDataset.size()){
                int tagetSize = contestsUpdated.size();
                for(int nIndex = 0; nIndex < tagetSize; nIndex++ ){
                    Photo contestCategory = contestsUpdated.get(nIndex);
                    mDataset.set(nIndex,contestCategory);
                }
            }
            else{
                mDataset.clear();
                mDataset.addAll(contestsUpdated);
            }
            notifyDataSetChanged();
        }


        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            public VBImageView imageImageViewBrowseByCategory;
            public VBImageView imageImageViewBrowseByCategoryBG;
            public ViewHolder(View v) {
                super(v);
                imageImageViewBrowseByCategory = (VBImageView) v.findViewById(R.id.discover_just_for_you_list_image_view);
                imageImageViewBrowseByCategoryBG = (VBImageView) v.findViewById(R.id.discover_just_for_you_list_image_view_bg);
            }
        }

    }

    /**
     * Fetches page 1 and, on success, builds a new list and a new adapter and sets it on the
     * gallery, so mContestDetailsEntriesGallery must already exist from setUIComponents. A
     * NullPointerException or a JSON error inside the handler ends it without any other effect.
     */
    public void getPhotoEntries(){
        final String urlStr = Utils.getWebserviceUrlWithBase("https://www.photochallenge.example/challenge/"+mContestName+"/gallery?page=1&metadata=true&output=json")
                .replace(" ", "%20");
        LogUtils.showConsoleMessage("load first page: "+urlStr);
        JsonObjectRequest jsObject = new JsonObjectRequest(Request.Method.GET, urlStr, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray photosJSON = null;
                    JSONObject jData = null;
                    int numberOfHiddenPhotos = 0;
                    // The expected shape is data.photos as an array plus data.total_hidden;
                    // without data or photos, nothing is shown and paging stays unset.
                    jData = response.optJSONObject("data");
                    if(jData != null){
                        photosJSON = jData.optJSONArray("photos");
                        numberOfHiddenPhotos = jData.optInt("total_hidden");
                    }
                    if(photosJSON != null){
                        mDataPhotos =  new ArrayList<Photo>();
                        for(int nIndex = 0; nIndex < photosJSON.length() ; nIndex++){
                            // With the double check on, photos not yet analysed are left out and
                            // sent to NudityPhotoTask; each one reported as not nude is appended
                            // later through addStack. Photos already analysed go straight into the
                            // list.
                            if(Global.enableDoubleCheckNudity){
                                Photo photoAPI = new Photo(photosJSON.getJSONObject(nIndex));
                                if(!photoAPI.hasNudityAnalized()){
                                    NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(photoAPI.ID, photoAPI, new NudityPhotoTask.onResquestNudity() {
                                        @Override
                                        public void onNudityResponse(Boolean isNude, Photo photo) {
                                            if(!isNude && mPhotosDataAdapter != null) {
                                                mPhotosDataAdapter.addStack(photo);
                                            }
                                        }
                                    });
                                    nudityPhotoTask.execute();
                                }else mDataPhotos.add(photoAPI);
                            }else{
                                mDataPhotos.add(new Photo(photosJSON.getJSONObject(nIndex)));
                            }
                        }
                        LogUtils.showConsoleMessage("Total Photos: "+mDataPhotos.size());
                        mPhotosDataAdapter = new ContestDetailsEntriesAdapter(mDataPhotos,getContext(),urlStr,mContestName);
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
                        // The next load-more therefore asks for page 2.
                        currentPage = 1;//the first page is already loaded
                        // With the double check on, pages filtered too short are topped up. With
                        // Global.automatically_request_ws_minimun_photos set, a total_hidden of 0
                        // ends paging; otherwise the raw page length goes to checkNextRequest.
                        // Without that flag, for example a threshold of 20 with 12 photos kept
                        // requests page 2 at once.
                        if(Global.enableDoubleCheckNudity){
                            if( mDataPhotos != null ){
                                if(Global.automatically_request_ws_minimun_photos){
                                    if( numberOfHiddenPhotos == 0){
                                        if( mPhotosDataAdapter != null) mPhotosDataAdapter.setMoreDataAvailable(false);
                                    }else{
                                        checkNextRequest(photosJSON.length());
                                    }
                                }else if( mDataPhotos.size() < Global.nRequestTotalItemsAreLess){
                                    loadMorePhotoEntries();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                } catch (NullPointerException e) {
                }
            }
        }, new Response.ErrorListener() {
            // A failed first page is ignored, leaving the gallery without an adapter.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppSingleton.getInstance(getContext()).addToRequestQueue(jsObject, "");
    }

    /*
        load more photo entries are called when requesting more results of the stream

    */

    public void loadMorePhotoEntries(){

        // Only one page request may be in flight. currentPage is advanced before the request and
        // is rolled back in the error listener, which also turns paging off.
        if(isRequestingData) return;
        // For example, with currentPage at 1 after the first page, this request is for page 2.
        currentPage++;
        isRequestingData = true;
        String urlStr = "https://www.photochallenge.example/challenge/"+mContestName+"/gallery?page="+currentPage+"&metadata=true&output=json";
        urlStr = Utils.getWebserviceUrlWithBase(urlStr);
        urlStr=urlStr.replace(" ", "%20");
        LogUtils.showConsoleMessage("Load More items urlStr: "+urlStr);

        JsonObjectRequest jsObject = new JsonObjectRequest(Request.Method.GET, urlStr, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before anything else so that a top-up call made from this handler can
                // send the next request.
                isRequestingData = false;
                try {
                    JSONArray photosJSON = null;
                    JSONObject jData = null;
                    int numberOfHiddenPhotos = 0;
                    jData = response.optJSONObject("data");
                    if(jData != null){
                        photosJSON = jData.optJSONArray("photos");
                        numberOfHiddenPhotos = jData.optInt("total_hidden");
                    }
                    if(photosJSON != null){
                        LogUtils.showConsoleMessage("Photo Counts: "+photosJSON.length());
                        // Filtered the same way as the first page: photos still awaiting the
                        // nudity check are left out and may arrive later through addStack.
                        ArrayList<Photo> mDataPhotosForLoadMore =  new ArrayList<Photo>();
                        for(int nIndex = 0; nIndex < photosJSON.length() ; nIndex++){
                            if(Global.enableDoubleCheckNudity){
                                Photo photoAPI = new Photo(photosJSON.getJSONObject(nIndex));
                                if(!photoAPI.hasNudityAnalized()){
                                    NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(photoAPI.ID, photoAPI, new NudityPhotoTask.onResquestNudity() {
                                        @Override
                                        public void onNudityResponse(Boolean isNude, Photo photo) {
                                            if(!isNude && mPhotosDataAdapter != null) {
                                                mPhotosDataAdapter.addStack(photo);
                                            }
                                        }
                                    });
                                    nudityPhotoTask.execute();
                                }else mDataPhotosForLoadMore.add(photoAPI);
                            }else{
                                mDataPhotosForLoadMore.add(new Photo(photosJSON.getJSONObject(nIndex)));
                            }
                        }
                        // Any kept photos are appended, which also clears isLoading and re-enables
                        // paging. With the double check on, a short page chains the next one; for
                        // example, with a threshold of 20 and 8 kept, page currentPage+1 is
                        // requested.
                        if( mDataPhotosForLoadMore.size() > 0) {
                            if(mPhotosDataAdapter != null) addMoreItemsTotheReciclerView(mDataPhotosForLoadMore);
                            if(Global.enableDoubleCheckNudity){
                                if(mDataPhotosForLoadMore.size() < Global.nRequestTotalItemsAreLess) {
                                    loadMorePhotoEntries();
                                }
                            }
                        }else{
                            // With the double check on, paging ends only when the page itself was
                            // empty (0 kept of 0). If every photo went to the check instead,
                            // neither flag changes here and isLoading stays true from binding.
                            if(Global.enableDoubleCheckNudity){
                                if(mDataPhotosForLoadMore.size() == photosJSON.length() ){
                                    if( mPhotosDataAdapter != null) {
                                        mPhotosDataAdapter.setLoading(false);
                                        mPhotosDataAdapter.setMoreDataAvailable(false);
                                    }

                                }
                            }else{
                                // Without the double check, an empty page ends paging unless the
                                // automatic flag is set and total_hidden is non-zero; in that case
                                // checkNextRequest(0) asks for the next page whenever the
                                // threshold is above 0.
                                if(Global.automatically_request_ws_minimun_photos){
                                    if( numberOfHiddenPhotos == 0){
                                        if( mPhotosDataAdapter != null) {
                                            mPhotosDataAdapter.setLoading(false);
                                            mPhotosDataAdapter.setMoreDataAvailable(false);
                                        }
                                    }else{
                                        checkNextRequest(mDataPhotosForLoadMore.size());
                                    }
                                }else{
                                    if( mPhotosDataAdapter != null) {
                                        mPhotosDataAdapter.setLoading(false);
                                        mPhotosDataAdapter.setMoreDataAvailable(false);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                } catch (NullPointerException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The page number is rolled back so a later call asks for the same page, and
                // paging is turned off.
                currentPage--;
                isRequestingData = false;
                if( mPhotosDataAdapter != null) {
                    mPhotosDataAdapter.setLoading(false);
                    mPhotosDataAdapter.setMoreDataAvailable(false);
                }
            }
        });
        // Queued on the app-wide Volley queue with an empty tag.
        AppSingleton.getInstance(getContext()).addToRequestQueue(jsObject, "");
    }

    /**
     * Needs an attached activity and a non-null adapter. Volley already delivers on the main
     * thread, where runOnUiThread runs the block at once; afterwards more data is assumed
     * available.
     */
    public final void addMoreItemsTotheReciclerView(final ArrayList<Photo> photoArrayList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPhotosDataAdapter.addMore(photoArrayList);
                mPhotosDataAdapter.setLoading(false);
                mPhotosDataAdapter.setMoreDataAvailable(true);
                LogUtils.showConsoleMessage("Reload items on the load more items");
            }
        });
    }

    /**
     * Asks for another page only when fewer than Global.nRequestTotalItemsAreLess photos arrived;
     * otherwise the next page waits for scrolling. The request is still dropped if one is already
     * in flight.
     */
    public final void checkNextRequest( int nextRequestSize) {
        LogUtils.showConsoleMessage("checkNextRequest Favorites Photos: "
                + nextRequestSize
                + " currenta page: " + currentPage);
        if( nextRequestSize < Global.nRequestTotalItemsAreLess){
            loadMorePhotoEntries();
        }
    }

    /**
     * Set when the tab becomes visible for the first time.
     */
    public boolean isViewLoaded = false;

    /**
     * resultCode and data are not read; any return from PhotoFlowActivity reloads the list. The
     * preferences read first are replaced by the "viewBug" file, which is where the click listener
     * wrote the list. If deserializing fails, the adapter is left as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");

        // The list comes back from the "viewBug" preferences under
        // ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY. The default is an empty serialized
        // list, and an empty list of size 0 takes the shorter-list path in replaceAllWithArray, so
        // the adapter's contents stay as they were.
        if( requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY){
            Activity activity = getActivity();
            SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
            sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                ArrayList<Photo> contestCategories =
                        (ArrayList<Photo>) ObjectSerializer.deserialize(sharedPreferences.getString(ContestDetailsEntriesTabFragment.LOCAL_STORAGE_KEY, ObjectSerializer.serialize(new ArrayList<Photo>())));

                if(mPhotosDataAdapter != null) mPhotosDataAdapter.replaceAllWithArray(contestCategories);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns quietly when the fragment is detached. The span count is 3 for tablets or 2
     * otherwise, matching the column width in onBindViewHolder.
     */
    public void setUIComponents(){
        if (getActivity() == null)return;

        mContestDetailsEntriesGallery = (RecyclerView) getActivity().findViewById(R.id.contest_details_entries_recyclerview_gallery);
        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        mContestDetailsEntriesGallery.setHasFixedSize(true);

        {
            RecyclerView.LayoutManager mLayoutManager = null;
            if(Global.enableTabletUI) {
                if (Utils.isTablet(getContext())) {
                    mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);//3 for tablets
                }else{
                    mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//2 for smartphones
                }
            }else mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            // Item prefetch is turned on only when preloading is on but per-entry preloading is
            // off; per-entry preloading is handled by onBindViewHolder instead.
            if(Global.usePreloadImages){
                if(!Global.userPreloadImageOnEntries ){
                    mLayoutManager.setItemPrefetchEnabled(true);
                }
            }
            // Unless Global.removeAddDecoration is set, white dividers sized by
            // just_for_you_discover_divider_height are drawn between both columns and rows.
            if( !Global.removeAddDecoration){
                mContestDetailsEntriesGallery.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                        .color(Color.WHITE)
                        .sizeResId(R.dimen.just_for_you_discover_divider_height)
                        .build());
                mContestDetailsEntriesGallery.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(Color.WHITE)
                        .sizeResId(R.dimen.just_for_you_discover_divider_height)
                        .build());
            }

            // Half the spacing pads the list and half is added to each item side, so edges and
            // gaps come out equal; for example, 16 px gives spacing 8, an edge of 8+8 and a gap of
            // 8+8, both 16. Clipping is turned off so the padding area still shows items.
            if(Global.addBorderSeparationEntries){
                final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
                mContestDetailsEntriesGallery.setPadding(spacing, spacing, spacing, spacing);
                mContestDetailsEntriesGallery.setClipToPadding(false);
                mContestDetailsEntriesGallery.setClipChildren(false);
                mContestDetailsEntriesGallery.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.set(spacing, spacing, spacing, spacing);
                    }
                });
            }

            mContestDetailsEntriesGallery.setLayoutManager(mLayoutManager);
        }
    }

    /**
     * Does nothing without a challenge or an attached activity, and the host must be a
     * ViewBugActivity. The challenge's direct share URL is passed as a string, or wrapped in a
     * File for the methods that take one. Each of the eight share_button ids selects one share
     * method; any other id only hides the keyboard.
     */
    public final void shareButtonPressed(View v){

        if(challenge == null)return;
        String filePath = challenge.getShareURLDirect();
        File file = new File(filePath);
        if(getActivity() == null)return;
        ViewBugActivity activity = (ViewBugActivity) getActivity();
        Utils.forceHideKeyboard(activity);
        switch (v.getId()){
            case R.id.share_button_1:
                activity.shareFileOnSmsWithText(filePath);
                LogUtils.showConsoleMessage("Menu Button 1 Pressed");
                break;
            case R.id.share_button_2:
                activity.shareFileOnInstagram(file,null);
                LogUtils.showConsoleMessage("Menu Button 2 Pressed");
                break;
            case R.id.share_button_3:
                activity.shareFileOnWhatsapp(file);
                LogUtils.showConsoleMessage("Menu Button 3 Pressed");
                break;
            case R.id.share_button_4:
                activity.shareLinkOnFacebookWall(filePath);
                LogUtils.showConsoleMessage("Menu Button 4 Pressed");
                break;
            case R.id.share_button_5:
                activity.shareFileOnTwitter(filePath);
                LogUtils.showConsoleMessage("Menu Button 5 Pressed");
                break;
            case R.id.share_button_6:
                activity.shareFileOnMail(filePath);
                LogUtils.showConsoleMessage("Menu Button 6 Pressed");
                break;
            case R.id.share_button_7:
                activity.shareFileOnClippboard(filePath);
                LogUtils.showConsoleMessage("Menu Button 7 Pressed");
                break;
            case R.id.share_button_8:
                activity.shareFileOnMore(file);
                LogUtils.showConsoleMessage("Menu Button 8 Pressed");
                break;
        }

    }

    /**
     * Views are looked up in rootView, and any that are missing are skipped. Each of the eight
     * share buttons is routed to shareButtonPressed, which tells them apart by id.
     */
    public void setupConfigurationView(View rootView){
        searchBar = (SearchView) rootView.findViewById(R.id.invite_search_field);
        searchBtn = (VBButton) rootView.findViewById(R.id.searchBtn);
        if( searchBtn != null){
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchButtonPressed(v);
                }
            });
        }
        ImageView imageView;

        imageView = (ImageView) rootView.findViewById(R.id.share_button_1);
        setupShareButton(imageView);
        imageView = (ImageView) rootView.findViewById(R.id.share_button_2);
        setupShareButton(imageView);
        imageView = (ImageView) rootView.findViewById(R.id.share_button_3);
        setupShareButton(imageView);
        imageView = (ImageView) rootView.findViewById(R.id.share_button_4);
        setupShareButton(imageView);
        imageView = (ImageView) rootView.findViewById(R.id.share_button_5);
        setupShareButton(imageView);
        imageView = (ImageView) rootView.findViewById(R.id.share_button_6);
        setupShareButton(imageView);
        imageView = (ImageView) rootView.findViewById(R.id.share_button_7);
        setupShareButton(imageView);
        imageView = (ImageView) rootView.findViewById(R.id.share_button_8);
        setupShareButton(imageView);


    }
    /**
     * A null view is ignored; otherwise the click goes to shareButtonPressed.
     */
    public void setupShareButton(ImageView vbImageButton){
        if( vbImageButton != null){
            vbImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareButtonPressed(v);
                }
            });
        }
    }

    /**
     * Same as shareButtonPressed, so the view's id decides the channel.
     */
    public void sharePressed(View view){

        shareButtonPressed(view);

    }
}
