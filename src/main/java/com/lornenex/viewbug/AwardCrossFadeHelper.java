/*
 * Adds Glide's drawable cross-fade transition to a request, then applies the given options, and
 * returns the builder for loading.
 */
package com.lornenex.viewbug;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

final class AwardCrossFadeHelper {

    static RequestBuilder applyCrossFade(RequestBuilder builder, RequestOptions options) {
        return builder.transition(DrawableTransitionOptions.withCrossFade()).apply(options);
    }
}
