/*
 * Represents one inbox message parsed from a JSON object. It holds the text, an attached file URL,
 * the message, conversation, sender and media ids, a reply flag, and the creation date kept both
 * as text and as a Date. The JSON constructor fills every field from the key constants.
 * getTimeAgoString formats the stored date text through TimeUtility, and isCurrentUserMessage
 * compares the sender id with the id BaseModel holds.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.TimeUtility;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class OnboardMessage implements Serializable {
    //<editor-fold desc="Instance Variable">
    public String message,photoUrl, dateCreatedString;
    public Integer messageID, conversationID, userID, mediaID;
    /**
     * True after the no-argument constructor; the JSON constructor overwrites it.
     */
    public Boolean canReply = true;
    public Date dateCreated;

    /**
     * JSON member names read by the JSON constructor.
     */
    public static String INBOX_ONBOARD_MESSAGE_TXT_KEY = "message";
    public static String INBOX_ONBOARD_MESSAGE_FILE_KEY = "file";
    public static String INBOX_ONBOARD_MESSAGE_MESSAGE_ID_KEY = "message_id";
    public static String INBOX_ONBOARD_MESSAGE_CONV_ID_KEY = "conv_id";
    public static String INBOX_ONBOARD_MESSAGE_USER_AVATAR_KEY = "avatar";
    public static String INBOX_ONBOARD_MESSAGE_USER_ID_KEY = "user_id";
    public static String INBOX_ONBOARD_MESSAGE_CREATED_DATE_KEY = "date_created";
    public static String INBOX_MESSAGE_CAN_REPLY_KEY = "can_reply";
    public static String INBOX_ONBOARD_MESSAGE_MEDIA_ID_KEY = "media_id";

    //</editor-fold>

    //<editor-fold desc="Constructor ">
    public OnboardMessage(){}

    public OnboardMessage(JSONObject jsonObject){
        // A null object leaves every field at its default: canReply true, all others null.
        if(jsonObject!=null){
            LogUtils.showConsoleMessage("Parse Onboard message inbox: " + jsonObject);
            message = jsonObject.optString(INBOX_ONBOARD_MESSAGE_TXT_KEY);
            photoUrl = jsonObject.optString(INBOX_ONBOARD_MESSAGE_FILE_KEY);
            // optInt yields 0 for a missing id, so with a non-null object none of the four ids
            // ends up null.
            messageID = jsonObject.optInt(INBOX_ONBOARD_MESSAGE_MESSAGE_ID_KEY);
            conversationID = jsonObject.optInt(INBOX_ONBOARD_MESSAGE_CONV_ID_KEY);
            userID = jsonObject.optInt(INBOX_ONBOARD_MESSAGE_USER_ID_KEY);
            mediaID = jsonObject.optInt(INBOX_ONBOARD_MESSAGE_MEDIA_ID_KEY);
            // optBoolean accepts true or the string "true". The check below also treats the number
            // 1 as true, so {"can_reply":1} gives true, while 0 or a missing member gives false.
            canReply = jsonObject.optBoolean(INBOX_MESSAGE_CAN_REPLY_KEY);
            if(jsonObject.optInt(INBOX_MESSAGE_CAN_REPLY_KEY)==1){
                canReply = true;
            }
            // optString returns "" for a missing member, so the null check below passes and
            // Utils.getDateFromString receives "" in that case.
            dateCreatedString = jsonObject.optString(INBOX_ONBOARD_MESSAGE_CREATED_DATE_KEY);
            TimeUtility.covertTimeToText(dateCreatedString);
            if(dateCreatedString!=null)
                dateCreated = Utils.getDateFromString(dateCreatedString);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Getter & Setter">
    public String getMessage() {
        return message;
    }

    /**
     * "Now" is returned only when dateCreatedString is null, which happens after the no-argument
     * constructor or a null set.
     */
    public String getTimeAgoString(){
        if(dateCreatedString!=null){
            return TimeUtility.covertTimeToText(dateCreatedString);
        }
        return "Now";
    }

    public Boolean getCanReply() {
        return canReply;
    }

    public Integer getConversationID() {
        return conversationID;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    /**
     * userID must be set, because unboxing a null userID throws NullPointerException.
     */
    public boolean isCurrentUserMessage(){
        return BaseModel.getmUserID() == getUserID().intValue();
    }

    public Integer getMediaID() {
        return mediaID;
    }

    public String getDateCreatedString() {
        return dateCreatedString;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Integer getMessageID() {
        return messageID;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setCanReply(Boolean canReply) {
        this.canReply = canReply;
    }

    public void setConversationID(Integer conversationID) {
        this.conversationID = conversationID;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateCreatedString(String dateCreatedString) {
        this.dateCreatedString = dateCreatedString;
    }

    public void setMediaID(Integer mediaID) {
        this.mediaID = mediaID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageID(Integer messageID) {
        this.messageID = messageID;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    //</editor-fold>
}
