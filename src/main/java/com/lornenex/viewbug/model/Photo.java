/*
 * Holds one photo parsed from server JSON and serves it to the UI. The JSON constructor and
 * updateDefaultPhotoInfo read the flat photo keys and then the nested assets block (emotions,
 * stats, tags, contest membership). fullUpdateData fills the liker and award lists from a detail
 * response, and updateContent patches counts. Getters derive media URLs by swapping a size suffix
 * onto the stored file path, parse the width and height strings for orientation and layout width,
 * and build clickable header text. The parsers, setters and direct writes to the many public
 * fields all share one state, and the name returned by BaseModel.getGeneralUserName decides
 * ownership and which users are left out of the liker and award lists.
 */
package com.lornenex.viewbug.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.TouchableSpan;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.CustomTypefaceSpan;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nearly all state is in public fields that also have getters and setters. A value written
 * straight to a field skips the counter bookkeeping that setLiked, setAwarded and
 * setUserGiveEmotionToPhoto do when a flag changes.
 */
public class Photo implements Serializable {
    public static final String TAG = Photo.class.getName();
    /**
     * These are JSON keys read by the constructor and updateDefaultPhotoInfo. Several have a
     * fallback key tried when the first gives empty text: id then media_id, user_id then userId,
     * orig_width then width, orig_height then height.
     */
    public static final String PHOTO_ID_FIELD = "id";
    public static final String PHOTO_TITLE_FIELD = "title";
    public static final String PHOTO_USERNAME_FIELD = "username";
    public static final String PHOTO_DESCRIPTION_FIELD = "description";
    public static final String PHOTO_CAMERA_FIELD = "camera";
    public static final String PHOTO_TAGS_FIELD = "tags";
    public static final String PHOTO_CATEGORIES_FIELD = "categories";
    public static final String PHOTO_ADULT_FIELD = "adult";
    public static final String PHOTO_CREATED_FIELD = "created";
    public static final String PHOTO_NUMVIEWS_FIELD = "numViews";
    public static final String PHOTO_AWARDS_FIELD = "awards";
    public static final String PHOTO_NUMLIKES_FIELD = "numLikes";
    public static final String PHOTO_NUMCOMMENTS_FIELD = "numComments";

    public static final String PHOTO_ONSALE_FIELD = "onSale";
    public static final String PHOTO_USER_ID_FIELD = "user_id";
    public static final String PHOTO_ORIGINAL_WIDTH_FIELD = "orig_width";
    public static final String PHOTO_ORIGINAL_HEIGHT_FIELD = "orig_height";
    /**
     * The numPeers key fills the field spelled numPeeks, so keep the two paired when renaming
     * either one.
     */
    public static final String PHOTO_NUMPEERS_FIELD = "numPeers";
    public static final String PHOTO_VBLIKES_FIELD = "vblikes";
    public static final String PHOTO_ISFOLLOWING_FIELD = "isFollowing";
    public static final String PHOTO_FILE_FIELD = "file";
    public static final String PHOTO_AVATAR_FIELD = "avatar";
    public static final String PHOTO_PEERS_FIELD = "peers";
    public static final String PHOTO_USER_OBJECT = "user";


    public static final String PHOTO_IS_OWNER = "isOwner";
    public static final String PHOTO_RENDER_FIELD = "render";
    /**
     * isvbpeer and isvblikes are read both at the top level and inside assets. The assets read
     * happens later, so its value wins when both are present.
     */
    public static final String PHOTO_IS_AWARDED = "isvbpeer";
    public static final String PHOTO_IS_LIKED = "isvblikes";

    //DISCOVER:
    public static final String PHOTO_CONTEST_ID = "contest_id";
    public static final String PHOTO_CONTEST_BANNER = "file_banner";
    public static final String PHOTO_CONTEST_NAME = "contest_name";
    /**
     * The key used for messageFollow is comment. setHeaderText passes this value through
     * Utils.getLinkTextHtml and uses it as the second name in the like and award headers.
     */
    public static final String PHOTO_CONTEST_MESSAGE_FOLLOW = "comment";


    //photo preferences
    public static final String kPhotoChallengeIsMarkedAsFavorite =  "challenge_favorite";
    /**
     * The constructor always reads these two challenge flags, so a missing key gives false.
     * updateDefaultPhotoInfo overwrites them only when the key is present, so an update without
     * the key keeps the earlier value.
     */
    public static final String kPhotoChallengeCanBeSelectAsWinner =  "select_winner";

    /**
     * These are the values updateActionInteration can hold. The field starts at kNoAction, and
     * inside this class only its setter changes it.
     */
    public static int kNoAction = 0;
    public static int kNoActionSaved = 1;
    public static int kNoActionDelete = 2;

    public String title = "";
    public String userName = "";
    public String userID = "";
    public String description = "";
    public String camera = "";
    public String tags = "";
    public String categories = "";
    public String adult = "";
    public String created = "";
    public String numViews = "";
    public String awards = "";
    /**
     * numLikes has no default, unlike its neighbours. It stays null until a parser runs, while the
     * other string fields start empty.
     */
    public String numLikes;
    public String numPeeks = "";
    public String onSale = "";
    public String ID = "";
    public String originalWidth = "";
    public String originalHeight = "";
    public String peers = "";
    public String vbLikes = "";
    public String file = "";
    /**
     * nudityAnalizyzed is null until a parser runs. The parsers fill it with optBoolean, which
     * never gives null, and hasNudityAnalized maps null to false.
     */
    public Boolean nudityAnalizyzed;
    public Boolean isLiked = false;
    //geo tag location:
    public VBCity photoLocation;

    public static String PHOTO_HAS_NUDITY_ANALYZED = "nudity_has_been_analyzed";
    /**
     * Holds one PhotoBelongTo per object in assets.belongs_to. It stays null until a response
     * carries that array.
     */
    public ArrayList<PhotoBelongTo> contestBelong;


    public String avatar = "";
    public Boolean following = false;
    public String render = "";
    public Boolean isAwarded = false;
    public static String PHOTO_TYPE_FIELD = "type";

    //discover:
    public int contestID;
    public String contestName = "";
    public String contestBanner = "";
    public String contestURL = "";
    public String contestVoteURL = "";
    public String messageFollow = "";
    public String ownerUsername = "";
    public String ownerAvatar = "";

    //CONTEST URLS:
    public static String CONTEST_HREF_URL = "#hrefContest";
    public static String CONTEST_HREF_VOTE__URL = "#hrefVote";


    //USER EMOTIONS
    public static String  PHOTO_AWARD_AMOUNT = "award_amount";
    public static String kPhotoIsOnCollection = "isvbcollected";
    public static String  kPhotoAssetsEmotionsKey = "emotions";
    public static String  kPhotoAssetsEmotionsTotalKey = "total";
    public boolean photoIsCollected = false;


    //Latest Comment
    public String LatestComment="";

    public String type="";
    public JSONArray tagsSource;
    /**
     * The element type depends on which parser filled the list. After the constructor the items
     * are EmotionData; after updateDefaultPhotoInfo they are JSONObjects with emotion and source
     * keys. Readers must handle both.
     */
    public ArrayList<Object> emotionSource;
    public Boolean userGiveEmotionToPhoto = false;
    /**
     * Starts from assets.emotions.total, which is 0 when the key is missing.
     * setUserGiveEmotionToPhoto raises it by one on each change to true and never lowers it.
     */
    public int numberOfEmotions = 0;
    /**
     * Comes from assets.stats.comments.total and stays null until a comments object is parsed.
     * increaseCountComment treats null as zero. This count is separate from numComments.
     */
    public Integer CommentsCount;
    public boolean isSelected = false;
    public boolean wasPhotoInvited = false;
    public String receiverId = "";

    public byte[] photoBmp;
    public JSONArray photoAssetsAwards;

    //COUNT PEER AWARDS:
    public int numberOfPeerAwards;

    //ViewHolderContext:
    public int viewHolderPosition;


    //HEADERS:

    public String photo_headet_text;
    /**
     * setHeaderText fills these two header fields only while Global.use_spannestring_on_header is
     * false. Otherwise they keep whatever was there before.
     */
    public SpannableString photo_header_spannable;
    /**
     * fullUpdateData sets this to true whenever its argument is non-null, even if the photo,
     * vblikes and peer_recognition parts are all absent.
     */
    public boolean fullInfoDownloaded = false;


    /**
     * Read from the top-level numComments key with optInt, so a missing key gives 0 rather than
     * null.
     */
    public Integer numComments;
    public ArrayList<Liker> getmLikersData() {
        return mLikersData;
    }

    public void setmLikersData(ArrayList<Liker> mLikersData) {
        this.mLikersData = mLikersData;
    }

    public ArrayList<AwardBase> getmAwardsData() {
        return mAwardsData;
    }

    public void setmAwardsData(ArrayList<AwardBase> mAwardsData) {
        this.mAwardsData = mAwardsData;
    }

    /**
     * fullUpdateData fills this with the likers from the first vblikes entry, leaving out the
     * current user.
     */
    public ArrayList<Liker> mLikersData = new ArrayList<Liker>();
    /**
     * Holds AwardTitle rows (itemType 1) mixed with Award rows in display order. Each recognition
     * group adds one title row followed by that group's users.
     */
    public ArrayList<AwardBase> mAwardsData = new ArrayList<AwardBase>();
    public boolean isFake;

