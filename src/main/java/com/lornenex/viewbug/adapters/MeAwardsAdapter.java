/*
 * Binds a list of award photos to grid cells, sizing each cell from the photo's original
 * dimensions and loading its image with Glide according to flags in Global. While binding, it asks
 * a listener for more data once a position comes near the end of the list, and it relies on the
 * caller to reset the loading flag afterwards. A tap saves the whole list to shared preferences
 * and then opens PhotoFlowActivity with the tapped index and the storage key, either through the
 * control listener or directly from the parent fragment. The list-editing methods change the
 * backing list first and then notify the RecyclerView.
 */
package com.lornenex.viewbug.adapters;

import static com.lornenex.viewbug.fragments.PhotoFlowActivity.kItemLocalKey;
import static com.lornenex.viewbug.fragments.PhotoFlowActivity.kItemSelected;
import static com.lornenex.viewbug.fragments.PhotoFlowActivity.kItemTitle;
import static com.lornenex.viewbug.fragments.PhotoFlowActivity.kItemUrl;
import static com.lornenex.viewbug.util.Global.avoidCrashOnItemsRecyclerView;
import static com.lornenex.viewbug.util.Global.maxPreloadedImages;
import static com.lornenex.viewbug.util.Global.reduceMemoryImageResolution;
import static com.lornenex.viewbug.util.Global.thumbnailGlidePercentage;
import static com.lornenex.viewbug.util.Global.useBackgroundImageSmallForEntries;
import static com.lornenex.viewbug.util.Global.useCrossFadeAnimtationGlide;
import static com.lornenex.viewbug.util.Global.useLastGlideVersion;
import static com.lornenex.viewbug.util.Global.usePreloadImages;
import static com.lornenex.viewbug.util.Global.usePreview400Entries;
import static com.lornenex.viewbug.util.Global.userPreloadImageOnEntries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.etiennelawlor.imagegallery.library.utilities.DisplayUtility;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.interfaces.OnControlListener;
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

/**
 * The adapter provide a binding from an app-specific data set to views that are displayed for awards photos
 *
 */
public class MeAwardsAdapter extends RecyclerView.Adapter<MeAwardsAdapter.ViewHolder>  {


    //DataSet
    private ArrayList<Photo> mDataset; //<our photo objects>
    /**
     * True from the moment a load-more request is sent until the caller calls setLoading(false);
     * while it is true, binding sends no further requests.
     */
    private boolean isLoading=false;
    /**
     * Set through setMoreDataAvailable; when it is false, nearing the end of the list no longer
     * sends load-more requests.
     */
    private boolean isMoreDataAvailable=true;
    private String mUsername;

    /**
     * Screen width from DisplayUtility; cell sizing uses mScreenWidth instead.
     */
    public final int screenWidth;

    public int[] actualDimensions;

    OnLoadMoreListener onLoadMoreListener=null;

    /**
     * Display size from WindowManager, read once in the constructor; mScreenWidth sets how wide
     * each cell is.
     */
    int mScreenWidth=0;
    int mScreenHeight=0;
    private RequestManager requestManager;
    public Context context;
    public Fragment parentFragment;
    /**
     * When this is set, a tap hands the intent to it instead of starting the activity from
     * parentFragment.
     */
    OnControlListener controlLister;

    /**
     * Provide a reference to the views for each data item
     * Complex data items will require more than one view per item, and you provide access to all the views for a data item in a view holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the item view, used as the Glide scope for loads and clears on this holder.
         */
        public View currentView;
        public VBImageView mePhotoImageView;
        public VBImageView mePhotoImageViewBG;
        public VBImageView photoCellContainer;
        public VBTextView awardCountLabel;
        RelativeLayout awardCounterContainer;

        public ViewHolder(View v) {
            super(v);
            currentView = v;


            mePhotoImageView =  v.findViewById(R.id.me_awards_photos_list_image_view);
            mePhotoImageViewBG = v.findViewById(R.id.me_awards_photos_list_image_viewBG);

            photoCellContainer = v.findViewById(R.id.photoTouchCellAward);

            awardCountLabel =v.findViewById(R.id.awardCounterLabel);
            awardCounterContainer =v.findViewById(R.id.awardCounterContainer);
            // The award counter is shown on every cell whatever the count.
            awardCounterContainer.setVisibility(View.VISIBLE);

        }

