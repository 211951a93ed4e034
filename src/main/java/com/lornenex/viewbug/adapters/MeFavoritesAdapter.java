/*
 * Shows a user's favourite photos as image cells in a RecyclerView. Each cell's height comes from
 * the photo's original size scaled to one column's width, and Glide loads images according to the
 * Global feature flags. Binding past a threshold position calls the load-more listener. Tapping a
 * cell stores the whole list in SharedPreferences and opens PhotoFlowActivity with the tapped
 * index, a favourites feed URL, the username and that storage key. The caller fills in more data
 * through addMore or replaceAllWithArray and must clear isLoading afterwards.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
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

import java.io.IOException;
import java.util.ArrayList;

public class MeFavoritesAdapter extends RecyclerView.Adapter<MeFavoritesAdapter.ViewHolder>

    {

    /**
     * Set to true by onBindViewHolder just before onLoadMore is called. The adapter itself only
     * clears it through setLoading(false), so no further load-more request fires until the caller
     * does that.
     */
    public boolean isLoading = false;
    /**
     * When false, the threshold check in onBindViewHolder never calls onLoadMore, however far the
     * user scrolls.
     */
    public boolean isMoreDataAvailable = true;

    public OnLoadMoreListener onLoadMoreListener;

    /**
     * Holds the two stacked image views of me_photos_item. The foreground view shows the photo;
     * the background view takes the alternating colour and, when enabled, the small preview.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {



        public VBImageView mePhotoImageView;
        public VBImageView mePhotoImageViewBG;
        public View currentView;



        public ViewHolder(View v) {
            super(v);
            currentView = v;

            mePhotoImageView = (VBImageView)v.findViewById(R.id.me_photos_list_image_view);
            mePhotoImageViewBG = (VBImageView)v.findViewById(R.id.me_photos_list_image_viewBG);


        }


        /**
         * Cancels any Glide request on both views so an image still loading for an earlier item
         * cannot land in this holder after it is rebound. It runs only under useLastGlideVersion,
         * the same flag that guards the loads in onBindViewHolder.
         */
        public void recycleData()
        {


                if (Global.useLastGlideVersion) {
                    Glide.with(currentView).clear(mePhotoImageView);



                        Glide.with(currentView).clear(mePhotoImageViewBG);



                }

        }


    }



    /**
     * When set, the click handler gives it the launch intent; otherwise parentFragment starts the
     * activity itself.
     */
    public OnControlListener controlLister;

        public Fragment  parentFragment ;

    public String mUsername;


    public ArrayList<Photo> mDataset;
    public Context mContext;

    /**
     * Read once in the constructor from the default display and not refreshed later; all column
     * widths are derived from mScreenWidth.
     */
    public int mScreenWidth;
    public int mScreenHeight;


    public MeFavoritesAdapter(ArrayList<Photo> myDataset , String username, Context context , Fragment fragment) {

        mDataset = myDataset;
        mUsername = username;
        mContext  = context;
        parentFragment = fragment;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;

    }


    /**
     * Returning the position makes every position its own view type. RecyclerView reuses a holder
     * only for the same type, so onCreateViewHolder runs for each newly seen position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id equals the position, so an item's id changes whenever items are inserted or removed
     * ahead of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public MeFavoritesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        // create a new view

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_photos_item, parent, false);


        return new MeFavoritesAdapter.ViewHolder(v);



    }




@Override
    public int getItemCount() {
        return mDataset.size();
    }


    /**
     * Logs the event, then clears the holder's Glide requests through recycleData.
     */
    @Override
    public void onViewRecycled(MeFavoritesAdapter.ViewHolder holder)
    {

        super.onViewRecycled(holder);

        LogUtils.showConsoleMessage("@@@@@@@@@ onViewRecycled");

        holder.recycleData();


    }

    /**
     * One listener is shared by every cell and finds the tapped item through the tag id set in
     * onBindViewHolder. The whole dataset is serialized under me_fav_local_store_key, and the same
     * key is passed as kItemLocalKey so the opened screen can read that list. If serialization
     * throws IOException, only the stack trace is printed and the activity still launches.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The cast relies on the listener being attached only to mePhotoImageView, a
            // VBImageView.
            int itemSelectedId =  ((VBImageView)v ).getTagId();

            StringBuilder stringURL = new StringBuilder();

            // Save Items on local variable

            if (mDataset != null) {

                SharedPreferences sharedPreferences = mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();


                try {

                    //  Serialize the Array Items

                    String photosArraySerialized =  ObjectSerializer.serialize(mDataset);
                    editor.putString("me_fav_local_store_key", photosArraySerialized );


                } catch (IOException e) {

                    e.printStackTrace();

                }

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();


            }


            mUsername.equals(BaseModel.getGeneralUserName());

            // Builds the member favourites feed URL from mUsername with a fixed query: JSON
            // output, first page, up to 500 items.
            stringURL.append("https://www.photoapp.example/member/");
            stringURL.append(mUsername);
            stringURL.append("/favorites?favorite=granted_recognition&output=json&limit=500&metadata=1&page=1&v=2");


            Intent intent = new Intent(parentFragment.getActivity(), PhotoFlowActivity.class);
            intent.putExtra(PhotoFlowActivity.kItemSelected, itemSelectedId);
            intent.putExtra(PhotoFlowActivity.kItemUrl, stringURL.toString());
            intent.putExtra(PhotoFlowActivity.kItemTitle, mUsername);
            intent.putExtra(PhotoFlowActivity.kItemLocalKey, "me_fav_local_store_key");

            // Routing through controlLister lets a host component decide how the intent is
            // started; without it the fragment starts the activity directly.
            if (controlLister!=null) {

                controlLister.callIntentOnFragment(intent);

            } else {

                parentFragment.startActivity(intent);

            }


        }
    };

    /**
     * Load-more threshold uses integer division. With 23 items, (23 - 3) / 2 = 10, so binding
     * position 10 or later triggers it. With 2 items, (2 - 3) / 2 truncates to 0, so any bound
     * position triggers it.
     */
    @Override
    public void onBindViewHolder(MeFavoritesAdapter.ViewHolder holder, int position) {


        if (position >= (getItemCount() - 3) / 2 && isMoreDataAvailable && !isLoading) {
            if (onLoadMoreListener != null) {
                // The flag is set before the callback so that binds happening during the load do
                // not request again.
                isLoading = true;

                onLoadMoreListener.onLoadMore();

            }

        }


            Photo currentItem;

            currentItem = mDataset.get(position);


            // A null entry leaves the holder as it is: no tag, no size and no image are set.
            if (currentItem != null) {


                // The click listener reads this position back from the tag id.
                holder.mePhotoImageView.setTagId(position);

                // Set on click Listen event to the Widget image
                holder.mePhotoImageView.setOnClickListener(onClickListener);



                float width;

                // An empty original width or height falls back to 1. A non-numeric string makes
                // Float.parseFloat throw NumberFormatException.
                if (currentItem.getOriginalWidth().isEmpty() == false) {

                    width = Float.parseFloat(currentItem.getOriginalWidth());

                } else {

                    width = 1;

                }

                float height;

                if (currentItem.getOriginalHeight().isEmpty() == false) {

                    height = Float.parseFloat(currentItem.getOriginalHeight());

                } else {

                    height = 1;

                }

                int screenWidth;

                screenWidth = mScreenWidth;

                int calculatedScreentWidth = screenWidth / 2;

                float divisor = width;
                float multiplier;

                // The column is a third of the screen on tablets when enableTabletUI is on, and
                // half the screen otherwise, using integer division.
                if (Global.enableTabletUI ) {
                      if (Utils.isTablet(mContext))
                      {
                          screenWidth = mScreenWidth/3;
                      } else {

                          screenWidth = mScreenWidth/2;

                      }
                } else {

                    screenWidth = mScreenWidth/2;

                }


                // Scales the photo so its width fills one column. On a 1080-pixel phone the column
                // is 540; a 2000 x 1500 photo gives multiplier 0.27 and a cell height of
                // (int)(0.27 * 1500) = 405.
                multiplier = screenWidth / divisor;


                int calculatedHeightEntry = (int) (multiplier * height);

                {

                    // The existing LayoutParams object is changed in place. The background view
                    // gets the same height only when it is in use.
                    ViewGroup.LayoutParams layoutParams = holder.mePhotoImageView.getLayoutParams();
                    layoutParams.height = calculatedHeightEntry;

                    if (Global.useBackgroundImageSmallForEntries)
                        holder.mePhotoImageViewBG.getLayoutParams().height =  calculatedHeightEntry;

                }



                // Even positions get the lighter grey and odd positions the darker one, so
                // neighbouring cells stand apart before their images load.
                if (Global.useBackgroundImageSmallForEntries) {

                    if (position %2==0)
                    {
                        holder.mePhotoImageViewBG.setBackgroundColor(Color.parseColor("#f0f0f0"));

                    } else {

                        holder.mePhotoImageViewBG.setBackgroundColor(Color.parseColor("#dedede"));

                    }

                }


                if (Global.useLastGlideVersion) {


                    // The small preview goes into the background view at IMMEDIATE priority. The
                    // larger preview then loads into the foreground at LOW priority, so the small
                    // image shows first and the full one covers it when ready.
                    if (Global.useBackgroundImageSmallForEntries)
                    {


                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        options.priority(Priority.IMMEDIATE);


                        String stringUrl;

                        if (Global.useCrossFadeAnimtationGlide)
                        {
                            if (Global.usePreview400Entries) {

                                stringUrl = currentItem.getSmallPreviewPhotoStringURL();
                            } else {

                                stringUrl = currentItem.getSmallPreviewPhotoStringURL();

                            }


                            Glide.with(holder.currentView).load(stringUrl).apply(options). transition(DrawableTransitionOptions.withCrossFade()).into(holder.mePhotoImageViewBG);

                            if (Global.usePreview400Entries) {

                                stringUrl = currentItem.getWidePreview400PhotoStringURL();
                            } else {

                                stringUrl = currentItem.getPreviewImageStringURL();

                            }


                            RequestOptions options2 = new RequestOptions();

                            options2.diskCacheStrategy(DiskCacheStrategy.ALL);

                            options2.priority(Priority.LOW);
                            if (Global.useCrossFadeAnimtationGlide)
                            {

                                Glide.with(holder.currentView).load(stringUrl).apply(options2).
                                        transition(DrawableTransitionOptions.withCrossFade()).into(holder.mePhotoImageView);

                            } else {

                                Glide.with(holder.currentView).load(stringUrl).apply(options2).
                                        into(holder.mePhotoImageView);

                            }


                        } else {

                            // Without the cross-fade flag, only the foreground is loaded, using
                            // the first options (cache everything, IMMEDIATE priority) with a
                            // cross-fade transition.
                            if (Global.usePreview400Entries) {

                                stringUrl = currentItem.getWidePreview400PhotoStringURL();
                            } else {

                                stringUrl = currentItem.getPreviewImageStringURL();

                            }

                            Glide.with(holder.currentView).load(stringUrl).apply(options). transition(DrawableTransitionOptions.withCrossFade()).into( holder.mePhotoImageView);


                        }

                    } else {



                        // Without a background image, RESOURCE caching keeps the decoded result on
                        // disk rather than the source data, and the foreground load runs at HIGH
                        // priority.
                        RequestOptions options = new RequestOptions();

                        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                        options.priority(Priority.HIGH);


                        String stringUrl;

                        if (Global.usePreview400Entries) {
                            stringUrl = currentItem.getWidePreview400PhotoStringURL();
                        } else {
                            stringUrl = currentItem.getWidePreviewPhotoStringURL();
                        }


                        if (Global.useCrossFadeAnimtationGlide)
                        {
                            if (mContext!=null) {

                                // Downscale the decoded image to save memory
                                options.override((int) ((int) (width * multiplier) * Global.reduceMemoryImageResolution), (int) (calculatedHeightEntry * Global.reduceMemoryImageResolution));

                                // The placeholder drawable alternates by position parity, matching
                                // the striped backgrounds.
                                if (position % 2 == 0) {
                                    options.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_230));

                                } else {
                                    options.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));


                                }

                                // thumbnail() first shows a copy of the image at
                                // Global.thumbnailGlidePercentage of full size while the full
                                // image loads.
                                Glide.with(mContext).load(stringUrl).thumbnail(Global.thumbnailGlidePercentage).apply(options).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.mePhotoImageView);

                            }
                       } else {

                            if (mContext!=null) {
                                Glide.with(mContext).load(stringUrl).apply(options).into(holder.mePhotoImageView);
                            }

                        }

                    }

                    // Preloads into Glide's cache the images for this position and up to
                    // maxPreloadedImages - 1 positions after it, stopping at the end of the list.
                    // Each URL is chosen the same way as the visible-cell branches, so later binds
                    // can find the preloaded entries.
                    if (Global.usePreloadImages) {
                        if (Global.userPreloadImageOnEntries) {
                            {

                                for (int indexPreload = position; indexPreload < position + Global.maxPreloadedImages; indexPreload++) {

                                    if (indexPreload < mDataset.size()) {

                                        RequestOptions options;


                                        options = new RequestOptions();


                                        options.diskCacheStrategy(DiskCacheStrategy.ALL);


                                        if ((Global.maxPreloadedImages / 2) > 0) {

                                            options.priority(Priority.HIGH);


                                        } else {

                                            options.priority(Priority.NORMAL);


                                        }
                                        options.priority(Priority.HIGH);

                                        String stringUrl;

                                        Photo photo = mDataset.get(indexPreload);

                                        if (photo != null) {

                                            if (Global.useBackgroundImageSmallForEntries) {
                                                stringUrl = photo.getSmallPreviewPhotoStringURL();
                                            } else {

                                                if (Global.usePreview400Entries) {
                                                    stringUrl = photo.getWidePreview400PhotoStringURL();
                                                } else {
                                                    stringUrl = photo.getWidePreviewPhotoStringURL();

                                                }

                                            }

                                            Glide.with(mContext).load(stringUrl).apply(options).preload();


                                        }

                                    }


                                }


                            }

                        }
                    }

                }



            }
    }



    /**
     * indexOf compares with equals(), so the first photo equal to item is removed, and its
     * position is reported to RecyclerView.
     */
    public void remove(Photo item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The position must be within 0..size. Items after it shift up by one.
     */
    public void add(int position, Photo item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The old size is taken before appending, so it is exactly the index the new item ends up at.
     */
    public void addStack(Photo item) {
            int itemCount = mDataset.size();

            mDataset.add(item);
            notifyItemInserted(itemCount);


    }


    /**
     * startIndex is taken before addAll so the notified range covers only the new items. With 20
     * existing and 10 added, positions 20 to 29 are announced. An empty list notifies a range of
     * 0.
     */
    public void addMore(ArrayList<Photo> items) {


        int startIndex = mDataset.size();
        mDataset.addAll(items);
    
        // When the flag is on, an exception from the range notification falls back to a full
        // refresh.
        if (Global.avoidCrashOnItemsRecyclerView == true) {

            try
            {


                notifyItemRangeInserted(startIndex ,items.size());



            } catch (Exception e)
            {

                notifyDataSetChanged();

            }

        } else
        {

            notifyItemRangeInserted(startIndex ,items.size());


        }


          

    }

    public boolean isLoading() {
        return isLoading;
    }


    /**
     * After loading more data, the caller must call this with false so the threshold in
     * onBindViewHolder can fire again.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    /**
     * Pass false once the server has no more pages, which stops all further onLoadMore calls.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    public OnControlListener getControlLister() {
        return controlLister;
    }

    public void setControlLister(OnControlListener controlLister) {
        this.controlLister = controlLister;
    }

    /**
     * Returns the adapter's own list. Changes made through it send no notifications, so the caller
     * must notify the adapter itself.
     */
    public ArrayList<Photo> getDataSource() {
        return mDataset;
    }

    public void replaceAllWithArray(ArrayList<Photo> items) {

        LogUtils.showConsoleMessage("Replace  all items: " + items.size());

        // Equal size: contents are replaced. Every case ends in a full refresh.
        if (items.size()==mDataset.size())
        {

            //replace all

            mDataset.clear();
            mDataset.addAll(items);


        }
        else if (items.size()<=mDataset.size())
        {

            // Shorter list: only the first items.size() entries are overwritten and the rest stay.
            // With 10 existing and 6 new, positions 0 to 5 are replaced, 6 to 9 are kept, and the
            // size stays 10.
            Photo photo;

            for (int indexS=0; indexS < items.size(); indexS++) {

                photo =  items.get(indexS);

                mDataset.set(indexS, photo);

            }

        } else


        {

            // Longer list: full replacement.
            mDataset.clear();
            mDataset.addAll(items);


        }
        // A full refresh is used because changed, kept and added positions are not tracked
        // separately.
        notifyDataSetChanged();


    }



    }
