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

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.TouchGestureDaily;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.interfaces.DailyTouchListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/**
 * This is the class which acts as adapter for recycler View.
 */
public class DailyInspirationDetailAdapter extends RecyclerView.Adapter<DailyInspirationDetailAdapter.ViewHolder>  {

    /**
     * Held by reference, not copied. Changes made by the caller through this list or getDataList
     * must be followed by a notify call.
     */
    public ArrayList<Photo>  mDataset;
    public Context mContext;
    public Activity currentActivity;
    public Random mRandom = new Random();
    public TouchGestureDaily tGesture = null;


    /**
     * Parameter constructor
     * @param myDataset
     * @param context
     */
    public DailyInspirationDetailAdapter(ArrayList<Photo>  myDataset, Context context, @SuppressWarnings("hiding") Activity currentActivity) {
        // Click listeners and makeLikeWithIndex resolve rows through this list using the rows'
        // current adapter positions.
        this.mDataset = myDataset;
        this.mContext = context;
        this.currentActivity = currentActivity;
    }

    /******************************************************************************************
     *
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     *
     *******************************************************************************************/
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row root, also used as the Glide scope in recycleData.
         */
        public View currentView;
        public VBTextView usernameTextView;
        public VBImageView imageViewBg;
        public VBImageView imageHeart;
        public VBImageView imageView;
        public VBImageView avatarImageView;
        public VBImageView centerHeartView;
        public RelativeLayout dailyView;


        /**
         *  Constructor with current view parameter
         * @param view current view
         */
        public ViewHolder (View view){
            // Views are looked up once per inflated row, so binding a recycled row does no further
            // lookups.
            super(view);
            currentView = view;
            this.imageView = (VBImageView) view.findViewById(R.id.daily_item_image);
            this.avatarImageView = (VBImageView) view.findViewById(R.id.daily_item_avatar_image);
            this.usernameTextView = (VBTextView) view.findViewById(R.id.daily_item_title_username);
            this.dailyView = (RelativeLayout) view.findViewById(R.id.dailyContainerView);
            this.imageViewBg = (VBImageView)  view.findViewById(R.id.daily_item_avatar_image_bg);

            this.imageHeart = (VBImageView) view.findViewById(R.id.daily_heart_item);
            this.centerHeartView = (VBImageView) view.findViewById(R.id.dailyheartIconImageViewIdentifier);
        }

        // recycle the image view by using glide library
        public void recycleData(){
            // Clearing cancels pending Glide loads and releases their images, so a reused row
            // cannot receive a late image meant for its previous photo. Nothing is cleared when
            // the flag is off.
            if (Global.useLastGlideVersion)
            {
                Glide.with(currentView)
                        .clear(this.imageView);

                Glide.with(currentView)
                        .clear(this.avatarImageView);

                Glide.with(currentView)
                        .clear(this.imageViewBg);
            }

        }

