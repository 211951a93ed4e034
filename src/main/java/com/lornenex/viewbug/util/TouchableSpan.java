/*
 * Makes a link span for a member name. A click inside a VBTextView posts an
 * AwardsActivity.MessageEvent on the default EventBus, asking for the URL "/member/<clicked>" to
 * be opened for the given receiver. Clicks from any other view are only logged. Drawing uses the
 * pressed or normal text color, a white background and no underline.
 */
package com.lornenex.viewbug.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.widget.VBTextView;

import org.greenrobot.eventbus.EventBus;

public class TouchableSpan extends ClickableSpan {

        /**
         * Set through setPressed and read only in updateDrawState, so the text view must redraw
         * before a change shows.
         */
        public boolean mIsPressed;
        public int mPressedBackgroundColor;
        public int mPressedTextColor;
        public int mNormalTextColor;
        public int nextScreenID = 0;
        public String clicked;
        public String recerverID;

        public TouchableSpan(int mNormalTextColor, int mPressedTextColor, int mPressedBackgroundColor, String clicked, String receverID) {
            this.mNormalTextColor = mNormalTextColor;
            this.mPressedTextColor = mPressedTextColor;
            this.mPressedBackgroundColor = mPressedBackgroundColor;
            this.clicked = clicked;
            this.recerverID = receverID;
        }

        @Override
        public void onClick(View widget) {
            // The event is posted only when the click comes from a VBTextView.
            if (widget instanceof VBTextView) {
                VBTextView vbTextView = ((VBTextView) widget);

                LogUtils.showConsoleMessage("Open Profile with name: " + clicked);
                AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent();
                String full_url = "/member/" + clicked;
                // Passes receiverID so that the listener handling the event can tell which screen
                // the request is meant for.
                messageEvent.receiverID = recerverID;
                messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                messageEvent.urlData = full_url;
                EventBus.getDefault().post(messageEvent);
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
            // The background is set to white in every state.
            ds.bgColor = Color.WHITE;
            ds.setUnderlineText(false);
        }
    }
