/*
 * Reserves room for a divider in each row's offsets and then paints the drawable into that room
 * beneath the rows; getItemOffsets and onDraw test the same first and last conditions and must
 * stay in step, or dividers overlap rows or leave gaps.
 */
package com.lornenex.viewbug.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable between the rows of a vertical list, and optionally above the first
 * row and below the last one. A null drawable draws nothing.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        mDivider = divider;
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    private int height() {
        // A drawable with no intrinsic height reports -1 and still gets a 1-pixel divider, since
        // max(-1, 1) is 1.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position gets no offset.
        if (mDivider == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0 && mShowFirstDivider) {
            outRect.top = height();
        }
        // With 5 items and no last divider, rows 0 to 3 get a bottom gap and row 4 does not, since
        // 4 < 4 is false.
        if (position < state.getItemCount() - 1 || mShowLastDivider) {
            outRect.bottom = height();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int h = height();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && mShowFirstDivider) {
                // Dividers sit outside the child's margins, in the space the offsets made.
                int bottom = child.getTop() - params.topMargin;
                mDivider.setBounds(left, bottom - h, right, bottom);
                mDivider.draw(c);
            }
            if (position < state.getItemCount() - 1 || mShowLastDivider) {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + h);
                mDivider.draw(c);
            }
        }
    }
}
