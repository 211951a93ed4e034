/*
 * Volley error callback for a photo-page request: clears the fragment's in-flight flag and, if an
 * adapter exists, ends its loading state and stops further load-more triggers.
 */
package com.lornenex.viewbug.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PhotoListErrorListener  implements Response.ErrorListener {
    private final UploadSharedFragment fragment;
    public PhotoListErrorListener(UploadSharedFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.isRequestingData = false;
        if (fragment.mPhotosDataAdapter != null) {
            fragment.mPhotosDataAdapter.setLoading(false);
            fragment.mPhotosDataAdapter.setMoreDataAvailable(false);
        }
    }
}
