// Stand-in for Auto Image Slider: a ViewPager of the adapter's pages with dots, turning pages on a timer while attached.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    private final ViewPager mPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedColor = Color.WHITE, mUnselectedColor = Color.GRAY;
    private int mDirection, mScrollTimeSec = 2;
    private boolean mAutoCycle, mCycling;
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            if (count > 0) mPager.setCurrentItem((mPager.getCurrentItem() + (mDirection == 1 ? count - 1 : 1)) % count);
            postDelayed(this, mScrollTimeSec * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPager = new ViewPager(context);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        mPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                invalidate();
            }
        });
    }

    /**
     * Ignored here, so the dots never animate, unlike the library, which applies the chosen
     * indicator animation.
     */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /**
     * Ignored here, so pages always slide plainly, unlike the library, which installs the chosen
     * page transformer.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /** 1 turns pages backwards; any other value forwards. */
    public void setAutoCycleDirection(int direction) {
        mDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        mUnselectedColor = color;
        invalidate();
    }

    public void setScrollTimeInSec(int seconds) {
        mScrollTimeSec = Math.max(1, seconds);
    }

    public void setAutoCycle(boolean autoCycle) {
        mAutoCycle = autoCycle;
        if (!autoCycle) stopAutoCycle();
    }

    public void startAutoCycle() {
        stopAutoCycle();
        mCycling = mAutoCycle;
        if (mCycling && isAttachedToWindow()) postDelayed(mCycle, mScrollTimeSec * 1000L);
    }

    private void stopAutoCycle() {
        mCycling = false;
        removeCallbacks(mCycle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCycling) startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        float r = 3 * getResources().getDisplayMetrics().density, step = 5 * r;
        float x = (getWidth() - (count - 1) * step) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            mPaint.setColor(i == mPager.getCurrentItem() ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(x, getHeight() - 4 * r, r, mPaint);
        }
    }
}
