/*
 * Drives a photo grid for a discover screen and a header row that hosts four horizontal lists:
 * tutorials and collections, photo categories, recommended users and daily photos. Each grid cell
 * gets a height from the photo's original width and height, then its preview is loaded through
 * Glide. Section data comes from JSON GET requests queued through RequestQueueHelper, or from
 * serialized SharedPreferences entries when a screen is restored. Most responses are parsed on a
 * new thread and handed back through the parent fragment's activity, where the nested adapters are
 * created or notified. Load-more starts from onBindViewHolder near the end of the list and is
 * gated by isLoading and isMoreDataAvailable, which the owner must reset.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SearchActivity;
import com.lornenex.viewbug.fragments.DiscoverFragment;
import com.lornenex.viewbug.interfaces.DailyAdapterListener;
import com.lornenex.viewbug.interfaces.DiscoverDailyListener;
import com.lornenex.viewbug.interfaces.InterfaceOpenDetails;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.ResultTagsListener;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.lornenex.viewbug.util.LogUtils.showConsoleMessage;

/**
 * Also acts as Glide's ListPreloader model provider: getPreloadItems gives at most one preview URL
 * per position, and getPreloadRequestBuilder offers no request builder.
 */
public class AIFeedbackAdapter extends RecyclerView.Adapter<AIFeedbackAdapter.ViewHolder> implements ListPreloader.PreloadModelProvider<Photo> {
    /**
     * Backing list for the grid; only Photo entries get images and click handling. Both
     * constructors keep the caller's list object itself, so changes made by either side show in
     * the other.
     */
    public ArrayList<Object> mDataset;
    public OnControlListener controlLister;

    public InterfaceOpenDetails detailListener;
    public ResultTagsListener discoverListener;
    public OnLoadMoreListener onLoadMoreListener;
    public DiscoverDailyListener mDiscoverDailyListener;

    /**
     * The four section lists are filled by the fetch and refresh methods below. Some of them
     * replace the list object and others refill it in place, so an adapter built earlier may be
     * holding an older list.
     */
    public ArrayList<PhotoCategory> mPhotoCategoryListData;
    public ArrayList<User> mPhotographersListData;
    public ArrayList<Photo> mDailyListData;
    public ArrayList<Blog> mTutorialAndCollectionsData;

    /**
     * Nested adapters are created on the UI thread when section data arrives and then attached to
     * the matching RecyclerView.
     */
    public RecyclerView.Adapter mCategoriesAdapter;
    public DiscoverPhotographerAdapter mPhotographersAdapter;
    public DailyInspirationAdapter mDailyInspirationAdapter;
    public RecyclerView.Adapter mTutorialCollectionsAdapter;

    /**
     * These four views are assigned only in HeaderHolder's constructor, so restoreWithParceble,
     * the restore branches and the set-adapter steps need a header holder to have been built
     * first.
     */
    public RecyclerView mRecyclerViewGalleries;
    public RecyclerView mPhotographersRecyclerView;
    public RecyclerView mDailyRecyclerView;
    public RecyclerView tutorialsRecyclew;
    public int lastPosition = 2;

