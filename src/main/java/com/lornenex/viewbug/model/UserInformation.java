/*
 * Holds a user's profile parsed from a server JSON object, along with per-period statistics and a
 * daily notice shown with it. The JSONObject constructor fills identity fields from the "_user"
 * object, counters from the "stats" object, and follow flags, block flag and the first slideshow
 * photo from the top level. Counters and the id are set only when their text is all digits.
 * updateMainStats creates the four Stats holders (today, week, month, all time) and must run
 * before updateCompleteStats, which writes chart data only into holders that already exist. The
 * URL getters turn stored relative or absolute paths into full image addresses under a fixed site
 * prefix.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Public fields and getters expose the same state, so the getters see values written by the
 * constructor, the update methods or direct field writes. getAvatar is the exception: it derives a
 * URL and may rewrite the avatar field.
 */
public class UserInformation implements Serializable {
	
	/**
	 * Key of the nested object holding the counters read by the JSON constructor; getStatsField
	 * returns the same text.
	 */
	public static final String STATS_FIELD  = "stats";
	

	/**
	 * Key of the nested object that carries identity, role and avatar data.
	 */
	public static final String USER_FIELD  		= "_user";
	

	public static final String USER_GRANTED_RECOGNITION_FIELD = "granted_recognition";
	public static final String USER_ID_FIELD 				  = "id";
	public static final String USER_USERNAME_FIELD			  = "username";
	public static final String USER_EMAIL_FIELD				  = "email";
	public static final String USER_AUTHENTICATE_TOKEN_FIELD  = "authenticate_token";
	public static final String USER_AVATAR_FIELD              = "avatar";
	public static final String USER_GENDER_FIELD              = "gender";
	public static final String USER_PROFILE_STATUS_FIELD      = "profile_status";
	public static final String USER_PROFILE_BACKGROUND_FIELD  = "background";
	public static final String USER_STATUS_FIELD              = "status";
	public static final String USER_ROLE_FIELD                = "role";
	public static final String USER_VIEW_ADULT_FIELD          = "view_adult";
	
	
	/**
	 * Role codes tested by isFreeUser, isPremiumUser and isProUser. A role of 1, or any other
	 * unlisted value, makes all three return false. The role field starts at 0, so a user whose
	 * JSON has no numeric role counts as free.
	 */
	public static final int    USER_FREE_ID					  = 0;
	public static final int    USER_PREMIUM_ID                = 2;
	public static final int    USER_PRO_ID                    = 3;
	
	
	
	/**
	 * Top-level array whose first element's file entry becomes the header image path.
	 */
	public static final String USER_SLIDESHOW_PHOTOS		  = "slideshow_photos";
	
	
	
	public static final String USER_TOTAL_VBAWARDS_FIELD	  = "total_vbawards";
	public static final String USER_PEERRECOGNITION_FIELD     = "total_peerrecogntion";
	
	
	// User Card Stats
	
	
	
	public static final String USER_TITLE_FIELD 		 =  "title";
	public static final String USER_PHOTOS_FIELD 		 =  "photos";
	
	public static final String USER_AWARDS_FIELD 		 =  "awards";
	
	
	
	
	public static final String USER_COLLECTIONS_FIELD 	 =  "collections";
	
	
	public static final String USER_TOPCLASS_FIELD 		 =  "total_topclass";
	
	
	public static final String USER_PRINTS_FIELD 		  =  "prints";
	
	
	public static final String USER_FOLLOWING_FIELD 	  =  "following";
	public static final String USER_FOLLOWERS_FIELD 	  =  "followers";
	public static final String USER_ALBUMS_FIELD 		  =  "albums";
	public static final String USER_CONTESTS_FIELD 		  =  "contests";
	/**
	 * Same key text as kStatsIsFollowingActions; the constructor reads it for both isFollowing and
	 * isFollowingActions.
	 */
	public static final String USER_IS_FOLLOWING		  = "isFollowingActions";
	
	
	
	// Account Editing user  Infroamtion
	public static final String kUserAcoountRoleName = "role_name";
	/**
	 * Read as text and parsed with Boolean.parseBoolean, so only a value spelled true, in any
	 * case, sets the flag.
	 */
	public static final String kUserAcoountIsProPlus = "is_pro_plus";
	
	/**
	 * Keys of the circle avatar inside the user object. Each is copied only when present;
	 * otherwise the empty-string defaults remain.
	 */
	public static final String kavatar_circle = "avatar_circle";
	public static final String kavatar_circle_url = "avatar_circle_url";
	
	
	 // JSON Tags Fields
	 
	 public final String kStatsYesterday     = "Yesterday";
	 /**
	  * Period keys used by updateMainStats; the Yesterday key just above feeds the today holder.
	  */
	 public final String kStatsWeekly        = "Last Week";
	 public final String kStatsMonthly       = "Last Month";
	 public final String kStatsAllTime       = "All Time";
	 
	 
	 
