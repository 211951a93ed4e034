/*
 * Turns one JSON record from an auto-complete response into a user entry holding a name, an avatar
 * path and a numeric ID, and builds a full avatar URL from that path on demand. The key constants
 * name the JSON fields the constructor reads. getUserAvatarURLString reads only the avatar path
 * and puts one of several Utils base URLs in front of it, chosen by the text of the path.
 */
package com.lornenex.viewbug.model;

import android.util.Log;

import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class UserAutoComplete implements Serializable {
    //Onboard
    public static String INBOX_UserAutoComplete_USERID_KEY = "id";
    public static String INBOX_UserAutoComplete_NAME_KEY = "name";
    public static String INBOX_UserAutoComplete_Avatar_Thumbnail_KEY = "thumbnail";


    public String username;
    public String avatar;
    public int userID;



    public UserAutoComplete(){}

    /**
     * With a null object every field keeps its default, which is null strings and ID 0. Once an
     * object is given, optString and optInt yield an empty string or 0 for a missing key, so no
     * field is left null. The whole record is logged at error level before parsing.
     */
    public UserAutoComplete (JSONObject responseObject){
        if (responseObject != null) {
            Log.e("Onboard","Parse UserAutoComplete Onboard message inbox: ".concat(responseObject.toString()));

            this.username = responseObject.optString(INBOX_UserAutoComplete_NAME_KEY);
            this.avatar = responseObject.optString(INBOX_UserAutoComplete_Avatar_Thumbnail_KEY);
            this.userID = responseObject.optInt(INBOX_UserAutoComplete_USERID_KEY);
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserAvatarURLString() {

        String avatarURLString = "";
        avatarURLString = this.getAvatar();
        //Validate if is a valid Avatar format
        if (!avatarURLString.toLowerCase().contains("mediafiles") && avatarURLString.toLowerCase().contains("media/avatars/"))
        {
            // Avatar paths under media/avatars that don't mention mediafiles are joined to the
            // direct avatar base from Utils. A path that carries the site's absolute prefix, over
            // http or https, has that prefix stripped first. Example: media/avatars/u7.jpg becomes
            // that base followed by media/avatars/u7.jpg.
            avatarURLString = new StringBuilder()
                    .append(Utils.getBaseDirectURLAndroidAvatar(avatarURLString))
                    .append(
                            (avatarURLString.contains("https://www.photoshare.example/") || avatarURLString.contains("http://www.photoshare.example/"))  ?
                                    avatarURLString.replace("https://www.photoshare.example/","").replace("http://www.photoshare.example/","") //removing in case comes with http
                                    : avatarURLString
                    )
                    .toString();

            Log.e("Url Avatar Image: ", avatarURLString);
        }
        else if (this.getAvatar().contains("layout")) {
            // For paths containing layout, a leading /media/images is rewritten to images before
            // the media base is added. A path that already contains images goes on the media base
            // unchanged, and any other path goes on the images base.
            if (this.getAvatar().contains("/media/images"))
                avatarURLString = Utils.getBaseURLMedia() + this.getAvatar().replace("/media/images", "images");
            else if (this.getAvatar().contains("images"))
                avatarURLString = Utils.getBaseURLMedia() + this.getAvatar();
            else
                avatarURLString = Utils.getBaseURLMediaImages() + this.getAvatar();


        } else {
            // All remaining paths go on the media base. In the /media/mediafiles case that part
            // becomes mediafiles, so /media/mediafiles/a.jpg turns into the media base followed by
            // mediafiles/a.jpg.
            if (this.getAvatar().toLowerCase().contains("/media/mediafiles"))
                avatarURLString = Utils.getBaseURLMedia() + this.getAvatar().replace("/media/mediafiles", "mediafiles");
            else
                avatarURLString = Utils.getBaseURLMedia() + this.getAvatar();

        }

        return  avatarURLString;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
