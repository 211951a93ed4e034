/*
 * Loads a URL with the given options through Glide without a target view, filling its caches ahead
 * of display.
 */
package com.lornenex.viewbug;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestPreloadHelper {

    public static void preload(Context context, String url, RequestOptions options){
        Glide.with(context).load(url).apply(options).preload();
    }
}
