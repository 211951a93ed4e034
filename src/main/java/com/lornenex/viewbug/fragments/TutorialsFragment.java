/*
 * Shows a scrolling list of tutorial items, loaded page by page as JSON from a web endpoint, in a
 * staggered grid with one column, or two on tablets when the tablet flag is set. onCreateView
 * builds the list, its adapter and the pull-to-refresh handler. requestDataItems advances
 * currentPage and sends a GET request, and parseBBlogsResponse turns the response into
 * TutorialItem objects on a background job before appending them on the main thread. The fragment
 * and the inner adapter share the mData list and the currentPage and isLoading state. Binding the
 * last row asks for the next page, and a tap on an image is routed to openScreen, which opens a
 * different activity for each item type.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.BlogActivity;
import com.lornenex.viewbug.PhotoGalleryActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OpenScreenListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.PhotoCategory;
import com.lornenex.viewbug.model.TutorialItem;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBImageView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host activities must implement OnFragmentInteractionListener, because onAttach throws otherwise.
 * Scroll position, selected index and page number are kept across recreation through both the
 * Bundle and SharedPreferences.
 */
public class TutorialsFragment extends ViewBugFragment {/**
 * Fragment lifecycle
 * onAttach-->onCreate-->*onCreateView*-->onViewCreated
 */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public int section =0;
    public String mParam1;
    public String mParam2;

    /**
     * Fragment-level guard that lets only one page request run at a time. The adapter has a
     * separate flag of the same name, which this code does not consult.
     */
    public boolean isLoading = false;

    public OnFragmentInteractionListener mListener;
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * SharedPreferences key that commitLocalChanges writes and deleteLocalChanges removes. It
     * starts from the static TAG value, which is already set when an instance is created.
     */
    public String mLocalKey = TAG;
    public static String TAG = "ContestsVoteFragment";
    /**
     * Key under which openScreen stores a Blog's serialized photos. The same key is passed to
     * PhotoFlowActivity so it can read them back.
     */
    public static String LOCAL_KEY_STORAGE = "static_gallery_local_storage";
    public static String VOTE_LOCAL_STORE_KEY ="kVoteSavedTemporally";
    public static String VOTE_SAVE_RECYCLE_SATE = "save_vote_scroll_state";

