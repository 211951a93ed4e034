// Stand-in for ImageGallery (etiennelawlor): display sizes.
package com.etiennelawlor.imagegallery.library.utilities;

import android.content.Context;

public class DisplayUtility {

    private DisplayUtility() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
