/*
 * Loads the signed-in user's media list from the Instagram Graph endpoint, using the token read
 * through SharedPrefUtils, and shows the thumbnails in a four-column grid. Paging runs through
 * shared state: loadMoreRequest holds the next-page URL between requests, and the adapter's
 * isLoading and isMoreDataAvailable flags decide when binding asks the fragment for more. Tapping
 * a tile downloads that photo's standard-resolution image into a public Pictures subfolder. The
 * file is then stored in the SessionUpload singleton and, two seconds later, handed to the
 * OnUploadListener. The host must implement OnFragmentInteractionListener before attach, and
 * setmUploadListener must run before a download finishes for the file to be passed on.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.etiennelawlor.imagegallery.library.utilities.DisplayUtility;
import com.jaltatec.instagramhelper.utils.SharedPrefUtils;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnUploadListener;
import com.lornenex.viewbug.model.InstagramPhoto;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.Component.Modules.SessionUpload;
import com.lornenex.viewbug.widget.VBImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link InstagramPhotosFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InstagramPhotosFragment extends ViewBugFragment {

    /**
     * Keys under which newInstance stores its two strings in the arguments bundle and onCreate
     * reads them back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public static final String API_BASE_URL = "https://api.instagram.com/v1";
    public static final int PREVIEW_SIZE = 800;
    /**
     * Offset in raw pixels applied to tile sides by the item decoration; neighbouring tiles end up
     * 4 px apart horizontally (2 + 2) and 2 px apart vertically.
     */
    public static final int MARGING_GRID = 2;
    public static final int RANGE = 20;
    /**
     * Subfolder of the public Pictures directory that tapped photos are downloaded into.
     */
    public static final String DIR_VIEWBUG = "/viewbug";

    public static final String DIR_VIEWBUG_VIDEO = "/viewbugreel";

    public String mParam1;
    public String mParam2;

    /**
     * Guards the tile click handler; this class only ever sets it to true, so once one download
     * has started, later taps just log and return.
     */
    public boolean itemSelected = false;

    /**
     * Tag attached to page requests made by loadMoreItems.
     */
    public String REQUEST_LOAD_MORE_ITEMS_INSTRAGRAM = "INSTRAGRAM_MORE_ITEMS_REQUEST";
    public String REQUEST_FIRST_LOAD_ITEMS_INSTRAGRAM = "INSTRAGRAM_FIRST_LOAD_ITEMS_REQUEST";
    /**
     * Backing list for the adapter; the adapter keeps the same reference, so addMore appends to
     * this list, and each first load replaces it with a new one.
     */
    public ArrayList<InstagramPhoto> mInstagramPhotoList = null;
    public InstagramPhotoAdater mInstragramPhotoAdapter = null;
    public OnFragmentInteractionListener mListener;
    public OnUploadListener mUploadListener;
    public RecyclerView instagramListView;
    /**
     * URL of the next page as read from the last response; null means the response carried no
     * paging object.
     */
    public String loadMoreRequest;
    public RelativeLayout messageView;

    /**
     * The framework recreates fragments through a no-argument constructor, so arguments must go
     * through newInstance instead.
     */
    public InstagramPhotosFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the values in the arguments bundle lets them survive the fragment being recreated.
     */
    public static InstagramPhotosFragment newInstance(String param1, String param2) {
        InstagramPhotosFragment fragment = new InstagramPhotosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_instagram_photos, container, false);

        instagramListView = (RecyclerView) view.findViewById(R.id.instagram_photo_list);
        // Four columns; the tile width in onCreateViewHolder and the first-row check in the
        // decoration both assume this count.
        instagramListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        instagramListView.addItemDecoration(addItemDecoration());

        messageView = (RelativeLayout) view.findViewById(R.id.instagraminternalessage);

        OverScrollDecoratorHelper.setUpOverScroll(instagramListView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Called during onCreateView, so the Runnable runs right away on the UI thread;
        // instagramListView and messageView are already assigned, which the response callback
        // relies on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstagramPhotos();
            }
        });

        return view;
    }

    /**
     * Gives each tile 2 px on the left, right and bottom; only layout positions 0 to 3, the first
     * row of four, also get a top offset, so rows are separated by the bottom offset alone.
     */
    public final RecyclerView.ItemDecoration addItemDecoration() {
        return new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = MARGING_GRID;
                outRect.right = MARGING_GRID;
                outRect.bottom = MARGING_GRID;
                if ((parent.getChildLayoutPosition(view) >= 0) && (parent.getChildLayoutPosition(view) <= 3))
                    outRect.top = MARGING_GRID;
            }
        };
    }

    /**
     * Forwards the uri to the host only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here makes a host that lacks the interface fail at attach time rather than at
        // the first callback.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a host it is no longer attached to.
        mListener = null;
    }

    /**
     * Fetches the first page of media and builds a fresh adapter from it; the next-page URL it
     * stores is what loadMoreItems uses later.
     */
    public void getInstagramPhotos() {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

        String url = "https://graph.instagram.com/me/media?fields=id,caption,media_type,media_url&access_token=" + SharedPrefUtils.getToken(getContext());

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(url);
        // FORCE_NETWORK skips the HTTP cache, so every call reads the current list from the
        // server.
        requestBuilder.mCacheControl = CacheControl.FORCE_NETWORK;
        requestBuilder.mTag = "test";
        requestBuilder.mPriority = Priority.MEDIUM;

        ANRequest request = requestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                // This response's next-page URL is read from "paging" under the key "next".
                JSONObject paginationObject = response.optJSONObject("paging");

                if (paginationObject != null) {
                    loadMoreRequest = paginationObject.optString("next");
                } else loadMoreRequest = null;

                // Each element of "data" becomes one InstagramPhoto built from the whole element
                // object.
                JSONArray data = response.optJSONArray("data");
                if (data != null) {

                    JSONObject objTest = data.optJSONObject(0);

                    mInstagramPhotoList = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject json = data.optJSONObject(i);
                        mInstagramPhotoList.add(new InstagramPhoto(json));

                    }

                    // A new adapter is set on every first load, with the activity as context and
                    // mOnloadMoreListener as the paging callback.
                    mInstragramPhotoAdapter = new InstagramPhotoAdater(mInstagramPhotoList, getActivity(), mOnloadMoreListener);
                    instagramListView.setAdapter(mInstragramPhotoAdapter);

                    // The empty-state view is shown both for an empty "data" array and, below, for
                    // a response with no "data" array at all.
                    if (mInstagramPhotoList.size() == 0) {
                        showInternalMessageWithText();
                    }

                } else {
                    showInternalMessageWithText();
                }
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");

                // A failed first load shows a toast and leaves loadMoreRequest and the adapter
                // unchanged.
                Toast.makeText(getContext(), getResources().getString(R.string.error_during_process_msg), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reached from the adapter through mOnloadMoreListener. With no next URL and an adapter
     * present, it clears the loading flag and marks no more data, so onBindViewHolder stops asking
     * for pages.
     */
    public void loadMoreItems() {
        if (loadMoreRequest == null) {
            LogUtils.showConsoleMessage("there is not more items");
            if (mInstragramPhotoAdapter != null) {
                mInstragramPhotoAdapter.setLoading(false);
                mInstragramPhotoAdapter.setMoreDataAvailable(false);
                return;
            }
        }

        LogUtils.showConsoleMessage("getMore Items From instragram URL: " + loadMoreRequest);

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(loadMoreRequest);
        requestBuilder.mCacheControl = CacheControl.FORCE_NETWORK;
        // Page requests use IMMEDIATE priority, above the first load's MEDIUM.
        requestBuilder.mTag = REQUEST_LOAD_MORE_ITEMS_INSTRAGRAM;
        requestBuilder.mPriority = Priority.IMMEDIATE;

        ANRequest request = requestBuilder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                // Page responses are read from "pagination" with the key "next_url", unlike the
                // first load's "paging" and "next".
                JSONObject paginationObject = response.optJSONObject("pagination");

                if (paginationObject != null) {
                    loadMoreRequest = paginationObject.optString("next_url");
                } else loadMoreRequest = null;

                JSONArray data = response.optJSONArray("data");
                if (data != null) {

                    JSONObject objTest = data.optJSONObject(0);

                    // Items here are built from each element's "images" object, and only when a
                    // first load has already created mInstagramPhotoList.
                    ArrayList<InstagramPhoto> instagramTempPhotos = new ArrayList<>();

                    if (mInstagramPhotoList != null) {

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json = data.optJSONObject(i);
                            instagramTempPhotos.add(new InstagramPhoto(json.optJSONObject("images")));

                        }
                    }

                    if (mInstragramPhotoAdapter != null) {
                        instagramTempPhotos.size();
                        // Clearing the loading flag lets binding trigger the next page; more data
                        // counts as available only while a next URL was found.
                        mInstragramPhotoAdapter.setLoading(false);
                        if (loadMoreRequest != null)
                            mInstragramPhotoAdapter.setMoreDataAvailable(true);
                        else
                            mInstragramPhotoAdapter.setMoreDataAvailable(false);
                        // Appends after the current items; the adapter shares mInstagramPhotoList,
                        // so the fragment's list grows too.
                        mInstragramPhotoAdapter.addMore(instagramTempPhotos);
                    }

                }
            }

            // A failed page request only logs, and isLoading stays true as the adapter set it, so
            // binding does not ask for this page again.
            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
            }
        });


    }

    /**
     * Makes the empty-state view visible; nothing in this class hides it again.
     */
    public final void showInternalMessageWithText() {
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Bridge the adapter calls when binding nears the end of the list; it only delegates to
     * loadMoreItems.
     */
    public OnLoadMoreListener mOnloadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadMoreItems();
        }

        @Override
        public void saveOnStateForItems() {

        }
    };

    /**
     * Receiver of the downloaded file; if it is null when a download completes, the file is not
     * stored in SessionUpload or handed on.
     */
    public void setmUploadListener(OnUploadListener mUploadListener) {
        this.mUploadListener = mUploadListener;
    }

    /**
     * Grid adapter that shares its dataset list with the fragment, triggers paging from
     * onBindViewHolder, and starts a download when a tile is tapped.
     */
    public class InstagramPhotoAdater extends RecyclerView.Adapter<InstagramPhotoAdater.ViewHolder> {


        public ArrayList<InstagramPhoto> mDataset;
        public Context context;
        public OnLoadMoreListener mListener;
        public Fragment parentFragment;
        /**
         * isLoading suppresses repeat page requests while one is pending; isMoreDataAvailable set
         * to false stops them altogether.
         */
        public boolean isLoading = false, isMoreDataAvailable = true;
        public RequestManager requestManager;
        public int[] actualDimensions;
        /**
         * Read once in the constructor; a null context gives 1.
         */
        public final int screenWidth;

        // Provide a suitable constructor (depends on the kind of dataset)
        public InstagramPhotoAdater(ArrayList<InstagramPhoto> myDataset, Context context, OnLoadMoreListener listener) {
            mDataset = myDataset;
            this.context = context;
            this.parentFragment = parentFragment;
            mListener = listener;
            // The final field must be assigned on both branches, hence the fallback when there is
            // no context.
            if (context != null)
                screenWidth = DisplayUtility.getScreenWidth(context);
            else screenWidth = 1;

        }


        // Create new views (invoked by the layout manager)
        @Override
        public InstagramPhotoAdater.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.upload_instagram_list_item, parent, false);

            // Square tiles are a quarter of the screen width minus 4 px; for a 1080 px wide screen
            // that is 1080 / 4 - 4 = 266 px per side.
            int width = Utils.getScreenWidth(getActivity());

            Utils.dpToPx(4, getContext());
            int widthItem = (width / 4) - 4;
            v.setLayoutParams(new RelativeLayout.LayoutParams(widthItem, widthItem));
            return new InstagramPhotoAdater.ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(InstagramPhotoAdater.ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element

            if (position >= getItemCount() - 3 && isMoreDataAvailable && !isLoading) {
                // The trigger fires for the last three positions: with 25 items, binding position
                // 22, 23 or 24 starts a request. isLoading is set before the call so further binds
                // do not start a second one.
                if (mListener != null) {
                    isLoading = true;
                    mListener.onLoadMore();
                }
            }

            //Free memory taken for this scroll view.
            if (Global.useLastGlideVersion) {
                // Cancels any earlier Glide load on this reused image view so a stale thumbnail
                // cannot arrive into it.
                Glide.with(holder.currentView)
                        .clear(holder.mePhotoImageView);
            }

            InstagramPhoto instagramPhoto = mDataset.get(position);

            int heightSreen = holder.mePhotoImageView.getRootView().getHeight();
            int widthScreen = holder.mePhotoImageView.getRootView().getWidth();

            // All tiles share one click listener; setTagId records the bound position, which the
            // handler uses to find the photo in mDataset.
            holder.mePhotoImageView.setOnClickListener(onClickListener);
            holder.mePhotoImageView.setTagId(position);

            // Thumbnails are disk-cached as the transformed resource and fitted to the view. With
            // cross-fade on, loading happens only when the context, photo and thumbnail are
            // present and the URL is non-empty; otherwise the cleared view is left blank.
            if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestOptions = requestOptions.fitCenter();

                if (Global.useCrossFadeAnimtationGlide) {
                    if (context != null && instagramPhoto != null && instagramPhoto.getThumnail() != null && !instagramPhoto.getThumnail().getUrl().isEmpty()) {
                        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
                        Glide.with(context.getApplicationContext())
                                .load(instagramPhoto.getThumnail().getUrl())
                                .apply(requestOptions)
                                .transition(transitionOptions)
                                .into(holder.mePhotoImageView);
                    }
                } else {
                    // Without cross-fade, the thumbnail is loaded with no null or empty checks.
                    Glide.with(context.getApplicationContext()).load(instagramPhoto.getThumnail().getUrl()).apply(requestOptions).into(holder.mePhotoImageView);
                }

            } else if (Global.useLastGlideVersion) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestOptions = requestOptions.fitCenter();

                if (Global.useCrossFadeAnimtationGlide) {
                    DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
                    Glide.with(context.getApplicationContext()).load(instagramPhoto.getThumnail().getUrl()).apply(requestOptions).transition(transitionOptions).into(holder.mePhotoImageView);
                } else {
                    Glide.with(context.getApplicationContext()).load(instagramPhoto.getThumnail().getUrl()).apply(requestOptions).into(holder.mePhotoImageView);
                }

            } else if (Global.useLastGlideVersion) {

                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                if (Global.useCrossFadeAnimtationGlide) {
                    DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
                    Glide.with(context.getApplicationContext()).load(instagramPhoto.getThumnail().getUrl()).apply(requestOptions).transition(transitionOptions).into(holder.mePhotoImageView);
                } else {
                    Glide.with(context.getApplicationContext()).load(instagramPhoto.getThumnail().getUrl()).apply(requestOptions).into(holder.mePhotoImageView);
                }
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            super.onViewRecycled(holder);
            LogUtils.showConsoleMessage("@@@@@@@@@ onViewRecycled reciesdfsf ");
            // Releases the Glide request held by the recycled holder's image view.
            holder.recycleData();
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Inserts at the given index and notifies only that position.
         */
        public void add(int position, InstagramPhoto item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        public void remove(InstagramPhoto item) {
            // An item not in the list gives index -1, and ArrayList.remove(-1) throws
            // IndexOutOfBoundsException.
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Uses the old size as the insert start: with 25 items and 20 received, it adds them and
         * notifies the range starting at 25 with a count of 20.
         */
        public void addMore(ArrayList<InstagramPhoto> received) {
            int previous = mDataset.size();
            mDataset.addAll(received);

            // When the global flag is on, a throwing range notification falls back to a full
            // refresh.
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(previous, received.size());
                } catch (Exception ex) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(previous, received.size());
            }

        }

        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public void setMoreDataAvailable(boolean isMoreDataAvailable) {
            this.isMoreDataAvailable = isMoreDataAvailable;
        }

        public View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first tap proceeds; the flag lives on the fragment, so it covers every
                // tile and any adapter the fragment creates later.
                if (itemSelected) {
                    LogUtils.showConsoleMessage("item was selected previously");
                    return;
                } else itemSelected = true;

                // The dark overlay is looked up through the tile's parent RelativeLayout and shown
                // for the rest of the download.
                RelativeLayout backgroundIndicator = (RelativeLayout) ((RelativeLayout) view.getParent()).findViewById(R.id.bg_Black_indicator);
                backgroundIndicator.setVisibility(View.VISIBLE);
                final AVLoadingIndicatorView indicator = (AVLoadingIndicatorView) backgroundIndicator.findViewById(R.id.aviPhotoIndicatorInstragramItem);

                // The tag holds the position recorded in onBindViewHolder.
                int tagImage = ((VBImageView) view).getTagId();

                InstagramPhoto instagramPhoto = mDataset.get(tagImage);
                String urlDownload = "";
                // With no photo or no standard-resolution entry, urlDownload stays empty and no
                // download starts, while the overlay stays visible and itemSelected stays true.
                if (instagramPhoto != null && instagramPhoto.getStandardResolucion() != null) {
                    urlDownload = instagramPhoto.getStandardResolucion().getUrl();

                }


                if (!urlDownload.isEmpty()) {
                    Uri uri = Uri.parse(urlDownload);

                    // Downloads go to the viewbug subfolder of the shared Pictures directory.
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DIR_VIEWBUG);

                    // The file name uses whole seconds since the epoch, giving names like
                    // viewbug_<seconds>.jpg.
                    String nameFile = "viewbug_" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + ".jpg";

                    // localFile stays null when the folder is missing and mkdir fails, and that
                    // null is what SessionUpload receives on completion.
                    File localFile = null;
                    if (dir.exists()) {
                        LogUtils.showConsoleMessage("Creatin Directory");
                        localFile = new File(dir, nameFile);
                    } else {
                        if (dir.mkdir())
                            localFile = new File(dir, nameFile);
                    }

                    String localPath = dir.getAbsolutePath();
                    LogUtils.showConsoleMessage("Download Photo from instragram wirh url: " + urlDownload + " In Local Directory: " + localPath + " filename: " + nameFile);

                    // The downloader writes to the folder path and file name given here, which are
                    // the same ones that make up localFile.
                    ANRequest.DownloadBuilder requestBuilder = new ANRequest.DownloadBuilder<>(urlDownload, localPath, nameFile);
                    requestBuilder.mTag = "downloadTest";
                    requestBuilder.mPriority = Priority.IMMEDIATE;

                    ANRequest request = requestBuilder.build();

                    request.setDownloadProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {
                        }
                    });

                    // A final copy is needed so the anonymous download listener can capture the
                    // file.
                    final File file = localFile;

                    request.startDownload(new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            LogUtils.showConsoleMessage("Download Complete : ");
                            // On completion the file goes into the shared SessionUpload, and after
                            // 2000 ms the spinner hides and the session is handed to the upload
                            // listener.
                            if (mUploadListener != null) {
                                SessionUpload sessionUpload = SessionUpload.getInstance();
                                sessionUpload.setFileToUpload(file);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        indicator.smoothToHide();
                                        mUploadListener.imageFromInstagram(sessionUpload);
                                    }
                                }, 2000);
                            }

                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });

                    String url = instagramPhoto.getStandardResolucion().getUrl();

                }
            }
        };


        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Image view whose tag id carries the bound position for the click handler.
             */
            public VBImageView mePhotoImageView;
            public View currentView;

            public ViewHolder(View v) {
                super(v);

                // Kept so recycleData can scope its Glide call to this item's view.
                currentView = v;

                mePhotoImageView = (VBImageView) v.findViewById(R.id.upload_instagram_list_item_image);
            }

            /**
             * Called from onViewRecycled to drop the image request when the global Glide flag is
             * set.
             */
            public void recycleData() {
                //Free memory taken for this scroll view.
                if (Global.useLastGlideVersion) {
                    Glide.with(currentView)
                            .clear(mePhotoImageView);
                }
            }
        }

    }
}
