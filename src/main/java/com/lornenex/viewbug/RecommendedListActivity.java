/*
 * Shows a staggered grid of photos for one of three sections (recommended, curated or one photo
 * category), chosen from intent extras in onCreate. The first resume calls getTagsResults, which
 * fetches page 1, parses it on a new thread and builds a BrowseByTagAdapter on the UI thread.
 * Binding an item past about the middle of the list makes the adapter call getmoreTagsResults
 * through its load-more listener, which appends the next page. The loaded lists are serialized
 * into the app's private preferences, and when the photo flow returns RESULT_OK, detail_launch
 * reads a list back and replaces the adapter contents. The fields mTagsListData, mTagsAdapter,
 * currentPage and isRequesting are shared between network callbacks, worker threads and the UI
 * thread.
 */
package com.lornenex.viewbug;

import android.app.Activity;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.lornenex.viewbug.fragments.DiscoverFragment;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.fragments.TagsSearchResultsFragment;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.PhotoClickedListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.ContestCategory;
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

public class RecommendedListActivity extends ViewBugActivity
{
    /**
     * Preferences key under which the adapter's click handler writes the full displayed list and
     * from which detail_launch reads it back.
     */
    public static final String KEY_LOCAL_STORE = "just_for_you_local_data";

    /**
     * Read only by the adapter's click handler; while it is null, tapping an item outside the
     * category section opens nothing.
     */
    public String mTagToBrowse;
    /**
     * Set after the first fetch so that later resumes keep the current list instead of reloading
     * page 1.
     */
    public boolean isViewLoaded = false;
    /**
     * Replaced with a new list on every page-one response; the adapter is built over this same
     * reference, so items appended through the adapter also appear here.
     */
    public ArrayList<Photo> mTagsListData;
    public static final String ARG_OPEN_SECTION = "kOpenSectionWith";
    public static final String ARG_CATEGORY = "KcategoryItem";
    public static final String ARG_TAG_TO_BROWSE = "tag_to_browse";
    /**
     * Last page requested; starts at 1 because getTagsResults always asks for page 1, is
     * incremented before each load-more and decremented again on error.
     */
    public int currentPage = 1;
    /**
     * Guard that keeps getmoreTagsResults to one request at a time; cleared at the end of the
     * parsing thread or in onError.
     */
    public boolean isRequesting = false;

    public RecyclerView mTagList;
    public BrowseByTagAdapter mTagsAdapter;
    /**
     * Section codes compared against the ARG_OPEN_SECTION extra; currentSection selects the URL,
     * the title and the click behaviour.
     */
    public static int kSectionForYou = 1;
    public static int kSectionCurated = 2;
    public static int kSectionPhotoCategory = 3;
    public ContestCategory category;
    /**
     * Default used when the intent carries no section extra.
     */
    public int currentSection = kSectionForYou;

