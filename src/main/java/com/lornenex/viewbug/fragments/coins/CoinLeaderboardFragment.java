/*
 * Shows a ranked coin leaderboard in a RecyclerView. onCreateView wires an adapter over
 * sourcesData, then a 10 ms delayed post adds a title header and starts one GET request. The
 * reply's data.members array becomes one row per entry, each appended after the header through the
 * adapter's addStack. The isRequesting flag is shared by the request method and both of its
 * callbacks, so only one request is outstanding at a time. Tapping a row opens that user's
 * profile, and a network failure shows a generic alert when the host is a ViewBugActivity.
 */
package com.lornenex.viewbug.fragments.coins;

import android.content.Intent;
import android.os.Bundle;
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
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.UserProfileActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.CoinLeaderboardAdapter;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.CoinsLeaderListener;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.leaderboard.ItemCoinLeaderboardDefault;
import com.lornenex.viewbug.model.leaderboard.ItemCoinLeaderboardHeader;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinLeaderboardFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    // <editor-fold desc="Variables">
    public String mParam1;
    public String mParam2;

    public RecyclerView recyclerView;
    public CoinLeaderboardAdapter m_Adapter;
    public RecyclerView.LayoutManager mLayoutManager;

    /**
     * Set just before the leaderboard request is sent and cleared in both its success and error
     * callbacks; while it is true, getCoinsDashboard returns at once, so repeated calls do not add
     * a second set of rows.
     */
    public boolean isRequesting = false;
    public boolean isRefreshing = false;
    /**
     * Item list handed to the adapter; it holds the header item followed by the member row items,
     * typed as plain Objects.
     */
    public ArrayList<Object> sourcesData  = new ArrayList<>();

    // </editor-fold>

    // <editor-fold desc="Life Cycle">
    public CoinLeaderboardFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CoinLeaderboardFragment.
     */
    public static CoinLeaderboardFragment newInstance(String param1, String param2) {
        // Parameters go into the arguments Bundle rather than fields because the framework
        // restores arguments when it re-creates the fragment through the empty constructor;
        // onCreate reads them back.
        CoinLeaderboardFragment fragment = new CoinLeaderboardFragment();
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
        final View view = inflater.inflate(R.layout.fragment_coin_leaderboard, container, false);
        setupConfigurationView(view);

        mLayoutManager = new LinearLayoutManagerWrapper(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // Emptied before the adapter is built, so a view rebuilt for a retained fragment does not
        // show rows from the earlier view again.
        sourcesData.clear();
        m_Adapter = new CoinLeaderboardAdapter(sourcesData, getContext(), "coinsRewardsItems");
        m_Adapter.setReceiverId(getClass().getName());

        // The adapter swap is skipped when the fragment is not attached, since there is then no
        // activity to post it to.
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.swapAdapter(m_Adapter, false);
                    m_Adapter.notifyDataSetChanged();
                }
            });
        }

        m_Adapter.setAdapterListener(new CoinsLeaderListener() {
            @Override
            public void openUserListener(User r, int position) {
                openUserScreen(r, position);
            }
        });

        // Deferred by 10 ms until after the view is returned. setupView runs before the request so
        // the header is the first item and every member row lands beneath it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                setupView();
                getCoinsDashboard();
            }
        }, 10);

        return view;
    }

    // </editor-fold>

    // <editor-fold desc="Actions">

    public final void openUserScreen(User r, int position){
        // Only the tapped user's name is handed to the profile screen, as its single extra.
        Intent intent = new Intent(this.getContext(), UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.ARG_USER_NAME, r.getUserName());
        this.getContext().startActivity(intent);
    }

    // </editor-fold>

    // <editor-fold>
    public void setupConfigurationView(View view){
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    public final void setupView(){
        this.addHeader("Coin Leaderboard", "Highest accumulated coins rankings.");
    }

    public final void addRowWith(JSONObject response){
        ItemCoinLeaderboardDefault itemCoinLeaderboardDefault = new ItemCoinLeaderboardDefault(response);
        if(this.m_Adapter != null) this.m_Adapter.addStack(itemCoinLeaderboardDefault);
    }

    public final void addHeader(String title, String description){
        ItemCoinLeaderboardHeader itemCoinLeaderboardHeader = new ItemCoinLeaderboardHeader(title, description);
        if(this.m_Adapter != null) this.m_Adapter.addStack(itemCoinLeaderboardHeader);
    }


    // </editor-fold>

    // <editor-fold desc="Server Side">
    public void getCoinsDashboard(){
        // Returns at once while a request is outstanding; the flag is cleared only in the two
        // callbacks below.
        if(isRequesting)return;
        isRequesting = true;

        String coinUrl = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/mycoins/leaderboard?output=json");

        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(coinUrl);
        // Asks the networking library for a network response only, not a cached one, so each load
        // reflects the current ranking.
        request.getResponseOnlyFromNetwork();
        request.setTag("mycoinnsdashboard");
        request.setPriority(Priority.MEDIUM);

        ANRequest requestWithInitialResponse =request.build();
        requestWithInitialResponse.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                LogUtils.showConsoleMessage("Response my coins photo: " + data);
                // A missing or non-object data field makes optJSONObject return null, which fails
                // this instanceof check; nothing is parsed, but the flag is still reset below.
                if(data instanceof JSONObject){
                    setupParseData(data);
                }
                isRequesting = false;
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                // On failure no rows are added, so the header added earlier stays alone in the
                // list.
                showErrorAlert();

                isRequesting = false;
            }
        });
    }

    /**
     * Walks data.members in order, adding one row per element; for example a members array of
     * three objects appends three rows after the header. A null response or a missing members
     * array adds nothing.
     */
    public void setupParseData(JSONObject response){
        if(response != null){
            JSONArray jsonArray = response.optJSONArray("members");
            for(int i =0; jsonArray != null && i < jsonArray.length(); i++){
                addRowWith(jsonArray.optJSONObject(i));
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="Erros">
    public void showErrorAlert(){
        // getActivity returns null once the fragment is detached, and null fails the instanceof
        // check, so no alert is shown then; the host must be a ViewBugActivity for the message to
        // appear.
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity instanceof ViewBugActivity){
            ((ViewBugActivity) fragmentActivity).showMessageAlert(this.getContext().getResources().getString(R.string.error_during_process_msg));
        }
    }
    // </editor-fold>


}
