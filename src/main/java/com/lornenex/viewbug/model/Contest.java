/*
 * Holds one contest parsed from server JSON and derives display values, entry counts and image
 * URLs from it. A Contest is built from a JSON object or from a Context alone. It is then
 * refreshed in place by updateContestInformation, by updateContestData (which hands off to
 * updateContestWithFullConstesData), and by updateContestWithJoinData for extra entries. Submitted
 * photos live in userPhotosinContest, and temporaluserPhotosinContest is an editable copy; the
 * entry-count methods compare that copy against entryLimit plus extraSubmissions, and
 * resetEditEntries restores it. Confirmation fields come from the full-data JSON or, in debug
 * wizard mode, from Wizards data plus a recommended contest fetched later or taken from saved
 * contests.
 */
package com.lornenex.viewbug.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.util.Wizards;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import okhttp3.CacheControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Serializable, but static fields such as mContext are not part of the serialized
 * state, so a deserialized instance sees whatever context the last constructor stored. Serializing
 * succeeds only if every non-null object field, such as the photo lists, joinedInfo and item, is
 * serializable too.
 */
public class Contest implements Serializable {
    /**
     * Static, so every constructor call overwrites it for all instances.
     * requestOtherContestSameCategory, requestLocalContestForWizard and the debug wizard branch
     * read it. The recommendation request returns early when it is null, and the wizard fields are
     * filled only when it is set.
     */
    public static Context mContext;
    /**
     * JSON keys for the full-data response that updateContestWithFullConstesData reads: the nested
     * contest object, the blocks object, the user's photo array, can_upload, total and the format
     * object. They are public static and not final, so any code can reassign them.
     */
    public static String CONTEST_DATA_CONTEST_FIELD = "contest";
    public static String CONTEST_DATA_CONTEST_USER_BANNER_FIELD = "user_banner";
    public static String CONTEST_USER_CONTEST_PHOTOS_FIELD = "user_contest_photos";
    public static String CONTEST_DATA_BLOCKS_FIELD = "blocks";
    public static String CONTEST_CAN_UPLOAD_FIELD = "can_upload";
    public static String CONTEST_TOTAL_PHOTOS_FIELD = "total";
    public static String CONTEST_FORMAT_FIELD = "format";
    public static String CONTEST_FORMAT_TEXT_FIELD = "text1";
    /**
     * Read with optBoolean in the constructor and in both update paths, so a missing key sets
     * justMonth to false rather than leaving the earlier value.
     */
    public static String CONTEST_JustMonth = "just_month";
    public static String CONTEST_TOTAL_ENTRIES_FIELD = "total_entries";

    /**
     * Boxed Boolean, so it stays null on an instance built with the Context-only constructor until
     * a JSON constructor or update assigns it.
     */
    public Boolean justMonth;

    public String status;
    public String type;
    public String url;
    public String converted;
    /**
     * Set only when the full-data JSON has a format object, from that object's text1 key;
     * otherwise it keeps its earlier value, null on a new instance.
     */
    public String format;
    /**
     * Changed only when the full-data JSON carries can_upload, so a response without the key keeps
     * the previous answer.
     */
    public boolean canUpload;
    /**
     * The first element of the photos array in the constructor's JSON, if that element is an
     * object; later elements are ignored.
     */
    public Photo userBannerphoto;
    /**
     * Assigned only through setItem; no JSON path in this class sets it.
     */
    public Rank item;
    /**
     * Parsed once from dateCreated in the JSON constructor. It is not refreshed when
     * updateContestInformation replaces dateCreated; getCreateDate parses the current string
     * instead.
     */
    public Date dateCreatedData;
    /**
     * Becomes true the first time updateContestWithFullConstesData runs with non-null data, and
     * nothing in this class sets it back to false.
     */
    public boolean hasUpdateWithFullData;
    /**
     * Set only through setIs_limited_contest. isContestLocked uses it to lock contests for free
     * users even when the contest type is Free.
     */
    public boolean is_limited_contest = false;


    /**
     * Returns url, which starts as the JSON url value but is overwritten by the preview URL
     * builders, so the result depends on which builder ran last.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Copies fields from a flat contest JSON object with the opt getters. A missing string key
     * becomes an empty string, a missing int becomes 0 and a missing boolean becomes false. A null
     * itemData leaves every field at its default and only stores the context. The photo lists are
     * not filled here; only their count is recorded.
     */
    public Contest(JSONObject itemData, Context context){
        LogUtils.showConsoleMessage("Contest Data : " + itemData);
        mContext = context;
        if (itemData != null) {

            // The app_ texts are read again by updateContestWithFullConstesData.
            // getDecriptionContest and getPrizesContest use them before any other source.
            app_brief = itemData.optString(Contest.kContestAppDescriptionBrief);
            app_prizes = itemData.optString(Contest.kContestAppPrizes);

            // Only index 0 of the photos array is turned into a Photo, and only when that element
            // is a JSON object.
            if(itemData.has(Contest.CONTEST_JOINED_PHOTOS)){
                JSONArray dataarray = itemData.optJSONArray(Contest.CONTEST_JOINED_PHOTOS);
                if (dataarray!= null && dataarray.length() > 0){
                    JSONObject dataItem = dataarray.optJSONObject(0);
                    if (dataItem != null){
                        this.userBannerphoto = new Photo(dataItem);
                    }
                }
            }

            // submissions changes only when the key is present, so an object without it keeps the
            // field's initial 0.
            if (itemData.has(kContestTotalSubmissios)){
                submissions = itemData.optInt(kContestTotalSubmissios);
            }
            
            this.ID = itemData.optString(Contest.CONTEST_ID_FIELD);

            // contestID prefers contest_id and falls back to id when contest_id is missing or
            // empty. Example: {"id":"7","contest_id":""} gives contestID "7", while
            // {"id":"7","contest_id":"9"} gives "9". The ID field always takes id.
            if (!itemData.optString(Contest.CONTEST_CONTEST_ID_FIELD).isEmpty()){
                this.contestID = itemData.optString(Contest.CONTEST_CONTEST_ID_FIELD);
            } else {
                this.contestID = itemData.optString(Contest.CONTEST_ID_FIELD);
            }

            this.justMonth = itemData.optBoolean(Contest.CONTEST_JustMonth);

            this.name = itemData.optString(Contest.CONTEST_NAME_ID);
            this.description = itemData.optString(Contest.CONTEST_DESCRIPTION_FIELD);
            this.userID = itemData.optString(Contest.CONTEST_USER_ID_FIELD);
            this.dateCreated = itemData.optString(Contest.CONTEST_DATE_CREATED_FIELD);

            // optString gives an empty string, not null, for a missing key, so this parse runs for
            // every non-null itemData; what an empty string parses to depends on
            // Utils.getDateFromString.
            if (this.dateCreated != null)
                this.dateCreatedData = Utils.getDateFromString(this.dateCreated);

            // avatar falls back to the banner value when there is no avatar key. When neither key
            // is present, avatar keeps its previous value, which is null on a new object.
            if (itemData.has(Contest.CONTEST_AVATAR_FIELD)) {
                this.avatar = itemData.optString(Contest.CONTEST_AVATAR_FIELD);
            }else if(itemData.has(CONTEST_BANNER_FIELD)){
                this.avatar = itemData.optString(CONTEST_BANNER_FIELD);
            }
            this.status = itemData.optString(Contest.CONTEST_STATUS_FIELD);
            this.winnerID = itemData.optString(Contest.CONTEST_WINNER_ID_FIELD);
            this.winnerPhotoID = itemData.optString(Contest.CONTEST_WINNER_PHOTO_ID_FIELD);
            this.awardAmount = itemData.optString(Contest.CONTEST_AWARD_AMOUNT_FIELD);
            this.voteStatus = itemData.optString(Contest.CONTEST_VOTE_STATUS_FIELD);
            this.vbCredits = itemData.optString(Contest.CONTEST_VB_CREDITS_FIELD);
            this.type = itemData.optString(Contest.CONTEST_TYPE_FIELD);
            this.subType = itemData.optString(Contest.CONTEST_SUB_TYPE_FIELD);
            this.publishingEntity = itemData.optString(Contest.CONTEST_PUBLISHING_ENTITY_FIELD);
            // entryLimit and nEntryLimit (set below) both come from entry_limit. The full-data
            // update later overrides only entryLimit, so the two can differ afterwards.
            this.entryLimit = itemData.optInt(Contest.CONTEST_ENTRY_LIMIT_FIELD);
            this.banner = itemData.optString(Contest.CONTEST_BANNER_FIELD);
            this.useBanner = itemData.optString(Contest.CONTEST_USE_BANNER_FIELD);
            this.winnerDate = itemData.optString(Contest.CONTEST_WINNER_DATE_FIELD);
            this.prizes = itemData.optString(Contest.CONTEST_PRIZES_FIELD);
            this.judges = itemData.optString(Contest.CONTEST_JUDGES_FIELD);
            this.rules = itemData.optString(Contest.CONTEST_RULES_FIELD);
            this.shown = itemData.optString(Contest.CONTEST_SHOWN_FIELD);
            this.sentVoteEmail = itemData.optString(Contest.CONTEST_SENT_VOTE_EMAIL_FIELD);
            this.sentWinnerEmail = itemData.optString(Contest.CONTEST_SENT_WINNER_EMAIL_FIELD);
            this.anonymousSubmit = itemData.optString(Contest.CONTEST_ANONYMOUS_SUBMIT_FIELD);
            // A missing or non-positive max_entries is stored as 0 here; getMaxEntries reports
            // such values as 1.
            this.maxEntries = itemData.optInt(Contest.CONTEST_MAX_ENTRIES_FIELD);

            // totalEntries is assigned only when total_entries is present; otherwise it keeps its
            // previous value.
            if(itemData.has(CONTEST_TOTAL_ENTRIES_FIELD)){
                totalEntries =  itemData.optInt(CONTEST_TOTAL_ENTRIES_FIELD);
            }

            this.shareDescription = itemData.optString(Contest.CONTEST_SHARE_DESCRIPTION_FIELD);
            this.sponsorBanner = itemData.optString(Contest.CONTEST_SPONSOR_BANNER_FIELD);
            this.converted = itemData.optString(Contest.CONTEST_CONVERTED_FIELD);
            this.bannerMediaID = itemData.optString(Contest.CONTEST_BANNER_MEDIA_ID_FIELD);
            this.sponsorText = itemData.optString(Contest.CONTEST_SPONSOR_TEXT_FIELD);
            this.globalLimited = itemData.optString(Contest.CONTEST_GLOBAL_LIMITED_FIELD);
            this.mystery = itemData.optString(Contest.CONTEST_MYSTERY_FIELD);
            this.prizeValue = itemData.optString(Contest.CONTEST_PRIZE_VALUE_FIELD);
            this.optInText = itemData.optString(Contest.CONTEST_OPT_IN_TEXT_FIELD);
            this.optInDefault = itemData.optString(Contest.CONTEST_OP_IN_DEFAULT_FIELD);
            this.emailsActivated = itemData.optString(Contest.CONTEST_EMAILS_ACTIVATED_FIELD);
            this.publishMsg = itemData.optString(Contest.CONTEST_PUBLISH_MSG_FIELD);
            this.dynamic = itemData.optString(Contest.CONTEST_DYNAMIC_FIELD);
            this.desktop = itemData.optString(Contest.CONTEST_DESKTOP_FIELD);
            this.ios = itemData.optString(Contest.CONTEST_IOS_FIELD);
            this.submissionOpen = itemData.optString(Contest.CONTEST_SUBMISSION_OPEN_FIELD);
            this.submissionClosed = itemData.optString(Contest.CONTEST_SUBMISSION_CLOSED_FIELD);
            this.voteOpen = itemData.optString(Contest.CONTEST_VOTE_OPEN_FIELD);
            this.voteClosed = itemData.optString(Contest.CONTEST_VOTE_CLOSE_FIELD);
            this.voteDuration = itemData.optString(Contest.CONTEST_VOTE_DURATION_FIELD);
            this.voteInterval = itemData.optString(Contest.CONTEST_VOTE_INTERVAL_FIELD);
            this.limitedFinish = itemData.optString(Contest.CONTEST_LIMITED_FINISH_FIELD);
            this.url = itemData.optString(Contest.CONTEST_URL_FIELD);
            // A missing days_left becomes 0. needDisplayDayLeft then returns true and
            // isContestsClosed returns false for such a contest.
            this.daysLeft = itemData.optInt(Contest.CONTEST_DAYS_LEFT_FIELD);
            this.daysVote = itemData.optString(Contest.CONTEST_DAYS_VOTE_FIELD);
            this.nEntryLimit = itemData.optInt(Contest.CONTEST_ENTRY_LIMIT_FIELD);
            // A missing trial_entry becomes 0 here, whereas updateContestWithFullConstesData
            // stores -1 when the nested contest object lacks it. Both values fail the trialEntry >
            // 0 test in userCanUploadPhotosForThisContest.
            this.trialEntry = itemData.optInt(Contest.CONTEST_TRIAL_ENTRY_FIELD);

            // optBoolean returns false for a missing key, so editPhotos is never null after this
            // constructor runs with data.
            this.editPhotos = itemData.optBoolean(Contest.CONTEST_EDIT_PHOTOS_FIELD);

            // The slug prefers friendly_url. When only href is present, the whole href string is
            // stored as the slug. When neither key exists, contestURLCoded stays null.
            if(itemData.has(CONTEST_EDIT_FRIENDLY_URL_FIELD)){
                contestURLCoded = itemData.optString(CONTEST_EDIT_FRIENDLY_URL_FIELD);
            }else if(itemData.has(CONTEST_HREF_CONTEST_FIELD)){
                String contestHREF = itemData.optString(CONTEST_HREF_CONTEST_FIELD);
                String contestFriendlyENCODEDURL = Utils.getLastPath(contestHREF);
                contestURLCoded = contestHREF;
            }

            // Only the count of user_contest_photos is kept here. The Photo lists stay empty until
            // updateUserPhotosInContest or updateContestInformation fills them, and a missing or
            // empty array leaves the count at 0.
            JSONArray photos = itemData.optJSONArray(CONTEST_USER_CONTEST_PHOTOS_FIELD);

            if (photos != null && photos.length() > 0){
                this.userPhotosCount = photos.length();
            }

        }
    }
    

