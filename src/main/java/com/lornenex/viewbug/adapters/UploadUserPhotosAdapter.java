/*
 * Shows the user's photos as square tiles, each bound from a Photo, with images loaded through
 * Glide and an overlay on tiles whose photo the banner listener reports as on the preview contest.
 * When a row at or past the middle of the list is bound, the load-more listener is called, and
 * isLoading then blocks more calls until setLoading(false). Tapping a tile finds its photo through
 * the holder kept in the view's tag. In compact mode the tap also removes that photo from the list
 * before the banner listener hears of it.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnBannerSelectedClickListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnSelectedItemsListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;

public class UploadUserPhotosAdapter extends RecyclerView.Adapter<UploadUserPhotosAdapter.ViewHolder>{

    public ArrayList<Photo> mDataset;

    public Context context;
    public String username;
    public Fragment parentFragment;
    public OnLoadMoreListener onLoadMoreListener;
    public OnSelectedItemsListener onSelectItemsListener;
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Under the cross-fade setting, while this is true the next bind makes no image request; every
     * bind sets it back to false.
     */
    public boolean imagePressed = false;
    public OnBannerSelectedClickListener onBannerSelectedClickListener;
    public boolean showSelectedView = false;

    /**
     * Set to true when a load-more request is made and never cleared here, so further requests
     * wait until setLoading(false) is called.
     */
    public boolean isLoading = false;
    public boolean isMoreDataAvailable = true;
    /**
     * Only the five-argument constructor sets this; while it is null, unSelect rebinds the row
     * with notifyItemChanged instead of changing a visible holder.
     */
    public RecyclerView mRecyclerView;

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public VBImageView mePhotoImageView;
        public RelativeLayout photoItemContainer;
        public RelativeLayout selectedView;

        public ViewHolder(View view) {
            super(view);
            mePhotoImageView = (VBImageView) view.findViewById(R.id.viewbug_submit_user_photo);
            photoItemContainer = (RelativeLayout)view.findViewById(R.id.viewbug_submit_item_container);
            selectedView = (RelativeLayout)view.findViewById(R.id.viewbug_submit_selected_view);

        }

        /**
         * Each call is null-checked, because findViewById returns null when the inflated layout
         * has no selection view.
         */
        public void updateSelectedPhoto(){
            if(selectedView!=null){
                selectedView.setVisibility(View.VISIBLE);
            }
        }

        public void updateUnSelectedPhoto(){
            if(selectedView!=null){
                selectedView.setVisibility(View.GONE);
            }
        }

        public void recycleData(){

        }
    }

    public void updateSelectedViewHolder(int position) {
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the row's holder, so the position is the row's current one, also
            // after rows were inserted without a rebind.
            final int id = ((ViewHolder)view.getTag()).getAdapterPosition();

            // getAdapterPosition gives NO_POSITION (-1) for a holder no longer tied to a row, so
            // such taps are ignored.
            if(mDataset.size() == 0 || id == RecyclerView.NO_POSITION){
                return;
            }

            Photo photo = mDataset.get(id);
            if(onBannerSelectedClickListener != null){
                // In compact mode the photo is removed first, so the listener gets the position
                // the photo had before it was removed.
                if(!isShowSelectedView()){
                    UploadUserPhotosAdapter.this.remove(photo);
                }
                onBannerSelectedClickListener.onBannerSelected(photo,id);
                updateSelectedViewHolder(id);
            }
        }
    };

    public UploadUserPhotosAdapter(ArrayList<Photo> mDataset, String username, Context context, Fragment parentFragment, RecyclerView mRecyclerView) {
        this.mDataset = mDataset;
        this.username = username;
        this.context = context;
        this.parentFragment = parentFragment;
        this.mRecyclerView = mRecyclerView;

        // The screen size is read once here; in selected-view mode the width sets the tile size.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        mScreenWidth = screenSize.x;
        mScreenHeight = screenSize.y;

    }

    /**
     * With no RecyclerView kept, unSelect cannot reach a visible holder and rebinds the row
     * instead.
     */
    public UploadUserPhotosAdapter(ArrayList<Photo> mDataset, String username, Context context, Fragment parentFragment) {
        this.mDataset = mDataset;
        this.username = username;
        this.context = context;
        this.parentFragment = parentFragment;


        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        mScreenWidth = screenSize.x;
        mScreenHeight = screenSize.y;

    }


    @Override
    public UploadUserPhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewbug_submit_user_photo_item,parent, false);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onViewRecycled(final ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();
    }

    /**
     * Load more starts once position >= (count - 1) / 2 with integer division: for 10 items that
     * is position 4 or later, and for a single item the first bind already qualifies.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // load more
        if (position >= (getItemCount() - 1) / 2 && isMoreDataAvailable && !isLoading && onLoadMoreListener != null) {
            LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@");
            // The flag is set before the callback so that rows the callback adds, and the binds
            // that follow, do not start a second request.
            isLoading = true;
            onLoadMoreListener.onLoadMore();
        }

        final Photo photo = mDataset.get(position);

        // Storing the holder rather than the position lets the click handler read the row's
        // current position after inserts or removals.
        holder.mePhotoImageView.setTag(holder);
        holder.mePhotoImageView.setOnClickListener(onClickListener);

        photo.setViewHolderPosition(position);

        // Compact mode uses a fixed dp size from Global converted to pixels; selected-view mode
        // splits the screen width into three, e.g. 1080 px gives 360 px squares.
        if(!showSelectedView){
            int size = ScreenUnitTools.convertDpToPixels(Global.upload_viewbug_selected_size,context);
            holder.photoItemContainer.getLayoutParams().width =  size;
            holder.photoItemContainer.getLayoutParams().height = size;
        }
        else{
            int size = mScreenWidth / 3;
            holder.photoItemContainer.getLayoutParams().width =  size;
            holder.photoItemContainer.getLayoutParams().height = size;
        }

        // Selection is taken from the listener on every bind, so it overrides an earlier
        // setSelected(false) if the listener still reports the photo.
        if(onBannerSelectedClickListener!=null){
            photo.setSelected(onBannerSelectedClickListener.isPhotoOnPreviewContest(photo));
        }

        if(photo.isSelected()){
            holder.selectedView.setVisibility(View.VISIBLE);
        }
        else{
            holder.selectedView.setVisibility(View.GONE);
        }

        LogUtils.showConsoleMessage("Avatar library viewbug Image url: " + photo.getPreviewImageStringURL());

        // No image request is made at all unless this Global flag is set.
        if(Global.useLastGlideVersion){

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The override uses the image view's current width and height, which are those of its
            // last layout.
            requestOptions.override(holder.mePhotoImageView.getWidth(),holder.mePhotoImageView.getHeight());

            // Both branches build the same request with a cross-fade; the only difference is that
            // this branch skips loading while imagePressed is true.
            if(Global.useCrossFadeAnimtationGlide){
                if(imagePressed == false){
                    // Even positions get the lighter placeholder and odd positions the other one,
                    // so neighbouring empty tiles stay distinct.
                    if(position%2 == 0) requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_rect_gray_230));
                    else requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_rect_gray_220));

                    Glide.with(context).load(photo.getPreviewImageStringURL())
                            .thumbnail(Global.thumbnailGlidePercentage)
                            .apply(requestOptions)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .apply(requestOptions)
                            .into(holder.mePhotoImageView);
                }
            }
            else{
                if(position%2 == 0) requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_rect_gray_230));
                else requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_rect_gray_220));
                Glide.with(context).load(photo.getPreviewImageStringURL())
                        .thumbnail(Global.thumbnailGlidePercentage)
                        .apply(requestOptions)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(requestOptions)
                        .into(holder.mePhotoImageView);
            }

        }

        // Reset after every bind, so imagePressed skips the load for only one bind.
        imagePressed = false;
    }

    /**
     * The photo is found by indexOf, so equals decides the match; a photo not in the list leaves
     * everything unchanged.
     */
    public void unSelect(Photo photo){

        int pos = mDataset.indexOf(photo);
        if(pos != -1){
            Photo itemPhoto = mDataset.get(pos);
            itemPhoto.setSelected(false);
            if(mRecyclerView != null){
                // Only an on-screen holder is found here; a row off screen gets its state at its
                // next bind.
                ViewHolder vh= (ViewHolder)mRecyclerView.findViewHolderForAdapterPosition(pos);
                if(vh != null){
                    vh.updateUnSelectedPhoto();
                }

            }
            else{
                notifyItemChanged(pos);
            }

        }
    }

    /**
     * Position must be within 0..size; only the inserted row is announced, so other rows keep
     * their old bind-time positions.
     */
    public void add(int position, Photo item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Appends and rebinds every row.
     */
    public void add(Photo photo){
        mDataset.add(photo);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page but leaves isLoading set; the caller clears it with setLoading(false).
     */
    public void addMore(ArrayList<Photo> photos) {
        mDataset.addAll(photos);

        notifyDataSetChanged();
    }

    /**
     * The photo must be in the list, since an index of -1 makes get throw. The listener learns the
     * ID before removal and is told again once the list has shrunk and rows were rebound.
     */
    public void remove(Photo photo) {
        int position = mDataset.indexOf(photo);
        Photo photoAtPosition = mDataset.get(position);

        if(onSelectItemsListener != null){
            onSelectItemsListener.removeItemFrom(photoAtPosition.getID());
        }

        mDataset.remove(position);

        notifyDataSetChanged();

        if(onSelectItemsListener != null){
            onSelectItemsListener.anItemWasRemoved();
        }
    }

    /**
     * Returns the list the adapter itself shows, so changes made to it need a notify call before
     * the view reflects them.
     */
    public ArrayList<Photo> getPothos() {
        return mDataset;
    }

    public OnLoadMoreListener getOnLoadMoreListener(){
        return this.onLoadMoreListener;
    }

    public OnSelectedItemsListener getOnSelectItemsListener(){
        return this.onSelectItemsListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnSelectItemsListener(final OnSelectedItemsListener onSelectItemsListener) {
        this.onSelectItemsListener = onSelectItemsListener;
    }

    public OnBannerSelectedClickListener getOnBannerSelectedClickListener() {
        return onBannerSelectedClickListener;
    }

    public void setOnBannerSelectedClickListener(OnBannerSelectedClickListener onBannerSelectedClickListener) {
        this.onBannerSelectedClickListener = onBannerSelectedClickListener;
    }

    public boolean isShowSelectedView() {
        return showSelectedView;
    }

    public void setShowSelectedView(boolean showSelectedView) {
        this.showSelectedView = showSelectedView;
    }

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

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