	 /**
	  * Chart keys read by updateCompleteStats. Peers and likes arrive as text, while categories
	  * and countries arrive as JSON arrays handed to the Stats setters.
	  */
	 public final String kStatsALLPeers                  = "all_peers";
	 public final String kStatsALLLikes                  = "all_likes";
	 public final String kStatsALLCategories             = "all_categories_data";
	 public final String kStatsALLCountires          	 = "all_countries_data";
	 
	 public final String kStatsMonthPeers				  = "month_peers";
	 public final String kStatsMonthLikes                 = "month_likes";
	 public final String kStatsMonthCaregories            = "month_categories";
	 public final String kStatsMonthCountries 			  = "month_countries";
     
     public final String kStatsWeekPeer                  = "week_peers";
	 public final String kStatsWeekLikes                 = "week_likes";
	 public final String kStatsWeekCategories            = "week_categories";
	 public final String kStatsWeekCuntries 			  = "week_countries";
	 
	 
	 
	 public static String getStatsField() {
		 return "stats";
	 }
	 
	 /**
	  * The daily object holds optional message, button and url entries, each copied into its own
	  * field only when present.
	  */
	 public final String kStatsDailyContainer = "daily";
	 public final String kStatsDailyMessage   = "message";
	 
	 public final String kStatsDailyMButtonMessage   = "button";
	 public final String kStatsDailyMButtoUrl        = "url";
	 
	 /**
	  * Read with optInt by the constructor: any value above zero counts as blocked, and a missing
	  * key gives 0.
	  */
	 public final String kStatsIsBlocked             = "is_blocked";
	 public final String kStatsIsFollowingActions    = "isFollowingActions";
	 
	 

	/**
	 * Defaults to false and is set from the view_adult key only when its text parses as true.
	 */
	public boolean viewAdult;
	
	public String role_name;
	
	public boolean accoutIsProPlus;
	
	
	
	public String profileStatus;

	/**
	 * Stays null unless the stats object supplies an all-digit value.
	 */
	public Integer totalPeerrecogntion;
	
	
	/**
	 * isFollowing and isFollowingActions are read from the same key, so both agree after
	 * construction until a setter changes one of them.
	 */
	public boolean isFollowing;
	public boolean isBlocked;
	public boolean isFollowingActions;
	
	public String username;
	public String avatar;
	
	public String authenticateToken;
	public String gender;
	/**
	 * Starts at 0, the free role code. It is overwritten only by an all-digit role value or, on
	 * test profile accounts, by the role held in BaseModel.
	 */
	public Integer role = 0;
	public Integer id;
	public String email;
	public String background;
	/**
	 * Boolean wrapper that stays null when no user object is parsed.
	 */
	public Boolean status;

	
	public Integer grantedRecognition;
	public Integer totalVbawards;
	public Integer totalCollections;
	
	
	
	public String title;
	public Integer photos;
	public Integer totalTopclass;
	public Integer awards;
	public Integer prints;
	public Integer following;
	public Integer followers;
	public Integer albums;
	public Integer contests;
	
	/**
	 * Relative path of the first slideshow photo; the header URL getters append it to the media
	 * prefix.
	 */
	public String file;
	
	
	
	
	/**
	 * Created lazily by updateMainStats; updateCompleteStats leaves a holder untouched while it is
	 * still null.
	 */
	public Stats _todayStats;
    public Stats _weekStats;
    public Stats _monthStats;
    public Stats _allTimeStats;
   
    
    /**
     * Filled only from the daily object in updateCompleteStats, and null until then.
     */
    public String dailyMessage;
    public String dailyButtonMessage;
    public String dailyUrl;
	
	
	
	// helpers
	
	public void decreaseCollections() {
		
		// Decrements the collection count by one but stops at zero, so 0 stays 0 and 3 becomes 2.
		// totalCollections is unboxed here, so it must have been set first.
		LogUtils.showConsoleMessage("Before Update total collections: " + totalCollections);
		if (totalCollections > 0) {
			totalCollections -= 1;
		} 
	}
	
