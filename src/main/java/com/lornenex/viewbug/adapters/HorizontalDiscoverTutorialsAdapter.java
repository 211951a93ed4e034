/*
 * Backs a horizontal RecyclerView with tutorial items that are fetched page by page as JSON and
 * shown as image cards with a title. loadItems and preloadItems share currentPage and
 * isLoadingItems: each steps the page forward (to at most 6), marks a load in progress and sends a
 * GET request on a new thread. A loadItems response goes to parseDataFromResponse, which parses
 * off the main thread and then appends and announces the items on the main thread. A preloadItems
 * response goes to parsepreloadDataFromResponse, which appends silently; displayPreloadItems later
 * announces those items. Binding the last position requests the next page, Glide loads each card's
 * image, and a click opens BlogActivity for the item at the view's tag id.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.BlogActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.TutorialItem;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every position inflates the same card layout whatever its view type, and each card gets the
 * width from Utils.getWidthHorizontalScrollItemsWithVisibility.
 */
public class HorizontalDiscoverTutorialsAdapter extends RecyclerView.Adapter<HorizontalDiscoverTutorialsAdapter.ViewHolder> {

    /**
     * The last page requested. It starts at 0 and is incremented before a request, so the first
     * request asks for page 1. It is held at 6 at most and stepped back when a request fails.
     */
    public int currentPage;

    /**
     * Stays null until the first page is parsed, and getItemCount reports 0 while it is null.
     * Items from each page are appended in the order the responses are parsed.
     */
    public ArrayList<TutorialItem> mDataset;

    /**
     * Read only by getRandomIntInRange.
     */
    public Random mRandom = new Random();
    /**
     * Set before a request thread starts, so that a second loadItems or preloadItems call returns
     * early. It is cleared on a request error or when the response is parsed.
     */
    public Boolean isLoadingItems = false;


    // Keep a reference to the parent Fragment that is using this adapter
    public Fragment parentFragment;

    /**
     * mDataset is not created here; it is first built when a page response is parsed.
     */
    public HorizontalDiscoverTutorialsAdapter(Context context, Fragment fragment) {
        currentPage = 0;
        mContext = context;
        parentFragment = fragment;
    }

    /**
     * Position 0 reports type 0 and every other position type 1. onCreateViewHolder does not read
     * the type, so both types get the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public Context mContext;

    /**
     * Set once displayPreloadItems has announced the preloaded items, so a later call does not
     * insert them a second time.
     */
    public Boolean isLoaded = false;

    /**
     * When Global.avoidCrashOnItemsRecyclerView is on, an exception from the targeted notification
     * falls back to a full refresh. displayPreloadItems, parseDataFromResponse and remove follow
     * the same pattern.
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

    // Shows the items loaded by preloadItems once the first page is available
    public void displayPreloadItems() {
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                // currentPage == 1 means only one page has been requested. isLoadingItems being
                // false means the preload parse has already appended it, because
                // parsepreloadDataFromResponse clears the flag last.
                if (currentPage == 1 && !isLoadingItems && mDataset != null) {
                    if (mDataset.size() > 0 && !isLoaded) {
                        LogUtils.showConsoleMessage("Load previews load items");
                        if (Global.avoidCrashOnItemsRecyclerView) {
                            try {
                                // The items were added without any notification, so they are all
                                // reported as new from position 0. For example, 12 preloaded items
                                // become inserts at 0..11.
                                notifyItemRangeInserted(0, mDataset.size());
                            } catch (Exception e) {
                                notifyDataSetChanged();
                            }
                        } else {
                            notifyItemRangeInserted(0, mDataset.size());
                        }
                        isLoaded = true;
                    }
                    LogUtils.showConsoleMessage("Some items to display");
                }
            }
        });
    }


    @Override
    public HorizontalDiscoverTutorialsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_discover_gallery_item, parent, false);
        // set the view's size, margins and layout parameters

        HorizontalDiscoverTutorialsAdapter.ViewHolder vh = null;

        vh = new HorizontalDiscoverTutorialsAdapter.ViewHolder(v);

        // The same width is used by setupHighQuality as the decode width, so the loaded bitmap
        // matches the card.
        int width = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The card gets a start margin of 10dp and an end margin of 28dp, both converted to pixels
        // for this context.
        int firstMargin = Utils.dpToPx(10,mContext);
        params.setMarginEnd(Utils.dpToPx(28,mContext));
        params.setMarginStart(firstMargin);
        params.setMarginStart(firstMargin);


        v.setLayoutParams(params);


        return vh;
    }


    /**
     * Returns a value from i1 to i inclusive. For example, (5, 2) calls nextInt(4), which gives
     * 0..3, and adding 2 gives 2..5.
     */
    public int getRandomIntInRange(int i, int i1) {
        return Math.abs(mRandom.nextInt((i - i1) + 1)) + i1;

    }