        // funcion that update the heart
        public void updateHeart(boolean liked) {
            // Both states are set every time because holders are reused. A recycled row would
            // otherwise keep the heart of the photo it showed before.
            if (liked)
            {
                imageHeart.setImageDrawable(currentView.getResources().getDrawable(R.drawable.photo_details_liked));
            }
            else
            {
                imageHeart.setImageDrawable(currentView.getResources().getDrawable(R.drawable.heart_white_border));

            }
        }


    }

    public void add(int position, Photo item) {
        // The list must change before the notify call, because RecyclerView reads getItemCount
        // while handling it. Position must be within 0..size, or ArrayList throws before any
        // notify.
        mDataset.add(position, item);
        if (Global.avoidCrashOnItemsRecyclerView){
            // With the flag set, a failing item notification falls back to a full refresh, which
            // rebinds every visible row.
            try {
                notifyItemInserted(position);
            }catch (Exception e){
                notifyDataSetChanged();
            }
        }else{
            notifyItemInserted(position);
        }

    }

    /**
     *  Get the items list in the adapter
     * @return arrayList of items
     */
    public ArrayList<Photo> getDataList() {
        // Returns the live list that backs the adapter.
        return mDataset;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Never negative. The empty list shows no rows.
        return mDataset.size();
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

    // Create new views (invoked by the layout manager)
    @Override
    public DailyInspirationDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflate the custom layout
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_detail_item, parent, false);


        //*************************************************************************
        // load the custom view holder
        //*************************************************************************

        ViewHolder viewHolder = new DailyInspirationDetailAdapter.ViewHolder(view);


        //*************************************************************************
        // set the layout widht
        //*************************************************************************

        int screenWidth = Utils.getScreenWidth(currentActivity);
        int screenHeight = Utils.getScreenHeight(currentActivity);
        int origins = 0;
        int screenFourthWidth = screenWidth /4;
        if (Global.enableTabletUI)
        {
            if (Utils.isTablet(mContext))
            {
                // For a 1080 px screen on a tablet: origins = -(540)/6 = -90, and width becomes
                // 540, so width minus origins is 630.
                origins = -(screenWidth/2) / 6;
                screenWidth = screenWidth / 2;
            }
            else
            {
                // For a 1080 px phone screen: origins = 180, so width minus origins is 900.
                origins = screenWidth/6;
            }


        }
        else
        {
            // Origins equal to the full width make width minus origins 0.
            origins = screenWidth;
        }

        new RelativeLayout.LayoutParams(
                screenWidth-origins , RelativeLayout.LayoutParams.MATCH_PARENT
        );

        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return viewHolder;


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


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //*****************************************************************************
        // load the data into the Holder object
        //*****************************************************************************

        // Get element from your dataset at this position
        // - replace the contents of the view with that element

        final Photo currentPhoto = mDataset.get(position);

        // update the heart
        holder.updateHeart(currentPhoto.isLiked());


        // The medium image is the default. The large one replaces it only on Wi-Fi.
        String imageURL = currentPhoto.getMediumImageStringURL();
        if(Utils.isWifiEnable(this.mContext))
        {
            imageURL = currentPhoto.getLargeIImageStringURL();


        }

        holder.usernameTextView.setText(currentPhoto.getUserName());

        //*****************************************************************************
        // load the background image
        //*****************************************************************************

        // use Glide to load the image into the view
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        // Binding needs a non-null mContext, because it is dereferenced here. The 6 dp radius is
        // converted to pixels for the current screen density.
        int cornerRadiusInt = ScreenUnitTools.convertDpToPixels(6.0f, mContext.getApplicationContext());
        requestOptions.transforms(new CenterCrop(), new RoundedCorners(cornerRadiusInt));
        // now the image will be wide size to fill background
        String bgimageURL = currentPhoto.getWidePreviewPhotoStringURL();
        // The background loads only when the cross-fade flag is on.
        if (Global.useCrossFadeAnimtationGlide){
            if (this.mContext!=null){
                Glide.with(this.mContext)
                        .load(bgimageURL)
                        .apply(requestOptions)
                        .into(holder.imageViewBg);
            }
        }


        //*****************************************************************************
        // load the big image
        //*****************************************************************************

        // use Glide to load the image into the view
        RequestOptions requestOptions2 = new RequestOptions();
        requestOptions2.centerCrop();
        int cornerRadius = ScreenUnitTools.convertDpToPixels(6.0f, mContext.getApplicationContext());
        requestOptions2.transforms(new CenterCrop(), new RoundedCorners(cornerRadius));

        if (Global.useCrossFadeAnimtationGlide){
            if (this.mContext!=null){
                Glide.with(this.mContext)
                        .load(imageURL)
                        .apply(requestOptions2)
                        .into(holder.imageView);
            }
        }


        //*****************************************************************************
        // load the avatar image
        //*****************************************************************************

        // use Glide to load the image into the view
        RequestOptions requestOptions3 = new RequestOptions();
        requestOptions3.centerCrop();
        // This call targets requestOptions2, so the avatar options below get no error drawable
        // from it.
        requestOptions2.error(R.drawable.avatar);
        int cornerRadius3 = ScreenUnitTools.convertDpToPixels(15.0f, mContext.getApplicationContext());
        requestOptions3.transforms(new CenterCrop(), new RoundedCorners(cornerRadius3));

        String thumbURL = currentPhoto.getAvatarStringURL();
        LogUtils.showConsoleMessage("Avatar Url: " + thumbURL);
        // thumbURL must not be null, since equals is called on it. An empty URL always shows the
        // bundled avatar, whatever the cross-fade flag.
        if (!thumbURL.equals("")){
            if (Global.useCrossFadeAnimtationGlide){
                if (this.mContext!=null){
                    Glide.with(this.mContext)
                            .load(thumbURL)
                            .apply(requestOptions3)
                            .into(holder.avatarImageView);
                }
            }
        }else{
            if (this.mContext!=null){
                Glide.with(this.mContext)
                        .load(R.drawable.avatar)
                        .apply(requestOptions3)
                        .into(holder.avatarImageView);
            }
        }




        // Each listener reads the row's holder stored here and uses its current adapter position,
        // so the tag stays correct after rows are inserted or removed without a rebind.
        holder.imageView.setOnClickListener(onClickListener);
        holder.imageView.setTag(holder);

        holder.avatarImageView.setOnClickListener(onClickListenerUsernameAvatar);
        holder.avatarImageView.setTag(holder);

        holder.usernameTextView.setOnClickListener(onClickListenerUsernameTextView);
        // A row never bound here has no tag to read.
        holder.usernameTextView.setTag(holder);




        // load the photo item into the gesture detector
        tGesture = new TouchGestureDaily(this.mContext, holder.imageView, this, holder.centerHeartView, currentPhoto,  new DailyTouchListener() {
            @Override
            public void likeFromSelectedItem(int index) {
                // Make like
                makeLikeWithIndex(index);
            }
        }, holder);
        holder.imageView.setOnTouchListener(tGesture);

        holder.imageHeart.setOnClickListener(onClickListenerLike);
        holder.imageHeart.setTag(holder);

        // Preloading runs only when both flags are on.
        if( (Global.usePreloadImages) && (Global.userPreloadImageOnEntries)){
            final RequestOptions options2 = new RequestOptions();
            // ALL keeps source and transformed copies on disk, so the later into() call for the
            // same URL can be served from cache.
            options2.diskCacheStrategy(DiskCacheStrategy.ALL);

            final int start = position;

            final int startReached = Global.maxPreloadedImages / 2;


            options2.priority(com.bumptech.glide.Priority.HIGH);

            // preload the next images
            final int end =  start + Global.maxPreloadedImages;
            // Covers maxPreloadedImages rows starting with the current one. With position 10 and a
            // limit of 6, that is rows 10 to 15. Rows past the end of the list are skipped.
            for (int i = start; i < end; i++) {
                // do not try to download images out of the size
                if (i < mDataset.size()){
                    final Photo currentPhotoPreview = mDataset.get(i);
                    final String urlPhotoPreview = currentPhotoPreview.getWidePreviewPhotoStringURL();
                    if (this.mContext!=null){
                        Glide.with(this.mContext)
                                .load(urlPhotoPreview)
                                .apply(options2)
                                .preload();
                    }


                    // Preloaded with the same options as the wide preview.
                    String avatarUrlPreview = currentPhotoPreview.getAvatarStringURL();
                    if (this.mContext!=null){
                        Glide.with(this.mContext)
                                .load(avatarUrlPreview)
                                .apply(options2)
                                .preload();
                    }

                }

            }

        }
    }


    // click listener for the photo
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's current position. It is read but the photo is not used further here.
            int index = ((ViewHolder) v.getTag()).getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }

            final Photo currentItem = mDataset.get(index);

            LogUtils.showConsoleMessage("Show Detail imagenes Activity");

        }
    };

    public View.OnClickListener onClickListenerUsernameAvatar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tag holds the row's holder, whose current position selects the photo.
            int index = ((ViewHolder) v.getTag()).getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            final Photo currentPhoto = mDataset.get(index);

            final Intent intent = new Intent(v.getContext(), UserProfileActivity.class);
            intent.putExtra(UserProfileActivity.ARG_USER_NAME, currentPhoto.getUserName());
            v.getContext().startActivity(intent);

        }
    };

    public View.OnClickListener onClickListenerUsernameTextView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The holder stored with setTag in onBindViewHolder gives the row's current position.
            int index = ((ViewHolder) v.getTag()).getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            final Photo currentPhoto = mDataset.get(index);

            final Intent intent = new Intent(v.getContext(), UserProfileActivity.class);
            intent.putExtra(UserProfileActivity.ARG_USER_NAME, currentPhoto.getUserName());
            v.getContext().startActivity(intent);

        }
    };


    public View.OnClickListener onClickListenerLike = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VBImageView button = (VBImageView)v;
            int index = ((ViewHolder) button.getTag()).getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            LogUtils.showConsoleMessage("Photo ti like: "+ index);

            // The heart shows liked at once, before the server answers.
            button.setImageDrawable( v
                    .getResources()
                    .getDrawable(R.drawable.photo_details_liked));

            makeLikeWithIndex(index);
        }
    };

    /**
     * send request to make like to photo
     * @param index index of the photo to make like
     */
    public final void makeLikeWithIndex(int index) {
        // Index must be a valid position in mDataset.
        Photo currentPhoto = mDataset.get(index);
        // The model is marked liked before the request is sent. onError only logs, so a failed
        // request leaves it marked.
        currentPhoto.setLiked(true);
        likePhotoWithPhoto(currentPhoto);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Lets RecyclerView finish its own recycling first, then the holder drops its Glide loads.
        super.onViewRecycled(holder);

        // clean resources of the holder object
        holder.recycleData();
    }


    /**
     *  Sends a HTTP request to like just one photo.
     * @param photo the photo object to use
     */
    public void likePhotoWithPhoto(final Photo photo) {


        if (Global.isFlurryEnable){
        }

        String url = "https://www.photosite.example/photo/like/"+ photo.getID() +"?output=json";
        // The URL is passed through getWebserviceUrlWithBase before use.
        url = Utils.getWebserviceUrlWithBase(url);
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder(url);
        requestBuilder.setContentType("application/x-www-form-urlencoded");
        // Requests carrying this tag can be cancelled together by tag through the networking
        // library.
        requestBuilder.setTag("requestLiketoPhoto");
        requestBuilder.setPriority(Priority.MEDIUM);

        ANRequest request = requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Request Like to Photo: " + photo.getID() + " Response: "+ response);
                String status = response.optString("success");
            }
            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
            }
        });
    }



}
