/*
 * Makes a span of text clickable and turns a click into an AwardsActivity.MessageEvent posted on
 * the default EventBus. The span carries the clicked text and whether it sits in a likes or an
 * awards list. onClick acts only when the span is inside a VBTextView, whose tag must hold the row
 * index as an Integer. Text containing "other" asks for the full likers or awards list of that
 * row, and any other text opens the member page named by the text.
 */
package com.lornenex.viewbug.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class VBClickableTextView extends ClickableSpan
{
    /**
     * These are the source codes that onClick compares against m_from. A span built with any other
     * value logs the click but posts nothing.
     */
    public static int kFromLikes              = 1 ;
    public static int kFromAwards             = 2 ;

    public String  clicked ;
    public int     m_from ;

    public VBClickableTextView(String string, int from )
    {
        clicked = string;
        m_from = from ;
    }

    public  boolean isOthersString()
    {
        // The match is case-insensitive and can fall anywhere in the text, so "and 5 Others" gives
        // true.
        return clicked.toLowerCase().contains("other");
    }

    @Override
    public void onClick(View textView)
    {
        LogUtils.showConsoleMessageWithPriority("clickable "+textView.toString(),LogUtils.kPriorityOnlyDisplayThisLog);

        if( textView instanceof VBTextView )
        {
            VBTextView tv = (VBTextView) textView ;

            if( m_from == kFromLikes )
            {
                LogUtils.showConsoleMessageWithPriority("From Likes",LogUtils.kPriorityOnlyDisplayThisLog);
                // An "others" entry posts VIEWBUG_ACTIVITY_PHOTO_LIKERS with the row index, while any other name
                // opens that member's page.
                if (isOthersString())
                {
                    AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent() ;
                    messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_LIKERS;
                    messageEvent.receiverID = clicked;
                    // The row index comes from the host view's tag, which the code filling the
                    // list must set as an Integer before any click.
                    messageEvent.indexeSelected = (Integer) tv.getTag();
                    EventBus.getDefault().post(messageEvent);

                }
                else
                {
                    AwardsActivity.MessageEvent message = new AwardsActivity.MessageEvent();
                    // For clicked "someuser" the event carries urlData "/member/someuser" and
                    // receiverID "someuser".
                    String URL = "/member/" + clicked;
                    message.receiverID = clicked;
                    message.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                    message.urlData = URL;
                    EventBus.getDefault().post(message);
                }
            }
            else if( m_from == kFromAwards )
            {
                LogUtils.showConsoleMessageWithPriority("From Awards",LogUtils.kPriorityOnlyDisplayThisLog);
                // Same routing as the likes branch, but "others" posts VIEWBUG_ACTIVITY_PHOTO_AWARDS.
                if (isOthersString())
                {
                    AwardsActivity.MessageEvent messageEvent = new AwardsActivity.MessageEvent() ;
                    messageEvent.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_PHOTO_AWARDS;
                    messageEvent.receiverID = clicked;
                    messageEvent.indexeSelected = (Integer) tv.getTag();
                    EventBus.getDefault().post(messageEvent);

                }
                else
                {
                    AwardsActivity.MessageEvent message = new AwardsActivity.MessageEvent();
                    String URL = "/member/" + clicked;
                    message.receiverID = clicked;
                    message.activityID = ViewBugActivity.VIEWBUG_ACTIVITY_GENERAL_OPEN_WITH_URL;
                    message.urlData = URL;
                    EventBus.getDefault().post(message);
                }
            }
        }
    }

    /**
     * The body is empty so the paint is left unchanged. ClickableSpan's default would recolour the
     * text to the link colour and underline it.
     */
    @Override
    public void updateDrawState(TextPaint ds)
    {
    }
}