	 /**
	  * Copies chart data and the daily notice into the existing Stats holders. A null argument
	  * returns at once. A key whose holder is null is skipped, so call updateMainStats first or
	  * the chart values are dropped.
	  */
	 public void updateCompleteStats(JSONObject statsDict) {
		
		LogUtils.showConsoleMessage("Complete full stats data: " + statsDict);
		if (statsDict == null) {
			return;
		}
		
		// All-time peers and likes are stored as the text optString gives. Categories and
		// countries go through the Stats setters as arrays.
		if (statsDict.has(kStatsALLPeers) ) {
			 if (this._allTimeStats != null) {
			   this._allTimeStats.peersCharts = statsDict.optString(kStatsALLPeers);
			 }
		 }
		 
		 if(statsDict.has(kStatsALLLikes)) {
			if(this._allTimeStats != null){
			    this._allTimeStats.likesCharts = statsDict.optString(kStatsALLLikes);
			}
		 }
		 
		 if (statsDict.has(kStatsALLCategories)) {
			 if(this._allTimeStats != null) {
				 JSONArray statsCategoryJsonData = statsDict.optJSONArray(kStatsALLCategories);
				 _allTimeStats.setCategoriesCharts(statsCategoryJsonData);
			 }
		 }
		 
		 if (statsDict.has(kStatsALLCountires)) {
			 if (this._allTimeStats != null) {
				JSONArray statsCountryJsonData =  statsDict.optJSONArray(kStatsALLCountires);
				this._allTimeStats.setCountriesCharts(statsCountryJsonData);
			 }
		 }
		 
		 
		 /** Week Stats  ***/
		 
		   if (statsDict.has(kStatsWeekPeer) && this._weekStats != null) {
			   String peersChartsString = statsDict.optString(kStatsWeekPeer);
			   if (peersChartsString != null && !peersChartsString.equals("null")) {
			      this._weekStats.peersCharts = peersChartsString;
			   }
		   }
		      
		   if (statsDict.has(kStatsWeekLikes) && this._weekStats != null) {
			      String likesChartsString = statsDict.optString(kStatsWeekLikes);
				   if (likesChartsString != null && !likesChartsString.equals("null")) {
		              this._weekStats.likesCharts = statsDict.optString(kStatsWeekLikes);
				 }
		   }
		     
		   // optJSONArray gives null when the value is not an array, and that null is handed to
		   // the setter as is.
		   if (statsDict.has(kStatsWeekCategories)) {
			 if (this._weekStats != null) {
				 JSONArray categoriesWeekJSONArray = statsDict.optJSONArray(kStatsWeekCategories);
				 this._weekStats.setCategoriesCharts(categoriesWeekJSONArray);
			 }
		   }
		   if (statsDict.has(kStatsWeekCuntries)) {
			 if (this._weekStats != null) {
				 JSONArray countryWeekJSONArray = statsDict.optJSONArray(kStatsWeekCuntries);
			     this._weekStats.setCountriesCharts(countryWeekJSONArray);
		     }
		   }
		   
		   
		   //** MONTH STATS *//
		   
		     if (statsDict.has(kStatsMonthPeers) && this._monthStats != null) {
		    	 String peersMonthChartsData = statsDict.optString(kStatsMonthPeers);
		    	 if (peersMonthChartsData != null && !peersMonthChartsData.equals("null")) {
			         this._monthStats.peersCharts = statsDict.optString(kStatsMonthPeers);
		    	 }
		     }
		    	 
		      if (statsDict.has(kStatsMonthLikes) && this._monthStats != null) {
				    String likesMonthChartsData = statsDict.optString(kStatsMonthLikes);
				    if (likesMonthChartsData != null && !likesMonthChartsData.equals("null")) {
			             this._monthStats.likesCharts = likesMonthChartsData;
				    }
			      }
			     
			     if (statsDict.has(kStatsMonthCaregories)) {
				    if (this._monthStats != null) {
				       JSONArray categoriesAllMonthData = statsDict.optJSONArray(kStatsMonthCaregories);
					   this._monthStats.setCategoriesCharts(categoriesAllMonthData);
				    }
			     }
			     if (statsDict.has(kStatsMonthCountries)) {
				   if (this._monthStats != null) {
					   JSONArray  countryMonthJSONArray = statsDict.optJSONArray(kStatsMonthCountries);
					   this._monthStats.setCountriesCharts(countryMonthJSONArray);
					}
			     }
			     
			     
			    	
				     /* Gettting daily data notifications  */
			     if (statsDict.has(kStatsDailyContainer)) {
					 JSONObject dailyJson  = statsDict.optJSONObject(kStatsDailyContainer);
					 if (dailyJson != null) {
						 String dailyMessageString = dailyJson.toString();
						
						 if (dailyJson.has(kStatsDailyMessage)) {
							 this.dailyMessage = dailyJson.optString(kStatsDailyMessage);
						 }
						 if (dailyJson.has(kStatsDailyMButtonMessage)) {
							 this.dailyButtonMessage = dailyJson.optString(kStatsDailyMButtonMessage);
						 }
						 
						 if (dailyJson.has(kStatsDailyMButtoUrl)) {
							 this.dailyUrl = dailyJson.optString(kStatsDailyMButtoUrl);
							 
						 }	
				  }
			  }
		   
	 }
	 
	 
	/**
	 * Method that update today,week,month and all time stats 
	 * 
	 * @param userStatsJSON
	 */
	public void updateMainStats(JSONObject userStatsJSON) {
		
		 // Existing holders are reused rather than replaced, so the objects returned by the
		 // get_*Stats getters stay the same across calls.
		 if (this._todayStats == null) {
		   this._todayStats = new Stats("today");
		 }
		 if (this._weekStats == null) {
			 this._weekStats = new Stats("week");
		 }
		 if (this._monthStats == null) {
			 this._monthStats = new Stats("month");
		 }
		 if (this._allTimeStats == null) {
			 this._allTimeStats = new Stats("alltime");
		 }
  
		 // userStatsJSON must not be null. A missing or non-object period entry gives null, which
		 // is passed to updatemainStatsWithDictionary unchanged. The Yesterday entry feeds the
		 // today holder.
		 JSONObject _todayJSON = userStatsJSON.optJSONObject(kStatsYesterday);
		 JSONObject _weekJSON  = userStatsJSON.optJSONObject(kStatsWeekly);
		 
		 JSONObject _monthJSON = userStatsJSON.optJSONObject(kStatsMonthly);
		 JSONObject _allTimeJSON = userStatsJSON.optJSONObject(kStatsAllTime);
		 
		 _todayStats.updatemainStatsWithDictionary(_todayJSON);
		 _weekStats.updatemainStatsWithDictionary(_weekJSON);
	     _monthStats.updatemainStatsWithDictionary(_monthJSON);
		 _allTimeStats.updatemainStatsWithDictionary(_allTimeJSON);
		 
	  
	}
	
	
	
