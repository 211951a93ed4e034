/*
 * Shows the second page of an account upgrade flow: two feature lines taken from a string array,
 * plus optional free-trial period and price texts. The trial texts come from the newInstance
 * arguments when the view is built, and they can be pushed later through
 * updateFreeTrialInformation, which only reaches views that already exist. The host activity must
 * implement ViewBugFragment.OnFragmentInteractionListener, or attaching throws.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBTextView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ViewBugFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link UpgradePage2Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UpgradePage2Fragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Argument keys for the trial texts. Both are optional, and a missing one leaves that view
     * with whatever text the layout gives it.
     */
    public static final String ARG_PARAM2_FRETRIAL_PRICE = "freetrial_price";
    public static final String ARG_PARAM2_FRETRIAL_PERIOD = "freetrial_period";

    public String mParam1;
    public String mParam2;
    public String freeTrialPrice;
    public String freeTrialPeriod;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    /**
     * View references set in onCreateView. They stay null until then, and
     * updateFreeTrialInformation checks for that.
     */
    public VBTextView mFeature1TextView;
    public VBTextView mFeature2TextView;
    public VBTextView mFreeTrialPeriodtextView;
    public VBTextView mFreeTrialPriceTextView;

    public UpgradePage2Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param freeTrialPeriod Free trial period text.
     * @param freeTrialPrice Free trial price text.
     * @return A new instance of fragment UpgradePage2Fragment.
     */
    public static UpgradePage2Fragment newInstance(String param1, String param2, String freeTrialPeriod, String freeTrialPrice) {
        UpgradePage2Fragment fragment = new UpgradePage2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The period comes before the price in the parameter list, while onCreate reads the price
        // first. Swapping these two String arguments at a call site would show each text in the
        // other's view.
        args.putString(ARG_PARAM2_FRETRIAL_PERIOD, freeTrialPeriod);
        args.putString(ARG_PARAM2_FRETRIAL_PRICE, freeTrialPrice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement the listener, so a wrongly hosted page fails at
        // attach time rather than on the first onButtonPressed.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            freeTrialPrice = getArguments().getString(ARG_PARAM2_FRETRIAL_PRICE);
            freeTrialPeriod = getArguments().getString(ARG_PARAM2_FRETRIAL_PERIOD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upgrade_page2, container, false);

        // The array must hold at least two entries; with fewer, the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String[] features = getResources().getStringArray(R.array.features_pro_page_2);

        mFeature1TextView = (VBTextView) view.findViewById(R.id.upgrade_account_tutorial1_page2);
        mFeature2TextView = (VBTextView) view.findViewById(R.id.upgrade_account_tutorial2_page2);
        mFreeTrialPeriodtextView = view.findViewById(R.id.upgrade_period_freetrial);
        mFreeTrialPriceTextView = view.findViewById(R.id.upgrade_freetrial_price);

        mFeature1TextView.setText(features[0]);
        mFeature2TextView.setText(features[1]);

        // A null trial text leaves the view as the layout defines it. Unlike
        // updateFreeTrialInformation, this path does not change visibility.
        if(freeTrialPeriod != null ) {
            mFreeTrialPeriodtextView.setText(freeTrialPeriod);
        }

        if(freeTrialPrice != null) {
            mFreeTrialPriceTextView.setText(freeTrialPrice);
        }

        return view;
    }

    /**
     * Does nothing once onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The parameters shadow the fields of the same names, so the fields keep their argument values
     * and a later onCreateView shows those rather than these. A call made before the view exists
     * changes nothing. Otherwise each non-null value is shown and its view made visible.
     */
    public void updateFreeTrialInformation(String freeTrialPrice, String freeTrialPeriod) {
        LogUtils.showConsoleMessage("Free trial Price: " + freeTrialPrice + " freeTrialPeriod: " + freeTrialPeriod);
        if(freeTrialPeriod != null && mFreeTrialPeriodtextView != null) {
            mFreeTrialPeriodtextView.setText(freeTrialPeriod);
            mFreeTrialPeriodtextView.setVisibility(View.VISIBLE);
        }

        if(freeTrialPrice != null && mFreeTrialPriceTextView != null) {
            mFreeTrialPriceTextView.setText(freeTrialPrice);
            mFreeTrialPriceTextView.setVisibility(View.VISIBLE);
        }
    }
}
