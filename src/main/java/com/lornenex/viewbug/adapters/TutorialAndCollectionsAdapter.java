/*
 * Binds a horizontal list of Blog cards, each with a title, a foreground preview image and a
 * background preview image. onCreateViewHolder sizes each cell through Utils using the parent
 * fragment's activity and gives the first item a smaller start margin. onBindViewHolder loads both
 * images with Glide, but only when Global.useLastGlideVersion is set. It also stores the position
 * in the foreground image, where the shared click listener reads it to open BlogActivity for that
 * blog. onViewRecycled clears the Glide loads bound to a holder that is being reused.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.BlogActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;
import java.util.Random;

public class TutorialAndCollectionsAdapter extends RecyclerView.Adapter<TutorialAndCollectionsAdapter.ViewHolder>{

    public ArrayList<Blog> mDataset;
    public Context mContext;
    /**
     * Needed only for its activity when computing the cell width, so the fragment must be attached
     * when views are created.
     */
    public Fragment mParentFragment;
    /**
     * Used only by getRandomIntInRange.
     */
    public Random mRandom;

    public TutorialAndCollectionsAdapter(ArrayList<Blog> myDataset, Context context, Fragment parentFragment) {
        mRandom = new Random();
        mDataset = myDataset;
        mContext = context;
        mParentFragment = parentFragment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView imageView;
        public VBImageView imageViewBG;
        public TextView titleTutorailCollectionTextView;
        /**
         * Kept so recycleData can scope its Glide.clear calls to this item view.
         */
        public View currentView;

        public ViewHolder(View v) {
            super(v);
            currentView = v;
            imageViewBG = (VBImageView) v.findViewById(R.id.home_discover_gallery_item_image_view_bg);

            imageView = (VBImageView) v.findViewById(R.id.home_discover_gallery_item_image_view);

            titleTutorailCollectionTextView = (TextView) v.findViewById(R.id.home_discovery_gallery_item_title);
        }

        /**
         * Clears under the same flag that guards loading, so an earlier request cannot finish into
         * a reused holder's images.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(imageView);
                Glide.with(currentView).clear(imageViewBG);
            }
        }
    }

    /**
     * position must be within 0..size, or ArrayList.add throws IndexOutOfBoundsException; the
     * notify call keeps RecyclerView's insert animation in step.
     */
    public void add(int position, Blog item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(String item) {
        int position = mDataset.indexOf(item);
        // indexOf returns -1 when nothing in the list equals the argument, and then neither the
        // list nor the view changes.
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TutorialAndCollectionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = (View) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_discover_gallery_item, parent, false);

        // set the view's size, margins, paddings and layout parameters
        TutorialAndCollectionsAdapter.ViewHolder vh = new TutorialAndCollectionsAdapter.ViewHolder(v);

        int widthHorizontalCell = Utils.getWidthHorizontalScrollItemsWithVisibility(mParentFragment.getActivity(), mContext);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthHorizontalCell, ViewGroup.LayoutParams.MATCH_PARENT);
        // The raw 20 px is kept only when viewType is 1 and mContext is null. Otherwise type 0
        // gets dpToPx(10) and type 1 gets dpToPx(20).
        int marginStart = 20;
        if(viewType == 0) {
            marginStart = Utils.dpToPx(10, mContext);
        } else {
            if(mContext != null) {
                marginStart = Utils.dpToPx(20, mContext);
            }
        }
        // Every cell gets the same 28 dp end margin, whatever its type.
        int marginEnd = Utils.dpToPx(28, mContext);


        layoutParams.setMarginEnd(marginEnd);
        layoutParams.setMarginStart(marginStart);
        v.setLayoutParams(layoutParams);

        return vh;
    }

    /**
     * One listener is shared by all holders. The position comes from setTagId in onBindViewHolder,
     * and the Blog goes to BlogActivity as the "selectedBlog" extra.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VBImageView img = (VBImageView) v;
            int position = img.getTagId();
            LogUtils.showConsoleMessage("Show Blog Activity");
            Intent intent = new Intent(mContext, BlogActivity.class);
            intent.putExtra("selectedBlog", mDataset.get(position));
            mContext.startActivity(intent);

        }
    };

    /**
     * The result is in [min, max] inclusive. For example, max 5 and min 2 gives nextInt(4) + 2,
     * which is 2 to 5. If max < min, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public int getRandomIntInRange(int max, int min){
        return mRandom.nextInt((max - min) + 1) + min;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0, which onCreateViewHolder reads to choose the start margin.
        return (position == 0) ? 0 : 1;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(TutorialAndCollectionsAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final Blog blog = mDataset.get(position);

        // The foreground takes the 400 preview at NORMAL priority, and the background below takes
        // the wide preview at IMMEDIATE priority.
        String currentImageUrl = blog.getWidePreview400ImageStringURL();
        LogUtils.showConsoleMessage("@@@ Blog currentImageUrl: " + currentImageUrl);

        holder.titleTutorailCollectionTextView.setText(blog.getName());

        if (Global.useLastGlideVersion) {
            RequestOptions requestOptions = new RequestOptions();
            // RESOURCE keeps the decoded result on disk, while skipMemoryCache makes each bind
            // bypass the in-memory cache.
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions = requestOptions.skipMemoryCache(true);
            requestOptions = requestOptions.priority(Priority.NORMAL);

            if (Global.useCrossFadeAnimtationGlide) {
                // With a null context no request is made and the image view keeps whatever it last
                // showed.
                if (mContext != null) {
                    Glide.with(mContext).load(currentImageUrl).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                }
            } else {
                if (mContext != null) {
                    Glide.with(mContext).load(currentImageUrl).apply(requestOptions).into(holder.imageView);
                }
            }
        }

        // The variable is reused, so the wide preview URL now drives the background image.
        currentImageUrl = blog.getWidePreviewImageStringURL();

        if (Global.useLastGlideVersion) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions = requestOptions.skipMemoryCache(true);
            requestOptions = requestOptions.priority(Priority.IMMEDIATE);

            if (Global.useCrossFadeAnimtationGlide) {
                if (mContext != null) {
                    Glide.with(mContext).load(currentImageUrl).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageViewBG);
                }
            } else {
                if (mContext != null) {
                    Glide.with(mContext).load(currentImageUrl).apply(requestOptions).into(holder.imageViewBG);
                }
            }
        }

        holder.imageView.setOnClickListener(onClickListener);

        // Set on every bind so a recycled holder carries its current position for the click
        // listener.
        holder.imageView.setTagId(position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    @Override
    public void onViewRecycled(@NonNull TutorialAndCollectionsAdapter.ViewHolder holder) {
        // The base call runs first, then recycleData drops the holder's pending Glide loads before
        // it is rebound.
        super.onViewRecycled(holder);
        holder.recycleData();
    }
}
