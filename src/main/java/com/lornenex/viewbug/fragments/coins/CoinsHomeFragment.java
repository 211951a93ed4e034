/*
 * Builds the coins home screen. After onCreateView sets up the RecyclerView and adapter, a 10 ms
 * delayed post sends one GET request, and the reply's data object becomes a CoinBase. setupView
 * appends a fixed sequence of rows from that CoinBase: a top item, a header, a days row, a counter
 * row, task rows and a History button. Each task row carries an action code that the adapter
 * listener routes to actionButton, which either opens the history screen or finishes the host
 * activity with that code as its result. A CountDownTimer started from the CoinBase time left
 * writes HH:MM:SS into the counter row once a second and is cancelled when the view is destroyed.
 */
package com.lornenex.viewbug.fragments.coins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.lornenex.viewbug.MyCoinsHistoryActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.CoinsHomeAdapter;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.CoinAdapterListener;
import com.lornenex.viewbug.model.coins.CoinBase;
import com.lornenex.viewbug.model.coins.ItemCellButton;
import com.lornenex.viewbug.model.coins.ItemCoinDays;
import com.lornenex.viewbug.model.coins.ItemCoinHome;
import com.lornenex.viewbug.model.coins.ItemCoinSigleTitle;
import com.lornenex.viewbug.model.coins.ItemCoinTutorial;
import com.lornenex.viewbug.model.coins.ItemCounter;
import com.lornenex.viewbug.model.coins.ItemHeader;
import com.lornenex.viewbug.model.coins.ItemSpace;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import org.json.JSONObject;

