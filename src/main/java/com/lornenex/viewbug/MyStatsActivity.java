/*
 * Shows the user's stats as three tabbed pages under a collapsing app bar. Views are looked up
 * first, and then two requests run in sequence. The first GET stores the main stats in
 * AppSingleton; its handler then starts a second GET for the full stats, which are stored too.
 * Only after that does the UI thread build the tabs and fade in the main container. Both responses
 * are parsed on new background threads, and only the final UI step is posted back to the main
 * thread.
 */
package com.lornenex.viewbug;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.adapters.MyStatsViewPagerAdapter;
import com.lornenex.viewbug.fragments.MeFragment;
import com.lornenex.viewbug.fragments.MyStatsPageFragment;
import com.lornenex.viewbug.fragments.StatsPointsFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBSlidingTabLayout;
import com.lornenex.viewbug.widget.VBTextView;
import com.lornenex.viewbug.widget.VBViewPager;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class MyStatsActivity extends ViewBugActivity implements MyStatsPageFragment.OnFragmentInteractionListener, StatsPointsFragment.OnFragmentInteractionListener, ViewBugFragment.OnFragmentInteractionListener {

    public VBSlidingTabLayout tabSliding;
    public VBViewPager slidePager;

    public MyStatsViewPagerAdapter meTabsAdapter;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public AppBarLayout appBarLayout;

    public RelativeLayout dailyInsightLayout;
    public RelativeLayout dailyMessageInsightLayout;


    public VBTextView dailyMessage;
    public ImageView dailyImage;
    public View dailyImageOverLayer;
    public RelativeLayout myStatsMainContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_stats);

        // Views must be looked up before setupAppBarLayout, which uses appBarLayout.
        setupConfigurationView();
        setupAppBarLayout();

        // Only the first request starts here; the full-stats request is chained from its handler.
        requestMyStatsData();
    }

    public final void setupAppBarLayout() {
        appBarLayout.addOnOffsetChangedListener (new AppBarLayout.OnOffsetChangedListener() {
            // -1 means the range has not been read; the first offset callback replaces it with the
            // bar's total scroll range.
            public int scrollRange = -1;

            @SuppressLint("RestrictedApi")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

            }
        });
    }

    public void setupConfigurationView() {

        dailyInsightLayout =(RelativeLayout) findViewById(R.id.dailyViewContainer);
        dailyMessageInsightLayout =(RelativeLayout) findViewById(R.id.daily);
        tabSliding = (VBSlidingTabLayout) findViewById(R.id.mystats_fragment_tabs);
        slidePager = (VBViewPager) findViewById(R.id.mystats_pagers);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.mytats_collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.mystats_bar_layout);

        dailyMessage = (VBTextView) findViewById(R.id.statsdailyMessage);
        dailyImage = (ImageView) findViewById(R.id.statsdailyImage);
        dailyImageOverLayer = findViewById(R.id.statsdailyImageOverlayer);
        myStatsMainContainer = (RelativeLayout) findViewById(R.id.me_my_stats_container);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds three pages in the order all time, month, week; tab order follows the order the
     * fragments were added.
     */
    public final void setupTabBar() {
        FragmentManager fm = getSupportFragmentManager();
        meTabsAdapter = new MyStatsViewPagerAdapter(fm);

        String weekTitle = getResources().getString(R.string.mystats_tab_week);
        String monthTitle = getResources().getString(R.string.mystats_tab_month);
        String allTimeTitle = getResources().getString(R.string.mystats_tab_all_time);


        meTabsAdapter.addFrag(MyStatsPageFragment.newInstance("", "", MyStatsPageFragment.PageMyStatsAllTime), allTimeTitle);
        meTabsAdapter.addFrag(MyStatsPageFragment.newInstance("", "", MyStatsPageFragment.PageMyStatsMonth), monthTitle);
        meTabsAdapter.addFrag(MyStatsPageFragment.newInstance("", "", MyStatsPageFragment.PageMyStatsWeek), weekTitle);

        // The pager gets its adapter before the tab strip is bound to it, so setViewPager finds
        // pages to build tabs from.
        slidePager.setAdapter(meTabsAdapter);

        tabSliding.setViewPager(slidePager);
        tabSliding.setTabSpaceEqual(true);
        tabSliding.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_out_right);
    }

