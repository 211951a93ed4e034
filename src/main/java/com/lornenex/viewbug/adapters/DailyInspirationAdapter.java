/*
 * Shows a list of Photo items as center-cropped, rounded-corner images loaded by Glide from each
 * photo's wide preview URL. Each bound image carries its adapter position as a tag id, which the
 * shared click listener reads back. A tap asks onLoadMoreListener to save state, then either
 * passes the position to onDailyListener or starts DailyInspirationActivity itself. When
 * Global.useLastGlideVersion is set, recycled holders clear their Glide request. The mutators edit
 * the caller's list and then notify, using the same notify-with-fallback pattern driven by
 * Global.avoidCrashOnItemsRecyclerView.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.DailyInspirationActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.fragments.DiscoverFragment;
import com.lornenex.viewbug.interfaces.DailyAdapterListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Random;

public class DailyInspirationAdapter extends RecyclerView.Adapter<DailyInspirationAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Both listeners are optional, and onClickListener null-checks each one before calling it.
     */
    public OnLoadMoreListener onLoadMoreListener;
    public DailyAdapterListener onDailyListener;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView imageView;
        public VBTextView usernameTextView;
        /**
         * The root view is kept so that recycleData can scope Glide.with to this view.
         */
        public View currentView;


        public ViewHolder(View v) {
            super(v);
            this.currentView = v;

            imageView = (VBImageView) v.findViewById(R.id.dailyInspirationImage);

        }



       /**
        * Clearing cancels any pending load into imageView, so a reused holder does not briefly
        * show the previous photo.
        */
       public void recycleData(){
            if(Global.useLastGlideVersion){
                Glide.with(currentView).clear(imageView);

            }

        }

    }
    /**
     * The single Random instance that backs getRandomIntInRange.
     */
    public Random mRandom = new Random();
    public ArrayList<Photo> mDataset;
    public String receiverId = "";



    /**
     * Stores the caller's list without copying, so changes here are seen by the caller and the
     * other way round.
     */
    public DailyInspirationAdapter(ArrayList<Photo> myDataset,  Context context) {

        mDataset = myDataset;
        mContext = context;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public DailyAdapterListener getOnDailyListener() {
        return onDailyListener;
    }

    public void setOnDailyListener(DailyAdapterListener onDailyListener) {
        this.onDailyListener = onDailyListener;
    }

    public void add(int position, Photo item) {
        mDataset.add(position, item);

        if(Global.avoidCrashOnItemsRecyclerView){
            try{
                notifyItemInserted(position);

            }catch(Exception e1){
                notifyDataSetChanged();

            }
        }else{
            notifyItemInserted(position);

        }
    }
    /**
     * The size read before the add is the new item's index. For example, 4 held gives
     * notifyItemInserted(4).
     */
    public void addStack(Photo item) {
        int positionStart = mDataset.size(); ;
        mDataset.add(item);

        if(Global.avoidCrashOnItemsRecyclerView){
            try{
                notifyItemInserted(positionStart);

            }catch(Exception e1){
                notifyDataSetChanged();

            }
        }else{
            notifyItemInserted(positionStart);

        }
    }
    public int getRandomIntInRange(int max, int min){
        // The result lies in [min, max]. For example, max 10 and min 3 gives nextInt(8) + 3,
        // which ranges from 3 to 10. max must not be less than min, or nextInt throws.
        return mRandom.nextInt((max - min) + 1) + min;
    }

    @Override
    public DailyInspirationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every item uses the same layout.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discover_daily_item, parent, false);
        return new DailyInspirationAdapter.ViewHolder(v);
    }
    @Override
    public void onViewRecycled(@NonNull DailyInspirationAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();
    }
    @Override
    public void onBindViewHolder(DailyInspirationAdapter.ViewHolder holder, final int position) {
        Photo currentItem   = mDataset.get(position);
        String strURl = currentItem.getWidePreviewPhotoStringURL();

        RequestOptions thumbnailRequest = new RequestOptions();
        thumbnailRequest.centerCrop();
        // CenterCrop runs before RoundedCorners, so the 6dp corners are cut from the already
        // cropped image.
        int radius = ScreenUnitTools.convertDpToPixels(6.0F,this.mContext.getApplicationContext());
        thumbnailRequest.transforms(new CenterCrop(), new RoundedCorners(radius));

        // The first branch is taken when the cross-fade flag is on and the URL contains ".jpg".
        // Otherwise the image is loaded in the second branch.
        if(Global.useCrossFadeAnimtationGlide &&  strURl.contains(".jpg")){
            if(mContext!=null){
                Glide.with(mContext)

                        .load(strURl)
                        .apply(thumbnailRequest)

                        .into(holder.imageView);

            }

        }else if(mContext!=null){
            Glide.with(mContext)
                    .load(strURl)
                    .apply(thumbnailRequest)
                    .into(holder.imageView);
        }

        holder.imageView.setOnClickListener(onClickListener);
        // The tag holds the bind-time position that onClickListener forwards to the listener or
        // the activity.
        holder.imageView.setTagId(position);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Views without a bound tag id are not expected here, and the cast requires a
            // VBImageView.
            VBImageView ch = (VBImageView)v;

            final int position =  ch.getTagId();
            if(DailyInspirationAdapter.this.onLoadMoreListener!=null){

                // State is saved before the detail screen opens, whichever path opens it.
                DailyInspirationAdapter.this.onLoadMoreListener.saveOnStateForItems();
            }
            if(DailyInspirationAdapter.this.onDailyListener!=null){
                // A set onDailyListener takes over navigation. Otherwise the activity receives
                // only the position and the discover store key, not the list.
                DailyInspirationAdapter.this.onDailyListener.openDetailDailyFromSelectedItem(position);
            }else{
                Intent presentDetailPhotoViewActivityIntent =

                        new Intent(mContext, DailyInspirationActivity.class);
                presentDetailPhotoViewActivityIntent.putExtra(DailyInspirationActivity.kDailyItemSelected,position);
                presentDetailPhotoViewActivityIntent.putExtra(DailyInspirationActivity.kDailyCompleteSourceLocalKey, DiscoverFragment.DISCOVER_JUST_FOR_YOU_LOCAL_DAILY_STORE_KEY);


                // No FLAG_ACTIVITY_NEW_TASK is set, so mContext must be an Activity context; an
                // application context makes startActivity throw.
                mContext.startActivity(presentDetailPhotoViewActivityIntent );


            }


            LogUtils.showConsoleMessage("Show Detail imagenes Activity");

        }

    };

    /**
     * Uses equals through indexOf, and a miss (-1) returns without changing the list or notifying.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if(position < 0){
            return;
        }
        mDataset.remove(position);
        if(Global.avoidCrashOnItemsRecyclerView){
            try{
                notifyItemRemoved(position);
            }catch(Exception e1){
                notifyDataSetChanged();
            }
        }else{
            notifyItemRemoved(position);

        }
    }
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void replaceAllDailyInspirationDataWithArray(ArrayList<Photo> newSourcePhotos){

        LogUtils.showConsoleMessage("Replace  all items: " + newSourcePhotos.size());
        // Equal sizes replace the contents wholesale, and a shorter list overwrites only its
        // leading slots. For example, 10 held and 4 new replaces indexes 0 to 3 and keeps 4 to 9.
        // A longer list replaces everything. Only the longer-list branch calls
        // notifyDataSetChanged.
        if(newSourcePhotos.size()==mDataset.size()){
            mDataset.clear();
            mDataset.addAll(newSourcePhotos);

        }else if(newSourcePhotos.size()<=mDataset.size()){
            // A shorter list overwrites the leading items in place
            for (int e = 0; (e <  newSourcePhotos.size()); e++) {
                Photo currPhoto = newSourcePhotos.get(e);

                mDataset.set(e,currPhoto);


            }
        }else{
            mDataset.clear();
            mDataset.addAll(newSourcePhotos);
            notifyDataSetChanged();
        }

    }
    public  void setReceiverId(String newReceiverId){
        this.receiverId = newReceiverId;
    }
}
