package com.lornenex.viewbug.widget.reactions;

import android.content.Context;

/**
 * Unit helper of the reaction menu.
 */
public final class Utils {

    private Utils() {
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
