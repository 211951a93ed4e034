/*
 * Parses one following-feed item from JSON into a serializable model of a photo post: its file,
 * title, author, follow, like and award flags, and counts of likes, comments and awards. The
 * constructor reads top-level fields first, then optional nested stats under assets, and keeps
 * counts as strings. The URL getters build image addresses by prefixing Utils.getMediaPath() and
 * swapping the .jpg extension for a size suffix. Width, height, type, comment text and href are
 * set only through setters.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFollowingItem_back implements Serializable {

    public static String TAG = "MainFollowingItem";

    public String mID;
    public String mFile;
    public int mWidth;
    public int mHeight;
    public String mType;
    public String mComment;
    public String mAvatar;
    public String mUserName;
    public String mTitle;
    public String mHRef;
    public String mLatestComment;

    /**
     * Counts are kept as the raw JSON strings; the awards and comments counts stay null when
     * assets is absent.
     */
    public String mLikersCount;
    public String mCommentsCount;
    public String mAwardsCount;

    public String mUserID;

    public boolean isFollowing;
    public boolean isAwarded;
    public boolean isLiked;

    /**
     * Starts empty; the JSON constructor does not fill it.
     */
    public ArrayList<Liker> mLikers = new ArrayList<>();

    /**
     * jsonObj must be non-null, because the first line dereferences it. The declared JSONException
     * comes from the get* calls on the nested stats objects.
     */
    public MainFollowingItem_back(JSONObject jsonObj) throws JSONException {

        isAwarded = jsonObj.optBoolean("isvbpeer");
        isLiked = jsonObj.optBoolean("isvblikes");

        LogUtils.showConsoleMessage("newItem: " + jsonObj);

        setTitle(jsonObj.optString("title"));
        setFile(jsonObj.optString("file"));
        setAvatar(jsonObj.optString("avatar"));
        setID(jsonObj.optString("id"));

        // Any value above 0, such as 1, means following; a missing key gives 0, so false.
        isFollowing = (jsonObj.optInt("isFollowing") > 0);
        mUserID = jsonObj.optString("user_id");
        setUserName(jsonObj.optString("username"));
        mLikersCount = jsonObj.optString("vblikes");

        JSONObject jsonAssets = jsonObj.optJSONObject("assets");

        // When assets exists, it must contain a stats object that holds a peerawards object. A
        // missing stats throws NullPointerException and a missing peerawards throws JSONException,
        // either of which aborts construction.
        if (jsonAssets != null) {

            JSONObject jsonStats = jsonAssets.optJSONObject("stats");

            JSONObject jsonObjectAwards = jsonStats.getJSONObject("peerawards");

            if (jsonObjectAwards != null) {
                // A peerawards object without total gives the count 0.
                mAwardsCount = jsonObjectAwards.optString("total", "0");
            }

            JSONObject jsonObjectComments = jsonStats.optJSONObject("comments");
            if (jsonObjectComments != null) {

                // When comments is present, its latest key must hold an array, or getJSONArray
                // throws. Only the first entry's comment text is kept.
                JSONArray jsonArrayComments = jsonObjectComments.getJSONArray("latest");

                if (jsonArrayComments != null && jsonArrayComments.length() > 0) {
                    JSONObject jsonObjectLatest = jsonArrayComments.getJSONObject(0);
                    if (jsonObjectLatest != null) {
                        mLatestComment = jsonObjectLatest.optString("comment");
                    }
                }
                // Set even when latest is empty, and 0 when total is missing.
                mCommentsCount = jsonObjectComments.optString("total", "0");
            }
        }
    }

    // Get and sets
    public String getAvatar() {
        return mAvatar;
    }
    /**
     * Uses string concatenation without a null check, so a null avatar yields the media path
     * followed by the text null.
     */
    public String getAvatarStringURL() {
        return Utils.getMediaPath() + getAvatar();
    }
    public String getAwardsCount() {
        return mAwardsCount;
    }

    public String getComment() {
        return mComment;
    }

    public String getCommentsCount() {
        return mCommentsCount;
    }

    public String getFile() {
        return mFile;
    }

    public String getHRef() {
        return mHRef;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getID() {
        return mID;
    }

    /**
     * For file photos/abc.jpg, the result is the media path followed by photos/abc_large.jpg.
     * replace removes every .jpg occurrence, not only a trailing one, and a null file gives an
     * empty string.
     */
    public String getImageLargeStringURL() {

        StringBuilder strURLImageLink = new StringBuilder();
        if (getFile() != null) {
            strURLImageLink.append(Utils.getMediaPath());
            strURLImageLink.append(getFile().replace(".jpg", ""));
            strURLImageLink.append("_large.jpg");
        }
        return strURLImageLink.toString();
    }

    public String getLatestComment() {
        return mLatestComment;
    }

    public String getLikersCount() {
        return mLikersCount;
    }

    /**
     * Same scheme as getImageLargeStringURL, with the _medium.jpg suffix.
     */
    public String getMediumImageStringURL() {
        StringBuilder strURLImageLink = new StringBuilder();

        if (getFile() != null) {
            strURLImageLink.append(Utils.getMediaPath());
            strURLImageLink.append(getFile().replace(".jpg", ""));
            strURLImageLink.append("_medium.jpg");
        }

        return strURLImageLink.toString();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Same scheme, with the _widepreview400.jpg suffix.
     */
    public String getWidePreview400ImageStringURL() {
        StringBuilder strURLImageLink = new StringBuilder();

        if (getFile() != null) {
            strURLImageLink.append(Utils.getMediaPath());
            strURLImageLink.append(getFile().replace(".jpg", ""));
            strURLImageLink.append("_widepreview400.jpg");
        }
        return strURLImageLink.toString();
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isAwarded() {
        return isAwarded;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setAwarded(boolean awarded) {
        isAwarded = awarded;
    }

    public void setAwardsCount(String mAwardsCount) {
        this.mAwardsCount = mAwardsCount;
    }

    public void setCommentsCount(String mCommentsCount) {
        this.mCommentsCount = mCommentsCount;
    }

    public void setFile(String mFile) {
        this.mFile = mFile;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public void setHRef(String mHRef) {
        this.mHRef = mHRef;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public void setLatestComment(String mLatestComment) {
        this.mLatestComment = mLatestComment;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikersCount(String mLikersCount) {
        this.mLikersCount = mLikersCount;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public void setUserID(String mUserID) {
        this.mUserID = mUserID;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setmComment(String mComment) { this.mComment = mComment; }
}
