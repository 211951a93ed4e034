/*
 * Shows the signed-in user's contest ranks in a horizontal, snapping list with pull-to-refresh,
 * and routes taps from that list to the viewer, share, comments and contest-detail screens. The
 * ranks endpoint is fetched on a worker thread, and each "topclass" entry becomes a Rank in the
 * shared sourcesData list, sorted newest first, with a FooterRank always appended last. On the
 * first load, setupInterfaceWithItems builds the adapter, pull-to-refresh handler and snap helper;
 * later refreshes reuse that adapter. addRandomContest can then fetch the first rank's contest and
 * its recommended contests, which mixSourcesWithRecommendedContest inserts after every three
 * items. Taps arrive as sticky EventBus events, received only while the fragment is resumed, and
 * sharing is delegated to ViewBugActivity.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.CommentsActivity;
import com.lornenex.viewbug.ImageViewerActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SharePhotoActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.RankContestAdapter;
import com.lornenex.viewbug.interfaces.ContestAdapterListener;
import com.lornenex.viewbug.interfaces.ContestDigestFragmentListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.FooterRank;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.CreateInstagramAsyncTask;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment showing the user's contest ranks.
 * Use the {@link ContestDigestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContestDigestFragment extends ViewBugFragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Not referenced anywhere in this fragment's code.
     */
    public static int OPEN_CONTEST_SCREEN = 870;
    public String mParam1;
    public String mParam2;
    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is non-null only while
     * the fragment is attached.
     */
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    /**
     * Starts false so the first processData builds the interface; the pull-to-refresh handler sets
     * it true and nothing here sets it back, so every load after a refresh takes the refresh path.
     */
    public boolean isRefreshing = false;

    //List view
    public RecyclerView snapRecyclerView;
    public RecyclerView rankListRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public RankContestAdapter rankAdapter;
    /**
     * One list shared by data loading, contest mixing and RankContestAdapter, which is built on
     * this same instance, so every insert or clear here changes what the adapter shows. After
     * processData it holds Rank items followed by a single FooterRank.
     */
    public ArrayList<Object> sourcesData = new ArrayList<>();
    /**
     * Guard for checkLoaddedFragment so the ranks request goes out only once per fragment
     * instance.
     */
    public boolean firstDataLoaded = false;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Optional; forceOpenContestScreen does nothing while it is null.
     */
    public ContestDigestFragmentListener mContestDigestListener;

    /**
     * Records the adapter index from the last handled EventBus event, set before each screen is
     * opened.
     */
    public int initialIndexPosition = 0;

    public ContestDigestFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContestDigestFragment.
     */
    public static ContestDigestFragment newInstance(String param1, String param2) {
        // The values go into the arguments bundle rather than fields, because Fragment arguments
        // are restored when the fragment is recreated; onCreate reads them back.
        ContestDigestFragment fragment = new ContestDigestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ContestDigestFragmentListener getmContestDigestListener() {
        return mContestDigestListener;
    }

    public void setmContestDigestListener(ContestDigestFragmentListener mContestDigestListener) {
        this.mContestDigestListener = mContestDigestListener;
    }

    /**
     * Needs at least three ranks: the footer is excluded by the minus one, so a list of three
     * ranks plus the footer gives 3 and proceeds, while two ranks plus the footer gives 2 and
     * returns.
     */
    public void addRandomContest() {

        LogUtils.showConsoleMessage("Complete Data: " + sourcesData);
        int totalItemsInData = sourcesData.size() - 1;
        if (totalItemsInData < 3) {
            return;
        }

        // Only the first entry is used: when it is a Rank, its photo's contest ID selects the
        // contest whose recommendations get mixed in.
        Object object = sourcesData.get(0);
        if (object instanceof Rank) {
            Photo myPhoto = ((Rank) object).getPhoto();

            Contest contest = new Contest(getContext());

            String url = "https://www.lornenex.com/contests/" + myPhoto.getContestID() + "?output=json";
            url = Utils.getWebserviceUrlWithBase(url);
            ANRequest.GetRequestBuilder myBuilder = new ANRequest.GetRequestBuilder(url);
            myBuilder.getResponseOnlyFromNetwork();
            myBuilder.setTag("contestdetailtById");
            myBuilder.setPriority(Priority.IMMEDIATE);
            ANRequest request = myBuilder.build();
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.showConsoleMessage("Contest URL Data Response: " + response);
                    // A missing "data" object is treated as a maintenance response and handed to
                    // ViewBugActivity, if that is the host.
                    JSONObject dataResponse = response.optJSONObject("data");
                    if (dataResponse != null) {
                        JSONObject contestData = dataResponse.optJSONObject("contest");
                        Contest contest = new Contest(contestData, getContext());
                        // Chains the second request; the recommended contests are fetched only
                        // after this contest's encoded URL is known.
                        requesSimilarContest(contest);
                    } else {
                        Activity activity = getActivity();
                        if (activity != null && activity instanceof ViewBugActivity) {
                            ((ViewBugActivity) getActivity()).responseInMaintenance(response);
                        }
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance, and the params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_contest_digest, container, false);
        // Views must be bound first because the height adjustment below and every later setup step
        // read these fields.
        setupConfigurationView(mainView);

        if (snapRecyclerView != null) {
            // The snap list is forced to the cell height computed by Utils, and requestLayout
            // makes the new height take effect.
            int sizeHeight = Utils.getCellHeighWithContext(context);
            snapRecyclerView.getLayoutParams().height = sizeHeight;

            snapRecyclerView.requestLayout();
        }

        return mainView;
    }

    /**
     * Latest requested visibility; the delayed hide reads it when it runs, so only the most recent
     * call wins.
     */
    private boolean listShowRequested;

    public void displayRecyclerView(boolean status) {
        if (snapRecyclerView != null) {
            listShowRequested = status;
            if (status) {
                snapRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // Hiding is delayed 300 ms while showing is immediate. A show call inside that
                // window cancels the pending hide.
                final Handler handler = new Handler();
                // Handler() binds to the calling thread's looper, so this method must be called
                // from a thread with a looper, normally the UI thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!listShowRequested) {
                            snapRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }, 300);


            }
        }
    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        if (visible) {
            LogUtils.showConsoleMessage("Following fragment is visible");
        } else {
            LogUtils.showConsoleMessage("Following fragment is NOT visible");
        }
        super.setMenuVisibility(visible);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails fast here with a
        // RuntimeException.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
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
        // Registration is tied to onResume/onPause, so events reach this fragment only while it is
        // in the foreground; sticky events posted earlier are delivered on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register in onResume; registering twice without this
        // would make EventBus throw.
        EventBus.getDefault().unregister(this);
    }

    // Called when a MessageEvent is posted (on the UI thread)
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AwardsActivity.MessageEvent event) {
        // check the activity id to know which activity tried to open an intent

        if (!EventBus.getDefault().isRegistered(this)) {
            // Drops a sticky event that arrives after onPause has unregistered the fragment.
            return;
        }

        // Dispatches on the event's activity ID; each branch first records the tapped index in
        // initialIndexPosition.
        int recieverActivityID = event.activityID;
        if (recieverActivityID == ViewBugActivity.VIEWBUG_ACTIVITY_IMAGE_VIEWER) {
            initialIndexPosition = event.indexeSelected;
            Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
            intent.putExtra("imageSelected", event.temporalPhoto);
            startActivity(intent);

        } else if (recieverActivityID == ViewBugActivity.VIEWBUG_ACTIVITY_SHARE_PHOTO) {
            initialIndexPosition = event.indexeSelected;
            Intent intent = new Intent(getActivity(), SharePhotoActivity.class);
            Photo temporalPhoto = event.temporalPhoto;
            // The bitmap bytes are attached only when the photo already holds them; the URL, ID,
            // user name, title and owner flag are always sent.
            byte[] data_byteArray = temporalPhoto.getPhotoBmp();
            if (data_byteArray != null) {
                LogUtils.showConsoleMessage("adding bitmap to the share");
                intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_BITMAP, data_byteArray);
            }
            intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_URL, temporalPhoto.getMediumImageStringURL());
            intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_ID, temporalPhoto.getID());
            intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_USERNAME, temporalPhoto.getUserName());
            intent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_TITLE, temporalPhoto.getTitle());
            intent.putExtra(SharePhotoActivity.ARG_SHARE_PHOTO_OWNER, temporalPhoto.isPhotoOwner());

            // Request code 1 is used for the share screen; this fragment does not override
            // onActivityResult.
            startActivityForResult(intent, 1);
        } else if (recieverActivityID == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_COMMENTS) {
            initialIndexPosition = event.indexeSelected;
            Intent intent = new Intent(getActivity(), CommentsActivity.class);
            // Assumes the adapter item at the event's index is a Photo; the cast throws otherwise.
            intent.putExtra("imageSelected", (Photo) rankAdapter.getItem(event.indexeSelected));
            intent.putExtra("myLocalKey", event.mLocalKey);
            intent.putExtra("position", event.indexeSelected);
            startActivity(intent);
        } else if (recieverActivityID == ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_COMMENTS_WRITE) {

            initialIndexPosition = event.indexeSelected;
            Intent intent = new Intent(getActivity(), CommentsActivity.class);
            intent.putExtra("imageSelected", (Photo) rankAdapter.getItem(event.indexeSelected));
            intent.putExtra("myLocalKey", event.mLocalKey);
            intent.putExtra("position", event.indexeSelected);
            startActivity(intent);
        } else if (recieverActivityID == ViewBugActivity.VIEWBUG_ACTIVITY_CONTEST_DETAIL) {
            initialIndexPosition = event.indexeSelected;
            // The contest ID comes from the event's photo; photoItem is read but the request uses
            // only temporalPhoto.
            Photo photoItem = (Photo) rankAdapter.getItem(event.indexeSelected);
            Photo temporalPhoto = event.temporalPhoto;

            Contest contest = new Contest(getContext());
            int contestID = temporalPhoto.getContestID();
            LogUtils.showConsoleMessage("Contest by yd: "+contestID);
            // Built with the public host and rewritten through Utils.getWebserviceUrlWithBase; the
            // response's data.contest object becomes the Contest that the host activity opens.
            String url = "https://www.lornenex.com/contests/" + contestID + "?output=json";
            url = Utils.getWebserviceUrlWithBase(url);
            ANRequest.GetRequestBuilder myBuilder = new ANRequest.GetRequestBuilder(url);
            myBuilder.getResponseOnlyFromNetwork();
            myBuilder.setTag("contestrestById");
            myBuilder.setPriority(Priority.IMMEDIATE);
            ANRequest request = myBuilder.build();
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.showConsoleMessage("Contest URL Data Response: " + response);
                    JSONObject dataResponse = response.optJSONObject("data");
                    if (dataResponse != null) {
                        JSONObject contestData = dataResponse.optJSONObject("contest");
                        Contest contest = new Contest(contestData, getContext());
                        Activity activity = getActivity();
                        if (activity != null && activity instanceof ViewBugActivity) {
                            ((ViewBugActivity) getActivity()).openDetailContestWithContest(contest);
                        }
                    } else {
                        Activity activity = getActivity();
                        if (activity != null && activity instanceof ViewBugActivity) {
                            ((ViewBugActivity) getActivity()).responseInMaintenance(response);
                        }
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (recieverActivityID == ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL) {
            // Only a ViewBugActivity host can open the URL; any other host just logs it.
            String replaceUrl = event.urlData;
            if (getActivity() instanceof ViewBugActivity) {
                LogUtils.showConsoleMessage("Current Activity from viewbug activity with url: " + replaceUrl);
                ViewBugActivity myActivity = (ViewBugActivity) getActivity();
                myActivity.openActivityWithURL(replaceUrl);
            } else {
                LogUtils.showConsoleMessage("Current Activity Comes from another place");
            }
        } else if (recieverActivityID == ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL) {
            String replaceUrl = event.urlData;
            if (getActivity() instanceof ViewBugActivity) {
                LogUtils.showConsoleMessage("Current Activity from viewbug activity with url: " + replaceUrl);
                ((ViewBugActivity) getActivity()).openActivityWithURL(replaceUrl);

            } else {
                LogUtils.showConsoleMessage("Current Activity Comes from another place");
            }
        }
    }



    /**
     * Hook called after recommended contests were mixed in
     */
    public void finishProcessSuccess() {
    }

    /**
     * Handle errors
     */
    public void handleError() {
    }

    public void requesSimilarContest(Contest contest) {
        // The contest's encoded URL is a path appended to the site host; a null or empty path
        // stops here without a request.
        String contestURLEncoded = contest.contestURLCoded;
        String contestURL = contestURLEncoded;
        if (contestURL == null || contestURL.length() == 0) {
            return;
        }

        String baseURL = "https://www.lornenex.com" + contestURL + "/recommendedcontests?output=json";
        LogUtils.showConsoleMessage("Base urlRequest recomemeded contest Url: " + baseURL);
        ANRequest.GetRequestBuilder myBuilder = new ANRequest.GetRequestBuilder(baseURL);
        myBuilder.getResponseOnlyFromNetwork();
        myBuilder.setTag("contestrestById");
        myBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = myBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Contest URL Data Response: " + response);
                // instanceof is false for null, so this returns when the library delivers no
                // response object.
                if (!(response instanceof JSONObject)) {
                    return;
                }

                JSONObject dataResponse = response.optJSONObject("data");
                if (dataResponse != null) {
                    JSONArray contestArray = dataResponse.optJSONArray("recomended_contests");
                    // A missing or empty "recomended_contests" array ends the chain without
                    // calling mixSourcesWithRecommendedContest.
                    if (contestArray == null || contestArray.length() <= 0) {
                        return;
                    }
                    ArrayList<Object> mainContestList = new ArrayList<>();
                    for (int i = 0; i < contestArray.length(); i++) {
                        //each contest JSON
                        JSONObject contestEachData = contestArray.optJSONObject(i);
                        // Every array entry becomes a Contest in server order, so the first
                        // recommendation is placed first.
                        Contest contest = new Contest(contestEachData, getContext());
                        mainContestList.add(contest);
                    }
                    mixSourcesWithRecommendedContest(mainContestList);
                } else {
                    Activity activity = getActivity();
                    if (activity != null && activity instanceof ViewBugActivity) {
                        ((ViewBugActivity) getActivity()).responseInMaintenance(response);
                    }
                }
            }

            @Override
            public void onError(ANError error) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inserts recommended contests into sourcesData in place and notifies the adapter of each
     * insert; finishProcessSuccess is not reached when the contest list is empty.
     */
    public void mixSourcesWithRecommendedContest(ArrayList<Object> mainContestList) {
        ArrayList<Object> listeCopy = new ArrayList<Object>();
        listeCopy.addAll(sourcesData);
        // Section count uses the size before any inserts, footer included: six ranks plus the
        // footer gives 7 / 3 = 2 slots.
        int totalSectionsOpportunities = sourcesData.size() / 3; //integer division, rounding down

        LogUtils.showConsoleMessage("TOtal recommended contest : " + mainContestList.size());
        int totalRandomItems = mainContestList.size();
        if (totalRandomItems <= 0) {
            return;
        }

        int indexContest = 0;
        // place one recommended contest after every three items
        for (int j = 1; j <= totalSectionsOpportunities; j++) {
            int intermedioRandom = 1 * 3;
            int intermedioInicial = j * intermedioRandom;
            int intermedioFinal = j - 1;
            // indexToPlace = 3j + (j - 1) = 4j - 1, i.e. 3, 7, 11; each earlier insert shifts
            // later items by one, so a contest lands after every three original items. With 7
            // entries: insert at 3 (size 8), then at 7, just before the footer.
            int indexToPlace = intermedioInicial + intermedioFinal;
            // With fewer contests than slots, the remaining slots are skipped; extra contests
            // beyond the slot count are never placed.
            if (indexContest < mainContestList.size()) {
                Contest contest = (Contest) mainContestList.get(indexContest);


                if (contest != null) {
                    if (sourcesData != null) {
                        if (indexToPlace >= 0) {
                            sourcesData.add(indexToPlace, contest);
                        }
                    }
                    if (rankAdapter != null) {
                        // notifyItemInserted is sent right after each add, so the adapter's
                        // positions stay in step with the list.
                        rankAdapter.notifyItemInserted(indexToPlace);
                    }
                }

            }
            indexContest++;
        }
        finishProcessSuccess();
    }

    /**
     * Called on the worker thread started by requestMyRanksValues; it rebuilds sourcesData there
     * and posts only the view work to the UI thread.
     */
    public final void processData(JSONObject dataResponse) {
        if (dataResponse != null) {

            if (sourcesData != null) {
                // Clearing first means a refresh replaces the list instead of appending duplicate
                // ranks.
                sourcesData.clear();
            }

            JSONArray rankArray = dataResponse.optJSONArray("topclass");
            if (rankArray != null && rankArray.length() > 0) {

                for (int i = 0; i < rankArray.length(); i++) {
                    //each rank JSON
                    JSONObject rankJSON = rankArray.optJSONObject(i);
                    // Each "topclass" entry becomes a Rank; entries missing from the array simply
                    // yield no items, leaving only the footer.
                    Rank contest = new Rank(rankJSON);
                    sourcesData.add(contest);
                }

            }

            /**
             * This order all array by date
             */
            Collections.sort(sourcesData, byDate);

            // The footer is added after the date sort because byDate casts both sides to Rank;
            // added here it also always stays last. Its empty flag is TRUE when no ranks were
            // parsed.
            FooterRank footerRank = new FooterRank();
            if (sourcesData.size() > 0) {
                footerRank.empty = Boolean.FALSE;
            } else {
                footerRank.empty = Boolean.TRUE;
            }
            /** add footer view
             *
             */
            sourcesData.add(footerRank);

            Activity activity = getActivity();
            // Without an activity (fragment detached) the data is kept but no view is updated.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // First load builds adapter and listeners; a refresh only notifies the
                        // existing adapter, re-sets it on the rank list and stops the spinner.
                        if (isRefreshing == false) {
                            setupInterfaceWithItems(sourcesData);
                        } else {
                            rankAdapter.notifyDataSetChanged();
                            rankListRecyclerView.setAdapter(rankAdapter);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        }
    }


    /**
     * function to retrieve my contest activity full
     */
    public final void requestMyRanksValues() {
        // The public URL is rewritten through Utils.getWebserviceUrlWithBase and always fetched
        // from the network, not cache.
        String url = "https://www.lornenex.com/user/stats/topclass?output=json";
        url = Utils.getWebserviceUrlWithBase(url);
        LogUtils.showConsoleMessage("Request my contest activity Full  with url: " + url);
        ANRequest.GetRequestBuilder mybuilder = new ANRequest.GetRequestBuilder(url);
        mybuilder.getResponseOnlyFromNetwork();
        mybuilder.setTag("mycontestActivityFullRequest");
        mybuilder.setPriority(Priority.IMMEDIATE);
        ANRequest request = mybuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // JSON parsing and list building move off the callback thread; processData posts
                // the view update back to the UI thread.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        JSONObject dataResponse = response.optJSONObject("data");
                        LogUtils.showConsoleMessage("My ranks   data response:response: " + dataResponse);
                        if (dataResponse != null) {
                            processData(dataResponse);
                        } else {
                            // Both a missing "data" object and a network error route to
                            // handleError, which is empty here.
                            handleError();
                        }

                    }
                });
                t.start();
            }

            @Override
            public void onError(ANError error) {
                handleError();
            }
        });
    }

    /**
     * Runs on the UI thread via processData, after sourcesData is filled; it wires the refresh
     * gesture, the progress indicator, the adapter and the snap list.
     */
    public void setupInterfaceWithItems(ArrayList<Object> items) {

        // layout manager
        mLayoutManager = new LinearLayoutManagerWrapper(getContext());

        // A pull sets isRefreshing before requesting, so the next processData takes the
        // refresh-only branch.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                requestMyRanksValues();
            }
        });

        swipeRefreshLayout.setDrawingCacheEnabled(true);

        //change progress indicator to the animated logo
        try {
            // Reads SwipeRefreshLayout's private mCircleView by reflection to swap its spinner
            // image for the animated logo; if the field is absent the exceptions below are caught
            // and the default spinner stays.
            Field mCircleView = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ImageView progress = (ImageView) mCircleView.get(swipeRefreshLayout);

            if (Global.useLastGlideVersion) {

                if (getActivity() != null) {
                    RequestOptions options = new RequestOptions();
                    options.error(R.drawable.logo_gif);
                    options.useAnimationPool(true);
                    options.priority(com.bumptech.glide.Priority.IMMEDIATE);
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    if (getActivity().getApplicationContext() != null) {
                        Glide.with(getActivity().getApplicationContext())
                                .asGif()
                                .load(R.drawable.logo_gif)
                                .apply(options)
                                .into(progress);
                    }
                }
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The adapter is built on the sourcesData field itself, so later inserts from
        // mixSourcesWithRecommendedContest only need notify calls.
        rankAdapter = new RankContestAdapter(sourcesData, getContext(), "ranksItems");
        rankAdapter.setReceiverId(this.getClass().getName());
        rankAdapter.setFollowingScreen(false);
        // Routes adapter actions back into this fragment: plain shares, Instagram shares, and the
        // switch to the contest tab.
        rankAdapter.setContestAdapter(new ContestAdapterListener() {
            @Override
            public void sharePhotoWithURL(String photoURLFile, int shareType) {
                openShareWithUrl(photoURLFile, shareType);
            }

            @Override
            public void sharePhotoWithURLAndFilePath(String photoFilePath, String photoURLFile, int shareType, String iconPath) {
                openShareWithUrlToInstagram(photoFilePath, photoURLFile, shareType, iconPath);
            }

            @Override
            public void openContestTabScreen() {
                forceOpenContestScreen();
            }
        });


        //use linear layout manager
        LinearLayoutManagerWrapper horizontalLayoutManagaer
                = new LinearLayoutManagerWrapper(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        // The horizontal manager is built from the application context, which needs getActivity()
        // to be non-null at this point.
        snapRecyclerView.setLayoutManager(horizontalLayoutManagaer);

        snapRecyclerView.setAdapter(rankAdapter);
        // GravitySnapHelper with Gravity.START snaps each scroll so an item's start edge aligns
        // with the list's start.
        SnapHelper snapHelper2 = new GravitySnapHelper(Gravity.START);
        snapHelper2.attachToRecyclerView(snapRecyclerView);

        if (getActivity() != null) {
            // Runs again as a posted task: the adapter is set and a snap helper attached once
            // more, the data change is announced and the refresh spinner stops.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    snapRecyclerView.setAdapter(rankAdapter);
                    SnapHelper snapHelper2 = new GravitySnapHelper(Gravity.START);
                    snapHelper2.attachToRecyclerView(snapRecyclerView);
                    rankAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

        // The fade-in runs after each first-load setup.
        introAnimation();
    }

    /**
     * The first call requests data and flips the flag; later calls do nothing, so reloading is
     * left to pull-to-refresh.
     */
    public void checkLoaddedFragment() {
        if (firstDataLoaded == false) {
            requestMyRanksValues();
            firstDataLoaded = true;
        }
    }

    public void forceOpenContestScreen() {
        LogUtils.showConsoleMessage("Force Open Contest Screen");
        // Nothing happens when no listener has been set through setmContestDigestListener.
        if (mContestDigestListener != null) {
            mContestDigestListener.changeTabToContest();
        }
    }

    /**
     * Fades in the rank list.
     */
    public void introAnimation() {
        // Animates alpha to 1 over 500 ms after a 500 ms delay, so the list becomes visible about
        // one second after setup when it starts transparent.
        rankListRecyclerView.animate()
                .setDuration(500)
                .alpha(1)
                .setStartDelay(500)
                .start();
    }

    /**
     * Must run before any other setup, since every method that touches the lists or refresh layout
     * reads these three fields.
     */
    public void setupConfigurationView(View view) {

        snapRecyclerView = (RecyclerView) view.findViewById(R.id.snap_recycler_view);
        rankListRecyclerView = (RecyclerView) view.findViewById(R.id.mydigest_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.contestRank_favorites_swipe_refresh_layour);
    }

    /**
     * Shares the url through the hosting activity: 1 Facebook, 2 Twitter, 3 WhatsApp, 4 mail.
     */
    public final void openShareWithUrl(String url, int activityRequestID) {
        // Only a ViewBugActivity host can share; for other hosts, or codes outside 1 to 4, the
        // call does nothing.
        FragmentActivity mActivity = getActivity(); // this an instance of FragmentActivity
        if (mActivity instanceof ViewBugActivity) {
            ViewBugActivity mainActivity = (ViewBugActivity) mActivity;
            if (activityRequestID == 1) {
                mainActivity.shareLinkOnFacebookWall(url);

            } else if (activityRequestID == 2) {

                mainActivity.shareURLOnTwitter(url);
            } else if (activityRequestID == 3) {

                // For code 3 the string is treated as a local file path, not a web URL.
                File file = new File(url);
                mainActivity.shareFileOnWhatsapp(file);
            } else if (activityRequestID == 4) {
                mainActivity.shareFileOnMail(url);
            }
        }
    }

    /**
     * Builds the Instagram image and shares it.
     *
     * @param photoFilePath
     * @param urlPhoto
     * @param requestId
     * @param urlForInstagram
     */
    public final void openShareWithUrlToInstagram(String photoFilePath, String urlPhoto, final int requestId, String urlForInstagram) {
        // Needs a ViewBugActivity host; otherwise no HUD is shown and no image is built.
        FragmentActivity mActivity = getActivity(); // this an instance of FragmentActivity
        if (mActivity instanceof ViewBugActivity) {
            ViewBugActivity mainActivity = (ViewBugActivity) mActivity;
            // Shows the activity's progress HUD; shareInstagraFile, or a failure, hides it again.
            mainActivity.updateMainProgressHUB(true);

            // The async task builds the image from urlPhoto and urlForInstagram and reports back
            // through the two callbacks below.
            CreateInstagramAsyncTask createInstagram = new CreateInstagramAsyncTask(urlPhoto, new CreateInstagramAsyncTask.onResquestInstagramResponse() {
                @Override
                public void onResponseSuccess(Bitmap bitmap, final File profileFile) {
                    if (profileFile != null) {
                        // The 100 ms post moves the share onto the thread of the Handler's looper
                        // and briefly delays it.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shareInstagraFile(profileFile);
                            }
                        }, 100);
                    } else {
                        // A success without a file is handled as a failure, so the HUD is still
                        // hidden and the toast shown.
                        onResponseFail(null);
                    }
                }

                @Override
                public void onResponseFail(String errorMessage) {
                    // Hides the HUD shown before the task started; the toast uses the Facebook
                    // SDK's application context, so it does not depend on this fragment being
                    // attached.
                    mainActivity.updateMainProgressHUB(false);
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Sorry, We can't share your photo to instragram at this moment, try again later", Toast.LENGTH_SHORT).show();
                }
            }, context, urlForInstagram);

            createInstagram.execute();

        }
    }

    /**
     * Final step of both Instagram paths: wraps the file in a content URI and hands file and URI
     * to the host activity.
     */
    public void shareInstagraFile(File profileFile) {
        FragmentActivity mActivity = getActivity(); // this an instance of FragmentActivity
        if (mActivity instanceof ViewBugActivity) {
            ViewBugActivity mainActivity = (ViewBugActivity) mActivity;

            // FileProvider.getUriForFile requires this authority to match a provider declared in
            // the manifest, and the file to lie under one of its configured paths; otherwise it
            // throws IllegalArgumentException.
            Uri bmpUri = FileProvider.getUriForFile(FacebookSdk.getApplicationContext(), "com.lornenex.viewbug.provider", profileFile);

            LogUtils.showConsoleMessage("Finish Saving Step Finish saving file on path: " + profileFile.getAbsolutePath());
            // The HUD is hidden before the Instagram hand-off, whichever path scheduled this call.
            mainActivity.updateMainProgressHUB(false);
            mainActivity.shareFileOnInstagram(profileFile, bmpUri);
        }
    }


    /**
     * Compresses the bitmap to JPEG, writes it under the public Pictures/viewbug folder, schedules
     * shareInstagraFile for it and returns the file, or null when no file could be created.
     */
    public final File createDirectoryAndSaveFile(Bitmap imageToSave) {

        File directory;
        File file = null;
        String filePath = null;

        // Convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG quality 80 on the 0 to 100 scale; the whole image is held in memory as bytes before
        // writing.
        int QUALITY = 80;
        imageToSave.compress(Bitmap.CompressFormat.JPEG, QUALITY, bos);
        final byte[] fileData = bos.toByteArray();

        LogUtils.showConsoleMessage("Process the images for viewbug for viewbug");

        final String folder = "viewbug";
        // The folder sits in the shared public Pictures directory rather than app-private storage.
        directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/" + folder);

        long timeNow = System.currentTimeMillis();
        // Names use whole seconds, e.g. 5,250 ms becomes 5 s and "viewbug_5.jpg"; two saves within
        // the same second get the same name and the second overwrites the first.
        long timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeNow);

        String fileNameToSave = "viewbug_" + timeInSeconds + ".jpg";

        if (directory.exists()) {
            Log.d(MeFavoritesFragment.TAG, "exists " + directory.getAbsolutePath());
            //create the file
            file = new File(directory, fileNameToSave);

        } else {
            // mkdir creates only the last path level; if it fails, file stays null and the method
            // returns null without writing or sharing.
            if (directory.mkdir()) {
                file = new File(directory, fileNameToSave);
            }
        }

        try {
            File.createTempFile("viewbug_", ".jpg", directory);
        } catch (Exception err) {

        }
        //write the bytes in file
        FileOutputStream fos = null;

        if (file != null) {
            try {
                fos = new FileOutputStream(file);
                fos.write(fileData);
                fos.close();

            } catch (IOException e) {
                Log.w(MeFavoritesFragment.TAG, "Cannot write to " + file, e);
            }
            finally {
                Log.w(MeFavoritesFragment.TAG, "FInish write to write file " + file);

                // The share is posted 10 ms later from the finally block, so it is scheduled
                // whether or not the write succeeded.
                final File fileToProcess = file;
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareInstagraFile(fileToProcess);
                    }
                }, 10);

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignore) {
                    }
                }
            }

        }


        if (file != null) {

            filePath = file.getAbsolutePath();

        }

        // The returned file may be null; callers must check before using it.
        return file;
    }

    /**
     * Sorts ranks by creation date, newest first.
     */
    public static final Comparator<Object> byDate = new Comparator<Object>() {
        // Not used by compare; only the Date values are compared.
        public SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");

        @Override
        public int compare(Object lhs, Object rhs) {
            Date d1 = null;
            Date d2 = null;
            try {
                // Every item passed in must be a Rank; this is why processData sorts before
                // appending the FooterRank.
                Rank rank = (Rank) lhs;
                d1 = rank.getDateCreated();
                Rank rank2 = (Rank) rhs;
                d2 = rank2.getDateCreated();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Arguments are swapped (d2 against d1), so later dates sort first; a null date here
            // throws NullPointerException.
            return d2.compareTo(d1);
        }
    };

    /**
     * Declared here but onAttach checks for and stores
     * ViewBugFragment.OnFragmentInteractionListener, not this nested interface.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
