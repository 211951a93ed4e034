/*
 * A plain view sized to the status bar's height that paints its whole area black. onMeasure keeps
 * the width the superclass measured but replaces the height with the value from
 * Utils.getStatusBarHeight. onDraw then fills the rectangle from the origin to the current width
 * and height.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lornenex.viewbug.util.Utils;

public class StatusView extends View {
    public StatusView(Context context) {
        super(context);
        init(null);
    }

    public StatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Every constructor calls this with its attrs, but the body is empty, so no XML attributes are
     * read.
     */
    public final void init(@Nullable AttributeSet set) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.BLACK);

        Rect rect = new Rect();
        rect.left = 0;
        rect.right = getWidth();
        rect.top = 0;
        rect.bottom = this.getHeight();
        canvas.drawRect(rect, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        // The status bar height overrides whatever height the superclass measured, so a height
        // given in layout params has no effect on this view.
        height = Utils.getStatusBarHeight(getContext());
        // Fall back to a default status bar height when none is reported
        if (height == 0) {
            // 25 is in dp and is converted to pixels for the current display density.
            height = Utils.dpToPx(25, getContext());
        }
        this.setMeasuredDimension(width, height);
    }
}
