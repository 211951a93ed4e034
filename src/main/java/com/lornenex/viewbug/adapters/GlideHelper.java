/*
 * Starts a Glide load of a URL with the given options, tied to the view's lifecycle; callers add
 * any transition and the target.
 */
package com.lornenex.viewbug.adapters;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public final class GlideHelper {
    private GlideHelper() {}

    public static RequestBuilder loadImage(View view, String url, RequestOptions options) {
        return Glide.with(view).load(url).apply(options);
    }

}
