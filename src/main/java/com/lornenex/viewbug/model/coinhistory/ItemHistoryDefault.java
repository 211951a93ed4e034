/*
 * Holds one coin-history entry read from a JSON object. The date, coin amount and description are
 * each stored as a string and default to empty when their key is missing.
 */
package com.lornenex.viewbug.model.coinhistory;

import org.json.JSONObject;

public class ItemHistoryDefault {
    public String kthe_date = "the_date";
    public String kcoins = "coins";
    public String kdescription = "description";

    public String activity;
    public String coins;
    public String date;

    /**
     * The key fields are set by their initializers before this body runs, so they are ready for
     * the has() checks. Each value is read only after has() finds its key, so a missing key keeps
     * the empty default. optString gives the string form of a number, so a coins value of 25
     * becomes "25". A null inputData throws on the first has() call.
     */
    public ItemHistoryDefault(JSONObject inputData){
        this.activity = "";
        this.coins = "";
        this.date = "";

        if (inputData.has(kthe_date)){
            this.date = inputData.optString(kthe_date);
        }

        if (inputData.has(kcoins)){
            this.coins = inputData.optString(kcoins);
        }

        if (inputData.has(kdescription)){
            this.activity = inputData.optString(kdescription);
        }
    }

    public String getActivity() {
        return activity;
    }

    public String getCoins() {
        return coins;
    }

    public String getDate() {
        return date;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
