// Stand-in for RecyclerView FlexibleDivider: the shared ItemDecoration that draws a solid line after every item but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final boolean betweenRows;

    /** betweenRows: a horizontal line under each item (vertical lists); else a vertical line to its right. */
    FlexibleDividerDecoration(int color, int size, boolean betweenRows) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.size = size;
        this.betweenRows = betweenRows;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        // Only the final adapter position goes without a divider; the library, under a
        // GridLayoutManager, leaves out the whole last row.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) outRect.set(0, 0, 0, 0);
        else if (betweenRows) outRect.set(0, 0, 0, size);
        else outRect.set(0, 0, size, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (betweenRows) {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    /** The settings both builders take: colour and thickness (2 px unless a dimension is given). */
    abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        final Context context;
        /**
         * Fixed grey when color is not called; the library then falls back to the theme's
         * android:listDivider drawable.
         */
        int color = 0xFFDDDDDD;
        int size = 2;

        BaseBuilder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public B color(int color) {
            this.color = color;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B sizeResId(int sizeResId) {
            this.size = context.getResources().getDimensionPixelSize(sizeResId);
            return (B) this;
        }
    }
}
