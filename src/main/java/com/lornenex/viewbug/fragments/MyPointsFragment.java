/*
 * Shows the signed-in member's points screen by fetching the member's bio JSON, turning its "data"
 * object into a MyPoints model and drawing it. onCreateView binds the views through
 * setupConfigurationView and starts requestMyPoints. The response is parsed on a new worker thread
 * in processData, which stores the shared currentPoints and posts setupInterface to the UI thread.
 * setupInterface then fills the header, the level progress steps, the next-level panel and a child
 * badges fragment, all reading currentPoints and the bound view fields. Level order comes from the
 * string array my_points_levels, and a level's position maps to a threshold label through
 * pointsByNivel.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.MyPoints;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import java.text.DecimalFormat;
import java.util.Random;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/**
 * The context field used throughout is not declared here, so it comes from ViewBugFragment; the
 * view fields below are rebound on every onCreateView.
 */
public class MyPointsFragment extends ViewBugFragment {

    /**
     * Bundle keys for the two factory arguments; param1 holding "inside" switches the fragment
     * into its embedded mode.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is non-null only while
     * attached.
     */
    public OnFragmentInteractionListener mListener;

    public VBTextView totalPointsTitle;
    public VBTextView totalPointsDescription;

    /**
     * The "last", "between" and "first" views belong to step containers 1, 2 and 3;
     * updateContainerMustBeDisplayed shows only one of those containers at a time.
     */
    public ImageView lastLevelIconImageView;
    public ImageView betweenLevelIconImageView;
    public ImageView firstLevelIconImageView;
    public ImageView lockIconlastLevelIconImageView;
    public ImageView lockIconBetweenLevelIconImageView;
    public ImageView lockIconFirstLevelIconImageView;

    public VBTextView lastLevelIconDescriptionField;
    public VBTextView betweenLevelIconDescriptionField;
    public VBTextView betweenLevelLastIconDescriptionField;
    public VBTextView firstLevelIconDescriptionField;
    public VBTextView firstLevelNextFirstIconDescriptionField;
    public VBTextView firstLevelLastIconDescriptionField;

    public RelativeLayout levelIndicatorContainerLastLevel;
    public RelativeLayout levelIndicatorContainerBetween;
    public RelativeLayout levelIndicatorContainerFirstLevel;

    public VBTextView reachTitle;
    public VBTextView reachDescription;
    public VBTextView reachNextLevel;
    public RelativeLayout reachNextLevelContainer;
    public ImageView reachLevelIcon;

    public View reachLevelBottomDivisor;

    public LinearLayout mainPointsContainer;

    public FrameLayout badgeContainerFragment;
    /**
     * Set after the first request in embedded mode so that a recreated view redraws from
     * currentPoints instead of fetching again.
     */
    public boolean isViewLoaded = false;

    /**
     * Null until the first response is parsed; written on a worker thread in processData and read
     * by every setup method on the UI thread.
     */
    public MyPoints currentPoints;

    /**
     * Created once and reused, so each setupBadges call places the same child instance back into
     * the container.
     */
    public CollectBadgesFragment cBadgesFragment;

