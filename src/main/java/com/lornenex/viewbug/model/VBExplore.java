/*
 * Holds one photo challenge read from server JSON and derives display links, timing states and
 * entry counts from it. The JSON constructor or updateWithFullData copies fields from a challenge
 * object, and updateWithDataResponse wraps updateWithFullData with the top-level upload flag and
 * the user's own entries. Those entries live in two lists holding the same Photo objects: a saved
 * list filled from the server, and a working selection that the edit methods change, compare
 * against entryLimit and reset from the saved list. Banner and share links are built by prefixing
 * the site's media path or a base taken from Utils. Timing checks read either the signed day
 * counters or the date strings.
 */
package com.lornenex.viewbug.model;

import android.content.Context;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field is public and is also reachable through the accessors below, so a value can be set
 * either way without any check.
 */
public class VBExplore implements Serializable {

    /**
     * The four date strings stay raw as received; isOpenForParticipation and isVotingTime parse
     * them with Utils.getDateFromString, and getFullChallengeDescription parses submissionClosed
     * itself as "yyyy-MM-dd HH:mm:ss".
     */
    public String submissionOpen;
    public  String submissionClosed;
    public  String voteOpen;
    public String voteClosed;
    public int totalPopular;
    public String prize;
    public String challengeDescription;
    public boolean openVote;
    public int totalEntries;
    /**
     * Number of the user's own entries, set only by updateWithDataResponse when the response
     * carries at least one entry, and used by totalavailablePhotos.
     */
    public int userPhotosCount;
    public boolean canUpload;
    public String username;
    public  String avatarUsername;
    public boolean voted;
    /**
     * The winner and people photo IDs decide isHasWinners; the badge and reward IDs are only
     * stored and returned.
     */
    public int mainCategory;
    public int winnerBadgeID;
    public int peopleBadgeID;
    public int winnerPhotoID;
    public int peoplePhotoID;
    public int winnerRewardID;
    public int peopleRewardID;
    public String dateCreated;
    public String description;
    public String banner;
    /**
     * Base number of entries a user may submit; totalEntrySubmission raises it to the saved entry
     * count when that count is larger.
     */
    public int entryLimit;
    public String challengeName;
    public String challengeHashTitle;
    public int challengeID;
    public String challengeTitle;
    /**
     * The signs of these two counters drive isContestsClosed, isClosed and isTimeToVote; a missing
     * key reads as 0 through optInt, which counts as closed for isClosed.
     */
    public int daysLeft;
    public int daysClosed;
    public int userID;
    public String challengeMetaDescription;
    public String challengeMetaOGDescription;
    public boolean challengeIsOwner;
    public boolean editPhotos;
    /**
     * Written as a side effect by getBannerStringURL, but only on its "_banner" path; the other
     * path returns without touching it.
     */
    public String url;
    /**
     * Photo IDs of the entries from the last response, filled in step with userPhotosinContest by
     * updateWithDataResponse.
     */
    public ArrayList<String> userSubmittedEntries = new ArrayList<String>();
    /**
     * userPhotosinContest is the saved set from the server; temporaluserPhotosinContest is the
     * working selection the user edits, starting as the same Photo objects.
     */
    public ArrayList<Photo>   userPhotosinContest = new ArrayList<Photo>();
    public ArrayList<Photo>   temporaluserPhotosinContest = new ArrayList<Photo>();

    /**
     * Preview photos shown for the challenge, filled by addPhoto from the JSON constructor and
     * updateWithFullData.
     */
    public ArrayList<Photo> photos = new ArrayList<>();