    /**
     * Leaves every JSON-backed field at its default, so callers fill it with setupMainValues or
     * the setters. Because mContext is static, this also replaces the context seen by every other
     * instance.
     */
    public Contest(Context context){
        mContext = context;
    }


    /**
     * Removes every occurrence of "Photo " with its trailing space, not only the first. Example:
     * "Photo Walk Photo Contest" becomes "Walk Contest". A null name returns null, and a name
     * without the phrase comes back unchanged.
     */
    public static String getContestNameWithOutPhoto(String contestName){
        if (contestName == null) return null;

        String CurrentContestName = contestName;
        if (CurrentContestName.contains("Photo ")) {
            String replace = "Photo ";
            String ReplacedContestName = "";
            CurrentContestName = CurrentContestName.replace(replace, ReplacedContestName);
        }
        return  CurrentContestName;
    }

    /**
     * Keeps only the text before the first "Photo Contest", including any space before it.
     * Example: "Night Sky Photo Contest" gives "Night Sky " with a trailing space, and a name that
     * starts with the phrase gives an empty string. A null name returns null.
     */
    public static String getContestNameWithOutPhotoContest(String contestName){
        if (contestName == null) return null;
        int indexOfPhoto = contestName.indexOf("Photo Contest");
        if (indexOfPhoto == -1){
            return contestName;
        }else {
            return contestName.substring(0,indexOfPhoto);
        }
    }

    /**
     * Replaces joinedInfo with a fresh JoinedInfo. A null argument leaves the previous joinedInfo
     * in place.
     */
    public void setupJoinedData(JSONObject joinData){
        if (joinData == null) return;
        
        joinedInfo = new JoinedInfo(joinData);

    }

    /**
     * Built by updateContestWithFullConstesData and null until then. Kept prizes alternate with
     * separator entries, so index 0 is always a real prize when the list is non-empty.
     */
    public ArrayList<Prize> mmPrizesList;

    /**
     * Parses dateCreated on every call rather than returning the cached dateCreatedData, so it
     * reflects later updates to the string.
     */
    public Date getCreateDate() {
        return Utils.getDateFromString(this.dateCreated);
    }

