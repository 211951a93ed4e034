/*
 * Shows a paged, pull-to-refresh list of blog entries that it loads as JSON from a web service,
 * with a banner image and title for each entry. getViewMoreContent loads page one and installs a
 * fresh adapter, whose load-more callback is wired to loadMore; loadMore fetches the next page and
 * appends it. The adapter starts that callback from onBindViewHolder once binding passes about
 * halfway through the list. Its isLoading and isMoreDataAvailable flags stop overlapping or
 * useless requests, and loadMore's callbacks clear or set them. currentPage is shared by refresh,
 * which resets it, and by loadMore, which advances it or rolls it back. Tapping a banner opens
 * BlogActivity for that entry.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.BlogActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.ViewMoreItem;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverViewMoreFragment extends ViewBugFragment {

    public static final String TAG = DiscoverViewMoreFragment.class.getSimpleName();
    /**
     * Captures the text inside one paragraph element; the lazy quantifier makes each <p>...</p>
     * pair match on its own rather than spanning from the first opening tag to the last closing
     * tag.
     */
    public static final Pattern TAG_REGEX = Pattern.compile("<p>(.+?)</p>");

    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * Holds the host activity, set in onAttach and cleared in onDetach, so onButtonPressed must
     * check it for null.
     */
    public OnFragmentInteractionListener mListener;
    public RecyclerView viewmoreRecyclerView;
    public ViewMoreContentAdapter mAdapter;
    public ArrayList<ViewMoreItem> viewMoreData;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last page number requested: 1 after the first load, raised by loadMore before its request,
     * lowered again if that request fails, and reset to 1 by pull-to-refresh.
     */
    public int currentPage = 1;

    public DiscoverViewMoreFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DiscoverViewMoreFragment.
     */
    public static DiscoverViewMoreFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments bundle rather than fields so they survive fragment
        // recreation; onCreate reads them back.
        DiscoverViewMoreFragment fragment = new DiscoverViewMoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always fetches page one with FORCE_NETWORK, so the HTTP cache is skipped, and replaces the
     * whole list and adapter; it runs both when the view is created and on each swipe refresh.
     */
    public void getViewMoreContent() {
        String viewmoreUrl = Utils.getWebserviceUrlWithBase("https://www.photocommunity.example/blog?output=json&deletecache=1&page=1");
        LogUtils.showConsoleMessage("getViewMoreContent url: " + viewmoreUrl);
        AndroidNetworking.get(viewmoreUrl)
                .setTag("getViewMoreContent")
                .setPriority(Priority.MEDIUM)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            JSONArray jsonArr = data.optJSONArray("contents");
                            // A new list is made even when "contents" is missing, so such a
                            // response leaves the screen showing an empty list.
                            viewMoreData = new ArrayList<ViewMoreItem>();
                            if (jsonArr != null) {

                                // Equivalent to i < length(); optJSONObject yields null for an
                                // entry that is not an object, and that null goes to the
                                // ViewMoreItem constructor.
                                for (int i = 0; i <= jsonArr.length() - 1; i++) {
                                    JSONObject currentPhoto = jsonArr.optJSONObject(i);
                                    viewMoreData.add(new ViewMoreItem(currentPhoto));
                                }
                            }

                            // A new adapter starts with isLoading false and isMoreDataAvailable
                            // true, so paging begins again after a refresh even if an earlier page
                            // reported no more data.
                            mAdapter = new ViewMoreContentAdapter(viewMoreData, viewmoreRecyclerView.getContext());
                            if (viewmoreRecyclerView != null) {
                                // Passing false keeps the current views instead of recycling them
                                // all during the swap.
                                viewmoreRecyclerView.swapAdapter(mAdapter, false);
                                // The list fades in after 100 ms only while it is fully
                                // transparent, so later refreshes do not animate.
                                if (viewmoreRecyclerView.getAlpha() == 0) {
                                    viewmoreRecyclerView.animate().setStartDelay(100).alpha(1.0f).start();
                                }
                            }
                            if (mAdapter != null) {
                                // Without this listener the adapter's bind-time trigger does
                                // nothing, and no page after the first is ever requested.
                                mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        loadMore();
                                    }

                                    @Override
                                    public void saveOnStateForItems() {
                                    }
                                });
                            }
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ANError anerror) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Raises the page before sending, so after the first load it asks for page 2, then 3, and so
     * on; success appends to the current adapter rather than replacing it.
     */
    public void loadMore() {
        currentPage = currentPage + 1;
        final String viewmoreUrl = "https://www.photocommunity.example/blog?output=json&deletecache=1" + "&page=" + currentPage;
        LogUtils.showConsoleMessage("getViewMoreContent url: " + viewmoreUrl);
        AndroidNetworking.get(viewmoreUrl)
                .setTag("getViewMoreContent")
                .setPriority(Priority.MEDIUM)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            JSONArray jsonArr = data.optJSONArray("contents");
                            if (jsonArr != null) {
                                // An empty "contents" array marks the end:
                                // setMoreDataAvailable(false) stops further triggers until a
                                // refresh installs a new adapter.
                                if (jsonArr.length() > 0) {
                                    ArrayList<ViewMoreItem> viewmoreItems = new ArrayList<ViewMoreItem>();
                                    for (int i = 0; i <= jsonArr.length() - 1; i++) {
                                        JSONObject currentVMItem = jsonArr.optJSONObject(i);
                                        viewmoreItems.add(new ViewMoreItem(currentVMItem));
                                    }

                                    // setLoading(false) comes after the append, so the next bind
                                    // past the threshold may request the following page.
                                    mAdapter.addMore(viewmoreItems);
                                    mAdapter.setLoading(false);
                                } else {
                                    mAdapter.setLoading(false);
                                    mAdapter.setMoreDataAvailable(false);
                                }
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // A response without a "data" object is handed to the host activity's
                            // maintenance handling, and paging stops for this adapter.
                            if (getActivity() instanceof ViewBugActivity) {
                                ((ViewBugActivity) getActivity()).responseInMaintenance(response);
                            }
                            if (mAdapter != null) {
                                mAdapter.setLoading(false);
                                mAdapter.setMoreDataAvailable(false);
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onError(ANError anerror) {

                        // Rolling the page back means the next trigger asks for the same page
                        // again; isMoreDataAvailable stays true, so that retry happens on a later
                        // bind.
                        currentPage = currentPage - 1;
                        if (mAdapter != null) {
                            mAdapter.setLoading(false);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_discover_view_more, container, false);
        // Must run before anything below, since the layout manager, refresh listener and network
        // callbacks all use the two views it looks up.
        setupConfigurationView(rootView);

        viewmoreRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(viewmoreRecyclerView.getContext()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting here keeps the page count in step with the reload, so the next
                // loadMore asks for page 2.
                currentPage = 1;
                getViewMoreContent();
            }
        });
        swipeRefreshLayout.setDrawingCacheEnabled(true);

        // Replace the refresh spinner with the animated logo via the private circle view
        try {
            // Reaches the private mCircleView field by reflection; getClass() returns the runtime
            // class, so a subclass would throw NoSuchFieldException. Either failure is only
            // printed, and the default spinner stays.
            Field rField = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            rField.setAccessible(true);
            ImageView progressView = (ImageView) rField.get(swipeRefreshLayout);
            Glide.with(getContext()).asGif().load(R.drawable.logo_gif).into(progressView);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The first load starts only after both views exist, because its callbacks use them.
        getViewMoreContent();

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attaching fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setupConfigurationView(View rootView) {
        viewmoreRecyclerView = (RecyclerView) rootView.findViewById(R.id.view_more_collection_tutorial_list);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.viewmore_swipe_refresh_layout);
    }

    /**
     * Its mDataset is the same list object the fragment passes in, so addMore grows the fragment's
     * viewMoreData too; isLoading and isMoreDataAvailable decide when onBindViewHolder asks for
     * another page.
     */
    public class ViewMoreContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context mContext;
        public int screenWidth;
        public boolean isLoading = false;
        public boolean isMoreDataAvailable = true;
        public ArrayList<ViewMoreItem> mDataset;
        public OnLoadMoreListener onLoadMoreListener;

        public ViewMoreContentAdapter(ArrayList<ViewMoreItem> myDataset, Context context) {
            mContext = context;
            mDataset = myDataset;
            screenWidth = ScreenUnitTools.getScreenWidth(mContext);
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolderItem extends RecyclerView.ViewHolder {

            public View currentView;
            public VBImageView blogItemImageView;
            public VBImageView blogItemImageViewBG;
            public VBTextView blogTitleTextView;

            public ViewHolderItem(View v) {
                super(v);
                currentView = v;
                blogItemImageView = (VBImageView) v.findViewById(R.id.contests_viewmore_item_image);
                blogTitleTextView = (VBTextView) v.findViewById(R.id.contests_viewmore_item_title);
                blogItemImageViewBG = (VBImageView) v.findViewById(R.id.contests_viewmore_item_image_bg);
            }

            /**
             * Cancels any pending Glide loads for both images, so a recycled holder does not later
             * show an image requested for its old position; exceptions are ignored, and nothing
             * happens when useLastGlideVersion is off.
             */
            public void recycleData() {
                if (Global.useLastGlideVersion) {
                    try {
                        if (currentView != null) {
                            Glide.with(currentView).clear(blogItemImageView);
                            Glide.with(currentView).clear(blogItemImageViewBG);

                        }
                    } catch (Exception e) {

                    }
                }
            }

        }

        /**
         * One listener shared by every row; it finds the row through the tag id set in
         * onBindViewHolder and does nothing when no connection is available.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!Utils.isInternetConnectionAvailable(getActivity())) {
                    return;
                }

                int pos = ((VBImageView) view).getTagId();
                ViewMoreItem clickedItem = mDataset.get(pos);

                Blog vmRelatedBlog = new Blog();
                vmRelatedBlog.name = clickedItem.getTitle();
                vmRelatedBlog.image = clickedItem.getBanner();
                // The link is prefixed with "blog/", so a link of "abc" becomes "blog/abc".
                vmRelatedBlog.url = "blog/" + clickedItem.getLink();

                Intent intent = new Intent(mContext, BlogActivity.class);
                intent.putExtra("selectedBlog", vmRelatedBlog);
                mContext.startActivity(intent);
            }
        };


        /**
         * When avoidCrashOnItemsRecyclerView is set, an exception from the precise notification
         * falls back to redrawing the whole list.
         */
        public void add(int position, ViewMoreItem item) {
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

        public void addMore(ArrayList<ViewMoreItem> itemsList) {
            // The size is taken before addAll so the inserted range starts at the old end: 10
            // items plus 5 new gives notifyItemRangeInserted(10, 5).
            int currentSize = mDataset.size();
            mDataset.addAll(itemsList);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(currentSize, itemsList.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(currentSize, itemsList.size());
            }
        }

        public void remove(String item) {
            // indexOf returns -1 when no equal element exists, and the method then leaves the list
            // and views unchanged.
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

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // create a new view

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contest_viewmore_item, parent, false);
            return new ViewHolderItem(v);
        }

        public final boolean isPositionHeader(int position) {
            return position == 0;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);

            // The cast holds because onCreateViewHolder only ever creates ViewHolderItem.
            ViewHolderItem vholder = (ViewHolderItem) holder;
            vholder.recycleData();
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            // Integer division sets the threshold: with 20 items (20 - 3) / 2 = 8, so binding
            // position 8 or later triggers; with 2 items, -1 / 2 truncates to 0. isLoading is set
            // before the callback so later binds do not start a second request while this one is
            // pending.
            if (position >= ((getItemCount() - 3) / 2) && isMoreDataAvailable && !isLoading) {

                if (onLoadMoreListener != null) {
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }

            final ViewHolderItem vHolder = (ViewHolderItem) holder;
            final ViewMoreItem vmItem = mDataset.get(position);

            vHolder.blogTitleTextView.setText(vmItem.getTitle());

            // Both images are loaded only when useLastGlideVersion is on; the foreground uses
            // NORMAL priority, while the background below uses IMMEDIATE.
            if (Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                options.priority(com.bumptech.glide.Priority.NORMAL);

                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(mContext).load(vmItem.getBanner()).apply(options).
                            transition(DrawableTransitionOptions.withCrossFade()).into(vHolder.blogItemImageView);
                } else {
                    Glide.with(mContext).load(vmItem.getBanner()).apply(options).into(vHolder.blogItemImageView);
                }
            }

            LogUtils.showConsoleMessage("get banner photo url: " + vmItem.getBanner());

            // The background image URL is derived from the same banner URL with the wide-preview
            // size applied by Utils.setPhotoExtension.
            String bgBannerString = Utils.setPhotoExtension(vmItem.getBanner(), Photo.PHOTO_SIZE_WIDEPREVIEW);
            if (Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                options.priority(com.bumptech.glide.Priority.IMMEDIATE);

                if (Global.useCrossFadeAnimtationGlide) {
                    Glide.with(mContext).load(bgBannerString).apply(options).
                            transition(DrawableTransitionOptions.withCrossFade()).into(vHolder.blogItemImageViewBG);
                } else {
                    Glide.with(mContext).load(bgBannerString).apply(options).into(vHolder.blogItemImageViewBG);
                }
            }

            // The position is stored on the view at bind time, and the shared click listener reads
            // it back to index mDataset.
            vHolder.blogItemImageView.setOnClickListener(onClickListener);
            vHolder.blogItemImageView.setTagId(position);
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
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

        /**
         * Cleared by the fragment's loadMore callbacks on success, empty result, missing data or
         * error, which allows the next bind-time trigger.
         */
        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public void setMoreDataAvailable(boolean isMoreDataAvailable) {
            this.isMoreDataAvailable = isMoreDataAvailable;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }
    }

}
