package com.lornenex.viewbug.interfaces;

import android.graphics.Bitmap;

/**
 * Details: For callback obj
 *
 */

public interface ProcessBitmapListener {

    /**
     * Same shape as CallBackBitmap.bitmapProcess under a different name, so one method cannot
     * serve both interfaces.
     */
    void finishWithBitmap(Bitmap bitmap);
}