	/**
	 * Both start as empty strings, so hasAvatarCircle and getAvatarCircleStringURL can call string
	 * methods on them before any JSON is parsed.
	 */
	public String avatar_circle= "";
	public String avatar_circle_url= "";
	
	public String getAvatar_circle() {
		return avatar_circle;
	}

	public void setAvatar_circle(String avatar_circle) {
		this.avatar_circle = avatar_circle;
	}

	public String getAvatar_circle_url() {
		return avatar_circle_url;
	}
	
	
	
	/**
	 * Tests only the URL field, not avatar_circle; an empty URL means there is no circle avatar.
	 */
	public boolean hasAvatarCircle() {
		if (this.avatar_circle_url.isEmpty()) {
			return false;
		}
		return true;
	}

	public void setAvatar_circle_url(String avatar_circle_url) {
		this.avatar_circle_url = avatar_circle_url;
	}
	

	/**
	 * Leaves every field at its default: role 0, the two circle fields empty, and the rest null or
	 * false.
	 */
	public UserInformation() {
	}

	/**
	 * Setup user information 
	 */
	public UserInformation(JSONObject userInforationJSON) {
	     
		
		 // A null argument gives the same state as the no-argument constructor.
		 if (userInforationJSON != null) {
			 LogUtils.showConsoleMessage("User infroamtion  : " + userInforationJSON);
			 JSONObject statsResultsJSON = userInforationJSON.optJSONObject(STATS_FIELD);
			 if (statsResultsJSON != null) {
				 JSONObject statsFieldsJSON  = userInforationJSON.optJSONObject(STATS_FIELD);
				 if (statsFieldsJSON != null) {
					   this.title     = statsFieldsJSON.optString(this.USER_TITLE_FIELD);
					 
					   // Each counter is parsed only when its text is all digits, as
					   // StringUtils.isNumeric requires: 42 becomes 42, while an absent key (empty
					   // text), -1 or 3.5 leave the field null. A digit string beyond int range,
					   // such as 3000000000, passes the check and makes parseInt throw
					   // NumberFormatException.
					   String photosnumber = statsFieldsJSON.optString(this.USER_PHOTOS_FIELD);
					   if (photosnumber != null && StringUtils.isNumeric(photosnumber)) {
						   this.photos = Integer.parseInt(photosnumber);
					   }
					   
					   String totalGrantRecogntion = statsFieldsJSON.optString(this.USER_GRANTED_RECOGNITION_FIELD);
					   if (totalGrantRecogntion != null && StringUtils.isNumeric(totalGrantRecogntion)) {
						   this.grantedRecognition = Integer.parseInt(totalGrantRecogntion);
					   }
					   
					   
					   String totalVbawardNumber = statsFieldsJSON.optString(this.USER_TOTAL_VBAWARDS_FIELD);
					   if (totalVbawardNumber != null && StringUtils.isNumeric(totalVbawardNumber)) {
						   this.totalVbawards = Integer.parseInt(totalVbawardNumber);
					   }
					   
					   
					   String totalPeerpret = statsFieldsJSON.optString(this.USER_PEERRECOGNITION_FIELD);
					   if (totalPeerpret != null && StringUtils.isNumeric(totalPeerpret)) {
						   this.totalPeerrecogntion = Integer.parseInt(totalPeerpret);
					   }
					  
					   String collectionField = statsFieldsJSON.optString(this.USER_COLLECTIONS_FIELD);
					   if (collectionField != null && StringUtils.isNumeric(collectionField)) {
						   this.totalCollections = Integer.parseInt(collectionField);
					   }
					   
					   
					   
					   String totalTopClass = statsFieldsJSON.optString(this.USER_TOPCLASS_FIELD);
					   if (totalTopClass != null && StringUtils.isNumeric(totalTopClass)) {
						   this.totalTopclass = Integer.parseInt(totalTopClass);
					   }
					   
					    String totalAwards = statsFieldsJSON.optString(this.USER_AWARDS_FIELD);
					    if (totalAwards != null && StringUtils.isNumeric(totalAwards)) {
						   this.awards = Integer.parseInt(totalAwards);
					    }
					   
					    String totalPrints = statsFieldsJSON.optString(this.USER_PRINTS_FIELD);
					    if (totalPrints != null && StringUtils.isNumeric(totalPrints)) {
					        this.prints = Integer.parseInt(totalPrints);
					    }
					   
					     String following = statsFieldsJSON.optString(this.USER_FOLLOWING_FIELD);
					     if (following != null && StringUtils.isNumeric(following)) {
						    this.following = Integer.parseInt(following);
					     }
						 
					  
					     String followers = statsFieldsJSON.optString(this.USER_FOLLOWERS_FIELD);
					     if (followers != null && StringUtils.isNumeric(followers)) {
					         this.followers = Integer.parseInt(followers);
				         }
						 
					 

					       String albums = statsFieldsJSON.optString(this.USER_ALBUMS_FIELD);
						   if (albums != null && StringUtils.isNumeric(albums)) {
							  this.albums = Integer.parseInt(albums);
						   }
					     
						  String contests = statsFieldsJSON.optString(this.USER_CONTESTS_FIELD);
						  if (contests != null && StringUtils.isNumeric(contests)) {
						      this.contests = Integer.parseInt(contests);
						  
					     }
				 }
			   
			 }
			 
			 
			 // Identity fields are copied only when _user is a JSON object; otherwise they keep
			 // their defaults.
			 if (userInforationJSON.optJSONObject(USER_FIELD) != null) {
				 JSONObject userJSON = userInforationJSON.optJSONObject(this.USER_FIELD);
				 if (userJSON != null) {
					 
					 // Avtar circle url 
					 if (userJSON.has(this.kavatar_circle)) {
						 this.avatar_circle  =  userJSON.optString(this.kavatar_circle);
					 }
					 
					 if (userJSON.has(this.kavatar_circle_url)) {
						 this.avatar_circle_url = userJSON.optString(this.kavatar_circle_url);
					 }
					 
					 
					 
					 // id stays null unless the value is all digits. A numeric JSON id is turned
					 // into text by optString first, so 15 still parses to 15.
					 String userid = userJSON.optString(this.USER_ID_FIELD);
					 if (userid != null && StringUtils.isNumeric(userid)) {
						 this.id = Integer.parseInt(userid);
					 }
					 
					   
					  // Absent string keys yield the empty string from optString, so these fields
					  // are empty rather than null once a user object has been parsed.
					  this.username  = userJSON.optString(this.USER_USERNAME_FIELD);
					  
					  this.email = userJSON.optString(this.USER_EMAIL_FIELD);
					  this.authenticateToken = userJSON.optString(this.USER_AUTHENTICATE_TOKEN_FIELD);
					  
					  this.avatar = userJSON.optString(this.USER_AVATAR_FIELD);
					  this.gender = userJSON.optString(this.USER_GENDER_FIELD); 
					  this.profileStatus = userJSON.optString(this.USER_PROFILE_STATUS_FIELD);
					  this.background  = userJSON.optString(this.USER_PROFILE_BACKGROUND_FIELD);
					  // Boolean.parseBoolean accepts only true in any case: true or TRUE give
					  // true, while 1, yes or an absent key give false.
					  String userStatus  = userJSON.optString(this.USER_STATUS_FIELD);
					  if (userStatus != null) {
						  status = Boolean.parseBoolean(userStatus);
					  }
					  
					 
					  // On a test profile account, a username matching BaseModel's general user
					  // name (compared without case) takes its role from BaseModel and ignores the
					  // JSON role. Any other user, or any account when the flag is off, takes an
					  // all-digit role from the JSON or keeps the current role.
					  String userROle  = userJSON.optString(this.USER_ROLE_FIELD);
					  if (Global.testprofileAccount) {
						  if (this.username.toLowerCase().equals(BaseModel.getGeneralUserName().toLowerCase())) {
							  this.role = BaseModel.getRole().intValue();
							 
						  } else {
							  if (userROle != null && StringUtils.isNumeric(userROle)) {
								  this.role = Integer.parseInt(userROle);
								 }
						  }
					  } else {
						  if (userROle != null && StringUtils.isNumeric(userROle)) {
							  this.role = Integer.parseInt(userROle);
						  }
					  }
					  
					 
					  
					  
					  String userViewAdult  = userJSON.optString(this.USER_VIEW_ADULT_FIELD);
					  if (userViewAdult != null) {
						  viewAdult = Boolean.parseBoolean(userViewAdult);
					  }
					  
					  
					  role_name = userJSON.optString(this.kUserAcoountRoleName);
					  String isUserProPLus  = userJSON.optString(this.kUserAcoountIsProPlus);
					  if (isUserProPLus != null) {
						  accoutIsProPlus = Boolean.parseBoolean(isUserProPLus);
					  }
					  
					 }
				 }
			 
			   // optInt gives 0 for an absent or non-numeric key, so only a positive number sets
			   // the flag: 1 gives true, while 0 or a missing key gives false.
			   if (userInforationJSON.optInt(this.USER_IS_FOLLOWING) > 0) {
				   isFollowing = true;
			   } else {
				   isFollowing = false;
			   }
			   
			   
			   if (userInforationJSON.optInt(this.kStatsIsBlocked) > 0) {
				   isBlocked = true;
			   } else {
				   isBlocked = false;
			   }
			   
			   if (userInforationJSON.optInt(this.USER_IS_FOLLOWING) > 0) {
				   this.isFollowingActions = true;
			   } else {
				   this.isFollowingActions = false;
			   }
			   
			   
			   // Slideshow
			   JSONArray photoSlide = userInforationJSON.optJSONArray(this.USER_SLIDESHOW_PHOTOS);
			   // Only the first slideshow element is read. An empty array, or a first element that
			   // is not an object, leaves file unchanged.
			   if (photoSlide != null) {
					if (photoSlide.length() > 0) {
						 JSONObject slideJSONDict = photoSlide.optJSONObject(0);
						 if (slideJSONDict != null) {
							this.file = slideJSONDict.optString("file");
						 }
					}
				}
			 
		 }
		 
		
	}
	
	
	// Getters and Setters
	
