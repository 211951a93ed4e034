/*
 * Attaches one touch listener to the view that animates its scale on press and release, and
 * reports each release to the delegate passed in the constructor.
 */
package com.lornenex.viewbug.widget.Component.Modules;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.lornenex.viewbug.interfaces.ReboundModuleDelegate;

/**
 * Gives a view a press bounce: it shrinks a little while touched and springs back on release,
 * and a release tells the delegate, which treats it as a tap.
 */
public class ReboundModule {
    /**
     * A press shrinks the view to 92 percent of its size over 120 milliseconds.
     */
    private static final float PRESSED_SCALE = 0.92f;
    private static final long DURATION = 120;

    public final ReboundModuleDelegate mDelegate;

    public ReboundModule(ReboundModuleDelegate delegate) {
        mDelegate = delegate;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(final View view) {
        // A null view gets no listener.
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                        if (mDelegate != null) {
                            // Any release counts, even one outside the view's bounds; a cancelled
                            // gesture only restores the scale.
                            mDelegate.onTouchActionUp();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                        break;
                    default:
                        break;
                }
                // Returning true consumes every event, so the view's own touch handling, its click
                // listener included, is bypassed and the delegate stands in for it.
                return true;
            }
        });
    }
}
