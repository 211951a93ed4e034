/*
 * Holds one user's editable profile, parsed from a form-style JSON object. In that object most
 * fields are nested objects whose text sits under #value, and the country field also carries an
 * #options object that pairs country codes with names. The JSON constructor fills the string
 * fields, the adult-content flag and the countries map in one pass, and the setters replace values
 * afterwards. Most string getters turn null into an empty string so callers can show them
 * directly. getAvatar turns a bare file name into a full media URL on the site and stores it back.
 * getCountryName and getKeyCountry convert between a country code and its name through the
 * countries map.
 */
package com.lornenex.viewbug.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User profile details.
 */

public class Profile extends BaseModel {
    /**
     * Keys starting with # are read either straight from the top-level object (#id, #action,
     * #method) or from inside a field object (#value, #options); the other keys name the field
     * objects.
     */
    public static final String PROFILE_ID_FIELD = "#id";
    public static final String VALUE_OPTIONS = "#options";
    public static final String PROFILE_AVATAR_FIELD = "avatar";
    public static final String PROFILE_ACTION_FIELD = "#action";
    public static final String PROFILE_METHOD_FIELD = "#method";
    public static final String PROFILE_FORM_ID_FIELD = "form_id";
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
    public String id;
    public String avatar;
    public String action;
    public String method;
    public String formId;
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
     * Stays false unless the constructor finds a view_adult value that parses to the integer 1, or
     * setViewAdult changes it.
     */
    public Boolean viewAdult = false;
    /**
     * Maps a country code to its display name and is filled from the country field's #options;
     * setCountries can swap in another map, including null.
     */
    public Map<String, String> countries = new HashMap<String, String>();
    /**
     * Like most string getters here, gives an empty string in place of null.
     */
    public String getEmail() {
        if (email != null) {
            return email;
        } else {
            return "";
        }
    }
    public String getFirstName() {
        if (firstname != null) {
            return firstname;
        } else {
            return "";
        }
    }

    /**
     * Reads and may rewrite the stored avatar. A value that does not already contain the site base
     * URL is treated as a file name, gets the media path prepended, and is saved back into the
     * field. For example, "a.jpg" becomes the media path plus "a.jpg" on the first call. That
     * result then contains the base URL, so later calls return it unchanged.
     */
    public String getAvatar() {
        String url ="https://www.photoshare.example/";
        if (avatar == null) {
            return "";
        }
        // The test uses contains, so any value with the base URL anywhere in it is kept as is; an
        // empty stored avatar is not null, so it becomes the bare media path.
        if (!avatar.contains(url)){
            avatar = "https://www.photoshare.example/media/" + avatar;
        }
        return avatar;
    }
    public String getLastname() {
        if (lastname != null) {
            return lastname;
        } else {
            return "";
        }
    }
    /**
     * Leaves every string null, viewAdult false and countries empty; fields are then filled
     * through the setters.
     */
    public Profile() {

    }


    /**
     * @param userData userdata.
     * @throws JSONException when a country option cannot be read.
     */
    public Profile(JSONObject userData) throws JSONException {
        // A null object leaves the profile as the no-argument constructor would.
        if (userData != null) {
            // Top-level strings; optString yields an empty string when the key is absent.
            this.id = userData.optString(Profile.PROFILE_ID_FIELD);
            // Each of these keys is read as a nested object and its #value taken, so the input has
            // to carry an object for every such key. A missing #value inside an object gives an
            // empty string.
            this.avatar = userData.optJSONObject(Profile.PROFILE_AVATAR_FIELD).optString(Profile.VALUE_FIELD);
            this.action = userData.optString(Profile.PROFILE_ACTION_FIELD);
            this.method = userData.optString(Profile.PROFILE_METHOD_FIELD);
            this.formId = userData.optJSONObject(Profile.PROFILE_FORM_ID_FIELD).optString(Profile.VALUE_FIELD);
            this.username = userData.optJSONObject(Profile.PROFILE_USERNAME_FIELD).optString(Profile.VALUE_FIELD);
            this.firstname = userData.optJSONObject(Profile.PROFILE_FIRST_NAME_FIELD).optString(Profile.VALUE_FIELD);
            this.lastname = userData.optJSONObject(Profile.PROFILE_LAST_NAME_TOKEN).optString(Profile.VALUE_FIELD);
            this.email = userData.optJSONObject(Profile.PROFILE_EMAIL_FIELD).optString(Profile.VALUE_FIELD);
            this.birthdate = userData.optJSONObject(Profile.PROFILE_BIRTHDATE_FIELD).optString(Profile.VALUE_FIELD);
            this.age = userData.optJSONObject(Profile.PROFILE_AGE_FIELD).optString(Profile.VALUE_FIELD);
            this.website = userData.optJSONObject(Profile.PROFILE_WEBSITE_FIELD).optString(Profile.VALUE_FIELD);
            this.facebook = userData.optJSONObject(Profile.PROFILE_FACEBOOK_FIELD).optString(Profile.VALUE_FIELD);
            this.twitter = userData.optJSONObject(Profile.PROFILE_TWITTER_FIELD).optString(Profile.VALUE_FIELD);
            this.country = userData.optJSONObject(Profile.PROFILE_COUNTRY_FIELD).optString(Profile.VALUE_FIELD);
            this.state = userData.optJSONObject(Profile.PROFILE_STATE_FIELD).optString(Profile.VALUE_FIELD);
            this.city = userData.optJSONObject(Profile.PROFILE_CITY_FIELD).optString(Profile.VALUE_FIELD);
            this.gender = userData.optJSONObject(Profile.PROFILE_GENDER_FIELD).optString(Profile.VALUE_FIELD);
            // view_adult is the only field object that is checked for presence before use.
            JSONObject viewAdultField = userData.optJSONObject(Profile.PROFILE_VIEW_ADULT_FIELD);
            if (viewAdultField != null) {
                // optString gives an empty string rather than null, so a missing value still
                // reaches parseInt and is absorbed by the catch below, leaving the flag false.
                String viewadult = viewAdultField.optString(Profile.VALUE_FIELD);
                if (viewadult != null) {
                    try {
                        // Only an integer equal to 1 sets the flag: "1" or "01" gives true, while
                        // "0", "2" or "yes" leave it false.
                        int viewAdult = Integer.parseInt(viewadult);
                        if (viewAdult == 1) {
                            this.viewAdult = true;
                        }
                    } catch (NumberFormatException exc) {
                    }
                }
            }
            this.aboutMe = userData.optJSONObject(Profile.PROFILE_ABOUT_ME_FIELD).optString(Profile.VALUE_FIELD);

            // Every key of the country field's #options object becomes a map key, and its value,
            // turned into text with toString, becomes the country name. Entries are added to
            // whatever the map already holds.
            JSONObject countryOptions = userData.optJSONObject(PROFILE_COUNTRY_FIELD).optJSONObject(VALUE_OPTIONS);
            Iterator<?> keys = countryOptions.keys();
            while (keys.hasNext()) {
                // JSONObject keys are strings, so the cast holds.
                String key = (String) keys.next();
                String countryName = userData.optJSONObject(PROFILE_COUNTRY_FIELD).optJSONObject(VALUE_OPTIONS).get(key).toString();
                countries.put(key, countryName);
            }
        }
    }

