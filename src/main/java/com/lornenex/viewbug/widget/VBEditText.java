/*
 * An AppCompatEditText that applies a font asset named by its customFont XML attribute. The two
 * constructors that receive attributes look the name up in the TextView styleable and set the
 * typeface from it. Creating the view from code with only a Context skips this step.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lornenex.viewbug.R;

public class VBEditText extends AppCompatEditText
{
    public VBEditText(Context context)
    {
        // There are no attributes, so no font lookup happens, and a view made this way keeps the
        // default typeface.
        super (context, null);
    }

    public VBEditText(Context context, AttributeSet attrs)
    {
        super (context, attrs);
        setVBCustomFont(context, attrs);
    }

    public VBEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setVBCustomFont(context, attrs);
    }

    public void setVBCustomFont(Context context, AttributeSet attrs)
    {
        String customFont = getCustomFontFilename(context, attrs);

        try
        {
            setTypeface(Typeface.createFromAsset(context.getAssets(), customFont));
        } catch (RuntimeException e)
        {
            // font could not be loaded; keep the default typeface
        }
    }

    public final String getCustomFontFilename(Context context, AttributeSet attrs)
    {
        // customFont holds the font asset name. It is null when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        String customFont = ta.getString(R.styleable.TextView_customFont);
        ta.recycle();

        return customFont;
    }

}
