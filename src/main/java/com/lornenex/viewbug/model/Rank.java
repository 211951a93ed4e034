package com.lornenex.viewbug.model;

import android.content.Context;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

/**
 * Class with all rank attribute for an user photo.
 */
public class Rank implements Serializable {
	public Photo photo = new Photo();
	public Contest contest;
	public float cellPhotoHeight;
	
	//JSON keys
	public String kRankIdKey = "id";
	public String kRankmedia_id = "media_id";
	public String kRankcontest_id = "contest_id";
	public String kRanktopclass = "topclass";
	public String kRankcreated = "created_at";
	public String kRankrangename = "rangename";
	public String kRankfile = "file";
	public String kRankorig_width = "orig_width";
	public String kRankorig_height = "orig_height";
	public String kRanktitle = "title";
	public String kRankname = "name";
	public String kRankbanner = "banner";
	public String kRanktitle_message = "title_message";
	public String kRankmessage_banner = "message_banner";
	public String kRankplaced_ahead = "placed_ahead";
	public String kRankcreated_At = "created_at";
	
	public String kRankPosition = "position";
	public String kRankClosed = "closed";
	
	public int rankID;
	public int mediaID;
	public int contestID;
	public int topClass;
	public Date dateCreated;
	public String rangename;
	public String rankFile;
	public int photoWidth;
	public int photoHeight;
	public String photoTitle;
	public String rankName;
	public String banner;
	public String titleMessage;
	public String messageBanner;


	// Data for placed ahead rank
	public int placedAhead;

	//Static constants
	static public String kPhotoMediaUrl = "https://www.lornenex.com/media/";
	static public String kPhotoMediaUrlHttps = "https://www.lornenex.com/media/";
	
	public int position;
	public int closed;
	public int progressDefaultValue;

	/**
	 * Constructor:
	 * @param data JSON Data For the object
	 */
	public Rank(JSONObject data){
	   if(data != null){
		   LogUtils.showConsoleMessage("Data rank: " + data.toString());
		   this.position = data.optInt(kRankPosition);
		   this.closed = data.optInt(kRankClosed);
		   this.rankID = data.optInt(kRankIdKey);
		   this.mediaID = data.optInt(kRankmedia_id);
		   this.contestID = data.optInt(kRankcontest_id);
		   this.topClass = data.optInt(kRanktopclass);
		   String createdAt = data.optString(kRankcreated);
		   // optString returns "" for a missing key, so this check leaves dateCreated null when
		   // there is no date.
		   if(createdAt != null && createdAt.length() > 0){
			   this.dateCreated = Utils.getDateFromString(createdAt);
		   }

		   this.rangename = data.optString(kRankrangename);
		   this.rankFile = data.optString(kRankfile);
		   this.photoWidth = data.optInt(kRankorig_width);
		   this.photoHeight = data.optInt(kRankorig_height);
		   this.photoTitle = data.optString(kRanktitle);
		   this.rankName = data.optString(kRankname);
		   this.rankName = data.optString(kRankname);
		   this.banner = data.optString(kRankbanner);
		   this.titleMessage = data.optString(kRanktitle_message);
		   this.messageBanner = data.optString(kRankmessage_banner);

		   this.placedAhead = data.optInt(kRankplaced_ahead);

		   // nextInt(6) gives 0..5, so progressDefaultValue is one of 10, 20, ..., 60.
		   Random rand = new Random();
		   int  n = rand.nextInt(6) + 1;
		   this.progressDefaultValue = n*10;
			// Must run after parsing, because setupPhoto copies mediaID, title, contestID,
			// rankFile and the level from topClass.
			setupPhoto();

	   }
	}

	/**
	 * Cuts the name at the first "Photo Contest", keeping any trailing space: "Sunset Photo
	 * Contest" gives "Sunset ". Returns null for null, and the name unchanged when there is no
	 * match.
	 */
	public static String getContestNameWithOutPhotoContest(String contestName){
		String nameContest = contestName;
		String textToFind = "Photo Contest";
		if(nameContest == null){
			return null;
		}
		int indexOfWord = contestName.indexOf(textToFind);
		if(indexOfWord != -1){
			nameContest = contestName.substring(0, indexOfWord);
		}
		return nameContest;
	}