    public static String VOTE_SAVE_CURRENT_PAGE = "save_vote_current_page";
    public int initialIndexPosition = 0;
    /**
     * Non-null only when onCreate found a saved scroll state. Its presence tells the runnable
     * posted from onCreateView to restore the list position.
     */
    public Parcelable stateRestore;
    public boolean isRestoring = false;
    public boolean fragmentLoaded = false;
    public BlogsContentAdapter mAdapter;
    /**
     * Backing list handed to the adapter in onCreateView. The adapter keeps this same reference,
     * so it and the fragment see the same items until setDataList swaps it.
     */
    public ArrayList<Object> mData = new ArrayList<Object>();
    /**
     * Page number last requested. Refresh and first-load paths set it to 0 so that
     * requestDataItems increments it to page 1.
     */
    public int currentPage = 1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TutorialsFragment.
     */
    public static TutorialsFragment newInstance(String param1, String param2) {
        // Packs both strings into the arguments Bundle, so they survive recreation and are read
        // back in onCreate.
        TutorialsFragment fragment = new TutorialsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the adapter's current list into the private "viewBug" preferences under
     * mLocalKey. Requires mAdapter to be non-null, since only the list is checked. A serialization
     * failure is printed, and the editor is applied without that entry.
     */
    public void commitLocalChanges(){
        if(mAdapter.getDataList()!=null){
            SharedPreferences savedItems = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = savedItems.edit();

            try{
                editor.putString(mLocalKey, ObjectSerializer.serialize(mAdapter.getDataList()));
            }catch(IOException e){
                e.printStackTrace();
            }

            editor.apply();
        }
    }

    /**
     * Removes the entry that commitLocalChanges wrote. It does nothing when the adapter or its
     * list does not exist yet.
     */
    public void deleteLocalChanges(){
        if (mAdapter != null && mAdapter.getDataList() != null) {
            SharedPreferences savedItems = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = savedItems.edit();
            editor.remove(mLocalKey);
            editor.apply();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is kept as mListener for onButtonPressed. Any other context fails fast
        // with a RuntimeException at attach time.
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // After recreation, this restores the selected index, the saved layout-manager state and
        // the page counter. The page counter defaults to 1 when the key is absent.
        if(savedInstanceState!=null){
            LogUtils.showConsoleMessage("ON Create Vote savedInstanceState no es null");

            initialIndexPosition = savedInstanceState.getInt("VoteselectedIndex", 0);
            stateRestore = savedInstanceState.getParcelable(VOTE_SAVE_RECYCLE_SATE);
            currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);
        }
    }

  @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.showConsoleMessage("SaVE STATE FOR VOTE");

        // The selected index is put into the editor here, but the editor is applied only inside
        // the adapter check below. When no adapter list exists, nothing from this method reaches
        // preferences.
        SharedPreferences savedItems = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedItems.edit();
        editor.putInt("VoteselectedIndex", initialIndexPosition);

        if (mAdapter != null && mAdapter.getDataList() != null) {

            // Serialize Current Data to be displayed in recycler view:
            try {
                editor.putString("voteinItems", ObjectSerializer.serialize(mAdapter.getDataList()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.apply();
        }

        // The layout manager's state is stored twice: in AppSingleton's temporary slot, which
        // onCreateView later reads and clears, and in the Bundle under VOTE_SAVE_RECYCLE_SATE,
        // which onCreate reads.
        Parcelable listState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        AppSingleton.getInstance(getParentFragment().getContext()).saveParcelableTemporally(listState);
        outState.putParcelable(VOTE_SAVE_RECYCLE_SATE,listState);
        outState.putInt("selecteItemOnVote",initialIndexPosition);
        outState.putInt(VOTE_SAVE_CURRENT_PAGE,currentPage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtils.showConsoleMessage("VOTE  following state onViewStateRestored");

      // The selected index is always reloaded from preferences, even when no Bundle is given.
      SharedPreferences localPrefs = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
      initialIndexPosition  = localPrefs.getInt("VoteselectedIndex", 0);

      if(savedInstanceState!=null){
          // When a saved state was found in onCreate, it is replaced with the copy held in
          // AppSingleton, so both restore paths use the same object.
          if(stateRestore!=null){
              stateRestore = AppSingleton.getInstance(getContext()).getSaveStateTemporally();
          }

        isRestoring = true;

        savedInstanceState.getInt("selecteItemOnVote");
        currentPage = savedInstanceState.getInt(VOTE_SAVE_CURRENT_PAGE,1);


      }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_contests_vote, container, false);
        setupConfigurationView(fragmentView);

        // Pull-to-refresh resets the counter to 0 and calls with reset true. The request then asks
        // for page 1, skips the 20-item cap, and on a non-empty answer clears the list before
        // adding.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                requestDataItems(true);
            }
        });

        mSwipeRefreshLayout.setDrawingCacheEnabled(true);
        try {
            // Replace the refresh spinner with the animated logo
            Field mCircleViewField = mSwipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleViewField.setAccessible(true);
            ImageView mCircleViewProgressBar = (ImageView) mCircleViewField.get(mSwipeRefreshLayout);

            // The GIF is drawn into the spinner view only when the Glide flag is on. It uses the
            // same drawable as the error fallback, and disk caching covers all variants.
            if(Global.useLastGlideVersion){
                BaseRequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.error(R.drawable.logo_gif);
                requestOptions.useAnimationPool(true);
                requestOptions = requestOptions.priority(Priority.IMMEDIATE);
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext()).asGif().load(R.drawable.logo_gif).apply(requestOptions).into(mCircleViewProgressBar);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        mRecyclerView.setHasFixedSize(true);

        // use a layout manager
        mLayoutManager = new LinearLayoutManagerWrapper(getActivity());

        //Reusable Code: if use reusable code for multiple columns Load
        RecyclerView.LayoutManager layoutManager = null;
        // The column count is 2 only when the tablet UI flag is on and the device is a tablet.
        // Every other case gets a single vertical column.
        if(Global.enableTabletUI){
            if(Utils.isTablet(getContext())){
                 layoutManager  = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }else{
                 layoutManager  = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            }

        }else{
            layoutManager  = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        }



        //manage padding gaps around the items
        final int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
        // Spacing is applied twice: as RecyclerView padding, and as the same offset on all four
        // sides of each item. Disabling clipping lets items draw into the padding while scrolling.
        mRecyclerView.setPadding(spacing, spacing, spacing, spacing);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });

        // The adapter wraps mData directly, so items added through the adapter also appear in the
        // fragment's list.
        mAdapter = new BlogsContentAdapter(mData, getContext());


