/*
 * Models one notification read from a JSON object. The constructor copies the string fields,
 * rewrites the file URL and parses the creation time with a shared static date format. Type tests
 * lowercase the type and compare it with fixed names, while href tests look for path fragments.
 * canNotificationDisplayed compares the creation time with a date kept by BaseModel, and two URL
 * builders join stored paths with base URLs from Utils.
 */
package com.lornenex.viewbug.model;

import android.net.Uri;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONObject;

public class Notification extends BaseNotification implements Serializable {

    public String id;
    public String href;
    public String type;
    public String nType;
    public String file;
    public String file2;
    public String message;
    public String status;
    public String created;
    public String userGender;
    public String highlight;
    public String avatar;
    public String dateCreatedString;
    public Date dateCreated;

    // Keys
    public static String NOTIFICATION_ID_FIELD = "id";
    public static String NOTIFICATION_HREF_FIELD = "href";
    public static String NOTIFICATION_TYPE_FIELD = "type";
    public static String NOTIFICATION_NTYPE_FIELD = "ntype";
    public static String NOTIFICATION_FILE_FIELD = "file";
    public static String NOTIFICATION_FILE2_FIELD = "file2";
    public static String NOTIFICATION_MESSAGE_FIELD = "message";
    public static String NOTIFICATION_STATUS_FIELD = "status";
    public static String NOTIFICATION_CREATED_FIELD = "created";
    public static String NOTIFICATION_USER_GENDER_FIELD = "user_gender";
    public static String NOTIFICATION_HIGHLIGHT_FIELD = "highlight";
    public static String NOTIFICATION_AVATAR_FIELD = "avatar";
    /**
     * Static, so one parser serves every Notification; the constructor sets its time zone to the
     * device default before each parse.
     */
    public static SimpleDateFormat notificationDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static SimpleDateFormat notificationDateFormatWelcome = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // Type
    public String NOTIFICATION_TYPE_FOLLOW = "follow";

    public String NOTIFICATION_TYPE_LIKE = "vblikes";

    /**
     * A null object leaves every field null. Otherwise optString turns missing keys into empty
     * strings, so no field is null afterwards, and created and dateCreatedString both hold the
     * "created" value.
     */
    public Notification(JSONObject jObj){
        if (jObj != null) {
            LogUtils.showConsoleMessage("Notification Value: " + jObj);
            id      = jObj.optString(NOTIFICATION_ID_FIELD);
            href    = jObj.optString(NOTIFICATION_HREF_FIELD);
            type    = jObj.optString(NOTIFICATION_TYPE_FIELD);
            nType   = jObj.optString(NOTIFICATION_NTYPE_FIELD);
            file    = jObj.optString(NOTIFICATION_FILE_FIELD);

            if (file != null) {
                if (!file.contains("//")) {
                    file = file.replaceFirst("/", "//");
                    if (file.contains("https://www.photoshare.example/media/")) {
                        String main_full = Utils.getAmazonBaseURLMediaDirectWithoutUnderscore();
                        file = file.replace("https://www.photoshare.example/media/", main_full);
                    }
                }
            }

            file2       = jObj.optString(NOTIFICATION_FILE2_FIELD);
            message     = jObj.optString(NOTIFICATION_MESSAGE_FIELD);
            status      = jObj.optString(NOTIFICATION_STATUS_FIELD);
            created     = jObj.optString(NOTIFICATION_CREATED_FIELD);
            userGender  = jObj.optString(NOTIFICATION_USER_GENDER_FIELD);
            highlight   = jObj.optString(NOTIFICATION_HIGHLIGHT_FIELD);
            avatar      = jObj.optString(NOTIFICATION_AVATAR_FIELD);
            dateCreatedString   = jObj.optString(NOTIFICATION_CREATED_FIELD);

            notificationDateFormat.setTimeZone(TimeZone.getDefault());
            // The pattern is yyyy-MM-dd HH:mm:ss in local time; an empty or malformed string
            // raises ParseException, which is printed and leaves dateCreated null.
            if (created != null) {
                try {
                    dateCreated = notificationDateFormat.parse(created);
                } catch (ParseException e) {
                    e.printStackTrace();
                    dateCreated = null;
                }
            }
        }
    }

    /**
     * A null user ID or a welcome message gives true. Otherwise the created string is parsed twice
     * through Utils, and when the local parse and BaseModel's original creation date are both
     * non-null, the result is whether the web-service parse is after that date. In every other
     * case the default of true is returned.
     */
    public boolean canNotificationDisplayed(String idUser) {
        if(idUser == null){
            return true;
        }
        boolean inTime = true;
        if(isWelcomeNotification()){
            LogUtils.showConsoleMessage(new StringBuilder("Is a Welcome message must be displayed  > ").append(getMessage()).toString());
            inTime = true;
        }else {
            String dt = this.dateCreatedString;
            try {
                notificationDateFormatWelcome.parse(dt);
            }catch (Exception e){
            }
            Date date    = Utils.getDateFromString(dt);
            Date date_GMT= Utils.getDateFromStringFromWS(dt);
            Date datePointUser = BaseModel.getmCreatedDateOriginal();
            LogUtils.showConsoleMessage(new StringBuilder("Date Notification Message: ").append(getMessage()).toString());
            Objects.toString(datePointUser);
            Objects.toString(date);
            Objects.toString(date_GMT);
            if (date != null && datePointUser != null) {
                if (date_GMT.after(datePointUser)) {
                    getMessage();
                    inTime = true;
                } else {
                    getMessage();
                    inTime = false;
                }
            }
        }
        return inTime;
    }

