/*
 * Handles a failed photo-page request for ContestJoinedFragment: it steps currentPage back by one,
 * clears isRequestingData, and stops the adapter's loading indicator and further paging.
 */
package com.lornenex.viewbug.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ContestJoinedFragment$7 implements Response.ErrorListener
{
    public final ContestJoinedFragment fragment;

    public ContestJoinedFragment$7(final ContestJoinedFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        this.fragment.currentPage--;
        this.fragment.isRequestingData = false;
        if (this.fragment.mPhotosDataAdapter != null) {
            this.fragment.mPhotosDataAdapter.setLoading(false);
            this.fragment.mPhotosDataAdapter.setMoreDataAvailable(false);
        }
    }
}