    /**
     * Registered as a field initializer, so registration happens while the activity is
     * constructed, before it is started, as the Activity Result API requires; openDetailFlow is
     * the only caller of launch.
     */
    public ActivityResultLauncher<Intent> detail_launch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Reload the list stored by the detail screen
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        SharedPreferences sharedPreferences = getSharedPreferences("viewBug", MODE_PRIVATE);
                        try
                        {
                            // The default is a serialized empty list, so a missing key yields an
                            // empty list; replaceAllWithArray then takes its shorter-list branch,
                            // loops zero times and only refreshes the views.
                            ArrayList<Photo> mDataList=(ArrayList<Photo>) ObjectSerializer.deserialize(sharedPreferences.getString(KEY_LOCAL_STORE, ObjectSerializer.serialize(new ArrayList<Photo>())));
                            if(mTagsAdapter!=null)
                            {
                                mTagsAdapter.replaceAllWithArray(mDataList);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

    /**
     * Loads the first page of the current section: builds the URL, sends a network GET, parses the
     * JSON on a new thread, persists the list on another thread and attaches a new adapter on the
     * UI thread.
     */
    public void getTagsResults(){
        String completeTagURL = "";

        ContestCategory item;

        // A category's URL path is appended to the host directly; without a category the method
        // returns before any request is made.
        if(currentSection == kSectionPhotoCategory){
            item = category;
            if(item == null)
                return;
            completeTagURL = "https://www.photoshare.example" + item.getUrl() + "?output=json&page=1&limit=60";
            LogUtils.showConsoleMessageWithPriority("Photo category url path: " + completeTagURL, LogUtils.kPriorityOnlyDisplayThisLog);
        }
        else if(currentSection == kSectionForYou)
        {
            completeTagURL = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/frontpage/wall-recommended/?output=json&page=1&limit=60");
        }
        else if(currentSection == kSectionCurated)
        {
            completeTagURL = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/fame/curatedphotos?output=json&page=1&limit=60");
        }

        // FORCE_NETWORK is OkHttp's cache control that skips the HTTP cache, so every call fetches
        // fresh data; load-more uses the same tag and priority.
        ANRequest.GetRequestBuilder requestPublicTags = new ANRequest.GetRequestBuilder(completeTagURL)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("tagsSearchResult")
                .setPriority(Priority.IMMEDIATE);

        ANRequest<ANRequest.GetRequestBuilder> getPublicTagsCategories = requestPublicTags.build();

        getPublicTagsCategories.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // Parsing and adapter creation run off the UI thread; each RecyclerView change
                // below is posted with runOnUiThread.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject data = null;
                        if(response != null){
                            data = response.optJSONObject("data");
                            if(data != null){
                                JSONArray photos = data.optJSONArray("photos");
                                // A fresh list for each page-one response; a missing "photos"
                                // array leaves it empty rather than null.
                                mTagsListData = new ArrayList<>();
                                if(photos != null){
                                    for(int i = 0; i < photos.length(); i++){
                                        // optJSONObject gives null for an entry that is not an
                                        // object, and that null is passed to the Photo constructor
                                        // as it is.
                                        mTagsListData.add(new Photo(photos.optJSONObject(i)));
                                    }
                                }
                                // Serialization and the preferences write happen on another
                                // thread; it reads the mTagsListData field when it runs, not when
                                // it was started.
                                Thread t = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences sharedPreferences = getSharedPreferences("viewBug", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        try {
                                            // Stored under TagsSearchResultsFragment's key; this
                                            // class's own KEY_LOCAL_STORE is written only by the
                                            // click handler.
                                            editor.putString(TagsSearchResultsFragment.KEY_LOCAL_STORE, ObjectSerializer.serialize(mTagsListData));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        editor.apply();
                                    }
                                });
                                t.start();
                                // First load: the adapter gets both the detail-flow listener and
                                // the load-more listener, then is attached and refreshed on the UI
                                // thread.
                                if(mTagsAdapter == null){
                                    mTagsAdapter = new BrowseByTagAdapter(mTagsListData, getBaseContext());
                                    mTagsAdapter.setPhoto_listener(new PhotoClickedListener() {
                                        @Override
                                        public void openDetailFlowCategory(int pos) {
                                            openDetailFlow(pos);
                                        }
                                    });
                                    // Only this branch attaches a load-more listener;
                                    // onBindViewHolder checks the listener for null, so adapters
                                    // built in the other branches never trigger paging.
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
                                else{
                                    // A later page-one response builds a new adapter over the new
                                    // list instead of changing the old one.
                                    mTagsAdapter = new BrowseByTagAdapter(mTagsListData, getBaseContext());
                                    mTagsAdapter.setPhoto_listener(new PhotoClickedListener() {
                                        @Override
                                        public void openDetailFlowCategory(int pos) {
                                            openDetailFlow(pos);
                                        }
                                    });
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // swapAdapter with false keeps the existing item views
                                            // rather than recycling them all before the new
                                            // adapter binds.
                                            mTagList.swapAdapter(mTagsAdapter, false);
                                        }
                                    });
                                }
                            }
                            else
                            {
                                // A response without a "data" object is handed to
                                // responseInMaintenance and the list is left unchanged.
                                responseInMaintenance(response);
                            }
                        }
                    }
                });
                t.start();
            }

            @Override
            public void onError(ANError anError) {

            }
        });

    }

    /**
     * Appends the next page; reached from onBindViewHolder through the load-more listener, after
     * the adapter has already set its own loading flag.
     */
    public void getmoreTagsResults(){
        if(isRequesting){
            return;
        }
        isRequesting = true;
        // Example: after the first load currentPage is 1, so the first load-more requests page 2
        // and the next one page 3.
        currentPage++;
        ContestCategory item;
        String completeTagURL = "";

        if(currentSection == kSectionPhotoCategory)
        {
            item = category;
            if(item == null)
                return;
            completeTagURL = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/" + item.getUrl() + "?output=json&page=" + currentPage + "&limit=60");
            LogUtils.showConsoleMessageWithPriority("Photo category url path: " + completeTagURL, LogUtils.kPriorityOnlyDisplayThisLog);
        }
        else if(currentSection == kSectionForYou)
        {
            completeTagURL = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/frontpage/wall-recommended/?output=json&page=" + currentPage + "&limit=60");
        }
        else if(currentSection == kSectionCurated)
        {
            completeTagURL = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/fame/curatedphotos?output=json&page=" + currentPage + "&limit=60");
        }

        ANRequest.GetRequestBuilder requestPublicTags = new ANRequest.GetRequestBuilder(completeTagURL)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("tagsSearchResult")
                .setPriority(Priority.IMMEDIATE);

        ANRequest<ANRequest.GetRequestBuilder> getPublicTagsCategories = requestPublicTags.build();

        getPublicTagsCategories.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // As in getTagsResults, parsing happens on a new thread and adapter changes are
                // posted to the UI thread.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = response.optJSONObject("data");
                        if(data != null){
                            JSONArray photos = data.optJSONArray("photos");
                            // Final so the UI runnable below can capture it; it holds only this
                            // page.
                            final ArrayList<Photo> dataList = new ArrayList<>();
                            if(photos != null){
                                for(int i = 0; i < photos.length(); i++){
                                    dataList.add(new Photo(photos.optJSONObject(i)));
                                }
                            }
                            // Normal path: on the UI thread, clearing the loading flag lets the
                            // next pass over the threshold trigger another page; an empty page
                            // sets isMoreDataAvailable to false, after which binding never calls
                            // onLoadMore again.
                            if(mTagsAdapter != null){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTagsAdapter.setLoading(false);
                                        if(dataList.size() > 0)
                                        {
                                            mTagsAdapter.addMore(dataList);
                                        }
                                        else
                                            mTagsAdapter.setMoreDataAvailable(false);
                                    }
                                });

                            }
                            else{
                                // Fallback when no adapter exists yet: one is built over
                                // mTagsListData and the page is appended on the UI thread before
                                // the adapter is swapped in.
                                mTagsAdapter = new BrowseByTagAdapter(mTagsListData, getBaseContext());
                                mTagsAdapter.setPhoto_listener(new PhotoClickedListener() {
                                    @Override
                                    public void openDetailFlowCategory(int pos) {
                                        openDetailFlow(pos);
                                    }
                                });
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTagsListData.addAll(dataList);
                                        mTagList.swapAdapter(mTagsAdapter, false);
                                        mTagsAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs after the post above has appended this page: a copy of the whole list is
                                    // taken here, on the UI thread, and stored.
                                    final ArrayList<Photo> storedPhotos = new ArrayList<>(mTagsListData);
                                    // Serializing the snapshot on its own thread keeps the UI
                                    // thread free, and later appends to mTagsListData do not
                                    // change what is written.
                                    Thread t = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SharedPreferences sharedPreferences = getSharedPreferences("viewBug", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            try {
                                                editor.putString(TagsSearchResultsFragment.KEY_LOCAL_STORE, ObjectSerializer.serialize(storedPhotos));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            editor.apply();
                                        }
                                    });
                                    t.start();
                                }
                            });
                        }
                        else{
                            responseInMaintenance(response);
                        }
                        // Cleared on the worker thread once the UI work is queued, so it may allow
                        // a new request before those posts have run; the adapter's loading flag is
                        // cleared only inside the posted runnable.
                        isRequesting = false;
                    }
                });
                t.start();
            }

            @Override
            public void onError(ANError anError) {
                // Clearing the guard and the adapter's loading flag lets a later scroll retry the
                // load.
                currentPage--;
                isRequesting = false;
                mTagsAdapter.setLoading(false);
            }
        });
    }

    /**
     * Inner, non-static adapter, so it reads the activity's currentSection, category and
     * mTagToBrowse and can start activities from the activity.
     */
    public class BrowseByTagAdapter extends RecyclerView.Adapter<BrowseByTagAdapter.ViewHolder> {
        public Context context;
        public ArrayList<Photo> mDataList;
        public PhotoClickedListener photo_listener;

        public OnLoadMoreListener onLoadMoreListener;
        /**
         * Screen size is measured once in the constructor and used to size every tile; it stays 0
         * when the context is null.
         */
        public int mScreenWidth;
        public int mScreenHeight;
        /**
         * Set in onBindViewHolder just before onLoadMore is called and cleared by the activity
         * once a page arrives or the request fails.
         */
        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true;

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        public PhotoClickedListener getPhoto_listener() {
            return photo_listener;
        }

        public void setPhoto_listener(PhotoClickedListener photo_listener) {
            this.photo_listener = photo_listener;
        }


        @Override
        public int getItemCount()
        {
            // The list passed to the constructor must not be null, because getItemCount
            // dereferences it.
            return mDataList.size();
        }

        /**
         * Appends and reports only the new range: with 60 items and 60 new ones, positions 60 to
         * 119 are announced; under avoidCrashOnItemsRecyclerView any exception falls back to a
         * full refresh.
         */
        public void addMore(ArrayList<Photo> newPhotos) {
            int currentSize = this.mDataList.size();
            this.mDataList.addAll(newPhotos);
            if(Global.avoidCrashOnItemsRecyclerView)
            {
                try{
                    this.notifyItemRangeInserted(currentSize, newPhotos.size());
                }catch (Exception e)
                {
                    notifyDataSetChanged();
                }

            }
            else {
                this.notifyItemRangeInserted(currentSize, newPhotos.size());
            }
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        /**
         * Keeps the list reference itself, so later appends by the activity through this adapter
         * change the caller's list too.
         */
        public BrowseByTagAdapter(ArrayList<Photo> photos, Context context){
            this.mDataList = photos;
            this.context = context;

            if(context != null)
            {
                Point size = new Point();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
                mScreenWidth = size.x;
                mScreenHeight = size.y;
            }
            else{
                LogUtils.showConsoleMessage("SearchResultsTagsAdapter context is null");
            }
        }
        /**
         * Three cases by size: equal sizes replace the whole list, a shorter list overwrites only
         * the first entries and keeps the tail (60 current, 40 new leaves items 40 to 59 in
         * place), and a longer list replaces everything. Every case notifies.
         */
        public void replaceAllWithArray(ArrayList<Photo> dataList) {
            if(dataList.size() == mDataList.size())
            {
                mDataList.clear();
                mDataList.addAll(dataList);
            }
            else if(dataList.size() <= mDataList.size())
            {
                for(int i = 0; i < dataList.size(); i++)
                {
                    Photo item = dataList.get(i);
                    mDataList.set(i, item);
                }
            }
            else
            {
                mDataList.clear();
                mDataList.addAll(dataList);
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent so layout params are created, but not attached;
            // RecyclerView attaches the view itself.
            View currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_results_tags_item, parent, false);
            return new ViewHolder(currentView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Ask for the next page once about half of the list has been reached
            if(position >= ( this.getItemCount() - 3 )/2) {
                if(!isLoading && this.getOnLoadMoreListener() != null && isMoreDataAvailable)
                {
                    setLoading(true);
                    this.getOnLoadMoreListener().onLoadMore();
                }
            }

            // Original dimensions arrive as strings; null or unparsable values fall back to 1.0 so
            // the ratio below stays defined.
            Photo item = mDataList.get(position);
            float widthValue = 1.0f;
            if(item.getOriginalWidth() != null){
                try {
                    widthValue = Float.parseFloat(item.getOriginalWidth());
                }catch (NumberFormatException error){
                    widthValue = 1.0f;
                }
            }
            float heightValue = 1.0f;
            if(item.getOriginalHeight() != null)
            {
                try {
                    heightValue = Float.parseFloat(item.getOriginalHeight());
                }
                catch (NumberFormatException error){
                    heightValue = 1.0f;
                }
            }
            // Tile width is a third of the screen on tablets when tablet UI is enabled, otherwise
            // half, matching the column count chosen in onCreate.
            int widthElement = Global.enableTabletUI?Utils.isTablet(context)?mScreenWidth/3:mScreenWidth/2:mScreenWidth/2;
            // Height keeps the photo's aspect ratio: on a 1080-pixel-wide screen with two columns
            // the width is 540, and a 4000 by 3000 photo gives 540 / 4000 * 3000 = 405 pixels.
            int heightElement = (int)(widthElement/widthValue*heightValue);

            // The layout params are changed before the image is loaded so the tile has its final
            // height while it waits for the image.
            holder.imageView.getLayoutParams().height = heightElement;
            if(Global.useBackgroundImageSmallForEntries)
            {
                holder.imageViewBG.getLayoutParams().height = heightElement;
            }
            // One listener is shared by all tiles; the bound position is stored on the view so the
            // listener can read it back when the tile is tapped.
            holder.imageView.setOnClickListener(onClickListener);
            holder.imageView.setTagId(position);

            // Without background mode a single image goes into imageView; the wide or 400 preview
            // is chosen by usePreview400Entries.
            if(!Global.useBackgroundImageSmallForEntries)
            {
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(com.bumptech.glide.Priority.IMMEDIATE);

                String mainImageUrl = item.getWidePreviewPhotoStringURL();
                if(Global.usePreview400Entries)
                    mainImageUrl = item.getWidePreview400PhotoStringURL();

                // Request options and cross-fade are applied only under useLastGlideVersion;
                // otherwise the image URL is loaded with Glide's defaults.
                if(Global.useLastGlideVersion){
                    if(Global.useCrossFadeAnimtationGlide)
                    {
                        Glide.with(context).load(mainImageUrl).apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageView);
                    }
                    else
                    {
                        Glide.with(context).load(mainImageUrl).apply(options)
                                .into(holder.imageView);
                    }
                }
                else
                    Glide.with(context).load(item.getIImageStringURL()).into(holder.imageView);
            }
            // small image as background, larger image on top
            else{
                // With cross-fade, the small preview is loaded into the background view at
                // IMMEDIATE priority and the larger image into the front view at LOW, so the small
                // one normally appears first.
                RequestOptions optionsSmall = new RequestOptions();
                optionsSmall.diskCacheStrategy(DiskCacheStrategy.ALL);
                optionsSmall.priority(com.bumptech.glide.Priority.IMMEDIATE);

                if(Global.useCrossFadeAnimtationGlide)
                {
                    String mainImageUrl = item.getSmallPreviewPhotoStringURL();
                    if(Global.usePreview400Entries)
                        mainImageUrl = item.getSmallPreviewPhotoStringURL();
                    Glide.with(context).load(mainImageUrl).apply(optionsSmall)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.imageViewBG);
                    String mainImageUrl2 = item.getPreviewImageStringURL();
                    if(Global.usePreview400Entries)
                        mainImageUrl2 = item.getWidePreview400PhotoStringURL();
                    LogUtils.showConsoleMessage("Background url : " + mainImageUrl2);
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    options.priority(com.bumptech.glide.Priority.LOW);
                    if(Global.useCrossFadeAnimtationGlide)
                    {
                        Glide.with(context).load(mainImageUrl2).apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageView);
                    }
                    else
                    {
                        Glide.with(context).load(mainImageUrl2).apply(options)
                                .into(holder.imageView);
                    }
                }
                else
                {
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    options.priority(com.bumptech.glide.Priority.IMMEDIATE);
                    String mainImageUrl = item.getWidePreviewPhotoStringURL();
                    if(Global.usePreview400Entries)
                        mainImageUrl = item.getWidePreview400PhotoStringURL();
                    if(Global.useLastGlideVersion)
                    {
                        if(Global.useCrossFadeAnimtationGlide)
                        {
                            Glide.with(context).load(mainImageUrl).apply(options)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(holder.imageView);
                        }
                        else
                        {
                            Glide.with(context).load(mainImageUrl).apply(options)
                                    .into(holder.imageView);
                        }
                    }
                    else
                        Glide.with(context).load(item.getIImageStringURL()).into(holder.imageView);
                }
            }

            // Preload the images of the following entries
            if(Global.usePreloadImages && Global.userPreloadImageOnEntries)
            {
                // Preloads from the current position onward, including the current item, clipped
                // to the list end: with maxPreloadedImages of 6 at position 10, indexes 10 to 15
                // are requested.
                int lastIndex = position + Global.maxPreloadedImages;
                for(int index = position; index < lastIndex;index++)
                {
                    if(index < mDataList.size())
                    {
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);

                        // Positive once maxPreloadedImages is at least 2.
                        int halfPreloaded = Global.maxPreloadedImages / 2;
                        if(Global.useBackgroundImageSmallForEntries)
                        {
                            if(halfPreloaded > 0)
                                options.priority(com.bumptech.glide.Priority.NORMAL);
                            else
                                options.priority(com.bumptech.glide.Priority.LOW);
                        }
                        else
                        {
                            if(halfPreloaded > 0)
                                options.priority(com.bumptech.glide.Priority.HIGH);
                            else
                                options.priority(com.bumptech.glide.Priority.NORMAL);
                            options.priority(com.bumptech.glide.Priority.HIGH);
                        }

                        Photo localItem = mDataList.get(index);
                        // Picks the small preview in background mode, otherwise the 400 or wide
                        // preview, the same choice the bind code uses for most flag combinations.
                        String mainImageUrl = Global.useBackgroundImageSmallForEntries?localItem.getSmallPreviewPhotoStringURL():Global.usePreview400Entries?localItem.getWidePreview400PhotoStringURL():localItem.getWidePreviewPhotoStringURL();
                        // preload fetches into Glide's caches without a target, so a later load of
                        // the same URL can be served from cache.
                        Glide.with(context).load(mainImageUrl).apply(options).preload();
                    }
                }
            }

        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            // Clearing the Glide requests stops a recycled holder from receiving an image meant
            // for its previous item; this runs only under useLastGlideVersion.
            holder.recycleData();
        }

        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast holds because this listener is set only on holder.imageView.
                VBImageView simpleImageView = (VBImageView) view;
                int position = simpleImageView.getTagId();
                if(mDataList != null)
                {
                    // The whole current list is written before navigating, so the next screen can
                    // read it; detail_launch reads the same key when the photo flow returns.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("viewBug", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    try {
                        editor.putString(KEY_LOCAL_STORE, ObjectSerializer.serialize(mDataList));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    editor.apply();
                }
                // Category taps go through photo_listener to openDetailFlow and detail_launch; the
                // other sections open the tag screen with startActivity, so its result does not
                // reach detail_launch.
                if(currentSection == kSectionPhotoCategory){
                    if(getOuterActivity().category == null)
                        return;
                    if(photo_listener != null)
                        photo_listener.openDetailFlowCategory(position);
                }
                else{
                    // Page-1 tag search URL built from the trimmed tag and passed through
                    // Utils.getWebserviceUrlWithBase, as the section URLs are.
                    StringBuffer completeTagURL = new StringBuffer("https://www.photoshare.example/search/tags/");
                    if(mTagToBrowse != null) {
                        completeTagURL.append(mTagToBrowse.trim()).append("?output=json&page=1&limit=60");

                        mTagToBrowse.equals(BaseModel.getGeneralUserName());

                        String webServiceURL = Utils.getWebserviceUrlWithBase(completeTagURL.toString());
                        Intent startDetailTagsActivity = new Intent(RecommendedListActivity.this, TagBrowsePhotoDetailsActivity.class);
                        // The detail screen receives the key of the stored list, the tag, the
                        // service URL and the tapped position.
                        startDetailTagsActivity.putExtra("local_key_param", KEY_LOCAL_STORE);
                        startDetailTagsActivity.putExtra("tag_param", mTagToBrowse);
                        startDetailTagsActivity.putExtra("url_param", webServiceURL);
                        startDetailTagsActivity.putExtra("tag_selected_index", position);
                        startActivity(startDetailTagsActivity);
                    }
                }
            }

        };

        /**
         * Gives the listener an explicit reference to the enclosing activity's fields.
         */
        final RecommendedListActivity getOuterActivity() {
            return RecommendedListActivity.this;
        }


        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public View currentView = null;
            public VBImageView imageViewBG, imageView;

            public ViewHolder(View v) {
                super(v);
                currentView = v;
                // Both image views come from the item layout; imageViewBG is sized and loaded only
                // in background mode.
                imageView = (VBImageView)currentView.findViewById(R.id.search_results_tags_list_item);
                imageViewBG = (VBImageView)currentView.findViewById(R.id.search_results_tags_list_itemBG);
            }

            public void recycleData( ) {
                if(Global.useLastGlideVersion)
                {
                    if(imageView != null)
                        Glide.with(currentView).clear(imageView);
                    if(imageViewBG != null)
                        Glide.with(currentView).clear(imageViewBG);
                }

            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_list);

        Intent intent = getIntent();

        if(intent != null)
        {
            // With no section extra the for-you section is used; the category stays null when the
            // extra is missing.
            this.currentSection = intent.getIntExtra(ARG_OPEN_SECTION, kSectionForYou);
            this.category = (ContestCategory)intent.getSerializableExtra(ARG_CATEGORY);
        }


        VBTextView header_title = (VBTextView) this.findViewById(R.id.textview_browse_by_tag_title);

        String title = "";

        // A category section without a category gets the for-you title, while getTagsResults
        // returns without a request for it.
        if(this.currentSection == kSectionPhotoCategory)
        {
            if(this.category == null)
                title = getApplicationContext().getResources().getString(R.string.just_for_you);
            else
                title = this.category.getName();
        }
        else if(this.currentSection == kSectionForYou) {
            title = getApplicationContext().getResources().getString(R.string.just_for_you);
        }
        else if(this.currentSection == kSectionCurated) {
            title = getApplicationContext().getResources().getString(R.string.CURATED_TITLE_TEXT);
        }

        header_title.setText(title);

        mTagList = (RecyclerView)findViewById(R.id.browse_by_tag_activity_list_images);
        if(mTagList != null)
        {

            RecyclerView.LayoutManager layoutManager = null;
            // The column count must stay in step with the tile width in onBindViewHolder: 3
            // columns pair with a third of the screen, 2 with half.
            if(Global.enableTabletUI)
            {
                if(Utils.isTablet(this))
                    layoutManager=new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                else
                    layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            }
            else
                layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // RecyclerView's own prefetch is turned on only when preloading is enabled but the
            // adapter's per-entry preloading is not, so only one of the two runs.
            if(Global.usePreloadImages && !Global.userPreloadImageOnEntries)
            {
                ((StaggeredGridLayoutManager)layoutManager).setItemPrefetchEnabled(true);
            }

            if(Global.addBorderSeparationEntries) {
                // Half the dimension goes on the list and half on every side of each item, so both
                // the gap between tiles and the outer margin come to a full dimension: with 16
                // pixels, spacing is 8, gaps are 8 + 8 = 16 and edges 8 + 8 = 16.
                int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos)/2;

                mTagList.setPadding(spacing, spacing, spacing, spacing);
                // Turning off clipping lets items scroll through the padding and draw into it
                // instead of being cut at its edge.
                mTagList.setClipToPadding(false);
                mTagList.setClipChildren(false);

                mTagList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.set(spacing, spacing, spacing, spacing);
                    }
                });
            }

            mTagList.setLayoutManager(layoutManager);
        }
        if(mTagList != null)
        {
            // Applied after the layout manager is set; setupScrollBounce is inherited from
            // ViewBugActivity.
            setupScrollBounce(mTagList);
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();

        // The first page is fetched only on the first resume; returning from the photo flow
        // refreshes the list through detail_launch instead.
        if(!isViewLoaded){
            getTagsResults();
            isViewLoaded = true;
        }
    }
    /**
     * Opens the photo flow at the tapped position through detail_launch, so a RESULT_OK return
     * reloads the stored list.
     */
    public void openDetailFlow(int position)
    {
        // Base URL and title stay empty unless the section is a photo category with a category
        // set.
        String tabItemName = "";
        String endPointElement = "";

        if(currentSection == kSectionPhotoCategory)
        {
            if(category == null)
                tabItemName = getApplicationContext().getResources().getString(R.string.just_for_you);
            else
            {
                tabItemName = category.getName();
                endPointElement = category.getUrl();
            }
        }
        Intent startPhotoFlow = new Intent(this, PhotoFlowActivity.class);
        // Tells the flow the last page requested, so it knows how far paging has gone.
        startPhotoFlow.putExtra(PhotoFlowActivity.kFromPage, currentPage);
        startPhotoFlow.putExtra(PhotoFlowActivity.kFromScreen, PhotoFlowActivity.kScreenCurated);
        startPhotoFlow.putExtra(PhotoFlowActivity.kItemSelected, position);
        startPhotoFlow.putExtra(PhotoFlowActivity.kItemBaseURL, endPointElement);
        startPhotoFlow.putExtra(PhotoFlowActivity.kItemTitle, tabItemName);

        // The flow is given DiscoverFragment's storage key for its local list.
        startPhotoFlow.putExtra(PhotoFlowActivity.kItemLocalKey, DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_STORE_KEY);

        detail_launch.launch(startPhotoFlow);

    }
}
