/*
 * Pairs a folder name with a list of image path strings; both start null, since no constructor or
 * initializer sets them.
 */
package com.lornenex.viewbug.model;

import java.util.ArrayList;

public class Model_images {

    public ArrayList<String> al_imagepath;
    public String str_folder;

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }
}
