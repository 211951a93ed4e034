package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Row holding the latest members who joined a contest or challenge.
 */
public class LastMembers implements Serializable {
    public ArrayList<User> members = new ArrayList<>();

    public LastMembers() {
    }

    public ArrayList<User> getMembers() {
        return members;
    }
}
