/*
 * Shows the photos of one category in a staggered grid and pages more of them in from a JSON web
 * service. onCreate reads the category from the arguments, and onCreateView binds the views,
 * queues the grid setup and starts a background thread that runs getCategoryListData. That method
 * shows a list saved under LOCAL_STORAGE if there is one, and otherwise fetches page 1 and
 * attaches a load-more listener, so that binding past about half the list calls loadMore for the
 * next page. Tapping a photo saves the whole list under LOCAL_STORAGE and opens PhotoFlowActivity.
 * onActivityResult reloads that saved list and page number, and onDestroy removes the saved entry.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnOpenActivity;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnFragmentInteractionListener}
 * interface.
 */
public class PhotoGalleryFragment extends ViewBugFragment {

    /**
     * The key for the serialized PhotoCategory that onCreate reads into selectedCategory;
     * ARG_PARAM2 is copied into mParam2 the same way.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public RecyclerView mGalleryListRecyclerView;

    /**
     * Built with no Looper argument, so it posts to the thread that constructed the fragment. Work
     * from the background thread and from the network callbacks reaches the views through this
     * handler.
     */
    public Handler handler = new Handler();

    /**
     * One constant key for every instance of this fragment. The click listener writes it,
     * getCategoryListData and onActivityResult read it, onDestroy removes it, and
     * PhotoFlowActivity receives it as kItemLocalKey so both screens use the same entry.
     */
    public static final String LOCAL_STORAGE = "photo_gallery_fragment_local_storage";
    public PhotoCategory selectedCategory;
    public String mParam2;
    public OnFragmentInteractionListener mListener;
    public PhotoCategoryListAdapter mPhotoListAdapter;
    public TextView mTitleTextView;
    /**
     * The adapter is built on this same list object, so addMore and replaceAllWithArray change
     * this field's contents as well.
     */
    public ArrayList<Photo> mPhotoDataList;

    // Debug TAG
    public static String TAG = "PhotoGalleryFragment";

    // Refresh Control
    public SwipeRefreshLayout mSwipeRefreshLayout;

    // Current Page for Load More action.
    public int currentPage = 1;

