/*
 * Represents a user parsed from a JSON user object, including follow state, role, an image
 * descriptor and the first entry of its photos array. The JSON constructor reads every key with
 * opt* calls, so missing keys yield empty strings, 0 or false rather than errors.
 * getAvatarStringURL and getAvatarStringURLSize200 turn the stored avatar into a full URL by one
 * of three paths. The path depends on whether the value names the avatars media folder, already
 * holds a site host, or is a bare path. The size-200 variant also swaps 75x75 for 200x200.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class User implements Serializable{
	public String userName;
	public String email;
    public String firstName;
    public	 String lastName;
    public String city;
    public	String category;
    public	String ID;
    public	String avatar;
    public boolean following;
    public	String role;
    public	UserImg userImg;
    public boolean isBlocked;
    public boolean isFollowingActions;
    public String avatar_circle;
    public String avatar_circle_url;
    /**
     * First element of the photos array, or null when that array is absent or empty.
     */
    public Photo userLastPhoto;
    /**
     * Not read from JSON; it is set only through setUserPhotoEmotion.
     */
    public int userPhotoEmotion;


    /* ================= User IDS Keys ================================*/    
    public static final String USER_USERNAME_FIELD = "username", 
			            USER_EMAIL_FIELD = "email",
			            USER_FIRST_NAME_FIELD = "firstname",
			            USER_LAST_NAME_FIELD = "lastname",
			            USER_CITY_FIELD = "city",
			            USER_CATEGORY_FIELD = "category",
			            USER_ID_FIELD = "id",
			            USER_AVATAR_FIELD = "avatar",
			            USER_ROLE_FIELD = "role",
			            USER_BLOCKED_FIELD = "is_blocked",
			            USER_USERNAME_PHOTOS = "photos",
			            USER_IMG_FIELD = "img";
    		
    public static final String kavatar_circle = "avatar_circle";
    public static final String kavatar_circle_url = "avatar_circle_url";  
    
    
	/// Empty Constructor 
	public User() {
	       	
	}
	
	
	/**
	 * isFollowing is read as an int, and isFollowingActions as a boolean.
	 */
	public static final String USER_ISFOLLOWING_FIELD = "isFollowing", USER_FOLLOWINGACTIONS_FIELD = "isFollowingActions";
  public User(JSONObject userInfo){
		
		// A null object leaves every field null, 0 or false, just like the empty constructor.
		if(userInfo != null ){
			this.userName = userInfo.optString(USER_USERNAME_FIELD);
			this.email = userInfo.optString(USER_EMAIL_FIELD);
			this.firstName = userInfo.optString(USER_FIRST_NAME_FIELD);
			this.lastName = userInfo.optString(USER_LAST_NAME_FIELD);
			this.city = userInfo.optString(USER_CITY_FIELD);
			this.category = userInfo.optString(USER_CATEGORY_FIELD);
			this.ID = userInfo.optString(USER_ID_FIELD);
			// A JSON null avatar is stored explicitly as "".
			this.avatar = userInfo.isNull(USER_AVATAR_FIELD) ? "" : userInfo.optString(USER_AVATAR_FIELD);
			
			// Any value above 0 means following; 0, a missing key or non-numeric text gives false.
			int nfollowing = userInfo.optInt(USER_ISFOLLOWING_FIELD);
			this.following = nfollowing > 0;
			this.role = userInfo.optString(USER_ROLE_FIELD);
			// userImg is always created; with no img object, its fields stay null and 0.
			this.userImg = new UserImg(userInfo.optJSONObject(USER_IMG_FIELD)); 
			this.isBlocked =  userInfo.optBoolean(USER_BLOCKED_FIELD);
			this.isFollowingActions = userInfo.optBoolean(USER_FOLLOWINGACTIONS_FIELD);
			
			// Avatar Circle 
			
			avatar_circle = userInfo.optString(kavatar_circle);
			avatar_circle_url = userInfo.optString(kavatar_circle_url);
			
			// Only the first element is kept; an element that is not an object reaches Photo as
			// null.
			JSONArray aJArray = userInfo.optJSONArray(USER_USERNAME_PHOTOS);
			if(aJArray != null){
				if(aJArray.length() > 0){
					JSONObject lastPhoto = aJArray.optJSONObject(0);
					userLastPhoto = new Photo (lastPhoto);
				}
			}

		}
	}
	

  // Avatar 
  public  String getAvatar(){
	  return avatar;
  }
  
  // Builds the full avatar URL from the stored avatar path
  public  String getAvatarStringURL(){
	  String urlAvatar = "";
	  // Path one applies to a value containing media/avatars/ but not mediafiles, checked
	  // case-insensitively. It is prefixed by Utils.getBaseDirectURLAndroidAvatar, with any site
	  // host stripped from the value first. A null avatar throws NullPointerException here.
	  if(!avatar.toLowerCase().contains("mediafiles") && avatar.toLowerCase().contains("media/avatars/")){
		  StringBuilder nBD = new  StringBuilder();
		  nBD.append(Utils.getBaseDirectURLAndroidAvatar(avatar));
		  if(avatar.contains("https://www.photo-site.example/") || avatar.contains("https://www.photo-site.example/") ){
			  String newUrl  = avatar.replace("https://www.photo-site.example/","").replace("https://www.photo-site.example/", "");
			  nBD.append(newUrl);
		  }else {
			  nBD.append(avatar);
		  }
		  urlAvatar = nBD.toString();
		  LogUtils.showConsoleMessage("Url Avatar Image: " + urlAvatar);
		  return  urlAvatar;
	  }else if( getAvatar().contains("https://www.photo-site.example/") || getAvatar().contains("https://www.photo-site.example/") ||
			    getAvatar().contains("https://photo-site.example/") || getAvatar().contains("http://photo-site.example/") ){
		       // Path two returns a value that already holds one of the site hosts as is.
		       return  getAvatar();
	  }else {
		  // Path three treats any other value as relative and appends it to the fixed media base
		  // URL.
		  StringBuilder nBD = new  StringBuilder();
		  nBD.append("https://www.photo-site.example/media/");
		  nBD.append(getAvatar());
		  
		  return nBD.toString();
	  }
  }
  
  
  // Avatar image url 
  public String getAvatarStringURLSize200(){
	  String urlAvatar = "";
	  // Follows the same three paths as getAvatarStringURL, each ending with every 75x75 replaced
	  // by 200x200. For example, a bare path a_75x75.jpg becomes the media base followed by
	  // a_200x200.jpg.
	  if(!avatar.toLowerCase().contains("mediafiles") && avatar.toLowerCase().contains("media/avatars/")){
		  StringBuilder nBD = new  StringBuilder();
		  nBD.append(Utils.getBaseDirectURLAndroidAvatar(avatar));
		  if(avatar.contains("https://www.photo-site.example/") || avatar.contains("https://www.photo-site.example/") ){
			  String  nAvatarUrl = avatar.replace("https://www.photo-site.example/","").replace("https://www.photo-site.example/", "");
			  nAvatarUrl = nAvatarUrl.replace("75x75", "200x200");
			  LogUtils.showConsoleMessage("Urls avatr nAvatarUrl: " + nAvatarUrl);
			  nBD.append(nAvatarUrl);
		  }else {
			  nBD.append(avatar);
		  }
		  urlAvatar = nBD.toString();
		  
		
		   // Replaces 75x75 across the whole URL, covering both the prefix and the unstripped
		   // value from the else branch.
		   urlAvatar  = urlAvatar.replace("75x75", "200x200");
		   
		   LogUtils.showConsoleMessage("Url Avatar Image Direct : " + urlAvatar);
		   
		  return  urlAvatar;
	  }else if( getAvatar().contains("https://www.photo-site.example/") || getAvatar().contains("https://www.photo-site.example/") ||
			    getAvatar().contains("https://photo-site.example/") || getAvatar().contains("http://photo-site.example/") ){
		       String lastAvatarUrl = getAvatar().replace("75x75", "200x200");
		       LogUtils.showConsoleMessage("Urls avatr last: " + lastAvatarUrl);
		       return  lastAvatarUrl;
	  }else {
		  StringBuilder nBD = new  StringBuilder();
		  nBD.append("https://www.photo-site.example/media/");
		  nBD.append(getAvatar());
		  
		  String mAvatarUrl = nBD.toString();
		  
		  mAvatarUrl = mAvatarUrl.replace("75x75", "200x200"); 
		  
		  LogUtils.showConsoleMessage("Urls avatr url: " + mAvatarUrl);
		  
		  return mAvatarUrl;
		  
		  
	  }
  	}
  
  
  // User Inner Class
	public class UserImg implements Serializable{

    	public String imgURl;
		public String type;
		public int size;
		
		/**
		 * A non-static inner class, so each instance keeps a reference to its enclosing User.
		 * Reads the img object's "0", "#type" and "#size" keys; a null object leaves the fields
		 * null and 0.
		 */
		public UserImg(JSONObject imgURl){
			if(imgURl != null){
	    		
	    		this.imgURl = imgURl.optString("0");
	    		this.type = imgURl.optString("#type");
	    		this.size = imgURl.optInt("#size");
	    	} 
	    }
		
		public String getImgURl() {
			return imgURl;
		}
		public void setImgURl(String imgURl) {
			this.imgURl = imgURl;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public int getSize() {
			return size;
		}
		public void setSize(int size) {
			this.size = size;
		}
		
    	
    }
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	
	public boolean isFollowing() {
		return following;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public void setAvatar(String url){
		avatar = url; 
	}
	public UserImg getUserImg() {
		return userImg;
	}
	public void setUserImg(UserImg userImg) {
		this.userImg = userImg;
	}
	public void setFollowing(boolean isFollowing) {
		this.following = isFollowing;
	}
	public Photo getUserLastPhoto() {
		return userLastPhoto;
	}
	public void setUserLastPhoto(Photo userLastPhoto) {
		this.userLastPhoto = userLastPhoto;
	}
	public int getUserPhotoEmotion() {
		return userPhotoEmotion;
	}
	public void setUserPhotoEmotion(int userPhotoEmotion) {
		this.userPhotoEmotion = userPhotoEmotion;
	}

	 
  
}
