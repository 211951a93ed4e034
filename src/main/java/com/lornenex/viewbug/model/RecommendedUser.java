/*
 * Wraps a suggested user parsed from JSON. The constructor hands the object to update, which
 * builds the User from that same object and turns each element of its photos array into a Photo.
 * The first parsed photo is also stored on the User as its last photo. isFollowing starts true
 * until it is set.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendedUser implements Serializable {
	
	// Keys of json
	public static String kFollowRecommendedUserUserNameKey = "username";
	public static String kFollowRecommendedUserIdKey = "id";
	public static String kFollowRecommendedUserAvatarKey = "avatar";
	public static String kFollowRecommendedUserPhotosKey = "photos";

	public User user;
	public ArrayList<Photo> photos= new ArrayList<Photo>();
	public boolean isFollowing = true;

	/**
	 * All parsing happens in update, which dereferences data at once, so data must be non-null.
	 */
	public RecommendedUser(JSONObject data){
		update(data);
	}

	/**
	 * Delegates to user, so update or setUser must have run first.
	 */
	public String getUsername() {
		return user.getUserName();
	}

	public String getAvatar() {
		return user.getAvatarStringURL();
	}

	public ArrayList<Photo> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<Photo> photos) {
		this.photos = photos;
	}

	public boolean isFollowing() {
		return isFollowing;
	}

	public void setFollowing(boolean isFollowing) {
		this.isFollowing = isFollowing;
	}
	
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	public void update(JSONObject jUser){
		user = new User(jUser);
		JSONArray jPhotos = jUser.optJSONArray(kFollowRecommendedUserPhotosKey);
		ArrayList<Photo> listPhoto = new ArrayList<Photo>();
			
		for (int i = 0; i < jPhotos.length(); i ++) {
			JSONObject jPhoto = jPhotos.optJSONObject(i);
			Photo photo = new Photo(jPhoto);
			photos.add(photo);
		}
		
		// set last photo
		if (photos.size() > 0) {
			// Index 0 is used, so the photo listed first in the JSON becomes the user's last
			// photo.
			Photo lastPhoto = photos.get(0);
			user.setUserLastPhoto(lastPhoto);
		}
	}
}
