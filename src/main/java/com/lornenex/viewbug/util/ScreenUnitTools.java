package com.lornenex.viewbug.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Screen-size and unit conversions.
 */
public final class ScreenUnitTools {

    private ScreenUnitTools() {
    }

    public static int convertDpToPixels(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Top of the view in its window: its own top plus every parent's, up to the root. */
    public static int getRelativeTop(View view) {
        int top = 0;
        View current = view;
        while (current != null) {
            top += current.getTop();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return top;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
