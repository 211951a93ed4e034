/*
 * Describes a photographer profile for the photo chat, built either from explicit values or from a
 * JSON object. The JSON constructor reads with opt getters, so missing keys give empty strings or
 * zero. The first URL in the "imgs" array becomes the main photo, and getPhotoBanner turns that
 * photo path into an absolute address. getPhotoChatDataTest returns a fixed sample list built
 * through createPhotoChat.
 */
package com.lornenex.viewbug.model.photochat;

import android.content.Context;

import com.lornenex.viewbug.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoChat implements Serializable {

	public static String kname = "name";
	public static String kuser_id = "user_id";
	public static String kAge = "age";
	public static String kdescription = "description";
	public static String kimgs = "imgs";
	public static String kusername = "username";

	/**
	 * Static, so every instance shares one Context, and each JSON construction replaces it with
	 * the one it was given.
	 */
	public static Context mContext;

	public String photogapher_name = "", photogapher_age = "",
			photogapher_info = "", photogapher_photo = "", photogapher_username = "";
	public int photo_chat_ic = 0, photogapher_user_id = 0;
	public ArrayList<String> photos = new ArrayList<>();

	public PhotoChat(String photogapherName, int photoChatIc, String age, String info, String photoUrl) {
		this.photogapher_name = photogapherName;
		this.photo_chat_ic = photoChatIc;
		this.photogapher_age = age;
		this.photogapher_info = info;
		this.photogapher_photo = photoUrl;
	}

	public PhotoChat(JSONObject data, Context mContext1) {
		mContext = mContext1;

		LogUtils.showConsoleMessage("PhotoChat Data : " + data);

		// The data is logged before this check; with a null object every field keeps its default.
		if (data != null) {
			this.photogapher_name = data.optString(kname);

			this.photogapher_user_id = data.optInt(kuser_id);

			// optInt gives 0 for a missing or non-numeric age, so the text becomes "0" rather than
			// empty.
			this.photogapher_age = "" + data.optInt(kAge);

			this.photogapher_info = data.optString(kdescription);

			this.photogapher_username = data.optString(kusername);

			JSONArray array = data.optJSONArray(kimgs);
			if (array != null) {
				// Every element is appended as text in array order, repeats included.
				for (int i = 0; i <= array.length() - 1; i++) {
					String url = array.optString(i);
					if (url != null)
						this.photos.add(url);
				}

				// The main photo changes only when at least one image was read; otherwise it stays
				// "".
				if (photos.size() > 0) {
					this.photogapher_photo = photos.get(0);
				}
			}
		}
	}

	public static PhotoChat createPhotoChat(String photogapherName, int photoChatIc, String age, String info, String photoUrl) {
		return new PhotoChat(photogapherName, photoChatIc, age, info, photoUrl);
	}

	/**
	 * Four of the six samples use "/media/images/layout/" paths and two use absolute URLs, so both
	 * of getPhotoBanner's first two branches are reached.
	 */
	public static ArrayList<Object> getPhotoChatDataTest() {
		ArrayList<Object> list = new ArrayList<>();

		list.add(PhotoChat.createPhotoChat("Jordan Liu", 1, "27",
				"Asian-American photographer and social media influencer",
				"https://www.photosite.example/media/images/layout/controller/photochat/characters/jordan_2.jpg"));
		list.add(PhotoChat.createPhotoChat("Natalie Bennett", 1, "29",
				"Wedding photographer",
				"https://www.photosite.example/media/images/layout/controller/photochat/characters/natalie_1.jpg"));

		list.add(PhotoChat.createPhotoChat("Ana Morris", 1, "31",
				"Landscape and travel photographer",
				"/media/images/layout/controller/photochat/characters/ana_morris_1.jpg"));
		list.add(PhotoChat.createPhotoChat("Tyler Reed", 1, "32",
				"Pet photographer",
				"/media/images/layout/controller/photochat/characters/tyler_1.jpg"));
		list.add(PhotoChat.createPhotoChat("Julia Hartman", 1, "47",
				"Wildlife photographer",
				"/media/images/layout/controller/photochat/characters/julia_1.jpg"));
		list.add(PhotoChat.createPhotoChat("Ava Johnson", 1, "21",
				"Lifestyle photographer",
				"/media/images/layout/controller/photochat/characters/ava_johnson_1.jpg"));

		return list;
	}

	public String getPhotogapher_age() {
		return photogapher_age;
	}

	public String getPhotogapher_info() {
		return photogapher_info;
	}

	public String getPhotogapher_name() {
		return photogapher_name;
	}

	public int getPhoto_chat_ic() {
		return photo_chat_ic;
	}

	public String getPhotogapher_photo() {
		return photogapher_photo;
	}

	public void getURLPhotoBanner(){
	}

	/**
	 * Three cases: text containing the host (any case) is returned as is; a
	 * "/media/images/layout/" path gets the host prepended; anything else gets the host plus
	 * "/media/images/layout" prepended. Example: "/characters/x.jpg" becomes
	 * ".../media/images/layout/characters/x.jpg", while text without a leading slash would be
	 * joined straight after "layout".
	 */
	public String getPhotoBanner() {
		if (photogapher_photo.toLowerCase().contains("photosite.example")){
			return photogapher_photo;
		}
		if (photogapher_photo.startsWith("/media/images/layout/")){
			return "https://www.photosite.example"+photogapher_photo;
		}
		return "https://www.photosite.example/media/images/layout"+photogapher_photo;
	}

	public void setPhoto_chat_ic(int photo_chat_ic) {
		this.photo_chat_ic = photo_chat_ic;
	}

	/**
	 * With age "27" this gives "Age:27", then a newline and the description, with no space after
	 * the colon.
	 */
	public String getPhotographerInfo() {
		return ("Age:") + photogapher_age + "\n" + photogapher_info;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}

	public void setPhotogapher_age(String photogapher_age) {
		this.photogapher_age = photogapher_age;
	}

	public void setPhotogapher_info(String photogapher_info) {
		this.photogapher_info = photogapher_info;
	}

	public void setPhotogapher_photo(String photogapher_photo) {
		this.photogapher_photo = photogapher_photo;
	}

	public void setPhotogapher_user_id(int photogapher_user_id) {
		this.photogapher_user_id = photogapher_user_id;
	}

	public int getPhotogapher_user_id() {
		return photogapher_user_id;
	}
	public String getPhotogapher_username() {
		return photogapher_username;
	}
	public void setPhotogapher_username(String photogapher_username) {
		this.photogapher_username = photogapher_username;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}
}