    /**
     * A single listener is shared by every bound image. The item index comes from the VBImageView
     * tag id that onBindViewHolder sets, and that item is cast to Blog and passed to BlogActivity
     * as the "selectedBlog" extra.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tagId = ((VBImageView) v).getTagId();

            LogUtils.showConsoleMessage("Show Blog Activity");
            Intent intentBlogActivity = new Intent(mContext, BlogActivity.class);
            intentBlogActivity.putExtra("selectedBlog", ((Blog) mDataset.get(tagId)));
            mContext.startActivity(intentBlogActivity);
        }
    };

    /**
     * The highest index for which preloadImageForPosition has started an image preload. A call
     * with a position at or below it does nothing.
     */
    public int lastPreloadItem = 0;

    @Override
    public void onBindViewHolder(final HorizontalDiscoverTutorialsAdapter.ViewHolder holder, final int position) {

        // Binding the last position asks for the next page. For example, with 10 items, binding
        // position 9 calls loadItems, which itself returns if a request is in flight or the page
        // cap is reached.
        if (position >= (getItemCount() - 1) && !isLoadingItems) {
            // Load more items
            loadItems();
        }
        // The load above is asynchronous, so the item at this position is read from the current
        // list.
        TutorialItem item = mDataset.get(position);


            LogUtils.showConsoleMessage(" onBindViewHolder HorizontalDataGeneralAdapter ");

            holder.titleTutorailCollectionTextView.setText(item.getName());

            // Loads only the foreground image into imageView, sized to the card width.
            setupHighQuality(item, holder);

            holder.imageView.setOnClickListener(onClickListener);
            // onClickListener reads this tag id to find the clicked item, so it has to match the
            // bound position.
            holder.imageView.setTagId(position);


    }

    @Override
    public void onViewRecycled(@NonNull HorizontalDiscoverTutorialsAdapter.ViewHolder holder) {
        // clearing the views cancels the pending glide requests for them
        super.onViewRecycled(holder);
        // Releases both image views' Glide requests so that a reused holder does not receive an
        // image for its old position.
        holder.recycleData();
    }

