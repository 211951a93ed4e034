package com.lornenex.viewbug.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import berlin.volders.badger.BadgeShape;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugApplication;

/**
 * BadgeShape implementation extension for custom badge shape support.
 */

public class CustomBadgeShape extends BadgeShape {

    public final RectF region = new RectF();
    public final Paint paint = new Paint();

    /**
     * Initializes the CustomBadgeShape.
     *
     * @param context       A Context object returned from {@link android.view.View#getContext()},
     *                      for example.
     * @param widthWeight   The width of the CustomBadgeShape in relation to the size of the layout.
     *                      Value must be in the range [0,1].
     * @param gravityOption The gravity of the CustomBadgeShape relative to the layout.
     */
    public CustomBadgeShape(@NonNull final Context context, @FloatRange(from = 0, to = 1) final float widthWeight, final int gravityOption) {
        super(widthWeight, 1, gravityOption);

        this.paint.setAntiAlias(true);
        // The border ring uses colorPrimary. If the attribute is unresolved, the color is
        // transparent and no ring shows.
        this.paint.setColor(getBorderColor(context));
    }

    /**
     * Gets the attribute color for colorPrimary
     *
     * @param c Context
     * @return int color, or 0 if the attribute is not resolved
     */
    public static int getBorderColor(Context c) {

        Resources.Theme theme = c.getTheme();
        TypedValue typedValue = new TypedValue();
        if (theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
            return typedValue.data;
        } else {
            return Color.TRANSPARENT;
        }
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas, @NonNull final Rect bounds, @NonNull final Paint badgePaint) {

        //Change the BadgePaint Color
        badgePaint.setColor(ContextCompat.getColor(ViewBugApplication.getAppContext(), R.color.vb_notification_bubble_red));

        int totalWidth = bounds.width();
        int totalHeight = bounds.height();

        //1. Calculate scale step for both rectangles
        float scaleStep = 0.1f;
        // The ring grows 10% of the size on each side. For 20×20 bounds, dx = dy = 2, so a 24×24
        // oval is drawn behind a 20×20 badge, leaving a 2 px rim.
        float dx = totalWidth * scaleStep;
        float dy = totalHeight * scaleStep;

        //2. Calculate the enlarged rect for the border
        this.region.set(bounds);
        this.region.left -= dx;
        this.region.top -= dy;
        this.region.right += dx;
        this.region.bottom += dy;

        //3. Draw the border
        canvas.drawOval(this.region, this.paint);

        //4. Reset the region to the bounds and draw the badge
        this.region.set(bounds);
        // Drawn after the border so the badge covers the center and only the rim of the larger
        // oval remains visible.
        canvas.drawOval(this.region, badgePaint);
    }
}
