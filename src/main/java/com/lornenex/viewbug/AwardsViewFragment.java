/*
 * Shows five award choices from the fragment_awards_view layout and turns a tap on one into an
 * integer award code for a listener. newInstance stores two strings in the arguments bundle, and
 * onCreate reads them back into mParam1 and mParam2. onCreateView inflates the layout, finds each
 * option and attaches a click handler that calls buttonPressed with that option's code.
 * buttonPressed hands the code to the listener installed with setListener, so taps are dropped
 * until a listener is set.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.AwardViewFragmentListener;

/**
 * A simple {@link ViewBugFragment} subclass.
 * Use the {@link AwardsViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AwardsViewFragment extends ViewBugFragment {
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Filled in onCreate from the arguments bundle; both stay null when the fragment was built
     * with the bare constructor and has no arguments.
     */
    public String mParam1;
    public String mParam2;

    /**
     * Stays null until setListener is called; buttonPressed checks it, so a missing listener
     * silences taps instead of throwing.
     */
    public AwardViewFragmentListener listener = null;

    /**
     * Award codes 1 to 5, one per option: option_1 sends 1 (kAwardNormal) and so on up to
     * option_5, which sends 5 (kAwardTopChoice).
     */
    public static int kAwardNormal = 1;
    public static int kAwardSuperbComposition = 2;
    public static int kAwardAbsoluteMasterpiece = 3;
    public static int kAwardPutStandingCreativity = 4;
    public static int kAwardTopChoice = 5;

    /**
     * Assigned in onCreateView; null before the view exists, or when the layout has no view with
     * the matching id.
     */
    public LinearLayout option_1;
    public LinearLayout option_2;
    public LinearLayout option_3;
    public LinearLayout option_4;
    public LinearLayout option_5;

    /**
     * Reached only from the option click handlers, with one of the five award codes.
     */
    public final void buttonPressed(int AwardType) {
        if (this.listener != null)
            this.listener.awardsSelected(AwardType);
    }


    public AwardViewFragmentListener getListener() {
        return listener;
    }

    public void setListener(AwardViewFragmentListener listener) {
        this.listener = listener;
    }

    public AwardsViewFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the values in the arguments bundle rather than in fields means Android restores them
     * when it recreates the fragment, and onCreate reads them again.
     */
    public static AwardsViewFragment newInstance(String param1, String param2) {
        AwardsViewFragment fragment = new AwardsViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment came from the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_awards_view, container, false);

        // The null check lets the layout leave out an option without a crash; that option just
        // gets no handler.
        option_1 = (LinearLayout) view.findViewById(R.id.m_option_1);
        if (option_1 != null) {
            option_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPressed(AwardsViewFragment.kAwardNormal);
                }
            });
        }

        option_2 = (LinearLayout) view.findViewById(R.id.m_option_2);
        if (option_2 != null) {
            option_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPressed(AwardsViewFragment.kAwardSuperbComposition);
                }
            });
        }

        option_3 = (LinearLayout) view.findViewById(R.id.m_option_3);
        if (option_3 != null) {
            option_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPressed(AwardsViewFragment.kAwardAbsoluteMasterpiece);
                }
            });
        }

        option_4 = (LinearLayout) view.findViewById(R.id.m_option_4);
        if (option_4 != null) {
            option_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPressed(AwardsViewFragment.kAwardPutStandingCreativity);
                }
            });
        }

        option_5 = (LinearLayout) view.findViewById(R.id.m_option_5);
        if (option_5 != null) {
            option_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPressed(AwardsViewFragment.kAwardTopChoice);
                }
            });
        }

        return view;
    }
}
