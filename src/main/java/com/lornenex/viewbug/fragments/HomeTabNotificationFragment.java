/*
 * Holds a container for the notifications tab; replaceTab fills it with a new
 * NotificationsFragment by committing a replace transaction. When Global.loadScreenOnResume is
 * set, setUserVisibleHint runs loadScreen on the UI thread the first time the fragment becomes
 * visible, and isViewLoaded limits this to one run per instance. onAttach requires the host to
 * implement ViewBugFragment.OnFragmentInteractionListener.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;

public class HomeTabNotificationFragment extends ViewBugFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    /**
     * Root view saved in onCreateView and later passed to loadScreen.
     */
    public View currentView;
    /**
     * Set after the first loadScreen run, so later visibility changes skip it.
     */
    public boolean isViewLoaded = false;

    public static HomeTabNotificationFragment newInstance(String param1, String param2) {
        HomeTabNotificationFragment fragment = new HomeTabNotificationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeTabNotificationFragment() {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.fragment_home_tab_notification, container, false);

        return currentView;
    }

    public final void loadScreen(View view) {


        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        LogUtils.showConsoleMessage("Replace adapter element");

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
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

        LogUtils.showConsoleMessage("On Resume screen");
    }

    public void replaceTab() {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Each call replaces whatever the container holds with a fresh NotificationsFragment.
        // commit applies the change asynchronously and throws if the state has already been saved.
        transaction.replace(R.id.tabhomenotificationContainer, NotificationsFragment.newInstance("", ""));
        transaction.setTransition(4099);
        transaction.commit();
    }

    public Fragment getMembershipFragment(){
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only when the flag is on and the fragment becomes visible. getActivity is null
        // before attach, so calls made then are skipped.
        if (Global.loadScreenOnResume) {
            if (isVisibleToUser) {
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                LogUtils.showConsoleMessage("REload items in the system ");
                                if (isViewLoaded == false) {
                                    loadScreen(currentView);
                                    isViewLoaded = true;
                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Separate from ViewBugFragment.OnFragmentInteractionListener, which is the type onAttach
     * checks and mListener holds.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
