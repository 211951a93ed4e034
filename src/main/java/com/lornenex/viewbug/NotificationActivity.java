/*
 * Shows the notifications fragment full-screen, with a placeholder view sized to the status bar
 * above it. The fragment is created first and is added to its container only after the status bar
 * placeholder has been sized.
 */
package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.NotificationsFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.util.Utils;

public class NotificationActivity extends ViewBugActivity implements ViewBugFragment.OnFragmentInteractionListener {
    public NotificationsFragment notification_fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        // Setup fragmentMargin
        setupFragmentMargin(R.id.content_notification);

        // Kept in a public field so the same instance that is committed below can be reached
        // later.
        notification_fragment = NotificationsFragment.newInstance("", "");

        // Fit the status bar placeholder to the status bar height
        View statusbarView = findViewById(R.id.blackStatusBar);
        if (statusbarView != null) {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams =  statusbarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusbarView.requestLayout();
        }

        //Setup notification fragment in the view
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace clears whatever the container already holds, so only this fragment instance
        // remains in it.
        transaction.replace(R.id.content_notification, notification_fragment);
        transaction.commit();
    }
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
