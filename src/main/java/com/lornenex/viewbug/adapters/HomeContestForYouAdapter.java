/*
 * Shows a horizontally scrolled, paged list of contests and fetches more pages from a JSON
 * endpoint as the user reaches the end. loadItems increments currentPage and fetches that page. It
 * parses the contests on a worker thread, then on the main thread appends them to mDataset, clears
 * isLoadingItems and calls uodateRecycler to refresh the whole list. onBindViewHolder fills each
 * card with title, prize, a days-left label and Glide images. It starts the next page load when
 * the last item binds, but only once a first loadItems call has set currentRecyclerView. Tapping a
 * card image uses its tag id as an index into mDataset to open the contest detail screen with the
 * whole list.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.RankDetailsViewActivity;
import com.lornenex.viewbug.SlideContestDetailsViewActivity;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Items are stored as Object and cast to Contest when bound or clicked.
 */
public class HomeContestForYouAdapter extends RecyclerView.Adapter<HorizontalDiscoverContestlAdapter.ViewHolder> {
    /**
     * Null until the first page arrives. getItemCount treats null as empty, and the main-thread
     * callback in loadItems creates the list on first use.
     */
    public ArrayList<Object> mDataset;
    public Fragment parentFragment;
    public Context mContext;
    /**
     * Last page number requested. It starts at 0, so the first loadItems call asks for page 1, and
     * onError rolls it back by one.
     */
    public int currentPage = 0;
    public Random mRandom = new Random();
    /**
     * Keeps loadItems from starting overlapping requests. It is set before a request starts and
     * cleared either on error or after the results are appended on the main thread.
     */
    public Boolean isLoadingItems = false;
    /**
     * Remembered from the first loadItems call, so onBindViewHolder can trigger the next page
     * without being handed a RecyclerView.
     */
    public RecyclerView currentRecyclerView;
    public HorizontalSectionApp section;

    public HomeContestForYouAdapter(Context context, Fragment parentFragment) {
        this.mContext = context;
        this.parentFragment = parentFragment;
    }