// Constants for Activity
    private final static String MY_STATS_REQUEST = "mystastFirstRequest";
    /**
     * Tags for the two network requests, so each can be told apart by its tag.
     */
    private final static String MY_STATS_FULL_REQUEST = "mystastFullRequest";


    // request stats data
    public void requestMyStatsData() {

        StringBuilder urlMeInformation = new StringBuilder("https://www.lornenex.com/user/stats/get");
        urlMeInformation.append("?output=json");

        LogUtils.showConsoleMessage("Request my stats Points with url: "+ urlMeInformation);

        String replaceUrl = urlMeInformation.toString();
        String webserviceUrl = Utils.getWebserviceUrlWithBase(replaceUrl);

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(webserviceUrl);
        requestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        requestBuilder.setTag(MY_STATS_REQUEST);
        requestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest anRequest = requestBuilder.build();
        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // Parsing and the singleton update run on a new thread, off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject dataResponse = response.optJSONObject("data");
                        LogUtils.showConsoleMessage("My stats data response:response: " + dataResponse);
                        if (dataResponse != null) {
                            // processData reads a second "data" level inside this object, so the
                            // stats are expected at response.data.data.stats.
                            processData(dataResponse);
                        } else {
                            // A missing "data" object is handled as a failure, and the full-stats
                            // request is then never started.
                            handleError();
                        }
                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {
                handleError();
                // handle error
            }
        });
    }

    public void handleError() {

    }

    /**
     * Stores the "stats" object, if present, and then always starts the full-stats request, so
     * that request depends only on rawData being non-null.
     */
    public void processData(JSONObject rawData) {
        if (rawData != null) {
            JSONObject meInformationData = rawData.optJSONObject("data");

            JSONObject showData = rawData.optJSONObject("stats");
            LogUtils.showConsoleMessage("Show main stats: " + showData);

            if (showData != null) {
                AppSingleton.getInstance(this).updateMainStatsForCurrentUser(showData);
            }

            requestMyStatsDataFull();

        }
    }

    // request full stats data
    public void requestMyStatsDataFull() {

        // The second GET in the chain, started from processData on the worker thread.
        StringBuilder urlFullStatsUser = new StringBuilder("https://www.lornenex.com/user/stats");
        urlFullStatsUser.append("?output=json");

        String replaceUrl = urlFullStatsUser.toString();
        String webserviceUrl = Utils.getWebserviceUrlWithBase(replaceUrl);
        LogUtils.showConsoleMessage("Request my stats Full  with url: "+ webserviceUrl);


        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(webserviceUrl);
        requestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        requestBuilder.setTag(MY_STATS_FULL_REQUEST);
        requestBuilder.setPriority(Priority.IMMEDIATE);
        ANRequest anRequest = requestBuilder.build();
        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject dataResponse = response.optJSONObject("data");
                        LogUtils.showConsoleMessage("My stats full stats data response:response: " + dataResponse);
                        if (dataResponse != null) {
                            processDataFullStats(dataResponse);
                        } else {
                            handleError();
                        }
                    }
                }).start();
            }

            @Override
            public void onError(ANError anError) {
                handleError();
                // handle error
            }
        });
    }

    /**
     * Accepts either shape of payload: with an inner "data" object that object is stored, and
     * without one the whole object is stored.
     */
    public void processDataFullStats(JSONObject rawData) {
        if (rawData != null) {
            JSONObject dataObject = rawData.optJSONObject("data");

            // If data is a json Object
            if (dataObject == null) {
                AppSingleton.getInstance(this).updateFulltatsForCurrentUser(rawData);
            } else {
                AppSingleton.getInstance(this).updateFulltatsForCurrentUser(dataObject);
            }
        }

        // The UI step is posted even when rawData is null, and setupInterface must run on the main
        // thread because it changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupInterface();
            }
        });

    }


    // Animation activity
    public void introAnimation() {
        // Despite its name, this is the fade length in milliseconds: the container reaches full
        // opacity in 20 ms.
        long uiPoints = 20;
        myStatsMainContainer.animate().setDuration(uiPoints).alpha(1).start();
    }

    public final void setupInterface() {

        // Update the UI Here
        UserInformation userInformation = AppSingleton.getInstance(this).getUserData();
        // Reads the stored user data, so it relies on AppSingleton having been filled by the two
        // handlers before this runs.
        LogUtils.showConsoleMessage("Data from stats "+userInformation.get_weekStats().getFollowers());
        setupTabBar();
        // The tab strip is shown only once the pages exist.
        tabSliding.setVisibility(View.VISIBLE);
        introAnimation();
    }

    public final void setupDailyMessage() {

         // Free and premium users get the daily block hidden; all others get the message and image
         // filled in.
         if (BaseModel.isFreeUserType() ||  BaseModel.isPremiumUserType()) {
             dailyMessageInsightLayout.setVisibility(View.GONE);
         }else{
        dailyMessageInsightLayout.setVisibility(View.VISIBLE);

        UserInformation userInformation = AppSingleton.getInstance(this).getUserData();

        String dailyMessageText  = userInformation.getDailyMessage();
        if (dailyMessageText != null) {
            Spanned fromHTML = Utils.removeHTMLTags(dailyMessageText);
            dailyMessage.setText(fromHTML);
            LogUtils.showConsoleMessage("Daily message : " + dailyMessageText);
        }

        String dailyMessageUrlString = null;
        String urlDailyImage = userInformation.getDailyUrl();
        // With no user file the default banner URL is used; otherwise the user's header image URL
        // is used.
        if (userInformation.getFile()  == null){
            //no used file default banner url

            dailyMessageUrlString = MeFragment.defaultBannerURL;

        }else {

            dailyMessageUrlString = userInformation.getHeaderImageURL();
        }

        // Turns the chosen URL into its wide-preview size variant before loading.
        dailyMessageUrlString = Utils.setPhotoExtension(dailyMessageUrlString, Photo.PHOTO_SIZE_WIDEPREVIEW);
        LogUtils.showConsoleMessage("Daily image url: " + dailyMessageUrlString);
        // The image is loaded only when this global flag is on; otherwise dailyImage keeps
        // whatever it showed before.
        if (Global.useLastGlideVersion) {
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            if (Global.useCrossFadeAnimtationGlide) {
                Glide.with(getApplicationContext())
                        .load(dailyMessageUrlString)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(dailyImage);
            } else {
                Glide.with(getApplicationContext()).load(dailyMessageUrlString).apply(options).into(dailyImage);
            }
        }

        dailyMessage.requestLayout();
        // The overlay is shown in the branch that shows the daily message, whether or not an image
        // was loaded.
        dailyImageOverLayer.setVisibility(View.VISIBLE);
                 }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