    /**
     * Preview lists filled by the constructor from assets.stats vblikes.latest and
     * peerawards.latest. setLiked and setAwarded append the current user's entry.
     * updateDefaultPhotoInfo leaves both lists as they are.
     */
    public ArrayList<Liker> lastest_likes = new ArrayList<Liker>();
    public  ArrayList<Award> lastest_awards = new ArrayList<Award>();

    /**
     * Size codes passed to Utils.setPhotoExtension. For example, getPhotoURLWidePreview passes
     * PHOTO_SIZE_WIDEPREVIEW and getImageForRecycleView passes PHOTO_SIZE_MEDIUM.
     */
    public static int PHOTO_SIZE_NO_SPECIFIED = 0;
    public static int PHOTO_SIZE_WIDEPREVIEW = 1;
    public static int PHOTO_SIZE_BANNER = 2;
    public static int PHOTO_SIZE_MEDIUM = 3;
    public static int PHOTO_SIZE_LARGE = 4;
    public static int PHOTO_SIZE_LARGE_1300 = 5;
    public static int PHOTO_SIZE_LARGE_1600 = 6;
    public static int PHOTO_SIZE_7575 = 7;
    public static int PHOTO_SIZE_280X280 = 8;

    public static int PHOTO_SIZE_WIDEBLUR = 9;
    public static int PHOTO_SIZE_WIDE = 10;
    public static int PHOTO_SIZE_WIDEPREVIEW_400 = 11;
    public static int PHOTO_SIZE_200X200 = 12;
    public static int PHOTO_SIZE_PREVIEW =13;
    public static int PHOTO_SIZE_THUMB = 14;



    /**
     * Suffix strings for file names. The URL builders below hard-code the same suffixes, followed
     * by .jpg, instead of reading these constants.
     */
    public static String PHOTO_SIZE_EXT_PREVIEW ="_preview";
    public static String PHOTO_SIZE_EXT_WIDEPREVIEW ="_widepreview";
    public static String PHOTO_SIZE_EXT_WIDEPREVIEW_400 ="_widepreview400";
    public static String PHOTO_SIZE_EXT_MEDIUM ="_medium";
    public static String PHOTO_SIZE_EXT_LARGE ="_large";
    public static String PHOTO_SIZE_EXT_LARGE_1300 ="_large1300";
    public static String PHOTO_SIZE_EXT_LARGE_1600 ="_large1600";
    public static String PHOTO_SIZE_EXT_BANNER ="_banner";
    public static String PHOTO_SIZE_EXT_200X200 = "_200x200";
    public static String PHOTO_SIZE_EXT_280X280 = "_280x280";
    public static String PHOTO_SIZE_EXT_75X75 = "_75x75";
    public static String PHOTO_SIZE_EXT_WIDE = "_wide";
    public static String PHOTO_SIZE_EXT_WIDEBLUR = "_wideblur";
    public static String PHOTO_SIZE_EXT_THUMB = "_thumb";

    /**
     * Holds one of kNoAction, kNoActionSaved or kNoActionDelete, and starts at kNoAction.
     */
    public int updateActionInteration = kNoAction;

    /**
     * vbLikes is replaced only when total_likes is positive, so 0 or a negative value keeps the
     * old text. When peerAwards is non-null, AwardsCount becomes its total, or 0 if that key is
     * missing. For example, total_likes 12 with a total of 4 gives vbLikes 12 and AwardsCount 4.
     */
    public void updateContent(JSONObject photo_content, JSONObject peerAwards, JSONArray latesAwardsUsers, int total_likes) {
        if (total_likes > 0) {
            vbLikes = String.valueOf(total_likes);
        }

       if(peerAwards!=null){
           AwardsCount = peerAwards.optString("total", "0");
           JSONArray users = peerAwards.optJSONArray("recognitions");

       }

    }

