/*
 * Started on a new thread by UsersResponseListener with one response, it writes the shared
 * adapter's flags directly but leaves every list append to main-thread jobs. Posted jobs run in
 * the order they were queued, so users keep their array order and each UserInsertRunnable finds
 * its own user at the end of the list.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses "data.users" into User items off the callback thread and posts, per user, one main-thread
 * job that appends it and, when an activity was attached, notifies the insert.
 */
class UsersParseRunnable implements Runnable {

    final UsersResponseListener listener;
    private final JSONObject response;

    UsersParseRunnable(UsersResponseListener listener, JSONObject response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        if (listener.adapter.mDataset == null) {
            listener.adapter.mDataset = new ArrayList<>();
        }
        // aFalse holds the value just assigned, false, and is reused below.
        Boolean aFalse = listener.adapter.isLoadingItems = false;

        JSONObject jsonDataObject = response.optJSONObject("data");
        if (jsonDataObject != null) {
            JSONArray users = jsonDataObject.optJSONArray("users");
            if (users != null) {
                if (users.length() == 0) {
                    LogUtils.showConsoleMessage("No more items availables");
                    // An empty users array ends paging.
                    listener.adapter.isMoreItems = aFalse;
                }

                Handler mainHandler = new Handler(Looper.getMainLooper());
                for (int i = 0; i <= users.length() - 1; i++) {

                    JSONObject jsonObjectItem = users.optJSONObject(i);
                    final User user = new User(jsonObjectItem);

                    // Without an attached activity the user is still appended on the main thread,
                    // but no insert is notified.
                    Activity activity = null;
                    if (listener.adapter.parentFragment != null) {
                        activity = listener.adapter.parentFragment.getActivity();
                    }
                    // Whether to notify is decided now, from the activity attached at parse time,
                    // not when the job runs.
                    final UserInsertRunnable notifier = activity != null ? new UserInsertRunnable(this) : null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.adapter.mDataset.add(user);
                            if (notifier != null) {
                                notifier.run();
                            }
                        }
                    });

                }
            }
        }

        // Counts only the items already appended; the posted jobs for this batch may not have run
        // yet.
        LogUtils.showConsoleMessage("Total Items getted: " + listener.adapter.mDataset.size());
    }
}
