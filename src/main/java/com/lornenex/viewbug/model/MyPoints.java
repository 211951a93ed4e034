/*
 * Builds a serializable snapshot of a user's points profile from a JSON response. The constructor
 * reads the current level and class, copies every counter under "all_points" as a string, turns
 * each entry of the top-level "awards" object into a MyPointsBadgeAward, and fills the next-level
 * fields through parseNextLevelData. The getters answer questions on that snapshot: the numeric
 * point total, whether a badge ID is unlocked, and a level's position in the my_points_levels
 * string array, which needs the Context given to the constructor. The JSON key names live in the
 * static fields at the end of the class.
 */
package com.lornenex.viewbug.model;

import android.content.Context;
import android.content.res.Resources;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPoints implements Serializable {

    public String currentLevel;
    public String currentClass;
    public String nextLevelBadgeURL;
    public String nextLevelName;
    public String nextLevelDescription;
    public String nextLevelClassname;
    public int pointsToNextLevel; // The number is "points to next level"
    public String points; // This points is "all points" > "points"
    /**
     * Filled only by getAllUserAwardsUnlocked, which appends without clearing, so a second call
     * with the same object adds each award again; isBadgeUnlockedWithID scans this list.
     */
    public ArrayList<MyPointsBadgeAward> awardsUnlocked = new ArrayList<>();
    /**
     * Transient, so it comes back null after Java deserialization; getIndexMyPointsWithName then
     * returns -1 and totalUnlockableLevels gives 8.
     */
    public transient Context context;


    // Keys for All Points
    public String num_awards_received;
    /**
     * Like the other counters here, kept as the raw string from optString, so a missing key gives
     * an empty string; within this class only points is converted to a number, by getPoints.
     */
    public String num_followers;
    public String num_follows;
    public String num_peers_receive;
    public String num_peers_give;
    public String num_views;
    public String num_comments_receive;
    public String num_social_connects;
    public String num_invites;

    public String num_likes_receive;
    public String num_likes_give;
    public String num_fav_receive;
    public String num_fav_give;
    public String awards;
    public String num_uploads;
    public String num_contest_join;
    public String num_projects_created;
    public String num_projects_join;
    public String num_home_feateured;
    public String num_contest_winner;
    public String num_profile_complete;
    public String num_time_on_vb;
    public String num_tweets;
    public String num_trifectas;
    public String num_challenges_created;
    public String num_challenges_join;
    public String num_challenges_winner;
    public String num_challenges_champion;
    public String num_challenges_hero;
    public String num_challenges_top;
    public String num_challenges_star;
    public String num_likes ;
    public String user_reward ;
    public String user_elite ;
    public String editor_badge ;


    /**
     * A null jsonObj leaves every string null, pointsToNextLevel at 0 and awardsUnlocked empty.
     * With a non-null object, currentLevel and currentClass are never null, because optString
     * returns an empty string for a missing key. A sub-object that is absent or not an object just
     * skips its section.
     */
    public MyPoints(JSONObject jsonObj, Context context){
        this.context = context;
        if (jsonObj != null) {
            currentLevel = jsonObj.optString(kMyPointsCurrentLevel);
            currentClass = jsonObj.optString(kMyPointsCurrentClass);

            // All Points
            JSONObject jsonObjAllPoints = jsonObj.optJSONObject(kMyPointsAllPoints);
            // When "all_points" is missing, points and every counter stay null, so getPoints falls
            // back to 0.
            if (jsonObjAllPoints != null) {
                points                      = jsonObjAllPoints.optString(kMyPointsPoins);
                // The field is named num_awards_received, but the key read is num_awards_receive.
                num_awards_received         = jsonObjAllPoints.optString(kMyPointsnum_awards_receive);;
                num_followers               = jsonObjAllPoints.optString(kMyPointsnum_followers);;
                num_follows                 = jsonObjAllPoints.optString(kMyPointsnum_follows);;
                num_peers_receive           = jsonObjAllPoints.optString(kMyPointsnum_peers_receive);;
                num_peers_give              = jsonObjAllPoints.optString(kMyPointsnum_peers_give);;
                num_views                   = jsonObjAllPoints.optString(kMyPointsnum_views);;
                num_comments_receive        = jsonObjAllPoints.optString(kMyPointsnum_comments_receive);;
                num_social_connects         = jsonObjAllPoints.optString(kMyPointsnum_social_connects);;
                num_invites                 = jsonObjAllPoints.optString(kMyPointsnum_invites);;
                num_likes_receive           = jsonObjAllPoints.optString(kMyPointsnum_likes_receive);;
                num_likes_give              = jsonObjAllPoints.optString(kMyPointsnum_likes_give);;
                num_fav_receive             = jsonObjAllPoints.optString(kMyPointsnum_fav_receive);;
                num_fav_give                = jsonObjAllPoints.optString(kMyPointsnum_fav_give);;
                // This "awards" sits inside all_points and is read as a string; the top-level key
                // with the same text is the unlocked-awards object handled below.
                awards                      = jsonObjAllPoints.optString(kMyPointsawards);;
                num_uploads                 = jsonObjAllPoints.optString(kMyPointsnum_uploads);;
                num_contest_join            = jsonObjAllPoints.optString(kMyPointsnum_contest_join);;
                num_projects_created        = jsonObjAllPoints.optString(kMyPointsnum_projects_created);;
                num_projects_join           = jsonObjAllPoints.optString(kMyPointsnum_projects_join);;
                num_home_feateured          = jsonObjAllPoints.optString(kMyPointsnum_home_feateured);;
                num_contest_winner          = jsonObjAllPoints.optString(kMyPointsnum_contest_winner);;
                num_profile_complete        = jsonObjAllPoints.optString(kMyPointsnum_profile_complete);;
                num_time_on_vb              = jsonObjAllPoints.optString(kMyPointsnum_time_on_vb);;
                num_tweets                  = jsonObjAllPoints.optString(kMyPointsnum_tweets);;
                num_trifectas               = jsonObjAllPoints.optString(kMyPointsnum_trifectas);;
                num_challenges_created      = jsonObjAllPoints.optString(kMyPointsnum_challenges_created);;
                num_challenges_join         = jsonObjAllPoints.optString(kMyPointsnum_challenges_join);;
                num_challenges_winner       = jsonObjAllPoints.optString(kMyPointsnum_challenges_winner);;
                num_challenges_champion     = jsonObjAllPoints.optString(kMyPointsnum_challenges_champion);;
                num_challenges_hero         = jsonObjAllPoints.optString(kMyPointsnum_challenges_hero);;
                num_challenges_top          = jsonObjAllPoints.optString(kMyPointsnum_challenges_top);;
                num_challenges_star         = jsonObjAllPoints.optString(kMyPointsnum_challenges_star);;
                num_likes                   = jsonObjAllPoints.optString(kMyPointsnum_likes);;
                user_reward                 = jsonObjAllPoints.optString(kMyPointsuser_reward);;
                user_elite                  = jsonObjAllPoints.optString(kMyPointsuser_elite);;
                editor_badge                = jsonObjAllPoints.optString(kMyPointseditor_badge);;
            }

            // Awards Unlocked
            JSONObject jsonObjAwardUnlocked = jsonObj.optJSONObject(kMyPointsAllAwardsUnlocked);
            if (jsonObjAwardUnlocked != null) {
                getAllUserAwardsUnlocked(jsonObjAwardUnlocked);
            }

            // Next level
            JSONObject jsonObjNextLevel = jsonObj.optJSONObject(kNextLevelData);
            if (jsonObjNextLevel != null) {
                parseNextLevelData(jsonObjNextLevel);
            }

        }
    }

    // Get ALL AWARDS UNLOCKED
    public final void getAllUserAwardsUnlocked(JSONObject jsonObjAwardUnlocked) {
        if (jsonObjAwardUnlocked != null) {
            // Each key of the object is an award ID. optJSONArray gives null when its value is not
            // an array, and the badge is then still added with only its ID set. Entries follow the
            // JSONObject's key iteration order.
            Iterator<?> keys = jsonObjAwardUnlocked.keys();
            while (keys.hasNext()) {
                String awardUnlockedID = (String)keys.next();
                JSONArray jsonArr = jsonObjAwardUnlocked.optJSONArray(awardUnlockedID);

                boolean instanceArray = jsonArr instanceof JSONArray;
                MyPointsBadgeAward mpba = new MyPointsBadgeAward(jsonArr ,awardUnlockedID);
                awardsUnlocked.add(mpba);
            }
        }
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Returns the position of name in the my_points_levels resource array, comparing
     * case-insensitively and stopping at the first match. Example: if the third entry is "gold"
     * and name is "Gold", count is 2 when the loop breaks, and 2 is returned. With no context or
     * no match it returns -1; a null name makes toLowerCase throw once the loop runs.
     */
    public int getIndexMyPointsWithName(String name){
        int count = 0;
        boolean found = false;
        LogUtils.showConsoleMessage("Give me the id for the level: " + name);
        if(this.context != null){
            Resources res = this.context.getResources();
            String[] levels = res.getStringArray(R.array.my_points_levels);
            for(String level : levels){
                if (level.toLowerCase().equals(name.toLowerCase())) {
                    found = true;
                    break;
                }
                count ++;
            }
        }
        // count only means something when found is true; after a full loop it equals the array
        // length, which is why it is replaced by -1.
        int access = count;
        if(!found){
            access = -1;
        }
        return access;
    }

    public String getNextLevelBadgeURL() {
        return nextLevelBadgeURL;
    }

    public String getNextLevelDescription() {
        return nextLevelDescription;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    /**
     * Parses the points string on each call: "1500" gives 1500, while null, an empty string or
     * text such as "1,500" makes parseInt throw, and the method logs and returns 0.
     */
    public int getPoints() {
        int allPoints = 0;
        try {
            allPoints = Integer.parseInt(points);
        } catch (Exception e) {
            LogUtils.showConsoleMessage(new StringBuilder("parse value errof format: ").append(e.getLocalizedMessage()).toString());
        }
        return allPoints;
    }

    public int getPointsToNextLevel() {
        return pointsToNextLevel;
    }

    /**
     * Linear, case-insensitive scan by award ID, so "Gold" matches a badge stored as "gold". An
     * empty list gives false; a null badgeID throws when the list is not empty.
     */
    public boolean isBadgeUnlockedWithID(String badgeID) {
        boolean isBadgeUnlockedWithId = false;
        for (MyPointsBadgeAward myPointsBadgeAward : awardsUnlocked){
            if (myPointsBadgeAward.getAwardUnlockedID().toLowerCase().equals(badgeID.toLowerCase())) {
                isBadgeUnlockedWithId = true;
                break;
            }
        }
        return isBadgeUnlockedWithId;
    }

    /**
     * True only when both level and class are non-null and shorter than three characters. Since
     * the constructor turns missing keys into empty strings, a response without current_level and
     * current_class gives true, while an instance built from null JSON gives false.
     */
    public boolean isEmptyLevels() {
        if (currentLevel != null && currentLevel.length() < 3 && currentClass != null && currentClass.length() < 3) {
            return true;
        }
        return false;
    }

    /**
     * Removes every " Level" from the name, so "Gold Level" becomes "Gold". A missing points_to
     * makes optInt return 0, and missing strings become empty. The instanceof check is false for
     * null, so a null argument leaves the fields untouched.
     */
    public final void parseNextLevelData(JSONObject jsonObjNextLevel) {
        if (jsonObjNextLevel instanceof JSONObject) {
            String name_level = jsonObjNextLevel.optString(kNextLevelName);
            if (name_level.contains(" Level")) {
                name_level = name_level.replace(" Level", "");
            }

            nextLevelName           = name_level;
            nextLevelDescription    = jsonObjNextLevel.optString(kNextLevelDescription);
            nextLevelClassname      = jsonObjNextLevel.optString(kNextLevelClass);
            pointsToNextLevel       = jsonObjNextLevel.optInt(kNextLevelPoints);
            nextLevelBadgeURL       = jsonObjNextLevel.optString(kNextLevelBadgeUrl);

        }
    }

    public void setNextLevelBadgeURL(String nextLevelBadgeURL) {
        this.nextLevelBadgeURL = nextLevelBadgeURL;
    }

    public void setNextLevelDescription(String nextLevelDescription) {
        this.nextLevelDescription = nextLevelDescription;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public void setPointsToNextLevel(int pointsToNextLevel) {
        this.pointsToNextLevel = pointsToNextLevel;
    }

    /**
     * Subtracts the current level's index in my_points_levels from 7: index 2 gives 5, and a
     * missing context or unknown level (-1) gives 8.
     */
    public int totalUnlockableLevels() {
        return 7 - getIndexMyPointsWithName(currentLevel);
    }

    /**
     * Returns true for every instance, whatever the level data holds.
     */
    public boolean hasNextLevel() {
        return true;
    }

    // Keys
    public static String kMyPointsCurrentLevel          = "current_level";
    /**
     * These keys are shared by all instances and are not final, so reassigning one changes what
     * every later constructor call reads.
     */
    public static String kMyPointsCurrentClass          = "current_class";
    public static String kNextLevelData                = "next_level";
    public static String kNextLevelClass                = "class";
    public static String kNextLevelName                 = "name";
    public static String kNextLevelDescription          = "description";
    public static String kNextLevelBadgeUrl             = "url";
    public static String kNextLevelPoints               = "points_to";
    public static String kMyPointsData                 = "data";

    public static String kMyPointsAllPoints            = "all_points";
    public static String kMyPointsAllAwardsUnlocked    = "awards";
    public static String kMyPointsBioProfile           = "profile";
    public static String kMyPointsBioData               = "data";


    public static String kMyPointsPoins = "points"; // Key "points"
    public static String kMyPointsawards = "awards";
    public static String kMyPointsnum_awards_receive = "num_awards_receive";
    public static String kMyPointsnum_followers = "num_followers";
    public static String kMyPointsnum_follows = "num_follows";
    public static String kMyPointsnum_peers_receive = "num_peers_receive";
    public static String kMyPointsnum_peers_give = "num_peers_give";
    public static String kMyPointsnum_views = "num_views";
    public static String kMyPointsnum_comments_receive = "num_comments_receive";
    public static String kMyPointsnum_social_connects = "num_social_connects";
    public static String kMyPointsnum_invites = "num_invites";
    public static String kMyPointsnum_likes_receive = "num_likes_receive";
    public static String kMyPointsnum_likes_give = "num_likes_give";
    public static String kMyPointsnum_fav_receive = "num_fav_receive";
    public static String kMyPointsnum_fav_give = "num_fav_give";
    public static String kMyPointsnum_uploads = "num_uploads";
    public static String kMyPointsnum_contest_join = "num_contest_join";
    public static String kMyPointsnum_projects_created = "num_projects_created";
    public static String kMyPointsnum_projects_join = "num_projects_join";
    public static String kMyPointsnum_home_feateured = "num_home_feateured";
    public static String kMyPointsnum_contest_winner = "num_contest_winner";
    public static String kMyPointsnum_profile_complete = "num_profile_complete";
    public static String kMyPointsnum_time_on_vb = "num_time_on_vb";
    public static String kMyPointsnum_tweets = "num_tweets";
    public static String kMyPointsnum_trifectas = "num_trifectas";
    public static String kMyPointsnum_challenges_created = "num_challenges_created";
    public static String kMyPointsnum_challenges_join = "num_challenges_join";
    public static String kMyPointsnum_challenges_winner = "num_challenges_winner";
    public static String kMyPointsnum_challenges_champion = "num_challenges_champion";
    public static String kMyPointsnum_challenges_hero = "num_challenges_hero";
    public static String kMyPointsnum_challenges_top = "num_challenges_top";
    public static String kMyPointsnum_challenges_star = "num_challenges_star";
    public static String kMyPointsnum_likes = "num_likes";
    public static String kMyPointsuser_reward = "user_reward";
    public static String kMyPointsuser_elite = "user_elite";
    public static String kMyPointseditor_badge = "editor_badge";
}
