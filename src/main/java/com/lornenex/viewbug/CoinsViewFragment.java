/*
 * Presents five coin-award options and fades out those the stored coin balance cannot cover.
 * onCreateView inflates one of two layouts depending on whether a user id above zero was passed.
 * It looks up the containers and labels through setupConfigurationView, wires each option to
 * buttonPressed, then starts getCoinsRewards. The JSON reply flows through setupParseData into the
 * shared BaseModel balance and then into setupInterface, which writes to the looked-up views
 * directly, so the lookup must already have run. A press forwards the option's index to the
 * listener given to setListener, if any.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.interfaces.AwardViewFragmentListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBTextView;

import org.json.JSONObject;

public class CoinsViewFragment extends Fragment {


    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Bundle key for the user id; a value above zero makes onCreateView inflate the per-user
     * layout instead of the standard one.
     */
    public static final String ARG_USER_ID = "USER_ID";

    public String mParam1;
    public String mParam2;

    /**
     * Keeps getCoinsRewards from starting a second request while one is in flight; both the
     * success and the error callback clear it.
     */
    public boolean isRequesting = false;

    public LinearLayout option_1;
    public LinearLayout option_2;
    public LinearLayout option_3;
    public LinearLayout option_4;
    public LinearLayout option_5;
    public LinearLayout option_container_1;
    public LinearLayout option_container_2;
    public LinearLayout option_container_3;
    public LinearLayout option_container_4;
    public LinearLayout option_container_5;

    public VBTextView label_no_coins_1;
    public VBTextView label_no_coins_2;
    public VBTextView label_no_coins_3;
    public VBTextView label_no_coins_4;
    public VBTextView label_no_coins_5;

    public AwardViewFragmentListener listener;

    /**
     * These are the option positions 1 to 5 that buttonPressed passes on: kAwardCoin5 holds 4 and
     * kAwardCoin10 holds 5, so option_4 reports 4 and option_5 reports 5.
     */
    public static int kAwardCoin1 = 1;
    public static int kAwardCoin2 = 2;
    public static int kAwardCoin3 = 3;
    public static int kAwardCoin5 = 4;
    public static int kAwardCoin10 = 5;

    /**
     * Zero means no user id was given; onCreate overwrites it from the arguments and falls back to
     * 0 when the key is absent.
     */
    public Integer current_user_id = 0;


    public CoinsViewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CoinsViewFragment.
     */
    public static CoinsViewFragment newInstance(String param1, String param2) {
        CoinsViewFragment fragment = new CoinsViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Per-user variant: any id above zero selects fragment_user_coins_view in onCreateView, and
     * the no-coins labels are not forced visible.
     */
    public static CoinsViewFragment newInstance(Integer user_id) {
        CoinsViewFragment fragment = new CoinsViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when only the constructor was used, leaving every field at its
        // default; a bundle from the string factory lacks USER_ID, so getInt returns 0 and the
        // standard layout is chosen.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            current_user_id = getArguments().getInt(ARG_USER_ID,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView;
        // A positive id picks the user layout; zero or a negative id picks the standard one.
        if(current_user_id>0){
            rootView = inflater.inflate(R.layout.fragment_user_coins_view, container, false);
        }else {
            rootView = inflater.inflate(R.layout.fragment_coins_view, container, false);
        }
        // Must come before the label block below and before any setupInterface call, since both
        // use the fields this fills.
        setupConfigurationView(rootView);
        if(current_user_id<=0) {
            //- Labels
            label_no_coins_1.setVisibility(View.VISIBLE);
            label_no_coins_2.setVisibility(View.VISIBLE);
            label_no_coins_3.setVisibility(View.VISIBLE);
            label_no_coins_4.setVisibility(View.VISIBLE);
            label_no_coins_5.setVisibility(View.VISIBLE);
        }

        LogUtils.showConsoleMessage("total coins Balance: " + BaseModel.getRewards_coins());

        //- Buttons
        option_1 = (LinearLayout) rootView.findViewById(R.id.m_option_1);
        // Each option is wired only if the inflated layout contains it, because findViewById
        // returns null for an id the layout lacks.
        if (option_1 != null){
            option_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPressed(kAwardCoin1);
                }
            });
        }

        option_2 = (LinearLayout) rootView.findViewById(R.id.m_option_2);
        if (option_2!= null){
            option_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPressed(kAwardCoin2);
                }
            });
        }

        option_3 = (LinearLayout) rootView.findViewById(R.id.m_option_3);
        if (option_3 != null){
            option_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPressed(kAwardCoin3);
                }
            });
        }

        option_4 = (LinearLayout) rootView.findViewById(R.id.m_option_4);
        if (option_4 != null){
            option_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fourth option sends kAwardCoin5, whose value is 4.
                    buttonPressed(kAwardCoin5);
                }
            });
        }

        option_5 = (LinearLayout) rootView.findViewById(R.id.m_option_5);
        if (option_5 != null){
            option_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPressed(kAwardCoin10);
                }
            });
        }

        // Every new view starts a balance fetch; when the reply arrives it updates these same
        // views through setupParseData and setupInterface.
        getCoinsRewards();

        return rootView;
    }

    /**
     * Fills the container and label fields from the given root; any id missing from the inflated
     * layout leaves that field null.
     */
    public void setupConfigurationView(View rootView){
        //-Container
        option_container_1 = (LinearLayout) rootView.findViewById(R.id.m_option_container_1);
        option_container_2 = (LinearLayout) rootView.findViewById(R.id.m_option_container_2);
        option_container_3 = (LinearLayout) rootView.findViewById(R.id.m_option_container_3);
        option_container_4 = (LinearLayout) rootView.findViewById(R.id.m_option_container_4);
        option_container_5 = (LinearLayout) rootView.findViewById(R.id.m_option_container_5);

        //- Labels
        label_no_coins_1 = (VBTextView) rootView.findViewById(R.id.option_no_coins_1);
        label_no_coins_2 = (VBTextView) rootView.findViewById(R.id.option_no_coins_2);
        label_no_coins_3 = (VBTextView) rootView.findViewById(R.id.option_no_coins_3);
        label_no_coins_4 = (VBTextView) rootView.findViewById(R.id.option_no_coins_4);
        label_no_coins_5 = (VBTextView) rootView.findViewById(R.id.option_no_coins_5);
    }

    /**
     * Reads the shared balance and picks the first threshold it falls below: 1, 2, 3, 5 or 10.
     * Options whose threshold the balance reaches become clickable at full alpha; the rest become
     * unclickable, are faded to 0.3 and get the no-coins text. For example, a balance of 4 passes
     * the 1, 2 and 3 checks but is below 5, so options 1 to 3 stay active while 4 and 5 are
     * disabled. A balance of 10 or more matches no branch and leaves every view as it already is.
     */
    public final void setupInterface(){

        int count_coins = BaseModel.getRewards_coins();
        // Below 1, which includes any negative balance, every option is disabled.
        if (count_coins < 1) {

            //-- No Coins Available
            label_no_coins_1.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_2.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_3.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_4.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_5.setText(getContext().getResources().getString(R.string.no_coins_availables));

            //- Disable Buttons
            option_1.setClickable(false);
            option_2.setClickable(false);
            option_3.setClickable(false);
            option_4.setClickable(false);
            option_5.setClickable(false);

            //- Fade Container Option
            option_container_1.setAlpha(0.3f);
            option_container_2.setAlpha(0.3f);
            option_container_3.setAlpha(0.3f);
            option_container_4.setAlpha(0.3f);
            option_container_5.setAlpha(0.3f);

        } else if (count_coins < 2){

            //-- No Coins Available
            label_no_coins_2.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_3.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_4.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_5.setText(getContext().getResources().getString(R.string.no_coins_availables));

            //- Disable Buttons
            option_1.setClickable(true);
            option_2.setClickable(false);
            option_3.setClickable(false);
            option_4.setClickable(false);
            option_5.setClickable(false);

            //- Fade Container Option
            option_container_1.setAlpha(1.0f);
            option_container_2.setAlpha(0.3f);
            option_container_3.setAlpha(0.3f);
            option_container_4.setAlpha(0.3f);
            option_container_5.setAlpha(0.3f);

        } else if (count_coins < 3){

            //-- No Coins Available
            label_no_coins_3.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_4.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_5.setText(getContext().getResources().getString(R.string.no_coins_availables));

            //- Disable Buttons
            option_1.setClickable(true);
            option_2.setClickable(true);
            option_3.setClickable(false);
            option_4.setClickable(false);
            option_5.setClickable(false);

            //- Fade Container Option
            option_container_1.setAlpha(1.0f);
            option_container_2.setAlpha(1.0f);
            option_container_3.setAlpha(0.3f);
            option_container_4.setAlpha(0.3f);
            option_container_5.setAlpha(0.3f);

        } else  if (count_coins< 5){
            //-- No Coins Available
            label_no_coins_4.setText(getContext().getResources().getString(R.string.no_coins_availables));
            label_no_coins_5.setText(getContext().getResources().getString(R.string.no_coins_availables));

            //- Disable Buttons
            option_1.setClickable(true);
            option_2.setClickable(true);
            option_3.setClickable(true);
            option_4.setClickable(false);
            option_5.setClickable(false);

            //- Fade Container Option
            option_container_1.setAlpha(1.0f);
            option_container_2.setAlpha(1.0f);
            option_container_3.setAlpha(1.0f);
            option_container_4.setAlpha(0.3f);
            option_container_5.setAlpha(0.3f);

        }else  if (count_coins< 10){
            //-- No Coins Available
            label_no_coins_5.setText(getContext().getResources().getString(R.string.no_coins_availables));

            //- Disable Buttons
            option_1.setClickable(true);
            option_2.setClickable(true);
            option_3.setClickable(true);
            option_4.setClickable(true);
            option_5.setClickable(false);

            //- Fade Container Option
            option_container_1.setAlpha(1.0f);
            option_container_2.setAlpha(1.0f);
            option_container_3.setAlpha(1.0f);
            option_container_4.setAlpha(1.0f);
            option_container_5.setAlpha(0.3f);

        }
    }

    /**
     * Logs the index and forwards it to the listener; with no listener set, the press is only
     * logged.
     */
    public final void buttonPressed(int index) {
        LogUtils.showConsoleMessage("Button Coin selected : " + index);
        if (listener != null) {
            listener.awardsSelected(index);
        }
    }

    public void setListener(AwardViewFragmentListener listener) {
        this.listener = listener;
    };

    public AwardViewFragmentListener getListener(){
        return this.listener;
    }


    public void getCoinsRewards(){

        // Returns at once while a request is pending, so views created in quick succession do not
        // stack requests.
        if (isRequesting){
            return;
        }

        isRequesting = true;

        String url = Utils.getWebserviceUrlWithBase("https://www.photoapp.example/mycoins/store?output=json");

        ANRequest.GetRequestBuilder service_request = new ANRequest.GetRequestBuilder(url);
        // Asks the networking library for the network reply only, never a cached one, so the
        // balance is always fetched fresh.
        service_request.getResponseOnlyFromNetwork();
        service_request.setTag("mycoinnsdashboard").setPriority(Priority.MEDIUM);
        ANRequest request = service_request.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject result) {
                // optJSONObject returns null when data is absent or not an object, and null fails
                // the instanceof check, so setupParseData is skipped and the stored balance stays
                // unchanged.
                final JSONObject object_data = result.optJSONObject("data");
                LogUtils.showConsoleMessage("Response my coins photo: " + object_data);
                if(object_data instanceof JSONObject){
                    setupParseData(object_data);
                }

                //- Disable Requesting Flag
                isRequesting = false;
            }

            @Override
            public void onError(final ANError decodeResponse) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                //- Disable Requesting Flag
                isRequesting = false;
            }
        });
    }

    /**
     * Stores total_balance into BaseModel only when the key is present; optInt yields 0 for a
     * value that is not a number, and a 0 balance then disables every option.
     */
    public void setupParseData(JSONObject result){
        if (result!= null && result.has("total_balance")){
            int total_balance = result.optInt("total_balance");
            BaseModel.setRewards_coins(total_balance);
            // A fragment already detached has no context for the labels: only the balance is kept.
            if (getContext() != null) {
                setupInterface();
            }
        }
    }

}
