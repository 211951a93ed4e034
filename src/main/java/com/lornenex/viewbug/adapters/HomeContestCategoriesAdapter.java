/*
 * Fills one horizontal home section with contest and rank cards, kept together in the shared
 * mDataset list. setSection picks one of five loaders from the section id. Each loader posts the
 * section's category filter, turns the JSON "data" object into Contest or Rank objects, and
 * appends them through addItem or addMore, which notify the RecyclerView of the inserted rows. The
 * three paged loaders share currentPage and isLoadingItems, and onBindViewHolder calls them again
 * when the last row is bound. Binding fills the card views, loads the banner with Glide and stores
 * the position as the image tag, so the shared click listener can open the contest or rank detail
 * screen.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.DetailContestActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.RankDetailsViewActivity;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter of the contest categories shown in the home sections
 */
public class HomeContestCategoriesAdapter extends RecyclerView.Adapter<HomeContestCategoriesAdapter.ViewHolder> {

    /**
     * Caches the views of one discover_contests_section_item card so binding does not search the
     * layout again for each item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public VBImageView contestImageView;
        public VBImageView contestImageViewBlur;
        public VBImageView imageView;
        public VBImageView imageViewBG;
        public TextView contestTitleTextView;
        public TextView contestDaysLeftLabel;
        public TextView titleTutorailCollectionTextView;
        public TextView contestPrizeTextView;
        /**
         * Root view of the card, kept so recycleData can give Glide a view to scope its clear
         * calls.
         */
        public View currentView;
        /**
         * Shown only for locked contests; binding hides it for ranks and for unlocked contests.
         */
        public RelativeLayout lockedContainer;

        /**
         * Only six fields are looked up here; imageView, imageViewBG and
         * titleTutorailCollectionTextView keep their default null.
         */
        public ViewHolder(View v) {
            super(v);
            this.currentView = v;

            contestImageViewBlur = v.findViewById(R.id.contest_list_item_image_blur);
            contestImageView = v.findViewById(R.id.contest_list_item_image);
            contestPrizeTextView = v.findViewById(R.id.contest_list_item_prize_textview);
            contestTitleTextView = v.findViewById(R.id.contest_list_item_title);
            contestDaysLeftLabel = v.findViewById(R.id.contest_list_item_date_textview);
            lockedContainer = v.findViewById(R.id.lockIconContainer);
        }

        /**
         * Cancels pending Glide loads on both contest images, so a recycled holder does not
         * receive a bitmap started for its previous item. It runs only when
         * Global.useLastGlideVersion is on, the same flag that guards the loads in
         * onBindViewHolder.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(contestImageView);
                Glide.with(currentView).clear(contestImageViewBlur);
            }
        }
    }

    /**
     * Mixed list of Contest and Rank items. The constructor does not create it. getItemCount
     * treats null as empty, and the response handlers create it when it is still null. The indexes
     * in this list are the tag ids the click listener reads back.
     */
    public ArrayList<Object> mDataset;  // Dataset of contests and ranks
    public Context mContext;    // Context of the Parent
    public Fragment parentFragment;     // Fragment creator (this case main Fragment)
    /**
     * Last page asked for by the paged loaders. It is raised before each request and lowered in
     * onError, so a failed page is asked for again. Starting from 0, the first request asks for
     * page 1.
     */
    public int currentPage = 0;                  // Current Page of request

    /**
     * Source for getRandomIntInRange.
     */
    public Random mRandom = new Random();

    /**
     * Set through setSection. Every loader returns early while it is null. onBindViewHolder reads
     * its id without a null check when it binds the last row.
     */
    public HorizontalSectionApp section;//The section (category information)

    /**
     * Stops overlapping requests. The paged loaders set it before sending and clear it in both
     * callbacks. loadItems and loadItemsMySubmisisonsContest only check it and clear it.
     */
    public Boolean isLoadingItems = false;

