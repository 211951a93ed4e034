package com.lornenex.viewbug.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws the drawable's bitmap clipped to a circle, with a ring in paintBorder behind it. The
 * circle is sized from the measured width only.
 */
public class CircularImageView extends AppCompatImageView {
    public int viewHeight, viewWidth, borderWidth = 4;

    public Paint paint, paintBorder;
    public BitmapShader shader;
    public Bitmap image;

    public CircularImageView(Context context) {
        super(context, null);
        setup();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Only BitmapDrawable is supported, because the cast fails for any other drawable type. With
     * no drawable, image keeps the bitmap it held before.
     */
    public final void loadBitmap() {
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        if(bd != null)
            image = bd.getBitmap();
    }

    public final int measureHeight(int measureSpecHeight, int measureSpecWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            // Unbounded: the last measured height. viewHeight is that height less the border on
            // both sides, and the two pixels below were added to it.
            result = viewHeight + (borderWidth * 2) - 2;
        }
        // Two pixels are added to the offered or stored height. For example, EXACTLY 100 returns
        // 102.
        return (result + 2);
    }

    public final int measureWidth(int measureSpecWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpecWidth);
        int specSize = MeasureSpec.getSize(measureSpecWidth);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            // Unbounded: the last measured width. viewWidth is that width less the border on
            // both sides.
            result = viewWidth + (borderWidth * 2);
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        loadBitmap();
        if (image != null) {

            // The bitmap is rescaled to the whole canvas on every draw, so the shader's pixels
            // line up with canvas coordinates.
            Bitmap sizeBitMap = Bitmap.createScaledBitmap(image, canvas.getWidth(), canvas.getHeight(), false);

            shader = new BitmapShader(sizeBitMap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            // Example: a measured width of 100 with border 4 gives viewWidth 92 and circleCenter
            // 46. Both circles centre at 50, the ring has radius 46 and the image has radius 42.
            int circleCenter = viewWidth / 2;

            //circleCenter is the x or y of the view's center
            //radius is the radius in pixels of the cirle to be drawn
            //paint contains the shader that will texture the shape
            canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, ((circleCenter + borderWidth) - 4.0f), paintBorder);
            canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, circleCenter - 4.0f, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec, widthMeasureSpec);

        // viewWidth and viewHeight are only refreshed here, so a new border width changes the
        // circle geometry only after the next measure pass.
        viewWidth = measuredWidth - (borderWidth * 2);
        viewHeight = measuredHeight - (borderWidth * 2);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (paintBorder != null)
            paintBorder.setColor(borderColor);
        this.invalidate();
    }

    public final void setup() {
        // init paint
        paint = new Paint();
        paint.setAntiAlias(true);

        paintBorder = new Paint();
        // paintBorder must exist before this call, because setBorderColor skips the colour when
        // paintBorder is null.
        setBorderColor(Color.WHITE);
        paintBorder.setAntiAlias(true);
    }
}
