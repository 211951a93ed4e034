/*
 * Shows the coin reward store as a list. Once the view is built, a GET request fetches the store
 * JSON, and its "data" object is turned into one header row with the coin balance plus one row per
 * reward. The rows are appended to an adapter built on sourcesData. store_path comes from the
 * first argument. If a reward's page URL contains it, the matching row opens a confirm bottom
 * sheet with that row's position, and the sheet's callbacks refresh the header and that row.
 * isRequesting is set before each fetch and cleared in both callbacks, so fetches never overlap.
 */
package com.lornenex.viewbug.fragments.coins;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.CoinRewradsAdapter;
import com.lornenex.viewbug.fragments.TargetMenuOptionsFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.BottomSheetListener;
import com.lornenex.viewbug.interfaces.CoinRewardsListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.rewards.ItemRewardDefault;
import com.lornenex.viewbug.model.rewards.ItemRewardHeader;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinsRewardsFragment extends ViewBugFragment {
    /**
     * Key for the store path: onCreate reads this argument into store_path.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public CoinRewradsAdapter m_Adapter;

    /**
     * An empty value means no reward is picked out, so no confirm sheet opens by itself after
     * loading.
     */
    public String store_path = "";
    public String mParam1;
    public String mParam2;


    /**
     * True while a store request is in flight; getCoinsRewards returns at once while it is set.
     */
    public boolean isRequesting = false;

    public boolean isRefreshing = false;


    /**
     * Backing list handed to the adapter; it is cleared each time the view is created so rows from
     * an earlier fetch are not shown twice.
     */
    public ArrayList<Object> sourcesData = new ArrayList<>();


    public CoinsRewardsFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes store_path and param2 becomes mParam2 when onCreate runs.
     */
    public static CoinsRewardsFragment newInstance(String param1, String param2) {
        CoinsRewardsFragment fragment = new CoinsRewardsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rows added before onCreateView has built the adapter are dropped, since there is no adapter
     * to add them to.
     */
    public final void addHeader(String title, String message, int crystals) {
        ItemRewardHeader itemrRewardMaster = new ItemRewardHeader(title,message,crystals);
        if (m_Adapter != null) {
            m_Adapter.addStack(itemrRewardMaster);
        }
    }

    /**
     * Wraps one reward object as a row without any store-path matching.
     */
    public final void addRowWith(JSONObject jsonObj) {

        ItemRewardDefault itemArtistArrays = new ItemRewardDefault(jsonObj);

        if (m_Adapter != null) {
            m_Adapter.addStack(itemArtistArrays);
        }
    }


    // Adds the reward row and returns it when its page URL matches the requested store path
    public final ItemRewardDefault addRowWithWith(JSONObject jsonObj,int mIndex) {

        ItemRewardDefault itemRewards = new ItemRewardDefault(jsonObj);

        LogUtils.showConsoleMessage("store_path: " + store_path + " >> item.getPage_url(): " + itemRewards.getPage_url());


        ItemRewardDefault itemCorrect = null;

        // The empty check matters because every string contains "", so without it every reward
        // would match. Matching is by substring: a store_path of "gift-card" matches a page URL
        // ending in "/gift-card-25".
        if (!store_path.isEmpty() ) {
            if (itemRewards.getPage_url().contains(store_path)) {
                itemCorrect = itemRewards;
            }
        }

        // The row is always added to the list, matched or not; matching only decides what is
        // returned.
        if (m_Adapter != null) {
            m_Adapter.addStack(itemRewards);
        }


        return itemCorrect;
    }


    public void getCoinsRewards() {


        if (isRequesting)
            return;

        isRequesting = true;

        String API_URL = Utils.getWebserviceUrlWithBase("https://www.lornenex.com/mycoins/store?output=json");

        // Taking the response only from the network means the balance and rewards are never served
        // from a cached copy.
        ANRequest getRequestBuilder = new ANRequest.GetRequestBuilder<>(API_URL)
                .getResponseOnlyFromNetwork()
                .setTag("mycoinnsdashboard")
                .setPriority(Priority.MEDIUM)
                .build();

        getRequestBuilder.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject _data) {


                // A missing or non-object "data" yields null and nothing is parsed, but the flag
                // below is still cleared so a later call can fetch again.
                JSONObject result = _data.optJSONObject("data");

                LogUtils.showConsoleMessage("Response my coins photo: " + result);


                // The instanceof test also rejects null.
                if (result instanceof JSONObject) {
                    setupParseData(result);
                }

                isRequesting = false;

            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                showErrorAlert();
                // Clearing the flag after an error lets a later call retry.
                isRequesting = false;
            }
        });
    }

    public String getStore_path() {
        return store_path;
    }

    public void setStore_path(String store_path) {
        this.store_path = store_path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            store_path = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_coins_rewards, container, false);


        setupConfigurationView(root);

        LogUtils.showConsoleMessage("Rewards store url : " + store_path);


        // Tablets get a two-column grid in which position 0 (the header) spans both columns, for
        // example position 0 gets span 2 and position 3 gets span 1. Phones get a single column.
        if (Utils.is_Tablet(getContext())) {
            GridLayoutManager mGrayLayoutManager = new GridLayoutManager(getContext(), 2);
            mGrayLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0)
                        return 2;
                    return 1;
                }
            });


            recyclerView.setLayoutManager(mGrayLayoutManager);
        } else {
            mLayoutManager = new LinearLayoutManagerWrapper(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
        }


        // Cleared before the new adapter is built on this list, so re-creating the view starts
        // from an empty list.
        sourcesData.clear();
        m_Adapter = new CoinRewradsAdapter(sourcesData, getContext(), "coinsRewardsItems",false);
        m_Adapter.setReceiverId(this.getClass().getName());
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    recyclerView.swapAdapter(m_Adapter,false);
                    m_Adapter.notifyDataSetChanged();
                }
            });
        }

        // Tapping a reward in the list opens the same confirm sheet that the store-path match
        // opens automatically.
        m_Adapter.setAdapterListener(new CoinRewardsListener() {
            @Override
            public void openConfirmScreen(ItemRewardDefault reward,int position) {
                showConfirmScreen(reward,position);
            }
        });

        // Posting with a 10 ms delay starts the request only after onCreateView has returned the
        // root view with its adapter set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCoinsRewards();
            }
        }, 10);

        return root;
    }

    public void setupConfigurationView(View parent) {
        recyclerView = parent.findViewById(R.id.recycler_view);
    }

    /**
     * Order matters: the header is added before any reward row, so it sits at position 0, where
     * the tablet span lookup and notifyItemChanged(0) expect it. If "total_balance" is missing
     * there is no header, and the first reward takes position 0.
     */
    public void setupParseData(JSONObject valueJSON) {
        if (valueJSON != null) {


            if (valueJSON.has("total_balance")) {
                int totalCoins = valueJSON.optInt("total_balance");
                // The balance is also kept in BaseModel besides being shown in the header row.
                BaseModel.setRewards_coins(totalCoins);
                setupView(totalCoins);
            }

            JSONArray rewardsArray = valueJSON.optJSONArray("rewards");

            ItemRewardDefault coinsRewards = null;

            // The value is overwritten on every match, so when several rewards match, the last one
            // is the one that opens.
            int selectedIndex = 0;
            if (rewardsArray != null) {
                for (int i = 0; i < rewardsArray.length(); i++) {
                    ItemRewardDefault tmp = addRowWithWith(rewardsArray.optJSONObject(i),i);
                    if (tmp != null) {
                        // The row's adapter position, one past i when the header came first.
                        selectedIndex = sourcesData.indexOf(tmp);
                        coinsRewards = tmp;
                    }
                }
            }

           // The confirm sheet opens only when some reward matched store_path.
           if (coinsRewards != null) {
               showConfirmScreen(coinsRewards,selectedIndex);
           }
        }

    }

    public final void setupView(int totalCoins) {
        addHeader("Reward store","Choose from the rewards below to redeem your VIEWBUG coins.",totalCoins);
    }

    /**
     * selectedIndex travels to the sheet and comes back as indexFound in the listener callbacks,
     * so it must be the row's position in the adapter.
     */
    public final void showConfirmScreen(ItemRewardDefault reward, int selectedIndex) {
        ConfirmAwardBottomSheet coinAlert = ConfirmAwardBottomSheet.newInstance(reward,selectedIndex);
        coinAlert.setBottomSheetListener(new BottomSheetListener() {
            @Override
            public void updateRewardsUI() {

            }


            @Override
            public void updateLimitUI(int indexFound) {
                if (recyclerView.findViewHolderForAdapterPosition(indexFound) != null) {
                    LogUtils.showConsoleMessage("Founded");
                }else {
                    LogUtils.showConsoleMessage("Not works");
                }

                if (m_Adapter !=null) {
                    // Rebinds position 0, the header, so it can show the updated balance.
                    m_Adapter.notifyItemChanged(0);
                }


                // findViewHolderForAdapterPosition returns null for rows that are off screen, and
                // the header's holder fails the instanceof test, so only a visible reward row is
                // refreshed here.
                if (recyclerView.findViewHolderForAdapterPosition(indexFound) instanceof  CoinRewradsAdapter.ViewHolderDefault) {
                    CoinRewradsAdapter.ViewHolderDefault holder = (CoinRewradsAdapter.ViewHolderDefault) recyclerView.findViewHolderForAdapterPosition(indexFound);

                    if (holder != null) {
                        holder.refresRecyclerView();
                    }
                }
            }


            @Override
            public void updateClaimed(int indexFound) {
                if (recyclerView.findViewHolderForAdapterPosition(indexFound) instanceof  CoinRewradsAdapter.ViewHolderDefault) {
                    CoinRewradsAdapter.ViewHolderDefault holder = (CoinRewradsAdapter.ViewHolderDefault) recyclerView.findViewHolderForAdapterPosition(indexFound);

                    if (holder != null) {
                        holder.refresRecyclerView();
                    }
                }
            }

            @Override
            public void addRewardToClaimedSection(int selectedIndex) {

            }

            @Override
            public void showUpgrade() {
                FragmentActivity context = getActivity();
                if (context != null) {
                    ViewBugActivity viewBugActivity = (ViewBugActivity) context;
                }
            }

        });
        coinAlert.setMoreListener(new OnMenuMoreOptionsListener() {

            @Override
            public void menuOptionSelected(int optionSelected) {
                LogUtils.showConsoleMessage("Menu Selecte from :" + optionSelected);
                int addFavoriteOption = TargetMenuOptionsFragment.MENU_PHOTO_OPTION_ADD_FAVORITE;
            }
        });

        // Shown through the parent fragment manager.
        coinAlert.show(getParentFragmentManager(),coinAlert.getTag());
    }


    /**
     * The alert is shown only when the host activity is a ViewBugActivity; otherwise the error
     * passes silently.
     */
    public void showErrorAlert() {
        FragmentActivity context = getActivity();
        if (context instanceof ViewBugActivity) {
            ((ViewBugActivity)context).showMessageAlert(getContext().getResources().getString(R.string.error_during_process_msg));
        }


    }



}