    /**
     * JSON keys read by the constructor, updateWithFullData and updateWithDataResponse; changing a
     * value changes which key is looked up.
     */
    public static String CHALLENGE_USER_CAN_UPLOAD = "can_upload";
    public static String CHALLENGE_HREF = "#hrefContest";
    public static String CHALLENGE_DEFAULT_HREF = "href";
    public static String kChallengeName = "name";
    public static String kChallengeHasTitle = "titlehash";
    public static String kChallengeTitle = "title";
    public static String kChallengeID = "id";
    public static String kChallengePhotos = "last_photos";
    public static String kChallengeEntries = "entries";
    public static String kChallengeCUrrentPhotos = "photos";
    public static String CONTEST_DAYS_LEFT_FIELD = "days_left";
    public static String CONTEST_DAYS_CLOSED_FIELD = "days_closed";
    public static String CHALLENGE_NORMAL_HREF = "#href";
    public static String CHALLENGE_DATE_CREATED_FIELD =  "date_created";
    public static String CHALLENGE_DESCRIPTION_FIELD  =  "description";
    public static String CHALLENGE_BANNER_FIELD =  "banner_url";
    public static String CHALLENGE_FILE_USER_BANNER = "file";
    public static String CHALLENGE_BANNER_C_FIELD =  "banner";
    public static String CHALLENGE_ENTRY_LIMIT_FIELD =  "entry_limit";
    public static String CHALLENGE_WINNER_PHOTO_ID_FIELD =  "winner_photo_id";
    public static String CHALLENGE_PEOPLE_PHOTO_ID_FIELD  =  "people_photo_id";
    public static String CHALLENGE_WINNER_BADGE_ID_FIELD =  "winner_badge";
    public static String CHALLENGE_PEOPLE_BADGE_ID_FIELD =  "people_badge";
    public static String CHALLENGE_WINNER_REWARD_FIELD =  "winner_reward";
    public static String CHALLENGE_PEOPLE_REWARD_FIELD =  "people_reward";
    public static String CHALLENGE_VOTE_FIELD =  "voted";
    public static String CHALLENGE_MAIN_CATEGORY_FIELD =  "main_category_id";
    public static String CHALLENGE_SUBMISSIONS_OPEN_FIELD =  "submissions_open";
    public static String CHALLENGE_SUBMISSIONS_CLOSED_FIELD =  "submissions_closed";
    public static String CHALLENGE_VOTE_OPEN_FIELD =  "vote_open";
    public static String CHALLENGE_VOTE_CLOSED_FIELD =  "vote_closed";
    public static String CHALLENGE_OWNER_USERNAME =  "username";
    public static String CHALLENGE_OWNER_AVATAR =  "avatar";
    public static String CHALLENGE_PHOTOS_POPULAR_COUNT =  "popular";
    public static String CHALLENGE_PRIZE  =  "prize";
    public static String CHALLENGE_OPEN_VOTE  =  "open_vote";
    public static String CHALLENGE_META_DESCRIPTION  =  "meta_description";
    public static String CHALLENGE_meta_og_description_DESCRIPTION  =  "meta_og_description";
    public static String CHALLENGE_IS_WONER =  "is_owner";
    public static String CHALLENGE_USER_ID =  "user_id";
    public static String CHALLENGE_EDIT_PHOTOS =  "editphotos";
    public static String CHALLENGE_USER_CHALLENGE_PHOTOS =  "user_challenge_photos";


    /**
     * Leaves all counters at 0, strings null and lists empty.
     */
    public VBExplore() {
    }

    /**
     * Builds an entry that carries only a title, with every other field at its default.
     */
    public VBExplore(String explore) {
        challengeTitle = explore;
    }

    /**
     * On a null argument every field keeps its default; otherwise missing keys read as 0, false or
     * an empty string through the opt methods.
     */
    public VBExplore(JSONObject data) {

        if (data != null) {


            LogUtils.showConsoleMessage("Explore data: " +data);
            editPhotos = data.optBoolean(CHALLENGE_EDIT_PHOTOS);
            userID = data.optInt(CHALLENGE_USER_ID);
            challengeMetaDescription = data.optString(CHALLENGE_META_DESCRIPTION);
            challengeMetaOGDescription = data.optString(CHALLENGE_meta_og_description_DESCRIPTION);
            challengeIsOwner = data.optBoolean(CHALLENGE_IS_WONER);
            daysLeft = data.optInt(CONTEST_DAYS_LEFT_FIELD);
            daysClosed = data.optInt(CONTEST_DAYS_CLOSED_FIELD);
            data.toString();
            challengeTitle = data.optString(kChallengeTitle);
            challengeID =    data.optInt(kChallengeID);

            challengeName =  data.optString(kChallengeName);
            // The hash title prefers "titlehash" and falls back to "name"; with neither key it
            // stays null.
            if (data.has(kChallengeHasTitle)) {
                challengeHashTitle = data.optString(kChallengeHasTitle);
            }else if (data.has(kChallengeName)){
                challengeHashTitle = data.optString(kChallengeName);
            }
            dateCreated =  data.optString(CHALLENGE_DATE_CREATED_FIELD);
            challengeTitle = data.optString(kChallengeTitle);
            entryLimit = data.optInt(CHALLENGE_ENTRY_LIMIT_FIELD);


            // The banner is taken from the first of "banner_url", "file" or "banner" that exists;
            // with none it stays null.
            if  (data.has(CHALLENGE_BANNER_FIELD)) {
                banner = data.optString(CHALLENGE_BANNER_FIELD);
            }else if (data.has(CHALLENGE_FILE_USER_BANNER)){
                banner = data.optString(CHALLENGE_FILE_USER_BANNER);
            }else if (data.has(CHALLENGE_BANNER_C_FIELD)){
                banner = data.optString(CHALLENGE_BANNER_C_FIELD);
            }

            // The same "description" key fills both description and challengeDescription.
            description =  data.optString(CHALLENGE_DESCRIPTION_FIELD);


            winnerPhotoID =  data.optInt(CHALLENGE_WINNER_PHOTO_ID_FIELD);

            peoplePhotoID =   data.optInt(CHALLENGE_PEOPLE_PHOTO_ID_FIELD);

            winnerBadgeID =    data.optInt(CHALLENGE_WINNER_BADGE_ID_FIELD);

            peopleBadgeID =    data.optInt(CHALLENGE_PEOPLE_BADGE_ID_FIELD);

            winnerRewardID =   data.optInt(CHALLENGE_WINNER_REWARD_FIELD)
                    ;
            peopleRewardID =    data.optInt(CHALLENGE_PEOPLE_REWARD_FIELD);


            voted =     data.optBoolean(CHALLENGE_VOTE_FIELD);

            mainCategory = data.optInt(CHALLENGE_MAIN_CATEGORY_FIELD)
            ;
            submissionOpen = data.optString(CHALLENGE_SUBMISSIONS_OPEN_FIELD);

            submissionClosed =  data.optString(CHALLENGE_SUBMISSIONS_CLOSED_FIELD);

            voteOpen =   data.optString(CHALLENGE_VOTE_OPEN_FIELD);

            voteClosed =   data.optString(CHALLENGE_VOTE_CLOSED_FIELD);

            username =   data.optString(CHALLENGE_OWNER_USERNAME);

            avatarUsername =   data.optString(CHALLENGE_OWNER_AVATAR);

            totalPopular =   data.optInt(CHALLENGE_PHOTOS_POPULAR_COUNT);

            prize = data.optString(CHALLENGE_PRIZE);

            challengeDescription = data.optString(CHALLENGE_DESCRIPTION_FIELD);


            openVote = data.optBoolean(CHALLENGE_OPEN_VOTE);
            totalEntries = data.optInt(kChallengeEntries);

            // Photos come from "last_photos" when present; "photos" is read only when
            // "last_photos" is absent, so the two are never merged.
            if (data.has(kChallengePhotos)) {
                JSONArray currentPhotos = data.optJSONArray(kChallengePhotos);
                if (currentPhotos != null) {
                    for (int i = 0; i < currentPhotos.length(); i++) {
                        JSONObject photodata = currentPhotos.optJSONObject(i);

                        addPhoto(new Photo(photodata));
                    }
                }
            } else if (data.has(kChallengeCUrrentPhotos)) {
                JSONArray currentPhotos = data.optJSONArray(kChallengeCUrrentPhotos);
                if (currentPhotos != null) {
                    for (int i = 0; i < currentPhotos.length(); i++) {
                        JSONObject photodata = currentPhotos.optJSONObject(i);



                        addPhoto(new Photo(photodata));
                    }
                }
            }

            // optString gives an empty string for a missing key, so an empty value means the href
            // is absent.
            String normalHref = data.optString(CHALLENGE_HREF);
            String defaultHref = data.optString(CHALLENGE_DEFAULT_HREF);


            // Each href overrides the "name" value with the last segment of its path; both are
            // checked in turn, so when both exist the plain "href" value is the one that remains.
            if (normalHref != null && !normalHref.isEmpty()) {

                challengeName = Utils.getLastPath(normalHref);

            }

            if (defaultHref != null && !defaultHref.isEmpty()) {
                challengeName = Utils.getLastPath(defaultHref);
            }

        }

    }


