/*
 * Fetches the list of vote contests as JSON over the network, turns every entry under
 * data.contests into a Contest, and shows them as fixed-width horizontal cards with a title,
 * prize, days-left label, banner image and lock state. loadItems fetches and then refreshes the
 * RecyclerView on the UI thread. preloadItems fetches and fills the list without notifying, so
 * displayPreloadItems must be called later to announce the items. isLoadingItems is set while a
 * request is pending and cleared on response or error, and isLoaded stops displayPreloadItems from
 * inserting the range again. Tapping a card opens VoteDetailsActivity for a logged-in user, or
 * asks the parent fragment to show its login screen.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.VoteDetailsActivity;
import com.lornenex.viewbug.fragments.HomeContestFragment;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import okhttp3.CacheControl;

import org.json.JSONObject;

/**
 * The adapter is typed on HorizontalDiscoverContestlAdapter.ViewHolder, so holder creation,
 * binding and recycling all use that class rather than the nested ViewHolder below.
 */
public class HomeContestVoteAdapter extends RecyclerView.Adapter<HorizontalDiscoverContestlAdapter.ViewHolder> {
    /**
     * Holds parsed Contest objects in response order and stays null until a response is parsed;
     * getItemCount treats null as empty, and binding casts each entry to Contest.
     */
    public ArrayList<Object> mDataset;
    public Context mContext;
    public Random mRandom = new Random();
    /**
     * Supplies the Activity for width and connectivity checks and receives the login prompt;
     * onCreateViewHolder dereferences it, so it must be non-null before any view is created.
     */
    public Fragment parentFragment = null;
    /**
     * While true, loadItems, preloadItems and displayPreloadItems return at once, which keeps a
     * second request from starting before the first one answers.
     */
    public Boolean isLoadingItems = false;
    /**
     * Set after the first range insert in displayPreloadItems so the same items are not announced
     * twice.
     */
    public Boolean isLoaded = false;
    public HorizontalSectionApp section;
    /**
     * Looks up the contest card views by id; the constructor leaves the tutorial title,
     * imageViewBG and imageView fields null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTutorailCollectionTextView;
        public VBImageView imageViewBG;
        public VBImageView imageView;
        public TextView contestTitleTextView;
        public TextView contestPrizeTextView;
        public TextView contestDaysLeftLabel;
        public VBImageView contestImageView;
        public VBImageView contestImageViewBlur;
        public RelativeLayout lockedContainer;

        public View currentView;
        public ViewHolder(View v) {
            super(v);
            currentView = v;
            contestImageViewBlur = (VBImageView) v.findViewById(R.id.contest_list_item_image_blur);
            contestImageView = (VBImageView)v.findViewById(R.id.contest_list_item_image);
            contestPrizeTextView = (TextView)v.findViewById(R.id.contest_list_item_prize_textview);
            contestTitleTextView = (TextView)v.findViewById(R.id.contest_list_item_title);
            contestDaysLeftLabel = (TextView)v.findViewById(R.id.contest_list_item_date_textview);
            lockedContainer = (RelativeLayout)v.findViewById(R.id.lockIconContainer);
        }
        /**
         * Clears any pending Glide load for both images when the newer Glide path is on, so a
         * reused holder does not receive a late image for its old position.
         */
        public void recycleData(){
            if(Global.useLastGlideVersion) {
                Glide.with(currentView).clear(contestImageView);
                Glide.with(currentView).clear(contestImageViewBlur);
            }
        }
    }


    public HomeContestVoteAdapter(Context context, Fragment parentFragment) {
        mContext = context;
        this.parentFragment = parentFragment;
    }

    @Override
    public HorizontalDiscoverContestlAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = (View) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discover_contests_section_item, parent, false);
        // set the view's size, margins, paddings and layout parameters
        HorizontalDiscoverContestlAdapter.ViewHolder vh = new HorizontalDiscoverContestlAdapter.ViewHolder(v);

        // Every card gets the same width from Utils and fills the parent's height, with a 10 dp
        // start margin and a 28 dp end margin converted to pixels.
        int imageWidth = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);
        ViewGroup.LayoutParams lps = new RelativeLayout.LayoutParams(imageWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        int startMargin = Utils.dpToPx(10, mContext);
        ((ViewGroup.MarginLayoutParams) lps).setMarginEnd(Utils.dpToPx(28, mContext));
        ((ViewGroup.MarginLayoutParams) lps).setMarginStart(startMargin);
        v.setLayoutParams(lps);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(HorizontalDiscoverContestlAdapter.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        Contest currentItem = (Contest)mDataset.get(position);
        // The shown title is the contest name passed through
        // Contest.getContestNameWithOutPhotoContest.
        String title = Contest.getContestNameWithOutPhotoContest(currentItem.getName());
        if(holder.contestTitleTextView != null) {
            // The code sets the text size from Utils only when Global.enable_text_size_by_code is
            // on; otherwise the layout's size is kept.
            if(Global.enable_text_size_by_code) holder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
        }
        holder.contestTitleTextView.setText(title);
        // The label is the localized prefix, a space, then the award amount; with prefix P and
        // amount 500 it reads "P 500".
        String prizeStringUnFormatted = String.format("%s ", mContext.getResources().getString(R.string.price_description));
        StringBuilder builder =  new StringBuilder(prizeStringUnFormatted);
        builder.append(currentItem.getAwardAmount());
        holder.contestPrizeTextView.setText(builder.toString());
        // The banner URL is what the card displays, while the preload loop further down fetches
        // each contest's wide blur URL instead.
        String imageURL = currentItem.getBannerStringURL();
        String message = "Image contest element: ";
        message = message + imageURL;
        LogUtils.showConsoleMessage(message);

// Image set from cache/url
        holder.contestImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String daysLeftString = "";
        int daysLeft = currentItem.getDaysLeft();
        // The label shows only for 1 to 6 days left: 1 uses the singular string, 3 uses the plural
        // string with 3, and 0 or 7 and up hide the label.
        if(daysLeft > 0 && currentItem.getDaysLeft() < 7){
            if(Global.enableTranslationApp) {
                if (daysLeft == 1) {
                    daysLeftString = String.format(mContext.getResources().getString(R.string.days_left_singular), daysLeft);
                } else if(daysLeft == 0) {
                    daysLeftString= mContext.getResources().getString(R.string.ends_today);
                }
                else {
                    daysLeftString = String.format(mContext.getResources().getString(R.string.days_left_plural), daysLeft);
                }
            }else{
                // Without translation the text is a fixed English format, so 4 gives "4 days
                // left".
                daysLeftString = String.format("%d days left", currentItem.getDaysLeft());
            }
            holder.contestDaysLeftLabel.setText(daysLeftString);
            holder.contestDaysLeftLabel.setVisibility(View.VISIBLE);
        }else{
            holder.contestDaysLeftLabel.setVisibility(View.GONE);
        }


        String customURL = currentItem.getWidePreviewBlurStringURL();
        int maxSize = Global.imageSizeMax;
        int widthHorizontalScrollItem = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);
        // These fallbacks keep Glide's override size positive; a width of 0 becomes 100 and a
        // negative maximum becomes 200.
        if(widthHorizontalScrollItem <= 0) widthHorizontalScrollItem = 100;
        if(maxSize < 0) maxSize = 200;

        if(Global.useLastGlideVersion){
            {
                RequestOptions options = new RequestOptions();
                options.priority(com.bumptech.glide.Priority.IMMEDIATE);
                if(Global.enableCachingGlideImage) {
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                }else{
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    options.skipMemoryCache(true);
                }
                options.override(widthHorizontalScrollItem, maxSize);
                options.dontAnimate();
                boolean useCrossFadeAnimation = Global.useCrossFadeAnimtationGlide;

            }
        }

        // Loads the banner at normal priority, resized to the card width by maxSize; with caching
        // off it skips both the disk and the memory cache.
        if(Global.useLastGlideVersion){
            RequestOptions options = new RequestOptions();
            options.priority(com.bumptech.glide.Priority.NORMAL);
            if(Global.enableCachingGlideImage) {
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }else{
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                options.skipMemoryCache(true);
            }
            options.dontAnimate();
            options.override(widthHorizontalScrollItem, maxSize);
            // The gray placeholder is shown only when Global.usePlaceholderGlide is on and a
            // context exists.
            if(Global.usePlaceholderGlide){
                if(mContext != null) {
                    options.placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_rect_gray_220));
                }
            }

            // With this flag on, Glide first loads a thumbnail at Global.thumbnailGlidePercentage
            // of full size and shows it until the full image arrives.
            if(Global.useCrossFadeAnimtationGlide){
                Glide.with(mContext)
                        .load(imageURL)
                        .thumbnail(Global.thumbnailGlidePercentage)
                        .apply(options)
                        .into(holder.contestImageView);
            }else{
                Glide.with(mContext)
                        .load(imageURL)
                        .apply(options)
                        .into(holder.contestImageView);
            }
        }

        // The position is stored on the image at every bind so the click listener resolves the
        // contest currently shown, even after the view is reused.
        holder.contestImageView.setTagId(position);
        holder.contestImageView.setOnClickListener(onClickListener);
        // This runs after the days-left logic so a locked contest hides that label and the prize
        // no matter what was set above; an unlocked contest keeps the days-left visibility chosen
        // earlier.
        if(currentItem.isContestLocked()){
            holder.lockedContainer.setVisibility(View.VISIBLE);
            holder.contestDaysLeftLabel.setVisibility(View.GONE);
            holder.contestPrizeTextView.setVisibility(View.GONE);
        }else{
            holder.lockedContainer.setVisibility(View.GONE);
            holder.contestPrizeTextView.setVisibility(View.VISIBLE);

        }

        // Preloads blur images for indices from position up to position + maxPreloadedImages − 1,
        // skipping those past the end; position 8, a maximum of 5 and a size of 10 give indices 8
        // and 9.
        if(Global.usePreloadImages && Global.userPreloadImageOnEntries){
            //Preload the images of the next items
            int start = position;
            int end = position + Global.maxPreloadedImages;
            for(int i = start;i< end;i++){
                if(i >= mDataset.size()){
                    continue;
                }
                //Preload
                {
                    RequestOptions options = new RequestOptions();
                    if(Global.enableCachingGlideImage) {
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    }else{
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        options.skipMemoryCache(true);
                        options.dontAnimate();
                    }
                    int halfPreload = (int)(Global.maxPreloadedImages/2);
                    options.priority(com.bumptech.glide.Priority.HIGH);

                    Object currentObject = mDataset.get(i);
                    // Entries that are not Contest are skipped, and a null context skips the
                    // preload.
                    if(currentObject instanceof Contest){
                        Contest currentItemTmp = (Contest)currentObject;
                        String imageURLTmp = currentItemTmp.getWidePreviewBlurStringURL();
                        if(mContext != null) {
                            Glide.with(mContext)
                                    .load(imageURLTmp)
                                    .apply(options)
                                    .preload();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onViewRecycled(@NonNull HorizontalDiscoverContestlAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release its image loads before the view is reused.
        holder.recycleData();
    }



    /**
     * Posts to the main thread; nothing happens while a fetch is pending. A null list triggers a
     * full refresh, and a non-empty list not yet announced is inserted as range 0..size.
     */
    public void displayPreloadItems() {
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                if(isLoadingItems){
                    return;
                }
                if(HomeContestVoteAdapter.this.mDataset == null){
                    HomeContestVoteAdapter.this.notifyDataSetChanged();
                }else {
                    if (HomeContestVoteAdapter.this.mDataset.size() > 0) {
                        if(!HomeContestVoteAdapter.this.isLoaded){
                            LogUtils.showConsoleMessage("Load previews load items");
                            // With the guard flag on, an exception from the range insert falls
                            // back to a full refresh instead of propagating.
                            if(Global.avoidCrashOnItemsRecyclerView){
                                try{
                                    HomeContestVoteAdapter.this.notifyItemRangeInserted(0,
                                            HomeContestVoteAdapter.this.mDataset.size());

                                }catch (Exception e2){
                                    HomeContestVoteAdapter.this.notifyDataSetChanged();
                                }
                            }else{
                                HomeContestVoteAdapter.this.notifyItemRangeInserted(0,
                                        HomeContestVoteAdapter.this.mDataset.size());

                            }
                            HomeContestVoteAdapter.this.isLoaded = true;
                        }
                    }
                }
                LogUtils.showConsoleMessage("Some items to display");
            }
        });

    }

    @Override
    public int getItemCount() {
        if(mDataset != null) {
            return mDataset.size();
        }else{
            return 0;
        }
    }

    /**
     * Returns a value in min..max inclusive: min 2 and max 5 call nextInt(4) and add 2, giving 2
     * to 5; max below min makes the bound non-positive, so nextInt throws
     * IllegalArgumentException.
     */
    public int getRandomIntInRange(final int min, final int max) {
        return mRandom.nextInt(max - min + 1) + min;
    }


    /**
     * Finds the item by equals; an item not in the list leaves everything unchanged, otherwise the
     * matching index is removed and announced.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if(position < 0) return;
        mDataset.remove(position);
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

    /**
     * ArrayList.add throws for an index outside 0..size before any notification is sent.
     */
    public void add(int position, Blog item) {
        mDataset.add(position, item);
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

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A user who is not logged in gets no navigation; only a HomeContestFragment parent is
            // asked to show its login screen.
            if(!BaseModel.userIsLogged()){
                //If current is not login, we force show the login message
                Fragment currentFragment = parentFragment;
                if(currentFragment != null){
                    if(currentFragment instanceof HomeContestFragment){
                        ((HomeContestFragment)currentFragment).showLoginScreenItem();
                    }
                }
                return;
            }

            LogUtils.showConsoleMessage("Show Blog Activity");
            // With no connection the tap is ignored without any message.
            if(!Utils.isInternetConnectionAvailable(HomeContestVoteAdapter.this.parentFragment.getActivity())) return;

            // The tag id set in onBindViewHolder gives the list index of the tapped contest.
            int positionImgSelected = ((VBImageView)v).getTagId();
            Object objectSelected = mDataset.get(positionImgSelected);
            Contest cntst = (Contest)objectSelected;
            //Start Activity for showing the vote details
            Intent send_intent = new Intent(HomeContestVoteAdapter.this.mContext, VoteDetailsActivity.class);
            send_intent.putExtra("selectedContest", cntst);
            // Android needs FLAG_ACTIVITY_NEW_TASK when mContext is not an Activity, and CLEAR_TOP
            // reuses an existing VoteDetailsActivity in the task.
            send_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            HomeContestVoteAdapter.this.mContext.startActivity(send_intent);
        }
    };

    /**
     * The flag is set before the thread starts, so a second call made meanwhile returns at once;
     * the thread only builds and queues the request, and the callbacks arrive later.
     */
    public void loadItems(final RecyclerView recyclerView){
        if(isLoadingItems){
            return;
        }

        isLoadingItems = true;
        LogUtils.showConsoleMessage("Load firs items test For contest Vote");
        Thread t = new Thread(new Runnable() {
            public void run() {
                final RecyclerView tmpRecyclerView = recyclerView;
                String baseUrl = "https://www.photocontests.example/vote?output=json";

                String dataURL = Utils.getWebserviceUrlWithBase(baseUrl);
                ANRequest.GetRequestBuilder mBuilder =
                        new ANRequest.GetRequestBuilder<>(dataURL);
                // FORCE_NETWORK skips the HTTP cache, and the tag lets this request be cancelled
                // by name.
                mBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
                mBuilder.setTag("requestContestVoteList");
                mBuilder.setPriority(Priority.IMMEDIATE);
                ANRequest request = mBuilder.build();
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject objectResponse) {
                        // do anything with response
                        String message = " Collection Tutorial items response: ";
                        message = message + objectResponse.toString();
                        LogUtils.showConsoleMessage(message);
                        // The flag is cleared before parsing, and parsed contests are appended to
                        // whatever mDataset already holds.
                        isLoadingItems = false;
                        if(mDataset == null) {
                            mDataset = new ArrayList<Object>();
                        }
                        JSONObject optContest = objectResponse.optJSONObject("data");
                        if(optContest != null ){
                            {
                                JSONObject dataContest = optContest.optJSONObject("contests");
                                if(dataContest != null ) {
                                    // Each value under data.contests becomes one Contest, in the
                                    // key order the JSONObject yields; a missing data or contests
                                    // object adds nothing.
                                    Iterator<?> keys = dataContest.keys();
                                    while( keys.hasNext() ) {
                                        String key = (String) keys.next();
                                        JSONObject contest = dataContest.optJSONObject(key.toString());
                                        Contest newContest = new Contest(contest, mContext);
                                        HomeContestVoteAdapter.this.mDataset.add(newContest);
                                    }
                                }
                            }
                        }
                        // The refresh runs only while the fragment is attached to an activity; if
                        // it is not, the parsed items stay in the list without a notification.
                        if(parentFragment != null) {
                            Activity activity = parentFragment.getActivity();
                            if(activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // uodateRecycler posts once more to the main looper, so
                                        // the refresh happens on a later turn of the main thread.
                                        uodateRecycler(tmpRecyclerView);
                                    }
                                });
                            }
                        }
                    }
                    // Failures leave the list as it was and clear isLoadingItems.
                    @Override
                    public void onError(ANError anError) {
                        isLoadingItems = false;
                    }
                });
            }
        });

        t.start();
    }

    /**
     * Sends the same request from the calling thread and only fills the list; nothing is notified,
     * so displayPreloadItems must run after the response arrives.
     */
    public void preloadItems(){
        if(isLoadingItems){
            return;
        }

        isLoadingItems = true;
        LogUtils.showConsoleMessage("Load firs items test For contest Vote");
        String baseUrl = "https://www.photocontests.example/vote?output=json";

        String dataURL = Utils.getWebserviceUrlWithBase(baseUrl);
        ANRequest.GetRequestBuilder mBuilder =
                new ANRequest.GetRequestBuilder<>(dataURL);
        mBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        mBuilder.setTag("requestContestVoteList");
        mBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = mBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject objectResponse) {
                // do anything with response
                String message = " Collection Tutorial items response: ";
                message = message + objectResponse.toString();
                LogUtils.showConsoleMessage(message);
                parsePreloadResponse(objectResponse);
            }
            @Override
            public void onError(ANError anError) {
                isLoadingItems = false;
            }
        });

    }

    /**
     * Clears the loading flag, creates the list if needed and appends one Contest per entry under
     * data.contests, the same parse loadItems performs inline.
     */
    public void parsePreloadResponse(JSONObject objectResponse){
        isLoadingItems = false;
        if(this.mDataset == null) {
            this.mDataset = new ArrayList<Object>();
        }
        JSONObject optContest = objectResponse.optJSONObject("data");
        if(optContest != null ){
            {
                JSONObject dataContest = optContest.optJSONObject("contests");
                if(dataContest != null ) {
                    Iterator<?> keys = dataContest.keys();
                    while( keys.hasNext() ) {
                        String key = (String) keys.next();
                        JSONObject contest = dataContest.optJSONObject(key.toString());
                        Contest newContest = new Contest(contest, mContext);
                        HomeContestVoteAdapter.this.mDataset.add(newContest);
                    }
                }
            }
        }

    }

    /**
     * Posts a runnable to the main looper that logs the list size and notifies the RecyclerView;
     * the recyclerView argument is not read.
     */
    public final void uodateRecycler(final RecyclerView recyclerView){
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : " + HomeContestVoteAdapter.this.mDataset.size());
                HomeContestVoteAdapter.this.notifyDataSetChanged();
                if(Global.avoidCrashOnItemsRecyclerView){
                    try{
                        HomeContestVoteAdapter.this.notifyItemRangeInserted(0, HomeContestVoteAdapter.this.mDataset.size());
                    }catch (Exception e){
                        HomeContestVoteAdapter.this.notifyDataSetChanged();
                    }
                }else{
                    HomeContestVoteAdapter.this.notifyItemRangeInserted(0, HomeContestVoteAdapter.this.mDataset.size());

                }
            }
        };
        mainHandler.post(myRunnable);

    }

}
