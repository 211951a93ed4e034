/*
 * Holds one unlocked award: its ID from the awards object key, plus a title and description from
 * the award's JSON array.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;

import org.json.JSONArray;

public class MyPointsBadgeAward implements Serializable {

    public String awardUnlockedTitle;
    public String awardUnlockedDescription;
    public String awardUnlockedID;



    /**
     * A null array or one shorter than two leaves title and description null; ["Gold", "x", "Top"]
     * gives title Gold and description Top. getString errors are swallowed, and the ID is set in
     * every case.
     */
    public MyPointsBadgeAward(JSONArray jsonArr ,String awardID){
        try {
            if (jsonArr != null && jsonArr.length() >= 2) {
                // First entry is the title, last entry is the description
                awardUnlockedTitle       = jsonArr.getString(0);
                awardUnlockedDescription = jsonArr.getString(jsonArr.length()-1);
            }
        } catch (Exception e) {
        }
        awardUnlockedID = awardID;
    }

    public String getAwardUnlockedDescription() {
        return awardUnlockedDescription;
    }

    public String getAwardUnlockedID() {
        return awardUnlockedID;
    }

    public String getAwardUnlockedTitle() {
        return awardUnlockedTitle;
    }

    public void setAwardUnlockedDescription(String awardUnlockedDescription) {
        this.awardUnlockedDescription = awardUnlockedDescription;
    }

    public void setAwardUnlockedID(String awardUnlockedID) {
        this.awardUnlockedID = awardUnlockedID;
    }

    public void setAwardUnlockedTitle(String awardUnlockedTitle) {
        this.awardUnlockedTitle = awardUnlockedTitle;
    }
}
