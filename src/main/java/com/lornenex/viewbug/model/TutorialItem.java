/*
 * Builds a Blog entry from a tutorial JSON object, mapping its ID, title, link and banner keys
 * onto blogID, name, url and image; a null object leaves them unset.
 */
package com.lornenex.viewbug.model;

import org.json.JSONObject;

public class TutorialItem extends Blog {
	
	public static String TUTORIAL_ID = "ID";
	public static String TUTORIAL_URL = "link";
	public static String TUTORIAL_NAME = "title";
	public static String TUTORIAL_IMAGE = "banner";
	
	public TutorialItem(JSONObject data){
		
		if(data != null ){
		    blogID =  data.optString(TUTORIAL_ID);
			name = data.optString(TUTORIAL_NAME);
			url = data.optString(TUTORIAL_URL);
			image = data.optString(TUTORIAL_IMAGE);
		}
	}

}