    // Url used to request more items
    public String mRequestURl;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PhotoGalleryFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PhotoGalleryFragment.
     */
    public static PhotoGalleryFragment newInstance(PhotoCategory param1, String param2) {
        // The arguments bundle is kept across recreation, so onCreate can read the category back
        // even after the fragment is rebuilt through the empty constructor.
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from the thread started in onCreateView and from the pull-to-refresh listener on the
     * main thread. A non-empty saved list is shown without a network call; otherwise page 1 is
     * requested. Every view change is posted through handler, so either caller works.
     */
    public void getCategoryListData() {

        if (getActivity() == null) {
            return;
        }
        // This is the same named preference file that the click listener writes and onDestroy
        // clears, not the activity-private file used further down.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

        try {
            // The default is a serialized empty list, so a missing key deserializes to an empty
            // list and leads to the network branch. On IOException the field keeps its previous
            // value.
            this.mPhotoDataList = (ArrayList<Photo>) ObjectSerializer.deserialize(sharedpreferences.getString(LOCAL_STORAGE, ObjectSerializer.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Because the entry stays until onDestroy, a pull-to-refresh after a photo was opened
        // shows this saved list again rather than fetching page 1.
        if (this.mPhotoDataList != null && this.mPhotoDataList.size() > 0) {
            if (getContext() == null) {
                return;
            }

            mPhotoListAdapter = new PhotoCategoryListAdapter(mPhotoDataList, getContext());
            // This branch sets no load-more listener, so onBindViewHolder never asks this adapter
            // for further pages.
            handler.post(new Runnable() {
                public void run() {
                    mGalleryListRecyclerView.setAdapter(mPhotoListAdapter);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
            String parsedName = "";
            // The same name normalization appears in loadMore and the click listener and must stay
            // identical so all three build matching paths. Example: "Food & Drink" loses its
            // spaces to give "Food&Drink", lowercases to "food&drink", and the regex below turns
            // it into "food+drink".
            String compactName = this.selectedCategory.getName().replaceAll(" ", "").toLowerCase();
            try {
                // Each run of characters outside letters, digits, '.', '-' and ';' becomes one
                // '+'.
                parsedName = compactName.replaceAll("[^a-zA-Z0-9.\\-;]+", "+");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first page asks for 60 items and goes through Utils.getWebserviceUrlWithBase,
            // while loadMore builds its URL without a limit and uses it as is.
            String url = "https://www.photo-gallery.example/fame/" + parsedName + "?sort=rand&output=json&page=1&limit=60";
            mRequestURl = Utils.getWebserviceUrlWithBase(url);
            // FORCE_NETWORK skips the HTTP cache, so a refresh with no saved list always hits the
            // server.
            AndroidNetworking.get(mRequestURl)
                    .setTag("requestPhotoGalleries")
                    .setPriority(Priority.MEDIUM)
                    .setCacheControl(okhttp3.CacheControl.FORCE_NETWORK)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONObject dataObject = response.optJSONObject("data");
                            if (dataObject != null) {
                                // get activity and local storage content
                                Activity activity = getActivity();
                                if (activity != null) {

                                    // Get local preferences
                                    SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
                                    if (sharedPref != null) {
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("data", dataObject.toString());
                                        editor.apply();

                                        // The loop stops one short of the array length. For
                                        // example, 61 elements give indexes 0 to 59 and so 60
                                        // photos; one element gives no photos.
                                        JSONArray data = dataObject.optJSONArray("photos");
                                        mPhotoDataList = new ArrayList<>();
                                        // The last element is the server's pager record, not a photo.
                                        for (int i = 0; i < data.length()-1; i++) {
                                            JSONObject jsonObject = data.optJSONObject(i);
                                            Photo photo = new Photo(jsonObject);
                                            mPhotoDataList.add(photo);
                                        }

                                        // get adapter
                                        mPhotoListAdapter = new PhotoCategoryListAdapter(mPhotoDataList, getContext());

                                        // Attach the adapter on the UI thread
                                        handler.post(new Runnable() {
                                            public void run() {
                                                // The adapter is swapped before its load-more
                                                // listener is set, and both happen in the same
                                                // posted runnable, so no bind can see the new
                                                // adapter without the listener.
                                                mGalleryListRecyclerView.swapAdapter(mPhotoListAdapter, false);
                                                mPhotoListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMore() {
                                                        // This is the only place loadMore is wired up;
                                                        // onBindViewHolder reaches it through
                                                        // onLoadMoreListener.
                                                        loadMore();
                                                    }

                                                    @Override
                                                    public void saveOnStateForItems() {
                                                    }
                                                });

                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On failure only the spinner stops; the grid keeps whatever adapter
                            // it had.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * currentPage is raised before the request and lowered again in onError. So a failed page is
     * asked for again on the next trigger: with page 1 shown, page 2 is requested, a failure puts
     * the counter back to 1, and the next trigger asks for 2 again.
     */
    public void loadMore() {

        currentPage++;

        String parsedName = "";
        String compactName = this.selectedCategory.getName().replaceAll(" ", "").toLowerCase();
        try {
            parsedName = compactName.replaceAll("[^a-zA-Z0-9.\\-;]+", "+");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://www.photo-gallery.example/fame/" + parsedName + "?sort=rand&output=json" + "&page=" + currentPage;
        // mRequestURl always holds the last page requested; the click listener passes it to
        // PhotoFlowActivity.
        mRequestURl = url;
        AndroidNetworking.get(mRequestURl)
                .setTag("photoGalleries")
                .setPriority(Priority.MEDIUM)
                .setCacheControl(okhttp3.CacheControl.FORCE_NETWORK)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject dataObject = response.optJSONObject("data");
                        JSONArray data = dataObject.optJSONArray("photos");

                        // An empty array means the server has no more pages.
                        // setMoreDataAvailable(false) then stops onBindViewHolder from triggering
                        // again for this adapter.
                        if (data != null) {
                            if (data.length() > 0) {
                                final ArrayList<Photo> newPhotos = new ArrayList<>();
                                // The last element is the server's pager record, not a photo.
                                for (int i = 0; i < data.length()-1; i++) {
                                    JSONObject jsonObject = data.optJSONObject(i);
                                    Photo photo = new Photo(jsonObject);
                                    newPhotos.add(photo);
                                }

                                // setLoading(false) clears the guard that onBindViewHolder set,
                                // and that guard is what lets the next page be requested. It runs
                                // after addMore so the new items are in place first.
                                handler.post(new Runnable() {
                                    public void run() {
                                        mPhotoListAdapter.addMore(newPhotos);
                                        mPhotoListAdapter.setLoading(false);
                                    }
                                });

                            } else {
                                // These run directly in the callback rather than through handler,
                                // unlike the branch above.
                                mPhotoListAdapter.setLoading(false);
                                mPhotoListAdapter.setMoreDataAvailable(false);
                            }
                        }

                        //hide the progressbar here
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // This restores the page counter raised at the start of loadMore, so the
                        // page number reflects the last page that actually arrived.
                        currentPage--;
                        mPhotoListAdapter.setLoading(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Runs on return from PhotoFlowActivity, which was started with the matching request code by
     * the click listener. The list saved under LOCAL_STORAGE replaces the adapter's contents, and
     * on RESULT_OK the returned page number becomes currentPage. Example: an extra of 4 sets
     * currentPage to 4, so the next loadMore asks for page 5.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");

        // Identify which request was before.
        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {

            Activity activity = getActivity();
            SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences sharedpreferences = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

            try {
                // With no saved entry the default is an empty list. In replaceAllWithArray that
                // takes the shorter-list branch and loops zero times, so the grid keeps its items.
                ArrayList<Photo> mPhotos = (ArrayList<Photo>) ObjectSerializer.deserialize(sharedpreferences.getString(LOCAL_STORAGE, ObjectSerializer.serialize(new ArrayList<>())));
                PhotoCategoryListAdapter mGalleryAdapter = mPhotoListAdapter;
                if (mGalleryAdapter != null) {
                    mGalleryAdapter.replaceAllWithArray(mPhotos);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (resultCode == Activity.RESULT_OK) {
                // If the extra is missing, currentPage becomes 0, and the next loadMore asks for
                // page 1.
                int photoStartIndexPage = data.getIntExtra(PhotoFlowActivity.kItemCurrentPage, 0);
                String msg = "NEW START PAGE ".concat(String.valueOf(photoStartIndexPage));
                LogUtils.showConsoleMessageWithPriority(msg, LogUtils.kPriorityOnlyDisplayThisLog);
                currentPage = photoStartIndexPage;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement OnFragmentInteractionListener; attaching to any other
        // context throws at once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // selectedCategory stays null if there are no arguments. URL building and
            // setupUIElements both call getName on it, so the fragment must be made through
            // newInstance with a non-null category.
            selectedCategory = (PhotoCategory) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupConfigurationView has to run right after inflation, because the refresh listener
        // and the reflection below both use mSwipeRefreshLayout.
        View view = inflater.inflate(R.layout.fragment_photo_gallery, container, false);

        // Configure view
        setupConfigurationView(view);

        // Refresh Action
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh starts paging again from page 1, whether or not the saved list
                        // short-circuits the fetch.
                        currentPage = 1;
                        getCategoryListData();
                    }
                }
        );


        // Start loading animation
        try {
            // Reads the private spinner ImageView of SwipeRefreshLayout by reflection.
            // getDeclaredField looks only at the exact runtime class, so if the field is absent
            // the catch below logs it and the default spinner stays.
            Field f = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView"); //NoSuchFieldException
            f.setAccessible(true);
            ImageView img = (ImageView) f.get(mSwipeRefreshLayout); //IllegalAccessException
            mSwipeRefreshLayout.setDrawingCacheEnabled(true);


            // The animated GIF goes into the spinner only when this global flag is on; otherwise
            // the view is fetched but left unchanged.
            if (Global.useLastGlideVersion) {
                RequestOptions options = new RequestOptions();
                options
                        .error(R.drawable.logo_gif)
                        .useAnimationPool(true)
                        .priority(com.bumptech.glide.Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide
                        .with(getContext())
                        .asGif()
                        .load(R.drawable.logo_gif)
                        .apply(options)
                        .into(img);
            }

        } catch (NoSuchFieldException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Setup elements and data
        handler.post(new Runnable() {
            // This is posted before the loading thread starts. Any adapter the thread posts
            // therefore queues behind it, and the layout manager is set before the adapter is
            // attached.
            public void run() {
                // UI setup
                setupUIElements();
            }
        });


        // Reading and deserializing the saved list happen off the main thread, and
        // getCategoryListData sends its view updates back through handler.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                getCategoryListData();
            }
        });
        t.start();

        return view;
    }

    @Override
    public void onDestroy() {
        // Clean up sharedpreferences data for this object
        Activity activity = getActivity();
        // Removing the shared key makes the next gallery fragment load from the network rather
        // than show this instance's saved list.
        SharedPreferences sharedPref = activity.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(LOCAL_STORAGE);
        editor.apply();

        super.onDestroy();
    }

    /**
     * Sends the URI to the host activity only while it is attached, since onDetach clears
     * mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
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

    /**
     * The column count chosen here must match the column-width split in onBindViewHolder, or the
     * computed item heights will not fit the real column width.
     */
    public void setupUIElements() {

        // Set title gallery.
        if (Global.enableTranslationApp) {
            // `context` is not declared in this class; it is used as is.
            String translatedValue = Utils.translationCategoryApp(this.selectedCategory.getName(), context);
            this.mTitleTextView.setText(translatedValue);
        } else {
            this.mTitleTextView.setText(selectedCategory.getName());
        }

        // Configure Listview
        RecyclerView.LayoutManager staggeredGridLayoutManager;
        if (Global.enableTabletUI) {
            // Config gridview depending the platform
            if (Utils.isTablet(getContext())) {
                // 3 columns layout
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            } else {
                // 2 columns layout
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        } else {
            // Fixed 2 columns layout
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        // Prefetch is turned on only when image preloading is enabled and preloading on entries is
        // not.
        if (Global.usePreloadImages && !Global.userPreloadImageOnEntries) {
            staggeredGridLayoutManager.setItemPrefetchEnabled(true);
        }

        this.mGalleryListRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        // Add spacing between items
        boolean useSpacingItems = Global.addBorderSeparationEntries;
        if (useSpacingItems) {
            final int temporalSpacing;
            if (this.getContext() != null) {
                // Half the dimension is used both as list padding and as each item's offset.
                // Example: with 16px, every item gets 8px on each side, so neighbours sit 16px
                // apart, and outer items sit 8 + 8 = 16px from the list edge.
                temporalSpacing = this.getContext().getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            } else {
                temporalSpacing = 0;
            }
            this.mGalleryListRecyclerView.setPadding(temporalSpacing, temporalSpacing, temporalSpacing, temporalSpacing);
            // With clipping off, items can draw into the padding while scrolling instead of being
            // cut at the padded edge.
            this.mGalleryListRecyclerView.setClipToPadding(false);
            this.mGalleryListRecyclerView.setClipChildren(false);

            this.mGalleryListRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Add padding around the item
                    outRect.set(temporalSpacing, temporalSpacing, temporalSpacing, temporalSpacing);
                }

            });
        }
    }

    /**
     * Must run before setupUIElements, the refresh listener or any adapter attach, since those all
     * dereference these three fields.
     */
    public void setupConfigurationView(View view) {
        // Configure view
        this.mTitleTextView = (TextView) view.findViewById(R.id.photo_gallery_fragment_title_text_view);
        this.mGalleryListRecyclerView = (RecyclerView) view.findViewById(R.id.photo_gallery_fragment_photo_gallery_list);
        this.mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.photo_galleries_swipe_refresh);
    }

    /**
     * Keeps a reference to the fragment's photo list, two paging flags shared with loadMore, and
     * the screen size used to size each cell.
     */
    public class PhotoCategoryListAdapter extends RecyclerView.Adapter<PhotoCategoryListAdapter.ViewHolder> {
        public ArrayList<Photo> mDataset;
        public Context mContext;
        public OnLoadMoreListener onLoadMoreListener;
        public OnOpenActivity mIterfaceOpenActivy;

        /**
         * isLoading stops duplicate page requests while one is in flight; isMoreDataAvailable
         * turns paging off once an empty page comes back.
         */
        public boolean isLoading = false, isMoreDataAvailable = true;
        // Create random generator for Android App
        public Random mRandom = new Random();

        // Screensize utils data
        public int mScreenWidth;
        public int mScreenHeight;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public VBImageView imageView;

            public ViewHolder(View view) {
                super(view);

                // Each cell uses VBImageView, whose tag id carries the bound position to the click
                // listener.
                this.imageView = (VBImageView) view.findViewById(R.id.discover_just_for_you_list_image_view);
            }
        }

        /**
         * Inserts at the given index and notifies only that position, so later positions shift by
         * one.
         */
        public void add(int position, Photo item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * Appends the whole page and redraws the full set.
         */
        public void addMore(ArrayList<Photo> items) {
            mDataset.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Reads the display size in pixels once. The context must be non-null, because
         * getSystemService is called on it straight away.
         */
        public PhotoCategoryListAdapter(ArrayList<Photo> mDataset, Context context) {

            this.mDataset = mDataset;
            this.mContext = context;

            // Get screen size
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Set screen size
            Point size = new Point();
            display.getSize(size);
            this.mScreenWidth = size.x;
            this.mScreenHeight = size.y;
        }

        @Override
        public PhotoCategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_just_for_you_item, parent, false);
            return new ViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Request the next page once the first half of the list is reached
            if (position >= (getItemCount() - 3) / 2 && isMoreDataAvailable && !isLoading) {
                // The threshold uses integer division. With 60 items it is (60 - 3) / 2 = 28, so
                // binding position 28 or later triggers. With 2 items, -1 / 2 truncates to 0, so
                // any bind triggers.
                if (onLoadMoreListener != null) {
                    // The flag is set before the call, so any binds that follow skip the request
                    // until loadMore's callback calls setLoading(false).
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }

            Photo photo = this.mDataset.get(position);

            // One listener is shared by all cells; the position is read back from the tag id set
            // below.
            holder.imageView.setOnClickListener(imageClickListener);

            // Both default to 1 when the size is missing or does not parse. If both fail, the cell
            // is square at the column width.
            float photoWidth = 1;
            float photoHeight = 1;

            String originalWidthStr = photo.getOriginalWidth();
            if (originalWidthStr != null) {
                try {
                    photoWidth = Float.parseFloat(originalWidthStr);
                } catch (NumberFormatException nfe) {
                    // Do nothing.
                }
            }

            String originalHeightStr = photo.getOriginalHeight();
            if (originalHeightStr != null) {
                try {
                    photoHeight = Float.parseFloat(originalHeightStr);
                } catch (NumberFormatException nfe) {
                    // Do nothing.
                }
            }

            // Column width: 3 columns on tablets, otherwise 2 columns
            int screenWidth;
            // Must match the column count chosen in setupUIElements.
            if (Global.enableTabletUI) {
                if (Utils.isTablet(mContext)) {
                    screenWidth = this.mScreenWidth / 3;
                } else {
                    screenWidth = this.mScreenWidth / 2;
                }
            } else {
                screenWidth = this.mScreenWidth / 2;
            }

            // Keep the photo aspect ratio for the column width
            float finalCalculatedHeight = (float) screenWidth / photoWidth * photoHeight;
            // Height keeps the photo's aspect ratio at the column width, truncated to int.
            // Example: a 1080-pixel screen with 2 columns gives 540, and a 1080x720 photo gives
            // 540 / 1080 * 720 = 360.
            holder.imageView.getLayoutParams().height = (int) finalCalculatedHeight;

            // Stored so the click listener knows which dataset index was tapped.
            holder.imageView.setTagId(position);

            // Alternate background color
            if (position % 2 == 0) {
                // Alternating grey backgrounds fill the sized cell until Glide finishes loading.
                holder.imageView.setBackgroundColor(Color.parseColor("#f0f0f0"));

            } else {
                holder.imageView.setBackgroundColor(Color.parseColor("#dedede"));

            }

            Glide.with(mContext).load(photo.getIImageStringURL()).into(holder.imageView);
        }

        /**
         * Saves the full dataset under LOCAL_STORAGE before launching, so PhotoFlowActivity can
         * read it through kItemLocalKey. It also passes the tapped index, the last request URL,
         * the current page and a base URL rebuilt from the category name.
         */
        public View.OnClickListener imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VBImageView imageViewElement = (VBImageView) v;
                int indexPosition = imageViewElement.getTagId();

                if (mDataset != null) {
                    SharedPreferences sharedPref = mContext.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    try {
                        // If serialization fails, nothing is written and apply commits an empty
                        // edit, so the flow screen sees whatever the key held before.
                        editor.putString(LOCAL_STORAGE, ObjectSerializer.serialize(mDataset));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    editor.apply();
                }

                // Create base url
                String parsedName = "";
                String compactName = selectedCategory.getName().replaceAll(" ", "").toLowerCase();
                try {
                    parsedName = compactName.replaceAll("[^a-zA-Z0-9.\\-;]+", "+");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same normalization as getCategoryListData and loadMore, but without the query
                // string.
                String baseURL = "https://www.photo-gallery.example/fame/" + parsedName;

                Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
                intent.putExtra(PhotoFlowActivity.kItemSelected, indexPosition);
                intent.putExtra(PhotoFlowActivity.kItemUrl, mRequestURl);
                intent.putExtra(PhotoFlowActivity.kItemTitle, selectedCategory.getName());
                intent.putExtra(PhotoFlowActivity.kItemLocalKey, LOCAL_STORAGE);
                intent.putExtra(PhotoFlowActivity.kFromPage, currentPage);
                intent.putExtra(PhotoFlowActivity.kFromScreen, PhotoFlowActivity.kScreenGalleries);
                intent.putExtra(PhotoFlowActivity.kItemBaseURL, baseURL);

                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under REQUEST_CODE_FLOW_ACTIVITY.
                startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
            }
        };

        @Override
        public int getItemCount() {
            return this.mDataset.size();
        }

        /**
         * Equal or longer input replaces the whole list. Shorter input overwrites only the leading
         * positions: with 60 current and 45 new, indexes 0 to 44 are replaced and 45 to 59 are
         * kept. Every case ends with a full redraw.
         */
        public void replaceAllWithArray(ArrayList<Photo> newPhotoSubSet) {

            // If same array size we replace item
            if (newPhotoSubSet.size() == mDataset.size()) {
                // Check if we new items
                int incrementPageSize = newPhotoSubSet.size() - mDataset.size();
                LogUtils.showConsoleMessage("Replace  all items: " + String.valueOf(newPhotoSubSet.size()));
                // Update entire list at once.

                mDataset.clear();
                mDataset.addAll(newPhotoSubSet);

            } else if (newPhotoSubSet.size() <= mDataset.size()) {
                // Update entire list.
                int incrementPageSize = newPhotoSubSet.size() - mDataset.size();
                LogUtils.showConsoleMessage("Replace  all items: " + String.valueOf(newPhotoSubSet.size()));

                for (int i = 0; i < newPhotoSubSet.size(); i++) {
                    Photo newPhotoEntry = newPhotoSubSet.get(i);
                    mDataset.set(i, newPhotoEntry);
                }

            } else {
                // Check if we new items
                int incrementPageSize = newPhotoSubSet.size() - mDataset.size();
                LogUtils.showConsoleMessage("Replace  all items: " + String.valueOf(newPhotoSubSet.size()));
                // Update entire list at once.

                mDataset.clear();
                mDataset.addAll(newPhotoSubSet);

            }
            notifyDataSetChanged();
        }

        public void remove(String item) {
            // indexOf compares with equals; a result of -1 returns without any change.
            int position = mDataset.indexOf(item);
            if (position < 0) {
                return;
            }
            mDataset.remove(position);
            notifyItemRemoved(position);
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

        public void setmIterfaceOpenActivy(OnOpenActivity mIterfaceOpenActivy) {
            this.mIterfaceOpenActivy = mIterfaceOpenActivy;
        }

        public int getRandomIntInRange(int min, int max) {
            // The range is inclusive at both ends. For min 2 and max 5, nextInt(4) gives 0 to 3,
            // so the result is 2 to 5. max must be at least min, because nextInt throws for a
            // bound that is not positive.
            return this.mRandom.nextInt((max - min) + 1) + min;
        }

        public OnOpenActivity getmIterfaceOpenActivy() {
            return mIterfaceOpenActivy;
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            // Only false is ever passed in this class, so once paging stops it resumes only with a
            // new adapter, which starts with true.
            isMoreDataAvailable = moreDataAvailable;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }
    }

}