	public String getDailyMessage() {
		return dailyMessage;
	}

	public String getDailyButtonMessage() {
		return dailyButtonMessage;
	}

	public String getDailyUrl() {
		return dailyUrl;
	}


	public Integer getTotalPeerrecogntion() {
		return totalPeerrecogntion;
	}


	public boolean isBlocked() {
		return isBlocked;
	}

	public boolean isFollowing() {
		return isFollowing;
	}

	public boolean isFollowingActions() {
		return isFollowingActions;
	}

	public boolean isAccoutIsProPlus() {
		return accoutIsProPlus;
	}


	public String getRole_name() {
		return role_name;
	}

	/**
	 * The primitive field is boxed, so this never returns null.
	 */
	public Boolean getViewAdult() {
		return viewAdult;
	}


	public String getFile() {
		return file;
	}


	public Stats get_todayStats() {
		return _todayStats;
	}

	public Stats get_weekStats() {
		return _weekStats;
	}

	public Stats get_monthStats() {
		return _monthStats;
	}

	public Stats get_allTimeStats() {
		return _allTimeStats;
	}

	public String getProfileStatus() {
		return profileStatus;
	}

	/**
	 * Delegates to getAvatar, so it follows the same rules and may rewrite the avatar field in the
	 * same way.
	 */
	public String getUserAvatarURL() {
		return  this.getAvatar();
	}
	
