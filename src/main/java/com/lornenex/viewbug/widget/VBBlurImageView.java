package com.lornenex.viewbug.widget;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A background image shown blurred: it holds one ImageView, and setBlurFactor sets the blur
 * radius in pixels (0 shows it sharp). The blur needs Android 12; earlier versions show it sharp.
 */
public class VBBlurImageView extends FrameLayout {
    public ImageView imageView;

    public VBBlurImageView(Context context) {
        this(context, null);
    }

    public VBBlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBlurFactor(int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            imageView.setRenderEffect(radius > 0 ? RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP) : null);
        }
    }
}
