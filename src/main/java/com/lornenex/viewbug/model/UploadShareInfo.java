/*
 * Holds what is shown after an upload: a title, subtitle and comment settings set through setters,
 * plus the contests and challenges lists parsed from JSON. The JSON constructor fills the two
 * lists by calling parseContests and then parseChallenges; the no-argument constructor leaves them
 * empty. Both parse methods append rather than replace, so calling one again on the same instance
 * duplicates entries.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadShareInfo implements Serializable {
	
	 /**
	  * JSON keys of the two arrays read by the parse methods.
	  */
	 public String kContestJoined_contests_bubbles = "contests" , kContestJoined_challenges_bubbles = "challenges"; 
	
	 public String info_title;
	 public String info_subtitle;
	 public String comments_url;
	 public int show_comments;
	 
	 // Registered contest
	 public ArrayList<Contest> contestnBubbles = new ArrayList<Contest>();
	 
	 public ArrayList<VBExplore> challengesBubbles = new ArrayList<VBExplore>();
	
	 
	/**
	 * A null object gives empty lists; title, subtitle and comment fields are not read from JSON
	 * and stay unset.
	 */
	public UploadShareInfo(JSONObject data) {
		if(data != null){
			parseContests(data);
			parseChallenges(data);
		}
	}
	
	public UploadShareInfo() {
		
	}

	public String getInfo_title() {
		return info_title;
	}

	public String getInfo_subtitle() {
		return info_subtitle;
	}

	public String getComments_url() {
		return comments_url;
	}

	public int getShow_comments() {
		return show_comments;
	}
	

	// ====== Data =========================================
	
	public ArrayList<Contest> getContestnBubbles() {
		return contestnBubbles;
	}

	public ArrayList<VBExplore> getChallengesBubbles() {
		return challengesBubbles;
	}

	
	// Get data for contest 
	public void parseContests(JSONObject stats){
			// Needs a non-null object; a missing key, or a value that is not an array, adds
			// nothing. Each element is passed to Contest as optJSONObject(i), which is null for a
			// non-object element, with null as the second argument.
			if(stats.has(kContestJoined_contests_bubbles)){
				JSONArray jArray = stats.optJSONArray(kContestJoined_contests_bubbles);
				if(jArray != null ) { 
					for(int i = 0; i < jArray.length(); i++ ){
						Contest contestInfo = new Contest(jArray.optJSONObject(i), null);
						contestnBubbles.add(contestInfo);
					}
				}
			}
		}
	
	
	// Parse challenges data 
	
	public void parseChallenges(JSONObject stats){
		// Same pattern for challenges, with each element becoming a VBExplore.
		if(stats.has(kContestJoined_challenges_bubbles)){
			JSONArray jArray = stats.optJSONArray(kContestJoined_challenges_bubbles);
			if(jArray != null ) { 
				for(int i = 0; i < jArray.length(); i++ ){
					VBExplore challengesInfo = new VBExplore(jArray.optJSONObject(i));
					challengesBubbles.add(challengesInfo);
				}
			}
		}
	}
	
	
	//======= Set  Methods 
	public void setContestnBubbles(ArrayList<Contest> contestnBubbles) {
		// Replaces the list reference, so later parse calls append to the caller's list.
		this.contestnBubbles = contestnBubbles;
	}

	public void setChallengesBubbles(ArrayList<VBExplore> challengesBubbles) {
		this.challengesBubbles = challengesBubbles;
	}

	public void setInfo_title(String info_title) {
		this.info_title = info_title;
	}
	

	public void setInfo_subtitle(String info_subtitle) {
		this.info_subtitle = info_subtitle;
	}

	public void setComments_url(String comments_url) {
		this.comments_url = comments_url;
	}

	public void setShow_comments(int show_comments) {
		this.show_comments = show_comments;
	}

	
}
