/*
 * A button that loads its typeface from an asset file named by the customFont attribute of the
 * Button styleable, skipping this in the layout editor. It can also play a bounce animation on
 * demand.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;

import com.lornenex.viewbug.R;

public class VBButton extends AppCompatButton {

    public VBButton(Context context) {
        super(context, null);
    }


    public VBButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            setVBCustomFont(context, attrs);
        }
    }


    public VBButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!this.isInEditMode()) {
            setVBCustomFont(context, attrs);
        }
    }


    public final String getCustomFontFilename(Context context, AttributeSet attrs) {

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.Button);
        String fontFilename = styledAttrs.getString(R.styleable.Button_customFont);
        styledAttrs.recycle();
        return fontFilename;

    }

    public void setVBCustomFont(Context context, AttributeSet attrs) {
        String customFont = getCustomFontFilename(context, attrs);

        // A failure to create the typeface, such as a missing attribute or asset, is swallowed and
        // the button keeps its default font.
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFont);
            setTypeface(customFontTypeface);
        } catch (RuntimeException ex) {
        }

    }

    /**
     * Loads the bounce_anim resource anew on each call and starts it on this button; a call made
     * while an animation is running replaces it.
     */
    public void applySelectedAnimation(Context context){
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_anim);
        this.startAnimation(myAnim);
    }
}
