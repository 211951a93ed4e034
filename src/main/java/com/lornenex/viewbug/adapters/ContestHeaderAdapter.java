/*
 * Shows a list of header cells, each a circular image with a label, built from a mixed mDataset of
 * Rank and PhotoVoteState objects. onBindViewHolder fills the label from the item and loads the
 * image with Glide only when its URL contains ".jpg"; otherwise it shows the placeholder drawable.
 * It also stores the item's position as the image's tag id, which onClickListenerRank reads back
 * to open SlideItemsViewDetailsViewActivity with that item, its position and the whole list. The
 * mutators change mDataset first and then notify RecyclerView. When
 * Global.avoidCrashOnItemsRecyclerView is set, a failing fine-grained notify falls back to
 * notifyDataSetChanged.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.RankDetailsViewActivity;
import com.lornenex.viewbug.SlideItemsViewDetailsViewActivity;
import com.lornenex.viewbug.interfaces.BrowseListener;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoVoteState;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;

public class ContestHeaderAdapter  extends RecyclerView.Adapter<com.lornenex.viewbug.adapters.ContestHeaderAdapter.ViewHolder> {
    public BrowseListener onListener;
    /**
     * View type codes. getItemViewType returns them and onCreateViewHolder reads them only to
     * choose the cell's start margin; every type inflates the same layout.
     */
    public final int CONTENT_TYPE_PHOTO = 0;
    public final int CONTENT_TYPE_BLOG = 1;
    public final int CONTENT_TYPE_FOOTER = 2;
    public final int CONTENT_TYPE_RANK_ITEM = 3;
    public final int CONTENT_TYPE_VOTE_ITEM = 4;

    /**
     * The constructor keeps the caller's list itself, so refreshData, addMore, add and remove also
     * change the caller's list. Only Rank and PhotoVoteState entries get bound; any other object
     * leaves the cell as inflated.
     */
    public ArrayList<Object> mDataset;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView avatar_img;
        public VBTextView userLabel;

        public ViewHolder(View v) {
            super(v);

           avatar_img = (VBImageView) v.findViewById(R.id.photographerAvatar);

            userLabel = (VBTextView) v.findViewById(R.id.photographerUsername);
        }
    }


    public Context mContext;

    public Fragment parentFragment;




    /**
     * clear runs before addAll, so passing mDataset itself as newData leaves the list empty.
     */
    public void refreshData(ArrayList<Object> newData){
        mDataset.clear();;
        mDataset.addAll(newData);

        this.notifyDataSetChanged();
    }

    public ContestHeaderAdapter(ArrayList<Object> data, Context context, Fragment parentFragment,
                               BrowseListener browseListener) {

        this.mDataset = data;
        this.mContext = context;
        this.parentFragment =  parentFragment;
        this.onListener = browseListener;
    }
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The cast throws ClassCastException unless the view is a VBImageView whose tag id was
            // set during binding.
            VBImageView ch = (VBImageView)v;

            final int tagId =  ch.getTagId();
            // The item is only looked up; no action follows
            mDataset.get(tagId);

        }

    };

    @Override
    public ContestHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int contentType) {
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.header_contenst_cell_item, viewGroup, false);
        // Only a start margin is set, with the cell sized to wrap its content.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimensionMargin;

        // Rank and vote cells get a fixed 10dp, converted to pixels. Every other type gets the
        // shared horizontal spacing, treated as dp and converted only when mContext is present.
        // For example, a spacing of 8 with a context becomes dpToPx(8); without a context it stays
        // 8 raw pixels.
        if(contentType==CONTENT_TYPE_RANK_ITEM || contentType==CONTENT_TYPE_VOTE_ITEM){
            dimensionMargin = Utils.dpToPx(10,this.mContext);

        }else {
            dimensionMargin = Utils.getSpaceSizeBetweenItemsHorizontal();
            if(mContext!=null){
                dimensionMargin =  Utils.dpToPx(dimensionMargin,mContext);
            }

        }


        rl.setMarginStart(dimensionMargin);

        v.setLayoutParams(rl);

        return new com.lornenex.viewbug.adapters.ContestHeaderAdapter.ViewHolder(v);
    }

    /**
     * Rank maps to CONTENT_TYPE_RANK_ITEM (3) and Photo maps to CONTENT_TYPE_VOTE_ITEM (4). Any
     * other object falls through to CONTENT_TYPE_BLOG (1), and each lookup writes a console
     * message.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewTypeContent = CONTENT_TYPE_BLOG;
        Object currentItem = mDataset.get(position);
        if(currentItem instanceof Rank){
            itemViewTypeContent = CONTENT_TYPE_RANK_ITEM;
            LogUtils.showConsoleMessage("Photo Content adapter found a Blog rank adapter");
        }else if(currentItem instanceof Photo ){

            itemViewTypeContent = CONTENT_TYPE_VOTE_ITEM;
            LogUtils.showConsoleMessage("Photo Content adapter found a Photo Votable rank adapter");
        }
        return itemViewTypeContent;
    }

    /**
     * Opens the slide detail screen for the tapped rank or vote item.
     */
    public View.OnClickListener onClickListenerRank = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // onBindViewHolder attaches this listener only to avatar_img, so other views are
            // ignored.
            if(v instanceof  VBImageView){
                VBImageView view = ((VBImageView)v);
                int newPosition = view.getTagId();

                // The position comes from the tag set at bind time. If the list has since shrunk,
                // the bounds check returns before get can throw.
                if(mDataset==null || newPosition>=mDataset.size()){
                    return;
                }
                Object tavObject =  mDataset.get(newPosition);

                if(tavObject instanceof Rank){
                    Rank currentRank = (Rank) tavObject;
                    try {
                        Intent presentDetailActivity =

                                new Intent(mContext, SlideItemsViewDetailsViewActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity.
                        presentDetailActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // The detail screen receives the tapped item, its index and the full list.
                        // An ArrayList extra goes through the Serializable overload, so every
                        // element must serialize. Any exception from building or starting the
                        // intent is swallowed, leaving the tap with no visible effect.
                        presentDetailActivity.putExtra(DetailContestActivity.kContestItemSelected, currentRank);
                        presentDetailActivity.putExtra(RankDetailsViewActivity.kRankPositionItem, newPosition);
                        presentDetailActivity.putExtra(RankDetailsViewActivity.kRankSourceItems, mDataset);
                        if(mContext!=null){
                            mContext.startActivity(presentDetailActivity);

                        }

                    } catch (Exception e) {
                    }

                }else if(tavObject instanceof PhotoVoteState){
                    // Same launch as the Rank branch, but with a PhotoVoteState as the selected
                    // item.
                    PhotoVoteState currentPhoto = (PhotoVoteState) tavObject;
                    try {
                        Intent presentDetailActivity =

                                new Intent(mContext, SlideItemsViewDetailsViewActivity.class);
                        presentDetailActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        presentDetailActivity.putExtra(DetailContestActivity.kContestItemSelected, currentPhoto);
                        presentDetailActivity.putExtra(RankDetailsViewActivity.kRankPositionItem, newPosition);
                        presentDetailActivity.putExtra(RankDetailsViewActivity.kRankSourceItems, mDataset);
                        if(mContext!=null){
                            mContext.startActivity(presentDetailActivity);
                        }
                    } catch (Exception e) {
                    }

                }

            }

        }

    };

    /**
     * Replaces the contents of a view (called by the layout manager) with the corresponding parts
     * of data at the given position.
     */
    @Override
    public void onBindViewHolder(final com.lornenex.viewbug.adapters.ContestHeaderAdapter.ViewHolder viewHolder, final int position) {

        // The item type picks the branch, and only Rank and PhotoVoteState entries are bound.
        Object currentItem = mDataset.get(position);

        if(currentItem instanceof Rank){
            Rank currentRank = (Rank) currentItem;

            String currentRankName = currentRank.getRankName();
            viewHolder.userLabel.setText(currentRankName);


            // A failed load shows the avatar placeholder, and the image is cropped to a circle.
            RequestOptions thumbnailRequest = new RequestOptions();
            thumbnailRequest.centerCrop();
            thumbnailRequest.error(R.drawable.list_avatar_placeholder);
            thumbnailRequest.circleCrop();

            // The small banner is turned into a full image URL and then rewritten by
            // replaceForDirectURLtoAWS. Only URLs containing ".jpg" anywhere, including in a query
            // such as "a.jpg?x=1", are handed to Glide.
            String urlImage = Utils.replaceForDirectURLtoAWS( Utils.getURlImage(currentRank.getSmallBannerImage()));
            if(urlImage.contains(".jpg")){
                if(mContext!=null)
                {
                    Glide.with(mContext)

                            .load(urlImage)

                            .apply(thumbnailRequest)
                            .into(viewHolder.avatar_img);
                }
            }else{
                // Other URLs skip Glide and show the placeholder at once.
                viewHolder.avatar_img.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.list_avatar_placeholder));
            }





            viewHolder.avatar_img.setOnClickListener(onClickListenerRank);


            // The adapter position stored here is what onClickListenerRank uses to index mDataset.
            viewHolder.avatar_img.setTagId(position);

        }else if(currentItem instanceof PhotoVoteState){
            // Uses the contest name and contest banner, and the banner is passed straight to
            // replaceForDirectURLtoAWS without the getURlImage step.
            PhotoVoteState currentPhoto = (PhotoVoteState) currentItem;
            String currentPhotoName = currentPhoto.getContestName();
            viewHolder.userLabel.setText(currentPhotoName);


            RequestOptions thumbnailRequest = new RequestOptions();
            thumbnailRequest.centerCrop();
            thumbnailRequest.error(R.drawable.list_avatar_placeholder);
            thumbnailRequest.circleCrop();

             String contestBannerURL= currentPhoto.getContestBanner();
            String urlImage = Utils.replaceForDirectURLtoAWS( contestBannerURL);
            Utils.replaceForDirectURLtoAWS(urlImage);
            LogUtils.showConsoleMessage("Photo Banner url: " + urlImage);


            // The same ".jpg" test as the Rank branch decides between a Glide load and the
            // placeholder.
            if(urlImage.contains(".jpg")){
                if(mContext!=null)
                {
                    Glide.with(mContext)

                            .load(urlImage)

                            .apply(thumbnailRequest)
                            .into(viewHolder.avatar_img);
                }
            }else{
                viewHolder.avatar_img.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.list_avatar_placeholder));
            }





            viewHolder.avatar_img.setOnClickListener(onClickListenerRank);


            viewHolder.avatar_img.setTagId(position);

        }
    }




    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * positionStart is read before addAll, so the new items occupy [old size, old size + n). For
     * example, 5 held plus 3 added notifies the range (5, 3).
     */
    public void addMore(ArrayList<Object> moreContestCategory){

        final int positionStart = mDataset.size();
        int newDataSize = moreContestCategory.size();
        mDataset.addAll(moreContestCategory);
        if(Global.avoidCrashOnItemsRecyclerView){
            try{
                notifyItemRangeInserted(positionStart, newDataSize);
            }catch(Exception e1){
                notifyDataSetChanged();
            }
        }else{
            notifyItemRangeInserted(positionStart, newDataSize);

        }
    }

    /**
     * ArrayList.add throws IndexOutOfBoundsException when position is outside 0 to size. No notify
     * happens in that case because the add comes first.
     */
    public void add(int position, ContestCategory item) {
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
     * indexOf finds the first element equal to item. An item not in the list gives -1, and
     * remove(-1) throws IndexOutOfBoundsException before any notify.
     */
    public void remove(ContestCategory item) {
        int position = mDataset.indexOf(item);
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



}
