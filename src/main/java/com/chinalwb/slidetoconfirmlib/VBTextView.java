/*
 * Extends AppCompatTextView with a custom typeface, a gradient flag and a gradient colour string,
 * all read from XML attributes. Only the constructors that take an AttributeSet read them, in
 * order: font, then the gradient flag, then the colour. Each attribute getter obtains and recycles
 * its own TypedArray.
 */
package com.chinalwb.slidetoconfirmlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VBTextView extends AppCompatTextView {

    /**
     * True only when the gradient attribute is present; it is set once at construction and never
     * reset to false.
     */
    public boolean useGradientColor;
    /**
     * Raw string of the gradient colour attribute, or null when that attribute is absent.
     */
    public String colorGradient;
    public int tagId;


    /**
     * Reads no attributes, so the typeface stays default, useGradientColor stays false and
     * colorGradient stays null.
     */
    public VBTextView(Context context) {
        super(context, null);
    }

    public VBTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setVBCustomFont(context, attributeSet);
        setVBGradient(context, attributeSet);
        getColorForGradient(context, attributeSet);
    }

    public VBTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setVBCustomFont(context, attributeSet);
        setVBGradient(context, attributeSet);
        getColorForGradient(context, attributeSet);
    }

    public final String getCustomFontFilename(Context context, AttributeSet attributeSet) {
        // The TypedArray is recycled before returning, so only the extracted string leaves this
        // method.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TextView);
        String fontFilename = typedArray.getString(R.styleable.TextView_customFont);
        typedArray.recycle();
        return fontFilename;
    }

    public final String getCustomColor(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TextView);
        String gradientColor = typedArray.getString(R.styleable.TextView_customGradientColor);
        typedArray.recycle();
        return gradientColor;
    }

    public final String getCustomGradient(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TextView);
        String gradient = typedArray.getString(R.styleable.TextView_customGradient);
        typedArray.recycle();
        return gradient;
    }

    public void setVBCustomFont(Context context, AttributeSet attributeSet) {
        String customFontFilename = getCustomFontFilename(context, attributeSet);
        try {
            // The font attribute is taken as a path under the app's assets folder.
            setTypeface(Typeface.createFromAsset(context.getAssets(), customFontFilename));
        } catch (RuntimeException e) {
            // missing or invalid font: keep the default typeface
        }
    }

    public void setVBGradient(Context context, AttributeSet attributeSet) {
        // Only the presence of the gradient attribute matters; its value is discarded.
        if (getCustomGradient(context, attributeSet) != null) {
            useGradientColor = true;
        }
    }

    public void getColorForGradient(Context context, AttributeSet attributeSet) {
        this.colorGradient = getCustomColor(context, attributeSet);
    }

    /**
     * Only delegates to the superclass, so layout is the same as a plain AppCompatTextView.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Returns 0 unless setTagId has been called, since no constructor assigns it.
     */
    public int getTagId() {
        return this.tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
