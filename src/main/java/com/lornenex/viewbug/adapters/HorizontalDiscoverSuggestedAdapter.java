/*
 * Feeds a horizontal RecyclerView of suggested users, one card per User with a circular avatar, a
 * username, a follow button and a rounded preview of the user's last photo. Items arrive in one of
 * three ways: loadItemsWithItems appends a given list and ends paging; loadItems fetches the next
 * page and inserts it with range notifications; preloadItems fills the list silently, and
 * displayPreloadItems later announces that first page. The fields currentPage, isLoadingItems and
 * isMoreItems are shared by all three paths: they let one page request run at a time and stop
 * requests once a page comes back empty. Binding a card near the end of the list asks for the next
 * page. Tapping the avatar or the photo opens UserProfileActivity through the parent fragment, and
 * tapping the follow button flips the stored follow flag and redraws the button.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UserProfileActivity;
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
import java.util.Random;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class HorizontalDiscoverSuggestedAdapter extends RecyclerView.Adapter<HorizontalDiscoverSuggestedAdapter.ViewHolder> {

    private String mLocalKey = "HorizontalDiscoverSuggestedAdapter";
    /**
     * Used only by getRandomIntInRange.
     */
    private Random mRandom = new Random();
    private Context mContext;
    /**
     * Stays null until the first load or insert, and getItemCount reports 0 for null. Entries are
     * cast to User when bound or clicked.
     */
    private ArrayList<Object> mDataset;
    /**
     * isLoadingItems is true while a page request or its parse is running. isMoreItems turns false
     * after an empty page or after loadItemsWithItems. isLoaded turns true once
     * displayPreloadItems has announced the preloaded items.
     */
    private Boolean isLoadingItems = false,isMoreItems = true,isLoaded = false;
    private Fragment parentFragment;
    /**
     * Avatar width in dp when item widths are not dynamic; binding halves it, so 90 dp gives a 45
     * dp avatar.
     */
    private int widthStatic = 90;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView;
        public VBImageView imageView,imageViewBTN;
        public VBTextView usernameTextView;
        public VBImageView userPhotoImageView;
        public RelativeLayout viewFullItem;
        public VBButton followButton;

        /**
         * Set in onBindViewHolder; recycleData reads it, so a holder must have been bound before
         * it is recycled.
         */
        public Context mContext;

        public ViewHolder(View view) {
            super(view);
            currentView = view;
            imageView = (VBImageView) view.findViewById(R.id.photographerAvatar);
            imageViewBTN = (VBImageView) view.findViewById(R.id.photographerAvatarButton);
            usernameTextView = (VBTextView) view.findViewById(R.id.photographerUsername);
            userPhotoImageView = (VBImageView) view.findViewById(R.id.photographerPhoto);
            viewFullItem = (RelativeLayout)view.findViewById(R.id.suggestecompleteitem);
            followButton    = (VBButton) view.findViewById(R.id.user_follow_buton) ;
        }

        /**
         * Cancels any pending or finished Glide loads on both images, so a reused holder does not
         * briefly show the previous user's pictures. This runs only when
         * Global.useLastGlideVersion is set.
         */
        public void recycleData(){
            if (Global.useLastGlideVersion) {
                if(mContext.getApplicationContext() != null) {
                    Glide.with(mContext.getApplicationContext()).clear(imageView);
                    Glide.with(mContext.getApplicationContext()).clear(userPhotoImageView);
                }
            }
        }
    }

    /**
     * Page last requested: 0 before any request. It is raised before each request and lowered
     * again when the request fails, so page 1 is the first page.
     */
    int currentPage = 0;

    public HorizontalDiscoverSuggestedAdapter(Context context, Fragment parentFragment) {
        mContext = context;
        this.parentFragment = parentFragment;
    }

    /**
     * Inserts at the given index and notifies that single slot. When
     * Global.avoidCrashOnItemsRecyclerView is set, a failing item notification falls back to a
     * full refresh.
     */
    public void add(int position, TutorialItem item) {
        mDataset.add(position, item);
        if(Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception e){
                notifyDataSetChanged();
            }
        } else notifyItemInserted(position);
    }

    /**
     * Inclusive on both ends; note that max comes first. With max 5 and min 2, nextInt(4) yields
     * 0..3, and adding 2 gives 2..5.
     */
    public int getRandomIntInRange(int max, int min){
        return mRandom.nextInt((max - min) + 1) + min;
    }

    /**
     * Runs on the main thread because adapter notifications must happen there. It acts only when
     * page 1 has been requested and no request or parse is in progress, which is the state after
     * preloadItems' first page is parsed. isLoaded makes it one-shot: with 8 preloaded users it
     * refreshes and reports 0..7 as inserted once, and later calls do nothing.
     */
    public void displayPreloadItems(){
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                if(currentPage==1 && !isLoadingItems) {
                    try {
                        if(mDataset!=null){
                            if(mDataset.size() > 0) {
                                if (!isLoaded) {
                                    LogUtils.showConsoleMessage("Load previews load items");
                                    notifyDataSetChanged();
                                    if (Global.avoidCrashOnItemsRecyclerView) {
                                        try {
                                            notifyItemRangeInserted(0,mDataset.size());
                                        } catch (Exception e){
                                            notifyDataSetChanged();
                                        }
                                    } else notifyItemRangeInserted(0, mDataset.size());
                                    isLoaded = true;
                                }
                            }
                        }
                    } catch(Exception e){
                        // Any failure still counts as displayed after a full refresh, so the
                        // method does not retry.
                        notifyDataSetChanged();
                        isLoaded = true;
                    }
                    LogUtils.showConsoleMessage("Some items to display");
                }
            }
        });
    }

    /**
     * The item is found with equals. An item not in the list is ignored.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        // The entry is removed before notifying, with the same index, so the adapter's count and
        // the notification agree.
        mDataset.remove(position);
        if(Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            } catch (Exception e){
                notifyDataSetChanged();
            }
        } else notifyItemRemoved(position);
    }

    /**
     * Posts a full refresh to the main looper, so it can be called from any thread.
     */
    private void uodateRecycler() {
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : " +mDataset.size());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the follow flag of the User at that position and redraws only that row. Positions at or
     * beyond the list size and entries that are not Users are ignored; id is not read.
     */
    public void updateUserStatus(int position,String id,boolean status){
        //Update Ui List
            if (mDataset == null || position >= mDataset.size()) return;
            if(mDataset.get(position) instanceof User) {
                ((User) mDataset.get(position)).setFollowing(status);
                LogUtils.showConsoleMessage("Notify changes on the position of the item: " + position + " status: " + status);
                if(Global.avoidCrashOnItemsRecyclerView) {
                    try {
                        notifyItemChanged(position);
                    } catch (Exception e){
                        notifyDataSetChanged();
                    }
                } else notifyItemChanged(position);

            }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks only the first card, which onCreateViewHolder gives a smaller start margin.
        return position == 0 ? 0 : 1;
    }

    @Override
    public HorizontalDiscoverSuggestedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the view itself.
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.discover_photographer_item, parent, false);
        ViewHolder vh = new ViewHolder(v);

        FragmentActivity parentActivity = parentFragment.getActivity();

        // Every card gets this computed width and fills the parent's height; the computed height
        // is not applied.
        int widthForfrag = (int) Utils.getWidthForJoinedScreenSuggesteditem(parentActivity, mContext);
        int heighttForfrag = Utils.getHeightForSuggesteditem(parentActivity, mContext);

        boolean widthSuggestedUserItemsIsDinamyc = Global.widthSuggestedUserItemsIsDinamyc;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                widthForfrag,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The first card starts 10 dp from the edge and the others 20 dp. The raw value of 20
        // pixels is kept only for later cards when mContext is null.
        int marginFirs = 20;
        if(viewType==0) {
            marginFirs = Utils.dpToPx(10, mContext);
        }
        else if(mContext!=null) marginFirs = Utils.dpToPx(20, mContext);
        params.setMarginStart(marginFirs);
        v.setLayoutParams(params);

        LogUtils.showConsoleMessage(" on create Bind Holder HorizontalDataGeneralAdapter ");
        return vh;
    }

    @Override
    public void onViewRecycled(@NonNull HorizontalDiscoverSuggestedAdapter.ViewHolder holder) {
        // Clears the Glide targets before reuse.
        super.onViewRecycled(holder);
        holder.recycleData();
    }

    @Override
    public void onBindViewHolder(HorizontalDiscoverSuggestedAdapter.ViewHolder holder, int position) {

        // Starts the next page when the card being bound is one of the last two: with 20 items,
        // binding position 18 or 19 calls loadItems. loadItems applies its own guard as well.
        if(position >= getItemCount() -2 && !isLoadingItems) {
            loadItems();
        }

        final User suggestedUser = (User) mDataset.get(position) ;
        holder.mContext = mContext;
        FragmentActivity parentActivity = parentFragment.getActivity();

        // Asks for the 200-size avatar variant.
        String avatarURL = suggestedUser.getAvatarStringURLSize200();
        LogUtils.showConsoleMessage("Discover Photographer adapter: " + avatarURL);
        String fullUserName = suggestedUser.getUserName();

        holder.usernameTextView.setText(fullUserName);

        RequestOptions avatarOptions = new RequestOptions();
        avatarOptions.centerCrop();
        avatarOptions.error(R.drawable.list_avatar_placeholder);
        avatarOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
        avatarOptions.timeout(Global.timeOutDelay);
        // With caching on, only the transformed result is stored on disk. With caching off, both
        // the disk and memory caches are bypassed.
        if(Global.enableCachingGlideImage) avatarOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        else {
            avatarOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            avatarOptions.skipMemoryCache(true);
        }
        avatarOptions.dontAnimate();

        float scaleSizePhotographer = 0.60f;

        // The avatar is 60% of the item width, so a 300 px item gives 180 px. In static mode, on a
        // density-2 screen 90 dp is 180 px, and halving gives 90 px.
        float avatarMaxSize = scaleSizePhotographer * Utils.getWidthForSuggesteditem(parentActivity, mContext);
        boolean widthSuggestedUserItemsIsDinamyc = Global.widthSuggestedUserItemsIsDinamyc;
        if (!widthSuggestedUserItemsIsDinamyc) avatarMaxSize = Utils.dpToPx(widthStatic, mContext)*0.5f;

        int halfOfAvatarMaxSize = (int)avatarMaxSize /2;

        avatarOptions.circleCrop();
        // Decodes at exactly the displayed size, so the circle crop matches the view.
        avatarOptions.override((int)avatarMaxSize,(int)avatarMaxSize);

        if(Global.usePlaceholderGlide) {
            if(mContext!=null)
                avatarOptions.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_circular));
        }

        // Makes the view a square of the same size as the decoded bitmap.
        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        avatarParams.height = (int)avatarMaxSize;
        avatarParams.width = (int)avatarMaxSize;
        holder.imageView.setLayoutParams(avatarParams);

        // The avatar is requested only when Global.useCrossFadeAnimtationGlide is set and the URL
        // contains ".jpg"; other URLs get the placeholder drawable. Load exceptions are swallowed,
        // leaving the view as it was.
        if(Global.useCrossFadeAnimtationGlide) {
            if(avatarURL.contains(".jpg")) {
                if(mContext.getApplicationContext() !=null) {
                    try {
                        Glide.with(mContext.getApplicationContext())
                                .load(avatarURL)
                                .apply(avatarOptions)
                                .into(holder.imageView);
                    } catch (Exception e){}
                }
            } else {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_avatar_placeholder));
            }
        }

        // The tag id holds the position at bind time, and onClickListener reads it back to find
        // the user.
        holder.imageView.setOnClickListener(onClickListener);
        holder.imageView.setTagId(position);

        holder.userPhotoImageView.setTagId(position);
        holder.userPhotoImageView.setOnClickListener(onClickListener);

        // Both branches use the same background and text colour; only the label differs, UNFOLLOW
        // when already following and FOLLOW otherwise.
        if (suggestedUser.isFollowing()) {
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
            holder.followButton.setBackground(drawable);
            int color = ResourcesCompat.getColor(mContext.getResources(),R.color.follow_button_textcolor, null);
            holder.followButton.setTextColor(color);
            holder.followButton.setText(mContext.getResources().getString(R.string.unfollow_string_lowercase).toUpperCase());
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
            holder.followButton.setBackground(drawable);
            int color = ResourcesCompat.getColor(mContext.getResources(),R.color.follow_button_textcolor, null);
            holder.followButton.setTextColor(color);
            holder.followButton.setText(mContext.getResources().getString(R.string.follow_string_lowercase).toUpperCase());
        }
        holder.followButton.setOnClickListener(onFollowingClickListener);
        // onFollowingClickListener reads this tag back as the index into mDataset.
        holder.followButton.setTag(position);

        //Placeholder load gallerypic
        int imageMaxWide = Global.imageSizeMax;
        int widewidth = Utils.getWidthForSuggesteditem(parentActivity, mContext);
        int wideheight = imageMaxWide;

        if (widewidth > 0) {
            wideheight = (widewidth / 2);
        }

        // A user without a last photo keeps whatever the preview view already shows.
        Photo lastGalleryPhoto = suggestedUser.getUserLastPhoto();
        if(lastGalleryPhoto!=null) {
            String originalSized = lastGalleryPhoto.getWidePreviewPhotoStringURL();
            RequestOptions oof = new RequestOptions();
            avatarOptions.centerCrop();
            if (Global.useCrossFadeAnimtationGlide) {
                if (originalSized.contains(".jpg")) {
                    if (mContext.getApplicationContext() != null) {
                        try {
                            RequestOptions crossFadeOptionsWide = new RequestOptions();
                            if (Global.enableCachingGlideImage)
                                crossFadeOptionsWide.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            else {
                                crossFadeOptionsWide.diskCacheStrategy(DiskCacheStrategy.NONE);
                                crossFadeOptionsWide.skipMemoryCache(true);
                            }
                            crossFadeOptionsWide.priority(com.bumptech.glide.Priority.HIGH);
                            crossFadeOptionsWide.timeout(Global.timeOutDelay);
                            // Decodes to the preview view's size as measured at bind time.
                            crossFadeOptionsWide.override(holder.userPhotoImageView.getWidth(), holder.userPhotoImageView.getHeight());
                            crossFadeOptionsWide.dontAnimate();

                            // The 10 dp corner radius is applied after CenterCrop, so the corners
                            // are rounded on the cropped bitmap rather than on the source image.
                            int radius = Utils.dpToPx(10, mContext);
                            Transformation<Bitmap> cropCenter = new CenterCrop();
                            Transformation<Bitmap> roundedCorner = new RoundedCorners(radius);
                            crossFadeOptionsWide.transform(cropCenter, roundedCorner);

                            if(Global.usePlaceholderGlide) {
                                if(mContext!=null)
                                    crossFadeOptionsWide.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_preview_image_photographers));
                            }

                            Glide.with(mContext.getApplicationContext())
                                    .load(originalSized)
                                    .apply(crossFadeOptionsWide)
                                    .into(holder.userPhotoImageView);
                        } catch (Exception e){
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(mDataset!=null) return mDataset.size();
        else return 0;
    }

    /**
     * Shared by the avatar and the photo preview. It starts the profile through the parent
     * fragment, so the result comes back to the fragment under USER_PROFILE_REQUEST_VIEW. The
     * position extra is added only when the user has an ID.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentPos = ((VBImageView) v).getTagId();

            Intent intent = new Intent(mContext, UserProfileActivity.class);
            User selectedUser = (User) mDataset.get(currentPos);

            if (selectedUser != null) {
                if (selectedUser.getUserName() != null) intent.putExtra(UserProfileActivity.ARG_USER_NAME, selectedUser.getUserName());
                if (selectedUser.getID() != null) intent.putExtra(UserProfileActivity.ARG_USER_ID, selectedUser.getID());
                if (selectedUser.getID() != null) intent.putExtra(UserProfileActivity.ARG_POSITION,currentPos);
            }
            parentFragment.startActivityForResult(intent,UserProfileActivity.USER_PROFILE_REQUEST_VIEW);
        }
    };

    /**
     * Changes only the local User and this button's label; it sends no request itself.
     */
    View.OnClickListener onFollowingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VBButton followBtn = (VBButton) v;
            int positionWheelter = (int)followBtn.getTag();
            LogUtils.showConsoleMessage("User button following: "+positionWheelter);
            User userFollow = (User) mDataset.get(positionWheelter);

            //Update Follow Status User
            Boolean updateUserStatus = !userFollow.isFollowing();
            userFollow.setFollowing(updateUserStatus);

            if(updateUserStatus) {
                Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
                followBtn.setBackground(drawable);
                int color = ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null);
                followBtn.setTextColor(color);
                followBtn.setText(mContext.getResources().getString(R.string.unfollow_string_lowercase).toUpperCase());
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button, null);
                followBtn.setBackground(drawable);
                int color = ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor, null);
                followBtn.setTextColor(color);
                followBtn.setText(mContext.getResources().getString(R.string.follow_string_lowercase).toUpperCase());
            }
        }
    };

    /**
     * Picks the endpoint from the follow flag at call time: a user not yet followed gets the
     * follow path, and a followed user gets the unfollow path. Both paths end with the user ID and
     * "?output=json" and pass through Utils.getWebserviceUrlWithBase. The request is an
     * empty-bodied POST, and its response and errors are ignored.
     */
    public void onFollowUnfollow(User favUser){
        String baseUrl = "https://www.lornenex.com/user/";
        String followSuffix = "follow/";
        String unfollowSuffix = "unfollow/";
        String userId = favUser.getID();
        String endPoint = "?output=json";

        String followUrl = baseUrl+followSuffix+userId+endPoint;
        if(favUser.isFollowing()) {
            followUrl = baseUrl+unfollowSuffix+userId+endPoint;
        }

        String apiEndPointURL = Utils.getWebserviceUrlWithBase(followUrl);
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(apiEndPointURL);
        ANRequest request = builder.setPriority(Priority.IMMEDIATE).build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }
            @Override
            public void onError(ANError anError) {
            }
        });
    }

    /**
     * The page number is raised and the loading flag set before the request starts, so a second
     * call during the request does nothing. onError clears the flag and steps the page back, so the
     * next call asks for the same page again: after a failed page 2 the next request is page 2.
     */
    public void loadItems() {
        if (!isLoadingItems && isMoreItems) {
            currentPage++;
            isLoadingItems = true;
            LogUtils.showConsoleMessage("Load firs items test");
            // The page number is appended as a query parameter: currentPage 3 yields "&page=3".
            String url = "https://www.lornenex.com/user/recommendations-api-v2?output=json";
            String pageSUffix = "&page=" + currentPage;
            url += pageSUffix;

            String pageUrl = url;
            // The request is built on a new thread and delivered through the networking library's
            // listener.
            new Thread(new Runnable() {
                public void run() {
                    ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(pageUrl);
                    // FORCE_NETWORK skips the HTTP cache, so each page is fetched fresh.
                    getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
                    getRequestBuilder.setTag("requestUsersUrlItemsRequest");
                    ANRequest anRequest = getRequestBuilder.setPriority(Priority.IMMEDIATE).build();

                    anRequest.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parseSuggestedData(response);
                        }

                        @Override
                        public void onError(ANError anError) {
                            currentPage--;
                            isLoadingItems = false;
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Uses the same guard, page counting and error rollback as loadItems. The response goes to
     * parsePreloadSuggestedData, which fills mDataset without notifying, so displayPreloadItems
     * must be called afterwards to show page 1.
     */
    public void preloadItems() {
        if (!isLoadingItems && isMoreItems) {
            currentPage++;
            isLoadingItems = true;
            LogUtils.showConsoleMessage("Load firs items test");
            String url = "https://www.lornenex.com/user/recommendations-api-v2?output=json";
            String pageSUffix = "&page=" + currentPage;
            url += pageSUffix;

            String pageUrl = url;
            new Thread(new Runnable() {
                public void run() {
                    ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(pageUrl);
                    getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
                    getRequestBuilder.setTag("requestUsersUrlItemsRequest");
                    ANRequest anRequest = getRequestBuilder.setPriority(Priority.IMMEDIATE).build();

                    anRequest.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            parsePreloadSuggestedData(response);
                        }

                        @Override
                        public void onError(ANError anError) {
                            currentPage--;
                            isLoadingItems = false;
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Turns paging off before appending, so loadItems and preloadItems make no further requests.
     * The whole list is then refreshed.
     */
    public void loadItemsWithItems(ArrayList<User> itemsReceived) {
        isMoreItems = false;
        if(mDataset == null) mDataset = new ArrayList<Object>();
        mDataset.addAll(itemsReceived);
        notifyDataSetChanged();
    }

    /**
     * Appends each parsed user directly to mDataset on a background thread, without any adapter
     * notification. isLoadingItems is cleared only at the end, so displayPreloadItems does nothing
     * until parsing has finished.
     */
    private void parsePreloadSuggestedData(final JSONObject response) {
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                if (mDataset == null) mDataset = new ArrayList<>();

                JSONObject dataObjectRecive = response.optJSONObject("data");
                if (dataObjectRecive != null) {
                    JSONArray latestUserArray = dataObjectRecive.optJSONArray("users");
                    if (latestUserArray != null) {
                        int totalItems = latestUserArray.length();
                        int realStartPosition = mDataset.size();

                        // An empty users array ends paging. A response missing "data" or "users"
                        // still clears the loading flag but leaves paging on.
                        if (latestUserArray.length() == 0) {
                            LogUtils.showConsoleMessage("No more items availables");
                            isMoreItems = false;
                        }

                        for (int i = 0; i <= latestUserArray.length() - 1; i++) {
                            JSONObject object = latestUserArray.optJSONObject(i);
                            User suggestedUser = new User(object);
                            mDataset.add(suggestedUser);
                        }
                    }
                }
                LogUtils.showConsoleMessage("Total Items getted: " + mDataset.size());
                isLoadingItems = false;
            }
        });
    }

    /**
     * The loading flag is cleared before parsing, so another page request can start while this
     * response is still being parsed. Users are collected off the main thread, and the list change
     * and its notification happen together on the main thread.
     */
    private void parseSuggestedData(final JSONObject response) {
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                isLoadingItems = false;
                if(mDataset == null) mDataset = new ArrayList<>();

                isLoadingItems = false;

                JSONObject dataObjectRecive = response.optJSONObject("data");
                if(dataObjectRecive!=null) {
                    JSONArray latestUserArray = dataObjectRecive.optJSONArray("users");
                    if(latestUserArray!=null) {
                        final int totalItems = latestUserArray.length();

                        if (latestUserArray.length() == 0) {
                            LogUtils.showConsoleMessage("No more items availables");
                            isMoreItems = false;
                        }

                        final ArrayList<User> newUsers = new ArrayList<>();
                        for (int i = 0; i <= latestUserArray.length() - 1; i++) {
                            JSONObject object = latestUserArray.optJSONObject(i);
                            User suggestedUser = new User(object);
                            newUsers.add(suggestedUser);
                        }

                        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                            @Override
                            public void doInUIThread() {
                                // For a later page the insert starts at the old size: 20 existing
                                // users plus 10 new ones reports positions 20..29 as inserted.
                                // Page 1 reports its range from 0.
                                int positionStarted = mDataset.size();
                                mDataset.addAll(newUsers);
                                if (currentPage == 1) {
                                    if (Global.avoidCrashOnItemsRecyclerView) {
                                        try {
                                            notifyItemRangeInserted(0, totalItems);
                                        } catch (Exception e){
                                            notifyDataSetChanged();
                                        }
                                    } else notifyItemRangeInserted(0,totalItems);
                                } else {
                                    if (Global.avoidCrashOnItemsRecyclerView) {
                                        try {
                                            notifyItemRangeInserted(positionStarted, totalItems);
                                        } catch (Exception e){
                                            notifyDataSetChanged();
                                        }
                                    } else notifyItemRangeInserted(positionStarted,totalItems);
                                }
                            }
                        });
                    }
                }
                // Runs on the background thread, before the main-thread append has necessarily
                // happened.
                LogUtils.showConsoleMessage("Total Items getted: " + mDataset.size());
            }
        });
    }
}