    /**
     * Refreshes the fields from a full challenge object, as called by updateWithDataResponse; a
     * null argument changes nothing.
     */
    public void updateWithFullData(JSONObject data) {

        if (data != null) {


            editPhotos = data.optBoolean(CHALLENGE_EDIT_PHOTOS);
            userID = data.optInt(CHALLENGE_USER_ID);
            challengeMetaDescription = data.optString(CHALLENGE_META_DESCRIPTION);
            challengeMetaOGDescription = data.optString(CHALLENGE_meta_og_description_DESCRIPTION);
            challengeIsOwner = data.optBoolean(CHALLENGE_IS_WONER);
            daysLeft = data.optInt(CONTEST_DAYS_LEFT_FIELD);
            daysClosed = data.optInt(CONTEST_DAYS_CLOSED_FIELD);
            LogUtils.showConsoleMessage("Challenge Data: " + data);
            challengeTitle = data.optString(kChallengeTitle);
            challengeID =    data.optInt(kChallengeID);

            challengeName =  data.optString(kChallengeName);
            if (data.has(kChallengeHasTitle)) {
                challengeHashTitle = data.optString(kChallengeHasTitle);
            }else if (data.has(kChallengeName)){
                challengeHashTitle = data.optString(kChallengeName);
            }
            dateCreated =  data.optString(CHALLENGE_DATE_CREATED_FIELD);
            challengeTitle = data.optString(kChallengeTitle);
            entryLimit = data.optInt(CHALLENGE_ENTRY_LIMIT_FIELD);
            // As in the constructor, the banner falls back through three keys, but here a response
            // with none of them keeps the previous banner.
            if (data.has(CHALLENGE_BANNER_FIELD)) {
                banner = data.optString(CHALLENGE_BANNER_FIELD);
            }else if (data.has(CHALLENGE_FILE_USER_BANNER)){
                banner = data.optString(CHALLENGE_FILE_USER_BANNER);
            }else if (data.has(CHALLENGE_BANNER_C_FIELD)){
                banner = data.optString(CHALLENGE_BANNER_C_FIELD);
            }
            description =  data.optString(CHALLENGE_DESCRIPTION_FIELD);


            winnerPhotoID =  data.optInt(CHALLENGE_WINNER_PHOTO_ID_FIELD);

            peoplePhotoID =   data.optInt(CHALLENGE_PEOPLE_PHOTO_ID_FIELD);

            winnerBadgeID =    data.optInt(CHALLENGE_WINNER_BADGE_ID_FIELD);

            peopleBadgeID =    data.optInt(CHALLENGE_PEOPLE_BADGE_ID_FIELD);

            winnerRewardID =   data.optInt(CHALLENGE_WINNER_REWARD_FIELD)
            ;
            peopleRewardID =    data.optInt(CHALLENGE_PEOPLE_REWARD_FIELD);


            voted =     data.optBoolean(CHALLENGE_VOTE_FIELD);

            mainCategory = data.optInt(CHALLENGE_MAIN_CATEGORY_FIELD)
            ;
            submissionOpen = data.optString(CHALLENGE_SUBMISSIONS_OPEN_FIELD);

            submissionClosed =  data.optString(CHALLENGE_SUBMISSIONS_CLOSED_FIELD);

            voteOpen =   data.optString(CHALLENGE_VOTE_OPEN_FIELD);

            voteClosed =   data.optString(CHALLENGE_VOTE_CLOSED_FIELD);

            username =   data.optString(CHALLENGE_OWNER_USERNAME);

            avatarUsername =   data.optString(CHALLENGE_OWNER_AVATAR);

            totalPopular =   data.optInt(CHALLENGE_PHOTOS_POPULAR_COUNT);

            prize = data.optString(CHALLENGE_PRIZE);

            challengeDescription = data.optString(CHALLENGE_DESCRIPTION_FIELD);


            openVote = data.optBoolean(CHALLENGE_OPEN_VOTE);
            totalEntries = data.optInt(kChallengeEntries);

            // Only "last_photos" is read here, and the photos are appended to the existing list,
            // which this method does not clear, so every call adds the array's photos after those
            // already held.
            JSONArray currentPhotos = data.optJSONArray(kChallengePhotos);
            if (currentPhotos != null) {
                for (int i= 0; i < currentPhotos.length(); i++) {

                    JSONObject photodata = currentPhotos.optJSONObject(i);

                    addPhoto(new Photo(photodata));
                }
            }

            String normalHref = data.optString(CHALLENGE_HREF);
            String defaultHref = data.optString(CHALLENGE_DEFAULT_HREF);


            // Unlike the constructor, this is an else-if, so when both hrefs are present the
            // "#hrefContest" value wins and the plain "href" value is ignored.
            if (normalHref != null && !normalHref.isEmpty()) {

                challengeName = Utils.getLastPath(normalHref);

            }

            else if (defaultHref != null && !defaultHref.isEmpty()) {
                challengeName = Utils.getLastPath(defaultHref);
            }

        }

    }

