/*
 * Models a contest category read from JSON: its name, url, avatar path and a nested RandPhoto. The
 * Context constructor also builds the list of Contest objects from the "contest" array.
 * canBeDisplayed filters categories by name, and the URL helpers prefix stored paths with
 * Utils.getAmazonBaseURLMediaDirect(). RandPhoto is an inner, non-static class because its JSON
 * constructor reads its key names from the enclosing ContestCategory, so it can only be created
 * through one. Both JSON constructors wrap their work in a catch-all, so a failure midway keeps
 * whatever fields were already set.
 */
package com.lornenex.viewbug.model;

import android.content.Context;

import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContestCategory implements Serializable{

    public String CONTEST_CATEGORY_NAME_FIELD = "name";
    public String CONTEST_CATEGORY_URL_FIELD = "url";
    public String CONTEST_CATEGORY_RAND_PHOTO_FIELD = "rand_photo";
    public  String CONTEST_CATEGORY_CONTESTS_FIELD = "contest";
    public String CONTEST_CATEGORY_AVATAR_CONTEST_FIELD = "avatar";


    /**
     * Starts as an empty list rather than null, so getSource_contest returns null only after
     * setSource_contest(null). Only the Context constructor adds to it.
     */
    public ArrayList<Contest> source_contest = new ArrayList<Contest>();

    public String RAND_PHOTO_ID_FIELD = "id";
    public String RAND_PHOTO_TYPE_TITLE_FIELD = "type_title";
    public String RAND_PHOTO_FILE_FIELD = "file";
    public String RAND_PHOTO_ADULT_FIELD = "adult";

    public String name, url, avatar;
    public RandPhoto randPhoto;

     public ContestCategory(){

     }

    /**
     * Returns false for a null name and for any name containing "nude" in any letter case, for
     * example "Nude Art" or "semi-NUDE"; every other name gives true.
     */
    public boolean canBeDisplayed(){
        boolean canShowCategory = true;
        if (this.name == null){
            return false;
        }
        if (this.name.toLowerCase().contains("nude")){
            canShowCategory = false;
        }
        return canShowCategory;
    }

    public String getAvatar() {
        return avatar;
    }


    /**
     * Simple concatenation of the base URL and the stored path. The JSON constructors store ""
     * when there is no avatar, which gives just the base URL.
     */
    public String getAvatarStringURL(){
        return Utils.getAmazonBaseURLMediaDirect() + getAvatar();
    }
    public String getName() {
        return name;
    }

    public RandPhoto getRandPhoto() {
        return randPhoto;
    }

    public ArrayList<Contest> getSource_contest() {
        return source_contest;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Needs a non-null avatar. The JSON constructors always store at least "", so only the
     * no-argument constructor or setAvatar(null) leaves it null.
     */
    public Boolean hasAvatar(){
        return !this.getAvatar().isEmpty();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRandPhoto(RandPhoto randPhoto) {
        this.randPhoto = randPhoto;
    }

    public void setSource_contest(ArrayList<Contest> source_contest) {
        this.source_contest = source_contest;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Fills name, url, avatar and randPhoto; with a null objectJson the three strings become ""
     * and randPhoto null. Unlike the Context constructor, it leaves source_contest empty.
     */
    public  ContestCategory(JSONObject objectJson){
    try{
            this.name = objectJson != null ? objectJson.optString(CONTEST_CATEGORY_NAME_FIELD) : "";
            this.url = objectJson != null ? objectJson.optString(CONTEST_CATEGORY_URL_FIELD) : "";
            // isNull is true both for a missing key and for a JSON null value, so either case
            // stores "" instead of reading the key.
            this.avatar = objectJson != null && !objectJson.isNull(CONTEST_CATEGORY_AVATAR_CONTEST_FIELD) ? objectJson.optString(CONTEST_CATEGORY_AVATAR_CONTEST_FIELD) : "";
            // When the key is missing, optJSONObject returns null and RandPhoto(null) leaves all
            // four of its fields null.
            this.randPhoto = objectJson != null ? new RandPhoto(objectJson.optJSONObject(CONTEST_CATEGORY_RAND_PHOTO_FIELD)) : null;
            // walk the contests inside the source contest array

            JSONArray sourceContest = objectJson.optJSONArray(CONTEST_CATEGORY_CONTESTS_FIELD);

            if (sourceContest != null){
                ArrayList<Contest> contestArray = new ArrayList<Contest>();

                for (int j = 0; j < sourceContest.length(); j++) {
                    JSONObject objContest = sourceContest.optJSONObject(j);
                    if (objContest != null) {
                        objContest.has("id");
                    }
                }// end for
            }// end if of source contest

    }catch (Exception e){}

    }


    /**
     * Sets the same four fields as the other JSON constructor, then adds one Contest per array
     * element that is a JSON object with a "contest_id" key, in array order, skipping every other
     * element. With a null objectJson the optJSONArray call throws and the empty catch absorbs it,
     * so source_contest stays empty. If a Contest constructor throws, the loop stops and the
     * contests added before it remain.
     */
    public  ContestCategory(JSONObject objectJson, Context context){
        try{
                this.name = objectJson != null ? objectJson.optString(CONTEST_CATEGORY_NAME_FIELD) : "";
                this.url = objectJson != null ? objectJson.optString(CONTEST_CATEGORY_URL_FIELD) : "";
                this.avatar = objectJson != null && !objectJson.isNull(CONTEST_CATEGORY_AVATAR_CONTEST_FIELD) ? objectJson.optString(CONTEST_CATEGORY_AVATAR_CONTEST_FIELD) : "";
                this.randPhoto = objectJson != null ? new RandPhoto(objectJson.optJSONObject(CONTEST_CATEGORY_RAND_PHOTO_FIELD)) : null;
                // parse the contests inside the source contest array

                JSONArray sourceContest = objectJson.optJSONArray(CONTEST_CATEGORY_CONTESTS_FIELD);

                if (sourceContest != null){
                    ArrayList<Contest> contestArray = new ArrayList<Contest>();

                    for (int j = 0; j < sourceContest.length(); j++) {
                        JSONObject objContest = sourceContest.optJSONObject(j);
                        if (objContest != null) {
                            if (objContest.has("contest_id")) {
                                Contest contest = new Contest(objContest, context);

                                this.source_contest.add(contest);
                            }
                        }
                    }// end for
                }// end if of source contest

        }catch (Exception e){}

    }


    /**
     * Holds the id, type title, file path and adult value of one photo, and builds sized image
     * URLs from the file path.
     */
    public class RandPhoto implements Serializable{
        public String ID;
        public String typeTitle;
        public String file;
        public String adult;

        public RandPhoto(){}

        public String getAdult() {
            return adult;
        }

        /**
         * Every ".jpg" in the file path is removed before the suffix is added; for example
         * "p/42.jpg" becomes the base URL plus "p/42_banner.jpg". A null file gives "".
         */
        public String getBannerRandPhotoImageURL(){
            StringBuilder stringBuilder = new StringBuilder("");
            if (this.getFile() != null){
                stringBuilder.append(Utils.getAmazonBaseURLMediaDirect());
                stringBuilder.append(this.getFile().replace(".jpg", ""));
                stringBuilder.append("_banner.jpg");
            }
            return stringBuilder.toString();
        }

        public String getFile() {
            return file;
        }

        public String getID() {
            return ID;
        }

        /**
         * Same pattern as the banner URL with a "_medium.jpg" suffix; for example "p/42.jpg" gives
         * the base URL plus "p/42_medium.jpg".
         */
        public String getMediumRandPhotoImageURL(){
            StringBuilder stringBuilder = new StringBuilder("");
            if (this.getFile() != null){
                stringBuilder.append(Utils.getAmazonBaseURLMediaDirect());
                stringBuilder.append(this.getFile().replace(".jpg", ""));
                stringBuilder.append("_medium.jpg");
            }
            return stringBuilder.toString();
        }

        public String getTypeTitle() {
            return typeTitle;
        }

        /**
         * Same pattern with a "_wide.jpg" suffix; a null file gives "".
         */
        public String getWideRandPhotoImageURL(){
            StringBuilder stringBuilder = new StringBuilder("");
            if (this.getFile() != null){
                stringBuilder.append(Utils.getAmazonBaseURLMediaDirect());
                stringBuilder.append(this.getFile().replace(".jpg", ""));
                stringBuilder.append("_wide.jpg");
            }
            return stringBuilder.toString();
        }

        public void setAdult(String adult) {
            this.adult = adult;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setTypeTitle(String typeTitle) {
            this.typeTitle = typeTitle;
        }

        /**
         * Keys come from the enclosing ContestCategory's RAND_PHOTO_*_FIELD strings. optString
         * gives "" for missing keys, so after a non-null object file is never null, and the URL
         * builders still return the base URL plus the suffix when file is empty.
         */
        public RandPhoto(JSONObject objectJson){
            if (objectJson != null){
                try {
                    this.ID = objectJson.optString(ContestCategory.this.RAND_PHOTO_ID_FIELD);
                    this.typeTitle = objectJson.optString(ContestCategory.this.RAND_PHOTO_TYPE_TITLE_FIELD);
                    this.file = objectJson.optString(ContestCategory.this.RAND_PHOTO_FILE_FIELD);
                    this.adult = objectJson.optString(ContestCategory.this.RAND_PHOTO_ADULT_FIELD);
                }catch (Exception e){}
            }
        }
    }// end class RandPhoto
}