        /**
         * Called from onViewRecycled to cancel pending Glide loads and release images, so a load
         * started for the old position cannot land in the reused cell. It does nothing unless
         * useLastGlideVersion is set, which is also the only case in which onBindViewHolder loads
         * images.
         */
        protected void recycleData() {
            if(useLastGlideVersion) {
                Glide.with(currentView).clear(mePhotoImageView);
                Glide.with(currentView).clear(mePhotoImageViewBG);
            }
        }
    }
    /**
     * Shared by every cell. It reads the position stored on the tapped view with setTagId during
     * binding and uses it as the selected index in the flow screen.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VBImageView photoView = (VBImageView) view;


            // The click is registered on mePhotoImageView, so the cast holds and the tag is the
            // adapter position from the last bind.
            int itemTagIndex = photoView.getTagId();



            //Preserve actual dataset on local storage
            if(mDataset != null) {
                //Keep loaded data before to forward to photoFlow fragment
                SharedPreferences sharedPreferences = context.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                try {
                    // If serialization fails, the stack trace is printed and the editor is still
                    // applied, so any value already stored under the key stays in place.
                    editor.putString("me_awards_local_store_key", ObjectSerializer.serialize(mDataset));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
            }

            String photoURLtoGo="";
            // mUsername must not be null here, since equals is called on it.
            if (mUsername.equals( BaseModel.getGeneralUserName() )) {
                photoURLtoGo = "https://www.photo-app.example/member/" + mUsername
                        + "/favorites?favorite=granted_recognition&output=json&limit=500&metadata=1&page=1&v=2";

            } else {
                photoURLtoGo = "https://www.photo-app.example/member/" + mUsername
                        + "/favorites?favorite=granted_recognition&output=json&limit=500&metadata=1&page=1&v=2";
            }

            // parentFragment must be attached to an activity, because its activity is used as the
            // intent's context.
            Intent photoFlowIntent = new Intent(parentFragment.getActivity(), PhotoFlowActivity.class);
            //The selected index:
            photoFlowIntent.putExtra(kItemSelected, itemTagIndex);
            photoFlowIntent.putExtra(kItemUrl,photoURLtoGo );
            photoFlowIntent.putExtra(kItemTitle, mUsername );
            //Local storage key of the data set for the photoflow fragment
            photoFlowIntent.putExtra(kItemLocalKey,"me_awards_local_store_key" );

            if(controlLister != null){
                controlLister.callIntentOnFragment(photoFlowIntent);
            }
            else {
                parentFragment.startActivity(photoFlowIntent);
            }
        }

    };



    /**
     * With stable ids turned on in the constructor, each item's id is its position, so ids change
     * when items are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a recycled holder is only reused for the same
     * position, and onCreateViewHolder runs for every new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Constructor
     */
    public MeAwardsAdapter(ArrayList<Photo> dataSet, String username, Context context,Fragment fragment) {
        // The list is kept by reference; the add and remove methods below change the caller's list
        // directly.
        mDataset = dataSet;
        this.mUsername=username;
        this.context=context;
        this.parentFragment=fragment;

        setHasStableIds(true);


        screenWidth= DisplayUtility.getScreenWidth(context);


        // Reads the raw display size once; rotating the device does not update these values for
        // this adapter.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        mScreenWidth = size.x;
        mScreenHeight = size.y;


    }


    /**
     * Returns the live backing list, not a copy.
     */
    public ArrayList<Photo> getDataSource() {
        return mDataset;
    }





    @Override
    public MeAwardsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout must contain every id the ViewHolder looks up, including
        // awardCounterContainer, which is used without a null check.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_award_item, parent, false);

        return new MeAwardsAdapter.ViewHolder(itemView);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {

        // Runs on every bind, so it logs every time the user scrolls.
        LogUtils.showConsoleMessage( "position:"+position);



        // Load-more fires once the bound position is within loadMoreItemsLess of the end. For
        // example, with 40 items and loadMoreItemsLess of 5, binding position 35 or later triggers
        // it once, and the isLoading guard blocks repeats until setLoading(false). Without a
        // listener, nothing is sent and isLoading stays false.
        if (position >= getItemCount() - Global.loadMoreItemsLess && isMoreDataAvailable && !isLoading ) {
            if (onLoadMoreListener != null) {
                isLoading = true;
                onLoadMoreListener.onLoadMore();
            }
        }



        final Photo photo = mDataset.get(position);
        final String photo_id = photo.getID();

        // Stores the position on the image view so the shared click listener knows which item was
        // tapped.
        holder.mePhotoImageView.setTagId(position);

        //set the listener for this photo this index/position in list
        holder.mePhotoImageView.setOnClickListener(onClickListener);


        String awadsStringCount = photo.getAwardsCount();
        holder.awardCountLabel.setText(awadsStringCount);


        //PROPORTIONAL SIZE FIT TO WIDTH
        float photo_ratio_w = 1.0f;
        // Original width and height arrive as strings. A missing or unparsable value leaves the
        // ratio at 1.0, so the cell becomes a square half the screen wide.
        if (photo.getOriginalWidth() != null) {

            try {
                photo_ratio_w = Float.parseFloat(photo.getOriginalWidth());
            } catch (NumberFormatException e) {

            }
        }

        float photo_ratio_h = 1.0f;
        if (photo.getOriginalHeight() != null) {

            try {
                photo_ratio_h = Float.parseFloat(photo.getOriginalHeight());
            } catch (NumberFormatException e) {

            }
        }
        //half width for cell, a third of the width on tablets
        int screenLimitw = mScreenWidth/2;

        if (Global.enableTabletUI) {
            boolean iPad = Utils.isTablet(context);
            if (iPad) {
                screenLimitw = mScreenWidth/3;
            }
        }

        // The target width is divided by the original width to get a scale factor. Multiplying
        // back gives the cell width, and the original height times the factor gives the cell
        // height. Example: a 1080 px screen gives 540; a 2000x1500 photo gives a factor of 0.27, a
        // height of 405, and a width of about 540 after the int cast truncates.
        float photoWfinal = screenLimitw;
        photoWfinal = ( photoWfinal / photo_ratio_w);

        float photoHfinal=photo_ratio_h*photoWfinal;
        //Cell width in screen pixels
        int  photoWfinalInt=(int)(photo_ratio_w*photoWfinal);
        int photoHfinalInt=(int)photoHfinal;


        // Only the height is set on the layout; the width comes from the item layout.
        holder.mePhotoImageView.getLayoutParams().height = photoHfinalInt;

        if(useBackgroundImageSmallForEntries) {
            holder.mePhotoImageViewBG.getLayoutParams().height = photoHfinalInt;
        }


        //background colors, just for confirm size and position is correct
        if(useBackgroundImageSmallForEntries) {
            // Even and odd positions get slightly different grays so that neighboring cells stand
            // apart.
            if(position % 2 == 0) {
                holder.mePhotoImageViewBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
            }
            else {
                holder.mePhotoImageViewBG.setBackgroundColor(Color.parseColor("#dedede"));
            }
        }

        // All image loading, including preloading, happens only when useLastGlideVersion is set;
        // otherwise the cell gets its size and label but no image.
        if(useLastGlideVersion ) {

            if (useBackgroundImageSmallForEntries) {
                RequestOptions requestOptions = new RequestOptions();

                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.priority(Priority.IMMEDIATE);
                if (useCrossFadeAnimtationGlide) {
                    String thumbURL = "";
                    if (usePreview400Entries)
                        thumbURL = photo.getSmallPreviewPhotoStringURL();
                    else
                        thumbURL = photo.getSmallPreviewPhotoStringURL();

                    String URL2wide = "";
                    if (usePreview400Entries)
                        URL2wide = photo.getWidePreview400PhotoStringURL();
                    else
                        URL2wide = photo.getPreviewImageStringURL();


                    //Image thumb (as in detail)
                    RequestOptions requestOptions2 = new RequestOptions();
                    requestOptions2.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions2.priority(Priority.LOW);

                    if (useCrossFadeAnimtationGlide) {
                        // Overrides the decode size with the view's current width, which can be 0
                        // before the view has been laid out, and with the computed cell height.
                        requestOptions2.override(holder.mePhotoImageView.getWidth(), photoHfinalInt);

                        if(position % 2 == 0) {
                            requestOptions2.placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_rect_gray_230));
                        }
                        else {
                            requestOptions2.placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_rect_gray_220));
                        }

                        // thumbnail(thumbnailGlidePercentage) first shows a copy scaled down by
                        // that fraction while the full preview loads, then cross-fades to it.
                        Glide.with(holder.currentView).load(URL2wide).apply(requestOptions2)
                                .thumbnail(thumbnailGlidePercentage)
                                .apply(requestOptions2)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.mePhotoImageView);
                    }
                    else {
                        Glide.with(holder.currentView).load(URL2wide).apply(requestOptions2)
                                .into(holder.mePhotoImageView);
                    }


                } else {
                    // Without the cross-fade flag, the preview loads with the first
                    // requestOptions, which set disk caching and immediate priority.
                    String URL = "";
                    if (usePreview400Entries)
                        URL = photo.getWidePreview400PhotoStringURL();
                    else
                        URL = photo.getPreviewImageStringURL();


                    Glide.with(holder.currentView).load(URL).apply(requestOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.mePhotoImageView);


                }
            } else {
                // In this branch the image is fitted inside the cell, and the URL falls back to
                // the wide preview rather than the general preview image.
                RequestOptions requestOptions = new RequestOptions();

                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.fitCenter();
                requestOptions.priority(Priority.IMMEDIATE);

                String URL="";

                if (usePreview400Entries)
                    URL = photo.getWidePreview400PhotoStringURL();
                else
                    URL = photo.getWidePreviewPhotoStringURL();

                if (useCrossFadeAnimtationGlide) {
                    //Decrease resolution to prevent too many pixel detail
                    requestOptions.override(
                            (int)(photoWfinalInt * reduceMemoryImageResolution ),
                            (int)(photoHfinalInt * reduceMemoryImageResolution )
                    );

                    if(position % 2 == 0) {
                        requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_rect_gray_230));
                    }
                    else {
                        requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_rect_gray_220));
                    }

                    Glide.with(holder.currentView).load(URL).apply(requestOptions)
                            .thumbnail(thumbnailGlidePercentage)
                            .apply(requestOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.mePhotoImageView);
                }
                else {
                    // This load is tied to the adapter's context rather than the item view.
                    Glide.with(context).load(URL).apply(requestOptions)
                            .into(holder.mePhotoImageView);
                }
            }

            //#################### PRELOAD ##################
            if(usePreloadImages && userPreloadImageOnEntries) {
                // Preloads from the current position up to, but not including, position +
                // maxPreloadedImages, and skips indices past the end. Example: position 10 with a
                // maximum of 6 covers 10 to 15. The current photo is included, so its URL can be
                // requested twice.
                int limitUp = position + maxPreloadedImages;
                for (int i = position; i < limitUp; i++) {
                    if (i < mDataset.size()) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);


                        //Try to set better priority if it is near position
                        int positionPriority = maxPreloadedImages / 2;

                        if (useBackgroundImageSmallForEntries) {
                            if (positionPriority > 0) {
                                requestOptions.priority(Priority.NORMAL);
                            } else {
                                requestOptions.priority(Priority.LOW);
                            }
                        } else {
                            if (positionPriority > 0) {
                                requestOptions.priority(Priority.HIGH);
                            } else {
                                requestOptions.priority(Priority.NORMAL);
                            }

                            requestOptions.priority(Priority.HIGH);
                        }
                        Photo photoRes = mDataset.get(i);
                        String photoThumbUrl = "";

                        // Picks the preloaded URL with the same flag order the main load uses, so
                        // the file is already in the disk cache when that cell binds.
                        if (useBackgroundImageSmallForEntries) {
                            photoThumbUrl = photoRes.getSmallPreviewPhotoStringURL();
                        } else if (usePreview400Entries) {
                            photoThumbUrl = photoRes.getWidePreview400PhotoStringURL();
                        } else {
                            photoThumbUrl = photoRes.getWidePreviewPhotoStringURL();
                        }

                        // preload() fetches into Glide's caches without a target view; any caching
                        // it does depends on the DiskCacheStrategy.ALL set above.
                        Glide.with(context).load(photoThumbUrl).apply(requestOptions).preload();
                    }
                }
            }

        }

    }


    @Override
    public void onViewRecycled( final ViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.showConsoleMessage("@@@@@@@@@ onViewRecycled" );
        holder.recycleData();
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as empty, but onBindViewHolder and the edit methods still use
        // mDataset directly.
        return mDataset==null ? 0 :mDataset.size();
    }


    /**
     * index must be between 0 and the current size, or ArrayList.add throws before any
     * notification.
     */
    public void add(int index, Photo item){
        mDataset.add(index,item);

        // When avoidCrashOnItemsRecyclerView is set, any exception from the fine-grained notify is
        // caught and the whole list is refreshed instead.
        if(avoidCrashOnItemsRecyclerView) {
            try {

                notifyItemInserted(index);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
        else{
            notifyItemInserted(index);
        }
    }


    public void remove(Photo item){
        // Finds the item with equals. An item not in the list gives -1, which ArrayList.remove
        // rejects with an exception, and only the first match is removed.
        int position=mDataset.indexOf(item);
        mDataset.remove(position);


        if(avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
        else{

            notifyItemRemoved(position);
        }
    }


    public void addStack(Photo item){
        // The size is read before adding, so it is the index the new item will take. For example,
        // with 12 items, the item goes in at 12.
        int position=mDataset.size();

        mDataset.add(item);

        if(avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
        else{
            notifyItemInserted(position);
        }
    }
    public void addMore(ArrayList<Photo> photos) {

        //Save first inserted object position
        int position=mDataset.size();

        mDataset.addAll(photos);


        if(avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRangeInserted(position, photos.size());
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
        else{
            notifyItemRangeInserted(position, photos.size());
        }


    }

    public void replaceAllWithArray(ArrayList<Photo> newPhotos) {
        // The new contents are written into the same list object that the caller passed to the
        // constructor.
        ArrayList<Photo> dataSource=getDataSource();
        LogUtils.showConsoleMessage("Replace  all items: " + newPhotos.size());
        // With equal sizes, the contents are swapped in place. Every case refreshes the whole list.
        boolean equalSizes=newPhotos.size()==dataSource.size();
        if(equalSizes){
            dataSource.clear();
            dataSource.addAll(newPhotos);
        }
        else{
            // A shorter new list overwrites only the first entries and leaves the rest in place.
            // For example, 5 old and 3 new items give the 3 new items followed by old items 3 and
            // 4, so the size stays 5.
            if(newPhotos.size()<=dataSource.size()){

                for(int i=0;i<newPhotos.size();i++)
                {
                    Photo photo=newPhotos.get(i);

                    dataSource.set(i,photo);

                }
            }
            else
            {
                // A longer new list replaces everything.
                dataSource.clear();
                dataSource.addAll(newPhotos);
            }
        }
        notifyDataSetChanged();




    }

    /**
     * Until this is set, nearing the end of the list does not request more data and isLoading
     * stays false.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    // You can check for more data if needed. Are there more data to show and load?
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    // Need to call when data has been loaded to reset isLoading variable
    public void setLoading(boolean loading){
        this.isLoading =loading;
    }

    public boolean isLoading(){
        return this.isLoading;
    }

    public boolean isMoreDataAvailable(){
        return isMoreDataAvailable;
    }

    public OnControlListener getControlLister() {
        return controlLister;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    /**
     * A null value makes taps start the activity from parentFragment.
     */
    public void setControlLister(OnControlListener controlLister) {
        this.controlLister = controlLister;
    }
}