    /**
     * Substring match, so any message containing the fixed welcome sentence counts.
     */
    public boolean isWelcomeNotification() {
        if(getMessage().contains("Welcome to your notifications.")){
            return true;
        }
        return false;
    }

    /**
     * Substring checks on href, so "/uploads" also matches, and one href can satisfy both this and
     * isAnUserNotification.
     */
    public boolean isAnUploadNotification() {
        if(href.contains("/upload")){
            return true;
        }
        return false;
    }

    public boolean isAnUserNotification() {
        if(href.contains("/user")){
            return true;
        }
        return false;

    }

    public String getHref() {
        return href;
    }

    /**
     * Returns false when the last path segment, as Utils.getLastPath reports it, is exactly
     * "challenges"; otherwise true whenever href contains "challenges" anywhere.
     */
    public boolean isANotificationChallenge() {
        LogUtils.showConsoleMessage("Challerenge ref: " + href);
        Uri.parse(href);

        String lastPath = Utils.getLastPath(href);
        if (!lastPath.isEmpty() && lastPath.equals("challenges")) {
            return false;
        } else if (href.contains("challenges")) {
            return true;
        }
        return false;
    }

    /**
     * A "_35x35" marker becomes "_75x75", and only when there is none does ".jpg" become
     * "_200x200.jpg": "p_35x35.jpg" gives "p_75x75.jpg" and "p.jpg" gives "p_200x200.jpg". The
     * Utils media base is prepended unless the URL already contains it.
     */
    public String getURLPhotoActionFollowLikes() {
        String urlPhoto = getFile2();

        if (urlPhoto.contains("_35x35")) {
            urlPhoto = urlPhoto.replace("_35x35", "_75x75");
        } else if (urlPhoto.contains(".jpg")) {
            urlPhoto = urlPhoto.replace(".jpg", "_200x200.jpg");
        }
        String baseURLVB = Utils.getBaseURLMedia();
        if (urlPhoto.contains(baseURLVB)) {
            return urlPhoto;
        } else {
            return baseURLVB + urlPhoto;
        }
    }

    public boolean isLikeType(){
        if(type.toLowerCase().equals(NOTIFICATION_TYPE_LIKE)){
            return true;
        }
        return false;
    }

    public boolean isAwardType() {
        if(type.toLowerCase().equals("recognition")){
            return true;
        }
        return false;
    }

    public boolean isChallengeType() {
        if(type.toLowerCase().equals("challenge")){
            return true;
        }
        return false;
    }

    public boolean isFollowType() {
        if(type.toLowerCase().equals(NOTIFICATION_TYPE_FOLLOW)){
            return true;
        }
        return false;
    }

    public boolean isRewardType() {
        if(type.toLowerCase().equals("reward")){
            return true;
        }
        return false;

    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCreated() {
        return created;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFile() {
        return file;
    }

    public String getFile2() {
        return file2;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Avatars containing "media/avatars/" but not "mediafiles" (both checked case-insensitively)
     * get the prefix that Utils.getBaseDirectURLAndroidAvatar computes, after the site URL is
     * stripped from them so it is not repeated. Others are appended to the media images base when
     * they contain "layout" but not "images", and to the general media base otherwise.
     */
    public String getUserAvatarURLString() {
        String avatarFixed = getAvatar();
        if (!avatarFixed.toLowerCase().contains("mediafiles") && avatarFixed.toLowerCase().contains("media/avatars/")) {
            String customviewBugURLInitial = Utils.getBaseDirectURLAndroidAvatar(avatarFixed);
            avatarFixed = new StringBuilder().append(customviewBugURLInitial)
                    .append((avatarFixed.contains("https://www.photoshare.example/") ||
                                    avatarFixed.contains("https://www.photoshare.example/")) ?
                                    avatarFixed.replace("https://www.photoshare.example/", "").replace("https://www.photoshare.example/", "") : avatarFixed)
                    .toString();
            LogUtils.showConsoleMessage("Url Avatar Image: " + avatarFixed);
            return avatarFixed;

        } else {
            if (avatarFixed.contains("layout")) {
                if (avatarFixed.contains("images")) {
                    return Utils.getBaseURLMedia() + getAvatar();
                }
                String customviewBugURLLA = Utils.getBaseURLMediaImages();
                return customviewBugURLLA + getAvatar();
            }
            return Utils.getBaseURLMedia() + getAvatar();

        }
    }

    public String getnType() {
        return nType;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public String getDateCreatedString() {
        return dateCreatedString;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateCreatedString(String dateCreatedString) {
        this.dateCreatedString = dateCreatedString;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
