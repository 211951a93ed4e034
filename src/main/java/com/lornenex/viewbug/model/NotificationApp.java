/*
 * Wraps a push notification's Android Bundle as two strings, an action type and an action value.
 * The constructor copies them from the bundle through updateData, and the setup methods overwrite
 * both fields directly. Most getters remove every backslash from actionValue, parse it as a JSON
 * object and read one key; they return null, or 0 for the photo count, when it is null or does not
 * parse. getChallengePathName parses it as is and returns the last path segment. The is... checks
 * compare actionType, or in one case actionValue, with the key constants so callers can choose a
 * screen.
 */
package com.lornenex.viewbug.model;

import android.os.Bundle;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationApp implements Serializable {

    //<editor-fold desc="Instance Variable">
    public Bundle bundleData;
    /**
     * Null until a bundle or a setup method supplies a value; every check returns false on a null
     * actionType, and isPushOpenAppNotification is true only when both fields are null.
     */
    public String actionType;
    public String actionValue;
    /**
     * Bundle keys that updateData reads.
     */
    public static final String kNotificationActionType =  "action_type";
    public static final  String kNotificationActionValue =  "action_value";
    /**
     * Possible actionType values. kActionTypeKeyFollow and kActionTypeKeyFollowAction both count
     * as follower notifications, and kActionTypeKeyAward and kActionTypeKeyLike both count as like
     * or award notifications.
     */
    public static final String kActionTypeKeyBlog =  "blog";
    public static final String kActionTypeKeyContest =  "contest";
    public static final String kActionTypeKeyFollow =  "follow";
    public static final String kActionTypeKeyFollowAction =  "follow-actions";
    public static final String kActionTypeKeyAward =  "peeraward";
    public static final String kActionTypeKeyLike =  "like";
    public static final String kActionTypeKeyFollowingActions =  "followacti";
    public static final String kActionTypeKeyTopClass =  "topclass";
    public static final String kActionTypeKeyBlogFinalist =  "finalist";
    public static final String kActionTypeKeyBlogWinner =  "winner";
    public static final String kActionTypeKeyBlogBtlens =  "btlens";
    /**
     * Keys looked up inside the JSON held in actionValue.
     */
    public static final String kActionTypeBlogKey = "blogName";
    public static final String kActionTypePhotoIDKey = "photoID";
    /**
     * actionType values set by the setup methods or compared by the checks; the two
     * notifications-page names are also compared against actionValue.
     */
    public static final String kActionTypeChallengePageKey = "challenge";
    public static final String kActionTypeNotificationsPageKey = "notificationspage";
    public static final String kActionTypeNotificationSingularPageKey = "notificationpage";
    public static final String kActionTypeMyStatsPageKey = "mystatspage";
    /**
     * Further keys read from the JSON in actionValue; "c" holds the photo count that
     * getTotalPhotos returns.
     */
    public static final String kActionTypeFollowingActionsUsername = "username";
    public static final String kActionTypeContestKey = "contestName";
    public static final String kActionTypeKeyFollowingActionTotalPhotos = "c";
    public static final String kActionTypeKeyFollowingActionMediaID = "media_id";
    /**
     * actionType value matched by isPushFlurryNotification.
     */
    public static final String kActionTypeKeyFlurryDeepLinkActions = "flurryDeepLink";

    //</editor-fold>

    //<editor-fold desc="Constructor">
    public NotificationApp(Bundle data) {
        // The bundle is kept, then its two entries are copied. With a null bundle both fields stay
        // null.
        bundleData = data;
        updateData(bundleData);
    }
    //</editor-fold>

    //<editor-fold desc="Getter">

    public void setupNotificationsURLMyStatsPage(){
        // actionValue becomes empty rather than null, so the JSON getters still try to parse it,
        // fail, and return their defaults.
        actionType = kActionTypeMyStatsPageKey;
        actionValue = "";
    }
    public void setupNotificationsURLNotificationsPage(){
        actionType = kActionTypeNotificationsPageKey;
        actionValue = "";
    }
    /**
     * The url is quoted and wrapped as the challenge_name member, so parsing the value back yields
     * the url unchanged for getChallengePathName.
     */
    public void setupNotificationsOpenChallenge(String  url){
        actionType = kActionTypeChallengePageKey;
        // Stored as a challenge push carries it, the form getChallengePathName reads.
        actionValue = "{\"challenge_name\":" + JSONObject.quote(url) + "}";
    }

    /**
     * Example: an escaped payload {\"blogName\":\"x\"} becomes {"blogName":"x"} once the
     * backslashes are removed, and yields x. optString gives "" when the key is absent; null comes
     * back only when actionValue is null or does not parse.
     */
    public String getBlogName(){
        String blogName= null;
        if(actionValue!=null) {
            try {
                LogUtils.showConsoleMessage("actionValue to for convert: " + actionValue);
                // The Java literal "\\\\" is the regex \\, which matches one literal backslash;
                // every occurrence is removed.
                String replaceVal = actionValue.replaceAll("\\\\","");
                JSONObject data = new JSONObject(replaceVal);
                LogUtils.showConsoleMessage("data converter for blog: " + data);
                blogName = data.optString(kActionTypeBlogKey);
                LogUtils.showConsoleMessage("blogname: " + data);
            } catch (Exception err){
                LogUtils.showConsoleMessage("Error data: " + err.getLocalizedMessage());
            }
        }
        return blogName;
    }

    /**
     * Same parse as getBlogName, reading the username key.
     */
    public String getUsername(){
        String username = null;
        if(actionValue!=null) {
            try {
                LogUtils.showConsoleMessage("actionValue to for convert: " + actionValue);
                String replaceVal = actionValue.replaceAll("\\\\","");
                JSONObject data = new JSONObject(replaceVal);
                LogUtils.showConsoleMessage("data converter for contest: " + data);
                username = data.optString(kActionTypeFollowingActionsUsername);
                LogUtils.showConsoleMessage("Contestname: " + data);
            } catch (Exception err){
                LogUtils.showConsoleMessage("Error data: " + err.getLocalizedMessage());
            }
        }
        return username;
    }
    /**
     * Returns from inside the try, so null means actionValue was null or unparseable; an absent
     * key gives "".
     */
    public String getMediaID(){
        if(actionValue!=null) {
            try {
                LogUtils.showConsoleMessage("actionValue to for convert: " + actionValue);
                String replaceVal = actionValue.replaceAll("\\\\","");
                JSONObject data = new JSONObject(replaceVal);
                LogUtils.showConsoleMessage("data converter for contest: " + data);
                return data.optString(kActionTypeKeyFollowingActionMediaID);
             } catch (Exception err){
                LogUtils.showConsoleMessage("Error data: " + err.getLocalizedMessage());
            }
        }
        return null;
    }
    /**
     * Same parse as getBlogName, reading contestName.
     */
    public String getContestName(){
        String contestname = null;
        if(actionValue!=null) {
            try {
                LogUtils.showConsoleMessage("actionValue to for convert: " + actionValue);
                String replaceVal = actionValue.replaceAll("\\\\","");
                JSONObject data = new JSONObject(replaceVal);
                LogUtils.showConsoleMessage("data converter for contest: " + data);
                contestname = data.optString(kActionTypeContestKey);
                LogUtils.showConsoleMessage("Contestname: " + data);
            } catch (Exception err){
                LogUtils.showConsoleMessage("Error data: " + err.getLocalizedMessage());
            }
        }
        return contestname;
    }
    /**
     * Same parse, reading photoID, with "" for an absent key.
     */
    public String getPhotoID(){
        String photIDStr = null;
        if(actionValue!=null) {
            try {
                LogUtils.showConsoleMessage("actionValue to for convert: " + actionValue);
                String replaceVal = actionValue.replaceAll("\\\\","");
                JSONObject data = new JSONObject(replaceVal);
                LogUtils.showConsoleMessage("data converter for contest: " + data);
                photIDStr = data.optString(kActionTypePhotoIDKey);
                LogUtils.showConsoleMessage("Contestname: " + data);
            } catch (Exception err){
                LogUtils.showConsoleMessage("Error data: " + err.getLocalizedMessage());
            }
        }
        return photIDStr;
    }

    /**
     * optInt gives 0 when "c" is missing or not numeric, and it converts numeric strings, so
     * {"c":"3"} gives 3. A parse failure also falls through to 0.
     */
    public int getTotalPhotos(){
        int totalPhotos = 0;
        if(actionValue!=null) {
            try {
                LogUtils.showConsoleMessage("actionValue to for convert: " + actionValue);
                String replaceVal = actionValue.replaceAll("\\\\","");
                JSONObject data = new JSONObject(replaceVal);
                return data.optInt(kActionTypeKeyFollowingActionTotalPhotos);
            } catch (Exception err){
                LogUtils.showConsoleMessage("Error data: " + err.getLocalizedMessage());
            }
        }
        return totalPhotos;
    }

    /**
     * Parses actionValue without removing backslashes. A null actionValue returns "" directly,
     * while a parse failure or an absent member passes "" to Utils.getLastPath.
     */
    public String getChallengePathName(){
        String challengePathName = "";
        if(actionValue == null){
            return challengePathName;
        }
        try{
            JSONObject data = new JSONObject(actionValue);
            challengePathName = data.optString("challenge_name");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return Utils.getLastPath(challengePathName);
    }

    //</editor-fold>

    //<editor-fold desc="Utilities">

    //<editor-fold desc="Checks">
    public boolean isBlogNotification(){
        if(actionType == null) return false;
        if(actionType!=null) return actionType.equals(kActionTypeKeyBlog);
        return false;
    }
    public boolean isContestNotification(){
        if(actionType == null) return false;
        return actionType.equals(kActionTypeKeyContest);
    }
    /**
     * Either follow or follow-actions counts.
     */
    public boolean isFollowerNotification(){
        if(actionType == null) return false;
        if(actionType.equals(kActionTypeKeyFollow)) return true;
        if(actionType.equals(kActionTypeKeyFollowAction)) return true;
        return false;

    }
    public boolean isLikeAwardNotification(){
        if(actionType == null) return false;
        if(actionType.equals(kActionTypeKeyAward)) return true;
        if(actionType.equals(kActionTypeKeyLike)) return true;
        return false;
    }
    /**
     * The count comes from getTotalPhotos, so a missing or unparseable count of 0 matches neither
     * this check nor the one-photo check. For example, "c" equal to 2 matches here, and 1 matches
     * the next check.
     */
    public boolean isFollowingActionNotificationWithMultiplesPhoto(){
        if(actionType == null) return false;
        int totalPhotos = getTotalPhotos();
        return (actionType.equals(kActionTypeKeyFollowingActions) && totalPhotos > 1);
    }
    public boolean isFollowingActionNotificationWithOnePhoto(){
        if(actionType == null) return false;
        int totalPhotos = getTotalPhotos();
        return (actionType.equals(kActionTypeKeyFollowingActions) && totalPhotos == 1);
    }
    public boolean isTopClassNotification(){
        if(actionType == null) return false;
        return actionType.equals(kActionTypeKeyTopClass);
    }
    public boolean isOpenChallengeNotification(){
        if(actionType == null) return false;
        getTotalPhotos();
        return actionType.equals(kActionTypeChallengePageKey);
    }
    /**
     * actionType is lowercased first, so "NotificationsPage" matches as well as
     * "notificationspage"; the plural and singular names both count.
     */
    public boolean isOpenUrlNotificationScreen(){
        if(actionType == null) return false;
        return  (actionType.toLowerCase().equals(kActionTypeNotificationsPageKey) || actionType.toLowerCase().equals(kActionTypeNotificationSingularPageKey));
    }
    public boolean isOpenUrlMYStatsScreen(){
        if(actionType == null) return false;
        return  (actionType.equals(kActionTypeMyStatsPageKey));
    }

    /**
     * Looks at actionValue, not actionType, comparing it with the two notifications-page names
     * regardless of case.
     */
    public boolean isOpenUrlFlurryNotificationScreen(){
        if(actionValue == null) return false;
        return  (actionValue.toLowerCase().equals(kActionTypeNotificationsPageKey) || actionValue.toLowerCase().equals(kActionTypeNotificationSingularPageKey));
    }


    //flurry actions
    public boolean isPushFlurryNotification(){
        if(actionType == null) return false;
        if(actionType!=null) return actionType.equals(kActionTypeKeyFlurryDeepLinkActions);
        return false;
    }

    /**
     * True only when no bundle or setup method ever supplied either field, for example when the
     * bundle was null or lacked both keys.
     */
    public boolean isPushOpenAppNotification(){
        if(actionType == null && actionValue == null) return true;
        return false;
    }

    //</editor-fold>

    public void updateData(Bundle newData){
        // Each field is replaced only when the bundle holds that key as a non-null string. A later
        // partial bundle therefore keeps the older value of the other field, and a null bundle
        // changes nothing.
        if(newData!=null){
            String newAction = newData.getString(kNotificationActionType);
            if(newAction!=null) actionType = newAction;
            String newValue = newData.getString(kNotificationActionValue);
            if(newValue!=null) actionValue = newValue;
            LogUtils.showConsoleMessage("open Screen deep");
        }
    }

    //</editor-fold>
}