	/**
	 * Get the file path for this rank file
	 * @return String with the url for the photo
	 */
	public String filePath(){
		// Stays "" when rankFile is null or empty.
		String imagePath = "";
		if(this.rankFile != null && this.rankFile.length() > 0){
			if(this.rankFile.contains(kPhotoMediaUrl) || this.rankFile.contains(kPhotoMediaUrlHttps)){
				imagePath = this.rankFile;
			}else{
				imagePath = String.format("%s%s", kPhotoMediaUrl, this.rankFile);
			}

		}
		return imagePath;
	}

	/**
	 * Get the URL for the medium size image
	 * @return String with the url for the medium size image
	 */
	public String filePathForFullPhoto(){
		// Replaces every ".jpg", so ".../abc.jpg" gives ".../abc_medium.jpg". An empty path stays
		// "".
		return filePath().replace(".jpg", "_medium.jpg");

	}

	public String filePathForFullPhotoLarge(){
        return filePath().replace(".jpg", "_large.jpg");
    }

	public String filePathForThumbnailPhotoWidePreviewScreen(){
		return filePath().replace(".jpg", "_widepreview.jpg");

	}
	/**
	 * get if the rank is weekly or sporadic
	 * @return boolean for check
	 */
	public boolean isWeeklyRank(){
		// Weekly only when closed is 0. isClosed is true only for 1, so any other value is
		// neither.
		return this.closed == 0;
	}

	/**
 * Return the message for using in the Instagram share 
 * @param context Activity Caller
 * @return String with the message 
 */
public String getInstagramPhotoMessage(Context context){
	if(context == null){
		return "";
	}
	// Groups digits by thousands with the default locale's separator, so 1234567 gives
	// "1,234,567".
	NumberFormat formatter = new DecimalFormat("#,###,###");  
	String ahead = formatter.format(getPlacedAhead());
	formatter = new DecimalFormat("#,###,###");  
	String rank = formatter.format(getPosition());

	String message = String.format("I ranked ahead of %s images", ahead);

	String contestName = getContestNameWithOutPhotoContest(this.getRankName());

	//translations
	if(Global.enableTranslationApp){
		// The translated string takes the ahead count first, then the position.
		message =  String.format(context.getResources().getString(R.string.RANK_SUMBIMMISION_SHARE_INSTAGRAM), ahead, rank);
	}

	return message;
}


	/**
	 * Get the message for the share rank screen
	 * @param context Activity Caller
	 * @return String with the message
	 */
	public String getSharePhotoMessage(Context context){
		if(context == null){
			return "";
		}
		NumberFormat formatter = new DecimalFormat("#,###,###");
		String ahead = formatter.format(getPlacedAhead());
		formatter = new DecimalFormat("#,###,###");
		String rank = formatter.format(getPosition());

		String message = String.format("I ranked ahead of %s images", ahead);

		String contestName = getContestNameWithOutPhotoContest(this.getRankName());

		//translations
		if(Global.enableTranslationApp){
			// Arguments are ahead count, position, then contest name, in that order.
			message =  String.format(context.getResources().getString(R.string.RANK_SHARE_IMAGES_DESCRIPTION_MORE), ahead, rank, contestName);
		}

		return message;
	}

	/**
	 * Get data for show the custom progress bar value
	 */
	public float getProgressDefaultValue() {
		LogUtils.showConsoleMessage("Custom progress bar: " + this.progressDefaultValue);
		return progressDefaultValue;
	}

	public void setProgressDefaultValue(int progressDefaultValue) {
		this.progressDefaultValue = progressDefaultValue;
	}

	/**
	 * Setter for the id
	 * @param contestID
	 */
	public void setContestID(int contestID) {
		this.contestID = contestID;
	}

	
	
	/**
	 * Set the banner message for the share message
	 */
	public void setMessageBanner(String messageBanner) {
		this.messageBanner = messageBanner;
	}

	/**
	 * set the photo height attribute
	 * @param photoHeight Int with the photo height
	 */
	public void setPhotoHeight(int photoHeight) {
		this.photoHeight = photoHeight;
	}

