/*
 * An edit text that applies a font file named by its customFont attribute and reports back-key
 * presses to a listener before the input method handles them. Fonts are loaded only by the
 * constructors that receive attributes, and only outside the layout editor. The back key is caught
 * in onKeyPreIme.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.lornenex.viewbug.R;

public class VBBackAwareEditText extends AppCompatEditText {
    public BackPressedListener mOnImeBack;

    public VBBackAwareEditText(Context context) {
        super(context, null);
    }

    public VBBackAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            setVBCustomFont(context, attrs);
        }
    }


    public VBBackAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!this.isInEditMode()) {
            setVBCustomFont(context, attrs);
        }
    }

    public final String getCustomFontFilename(Context context, AttributeSet attrs) {

        // The array is recycled right after the read.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        String fontFilename = styledAttrs.getString(R.styleable.TextView_customFont);
        styledAttrs.recycle();
        return fontFilename;

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the release of the back key triggers the callback, so one press reports once;
            // with no listener set the key passes on unchanged.
            if (event.getAction() == KeyEvent.ACTION_UP && mOnImeBack != null)
                mOnImeBack.onImeBack(this);
        }
        return super.dispatchKeyEvent(event);
    }

    public void setBackPressedListener(BackPressedListener listener) {
        mOnImeBack = listener;
    }

    public void setVBCustomFont(Context context, AttributeSet attrs) {
        String customFont = getCustomFontFilename(context, attrs);

        // If the attribute is missing or the asset cannot be loaded, the runtime exception is
        // dropped and the default typeface stays.
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFont);
            setTypeface(customFontTypeface);
        } catch (RuntimeException ex) {
        }

    }

    public interface BackPressedListener {
        void onImeBack(VBBackAwareEditText editText);
    }

}
