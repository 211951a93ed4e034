/*
 * Shows one page of the user's statistics (yesterday, week, month or all time), chosen by an int
 * page argument, and lets the user share a single figure from it. onCreate reads the page from the
 * arguments. onCreateView inflates the layout and then runs three steps in order: fill the
 * container with one cell per stat item, bind the four share buttons and count labels, and create
 * the Facebook share dialog. A share tap stores the chosen figure and its state in fields, builds
 * a URL and a text with ShareStats from them, and opens a ShareStatsSheet whose callbacks lead to
 * the Facebook dialog or to Twitter through ViewBugActivity.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.ShareStatsListener;
import com.lornenex.viewbug.model.StatCell;
import com.lornenex.viewbug.model.Stats;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ShareStats;
import com.lornenex.viewbug.widget.StatsPointCellView;

import java.util.ArrayList;

public class StatsPointsFragment extends ViewBugFragment {

    /**
     * Argument keys; ARG_PARAM3 carries the page constant that becomes currentPage.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_PARAM3 = "pageStats";
    public LinearLayout container_view;
    public com.lornenex.viewbug.widget.VBTextView followerCountLabel, viewsCountLabel, awardsCountLabel, likesCountLabel;
    public android.widget.ImageButton followerShare, viewsShare, awardsShare, likesShare;
    /**
     * Set by setupPointsPage; while it is null, share taps do nothing and the labels keep their
     * layout text.
     */
    public Stats currentStats;
    /**
     * Both are created in registerCallBack; before that shareDialog is null and
     * onPostOnFacebookWall skips showing it.
     */
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    public String mParam1;
    public String mParam2;
    public UserInformation stats;
    /**
     * Compared with the MyStatsPageFragment page constants; a value matching none of them leaves
     * the page empty, the Twitter text empty and the share URL null.
     */
    public int currentPage;
    /**
     * state, totalValue and totalValueString are written by shareStatsForState and read by
     * getUrlToShare and getTextForTwitter, so they must be set first.
     */
    public int state;
    public int totalValue;
    public String totalValueString;
    public OnFragmentInteractionListener mListener;

    public StatsPointsFragment() {
        // Required empty public constructor
    }

    /**
     * The stats parameter is the page constant, not a Stats object.
     */
    public static StatsPointsFragment newInstance(String param1, String param2, int stats) {
        StatsPointsFragment fragment = new StatsPointsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, stats);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the ShareStats text builder for the current page; it keeps its empty initial value
     * when the page matches no constant.
     */
    public final String getTextForTwitter() {

       String text = "";
        if (currentPage == MyStatsPageFragment.PageMyStatsYesterday)
            text = ShareStats.getStringYesterdayForState(state, totalValue, totalValueString);
        else if (currentPage == MyStatsPageFragment.PageMyStatsWeek) {
            text = ShareStats.getStringWeekForState(state, totalValue, totalValueString);
        } else if (currentPage == MyStatsPageFragment.PageMyStatsMonth) {
            text = ShareStats.getStringMonthForState(state, totalValue, totalValueString);
        } else if (currentPage == MyStatsPageFragment.PageMyStatsAllTime) {
            text = ShareStats.getStringForAllTimeState(state, totalValue, totalValueString);
        }
        return text;

    }

    /**
     * Same page dispatch as getTextForTwitter, but for the link; the result is null for an unknown
     * page.
     */
    public final String getUrlToShare() {

        String url = null;
        if (currentPage == MyStatsPageFragment.PageMyStatsYesterday)
            url = ShareStats.getYesterdayForState(state, totalValue, totalValueString);
        else if (currentPage == MyStatsPageFragment.PageMyStatsWeek) {
            url = ShareStats.getWeekForState(state, totalValue, totalValueString);
        } else if (currentPage == MyStatsPageFragment.PageMyStatsMonth) {
            url = ShareStats.getMonthForState(state, totalValue, totalValueString);
        } else if (currentPage == MyStatsPageFragment.PageMyStatsAllTime) {
            url = ShareStats.getAllTimeForState(state, totalValue, totalValueString);
        }
        return url;

    }

    /**
     * Tests for the package by asking PackageManager for its info; NameNotFoundException means it
     * is not installed. Needs an attached activity.
     */
    public boolean isTwitterInstalled() {
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            packageManager.getPackageInfo("com.twitter.android", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, currentPage keeps its default of 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            currentPage = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stats_points, container, false);

        setupConfigurationView(view);
        // onCreateView runs on the UI thread, so Activity.runOnUiThread runs this at once, before
        // the view is returned. The order matters: setupPointsPage sets currentStats, which
        // setupShareButtons reads to fill the labels.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupPointsPage();
                setupShareButtons();
                registerCallBack();
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onButtonPressed(Uri uri) {
    }

    public void onPostOnFacebookWall(String url){

        // When the dialog cannot show link content, an alert with a single OK button is shown
        // instead.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            if (shareDialog != null)
                shareDialog.show(linkContent);


        } else {
            // context is inherited from ViewBugFragment.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.share_facebook_error_message);
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.ok_string),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder.create().show();
        }

    }

    /**
     * Called with the text from the sheet's Twitter callback, not a URL. Does nothing when the
     * host activity is not a ViewBugActivity.
     */
    public void onPostOnTweeter(String url){

        if (isTwitterInstalled()) {
            FragmentActivity activity = getActivity();
            if (activity == null || !(activity instanceof ViewBugActivity)) return;
            ViewBugActivity viewBugActivity = (ViewBugActivity) activity;
            viewBugActivity.shareURLOnTwitter(url);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(R.string.share_tweet_error_message);
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.ok_string),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder.create().show();
        }

    }

    /**
     * The sheet gets both strings; its Facebook callback is handed the URL and its Twitter
     * callback the text.
     */
    public final void openShareComponent(String url, String text){


            ShareStatsSheet statsSheet = ShareStatsSheet.newInstance(url, text);
            statsSheet.setmStatsListener(new ShareStatsListener() {
                @Override
                public void shareThroughFacebook(String url) {

                    onPostOnFacebookWall(url);

                }

                @Override
                public void shareThroughTwitter(String text) {

                    onPostOnTweeter(text);
                }
            });
            statsSheet.show(getFragmentManager(), statsSheet.getTag());


    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Facebook share results are received here, but none of the three callbacks acts on them.
     */
    public void registerCallBack() {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

    }

    public void setupConfigurationView(View view) {
        container_view = (LinearLayout) view.findViewById(R.id.container_points);

    }
    public void setupShareButtons(){
        // The binding fills the button and label fields from container_view. It must run before
        // the arrays below, because they copy the field values at that moment.
        new StatsPointsFragment_ViewBinding(this, container_view);
        // The three arrays line up by index. For example, i = 2 pairs the awards button, the
        // awards label, the awards state and the value from getPeers.
        android.widget.ImageButton[] buttons = {followerShare, viewsShare, awardsShare, likesShare};
        com.lornenex.viewbug.widget.VBTextView[] labels = {followerCountLabel, viewsCountLabel, awardsCountLabel, likesCountLabel};
        int[] states = {ShareStats.kMyStatsStateFollowers, ShareStats.kMyStatsStatePhotoViews, ShareStats.kMyStatsStateAwardsReceived, ShareStats.kMyStatsStatelikesReceived};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so each click lambda keeps its own state.
            final int state = states[i];
            buttons[i].setOnClickListener(v -> shareStatsForState(state));
            if (currentStats != null) {
                // The four values are rebuilt on every pass, but only index i is used.
                int[] values = {currentStats.getFollowers(), currentStats.getViewsUser(), currentStats.getPeers(), currentStats.getLikes()};
                labels[i].setText(String.valueOf(values[i]));
            }
        }
    }

    /**
     * Appends one StatsPointCellView per StatCell, passing a running index (0, 1, 2, …) as the
     * cell's state. Returns early on null stats; container_view must already be set.
     */
    public final void setupDataWithData(Stats stats) {
        if (stats == null) return;
        ArrayList<StatCell> items = stats.getItemsData();
        int state = 0;
        for (StatCell cell : items) {
            StatsPointCellView cellView = new StatsPointCellView(getContext(), null);
            cellView.setupData(cell.getCell_tittle(), cell.getCell_value(), state);

            // Cells are only appended, so calling this twice would show every cell twice.
            container_view.addView(cellView);
            state++;
        }
    }

    public void setupPointsPage() {
        // Here stats holds the whole UserInformation, and currentStats holds the Stats for one
        // period.
        stats = AppSingleton.getInstance(context).getUserData();


        if (stats == null) return;

        if (currentPage == MyStatsPageFragment.PageMyStatsYesterday) {
            // The Yesterday page reads the today stats.
            currentStats = stats.get_todayStats();
            setupDataWithData(currentStats);
        } else if (currentPage == MyStatsPageFragment.PageMyStatsWeek) {
            currentStats = stats.get_weekStats();
            setupDataWithData(stats.get_weekStats());
        } else if (currentPage == MyStatsPageFragment.PageMyStatsMonth) {
            currentStats = stats.get_monthStats();
            setupDataWithData(currentStats);
        } else if (currentPage == MyStatsPageFragment.PageMyStatsAllTime) {
            currentStats = stats.get_allTimeStats();
            setupDataWithData(currentStats);
        }


    }

    /**
     * Copies the figure that matches the state into totalValue, then builds the share URL and text
     * and opens the sheet. For example, the likes state with 42 likes gives totalValue 42 and
     * totalValueString "42". A state matching no branch keeps the previous totalValue.
     */
    public void shareStatsForState(int state) {
         if (currentStats == null) return;

        if (state == ShareStats.kMyStatsStateFollowers) {
            this.totalValue= currentStats.getFollowers();
            LogUtils.showConsoleMessage("Followers: " + currentStats.getFollowers());
        } else if (state == ShareStats.kMyStatsStatePhotoViews) {
            this.totalValue = currentStats.getViewsUser();
            LogUtils.showConsoleMessage("Photo views: " + currentStats.getViewsUser());
        } else if (state == ShareStats.kMyStatsStatelikesReceived) {
            this.totalValue = currentStats.getLikes();
            LogUtils.showConsoleMessage("Likes: " + currentStats.getLikes());
        } else if (state == ShareStats.kMyStatsStateAwardsReceived) {
            this.totalValue = currentStats.getPeers();
            LogUtils.showConsoleMessage("Peers awrds: " + currentStats.getPeers());
        }

        // Both fields must be set before getUrlToShare and getTextForTwitter, which read them.
        totalValueString = String.valueOf(totalValue);
        this.state = state;
        String url = getUrlToShare();
        LogUtils.showConsoleMessage("Url to sahre with facebook: "+url);
        openShareComponent(url, getTextForTwitter());


    }

}
