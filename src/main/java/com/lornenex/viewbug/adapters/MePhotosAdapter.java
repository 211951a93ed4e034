/*
 * Binds a list of Photo objects to RecyclerView cells, each showing one image scaled to a column
 * width taken from the screen size, with optional small background previews, alternating tints and
 * Glide preloading chosen by Global flags, and with all image loading gated on
 * Global.useLastGlideVersion. Binding a cell at or past the list's midpoint calls the
 * OnLoadMoreListener once, guarded by isLoading. addMore, add, addStack, remove and
 * replaceAllWithArray edit mDataset and send the matching RecyclerView notifications. Tapping an
 * image stores the whole list serialized in SharedPreferences, then starts PhotoFlowActivity with
 * the tapped position, a gallery URL built from username and the storage key.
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
import com.lornenex.viewbug.fragments.MePhotosFragment;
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

public class MePhotosAdapter extends RecyclerView.Adapter<MePhotosAdapter.ViewHolder> {

    /**
     * Backing list kept by reference from the constructor; every mutator here edits it in place,
     * so the caller's list changes too and must not be edited elsewhere without notifying this
     * adapter.
     */
    public ArrayList<Photo> mDataset;
    /**
     * Member name placed in the gallery URL and sent as the title extra when an image is tapped.
     */
    public String username;
    public Context context;
    public Fragment parentFragment;

    /**
     * Set true only in onBindViewHolder when a load-more request fires; nothing else here clears
     * it, so the owner must call setLoading(false) when the page arrives or no further request is
     * made.
     */
    public boolean isLoading = false;
    /**
     * When false, binding past the midpoint no longer asks for more data; changed through
     * setMoreDataAvailable.
     */
    public boolean isMoreDataAvailable = true;

    /**
     * Screen size in pixels from the default display, read once in the constructor and not
     * refreshed here after that.
     */
    public int mScreenHeight;
    public int mScreenWidth;

    public OnControlListener controlLister;
    public OnLoadMoreListener onLoadMoreListener;

    /**
     * Shared by every image cell; it learns which item was tapped from the tag id set in
     * onBindViewHolder, not from the holder.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            // The cast holds because only mePhotoImageView registers this listener.
            VBImageView imageIconClickeable = (VBImageView) v;
            int selectedPositionFromArray = imageIconClickeable.getTagId();


            // Persists the full current list before navigating, under the same key later sent as
            // an extra, so the stored list and the key that locates it travel with the tapped
            // index.
            if ( mDataset != null ) {

                SharedPreferences settings = context.getSharedPreferences("viewBug", 0 );
                SharedPreferences.Editor editor = settings.edit();
                try {

                    // If serialization throws, the trace is printed and apply still runs,
                    // committing an edit that lacks the list.
                    editor.putString(MePhotosFragment.LOCAL_KEY_STORAGE, ObjectSerializer.serialize( mDataset ) );

                } catch (IOException e) {

                    e.printStackTrace();
                }
                // apply writes to disk asynchronously, but the in-memory preferences change before
                // it returns, so a read from the started screen sees the new value.
                editor.apply();

            }



            // Gallery endpoint for this member, asking for JSON output, up to 255 items and
            // metadata.
            StringBuffer urlService = new StringBuffer( "https://www.photoshare.example/member/" );

            urlService.append( username ).append( "/gallery?output=json&limit=255&metadata=1&v=2" );


            if ( username.equals( BaseModel.getGeneralUserName() ) ) {

            }

            // The selected index is the item's position in mDataset as it was when the cell was
            // last bound.
            Intent showWebViewIntent = new Intent(parentFragment.getActivity(), PhotoFlowActivity.class);
            showWebViewIntent.putExtra(PhotoFlowActivity.kItemSelected, selectedPositionFromArray);
            showWebViewIntent.putExtra(PhotoFlowActivity.kItemUrl, urlService.toString() );
            showWebViewIntent.putExtra(PhotoFlowActivity.kItemTitle, username);
            showWebViewIntent.putExtra(PhotoFlowActivity.kItemLocalKey, MePhotosFragment.LOCAL_KEY_STORAGE );

            // A registered OnControlListener takes over launching; otherwise the parent fragment
            // starts the activity for a result with PhotoFlowActivity's request code, so that
            // fragment's onActivityResult gets the outcome.
            if (controlLister != null)
                controlLister.callIntentOnFragment(showWebViewIntent);
            else {
                parentFragment.startActivityForResult(showWebViewIntent,PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
            }
        }
    };

    public OnControlListener getControlLister() {
        return controlLister;
    }

    public void setControlLister(OnControlListener controlLister) {
        this.controlLister = controlLister;
    }

    public ArrayList<Photo> getDataSource() {
        return this.mDataset;
    }

    /**
     * Keeps myDataset itself rather than a copy, and measures the display through the context's
     * WindowManager, so the context must supply that service.
     */
    public MePhotosAdapter(ArrayList<Photo> myDataset, String collecionName, Context context, Fragment parentFragment) {
        mDataset = myDataset;
        this.username = collecionName;
        this.context = context;
        this.parentFragment = parentFragment;

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display currentDisplay = windowManager.getDefaultDisplay();
        final Point dm = new Point();
        currentDisplay.getSize(dm);
        mScreenWidth = dm.x;
        mScreenHeight = dm.y;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MePhotosAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.me_photos_item, parent, false );

        ViewHolder viewHolder = new ViewHolder( itemView );

        return viewHolder;
    }

    @Override
    public void onViewRecycled( MePhotosAdapter.ViewHolder holder ) {


        super.onViewRecycled( holder );

        // Clears the Glide targets of the holder being reused; see ViewHolder.recycleData.
        holder.recycleData();

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder( MePhotosAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element


            LogUtils.showConsoleMessage(
                    new StringBuilder(" Position: ")
                            .append(position)
                            .append(" getItemCount: ")
                            .append((getItemCount() - 1) / 2)
                            .append(" isLoading: ")
                            .append(isLoading)
                            .toString()
            );

            // Requests the next page once binding reaches the halfway index: with 20 items, (20 -
            // 1) / 2 = 9, so binding position 9 or later fires it. Setting isLoading first keeps
            // later binds from firing again until the owner resets it.
            if( position >= (getItemCount() - 1) / 2
                    && isMoreDataAvailable && !isLoading && onLoadMoreListener != null ) {

                isLoading = true;
                onLoadMoreListener.onLoadMore();
            }

        final Photo photoData = mDataset.get(position);

        // Stores the position on the view so the shared click listener knows which item was
        // tapped; each rebind overwrites it.
        holder.mePhotoImageView.setTagId(position);
        holder.mePhotoImageView.setOnClickListener(onClickListener);

        // The 1 by 1 default keeps the ratio finite and makes the cell square when a dimension is
        // missing or not all digits.
        float bitMapWidth = 1;
        float bitMapHeight = 1;

        if ( photoData != null ) {

            if (photoData.getOriginalWidth() != null) {

                String numberAsString = photoData.getOriginalWidth();
                if ( numberAsString != null ) {
                    // The pattern accepts only plain digits, so values such as "3000.0", "-5" or "
                    // 3000" leave the default of 1.
                    if (numberAsString.length() > 0 && numberAsString.matches("[0-9]+")) {

                        bitMapWidth = Float.parseFloat(numberAsString);
                    }
                }

            }

            if (photoData.getOriginalHeight() != null){

                String numberAsString = photoData.getOriginalHeight();
                if ( numberAsString != null) {
                    if (numberAsString.length() > 0 && numberAsString.matches("[0-9]+")) {

                        bitMapHeight = Float.parseFloat(numberAsString);
                    }
                }
            }
        }

        // Column width is half the screen, or a third on tablets when Global.enableTabletUI is
        // set.
        int mefPhotoSizeWidth = mScreenWidth / 2;

        if ( Global.enableTabletUI ) {

            if ( Utils.isTablet( context ) )
                mefPhotoSizeWidth = mScreenWidth / 3;
            else
                mefPhotoSizeWidth = mScreenWidth / 2;

        } else {

            mefPhotoSizeWidth = mScreenWidth / 2;
        }

        // Scales the original size to the column width: on a 1080-pixel phone the column is 540,
        // so a 3000 by 2000 photo gives ratio 0.18, width 540 and height 360; with neither
        // dimension usable both are 1 and the cell is 540 square.
        float ratio =  mefPhotoSizeWidth / bitMapWidth;

        int resultWidth = (int)(bitMapWidth * ratio);
        int resultHeight = (int)(bitMapHeight * ratio);

        int mePhotosEntryHeight = resultHeight;

        // Only the height is set here; the width comes from the item layout, and resultWidth is
        // used below only for the override size.
        holder.mePhotoImageView.getLayoutParams().height = mePhotosEntryHeight;
        if ( Global.useBackgroundImageSmallForEntries )
            holder.mePhotoImageViewBG.getLayoutParams().height = resultHeight;


        // Even and odd positions get two different grays.
        if ( Global.useBackgroundImageSmallForEntries ) {
            if (position % 2 == 0) {
                holder.mePhotoImageViewBG.setBackgroundColor( Color.parseColor("#f0f0f0"));
            } else {
                holder.mePhotoImageViewBG.setBackgroundColor( Color.parseColor("#dedede"));
            }
        }

        // With this flag off no image is requested, so cells keep only their size and tint.
        if ( Global.useLastGlideVersion ) {

            /*
                    Small preview image loaded into the background view of the entry
             */
            if ( Global.useBackgroundImageSmallForEntries ) {

                    /*
                        load  small previews
                         */
                    RequestOptions loadLowOptions = new RequestOptions();
                    // The small preview runs at IMMEDIATE priority so this light request goes
                    // ahead of the main image at LOW below; ALL caches both the fetched data and
                    // the decoded result.
                    loadLowOptions.diskCacheStrategy( DiskCacheStrategy.ALL );
                    loadLowOptions.priority( Priority.IMMEDIATE);
                    if ( Global.useCrossFadeAnimtationGlide ) {

                        String imageURL = photoData.getSmallPreviewPhotoStringURL();

                        if ( Global.usePreview400Entries ) {

                            imageURL = photoData.getSmallPreviewPhotoStringURL();
                        }

                        // The background view gets the small preview with a cross-fade, and the
                        // foreground view then gets the larger preview on top of it.
                        Glide.with( holder.currentView ).load( imageURL ).apply( loadLowOptions )
                                .transition( DrawableTransitionOptions.withCrossFade() )
                                .into( holder.mePhotoImageViewBG );

                        // The main image comes from getWidePreview400PhotoStringURL or
                        // getPreviewImageStringURL depending on Global.usePreview400Entries.
                        if ( Global.usePreview400Entries ) {

                            imageURL =  photoData.getWidePreview400PhotoStringURL();
                        } else {

                            imageURL =  photoData.getPreviewImageStringURL();
                        }

                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy( DiskCacheStrategy.ALL );
                        options.priority( Priority.LOW);

                        if ( Global.useCrossFadeAnimtationGlide ) {

                            Glide.with( holder.currentView ).load( imageURL ).apply( options )
                                    .transition( DrawableTransitionOptions.withCrossFade() )
                                    .into( holder.mePhotoImageView );
                        } else {

                            Glide.with( holder.currentView ).load( imageURL ).apply( options )
                                    .into( holder.mePhotoImageView );
                        }


                    } else {


                        // Without cross-fade the background view gets no image, only its tint, and
                        // the main image reuses the IMMEDIATE options.
                        String imageURL;

                        if ( Global.usePreview400Entries ) {

                            imageURL =  photoData.getWidePreview400PhotoStringURL();
                        } else {

                            imageURL =  photoData.getPreviewImageStringURL();
                        }

                        Glide.with( holder.currentView ).load( imageURL ).apply( loadLowOptions )
                                .transition( DrawableTransitionOptions.withCrossFade() )
                                .into( holder.mePhotoImageView );
                    }

            } else {

                // Without background previews, RESOURCE caches only the decoded, transformed
                // image, and HIGH priority is used because the foreground image is this cell's
                // only request.
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy( DiskCacheStrategy.RESOURCE);
                options.priority( Priority.HIGH);

                String imageURL;

                if ( Global.usePreview400Entries ) {

                    imageURL =  photoData.getWidePreview400PhotoStringURL();
                } else {

                    imageURL =  photoData.getWidePreviewPhotoStringURL();
                }

                if ( Global.useCrossFadeAnimtationGlide ) {


                    if ( context != null ) {

                        // Asks for a bitmap scaled from the cell size by
                        // Global.reduceMemoryImageResolution: for a 540 by 360 cell and a factor
                        // of 0.5 the request is 270 by 180.
                        int targetWidth = (int)(resultWidth * Global.reduceMemoryImageResolution);
                        int targetHeight = (int)(resultHeight * Global.reduceMemoryImageResolution);

                        options.override(targetWidth, targetHeight);

                        // The placeholder gray alternates with position parity, like the
                        // background tints.
                        if (position % 2 == 0) {
                            options.placeholder( ContextCompat.getDrawable( context, R.drawable.placeholder_rect_gray_230 ) );
                        } else {
                            options.placeholder( ContextCompat.getDrawable( context, R.drawable.placeholder_rect_gray_220 ) );
                        }

                        holder.mePhotoImageView.getWidth();

                        // thumbnail first loads the same URL at Global.thumbnailGlidePercentage of
                        // the size and shows it until the full request finishes; loading through
                        // the context ties the request's lifecycle to that context rather than to
                        // the view.
                        Glide.with( context )
                                .load( imageURL )
                                .thumbnail( Global.thumbnailGlidePercentage )
                                .apply( options )
                                .apply( options )
                                .into( holder.mePhotoImageView );

                    }

                } else {

                    Glide.with( context ).load( imageURL ).apply( options ).into( holder.mePhotoImageView );

                }
            }

            /*
                Logic to preload the main page photos
             */
            if ( Global.usePreloadImages && Global.userPreloadImageOnEntries ) {

                // Preloads up to Global.maxPreloadedImages entries starting at the bound position
                // itself: with a maximum of 6, position 18 and 20 items, only 18 and 19 are
                // fetched.
                int maxPreloadedImages = Global.maxPreloadedImages + position;

                for ( int i = position; i < maxPreloadedImages; i++) {

                    if ( i < mDataset.size() ) {

                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy( DiskCacheStrategy.RESOURCE);
                        // Half the maximum, the same on every iteration, so all preloads in one
                        // bind share a priority: in background mode NORMAL when the maximum is at
                        // least 2, LOW otherwise.
                        int currentMaxPreload = Global.maxPreloadedImages / 2;


                        if ( Global.useBackgroundImageSmallForEntries ) {
                            if ( currentMaxPreload > 0)
                                options.priority( Priority.NORMAL);
                            else
                                options.priority( Priority.LOW);
                        }else {
                            // In this branch the call after the if-else sets HIGH, so that is the
                            // priority the preload runs with.
                            if (currentMaxPreload > 0)
                                options.priority(Priority.HIGH);
                            else
                                options.priority(Priority.NORMAL);

                            options.priority(Priority.HIGH);
                        }

                        Photo photoInside = mDataset.get( i );

                        String imageURL = "";

                        // Uses the same URL getter the display code uses in this mode, so preloads
                        // target the images those cells will request.
                        if ( Global.useBackgroundImageSmallForEntries ){

                            imageURL = photoInside.getSmallPreviewPhotoStringURL();

                        } else {

                            if (Global.usePreview400Entries)
                                imageURL = photoInside.getWidePreview400PhotoStringURL();
                            else
                                imageURL = photoInside.getWidePreviewPhotoStringURL();
                        }


                        // preload only fills Glide's caches and puts nothing into a view.
                        Glide.with( context ).load( imageURL ).apply( options ).preload();
                    }
                }
            }

        }

        photoData.isPhotoOwner();

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        // mDataset must be non-null; the constructor does not check it.
        return mDataset.size();
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public void setLoading(boolean bool) {
        this.isLoading = bool;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return  this.onLoadMoreListener;
    }

    /**
     * getItemCount is read after the add, so insertIndex - 1 is the new last index: appending to 5
     * items notifies position 5.
     */
    public void addStack( Photo photoRef ) {

        mDataset.add( photoRef );
        int insertIndex = getItemCount();
        notifyItemInserted(insertIndex - 1 );
    }

    /**
     * position must lie between 0 and the current size, or ArrayList.add throws before any
     * notification.
     */
    public void add(int position, Photo item) {

        mDataset.add( position, item );
        notifyItemInserted(position);
    }

    /**
     * indexOf compares with equals and finds the first match; an item not in the list gives -1,
     * and ArrayList.remove(-1) throws IndexOutOfBoundsException before any notification.
     */
    public void remove(Photo item) {

        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isMoreDataAvailable() {
        return this.isMoreDataAvailable;
    }

    /**
         Replaces the data set with the new items; items are set one by one
         when the new list is shorter, and every case triggers a full refresh
     *
     */
    public void replaceAllWithArray( ArrayList<Photo> newlyArray ) {

        // Every case calls notifyDataSetChanged. A shorter list overwrites just the first
        // newlyArray.size() entries.
        LogUtils.showConsoleMessage( "Replace  all items: " + newlyArray.size() );

        // Example: with 10 current items and 4 new ones, positions 0 to 3 are replaced, 4 to 9
        // stay and getItemCount remains 10; equal and longer lists replace the contents entirely.
        if (  newlyArray.size() == mDataset.size() ) {

            mDataset.clear();
            mDataset.addAll( newlyArray );

        } else if (  newlyArray.size() <= mDataset.size() ) {

            for ( int i  = 0; i < newlyArray.size(); i++ ) {

                Photo photoRef = newlyArray.get( i );
                mDataset.set( i, photoRef );
            }

        } else {

            mDataset.clear();
            mDataset.addAll( newlyArray );

        }
        notifyDataSetChanged();


    }

    public void addMore(ArrayList<Photo> addedData) {

        // The size before appending is the first new index: 20 items plus 10 added notifies the
        // range starting at 20 with count 10.
        int lastIndex = mDataset.size();

        mDataset.addAll(addedData);

        int startingInsertionIndex = lastIndex > 0 ? lastIndex : 0;

        // Falls back to a full refresh if the range update fails
        if ( Global.avoidCrashOnItemsRecyclerView ) {

            try {
                // The range notification is tried first so existing cells keep their state; only a
                // thrown exception falls back to a full refresh.
                notifyItemRangeInserted(startingInsertionIndex, addedData.size());
            } catch (Exception ex) {

                notifyDataSetChanged();
            }
        } else {

            notifyItemRangeInserted(startingInsertionIndex, addedData.size());
        }
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        this.isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Static holder for one cell: the root view and two image views found by id, the background
     * one used only when Global.useBackgroundImageSmallForEntries is set.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView;
        public VBImageView mePhotoImageView;
        public VBImageView mePhotoImageViewBG;

        public ViewHolder(View itemView) {

            super(itemView);
            currentView =  itemView;
            mePhotoImageView =  (VBImageView) itemView.findViewById(R.id.me_photos_list_image_view);
            mePhotoImageViewBG =  (VBImageView) itemView.findViewById(R.id.me_photos_list_image_viewBG);
        }

        /**
         * Cancels and clears any Glide request on both image views so a late result cannot land in
         * a reused cell; exceptions from Glide are swallowed, and with useLastGlideVersion off
         * nothing is cleared.
         */
        public void recycleData() {

            if ( Global.useLastGlideVersion ) {

                try {

                    if (currentView != null ) {

                        Glide.with( currentView ).clear( mePhotoImageView );
                        Glide.with( currentView ).clear( mePhotoImageViewBG );
                    }
                } catch ( Exception exception ) {

                }

            }
        }
    }
}