	public Integer getTotalCollections() {
		return totalCollections;
	}


	public Integer getTotalTopclass() {
		return totalTopclass;
	}


	public Integer getFollowing() {
		return following;
	}


	public Integer getFollowers() {
		return followers;
	}


	public Integer getAlbums() {
		return albums;
	}


	public Integer getContests() {
		return contests;
	}


	public Integer getAwards() {
		return awards;
	}


	public Integer getPrints() {
		return prints;
	}

	/**
	 * followers is unboxed, so it must be set before calling; zero gives false, as does zero
	 * following in hasFollowing.
	 */
	public boolean hasFollowers() {
		if (followers > 0) {
			return true;
		}
		return false;
	}
	
	public boolean hasFollowing() {
		if (following > 0) {
			return true;
		}
		return false;
	}
	

	public String getTitle() {
		return title;
	}


	public Integer getPhotos() {
		return photos;
	}


	public Integer getGrantedRecognition() {
		return grantedRecognition;
	}

	
	
	public Integer getTotalVbawards() {
		return totalVbawards;
	}


	

	public Boolean getStatus() {
		return status;
	}

	public String getBackground() {
		return background;
	}



	
	
	public Integer getId() {
	   return id;
	}
	
	
	public String getUsername() {
		return username;
	}
	
