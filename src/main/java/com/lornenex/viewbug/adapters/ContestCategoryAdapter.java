/*
 * Shows ContestCategory items as horizontal tiles with an image and a name, backed by the single
 * list mDataset. add and remove change that list and then send the matching RecyclerView
 * notification. When Global.avoidCrashOnItemsRecyclerView is set and the targeted notification
 * throws, they fall back to a full refresh. Binding stores the holder as the image view's tag, and
 * a tap reads the holder's current adapter position to pass the category to
 * BrowseListener.openBrowserCateogory.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.BrowseListener;
import com.lornenex.viewbug.model.ContestCategory;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;

public class ContestCategoryAdapter extends RecyclerView.Adapter<ContestCategoryAdapter.ViewHolder>{

    public ArrayList<ContestCategory> mDataset;
    public Context mContext;
    public BrowseListener onListener;
    public Fragment parentFragment;

    public ContestCategoryAdapter(ArrayList<ContestCategory> myDataset, Context context, Fragment fragment, BrowseListener browseListener) {
        mDataset = myDataset;
        mContext = context;
        parentFragment = fragment;
        onListener = browseListener;
    }

    // Removes the category from the data set and refreshes the adapter
    public void remove(ContestCategory object) {

        //Position
        int position = mDataset.indexOf(object);
        // indexOf finds the first equal category, and the object must be present: if it is not, -1
        // is passed to remove(int), which throws IndexOutOfBoundsException before any
        // notification.
        mDataset.remove(position);

        // With the flag on, the targeted notification runs inside a try, and the whole list is
        // redrawn if it throws.
        if(Global.avoidCrashOnItemsRecyclerView){
            try{
                notifyItemRemoved(position);
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }else{
            notifyItemRemoved(position);
        }

    }

    public void add(int position, ContestCategory object) {
        // position must lie from 0 to the current size; ArrayList.add throws otherwise, before any
        // notification is sent.
        mDataset.add(position, object);

            if(Global.avoidCrashOnItemsRecyclerView){
                try{
                    notifyItemInserted(position);
                }catch (Exception e){
                    notifyDataSetChanged();
                }
            }else{
                notifyItemInserted(position);
            }

    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutResId = R.layout.contests_contests_browse_by_category_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        // Sizing matches the by-type tiles: a shared width from Utils, the full row height, a 10
        // dp start margin for the first tile and 20 dp for the others.
        int itemWidth = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        int marginEndItem = 20;
        if (mContext != null) {
            marginEndItem = Utils.dpToPx(marginEndItem, mContext);
        }

        if(viewType == 0){
            int marginStartItem = Utils.dpToPx(10, mContext);
            viewLayoutParams.setMarginStart(marginStartItem);
        }else{
            viewLayoutParams.setMarginStart(marginEndItem);
        }

        view.setLayoutParams(viewLayoutParams);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        ContestCategory category = mDataset.get(position);

        // A category without a random photo shows the bundled photo_demo drawable. With one, its
        // medium URL is loaded, and photo_demo appears only if that load fails.
        ContestCategory.RandPhoto randPhoto = category.getRandPhoto();
        int defaultImage = R.drawable.photo_demo;

        if(randPhoto != null){

            String url = randPhoto.getMediumRandPhotoImageURL();

            // Nothing is loaded at all when Global.useLastGlideVersion is off.
            if(Global.useLastGlideVersion){
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.photo_demo);
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // Skipping Glide's memory cache makes each bind read from the disk cache or the
                // network. Loading through the application context ties requests to the app's
                // lifetime rather than the screen's.
                options.skipMemoryCache(true);

                if(Global.useCrossFadeAnimtationGlide){
                    Glide.with(mContext.getApplicationContext()).load(url.toString()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageImageViewBrowseByCategory);
                }else{
                    Glide.with(mContext.getApplicationContext()).load(url.toString()).apply(options).into(holder.imageImageViewBrowseByCategory);
                }
            }


        }else{

            if(Global.useLastGlideVersion){
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                options.skipMemoryCache(true);
                if(Global.useCrossFadeAnimtationGlide){
                    Glide.with(mContext.getApplicationContext()).load(defaultImage).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageImageViewBrowseByCategory);
                }else{
                    Glide.with(mContext.getApplicationContext()).load(defaultImage).apply(options).into(holder.imageImageViewBrowseByCategory);
                }
            }



        }



        // With Global.enableTranslationApp on, the category name passes through
        // Utils.translationCategoryApp before it is displayed.
        if(Global.enableTranslationApp){
            String title = Utils.translationCategoryApp(category.getName(), mContext);
            holder.titleTextViewBrowseByCategory.setText(title);
        }else{
            holder.titleTextViewBrowseByCategory.setText(category.getName());
        }

        holder.imageImageViewBrowseByCategory.setOnClickListener(onClickListener);
        // The holder, stored as the tag, gives onClickListener the row's current position.
        holder.imageImageViewBrowseByCategory.setTag(holder);

    }

    @Override
    public int getItemViewType(int position) {
        // Only the first tile gets view type 0, which selects its smaller start margin.
        if(position == 0){
            return 0;
        }else{
            return 1;
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView imageImageViewBrowseByCategory;
        public VBTextView titleTextViewBrowseByCategory;

        public ViewHolder(View v) {
            super(v);

            imageImageViewBrowseByCategory = (VBImageView)v.findViewById(R.id.contests_contests_browse_by_contest_item_image_imageview);
            titleTextViewBrowseByCategory = (VBTextView)v.findViewById(R.id.contests_contests_browse_by_contest_item_title_textview);
        }

    }


    //Events
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The current position of the row's holder, stored as the tag, selects the tapped
            // category.
            int position = ((ViewHolder) v.getTag()).getAdapterPosition();
            // NO_POSITION comes back when, for example, the holder's item was removed or a full
            // refresh is still waiting for layout; the tap is then dropped rather than reading a
            // stale index.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            ContestCategory category = mDataset.get(position);

            // Without a listener, the tap has no effect.
            if (onListener != null) {
                onListener.openBrowserCateogory(category);
            }

        }
    };

}
