/*
 * Handles a failed photo-page request for FeedbackDetailsFragment. It clears the in-flight flag
 * and, if the adapter exists, ends loading and marks no more data, so the list stops asking for
 * pages.
 */
package com.lornenex.viewbug.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeedbackDetailsFragment$7 implements Response.ErrorListener {
    public final FeedbackDetailsFragment owner;

    public FeedbackDetailsFragment$7(FeedbackDetailsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.owner.isRequestingData = false;
        if (this.owner.mPhotosDataAdapter != null) {
            this.owner.mPhotosDataAdapter.setLoading(false);
            this.owner.mPhotosDataAdapter.setMoreDataAvailable(false);
        }
    }
}
