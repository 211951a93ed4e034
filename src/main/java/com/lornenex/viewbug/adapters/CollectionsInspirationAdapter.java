/*
 * A RecyclerView adapter that shows a list of Photo entries as image tiles, each sized to the
 * photo's aspect ratio and loaded with Glide. Binding a position near the end of the list calls
 * the load-more listener, guarded by the isLoading and isMoreItems flags that the caller must keep
 * current; new pages arrive through addMore, addStack or replaceAllWithArray. A tap on a tile
 * reads the position stored on the view and opens the photo flow, either as an Intent or as a
 * Bundle handed to the control listener. Static switches in Global choose the background-image
 * mode, the preview URL size, the cross-fade and the preloading.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.InspirationPhotosActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.fragments.TagsSearchResultsFragment;
import com.lornenex.viewbug.interfaces.CollectionInspirationListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.ResultTagsListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;

public class CollectionsInspirationAdapter extends
        RecyclerView.Adapter<CollectionsInspirationAdapter.ViewHolder> {

    /**
     * Used for the display size in the constructor, the tablet check and every Glide request.
     */
    public Context context;

    /**
     * When non-null, a tap builds an Intent; when null, it builds a Bundle for the control
     * listener instead.
     */
    public Activity currentActivity;

    /**
     * Together with isMoreItems, this gates the load-more call in onBindViewHolder; the adapter
     * never changes either flag itself.
     */
    public boolean isLoading = false;
    public boolean isMoreItems = true;

    /**
     * Backing list shared by every method; the constructor keeps the caller's list by reference,
     * so outside changes show up here without a notify.
     */
    public ArrayList<Photo> mDataList;

    public CollectionInspirationListener collectionInspirationListener;

    public ResultTagsListener tagsListener;

    /**
     * Passed as the title extra when the photo flow is opened.
     */
    public String mWordSeach;

    public OnControlListener controlLister;

    /**
     * Both screen sizes are set only in the constructor and stay 0 when it gets a null context.
     */
    public int mScreenHeight;

    public int mScreenWidth;

    /**
     * Reads the default display size once, so tile widths follow the size at construction time,
     * not later rotations.
     */
    public CollectionsInspirationAdapter(ArrayList<Photo> dataSource, Context context, String wordSearch, Activity currentActivity) {
        this.mWordSeach = wordSearch;
        mDataList = dataSource;
        this.context = context;
        this.currentActivity = currentActivity;
        if(context!=null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }else{
            LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@");
        }
    }

    /**
     * A single listener shared by all tiles; the tapped position comes from the tag id set in
     * onBindViewHolder.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because this listener is attached only to holder.imageView, a
            // VBImageView.
            VBImageView delButton = (VBImageView) v;
            final int selectedPosition = delButton.getTagId();
            LogUtils.showConsoleMessage("Select Position: "+selectedPosition);

            // When the global flag is on, the tags listener saves its data locally before the
            // photo flow starts.
            if(Global.enableDoubleCheckNudity){
                if(tagsListener!=null){
                    tagsListener.saveDataLocal();
                }
            }
            if(currentActivity!=null){
                // The Intent path uses the local-store key of TagsSearchResultsFragment, while the
                // Bundle path below uses the one of InspirationPhotosActivity.
                Intent intent = new Intent(currentActivity,PhotoFlowActivity.class);
                intent.putExtra(PhotoFlowActivity.kItemSelected,selectedPosition);
                intent.putExtra(PhotoFlowActivity.kItemUrl, "");
                intent.putExtra(PhotoFlowActivity.kItemTitle,mWordSeach);
                intent.putExtra(PhotoFlowActivity.kItemLocalKey, TagsSearchResultsFragment.KEY_LOCAL_STORE);
                // A control listener takes the Intent and launches it from its fragment; otherwise
                // the activity starts it and expects a result with the flow's request code.
                if(controlLister!=null){
                    controlLister.callIntentOnFragment(intent);
                }else{
                    currentActivity.startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
                }
            }else {
                // Without an activity, the same values travel in a Bundle, which is delivered only
                // if a control listener is set; otherwise the tap does nothing beyond the log.
                Bundle bundle = new Bundle();
                bundle.putInt(PhotoFlowActivity.kItemSelected, selectedPosition);
                bundle.putString(PhotoFlowActivity.kItemUrl, "");
                bundle.putString(PhotoFlowActivity.kItemTitle, mWordSeach);
                bundle.putString(PhotoFlowActivity.kItemLocalKey, InspirationPhotosActivity.KEY_LOCAL_STORE);
                if (controlLister != null) {
                    controlLister.callFlowOnFragmentWithBundle(bundle);
                }
            }
        }
    };

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public ArrayList<Photo> getDataSource(){
        return mDataList;
    }

    /**
     * Appends a page and notifies only the new range, starting at the old size: with 20 items and
     * 10 new ones, positions 20 to 29 are announced.
     */
    public void addMore(ArrayList<Photo> dataList) {
        int inicialSize = mDataList.size();
        mDataList.addAll(dataList);
        // With the global flag on, a failing range notification falls back to refreshing the whole
        // list.
        if(Global.avoidCrashOnItemsRecyclerView){
            try {
                notifyItemRangeInserted(inicialSize, dataList.size());
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }else {
            notifyItemRangeInserted(inicialSize, dataList.size());
        }

    }

    /**
     * Appends one photo; its position is the old size, so a list of 7 announces position 7.
     */
    public void addStack(Photo dataList) {
        int inicialSize = mDataList.size();
        mDataList.add(dataList);
        notifyItemInserted(inicialSize);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isMoreItems() {
        return isMoreItems;
    }

    public void setMoreItems(boolean isMoreItems) {
        this.isMoreItems = isMoreItems;
    }

    /**
     * Every case calls notifyDataSetChanged. With a shorter list, only the first list.size()
     * entries are overwritten and the rest stay in place.
     */
    public void replaceAllWithArray(ArrayList<Photo> list) {

        LogUtils.showConsoleMessage("Replace  all items: " + list.size());
        // Equal or longer input replaces the contents outright: 5 old and 8 new items leave
        // exactly the 8 new ones.
        if (list.size() == mDataList.size()) {
            mDataList.clear();
            mDataList.addAll(list);
        } else {
            if (list.size() <= mDataList.size()) {
                for (int i = 0; i < list.size(); i++) {
                    Photo practice = list.get(i);
                    mDataList.set(i, practice);
                }
            } else {
                mDataList.clear();
                mDataList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public CollectionInspirationListener getCollectionInspirationListener() {
        return collectionInspirationListener;
    }

    public void setCollectionInspirationListener(CollectionInspirationListener cinpL) {
        this.collectionInspirationListener = cinpL;
    }

    public ResultTagsListener getTagsListener() {
        return tagsListener;
    }

    public void setTagsListener(ResultTagsListener tagsListener) {
        this.tagsListener = tagsListener;
    }


    /**
     * Holds the foreground tile and a background view behind it; the background is sized, coloured
     * and loaded only in background-image mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView imageView;
        public VBImageView imageViewBG;

        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.search_results_tags_list_item);
            imageViewBG = v.findViewById(R.id.search_results_tags_list_itemBG);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Ask for the next page when the last items come into view
        if (position >= mDataList.size() - 3) {
            // Near the end, every bind calls onLoadMoreItems again until the caller sets
            // isLoading; the threshold is size minus 3, so with 20 items positions 17 to 19
            // trigger it, and with 3 or fewer items every position does.
            if ((!isLoading) && isMoreItems) {
                if (collectionInspirationListener != null) {
                    collectionInspirationListener.onLoadMoreItems();
                }
                LogUtils.showConsoleMessage("Request Data");
            }
        }

        Photo photo = mDataList.get(position);

        // A missing or unparseable dimension falls back to 1, so the division below never sees 0
        // from these defaults.
        String originalWidthString = photo.getOriginalWidth();
        float originalWidth = 1;
        if(originalWidthString!=null){
            try {
                originalWidth = Float.parseFloat(originalWidthString);
            }catch (NumberFormatException nfe){
                originalWidth = 1;
            }
        }

        String originalHeightSting = photo.getOriginalHeight();

        float originalHeight = 1;
        if(originalHeightSting!=null){
            try {
                originalHeight = Float.parseFloat(originalHeightSting);
            }catch (NumberFormatException nfe){
                originalHeight = 1;
            }
        }


        // Two columns by default, integer-divided: a 1080-pixel-wide screen gives 540-pixel tiles.
        int divider = 2;
        int sizew = mScreenWidth/divider;

        // With tablet UI on, a tablet gets three columns (1080 / 3 = 360); otherwise the width is
        // recomputed with the same divider of 2.
        if (Global.enableTabletUI) {
            if (Utils.isTablet(context)) {
                divider = 3;
            }
            sizew = mScreenWidth / divider;
        }

        // Height keeps the photo's aspect ratio: an 800x600 photo on a 540-wide tile gives 540 /
        // 800 * 600 = 405 pixels.
        int sizeh = (int) (sizew / originalWidth * originalHeight);
        // The layout params are changed in place, so a recycled holder takes the height of the
        // photo now bound to it.
        holder.imageView.getLayoutParams().height = sizeh;

        if(Global.useBackgroundImageSmallForEntries){
            holder.imageViewBG.getLayoutParams().height = sizeh;
        }

        holder.imageView.setOnClickListener(onClickListener);
        // Storing the bound position on the view is what the shared click listener reads back.
        holder.imageView.setTagId(position);

        // Even and odd positions alternate between two greys, painted behind the image, on the
        // background view or on the main view.
        if (Global.useBackgroundImageSmallForEntries) {

            if ((position % 2) == 0) {
                holder.imageViewBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
            } else {
                holder.imageViewBG.setBackgroundColor(Color.parseColor("#dedede"));
            }
        }else{
            if ((position % 2) == 0) {
                holder.imageView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            } else {
                holder.imageView.setBackgroundColor(Color.parseColor("#dedede"));
            }
        }

        // This URL is used only where no small background image is loaded first: background mode
        // without cross-fade, and the plain mode.
        String imageUrl;
        if (Global.usePreview400Entries) {
            imageUrl = photo.getWidePreview400PhotoStringURL();
        }else {
            imageUrl = photo.getWidePreviewPhotoStringURL();
        }

        // Background mode with cross-fade loads two images: a small preview into the background
        // view at IMMEDIATE priority, then the larger image into the foreground at LOW priority,
        // so the small one can appear first.
        if (Global.useBackgroundImageSmallForEntries) {

            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.IMMEDIATE);

            if (Global.useCrossFadeAnimtationGlide) {

                String backgroundURL;
                if (Global.usePreview400Entries) {
                    backgroundURL = photo.getSmallPreviewPhotoStringURL();
                }else {
                    backgroundURL = photo.getSmallPreviewPhotoStringURL();
                }

                LogUtils.showConsoleMessage("URL previewSmall URL back ground: "+backgroundURL);
                Glide.with(context)
                        .load(backgroundURL)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.imageViewBG);

                // Without the 400 switch, the foreground uses the preview image URL here, not the
                // wide preview chosen above.
                String imageUrl2;
                if (Global.usePreview400Entries) {
                    imageUrl2 = photo.getWidePreview400PhotoStringURL();
                }else {
                    imageUrl2 = photo.getPreviewImageStringURL();
                }

                RequestOptions options2 = new RequestOptions();
                options2.diskCacheStrategy(DiskCacheStrategy.ALL);
                options2.priority(Priority.LOW);

                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(context)
                            .load(imageUrl2)
                            .apply(options2)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.imageView);
                } else {
                    Glide.with(context)
                            .load(imageUrl2)
                            .apply(options2)
                            .into(holder.imageView);
                }
            } else {
                // Without cross-fade, background mode loads no background image, only the
                // foreground one at IMMEDIATE priority.
                RequestOptions options2 = new RequestOptions();
                options2.diskCacheStrategy(DiskCacheStrategy.ALL);
                options2.priority(Priority.IMMEDIATE);

                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(context)
                            .load(imageUrl)
                            .apply(options2)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.imageView);
                } else {
                    Glide.with(context)
                            .load(imageUrl)
                            .apply(options2)
                            .into(holder.imageView);
                }
            }

        }else{

            // Plain mode loads just the foreground image, with or without cross-fade, always
            // caching all disk data at IMMEDIATE priority.
            if (Global.useCrossFadeAnimtationGlide) {
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(Priority.IMMEDIATE);
                Glide.with(context)
                        .load(imageUrl)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.imageView);
            } else {
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(Priority.IMMEDIATE);
                Glide.with(context)
                        .load(imageUrl)
                        .apply(options)
                        .into(holder.imageView);
            }
        }


        // Warm the cache with the upcoming items
        if(Global.usePreloadImages){
            if(Global.userPreloadImageOnEntries){
                // The window starts at the current position itself and is clipped to the list:
                // position 10, a window of 5 and a list of 12 preload only 10 and 11.
                int numberOfImages = Global.maxPreloadedImages;
                int maximunToLoad = position + numberOfImages;
                for(int i = position;i< maximunToLoad;i++){
                    if(i<mDataList.size()) {
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        if(Global.useBackgroundImageSmallForEntries) {
                            // In background mode, a window of at least 2 gives NORMAL priority and
                            // a smaller one LOW; in plain mode, the final priority call always
                            // leaves HIGH.
                            if((Global.maxPreloadedImages/2)>0){
                                options.priority(Priority.NORMAL);
                            }else{
                                options.priority(Priority.LOW);
                            }
                        }else {
                            if((Global.maxPreloadedImages/2)>0){
                                options.priority(Priority.HIGH);
                            }else{
                                options.priority(Priority.NORMAL);
                            }
                            options.priority(Priority.HIGH);
                        }
                        Photo photoNext = mDataList.get(i);
                        String urlImages;
                        // The URL matches what the bind loads for that mode, the small preview or
                        // the wide preview, so later binds can be served from Glide's cache.
                        if(Global.useBackgroundImageSmallForEntries) {
                            urlImages = photoNext.getSmallPreviewPhotoStringURL();
                        }else{
                            if (Global.usePreview400Entries) {
                                urlImages = photoNext.getWidePreview400PhotoStringURL();
                            }else {
                                urlImages = photoNext.getWidePreviewPhotoStringURL();
                            }
                        }
                        // preload fetches into the cache without a target view.
                        Glide.with(context).load(urlImages).apply(options).preload();
                    }
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the item view itself; there is only
        // one view type.
        View v = inflater.inflate(R.layout.search_results_tags_item, parent, false);
        return new ViewHolder(v);
    }


    public OnControlListener getControlLister() {
        return controlLister;
    }

    /**
     * Decides whether taps are routed through a fragment callback or started directly by the
     * activity.
     */
    public void setControlLister(OnControlListener controlLister) {
        this.controlLister = controlLister;
    }


}
