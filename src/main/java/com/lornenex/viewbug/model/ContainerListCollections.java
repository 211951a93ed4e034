/*
 * Wraps a list of VBCollection objects in a Serializable holder with a getter and setter for it.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ContainerListCollections implements Serializable {

    public ArrayList<VBCollection> mObjectBList;

    public ArrayList<VBCollection> getObjectBList() {
        return mObjectBList;
    }

    public void setObjectBList(ArrayList<VBCollection> objectBList) {
        this.mObjectBList = objectBList;
    }
}