    /**
     * Shared by every card image. It reads back the position stored by setTagId during binding and
     * opens the detail screen that matches the item's type.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            LogUtils.showConsoleMessage("Show From Contest Categories Activity");
            // With no connection the click does nothing and shows no message.
            if (!Utils.isInternetConnectionAvailable(parentFragment.getActivity())) {
                //No connection available
                return;
            }

            // The cast holds because this listener is attached only to holder.contestImageView,
            // which is a VBImageView.
            VBImageView contestImageView = (VBImageView) v;
            //Obtain the number of clicked Image
            int position = contestImageView.getTagId();
            // The runtime type of the item picks the screen; items that are neither Rank nor
            // Contest are ignored.
            Object projectItem = mDataset.get(position);
            if (projectItem instanceof Rank) {
                Rank rankItem = (Rank) mDataset.get(position);
                //An explicit intent for the rank detail Activity
                Intent showDetailActivityIntent = new Intent(mContext, RankDetailsViewActivity.class);
                // The rank screen gets the clicked index together with the whole list, not just
                // the one rank. Since an ArrayList goes in as a Serializable extra, every element
                // must be serializable when the intent is sent.
                showDetailActivityIntent.putExtra(RankDetailsViewActivity.kRankPositionItem, position);
                showDetailActivityIntent.putExtra(RankDetailsViewActivity.kRankSourceItems, mDataset);
                // NEW_TASK is needed when mContext is not an Activity context, because starting an
                // activity from any other context requires this flag.
                showDetailActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(showDetailActivityIntent);
            } else  if (projectItem instanceof Contest) {
                Contest contest = (Contest) mDataset.get(position);
                //An explicit intent for the contest detail Activity
                Intent detail_AlertIntent = new Intent(mContext, DetailContestActivity.class);
                //Putting extra info in the intent
                detail_AlertIntent.putExtra(DetailContestActivity.kContestItemSelected, contest);
                detail_AlertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(detail_AlertIntent);
            }


        }
    };

    public String receiverId = "";

    ///////Orders the ranks by creation date
    public static final Comparator<Object> byDate = new Comparator<Object>() {
        public SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");

        // Puts Rank items newest first by comparing creation times in reverse order. For o1
        // created at time 100 and o2 at 200, Long.compare(200, 100) returns 1, so o1 sorts after
        // o2. Both arguments are cast to Rank, so the sorted list may hold only ranks, as it does
        // in processData.
        public int compare(Object o1, Object o2) {

            Date contestDate1 = null;

            Date contestDate2 = null;

            try {
                contestDate1 = ((Rank) o1).getDateCreated();

                contestDate2 =  ((Rank) o2).getDateCreated();
            } catch (Exception e) {

                e.printStackTrace();
            }
            //Descending ordering.
            return Long.compare(contestDate2.getTime(), contestDate1.getTime());
        }
    };

    /**
     * @param context Context of the activity
     * @param parent  Fragment of the parent
     */
    public HomeContestCategoriesAdapter(Context context, Fragment parent) {
        // Only stores the context and the fragment; no data is created or loaded until setSection
        // is called.
        mContext = context;
        parentFragment = parent;
    }

    /**
     * Inserts a Blog at the given index, shifts the later items down and reports the single
     * insertion. mDataset must already exist.
     */
    public void add(int position, Blog item) {
        mDataset.add(position, item);
        // When this flag is on, an exception from the targeted notification falls back to a full
        // refresh, which rebinds every visible row.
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

    /**
     * Add a new item to the adapter
     *
     * @param item contest or rank object
     */
    public void addItem(Object item) {
        // Appends at the end: the position is the old size, so with 3 items the new one lands at
        // index 3 and notifyItemInserted(3) reports just that row.
        int position = mDataset.size();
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

    /**
     * Add a list of objects to the adapter
     *
     * @param newItems
     */
    public void addMore(ArrayList<?> newItems) {
        // The old size is read before addAll so that the reported range starts at the first new
        // item. With 5 items and 4 new ones, the range is start 5, count 4. An empty list reports
        // a range of zero length.
        int position = mDataset.size();
        mDataset.addAll(newItems);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRangeInserted(position, newItems.size());
            } catch (Exception e) {
                notifyDataSetChanged();
            }

        } else {
            notifyItemRangeInserted(position, newItems.size());
        }
    }

    @Override
    public int getItemCount() {
        return (mDataset != null) ? mDataset.size() : 0;
    }

    /**
     * Returns a value from min to max inclusive. nextInt(max - min + 1) gives 0 to max - min, and
     * min is added. With max 5 and min 2 the bound is 4, so the results are 2 to 5. max comes
     * first and must be at least min, or nextInt throws on a bound that is not positive.
     */
    public int getRandomIntInRange(int max, int min) {

        return mRandom.nextInt((max - min) + 1) + min;
    }

    public HorizontalSectionApp getSection() {
        return section;
    }