    public void fullUpdateData(JSONObject data) {

        if (data != null) {
            JSONObject photo = data.optJSONObject("photo");
            if (photo != null) {
                // Keeps the raw photo JSON as text in source. A response without a photo object
                // leaves the previous source untouched.
                this.source = photo.toString();
            }

            JSONArray vblikes = data.optJSONArray("vblikes");
            // The list is cleared before parsing so repeated calls replace the likers. When
            // vblikes is missing the list ends up empty.
            mLikersData.clear();
            if (vblikes!=null) {
                // Only the first element of vblikes is read. If it is not an object, or it has no
                // users array, the list stays empty.
                JSONObject firstLikes = vblikes.optJSONObject(0);
                JSONArray users = firstLikes != null ? firstLikes.optJSONArray("users") : null;
                if (users != null) {
                    for (int ind = 0; ind <= users.length()-1; ind++) {
                        JSONObject user = users.optJSONObject(ind);
                        if (user != null) {
                            //init like object:
                            String username_liker = user.optString("username");
                            //Excluding myself from list
                            if (!BaseModel.getGeneralUserName().equals(username_liker)) {
                                Liker liker = new Liker(user);
                                mLikersData.add(liker);

                            }
                        }
                    }
                }
            }

            JSONObject peer_recognition = data.optJSONObject("peer_recognition");
            if(peer_recognition!=null){
                JSONArray recognitions = peer_recognition.optJSONArray("recognitions");
                if (recognitions != null) {
                    // mAwardsData is not cleared in this method. Each call appends another full
                    // set of title and award rows after any earlier ones.
                    for (int ind = 0; ind < recognitions.length(); ind++) {
                        JSONObject user_recognition = recognitions.optJSONObject(ind);
                        if (user_recognition != null) {
                            String award_amount = user_recognition.optString("award_amount");
                            String total = user_recognition.optString("total");
                            // For example, award_amount 5 and total 3 give a title row reading
                            // 5(3). Missing keys give empty strings, so the row reads ().
                            AwardTitle awards_total = new AwardTitle();
                            awards_total.itemType = 1;
                            awards_total.title = award_amount + "(" + total + ")";
                            mAwardsData.add(awards_total);
                            JSONArray users = user_recognition.optJSONArray("users");
                            if (users != null) {
                                for (int ind_user = 0; ind_user <= users.length()-1; ind_user++) {
                                    JSONObject user = users.optJSONObject(ind_user);
                                    if (user != null) {
                                        //init user awards object:
                                        String username_award = user.optString("username");
                                        // When the current user name is null, no Award rows are
                                        // added for this group, although its title row was already
                                        // added above.
                                        if (BaseModel.getGeneralUserName() != null) {
                                            if (!BaseModel.getGeneralUserName().equals(username_award)) {
                                                Award award = new Award(user);
                                                mAwardsData.add(award);

                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            fullInfoDownloaded =true;
        }
    }



    public void updateIsCollected(){

    }

    /**
     * Leaves every field at its declared default: strings empty; numLikes, numComments,
     * CommentsCount and nudityAnalizyzed null; the preview lists empty; emotionSource,
     * contestBelong and photoLocation null.
     */
    public Photo() {

    }

    /**
     * Reads in a fixed order: top-level keys first, then the nested user object, then assets.
     * Later sources overwrite earlier ones for avatar, userName, isLiked, isAwarded and tags. A
     * null data leaves the same defaults as the no-argument constructor.
     */
    public Photo(JSONObject data) {

        if (data != null) {
            // optBoolean returns false for a missing key, so these flags are false unless the key
            // says otherwise.
            isMarkedChallengeFavorite = data.optBoolean(kPhotoChallengeIsMarkedAsFavorite);
            canBeSelectedAsWinner = data.optBoolean(kPhotoChallengeCanBeSelectAsWinner);
            this.nudityAnalizyzed = data.optBoolean(PHOTO_HAS_NUDITY_ANALYZED);
            if (data.has("comment")) {
                this.messageFollow = data.optString(PHOTO_CONTEST_MESSAGE_FOLLOW);
            }
            this.title = data.optString(PHOTO_TITLE_FIELD);
            this.userName = data.optString(PHOTO_USERNAME_FIELD);

            // Ownership is decided from the top-level username, before the nested user object
            // below may replace userName. A match sets isPhotoOwner; a mismatch leaves it false.
            String generalUser =  BaseModel.getGeneralUserName();
            if(userName.equals(generalUser)){
                isPhotoOwner = true;
            }
            // type keeps its empty default when the key is absent. The header builders then fall
            // through to the username-only layout unless Utils matches an empty type.
            if (data.has(PHOTO_TYPE_FIELD)) {
                this.type = data.optString(PHOTO_TYPE_FIELD);
            }
            this.userID = data.optString(PHOTO_USER_ID_FIELD);
            // optString gives empty text, never null, for a missing key, so the fallback key is
            // tried only when user_id is missing or empty.
            if(this.userID.isEmpty()){
                this.userID = data.optString("userId");
            }
            this.description = data.optString(PHOTO_DESCRIPTION_FIELD);
            this.camera = data.optString(PHOTO_CAMERA_FIELD);
            this.tags = data.optString(PHOTO_TAGS_FIELD);
            this.categories = data.optString(PHOTO_CATEGORIES_FIELD);
            this.adult = data.optString(PHOTO_ADULT_FIELD);
            this.created = data.optString(PHOTO_CREATED_FIELD);
            this.numViews = data.optString(PHOTO_NUMVIEWS_FIELD);
            this.awards = data.optString(PHOTO_AWARDS_FIELD);
            this.numLikes = data.optString(PHOTO_NUMLIKES_FIELD);
            this.numPeeks = data.optString(PHOTO_NUMPEERS_FIELD);
            // optInt gives 0 for a missing or non-numeric value, so numComments is never null
            // after parsing.
            this.numComments = data.optInt(PHOTO_NUMCOMMENTS_FIELD);
            this.onSale = data.optString(PHOTO_ONSALE_FIELD);
            this.ID = data.optString(PHOTO_ID_FIELD);
            if (this.ID.isEmpty()) {
                this.ID = data.optString("media_id");
            }

            // A photo with neither width key keeps empty text here. isVertical, isPortraitImage
            // and setupCustomWidthDiscover then treat it differently: the first two parse it as 1,
            // while setupCustomWidthDiscover skips the photo.
            this.originalWidth = data.optString(PHOTO_ORIGINAL_WIDTH_FIELD);
            if (this.originalWidth.isEmpty()) {
                this.originalWidth = data.optString("width");
            }
            this.originalHeight = data.optString(PHOTO_ORIGINAL_HEIGHT_FIELD);
            if (this.originalHeight.isEmpty()) {
                this.originalHeight = data.optString("height");
            }

            this.peers = data.optString(PHOTO_PEERS_FIELD);
            this.vbLikes = data.optString(PHOTO_VBLIKES_FIELD);
            this.file = data.optString(PHOTO_FILE_FIELD);
            this.avatar = data.optString(PHOTO_AVATAR_FIELD);


            // Only a numeric value above zero counts as following; for example, 1 gives true and 0
            // gives false. A missing key keeps the previous value, which for a new object is
            // false.
            if (data.has(PHOTO_ISFOLLOWING_FIELD)) {
                this.following = data.optInt(PHOTO_ISFOLLOWING_FIELD) > 0;
            }

            this.render = data.optString(PHOTO_RENDER_FIELD);

            if (data.has(PHOTO_IS_AWARDED)) {
                this.isAwarded = data.optBoolean(PHOTO_IS_AWARDED);
            }
            if (data.has(PHOTO_IS_LIKED)) {
                this.isLiked = data.optBoolean(PHOTO_IS_LIKED);
            }

            if(data.has(kPhotoIsOnCollection)){
                photoIsCollected = data.optBoolean(kPhotoIsOnCollection);
            }

            // contestID falls back to 0 when the key is missing or not numeric.
            this.contestID = data.optInt(PHOTO_CONTEST_ID);
            this.contestBanner = data.optString(PHOTO_CONTEST_BANNER);
            this.contestName = data.optString(PHOTO_CONTEST_NAME);
            // The contest URL keys are the literal strings #hrefContest and #hrefVote. Missing
            // keys give empty strings.
            this.contestURL = data.optString(CONTEST_HREF_URL);
            this.contestVoteURL = data.optString(CONTEST_HREF_VOTE__URL);


            // When a user object is present, its avatar and username replace the top-level values.
            // This happens even when they are absent there and come back empty.
            if(data.has("user")){
                JSONObject user = data.optJSONObject("user");
                if(user!=null){
                    this.avatar = user.optString("avatar");
                    this.userName = user.optString("username");
                }
            }


            // A positive award_amount sets AwardsCount. Zero or a missing key keeps the ""
            // default unless stats.peerawards supplies a total.
            int award_amount = data.optInt(PHOTO_AWARD_AMOUNT);
            if(award_amount>0){
                AwardsCount = String.valueOf(award_amount);
            }
            JSONObject assets = data.optJSONObject("assets");
            if (assets != null) {
                JSONObject emotions = assets.optJSONObject(kPhotoAssetsEmotionsKey);
                if (emotions != null) {
                    // The emotions object carries a total and an array under the same emotions
                    // key. Each array element is a group with an emotion number and a users array.
                    numberOfEmotions = emotions.optInt(kPhotoAssetsEmotionsTotalKey);
                    JSONArray users = emotions.optJSONArray(kPhotoAssetsEmotionsKey);
                    if (users != null) {
                        ArrayList<EmotionData> emotion_users = new ArrayList<EmotionData>();
                        for (int ind = 0; ind < users.length(); ind++) {
                            JSONObject user_emotion = users.optJSONObject(ind);
                            // Each group must be a JSON object, because optJSONArray and optInt
                            // are called on it without a null check.
                            JSONArray user_list = user_emotion.optJSONArray("users");
                            int emotionType  = user_emotion.optInt("emotion");
                            //Getting emotion data object users
                            ArrayList<Object> users_source = new ArrayList<>();
                            // A group without a users array is dropped entirely. With one, every
                            // entry becomes a User, and an entry that is not an object reaches the
                            // User constructor as null.
                            if(user_list!=null){
                                for (int ind_user_source =  0; ind_user_source  < user_list.length();ind_user_source++){
                                    JSONObject userfromList = user_list.optJSONObject(ind_user_source);

                                    User userObject = new User(userfromList);
                                    users_source.add(userObject);
                                }

                                //Creating Data info individual emotion object
                                EmotionData data_emotion = new EmotionData();
                                try {
                                    data_emotion.emotionType = emotionType;
                                    data_emotion.users = users_source;
                                } catch (Exception e) {

                                }
                                // Only groups with at least one user are kept; a group whose users
                                // array is empty is skipped.
                                if(data_emotion.users.size() > 0) {
                                    emotion_users.add(data_emotion);
                                }
                            }

                        }

                        // New groups are appended to any existing emotionSource rather than
                        // replacing it. The list is created on first use, so it stays null when
                        // assets has no emotions array.
                        if(emotionSource==null){
                            emotionSource = new ArrayList<>();
                        }
                        emotionSource.addAll(emotion_users);
                        LogUtils.showConsoleMessage("Emotion Grouped: "+emotionSource);


                    }
                }

                // The assets copies of the liked and awarded flags are applied after the top-level
                // ones, so they take precedence when both are present.
                if(assets.has(PHOTO_IS_LIKED)){
                    this.isLiked = assets.optBoolean(PHOTO_IS_LIKED);
                }
                if(assets.has(PHOTO_IS_AWARDED)){
                    this.isAwarded = assets.optBoolean(PHOTO_IS_AWARDED);
                }

                JSONObject stats = assets.optJSONObject("stats");
                if (stats != null) {
                    JSONObject vblikes = stats.optJSONObject("vblikes");
                    if (vblikes != null) {
                        // Each object in vblikes.latest becomes a Liker appended to lastest_likes.
                        // Entries that are not objects are skipped.
                        if (vblikes.has("latest")) {
                            JSONArray latest = vblikes.optJSONArray("latest");
                            LogUtils.showConsoleMessage("Lastest Likes photo: " + latest);
                            if (latest != null) {
                                if (latest.length() > 0) {
                                    for (int ind_latest = 0; ind_latest <= latest.length() - 1; ind_latest++) {
                                        JSONObject liked_user = latest.optJSONObject(ind_latest);
                                        if (liked_user != null) {
                                            Liker liker = new Liker(liked_user);
                                            lastest_likes.add(liker);
                                        }
                                    }
                                }

                            }
                        }
                    }
                    JSONObject peerawards = stats.optJSONObject("peerawards");
                    if(peerawards!=null) {
                        // For example, award_amount 3 with a peerawards total of 7 gives
                        // AwardsCount 3 and numberOfPeerAwards 7. With award_amount 0 both come
                        // from the total, and a missing total gives 0 for each.
                        if (award_amount <= 0) {
                            AwardsCount = peerawards.optString("total","0");
                        }
                        numberOfPeerAwards = peerawards.optInt("total", 0);

                        // Each object in peerawards.latest becomes an Award appended to
                        // lastest_awards.
                        if (peerawards.has("latest")) {
                            JSONArray latest_awards = peerawards.optJSONArray("latest");
                            LogUtils.showConsoleMessage("Lastest peer awards: " + latest_awards);
                            if(latest_awards!=null) {
                                if (latest_awards.length() > 0) {
                                    for (int ind_latest = 0; ind_latest <= latest_awards.length() - 1; ind_latest++) {
                                        JSONObject awarded_user = latest_awards.optJSONObject(ind_latest);
                                        if (awarded_user != null) {
                                            Award award = new Award(awarded_user);
                                            lastest_awards.add(award);
                                        }
                                    }
                                }
                            }
                        }

                    }

                    JSONObject comments = stats.optJSONObject("comments");
                    if (comments != null) {
                        JSONArray latest_comments = comments.optJSONArray("latest");
                        if (latest_comments != null) {
                            if (latest_comments.length() > 0) {
                                // Only the first latest comment is kept, as plain text from its
                                // comment key.
                                JSONObject latest_comment = latest_comments.optJSONObject(0);
                                if (latest_comment != null) {
                                    LatestComment = latest_comment.optString("comment");
                                }
                            }
                        }
                        // CommentsCount is set only when a comments object exists, and becomes 0
                        // if that object has no total.
                        CommentsCount = comments.optInt("total");
                    }
                    stats.optJSONObject("belongs_to");
                }
                // When assets carries a tags array, the array's JSON text replaces the top-level
                // tags string; for example, a two-tag array gives ["sea","sky"].
                JSONArray tagsArray = assets.optJSONArray("tags");
                if(tagsArray!=null){
                    tags = tagsArray.toString();
                    int tagstNumber = tagsArray.length();

                }


                // A new list is built on each construction, with one PhotoBelongTo per object
                // entry. Entries that are not objects are skipped.
                JSONArray belongs_to = assets.optJSONArray("belongs_to");
                if (belongs_to != null) {
                    LogUtils.showConsoleMessage("Has belogn contest the photo ");
                    contestBelong = new ArrayList<PhotoBelongTo>();
                    for (int ind_belongs_to = 0; ind_belongs_to <= belongs_to.length()-1; ind_belongs_to++) {
                        JSONObject belongs_object = belongs_to.optJSONObject(ind_belongs_to);
                        String objectString = Objects.toString(belongs_object);
                        if (belongs_object != null) {
                            PhotoBelongTo photobelong = new PhotoBelongTo(belongs_object);
                            contestBelong.add(photobelong);
                        }
                    }
                }
            }



        }

    }

    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOnSale() {
        return onSale;
    }

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }

    /**
     * Returns 1 only when the field is null, which only a setter can cause. Empty text is returned
     * unchanged, so callers that need a number must still parse it.
     */
    public String getOriginalHeight() {
        if(originalHeight!=null){
            return originalHeight;
        }
        return "1";
    }

    public void setOriginalHeight(String originalHeight) {
        this.originalHeight = originalHeight;
    }

    public String getOriginalWidth() {
        if(originalWidth!=null){
            return originalWidth;
        }
        return "1";
    }

    public void setOriginalWidth(String originalWidth) {
        this.originalWidth = originalWidth;
    }

    public String getNumPeeks() {
        return numPeeks;
    }

    public void setNumPeeks(String numPeeks) {
        this.numPeeks = numPeeks;
    }

    public String getNumViews() {
        return numViews;
    }

    public void setNumViews(String numViews) {
        this.numViews = numViews;
    }

    public Integer getNumComments() {
        return numComments;
    }

    public void setNumComments(Integer numComments) {
        this.numComments = numComments;
    }

    public String getPeers() {
        return peers;
    }

    public void setPeers(String peers) {
        this.peers = peers;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Maps a null or empty likes count to empty text, so callers always get a non-null string.
     */
    public String getVbLikes() {
        if(vbLikes!=null){
            if(!vbLikes.isEmpty()) {
                return vbLikes;
            }
        }
        return "";
    }

    public void setVbLikes(String vbLikes) {
        this.vbLikes = vbLikes;
    }

    /**
     * Reads vbLikes, not numberOfEmotions, so it reports the same text as getVbLikes whenever
     * vbLikes is non-empty.
     */
    public String getEmotionsCount() {
        if (!vbLikes.isEmpty()) {
            return vbLikes;
        }
        return "";
    }

    /**
     * Converts the likes text only when StringUtils.isNumeric accepts it, meaning digits only.
     * Empty text, a sign, a decimal point or grouping commas all give 0; for example, 42 gives 42
     * and 1,200 gives 0. A digit string beyond int range makes parseInt throw.
     */
    public int getTotalLikes(){
        String vblikes = getVbLikes();
        if(vblikes!=null) {
            if (StringUtils.isNumeric(vblikes)) {
                return Integer.parseInt(vblikes);
            }
        }


        return 0;
    }

    public String getTotalLikesStrinFormat(){
        // Groups digits with the default locale's separator; for example, 1234567 becomes
        // 1,234,567 in an English locale and 0 stays 0.
        return new DecimalFormat("#,###,###").format(this.getTotalLikes());
    }


    /**
     * A missing or unparsable side counts as 1. For example, width 800 and height 1200 give true,
     * equal sides give false, and an empty width with height 1200 gives true.
     */
    public boolean isVertical() {
        float widthPhoto = parseValueFloat(originalWidth);
        float heightPhoto = parseValueFloat(originalHeight);

        if(heightPhoto>widthPhoto) {
            return true;
        }
        return false;

    }

    /**
     * Returns 1 for null or unparsable text, so callers never divide by zero through this path
     * unless the text itself is 0.
     */
    public float parseValueFloat(String value) {
        float result = 1;
        if (value != null) {
            try {
                result = Float.parseFloat(value);

            } catch (NumberFormatException e) {

            }
        }
        return result;
    }

    /**
     * Starts from the media base URL followed by getAvatar(), and returns empty text when the
     * avatar is empty or contains null. The case-insensitive checks below then pick either the
     * Utils avatar base, the built text, a host rewrite, or a fixed media prefix.
     */
    public String getAvatarStringURL() {
        if(getAvatar().isEmpty()){
            return "";
        }else{
            StringBuilder avatarPath = new StringBuilder();

            avatarPath.append(Utils.getBaseURLMedia());
            avatarPath.append(getAvatar());

            String avatarAndroid;
            String avatarString = avatarPath.toString();

            // When the built text lacks a mediafiles segment but contains media/avatars/, the
            // result is the avatar appended to Utils.getBaseDirectURLAndroidAvatar for that avatar
            // instead of the media base.
            if(!avatarString.toLowerCase().contains("mediafiles")){
                if(avatarString.toLowerCase().contains("media/avatars/")){
                    StringBuilder new_avatar = new StringBuilder();
                    new_avatar.append(Utils.getBaseDirectURLAndroidAvatar(getAvatar()));
                    new_avatar.append(getAvatar());
                    avatarAndroid = new_avatar.toString();
                    return avatarAndroid;
                }
            }


            // An avatar already naming the 75x75 size is returned exactly as built.
            if(avatarString.contains("75x75")){
                return avatarString;
            }else {
                // A particular content-host prefix is rewritten to its www form. Texts already
                // starting at one of the listed site hosts come back unchanged.
                if(avatarString.toLowerCase().contains("https://cdnpt01.photoapp")){
                    return avatarString.replace("cdnpt01.","www.");
                }

                if(avatarString.toLowerCase().contains("https://www.photoapp.example/")){
                    return avatarString;
                }
                if(avatarString.toLowerCase().contains("https://www.photoapp.example/")){
                    return avatarString;
                }

                if(avatarString.toLowerCase().contains("http://photoapp.example/")){
                    return avatarString;
                }

                if(avatarString.toLowerCase().contains("https://photoapp.example/")){
                    return avatarString;
                }


                // Anything else gets a fixed media prefix placed in front of the whole built text,
                // which already starts with the media base.
                return "https://www.photoapp.example/media/" + avatarString;
            }
        }


    }

    /**
     * Returns the stored file path unchanged, with no base URL added.
     */
    public String getFileURLAvatar() {
        return getFile();
    }

    /**
     * Every .jpg in the file path is removed and a size suffix plus .jpg is appended after the
     * media base. For example, file u1/abc.jpg gives base plus u1/abc_large.jpg. Because file is
     * never null after parsing, an empty file gives base plus _large.jpg.
     */
    public String getIImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_large.jpg");
        }
        return str.toString();
    }

    /**
     * Same pattern with the _preview suffix; for example, u1/abc.jpg becomes u1/abc_preview.jpg.
     */
    public String getPreviewIImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_preview.jpg");
        }
        return str.toString();
    }

    /**
     * Also strips _medium and _widepreview first, so a file already carrying one of those sizes
     * maps to the 200x200 one. For example, u1/abc_medium.jpg becomes u1/abc_200x200.jpg.
     */
    public String getPreview200x200StringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg","").replace("_medium","").replace("_widepreview",""));
            str.append("_200x200.jpg");
        }
        return str.toString();
    }

    /**
     * Same pattern with the _35x35 suffix.
     */
    public String getPreview35ImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_35x35.jpg");
        }
        return str.toString();
    }

    /**
     * Produces the same URL as getPreviewIImageStringURL.
     */
    public String getSmallPreviewPhotoStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_preview.jpg");
        }
        return str.toString();
    }

    /**
     * Strips _medium before adding _widepreview; for example, u1/abc_medium.jpg becomes
     * u1/abc_widepreview.jpg.
     */
    public String getPreviewImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg","").replace("_medium",""));
            str.append("_widepreview.jpg");
        }
        return str.toString();
    }

    public String getPhotoURLWidePreview() {


        // Leaves path building to Utils.setPhotoExtension with the wide-preview size code instead
        // of using the media base directly.
        return Utils.setPhotoExtension(getFile(), PHOTO_SIZE_WIDEPREVIEW);

    }

    public String getImageForRecycleView() {


        // Leaves path building to Utils.setPhotoExtension with the medium size code.
        return Utils.setPhotoExtension(getFile(), PHOTO_SIZE_MEDIUM);

    }


    public  String getLatestComment(){
        return LatestComment;
    }

    public void setLatestComment(String comment) {
        LatestComment = comment;
    }

    /**
     * Replaces the single stored comment, as setLatestComment does, and also logs it.
     */
    public void addLastCommentOnList(String comment){
         LatestComment = comment;
        LogUtils.showConsoleMessage("last Comment added: " + comment);
    }

    public String getAwardsCount() {
        return AwardsCount;
    }

    public void setAwardsCount(String awardsCount) {
        AwardsCount = awardsCount;


    }

    /**
     * Text count of peer awards. It comes from award_amount when that is positive, otherwise from
     * stats.peerawards.total (0 if total is missing), otherwise it stays empty. setAwarded does
     * not change it.
     */
    public String AwardsCount = "";


    public Boolean isAwarded() {
        return isAwarded;
    }

    /**
     * Only a change from not awarded to awarded adds one to numberOfPeerAwards and appends the
     * current user's Award to lastest_awards. Setting true twice counts once, and setting false
     * removes nothing. awarded must not be null, since it is unboxed.
     */
    public void setAwarded(Boolean awarded) {
        if(isAwarded!=awarded){
            if(awarded) {
                LogUtils.showConsoleMessageWithPriority("PHOTO AWARD ID: " + ID, LogUtils.kPriorityOnlyDisplayThisLog);
                LogUtils.showConsoleMessageWithPriority("update award on photo before: " + numberOfPeerAwards, LogUtils.kPriorityOnlyDisplayThisLog);

                numberOfPeerAwards++;

                Award ownerAward = Award.addCurrentUserAward();
                lastest_awards.add(ownerAward);
                LogUtils.showConsoleMessageWithPriority("update awards on photo after: " + numberOfPeerAwards, LogUtils.kPriorityOnlyDisplayThisLog);
            }
        }
        isAwarded = awarded;
    }

    public Boolean isLiked() {
        return isLiked;
    }

    /**
     * Only a change to liked rewrites vbLikes as the parsed total plus one and appends the current
     * user's Liker. For example, 9 becomes 10, and empty or non-numeric text becomes 1. Setting
     * false lowers nothing. liked must not be null.
     */
    public void setLiked(Boolean liked) {
        if(isLiked!=liked) {
            if (liked) {
                LogUtils.showConsoleMessageWithPriority("update likes on photo before: " + numberOfPeerAwards, LogUtils.kPriorityOnlyDisplayThisLog);

                int update = getTotalLikes()+1;
                setVbLikes(""+update);

                Liker owner = Liker.addCurrentUserLike();
                lastest_likes.add(owner);
                LogUtils.showConsoleMessageWithPriority("update likes on photo after: " + numberOfPeerAwards, LogUtils.kPriorityOnlyDisplayThisLog);
            }
        }
            isLiked = liked;
        }

    public String getContestName() {
        // Removes every Photo Contest substring, keeping surrounding spaces; for example, Sunset
        // Photo Contest becomes Sunset followed by a trailing space.
        return contestName.replace("Photo Contest","");
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public String getContestBanner() {
        return contestBanner;
    }

    public void setContestBanner(String contestBanner) {
        this.contestBanner = contestBanner;
    }

    public String  getContestBannerThumbURL(){
        StringBuilder str = new StringBuilder();
        String bannerPhotoFromServer = contestBanner;
        LogUtils.showConsoleMessage("banner contest: " + bannerPhotoFromServer);
        if(bannerPhotoFromServer!=null){
            str.append(Utils.getBaseURLMedia());
            // Turns .png into .jpg before stripping .jpg, so both types get the thumb suffix. For
            // example, b.png and b.jpg both give base plus b_thumb.jpg.
            str.append(bannerPhotoFromServer.replace(".png", ".jpg").replace(".jpg",""));
            str.append("_thumb.jpg");
            return str.toString();
        }

        return "";
    }

    public String getContestURL() {
        return contestURL;
    }

    public void setContestURL(String contestURL) {
        this.contestURL = contestURL;
    }

    public String getContestVoteURL() {
        return contestVoteURL;
    }

    public void setContestVoteURL(String contestVoteURL) {
        this.contestVoteURL = contestVoteURL;
    }



    public int getContestID() {
        return contestID;
    }

    public void setContestID(int contestID) {
        this.contestID = contestID;
    }

    public String getMessageFollow() {
        return messageFollow;
    }

    public void setMessageFollow(String messageFollow) {
        this.messageFollow = messageFollow;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean isFollowing() {
        return following;
    }

    public void setFollowing(Boolean isFollowing) {
        this.following = isFollowing;
    }

    /**
     * Returns empty text when the avatar contains the substring null anywhere, which covers a JSON
     * null read as text and any name that merely contains those letters.
     */
    public String getAvatar() {
        if(avatar!=null && avatar.contains("null")){
            return "";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRender() {
        return render;
    }

    public void setRender(String render) {
        this.render = render;
    }

    /**
     * Pixel width for a discover tile 230dp high. It is 0 until setupCustomWidthDiscover's thread
     * finishes or a caller sets it.
     */
    public int mCustomWidthDiscover=0;

    public int getmCustomWidthDiscover() {
        return mCustomWidthDiscover;
    }

    public void setmCustomWidthDiscover(int mCustomWidth) {
        this.mCustomWidthDiscover = mCustomWidth;
    }

    /***
     * Computes the discover width in the background, scaling the original size to a 230dp height
     * @param mContext
     */
    public void setupCustomWidthDiscover(final Context mContext) {
        // The width is computed on a new thread and written to the field when that thread
        // finishes. A caller reading the field right after this call may still see the old value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Empty width or height text skips the calculation and leaves the previous
                    // width. Any exception inside the thread is swallowed.
                    if (mContext != null && !getOriginalWidth().isEmpty() && !getOriginalHeight().isEmpty()) {
                        String wph = getOriginalWidth();
                        float widthPhoto = 1;
                        float heightPhoto = 1;
                        if (wph != null) {
                            try {
                                widthPhoto = Float.parseFloat(getOriginalWidth());
                            } catch (NumberFormatException e) {

                            }
                        }
                        try {
                            heightPhoto = Float.parseFloat(getOriginalHeight());
                        } catch (NumberFormatException e) {

                        }
                        int heightPx = Utils.dpToPx(230, mContext);
                        LogUtils.showConsoleMessage("Set photo with id: " + getID() + " 200 to dp: " + heightPx + " Original Height: " + heightPhoto);
                        // The width is scaled to the tile height. For example, with 230dp giving
                        // 690 px and an original size of 1000x1500, the ratio is 0.46 and the
                        // width becomes 460. A zero pixel height is replaced by 1, and an
                        // unparsable side counts as 1.
                        float ratio = (heightPx == 0 ? 1 : heightPx) / heightPhoto;
                        mCustomWidthDiscover = (int) (ratio * widthPhoto);
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Raw photo JSON text, stored by fullUpdateData.
     */
    public String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public Boolean hasLastestInfo(){
        // True when either preview list has at least one entry, including entries added locally by
        // setLiked or setAwarded.
        return hasLastestLikes() || hasLastestAwards();
    }
    public Boolean hasLastestLikes(){
        return lastest_likes.size()>0;
    }

    public Boolean hasLastestAwards(){
        return lastest_awards.size()>0;
    }

    /**
     * Gives the same result as isVertical: a missing or unparsable side counts as 1, and only a
     * strictly greater height returns true.
     */
    public boolean isPortraitImage(){
        String wph = getOriginalWidth();
        float widthPhoto = 1;
        float heightPhoto = 1;
        if (wph != null) {
            try {
                widthPhoto = Float.parseFloat(getOriginalWidth());
            } catch (NumberFormatException e) {

            }
        }

        if (getOriginalHeight() != null) {
            try {
                heightPhoto = Float.parseFloat(getOriginalHeight());
            } catch (NumberFormatException e) {

            }
        }

        boolean isPortrait = false;
        if(heightPhoto > widthPhoto){
            isPortrait = true;
        }

        return isPortrait;

    }

    /**
     * Produces the same URL as getIImageStringURL.
     */
    public String getLargeIImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_large.jpg");
        }
        return str.toString();
    }


    public String getImageLargeStringURL() {
        StringBuilder str = new StringBuilder();
        String file = getFile();
        if (file != null) {

            LogUtils.showConsoleMessage("File Banner Item: "+file);

           // The http test already covers https. A full URL on the host named in the next test is
           // returned as the file itself, without the media base.
           if(file.contains("http") || file.contains("https") ){
               if(file.contains("amazonaws.com"))
               {
                   // A doubled extension is collapsed once; for example, abc.jpg.jpg becomes
                   // abc.jpg.
                   if (file.contains(".jpg.jpg")) {
                       file = file.replace(".jpg.jpg", ".jpg");
                   }

                   return file;
               }
            }

            // Other files, including full URLs on other hosts, follow the base plus _large.jpg
            // pattern.
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_large.jpg");
        }
        return str.toString();
    }

    /**
     * getMediumImageStringURL and getMediumIImageStringURL below produce the same URL.
     */
    public String getMediumImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {

            str.append(Utils.getBaseURLMedia());

            str.append(getFile().replace(".jpg",""));
            str.append("_medium.jpg");
        }
        return str.toString();
    }

    public String getMediumIImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {

            str.append(Utils.getBaseURLMedia());

            str.append(getFile().replace(".jpg",""));
            str.append("_medium.jpg");
        }
        return str.toString();
    }

    public String getLarge1300IImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_large1300.jpg");
        }
        return str.toString();
    }

    public String getWidePreviewPhotoStringURL() {
        StringBuilder str = new StringBuilder();

        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());

            //CHECK PHOTO IF OFFER THE EXTENSION PATH

            String file_path = getFile();
            // A file that already has the 280x280 size is used as stored after the base, with no
            // wide-preview suffix. Any other file gets .jpg stripped and _widepreview.jpg
            // appended.
            if(!hasPhotoPathExtension()) {
                str.append(file_path.replace(".jpg", ""));
                str.append("_widepreview.jpg");
            }else{
                str.append(file_path);
            }
        }
        return str.toString();
    }

    /**
     * Returns true only when the path contains _280x280; other size suffixes do not count.
     */
    public boolean hasPhotoPathExtension() {
        String file = getFile();
        String[] photoParts = file.split("/");
        return file.contains("_280x280");
    }

    /**
     * This and getWidePreview400IImageStringURL produce the same URL.
     */
    public String getWidePreview400PhotoStringURL() {

        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_widepreview400.jpg");
        }
        return str.toString();
    }

    public String getWidePreview400IImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_widepreview400.jpg");
        }
        return str.toString();
    }

    public String getWidePreviewIImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg", ""));
            str.append("_widepreview.jpg");
        }
        return str.toString();
    }

    public String get380x380IImageStringURL() {
        StringBuilder str = new StringBuilder();
        if (getFile() != null) {
            str.append(Utils.getBaseURLMedia());
            str.append(getFile().replace(".jpg",""));
            str.append("_380x380.jpg");
        }
        return str.toString();
    }

    //edit information photo:
    public boolean isPhotoOwner = false;

    public boolean isPhotoOwner(){
        return isPhotoOwner;
    }

    public void setPhotoOwner(boolean owner){
        isPhotoOwner = owner;
    }


    //MULTIPLE PHOTO SELECTION:
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isWasPhotoInvited() {
        return wasPhotoInvited;
    }

    public void setWasPhotoInvited(boolean wasPhotoInvited) {
        this.wasPhotoInvited = wasPhotoInvited;
    }


    public JSONArray getTagsSource() {
        return tagsSource;
    }

    public void setTagsSource(JSONArray tagsSource) {
        this.tagsSource = tagsSource;
    }



    public Boolean getUserGiveEmotionToPhoto() {
        return userGiveEmotionToPhoto;
    }

    /**
     * Only a change counts: turning true adds one to numberOfEmotions, while turning false stores
     * the flag without lowering the count. For example, 4 followed by true gives 5, and a later
     * false still leaves 5.
     */
    public void setUserGiveEmotionToPhoto(Boolean userGiveEmotionToPhoto) {

        if (userGiveEmotionToPhoto != this.userGiveEmotionToPhoto) {
            this.userGiveEmotionToPhoto = userGiveEmotionToPhoto;
            if (userGiveEmotionToPhoto) {
                numberOfEmotions++;
            }

            LogUtils.showConsoleMessage("NUmber of emotions: " + numberOfEmotions);

        }

    }

    public ArrayList<Object> getEmotionSource() {
        return emotionSource;
    }

    public void setEmotionSource(ArrayList<Object> emotionSource) {
        this.emotionSource = emotionSource;
    }

    public int getNumberOfEmotions() {
        return numberOfEmotions;
    }

    public void setNumberOfEmotions(int numberOfEmotions) {
        this.numberOfEmotions = numberOfEmotions;
    }


    public boolean isPhotoIsCollected() {
        return photoIsCollected;
    }

    public void setPhotoIsCollected(boolean photoIsCollected) {
        this.photoIsCollected = photoIsCollected;
    }

    public Integer getCommentsCount() {
        return CommentsCount;
    }

    public void setCommentsCount(Integer CommentsCount) {
        this.CommentsCount = CommentsCount;
    }

    /**
     * A null count becomes 1, otherwise it grows by one. numComments is not changed.
     */
    public void increaseCountComment() {
        if (CommentsCount != null) {
            CommentsCount = CommentsCount + 1;
        } else {
            CommentsCount = 1;
        }
    }

    public byte[] getPhotoBmp() {
        return photoBmp;
    }

    public void setPhotoBmp(byte[] photoBmp) {
        this.photoBmp = photoBmp;
    }

    public JSONArray getPhotoAssetsAwards() {
        return photoAssetsAwards;
    }

    public void setPhotoAssetsAwards(JSONArray photoAssetsAwards) {
        this.photoAssetsAwards = photoAssetsAwards;
    }

    public VBCity getPhotoLocation() {
        return photoLocation;
    }

    public void setPhotoLocation(VBCity photoLocation) {
        this.photoLocation = photoLocation;
    }


    public int getNumberOfPeerAwards(){
        return numberOfPeerAwards;
    }

    public void setNumberOfPeerAwards(int awards){
        this.numberOfPeerAwards = awards;
    }

    //ViewHolder update

    public int getViewHolderPosition() {
        return viewHolderPosition;
    }

    public void setViewHolderPosition(int viewHolderPosition) {
        this.viewHolderPosition = viewHolderPosition;
    }

    public void setPhoto_header_spannable(SpannableString photo_header_spannable) {
        this.photo_header_spannable = photo_header_spannable;
    }
    public SpannableString getPhoto_header_spannable() {
        return photo_header_spannable;
    }

    public void setPhoto_headet_text(String photo_header) {
        this.photo_headet_text = photo_header;
    }
    public String getPhoto_headet_text() {
        return photo_headet_text;
    }

    public boolean isFullInfoDownloaded() {
        return fullInfoDownloaded;
    }

    public void setFullInfoDownloaded(boolean fullInfoDownloaded) {
        this.fullInfoDownloaded = fullInfoDownloaded;
    }


    /***
     * Generates the header text for the photo object and stores it on the photo
     * @param context
     */
    public void setHeaderText(Context context) {
        // A null context leaves both header fields as they were.
        if (context == null) {
         return;
        }
        // type selects one of four layouts, checked in this order: like, peer award, recommended,
        // then a username-only default. Utils decides which type strings match each layout.
        String type_header = this.getType();
        String comment = this.getMessageFollow();
        String text;
        if (Utils.isTypePhotoLike(type_header)) {
            // The like layout places title first and the processed messageFollow second. For
            // example, title userA and comment userB give userA Liked userB's photo when
            // translation is off.
            comment = Utils.getLinkTextHtml(comment);
            //*************** LIKES PHOTO: *************************
            String name_of_the_user_from_the_title = getTitle();
            // With Global.enableTranslationApp the text comes from a format resource taking the
            // same two arguments. The span lookups below then depend on both values appearing in
            // the translated text.
            if (Global.enableTranslationApp) {
                text = String.format(context.getResources().getString(R.string.header_content_liked_full), name_of_the_user_from_the_title, comment);
            }else{
                text = name_of_the_user_from_the_title + " Liked " + comment + "'s photo";
            }
            SpannableString user_span = new SpannableString(text);

            ForegroundColorSpan mono_user_color_comment = new ForegroundColorSpan(context.getResources().getColor(R.color.photo_content_header_bold));

            //*********************** helvetica normal type face:********************************
            Typeface title_type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.helvetica_neue_font));
            // Each span covers the first occurrence found by indexOf. If the name also appears
            // earlier in the sentence the span lands there, and both values must occur in text or
            // setSpan receives a negative start. Every setSpan call in this class passes the flag
            // value 33.
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(comment), text.indexOf(comment) + String.valueOf(comment).length(), 33);


                   //****************setting event for username====================
            TouchableSpan clickableSpan = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), name_of_the_user_from_the_title, receiverId);
            user_span.setSpan(clickableSpan, text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);

            TouchableSpan clickableSpanComment = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), comment, receiverId);
            user_span.setSpan(clickableSpanComment, text.indexOf(comment), text.indexOf(comment) + String.valueOf(comment).length(), 33);

            // The spannable is stored only while the flag is false, matching the plain-text store
            // at the end of the method.
            if (!Global.use_spannestring_on_header) {
                photo_header_spannable = user_span;
            }
        } else if (Utils.isTypePhotoPeerAward(type_header)) {


            //**************** PEER AWARD ************************
            LogUtils.showConsoleMessage("Message before get the link message: " + comment);
            // The award layout has no translated variant, so the English text is always built; for
            // example, userA awarded userB's photo.
            comment = Utils.getLinkTextHtml(comment);
            String name_of_the_user_from_the_title = getTitle();
            text = name_of_the_user_from_the_title + " awarded " + comment + "'s photo";
            SpannableString user_span = new SpannableString(text);
            ForegroundColorSpan mono_user_color_comment = new ForegroundColorSpan(context.getResources().getColor(R.color.photo_content_header_bold));

            //*********************** helvetica normal type face:********************************
            Typeface title_type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.helvetica_neue_font));
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(comment), text.indexOf(comment) + String.valueOf(comment).length(), 33);

            //****************setting event for username====================
            TouchableSpan clickableSpan = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), name_of_the_user_from_the_title, receiverId);
            user_span.setSpan(clickableSpan, text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);
            TouchableSpan clickableSpanComment = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), comment, receiverId);
            user_span.setSpan(clickableSpanComment, text.indexOf(comment), text.indexOf(comment) + String.valueOf(comment).length(), 33);
            if (!Global.use_spannestring_on_header) {
                photo_header_spannable = user_span;
            }
        } else if (Utils.isTypeRecommendedPhoto(type_header)) {
            //**************** recommended photo ************************
            if (Global.enableTranslationApp) {
                // The recommended layout uses userName rather than title and sets spans on that
                // name only; for example, For you by userA.
                text = String.format(context.getResources().getString(R.string.header_content_recommended_by_full), getUserName());
            } else {
                text = "For you by " + getUserName();
            }
            SpannableString user_span = new SpannableString(text);
            String name_of_the_user_from_the_title = getUserName();
            ForegroundColorSpan mono_user_color_comment = new ForegroundColorSpan(context.getResources().getColor(R.color.photo_content_header_bold));

            //*********************** helvetica normal type face:********************************
            Typeface title_type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.helvetica_neue_font));
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);

            //****************setting event for username====================
            TouchableSpan clickableSpan = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), name_of_the_user_from_the_title, receiverId);
            user_span.setSpan(clickableSpan, text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);
            if (!Global.use_spannestring_on_header) {
                photo_header_spannable = user_span;
            }
        } else {
            //**************** default: username only ************************
            text = this.getUserName();
            SpannableString user_span = new SpannableString(text);

            String name_of_the_user_from_the_title = this.getUserName();
            ForegroundColorSpan mono_user_color_comment = new ForegroundColorSpan(context.getResources().getColor(R.color.photo_content_header_bold));

            //*********************** helvetica normal type face:********************************
            Typeface title_type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.helvetica_neue_font));
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);

            //****************setting event for username====================
            TouchableSpan clickableSpan = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), name_of_the_user_from_the_title, receiverId);
            user_span.setSpan(clickableSpan, text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);
            if (!Global.use_spannestring_on_header) {
                photo_header_spannable = user_span;
            }
        }
        // The plain text is stored under the same flag as the spannable, so the two fields always
        // come from the same call.
        if (!Global.use_spannestring_on_header) {
            this.setPhoto_headet_text(text);
        }
    }

    /***
     * Header of photo on photo view
     * @param context
     * @return SpannableString with the header text
     */
    public SpannableString getHeaderText(Context context) {
        // Builds the same spannable as setHeaderText but returns it without storing either header
        // field, and whatever Global.use_spannestring_on_header says. A null context returns null.
        // Changes to the text of either method need mirroring in the other.
        if (context == null) {
            return null;
        }
        String type_header = this.getType();
        String comment = this.getMessageFollow();
        String text;
        if (Utils.isTypePhotoLike(type_header)) {
            comment = Utils.getLinkTextHtml(comment);
            //*************** LIKES PHOTO: *************************
            String name_of_the_user_from_the_title = getTitle();
            if (Global.enableTranslationApp) {
                text = String.format(context.getResources().getString(R.string.header_content_liked_full), name_of_the_user_from_the_title, comment);
            }else{
                text = name_of_the_user_from_the_title + " Liked " + comment + "'s photo";
            }
            SpannableString user_span = new SpannableString(text);

            ForegroundColorSpan mono_user_color_comment = new ForegroundColorSpan(context.getResources().getColor(R.color.photo_content_header_bold));

            //*********************** helvetica normal type face:********************************
            Typeface title_type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.helvetica_neue_font));
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(comment), text.indexOf(comment) + String.valueOf(comment).length(), 33);


                   //****************setting event for username====================
            TouchableSpan clickableSpan = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), name_of_the_user_from_the_title, receiverId);
            user_span.setSpan(clickableSpan, text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);

            TouchableSpan clickableSpanComment = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), comment, receiverId);
            user_span.setSpan(clickableSpanComment, text.indexOf(comment), text.indexOf(comment) + String.valueOf(comment).length(), 33);
           return  user_span;
        } else if (Utils.isTypePhotoPeerAward(type_header)) {

            //**************** PEER AWARD ************************
            LogUtils.showConsoleMessage("Message before get the link message: " + comment);
            comment = Utils.getLinkTextHtml(comment);
            String name_of_the_user_from_the_title = getTitle();
            text = name_of_the_user_from_the_title + " awarded " + comment + "'s photo";
            SpannableString user_span = new SpannableString(text);
            ForegroundColorSpan mono_user_color_comment = new ForegroundColorSpan(context.getResources().getColor(R.color.photo_content_header_bold));

            //*********************** helvetica normal type face:********************************
            Typeface title_type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.helvetica_neue_font));
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(comment), text.indexOf(comment) + String.valueOf(comment).length(), 33);

            //****************setting event for username====================
            TouchableSpan clickableSpan = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), name_of_the_user_from_the_title, receiverId);
            user_span.setSpan(clickableSpan, text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);
            TouchableSpan clickableSpanComment = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), comment, receiverId);
            user_span.setSpan(clickableSpanComment, text.indexOf(comment), text.indexOf(comment) + String.valueOf(comment).length(), 33);
           return user_span;
        } else if (Utils.isTypeRecommendedPhoto(type_header)) {
            //**************** recommended photo ************************
            if (Global.enableTranslationApp) {
                text = String.format(context.getResources().getString(R.string.header_content_recommended_by_full), getUserName());
            } else {
                text = "For you by " + getUserName();
            }
            SpannableString user_span = new SpannableString(text);
            String name_of_the_user_from_the_title = getUserName();
            ForegroundColorSpan mono_user_color_comment = new ForegroundColorSpan(context.getResources().getColor(R.color.photo_content_header_bold));

            //*********************** helvetica normal type face:********************************
            Typeface title_type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.helvetica_neue_font));
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);

            //****************setting event for username====================
            TouchableSpan clickableSpan = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), name_of_the_user_from_the_title, receiverId);
            user_span.setSpan(clickableSpan, text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);
           return  user_span;
        } else {
            //**************** default: username only ************************
            text = this.getUserName();
            SpannableString user_span = new SpannableString(text);

            String name_of_the_user_from_the_title = this.getUserName();
            ForegroundColorSpan mono_user_color_comment = new ForegroundColorSpan(context.getResources().getColor(R.color.photo_content_header_bold));

            //*********************** helvetica normal type face:********************************
            Typeface title_type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.helvetica_neue_font));
            user_span.setSpan(new CustomTypefaceSpan("", title_type), text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);

            //****************setting event for username====================
            TouchableSpan clickableSpan = new TouchableSpan(context.getResources().getColor(R.color.black_full_dark), context.getResources().getColor(R.color.link_touchable_color_pressed), context.getResources().getColor(R.color.white), name_of_the_user_from_the_title, receiverId);
            user_span.setSpan(clickableSpan, text.indexOf(name_of_the_user_from_the_title), text.indexOf(name_of_the_user_from_the_title) + String.valueOf(name_of_the_user_from_the_title).length(), 33);

            return user_span;
        }
    }


    /**
     * Refreshes an existing Photo in place from the same JSON shape the constructor reads. It
     * differs in several ways: location is parsed, the challenge flags change only when their keys
     * are present, photoIsCollected is always overwritten, the nested user object is ignored,
     * emotion groups are stored as JSONObjects and replace the list, latest likes and awards are
     * not read, and belongs_to reuses its list.
     */
    public final void updateDefaultPhotoInfo(JSONObject data){
        if (data != null) {
            if (data.has(kPhotoChallengeIsMarkedAsFavorite)) {
                isMarkedChallengeFavorite = data.optBoolean(kPhotoChallengeIsMarkedAsFavorite);
            }
            if (data.has(kPhotoChallengeCanBeSelectAsWinner)) {
                canBeSelectedAsWinner = data.optBoolean(kPhotoChallengeCanBeSelectAsWinner);
            }

            JSONArray location = data.optJSONArray("location");
            if (location != null) {
                if (location.length() > 0) {
                    // Only the first location object is used. An existing photoLocation is updated
                    // through updateCityData rather than replaced, so other holders of that object
                    // see the change.
                    JSONObject locationJSON = location.optJSONObject(0);
                    if (photoLocation == null) {
                        photoLocation = new VBCity(locationJSON);
                    } else {
                            photoLocation.updateCityData(locationJSON);
                    }
                } else {
                    // An empty location array clears the location, while a missing key keeps the
                    // current one.
                    photoLocation = null;
                }
            }

            this.nudityAnalizyzed = data.optBoolean(PHOTO_HAS_NUDITY_ANALYZED);
            if (data.has("comment")) {
                this.messageFollow = data.optString(PHOTO_CONTEST_MESSAGE_FOLLOW);
            }
            this.title = data.optString(PHOTO_TITLE_FIELD);
            this.userName = data.optString(PHOTO_USERNAME_FIELD);

            // A matching username sets isPhotoOwner, but a different username does not reset an
            // earlier true.
            String generalUser =  BaseModel.getGeneralUserName();
            if(userName.equals(generalUser)){
                isPhotoOwner = true;
            }
            if (data.has(PHOTO_TYPE_FIELD)) {
                this.type = data.optString(PHOTO_TYPE_FIELD);
            }
            this.userID = data.optString(PHOTO_USER_ID_FIELD);
            if(this.userID.isEmpty()){
                this.userID = data.optString("userId");
            }
            this.description = data.optString(PHOTO_DESCRIPTION_FIELD);
            this.camera = data.optString(PHOTO_CAMERA_FIELD);
            this.tags = data.optString(PHOTO_TAGS_FIELD);
            this.categories = data.optString(PHOTO_CATEGORIES_FIELD);
            this.adult = data.optString(PHOTO_ADULT_FIELD);
            this.created = data.optString(PHOTO_CREATED_FIELD);
            this.numViews = data.optString(PHOTO_NUMVIEWS_FIELD);
            this.awards = data.optString(PHOTO_AWARDS_FIELD);
            this.numLikes = data.optString(PHOTO_NUMLIKES_FIELD);
            this.numPeeks = data.optString(PHOTO_NUMPEERS_FIELD);
            this.numComments = data.optInt(PHOTO_NUMCOMMENTS_FIELD);
            this.onSale = data.optString(PHOTO_ONSALE_FIELD);
            this.ID = data.optString(PHOTO_ID_FIELD);
            if (this.ID.isEmpty()) {
                this.ID = data.optString("media_id");
            }

            this.originalWidth = data.optString(PHOTO_ORIGINAL_WIDTH_FIELD);
            if (this.originalWidth.isEmpty()) {
                this.originalWidth = data.optString("width");
            }
            this.originalHeight = data.optString(PHOTO_ORIGINAL_HEIGHT_FIELD);
            if (this.originalHeight.isEmpty()) {
                this.originalHeight = data.optString("height");
            }

            this.peers = data.optString(PHOTO_PEERS_FIELD);
            this.vbLikes = data.optString(PHOTO_VBLIKES_FIELD);
            this.file = data.optString(PHOTO_FILE_FIELD);
            // No nested user override happens in this method, so avatar and userName come only
            // from the top-level keys.
            this.avatar = data.optString(PHOTO_AVATAR_FIELD);


            if (data.has(PHOTO_ISFOLLOWING_FIELD)) {
                this.following = data.optInt(PHOTO_ISFOLLOWING_FIELD) > 0;
            }

            this.render = data.optString(PHOTO_RENDER_FIELD);

            if (data.has(PHOTO_IS_AWARDED)) {
                this.isAwarded = data.optBoolean(PHOTO_IS_AWARDED);
            }
            if (data.has(PHOTO_IS_LIKED)) {
                this.isLiked = data.optBoolean(PHOTO_IS_LIKED);
            }

            // Unlike in the constructor, a missing key resets photoIsCollected to false.
            this.photoIsCollected = data.optBoolean(kPhotoIsOnCollection);


            this.contestID = data.optInt(PHOTO_CONTEST_ID);
            this.contestBanner = data.optString(PHOTO_CONTEST_BANNER);
            this.contestName = data.optString(PHOTO_CONTEST_NAME);
            this.contestURL = data.optString(CONTEST_HREF_URL);
            this.contestVoteURL = data.optString(CONTEST_HREF_VOTE__URL);


            int award_amount = data.optInt(PHOTO_AWARD_AMOUNT);
            if(award_amount>0){
                AwardsCount = String.valueOf(award_amount);
            }
            JSONObject assets = data.optJSONObject("assets");
            if (assets != null) {
                JSONObject emotions = assets.optJSONObject(kPhotoAssetsEmotionsKey);
                if (emotions != null) {
                    numberOfEmotions = emotions.optInt(kPhotoAssetsEmotionsTotalKey);
                    JSONArray users = emotions.optJSONArray(kPhotoAssetsEmotionsKey);
                    if (users != null) {
                        // Groups are stored as JSONObjects with emotion and source keys, whereas
                        // the constructor stores EmotionData objects.
                        ArrayList<Object> emotion_users = new ArrayList<Object>();
                        for (int ind = 0; ind < users.length(); ind++) {
                            JSONObject user_emotion = users.optJSONObject(ind);
                            JSONArray user_list = user_emotion.optJSONArray("users");
                            int emotionType  = user_emotion.optInt("emotion");
                            //Getting emotion data object users
                            ArrayList<Object> users_source = new ArrayList<>();
                            if(user_list!=null){
                                for (int ind_user_source =  0; ind_user_source  < user_list.length();ind_user_source++){
                                    JSONObject userfromList = user_list.optJSONObject(ind_user_source);
                                    User userObject = new User(userfromList);
                                    users_source.add(userObject);
                                }

                                JSONObject data_emotion = new JSONObject();
                                try {
                                    data_emotion.put("emotion", emotionType);
                                    data_emotion.put("source", users_source);
                                } catch (Exception e) {

                                }

                                // After put succeeds the object holds at least the emotion key,
                                // so, unlike in the constructor, a group with an empty users array
                                // is kept.
                                if (data_emotion.length() > 0) {
                                    emotion_users.add(data_emotion);
                                }
                            }

                        }

                        if(emotionSource==null){
                            emotionSource = new ArrayList<>();
                        }
                        // The list is cleared before refilling, so a refresh replaces the groups
                        // instead of appending as the constructor does.
                        emotionSource.clear();
                        emotionSource.addAll(emotion_users);
                        LogUtils.showConsoleMessage("Emotion Grouped: "+emotionSource);


                    }
                }

                if(assets.has(PHOTO_IS_LIKED)){
                    this.isLiked = assets.optBoolean(PHOTO_IS_LIKED);
                }
                if(assets.has(PHOTO_IS_AWARDED)){
                    this.isAwarded = assets.optBoolean(PHOTO_IS_AWARDED);
                }

                // Only peerawards and comments are read from stats here, so lastest_likes and
                // lastest_awards keep their previous content.
                JSONObject stats = assets.optJSONObject("stats");
                if (stats != null) {
                JSONObject peerawards = stats.optJSONObject("peerawards");
                if(peerawards!=null) {
                if (award_amount <= 0) {
                AwardsCount = peerawards.optString("total","0");
                }
                numberOfPeerAwards = peerawards.optInt("total", 0);
                }

                JSONObject comments = stats.optJSONObject("comments");
                if (comments != null) {
                JSONArray latest_comments = comments.optJSONArray("latest");
                if (latest_comments != null) {
                if (latest_comments.length() > 0) {
                JSONObject latest_comment = latest_comments.optJSONObject(0);
                if (latest_comment != null) {
                LatestComment = latest_comment.optString("comment");
                }
                }
                }
                CommentsCount = comments.optInt("total");
                }
                }
                JSONArray tagsArray = assets.optJSONArray("tags");
                if(tagsArray!=null){
                    tags = tagsArray.toString();
                    int tagstNumber = tagsArray.length();

                }

                JSONArray belongs_to = assets.optJSONArray("belongs_to");
                LogUtils.showConsoleMessage(" Photo id " + ID +" Photo assets : "+assets);
                if (belongs_to != null) {
                    // The existing list is reused and cleared, so code holding a reference to
                    // contestBelong sees the new entries. A missing belongs_to key leaves the old
                    // entries.
                    if (contestBelong==null){
                        contestBelong = new ArrayList<PhotoBelongTo>();
                    }
                    contestBelong.clear();
                    for (int ind_belongs_to = 0; ind_belongs_to <= belongs_to.length()-1; ind_belongs_to++) {
                        JSONObject belongs_object = belongs_to.optJSONObject(ind_belongs_to);
                        String objectString = Objects.toString(belongs_object);
                        if (belongs_object != null) {
                            PhotoBelongTo photobelong = new PhotoBelongTo(belongs_object);
                            contestBelong.add(photobelong);
                        }
                    }
                }
            }



        }

    }

    public boolean isFake() {
        return isFake;
    }

    public void setFake(boolean fake) {
        isFake = fake;
    }



    public int getUpdateActionInteration() {
        return updateActionInteration;
    }

    public void setUpdateActionInteration(int updateActionInteration) {
        this.updateActionInteration = updateActionInteration;
    }

    public boolean isCanBeSelectedAsWinner() {
        return canBeSelectedAsWinner;
    }

    public void setCanBeSelectedAsWinner(boolean canBeSelectedAsWinner) {
        this.canBeSelectedAsWinner = canBeSelectedAsWinner;
    }

    public boolean canBeSelectedAsWinner = false;

    public boolean isMarkedChallengeFavorite() {
        return isMarkedChallengeFavorite;
    }

    public void setMarkedChallengeFavorite(boolean markedChallengeFavorite) {
        isMarkedChallengeFavorite = markedChallengeFavorite;
    }

    public boolean isMarkedChallengeFavorite = false;

    public boolean isPhotoWinner() {
        return isPhotoWinner;
    }

    public void setPhotoWinner(boolean photoWinner) {
        isPhotoWinner = photoWinner;
    }

    /**
     * The parsers never change this flag; only its setter does.
     */
    public boolean isPhotoWinner = false;


    public boolean hasNudityAnalized() {
        // A photo built with the no-argument constructor has a null flag, which is reported as
        // false.
        if(nudityAnalizyzed==null){
            return false;
        }
        return nudityAnalizyzed;
    }
}
