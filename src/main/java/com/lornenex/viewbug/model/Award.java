/*
 * Holds one user's profile data for display: name, ID, role, avatar path, account status and
 * follow state. An instance comes from one of two builders. The JSONObject constructor reads each
 * AWARD_*_FIELD key from a server object. addCurrentUserAward copies the name and avatar held
 * statically in BaseModel. Both builders write the avatar field directly, so setAvatar's "null"
 * filter applies only when that setter is called.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class Award extends AwardBase implements Serializable {

    /**
     * Public and mutable, so callers may write these without the setters; unset ones stay null.
     */
    public String userID, userName, role, avatar, accountStatus;
    public Boolean isFollowing;



    public Award() {

    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAvatar() {
        return this.avatar;
    }
    public String getAvatarStringURL() {
        return Utils.getMediaFullPath(this.getAvatar());
    }
    public String getRole() {
        return this.role;
    }
    public String getUserID() {
        return this.userID;
    }
    public String getUserName() {
        return this.userName;
    }
    public boolean hasAvatar() {return (this.getAvatar() != null) && !this.getAvatar().isEmpty();}
    public Boolean isFollowing() {
        return isFollowing;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * The test is a case-insensitive substring check, so "NULL" and "img/null.png" both become "".
     * A null argument throws NullPointerException from toLowerCase.
     */
    public void setAvatar(String avatar) {
        if (!avatar.toLowerCase().contains("null"))
            this.avatar = avatar;
        else
            this.avatar = "";
    }

    public void setFollowing(Boolean following) {
        isFollowing = following;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds an entry for the logged-in user from BaseModel statics; getmAvatar returns "" when no
     * avatar is stored, so hasAvatar is then false.
     */
    public static Award addCurrentUserAward(){

        String userName = BaseModel.getGeneralUserName();
        String avatar = BaseModel.getmAvatar();
        String showMessage = "Username : " + userName + " >>> avatar: " + avatar;

        LogUtils.showConsoleMessageWithPriority(showMessage, LogUtils.kPriorityOnlyDisplayThisLog);

        Award awardToAdd = new Award();
        awardToAdd.avatar = avatar;
        awardToAdd.setUserName(userName);

        return awardToAdd;
    }

    public static String AWARD_USERNAME_FIELD =     "username";
    public static String AWARD_AVATAR_FIELD =       "avatar";
    public static String AWARD_ROLE_FIELD =         "role";
    public static String AWARD_ACCOUNT_STATUS_FIELD = "account_status";
    public static String AWARD_USER_ID_FIELD =      "user_id";
    public static String AWARD_IS_FOLLOWING_FIELD = "isFollowing";
    public Award(JSONObject obj) {

        if (obj != null) {

            this.setUserName(obj.optString(AWARD_USERNAME_FIELD));
            // Raw field write that skips the setAvatar filter. A missing key or a JSON null is
            // stored as "".
            this.avatar = obj.isNull(AWARD_AVATAR_FIELD) ? "" : obj.optString(AWARD_AVATAR_FIELD);
            this.setRole(obj.optString(AWARD_ROLE_FIELD));
            this.setAccountStatus(obj.optString(AWARD_ACCOUNT_STATUS_FIELD));
            this.setUserID(obj.optString(AWARD_USER_ID_FIELD));
            // optInt gives 0 when the key is missing or not numeric, so only a positive value such
            // as 1 marks following.
            this.setFollowing(obj.optInt(AWARD_IS_FOLLOWING_FIELD)>0);

        }
    }
}
