package com.lornenex.viewbug.editor.vendor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.widget.reactions.Utils;

/**
 * Horizontal seek bar whose filled range runs from value 0 to the thumb, so it can fill on either
 * side of zero. The thumb position is kept normalized to [0, 1].
 */
public class StartPointSeekBar extends View{
    public static final float DEFAULT_MAX_VALUE = 100f;
    public static final float DEFAULT_MIN_VALUE = -100f;
    public static final int DEFAULT_BACKGROUND_COLOR = Color.GRAY;
    public static final int DEFAULT_RANGE_COLOR = Color.argb(255, 51, 181, 229);

    public final Bitmap thumbImage;
    public final Bitmap thumbPressedImage;

    public final float thumbWidth;
    public final float thumbHalfWidth;
    public final float thumbHalfHeight;

    public final float lineHeight;
    public final float padding;

    public double absoluteMaxValue;
    public double absoluteMinValue;
    public double normalizedThumbValue = 0d;

    public final int defaultBackgroundColor;
    public final int defaultRangeColor;

    /**
     * 255 marks "no active pointer". The mask and shift pull the pointer index out of a raw action
     * value.
     */
    public static final int INVALID_POINTER_ID = 255;
    public static final int ACTION_POINTER_INDEX_MASK = 0xff00;
    public static final int ACTION_POINTER_INDEX_SHIFT = 8;
    public static final int ACTION_POINTER_UP = 0x6;
    public int heightBarTotal = 0;

    public int scaledTouchSlop;
    public int mActivePointerId = INVALID_POINTER_ID;
    public float mDownMotionX;

    public OnSeekBarChangeListener listener;
    /**
     * Static, so every instance shares it. The color is set again before each draw.
     */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean isDragging;
    public boolean isThumbPressed;

