/*
 * Shows a three-column staggered grid of avatar photos that a JSON web service returns page by
 * page, and passes the avatar file URL of a tapped photo to an OnUploadAvatarProcess receiver.
 * onCreateView binds the RecyclerView, builds the adapters and posts the first page request to the
 * main looper. Each response is parsed on a new background thread, appended to userAllPhotosList
 * on the UI thread, and then copied by swithDataTo into currentPhtosDisplayed, the list the grid
 * adapter is built over. Paging state lives in searchUserWithouttags, and the volatile
 * isRequestingPhotos flag stops a second page request from starting while one is pending. When a
 * Contest arrives in the arguments, its temporary photo list backs the selected-photos adapter and
 * decides whether taps are accepted.
 */
package com.lornenex.viewbug.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.UploadUserPhotosAdapter;
import com.lornenex.viewbug.interfaces.OnBannerSelectedClickListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnUploadAvatarProcess;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBSearchObject;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBAlertDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment showing a paged grid of photos to pick an avatar from.
 */
public class ViewBugLibraryUploadAvatarFragment extends ViewBugFragment implements OnBannerSelectedClickListener {

    /**
     * ARG_SELECTED_CONTEST_TO_SUBMIT_IN is the argument key that onCreate reads a serializable
     * Contest from.
     */
    public final static String TAG = "ViewBugUploadSubmitItemFragment",
    ARG_SELECTED_CONTEST_TO_SUBMIT_IN = "selected_contest_to_submit_in";
    /**
     * Pixel offset that the decoration from addItemDecoration puts on the left, right and bottom
     * of every cell, and on the top of first-row cells.
     */
    public static final int MARGING_GRID = 2;
    public int mColumnCount = 1;
    public int mExtraEntries = 0;
    public int mEntryLimits = 0;
    public int mSubmitedPhotos = 0;
    /**
     * Filled by getExtraSubmissions as entry limit plus extra entries; it keeps the starting value
     * of 2 until a response carrying "data" arrives.
     */
    public int limit = 2;
    public int duration = 0;
    public RecyclerView mUserPhotosView;
    /**
     * The grid adapter is replaced by each setup method and by getMePhotos; the selected-photos
     * adapter is created once per view in onCreateView.
     */
    public UploadUserPhotosAdapter mUserAllPhotosAdapter, mUserSelectedPhotosAdapter;
    public ProgressDialog dialog;
    public String temporalSearchWord;
    public int submitted;

    public Contest selectedContest;

    public ArrayList<Photo> selectedPhotosList = new ArrayList<>();
    /**
     * Receives the avatar URL from onBannerSelected; while it is null, taps are only logged.
     */
    public OnUploadAvatarProcess mUploadStatus;

