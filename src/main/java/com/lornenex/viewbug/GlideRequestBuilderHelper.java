/*
 * Builds a Glide request for a URL with the given options applied, which callers finish with into
 * a view.
 */
package com.lornenex.viewbug;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestBuilderHelper {

    public static RequestBuilder load(Context context,String url, RequestOptions options){
        return Glide.with(context).load(url).apply(options);
    }

}
