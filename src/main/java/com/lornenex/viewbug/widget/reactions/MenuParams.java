/*
 * Carries the reaction menu's settings across a Parcel: the Parcel constructor reads the fields
 * back in exactly the order writeToParcel writes them, so the two methods must change together.
 * Booleans travel as single bytes, with any nonzero byte read as true, and the menu entries travel
 * as a typed list rebuilt through MenuObject.CREATOR.
 */
package com.lornenex.viewbug.widget.reactions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the reaction menu, passed to ContextMenuDialogFragment in its arguments.
 */
public class MenuParams implements Parcelable {
    public int mActionBarSize = 0;
    /**
     * Starts non-null so the Parcel constructor can fill it in place with readTypedList;
     * setMenuObjects swaps in another list rather than changing this one.
     */
    public List<MenuObject> mMenuObjects = new ArrayList<>();
    public int mAnimationDelay = 0;
    public int mAnimationDuration = 100;
    public boolean isFitsSystemWindow = false;
    public boolean isClipToPadding = true;

    public MenuParams() {
    }

    protected MenuParams(Parcel in) {
        mActionBarSize = in.readInt();
        in.readTypedList(mMenuObjects, MenuObject.CREATOR);
        mAnimationDelay = in.readInt();
        mAnimationDuration = in.readInt();
        isFitsSystemWindow = in.readByte() != 0;
        isClipToPadding = in.readByte() != 0;
    }

    public int getActionBarSize() {
        return mActionBarSize;
    }

    public List<MenuObject> getMenuObjects() {
        return mMenuObjects;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        mMenuObjects = menuObjects;
    }

    public int getAnimationDelay() {
        return mAnimationDelay;
    }

    public int getAnimationDuration() {
        return mAnimationDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mActionBarSize);
        // The order here is int, list, int, int, byte, byte, mirroring the Parcel constructor; a
        // mismatch would shift every later read.
        dest.writeTypedList(mMenuObjects);
        dest.writeInt(mAnimationDelay);
        dest.writeInt(mAnimationDuration);
        dest.writeByte((byte) (isFitsSystemWindow ? 1 : 0));
        dest.writeByte((byte) (isClipToPadding ? 1 : 0));
    }

    public static final Creator<MenuParams> CREATOR = new Creator<MenuParams>() {
        @Override
        public MenuParams createFromParcel(Parcel in) {
            return new MenuParams(in);
        }

        @Override
        public MenuParams[] newArray(int size) {
            return new MenuParams[size];
        }
    };
}
