/*
 * Holds one phone contact's name, display name, image references and number, and derives short
 * labels from the name for display. getLetter returns the first character. getInitialLetter builds
 * up to two upper-case initials from the first two space-separated words.
 */
package com.lornenex.viewbug.model;

import java.util.Arrays;
import java.util.List;

public class Contact {

    public String name, display_name, thumbnail, photo, number;

    public Contact(String name, String display_name, String thumbnail, String photo, String number) {
        this.name = name;
        this.display_name = display_name;
        this.thumbnail = thumbnail;
        this.photo = photo;
        this.number = number;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getInitialLetter(){
        String initials = "";

        String name = this.getName();
        if (name != null){
            if (!name.isEmpty()) {
                List<String> letters = Arrays.asList(name.split(" "));
                // Only words longer than two characters give an initial. For example "anna maria"
                // gives "AM", "Jo Smith" gives "S" and "bob" gives "B". A null or empty name gives
                // "".
                if (letters.size() >= 2){ // get name and last name
                    initials = (letters.get(0).length() > 2 ? letters.get(0).substring(0, 1) : "") + (letters.get(1).length() > 2 ? letters.get(1).substring(0, 1) : "");
                }else if (letters.size() > 0) { // get just a name initial
                    initials = letters.get(0).length() > 2 ? letters.get(0).substring(0, 1) : "";
                }
            }
        }

        return initials.toUpperCase();
    }

    /**
     * Returns the first character without changing its case, or "" for a null or empty name.
     */
    public String getLetter(){
        String letter = "";

        String name = this.getName();
        if (name != null){
            if (!name.isEmpty()){
             letter = name.substring(0,1);
            }
        }

        return letter;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoto() {
        return photo;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
