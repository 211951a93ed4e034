/*
 * Parses the data shown after joining a contest into header text, contest bubbles, two member
 * lists and a comment list. The JSON constructor runs the parse methods in a fixed order
 * (contests, latest members, discover members), then reads the join_info object for the title,
 * subtitle, comment flags and comments. Each parse method appends to lists that start empty, so
 * calling one again on the same object adds duplicates. The auxiliary helpers split the comments
 * at five items.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinedInfo implements Serializable {

    /**
     * The key names are instance fields, set per object before the constructor body runs.
     */
    public String kContestJoined_join_info = "join_info";
    public String kContestJoined_title = "title";
    public String kContestJoined_text1 = "text1";

    public String kContestJoined_contests_bubbles = "contests_bubbles";
    public String kContestJoined_discover_members = "discover_members";
    public String kContestJoined_latests_members = "latests_members";

    public String kContestJoined_show_comments = "show_comments";
    public String kContestJoined_comments = "comments";
    public String kContestJoined_comments_url = "comments_url";

    public String info_title;
    public String info_subtitle;
    /**
     * Stays 0 when join_info or its show_comments key is missing.
     */
    public int show_comments;
    public String comments_url;

    public ArrayList<Contest> contestnBubbles = new ArrayList<>();
    public ArrayList<User> discoverMembers = new ArrayList<>();
    public ArrayList<User> lastsMembers = new ArrayList<>();

    public ArrayList<Comment> comments = new ArrayList<>();

    public JoinedInfo() {
    }

    public JoinedInfo(JSONObject jsonObj) {

        if (jsonObj != null){

            // The member and contest lists are filled before join_info is read, so they are set
            // even when join_info is absent.
            parseContests(jsonObj);
            parseLastesMembers(jsonObj);
            parseDiscoverMembers(jsonObj);

            // Title, subtitle, comment flags and comments are read only from inside join_info,
            // never from the top-level object.
            if (jsonObj.has(kContestJoined_join_info)){

                JSONObject join_info = jsonObj.optJSONObject(kContestJoined_join_info);

                if (join_info != null){
                    info_title = join_info.optString(kContestJoined_title);
                    info_subtitle = join_info.optString(kContestJoined_text1);

                    show_comments = join_info.optInt(kContestJoined_show_comments);
                    comments_url = join_info.optString(kContestJoined_comments_url);

                    parseComments(join_info);

                }
            }

        }

    }

    // Parse Section

    public void parseComments(JSONObject jsonObj) {

        // Each array element becomes one Comment, in array order; a non-object element reaches the
        // Comment constructor as null.
        if (jsonObj.has(kContestJoined_comments)){

            JSONArray jsonArray = jsonObj.optJSONArray(kContestJoined_comments);

            if (jsonArray != null){

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject nObj = jsonArray.optJSONObject(i);
                    Comment newComment = new Comment(nObj);
                    comments.add(newComment);
                    LogUtils.showConsoleMessage(newComment.comment);
                }

            }
        }
    }

    /**
     * Reads contests_bubbles as an object keyed by arbitrary names and keeps only entries that
     * have a name field, building each Contest with a null second argument. Every value must be a
     * JSON object; otherwise newObj is null and has() throws NullPointerException.
     */
    public void parseContests(JSONObject jsonObj){

        if (jsonObj.has(kContestJoined_contests_bubbles)){

            JSONObject contests_bubbles = jsonObj.optJSONObject(kContestJoined_contests_bubbles);

            if (contests_bubbles != null){

                Iterator<?> keys = contests_bubbles.keys();
                while( keys.hasNext() ) {
                    String key = (String)keys.next();

                    JSONObject newObj = contests_bubbles.optJSONObject(key.toString());
                    if (newObj.has("name")){
                        LogUtils.showConsoleMessage("Show items: " + newObj);
                        Contest contest = new Contest(newObj, null);
                        contestnBubbles.add(contest);
                    }

                }
            }
        }
    }

    public void parseDiscoverMembers(JSONObject jsonObj){

        if (jsonObj.has(kContestJoined_discover_members)) {

            JSONArray jsonArray = jsonObj.optJSONArray(kContestJoined_discover_members);
            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject nObj = jsonArray.optJSONObject(i);
                    User user = new User(nObj);
                    discoverMembers.add(user);
                }

            }
        }
    }

    /**
     * Wraps each element in a RecommendedUser and keeps only its user field, unlike
     * parseDiscoverMembers, which builds each User directly from the element.
     */
    public void parseLastesMembers(JSONObject jsonObj){

        if (jsonObj.has(kContestJoined_latests_members)) {

            JSONArray jsonArray = jsonObj.optJSONArray(kContestJoined_latests_members);
            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject nObj = jsonArray.optJSONObject(i);
                    RecommendedUser recommendedUser = new RecommendedUser(nObj);
                    User user = recommendedUser.user;
                    lastsMembers.add(user);

                }

            }
        }

    }

    // Get and Sets

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public String getComments_url() {
        return comments_url;
    }

    public ArrayList<Contest> getContestnBubbles() {
        return contestnBubbles;
    }

    public ArrayList<User> getDiscoverMembers() {
        return discoverMembers;
    }

    /**
     * Builds a new JoinedHeader from the current title and subtitle on every call.
     */
    public JoinedHeader getHeaderItem(){
        return new JoinedHeader(getInfo_title(), getInfo_subtitle());
    }

    public String getInfo_subtitle() {
        return info_subtitle;
    }

    public String getInfo_title() {
        return info_title;
    }

    public ArrayList<User> getLastsMembers() {
        return lastsMembers;
    }

    public int getShow_comments() {
        return show_comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public void setComments_url(String comments_url) {
        this.comments_url = comments_url;
    }

    public void setContestnBubbles(ArrayList<Contest> contestnBubbles) {
        this.contestnBubbles = contestnBubbles;
    }

    public void setDiscoverMembers(ArrayList<User> discoverMembers) {
        this.discoverMembers = discoverMembers;
    }

    public void setInfo_subtitle(String info_subtitle) {
        this.info_subtitle = info_subtitle;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public void setLastsMembers(ArrayList<User> lastsMembers) {
        this.lastsMembers = lastsMembers;
    }

    public void setShow_comments(int show_comments) {
        this.show_comments = show_comments;
    }

    // Auxiliar functions

    public ArrayList<Comment> getFirstItemsComments(){

        ArrayList<Comment> initArray = new ArrayList<>();

        // Returns a new list of the first five comments only when there are more than five;
        // otherwise it returns the comments list itself.
        if (comments.size() > 5 ){
            for (int i = 0; i < 5; i++) {
                initArray.add(comments.get(i));
            }

        }else {
            return comments;
        }

        return initArray;
    }

    public ArrayList<Comment> getLastItemsComments(){

        ArrayList<Comment> initArray = new ArrayList<>();

        // With 8 comments this yields indices 5 to 7, the remainder after getFirstItemsComments.
        // With 5 or fewer it returns the full list, the same object that getFirstItemsComments
        // returns in that case.
        if (comments.size() > 5 ){
            for (int i = 5; i < comments.size(); i++) {
                initArray.add(comments.get(i));
            }

        }else {
            return comments;
        }

        return initArray;
    }

    public int getTotalComments(){
        return comments.size();
    }

    public boolean hasComments (){
        if (comments.size() > 0 ){
            return true;
        }
        return false;
    }




}