    public boolean notifyWhileDragging = true;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.StartPointSeekBar, defStyle, 0);
        // Both thumbs must be BitmapDrawables, or the cast throws.
        Drawable thumbDrawableNormal = styledAttributes.getDrawable(R.styleable.StartPointSeekBar_seekThumbNormal);
        if(thumbDrawableNormal == null){
            thumbDrawableNormal = this.getResources().getDrawable(R.drawable.seek_thumb_normal);
        }
        thumbImage = ((BitmapDrawable)thumbDrawableNormal).getBitmap();

        Drawable thumbDrawablePressed = styledAttributes.getDrawable(R.styleable.StartPointSeekBar_seekThumbPressed);
        if(thumbDrawablePressed == null){
            thumbDrawablePressed = this.getResources().getDrawable(R.drawable.seek_thumb_pressed);
        }
        thumbPressedImage = ((BitmapDrawable)thumbDrawablePressed).getBitmap();

        // If no attributes are given, the range is -100 to 100.
        absoluteMinValue = styledAttributes.getFloat(R.styleable.StartPointSeekBar_seekRangeMin, DEFAULT_MIN_VALUE);
        absoluteMaxValue = styledAttributes.getFloat(R.styleable.StartPointSeekBar_seekRangeMax, DEFAULT_MAX_VALUE);

        defaultBackgroundColor = styledAttributes.getColor(R.styleable.StartPointSeekBar_seekBackgroundColor, DEFAULT_BACKGROUND_COLOR);
        defaultRangeColor = styledAttributes.getColor(R.styleable.StartPointSeekBar_seekRangeColor, DEFAULT_RANGE_COLOR);

        styledAttributes.recycle();

        // make the seek bar focusable
        setFocusable(true);
        setFocusableInTouchMode(true);

        int paddingInDp = 10;
        int paddingInPx = Utils.dpToPx(paddingInDp, context);

        thumbWidth = thumbImage.getWidth();
        thumbHalfWidth = 0.5f * thumbWidth;
        thumbHalfHeight = 0.5f * thumbImage.getHeight();

        // For example, a 40 px tall thumb gives a half height of 20 and a 2 px line.
        lineHeight = 0.1f * thumbHalfHeight;

        // Keep the thumb fully displayed: inset the bar by half the thumb width plus a margin.
        padding = thumbHalfWidth + paddingInPx;

        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // This extra 200 dp is added below the thumb height when measuring.
        heightBarTotal = Utils.dpToPx(200, context);
    }

    /**
     * The normalized thumb position is kept, so the value it reports changes with the new range.
     * No redraw is requested here.
     */
    public void setAbsoluteMinMaxValue(double absoluteMinValue, double absoluteMaxValue) {
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
    }

    /**
     * Only the lower bound is clamped. screenToNormalized already caps values at 1.
     */
    private void setNormalizedValue(double normalizedMinValue){
        this.normalizedThumbValue = Math.max(0d, normalizedMinValue);
        invalidate();
    }

    /**
     * Draws the widget on the given canvas
     */
    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The bar is lineHeight tall, centered vertically, and inset by padding on both sides.
        final RectF valueArea = new RectF(padding, (getHeight() - lineHeight) * .5f,
                getWidth() - padding, (getHeight() + lineHeight) * .5f);

        // draw seek bar background line
        paint.setColor(defaultBackgroundColor);
        canvas.drawRect(valueArea, paint);

        // draw the range between zero and the thumb
        if(normalizedToScreen(valueToNormalized(0)) < normalizedToScreen(normalizedThumbValue)){
            valueArea.left = normalizedToScreen(valueToNormalized(0));
            valueArea.right = normalizedToScreen(normalizedThumbValue);
        }else{
            valueArea.right = normalizedToScreen(valueToNormalized(0));
            valueArea.left = normalizedToScreen(normalizedThumbValue);
        }
        paint.setColor(defaultRangeColor);
        canvas.drawRect(valueArea, paint);

        // draw thumb
        drawThumb(normalizedToScreen(normalizedThumbValue), isThumbPressed, canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // A 200 px width is used only when the parent leaves the width unspecified.
        int width = 200;

        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        // The thumb height plus 200 dp, capped by the parent's limit whenever one is given.
        int height = thumbImage.getHeight() + heightBarTotal;

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED){
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Invoked when the user presses down on the widget and moves the thumb
     * @param normalizedCoordinate is pressed coordinate
     * @return is thumb pressed
     */
    public final boolean evalPressedThumb(float normalizedCoordinate) {
        return isInThumbRange(normalizedCoordinate, normalizedThumbValue);
    }

    /**
     * Decides if the given thumb value is in range for normalized value
     * @param normalizedCoordinate point pressed
     * @param thumbNormalizedValue value of thumb
     * @return true=  is thumb in range, false is not pressed in range
     */
    public final boolean isInThumbRange(float normalizedCoordinate, double thumbNormalizedValue) {
        // The first argument is compared as a screen x. A hit is anything within half a thumb
        // width of the thumb's center.
        return Math.abs(normalizedCoordinate - normalizedToScreen(thumbNormalizedValue)) <= thumbHalfWidth;
    }

    /**
     * Tracks touch screen events
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN carries one pointer, so this is index 0.
                final int pointerIndex = event.getPointerCount()-1;
                mDownMotionX = event.getX(pointerIndex);

                mActivePointerId = event.getPointerId(pointerIndex);
                isThumbPressed = evalPressedThumb(mDownMotionX);
                // Only handle thumb presses.
                if (!isThumbPressed) {
                    // Presses away from the thumb go to the default View handling, and later MOVE
                    // events then do nothing.
                    return super.onTouchEvent(event);
                }

                setPressed(true);
                invalidate();
                onStartTrackingTouch();
                // The thumb jumps to the finger's x right away.
                trackTouchEvent(event);
                // Keeps a scrolling parent from taking over the gesture.
                attemptClaimDrag();

                break;
            case MotionEvent.ACTION_MOVE:
                if(isThumbPressed){
                    if (isDragging) {
                        trackTouchEvent(event);
                    } else {
                        // Scroll to follow the motion event
                        final int pointerIndex2 = event.findPointerIndex(mActivePointerId);
                        final float x = event.getX(pointerIndex2);

                        // Dragging starts only after the finger moves more than the touch slop
                        // from the down x.
                        if (Math.abs(x - mDownMotionX) > scaledTouchSlop) {
                            setPressed(true);
                            invalidate();
                            onStartTrackingTouch();
                            trackTouchEvent(event);
                            attemptClaimDrag();
                        }
                    }
                    // The listener is notified on every move while the thumb is held, even before
                    // dragging starts.
                    if (notifyWhileDragging && listener != null) {
                        listener.onOnSeekBarValueChange(this, normalizedToValue(normalizedThumbValue));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release position is applied and reported regardless of isThumbPressed.
                if(!isDragging){
                    onStartTrackingTouch();
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                }
                else{
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                    setPressed(false);
                }
                isThumbPressed = false;
                invalidate();
                if (listener != null) {
                    listener.onOnSeekBarValueChange(this, normalizedToValue(normalizedThumbValue));
                }
                break;
            // The newest finger becomes the active pointer and the new reference x.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getPointerCount() - 1;
                mDownMotionX = event.getX(index);
                mActivePointerId = event.getPointerId(index);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if(isDragging){
                    onStopTrackingTouch();
                    setPressed(false);
                }
                isThumbPressed = false;
                invalidate();
                break;
        }
        return true;
    }

    public final void onSecondaryPointerUp(MotionEvent ev) {
        // For example, action 0x0106 gives (0x0100) >> 8 = index 1, with POINTER_UP in the low
        // byte.
        final int pointerIndex = (ev.getAction() & ACTION_POINTER_INDEX_MASK) >> ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mDownMotionX = ev.getX(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    public final void trackTouchEvent(MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        final float x = event.getX(pointerIndex);

        // screenToNormalized clamps to [0, 1], so the thumb cannot leave the bar.
        setNormalizedValue(screenToNormalized(x));
    }

    public final void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public void onStartTrackingTouch() {
        isDragging = true;
    }

    public void onStopTrackingTouch() {
        isDragging = false;
    }

    /**
     * Draws thumb to the canvas
     * @param screenCoordinate x axis position to draw
     * @param pressed high light color
     * @param canvas draw location
     */
    public final void drawThumb(float screenCoordinate, boolean pressed, Canvas canvas) {
        // The bitmap is centered on x horizontally and on the view's middle vertically.
        canvas.drawBitmap(thumbImage, screenCoordinate - thumbHalfWidth, 0.5f*getHeight() - thumbHalfHeight, paint);
        if(pressed && this.getResources() != null){
            Paint paintText = new Paint();
            paintText.setColor(this.getResources().getColor(R.color.transparent));
            paintText.setStyle(Paint.Style.FILL);
            canvas.drawPaint(paintText);

            paintText.setColor(this.getResources().getColor(R.color.gray_light));
            paintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, this.getResources().getDisplayMetrics()));
            // The value is shown with one decimal place, formatted in the default locale, drawn
            // above the thumb.
            String result = String.format("%.1f", normalizedToValue(normalizedThumbValue));
            canvas.drawText(result, screenCoordinate - thumbHalfWidth, 0.5f*getHeight() - thumbHalfHeight * 2, paintText);
        }
    }

    /**
     * set the listener notified about value changes
     * @param listener the listener to notify
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener){
        this.listener = listener;
    }

    public interface OnSeekBarChangeListener{
        void onOnSeekBarValueChange(StartPointSeekBar bar,  double newValue);
    }

    public void setProgress(double start) {
        double normalizedStart = valueToNormalized(start);
        if(normalizedStart > 1d || normalizedStart < 0d){
            throw new IllegalArgumentException("Value should be in the middle of max and min value");
        }
        // Stored without notifying the listener.
        this.normalizedThumbValue = normalizedStart;
        invalidate();
    }

    /**
     * Converts a normalized (linear!) value &isin; [0 &hellip; 1] to a value x &isin; [absoluteMinValue, absoluteMaxValue],
     * where 0 maps to absoluteMinValue and 1 to absoluteMaxValue, with all values linearly in between.
     *
     * @param normalized Normalized value to be converted.
     * @return Converted non-normalized value.
     */
    public final double normalizedToValue(double normalized) {
        // For example, with -100..100, normalized 0.25 gives 200 * 0.25 - 100 = -50.
        return (absoluteMaxValue - absoluteMinValue) * normalized + absoluteMinValue;
    }
    /**
     * Converts a non-normalized value &isin; [absoluteMinValue, absoluteMaxValue] to a value x &isin; [0 &hellip; 1],
     * where absoluteMinValue maps to 0 and absoluteMaxValue to 1, with all values linearly in between.
     *
     * @param value Non-normalized value to be converted.
     * @return Normalized value.
     */
    public final double valueToNormalized(double value) {
        if (0 == absoluteMaxValue - absoluteMinValue) {
            // prevent division by zero, simply return 0.
            return 0d;
        }
        // For example, with -100..100, value 0 gives 100 / 200 = 0.5.
        return (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }
    /**
     * Converts a normalized value to a Screen value.
     * (normalized values depend on the absoluteMinValue-absoluteMaxValue range, and have nothing to do with pixel positions. They are just a convenient way to calculate positions)
     *
     * @param normalizedCoord The normalized value to convert.
     * @return The converted Screen value.
     */
    public final float normalizedToScreen(double normalizedCoord) {
        // For example, width 300 and padding 40 give 0.5 * 220 + 40 = 150.
        return (float) (normalizedCoord * (getWidth() - 2 * padding) + padding);
    }
    /**
     * Converts a Screen value to a normalized value.
     * (normalized values depend on the absoluteMinValue-absoluteMaxValue range, and have nothing to do with pixel positions. They are just a convenient way to calculate positions)
     *
     * @param screenCoord The Screen value to convert.
     * @return The converted normalized value.
     */
    public final double screenToNormalized(float screenCoord) {
        int width = getWidth();
        // This also covers a view that has not been laid out yet, with width 0.
        if (width <= 2 * padding) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            // For example, width 300, padding 40 and x 95 give 55 / 220 = 0.25.
            double result = (screenCoord - padding) / (width - 2 * padding);
            return Math.min(1d, Math.max(0d, result));  // align result within bounds after rounding errors
        }
    }

}