    /**
     * The response object must be non-null, since it is read without a check; the challenge data
     * sits under "challenge" and the upload flag and user entries sit at the top level.
     */
    public void updateWithDataResponse(JSONObject jsonObject) {

        // The saved entries, working selection and submitted IDs are cleared before refilling, so
        // repeated responses do not duplicate them.
        if (userPhotosinContest != null){
            userPhotosinContest.clear();
        }
        if (temporaluserPhotosinContest != null){
            temporaluserPhotosinContest.clear();
        }

        if (userSubmittedEntries != null)
        userSubmittedEntries.clear();


        // A missing "challenge" object leaves every challenge field as it was, while the entry
        // lists above have already been cleared.
        JSONObject data =     jsonObject.optJSONObject("challenge");


        canUpload  =  jsonObject.optBoolean(CHALLENGE_USER_CAN_UPLOAD);




        if (data != null) {
            updateWithFullData(data);
        }


        // With a missing or empty array, userPhotosCount keeps its previous value even though the
        // lists are now empty.
        JSONArray userChallengesPhotos = jsonObject.optJSONArray(CHALLENGE_USER_CHALLENGE_PHOTOS);
        if ( userChallengesPhotos != null && userChallengesPhotos.length() > 0) {
            LogUtils.showConsoleMessage("user Photos length: " + userChallengesPhotos.length());
            userPhotosCount = userChallengesPhotos.length();


            // Each entry becomes one Photo whose ID goes into userSubmittedEntries and whose
            // object goes into both the saved and working lists; two entries give a count of 2 and
            // two items in each list.
            for (int i = 0; i <= userChallengesPhotos.length() - 1; i++) {
                JSONObject photoObj = userChallengesPhotos.optJSONObject(i);
                Photo photo = new Photo(photoObj);


                addSubmmitedEntryPhotoID(photo.getID());

                addCompleteInfoPhotoUser(photo);


            }


        }


    }

    public String getDescription() {
        return description;
    }





    public void setChallengeDescription(String challengeDescription) {
        this.challengeDescription = challengeDescription;
    }

    public String getChallengeDescription() {
        return challengeDescription;
    }

    public String getPrize() {
        return prize;
    }


    /**
     * Returns the live list, so callers that change it change this object's state.
     */
    public ArrayList<String> getUserSubmittedEntries() {
        return userSubmittedEntries;
    }

    public int totalSubmiitedPhotos() {
        return userPhotosCount;
    }



