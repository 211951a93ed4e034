// Stand-in for RipplePulseLayout: a RelativeLayout that draws a circle pulsing out from its centre behind its children while started.
package com.gauravbhola.ripplepulsebackground;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RipplePulseLayout extends RelativeLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public RipplePulseLayout(Context context) {
        this(context, null);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // This stub ignores the layout's XML attributes and always draws a light blue filled
        // circle over a 2000 ms cycle, whereas the library reads the ripple colour, radii and
        // duration from those attributes.
        mPaint.setColor(0xFF4FC3F7);
    }

    public void startRippleAnimation() {
        if (mAnimator != null) return;
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnimator == null) return;
        mPaint.setAlpha((int) (160 * (1 - mFraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mFraction * Math.min(getWidth(), getHeight()) / 2f, mPaint);
    }
}