    /**
     * mDataset must be non-null here. When Global.avoidCrashOnItemsRecyclerView is on, an
     * exception from the targeted insert notification falls back to a full refresh.
     */
    public void add(int position, Blog blog) {
        mDataset.add(position, blog);


        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception exc) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemInserted(position);
        }
    }

    /**
     * Removes the first element equal to item, found with indexOf. A missing item (index -1)
     * returns early without notifying the adapter.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            } catch (Exception exc) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRemoved(position);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public HorizontalDiscoverContestlAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {

        int resourceElement = R.layout.contest_for_yout_item;

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(resourceElement, parent, false);
        HorizontalDiscoverContestlAdapter.ViewHolder vh = new HorizontalDiscoverContestlAdapter.ViewHolder(v);
        // Every item is as wide as the fragment's activity screen and as tall as its parent.
        int widthRecycler = Utils.getScreenWidth(parentFragment.getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthRecycler, ViewGroup.LayoutParams.MATCH_PARENT);


        if (viewType == 0) {
            Utils.dpToPx(0, mContext);
        } else {
            if (mContext != null) {
                Utils.dpToPx(20, mContext);
            }
        }

        // The computed margin is not applied; every item starts without margin
        params.setMarginStart(0);
        v.setLayoutParams(params);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(HorizontalDiscoverContestlAdapter.ViewHolder holder, final int position) {
        // Binding the last item starts the next page. With five items, binding position 4 calls
        // loadItems, which returns at once if a load is already running.
        int itemsToLoadMore = mDataset.size() - 1;
        if (position == itemsToLoadMore) {
            if (currentRecyclerView != null) {
                loadItems(currentRecyclerView);
            }
        }

        Contest contestTemp = (Contest) mDataset.get(position);
        String contestName = contestTemp.getName();
        String nameWithOutWordContest = Contest.getContestNameWithOutPhotoContest(contestName);

        if (holder.contestTitleTextView != null && Global.enable_text_size_by_code) {
            holder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSizeContestForYou);
        }

        holder.contestTitleTextView.setText(nameWithOutWordContest);

        // The prize label is the localized price_description string, one space, then the award
        // amount.
        String priceText = mContext.getResources().getString(R.string.price_description);
        String label = String.format("%s ", priceText);
        holder.contestPrizeTextView.setText(label + contestTemp.getAwardAmount());

        String imageURL = contestTemp.getBannerStringURL();

        LogUtils.showConsoleMessage("Image contest element: " + imageURL);


        holder.contestImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // The label shows only for 1 to 6 days left; 0, negative values and 7 or more hide it.
        // With translation on, 1 uses the singular resource and 2 to 6 the plural one, each
        // formatted with the count. Otherwise an English label such as "3 days left" is used.
        int daysLeft = contestTemp.getDaysLeft();
        if (contestTemp.getDaysLeft() > 0 && contestTemp.getDaysLeft() < 7) {
            String daysLeftLabel = String.format("%d days left", daysLeft);

            if (Global.enableTranslationApp) {
                if (daysLeft == 1) {
                    String singularDaysLeftLabel = mContext.getResources().getString(R.string.days_left_singular);
                    daysLeftLabel = String.format(singularDaysLeftLabel, daysLeft);
                } else if (daysLeft == 0) {
                    String daysLeftZero = mContext.getResources().getString(R.string.ends_today);
                    daysLeftLabel = daysLeftZero;
                } else {
                    String pluralDaysLeftLabel = mContext.getResources().getString(R.string.days_left_plural);
                    daysLeftLabel = String.format(pluralDaysLeftLabel, daysLeft);
                }
            }

            holder.contestDaysLeftLabel.setText(daysLeftLabel);
            holder.contestDaysLeftLabel.setVisibility(View.VISIBLE);
        } else {
            holder.contestDaysLeftLabel.setVisibility(View.GONE);
        }

        String imageURLWideBlur = contestTemp.getWidePreviewBlurStringURL();

        // Images are requested at the screen width by a third of it, so a 1080-pixel wide screen
        // gives 1080 by 360.
        Activity itemActivity = parentFragment.getActivity();
        int contestImageWidth = Utils.getScreenWidth(itemActivity);
        int contestImageHeight = contestImageWidth / 3;


        // With the small-blur option on, only the wide blurred preview is loaded, into
        // contestImageViewBlur, and only when useLastGlideVersion and useCrossFadeAnimtationGlide
        // are both set. With the option off, setupHighQuality loads the banner instead.
        if (Global.useSmallBackgoundImageBlur) {

            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();

                requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                // Setup the width and height image


                requestOptions.override(contestImageWidth, contestImageHeight);
                requestOptions.dontAnimate();

                // This choice comes after the earlier RESOURCE setting, so with caching off both
                // the disk cache and the memory cache are skipped.
                if (Global.enableCachingGlideImage) {
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else {
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestOptions.skipMemoryCache(true);
                }

                if (Global.usePlaceholderGlide) {
                    if (mContext != null) {
                        int placeHolderResourceID = R.drawable.placeholder_rect_gray_220;
                        requestOptions.placeholder(mContext.getResources().getDrawable(placeHolderResourceID));
                    }
                }

                if (!Global.enableFadeGlideTransitionEffect) {
                    requestOptions.dontAnimate();
                }

                // Both listener callbacks return false, so Glide still puts the drawable or the
                // failure state on the target itself.
                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(mContext)
                            .load(imageURLWideBlur)
                            .transition(Global.enableFadeGlideTransitionEffect ? DrawableTransitionOptions.withCrossFade() : new DrawableTransitionOptions())
                            .apply(requestOptions).listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (Global.betterPerformance == true) {
                                LogUtils.showConsoleMessage("Request Better Quality Photo");
                            }
                            return false;
                        }

                    }).into(holder.contestImageViewBlur);
                }
            }

        } else {

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions.override(contestImageWidth, contestImageHeight);

            if (Global.enableCachingGlideImage) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            } else {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                requestOptions.skipMemoryCache(true);
            }

            // The wide blurred URL is passed on as the thumbnail source for the banner load.
            setupHighQuality(contestTemp, holder, contestImageWidth, contestImageHeight, requestOptions, imageURLWideBlur);

        }

        // The position is stored on the image view so the shared onClickListener can find this
        // contest in mDataset when the image is tapped.
        holder.contestImageView.setTagId(position);
        holder.contestImageView.setOnClickListener(onClickListener);

        // Locked contests hide both the prize and the days-left label, overriding the visibility
        // set above. Unlocked ones show the prize again because a recycled view may have hidden it
        // earlier.
        if (contestTemp.isContestLocked()) {
            holder.contestDaysLeftLabel.setVisibility(View.GONE);
            holder.contestPrizeTextView.setVisibility(View.GONE);
        } else {
            holder.contestPrizeTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Acts only when the small-blur option is on. With transition animation enabled, the hide is
     * posted 10 ms later on a Handler bound to the calling thread's looper, so the caller must be
     * on a looper thread such as the main thread.
     */
    public final void removebackgroundImageWithHolder(View imageViewBG) {
        if (Global.useSmallBackgoundImageBlur == false) {
            return;
        }
        if (Global.enableTransitionAnimation == true) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageViewBG.setVisibility(View.GONE);
                }

            }, 10);
        } else {
            imageViewBG.setVisibility(View.GONE);

        } // end of Global.enableTransitionAnimation === true


    }

    /**
     * Shared by every card image. It reads the tag id set in onBindViewHolder and does nothing
     * without an internet connection. Otherwise it starts the slide detail screen with the chosen
     * contest, its index and the whole dataset as extras.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            LogUtils.showConsoleMessage("Show Blog Activity");
            if (!Utils.isInternetConnectionAvailable(parentFragment.getActivity())) {
                return;
            }

            VBImageView imageView = (VBImageView) v;
            int tagID = imageView.getTagId();
            Contest contestTemp = (Contest) mDataset.get(tagID);

            contestTemp.isContestLocked();

            // Any exception while building or starting the intent is swallowed, so a tap cannot
            // crash the screen.
            try {
                Intent intent = new Intent(mContext, SlideContestDetailsViewActivity.class);
                // NEW_TASK lets mContext start the activity even when it is not an Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(DetailContestActivity.kContestItemSelected, contestTemp);
                intent.putExtra(RankDetailsViewActivity.kRankPositionItem, tagID);
                intent.putExtra(RankDetailsViewActivity.kRankSourceItems, mDataset);

                if (mContext != null) {
                    mContext.startActivity(intent);
                }
            } catch (Exception exc) {

            }

        }
    };

    /**
     * Returns at once while a request is in flight. The first call fixes currentRecyclerView, and
     * later calls keep it even when given a different RecyclerView.
     */
    public void loadItems(RecyclerView recyclerView) {
        if (isLoadingItems == true) {
            return;
        }
        if (currentRecyclerView == null) {
            currentRecyclerView = recyclerView;
        }
        // The page and the flag are set before the request is sent; onError undoes the increment,
        // so a retry asks for the same page again.
        currentPage++;
        isLoadingItems = true;


        LogUtils.showConsoleMessage("Load firs items test For contest");
        String urlBlogCategories = "https://www.contest-app.example/photo-contests/value?output=json&page=" + currentPage;
        // FORCE_NETWORK bypasses the HTTP cache, so each page is fetched fresh.
        ANRequest request = AndroidNetworking.get(urlBlogCategories)
                .setTag("tutoriaslURlRquest")
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setPriority(Priority.IMMEDIATE)
                .build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                LogUtils.showConsoleMessage(" Collection Tutorial items response: " + response);

                // JSON parsing runs off the main thread. The list update, the flag reset and the
                // notify are posted back to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<Blog> items = new ArrayList<>();
                        ArrayList<Contest> allContests = new ArrayList<Contest>();

                        ArrayList<Contest> itemsForContest = new ArrayList<Contest>();
                        // A response without a data object yields an empty list, and that still
                        // clears isLoadingItems and refreshes the list.
                        JSONObject jsonData = response.optJSONObject("data");
                        if (jsonData != null) {
                            JSONArray featuedItems = jsonData.optJSONArray("contests");
                            LogUtils.showConsoleMessage("filter contests : " + featuedItems.length());
                            for (int i = 0; i <= featuedItems.length() - 1; i++) {
                                JSONObject jsonItemContest = featuedItems.optJSONObject(i);
                                Contest contest = new Contest(jsonItemContest, mContext);

                                // The contest is added whether or not the user is logged in.
                                if (BaseModel.userIsLogged() == false) {
                                    itemsForContest.add(contest);

                                } else {
                                    itemsForContest.add(contest);
                                }
                            }

                        }

                        // The list is changed and the adapter notified on the main thread, which
                        // RecyclerView requires for adapter updates.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mDataset == null) {
                                    mDataset = new ArrayList<>();
                                }
                                mDataset.addAll(itemsForContest);
                                isLoadingItems = false;

                                // Items are appended even when the fragment has no activity; only
                                // the refresh is skipped.
                                if (parentFragment != null) {
                                    if (parentFragment.getActivity() != null) {
                                        uodateRecycler(recyclerView);
                                    }
                                }
                            }
                        });
                    }

                }).start();

            }


            @Override
            public void onError(ANError anError) {
                // Undoes the page increment and releases the guard, so the next trigger retries
                // the same page.
                currentPage--;
                isLoadingItems = false;
            }
        });
    }

    /**
     * Always posts notifyDataSetChanged to the main looper, so even a call made on the main thread
     * refreshes on a later loop pass.
     */
    public final void uodateRecycler(final RecyclerView recyclerView) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : " + mDataset.size());
                notifyDataSetChanged();
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Clears pending Glide loads on both images, so a recycled view does not later receive an
     * image meant for its previous item.
     */
    @Override
    public void onViewRecycled(@NonNull HorizontalDiscoverContestlAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();


    }

    /**
     * Loads the contest banner into contestImageView. When cross-fade is enabled, the image at
     * urlImage is used as a thumbnail shown until the banner arrives. Does nothing for a null
     * contest or when useLastGlideVersion is off.
     */
    public void setupHighQuality(Contest itemBlog, final HorizontalDiscoverContestlAdapter.ViewHolder viewHolder, int imageWidth, int imageHeight, RequestOptions requestOptionsMain, final String urlImage) {

        if (itemBlog == null) {
            return;
        }

        String imageURL = itemBlog.getBannerStringURL();
        final RequestOptions requestOptions = new RequestOptions();


        if (Global.useLastGlideVersion) {
            requestOptions.priority(com.bumptech.glide.Priority.NORMAL);


            if (Global.enableCachingGlideImage) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            } else {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }


            // Setup the width and height image
            requestOptions.override(imageWidth, imageHeight);
            requestOptions.dontAnimate();

            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            requestOptions.centerCrop();

            if (Global.usePlaceholderGlide) {
                if (mContext != null) {
                    int placeHolderResourceID = R.drawable.placeholder_rect_gray_220;
                    requestOptions.placeholder(mContext.getResources().getDrawable(placeHolderResourceID));
                }
            }


            // The thumbnail request is set up separately from requestOptions, with its own
            // immediate priority, center crop and disk cache settings.
            RequestBuilder<Drawable> thumbnailRequest = Glide
                    .with(mContext)
                    .load(urlImage);

            thumbnailRequest.priority(com.bumptech.glide.Priority.IMMEDIATE);
            thumbnailRequest.centerCrop();
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);

            if (Global.useCrossFadeAnimtationGlide) {
                Glide
                        .with(mContext)
                        .load(imageURL)
                        .thumbnail(thumbnailRequest)
                        .apply(requestOptions)
                        .into(viewHolder.contestImageView);
            } else {
                Glide
                        .with(mContext)
                        .load(imageURL)
                        .apply(requestOptions)
                        .into(viewHolder.contestImageView);
            }
        }
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null dataset counts as zero items, so the list is empty until the first page loads.
        if (mDataset != null) {
            return mDataset.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position gets view type 0; every other position gets 1.
        return position == 0 ? 0 : 1;
    }


    /**
     * Returns a random int from min to max inclusive. With max 5 and min 2 it calls nextInt(4) and
     * adds 2, giving 2 to 5. A max below min makes the bound zero or negative, and nextInt then
     * throws.
     */
    public int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + 1) + min;
    }

    /**
     * Looks up the card's views by id once per inflated view. imageView, imageViewBG and
     * titleTutorailCollectionTextView are not assigned here and stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView; // item view
        public VBImageView contestImageView;
        public VBImageView contestImageViewBlur;
        public VBImageView imageView;
        public VBImageView imageViewBG;
        public TextView titleTutorailCollectionTextView;
        public TextView contestTitleTextView;
        public TextView contestPrizeTextView;
        public TextView contestDaysLeftLabel;
        public RelativeLayout lockedContainer;

        public ViewHolder(View v) {
            super(v);
            currentView = v;

            contestImageViewBlur = (VBImageView) currentView.findViewById(R.id.contest_list_item_image_blur);
            contestImageView = (VBImageView) currentView.findViewById(R.id.contest_list_item_image);
            contestPrizeTextView = (TextView) currentView.findViewById(R.id.contest_list_item_prize_textview);
            contestTitleTextView = (TextView) currentView.findViewById(R.id.contest_list_item_title);
            contestDaysLeftLabel = (TextView) currentView.findViewById(R.id.contest_list_item_date_textview);
            lockedContainer = (RelativeLayout) currentView.findViewById(R.id.lockIconContainer);

        }

        /**
         * Clears the Glide loads on both card images only when useLastGlideVersion is on.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion == true) {
                Glide.with(currentView).clear(contestImageView);
                Glide.with(currentView).clear(contestImageViewBlur);
            }
        }
    }

}
