/*
 * Fetches suggested users for a HorizontalDiscoverBlogsAdapter with a GET request that always goes
 * to the network, skipping the HTTP cache. Each object in the response's data.users array is
 * appended to the adapter's mDataset as a User, and an insert notification is posted on the UI
 * thread for each one. The adapter's loading flag is cleared on both response and error. An empty
 * user array marks the adapter as having no more items. The request tag lets callers cancel it
 * through the networking library.
 */
package com.lornenex.viewbug.adapters;

import android.app.Activity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestedUrlItemsRequestRunnable implements Runnable {
    /**
     * The adapter whose list and flags the response updates, and the endpoint to fetch.
     */
    final HorizontalDiscoverBlogsAdapter adapter;
    final String url;

    public SuggestedUrlItemsRequestRunnable(HorizontalDiscoverBlogsAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void run() {
        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest
                .GetRequestBuilder(url)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setTag("requestSuggestedUrlItemsRequest")
                .setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
        ANRequest suggestedUrlItemsRequest = getRequestBuilder.build();
        suggestedUrlItemsRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                adapter.isLoadingItems = false;
                // The list is created on first use so users can be appended even before loadItems
                // has run.
                if(adapter.mDataset == null) {
                    adapter.mDataset = new ArrayList<Object>();
                }
                adapter.isLoadingItems = false;
                JSONObject dataJasonObject = response.optJSONObject("data");
                // A response without a data object or a users array adds nothing and leaves
                // isMoreItems unchanged.
                if(dataJasonObject != null) {
                    final JSONArray userModelArray = dataJasonObject.optJSONArray("users");
                    if (null != userModelArray) {
                        // Only an empty array ends paging. A non-empty page leaves isMoreItems as
                        // it was.
                        if (userModelArray.length() == 0) {
                            LogUtils.showConsoleMessage("No more items availables");
                            adapter.isMoreItems = false;
                        }
                        for (int i = 0; i <= (userModelArray.length() - 1); i++) {
                            JSONObject userCached = userModelArray.optJSONObject(i);
                            adapter.mDataset.add(new User(userCached));
                            // Each insert notification is posted with runOnUiThread, since
                            // RecyclerView must be notified on the main thread. Without a live
                            // fragment or activity, users are still added but no notification is
                            // sent.
                            if (adapter.parentFragment != null) {
                                Activity activity = adapter.parentFragment.getActivity();
                                if(activity != null) {
                                    adapter.parentFragment.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int lastIndex = adapter.mDataset.size() - 1;
                                            if(Global.avoidCrashOnItemsRecyclerView) {
                                                try {
                                                    adapter.notifyItemInserted(lastIndex);
                                                } catch (Exception e) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                adapter.notifyItemInserted(lastIndex);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
                StringBuilder builder = new StringBuilder();
                builder.append("Total Items getted: ");
                builder.append(adapter.mDataset.size());
                LogUtils.showConsoleMessage(builder.toString());
            }
            @Override
            public void onError(ANError error) {
                // On failure only the loading flag is cleared, so a new request can start. The
                // list and isMoreItems are left unchanged.
                adapter.isLoadingItems = false;
            }
        });
    }
}
