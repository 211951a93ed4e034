/*
 * Holds one city parsed from JSON that may come in either of two key sets: the plain one (id,
 * name, region, country_code) or the search one (city_id, city_name, region_name, country_name).
 * The constructor and updateCityData apply the same rules, so a city can be built once and
 * refreshed in place from a later response. getAttributeText and getCityFullName both format the
 * name, the region and the upper-cased country as "City Region, CC". Only the first makes the name
 * bold, and only the second copes with missing parts.
 */
package com.lornenex.viewbug.model;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import java.io.Serializable;

import org.json.JSONObject;

public class VBCity implements Serializable {

    public int cityID;
    public String cityName;
    public String cityRegionName;
    public String cityCountryCode;
    public int cityRegionID;
    public int cityCountryID;
    public int cityPrior;
    public String cityType;

    //Keys for City
    public String kCityid = "id";
    public String kCityname = "name";
    public String kCityregion_id = "region_id";
    public String kCitycountry_id = "country_id";
    public String kCityprior = "prior";
    public String kCitytype = "type";
    public String kCityregion = "region";
    public String kCitycountry_code = "country_code";

    //Searching keys
    public String kCityWSid = "city_id";
    /**
     * Search-result keys. For each string field the plain key is tried first, and this key only
     * when the plain one is absent.
     */
    public String kCityWSname = "city_name";
    public String kCityWSregion_id = "region_id";
    public String kCityWSprior = "prior";
    public String kCityWScountry_id = "country_id";
    public String kCityWStype = "type";
    public String kCityWSregion = "region_name";
    public String kCityWScountry_code = "country_name";

    public VBCity(JSONObject cityInfo) {
        if (cityInfo != null) {

            // The ID falls back to city_id whenever id is absent, and optInt gives 0 if neither
            // key is present. The name, region and country fields instead keep their current
            // value, null or 0 in a new object, when neither of their keys is there.
            if (cityInfo.has("id"))
                this.cityID = cityInfo.optInt(kCityid);
            else
                this.cityID = cityInfo.optInt(kCityWSid);

            if (cityInfo.has(kCityname))
                this.cityName = cityInfo.optString(kCityname);
            else if (cityInfo.has(kCityWSname))
                this.cityName = cityInfo.optString(kCityWSname);

            if (cityInfo.has(kCityregion_id))
                this.cityRegionID = cityInfo.optInt(kCityregion_id);
            else if (cityInfo.has(kCityWSregion_id))
                this.cityRegionID = cityInfo.optInt(kCityWSregion_id);


            if (cityInfo.has(kCitycountry_id))
                this.cityCountryID = cityInfo.optInt(kCitycountry_id);
            else if (cityInfo.has(kCityWScountry_id))
                this.cityCountryID = cityInfo.optInt(kCityWScountry_id);

            // prior and type have one key in both sets and are always overwritten, with 0 or an
            // empty string when missing.
            this.cityPrior = cityInfo.optInt(kCityprior);

            this.cityType = cityInfo.optString(kCitytype);


            if (cityInfo.has(kCityregion))
                this.cityRegionName = cityInfo.optString(kCityregion);
            else if (cityInfo.has(kCityWSregion))
                this.cityRegionName = cityInfo.optString(kCityWSregion);

            if (cityInfo.has(kCitycountry_code))
                this.cityCountryCode = cityInfo.optString(kCitycountry_code);
            else if (cityInfo.has(kCityWScountry_code))
                this.cityCountryCode = cityInfo.optString(kCityWScountry_code);
        }
    }

    public SpannableStringBuilder getAttributeText(){
        // The country code is upper-cased here, so it must not be null. Example: Lyon, Auvergne,
        // fr gives "Lyon Auvergne, FR", with the bold span running from index 0 to 4, exclusive.
        String text_format = String.format("%s %s, %s",cityName,cityRegionName,cityCountryCode.toUpperCase());
        SpannableStringBuilder text = new SpannableStringBuilder(text_format);

        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD); // Span to make text bold
        text.setSpan(bss, text_format.indexOf(cityName), text_format.indexOf(cityName) + String.valueOf(cityName).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // make the city name bold

        return text;
    }

    public String getCityFullName() {
        String localCity = this.cityName;
        // Each part that contains the text null is treated as absent. This covers both a real null
        // and a value that arrived as the string null.
        if (localCity != null && localCity.contains("null")) {
            localCity = null;
        }

        String localRegion = this.cityRegionName;
        if (localRegion != null && localRegion.contains("null")) {
            localRegion = null;
        }
        String localCountry = null;
        if (this.cityCountryCode != null) {
            localCountry = this.cityCountryCode.toUpperCase();
            if (this.cityCountryCode.contains("null")) {
                localCountry = null;
            }
        }

        String fullifiedCityName = String.format("%s %s, %s", localCity, localRegion, localCountry);

        // Only three missing-part patterns are rewritten: no city gives "Region, CC", no city and
        // no region gives "CC", and nothing at all gives an empty string. Every other combination
        // keeps the three-part format. Example: null, Ontario, ca yields "Ontario, CA".
        if (localCity == null && localRegion != null && localCountry != null) {
            fullifiedCityName = String.format("%s, %s", localRegion, localCountry);
        }
        else if (localCity == null && localRegion == null && localCountry != null) {
            fullifiedCityName = String.format("%s", localCountry);

        }
        else if (localCity == null && localRegion == null && localCountry == null) {
            fullifiedCityName = "";
        }

        return fullifiedCityName;
    }

    public int getCityID() {
        return cityID;
    }

    public String getCityType() {
        return cityType;
    }

    /**
     * Repeats the constructor's parsing on an existing object. Fields whose keys are absent in
     * both sets keep their previous values, while ID, prior and type are always replaced.
     */
    public void updateCityData(JSONObject cityInfo) {
        if (cityInfo != null) {

            if (cityInfo.has(kCityid))
                this.cityID = cityInfo.optInt(kCityid);
            else
                this.cityID = cityInfo.optInt(kCityWSid);

            if (cityInfo.has(kCityname))
                this.cityName = cityInfo.optString(kCityname);
            else if (cityInfo.has(kCityWSname))
                this.cityName = cityInfo.optString(kCityWSname);

            if (cityInfo.has(kCityregion_id))
                this.cityRegionID = cityInfo.optInt(kCityregion_id);
            else if (cityInfo.has(kCityWSregion_id))
                this.cityRegionID = cityInfo.optInt(kCityWSregion_id);


            if (cityInfo.has(kCitycountry_id))
                this.cityCountryID = cityInfo.optInt(kCitycountry_id);
            else if (cityInfo.has(kCityWScountry_id))
                this.cityCountryID = cityInfo.optInt(kCityWScountry_id);

            this.cityPrior = cityInfo.optInt(kCityprior);

            this.cityType = cityInfo.optString(kCitytype);


            if (cityInfo.has(kCityregion))
                this.cityRegionName = cityInfo.optString(kCityregion);
            else if (cityInfo.has(kCityWSregion))
                this.cityRegionName = cityInfo.optString(kCityWSregion);

            if (cityInfo.has(kCitycountry_code))
                this.cityCountryCode = cityInfo.optString(kCitycountry_code);
            else if (cityInfo.has(kCityWScountry_code))
                this.cityCountryCode = cityInfo.optString(kCityWScountry_code);
        }
    }


}
