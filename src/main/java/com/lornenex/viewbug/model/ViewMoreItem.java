/*
 * Holds one content item read from JSON: title, link, date, term taxonomy ID, content, category
 * and banner, all kept as strings. The public constants are the JSON keys the constructor reads,
 * and the getters and setters give plain access to the parsed values.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ViewMoreItem implements Serializable {

    public static final String TERM_TAXONOMY_ID = "term_taxonomy_id";
    public static final String TITLE = "title";
    public static final String LINK = "link";
    public static final String DATE = "date";
    public static final String ID = "ID";
    public static final String CONTENT = "content";
    public static final String CATEGORY = "category";
    public static final String BANNER = "banner";


    public String mTermTaxonomyID;
    public String mTitle;
    public String mLink;
    public String mDate;
    public String mContent;
    public String mCategory;
    public String mBanner;


    /**
     * Every field is read with optString, so a missing key yields an empty string, while a null
     * object leaves all seven fields null. Dates and the taxonomy ID stay raw strings; nothing is
     * parsed or checked.
     */
    public ViewMoreItem(JSONObject itemInfo) {
        if (itemInfo != null) {
            this.mTitle = itemInfo.optString(TITLE);
            this.mLink = itemInfo.optString(LINK);
            this.mDate = itemInfo.optString(DATE);
            this.mTermTaxonomyID = itemInfo.optString(TERM_TAXONOMY_ID);
            this.mContent = itemInfo.optString(CONTENT);
            this.mCategory = itemInfo.optString(CATEGORY);
            this.mBanner = itemInfo.optString(BANNER);
        }
    }

    public String getBanner() {
        return mBanner;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getContent() {
        return mContent;
    }

    public String getDate() {
        return mDate;
    }

    public String getLink() {
        return mLink;
    }


    public String getTermTaxonomyID() {
        return mTermTaxonomyID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setBanner(String banner) {
        mBanner = banner;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setTermTaxonomyID(String termTaxonomyID) {
        mTermTaxonomyID = termTaxonomyID;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
