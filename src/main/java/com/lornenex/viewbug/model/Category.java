/*
 * Builds one category from a JSON object and marks it selected when its id appears in a given JSON
 * array of interest ids. The constructor reads each field using the key held in the matching
 * *_FIELD string. It then passes the id, turned into a string, to isFound to set isSelected. The
 * other methods only get and set fields.
 */
package com.lornenex.viewbug.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {

    public String CATEGORY_ID_FIELD = "id";
    public String CATEGORY_NAME_FIELD = "name";
    public String CATEGORY_NAME_URL_FIELD = "name_url";
    public String CATEGORY_STATUS_FIELD = "status";
    public String CATEGORY_FILE_FIELD = "file";
    public String CATEGORY_LONG_DESCRIPTION_FIELD = "long_description";

    public int id;
    public String name;
    public String nameUrl;
    public Boolean status;
    public String file;
    public String longDescription;

    public Boolean isSelected;

    /**
     * With a null categoryData every field keeps its default: id is 0 and the rest are null,
     * including isSelected. interests must not be null, because isFound calls length() on it.
     */
    public Category(JSONObject categoryData, JSONArray interests) {
    if (categoryData != null){

            this.id = categoryData.optInt(this.CATEGORY_ID_FIELD);
            this.name = categoryData.optString(this.CATEGORY_NAME_FIELD);
            this.nameUrl = categoryData.optString(this.CATEGORY_NAME_URL_FIELD);
            // optInt gives 0 for a missing key, so status is true only for a value of 1; for
            // example 1 gives true, while 0 or an absent key gives false.
            this.status = Boolean.parseBoolean(categoryData.optInt(this.CATEGORY_STATUS_FIELD) == 1 ? "True" : "False");
            this.file = categoryData.optString(this.CATEGORY_FILE_FIELD);
            this.longDescription = categoryData.optString(this.CATEGORY_LONG_DESCRIPTION_FIELD);

            this.isSelected = this.isFound(interests, String.valueOf(id));
    }
    }

    public String getFile() {
        return file;
    }

    public int getId() {
        return id;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getName() {
        return name;
    }

    public String getNameUrl() {
        return nameUrl;
    }

    public Boolean getStatus() {
        return status;
    }

    /**
     * Scans the whole array without stopping at a match and returns true if any element, read as a
     * string, equals checkValue; for example ["3","7"] with "7" gives true. An element that
     * getString rejects is printed and skipped, and an empty array gives false.
     */
    public boolean isFound(JSONArray jsonArray, String checkValue){
        boolean valueFound = false;

        for(int i=0; i<jsonArray.length(); i++) {
            try {
                if(jsonArray.getString(i).equals(checkValue)) {
                    valueFound = true;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        return valueFound;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameUrl(String nameUrl) {
        this.nameUrl = nameUrl;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
