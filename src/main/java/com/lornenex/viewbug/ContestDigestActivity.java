/*
 * Shows the user's contest ranks in a pull-to-refresh list and sends list events on to other
 * screens. requestMyRanksValues fetches JSON, a worker thread turns data.topclass into Rank
 * objects sorted with byDate, and processData hands the sorted list to the main thread, which
 * copies it into sourcesData. The first load builds the layout manager, spinner and adapter
 * through setupInterfaceWithItems. After a pull sets isRefreshing, later loads only notify the
 * existing adapter. EventBus messages arrive while the activity is registered between onResume and
 * onPause, and addRandomContest chains two more requests to insert recommended contests into
 * sourcesData.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.adapters.RankContestAdapter;
import com.lornenex.viewbug.interfaces.ContestAdapterListener;
import com.lornenex.viewbug.model.Contest;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.Rank;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContestDigestActivity extends ViewBugActivity {

    /**
     * Assigned in setupConfigurationView; its refresh listener starts a new rank request, and
     * processData stops its spinner.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView rankListRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public RankContestAdapter rankAdapter;
    /**
     * Holds the list index carried by the most recent EventBus message that opened another screen.
     */
    public int initialIndexPosition = 0;

    /* General variables */
    public boolean isRefreshing = false;
    /**
     * Backing list for rankAdapter, which is built from it; processData and
     * mixSourcesWithRecommendedContest change it in place (clear, addAll, add) rather than
     * assigning a new list.
     */
    public ArrayList<Object> sourcesData = new ArrayList<Object>();


    /* Result code asking the caller to open the contest screen. */
    public static int OPEN_CONTEST_SCREEN = 870;

    // Sorts ranks by creation date
    public static final Comparator<Object> byDate = new Comparator<Object>() {

        public SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");


        @Override
        public int compare(Object lhs, Object rhs) {

            // Both casts run before either date is read, so if either item is not a Rank both
            // dates stay null and the pair compares as 0; for example, a Rank and a Contest
            // compare as equal.
            Date lhsDate = null, rhsDate = null;

            try {
                Rank lhsRank = (Rank) lhs;
                Rank rhsRank = (Rank) rhs;


                lhsDate = lhsRank.getDateCreated();
                rhsDate = rhsRank.getDateCreated();


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Oldest first. Equal timestamps compare as 0, and a missing date sorts first.
            if (lhsDate == null || rhsDate == null) {
                return lhsDate == rhsDate ? 0 : (lhsDate == null ? -1 : 1);
            }
            return lhsDate.compareTo(rhsDate);
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_digest);

        // Initialized widgets , buttons and controls visualized
        setupConfigurationView();

        // Request the user's ranks
        requestMyRanksValues();


    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this slide-out pair replaces the default exit transition,
        // including when forceOpenContestScreen closes the screen.
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }


    public void handleError() {

    }

    public void finishProcessSuccess() {
    }


    /**
     * Picks a share channel by code: 1, 2 and 4 pass the string as a URL, while 3 treats it as a
     * local file path; any other code does nothing.
     */
    public final void openShareWithUrl(String urlToshare, int typeShare) {

        if (typeShare == 1) {
            // Share Facebook solution
            shareLinkOnFacebookWall(urlToshare);

        } else if (typeShare == 2) {
            // Share Twitter Solution.
            shareURLOnTwitter(urlToshare);

        } else if (typeShare == 3) {

            // Share WhatsApp solution
            shareFileOnWhatsapp(new File(urlToshare));

        } else if (typeShare == 4) {

            // Share Email solution
            shareFileOnMail(urlToshare);
        }

    }


    /*  Setup Simple API Call to fill the Items List View with the data. */
    public final void requestMyRanksValues() {

        // The stats endpoint is passed through the shared base-URL helper before use, just like
        // the contest detail request.
        String requestedUrl = Utils.getWebserviceUrlWithBase("https://www.photoservice.example/user/stats/topclass?output=json");

        LogUtils.showConsoleMessage("Request my contest activity Full  with url: " + requestedUrl);

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestedUrl);
        // Network-only, so a pull-to-refresh gets a fresh response from the server rather than a
        // cached copy.
        requestBuilder.getResponseOnlyFromNetwork();
        requestBuilder.setTag("mycontestActivityFullRequest");
        requestBuilder.setPriority(Priority.IMMEDIATE);
        final ANRequest request = requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onError(ANError error) {
                // handleError has an empty body, so a failed request changes neither the list nor
                // the refresh spinner.
                handleError();
            }

            @Override
            public void onResponse(final JSONObject response) {
                // JSON parsing and sorting run on a new thread; processData posts the list and
                // view changes back with runOnUiThread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject data = response.optJSONObject("data");

                        LogUtils.showConsoleMessage("My ranks   data response:response: " + data);

                        // A response with no "data" object goes to the same empty handleError path
                        // as a network failure.
                        if (data != null) {

                            processData(data);
                        } else {

                            // Handle error in the response.
                            handleError();

                        }
                    }
                });

                thread.start();

            }
        });


    }


    /* Retrieve activities from data */
    public final void processData(JSONObject data) {
        // Runs on a worker thread. It builds a sorted list from data.topclass, then replaces the
        // list contents and updates the views on the main thread.
        if (data != null) {

            // Filled off the main thread so that sourcesData, which the adapter reads, is only
            // changed inside the runOnUiThread block below.
            final ArrayList<Object> loadedRanks = new ArrayList<Object>();

            JSONArray arrayRanks = data.optJSONArray("topclass");
            if (arrayRanks != null && arrayRanks.length() > 0) {

                for (int i = 0; i < arrayRanks.length(); i++) {

                    // optJSONObject yields null for a missing or non-object entry, and that null
                    // is passed to the Rank constructor as is.
                    JSONObject rankObject = arrayRanks.optJSONObject(i);
                    Rank myRank = new Rank(rankObject);

                    loadedRanks.add(myRank);
                }
            }


            // Sort ranks by date and show them
            Collections.sort(loadedRanks, byDate);
            runOnUiThread(new Runnable() {
                public void run() {

                    // Clearing and refilling keeps the same list object that the adapter was built
                    // with.
                    if (sourcesData != null) {

                        sourcesData.clear();
                        sourcesData.addAll(loadedRanks);
                    }


                    // isRefreshing is set true only by the pull listener and is never reset, so
                    // after the first pull every later load takes the notify branch.
                    if (!isRefreshing) {

                        setupInterfaceWithItems(sourcesData);

                    } else {

                        rankAdapter.notifyDataSetChanged();
                        // Swaps in the same adapter; false keeps the existing item views instead
                        // of removing and recycling them.
                        rankListRecyclerView.swapAdapter(rankAdapter, false);
                        swipeRefreshLayout.setRefreshing(false);


                    }
                }
            });


        }
    }


    @Override
    public void onPause() {
        // Paired with the register call in onResume, so events are handled only while the screen
        // is in the foreground.
        super.onPause();
        // Unregister EventBus here...
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the subscriber is sticky, registering also delivers the latest sticky
        // MessageEvent that was posted while the screen was paused.
        EventBus.getDefault().register(this);
    }


    /* Event bus observer for this activity */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(final AwardsActivity.MessageEvent event) {


        // Skips delivery if the subscriber was unregistered before this main-thread call ran.
        if (!EventBus.getDefault().isRegistered(this)) {
            return;
        }

        int activityId = event.activityID;

        // Each branch records the event's index and then opens a screen chosen by activityID;
        // codes that match no branch are ignored.
        if (activityId == VIEWBUG_ACTIVITY_IMAGE_VIEWER) {

            /* Open the image viewer */

            initialIndexPosition = event.indexeSelected;
            Intent intent = new Intent(ContestDigestActivity.this, ImageViewerActivity.class);

            Photo imageSelected = event.temporalPhoto;
            intent.putExtra("imageSelected", imageSelected);
            startActivity(intent);

        } else if (activityId == VIEWBUG_ACTIVITY_SHARE_PHOTO) {

            initialIndexPosition = event.indexeSelected;
            Intent openShareIntent = new Intent(ContestDigestActivity.this, SharePhotoActivity.class);

            Photo thisPhoto = event.temporalPhoto;
            // The photo's bitmap bytes are added only when present; the URL, ID, user name, title
            // and owner flag are always sent.
            byte[] byteArray = thisPhoto.getPhotoBmp();
            if (byteArray != null) {
                LogUtils.showConsoleMessage("adding bitmap to the share");
                openShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_BITMAP, byteArray);

            }
            String shareStringURL = thisPhoto.getMediumImageStringURL();
            openShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_URL, shareStringURL);
            openShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_ID, thisPhoto.getID());
            openShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_USERNAME, thisPhoto.getUserName());
            openShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_IMAGE_TITLE, thisPhoto.getTitle());
            openShareIntent.putExtra(SharePhotoActivity.ARG_SHARE_PHOTO_OWNER, thisPhoto.isPhotoOwner());

            // Started for a result with request code 1.
            startActivityForResult(openShareIntent, 1);


        } else if (activityId == VIEWBUG_ACTIVITY_PHOTO_COMMENTS) {

            initialIndexPosition = event.indexeSelected;
            Intent commentUserIntent = new Intent(ContestDigestActivity.this, CommentsActivity.class);

            // The comments screen gets the adapter's item at the event index, cast to Photo,
            // rather than event.temporalPhoto.
            Photo tmpPhoto = (Photo) rankAdapter.getItem(event.indexeSelected);
            commentUserIntent.putExtra("imageSelected", tmpPhoto);

            commentUserIntent.putExtra("myLocalKey", event.mLocalKey);
            commentUserIntent.putExtra("position", event.indexeSelected);
            startActivity(commentUserIntent);

        } else if (activityId == VIEWBUG_ACTIVITY_PHOTO_COMMENTS_WRITE) {

            initialIndexPosition = event.indexeSelected;
            Intent commentUserIntent = new Intent(ContestDigestActivity.this, CommentsActivity.class);
            // Same intent as the comments branch above, with the same extras.
            Photo tmpPhoto = (Photo) rankAdapter.getItem(event.indexeSelected);
            commentUserIntent.putExtra("imageSelected", tmpPhoto);

            commentUserIntent.putExtra("myLocalKey", event.mLocalKey);
            commentUserIntent.putExtra("position", event.indexeSelected);
            startActivity(commentUserIntent);

        } else if (activityId == VIEWBUG_ACTIVITY_CONTEST_DETAIL) {
            initialIndexPosition = event.indexeSelected;

            Photo myPhoto = (Photo) rankAdapter.getItem(initialIndexPosition);
            Photo tmpPhoto = event.temporalPhoto;

            Contest temtpContest = new Contest(this);
            // The contest ID comes from the event's photo; the detail request below fetches that
            // contest by ID.
            int contestID = tmpPhoto.getContestID();
            LogUtils.showConsoleMessage("Contest by yd: " + contestID);

            String requestedUrlWithID = "https://www.photoservice.example/contests/" + contestID + "?output=json";

            requestedUrlWithID = Utils.getWebserviceUrlWithBase(requestedUrlWithID);

            final ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestedUrlWithID);
            requestBuilder.getResponseOnlyFromNetwork();
            requestBuilder.setTag("contestrestById");
            requestBuilder.setPriority(Priority.IMMEDIATE);

            ANRequest tmpRequest = requestBuilder.build();
            tmpRequest.getAsJSONObject(new JSONObjectRequestListener() {

                @Override
                public void onError(ANError error) {
                    // Any network failure shows the generic error string as a short toast.
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {

                    LogUtils.showConsoleMessage("Contest URL Data Response: " + response);
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {

                        // Builds a Contest from data.contest and passes it to
                        // openDetailContestWithContest.
                        JSONObject contestJSON = data.optJSONObject("contest");
                        Contest contest = new Contest(contestJSON, getBaseContext());

                        openDetailContestWithContest(contest);

                    } else {

                        // Handle error in the response.
                        responseInMaintenance(response);
                    }

                }
            });


        } else if (activityId == VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL) {
            // Hands the event's URL to openActivityWithURL.
            String openUrl = event.urlData;

            LogUtils.showConsoleMessage("Current Activity from viewbug activity with url: " + openUrl);
            openActivityWithURL(openUrl);
        }
        else if (activityId == VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL) {
            String openUrl = event.urlData;

            LogUtils.showConsoleMessage("Current Activity from viewbug activity with url: " + openUrl);

            openActivityWithURL(openUrl);
        }

    }


    /* Initialized  */
    public void setupConfigurationView() {
        // Both views must be found here before setupInterfaceWithItems or processData use them.
        rankListRecyclerView = (RecyclerView) findViewById(R.id.mydigest_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.contestRank_favorites_swipe_refresh_layour);
    }


    /* Move between task flow for the activity flow */
    public void setupInterfaceWithItems(ArrayList<Object> itemsToShow) {

        // A new layout manager is created on each call, but this method runs only while
        // isRefreshing is false.
        mLayoutManager = new LinearLayoutManagerWrapper(this);

        rankListRecyclerView.setLayoutManager(mLayoutManager);

        //This handles the pulling of the recyclerview, the animation will be displayed and the spinner will be generated.

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Set before the request so that processData updates the existing adapter instead
                // of building the list again.
                isRefreshing = true;


                requestMyRanksValues();

            }

        });


        swipeRefreshLayout.setDrawingCacheEnabled(true);
        try {

            // Reads SwipeRefreshLayout's private spinner ImageView through reflection so Glide can
            // load an animated GIF into it; if the field is absent, the exception is caught and
            // the default spinner stays.
            Field mCircleView = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ImageView img = (ImageView) mCircleView.get(swipeRefreshLayout);


            // The GIF spinner is loaded only when the Global.useLastGlideVersion flag is set.
            if (Global.useLastGlideVersion) {
                BaseRequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.drawable.logo_gif);
                requestOptions.useAnimationPool(true);
                requestOptions.priority(com.bumptech.glide.Priority.IMMEDIATE);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                if (getApplicationContext() != null) {
                    Glide.with(getApplicationContext())
                            .asGif().load(R.drawable.logo_gif).apply(requestOptions)
                            .into(img);
                }
            }


        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // The adapter is given the same sourcesData list that processData and
        // mixSourcesWithRecommendedContest change in place.
        rankAdapter = new RankContestAdapter(sourcesData, this, "ranksItems");
        rankAdapter.setReceiverId(getClass().getName());
        rankAdapter.setFollowingScreen(false);
        // Routes the adapter's callbacks: opening the contest tab closes this screen with a
        // result, and URL sharing goes to openShareWithUrl; the file-path share variant does
        // nothing.
        rankAdapter.setContestAdapter(new ContestAdapterListener() {
            @Override
            public void openContestTabScreen() {
                forceOpenContestScreen();
            }

            @Override
            public void sharePhotoWithURLAndFilePath(String urlToshare, String originalImageUrl, int typeShare, String shareText) {

            }

            @Override
            public void sharePhotoWithURL(String urlToshare, int typeShare) {

                openShareWithUrl(urlToshare, typeShare);
            }
        });


        // setupInterfaceWithItems is called from processData's main-thread block, so this runnable
        // runs at once rather than being queued.
        runOnUiThread(new Runnable() {
            public void run() {

                rankAdapter.notifyDataSetChanged();
                rankListRecyclerView.swapAdapter(rankAdapter, false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Called after the adapter is attached, so the fade applies to the first filled list.
        introAnimation();
    }


    /**
     * Introductory animation for the list view adapter
     */
    public void introAnimation() {


        // Waits 500 ms, then fades to full opacity over 500 ms; this is visible only if the view
        // starts with an alpha below 1.
        rankListRecyclerView
                .animate()
                .setDuration(500)
                .alpha(1)
                .setStartDelay(500)
                .start();
    }


    /**
     * Sets OPEN_CONTEST_SCREEN as the result code for the caller, then closes the screen through
     * the overridden finish and its slide-out animation.
     */
    public void forceOpenContestScreen() {

        Intent returnIntent = new Intent();
        setResult(OPEN_CONTEST_SCREEN, returnIntent);
        finish();

    }


    public void addRandomContest() {

        LogUtils.showConsoleMessage("Complete Data: "+ sourcesData);

        // Needs at least four items; for example, a size of 3 gives 3 - 1 = 2, which is less than
        // 3, so the method returns.
        if( (sourcesData.size() - 1 ) < 3 ){ return;}
        // Only the first item is used, and only when it is a Rank; its photo's contest ID selects
        // the contest whose recommendations are fetched.
        Object tmpObject = sourcesData.get(0);
        if (tmpObject instanceof  Rank) {

            Rank tmpRank = (Rank)tmpObject;
            Photo tmpPhoto = tmpRank.getPhoto();

            // Build Url for contest request
            Contest contestMold = new Contest(this);
            String requestedUrlWithID = "https://www.photoservice.example/contests/" + tmpPhoto.getContestID() + "?output=json";

            requestedUrlWithID = Utils.getWebserviceUrlWithBase(requestedUrlWithID);

            final ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestedUrlWithID);
            requestBuilder.getResponseOnlyFromNetwork();
            requestBuilder.setTag("contestdetailtById");
            requestBuilder.setPriority(Priority.IMMEDIATE);

            ANRequest tmpRequest = requestBuilder.build();
            tmpRequest.getAsJSONObject(new JSONObjectRequestListener() {

                @Override
                public void onError(ANError error) {
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {

                    LogUtils.showConsoleMessage("Contest URL Data Response: " + response);
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {

                        JSONObject contestJSON = data.optJSONObject("contest");
                        Contest contest = new Contest(contestJSON, getBaseContext());

                        // Synchronize similar Contest
                         requesSimilarContest(contest);

                    } else {

                        // Handle error in the response.
                        responseInMaintenance(response);
                    }

                }
            });

        }

    }


    // Request "recomended_contests" and process each array for all contest provided.

    public void requesSimilarContest( Contest contest  ){

        // An empty or missing coded URL stops the chain here without making a request or showing
        // any message.
        String url = contest.contestURLCoded;
        if( url == null || url.length() == 0){ return;}

        // The coded contest path is placed between the site host and the recommendedcontests
        // suffix.
        String requestedUrl = "https://www.photoservice.example" + url + "/recommendedcontests?output=json";

        LogUtils.showConsoleMessage("Base urlRequest recomemeded contest Url: " + requestedUrl);

        final ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestedUrl);
        requestBuilder.getResponseOnlyFromNetwork();
        requestBuilder.setTag("contestrestById");
        requestBuilder.setPriority(Priority.IMMEDIATE);

        ANRequest tmpRequest = requestBuilder.build();
        tmpRequest.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onError(ANError error) {
                Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {

                LogUtils.showConsoleMessage("Contest URL Data Response: " + response);

                if( response  instanceof  JSONObject){

                    JSONObject data = response.optJSONObject("data");

                    if (data != null) {

                        // Reads the "recomended_contests" key exactly as spelled here; if the
                        // array is missing or empty, nothing is inserted and nothing is reported.
                        JSONArray recommeededContest = data.optJSONArray("recomended_contests");
                        if( recommeededContest != null && recommeededContest.length() > 0 ) {

                            ArrayList<Object> mixArrayContest = new ArrayList<Object>();

                            for (int i = 0; i < recommeededContest.length(); i++) {

                                JSONObject currentContest = recommeededContest.optJSONObject(i);
                                Contest contest = new Contest(currentContest, getBaseContext());
                                mixArrayContest.add(contest);

                            }


                          // call methods to try to mix both array
                          mixSourcesWithRecommendedContest(mixArrayContest);
                        }

                    } else {

                        // Handle error in the response.
                        responseInMaintenance(response);
                    }


                }
            }
        });


    }

    /**
     * Inserts recommended contests into sourcesData, one after each run of three items, and
     * notifies the adapter of each insertion. The number of insertions is sourcesData.size() / 3,
     * taken before any are made, and is capped by the number of contests supplied.
     */
    public void mixSourcesWithRecommendedContest(ArrayList<Object> mixArrayContest) {

        ArrayList<Object> mixSources = new ArrayList<Object>();
        mixSources.addAll(sourcesData);

        // One recommended contest per three ranks
        int contestPosition = (sourcesData.size() / 3);

        LogUtils.showConsoleMessage("TOtal recommended contest : "+ mixArrayContest.size());
        if( mixArrayContest.size() > 0 ){

            // Contest By position
            int contestIndex  = 0;
            // Example with 10 ranks and 5 contests: contestPosition is 3, so contests 0, 1 and 2
            // go to positions 3, 7 and 11, and the list grows to 13.
            for( int i = 1; i <= contestPosition; i++  ){

                // Equals 4i - 1: three ranks plus the contest already inserted for each earlier
                // group, so the positions are 3, 7, 11 and so on.
                int tmpInsertPosition = (i * 3) + ( i - 1 );

                if(  contestIndex < mixArrayContest.size() ) {

                    Contest tmpContest = (Contest) mixArrayContest.get(contestIndex);
                    if (tmpContest != null) {

                        sourcesData.add(tmpInsertPosition, tmpContest);
                        rankAdapter.notifyItemInserted(tmpInsertPosition);
                    }
                }

                // Advances on every pass, including when the entry was null or the supply has run
                // out, so contestIndex always equals i - 1.
                contestIndex++;

            }
            // Called once after the loop whenever at least one contest was supplied; its body here
            // is empty.
            finishProcessSuccess();

        }

    }

}