    /**
     * Both branches reduce to the larger of the saved entry count and entryLimit: a limit of 3
     * with 5 saved gives 5, and a limit of 3 with 2 saved gives 3.
     */
    public int totalEntrySubmission() {

        if (userPhotosinContest.size() > entryLimit){
            return userPhotosinContest.size();
        }
        else {

            if ( userPhotosinContest.size() > entryLimit){
                return userPhotosinContest.size();
            }
            else {

                return    entryLimit;
            }

        }

    }

    /**
     * A null banner gives an empty string; a banner already on the site's own host is used as is,
     * and any other value is treated as a path under the site's media folder before the wide-blur
     * size is applied.
     */
    public String getBlurImageHeader() {

        String banner =  getBanner();
        if (banner == null) return "";

        if (banner.contains("https://www.lornenex.com")){
            return Utils.setPhotoExtension(banner, Photo.PHOTO_SIZE_WIDEBLUR);
        }
        return Utils.setPhotoExtension( "https://www.lornenex.com/media/" + banner, Photo.PHOTO_SIZE_WIDEBLUR);
    }


    /**
     * Allowed total minus entries already submitted: a limit of 3 with 1 submitted gives 2, and
     * with 5 saved and 5 submitted it gives 0.
     */
    public int totalavailablePhotos() {
        return   totalEntrySubmission() - userPhotosCount;
    }



    public String getDateCreated() {
        return dateCreated;
    }

    public String getBanner() {
        return banner;
    }

    public int getUserID() {
        return userID;
    }

    public String getChallengeHashTitle() {
        return challengeHashTitle;
    }

    public String getChallengeMetaDescription() {
        return challengeMetaDescription;
    }

    public String getChallengeMetaOGDescription() {
        return challengeMetaOGDescription;
    }


    /**
     * Returns true regardless of the context or of canUpload.
     */
    public boolean userCanUploadPhotosForThisContest(Context context)
    {
        boolean canUploadTemp =  true;

        return canUploadTemp;
    }

    public boolean isBlogUrlValid() {
        return false;
    }

    /**
     * Expects a non-null banner. A "_banner" name is cut at its first underscore and rebuilt as
     * "<prefix>_banner.jpg", then placed under the site media path if it contains "mediafiles", or
     * under the Utils media base otherwise.
     */
    public String getBannerStringURL() {

        String bannerURL = getBanner();
        LogUtils.showConsoleMessage("banner: " + bannerURL);


        if (bannerURL.contains("_banner")){
            // The cut uses the first underscore in the whole string, so
            // "mediafiles/x_banner_large1300.jpg" becomes "mediafiles/x_banner.jpg".
            int position  = bannerURL.indexOf("_");
            String firstpart = bannerURL.substring(0,position);

            String newBanner = firstpart + "_banner.jpg";


            // A ".png" banner keeps its original name, and the rebuilt .jpg name is not used.
            if (bannerURL.contains(".png")){

                if (bannerURL.contains("mediafiles")){

                    url = "https://www.lornenex.com/media/"+bannerURL;


                }
                else {
                    url = Utils.getAmazonBaseURLMediaDirect() + bannerURL;

                }
            }
            else if (newBanner.contains("mediafiles")) {

                url = "https://www.lornenex.com/media/"+newBanner;

            }
            else {
                url = Utils.getAmazonBaseURLMediaDirect() + newBanner;

            }

        }
        else{
            // Names without "_banner" are returned straight away with the same prefix choice, and
            // the url field is left unchanged.
            if (bannerURL.contains("mediafiles")) {
                return "https://www.lornenex.com/media/"+bannerURL;
            } else {

                return Utils.getAmazonBaseURLMediaDirect() + bannerURL;
            }

        }


        return url;
    }


    /**
     * Derives a smaller banner from getBannerStringURL: "p_large1300.jpg" becomes "p_medium.jpg",
     * and a link with no underscore anywhere gets "_large" inserted before ".jpg".
     */
    public String getBannerSpecialChallenge() {


        String initialBanner = getBannerStringURL();

        String bannerURL = initialBanner;

        if (bannerURL.contains("_large1300")){
            bannerURL = bannerURL.replace("_large1300","_medium");
        }
        else {
            // The underscore check covers the whole link, prefix included, so any underscore in
            // the base stops the "_large" insertion.
            if (!bannerURL.contains("_")){
                bannerURL = bannerURL.replace(".jpg","_large.jpg");
            }
        }
    return bannerURL;
}

    public int getEntryLimit() {
        return entryLimit;
    }

    /**
     * Joins the Utils media path with the stored avatar value without a separator, so the avatar
     * value must carry its own path.
     */
    public String getAvatarStringURL() {
        return Utils.getMediaPath() + getAvatarUsername();
    }

    public String getAvatarUsername() {
        return avatarUsername;
    }

    /**
     * A banner that already contains "/media/" is returned as is; anything else is put under the
     * site media path, with "_large1300" swapped for "_large".
     */
    public String getImageStringURL() {
        String bannerURL = getBanner();


        if (bannerURL != null && bannerURL.contains("/media/")){

            return bannerURL;
        }
        else {


            String fulURL = "https://www.lornenex.com/media/" + getBanner();
            String url1;
            if (fulURL.contains("_large1300")){
                url1 = fulURL.replace("_large1300","_large");

            }else {
                url1 = fulURL;
            }



            return  url1;
        }


    }



