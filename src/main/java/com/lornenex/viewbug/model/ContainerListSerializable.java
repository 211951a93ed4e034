/*
 * Wraps a list of BaseNotification objects in a Serializable holder with a getter and setter for
 * it.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ContainerListSerializable implements Serializable {

    public ArrayList<BaseNotification> mObjectBList;

    public ArrayList<BaseNotification> getObjectBList() {
        return mObjectBList;
    }

    public void setObjectBList(ArrayList<BaseNotification> objectBList) {
        this.mObjectBList = objectBList;
    }
}
