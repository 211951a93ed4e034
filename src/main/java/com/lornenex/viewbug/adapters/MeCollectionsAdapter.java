/*
 * Shows a user's collections in a RecyclerView, one cell each, with the collection name and its
 * banner photo loaded through Glide at a height derived from the screen width. The adapter renders
 * the list it was given directly, and every add, replace and remove method edits that list and
 * then notifies the adapter. Binding a cell near the end of the list calls the load-more listener
 * and sets the loading flag, which stays set until the owner calls setLoading(false). A tap looks
 * up the collection by the position stored in the image's tag id, saves the whole list to shared
 * preferences, and opens InspirationPhotosActivity. It opens the activity through the control
 * listener if one is set, or otherwise through the parent fragment.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.InspirationPhotosActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBCollection;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.util.ArrayList;

public class MeCollectionsAdapter extends RecyclerView.Adapter<MeCollectionsAdapter.ViewHolder> {

    public ArrayList<VBCollection> mDataset;
    public String mUsername;
    public Context mContext;
    /**
     * Together with isMoreDataAvailable, this gates the load-more call in onBindViewHolder;
     * binding sets it to true and only setLoading resets it.
     */
    public boolean isLoading = false;
    public boolean isMoreDataAvailable = true;
    /**
     * Read once in the constructor in pixels; binding derives each cell's image height from the
     * width.
     */
    public int mScreenWidth, mScreenHeight;
    public Fragment parentFragment;

    /**
     * When set, the intent built on a tap is handed to this listener instead of being started by
     * the parent fragment.
     */
    public OnControlListener controlLister;
    public OnLoadMoreListener onLoadMoreListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView mePhotoImageView;
        public VBImageView mePhotoImageViewBG;
        public VBTextView meCollectionNameLabel;
        /**
         * Kept so recycleData can give Glide a view-scoped request manager when clearing.
         */
        public View currentView;

        public ViewHolder(View v) {
            super(v);
            currentView = v;
            mePhotoImageView = v.findViewById(R.id.me_photos_list_image_view);
            mePhotoImageViewBG = v.findViewById(R.id.me_photos_list_image_viewBG);
            meCollectionNameLabel = v.findViewById(R.id.cell_collection_name);

        }

        /**
         * Clears both image views so Glide cancels any pending load and a reused cell does not
         * show the previous collection's photo; nothing is cleared when the Glide flag is off.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(mePhotoImageView);
                Glide.with(currentView).clear(mePhotoImageViewBG);
            }
        }

    }

    public MeCollectionsAdapter(ArrayList<VBCollection> mDataset, String mUsername, Context context, Fragment fragment) {
        // The caller's list is stored as-is, so later changes made by the caller change what the
        // adapter shows.
        this.mDataset = mDataset;
        this.mUsername = mUsername;
        this.mContext = context;
        this.parentFragment = fragment;
        LogUtils.showConsoleMessage("total fragment saved");

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point out = new Point();
        display.getSize(out);
        mScreenWidth = out.x;
        mScreenHeight = out.y;
    }

    /**
     * order must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException before any notification is sent.
     */
    public void add(int order, VBCollection photo) {
        mDataset.add(order, photo); // add photo to position of the list
        notifyItemInserted(order);
    }


    /**
     * Appends after the current last item and reports that range, e.g. 10 existing plus 5 new
     * notifies positions 10 to 14; with the flag on, a failing notification falls back to a full
     * refresh.
     */
    public void addMore(ArrayList<VBCollection> arrayList) {
        int oldSize = mDataset.size();
        mDataset.addAll(arrayList);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRangeInserted(oldSize, arrayList.size());  // Notify adapter with proper range
            } catch (Exception e) {
                notifyDataSetChanged();  // Fallback to full dataset update
            }
        } else {
            notifyItemRangeInserted(oldSize, arrayList.size());
        }
    }

    /**
     * Appends one item at the old size, which is its new position, using the same fallback to a
     * full refresh as addMore.
     */
    public void addStack(VBCollection object) {
        int oldSize = mDataset.size();
        mDataset.add(object);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(oldSize);  // Notify adapter with proper range
            } catch (Exception e) {
                notifyDataSetChanged();  // Fallback to full dataset update
            }
        } else {
            notifyItemInserted(oldSize);
        }
    }

    public void deletePhotoWithIndex(int index) {
        // An index at or past the end of the list is ignored without any notification.
        if (index < mDataset.size()) {
            mDataset.remove(index);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRemoved(index);
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRemoved(index);
            }
        }
    }


    public OnControlListener getControlLister() {
        return controlLister;
    }

    /**
     * Returns the list the adapter renders, not a copy, so a caller that edits it must notify the
     * adapter itself.
     */
    public ArrayList<VBCollection> getDataSource() {
        return mDataset;
    }

    public int getItemCount() {
        return mDataset.size();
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

    // Create new views (invoked by the layout manager)
    @Override
    public MeCollectionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_colletions_item, parent, false);
        return new ViewHolder(v);
    }


    public void remove(VBCollection obj) {
        // indexOf matches by equals; an object that is not in the list gives -1, and remove(-1)
        // then throws IndexOutOfBoundsException.
        int position = mDataset.indexOf(obj);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    // Replaces the data source; every case triggers a full refresh
    public void replaceAllWithArray(ArrayList<VBCollection> selectedPhotos) {
        LogUtils.showConsoleMessage("Replace  all items: " + selectedPhotos.size());
        // Equal sizes or a larger new list replace the contents completely. A shorter list only
        // overwrites the leading entries: with 5 current and 3 new, positions 0 to 2 are replaced,
        // 3 and 4 are kept, and the size stays 5.
        if (selectedPhotos.size() == mDataset.size()) {
            mDataset.clear();
            mDataset.addAll(selectedPhotos);
        } else {
            if (selectedPhotos.size() <= mDataset.size()) {
                for (int i = 0; i < selectedPhotos.size(); i++) {

                    VBCollection photo = selectedPhotos.get(i);
                    mDataset.set(i, photo);
                }
            } else {
                mDataset.clear();
                mDataset.addAll(selectedPhotos);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replacing just one object in the current list for replacing one item only in the screen
     */
    public void replaceItem(int order, VBCollection obj) {
        // order must be an existing position; ArrayList.set throws otherwise.
        mDataset.set(order, obj);
        notifyItemChanged(order);
    }

    public void setControlLister(OnControlListener controlLister) {
        this.controlLister = controlLister;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holderForCell, int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData

        if (position >= ((getItemCount() - 3) / 2)
                && isMoreDataAvailable() == true
                && !isLoading()) {

            // The threshold is (count - 3) / 2 in integer math: with 20 items it is 8, so binding
            // position 8 or beyond requests more. With 1 item it is -1, so every bind qualifies
            // while more data is available and nothing is loading.
            if (onLoadMoreListener != null) {
                // Set before the call so that binds made while the page loads do not request it
                // again.
                setLoading(true);
                onLoadMoreListener.onLoadMore();
            }
        }

        // A null entry skips all binding, so the cell keeps whatever the recycled holder last
        // showed.
        final VBCollection collection = mDataset.get(position);
        if (collection != null) {
            holderForCell.meCollectionNameLabel.setText(collection.getCollectionName());

            final Photo photo = collection.getBannerPhoto();

            if (photo != null) {

                // The click handler reads this back as the list index of the tapped collection.
                holderForCell.mePhotoImageView.setTagId(position);
                holderForCell.mePhotoImageView.setOnClickListener(onClickListener);


                // Half the screen width, integer-divided, then scaled by 0.7 and truncated, e.g. a
                // width of 1080 gives 540 * 0.7 = 378 pixels.
                int heightForTheDisplays = (int) (((mScreenWidth / 2) * 0.7));
                //ovewrite the height programatically
                holderForCell.mePhotoImageView.getLayoutParams().height = heightForTheDisplays;

                if (Global.useBackgroundImageSmallForEntries) {
                    holderForCell.mePhotoImageViewBG.getLayoutParams().height = heightForTheDisplays;
                }


                //We put light grey background in the cell while we load the small images
                if (Global.useBackgroundImageSmallForEntries) {
                    // Even and odd positions alternate between two greys so neighbouring empty
                    // cells differ.
                    if (position % 2 == 0) {
                        holderForCell.mePhotoImageViewBG.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    } else {
                        holderForCell.mePhotoImageViewBG.setBackgroundColor(Color.parseColor("#dedede"));
                    }
                } else {
                    if (position % 2 == 0) {
                        holderForCell.mePhotoImageView.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    } else {
                        holderForCell.mePhotoImageView.setBackgroundColor(Color.parseColor("#dedede"));
                    }
                }

                // No image request is made for any cell while this flag is off; only the name and
                // backgrounds are set.
                if (Global.useLastGlideVersion) {
                    if (Global.useBackgroundImageSmallForEntries) {
                        if (Global.useCrossFadeAnimtationGlide) {
                            // The first branch, used when the small background image flag is on,
                            // loads either the 400 wide preview or the general preview URL.
                            String stringURLToLoad = "";
                            if (Global.usePreview400Entries) {
                                stringURLToLoad = photo.getWidePreview400PhotoStringURL();
                            } else {
                                stringURLToLoad = photo.getPreviewImageStringURL();
                            }
                            RequestOptions myOptions = new RequestOptions();
                            myOptions = myOptions.diskCacheStrategy(DiskCacheStrategy.ALL); //add new option
                            myOptions = myOptions.priority(Priority.HIGH); //add new option
                            if (Global.useCrossFadeAnimtationGlide) {
                                if (mContext != null) {
                                    // Asks Glide to decode at the view's current width and at the
                                    // computed cell height.
                                    myOptions.override(holderForCell.mePhotoImageView.getWidth(), heightForTheDisplays);

                                    // The placeholder follows the same even and odd pattern as the
                                    // background colours.
                                    if (position % 2 == 0) {
                                        myOptions = myOptions.placeholder(mContext.getDrawable(R.drawable.placeholder_rect_gray_230));
                                    } else {
                                        myOptions = myOptions.placeholder(mContext.getDrawable(R.drawable.placeholder_rect_gray_220));
                                    }

                                    // thumbnail() first loads a copy scaled to the given fraction
                                    // of the full size, and the cross-fade then blends in the full
                                    // image.
                                    Glide.with(mContext)
                                            .load(stringURLToLoad)
                                            .apply(myOptions)
                                            .thumbnail(Global.thumbnailGlidePercentage)
                                            .apply(myOptions)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .into(holderForCell.mePhotoImageView);
                                }
                            } else {
                                Glide.with(holderForCell.currentView)
                                        .load(stringURLToLoad)
                                        .apply(myOptions)
                                        .into(holderForCell.mePhotoImageView);
                            }

                        } else {
                            if (Global.usePreview400Entries) {

                            } else {

                            }

                        }
                    } else {

                        // Without the small background image, the wide preview is loaded with
                        // immediate priority, bypassing Glide's memory cache but keeping the disk
                        // cache.
                        RequestOptions myOptions = new RequestOptions();
                        myOptions = myOptions.diskCacheStrategy(DiskCacheStrategy.ALL); //add new option
                        myOptions = myOptions.skipMemoryCache(true);
                        myOptions = myOptions.priority(Priority.IMMEDIATE); //add new option
                        String stringURLToLoad = "";
                        if (Global.usePreview400Entries) {
                            stringURLToLoad = photo.getWidePreview400PhotoStringURL();
                        } else {
                            stringURLToLoad = photo.getWidePreviewPhotoStringURL();
                        }


                        if (Global.useCrossFadeAnimtationGlide) {
                            if (mContext != null) {

                                // Decodes to a square whose side is the cell height times the
                                // reduction factor, e.g. a factor of 0.5 with a height of 378
                                // gives 189 by 189.
                                myOptions.override((int) (Global.reduceMemoryImageResolution * (double) heightForTheDisplays),
                                        (int) (Global.reduceMemoryImageResolution * (double) heightForTheDisplays));

                                if (position % 2 == 0) {
                                    myOptions = myOptions.placeholder(mContext.getDrawable(R.drawable.placeholder_rect_gray_230));
                                } else {
                                    myOptions = myOptions.placeholder(mContext.getDrawable(R.drawable.placeholder_rect_gray_220));
                                }

                                Glide.with(mContext)
                                        .load(stringURLToLoad)
                                        .apply(myOptions)
                                        .thumbnail(Global.thumbnailGlidePercentage)
                                        .apply(myOptions)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(holderForCell.mePhotoImageView);
                            }

                        } else {
                            // Without cross-fade, the same options are used with no thumbnail,
                            // placeholder or size override.
                            if (mContext != null) {
                                Glide.with(mContext)
                                        .load(stringURLToLoad)
                                        .apply(myOptions)
                                        .into(holderForCell.mePhotoImageView);
                            }

                        }


                    }


                    //Preload block
                    if (Global.usePreloadImages == true && Global.userPreloadImageOnEntries) {
                        // Warms the cache for this position and the following ones, up to the
                        // preload count minus one past it and capped at the end of the list, e.g.
                        // position 4 with a count of 3 preloads 4, 5 and 6.
                        int preloadCount = position + Global.maxPreloadedImages;
                        for (int fixedPosition = position; fixedPosition < preloadCount; fixedPosition++) {
                            if (fixedPosition < mDataset.size()) {

                                RequestOptions myOptions = new RequestOptions();
                                myOptions = myOptions.diskCacheStrategy(DiskCacheStrategy.ALL); //add new option
                                if (Global.maxPreloadedImages / 2 > 0) {
                                    myOptions = myOptions.priority(Priority.HIGH); //add new option
                                } else {
                                    myOptions = myOptions.priority(Priority.NORMAL); //add new option
                                }
                                myOptions = myOptions.priority(Priority.HIGH); //add new option

                                VBCollection collectionInner = mDataset.get(fixedPosition);
                                if (collectionInner != null) {
                                    Photo photoInner = collectionInner.getBannerPhoto();
                                    if (photoInner != null) {

                                        String stringURLToLoad = "";
                                        // The preload URL follows the same flags as the display
                                        // branches, using the small preview when background images
                                        // are on.
                                        if (Global.useBackgroundImageSmallForEntries) {
                                            stringURLToLoad = photoInner.getSmallPreviewPhotoStringURL();
                                        } else {
                                            if (Global.usePreview400Entries) {
                                                stringURLToLoad = photoInner.getWidePreview400PhotoStringURL();
                                            } else {
                                                stringURLToLoad = photoInner.getWidePreviewPhotoStringURL();
                                            }
                                        }
                                        // preload() fetches without a target; with
                                        // DiskCacheStrategy.ALL, a later load of the same URL can
                                        // be served from cache.
                                        Glide.with(mContext)
                                                .load(stringURLToLoad)
                                                .apply(myOptions)
                                                .preload();
                                    }
                                }
                            }
                        }
                        //End preload block
                    }

                }

            }
        }

    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.showConsoleMessage("@@@@@@@@@ onViewRecycled");
        // Releases Glide requests when the layout manager hands this holder back to the pool.
        holder.recycleData();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by view type, so a distinct type per position means a holder
        // is only ever rebound to the position it was created for.
        return position;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The position stored during binding, used below as the index into the list.
            int index = ((VBImageView) v).getTagId();
            if (mDataset != null) {
                // Stores the whole serialized list under a fixed key before leaving the screen. If
                // serializing throws, nothing is put, and apply still commits the empty edit
                // asynchronously.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit();
                try {
                    editor.putString("me_collection_local_store_key", ObjectSerializer.serialize(mDataset));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                editor.apply();
            }
            String usernameNow = BaseModel.getGeneralUserName();

            if (mUsername.equals(usernameNow)) {
            }
            String userName = mUsername;

            // Looks up by the stored index with no bounds check, so the list must still cover that
            // position when the tap happens.
            VBCollection collection = mDataset.get(index);

            if (collection != null) {
                Intent i = new Intent(parentFragment.getActivity(), InspirationPhotosActivity.class);
                i.putExtra(PhotoFlowActivity.kItemSelected, index);
                // A collection id of 0 opens the screen in inspiration mode; any other id opens it
                // in collection mode.
                if (collection.getCollectionID() == 0) {
                    i.putExtra(InspirationPhotosActivity.KEY_PASS_TYPE, InspirationPhotosActivity.SCREEN_TYPE_INSPIRATION);
                } else {
                    i.putExtra(InspirationPhotosActivity.KEY_PASS_TYPE, InspirationPhotosActivity.SCREEN_TYPE_COLLECTION);
                }
                // The same index is also passed under this second key, alongside the selected-item
                // key above.
                i.putExtra(InspirationPhotosActivity.CURRENT_ITEM_SELECCTION, index);
                Bundle bundle = new Bundle();
                bundle.putSerializable(InspirationPhotosActivity.KEY_PASS_COLLECTION, collection);
                i.putExtras(bundle);
                // Routing through the listener lets the host control the launch; otherwise the
                // fragment starts the activity itself.
                if (controlLister != null) {
                    controlLister.callIntentOnFragment(i);
                } else {
                    parentFragment.startActivity(i);
                }

            }
        }
    };

}
