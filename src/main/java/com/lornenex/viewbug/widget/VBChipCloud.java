/*
 * A ChipCloud subclass that adds nothing of its own and passes both constructor forms straight to
 * the library class.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.adroitandroid.chipcloud.ChipCloud;

public class VBChipCloud extends ChipCloud {

    public VBChipCloud(final Context context) {
        super(context);
    }
    public VBChipCloud(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

}
