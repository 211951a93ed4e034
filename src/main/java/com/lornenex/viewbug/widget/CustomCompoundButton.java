/*
 * A CompoundButton whose two-argument constructor uses R.attr.customFont as its default style
 * attribute, so a theme can style every instance through that attribute; the one-argument
 * constructor chains to it with no attributes.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.lornenex.viewbug.R;

public class CustomCompoundButton extends CompoundButton {

    /**
     * @see View#View(Context)
     */
    public CustomCompoundButton(Context context) {
        this(context, null);
    }

    /**
     * @see View#View(Context, AttributeSet)
     */
    public CustomCompoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.customFont);
    }

    /**
     * @see View#View(Context, AttributeSet, int)
     */
    public CustomCompoundButton(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

}