    //Load Items for the closing soon contests
    public void loadItemClosingSoonContest() {
        // Returns while a page is in flight, so binding the last row again does not ask for the
        // same page twice.
        if (isLoadingItems) {
            return;
        }
        //If not section information we dont perform any request
        if (section == null) {
            return;
        }

        // The filter is a comma-separated list of category names, posted as the "categories" body
        // parameter. A null filter becomes empty so the request is still sent.
        String contestCategories = section.getContestCategorieFilters();
        if (contestCategories == null)
            contestCategories = "";

        LogUtils.showConsoleMessage("Load contest category with filter: " + contestCategories);

        // The page is claimed before the request starts: from 0 the first call asks for page 1 and
        // the next for page 2. onError steps it back.
        currentPage = currentPage + 1;
        String urlString = "https://www.photocontests.example/photo-contests/closing?output=json&page=" + currentPage;
        // Set before the thread starts, so a call made in the meantime stops at the guard above.
        isLoadingItems = true;
        final String url = urlString;
        final String finalFilter = contestCategories;

        // Builds and sends the request on a new thread. The listener's callbacks are the only
        // places that clear isLoadingItems and change mDataset for this load.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Takes the response from the network only, so each page shows the server's
                // current list and not a cached copy.
                ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url)
                        .getResponseOnlyFromNetwork()
                        .setTag("requestcategories")
                        .addBodyParameter("categories", finalFilter)
                        .setPriority(Priority.IMMEDIATE);

                ANRequest request = new ANRequest(postRequestBuilder);
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils.showConsoleMessage(" COntest Categoryes items  response: " + response);

                        isLoadingItems = false;

                        if (mDataset == null) {
                            mDataset = new ArrayList<Object>();
                        }

