/*
 * Builds a snapshot of a user's coin state from a JSON object. One constructor resets every field
 * to a default, then overwrites each field from its key when data is present. It also passes the
 * parsed balance to BaseModel and reduces the per-day reward map to a list. The remaining members
 * are plain getters and setters that neither read nor write BaseModel again.
 */
package com.lornenex.viewbug.model.coins;

import com.lornenex.viewbug.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class CoinBase implements Serializable {
    /**
     * The k-prefixed instance fields hold the JSON key names that the constructor reads. Changing
     * one changes which key is parsed for every later instance.
     */
    public String ktitle = "title";
    public String ktotal_days = "total_days";
    public String ktotal_coins = "total_coins";
    public String ktotal_coins_next = "total_coins_next";
    public String ktotal_balance = "total_balance";
    public String ktotal_upload_today = "total_upload_today";
    public String ktotal_contest_today = "total_contest_today";
    public String ktotal_challenge_today = "total_challenge_today";
    public String kupgrade_done = "upgrade_done";
    public String kprofile_done = "profile_done";
    public String ktime_left = "time_left";
    public String kdays_coins = "days_coins";

    public String kcoins_profile = "coins_profile";
    public String kcoins_challenge = "coins_challenge";
    public String kcoins_contest = "coins_contest";
    public String kcoins_upload = "coins_upload";
    public String kcoins_upgrade = "coins_upgrade";

    public String title_txt;
    public int total_days;
    public int total_coins;
    public int total_coins_next;
    public int total_balance;
    public int total_upload_today;
    public int total_contest_today;
    public int total_challenge_today;
    public int upgrade_done;

    public boolean profile_done;
    public int time_left;

    /**
     * Holds only the positive daily rewards, in day order. An index here matches a day number only
     * when every day from 1 to 7 has a positive value.
     */
    public ArrayList<Integer> days_coins;

    public int coins_profile;
    public int coins_challenge;
    public int coins_upload;
    public int coins_upgrade;
    public int coins_contest;


    /**
     * When inputData is null, every field keeps the zero, false or empty default set here, and
     * BaseModel is not touched. When data is present, any missing or non-numeric key yields 0 from
     * optInt and false from optBoolean, so parsing never fails on an absent field.
     */
    public CoinBase(JSONObject inputData){
        this.title_txt = "";
        this.total_days = 0;
        this.total_coins = 0;
        this.total_coins_next = 0;
        this.total_balance = 0;
        this.total_upload_today = 0;
        this.total_contest_today = 0;
        this.total_challenge_today = 0;
        this.upgrade_done = 0;
        this.profile_done = false;
        this.time_left = 0;
        this.days_coins = new ArrayList<>();

        this.coins_profile = 0;
        this.coins_challenge = 0;
        this.coins_upload = 0;
        this.coins_upgrade = 0;
        this.coins_contest = 0;

        if (inputData != null){
            this.title_txt = inputData.optString(ktitle);
            this.total_days = inputData.optInt(ktotal_days);
            this.total_coins = inputData.optInt(ktotal_coins);
            this.total_coins_next = inputData.optInt(ktotal_coins_next);
            this.total_balance = inputData.optInt(ktotal_balance);
            this.total_upload_today = inputData.optInt(ktotal_upload_today);
            this.total_contest_today = inputData.optInt(ktotal_contest_today);
            this.total_challenge_today = inputData.optInt(ktotal_challenge_today);
            this.upgrade_done = inputData.optInt(kupgrade_done);
            this.profile_done = inputData.optBoolean(kprofile_done);
            this.time_left = inputData.optInt(ktime_left);

            // Runs after total_balance is parsed, so BaseModel receives this object's balance. The
            // value is 0 when the key is absent, and each non-null construction overwrites
            // whatever an earlier one set.
            BaseModel.setRewards_coins(this.total_balance );

            JSONObject dayCoinsObject = inputData.optJSONObject(kdays_coins);

            // Days are keyed "1" to "7"; only positive rewards are kept
            if (dayCoinsObject != null){
                // Worked example: for {"1":5,"2":0,"3":10} with days 4 to 7 absent, days 2 and 4
                // to 7 yield 0 and are dropped, leaving [5, 10]. In that list the reward for day 3
                // sits at index 1.
                for(int cursor = 1; cursor < 8; cursor ++){
                    Integer day_coins = dayCoinsObject.optInt(String.format("%d",cursor));

                    if (day_coins > 0){
                        this.days_coins.add(day_coins);
                    }
                }
            }

            // These per-action rewards are read even when days_coins is absent or not an object.
            this.coins_profile = inputData.optInt(kcoins_profile);
            this.coins_challenge = inputData.optInt(kcoins_challenge);
            this.coins_upload = inputData.optInt(kcoins_upload);
            this.coins_upgrade = inputData.optInt(kcoins_upgrade);
            this.coins_contest = inputData.optInt(kcoins_contest);

        }
    }

    public int getCoins_challenge() {
        return coins_challenge;
    }

    public int getCoins_contest() {
        return coins_contest;
    }

    public int getCoins_profile() {
        return coins_profile;
    }

    public int getCoins_upgrade() {
        return coins_upgrade;
    }

    public int getCoins_upload() {
        return coins_upload;
    }

    /**
     * Returns the list the object holds, not a copy, so changes a caller makes to it show up here.
     */
    public ArrayList<Integer> getDays_coins() {
        return days_coins;
    }

    public int getTime_left() {
        return time_left;
    }

    public String getTitle_txt() {
        return title_txt;
    }

    public int getTotal_balance() {
        return total_balance;
    }

    public int getTotal_challenge_today() {
        return total_challenge_today;
    }

    public int getTotal_coins() {
        return total_coins;
    }

    public int getTotal_coins_next() {
        return total_coins_next;
    }

    public int getTotal_contest_today() {
        return total_contest_today;
    }

    public int getTotal_days() {
        return total_days;
    }

    public int getTotal_upload_today() {
        return total_upload_today;
    }

    public int getUpgrade_done() {
        return upgrade_done;
    }

    public boolean isProfile_done() {
        return profile_done;
    }

    public void setCoins_challenge(int coins_challenge) {
        this.coins_challenge = coins_challenge;
    }

    public void setCoins_contest(int coins_contest) {
        this.coins_contest = coins_contest;
    }

    public void setCoins_profile(int coins_profile) {
        this.coins_profile = coins_profile;
    }

    public void setCoins_upgrade(int coins_upgrade) {
        this.coins_upgrade = coins_upgrade;
    }

    public void setCoins_upload(int coins_upload) {
        this.coins_upload = coins_upload;
    }

    /**
     * Stores the given reference as-is, including null. A null here makes later list calls through
     * getDays_coins throw.
     */
    public void setDays_coins(ArrayList<Integer> days_coins) {
        this.days_coins = days_coins;
    }

    public void setProfile_done(boolean profile_done) {
        this.profile_done = profile_done;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public void setTitle_txt(String title_txt) {
        this.title_txt = title_txt;
    }

    public void setTotal_balance(int total_balance) {
        this.total_balance = total_balance;
    }

    public void setTotal_challenge_today(int total_challenge_today) {
        this.total_challenge_today = total_challenge_today;
    }

    public void setTotal_coins(int total_coins) {
        this.total_coins = total_coins;
    }

    public void setTotal_coins_next(int total_coins_next) {
        this.total_coins_next = total_coins_next;
    }

    public void setTotal_contest_today(int total_contest_today) {
        this.total_contest_today = total_contest_today;
    }

    public void setTotal_days(int total_days) {
        this.total_days = total_days;
    }

    public void setTotal_upload_today(int total_upload_today) {
        this.total_upload_today = total_upload_today;
    }

    public void setUpgrade_done(int upgrade_done) {
        this.upgrade_done = upgrade_done;
    }
}
