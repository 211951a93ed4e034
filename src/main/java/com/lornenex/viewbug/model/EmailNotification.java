/*
 * Turns a JSON settings form into email notification flags. Each setting key holds an object whose
 * "#checked" value is read as a string and parsed as a boolean. For several settings that object
 * is also kept as a SettingProfileNotification, and form_id's "#value" becomes the id. After the
 * flags, the day, week and month options of a notifications_length object are read only when the
 * length switch flag came back true. Getters and setters then expose the flags one by one.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;

import org.json.JSONObject;

public class EmailNotification {

    /**
     * Keys of the form object; VALUE_FIELD, CHECKED_FIELD and the options key are read inside a
     * setting's own object, the rest on the top level.
     */
    public static final String EMAIL_NOTIFICATION_FORM_ID = "form_id";
    public static final String VALUE_FIELD = "#value";
    public static final String EMAIL_NOTIFICATION_MESSAGE_FIELD = "message";
    public static final String CHECKED_FIELD = "#checked";
    public static final String EMAIL_NOTIFICATION_COMMENT_FIELD = "comment";
    public static final String EMAIL_NOTIFICATION_FOLLOW_FIELD = "follow";
    public static final String EMAIL_NOTIFICATION_AWARDS_FIELD = "awards";
    public static final String EMAIL_NOTIFICATION_HEADING_FIELD = "heading";
    public static final String EMAIL_NOTIFICATION_LIMITED_CONTESTS_FIELD = "limited_contests";
    public static final String EMAIL_NOTIFICATION_TIPS_TUTORIALS_FIELD = "tips_tutorials";
    public static final String EMAIL_NOTIFICATION_WEEKLYPHOTOTRIFECTA_FIELD = "weeklyphototrifecta";
    public static final String EMAIL_NOTIFICATION_WEEKLY_STATS_FIELD = "weekly_stats";
    public static final String EMAIL_NOTIFICATION_ANNOUNCE_FINALISTS_FIELD = "announce_finalists";
    public static final String EMAIL_NOTIFICATION_ANNOUNCE_WINNER_FIELD = "announce_winner";
    public static final String EMAIL_NOTIFICATION_WEEKLY_NEWSTELTTER_FIELD = "weekly_newsletter";
    public static final String EMAIL_NOTIFICATION_RANK_UPDATE_FIELD = "rank_update";
    public static final String EMAIL_NOTIFICATION_RANK_CHALLENGE_UPDATE_FIELD = "rank_challenge_update";
    public static final String EMAIL_NOTIFICATION_LIKES_FIELD = "likes";
    public static final String EMAIL_NOTIFICATION_NEW_LEVEL_FIELD = "new_level";
    public static final String EMAIL_NOTIFICATION_LENGTH_SWITCH_FIELD = "notifications_length_switch";
    public static final String EMAIL_NOTIFICATION_LENGTH_SWITCH_OPTIONS_FIELD = "#options";


    /**
     * Taken from form_id's "#value"; empty when form_id lacks that key.
     */
    public String id;
    /**
     * Each SettingProfileNotification field stays null when its key is absent or not a JSON
     * object, and the boolean next to it then stays false.
     */
    public SettingProfileNotification emailmessage;
    public boolean message;
    public SettingProfileNotification emailcomment;
    public boolean comment;
    public SettingProfileNotification emailfollow;
    public boolean follow;
    public SettingProfileNotification emailawards;
    public boolean awards;
    /**
     * These flags have no SettingProfileNotification companion; only their checked state is kept.
     */
    public boolean heading;
    public boolean limitedContests;
    public boolean tipsTutorials;
    public SettingProfileNotification emailweeklyphototrifecta;
    public boolean weeklyphototrifecta;
    public SettingProfileNotification emailweekly_stats;
    public boolean weeklyStats;
    public boolean announceFinalists;
    public boolean announceWinner;
    public boolean weeklyNewsletter;
    public boolean rankUpdate;
    public SettingProfileNotification emailrank_challenge_update;
    public boolean rankChallengeUpdate;
    public boolean likes;
    public boolean newLevel;
    public SettingProfileNotification emailnotifications_length_switch;
    public boolean notificationsLengthSwitch;
    /**
     * Stay false unless the length switch is on and the matching option object is present.
     */
    public boolean isWeeklySelected = false;
    public boolean isDailySelected = false;
    public boolean isMontlySelected = false;

    /**
     * Leaves every flag false and every object field, including id, null.
     */
    public EmailNotification() {
    }

    public EmailNotification(JSONObject jsonObject){

        if (jsonObject != null){

            LogUtils.showConsoleMessage("Settings email notifications"+jsonObject);
            // form_id is required: optJSONObject returns null when it is missing, and calling
            // optString on that null throws NullPointerException.
            this.id = jsonObject.optJSONObject(EMAIL_NOTIFICATION_FORM_ID).optString(VALUE_FIELD);

            // Each wrapped setting follows one pattern: fetch the object once, and only if it
            // exists build the wrapper and parse its checked flag, so a missing key changes
            // nothing.
            JSONObject emailMessage = jsonObject.optJSONObject(EMAIL_NOTIFICATION_MESSAGE_FIELD);
            if(emailMessage!=null) {
                this.emailmessage = new SettingProfileNotification(emailMessage);
                // parseBoolean is true only for "true" in any letter case: a JSON true or "TRUE"
                // gives true, while 1, "1", "yes" or a missing key, read as an empty string, give
                // false.
                this.message = Boolean.parseBoolean(emailMessage.optString(CHECKED_FIELD));
            }

            JSONObject emailComment = jsonObject.optJSONObject(EMAIL_NOTIFICATION_COMMENT_FIELD);
            if(emailComment!=null){
                this.emailcomment = new SettingProfileNotification(emailComment);
                this.comment = Boolean.parseBoolean(emailComment.optString(CHECKED_FIELD));
            }

            JSONObject emailFollow = jsonObject.optJSONObject(EMAIL_NOTIFICATION_FOLLOW_FIELD);
            if(emailFollow!=null){
                this.emailfollow = new SettingProfileNotification(emailFollow);
                this.follow = Boolean.parseBoolean(emailFollow.optString(CHECKED_FIELD));
            }
            JSONObject emailAwards = jsonObject.optJSONObject(EMAIL_NOTIFICATION_AWARDS_FIELD);
            if(emailAwards!=null){
                this.emailawards = new SettingProfileNotification(emailAwards);
                // Looks the awards key up again instead of using emailAwards; both calls give the
                // same object.
                this.awards = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_AWARDS_FIELD).optString(CHECKED_FIELD));
            }
            // No wrapper object is built here; a missing heading key just leaves the flag false.
            if(jsonObject.optJSONObject(EMAIL_NOTIFICATION_HEADING_FIELD)!= null) {
                this.heading = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_HEADING_FIELD).optString(CHECKED_FIELD));
            }
            if(jsonObject.optJSONObject(EMAIL_NOTIFICATION_LIMITED_CONTESTS_FIELD )!= null) {
                this.limitedContests = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_LIMITED_CONTESTS_FIELD).optString(CHECKED_FIELD));
            }
            if(jsonObject.optJSONObject(EMAIL_NOTIFICATION_TIPS_TUTORIALS_FIELD)!= null) {
                this.tipsTutorials = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_TIPS_TUTORIALS_FIELD).optString(CHECKED_FIELD));
            }
            JSONObject emailWeeklyPhotoTrifecta = jsonObject.optJSONObject(EMAIL_NOTIFICATION_WEEKLYPHOTOTRIFECTA_FIELD);
            if(emailWeeklyPhotoTrifecta!=null){
                this.emailweeklyphototrifecta = new SettingProfileNotification(emailWeeklyPhotoTrifecta);
                this.weeklyphototrifecta = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_WEEKLYPHOTOTRIFECTA_FIELD).optString(CHECKED_FIELD));
            }
            JSONObject emailWeeklyStats = jsonObject.optJSONObject(EMAIL_NOTIFICATION_WEEKLY_STATS_FIELD);
            if(emailWeeklyStats!=null){
                this.emailweekly_stats = new SettingProfileNotification(emailWeeklyStats);
                this.weeklyStats = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_WEEKLY_STATS_FIELD).optString(CHECKED_FIELD));
            }
            if(jsonObject.optJSONObject(EMAIL_NOTIFICATION_ANNOUNCE_FINALISTS_FIELD) != null) {
                this.announceFinalists = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_ANNOUNCE_FINALISTS_FIELD).optString(CHECKED_FIELD));
            }
            if(jsonObject.optJSONObject(EMAIL_NOTIFICATION_ANNOUNCE_WINNER_FIELD) != null){
                this.announceWinner = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_ANNOUNCE_WINNER_FIELD).optString(CHECKED_FIELD));
            }
            if(jsonObject.optJSONObject(EMAIL_NOTIFICATION_WEEKLY_NEWSTELTTER_FIELD ) != null){
                this.weeklyNewsletter = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_WEEKLY_NEWSTELTTER_FIELD).optString(CHECKED_FIELD));
            }
            if(jsonObject.optJSONObject(EMAIL_NOTIFICATION_RANK_UPDATE_FIELD) != null){
                this.rankUpdate = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_RANK_UPDATE_FIELD).optString(CHECKED_FIELD));
            }
            JSONObject emailRankChallengeupdate = jsonObject.optJSONObject(EMAIL_NOTIFICATION_RANK_CHALLENGE_UPDATE_FIELD);
            if(emailRankChallengeupdate!=null){
                this.emailrank_challenge_update = new SettingProfileNotification(emailRankChallengeupdate);
                this.rankChallengeUpdate = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_RANK_CHALLENGE_UPDATE_FIELD).optString(CHECKED_FIELD));
            }
            if(jsonObject.optJSONObject(EMAIL_NOTIFICATION_LIKES_FIELD) != null){
                this.likes = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_LIKES_FIELD).optString(CHECKED_FIELD));
            }
            if(jsonObject.optJSONObject(EMAIL_NOTIFICATION_NEW_LEVEL_FIELD) != null){
                this.newLevel = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_NEW_LEVEL_FIELD).optString(CHECKED_FIELD));
            }
            JSONObject emailNotificationLength = jsonObject.optJSONObject(EMAIL_NOTIFICATION_LENGTH_SWITCH_FIELD);
            if(emailNotificationLength!=null){
                this.emailnotifications_length_switch = new SettingProfileNotification(emailNotificationLength);
                // Must be set before the length options block below, which reads this flag to
                // decide whether to look at the options at all.
                this.notificationsLengthSwitch = Boolean.parseBoolean(jsonObject.optJSONObject(EMAIL_NOTIFICATION_LENGTH_SWITCH_FIELD).optString(CHECKED_FIELD));
            }

            // This key differs from the switch key; it holds the options object whose entries are
            // day, week and month.
            JSONObject lengthResponse = jsonObject.optJSONObject("notifications_length");

            // With the switch off, or no length object, all three selections keep their false
            // defaults even if the JSON marks one as checked.
            if(lengthResponse != null && notificationsLengthSwitch) {
                JSONObject lengthResponseOptions = lengthResponse.optJSONObject(EMAIL_NOTIFICATION_LENGTH_SWITCH_OPTIONS_FIELD);
                if (lengthResponseOptions != null) {
                    // Each option is parsed on its own, so more than one, or none, can end up
                    // true.
                    if(lengthResponseOptions.optJSONObject("day")!=null) {
                        // A "#checked" of "true" sets isDailySelected; "false" or a missing
                        // "#checked" sets it to false.
                        isDailySelected = Boolean.parseBoolean(lengthResponseOptions.optJSONObject("day").optString(CHECKED_FIELD));
                    }
                    if(lengthResponseOptions.optJSONObject("month")!=null) {
                        isMontlySelected = Boolean.parseBoolean(lengthResponseOptions.optJSONObject("month").optString(CHECKED_FIELD));
                    }
                    if(lengthResponseOptions.optJSONObject("week")!=null) {
                        isWeeklySelected = Boolean.parseBoolean(lengthResponseOptions.optJSONObject("week").optString(CHECKED_FIELD));
                    }
                }
            }

        }
    }

    public String getId() {
        return id;
    }

    /**
     * Getters report the parsed or last set flag; none of them read the SettingProfileNotification
     * objects.
     */
    public boolean getMessage() {
        return message;
    }

    /**
     * Returns the comment flag; its setter is setComment.
     */
    public boolean getCommet() {
        return comment;
    }

    public boolean getFollow() {
        return follow;
    }

    public boolean getAwards() {
        return awards;
    }

    public boolean getHeading() {
        return heading;
    }

    public boolean getLimitedContests() {
        return limitedContests;
    }

    public boolean getTipsTutorials() {
        return tipsTutorials;
    }

    public boolean getWeeklyphototrifecta() {
        return weeklyphototrifecta;
    }

    public boolean getWeeklyStats() {
        return weeklyStats;
    }

    public boolean getAnnounceFinalists() {
        return announceFinalists;
    }

    public boolean getAnnounceWinner() {
        return announceWinner;
    }

    public boolean getWeeklyNewsletter() {
        return weeklyNewsletter;
    }

    public boolean getRankUpdate() {
        return rankUpdate;
    }

    public boolean getRankChallengeUpdate() {
        return rankChallengeUpdate;
    }

    public boolean getLikes() {
        return likes;
    }

    public boolean getNewLevel() {
        return newLevel;
    }

    /**
     * Reports the switch as parsed or last set; it does not show whether any length option is
     * selected.
     */
    public boolean getNotificationsLengthSwitch() {
        return notificationsLengthSwitch;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Setters change only the boolean; the matching SettingProfileNotification keeps the values
     * parsed from JSON, so the two can disagree afterwards.
     */
    public void setMessage(boolean message) {
        this.message = message;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setAwards(boolean awards) {
        this.awards = awards;
    }

    public void setHeading(boolean heading) {
        this.heading = heading;
    }

    public void setLimitedContests(boolean limitedContests) {
        this.limitedContests = limitedContests;
    }

    public void setTipsTutorials(boolean tipsTutorials) {
        this.tipsTutorials = tipsTutorials;
    }

    public void setWeeklyphototrifecta(boolean weeklyphototrifecta) {
        this.weeklyphototrifecta = weeklyphototrifecta;
    }

    public void setWeeklyStats(boolean weeklyStats) {
        this.weeklyStats = weeklyStats;
    }

    public void setAnnounceFinalists(boolean announceFinalists) {
        this.announceFinalists = announceFinalists;
    }

    public void setAnnounceWinner(boolean announceWinner) {
        this.announceWinner = announceWinner;
    }

    public void setWeeklyNewsletter(boolean weeklyNewsletter) {
        this.weeklyNewsletter = weeklyNewsletter;
    }

    public void setRankUpdate(boolean rankUpdate) {
        this.rankUpdate = rankUpdate;
    }

    public void setRankChallengeUpdate(boolean rankChallengeUpdate) {
        this.rankChallengeUpdate = rankChallengeUpdate;
    }

    public void setLikes(boolean likes) {
        this.likes = likes;
    }

    public void setNewLevel(boolean newLevel) {
        this.newLevel = newLevel;
    }

    /**
     * Turning the switch on here does not read the length options again; the three selection flags
     * keep their current values.
     */
    public void setNotificationsLengthSwitch(boolean notificationsLengthSwitch) {
        this.notificationsLengthSwitch = notificationsLengthSwitch;
    }

    /**
     * True only if the switch was on at parse time and the week option was checked, or a setter
     * changed it later.
     */
    public boolean isWeeklySelected() {
        return isWeeklySelected;
    }

    /**
     * Setting one selection does not clear the other two, so all three can be true at once.
     */
    public void setWeeklySelected(boolean weeklySelected) {
        isWeeklySelected = weeklySelected;
    }

    public boolean isDailySelected() {
        return isDailySelected;
    }

    public void setDailySelected(boolean dailySelected) {
        isDailySelected = dailySelected;
    }

    public boolean isMontlySelected() {
        return isMontlySelected;
    }

    public void setMontlySelected(boolean montlySelected) {
        isMontlySelected = montlySelected;
    }
}
