/*
 * Shows contests that are open for voting in a two- or three-column grid, with paging and
 * pull-to-refresh. onCreateView builds the grid and its ContestsVoteContentAdapter over
 * mVoteContestData, and that same list is what the fragment later clears and fills.
 * getContestVoteData loads page 1 and replaces the list. When the last cell is bound, the adapter
 * calls its load-more listener, which runs loadMore for the next page and appends the results.
 * Both requests parse the JSON on a new thread and post list changes through mHandler. When state
 * is saved, the scroll state goes into the Bundle and AppSingleton, and the serialized contests go
 * into the "viewBug" SharedPreferences.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.VoteDetailsActivity;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.CacheControl;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * A simple Fragment subclass.
 * Activities that contain this fragment must implement the
 * {@link ViewBugFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ContestsVoteFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContestsVoteFragment extends ViewBugFragment {

    /**
     * Log tag used when getContestVoteData logs the raw response.
     */
    public static String TAG = "ContestsVoteFragment";
    /**
     * Bundle key for the layout manager's saved scroll state. onSaveInstanceState writes it and
     * onCreate reads it back into stateRestore.
     */
    public static String VOTE_SAVE_RECYCLE_SATE = "save_vote_scroll_state";
    /**
     * Bundle key for currentPage, read back by onCreate and onViewStateRestored with a default of
     * 1.
     */
    public static String VOTE_SAVE_CURRENT_PAGE = "save_vote_current_page";
    public static String VOTE_LOCAL_STORE_KEY = "kVoteSavedTemporally";
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * SharedPreferences key in "viewBug" under which commitLocalChanges writes the serialized list
     * and deleteLocalChanges removes it.
     */
    public String mLocalKey = "ContestsVoteFragment";
    /**
     * Written to SharedPreferences as "VoteselectedIndex" on save; onViewStateRestored reloads it
     * from there and overwrites any value set in onCreate.
     */
    public int initialIndexPosition = 0;

    /**
     * Non-null only when onCreate found a saved layout state. onCreateView treats it as a flag and
     * restores the scroll position from AppSingleton's temporary copy, not from this value.
     */
    public Parcelable stateRestore;
    public boolean isRestoring = false;
    /**
     * Guards the resume-time load in onResume so that it runs only while this is false.
     */
    public boolean fragmentLoaded = false;

    //Data
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public ContestsVoteContentAdapter mAdapter;
    /**
     * The very list instance given to the adapter in onCreateView, so clear and addMore through
     * the adapter change this field's contents.
     */
    public ArrayList<Contest> mVoteContestData = new ArrayList<Contest>();
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One-based page number of the last page requested. loadMore raises it before asking, its
     * error path lowers it again, and a refresh or first load resets it to 1.
     */
    public int currentPage = 1;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public ContestsVoteFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContestsVoteFragment.
     */
    public static ContestsVoteFragment newInstance(String param1, String param2) {
        ContestsVoteFragment fragment = new ContestsVoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the adapter's list with ObjectSerializer under mLocalKey. It needs mAdapter,
     * which onCreateView creates, and an attached activity. If serialization throws an
     * IOException, only the stack trace is printed; the empty edit is still applied, so the
     * previously stored value stays.
     */
    public void commitLocalChanges(){

        if (mAdapter.getDataList() != null) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor   = sharedPreferences.edit();
            try {
                editor.putString(mLocalKey, ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }
    }

    /**
     * Removes the stored list under mLocalKey. Does nothing before onCreateView has created the
     * adapter.
     */
    public void deleteLocalChanges(){

        if (mAdapter != null && mAdapter.getDataList() != null) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor   = sharedPreferences.edit();
            editor.remove(mLocalKey);
            editor.apply();
        }
    }

    /**
     * Binds Contest objects to grid cells and tracks the paging flags that decide when the next
     * page is requested. The list passed to the constructor is used directly, not copied.
     */
    public class ContestsVoteContentAdapter extends RecyclerView.Adapter<ContestsVoteContentAdapter.ViewHolder> {

        public ArrayList<Contest> mDataset;
        public Context mContext;
        /**
         * Set true just before onLoadMore fires so that further binds of the last row do not start
         * a second request; loadMore's callbacks set it false again.
         */
        public boolean isLoading = false;
        /**
         * loadMore sets this false when a page comes back with no contests. From then on, binding
         * the last row requests nothing more.
         */
        public boolean isMoreDataAvailable = true;

        public OnLoadMoreListener onLoadMoreListener;

        public ArrayList<Contest> getDataList() {
            if (this.mDataset == null) return null;
            else return this.mDataset;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        /**
         * Appends the contests and redraws the whole list. getContestVoteData also uses it after
         * clearing the list, so that a refresh replaces the contents.
         */
        public void addMore(final ArrayList<Contest> list) {

            this.mDataset.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Finds the row by Contest.equals. If the contest is absent, indexOf gives -1 and
         * remove(-1) throws IndexOutOfBoundsException.
         */
        public void remove(Contest contest) {
            int position = this.mDataset.indexOf(contest);
            this.mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Position must be between 0 and the current size. Only the one inserted row is announced,
         * so the other cells keep their state.
         */
        public void add(int position, Contest contest) {
            this.mDataset.add(position, contest);
            notifyItemInserted(position);
        }

        /**
         * Swaps the backing list without notifying the RecyclerView, so the caller must trigger a
         * redraw.
         */
        public ArrayList<Contest> setDataList(ArrayList<Contest> contests) {
            this.mDataset = contests;
            return this.mDataset;
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Gets the blurred wide preview from getWidePreviewBlurStringURL.
             */
            public VBImageView voteImageViewBlur;
            /**
             * Gets the banner image and is also the click target that opens the contest's details.
             */
            public VBImageView voteImageView;
            public TextView voteTitleTextView;
            public TextView voteWinTextView;
            public TextView voteDaysLeftTextView;

            public ViewHolder(View v) {
                super(v);

                voteImageViewBlur = (VBImageView) v.findViewById(R.id.contest_list_item_image_blur);
                voteImageView = (VBImageView) v.findViewById(R.id.contest_list_item_image);
                voteTitleTextView = (TextView) v.findViewById(R.id.contest_list_item_title);
                voteDaysLeftTextView = (TextView) v.findViewById(R.id.contest_list_item_date_textview);
                voteWinTextView = (TextView) v.findViewById(R.id.contest_list_item_prize_textview);
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public ContestsVoteContentAdapter(ArrayList<Contest> myDataset, Context context) {
            mDataset = myDataset;
            this.mContext = context;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.n_cell_layout, parent, false);

            // The same dimension is used for the RecyclerView padding and the item decoration in
            // onCreateView, so cell sizes match the real gaps.
            int borderSpace = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);

            // Cell width is computed for the grid's column count (three on tablets with the tablet
            // UI, otherwise two) with borderSpace gaps. The height derived
            // from it, plus one borderSpace above and one below, gives every cell the same fixed
            // height.
            int w = Utils.getNItemSizeWidth(getActivity(), gridColumnCount(), borderSpace);
            // For example, a borderSpace of 8 and a computed item height of 200 give h = 8 * 2 +
            // 200 = 216 pixels.
            int h = borderSpace * 2 + Utils.getNItemSizeHeight(getActivity(), w);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, h);

            // MATCH_PARENT width lets each cell fill its grid column, while the height stays fixed
            // at h.
            v.setLayoutParams(lp);

            return new ViewHolder(v);

        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Fires when the last row is bound. With 20 items, binding position 19 calls
            // onLoadMore. Because isLoading is set first, rebinding position 19 before the load
            // ends does nothing.
            if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && onLoadMoreListener != null) {
                isLoading = true;
                onLoadMoreListener.onLoadMore();
            }

            final Contest contest = mDataset.get(position);

            // Shows the contest name as returned by getContestNameWithOutPhotoContest rather than
            // the raw name.
            String title = Contest.getContestNameWithOutPhotoContest(contest.getName());
            holder.voteTitleTextView.setText(title);

            // Without translation, the raw daysVote string is shown as it is, for example "3 days
            // left".
            String daysVote = String.format("%s days left", contest.getDaysVote());

            if (Global.enableTranslationApp) {
                // Text that is not numeric, including null or empty, counts as 0 and shows the
                // ends-today string. "1" uses the singular form and "5" the plural one.
                int days = StringUtils.isNumeric(contest.getDaysVote()) ? Integer.parseInt(contest.getDaysVote()) : 0;

                if (days == 1)
                    daysVote = String.format(getResources().getString(R.string.days_left_singular), days);
                else if (days != 0)
                    daysVote = String.format(getResources().getString(R.string.days_left_plural), days);
                else daysVote = getResources().getString(R.string.ends_today);
            }

            holder.voteDaysLeftTextView.setText(daysVote);

            // getAwardAmount must not return null here. INVISIBLE, not GONE, keeps the cell layout
            // the same whether or not there is a prize.
            if (!contest.getAwardAmount().isEmpty()) {
                holder.voteWinTextView.setVisibility(View.VISIBLE);

                String language = getResources().getString(R.string.price_description);
                // For example, a price_description of "Prize" and an amount of "$100" give "Prize
                // $100".
                String text = String.format("%s ", language);
                text += contest.getAwardAmount();

                holder.voteWinTextView.setText(text);
            } else {
                holder.voteWinTextView.setVisibility(View.INVISIBLE);
            }

            // The blurred preview loads at IMMEDIATE priority and the banner at NORMAL, so the
            // preview tends to appear first. RESOURCE caching stores the decoded result on disk.
            // Invalid or null URLs skip the load, and any exception from Glide is swallowed so
            // binding goes on.
            if (Global.useLastGlideVersion) {
                String blurPreview = contest.getWidePreviewBlurStringURL();
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                try {
                    if (mContext != null && URLUtil.isValidUrl(blurPreview)) {
                        if (Global.useCrossFadeAnimtationGlide)
                            Glide.with(mContext).load(blurPreview)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .apply(requestOptions)
                                    .into(holder.voteImageViewBlur);
                        else
                            Glide.with(mContext).load(blurPreview)
                                    .apply(requestOptions)
                                    .into(holder.voteImageViewBlur);
                    }
                } catch (Exception e){
                }

            }

            // Loads the banner into voteImageView under the same URL check and swallowed
            // exceptions as the blurred preview, with or without the cross-fade depending on
            // Global.useCrossFadeAnimtationGlide.
            if (Global.useLastGlideVersion) {
                String bannerStringURL = contest.getBannerStringURL();
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.priority(com.bumptech.glide.Priority.NORMAL);
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                try {
                    if (mContext != null && URLUtil.isValidUrl(bannerStringURL)) {
                        if (Global.useCrossFadeAnimtationGlide) {
                            if (mContext != null)
                                Glide.with(mContext).load(bannerStringURL)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .apply(requestOptions)
                                        .into(holder.voteImageView);
                        } else {
                            if (mContext != null)
                                Glide.with(mContext).load(bannerStringURL)
                                        .apply(requestOptions)
                                        .into(holder.voteImageView);
                        }
                    }
                } catch (Exception e){
                 }
            }

            // Stores the bind position on the image view; the click handler reads the contest
            // through the captured position.
            holder.voteImageView.setTagId(position);
            holder.voteImageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    VBImageView voteImage = (VBImageView) v;
                    voteImage.getTagId();
                    Contest contest = mDataset.get(position);

                    voteImage.getTagId();

                    // The contest goes into the extra "selectedContest", which VoteDetailsActivity
                    // receives.
                    Intent contestVoteIn = new Intent(getActivity(), VoteDetailsActivity.class);
                    contestVoteIn.putExtra("selectedContest", contest);
                    // CLEAR_TOP brings an existing VoteDetailsActivity in the task to the front
                    // and closes any activities above it, instead of stacking a second copy.
                    contestVoteIn.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

                    startActivity(contestVoteIn);
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // mDataset must not be null, because the RecyclerView calls this during every layout.
            return mDataset.size();
        }


    }

    /**
     * Tablets get three grid columns when Global.enableTabletUI is on; every other case uses two.
     * The grid and the cell width in onCreateViewHolder both use this count.
     */
    public int gridColumnCount() {
        return (Global.enableTabletUI && Utils.isTablet(getContext())) ? 3 : 2;
    }

    /**
     * Must run before anything uses mRecyclerView or mSwipeRefreshLayout, since both fields are
     * set only here.
     */
    public void setupConfigurationView(View view) {
        //Setting up the data view
        mRecyclerView = (RecyclerView) view.findViewById(R.id.contest_vote_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.contest_vote_swiperefresh);
    }

    /**
     * Requests page 1 on every call; FORCE_NETWORK skips the HTTP cache. Each value in the
     * response's data.contests object becomes one Contest. On success the adapter list is replaced
     * and the refresh spinner stops.
     */
    public void getContestVoteData() {
        String url = "https://www.lornenex.com/vote?output=json&page=1";
        url = Utils.getWebserviceUrlWithBase(url);

        ANRequest.GetRequestBuilder postRequest = new ANRequest.GetRequestBuilder(url)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("contestVote")
                .setPriority(Priority.MEDIUM);

        ANRequest request = postRequest.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // do anything with response
                Log.i(TAG, "getContestVoteData:response: " + response );
                // Parsing runs on a new thread. Only the list change and the spinner update are
                // posted back through mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (response != null) {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                JSONObject contests = data.optJSONObject("contests");
                                // A missing "contests" object is treated as empty, so the posted
                                // runnable clears the list and adds nothing.
                                if (contests == null) contests = new JSONObject();
                                Iterator<String> keys = contests.keys();
                                final ArrayList<Contest> voteContest = new ArrayList<>();

                                while (keys.hasNext()) {
                                    // optJSONObject returns null for a value that is not an
                                    // object, and that null is passed to the Contest constructor.
                                    JSONObject voteData = contests.optJSONObject(keys.next().toString());
                                    LogUtils.showConsoleMessage("Data vote contest : " + voteData);
                                    voteContest.add(new Contest(voteData,getContext()));
                                }

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The parsed contests replace any entries already
                                        // in the adapter's list, through the full
                                        // notifyDataSetChanged in addMore.
                                        mAdapter.getDataList().clear();
                                        mAdapter.addMore(voteContest);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                            } else {
                                // A response without a "data" object goes to the host's
                                // responseInMaintenance when the host is a ViewBugActivity. The
                                // list is left unchanged.
                                FragmentActivity activity = getActivity();

                                if (activity instanceof ViewBugActivity) {
                                    ((ViewBugActivity) activity).responseInMaintenance(response);
                                }
                            }
                        }
                    }
                }).start();
            }

            // On failure only the spinner stops; the list and currentPage stay unchanged.
            @Override
            public void onError(ANError anError) {
                // handle error
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * Raises currentPage before building the URL, so with currentPage at 1 this requests page=2.
     * It is started from the adapter's load-more listener while isLoading is true.
     */
    public void loadMore() {

        String url = "https://www.lornenex.com/vote?output=json";
        currentPage++;
        url += "&page="+currentPage;
        url = Utils.getWebserviceUrlWithBase(url);

        ANRequest.GetRequestBuilder postRequest = new ANRequest.GetRequestBuilder(url)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("contestVote")
                .setPriority(Priority.MEDIUM);

        ANRequest request = postRequest.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // do anything with response
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            JSONObject contests = data.optJSONObject("contests");
                            if (contests == null) contests = new JSONObject();
                            final Iterator<String> keys = contests.keys();

                            // An empty contests object marks the end of the data. Loading stops
                            // and isMoreDataAvailable becomes false, so no further page is
                            // requested.
                            if(contests.length()>0) {
                                final ArrayList<Contest> voteContest = new ArrayList<Contest>();

                                while (keys.hasNext()) {
                                    JSONObject voteData = contests.optJSONObject(keys.next());
                                    voteContest.add(new Contest(voteData,getContext()));
                                }

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isLoading is cleared only after the new rows are
                                        // appended, so the next bind of the new last row can
                                        // request the following page.
                                        mAdapter.addMore(voteContest);
                                        mAdapter.setLoading(false);
                                    }
                                });
                            }else{
                                mAdapter.setLoading(false);
                                mAdapter.setMoreDataAvailable(false);
                            }
                        } else {
                            // Without a "data" object, only the loading flag is cleared.
                            // currentPage keeps its raised value, so after a page 3 response of
                            // this kind the next call asks for page 4.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.setLoading(false);
                                }
                            });
                        }
                    }
                }).start();
            }

            // Undoes the increment so that a retry asks for the same page. For example, a failed
            // page 3 drops currentPage to 2, and the next loadMore requests 3 again.
            @Override
            public void onError(ANError anError) {
                // handle error
                currentPage--;
                mAdapter.setLoading(false);
            }
        });
    }

    /**
     * Passes the uri to the host's listener, but only while a host is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host context must implement OnFragmentInteractionListener; otherwise attaching throws a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


        if (savedInstanceState!=null) {
            LogUtils.showConsoleMessage("ON Create Vote savedInstanceState no es null");

            // Restored values from the Bundle. The layout state only marks that onCreateView
            // should restore scrolling, and the page defaults to 1.
            initialIndexPosition = savedInstanceState.getInt("VoteselectedIndex", 0);

            stateRestore = savedInstanceState.getParcelable(VOTE_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE, 1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contests_vote, container, false);

        // Must come first, because the lines below use the views it looks up.
        setupConfigurationView(view);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh restarts paging at page 1 before reloading.
                        currentPage = 1;
                        getContestVoteData();
                    }
                });

        mSwipeRefreshLayout.setDrawingCacheEnabled(true);

        // Replace the refresh indicator with the animated logo via the private circle view
        try {
            // Reads SwipeRefreshLayout's private mCircleView field by reflection. If the field is
            // not found, the exception is printed and the default indicator stays.
            Field swipeLayoutField = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            swipeLayoutField.setAccessible(true);
            ImageView circleView = (ImageView) swipeLayoutField.get(mSwipeRefreshLayout);

            if (Global.useLastGlideVersion){
                RequestOptions requestOptions = new RequestOptions();
                // The error fallback is the same animated logo, so the indicator shows it even
                // when the GIF request fails.
                requestOptions = requestOptions.error(R.drawable.logo_gif);
                requestOptions = requestOptions.useAnimationPool(true);
                requestOptions = requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(getContext()).asGif().load(R.drawable.logo_gif).apply(requestOptions).into(circleView);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        //Setting up the dataview 0 - Recycler view
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManagerWrapper(getActivity());

        // The second argument 1 is VERTICAL orientation.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(gridColumnCount(), 1);

        // Used both as RecyclerView padding and as every item's offset on all sides. With 8
        // pixels, adjacent cells are 16 pixels apart and the outer edges are also 8 + 8 = 16.
        final int borderSpace = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
        mRecyclerView.setPadding(borderSpace, borderSpace, borderSpace, borderSpace);
        // Turning off clipping lets cells scroll through the padded edge instead of being cut off
        // at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(borderSpace, borderSpace, borderSpace, borderSpace);
            }
        });

        // This local variable shadows the field and is copied into it after the swap. Its dataset
        // is mVoteContestData.
        ContestsVoteContentAdapter mAdapter = new ContestsVoteContentAdapter(mVoteContestData, getContext());

        // The false argument tells RecyclerView not to remove and recycle the existing views
        // during the swap.
        mRecyclerView.swapAdapter(mAdapter, false);
        this.mAdapter = mAdapter;
        // Connects end-of-list binds to loadMore; saveOnStateForItems has nothing to do here.
        this.mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void saveOnStateForItems() {
            }
        });

        mSwipeRefreshLayout.setRefreshing(false);
        // Only the staggered grid is installed; its column count matches the width used in
        // onCreateViewHolder.
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        // When loading on resume is off, the first page is requested right away.
        // getContestVoteData itself only queues an asynchronous request.
        if (!Global.loadScreenOnResume){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    currentPage = 1;
                    getContestVoteData();
                }
            }).start();
        }


        // Uses the layout state stored in AppSingleton, reached through the parent fragment's
        // context, so a parent fragment must exist. The copy is removed after use, so it is
        // applied only once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateRestore!=null) {
                    Parcelable savedState = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();

                    LogUtils.showConsoleMessage( "restore screen to Position item");
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(savedState);
                    AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();

                }
            }
        });



        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so that onButtonPressed does nothing after detach.
        mListener = null;
    }



    @Override
    public void onResume() {
        super.onResume();

            LogUtils.showConsoleMessage( "Vote Page");

        // When loading on resume is on, this is the only place the first page loads, and
        // fragmentLoaded makes it run once.
        if (Global.loadScreenOnResume){
            if (Global.loadScreenOnResume){

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // fragmentLoaded limits the resume-time load to the first resume.
                        // onViewStateRestored also sets it when the list already holds data, so a
                        // restored fragment with data does not reload from page 1.
                        if (!fragmentLoaded)
                        {
                            currentPage = 1;
                            getContestVoteData();
                            fragmentLoaded = true;
                        }
                    }
                }).start();
            }
        }


    }

    /**
     * Saves state to two places. SharedPreferences gets the index and the serialized list under
     * "voteinItems". The Bundle gets the scroll state, index and page, and AppSingleton also keeps
     * a copy of the scroll state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

            LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor   = sharedPreferences.edit();
            editor.putInt("VoteselectedIndex", initialIndexPosition);

            // apply runs only inside this branch, so without an adapter the "VoteselectedIndex"
            // value put above is not written.
            if (mAdapter != null && mAdapter.getDataList() != null) {
                try {
                    editor.putString("voteinItems", ObjectSerializer.serialize(mAdapter.getDataList()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
            }

            // Needs the view created and a layout manager set. A parent fragment must also exist
            // for the AppSingleton call below.
            Parcelable listState = mRecyclerView.getLayoutManager().onSaveInstanceState();
            AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(listState);
            outState.putParcelable(VOTE_SAVE_RECYCLE_SATE, listState);
            outState.putInt("selecteItemOnVote",initialIndexPosition);
            outState.putInt(VOTE_SAVE_CURRENT_PAGE, currentPage);

        super.onSaveInstanceState(outState);
    }

    /**
     * Reloads initialIndexPosition from SharedPreferences. When a Bundle is present, it also
     * refreshes stateRestore from AppSingleton (only if it was already set), marks restoring, and
     * restores currentPage.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage( "VOTE  following state onViewStateRestored");

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        initialIndexPosition = sharedPreferences.getInt("VoteselectedIndex", 0);

        if (savedInstanceState!=null) {

            if (stateRestore!=null)
                stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();

            isRestoring = true;
            int selectedIndex = savedInstanceState.getInt("selecteItemOnVote");

            // A list that still holds contests counts as loaded, so onResume does not reload page
            // 1 over it.
            fragmentLoaded = !mVoteContestData.isEmpty();
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);
        }

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
