/*
 * Subclasses CommonTabLayout from com.flyco.tablayout without adding behaviour. The two-argument
 * constructor forwards a default style attribute of 0.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

public class VBCustomTabLayout extends CommonTabLayout
{
    public VBCustomTabLayout(Context context) {
        super(context);
    }

    public VBCustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VBCustomTabLayout (Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
