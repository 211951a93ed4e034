/*
 * An AppCompatTextView that, when inflated from XML, can take a custom font asset and paint its
 * text with a two-colour diagonal gradient. The constructors that take attributes read three
 * TextView styleable attributes: customFont sets the typeface, customGradient switches the
 * gradient on, and customGradientColor picks which of four named colour pairs onLayout uses. Both
 * gradient attributes must be present for a shader to be set. All reading is skipped in the layout
 * editor preview.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lornenex.viewbug.R;

public class VBTextView extends AppCompatTextView
{
    public boolean useGradientColor ;
    public String colorGradient ;
    public int tagId;
    public VBTextView(Context context)
    {
        // Created from code, the view has no attributes, so useGradientColor stays false and no
        // custom font is applied.
        super (context, null);
    }

    public VBTextView(Context context, AttributeSet attrs)
    {
        super (context, attrs);
        // isInEditMode is true in the IDE layout preview. There the font, gradient flag and
        // gradient name are not read, and the text draws with defaults.
        if ( !isInEditMode())
        {
            setVBCustomFont(context, attrs);
            setVBGradient(context, attrs);
            getColorForGradient(context,attrs);
        }
    }

    public VBTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        if ( !isInEditMode())
        {
            setVBCustomFont(context, attrs);
            setVBGradient(context,attrs);
            getColorForGradient(context,attrs);
        }
    }

    public void getColorForGradient(Context context, AttributeSet attrs)
    {
        // Stores the customGradientColor value, or null when the attribute is absent, in which
        // case onLayout sets no shader.
        colorGradient = getCustomColor(context, attrs);
    }

    public final String getCustomColor(Context context, AttributeSet attrs)
    {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        // customGradientColor holds the gradient name that onLayout matches against.
        String gradientColor = ta.getString(R.styleable.TextView_customGradientColor);
        ta.recycle();
        return gradientColor;
    }

    public void setVBGradient(Context context, AttributeSet attrs)
    {
        String customGra = getCustomGradient(context, attrs);
        // Any customGradient value enables the gradient. The flag is never cleared afterwards.
        if ( customGra != null )
        {
            useGradientColor = true ;
        }
    }

    public final String getCustomGradient(Context context, AttributeSet attrs)
    {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        String gradient = ta.getString(R.styleable.TextView_customGradient);
        ta.recycle();

        return gradient;
    }


    public void setVBCustomFont(Context context, AttributeSet attrs)
    {
        String customFont = getCustomFontFilename(context, attrs);

        try
        {
            // The name is resolved under the app's assets folder, so "fonts/x.ttf" refers to
            // assets/fonts/x.ttf.
            setTypeface(Typeface.createFromAsset(context.getAssets(), customFont));
        } catch (RuntimeException e)
        {
            // font could not be loaded; keep the default typeface
        }
    }

    public final String getCustomFontFilename(Context context, AttributeSet attrs)
    {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        String customFont = ta.getString(R.styleable.TextView_customFont);
        ta.recycle();

        return customFont;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // The shader is rebuilt on every layout pass so the gradient spans the current size. A
        // 200×40 view gets a gradient from (0,0) to (200,40), and CLAMP holds the end colours
        // beyond those points.
        super.onLayout(changed, l, t, r, b);
        if ( useGradientColor && colorGradient != null )
        {

            // Names are compared exactly and case-sensitively. An unmatched name sets no shader,
            // and a shader set by an earlier pass stays on the paint.
            if( colorGradient.equals("viewbug_gradient_red") )
            {
                getPaint().setShader(new LinearGradient(0, 0, getWidth(), getHeight(),
                        ContextCompat.getColor(getContext(), R.color.upgrade_btb_price_gradient_start),
                        (ContextCompat.getColor(getContext(),R.color.upgrade_btb_price_gradient_end)), Shader.TileMode.CLAMP));
            }
            else if( colorGradient.equals("viewbug_gradient_blue") )
            {
                getPaint().setShader(new LinearGradient(0, 0, getWidth(), getHeight(),
                        (ContextCompat.getColor(getContext(),R.color.upgrade_btb_price_blue_gradient_start)),
                        (ContextCompat.getColor(getContext(),R.color.upgrade_btb_price_blue_gradient_end)), Shader.TileMode.CLAMP));
            }
            else if( colorGradient.equals("viewbug_gradient_green_purple") )
            {
                getPaint().setShader(new LinearGradient(0, 0, getWidth(), getHeight(),
                        (ContextCompat.getColor(getContext(),R.color.progress_bar_greem_purple_start_color)),
                        (ContextCompat.getColor(getContext(),R.color.progress_bar_greem_purple_end_color)), Shader.TileMode.CLAMP));
            }

            else if( colorGradient.equals("viewbug_gradient_blue_pink") )
            {
                getPaint().setShader(new LinearGradient(0, 0, getWidth(), getHeight(),
                        (ContextCompat.getColor(getContext(),R.color.vb_blue_gradient)),
                        (ContextCompat.getColor(getContext(),R.color.vb_pink_gradient)), Shader.TileMode.CLAMP));
            }

        }
    }


    /**
     * tagId is a plain int kept apart from View's object tag, and it stays 0 until setTagId is
     * called.
     */
    public int getTagId()
    {
        return tagId;
    }

    public void setTagId(int tagId)
    {
        this.tagId = tagId;
    }
}