    public int getWinnerPhotoID() {
        return winnerPhotoID;
    }


    public String getName() {
        return challengeName;
    }



    public int getTotalPopular() {
        return totalPopular;
    }

    public int getTotalEntries() {
        return totalEntries;
    }


    public String getSubmissionOpen() {
        return submissionOpen;
    }


    public String getSubmissionClosed() {
        return submissionClosed;
    }

    public String getVoteOpen() {
        return voteOpen;
    }

    public String getVoteClosed() {
        return voteClosed;
    }



    /**
     * True when either the designated winner photo ID or the people's-choice photo ID is positive;
     * the default 0 means none is set.
     */
    public boolean isHasWinners() {
        if ((winnerPhotoID > 0) || (peoplePhotoID > 0))
        {//if pre designated winner or people favorite
            return true;
        }
        else {
            return false;
        }

    }

    public int getMainCategory() {
        return mainCategory;
    }


    public int getWinnerBadgeID() {
        return winnerBadgeID;
    }



    public int getPeopleBadgeID() {
        return peopleBadgeID;
    }



    public int getPeoplePhotoID() {
        return peoplePhotoID;
    }



    public int getWinnerRewardID() {
        return winnerRewardID;
    }



    public int getPeopleRewardID() {
        return peopleRewardID;
    }



    public int getDaysLeft() {
        return daysLeft;
    }



    public int getDaysClosed() {
        return daysClosed;
    }


    public boolean isVoted() {
        return voted;
    }

    public int getUserPhotosCount() {
        return userPhotosCount;
    }

    /**
     * Appends without a duplicate check; a null list drops the ID quietly.
     */
    public void addSubmmitedEntryPhotoID(String photoID){

        if (userSubmittedEntries != null){
            userSubmittedEntries.add(photoID);
        }
    }


    /**
     * True once the working selection reaches entryLimit: a limit of 3 with 3 selected gives true,
     * and with 2 selected gives false.
     */
    public boolean theselectionisOnLimit() {

        if (entryLimit <= temporaluserPhotosinContest.size()){
            return true;
        }
        else {
            return false;

        }

    }

    /**
     * Compares the working selection with totalEntrySubmission rather than with entryLimit alone;
     * a limit of 3 with 1 saved and 2 selected gives true, while 5 saved and 5 selected gives
     * false.
     */
    public boolean isAvailableAddMorePhotosInContest() {

        if (temporaluserPhotosinContest.size() < totalEntrySubmission()){
            return true;
        }
        else {
            return false;

        }

    }

    /**
     * The same Photo instance goes into both lists, so a change made to the object shows in both,
     * while removing it from one list leaves the other list alone.
     */
    public void addCompleteInfoPhotoUser( Photo photo){

        if (userPhotosinContest != null){
            userPhotosinContest.add(photo);
        }

        if (temporaluserPhotosinContest != null){
            temporaluserPhotosinContest.add(photo);
        }


    }
    /**
     * A null working list yields a fresh empty list that is not stored, so items added to the
     * result are lost.
     */
    public ArrayList<Photo> getTemporaluserPhotosinContest() {
        if (temporaluserPhotosinContest == null){
            return  new ArrayList<>();
        }
        else {
            return    temporaluserPhotosinContest;
        }
    }

    public ArrayList<Photo> getUserPhotosinContest() {
        return    userPhotosinContest;
    }

    /**
     * Matches by ID string, not by object, and removes only the first match; an absent ID leaves
     * the list unchanged, and the saved list is never touched.
     */
    public void removeItemOnTemporalUserPhotosInContest(Photo photo) {

        Photo selectedPhoto = null;
        for (Photo aPhoto : temporaluserPhotosinContest ){
            if ( aPhoto.getID().equals(photo.getID())){
                selectedPhoto = aPhoto;
                break;
            }
        }

        if (selectedPhoto != null){
            temporaluserPhotosinContest.remove(selectedPhoto);
        }

    }

    /**
     * Throws away the working edits by refilling the selection from the saved list, so that
     * afterwards both lists hold the same Photo objects again.
     */
    public void resetEditEntries(){
        temporaluserPhotosinContest.clear();
        temporaluserPhotosinContest.addAll(userPhotosinContest);
        LogUtils.showConsoleMessage("reset edit entries: " + temporaluserPhotosinContest);
    }

    /**
     * Compares the current device time with the parsed submissionClosed; a date that is missing or
     * cannot be parsed counts as open.
     */
    public boolean isOpenForParticipation()
    {
        Date currentDate = Calendar.getInstance().getTime();

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date endDate =    Utils.getDateFromString(submissionClosed);

        if (endDate != null){
            if (currentDate.after(endDate)){
                return false;
            }else {
                return true;

            }
        }else {
            return true;
        }

    }

