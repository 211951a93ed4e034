/*
 * Models one prize entry for a contest, filled from a JSON object or left empty by the no-argument
 * constructor. The JSON constructor copies twenty-two string keys into public fields and records
 * whether the entry is a prize. A separate separator flag is set only through its setter. Most
 * getters return stored text unchanged, but getImage1, getImage2 and getImage3 prepend a media
 * base address to the stored file name. isPrizeONlyPhotos compares the type with the images
 * marker.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Serializable, so all non-static fields survive Java serialization, including both flags and the
 * instance field kPrizeTypeImages.
 */
public class Prize implements Serializable {

// -------------------------
// region: === Static Fields ===
// -------------------------

    public static final String PRIZE_ID_FIELD = "id";
    public static final String PRIZE_CONTEST_ID_FIELD = "contest_id";
    public static final String PRIZE_TITLE_FIELD = "title";
    public static final String PRIZE_TYPE_FIELD = "type";
    public static final String PRIZE_COLUMN_FIELD = "column";
    public static final String PRIZE_BACKGROUND_FIELD = "background";
    public static final String PRIZE_OPACITY_FIELD = "opacity";
    public static final String PRIZE_TEXT1_FIELD = "text1";
    public static final String PRIZE_IMG1_FIELD = "img1";
    public static final String PRIZE_IMG2_FIELD = "img2";
    public static final String PRIZE_IMG3_FIELD = "img3";
    public static final String PRIZE_TYPE_SOCIAL1_FIELD = "type_social1";
    public static final String PRIZE_TYPE_SOCIAL2_FIELD = "type_social2";
    public static final String PRIZE_ORDERBY_FIELD = "orderby";
    public static final String PRIZE_MORE_URL_FIELD  = "more_url";
    public static final String PRIZE_MORE_TITLE_FIELD  = "more_title";
    public static final String PRIZE_IMG1_ZOOM_FIELD  = "img1_zoom";
    public static final String PRIZE_IMG2_ZOOM_FIELD  = "img2_zoom";
    public static final String PRIZE_IMG3_ZOOM_FIELD  = "img3_zoom";
    public static final String PRIZE_IMG1_URL_FIELD  = "img1_url";
    public static final String PRIZE_IMG2_URL_FIELD  = "img2_url";
    public static final String PRIZE_IMG3_URL_FIELD  = "img3_url";

// -------------------------
// region: === Fields ===
// -------------------------

    public String id;
    public String contestID;
    public String title;
    public String type;
    public String column;
    public String background;
    public String opacity;
    public String text1;
    public String image1;
    public String image2;
    public String image3;
    public String typeSocial1;
    public String typeSocial2;
    public String orderBy;
    public String moreURL;
    public String moreTitle;
    public String image1Zoom;
    public String image2Zoom;
    public String image3Zoom;
    /**
     * image1URL to image3URL hold the raw values of the img*_url keys and are separate from the
     * addresses that getImage1 to getImage3 build.
     */
    public String image1URL;
    public String image2URL;
    public String image3URL;
    /**
     * Set from the isPrize constructor argument and read by isPrize(); the no-argument constructor
     * leaves it false.
     */
    public boolean Prize;

    /**
     * No constructor sets this; it starts false and changes only through setSeparator.
     */
    public boolean isSeparator;

// -------------------------
// region: === Constructors ===
// -------------------------

    public Prize() {

    }

    /**
     * prizeJSONData must not be null, because each optString call dereferences it. optString fills
     * absent keys with empty strings and converts numbers to text, so {"orderby": 3} stores "3".
     */
    public Prize(JSONObject prizeJSONData, boolean isPrize)
    {
        // The string concatenation turns the whole JSON object into its text form before it is
        // passed to LogUtils.showConsoleMessage, so every field of the entry goes to that helper.
        LogUtils.showConsoleMessage("Prize Data: " + prizeJSONData);

        // ID
        this.id = prizeJSONData.optString(PRIZE_ID_FIELD);

        // Contest ID
        this.contestID = prizeJSONData.optString(PRIZE_CONTEST_ID_FIELD);

        // Title
        this.title = prizeJSONData.optString(PRIZE_TITLE_FIELD);

        // Type
        this.type = prizeJSONData.optString(PRIZE_TYPE_FIELD);

        // Column
        this.column = prizeJSONData.optString(PRIZE_COLUMN_FIELD);

        // Background
        this.background = prizeJSONData.optString(PRIZE_BACKGROUND_FIELD);

        // Opacity
        this.opacity = prizeJSONData.optString(PRIZE_OPACITY_FIELD);

        // Text
        this.text1 = prizeJSONData.optString(PRIZE_TEXT1_FIELD);

        // Image 1
        this.image1 = prizeJSONData.optString(PRIZE_IMG1_FIELD);

        // Image 2
        this.image2 = prizeJSONData.optString(PRIZE_IMG2_FIELD);

        // Image 3
        this.image3 = prizeJSONData.optString(PRIZE_IMG3_FIELD);

        // Type Social 1
        this.typeSocial1 = prizeJSONData.optString(PRIZE_TYPE_SOCIAL1_FIELD);

        // Type Social 2
        this.typeSocial2 = prizeJSONData.optString(PRIZE_TYPE_SOCIAL2_FIELD);

        // Order By
        this.orderBy = prizeJSONData.optString(PRIZE_ORDERBY_FIELD);

        // More URL
        this.moreURL = prizeJSONData.optString(PRIZE_MORE_URL_FIELD);

        // More Title
        this.moreTitle = prizeJSONData.optString(PRIZE_MORE_TITLE_FIELD);

        // Image 1 Zoom
        this.image1Zoom = prizeJSONData.optString(PRIZE_IMG1_ZOOM_FIELD);

        // Image 2 Zoom
        this.image2Zoom = prizeJSONData.optString(PRIZE_IMG2_ZOOM_FIELD);

        // Image 3 Zoom
        this.image3Zoom = prizeJSONData.optString(PRIZE_IMG3_ZOOM_FIELD);

        // Image 1 URL
        this.image1URL = prizeJSONData.optString(PRIZE_IMG1_URL_FIELD);

        // Image 2 URL
        this.image2URL = prizeJSONData.optString(PRIZE_IMG2_URL_FIELD);

        // Image 3 URL
        this.image3URL = prizeJSONData.optString(PRIZE_IMG3_URL_FIELD);

        // Stored exactly as passed; the JSON is not consulted to decide whether this entry is a
        // prize.
        this.Prize = isPrize;

    }

// -------------------------
// region: === Getters ===
// -------------------------

