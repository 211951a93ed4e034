package com.lornenex.viewbug.model;

import org.json.JSONObject;

/**
 * A user shown in a likers, followers or followings list. It reads the same JSON as User.
 */
public class Liker extends User {

    public Liker() {
    }

    public Liker(JSONObject data) {
        super(data);
    }

    /**
     * The signed-in user as a liker, added to a photo's latest likes when they like it.
     */
    public static Liker addCurrentUserLike() {
        Liker liker = new Liker();
        liker.userName = BaseModel.getGeneralUserName();
        liker.avatar = BaseModel.getmAvatar();
        liker.ID = String.valueOf(BaseModel.getmUserID());
        return liker;
    }

    public String getUserID() {
        return ID;
    }

    public boolean hasAvatar() {
        return avatar != null && !avatar.isEmpty();
    }
}
