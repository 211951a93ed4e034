/*
 * Holds a user's statistics parsed from a JSON stats object and turns them into display rows.
 * updatemainStatsWithDictionary reads each counter twice, once as an int and once as its raw text.
 * The has*Value checks and displayValue compare those two forms to decide whether a row is shown,
 * and whether the number is reformatted or the API text is kept. getItemsData then emits StatCell
 * rows in a fixed order. Country and category charts are stored as JSONArrays and converted to
 * ChartData lists when set; if nothing converts, the previous list is kept.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.MathTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Stats {
	 /**
	  * Static period codes: yesterday 0, week 1, monthly 2 and all time 3. They are not final, so
	  * any caller can reassign them.
	  */
	 public static int ktypeWeek = 1;
	 public static  int ktypeMonthly = 2;
	 public  static int ktypeAllTime = 3;
	 public  static int ktypeYesterday = 0;
	 
	 
	 // Stats data strings 
	 public String kStatsPeers = "peers", kStatsLikes = "likes", kStatsTrifecta ="trifectas", kStatsComments = "comments" , kStatsFollowers = "followers", kStatsViews = "Views" , kStatsFavs = "favs", kStatsemotions = "emotions", 
				kStatspopular = "popular", kStatsprofile = "profile", kStatstime ="time", kStatstime_media_id = "time_media_id" ;
	 
		// Stats variables  
	      public int peers;
      	  public int likes;	// Contains the total amount of likes received.
	      public int trifectas;
	      public int comments;
	      /**
	       * Read from the "Views" key held in kStatsViews, and shown as the Photo Views row.
	       */
	      public int viewsUser;
	      public int followers; // Contains the total amount of followers for user.
	      public int favs;
	     // data demografic
	       public int emotions = 0;
	       public int profile = 0;
	       public int time = 0;
	       public String popular = "";
	       /**
	        * Filled from the time_media_id key; getItemsData does not display it.
	        */
	       public int time_id = 0;
	    // format of each stat from API
	       public String likesValueString ;
	       public String peersValueString ;
	       public String favsValueString ;
	       public String commentsValueString;
	       public String viewsUserValueString ;
	       public String trifectasValueString ;
	       public String followersValueString ;
	       public String likesStringFormat;
	       public String peersStringFormat;
	       public String favsStringFormat;
	       public String commentsStringFormat;
	       public String viewsUserStringFormat;
	       public String trifectasStringFormat;
	       public String followersStringFormat;
		   
	       // Graph data
	       public String likesCharts; 
	       public String peersCharts;
	       public int typeStat;
		   public String typeName;
	       
	       /**
	        * Rebuilt by setCountriesCharts and setCategoriesCharts. These lists start empty, and
	        * those setters never set them to null.
	        */
	       public ArrayList<ChartData> countriesData = new ArrayList<ChartData>();
	       public ArrayList<ChartData> categoriesData = new ArrayList<ChartData>();
	       public ArrayList<?> likesData = new ArrayList<Object>();
	       public ArrayList<?> peersData = new ArrayList<Object>();
	       
	     // Stats Graph 
	       
	       public JSONArray countriesCharts;
	       /**
	        * Category chart array as last passed to setCategoriesCharts, kept even when it yielded
	        * no ChartData.
	        */
	       public JSONArray categoriesCharts;
	       
	 
	/**
	 * Leaves every field at its default; counters arrive through updatemainStatsWithDictionary and
	 * charts through the chart setters.
	 */
	public Stats(JSONObject data){
	}
	
	public Stats(String data){
	}
	

	// Item menu for stats
	public StatCell  createItem(String title, String value){
		// Wraps one label and value pair as a row for the stats menu.
		return new StatCell(title, value);
	}
	
	// Shows the API text when it is not the plain decimal form of the parsed count.
	private String displayValue(int value, String valueString){
		// Example: likes 1500 with text "1500" is reformatted through quantityWithUnits(1500, 1),
		// while likes 0 with text "1.5k" returns "1.5k" unchanged.
		return String.valueOf(value).equals(valueString) ? MathTools.quantityWithUnits(value, 1) : valueString;
	}
	
	
	// Get Items Data
	public ArrayList<StatCell> getItemsData(){
		// Rows follow a fixed order: likes, followers, photo views, awards, popular, profile
		// views, comments, time, emotions, rank photos. An empty list means no counter passed its
		// check.
		ArrayList<StatCell> dataItems = new ArrayList<StatCell>();
		
		// nWards holds the peers count, which is labelled Awards below.
		int nLikes = getLikes(); int nFollowers = getFollowers(); int nViews = getViewsUser(); int nWards= getPeers();
		
		// The first four counters go through their has*Value check, so a text form like 2k can
		// show even when the int is 0. The remaining rows only need a positive int.
		if(hasLikesValue()){ 
			 dataItems.add(createItem("Likes",displayValue(nLikes, likesValueString)));
		  }
		  if(hasFollowersValue()){
			  dataItems.add(createItem("Followers",displayValue(nFollowers, followersValueString)));
		  }
		  if(hasViewValue()){
			  dataItems.add(createItem("Photo Views",displayValue(nViews, viewsUserValueString)));
		  }
		  if(hasAwardsValue()){
			  dataItems.add(createItem("Awards",displayValue(nWards, peersValueString)));
		  }
		  
		  // popular starts as "" and optString yields "" for a missing key, so in either case the
		  // row is skipped.
		  if(!popular.isEmpty()){
			  dataItems.add(createItem("Popular Photographer", popular));
		  }
		  
		  if(profile > 0){
			  dataItems.add(createItem("Profile Views",MathTools.quantityWithUnits(profile, 1 ) ));
		  }
		  
		  if(comments > 0){
			  dataItems.add(createItem("Comments",MathTools.quantityWithUnits(comments, 1) ));
		  }
		  
		  if(time > 0){
			  dataItems.add(createItem("Time",MathTools.quantityWithUnits(time, 1) ));
		  }
		  
		   if(emotions > 0){
			  dataItems.add(createItem("Emotions",MathTools.quantityWithUnits(emotions, 1) ));
		  }
		   if(trifectas > 0){
		       // The trifectas count is labelled Rank Photos.
		       dataItems.add(createItem("Rank Photos",MathTools.quantityWithUnits(trifectas, 1) ));
		   }
		
		return dataItems;
	}
	
	// Update main stats with data stats
		public void updatemainStatsWithDictionary(JSONObject  statsData){
			
			// A null object changes nothing, so earlier values remain.
			if(statsData != null){
			
				LogUtils.showConsoleMessage("Stats data: " + statsData);
				// optInt gives 0 for a missing key or for text that is not a number, such as 2.3k;
				// the raw text is kept separately below.
				peers = statsData.optInt(kStatsPeers) ;
				likes = statsData.optInt(kStatsLikes) ;
				trifectas = statsData.optInt(kStatsTrifecta) ;
				comments = statsData.optInt(kStatsComments) ;
				viewsUser = statsData.optInt(kStatsViews) ;
				followers  = statsData.optInt(kStatsFollowers) ;
				favs  =statsData.optInt(kStatsFavs) ;
				
				
				// A missing key gives "", which getItemsData treats as no popular row.
				popular  = statsData.optString(kStatspopular) ;
			
			 
				
				// New  data 
				emotions = statsData.optInt(kStatsemotions);
				profile= statsData.optInt(kStatsprofile );
				time = statsData.optInt(kStatstime ); 
				time_id = statsData.optInt(kStatstime_media_id ); 
				
				

				// Raw string values of each stat
				
				peersValueString  = statsData.optString(kStatsPeers) ;
				// Each counter is read again as text so the has*Value checks can tell a plain
				// count from a shortened one; a missing key gives "".
				likesValueString  = statsData.optString(kStatsLikes) ;
				trifectasValueString  = statsData.optString(kStatsTrifecta) ;
				commentsValueString  = statsData.optString(kStatsComments) ;
				viewsUserValueString  = statsData.optString(kStatsViews) ;
				followersValueString  = statsData.optString(kStatsFollowers) ;
				favsValueString  = statsData.optString(kStatsFavs) ;
				
				
				
			}
		}
			 
   /**
    * Stores the array and rebuilds countriesData from it. If nothing converts, including for a
    * null array, countriesData keeps its old contents while countriesCharts holds the new value.
    */
   public void  setCountriesCharts(JSONArray  countryChart){
	   countriesCharts = countryChart;
	   ArrayList<ChartData> arrayData =  getCountries();
	   if(arrayData != null ){
		   countriesData = arrayData;
	   }
   }
   
   public JSONArray getCountriesCharts(){
	   return countriesCharts;
   }
   
   public ArrayList<ChartData> getCountriesData(){
	   return countriesData;
   }
   
   /**
    * Converts each object entry of countriesCharts into ChartData, skipping non-object entries and
    * entries whose constructor throws. Returns null rather than an empty list when nothing
    * converts, so callers must check for null.
    */
   public ArrayList<ChartData> getCountries(){
	   if(countriesCharts != null){
		   ArrayList<ChartData> chartData = new  ArrayList<ChartData>();
		   JSONObject dicData = null;
			for(int i = 0; i < countriesCharts.length(); i++ ){
				   dicData = countriesCharts.optJSONObject(i);
				   if(dicData!=null ){
					   try{
						   ChartData stCell = new ChartData(dicData);
						   chartData.add(stCell);
					   }catch(Throwable e){
						   
					   }
				   }
			  }
			if(chartData.size() > 0){
				return chartData;
			}
	   }
	   return null;
   }
			 
  // categoriesData
   public void  setCategoriesCharts(JSONArray  catagoriesChar){
	   // Same flow as setCountriesCharts: a null or fully unconvertible array leaves
	   // categoriesData unchanged.
	   categoriesCharts = catagoriesChar;
	   ArrayList<ChartData> arrayData =  getCategories();
	   if(arrayData != null ){
		   categoriesData = arrayData;
	   }
   }
   
   public JSONArray getCategoriesCharts(){
	   return categoriesCharts;
   }
   
   public ArrayList<ChartData> getCategoriesData(){
	   return categoriesData;
   }
   
   /**
    * Mirrors getCountries for categoriesCharts: bad entries are skipped, and null stands for no
    * results.
    */
   public ArrayList<ChartData> getCategories(){
	   if(categoriesCharts != null){
		   ArrayList<ChartData> chartData = new  ArrayList<ChartData>();
		   JSONObject dicData = null;
			for(int i = 0; i < categoriesCharts.length(); i++ ){
				   dicData = categoriesCharts.optJSONObject(i);
				   if(dicData!=null ){
					   try{
						   ChartData stCell = new ChartData(dicData);
						   chartData.add(stCell);
					   }catch(Throwable e){
						   
					   }
				   }
			  }
			if(chartData.size() > 0){
				return chartData;
			}
	   }
	   return null;
   }
	
			 
			 
   // gets Methods  
		  
	public int getLikes(){
		return likes;
	}
	
	public String getLikesValueString(){
		return likesValueString;
	}
	public int getPeers(){
		return peers;
	}
	
	public String getPeersValueString(){
		return peersValueString;
	}
	
	public int getFollowers(){
		return followers;
	}
	public int getEmotions() {
		return emotions;
	}

	public String getFollowersValueString(){
		return followersValueString;
	}
	public int getViewsUser(){
		return viewsUser;
	}
	public String getViewsUserValueString(){
		return viewsUserValueString;
	}
	
	public int getTrifectas(){
		return trifectas;
	}
	
	public String getTrifectasValueString(){
		return trifectasValueString;
	}
	
	public int getComments(){
		return comments;
	}
	
	public String getCommentsValueString(){
		return commentsValueString;
	}


	public int getFavs(){
		return favs;
	}
	
	public String getFavsValueString(){
		return favsValueString;
	}
	
	public String getLikesCharts(){
		return likesCharts;
	}
	
	public String getPeersCharts(){
		return peersCharts; 
	}


	public int getProfile() {
		return profile;
	}


	public int getTime() {
		return time;
	}


	public String getPopular() {
		return popular;
	}


	public int getTime_id() {
		return time_id;
	}
	
	// SetsMethods
	public void setLikesValueString(String likesValueString) {
		this.likesValueString = likesValueString;
	}
	
	public void setPeersValueString(String peersValueString) {
		this.peersValueString = peersValueString;
	}
	
	public void setFollowersValueString(String followersValueString) {
		this.followersValueString = followersValueString;
	}
	
	public void setViewsUserValueString(String viewsUserValueString) {
		this.viewsUserValueString = viewsUserValueString;
	}
	public void setTrifectasValueString(String trifectasValueString) {
		this.trifectasValueString = trifectasValueString;
	}
	public void setCommentsValueString(String commentsValueString) {
		this.commentsValueString = commentsValueString;
	}
	
	public void setFavsValueString(String favsValueString) {
		this.favsValueString = favsValueString;
	}
	
	
	public void setLikesCharts( String likesCharts) {
		this.likesCharts = likesCharts;
	}
	public void setPeersCharts(String peersCharts) {
		this.peersCharts = peersCharts;
	}


	public void setEmotions(int emotions) {
		this.emotions = emotions;
	}


	public void setProfile(int profile) {
		this.profile = profile;
	}


	public void setTime(int time) {
		this.time = time;
	}


	public void setPopular(String popular) {
		this.popular = popular;
	}


	public void setTime_id(int time_id) {
		this.time_id = time_id;
	}
	
	// Valus Check 
	
	public boolean hasLikesValue(){
		
		// A counter counts as present in two cases. Either its text equals the int's plain decimal
		// and the int is above 0, or its text differs and contains k, m or b in any case.
		// Examples: likes 0 with "0" gives false, likes 0 with "3.4K" gives true, and likes 12
		// with "12" gives true.
		boolean nData = false;
		
		String nLikes =String.valueOf(likes);
		
		LogUtils.showConsoleMessage("Stats likes: " + likes + " converted: " + nLikes + " likesValueString: " + likesValueString);
		
		if(nLikes.equals(likesValueString)){

			if(likes > 0){
				nData = true;
			}

		}else{
			// A missing key leaves int 0 and text "". Since "0" differs from "" and "" holds no
			// unit letter, the result is false.
			if(likesValueString != null){
				String nLike = likesValueString.toLowerCase();
				if( nLike.contains("k") || nLike.contains("m") || nLike.contains("b") ){
					nData = true;
				} 
			}

		}
		return nData;
	}
	
	public boolean hasFollowersValue(){
		
		// Same rule as hasLikesValue, applied to followers and followersValueString.
		boolean nData = false;
		
		String nLikes =String.valueOf(followers);
		
	
		if(nLikes.equals(followersValueString)){

			if(followers > 0){
				nData = true;
			}

		}else{
			if(followersValueString != null){
				String nLike = followersValueString.toLowerCase();
				if( nLike.contains("k") || nLike.contains("m") || nLike.contains("b") ){
					nData = true;
				} 
			}

		}
		return nData;
	}
	
	
