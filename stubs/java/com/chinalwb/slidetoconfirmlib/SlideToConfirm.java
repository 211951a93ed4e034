// Stand-in for SlideToConfirm (chinalwb): a track showing a SlideCustomVIew label, with a handle that confirms when slid to the end.
package com.chinalwb.slidetoconfirmlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Sliding the handle past 90% of the track calls onSlideDone and keeps it at the end until
 * reset(); letting go earlier calls onSlideCancel and brings it back.
 */
public class SlideToConfirm extends RelativeLayout {

    private final SlideCustomVIew label;
    private final TextView handle;
    private ISlideListener slideListener;
    private float downX;
    private boolean sliding;
    private boolean done;

    public SlideToConfirm(Context context) {
        this(context, null);
    }

    public SlideToConfirm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The track and knob colors, the 48dp size and the handle glyph are fixed here, and attrs goes
     * only to RelativeLayout, so the XML attributes that style the library's view have no effect
     * in this stub.
     */
    public SlideToConfirm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        GradientDrawable track = new GradientDrawable();
        track.setColor(0xFF37474F);
        track.setCornerRadius(size / 2f);
        setBackground(track);
        label = new SlideCustomVIew(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(CENTER_IN_PARENT);
        addView(label, labelParams);
        handle = new TextView(context);
        handle.setText("\u00BB");
        handle.setTextColor(Color.WHITE);
        handle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        handle.setGravity(Gravity.CENTER);
        GradientDrawable knob = new GradientDrawable();
        knob.setShape(GradientDrawable.OVAL);
        knob.setColor(0xFF2E7D32);
        handle.setBackground(knob);
        LayoutParams handleParams = new LayoutParams(size, size);
        handleParams.addRule(CENTER_VERTICAL);
        addView(handle, handleParams);
        setMinimumHeight(size);
    }

    public void setSlideListener(ISlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /** Shows the description and the amount on the track. */
    public void setupCustomText(String description, String amount) {
        label.setupData(description, amount);
    }

    /** Brings the handle back to the start and allows another slide. */
    public void reset() {
        done = false;
        sliding = false;
        handle.animate().cancel();
        handle.setTranslationX(0f);
        label.setAlpha(1f);
    }

    private float range() {
        return Math.max(1f, getWidth() - handle.getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (done || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() > handle.getRight()) return false;
                downX = event.getX();
                sliding = true;
                if (slideListener != null) slideListener.onSlideStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!sliding) return false;
                float x = Math.max(0f, Math.min(range(), event.getX() - downX));
                handle.setTranslationX(x);
                label.setAlpha(1f - x / range());
                if (slideListener != null) slideListener.onSlideMove(x / range());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!sliding) return false;
                sliding = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && handle.getTranslationX() >= 0.9f * range()) {
                    done = true;
                    handle.setTranslationX(range());
                    if (slideListener != null) slideListener.onSlideDone();
                } else {
                    handle.animate().translationX(0f).setDuration(200);
                    label.setAlpha(1f);
                    if (slideListener != null) slideListener.onSlideCancel();
                }
                return true;
            default:
                return true;
        }
    }
}
