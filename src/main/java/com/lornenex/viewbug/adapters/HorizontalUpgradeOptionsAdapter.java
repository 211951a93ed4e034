/*
 * Shows a horizontal row of upgrade cards, one per ImageUpgradeItem. Each bind looks up a title,
 * subtitle and background image by the item's section ID, and 0 means there is no resource.
 * Position 0 gets its own view type so onCreateViewHolder can give it a smaller start margin. add
 * and remove edit the shared list and send item-level notifications, and recycled holders have
 * their Glide loads cleared.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.ImageUpgradeItem;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;
import java.util.Random;

public class HorizontalUpgradeOptionsAdapter extends RecyclerView.Adapter<HorizontalUpgradeOptionsAdapter.ViewHolder> {

    public Context mContext;
    public Fragment parentFragment;
    /**
     * This is the caller's own list, not a copy, so add and remove also change the list the caller
     * holds. A null list counts as empty.
     */
    public ArrayList<ImageUpgradeItem> mDataset;
    public Random mRandom = new Random();
    public Boolean isLoadingItems = false;
    public HorizontalSectionApp section;

    public HorizontalUpgradeOptionsAdapter(Context mContext, Fragment parentFragment, ArrayList<ImageUpgradeItem> DailyChallengesJoinedListData) {
        this.mContext = mContext;
        this.parentFragment = parentFragment;
        this.mDataset = DailyChallengesJoinedListData;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public HorizontalUpgradeOptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_contests_section_item, parent, false);
        ViewHolder vh = new ViewHolder(v);

        // Each card's width comes from a shared helper that uses the fragment's activity, and its
        // height fills the row.
        int defaultContentWidth = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defaultContentWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // The raw 20-pixel default only survives when the view type is not 0 and mContext is null.
        int marginStart = 20;

        // View type 0 comes only from position 0, so the first card starts 10dp in and every later
        // card starts 20dp in.
        if (ViewType==0){
            marginStart = Utils.dpToPx(10, mContext);
        }
        else if (mContext!=null){
            marginStart = Utils.dpToPx(20, mContext);
        }
        layoutParams.setMarginStart(marginStart);
        v.setLayoutParams(layoutParams);
        return vh;
    }


    public final void uodateRecycler(final RecyclerView recyclerView) {
        // Posting to the main looper lets a caller on any thread request a refresh, because
        // notifyDataSetChanged has to run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : " + mDataset.size());
                notifyDataSetChanged();
            }
        });
    }


    public void remove(String item) {
        // indexOf compares elements with equals. When nothing matches, the list is left unchanged
        // and no notification is sent.
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        // When the global flag is set, a failing item-level notification falls back to a full
        // refresh. Without the flag, the exception reaches the caller after the list has already
        // changed.
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * position must be in 0..size, or ArrayList.add throws before any notification is sent.
     */
    public void add(int position, ImageUpgradeItem item) {
        mDataset.add(position, item);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemInserted(position);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ImageUpgradeItem upgradeItem = mDataset.get(position);
        int textResourceId = upgradeItem.getTitleImageWithId(upgradeItem.getSectionID());

        if (textResourceId != 0) {
            String Title = mContext.getString(textResourceId);
            holder.contestTitleTextView.setText(Title);

            // The text size is set in sp only when the global flag enables it. Otherwise the size
            // from the layout applies.
            if (holder.contestTitleTextView != null && Global.enable_text_size_by_code)
                holder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSizeSmall);
        }

        textResourceId = upgradeItem.getSubtitleImageWithId(upgradeItem.getSectionID());

        // GONE makes a missing subtitle take no space, and a later bind that has a subtitle makes
        // it visible again.
        if (textResourceId != 0) {
            String subTitle = mContext.getString(textResourceId);
            holder.contestPrizeTextView.setText(subTitle);
            holder.contestPrizeTextView.setVisibility(View.VISIBLE);
        } else {
            holder.contestPrizeTextView.setVisibility(View.GONE);
        }

        int imageResource = upgradeItem.getBackgroundImageWithId(upgradeItem.getSectionID());
        // Both image views get the same drawable. A 0 result clears both so that a reused card
        // doesn't keep the previous item's picture.
        if (imageResource != 0) {
            holder.contestImageViewBlur.setImageDrawable(mContext.getDrawable(imageResource));
            holder.contestImageView.setImageDrawable(mContext.getDrawable(imageResource));
        } else {
            holder.contestImageViewBlur.setImageDrawable(null);
            holder.contestImageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 1;

        // Only position 0 is type 0 and every other position is type 1. onCreateViewHolder turns
        // this into the different start margins.
        if (position == 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();
    }

    /**
     * Returns a value from min to max inclusive. For min 3 and max 5, length is 3, nextInt gives
     * 0..2, and adding 3 gives 3..5. If max is less than min, or the range overflows int, length
     * is not positive and nextInt throws IllegalArgumentException.
     */
    public int getRandomIntInRange(int min, int max) {
        int length = max - min + 1;
        int i = mRandom.nextInt(length);
        i = i + min;
        return i;
    }

    // Return the size of your dataset (invoked by the layout manager)

    public int getItemCount() {
        // A null list reports zero items, so the RecyclerView shows nothing.
        if (mDataset != null) {
            return mDataset.size();
        } else {
            return 0;
        }
    }


    public void loadItems(final RecyclerView recyclerView) {
    }

    /**
     * Logs a message, then runs the connectivity check with the fragment's activity. The check's
     * result is not used here.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtils.showConsoleMessage("Show Blog Activity");
            Utils.isInternetConnectionAvailable(parentFragment.getActivity());
        }
    };

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView;
        public VBImageView contestImageViewBlur;
        public VBImageView contestImageView;
        public TextView contestDaysLeftLabel;
        public TextView contestTitleTextView;
        public TextView contestPrizeTextView;
        public TextView titleTutorailCollectionTextView;
        public VBImageView imageView;
        public RelativeLayout lockedContainer;
        public VBImageView imageViewBG;

        /**
         * Looks up each view by ID once per holder. Fields that are not looked up here stay null.
         */
        public ViewHolder(View btnView) {
            super(btnView);
            currentView = btnView;
            contestImageViewBlur = (VBImageView) btnView.findViewById(R.id.contest_list_item_image_blur);
            contestImageView = (VBImageView) btnView.findViewById(R.id.contest_list_item_image);
            contestPrizeTextView = (TextView) btnView.findViewById(R.id.contest_list_item_prize_textview);
            contestTitleTextView = (TextView) btnView.findViewById(R.id.contest_list_item_title);
            contestDaysLeftLabel = (TextView) btnView.findViewById(R.id.contest_list_item_date_textview);
            lockedContainer = (RelativeLayout) btnView.findViewById(R.id.lockIconContainer);
        }

        public void recycleData() {
            // Only when Global.useLastGlideVersion is set, this cancels any pending Glide load
            // into both image views and releases its resources before the holder is reused.
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(contestImageView);
                Glide.with(currentView).clear(contestImageViewBlur);
            }
        }
    }
}
