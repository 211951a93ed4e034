/*
 * Wraps a bitmap in an AndroidX RoundedBitmapDrawable and sets whether it is circular, giving the
 * avatar code a round drawable it can place straight into an ImageView.
 */
package com.lornenex.viewbug;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

final class CircularBitmapDrawables {

    static RoundedBitmapDrawable createCircular(Resources resources, Bitmap resource, boolean circular) {
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(resources, resource);
        rounded.setCircular(circular);
        return rounded;
    }
}
