/*
 * Shows a staggered grid of photos for one tag taken from the launching intent, loading results
 * page by page from a web service and opening a details screen on tap. onResume starts the
 * first-page fetch once; its response is parsed on a worker thread into mTagsListData, persisted
 * to shared preferences, and handed to a BrowseByTagAdapter that is attached on the UI thread.
 * When a row past a threshold is bound, the adapter raises its isLoading flag and calls back into
 * getmoreTagsResults, which advances currentPage, fetches the next page and appends it on the UI
 * thread, or marks the list finished when a page is empty. Every adapter is built over
 * mTagsListData itself, so appended pages are what the later persisting steps and the click
 * handler serialize. A tap stores the adapter's list under KEY_LOCAL_STORE and passes that key,
 * the tag, the page-1 URL and the tapped index to TagBrowsePhotoDetailsActivity.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.fragments.TagsSearchResultsFragment;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are public and shared with the inner adapter, its click listener and the network
 * callbacks; those callbacks run on worker threads and post view changes through runOnUiThread.
 */
public class BrowsePhotosByTagActivity extends ViewBugActivity {
    /**
     * Intent extra holding the tag; it becomes the title and, trimmed, part of every request path.
     */
    public static final String ARG_TAG_TO_BROWSE = "tag_to_browse";
    /**
     * Preference key that the click handler writes the adapter's list under and passes to the
     * details activity as local_key_param, so both sides read the same entry.
     */
    public static final String KEY_LOCAL_STORE = "browse_by_tag_local_key";
    public RecyclerView mTagList;
    public BrowseByTagAdapter mTagsAdapter;
    /**
     * Rebuilt on every page-1 response; each adapter is built over this same list object, so pages
     * appended by addMore show up here too.
     */
    public ArrayList<Photo> mTagsListData;
    public String mTagToBrowse;
    /**
     * Lets onResume fetch page 1 only on the first resume, so returning from the details screen
     * keeps the pages already loaded.
     */
    public boolean isViewLoaded = false;
    /**
     * Page last requested: page 1 is fetched with a fixed number, and getmoreTagsResults
     * increments this before building its URL, so its first call asks for page 2.
     */
    public int currentPage = 1;
    /**
     * Blocks a second load-more request while one is in flight; cleared at the end of the response
     * worker or in onError.
     */
    public boolean isRequesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_photos_by_tag);

        Intent intentData = getIntent();
        if (intentData != null) {
            mTagToBrowse = intentData.getStringExtra(ARG_TAG_TO_BROWSE);
        }

        // Set Views
        VBTextView textViewTitle = (VBTextView) findViewById(R.id.textview_browse_by_tag_title);
        textViewTitle.setText(mTagToBrowse);

        // Configure list
        mTagList = (RecyclerView) findViewById(R.id.browse_by_tag_activity_list_images);
        if (mTagList != null) {
            RecyclerView.LayoutManager mlayoutManager;

            // Three columns only when tablet UI is enabled and the device is a tablet; every other
            // case gets two. onBindViewHolder splits the screen width by the same rule, so tile
            // widths match the columns.
            if (Global.enableTabletUI) {
                if (Utils.isTablet(BrowsePhotosByTagActivity.this)) {
                    mlayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                } else {
                    mlayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                }
            } else {
                mlayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }

            // Layout-manager prefetch is turned on only when preloading is on but not done per
            // entry in onBindViewHolder, so the two preloading paths are not combined.
            if (Global.usePreloadImages) {
                if (!Global.userPreloadImageOnEntries) {
                    mlayoutManager.setItemPrefetchEnabled(true);
                }
            }

            if (Global.addBorderSeparationEntries) {
                // Half the dimension is used both as list padding and as the offset on every side
                // of each tile, so gaps come out even: with 16 px, spacing is 8, neighbouring
                // tiles sit 8 + 8 = 16 apart and edge tiles sit 8 padding + 8 offset = 16 from the
                // list edge.
                final int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
                mTagList.setPadding(spacing, spacing, spacing, spacing);
                // Clipping is off so tiles can draw over the padded border while scrolling instead
                // of being cut at the padding edge.
                mTagList.setClipToPadding(false);
                mTagList.setClipChildren(false);

                mTagList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                               RecyclerView.State state) {
                        outRect.set(spacing, spacing, spacing, spacing);
                    }
                });
            }

            mTagList.setLayoutManager(mlayoutManager);
        }

        if (mTagList != null) {
            setupScrollBounce(mTagList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isViewLoaded) {
            getTagsResults();
            isViewLoaded = true;
        }
    }

    /**
     * Binds Photo entries into image tiles sized to each photo's aspect ratio, asks for the next
     * page through onLoadMoreListener, and opens the details screen on tap.
     */
    public class BrowseByTagAdapter extends RecyclerView.Adapter<BrowseByTagAdapter.ViewHolder> {
        public ArrayList<Photo> mDataList;
        public Context context;
        /**
         * isLoading is raised by a bind that requests a page and lowered by that page's UI-thread
         * post or by its failure; isMoreDataAvailable becomes false once a page comes back empty.
         */
        public boolean isLoading=false, isMoreDataAvailable =true;
        public OnLoadMoreListener onLoadMoreListener;
        /**
         * Display size in pixels, read once in the constructor; it stays 0 when the context is
         * null, which makes every tile 0 pixels wide and tall.
         */
        public int mScreenWidth, mScreenHeight;

        public BrowseByTagAdapter(ArrayList<Photo> aDataList, Context aContext){
            this.mDataList = aDataList;
            this.context = aContext;

            if (context != null) {
                Point mDisplaySize = new Point();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(mDisplaySize);
                mScreenWidth = mDisplaySize.x;
                mScreenHeight = mDisplaySize.y;
            }
            else {
                LogUtils.showConsoleMessage("SearchResultsTagsAdapter context is null");
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public BrowseByTagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_results_tags_item, parent, false);

            return new ViewHolder(viewHolder);
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        /**
         * The new items take the positions after the old end: 60 items plus a 60-item page
         * notifies an insert of 60 items starting at position 60.
         */
        public void addMore(ArrayList<Photo> listData) {
            int lastSize = mDataList.size();
            mDataList.addAll(listData);

            // With the flag on, an exception from the ranged notify falls back to a full refresh;
            // the list has already grown either way.
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(lastSize, listData.size());
                }
                catch(Exception ex){
                    notifyDataSetChanged();
                }
            }
            else{
                notifyItemRangeInserted(lastSize, listData.size());
            }
        }

        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        /**
         * Once false, binds stop calling onLoadMore; the only caller sets it when a later page
         * returns no photos.
         */
        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Threshold is (count - 3) / 2 with integer division: 60 items give 28, so binding
            // position 28 or later asks for page 2; at 120 items it moves to 58, and with three or
            // fewer items every position qualifies.
            if (position >= (getItemCount() - 3) / 2) {
                if (isMoreDataAvailable && !isLoading && onLoadMoreListener != null) {
                    // Set before the call so later binds don't start a second load. It is cleared
                    // when a later page's response reaches the UI thread, or when its request fails.
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }

            Photo data = mDataList.get(position);
            // Missing or unparsable dimensions fall back to 1, so a photo with neither gives a
            // square tile.
            float widthValueF = 1f, heightValueF = 1f;

            String widthS = data.getOriginalWidth();
            if (widthS != null) {
                try{
                    widthValueF = Float.parseFloat(widthS);
                }
                catch(NumberFormatException ex){
                    widthValueF = 1f;
                }
            }
            String heightS = data.getOriginalHeight();
            if (heightS != null) {
                try{
                    heightValueF = Float.parseFloat(heightS);
                }
                catch(NumberFormatException ex){
                    heightValueF = 1f;
                }
            }

            // Starts at half the screen width; only a tablet with tablet UI enabled switches to a
            // third.
            int itemWidth = mScreenWidth/2;

            if (Global.enableTabletUI) {
                if (Utils.isTablet(context)) {
                    itemWidth = mScreenWidth/3;
                }
                else{
                    itemWidth = mScreenWidth/2;
                }
            }

            // Height keeps the photo's aspect ratio at the tile width: a 1080-pixel screen with
            // two columns gives width 540, and a 4000 x 3000 photo gets 540 / 4000 * 3000 = 405.
            int itemHeight = (int)(itemWidth/widthValueF*heightValueF);

            // Heights are set before any image arrives so the staggered grid reserves each tile's
            // final size; the background view is sized only when that layer is in use.
            holder.imageView.getLayoutParams().height = itemHeight;
            if (Global.useBackgroundImageSmallForEntries) {
                holder.imageViewBG.getLayoutParams().height = itemHeight;
            }

            holder.imageView.setOnClickListener(onClickListener);
            // The shared click listener reads this value back as the tapped index; it is reset on
            // every bind because a recycled view shows different positions over time.
            holder.imageView.setTagId(position);

            // Background mode: with cross-fade, a small preview goes into the back view at
            // IMMEDIATE priority and the larger preview into the front view at LOW, so the small
            // one can show first; without cross-fade, only the front view is loaded.
            if (Global.useBackgroundImageSmallForEntries) {
                RequestOptions myOptions;
                myOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.IMMEDIATE);

                if (Global.useCrossFadeAnimtationGlide) {
                    String smallImageStringURL;

                    if (Global.usePreview400Entries){
                        smallImageStringURL = data.getSmallPreviewPhotoStringURL();
                    }
                    else {
                        smallImageStringURL = data.getSmallPreviewPhotoStringURL();
                    }

                    GlideRequestBuilderHelper.load(context,smallImageStringURL, myOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageViewBG);

                    String imageStringURL;
                    if (Global.usePreview400Entries) {
                        imageStringURL = data.getWidePreview400PhotoStringURL();
                    }
                    else {
                        imageStringURL = data.getPreviewImageStringURL();
                    }

                    LogUtils.showConsoleMessage("Background url : " + imageStringURL);
                    myOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.LOW);

                    if (Global.useCrossFadeAnimtationGlide) {
                        GlideRequestBuilderHelper.load(context,imageStringURL, myOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                    }
                    else {
                        GlideRequestBuilderHelper.load(context,imageStringURL, myOptions).into(holder.imageView);
                    }
                }
                else {
                    myOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.IMMEDIATE);

                    String imageStringURL;
                    if (Global.usePreview400Entries) {
                        imageStringURL = data.getWidePreview400PhotoStringURL();
                    }
                    else {
                        imageStringURL = data.getWidePreviewPhotoStringURL();
                    }

                    // Without useLastGlideVersion, the plain image URL is loaded with Glide's
                    // defaults and none of these options.
                    if (Global.useLastGlideVersion) {
                        if (Global.useCrossFadeAnimtationGlide) {
                            GlideRequestBuilderHelper.load(context,imageStringURL, myOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                        }
                        else {
                            GlideRequestBuilderHelper.load(context,imageStringURL, myOptions).into(holder.imageView);
                        }
                    }
                    else {
                        Glide.with(context).load(data.getIImageStringURL()).into(holder.imageView);
                    }
                }
            }
            else {
                // Single-layer mode: only the front view is loaded, at IMMEDIATE priority, using
                // the wide preview chosen by the 400 flag.
                RequestOptions myOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.IMMEDIATE);
                String imageStringURL;

                if (Global.usePreview400Entries){
                    imageStringURL = data.getWidePreview400PhotoStringURL();
                }
                else {
                    imageStringURL = data.getWidePreviewPhotoStringURL();
                }

                if (Global.useLastGlideVersion) {
                    if (Global.useCrossFadeAnimtationGlide) {
                        GlideRequestBuilderHelper.load(context,imageStringURL, myOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                    }
                    else {
                        GlideRequestBuilderHelper.load(context,imageStringURL, myOptions).into(holder.imageView);
                    }
                }
                else {
                    Glide.with(context).load(data.getIImageStringURL()).into(holder.imageView);
                }
            }

            if (Global.usePreloadImages) {
                if (Global.userPreloadImageOnEntries) {
                    // Preloads from the current position onward, clamped to the list end: with
                    // maxPreloadedImages 4, binding position 58 of 60 preloads 58 and 59.
                    for (int i = position; i < position + Global.maxPreloadedImages; i++) {
                        if (i < mDataList.size()) {
                            RequestOptions preloadImage = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                            // The value depends only on maxPreloadedImages, not on distance from
                            // the bound item; in background mode that gives NORMAL when it is 2 or
                            // more and LOW when it is 1.
                            int priority = Global.maxPreloadedImages / 2;
                            if (Global.useBackgroundImageSmallForEntries) {
                                if (priority > 0) {
                                    preloadImage.priority(com.bumptech.glide.Priority.NORMAL);
                                } else {
                                    preloadImage.priority(com.bumptech.glide.Priority.LOW);
                                }
                            }
                            else {
                                if (priority > 0) {
                                    preloadImage.priority(com.bumptech.glide.Priority.HIGH);
                                } else {
                                    preloadImage.priority(com.bumptech.glide.Priority.NORMAL);
                                }

                                preloadImage.priority(com.bumptech.glide.Priority.HIGH);
                            }

                            String imagePreloadURL;

                            Photo preloadData = mDataList.get(i);

                            // Preloads the same URL a bind would request for that item: the small
                            // preview in background mode, otherwise the wide preview picked by the
                            // same 400 flag.
                            if (Global.useBackgroundImageSmallForEntries) {
                                imagePreloadURL = preloadData.getSmallPreviewPhotoStringURL();
                            }
                            else {
                                if (Global.usePreview400Entries){
                                    imagePreloadURL = preloadData.getWidePreview400PhotoStringURL();
                                }
                                else {
                                    imagePreloadURL = preloadData.getWidePreviewPhotoStringURL();
                                }
                            }

                            GlideRequestPreloadHelper.preload(context, imagePreloadURL, preloadImage);
                        }
                    }
                }
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);

            // Clearing the holder's Glide requests keeps a late image for an old position from
            // landing in a reused view.
            holder.recycleData();
        }

        /**
         * One listener shared by every tile; the tapped item comes from the value each bind stores
         * on the view, not from the holder.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int choosenPosition = ((VBImageView)view).getTagId();

                if (mDataList != null){
                    // The list is written to the private viewBug preferences under
                    // KEY_LOCAL_STORE; apply saves asynchronously, and if serialization throws
                    // nothing is put, leaving any earlier entry in place.
                    SharedPreferences myPrefs = context.getSharedPreferences(
                            "viewBug", Context.MODE_PRIVATE);

                    SharedPreferences.Editor prefsEditor = myPrefs.edit();

                    try {
                        prefsEditor.putString(KEY_LOCAL_STORE, ObjectSerializer.serialize(mDataList));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    prefsEditor.apply();
                }

                // Built the same way as the page-1 request in getTagsResults, so the details
                // screen receives the first-page URL whatever page was last loaded.
                StringBuffer sb = new StringBuffer("https://www.photos.example/search/tags/");
                sb.append(mTagToBrowse.trim());
                sb.append("?output=json&page=1&limit=60");

                mTagToBrowse.equals(BaseModel.getGeneralUserName());

                String imageURL = Utils.getWebserviceUrlWithBase(sb.toString());

                // The details activity gets the preference key to read the stored list, the tag,
                // that URL and the tapped index into the stored list.
                Intent intent = new Intent(BrowsePhotosByTagActivity.this, TagBrowsePhotoDetailsActivity.class);
                intent.putExtra("local_key_param", KEY_LOCAL_STORE);
                intent.putExtra("tag_param", mTagToBrowse);
                intent.putExtra("url_param", imageURL);
                intent.putExtra("tag_selected_index", choosenPosition);

                startActivity(intent);
            }
        };

        public class ViewHolder extends RecyclerView.ViewHolder{
            public VBImageView imageView;
            public VBImageView imageViewBG;
            public View currentView;

            public ViewHolder(View aCurrentView){
                super(aCurrentView);

                currentView = aCurrentView;
                imageView = (VBImageView) aCurrentView.findViewById(R.id.search_results_tags_list_item);
                imageViewBG = (VBImageView) aCurrentView.findViewById(R.id.search_results_tags_list_itemBG);
            }

            public void recycleData() {
                // Requests are cleared only under useLastGlideVersion; otherwise recycling does
                // nothing here.
                if (Global.useLastGlideVersion) {
                    if (imageView != null) {
                        Glide.with(currentView).clear(imageView);
                    }

                    if (imageViewBG != null) {
                        Glide.with(currentView).clear(imageViewBG);
                    }
                }
            }
        }
    }

    /**
     * Fetches page 1 of 60 photos for the tag straight from the network, skipping cached
     * responses; each successful response rebuilds the list and the adapter.
     */
    public void getTagsResults(){
        StringBuffer stringBuffer = new StringBuffer("https://www.photos.example/search/tags/");
        stringBuffer.append(mTagToBrowse.trim());
        stringBuffer.append("?output=json&page=1&limit=60");

        String newUrl = Utils.getWebserviceUrlWithBase(stringBuffer.toString());

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(newUrl);

        requestBuilder.getResponseOnlyFromNetwork();
        requestBuilder.setTag("tagsSearchResult");
        requestBuilder.setPriority(Priority.IMMEDIATE);

        ANRequest request = requestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // Parsing and Photo construction run on a fresh thread to keep them off the main
                // thread; anything touching views is posted back with runOnUiThread.
                new Thread(new Runnable() {
                    public void run() {
                        if (response != null) {
                            JSONObject jObjectLevel1 = response.optJSONObject("data");

                            // A response without a data object goes to responseInMaintenance and
                            // leaves the list and adapter as they were.
                            if (jObjectLevel1 != null) {
                                JSONArray dataBrowseByTag = jObjectLevel1.optJSONArray("photos");

                                // A new list each time: with no photos array the adapter is built
                                // over an empty list and shows nothing.
                                mTagsListData = new ArrayList<>();

                                if (dataBrowseByTag != null) {
                                    int i;
                                    for (i = 0; i < dataBrowseByTag.length(); i++) {
                                        JSONObject data = dataBrowseByTag.optJSONObject(i);
                                        mTagsListData.add(new Photo(data));
                                    }
                                }

                                // Persisting happens on yet another thread, so serializing the
                                // list does not hold up attaching the adapter.
                                new Thread(new Runnable(){
                                    public void run(){
                                        SharedPreferences myPrefs = getSharedPreferences(
                                                "viewBug", Context.MODE_PRIVATE);

                                        SharedPreferences.Editor prefsEditor = myPrefs.edit();

                                        try {
                                            prefsEditor.putString(TagsSearchResultsFragment.KEY_LOCAL_STORE, ObjectSerializer.serialize(mTagsListData));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        prefsEditor.apply();
                                    }}).start();

                                // Load tags items from results
                                if (mTagsAdapter == null) {
                                    mTagsAdapter = new BrowseByTagAdapter(mTagsListData, getBaseContext());

                                    // Connects the adapter's bind threshold to the next-page
                                    // request; the second callback is left empty.
                                    mTagsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            getmoreTagsResults();
                                        }

                                        @Override
                                        public void saveOnStateForItems() {

                                        }
                                    });

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTagList.setAdapter(mTagsAdapter);
                                            mTagsAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                else {
                                    // Later responses build a fresh adapter over the new list and
                                    // swap it in; passing false to swapAdapter skips removing and
                                    // recycling every current view first.
                                    mTagsAdapter = new BrowseByTagAdapter(mTagsListData, getBaseContext());

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTagList.swapAdapter(mTagsAdapter, false);
                                        }
                                    });
                                }
                            } else {
                                responseInMaintenance(response);
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {

            }
        });
    }

    /**
     * Fetches the next page and appends it to the shared list; isRequesting and the adapter's
     * isLoading together keep one request in flight.
     */
    public void getmoreTagsResults(){
        if(isRequesting){
            return;
        }

        isRequesting = true;
        // Incremented before the URL is built: after page 1 the first call asks for page 2, the
        // next for page 3.
        this.currentPage++;

        StringBuffer stringBuffer = new StringBuffer("https://www.photos.example/search/tags/");
        stringBuffer.append(mTagToBrowse.trim());
        stringBuffer.append("?output=json&page=" + currentPage + "&limit=60");
        String newUrl = Utils.getWebserviceUrlWithBase(stringBuffer.toString());

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(newUrl);

        requestBuilder.getResponseOnlyFromNetwork();
        requestBuilder.setTag("tagsSearchResult");
        requestBuilder.setPriority(Priority.IMMEDIATE);

        ANRequest request = requestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                new Thread(new Runnable() {
                    public void run() {
                        JSONObject jObjectLevel1 = response.optJSONObject("data");

                        if (jObjectLevel1 != null) {
                            JSONArray dataBrowseByTagMoreItems = jObjectLevel1.optJSONArray("photos");
                            final ArrayList<Photo> listDataMoreItems = new ArrayList<>();

                            if (dataBrowseByTagMoreItems != null) {
                                int i;
                                for (i = 0; i < dataBrowseByTagMoreItems.length(); i++) {
                                    JSONObject dataMoreItems = dataBrowseByTagMoreItems.optJSONObject(i);
                                    listDataMoreItems.add(new Photo(dataMoreItems));
                                }
                            }

                            // Load more tags items from results
                            if(mTagsAdapter!=null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTagsAdapter.setLoading(false);
                                        if(listDataMoreItems.size() > 0)
                                            mTagsAdapter.addMore(listDataMoreItems);
                                        else
                                            mTagsAdapter.setMoreDataAvailable(false);
                                    }
                                });
                            }
                            else{
                                // With no adapter yet, one is created over mTagsListData, and the
                                // page is appended and shown on the UI thread.
                                mTagsAdapter = new BrowseByTagAdapter(mTagsListData, getBaseContext());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTagsListData.addAll(listDataMoreItems);
                                        mTagList.swapAdapter(mTagsAdapter, false);
                                        mTagsAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            // Stores the whole accumulated list, not just this page. This runs after the post above
                            // has appended the page: the copy is taken on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final ArrayList<Photo> storedPhotos = new ArrayList<>(mTagsListData);
                                    // Serialization runs off the UI thread on the copy, so later
                                    // appends cannot change what is written.
                                    new Thread(new Runnable() {
                                        public void run() {
                                            SharedPreferences myPrefs = getSharedPreferences(
                                                    "viewBug", Context.MODE_PRIVATE);

                                            SharedPreferences.Editor prefsEditor = myPrefs.edit();

                                            try {
                                                prefsEditor.putString(TagsSearchResultsFragment.KEY_LOCAL_STORE, ObjectSerializer.serialize(storedPhotos));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                            prefsEditor.apply();
                                        }}).start();
                                }
                            });
                        } else {
                            responseInMaintenance(response);
                        }

                        // Cleared on the worker, possibly before the posted UI work runs; until
                        // that post lowers isLoading, binds still cannot trigger another request.
                        isRequesting = false;
                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {
                // Rolling the counter back makes the retry repeat the same page: a failed page 3
                // leaves currentPage at 2, which the next call raises to 3 again.
                currentPage--;
                isRequesting = false;
                // The failed page is asked for again by the next bind past the threshold.
                mTagsAdapter.setLoading(false);
            }
        });
    }
}