                        // Two shapes are accepted for "contests": an array, or an object whose
                        // values are contests. In both shapes, entries without an "id" are
                        // skipped.
                        JSONObject dataContent = response.optJSONObject("data");
                        if (dataContent != null) {
                            JSONArray contestArray = dataContent.optJSONArray("contests");
                            if (contestArray != null) {
                                ArrayList<Object> productArrayList = new ArrayList<Object>();
                                for (int i=0; i<contestArray.length(); i++) {
                                    JSONObject contestItemJSON = contestArray.optJSONObject(i);
                                    if (contestItemJSON != null && contestItemJSON.has("id")) {
                                        Contest contestObject = new Contest(contestItemJSON, mContext);
                                        // Each contest is appended through addItem, which notifies
                                        // the RecyclerView one row at a time.
                                        HomeContestCategoriesAdapter.this.addItem(contestObject);
                                    }
                                }
                            } else {
                                //The contests may also come as an object keyed by category
                                JSONObject contestCategorysArray = dataContent.optJSONObject("contests");
                                if (contestCategorysArray != null) {

                                    Iterator<String> iter = contestCategorysArray.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        JSONObject contestItemJSON = contestCategorysArray.optJSONObject(key.toString());

                                        //Add only those that have an Id
                                        if (contestItemJSON != null && contestItemJSON.has("id")) {
                                            HomeContestCategoriesAdapter.this.addItem(new Contest(contestItemJSON, mContext));
                                        }

                                    }
                                }
                            }
                        }

                        int requestContain = mDataset.size();

                        if (parentFragment != null && parentFragment.getActivity() != null) {
                            int page = currentPage;
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Gives back the page claimed before the request, so the next call retries
                        // that page.
                        currentPage = currentPage - 1;
                        isLoadingItems = false;
                        LogUtils.showConsoleMessage("Response error on the ws check: " + error.getErrorDetail());
                    }
                });

            }
        });
        thread.start();


    }


    //Load Items for the top class ranks
    public void loadItemMyRanksContest() {
        if (isLoadingItems) {
            return;
        }
        //If not section information we dont perform any request
        if (section == null) {
            return;
        }

        String contestCategories = section.getContestCategorieFilters();
        if (contestCategories == null)
            contestCategories = "";

        LogUtils.showConsoleMessage("Load contest category with filter: " + contestCategories);

        // Shares currentPage with the other paged loaders. setSection and onBindViewHolder map a
        // given section id to the same loader, so one section advances one page sequence.
        currentPage = currentPage + 1;
        String urlString = "https://www.photocontests.example/user/stats/topclass?output=json&page=" + currentPage;
        isLoadingItems = true;
        final String url = urlString;
        final String finalFilter = contestCategories;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url)
                        .getResponseOnlyFromNetwork()
                        .setTag("requestcategories")
                        .addBodyParameter("categories", finalFilter)
                        .setPriority(Priority.IMMEDIATE);

                ANRequest request = new ANRequest(postRequestBuilder);
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils.showConsoleMessage(" COntest Top Class items  response: " + response);

                        isLoadingItems = false;

                        if (mDataset == null) {
                            mDataset = new ArrayList<Object>();
                        }

                        // With a data object, processData parses, sorts and appends the ranks.
                        // Otherwise handleError is called and no items are added.
                        final JSONObject dataContent = response.optJSONObject("data");

                        if (dataContent != null) {
                            processData(dataContent);
                        } else {
                            handleError();
                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        currentPage = currentPage - 1;
                        isLoadingItems = false;
                        LogUtils.showConsoleMessage("Response error on the ws check: " + error.getErrorDetail());
                    }
                });

            }
        });
        thread.start();


    }





    /**
     * Remove a RecyclerView item from the ArrayList. Update data index.
     *
     * @param position The item to remove from the ArrayList
     */
    public void remove(String position) {
        // Finds the first element equal to the argument. When indexOf returns -1, nothing is
        // removed or notified.
        int currentPosition = mDataset.indexOf(position);
        if (currentPosition < 0) {
            return;
        }

        // The item is removed before the notification, so the item count already matches what the
        // RecyclerView is told.
        mDataset.remove(currentPosition);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                notifyItemRemoved(currentPosition);
            } catch (Exception e) {
                notifyDataSetChanged();
            }

        } else {
            notifyItemRemoved(currentPosition);
        }
    }


    @Override
    public HomeContestCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false; the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.discover_contests_section_item, parent, false);

        HomeContestCategoriesAdapter.ViewHolder vh = new HomeContestCategoriesAdapter.ViewHolder(v);

        // Each card gets a fixed width from the helper and the parent's full height, with start
        // and end margins of 10dp and 18dp converted to pixels. parentFragment must not be null
        // here, because getActivity is called on it directly.
        int screenWidth = Utils .getWidthHorizontalScrollItemsWithVisibility(parentFragment.getActivity(), mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                screenWidth, // Width
                ViewGroup.LayoutParams.MATCH_PARENT); // Height

        layoutParams.setMarginStart(Utils.dpToPx(10, mContext));
        layoutParams.setMarginEnd(Utils.dpToPx(18, mContext));
        v.setLayoutParams(layoutParams);

        return vh;
    }

    //Load the contests of the filtered categories
    public void loadItems(final RecyclerView recyclerView) {

        // Not paged: sends one request with the filter and no page number. It is sent from the
        // calling thread and never sets isLoadingItems, so this guard only blocks it while a paged
        // load is running.
        if (isLoadingItems) {
            return;
        }
        //If not section information we dont perform any request
        if (section == null) {
            return;
        }

        String contestCategories = section.getContestCategorieFilters();
        if (contestCategories == null)
            contestCategories = "";

        LogUtils.showConsoleMessage("Load contest category with filter: " + contestCategories);

        //Create an URL instance from relative URL
        String url_string = Utils.getWebserviceUrlWithBase("https://www.photocontests.example/photo-contests/filter-categories?output=json");


        // The same filter string is posted to the server and also split below to pick groups out
        // of the response.
        final String finalFilter = contestCategories;
        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url_string)
                .getResponseOnlyFromNetwork()
                .setTag("requestcategories")
                .addBodyParameter("categories", finalFilter)
                .setPriority(Priority.IMMEDIATE);
        ANRequest request = new ANRequest(postRequestBuilder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                LogUtils.showConsoleMessage(" COntest Categoryes items  response: " + response);
                isLoadingItems = false;

                // Parsing runs on a new thread and collects the contests into a local list. Only
                // the final addMore is posted to the UI thread, so the list contents and the
                // notifications change on the main thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDataset == null) {
                            mDataset = new ArrayList<Object>();
                        }
                        final ArrayList<Object> loadedItems = new ArrayList<Object>();

                        JSONObject dataContent = response.optJSONObject("data");
                        if (dataContent != null) {
                            //The contests come grouped by category
                            JSONObject contestCategorysArray = dataContent.optJSONObject("contests");
                            if (contestCategorysArray != null) {
                                // The response groups contests by category name, and only the
                                // names in the filter are read. For a filter "a,b", the arrays
                                // data.contests.a and then data.contests.b are read and appended
                                // in that order. Categories missing from the response are skipped.
                                String[] categories = finalFilter.split(",");
                                ArrayList<Object> productArrayList = new ArrayList<Object>();

                                //There are several categories to take account
                                for (String category : Arrays.asList(categories)) {
                                    LogUtils.showConsoleMessage("Contest Data Category: "+category);

                                    JSONArray contestArray = contestCategorysArray.optJSONArray(category);
                                    if (contestArray != null) {
                                        for (int j=0; j < contestArray.length(); j++) {
                                            JSONObject contestItem = contestArray.optJSONObject(j);
                                            Objects.toString(contestItem);
                                            // Entries here are kept without the "id" check the
                                            // paged loaders apply.
                                            if (contestItem != null) {
                                                Contest contestBuilt = new Contest(contestItem, mContext);
                                                loadedItems.add(contestBuilt);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Do work on a thread other than the UI thread, then act on the UI thread.
                        if (parentFragment != null) {
                            // Without an attached activity there is no UI thread to post to, so
                            // the parsed items are dropped and nothing is added.
                            Activity parentActivity = parentFragment.getActivity();
                            if (parentActivity != null) {
                                parentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addMore(loadedItems);
                                    }
                                });
                            }
                        }
                    }
                });
                thread.start();
            }

            @Override
            public void onError(ANError error) {
            }
        });


    }



    //Load Items for the launched contests
    public void loadItemsLaunchedContest() {
        if (isLoadingItems) {
            return;
        }
        //If not section information we dont perform any request
        if (section == null) {
            return;
        }

        String contestCategories = section.getContestCategorieFilters();
        if (contestCategories == null)
            contestCategories = "";

        LogUtils.showConsoleMessage("Load contest category with filter: " + contestCategories);

        currentPage = currentPage + 1;
        // Follows the same steps as loadItemClosingSoonContest against the launched-contest list,
        // sharing currentPage and isLoadingItems with it.
        String urlString = "https://www.photocontests.example/photo-contests?output=json&page=" + currentPage;
        isLoadingItems = true;
        final String url = urlString;
        final String finalFilter = contestCategories;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url)
                        .getResponseOnlyFromNetwork()
                        .setTag("requestcategories")
                        .addBodyParameter("categories", finalFilter)
                        .setPriority(Priority.IMMEDIATE);

                ANRequest request = new ANRequest(postRequestBuilder);
                request.getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils.showConsoleMessage(" COntest Categoryes items  response: " + response);

                        isLoadingItems = false;

                        if (mDataset == null) {
                            mDataset = new ArrayList<Object>();
                        }

                        JSONObject dataContent = response.optJSONObject("data");
                        if (dataContent != null) {
                            JSONArray contestArray = dataContent.optJSONArray("contests");
                            if (contestArray != null) {
                                ArrayList<Object> productArrayList = new ArrayList<Object>();
                                for (int i=0; i<contestArray.length(); i++) {
                                    JSONObject contestItemJSON = contestArray.optJSONObject(i);
                                    // Only JSON objects that carry an "id" become contests; other
                                    // entries are passed over without error.
                                    if (contestItemJSON != null && contestItemJSON.has("id")) {
                                        Contest contestObject = new Contest(contestItemJSON, mContext);
                                        addItem(contestObject);
                                    }
                                }
                            } else {
                                //The contests may also come as an object keyed by category
                                JSONObject contestCategorysArray = dataContent.optJSONObject("contests");
                                if (contestCategorysArray != null) {

                                    Iterator<String> iter = contestCategorysArray.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        JSONObject contestItemJSON = contestCategorysArray.optJSONObject(key.toString());

                                        //Add only those that have an Id
                                        if (contestItemJSON != null && contestItemJSON.has("id")) {
                                            addItem(new Contest(contestItemJSON, mContext));
                                        }

                                    }
                                }
                            }
                        }

                        int requestContain = mDataset.size();

                        if (parentFragment != null && parentFragment.getActivity() != null) {
                            int page = currentPage;
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        currentPage = currentPage - 1;
                        isLoadingItems = false;
                        LogUtils.showConsoleMessage("Response error on the ws check: " + error.getErrorDetail());
                    }
                });

            }
        });
        thread.start();


    }


    /**
     * Sends one request for the user's active submissions. Contests come from the
     * data.contest_subs array, are kept without an id check, and are appended on the UI thread.
     * Like loadItems, it sends no page number and does not set isLoadingItems.
     */
    public void loadItemsMySubmisisonsContest() {
        if (isLoadingItems) {
            return;
        }
        //If not section information we dont perform any request
        if (section == null) {
            return;
        }

        String contestCategories = section.getContestCategorieFilters();
        if (contestCategories == null)
            contestCategories = "";

        LogUtils.showConsoleMessage("Load contest category with filter: " + contestCategories);

        //Create an URL instance from relative URL
        String url_string = Utils.getWebserviceUrlWithBase("https://www.photocontests.example/user/contests/submissions/active?output=json");


        final String finalFilter = contestCategories;
        // The tag differs from the other loaders, so this request can be told apart from the
        // category requests by tag.
        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url_string)
                .getResponseOnlyFromNetwork()
                .setTag("requestMySubmissionContest")
                .addBodyParameter("categories", finalFilter)
                .setPriority(Priority.IMMEDIATE);
        ANRequest request = new ANRequest(postRequestBuilder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                LogUtils.showConsoleMessage(" COntest Categoryes items  response: " + response);
                isLoadingItems = false;

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDataset == null) {
                            mDataset = new ArrayList<Object>();
                        }

                        final ArrayList<Object> loadedItems = new ArrayList<Object>();
                        JSONObject dataContent = response.optJSONObject("data");
                        if (dataContent != null) {
                            JSONArray contestCategorysArray = dataContent.optJSONArray("contest_subs");
                            if (contestCategorysArray != null) {
                                for (int j=0; j<contestCategorysArray.length(); j++) {
                                    JSONObject contestItem = contestCategorysArray.optJSONObject(j);
                                    if (contestItem != null) {
                                        Contest contestBuilt = new Contest(contestItem, mContext);
                                        loadedItems.add(contestBuilt);
                                    }
                                }
                            }
                        }
                        // The logged total is read before addMore runs, so it does not count this
                        // response's items.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append ("Total contest launched: ");
                        stringBuilder.append(mDataset.size());
                        LogUtils.showConsoleMessage(stringBuilder.toString());

                        if (parentFragment != null) {
                            Activity parent = parentFragment.getActivity();
                            if (parent != null) {
                                parent.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // New items are appended through addMore, in the same
                                        // way as the category load.
                                        addMore(loadedItems);
                                    }
                                });
                            }
                        }
                    }
                });
                thread.start();
            }

            @Override
            public void onError(ANError error) {
            }
        });



    }



    /**
     * Binding the last position while no page is loading asks for the next page, for the three
     * paged section kinds; with 10 items, binding index 9 does this. Other section kinds load only
     * once, from setSection.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // When the actual position is nearing the last item on the ArrayList
        if (position >= getItemCount() - 1 && !isLoadingItems) {

            //When available we use a different dataset browsing pattern
            if (section.getSectionID() == HorizontalSectionApp.kHomeContestMySubmission) {
                loadItemMyRanksContest();
            } else if (section.getSectionID() == HorizontalSectionApp.kHomeContestClosingSoon) {
                loadItemClosingSoonContest();
            } else if (section.getSectionID() == HorizontalSectionApp.kHomeContestCategoryLaunched) {
                loadItemsLaunchedContest();
            }

        }

        // Get the object item and process with that
        if (mDataset.get(position) instanceof Contest) {
            // Contests and ranks share one layout. Both branches set the visibility of the lock,
            // days-left and prize views, because a recycled holder may have last shown the other
            // kind.
            Contest contest = (Contest) mDataset.get(position);
            String contestTitle = Contest.getContestNameWithOutPhotoContest(contest.getName());

            //TITLE OF CONTEST
            if (holder.contestTitleTextView != null && Global.enable_text_size_by_code) {
                // The title size is set in code only when the global flag is on; otherwise the
                // layout's size stays.
                holder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
            }
            holder.contestTitleTextView.setText(contestTitle);

            //Award on contest
            String contestPrizeLabel = String.format("%s ", this.mContext.getResources()
                    .getString(R.string.price_description));

            // The prize line is the localized label, a space, then the award amount: a label
            // "Prize:" with amount 500 gives "Prize: 500".
            holder.contestPrizeTextView.setText(contestPrizeLabel + contest.getAwardAmount());
            String contestBannerURL = contest.getBannerStringURL();
            LogUtils.showConsoleMessage("Image contest element: " + contestBannerURL);
            holder.contestImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The label shows only for 1 to 6 days left. For example, 3 gives "3 days left", while
            // 0, a negative value or 7 and above hide it.
            int daysLeft = contest.getDaysLeft();
            // Only contests closing within a week get a days left text
            if (daysLeft > 0 && daysLeft < 7) {
                String daysLeftText = String.format("%d days left", daysLeft);
                // With translation on, 1 uses the singular resource and 2 to 6 use the plural one,
                // each formatted with the count.
                if (Global.enableTranslationApp) {
                    if (daysLeft == 1) {
                        daysLeftText = String.format(this.mContext.getResources()
                                .getString(R.string.days_left_singular), daysLeft);
                    } else if (daysLeft == 0) {
                        daysLeftText = this.mContext.getResources()
                                .getString(R.string.ends_today);
                    } else {
                        daysLeftText = String.format(this.mContext.getResources()
                                .getString(R.string.days_left_plural), daysLeft);
                    }
                }

                holder.contestDaysLeftLabel.setText(daysLeftText);
                holder.contestDaysLeftLabel.setVisibility(View.VISIBLE);
            } else {
                holder.contestDaysLeftLabel.setVisibility(View.GONE);
            }


            String blurURL = contest.getWidePreviewBlurStringURL();

            if (Global.useLastGlideVersion) {
                if (Global.useCrossFadeAnimtationGlide) {

                }

                if (Global.useLastGlideVersion) {
                    // Normal priority. With caching on, only the decoded resource is kept on disk;
                    // with caching off, neither the disk cache nor the memory cache is used.
                    RequestOptions options = new RequestOptions();
                    options.priority(com.bumptech.glide.Priority.NORMAL);
                    if (Global.enableCachingGlideImage) {
                        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    } else {
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        options.skipMemoryCache(true);
                    }
                    // The image is requested at the card width in both dimensions. Without an
                    // attached activity, 100 by 100 is used instead.
                    FragmentActivity activity = parentFragment.getActivity();
                    if (activity != null) {
                        int screenWidth = Utils .getWidthHorizontalScrollItemsWithVisibility(activity, mContext);
                        options.override(screenWidth, screenWidth);
                    } else {
                        options.override(100, 100);
                    }

                    // Transitions are off. When the cross-fade flag is set, a thumbnail at
                    // Global.thumbnailGlidePercentage of the full size is loaded first.
                    options.dontAnimate();
                    if (Global.usePlaceholderGlide) {
                        if (mContext != null) {
                            options.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                        }
                    }
                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(this.mContext)
                                .load(contestBannerURL)
                                .thumbnail(Global.thumbnailGlidePercentage)//Begin with a lower quality thumbnail
                                .apply(options)
                                .into(holder.contestImageView);
                    } else {
                        Glide.with(this.mContext).load(contestBannerURL).apply(options).into(holder.contestImageView);
                    }

                }
            }

            // Set a onItemClick listener for the layout
            holder.contestImageView.setTagId(position);
            // The position is stored as the tag before the shared listener is attached; the
            // listener reads it back to find the item.
            holder.contestImageView.setOnClickListener(onClickListener);

            // A locked contest shows the lock and hides the prize and the days-left label,
            // overriding the days-left choice above.
            if (contest.isContestLocked()) {
                holder.lockedContainer.setVisibility(View.VISIBLE);
                holder.contestDaysLeftLabel.setVisibility(View.GONE);
                holder.contestPrizeTextView.setVisibility(View.GONE);
            } else {
                // Unlocked contests show the prize again, since a recycled holder may have hidden
                // it; the days-left visibility keeps the value set above.
                holder.lockedContainer.setVisibility(View.GONE);
                holder.contestPrizeTextView.setVisibility(View.VISIBLE);
            }

        } else if (mDataset.get(position) instanceof Rank) {
            // Ranks get a fixed title, weekly or final, and every contest-only label is hidden.
            Rank rank = (Rank) mDataset.get(position);
            if (rank.isWeeklyRank()) {
                holder.contestTitleTextView.setText(this.mContext.getResources().getText(R.string.RANK_TOP_TITLE_WEEKLY_RANK_TEXT));
            } else {
                holder.contestTitleTextView.setText(this.mContext.getResources().getText(R.string.RANK_TOP_TITLE_FINAL_RANK_TEXT));
            }
            holder.lockedContainer.setVisibility(View.GONE);
            holder.contestDaysLeftLabel.setVisibility(View.GONE);
            holder.contestPrizeTextView.setVisibility(View.GONE);

            if (Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                options.priority(com.bumptech.glide.Priority.NORMAL);
                if (Global.enableCachingGlideImage) {
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else {
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    options.skipMemoryCache(true);
                }
                FragmentActivity activity = parentFragment.getActivity();
                if (activity != null) {
                    int screenWidth = Utils .getWidthHorizontalScrollItemsWithVisibility(activity, mContext);
                    options.override(screenWidth, screenWidth);
                } else {
                    options.override(100, 100);
                }

                options.dontAnimate();
                String bannerURL = rank.filePathForFullPhotoLarge();

                // The large photo is loaded only on Wi-Fi; on other networks the smaller
                // full-photo path is used.
                boolean isBiggerNetworkDownload = Utils.isWifiEnable(mContext);
                //Without wifi we use the smaller image
                if (!isBiggerNetworkDownload) {
                    bannerURL = rank.filePathForFullPhoto();
                }

                LogUtils.showConsoleMessage("Rank Item Banner: " + bannerURL);

                if (Global.usePlaceholderGlide) {
                    if (mContext != null) {
                        options.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                    }
                }
                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(this.mContext)
                            .load(bannerURL)
                            .thumbnail(Global.thumbnailGlidePercentage)//Begin with a lower quality thumbnail
                            .apply(options)
                            .into(holder.contestImageView);
                } else {
                    Glide.with(this.mContext).load(bannerURL).apply(options).into(holder.contestImageView);
                }

            }
            // Set a onItemClick listener for the layout
            holder.contestImageView.setTagId(position);
            // The same tag and listener pattern as contests, so a click opens the rank screen at
            // this index.
            holder.contestImageView.setOnClickListener(onClickListener);

        }


    }

    /**
     * The base call runs first, then the holder's pending image requests are cleared.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();
    }

    /**
     * Builds a Rank from each entry of data.topclass, sorts this batch newest first with byDate,
     * and appends the ranks one by one through addItem. Each batch is ordered within itself but
     * goes after the items already in the list. A missing or empty topclass adds nothing.
     */
    public final void processData(JSONObject dataBundle) {

        if (dataBundle != null) {
            ArrayList<Object> lisArray = new ArrayList<Object>();

            JSONArray rankArray = dataBundle.optJSONArray("topclass");
            if (rankArray != null && rankArray.length() > 0) {
                for (int k=0; k<rankArray.length(); k++) {
                    JSONObject rankItemJSON = rankArray.optJSONObject(k);
                    Rank rankBuilt = new Rank(rankItemJSON);
                    lisArray.add(rankBuilt);
                }
            }
            //Sort the array
            Collections.sort(lisArray, HomeContestCategoriesAdapter.byDate);

            for (int k=0; k<lisArray.size(); k++) {
                Rank rankBuilt = (Rank) lisArray.get(k);
                LogUtils.showConsoleMessage("Rank COntest> "+rankBuilt.getRankName());
                addItem(rankBuilt);
            }
        }

    }

    public void handleError() {
    }

    /**
     * Reports the whole list as inserted starting at index 0, so it only fits a load into an
     * adapter that showed nothing before. It posts to the main looper, so it may be called from
     * any thread.
     */
    public final void uodateRecycler(RecyclerView recyclerView) {

        // Posting keeps the notification on the main thread even when called from a worker. The
        // size is read when the posted runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : " + mDataset.size());
                // An empty list sends no notification.
                if (mDataset.size() > 0) {
                    if (Global.avoidCrashOnItemsRecyclerView) {
                        try {
                            notifyItemRangeInserted(0, mDataset.size());
                        } catch (Exception e) {
                            notifyDataSetChanged();
                        }

                    } else {
                        notifyItemRangeInserted(0, mDataset.size());
                    }
                }
            }
        });

    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * Stores the section and, the first time only, starts the loader that matches its id. Ids that
     * match none of the four checks fall through to the category filter load. The section must not
     * be null, since its id is read at once.
     */
    public void setSection(HorizontalSectionApp section) {
         this.section = section;
        // Begin the load of information related with this type of section.
        if (!loadedScreen) {
            if (section.getSectionID() == HorizontalSectionApp.kHomeContestMySubmission) {
                loadItemMyRanksContest();
            } else if (section.getSectionID() == HorizontalSectionApp.kHomeContestClosingSoon) {
                loadItemClosingSoonContest();
            } else if (section.getSectionID() == HorizontalSectionApp.kHomeContestCategoryLaunched) {
                loadItemsLaunchedContest();
            } else  if (section.getSectionID() == HorizontalSectionApp.SECTION_CONTEST_JOINED) {
                loadItemsMySubmisisonsContest();
            } else {
                loadItems(null);
            }
            // Set as soon as the loader returns, which is right after the request starts, not when
            // data arrives. A later setSection replaces the section without loading again.
            loadedScreen = true;
        }

    }

    /**
     * Written only by setSection, and nothing in this class sets it back to false.
     */
    public boolean loadedScreen = false;
}
