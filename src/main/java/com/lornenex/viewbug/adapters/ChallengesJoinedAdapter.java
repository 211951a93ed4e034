/*
 * Keeps a horizontal RecyclerView of the signed-in user's active challenge submissions, fetched
 * from a JSON web service. loadItems and refreshItems both send a network-only GET request, parse
 * the "data.contest_subs" array on a worker thread into VBExplore items (or one "empty" String
 * marker), then switch to the activity's UI thread to write mDataset and notify. loadItems appends
 * to the current list, while refreshItems replaces it. onCreateViewHolder and onBindViewHolder
 * pick a card or an empty-state row from each item's runtime type. Tapping a card image opens
 * ChallengeDetailActivity with that item; the empty row's button finishes the host activity.
 * mDataset and the isLoadingItems flag are shared between these callbacks.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.ChallengeDetailActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.HorizontalSectionApp;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter with two row kinds, both keyed off the runtime class of each entry in mDataset rather
 * than a separate type list.
 */
public class ChallengesJoinedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than the empty code inflates the challenge card layout.
     */
    private final int CONTENT_CHALLEGE_EMPTY = 0;
    private final int CONTENT_CHALLENGE_JOINED = 1;

    // Set the section type.
    public HorizontalSectionApp section;

    /**
     * Used for Glide loads, resource strings and dp conversion; may be the same object as
     * parentFragment.
     */
    private Context mContext;
    /**
     * Mixed list of VBExplore, Contest or the String "empty" marker. It stays null until the first
     * successful response arrives, which getItemCount allows for, so add and remove must not be
     * called before a load has run.
     */
    private ArrayList<Object> mDataset;
    /**
     * Host activity that receives runOnUiThread callbacks, launches the detail screen and is
     * finished by the empty row's button; a null value makes loaded results be dropped.
     */
    private Activity parentFragment;


    /**
     * Source for getRandomIntInRange only.
     */
    Random mRandom = new Random();
    /**
     * Set by loadItems before its request and cleared when the response or error arrives, so a
     * second loadItems or refreshItems call made while a load is in flight returns at once.
     */
    Boolean isLoadingItems = false;

    /**
     * Holder for the challenge card layout. Every view is looked up once here so that binding does
     * no findViewById work; the text and image fields not assigned in the constructor stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View currentView;
        TextView titleTutorailCollectionTextView;
        VBImageView imageView;
        VBImageView imageViewBG;

        TextView contestPrizeTextView;
        VBImageView contestImageViewBlur;
        VBImageView contestImageView;
        TextView contestTitleTextView;
        TextView contestDaysLeftLabel;

        RelativeLayout lockedContainer;


        /**
         * Looks up the views in discover_contests_section_item. A lookup that does not match
         * yields null, and onBindViewHolder only null-checks the title view.
         */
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
         * Cancels any Glide load still aimed at the two images, so a recycled row does not briefly
         * show a previous item's picture. It runs only under the same flag that gates the loads in
         * onBindViewHolder.
         */
        public void recycleData () {
            if (Global.useLastGlideVersion) {
                Glide.with(currentView).clear(contestImageView);
                Glide.with(currentView).clear(contestImageViewBlur);
            }
        }
    }

    // Shown when the user has not joined any challenge
    public static class ViewEmptyHolder extends RecyclerView.ViewHolder {

        /**
         * The row view and the continue button taken from joined_empty_challenge; the button's
         * listener is attached during binding, not here.
         */
        View currentView;
        VBButton button;


        /**
         * Expects the layout to contain a VBButton with the wizard continue id; otherwise button
         * is null and binding the empty row fails.
         */
        public ViewEmptyHolder(View v) {
            super(v);
            currentView = v;
            button = (VBButton) currentView.findViewById(R.id.wizard_activity_continue_button);
        }
        /**
         * Called from onViewRecycled for symmetry with ViewHolder; this row loads no images, so
         * there is nothing to release.
         */
        public void recycleData () {
        }

    }

    /**
     * Shared by every card image. The view passed in must be a VBImageView whose tag id was set to
     * the adapter position during binding.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {


            // Logged-out users get no response to the tap, and neither do users without a
            // connection, because of the return below.
            if (!BaseModel.userIsLogged()) {
            } else {
                LogUtils.showConsoleMessage("Show Blog Activity");

                // Check internet connection
                if (!Utils.isInternetConnectionAvailable(parentFragment)) { return; }

                // Get the item position stored in the view
                int contestPosition = ((VBImageView) view).getTagId();
                // The stored position indexes mDataset directly. For example, a tag id of 2 sends
                // the third entry as the kChallengeItemSelected extra, so that entry must be a
                // VBExplore for the cast to hold.
                if (parentFragment != null) {
                    VBExplore contest = (VBExplore) mDataset.get(contestPosition);
                    Intent intent = new Intent(mContext, ChallengeDetailActivity.class);
                    intent.putExtra(ChallengeDetailActivity.kChallengeItemSelected, contest);
                    parentFragment.startActivity(intent);
                }
            }
        }
    };

    /**
     * mDataset is not created here; the list stays empty (count 0) until loadItems or refreshItems
     * delivers a response.
     */
    public ChallengesJoinedAdapter(Context context, Activity parentFragment) {
        mContext = context;
        this.parentFragment = parentFragment;
    }

    /**
     * Inserts at the given index and animates just that row; the position must be within 0..size,
     * and mDataset must already exist.
     */
    public void add(int position, Blog item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Returns 0 before the first load so the RecyclerView never calls getItemViewType or
     * onBindViewHolder on a null list.
     */
    @Override
    public int getItemCount() {
        if (mDataset != null) {
            return mDataset.size();
        } else {
            return 0;
        }
    }

    /**
     * Any String entry, in practice the "empty" marker, maps to the empty layout; every other
     * class maps to the card layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDataset.get(position) instanceof String) {
            return CONTENT_CHALLEGE_EMPTY;
        } else {
            return CONTENT_CHALLENGE_JOINED;
        }
    }

    /**
     * Returns a value from start up to end - 1. For example, end 10 and start 3 call nextInt(7),
     * giving 0..6, plus 3, giving 3..9. end must be greater than start, since nextInt throws
     * IllegalArgumentException for a bound of zero or less.
     */
    public int getRandomIntInRange(int end, int start) {
        return mRandom.nextInt(end - start) + start;
    }

    /**
     * Fetches the joined challenges and merges them into the current list. The RecyclerView
     * argument is only passed on to uodateRecycler.
     */
    public void loadItems(final RecyclerView view) {

        if (isLoadingItems) {
            return;
        }

        LogUtils.showConsoleMessage("Load firs items test For contest Vote");

        String urlString = "https://www.contest-site.example/user/challenges/submissions/active?output=json";

        // Lets the shared utility rewrite the fixed address onto the configured web service base
        // before the request is built.
        urlString = Utils.getWebserviceUrlWithBase(urlString);

        // Set before the request is sent, so a repeated call during the network round trip sees
        // the flag and returns.
        isLoadingItems = true;

        // FORCE_NETWORK skips the HTTP cache so a newly joined challenge appears at once. The tag
        // names the request for the networking library, and IMMEDIATE puts it ahead of queued
        // image requests.
        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(urlString)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("requestJoinedChallenge")
                .setPriority(Priority.IMMEDIATE);

        ANRequest imageRequest = getRequestBuilder.build();

        // The response is handled in two hops: parsing on a new plain Thread, then applying the
        // result on the activity's UI thread, so mDataset is only modified on the main thread.
        imageRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject object) {
                LogUtils.showConsoleMessage(" Collection Tutorial items response: " + object);

                // Cleared before parsing starts, so a new load may begin while this response is
                // still being turned into items.
                isLoadingItems = false;

                // Parse the response in a background thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Built fresh on the worker thread and handed to the UI-thread runnable,
                        // which is why it is declared final. It stays empty if "data" or
                        // "contest_subs" is missing, so nothing is added in that case.
                        final ArrayList<Object> items = new ArrayList<Object>();
                        JSONArray contestsData = null;
                        JSONObject dataRoot = object.optJSONObject("data");
                        if (dataRoot != null) {
                            // Get root array
                            contestsData = dataRoot.optJSONArray("contest_subs");
                            LogUtils.showConsoleMessage("Items elements contestsData: " + contestsData);
                            if (contestsData != null) {
                                if (contestsData.length() > 0) {
                                    // Walks every index 0..length-1. Each entry's "#hrefContest"
                                    // value is reduced to its last path segment with
                                    // Utils.getLastPath and stored on the VBExplore as
                                    // challengeName.
                                    for (int i = 0; i <= contestsData.length() - 1; i++) {

                                        final JSONObject challengeObject = contestsData.optJSONObject(i);

                                        String challengeName = Utils.getLastPath(challengeObject.optString("#hrefContest"));
                                        VBExplore challege = new VBExplore(challengeObject);
                                        challege.challengeName = challengeName;
                                        items.add(challege);
                                    }

                                } else {
                                    // Only an array that is present but has length 0 produces the
                                    // marker that getItemViewType maps to the empty row.
                                    items.add("empty");
                                }
                            }
                        }

                        if (parentFragment != null) {
                            if (parentFragment != null) {
                                // Hands the parsed list back to the main thread, because adapter
                                // notifications and mDataset changes must happen where the
                                // RecyclerView reads them.
                                parentFragment.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (mDataset == null) {
                                            mDataset = new ArrayList<Object>();
                                        }
                                        // A lone "empty" marker is appended only when the list has
                                        // nothing yet. For example, with 3 cards already shown and
                                        // an empty response, items is ["empty"], nothing is added
                                        // and the 3 cards remain; with an empty list it becomes
                                        // ["empty"] and one empty row shows.
                                        if (!items.contains("empty") || mDataset.size() == 0) {
                                            mDataset.addAll(items);
                                        }
                                        // A full rebind, because the appended count is not
                                        // tracked; uodateRecycler then posts one more rebind to
                                        // the main looper.
                                        notifyDataSetChanged();
                                        uodateRecycler(view);
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
            // Errors are ignored: the list stays as it was and no notify is sent; isLoadingItems
            // is cleared so a later call can load again.
            @Override
            public void onError(ANError error) { isLoadingItems = false; }
        });
    }
    /**
     * Queues an extra notifyDataSetChanged on the main looper, so it runs after the current
     * UI-thread work, including the immediate notify, has finished.
     */
    private void uodateRecycler(RecyclerView recyclerView) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            public void run()
            {
                // Notify Element
                LogUtils.showConsoleMessage("Notify Element with mData set total : " + mDataset);
                notifyDataSetChanged();

            }
        });


    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Contest entries are bound as full contest cards with prize, days left, lock state and
        // preloading; VBExplore entries get only a title and banner below.
        if(mDataset.get(position) instanceof Contest) {

            Contest contest = (Contest) mDataset.get(position);
            int daysLeftInt = contest.getDaysLeft();

            String contestTitle = Contest.getContestNameWithOutPhotoContest(contest.getName());

            if (holder instanceof ChallengesJoinedAdapter.ViewHolder) {
                final ChallengesJoinedAdapter.ViewHolder myViewHolder = (ChallengesJoinedAdapter.ViewHolder) holder;

                if (myViewHolder.contestTitleTextView != null) {
                    // Set font sizes
                    if (Global.enable_text_size_by_code) {
                        myViewHolder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
                    }
                }

                myViewHolder.contestTitleTextView.setText(contestTitle);

            // Builds "<price_description> <award>" from the localized prefix, a trailing space,
            // and the contest's award amount.
            String priceText = String.format( "%s ", mContext.getResources().getString(R.string.price_description) );

            myViewHolder.contestPrizeTextView.setText(priceText + contest.getAwardAmount());


            // Get the banner image string URL
            String bannerStringURL = contest.getBannerStringURL();
                LogUtils.showConsoleMessage("Image contest element: " + bannerStringURL);

            myViewHolder.contestImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The label shows only for 1 to 6 days left. For example, 3 gives "3 days left",
                // or, with translation enabled, the days_left_plural format filled with 3; exactly
                // 1 uses the singular string. Any other value hides the label.
                if (daysLeftInt > 0 && daysLeftInt < 7) {
                    String daysLeft = String.format("%d days left", daysLeftInt);
                    if (Global.enableTranslationApp) {
                        if (daysLeftInt == 1) {
                            daysLeft = String.format(mContext.getResources().getString(R.string.days_left_singular), daysLeftInt);
                        } else if (daysLeftInt == 0) {
                            daysLeft = mContext.getResources().getString(R.string.ends_today);
                        } else {
                            daysLeft = String.format(mContext.getResources().getString(R.string.days_left_plural), daysLeftInt);
                        }
                    }
                    myViewHolder.contestDaysLeftLabel.setText(daysLeft);
                    myViewHolder.contestDaysLeftLabel.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.contestDaysLeftLabel.setVisibility(View.GONE);
                }


                // ************** Load Blur photo
                // NOTE "wide-preview-blur" photos
                String bennerWidePreviewBlurStringURL = contest.getWidePreviewBlurStringURL();
                // The blurred wide preview is the card backdrop. It loads at IMMEDIATE priority
                // and caches the decoded resource on disk; cross-fade is added only when that
                // global switch is on.
                if (Global.useLastGlideVersion) {
                    RequestOptions options = new RequestOptions();
                    options.priority(com.bumptech.glide.Priority.IMMEDIATE);
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(mContext)
                                .load(bennerWidePreviewBlurStringURL)
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(myViewHolder.contestImageViewBlur);
                    } else {
                        Glide.with(mContext)
                                .load(bennerWidePreviewBlurStringURL)
                                .apply(options)
                                .into(myViewHolder.contestImageViewBlur);
                    }
                }


                // NOTE Poster
                if (Global.useLastGlideVersion) {
                    RequestOptions options = new RequestOptions();
                    options.priority(com.bumptech.glide.Priority.NORMAL);
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(mContext)
                                .load(bannerStringURL)
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(myViewHolder.contestImageView);
                    } else {
                        Glide.with(mContext)
                                .load(bannerStringURL)
                                .apply(options)
                                .into(myViewHolder.contestImageView);
                    }
                }
                // ====== END GLIDE LOAD

                myViewHolder.contestImageView.setTagId(position);
                myViewHolder.contestImageView.setOnClickListener(onClickListener);



                // A locked contest shows the lock overlay and hides both the prize and the
                // days-left label; unlocked cards show the prize again, since holders are reused.
                if (contest.isContestLocked()) {
                    myViewHolder.lockedContainer.setVisibility(View.VISIBLE);
                    myViewHolder.contestDaysLeftLabel.setVisibility(View.GONE);
                    myViewHolder.contestPrizeTextView.setVisibility(View.GONE);
                } else {
                    myViewHolder.lockedContainer.setVisibility(View.GONE);
                    myViewHolder.contestPrizeTextView.setVisibility(View.VISIBLE);
                }


                // ======== PRELOADING DATA
                if (Global.usePreloadImages) {
                    if (Global.userPreloadImageOnEntries) {
                        // Preload next items
                        int minItem = position;
                        // Preloads blurred previews for a window starting at this row. For
                        // example, position 4 with maxPreloadedImages 6 covers k = 4..9, and with
                        // 8 items the size check trims that to 4..7.
                        int maxItemPreloaded = Global.maxPreloadedImages + position;


                        // Only Contest entries in the window are preloaded, and only their blur
                        // image, with the ALL disk strategy and HIGH priority so later binds find
                        // the image already cached.
                        for (int k = minItem; k < maxItemPreloaded; ++k) {

                            // Prevent index out of bounds
                            if (k < mDataset.size()) {

                                RequestOptions optionsPreload = new RequestOptions();
                                optionsPreload.diskCacheStrategy(DiskCacheStrategy.ALL);

                                int maxPreloadForSection = Global.maxPreloadedImages / 2;

                                optionsPreload.priority(com.bumptech.glide.Priority.HIGH);

                                // ************** Preload blur photo
                                if( mDataset.get(k) instanceof Contest ) {
                                    Contest contestItemPredload = (Contest) mDataset.get(k);
                                    String preloadBlurStringURL = contestItemPredload.getWidePreviewBlurStringURL();
                                    if (mContext != null) {
                                        Glide.with(mContext)
                                                .load(preloadBlurStringURL)
                                                .apply(optionsPreload)
                                                .preload();
                                    }

                                }
                            }
                        }
                        // ======= END PRELOAD ITEMS
                    }
                }
            }


        } else if (mDataset.get(position) instanceof VBExplore) {

            // Display photo block

            if (holder instanceof ChallengesJoinedAdapter.ViewHolder) {
                // VBExplore cards show just the hashtag title and the special-challenge banner;
                // prize, days-left and lock views keep whatever a previous bind left in them.
                final ChallengesJoinedAdapter.ViewHolder myViewHolder = (ChallengesJoinedAdapter.ViewHolder) holder;

                VBExplore selectedContest = (VBExplore) mDataset.get(position);


                // The title size override applies only when the text-size flag is set, and uses
                // the same shared size as contest cards.
                String challengeTitle = selectedContest.getChallengeHashTitle();


                if (myViewHolder.contestTitleTextView != null) {
                    // Set font sizes
                    if (Global.enable_text_size_by_code) {
                        myViewHolder.contestTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.cardListItemTitleTextSize);
                    }
                }

                myViewHolder.contestTitleTextView.setText(challengeTitle);


                // Get the banner image string URL
                String bannerStringURL = selectedContest.getBannerSpecialChallenge();
                // Loads the banner at IMMEDIATE priority with RESOURCE disk caching, under the
                // same Glide and cross-fade flags as the contest branch.
                LogUtils.showConsoleMessage("URL Wide getBannerSpecialChallenge: " + bannerStringURL);


                if (Global.useLastGlideVersion) {
                    RequestOptions options = new RequestOptions();
                    options.priority(com.bumptech.glide.Priority.IMMEDIATE);
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    if (Global.useCrossFadeAnimtationGlide) {
                        Glide.with(mContext)
                                .load(bannerStringURL)
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(myViewHolder.contestImageView);
                    } else {
                        Glide.with(mContext)
                                .load(bannerStringURL)
                                .apply(options)
                                .into(myViewHolder.contestImageView);
                    }
                }

                // Stores the adapter position on the image so the shared onClickListener can find
                // this VBExplore in mDataset when the image is tapped.
                myViewHolder.contestImageView.setTagId(position);
                myViewHolder.contestImageView.setOnClickListener(onClickListener);
            }

        // Display empty block

        } else if(mDataset.get(position) instanceof String) {
            // Set empty
            if (holder instanceof ChallengesJoinedAdapter.ViewEmptyHolder) {
                final ViewEmptyHolder myViewHolder = (ViewEmptyHolder) holder;
                // A new listener is attached on each bind. Because parentFragment is declared as
                // Activity, any non-null host passes the instanceof check and is finished, closing
                // the screen.
                myViewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (parentFragment instanceof Activity) {
                            parentFragment.finish();
                        }
                    }
                });
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      final int viewType) {

        // Create a new view.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // The card layout is used for every view type except the empty one.
        if (viewType != CONTENT_CHALLEGE_EMPTY) {
            // Joined challenge
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.discover_contests_section_item, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            // Empty view
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.joined_empty_challenge, parent, false);

            viewHolder = new ViewEmptyHolder(view);
        }




        // Cards take a fixed column width computed by Utils from the host activity, so several fit
        // across the horizontal scroll, with height matching the parent.
        int columnDP = Utils.getWidthHorizontalScrollItemsWithVisibility(parentFragment, mContext);
        int width = columnDP;
        int height = FrameLayout.LayoutParams.MATCH_PARENT;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);


        // The empty row replaces those params so it fills the parent in both directions instead of
        // taking one column width.
        if (viewType == CONTENT_CHALLEGE_EMPTY) {
            lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        // The start margin is a dp value: the empty row uses 10 dp, and cards use 20 dp converted
        // to pixels. If mContext is null the card margin stays at 20 raw pixels.
        int marginStart = 20;

        if (viewType == CONTENT_CHALLEGE_EMPTY) {
            marginStart = Utils.dpToPx(10, mContext);
        } else if (mContext != null) {
            marginStart = Utils.dpToPx(marginStart, mContext);
        }
        lp.setMarginStart(marginStart);

        view.setLayoutParams(lp);



        return viewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {


        // Lets each holder drop its own resources; only the card holder has pending image loads to
        // clear.
        super.onViewRecycled(holder);
        // Release the images loaded into the holder
        if (holder instanceof ViewEmptyHolder) {
            ViewEmptyHolder vh = (ViewEmptyHolder) holder;
            vh.recycleData();
        } else if (holder instanceof ViewHolder){
            ViewHolder vh = (ViewHolder) holder;
            vh.recycleData();
        }

    }




    /**
     * Same request and parsing as loadItems, but the result replaces the whole list instead of
     * being appended. It does not set isLoadingItems itself, so it only waits out a pending
     * loadItems.
     */
    public void refreshItems(final RecyclerView view) {

        if (isLoadingItems) {
            return;
        }

        LogUtils.showConsoleMessage("Load firs items test For contest Vote");

        String urlString = "https://www.contest-site.example/user/challenges/submissions/active?output=json";

        urlString = Utils.getWebserviceUrlWithBase(urlString);

        // Sent with FORCE_NETWORK and the same tag and priority as loadItems, so a refresh never
        // reads a cached copy.
        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(urlString)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("requestJoinedChallenge")
                .setPriority(Priority.IMMEDIATE);

        ANRequest imageRequest = getRequestBuilder.build();

        imageRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject object) {
                LogUtils.showConsoleMessage(" Collection Tutorial items response: " + object);

                // Clears the flag on the response, just as loadItems does.
                isLoadingItems = false;

                // Parse the response in a background thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {


                        // A missing "data" or "contest_subs" leaves this empty, so the refresh
                        // below empties the on-screen list.
                        final ArrayList<Object> items = new ArrayList<Object>();

                        JSONArray contestsData = null;
                        JSONObject dataRoot = object.optJSONObject("data");
                        if (dataRoot != null) {
                            // Get root array
                            contestsData = dataRoot.optJSONArray("contest_subs");
                            LogUtils.showConsoleMessage("Items elements contestsData: " + contestsData);
                            if (contestsData != null) {
                                if (contestsData.length() > 0) {
                                    for (int i = 0; i <= contestsData.length() - 1; i++) {

                                        final JSONObject challengeObject = contestsData.optJSONObject(i);

                                        String challengeName = Utils.getLastPath(challengeObject.optString("#hrefContest"));
                                        VBExplore challege = new VBExplore(challengeObject);
                                        challege.challengeName = challengeName;
                                        items.add(challege);
                                    }

                                } else {
                                    // The new list holds nothing yet, so an empty array yields the
                                    // single "empty" entry here.
                                    items.add("empty");
                                }
                            }
                        }

                        if (parentFragment != null) {
                            if (parentFragment != null) {
                                // Applied on the UI thread. Clearing and adding in one step means
                                // the list shows exactly this response, for example ["empty"] when
                                // the array came back empty.
                                parentFragment.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Clear before refresh
                                        if (mDataset == null) {
                                            mDataset = new ArrayList<Object>();
                                        } else {
                                            mDataset.clear();
                                        }
                                        mDataset.addAll(items);
                                        notifyDataSetChanged();
                                        uodateRecycler(view);
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
            // A failed refresh leaves the shown list and the loading flag as they were.
            @Override
            public void onError(ANError error) { }
        });
    }

    /**
     * Removes the first entry equal to item, for example the "empty" marker, and animates that one
     * row; the item must be present, since indexOf returns -1 otherwise.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }




}
