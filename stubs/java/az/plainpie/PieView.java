// Stand-in for PlainPie: a round pie filled clockwise to a percentage, with an inner disc showing the percentage as text.
package az.plainpie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPercentageColor = 0xFF1E88E5, mMainColor = 0xFFE0E0E0, mInnerColor = Color.WHITE, mTextColor = 0xFF333333;
    private int mInnerPadding;
    private float mTextSize = 24, mPercentage, mAngle;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        // The attrs reach View only, and nothing reads the library's XML attributes such as
        // percentage or inner pie padding, so a pie from XML keeps these defaults until its
        // setters run.
        super(context, attrs);
    }

    public void setPercentageBackgroundColor(int color) {
        mPercentageColor = color;
        invalidate();
    }

    public void setMainBackgroundColor(int color) {
        mMainColor = color;
        invalidate();
    }

    public void setInnerBackgroundColor(int color) {
        mInnerColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /** The ring's width in dp, between the outer edge and the inner disc. */
    public void setPieInnerPadding(int padding) {
        mInnerPadding = padding;
        invalidate();
    }

    /** Text size in sp. */
    public void setPercentageTextSize(float size) {
        mTextSize = size;
        invalidate();
    }

    public void setPercentage(float percentage) {
        mPercentage = percentage;
        setPieAngle(percentage * 3.6f);
    }

    public float getPercentage() {
        return mPercentage;
    }

    /** The filled sweep in degrees, as the angle animation sets it. */
    public void setPieAngle(float angle) {
        mAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        mOval.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mMainColor);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(mPercentageColor);
        canvas.drawArc(mOval, -90, mAngle, true, mPaint);
        mOval.inset(mInnerPadding * density, mInnerPadding * density);
        mPaint.setColor(mInnerColor);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(Math.round(mPercentage) + "%", getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
    }
}
