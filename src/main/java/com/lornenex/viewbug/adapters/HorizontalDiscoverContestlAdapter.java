/*
 * Shows a horizontal row of contest cards in a RecyclerView and loads the contests itself.
 * loadItems fetches JSON over the network. parseWSResponse turns data.contests.free and then
 * data.contests.pro into Contest objects on a background job and appends them to mDataset on the
 * main thread, then stops the placeholder shimmer and refreshes the whole list. Binding fills
 * text, countdown and lock state, starts a blurred preview load with Glide that can be followed by
 * the full banner, and preloads previews for upcoming positions. Tapping a card opens
 * DetailContestActivity for the contest at the position stored on its image.
 */
package com.lornenex.viewbug.adapters;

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

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.R;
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

public class HorizontalDiscoverContestlAdapter extends RecyclerView.Adapter<HorizontalDiscoverContestlAdapter.ViewHolder> {
    public Context mContext;
    public Random mRandom;
    public Fragment parentFragment;
    public PlaceHolderListener placeHolderListener;
    /**
     * Items are cast to Contest when bound and clicked. Stays null until the first parsed
     * response, and getItemCount reports 0 while it is null.
     */
    public ArrayList<Object> mDataset = null;
    /**
     * Guards loadItems against overlapping requests. It is set when a request starts and cleared
     * by onError or at the start of the background parse.
     */
    public Boolean isLoadingItems = false;
    /**
     * Highest position handed to the preload loop so far; preloadImageFor does nothing for
     * positions at or below it.
     */
    public int lastPreloadItem = 0;
    /**
     * One listener is shared by every card. It reads the card's position from the tag id set in
     * onBindViewHolder and returns without action when there is no connection. It passes the
     * Contest as an intent extra, so Contest must be Serializable or Parcelable.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtils.showConsoleMessage("Show Horizontal Contest Adapter Activity");
            if (!Utils.isInternetConnectionAvailable(HorizontalDiscoverContestlAdapter.this.parentFragment.getActivity())) {
                return;
            }
            int tagId = ((VBImageView) view).getTagId();
            Contest contest = (Contest) HorizontalDiscoverContestlAdapter.this.mDataset.get(tagId);
            contest.isContestLocked();
            Intent intent = new Intent(HorizontalDiscoverContestlAdapter.this.mContext, DetailContestActivity.class);
            intent.putExtra(DetailContestActivity.kContestItemSelected, contest);
            HorizontalDiscoverContestlAdapter.this.mContext.startActivity(intent);
        }
    };
    public HorizontalSectionApp section;

    public void setPlaceHolderListener(PlaceHolderListener placeHolderListener) {
        this.placeHolderListener = placeHolderListener;
    }

    public PlaceHolderListener getPlaceHolderListener() {
        return this.placeHolderListener;
    }

    /**
     * Holds the views of discover_contests_section_item, looked up once per inflated view so
     * rebinding does not search the tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView;
        public VBImageView imageView;
        public VBImageView imageViewBG;
        public VBImageView contestImageView = null;
        public VBImageView contestImageViewBlur = null;
        public TextView contestPrizeTextView = null;
        public TextView contestTitleTextView = null;
        public TextView contestDaysLeftLabel = null;
        public RelativeLayout lockedContainer = null;
        public TextView titleTutorailCollectionTextView = null;

        public ViewHolder(View view) {
            super(view);
            this.currentView = null;
            this.currentView = view;
            this.contestImageViewBlur = (VBImageView) view.findViewById(R.id.contest_list_item_image_blur);
            this.contestImageView = (VBImageView) view.findViewById(R.id.contest_list_item_image);
            this.contestPrizeTextView = (TextView) view.findViewById(R.id.contest_list_item_prize_textview);
            this.contestTitleTextView = (TextView) view.findViewById(R.id.contest_list_item_title);
            this.contestDaysLeftLabel = (TextView) view.findViewById(R.id.contest_list_item_date_textview);
            this.lockedContainer = (RelativeLayout) view.findViewById(R.id.lockIconContainer);
        }

        /**
         * Cancels pending Glide loads and clears both contest images, so a holder reused for
         * another position does not receive a late image from its previous contest. Runs only
         * under useLastGlideVersion, the same flag that gates the loads into these views.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion) {
                Glide.with(this.currentView).clear(this.contestImageView);
                Glide.with(this.currentView).clear(this.contestImageViewBlur);
            }
        }
    }

    public HorizontalDiscoverContestlAdapter(Context context, Fragment fragment) {
        this.mRandom = null;
        this.mRandom = new Random();
        this.mContext = context;
        this.parentFragment = fragment;
    }

    /**
     * Called when a holder leaves the screen and goes to the pool; clearing its images here keeps
     * them out of memory while the holder is unused.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        viewHolder.recycleData();
    }

    /**
     * Returns a value from min - 1 to max - 1 inclusive; for (1, 5) that is 0 to 4. max must be at
     * least min, since nextInt throws on a bound below 1.
     */
    public int getRandomIntInRange(int min, int max) {
        return (this.mRandom.nextInt((max - min) + 1) + min) - 1;
    }