public class CoinsHomeFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    // <editor-fold desc="Variables">
    public String mParam1;
    public String mParam2;

    public RecyclerView recyclerView;
    public CoinsHomeAdapter homeAdapter;
    public RecyclerView.LayoutManager mLayoutManager;

    /**
     * Set when getCoinsData sends its request and cleared in both callbacks; while it is true,
     * further calls return without sending a second request or building a second set of rows.
     */
    public boolean isRequesting = false;
    public boolean isRefreshing = false;
    public ArrayList<Object> sourcesData  = new ArrayList<>();

    /**
     * Adapter position of the counter row, captured in setupView just before that row is added;
     * updateTimer looks up the view holder at this position on every tick.
     */
    public int counter_view_index = 0;

    /**
     * At most one timer is live: setupView cancels any previous timer before starting a new one,
     * and onDestroyView cancels it and drops the reference.
     */
    private CountDownTimer mCountDownTimer;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">
    public CoinsHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CoinsHomeFragment.
     */
    public static CoinsHomeFragment newInstance(String param1, String param2) {
        // Arguments are stored in a Bundle so the framework can restore them when it re-creates
        // the fragment; onCreate reads them back into the fields.
        CoinsHomeFragment fragment = new CoinsHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_coins_home, container, false);
        setupConfigurationView(view);

        mLayoutManager = new LinearLayoutManagerWrapper(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // Emptied before the adapter is created, so rows from an earlier view are not shown again
        // when the view is rebuilt.
        sourcesData.clear();
        homeAdapter = new CoinsHomeAdapter(sourcesData, getContext(), "coinsHomeItems");
        homeAdapter.setReceiverId(getClass().getName());

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.swapAdapter(homeAdapter, false);
                homeAdapter.notifyDataSetChanged();
            }
        });

        // The adapter reports taps as integer screen ids, and actionButton decides between opening
        // history and returning a result to the caller.
        homeAdapter.setCoinAdapterListener(new CoinAdapterListener() {
            @Override
            public void openScreenWithId(int screenId) {
                actionButton(screenId);
            }
        });

        // Deferred 10 ms so the request starts after the view has been returned; setupView later
        // appends its rows to the adapter built above.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                getCoinsData();
            }
        }, 10);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.showConsoleMessage("Resume items");
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here keeps later ticks from calling updateTimer on a RecyclerView
        // whose view has been destroyed. Clearing the field lets the next setupView start from
        // nothing.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }

    // </editor-fold>

    public final void actionButton(int actionButton){
        // The history code is tested first, so it takes precedence if it ever equals one of the
        // numeric codes below. Codes 10, 20, 30, 40 and 50 match the action values that setupView
        // gives the task rows. Each is returned as the open_screen_action extra with RESULT_OK,
        // and the activity then closes; any other code does nothing.
        if(actionButton == CoinsHomeAdapter.kActionButtonHistory){
            openHistoryScreen();
        }  else if(actionButton == 10){
            // Skipped when detached, because there is then no activity to set a result on or to
            // finish.
            if(getActivity() != null){
                Intent returnIntent = new Intent();
                returnIntent.putExtra("open_screen_action", actionButton);
                getActivity().setResult(Activity.RESULT_OK,returnIntent);
                getActivity().finish();
            }
        } else if(actionButton == 20){
            if(getActivity() != null){
                Intent returnIntent = new Intent();
                returnIntent.putExtra("open_screen_action", actionButton);
                getActivity().setResult(Activity.RESULT_OK,returnIntent);
                getActivity().finish();
            }
        } else if(actionButton == 30){
            if(getActivity() != null){
                Intent returnIntent = new Intent();
                returnIntent.putExtra("open_screen_action", actionButton);
                getActivity().setResult(Activity.RESULT_OK,returnIntent);
                getActivity().finish();
            }
        } else if(actionButton == 40){
            if(getActivity() != null){
                Intent returnIntent = new Intent();
                returnIntent.putExtra("open_screen_action", actionButton);
                getActivity().setResult(Activity.RESULT_OK,returnIntent);
                getActivity().finish();
            }
        } else if(actionButton == 50){
            if(getActivity() != null){
                Intent returnIntent = new Intent();
                returnIntent.putExtra("open_screen_action", actionButton);
                getActivity().setResult(Activity.RESULT_OK,returnIntent);
                getActivity().finish();
            }
        }
    }

    // <editor-fold desc="mainRows Configuration">

    public final void setupView(CoinBase coinBase){
        // Returns without adding any rows when the fragment is detached, since the task rows need
        // drawables from the context's resources.
        if(this.getActivity() == null) return;
        if(this.getContext() == null) return;

        // The top item is added straight to sourcesData rather than through addStack. When the
        // list starts empty it sits at position 0, the item that setUserVisibleHint refreshes.
        ItemCoinHome itemTopHome = new ItemCoinHome(0, coinBase);
        sourcesData.add(itemTopHome);

        addHeaderWith("Collect your Coins every day", "Log in and collect for seven consecutive days to get extra Coins.");

        ItemCoinDays itemCoinDays = new ItemCoinDays(coinBase);
        if(this.homeAdapter != null)this.homeAdapter.addStack(itemCoinDays);

        /* Add counter View */
        ItemCounter itemCounter = new ItemCounter(coinBase);
        // The item count is read before the counter row is added, and updateTimer later uses this
        // value as that row's adapter position.
        if(this.homeAdapter != null){
            counter_view_index = this.homeAdapter.getItemCount();
            this.homeAdapter.addStack(itemCounter);
            LogUtils.showConsoleMessage("counter_view_index : " + counter_view_index);
        }

        addSpace();
        addHeaderSingleTextWith("Daily tasks");

        /* Upload Task */
        String valueUpload = "10";
        // Each task shows the server's coin amount when it is positive and falls back to "10"
        // otherwise; for example getCoins_upload() of 25 shows "25", while 0 shows "10". The label
        // switches to "Done" once today's count is above zero.
        if(coinBase.getCoins_upload() > 0) valueUpload = String.format("%d", coinBase.getCoins_upload());
        String labelResultUpload = "Share";
        if(coinBase.getTotal_upload_today() > 0) labelResultUpload = "Done";
        // The action values passed to the task rows here, 10 through 50, are the same codes that
        // actionButton handles.
        addTutorialWith(this.getActivity().getBaseContext().getResources().getDrawable(R.drawable.icon_1), "Upload a photo", "Get Coins for everyday you share a photo.", labelResultUpload, 10, valueUpload);

        /* Participate tasks */
        String valueParticipateTasks = "10";
        if(coinBase.getCoins_contest() > 0) valueParticipateTasks = String.format("%d", coinBase.getCoins_contest());
        String labelResultParticipateTask = "Participate";
        if(coinBase.getTotal_contest_today() > 0) labelResultParticipateTask = "Done";
        addTutorialWith(this.getContext().getResources().getDrawable(R.drawable.icon_3), "Browse contests", "Get Coins for every contest you join.", labelResultParticipateTask, 20, valueParticipateTasks);

        /* Challenge tasks */
        String valueChallengeTasks = "10";
        if(coinBase.getCoins_challenge() > 0) valueChallengeTasks = String.format("%d", coinBase.getCoins_challenge());
        String labelResultChallengeTask = "Participate";
        if(coinBase.getTotal_challenge_today() > 0) labelResultChallengeTask = "Done";
        addTutorialWith(this.getContext().getResources().getDrawable(R.drawable.icon_4), "Explore challenges", "Get Coins for every challenge you join.", labelResultChallengeTask, 30, valueChallengeTasks);

        addSpace();
        addHeaderSingleTextWith("Collect more coins by completing tasks");

        /* Account Task */
        String valueAccountTask = "10";
        if(coinBase.getCoins_upgrade() > 0) valueAccountTask = String.format("%d", coinBase.getCoins_upgrade());
        String labelResultAccountTask = "Get membership";
        if(coinBase.getUpgrade_done() > 0) labelResultAccountTask = "Done";
        addTutorialWith(this.getContext().getResources().getDrawable(R.drawable.icon_14), "Get the membership", "Get Coins when you go PRO.", labelResultAccountTask, 40, valueAccountTask);

        /* Profile Task */
        String valueProfileTask = "10";
        if(coinBase.getCoins_profile() > 0) valueProfileTask = String.format("%d", coinBase.getCoins_profile());
        String labelResultProfileTask = "Complete";
        if(coinBase.isProfile_done()) {
            // a completed profile hides the task
            labelResultProfileTask = null;
        }
        // Unlike the other tasks, which switch their label to Done, the profile task row is not
        // added at all once the profile is complete.
        if(labelResultProfileTask != null) addTutorialWith(this.getContext().getResources().getDrawable(R.drawable.icon_9), "Complete your profile", "Get Coins when you add avatar, banner, and about.", labelResultProfileTask, 50, valueProfileTask);

        addSpace();
        addButtonWithTitle("History");

        addSpace();

        /* Start timers counter */

        int millisleft = 1000 * coinBase.getTime_left();
        // Cancels a timer left from an earlier call, so only the new timer updates the counter
        // row.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        // time_left is read in seconds and scaled to milliseconds, with a tick every 1000 ms; for
        // example a time_left of 3600 starts near 01:00:00 and counts down one second per tick.
        mCountDownTimer = new CountDownTimer(millisleft,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String timeElapsed = formatMilliSecondsToTime(millisUntilFinished);
                updateTimer(timeElapsed);
            }

            // Nothing happens at zero; the counter row keeps the text from the last tick.
            @Override
            public void onFinish() {

            }
        };

        mCountDownTimer.start();
    }

    /**
     * Splits the remaining time into hours, minutes and seconds, with hours wrapped at 24. For
     * example 3,725,000 ms gives 01:02:05, while 90,000,000 ms (25 hours) shows 01:00:00.
     */
    public final String formatMilliSecondsToTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        int hours = (int) ((milliseconds / (1000 * 60 * 60)) % 24);

        return twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds);
    }

    public final void updateTimer(String elapsedTime){
        // The text is stored on the adapter so the counter row shows it when bound later, and it
        // is also pushed into the holder if that row is currently laid out.
        // findViewHolderForAdapterPosition returns null when the row is not laid out, for instance
        // when it is scrolled off screen.
        if(this.homeAdapter != null){
            this.homeAdapter.timer = elapsedTime;
        }

        CoinsHomeAdapter.ViewHolderHeaderCounterView viewholder = (CoinsHomeAdapter.ViewHolderHeaderCounterView) recyclerView.findViewHolderForAdapterPosition(counter_view_index);
        if(viewholder != null){
            viewholder.updateText(elapsedTime);
        }
    }

    /**
     * Pads single digits with a leading zero: 0 gives "00", 7 gives "07" and 42 gives "42".
     */
    public final String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    public final void addSpace(){
        ItemSpace itemSpace = new ItemSpace();
        if(this.homeAdapter != null)this.homeAdapter.addStack(itemSpace);
    }

    public final void addButtonWithTitle(String title){
        ItemCellButton itemCellButton = new ItemCellButton();
        if(this.homeAdapter != null)this.homeAdapter.addStack(itemCellButton);
    }

    public final void addHeaderWith(String title, String description){
        ItemHeader itemHeader = new ItemHeader(title, description);
        if(this.homeAdapter != null)this.homeAdapter.addStack(itemHeader);
    }

    public final void addHeaderSingleTextWith(String title){
        ItemCoinSigleTitle itemCoinSigleTitle = new ItemCoinSigleTitle(title);
        if(this.homeAdapter != null) this.homeAdapter.addStack(itemCoinSigleTitle);
    }

    /**
     * The arguments are reordered for ItemCoinTutorial, which takes value before resultDid and
     * takes action last.
     */
    public final void addTutorialWith(Drawable icon, String title, String description, String resultDid, int action, String value){
        ItemCoinTutorial itemCoinTutorial = new ItemCoinTutorial(icon, title, description, value, resultDid, action);
        if(this.homeAdapter != null) this.homeAdapter.addStack(itemCoinTutorial);
    }

    // </editor-fold>

    // <editor-fold desc="Scroll navigation">

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, item 0 is rebound on the main thread. The size check
        // avoids notifying before any data has arrived.
        if (isVisibleToUser) {
            AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                @Override
                public void doInUIThread() {
                    if(homeAdapter != null && sourcesData != null && sourcesData.size() > 0) {
                        CoinsHomeFragment.this.homeAdapter.notifyItemChanged(0);
                    }
                }
            });
        }
    }

    // </editor-fold>

    // <editor-fold desc="Actions">
    public void setupConfigurationView(View view){
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    public final void openHistoryScreen(){
        Intent intent = new Intent(this.getContext(), MyCoinsHistoryActivity.class);
        this.getContext().startActivity(intent);
    }

    // </editor-fold>

    // <editor-fold>

    public void getCoinsData(){
        // Returns at once while a request is outstanding; only the callbacks below clear the flag.
        if(isRequesting)return;
        isRequesting = true;

        String coinUrl = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/mycoins?output=json");

        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(coinUrl);
        // Asks the networking library for a network response only, not a cached one, so the counts
        // and timer reflect the server's current state.
        request.getResponseOnlyFromNetwork();
        request.setTag("mycoinnsdashboard");
        request.setPriority(Priority.MEDIUM);

        ANRequest requestWithInitialResponse =request.build();
        requestWithInitialResponse.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                LogUtils.showConsoleMessage("Response my coins photo: " + data);
                // A missing or non-object data field gives null, which fails this check, so no
                // rows are built but the flag is still reset.
                if(data instanceof JSONObject){
                    setupParseData(data);
                }
                isRequesting = false;
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                showErrorAlert();
                // The flag is reset on failure too, so a later call to getCoinsData can try again.
                isRequesting = false;
            }
        });
    }

    /**
     * A null response builds nothing; otherwise a single CoinBase drives every row and the timer
     * in setupView.
     */
    public void setupParseData(JSONObject response){
        CoinBase coinBase;
        if(response != null){
            coinBase = new CoinBase(response);
            setupView(coinBase);
        }
    }
    // </editor-fold>

    // <editor-fold desc="Erros">
    public void showErrorAlert(){
        // A detached fragment gives a null activity, which fails the instanceof check, so the
        // alert appears only while the fragment is hosted by a ViewBugActivity.
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity instanceof ViewBugActivity){
            ((ViewBugActivity) fragmentActivity).showMessageAlert(this.getContext().getResources().getString(R.string.error_during_process_msg));
        }
    }
    // </editor-fold>


}
