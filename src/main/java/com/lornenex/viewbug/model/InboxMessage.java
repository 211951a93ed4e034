/*
 * Turns one inbox conversation entry from JSON into a serializable model of the other user, reply
 * permission, avatar, last message, ids, unread count and last-update time. The JSON constructor
 * does all parsing up front, including a short display string for the update time, so the getters
 * only read stored fields. The avatar helpers prefix the stored path with base URLs from Utils,
 * chosen by substrings in the path. getDescriptionString builds a truncated HTML preview of the
 * message.
 */
package com.lornenex.viewbug.model;

import android.text.Html;
import android.text.Spanned;

import com.lornenex.viewbug.util.DateTools;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class InboxMessage implements Serializable {

    /**
     * JSON keys read by the JSON constructor; the unread count comes from total_news.
     */
    public static String INBOX_MESSAGE_USERNAME_KEY ="username";
    public static String INBOX_MESSAGE_USER_ID_KEY ="user_id";
    public static String INBOX_MESSAGE_CAN_REPLY_KEY ="can_reply";
    public static String INBOX_MESSAGE_CONV_ID_KEY ="conv_id";
    public static String INBOX_MESSAGE_USER_AVATAR_KEY ="avatar";
    public static String INBOX_MESSAGE_TXT_KEY ="message";
    public static String INBOX_MESSAGE_DISPLAY_NAME ="display_name";
    public static String INBOX_MESSAGE_USER_UNREAD_KEY ="total_news";
    public static String INBOX_MESSAGE_LAST_UPDATES_KEY ="last_updates";

    public String userName;
    /**
     * Starts true only for the no-argument constructor; the JSON constructor overwrites it, so a
     * missing can_reply key yields false.
     */
    public Boolean canReply = true;
    public String avatar;
    public String message;
    public Integer userID = 0;
    public Integer conversationID = 0;
    public Integer totalNews = 0;
    public String displayUserName;
    public Date lastUpdates;
    /**
     * Built once in the JSON constructor from lastUpdates; setLastUpdates does not recompute it.
     */
    public String updateDateString;

    public InboxMessage() {

    }


    /**
     * A null jsonObj leaves every field at its default. Missing keys fall back to an empty string
     * or 0, because the opt* readers do not throw.
     */
    public InboxMessage (JSONObject jsonObj) {

        if(jsonObj != null){
            LogUtils.showConsoleMessage("Message Data: " + jsonObj);
            jsonObj.toString();

            // Spaces become hyphens, so 'my name' is stored as 'my-name'; the display name starts
            // as this value.
            this.userName = jsonObj.optString(INBOX_MESSAGE_USERNAME_KEY).replace(" ", "-");
            this.displayUserName = this.userName;

            // optBoolean accepts only a JSON boolean or the strings true/false, so a numeric 1
            // reads as false here; the optInt check then turns 1 into true. A 0 or a missing value
            // stays false.
            this.canReply = jsonObj.optBoolean(INBOX_MESSAGE_CAN_REPLY_KEY);
            if (jsonObj.optInt(INBOX_MESSAGE_CAN_REPLY_KEY) == 1){
                this.canReply = true;
            }

            String nameDisplay = jsonObj.optString(INBOX_MESSAGE_DISPLAY_NAME);
            // display_name replaces the hyphenated username only when it is non-empty.
            if (nameDisplay != null && nameDisplay.length() > 0){
                this.displayUserName = nameDisplay;
            }

            this.avatar = jsonObj.optString(INBOX_MESSAGE_USER_AVATAR_KEY);
            this.message = jsonObj.optString(INBOX_MESSAGE_TXT_KEY);
            this.userID = jsonObj.optInt(INBOX_MESSAGE_USER_ID_KEY);
            this.conversationID = jsonObj.optInt(INBOX_MESSAGE_CONV_ID_KEY);
            this.totalNews = jsonObj.optInt(INBOX_MESSAGE_USER_UNREAD_KEY);

            String lastUpdateDate = jsonObj.optString(INBOX_MESSAGE_LAST_UPDATES_KEY);

            // A missing key gives an empty string, and an empty or badly formatted value makes
            // parse throw. The catch then sets updateDateString to an empty string and leaves
            // lastUpdates null.
            if (lastUpdateDate != null) {

                // The timestamp is read as yyyy-MM-dd HH:mm:ss in the device's default time zone
                // and locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date updateDate = format.parse(lastUpdateDate);
                    this.lastUpdates = updateDate;

                    if(updateDate != null){
                        SimpleDateFormat timeformatter = new SimpleDateFormat("hh:mm a");
                        String updateTimeStr = timeformatter.format(updateDate);

                        SimpleDateFormat dayformatter = new SimpleDateFormat("MMM d");
                        String updateDayStr = dayformatter.format(updateDate);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(updateDate);

                        SimpleDateFormat dayDateFormatter = new SimpleDateFormat("dd/MM/yy");
                        String updateDateStr = dayDateFormatter.format(updateDate);

                        Calendar cal2 = Calendar.getInstance();
                        int currentYear = cal2.get(Calendar.YEAR);
                        int updateYear = cal.get(Calendar.YEAR);

                        // Picks one of three forms: for today, the lowercased hour and minute with
                        // am/pm, such as 03:45 pm; for another day in the current year, the
                        // abbreviated month and day; for any other year, day/month/two-digit year.
                        if (DateTools.isToday(cal)) {
                            updateDateString = updateTimeStr.toLowerCase();

                        }else{
                            if (currentYear == updateYear){
                                updateDateString = updateDayStr;
                            }else {
                                updateDateString = updateDateStr;
                            }
                        }

                    }

                } catch (Exception e) {
                    updateDateString = "";
                }

            }

        }


    }

    public String getAvatar() {
        return avatar;
    }
    /**
     * Prefixes the raw avatar path with Utils.getMediaPath() without inspecting it, unlike
     * getUserAvatarURLString.
     */
    public String getAvatarStringURL(){
        return Utils.getMediaPath() + getAvatar();
    }
    public Boolean getCanReply() {
        return canReply;
    }
    public Integer getConversationID() {
        return conversationID;
    }
    public String getMessage() {
        return message;
    }
    public Integer getTotalNews() {
        return totalNews;
    }
    public Integer getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanReply(Boolean canReply) {
        this.canReply = canReply;
    }

    public void setConversationID(Integer conversationID) {
        this.conversationID = conversationID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalNews(Integer totalNews) {
        this.totalNews = totalNews;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getDisplayUserName() {
        return displayUserName;
    }

    public void setDisplayUserName(String displayUserName) {
        this.displayUserName = displayUserName;
    }

    /**
     * Paths that contain media/avatars/ but not mediafiles go to the direct-avatar base, with the
     * external host prefix stripped. All other paths get getBaseURL, getBaseURLMedia or
     * getBaseURLMediaImages in front. A path with the external host prefix and without layout is
     * returned unchanged. A null avatar throws NullPointerException at toLowerCase.
     */
    public String getUserAvatarURLString (){
        String avatar = getAvatar();
        if (avatar.toLowerCase().contains("mediafiles") || !avatar.toLowerCase().contains("media/avatars/")
                ){
            // For example, layout/images/a.png has no media/, so it gets getBaseURLMedia(), while
            // layout/a.png gets getBaseURLMediaImages(). The layout and images checks are
            // case-sensitive.
            if (avatar.contains("layout")){
                if (avatar.contains("images")){
                    if (avatar.toLowerCase().contains("media/")){
                        return Utils.getBaseURL()+ getAvatar();
                    }else{
                        return Utils.getBaseURLMedia()+ getAvatar();
                    }
                }else {
                    return Utils.getBaseURLMediaImages()+ getAvatar();
                }

            }else {
                if (avatar.contains("https://www.photo-site.example/") ||
                        avatar.contains("https://www.photo-site.example/") ){
                }else{
                    if (avatar.toLowerCase().contains("media/")){
                        return Utils.getBaseURL()+ getAvatar();
                    }else {
                        return Utils.getBaseURLMedia()+ getAvatar();
                    }
                }
            }
        }else {
            // The base returned for this avatar comes first, followed by the path with every
            // occurrence of the external host prefix removed.
            StringBuilder strURLImageLink = new StringBuilder();

            strURLImageLink.append(Utils.getBaseDirectURLAndroidAvatar(avatar));

            if (avatar.contains("https://www.photo-site.example/") ||
                    avatar.contains("https://www.photo-site.example/")){
                String avatarClean = avatar.replace("https://www.photo-site.example/", "").replace("https://www.photo-site.example/", "");
                strURLImageLink.append(avatarClean);
            }else{
                strURLImageLink.append(avatar);
            }

            return strURLImageLink.toString();
        }

        return avatar;
    }

    public String getUpdateDateString() {
        return updateDateString;
    }

    public Spanned getDescriptionString(){

        String cleanString = this.message;

        // Keeps at most the first 25 characters; a null message throws NullPointerException.
        if (message.length() > 25) {
            cleanString = message.substring(0, 25);
        }

        // The ellipsis and middle dot are added whatever the length, so a 10-character message
        // still ends in ' ... ·'. The result is then parsed as HTML in compact mode.
        Spanned text = Html.fromHtml(String.format("%s ... \u00b7",
                cleanString), Html.FROM_HTML_MODE_COMPACT);

        return text;
    }

    public boolean isUnreadMessage (){
        // totalNews is a boxed Integer that a setter can make null, and null counts as read.
        if (totalNews == null){
            return false;
        }

        if (totalNews.intValue() > 0){
            return true;
        }

        return false;
    }

    public Date getLastUpdates() {
        return lastUpdates;
    }

    public void setLastUpdates(Date lastUpdates) {
        this.lastUpdates = lastUpdates;
    }
}
