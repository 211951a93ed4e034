/*
 * Feeds a RecyclerView from one mixed list of objects and picks a row layout by the runtime class
 * of each entry: a wizard header, an action section with a deselect button, or a user row for
 * anything else. Binding a user row sets the name, loads a circular avatar and up to three preview
 * photos through Glide, and wires a check image that flips that user's following flag in place.
 * The deselect button clears the flag on every user and redraws the list, and a tap on the header
 * goes to the wizard listener if one is set. When a user holder is recycled, its pending Glide
 * loads are cleared so old images don't land in a reused row. Every Glide path runs only while
 * Global.useLastGlideVersion is true.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnClickWizardListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.RecommendedActionSection;
import com.lornenex.viewbug.model.RecommendedHeader;
import com.lornenex.viewbug.model.RecommendedUser;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;

import java.util.ArrayList;

public class RecommendedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * The caller's list is kept by reference, so adapter positions are indexes into it; changes
     * made to it without the add and remove methods must be followed by a notify call.
     */
    public ArrayList<Object> mDataset;
    public boolean isLoading = false;
    public boolean isMoreDataAvailable = true;
    public OnLoadMoreListener onLoadMoreListener;

    public boolean wasRestoreFragment = false;

    public OnClickWizardListener onClickWizardListener;

    /**
     * getItemViewType returns these three codes and onCreateViewHolder maps them back to layouts,
     * so the two methods must stay in step.
     */
    public static final int RECOMMENDED_HEADER = 0;
    public static final int RECOMMENDED_HEADER_ACTION = 1;
    public static final int RECOMMENDED_ITEM = 2;


    public Activity mActivity;

    /**
     * myDataset must not be null, because its size is read for the log before anything else;
     * activity is kept because user holders measure the screen width with it.
     */
    public RecommendedAdapter(ArrayList<Object> myDataset, Context context, OnLoadMoreListener onLoadMoreListener, Activity activity) {

        LogUtils.showConsoleMessage("Create Adapter total items: " + myDataset.size());

        mDataset = myDataset;
        this.mContext = context;
        this.onLoadMoreListener = onLoadMoreListener;
        this.mActivity = activity;
    }

    /**
     * Holds one user row: a name, a round avatar, three photo slots and a check image that shows
     * the following state.
     */
    public class ViewHolderRecommenderUser extends RecyclerView.ViewHolder {


        public View currentView;

        public TextView userNameTextView;

        public ImageView userImageAvatar;
        public ImageView userImageView1;
        public ImageView userImageView2;
        public ImageView userImageView3;
        public RelativeLayout containerButton;

        public ImageView checkBoxUser;

        public ViewHolderRecommenderUser(View v) {
            super(v);

            currentView = v;
            userNameTextView = v.findViewById(R.id.recommenderuserTitle);

            userImageAvatar = v.findViewById(R.id.recommender_user_avatar);
            userImageView1 = v.findViewById(R.id.recommedUserImage1);
            userImageView2 = v.findViewById(R.id.recommedUserImage2);
            userImageView3 = v.findViewById(R.id.recommedUserImage3);

            checkBoxUser = v.findViewById(R.id.checkboxUser);
            containerButton = v.findViewById(R.id.recommendedItemImageContainer);

            // Before layout, getWidth returns 0, so this log shows the layout-param width next to
            // an unmeasured container.
            LogUtils.showConsoleMessage("Image wizdth: " + userImageView1.getLayoutParams().width + " container : "+ containerButton.getWidth());

            // three images share the screen width minus the side margins
            int marginWidth = 40;
            // Integer division rounds down; for example, a 1080 px screen with 40 dp at density 3
            // (120 px) gives (1080 - 120) / 3 = 320, so the container height is set to 320 px.
            int width = (Utils.getScreenWidth(mActivity) - ScreenUnitTools.convertDpToPixels(marginWidth, mContext) )/3;
            containerButton.getLayoutParams().height  =  width;
            containerButton.requestLayout();

        }

        /**
         * Cancels each slot's Glide request and releases its image, so a load started for an
         * earlier user can't finish into this reused row.
         */
        public void recycleData(){
            if(Global.useLastGlideVersion) {
                if (userImageView1 != null)
                    Glide.with(currentView).clear(userImageView1);

                if (userImageView2 != null)
                    Glide.with(currentView).clear(userImageView2);

                if (userImageView3 != null)
                    Glide.with(currentView).clear(userImageView3);

                if (userImageAvatar != null)
                    Glide.with(currentView).clear(userImageAvatar);
            }
        }

    }

    public class ViewHolderRecommenderHeader extends RecyclerView.ViewHolder {


        public LinearLayout homeContainer;

        public RelativeLayout containerButton;
        public TextView userNameTextView;
        public ImageView userImageAvatar;
        public ImageView userImageView1;
        public ImageView userImageView2;
        public ImageView userImageView3;
        public ViewHolderRecommenderHeader(View v) {
            super(v);


            homeContainer = v.findViewById(R.id.welcomeHoneContainer);
            // The header is laid out and can be tapped, but with alpha 0 it can't be seen until
            // its alpha is raised somewhere else.
            homeContainer.setVisibility(View.VISIBLE);
            homeContainer.setAlpha(0);


        }

        /**
         * Empty on purpose, so onViewRecycled can call recycleData on every holder type the same
         * way.
         */
        public void recycleData(){

        }

    }

    public class ViewHolderRecommenderHeaderActionSection extends RecyclerView.ViewHolder {

        public VBButton deselectButton;
        public ViewHolderRecommenderHeaderActionSection(View v) {
            super(v);

            deselectButton = v.findViewById(R.id.wizard_deselect_al_button);

        }

        public void recycleData(){

        }
    }

    @Override
    public int getItemViewType(int position) {

        Object object = mDataset.get(position);

        if (object instanceof RecommendedHeader) {
            return RECOMMENDED_HEADER;

        } else if (object instanceof RecommendedActionSection) {

            return RECOMMENDED_HEADER_ACTION;

        } else {
            return RECOMMENDED_ITEM;
        }

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = null;
        RecyclerView.ViewHolder vh = null;


        if (viewType == RECOMMENDED_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.following_wizard_home, parent, false);
            vh = new ViewHolderRecommenderHeader(v);
        }

        else if (viewType == RECOMMENDED_HEADER_ACTION) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommender_user_header, parent, false);
            vh = new ViewHolderRecommenderHeaderActionSection(v);

        }

        else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommed_user_item, parent, false);
            vh = new ViewHolderRecommenderUser(v);

        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element


        Object object = mDataset.get(position);

        // Branches on the entry's class, not on holder type; the casts below are sound only
        // because getItemViewType made the holder from the same entry.
        if (object instanceof RecommendedUser) {


            final RecommendedUser itemUser = (RecommendedUser)object;
            final ViewHolderRecommenderUser vHolder = (ViewHolderRecommenderUser) holder;

            vHolder.userNameTextView.setText(itemUser.getUsername());

            String usernameAvatar = itemUser.getAvatar();
            if(Global.useLastGlideVersion) {

                // The placeholder stays on screen until the bitmap arrives, and also stays if the
                // bitmap is rejected below.
                RequestOptions options = new RequestOptions().placeholder(R.drawable.list_avatar_placeholder);
                if(mContext != null){
                    Glide.with(mContext)
                            .asBitmap()
                            .load(usernameAvatar)
                            .apply(options)
                            .into(new BitmapImageViewTarget(vHolder.userImageAvatar) {

                                // Wraps the loaded bitmap in a circular drawable instead of
                                // setting the raw bitmap, which gives the avatar its round shape.
                                @Override
                                public void setResource(Bitmap resource) {

                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    // A drawable with zero width or height is not shown, so the
                                    // view keeps whatever it already shows.
                                    if(circularBitmapDrawable.getIntrinsicHeight() <= 0 || circularBitmapDrawable.getIntrinsicWidth() <= 0)
                                        return;

                                    vHolder.userImageAvatar.setImageDrawable(circularBitmapDrawable);
                                }

                            });
                }

            }

            ArrayList<Photo> userPhotoList = itemUser.getPhotos();

            // Photo slots fill in order: slot n uses photo n-1 and only when the list is long
            // enough. For example, two photos fill the first two images and leave the third slot
            // alone.
            if(userPhotoList.size() > 0) {

                Photo photoItem = userPhotoList.get(0);
                String imageURL = photoItem.getWidePreviewPhotoStringURL();

                if(Global.useLastGlideVersion) {
                    RequestOptions options = new RequestOptions();
                    // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result
                    // on disk, so rebinding a scrolled-back row loads from cache.
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(mContext).load(imageURL).apply(options).into(vHolder.userImageView1);
                }


            }

            if(userPhotoList.size() > 1) {

                Photo photoItem = userPhotoList.get(1);
                String imageURL = photoItem.getWidePreviewPhotoStringURL();

                if(Global.useLastGlideVersion) {

                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(mContext).load(imageURL).apply(options).into(vHolder.userImageView2);


                }

            }

            if(userPhotoList.size() > 2) {

                Photo photoItem = userPhotoList.get(2);
                String imageURL = photoItem.getWidePreviewPhotoStringURL();

                if(Global.useLastGlideVersion) {


                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);


                    // Only the third image can cross-fade, and only when
                    // Global.useCrossFadeAnimtationGlide is set.
                    if(Global.useCrossFadeAnimtationGlide){
                        if(mContext != null) {
                            Glide.with(mContext).load(imageURL).apply(options)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(vHolder.userImageView3);
                        }
                    } else {
                        if(mContext != null) {
                            Glide.with(mContext).load(imageURL).apply(options)
                                    .into(vHolder.userImageView3);
                        }
                    }


                }

            }


            // The icon is set from the model on every bind, because a reused holder may still show
            // the last user's state.
            if (itemUser.isFollowing() == true) {
                vHolder.checkBoxUser.setImageResource(R.drawable.user_button_selected);

            } else {
                vHolder.checkBoxUser.setImageResource(R.drawable.user_button_unselected);
            }


            // A new listener replaces the old one on each bind and captures this row's model
            // object, so a tap changes the entry in mDataset directly and redraws only this icon,
            // with no notify call.
            vHolder.checkBoxUser.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                   LogUtils.showConsoleMessage("Button checkl button pressed");
                    itemUser.setFollowing(!itemUser.isFollowing());

                    if (itemUser.isFollowing() == true) {
                        vHolder.checkBoxUser.setImageResource(R.drawable.user_button_selected);

                    } else {
                        vHolder.checkBoxUser.setImageResource(R.drawable.user_button_unselected);

                    }


                }
            });

            LogUtils.showConsoleMessage( " onBindViewHolder Image wizdth: " + vHolder.userImageView1.getWidth() + " container : "+ vHolder.containerButton.getWidth());

        }


       else if (object instanceof RecommendedActionSection) {

            ViewHolderRecommenderHeaderActionSection aHolder = (ViewHolderRecommenderHeaderActionSection) holder;
            aHolder.deselectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears every user in the list, not just the ones on screen.
                    deselectAllItems();

                }
            });
        }


        else if (object instanceof RecommendedHeader) {

            ViewHolderRecommenderHeader aHolder = (ViewHolderRecommenderHeader) holder;
            // A missing listener makes the tap do nothing, because of the null check.
            aHolder.homeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(onClickWizardListener != null){
                        onClickWizardListener.closeWizard();
                    }

                }
            });
        }

    } // END bind view holder

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof ViewHolderRecommenderHeader) {

            ViewHolderRecommenderHeader vHolder = (ViewHolderRecommenderHeader) holder;
            vHolder.recycleData();

        }

       else if (holder instanceof ViewHolderRecommenderUser) {

            ViewHolderRecommenderUser vHolder = (ViewHolderRecommenderUser) holder;
            vHolder.recycleData();

        }

        else if (holder instanceof ViewHolderRecommenderHeaderActionSection) {

            ViewHolderRecommenderHeaderActionSection vHolder = (ViewHolderRecommenderHeaderActionSection) holder;
            vHolder.recycleData();

        }
    }


    /**
     * Only RecommendedUser entries change; headers and sections are skipped. notifyDataSetChanged
     * is needed because the flags changed on the models alone, and it rebinds the visible rows so
     * their icons show the unselected state.
     */
    public void deselectAllItems() {

        for (Object object : mDataset) {

            if (object instanceof RecommendedUser) {
                RecommendedUser itemObject = (RecommendedUser)object;
                itemObject.setFollowing(false);
            }

        }

        this.notifyDataSetChanged();

    }


    public ArrayList<Object> getDataList() {
        return mDataset;
    }

    /**
     * Swaps the list reference without a notify call, so the caller must notify the adapter before
     * it next lays out; the new list is returned as given.
     */
    public ArrayList<Object> setDataList(ArrayList<Object> objectDataset) {
        mDataset = objectDataset;
        return mDataset;
    }

    /**
     * position must be from 0 to the list size, or ArrayList throws; notifyItemInserted lets
     * RecyclerView animate only the new row.
     */
    public void add(int position, Object item) {

        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * indexOf uses equals and finds the first match, so only one duplicate is removed per call; an
     * item that isn't found leaves the list and the view unchanged.
     */
    public void remove(String item) {

        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Counts every entry, headers and sections included, so positions match indexes into
        // mDataset.
        return mDataset.size();
    }

    public OnClickWizardListener getOnClickWizardListener() {
        return onClickWizardListener;
    }

    /**
     * null is allowed; the header click checks for it before calling closeWizard.
     */
    public void setOnClickWizardListener(OnClickWizardListener onClickWizardListener) {
        this.onClickWizardListener = onClickWizardListener;
    }

    public View.OnClickListener onItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            v.getTag();


        }
    };
}
