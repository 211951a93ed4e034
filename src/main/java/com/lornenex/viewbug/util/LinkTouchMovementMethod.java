/*
 * Follows one ClickableSpan through a touch gesture. On down it records the span under the finger
 * and selects its text. On move it drops the press once the finger leaves that span. On up it
 * clicks the span, and on any other action it only releases it. After each event the view is
 * redrawn so the pressed colours and the selection show, and every event is consumed.
 */
package com.lornenex.viewbug.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that shows the touched span as pressed while the finger is on it (TouchableSpan
 * colours) and clicks it when the finger lifts on the same span.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    /**
     * Shared between the events of one gesture; null when the gesture started off a span or after
     * it was released.
     */
    private ClickableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = getPressedSpan(textView, spannable, event);
            if (pressedSpan != null) {
                setPressed(pressedSpan, true);
                Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan), spannable.getSpanEnd(pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            ClickableSpan touched = getPressedSpan(textView, spannable, event);
            // Leaving the span cancels the press for good, because with pressedSpan null, moving
            // back onto the span presses nothing.
            if (pressedSpan != null && touched != pressedSpan) {
                setPressed(pressedSpan, false);
                pressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (pressedSpan != null) {
                setPressed(pressedSpan, false);
                // All actions other than down and move land here, including cancel, which releases
                // the span without clicking it.
                if (action == MotionEvent.ACTION_UP) {
                    pressedSpan.onClick(textView);
                }
            }
            pressedSpan = null;
            Selection.removeSelection(spannable);
        }
        textView.invalidate();
        // Returning true for every event keeps the gesture coming to this method.
        return true;
    }

    protected void setPressed(ClickableSpan span, boolean pressed) {
        // Only these two span types show a pressed state; any other ClickableSpan is still clicked
        // but never drawn as pressed.
        if (span instanceof TouchableSpan) {
            ((TouchableSpan) span).setPressed(pressed);
        } else if (span instanceof TouchableSpanTermsPrivacy) {
            ((TouchableSpanTermsPrivacy) span).setPressed(pressed);
        }
    }

    private ClickableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        // Converts the touch point to layout coordinates: with a touch x of 50, left padding of 16
        // and no scroll, the layout x is 34.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap at the offset, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
