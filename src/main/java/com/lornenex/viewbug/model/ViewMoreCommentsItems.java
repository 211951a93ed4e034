/*
 * Serializable holder for a list of Comment objects together with two integer positions,
 * last_index and resume_display, set together through the constructor or one by one through
 * setters.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewMoreCommentsItems implements Serializable {

    public ArrayList<Comment> allcomments = new ArrayList<Comment>();
    public int last_index = 0;
    public int resume_display = 0;

    /**
     * Replaces the initial empty list with the given one, keeping that reference rather than
     * copying it.
     */
    public ViewMoreCommentsItems(int last_index, int resume_display, ArrayList<Comment> allcomments){
        this.last_index = last_index;
        this.resume_display = resume_display;
        this.allcomments = allcomments;
    }


    public ArrayList<Comment> getAllcomments() {
        return allcomments;
    }

    public int getLast_index() {
        return last_index;
    }

    public int getResume_display() {
        return resume_display;
    }


    public void setAllcomments(ArrayList<Comment> allcomments) {
        this.allcomments = allcomments;
    }

    public void setLast_index(int last_index) {
        this.last_index = last_index;
    }

    public void setResume_display(int resume_display) {
        this.resume_display = resume_display;
    }
}
