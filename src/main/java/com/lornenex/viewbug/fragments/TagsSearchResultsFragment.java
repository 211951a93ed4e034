/*
 * Shows a staggered grid of photos that match a tag keyword, fetching JSON pages from a web
 * service with ANRequest and loading thumbnails with Glide. getTagsResults asks for a page and
 * builds a fresh adapter from it, while loadMore and showMoreDataWith append later pages. Those
 * later pages are asked for when binding reaches the last three items, or when a page holds fewer
 * than Global.nRequestTotalItemsAreLess photos. Both paths share currentPage, isLoading and
 * isMoreItems, which keep one request in flight and stop paging after an empty page. The shown
 * list is serialized into the "viewBug" SharedPreferences under KEY_LOCAL_STORE, which onResume
 * can restore from and onActivityResult re-reads after the photo flow screen returns. A new
 * keyword arrives through onKeywordChanged, shouldUpdate or an EventBus event; the last two
 * refetch at once, and the first only marks the keyword changed.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.ResultTagsListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the keyword-change callback from SearchResultsFragment. Its other overridden hooks,
 * onRefreshContent and shouldUpdate, come from its supertypes and drive refetching.
 */
public class TagsSearchResultsFragment extends ViewBugFragment implements SearchResultsFragment.OnKeywordChangedListener{
    /**
     * Bundle key for the search keyword, written by newInstance and read in onCreate.
     */
    private static final String ARG_QUERY_WORD = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Log tag used only for the Log.i of the request URL.
     */
    private static String TAG = "TagsSearchResultsFragm";

    /**
     * Preferences key in the "viewBug" file that holds the serialized photo list. The click intent
     * also passes it to PhotoFlowActivity as kItemLocalKey.
     */
    public static String KEY_LOCAL_STORE = "tagSearchResults";


    /**
     * The tag being searched. It is set from the arguments in onCreate and replaced by
     * onKeywordChanged, onMessageEvent and shouldUpdate, and it is trimmed before it goes into a
     * request URL.
     */
    private String mQueryWord;
    private String mParam2;

    RecyclerView mSearchResultsTagsRecyclerView;
    /**
     * Starts true, so the first onResume fetches a fresh page instead of restoring the stored
     * list.
     */
    private boolean isKeywordChanged = true;
    /**
     * Bound to the Looper of the thread that constructs the fragment; onResume posts the restored
     * adapter through it.
     */
    private Handler handler = new Handler();
    /**
     * The list built from the latest first-page response. The adapter wraps this same list object,
     * so addStack and addMore append into it.
     */
    private ArrayList<Photo> mTagsListData;
    /**
     * Null until the first response or a restore builds it. Later first-page responses replace it
     * with a new adapter.
     */
    private SearchResultsTagsAdapter mTagsAdapter;
    private TextView noResultsMessage;
    /**
     * Number of the last page requested. Both request methods increment it before building the
     * URL, so from 0 the first request asks for page 1.
     */
    private int currentPage = 0;
    /**
     * True while a request is in flight; getTagsResults and loadMore both do nothing while it is
     * set.
     */
    private boolean isLoading = false;
    /**
     * Set false after an empty page, which blocks every further request until onRefreshContent or
     * shouldUpdate sets it true again.
     */
    private boolean isMoreItems = true;
    /**
     * Makes the view setup in onResume run once per fragment instance.
     */
    private boolean isViewLoaded = false;

