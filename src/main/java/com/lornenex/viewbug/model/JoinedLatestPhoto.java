/*
 * Holds a list of arbitrary items. The constructor copies the given elements into a new list, and
 * a null argument throws; the setter stores the caller's list itself.
 */
package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JoinedLatestPhoto implements Serializable {

    public ArrayList<Object> mLatestPhotos;

    public JoinedLatestPhoto(ArrayList<Object> mLatestPhotos) {
        this.mLatestPhotos = new ArrayList<>();
        this.mLatestPhotos.addAll(mLatestPhotos);
    }

    public ArrayList<Object> getmLatestPhotos() {
        return mLatestPhotos;
    }

    public void setmLatestPhotos(ArrayList<Object> mLatestPhotos) {
        this.mLatestPhotos = mLatestPhotos;
    }
}
