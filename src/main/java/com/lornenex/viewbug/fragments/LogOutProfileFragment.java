package com.lornenex.viewbug.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugLoginActivity;

/**
 * What a logged-out user sees on main tab 4 (the profile): a word on what signing in gives, and a
 * button to the sign-in choices of the main tabs (or to the log-in screen elsewhere).
 */
public class LogOutProfileFragment extends ViewBugFragment {

    public static LogOutProfileFragment newInstance(String param1, String param2) {
        return (LogOutProfileFragment) withArguments(new LogOutProfileFragment(), param1, param2);
    }

    static ViewBugFragment withArguments(ViewBugFragment fragment, String param1, String param2) {
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public int getMessage() {
        return R.string.logout_profile_message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_out, container, false);
        ((TextView) view.findViewById(R.id.log_out_message)).setText(getMessage());
        view.findViewById(R.id.log_out_sign_in_button).setOnClickListener(v -> {
            if (getParentFragment() instanceof MainTabsFragment) {
                ((MainTabsFragment) getParentFragment()).showLoginScreen();
            } else {
                startActivity(new Intent(getContext(), ViewBugLoginActivity.class));
            }
        });
        return view;
    }
}
