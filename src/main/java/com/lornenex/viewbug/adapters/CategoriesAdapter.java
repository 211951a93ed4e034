/*
 * Shows photo categories as fixed-width horizontal cards, each with a title and two Glide-loaded
 * images, and opens PhotoGalleryActivity for the tapped card. getItemViewType marks position 0 as
 * type 0, and onCreateViewHolder uses that type to give the first card a smaller start margin. The
 * per-holder click listener writes the holder's current adapter position into the image view's tag
 * id, and the shared mOnClickListener reads it back to find the category. add and remove keep the
 * list and the RecyclerView notifications in step.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.PhotoGalleryActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;
import java.util.Random;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    /**
     * Backing list read by position in binding and clicks; add and remove change it directly, so
     * edits from outside must be followed by a notify call.
     */
    public ArrayList<PhotoCategory> mDataset;
    public Context mContext;
    /**
     * Supplies the activity used to size cards and build the gallery Intent, and it starts that
     * activity.
     */
    public Fragment mParentFragment;
    public Random mRandom = new Random();

    public CategoriesAdapter(ArrayList<PhotoCategory> myDataset, Context context, Fragment parentFragment) {
        mDataset = myDataset;
        mContext = context;
        mParentFragment = parentFragment;
    }

    /**
     * Inserts at the given index and announces just that one row; when
     * Global.avoidCrashOnItemsRecyclerView is set, an exception from the fine-grained notify falls
     * back to a full refresh.
     */
    public void add(int position, PhotoCategory item) {
        mDataset.add(position, item);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception ex) {
                notifyDataSetChanged();
            }
        }
        else {
            notifyItemInserted(position);
        }
    }

    public void remove(PhotoCategory item) {
        // indexOf finds the first element equal to item, and that same index is then removed and
        // announced, so the adapter and the view agree on which row went away.
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            } catch (Exception ex) {
                notifyDataSetChanged();
            }
        }
        else {
            notifyItemRemoved(position);
        }
    }

    /**
     * Holds the foreground image, the background image and the title from
     * home_discover_gallery_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView;
        public VBImageView imageView;
        public TextView categoryTitleTextView;
        public VBImageView imageViewBG;
        public ViewHolder(View v) {
            super(v);
            currentView = v;
            imageView = (VBImageView) currentView.findViewById(R.id.home_discover_gallery_item_image_view);
            categoryTitleTextView = (TextView) currentView.findViewById(R.id.home_discovery_gallery_item_title);
            imageViewBG = (VBImageView) currentView.findViewById(R.id.home_discover_gallery_item_image_view_bg);

        }
        /**
         * Called from onViewRecycled; clearing both image targets stops pending Glide loads from
         * landing on a holder that has been reused for another category.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(imageView);
                Glide.with(currentView).clear(imageViewBG);
            }
        }
    }

    @Override
    public CategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_discover_gallery_item, parent, false);
        
        int widthForItem;

        // Every card gets the same width from Utils.getWidthHorizontalScrollItemsWithVisibility,
        // and its height fills the parent.
        widthForItem = Utils.getWidthHorizontalScrollItemsWithVisibility(mParentFragment.getActivity(), mContext);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthForItem,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Raw 20 is only the fallback for a non-first card when mContext is null; otherwise the
        // first card (type 0) gets Utils.dpToPx(10) and all others get Utils.dpToPx(20).
        int startMargin = 20;
        switch (viewType) {
            case 0:
                startMargin = Utils.dpToPx(10, mContext);
                break;
            default:
                if (mContext != null) {
                    startMargin = Utils.dpToPx(20, mContext);
                }
        }
        layoutParams.setMarginStart(startMargin);
        v.setLayoutParams(layoutParams);
        // The margin is fixed here at creation and not reset in binding, which works because
        // position 0 has its own view type and its holders are not reused for other positions.
        final ViewHolder vh = new ViewHolder(v);
        // The holder's current adapter position is stored on the view at click time, so the
        // shared listener reads the position even after items shift without a rebind.
        vh.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = vh.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an adapter row, for example
                // while it is being removed, so the tap is dropped instead of indexing the list
                // with it.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                vh.imageView.setTagId(currentPosition);
                mOnClickListener.onClick(view);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(CategoriesAdapter.ViewHolder holder, int position) {

        final PhotoCategory category = mDataset.get(position);

        // The foreground uses the 400-wide preview at NORMAL priority, while the background below
        // uses the wide preview at IMMEDIATE; both keep decoded resources on disk and bypass the
        // memory cache.
        String imageThumbUrl = category.getWidePreview400ImageStringURL();
        if (Global.useLastGlideVersion) {
            RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestOptions.skipMemoryCache(true);
                requestOptions.priority(Priority.NORMAL);

            // Both branches issue the same request, so Global.useCrossFadeAnimtationGlide does not
            // change how the foreground loads.
            if (Global.useCrossFadeAnimtationGlide) {
                if (mContext != null) {
                    Glide.with(mContext).
                            load(imageThumbUrl).
                            apply(requestOptions).into(holder.imageView);
                }
            }
            else {
                if (mContext != null) {
                    Glide.with(mContext).
                            load(imageThumbUrl).
                            apply(requestOptions).into(holder.imageView);
                }
            }
        }

        String imageThumbUrlBG = category.getWidePreviewImageStringURL();

        if (Global.useLastGlideVersion) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions.skipMemoryCache(true);
            requestOptions.priority(Priority.IMMEDIATE);


            // As above, both branches build an identical request for the background image.
            if (Global.useCrossFadeAnimtationGlide) {
                Glide.with(mContext).
                        load(imageThumbUrlBG).
                        apply(requestOptions).into(holder.imageViewBG);
            }
            else {
                Glide.with(mContext).
                        load(imageThumbUrlBG).
                        apply(requestOptions).into(holder.imageViewBG);
            }
        }
        // getDimension already returns pixels for the current density, so the size is applied in
        // PX units to avoid scaling it a second time.
        holder.categoryTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.card_text_contest_name_size));
        String contestTitle = category.getName();
        // With Global.enableTranslationApp set, the category name goes through
        // Utils.translationCategoryApp before display; otherwise the raw name is shown.
        if (Global.enableTranslationApp) {
        String translatedCategoryName = Utils.translationCategoryApp(contestTitle, mContext);
        holder.categoryTitleTextView.setText(translatedCategoryName);
        }
        else {
            holder.categoryTitleTextView.setText(contestTitle);
        }

    }

    /**
     * Shared by every card: the tag id written just before this runs is the row index, which
     * selects the PhotoCategory that is passed as the kPhotoGallerySelected extra.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VBImageView imageView = (VBImageView)view;
            int position = imageView.getTagId();
            final PhotoCategory category = mDataset.get(position);

            Intent intent = new Intent(mParentFragment.getActivity(), PhotoGalleryActivity.class);
            intent.putExtra(PhotoGalleryActivity.kPhotoGallerySelected, category);

            // Starting from the fragment rather than the context lets the activity launch go
            // through the fragment's host.
            mParentFragment.startActivity(intent);

        }
    };

    @Override
    public int getItemViewType(int position) {
        int returnValue;
        if (position == 0) {
            returnValue = 0;
        }
        else {
            returnValue = 1;
        }
        return returnValue;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onViewRecycled(@NonNull CategoriesAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();
    }
}
