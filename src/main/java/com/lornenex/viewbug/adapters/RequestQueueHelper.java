/*
 * Queues a Volley request on the app-wide queue held by AppSingleton, which is looked up with the
 * fragment's current context.
 */
package com.lornenex.viewbug.adapters;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.JsonObjectRequest;
import com.lornenex.viewbug.AppSingleton;

public final class RequestQueueHelper {
    private RequestQueueHelper() {}

    public static void addToRequestQueue(Fragment fragment,
                                          JsonObjectRequest request, String tag) {
        AppSingleton.getInstance(fragment.getContext()).addToRequestQueue(request, tag);
    }
}
