/*
 * Builds a Photo from JSON, then replaces its title with the username field.
 */
package com.lornenex.viewbug.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JustForYouDiscoverPhoto extends Photo {

    public JustForYouDiscoverPhoto(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        setTitle(jsonObject.optString("username"));
    }
}
