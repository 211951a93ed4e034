/*
 * Shows a horizontal RecyclerView of photos for one discover category, or for the following feed,
 * and fetches the next page from the web service when the last item binds. onBindViewHolder starts
 * that request through loadNextPage or requestFollowingItems. Each response is parsed off the main
 * thread, then appended to mDataset on it and announced with insert notifications. Glide loads
 * each cell's avatar and image, while a background thread preloads images a few positions ahead,
 * locking the adapter as the main-thread appends do. isLoadingItems, isMoreItems and currentPage
 * are the paging state shared by these paths and by UsersParseTask.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.PhotoImageActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.model.HomeCategoryItem;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.TutorialItem;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class HorizontalDiscoverCategoriesAdapter extends RecyclerView.Adapter<HorizontalDiscoverCategoriesAdapter.ViewHolder> implements ListPreloader.PreloadModelProvider<Photo> {
    /**
     * Null until loadItems, parseFollowingCategoriesResponse or UsersParseTask creates it, and
     * getItemCount reports 0 while it is null. The parse methods parse each page on background
     * threads and append it on the main thread.
     */
    public ArrayList<Object> mDataset ;
    public Context mContext;
    /**
     * While true, loadItems returns without touching the list.
     */
    public boolean isScrolling;
    /**
     * Chooses the endpoint onBindViewHolder pages from: the following wall feed when true, the
     * section's category otherwise.
     */
    public boolean isFollowing;
    public boolean isScrollingRecyclerView;
    /**
     * Used only by getRandomIntInRange.
     */
    public Random mRandom ;
    public String mLocalKey = "HorizontalDiscoverSuggestedAdapter";
    /**
     * Supplies the activity for sizing and attachment checks, and starts PhotoImageActivity so the
     * result comes back to this fragment.
     */
    public Fragment parentFragment;
    /**
     * Gives loadNextPage its category name; with no section or category the name stays empty.
     */
    public HorizontalSectionApp section;
    /**
     * True from the moment a page request is sent until its response is handled or fails, so
     * repeated binds of the last row send only one request.
     */
    public Boolean isLoadingItems;
    /**
     * Set by the first loadItems call that gets a non-null list, which makes later calls return
     * early.
     */
    public Boolean isAdapterLoaded;
    /**
     * Becomes false once a page comes back with an empty array; loadItems, loadNextPage and
     * requestFollowingItems then return early, which ends paging.
     */
    public Boolean isMoreItems;
    /**
     * Number of the last page requested: raised before each request and lowered again on error, so
     * a failed page is asked for again next time.
     */
    public int currentPage ;
    /**
     * Keeps the URLSpan look and click from the superclass but turns off the underline after super
     * has set up the paint.
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }



    /**
     * Paging starts at page 0 with isMoreItems true, so the first loadNextPage or
     * requestFollowingItems asks for page 1.
     */
    public HorizontalDiscoverCategoriesAdapter(Context context, Fragment fragment) {
        this.isScrolling = false;
        this.isFollowing = false;
        this.isScrollingRecyclerView = false;
        this.isAdapterLoaded = false;
        this.isLoadingItems = false;
        this.isMoreItems = true;
        this.currentPage = 0;
        mRandom = new Random();
        this.mContext = context;
        this.parentFragment = fragment;
    }

    /**
     * Handles taps on the title area: the row is read from the Integer tag set in
     * onBindViewHolder, and that photo's member path is posted on the default EventBus with
     * receiverId and VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.photo_details_title_content){
                String redirectUrl = null;
                int position = (Integer) v.getTag();
                Photo photo = (Photo)mDataset.get(position);
                LogUtils.showConsoleMessage("Open Profile with name: "+photo.getUserName());
                // For a user name abc the path is /member/abc.
                redirectUrl = "/member/"+photo.getUserName();
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.receiverID = receiverId;
                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                messageEvent.urlData = redirectUrl;
                EventBus.getDefault().post(messageEvent);
            }
        }
    };

    /**
     * Opens PhotoImageActivity for the tapped photo; the row comes from setTagId on the image
     * view, and the photo ID extra is added only when the ID is non-null.
     */
    public View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VBImageView imageView = (VBImageView) v;
            int position = imageView.getTagId();
            Photo photo = (Photo)mDataset.get(position);
            if (photo != null) {
                Intent mIntent = new Intent(mContext, PhotoImageActivity.class);
                if (photo.getID() != null) {
                    mIntent.putExtra(PhotoImageActivity.kItemPhotoID, photo.getID());
                }
                // Started through the fragment, so its onActivityResult gets request code 4345.
                parentFragment.startActivityForResult(mIntent,4345);
            }
        }
    };

    /**
     * Flips the User's following flag on the item in mDataset and relabels the button; both
     * branches set the same background and color and differ only in the text.
     */
    public View.OnClickListener onFollowingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VBButton buttonVB = (VBButton) v;
            int position = (Integer) buttonVB.getTag();
            LogUtils.showConsoleMessage("User button following: "+position);
            User user = (User)mDataset.get(position);
            boolean isFollowing = !user.isFollowing();
            user.setFollowing(isFollowing);
            if(isFollowing) {
                buttonVB.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null));
                buttonVB.setTextColor(ResourcesCompat.getColor(mContext.getResources(),R.color.follow_button_textcolor, null));
                // After following, the button offers the opposite action.
                buttonVB.setText(mContext.getString(R.string.unfollow_string_lowercase));
            }else{
                buttonVB.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null));
                buttonVB.setTextColor(ResourcesCompat.getColor(mContext.getResources(),R.color.follow_button_textcolor, null));
                buttonVB.setText(mContext.getString(R.string.follow_string_lowercase));
            }
        }
    };

    /**
     * Highest position already queued for preload; it only grows and is guarded by the adapter's
     * lock.
     */
    public int lastPreloadItem = 0;
    public boolean isItemsLoaded = false;
    /**
     * Queues Glide preloads for Global.minPreloadedImages positions starting at p, unless an
     * earlier call already reached p. With 5 images and p 3 it queues 3 to 7 and records 7; a
     * later call for 6 returns at once, and one for 8 queues 8 to 12. The guard starts at 0, so a
     * call for position 0 returns immediately.
     */
    public final synchronized void preloadImagesForPosition(int p){
        if(this.lastPreloadItem >= p){
            return;
        }

        int position = p;
        for(int i=0; i< Global.minPreloadedImages;i++){
            position = (p+i);
            // Recorded even when the position is past the end of the list, so those positions are
            // not tried again after the next page is appended.
            this.lastPreloadItem = position;
            if(position < mDataset.size()) {
                RequestOptions requestOptions = new RequestOptions();
                if (Global.enableCachingGlideImage) {
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else {
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestOptions.skipMemoryCache(true);
                }
                if((Global.minPreloadedImages/2) > 0){
                    requestOptions.priority(Priority.HIGH);
                }else{
                    if(i < Global.minPreloadedImages/2){
                        requestOptions.priority(Priority.HIGH);
                    }else{
                        requestOptions.priority(Priority.NORMAL);
                    }
                }
                requestOptions.priority(Priority.HIGH);

                RequestOptions requestOptionsTumbnail = new RequestOptions();
                if (Global.enableCachingGlideImage) {
                    requestOptionsTumbnail.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else {
                    requestOptionsTumbnail.diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestOptionsTumbnail.skipMemoryCache(true);
                }
                requestOptionsTumbnail.priority(Priority.HIGH);
                Object item = mDataset.get(position);
                if( item instanceof Photo){
                    Photo photo = (Photo) mDataset.get(position);
                    String avatar = photo.getAvatarStringURL();
                    String tumbnailImage = photo.getMediumImageStringURL();
                    String preview = null;
                    if(Utils.isWifiEnable(mContext)){
                        preview = photo.getLargeIImageStringURL();
                    }
                    if(Global.usePreview400Entries) {
                        preview = photo.getWidePreview400IImageStringURL();
                    }else {
                        preview = photo.getPreviewImageStringURL();
                    }
                    String mediumImage = tumbnailImage;
                    // On Wi-Fi the large image is preloaded, otherwise the medium one.
                    if(Utils.isWifiEnable(mContext)){
                        mediumImage = photo.getLargeIImageStringURL();
                    }
                    if(mContext.getApplicationContext() != null) {
                        // preload() fills Glide's caches without a target; the application context
                        // keeps the request independent of any activity.
                        Glide.with(mContext.getApplicationContext()).load(mediumImage).apply(requestOptions).preload();
                    }
                }

            }
        }
    }

    /**
     * Position 0 gets type 0 and every other row type 1; onCreateViewHolder ignores the type and
     * inflates the same layout for both.
     */
    @Override
    public int getItemViewType(int position) {

        if(position==0){
            LogUtils.showConsoleMessage("Photo Content adapter found a Blog");
            return 0;
        }else{
            return 1;
        }

    }

    /**
     * Inserts at the given index and announces only that one row.
     */
    public void add(int position, TutorialItem item) {
        mDataset.add(position, item);
        // With avoidCrashOnItemsRecyclerView set, an exception from the fine-grained notice falls
        // back to a full refresh; the same pattern recurs below.
        if(Global.avoidCrashOnItemsRecyclerView){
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
     * An item that is not present is ignored.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        if(Global.avoidCrashOnItemsRecyclerView){
            try {
                notifyItemRemoved(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }else {
            notifyItemRemoved(position);
        }
    }

    /**
     * With max 10 and min 3, nextInt(8) gives 0 to 7, adding 3 gives 3 to 10, and the modulo by 3
     * leaves 0, 1 or 2.
     */
    public int getRandomIntInRange(int max, int min){
        return ((mRandom.nextInt((max-min) + 1) + min) % min);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImageView;
        public VBTextView userNameTextView;
        public VBImageView photoDetailsImageView;
        public VBImageView photoDetailsImageViewBG;
        public RelativeLayout viewFullItem;
        public RelativeLayout photoDetailsTitleContent;
        public RelativeLayout photoDetailsImageContent;
        public RelativeLayout containtItemsView;
        public View currentView;
        public ViewHolder(View v) {
            super(v);
            currentView = v;
            photoDetailsImageView = (VBImageView) v.findViewById(R.id.photo_details_image);
            avatarImageView = (ImageView) v.findViewById(R.id.photo_details_avatar_image);
            userNameTextView = (VBTextView) v.findViewById(R.id.photo_details_title_username);
            photoDetailsTitleContent = (RelativeLayout) v.findViewById(R.id.photo_details_title_content);
            photoDetailsImageContent = (RelativeLayout) v.findViewById(R.id.photo_details_image_content);
            containtItemsView = (RelativeLayout) v.findViewById(R.id.blog_item_container_view);
        }

        /**
         * Cancels the Glide loads on both image views, so a reused row does not receive the
         * previous item's image; it does so only when useLastGlideVersion is set.
         */
        public void recycleData(){
            if(Global.useLastGlideVersion) {
                Glide.with(currentView).clear(photoDetailsImageView);
                Glide.with(currentView).clear(avatarImageView);
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public HorizontalDiscoverCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_section_photo_item, parent, false);
        // Every row uses recycler_section_photo_item whatever viewType is.
        ViewHolder viewHolder = new ViewHolder(layout);

        FragmentActivity ownerActivity = parentFragment.getActivity();
        Utils.getWidthForSuggesteditem(ownerActivity, mContext);
        Utils.getHeightForSuggesteditem(ownerActivity, mContext);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(400, RelativeLayout.LayoutParams.MATCH_PARENT);
        int marginSize = 10;
        if(mContext != null){
            // Without a context the margin stays at 10 raw pixels.
            marginSize = Utils.dpToPx(10,mContext);
        }
        relativeLayoutParams.setMarginStart(marginSize);
        return viewHolder;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(HorizontalDiscoverCategoriesAdapter.ViewHolder holder, final int position) {

        // Binding the last row starts the next page: with 60 items, binding position 59 sends the
        // request, and isLoadingItems blocks further requests until the response is handled.
        if (position >= getItemCount() - 1 && !isLoadingItems) {
            if (isFollowing()) {
                requestFollowingItems();
            } else {
                loadNextPage();
            }
        }

        // Null items are skipped, and only Photo items are bound; any other type leaves the row as
        // it was.
        Object itemObject = (Object)mDataset.get(position);
        if(itemObject != null){
            if(itemObject instanceof Photo){

                Photo photo = (Photo)itemObject;
                String mediumImageStringURL = photo.getMediumImageStringURL();
                String largeIImageStringURL = null;
                if(Utils.isWifiEnable(mContext)){
                    largeIImageStringURL = photo.getLargeIImageStringURL();
                }
                if(Global.usePreview400Entries){
                    String previewImageStringURL = photo.getWidePreview400IImageStringURL();
                }else{
                    String previewImageStringURL = photo.getPreviewImageStringURL();
                }
                String userName = photo.getUserName();
                holder.userNameTextView.setText(userName);

                // Width in pixels prepared by setupCustomWidthDiscover when the page was parsed;
                // photos without one get 200.
                if(photo.getmCustomWidthDiscover()>0){
                    int customWidth = photo.getmCustomWidthDiscover();
                    holder.containtItemsView.getLayoutParams().width = customWidth;
                }else{
                    holder.containtItemsView.getLayoutParams().width = 200;
                }

                setupAvatar(photo,holder);
                setupHighQuality(photo,holder);

                // One short thread per bind runs the preload; the lastPreloadItem guard makes
                // repeat calls return at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        preloadImagesForPosition(position);
                    }
                }).start();

                holder.photoDetailsTitleContent.setOnClickListener(onClickListener);
                // The listeners read these tags to find the item, so they hold the position as of
                // this bind.
                holder.photoDetailsTitleContent.setTag(position);

                holder.photoDetailsImageView.setTagId(position);
                holder.photoDetailsImageView.setOnClickListener(onImageClickListener);

            }

        }
    }


    /**
     * Loads the round avatar into the row: a non-empty avatar loads its remote URL at 100 by 100
     * pixels, an empty one loads the bundled avatar drawable. Nothing is loaded unless
     * useLastGlideVersion is set.
     */
    public final void setupAvatar(Photo photo, ViewHolder holder) {

        if(photo != null) {
            if (photo.getAvatar().equals("")==false) {
                if (Global.useLastGlideVersion) {
                    RequestOptions requestOptions = new RequestOptions();
                    if (Global.enableCachingGlideImage) {
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    } else {
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                        requestOptions.skipMemoryCache(true);
                    }
                    requestOptions.priority(Priority.IMMEDIATE);
                    requestOptions.circleCrop();
                    requestOptions.override(100,100);

                    // The placeholder is shown until the load finishes and needs a context to read
                    // the drawable.
                    if (Global.usePlaceholderGlide) {
                        if(mContext != null) {
                            requestOptions.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_circular));
                        }
                    }
                    requestOptions.dontAnimate();

                    String stringURL = photo.getAvatarStringURL();
                    if (Global.useCrossFadeAnimtationGlide) {
                        if (mContext.getApplicationContext() != null){
                            Glide.with(mContext.getApplicationContext()).load(stringURL).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.avatarImageView);
                        }
                    } else {
                        Glide.with(mContext.getApplicationContext()).load(photo.getAvatarStringURL()).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.avatarImageView);
                    }
                }
            } else {
                if(Global.useLastGlideVersion){
                    RequestOptions requestOptions = new RequestOptions();
                    if (Global.enableCachingGlideImage) {
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    } else {
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                        requestOptions.skipMemoryCache(true);
                    }
                    requestOptions.circleCrop();
                    // The bundled avatar request also gets Global.timeOutDelay as its Glide
                    // timeout.
                    requestOptions.timeout(Global.timeOutDelay);
                    if (Global.useCrossFadeAnimtationGlide) {
                        if(mContext != null){
                            Glide.with(mContext.getApplicationContext()).load(R.drawable.avatar).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.avatarImageView);
                        }
                    } else {
                        Glide.with(mContext.getApplicationContext()).load(R.drawable.avatar).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.avatarImageView);
                    }
                }

            }

        }

    }

    /**
     * Loads the row's main image: the medium URL, or the large one on Wi-Fi, decoded at the cell's
     * size scaled by reduceMemoryImageResolution.
     */
    public final void setupHighQuality(Photo photo, ViewHolder holder) {

        String preview = photo.getMediumImageStringURL();

        if(Utils.isWifiEnable(mContext)){
            preview = photo.getLargeIImageStringURL();
        }

        int photoHeight =  holder.photoDetailsImageContent.getLayoutParams().height;
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so a height set that way is
        // replaced by Global.imageSizeMax.
        if(photoHeight < 0){
            photoHeight = Global.imageSizeMax;
        }
        int photoWidth = 100;
        if(photo.getmCustomWidthDiscover()>0) {
            photoWidth=  photo.getmCustomWidthDiscover();
        }
        RequestOptions requestOptions = new RequestOptions();
        if (Global.enableCachingGlideImage) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);
        }
        requestOptions.priority(Priority.HIGH);
        // With a width of 300 and a factor of 0.5, Glide decodes at 150 pixels wide, which shrinks
        // the bitmap kept in memory.
        requestOptions.override((int)(photoWidth*Global.reduceMemoryImageResolution), (int)(photoHeight*Global.reduceMemoryImageResolution));
        requestOptions.priority(Priority.HIGH);
        requestOptions.timeout(Global.timeOutDelay);

        if (Global.usePlaceholderGlide) {
            if(mContext != null) {
                requestOptions.placeholder(mContext.getResources().getDrawable(R.drawable.gray_bg_square_240));
            }
        }

        String normalPreview = preview;
        if(Global.useCrossFadeAnimtationGlide){
            if (mContext.getApplicationContext() != null){

                if(Global.usePreview400Entries){
                    photo.getWidePreview400IImageStringURL();
                }else{
                    photo.getPreviewImageStringURL();
                }

                requestOptions.centerCrop();
                String stringURL = photo.getPreviewImageStringURL();
                // The preview URL loads as a center-cropped thumbnail and shows until the full
                // image is ready.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(mContext).load(stringURL);
                thumbnailRequest.priority(Priority.IMMEDIATE);
                thumbnailRequest.centerCrop();
                Glide.with(mContext.getApplicationContext()).load(preview)
                        .thumbnail(thumbnailRequest)
                        .apply(requestOptions)
                        .into(holder.photoDetailsImageView);
            }
        }else{
            // Tying the request to the row's view lets Glide cancel it with that view.
            Glide.with(holder.currentView).load(normalPreview).apply(requestOptions).into(holder.photoDetailsImageView);
        }

    }

    /**
     * Like setupHighQuality, but loads the preview URL, the wide 400 version when
     * usePreview400Entries is set, at IMMEDIATE priority with no animation.
     */
    public final void setupPreviewQuality(Photo photo, ViewHolder holder) {
        String preview;
        if(Global.usePreview400Entries){
            preview = photo.getWidePreview400IImageStringURL();
        }else{
            preview = photo.getPreviewImageStringURL();
        }
        int photoHeight =  holder.photoDetailsImageContent.getLayoutParams().height;
        if(photoHeight < 0){
            photoHeight = Global.imageSizeMax;
        }

        int photoWidth = 100;
        if(photo.getmCustomWidthDiscover()>0) {
            photoWidth=  photo.getmCustomWidthDiscover();
        }
        RequestOptions requestOptions = new RequestOptions();
        if (Global.enableCachingGlideImage) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);
        }
        requestOptions.priority(Priority.IMMEDIATE);

        requestOptions.timeout(Global.timeOutDelay);
        requestOptions.override((int)(photoWidth*Global.reduceMemoryImageResolution), (int)(photoHeight*Global.reduceMemoryImageResolution));
        requestOptions.dontAnimate();

        if(Global.useCrossFadeAnimtationGlide){
            if (mContext.getApplicationContext() != null){
                RequestBuilder<Drawable> thumbnailRequest;
                thumbnailRequest = Glide.with(mContext.getApplicationContext()).load(preview)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.gray_bg_square_240));
                // Both callbacks return false, so Glide still sets the drawable or error on the
                // target itself.
                thumbnailRequest.apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if(Global.betterPerformance){
                                    LogUtils.showConsoleMessage("Request Better Quality Photo");
                                }
                                return false;
                            }
                        })
                        .into(holder.photoDetailsImageViewBG);

            }
        }else{
            Glide.with(holder.currentView).load(preview).apply(requestOptions).into(holder.photoDetailsImageView);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids come from each item's hashCode, so items that hash alike share an id.
        return (mDataset != null) ? mDataset.get(position).hashCode() : super.getItemId(position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return (mDataset != null) ? mDataset.size() : 0;
    }

    /**
     * Gives ListPreloader the preview URL for a Photo position and also queues a Glide preload of
     * it directly; other items and empty URLs yield an empty list.
     */
    @NonNull
    @Override
    public List getPreloadItems(int position) {
        LogUtils.showConsoleMessage("Itemss on the discover items Preload images position: "+position);

        Object itemObject = mDataset.get(position);
        if (itemObject instanceof Photo) {
            String previewStr = ((Photo) mDataset.get(position)).getPreviewIImageStringURL();

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions.priority(Priority.HIGH);
            requestOptions.dontAnimate();

            if (previewStr != null && previewStr.isEmpty() == false) {
                Glide.with(mContext.getApplicationContext()).load(previewStr).apply(requestOptions).preload();
            }

            if (TextUtils.isEmpty(previewStr)) {
                return Collections.emptyList();
            }
            return Collections.singletonList(previewStr);

        } else {
            return Collections.emptyList();
        }
    }

    /**
     * No request builder is supplied for preloading.
     */
    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Photo item) {
        return null;
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public void setScrollingRecyclerView(boolean scrollingRecyclerView) {
        isScrollingRecyclerView = scrollingRecyclerView;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isScrollingRecyclerView() {
        return isScrollingRecyclerView;
    }

    /**
     * Fills the list with the first page handed in from outside: it is ignored while scrolling,
     * after it has already taken effect, once paging has ended, or for a null list.
     */
    public void loadItems(ArrayList<Photo> sections) {
        if(isScrolling){
            return;
        }
        if(isAdapterLoaded || isMoreItems == false){
            LogUtils.showConsoleMessage("Category was loaded");
            return;
        }
        if(sections == null){
            return;
        }
        if((Boolean) this.isAdapterLoaded == false) {
            isAdapterLoaded = true;
            if (mDataset == null) {
                mDataset = new ArrayList<Object>();
            }
            mDataset.addAll(sections);
            // The insert notice is sent only while the fragment is attached to an activity;
            // otherwise the items are added silently.
            if (parentFragment != null) {
                FragmentActivity ownerActivity = parentFragment.getActivity();
                if (ownerActivity != null) {
                    if (Global.avoidCrashOnItemsRecyclerView) {
                        try {
                            // The range covers the whole list: if it was null and ten photos
                            // arrive, rows 0 to 9 are announced.
                            notifyItemRangeInserted(0, (this.mDataset.size()));
                        } catch (Exception e) {
                            notifyDataSetChanged();
                        }
                    } else {
                        notifyItemRangeInserted(0, (this.mDataset.size()));
                    }

                }
            }
        }
    }

    public HorizontalSectionApp getSection() {
        return section;
    }

    public void setSection(HorizontalSectionApp section) {
        this.section = section;
    }

    /**
     * Requests the next page of the section's category and hands the JSON to
     * parsePhotoCategoriesResponse; nothing is sent while a request is pending or once paging has
     * ended.
     */
    public void loadNextPage() {

        LogUtils.showConsoleMessage("Load More page of the category ");
        if(isLoadingItems || isMoreItems == false){
            return;
        }
        currentPage++;
        isLoadingItems = true;
        String categoryNameToSearch = "";
        String categoryName = "";
        if(this.section != null){
            HomeCategoryItem homeCategoryItem = this.section.getSectionCategory();
            if(homeCategoryItem != null){
                String sectionCategoryName = homeCategoryItem.getCategoryName();
                if(sectionCategoryName != null) {
                    // Spaces are removed and the name is lowercased.
                    categoryName = sectionCategoryName.replaceAll(" ","").toLowerCase();
                }
            }
        }

        try {
            // Any run of characters other than letters, digits, dot, hyphen or semicolon becomes a
            // plus: Black & White becomes black&white and then black+white.
            categoryNameToSearch = categoryName.replaceAll("[^a-zA-Z0-9.\\-;]+","+");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sorted at random and limited to 60 items per page; the page number comes from
        // currentPage.
        String requestUrl = "https://www.app.example/fame/"+categoryNameToSearch+"?sort=rand&output=json&limit=60"+"&page="+currentPage;
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestUrl);
        // FORCE_NETWORK skips the HTTP cache, so every page is fetched fresh.
        requestBuilder.mCacheControl = CacheControl.FORCE_NETWORK;
        // Both paging requests share this tag, so they can be cancelled together by it.
        requestBuilder.mTag = "requestCategoryItems";
        requestBuilder.mPriority = com.androidnetworking.common.Priority.IMMEDIATE;
        ANRequest request = new ANRequest(requestBuilder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage(" Categories items Suggested itesm : "+response);
                parsePhotoCategoriesResponse(response);
            }

            @Override
            public void onError(ANError anError) {
                // The page number is rolled back and the loading flag cleared, so the next
                // end-of-list bind asks for the same page again.
                currentPage--;
                isLoadingItems = false;
            }

        });
    }

    /**
     * Same paging as loadNextPage but against the following wall feed; responses go to
     * parseFollowingCategoriesResponse.
     */
    public void requestFollowingItems() {

        LogUtils.showConsoleMessage("Load Following Items page of the category ");
        if(isLoadingItems || isMoreItems == false){
            return;
        }
        currentPage++;
        isLoadingItems = true;

        String requestUrl = "https://www.app.example/frontpage/wall-feed-api?"+"output=json&v=2&limit=60"+"&page="+currentPage;
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestUrl);
        requestBuilder.mCacheControl = CacheControl.FORCE_NETWORK;
        requestBuilder.mTag = "requestCategoryItems";
        requestBuilder.mPriority = com.androidnetworking.common.Priority.IMMEDIATE;
        ANRequest request = new ANRequest(requestBuilder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage(" Categories items Suggested itesm : "+response);
                parseFollowingCategoriesResponse(response);
            }

            @Override
            public void onError(ANError anError) {
                currentPage--;
                isLoadingItems = false;
            }

        });
    }

    /**
     * Posts a follow or unfollow for the user's ID: a user already marked as following gets the
     * unfollow path. The user's flag is left unchanged, and both the response and any error are
     * ignored.
     */
    public void onFollowUnfollow(User user){
        String id = user.getID();
        boolean isFollowing = user.isFollowing();
        String path = "https://www.app.example/user/";
        if(isFollowing){
            path += "unfollow";
        }else{
            path += "follow";
        }
        // For ID 42 and a user not yet followed the path ends in follow/42?output=json.
        path += "/"+id+"?output=json";
        final String url = Utils.getWebserviceUrlWithBase(path);

        ANRequest.PostRequestBuilder requestPostBuilder = new ANRequest.PostRequestBuilder(url);
        requestPostBuilder.mPriority = com.androidnetworking.common.Priority.IMMEDIATE;
        ANRequest request = new ANRequest(requestPostBuilder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(ANError error) {
            }
        });
    }

    /**
     * Clears isLoadingItems first, so the next end-of-list bind can request again. An empty photos
     * array sets isMoreItems false, which ends paging. Items are parsed on a background thread,
     * then appended and announced on the main thread.
     */
    public final void parsePhotoCategoriesResponse(final JSONObject response) {

        isLoadingItems = false;
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                // A response without data or photos appends nothing and leaves isMoreItems as it
                // was; the loading flag is already clear, so the next end-of-list bind tries
                // again.
                JSONObject jsonData = response.optJSONObject("data");
                if(jsonData != null){
                    JSONArray photosArray = jsonData.optJSONArray("photos");
                    if(photosArray != null){
                        if(photosArray.length() == 0){
                            LogUtils.showConsoleMessage("No more items availables");
                            isMoreItems = false;
                        }
                        final int totalItems = photosArray.length();
                        final int currentPosition = mDataset.size();
                        final ArrayList<Photo> newItems = new ArrayList<Photo>();
                        for(int i=0;i <= (photosArray.length()-1); i++){
                            JSONObject photoItemJSON = photosArray.optJSONObject(i);
                            // Computes the custom width that onBindViewHolder and setupHighQuality
                            // read later.
                            Photo photoItem = new Photo(photoItemJSON);
                            photoItem.setupCustomWidthDiscover(mContext);
                            newItems.add(photoItem);
                        }
                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                // Read on the main thread just before the append, so the announced
                                // range starts at the old end of the list.
                                int lastPosition = mDataset.size();
                                // Takes the adapter's lock, the same lock preloadImagesForPosition
                                // holds while it reads the list.
                                synchronized (HorizontalDiscoverCategoriesAdapter.this) {
                                    mDataset.addAll(newItems);
                                }
                                // Page 1 refreshes everything, which covers a list that may have
                                // held loadItems' items.
                                if (currentPage == 1) {
                                    notifyDataSetChanged();
                                } else {
                                    if (Global.avoidCrashOnItemsRecyclerView) {
                                        try {
                                            // With 60 rows shown and 60 new ones, rows 60 to 119
                                            // are announced.
                                            notifyItemRangeInserted(lastPosition, (totalItems));
                                        } catch (Exception e) {
                                            notifyDataSetChanged();
                                        }
                                    } else {
                                        notifyItemRangeInserted(lastPosition, (totalItems));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same flow as parsePhotoCategoriesResponse for the following feed, reading data.thumbnails.
     * The list is created here, before the background job, so the job and the main-thread append
     * both find one.
     */
    public final void parseFollowingCategoriesResponse(final JSONObject response) {

        isLoadingItems = false;
        if(mDataset == null){
            mDataset = new ArrayList<>();
        }
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {

                JSONObject jsonData = response.optJSONObject("data");
                if(jsonData != null){
                    JSONArray photosArray = jsonData.optJSONArray("thumbnails");
                    if(photosArray != null){
                        if(photosArray.length() == 0){
                            LogUtils.showConsoleMessage("No more items availables");
                            isMoreItems = false;
                        }
                        final int totalItems = photosArray.length();
                        final int currentPosition = mDataset.size();
                        final ArrayList<Photo> newItems = new ArrayList<Photo>();
                        for(int i=0;i <= (photosArray.length()-1); i++){
                            JSONObject photoItemJSON = photosArray.optJSONObject(i);
                            Photo photoItem = new Photo(photoItemJSON);
                            photoItem.setupCustomWidthDiscover(mContext);
                            newItems.add(photoItem);
                        }
                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                int lastPosition = mDataset.size();
                                synchronized (HorizontalDiscoverCategoriesAdapter.this) {
                                    mDataset.addAll(newItems);
                                }
                                if (currentPage == 1) {
                                    notifyDataSetChanged();
                                } else {
                                    if (Global.avoidCrashOnItemsRecyclerView) {
                                        try {
                                            notifyItemRangeInserted(lastPosition, (totalItems));
                                        } catch (Exception e) {
                                            notifyDataSetChanged();
                                        }
                                    } else {
                                        notifyItemRangeInserted(lastPosition, (totalItems));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Copied into each MessageEvent this adapter posts, from both the title tap and
     * VBClickableSpan2.
     */
    public String receiverId = "";
    public void setReceiverId(String id){
        receiverId = id;
    }

    /**
     * Sets the following flag of a User row and redraws just that row; positions past the end and
     * non-User items are ignored.
     */
    public void updateUserStatus(int position, String userID, boolean isFollowing) {
        if(mDataset != null && position < mDataset.size()) {
            if (mDataset.get(position) instanceof User) {
                User user = (User) mDataset.get(position);
                user.setFollowing(isFollowing);
                LogUtils.showConsoleMessage("Notify changes on the position of the item: " + position + " status: " + isFollowing);
                if (Global.avoidCrashOnItemsRecyclerView) {
                    try {
                        notifyItemChanged(position);
                    } catch (Exception e) {
                        notifyDataSetChanged();
                    }
                } else {
                    notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Cancels pending Glide loads on the holder when it is recycled.
        super.onViewRecycled(holder);
        holder.recycleData();
    }


    /**
     * Posts a full refresh to the main looper, so it can be called from any thread.
     */
    public final void uodateRecycler() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : "+mDataset.size());
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Makes a span of text open the member page for the text it was built with, the same way a
     * title tap does.
     */
    public class VBClickableSpan2 extends ClickableSpan {
        public String clicked;
        public VBClickableSpan2(String text) {
            clicked = text;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // Dark text with no bold or underline, so the link reads as plain text.
            ds.setColor(mContext.getResources().getColor(R.color.black_full_dark));
            ds.setFakeBoldText(false);
            ds.setUnderlineText(false); // this remove the underline
        }
        @Override
        public void onClick(View widget) {
            // The profile event is posted only for taps on a VBTextView; taps anywhere else are
            // just logged.
            if(widget instanceof VBTextView){
                VBTextView tv = (VBTextView)widget;
                LogUtils.showConsoleMessage("Open Profile with name: "+clicked);
                String redirectUrl = "/member/"+clicked;
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                messageEvent.receiverID = receiverId;
                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                messageEvent.urlData = redirectUrl;
                EventBus.getDefault().post(messageEvent);
            }
            LogUtils.showConsoleMessage( "Click On Header view");
        }
    }

    /**
     * Swaps each URLSpan in the text for a URLSpanNoUnderline with the same URL and range, so
     * links keep working but lose the underline.
     */
    public void removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for(URLSpan span:spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            span = new HorizontalDiscoverCategoriesAdapter.URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }
    }

}
