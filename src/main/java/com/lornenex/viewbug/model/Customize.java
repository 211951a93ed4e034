/*
 * Builds a group of selectable categories from a JSON object. It reads a title, a level and the
 * "selected" array of chosen interest ids, then creates one Category per entry of the "categories"
 * array. Each Category receives the same selected array, so it is marked selected when its id is
 * listed there.
 */
package com.lornenex.viewbug.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Customize {

    public static final String CUSTOMIZE_TITLE_FIELD = "title";
    public static final String CUSTOMIZE_LEVEL_FIELD = "level";
    public static final String CUSTOMIZE_SELECTED_FIELD = "selected";
    public static final String CUSTOMIZE_CATEGORIES_FIELD = "categories";

    public String name, level;
    public List<Category> categories;

    // Interest selected list
    public JSONArray selected;

    public Customize() {
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null customizeJsonObject leaves every field null. Otherwise both "categories" and
     * "selected" must be arrays: optJSONArray returns null for a missing key, and then the loop's
     * length() call or Category's isFound would throw. The loop fetches the categories array again
     * on each pass.
     */
    public Customize(JSONObject customizeJsonObject){

        if (customizeJsonObject != null){
            this.name = customizeJsonObject.optString(this.CUSTOMIZE_TITLE_FIELD);
            this.level = customizeJsonObject.optString(this.CUSTOMIZE_LEVEL_FIELD);
            this.categories = new ArrayList<>();

            this.selected = customizeJsonObject.optJSONArray(this.CUSTOMIZE_SELECTED_FIELD);

            Category category = null;

            // Parse categories
            for (int i = 0; i < customizeJsonObject.optJSONArray(this.CUSTOMIZE_CATEGORIES_FIELD).length(); i++){
                // Each element must be a JSON object for this cast to succeed.
                JSONObject jsonObject = (JSONObject) customizeJsonObject.optJSONArray(this.CUSTOMIZE_CATEGORIES_FIELD).opt(i);

                // create the category here
                category = new Category(jsonObject , this.selected);

                // add the object to the category list
                this.categories.add(category);
            }

        }

    }




}
