/*
 * Shows a full-width slider of upgrade promotion cards built from a list of ImageUpgradeItem given
 * to the constructor. For each card, onBindViewHolder looks up a title, a subtitle and a
 * background drawable by the item's section id and places them on the card views. Nothing is
 * loaded from the network here: loadItems does nothing, and uodateRecycler only posts a full
 * refresh. Each slide's width comes from the parent fragment's activity, or from the context when
 * there is no fragment and it is an UpgradeFreeTrialActivity.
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
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeFreeTrialActivity;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.ImageUpgradeItem;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;
import java.util.Random;

public class HorizontalUpgradeNewDesignAdapter extends RecyclerView.Adapter<HorizontalUpgradeNewDesignAdapter.ViewHolder> {

    /**
     * May be null. onCreateViewHolder then takes the screen width from the context instead.
     */
    public Fragment parentFragment;

    // Store a member variable for the items
    public ArrayList<ImageUpgradeItem> mDataset;
    // Store the context for easy access
    public Context mContext;

    /**
     * Only used by getRandomIntInRange.
     */
    public Random mRandom = new Random();
    public HorizontalSectionApp section;

    public Boolean isLoadingItems = false;

    /*
    ============================================================================================
    Constructor
    ============================================================================================
    */


    public HorizontalUpgradeNewDesignAdapter(Context context,
                                             Fragment fragment,
                                             ArrayList<ImageUpgradeItem> dataSet) {

        mContext = context;
        parentFragment = fragment;
        // The caller's list is kept by reference, so add and remove change that same list.
        mDataset = dataSet;

    }

    /**
     * Inserts at the given position and notifies only that slot. With
     * Global.avoidCrashOnItemsRecyclerView, it falls back to a full refresh if that notification
     * throws.
     */
    public void add(int position, ImageUpgradeItem item) {
        mDataset.add(position, item);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception ex) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemInserted(position);
        }
    }


    /**
     * Returns without any change when indexOf finds no element equal to the given value.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            } catch (Exception ex) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * Inclusive at both ends. For example, max 3 and min 1 yield 1, 2 or 3. max must be at least
     * min, or nextInt throws.
     */
    public int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + 1) + min;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays 0 when neither the fragment's activity nor an UpgradeFreeTrialActivity context is
        // available, which gives zero-width slides.
        int itemWidth = 0;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upgrade_slider_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // Each slide fills the whole screen width
        if (parentFragment != null) {
            FragmentActivity activity = parentFragment.getActivity();
            if (activity != null) {
                itemWidth = Utils.getScreenWidth(activity);
            }
        } else if (mContext instanceof UpgradeFreeTrialActivity) {
            itemWidth = Utils.getScreenWidth((UpgradeFreeTrialActivity) mContext);
        }

        int offsetItemsHorizontal = Utils.getOffsetItemsHorizontal();
        if (mContext != null) {
            Utils.dpToPx(offsetItemsHorizontal, mContext);
        }

        // The width is the screen width and the height fills the parent. These params replace the
        // ones from inflation.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);

        if (viewType != 0) {
            if (mContext != null) {
                Utils.dpToPx(6, mContext);
            }
        }

        view.setLayoutParams(params);

        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull HorizontalUpgradeNewDesignAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);

        holder.recycleData();

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView imageView;
        public VBImageView imageViewBG;
        public TextView titleTutorailCollectionTextView;
        public View currentView;

        public TextView contestTitleTextView;
        public TextView contestPrizeTextView;
        public TextView contestDaysLeftLabel;
        public VBImageView contestImageView;
        public VBImageView contestImageViewBlur;
        public RelativeLayout lockedContainer;
        public CardView mCardView;

        public ViewHolder(View pView) {
            super(pView);

            this.currentView = pView;
            contestImageViewBlur = (VBImageView)pView.findViewById(R.id.contest_list_item_image_blur);

            contestImageView = (VBImageView)pView.findViewById(R.id.contest_list_item_image);
            contestPrizeTextView = (TextView)pView.findViewById(R.id.contest_list_item_prize_textview);
            contestTitleTextView = (TextView)pView.findViewById(R.id.contest_list_item_title);
            contestDaysLeftLabel = (TextView)pView.findViewById(R.id.contest_list_item_date_textview);
            lockedContainer = (RelativeLayout)pView.findViewById(R.id.lockIconContainer);
            mCardView = (CardView)pView.findViewById(R.id.cardContest);
            // Zero elevation and zero radius make the card look flat, with square corners.
            mCardView.setCardElevation(0);
            mCardView.setRadius(0);
        }

        /**
         * Clears Glide requests on both image views when the global flag is set, so a reused
         * holder carries no pending load.
         */
        public void recycleData() {

            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(contestImageView);
                Glide.with(currentView).clear(contestImageViewBlur);
            }
        }
    }


    /**
     * Needs parentFragment to be non-null, because it asks the fragment's activity for
     * connectivity.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            LogUtils.showConsoleMessage("Show Blog Activity");

            FragmentActivity viewActivity = parentFragment.getActivity();
            Utils.isInternetConnectionAvailable(viewActivity);

        }
    };




    /*
    ============================================================================================
    Load RecyclerView Items
        1. LoadItems
        2. uodateRecycler


    ============================================================================================
    */



    public void loadItems(RecyclerView mRecyclerView) {

    }

    /**
     * The RecyclerView argument is not read. The call only posts a full refresh to the main
     * thread, so it can be made from any thread.
     */
    public final void uodateRecycler(RecyclerView mRecyclerView) {

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                LogUtils.showConsoleMessage("Notify Element with mData set total : " + mDataset.size());

                notifyDataSetChanged();

            }
        };

        mainHandler.post(myRunnable);
    }

    @Override
    public void onBindViewHolder(final HorizontalUpgradeNewDesignAdapter.ViewHolder holder, int position) {

        // All three lookups use the item's section id, and a return value of 0 means there is no
        // resource for that part.
        final ImageUpgradeItem item = mDataset.get(position);

        int titleResourceId = item.getTitleImageWithId(item.getSectionID());
        if (titleResourceId != 0) {
            String title = mContext.getString(titleResourceId);
            holder.contestTitleTextView.setText(title);

            if (holder.contestTitleTextView != null) {

                if (Global.enable_text_size_by_code) {
                    holder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSizeSmall);
                }

            }
        }

        // Visibility is set in both branches. Without that, a reused holder could keep a subtitle
        // from an earlier item.
        int subTitleResourceId = item.getSubtitleImageWithId(item.getSectionID());
        if (subTitleResourceId != 0) {
            String subtitle = mContext.getString(subTitleResourceId);
            holder.contestPrizeTextView.setText(subtitle);
            holder.contestPrizeTextView.setVisibility(View.VISIBLE);
        }
        else {
            holder.contestPrizeTextView.setVisibility(View.GONE);
        }

        int imageId = item.getBackgroundImageWithId(item.getSectionID());
        // The blurred background and the main image always get the same drawable. With an id of 0,
        // both are cleared.
        if (imageId != 0) {
            holder.contestImageViewBlur.setImageDrawable(mContext.getDrawable(imageId));
            holder.contestImageView.setImageDrawable(mContext.getDrawable(imageId));
        } else {
            holder.contestImageViewBlur.setImageDrawable(null);
            holder.contestImageView.setImageDrawable(null);
        }


    }

    /**
     * Returns 0 when the adapter was built with a null list.
     */
    @Override
    public int getItemCount() {
        int size = 0;

        if (mDataset != null) {
            size = mDataset.size();
        }

        return size;
    }

}
