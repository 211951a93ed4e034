// Stand-in for Badger: the base of a badge shape, drawn by the subclass into the badge's bounds.
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BadgeShape {
    protected final float widthWeight, aspectRatio;
    protected final int gravity;

    protected BadgeShape(float widthWeight, float aspectRatio, int gravity) {
        this.widthWeight = widthWeight;
        this.aspectRatio = aspectRatio;
        this.gravity = gravity;
    }

    protected abstract void onDraw(Canvas canvas, Rect bounds, Paint paint);
}
