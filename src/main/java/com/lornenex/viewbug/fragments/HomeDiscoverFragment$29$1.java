/*
 * Main-thread callback from AsyncJob. If the fragment still has an activity, it schedules the
 * category list to be added through runOnUiThread; a fragment with no activity drops the list.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;

import com.arasthel.asyncjob.AsyncJob;

public class HomeDiscoverFragment$29$1 implements AsyncJob.OnMainThreadJob {
    public final HomeDiscoverFragment$29 parent;

    public HomeDiscoverFragment$29$1(HomeDiscoverFragment$29 parent) {
        this.parent = parent;
    }

    public void doInUIThread() {
        Activity activity = this.parent.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new HomeDiscoverFragment$29$1$1(this));
        }
    }
}
