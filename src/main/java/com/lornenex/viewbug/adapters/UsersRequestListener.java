/*
 * Receives a users page for the adapter: it clears isLoadingItems on either outcome, and on
 * success passes the JSON to a UsersParseTask on a new thread.
 */
package com.lornenex.viewbug.adapters;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

class UsersRequestListener implements JSONObjectRequestListener {

    final HorizontalDiscoverCategoriesAdapter adapter;

    UsersRequestListener(HorizontalDiscoverCategoriesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(JSONObject response) {
        adapter.isLoadingItems = false;
        Thread parseThred = new Thread(new UsersParseTask(this, response));
        parseThred.start();

    }

    @Override
    public void onError(ANError anError) {
        adapter.isLoadingItems = false;
    }
}
