/*
 * Shows a horizontal row of contest cards filled from a POST request that sends the section's
 * category filter and reads back a list of contests. The first setSection call starts
 * loadItemsMySubmisisonsContest, which parses the JSON on a background thread into Contest objects
 * and then appends them to mDataset on the UI thread before refreshing the list.
 * onCreateViewHolder sizes each card, and onBindViewHolder fills in the title, the prize and two
 * Glide images. A tap opens DetailContestActivity with the contest whose position was stored on
 * the tapped image. mDataset stays null until the first response arrives, and the list counts as
 * empty until then.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeContestJoinedAdapter extends RecyclerView.Adapter<HomeContestJoinedAdapter.ViewHolder> {

    /**
     * Used for Glide loads, resource strings, the contest parser and starting the detail activity,
     * so it should be an Activity context: the intent in onClickListener adds no NEW_TASK flag.
     */
    public Context mContext;

    /**
     * Caches the views of one discover_contests_section_item card so binding does not repeat the
     * findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VBImageView imageView;
        public VBImageView contestImageView;
        public VBImageView contestImageViewBlur;
        public VBImageView imageViewBG;

        public View currentView;
        public TextView titleTutorailCollectionTextView;
        public TextView contestTitleTextView;
        public TextView contestDaysLeftLabel;
        public TextView contestPrizeTextView;
        public RelativeLayout lockedContainer;

        public ViewHolder(View v) {
            super(v);
            currentView = v;

            contestImageViewBlur = ((VBImageView) currentView.findViewById(R.id.contest_list_item_image_blur));
            contestImageView = (VBImageView) currentView.findViewById(R.id.contest_list_item_image);
            contestPrizeTextView = (TextView) currentView.findViewById(R.id.contest_list_item_prize_textview);
            contestTitleTextView = (TextView) currentView.findViewById(R.id.contest_list_item_title);
            contestDaysLeftLabel = (TextView) currentView.findViewById(R.id.contest_list_item_date_textview);
            lockedContainer = (RelativeLayout) currentView.findViewById(R.id.lockIconContainer);

            // onBindViewHolder hides both views again on every bind, so a card never shows the
            // lock icon or the days-left label.
            lockedContainer.setVisibility(View.GONE);
            contestDaysLeftLabel.setVisibility(View.GONE);



       }

        /**
         * Cancels any pending Glide load on both contest images and clears them, so a reused card
         * cannot show the old contest's picture or receive a late result. This runs only when the
         * same flag that enabled the loads in onBindViewHolder is set.
         */
        public void recycleData() {
            if(Global.useLastGlideVersion) {
                Glide.with(currentView).clear(contestImageView);
                Glide.with(currentView).clear(contestImageViewBlur);
            }

        }
    }
    /**
     * Position must lie between 0 and the list size, or ArrayList.add throws. mDataset must
     * already exist, which means the first load has created it. With the global flag set, an
     * exception from the item-inserted notice falls back to a full refresh.
     */
    public void add(int position, Blog item) {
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
     * indexOf matches with equals and only the first match is removed.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        // Same fallback as in add. An item not in the list is ignored above.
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
    public Fragment parentFragment;
    /**
     * Created by the first network response; getItemCount treats null as zero items.
     */
    public ArrayList<Object> mDataset;
    public HorizontalSectionApp section;
    public Random mRandom = new Random();

    /**
     * Returns a value from min to max, both included, with max given first. For example, max 5 and
     * min 2 gives nextInt(4), which is 0 to 3, plus 2, which is 2 to 5. If max is less than min,
     * the bound is zero or less and nextInt throws.
     */
    public int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + 1) + min;

    }
    /**
     * Neither the list nor the section is set here; no data loads until setSection is called.
     */
    public HomeContestJoinedAdapter(Context mContext, Fragment parentFragment ) {
        this.mContext = mContext;
        this.parentFragment = parentFragment;
    }


    public HorizontalSectionApp getSection() {
        return section;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each element is cast to Contest, so mDataset is expected to hold only contests when a
        // card is bound.
        Contest currentContest = (Contest) mDataset.get(position);

        String title = Contest.getContestNameWithOutPhotoContest(currentContest.getName());


        if(holder.contestTitleTextView != null && Global.enable_text_size_by_code) {
                holder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
        }
        holder.contestTitleTextView.setText(title);

        // Format money amount
        String contestPrizeMoney = String.format("%s ", this.mContext.getResources().getString(R.string.price_description));

        // The label is the price_description resource, one space, then the award amount exactly as
        // the Contest returns it.
        holder.contestPrizeTextView.setText(contestPrizeMoney + currentContest.getAwardAmount());


        String url_imageContest = currentContest.getBannerStringURL();
        LogUtils.showConsoleMessage("Image contest element: " + url_imageContest);


        holder.contestImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        currentContest.getDaysLeft();

        // The blurred backdrop is requested at IMMEDIATE priority and the main image at NORMAL, so
        // the backdrop is served first. Both keep the decoded resource in the disk cache. An empty
        // URL skips the load, which leaves the view as recycleData cleared it.
        String blurImageURL = currentContest.getWidePreviewBlurStringURL();
        if (Global.useLastGlideVersion) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            if(!blurImageURL.isEmpty()) {
                // The flag chooses a cross-fade or an instant swap when the image arrives; the
                // request is otherwise the same.
                if(Global.useCrossFadeAnimtationGlide) {
                    Glide.with(mContext)
                            .load(blurImageURL)
                            .apply(requestOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.contestImageViewBlur);
                }else {
                    Glide.with(mContext)
                            .load(blurImageURL)
                            .apply(requestOptions)
                            .into(holder.contestImageViewBlur);
                }

            }
        }

        if (Global.useLastGlideVersion) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.priority(com.bumptech.glide.Priority.NORMAL);
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // The same empty-URL rule applies to the main banner.
            if(!url_imageContest.isEmpty()) {

                if(Global.useCrossFadeAnimtationGlide) {
                    Glide.with(mContext)
                            .load(url_imageContest)
                            .apply(requestOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.contestImageView);
                }else{

                    Glide.with(mContext)
                            .load(url_imageContest)
                            .apply(requestOptions)
                            .into(holder.contestImageView);
                }

            }
        }

        // The one shared onClickListener reads this position back to find the contest. The value
        // is written again on every bind.
        holder.contestImageView.setTagId( position )  ;
        holder.contestImageView.setOnClickListener(onClickListener);

        holder.lockedContainer.setVisibility(View.GONE);
        holder.contestDaysLeftLabel.setVisibility(View.GONE);

    }

    /**
     * Frees the card's Glide images whenever RecyclerView puts the holder back in its pool.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycleData();
    }

    /**
     * One listener serves every card. It needs parentFragment to have an activity for the
     * connection check. When there is no connection it returns without doing anything. It casts
     * the clicked view to VBImageView because it is set only on contestImageView.
     */
    public View.OnClickListener onClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if( ! Utils.isInternetConnectionAvailable( parentFragment.getActivity() ))
                        return;

                    int tag_id =  ( (VBImageView) v ).getTagId();

                    Contest item = (Contest) mDataset.get( tag_id  );

                    Intent intent = new Intent(mContext , DetailContestActivity.class);

                    // Set contest
                    intent.putExtra(DetailContestActivity.kContestItemSelected , item);

                    mContext.startActivity(intent);

                }
            };

    @Override
    public int getItemCount() {
        return mDataset != null ? mDataset.size() : 0;
    }

    /**
     * Each card gets the width computed by Utils from the fragment's activity and fills the
     * parent's height.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {


        // Get width screen from activity  param container layout
        int width_screen = Utils.getWidthHorizontalScrollItemsWithVisibility( parentFragment.getActivity() , mContext );

        // Create a new horizontal  container
        RelativeLayout.LayoutParams  containerCollectionsLayout;

        // Create a new discover layout item
        View discoverView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_contests_section_item, parent, false);

        ViewHolder vh = new ViewHolder(discoverView);
        discoverView.setLayoutParams( (containerCollectionsLayout = new RelativeLayout.LayoutParams( width_screen ,
                ViewGroup.LayoutParams.MATCH_PARENT)));

        // The default margin is 20 converted to pixels when mContext is set, and viewType 0 uses
        // 10dp instead.
        int padding_x = 20;
        if (mContext != null)
            padding_x = Utils.dpToPx(padding_x, mContext);

        if (viewType == 0)
            padding_x = Utils.dpToPx(10, mContext);

        // The params object is already attached to discoverView, so changing its margin here still
        // applies at layout.
        containerCollectionsLayout.setMarginStart(padding_x);
        return vh;

    }
    /**
     * Only the first call starts a load; loadedScreen blocks later ones. If that first call passes
     * null, the load returns early but loadedScreen still becomes true, so no load happens then or
     * on later calls.
     */
    public void setSection(HorizontalSectionApp section) {
        this.section = section;
        if (!loadedScreen) {
            loadItemsMySubmisisonsContest();
            loadedScreen = true;
        }

    }
    public boolean loadedScreen = false;

    public String receiverId = "";


    /**
     * Checked at the start of a load and cleared when a response arrives.
     */
    public Boolean isLoadingItems = false;

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }
    /**
     * Posts a full refresh to the main looper, so callers on any thread get the notification on
     * the main thread.
     */
    public final void uodateRecycler(final RecyclerView recycler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                LogUtils.showConsoleMessage( new StringBuilder()
                        .append("Notify Element with mData set total : ")
                        .append( mDataset.size() ).toString()) ;

                notifyDataSetChanged();
            }
        });
    }


    /**
     * Returns early while a load is flagged or before a section is set. A null category filter is
     * sent as an empty string.
     */
    public void loadItemsMySubmisisonsContest() {

        if(isLoadingItems) { return; }
        if(this.section == null) { return; }

        String TAG_REQUEST = "requestMySubmissionContest";

        String categories = ( this.section.getContestCategorieFilters() == null ) ? "" : this.section.getContestCategorieFilters() ;

        LogUtils.showConsoleMessage("Load contest category with filter: " + categories );

        final String urlLoadItems = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/user/contests/submissions/active?output=json");

        ANRequest.PostRequestBuilder request_categories =  new ANRequest.PostRequestBuilder(urlLoadItems) ;
        // Skips any cached response so the list always reflects the server.
        request_categories.getResponseOnlyFromNetwork() ;
        // The tag lets the networking library cancel this request by name.
        request_categories.setTag(TAG_REQUEST);
        request_categories.addBodyParameter( "categories"  , categories );
        request_categories.setPriority (Priority.IMMEDIATE);

        final ANRequest request = request_categories.build();
        request.getAsJSONObject(new JSONObjectRequestListener()
        {
            @Override
            public void onResponse(final JSONObject response)
            {

                LogUtils.showConsoleMessage(" COntest Categoryes items  response: " + response.toString() );

                // The flag is cleared before parsing, so a new load may start while this one is
                // still parsing.
                isLoadingItems = false;
                // Parsing runs off the callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if( mDataset == null ) {

                            mDataset = new ArrayList<>();
                        }
                        // Built here and appended to mDataset on the UI thread, where the list
                        // reads it.
                        final ArrayList<Object> parsed = new ArrayList<>();

                        // Expects an object named data that holds an array named contest_subs. A
                        // missing object or array gives an empty result, and array entries that
                        // are not objects are skipped.
                        JSONObject dataJSON = response.optJSONObject("data");
                        if (dataJSON != null) {

                            JSONArray contestsParamsArray = dataJSON.optJSONArray("contest_subs");
                            if( contestsParamsArray != null )
                                for (int i = 0; i < contestsParamsArray.length(); i++) {
                                    JSONObject categoryItemJSON = contestsParamsArray.optJSONObject(i);
                                    if( categoryItemJSON != null ) {
                                        Contest element = new Contest(categoryItemJSON, mContext);

                                        // The card banner comes from the avatar URL: each "_thumb"
                                        // becomes "_banner", so "a_thumb.jpg" becomes
                                        // "a_banner.jpg". An avatar without "_thumb" is used as it
                                        // is.
                                        String banner = element.avatar;
                                        if(banner.contains("_thumb")) {

                                            // remove _thumb get the banner for cover photo

                                            banner = banner.replace("_thumb" , "_banner"  );

                                        }

                                        element.banner = banner ;
                                        parsed.add(element);
                                    }
                                }
                        }

                        // Logs the size the list will have once the parsed items are appended.
                        LogUtils.showConsoleMessage(  new StringBuilder()
                                .append("Total contest launched: ")
                                .append( mDataset.size() + parsed.size() )
                                .toString());
                        // Update recycler;
                        if(  parentFragment != null ){
                            Activity c = parentFragment.getActivity();
                            if( c != null ) {

                                // If the fragment is detached (no activity), the parsed
                                // contests are not added.
                                c.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Items are appended and never replace the old ones, so
                                        // each direct call to the load method adds another copy of
                                        // the returned contests.
                                        mDataset.addAll(parsed);
                                        uodateRecycler(null);
                                    }
                                });
                            }
                        }

                    }
                }).start();


            }
            // A failed request leaves the list as it was and shows nothing to the user.
            @Override
            public void onError(ANError error) {
            }
        });
    }


}
