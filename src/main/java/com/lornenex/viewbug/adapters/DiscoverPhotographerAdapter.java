package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * This is the class which acts as adapter for recycler View.
 */
public class DiscoverPhotographerAdapter extends RecyclerView.Adapter<DiscoverPhotographerAdapter.ViewHolder>  {

    /**
     * Held by reference, not copied. Outside changes need a matching notify call.
     */
    public ArrayList<User>  mDataset;
    public Context mContext;
    public Activity mActivity;
    public Random mRandom = new Random();


    /**
     * Parameter constructor
     * @param myDataset
     * @param context
     */
    public DiscoverPhotographerAdapter(ArrayList<User>  myDataset, Context context, Activity mActivity) {
        // mActivity and mContext are both used when sizing rows from getWidthForSuggesteditem.
        this.mDataset = myDataset;
        this.mContext = context;
        this.mActivity = mActivity;
    }

    /******************************************************************************************
     *
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     *
     *******************************************************************************************/
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View currentView;
        public VBTextView usernameTextView;
        public VBImageView imageView;
        public VBImageView imageViewBTN;
        public VBImageView userPhotoImageView;
        public RelativeLayout viewFullItem;




        /**
         *  Constructor with current view parameter
         * @param view current view
         */
        public ViewHolder (View view){
            super(view);
            currentView = view;
            this.imageView = (VBImageView) view.findViewById(R.id.photographerAvatar);
            this.imageViewBTN = (VBImageView) view.findViewById(R.id.photographerAvatarButton);
            this.usernameTextView = (VBTextView) view.findViewById(R.id.photographerUsername);
            this.userPhotoImageView = (VBImageView) view.findViewById(R.id.photographerPhoto);
            this.viewFullItem = (RelativeLayout) view.findViewById(R.id.suggestecompleteitem);
        }

        // recycle the image view by using glide library
        public void recycleData(){
            // Only with the flag set are pending loads for the avatar and latest photo cancelled.
            if (Global.useLastGlideVersion)
            {
                Glide.with(currentView)
                        .clear(this.imageView);

                Glide.with(currentView)
                        .clear(this.userPhotoImageView);
            }

        }


    }

    public void add(int position, User item) {
        // The list must change before notifying. Position must be within 0..size.
        mDataset.add(position, item);
        if (Global.avoidCrashOnItemsRecyclerView){
            // With the flag set, a failing item notification falls back to a full refresh.
            try {
                notifyItemInserted(position);
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }else{
            notifyItemInserted(position);
        }

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the only row of type 0. onCreateViewHolder gives every other row a start
        // margin, so the first item sits flush with the list start.
        if (position==0){
            LogUtils.showConsoleMessage("Photo Content adapter found a Blog");
            return 0;
        }
        return 1;
    }



    /**
     *  get the random int within the range specified
     * @param lowerLimit lowerlimit of the range
     * @param upperLimit upperlimit of the range
     * @return random number generated
     */
    public int getRandomIntInRange(int lowerLimit, int upperLimit) {
        return mRandom.nextInt(upperLimit);

    }


// Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflate the custom layout
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_photographer_item, parent, false);


        //*************************************************************************
        // load the custom view holder
        //*************************************************************************

        ViewHolder viewHolder = new ViewHolder(view);

        // Each row takes the width returned by getWidthForSuggesteditem and the full height of the
        // parent.
        int screenWidth = Utils.getWidthForSuggesteditem(mActivity, mContext);
        Utils.getHeightForSuggesteditem(mActivity, mContext);

        ViewGroup.MarginLayoutParams parms = new RelativeLayout.LayoutParams
                (screenWidth,RelativeLayout.LayoutParams.MATCH_PARENT);

        // Used as 30 raw pixels when there is no context. Otherwise 30 dp is converted for the
        // screen.
        int margpixels = 30;

        if (mContext != null){
            margpixels = Utils.dpToPx(30, mContext);
        }
        // Only type 1 rows, meaning every position after 0, get the margin.
        if (viewType > 0){
            parms.setMarginStart(margpixels);
        }

        view.setLayoutParams(parms);

        return viewHolder;

    }


    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);

        if (Global.avoidCrashOnItemsRecyclerView){
            try {
                notifyItemRemoved(position);
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }else{
            notifyItemRemoved(position);
        }
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //*****************************************************************************
        // load the data into the Holder object
        //*****************************************************************************

        // Get element from your dataset at this position
        // - replace the contents of the view with that element

        final User user = mDataset.get(position);

        // Only URLs containing ".jpg" are loaded. Any other value gets the placeholder.
        String imageURL = user.getAvatarStringURLSize200();

        LogUtils.showConsoleMessage("Discover Photographer adapter: "+ imageURL);


        String title = user.getUserName();




        // load the user name
        holder.usernameTextView.setText(title);



        // use Glide to load the image into the view
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        requestOptions.error(R.drawable.list_avatar_placeholder);
        int radius = ScreenUnitTools.convertDpToPixels(28.0f, mContext.getApplicationContext());

        // The avatar side is 60% of the item width. A 300 px item gives a 180 px square avatar.
        int twidth = (int) (Utils.getWidthForSuggesteditem(mActivity, mContext) *0.60f);

        radius = twidth / 2;

        // circleCrop makes the square avatar round, so the corner radius computed above is not
        // applied.
        requestOptions.circleCrop();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();



        // Width and height are set equal so the circle fills the view.
        layoutParams.height = twidth;
        layoutParams.width = twidth;
        holder.imageView.setLayoutParams(layoutParams);

        // With the flag off, neither the avatar image nor the placeholder is set here.
        if (Global.useCrossFadeAnimtationGlide){
            if (imageURL.contains(".jpg")){
                if (mContext!=null) {
                    Glide.with(mContext)
                            .load(imageURL)
                            .apply(requestOptions)
                            .into(holder.imageView);
                }
            }else{
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_avatar_placeholder));
            }

        }


        // Avatar and latest photo share one listener, and both open the same profile.
        holder.imageView.setOnClickListener(onClickListener);
        holder.imageView.setTag(holder);

        holder.userPhotoImageView.setOnClickListener(onClickListener);
        holder.userPhotoImageView.setTag(holder);

        Photo userLatestPhoto = user.getUserLastPhoto();

        // With no latest photo the view is left untouched. It is empty only if recycleData cleared
        // it.
        if ( userLatestPhoto != null ){

            final String photoUrl = userLatestPhoto.getWidePreviewPhotoStringURL();
            new RequestOptions();
            requestOptions.centerCrop();

            // These requestOptions are the avatar's, including circleCrop.
            if (Global.useCrossFadeAnimtationGlide && photoUrl.contains(".jpg")) {
                if (mContext!=null) {
                    Glide.with(mContext)
                            .load(photoUrl)
                            .apply(requestOptions)
                            .into(holder.userPhotoImageView);

                }
            }
        }

    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // RecyclerView finishes its own recycling before the holder clears its images.
        super.onViewRecycled(holder);

        // clean resources of the holder object
        holder.recycleData();

    }

    // opens the profile of the selected photographer
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current position of the row's holder, stored as the tag, selects the user whose
            // profile opens.
            int index = ((ViewHolder) v.getTag()).getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }

            LogUtils.showConsoleMessage("Show Blog Activity");
            final Intent intent = new Intent(mContext, UserProfileActivity.class);
            User user = mDataset.get(index);
            intent.putExtra(UserProfileActivity.ARG_USER_NAME, user.getUserName());
            mContext.startActivity(intent);


        }
    };



}
