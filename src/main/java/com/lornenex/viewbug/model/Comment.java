/*
 * Models one comment on a media item, parsed from a JSON object whose keys are held in the
 * COMMENT_*_FIELD constants. Both JSON constructors read the same twelve fields and set
 * hasReplyComments when a non-empty "replies" array is present. The three-argument constructor
 * also stores the parent comment id and username it is given, for a reply. The no-argument
 * constructor plus the setters build a comment by hand, and getAvatarStringURL turns the stored
 * avatar into a full URL using Utils.getMediaPath().
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment implements Serializable {

    public static String COMMENT_ID_FIELD = "id";
    public static String COMMENT_USER_ID_FIELD = "user_id";
    public static String COMMENT_MEDIA_ID_FIELD = "media_id";
    public static String COMMENT_TYPE_FIELD = "type";
    public static String COMMENT_COMMENT_FIELD = "comment";
    public static String COMMENT_PARENT_ID_FIELD = "parent_id";
    public static String COMMENT_DATE_CREATED_FIELD = "media_id";
    public static String COMMENT_IP_ADDRESS_FIELD = "ip_address";
    public static String COMMENT_TITLE_FIELD = "title";
    public static String COMMENT_STATUS_FIELD = "status";
    public static String COMMENT_USERNAME_FIELD = "username";
    public static String COMMENT_AVATAR_FIELD = "avatar";
    public static String COMMENT_ROLE_FIELD = "role";

    public String ID;
    public String userID;
    public String mediaID;
    public String type;
    public String comment;
    public String parentID;
    /**
     * Neither JSON constructor fills this field; it stays null until setDateCreated is called.
     */
    public String dateCreated;
    public String ipAddress;
    public String title;
    public String status;
    public String userName;
    public String avatar;
    public String role;
    /**
     * These two are set only by the three-argument constructor or their setters; the one-argument
     * constructor leaves them null.
     */
    public String parentCommentID;
    public String parentCommentUserName;

    /**
     * isReplyComment changes only through setReplyComment. hasReplyComments becomes true in either
     * JSON constructor when "replies" holds at least one element.
     */
    public boolean isReplyComment = false;
    public boolean hasReplyComments = false;


    /**
     * All strings start null and both flags false; fill the fields with the setters.
     */
    public Comment(){

    }


    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns "" for a null avatar; a value already containing "amazonaws.com" or "lornenex.com" is
     * returned unchanged, any other is treated as a relative path, e.g. "u/1.jpg" becomes the
     * media path followed by "u/1.jpg".
     */
    public String getAvatarStringURL(){
        String avatarTemp = this.getAvatar();
        if (avatarTemp != null) { // not null
            if (!avatarTemp.contains("amazonaws.com") && !avatarTemp.contains("lornenex.com")) { // no exist the whole url
                // add the media path
                avatarTemp = Utils.getMediaPath() + avatarTemp;
            }
        }else{
            avatarTemp = "";
        }
        return avatarTemp;
    }

    public String getComment() {
        return comment;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getID() {
        return ID;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMediaID() {
        return mediaID;
    }

    public String getParentCommentID() {
        return parentCommentID;
    }

    public String getParentCommentUserName() {
        return parentCommentUserName;
    }

    public String getParentID() {
        return parentID;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isHasReplyComments() {
        return hasReplyComments;
    }

    public boolean isReplyComment() {
        return isReplyComment;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setHasReplyComments(boolean hasReplyComments) {
        this.hasReplyComments = hasReplyComments;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public void setParentCommentID(String parentCommentID) {
        this.parentCommentID = parentCommentID;
    }

    public void setParentCommentUserName(String parentCommentUserName) {
        this.parentCommentUserName = parentCommentUserName;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setReplyComment(boolean replyComment) {
        isReplyComment = replyComment;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * optString gives "" for a missing key, so after a non-null object these twelve fields are
     * never null. A null commentData leaves every field null and both flags false. Only whether
     * the replies array has elements is kept, not its contents: a missing or empty "replies"
     * leaves hasReplyComments false, and one entry makes it true.
     */
    public Comment(JSONObject commentData){
        if (commentData != null){

            // The *_FIELD keys are static, and reading them through this resolves to the same
            // static field.
            this.ID = commentData.optString(this.COMMENT_ID_FIELD);
            this.userID = commentData.optString(this.COMMENT_USER_ID_FIELD);
            this.mediaID = commentData.optString(this.COMMENT_MEDIA_ID_FIELD);
            this.type = commentData.optString(this.COMMENT_TYPE_FIELD);
            this.comment = commentData.optString(this.COMMENT_COMMENT_FIELD);
            this.parentID = commentData.optString(this.COMMENT_PARENT_ID_FIELD);
            this.ipAddress = commentData.optString(this.COMMENT_IP_ADDRESS_FIELD);
            this.title = commentData.optString(this.COMMENT_TITLE_FIELD);
            this.status = commentData.optString(this.COMMENT_STATUS_FIELD);
            this.userName = commentData.optString(this.COMMENT_USERNAME_FIELD);
            this.avatar = commentData.optString(this.COMMENT_AVATAR_FIELD);
            this.role = commentData.optString(this.COMMENT_ROLE_FIELD);

            // Replies
            JSONArray replies = commentData.optJSONArray("replies");
            // optJSONArray gives null when the key is missing or not an array, hence this check
            // before length().
            if (replies != null) {
                if (replies.length() > 0) {
                    LogUtils.showConsoleMessage("Commentd: " + this.comment + " has reply comment");
                    this.hasReplyComments = true;
                }
            }
        }
    }

    /**
     * Parses exactly like the one-argument constructor, then records the parent details. With a
     * null commentData nothing is set, not even the parent id and name, because those assignments
     * sit inside the null check.
     */
    public Comment(JSONObject commentData, String parentID, String parentUserName){
        if (commentData != null){

            this.ID = commentData.optString(this.COMMENT_ID_FIELD);
            this.userID = commentData.optString(this.COMMENT_USER_ID_FIELD);
            this.mediaID = commentData.optString(this.COMMENT_MEDIA_ID_FIELD);
            this.type = commentData.optString(this.COMMENT_TYPE_FIELD);
            this.comment = commentData.optString(this.COMMENT_COMMENT_FIELD);
            this.parentID = commentData.optString(this.COMMENT_PARENT_ID_FIELD);
            this.ipAddress = commentData.optString(this.COMMENT_IP_ADDRESS_FIELD);
            this.title = commentData.optString(this.COMMENT_TITLE_FIELD);
            this.status = commentData.optString(this.COMMENT_STATUS_FIELD);
            this.userName = commentData.optString(this.COMMENT_USERNAME_FIELD);
            this.avatar = commentData.optString(this.COMMENT_AVATAR_FIELD);
            this.role = commentData.optString(this.COMMENT_ROLE_FIELD);

            // Replies
            JSONArray replies = commentData.optJSONArray("replies");
            if (replies != null) {
                if (replies.length() > 0) {
                    LogUtils.showConsoleMessage("Commentd: " + this.comment + " has reply comment");
                    this.hasReplyComments = true;
                }
            }

            // Taken from the parentID argument, not the JSON "parent_id" value read above;
            // parentUserName is stored as given.
            this.parentCommentID = parentID;
            this.parentCommentUserName = parentUserName;
        }
    }
}
