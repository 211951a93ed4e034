/*
 * Draws the image through two matrices: mBase fits and centres the drawable in the view, mUser
 * holds the pinch zoom and the drag offsets, and their product mDraw is what the view shows. A new
 * drawable or a new size resets the zoom; touches feed the scale detector first and then drive
 * panning and click detection.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image fitted and centred, zooms it with a pinch (1x to 4x) and moves a
 * zoomed image with a drag. A tap without a pinch or drag still reaches the click listener.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mBase = new Matrix();
    private final Matrix mUser = new Matrix();
    private final Matrix mDraw = new Matrix();
    /**
     * Total zoom held in mUser, kept between 1 and MAX_SCALE.
     */
    private float mScale = 1f;
    private float mLastX, mLastY;
    private boolean mMoved;
    private ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the total stays in range: at mScale 3 a factor of 1.5 becomes
                // 4 / 3, giving 4; at mScale 1.2 a factor of 0.5 becomes 1 / 1.2, giving about 1.
                float factor = Math.max(1f / mScale, Math.min(detector.getScaleFactor(), MAX_SCALE / mScale));
                mScale *= factor;
                mUser.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                mMoved = true;
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    private void reset() {
        if (mUser == null) {
            return; // called by the ImageView constructor, before this class is set up
        }
        Drawable d = getDrawable();
        mUser.reset();
        mScale = 1f;
        // Without a drawable, a laid-out width or a positive intrinsic width, mBase keeps its
        // previous value.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        // Back at 1x the zoom and any pan are dropped, so the image snaps to its fitted position.
        if (mScale <= 1f) {
            mUser.reset();
            mScale = 1f;
        }
        mDraw.set(mBase);
        // mUser is applied after mBase, in view pixels, so pinch focus points and drag distances
        // need no conversion.
        mDraw.postConcat(mUser);
        setImageMatrix(mDraw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress reflects the current pinch when a
        // move is handled.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMoved = false;
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScale > 1f && !mScaleDetector.isInProgress()) {
                    mUser.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mMoved = true;
                    apply();
                }
                // Updated even when not panning, so a drag that follows a pinch does not jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