        // The adapter is swapped in before the staggered layout manager is set, and the refresh
        // spinner is turned off at the start.
        mRecyclerView.swapAdapter(mAdapter, false);
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Reaching the end of the list while binding calls onLoadMore, which asks for the next
        // page without a reset. Blocking by the 20-item cap or by isLoading happens inside
        // requestDataItems.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestDataItems(false);
            }

            @Override
            public void saveOnStateForItems() {

            }
        });

        // Taps in the adapter come back here with the item and its adapter index, which are passed
        // to openScreen.
        mAdapter.setOpenListener(new OpenScreenListener() {
            @Override
            public void openScreenWithItem(Object item, int index) {
                openScreen(item, index);
            }
        });

       // When loading is not deferred to onResume, the first page is requested right away from a
       // new thread. The counter is set to 0 so that the request asks for page 1.
       if(!Global.loadScreenOnResume) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    currentPage = 0;
                    requestDataItems(false);
                }
            }).start();
        }

        // Posted to the UI thread, this restores the list position from AppSingleton's saved state
        // and then clears that slot, so the state is applied at most once per save.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(stateRestore!=null) {
                    //Restore recycler position
                    Parcelable state = AppSingleton.getInstance(getParentFragment().getContext()).getSaveStateTemporally();
                    LogUtils.showConsoleMessage("restore screen to Position item");

                    mRecyclerView.getLayoutManager().onRestoreInstanceState(state);
                    AppSingleton.getInstance(getParentFragment().getContext()).removeSaveStateTemporally();


                }
            }
        });



        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Forwards the URI to the host only while attached, because onDetach sets mListener to null.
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

    /**
     * Must run before anything touches mRecyclerView or mSwipeRefreshLayout, since onCreateView
     * uses both right after calling it.
     */
    public void setupConfigurationView(View view){
        mRecyclerView = (RecyclerView) view.findViewById(R.id.contest_vote_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.contest_vote_swiperefresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Picks the destination screen by the item's runtime type; items of any other type are
     * ignored. A TutorialItem opens BlogActivity through the host activity with request code 200.
     */
    public final void openScreen(Object item, int itemIndex){
        if(item instanceof TutorialItem){
            Intent intent = new Intent(getContext(), BlogActivity.class);
            intent.putExtra("selectedBlog", (Blog) item);
            getActivity().startActivityForResult(intent, 200);

        }else  if(item instanceof Blog){
            Blog blog = (Blog) item;
            ArrayList<Photo> photos = blog.getPhotos();

           // The photo list goes to PhotoFlowActivity through preferences rather than the Intent.
           // The activity receives only the key, so the write must be applied before it starts.
           if(photos!=null) {
               // saving Data on SharedPreferences
               SharedPreferences savedItems = context.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
               SharedPreferences.Editor editor = savedItems.edit();

               try {
                   editor.putString(LOCAL_KEY_STORAGE, ObjectSerializer.serialize(photos));
               } catch (IOException e) {
                   e.printStackTrace();
               }

               //read as Normal in Photo Flow Activity
               editor.apply();
           }

            // The flow starts at photo 0 with an empty URL and the blog's name as title. The
            // adapter index is passed along so a result can be matched to its row.
            Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
            intent.putExtra(PhotoFlowActivity.kItemSelected, 0);

            intent.putExtra(PhotoFlowActivity.kItemUrl, "");
            intent.putExtra(PhotoFlowActivity.kItemTitle, blog.getName());
            intent.putExtra(PhotoFlowActivity.kItemLocalKey, LOCAL_KEY_STORAGE);
            intent.putExtra(PhotoFlowActivity.kItemAdapterIndex,itemIndex);
            startActivityForResult(intent, PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);
        }else  if(item instanceof PhotoCategory){
            PhotoCategory selectedGallery = (PhotoCategory) item;
            String galleryName = selectedGallery.getName();
            boolean validUserSession = BaseModel.userIsLogged();
            // Galleries open only for a logged-in user, and otherwise the tap does nothing. The
            // next screen gets a new PhotoCategory carrying only the name, copied into both title
            // and name.
            if(validUserSession){
                Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                //Pass Data Gallery Item to the next Screen
                PhotoCategory categorySelected = new PhotoCategory();
                categorySelected.title = galleryName;
                categorySelected.name = galleryName;
                intent.putExtra(PhotoGalleryActivity.kPhotoGallerySelected,categorySelected);
                startActivity(intent);
            }
        }
    }

    /**
     * Requests the next page of tutorials.
     */
    public void requestDataItems(boolean reset){
        // A non-reset call stops once the list holds more than 20 items. For example, 21 items
        // blocks all further pages, while a pull-to-refresh (reset true) still goes through.
        if(!reset && (mAdapter != null && mAdapter.getDataList().size() > 20)){
            return;
        }

        // Only one request runs at a time; a call made while a request is running is dropped, not
        // queued. The error callback and the end of parseBBlogsResponse clear isLoading, so it
        // cannot stay stuck after a response.
        if(isLoading){
            return;
        }

        isLoading = true;
        // The page counter moves before the request is sent, and an error response sets it back.
        currentPage++;

        // The page number is appended as a query parameter. With currentPage 1 before this call,
        // the increment makes it 2 and the request asks for page=2.
        String urlString = "https://www.lornenex.com/"+"blog/behind-the-lens-v2?output=json&page="+currentPage;

        String requestTag = "requestTutorials";
        LogUtils.showConsoleMessage("get tutorials: url->" + urlString);
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(urlString);

        // Always fetch from the network
        requestBuilder.getResponseOnlyFromNetwork();
        requestBuilder.setTag(requestTag);
        requestBuilder.setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
        ANRequest request = new ANRequest(requestBuilder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "Blo :response: "+ response);
                parseBBlogsResponse(response);

                mSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(ANError anError) {
                currentPage--;
                isLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    /**
     * Parses the tutorials response and appends the items to the adapter.
     * @param jsonObject
     */
    public final void parseBBlogsResponse(final JSONObject jsonObject){
        // Items are collected into a local list in the background job. Only the main-thread post
        // touches the adapter, because its notify calls must run on the UI thread.
        final ArrayList<Object> mSource = new ArrayList<>();
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground(){
                JSONObject data = jsonObject.optJSONObject("data");
                if(data!=null) {
                    JSONArray contents = data.optJSONArray("contents");
                    if (contents != null) {
                        if (contents.length() == 0) {
                            LogUtils.showConsoleMessage("No more items availables");
                        }

                        int sourceDataSize = mData.size();

                        // Each element of "contents" becomes one TutorialItem, in response order,
                        // so the rows keep the server's ordering.
                        for (int i = 0; i <= contents.length() - 1; i++) {
                            JSONObject blogItem = contents.optJSONObject(i);
                            LogUtils.showConsoleMessage("Blog data: " + blogItem);
                            TutorialItem blog = new TutorialItem(blogItem);
                            mSource.add(blog);
                        }
                    }
                }
                // One main-thread post applies the parsed items, if any, and then clears isLoading.
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        // A page with no contents changes no rows. An empty refresh therefore
                        // leaves the previous items on screen instead of clearing them.
                        if (mSource.size() > 0) {
                            if (getActivity() != null) {
                                // Page 1 means a fresh load or refresh, so the old rows are
                                // cleared before the new ones are appended. Later pages only
                                // append. If the fragment is detached, nothing is applied.
                                if (currentPage == 1) {
                                    mAdapter.clearData();
                                }

                                LogUtils.showConsoleMessage(" requestBlogsDiscoverItems Display Items on Reserve ");
                                mAdapter.addMore(mSource);
                            }
                        }
                        isLoading = false;
                    }
                });
            }
        });
    }

    public void loadMore(){

    }


    @Override
    public void onResume() {
        super.onResume();
        // In resume mode, fragmentLoaded makes the first page load only on the first resume. Later
        // resumes keep the current list.
        if(Global.loadScreenOnResume) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.showConsoleMessage("Resume Tutorial Page Screen");
                    if(!fragmentLoaded) {
                        currentPage = 0;
                        requestDataItems(false);
                        fragmentLoaded = true;

                    }
                }
            }).start();
        }

    }

    /**
     * Adapter over the shared item list that binds TutorialItem, Blog and PhotoCategory rows into
     * one cell layout. It triggers paging from onBindViewHolder and reports taps through
     * openListener.
     */
    public class BlogsContentAdapter extends RecyclerView.Adapter<BlogsContentAdapter.ViewHolder> {
        public ArrayList<Object> mDataset;
        public Context mContext;
        public boolean isLoading = false;
        public OnLoadMoreListener onLoadMoreListener;
        public boolean isMoreDataAvailable = true;
        public OpenScreenListener openListener;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View currentView;
            public TextView voteTitleTextView;
            public TextView voteDaysLeftTextView;
            public TextView voteWinTextView;

            public VBImageView voteImageView;

            public VBImageView voteImageViewBlur;

            /**
             * Looks up the cell's image and text views once per holder. The prize text view is
             * hidden for every row of this list.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                currentView = itemView;
                voteImageViewBlur = (VBImageView) itemView.findViewById(R.id.contest_list_item_image_blur);
                voteImageView = ((VBImageView) itemView.findViewById(R.id.contest_list_item_image));

                voteTitleTextView = (TextView) itemView.findViewById(R.id.contest_list_item_title);

                voteDaysLeftTextView = (TextView) itemView.findViewById(R.id.contest_list_item_date_textview);
                voteWinTextView = (TextView) itemView.findViewById(R.id.contest_list_item_prize_textview);
                voteWinTextView.setVisibility(View.GONE);
            }

            /**
             * Cancels any pending Glide load on the main image when the holder is recycled, so a
             * late image cannot land in a reused row. This only happens when the Glide flag is on.
             */
            public void recycleData(){
                if(Global.useLastGlideVersion){
                    if(currentView!=null && voteImageView !=null){
                        Glide.with(currentView).clear(voteImageView);
                    }
                }

            }
        }

        public BlogsContentAdapter(ArrayList<Object> dataset, Context context) {
            mDataset = dataset;
            mContext = context;
        }

        /**
         * Inserts at the given index and notifies just that position; the index must be within 0
         * to size.
         */
        public void add(final int position, final Object item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * Notifies the appended range starting at the old size. For example, 10 existing items
         * plus 5 new ones gives notifyItemRangeInserted(10, 5). With the crash-avoidance flag on,
         * a failing range notify falls back to a full refresh.
         */
        public void addMore(final ArrayList<Object> dataset){
            int currentItemSize = mDataset.size();
            mDataset.addAll(dataset);
            if(Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(currentItemSize, dataset.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            }else{
                notifyItemRangeInserted(currentItemSize, dataset.size());
            }
        }

        /**
         * A full data-set change is used because every row is gone.
         */
        public void clearData(){
            mDataset.clear();
            notifyDataSetChanged();
        }

        public ArrayList<Object> getDataList(){
            return mDataset;
        }

        /**
         * An item not in the list gives index -1, which ArrayList.remove rejects with an
         * exception.
         */
        public void remove(Object item) {
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Replaces the list reference without notifying. After this call, the fragment's mData is
         * no longer the adapter's list.
         */
        public ArrayList<Object> setDataList(ArrayList<Object> list){
            mDataset = list;
            return mDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public BlogsContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
            // inflate the custom cell layout for this screen
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.n_cell_layout, parent, false);

            // Row height comes from the width of one column, or two columns on tablets, minus
            // spacing, plus spacing above and below. Every row in the list gets the same fixed
            // height.
            int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
            // Item Width
            int itemOfskeWidth = Utils.getNItemSizeWidth(getActivity(), 1,spacing);
            int itemHeight = Utils.getNItemHorizontalSizeHeight(getActivity(),itemOfskeWidth);
            itemHeight+=2*spacing; //Calculamos el total manejando el espacio vertical == spacing
            if(Utils.isTablet(getContext())){
                itemOfskeWidth = Utils.getNItemSizeWidth(getActivity(),2,spacing);
                itemHeight = Utils.getNItemSizeHeight(getActivity(),itemOfskeWidth);
                itemHeight+=2*spacing; //Calculamos el total manejando el espacio vertical == spacing
            }
            // set the view's size
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight);
            v.setLayoutParams(layoutParams);

            return new ViewHolder(v);
        }




        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            LogUtils.showConsoleMessage("position: "+position);
            if(onLoadMoreListener!=null){
                // Binding the last position counts as reaching the end. With 10 items, binding
                // position 9 calls onLoadMore.
                if(position>= getItemCount()-1){
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }

            Object item = mDataset.get(position);
            Photo bannerDisplay = null;
            if(item instanceof TutorialItem){
                TutorialItem blog = (TutorialItem) item;

                holder.voteTitleTextView.setText(blog.getName());

               String bannerImageURL =  blog.getImage();
                LogUtils.showConsoleMessageWithPriority("Tutorial Begging Banner Url: "+bannerImageURL, LogUtils.kPriorityOnlyDisplayThisLog);

               // The tutorial's image path has its extension removed and is wrapped in a Photo.
               // This gives all three item types one URL path through getImageLargeStringURL.
               if(bannerImageURL!=null) {
                   bannerImageURL = Utils.imagePathRemoveExtension(bannerImageURL);
               }
               bannerDisplay = new Photo();
               bannerDisplay.file = bannerImageURL;
            }else if(item instanceof Blog){
                Blog blog = (Blog) item;

                holder.voteTitleTextView.setText(blog.getName());
                bannerDisplay = blog.getBannerVerticalPhoto();
            }else if(item instanceof PhotoCategory){
                PhotoCategory photoCategory = (PhotoCategory) item;
                holder.voteTitleTextView.setText(photoCategory.getName());
                bannerDisplay = photoCategory.getBannerVerticalPhoto();
            }

            // Rows with no banner, or an empty URL, keep whatever image the view already shows,
            // such as the placeholder.
            if(bannerDisplay!=null){
                String urlString = bannerDisplay.getImageLargeStringURL();

                if(urlString !=null && !urlString.isEmpty()){

                    int imageHeight = Global.imageSizeMax;
                    int imageWidth = Utils.getWidthForSuggesteditem(getParentFragment().getActivity(),mContext);

                    if(imageWidth>0){
                        imageHeight = imageWidth/2;
                    }

                    // Images load only when both the Glide flag and the cross-fade flag are on and
                    // a context exists. Caching is limited to the resource unless caching is
                    // enabled, and memory cache is always skipped.
                    if(Global.useLastGlideVersion) {
                            RequestOptions requestOptions = new RequestOptions();
                        if(!Global.enableCachingGlideImage) {
                            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        }
                            requestOptions = requestOptions.skipMemoryCache(true);
                            requestOptions = requestOptions.priority(Priority.NORMAL);
                            double imageReduceResolution = Global.reduceMemoryImageResolution;

                        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.horizontal_divider_space);
                        int itemWidth = Utils.getNItemSizeWidth(getActivity(),1,spacing);
                        int itemHeight = Utils.getNItemHorizontalSizeHeight(getActivity(),itemWidth);
                        itemHeight+=2*spacing; //Calculamos el total manejando el espacio vertical == spacing
                        if(Utils.isTablet(getContext())){
                            itemWidth = Utils.getNItemSizeWidth(getActivity(),2,spacing);
                            itemHeight = Utils.getNItemSizeHeight(getActivity(),itemWidth);
                            itemHeight+=2*spacing;
                        }

                        // The decode size is recomputed exactly as in onCreateViewHolder, so the
                        // bitmap matches the fixed cell size. A half-size thumbnail loads first.
                        requestOptions =  requestOptions.override(itemWidth,itemHeight);

                        requestOptions = requestOptions.dontAnimate();

                        if (Global.usePlaceholderGlide) {
                            if (mContext != null) {
                                requestOptions = requestOptions.placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_rect_gray_220));
                            }
                        }

                        if(Global.useCrossFadeAnimtationGlide){
                            if (mContext != null) {
                                    Glide.with(mContext)
                                            .load(urlString)
                                            .thumbnail(0.5f)
                                            .apply(requestOptions)
                                            .listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    if (Global.betterPerformance) {

                                                    }
                                                    // Returning false from both callbacks lets Glide
                                                    // handle the result normally, setting the image or
                                                    // the error state.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }).into(holder.voteImageView);
                            }
                        }

                    }

                }
            }
               // The bound position is stored on the image view and read back on tap as the index
               // reported to the open listener.
               holder.voteImageView.setTagId(position); //Save selected tag id position

            holder.voteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VBImageView itemSelected = (VBImageView) v;
                    int positionOnAdapter = itemSelected.getTagId();
                    // The item comes from the position captured at bind time, while the reported
                    // index comes from the view's tag. Both are set together in the same bind.
                    Object item = mDataset.get(position);
                    if(getOpenListener()!=null){
                        getOpenListener().openScreenWithItem(item, positionOnAdapter);
                    }

                }
            });

        }

        /**
         * Frees the holder's image request as soon as the row leaves the screen.
         */
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            holder.recycleData();
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener loadListener) {
            onLoadMoreListener = loadListener;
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

        public void setOpenListener(OpenScreenListener openListener){
            this.openListener = openListener;
        }

        public OpenScreenListener getOpenListener(){
            return this.openListener;
        }

        /**
         * Only a Blog row takes the new photos and redraws. Rows of other types are left
         * unchanged, and an index outside the list throws.
         */
        public void updateItemsWithData(ArrayList<Photo> photos, int position) {
            Object blogItem = mDataset.get(position);
            if(blogItem instanceof Blog){
                ((Blog) blogItem).setPhotos(photos);
                notifyItemChanged(position);
            }

        }
    }
}
