/*
 * Shows a staggered grid of photos that a tag search returns for one challenge's invite list, and
 * lets the user invite each photo to that challenge. onCreate reads the search keys and the
 * challenge from the launching intent and lays out the grid. onResume runs the first search once,
 * and each non-empty submit in the search bar starts a new one from page 1. Each response is
 * parsed off the main thread, then the shared mTagsListData list is refilled on the UI thread and
 * handed to a BrowseByTagAdapter. Binding an item near the list's middle asks for the next page,
 * which is appended to the same list, and each result set is serialized into SharedPreferences.
 * Tapping an image opens a detail screen, and tapping Invite sends an invitation request for that
 * photo.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.fragments.TagsSearchResultsFragment;
import com.lornenex.viewbug.interfaces.OnInvitePhotoListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteChallengeByTagActivity extends ViewBugActivity {

    /**
     * Intent extra with the search keys. onCreate copies it into searchTags, which prefills the
     * search field and becomes the keys parameter of every results request.
     */
    public final static String ARG_TAG_TO_BROWSE = "tag_to_browse";
    /**
     * Preferences key under which an image tap stores the adapter's whole list. The same key is
     * passed to the detail screen as local_key_param, while result responses are stored under
     * TagsSearchResultsFragment's key instead.
     */
    public final static String KEY_LOCAL_STORE = "browse_by_tag_local_key";

    /**
     * Intent extra holding the serialized VBExplore. Its ID is part of both results URLs, and its
     * name goes into each invitation request.
     */
    public final static String ARG_TAG_CURRENT_CHALLENGE = "current_challenge";
    public VBExplore challenge;

    public RecyclerView mTagList;
    public String mTagToBrowse;

    public SearchView searchBar;
    public VBButton searchBtn;
    /**
     * Current search keys, sent as the keys query parameter. They are set from the intent and
     * replaced by each non-empty submit.
     */
    public String searchTags = "";
    /**
     * An empty submit returns false, so SearchView keeps its default handling. Otherwise the text
     * becomes the new keys and the search restarts from page 1. Typing alone triggers nothing,
     * because onQueryTextChange only returns false.
     */
    public SearchView.OnQueryTextListener mQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            LogUtils.showConsoleMessage("enter text to search : " + query);
            if(query.isEmpty())
                return false;
            searchTags = query;
            refreshSearch();
            return true;
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    /**
     * Replaced by a new instance on each fresh search. Every instance wraps the same mTagsListData
     * list.
     */
    public BrowseByTagAdapter mTagsAdapter;
    /**
     * One list instance shared by every adapter. It is created lazily on the first response,
     * cleared and refilled on new searches, and appended to by addMore through the adapter's
     * mDataList reference.
     */
    public ArrayList<Photo> mTagsListData;

    /**
     * Set after the first load, so coming back to the activity does not repeat the search and drop
     * the pages already appended.
     */
    public boolean isViewLoaded = false;

    /**
     * 1-based page counter. refreshSearch resets it to 1, getmoreTagsResults increments it before
     * requesting, and a failed page request decrements it again.
     */
    public int currentPage = 1;
    /**
     * Keeps getmoreTagsResults to one outstanding page request. It is set before sending and
     * cleared once the response has been handled or has failed.
     */
    public boolean isRequesting = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_challenge_by_tag);

        //loading listener condfiguration view
        setupConfigurationView();

        Intent intent = getIntent();
        // Without an intent, searchTags keeps its empty default and challenge stays null.
        if (intent != null) {
            //Holder w/ the search result we want to browse:
            searchTags = intent.getStringExtra(ARG_TAG_TO_BROWSE);
            //Also, the challenge that was selected:
            if(intent.hasExtra(ARG_TAG_CURRENT_CHALLENGE)) {
                // The challenge extra is optional here; when it is absent, challenge keeps its
                // current value.
                challenge = (VBExplore) intent.getSerializableExtra(ARG_TAG_CURRENT_CHALLENGE);
            }
        }

        // searchBar is assigned by setupConfigurationView above, so that call has to stay ahead of
        // this block. If the layout has no such field, both the styling and the query listener are
        // skipped.
        if(searchBar != null){
            // search_src_text, search_button, search_close_btn and search_plate are the AppCompat
            // SearchView's internal child view IDs, looked up here to restyle its text field and
            // icons.
            TextView textField = searchBar.findViewById(R.id.search_src_text);
            if(textField!=null){
                // The field is prefilled with the keys the activity was opened with, so the
                // visible query matches the first request.
                textField.setText(searchTags);
                textField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textField.setTextColor(getBaseContext().getResources().getColor(R.color.color_vb_gray_color_120));
                textField.setHintTextColor(ContextCompat.getColor(this.getBaseContext(),R.color.searchview_hint_color));
            //Typeface for Search Bar based in Theme Font
            textField.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), getBaseContext().getResources().getString(R.string.search_bar_font)));
            }
            searchBar.setOnQueryTextListener(mQueryListener);
            ImageView searchIcon = searchBar.findViewById(R.id.search_button);
            ImageView closeButton = searchBar.findViewById(R.id.search_close_btn);
            View searchField = searchBar.findViewById(R.id.search_plate);
            if(getBaseContext() != null){
                searchIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.getBaseContext(), R.color.searchview_bg_close_button_color)));
                closeButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.getBaseContext(), R.color.searchview_bg_close_button_color)));
            }
        }
        VBTextView vbTextViewTitle = (VBTextView) findViewById(R.id.textview_browse_by_tag_title);
        mTagList = (RecyclerView) findViewById(R.id.browse_by_tag_activity_list_images);
        if(mTagList != null){
            RecyclerView.LayoutManager layoutManager;
            // The column count follows the same rule as the adapter's tile width: 3 columns and a
            // third of the screen on tablets when tablet UI is enabled, otherwise 2 columns and
            // half. If only one side changes, the computed tile heights no longer keep the photos'
            // proportions.
            if(Global.enableTabletUI) {
                if (Utils.isTablet(this))
                    layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                else
                    layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }else{
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }

            // RecyclerView's own item prefetch is turned on only when preloading is enabled but
            // not done per entry. Per-entry preloading is instead done through Glide in
            // onBindViewHolder.
            if(Global.usePreloadImages && !Global.userPreloadImageOnEntries){
                layoutManager.setItemPrefetchEnabled(true);
            }
            if(Global.addBorderSeparationEntries){
                // Half of the item padding goes on the list and half on every side of every item,
                // so both the edges and the gaps come to the full dimension. Example: a 16px
                // dimension gives spacing 8. Two neighbours' 8px offsets make a 16px gap, and list
                // padding 8 plus item offset 8 make 16px at the edges.
                int spacing = getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos)/2;
                mTagList.setPadding(spacing,spacing,spacing,spacing);
                // Clipping is turned off so items can draw into the list padding while scrolling.
                mTagList.setClipToPadding(false);
                mTagList.setClipChildren(false);
                mTagList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        outRect.set(spacing, spacing, spacing, spacing);
                    }
                });
            }
            mTagList.setLayoutManager(layoutManager);
        }
        if (mTagList != null) {
            setupScrollBounce(mTagList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isViewLoaded) {
            getTagsResults();
            isViewLoaded = true;
        }
    }

    /**
     * Starts a new search. The page goes back to 1 and the keyboard is hidden before the request,
     * so the grid is visible when the results replace it. The adapter built for the response
     * starts with fresh loading and more-data flags.
     */
    public void refreshSearch(){
        currentPage = 1;
        Utils.forceHideKeyboard(this);
        getTagsResults();
    }

    /**
     * Requests the first page of invite results for the current keys and challenge, then replaces
     * the grid's contents. The response is parsed on a worker thread, the parsed list is stored to
     * preferences on another thread, and the list change and adapter swap run on the UI thread.
     */
    public void getTagsResults(){
        // The URL carries page=1 itself and currentPage is not read here, so this method always
        // loads the first page.
        final String requestURL = Utils.getWebserviceUrlWithBase("https://www.photoshare.example/challenge/"+challenge.getChallengeID()+"/invite-result?output=json&page=1&limit=60");
        // Sent as a POST with FORCE_NETWORK, so OkHttp's cache is not used and each search reaches
        // the server. sby=tags and keys are added as query parameters.
        AndroidNetworking.post(requestURL)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .addQueryParameter("sby", "tags")
                .addQueryParameter("keys", searchTags)
                .setTag("tagsSearchResult")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A null response is ignored and leaves the grid unchanged.
                                if(response!=null){
                                    JSONObject data = response.optJSONObject("data");
                                    if(data != null){
                                        JSONArray jsonArrayPhotos = data.optJSONArray("photos");
                                        // The same list instance is cleared and refilled instead
                                        // of being replaced. The adapter holds this object, so
                                        // the refill happens on the UI thread, with the adapter
                                        // change.
                                        if(mTagsListData ==null)
                                            mTagsListData = new ArrayList<>();
                                        // Photos are parsed into a separate list off the UI
                                        // thread. A missing photos array gives an empty list,
                                        // which still clears the grid.
                                        final ArrayList<Photo> parsed = new ArrayList<>();
                                        //parse
                                        if(jsonArrayPhotos != null) {
                                            for(int i=0; i<jsonArrayPhotos.length(); i++)
                                                parsed.add(new Photo(jsonArrayPhotos.optJSONObject(i)));
                                        }
                                        // The parsed page is serialized on its own thread under
                                        // TagsSearchResultsFragment's key, replacing whatever list
                                        // was stored there. An IOException is only printed, and
                                        // the editor is still applied.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //local store
                                                SharedPreferences shp = getSharedPreferences("viewBug", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = shp.edit();
                                                try {
                                                    editor.putString(TagsSearchResultsFragment.KEY_LOCAL_STORE, ObjectSerializer.serialize(parsed));
                                                    // commit is synch and apply is asynch
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                editor.apply();
                                            }
                                        }).start();

                                        // The first adapter gets the invite and load-more
                                        // listeners and is attached with setAdapter. Later
                                        // searches go through the else branch, whose new adapter
                                        // takes the same listeners from the one it replaces.
                                        if(mTagsAdapter == null) {
                                            mTagsAdapter = new BrowseByTagAdapter(mTagsListData, getBaseContext());
                                            mTagsAdapter.setOnInviteListener(new OnInvitePhotoListener() {
                                                @Override
                                                public void inviteChallengeToPhoto(Photo targetPhotoToInvite) {
                                                    sendInvitePhoto(targetPhotoToInvite);
                                                }
                                            });
                                            //set scroll listener
                                            mTagsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                @Override
                                                public void onLoadMore() {
                                                    //call webservices:
                                                    getmoreTagsResults();
                                                }

                                                @Override
                                                public void saveOnStateForItems() {

                                                }
                                            });

                                            // Clear, refill, attach and notify run in one UI task,
                                            // so the adapter never sees the list half filled.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mTagsListData.clear();
                                                    mTagsListData.addAll(parsed);
                                                    mTagList.setAdapter(mTagsAdapter);
                                                    mTagsAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }else {
                                            // A replacement adapter resets isLoading and
                                            // isMoreDataAvailable for the new search. swapAdapter
                                            // with false keeps the existing item views instead of
                                            // removing and recycling them.
                                            BrowseByTagAdapter previous = mTagsAdapter;
                                            mTagsAdapter = new BrowseByTagAdapter(mTagsListData, getBaseContext());
                                            mTagsAdapter.setOnInviteListener(previous.getOnInviteListener());
                                            mTagsAdapter.setOnLoadMoreListener(previous.getOnLoadMoreListener());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mTagsListData.clear();
                                                    mTagsListData.addAll(parsed);
                                                    mTagList.swapAdapter(mTagsAdapter, false);
                                                }
                                            });
                                        }
                                    }else{
                                        // A response without a data object goes to
                                        // responseInMaintenance instead of changing the grid.
                                        responseInMaintenance(response);
                                    }
                                }
                            }
                        }).start();

                    }
                    // A failed first-page request changes nothing, and the grid keeps its previous
                    // contents.
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }



    /**
     * Loads the next page and appends it to the grid; it is called through the adapter's load-more
     * listener. If a request is already running it returns at once, and the adapter's isLoading
     * stays set until that running request finishes.
     */
    public void getmoreTagsResults(){
        if(isRequesting)
            return;

        isRequesting = true;
        // Example: after the first page currentPage is 1, so the first call asks for page 2. A
        // failure sets it back to 1, so the next call asks for page 2 again.
        this.currentPage++;
        final String requestURL = "https://www.photoshare.example/challenge/"+challenge.getChallengeID()+"/invite-result?output=json&page=1&limit=60&page=" + currentPage;
        AndroidNetworking.get(requestURL)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .addQueryParameter("sby", "tags")
                .addQueryParameter("keys", searchTags)
                .setTag("tagsSearchResult")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject data = response.optJSONObject("data");
                                if(data != null){
                                    JSONArray jsonArrayPhotos = data.optJSONArray("photos");
                                    //prepare data
                                    final ArrayList<Photo> source = new ArrayList<>();
                                    if(jsonArrayPhotos != null) {
                                        for(int i=0; i<jsonArrayPhotos.length(); i++){
                                            source.add(new Photo(jsonArrayPhotos.optJSONObject(i)));
                                        }
                                    }
                                    // With an adapter in place, isLoading is cleared so binds can
                                    // trigger again, and the page is appended through addMore. An
                                    // empty page sets isMoreDataAvailable to false instead, which
                                    // stops further load-more calls from onBindViewHolder.
                                    if(mTagsAdapter != null){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mTagsAdapter.setLoading(false);
                                                if(source.size()>0)
                                                    mTagsAdapter.addMore(source);
                                                else
                                                    mTagsAdapter.setMoreDataAvailable(false);
                                            }
                                        });
                                    }else{
                                        // If no adapter exists yet, one is built over the shared
                                        // list without invite or load-more listeners. That adapter
                                        // sends no invitations and requests no further pages.
                                        mTagsAdapter = new BrowseByTagAdapter(mTagsListData, getBaseContext());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mTagsListData.addAll(source);
                                                mTagList.swapAdapter(mTagsAdapter, false);
                                                mTagsAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    //local store: after the post above has appended the page, a copy taken on the UI thread
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The copy, not the live list, goes to the writer
                                            // thread, so pages appended later do not change what
                                            // this write serializes.
                                            final ArrayList<Photo> storedPhotos = new ArrayList<>(mTagsListData);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SharedPreferences shp = getSharedPreferences("viewBug", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = shp.edit();

                                                    try {
                                                        editor.putString(TagsSearchResultsFragment.KEY_LOCAL_STORE, ObjectSerializer.serialize(storedPhotos));
                                                        // commit is synch and apply is asynch
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    editor.apply();
                                                }
                                            }).start();
                                        }
                                    });
                                }else{
                                    responseInMaintenance(response);
                                }
                                isRequesting = false;
                            }
                        }).start();

                    }
                    @Override
                    public void onError(ANError error) {
                        isRequesting = false;
                        // The failed page is asked for again by the next bind past the midpoint.
                        currentPage--;
                        mTagsAdapter.setLoading(false);
                    }
                });


    }

    /**
     * Sends one invitation for the given photo ID to the current challenge, whose name goes in the
     * chname parameter (empty when there is no challenge). The response is only logged and the
     * grid is not touched, since the button already shows Invited before this call is made.
     */
    public void requestSendInvitationToPhotoID(String photoID){
        String currentChallengeName = "";
        if(challenge!= null)
            currentChallengeName = challenge.getChallengeName();
        final String requestSend = "https://www.photoshare.example/challenges/invitenow/" + photoID + "?output=json";
        AndroidNetworking.get(requestSend)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .addQueryParameter("chname", currentChallengeName)
                .setTag("requestSendInvitation")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.showConsoleMessage("Response Senf Invitation: " + response);
                            }
                        }).start();

                    }
                    @Override
                    public void onError(ANError error) {
                        isRequesting = false;

                    }
                });
    }

    /**
     * Links the adapter's invite listener to the network request; only the photo's ID is sent.
     */
    public void sendInvitePhoto(Photo targetPhoto){

        requestSendInvitationToPhotoID(targetPhoto.getID());
    }

    /**
     * Finds the search field and button in the activity layout and routes button clicks to
     * searchButtonPressed. It has to run after setContentView, because before that the views
     * cannot be found.
     */
    public void setupConfigurationView(){
        searchBar = (SearchView) findViewById(R.id.invite_search_field);
        searchBtn = (VBButton) findViewById(R.id.searchBtn);

        if (searchBtn != null) {
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchButtonPressed();
                }
            });
        }
    }

    public void searchButtonPressed(){};

    /**
     * Adapter for the result grid. It sizes each Photo's tile from the photo's original
     * dimensions, preloads upcoming images, and asks for the next page when a bind passes the
     * threshold. Taps either open the detail screen or send an invitation. Its list is the
     * activity's mTagsListData, shared by reference, so the activity's refills and this adapter's
     * appends act on the same items.
     */
    public class BrowseByTagAdapter extends RecyclerView.Adapter<BrowseByTagAdapter.ViewHolder> {
        public ArrayList<Photo> mDataList;
        public Context context;
        public View.OnClickListener onClickListener;
        /**
         * Set when a load-more is triggered and cleared by the activity when the page arrives or
         * fails. While it is set, binds do not trigger another load.
         */
        public boolean isLoading = false;
        /**
         * Turned false when a page comes back empty; after that this adapter asks for no more
         * pages.
         */
        public boolean isMoreDataAvailable = true;
        public OnLoadMoreListener onLoadMoreListener;
        public OnInvitePhotoListener onInviteListener;
        /**
         * Screen size in pixels, read once in the constructor. Tile widths are derived from
         * mScreenWidth.
         */
        public int mScreenWidth;
        public int mScreenHeight;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_challenge_invitation_item, parent, false);
            return new ViewHolder(view);
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public boolean isLoading() {
            return isLoading;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public void setOnInviteListener(OnInvitePhotoListener onInviteListener){this.onInviteListener = onInviteListener;}

        public OnInvitePhotoListener getOnInviteListener() {
            return onInviteListener;
        }

        /**
         * Builds the image click listener shared by every item and reads the screen size from the
         * default display.
         */
        public BrowseByTagAdapter(ArrayList<Photo> data, Context context) {
            mtContext = context;
            onClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    // The tapped image's tag ID is the item position set during bind, and it is
                    // passed on as tag_selected_index.
                    VBImageView vbImgView = ((VBImageView) view);
                    int inx = vbImgView.getTagId();
                    // The whole current list is serialized under KEY_LOCAL_STORE before the detail
                    // screen opens, and that key is passed along as local_key_param so the detail
                    // screen can find it.
                    if (mDataList != null && mtContext != null) {
                        SharedPreferences shp = mtContext.getSharedPreferences("viewBug", MODE_PRIVATE);
                        SharedPreferences.Editor editor = shp.edit();

                        try {
                            editor.putString(KEY_LOCAL_STORE, ObjectSerializer.serialize(mDataList));
                            // commit is synch and apply is asynch
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        editor.apply();
                    }

                    // When mTagToBrowse is null the query string follows tags/ directly; otherwise
                    // the trimmed tag is inserted before it.
                    StringBuffer buffer_url = new StringBuffer("https://www.photoshare.example/search/tags/");
                    if (mTagToBrowse != null)
                        buffer_url.append(mTagToBrowse.trim());
                    final String buffer_output = buffer_url.append("?output=json&page=1&limit=60").toString();
                    String refUrl = Utils.getWebserviceUrlWithBase(buffer_output);

                    boolean isGeneralUser = false;
                    if (mTagToBrowse != null) {
                        isGeneralUser = mTagToBrowse.equals(BaseModel.getGeneralUserName());
                    }

                    Intent intent = new Intent(InviteChallengeByTagActivity.this, TagBrowsePhotoDetailsActivity.class);
                    intent.putExtra("local_key_param", KEY_LOCAL_STORE);
                    intent.putExtra("tag_param", mTagToBrowse);
                    intent.putExtra("url_param", refUrl);
                    intent.putExtra("tag_selected_index", inx);
                    startActivity(intent);
                }
            };
            this.mDataList = data;
            this.context = context;
            // With a null context the screen sizes stay 0, so every tile height computed in
            // onBindViewHolder comes out 0.
            if (context != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point screenSize = new Point();
                display.getSize(screenSize);
                mScreenWidth = screenSize.x;
                mScreenHeight = screenSize.y;
            } else {
                LogUtils.showConsoleMessage("SearchResultsTagsAdapter context is null");
            }
        }

        /**
         * Holds the same context as the context field; the click listener reads this final copy.
         */
        public final Context mtContext;

        /**
         * Appends a page to the shared list and notifies only the new range. Example: with 60
         * items and a 60-photo page, positions 60 to 119 are reported as inserted. When
         * Global.avoidCrashOnItemsRecyclerView is set, an exception from the range notice falls
         * back to a full refresh.
         */
        public void addMore(ArrayList<Photo> data) {
            int lastPosition = mDataList.size();
            this.mDataList.addAll(data); //adding to same instance, not new
            if(Global.avoidCrashOnItemsRecyclerView){
                try{
                    notifyItemRangeInserted(lastPosition, data.size());
                }catch (Exception e){
                    notifyDataSetChanged();
                }
            }else{
                notifyItemRangeInserted(lastPosition, data.size());
            }

        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }


        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            // Cancels the holder's Glide loads, so a late image for the old photo cannot land in
            // the reused views.
            holder.recycleData();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The load-more threshold is (count-3)/2 with integer division. Example: with 60 items
            // it is 28, so binding position 28 or later requests the next page. With 4 or fewer
            // items it is at most 0, so the first bind triggers. isLoading is set before the call
            // so later binds wait.
            if (!isLoading && isMoreDataAvailable && (position>= (getItemCount()-3)/2 )) {
                if (onLoadMoreListener != null) {

                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
            final Photo photo = mDataList.get(position);

            // When both sizes are missing or unparseable, they stay 1 and the ratio is 1, which
            // gives a square tile.
            String sizeOriginalWidthParse = photo.getOriginalWidth();
            float widthOriginal = 1;
            float heightOriginal = 1;
            if(sizeOriginalWidthParse != null){
                try{
                    widthOriginal = Float.parseFloat(sizeOriginalWidthParse);
                }catch (NumberFormatException e){
                }
            }
            String sizeOriginalHeightParse = photo.getOriginalHeight();

            if(sizeOriginalHeightParse != null) {
                try {
                    heightOriginal = Float.parseFloat(sizeOriginalHeightParse);
                } catch (NumberFormatException e) {
                }
            }

            // The tile width matches the column count chosen in onCreate: a third of the screen on
            // tablets with tablet UI on, otherwise half.
            int wppWidthToShow = mScreenWidth / 2;
            if(Global.enableTabletUI) {
                if (Utils.isTablet(context))
                    wppWidthToShow = mScreenWidth / 3;
                else
                    wppWidthToShow = mScreenWidth / 2;
            }else{
                wppWidthToShow = mScreenWidth / 2;
            }
            // The height keeps the original aspect ratio. Example: a screen width of 1080 gives a
            // 540 tile, and a 4000x3000 photo gives (540/4000)*3000 = 405.
            int wppHeightToShow = (int)((wppWidthToShow/widthOriginal)*heightOriginal);

            //Setting the dynamic sizes for image
            holder.imageView.getLayoutParams().height = wppHeightToShow;
            // The background image gets the same height, so it lines up under the main image.
            if(Global.useBackgroundImageSmallForEntries)
                holder.imageViewBG.getLayoutParams().height = wppHeightToShow;


            // The position is stored on the image so the shared click listener knows which item
            // was tapped.
            holder.imageView.setOnClickListener(onClickListener);
            holder.imageView.setTagId(position);

            // The background preview is loaded only on the cross-fade path. With cross-fade off,
            // only the main image is loaded.
            if(Global.useBackgroundImageSmallForEntries){
                //Create background url
                RequestOptions requestOptions2 = new RequestOptions();
                requestOptions2.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions2.priority(com.bumptech.glide.Priority.IMMEDIATE);

                // The small preview loads into imageViewBG at IMMEDIATE priority and the main
                // image into imageView at LOW, so the small preview tends to appear first.
                if(Global.useCrossFadeAnimtationGlide){
                    String backgroundURLString = photo.getSmallPreviewPhotoStringURL();
                    if(Global.usePreview400Entries)
                        backgroundURLString = photo.getSmallPreviewPhotoStringURL();
                    Glide.with(context).load(backgroundURLString).apply(requestOptions2).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageViewBG);
                    //create main photo:
                    String currentPreviewUrl = photo.getWidePreviewPhotoStringURL();
                    // On this path the non-400 choice is getPreviewImageStringURL rather than the
                    // wide preview.
                    if(Global.usePreview400Entries)
                        currentPreviewUrl = photo.getWidePreview400PhotoStringURL();
                    else
                        currentPreviewUrl = photo.getPreviewImageStringURL();
                    LogUtils.showConsoleMessage("Background url : "+currentPreviewUrl);
                    RequestOptions requestOptions3 = new RequestOptions();
                    requestOptions3.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestOptions3.priority(com.bumptech.glide.Priority.LOW);
                    if(Global.useCrossFadeAnimtationGlide)
                        Glide.with(context).load(currentPreviewUrl).apply(requestOptions3).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                    else
                        Glide.with(context).load(currentPreviewUrl).apply(requestOptions3).into(holder.imageView);
                }else{
                    //crossfade deactivated :
                    String currentPreviewUrl = photo.getWidePreviewPhotoStringURL();
                    if(Global.usePreview400Entries)
                        currentPreviewUrl = photo.getWidePreview400PhotoStringURL();
                    else
                        currentPreviewUrl = photo.getWidePreviewPhotoStringURL();

                    // Without useLastGlideVersion, the main image is loaded from
                    // getIImageStringURL with default Glide options, and the preview URL chosen
                    // above is not used.
                    if(Global.useLastGlideVersion){
                        RequestOptions requestOptions3 = new RequestOptions();
                        requestOptions3.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestOptions3.priority(com.bumptech.glide.Priority.IMMEDIATE);
                        if(Global.useCrossFadeAnimtationGlide){
                            Glide.with(context).load(currentPreviewUrl).apply(requestOptions3).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                        }else
                            Glide.with(context).load(currentPreviewUrl).apply(requestOptions3).into(holder.imageView);
                    }else{
                        Glide
                                .with(context)
                                .load(photo.getIImageStringURL())
                                .into(holder.imageView);
                    }
                }
            }else{
                // Without background images only imageView is loaded, at IMMEDIATE priority, from
                // the 400 or the standard wide preview.
                RequestOptions requestOptions2 = new RequestOptions();
                requestOptions2.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions2.priority(com.bumptech.glide.Priority.IMMEDIATE);
                String currentPreviewUrl = photo.getWidePreviewPhotoStringURL();
                if(Global.usePreview400Entries)
                    currentPreviewUrl = photo.getWidePreview400PhotoStringURL();
                else
                    currentPreviewUrl = photo.getWidePreviewPhotoStringURL();

                if(Global.useLastGlideVersion){
                    if(Global.useCrossFadeAnimtationGlide){
                        Glide.with(context)
                                .load(currentPreviewUrl)
                                .apply(requestOptions2)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.imageView);
                    }
                    else
                        Glide.with(context)
                        .load(currentPreviewUrl).apply(requestOptions2).into(holder.imageView);
                }else{
                    Glide
                            .with(context)
                            .load(photo.getIImageStringURL())
                            .into(holder.imageView);
                }
            }

            //preload logic here:
            if (Global.usePreloadImages && Global.userPreloadImageOnEntries) {
                // Preloads from the current position through the next maxPreloadedImages-1 items,
                // stopping at the end of the list. Example: position 10 with 5 preloads warms
                // items 10 to 14.
                final int start = position;
                final int end = position + Global.maxPreloadedImages;
                for (int i = start; i < end; i++) {
                    if (i < mDataList.size()) {
                        RequestOptions requestOptionsPreload = new RequestOptions();
                        requestOptionsPreload.diskCacheStrategy(DiskCacheStrategy.ALL);

                        // priorityPreloaded is above 0 once maxPreloadedImages is 2 or more; with
                        // background images that selects NORMAL, otherwise LOW.
                        int priorityPreloaded = Global.maxPreloadedImages / 2;
                        //diferent logic if using or not bg
                        if(Global.useBackgroundImageSmallForEntries){
                            if(priorityPreloaded > 0){
                                requestOptionsPreload.priority(com.bumptech.glide.Priority.NORMAL);
                            }
                            else {
                                requestOptionsPreload.priority(com.bumptech.glide.Priority.LOW);
                            }
                        }
                        else{
                            if(priorityPreloaded > 0)
                                requestOptionsPreload.priority(com.bumptech.glide.Priority.HIGH);
                            else
                                requestOptionsPreload.priority(com.bumptech.glide.Priority.NORMAL);
                            requestOptionsPreload.priority(com.bumptech.glide.Priority.HIGH);
                        }
                        Photo currentPhoto = mDataList.get(i);
                        String urlBgPreviewPhoto = "";
                        // With background images the preload warms the small preview used for
                        // imageViewBG; otherwise it warms the 400 or the standard wide preview.
                        if(Global.useBackgroundImageSmallForEntries){
                            urlBgPreviewPhoto = currentPhoto.getSmallPreviewPhotoStringURL();
                        }
                        else{
                            if(Global.usePreview400Entries)
                                urlBgPreviewPhoto = currentPhoto.getWidePreview400PhotoStringURL();
                            else
                                urlBgPreviewPhoto = currentPhoto.getWidePreviewPhotoStringURL();
                        }
                        if (Global.usePreloadImages) {
                            // warm the Glide cache for the upcoming entries
                            Glide.with(context).load(urlBgPreviewPhoto).apply(requestOptionsPreload).preload();
                        }
                    }
                }
            }

            //Logic for invite experience:
            if (!photo.isWasPhotoInvited()) {
                holder.inviteButton.setText("Invite");
                holder.inviteButton.setTag(position);
                holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positionInTag = ((Integer) view.getTag()).intValue();
                        VBButton inviteButton = (VBButton) view;
                        // The button text and the model flag change before the request is sent, so
                        // the item shows Invited whatever the request's outcome.
                        inviteButton.setText("Invited");
                        Photo currentPhoto = mDataList.get(position);
                        currentPhoto.setWasPhotoInvited(true);
                        if (onInviteListener != null)
                            onInviteListener.inviteChallengeToPhoto(currentPhoto);
                    }
                });


            } else {
                holder.inviteButton.setText("Invited");
                // A reused holder would otherwise keep the invite listener of the photo it showed
                // before, and a tap here would invite that photo.
                holder.inviteButton.setOnClickListener(null);
            }

        }

        /**
         * Holds the item's main image, its background image and the invite button, found once per
         * inflated view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View currentView;
            public VBImageView imageView;
            public VBImageView imageViewBG;
            public VBButton inviteButton;

            public ViewHolder(View itemView) {
                super(itemView);
                currentView = itemView;
                imageView = itemView.findViewById(R.id.search_results_tags_list_item);
                imageViewBG = itemView.findViewById(R.id.search_results_tags_list_itemBG);
                inviteButton = itemView.findViewById(R.id.inviteBtn);
            }

            /**
             * Pending Glide loads are cleared only when useLastGlideVersion is set; otherwise the
             * views are left as they are.
             */
            public void recycleData() {
                if (Global.useLastGlideVersion) {
                    if (imageView != null) {
                        Glide.with(currentView).clear(imageView);
                    }

                    if (imageViewBG != null)
                        Glide.with(currentView).clear(imageViewBG);
                }
            }
        }
    }




}