    /**
     * Holds the card's foreground and background images and its title. setupPreviewImage loads
     * into imageViewBG, and setupHighQuality checks its visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View currentView;

        public VBImageView imageView, imageViewBG;
        public TextView titleTutorailCollectionTextView;

        public ViewHolder(View v) {
            super(v);
            currentView = v;
            imageViewBG = (VBImageView) currentView.findViewById(R.id.home_discover_gallery_item_image_view_bg);
            imageView = (VBImageView) currentView.findViewById(R.id.home_discover_gallery_item_image_view);
            titleTutorailCollectionTextView = (TextView) currentView.findViewById(R.id.home_discovery_gallery_item_title);
        }

        public void recycleData() {

            // Clears only under Global.useLastGlideVersion, the same flag under which the setup
            // methods start Glide requests.
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(imageView);
                Glide.with(currentView).clear(imageViewBG);
            }
        }
    }

    @Override
    public int getItemCount() {

        if (mDataset != null) {
            return mDataset.size();
        }
        return 0;
    }

    /**
     * Requests the next page and appends it with notifications. The page is incremented before the
     * cap check: at page 6 it becomes 7, which is at least 7, so it is reset to 6 and no request
     * is sent. isLoadingItems stays false on that path, so each later call ends the same way.
     */
    public void loadItems() {

        if (isLoadingItems) {
            return;
        }
        currentPage++;


        int maxPages = 6;

        if (currentPage >= (maxPages + 1)) {
            currentPage = maxPages;
            //DISABLE MORE ITEMS
            return;
        }
        isLoadingItems = true;

        // currentPage is read inside the thread when the URL is built, after it has already been
        // incremented above.
        Thread thread = (new Thread(new Runnable() {


            @Override
            public void run() {

                String urlComplete;

                // The page number goes in the query string, and Utils.getWebserviceUrlWithBase
                // then rewrites the whole URL.
                urlComplete = "https://www.photo-app.example/blog/behind-the-lens-v2?output=json" + "&page=" + currentPage;
                LogUtils.showConsoleMessage("Request ws to tutorial and collection items urlComplete: " + urlComplete);

                urlComplete = Utils.getWebserviceUrlWithBase(urlComplete);
                ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(urlComplete);
                // The response is taken only from the network, never from a cached copy. The tag
                // names this kind of request, and the priority is the highest the library offers.
                getRequestBuilder.getResponseOnlyFromNetwork();
                getRequestBuilder.setTag("requestDiscoverTutorialsUrlItemsRequest");
                getRequestBuilder.setPriority(Priority.IMMEDIATE);
                ANRequest getRequest = getRequestBuilder.build();
                getRequest.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage(" Collection Tutorial items response: " + response);
                        // The response is passed on whole; parseDataFromResponse clears
                        // isLoadingItems and does the parsing on a background job.
                        parseDataFromResponse(response);

                    }


                    // On error the page counter is stepped back and isLoadingItems is cleared, so
                    // the next load requests the same page again.
                    @Override
                    public void onError(ANError error) {
                        currentPage--;
                        isLoadingItems = false;
                    }
                });

            }
        }));
        thread.start();

    }



    // Loads the next page into the dataset without notifying the recycler
    public void preloadItems() {

        // Uses the same guard, page cap and request as loadItems, but its response goes to the
        // silent parser.
        if (isLoadingItems) {
            return;
        }
        currentPage++;


        int maxPages = 6;

        if (currentPage >= (maxPages + 1)) {
            currentPage = maxPages;
            //DISABLE MORE ITEMS
            return;
        }
        isLoadingItems = true;

        Thread thread = (new Thread(new Runnable() {


            @Override
            public void run() {

                String urlComplete;

                urlComplete = "https://www.photo-app.example/blog/behind-the-lens-v2?output=json" + "&page=" + currentPage;
                LogUtils.showConsoleMessage("Request ws to tutorial and collection items urlComplete: " + urlComplete);

                urlComplete = Utils.getWebserviceUrlWithBase(urlComplete);
                ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(urlComplete);
                getRequestBuilder.getResponseOnlyFromNetwork();
                getRequestBuilder.setTag("requestDiscoverTutorialsUrlItemsRequest");
                getRequestBuilder.setPriority(Priority.IMMEDIATE);
                ANRequest getRequest = getRequestBuilder.build();
                getRequest.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils.showConsoleMessage(" Collection Tutorial items response: " + response);
                        // The items are appended without notification; displayPreloadItems
                        // announces them later.
                        parsepreloadDataFromResponse(response);


                    }


                    // The same rollback as in loadItems, so the page can be requested again.
                    @Override
                    public void onError(ANError error) {
                        currentPage--;
                        isLoadingItems = false;
                    }
                });

            }
        }));
        thread.start();

    }

    /**
     * Warms Glide's cache for the items from position onward. It runs only when position is above
     * lastPreloadItem and both preload flags are on. For example, position 4 with
     * Global.minPreloadedImages 3 preloads 4, 5 and 6 and sets lastPreloadItem to 6, so later
     * calls for 5 or 6 do nothing.
     */
    public final void preloadImageForPosition(final int position) {

        if (lastPreloadItem < position && Global.usePreloadImages && Global.userPreloadImageOnEntries) {

            int maxPreload = position + Global.minPreloadedImages;

            for (int i = position; i < maxPreload; i++) {
                // This is recorded even for an index past the end of the list; only the load below
                // is skipped for such an index.
                lastPreloadItem = i;
                if (i < mDataset.size()) {

                    RequestOptions options = new RequestOptions();

                    // With caching on, both the source and the decoded results are kept on disk.
                    // Otherwise neither the disk nor the memory cache is used.
                    if (Global.enableCachingGlideImage) {
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    } else {
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        options.skipMemoryCache(true);
                    }
                    options.dontAnimate();

                    int imageHeight = Global.maxPreloadedImages / 2;

                    options.priority(com.bumptech.glide.Priority.HIGH);//LOW, HIGH, IMMEDIATE, NORMAL
                    // Only Blog items are preloaded; other tutorial items are skipped.
                    if (mDataset.get(i) instanceof Blog) {
                        String stringURLImagen = ((Blog)mDataset.get(i)).getWidePreview400ImageStringURL();
                        if (mContext != null) {

                            ((RequestBuilder<Drawable>) Glide.with(mContext)
                                    .load(stringURLImagen).apply(options))
                                    .preload();

                        }
                    }
                }
            }


        }
    }

    /**
     * isLoadingItems is cleared before parsing starts, so another page request can begin while
     * this page is still being parsed.
     */
    public final void parseDataFromResponse(final JSONObject resp) {
        isLoadingItems = false;
        AsyncJob.OnBackgroundJob myJob = new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                try {

                    // The page is parsed into a local list on the background thread. The dataset
                    // is created and appended on the main thread, where getItemCount and binding
                    // read it.
                    final ArrayList<TutorialItem> newItems = new ArrayList<TutorialItem>();

                    isLoadingItems = false;

                    // If "data" or "contents" is missing, nothing is appended and no notification
                    // is posted; the log line still runs with a count of 0.
                    JSONObject dataObject = resp.optJSONObject("data");

                    if (dataObject != null) {
                        JSONArray jsonArrayTutorial = dataObject.optJSONArray("contents");

                        if (jsonArrayTutorial != null) {

                            for (int i = 0; i <= jsonArrayTutorial.length() - 1; i++) {
                                // If an entry fails to parse, nothing from this page is appended
                                // and the main-thread notification is skipped.
                                newItems.add(new TutorialItem(jsonArrayTutorial.getJSONObject(i)));
                            }
                            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                @Override
                                public void doInUIThread() {
                                    if (mDataset == null) {
                                        mDataset = new ArrayList<TutorialItem>();
                                    }
                                    // The new items start where the list ends. For example, a list
                                    // of 12 plus a page of 12 reports inserts at positions 12..23.
                                    final int firstNewPosition = mDataset.size();
                                    mDataset.addAll(newItems);
                                    // Every page, the first included, reports its items as
                                    // inserted from the first newly appended position.
                                    if (Global.avoidCrashOnItemsRecyclerView) {
                                        try {
                                            notifyItemRangeInserted(firstNewPosition, newItems.size());
                                        } catch (Exception e) {
                                            notifyDataSetChanged();
                                        }
                                    } else {
                                        notifyItemRangeInserted(firstNewPosition, newItems.size());
                                    }
                                }
                            });

                        }
                    }


                    LogUtils.showConsoleMessage("Total Items getted: " + newItems.size());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        AsyncJob.doInBackground(myJob);

    }

    /**
     * Appends straight into mDataset on the background job, creating the list if needed, and sends
     * no notification.
     */
    public final void parsepreloadDataFromResponse(final JSONObject resp) {
        AsyncJob.OnBackgroundJob myJob = new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                try {

                    if (mDataset == null) {
                        mDataset = new ArrayList<TutorialItem>();
                    }

                    JSONObject dataObject = resp.optJSONObject("data");

                    if (dataObject != null) {
                        JSONArray jsonArrayTutorial = dataObject.optJSONArray("contents");

                        if (jsonArrayTutorial != null) {

                            // Items parsed before a JSONException stay in mDataset, because each
                            // one is added as it is parsed.
                            for (int i = 0; i <= jsonArrayTutorial.length() - 1; i++) {
                                mDataset.add(new TutorialItem(jsonArrayTutorial.getJSONObject(i)));
                            }


                        }
                    }

                    LogUtils.showConsoleMessage("Total Items getted: " + mDataset.size());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared after appending, even on a parse error. displayPreloadItems reads this
                // flag to tell that the page is in place.
                isLoadingItems = false;
            }
        };

        AsyncJob.doInBackground(myJob);

    }

    /**
     * Looks the argument up with indexOf, which compares by equals. A value not in the list gives
     * -1, and nothing changes.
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
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRemoved(position);
        }
    }


    /**
     * Loads the foreground image from the item's wide 400 preview URL, and only under
     * Global.useLastGlideVersion. The decode size is the card width and Global.imageSizeMax, each
     * scaled by Global.reduceMemoryImageResolution. For example, width 300, height 400 and a
     * factor of 0.5 give 150x200.
     */
    public final void setupHighQuality(TutorialItem tutorial, HorizontalDiscoverTutorialsAdapter.ViewHolder holder) {
        int heightFinal = Global.imageSizeMax;
        int widthFinal = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);

        // A width of zero or less falls back to 100, and a negative height to 200. A height of
        // exactly 0 is kept.
        if (widthFinal <= 0) {
            widthFinal = 100;
        }

        if (heightFinal < 0) {
            heightFinal = 200;
        }

        if (tutorial != null) {
            String stringURLImagen = tutorial.getWidePreview400ImageStringURL();


            if (Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                if (Global.enableCachingGlideImage) {
                    // RESOURCE keeps only the decoded, resized result on disk, not the downloaded
                    // source.
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else {
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    options.skipMemoryCache(true);
                }

                options.priority(com.bumptech.glide.Priority.HIGH);//LOW, HIGH, IMMEDIATE, NORMAL
                int sizeX = (int)(widthFinal * Global.reduceMemoryImageResolution);
                int sizeY = (int)(heightFinal * Global.reduceMemoryImageResolution);
                options.override(sizeX, sizeY);//Sets the desired width and height in pixels to use to decode resource


                if (Global.usePlaceholderGlide) {
                    // The gray placeholder is added only while imageViewBG is GONE.
                    if (holder.imageViewBG.getVisibility() == View.GONE) {
                        if (mContext != null)
                            options.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                    }

                }


                // This branch also requests a thumbnail scaled by Global.thumbnailGlidePercentage
                // and leaves Glide's default animation in place. The other branch turns animations
                // off.
                if (Global.useCrossFadeAnimtationGlide) {


                    if (mContext != null) {
                        RequestBuilder<Drawable> requestBuilder =
                                Glide.with(mContext)
                                        .load(stringURLImagen)
                                        .thumbnail(Global.thumbnailGlidePercentage)
                                        .apply(options);

                        // into() replaces whatever request was pending on this view, so a rebound
                        // holder shows only its latest item.
                        requestBuilder.into(holder.imageView);

                    }
                } else {
                    options.dontAnimate();
                    if (mContext != null) {
                        RequestBuilder<Drawable> requestBuilder;
                        requestBuilder =
                                Glide.with(mContext)
                                        .load(stringURLImagen)
                                        .apply(options);
                        requestBuilder.into(holder.imageView);

                    }

                }

            }


        }
    }

    /**
     * Loads the item's wide preview into imageViewBG with a circle crop at normal priority, under
     * the same size rules and fallbacks as setupHighQuality.
     */
    public final void setupPreviewImage(TutorialItem item, HorizontalDiscoverTutorialsAdapter.ViewHolder holder) {
        int heightFinal = Global.imageSizeMax;
        int widthFinal = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);


        if (widthFinal <= 0) {
            widthFinal = 100;
        }

        if (heightFinal < 0) {
            heightFinal = 200;
        }

        if (item != null) {
            String stringURLImagen = item.getWidePreviewImageStringURL();


            if (Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                if (Global.enableCachingGlideImage) {
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else {
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    options.skipMemoryCache(true);
                }


                // The memory cache is skipped whether or not disk caching is on.
                options.skipMemoryCache(true);

                options.priority(com.bumptech.glide.Priority.NORMAL);//LOW, HIGH, IMMEDIATE, NORMAL
                int sizeX = (int)(widthFinal * Global.reduceMemoryImageResolution);
                int sizeY = (int)(heightFinal * Global.reduceMemoryImageResolution);
                options.override(sizeX, sizeY);//Sets the desired width and height in pixels to use to decode resource
                options.dontAnimate();
                options.circleCrop();

                if (Global.usePlaceholderGlide) {
                    if (mContext != null)
                        options.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                }

                if (Global.useCrossFadeAnimtationGlide) {
                    if (mContext != null) {
                        RequestBuilder<Drawable> requestBuilder =
                                Glide.with(mContext)
                                        .load(stringURLImagen)
                                        .apply(options);

                        // Both callbacks return false, so Glide still sets the image or the error
                        // itself; the listener only logs when Global.betterPerformance is set.
                        requestBuilder.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (Global.betterPerformance) {
                                    LogUtils.showConsoleMessage("Request Better Quality Photo");
                                }

                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        });

                        requestBuilder.into(holder.imageViewBG);

                    }
                } else {

                    if (mContext != null) {
                        RequestBuilder<Drawable> requestBuilder;
                        requestBuilder =
                                Glide.with(mContext)
                                        .load(stringURLImagen)
                                        .apply(options);
                        requestBuilder.into(holder.imageViewBG);

                    }

                }

            }


        }
    }

    /**
     * Posts a full refresh to the main looper, so it can be called from any thread.
     */
    public final void uodateRecycler() {

        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                //Notify recycler
                LogUtils.showConsoleMessage("Notify Element with mData set total : " + mDataset.size());
                notifyDataSetChanged();
            }
        });
    }

}