    /**
     * position must be from 0 to the current size. With avoidCrashOnItemsRecyclerView set, a
     * failing item notification falls back to a full refresh.
     */
    public void add(int position, Blog blog) {
        this.mDataset.add(position, blog);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemInserted(position);
            } catch (Exception unused) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemInserted(position);
        }
    }

    public void remove(String item) {
        // An item that is not in the list is ignored.
        int position = this.mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        // Removes by index, so only the first equal item goes, and that same index is reported to
        // the RecyclerView.
        this.mDataset.remove(position);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(position);
            } catch (Exception unused) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * Position 0 gets its own view type so onCreateViewHolder can give it a different start
     * margin. Holders of type 0 are therefore never reused for other positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_contests_section_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Every card gets the width computed by Utils and the full height of the row.
        int widthHorizontalScrollItemsWithVisibility = Utils.getWidthHorizontalScrollItemsWithVisibility(this.parentFragment.getActivity(), this.mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthHorizontalScrollItemsWithVisibility, ViewGroup.LayoutParams.MATCH_PARENT);
        // The first item (view type 0) gets a smaller leading margin
        layoutParams.setMarginStart(viewType == 0 ? Utils.dpToPx(10, this.mContext) : 20);
        // For type 1, the raw value 20 set above, which setMarginStart reads as pixels, is
        // replaced by 20 dp whenever a context exists; with a null context it stays at 20 px.
        Context context = this.mContext;
        if (viewType != 0 && context != null) {
            layoutParams.setMarginStart(Utils.dpToPx(20, context));
        }
        view.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final Contest contest = (Contest) this.mDataset.get(position);
        String contestNameWithOutPhotoContest = Contest.getContestNameWithOutPhotoContest(contest.getName());
        // With text sizing by code enabled, the title size is set in sp from a shared value, so it
        // follows the user's font scale.
        if (viewHolder.contestTitleTextView != null && Global.enable_text_size_by_code) {
            viewHolder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
        }
        viewHolder.contestTitleTextView.setText(contestNameWithOutPhotoContest);
        // Prize text is a description string, one space, then the award amount as returned by
        // Contest.
        String prizePrefix = String.format("%s ", this.mContext.getResources().getString(R.string.price_description));
        viewHolder.contestPrizeTextView.setText(prizePrefix + contest.getAwardAmount());
        LogUtils.showConsoleMessage("Image contest element: " + contest.getBannerStringURL());
        viewHolder.contestImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contest.getDaysLeft();
        // The countdown shows only for 1 to 6 days left; 0 or fewer, or 7 or more, hides it.
        if (contest.getDaysLeft() <= 0 || contest.getDaysLeft() >= 7) {
            viewHolder.contestDaysLeftLabel.setVisibility(View.GONE);
        } else {
            String daysLeftText = String.format("%d days left", Integer.valueOf(contest.getDaysLeft()));
            // With translation enabled, the plain English text is replaced by resource strings: 1
            // uses the singular format and 2 to 6 use the plural, e.g. 3 is formatted into
            // days_left_plural.
            if (Global.enableTranslationApp) {
                int daysLeft = contest.getDaysLeft();
                if (daysLeft == 1) {
                    daysLeftText = String.format(this.mContext.getResources().getString(R.string.days_left_singular), Integer.valueOf(daysLeft));
                } else if (daysLeft == 0) {
                    daysLeftText = this.mContext.getResources().getString(R.string.ends_today);
                } else {
                    daysLeftText = String.format(this.mContext.getResources().getString(R.string.days_left_plural), Integer.valueOf(daysLeft));
                }
            }
            viewHolder.contestDaysLeftLabel.setText(daysLeftText);
            viewHolder.contestDaysLeftLabel.setVisibility(View.VISIBLE);
        }
        // setupPreviewImage loads into this holder, while preloadImageFor only fills Glide's cache
        // for later positions.
        setupPreviewImage(contest, viewHolder);
        preloadImageFor(position);
        // Stored on every bind, since the holder may have shown another position before; the click
        // listener reads it back.
        viewHolder.contestImageView.setTagId(position);
        viewHolder.contestImageView.setOnClickListener(this.onClickListener);
        // Locked contests show the lock overlay and hide countdown and prize. Both branches reset
        // lock and prize visibility because holders are reused: a holder last used for a locked
        // contest would otherwise keep its prize hidden.
        if (contest.isContestLocked()) {
            viewHolder.lockedContainer.setVisibility(View.VISIBLE);
            viewHolder.contestDaysLeftLabel.setVisibility(View.GONE);
            viewHolder.contestPrizeTextView.setVisibility(View.GONE);
            return;
        }
        viewHolder.lockedContainer.setVisibility(View.GONE);
        viewHolder.contestPrizeTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the blurred wide preview into contestImageViewBlur at IMMEDIATE priority, caching
     * original and transformed data on disk. With the cross-fade flag, the load uses the
     * application context and, once the image is ready and betterPerformance is on, chains
     * setupHighQuality for the banner. Without that flag, the preview is loaded against mContext
     * with no follow-up. Nothing happens when contest is null, mContext is null or
     * useLastGlideVersion is off.
     */
    public final void setupPreviewImage(final Contest contest, final ViewHolder viewHolder) {
        if (contest != null) {
            String widePreviewBlurStringURL = contest.getWidePreviewBlurStringURL();
            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Context context = this.mContext;
                if (context != null) {
                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(context.getApplicationContext()).load(widePreviewBlurStringURL).apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (Global.betterPerformance) {
                                    LogUtils.showConsoleMessage("Request Better Quality Photo");
                                    HorizontalDiscoverContestlAdapter.this.setupHighQuality(contest, viewHolder);
                                }
                                // Returning false lets Glide still set the drawable on the target;
                                // true would mean the listener handled it.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).into(viewHolder.contestImageViewBlur);
                        return;
                    }
                    Glide.with(context).load(widePreviewBlurStringURL).apply(requestOptions).into(viewHolder.contestImageViewBlur);
                }
            }
        }
    }

    /**
     * Loads the full banner URL into contestImageView at NORMAL priority, below the IMMEDIATE
     * preview, with the cross-fade flag choosing the application context or mContext.
     */
    public final void setupHighQuality(Contest contest, ViewHolder viewHolder) {
        if (contest != null) {
            String bannerStringURL = contest.getBannerStringURL();
            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.priority(com.bumptech.glide.Priority.NORMAL);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                if (this.mContext.getApplicationContext() != null) {
                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(this.mContext.getApplicationContext()).load(bannerStringURL).apply(requestOptions).into(viewHolder.contestImageView);
                    } else {
                        Glide.with(this.mContext).load(bannerStringURL).apply(requestOptions).into(viewHolder.contestImageView);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<Object> dataset = this.mDataset;
        if (dataset != null) {
            return dataset.size();
        }
        return 0;
    }

    /**
     * Warms Glide's cache with blurred previews for minPreloadedImages positions starting at i,
     * once per range. For example, with minPreloadedImages 3 and lastPreloadItem 0, binding
     * position 2 preloads 2, 3 and 4 and leaves lastPreloadItem at 4. Binding 3 or 4 then does
     * nothing, and binding 5 preloads 5 to 7. Position 0 never triggers it, since lastPreloadItem
     * starts at 0.
     */
    public final void preloadImageFor(int i) {
        if (Global.usePreloadImages && this.lastPreloadItem < i && Global.userPreloadImageOnEntries) {
            int end = Global.minPreloadedImages + i;
            while (i < end) {
                // Advanced even past the end of mDataset, so positions beyond the current size are
                // counted as done; the size check below only skips the load.
                this.lastPreloadItem = i;
                if (i < this.mDataset.size()) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions.priority(com.bumptech.glide.Priority.HIGH);
                    if (this.mDataset.get(i) instanceof Contest) {
                        String widePreviewBlurStringURL = ((Contest) this.mDataset.get(i)).getWidePreviewBlurStringURL();
                        LogUtils.showConsoleMessage("Preload images Blur contest Image: " + widePreviewBlurStringURL);
                        if (this.mContext.getApplicationContext() != null) {
                            Glide.with(this.mContext.getApplicationContext()).load(widePreviewBlurStringURL).apply(requestOptions).preload();
                        }
                    }
                }
                i++;
            }
        }
    }

    /**
     * Returns at once while a request is in flight. The request forces the network and skips the
     * HTTP cache. On success, isLoadingItems is cleared only later, by parseWSResponse.
     */
    public void loadItems(final RecyclerView recyclerView) {
        if (this.isLoadingItems.booleanValue()) {
            return;
        }
        this.isLoadingItems = true;
        String webserviceUrlWithBase = Utils.getWebserviceUrlWithBase("https://www.app-host.example/contests/actiondiscover?output=json");
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(webserviceUrlWithBase);
        requestBuilder.mCacheControl = CacheControl.FORCE_NETWORK;
        requestBuilder.mTag = "HorizontalDiscoverContest";
        requestBuilder.mPriority = Priority.IMMEDIATE;
        new ANRequest<>(requestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage(" Collection Discover Contest items response: " + response);
                HorizontalDiscoverContestlAdapter.this.parseWSResponse(response, recyclerView);
            }

            @Override
            public void onError(ANError anError) {
                // Clearing the flag lets a later loadItems call retry; the shimmer is reset after
                // the same delay as on success.
                HorizontalDiscoverContestlAdapter.this.isLoadingItems = false;
                HorizontalDiscoverContestlAdapter.this.stopShimmer();
            }
        });
    }

    /**
     * Resets the placeholder shimmer 9 s (9000 ms) after the call. new Handler() binds to the
     * calling thread's looper, so the caller needs one. The listener is read when the delay ends,
     * so it can be set or cleared meanwhile.
     */
    public final void stopShimmer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HorizontalDiscoverContestlAdapter.this.placeHolderListener != null) {
                    HorizontalDiscoverContestlAdapter.this.placeHolderListener.resetShimmer();
                }
            }
        }, 9000L);
    }

    public final void parseWSResponse(final JSONObject response, final RecyclerView recyclerView) {
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                // Cleared before parsing, so another loadItems may start while this response is
                // still being turned into items.
                HorizontalDiscoverContestlAdapter.this.isLoadingItems = false;
                final ArrayList<Object> parsedItems = new ArrayList<>();
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    JSONObject contests = data.optJSONObject("contests");
                    if (contests != null) {
                        // Free contests come first, then pro, and the order within each array is
                        // kept.
                        JSONArray freeContests = contests.optJSONArray("free");
                        for (int i = 0; i <= freeContests.length() - 1; i++) {
                            Contest contest = new Contest(freeContests.optJSONObject(i), HorizontalDiscoverContestlAdapter.this.mContext);
                            parsedItems.add(contest);
                        }
                        JSONArray proContests = contests.optJSONArray("pro");
                        for (int i = 0; i <= proContests.length() - 1; i++) {
                            Contest contest = new Contest(proContests.optJSONObject(i), HorizontalDiscoverContestlAdapter.this.mContext);
                            parsedItems.add(contest);
                        }
                    }
                }
                // Only the finished list crosses to the main thread; mDataset is created and
                // extended there, so binding never sees a half-filled list.
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        if (HorizontalDiscoverContestlAdapter.this.mDataset == null) {
                            HorizontalDiscoverContestlAdapter.this.mDataset = new ArrayList<>();
                        }
                        // Items are appended, so each successful load adds its contests after
                        // those already shown.
                        HorizontalDiscoverContestlAdapter.this.mDataset.addAll(parsedItems);
                        HorizontalDiscoverContestlAdapter.this.stopShimmer();
                        HorizontalDiscoverContestlAdapter.this.uodateRecycler(recyclerView);
                    }
                });
            }
        });
    }

    /**
     * Posts notifyDataSetChanged to the main looper, so the refresh runs after the current
     * main-thread task, even when called from the main thread.
     */
    public final void uodateRecycler(RecyclerView recyclerView) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : " + HorizontalDiscoverContestlAdapter.this.mDataset);
                HorizontalDiscoverContestlAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
