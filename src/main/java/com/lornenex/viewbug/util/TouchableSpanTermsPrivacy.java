/*
 * Makes a bold, non-underlined link span for terms or privacy text. A click from a VBTextView
 * hands the text of the whole view to a TouchableSpanListener, if one was given. The id check only
 * adds a log line for the terms view. The pressed flag chooses the text color.
 */
package com.lornenex.viewbug.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.TouchableSpanListener;
import com.lornenex.viewbug.widget.VBTextView;

public class TouchableSpanTermsPrivacy extends ClickableSpan {

        public boolean mIsPressed;
        public int mPressedBackgroundColor;
        public int mPressedTextColor;
        public int mNormalTextColor;
        public int nextScreenID = 0;
        public String clicked;
        public static int TAG_TERMS_SCREEN = 101;
        public static int TAG_PRIVACY_SCREEN = 102;
        public String recerverID;
        public TouchableSpanListener listener;

        public TouchableSpanTermsPrivacy(int mNormalTextColor, int mPressedTextColor, int mPressedBackgroundColor, String clicked, TouchableSpanListener listener) {
            this.mNormalTextColor = mNormalTextColor;
            this.mPressedTextColor = mPressedTextColor;
            this.mPressedBackgroundColor = mPressedBackgroundColor;
            this.clicked = clicked;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            AppCompatTextView widgetEmailOpen = null;
            if (widget instanceof VBTextView) {
                widgetEmailOpen = (VBTextView) widget;
                // Only the log message depends on the view id, and the listener is called the same
                // way for either view.
                if (widget.getId() == R.id.terms_use_textview) {
                    LogUtils.showConsoleMessage("Open Terms: " + clicked);
                }

                // With a null listener the click does nothing apart from logging.
                if(listener != null){
                    // Sends the full text of the view, not only the span that was clicked, so the
                    // listener must work out which link was meant from that text.
                    listener.linkPressed(widgetEmailOpen.getText().toString());
                }
            }
            LogUtils.showConsoleMessage("Click On Header view");
        }

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);

            // Draws a white background and fake bold text whether or not the span is pressed.
            ds.bgColor = Color.parseColor("#FFFFFF");
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
        }
    }
