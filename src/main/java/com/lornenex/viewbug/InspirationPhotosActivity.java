/*
 * Shows a grid of photos in one of two modes: the member's granted-recognition favorites
 * ("inspiration") or the photos of one gallery collection, fetched as JSON pages from the photo
 * web service. onCreate reads the mode, collection and caller's item index from the intent, builds
 * the staggered grid, then either fetches the first page through getTagsResults or restores a list
 * serialized in the "viewBug" shared preferences. getTagsResults rebuilds the adapter from a fresh
 * first page, while loadMore and showMoreDataWith append later pages; all three share currentPage,
 * isLoading and isMoreItems, which keep only one page request in flight and stop paging at the
 * end. When nudity double-checking is on, unchecked photos reach the adapter only after
 * NudityPhotoTask clears them. Deleting a photo or editing the collection ends the activity with a
 * result carrying the caller's item index.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lornenex.viewbug.adapters.CollectionsInspirationAdapter;
import com.lornenex.viewbug.fragments.CollectionMoreOptionsFragment;
import com.lornenex.viewbug.fragments.PhotoFlowActivity;
import com.lornenex.viewbug.fragments.TagsSearchResultsFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.CollectionInspirationListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.interfaces.ResultTagsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBCollection;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.VBTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspirationPhotosActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {

    /**
     * Values for typeScreen; the intent extra under KEY_PASS_TYPE picks one, and a missing extra
     * reads as 0, the inspiration mode.
     */
    public static int SCREEN_TYPE_INSPIRATION = 0;
    public static int SCREEN_TYPE_COLLECTION = 1;

    /**
     * Keys for intent extras, read in onCreate and written into the result intent when the
     * activity closes.
     */
    public static String KEY_PASS_TYPE = "kTypeDisplay";
    public static String KEY_PASS_COLLECTION = "kCollectionData";
    public static String CURRENT_ITEM_SELECCTION = "kCollectionSELECTED";
    public static String REQUEST_UPDATE_COLLECTION_INFORMATION = "kCollectionUpdatedInfo";
    public static String KEY_COLLECTION_UPDATED = "kKEY_COLLECTION_UPDATE_OBJECT";

    public static String KEY_COLLECTION_UPDATE_TITLE = "kKEY_COLLECTION_UPDATE_TITLE";
    public static String KEY_COLLECTION_UPDATE_DESCRIPTION = "kKEY_COLLECTION_UPDATE_DESCRIPTION";
    public static String KEY_COLLECTION_UPDATE_PRIVATE = "kKEY_COLLECTION_UPDATE_PRIVATE";

    public static final String ARG_QUERY_WORD = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static String TAG = "CollectionInspirationSearchResultsFragm";

    /**
     * Shared-preferences key under which the serialized photo list is cached, so it can be
     * restored in onCreate and after returning from the photo flow.
     */
    public static String KEY_LOCAL_STORE = "inspirationCollectionSearchResults";

    public String mQueryWord;
    public String mParam2;

    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public ArrayList<Photo> mTagsListData;

    public RecyclerView mSearchResultsTagsRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public CollectionsInspirationAdapter mTagsAdapter;

    /**
     * Starts true, so onCreate on a new instance fetches from the network instead of restoring the
     * cached list.
     */
    public boolean isKeywordChanged = true;
    public Handler handler = new Handler();

    /**
     * Number of the last page requested; each request adds one before it is sent, and a failed
     * loadMore takes it back.
     */
    public int currentPage = 0;
    /**
     * Set while a page request is in flight; getTagsResults and loadMore both return at once while
     * it is true, so only one request runs at a time.
     */
    public boolean isLoading = false;
    /**
     * Cleared when the backend reports no more photos, which stops further paging until
     * refreshScreenContent sets it again.
     */
    public boolean isMoreItems = true;
    public boolean isViewLoaded = false;

    public TextView noResultsMessage;

    public int typeScreen = SCREEN_TYPE_INSPIRATION;
    /**
     * Position of this collection in the caller's list, taken from the intent and sent back in the
     * result; both close methods act only when it is above 0.
     */
    public int currentIndexItem = 0;

    /**
     * Set when the collection details were edited, so the back key returns the updated collection
     * instead of just closing.
     */
    public boolean wasDataUpdated = false;

    public VBTextView topBarTitleView;
    public ImageView moreOptionsContainer;

    public VBCollection currentCollection;

    /**
     * Tops up a short page: when it held fewer photos than Global.nRequestTotalItemsAreLess, the
     * next page is requested at once. For example, with a threshold of 10 a page of 4 calls
     * loadMore, while a page of 12 does nothing; loadMore still checks isLoading and isMoreItems
     * itself.
     */
    public final void checkNextRequest(int itemsCurrentRequest) {
        LogUtils.showConsoleMessage("checkNextRequest Search by tag Photos: " + itemsCurrentRequest + " currenta page: " + currentPage);
        if (itemsCurrentRequest < Global.nRequestTotalItemsAreLess) {
            loadMore();
        }
    }

    /**
     * Ends the activity with a result telling the caller to drop the item at currentIndexItem, and
     * lowers the collection count in AppSingleton first; with index 0 nothing happens and the
     * activity stays open.
     */
    public void closeWindowWithDeletePhoto() {
        if (currentIndexItem > 0) {
            AppSingleton.getInstance(this.getBaseContext()).decreaseStatsCollections();
            LogUtils.showConsoleMessage("Delete ohot from array: " + currentIndexItem);
            Intent returnIntent = new Intent();
            returnIntent.putExtra(CURRENT_ITEM_SELECCTION, currentIndexItem);
            returnIntent.putExtra(PhotoInfoEditActivity.kImageDeleted, true);
            InspirationPhotosActivity.this.setResult(RESULT_OK, returnIntent);
            InspirationPhotosActivity.this.finish();
        }
    }

    /**
     * Ends the activity with a result holding the edited collection, serialized into the extras,
     * and its index, so the caller can update its entry; like the delete path it acts only when
     * currentIndexItem is above 0.
     */
    public void closeWindowWithUpdateCollection() {
        if (currentIndexItem > 0) {
            LogUtils.showConsoleMessage("Delete ohot from array: " + currentIndexItem);
            Intent returnIntent = new Intent();
            returnIntent.putExtra(CURRENT_ITEM_SELECCTION, currentIndexItem);
            returnIntent.putExtra(REQUEST_UPDATE_COLLECTION_INFORMATION, true);
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_COLLECTION_UPDATED, currentCollection);
            returnIntent.putExtras(bundle);
            InspirationPhotosActivity.this.setResult(RESULT_OK, returnIntent);
            InspirationPhotosActivity.this.finish();
        }
    }

    /**
     * Loads the first page and replaces the whole adapter. The request is skipped while another is
     * in flight or after the end was reached. The JSON is parsed on a worker thread into a new
     * mTagsListData, the list is cached in preferences, and a new adapter is attached on the UI
     * thread with its listeners set again.
     */
    public void getTagsResults() {
        LogUtils.showConsoleMessage("Tags with page: " + currentPage);
        if (!isLoading && isMoreItems) {
            currentPage = currentPage + 1;
            isLoading = true;
            String webServicesUrl = "";
            if (typeScreen == SCREEN_TYPE_INSPIRATION) {
                String wsVersion = Utils.getWsAppVersion();
                String userName = BaseModel.getGeneralUserName();
                // The inspiration URL fixes page=1 and limit=500, so currentPage is not part of
                // this request.
                webServicesUrl = "https://www.photoservice.example/member/" + userName + "/favorites?favorite=granted_recognition&output=json&limit=500&metadata=1&page=1&v=2";

                // With centralized versioning on, the service version from Utils replaces the
                // fixed v=2.
                if (Global.centralized_ws_version) {
                    webServicesUrl = "https://www.photoservice.example/member/" + userName + "/favorites?favorite=granted_recognition&output=json&limit=500&metadata=1&page=1&v=" + wsVersion;
                }
            } else {
                String userName = BaseModel.getGeneralUserName();
                String methodName = "/galleryCollection?output=json&metadata=1";
                // Collection mode puts currentPage in the URL and, when a collection is known, its
                // ID; Utils then builds the final URL from this one.
                String url = "https://www.photoservice.example/member/" + userName + methodName + "&page=" + currentPage;

                if (currentCollection != null) {
                    url += "&collection_id=" + currentCollection.getCollectionID();
                }
                webServicesUrl = Utils.getWebserviceUrlWithBase(url);
            }

            Log.i(TAG, "Inspiration Collection url " + webServicesUrl);
            // getResponseOnlyFromNetwork makes every call go to the server, so a refresh never
            // shows a cached response.
            ANRequest request = AndroidNetworking.get(webServicesUrl)
                    .setPriority(Priority.IMMEDIATE)
                    .getResponseOnlyFromNetwork()
                    .setTag("tagsSearchResult")
                    .build();

            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(final JSONObject response) {
                    LogUtils.showConsoleMessage(" Collection Inspiration response: " + response);
                    // isLoading is cleared as soon as the response arrives, before parsing, so a
                    // loadMore fired by the adapter may start while this page is still being
                    // processed.
                    isLoading = false;

                    stopRefresh();

                    // Parsing and building Photo objects run off the UI thread; every view change
                    // below is posted back with runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                // A missing "photos" array counts as an empty one, so the code
                                // below can always call photos.length().
                                final JSONArray photos = data.optJSONArray("photos") != null ? data.optJSONArray("photos") : new JSONArray();
                                // optInt returns 0 when "total_hidden" is absent, which the
                                // end-of-data check below then reads as no hidden photos.
                                final int totalHidden = data.optInt("total_hidden");

                                // A new list replaces the old reference instead of clearing it, so
                                // an adapter built from the old list keeps its own data until it
                                // is swapped.
                                mTagsListData = new ArrayList<Photo>();
                                if (photos != null) {
                                    for (int i = 0; i < photos.length(); i++) {
                                        // With double-checking on, photos that were not yet
                                        // analysed go to NudityPhotoTask and reach the adapter
                                        // only through addStack when the check reports no nudity;
                                        // they never enter mTagsListData, so the cache written
                                        // below leaves them out.
                                        if (Global.enableDoubleCheckNudity) {
                                            Photo photo = new Photo(photos.optJSONObject(i));
                                            if (!photo.hasNudityAnalized()) {
                                                new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                                    @Override
                                                    public void onNudityResponse(Boolean isNudity, Photo source) {
                                                        if (!isNudity) {
                                                            if (mTagsAdapter != null) {
                                                                mTagsAdapter.addStack(source);
                                                            }
                                                        }
                                                    }
                                                }).execute();
                                            } else {
                                                mTagsListData.add(photo);
                                            }
                                        } else {
                                            mTagsListData.add(new Photo(photos.optJSONObject(i)));
                                        }
                                    }
                                }
                                LogUtils.showConsoleMessage("Total items : " + photos.length());

                                // Decides on the UI thread whether paging continues and whether
                                // the "no photos" message shows.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // In this mode an empty page ends paging only when
                                        // total_hidden is also 0. For example, 0 photos with
                                        // total_hidden 3 keeps isMoreItems true and calls
                                        // checkNextRequest(0), which asks for the next page; any
                                        // non-empty page is also topped up through
                                        // checkNextRequest.
                                        if (Global.automatically_request_ws_minimun_photos) {
                                            if (totalHidden == 0 && photos.length() == 0) {
                                                // Do not have more items by backend info.
                                                isMoreItems = false;
                                                noResultsMessage.setVisibility(View.VISIBLE);
                                            } else {
                                                isMoreItems = true;
                                                noResultsMessage.setVisibility(View.GONE);
                                                checkNextRequest(photos.length());
                                            }
                                        } else {
                                            // Without the top-up mode, the first empty page ends
                                            // paging and shows the message.
                                            if (photos.length() == 0) {
                                                // No more items.
                                                isMoreItems = false;
                                                noResultsMessage.setVisibility(View.VISIBLE);
                                            } else {
                                                isMoreItems = true;
                                                noResultsMessage.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });

                                // Caches the new list on its own thread; if serializing throws,
                                // the key is left as it was and apply still runs with nothing
                                // changed.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences sharedPrefs = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor ed = sharedPrefs.edit();

                                        try {
                                            ed.putString(KEY_LOCAL_STORE, ObjectSerializer.serialize(mTagsListData));
                                        } catch (IOException e) {
                                            e.printStackTrace();

                                        }
                                        ed.apply();
                                    }
                                }).start();

                                // The first time, the adapter is attached with setAdapter; the
                                // collection title falls back to an empty string when the
                                // collection has no name.
                                if (mTagsAdapter == null) {
                                    String collectionName = "";
                                    if (currentCollection.getCollectionName() != null) {
                                        collectionName = currentCollection.getCollectionName();
                                    }
                                    mTagsAdapter = new CollectionsInspirationAdapter(mTagsListData, getBaseContext(), collectionName, null);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // setupListenerAdapter must follow every new adapter,
                                            // since a freshly built one has no load-more, flow or
                                            // save listeners.
                                            mSearchResultsTagsRecyclerView.setAdapter(mTagsAdapter);
                                            mTagsAdapter.notifyDataSetChanged();

                                            setupListenerAdapter();
                                        }
                                    });
                                } else {
                                    String collectionName = "";
                                    if (currentCollection.getCollectionName() != null) {
                                        collectionName = currentCollection.getCollectionName();
                                    }
                                    // An existing adapter is also replaced by a new one built on
                                    // the new list rather than updated in place.
                                    mTagsAdapter = new CollectionsInspirationAdapter(mTagsListData, getBaseContext(), collectionName, null);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // swapAdapter with false keeps the current item views
                                            // for reuse instead of removing and recycling them.
                                            mSearchResultsTagsRecyclerView.swapAdapter(mTagsAdapter, false);

                                            setupListenerAdapter();
                                        }
                                    });
                                }
                            }
                        }
                    }).start();
                }

                @Override
                public void onError(ANError error) {
                    // Only the spinner is stopped here; isLoading and currentPage keep their
                    // values until refreshScreenContent resets them.
                    stopRefresh();
                }
            });
        }
    }

    /**
     * Fetches the next page and hands it to showMoreDataWith to append; called by the adapter near
     * the end of the list and by checkNextRequest.
     */
    public void loadMore() {

        if (!isLoading && isMoreItems) {
            currentPage = currentPage + 1;
            isLoading = true;
            LogUtils.showConsoleMessage("Current Page: " + currentPage);

            // A missing user name leaves an empty path segment instead of the text "null" in the
            // URL.
            String userName = "";
            if (BaseModel.getGeneralUserName() != null) {
                userName = BaseModel.getGeneralUserName();
            }

            // Favorites URL for inspiration mode, paged by currentPage and with no explicit limit;
            // collection mode replaces it below with the same collection URL that getTagsResults
            // builds.
            String url = "https://www.photoservice.example/member/" + userName + "/favorites?favorite=granted_recognition&output=json&metadata=1" + "&page=" + currentPage;
            if (typeScreen == SCREEN_TYPE_COLLECTION) {
                String methodName = "/galleryCollection?output=json&metadata=1";
                String partUrl = "https://www.photoservice.example/member/" + userName + methodName + "&page=" + currentPage;

                if (currentCollection != null) {
                    partUrl += "&collection_id=" + currentCollection.getCollectionID();
                }
                url = Utils.getWebserviceUrlWithBase(partUrl);
            }

            ANRequest request1 = AndroidNetworking.get(url)
                    .setPriority(Priority.IMMEDIATE)
                    .getResponseOnlyFromNetwork()
                    .setTag("getMoreItemsCollectionReearchResult")
                    .build();

            request1.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(final JSONObject response) {
                    LogUtils.showConsoleMessage(" Collection Inspiration response: " + response);
                    // The flag is cleared before parsing; showMoreDataWith clears it again on the
                    // UI thread after the photos are added.
                    isLoading = false;

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            showMoreDataWith(response);
                        }
                    }).start();
                }

                @Override
                public void onError(ANError error) {
                    // Taking the page back means the next loadMore asks for the same page again
                    // instead of skipping it.
                    currentPage = currentPage - 1;
                    isLoading = false;
                }
            });
        }
    }

    /**
     * Handles two returns: the collection editor, which reports a deleted collection or new
     * details, and the photo flow, after which the list is reloaded from the preference cache.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");
        if (requestCode == PhotoInfoEditActivity.REQUEST_CODE_EDIT_PHOTO) {
            if (resultCode == RESULT_OK) {
                boolean deletePhoto = data.getBooleanExtra(EditCollectionActivity.kImageDeleted, false);
                if (deletePhoto) {
                    // A deletion closes this screen with a delete result, and clearing
                    // wasDataUpdated keeps the back key from sending a second, update result.
                    wasDataUpdated = false;
                    closeWindowWithDeletePhoto();
                } else {
                    // Marks the change so that a later back press returns the edited collection to
                    // the caller through closeWindowWithUpdateCollection.
                    wasDataUpdated = true;
                    String title = data.getStringExtra(PhotoInfoEditActivity.kImageEditedTitleField);
                    String description = data.getStringExtra(PhotoInfoEditActivity.kImageEditedDescriptionField);
                    boolean bPrivate = data.getBooleanExtra(EditCollectionActivity.kImageEditedPrivateField, false);
                    if (currentCollection != null) {
                        currentCollection.setCollectionName(title);
                        currentCollection.setCollectionDescription(description);
                        // The privacy flag from the editor is applied only for accounts that are
                        // not of the free type; free users keep the collection's current setting.
                        if (!BaseModel.isFreeUserType()) {
                            currentCollection.setPrivateCollection(bPrivate);
                        }
                    }

                    if (topBarTitleView != null) {
                        topBarTitleView.setText(title);
                    }
                }
            }
        } else if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);

            // A serialized empty list is the default, so a missing key yields an empty list and
            // the adapter is cleared instead of failing on a null string.
            SharedPreferences sharedPrefs = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {
                String defaultValue = ObjectSerializer.serialize(new ArrayList<Photo>());
                ArrayList<Photo> users = (ArrayList<Photo>) ObjectSerializer.deserialize(sharedPrefs.getString(KEY_LOCAL_STORE, defaultValue));
                if (mTagsAdapter != null) {
                    mTagsAdapter.replaceAllWithArray(users);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the launch extras, sets up the header, the options button and the grid, then fills the
     * grid from the network or from the cache; the grid setup runs only while isViewLoaded is
     * false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspiration_photos);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            typeScreen = bundle.getInt(KEY_PASS_TYPE);
            currentCollection = (VBCollection) bundle.getSerializable(KEY_PASS_COLLECTION);
            currentIndexItem = bundle.getInt(CURRENT_ITEM_SELECCTION);
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fragment_collection_inspiration_swipe_refresh_layour);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshScreenContent sets currentPage back to 0 before getTagsResults adds one,
                // so the refresh requests page 1.
                currentPage = 1;
                refreshScreenContent();
            }
        });
        mSwipeRefreshLayout.setDrawingCacheEnabled(true);

        try {
            // Replace the refresh spinner image with the animated logo.
            Field f = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            f.setAccessible(true);
            ImageView iv = (ImageView) f.get(mSwipeRefreshLayout);
            // The GIF is loaded into the spinner only when Global.useLastGlideVersion is set, and
            // the same drawable is the fallback if loading fails.
            if (Global.useLastGlideVersion) {

                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.error(R.drawable.logo_gif);
                requestOptions.useAnimationPool(true);
                requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(getBaseContext())
                        .asGif()
                        .load(R.drawable.logo_gif)
                        .apply(requestOptions)
                        .into(iv);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        topBarTitleView = (VBTextView) this.findViewById(R.id.inspirationcollection_title);
        if (topBarTitleView != null) {
            topBarTitleView.setText(currentCollection.getCollectionName().trim());
        }

        moreOptionsContainer = (ImageView) findViewById(R.id.collection_more_options_button);
        if (moreOptionsContainer != null) {
            // Inspiration collections hide the options button, so share and edit are offered only
            // for ordinary collections.
            if (currentCollection.isInpirationCollection()) {
                moreOptionsContainer.setVisibility(View.GONE);
            } else {
                moreOptionsContainer.setVisibility(View.VISIBLE);
            }

            moreOptionsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreOptionsMenu();
                }
            });
        }

        // isViewLoaded keeps the grid setup and the first load from running more than once on this
        // instance.
        if (!isViewLoaded) {
            mSearchResultsTagsRecyclerView = (RecyclerView) findViewById(R.id.inspirations_recycler_list);
            noResultsMessage = (TextView) findViewById(R.id.photos_no_found_text_inspiration);
            if (mSearchResultsTagsRecyclerView != null) {
                RecyclerView.LayoutManager mLayoutManager;

                // Three columns on tablets when tablet UI is enabled, two columns otherwise.
                if (Global.enableTabletUI) {
                    if (Utils.isTablet(this)) {
                        mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    } else {
                        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    }
                } else {
                    mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                }
                if (Global.usePreloadImages && !Global.userPreloadImageOnEntries) {
                    ((StaggeredGridLayoutManager) mLayoutManager).setItemPrefetchEnabled(true);
                }

                mSearchResultsTagsRecyclerView.setLayoutManager(mLayoutManager);

                // White dividers are added on both axes unless Global.removeAddDecoration is set.
                if (!Global.removeAddDecoration) {
                    mSearchResultsTagsRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                            .color(Color.WHITE)
                            .sizeResId(R.dimen.just_for_you_discover_divider_height)
                            .build());

                    mSearchResultsTagsRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                            .color(Color.WHITE)
                            .sizeResId(R.dimen.just_for_you_discover_divider_height)
                            .build());
                }

                // Half the padding dimension goes both on the list and around each item, so every
                // gap comes out even. For example, 16px gives 8px of list padding plus 8px per
                // item side: 16px between neighbouring items and 16px at the edges.
                if (Global.addBorderSeparationEntries) {
                    Resources r = getResources();
                    int px = r.getDimensionPixelSize(R.dimen.items_list_padding_photos);
                    final int spacing = px / 2;

                    mSearchResultsTagsRecyclerView.setPadding(spacing, spacing, spacing, spacing);
                    mSearchResultsTagsRecyclerView.setClipToPadding(false);
                    mSearchResultsTagsRecyclerView.setClipChildren(false);
                    mSearchResultsTagsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            outRect.set(spacing, spacing, spacing, spacing);
                        }
                    });
                }

                // Reads preferences and deserializes on a worker thread so the UI thread is not
                // blocked during startup.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences sharedPrefs = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                        // On the first load getTagsResults is called from this worker thread; it
                        // only starts an asynchronous request, and its callbacks post view work
                        // back to the UI thread.
                        if (isKeywordChanged) {
                            getTagsResults();
                            isKeywordChanged = false;
                        } else {
                            // Restores the cached list and builds the adapter here, then attaches
                            // it through handler, which was created with the activity on the main
                            // thread.
                            if (sharedPrefs.contains(KEY_LOCAL_STORE)) {
                                try {
                                    String defaultValue = ObjectSerializer.serialize(new ArrayList<Photo>());
                                    mTagsListData = (ArrayList<Photo>) ObjectSerializer.deserialize(sharedPrefs.getString(KEY_LOCAL_STORE, defaultValue));

                                    String collectionName ="";
                                    if (currentCollection.getCollectionName() != null) {
                                        collectionName = currentCollection.getCollectionName();
                                    }

                                    mTagsAdapter = new CollectionsInspirationAdapter(mTagsListData, getBaseContext(), collectionName, null);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSearchResultsTagsRecyclerView.setAdapter(mTagsAdapter);
                                            mTagsAdapter.notifyDataSetChanged();

                                            setupListenerAdapter();
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With nothing cached, the network load is started from the UI
                                // thread.
                                runOnUiThread(new Runnable() {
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

            isViewLoaded = true;
        }
    }

    /**
     * When the collection was edited and the caller gave a real index, back returns the updated
     * collection instead of the default close.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(this.getClass().getName(), "back button pressed");
            if (wasDataUpdated && currentIndexItem > 0) {
                closeWindowWithUpdateCollection();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts over from page 1: clears the list and the adapter, resets the paging state and
     * fetches again through getTagsResults. replaceAllWithArray gets the same, now empty, list, or
     * null when no list was ever loaded.
     */
    public final void refreshScreenContent() {
        if (mTagsListData != null) {
            mTagsListData.clear();
        }
        if (mTagsAdapter != null) {
            mTagsAdapter.replaceAllWithArray(mTagsListData);
        }
        currentPage = 0;
        isLoading = false;
        isMoreItems = true;

        getTagsResults();
    }

    /**
     * Saves the adapter's current photos on a worker thread under TagsSearchResultsFragment's key,
     * not this class's KEY_LOCAL_STORE, which the restore paths here read. It dereferences
     * mTagsAdapter, so it must only run after an adapter exists.
     */
    public void saveRestoreItems() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Photo> photos = mTagsAdapter.getDataSource();

                SharedPreferences sharedPrefs = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sharedPrefs.edit();

                try {
                    ed.putString(TagsSearchResultsFragment.KEY_LOCAL_STORE, ObjectSerializer.serialize(photos));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ed.apply();
            }
        }).start();
    }

    /**
     * Wires a new adapter: scrolling near the end calls loadMore, opening a photo starts the photo
     * flow for a result, and, only with nudity double-checking on, the adapter can ask for its
     * data to be saved.
     */
    public final void setupListenerAdapter() {
        if (mTagsAdapter != null) {
            mTagsAdapter.setCollectionInspirationListener(new CollectionInspirationListener() {
                @Override
                public void onLoadMoreItems() {
                    loadMore();
                }

                @Override
                public void callIntenItem() {
                }
            });

            mTagsAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callFlowOnFragmentWithBundle(Bundle param) {
                    showFlowPhotosWithBundle(param);
                }

                @Override
                public void callIntentOnFragment(Intent intent) {
                    // Uses the flow request code so that onActivityResult reloads the cached list
                    // when the flow returns.
                    startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
                }
            });

            if (Global.enableDoubleCheckNudity) {
                mTagsAdapter.setTagsListener(new ResultTagsListener() {
                    @Override
                    public void saveDataLocal() {
                        saveRestoreItems();
                    }
                });
            }
        }
    }

    /**
     * Shares the collection's share link as plain text through the system chooser, with the name
     * as title and subject; nothing is shared when there is no link or no collection.
     */
    public final void shareCollection() {
        String text = "";
        if (currentCollection != null) {
            String title = "";

            if (currentCollection.getCollectionName() != null) {
                title = currentCollection.getCollectionName();
            }
            text = currentCollection.getShareLink();

            if (text != null) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TITLE, title);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        }
    }

    /**
     * Opens the collection editor for a result; its reply is handled by onActivityResult.
     */
    public void showEditCollectionInformation() {
        LogUtils.showConsoleMessage("Edit Photo on Screen");

        if (currentCollection != null) {
            Intent intent = new Intent(this, EditCollectionActivity.class);
            if (currentCollection != null) {
                intent.putExtra(EditCollectionActivity.kImageEditData, currentCollection);
            }

            startActivityForResult(intent, EditCollectionActivity.REQUEST_CODE_EDIT_PHOTO);
        }
    }

    /**
     * Opens the photo flow with the adapter's bundle; a null bundle does nothing.
     */
    public final void showFlowPhotosWithBundle(Bundle param) {
        if (param != null) {
            Intent intent = new Intent(this, PhotoFlowActivity.class);
            intent.putExtras(param);
            startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
        }
    }

    /**
     * Appends one further page, running on the worker thread started by loadMore. A non-empty page
     * goes to the adapter on the UI thread and may trigger a top-up request; an empty page either
     * ends paging or, when the backend reports hidden photos, asks for the next page.
     */
    public void showMoreDataWith(final JSONObject response) {
        if (response != null) {
            final JSONObject data = response.optJSONObject("data");
            if (data != null) {
                final JSONArray photos = data.optJSONArray("photos") != null ? data.optJSONArray("photos") : new JSONArray();
                final int totalHidden = data.optInt("total_hidden");

                if (photos.length() > 0) {
                    final ArrayList<Photo> morePhotos = new ArrayList<Photo>();
                    for (int i = 0; i < photos.length(); i++) {
                        if (Global.enableDoubleCheckNudity) {
                            Photo photo = new Photo(photos.optJSONObject(i));
                            if (!photo.hasNudityAnalized()) {
                                new NudityPhotoTask(photo.ID, photo, new NudityPhotoTask.onResquestNudity() {
                                    @Override
                                    public void onNudityResponse(Boolean isNudity, Photo source) {
                                        if (!isNudity) {
                                            if (mTagsAdapter != null) {
                                                mTagsAdapter.addStack(source);
                                            }
                                        }
                                    }
                                }).execute();
                            } else {
                                morePhotos.add(photo);
                            }
                        } else {
                            morePhotos.add(new Photo(photos.optJSONObject(i)));
                        }
                    }

                    // checkNextRequest runs before addMore and isLoading was already cleared in
                    // onResponse, so a top-up request may start before these photos appear.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Global.automatically_request_ws_minimun_photos) {
                                checkNextRequest(photos.length());
                            }
                            mTagsAdapter.addMore(morePhotos);
                            isLoading = false;
                        }
                    });

                    // Set on the worker thread, not on the UI thread like the rest of the state
                    // changes in this method.
                    isMoreItems = true;

                    // Caches mTagsListData, the list the adapter was built from; morePhotos is not
                    // added to it in this method.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences sharedPrefs = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed = sharedPrefs.edit();

                            try {
                                ed.putString(KEY_LOCAL_STORE, ObjectSerializer.serialize(mTagsListData));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ed.apply();
                        }
                    }).start();
                } else {
                    // An empty page with top-up mode ends paging only when total_hidden is 0;
                    // otherwise checkNextRequest(0) asks for the next page, since 0 is below any
                    // positive threshold.
                    if (Global.automatically_request_ws_minimun_photos) {
                        if (totalHidden == 0){
                            isLoading = false;
                            // Do not have more items by backend info.
                            isMoreItems = false;
                        } else {
                            // Information could be hidden, so will run until the backend tell any thing.
                            checkNextRequest(0);
                        }
                    } else { // No more items.
                        // Without top-up mode the first empty page is the end.
                        isLoading = false;
                        isMoreItems = false;
                    }
                }
            }
        }
    }

    /**
     * Shows the options menu fragment; the share choice calls shareCollection, the details choice
     * calls showEditCollectionInformation, and any other choice is only logged.
     */
    public final void showMoreOptionsMenu() {
        CollectionMoreOptionsFragment collectionMoreOptionsFragment = new CollectionMoreOptionsFragment();
        collectionMoreOptionsFragment.moreListener = new OnMenuMoreOptionsListener() {
            @Override
            public void menuOptionSelected(int selectedItem) {
                LogUtils.showConsoleMessage("Menu Selecte from :" + selectedItem);

                if (selectedItem == CollectionMoreOptionsFragment.MENU_PHOTO_OPTION_SHARE) {
                    shareCollection();
                } else if (selectedItem == CollectionMoreOptionsFragment.MENU_PHOTO_OPTION_DETAILS) {
                    showEditCollectionInformation();
                }
            }
        };
        collectionMoreOptionsFragment.show(getSupportFragmentManager(), collectionMoreOptionsFragment.getTag());

    }

    /**
     * Hides the pull-to-refresh spinner; called on both the success and the error path of
     * getTagsResults.
     */
    public final void stopRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