    /**
     * Inclusive window: the open and close instants themselves count as voting time, while a null
     * voteOpen or a close date that fails to parse gives false.
     */
    public boolean isVotingTime() {
        boolean votingTime = false;

        if (voteOpen != null) {
            Date openDate = Utils.getDateFromString(voteOpen);
            Date closedDate = Utils.getDateFromString(voteClosed);
            Date currentDate = Calendar.getInstance().getTime();

            if (openDate != null && closedDate != null
                    && (currentDate.after(openDate) || currentDate.equals(openDate))
                    && (currentDate.before(closedDate) || currentDate.equals(closedDate))) {
                LogUtils.showConsoleMessage("Its voting time");
                votingTime = true;
            }
        }
        else {
            LogUtils.showConsoleMessage("Its no voting time");
        }

        return votingTime;
    }

    /**
     * Counts how far the working selection goes past entryLimit, but only while the saved count is
     * within the limit; with a limit of 3, 2 saved and 5 selected it gives 2, and with 4 saved it
     * always gives 0.
     */
    public int currentExtraSubmmisitionlimit()
    {
        if ((userPhotosinContest == null) || (temporaluserPhotosinContest == null)) return 0;
        if ( userPhotosinContest.size() > entryLimit)
        {
            //base limit on server
            if (temporaluserPhotosinContest.size() == userPhotosinContest.size() )
            {
                return 0;
            }
            else
            {
                if (temporaluserPhotosinContest.size() < userPhotosinContest.size())
                {
                    //we have removed entries
                    return 0;
                }
                else
                {
                    //Temp list of suggested entries is longer than the list on the server therefore we have a selection of more entries than allowed
                    return 0;
                }
            }

        }
        else
        {
            //base limit on client side
            if (temporaluserPhotosinContest.size() > entryLimit)
            {
                return temporaluserPhotosinContest.size()  - entryLimit;
            }
            else
            {
                return 0;
            }
        }
    }



    /**
     * An index at or beyond the list size gives an empty string; the global preview flag picks the
     * wide 400 preview over the normal preview.
     */
    public String getThumbnailPhotoURL(int idx) {

        ArrayList<Photo> photos =  getPhotos();
        String imageURL = "";
        if ((photos != null) && (idx < photos.size())) {
            Photo photo = getPhotos().get(idx);

            if (Global.usePreview400Entries){
                imageURL = photo.getWidePreview400PhotoStringURL();
            }
            else {
                imageURL = photo.getPreviewIImageStringURL();
            }
        }

        return imageURL;
    }

    /**
     * Same as getThumbnailPhotoURL, except that the non-wide choice is the size-35 preview.
     */
    public String getThumbnailSize35PhotoURL(int idx) {

        ArrayList<Photo> photos =  getPhotos();
        String imageURL = "";
        if ((photos != null) && (idx < photos.size())) {
            Photo photo = getPhotos().get(idx);

            if (Global.usePreview400Entries){
                imageURL = photo.getWidePreview400PhotoStringURL();
            }
            else {
                imageURL = photo.getPreview35ImageStringURL();
            }
        }

        return imageURL;
    }



