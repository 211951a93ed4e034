/*
 * Models one award a photo has won, built from a JSON object. The constructor reads eight keys:
 * seven become strings and the judge-favourite flag becomes a boxed Boolean. Getters and setters
 * then read and replace these fields freely. The key names are instance fields, so reading one
 * needs an existing instance.
 */
package com.lornenex.viewbug.model;

import org.json.JSONObject;

public class PhotoInfoWonAward
{

// -------------------------
// region: === Field Names ===
// -------------------------

    public final String PHOTOINFOWONAWARD_MEDIAID_FIELD = "media_id";
    public final String PHOTOINFOWONAWARD_AWARD_AMOUNT_FIELD = "award_amount";
    public final String PHOTOINFOWONAWARD_DATE_CREATED_FIELD = "dateCreated";
    public final String PHOTOINFOWONAWARD_CONTEST_ID_FIELD = "contest_id";
    public final String PHOTOINFOWONAWARD_CLOSED_TOP_10_FIELD = "closedTop10";
    public final String PHOTOINFOWONAWARD_IS_JUDGEFAV_FIELD = "is_judgefav";
    public final String PHOTOINFOWONAWARD_TYPE_FIELD = "type";
    public final String PHOTOINFOWONAWARD_ICON_FIELD = "icon";

    public String mediaID;
    public String awardAmount;
    public String dateCreated;
    public String contestID;
    public String closedTop10;
    /**
     * Boxed rather than primitive, so it stays null when the constructor got null input; unboxing
     * the result of getJudgeFav() in that case throws NullPointerException.
     */
    public Boolean isJudgeFav;
    public String type;
    public String icon;

// -------------------------
// region: === Constructors ===
// -------------------------

    public PhotoInfoWonAward(JSONObject photoInfoWonAwardJSONData)
    {
        // Null input skips every assignment and leaves all fields null, including isJudgeFav.
        if (photoInfoWonAwardJSONData != null)
        {
            this.mediaID = photoInfoWonAwardJSONData.optString(PHOTOINFOWONAWARD_MEDIAID_FIELD);
            this.awardAmount = photoInfoWonAwardJSONData.optString(PHOTOINFOWONAWARD_AWARD_AMOUNT_FIELD);
            // The date is kept as the raw text from the JSON; no parsing or time-zone handling
            // happens here.
            this.dateCreated = photoInfoWonAwardJSONData.optString(PHOTOINFOWONAWARD_DATE_CREATED_FIELD);
            this.contestID = photoInfoWonAwardJSONData.optString(PHOTOINFOWONAWARD_CONTEST_ID_FIELD);
            this.closedTop10 = photoInfoWonAwardJSONData.optString(PHOTOINFOWONAWARD_CLOSED_TOP_10_FIELD);
            // optBoolean yields false when the key is missing or its value is neither a boolean
            // nor the text true or false, so a missing flag reads as not a judge favourite.
            this.isJudgeFav = photoInfoWonAwardJSONData.optBoolean(PHOTOINFOWONAWARD_IS_JUDGEFAV_FIELD);
            this.type = photoInfoWonAwardJSONData.optString(PHOTOINFOWONAWARD_TYPE_FIELD);
            this.icon = photoInfoWonAwardJSONData.optString(PHOTOINFOWONAWARD_ICON_FIELD);
        }

    }

// -------------------------
// region: === Getters and Setters ===
// -------------------------

    public String getAwardAmount() {
        return awardAmount;
    }

    public String getClosedTop10() {
        return closedTop10;
    }

    public String getContestID() {
        return contestID;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getIcon() {
        return icon;
    }

    public Boolean getJudgeFav() {
        return isJudgeFav;
    }

    public String getMediaID() {
        return mediaID;
    }

    public String getType() {
        return type;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    public void setClosedTop10(String closedTop10) {
        this.closedTop10 = closedTop10;
    }

    public void setContestID(String contestID) {
        this.contestID = contestID;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Accepts null, which returns the flag to the same state as a null-input construction.
     */
    public void setJudgeFav(Boolean judgeFav) {
        isJudgeFav = judgeFav;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public void setType(String type) {
        this.type = type;
    }

}