	/**
	 * set the photo width attribute
	 * @param photoWidth  Int with the photo width
	 */
	public void setPhotoWidth(int photoWidth) {
		this.photoWidth = photoWidth;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	
	/**
	 * Getter for the rank placed ahead attribute
	 * @return Int with the value for the placed ahead attribute
	 */
	public int getPlacedAhead() {
		return placedAhead;
	}
	
	/**
	 * Setter for the placed ahead attribute
	 * @param placedAhead Int with the value for the placed ahead attribute
	 */
	public void setPlacedAhead(int placedAhead) {
		this.placedAhead = placedAhead;
	}

	/**
	 * Getter for the Photo Width attribute
	 * @return The value for the Photo  Width attribute
	 */
	public int getPhotoWidth() {
		return photoWidth;
	}

	/**
	 * Getter for the Photo Height attribute
	 * @return The value for the Photo  Height attribute
	 */
	public int getPhotoHeight() {
		return photoHeight;
	}

	/**
	 * Fraction of progress through the current band. Level 1 is (100 - topClass) / 50, so 75 gives
	 * 0.5 and values over 100 go negative. Levels 2 to 5 give 45 as 0.5 and 50 as 0.0. Level 6 is
	 * topClass / 10, and level 0 gives 0.
	 */
	public float progressValue(){
		float progressFValue = 0.f;
		int rankLevel = nextLevel();
		double progressValue = 0;
		if(rankLevel == 1){
			progressValue = (  50 - (double)(this.topClass - 50) ) / 50;
		}else if(rankLevel == 2){
			progressValue = (  10 - (double)(this.topClass - 40) ) / 10;
		}else if(rankLevel == 3){
			progressValue = (  10 - (double)(this.topClass - 30) ) / 10;
		}else if(rankLevel == 4){
			progressValue = (  10 - (double)(this.topClass - 20) ) / 10;
		}else if(rankLevel == 5){
			progressValue = (  10 - (double)(this.topClass - 10) ) / 10;
		}else if(rankLevel == 6){
			progressValue = (  10 - (double)(10 - this.topClass) ) / 10;
		}
		progressFValue = (float)progressValue;
		return progressFValue;
	}
	
	/**
	 * Same fractions as progressValue as a percentage, truncated toward zero, so 0.55 gives 55.
	 */
	public int progressValueInteger(){
		float progressFValue = 0.f;
		int rankLevel = nextLevel();
		double progressValue = 0;
		if(rankLevel == 1){
			progressValue = (  50 - (double)(this.topClass - 50) ) / 50;
			progressFValue = (float)progressValue;
		}else if(rankLevel == 2){
			progressValue = (  10 - (double)(this.topClass - 40) ) / 10;
			progressFValue = (float)progressValue;
		}else if(rankLevel == 3){
			progressValue = (  10 - (double)(this.topClass - 30) ) / 10;
			progressFValue = (float)progressValue;
		}else if(rankLevel == 4){
			progressValue = (  10 - (double)(this.topClass - 20) ) / 10;
			progressFValue = (float)progressValue;
		}else if(rankLevel == 5){
			progressValue = (  10 - (double)(this.topClass - 10) ) / 10;
			progressFValue = (float)progressValue;
		}else if(rankLevel == 6){
			progressValue = (  10 - (double)(10 - this.topClass) ) / 10;
			progressFValue = (float)progressValue;
		}
		LogUtils.showConsoleMessage("Progress var value: "+progressFValue+" for rank: "+rankName+" topClass: "+this.topClass);
		return ((int) (progressFValue * 100));
	}

	
	/**
	 * The topClass value to pass to leave the current band. Levels 5 and 6 both give 10, and level
	 * 0 gives 0.
	 */
	public int nextLevelDisplay(){
		int level = 0;
		int currentLevel = nextLevel();
		if(currentLevel == 1){
			level = 50;
		}else if(currentLevel == 2){
			level = 40;
		}else if(currentLevel == 3){
			level = 30;
		}else if(currentLevel == 4){
			level = 20;
		}else if(currentLevel == 5 || currentLevel == 6){
			level = 10;
		}
		return level;
	}
	
	/**
	 * True for every level but 1, including level 0 (topClass <= 0).
	 */
	public boolean isRankAvailable(){
		boolean available = false;
		int currentLevel = nextLevel();
		if(currentLevel != 1){
			available = true;
		}
		
		return available;
	}
	
	/**
	 * Bands by topClass, where lower is better: over 50 is 1, 41 to 50 is 2, 31 to 40 is 3, 21 to
	 * 30 is 4, 11 to 20 is 5 and 1 to 10 is 6. Zero or less gives 0. The progress and display
	 * methods depend on these bounds.
	 */
	public final int nextLevel(){
		int level = 0;
		if(this.topClass > 50){
			level = 1;
		}else if(this.topClass <= 50 && this.topClass > 40){
			//top level 2
			level = 2;
		}else if(this.topClass <= 40 && this.topClass > 30){
			//top level 3
			level = 3;
		}else if(this.topClass <= 30 && this.topClass > 20){
			//top level 4
			level = 4;
		}else if(this.topClass <= 20 && this.topClass > 10){
			//top level 5
			level = 5;
		}else if(this.topClass <= 10 && this.topClass > 0){
			//top level 6
			level = 6;
		}
		return level;
	}
	
    /**
     * fill the photo with the data of this rank
     */
    public void setupPhoto(){
        // photo is only null after setPhoto(null).
        if(this.photo != null){
            LogUtils.showConsoleMessage("Setup photo with elements for the rank");
            this.photo.setID(String.valueOf(this.mediaID));
            this.photo.setTitle(this.photoTitle);
            this.photo.setPhotoOwner(true);
            this.photo.setUserName(BaseModel.getGeneralUserName());
            this.photo.setContestID(this.contestID);
            this.photo.setFile(this.rankFile);
            // Levels 4 to 6 (topClass 1 to 30) get one peer award. Otherwise the award fields are
            // left untouched.
            if(nextLevel() >= 4 && nextLevel() <= 6){
                this.photo.setNumberOfPeerAwards(1);
                this.photo.setAwardsCount("1");
            }
        }
    }

	/** gets the Contest
	 * @return  the Contest
	 */
	public Contest getContest() {
		return contest;
	}

	/** sets the Contest.
	 * @param contest the Contest to set.
	 */
	public void setContest(Contest contest) {
		this.contest = contest;
	}

	/** gets the id for this Contest
	 * @return The Contest id for this Contest.
	 */
	public int getContestID() {
		return contestID;
	}

	/** sets the media id.
	 * @param mediaID the media id to set.
	 */
	public void setMediaID(int mediaID) {
		this.mediaID = mediaID;
	}
	
	/** gets the media id.
	 * @return  the media id.
	 */
	public int getMediaID() {
		return mediaID;
	}

	/** gets the top class for this Rank.
	 * @return  The value for the class rank.
	 */
	public int getTopClass() {
		return topClass;
	}

	/** sets the top class for this Rank.
	 * @param topClass The value for the class rank.
	 */
	public void setTopClass(int topClass) {
		this.topClass = topClass;
	}

	/** gets the date created for this Rank.
	 * @return  the date value for this rank.
	 */
	public Date getDateCreated() {
		return dateCreated;
	}

	/** sets the photo for this rank.
	 * @param photo the Photo for this rank.
	 */
	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

    /**
	 * gets the name of this rank.
	 * @return  The string for the name of this rank.
	 */
	public String getRankName() {
		return rankName;
	}

	/**
	 * get if the rank is closed
     */
    public int getClosed() {
		return closed;
	}

	/**
	 * set if the rank is closed
	 * @param closed
     */
	public void setClosed(int closed) {
		this.closed = closed;
	}


	/**
	 * get the banner message for the share message
     */
	public String getMessageBanner() {
		return messageBanner;
	}

	/**
	 * gets the photo for this rank.
	 * @return  the Photo for this rank.
	 */
	public Photo getPhoto() {
		return photo;
	}

	/**
	 * Return the small rank banner image
	 * @return Return the small banner image with the overlay data
     */
	public String getSmallBannerImage(){
		// banner is null if the constructor got null data. Otherwise "x_banner.jpg" gives
		// "x_thumb.jpg".
		return banner.replace("_banner.jpg", "_thumb.jpg");
	}

	/**
	 * get if the rank is closed
     */
	public Boolean isClosed() {
		return this.closed == 1;
	}

	/**
	 * set the position for this photo
	 * @param position
     */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * return the rank position
     */
	public int getPosition() {
		return this.position;
	}

}