    /**
     * Recreates the list if a setter left it null, so adding never fails on a null list.
     */
    public void addPhoto(Photo photo){
        if (photos == null){
            photos = new ArrayList<Photo>();
        }
        photos.add(photo);
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public String getUsername() {
        return username;
    }

    public boolean isOpenVote() {
        return openVote;
    }

    /**
     * Reads only daysLeft: any negative value counts as closed, and 0 or more counts as open.
     */
    public boolean isContestsClosed(){
        LogUtils.showConsoleMessage("Days left : " + daysLeft);
        if (daysLeft < 0){
            return  true;
        }
        else {

            return false;
        }
    }

    /**
     * Reads only daysClosed: 0 or more counts as closed, including the 0 that a missing key
     * leaves.
     */
    public boolean isClosed(){
        if (daysClosed >= 0){
            return  true;
        }
       else {
           return false;
        }
    }

    /**
     * IDs come from the working selection, not the saved list, so they reflect unsaved edits.
     */
    public List<String> getPhotosIDs() {

        List<String> pids = new ArrayList<>();

        for (Photo aPhoto : temporaluserPhotosinContest){
            pids.add(aPhoto.getID());
        }
        LogUtils.showConsoleMessage("get photos ids: " +  pids);
        return pids;

    }

    public boolean isCanUpload() {
        return canUpload;
    }

    public boolean isEditPhotos() {
        return editPhotos;
    }

    /**
     * Only spaces are encoded, as %20, so "Blue Sky" becomes "Blue%20Sky"; a null name throws.
     */
    public String getShareURLDirect() {
        return "https://www.lornenex.com/challenge/" + getChallengeName().replace(" ", "%20");
    }

    /**
     * Builds a fixed opening that ends in a non-breaking space, adds "description. prize" only
     * when both are non-null, and then adds a line with the formatted closing date.
     */
    public String getFullChallengeDescription(Context context){
        StringBuilder challengeDescription = new StringBuilder();

        challengeDescription.append("Share your best photos showing\u00a0");
        if (getChallengeDescription() != null && getPrize() != null){
            challengeDescription.append(getChallengeDescription()  + ". "  +getPrize());

        }

        if (getSubmissionClosed() != null){
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date newDate = null;
            String sourceDate = getSubmissionClosed();
            // The closing date is read in the device's default zone and written back as the full
            // month name, the day and the year with a trailing period.
            formatter.setTimeZone(TimeZone.getDefault());

            if (sourceDate != null) {
                try {
                    newDate = formatter.parse(sourceDate);
                } catch (ParseException e) {
                    // A parse failure is only printed, and newDate stays null, so the
                    // participation line is left out.
                    e.printStackTrace();
                }
            }
            if (newDate != null){
                SimpleDateFormat spf=new SimpleDateFormat("MMMM d, yyyy.");
                sourceDate = spf.format(newDate);


               // A null context falls back to a built-in English label instead of the string
               // resource.
               String participateText = context != null ? context.getResources().getString(R.string.CHALLENGE_PARTICIPATE_STRING_TEXT_TITLE) : "Participate by";
                challengeDescription.append("\n" + participateText + " " + sourceDate);
            }

        }
        return  challengeDescription.toString();

    }

    /**
     * Since isClosed needs daysClosed of 0 or more and isTimeToVote needs it below 0, this result
     * always equals isClosed().
     */
    public boolean isTimeToSelectWinner() {

        if (!isTimeToVote() && isClosed()) {
            return true;
        }
        else {
            return false;
        }

    }

    /**
     * Voting counts as running only when both counters are negative, for example daysLeft of -2
     * and daysClosed of -1.
     */
    public boolean isTimeToVote() {

             if (daysLeft < 0 &&  daysClosed < 0 ){
                 return  true;
             }
             else {
                 return false;
             }

    }

    public boolean isChallengeIsOwner() {
            return challengeIsOwner;
    }

    public void setWinnerPhotoID(int winnerPhotoID) {
        this.winnerPhotoID = winnerPhotoID;
    }

    public void setPeoplePhotoID(int peoplePhotoID) {
        this.peoplePhotoID = peoplePhotoID;
    }

    public void setWinnerBadgeID(int winnerBadgeID) {
        this.winnerBadgeID = winnerBadgeID;
    }

    public void setPeopleBadgeID(int peopleBadgeID) {
        this.peopleBadgeID = peopleBadgeID;
    }

    public void setWinnerRewardID(int winnerRewardID) {
        this.winnerRewardID = winnerRewardID;
    }

    public void setPeopleRewardID(int peopleRewardID) {
        this.peopleRewardID = peopleRewardID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setEntryLimit(int entryLimit) {
        this.entryLimit = entryLimit;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public void setChallengeHashTitle(String challengeHashTitle) {
        this.challengeHashTitle = challengeHashTitle;
    }

    public int getChallengeID() {
        return challengeID;
    }

    public void setChallengeID(int challengeID) {
        this.challengeID = challengeID;
    }

    public String getChallengeTitle() {
        return challengeTitle;
    }

    public void setChallengeTitle(String challengeTitle) {
        this.challengeTitle = challengeTitle;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setDaysClosed(int daysClosed) {
        this.daysClosed = daysClosed;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public void setMainCategory(int mainCategory) {
        this.mainCategory = mainCategory;
    }

    public void setSubmissionOpen(String submissionOpen) {
        this.submissionOpen = submissionOpen;
    }

    public void setSubmissionClosed(String submissionClosed) {
        this.submissionClosed = submissionClosed;
    }

    public void setVoteOpen(String voteOpen) {
        this.voteOpen = voteOpen;
    }

    public void setVoteClosed(String voteClosed) {
        this.voteClosed = voteClosed;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatarUsername(String avatarUsername) {
        this.avatarUsername = avatarUsername;
    }

    public void setTotalPopular(int totalPopular) {
        this.totalPopular = totalPopular;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setOpenVote(boolean openVote) {
        this.openVote = openVote;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    public void setUserPhotosCount(int userPhotosCount) {
        this.userPhotosCount = userPhotosCount;
    }

    public void setCanUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }

    public void setChallengeIsOwner(boolean challengeIsOwner) {
        this.challengeIsOwner = challengeIsOwner;
    }

    public void setEditPhotos(boolean editPhotos) {
        this.editPhotos = editPhotos;
    }

    /**
     * Replaces the list reference itself, so later adds reach the caller's list; passing null
     * turns the null checks in the update methods into no-ops.
     */
    public void setUserPhotosinContest(ArrayList<Photo> userPhotosinContest) {
        this.userPhotosinContest = userPhotosinContest;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Passing null here makes getTemporaluserPhotosinContest hand out throwaway empty lists.
     */
    public void setTemporaluserPhotosinContest(ArrayList<Photo> temporaluserPhotosinContest) {
        this.temporaluserPhotosinContest = temporaluserPhotosinContest;

    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setChallengeMetaDescription(String challengeMetaDescription) {
        this.challengeMetaDescription = challengeMetaDescription;
    }

    public void setChallengeMetaOGDescription(String challengeMetaOGDescription) {
        this.challengeMetaOGDescription = challengeMetaOGDescription;
    }

    public void setUserSubmittedEntries(ArrayList<String> userSubmittedEntries) {
        this.userSubmittedEntries = userSubmittedEntries;

    }
}
