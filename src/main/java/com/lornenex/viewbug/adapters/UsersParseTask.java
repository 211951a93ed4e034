/*
 * Runs on the thread UsersRequestListener starts and builds one User per entry of a users page.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;

import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses data.users on a worker thread and posts, for each entry, the append of its User and its
 * insert notifier to the UI thread. An empty array sets isMoreItems false, which ends paging.
 */
class UsersParseTask implements Runnable {

    final UsersRequestListener listener;
    final JSONObject response;


    UsersParseTask(UsersRequestListener taskOwner, JSONObject response) {
        this.listener = taskOwner;
        this.response = response;
    }

    @Override
    public void run() {
        final HorizontalDiscoverCategoriesAdapter adapter = this.listener.adapter;
        if(adapter.mDataset == null){
            adapter.mDataset = new ArrayList<>();
        }
        // Cleared here as well, so the next end-of-list bind can request again.
        adapter.isLoadingItems = false;
        JSONObject jsonData = response.optJSONObject("data");
        if(jsonData != null){
            JSONArray photosArray = jsonData.optJSONArray("users");
            if(photosArray != null){
                if(photosArray.length() == 0){
                    LogUtils.showConsoleMessage("No more items availables");
                    adapter.isMoreItems = false;
                }
                for(int i=0;i <= (photosArray.length()-1); i++){
                    JSONObject photoItemJSON = photosArray.optJSONObject(i);
                    final User photoItem = new User(photoItemJSON);
                    Activity ownerActivity = null;
                    if(adapter.parentFragment != null){
                        ownerActivity = adapter.parentFragment.getActivity();
                    }
                    // Each User is posted separately, and posted runnables run in order, so every
                    // notifier finds its own User last.
                    if(ownerActivity != null) {
                        final UsersInsertedNotifier notifier = new UsersInsertedNotifier(this);
                        ownerActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.mDataset.add(photoItem);
                                notifier.run();
                            }
                        });
                    } else {
                        // With no activity, the User is appended from this worker thread and no
                        // insert is announced.
                        adapter.mDataset.add(photoItem);
                    }
                }
            }
        }
        // The logged size may leave out Users whose posted appends have not run yet.
        LogUtils.showConsoleMessage( "Total Items getted: "+(adapter.mDataset.size()));
    }
}