    /**
     * Parses voteOpen with the pattern yyyy-MM-dd HH:mm:ss in the US locale and reformats it as
     * the full month name followed by the day without zero padding. A ParseException is printed
     * and the empty string is returned.
     */
    public String getVoteStartDateString(){
        String stringformat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat localDateFormat = new SimpleDateFormat(stringformat, Locale.US);
        String appendFormat = "MMMM d";
        SimpleDateFormat appendSimpleDateFormat = new SimpleDateFormat(appendFormat, Locale.US);
        String appendFormat2 = "MMM dd";
        SimpleDateFormat appendSimpleDateFormat2 = new SimpleDateFormat(appendFormat2, Locale.US);
        String dateResult = "";
        try {
            Date resultDate = localDateFormat.parse(this.voteOpen);
            dateResult = appendSimpleDateFormat.format(resultDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  dateResult;
    }

    /**
     * Returns false for a null name and for any name containing "nude" in any letter case.
     * Lowercasing uses the device's default locale.
     */
    public boolean canBeDisplayed(){
        if (name == null) return false;
        return name.toLowerCase().contains("nude") == false;
    }

    /**
     * Requires title, display URL and text to be non-null and non-empty. The id, url and long url
     * confirmation fields are not checked, so a confirmation can pass with those empty.
     */
    public boolean hasConfirmationData(){

        LogUtils.showConsoleMessage("confirmation_title : " + confirmation_title);

        if (confirmation_title == null || confirmation_display_URL == null || confirmation_text == null
                || confirmation_title.isEmpty() || confirmation_display_URL.isEmpty() || confirmation_text.isEmpty()){
            return false;
        }

        return true;
    }

    /**
     * Fetches the user's joined state for this contest from a gallery endpoint built around
     * contestURLCoded. An empty slug returns before any request is made. The result arrives
     * asynchronously, after this method has returned.
     */
    public void requestGalleryJoined(){
        String currentContestSlug = this.getContestURLCoded();
        if (currentContestSlug.isEmpty()) return;

        LogUtils.showConsoleMessage("Contest > " + (currentContestSlug));

        String contestJoinedResquesturlBase = "https://www.contest-host.example/" + (currentContestSlug) + "/gallery?joined&output=json";
        String webserviceEndPoint = Utils.getWebserviceUrlWithBase(contestJoinedResquesturlBase);

        if (webserviceEndPoint.contains("//")) {
            webserviceEndPoint = webserviceEndPoint.replace("//", "/");
        }

        // OkHttp's FORCE_NETWORK cache control makes the request skip any cached response, so the
        // joined state is always read fresh from the server.
        ANRequest request = AndroidNetworking.get(webserviceEndPoint).
                setCacheControl(CacheControl.FORCE_NETWORK).
                setTag("request Joined information").setPriority(Priority.MEDIUM).build();
        // joinedInfo is replaced only when the response has success true and a data object. A
        // false flag, a missing data object or a network error leaves the previous joinedInfo
        // untouched.
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Boolean success = response.optBoolean("success");
                if (success){

                    JSONObject data = response.optJSONObject("data");

                    if (data != null) {
                        joinedInfo = new JoinedInfo(data);
                        callBallWithStatus(true);

                    }else {
                        callBallWithStatus(false);
                    }


                }else {
                    callBallWithStatus(false);
                }
            }

            @Override
            public void onError(ANError error) {
                callBallWithStatus(false);

            }
        });
    }

    public final void callBallWithStatus(Boolean aBoolean) {
    }

    /**
     * Sets contestURL, which is separate from the contestURLCoded slug that the network requests
     * use.
     */
    public void setContestURL(String contestUrl){
        this.contestURL = contestUrl;
    }

    /**
     * Writes the ID field, not contestID; setContestID is the setter for contestID.
     */
    public void setupContestID(String contestID){
        this.ID = contestID;
    }

    /**
     * Chooses one recommended contest other than the current one and points the three confirmation
     * link fields at it. It returns at once when mContext is null, because the Volley queue is
     * reached through AppSingleton with that context. The response is handled later through
     * Volley, so the fields change after this method and its caller have returned.
     */
    public final void requestOtherContestSameCategory(){
        if (mContext == null) return;

        String currentSlug = this.contestURLCoded;
        String contestRecomendationURLBase = "https://www.contest-host.example" + currentSlug + "/recommendedcontests?output=json&limit=5";

        String recomendationEndpoint = Utils.getWebserviceUrlWithBase(contestRecomendationURLBase);

        LogUtils.showConsoleMessage("Resquest URL for get recommended contest: " + recomendationEndpoint);

        // The null body is cast to JSONObject to select the JsonObjectRequest constructor that
        // takes a request body, which here is empty for a GET.
        JsonObjectRequest recomendationRequest = new JsonObjectRequest(Request.Method.GET, recomendationEndpoint, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage("recommended contest Response: " + response);
                        // A missing data object leaves the confirmation fields unchanged. A
                        // missing recomended_contests array makes length() throw inside the try,
                        // and the catch leaves contestArray empty, so nothing is chosen.
                        JSONObject JSONDATA = response.optJSONObject("data");
                        if(JSONDATA != null){
                            JSONArray JSONDATAarray = JSONDATA.optJSONArray("recomended_contests");
                            JSONArray contestArray = new JSONArray();
                            try {
                                // The comparison in this loop uses the field contestID, because
                                // the local contestID declared further down is not in scope yet.
                                // Entries already added before an exception are kept, since the
                                // catch only stops the loop.
                                for (int i = 0; i < JSONDATAarray.length(); i++){
                                    JSONObject JSONDATAObject = JSONDATAarray.getJSONObject(i);
                                    // skip the contest currently shown
                                    if (JSONDATAObject.optString(CONTEST_ID_FIELD).equals(contestID) == false){
                                        contestArray.put(JSONDATAObject);
                                    }
                                }

                            }catch (Exception err){}
                            // Picks uniformly among the remaining entries. Example: five
                            // recommendations, one of them the current contest, leave four, and
                            // nextInt(4) returns an index from 0 to 3.
                            if (contestArray.length() > 0){
                                Random r = new Random();
                                int v = r.nextInt(contestArray.length());
                                JSONObject recomndedObject = contestArray.optJSONObject(v);
                                // This local contestID shadows the field for the rest of the block
                                // and holds the id of the chosen contest, not the current one.
                                String contestID = recomndedObject.optString(CONTEST_ID_FIELD);
                                String contestLongTitle = recomndedObject.optString(CONTEST_NAME_ID);
                                String displayTitle = getContestNameWithOutPhotoContest(contestLongTitle);

                                // The url and long url both become the relative path "contests/"
                                // plus the chosen id. The display text is the chosen name cut
                                // before "Photo Contest".
                                String confirmationUrl =  "contests/" + contestID;
                                confirmation_url = confirmationUrl;
                                confirmation_long_url = confirmationUrl;
                                confirmation_display_URL = displayTitle;

                            }
                        }

                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so a failed request leaves whatever confirmation values were
            // already set.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Queued with an empty tag.
        AppSingleton.getInstance(mContext).addToRequestQueue(recomendationRequest, "");
    }

    public String getDaysVote() {
        return daysVote;
    }

    public int getnEntryLimit() {
        return nEntryLimit;
    }

    public int getTrialEntry() {
        return trialEntry;
    }

    /**
     * Not read from JSON; it changes only through setShowDaysLeft.
     */
    public boolean showDaysLeft;

    public boolean isShowDaysLeft() {
        return showDaysLeft;
    }

    public void setShowDaysLeft(boolean showDaysLeft) {
        this.showDaysLeft = showDaysLeft;
    }

    /**
     * The slug used to build the joined-gallery and recommendation URLs. It is null until
     * friendly_url or href has been read.
     */
    public String getContestURLCoded() {
        return contestURLCoded;
    }

    public void setContestURLCoded(String contestURLCoded) {
        this.contestURLCoded = contestURLCoded;
    }

    /**
     * Both branches give the larger of the submitted photo count and entryLimit, plus
     * extraSubmissions. Example: 3 photos, limit 2, extra 1 gives 4. Example: 1 photo, limit 2,
     * extra 0 gives 2. It reads userPhotosinContest, not the temporary selection.
     */
    public int totalEntrySubmission(){
        if (this.userPhotosinContest.size() > this.entryLimit && this.extraSubmissions != 0) {
            int totalSubmitted = this.userPhotosinContest.size();
            totalSubmitted += this.extraSubmissions;
            return totalSubmitted;
        }else {
            int totalSubmitted = 0;
            if (this.userPhotosinContest.size() > this.entryLimit){
                totalSubmitted = this.userPhotosinContest.size();
            }else {
                totalSubmitted = this.entryLimit;
            }
            totalSubmitted += this.extraSubmissions;
            return totalSubmitted;
        }
    }

    /**
     * Discards edits to the selection by copying the submitted list back into the temporary one.
     * Both lists then hold the same Photo objects, so later removals from the copy leave the
     * submitted list intact.
     */
    public void resetEditEntries(){
        temporaluserPhotosinContest.clear();
        temporaluserPhotosinContest.addAll(userPhotosinContest);
        LogUtils.showConsoleMessage("reset edit entries: " + temporaluserPhotosinContest);
    }

    /**
     * Returns how many extra entries remain for the current selection. When the user already has
     * more photos than entryLimit and extras are non-zero, total = submitted + extras. A selection
     * equal to total gives 0, a smaller selection no larger than the submitted count gives extras,
     * a selection between the two gives 0, and a larger one falls through to extras. Example: 4
     * submitted, limit 3, extras 2: selection 6 gives 0, 5 gives 0, 4 gives 2.
     */
    public int currentExtraSubmmisitionlimit(){
        if (this.userPhotosinContest.size() > this.entryLimit && this.extraSubmissions != 0) {
            int totalSubmitted = this.userPhotosinContest.size();
            totalSubmitted += this.extraSubmissions;
            if (temporaluserPhotosinContest.size() == totalSubmitted) return 0;

            if (temporaluserPhotosinContest.size() < totalSubmitted) {
                if (temporaluserPhotosinContest.size() <= userPhotosinContest.size()){
                    return extraSubmissions;
                }

                return 0;
            }
        }else {
            // Otherwise any selection beyond entryLimit is taken out of the extras. Example: limit
            // 3, extras 2, selection 4 gives 2 - (4 - 3) = 1. A selection above limit plus extras
            // gives a negative result.
            if (temporaluserPhotosinContest.size() > entryLimit){
                int userCurrentSubCount = temporaluserPhotosinContest.size();
                int tempEntriesLimit = entryLimit;
                int currentUserLimit = userCurrentSubCount - tempEntriesLimit;
                int availableSub = extraSubmissions - currentUserLimit;
                return availableSub;
            }


            return this.extraSubmissions;
        }
        return this.extraSubmissions;
    }

    /**
     * Reports userPhotosCount, the length of the last non-empty photo array read, not the current
     * size of either list.
     */
    public int totalSubmiitedPhotos(){
        return userPhotosCount;
    }

    /**
     * Allowed entries minus userPhotosCount. Example: 3 photos recorded, limit 5, extras 1 gives 6
     * - 3 = 3.
     */
    public int totalavailablePhotos(){
        int totalphotos = totalEntrySubmission() - userPhotosCount;
        return totalphotos;
    }

    /**
     * True once the selection reaches entryLimit, without counting extraSubmissions. With
     * entryLimit 0 it is true even for an empty selection.
     */
    public boolean theselectionisOnLimit(){
        return entryLimit <= temporaluserPhotosinContest.size();
    }

    /**
     * Rebuilds all three photo collections from user_contest_photos. They are cleared first, so
     * the lists mirror only the latest array and any unsaved selection is lost. A missing or empty
     * array leaves the lists empty but keeps the previous userPhotosCount.
     */
    public void updateUserPhotosInContest(JSONObject contestJSONData){

        if (this.userPhotosinContest != null) {
            this.userPhotosinContest.clear();
        }

        if (this.temporaluserPhotosinContest != null){
            this.temporaluserPhotosinContest.clear();
        }

        if (this.userSubmittedEntries != null){
            this.userSubmittedEntries.clear();
        }

        JSONArray photos = contestJSONData.optJSONArray(CONTEST_USER_CONTEST_PHOTOS_FIELD);
        if (photos != null && photos.length() > 0){
            this.userPhotosCount = photos.length();

            LogUtils.showConsoleMessage("curerent user Photos length: " + userPhotosCount);

            // Each photo adds its ID to userSubmittedEntries and the same Photo object to both
            // lists, so the three collections stay in the same order.
            for (int i = 0; i <= photos.length() - 1; i++) {
                JSONObject itemData = photos.optJSONObject(i);
                Photo p = new Photo(itemData);
                addSubmmitedEntryPhotoID(p.ID);
                addCompleteInfoPhotoUser(p);
            }

        }
    }

    /**
     * The same Photo instance goes into both lists, so a change to a photo's fields shows in both,
     * while removing it from one list leaves the other untouched.
     */
    public void addCompleteInfoPhotoUser(Photo p){
        if (userPhotosinContest != null){
            userPhotosinContest.add(p);
        }
        if (temporaluserPhotosinContest != null){
            temporaluserPhotosinContest.add(p);
        }
    }

    public void addSubmmitedEntryPhotoID(String iD) {
        if (userSubmittedEntries != null){
            userSubmittedEntries.add(iD);
        }
    }

    /**
     * Returns the live list, so changes a caller makes to it affect totalEntrySubmission and the
     * edit-limit methods.
     */
    public ArrayList<Photo> getUserPhotosinContest() {
        return userPhotosinContest;
    }

    /**
     * Removes every photo in the selection whose ID equals photoID, not just the first. Going
     * through the Iterator allows removal during the loop, and Objects.equals treats two null IDs
     * as equal.
     */
    public void removeItemOnTemporalSelectedPhotos(String photoID){
        LogUtils.showConsoleMessage("Remove item previosly: " + this.temporaluserPhotosinContest.size() + "Photo id: " + photoID);

        if (temporaluserPhotosinContest != null){
            Iterator<Photo> iterator = temporaluserPhotosinContest.iterator();
            while (iterator.hasNext()) {
                Photo p = iterator.next();
                if (Objects.equals(p.getID(), photoID)){
                    iterator.remove();
                }
            }
        }

        int portu = this.temporaluserPhotosinContest.size();
    }

    /**
     * Removes at most the first photo in the selection whose ID matches. The break ends the
     * for-each before the list is modified, which avoids a ConcurrentModificationException.
     */
    public void removeItemOnTemporalUserPhotosInContest(Photo photoToRemove){

        Photo tempphoto = null;


        for (Photo itemphoto : temporaluserPhotosinContest) {
            if (itemphoto.getID().equals(photoToRemove.getID())) {
                tempphoto = itemphoto;
                break;
            }
        }

        if (tempphoto != null) {
            temporaluserPhotosinContest.remove(tempphoto);
        }
    }

    /**
     * True while the selection is smaller than totalEntrySubmission. Example: limit 3, extras 0, 2
     * submitted photos: a selection of 2 gives true and a selection of 3 gives false.
     */
    public boolean isAvailableAddMorePhotosInContest(){
        if (temporaluserPhotosinContest.size() < totalEntrySubmission()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * A null list yields a new empty ArrayList that is not stored, so items a caller adds to it
     * are not kept.
     */
    public ArrayList<Photo> getTemporaluserPhotosinContest() {
        LogUtils.showConsoleMessage("get current l;ist of items: " + temporaluserPhotosinContest);
        if (temporaluserPhotosinContest == null) {
            return new ArrayList<>();
        }
        return temporaluserPhotosinContest;
    }

    /**
     * Replaces the list reference rather than copying, so the caller's list becomes the live
     * selection, and passing null makes the null-guarded methods skip it.
     */
    public void setTemporaluserPhotosinContest(ArrayList<Photo> temporaluserPhotosinContest) {
        this.temporaluserPhotosinContest = temporaluserPhotosinContest;
    }

    /**
     * Reads the user_role int from the private viewBug preferences, defaulting to 0, and compares
     * it with the contest tier from getContestType as plain ints. A null type counts as tier 0.
     */
    public boolean userCanUploadPhotosForThisContest(Context context){

        SharedPreferences sharedPref2 = context.getSharedPreferences("viewBug", Context.MODE_PRIVATE);
        int userLevel = sharedPref2.getInt("user_role", 0);

        String contestType = this.type;

        int contestID = 0;
        if (contestType != null){
            contestID = this.getContestType(contestType);
        }

        LogUtils.showConsoleMessage("Get contest type : " + type + " User role: " + userLevel);

        // Any tier at or below the user's role is allowed. Above that, only a free user on a
        // premium-tier contest or a premium user on a pro-tier contest gets through, and only when
        // both nEntryLimit and trialEntry are positive.
        if (contestID <= userLevel){
            return true;
        } else {
            // trial entries let lower roles join higher tier contests
            if (userLevel == UserModel.ROLE_FREE){
                if (contestID == CONTEST_TYPE_PREMIUM){
                    if (this.nEntryLimit > 0 && this.trialEntry > 0){
                        return true;
                    }
                }
            }else if (userLevel == UserModel.ROLE_PREMIUM) {
                if (contestID == CONTEST_TYPE_PRO){
                    if (this.nEntryLimit > 0 && this.trialEntry > 0){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True only when type is exactly "Exclusive", which getContestType maps to
     * CONTEST_TYPE_PREMIUM.
     */
    public boolean requiresPremiumAccount(){
        String contestType = this.type;
        int contestID = this.getContestType(contestType);
        if (contestID == this.CONTEST_TYPE_PREMIUM){
            return true;
        }
        return false;
    }

    /**
     * True only when type is exactly "Pro".
     */
    public boolean requiresProAccount(){
        String contestType = this.type;
        int contestID = this.getContestType(contestType);
        if (contestID == this.CONTEST_TYPE_PRO){
            return true;
        }
        return false;
    }

    public String getPhotoContestNameShort(){
        return  this.getContestNameWithOutPhotoContest(this.name);
    }

    /**
     * Exact, case-sensitive matching. "Free" gives CONTEST_TYPE_FREE, which is 0 because that
     * constant has no initializer. "Exclusive" gives 2 and "Pro" gives 3. Any other text gives
     * UserModel.ROLE_FREE.
     */
    public final int getContestType(String contestTypeValue){
        if (contestTypeValue.equals("Free")){
            return this.CONTEST_TYPE_FREE;
        }else if (contestTypeValue.equals("Exclusive")){
            return this.CONTEST_TYPE_PREMIUM;
        }else if (contestTypeValue.equals("Pro")){
            return this.CONTEST_TYPE_PRO;
        }else {
            return UserModel.ROLE_FREE;
        }
    }


    /**
     * A banner containing /media/ is taken as already addressable and returned unchanged. Any
     * other banner is appended to Utils' direct media base. Unlike the preview builders, this
     * leaves url untouched.
     */
    public String getImageStringURL() {

        String urlPath = this.getBanner();

        if (urlPath != null){

            if (urlPath.contains("/media/")) {
                return urlPath;
            }

        }


        return Utils.getAmazonBaseURLMediaDirect() + this.getBanner();
    }

    /**
     * Besides returning it, this overwrites the url field that came from the JSON, as do the other
     * preview builders. The name is cut at the first underscore and gets a new suffix:
     * "abc_banner.jpg" becomes "abc_widepreview400.jpg". Paths containing "mediafiles" go under
     * the site's media path and others under the Utils media base. A non-PNG banner without an
     * underscore is used whole.
     */
    public String getWidePreview400StringURL() {

        int intUrlED = 0;

        String urlPath = this.getBanner();

        // Returns an empty string for a null banner without writing url, so url keeps its previous
        // value.
        if (urlPath == null) return "";

        intUrlED = urlPath.indexOf("_");

        if (urlPath.contains(".png")){
            String finalUrl= urlPath;
            if (finalUrl.contains("mediafiles")) {
                finalUrl = "https://www.contest-host.example/media/" + finalUrl;
            }else {
                finalUrl = Utils.getAmazonBaseURLMediaDirect() + finalUrl;
            }

            url = finalUrl;
            return finalUrl;
        }

        String finalPath = urlPath;
        if (intUrlED >= 0) {
            finalPath = urlPath.substring(0, intUrlED);
            finalPath+="_widepreview400.jpg";
        }
        if (finalPath.contains("mediafiles")) {
            finalPath = "https://www.contest-host.example/media/" + finalPath;
        }else {
            finalPath = Utils.getAmazonBaseURLMediaDirect() + finalPath;
        }

        url = finalPath;
        return finalPath;
    }

    /**
     * Builds a _wide preview from avatar instead of banner and overwrites url in the same way as
     * the other builders. Example: "/media/mediafiles/a_b.jpg" loses "/media/" to give
     * "mediafiles/a_b.jpg", is cut at the first underscore to "mediafiles/a_wide.jpg", and is then
     * placed under the site media path.
     */
    public String getAvatarBannerWidePreviewStringURL() {

        int intUrlED = 0;

        String urlPath = this.getAvatar();
        if (urlPath == null) return "";

        // Strips "/media/" only from values without the site host, so the site media prefix added
        // below does not appear twice.
        if (urlPath.contains("/media/") && !urlPath.contains("contest-host.example")){
            urlPath = urlPath.replace("/media/","");
        }

        intUrlED = urlPath.indexOf("_");

        if (urlPath.contains(".png")){
            String finalUrl= urlPath;
            if (finalUrl.contains("mediafiles")) {
                finalUrl = "https://www.contest-host.example/media/" + finalUrl;
            }else {
                finalUrl = Utils.getAmazonBaseURLMediaDirect() + finalUrl;
            }

            url = finalUrl;
            return finalUrl;
        }

        String finalPath = urlPath;
        if (intUrlED >= 0) {
            finalPath = urlPath.substring(0, intUrlED);
            finalPath+="_wide.jpg";
        }
        if (finalPath.contains("mediafiles")) {
            finalPath = "https://www.contest-host.example/media/" + finalPath;
        }else {
            finalPath = Utils.getAmazonBaseURLMediaDirect() + finalPath;
        }

        url = finalPath;
        return finalPath;
    }

    /**
     * Full site URLs go straight to Utils.setPhotoExtension with the wide-blur size. Any other
     * avatar has "/media/" removed and the site media path prepended first. This builder leaves
     * url untouched.
     */
    public String getAvatarBannerBlurImageHeader() {

        String photoFullString = getAvatar();
        if (photoFullString == null) {
            return "";
        }else if(photoFullString.contains("https://www.contest-host.example") ){
            return Utils.setPhotoExtension(photoFullString, Photo.PHOTO_SIZE_WIDEBLUR);
        }else{
            if (photoFullString.contains("/media/")) {
                photoFullString = photoFullString.replace("/media/","");
            }
            photoFullString = "https://www.contest-host.example/media/" + photoFullString;

            return Utils.setPhotoExtension(photoFullString, Photo.PHOTO_SIZE_WIDEBLUR);
        }
    }

    /**
     * Same as the avatar blur header but reads banner and prepends the site media path without
     * first stripping "/media/".
     */
    public String getBlurImageHeader() {

        String photoFullString = getBanner();
        if (photoFullString == null){
            return "";
        }else if(photoFullString.contains("https://www.contest-host.example") ){
            return Utils.setPhotoExtension(photoFullString, Photo.PHOTO_SIZE_WIDEBLUR);
        }else {
            photoFullString = "https://www.contest-host.example/media/" + photoFullString;

            return Utils.setPhotoExtension(photoFullString, Photo.PHOTO_SIZE_WIDEBLUR);
        }
    }

    /**
     * True for 0 through 30 inclusive. Example: daysLeft -1 or 31 gives false, 0 or 30 gives true.
     */
    public boolean needDisplayDayLeft(){
        int MaxDays = 30;
        if (this.daysLeft <= MaxDays && this.daysLeft > -1){
            LogUtils.showConsoleMessage("dayleft debe mostrarse");
            return true;
        }else {
            LogUtils.showConsoleMessage("dayleft NOO debe mostrarse");
            return false;
        }
    }

    /**
     * Counts whole days between now and submissionClosed. Integer division truncates toward zero
     * before Math.abs, so past and future dates both give a positive count. Example: 36 hours
     * ahead gives "1 D", and 20 hours either way gives "Today". Any exception, such as one from a
     * null date, returns an empty label.
     */
    public String getEndsDaysLapse(){
        Date currentDate = new Date();
        Date startDate = Utils.getDateFromString(this.submissionClosed);

        String stringLabel = "";

        try {
            long diff = startDate.getTime() - currentDate.getTime();
            long diffDays = Math.abs(diff / (24 * 60 * 60 * 1000));

            if (diffDays == 0){
                stringLabel = "Today";
            }else {
                String diffDaysLabel = Long.toString(diffDays);
                stringLabel = String.format("%s D", diffDaysLabel);
            }

        }catch (Exception e){

        }

        return stringLabel;
    }

    /**
     * Same day count as getEndsDaysLapse but returned as an int. Any exception while computing it
     * keeps the default of 8.
     */
    public int getDaysToCloseSubmissions(){
        Date currentDate = new Date();
        Date startDate = Utils.getDateFromString(this.submissionClosed);
        int maxDay = 8;

        try {
            long diff = startDate.getTime() - currentDate.getTime();
            long diffDays = Math.abs(diff / (24 * 60 * 60 * 1000));
            maxDay = (int) diffDays;

        }catch (Exception er){

        }

        return maxDay;
    }

    /**
     * Both ends are inclusive, and both dates must parse to non-null values. A null voteOpen skips
     * parsing and returns false.
     */
    public boolean isVotingTime(){

        boolean returnValue = false;

        String voteOpenDateString = this.voteOpen;
        String voteCloseDateString = this.voteClosed;
        if (voteOpenDateString != null) {
            Date VoteOpenDate = Utils.getDateFromString(voteOpenDateString);
            Date VoteCloseDate = Utils.getDateFromString(voteCloseDateString);
            Calendar calendar = Calendar.getInstance();
            Date currentTime = calendar.getTime();

            if (VoteOpenDate != null && VoteCloseDate != null && (currentTime.after(VoteOpenDate) || currentTime.equals(VoteOpenDate)) && (currentTime.before(VoteCloseDate) || currentTime.equals(VoteCloseDate)) ) {
                LogUtils.showConsoleMessage("Its voting time");
                returnValue = true;
            }

        }else {
            LogUtils.showConsoleMessage("Its no voting time");
        }

        return  returnValue;
    }

    /**
     * A signed-out user never sees a lock. Pro users are never locked, premium users are locked
     * only out of pro contests, and free users are locked out of premium, pro and limited
     * contests. A user type that matches none of these checks gets false.
     */
    public boolean isContestLocked(){
        if (!BaseModel.userIsLogged()){
            return false;
        }

        if (BaseModel.isProUserType()){
            return false;
        }else if (BaseModel.isPremiumUserType()){
            return requiresProAccount();
        }else if (BaseModel.isFreeUserType()){
            if ((requiresPremiumAccount() || requiresProAccount()) || is_limited_contest) {
                return true;
            }
        }

        return false;
    }

    /**
     * Relies only on daysLeft, so a contest whose JSON lacked days_left, and therefore holds 0,
     * reads as open.
     */
    public boolean isContestsClosed(){
        LogUtils.showConsoleMessage("Days left : " + this.daysLeft);
        return daysLeft < 0;
    }

    /**
     * Html.fromHtml renders the HTML and toString keeps only the text, so markup is dropped from
     * the prize description.
     */
    public String getPrizesContest() {
        if (app_prizes == null || app_prizes.isEmpty()) {
            return "";
        }
        return Html.fromHtml(app_prizes).toString();
    }

    /**
     * Both values are converted from HTML to plain text and combined. Example: awardAmount
     * "Camera" and prizeValue "500" give "Camera ($500 value)". If either value is null or empty
     * the result is an empty string.
     */
    public String getPrizesValueDescripion() {

        if (prizeValue == null || awardAmount == null || prizeValue.isEmpty() || awardAmount.isEmpty()) {
            return "";
        }

        String prizeValue2 = Html.fromHtml(prizeValue).toString();
        String awardAmount2 = Html.fromHtml(awardAmount).toString();


        return String.format("%s ($%s value)",awardAmount2,prizeValue2);
    }

    /**
     * Like the other preview builders but uses the _wideblur suffix and also returns an empty
     * string for an empty banner. Any non-empty result overwrites url.
     */
    public String getWidePreviewBlurStringURL() {

        int intUrlED = 0;

        String urlPath = this.getBanner();
        if (urlPath == null) {
            return "";
        }

        if (urlPath.isEmpty()) {
            return "";
        }

        LogUtils.showConsoleMessage("title:"+this.getName());

        intUrlED = urlPath.indexOf("_");

        if (urlPath.contains(".png")){
            String finalUrl= urlPath;
            if (finalUrl.contains("mediafiles")) {
                finalUrl = "https://www.contest-host.example/media/" + finalUrl;
            }else {
                finalUrl = Utils.getAmazonBaseURLMediaDirect() + finalUrl;
            }

            url = finalUrl;
            return finalUrl;
        }

        String finalPath = urlPath;

        if (intUrlED >= 0) {
            finalPath = urlPath.substring(0, intUrlED);
            finalPath += "_wideblur.jpg";
        }

        if (finalPath.contains("mediafiles")) {
            finalPath = "https://www.contest-host.example/media/" + finalPath;
        }else {
            finalPath = Utils.getAmazonBaseURLMediaDirect() + finalPath;
        }

        url = finalPath;
        return finalPath;
    }
    /**
     * A banner without "_banner" only gets a base prefix and does not touch url.
     */
    public String getBannerStringURL() {

        int intUrlED = 0;

        String urlPath = this.getBanner();
        LogUtils.showConsoleMessage("title:"+this.getName());
        if (urlPath == null) {
            return "";
        }

        String finalPath = urlPath;
        if (! urlPath.contains("_banner")){
            if (finalPath.contains("mediafiles")) {
                finalPath = "https://www.contest-host.example/media/" + finalPath;
            } else {
                finalPath = Utils.getAmazonBaseURLMediaDirect() + finalPath;
            }

            return finalPath;
        }

        intUrlED = urlPath.indexOf("_");

        if (urlPath.contains(".png")){
            String finalUrl= urlPath;
            if (finalUrl.contains("mediafiles")) {
                finalUrl = "https://www.contest-host.example/media/" + finalUrl;
            }else {
                finalUrl = Utils.getAmazonBaseURLMediaDirect() + finalUrl;
            }

            url = finalUrl;
            return finalUrl;
        }

        // "_banner" guarantees an underscore, so intUrlED is at least 0 here. The name is cut at
        // the first underscore, so "abc_def_banner.jpg" becomes "abc_banner.jpg".
        finalPath = urlPath.substring(0, intUrlED);
        finalPath+="_banner.jpg";

        if (finalPath.contains("mediafiles")) {
            finalPath = "https://www.contest-host.example/media/" + finalPath;
        }else {
            finalPath = Utils.getAmazonBaseURLMediaDirect() + finalPath;
        }

        url = finalPath;
        return finalPath;
    }
    /**
     * Same rules as the 400 preview with the _wide suffix. Example: "abc_banner.jpg" becomes
     * "abc_wide.jpg" before the base prefix is added, and url is overwritten with the result.
     */
    public String getWidePreviewStringURL() {

        int intUrlED = 0;

        String urlPath = this.getBanner();
        if (urlPath == null) {
            return "";
        }

        intUrlED = urlPath.indexOf("_");

        if (urlPath.contains(".png")){
            String finalUrl= urlPath;
            if (finalUrl.contains("mediafiles")) {
                finalUrl = "https://www.contest-host.example/media/" + finalUrl;
            }else {
                finalUrl = Utils.getAmazonBaseURLMediaDirect() + finalUrl;
            }

            url = finalUrl;
            return finalUrl;
        }

        String finalPath = urlPath;
        if (intUrlED >= 0) {
            finalPath = urlPath.substring(0, intUrlED);
            finalPath+="_wide.jpg";
        }
        if (finalPath.contains("mediafiles")) {
            finalPath = "https://www.contest-host.example/media/" + finalPath;
        }else {
            finalPath = Utils.getAmazonBaseURLMediaDirect() + finalPath;
        }

        url = finalPath;
        return finalPath;
    }

    public JoinedInfo getJoinedInfo() {
        return joinedInfo;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public int getNumberOfSubmissions() {
        return numberOfSubmissions;
    }

    public String getConverted(){
        return converted;
    }

    public void setConverted(String converted){
        this.converted = converted;
    }

    /**
     * Uses app_brief when it is non-empty. Otherwise it uses the text1 of the first prize, which
     * is never a separator because separators only sit between kept prizes. It returns an empty
     * string when neither source is available.
     */
    public String getDecriptionContest() {

        if (app_brief == null || app_brief.isEmpty()) {
            if (mmPrizesList != null && mmPrizesList.size() > 0){
                Prize p = mmPrizesList.get(0);
                return p.getText1();
            }
        }else {
            return app_brief;
        }

        return "";
    }

    /**
     * Refreshes the flat fields from a contest JSON object and rebuilds the photo lists in the
     * same way as updateUserPhotosInContest, so any unsaved selection is discarded. Unlike the
     * constructor, it does not touch app_brief, app_prizes, submissions, userBannerphoto,
     * dateCreatedData or contestURLCoded.
     */
    public void updateContestInformation(JSONObject contestJSONData){

        if (contestJSONData == null) return;

        this.justMonth = contestJSONData.optBoolean(Contest.CONTEST_JustMonth);

        LogUtils.showConsoleMessage("the app will update the contest data: " + contestJSONData);

        this.ID = contestJSONData.optString(CONTEST_ID_FIELD);
        this.name = contestJSONData.optString(CONTEST_NAME_ID);
        this.description = contestJSONData.optString(CONTEST_DESCRIPTION_FIELD);
        this.userID = contestJSONData.optString(CONTEST_USER_ID_FIELD);
        this.dateCreated = contestJSONData.optString(CONTEST_DATE_CREATED_FIELD);
        if (contestJSONData.has(CONTEST_AVATAR_FIELD)) {
            this.avatar = contestJSONData.optString(CONTEST_AVATAR_FIELD);
        }else if(contestJSONData.has(CONTEST_BANNER_FIELD)){
            this.avatar = contestJSONData.optString(CONTEST_BANNER_FIELD);
        }
        this.status = contestJSONData.optString(CONTEST_STATUS_FIELD);
        this.winnerID = contestJSONData.optString(CONTEST_WINNER_ID_FIELD);
        this.winnerPhotoID = contestJSONData.optString(CONTEST_WINNER_PHOTO_ID_FIELD);
        this.awardAmount = contestJSONData.optString(CONTEST_AWARD_AMOUNT_FIELD);
        this.voteStatus = contestJSONData.optString(CONTEST_VOTE_STATUS_FIELD);
        this.vbCredits = contestJSONData.optString(CONTEST_VB_CREDITS_FIELD);
        this.type = contestJSONData.optString(CONTEST_TYPE_FIELD);
        this.subType = contestJSONData.optString(CONTEST_SUB_TYPE_FIELD);
        this.publishingEntity = contestJSONData.optString(CONTEST_PUBLISHING_ENTITY_FIELD);
        this.entryLimit = contestJSONData.optInt(CONTEST_ENTRY_LIMIT_FIELD);
        this.banner = contestJSONData.optString(CONTEST_BANNER_FIELD);
        this.useBanner = contestJSONData.optString(CONTEST_USE_BANNER_FIELD);
        this.winnerDate = contestJSONData.optString(CONTEST_WINNER_DATE_FIELD);
        this.prizes = contestJSONData.optString(CONTEST_PRIZES_FIELD);
        this.judges = contestJSONData.optString(CONTEST_JUDGES_FIELD);
        this.rules = contestJSONData.optString(CONTEST_RULES_FIELD);
        this.shown = contestJSONData.optString(CONTEST_SHOWN_FIELD);
        this.sentVoteEmail = contestJSONData.optString(CONTEST_SENT_VOTE_EMAIL_FIELD);
        this.sentWinnerEmail = contestJSONData.optString(CONTEST_SENT_WINNER_EMAIL_FIELD);
        this.anonymousSubmit = contestJSONData.optString(CONTEST_ANONYMOUS_SUBMIT_FIELD);
        this.maxEntries = contestJSONData.optInt(CONTEST_MAX_ENTRIES_FIELD);

        if(contestJSONData.has(CONTEST_TOTAL_ENTRIES_FIELD)){
            totalEntries =  contestJSONData.optInt(CONTEST_TOTAL_ENTRIES_FIELD);
        }

        this.shareDescription = contestJSONData.optString(CONTEST_SHARE_DESCRIPTION_FIELD);
        this.sponsorBanner = contestJSONData.optString(CONTEST_SPONSOR_BANNER_FIELD);
        this.converted = contestJSONData.optString(CONTEST_CONVERTED_FIELD);
        this.bannerMediaID = contestJSONData.optString(CONTEST_BANNER_MEDIA_ID_FIELD);
        this.sponsorText = contestJSONData.optString(CONTEST_SPONSOR_TEXT_FIELD);
        this.globalLimited = contestJSONData.optString(CONTEST_GLOBAL_LIMITED_FIELD);
        this.mystery = contestJSONData.optString(CONTEST_MYSTERY_FIELD);
        this.prizeValue = contestJSONData.optString(CONTEST_PRIZE_VALUE_FIELD);
        this.optInText = contestJSONData.optString(CONTEST_OPT_IN_TEXT_FIELD);
        this.optInDefault = contestJSONData.optString(CONTEST_OP_IN_DEFAULT_FIELD);
        this.emailsActivated = contestJSONData.optString(CONTEST_EMAILS_ACTIVATED_FIELD);
        this.publishMsg = contestJSONData.optString(CONTEST_PUBLISH_MSG_FIELD);
        this.dynamic = contestJSONData.optString(CONTEST_DYNAMIC_FIELD);
        this.desktop = contestJSONData.optString(CONTEST_DESKTOP_FIELD);
        this.ios = contestJSONData.optString(CONTEST_IOS_FIELD);
        // Unlike the constructor there is no fallback to id here, so an object without contest_id
        // leaves contestID as an empty string.
        this.contestID = contestJSONData.optString(CONTEST_CONTEST_ID_FIELD);
        this.submissionOpen = contestJSONData.optString(CONTEST_SUBMISSION_OPEN_FIELD);
        this.submissionClosed = contestJSONData.optString(CONTEST_SUBMISSION_CLOSED_FIELD);
        this.voteOpen = contestJSONData.optString(CONTEST_VOTE_OPEN_FIELD);
        this.voteClosed = contestJSONData.optString(CONTEST_VOTE_CLOSE_FIELD);
        this.voteDuration = contestJSONData.optString(CONTEST_VOTE_DURATION_FIELD);
        this.voteInterval = contestJSONData.optString(CONTEST_VOTE_INTERVAL_FIELD);
        this.limitedFinish = contestJSONData.optString(CONTEST_LIMITED_FINISH_FIELD);
        this.url = contestJSONData.optString(CONTEST_URL_FIELD);
        this.daysLeft = contestJSONData.optInt(CONTEST_DAYS_LEFT_FIELD);
        this.daysVote = contestJSONData.optString(CONTEST_DAYS_VOTE_FIELD);
        this.nEntryLimit = contestJSONData.optInt(CONTEST_ENTRY_LIMIT_FIELD);
        this.trialEntry = contestJSONData.optInt(CONTEST_TRIAL_ENTRY_FIELD);
        this.editPhotos = contestJSONData.optBoolean(CONTEST_EDIT_PHOTOS_FIELD);

        // The three collections are cleared before refilling so they hold only the photos in this
        // response. A missing or empty array leaves them empty while userPhotosCount keeps its old
        // value.
        if (this.userPhotosinContest != null) {
            this.userPhotosinContest.clear();
        }

        if (this.temporaluserPhotosinContest != null){
            this.temporaluserPhotosinContest.clear();
        }

        if (this.userSubmittedEntries != null){
            this.userSubmittedEntries.clear();
        }

        JSONArray photos = contestJSONData.optJSONArray(CONTEST_USER_CONTEST_PHOTOS_FIELD);
        if (photos != null && photos.length() > 0){
            this.userPhotosCount = photos.length();

            for (int i = 0; i <= photos.length() - 1; i++) {
                JSONObject itemData = photos.optJSONObject(i);
                Photo p = new Photo(itemData);
                addSubmmitedEntryPhotoID(p.ID);
                addCompleteInfoPhotoUser(p);

            }

        }

    }

    /**
     * Applies the full contest response. In order, it reads top-level flags and the slug,
     * overrides fields from the nested contest object, rebuilds the user's photo lists, builds
     * mmPrizesList from blocks, then fills the confirmation fields. The contest and blocks objects
     * are dereferenced without null checks, so the response must contain both. Outside debug
     * wizard mode it must also contain a confirmation object.
     */
    public void updateContestWithFullConstesData(JSONObject itemData){
        if (itemData != null){
            LogUtils.showConsoleMessage("Full Data : " + itemData);
            app_brief = itemData.optString(Contest.kContestAppDescriptionBrief);
            app_prizes = itemData.optString(Contest.kContestAppPrizes);
            justMonth = itemData.optBoolean(CONTEST_JustMonth);

            hasUpdateWithFullData = true;
            // can_upload, total and format are applied only when present, so a partial response
            // keeps the earlier values.
            if(itemData.has(CONTEST_CAN_UPLOAD_FIELD)){
                canUpload = itemData.optBoolean(CONTEST_CAN_UPLOAD_FIELD);
            }

            if(itemData.has(CONTEST_TOTAL_PHOTOS_FIELD)){
                numberOfSubmissions = itemData.optInt(CONTEST_TOTAL_PHOTOS_FIELD);
            }

            if (itemData.has(CONTEST_FORMAT_FIELD)){
                JSONObject formatObject =  itemData.optJSONObject(CONTEST_FORMAT_FIELD);
                format = formatObject.optString(CONTEST_FORMAT_TEXT_FIELD);
            }

            // blogURL is replaced only by a non-empty value, so an empty blog_url keeps whatever
            // updateContestData or an earlier call stored.
            if (itemData.has(CONTEST_BLOG_URL_FIELD)){
                String BlogURL = itemData.optString(CONTEST_BLOG_URL_FIELD);
                if (BlogURL.length() > 0){
                    blogURL = BlogURL;
                }
            }

            // Same slug rules as the constructor: friendly_url first, otherwise the whole href
            // string.
            if(itemData.has(CONTEST_EDIT_FRIENDLY_URL_FIELD)){
                contestURLCoded = itemData.optString(CONTEST_EDIT_FRIENDLY_URL_FIELD);
            }else if(itemData.has(CONTEST_HREF_CONTEST_FIELD)){
                String contestHREF = itemData.optString(CONTEST_HREF_CONTEST_FIELD);
                String contestFriendlyENCODEDURL = Utils.getLastPath(contestHREF);
                contestURLCoded = contestHREF;
            }


            JSONObject contestObject = itemData.optJSONObject(CONTEST_DATA_CONTEST_FIELD);
            // An empty nested contest object skips all of these overrides, and the values from
            // earlier parses remain.
            if (contestObject.length() > 0){
                String id = contestObject.optString(CONTEST_ID_FIELD);
                // Here contestID comes from the nested object's id key, not from contest_id.
                this.contestID = contestObject.optString(CONTEST_ID_FIELD);

                this.prizeValue = contestObject.optString(CONTEST_PRIZE_VALUE_FIELD);
                this.awardAmount = contestObject.optString(CONTEST_AWARD_AMOUNT_FIELD);
                // bannerCopyright is filled only on this path, from the user_banner key.
                this.bannerCopyright = contestObject.optString(CONTEST_DATA_CONTEST_USER_BANNER_FIELD);
                this.description = contestObject.optString(CONTEST_DESCRIPTION_FIELD);
                this.shareDescription = contestObject.optString(CONTEST_SHARE_DESCRIPTION_FIELD);
                this.subType = contestObject.optString(CONTEST_SUB_TYPE_FIELD);
                this.sponsorBanner = contestObject.optString(CONTEST_SPONSOR_BANNER_FIELD);
                this.sponsorText = contestObject.optString(CONTEST_SPONSOR_TEXT_FIELD);
                this.entryLimit = contestObject.optInt(CONTEST_ENTRY_LIMIT_FIELD);

                // A missing trial_entry stores -1, which, like 0, fails the positive check that
                // enables trial uploads.
                if (contestObject.has(CONTEST_TRIAL_ENTRY_FIELD)){
                    trialEntry =  contestObject.optInt(CONTEST_TRIAL_ENTRY_FIELD);
                }else{
                    trialEntry =  -1;
                }

                this.editPhotos = contestObject.optBoolean(CONTEST_EDIT_PHOTOS_FIELD);
                this.submissionClosed = contestObject.optString(CONTEST_SUBMISSION_CLOSED_FIELD);
                this.submissionOpen = contestObject.optString(CONTEST_SUBMISSION_OPEN_FIELD);
                this.voteOpen = contestObject.optString(CONTEST_VOTE_OPEN_FIELD);
                this.voteClosed = contestObject.optString(CONTEST_VOTE_CLOSE_FIELD);
            }

            // Reads user_contest_photos from the top level of the response, not from the nested
            // contest object.
            updateUserPhotosInContest(itemData);

            // Prize items come from the prizes array inside blocks. The loop dereferences
            // selectedArray without a null check, so blocks must contain that array.
            JSONObject blocks = itemData.optJSONObject(CONTEST_DATA_BLOCKS_FIELD);
            JSONArray selectedArray = blocks.optJSONArray(CONTEST_PRIZES_FIELD);

            mmPrizesList = new ArrayList<>();
            // totalPrizeData counts the prizes kept, so a separator goes only between kept
            // prizes. Example: photos-only, A, B becomes A, separator, B.
            int totalPrizeData = 0;
            for (int i = 0; i <= selectedArray.length() - 1; i++){
                JSONObject prizeObject = selectedArray.optJSONObject(i);
                Prize p = new Prize(prizeObject,true);
                boolean isPrizeOnlyPhotos = p.isPrizeONlyPhotos();
                if (isPrizeOnlyPhotos == false){
                    // a separator goes between consecutive prizes
                    if (totalPrizeData > 0){
                        Prize separatorObject = new Prize();
                        separatorObject.isSeparator = true;
                        mmPrizesList.add(separatorObject);
                    }
                    mmPrizesList.add(p);
                    totalPrizeData++;
                }
            }

            // optString on the array returns its JSON text, so prizes here holds the serialized
            // prize array rather than the earlier contest field value.
            prizes = blocks.optString(CONTEST_PRIZES_FIELD);
            judges = blocks.optString(CONTEST_JUDGES_FIELD);

            // May be null. The non-debug branch calls has on it, and the debug branch replaces it
            // before use.
            JSONObject confirmationObject = itemData.optJSONObject(CONTEST_DATA_CONFIRMATION_FIELD);

            // In debug wizard mode the server confirmation is ignored. A wizard type is drawn from
            // 0 to TOTAL_TYPE_CONTESTS - 1, or fixed by the debug flag, and its data from Wizards
            // fills the fields.
            if (Global.debug_local_contest_wizard){
                int wizardTypeC = new Random().nextInt(Wizards.TOTAL_TYPE_CONTESTS);
                if (Global.debug_test_specific_local_contest_wizard){
                    wizardTypeC =  Global.debug_testWizardType;
                }

                confirmationObject = Wizards.getRandomWizardData(mContext,wizardTypeC);
                // Without a context the wizard data is not copied, but the follow-up requests
                // below still run.
                if (mContext != null) {
                    confirmation_title = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_TITLE_FIELD);
                    confirmation_text = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_TEXT_FIELD);
                    confirmation_id = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_ID_FIELD);
                    confirmation_url = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_URL_FIELD);
                    confirmation_display_URL = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_DISPLAY_URL_FIELD);
                    confirmation_long_url = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_LONG_URL_FIELD);
                }

                // The category wizard starts requestOtherContestSameCategory on a new thread,
                // which queues a Volley request, so its link fields arrive later and overwrite the
                // wizard's url, long url and display values. The normal wizard runs the
                // saved-contest lookup synchronously.
                if (wizardTypeC == Wizards.WIZARD_TYPE_CATEGORY_CONTEST){
                    Thread otherWizardThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            requestOtherContestSameCategory();
                        }
                    });
                    otherWizardThread.start();
                }else if(wizardTypeC == Wizards.WIZARD_TYPE_NORMAL_CONTEST){
                    requestLocalContestForWizard();
                }

            }else {
                // A confirmation object without a title leaves every confirmation field as it was.
                if (confirmationObject.has(CONTEST_DATA_CONFIRMATION_TITLE_FIELD)){
                    confirmation_title = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_TITLE_FIELD);
                    confirmation_text = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_TEXT_FIELD);
                    confirmation_id = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_ID_FIELD);
                    confirmation_url = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_URL_FIELD);
                    confirmation_display_URL = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_DISPLAY_URL_FIELD);
                    confirmation_long_url = confirmationObject.optString(CONTEST_DATA_CONFIRMATION_LONG_URL_FIELD);
                }
            }


        }
    }

    /**
     * Points the confirmation links at a saved contest other than the current one, using
     * AppSingleton's saved contests and the static mContext. If none is found, the fields stay
     * unchanged.
     */
    public void requestLocalContestForWizard() {
        LogUtils.showConsoleMessage("[Wizard] Request Saved Contest With Current ID: " + this.getContestID());
        AppSingleton appPreference = AppSingleton.getInstance(mContext);

        Contest recomendation_contest = appPreference.getContestSavedWithoutContestWithID(this.getContestID());

        if (recomendation_contest != null) {
            String recookedID = recomendation_contest.getContestID();
            String cookedID = recomendation_contest.getID();
            String contestLongTitle = recomendation_contest.getName();
            // The link uses the saved contest's ID field, not its contestID, giving "contests/"
            // plus that ID.
            String confirmationUrl = "contests/" + cookedID;

            confirmation_url = confirmationUrl;
            confirmation_long_url = confirmationUrl;

            String displayTitle = Contest.getContestNameWithOutPhotoContest(contestLongTitle);
            confirmation_display_URL = displayTitle;

        }
    }

    /**
     * Stores blog_url first, as an empty string when the key is missing, then delegates to the
     * full update, which may replace it with a non-empty value.
     */
    public void updateContestData(JSONObject contestJSONData){

        this.blogURL = contestJSONData.optString(CONTEST_BLOG_URL_FIELD);

        LogUtils.showConsoleMessage("Data object data: " + contestJSONData);
        if (contestJSONData != null){
            updateContestWithFullConstesData(contestJSONData);
        }
    }

    public boolean isIs_limited_contest() {
        return is_limited_contest;
    }

    public void setIs_limited_contest(boolean is_limited_contest) {
        this.is_limited_contest = is_limited_contest;
    }

    /**
     * A missing extra_entries sets extraSubmissions to 0, which lowers totalEntrySubmission and
     * the edit limits right away.
     */
    public void updateContestWithJoinData(JSONObject joinedContestData){
        LogUtils.showConsoleMessage("updateContestWithJoinData: " + joinedContestData);
        this.extraSubmissions =  joinedContestData.optInt(Contest.CONTEST_EDIT_EXTRA_ENTRIES_FIELD);
    }

    /**
     * True only for a non-null, non-empty blogURL.
     */
    public boolean isBlogUrlValid(){
        return this.blogURL != null && this.blogURL.isEmpty() == false;
    }

    /**
     * Builds banner as the site media path plus bannerFile.
     */
    public void setupMainValues(String ID, String bannerFile, String contestName, String contestURL){
        this.ID = ID;
        this.name = contestName;
        this.banner = "https://www.contest-host.example/media/" + bannerFile;
        // Every ".jpg" is removed and "_banner.jpg" appended. Example: "abc.jpg" ends as the site
        // media path plus "abc_banner.jpg", which getBannerStringURL later recognises by its
        // "_banner" part.
        this.banner = this.banner.replace(".jpg","") + "_banner.jpg";
        this.contestURL = contestURL;

        LogUtils.showConsoleMessage("Current Wide PReview Image : " + this.banner);
    }


    /**
     * Keys inside the confirmation object. They are read by the full-data update, and the same
     * names index the Wizards debug data.
     */
    public static String CONTEST_DATA_CONFIRMATION_FIELD = "confirmation";
    public static String CONTEST_DATA_CONFIRMATION_ID_FIELD = "confirmation_id";
    public static String CONTEST_DATA_CONFIRMATION_TITLE_FIELD = "title";
    /**
     * This value matches CONTEST_URL_FIELD, but the two are read from different objects, so they
     * do not collide.
     */
    public static String CONTEST_DATA_CONFIRMATION_URL_FIELD = "url";
    public static String CONTEST_DATA_CONFIRMATION_DISPLAY_URL_FIELD = "link";
    public static String CONTEST_DATA_CONFIRMATION_LONG_URL_FIELD = "longUrl";
    public static String CONTEST_DATA_CONFIRMATION_TEXT_FIELD = "text";

    /**
     * id is read both from flat contest objects and from the nested contest object and
     * recommendation entries. Only the flat constructor falls back from contest_id to it.
     */
    public static String CONTEST_ID_FIELD = "id";
    public static String CONTEST_NAME_ID = "name";

    public static String CONTEST_DYNAMIC_FIELD = "dynamic";
    public static String CONTEST_DESKTOP_FIELD = "desktop";
    public static String CONTEST_IOS_FIELD = "ios";
    public static String CONTEST_DESCRIPTION_FIELD = "description";
    public static String CONTEST_USER_ID_FIELD  = "user_id";
    public static String CONTEST_DATE_CREATED_FIELD = "dateCreated";
    public static String CONTEST_AVATAR_FIELD = "avatar";
    public static String CONTEST_STATUS_FIELD = "status";

    public static String CONTEST_WINNER_ID_FIELD = "winner_id";
    public static String CONTEST_WINNER_PHOTO_ID_FIELD = "winner_photo_id";
    public static String CONTEST_AWARD_AMOUNT_FIELD = "award_amount";
    public static String CONTEST_VOTE_STATUS_FIELD = "vote_status";
    public static String CONTEST_VB_CREDITS_FIELD = "vb_credits";

    public static String CONTEST_URL_FIELD = "url";

    public static String CONTEST_TYPE_FIELD = "type";
    public static String CONTEST_SUB_TYPE_FIELD = "sub_type";
    public static String CONTEST_PUBLISHING_ENTITY_FIELD = "publishing_entity";
    /**
     * Feeds both entryLimit and nEntryLimit.
     */
    public static String CONTEST_ENTRY_LIMIT_FIELD = "entry_limit";
    public static String CONTEST_BANNER_FIELD = "banner";
    public static String CONTEST_USE_BANNER_FIELD = "use_banner";

    public static String CONTEST_WINNER_DATE_FIELD = "winner_date";
    public static String CONTEST_PRIZES_FIELD = "prizes";
    public static String CONTEST_JUDGES_FIELD = "judges";
    public static String CONTEST_RULES_FIELD = "rules";
    public static String CONTEST_SHOWN_FIELD = "shown";

    public static String CONTEST_SENT_VOTE_EMAIL_FIELD = "sent_vote_email";
    public static String CONTEST_SENT_WINNER_EMAIL_FIELD = "sent_winner_email";
    public static String CONTEST_ANONYMOUS_SUBMIT_FIELD = "anonymous_submit";
    public static String CONTEST_MAX_ENTRIES_FIELD = "max_entries";
    public static String CONTEST_SHARE_DESCRIPTION_FIELD = "share_description";
    public static String CONTEST_SPONSOR_BANNER_FIELD = "sponsor_banner";
    public static String CONTEST_CONVERTED_FIELD = "converted";
    public static String CONTEST_BANNER_MEDIA_ID_FIELD = "banner_media_id";
    public static String CONTEST_SPONSOR_TEXT_FIELD = "sponsor_text";
    public static String CONTEST_GLOBAL_LIMITED_FIELD = "global_limited";
    public static String CONTEST_MYSTERY_FIELD = "mystery";
    public static String CONTEST_PRIZE_VALUE_FIELD = "prize_value";
    public static String CONTEST_OPT_IN_TEXT_FIELD = "opt_in_text";
    public static String CONTEST_OP_IN_DEFAULT_FIELD = "opt_in_default";
    public static String CONTEST_EMAILS_ACTIVATED_FIELD = "emails_activated";
    public static String CONTEST_PUBLISH_MSG_FIELD = "publish_msg";

    public static String CONTEST_BLOG_URL_FIELD = "blog_url";


    public static String CONTEST_SUBMISSION_OPEN_FIELD = "submissions_open";
    public static String CONTEST_SUBMISSION_CLOSED_FIELD = "submissions_closed";
    public static String CONTEST_VOTE_OPEN_FIELD = "vote_open";
    public static String CONTEST_VOTE_CLOSE_FIELD = "vote_closed";
    public static String CONTEST_VOTE_DURATION_FIELD = "vote_duration";
    public static String CONTEST_VOTE_INTERVAL_FIELD = "vote_interval";
    public static String CONTEST_LIMITED_FINISH_FIELD = "limited_finish";

    public static String CONTEST_CONTEST_ID_FIELD = "contest_id";

    public static String CONTEST_DAYS_LEFT_FIELD = "days_left";
    public static String CONTEST_DAYS_VOTE_FIELD = "days_vote";
    public static String CONTEST_TRIAL_ENTRY_FIELD = "trial_entry";

    public static String CONTEST_EDIT_PHOTOS_FIELD = "editphotos";

    public static String CONTEST_EDIT_EXTRA_ENTRIES_FIELD = "extra_entries";
    public static String CONTEST_EDIT_FRIENDLY_URL_FIELD = "friendly_url";

    public static String CONTEST_HREF_CONTEST_FIELD = "href";

    /**
     * Has no initializer, so it is 0, and like the other two it is not final and can be
     * reassigned.
     */
    public static int CONTEST_TYPE_FREE;
    public static int CONTEST_TYPE_PREMIUM = 2;
    public static int CONTEST_TYPE_PRO = 3;


    public Photo getUserBannerphoto() {
        return userBannerphoto;
    }

    /**
     * True only when ID is the literal marker "Header_Contest"; a null ID gives false.
     */
    public boolean isAHeaderContest(){
        if (this.ID != null){
            return this.ID.equals("Header_Contest");
        }
        return false;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSubmissions() {
        return submissions;
    }

    public Date getDateCreatedData() {
        return dateCreatedData;
    }

    public String getVoteOpen() {
        return voteOpen;
    }

    /**
     * Builds a new list of IDs from the temporary selection in its current order, so it reflects
     * unsaved edits rather than the submitted list.
     */
    public List<String> getPhotosIDs(){
        ArrayList<String> userPhotosArray = new ArrayList<>();

        for (Photo p: this.temporaluserPhotosinContest){
            String photoID = p.getID();
            userPhotosArray.add(photoID);
        }

        LogUtils.showConsoleMessage("get photos ids: " + userPhotosArray);

        return  userPhotosArray;
    }

    public  String getPrizes(){
        return this.prizes;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    public String getAnonymousSubmit() {
        return anonymousSubmit;
    }

    public String contestID;
    public String subType;
    public String winnerID;
    public String winnerPhotoID;
    public String awardAmount;
    public String voteStatus;
    public String vbCredits;
    public String description;
    public String anonymousSubmit;
    public String shareDescription;
    public String bannerCopyright;

    /**
     * Values of 0 or below are reported as 1. Example: a JSON without max_entries gives 1.
     */
    public int getMaxEntries() {
        if (maxEntries <= 0) {
            return 1;
        }
        return maxEntries;
    }

    /**
     * Replaced by setupJoinedData or a successful requestGalleryJoined, and null until one of them
     * runs.
     */
    public JoinedInfo joinedInfo;

    public String sponsorBanner;
    public String sponsorText;

    public String ID;
    public String name;
    public String bannerMediaID;
    public String banner;
    public String dateCreated;
    public String publishingEntity;
    /**
     * Set only by setVoteTotal; no parser in this class reads vote_total.
     */
    public String voteTotal;

    public String userID;
    public int maxEntries;
    public int entryLimit;

    public String winnerDate;
    public String publishMsg;

    public int daysLeft;
    public int numberOfSubmissions;
    public String submissionClosed;
    public String submissionOpen;

    /**
     * Filled by the full-data update, the debug wizard, requestOtherContestSameCategory and
     * requestLocalContestForWizard; hasConfirmationData checks title, display URL and text.
     */
    public String confirmation_id;
    public String confirmation_title;
    public String confirmation_text;
    public String confirmation_display_URL;
    public String confirmation_url;
    public String confirmation_long_url;

    public String blogURL;

    /**
     * Slug for the network requests, filled from friendly_url or the whole href string.
     */
    public String contestURLCoded;
    public String contestURL;

    public String prizes;
    public String rules;
    public String sentVoteEmail;
    public String globalLimited;
    public String mystery;
    public String prizeValue;
    public String optInText;
    public String optInDefault;
    public String emailsActivated;

    /**
     * The user's submitted photos. It is refilled from user_contest_photos and used as the
     * baseline for entry counts.
     */
    public ArrayList<Photo> userPhotosinContest = new ArrayList<>();
    /**
     * Editable copy of the submitted photos that the edit screens change. getPhotosIDs, the limit
     * checks and the remove methods use it.
     */
    public ArrayList<Photo> temporaluserPhotosinContest = new ArrayList<>();
    /**
     * IDs of the submitted photos, rebuilt alongside the two photo lists.
     */
    public ArrayList<String> userSubmittedEntries = new ArrayList<>();

    public String limitedFinish;
    public String shown;
    public String desktop;
    public String ios;
    /**
     * Only the constructor, updateContestInformation and setnEntryLimit assign it, so the
     * full-data update's nested entry_limit leaves it untouched. It gates trial uploads.
     */
    public int nEntryLimit;
    /**
     * 0 after the flat parsers when missing, -1 after the full-data update when missing.
     */
    public int trialEntry;
    public int submissions = 0;

    public String app_brief;
    public String app_prizes;

    public String getBannerMediaID() {
        return bannerMediaID;
    }

    public static String kContestAppDescriptionBrief = "app_description";
    public static String kContestAppPrizes = "app_prizes";

    public static String kContestTotalSubmissios = "submissions";

    /**
     * True when getContestType yields CONTEST_TYPE_FREE, which a type of exactly "Free" does.
     */
    public boolean isFreeContest(){
        String contestType = this.type;
        int freeContestType = Contest.CONTEST_TYPE_FREE;
        if ( (freeContestType) == this.getContestType(contestType)){
            return  true;
        }
        return false;
    }

    public String voteOpen;
    public String voteClosed;
    public String voteDuration;
    public String voteInterval;
    /**
     * Boxed, so it is null until a JSON parse or setEditPhotos assigns it.
     */
    public Boolean editPhotos;

    public static String CONTEST_VOTE_TOTAL_FIELD = "vote_total";

    public int totalEntries;

    public static String CONTEST_JOINED_PHOTOS = "photos";

    /**
     * Length of the last non-empty user_contest_photos array. It is not updated when photos are
     * removed from the selection.
     */
    public int userPhotosCount;

    public String daysVote;
    /**
     * Extra entries granted through the joined data. totalEntrySubmission,
     * currentExtraSubmmisitionlimit and isAvailableAddMorePhotosInContest all add it to the
     * limits.
     */
    public int extraSubmissions;

    public String getBanner() {
        return banner;
    }

    public String getContestID(){
        return  this.contestID;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True while the current time is before submissionOpen; the check is strict, so the exact
     * opening moment no longer counts as opening soon.
     */
    public boolean isOpeningSoon(){
        Date contestCreatedAt = Utils.getDateFromString(this.submissionOpen);
        Date todayDate = Calendar.getInstance().getTime();
        if (todayDate.before(contestCreatedAt)){
            return true;
        }

        return false;
    }

    public String getVoteTotal() {
        return voteTotal;
    }

    public int getTotalEntries(){
        return totalEntries;
    }

    /**
     * Can return null only on an instance never filled from JSON or set through setEditPhotos.
     */
    public Boolean getEditPhotos() {
        return editPhotos;
    }

    public String getVoteDuration() {
        return voteDuration;
    }

    public String getWinnerID() {
        return winnerID;
    }

    public String getDescription() {
        return description;
    }

    public String getName(){
        return name;
    }

    public String getID() {
        return ID;
    }

    public String getType() {
        return type;
    }

    public String getVbCredits() {
        return vbCredits;
    }

    public String getVoteInterval() {
        return voteInterval;
    }

    public String getVoteStatus() {
        return voteStatus;
    }

    public String getSubmissionClosed() {
        return submissionClosed;
    }

    public String getUserID() {
        return userID;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDynamic() {
        return dynamic;
    }

    public String getJudges() {
        return judges;
    }

    public String getWinnerPhotoID() {
        return winnerPhotoID;
    }

    public String getRules() {
        return rules;
    }

    public String getSubmissionOpen() {
        return submissionOpen;
    }

    public String getPrizeValue() {
        return prizeValue;
    }

    public String getEmailsActivated() {
        return emailsActivated;
    }

    public String getGlobalLimited() {
        return globalLimited;
    }

    public String getPublishMsg() {
        return publishMsg;
    }

    public String getVoteClosed() {
        return voteClosed;
    }

    public String getSponsorText() {
        return sponsorText;
    }

    public String getPublishingEntity() {
        return publishingEntity;
    }

    public int getEntryLimit() {
        // The limit that the entry-count and selection methods use. The full-data update may
        // change it separately from nEntryLimit.
        return entryLimit;
    }

    public String getMystery() {
        return mystery;
    }

    public String getLimitedFinish() {
        return limitedFinish;
    }

    public String getSubType() {
        return subType;
    }

    public String getIos() {
        return ios;
    }

    public String getUseBanner() {
        return useBanner;
    }

    public String getSentWinnerEmail() {
        return sentWinnerEmail;
    }

    public String getSponsorBanner() {
        return sponsorBanner;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String avatar;

    public String dynamic;
    public String judges;

    public String sentWinnerEmail;

    public String useBanner;

    public String getBlogURL() {
        return blogURL;
    }

    /**
     * Display text for the confirmation link. It is filled from the link key or from a recommended
     * contest's trimmed name.
     */
    public String getConfirmation_display_URL() {
        return confirmation_display_URL;
    }

    public String getConfirmation_id() {
        return confirmation_id;
    }

    public String getConfirmation_long_url() {
        return confirmation_long_url;
    }

    public String getConfirmation_text() {
        return confirmation_text;
    }

    public String getConfirmation_title() {
        return confirmation_title;
    }

    public String getConfirmation_url() {
        return confirmation_url;
    }

    public String getContestURL() {
        return contestURL;
    }

    public String getDesktop() {
        return desktop;
    }

    public int getExtraSubmissions() {
        return extraSubmissions;
    }

    public Rank getItem() {
        return item;
    }

    public Boolean getJustMonth() {
        return justMonth;
    }

    public String getOptInDefault() {
        return optInDefault;
    }

    public String getOptInText() {
        return optInText;
    }

    public String getSentVoteEmail() {
        return sentVoteEmail;
    }

    public String getShown() {
        return shown;
    }

    public int getUserPhotosCount() {
        return userPhotosCount;
    }

    /**
     * Returns the live list, cleared and refilled by each photo update.
     */
    public ArrayList<String> getUserSubmittedEntries() {
        return userSubmittedEntries;
    }

    public String getWinnerDate() {
        return winnerDate;
    }

    public void setAnonymousSubmit(String anonymousSubmit) {
        this.anonymousSubmit = anonymousSubmit;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    /**
     * Preview builders cut this value at its first underscore and test it for ".png", "mediafiles"
     * and "_banner", so the string format matters.
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBannerMediaID(String bannerMediaID) {
        this.bannerMediaID = bannerMediaID;
    }

    public void setBlogURL(String blogURL) {
        this.blogURL = blogURL;
    }

    public void setConfirmation_display_URL(String confirmation_display_URL) {
        this.confirmation_display_URL = confirmation_display_URL;
    }

    public void setConfirmation_id(String confirmation_id) {
        this.confirmation_id = confirmation_id;
    }

    public void setConfirmation_long_url(String confirmation_long_url) {
        this.confirmation_long_url = confirmation_long_url;
    }

    public void setConfirmation_text(String confirmation_text) {
        this.confirmation_text = confirmation_text;
    }

    public void setConfirmation_title(String confirmation_title) {
        this.confirmation_title = confirmation_title;
    }

    public void setConfirmation_url(String confirmation_url) {
        this.confirmation_url = confirmation_url;
    }

    public void setContestID(String contestID) {
        this.contestID = contestID;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateCreatedData(Date dateCreatedData) {
        this.dateCreatedData = dateCreatedData;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setDaysVote(String daysVote) {
        this.daysVote = daysVote;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDesktop(String desktop) {
        this.desktop = desktop;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public void setEditPhotos(Boolean editPhotos) {
        this.editPhotos = editPhotos;
    }

    public void setEmailsActivated(String emailsActivated) {
        this.emailsActivated = emailsActivated;
    }

    /**
     * Changes totalEntrySubmission, theselectionisOnLimit and the extra-entry limits at once, but
     * leaves nEntryLimit unchanged.
     */
    public void setEntryLimit(int entryLimit) {
        this.entryLimit = entryLimit;
    }

    public void setGlobalLimited(String globalLimited) {
        this.globalLimited = globalLimited;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    public void setItem(Rank item) {
        this.item = item;
    }

    public void setJudges(String judges) {
        this.judges = judges;
    }

    /**
     * Accepts null, unlike the JSON parsers, which always store true or false.
     */
    public void setJustMonth(Boolean justMonth) {
        this.justMonth = justMonth;
    }

    public void setLimitedFinish(String limitedFinish) {
        this.limitedFinish = limitedFinish;
    }

    public void setMaxEntries(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    public void setMystery(String mystery) {
        this.mystery = mystery;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfSubmissions(int numberOfSubmissions) {
        this.numberOfSubmissions = numberOfSubmissions;
    }

    public void setOptInDefault(String optInDefault) {
        this.optInDefault = optInDefault;
    }

    public void setOptInText(String optInText) {
        this.optInText = optInText;
    }

    public void setPrizeValue(String prizeValue) {
        this.prizeValue = prizeValue;
    }

    public void setPrizes(String prizes) {
        this.prizes = prizes;
    }

    public void setPublishMsg(String publishMsg) {
        this.publishMsg = publishMsg;
    }

    public void setPublishingEntity(String publishingEntity) {
        this.publishingEntity = publishingEntity;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setSentVoteEmail(String sentVoteEmail) {
        this.sentVoteEmail = sentVoteEmail;
    }

    public void setSentWinnerEmail(String sentWinnerEmail) {
        this.sentWinnerEmail = sentWinnerEmail;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setShown(String shown) {
        this.shown = shown;
    }

    public void setSponsorBanner(String sponsorBanner) {
        this.sponsorBanner = sponsorBanner;
    }

    public void setSponsorText(String sponsorText) {
        this.sponsorText = sponsorText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSubmissionClosed(String submissionClosed) {
        this.submissionClosed = submissionClosed;
    }

    public void setSubmissionOpen(String submissionOpen) {
        this.submissionOpen = submissionOpen;
    }

    public void setSubmissions(int submissions) {
        this.submissions = submissions;
    }

    /**
     * Only the flat parsers overwrite this, and only when total_entries is present.
     */
    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    public void setTrialEntry(int trialEntry) {
        this.trialEntry = trialEntry;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Any later call to a preview URL builder overwrites this value.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseBanner(String useBanner) {
        this.useBanner = useBanner;
    }

    public void setUserBannerphoto(Photo userBannerphoto) {
        this.userBannerphoto = userBannerphoto;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVbCredits(String vbCredits) {
        this.vbCredits = vbCredits;
    }

    public void setVoteClosed(String voteClosed) {
        this.voteClosed = voteClosed;
    }

    public void setVoteDuration(String voteDuration) {
        this.voteDuration = voteDuration;
    }

    public void setVoteInterval(String voteInterval) {
        this.voteInterval = voteInterval;
    }

    public void setVoteOpen(String voteOpen) {
        this.voteOpen = voteOpen;
    }

    public void setVoteStatus(String voteStatus) {
        this.voteStatus = voteStatus;
    }

    public void setVoteTotal(String voteTotal) {
        this.voteTotal = voteTotal;
    }

    public void setWinnerDate(String winnerDate) {
        this.winnerDate = winnerDate;
    }

    public void setWinnerID(String winnerID) {
        this.winnerID = winnerID;
    }

    public void setWinnerPhotoID(String winnerPhotoID) {
        this.winnerPhotoID = winnerPhotoID;
    }

    /**
     * Affects only the trial check in userCanUploadPhotosForThisContest, not the entry counts that
     * use entryLimit.
     */
    public void setnEntryLimit(int nEntryLimit) {
        this.nEntryLimit = nEntryLimit;
    }

}