    /**
     * Asks for the next page at once when the page just received held fewer photos than
     * Global.nRequestTotalItemsAreLess. Otherwise more pages come only from the bind-time trigger
     * in onBindViewHolder. loadMore still does nothing while isLoading is set or isMoreItems is
     * false.
     */
    private void checkNextRequest(int items) {
        LogUtils.showConsoleMessage("checkNextRequest Search by tag Photos: " + items + " currenta page: " + currentPage);
        if (items < Global.nRequestTotalItemsAreLess) {
            loadMore();
        }
    }

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * param1 becomes the search keyword and param2 the second argument, both read back in
     * onCreate.
     */
    public static TagsSearchResultsFragment newInstance(String param1, String param2) {
        TagsSearchResultsFragment fragment = new TagsSearchResultsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_WORD, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles only results for PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY; the result code and
     * data are ignored. It re-reads the list stored under KEY_LOCAL_STORE and puts it into the
     * adapter through replaceAllWithArray.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {

            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            ArrayList<Photo> photos;
            if(getActivity() != null){
                SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

                try {
                    // The default passed to getString is itself a serialized empty ArrayList, so a
                    // missing key deserializes to an empty list rather than null. Given an empty
                    // list, replaceAllWithArray overwrites nothing in a non-empty adapter but
                    // still notifies.
                    photos = (ArrayList<Photo>) ObjectSerializer.deserialize(prefs.getString(KEY_LOCAL_STORE, ObjectSerializer.serialize(new ArrayList<>())));
                    // Before any adapter exists, the stored list is read and then dropped.
                    if (mTagsAdapter != null) {
                        mTagsAdapter.replaceAllWithArray(photos);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; any other host makes attach
     * fail with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the uri to the host, and does nothing once the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Without arguments, mQueryWord stays null until a keyword change sets it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQueryWord = getArguments().getString(ARG_QUERY_WORD);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tags_search_results, container, false);
    }

    /**
     * Clearing the listener makes onButtonPressed a no-op after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Does not fetch. It sets isKeywordChanged, which only the one-time setup in onResume reads,
     * and removes the stored list so a later restore cannot show results for the previous keyword.
     * An equal keyword changes nothing.
     */
    @Override
    public void onKeywordChanged(String newKeyword) {
        if(!mQueryWord.equals(newKeyword)) {
            isKeywordChanged = true;
            mQueryWord = newKeyword;

            if(getActivity() != null) {
                SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously.
                    editor.remove(KEY_LOCAL_STORE);
                    editor.apply();
                }
            }

        }
    }

    /**
     * Called on the main thread, and only between onStart and onStop while the fragment is
     * registered. Paging state is not reset here, so the request continues from the current page
     * number and is skipped if a request is in flight or isMoreItems is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchResultsFragment.MessageEvent event) {
        mQueryWord = event.newQueryWord;
        new Thread(new Runnable() { @Override public void run() {
            LogUtils.showConsoleMessage("On Message content");

            getTagsResults();


        } }).start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resets paging to page 0 and forces isLoading false so the request for page 1 goes out even
     * if an earlier one is pending. It also clears isKeywordChanged, so a later first-time setup
     * in onResume would restore the stored list instead of fetching.
     */
    @Override
    public void onRefreshContent() {
        LogUtils.showConsoleMessage("On Refresh content Tag results");
        noResultsMessage.setVisibility(View.GONE);
        isLoading = false;
        isMoreItems = true;
        currentPage = 0;

        getTagsResults();
        isKeywordChanged = false;
    }

    /**
     * The view setup runs only on the first resume. Later resumes, such as the return from
     * PhotoFlowActivity, leave the list to onActivityResult.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isViewLoaded) {
            mSearchResultsTagsRecyclerView = (RecyclerView) getView().findViewById(R.id.search_results_tags_recycler_list);
            noResultsMessage = (TextView) getView().findViewById(R.id.search_results_tags_no_results_msg);
            // The no-results text is formatted with the keyword known at setup; shouldUpdate
            // formats it again when the keyword changes.
            String noResultMessage = String.format(getContext().getResources().getString(R.string.no_results_tags_format), mQueryWord);
            noResultsMessage.setText(noResultMessage);


            if (mSearchResultsTagsRecyclerView != null) {

                StaggeredGridLayoutManager staggeredGridLayoutManager;
                // Three columns on tablets when Global.enableTabletUI is set, otherwise two. The
                // second argument 1 is StaggeredGridLayoutManager.VERTICAL.
                if(Global.enableTabletUI){
                    if(Utils.isTablet(getContext())){
                        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,1);
                    }else{
                        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,1);
                    }
                }else {
                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
                }

                // Layout-manager prefetch is enabled only when preloading is on and the adapter's
                // own per-bind preload loop, selected by Global.userPreloadImageOnEntries, is off.
                if (Global.usePreloadImages && !Global.userPreloadImageOnEntries) {
                    staggeredGridLayoutManager.setItemPrefetchEnabled(true);
                }
                mSearchResultsTagsRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                // White vertical and horizontal dividers of the same dimension, unless
                // Global.removeAddDecoration turns them off.
                if (!Global.removeAddDecoration) {
                    mSearchResultsTagsRecyclerView.addItemDecoration(
                            new VerticalDividerItemDecoration.Builder(getActivity())
                                    .color(Color.WHITE)
                                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                                    .build());
                    mSearchResultsTagsRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                            .color(Color.WHITE)
                            .sizeResId(R.dimen.just_for_you_discover_divider_height)
                            .build());
                }


                if (Global.addBorderSeparationEntries) {
                    // Half the item padding goes on the list and half on each side of every item,
                    // so two neighbours meet with a full gap. With an 8px dimension, for example,
                    // the list pads 4px, each item gets 4px per side, and neighbours end up 8px
                    // apart.
                    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
                    mSearchResultsTagsRecyclerView.setPadding(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels);
                    // Turning clipping off lets items draw and scroll through the padded border
                    // instead of being cut at it.
                    mSearchResultsTagsRecyclerView.setClipToPadding(false);
                    mSearchResultsTagsRecyclerView.setClipChildren(false);

                    mSearchResultsTagsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            outRect.set(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels);
                        }
                    });
                }

                // A worker thread picks the data source: a fresh fetch when the keyword changed,
                // the stored list when one exists, or a fetch started from the UI thread when
                // nothing is stored.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked on the worker because the fragment may have been detached
                        // before the thread runs.
                        if (getActivity() != null) {
                            SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);


                            if (isKeywordChanged) {
                                getTagsResults();
                                isKeywordChanged = false;
                            } else if (prefs.contains(KEY_LOCAL_STORE)) {
                                try {
                                    // The adapter is built over the deserialized list on the
                                    // worker, but it is attached to the RecyclerView only in the
                                    // runnable posted to the handler.
                                    mTagsListData = (ArrayList<Photo>) ObjectSerializer.deserialize(prefs.getString(KEY_LOCAL_STORE, ObjectSerializer.serialize(new ArrayList<>())));
                                    mTagsAdapter = new TagsSearchResultsFragment.SearchResultsTagsAdapter(mTagsListData, getContext(), mQueryWord);

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSearchResultsTagsRecyclerView.setAdapter(mTagsAdapter);
                                            mTagsAdapter.notifyDataSetChanged();
                                            // Listeners are attached after the adapter exists,
                                            // because setupListenerAdapter does nothing while
                                            // mTagsAdapter is null.
                                            setupListenerAdapter();
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getTagsResults();
                                    }
                                });

                            }
                        }
                    }
                }).start();
            }
            // Set right after the setup thread starts, before its result arrives, so a quick
            // second resume does not build the grid twice.
            isViewLoaded = true;
        }
    }

    /**
     * EventBus registration lasts from onStart to onStop; events posted while the fragment is
     * stopped do not reach onMessageEvent.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Serializes a copy of the adapter's current list, taken on the calling thread, on a background
     * thread. mTagsAdapter must already exist when this is called.
     */
    public void saveRestoreItems() {
        final ArrayList<Photo> photos = new ArrayList<>(mTagsAdapter.getDataSource());
        // If serialization throws, the editor is still applied with no changes, so the previously
        // stored list stays.
        new Thread(new Runnable() { @Override public void run() {
            if(getActivity() != null){
                SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                try {
                    editor.putString(KEY_LOCAL_STORE, ObjectSerializer.serialize(photos));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.apply();
            }
        } }).start();
    }

    /**
     * Routes adapter clicks through startActivityForResult on this fragment so onActivityResult
     * receives REQUEST_CODE_FLOW_ACTIVITY. With Global.enableDoubleCheckNudity, each click first
     * saves the current list through saveRestoreItems.
     */
    private void setupListenerAdapter(){
        if(mTagsAdapter != null){
            mTagsAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callFlowOnFragmentWithBundle(Bundle bundle) {

                }

                @Override
                public void callIntentOnFragment(Intent intent) {
                    startActivityForResult(intent , PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);

                }

            });

            if(Global.enableDoubleCheckNudity){
                mTagsAdapter.setTagsListener(new ResultTagsListener() {
                    @Override
                    public void saveDataLocal() { saveRestoreItems(); }
                });

            }
        }
    }

    /**
     * A null keyword or the current keyword is ignored. Otherwise it resets paging, updates the
     * no-results text and fetches page 1; the stored list is left in place until the new response
     * overwrites it.
     */
    @Override
    public void shouldUpdate(@Nullable String keyword) {
        if(keyword != null && !keyword.equals(mQueryWord)){
            noResultsMessage.setVisibility(View.GONE);
            LogUtils.showConsoleMessage("On Should update content");
            mQueryWord = keyword;

            String noResultMessage = String.format(getContext().getResources().getString(R.string.no_results_tags_format), mQueryWord);
            noResultsMessage.setText(noResultMessage);
            isLoading = false;
            isMoreItems = true;
            currentPage = 0;

            getTagsResults();
        }

    }

    /**
     * Loads a page that becomes the whole list. It is skipped while a request is in flight or
     * after an empty page, and it increments currentPage first, so after a reset it asks for page
     * 1.
     */
    public void getTagsResults() {
        LogUtils.showConsoleMessage("Tags with page: " + currentPage);
        if(!isLoading && isMoreItems){
            currentPage++;
            isLoading = true;
            // The trimmed tag is wrapped in double quotes here, while loadMore sends it without
            // quotes. Each page asks for up to 60 items.
            String urlString = "https://www.photo-search.example/search/tags/\"" + mQueryWord.trim() + "\"?output=json&page="+currentPage+"&limit=60";

            String urlToWS = Utils.getWebserviceUrlWithBase(urlString);
            Log.i(TAG, "TagsSearchResultsFragment url " + urlToWS);

            // FORCE_NETWORK skips any cached HTTP response. The request tag is the same one
            // loadMore uses.
            ANRequest request = new ANRequest.GetRequestBuilder(urlToWS)
                    .setCacheControl(CacheControl.FORCE_NETWORK)
                    .setTag("tagsSearchResult")
                    .setPriority(Priority.IMMEDIATE)
                    .build();

            // isLoading is cleared as soon as the response arrives, and parsing happens on a new
            // worker thread.
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(final JSONObject response) {
                    LogUtils.showConsoleMessage("Tag Result response: " + response);

                    isLoading = false;
                    new Thread(new Runnable()  { @Override public void run() {
                            JSONObject dataObject =  response.optJSONObject("data");
                            // A response without a "data" object changes nothing: no list, no
                            // message, and the adapter stays as it was.
                            if (dataObject != null) {
                                final JSONArray photos = dataObject.optJSONArray("photos");
                                // optInt yields 0 when the field is missing, which counts as
                                // nothing hidden.
                                final int totalHidden = dataObject.optInt("total_hidden");
                                // A new list for every response, so this path replaces the shown
                                // photos rather than appending to them.
                                mTagsListData = new ArrayList<>();
                                if(photos != null){
                                    for(int photoCount = 0; photoCount < photos.length(); photoCount++){

                                        // Photos already analyzed are added in page order. The
                                        // others go to NudityPhotoTask and are appended through
                                        // addStack when the task reports no nudity, after this
                                        // list is built. If mTagsAdapter is still null when that
                                        // callback runs, the photo is not added.
                                        if(Global.enableDoubleCheckNudity){
                                            Photo myPhoto = new Photo(photos.optJSONObject(photoCount));
                                            if(!myPhoto.hasNudityAnalized()) {
                                                // Photos not yet analyzed are checked for nudity and only added when clean
                                                NudityPhotoTask nudityWSHelper = new NudityPhotoTask(myPhoto.ID, myPhoto, new NudityPhotoTask.onResquestNudity() {
                                                    @Override
                                                    public void onNudityResponse(Boolean nudeDetected, Photo isNudeDetected) {
                                                        if(!nudeDetected){
                                                            if(mTagsAdapter != null){
                                                                mTagsAdapter.addStack(isNudeDetected);
                                                            }
                                                        }

                                                    }
                                                });
                                                nudityWSHelper.execute();
                                            }else{
                                                mTagsListData.add(myPhoto);
                                            }

                                        }else {
                                            mTagsListData.add(new Photo(photos.optJSONObject(photoCount)));
                                        }

                                    }

                                }

                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // In automatic mode, an empty page ends paging only
                                            // when total_hidden is also 0. For example, 0 photos
                                            // with total_hidden 5 keeps isMoreItems true, hides
                                            // the message and passes 0 to checkNextRequest, which
                                            // compares it with the threshold and may ask for page
                                            // 2.
                                            if (Global.automatically_request_ws_minimun_photos) {
                                                int nPhotos = 0;
                                                if (photos != null) {
                                                    nPhotos = photos.length();
                                                }
                                                if (totalHidden == 0 && nPhotos == 0) {
                                                    isMoreItems = false;
                                                    noResultsMessage.setVisibility(View.VISIBLE);
                                                } else {
                                                    isMoreItems = true;
                                                    noResultsMessage.setVisibility(View.GONE);
                                                    checkNextRequest(nPhotos);
                                                }
                                            } else {
                                                // Otherwise the photo count alone decides: an empty
                                                // page shows the message and stops paging.
                                                int nPhotos = 0;
                                                if (photos != null) {
                                                    nPhotos = photos.length();
                                                }
                                                if (nPhotos == 0) {
                                                    isMoreItems = false;
                                                    noResultsMessage.setVisibility(View.VISIBLE);
                                                } else {
                                                    isMoreItems = true;
                                                    noResultsMessage.setVisibility(View.GONE);
                                                }
                                            }

                                        }
                                    });
                                }

                            // Persists the new list under KEY_LOCAL_STORE in the "viewBug"
                            // preferences. The click intent passes this key to PhotoFlowActivity,
                            // onActivityResult reads the list back from it, and onResume restores
                            // from it when the keyword has not changed. A copy is stored, taken
                            // before the adapter over the list exists and the UI thread appends to it.
                            final ArrayList<Photo> storedPhotos = new ArrayList<>(mTagsListData);
                            new Thread(new Runnable() {  @Override  public void run() {
                                if (getActivity() != null) {
                                    SharedPreferences prefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);

                                    SharedPreferences.Editor editor = prefs.edit();
                                    try {
                                        editor.putString(KEY_LOCAL_STORE, ObjectSerializer.serialize(storedPhotos));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    editor.apply();
                                }
                            }}).start();

                            // The first response creates the adapter and attaches it on the UI
                            // thread together with its listeners.
                            if (mTagsAdapter == null) {
                                mTagsAdapter = new TagsSearchResultsFragment.SearchResultsTagsAdapter(mTagsListData, getContext(), mQueryWord);

                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSearchResultsTagsRecyclerView.setAdapter(mTagsAdapter);
                                            mTagsAdapter.notifyDataSetChanged();
                                            setupListenerAdapter();
                                        }
                                    });
                                }
                            } else {
                                // A later first-page response builds a new adapter over the new
                                // list, and swapAdapter with false keeps the existing item views
                                // for it to rebind. setupListenerAdapter is not called on this
                                // path, so clicks use the adapter's own startActivityForResult
                                // fallback and no tags listener is set.
                                mTagsAdapter = new TagsSearchResultsFragment.SearchResultsTagsAdapter(mTagsListData, getContext(), mQueryWord);
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSearchResultsTagsRecyclerView.swapAdapter(mTagsAdapter, false);
                                        }
                                    });

                                }
                            }
                        }
                    }
                    }).start();
                }

                // Only isLoading is reset; unlike loadMore's error path, currentPage keeps its
                // increment.
                @Override
                public void onError(ANError anError) {
                    isLoading = false;
                }
            });
        }

    }

    /**
     * Appends the next page. It is called from onBindViewHolder near the end of the list and from
     * checkNextRequest, and the same isLoading and isMoreItems guard applies.
     */
    void loadMore() {
        if(!isLoading && isMoreItems){
            currentPage++;
            isLoading = true;
            LogUtils.showConsoleMessage("Current Page: "+currentPage);
            String urlString = "https://www.photo-search.example/search/tags/"+mQueryWord.trim()+"?output=json&page="+currentPage+"&limit=60";
            String urlToWS = Utils.getWebserviceUrlWithBase(urlString);

            ANRequest request = new ANRequest.GetRequestBuilder(urlToWS)
                    .setCacheControl(CacheControl.FORCE_NETWORK)
                    .setTag("tagsSearchResult")
                    .setPriority(Priority.IMMEDIATE)
                    .build();

            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(final JSONObject response) {

                    // Cleared here on the network callback; showMoreDataWith clears it again on
                    // the UI thread after appending.
                    isLoading = false;

                    new Thread(new Runnable()  { @Override public void run() {
                            showMoreDataWith(response);
                        }}).start();

                }

                @Override
                public void onError(ANError anError) {
                    // The failed page is asked for again by the next load-more.
                    currentPage--;
                    isLoading = false;
                }
            });
        }


    }

    /**
     * Runs on a worker thread. A null response or a missing "data" object leaves every flag
     * untouched. A non-empty page is appended on the UI thread, and an empty page decides whether
     * paging stops.
     */
    public void showMoreDataWith(JSONObject response){
        if (response != null) {
            JSONObject dataObject = response.optJSONObject("data");
            if (dataObject != null) {
                final JSONArray photos = dataObject.optJSONArray("photos");

                int totalHidden = dataObject.optInt("total_hidden");


                if (photos != null && photos.length() > 0) {


                    // Collected separately and handed whole to addMore, so the grid receives one
                    // range insert per page.
                    final ArrayList<Photo> morePhotos = new ArrayList<>();
                    for (int photoCount = 0; photoCount < photos.length(); photoCount++) {


                        if(Global.enableDoubleCheckNudity){
                            Photo myPhoto = new Photo(photos.optJSONObject(photoCount));
                            // Unanalyzed photos skip morePhotos and arrive later, one at a time,
                            // through addStack once the check reports no nudity.
                            if(!myPhoto.hasNudityAnalized()) {
                                // Photos not yet analyzed are checked for nudity and only added when clean
                                NudityPhotoTask nudityWSHelper = new NudityPhotoTask(myPhoto.ID, myPhoto, new NudityPhotoTask.onResquestNudity() {
                                    @Override
                                    public void onNudityResponse(Boolean nudeDetected, Photo isNudeDetected) {
                                        if(!nudeDetected){
                                            if(mTagsAdapter != null){
                                                mTagsAdapter.addStack(isNudeDetected);
                                            }
                                        }

                                    }
                                });
                                nudityWSHelper.execute();
                            }else{
                                morePhotos.add(myPhoto);
                            }

                        }else {
                            morePhotos.add(new Photo(photos.optJSONObject(photoCount)));
                        }


                    }

                            if(getActivity() != null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(Global.automatically_request_ws_minimun_photos){
                                            // Checked before appending; because isLoading is
                                            // already false, a short page can start the next
                                            // request right away.
                                            checkNextRequest(photos.length());
                                        }
                                        // mTagsAdapter must exist by this point; it is built by
                                        // the first-page path in getTagsResults.
                                        mTagsAdapter.addMore(morePhotos);
                                        isLoading = false;
                                        // The whole list, this page included, is stored from a
                                        // copy taken here on the UI thread.
                                        saveRestoreItems();
                                    }
                                });
                            }


                            // Set on the worker thread as soon as a non-empty page is parsed.
                            isMoreItems = true;

                        } else {
                            if(Global.automatically_request_ws_minimun_photos){
                                // An empty page that reports hidden photos does not end paging in
                                // automatic mode; checkNextRequest(0) asks for the following page.
                                if(totalHidden == 0){

                                    isLoading = false;
                                    isMoreItems = false;
                                }else{
                                    checkNextRequest(0);
                                }
                            }else{
                                isLoading = false;
                                isMoreItems = false;
                            }

                        }

                    }

                }

    }

    /**
     * An inner class, so it reads the fragment's isLoading and isMoreItems and calls loadMore,
     * getActivity and startActivityForResult. It keeps the list passed to it by reference and
     * appends to it in place.
     */
    public class SearchResultsTagsAdapter extends RecyclerView.Adapter<TagsSearchResultsFragment.SearchResultsTagsAdapter.ViewHolder> {
        private ArrayList<Photo> mDataList;
        Context context;
        private OnControlListener controlLister;
        private ResultTagsListener tagsListener;
        private String mWordSeach;
        int mScreenHeight;
        int mScreenWidth;

        /**
         * Screen size is read once from the default display. With a null context it stays 0, so
         * every computed item height is 0.
         */
        public SearchResultsTagsAdapter(ArrayList<Photo> mDataList, Context context, String wordSearch) {
            this.mWordSeach = wordSearch;

            this.mDataList = mDataList;
            this.context = context;
            if (context != null) {
                Point picSize = new Point();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(picSize);
                mScreenWidth = picSize.x;
                mScreenHeight = picSize.y;
            } else {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@");
            }
        }

        /**
         * Appends one photo at the old size, which is its new position. With
         * Global.avoidCrashOnItemsRecyclerView set, any exception from the item notify falls back
         * to a full refresh.
         */
        public void addStack(Photo newPhoto) {
            int index = mDataList.size();

            mDataList.add(newPhoto);
            if(Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemInserted(index);
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            }else{
                notifyItemInserted(index);
            }
        }

        /**
         * The inserted range starts at the old size, which is where the first new photo lands.
         */
        public void addMore(ArrayList<Photo> newPhotos){
            // For example, with 60 items and a page of 60, lastPosition is 60 and the notified
            // range covers positions 60 to 119.
            int lastPosition = mDataList.size();
            mDataList.addAll(newPhotos);

            if(Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(lastPosition, newPhotos.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            }else{
                notifyItemRangeInserted(lastPosition, newPhotos.size());
            }
        }

        public void setControlLister(OnControlListener controlLister) {
            this.controlLister = controlLister;
        }

        public OnControlListener getControlLister() {
            return controlLister;
        }

        public void setTagsListener(ResultTagsListener tagsListener) {
            this.tagsListener = tagsListener;
        }

        public ResultTagsListener getTagsListener() {
            return tagsListener;
        }

        /**
         * Every case calls notifyDataSetChanged. When the new list has the same size, it replaces
         * the contents. When it is shorter, it overwrites the first entries and keeps the
         * remaining tail.
         */
        public void replaceAllWithArray(ArrayList<Photo> newArray){
            LogUtils.showConsoleMessage("Replace  all items: " + newArray.size());


            if(newArray.size() == mDataList.size()) {
                LogUtils.formatMesageFormatWithParameters("Same n elements: ", newArray.size());
                mDataList.clear();
                mDataList.addAll(newArray);
            }else if (newArray.size() <= mDataList.size()){
                LogUtils.formatMesageFormatWithParameters("n elements: ", newArray.size(), "....");
                for(int i=0; i < newArray.size(); i++){
                    Photo m = newArray.get(i);
                    mDataList.set(i, m);
                }
            }else{
                LogUtils.formatMesageFormatWithParameters("n elements: ", newArray.size(), "....");
                mDataList.clear();
                mDataList.addAll(newArray);
            }
            notifyDataSetChanged();

        }



        @Override
        public TagsSearchResultsFragment.SearchResultsTagsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_results_tags_item, viewGroup, false);

            return new TagsSearchResultsFragment.SearchResultsTagsAdapter.ViewHolder(view);
        }

        /**
         * Returns the live list, not a copy; saveRestoreItems copies it before serializing it on
         * another thread.
         */
        public ArrayList<Photo> getDataSource() {
            return mDataList;
        }

        /**
         * Binding one of the last three positions starts loadMore when the fragment is idle and
         * more items may exist. With 60 items, binding position 57, 58 or 59 triggers it.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {

            if(i >= mDataList.size() - 3){
                if(!isLoading && isMoreItems) {
                    loadMore();
                    LogUtils.showConsoleMessage("Request Data");
                }
            }



            final Photo photo = mDataList.get(i);


            // Both sides default to 1, so a photo whose sizes are missing or not numeric gets a
            // square cell of the column width.
            float originalW = 1;
            float originalH = 1;
            String ws = photo.getOriginalWidth();
            if(ws!=null){
                try {
                    originalW = Float.parseFloat(ws);

                } catch (NumberFormatException n) {
                    //Not a number.
                }
            }

            ws = photo.getOriginalHeight();
            if(ws!=null){
                try {
                    originalH = Float.parseFloat(ws);
                } catch (NumberFormatException n) {
                    //Not a number.
                }
            }

            int widthPicturePhoto = mScreenWidth / 2;
            // The cell width is half the screen width, or a third on tablets when tablet UI is
            // enabled; padding and dividers are not subtracted.
            int photoWidth = (int) mScreenWidth / 2;
            if (Global.enableTabletUI) {
                if (Utils.isTablet(context)) {
                    photoWidth = (int) mScreenWidth / 3;
                } else {
                    photoWidth = (int) mScreenWidth / 2;
                }
            }
            // Keeps the photo's aspect ratio. For example, a 540px column with a 1080x1620
            // original gives 540 / 1080 * 1620 = 810px.
            int heightPhoto = (int) (photoWidth / originalW * originalH);



            // The image and its click container get the same height; the background view is sized
            // only when background images are used.
            viewHolder.imageView.getLayoutParams().height = heightPhoto;
            viewHolder.imageView.requestLayout();
            viewHolder.containerClickView.getLayoutParams().height = heightPhoto;
            viewHolder.containerClickView.requestLayout();


            if(Global.useBackgroundImageSmallForEntries){
                viewHolder.imageViewBG.getLayoutParams().height = heightPhoto;
            }


            viewHolder.imageView.setVisibility(View.VISIBLE);

            // One shared listener serves every cell; the position stored as the view tag tells it
            // which photo was tapped.
            viewHolder.containerClickView.setOnClickListener(onClickListener);

            viewHolder.containerClickView.setTag(i);
            String urlImage = "";


            if(Global.usePreview400Entries){
                urlImage = photo.getWidePreview400PhotoStringURL();
            }else{
                urlImage = photo.getWidePreviewPhotoStringURL();
            }
            // In background mode with crossfade, the small preview loads into imageViewBG at
            // IMMEDIATE priority and the main image loads at LOW priority, so Glide favours the
            // small one.
            if(Global.useBackgroundImageSmallForEntries){
                RequestOptions myOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(com.bumptech.glide.Priority.IMMEDIATE);

                if(Global.useCrossFadeAnimtationGlide){
                    urlImage = "";
                    if(Global.usePreview400Entries){
                        urlImage = photo.getSmallPreviewPhotoStringURL();
                    }else{
                        urlImage = photo.getSmallPreviewPhotoStringURL();
                    }
                    LogUtils.showConsoleMessage("URL previewSmall URL back ground: " + urlImage);

                    Glide.with(context).load(urlImage).apply(myOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(viewHolder.imageViewBG);
                    urlImage = "";


                    if(Global.usePreview400Entries){
                        urlImage = photo.getWidePreview400PhotoStringURL();
                    }else{
                        // In this branch, the non-400 case loads getPreviewImageStringURL rather
                        // than the wide preview chosen above.
                        urlImage = photo.getPreviewImageStringURL();
                    }

                    myOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(com.bumptech.glide.Priority.LOW);

                    if(Global.useCrossFadeAnimtationGlide){
                        Glide.with(context).load(urlImage).apply(myOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(viewHolder.imageView);
                    }else{
                        Glide.with(context).load(urlImage).apply(myOptions).into(viewHolder.imageView);

                    }
                }else{
                    // In background mode without crossfade, only the main image is loaded, and
                    // imageViewBG is sized but left unloaded.
                    myOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(com.bumptech.glide.Priority.IMMEDIATE);
                    if(Global.useCrossFadeAnimtationGlide){
                        Glide.with(context)
                                .load(urlImage).apply(myOptions)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(viewHolder.imageView);
                    }else{
                        Glide.with(context).load(urlImage).apply(myOptions).into(viewHolder.imageView);

                    }
                }
            }else{
                // Without background mode, the URL picked above loads at IMMEDIATE priority.
                RequestOptions myOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(com.bumptech.glide.Priority.IMMEDIATE);

                if(Global.useCrossFadeAnimtationGlide){
                    Glide.with(context)
                            .load(urlImage).apply(myOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(viewHolder.imageView);
                }else{
                    Glide.with(context).load(urlImage).apply(myOptions).into(viewHolder.imageView);

                }

            }


            // Warms the Glide cache for this position and the next ones, up to
            // Global.maxPreloadedImages positions in total and never past the end of the list.
            // With a maximum of 4 at position 10, for example, positions 10 to 13 are preloaded.
            if(Global.usePreloadImages && Global.userPreloadImageOnEntries) {

                String urlPreload = "";
                for (int position = i; position < i + Global.maxPreloadedImages; position++) {
                    if (position < mDataList.size()) {
                        RequestOptions myOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        // A maximum of 2 or more gives NORMAL priority in background mode; a
                        // maximum below 2 gives LOW there. Without background mode, both cases use
                        // HIGH.
                        if(Global.maxPreloadedImages/2 > 0) {
                            if (Global.useBackgroundImageSmallForEntries) {
                                myOptions.priority(com.bumptech.glide.Priority.NORMAL);
                            }else{
                                myOptions.priority(com.bumptech.glide.Priority.HIGH);
                            }
                        }else{
                            if (Global.useBackgroundImageSmallForEntries) {
                                myOptions.priority(com.bumptech.glide.Priority.LOW);
                            } else {
                                myOptions.priority(com.bumptech.glide.Priority.HIGH);
                            }
                        }





                        Photo photo3 = mDataList.get(position);
                        // The preloaded URL matches what the cell shows first: the small preview
                        // in background mode, otherwise the same wide preview as the main image.
                        if(Global.useBackgroundImageSmallForEntries){
                            urlPreload = photo3.getSmallPreviewPhotoStringURL();
                        }else {
                            if (Global.usePreview400Entries) {
                                urlPreload = photo3.getWidePreview400PhotoStringURL();
                            } else {
                                urlPreload = photo3.getWidePreviewPhotoStringURL();
                            }
                        }

                        Glide.with(context).load(urlPreload).apply(myOptions).preload();


                    }
                }
            }


        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }


        /**
         * Opens PhotoFlowActivity at the tapped position with the keyword as title, an empty URL
         * and the preferences key that holds the list. Both the listener path and the fallback end
         * in startActivityForResult on this fragment.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position =  (Integer) v.getTag();
                LogUtils.showConsoleMessage("Select Position: " + position);
                // With the double nudity check on, the current list is saved first so the stored
                // list includes photos appended by addStack.
                if (Global.enableDoubleCheckNudity) {
                    if (tagsListener != null) {
                        tagsListener.saveDataLocal();
                    }
                }
                    Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
                    intent.putExtra(PhotoFlowActivity.kItemSelected, position);
                    intent.putExtra(PhotoFlowActivity.kItemUrl, "");
                    intent.putExtra(PhotoFlowActivity.kItemTitle, mWordSeach);

                    intent.putExtra(PhotoFlowActivity.kItemLocalKey, KEY_LOCAL_STORE);
                    if(controlLister != null){
                        controlLister.callIntentOnFragment(intent);
                    }else{
                        startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
                    }


            }
        };

        /**
         * Looks up the main image, the background image and the click container once per inflated
         * cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            VBImageView imageView;
            VBImageView imageViewBG;
            RelativeLayout containerClickView;

            public ViewHolder(View v) {
                super(v);

                imageView = (VBImageView) v.findViewById(R.id.search_results_tags_list_item);
                imageViewBG = (VBImageView) v.findViewById(R.id.search_results_tags_list_itemBG);
                containerClickView = (RelativeLayout) v.findViewById(R.id.containerClick);
            }

        }
    }
}
