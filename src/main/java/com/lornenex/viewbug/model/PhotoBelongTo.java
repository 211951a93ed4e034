/*
 * Describes the contest a photo belongs to, parsed from a JSON object with id, link, name, display
 * and type members. It offers plain getters and setters for each field.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PhotoBelongTo implements Serializable {
    //<editor-fold desc="Instance Variables">

    public int contestID;
    public String contestLink, contestName, contestDisplayName,contestType;
    /**
     * JSON member names read by the constructor.
     */
    public static final String PHOTOCONTEST_ID =  "id" ;
    public static final String PHOTOCONTEST_LINK =  "link";
    public static final String PHOTOCONTEST_NAME =  "name";
    public static final String PHOTOCONTEST_DISPLAYNAME =  "display";
    public static final String PHOTOCONTEST_TYPE =  "type";
    //</editor-fold>

    //<editor-fold desc="Constructor">
    public PhotoBelongTo(JSONObject jsonObject){
        // A null object leaves contestID at 0 and the strings null. With a non-null object,
        // missing members give 0 or "". optInt also converts numeric strings, so {"id":"12"}
        // yields contestID 12, and a non-numeric id yields 0.
        if(jsonObject!=null){
            contestID = jsonObject.optInt(PHOTOCONTEST_ID);
            contestName = jsonObject.optString(PHOTOCONTEST_NAME);
            contestLink = jsonObject.optString(PHOTOCONTEST_LINK);
            contestDisplayName = jsonObject.optString(PHOTOCONTEST_DISPLAYNAME);
            contestType = jsonObject.optString(PHOTOCONTEST_TYPE);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Getter and Setter">
    public int getContestID() {
        return contestID;
    }

    public String getContestDisplayName() {
        return contestDisplayName;
    }

    public String getContestLink() {
        return contestLink;
    }

    public String getContestName() {
        return contestName;
    }

    public String getContestType() {
        return contestType;
    }

    public void setContestDisplayName(String contestDisplayName) {
        this.contestDisplayName = contestDisplayName;
    }

    public void setContestID(int contestID) {
        this.contestID = contestID;
    }

    public void setContestLink(String contestLink) {
        this.contestLink = contestLink;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public void setContestType(String contestType) {
        this.contestType = contestType;
    }

    //</editor-fold>
}