    /**
     * Paging state for the avatar grid: isMorePages and getCurrentPage are read before each
     * request, and updateDataInfo is called after each parsed page.
     */
    public VBSearchObject searchUserWithouttags = new VBSearchObject();
    /**
     * Written from background threads in the response and error callbacks and read when a request
     * is about to start, so volatile makes each change visible across threads.
     */
    public volatile boolean isRequestingPhotos = false;
    public VBSearchObject searchPhotosForTags = new VBSearchObject();
    public boolean isSearchingWords = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, selectedContest stays null, and the selected-photos adapter falls
        // back to selectedPhotosList.
        if (getArguments() != null) {
            if (getArguments() != null) {
                selectedContest = (Contest) getArguments().getSerializable(ARG_SELECTED_CONTEST_TO_SUBMIT_IN);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_bug_library_upload_avatar, container, false);
        // Has to run first, because every later step uses mUserPhotosView.
        setupConfigurationView(view);
        Context context = view.getContext();
        // Starts empty each time the view is built; each page of avatars is appended to it as its
        // response arrives.
        userAllPhotosList = new ArrayList<>();
        if (selectedContest != null) {
            // With a contest, the selected-photos adapter is built over the same temporary list
            // that isPhotoOnPreviewContest searches.
            mUserSelectedPhotosAdapter = new UploadUserPhotosAdapter(this.selectedContest.getTemporaluserPhotosinContest(), "", getContext(), getParentFragment());
        } else {
            mUserSelectedPhotosAdapter = new UploadUserPhotosAdapter(this.selectedPhotosList, "", getContext(), getParentFragment());
        }
        mUserSelectedPhotosAdapter.setShowSelectedView(false);
        // Three spans, so the first-row check in addItemDecoration counts three cells; its
        // fallback of 4 applies only when a different layout manager is set.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
        // Prefetch is switched on only when image preloading is on globally and preloading on
        // entries is off.
        if (Global.usePreloadImages && !Global.userPreloadImageOnEntries) {
            staggeredGridLayoutManager.setItemPrefetchEnabled(true);
        }
        mUserPhotosView.setLayoutManager(staggeredGridLayoutManager);
        // White dividers between columns here and between rows on the next line, both sized by the
        // same dimension resource.
        mUserPhotosView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(this.mUserPhotosView.getContext()).color(Color.WHITE).sizeResId(R.dimen.upload_library_divider_height).build());
        mUserPhotosView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this.mUserPhotosView.getContext()).color(Color.WHITE).sizeResId(R.dimen.upload_library_divider_height).build());
        setupSearchView();
        // Binds the grid to currentPhtosDisplayed, which swithDataTo refills after each page.
        setupAdapterPhotos();

        // Posting the first request puts it on the main queue, so it starts after onCreateView has
        // returned the view rather than during inflation.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestPhotosForAvatars();
            }
        });
        return view;
    }

    public final void setupAdapterPhotos() {
        this.mUserAllPhotosAdapter = new UploadUserPhotosAdapter(currentPhtosDisplayed, "", getContext(), getParentFragment());
        this.mUserPhotosView.swapAdapter(mUserAllPhotosAdapter, false);
        mUserAllPhotosAdapter.setShowSelectedView(true);
        // Taps are routed to onBannerSelected, and reaching the end of the grid goes through
        // loadMore to request the next avatar page.
        mUserAllPhotosAdapter.setOnBannerSelectedClickListener(this);
        mUserAllPhotosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void saveOnStateForItems() {

            }

            @Override
            public void onLoadMore() {
                LogUtils.showConsoleMessage("Load More Photos");
                loadMore();
            }
        });
    }

    public final void setupAdapterForSearchPhotos() {
        // Same wiring as setupAdapterPhotos, but the grid is built over searchPhotos; load-more
        // still requests avatar pages.
        this.mUserAllPhotosAdapter = new UploadUserPhotosAdapter(searchPhotos, "", getContext(), getParentFragment());
        this.mUserPhotosView.swapAdapter(mUserAllPhotosAdapter, false);
        mUserAllPhotosAdapter.setShowSelectedView(true);
        mUserAllPhotosAdapter.setOnBannerSelectedClickListener(this);
        mUserAllPhotosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void saveOnStateForItems() {

            }

            @Override
            public void onLoadMore() {
                LogUtils.showConsoleMessage("Reccicle call on load more");
                loadMore();
            }
        });
    }

    /**
     * A request starts only when the paging state reports more pages and none is pending; any
     * other call returns without a request. The flag set here is cleared in both the response and
     * the error path.
     */
    public void requestPhotosForAvatars() {
        LogUtils.showConsoleMessage("requestPhotosWithSearch");

        if (searchUserWithouttags.isMorePages() && !isRequestingPhotos) {
            isRequestingPhotos = true;
            // The page number comes from the paging state, and FORCE_NETWORK makes OkHttp skip its
            // cache, so every page is fetched from the server.
            String url = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/user/browse/avatars?output=json&page=" + searchUserWithouttags.getCurrentPage());
            ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder<>(url)
                    .setCacheControl(CacheControl.FORCE_NETWORK).setTag("search_request_photos_avatar").setPriority(Priority.IMMEDIATE);
            ANRequest anrequest = request.build();
            anrequest.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(final JSONObject response) {
                    // Parsing the JSON and building Photo objects runs on a new thread, off the
                    // thread that delivered the response.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.showConsoleMessage("Resposne avatar: " + response);
                            // Cleared as soon as the response arrives, before parsing, so the flag
                            // is released whether parsing succeeds, throws or finds a null
                            // response.
                            isRequestingPhotos = false;
                            if (response != null) {
                                try {
                                    JSONObject data;

                                    data = response.optJSONObject("data");
                                    // A response without a "data" object goes to the activity's
                                    // responseInMaintenance, but only when the activity is a
                                    // ViewBugActivity; otherwise it is dropped.
                                    if (data != null) {

                                        JSONArray dataPhotoArray = data.optJSONArray("photos");
                                        // "pager" may be absent; the resulting null is passed to
                                        // updateDataInfo as it is.
                                        JSONObject dataPagerObject = data.optJSONObject("pager");
                                        final ArrayList<Photo> arrayListPhotos = new ArrayList<Photo>();
                                        // If "photos" is absent, this loop throws. The catch below
                                        // then discards the whole page and shows an error message.
                                        for (int j = 0; j < dataPhotoArray.length(); j++) {
                                            JSONObject jsonobject = dataPhotoArray.getJSONObject(j);
                                            Photo aux = new Photo(jsonobject);
                                            arrayListPhotos.add(aux);

                                        }
                                        // Paging state is updated here on the worker thread,
                                        // before the post below, so the isMorePages value that
                                        // swithDataTo reads already covers this page.
                                        searchUserWithouttags.updateDataInfo(arrayListPhotos, dataPagerObject);
                                        arrayListPhotos.size();
                                        // The page is appended on the UI thread just before
                                        // swithDataTo, so swithDataTo already sees these photos.
                                        // When the fragment is detached, the UI refresh is
                                        // skipped, but the page stays in userAllPhotosList.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                userAllPhotosList.addAll(arrayListPhotos);
                                                if (getActivity() != null) {
                                                    swithDataTo();
                                                }
                                            }
                                        });
                                        arrayListPhotos.size();
                                        Objects.toString(dataPagerObject);
                                    } else {
                                        FragmentActivity activity = getActivity();
                                        if (activity instanceof ViewBugActivity) {
                                            ((ViewBugActivity) activity).responseInMaintenance(response);
                                        }
                                    }
                                } catch (Exception e) {
                                    // The catch also covers a failure inside updateDataInfo, so
                                    // paging may or may not have advanced, depending on where the
                                    // throw happened.
                                    LogUtils.showConsoleMessage("Avatar page parse error: " + e);
                                    final FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Turning the adapter's loading state off lets a
                                                // later scroll call loadMore again; nothing is shown
                                                // while the fragment is detached.
                                                mUserAllPhotosAdapter.setLoading(false);
                                                VBAlertDialog.displayAlertDialog(activity.getApplicationContext(), "", activity.getString(R.string.error_during_process_msg));
                                            }
                                        });
                                    }
                                }
                            }
                            Objects.toString(response);
                        }
                    }).start();
                }

                @Override
                public void onError(ANError anError) {
                    // Paging state is not touched on error, so the next load-more asks for the
                    // same page again.
                    isRequestingPhotos = false;
                    LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                    Objects.toString(anError);
                    // Uses the context captured when the view was created, not the current
                    // activity.
                    VBAlertDialog.displayAlertDialog(context.getApplicationContext(), "", getString(R.string.error_during_process_msg));
                }
            });
        }
    }

    /**
     * Funnels through requestPhotosForAvatars, so its guards drop load-more calls that arrive
     * while a page is pending or after the last page.
     */
    public final void loadMore() {
        LogUtils.showConsoleMessage("Load more photos for snormal behaviour");
        requestPhotosForAvatars();
    }

    public final void setupSearchView() {
    }

    /**
     * Builds a spacing decoration rather than adding one; the caller must pass the result to the
     * RecyclerView itself.
     */
    public final RecyclerView.ItemDecoration addItemDecoration() {
        RecyclerView.ItemDecoration dLine = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                outRect.left = MARGING_GRID;
                outRect.right = MARGING_GRID;
                outRect.bottom = MARGING_GRID;
                int topDistance = 0;
                // Only the first row gets a top margin
                int firstRowCount = parent.getLayoutManager() instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount() : 4;
                // With the three-span manager, positions 0, 1 and 2 get top 2 and position 3 gets
                // top 0; a view with no layout position reports -1 and also gets top 0.
                if (parent.getChildLayoutPosition(view) >= 0 && parent.getChildLayoutPosition(view) < firstRowCount) {
                    topDistance = (MARGING_GRID);
                    outRect.top = topDistance;
                }
            }
        };
        return dLine;
    }

    public void setupConfigurationView(View view) {
        this.mUserPhotosView = (RecyclerView) view.findViewById(R.id.viewbug_upload_avatar_user_photos_list);
    }

    @Override
    public boolean isPhotoOnPreviewContest(Photo photo) {
        if (selectedContest != null) {
            ArrayList<Photo> temporalItems = selectedContest.getTemporaluserPhotosinContest();
            for (Photo selectedPhoto : temporalItems) {
                if (selectedPhoto.getID().equals(photo.getID())) {
                    return true;
                }

            }
        }

        return false;
    }

    @Override
    public void onBannerSelected(Photo photo, int position) {
        // Photos already marked selected, for example by setSelectedPhotos, ignore taps.
        if (photo.isSelected()) {
            return;
        }
        if (this.selectedContest != null) {
            // In a contest that accepts no more photos, taps are ignored without any message.
            if (!this.selectedContest.isAvailableAddMorePhotosInContest()) {
                return;
            }
        }
        LogUtils.showConsoleMessage("Photo Selected: " + photo.getID() + " File: " + photo.getFileURLAvatar());
        if (mUploadStatus != null) {
            // Only the avatar URL is passed on; the photo is not marked selected here, so the same
            // photo can be reported again.
            mUploadStatus.onUploadFinishedWithAvatarURL(photo.getFileURLAvatar());
        }

    }

    /**
     * The contest name is percent-encoded before it goes into the path.
     */
    public void getExtraSubmissions() {
        // Requires selectedContest, because its name forms part of the address.
        String url = "https://www.lornenex.com/contests/" + Uri.encode(selectedContest.getName()) + "/join?output=json&page=1";
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(url)
                .setCacheControl(CacheControl.FORCE_NETWORK).setTag("getExtraSubmissions").setPriority(Priority.MEDIUM);
        ANRequest request = requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    data.optString("max_entries");
                    data.optString("is_free");
                    // org.json's optInt returns 0 when the key is missing or not numeric, so a
                    // missing "max_entries" adds no extra entries.
                    mExtraEntries = data.optInt("max_entries");
                    JSONObject contest = data.optJSONObject("contest");
                    if (contest != null) {
                        // When "contest" is absent, mEntryLimits keeps its previous value.
                        mEntryLimits = contest.optInt("entry_limit");
                    }
                    JSONArray contestPhotos = data.optJSONArray("contest_photos");
                    // Number of photos already in the contest, or 0 when the array is absent.
                    mSubmitedPhotos = contestPhotos == null ? 0 : contestPhotos.length();
                    String.format("Entry limit:%d, Submitted:%d", Integer.valueOf(mEntryLimits), Integer.valueOf(mSubmitedPhotos));
                    // For example, entry_limit 3 and max_entries 2 give a limit of 5.
                    limit = mEntryLimits + mExtraEntries;
                    // Marks photos already submitted to the contest as selected in both adapters.
                    setSelectedPhotos(data.optJSONArray("contest_photos"));
                }
            }

            @Override
            public void onError(ANError anError) {

            }
        });
    }

    /**
     * A null or empty array changes nothing and triggers no refresh. Only photos already loaded
     * into the grid adapter can match, so photos on later pages stay unmarked.
     */
    public final void setSelectedPhotos(JSONArray photosArray) {
        if (photosArray != null && photosArray.length() != 0) {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i <= photosArray.length() - 1; i++) {
                ids.add(photosArray.optJSONObject(i).optString("id"));
            }
            // Each matching grid photo is added to the selected-photos adapter and flagged, so
            // onBannerSelected will then ignore it.
            for (Photo photo : mUserAllPhotosAdapter.getPothos()) {
                if (ids.contains(photo.getID())) {
                    mUserSelectedPhotosAdapter.add(photo);
                    photo.setSelected(true);
                }
            }
            mUserSelectedPhotosAdapter.notifyDataSetChanged();
            mUserAllPhotosAdapter.notifyDataSetChanged();
        }
    }

    public void getMePhotos() {
        // Always loads page 1 of the current user's gallery, with metadata, bypassing the cache.
        String url = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/member/" + BaseModel.getGeneralUserName() + "/gallery?output=json&metadata=1&page=1");
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(url)
                .setCacheControl(CacheControl.FORCE_NETWORK).setTag("test").setPriority(Priority.MEDIUM);
        ANRequest request = requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            JSONArray photosArray = data.optJSONArray("photos");
                            // The list is built on the worker thread and then assigned and handed
                            // to a new adapter on the UI thread.
                            final ArrayList<Photo> galleryPhotos = new ArrayList<>();
                            // A missing "photos" array gives an empty list, because the null check
                            // is part of the loop condition.
                            for (int i = 0; photosArray != null && i < photosArray.length(); i++) {
                                galleryPhotos.add(new Photo(photosArray.optJSONObject(i)));
                            }
                            // If the fragment is detached by this point, the parsed list is
                            // discarded.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Replaces userAllPhotosList with the gallery and builds a
                                        // new grid adapter directly over it, rather than over
                                        // currentPhtosDisplayed.
                                        userAllPhotosList = galleryPhotos;
                                        mUserAllPhotosAdapter = new UploadUserPhotosAdapter(userAllPhotosList, "", getContext(), getParentFragment());
                                        mUserPhotosView.swapAdapter(mUserAllPhotosAdapter, false);
                                        mUserAllPhotosAdapter.setShowSelectedView(true);
                                        mUserAllPhotosAdapter.setOnBannerSelectedClickListener(ViewBugLibraryUploadAvatarFragment.this);
                                        mUserAllPhotosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                            @Override
                                            public void saveOnStateForItems() {

                                            }

                                            @Override
                                            public void onLoadMore() {
                                                loadMore();
                                            }
                                        });
                                    }
                                });
                            }

                        } else {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof ViewBugActivity) {
                                ((ViewBugActivity) activity).responseInMaintenance(response);
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {

            }
        });
    }

    /**
     * Must run on the UI thread, since it changes the list behind the grid and notifies the
     * adapter. It clears and refills currentPhtosDisplayed in place instead of assigning a new
     * list, so after pages of 20 and 20 it holds all 40 photos in load order.
     */
    public final void swithDataTo() {

        this.currentPhtosDisplayed.clear();
        LogUtils.showConsoleMessage("current Photos displayed");
        currentPhtosDisplayed.addAll(userAllPhotosList);
        // Reporting whether more pages exist decides whether the adapter keeps asking loadMore for
        // the next page.
        this.mUserAllPhotosAdapter.setMoreDataAvailable(searchUserWithouttags.isMorePages());
        mUserAllPhotosAdapter.notifyDataSetChanged();
        this.mUserAllPhotosAdapter.setLoading(false);

    }

    /**
     * Every avatar page loaded so far, in arrival order; getMePhotos replaces it with the gallery
     * list.
     */
    public ArrayList<Photo> userAllPhotosList = new ArrayList<>();

    public ArrayList<Photo> currentPhtosDisplayed = new ArrayList<>();

    /**
     * Backs the grid only after setupAdapterForSearchPhotos has been called.
     */
    public ArrayList<Photo> searchPhotos = new ArrayList<>();
    public int counter = 0;

    public OnUploadAvatarProcess getmUploadStatus() {
        return mUploadStatus;
    }

    /**
     * Sets the receiver that onBannerSelected hands the chosen avatar URL to; it can be set at any
     * time before a tap.
     */
    public void setmUploadStatus(OnUploadAvatarProcess uploadStatus) {
        this.mUploadStatus = uploadStatus;
    }

    public void onContinueClick(View view) {

    }


}
