/*
 * Holds one item parsed from a JSON object, with its values kept as strings except the follow
 * flag, and builds image URLs from its file name. The constructor copies each key named by the
 * constants below; optString turns a missing key into an empty string, so a field is null only
 * when the JSON object itself is null or a setter stores null. Each URL method joins
 * Utils.getMediaPath(), the file name without ".jpg" and a size suffix, and returns an empty
 * string when file is null.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class DiscoverJustForYouModel implements Serializable {

    /**
     * Keys read by the JSON constructor; only the follow key is read as an integer, all others as
     * strings.
     */
    public static final String DISCOVERJUSTFORYOUMODEL_ID_FIELD = "id";
    public static final String DISCOVERJUSTFORYOUMODEL_USER_ID_FIELD = "user_id";
    public static final String DISCOVERJUSTFORYOUMODEL_TITLE_FIELD = "title";
    public static final String DISCOVERJUSTFORYOUMODEL_FILE_FIELD = "file";
    public static final String DISCOVERJUSTFORYOUMODEL_ORIGINAL_WIDTH_FIELD = "orig_width";
    public static final String DISCOVERJUSTFORYOUMODEL_ORIGINAL_HEIGHT_FIELD = "orig_height";
    public static final String DISCOVERJUSTFORYOUMODEL_ADULT_FIELD = "adult";
    public static final String DISCOVERJUSTFORYOUMODEL_RENDER_FIELD = "render";
    public static final String DISCOVERJUSTFORYOUMODEL_LIKES_FIELD = "vblikes";
    public static final String DISCOVERJUSTFORYOUMODEL_TYPE_FIELD = "type";
    public static final String DISCOVERJUSTFORYOUMODEL_USERNAME_FIELD = "username";
    public static final String DISCOVERJUSTFORYOUMODEL_IS_FOLLOWING_FIELD = "isFollowing";
    public static final String DISCOVERJUSTFORYOUMODEL_AVATAR_FIELD = "avatar";

    /**
     * The fields are public as well as exposed through accessors, so code can change them without
     * going through the setters.
     */
    public String ID = null;
    public String userID = null;
    public String title = null;
    public String file = null;
    /**
     * Width and height stay the strings sent in the JSON; callers parse them before using them as
     * numbers.
     */
    public String originalWidth = null;
    public String originalHeight = null;
    public String adult = null;
    public String render = null;
    public String likesAmount = null;
    public String type = null;
    public String userName = null;
    public String avatar = null;
    public boolean isFollowing;


    public DiscoverJustForYouModel(JSONObject jsonObject){
        // A null object leaves every string field null and isFollowing false.
        if (jsonObject != null){
            this.ID = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_ID_FIELD);
            this.userID = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_USER_ID_FIELD);
            this.title = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_TITLE_FIELD);
            this.file = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_FILE_FIELD);
            this.originalWidth = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_ORIGINAL_WIDTH_FIELD);
            this.originalHeight = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_ORIGINAL_HEIGHT_FIELD);
            this.adult = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_ADULT_FIELD);
            this.render = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_RENDER_FIELD);
            this.likesAmount = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_LIKES_FIELD);
            this.type = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_TYPE_FIELD);
            this.userName = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_USERNAME_FIELD);
            this.avatar = jsonObject.optString(DISCOVERJUSTFORYOUMODEL_AVATAR_FIELD);
            // optInt yields 0 for a missing or non-numeric value, so only a positive number marks
            // the user as followed: 1 gives true, 0 or absent gives false.
            this.isFollowing =  jsonObject.optInt(DISCOVERJUSTFORYOUMODEL_IS_FOLLOWING_FIELD)>0;
        }
    }

    public String getAdult() {
        return adult;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFile() {
        return file;
    }

    public String getID() {
        return ID;
    }

    public String getLikesAmount() {
        return likesAmount;
    }

    public String getOriginalHeight() {
        return originalHeight;
    }

    public String getOriginalWidth() {
        return originalWidth;
    }

    public String getRender() {
        return render;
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

    /**
     * Autoboxes the primitive flag, so the result is never null.
     */
    public Boolean isFolling() {
        return isFollowing;
    }

    public void setAdult(final String adult) {
        this.adult = adult;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public void setFile(final String file) {
        this.file = file;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setFolling(final Boolean isFolling) {
        this.isFollowing = isFolling;
    }

    public void setID(final String ID) {
        this.ID = ID;
    }

    public void setLikesAmount(final String likesAmount) {
        this.likesAmount = likesAmount;
    }

    public void setOriginalHeight(final String originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(final String originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setRender(final String render) {
        this.render = render;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setUserID(final String userID) {
        this.userID = userID;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public String getWidePreview400PhotoStringURL() {
        final StringBuilder stringBuilder = new StringBuilder();
        if(this.getFile()!=null) {
            stringBuilder.append(Utils.getMediaPath());
            // String.replace drops every ".jpg" in the name, not only the ending: "a.jpg" gives
            // "a_widepreview400.jpg", while "a.png" is kept and gives "a.png_widepreview400.jpg".
            stringBuilder.append(this.getFile().replace(".jpg", ""));
            stringBuilder.append("_widepreview400.jpg");
        }
        // With a null file nothing was appended, so the result is an empty string, not a path.
        return stringBuilder.toString();
    }

    public String getPhotoStringURL() {
        final StringBuilder stringBuilder = new StringBuilder();
        if(this.getFile()!=null) {
            stringBuilder.append(Utils.getMediaPath());
            // Same rule as the wide preview: "a.jpg" becomes "a_large.jpg" after the media path.
            stringBuilder.append(this.getFile().replace(".jpg", ""));
            stringBuilder.append("_large.jpg");
        }
        return stringBuilder.toString();
    }

    public String getPhotoMediumStringURL() {
        final StringBuilder stringBuilder = new StringBuilder();
        if(this.getFile()!=null) {
            stringBuilder.append(Utils.getMediaPath());
            // "a.jpg" becomes "a_medium.jpg" after the media path.
            stringBuilder.append(this.getFile().replace(".jpg", ""));
            stringBuilder.append("_medium.jpg");
        }
        return stringBuilder.toString();
    }
}
