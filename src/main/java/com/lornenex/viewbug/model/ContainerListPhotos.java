/*
 * Wraps a list of Photo objects in a Serializable holder with a getter and setter for it.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ContainerListPhotos implements Serializable {

    public ArrayList<Photo> mObjectBList;

    public ArrayList<Photo> getObjectBList() {
        return mObjectBList;
    }

    public void setObjectBList(ArrayList<Photo> objectBList) {
        this.mObjectBList = objectBList;
    }
}
