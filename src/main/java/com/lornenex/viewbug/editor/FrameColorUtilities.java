/*
 * Maps a frame index to a color resource ID and tints an ImageView with that color. The two
 * mapping methods agree for indexes 1 to 16, where index N gives frame_color_(N+1). Any index
 * outside 0 to 16 falls back to frame_color_1. They differ only at index 0: getFrameColorForIndex
 * gives frame_color_2, while getFrameColorFor gives frame_color_1. setColorFrameFor uses
 * getFrameColorForIndex.
 */
package com.lornenex.viewbug.editor;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugApplication;
import com.lornenex.viewbug.util.LogUtils;

public class FrameColorUtilities {

    /**
     * Returns a resource ID, not an ARGB value, so callers must resolve it, as setColorFrameFor
     * does. Example: 5 gives frame_color_6, 0 and 1 both give frame_color_2, and 17 or -1 reach
     * the fallback.
     */
    public static int getFrameColorForIndex(int index) {
        LogUtils.showConsoleMessage("getFrameColorForIndex Index: " + index);
        if (index == 0) {
            return R.color.frame_color_2;
        }
        else if (index == 1) {
            return R.color.frame_color_2;
        }
        else if (index == 2) {
            return R.color.frame_color_3;
        }
        else if (index == 3) {
            return R.color.frame_color_4;
        }
        else if (index == 4) {
            return R.color.frame_color_5;
        }
        else if (index == 5) {
            return R.color.frame_color_6;
        }
        else if (index == 6) {
            return R.color.frame_color_7;
        }
        else if (index == 7) {
            return R.color.frame_color_8;
        }
        else if (index == 8) {
            return R.color.frame_color_9;
        }
        else if (index == 9) {
            return R.color.frame_color_10;
        }
        else if (index == 10) {
            return R.color.frame_color_11;
        }
        else if (index == 11) {
            return R.color.frame_color_12;
        }
        else if (index == 12) {
            return R.color.frame_color_13;
        }
        else if (index == 13) {
            return R.color.frame_color_14;
        }
        else if (index == 14) {
            return R.color.frame_color_15;
        }
        else if (index == 15) {
            return R.color.frame_color_16;
        }
        else if (index == 16) {
            return R.color.frame_color_17;
        }
        // Fallback for every index not matched above, including negatives.
        return R.color.frame_color_1;
    }

    /**
     * Like getFrameColorForIndex, but index 0 maps to frame_color_1, so 0 to 16 each get a
     * distinct color. Example: 0 gives frame_color_1 and 16 gives frame_color_17.
     */
    public static int getFrameColorFor(int index) {
        LogUtils.showConsoleMessage("getFrameColorForIndex Index: " + index);
        if (index == 0) {
            return R.color.frame_color_1;
        }
        else if (index == 1) {
            return R.color.frame_color_2;
        }
        else if (index == 2) {
            return R.color.frame_color_3;
        }
        else if (index == 3) {
            return R.color.frame_color_4;
        }
        else if (index == 4) {
            return R.color.frame_color_5;
        }
        else if (index == 5) {
            return R.color.frame_color_6;
        }
        else if (index == 6) {
            return R.color.frame_color_7;
        }
        else if (index == 7) {
            return R.color.frame_color_8;
        }
        else if (index == 8) {
            return R.color.frame_color_9;
        }
        else if (index == 9) {
            return R.color.frame_color_10;
        }
        else if (index == 10) {
            return R.color.frame_color_11;
        }
        else if (index == 11) {
            return R.color.frame_color_12;
        }
        else if (index == 12) {
            return R.color.frame_color_13;
        }
        else if (index == 13) {
            return R.color.frame_color_14;
        }
        else if (index == 14) {
            return R.color.frame_color_15;
        }
        else if (index == 15) {
            return R.color.frame_color_16;
        }
        else if (index == 16) {
            return R.color.frame_color_17;
        }
        return R.color.frame_color_1;
    }

    /**
     * Resolves the color through the application context and tints with MULTIPLY, which multiplies
     * each pixel by the color. White areas take the frame color exactly and black stays black.
     * This replaces any earlier color filter on the view.
     */
    public static void setColorFrameFor(ImageView imageView, int index) {
        imageView.setColorFilter(ContextCompat.getColor(ViewBugApplication.getAppContext(), getFrameColorForIndex(index)), PorterDuff.Mode.MULTIPLY);
    }

}
