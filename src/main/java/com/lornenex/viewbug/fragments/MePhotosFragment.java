/*
 * Shows a member's photo gallery in a staggered grid that fills page by page from a JSON web
 * service. onCreate restores the saved page, photo list and scroll state. onCreateView and
 * setUIElements build the grid and call getMePhotos, which either reuses a restored list or
 * requests page 1 and passes the response to parseDataObject. Parsed photos go into a new adapter
 * that is swapped in on the main thread, and the adapter's load-more callback drives loadMore,
 * which appends later pages. A shared isRequesting flag makes both loaders return early while a
 * request is pending. The adapter's control listener opens PhotoFlowActivity, and its result
 * replaces the list from shared preferences.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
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
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.adapters.MePhotosAdapter;
import com.lornenex.viewbug.interfaces.MeFragmentListener;
import com.lornenex.viewbug.interfaces.OnControlListener;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OnReloadListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.ContainerListPhotos;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.NudityPhotoTask;
import com.lornenex.viewbug.widget.PhotosTask;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class MePhotosFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_USER_NAME_PROFILE = "user_name";
    /**
     * Argument key for the second string parameter, which onCreate reads into mParam2.
     */
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_PARAM_INTERFACE = "interface_listener";
    public String TAG                    = "MePhotosFragment";

    /**
     * Holds the photo list across recreation. onCreate replaces it with the serialized copy from
     * the saved Bundle, getMePhotos reads its list to rebuild the adapter, and onSaveInstanceState
     * refills it from the adapter's data before saving.
     */
    public ContainerListPhotos listElements;
    /**
     * Shared-preferences key under which saveElementsToRestore writes the serialized adapter list.
     */
    public static String MEPHOTOS_LOCAL_STORE_KEY = "me_photos_local_store";
    /**
     * Key for currentPage, used both in the saved-state Bundle and in shared preferences.
     */
    public static String  MEPHOTOS_PAGE_LOCAL_STORE_KEY = "me_photos_local_store_page";
    /**
     * Bundle key for the serialized listElements container that onSaveInstanceState writes and
     * onCreate reads back.
     */
    public static String  MEPHOTOS_LOCAL_SERIALIZATIO_STORE_KEY = "me_photos_serialization_local_store";

    /**
     * Shared-preferences key that onActivityResult reads the photo list from after the photo flow
     * screen returns. Within this class it is only read; saveElementsToRestore writes under
     * MEPHOTOS_LOCAL_STORE_KEY.
     */
    public static String  LOCAL_KEY_STORAGE = "me_photos_local_storage";
    
    public String mUserName;
    public String mParam2;
    /**
     * Argument key for the profile header height, in the same units as the screen height it is
     * subtracted from in setUIElements. Only the three-argument newInstance sets it, so getInt
     * yields 0 otherwise.
     */
    public static final String ARG_HEADER_HEIGHT = "headerHeight";
    public ArrayList<Photo> tmpList;
    /**
     * The current page to send to webservice.
     * */
    public int currentPage =1;
    /**
     * 0 means the header height is unknown, and setUIElements then falls back to 360 dp converted
     * to pixels.
     */
    public int headerProfileHeight = 0;
    /**
     * True while a getMePhotos or loadMore request is pending, and both methods return early while
     * it is set. Every response and error callback of those requests clears it.
     */
    public boolean isRequesting = false;
    /**
     * Notified on pull-to-refresh, after the page-1 request has been started.
     */
    public OnReloadListener reloadListener;
    /**
     * Guards the deferred first load in setUserVisibleHint so it runs once. onCreate sets it when
     * restoring, because that path already schedules its own load.
     */
    public boolean isViewLoaded=false;

    public String nUserName;
    public LinearLayout containerEmptyMessage;
    /**
     * Scroll container shown in place of the grid when there are no photos, and hidden whenever
     * the grid is shown.
     */
    public NestedScrollView nestedScrollViewAwards;

    public OnFragmentInteractionListener mListener;
    /**
     * List the adapter is built on in both parse paths. parseDataObject creates a fresh one for
     * each first-page response, and setupPhotoAdapter appends to it.
     */
    public ArrayList<Photo> mPhotosData;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MePhotosAdapter mePhotosAdapter;
    /**
     * Assigned in setUIElements during onCreateView, and used by every method that swaps adapters
     * or reads scroll state.
     */
    public RecyclerView                     photosListRecyclerview;
    /**
     * Shown when the gallery is empty, but only if mUserName equals
     * BaseModel.getGeneralUserName(). For other users it stays hidden and only the scroll
     * container appears.
     */
    public RelativeLayout                   emptyMessage;
    /**
     * Bundle key for the layout manager's saved scroll state.
     */
    public static String MEPHOTOS_SAVE_RECYCLE_SATE = "save_MEPHOTOS_scroll_state";
    /**
     * Layout manager scroll state read in onCreate. It is applied in setUIElements and again in
     * getMePhotos once the restored adapter is attached.
     */
    public Parcelable stateRestore;
    public MeFragmentListener meListener;
    /**
     * Set by onCreate when a saved Bundle exists. It makes the next getMePhotos(false) reuse
     * listElements instead of calling the service, and getMePhotos clears it after that one reuse.
     */
    public boolean isRestoring = false;
    public MePhotosFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param userName Parameter 1.
     * @param param2   Parameter 2.
     * @return A new instance of fragment MePhotosFragment.
     */
    public static MePhotosFragment newInstance(String userName, String param2,int headerHeight) {
        // Arguments go into a Bundle rather than fields because the system keeps the Bundle when
        // it recreates the fragment, and onCreate reads them back from it.
        MePhotosFragment fragment = new MePhotosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME_PROFILE, userName);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_HEADER_HEIGHT,headerHeight);
        
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument factory but without a header height, so onCreate reads 0 and
     * setUIElements uses the 360 dp fallback.
     */
    public static MePhotosFragment newInstance(String userName, String param2) {
        MePhotosFragment fragment = new MePhotosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_NAME_PROFILE, userName);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Requests another page when a batch held fewer than 10 photos. For example, total 4 calls
     * loadMore, while total 10 or 60 does nothing. Callers use it when hidden photos or automatic
     * minimum requests leave a page short. Any further paging then goes through loadMore's own
     * isRequesting check.
     */
    public final void checkNextRequest(int total){
        LogUtils.showConsoleMessage("checkNextRequest Total Photos: "+total +" currenta page: "+currentPage);
        if(total<10){
            loadMore();
        }
    }
    
    public MeFragmentListener getMeListener() {
        return meListener;
    }

    /**
     * Loads the first page. If onCreate left a restore pending, the saved list is non-empty and
     * forceReload is false, the saved list goes into a new adapter and no request is made.
     * Otherwise page 1 is requested, unless another request is already pending, and the response
     * goes to parseDataObject.
     */
    public void getMePhotos(boolean forceReload) {
        LogUtils.showConsoleMessage("Get me photos");
        // Always page 1 with a limit of 60. Later pages come from loadMore, which builds its own
        // URL from currentPage.
        String strGalleryURL   = "https://www.photoapp.example/member/"+mUserName+ "/gallery?output=json&metadata=1&page=1&limit=60";

        // Captured as final so the UI runnable below can hand the same list to the new adapter.
        final ArrayList finalCPhotos = listElements.getObjectBList();

        // All three conditions must hold to reuse the saved list. Pull-to-refresh and onResume
        // pass forceReload true, so they skip this branch and go to the network.
        if(finalCPhotos != null && finalCPhotos.size() > 0 && isRestoring==true && forceReload ==false){
            if(getActivity()!=null){
                // runOnUiThread is needed because setUIElements can call getMePhotos from a
                // background thread, and view changes must happen on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            photosListRecyclerview.setVisibility(View.VISIBLE);
                            emptyMessage.setVisibility(View.GONE);
                            nestedScrollViewAwards.setVisibility(View.GONE);
                            // A new adapter replaces any existing one rather than adding to it, so
                            // the grid shows exactly the restored list.
                            mePhotosAdapter		= new MePhotosAdapter(finalCPhotos, mUserName,
                                    photosListRecyclerview.getContext(), getParentFragment());
                            // The swap is posted again to the main looper, so it runs on a later
                            // main-loop pass after this runnable and its visibility changes have
                            // finished.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override

                                public void run() {
                                    // Passing false keeps the existing item views instead of
                                    // removing and recycling them first.
                                    photosListRecyclerview.swapAdapter(mePhotosAdapter, false);
                                    // The load-more callback is the only route from scrolling to
                                    // loadMore. Without it the restored grid would stop at the
                                    // saved items.
                                    mePhotosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            loadMore();
                                        }

                                        @Override
                                        public void saveOnStateForItems() {

                                        }
                                    });
                                    // Stops the pull-to-refresh spinner in case this restore
                                    // followed a refresh gesture.
                                    swipeRefreshLayout.setRefreshing(false);
                                    // Must follow the adapter creation because the control
                                    // listener is set on the current mePhotosAdapter instance. An
                                    // older adapter's listener does not carry over.
                                    setupListenerAdapter();

                                    // Scroll state is reapplied only after the adapter holds
                                    // items, so the layout manager has positions to restore to.
                                    if(stateRestore !=null){
                                        LogUtils.showConsoleMessage("restore screen me Photos Screen to position");
                                        photosListRecyclerview.getLayoutManager().onRestoreInstanceState(stateRestore);
                                    }
                                }
                            }; // Runnable

                            mainHandler.post(myRunnable);
                    }
                });
            }

            // Cleared whether or not an activity was present, so any later call goes to the
            // network.
            isRestoring = false;
        }else{
            if(isRequesting==true){
                return;
            }
            // Set before the request is built, so a second call arriving before the response
            // returns at the check above.
            isRequesting=true;

            // FORCE_NETWORK skips the HTTP cache so a refresh returns current data. IMMEDIATE is a
            // higher priority than the MEDIUM used by loadMore, and the tag lets the request be
            // cancelled by name.
            ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(Utils.getWebserviceUrlWithBase(strGalleryURL))
                    .setTag("requestPhotosfgragment")
                    .setCacheControl(CacheControl.FORCE_NETWORK)
                    .setPriority(Priority.IMMEDIATE);
            getRequestBuilder.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // Cleared before parsing, so a loadMore triggered once the new adapter appears
                    // is not blocked.
                    isRequesting=false;
                    parseDataObject(response);
                }
                @Override
                public void onError(ANError anError) {
                    isRequesting=false;
                    // On error only the spinner stops; the current adapter and currentPage are
                    // left as they were.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

        }

    }

    public OnReloadListener getReloadListener() {
        return reloadListener;
    }

    /**
     * Reached through the adapter's control listener set in setupListenerAdapter. It adds the
     * gallery URL, the current page and the source screen to the intent, so the flow screen can
     * keep paging from that point. The result comes back in onActivityResult under
     * REQUEST_CODE_FLOW_ACTIVITY.
     */
    public final void launchPhotoFlowActivity(Intent intent){
        // Cancel previous request

        AndroidNetworking.cancel("requestSuggestedUrlItemsRequest");

        // Base gallery URL without the output, metadata, page or limit parameters that the list
        // requests add.
        String sUrlForRequested = "https://www.photoapp.example/member/"+mUserName+ "/gallery";
        intent.putExtra(PhotoFlowActivity.kItemBaseURL,sUrlForRequested);
        intent.putExtra(PhotoFlowActivity.kFromPage,currentPage);
        intent.putExtra(PhotoFlowActivity.kFromScreen,PhotoFlowActivity.kScreenProfilePhotos);
        startActivityForResult(intent,PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY);

    }

    /**
     * Fetches the next page and appends it to the adapter. currentPage is raised before the
     * request and lowered again on error, so a failed page is requested again next time. From page
     * 1, a success leaves 2 and a failure returns to 1.
     */
    public void  loadMore(){
        LogUtils.showConsoleMessage("Load More Photos Gallery");
        if(isRequesting==true){
            return;
        }
        isRequesting=true;
        currentPage++;
        String strGalleryURL   = "https://www.photoapp.example/member/"+this.mUserName+ "/gallery?output=json&metadata=1&limit=60&page=";
        // The page number is appended last; for example, currentPage 3 ends the URL with page=3.
        strGalleryURL +=currentPage;
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(strGalleryURL)
                .setTag("loadMoreMePhotos")
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setPriority(Priority.MEDIUM);
        getRequestBuilder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // Parsing and the per-photo nudity checks run on a new thread, off the thread the
                // callback arrives on. The only view change, adding the batch, is sent back
                // through runOnUiThread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared at the start of the worker thread, before parsing, so
                        // checkNextRequest below can start the next page without being blocked.
                        isRequesting=false;
                        JSONObject		jsonObject		= response.optJSONObject("data");

                        if(jsonObject!=null){
                            JSONArray photos = jsonObject.optJSONArray("photos");
                            // Number of photos the service withheld for this page. A missing key
                            // reads as 0 through optInt, which ends paging on an empty page.
                            int totalHidden = jsonObject.optInt("total_hidden");
                            // A non-empty page is appended. An empty page only decides whether
                            // paging continues or ends.
                            if(photos.length() > 0){
                                final ArrayList<Photo> morePhotos = new ArrayList<>();
                                for (int i = 0; i < photos.length(); i++) {

                                    // With the double check on, photos not yet analysed go to a
                                    // NudityPhotoTask. Each one is added to the adapter later with
                                    // addStack, and only if the task reports no nudity. Photos
                                    // already analysed join this batch directly.
                                    if (Global.enableDoubleCheckNudity) {
                                        Photo tmp = new Photo(photos.optJSONObject(i));
                                        if (!tmp.hasNudityAnalized()) {

                                            NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(tmp.getID(), tmp, new NudityPhotoTask.onResquestNudity() {
                                                @Override
                                                public void onNudityResponse(Boolean isContainingNudity, Photo photo) {
                                                    if (!isContainingNudity) {
                                                        if (mePhotosAdapter != null) {
                                                            mePhotosAdapter.addStack(photo);
                                                        }
                                                    }
                                                }
                                            });
                                            nudityPhotoTask.execute();


                                        } else {
                                            morePhotos.add(tmp);
                                        }

                                    } else {
                                        morePhotos.add(new Photo(photos.optJSONObject(i)));
                                    }

                                }


                                // If the fragment has no activity, the parsed batch is dropped and
                                // the adapter is left untouched.
                                if(getActivity()!=null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Appends the batch and clears the adapter's loading
                                            // state so it can ask for another page.
                                            mePhotosAdapter.addMore(morePhotos);
                                            mePhotosAdapter.setLoading(false);
                                        }
                                    });
                                }

                                // With automatic minimum requests on, a short page pulls in the
                                // next one: 6 photos triggers loadMore, 60 does not.
                                if (Global.automatically_request_ws_minimun_photos) {
                                    checkNextRequest(photos.length());
                                }

                            }else{
                                // Empty page: with no hidden photos the adapter is told no more
                                // data exists. With hidden photos and automatic requests on,
                                // checkNextRequest(0) fetches the next page, since 0 is below 10.
                                if(mePhotosAdapter!=null){
                                    mePhotosAdapter.setLoading(false);
                                    if (Global.automatically_request_ws_minimun_photos) {
                                        if(totalHidden==0){
                                            mePhotosAdapter.setMoreDataAvailable(false);
                                        }else{
                                            checkNextRequest(photos.length());
                                        }
                                    } else {
                                        if (totalHidden == 0) {
                                            mePhotosAdapter.setMoreDataAvailable(false);
                                        }
                                    }

                                }

                            }
                        }else{
                            // With no data object in the response, loading stops and the adapter
                            // is told nothing more is available.
                            if(mePhotosAdapter!=null){
                                mePhotosAdapter.setLoading(false);
                                mePhotosAdapter.setMoreDataAvailable(false);
                            }
                        }

                    }
                });
                thread.start();

            }
            @Override
            public void onError(ANError anError) {
                // Undoes the increment made before the request, so the same page is requested next
                // time.
                currentPage--;
                isRequesting=false;

                mePhotosAdapter.setLoading(false);

            }


        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.showConsoleMessage("On Activity Result Example");

        if (requestCode == PhotoFlowActivity.REQUEST_CODE_FLOW_ACTIVITY) {
            SharedPreferences p  = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences sp = getActivity().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            try {

                // The default value is a serialized empty list, so a missing key decodes to no
                // photos instead of a null string.
                ArrayList<Photo> tmp  = (ArrayList<Photo>)ObjectSerializer.deserialize(sp.getString(LOCAL_KEY_STORAGE, ObjectSerializer.serialize(new ArrayList<Photo>())));

                if(mePhotosAdapter!=null){

                    mePhotosAdapter.replaceAllWithArray(tmp);

                    // notifyDataSetChanged runs only when the singleton's flag is set, and
                    // clearing the flag makes it run once per flag.
                    if(context!=null && AppSingleton.getInstance(context).isPhotosNeedRefresh()){
                        mePhotosAdapter.notifyDataSetChanged();
                        AppSingleton.getInstance(context).setPhotosNeedRefresh(false);
                    }

                    if(resultCode==Activity.RESULT_OK){
                        // A returned 4 makes the next loadMore request page 5. A missing extra
                        // gives 0, so the next loadMore asks for page 1.
                        int currentPageResponse = data.getIntExtra(PhotoFlowActivity.kItemCurrentPage,0);
                        LogUtils.showConsoleMessageWithPriority(("NEW START PAGE " + currentPageResponse), LogUtils.kPriorityOnlyDisplayThisLog);
                        currentPage = currentPageResponse;
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listElements 		= new ContainerListPhotos();
        try{
            if(savedInstanceState!=null){

                // getInt returns 0 when the key is missing, and a following loadMore would then
                // request page 1.
                currentPage = savedInstanceState.getInt(MEPHOTOS_PAGE_LOCAL_STORE_KEY);
                LogUtils.showConsoleMessage("Me Photos  onCreate  restoring with current Page: " + currentPage);
                // The instanceof check is false for a missing entry, which is null, so
                // listElements keeps the empty container.
                if(savedInstanceState.getSerializable(MEPHOTOS_LOCAL_SERIALIZATIO_STORE_KEY) instanceof ContainerListPhotos){
                    listElements = (ContainerListPhotos)savedInstanceState.getSerializable(MEPHOTOS_LOCAL_SERIALIZATIO_STORE_KEY);
                }
                stateRestore  = savedInstanceState.getParcelable(MEPHOTOS_SAVE_RECYCLE_SATE);
                isRestoring = true;

                // When loading waits for visibility, a recreated fragment loads right away
                // instead. The load is posted with zero delay so it runs on a later main-loop pass
                // rather than inside onCreate, where the views getMePhotos uses do not exist yet.
                if(Global.loadScreenOnResume){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMePhotos(false);
                        }
                    }, 0);
                }


                // Stops setUserVisibleHint from starting a second first load for a restored
                // fragment.
                isViewLoaded=true;
            }else{
                LogUtils.showConsoleMessage("Me Photos onCreate  new instance");
            }



            // Arguments are read on every creation, restored or new, because the system keeps them
            // with the fragment.
            if (getArguments() != null) {
                mUserName = getArguments().getString(ARG_USER_NAME_PROFILE);
                mParam2 = getArguments().getString(ARG_PARAM2);
                headerProfileHeight = getArguments().getInt(ARG_HEADER_HEIGHT);
                if(this.reloadListener!=null){
                    LogUtils.showConsoleMessage("Reload listener added");
                }
                LogUtils.showConsoleMessage("Bar head created : " + headerProfileHeight);

            }
        }catch (Exception e){

        }
    }

    /**
     * Inflates the layout, sets up pull-to-refresh and the animated refresh image, then builds the
     * grid through setUIElements, which may also start loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_me_photos, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.me_fragment_photos_swipe_refresh_layout);
        // Pull-to-refresh resets paging to page 1 and forces a network load, bypassing the restore
        // path.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage=1;
                getMePhotos(true);
                if(reloadListener!=null){
                    reloadListener.reloadScreen();
                }

            }
        });


        // Use custom Progess Loader Animation
        getActivity().runOnUiThread(new Runnable() {
            // Activity.runOnUiThread runs this immediately when already on the main thread, as
            // onCreateView is, so the spinner image is set before the view is returned.
            public void run() {
                swipeRefreshLayout.setDrawingCacheEnabled(true);

                try {
                    swipeRefreshLayout.setDrawingCacheEnabled(true);

                    // Reads SwipeRefreshLayout's private mCircleView field by reflection to reach
                    // the spinner's ImageView. If the field is missing or inaccessible, the
                    // catches below leave the default spinner in place.
                    Field f = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");

                    f.setAccessible(true);
                    ImageView imgView = (ImageView) f.get(swipeRefreshLayout);
                    // The animated logo is loaded only with this flag on. The same GIF is also the
                    // error image, and ALL caches it on disk.
                    if(Global.useLastGlideVersion==true){
                        RequestOptions options = new RequestOptions();
                        options.error(R.drawable.logo_gif);
                        options.useAnimationPool(true);
                        options.priority(com.bumptech.glide.Priority.IMMEDIATE);
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(getContext())
                                .asGif()
                                .load(R.drawable.logo_gif)
                                .apply(options)
                                .into(imgView);
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();

                }

            } });

        // These two views must be found before setUIElements runs, because it sets
        // containerEmptyMessage's height.
        containerEmptyMessage   = (LinearLayout)view.findViewById(R.id.containerEmptyMesssagePhotos);
        nestedScrollViewAwards				= (NestedScrollView)view.findViewById(R.id.emptymessageScrollMyPhotos);



        // Runs immediately on the main thread, so the grid, its layout manager and any restored
        // scroll state are set before onCreateView returns.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
               setUIElements(view);

            } });

        return view;
    }


    /**
     * Forwards a URI to the host activity, and does nothing after onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity it was detached from.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloads page 1 when this gallery belongs to the user from BaseModel.getGeneralUserName()
        // and the singleton has flagged a refresh. The flag is then cleared so the reload happens
        // once.
        super.onResume();
        // Refresh me Photos
        if(Global.refreshMePhotosAfterUpload==true){
            // mUserName is checked for null first because equals is called on it.
            if(mUserName!=null && getContext()!=null && mUserName.equals(BaseModel.getGeneralUserName())){
                if(AppSingleton.getInstance(getContext()).isNeedRefreshMePhotos()==true){
                    currentPage=1;
                    getMePhotos(true);
                    AppSingleton.getInstance(getContext()).setNeedRefreshMePhotos(false);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.showConsoleMessage("ME Photos Save On Instance");
        outState.putInt(MEPHOTOS_PAGE_LOCAL_STORE_KEY, currentPage);

        if(mePhotosAdapter!=null){
            ArrayList<Photo> photos =    mePhotosAdapter.getDataSource();
            if(listElements!=null){
                // An empty list is not saved, so a recreated fragment finds nothing to reuse and
                // getMePhotos requests page 1.
                if(photos.size() > 0){
                    listElements.setObjectBList(photos);
                    outState.putSerializable(MEPHOTOS_LOCAL_SERIALIZATIO_STORE_KEY,listElements);
                }
            }
        }


        // Save data
        saveElementsToRestore();

        // Save state
        Parcelable mRecycleStates = (Parcelable) photosListRecyclerview.getLayoutManager().onSaveInstanceState();
        AppSingleton.getInstance(this.getParentFragment().getContext()).saveParcelableTemporally(mRecycleStates);
        outState.putParcelable(MEPHOTOS_SAVE_RECYCLE_SATE,mRecycleStates);


        // super is called last, after all entries are added to outState.
        super.onSaveInstanceState(outState);
    }


    // -------------------------------------------------
    // PARSING SECTION
    // -------------------------------------------------

    public void parseDataObject(final JSONObject response){
        // Global.useAsyncTask chooses between two paths. PhotosTask parses the data and passes it
        // to setupPhotoAdapter, which also does nudity checks, the welcome wizard and short-page
        // requests. The other path builds Photo objects on a new thread and swaps in an adapter
        // without any of those steps.
        if(Global.useAsyncTask){
            if(response!=null){
                // mPhotosData is replaced before the task starts because setupPhotoAdapter appends
                // the parsed photos to it.
                mPhotosData = new ArrayList<Photo>();
                JSONObject		jsonObject		= response.optJSONObject("data");
                if (jsonObject != null) {
                    int total_hidden = jsonObject.optInt("total_hidden");
                    JSONArray photos 	    = jsonObject.optJSONArray("photos");
                    LogUtils.showConsoleMessage("request resposne galleries photos: "+photos.length()+ " Total hidden: "+total_hidden);
                    PhotosTask task = new PhotosTask(jsonObject, new PhotosTask.onResquestPhotosResponse() {
                        @Override
                        public void onResponseSuccess(ArrayList<Photo> cphotos,int hiden_total) {
                            setupPhotoAdapter(cphotos,hiden_total);
                        }

                        @Override
                        public void onResponseFail(String error) {

                            // On failure an empty list with zero hidden photos is passed on, which
                            // leads to the empty-message layout.
                            ArrayList<Photo> data = new ArrayList<Photo>();
                            setupPhotoAdapter(data,0);
                        }
                    });
                    task.execute();

                }
            }



        }else{
            // Parsing runs on a new thread; all view changes are posted to the main looper below.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    // a potentially  time consuming task

                    LogUtils.showConsoleMessage("Response get photo data: "+response);

                    JSONObject		jsonObject		= response.optJSONObject("data");

                    if (jsonObject != null) {
                        JSONArray photos 	    = jsonObject.optJSONArray("photos");
                        // A fresh list for each response, so a reload does not keep photos from
                        // the previous one.
                        mPhotosData = new ArrayList<Photo>();
                        if(photos!=null){
                            for (int i = 0; i < photos.length(); i++) {


                                mPhotosData.add(new Photo(photos.optJSONObject(i)));

                            }
                        }

                        // The adapter is built on the worker thread but attached only on the main
                        // thread in the runnable below.
                        mePhotosAdapter		= new MePhotosAdapter(mPhotosData, mUserName,
                                photosListRecyclerview.getContext(), getParentFragment());

                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // A missing photos array and an empty one both show the empty
                                // layout. The message inside it appears only when mUserName equals
                                // BaseModel.getGeneralUserName().
                                if(photos!=null){
                                    if(photos!=null && photos.length() > 0){

                                        photosListRecyclerview.setVisibility(View.VISIBLE);
                                        emptyMessage.setVisibility(View.GONE);
                                        nestedScrollViewAwards.setVisibility(View.GONE);
                                    }else{
                                        LogUtils.showConsoleMessage(" Me Photos username Username : "+mUserName+ " UserModel.getGeneralUserName(): "+BaseModel.getGeneralUserName());
                                        photosListRecyclerview.setVisibility(View.GONE);
                                        if(mUserName.equals(BaseModel.getGeneralUserName())){
                                            emptyMessage.setVisibility(View.VISIBLE);
                                        }else{
                                            emptyMessage.setVisibility(View.GONE);
                                        }

                                        nestedScrollViewAwards.setVisibility(View.VISIBLE);
                                        // Stretches the empty message to its parent's full height
                                        // so it fills the scroll container.
                                        emptyMessage.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;

                                    }


                                }else{
                                    photosListRecyclerview.setVisibility(View.GONE);
                                    LogUtils.showConsoleMessage(" Username : "+mUserName+ " UserModel.getGeneralUserName(): "+BaseModel.getGeneralUserName());
                                    if(mUserName.equals(BaseModel.getGeneralUserName())){
                                        emptyMessage.setVisibility(View.VISIBLE);
                                    }else{
                                        emptyMessage.setVisibility(View.GONE);
                                    }

                                    nestedScrollViewAwards.setVisibility(View.VISIBLE);
                                    emptyMessage.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
                                }




                                // The new adapter replaces the old one without recycling its
                                // views; the load-more and control listeners are attached to it
                                // next.
                                photosListRecyclerview.swapAdapter(mePhotosAdapter, false);
                                mePhotosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        loadMore();
                                    }

                                    @Override
                                    public void saveOnStateForItems() {

                                    }
                                });
                                swipeRefreshLayout.setRefreshing(false);
                                setupListenerAdapter();



                            }
                        }; // Runnable

                        mainHandler.post(myRunnable);
                    }

                }

            });// Thread
            t.start();
        }


        }


    /**
     * Writes the adapter's list and currentPage to shared preferences, and writes nothing before
     * an adapter exists. If serialize throws IOException, neither put happens and apply commits no
     * changes.
     */
    public void saveElementsToRestore(){

        if(mePhotosAdapter!=null){
            ArrayList<Photo> tmp = mePhotosAdapter.getDataSource();
            SharedPreferences sp = getContext().getSharedPreferences("viewBug", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor =  sp.edit();
            try {
                editor.putString(MEPHOTOS_LOCAL_STORE_KEY, ObjectSerializer.serialize(tmp));
                editor.putInt(MEPHOTOS_PAGE_LOCAL_STORE_KEY, currentPage);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // apply writes to storage asynchronously, so onSaveInstanceState does not wait on
            // disk.
            editor.apply();
        }

    }


    public void setMeListener(MeFragmentListener meListener) {
        this.meListener = meListener;
    }

    /**
     * Sizes the empty-message container to the space below the profile header and builds the grid
     * with its layout manager and decorations. It then hands over the saved scroll state and
     * starts the first load, unless loading waits for visibility.
     */
    public void setUIElements(View view){
        // Dynamically calculate the HEIGHT

        // Get the Height here:
        int displayHeight             = Utils.getScreenHeight(getActivity());
        // Fallback header height of 360 dp, converted to pixels for the current screen.
        int actionBarHeight			  =  Utils.getPixedlFromDps(360, getActivity());

        // Use the profile header height when it is known
        if(headerProfileHeight >0){
            actionBarHeight = headerProfileHeight;
        }

        int bottomAdBar				= 0;
        int defaultTop                = 0;
        // For example, a 2000 px screen with a 900 px header gives a 1100 px container. The two
        // zero terms subtract nothing.
        int containerHeight    = displayHeight-actionBarHeight-bottomAdBar-defaultTop;

        containerEmptyMessage.getLayoutParams().height = containerHeight;
        // requestLayout is needed because changing the LayoutParams height alone does not trigger
        // a new layout pass.
        containerEmptyMessage.requestLayout();

        LogUtils.showConsoleMessage("Me photos containerEmptyMessage.getHeight() after: "+containerEmptyMessage.getHeight());

        emptyMessage=(RelativeLayout)view.findViewById(R.id.me_photos_empty_message);

        photosListRecyclerview	= (RecyclerView)view.findViewById(R.id.me_fragment_photos_list);
        RecyclerView.LayoutManager layoutManager=null;
        // Three columns on tablets when tablet UI is enabled, and two columns in every other case.
        if(Global.enableTabletUI){
            if(Utils.isTablet(getContext())){
                layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            }else{
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }
        }else{
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        // Item prefetch is enabled only when preloading is on and per-entry preloading is off.
        if(Global.usePreloadImages && !Global.userPreloadImageOnEntries){
            layoutManager.setItemPrefetchEnabled(true);


        }

        photosListRecyclerview.setLayoutManager(layoutManager);


        boolean isWebserviceOfMinimiumTen = Global.automatically_request_ws_minimun_photos;
        // White dividers are added in both directions unless decorations are switched off.
        if(!Global.removeAddDecoration){
            VerticalDividerItemDecoration v = new VerticalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build();

            photosListRecyclerview.addItemDecoration(v);
            HorizontalDividerItemDecoration d = new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(Color.WHITE)
                    .sizeResId(R.dimen.just_for_you_discover_divider_height)
                    .build();

            photosListRecyclerview.addItemDecoration(d);
        }


        if (Global.addBorderSeparationEntries == true) {
            // Half of the padding dimension is used both as the list padding and as each item's
            // offset on every side. Gaps between items and at the edges therefore equal the full
            // dimension: 16 px gives 8 px padding plus 8 px offset.
            final int  spacing = this.getResources().getDimensionPixelSize(R.dimen.items_list_padding_photos) / 2;
            photosListRecyclerview.setPadding(spacing, spacing, spacing, spacing);
            photosListRecyclerview.setClipToPadding(false);
            // Clipping is turned off so items can draw into the list's padding area.
            photosListRecyclerview.setClipChildren(false);
            photosListRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                                           final RecyclerView.State state) {
                    outRect.set(spacing, spacing, spacing, spacing);
                }
            });
        }


        // The saved scroll state goes to the new layout manager here. getMePhotos applies it again
        // after attaching the restored adapter.
        if(isRestoring==true){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(stateRestore !=null){
                        LogUtils.showConsoleMessage("restore screen me Photos Screen to position");
                        photosListRecyclerview.getLayoutManager().onRestoreInstanceState(stateRestore);
                    }
                }
            });
        }

        // When loading is not deferred, getMePhotos runs on a new thread. Its UI work returns to
        // the main thread through runOnUiThread or a main-looper handler.
        if(Global.loadScreenOnResume==false){
            Thread t = new Thread(new Runnable() {
                public void run() {
                    getMePhotos(false);
                }
            });
            t.start();
        }

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            if(Global.loadScreenOnResume && isViewLoaded==false){
                // The load is posted with zero delay so it runs after this callback returns, not
                // during it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMePhotos(false);
                    }
                }, 0);
                isViewLoaded = true;
            }

        }
    }


  /**
     * LISTENER SECTION
  * */

    public  void setReloadListener(OnReloadListener listener){
        this.reloadListener = listener;
    }
    /**
     * PHOTOS ADAPTER SECTION
     * */
    public void setupPhotoAdapter(final ArrayList<Photo> photos, final int total_hidden){

        // Shows a one-time welcome wizard when a new free user's first page holds exactly one
        // photo, then stores the flag so it is not shown again.
        if (BaseModel.isNewUserAndFree() == true) {
            if (photos.size() == 1 && meListener != null && getContext()!=null && getActivity()!=null) {
                // The flag is stored as a string. Boolean.valueOf returns false for null or
                // anything except "true" ignoring case, so an unset flag shows the wizard.
                if(Boolean.valueOf(AppConfiguration.getAppConfigurationFlag(getContext(),AppConfiguration.kWelcomeMePhotoBannerForFree, getActivity()))==false){
                    meListener.showWizadAfterUpload();
                    AppConfiguration.setAppConfigurationFlag(getContext(),AppConfiguration.kWelcomeMePhotoBannerForFree, getActivity());
                }

            }

        }

        // Photos not yet analysed go to NudityPhotoTask and are added to the adapter later with
        // addStack, only if no nudity is reported. Already analysed photos are collected into the
        // first batch.
        if(Global.enableDoubleCheckNudity==true){
            ArrayList<Photo> tmp  = new ArrayList<Photo>();
            for(Photo tmpo: photos){
                if(tmpo.hasNudityAnalized()==false) {
                    NudityPhotoTask nudityPhotoTask = new NudityPhotoTask(tmpo.getID(), tmpo, new NudityPhotoTask.onResquestNudity() {
                        @Override
                        public void onNudityResponse(Boolean isContainingNudity, Photo photo) {
                            if(isContainingNudity==false){
                                if(mePhotosAdapter!=null){
                                    mePhotosAdapter.addStack(photo);
                                }
                            }
                        }
                    });
                    nudityPhotoTask.execute();
                } else{
                    tmp.add(tmpo);
                }
            }
            // mPhotosData was created in parseDataObject before the task ran; the photos are
            // appended to it.
            mPhotosData.addAll(tmp);

        }else{
            mPhotosData.addAll(photos);
        }

        // The adapter is built on mPhotosData, and any photos that later pass the nudity check are
        // added to it one at a time.
        mePhotosAdapter		= new MePhotosAdapter(mPhotosData, mUserName,
                photosListRecyclerview.getContext(), getParentFragment());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if(photos!=null){
                    // With the double check on, visibility depends on the photos passed in,
                    // including those still being checked. Without it, visibility depends on
                    // mPhotosData.
                    if(Global.enableDoubleCheckNudity==true){
                        if(photos!=null && photos.size() > 0){
                            photosListRecyclerview.setVisibility(View.VISIBLE);
                            emptyMessage.setVisibility(View.GONE);
                            nestedScrollViewAwards.setVisibility(View.GONE);
                        }else{
                            LogUtils.showConsoleMessage(" Me Photos username Username : "+mUserName+ " UserModel.getGeneralUserName(): "+BaseModel.getGeneralUserName());
                            photosListRecyclerview.setVisibility(View.GONE);
                            if(mUserName.equals(BaseModel.getGeneralUserName())){
                                emptyMessage.setVisibility(View.VISIBLE);
                            }else{
                                emptyMessage.setVisibility(View.GONE);
                            }
                            nestedScrollViewAwards.setVisibility(View.VISIBLE);
                            emptyMessage.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }else{
                        if(photos!=null && mPhotosData.size() > 0){

                            photosListRecyclerview.setVisibility(View.VISIBLE);
                            emptyMessage.setVisibility(View.GONE);
                            nestedScrollViewAwards.setVisibility(View.GONE);
                            // A short first page with hidden photos pulls in another page; for
                            // example, 3 visible and 5 hidden calls loadMore.
                            if(total_hidden!=0 && mPhotosData.size() < 10){
                                checkNextRequest(mPhotosData.size());
                            }
                        }else{
                            LogUtils.showConsoleMessage(" Me Photos username Username : "+mUserName+ " UserModel.getGeneralUserName(): "+BaseModel.getGeneralUserName());
                            // Nothing visible: when automatic requests are on and some photos were
                            // hidden, the grid stays visible and the next page is requested
                            // instead of showing the empty layout.
                            if (Global.automatically_request_ws_minimun_photos) {
                                if(total_hidden==0){
                                    photosListRecyclerview.setVisibility(View.GONE);
                                    if(mUserName.equals(BaseModel.getGeneralUserName())){
                                        emptyMessage.setVisibility(View.VISIBLE);
                                    }else{
                                        emptyMessage.setVisibility(View.GONE);
                                    }
                                    nestedScrollViewAwards.setVisibility(View.VISIBLE);
                                    emptyMessage.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
                                }else{
                                    photosListRecyclerview.setVisibility(View.VISIBLE);
                                    emptyMessage.setVisibility(View.GONE);
                                    nestedScrollViewAwards.setVisibility(View.GONE);
                                    checkNextRequest(mPhotosData.size());

                                }
                            }else{
                                photosListRecyclerview.setVisibility(View.GONE);
                                if(mUserName.equals(BaseModel.getGeneralUserName())){
                                    emptyMessage.setVisibility(View.VISIBLE);
                                }else{
                                    emptyMessage.setVisibility(View.GONE);
                                }
                                nestedScrollViewAwards.setVisibility(View.VISIBLE);
                                emptyMessage.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
                            }

                        }
                    }

                }else{
                    photosListRecyclerview.setVisibility(View.GONE);
                    LogUtils.showConsoleMessage(" Username : "+mUserName+ " UserModel.getGeneralUserName(): "+BaseModel.getGeneralUserName());
                    if(mUserName.equals(BaseModel.getGeneralUserName())){
                        emptyMessage.setVisibility(View.VISIBLE);
                    }else{
                        emptyMessage.setVisibility(View.GONE);
                    }

                    nestedScrollViewAwards.setVisibility(View.VISIBLE);
                    emptyMessage.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
                }




               // Attaches the new adapter and its load-more listener, stops the refresh spinner
               // and reconnects the control listener.
               photosListRecyclerview.swapAdapter(mePhotosAdapter, false);
                mePhotosAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMore();
                    }

                    @Override
                    public void saveOnStateForItems() {

                    }
                });
                swipeRefreshLayout.setRefreshing(false);
                setupListenerAdapter();
            }
        }; // Runnable

        mainHandler.post(myRunnable);


    }

    /**
     * Define Listener to the photos Adapter
     * */
    public final void setupListenerAdapter(){
        // Routes the adapter's intent callback to launchPhotoFlowActivity. It must be called after
        // each new adapter is created, because the listener belongs to that instance.
        if(mePhotosAdapter!=null){
            mePhotosAdapter.setControlLister(new OnControlListener() {
                @Override
                public void callIntentOnFragment(Intent intent) {
                    launchPhotoFlowActivity(intent);
                }

                @Override
                public void callFlowOnFragmentWithBundle(Bundle bundle) {
                }
            });

        }

    }

}
