/*
 * Callback for a user-list request on the shared adapter. Either outcome clears isLoadingItems,
 * and a success hands the response to UsersParseRunnable on a new thread, which keeps parsing off
 * the callback thread.
 */
package com.lornenex.viewbug.adapters;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

class UsersResponseListener implements JSONObjectRequestListener {

    final DiscoverMorePhotosAdapter adapter;

    UsersResponseListener(DiscoverMorePhotosAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(JSONObject response) {
        adapter.isLoadingItems = false;
        new Thread(new UsersParseRunnable(this, response)).start();
    }

    @Override
    public void onError(ANError anError) {
        // Only the loading flag is reset; currentPage stays as it was.
        adapter.isLoadingItems = false;
    }
}
