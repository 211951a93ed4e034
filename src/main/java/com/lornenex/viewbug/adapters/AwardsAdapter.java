/*
 * Feeds a RecyclerView from one list holding two kinds of rows: Award entries, which report item
 * type 0, and AwardTitle headers, reached by any other type. getItemViewType reads the type from
 * each element, onCreateViewHolder picks the matching layout and holder, and onBindViewHolder
 * casts the element back to its concrete class, so an element's reported type and its class must
 * agree. Award rows get a circular Glide avatar, a follow button styled from isFollowing, and
 * click handlers. Whole-row taps go to the OnItemClickListener passed in, and add and remove keep
 * the list and RecyclerView notifications in step.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Award;
import com.lornenex.viewbug.model.AwardBase;
import com.lornenex.viewbug.model.AwardTitle;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;

import java.util.ArrayList;

public class AwardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Shared with callers: getDataList and setDataList hand out and swap this same reference, and
     * setDataList sends no notification, so callers must refresh the RecyclerView themselves after
     * swapping.
     */
    public ArrayList<AwardBase> mDataset;
    public Context mContext;
    /**
     * Used without a null check in both holders' row click handlers, so the constructor needs a
     * non-null listener.
     */
    public final OnItemClickListener listener;

    public ArrayList<AwardBase> getDataList() {return mDataset;}

    /**
     * Returns its argument so the call can be chained; the adapter keeps that list object itself
     * rather than a copy.
     */
    public ArrayList<AwardBase> setDataList(ArrayList<AwardBase> newDataList) {
        this.mDataset = newDataList;
        return newDataList;
    }

    public AwardsAdapter(ArrayList<AwardBase> myDataset, Context context, OnItemClickListener listener) {
        this.mDataset = myDataset;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Award rows report onItemClick and AwardTitle header rows report onItemClickFollowButton,
     * each with the element bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(Award item);
        void onItemClickFollowButton(AwardTitle item);
    }

    public class ViewHolderAwardItem extends RecyclerView.ViewHolder {
        public TextView textTitleTextView;
        public ImageView userProfileThumbnail;
        public VBButton followButton;
        public LinearLayout awardMainContent;

        public ViewHolderAwardItem(View v) {
            super(v);
            textTitleTextView = v.findViewById(R.id.award_item_username);
            userProfileThumbnail = v.findViewById(R.id.award_item_thumbnail);
            followButton = v.findViewById(R.id.award_list_follow_button);
            awardMainContent = v.findViewById(R.id.award_list_item_main_content);
        }
        /**
         * Registers a fresh listener on every bind so a recycled holder reports the Award it
         * currently shows, not the one it was first bound to.
         */
        public void bind(final Award item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    public class ViewHolderAwardTitle extends  RecyclerView.ViewHolder {
        public TextView textTitleTextView;
        public ViewHolderAwardTitle(View v) {
            super(v);
            textTitleTextView = v.findViewById(R.id.award_title_list_item);
        }
        public void bind(final AwardTitle item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickFollowButton(item);
                }
            });
        }
    }

    /**
     * Position must lie within 0 to size inclusive or ArrayList.add throws before any
     * notification. When Global.avoidCrashOnItemsRecyclerView is set, a failing notifyItemInserted
     * falls back to a full notifyDataSetChanged.
     */
    public void add(int position, Award item) {
        mDataset.add(position, item);

        if (Global.avoidCrashOnItemsRecyclerView){
            try {
                notifyItemInserted(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }else {
            notifyItemInserted(position);
        }
    }

    /**
     * Returns without touching the list or notifying when indexOf finds no match; otherwise
     * removes that first match and notifies with the same fallback rule as add.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);

        if (Global.avoidCrashOnItemsRecyclerView){
            try {
                notifyItemRemoved(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }else {
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount(){
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The element's own getItemType decides the row kind; onCreateViewHolder treats 0 as an
        // award row and every other value as a title row.
        AwardBase item = mDataset.get(position);
        int itemType = item.getItemType();

        return itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        // Rows are inflated with attachToRoot false because the RecyclerView attaches each row
        // itself.
        if (viewType == 0){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_list_item, parent, false);
            return new ViewHolderAwardItem(v);

        }else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_title_list_item, parent, false);
            return new ViewHolderAwardTitle(v);
        }

    }



    /**
     * The position is the current adapter position of the row's holder, read back from the tag set
     * in onBindViewHolder. That row must be an Award entry, or the cast throws.
     */
    public View.OnClickListener followButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(view.getContext(), "CELDA PRESIONADA FROM  Follow Button Pressed", Toast.LENGTH_SHORT).show();

            int pos = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Award singleAward = (Award) mDataset.get(pos);
            singleAward.getUserID();

        }
    };


    /**
     * Attached to the main content area of award rows; it only shows a toast and logs the tapped
     * row's user name.
     */
    public View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(view.getContext(), "CELDA PRESIONADA FROM onItemClickListener", Toast.LENGTH_SHORT).show();

            // The tag holds the holder set in onBindViewHolder, so this position reflects inserts
            // and removals made after binding. NO_POSITION means the row is leaving or the adapter
            // is mid-update, and the tap is ignored.
            int pos = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Award singleAward = (Award) mDataset.get(pos);
            LogUtils.showConsoleMessage("User name pressed to usee award: " + singleAward.getUserName());
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LogUtils.showConsoleMessage("on BInd Holder item");

        // Binding follows the holder's view type, not the element, so the element at position must
        // have the class its type promised when the holder was created.
        int type = holder.getItemViewType();


        switch (type) {
            case 0:

                Award award = (Award) mDataset.get(position);
                final ViewHolderAwardItem awardHolder = (ViewHolderAwardItem) holder;

                awardHolder.bind(award, listener);


                // The title view is tagged with the bind-time position. The follow button and main
                // content below are tagged with the holder itself, so their listeners read the
                // live position.
                awardHolder.textTitleTextView.setTag(position);
                awardHolder.textTitleTextView.setText(award.getUserName());

                // With Global.useLastGlideVersion false, or with no context, no avatar request is
                // made and a recycled thumbnail keeps whatever image it showed before.
                if(Global.useLastGlideVersion){

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.list_avatar_placeholder);
                    options.centerCrop();

                    if(mContext != null) {
                        Glide.with(mContext)
                                .asBitmap()
                                .load(award.getAvatarStringURL())
                                .apply(options)
                                .into(new BitmapImageViewTarget(awardHolder.userProfileThumbnail) {

                                    // Wraps the decoded bitmap in a circular RoundedBitmapDrawable
                                    // in place of the square bitmap the target would set; the
                                    // placeholder and centerCrop from options still apply.
                                    @Override
                                    public void setResource(Bitmap resource) {

                                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                        roundedBitmapDrawable.setCircular(true);
                                        awardHolder.userProfileThumbnail.setImageDrawable(roundedBitmapDrawable);
                                    }
                                });
                    }
                }

                // update button following
                boolean followingUser = award.isFollowing();

                // Both branches set background, text colour and label together because a recycled
                // holder may still carry the other state's styling.
                if(followingUser){
                    Drawable drawableBackground = ResourcesCompat.getDrawable(holder.itemView.getContext().getResources(), R.drawable.following_user_button, null);
                    awardHolder.followButton.setBackground(drawableBackground);
                    int textColor = Color.WHITE;
                    awardHolder.followButton.setTextColor(textColor);

                    // The label comes from a string resource and passes through
                    // Utils.getCapitalizedText before display.
                    String capitalizedString = mContext.getResources().getString(R.string.following_string);
                    capitalizedString = Utils.getCapitalizedText(capitalizedString);
                    awardHolder.followButton.setText(capitalizedString);
                }else{
                    Drawable drawableBackground = ResourcesCompat.getDrawable(holder.itemView.getContext().getResources(), R.drawable.follow_button, null);
                    awardHolder.followButton.setBackground(drawableBackground);
                    int textColor = ResourcesCompat.getColor(holder.itemView.getContext().getResources(), R.color.follow_button_textcolor, null);
                    awardHolder.followButton.setTextColor(Color.WHITE);

                    String capitalizedString = mContext.getResources().getString(R.string.follow_string);
                    capitalizedString = Utils.getCapitalizedText(capitalizedString);
                    awardHolder.followButton.setText(capitalizedString);
                }

                // Tagging with the holder rather than an index lets followButtonClickListener and
                // onItemClickListener look up the row's position at click time.
                awardHolder.followButton.setTag(awardHolder);
                awardHolder.followButton.setOnClickListener(followButtonClickListener);

                awardHolder.awardMainContent.setTag(awardHolder);
                awardHolder.awardMainContent.setOnClickListener(onItemClickListener);

                break;

            case 1:
                // Header rows only show their title; taps on the whole row go through bind to
                // onItemClickFollowButton.
                AwardTitle awardTitle = (AwardTitle) mDataset.get(position);
                final ViewHolderAwardTitle awardTitleItem = (ViewHolderAwardTitle) holder;
                awardTitleItem.textTitleTextView.setText(awardTitle.getTitle());
                awardTitleItem.bind(awardTitle, listener);
                break;
            default:break;
        }
    }



}
