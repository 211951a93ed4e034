/*
 * Lists Badge entries in a RecyclerView with one row layout, showing each badge's title, prize
 * text and an image loaded by Glide. The image address is built from the badge's drawable image
 * name. Rows without a name have any pending load cleared, so a recycled row does not show another
 * badge's picture. add and remove change the backing list and then notify the RecyclerView of the
 * single changed position.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Badge;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.ViewHolder> {

    public Fragment parentFragment = null;

    public ArrayList<Badge> mDataset;
    public Context context;
    public RequestManager requestManager;
    public int [] actualDimensions;

    /**
     * Stores the caller's list itself, so any change made outside add and remove needs a notify
     * call from the caller.
     */
    public BadgeAdapter(ArrayList<Badge> myDataset, Context cxt, Fragment fragment) {
        mDataset = myDataset;
        context = cxt;
        parentFragment = fragment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView badgeTitleTextView;
        public TextView prizeTTextView;
        public VBImageView badgeImageView;

        public ViewHolder(View v) {
            super(v);
            badgeImageView = v.findViewById(R.id.badge_list_badge_image_view);
            badgeTitleTextView = v.findViewById(R.id.badge_list_badge_title_text_view);
            prizeTTextView = v.findViewById(R.id.badge_list_badge_prize_text_view);
        }
    }

    /**
     * Position must lie within 0 to size inclusive, or ArrayList.add throws before
     * notifyItemInserted runs.
     */
    public void add(int position, Badge item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the first element that indexOf matches by equals and announces only that one index.
     */
    public void remove(Badge item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public BadgeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        final int resource = R.layout.badges_collects_item;

        View v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Badge badge = mDataset.get(position);
        // The image view is tagged with the bind-time position through VBImageView.setTagId.
        holder.badgeImageView.setTagId(position);

        // A null element leaves the recycled holder's earlier text and image unchanged.
        if(badge != null){

            // A null title or prize clears the text the recycled holder already had.
            if(badge.getBadgeTitle() != null)
             holder.badgeTitleTextView.setText(badge.getBadgeTitle());
            else
             holder.badgeTitleTextView.setText("");

            if(badge.getPrizeDescription() != null)
             holder.prizeTTextView.setText(badge.getPrizeDescription());
            else
             holder.prizeTTextView.setText("");

            if(badge.getDrawableImage() != null) {
                // The name is appended to a fixed reward image path with a .png suffix, so a name
                // such as gold requests gold.png under that path.
                String imageURL = "https://www.photoapp.example/media/images/layout/controller/user/reward/" + badge.getDrawableImage() + ".png";

                LogUtils.showConsoleMessage("icon name: " + badge.getBadgeTitle() + " url: " + imageURL);

                // Immediate priority plus the RESOURCE disk cache keeps the decoded image on disk,
                // so rebinding the same badge can skip the fetch. With Global.useLastGlideVersion
                // false, no load starts and the view keeps its previous image.
                if (Global.useLastGlideVersion) {
                    RequestOptions requestImageOptions = new RequestOptions();
                    requestImageOptions.priority(Priority.IMMEDIATE);
                    requestImageOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                    Glide.with(context)
                            .load(imageURL)
                            .apply(requestImageOptions)
                            .into(holder.badgeImageView);
                }
            } else {
                // Clearing cancels any request still aimed at this recycled view before its
                // drawable is removed, so a late result cannot fill a row that has no image.
                Glide.with(context).clear(holder.badgeImageView);
                holder.badgeImageView.setImageDrawable(null);
            }
        }
    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