	/**
	 * Returns "" unless the value contains "jpg", "jpeg", "png" or "jepg" in any case. The checks match
	 * substrings anywhere, not just at the end.
	 */
	public String getAvatar() {
		
		LogUtils.showConsoleMessage("Avatar items: " + this.avatar);
		
		
		if (avatar != null) {
			if (avatar.toLowerCase().contains("jpg") || avatar.toLowerCase().contains("png") || avatar.toLowerCase().contains("jepg") || avatar.toLowerCase().contains("jpeg")) {
				
			} else {
		          return "";
				} 
		} else {
			return "";
		}
		
		
		// A path that contains media/avatars/ but not mediafiles gets the prefix from
		// Utils.getBaseDirectURLAndroidAvatar, followed by the path with any http or https site
		// host removed. Because the mediafiles test comes first, a path containing both goes to
		// the else branch.
		if  (!avatar.toLowerCase().contains("mediafiles") && avatar.toLowerCase().contains("media/avatars/")) {
			StringBuilder camputAvatarURL = new StringBuilder();
			camputAvatarURL.append(Utils.getBaseDirectURLAndroidAvatar(this.avatar));
			if (this.avatar.contains("https://www.photoapp.example/") || this.avatar.contains("http://www.photoapp.example/")) {
				camputAvatarURL.append(avatar.replace("https://www.photoapp.example/", "").replace("http://www.photoapp.example/", ""));
			} else {
				camputAvatarURL.append(avatar.toString());
			} 
			return  camputAvatarURL.toString();
		} else {
			// Any other value without the https site host gets the site media prefix, and the
			// result is stored back into avatar. Later calls then find the host and return the
			// value unchanged; for example, a.png becomes the media prefix followed by a.png.
			if (!avatar.contains("https://www.photoapp.example/")) {
				avatar = "https://www.photoapp.example/media/" + avatar;
				return avatar;
			}
		}
		
		return avatar;
		
	}
	

	
	/**
	 * Unlike getAvatar, this applies no image-extension check and never changes the stored field.
	 */
	public String getAvatarCircleStringURL() {
		LogUtils.showConsoleMessage("Avatar circle url : " + this.avatar_circle_url);
		if  (!this.avatar_circle_url.toLowerCase().contains("mediafiles") && this.avatar_circle_url.toLowerCase().contains("media/avatars/")) {
			StringBuilder camputAvatarURL = new StringBuilder();
			camputAvatarURL.append(Utils.getBaseDirectURLAndroidAvatar(this.avatar_circle_url));
			if (this.avatar_circle_url.contains("https://www.photoapp.example/") || this.avatar_circle_url.contains("http://www.photoapp.example/")) {
				camputAvatarURL.append(avatar_circle_url.replace("https://www.photoapp.example/", "").replace("http://www.photoapp.example/", ""));
			} else {
				camputAvatarURL.append(avatar_circle_url.toString());
			} 
			return  camputAvatarURL.toString();
		} else {
			// When none of the four host forms (http or https, with or without www) appear, a
			// value containing media is appended to the bare host, so it is expected to start with
			// a slash, as in /media/x.png. Any other value, such as x.png, is placed after the
			// host's media prefix.
			if (!this.getAvatar_circle_url().contains("https://www.photoapp.example/") && !this.getAvatar_circle_url().contains("http://www.photoapp.example/") 
					&& !this.getAvatar_circle_url().contains("https://photoapp.example/") && !this.getAvatar_circle_url().contains("http://photoapp.example/") ) {
				if (this.getAvatar_circle_url().contains("media")) {
					StringBuilder base_url = new StringBuilder("https://www.photoapp.example");
					base_url.append(this.getAvatar_circle_url());
					return base_url.toString();
				} else {
					StringBuilder camputAvatarURL = new StringBuilder("https://www.photoapp.example/media/");
					camputAvatarURL.append(this.getAvatar_circle_url());
					return camputAvatarURL.toString();
				}
			} else {
				// When the circle URL already names the host, it is returned as is.
				return this.getAvatar_circle_url();
			}
		 }
	  }

	/**
	 * Appends file to the media prefix and replaces every .jpg with _medium.jpg, so photos/a.jpg
	 * ends in photos/a_medium.jpg. Names without .jpg are left as they are.
	 */
	public String getHeaderImageURLMedium() {
		StringBuilder stringBuilderURL = new StringBuilder("https://www.photoapp.example/media/");
		stringBuilderURL.append(this.getFile());
		String headerBackgroundImageURL = stringBuilderURL.toString();
		headerBackgroundImageURL = headerBackgroundImageURL.replace(".jpg", "_medium.jpg");
		return headerBackgroundImageURL;
	}

