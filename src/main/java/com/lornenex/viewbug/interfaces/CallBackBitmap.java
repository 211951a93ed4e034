package com.lornenex.viewbug.interfaces;

import android.graphics.Bitmap;

/**
 * Details: Callback for bitmap
 *
 */

public interface CallBackBitmap {

    /**
     * The Bitmap is passed by reference; recycling it here affects every holder of the same
     * object.
     */
    void bitmapProcess(Bitmap bitmap);
}
