/*
 * Lets the user pick one photo from a paged four-column grid loaded from the photo web service,
 * and hands it back to the screen that opened this one. onCreate reads which screen asked for it,
 * then a background thread builds the adapter and requests page 1. Parsed pages reach the shared
 * mBannerPhotosListData list only through posts to the main thread. The adapter asks for the next
 * page through loadMore once binding passes the list's midpoint, and isRequestingData keeps the
 * first-page and next-page requests from overlapping. A tap goes from the cell's ReboundModule
 * through the adapter's click listener to onBannerSelected. For challenge creation that returns
 * the photo at once; otherwise the photo is first saved as the user's slideshow selection and
 * returned only when the server answers status Ok.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.interfaces.OnBannerSelectedClickListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.ReboundModuleDelegate;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.Component.Modules.ReboundModule;
import com.lornenex.viewbug.widget.VBImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateBannerActivity extends ViewBugActivity implements OnBannerSelectedClickListener {
    public static final String TAG = UpdateBannerActivity.class.getSimpleName();
    /**
     * Request code callers can pass with startActivityForResult and match in onActivityResult; the
     * result carries the chosen Photo under CODE_IMAGE_BANNER_SELECTED.
     */
    public static int CODE_REQUEST_REQUEST_SCREEN_UpdateBannerActivity = 506;

    public static String CODE_IMAGE_BANNER_SELECTED = "Banner_Image_Selected";

    /**
     * Values for the BANNER_REQUEST_FROM extra; they decide both which feed is loaded and what a
     * tap does.
     */
    public static int BANNER_FROM_ME_DEFAULT = 0;
    public static int BANNER_FROM_CREATE_CHALLENGE = 1;
    public static String BANNER_REQUEST_FROM = "banner_request_from";

    /**
     * Stays BANNER_FROM_ME_DEFAULT unless the launching intent carries BANNER_REQUEST_FROM.
     */
    public int fromScreen = BANNER_FROM_ME_DEFAULT;

    public RecyclerView mBannerListRecycler;
    /**
     * Created in setupRecycleViewData and passed to the adapter, so the adapter's mDataset is this
     * same list; it must only be changed on the main thread.
     */
    public ArrayList<Photo> mBannerPhotosListData;
    public BannerPhotosAdapter mBannerListAdapter;
    public TextView mNoPhotosMessage;
    public SwipeRefreshLayout mSwipeRefresh;
    /**
     * Busy flag shared by getBannerPhotos and loadMore: while one request is in flight, the other
     * returns without starting a second.
     */
    public boolean isRequestingData = false;

    /**
     * Set while the save request runs; it blocks repeat taps and the back button until the server
     * answers or fails.
     */
    public boolean isUploading = false;
    /**
     * Page number of the last page asked for; loadMore raises it before its request and lowers it
     * again on failure, and pull-to-refresh resets it to 1.
     */
    public int currentPage = 1;
    public View statusBarBlack;

    /**
     * setupConfigurationView must run before the background thread starts, because
     * setupRecycleViewData reads mBannerListRecycler and the posted runnables use mSwipeRefresh.
     * Building the adapter off the main thread is safe only because attaching it to the grid is
     * posted back to the main looper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_banner);

        setupConfigurationView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent mIntent = getIntent();
        if (mIntent != null) {
            if (mIntent.getExtras() != null) {
                if (mIntent.getExtras().containsKey(BANNER_REQUEST_FROM)) {
                    fromScreen = mIntent.getExtras().getInt(BANNER_REQUEST_FROM);
                }
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                setupRecycleViewData();
            }
        }).start();

        // Pull-to-refresh re-enables paging and goes back to page 1; the first-page handler then
        // clears and refills the list. If a request is already running, getBannerPhotos returns at
        // once and the spinner stops when that request ends.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mBannerListAdapter != null) {
                    mBannerListAdapter.setMoreDataAvailable(true);
                }
                currentPage = 1;
                getBannerPhotos();
            }
        });

        mSwipeRefresh.setDrawingCacheEnabled(true);
        // The field is looked up by its private name in SwipeRefreshLayout. If the name is absent
        // or cannot be read, the stack trace is printed and the stock spinner stays.
        try {
            // replace the refresh spinner with the animated logo
            Field f = mSwipeRefresh.getClass().getDeclaredField("mCircleView");
            f.setAccessible(true);
            ImageView iv = (ImageView) f.get(mSwipeRefresh);
            // The GIF is loaded only under the newer Glide path; otherwise the circle view keeps
            // its default drawable.
            if (Global.useLastGlideVersion) {
                RequestOptions gifOptions = new RequestOptions();
                gifOptions.error(R.drawable.logo_gif);

                Glide.with(this).asGif()
                        .load(R.drawable.logo_gif)
                        .apply(gifOptions)
                        .into(iv);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // White vertical and horizontal dividers of the same dimension draw the gaps between the
        // square cells.
        mBannerListRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(UpdateBannerActivity.this).color(Color.WHITE).sizeResId(R.dimen.upload_library_divider_height).build());
        mBannerListRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(UpdateBannerActivity.this).color(Color.WHITE).sizeResId(R.dimen.upload_library_divider_height).build());

        // Four columns here match onCreateViewHolder, which sizes each cell to a quarter of the
        // screen width.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        // Prefetch is switched on only when image preloading is on and per-entry preloading is
        // off.
        if (Global.usePreloadImages) {
            if (!Global.userPreloadImageOnEntries) {
                layoutManager.setItemPrefetchEnabled(true);
            }
        }
        mBannerListRecycler.setLayoutManager(layoutManager);

        statusBarBlack = findViewById(R.id.blackStatusBar);
        // The black strip behind the status bar gets the status bar's height; this is applied only
        // when its layout params carry margins.
        if (statusBarBlack != null) {
            int statusBarHeight = getStatusBarHeight();
            if ((statusBarBlack.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                ((ViewGroup.MarginLayoutParams) statusBarBlack.getLayoutParams()).height = statusBarHeight;
                statusBarBlack.requestLayout();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the views that onCreate and the request callbacks use.
     */
    public void setupConfigurationView() {
        mBannerListRecycler = findViewById(R.id.update_banner_list_photos);
        mSwipeRefresh = findViewById(R.id.update_banner_swiperefresh);
        mNoPhotosMessage = findViewById(R.id.update_banner_no_photos_message);
        statusBarBlack = findViewById(R.id.blackStatusBar);
    }


    /**
     * Posts the photo's id as media_ids, form-encoded, to the slideshow-save endpoint; the page
     * query takes the current currentPage. Only a response whose status is exactly "Ok" closes the
     * screen with the photo. Any other status, or a failure, just hides the progress overlay and
     * leaves the grid open so the user can tap again.
     */
    public void updateUserBanner(final Photo photo) {
        if (isUploading) {
            return;
        }
        isUploading = true;
        Log.i(TAG, "updateUserBanner() media_id:" + photo.getID());

        String mUpdateBannerURL = "https://www.photo-site.example/user/setting/save/slideshow/selection?output=json&page=" + String.valueOf(currentPage);
        mUpdateBannerURL = Utils.getWebserviceUrlWithBase(mUpdateBannerURL);

        updateProgressHUB(true);

        // The tag lets onBackPressed cancel this request by name.
        ANRequest.PostRequestBuilder uploadRequest = new ANRequest.PostRequestBuilder(mUpdateBannerURL)
                .setTag("uploadRequestUserBanner")
                .setContentType("application/x-www-form-urlencoded")
                .setPriority(Priority.IMMEDIATE);

        String photo_id = photo.getID();
        uploadRequest.addBodyParameter("media_ids", photo_id);

        ANRequest request = uploadRequest.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                isUploading = false;
                updateProgressHUB(false);
                if (response != null) {
                    String status = response.optString("status");
                    if (status.equals("Ok")) {
                        closeScreenWithPhoto(photo);
                    }
                }
            }

            @Override
            public void onError(ANError error) {
                mSwipeRefresh.setRefreshing(false);
                isUploading = false;
                updateProgressHUB(false);
            }
        });
    }

    /**
     * Returns the photo as the activity result with RESULT_OK, and finishes the screen.
     */
    public final void closeScreenWithPhoto(Photo mPhoto) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(CODE_IMAGE_BANNER_SELECTED, mPhoto);
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    /**
     * Runs on the thread started in onCreate. It creates the empty shared list and the adapter,
     * wires this activity as the tap listener, and routes the adapter's load-more signal to
     * loadMore. The two main-looper posts attach the adapter and reset its paging flags.
     * getBannerPhotos is then called from this same background thread, so the first request starts
     * without waiting for those posts.
     */
    public final void setupRecycleViewData() {
        mBannerPhotosListData = new ArrayList<>();
        mBannerListAdapter = new BannerPhotosAdapter(mBannerPhotosListData, mBannerListRecycler.getContext());
        mBannerListAdapter.setBannerSelectedClickListener(UpdateBannerActivity.this);
        mBannerListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void saveOnStateForItems() {

            }
        });

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mBannerListRecycler.swapAdapter(mBannerListAdapter, false);
                mSwipeRefresh.setRefreshing(false);
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mBannerListAdapter.setLoading(false);
                mBannerListAdapter.setMoreDataAvailable(true);
            }
        });

        getBannerPhotos();
    }

    /**
     * Always fetches page 1: the slideshow feed by default, or the challenge-banner feed when
     * opened from challenge creation. FORCE_NETWORK makes each fetch skip the HTTP cache, so a
     * refresh shows current data. The busy flag is cleared when the response arrives, before
     * parsing, and the JSON is parsed on a fresh thread.
     */
    public void getBannerPhotos() {
        if (isRequestingData) {
            return;
        }
        isRequestingData = true;

        Log.i(TAG, "getBannerPhotos()");

        String mBannerURLString = "https://www.photo-site.example/user/setting/slideshow/popup?output=json&page=1";
        mBannerURLString = Utils.getWebserviceUrlWithBase(mBannerURLString);
        if (fromScreen == BANNER_FROM_CREATE_CHALLENGE) {
            mBannerURLString = "https://www.photo-site.example/challenges/banner?output=json&page=1";
            mBannerURLString = Utils.getWebserviceUrlWithBase(mBannerURLString);
        }
        Log.i("Utls", "Utls to get the images to the banners : " + mBannerURLString);

        ANRequest request = AndroidNetworking.get(mBannerURLString)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("getBannerPhotosFirstPage")
                .setPriority(Priority.IMMEDIATE)
                .build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "getBannerPhotos:response: " + response);
                isRequestingData = false;

                final JSONObject mJSON = response;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        parseBannerDataFirstPage(mJSON);
                    }
                }).start();

            }

            @Override
            public void onError(ANError error) {
                // On failure the list is left as it was; only the spinner stops.
                isRequestingData = false;
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Replaces the whole list with the first page. runOnUiThread gets onto the main thread, and
     * the inner new Handler() is created there, so it too posts to the main looper and the change
     * runs on a later pass of the loop. Clearing before addAll means a refresh with 20 photos
     * leaves exactly 20 items, not 20 added after the old ones.
     */
    public void callInMainThreadOne(final ArrayList<Photo> mBannerData) {
        runOnUiThread(new Runnable() {
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBannerPhotosListData.size() > 0) {
                            mBannerPhotosListData.clear();
                        }
                        mBannerPhotosListData.addAll(mBannerData);
                        mBannerListRecycler.setVisibility(View.VISIBLE);
                        mSwipeRefresh.setRefreshing(false);
                        mBannerListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Runs off the main thread. Each entry of data.photos becomes a Photo. An empty array hides
     * the grid and shows the no-photos message instead.
     */
    public final void parseBannerDataFirstPage(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            JSONArray photos = data.optJSONArray("photos");
            JSONArray slideshow_photos = data.optJSONArray("slideshow_photos");

            Log.i(TAG, "photos.size() " + photos.length());
            if (photos.length() > 0) {
                // The page is parsed into its own list here. The adapter's list is replaced with
                // it on the main thread, where the grid reads it.
                final ArrayList<Photo> firstPage = new ArrayList<>();
                for (int i = 0; i < photos.length(); i++) {
                    firstPage.add(new Photo(photos.optJSONObject(i)));

                }
                Log.i(TAG, "Add items total to: " + firstPage.size());
                callInMainThreadOne(firstPage);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mBannerListRecycler.setVisibility(View.GONE);
                        mNoPhotosMessage.setVisibility(View.VISIBLE);
                        mSwipeRefresh.setRefreshing(false);
                    }
                });
            }
        }
    }

    /**
     * Grid adapter over the activity's shared list; it also keeps the paging flags isLoading and
     * isMoreDataAvailable that decide when loadMore is asked for.
     */
    public class BannerPhotosAdapter extends RecyclerView.Adapter<BannerPhotosAdapter.ViewHolder> {
        public ArrayList<Photo> mDataset;
        public OnLoadMoreListener onLoadMoreListener;
        public OnBannerSelectedClickListener bannerSelectedClickListener;
        public Fragment parentFragment;
        public String username;

        public int mScreenWidth, mScreenHeight;

        public Context context;

        public boolean isLoading = false, isMoreDataAvailable = true;

        /**
         * A single listener is shared by every cell. The tapped position comes from the tag id
         * that onBindViewHolder writes into the image view. That position is looked up in mDataset
         * and passed with the photo to the selection listener.
         */
        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VBImageView mImageView = (VBImageView) view;
                int mPosition = mImageView.getTagId();

                Photo mPhoto = mDataset.get(mPosition);
                if (bannerSelectedClickListener != null) {
                    bannerSelectedClickListener.onBannerSelected(mPhoto, mPosition);
                }
            }
        };

        public BannerPhotosAdapter(ArrayList<Photo> mMessageData, Context context) {
            // This is the same ArrayList the activity holds as mBannerPhotosListData, so the first
            // page's refill and addMore change what the activity sees and what it counts.
            mDataset = mMessageData;
            this.username = username;
            this.context = context;

            //compute display dimensions
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point p = new Point();
            display.getSize(p);
            mScreenWidth = p.x;
            mScreenHeight = p.y;
        }

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder implements ReboundModuleDelegate {
            public View currentView;
            public VBImageView mePhotoImageView;
            public Photo currentPhoto;
            public LinearLayout mBannerContainer;
            public ReboundModule mReboundModule = new ReboundModule(this);

            public View.OnClickListener onClickListener;

            public ViewHolder(View v) {
                super(v);

                currentView = v;
                mePhotoImageView = (VBImageView) v.findViewById(R.id.banner_photo_list_item_image_view);

                mBannerContainer = (LinearLayout) v.findViewById(R.id.banner_photo_list_item_container);

                mReboundModule.init(mePhotoImageView);
            }

            public void setOnClickListener(View.OnClickListener mClickLitener) {
                onClickListener = mClickLitener;
            }

            public View.OnClickListener getOnClickListener() {
                return onClickListener;
            }

            /**
             * Nothing happens until onBindViewHolder has set a listener, and nothing happens
             * without an image view.
             */
            @Override
            public void onTouchActionUp() {
                LogUtils.showConsoleMessage("on touch app delegate");
                if (getOnClickListener() != null) {
                    if (mePhotoImageView != null) {
                        getOnClickListener().onClick(mePhotoImageView);
                    }
                }
            }

            /**
             * Clearing the Glide request when a cell is recycled cancels a pending load, so the
             * reused cell does not briefly show the previous photo.
             */
            public void recycleData() {
                if (Global.useLastGlideVersion) {
                    if (mePhotoImageView != null) {
                        Glide.with(currentView).clear(mePhotoImageView);
                    }
                }
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public BannerPhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_photo_item, parent, false);
            // Square cells, a quarter of the screen wide: on a 1080-pixel-wide screen each cell is
            // 270 by 270.
            int itemSize = mScreenWidth / 4;
            view.getLayoutParams().height = itemSize;
            view.getLayoutParams().width = itemSize;
            return new BannerPhotosAdapter.ViewHolder(view);
        }

        @Override
        public void onViewRecycled(BannerPhotosAdapter.ViewHolder holder) {
            super.onViewRecycled(holder);
            holder.recycleData();
        }

        @Override
        public void onBindViewHolder(BannerPhotosAdapter.ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            //for checking of LoadMore
            if (position >= (getItemCount() - 1) / 2) {
                if (isMoreDataAvailable) {
                    if (!isLoading) {
                        if (onLoadMoreListener != null) {
                            LogUtils.showConsoleMessage("LoadMore!!!!");
                            //notify the activity that more items are needed
                            isLoading = true;
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            }

            Photo mPhoto = mDataset.get(position);

            // The tag id records the position for the shared click listener; it is rewritten on
            // every bind because holders are reused.
            holder.mePhotoImageView.setTagId(position);
            holder.setOnClickListener(onClickListener);
            // The gray background shows as a placeholder while Glide loads the 400-wide preview;
            // the decoded resource is cached on disk.
            holder.mePhotoImageView.setBackgroundColor(getResources().getColor(R.color.color_vb_gray_color_240));
            if (Global.useLastGlideVersion) {
                //show thumbnail
                RequestOptions mThumbnailOptions = new RequestOptions();
                mThumbnailOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                Glide.with(context)
                        .load(mPhoto.getWidePreview400IImageStringURL())
                        .apply(mThumbnailOptions)
                        .into(holder.mePhotoImageView);
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            if (mDataset != null) {
                return mDataset.size();
            } else {
                return 0;
            }
        }

        public OnBannerSelectedClickListener getBannerSelectedClickListener() {
            return bannerSelectedClickListener;
        }

        public void setBannerSelectedClickListener(OnBannerSelectedClickListener bannerSelectedClickListener) {
            this.bannerSelectedClickListener = bannerSelectedClickListener;
        }

        /**
         * Appends a page and announces only the new range: with 20 items already shown and 20
         * added, items 20 to 39 are inserted. When avoidCrashOnItemsRecyclerView is set, an
         * exception from the ranged notify falls back to a full refresh.
         */
        public void addMore(ArrayList<Photo> morephotos) {
            int previousSize = mDataset.size();
            mDataset.addAll(morephotos);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(previousSize, morephotos.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(previousSize, morephotos.size());
            }

        }

        /**
         * Inserts at the given index and announces that single position, with the same fallback to
         * a full refresh.
         */
        public void add(int position, Photo photo) {
            mDataset.add(position, photo);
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
         * The position comes from indexOf, so the first item equal to the given photo is removed.
         */
        public void remove(Photo item) {
            int position = mDataset.indexOf(item);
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

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public void setMoreDataAvailable(boolean isMoreDataAvailable) {
            this.isMoreDataAvailable = isMoreDataAvailable;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
            this.onLoadMoreListener = mOnLoadMoreListener;
        }
    }

    /**
     * Answers false for every photo.
     */
    @Override
    public boolean isPhotoOnPreviewContest(Photo currentPhoto) {
        return false;
    }

    /**
     * Posted to the main looper, so the choice runs after the touch dispatch returns. From
     * challenge creation the photo is returned at once; from any other screen it is first saved
     * through updateUserBanner.
     */
    @Override
    public void onBannerSelected(final Photo selectedphoto, int position) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fromScreen == BANNER_FROM_CREATE_CHALLENGE) {
                    closeScreenWithPhoto(selectedphoto);
                } else {
                    updateUserBanner(selectedphoto);
                }
            }
        });
    }

    /**
     * Also hides the keyboard. A show request while the overlay is already visible returns before
     * touching the dots bar. Hiding uses INVISIBLE, so the overlay keeps its place in the layout.
     */
    @Override
    public void updateProgressHUB(boolean status) {
        Utils.forceHideKeyboard(this);

        RelativeLayout mProgressHUB = findViewById(R.id.phud);
        if (mProgressHUB != null) {
            if ((mProgressHUB.getVisibility() == View.VISIBLE) && status) {
                return;
            }

            if (status) {
                mProgressHUB.setVisibility(View.VISIBLE);
            } else {
                mProgressHUB.setVisibility(View.INVISIBLE);
            }
        }

        DilatingDotsProgressBar mDilatingDotsProgressBar = findViewById(R.id.progress);
        if (mDilatingDotsProgressBar != null) {
            if (status) {
                mDilatingDotsProgressBar.showNow();
            } else {
                mDilatingDotsProgressBar.hideNow();
            }
        }
    }

    /**
     * Back is ignored while a save is running. Otherwise, when blockBackScreenOnInteraction is
     * set, any save request with its tag is cancelled before the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (isUploading) {
            //don't leave while uploading
        } else {
            if (Global.blockBackScreenOnInteraction) {
                AndroidNetworking.cancel("uploadRequestUserBanner");
            }
            super.onBackPressed();
        }
    }

    /**
     * If a request is already running, the adapter's loading flag is cleared, so a later bind past
     * the midpoint can try again. Otherwise the page number is raised before the request, and
     * onError lowers it back. Each photo in the response is parsed and appended through
     * callInMainThread. An empty page stops paging, and a response without data goes to
     * responseInMaintenance.
     */
    public final void loadMore() {
        if (isRequestingData) {
            mBannerListAdapter.setLoading(false);
            return;
        }
        currentPage += 1;
        isRequestingData = true;

        LogUtils.showConsoleMessage("getBannerPhotos() loadMore");

        StringBuilder mURLPhotoFeedBuffer = new StringBuilder();
        if (fromScreen == BANNER_FROM_CREATE_CHALLENGE) {
            mURLPhotoFeedBuffer.append("https://www.photo-site.example/challenges/banner?output=json&");
        } else {
            mURLPhotoFeedBuffer.append("https://www.photo-site.example/user/setting/slideshow/popup?output=json&");
        }
        // The feed is the same one getBannerPhotos used for page 1, so pages stay consistent:
        // after page 1, the first call asks for page=2.
        mURLPhotoFeedBuffer.append("page=").append(currentPage);

        String mURLPhotoFeed = mURLPhotoFeedBuffer.toString();
        ANRequest request = AndroidNetworking.get(mURLPhotoFeed)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("getBannerPhotosLoadMore")
                .setPriority(Priority.MEDIUM)
                .build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                isRequestingData = false;

                JSONObject mParserData = response.optJSONObject("data");
                if (mParserData != null) {
                    JSONArray photos = mParserData.optJSONArray("photos");
                    LogUtils.showConsoleMessage("Load More photos " + photos);
                    if (photos.length() > 0) {
                        final ArrayList<Photo> preparingData = new ArrayList<>();
                        for (int i = 0; i < photos.length(); i++) {
                            preparingData.add(new Photo(photos.optJSONObject(i)));
                        }

                        callInMainThread(preparingData);

                        // Paging stops when pager.total equals this page's count plus the list's
                        // current size. For example, with total 60, a page of 20 and 40 in the
                        // list, 60 = 20 + 40, so no further pages are requested.
                        JSONObject pager = mParserData.optJSONObject("pager");
                        if (pager != null) {
                            int total = pager.optInt("total");
                            int loadedPage = preparingData.size();
                            if (total == (loadedPage + mBannerPhotosListData.size())) {
                                mBannerListAdapter.setMoreDataAvailable(false);
                            }
                        }
                    } else {
                        // No photos on this page: loading ends and isMoreDataAvailable stays false
                        // until pull-to-refresh turns it back on.
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBannerListAdapter.setLoading(false);
                                mBannerListAdapter.setMoreDataAvailable(false);
                            }
                        });
                    }
                } else {
                    responseInMaintenance(response);
                }
            }

            @Override
            public void onError(ANError error) {
                isRequestingData = false;
                // The failed page is asked for again by the next bind past the midpoint.
                currentPage -= 1;
                mBannerListAdapter.setLoading(false);
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Uses the same double post to the main looper as callInMainThreadOne, but appends rather than
     * replaces. It clears the loading flag only after the items are added, so the next midpoint
     * check sees the longer list.
     */
    public void callInMainThread(final ArrayList<Photo> loadMoreList) {
        runOnUiThread(new Runnable() {
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mBannerListAdapter.addMore(loadMoreList);
                        mBannerListAdapter.setLoading(false);
                    }
                });
            }
        });
    }
}
