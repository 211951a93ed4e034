/*
 * Holds the signed-in user's account data, read from a flat JSON object whose keys map straight to
 * fields, plus a short generated info text. The JSON constructor copies each value and passes the
 * creation date and the two circle-avatar strings to static members of BaseModel, so they live
 * beyond this object. It then calls createInfoString to build info from the first name, city and
 * country. The no-argument constructor sets none of this, so info stays null until setInfo or
 * createInfoString runs. isInfoSectionAvailable needs info set first, and isAboutSectionAvailable
 * needs aboutMe set first.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;

import org.json.JSONObject;

public class ProfileActive {
    public static final String PROFILE_USER_ID = "id";
    public static final String PROFILE_USER_AVATAR = "avatar";
    /**
     * Set to 0 when the JSON has no usable id, since optInt falls back to 0.
     */
    public int userID;
    public String username;
    public String firstname;
    public String lastname;
    public String email;

    public String birthdate;

    public String age;

    public String website;

    public String facebook;

    public String twitter;

    public String country;

    public String state;

    public String city;

    public String gender;

    public String aboutMe;
    /**
     * Boxed, but the JSON constructor always sets it, to 0 when role is missing or not a number.
     */
    public Integer role ;
    public boolean recur ;
    public String avatar;
    public String avatar_circle ;
    public String avatar_circle_url ;

    public static final String PROFILE_USERNAME_FIELD = "username";
    public static final String PROFILE_FIRST_NAME_FIELD = "firstname";
    public static final String PROFILE_LAST_NAME_TOKEN = "lastname";
    public static final String PROFILE_EMAIL_FIELD = "email";
    public static final String PROFILE_BIRTHDATE_FIELD = "birthdate";
    public static final String PROFILE_AGE_FIELD = "age";
    public static final String PROFILE_WEBSITE_FIELD = "website";
    public static final String PROFILE_FACEBOOK_FIELD = "facebook";
    public static final String PROFILE_TWITTER_FIELD = "twitter";
    public static final String PROFILE_COUNTRY_FIELD = "country";
    public static final String PROFILE_STATE_FIELD = "state";
    public static final String PROFILE_CITY_FIELD = "city";
    public static final String PROFILE_GENDER_FIELD = "gender";
    public static final String PROFILE_VIEW_ADULT_FIELD = "view_adult";
    public static final String VALUE_FIELD = "#value";
    public static final String PROFILE_ABOUT_ME_FIELD = "about_me";
    public static final String PROFILE_ROLE_FIELD = "role";
    public static final String PROFILE_USER_RECUR = "recur";

    public static final String kavatar_circle  ="avatar_circle";
    public static final String kavatar_circle_url  ="avatar_circle_url";
    /**
     * Null after the no-argument constructor; the JSON constructor sets it to true only for the
     * text true, in any letter case.
     */
    public Boolean viewAdult;
    public static final String PROFILE_date_created_FIELD ="date_created";
    /**
     * One line per available part, each ending in a newline; null until built or set.
     */
    public String info;

    public ProfileActive() {
    }

    public  void createInfoString() {
        StringBuilder infoString = new StringBuilder("");
        if (firstname != null && firstname.length() > 0) {
            infoString.append("My name is " + firstname + "\n");
        }
        // With both non-null, the lengths decide between both, city only or country only.
        if (city != null && country != null) {
            if (city.length() > 0 && country.length() > 0) {
                infoString.append("I'm from " + String.format("%s in %s", city, country));
                infoString.append("\n");
            } else if (city.length() > 0) {
                infoString.append("I'm from " + String.format("%s", city));
                infoString.append("\n");
            } else if (country.length() > 0) {
                infoString.append("I'm from " + String.format("%s", country));
                infoString.append("\n");
            }
        } else if (city != null && city.length() > 0) {
            infoString.append("I'm from " + String.format("%s", city));
            infoString.append("\n");
        } else if (country != null && country.length() > 0) {
            infoString.append("I'm from " + String.format("%s", country));
            infoString.append("\n");
        }
        this.info = infoString.toString() ;
        // Passes every result to LogUtils for console output.
        LogUtils.showConsoleMessage("info user : " + info);
    }
    public String getInfo() {
        return info ;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_circle() {
        return avatar_circle;
    }

    public String getAvatar_circle_url() {
        return avatar_circle_url;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getLastname() {
        return lastname;
    }

    public String getFirstName() {
        return firstname;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }

    public Boolean getViewAdult() {
        return viewAdult;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public int getUserID() {
        return userID;
    }
    public Integer getRole() {
        return role;
    }
    public String getId() {
        return id;
    }

    /**
     * Separate from userID: the JSON constructor never fills it, only setId does.
     */
    public String id;

    public boolean isRecur() {
        return recur;
    }

    /**
     * True when aboutMe has at least one character; aboutMe must be non-null, as it is after the
     * JSON constructor.
     */
    public boolean isAboutSectionAvailable(){
        return !aboutMe.isEmpty() || aboutMe.length() > 0  ;
     }
    /**
     * Same test for info. createInfoString always sets info, if only to an empty string, but after
     * the no-argument constructor alone info is null.
     */
    public     boolean isInfoSectionAvailable(){
         return !info.isEmpty() || info.length()> 0 ;
     }
    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setViewAdult(Boolean viewAdult) {
        this.viewAdult = viewAdult;
    }

    public void setRole(Integer role) {
        this.role = role;
    }
    public void setCountry(String country) {
        this.country = country;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setAvatar_circle(String avatar_circle) {
        this.avatar_circle = avatar_circle;
    }
    public void setRecur(boolean recur) {
        this.recur = recur;
    }

    public void setAvatar_circle_url(String avatar_circle_url) {
        this.avatar_circle_url = avatar_circle_url;
    }
    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * A null object leaves everything as the no-argument constructor would, and BaseModel is not
     * touched.
     */
    public ProfileActive(JSONObject userData){
        if (userData != null) {
            LogUtils.showConsoleMessage("User Data setup "+ userData);

            // Passes the creation date to BaseModel's static setUserDate, or an empty string when
            // the key is absent.
            BaseModel.setUserDate(userData.optString(PROFILE_date_created_FIELD));

            this.userID = userData.optInt(PROFILE_USER_ID);
            this.username = userData.optString(PROFILE_USERNAME_FIELD);
            this.firstname = userData.optString(PROFILE_FIRST_NAME_FIELD);
            this.lastname = userData.optString(PROFILE_LAST_NAME_TOKEN);
            this.email = userData.optString(PROFILE_EMAIL_FIELD);
            this.birthdate = userData.optString(PROFILE_BIRTHDATE_FIELD);
            this.age = userData.optString(PROFILE_AGE_FIELD);
            this.website = userData.optString(PROFILE_WEBSITE_FIELD);
            this.facebook = userData.optString(PROFILE_FACEBOOK_FIELD);
            this.twitter = userData.optString(PROFILE_TWITTER_FIELD);
            this.country = userData.optString(PROFILE_COUNTRY_FIELD);
            this.state = userData.optString(PROFILE_STATE_FIELD);
            this.city = userData.optString(PROFILE_CITY_FIELD);
            this.gender = userData.optString(PROFILE_GENDER_FIELD);
            // parseBoolean gives true only for the text true, in any letter case, so a value of 1
            // reads as false.
            this.viewAdult = Boolean.parseBoolean(userData.optString(PROFILE_VIEW_ADULT_FIELD));
            this.aboutMe = userData.optString(PROFILE_ABOUT_ME_FIELD);
            this.role = userData.optInt(PROFILE_ROLE_FIELD);
            // optBoolean gives false when the key is absent or not a boolean.
            this.recur = userData.optBoolean(PROFILE_USER_RECUR) ;
            this.avatar = userData.optString(PROFILE_USER_AVATAR) ;
            this.avatar_circle = userData.optString(kavatar_circle) ;
            this.avatar_circle_url = userData.optString(kavatar_circle_url) ;
            // These assignments write static BaseModel fields, so the most recently built
            // profile's circle avatars replace earlier ones for all code that reads BaseModel.
            BaseModel.avatar_circle = this.avatar_circle;
            BaseModel.avatar_circle_url = this.avatar_circle_url;
            // Runs last so that firstname, city and country are already set.
            createInfoString();
        }
    }
}
