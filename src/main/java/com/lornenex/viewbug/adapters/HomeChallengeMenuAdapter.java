/*
 * Drives a two-cell home menu in a RecyclerView: position 0 opens the challenge-creation screen
 * and position 1 opens the user's challenges, each cell showing a Glide-loaded banner and a title
 * string chosen by its position. A tap on the image reads the position back from the VBImageView
 * tag, then either hands the Intent to the OnControlListener or starts it from the host fragment's
 * activity. Separately, setSection starts, once per adapter, one of several loaders that POST the
 * section's category filters to a contest web service and append the parsed Contest or Rank
 * objects to mDataset. All loaders share the isLoadingItems guard, and the paged ones share
 * currentPage. Because getItemCount is fixed at 2, loaded data never changes how many cells are
 * shown.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lornenex.viewbug.CreateChallengeActivity;
import com.lornenex.viewbug.HomeMyChallengeActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnControlListener;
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
import java.util.List;
import java.util.Random;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeChallengeMenuAdapter extends RecyclerView.Adapter<HomeChallengeMenuAdapter.ViewHolder> {

    /**
     * Starts null and is only created inside a loader's response handler, so add, addItem, addMore
     * and remove need a completed response first or they throw a NullPointerException. It holds
     * mixed element types: Blog, Contest and Rank objects.
     */
    public ArrayList<Object> mDataset;
    public Context mContext;
    public Fragment parentFragment;

    /**
     * When set, both menu actions hand their Intent to this listener instead of starting the
     * activity directly.
     */
    public OnControlListener controlLister;
    /**
     * Incremented before each paged request, so the first request asks for page 1;
     * loadItemsLaunchedContest, loadItemMyRanksContest and loadItemClosingSoonContest all advance
     * this same counter.
     */
    public int currentPage = 0;

    /**
     * Read only by getRandomIntInRange.
     */
    public Random mRandom = new Random();

    /**
     * Single-flight guard shared by every loader: set before a request is sent and cleared in both
     * onResponse and onError, so while any one request is pending every loader call returns
     * immediately.
     */
    public Boolean isLoadingItems = false;
    /**
     * Supplies the category filter string for every loader; each loader does nothing while it is
     * null.
     */
    public HorizontalSectionApp section;

    public HomeChallengeMenuAdapter(Context context, Fragment parentFragment)
    {
        this.mContext = context;
        this.parentFragment = parentFragment;
    }

    /**
     * Attached only to contestImageView in onBindViewHolder, which also stores the cell position
     * as the tag id, so the tag here is 0 for the create cell and 1 for my challenges; any other
     * value is ignored.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            LogUtils.showConsoleMessage("Show Blog Activity");
            // Without a connection the tap is dropped silently; nothing is opened or shown.
            if (!Utils.isInternetConnectionAvailable(parentFragment.getActivity())) {
                return;
            }

            // The cast relies on this listener being set only on VBImageView instances.
            VBImageView viewImage = (VBImageView) view;
            int idCell = viewImage.getTagId();
            if (idCell == 0) {
                openCreateChallenges();

            } else if (idCell == 1) {
                openViewMyChallenges();
            }
        }
    };
    public String receiverId = "";
    public boolean loadedScreen = false;

    /**
     * Inserts at an explicit index, so position must lie between 0 and mDataset.size() or
     * ArrayList throws IndexOutOfBoundsException before any notification is sent.
     */
    public void add(int position, Blog item) {
        mDataset.add(position, item);
        // With the flag set, any exception from the fine-grained insert notification is swallowed
        // and replaced by a full refresh; without it the exception propagates to the caller.
        if (Global.avoidCrashOnItemsRecyclerView){
            try {
                notifyItemInserted(position);
            }catch (Exception ignored){
                notifyDataSetChanged();
            }
        }else {
            notifyItemInserted(position);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public HomeChallengeMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_cell_item, parent, false);
        // set the view's size, margins, paddings and layout parameters
        ViewHolder vh = new ViewHolder(itemView);

        // The width is computed for two items per row with the horizontal divider spacing taken
        // into account, using the fragment's activity for the screen measurements.
        int size = Utils.getNItemSizeWidth(parentFragment.getActivity(), 2, mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space));
        float itemSize = size;
        // Height is 60 percent of the width, truncated by the int cast: a width of 333 gives
        // 199.8, stored as 199.
        itemView.setLayoutParams(new RelativeLayout.LayoutParams((int) itemSize, (int) (itemSize * 0.6)));

        return vh;
    }

    /**
     * Both open methods build an explicit Intent from the fragment's activity, so the fragment
     * must be attached to an activity when a cell is tapped.
     */
    public final void openCreateChallenges() {
        LogUtils.showConsoleMessage("Open Create Challenges");
        Intent intent = new Intent(parentFragment.getActivity(), CreateChallengeActivity.class);
        // A registered listener takes precedence; the direct startActivity path is used only when
        // none is set.
        if (controlLister != null) {
            controlLister.callIntentOnFragment(intent);
        } else {
            parentFragment.getActivity().startActivity(intent);
        }
    }

    public final void openViewMyChallenges() {
        Intent intent = new Intent(parentFragment.getActivity(), HomeMyChallengeActivity.class);
        if (controlLister != null) {
            controlLister.callIntentOnFragment(intent);
        } else {
            parentFragment.getActivity().startActivity(intent);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(HomeChallengeMenuAdapter.ViewHolder holder, int position) {

        String imageUrl = "";

        // Applied only when the global flag enables code-set text sizes; otherwise the size from
        // the layout is kept.
        if (holder.contestTitleTextView != null && Global.enable_text_size_by_code) {
            holder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
        }

        // Holders are reused, so these views are hidden on every bind rather than relying on the
        // state left by the previous binding.
        holder.lockedContainer.setVisibility(View.GONE);
        holder.contestDaysLeftLabel.setVisibility(View.GONE);
        holder.contestPrizeTextView.setVisibility(View.GONE);


        // Images are requested only when this flag is set; otherwise no image request is made for
        // the cell.
        if (Global.useLastGlideVersion) {
            RequestOptions options = new RequestOptions();

            options.priority(com.bumptech.glide.Priority.NORMAL);
            // With caching enabled only the transformed resource is written to disk; with it
            // disabled both the disk and memory caches are bypassed, so every bind fetches the
            // image again.
            if (Global.enableCachingGlideImage) {
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            } else {
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                options.skipMemoryCache(true);
            }
            // getActivity returns null while the fragment is detached, which selects the fixed
            // size below.
            FragmentActivity activity = this.parentFragment.getActivity();
            // Decodes to a square whose side is the width from Utils when the fragment is
            // attached, or to 100 by 100 pixels when it is not.
            if (activity != null) {
                int total = Utils.getWidthHorizontalScrollItemsWithVisibility(activity, this.mContext);
                options.override(total, total);
            } else {
                options.override(100, 100);
            }
            options.dontAnimate();

            // The banner address is picked by position; since getItemCount is 2, only these two
            // branches are ever reached.
            if (position == 0){
                imageUrl = "https://www.contests.example/media/mediafiles/2021/07/15/94349751_medium.jpg";
            }else if (position == 1){
                imageUrl = "https://www.contests.example/media/mediafiles/2021/07/15/94349752_medium.jpg";
            }
            LogUtils.showConsoleMessage("Rank Item Banner: " + imageUrl);

            // The gray placeholder shows until the banner arrives, and only when the global flag
            // allows it and a context is present.
            if (Global.usePlaceholderGlide && mContext != null) {
                options.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
            }
            // This branch also requests a Glide thumbnail at thumbnailGlidePercentage of the full
            // size, shown while the full image is still loading.
            if (Global.useCrossFadeAnimtationGlide){
                Glide.with(mContext).load(imageUrl).thumbnail(Global.thumbnailGlidePercentage).apply(options).into(holder.contestImageView);
            }else{
                Glide.with(mContext).load(imageUrl).apply(options).into(holder.contestImageView);
            }
        }

        // The position is stored on the image view so onClickListener can tell the two cells apart
        // without a reference to the holder.
        holder.contestImageView.setTagId(position);
        holder.contestImageView.setOnClickListener(onClickListener);

        // Position 0 shows the create text and position 1 the description text, both read from
        // string resources on each bind.
        if (position == 0){
            String text = mContext.getResources().getString(R.string.MENU_CHALLENGE_BUTTON_TEXT);
            holder.contestTitleTextView.setText(text);

        }else if (position == 1){
            String text = mContext.getResources().getString(R.string.MENU_CHALLENGE_BUTTON_DESCRIPTION_TEXT);
            holder.contestTitleTextView.setText(text);
        }


    }

    /**
     * Cancels pending image loads so a late response for an earlier binding cannot land in a
     * holder that now shows another cell.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTutorailCollectionTextView;
        public TextView contestTitleTextView;
        public TextView contestPrizeTextView;
        public TextView contestDaysLeftLabel;
        public VBImageView contestImageView;

        public VBImageView contestImageViewBlur;
        public RelativeLayout lockedContainer;

        public VBImageView imageView;
        public VBImageView imageViewBG;

        /**
         * Kept so recycleData can scope Glide's clear calls to this item view.
         */
        public View currentView;

        public ViewHolder(View v) {
            super(v);
            currentView = v;

            // Each reference stays null if the inflated layout lacks that id; onBindViewHolder
            // dereferences lockedContainer, contestDaysLeftLabel, contestPrizeTextView,
            // contestImageView and contestTitleTextView, so the layout must provide them.
            contestImageViewBlur = v.findViewById(R.id.contest_list_item_image_blur);
            contestImageView = v.findViewById(R.id.contest_list_item_image);
            contestPrizeTextView = v.findViewById(R.id.contest_list_item_prize_textview);
            contestTitleTextView = v.findViewById(R.id.contest_list_item_title);
            contestDaysLeftLabel = v.findViewById(R.id.contest_list_item_date_textview);
            lockedContainer = v.findViewById(R.id.lockIconContainer);
        }

        /**
         * Clears both image views only under the same flag that gates loading in onBindViewHolder,
         * so loading and clearing stay paired.
         */
        public void recycleData() {
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(contestImageView);
                Glide.with(currentView).clear(contestImageViewBlur);
            }
        }
    }

    // The menu always shows two entries: create a challenge and view my challenges
    @Override
    public int getItemCount() {
        // mDataset is never consulted here, so items the loaders append do not add cells.
        return 2;
    }

    /**
     * Always appends at the current end of mDataset. The menu keeps its two cells, so a full
     * refresh is notified rather than an insertion.
     */
    public void addItem(Object object) {

        // Size is read first so the new element goes after all existing ones; for a list of 3 the
        // object lands at index 3.
        int pos = mDataset.size();

        mDataset.add(pos, object);
        notifyDataSetChanged();
    }

    public void handleError(){

    }

    /**
     * The RecyclerView does not require a full data-set change notification. Notifies any
     * registered observers that the data set has changed.
     * There are two different classes of data change events: item changes and structural changess.
     * Item changes are when a single item is has its data updated but no positional changes have occurred.
     * Structural changes are when items are inserted, removed or moved within the data set.
     *
     * param data
     */
    public void addMore(ArrayList<?> data) {

        // Read before addAll so it is the index of the first appended element: with 3 existing
        // items and 2 new ones the notified range starts at 3 with count 2. An empty data list
        // gives a count of 0.
        int startingPosition = mDataset.size();
        mDataset.addAll(data);
        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                // Existing entries keep their indices; the notification covers only the appended
                // range.
                notifyItemRangeChanged(startingPosition, data.size());
            } catch (Exception ignored) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRangeChanged(startingPosition, data.size());
        }
    }


    public void remove(String item) {
        // indexOf matches by equals and takes the first occurrence. An absent item is ignored.
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        // position is an int, so the index overload ArrayList.remove(int) is chosen, not
        // remove(Object).
        mDataset.remove(position);

        if (Global.avoidCrashOnItemsRecyclerView) {
            try {
                // Uses the index found before removal, which is where the later items shifted down
                // to.
                notifyItemRemoved(position);
            } catch (Exception ignored) {
                notifyDataSetChanged();
            }
        } else {
            notifyItemRemoved(position);
        }
    }

    public OnControlListener getControlLister() {
        return controlLister;
    }

    public void setControlLister(OnControlListener controlLister) {
        this.controlLister = controlLister;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }




    /**
     * Generates a random number from the given bounds
     *
     * @param max - upper value
     * @param min - lower value
     * @return random integer number
     */
    public int getRandomIntInRange(int max, int min) {
        // The result lies in min..max inclusive: for max 10 and min 5, nextInt(6) returns 0..5 and
        // adding 5 gives 5..10. Equal bounds always return min; if max is less than min the bound
        // is zero or negative and Random.nextInt throws IllegalArgumentException. Note that the
        // argument order puts max first.
        return mRandom.nextInt((max - min) + 1) + min;
    }

    public HorizontalSectionApp getSection() {
        return section;
    }


    /**
     * Loads the next page of launched contests; the new thread only builds and sends the request,
     * and each parsed contest is appended through addItem.
     */
    public void loadItemsLaunchedContest() {

        // Returns before currentPage is touched, so calls skipped while another load is pending do
        // not skip a page.
        if (this.isLoadingItems) {
            return;
        }

        if(this.section == null) {
            return;
        }

        // A null filter is sent as an empty body value rather than being omitted.
        String STORED_FILTERS = this.section.getContestCategorieFilters();
        if (STORED_FILTERS == null) {
            STORED_FILTERS = "";
        }

        LogUtils.showConsoleMessage("Load contest category with filter: " + STORED_FILTERS);
        this.isLoadingItems = true;
        // Advanced before the request is sent and not decremented in onError, so the next call
        // asks for the following page either way.
        this.currentPage++;
        final String webserviceUrl = new StringBuilder("https://www.contests.example/photo-contests?output=json&page=").append(this.currentPage).toString();

        final String finalFilter = STORED_FILTERS;
        // The thread builds the request and hands it to getAsJSONObject; parsing happens in the
        // listener callbacks, not on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                    ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(webserviceUrl)
                            .setCacheControl(CacheControl.FORCE_NETWORK)
                            .setTag("requestcategories");
                    postRequestBuilder.addBodyParameter("categories", finalFilter);
                    postRequestBuilder.setPriority(Priority.IMMEDIATE);

                    ANRequest request = postRequestBuilder.build();

                    request.getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils.showConsoleMessage(" COntest Categoryes items  response: " + response);
                            // Cleared before parsing, so a new load may start while this response
                            // is still being processed.
                            isLoadingItems = false;

                            if (mDataset == null) {
                                mDataset = new ArrayList<Object>();
                            }

                            JSONObject data = response.optJSONObject("data");

                            if (data != null) {

                                // The contests value may be a JSON array or a JSON object; the
                                // array form is tried first, and entries that are not objects or
                                // lack an id are skipped.
                                JSONArray list = data.optJSONArray("contests");
                                if (list != null) {
                                    ArrayList<Contest> temp = new ArrayList<>();

                                    for (int j = 0; j < list.length(); j++) {

                                        JSONObject item_data = list.optJSONObject(j);

                                        if (item_data != null) {
                                            if (item_data.has("id")) {
                                                addItem(new Contest(item_data, mContext));
                                            }
                                        }
                                    }
                                } else {
                                    // In the object form the keys themselves are ignored and each
                                    // value is treated as one contest; values with an id are added
                                    // in the order keys() returns them.
                                    JSONObject dataContest = data.optJSONObject("contests");
                                    if (dataContest != null){
                                        Iterator dataContestKeys = dataContest.keys();
                                        while (dataContestKeys.hasNext()) {
                                            String key = dataContestKeys.next().toString();
                                            JSONObject item_data = dataContest.optJSONObject(key);

                                            // add new item
                                            if (item_data.has("id")) {
                                                addItem(new Contest(item_data, mContext));
                                            }
                                        }


                                    }
                                }
                            }

                            int total = mDataset.size();

                            if (parentFragment != null && parentFragment.getActivity() != null) {
                                int pos = currentPage;
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            // Only the guard is reset and the error detail logged; mDataset and
                            // the cells are left unchanged.
                            isLoadingItems = false;
                            LogUtils.showConsoleMessage("Response error on the ws check: " + anError.getErrorDetail());
                        }
                    });
                }

        }).start();
    }

    /**
     * Same flow as loadItemsLaunchedContest but against the top-class stats endpoint, with parsing
     * delegated to processData; a response without a data object goes to handleError instead.
     */
    public void loadItemMyRanksContest() {

        if (this.isLoadingItems) {
            return;
        }

        if(this.section == null) {
            return;
        }

        String STORED_FILTERS = this.section.getContestCategorieFilters();
        if (STORED_FILTERS == null) {
            STORED_FILTERS = "";
        }

        LogUtils.showConsoleMessage("Load contest category with filter: " + STORED_FILTERS);
        this.isLoadingItems = true;
        this.currentPage++;
        final String webserviceUrl = new StringBuilder("https://www.contests.example/user/stats/topclass?output=json&page=").append(this.currentPage).toString();

        final String finalFilter = STORED_FILTERS;
        new Thread(new Runnable() {
            @Override
            public void run() {

                ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(webserviceUrl)
                        .setCacheControl(CacheControl.FORCE_NETWORK)
                        .setTag("requestcategories");
                postRequestBuilder.addBodyParameter("categories", finalFilter);
                postRequestBuilder.setPriority(Priority.IMMEDIATE);

                ANRequest request = postRequestBuilder.build();

                request.getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage(" COntest Top Class items  response: " + response);
                        isLoadingItems = false;

                        if (mDataset == null) {
                            mDataset = new ArrayList<Object>();
                        }

                        JSONObject data = response.optJSONObject("data");

                        if (data != null) {
                            processData(data);
                        }else {
                            handleError();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        isLoadingItems = false;
                        LogUtils.showConsoleMessage("Response error on the ws check: " + anError.getErrorDetail());
                    }
                });
            }

        }).start();
    }

    /**
     * Gathers one Rank per entry of the topclass array into a temporary list, sorts it with
     * byDate, then appends each in sorted order through addItem. A missing or empty array adds
     * nothing.
     */
    public final void processData(JSONObject data) {
        if (data != null) {

            ArrayList<Rank> temp = new ArrayList<>();

            JSONArray list = data.optJSONArray("topclass");
            if (list != null && list.length()> 0) {


                for (int j = 0; j < list.length(); j++) {

                    JSONObject item_data = list.optJSONObject(j);
                    // add new item
                    temp.add(new Rank(item_data));
                }
            }

            // Sorting happens before any append, so only this batch is ordered newest first; items
            // already in mDataset are not reordered.
            Collections.sort(temp, byDate);

            for (int kh = 0; kh < temp.size(); kh++) {
                Rank rankObject = temp.get(kh);

                LogUtils.showConsoleMessage("Rank COntest> " + rankObject.getRankName());
                addItem(rankObject);
            }

        }
    }

    // Used to sort ranks by creation date in descending order
    public static final Comparator<Object> byDate = new Comparator<Object>() {
        public SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");

        @Override
        public int compare(Object o1, Object o2) {
            Date date1 = null;
            Date date2 = null;

            try {

                date1 = ((Rank) o1).getDateCreated();
                date2 = ((Rank) o2).getDateCreated();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The arguments are swapped to get descending order: creation times 100 for o1 and 200
            // for o2 give Long.compare(200, 100), a positive result, so o2 sorts first. Both
            // objects must be Rank instances with a non-null creation date.
            return Long.compare(date2.getTime(), date1.getTime());
        }

    };





    /**
     * Unpaged load: the request is built and sent on the calling thread, parsing runs on a new
     * thread, and the refresh is pushed back to the UI thread. The view argument is only passed on
     * to uodateRecycler.
     */
    public void loadItems(final RecyclerView view) {

        if (this.isLoadingItems) {
            return;
        }

        if(this.section == null) {
            return;
        }

        String STORED_FILTERS = this.section.getContestCategorieFilters();
        if (STORED_FILTERS == null) {
            STORED_FILTERS = "";
        }

        LogUtils.showConsoleMessage("Load contest category with filter: " + STORED_FILTERS);

        String webserviceUrl = "https://www.contests.example/photo-contests/filter-categories?output=json";
        this.isLoadingItems = true;
        // The full address is passed through Utils.getWebserviceUrlWithBase before use, which the
        // paged loaders do not do.
        webserviceUrl = Utils.getWebserviceUrlWithBase(webserviceUrl);

        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(webserviceUrl)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("requestcategories");
        postRequestBuilder.addBodyParameter("categories", STORED_FILTERS);
        postRequestBuilder.setPriority(Priority.IMMEDIATE);

        final String finalFilter = STORED_FILTERS;
        ANRequest request = postRequestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                LogUtils.showConsoleMessage(" COntest Categoryes items  response: " + response);
                // The guard is cleared as soon as the response arrives, before the parsing thread
                // has finished filling mDataset.
                isLoadingItems = false;

                // Parsing runs on its own thread; the finished list reaches the cells only through
                // the uodateRecycler call below.
                new Thread(new Runnable() {
                    @Override
                    public void run() {


                        {

                            if (mDataset == null) {
                                mDataset = new ArrayList<Object>();
                            }

                            JSONObject data = response.optJSONObject("data");

                            if (data != null) {

                                JSONObject subcategories = data.optJSONObject("contests");

                                if (subcategories != null) {

                                    String filterCategory = finalFilter;
                                    // The filter is a comma-separated list of category keys; each
                                    // piece is looked up as a key of the contests object, so a
                                    // filter of "a,b" reads the arrays under "a" and then "b".
                                    // Pieces are not trimmed, so any spaces must match the server
                                    // keys exactly.
                                    String[] items = filterCategory.split(",");

                                    List<String> data_items = new ArrayList<>();
                                    data_items = Arrays.asList(items);

                                    for (String category : data_items) {
                                        LogUtils.showConsoleMessage("Contest Data Category: " + category);
                                        JSONArray list = subcategories.optJSONArray(category);

                                        if (list != null) {

                                            for (int j = 0; j < list.length(); j++) {

                                                JSONObject item_data = list.optJSONObject(j);


                                                if (item_data != null) {
                                                    // Unlike the paged loaders, entries are appended
                                                    // straight to mDataset with no id check and no
                                                    // per-item notification; one refresh follows after
                                                    // the loop.
                                                    mDataset.add(new Contest(item_data, mContext));
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                            // The refresh is scheduled only while the fragment is attached to an
                            // activity; otherwise the items stay in mDataset without any
                            // notification.
                            if (parentFragment != null) {
                                Activity act = parentFragment.getActivity();

                                if (act != null) {
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uodateRecycler(view);
                                        }
                                    });
                                }
                            }
                        }

                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {
                isLoadingItems = false;
                LogUtils.showConsoleMessage("Response error on the ws check: " + anError.getErrorDetail());
            }
        });
    }



    /**
     * Same flow as loadItemsLaunchedContest, pointed at the closing-soon endpoint and sharing its
     * currentPage and guard, so the page numbers of the two interleave if both run on one adapter.
     */
    public void loadItemClosingSoonContest() {

        if (this.isLoadingItems) {
            return;
        }

        if(this.section == null) {
            return;
        }

        String STORED_FILTERS = this.section.getContestCategorieFilters();
        if (STORED_FILTERS == null) {
            STORED_FILTERS = "";
        }

        LogUtils.showConsoleMessage("Load contest category with filter: " + STORED_FILTERS);
        this.isLoadingItems = true;
        this.currentPage++;
        final String webserviceUrl = new StringBuilder("https://www.contests.example/photo-contests/closing?output=json&page=").append(this.currentPage).toString();

        final String finalFilter = STORED_FILTERS;
        new Thread(new Runnable() {
            @Override
            public void run() {

                ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(webserviceUrl)
                        .setCacheControl(CacheControl.FORCE_NETWORK)
                        .setTag("requestcategories");
                postRequestBuilder.addBodyParameter("categories", finalFilter);
                postRequestBuilder.setPriority(Priority.IMMEDIATE);

                ANRequest request = postRequestBuilder.build();

                request.getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage(" COntest Categoryes items  response: " + response);
                        isLoadingItems = false;

                        if (mDataset == null) {
                            mDataset = new ArrayList<Object>();
                        }

                        JSONObject data = response.optJSONObject("data");

                        if (data != null) {

                            JSONArray list = data.optJSONArray("contests");
                            if (list != null) {
                                ArrayList<Contest> temp = new ArrayList<>();

                                for (int j = 0; j < list.length(); j++) {

                                    JSONObject item_data = list.optJSONObject(j);

                                    if (item_data != null) {
                                        if (item_data.has("id")) {
                                            addItem(new Contest(item_data, mContext));
                                        }
                                    }
                                }
                            } else {
                                JSONObject dataContest = data.optJSONObject("contests");
                                if (dataContest != null){
                                    Iterator dataContestKeys = dataContest.keys();
                                    while (dataContestKeys.hasNext()) {
                                        String key = dataContestKeys.next().toString();
                                        JSONObject item_data = dataContest.optJSONObject(key);

                                        // add new item
                                        if (item_data.has("id")) {
                                            addItem(new Contest(item_data, mContext));
                                        }
                                    }


                                }
                            }
                        }

                        int total = mDataset.size();

                        if (parentFragment != null && parentFragment.getActivity() != null) {
                            int pos = currentPage;
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        isLoadingItems = false;
                        LogUtils.showConsoleMessage("Response error on the ws check: " + anError.getErrorDetail());
                    }
                });
            }

        }).start();
    }


    /**
     * Unpaged load of the user's active contest submissions; like loadItems it parses on a new
     * thread, reads the contest_subs array and appends each object entry as a Contest without an
     * id check, then schedules one refresh.
     */
    public void loadItemsMySubmisisonsContest() {

        if (this.isLoadingItems) {
            return;
        }

        if(this.section == null) {
            return;
        }

        String STORED_FILTERS = this.section.getContestCategorieFilters();
        if (STORED_FILTERS == null) {
            STORED_FILTERS = "";
        }

        LogUtils.showConsoleMessage("Load contest category with filter: " + STORED_FILTERS);

        String webserviceUrl = "https://www.contests.example/user/contests/submissions/active?output=json";
        this.isLoadingItems = true;

        webserviceUrl = Utils.getWebserviceUrlWithBase(webserviceUrl);

        ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(webserviceUrl)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("requestMySubmissionContest");
        postRequestBuilder.addBodyParameter("categories", STORED_FILTERS);
        postRequestBuilder.setPriority(Priority.IMMEDIATE);

        ANRequest request = postRequestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                LogUtils.showConsoleMessage(" COntest Categoryes items  response: " + response);
                isLoadingItems = false;

                new Thread(new Runnable() {
                    @Override
                    public void run() {


                        {

                            if (mDataset == null) {
                                mDataset = new ArrayList<Object>();
                            }

                            JSONObject data = response.optJSONObject("data");

                            if (data != null) {

                                JSONArray list = data.optJSONArray("contest_subs");
                                if (list != null) {
                                    for (int j = 0; j < list.length(); j++) {

                                        JSONObject item_data = list.optJSONObject(j);

                                        if (item_data != null) {
                                            mDataset.add(new Contest(item_data, mContext));
                                        }
                                    }
                                }
                            }

                            LogUtils.showConsoleMessage("Total contest launched: " + mDataset.size());

                            if (parentFragment != null) {
                                Activity act = parentFragment.getActivity();

                                if (act != null) {
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uodateRecycler(null);
                                        }
                                    });
                                }
                            }
                        }

                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {
                isLoadingItems = false;
                LogUtils.showConsoleMessage("Response error on the ws check: " + anError.getErrorDetail());
            }
        });
    }


    /**
     * Stores the section and, only on the first call, picks a loader by section id, with any
     * unmatched id falling through to loadItems; later calls just replace the section that later
     * loads read. The section must be non-null here since its id is read.
     */
    public void setSection(HorizontalSectionApp section) {
        this.section = section;

        if (!this.loadedScreen)
        {

            if(section.getSectionID() == HorizontalSectionApp.kHomeContestMySubmission) {
                loadItemMyRanksContest();
            }else if(section.getSectionID() == HorizontalSectionApp.kHomeContestClosingSoon) {
                loadItemClosingSoonContest();
            }else if(section.getSectionID() == HorizontalSectionApp.kHomeContestCategoryLaunched) {
                loadItemsLaunchedContest();
            }else if(section.getSectionID() == HorizontalSectionApp.SECTION_CONTEST_JOINED) {
                loadItemsMySubmisisonsContest();
            }else {
                loadItems(null);
            }

            // Set even when the chosen loader returned early because another load was pending, so
            // that load is not retried by a later setSection call.
            this.loadedScreen = true;
        }

    }



    /**
     * Posts to a Handler on the main looper, so the notification runs on the UI thread even when
     * the caller is on a background thread, and it runs on a later pass of that loop rather than
     * immediately.
     */
    public final void uodateRecycler(final RecyclerView view){
        android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Notify Element with mData set total : "+mDataset.size());
                // An empty dataset produces no notification at all.
                if (mDataset.size()>0) {
                    notifyDataSetChanged();
                }
            }
        };
        mainHandler.post(myRunnable);
    }

}
