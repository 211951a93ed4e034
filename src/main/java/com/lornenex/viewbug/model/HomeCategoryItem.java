package com.lornenex.viewbug.model;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One photo category of the home and contest screens, built from an entry of
 * photo/categories?section=N: its name and its photos. A null object gives an empty category.
 */
public class HomeCategoryItem implements Serializable {
    public static final String kname = "name";
    public static final String kphotos = "photos";

    public String categoryName = "";
    public ArrayList<Photo> photos = new ArrayList<>();

    public HomeCategoryItem(JSONObject data) {
        if (data == null) {
            return;
        }
        this.categoryName = data.optString(kname);
        JSONArray photosArray = data.optJSONArray(kphotos);
        if (photosArray != null) {
            for (int i = 0; i < photosArray.length(); i++) {
                JSONObject photo = photosArray.optJSONObject(i);
                if (photo != null) {
                    this.photos.add(new Photo(photo));
                }
            }
        }
    }

    public HomeCategoryItem(JSONObject data, Context context) {
        this(data);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }
}
