package com.lornenex.viewbug.widget.reactions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the reaction menu. The buttons themselves come from the menu's layout; the list
 * of entries says how many of them are offered.
 */
public class MenuObject implements Parcelable {

    public MenuObject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MenuObject> CREATOR = new Creator<MenuObject>() {
        @Override
        public MenuObject createFromParcel(Parcel source) {
            return new MenuObject();
        }

        @Override
        public MenuObject[] newArray(int size) {
            return new MenuObject[size];
        }
    };
}
