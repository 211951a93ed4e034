/*
 * A button whose typeface always comes from the asset named by the row_section_font string
 * resource. The font is set by the constructors that receive attributes, and also in the layout
 * editor, since these constructors make no edit-mode check.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.lornenex.viewbug.R;

public class VBButtonRow extends AppCompatButton {

    /**
     * The one-argument constructor sets no font, so buttons made in code keep the default
     * typeface.
     */
    public VBButtonRow(Context context) {
        super(context, null);
    }


    public VBButtonRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVBCustomFont(context, attrs);
    }


    public VBButtonRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVBCustomFont(context, attrs);
    }


    public final String getCustomFontFilename(Context context, AttributeSet attrs) {

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        String fontFilename = styledAttrs.getString(R.styleable.TextView_customFont);
        styledAttrs.recycle();
        return fontFilename;

    }

    public void setVBCustomFont(Context context, AttributeSet attrs) {
        getCustomFontFilename(context, attrs);

        // Row buttons always use the row section font from resources
        try {
            // The assets and the font name both come from this view's resources, not the passed
            // context; any load failure leaves the default typeface.
            Typeface customFontTypeface = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.row_section_font));
            setTypeface(customFontTypeface);
        } catch (RuntimeException ex) {
        }

    }
}
