/*
 * Undoes the status-bar styling of StatusBarUtil on an activity by removing the fake status-bar
 * view it adds to the window's decor view and clearing the padding on the first child of the
 * content frame.
 */
package com.lornenex.viewbug.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaeger.library.StatusBarUtil;
import com.lornenex.viewbug.R;

public class StatusBarUtilsAddons extends StatusBarUtil {
    public static final int FAKE_STATUS_BAR_VIEW_ID = R.id.statusbarutil_fake_status_bar_view;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void clearPreviousSettingToActivity(@NonNull Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View fakeStatusBarView = decorView.findViewById(FAKE_STATUS_BAR_VIEW_ID);

        // Nothing is changed when the fake view is absent, so calling this more than once is
        // harmless.
        if (fakeStatusBarView != null) {
            decorView.removeView(fakeStatusBarView);
            // Assumes the content frame has at least one child that is a ViewGroup, and resets
            // every side of its padding to zero, including any padding it had before the styling.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setPadding(0, 0, 0, 0);
        }

    }

}
