/*
 * Builds one leaderboard entry from a JSON object. The constructor reads the username, position,
 * coin count, avatar and photo list, each only when its key is present, and otherwise leaves the
 * field at its default. The avatar path goes through getFullAvatarURL, which turns a relative or
 * partial path into an absolute address. Each photo's file path is wrapped in a Photo through
 * addFilePath. After construction the fields are plain mutable state, read and replaced through
 * getters and setters.
 */
package com.lornenex.viewbug.model.leaderboard;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemCoinLeaderboardDefault {
    public String kusername = "username";
    public String kavatar = "avatar";
    public String kphotos = "photos";
    public String kfile = "file";
    public String kcoins = "coins";
    public String kposition = "position";

    public String username = "";
    public String avatar = "";
    public int position = 0;
    public int coins = 0;
    public User user;
    public boolean isfollowed = false;
    public ArrayList<Photo> photos = new ArrayList<>();

    public ItemCoinLeaderboardDefault(JSONObject data) {
        if (data.has(kusername)){
            this.username = data.optString(kusername);
            // A User is built from the same whole JSON object, but only when a username key
            // exists; otherwise user stays null.
            this.user = new User(data);
        }
        if (data.has(kposition)){
            this.position = data.optInt(kposition);
        }
        if (data.has(kcoins)){
            this.coins = data.optInt(kcoins);
        }

        if (data.has(kavatar)){
            String url = data.optString(kavatar);
            // An empty avatar string skips URL building, so avatar keeps its empty default.
            if (!url.isEmpty()){
                this.avatar = getFullAvatarURL(url);
            }
        }

        if (data.has(kphotos)){
            JSONArray photosArray = data.optJSONArray(kphotos);
            for (int x = 0;x < photosArray.length();x++){
                JSONObject object = photosArray.optJSONObject(x);
                // Photo entries without a file key are skipped, so photos can hold fewer items
                // than the array.
                if (object.has(kfile)){
                    String file = object.optString(kfile);
                    LogUtils.showConsoleMessage("Photo User file: "+file);
                    addFilePath(file);
                }
            }
        }

    }

    /**
     * Appends a new Photo that carries only the file path; repeated paths are kept as separate
     * entries.
     */
    public final void addFilePath(String path){
        Photo item = new Photo();
        item.file = path;
        this.photos.add(item);
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCoins() {
        return coins;
    }

    public String getFullAvatarURL(String url){
        if (url.toLowerCase().contains("mediafiles") || !url.toLowerCase().contains("media/avatars/")) {
            // A value already holding a site host prefix is returned unchanged.
            if (!url.contains("https://www.photosite.example/") && !url.contains("https://www.photosite.example/") && !url.contains("https://photosite.example/") && !url.contains("http://photosite.example/")) {
                // A path such as "/media/x/a.jpg" already has its media segment, so only the host
                // is prepended.
                if (url.contains("media")) {
                    url = "https://www.photosite.example" + url;
                } else {
                    url = "https://www.photosite.example/media/" + url;
                }
            }
            return url;
        }else{
            StringBuilder builder = new StringBuilder();
            builder.append(Utils.getBaseDirectURLAndroidAvatar(url));
            if (url.contains("https://www.photosite.example/") || url.contains("https://www.photosite.example/")) {
                url = url.replace("https://www.photosite.example/", "").replace("https://www.photosite.example/", "");
                builder.append(url);
            }else{
                builder.append(url);
            }
            LogUtils.showConsoleMessage("Url Avatar Image: " + builder.toString());
            return builder.toString();
        }
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public int getPosition() {
        return position;
    }

    public User getUser() {
        return user;
    }

    public String getUsername() {
        return username;
    }

    public boolean isIsfollowed() {
        return isfollowed;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setIsfollowed(boolean isfollowed) {
        this.isfollowed = isfollowed;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