    /**
     * @return username.
     */
    public String getUsername() {
        if (username != null) {
            return username;
        } else {
            return "";
        }
    }

    /**
     * @return profile id.
     */
    public String getId() {
        if (id != null) {
            return id;
        } else {
            return "";
        }
    }

    /**
     * @return action.
     */
    public String getAction() {
        if (action != null) {
            return action;
        } else {
            return "";
        }
    }

    /**
     * @return method.
     */
    public String getMethod() {
        if (method != null) {
            return method;
        } else {
            return "";
        }
    }

    /**
     * @return form id.
     */
    public String getFormId() {
        if (formId != null) {
            return formId;
        } else {
            return "";
        }
    }

    /**
     * @return birthdate.
     */
    public String getBirthdate() {
        if (birthdate != null) {
            return birthdate;
        } else {
            return "";
        }
    }

    /**
     * @return age.
     */
    public String getAge() {
        if (age != null) {
            return age;
        } else {
            return "";
        }
    }

    /**
     * @return website.
     */
    public String getWebsite() {
        if (website != null) {
            return website;
        } else {
            return "";
        }
    }

    /**
     * @return facebook account.
     */
    public String getFacebook() {
        if (facebook != null) {
            return facebook;
        } else {
            return "";
        }
    }

    /**
     * @return twitter account.
     */
    public String getTwitter() {
        if (twitter != null) {
            return twitter;
        } else {
            return "";
        }
    }

    /**
     * @return country.
     */
    public String getCountry() {
        if (country != null) {
            return country;
        } else {
            return "";
        }
    }

    /**
     * @return state.
     */
    public String getState() {
        if (state != null) {
            return state;
        } else {
            return "";
        }
    }

    /**
     * @return city.
     */
    public String getCity() {
        if (city != null) {
            return city;
        } else {
            return "";
        }
    }

    /**
     * @return gender.
     */
    public String getGender() {
        if (gender != null) {
            return gender;
        } else {
            return "";
        }
    }

    /**
     * @return about me.
     */
    public String getAboutMe() {
        if (aboutMe != null) {
            return aboutMe;
        } else {
            return "";
        }
    }

    /**
     * @return view adult flag.
     */
    public Boolean getViewAdult() {
        // May be null after setViewAdult(null), unlike the string getters, which never return
        // null.
        return viewAdult;
    }

    /**
     * Setters store the value exactly as given; the matching getters turn a stored null into an
     * empty string.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    /**
     * Replaces the map reference itself, so getCountries, getCountryName and getKeyCountry then
     * work on the caller's map.
     */
    public void setCountries(Map<String, String> countries) {
        this.countries = countries;
        }

    /**
     * Turns the stored country code into its name through the countries map. A code with no entry
     * gives null; only a null map gives an empty string.
     */
    public String getCountryName() {
        if (countries != null) {
            return countries.get(country);
        }
        return "" ;
    }

    /**
     * Returns the field itself, so changes made by the caller show up in later lookups here.
     */
    public Map<String, String> getCountries() {
        return countries;
    }
    /**
     * Maps "M" or "F" to a label, ignoring surrounding spaces; any other non-null value becomes
     * "Not Specified". gender keeps its code.
     */
    public String getNameGender() {
        if (gender != null) {
            if(gender.trim().equals("M")){
                return "Male" ;
            }else if (gender.trim().equals("F")){
                return "Female" ;
            }else {
                return "Not Specified" ;
            }
        } else {
            // A null gender gives an empty string rather than a label.
            return "";
        }
    }
    /**
     * Reverse lookup from a country name to its code. It returns the key of the first entry whose
     * name equals value, or an empty string when none matches. HashMap order is unspecified, so
     * when two codes share a name either one may come back. A null value matches only an entry
     * whose name is null.
     */
    public String getKeyCountry(String value) {
        for (Map.Entry<String, String> entry : countries.entrySet()) {
            if (value != null ? value.equals(entry.getValue()) : entry.getValue() == null) {
                return entry.getKey();
            }
        }
        return "";
    }

    public void setViewAdult(Boolean viewAdult) {
        this.viewAdult = viewAdult;
    }
}
