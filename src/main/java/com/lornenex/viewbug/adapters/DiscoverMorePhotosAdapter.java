/*
 * Feeds a RecyclerView with photo cards (owner name, circular avatar, image sized to its aspect
 * ratio) from a paged JSON web service, keeping them in one shared Object list. loadFirstItems or
 * loadItems seeds the list. Binding the last position then calls loadNextPage, and each response
 * goes through parseItemsPhoto, which appends items and posts one insert notification per item to
 * the parent fragment's activity. The loading flags and the currentPage counter are public and are
 * also written by the user-list helpers in this package. Taps on names, avatars and images open
 * profile or photo screens through the parent fragment.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.PhotoImageActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.model.HomeCategoryItem;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.TutorialItem;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.CustomTypefaceSpan;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverMorePhotosAdapter extends RecyclerView.Adapter<DiscoverMorePhotosAdapter.ViewHolder>{

    public String mLocalKey = "HorizontalDiscoverSuggestedAdapter";
    /**
     * Mixed item list holding Photo entries from paging, TutorialItem entries from add and User
     * entries from the user helpers. It is null until loadFirstItems, loadItems or
     * UsersParseRunnable creates it, and parseItemsPhoto, add and remove expect it to exist.
     */
    public ArrayList<Object> mDataset;
    public Context mContext;

    /**
     * Supplies the activity used for UI-thread posts and the startActivity calls.
     * onCreateViewHolder and onBindViewHolder call getActivity on it without a null check, so it
     * must be set before the list is shown.
     */
    public Fragment parentFragment;
    public HorizontalSectionApp section;
    /**
     * True while a page request is in flight; loadFirstItems and loadNextPage return early while
     * it is set, and it is cleared on both response and error.
     */
    public Boolean isLoadingItems = false;

    /**
     * Set once by loadItems; after that, both loadItems and loadFirstItems return without loading.
     */
    public Boolean isAdapterLoaded = false;
    /**
     * Cleared when a response brings an empty array, after which loadFirstItems and loadNextPage
     * stop requesting pages.
     */
    public Boolean isMoreItems = true;

    /**
     * Last page number requested, 0 before any request; it is raised before each request goes out,
     * so the first request asks for page 1.
     */
    public int currentPage = 0;
    public Random mRandom = new Random();

    public DiscoverMorePhotosAdapter(Context context, Fragment parentFragment){
        mContext = context;
        this.parentFragment = parentFragment;
    }

    /**
     * Holds the views of one recycler_section_photo_item card; the view lookups run once per
     * inflated view, not on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView photoDetailsImageViewBG;
        public VBImageView photoDetailsImageView;
        public RelativeLayout photoDetailsTitleContent ;
        public VBTextView userNameTextView;
        public ImageView avatarImageView;
        public RelativeLayout viewFullItem;
        public View currentView;

        public ViewHolder(View v) {
            super(v);
            currentView = v;

            photoDetailsImageViewBG = v.findViewById(R.id.photo_details_image_bg);
            photoDetailsImageView = v.findViewById(R.id.photo_details_image);

            avatarImageView = v.findViewById(R.id.photo_details_avatar_image);
            userNameTextView = v.findViewById(R.id.photo_details_title_username);
            photoDetailsTitleContent = v.findViewById(R.id.photo_details_title_content);
        }

        /**
         * Cancels pending Glide loads on the three image views, so a late result from an earlier
         * bind cannot land in a reused card; with useLastGlideVersion off it does nothing.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(photoDetailsImageViewBG);
                Glide.with(currentView).clear(photoDetailsImageView);
                Glide.with(currentView).clear(avatarImageView);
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
     * Requests the next page of the popular feed, page 1 on a fresh adapter. isItemsLoaded blocks
     * it after a successful response, isAdapterLoaded or an exhausted feed blocks it in every
     * case, and isLoadingItems blocks it while a request is pending.
     */
    public void loadFirstItems(){
        if (isItemsLoaded) return;

        if (isAdapterLoaded || !isMoreItems) {
            LogUtils.showConsoleMessage("Category was loaded");
            return;
        }

        if (isLoadingItems || !isMoreItems) return;

        // Rolled back on error, so the next call asks for the same page again.
        currentPage = currentPage + 1;

        isLoadingItems = true;
        LogUtils.showConsoleMessage("Load firs items test");

        String requestUrl = "https://www.photo-community.example/fame/popular?sort=rand&output=json" + "&page=" + currentPage;

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(requestUrl);
        // FORCE_NETWORK skips the HTTP cache, so each call fetches fresh data; the tag lets the
        // networking library cancel this request by name.
        getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        getRequestBuilder.setTag("requestSuggestedUrlItemsRequest");
        getRequestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = getRequestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // Cleared as soon as the response arrives, so a new request can start even before
                // the posted parsing has run.
                isLoadingItems = false;
                // Parsing is posted to the main thread. parseItemsPhoto posts each adapter
                // notification through runOnUiThread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {

                            // Set before parsing, so even a response without a data object stops
                            // later loadFirstItems calls.
                            isItemsLoaded = true;
                                if (mDataset == null) {
                                    mDataset = new ArrayList<>();
                                }
                                isLoadingItems = false;

                                // Expected shape is {data:{photos:[...]}}. A missing data object
                                // leaves the list unchanged, and a missing photos array makes
                                // parseItemsPhoto return at once.
                                JSONObject jsonDataObject = response.optJSONObject("data");
                                if (jsonDataObject != null) {
                                    JSONArray photos = jsonDataObject.optJSONArray("photos");
                                    parseItemsPhoto(photos);
                                }

                                LogUtils.showConsoleMessage("Total Items getted: " + mDataset.size());


                    }
                });
            }

            @Override
            public void onError(ANError anError) {
                currentPage = currentPage - 1;
                isLoadingItems = false;
            }
        });

    }



    /**
     * Returns a uniformly random int from min to max inclusive; for max 10 and min 5, nextInt(6)
     * yields 0..5 and adding 5 gives 5..10. Note the argument order, max first. If max is below
     * min, nextInt gets a non-positive bound and throws.
     */
    public int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + 1) + min;
    }

    /**
     * Seeds the list from an already parsed list instead of a request, at most once. A null list
     * returns without setting isAdapterLoaded, so a later call can still seed.
     */
    public void loadItems(ArrayList <Photo> itemsPhotoList) {

        if (isAdapterLoaded || !isMoreItems) {
            LogUtils.showConsoleMessage("Category was loaded");
            return;
        }

        if (itemsPhotoList == null) return;

        if (!isAdapterLoaded) {
            isAdapterLoaded = true;
            if (mDataset == null) {
                mDataset = new ArrayList<>();
            }

            mDataset.addAll(itemsPhotoList);

            // The refresh is posted only when an activity is attached; without one the items are
            // added but the RecyclerView is not notified.
            if (parentFragment != null) {
                Activity activity = parentFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }

    }

    /**
     * Fetches the next page of the section's category, up to 60 photos per page. It is called from
     * onBindViewHolder when the last position is bound and ignored while a request is pending or
     * after the feed has run out.
     */
    public void loadNextPage() {
        LogUtils.showConsoleMessage("Load More page of the category ");
        if (isLoadingItems || !isMoreItems) return;

        currentPage = currentPage + 1;

        isLoadingItems = true;

        // The category name becomes the URL path segment with spaces removed and lowercased, so a
        // category named 'Street Photo' yields 'streetphoto'. With no section or no category name
        // the segment is empty.
        String categoryName = "";
        if (section != null) {
            HomeCategoryItem homeCategoryItem = section.getSectionCategory();
            if (homeCategoryItem != null) {
                String localString = homeCategoryItem.getCategoryName();
                if (localString != null) {
                    localString = localString.replaceAll(" ", "").toLowerCase();
                    categoryName = localString;
                }
            }

        }
        String finalEncodedString = "";
        try {
            // Each run of characters other than letters, digits, '.', '-' and ';' becomes one '+',
            // so 'b&w' becomes 'b+w'.
            finalEncodedString = categoryName.replaceAll("[^a-zA-Z0-9.\\-;]+", "+");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://www.photo-community.example/fame/" + finalEncodedString + "?sort=rand&output=json&limit=60" + "&page=" + currentPage;

        // The request is built and queued from a new thread; parseItemsPhoto still moves every
        // adapter notification onto the activity's UI thread itself.
        new Thread(new Runnable() {
            public void run() {

                ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(url);
                getRequestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
                getRequestBuilder.setTag("requestCategoryItems");
                getRequestBuilder.setPriority(Priority.IMMEDIATE);
                ANRequest request = getRequestBuilder.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage(" Categories items Suggested itesm : " + response);

                            isLoadingItems = false;

                                JSONObject jsonDataObject = response.optJSONObject("data");
                                if (jsonDataObject != null) {
                                    JSONArray photos = jsonDataObject.optJSONArray("photos");
                                    parseItemsPhoto(photos);
                                }

                                mDataset.size();

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Hands the failed page number back, as loadFirstItems does, so the next
                        // bind of the last position retries the same page.
                        currentPage = currentPage - 1;
                        isLoadingItems = false;

                    }
                });
            }
        }).start();
    }

    /**
     * Set by the first successful loadFirstItems response; once it is true, loadFirstItems returns
     * immediately.
     */
    public boolean isItemsLoaded = false;
    /**
     * Appends one Photo per array element and posts, for each one, an insert notification for its
     * index. A null array changes nothing, and an empty one clears isMoreItems, which ends paging.
     * Example: with 60 items present and 3 photos parsed, notifications go out for positions 60,
     * 61 and 62.
     */
    public final void parseItemsPhoto(JSONArray photos) {
        if (photos == null) return;

        if (photos.length() == 0) {
            LogUtils.showConsoleMessage("No more items availables");
            isMoreItems = false;
        }

        for (int i = 0; i <= photos.length() - 1; i++) {

            JSONObject jsonObjectItem = photos.optJSONObject(i);
            mDataset.add(new Photo(jsonObjectItem));
            // Captured on each pass because, by the time the posted job runs, more items may have
            // been appended and size() would point further on.
            final int insertedPosition = mDataset.size() - 1;

            if (parentFragment != null) {
                Activity activity = parentFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            int position = insertedPosition;

                            // With avoidCrashOnItemsRecyclerView set, an exception from the
                            // targeted notify falls back to a full refresh instead of propagating;
                            // the same pattern repeats in add, remove and updateUserStatus.
                            if (Global.avoidCrashOnItemsRecyclerView) {
                                try {
                                    notifyItemInserted(position);
                                } catch (Exception e) {
                                    notifyDataSetChanged();
                                }
                            } else {
                                notifyItemInserted(position);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Inserts a tutorial entry at the given index and notifies that slot; the index must lie
     * between 0 and the current size, or ArrayList.add throws.
     */
    public void add(int position, TutorialItem item) {
        mDataset.add(position, item);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemInserted(position);
        }
    }

    public void remove(String item) {
        // An item that is not in the list is ignored.
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRemoved(position);
        }
    }

    public String receiverId  = "";
    public void setReceiverId(String receiverId){
        this.receiverId  = receiverId;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DiscoverMorePhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   final int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_section_photo_item, parent, false);


        DiscoverMorePhotosAdapter.ViewHolder vh = new DiscoverMorePhotosAdapter.ViewHolder(v);

        FragmentActivity activity = parentFragment.getActivity();

        int $itemWidthPx = Utils.getWidthForSuggesteditem(activity, mContext);
        int $itemHeigthPx = Utils.getHeightForSuggesteditem(activity, mContext);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (viewType>0){
            int starMarfin = 30;
            if (mContext != null) {
                starMarfin = Utils.dpToPx(30, mContext);
            }
            rlp.setMarginStart(starMarfin);
        }

        LogUtils.showConsoleMessage(" on create Bind Holder HorizontalDataGeneralAdapter ");

        return vh;
    }

    /**
     * Shared listener for every card's title area. The card position is read back from the view
     * tag set in onBindViewHolder, and the owner's profile is opened by user name.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId()==R.id.photo_details_title_content){
                // Unboxes the Integer stored with setTag(position), so the view must have been
                // bound before it is clicked.
                int posX = (int) view.getTag();
                Photo photo = (Photo) mDataset.get(posX);
                if (photo != null) {

                    if ( photo.getUserName()!=null){
                        if (parentFragment!=null){
                            Intent intent = new Intent(view.getContext(), UserProfileActivity.class);
                            intent.putExtra(UserProfileActivity.ARG_USER_NAME,photo.getUserName());
                            parentFragment.startActivity(intent);
                        }
                    }
                }
            }
        }
    };

    /**
     * Opens the photo screen for the tapped card, finding the Photo through the position stored
     * with setTagId. The activity is started through the fragment, so the fragment's
     * onActivityResult receives the result under request code 4345.
     */
    public View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VBImageView currentView = (VBImageView) view;

            int posX =  currentView.getTagId();
            Photo photo = (Photo) mDataset.get(posX);
            if (photo != null) {
                Intent intent = new Intent(mContext, PhotoImageActivity.class);

                if (photo.getID()!= null)
            intent.putExtra(PhotoImageActivity.kItemPhotoID, photo.getID());
                parentFragment.startActivityForResult(intent, 4345);
            }
        }
    };

    /**
     * Flips the follow state of a User item in place and restyles the tapped button. Both states
     * use the same background and text colour and differ only in the label: unfollow when now
     * following, follow otherwise. Only the local object and the button change here.
     */
    public View.OnClickListener onFollowingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VBButton currentButton = (VBButton) view;

            int posX = (int) currentButton.getTag();
            LogUtils.showConsoleMessage("User button following: " +posX );


            // The item at the button's tagged position must be a User, or the cast throws.
            User currentUser = (User) mDataset.get(posX);
            boolean following = ! currentUser.isFollowing();
            currentUser.setFollowing(following);

            if (following){
                currentButton.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button,null));
                currentButton.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor,null));

                currentButton.setText(mContext.getResources().getString(R.string.unfollow_string_lowercase));
            }else{
                currentButton.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.follow_button,null));
                currentButton.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.follow_button_textcolor,null));
                currentButton.setText(mContext.getResources().getString(R.string.follow_string_lowercase));
            }

        }
    };

    /**
     * Sends a follow or unfollow POST, chosen from the user's current state, so a followed user
     * gets unfollowed. For ID 42 already followed, the path ends in user/unfollow/42?output=json
     * before Utils.getWebserviceUrlWithBase rewrites it. Both callbacks are empty, so the result
     * does not change the user's state.
     */
    public void onFollowUnfollow(User currentUser) {
        String userID = currentUser.getID();
        String finalURLString = "https://www.photo-community.example/user/";
        if (currentUser.isFollowing()) {
            finalURLString += "unfollow";
        } else {
            finalURLString += "follow";
        }
        finalURLString += "/" + userID;
        finalURLString += "?output=json";

        finalURLString = Utils.getWebserviceUrlWithBase(finalURLString);

        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(finalURLString);
        postRequestBuilder.setPriority(Priority.IMMEDIATE);

        ANRequest request = postRequestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(ANError anError) {
            }
        });
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final DiscoverMorePhotosAdapter.ViewHolder holder, int position) {

        // Binding the last position asks for more: with 60 items, binding position 59 calls
        // loadNextPage, and its isLoadingItems guard keeps repeated binds from queuing duplicate
        // requests.
        if (position >= getItemCount() - 1) {
            loadNextPage();
        }
        final Object item = mDataset.get(position);

        // Only Photo items are filled in; any other item type leaves the recycled card as it was.
        if (item instanceof Photo) {

            Activity activity = parentFragment.getActivity();
            if (activity != null) {
                // onBindViewHolder already runs on the UI thread, where runOnUiThread executes the
                // job at once, so binding stays synchronous.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Photo currentPhoto = (Photo) item;

                        String $avatarURL = currentPhoto.getMediumImageStringURL();
                        if (Utils.isWifiEnable(mContext)) {
                            $avatarURL = currentPhoto.getLargeIImageStringURL();
                        }


                        String $userNameString = currentPhoto.getUserName();
                        String titleFullString = $userNameString;

                        // The title is just the user name, so indexOf returns 0 and both spans
                        // cover the whole text.
                        Spannable spannableString = new SpannableStringBuilder(titleFullString);
                        if (mContext!=null) {

                            ForegroundColorSpan colorSpan = new ForegroundColorSpan((mContext.getResources().getColor(R.color.photo_content_header_bold)));
                            Typeface FontStyle = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.helvetica_neue_font));
                            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan("", FontStyle);
                            spannableString.setSpan(customTypefaceSpan, titleFullString.indexOf($userNameString), (titleFullString.indexOf($userNameString) + $userNameString.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }

                        // Tapping the name opens that user's profile; the LinkMovementMethod set
                        // below is what lets the TextView deliver taps to the span.
                        ClickableSpan clickableSpan = new VBClickableSpan2($userNameString);
                        spannableString.setSpan(clickableSpan, titleFullString.indexOf($userNameString), (titleFullString.indexOf($userNameString) + $userNameString.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.userNameTextView.setText(spannableString);
                        holder.userNameTextView.setMovementMethod(LinkMovementMethod.getInstance());

                        // A non-empty avatar URL is loaded circle-cropped at 100x100 px; an empty
                        // one shows the bundled avatar drawable with the same options.
                        if (!currentPhoto.getAvatar().equals("")) {
                            if (Global.useLastGlideVersion) {
                                RequestOptions requestOptions = new RequestOptions();

                                // With enableCachingGlideImage, the transformed image is cached on
                                // disk; otherwise both the disk and memory caches are bypassed.
                                if (Global.enableCachingGlideImage) {
                                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                } else {
                                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                                    requestOptions.skipMemoryCache(true);
                                }
                                requestOptions.circleCrop();
                                if (Global.usePlaceholderGlide && mContext!=null) {
                                    requestOptions.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_circular));
                                }
                                requestOptions.override(100, 100);

                                String $avatarString = currentPhoto.getAvatarStringURL();
                                if (Global.useCrossFadeAnimtationGlide) {
                                    if (mContext!=null) {
                                        Glide.with(mContext.getApplicationContext())
                                                .load($avatarString)
                                                .apply(requestOptions)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .into(holder.avatarImageView);
                                        // The position tag lets the click handler below find the
                                        // item when the avatar is tapped later.
                                        holder.avatarImageView.setTag(position);
                                        holder.avatarImageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                int posX = (int) view.getTag();
                                                Photo photo = (Photo) mDataset.get(posX);
                                                if (photo != null) {

                                                    if ( photo.getUserName()!=null){
                                                        if (parentFragment!=null){
                                                            Intent intent = new Intent(view.getContext(), UserProfileActivity.class);
                                                            intent.putExtra(UserProfileActivity.ARG_USER_NAME,photo.getUserName());
                                                            parentFragment.startActivity(intent);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    Glide.with(mContext.getApplicationContext())
                                            .load(currentPhoto.getAvatarStringURL())
                                            .apply(requestOptions)
                                            .into(holder.avatarImageView);

                                }
                            }
                        } else {

                            if (Global.useLastGlideVersion) {
                                RequestOptions requestOptions = new RequestOptions();

                                if (Global.enableCachingGlideImage) {
                                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                } else {
                                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                                    requestOptions.skipMemoryCache(true);
                                }

                                requestOptions.circleCrop();
                                if (Global.usePlaceholderGlide  && mContext!=null) {
                                    requestOptions.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_circular));
                                }
                                requestOptions.override(100,100);


                                if (Global.useCrossFadeAnimtationGlide) {
                                    if (mContext!=null) {
                                        Glide.with(mContext.getApplicationContext())
                                                .load(R.drawable.avatar)
                                                .apply(requestOptions)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .into(holder.avatarImageView);
                                    }

                                } else {
                                    Glide.with(mContext.getApplicationContext())
                                            .load(R.drawable.avatar)
                                            .apply(requestOptions)
                                            .into(holder.avatarImageView);
                                }

                            }
                        }

                        // Scale the image width to a fixed 200dp height, keeping the original aspect ratio
                        if (!currentPhoto.getOriginalWidth().isEmpty() && !currentPhoto.getOriginalHeight().isEmpty()) {

                            String originWidthString = currentPhoto.getOriginalWidth();
                            // A dimension that does not parse counts as 1, so the result then
                            // scales from the other dimension alone.
                            float originalWidth = 1.0f;
                            float originalHeight = 1.0f;
                            if (originWidthString != null) {
                                try {
                                    originalWidth = Float.parseFloat(currentPhoto.getOriginalWidth());
                                } catch (NumberFormatException nfe) {
                                    originalWidth = 1.0f;
                                }
                            }
                            String originHeightString = currentPhoto.getOriginalHeight();
                            if (originHeightString != null) {
                                try {
                                    originalHeight = Float.parseFloat(currentPhoto.getOriginalHeight());
                                } catch (NumberFormatException nfe) {
                                    originalHeight = 1.0f;
                                }
                            }

                            // Example: if 200dp is 600 px and the original is 4000x3000, the ratio
                            // is 600/3000 = 0.2, giving a width of 800 px. A zero conversion is
                            // raised to 1 px.
                            int viewWidth = Utils.dpToPx(200, mContext);
                            if (viewWidth ==0) viewWidth =1;

                            float heigthRatio = (viewWidth) / originalHeight;
                            int finalWidthToAssign = (int) (originalWidth * heigthRatio);
                            holder.photoDetailsImageView.getLayoutParams().width = finalWidthToAssign;
                            holder.photoDetailsImageViewBG.getLayoutParams().width = finalWidthToAssign;
                        }

                        // Starts the main image load for this card; see setupHighQuality.
                        setupHighQuality(currentPhoto, holder);

                        // Warms Glide's cache for the next maxPreloadedImages items, this one
                        // included. At position 10 with a limit of 5, indexes 10 to 14 are
                        // preloaded, stopping at the end of the list and skipping non-Photo items.
                        if (Global.usePreloadImages) {
                            int $startPostion = position;
                            int $endPosition = position + Global.maxPreloadedImages;


                            for (int i = $startPostion; i < $endPosition; i++) {

                                if (i < mDataset.size()) {
                                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

                                    if (Global.maxPreloadedImages / 2 > 0) {
                                        requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                                    } else {
                                        requestOptions.priority(com.bumptech.glide.Priority.NORMAL);
                                    }

                                    requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                                    RequestOptions requestOptionsHD = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH);

                                    Object kkobject = mDataset.get(i);
                                    if (kkobject instanceof Photo) {
                                        Photo photo = (Photo) kkobject;

                                        String $AvatartURL = currentPhoto.getAvatarStringURL();


                                        String $itemHDURL = photo.getWidePreview400PhotoStringURL();
                                        // usePreview400Entries selects the 400 wide preview;
                                        // otherwise the general wide preview URL is used.
                                        if (!Global.usePreview400Entries) {
                                            $itemHDURL = photo.getWidePreviewPhotoStringURL();
                                        }

                                        LogUtils.showConsoleMessage("Prelkoad image with url: " + $itemHDURL);
                                        if (mContext!=null) {
                                            Glide.with(mContext.getApplicationContext())
                                                    .load($itemHDURL)
                                                    .apply(requestOptions)
                                                    .preload();
                                        }
                                    }
                                }

                            }

                        }


                        // The shared listeners read these tags back at click time, so every bind
                        // must refresh them to the holder's current position.
                        holder.photoDetailsTitleContent.setOnClickListener(onClickListener);
                        holder.photoDetailsTitleContent.setTag(position);
                        holder.photoDetailsImageView.setTagId(position);
                        holder.photoDetailsImageView.setOnClickListener(onImageClickListener);

                    }
                });
            }
        }


    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Runs when a card leaves the screen for reuse, cancelling its image loads before it is
        // bound again.
        holder.recycleData();
    }

    /**
     * Loads the full image into the main image view, using the medium URL or, when Wi-Fi is on,
     * the large one. dontAnimate and HIGH priority let it appear at once, ahead of the preloads.
     * The gray placeholder is used only when the background view is GONE, so a visible preview
     * behind it is not covered.
     */
    public final void setupHighQuality(Photo photo, ViewHolder holder) {
        String $HDURL = photo.getMediumImageStringURL();
        if (Utils.isWifiEnable(mContext)) {
            $HDURL = photo.getLargeIImageStringURL();
        }

        RequestOptions requestOptionsHighQuality = new RequestOptions();

        if (Global.enableCachingGlideImage) {
            requestOptionsHighQuality.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            requestOptionsHighQuality.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptionsHighQuality.skipMemoryCache(true);
        }

        requestOptionsHighQuality.dontAnimate();
        requestOptionsHighQuality = requestOptionsHighQuality.priority(com.bumptech.glide.Priority.HIGH);

        if (Global.usePlaceholderGlide && mContext!=null && holder.photoDetailsImageViewBG.getVisibility() == View
                .GONE) {
            requestOptionsHighQuality.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_rect_gray_220));
        }

        // The branches differ in Glide scope: the application context is tied to no screen, while
        // Glide.with(view) ties the request to the lifecycle that hosts the view.
        if (Global.useCrossFadeAnimtationGlide) {
            if (mContext.getApplicationContext() != null) {
                Glide.with(mContext.getApplicationContext())
                        .load($HDURL)
                        .apply(requestOptionsHighQuality)
                        .into(holder.photoDetailsImageView);
            }
        } else {
            Glide.with(holder.currentView)
                    .load($HDURL)
                    .apply(requestOptionsHighQuality)
                    .into(holder.photoDetailsImageView);
        }

    }

    /**
     * Loads a low-resolution preview into the background image view, choosing between the 400 wide
     * preview and the plain preview URL; it runs only when useLastGlideVersion is set.
     */
    public final void setupPrviewQuality(Photo photo, ViewHolder holder) {

        String $previewURL = photo.getWidePreview400IImageStringURL();
        if (!Global.usePreview400Entries) {
            $previewURL = photo.getPreviewImageStringURL();
        }


        if (Global.useLastGlideVersion) {
            RequestOptions requestOptions = new RequestOptions();


            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions = requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
            if (Global.usePlaceholderGlide && mContext!=null) {
                requestOptions.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_rect_gray_220));
            }
            if (Global.useCrossFadeAnimtationGlide) {
                Glide.with(mContext.getApplicationContext())
                        .load($previewURL)
                        .apply(requestOptions)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(
                                    Drawable resource,
                                    Object model,
                                    Target<Drawable> target,
                                    DataSource dataSource,
                                    boolean isFirstResource) {
                                // Returning false from both callbacks lets Glide carry on with its
                                // normal handling of the target.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(holder.photoDetailsImageViewBG);
            } else {
                Glide.with(mContext.getApplicationContext())
                        .load($previewURL)
                        .apply(requestOptions)
                        .into(holder.photoDetailsImageViewBG);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any data
        // arrives.
        if (mDataset!=null){
            return mDataset.size();
        }else return 0;
    }

    /**
     * Clickable span over a user name that opens that user's profile through the parent fragment,
     * drawn in solid dark colour with no underline and no bold.
     */
    public class VBClickableSpan2 extends ClickableSpan {

        public String clicked;

        public VBClickableSpan2(String cString) {
            super();
            clicked = cString;
        }

        @Override
        public void onClick(View textView) {
            // Only taps from a VBTextView open a profile; taps from other views are just logged.
            if (textView instanceof VBTextView) {
                VBTextView tv = (VBTextView) textView;

                LogUtils.showConsoleMessage("Open Profile with name: " + clicked);
                if (clicked !=null){
                    if (parentFragment!=null) {
                        Intent intent = new Intent(parentFragment.getContext(), UserProfileActivity.class);
                        intent.putExtra(UserProfileActivity.ARG_USER_NAME, clicked);
                        parentFragment.startActivity(intent);
                    }
                }
            }
            LogUtils.showConsoleMessage("Click On Header view");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            int blackColor = mContext.getResources().getColor(R.color.black_full_dark);
            ds.setColor(blackColor);
            ds.setFakeBoldText(false);
            ds.setUnderlineText(false);
        }
    }

    /**
     * URLSpan that keeps its link behaviour but is drawn without an underline.
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Replaces each URLSpan in the text with a URLSpanNoUnderline over the same range and URL, so
     * links keep working but lose the underline. The spans array is collected first, so the
     * replacements added in the loop are not visited again.
     */
    public void removeUnderlines(Spannable spanStringBuilder) {
        URLSpan[] spans = spanStringBuilder.getSpans(0, spanStringBuilder.length(), URLSpan.class);
        for(URLSpan span:spans) {
            int start = spanStringBuilder.getSpanStart(span);
            int end = spanStringBuilder.getSpanEnd(span);
            spanStringBuilder.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            spanStringBuilder.setSpan(span, start, end, 0);
        }
    }


    /**
     * Posts a full refresh to the main looper, so it can be called from a background thread.
     */
    public final void uodateRecycler(){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : "+ mDataset.size());
                notifyDataSetChanged();
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Sets the follow flag of a User at the given position and redraws that card; positions at or
     * past the end of the list, and non-User items, are left alone.
     */
    public void updateUserStatus(int position, String ID, boolean following) {
        if (mDataset != null && position < mDataset.size()) {
            if (mDataset.get(position) instanceof User) {
                User currentUser = (User) mDataset.get(position);
                currentUser.setFollowing(following);
                LogUtils.showConsoleMessage("Notify changes on the position of the item: " + position + " status: " + following);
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
}