public boolean hasAwardsValue(){
		
		// Same rule, applied to peers, which getItemsData shows as Awards.
		boolean nData = false;
		
		String nLikes =String.valueOf(peers);
		
	
		if(nLikes.equals(peersValueString)){

			if(peers > 0){
				nData = true;
			}

		}else{
			if(peersValueString != null){
				String nLike = peersValueString.toLowerCase();
				if( nLike.contains("k") || nLike.contains("m") || nLike.contains("b") ){
					nData = true;
				} 
			}

		}
		return nData;
	}

public boolean hasViewValue(){
		
		// Same rule, applied to viewsUser and viewsUserValueString.
		boolean nData = false;
		
		LogUtils.showConsoleMessage("View User: " + viewsUser);
		
		String nLikes =String.valueOf(viewsUser);
		
	
		if(nLikes.equals(viewsUserValueString)){

			if(viewsUser > 0){
				nData = true;
			}

		}else{
			if(viewsUserValueString != null){
				String nLike = viewsUserValueString.toLowerCase();
				if( nLike.contains("k") || nLike.contains("m") || nLike.contains("b") ){
					nData = true;
				} 
			}

		}
		return nData;
	}
	

//================ Basic Actions ===================================

public float stringContains(String number){
	// Returns the float parsed from the text, or 0 when the text is null or not a valid float; for
	// example, "12.5" gives 12.5 and "1.2k" gives 0.
	float num = 0;
	try{
		if(number != null){
			num = Float.parseFloat(number);
		}
	}catch(NumberFormatException nfe){

	}

	LogUtils.showConsoleMessage("text : " + number + "number: " + num);
	return num;
}
}