    public String getBackground() {
        return background;
    }

    public String getColumn() {
        return column;
    }

    public String getContestID() {
        return contestID;
    }

    public String getId() {
        return id;
    }

    public String getImage1() {

        // The address is a media base from a Utils helper directly followed by image1, with no
        // separator added: a base ending in a slash plus "a.jpg" gives that base and a.jpg. A null
        // image1 is appended as the text null.
        StringBuilder image1URL = new StringBuilder();

        image1URL.append(Utils.getAmazonBaseURLMediaDirect());
        image1URL.append(image1);

        return image1URL.toString();

    }

    public String getImage1URL() {
        return image1URL;
    }

    public String getImage1Zoom() {
        return image1Zoom;
    }

    public String getImage2() {

        StringBuilder image2URL = new StringBuilder();

        // This base is fixed in the code, unlike the Utils base used by getImage1, so changing the
        // media host needs edits in both getImage2 and getImage3.
        image2URL.append("https://www.photos.example/media/");
        image2URL.append(image2);

        return image2URL.toString();

    }

    public String getImage2URL() {
        return image2URL;
    }

    public String getImage2Zoom() {
        return image2Zoom;
    }

    public String getImage3() {

        StringBuilder image3URL = new StringBuilder();

        // Uses the same fixed base as getImage2, directly followed by image3.
        image3URL.append("https://www.photos.example/media/");
        image3URL.append(image3);

        return image3URL.toString();
    }

    public String getImage3URL() {
        return image3URL;
    }

    public String getImage3Zoom() {
        return image3Zoom;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getMoreURL() {
        return moreURL;
    }

    public String getOpacity() {
        return opacity;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getText1() {
        return text1;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeSocial1() {
        return typeSocial1;
    }

    public String getTypeSocial2() {
        return typeSocial2;
    }

// -------------------------
// region: === Setters ===
// -------------------------

    public void setBackground(String background) {
        this.background = background;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setContestID(String contestID) {
        this.contestID = contestID;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores a bare file name. getImage1 adds the base each time it is called, so passing a full
     * address here would put the base in front of it again.
     */
    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage1URL(String image1URL) {
        this.image1URL = image1URL;
    }

    public void setImage1Zoom(String image1Zoom) {
        this.image1Zoom = image1Zoom;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage2URL(String image2URL) {
        this.image2URL = image2URL;
    }

    public void setImage2Zoom(String image2Zoom) {
        this.image2Zoom = image2Zoom;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage3URL(String image3URL) {
        this.image3URL = image3URL;
    }

    public void setImage3Zoom(String image3Zoom) {
        this.image3Zoom = image3Zoom;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setMoreURL(String moreURL) {
        this.moreURL = moreURL;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeSocial1(String typeSocial1) {
        this.typeSocial1 = typeSocial1;
    }

    public void setTypeSocial2(String typeSocial2) {
        this.typeSocial2 = typeSocial2;
    }

    /**
     * Reports the flag passed to the JSON constructor; it is not derived from type.
     */
    public boolean isPrize() {
        return Prize;
    }


    public void setSeparator(boolean separator) {
        isSeparator = separator;
    }

    // -------------------------
    // region: === Public Methods ===
    // -------------------------

    public boolean isPrizeONlyPhotos() {

        // type must be non-null. The JSON constructor ensures this, but an object from the
        // no-argument constructor throws NullPointerException here until setType is called. The
        // match is exact and case-sensitive, so only "imgs" returns true.
        return type.equals(kPrizeTypeImages);

    }

    /**
     * An instance field initialised before any constructor body runs, so it already holds its
     * value whenever isPrizeONlyPhotos is called, even though it is declared after that method.
     */
    public String kPrizeTypeImages = "imgs";

    public boolean isSeparator() {
        return isSeparator;
    }
}
