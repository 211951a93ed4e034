/*
 * Shows one period of the user's stats, chosen by a page number passed in the fragment arguments.
 * onCreateView binds the views first. It then resolves the period's Stats object from the user
 * data held by AppSingleton. After that it fills the points child fragment, the upgrade banner, a
 * WebView chart built from an HTML asset template, and two horizontal lists. Every setup step
 * after setupStatsValues reads currentStats, so that call must come first. Free users see the
 * upgrade section, while the lists and the main chart are hidden for them.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UpgradeAccountActivity;
import com.lornenex.viewbug.UpgradeFyltroStyleActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.MyStatsHorizontalAdapter;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Stats;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.util.AppSettings;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MyStatsPageFragment extends ViewBugFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the page number; its value must be one of the page constants below for
     * setupStatsValues to select a period.
     */
    public static final String ARG_PARAM3 = "pageStats";
    /**
     * Page numbers matched by setupStatsValues and setupMyPoints; any value other than 1, 3, 4 or
     * 5 leaves currentStats null.
     */
    public static int PageMyStatsYesterday = 1;
    public static int PageMyStatsWeek = 3;
    public static int PageMyStatsMonth = 4;
    public static int PageMyStatsAllTime = 5;

    /**
     * Placeholder tokens searched for in the templatechart.html text and replaced with literal
     * values by setupMainChart.
     */
    public static String kChartTitle = "VIEWBUG_CHART_TITLE";
    public static String kChartWidth = "VIEWBUG_CHART_SCREEN_WIDTH";
    public static String kChartHeight = "VIEWBUG_CHART_SCREEN_HEIGHT";
    public static String kChartLikes = "VIEWBUG_CHART_DATALINE_LIKES";
    public static String kChartPeers = "VIEWBUG_CHART_DATALINE_PEERS";

    public FrameLayout mypointsStatsContainer;
    public UserInformation stats;
    public int currentPage;
    /**
     * Period stats picked from stats by setupStatsValues; it stays null until that runs or when no
     * page matches, and the chart setups then skip or hide their sections.
     */
    public Stats currentStats;
    public VBButton upgradeButton;
    public RelativeLayout upgradeSectionContainer;
    public WebView mainChart;
    public RecyclerView fansChartsList;
    public RecyclerView likesChartsList;
    public MyStatsHorizontalAdapter mFansAdapter;
    public MyStatsHorizontalAdapter mLikesAdapter;
    public RelativeLayout fansChartContainer;
    public RelativeLayout likesChartContainer;
    public RelativeLayout mainChartLayoputContainer;

    public String mParam1;
    public String mParam2;

    public OnFragmentInteractionListener mListener;

    public MyStatsPageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param pageNumber The stats page to show.
     * @return A new instance of fragment MyStatsPageFragment.
     */
    public static MyStatsPageFragment newInstance(String param1, String param2, int pageNumber) {
        // Values travel in the arguments Bundle so they survive the fragment being recreated;
        // onCreate reads them back.
        MyStatsPageFragment fragment = new MyStatsPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host makes attaching fail with
        // a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Without arguments currentPage keeps its default of 0, which matches no page
            // constant.
            currentPage = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_stats_page, container, false);
        // The view fields must be bound before the setup calls below, which dereference them.
        setupConfigurationView(view);

        FragmentActivity currentTaskActivity = getActivity();

        if (currentTaskActivity != null) {
            // onCreateView runs on the main thread, and Activity.runOnUiThread runs the task at
            // once on that thread, so the setup happens before the view is returned.
            // setupStatsValues goes first because the others depend on currentStats.
            currentTaskActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupStatsValues();
                    setupMyPoints();
                    setupContentpage();
                    setupMainChart();
                    setupFansChart();
                    setupLikestChart();
                }
            });
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed stops forwarding once the fragment leaves its host.
        mListener = null;
    }

    public final void openUpgradeScreen(){
        //control if we have available the service under enableWsConfiguration flag set as true
        if (Global.enableWsConfiguration){
            if (!AppSettings.getIsPurchaseEnable(getContext())){
                FragmentActivity activityAtAPages = getActivity();
                if (activityAtAPages instanceof ViewBugActivity){
                    ((ViewBugActivity) activityAtAPages).showMessageAlert(getResources().getString(R.string.message_service_not_available));
                    return;
                }
            }
        }

        Intent upgradeIntent;

        // Choice of screen: a Galaxy Store install always gets UpgradeAccountActivity. Otherwise a
        // free user gets UpgradeFyltroStyleActivity when neither style-disable flag is set. If
        // not, UpgradeAccountActivity is used unless upgrades are disabled for everyone.
        if (Utils.appInstalledFromGalaxyStore()){
            upgradeIntent = new Intent(getActivity(), UpgradeAccountActivity.class);
        }else {
            if (!AppSettings.getStatusDisableUpgradeFyltroStyleFeature(getContext()) && BaseModel.isFreeUserType()
                    && !AppSettings.getStatusDisableUpgradeStyleForAllUsers(getContext())
            ) {
                upgradeIntent = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);
            }else{
                if (!AppSettings.getStatusDisableUpgradeForAllUsers(getContext())){
                    upgradeIntent = new Intent(getContext(), UpgradeAccountActivity.class);
                }else {
                    // Reached only when upgrades are disabled for all users. A free user who is
                    // new from the app and has the style-for-all flag set gets the style screen;
                    // anyone else gets the account screen.
                    if (BaseModel.isFreeUserType() && BaseModel.isIsNewUserFromApp()
                            && AppSettings.getStatusDisableUpgradeStyleForAllUsers(getContext())
                    ){
                        upgradeIntent = new Intent(getActivity(), UpgradeFyltroStyleActivity.class);
                    }else {
                        upgradeIntent = new Intent(getActivity(), UpgradeAccountActivity.class);
                    }
                }
            }
        }
        // Sent to whichever upgrade screen was chosen, tagging this stats page as the origin.
        upgradeIntent.putExtra("upgrade_activity_from_secvtions", 3);
        startActivity(upgradeIntent);
    }

    public void setupConfigurationView(View v) {
        mypointsStatsContainer = (FrameLayout) v.findViewById(R.id.myStatsPointSection);
        upgradeButton = (VBButton) v.findViewById(R.id.statsupgradeButton);
        upgradeSectionContainer = (RelativeLayout) v.findViewById(R.id.statsupgradeContainer);
        mainChart = (WebView) v.findViewById(R.id.mystatsMainChartPage);
        fansChartsList = (RecyclerView) v.findViewById(R.id.fanRecyclerView);
        likesChartsList = (RecyclerView) v.findViewById(R.id.likesRecyclerView);
        fansChartContainer = (RelativeLayout) v.findViewById(R.id.mystatsFansContainer);
        likesChartContainer = (RelativeLayout) v.findViewById(R.id.mystatsLikesContainer);
        mainChartLayoputContainer = (RelativeLayout) v.findViewById(R.id.mainChartContainer);
    }

    public void setupContentpage() {
        // The banner follows only the user type, not the page or the stats data.
        if (BaseModel.isFreeUserType()) {
            upgradeSectionContainer.setVisibility(View.VISIBLE);
        } else {
            upgradeSectionContainer.setVisibility(View.GONE);
        }
    }

    public final void setupFansChart() {
        if (BaseModel.isFreeUserType()) {
            fansChartContainer.setVisibility(View.GONE);
        } else if (fansChartsList != null && currentStats != null) {
            // The adapter is built only when there is country data; an empty list hides the
            // section.
            if (currentStats.getCountriesData().size() > 0) {
                fansChartContainer.setVisibility(View.VISIBLE);
                LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false);
                fansChartsList.setLayoutManager(manager);
                // Each call adds another transparent divider decoration, so the method is meant to
                // run once per created view.
                fansChartsList.addItemDecoration(
                        new VerticalDividerItemDecoration.Builder(getActivity())
                                .color(Color.TRANSPARENT)
                                .build());
                // The inherited context field is checked separately from getContext(). When it is
                // null, the container is shown with no adapter.
                if (context != null) {
                    mFansAdapter = new MyStatsHorizontalAdapter(this.context, currentStats, MyStatsHorizontalAdapter.CHART_FOR_COUNTRIES);
                    fansChartsList.setAdapter(mFansAdapter);
                    OverScrollDecoratorHelper.setUpOverScroll(fansChartsList,OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
                }
            } else {
                fansChartContainer.setVisibility(View.GONE);
            }
        }
    }

    public final void setupLikestChart() {

        if (BaseModel.isFreeUserType()) {
            likesChartContainer.setVisibility(View.GONE);
        } else if (fansChartsList != null && currentStats != null) {
            // Same flow as the fans chart, but driven by the categories data and the
            // CHART_FOR_LIKES mode.
            if (currentStats.getCategoriesData().size() > 0) {
                likesChartContainer.setVisibility(View.VISIBLE);
                LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false);
                likesChartsList.setLayoutManager(manager);

                likesChartsList.addItemDecoration(
                        new VerticalDividerItemDecoration.Builder(getActivity())
                                .color(Color.TRANSPARENT)
                                .build());
                if (context != null) {
                    mLikesAdapter = new MyStatsHorizontalAdapter(this.context, currentStats, MyStatsHorizontalAdapter.CHART_FOR_LIKES);
                    likesChartsList.setAdapter(mLikesAdapter);
                    OverScrollDecoratorHelper.setUpOverScroll(likesChartsList,OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
                }
            } else {
                likesChartContainer.setVisibility(View.GONE);
            }
        }
    }

    public void setupMainChart() {

        // The section is hidden early only when stats exist but both series are null. Null stats
        // fall through to the else branch below, which also hides it.
        if(currentStats!=null&&(currentStats.getLikesCharts()==null&&currentStats.getPeersCharts()==null)){
            mainChartLayoputContainer.setVisibility(View.GONE);
            return;
        }
        if (!BaseModel.isFreeUserType() && currentStats != null) {
            // The template's placeholders are filled by plain text replacement. Each replace swaps
            // every occurrence of its token.
            String chartTemplate = Utils.getFileContentAssetsPathwitlFilename("templatechart.html");
            String chartTittle = getResources().getString(R.string.mystatts_main_chart_title_text);

            chartTemplate = chartTemplate.replace(kChartTitle, "");

            // Example: a 1080-pixel-wide screen gives a chart width of 1070.
            int chartWidth = Utils.getScreenWidth(getActivity()) - 10;
            chartTemplate = chartTemplate.replace(kChartWidth, String.valueOf(chartWidth));

            float fHeight = 50;

            ScreenUnitTools.convertDpToPixels(fHeight, this.context);

            // the template takes the height unconverted
            chartTemplate = chartTemplate.replace(kChartHeight, String.valueOf((int) fHeight));

            LogUtils.showConsoleMessage("currentStats.getLikesCharts(): "+currentStats.getLikesCharts());
            if(currentStats!=null){
                if(currentStats.getLikesCharts()!=null){
                    // The likes series text is inserted verbatim into the HTML, so it must already
                    // be in the form the template's script expects.
                    chartTemplate = chartTemplate.replace(kChartLikes, currentStats.getLikesCharts());
                }else{
                    chartTemplate = chartTemplate.replace(kChartLikes, "");
                }
            }else{
                chartTemplate = chartTemplate.replace(kChartLikes, "");
            }

            currentStats.getPeersCharts();
            if(currentStats!=null){
                if(currentStats.getPeersCharts()!=null){
                    chartTemplate = chartTemplate.replace(kChartPeers, currentStats.getPeersCharts());
                }else{
                    chartTemplate = chartTemplate.replace(kChartPeers, "");
                }
            }else{
                chartTemplate = chartTemplate.replace(kChartPeers, "[Date.UTC(2023, 0, 23), 1], [Date.UTC(2023, 0, 24), 10], [Date.UTC(2023, 0, 25), 8], [Date.UTC(2023, 0, 31), 1]");
            }

            chartTemplate = chartTemplate.replace(kChartPeers, "");
            // Strips a console log prefix from the generated HTML before loading.
            chartTemplate = chartTemplate.replace("I/System.out:", "");
            // JavaScript is needed because the template draws the chart with script. A null base
            // URL loads the HTML as an inline document.
            mainChart.getSettings().setJavaScriptEnabled(true);
            mainChart.loadDataWithBaseURL(null, chartTemplate, "text/html", "UTF-8", null);
            mainChartLayoputContainer.setVisibility(View.VISIBLE);
        }else{
            mainChartLayoputContainer.setVisibility(View.GONE);
        }
        // The listener is set in every case, whether or not the chart loaded. Returning true
        // consumes every touch, so the WebView never scrolls or zooms and gestures reach nothing
        // inside it.
        mainChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setupMyPoints() {
        boolean showPointsSection = true;
        // Month and all-time points show only for pro users; yesterday and week always show. For
        // example, page 4 for a non-pro user hides the container.
        if (currentPage == PageMyStatsMonth) {
            showPointsSection = BaseModel.isProUserType();
        } else if (currentPage == PageMyStatsAllTime) {
            showPointsSection = BaseModel.isProUserType();
        }

        LogUtils.showConsoleMessage("Show the my points data");
        if (showPointsSection) {
            // replace swaps any earlier child in the container, so repeated calls keep a single
            // points fragment.
            StatsPointsFragment pointsFragment = StatsPointsFragment.newInstance("", "", currentPage);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.myStatsPointSection, pointsFragment);
            transaction.commit();
        } else {
            if (mypointsStatsContainer != null) {
                mypointsStatsContainer.setVisibility(View.GONE);
            }
        }
    }

    public final void setupStatsValues() {
        // With no context, stats and currentStats keep their earlier values, but the upgrade
        // button is still wired below.
        if (this.context != null) {
            stats = AppSingleton.getInstance(this.context).getUserData();
            if (stats != null) {
                // Page 1 maps to the today stats getter.
                if (currentPage == PageMyStatsYesterday) {
                    currentStats = stats.get_todayStats();
                } else if (currentPage == PageMyStatsWeek) {
                    currentStats = stats.get_weekStats();
                } else if (currentPage == PageMyStatsMonth) {
                    currentStats = stats.get_monthStats();
                } else if (currentPage == PageMyStatsAllTime) {
                    currentStats = stats.get_allTimeStats();
                }
            }
        }
        if (upgradeButton != null) {
            // The click listener is attached here rather than in setupConfigurationView. It
            // therefore exists only after the setup task has run.
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUpgradeScreen();
                }
            });
        }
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
}