    public MyPointsFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into the Bundle so they survive fragment recreation; onCreate reads them back
     * into mParam1 and mParam2.
     */
    public static MyPointsFragment newInstance(String param1, String param2) {
        MyPointsFragment fragment = new MyPointsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Linear, case-insensitive scan of my_points_levels that returns the matching position, or -1
     * when the name is absent or no context is set. If the name matches the third entry, counter
     * stops at 2.
     */
    public int getIndexMyPointsWithName(final String levelName) {
        LogUtils.showConsoleMessage("Give me the id for the level: " + levelName);

        String[] levelsNamesArray = {};
        boolean flgFound = false;
        int counter = 0;

        // Without a context the array stays empty, the loop is skipped and the result is -1.
        if (context != null) {
            levelsNamesArray = context.getResources().getStringArray(R.array.my_points_levels);

            for (String currentlevel : levelsNamesArray) {
                currentlevel.toLowerCase();
                levelName.toLowerCase();
                if (currentlevel.toLowerCase().equals(levelName.toLowerCase())) {
                    flgFound = true;
                    break;
                }
                counter++;
            }
        }

        // When no entry matches, counter ends equal to the array length, so it is replaced with
        // -1.
        if (!flgFound) {
            counter = -1;
        }

        return counter;
    }

    /**
     * Maps a level position to its threshold label: 0 gives "1K" and 6 gives "500K". Any other
     * value, including -1 or 7, gives an empty string, which leaves that label blank.
     */
    public final String pointsByNivel(int index) {
        LogUtils.showConsoleMessage("Get Points for level: " + index);
        if (index == 0) {
            return "1K";
        } else if (index == 1) {
            return "2K";
        } else if (index == 2) {
            return "4K";
        } else if (index == 3) {
            return "7K";
        } else if (index == 4) {
            return "15K";
        } else if (index == 5) {
            return "50K";
        } else if (index == 6) {
            return "500K";
        } else {
            return "";
        }
    }

    /**
     * Returns the level name that follows the given one in my_points_levels, or null when the
     * given level is the last entry. With seven entries, index 6 fails 6 < 6 and yields null.
     * Callers treat null as "already on the last level".
     */
    public final String getNextLevelMyPoints(final String level) {

        int index = getIndexMyPointsWithName(level);

        String[] levelsNamesArray = context.getResources().getStringArray(R.array.my_points_levels);

        String newLevelName = null;

        // An unknown name gives index -1, which passes this check and returns the first entry.
        if (index < levelsNamesArray.length - 1) {
            newLevelName = levelsNamesArray[index + 1];
        }

        return newLevelName;
    }


    /**
     * Forwards the Uri to the host activity only while it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails immediately with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Compares param1 with "inside", the value that selects embedded mode.
     */
    public final Boolean isFragmentInside() {
        return mParam1.equals("inside");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_my_points, container, false);

        // The fields are bound before any drawing so that the setup methods write to this newly
        // inflated view.
        setupConfigurationView(view);

        // In embedded mode only the first view creation fetches. Later creations redraw from the
        // cached model, and if the response is still pending nothing is drawn here because
        // processData will draw it when it arrives.
        if (isFragmentInside()) {
            if (!isViewLoaded) {
                requestMyPoints();
                isViewLoaded = true;
            } else if (currentPoints != null) {
                if (getActivity() != null) {
                    // make sure we can use getActivity().runOnUiThread
                    // in this method:
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupInterface();
                        }
                    });
                }
            }
        } else {
            // Outside embedded mode, a fresh request is made every time a view is created.
            requestMyPoints();
        }

        // When embedded, the fragment hides its own toolbar and black status-bar strip. Each
        // lookup is null-checked before it is hidden.
        if (isFragmentInside()) {
            RelativeLayout shadowToolbar = (RelativeLayout) view.findViewById(R.id.my_points_toolbar_layout);
            if (shadowToolbar != null) {
                shadowToolbar.setVisibility(View.GONE);
            }

            View view_blackStatusBar = view.findViewById(R.id.blackStatusBar);
            if (view_blackStatusBar != null) {
                view_blackStatusBar.setVisibility(View.GONE);
            }
        }

        // Adds an over-scroll bounce effect to the scroll view.
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.my_points_scroll_view);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        return view;
    }

    /**
     * Called for network errors and for responses without a "data" object. It changes nothing, so
     * the screen stays as inflated.
     */
    public void handleError() {

    }

    /**
     * Runs on the worker thread started in requestMyPoints, so the MyPoints model is built off the
     * UI thread. If the activity is gone, the model is still stored and a later embedded
     * onCreateView can draw it.
     */
    public void processData(JSONObject jsonObject) {

        currentPoints = new MyPoints(jsonObject, getActivity());

        if (getActivity() != null) {
            // make sure we can use getActivity().runOnUiThread
            // in this method:
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupInterface();
                }
            });
        }

    }

    public void requestMyPoints() {

        // The path is built from the general user name and then passed through
        // Utils.getWebserviceUrlWithBase before it is used.
        String myPointsURL = "https://www.photos.example/member/" + BaseModel.getGeneralUserName() + "/bio?output=json";
        LogUtils.showConsoleMessage("Request my points screen with url: " + myPointsURL);

        myPointsURL = Utils.getWebserviceUrlWithBase(myPointsURL);

        // getResponseOnlyFromNetwork skips any cached response so the points are current; the
        // request is tagged "mypointsscreen" and sent with immediate priority.
        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder<>(myPointsURL)
                .getResponseOnlyFromNetwork()
                .setTag("mypointsscreen")
                .setPriority(Priority.IMMEDIATE);
        ANRequest getRequest = getRequestBuilder.build();

        getRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {

                // A new thread is started for each response so that model parsing in processData
                // stays off the main thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // A response without a "data" object is handled as an error.
                        JSONObject dataObj = response.optJSONObject("data");

                        LogUtils.showConsoleMessage("My POints data response:response: " + dataObj);

                        if (dataObj != null) {

                            processData(dataObj);

                        } else {

                            handleError();

                        }

                    }
                });

                thread.start();

            }

            @Override
            public void onError(ANError anError) {

                handleError();

            }
        });

    }

    /**
     * Looks up every view the setup methods write to. It must run before setupInterface, and since
     * it runs on each onCreateView the fields always point at the latest inflated view.
     */
    public void setupConfigurationView(View view) {

        mainPointsContainer = (LinearLayout) view.findViewById(R.id.mainContainerPointsLayout);

        //First container
        totalPointsTitle = (VBTextView) view.findViewById(R.id.mypoints_total);
        totalPointsDescription = (VBTextView) view.findViewById(R.id.mypoints_total_description);

        //Points indicator
        //Indicator levels containers
        levelIndicatorContainerLastLevel = (RelativeLayout) view.findViewById(R.id.mypoints_step_1);
        levelIndicatorContainerBetween = (RelativeLayout) view.findViewById(R.id.mypoints_step_2);
        levelIndicatorContainerFirstLevel = (RelativeLayout) view.findViewById(R.id.mypoints_step_3);

        lastLevelIconImageView = (ImageView) view.findViewById(R.id.step1_circle_1k_imageView);
        lockIconlastLevelIconImageView = (ImageView) view.findViewById(R.id.step1_lock_1k_imageView);
        lastLevelIconDescriptionField = (VBTextView) view.findViewById(R.id.mypoints_step_1_value_1);

        betweenLevelIconImageView = (ImageView) view.findViewById(R.id.step2_circle_1k_imageView);
        lockIconBetweenLevelIconImageView = (ImageView) view.findViewById(R.id.step2_lock_1k_imageView);
        betweenLevelIconDescriptionField = (VBTextView) view.findViewById(R.id.mypoints_step_2_value_1);
        betweenLevelLastIconDescriptionField = (VBTextView) view.findViewById(R.id.mypoints_step_2_value_2);

        firstLevelIconImageView = (ImageView) view.findViewById(R.id.circle_1k_imageView);
        lockIconFirstLevelIconImageView = (ImageView) view.findViewById(R.id.lock_1k_imageView);
        firstLevelIconDescriptionField = (VBTextView) view.findViewById(R.id.mypoints_step_3_value_1);
        firstLevelNextFirstIconDescriptionField = (VBTextView) view.findViewById(R.id.mypoints_step_3_value_2);
        firstLevelLastIconDescriptionField = (VBTextView) view.findViewById(R.id.mypoints_step_3_value_3);

        //Reach Next Level Container
        reachTitle = (VBTextView) view.findViewById(R.id.reachTitle);
        reachDescription = (VBTextView) view.findViewById(R.id.reachDescription);
        reachNextLevel = (VBTextView) view.findViewById(R.id.reachPointsNextLevel);

        reachNextLevelContainer = (RelativeLayout) view.findViewById(R.id.nextLevelContainer);

        reachLevelIcon = (ImageView) view.findViewById(R.id.reachNextLevelIcon);
        reachLevelBottomDivisor = view.findViewById(R.id.reachBottomColorDivisor);

        badgeContainerFragment = (FrameLayout) view.findViewById(R.id.badgeContainerFragment);

    }

    /**
     * Shows exactly one step container. A value of 3 shows mypoints_step_3 (the "first" fields), 2
     * shows mypoints_step_2 (the "between" fields), and any other value shows mypoints_step_1 (the
     * "last" fields).
     */
    public final void updateContainerMustBeDisplayed(int maxLevelDisplayed) {

        //Just displayed the main containers
        if (maxLevelDisplayed == 3) {
            levelIndicatorContainerLastLevel.setVisibility(View.GONE);
            levelIndicatorContainerBetween.setVisibility(View.GONE);
            levelIndicatorContainerFirstLevel.setVisibility(View.VISIBLE);
        } else if (maxLevelDisplayed == 2) {
            levelIndicatorContainerLastLevel.setVisibility(View.GONE);
            levelIndicatorContainerBetween.setVisibility(View.VISIBLE);
            levelIndicatorContainerFirstLevel.setVisibility(View.GONE);
        } else {
            levelIndicatorContainerLastLevel.setVisibility(View.VISIBLE);
            levelIndicatorContainerBetween.setVisibility(View.GONE);
            levelIndicatorContainerFirstLevel.setVisibility(View.GONE);
        }

    }

    /**
     * A member with no levels and zero points gets the empty-state texts. Otherwise the title
     * shows the grouped total and the subtitle is picked at random from one of two pools,
     * depending on whether a next level exists.
     */
    public void setupHeader() {

        //Verify if is an empty levels
        if (currentPoints.isEmptyLevels() && currentPoints.getPoints() == 0) {

            // Without a context, hard-coded English texts are used instead of the string
            // resources.
            if (getContext() != null) {
                totalPointsTitle.setText(getContext().getResources().getString(R.string.myPoints_emptyTitle));
                totalPointsDescription.setText(getContext().getResources().getString(R.string.myPoints_emptyDescription));
            } else {
                totalPointsTitle.setText("You haven\\'t earned any points yet");
                totalPointsDescription.setText("Join a contest to start earning points!");
            }

        } else {

            String totalStringText = "Total Points";

            if (getContext() != null) {
                totalStringText = getContext().getResources().getString(R.string.myPoints_Total_text);
            }

            long points = currentPoints.getPoints();

            // The separator between groups of three digits comes from the default locale's format
            // symbols.
            DecimalFormat myFormatter = new DecimalFormat("###,###,###,###");
            String output = myFormatter.format(points);

            //"Total Points: 43,746";
            totalPointsTitle.setText(totalStringText + ": " + output);

            // A non-null next level selects the general subtitle pool; null means the last level,
            // which selects the last-level pool.
            if (getNextLevelMyPoints(currentPoints.getCurrentLevel()) != null) {
                totalPointsDescription.setText(getSubtitleText());
            } else {
                totalPointsDescription.setText(getSubtitleTextLastLevel());
            }

        }

    }

    /**
     * Picks one entry from mypoints_subtitles uniformly at random using a new Random on each call;
     * nextInt needs the array to have at least one entry.
     */
    public final String getSubtitleText() {

        String[] levelsNamesArray = context.getResources().getStringArray(R.array.mypoints_subtitles);

        Random generator = new Random();
        String randomString = levelsNamesArray[generator.nextInt(levelsNamesArray.length)];

        return randomString;
    }

    /**
     * Same random pick as getSubtitleText, but from the pool of subtitles for the last levels.
     */
    public final String getSubtitleTextLastLevel() {

        String[] levelsNamesArray = context.getResources().getStringArray(R.array.mypoints_subtitles_last_levels);

        Random generator = new Random();
        String randomString = levelsNamesArray[generator.nextInt(levelsNamesArray.length)];

        return randomString;
    }

    /**
     * Chooses the step layout. More than two unlockable levels gives the three-step container,
     * which is left without icon and labels when the levels are empty. Otherwise the two-step
     * container is used when a next level exists, and the single step when the member is on the
     * last level.
     */
    public void setupNextLevelIndicator() {

        int levelIndex = getIndexMyPointsWithName(currentPoints.getCurrentLevel());

        LogUtils.showConsoleMessage("currentPoints.totalUnlockableLevels() : " + currentPoints.totalUnlockableLevels());

        if (currentPoints.totalUnlockableLevels() > 2) {

            if (currentPoints.isEmptyLevels()) {
                //Just displayed the first items of the valid position
                updateContainerMustBeDisplayed(3);
            } else {
                updateContainerMustBeDisplayed(3);
                setupCurrentIconLevel(currentPoints.getCurrentLevel(), 3);
                setupIndicatorsNextLevel(3, levelIndex);
            }

        } else {

            if (getNextLevelMyPoints(currentPoints.getCurrentLevel()) != null) {
                //Just displayed the first items of the valid position
                updateContainerMustBeDisplayed(2);
                setupCurrentIconLevel(currentPoints.getCurrentLevel(), 2);
                setupIndicatorsNextLevel(2, levelIndex);

            } else {
                //If user is on last level
                updateContainerMustBeDisplayed(1);
                setupCurrentIconLevel(currentPoints.getCurrentLevel(), 1);
                setupIndicatorsNextLevel(1, levelIndex);

            }

        }


    }

    /**
     * Matches the level name case-insensitively against seven localized level names and puts that
     * level's icon into the slot picked by currentLastIndex (1 last, 2 between, 3 first). It
     * clears the tint and hides that slot's lock, and a name with no match leaves every slot
     * unchanged.
     */
    public void setupCurrentIconLevel(String pointsLevel, int currentLastIndex) {


        LogUtils.showConsoleMessage("Level: " + pointsLevel + " container id: " + currentLastIndex);


        // Each name is lower-cased once here so that every branch below compares
        // case-insensitively.
        String levelBronzeLowercase = context.getResources().getString(R.string.points_level_bronze).toLowerCase();
        String levelCuratorLowercase = context.getResources().getString(R.string.points_level_Curator).toLowerCase();
        String levelSilverLowercase = context.getResources().getString(R.string.points_level_Silver).toLowerCase();
        String levelGoldLowercase = context.getResources().getString(R.string.points_level_Gold).toLowerCase();
        String levelModeeratorLowercase = context.getResources().getString(R.string.points_level_Moderator).toLowerCase();
        String levelVIPLowercase = context.getResources().getString(R.string.points_level_VIP).toLowerCase();
        String levelAmbassadorLowercase = context.getResources().getString(R.string.points_level_Ambassador).toLowerCase();

        if (pointsLevel.toLowerCase().equals(levelBronzeLowercase)) {

            if (currentLastIndex == 1) {
                lastLevelIconImageView.setColorFilter(null);
                lastLevelIconImageView.setImageResource(R.mipmap.ic_level_points_bronze);
                lockIconlastLevelIconImageView.setVisibility(View.GONE);
            } else if (currentLastIndex == 3) {
                firstLevelIconImageView.setColorFilter(null);
                firstLevelIconImageView.setImageResource(R.mipmap.ic_level_points_bronze);
                lockIconFirstLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                firstLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 2) {
                betweenLevelIconImageView.setColorFilter(null);
                betweenLevelIconImageView.setImageResource(R.mipmap.ic_level_points_bronze);
                //Remove icon background
                betweenLevelIconImageView.setBackgroundResource(0);
                lockIconBetweenLevelIconImageView.setVisibility(View.GONE);
            }

        } else if (pointsLevel.toLowerCase().equals(levelCuratorLowercase)) {

            if (currentLastIndex == 1) {
                lastLevelIconImageView.setColorFilter(null);
                lastLevelIconImageView.setImageResource(R.mipmap.ic_level_points_curator);
                lockIconlastLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                lastLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 3) {
                firstLevelIconImageView.setColorFilter(null);
                firstLevelIconImageView.setImageResource(R.mipmap.ic_level_points_curator);
                lockIconFirstLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                firstLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 2) {
                betweenLevelIconImageView.setColorFilter(null);
                betweenLevelIconImageView.setImageResource(R.mipmap.ic_level_points_curator);
                //Remove icon background
                betweenLevelIconImageView.setBackgroundResource(0);
                lockIconBetweenLevelIconImageView.setVisibility(View.GONE);
            }

        } else if (pointsLevel.toLowerCase().equals(levelSilverLowercase)) {

            if (currentLastIndex == 1) {
                lastLevelIconImageView.setColorFilter(null);
                lastLevelIconImageView.setImageResource(R.mipmap.ic_level_points_silver);
                //Remove icon background
                lastLevelIconImageView.setBackgroundResource(0);
                lockIconlastLevelIconImageView.setVisibility(View.GONE);
            } else if (currentLastIndex == 3) {
                firstLevelIconImageView.setColorFilter(null);
                firstLevelIconImageView.setImageResource(R.mipmap.ic_level_points_silver);
                lockIconFirstLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                firstLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 2) {
                betweenLevelIconImageView.setColorFilter(null);
                betweenLevelIconImageView.setImageResource(R.mipmap.ic_level_points_silver);
                //Remove icon background
                betweenLevelIconImageView.setBackgroundResource(0);
                lockIconBetweenLevelIconImageView.setVisibility(View.GONE);
            }


        } else if (pointsLevel.toLowerCase().equals(levelGoldLowercase)) {

            if (currentLastIndex == 1) {
                lastLevelIconImageView.setColorFilter(null);
                lastLevelIconImageView.setImageResource(R.mipmap.ic_level_points_gold);
                //Remove icon background
                lastLevelIconImageView.setBackgroundResource(0);
                lockIconlastLevelIconImageView.setVisibility(View.GONE);
            } else if (currentLastIndex == 3) {
                firstLevelIconImageView.setColorFilter(null);
                firstLevelIconImageView.setImageResource(R.mipmap.ic_level_points_gold);
                lockIconFirstLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                firstLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 2) {
                betweenLevelIconImageView.setColorFilter(null);
                betweenLevelIconImageView.setImageResource(R.mipmap.ic_level_points_gold);
                //Remove icon background
                betweenLevelIconImageView.setBackgroundResource(0);
                lockIconBetweenLevelIconImageView.setVisibility(View.GONE);
            }

        } else if (pointsLevel.toLowerCase().equals(levelModeeratorLowercase)) {

            if (currentLastIndex == 1) {

                lastLevelIconImageView.setColorFilter(null);
                lastLevelIconImageView.setImageResource(R.mipmap.ic_level_points_modeerator);
                lockIconlastLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                lastLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 3) {
                firstLevelIconImageView.setColorFilter(null);
                firstLevelIconImageView.setImageResource(R.mipmap.ic_level_points_modeerator);
                lockIconFirstLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                firstLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 2) {
                betweenLevelIconImageView.setColorFilter(null);
                betweenLevelIconImageView.setImageResource(R.mipmap.ic_level_points_modeerator);
                //Remove icon background
                betweenLevelIconImageView.setBackgroundResource(0);
                lockIconBetweenLevelIconImageView.setVisibility(View.GONE);
            }


        } else if (pointsLevel.toLowerCase().equals(levelVIPLowercase)) {

            if (currentLastIndex == 1) {
                lastLevelIconImageView.setColorFilter(null);
                lastLevelIconImageView.setImageResource(R.mipmap.ic_level_points_vip);
                lockIconlastLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                lastLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 3) {
                firstLevelIconImageView.setColorFilter(null);
                firstLevelIconImageView.setImageResource(R.mipmap.ic_level_points_vip);
                lockIconFirstLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                firstLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 2) {
                betweenLevelIconImageView.setColorFilter(null);
                betweenLevelIconImageView.setImageResource(R.mipmap.ic_level_points_vip);
                //Remove icon background
                betweenLevelIconImageView.setBackgroundResource(0);
                lockIconBetweenLevelIconImageView.setVisibility(View.GONE);
            }

        } else if (pointsLevel.toLowerCase().equals(levelAmbassadorLowercase)) {

            if (currentLastIndex == 1) {
                lastLevelIconImageView.setColorFilter(null);
                lastLevelIconImageView.setImageResource(R.mipmap.ic_level_points_ambassador);
                lockIconlastLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                lastLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 3) {
                firstLevelIconImageView.setColorFilter(null);
                firstLevelIconImageView.setImageResource(R.mipmap.ic_level_points_ambassador);
                lockIconFirstLevelIconImageView.setVisibility(View.GONE);
                //Remove icon background
                firstLevelIconImageView.setBackgroundResource(0);
            } else if (currentLastIndex == 2) {
                betweenLevelIconImageView.setColorFilter(null);
                betweenLevelIconImageView.setImageResource(R.mipmap.ic_level_points_ambassador);
                //Remove icon background
                betweenLevelIconImageView.setBackgroundResource(0);
                lockIconBetweenLevelIconImageView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Writes threshold labels into the visible step container. For 3 it shows the current level,
     * the model's next level and the level after that, so current index 1 with the next level at
     * position 2 gives "2K", "4K" and "7K". For 2 it shows the current index and the one after it,
     * so 5 gives "50K" and "500K". Otherwise only the current label is shown.
     */
    public final void setupIndicatorsNextLevel(int maxTotalLevels, int currentIndex) {

        if (maxTotalLevels == 3) {

        /*
        Points current:
        Next:
        Next Next:
         */
            String currentPointstring = pointsByNivel(currentIndex);
            firstLevelIconDescriptionField.setText(currentPointstring);

            // The next position is looked up from the model's next-level name rather than computed
            // as currentIndex + 1.
            int indexNextPoints = getIndexMyPointsWithName(currentPoints.getNextLevelName());

            String nextPointstring = pointsByNivel(indexNextPoints);
            firstLevelNextFirstIconDescriptionField.setText(nextPointstring);

            // The pre-increment moves to the level after the next one, and pointsByNivel returns
            // an empty label past position 6.
            String nextNextPointstring = pointsByNivel(++indexNextPoints);
            firstLevelLastIconDescriptionField.setText(nextNextPointstring);

            LogUtils.showConsoleMessage("Points current: " + currentPointstring +
                    " Next: " + nextPointstring + "Next Next: " + nextNextPointstring + "Name next level: " + currentPoints.getNextLevelName());

        } else if (maxTotalLevels == 2) {

            String currentPointstring = pointsByNivel(currentIndex);
            betweenLevelIconDescriptionField.setText(currentPointstring);

            int indexNextPoints = currentIndex + 1;

            String nextPointstring = pointsByNivel(indexNextPoints);
            betweenLevelLastIconDescriptionField.setText(nextPointstring);

        } else {

            String currentPointstring = pointsByNivel(currentIndex);
            lastLevelIconDescriptionField.setText(currentPointstring);

        }
    }

    /**
     * When a next level exists, fills the title, description and grouped points-to-go text and
     * shows the panel and its divider; on the last level it hides the panel container and divider
     * instead.
     */
    public void setupReachLevel() {

        if (getNextLevelMyPoints(currentPoints.getCurrentLevel()) != null) {

            String nextLevelTitle = currentPoints.getNextLevelName() + " " + getResources().getString(R.string.mypoints_level_text);
            reachTitle.setText(nextLevelTitle);

            String nextLevelDescription = currentPoints.getNextLevelDescription();
            reachDescription.setText(nextLevelDescription);

            long pointsToGoValue = currentPoints.getPointsToNextLevel();
            DecimalFormat myPointsFormatter = new DecimalFormat("###,###,###,###");
            // The leading space is kept before the grouped number, for example " 12,500 " followed
            // by the localized points-to-go text.
            String pointsToGoString = " " + myPointsFormatter.format(pointsToGoValue) + " " + getResources().getString(R.string.mypoints_points_to_go);
            reachNextLevel.setText(pointsToGoString);

            // The model's badge path is appended to the site's base address.
            String nextLevelIconURL = "https://www.photos.example/" + currentPoints.getNextLevelBadgeURL();
            // The icon is loaded only when Global.useLastGlideVersion is set; otherwise
            // reachLevelIcon keeps whatever it already showed.
            if (Global.useLastGlideVersion) {

                RequestOptions options = new RequestOptions();
                // Glide caches the decoded resource on disk and loads this image with immediate
                // priority.
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                options.priority(com.bumptech.glide.Priority.IMMEDIATE);

                Glide.with(context)

                        .load(nextLevelIconURL)

                        .apply(options)

                        .into(reachLevelIcon);
            }

            reachNextLevel.setVisibility(View.VISIBLE);
            reachNextLevelContainer.setVisibility(View.VISIBLE);
            reachLevelBottomDivisor.setVisibility(View.VISIBLE);

        } else {
            reachNextLevelContainer.setVisibility(View.GONE);
            reachLevelBottomDivisor.setVisibility(View.GONE);
        }
    }

    /**
     * Must run on the UI thread with currentPoints set. It draws the header, step indicator,
     * next-level panel and badges in that order, then fades the content in.
     */
    public void setupInterface() {
        LogUtils.showConsoleMessage("Setup Interface for my points screen");
        setupHeader();
        setupNextLevelIndicator();
        setupReachLevel();
        setupBadges();
        introAnimation();
    }

    /**
     * Replaces the badge container's content with the reused child fragment and hands it the
     * model. commitAllowingStateLoss does not throw if the activity has already saved its state.
     * The commit is scheduled rather than run at once, so setupBadgesWithMyPoints is called on the
     * instance before the transaction executes.
     */
    public void setupBadges() {

        if (cBadgesFragment == null) {
            cBadgesFragment = CollectBadgesFragment.newInstance("", "");
        }


        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.badgeContainerFragment, cBadgesFragment);
        fragmentTransaction.commitAllowingStateLoss();

        cBadgesFragment.setupBadgesWithMyPoints(currentPoints, context);

    }

    /**
     * Animates the main container to full opacity over 500 ms after a 500 ms delay; the visible
     * fade depends on the container's starting alpha.
     */
    public void introAnimation() {
        mainPointsContainer.animate()
                .setDuration(500)
                .alpha(1f)
                .setStartDelay(500)
                .start();
    }

}