	public String getHeaderImageURL() {
		String backgroundHeaderImageURL = getFile();
		backgroundHeaderImageURL = "https://www.photoapp.example/media/" + backgroundHeaderImageURL;
		// The extension text that Utils reports for the detected type is removed before the .jpg
		// replacement runs, and replace removes every occurrence of it. The .jpg step then inserts
		// _large only where .jpg is still present.
		int nKindOfImageType = Utils.getImageExtensionType(backgroundHeaderImageURL);
		if (nKindOfImageType != Photo.PHOTO_SIZE_NO_SPECIFIED) {
			backgroundHeaderImageURL = backgroundHeaderImageURL.replace(Utils.getImageExtensionStringFromType(nKindOfImageType), "");
		}

		backgroundHeaderImageURL = backgroundHeaderImageURL.replace(".jpg", "_large.jpg");
		return backgroundHeaderImageURL;
	}

	/**
	 * Builds the URL the same way as getHeaderImageURL, but ends in _widepreview.jpg instead of
	 * _large.jpg.
	 */
	public String getHeaderImagePreviewURL() {
		String backgroundPreviewURL = getFile();
		backgroundPreviewURL = "https://www.photoapp.example/media/" + backgroundPreviewURL;
		int nKindOfImageType = Utils.getImageExtensionType(backgroundPreviewURL);
		if (nKindOfImageType != Photo.PHOTO_SIZE_NO_SPECIFIED) {
			backgroundPreviewURL = backgroundPreviewURL.replace(Utils.getImageExtensionStringFromType(nKindOfImageType), "");
		}

		backgroundPreviewURL = backgroundPreviewURL.replace(".jpg", "_widepreview.jpg");
		return backgroundPreviewURL;
	}
	

	public String getAuthenticateToken() {
		return authenticateToken;
	}

	public String getGender() {
		return gender;
	}

	
	/**
	 * A role of 0 means free; a null role gives false.
	 */
	public boolean isFreeUser() {
		if (role != null && role == USER_FREE_ID) {
			return true;
		}
		return false;
	}

	public boolean isProUser() {
		if (role != null && role == USER_PRO_ID) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Matches two fixed usernames without regard to case; a null username gives false.
	 */
	public boolean isTestUser() {
		if (this.username != null && (this.username.toLowerCase().equals("tester_a") || this.username.toLowerCase().equals("tester_b"))) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Compares the unboxed role with the premium code 2, so role must not be null.
	 */
	public boolean isPremiumUser() {
		if (role == USER_PREMIUM_ID) {
			return true;
		}
		return false;
	}

	public Integer getRole() {
		return role;
	}

	public String getEmail() {
		return email;
	}
	
	public void setAlbums(Integer albums) {
		this.albums = albums;
	}
	public void setAuthenticateToken(String authenticateToken) {
		this.authenticateToken = authenticateToken;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAwards(Integer awards) {
		this.awards = awards;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public void setContests(Integer contests) {
		this.contests = contests;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setFollowers(Integer followers) {
		this.followers = followers;
	}
	
	/**
	 * This overload sets the isFollowing flag; the Integer overload below sets the following count
	 * instead.
	 */
	public void setFollowing(boolean isFollowing) {
		this.isFollowing = isFollowing;
	}

	public void setFollowingActions(boolean isFollowingActions) {
		this.isFollowingActions = isFollowingActions;
	}

	
	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGrantedRecognition(Integer grantedRecognition) {
		this.grantedRecognition = grantedRecognition;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setPhotos(Integer photos) {
		this.photos = photos;
	}

	public void setPrints(Integer prints) {
		this.prints = prints;
	}

	public void setProfileStatus(String profileStatus) {
		this.profileStatus = profileStatus;
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setTotalCollections(Integer totalCollections) {
		this.totalCollections = totalCollections;
	}
	public void setTotalPeerrecogntion(Integer totalPeerrecogntion) {
		this.totalPeerrecogntion = totalPeerrecogntion;
	}

	public void setTotalTopclass(Integer totalTopclass) {
		this.totalTopclass = totalTopclass;
	}

	public void setTotalVbawards(Integer totalVbawards) {
		this.totalVbawards = totalVbawards;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Unboxes into the primitive field, so the argument must not be null.
	 */
	public void setViewAdult(Boolean viewAdult) {
		this.viewAdult = viewAdult;
	}

	/**
	 * Sets the following count that hasFollowing and getFollowing read.
	 */
	public void setFollowing(Integer following) {
		this.following = following;
	}

	public void setAccoutIsProPlus(boolean accoutIsProPlus) {
		this.accoutIsProPlus = accoutIsProPlus;
	}
	
	
}
