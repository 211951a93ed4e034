/*
 * Represents one recommended photo record parsed from JSON, with ID, title, file path, adult flag,
 * render value, size, like count, owner and type all kept as strings. The constants name the JSON
 * keys the constructor reads. getImageStringURL turns the stored file path into the URL of a large
 * image under the media path from Utils.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class WallRecommended implements Serializable {

    public static final String TAG = "WallRecommended";

    public static final String WALLRECOMMENDED_ID_FIELD = "id";
    public static final String WALLRECOMMENDED_TITLE_FIELD = "title";
    public static final String WALLRECOMMENDED_FILE_FIELD = "file";
    public static final String WALLRECOMMENDED_ADULT_FIELD = "adult";
    public static final String WALLRECOMMENDED_RENDER_FIELD = "render";
    public static final String WALLRECOMMENDED_LIKES_COUNT_FIELD = "vblikes";
    public static final String WALLRECOMMENDED_ORIGINAL_WIDTH_FIELD = "orig_width";
    public static final String WALLRECOMMENDED_ORIGINAL_HEIGHT_FIELD = "orig_height";
    public static final String WALLRECOMMENDED_USER_ID_FIELD = "user_id";
    public static final String WALLRECOMMENDED_TYPE_FIELD = "type";

    /**
     * Numeric values such as the width, height, like count and user ID are stored as text, so
     * callers must parse them themselves.
     */
    public String ID;
    public String title;
    public String file;
    public String adult;
    public String render;
    public String originalWidth;
    public String originallHeight;
    public String likesCount;
    public String userID;
    public String type;

    /**
     * Each field is read with optString, which turns a missing key into an empty string. A null
     * object leaves every field null.
     */
    public WallRecommended(JSONObject photoInformation) {
        if (photoInformation != null) {
            this.ID = photoInformation.optString(WALLRECOMMENDED_ID_FIELD);
            this.title = photoInformation.optString(WALLRECOMMENDED_TITLE_FIELD);
            this.file = photoInformation.optString(WALLRECOMMENDED_FILE_FIELD);
            this.adult = photoInformation.optString(WALLRECOMMENDED_ADULT_FIELD);
            this.render = photoInformation.optString(WALLRECOMMENDED_RENDER_FIELD);
            this.originalWidth = photoInformation.optString(WALLRECOMMENDED_ORIGINAL_WIDTH_FIELD);
            this.originallHeight = photoInformation.optString(WALLRECOMMENDED_ORIGINAL_HEIGHT_FIELD);
            this.likesCount = photoInformation.optString(WALLRECOMMENDED_LIKES_COUNT_FIELD);
            this.userID = photoInformation.optString(WALLRECOMMENDED_USER_ID_FIELD);
            this.type = photoInformation.optString(WALLRECOMMENDED_TYPE_FIELD);
        }
    }

    public String getAdult() {
        return adult;
    }

    public String getFile() {
        return file;
    }

    public String getID() {
        return ID;
    }

    /**
     * Every .jpg in the file path is removed, and _large.jpg is appended after the media path.
     * Example: for photos/123.jpg the result is the media path followed by photos/123_large.jpg. A
     * null file gives an empty string. An empty file, which the constructor yields for a missing
     * key, gives the media path followed by _large.jpg.
     */
    public String getImageStringURL() {
        StringBuilder result = new StringBuilder();

        if (this.getFile() != null) {
            result.append(Utils.getMediaPath());
            result.append(this.getFile().replace(".jpg", ""));
            result.append("_large.jpg");
        }
        return result.toString();
    }

    public String getLikesCount() {
        return likesCount;
    }

    public String getOriginalWidth() {
        return originalWidth;
    }

    public String getOriginallHeight() {
        return originallHeight;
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

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setOriginalWidth(String originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setOriginallHeight(String originallHeight) {
        this.originallHeight = originallHeight;
    }

    public void setRender(String render) {
        this.render = render;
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
}
