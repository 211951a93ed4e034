/*
 * Builds fresh Glide request options with center cropping and the given drawable resource as the
 * error image.
 */
package com.lornenex.viewbug;

import com.bumptech.glide.request.RequestOptions;

final class AwardRequestOptionsFactory {

    static RequestOptions create(int errorResId) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.error(errorResId);
        return options;
    }
}