    public Context mContext;
    public Fragment parentFragment;
    /**
     * Set only by the first constructor; the restore constructor leaves it null.
     */
    public String store_local_key;
    /**
     * In-flight flags, one per section request, that stop a second request while one is pending;
     * they are cleared on a response or an error.
     */
    public boolean isDownloadingContentTutorials =false;
    public boolean isDownloadingContentPhotographersUsers =false;
    public boolean isDownloadingContentInpirations=false;
    /**
     * View type codes read by onCreateViewHolder; getItemViewType picks between them.
     */
    public final int VIEW_ITEM_HEADER = 1;
    public final int VIEW_ITEM_FOOTER = 0;
    /**
     * isLoading is set true in onBindViewHolder just before onLoadMore fires and stays true until
     * the owner calls setLoading(false); isMoreDataAvailable off stops load-more for good.
     */
    public boolean isLoading=false;
    public boolean isMoreDataAvailable=true;
    /**
     * Display size in pixels, read once at construction; cell widths are derived from
     * mScreenWidth.
     */
    public int mScreenWidth,mScreenHeight;
    /**
     * When true, the header tries each section's saved SharedPreferences copy and saved scroll
     * state before going to the network.
     */
    public boolean wasRestoreFragment=false;
    public Parcelable recycleViewStateTutorials;
    public Parcelable recycleViewStateCategories;
    public Parcelable recycleViewStatePhotographers;
    public Parcelable recycleViewStateDailyInspiration;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the adapter, so
     * posted runnables run on that thread, normally the UI thread.
     */
    public Handler mHandler=new Handler();
    public Random mRandom=new Random();
    /**
     * Constructor for a fresh screen: wasRestoreFragment stays false and the saved scroll states
     * stay null, so every section is fetched from the network.
     */
    public AIFeedbackAdapter(ArrayList<Object> dataSet, Context context, Fragment fragment, String store_local_key) {
        this.store_local_key=store_local_key;
        mDataset = dataSet;
        mContext=context;
        parentFragment=fragment;

        // getSize fills the Point with the display's usable width and height in pixels.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight=size.y;
    }
    /**
     * Constructor for a restored screen; the four saved layout-manager states are kept only when
     * wasRestoreScreen is true, and store_local_key is not set.
     */
    public AIFeedbackAdapter(ArrayList<Object> dataSet, Context context, Fragment fragment,boolean wasRestoreScreen,Parcelable tutorialReycleView,Parcelable categoriesReycleView,Parcelable photographersReycleView,Parcelable dailyInspirationReycleView) {
        mDataset = dataSet;
        mContext=context;
        parentFragment=fragment;
        wasRestoreFragment=wasRestoreScreen;
        if(wasRestoreFragment){
            recycleViewStateTutorials=tutorialReycleView;
            recycleViewStateCategories= categoriesReycleView;
            recycleViewStatePhotographers=photographersReycleView;
            recycleViewStateDailyInspiration=dailyInspirationReycleView;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight=size.y;
    }

    public InterfaceOpenDetails getDetailListener() {
        return detailListener;
    }

    public void setDetailListener(InterfaceOpenDetails detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * Returns the live list rather than a copy; imageClickListener indexes into it with the tag
     * stored at bind time.
     */
    public ArrayList<Object> getDataSource() {
        return mDataset;
    }

    public ArrayList<PhotoCategory> getDataSourceForCategories() {
        return mPhotoCategoryListData;
    }

    public ArrayList<Photo> getDataSourceForDailyInspiration() {
        return mDailyListData;
    }

    public ArrayList<User> getDataSourceForDiscoverPhothographers() {
        return mPhotographersListData;
    }

    public ArrayList<Blog> getDataSourceForTutorials() {
        return mTutorialAndCollectionsData;
    }

    public RecyclerView getCategoriesRecycle() {
        return mRecyclerViewGalleries;
    }

    public RecyclerView getDailyRecyclerView() {
        return mDailyRecyclerView;
    }

    public RecyclerView getDiscoverRecyclerView() {
        return mPhotographersRecyclerView;
    }

    public RecyclerView getTutorialsRecycle() {
        return tutorialsRecyclew;
    }

    public OnControlListener getControlLister() {return controlLister;}

    public void setControlLister(OnControlListener controlLister) {this.controlLister = controlLister;}

    public DiscoverDailyListener getmDiscoverDailyListener() {
        return mDiscoverDailyListener;
    }

    public void setmDiscoverDailyListener(DiscoverDailyListener mDiscoverDailyListener) {
        this.mDiscoverDailyListener = mDiscoverDailyListener;
    }

    public void setDiscoverListener(ResultTagsListener discoverListener) {
        this.discoverListener = discoverListener;
    }

    public ResultTagsListener getDiscoverListener() {
        return discoverListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    /**
     * Replaces the grid contents, with three cases. Equal size: the list is swapped. Smaller: only
     * the first data.size() slots are overwritten and the tail is kept; for example, 10 items and
     * 4 new ones replace positions 0-3 and keep 4-9. Larger: everything is replaced. Every case
     * ends with notifyDataSetChanged.
     */
    public void replaceAllWithArray(ArrayList<Photo> data) {
        showConsoleMessage("Replace  all items: " + data.size());
        if (data.size() == mDataset.size()) {
            mDataset.clear();
            mDataset.addAll(data);
        } else if (data.size() <= mDataset.size()) {
            for (int i = 0; i < data.size(); i++) {
                Object item = data.get(i);
                mDataset.set(i, item);
            }

        } else {
            mDataset.clear();
            mDataset.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Delegates to the daily adapter when one exists. Otherwise it applies the same three-way
     * merge as replaceAllWithArray to mDailyListData, which must then be non-null, and sends no
     * notification because no adapter is showing it. For example, 5 stored photos and 3 new ones
     * overwrite slots 0-2 and keep 3-4.
     */
    public void replaceAllDailyInspirationDataWithArray(ArrayList<Photo> data) {
        if(mDailyInspirationAdapter!=null) {
            mDailyInspirationAdapter.replaceAllDailyInspirationDataWithArray(data);
        }else {
            showConsoleMessage("Replace  all items: " + data.size());
            if (data.size() == (mDailyListData.size())) {
                mDailyListData.clear();
                mDailyListData.addAll(data);
            } else if (data.size() <= mDailyListData.size()) {
                for (int i = 0; i < data.size(); i++) {
                    Photo item = data.get(i);
                    mDailyListData.set(i, item);
                }

            } else {
                mDailyListData.clear();
                mDailyListData.addAll(data);
            }
        }
    }

    /**
     * Applies a saved scroll state to the tutorials row; tutorialsRecyclew and its layout manager
     * must already exist.
     */
    public void restoreWithParceble(Parcelable state){
        tutorialsRecyclew.getLayoutManager().onRestoreInstanceState(state);

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * indexOf matches by equals. An item that is not in the list gives -1, and remove(-1) then
     * throws IndexOutOfBoundsException.
     */
    public void remove(Photo item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * position must lie between 0 and the current size inclusive, or ArrayList.add throws.
     */
    public void add(int position, Photo item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }
    /**
     * The old size is taken before addAll so the inserted range starts at the previous end; 20
     * items plus 6 new ones gives notifyItemRangeInserted(20, 6).
     */
    public void addMore(ArrayList<Object> data) {
        int size = mDataset.size();
        mDataset.addAll(data);

        // With Global.avoidCrashOnItemsRecyclerView, an empty list gets a full refresh, and any
        // exception thrown by the range notification falls back to notifyDataSetChanged.
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                if (size == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(size, data.size());
                }
            } catch (Exception exp) {
                notifyDataSetChanged();
            }
        }else{
            notifyItemRangeInserted(size,data.size());
        }



    }

    public void clear() {
        mDataset.clear();
        notifyDataSetChanged();
    }
    /**
     * Appends a single object and reports the insertion at the old size, which is the index of the
     * new last item.
     */
    public void addStack(Object data) {
        int size = mDataset.size();
        mDataset.add(data);
        notifyItemInserted(size);
    }

    /**
     * The owner calls this with false once a page has been added; until then onBindViewHolder will
     * not request another page.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }
    public boolean isLoading(){
        return isLoading;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    /**
     * Every position reports VIEW_ITEM_FOOTER, so onCreateViewHolder inflates
     * discover_just_for_you_item and builds a FooterHolder for each row.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM_FOOTER;
    }
    public ArrayList<Object> getDataList (){
        return mDataset;
    }
    /**
     * Swaps the backing list without notifying; the caller must call a notify method after this.
     */
    public ArrayList<Object> setDataList (ArrayList<Object> data){
        mDataset = data;
        return mDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        AIFeedbackAdapter.ViewHolder holder = null;
        View view;
        // A header row inflates discover_header, and its HeaderHolder constructor starts the
        // section requests. Every other row gets the just-for-you item layout.
        if (viewType == VIEW_ITEM_HEADER) {
           view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_header, parent, false);
           holder = new HeaderHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_just_for_you_item, parent, false);
            holder = new FooterHolder(view);
        }

        return holder;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        showConsoleMessage(" onBindViewHolder AIFeedbackAdapter ");
        // Header rows get full-span StaggeredGridLayoutManager params so they cross every column,
        // and the method returns before any photo binding.
        if (holder instanceof HeaderHolder) {
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    new StaggeredGridLayoutManager.LayoutParams(
                            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
                    );
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
            return;
        }
        // Both default to 1 so the scale division below stays defined when a dimension is missing
        // or not a number; a 1 by 1 photo yields a square cell as wide as a column.
        float originalWidthPhoto = 1,originalHeightPhoto = 1;
        // Fires once binding reaches the last 8 positions. With 40 items, binding position 32
        // gives 32 >= 32 and triggers it. isLoading is set before the call so later binds in that
        // range do not fire again.
        if(position >= getItemCount() - 8 && isMoreDataAvailable && !isLoading && onLoadMoreListener!=null){
            isLoading = true;
            onLoadMoreListener.onLoadMore();
        }

        // Entries that are not Photo objects leave the recycled holder as it was, with no image
        // request and no click listener.
        if(mDataset.get(position) instanceof Photo){
            Photo data = (Photo) mDataset.get(position);
            // We force the tag to use the position of the current item for know the last clicked related photo object
            holder.imageView.setTagId(position);
           // One shared listener serves every cell; it reads back the tag set above to find the
           // item in mDataset.
           holder.imageView.setOnClickListener(imageClickListener);

            if(data!=null){
                if(data.getOriginalWidth()!=null){
                    try{
                        originalWidthPhoto = Float.parseFloat(data.getOriginalWidth());
                    }catch (NumberFormatException ex){
                        originalWidthPhoto=1;
                    }

                }
                if(data.getOriginalHeight()!=null){
                    try{
                        originalHeightPhoto = Float.parseFloat(data.getOriginalHeight());
                    }catch (NumberFormatException ex){
                        originalHeightPhoto=1;
                    }

                }

            }

            int defaultCalculatedOriginalWidth;

            // Column width is half the screen. With Global.enableTabletUI on a tablet it is a
            // third, matching three columns.
            defaultCalculatedOriginalWidth=mScreenWidth/2;
            if(Global.enableTabletUI){
                if(Utils.isTablet(mContext)){
                    // is a tablet device
                    defaultCalculatedOriginalWidth = mScreenWidth/3;

                }else {
                    // is a smartphone small device
                    defaultCalculatedOriginalWidth = mScreenWidth/2;
                }

            }
            // The scale maps the photo's original width onto the column width, and the same factor
            // applied to the height keeps the aspect ratio. A 1080 px screen gives a 540 px
            // column; a 2000 by 3000 photo then gets scale 0.27 and a height of 810 px.
            float scale = ((float )defaultCalculatedOriginalWidth) / originalWidthPhoto;


            int photoHeight = (int)(originalHeightPhoto * scale);

            // Changes the existing layout params object in place; the new height takes effect on
            // the next layout pass of the cell.
            holder.imageView.getLayoutParams().height = photoHeight;
            if(Global.useBackgroundImageSmallForEntries) {
                holder.imageViewBG.getLayoutParams().height = photoHeight;
             }
            // The main URL is the wide 400 preview or the standard preview, depending on
            // Global.usePreview400Entries; photoURLToLoadSmall is the small preview in both
            // branches.
            String  photoURLToLoad = (Global.usePreview400Entries)?data.getWidePreview400PhotoStringURL():data.getPreviewImageStringURL(),
                    photoURLToLoadSmall =  (Global.usePreview400Entries)?data.getSmallPreviewPhotoStringURL():data.getSmallPreviewPhotoStringURL();

            // Placeholder colour alternates with position parity so neighbouring cells differ
            // while images load. It goes on the background view when that view is in use,
            // otherwise on the main image.
            if(Global.useBackgroundImageSmallForEntries) {
                if (position % 2 == 0) {
                    holder.imageViewBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                } else {
                    holder.imageViewBG.setBackgroundColor(Color.parseColor("#dedede"));
                }
            }else {
                if (position % 2 == 0) {
                    holder.imageView.setBackgroundColor(Color.parseColor("#f0f0f0"));
                } else {
                    holder.imageView.setBackgroundColor(Color.parseColor("#dedede"));
                }
            }
            // Image requests are issued only when Global.useLastGlideVersion is on; otherwise the
            // cell keeps just its size and placeholder colour.
            if(Global.useLastGlideVersion){
                // In background mode, the first request runs at IMMEDIATE priority and the full
                // preview follows at LOW priority into the main image. With cross-fade on, the
                // first request loads the small preview into imageViewBG so it can show while the
                // full preview is still loading.
                if(Global.useBackgroundImageSmallForEntries) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions.priority(Priority.IMMEDIATE);
                    if (Global.useCrossFadeAnimtationGlide) {
                        Context mMContext = mContext;
                        if (mMContext != null)
                            Glide.with(mMContext).load(photoURLToLoadSmall)
                                    .apply(requestOptions)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            showConsoleMessage("Start download finish");
                                            return false;
                                        }
                                    }).into(holder.imageViewBG);
                    } else {
                        Context mMContext = mContext;
                        if (mMContext != null)
                            Glide.with(mMContext).load(photoURLToLoad)
                                    .apply(requestOptions)
                                    .transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                    }

                    photoURLToLoad =  (Global.usePreview400Entries)?data.getWidePreview400PhotoStringURL():data.getPreviewImageStringURL();
                    //big one
                    RequestOptions requestOptions2 = new RequestOptions();
                    requestOptions2.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions2.priority(Priority.LOW);
                    if (Global.useCrossFadeAnimtationGlide) {
                        Context mMContext = mContext;
                        if (mMContext != null)
                            Glide.with(mMContext).load(photoURLToLoad)
                                    .apply(requestOptions2)
                                    .transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                    } else {
                        Context mMContext = mContext;
                        if (mMContext != null)
                            Glide.with(mMContext).load(photoURLToLoad).apply(requestOptions2).into(holder.imageView);
                    }
                }else {
                    // Single-image path: GlideHelper ties the request to holder.currentView so
                    // that Glide follows that view's lifecycle.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions.priority(Priority.IMMEDIATE);
                    if (Global.useCrossFadeAnimtationGlide) {
                        GlideHelper.loadImage(holder.currentView,photoURLToLoad,requestOptions)
                                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                    } else {
                        GlideHelper.loadImage(holder.currentView,photoURLToLoad,requestOptions)
                                .into(holder.imageView);
                    }
                }
                // Preloads the next Global.maxPreloadedImages positions, starting with the current
                // one, and stops at the end of mDataset. With 6 and position 10 it preloads 10 to
                // 15. position is not read after the loop, so moving it forward here affects
                // nothing else.
                if(Global.usePreloadImages && Global.userPreloadImageOnEntries){
                    int maxRangePreloadIndex = Global.maxPreloadedImages + position;
                    for(; position < maxRangePreloadIndex; position++ ){
                        if(position<mDataset.size()) {
                            RequestOptions requestOptions2 = new RequestOptions();
                            requestOptions2.diskCacheStrategy(DiskCacheStrategy.ALL);
                            int maxRangePreloadImagesAsPriority = Global.maxPreloadedImages / 2;
                            requestOptions2.priority(Priority.HIGH);
                            if (mDataset.get(position) instanceof Photo) {
                                Photo photoToPreload = (Photo) mDataset.get(position);
                                if (photoToPreload != null) {
                                    // Picks the small preview in background mode; otherwise it
                                    // picks the wide 400 preview or the wide preview, depending on
                                    // usePreview400Entries.
                                    String photoURLToPreLoad = (Global.useBackgroundImageSmallForEntries) ? photoToPreload.getSmallPreviewPhotoStringURL() : ((Global.usePreview400Entries) ? photoToPreload.getWidePreview400PhotoStringURL() : photoToPreload.getWidePreviewPhotoStringURL());
                                    if (mContext != null) {
                                        Glide.with(mContext).load(photoURLToPreLoad)
                                                .apply(requestOptions2)
                                                .preload();
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }
    /**
     * Base holder shared by both row types. For a header layout that lacks these ids, findViewById
     * returns null, which is harmless because onBindViewHolder returns before touching the images
     * of a header.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public View currentView;
        public VBImageView imageViewBG;
        public VBImageView imageView;
        public ViewHolder(View view) {
            super(view);
            currentView = view;

            imageView = (VBImageView)view.findViewById(R.id.discover_just_for_you_list_image_view);
            imageViewBG = (VBImageView)view.findViewById(R.id.discover_just_for_you_list_image_view_bg);
        }
        /**
         * Cancels any pending Glide loads on both image views and releases their resources; a
         * caller must invoke it when a cell is being recycled.
         */
        public void recycleData(){
            Glide.with(currentView).clear(imageView);
            Glide.with(currentView).clear(imageViewBG);
        }
    }
    /**
     * Opens the detail screen for the mDataset entry at the position stored in the tag; nothing
     * happens when no detail listener is set.
     */
    public View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = ((VBImageView)v).getTagId();
            ArrayList<Object> data2 = getDataSource();
            if(detailListener!=null){
                Object data = data2.get(tag);
                detailListener.openDetailScreenWithItem(data);

            }
        }
    };

    /**
     * Non-static so its constructor can reach the adapter's fields. Building it wires up all four
     * horizontal rows and the search bar and issues their fetches, so each new header holder
     * repeats that work, within the limits of the in-flight flags.
     */
    public class HeaderHolder extends AIFeedbackAdapter.ViewHolder {
        public TextView headerText,foryouHeaderText,suggestedHeaderText,galleryHeaderText;
        public SearchView searchBar;
        public View searchBackground;
        public HeaderHolder(final View view) {
            super(view);
            headerText = (TextView)view.findViewById(R.id.discoverTutorialHeader);
            galleryHeaderText = (TextView)view.findViewById(R.id.discoverGalleryTitle);
            suggestedHeaderText = (TextView)view.findViewById(R.id.discoverSuggestedTitle);
            foryouHeaderText = (TextView)view.findViewById(R.id.discoverForYouTitle);

            // getTitleWithFormat may return null; in that case the title keeps the text from the
            // layout.
            SpannableStringBuilder spannableSectionTitle = Utils.getTitleWithFormat(
                    mContext.getResources().getString(R.string.tutorials_and_collections),
                    mContext.getResources().getString(R.string.SUBTITLE_FOR_TUTORIALS)
                    ,mContext
            );
            if(spannableSectionTitle!=null){
                headerText.setText(spannableSectionTitle);
            }

            spannableSectionTitle =  Utils.getTitleWithFormat(
                    mContext.getResources().getString(R.string.photo_galleries),
                    mContext.getResources().getString(R.string.SUBTITLE_FOR_GALLERIES)
                    ,mContext
            );
            if(spannableSectionTitle!=null){
                galleryHeaderText.setText(spannableSectionTitle);
            }


            spannableSectionTitle =  Utils.getTitleWithFormat(
                    mContext.getResources().getString(R.string.recommended_user_section_title),
                    mContext.getResources().getString(R.string.SUBTITLE_FOR_SUGGESTED)
                    ,mContext
            );
            if(spannableSectionTitle!=null){
                suggestedHeaderText.setText(spannableSectionTitle);
            }
            spannableSectionTitle =  Utils.getTitleWithFormat(
                    mContext.getResources().getString(R.string.just_for_you),
                    mContext.getResources().getString(R.string.SUBTITLE_FOR_FOR_YOU_DISCOVER)
                    ,mContext
            );
            if(spannableSectionTitle!=null){
                foryouHeaderText.setText(spannableSectionTitle);
            }

            // Hiding the container does not stop the RecyclerView below from being configured;
            // only the fetch at the end is skipped.
            if(!Global.enablePhotographersRecommendedUser){
                 LinearLayout containerPhotographers = (LinearLayout) view.findViewById(R.id.photographersContainerSection);
                containerPhotographers.setVisibility(View.GONE);
            }

            mPhotographersRecyclerView= (RecyclerView) view.findViewById(R.id.users_recommended_horizontal);
            mPhotographersRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));

            // LinearLayout.LayoutParams takes this value as a pixel height, and it sets the height
            // of the recommended-users row.
            int heightDp = Utils.getHeightForSuggesteditem(parentFragment.getActivity(),mContext) ;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,heightDp);
            mPhotographersRecyclerView.setLayoutParams(params);
            OverScrollDecoratorHelper.setUpOverScroll(mPhotographersRecyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            mPhotoCategoryListData = new ArrayList<PhotoCategory>();

            if(!Global.enableDialyInspirationRecommended){
                LinearLayout containerInspiration = (LinearLayout) view.findViewById(R.id.dailyInspirationContainerSection);
                containerInspiration.setVisibility(View.GONE);
            }
            mDailyRecyclerView = (RecyclerView) view.findViewById(R.id.dailyInspirationRecyclerView);
            mDailyRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // The layout manager keeps a restored state pending and applies it at its next layout,
            // so restoring before an adapter is attached still takes effect.
            if(wasRestoreFragment && recycleViewStateDailyInspiration!=null){
                mDailyRecyclerView.getLayoutManager().onRestoreInstanceState(recycleViewStateDailyInspiration);
            }
            tutorialsRecyclew= (RecyclerView) view.findViewById(R.id.recycler_horizontal);
            tutorialsRecyclew.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            OverScrollDecoratorHelper.setUpOverScroll(tutorialsRecyclew, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            if(wasRestoreFragment && recycleViewStateTutorials!=null){
                tutorialsRecyclew.getLayoutManager().onRestoreInstanceState(recycleViewStateTutorials);
            }


            // Must run after tutorialsRecyclew is assigned, because both branches of the fetch
            // read that view or attach an adapter to it.
            getTutorialsAndCollections();


            // A fresh empty list is needed here because the network response in getPhotoGalleries
            // appends to mPhotoCategoryListData without any null check or clear.
            mPhotoCategoryListData = new ArrayList<PhotoCategory>();

            mRecyclerViewGalleries= (RecyclerView) view.findViewById(R.id.photo_galleries_horizontal);

             mRecyclerViewGalleries.setLayoutManager(new LinearLayoutManagerWrapper(parentFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
             if(wasRestoreFragment && recycleViewStateCategories!=null){
                mRecyclerViewGalleries.getLayoutManager().onRestoreInstanceState(recycleViewStateCategories);
            }

            // Called after mRecyclerViewGalleries is assigned, since the restore branch takes
            // SharedPreferences from that view's context and both paths attach the adapter to it.
            getPhotoGalleries();

            // Saved state for the recommended-users row is applied here, before its adapter
            // arrives from getPhotographersUsers.
            if(wasRestoreFragment && recycleViewStatePhotographers!=null){
                mPhotographersRecyclerView.getLayoutManager().onRestoreInstanceState(recycleViewStatePhotographers);
            }

            if(Global.enablePhotographersRecommendedUser){
                getPhotographersUsers();
            }
            if(Global.enableDialyInspirationRecommended) {
                getDailyInspiratonPhotos();
            }
            this.searchBar =(SearchView) view.findViewById(R.id.discover_searchbar);

            // search_src_text is the text field inside androidx SearchView; it is styled only when
            // it is found.
            int searchSrcTextId = R.id.search_src_text;
            TextView searchEditText = (TextView) searchBar.findViewById(searchSrcTextId);
            if(searchEditText!=null) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                searchEditText.setTextColor(parentFragment.getResources().getColor(R.color.color_vb_gray_color_120));
                searchEditText.setHintTextColor(ContextCompat.getColor(parentFragment.getContext(),R.color.searchview_hint_color));
                searchEditText.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.search_bar_font)));
            }


            searchBar.setOnQueryTextListener(mQueryListener);
            // Makes the search bar ignore touches while another window covers it.
            searchBar.setFilterTouchesWhenObscured(true);
            searchBackground = view.findViewById(R.id.backgroundSearchBar);
            // search_button and search_close_btn are internal SearchView icons; both get the same
            // tint and are used without a null check.
            ImageView searchCloseButton = (ImageView)searchBar.findViewById(R.id.search_button);
            ImageView closeButton = (ImageView)searchBar.findViewById(R.id.search_close_btn);
            searchBar.findViewById(R.id.search_plate);
            searchCloseButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(parentFragment.getContext(), R.color.searchview_bg_close_button_color)));
           closeButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(parentFragment.getContext(), R.color.searchview_bg_close_button_color)));
        }
        /**
         * An empty submit returns false so SearchView keeps its default handling. A non-empty
         * query opens SearchActivity with the query under kSearchQuery and then clears the field;
         * setQuery("", true) submits again, reaches the empty check and returns false.
         */
        public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {

            public boolean onQueryTextChange(String newText)
            {
                return  false;
            }

            public boolean onQueryTextSubmit(String query)
            {
                if (query.isEmpty()) return false;

                Intent intent = new Intent(parentFragment.getActivity(), SearchActivity.class);
                intent.putExtra(SearchActivity.kSearchQuery, query);
                parentFragment.startActivity(intent);
                searchBar.setQuery("", true);

                return true;
            }
        };


    }


    /**
     * Adds nothing to ViewHolder; the separate type exists so that onBindViewHolder can tell photo
     * rows from header rows with instanceof.
     */
    public class FooterHolder extends AIFeedbackAdapter.ViewHolder{
        public FooterHolder(View view) {
            super(view);
        }
    }
    /**
     * Has no in-flight flag and no restore branch. DailyPhotosResponseListener parses on a new
     * thread and builds the daily adapter on the UI thread, and IgnoreErrorListener drops
     * failures.
     */
    public void getDailyInspiratonPhotos(){



        String completeUrl = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/frontpage/wall-recommended?output=json");
        RequestQueueHelper.addToRequestQueue(parentFragment, new JsonObjectRequest(Request.Method.GET, completeUrl, null, new DailyPhotosResponseListener(this), new IgnoreErrorListener(this)), "");
    }

    /**
     * On restore, the saved tutorials list is read from the viewBug preferences. If it holds
     * items, an adapter is built from it and the method returns without a request. The default
     * value is a serialized empty list, so a missing key also leads to the network path.
     */
    public void getTutorialsAndCollections() {
        String completeUrl = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/blog/discover?output=json");


        if(wasRestoreFragment){
            SharedPreferences printPref = tutorialsRecyclew.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                String getStringFromPref = printPref.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_TUTORIALS_STORE_KEY, ObjectSerializer.serialize(new ArrayList<>()) /*<-- the default value*/);
                // An IOException leaves mTutorialAndCollectionsData as it was, possibly null,
                // which is why the next check tests for null as well as size.
                mTutorialAndCollectionsData =(ArrayList<Blog>) ObjectSerializer.deserialize(getStringFromPref);

            } catch (IOException e) {
                e.printStackTrace();
            }
            if(mTutorialAndCollectionsData!=null && mTutorialAndCollectionsData.size()>0){

            // Adapter creation runs on the UI thread; setAdapter is then posted to the view so
            // that it runs after the work already queued there.
            parentFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTutorialCollectionsAdapter = new TutorialAndCollectionsAdapter(mTutorialAndCollectionsData, parentFragment.getContext(),parentFragment);
                    tutorialsRecyclew.post(new Runnable() {
                        @Override
                        public void run() {
                            tutorialsRecyclew.setAdapter(mTutorialCollectionsAdapter);
                        }
                    });

                }
            });
            return;
            }


        }
        if(isDownloadingContentTutorials){
            return;
        }
        // Set before the request is queued, so any further call returns early until the response
        // thread or the error listener clears it.
        isDownloadingContentTutorials =true;

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, completeUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject tempResponse) {
                        // Parsing json in a thread
                        new Thread(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            // Cleared when background parsing starts rather than
                                            // after the UI update, so a new fetch can begin while
                                            // this response is still being applied.
                                            isDownloadingContentTutorials =false;
                                            JSONArray finalistArray = tempResponse.optJSONArray("finalist");
                                            if(tempResponse!=null){
                                                // Each response replaces the list object with a new
                                                // one. Entries are added in a fixed order: finalist,
                                                // then winner, then tutorial, with viewmore last.
                                                mTutorialAndCollectionsData = new ArrayList<Blog>();
                                                if(finalistArray!=null){
                                                    for (int i = 0; i <= finalistArray.length()-1; i++) {
                                                        mTutorialAndCollectionsData.add(new Blog(finalistArray.getJSONObject(i)  ) );
                                                    }
                                                }
                                            }
                                            JSONArray winnerArray = tempResponse.optJSONArray("winner");
                                            if(winnerArray!=null){
                                                for (int i = 0; i <= winnerArray.length()-1; i++) {
                                                    mTutorialAndCollectionsData.add(new Blog(winnerArray.getJSONObject(i)  ) );
                                                }
                                            }

                                            JSONArray tutorialArray = tempResponse.optJSONArray("tutorial");
                                            if(tutorialArray!=null) {
                                                for (int i = 0; i <= tutorialArray.length() - 1; i++) {
                                                    mTutorialAndCollectionsData.add(new Blog(tutorialArray.getJSONObject(i)));
                                                }
                                            }

                                            final JSONObject viewmore = tempResponse.optJSONObject("viewmore");
                                            if(viewmore!=null) {
                                                if(parentFragment.getActivity()!=null) {
                                                    parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            // The viewmore entry is appended on the UI thread,
                                                            // and the same step builds the adapter over the list
                                                            // and attaches it to the row.
                                                            mTutorialAndCollectionsData.add(new Blog(viewmore));
                                                            mTutorialCollectionsAdapter = new TutorialAndCollectionsAdapter(mTutorialAndCollectionsData, parentFragment.getContext(),parentFragment);

                                                            tutorialsRecyclew.post(new Runnable() {
                                                                public void run() {
                                                                    tutorialsRecyclew.setAdapter(mTutorialCollectionsAdapter);

                                                                }
                                                            });

                                                        }
                                                    });
                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        ).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentTutorials =false;
            }
        });

        RequestQueueHelper.addToRequestQueue(parentFragment,jsonReq,"");


    }
    /**
     * Like getTutorialsAndCollections, but it has no restore branch and parses into a local list.
     * The shared list object is then refilled on the UI thread and the current adapter is
     * notified, so no new adapter is created.
     */
    public void refreshTutorialsAndCollections() {
        String completeUrl = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/blog/discover?output=json");

        if(isDownloadingContentTutorials){
            return;
        }
        isDownloadingContentTutorials =true;

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, completeUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject tempResponse) {
                        // Parsing json in a thread
                        isDownloadingContentTutorials =false;
                        new Thread(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            JSONArray finalistArray = tempResponse.optJSONArray("finalist");
                                            final ArrayList<Blog> refreshedData = new ArrayList<Blog>();
                                            if(finalistArray!=null) {
                                                for (int i = 0; i <= finalistArray.length()-1; i++) {
                                                    refreshedData.add(new Blog(finalistArray.getJSONObject(i)  ) );
                                                }
                                            }

                                            JSONArray winnerArray = tempResponse.optJSONArray("winner");
                                            if(winnerArray!=null) {
                                                for (int i = 0; i <= winnerArray.length()-1; i++) {
                                                    refreshedData.add(new Blog(winnerArray.getJSONObject(i)  ) );
                                                }
                                            }

                                            JSONArray tutorialArray = tempResponse.optJSONArray("tutorial");

                                            if(tutorialArray!=null) {
                                                for (int i = 0; i <= tutorialArray.length()-1; i++) {
                                                    refreshedData.add(new Blog(tutorialArray.getJSONObject(i)  ) );
                                                }
                                            }

                                            JSONObject viewmore = tempResponse.optJSONObject("viewmore");
                                            if(viewmore!=null) {
                                                refreshedData.add(new Blog(viewmore));
                                            }

                                            // Skipped when the fragment is gone or detached; the
                                            // parsed data is then dropped.
                                            if(parentFragment!=null &&parentFragment.getActivity()!=null) {
                                                parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Refills in place when the list exists, so the
                                                        // adapter built over this list object sees the new
                                                        // entries.
                                                        if(mTutorialAndCollectionsData ==null){mTutorialAndCollectionsData=new ArrayList<Blog>();}
                                                        else{
                                                            mTutorialAndCollectionsData.clear();
                                                        }
                                                        mTutorialAndCollectionsData.addAll(refreshedData);
                                                        if(mTutorialCollectionsAdapter !=null) {
                                                            mTutorialCollectionsAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        ).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentTutorials =false;
            }
        });

        // Queues the request only when the fragment still has a context, because
        // RequestQueueHelper passes fragment.getContext() to AppSingleton.
        android.content.Context requestContext = (parentFragment != null && parentFragment.getContext() != null) ? parentFragment.getContext() : null;

        if (requestContext != null) RequestQueueHelper.addToRequestQueue(parentFragment,jsonReq,"");


    }

    /**
     * Fetches a random page of the daily wall: nextInt(5) returns 0 to 4, so the page is 2 to 6; a
     * result of 3 requests page 5.
     */
    public void refreshDailyInspiration(){

        if(isDownloadingContentInpirations){
            return;
        }
        isDownloadingContentInpirations=true;
        String completeURLEndpoint = "https://www.photoapp.example/frontpage/wall-recommended?output=json&page="+(new Random().nextInt(5) + 2);
        String completeUrl = Utils.getWebserviceUrlWithBase(completeURLEndpoint);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, completeUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject tempResponse) {
                        // Parsing json in a thread
                        showConsoleMessage("Daily Inspirtion response : "+tempResponse);
                        new Thread(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            isDownloadingContentInpirations=false;
                                            if (tempResponse != null) {
                                                JSONObject responseData = tempResponse.optJSONObject("data");
                                                if (responseData != null) {
                                                    JSONArray photosArray = responseData.optJSONArray("photos");

                                                    // Each response replaces mDailyListData with a new
                                                    // list, which is then handed to the daily adapter
                                                    // when it exists.
                                                    mDailyListData = new ArrayList<Photo>();
                                                    if (photosArray != null) {
                                                        for (int i = 0; i <= photosArray.length() - 1; i++) {
                                                            if (Global.enableDoubleCheckNudity) {
                                                                Photo photoToAnalize = new Photo(photosArray.getJSONObject(i));
                                                                if (!photoToAnalize.hasNudityAnalized()) {
                                                                    NudityPhotoTask task = new NudityPhotoTask(photoToAnalize.ID, photoToAnalize, new NudityPhotoTask.onResquestNudity() {
                                                                        @Override
                                                                        public void onNudityResponse(Boolean hasNudity, Photo photoAnalized) {
                                                                            // Photos flagged by the task are dropped. Clean ones
                                                                            // are added only if a daily adapter exists when the
                                                                            // task finishes, and that step uses the fragment's
                                                                            // activity without checking it for null.
                                                                            if (!hasNudity) { //No nudity
                                                                                if(parentFragment!=null)
                                                                                    parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            if(mDailyInspirationAdapter != null) mDailyInspirationAdapter.addStack(photoAnalized);
                                                                                        }
                                                                                    });

                                                                            }
                                                                        }
                                                                    });

                                                                    task.execute();

                                                                } else {
                                                                    mDailyListData.add(photoToAnalize);
                                                                }

                                                            } else {
                                                                mDailyListData.add(new Photo(photosArray.getJSONObject(i)));
                                                            }
                                                        }
                                                    }
                                                    // Captures this response's list in a final local, so
                                                    // the UI runnable applies it even if a later
                                                    // response has reassigned mDailyListData by then.
                                                    final ArrayList<Photo> refreshedDaily = mDailyListData;
                                                    if (parentFragment != null && parentFragment.getActivity() != null) {
                                                        parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (mDailyInspirationAdapter != null) {
                                                                    mDailyInspirationAdapter.replaceAllDailyInspirationDataWithArray(refreshedDaily);
                                                                    mDailyInspirationAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        });
                                                    }

                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        ).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentInpirations = false;
            }
        });

        RequestQueueHelper.addToRequestQueue(parentFragment,jsonReq,"");


    }

    /**
     * Wires daily-row taps once the daily adapter exists; without it the call does nothing. A tap
     * first asks onLoadMoreListener to save item state, then has mDiscoverDailyListener open the
     * tapped index. DailyInspirationSetupRunnable calls this after building the adapter.
     */
    public void setupDailyAdapter(){
        if(mDailyInspirationAdapter!=null) {
            mDailyInspirationAdapter.setOnDailyListener(new DailyAdapterListener() {
                @Override
                public void openDetailDailyFromSelectedItem(int index) {
                    showConsoleMessage("Open Detail Daily Selected Item: "+index);
                    if(onLoadMoreListener!=null){
                        onLoadMoreListener.saveOnStateForItems();
                    }
                    if(mDiscoverDailyListener!=null){
                        mDiscoverDailyListener.openDailyWithSelectedIndex(index);
                    }

                }
            });
        }
    }

    public void reloadPhotoGalleries() {
        String completeUrl = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/photo/categories?output=json");
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, completeUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject responseGlobalObject) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Parses a categories response into the existing list, clearing it first rather than replacing
     * it, so an adapter already built over that list sees the change. A missing data object is not
     * checked before optJSONArray is called on it.
     */
    public void refreshPhotoGalleryData(JSONObject responseGlobalObject){
        try {
            JSONObject data = responseGlobalObject.optJSONObject("data");
            JSONArray  categoryArray=data.optJSONArray("categories");
            showConsoleMessage("categories "+ categoryArray);
            if(mPhotoCategoryListData==null){
                mPhotoCategoryListData = new ArrayList<PhotoCategory> ();
            }
            if(mPhotoCategoryListData.size()>0){
                mPhotoCategoryListData.clear();

            }
            // The list ends with the "All" entry, which the home rows leave out.
            for (int i=0; i < categoryArray.length()-1; i++) {
                // With removeNuditySectionsOnApp on, only categories whose canBeDisplayed is true
                // are kept.
                if(Global.removeNuditySectionsOnApp){
                     PhotoCategory categoryCached = new PhotoCategory(categoryArray.getJSONObject(i));
                    if(categoryCached.canBeDisplayed()) {
                        mPhotoCategoryListData.add(categoryCached);
                    }
                }else {
                    mPhotoCategoryListData.add(new PhotoCategory(categoryArray.getJSONObject(i)));
                }
            }

            // The adapter is created only the first time, and attached when the galleries row
            // exists. The notify goes through mHandler so it runs in a later message, after any
            // setAdapter made in this runnable.
            if(parentFragment.getActivity()!=null)
                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if( mCategoriesAdapter ==null) {
                            mCategoriesAdapter = new CategoriesAdapter(mPhotoCategoryListData, parentFragment.getContext(),parentFragment.getParentFragment());
                            if(mRecyclerViewGalleries!=null) {
                                mRecyclerViewGalleries.setAdapter(mCategoriesAdapter);
                            }

                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCategoriesAdapter != null) {
                                    mCategoriesAdapter.notifyDataSetChanged();
                                }
                            }
                        });


                    }
                });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * The restore path mirrors the tutorials one, using the categories key. The network path runs
     * its parsing inside the Volley listener itself, which Volley delivers on the main thread by
     * default, and it appends to the list that HeaderHolder created empty.
     */
    public void getPhotoGalleries() {

        if(wasRestoreFragment){
            SharedPreferences printPref = mRecyclerViewGalleries.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                String getStringFromPref = printPref.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_CATEGORIES_STORE_KEY, ObjectSerializer.serialize(new ArrayList<>()) /*<-- the default value*/);
                mPhotoCategoryListData =(ArrayList<PhotoCategory> ) ObjectSerializer.deserialize(getStringFromPref);

            } catch (IOException e) {
                e.printStackTrace();
             }
            // A null or empty saved list falls through to the network request below.
            if(mPhotoCategoryListData!=null && mPhotoCategoryListData.size()>0){

                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                    mCategoriesAdapter = new CategoriesAdapter( mPhotoCategoryListData, parentFragment.getContext(),parentFragment.getParentFragment());

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerViewGalleries.setAdapter(mCategoriesAdapter);
                        }
                    });


                    }
                });
                return;
            }


        }
        String completeUrl = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/photo/categories?output=json");
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, completeUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject responseGlobalObject) {
                        try {
                            JSONObject data = responseGlobalObject.optJSONObject("data");
                            if(data!=null) {
                                JSONArray categoryArray = data.optJSONArray("categories");
                                showConsoleMessage("categories " + categoryArray);

                                // The list ends with the "All" entry, which the home rows leave out.
                                for (int i = 0; i < categoryArray.length() - 1; i++) {
                                    if (Global.removeNuditySectionsOnApp) {
                                        PhotoCategory categoryCached = new PhotoCategory(categoryArray.getJSONObject(i));
                                        if (categoryCached.canBeDisplayed()) {
                                            mPhotoCategoryListData.add(categoryCached);
                                        }
                                    } else {
                                        mPhotoCategoryListData.add(new PhotoCategory(categoryArray.getJSONObject(i)));
                                    }
                                }
                                if (parentFragment.getActivity() != null)
                                    parentFragment.getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Each successful response builds a new
                                            // CategoriesAdapter and posts its attachment through
                                            // mHandler.
                                            mCategoriesAdapter = new CategoriesAdapter(mPhotoCategoryListData, parentFragment.getContext(), parentFragment.getParentFragment());
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mRecyclerViewGalleries.setAdapter(mCategoriesAdapter);
                                                }
                                            });
                                        }
                                    });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueueHelper.addToRequestQueue(parentFragment,jsonReq,"");
    }

    /**
     * Refreshes recommended users into a local list and then refills mPhotographersListData in
     * place on the UI thread, notifying the existing adapter. The request is queued only when the
     * fragment has a context.
     */
    public void refreshPhotographers(){

        if(isDownloadingContentPhotographersUsers){
            return;
        }

        isDownloadingContentPhotographersUsers =true;
        String completeUrl = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/user/recommendations-api?output=json");

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, completeUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject tempResponse) {
                        // Parsing json in a thread
                        showConsoleMessage("gte photographers refresh :response: "+tempResponse);

                        new Thread(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            // Cleared on the parsing thread before the UI update,
                                            // in the same way as the other refresh paths.
                                            isDownloadingContentPhotographersUsers =false;
                                            JSONObject responseData = tempResponse.optJSONObject("data");
                                            if(responseData!=null){
                                                JSONArray photographersArray = responseData.optJSONArray("users");

                                                final ArrayList<User> refreshedUsers = new ArrayList<User>();
                                                if(photographersArray!=null) {
                                                    for (int i = 0; i <= photographersArray.length() - 1; i++) {
                                                        refreshedUsers.add(new User(photographersArray.getJSONObject(i)));

                                                    }
                                                }

                                                if(parentFragment!=null && parentFragment.getActivity()!=null) {
                                                    parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if(mPhotographersListData ==null){mPhotographersListData = new ArrayList<User>();} // If its start from the beginning
                                                            mPhotographersListData.clear();
                                                            mPhotographersListData.addAll(refreshedUsers);
                                                            if (mPhotographersAdapter != null) {
                                                                mPhotographersAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                                }

                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        ).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentPhotographersUsers =false;
            }
        });

        android.content.Context requestContext = (parentFragment != null && parentFragment.getContext() != null) ? parentFragment.getContext() : null;

        if (requestContext != null) RequestQueueHelper.addToRequestQueue(parentFragment,jsonReq,"");


    }

    /**
     * On restore, tries the saved photographers list first, and this check comes before the
     * in-flight guard. Otherwise it fetches, replaces mPhotographersListData with a new list, and
     * builds and attaches a new DiscoverPhotographerAdapter.
     */
    public void getPhotographersUsers(){
        String completeUrl = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/user/recommendations-api?output=json");

        if(wasRestoreFragment){
            SharedPreferences printPref = mPhotographersRecyclerView.getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

            try {
                String getStringFromPref = printPref.getString(DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_PHOTOGRAPHERS_STORE_KEY, ObjectSerializer.serialize(new ArrayList<>()) /*<-- the default value*/);
                mPhotographersListData =(ArrayList<User> ) ObjectSerializer.deserialize(getStringFromPref);

            } catch (IOException e) {
                e.printStackTrace();
            }
            if(mPhotographersListData!=null && mPhotographersListData.size()>0){

                parentFragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        mPhotographersAdapter = new DiscoverPhotographerAdapter(mPhotographersListData, parentFragment.getContext(),parentFragment.getActivity());

                        mPhotographersRecyclerView.post(new Runnable() {
                        public void run() {
                            mPhotographersRecyclerView.setAdapter(mPhotographersAdapter);
                        }
                        });


                    }
                });
                return;


            }


        }
        if(isDownloadingContentPhotographersUsers){
            return;
        }

        isDownloadingContentPhotographersUsers =true;
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, completeUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject tempResponse) {
                        // Parsing json in a thread
                        showConsoleMessage("PhotoGraper response : "+tempResponse);
                        new Thread(
                                new Runnable() {
                                    public void run() {
                                        try {
                                            isDownloadingContentPhotographersUsers =false;
                                            JSONObject responseData = tempResponse.optJSONObject("data");
                                            if(responseData!=null){
                                                JSONArray photographersArray = responseData.optJSONArray("users");

                                                // A new list object each time, so the previous
                                                // adapter keeps its old data until the new adapter
                                                // is attached.
                                                mPhotographersListData = new ArrayList<User>();
                                                if(photographersArray!=null) {
                                                    for (int i = 0; i <= photographersArray.length()-1; i++) {
                                                        mPhotographersListData.add(new User(photographersArray.getJSONObject(i)  ) );
                                                    }
                                                }

                                                if(parentFragment.getActivity()!=null) {
                                                    parentFragment.getActivity().runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            mPhotographersAdapter =new DiscoverPhotographerAdapter(mPhotographersListData, parentFragment.getContext(),parentFragment.getActivity());
                                                            mPhotographersRecyclerView.post(new Runnable() {
                                                                public void run() {
                                                                    mPhotographersRecyclerView.setAdapter(mPhotographersAdapter);
                                                                }
                                                            });


                                                        }
                                                    });
                                                }

                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        ).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isDownloadingContentPhotographersUsers =false;
            }
        });

        RequestQueueHelper.addToRequestQueue(parentFragment,jsonReq,"");

    }

    /**
     * Returns one preview URL for a Photo entry with a non-empty standard preview URL, and an
     * empty list for any other entry.
     */
    @NonNull
    @Override
    public List getPreloadItems(int position) {
        showConsoleMessage("Preload images position: "+position);
        if(mDataset.get(position) instanceof Photo){
            Photo photo = (Photo) mDataset.get(position);
            String url = photo.getPreviewImageStringURL();
            if (TextUtils.isEmpty(url)) {
                return Collections.emptyList();
            }
            return Collections.singletonList(url);
        }else{return Collections.emptyList();}
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Photo photo) {

        // No request builder is supplied for any photo.
        return null;
    }
}
